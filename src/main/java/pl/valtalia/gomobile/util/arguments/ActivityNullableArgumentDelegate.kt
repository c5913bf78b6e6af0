package pl.valtalia.gomobile.util.arguments

/**
 * An intent argument that may be absent.
 */
abstract class ActivityNullableArgumentDelegate<T> : BaseActivityArgumentDelegate<T?>()
