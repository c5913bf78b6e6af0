package pl.obsavo.network

/**
 * Why a query failed: the HTTP code of an unsuccessful answer, or the error of a call that got none
 * (code 0).
 */
data class NetworkFailure(val code: Int, val cause: Throwable?)
