/*
 * Subclasses supply a binding and a setup step. onCreate shows the binding's root and then calls
 * that setup. Activity and permission results go first to the framework, then to the activity's
 * LogicHelper.
 */
package com.obsavo.android.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.android.modern.logic.LogicHelper

/**
 * Shows the subclass's binding and routes activity and permission results to the action callers
 * started through its LogicHelper.
 */
abstract class BaseLogicActivity<T : ViewBinding> : AppCompatActivity() {

    /**
     * Built on first access, by getHelper or by a result callback, and reused afterwards. Actions
     * started through it and the results routed back therefore meet in one ActionProvider.
     */
    private val logicHelper by lazy { LogicHelper(this) }

    abstract val binding: T

    fun getHelper(): LogicHelper = logicHelper

    abstract fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is read here, so it must be usable at this point, before setupInitializer runs.
        setContentView(binding.root)
        setupInitializer(InitializerManger(), savedInstanceState)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        logicHelper.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        logicHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
