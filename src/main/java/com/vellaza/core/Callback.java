/*
 * Generic two-outcome callback: success carries an S value, failure an F value.
 */
package com.vellaza.core;

public interface Callback<S, F> {
    void onSuccess(S data);
    void onFailure(F data);
}
