/*
 * Holds a thirteen-field place record (region, zone, coordinates, motion values, address parts, a
 * code, a note and a host) and encodes or decodes it with the nano protobuf runtime.
 * computeSerializedSize and writeTo share one field order and one set of skip rules. Eight fields
 * are written even at their defaults, while alt, speed, heading, street and note are dropped at
 * zero or empty. mergeFrom maps each expected tag back to its field, and the library handles any
 * other tag.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Location extends MessageNano {

    public String region;
    public int zone;
    public float lat;
    public float lon;
    public float alt;
    public float speed;
    public float heading;
    public String street;
    public String city;
    public int postal;
    public long code;
    public String note;
    public String host;

    public Location() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Because region, zone, lat, lon, city, postal, code and host are always counted, a reset
        // Location still needs 22 bytes. That is two bytes each for the three strings, the two
        // ints and code, plus five each for lat and lon.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.region);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.zone);
        // lat and lon cost five bytes each whatever their value, zero included.
        size += CodedOutputByteBufferNano.computeFloatSize(3, this.lat);
        size += CodedOutputByteBufferNano.computeFloatSize(4, this.lon);
        // The bit comparison keeps -0.0F and NaN in the output; only a positive zero is skipped.
        if (Float.floatToIntBits(this.alt) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(5, this.alt);
        }
        if (Float.floatToIntBits(this.speed) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(6, this.speed);
        }
        if (Float.floatToIntBits(this.heading) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(7, this.heading);
        }
        // street and note are skipped when empty. A null in either throws NullPointerException
        // here and in writeTo.
        if (!this.street.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.street);
        }
        size += CodedOutputByteBufferNano.computeStringSize(9, this.city);
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.postal);
        // A negative code takes a ten-byte varint, eleven bytes with its tag.
        size += CodedOutputByteBufferNano.computeInt64Size(11, this.code);
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.note);
        }
        size += CodedOutputByteBufferNano.computeStringSize(13, this.host);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Every condition here mirrors computeSerializedSize; changing one without the other makes
        // the written length disagree with the counted one.
        output.writeString(1, this.region);
        output.writeInt32(2, this.zone);
        output.writeFloat(3, this.lat);
        output.writeFloat(4, this.lon);
        if (Float.floatToIntBits(this.alt) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(5, this.alt);
        }
        if (Float.floatToIntBits(this.speed) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(6, this.speed);
        }
        if (Float.floatToIntBits(this.heading) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(7, this.heading);
        }
        if (!this.street.equals("")) {
            output.writeString(8, this.street);
        }
        output.writeString(9, this.city);
        output.writeInt32(10, this.postal);
        output.writeInt64(11, this.code);
        if (!this.note.equals("")) {
            output.writeString(12, this.note);
        }
        output.writeString(13, this.host);
        super.writeTo(output);
    }

    public Location reset() {
        this.region = "";
        this.zone = 0;
        this.lat = 0.0F;
        this.lon = 0.0F;
        this.alt = 0.0F;
        this.speed = 0.0F;
        this.heading = 0.0F;
        this.street = "";
        this.city = "";
        this.postal = 0;
        this.code = 0L;
        this.note = "";
        this.host = "";
        // Drops any previously counted size so the next query recounts.
        cachedSize = -1;
        return this;
    }

    @Override
    public Location mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the input is used up, ending the parse.
                case 0:
                    return this;
                case 10:
                    this.region = input.readString();
                    break;
                case 16:
                    this.zone = input.readInt32();
                    break;
                // Float fields use wire type 5, so field 3 is 3 << 3 | 5 = 29 and field 7 is 61.
                // Strings use type 2, as in 66 for field 8.
                case 29:
                    this.lat = input.readFloat();
                    break;
                case 37:
                    this.lon = input.readFloat();
                    break;
                case 45:
                    this.alt = input.readFloat();
                    break;
                case 53:
                    this.speed = input.readFloat();
                    break;
                case 61:
                    this.heading = input.readFloat();
                    break;
                case 66:
                    this.street = input.readString();
                    break;
                case 74:
                    this.city = input.readString();
                    break;
                // 80 and 88 are fields 10 and 11 as varints. A value sent with a different wire
                // type goes to the default branch instead.
                case 80:
                    this.postal = input.readInt32();
                    break;
                case 88:
                    this.code = input.readInt64();
                    break;
                case 98:
                    this.note = input.readString();
                    break;
                // Field 13 still fits one tag byte, since numbers up to 15 do.
                case 106:
                    this.host = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
