/*
 * Stores two floats and a timestamp and converts them to and from protobuf bytes with the nano
 * runtime. computeSerializedSize and writeTo apply identical skip-if-default tests, so the counted
 * size matches what is written. mergeFrom reads tags 37, 45 and 48 back into the three fields and
 * passes anything else to the library.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Field numbers start at 4, and every field is optional. An all-default instance adds nothing
 * beyond super.computeSerializedSize().
 */
public final class Coordinates extends MessageNano {

    public float latitude;
    public float longitude;
    public long timestamp;

    public Coordinates() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The test compares bit patterns rather than values. As a result, -0.0F and NaN are still
        // written while +0.0F is skipped, and each written float costs five bytes: one tag byte
        // and four fixed bytes.
        if (Float.floatToIntBits(this.latitude) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.latitude);
        }
        if (Float.floatToIntBits(this.longitude) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(5, this.longitude);
        }
        // A negative timestamp becomes a ten-byte varint, so timestamp = -1 adds 11 bytes.
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.timestamp);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (Float.floatToIntBits(this.latitude) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(4, this.latitude);
        }
        if (Float.floatToIntBits(this.longitude) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(5, this.longitude);
        }
        if (this.timestamp != 0L) {
            output.writeInt64(6, this.timestamp);
        }
        super.writeTo(output);
    }

    public Coordinates reset() {
        this.latitude = 0.0F;
        this.longitude = 0.0F;
        this.timestamp = 0L;
        // Forces the next size query to recount instead of reusing an old value.
        cachedSize = -1;
        return this;
    }

    @Override
    public Coordinates mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 37 is field 4 with wire type 5 (fixed 32-bit) and 45 is field 5 likewise. A
                // float arriving under another wire type falls to the default branch and leaves
                // the field unchanged.
                case 37:
                    this.latitude = input.readFloat();
                    break;
                case 45:
                    this.longitude = input.readFloat();
                    break;
                // 48 = 6 << 3 | 0, so timestamp is read as a varint.
                case 48:
                    this.timestamp = input.readInt64();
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
