// Stand-in for an RxJava observer marker type (R8-renamed); its methods come with O2.j_2.
package T2

interface c_2
