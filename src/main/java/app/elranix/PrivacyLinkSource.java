/*
 * Declares a single getter whose implementers supply the privacy URL string.
 */
package app.elranix;

public interface PrivacyLinkSource {
    String getPrivacyUrl();
}
