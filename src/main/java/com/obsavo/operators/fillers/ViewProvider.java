package com.obsavo.operators.fillers;

/**
 * Looks a view up when it is needed, so it is never held longer than its screen.
 */
public interface ViewProvider<T> {
    /**
     * May return null once the view is gone, so callers check, as VisibilityChangeAction does.
     */
    T getView();
}
