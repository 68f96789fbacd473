/*
 * Holds a set of summary statistics (counts, extremes, moments, bin settings, a label and a unit)
 * and converts them to and from protobuf bytes with the nano runtime. computeSerializedSize and
 * writeTo test each field for its default in the same order, so the counted size matches the
 * written bytes. mergeFrom maps fifteen tags back to fields, and everything else goes to the
 * library. emptyArray hands out one shared zero-length array for callers that need an empty
 * Statistics array.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Every field is optional. An all-default instance adds nothing to the size beyond super.computeSerializedSize(), and
 * field 2 is not used.
 */
public final class Statistics extends MessageNano {

    // Shared empty array, created lazily under the library's init lock.
    private static volatile Statistics[] emptyInstances;

    /**
     * Fields carry numbers 1 and 3 through 16 in declaration order.
     */
    public String label;
    public double mean;
    public double variance;
    public long count;
    public double minimum;
    public double maximum;
    public long total;
    public double deviation;
    public int tally;
    public int width;
    public double median;
    public int bins;
    public double skew;
    public String unit;
    public double ratio;

    public Statistics() {
        reset();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully
     * published array, and the second check inside the lock stops two threads from each creating
     * one. Every call after the first returns the same array.
     */
    public static Statistics[] emptyArray() {
        if (emptyInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyInstances == null) {
                    emptyInstances = new Statistics[0];
                }
            }
        }
        return emptyInstances;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // label and unit must not be null, since equals would throw NullPointerException.
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        // Doubles are tested by bit pattern, so -0.0 and NaN count as present. Each present double
        // with a one-byte tag costs nine bytes: one tag byte and eight fixed bytes.
        if (Double.doubleToLongBits(this.mean) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(3, this.mean);
        }
        if (Double.doubleToLongBits(this.variance) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(4, this.variance);
        }
        // A negative count or total becomes a ten-byte varint, eleven bytes with its tag.
        if (this.count != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.count);
        }
        if (Double.doubleToLongBits(this.minimum) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(6, this.minimum);
        }
        if (Double.doubleToLongBits(this.maximum) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(7, this.maximum);
        }
        if (this.total != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.total);
        }
        if (Double.doubleToLongBits(this.deviation) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(9, this.deviation);
        }
        // tally, width and bins cost two bytes for small positive values, for example bins = 100.
        // Negative values cost eleven.
        if (this.tally != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.tally);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.width);
        }
        if (Double.doubleToLongBits(this.median) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(12, this.median);
        }
        if (this.bins != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.bins);
        }
        if (Double.doubleToLongBits(this.skew) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(14, this.skew);
        }
        if (!this.unit.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.unit);
        }
        // Field 16 is the first whose tag, 129, needs two varint bytes, so a non-zero ratio adds
        // ten bytes rather than nine.
        if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(16, this.ratio);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Order and conditions mirror computeSerializedSize exactly. A change to either must be
        // made in both so the buffer holds precisely the bytes counted.
        if (!this.label.equals("")) {
            output.writeString(1, this.label);
        }
        if (Double.doubleToLongBits(this.mean) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(3, this.mean);
        }
        if (Double.doubleToLongBits(this.variance) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(4, this.variance);
        }
        if (this.count != 0L) {
            output.writeInt64(5, this.count);
        }
        if (Double.doubleToLongBits(this.minimum) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(6, this.minimum);
        }
        if (Double.doubleToLongBits(this.maximum) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(7, this.maximum);
        }
        if (this.total != 0L) {
            output.writeInt64(8, this.total);
        }
        if (Double.doubleToLongBits(this.deviation) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(9, this.deviation);
        }
        if (this.tally != 0) {
            output.writeInt32(10, this.tally);
        }
        if (this.width != 0) {
            output.writeInt32(11, this.width);
        }
        if (Double.doubleToLongBits(this.median) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(12, this.median);
        }
        if (this.bins != 0) {
            output.writeInt32(13, this.bins);
        }
        if (Double.doubleToLongBits(this.skew) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(14, this.skew);
        }
        if (!this.unit.equals("")) {
            output.writeString(15, this.unit);
        }
        if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(16, this.ratio);
        }
        super.writeTo(output);
    }

    public Statistics reset() {
        this.label = "";
        this.mean = 0.0;
        this.variance = 0.0;
        this.count = 0L;
        this.minimum = 0.0;
        this.maximum = 0.0;
        this.total = 0L;
        this.deviation = 0.0;
        this.tally = 0;
        this.width = 0;
        this.median = 0.0;
        this.bins = 0;
        this.skew = 0.0;
        this.unit = "";
        this.ratio = 0.0;
        // Clears the cached size so the next query recounts from the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public Statistics mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Each pass reads one tag; scalars read twice keep the last value, and fields never
            // seen keep their current values.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.label = input.readString();
                    break;
                // 25 = 3 << 3 | 1, field 3 as a fixed 64-bit double. An entry for field 2 matches
                // no case and goes to the default branch.
                case 25:
                    this.mean = input.readDouble();
                    break;
                case 33:
                    this.variance = input.readDouble();
                    break;
                case 40:
                    this.count = input.readInt64();
                    break;
                case 49:
                    this.minimum = input.readDouble();
                    break;
                case 57:
                    this.maximum = input.readDouble();
                    break;
                // 64 = 8 << 3 | 0, so total is read as a varint.
                case 64:
                    this.total = input.readInt64();
                    break;
                case 73:
                    this.deviation = input.readDouble();
                    break;
                case 80:
                    this.tally = input.readInt32();
                    break;
                case 88:
                    this.width = input.readInt32();
                    break;
                case 97:
                    this.median = input.readDouble();
                    break;
                case 104:
                    this.bins = input.readInt32();
                    break;
                case 113:
                    this.skew = input.readDouble();
                    break;
                case 122:
                    this.unit = input.readString();
                    break;
                // 129 is field 16 with wire type 1, arriving as a two-byte tag varint.
                case 129:
                    this.ratio = input.readDouble();
                    break;
                // Unlisted tags go to WireFormatNano.parseUnknownField, and a false result ends parsing with the fields read
                // so far.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
