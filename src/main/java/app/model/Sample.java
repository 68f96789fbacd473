/*
 * Holds a named sample with two float factors, a label, a sequence number, a moment, a kind and a
 * detail, serialized through the nano protobuf runtime. computeSerializedSize and writeTo share
 * order and conditions. ratio, offset and kind are skipped at their defaults, and the remaining
 * five are always written. mergeFrom decodes eight tags back into the fields, and other tags go to
 * the library.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Sample extends MessageNano {

    public String name;
    public float ratio;
    public float offset;
    public String label;
    public int sequence;
    public long moment;
    public String kind;
    public String detail;

    public Sample() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // name, label and detail are counted even when empty, two bytes each at minimum.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        // ratio and offset are compared by bit pattern, so -0.0F and NaN are written while +0.0F
        // is omitted.
        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.ratio);
        }
        if (Float.floatToIntBits(this.offset) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.offset);
        }
        size += CodedOutputByteBufferNano.computeStringSize(4, this.label);
        // sequence and moment are always written. A zero costs two bytes, and a negative value
        // costs eleven because of sign extension to ten varint bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.sequence);
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.moment);
        // kind is the only string skipped when empty; a null in it throws NullPointerException.
        if (!this.kind.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.kind);
        }
        size += CodedOutputByteBufferNano.computeStringSize(8, this.detail);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Mirrors computeSerializedSize field for field, so the bytes written match the counted
        // size.
        output.writeString(1, this.name);
        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(2, this.ratio);
        }
        if (Float.floatToIntBits(this.offset) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(3, this.offset);
        }
        output.writeString(4, this.label);
        output.writeInt32(5, this.sequence);
        output.writeInt64(6, this.moment);
        if (!this.kind.equals("")) {
            output.writeString(7, this.kind);
        }
        output.writeString(8, this.detail);
        super.writeTo(output);
    }

    public Sample reset() {
        this.name = "";
        this.ratio = 0.0F;
        this.offset = 0.0F;
        this.label = "";
        this.sequence = 0;
        this.moment = 0L;
        this.kind = "";
        this.detail = "";
        // Marks the size as uncomputed so the next query recounts.
        cachedSize = -1;
        return this;
    }

    @Override
    public Sample mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A zero tag means the input is exhausted.
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 21:
                    this.ratio = input.readFloat();
                    break;
                case 29:
                    this.offset = input.readFloat();
                    break;
                case 34:
                    this.label = input.readString();
                    break;
                case 40:
                    this.sequence = input.readInt32();
                    break;
                // 48 = 6 << 3 | 0, a varint read as a 64-bit value into moment.
                case 48:
                    this.moment = input.readInt64();
                    break;
                case 58:
                    this.kind = input.readString();
                    break;
                case 66:
                    this.detail = input.readString();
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
