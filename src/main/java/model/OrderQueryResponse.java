/*
 * Serialises and parses the order-query reply in the protobuf nano format: three scalar fields and
 * a repeated field of Statistics messages. The size and write methods skip default scalars and
 * null array elements. mergeFrom appends parsed items to the array already held instead of
 * replacing it. reset restores the defaults, with an empty array rather than null.
 */
package model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import app.model.Statistics;

/**
 * Reply of the order queries: status 1 means success and items holds one Statistics per order.
 */
public final class OrderQueryResponse extends MessageNano {

    public int status;
    public int code;
    public String message;
    /**
     * Field 4, repeated. After reset it is an empty array, not null, and null entries are skipped
     * when writing.
     */
    public Statistics[] items;

    public OrderQueryResponse() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
        }
        // Each non-null element adds its own tag, length prefix and body, so an empty array adds
        // nothing.
        if (this.items != null) {
            for (Statistics element : this.items) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.status != 0) {
            output.writeInt32(1, this.status);
        }
        if (this.code != 0) {
            output.writeInt32(2, this.code);
        }
        if (!this.message.equals("")) {
            output.writeString(3, this.message);
        }
        if (this.items != null) {
            for (Statistics element : this.items) {
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        super.writeTo(output);
    }

    public OrderQueryResponse reset() {
        this.status = 0;
        this.code = 0;
        this.message = "";
        this.items = Statistics.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public OrderQueryResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.status = input.readInt32();
                    break;
                case 16:
                    this.code = input.readInt32();
                    break;
                case 26:
                    this.message = input.readString();
                    break;
                case 34: {
                    // Tag 34 is field 4, length-delimited. getRepeatedFieldArrayLength counts the
                    // run of consecutive field-4 tags, starting with the one just read, and
                    // rewinds the input, so the whole run is read in one pass.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Items already held are kept. With 2 items held and a run of 3, newArray has
                    // 5 slots: the first 2 are copied and slots 2 to 4 are filled from the input.
                    int i = this.items == null ? 0 : this.items.length;
                    Statistics[] newArray = new Statistics[i + length];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    // Each element except the last reads its body and then the next tag, which is
                    // the following field-4 tag. The last element is read after the loop, so the
                    // tag that follows the run is left for the switch's next readTag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Statistics();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element: its tag was read by the loop above or by the switch.
                    newArray[i] = new Statistics();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
