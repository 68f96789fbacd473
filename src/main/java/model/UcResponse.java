/*
 * Serialises and parses the command reply in the protobuf nano format: three scalar fields and an
 * optional nested AccountInfo message. A null info is left off the wire, and reset sets info to
 * null, so callers must check it before use. mergeFrom merges a nested message into the existing
 * info instead of replacing it.
 */
package model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import app.model.AccountInfo;

/**
 * Reply of command 30211: status 1 means success and info holds the account; otherwise code and
 * message say why.
 */
public final class UcResponse extends MessageNano {

    public int status;
    public int code;
    public String message;
    /**
     * Field 4, optional. It stays null unless a field-4 tag is read.
     */
    public AccountInfo info;

    public UcResponse() {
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
        if (this.info != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.info);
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
        if (this.info != null) {
            output.writeMessage(4, this.info);
        }
        super.writeTo(output);
    }

    public UcResponse reset() {
        this.status = 0;
        this.code = 0;
        this.message = "";
        this.info = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public UcResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 26 are fields 1 to 3: 1<<3|0 and 2<<3|0 for the two varints, and
                // 3<<3|2 for the string.
                case 8:
                    this.status = input.readInt32();
                    break;
                case 16:
                    this.code = input.readInt32();
                    break;
                case 26:
                    this.message = input.readString();
                    break;
                case 34:
                    // A repeated field-4 occurrence merges into the same AccountInfo object. Later
                    // data therefore overwrites only the fields it carries, as protobuf merging
                    // does for a singular message.
                    if (this.info == null) {
                        this.info = new AccountInfo();
                    }
                    input.readMessage(this.info);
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
