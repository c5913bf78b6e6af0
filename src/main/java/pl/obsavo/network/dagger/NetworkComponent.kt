/*
 * Gives any code that casts the app component to this type the shared RetrofitBuilder.
 */
package pl.obsavo.network.dagger

import pl.obsavo.network.retrofit.RetrofitBuilder

interface NetworkComponent {
    val retrofitBuilder: RetrofitBuilder
}
