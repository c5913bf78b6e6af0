package pl.valtalia.gomobile.util.arguments

import android.content.Intent

// Makes sure the intent has an extras bundle before the setup runs
fun <T : Intent> T.withExtras(argSetup:(Intent) -> Unit) : T {
    if (extras == null) {
        // Placeholder extra forces the bundle to exist, so "extras" is non-null afterwards.
        putExtra("create","empty")
    }

    argSetup.invoke(this)

    return this
}
