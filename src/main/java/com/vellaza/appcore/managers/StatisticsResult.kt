/*
 * Server reply to a statistics request, holding its polaczenie field.
 */
package com.vellaza.appcore.managers

data class StatisticsResult(val polaczenie: String)
