package pl.obsavo.notifications

import java.io.File

/**
 * What a push brought: the image file fetched for it, if any.
 */
class Notification(val file: File?)
