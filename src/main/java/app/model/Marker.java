/*
 * Holds a rank, a depth and two strings and moves them between objects and protobuf bytes with the
 * nano runtime. Only rank is written unconditionally; the other three are dropped at zero or
 * empty, with the same tests in computeSerializedSize and writeTo so the two agree. mergeFrom
 * reads the four tags back and hands others to the library.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Marker extends MessageNano {

    public int rank;
    public int depth;
    public String tag;
    public String body;

    public Marker() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // rank = 0 still costs two bytes, and a negative rank costs eleven because it is
        // sign-extended to ten varint bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.rank);
        if (this.depth != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.depth);
        }
        // tag and body must not be null, because equals would throw NullPointerException.
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.tag);
        }
        if (!this.body.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.body);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.rank);
        if (this.depth != 0) {
            output.writeInt32(2, this.depth);
        }
        if (!this.tag.equals("")) {
            output.writeString(3, this.tag);
        }
        if (!this.body.equals("")) {
            output.writeString(4, this.body);
        }
        super.writeTo(output);
    }

    public Marker reset() {
        this.rank = 0;
        this.depth = 0;
        this.tag = "";
        this.body = "";
        // Invalidates any cached size so the next query recounts.
        cachedSize = -1;
        return this;
    }

    @Override
    public Marker mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // The local tag shadows the tag field, so the case for field 3 has to keep the this.
            // prefix to reach the string.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.rank = input.readInt32();
                    break;
                case 16:
                    this.depth = input.readInt32();
                    break;
                // 26 = 3 << 3 | 2, field 3 length-delimited; 34 is field 4 the same way.
                case 26:
                    this.tag = input.readString();
                    break;
                case 34:
                    this.body = input.readString();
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
