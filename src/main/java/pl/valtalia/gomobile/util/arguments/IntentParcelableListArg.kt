package pl.valtalia.gomobile.util.arguments

import android.content.Intent
import android.os.Parcelable

class IntentParcelableListArg<T : Parcelable> : ActivityNullableArgumentDelegate<List<T>>() {

    override fun getValue(argument: Intent?, name: String): List<T>? {
        // Returns null when the intent or its extras are absent.
        return argument?.extras?.getParcelableArrayList(name)
    }

    override fun putValue(argument: Intent, name: String, value: List<T>?) {
        // Extras need an ArrayList, so any List is copied into one; a null value is stored as null.
        argument.putExtra(name, value?.toCollection(ArrayList()))
    }
}
