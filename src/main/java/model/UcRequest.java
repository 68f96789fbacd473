/*
 * Serialises and parses a two-string request in the protobuf nano format. The size and write
 * methods both skip an empty string, so an empty session or language is absent on the wire and
 * reads back as "" after reset.
 */
package model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request of command 30211 (UcTask): the login session and the display language.
 */
public final class UcRequest extends MessageNano {

    /**
     * Never null after construction, because the size and write paths call equals on it.
     */
    public String session;
    public String language;

    public UcRequest() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.session.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.session);
        }
        if (!this.language.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.language);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.session.equals("")) {
            output.writeString(1, this.session);
        }
        if (!this.language.equals("")) {
            output.writeString(2, this.language);
        }
        super.writeTo(output);
    }

    /**
     * Also sets cachedSize to -1, so a later size query is computed from the new values.
     */
    public UcRequest reset() {
        this.session = "";
        this.language = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public UcRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.session = input.readString();
                    break;
                // Tag 18 is field 2 with wire type 2 (2<<3|2), the language string. Tag 10 is
                // field 1, the session.
                case 18:
                    this.language = input.readString();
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
