/*
 * Carries an index, a size, a name, a label and an optional nested Coordinates in the protobuf
 * wire format. Only index is written unconditionally; zero, empty and null values are left out.
 * computeSerializedSize must run before writeTo, because the nested message's length prefix comes
 * from the size cached during that pass. mergeFrom fills the fields back in from tags, creating
 * the Coordinates on demand.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Container extends MessageNano {

    public int index;
    public int size;
    public String name;
    public Coordinates coords;
    public String label;

    public Container() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        // The local size shadows the size field, so every read of the field in this method goes
        // through this.size.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.index);
        // An all-default Container still costs two bytes, because field 1 is written even when
        // index is 0.
        if (this.size != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.size);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        // computeMessageSize counts the nested message plus its tag and length prefix, and
        // refreshes the nested cached size that writeMessage later reads. After coords changes,
        // this pass has to run before writeTo.
        if (this.coords != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.coords);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.label);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.index);
        if (this.size != 0) {
            output.writeInt32(2, this.size);
        }
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        if (this.coords != null) {
            output.writeMessage(4, this.coords);
        }
        if (!this.label.equals("")) {
            output.writeString(5, this.label);
        }
        super.writeTo(output);
    }

    public Container reset() {
        this.index = 0;
        this.size = 0;
        this.name = "";
        // reset drops the nested Coordinates instead of clearing it, so the next write omits field
        // 4 entirely.
        this.coords = null;
        this.label = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public Container mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.index = input.readInt32();
                    break;
                case 16:
                    this.size = input.readInt32();
                    break;
                case 26:
                    this.name = input.readString();
                    break;
                case 34: {
                    // A repeated field 4 merges into the existing Coordinates, so a later copy
                    // overrides only the fields it carries.
                    if (this.coords == null) {
                        this.coords = new Coordinates();
                    }
                    input.readMessage(this.coords);
                    break;
                }
                case 42:
                    this.label = input.readString();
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
