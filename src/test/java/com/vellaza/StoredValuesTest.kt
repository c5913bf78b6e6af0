/*
 * Checks two stored values. The unique app id must stay the same across reads until the dagger
 * module's clear function is called, after which a new id appears and then stays.
 * PatternValueHolder must keep a saved value, ignore empty or null values and empty keys, and
 * persist it through Store.
 */
package com.vellaza

import com.obsavo.android.dagger.DeviceConfigModule
import com.obsavo.android.dagger.DeviceConfigModule_ClearUniqueAppIdFactory
import com.obsavo.android.dagger.Store
import com.vellaza.appcore.PatternValueHolder
import com.vellaza.appcore.dagger.daggerAppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class StoredValuesTest : AppTest() {

    @Test
    fun uniqueAppIdStaysUntilCleared() {
        val first = daggerAppComponent.getUniqueAppId()
        assertEquals(first, daggerAppComponent.getUniqueAppId())
        // Calling the generated factory's static method clears the id directly, so the next read
        // must produce a new id.
        DeviceConfigModule_ClearUniqueAppIdFactory.clearUniqueAppId(DeviceConfigModule(), RuntimeEnvironment.getApplication())
        val second = daggerAppComponent.getUniqueAppId()
        assertNotEquals(first, second)
        assertEquals(second, daggerAppComponent.getUniqueAppId())
    }

    @Test
    fun patternValuesAreKeptAndEmptyOnesIgnored() {
        val holder = daggerAppComponent.patternValueHolder
        assertNull(holder.getValue("101111"))
        holder.saveValue("101111", "3")
        holder.saveValue("101111", "")
        holder.saveValue("101111", null)
        holder.saveValue("", "4")
        assertEquals("3", holder.getValue("101111"))
        // A separate holder over a new Store for the same application sees the value, so it is
        // persisted and not only held in memory.
        assertEquals("3", PatternValueHolder(Store(RuntimeEnvironment.getApplication())).getValue("101111"))
    }
}
