package com.obsavo.wallpaper_support.ads

/**
 * Walks a pattern such as "101111", one place per chance of an ad: "1" lets it through, any other
 * character does not. Without a pattern every chance is let through.
 */
class AdsPatternShowProvider {
    private var pattern = ""
    private var index = 0

    fun changePattern(pattern: String?) {
        this.pattern = pattern.orEmpty()
        index = 0
    }

    fun shouldBeShown(): Boolean {
        if (pattern.isEmpty()) return true
        // Example: pattern "101" gives show, skip, show, then repeats.
        val show = pattern[index % pattern.length] == '1'
        // The index stays below the length, so it never grows without bound.
        index = (index + 1) % pattern.length
        return show
    }

    fun resetIndex() {
        index = 0
    }
}
