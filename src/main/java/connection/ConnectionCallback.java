package connection;

/**
 * Told how the trading connection goes (AdtConnection.addListener / removeListener).
 */
public interface ConnectionCallback {
    void onConnected();

    void onConnecting();

    /** The connection failed or dropped. */
    void onFailure();
}
