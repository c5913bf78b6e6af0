/*
 * Combinators that build new (T) -> Unit actions from existing ones: chaining, predicate guards,
 * null filtering and input mapping.
 */
package com.obsavo.viewmodel

import com.obsavo.statemachine.base.isFalse
import com.obsavo.statemachine.base.isTrue

infix fun <T> ((T) -> Unit).and(action: (T) -> Unit): (T) -> Unit = { t ->
    this.invoke(t)
    action.invoke(t)
}

infix fun <T> ((T) -> Unit).whenever(predicate: (T) -> Boolean) = Conditional(predicate, this)

fun ((Boolean) -> Unit).whenTrue() = whenever(isTrue())

fun ((Boolean) -> Unit).whenFalse() = whenever(isFalse())

/**
 * Null inputs are dropped silently; non-null ones reach the wrapped action.
 */
fun <T> ((T) -> Unit).ifNotNull(): (T?) -> Unit = { t: T? ->
    t?.also {
        this(it)
    }
}

fun <F, T> ((T) -> Unit).map(extractor: (F) -> T): (F) -> Unit = { f: F ->
    this(extractor(f))
}
