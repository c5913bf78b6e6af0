/*
 * The two outcomes of sharing: Shared once the chooser returns, Error when no file URI could be
 * made.
 */
package com.obsavo.wallpaper_support.actions

enum class ShareStates {
    Shared,
    Error
}
