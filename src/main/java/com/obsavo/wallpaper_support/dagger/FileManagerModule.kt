/*
 * Provides one FileManager per singleton component, built from the injected Context and the folder
 * name given when the module is created.
 */
package com.obsavo.wallpaper_support.dagger

import android.content.Context
import com.obsavo.wallpaper_support.files.FileManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FileManagerModule(private val folderName: String) {
    @Provides
    @Singleton
    fun provideFileManager(context: Context): FileManager = FileManager(context, folderName)
}
