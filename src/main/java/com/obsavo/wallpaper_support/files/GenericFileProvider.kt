package com.obsavo.wallpaper_support.files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The app's FileProvider (authority: package name + ".provider", paths in xml/provider_paths).
 */
class GenericFileProvider : FileProvider() {
    companion object {
        /** Null for a file that does not exist or is outside the provider's paths. */
        fun getUriForFile(context: Context, file: File): Uri? = if (!file.exists()) null else try {
            FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
