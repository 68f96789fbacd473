/*
 * Serialises and parses the order-query request in the protobuf nano wire format.
 * computeSerializedSize and writeTo walk the same six fields in field-number order, and each skips
 * any field left at its default ("" or 0), so the two methods must change together. mergeFrom
 * reads tags until the input ends and fills the matching field. reset puts every field back to its
 * default, and the constructor calls it so no string field starts out null.
 */
package model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request of the order queries 30212 (open), 30213 (limit) and 30214 (history): a page given by
 * index and size, and a date range in keyword (from) and sort (to).
 */
public final class OrderQueryRequest extends MessageNano {

    /**
     * Field 1. The string fields must never be null, because the size and write methods call
     * equals on each of them.
     */
    public String session;
    public int index;
    public int size;
    public String keyword;
    public String sort;
    public String language;

    public OrderQueryRequest() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        // The local size shadows the field size, which is why the field is read as this.size
        // below. Each field that writeTo will write is added here, so a default value costs no
        // bytes: for example, a size left at 0 adds nothing.
        int size = super.computeSerializedSize();
        if (!this.session.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.session);
        }
        if (this.index != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
        }
        if (this.size != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.size);
        }
        if (!this.keyword.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.keyword);
        }
        if (!this.sort.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.sort);
        }
        if (!this.language.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.language);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.session.equals("")) {
            output.writeString(1, this.session);
        }
        if (this.index != 0) {
            output.writeInt32(2, this.index);
        }
        if (this.size != 0) {
            output.writeInt32(3, this.size);
        }
        if (!this.keyword.equals("")) {
            output.writeString(4, this.keyword);
        }
        if (!this.sort.equals("")) {
            output.writeString(5, this.sort);
        }
        if (!this.language.equals("")) {
            output.writeString(6, this.language);
        }
        // The base class writes after the fields, just as computeSerializedSize starts from the
        // base size.
        super.writeTo(output);
    }

    public OrderQueryRequest reset() {
        this.session = "";
        this.index = 0;
        this.size = 0;
        this.keyword = "";
        this.sort = "";
        this.language = "";
        // A cachedSize of -1 marks the serialized size as unknown, so the next size query
        // recomputes it from the new values.
        cachedSize = -1;
        return this;
    }

    @Override
    public OrderQueryRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits, plus the wire type. Tag 10 is
            // field 1 as a length-delimited string (1<<3|2), and tag 16 is field 2 as a varint
            // (2<<3|0). Tag 24 is field 3, and tags 34, 42 and 50 are fields 4 to 6 as strings.
            // Tag 0 means the input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.session = input.readString();
                    break;
                case 16:
                    this.index = input.readInt32();
                    break;
                case 24:
                    this.size = input.readInt32();
                    break;
                case 34:
                    this.keyword = input.readString();
                    break;
                case 42:
                    this.sort = input.readString();
                    break;
                case 50:
                    this.language = input.readString();
                    break;
                default:
                    // An unknown field is skipped. parseUnknownField returns false on an end-group
                    // tag, and that also ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
