package com.obsavo.operators.actions;

/**
 * An action that takes one parameter; Java's platform types let callers pass null.
 */
public interface ParametrizedAction<T> {
    /**
     * Built from Kotlin lambdas, as ActionCallerCreatorImpl does.
     */
    void execute(T param);
}
