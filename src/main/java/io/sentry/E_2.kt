/*
 * Collects stateless helpers that act only on what callers pass in: retrying compare-and-set loops
 * over atomic arrays, field updaters and references, thin calls into window frame-metrics
 * listeners and hub methods, null-checked length and iterator getters, and small index, arithmetic
 * and map helpers. Every compare-and-set loop has the same exit rule: it stops once its swap
 * succeeds or once the slot no longer holds the expected value. The listener helpers come as a
 * pair, so a listener added through a should later be removed through g with the same instance.
 */
@file:JvmName("E_2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package io.sentry

import android.os.Handler
import android.view.MotionEvent
import android.view.Window

import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import java.util.regex.Pattern

import callback.Callback

import io.sentry.android.core.internal.util.i_2

import kotlin.jvm.internal.Intrinsics

import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.channels.ChannelSegment
import kotlinx.coroutines.flow.noImpl
import kotlinx.coroutines.internal.ConcurrentLinkedListNode
import kotlinx.coroutines.internal.LockFreeTaskQueueCore
import kotlinx.coroutines.internal.Segment

/**
 * Uniform name/signature for CAS of an element in an AtomicReferenceArray.
 */
fun AtomicReferenceArray<Any?>.A(index: Int, expect: Segment<*>, update: Segment<*>): Boolean {
    while (true) {
        // Returns true when the swap lands; the identity check then returns false only if another
        // value now sits at the index, otherwise the loop retries. For example, a slot already
        // holding a different segment returns false after one failed attempt.
        if (compareAndSet(index, expect, update)) return true
        if (get(index) !== expect) return false
    }
}

/**
 * Uniform name/signature for setting a field of an AtomicReferenceFieldUpdater that is still null.
 */
fun AtomicReferenceFieldUpdater<Any?, Any?>.B(instance: Any?, update: Any?): Boolean {
    while (true) {
        // Succeeds only while the field is null; once any non-null value is present, including
        // update itself stored by another thread, it returns false.
        if (compareAndSet(instance, null, update)) return true
        if (get(instance) != null) return false
    }
}

/**
 * Uniform name/signature for CAS of an Any? into an AtomicReferenceFieldUpdater.
 */
fun AtomicReferenceFieldUpdater<Any?, Any?>.C(instance: Any?, expect: Any?, update: Any?): Boolean {
    while (true) {
        // Uses identity (!==), not equals, so an equal but distinct object counts as a changed
        // field.
        if (compareAndSet(instance, expect, update)) return true
        if (get(instance) !== expect) return false
    }
}

/**
 * Uniform name/signature for CAS of a Segment into an AtomicReferenceFieldUpdater.
 */
fun <S : Segment<S>> AtomicReferenceFieldUpdater<Any?, Any?>.D(instance: Any?, expect: S, update: Any?): Boolean {
    while (true) {
        if (compareAndSet(instance, expect, update)) return true
        if (get(instance) !== expect) return false
    }
}

/**
 * Uniform name/signature for CAS of a Segment into an AtomicReferenceFieldUpdater.
 */
fun AtomicReferenceFieldUpdater<Any?, Any?>.E(instance: Any?, expect: Segment<*>, update: ChannelSegment<*>): Boolean {
    while (true) {
        if (compareAndSet(instance, expect, update)) return true
        if (get(instance) !== expect) return false
    }
}

/**
 * Uniform name/signature for CAS of a Segment pair into an AtomicReferenceFieldUpdater.
 */
fun <S : Segment<S>> AtomicReferenceFieldUpdater<Any?, Any?>.F(instance: Any?, expect: S, update: S): Boolean {
    while (true) {
        if (compareAndSet(instance, expect, update)) return true
        if (get(instance) !== expect) return false
    }
}

/**
 * Uniform name/signature for CAS of the given data into an AtomicReferenceFieldUpdater.
 */
fun <N : ConcurrentLinkedListNode<*>> AtomicReferenceFieldUpdater<Any?, Any?>.G(
    instance: N,
    expect: Any?,
    update: N
): Boolean {
    while (true) {
        // Same identity-based exit as the loops above, with the node itself as the updater's
        // target instance.
        if (compareAndSet(instance, expect, update)) return true
        if (get(instance) !== expect) return false
    }
}

fun a(
    window: Window,
    listener: i_2,
    frameMetricsHandler: Handler
) {
    // Frame-metrics callbacks for this listener are delivered on the thread of
    // frameMetricsHandler, not necessarily the caller's thread.
    window.addOnFrameMetricsAvailableListener(listener, frameMetricsHandler)
}

fun g(window: Window, listener: i_2) {
    window.removeOnFrameMetricsAvailableListener(listener)
}

fun b(hub: F_2, event: X0_2): io.sentry.protocol.t_2 {
    // A fresh t_2 is built on each call, so no argument instance is shared between calls.
    return hub.u(event, t_2())
}

fun d(
    hub: F_2,
    transaction: io.sentry.protocol.A_2,
    traceContext: D1_2?,
    hint: t_2
): io.sentry.protocol.t_2 {
    // The fourth argument is always passed as null.
    return hub.s(transaction, traceContext, hint, null)
}

fun c(hub: F_2, throwable: Throwable?): io.sentry.protocol.t_2 {
    return hub.r(throwable, t_2())
}

fun f(event: MotionEvent?): MotionEvent? {
    // MotionEvent.obtain returns a new copy, which the caller owns and should recycle separately
    // from the original event.
    return MotionEvent.obtain(event)
}

fun io.sentry.config.d.e(key: String): List<String> {
    // A missing key (null) yields an empty list, and Pattern.split keeps leading empty entries, so
    // ",a" gives ["", "a"].
    val value = this.a(key)
    // Split with Java regex semantics, dropping trailing empty entries
    return if (value != null) Arrays.asList(*Pattern.compile(",").split(value)) else emptyList()
}

/**
 * Checks both arguments for null under the given parameter names and returns the length of the sequence.
 */
fun h(sequence: CharSequence?, sequenceName: String, function: Function1<*, *>?, functionName: String): Int {
    // checkNotNullParameter throws with the given name when an argument is null; function is only
    // checked, never called.
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence!!.length
}

fun i(value: UInt, increment: Int): UInt {
    // UInt addition wraps modulo 2^32, so a negative increment subtracts: 5u with -1 gives 4u.
    return value + increment.toUInt()
}

fun j(range: IntRange, offset: Int): Int {
    // Offsets from the last included value, so 0..9 with offset 1 gives 10, and an empty range
    // such as 5..4 still yields 4 + offset.
    return range.endInclusive + offset
}

fun k(sequence: CharSequence, index: Int, function: (Char) -> Any?): Any? {
    // An out-of-range index throws before function is invoked.
    return function(sequence[index])
}

fun l(array: UByteArray, index: Int, function: (UByte) -> Any?): Any? {
    return function(array[index])
}

fun m(array: UIntArray, index: Int, function: (UInt) -> Any?): Any? {
    return function(array[index])
}

fun n(array: ULongArray, index: Int, function: (ULong) -> Any?): Any? {
    return function(array[index])
}

fun o(array: UShortArray, index: Int, function: (UShort) -> Any?): Any? {
    return function(array[index])
}

fun p(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    // put replaces any existing list for the key, and in a LinkedHashMap the key keeps its
    // original insertion position.
    map.put(key, list)
    return list
}

fun q(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map.put(key, list)
    return list
}

/**
 * Checks both arguments for null under the given parameter names and returns an iterator over the iterable.
 */
fun r(iterable: Iterable<*>?, iterableName: String, function: Function1<*, *>?, functionName: String): Iterator<*> {
    // Same null checks as h, but the result is a fresh iterator over iterable.
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return iterable!!.iterator()
}

/**
 * Checks both arguments for null under the given parameter names and returns an iterator over the sequence.
 */
fun s(sequence: Sequence<*>?, sequenceName: String, function: Function1<*, *>?, functionName: String): Iterator<*> {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence!!.iterator()
}

/**
 * noImpl is typed Nothing, so t never returns a value.
 */
fun t(): KotlinNothingValueException = noImpl()

fun u(start: Int, endInclusive: Int): IntIterator {
    // Both ends are inclusive: u(1, 3) yields 1, 2, 3, while u(3, 2) yields nothing.
    return IntRange(start, endInclusive).iterator()
}

fun AtomicReferenceFieldUpdater<Any?, Any?>.v(instance: Any?, expect: Any?, update: Incomplete) {
    // Returns Unit, so callers cannot tell whether the swap happened or the field had already
    // changed.
    while (true) {
        if (compareAndSet(instance, expect, update)) return
        if (get(instance) !== expect) return
    }
}

fun AtomicReferenceFieldUpdater<Any?, Any?>.w(
    instance: Any?,
    expect: LockFreeTaskQueueCore<*>,
    update: LockFreeTaskQueueCore<*>
) {
    while (true) {
        if (compareAndSet(instance, expect, update)) return
        if (get(instance) !== expect) return
    }
}

fun AtomicReference<Any?>.x(update: Callback): Boolean {
    while (true) {
        // Only the first store into an empty reference succeeds; later calls return false.
        if (compareAndSet(null, update)) return true
        if (get() != null) return false
    }
}

fun AtomicReference<Any?>.y(update: Any?): Boolean {
    while (true) {
        // When update is null and the reference is null, the swap succeeds and returns true
        // without changing anything.
        if (compareAndSet(null, update)) return true
        if (get() != null) return false
    }
}

fun AtomicReferenceArray<Any?>.z(index: Int, expect: Segment<*>, update: Any?): Boolean {
    // Like A, but update may be any value, not only a segment.
    while (true) {
        if (compareAndSet(index, expect, update)) return true
        if (get(index) !== expect) return false
    }
}
