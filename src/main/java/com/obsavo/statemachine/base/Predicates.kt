/*
 * Factories for predicate lambdas over nullability, booleans, equality and BigDecimal ordering,
 * plus a wrapper giving a fixed answer for null.
 */
package com.obsavo.statemachine.base

import java.math.BigDecimal

fun <T> isNotNull(): (T?) -> Boolean = {
    it != null
}

fun <T> isNull(): (T?) -> Boolean = {
    it == null
}

fun isTrue(): (Boolean) -> Boolean = {
    it
}

fun isFalse(): (Boolean) -> Boolean = {
    !it
}

/**
 * compareTo ignores scale, so 2.0 and 2.00 are equal here and neither is greater.
 */
fun isGreaterThan(value: BigDecimal): (BigDecimal) -> Boolean = {
    it.compareTo(value) == 1
}

fun isLessThan(value: BigDecimal): (BigDecimal) -> Boolean = {
    it.compareTo(value) == -1
}

fun isEqualOrLessThan(value: BigDecimal): (BigDecimal) -> Boolean = {
    when (it.compareTo(value)) {
        -1, 0 -> true
        else -> false
    }
}

/**
 * Uses equals, which for BigDecimal counts scale, so isEqual(2.0) rejects 2.00.
 */
fun <T> isEqual(value: T): (T?) -> Boolean = {
    it == value
}

fun isGreaterOrEqual(value: BigDecimal): (BigDecimal) -> Boolean = {
    when (it.compareTo(value)) {
        1, 0 -> true
        else -> false
    }
}

/**
 * For example, isEqual(5).orIfNull(true) gives true for null and 5, and false for 4.
 */
fun <T> ((T?) -> Boolean).orIfNull(value: Boolean): (T?) -> Boolean {
    return { param: T? ->
        if (param != null) {
            this(param)
        } else {
            value
        }
    }
}
