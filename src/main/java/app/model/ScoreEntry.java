/*
 * Holds a score, a level, a label and a note and converts them to and from protobuf bytes with the
 * nano runtime. Only score is always written. The other three are skipped at zero or empty under
 * the same tests in the size and write passes, and mergeFrom reads the four tags back.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ScoreEntry extends MessageNano {

    public int score;
    public int level;
    public String label;
    public String note;

    public ScoreEntry() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // score is counted unconditionally, so score = 0 costs two bytes and a negative score
        // eleven.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.score);
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        // label and note must not be null, or equals throws NullPointerException.
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (!this.note.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.note);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Uses the same order and conditions as computeSerializedSize so the two stay consistent.
        output.writeInt32(1, this.score);
        if (this.level != 0) {
            output.writeInt32(2, this.level);
        }
        if (!this.label.equals("")) {
            output.writeString(3, this.label);
        }
        if (!this.note.equals("")) {
            output.writeString(4, this.note);
        }
        super.writeTo(output);
    }

    public ScoreEntry reset() {
        this.score = 0;
        this.level = 0;
        this.label = "";
        this.note = "";
        // Invalidates the cached size.
        cachedSize = -1;
        return this;
    }

    @Override
    public ScoreEntry mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 = 1 << 3 | 0, field 1 as a varint. A score sent under another wire type hits
                // the default branch and leaves score unchanged.
                case 8:
                    this.score = input.readInt32();
                    break;
                case 16:
                    // Fields absent from the input keep their current values; a field sent twice
                    // keeps the last one.
                    this.level = input.readInt32();
                    break;
                case 26:
                    this.label = input.readString();
                    break;
                case 34:
                    this.note = input.readString();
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
