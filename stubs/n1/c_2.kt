// Stand-in for FastAdapter's IAdapter (R8-renamed).
package n1

interface c_2
