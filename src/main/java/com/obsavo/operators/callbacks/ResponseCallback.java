/*
 * A callback that receives one value of type T when a response arrives.
 */
package com.obsavo.operators.callbacks;

public interface ResponseCallback<T> {
    void onResponse(T data);
}
