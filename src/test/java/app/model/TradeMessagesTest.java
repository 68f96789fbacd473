/*
 * Round-trips protobuf nano messages through MessageNano.toByteArray and mergeFrom to check how
 * Location and Container fields are encoded. It also checks which default values are left out of
 * the bytes.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import org.junit.Test;

public class TradeMessagesTest {

    @Test
    public void orderRequestSurvivesTheWire() throws Exception {
        Location order = new Location();
        order.region = "llg";
        order.zone = 1;
        order.lat = 1932.5f;
        order.lon = 0.2f;
        order.speed = 1950f;
        order.city = "session-1";
        order.code = 1700000000000L;
        order.host = "zh-cn";

        // Merging into a fresh instance means any field that was not on the wire keeps its default
        // value.
        Location back = MessageNano.mergeFrom(new Location(), MessageNano.toByteArray(order));

        assertEquals("llg", back.region);
        assertEquals(1, back.zone);
        assertEquals(1932.5f, back.lat, 0f);
        assertEquals(0.2f, back.lon, 0f);
        // alt was never set, so it must come back as its default of 0.
        assertEquals(0f, back.alt, 0f);
        assertEquals(1950f, back.speed, 0f);
        assertEquals("session-1", back.city);
        assertEquals(1700000000000L, back.code);
        assertEquals("zh-cn", back.host);
    }

    @Test
    public void zeroStopLossIsLeftOffTheWireButNegativeZeroIsKept() {
        Location order = new Location();
        int plain = MessageNano.toByteArray(order).length;
        order.alt = -0.0f;
        // +0.0f is the default and is left out. -0.0f has different bits, so it is written as one
        // tag byte plus a four-byte fixed32 float, which makes the 5 extra bytes.
        assertEquals(plain + 5, MessageNano.toByteArray(order).length);
    }

    @Test
    public void responseWithNestedCoordinatesIsRead() throws Exception {
        Container reply = new Container();
        reply.coords = new Coordinates();
        reply.coords.longitude = 1933.1f;
        Container back = MessageNano.mergeFrom(new Container(), MessageNano.toByteArray(reply));
        // A nested message field is null on a fresh Container, so a non-null value shows that
        // coords was both written and read back.
        assertTrue(back.coords != null);
        assertEquals(1933.1f, back.coords.longitude, 0f);
    }
}
