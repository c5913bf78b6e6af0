package com.obsavo.android.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import pl.valtalia.gomobile.util.arguments.BaseArgumentDelegate

/**
 * A value kept in the fragment's arguments, so it comes back when the system recreates the
 * fragment; the key is the one BaseArgumentDelegate derives from the property.
 */
private class FragmentArgument<T>(
    private val read: Bundle.(String) -> T?,
    private val write: Bundle.(String, T?) -> Unit
) : BaseArgumentDelegate<Fragment, Bundle?, T?>(Fragment::class.java, { it.arguments }) {

    // A missing bundle or a missing key reads as null.
    override fun getValue(argument: Bundle?, name: String): T? = argument?.read(name)

    override fun setValue(thisRef: Fragment, key: String, value: T?) {
        // A fragment without arguments gets a new bundle, so the first write creates it.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.write(key, value)
    }
}

/**
 * Writing null stores a null under the key, which reads back as null.
 */
fun stringArg(): ReadWriteProperty<Fragment, String?> =
    FragmentArgument({ getString(it) }, { key, value -> putString(key, value) })

/**
 * The untyped getParcelable is deprecated but still works on every API level.
 */
@Suppress("DEPRECATION")
fun <T : Parcelable> parcelableArg(): ReadWriteProperty<Fragment, T?> =
    FragmentArgument({ getParcelable<T>(it) }, { key, value -> putParcelable(key, value) })

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> serializableArg(): ReadWriteProperty<Fragment, T?> =
    FragmentArgument({ getSerializable(it) as T? }, { key, value -> putSerializable(key, value as Serializable?) })

/**
 * Reading a value that was never set throws instead of returning null.
 */
fun <S, T : Any> nonNull(delegate: ReadWriteProperty<S, T?>): ReadWriteProperty<S, T> =
    object : ReadWriteProperty<S, T> {
        // A null from the delegate, whether never set or set to null, throws with the property
        // name.
        override fun getValue(thisRef: S, property: KProperty<*>): T =
            delegate.getValue(thisRef, property) ?: throw IllegalStateException("${property.name} is not set")

        override fun setValue(thisRef: S, property: KProperty<*>, value: T) {
            delegate.setValue(thisRef, property, value)
        }
    }
