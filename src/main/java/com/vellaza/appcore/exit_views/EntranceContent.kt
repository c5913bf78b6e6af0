/*
 * Response model for the entrance info fetched through ExitApi; only status is non-null.
 */
package com.vellaza.appcore.exit_views

data class EntranceContent(
    val status: String,
    val images: String?,
    val shop: String?,
    val link: String?, val category: Int?
)
