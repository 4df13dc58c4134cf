// Stand-in name for RxJava's ObjectHelper, mapped onto the real one.
package checks

typealias ObjectChecks = io.reactivex.internal.functions.ObjectHelper
