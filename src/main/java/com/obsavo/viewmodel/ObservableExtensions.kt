package com.obsavo.viewmodel

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

// Items for which transform returns null are skipped.
fun <T, R> Observable<T>.mapNotNull(transform: (value: T) -> R?): Observable<R> =
    flatMapMaybe { value -> Maybe.fromCallable { transform(value) } }
