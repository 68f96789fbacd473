/*
 * Holds a measurement's unit, range, source, count, stamp, tag, description and weight, and
 * converts it to and from protobuf bytes with the nano runtime. computeSerializedSize and writeTo
 * go field by field in number order with matching skip rules. Only tag and weight are dropped at
 * their defaults; the other seven are always written. mergeFrom decodes the nine expected tags and
 * leaves all other tags to the library.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Measurement extends MessageNano {

    public String unit;
    public float minValue;
    public float maxValue;
    public String source;
    public int count;
    public long stamp;
    public String tag;
    public String description;
    public float weight;

    public Measurement() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Because seven fields are always counted, an all-default Measurement needs 20 bytes. That
        // is two each for the three strings, count and stamp, plus five each for minValue and
        // maxValue.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.unit);
        size += CodedOutputByteBufferNano.computeFloatSize(2, this.minValue);
        size += CodedOutputByteBufferNano.computeFloatSize(3, this.maxValue);
        size += CodedOutputByteBufferNano.computeStringSize(4, this.source);
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.count);
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.stamp);
        // tag must not be null, since equals would throw NullPointerException.
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.tag);
        }
        size += CodedOutputByteBufferNano.computeStringSize(8, this.description);
        // The bit test writes -0.0F and NaN weights but skips +0.0F.
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(9, this.weight);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Follows the exact order and conditions of computeSerializedSize, so the output length
        // equals the counted size.
        output.writeString(1, this.unit);
        output.writeFloat(2, this.minValue);
        output.writeFloat(3, this.maxValue);
        output.writeString(4, this.source);
        output.writeInt32(5, this.count);
        output.writeInt64(6, this.stamp);
        if (!this.tag.equals("")) {
            output.writeString(7, this.tag);
        }
        output.writeString(8, this.description);
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(9, this.weight);
        }
        super.writeTo(output);
    }

    public Measurement reset() {
        this.unit = "";
        this.minValue = 0.0F;
        this.maxValue = 0.0F;
        this.source = "";
        this.count = 0;
        this.stamp = 0L;
        this.tag = "";
        this.description = "";
        this.weight = 0.0F;
        // Clears the cached size so a later query recounts from the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public Measurement mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // The local tag shadows the tag field, which is why the string for field 7 is stored
            // through this.tag.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.unit = input.readString();
                    break;
                // 21 = 2 << 3 | 5, field 2 as a fixed 32-bit value. minValue arriving under any
                // other wire type is skipped by the default branch.
                case 21:
                    this.minValue = input.readFloat();
                    break;
                case 29:
                    this.maxValue = input.readFloat();
                    break;
                case 34:
                    this.source = input.readString();
                    break;
                case 40:
                    this.count = input.readInt32();
                    break;
                case 48:
                    this.stamp = input.readInt64();
                    break;
                case 58:
                    this.tag = input.readString();
                    break;
                case 66:
                    this.description = input.readString();
                    break;
                // 77 = 9 << 3 | 5, so weight is read as a four-byte float.
                case 77:
                    this.weight = input.readFloat();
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
