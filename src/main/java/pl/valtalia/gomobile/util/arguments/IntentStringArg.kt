/*
 * Stores a nullable String in Intent extras; reads yield null when the Intent or its extras are
 * missing, and writes go through withExtras first.
 */
package pl.valtalia.gomobile.util.arguments

import android.content.Intent

class IntentStringArg : BaseArgumentDelegate<Intent, Intent?, String?>(Intent::class.java, { argument -> argument }) {

    override fun getValue(argument: Intent?, name: String): String? {
        return argument?.extras?.getString(name)
    }

    override fun setValue(thisRef: Intent, key: String, value: String?) {
        thisRef.withExtras {
            putValue(it, key, value)
        }
    }

    private fun putValue(extras: Intent, key: String, value: String?) {
        extras.putExtra(key, value)
    }

}
