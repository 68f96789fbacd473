// Stand-in for the com.jjyf.ipc Mars wrapper, not the real library: only what the app calls.
package com.jjyf.ipc;

/** One pushed message waiting to be parsed: its type and raw bytes. */
public class MessagePacket {
    public final int type;
    public final byte[] payload;

    public MessagePacket(int type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }
}
