/*
 * Callback for the start of loading and for its end, which carries a success flag and a result of
 * type T.
 */
package com.vellaza.core.interfaces;

public interface IContentLoaderCallback<T> {
    void onStartLoading();
    void onLoadEnded(boolean success, T result);
}
