/*
 * Single-method contract for handing on one event of type T.
 */
package com.obsavo.operators.modernEventBus;

public interface EventPropagator<T> {
    void propagate(T event);
}
