package com.obsavo.operators.actions;

/**
 * An action without a parameter.
 */
public interface Action {
    /**
     * A Java interface, so Kotlin code can create one from a lambda, as withStatic does.
     */
    void execute();
}
