package com.obsavo.wallpaper_support.helpers

/**
 * When a full-screen ad may come around an action, as the server config names it.
 */
enum class AdAvailableOption {
    BEFORE,
    AFTER,
    BOTH,
    NONE,
    OFF;

    /**
     * Example: " after " and "AFTER" both give AFTER, while "later" or null gives NONE.
     */
    companion object {
        /** The constant of that name, in any case; NONE for a missing or unknown value. */
        @JvmStatic
        fun get(value: String?): AdAvailableOption =
            entries.firstOrNull { it.name.equals(value?.trim(), ignoreCase = true) } ?: NONE
    }
}
