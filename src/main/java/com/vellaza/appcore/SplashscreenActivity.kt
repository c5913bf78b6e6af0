/*
 * Shows the splash layout while the view model loads server config, then opens the main screen.
 * onCreate injects dependencies, starts the load and observes the view model's events. Success
 * starts the main activity without animation and finishes this one. Failure shows a no-internet
 * message only when the device is offline, while the view model keeps retrying. refreshAction
 * restarts the load, and onDestroy clears the disposables used by the private ServerConfigLoader
 * path.
 */
package com.vellaza.appcore

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.vellaza.appcore.SplashViewModel.MainEvent
import com.vellaza.appcore.dagger.ServersProvider
import com.vellaza.appcore.util.BaseActivity
import com.vellaza.core.communication.server.ServerConfigLoader
import com.vellaza.core.models.response.ServerResponse
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.viewmodel.LifecycleOwnerProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import org.koin.androidx.viewmodel.ext.android.viewModel

open class SplashscreenActivity : BaseActivity(), LifecycleOwnerProvider {

    override val lifecycleOwner: LifecycleOwner
        get() = this

    @set:Inject
    var serversProvider: ServersProvider? = null

    private val viewModel: SplashViewModel by viewModel()

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as ApplicationBase).daggerComponent.inject(this)

        setContentView(R.layout.activity_splashscreen)

        viewModel(MainEvent.RunPingTask)

        viewModel.onSuccess.observe(this, {
            // The null argument is never read by the action built in runMainActivity.
            runMainActivity().execute(null)
        })

        viewModel.onFailure.observe(this, {
            // When the device is online, a failure shows nothing and the view model simply
            // retries.
            if (!ApplicationBase.isOnline()) {
                showNoInternetMessage()
            }
        })

        viewModel.onProgress.observe(this, {

        })
    }

    var runnable = Runnable {
        @Suppress("DEPRECATION")
        startActivity(ApplicationBase.getMainIntent(this@SplashscreenActivity))
        finish()
    }

    private fun runPingTask() {
        ServerConfigLoader(disposables, {
            runMainActivity().execute(null)
        }, {
            if (!ApplicationBase.isOnline()) {
                showNoInternetMessage()
            }
        }, {

        }).execute(null)
    }

    override fun refreshAction() {
        viewModel(MainEvent.RunPingTask)
    }

    /**
     * Finishing after startActivity drops the splash screen from the back stack, so Back from the
     * main screen does not return here.
     */
    private fun runMainActivity(): ParametrizedAction<ServerResponse> {
        return ParametrizedAction {
            val intent = ApplicationBase.getMainIntent(this)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)

            finish()
        }
    }

    protected fun isCardApp() = false

    override fun onNetwordConnect() {
        super.onNetwordConnect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes every subscription added to disposables, such as any made through the
        // loader in runPingTask, so their callbacks stop after destruction.
        disposables.clear()
    }

}
