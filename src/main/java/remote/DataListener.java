/*
 * Receives byte payloads, each tagged with an integer, one call per message.
 */
package remote;

public interface DataListener {
    void onData(int pos, byte[] data);
}
