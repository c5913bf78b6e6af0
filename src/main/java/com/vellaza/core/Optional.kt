/*
 * Wraps a nullable value so "no value" can travel as an item, since RxJava streams reject null.
 */
package com.vellaza.core

class Optional<T>(val value: T?)
