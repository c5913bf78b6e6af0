package com.obsavo.android.dagger

/**
 * Holds the application's component, so code without the Application can reach the graph.
 */
object DaggerProvider {
    /**
     * Reading it before initComponent throws UninitializedPropertyAccessException.
     */
    lateinit var baseComponent: BaseApplicationController
        private set

    fun initComponent(component: BaseApplicationController) {
        baseComponent = component
    }
}
