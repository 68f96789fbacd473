/*
 * Protocol buffer message for the nano runtime holding twelve double account figures, numbered 1
 * to 12 in field order. computeSerializedSize and writeTo both skip each field whose bits equal
 * +0.0 and must agree field by field; mergeFrom reads tags until the input ends and skips those it
 * does not know; reset zeroes every field. Because mergeFrom only overwrites the fields it meets,
 * merging a second message keeps each value the first one set unless the second carries that
 * field.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The trading account figures of command 30211 (UcResponse.info). Zero fields are left off the
 * wire, so an account with nothing in it encodes to no bytes.
 */
public final class AccountInfo extends MessageNano {

    /**
     * Field 1; the fields below take numbers 2 to 12 in the order they are declared, all as 64-bit
     * doubles.
     */
    public double balance;
    public double credit;
    public double equity;
    public double margin;
    public double usedMargin;
    public double freeMargin;
    public double availableMargin;
    public double availableFunds;
    public double marginRate;
    public double totalFloating;
    public double floatProfitLoss;
    public double dynamicBalance;

    /**
     * Calling reset here starts every field at 0.0 and cachedSize at -1, the state of an empty
     * message.
     */
    public AccountInfo() {
        reset();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Comparing raw bits, not with ==, treats -0.0 as non-zero, so a balance of -0.0 is still
        // counted and written; NaN is counted too. Each field present costs 9 bytes, one tag byte
        // plus eight for the double, so an account with all twelve set encodes to 108 bytes.
        if (Double.doubleToLongBits(this.balance) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(1, this.balance);
        }
        if (Double.doubleToLongBits(this.credit) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.credit);
        }
        if (Double.doubleToLongBits(this.equity) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(3, this.equity);
        }
        if (Double.doubleToLongBits(this.margin) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(4, this.margin);
        }
        if (Double.doubleToLongBits(this.usedMargin) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(5, this.usedMargin);
        }
        if (Double.doubleToLongBits(this.freeMargin) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(6, this.freeMargin);
        }
        if (Double.doubleToLongBits(this.availableMargin) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(7, this.availableMargin);
        }
        if (Double.doubleToLongBits(this.availableFunds) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(8, this.availableFunds);
        }
        if (Double.doubleToLongBits(this.marginRate) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(9, this.marginRate);
        }
        if (Double.doubleToLongBits(this.totalFloating) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(10, this.totalFloating);
        }
        if (Double.doubleToLongBits(this.floatProfitLoss) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(11, this.floatProfitLoss);
        }
        if (Double.doubleToLongBits(this.dynamicBalance) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(12, this.dynamicBalance);
        }
        // MessageNano.getSerializedSize stores this result in cachedSize, which reset sets back to
        // -1.
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Must write exactly the fields computeSerializedSize counted, with the same checks, in
        // ascending field order, or output sized from that count will not match what is written.
        if (Double.doubleToLongBits(this.balance) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(1, this.balance);
        }
        if (Double.doubleToLongBits(this.credit) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(2, this.credit);
        }
        if (Double.doubleToLongBits(this.equity) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(3, this.equity);
        }
        if (Double.doubleToLongBits(this.margin) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(4, this.margin);
        }
        if (Double.doubleToLongBits(this.usedMargin) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(5, this.usedMargin);
        }
        if (Double.doubleToLongBits(this.freeMargin) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(6, this.freeMargin);
        }
        if (Double.doubleToLongBits(this.availableMargin) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(7, this.availableMargin);
        }
        if (Double.doubleToLongBits(this.availableFunds) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(8, this.availableFunds);
        }
        if (Double.doubleToLongBits(this.marginRate) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(9, this.marginRate);
        }
        if (Double.doubleToLongBits(this.totalFloating) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(10, this.totalFloating);
        }
        if (Double.doubleToLongBits(this.floatProfitLoss) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(11, this.floatProfitLoss);
        }
        if (Double.doubleToLongBits(this.dynamicBalance) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(12, this.dynamicBalance);
        }
        super.writeTo(output);
    }

    /**
     * Returns this so a reused message can be cleared and merged in one expression.
     */
    public AccountInfo reset() {
        this.balance = 0.0;
        this.credit = 0.0;
        this.equity = 0.0;
        this.margin = 0.0;
        this.usedMargin = 0.0;
        this.freeMargin = 0.0;
        this.availableMargin = 0.0;
        this.availableFunds = 0.0;
        this.marginRate = 0.0;
        this.totalFloating = 0.0;
        this.floatProfitLoss = 0.0;
        this.dynamicBalance = 0.0;
        // -1 marks the cached size as unknown, so the next size request computes it again from the
        // zeroed fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public AccountInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Each pass reads one tag and one value; fields may come in any order and a repeated field
        // simply overwrites the earlier value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 when the input has no bytes left, the normal end of the message.
                case 0:
                    return this;
                // Tag 9 is field 1 shifted left three bits with wire type 1 (64-bit) added: (1 <<
                // 3) | 1. Each next field adds 8, giving 17 for field 2 up to 97 for field 12.
                case 9:
                    this.balance = input.readDouble();
                    break;
                case 17:
                    this.credit = input.readDouble();
                    break;
                case 25:
                    this.equity = input.readDouble();
                    break;
                case 33:
                    this.margin = input.readDouble();
                    break;
                case 41:
                    this.usedMargin = input.readDouble();
                    break;
                case 49:
                    this.freeMargin = input.readDouble();
                    break;
                case 57:
                    this.availableMargin = input.readDouble();
                    break;
                case 65:
                    this.availableFunds = input.readDouble();
                    break;
                case 73:
                    this.marginRate = input.readDouble();
                    break;
                case 81:
                    this.totalFloating = input.readDouble();
                    break;
                case 89:
                    this.floatProfitLoss = input.readDouble();
                    break;
                case 97:
                    this.dynamicBalance = input.readDouble();
                    break;
                // Any other tag, including a known field number sent with another wire type, is
                // skipped by parseUnknownField; it returns false only on an end-group tag, which
                // ends this message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
