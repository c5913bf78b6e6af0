package com.obsavo.operators.values

/**
 * A mutable slot for a value that is set before it is read.
 */
class ValueHolder<T : Any> {
    /**
     * Reading before the first set throws UninitializedPropertyAccessException.
     */
    lateinit var value: T
}
