/*
 * Resolves a T from the Koin scope, passing the given instance as the definition parameter.
 */
package com.obsavo.wallpaper_support.koin

import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

inline fun <reified T: Any> Scope.declareScoped(instance: T) = get<T>(T::class, null) { parametersOf(instance) }
