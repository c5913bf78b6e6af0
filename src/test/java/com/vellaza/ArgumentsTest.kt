/*
 * Checks argument delegates. Intent properties must keep their values through a Parcel round trip
 * and read null when unset. Fragment arguments must survive being copied into a new instance, and
 * reading a required argument that was never set must throw.
 */
package com.vellaza

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import com.vellaza.core.StaticValues
import com.vellaza.core.models.Wallpaper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.valtalia.gomobile.util.arguments.IntentParcelableListArg
import pl.valtalia.gomobile.util.arguments.IntentStringArg

/**
 * Delegated properties on Intent, read and written as extras.
 */
private var Intent.title: String? by IntentStringArg()
private var Intent.wallpapers: List<Wallpaper>? by IntentParcelableListArg()

class ArgumentsTest : AppTest() {

    private fun Intent.throughParcel(): Intent {
        // Writes the intent out and reads it back as cross-process delivery would; the parcel is
        // recycled afterwards.
        val parcel = Parcel.obtain()
        writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun intentValuesComeBackUnderTheSameKey() {
        val intent = Intent()
        // An extra that is absent reads as null.
        assertNull(intent.title)
        intent.title = "puppies"
        intent.wallpapers = listOf(Wallpaper(3), Wallpaper(5))
        val copy = intent.throughParcel()
        assertEquals("puppies", copy.title)
        assertEquals(listOf(3, 5), copy.wallpapers!!.map { it.id })
        // Setting null makes the property read null again.
        copy.wallpapers = null
        assertNull(copy.wallpapers)
    }

    @Test
    fun fragmentArgumentsSurviveRecreation() {
        val original = WallpapersPreviewFragment.getInstance(7, StaticValues.WallpapersTop)
        // Copies the arguments bundle into a fresh instance, as the framework does when it
        // recreates a fragment.
        val recreated = WallpapersPreviewFragment().apply { arguments = Bundle(original.arguments) }
        assertEquals(7, recreated.categoryId)
        assertEquals(StaticValues.WallpapersTop, recreated.categoryType)
    }

    @Test(expected = IllegalStateException::class)
    fun unsetFragmentArgumentThrows() {
        // Reading categoryId with no arguments set must throw IllegalStateException.
        WallpapersPreviewFragment().categoryId
    }
}
