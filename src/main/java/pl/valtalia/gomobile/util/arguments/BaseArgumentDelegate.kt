/*
 * Implements a Kotlin property delegate that stores values under a key derived from class and
 * property name. Reads map the receiver through argumentProvider and hand it to the subclass's
 * getValue; writes hand the receiver itself to setValue.
 */
package pl.valtalia.gomobile.util.arguments

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseArgumentDelegate<SOURCE, ARGUMENT, TYPE>(
        private val clazz: Class<SOURCE>,
        private val argumentProvider: (SOURCE) -> ARGUMENT
) : ReadWriteProperty<SOURCE, TYPE> {

    override fun getValue(thisRef: SOURCE, property: KProperty<*>): TYPE {
        return getValue(argumentProvider.invoke(thisRef), getKey(thisRef, property))
    }

    // Key is the owning class name followed by the property name
    private fun getKey(thisRef: SOURCE, property: KProperty<*>): String {
        // A property reference whose owner is a class supplies that class; any other KProperty
        // falls back to clazz, for example Intent in the Intent delegates.
        val jclass: Class<*> = if (property is MutablePropertyReference1Impl && property.owner is ClassBasedDeclarationContainer)
            (property.owner as ClassBasedDeclarationContainer).jClass
        else
            clazz
        // No separator is added, so owner com.example.MainActivity with property userName gives
        // the key com.example.MainActivityuserName.
        return jclass.name + property.name
    }

    override fun setValue(thisRef: SOURCE, property: KProperty<*>, value: TYPE) {
        setValue(thisRef, getKey(thisRef, property), value)
    }

    abstract fun getValue(argument: ARGUMENT, name: String): TYPE

    abstract fun setValue(thisRef: SOURCE, key: String, value: TYPE)

}
