/*
 * Gets a PrivacyLinkSource from Koin on the first getService call, then returns that same
 * instance.
 */
package app.elranix

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServiceHolder : KoinComponent {
    private val linkSource: PrivacyLinkSource by inject()

    fun getService(): PrivacyLinkSource = linkSource
}
