/*
 * Specialises the base delegate for Intents: the Intent itself is the read source, and writes
 * ensure an extras bundle exists before the subclass's putValue stores the value.
 */
package pl.valtalia.gomobile.util.arguments

import android.content.Intent

abstract class BaseActivityArgumentDelegate<T> : BaseArgumentDelegate<Intent, Intent?, T>(Intent::class.java, { argument -> argument }) {

    override fun setValue(thisRef: Intent, key: String, value: T) {
        thisRef.withExtras {
            putValue(it, key, value)
        }
    }

    abstract fun putValue(argument: Intent, name: String, value: T)

}
