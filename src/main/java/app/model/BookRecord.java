/*
 * Holds six book fields and converts them to and from the protobuf wire format through the nano
 * runtime. computeSerializedSize and writeTo walk the fields in the same order and under the same
 * conditions, so the byte count one predicts is exactly what the other emits. mergeFrom reads the
 * tags back into the same fields. Five fields are written even at their defaults, and only summary
 * is omitted when empty.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class BookRecord extends MessageNano {

    public String title;
    public String author;
    public int year;
    public long timestamp;
    public String summary;
    public String link;

    public BookRecord() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Title, author and link are counted even when empty, so each costs at least two bytes:
        // one tag byte and a zero length byte.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.author);
        // A negative year is sign-extended to a ten-byte varint, so year = -1 adds 11 bytes here
        // rather than 2.
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.year);
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp);
        // summary must not be null, because equals would throw NullPointerException. The same test
        // guards the write below, and both must change together or the written bytes stop matching
        // the computed size.
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.summary);
        }
        size += CodedOutputByteBufferNano.computeStringSize(6, this.link);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeString(1, this.title);
        output.writeString(2, this.author);
        output.writeInt32(3, this.year);
        output.writeInt64(4, this.timestamp);
        if (!this.summary.equals("")) {
            output.writeString(5, this.summary);
        }
        output.writeString(6, this.link);
        super.writeTo(output);
    }

    public BookRecord reset() {
        this.title = "";
        this.author = "";
        this.year = 0;
        this.timestamp = 0L;
        this.summary = "";
        this.link = "";
        // Marks the cached serialized size as not yet computed, so the next size query recounts.
        cachedSize = -1;
        return this;
    }

    @Override
    public BookRecord mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag packs the field number and wire type as (number << 3) | type. For example, 10
            // is field 1 length-delimited and 24 is field 3 as a varint.
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of the input, which ends the loop with whatever
                // fields were read.
                case 0:
                    return this;
                // Fields absent from the input keep their current values, and a field seen twice
                // keeps the last value read.
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.author = input.readString();
                    break;
                case 24:
                    this.year = input.readInt32();
                    break;
                case 32:
                    this.timestamp = input.readInt64();
                    break;
                case 42:
                    this.summary = input.readString();
                    break;
                case 50:
                    this.link = input.readString();
                    break;
                default:
                    // Unlisted tags go to WireFormatNano.parseUnknownField, and parsing stops early when it returns false.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
