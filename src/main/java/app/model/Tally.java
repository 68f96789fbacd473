/*
 * Holds an amount, a limit, a caption and a remark and moves them between objects and protobuf
 * bytes via the nano runtime. amount is written even at zero. limit, caption and remark are
 * omitted at their defaults by matching tests in computeSerializedSize and writeTo, and mergeFrom
 * decodes the four tags back.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Tally extends MessageNano {

    public int amount;
    public int limit;
    public String caption;
    public String remark;

    public Tally() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // amount = 0 still costs two bytes; a negative amount costs eleven because it is
        // sign-extended to ten varint bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.amount);
        if (this.limit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.limit);
        }
        // caption and remark must not be null, since equals would throw NullPointerException.
        if (!this.caption.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.caption);
        }
        if (!this.remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.remark);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Order and conditions match computeSerializedSize, keeping written length equal to
        // counted size.
        output.writeInt32(1, this.amount);
        if (this.limit != 0) {
            output.writeInt32(2, this.limit);
        }
        if (!this.caption.equals("")) {
            output.writeString(3, this.caption);
        }
        if (!this.remark.equals("")) {
            output.writeString(4, this.remark);
        }
        super.writeTo(output);
    }

    public Tally reset() {
        this.amount = 0;
        this.limit = 0;
        this.caption = "";
        this.remark = "";
        // Drops any cached size so it is recounted.
        cachedSize = -1;
        return this;
    }

    @Override
    public Tally mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input.
                case 0:
                    return this;
                case 8:
                    this.amount = input.readInt32();
                    break;
                case 16:
                    this.limit = input.readInt32();
                    break;
                // 26 and 34 are fields 3 and 4 with wire type 2, length-delimited strings.
                case 26:
                    this.caption = input.readString();
                    break;
                case 34:
                    this.remark = input.readString();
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
