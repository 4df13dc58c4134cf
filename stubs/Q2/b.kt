// Stand-in for RxJava's Disposable (R8-renamed).
package Q2

interface b
