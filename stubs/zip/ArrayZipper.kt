// Stand-in for RxJava's zip-array holder: the zipper function over the collected values.
package zip

import io.reactivex.functions.Function

class ArrayZipper(val zipper: Function<Array<Any?>, Any?>)
