package app.elranix

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServiceHolder : KoinComponent {
    /**
     * Resolved lazily from Koin on the first getService call.
     */
    private val service: PrivacyLinkSource by inject()

    fun getService(): PrivacyLinkSource = service
}
