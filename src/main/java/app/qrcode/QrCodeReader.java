package app.qrcode;

import java.util.List;
import java.util.Map;

import k9.e_2;

import p8.a_2;
import p8.c_2;
import p8.f_2;
import p8.i_2;
import p8.k_2;
import p8.m_2;
import p8.n;
import p8.o_2;

import t8.b_2;
import t8.g_2;

public class QrCodeReader implements k_2 {
    private static final o_2[] EMPTY_POINTS = new o_2[0];

    private final e_2 decoder = new e_2();

    /**
     * Locates and decodes a QR code in an image.
     */
    @Override
    public final m_2 b(c_2 image, Map hints)
            throws f_2, i_2 {

        t8.e_2 decoderResult;
        o_2[] points;
        // With the PURE_BARCODE hint the image is taken to hold only the code, so detection is
        // skipped and there are no corner points. A null hints map always takes the detector path.
        if (hints != null && hints.containsKey(p8.e_2.PURE_BARCODE)) {
            b_2 bits = sampleGrid(image.a());
            decoderResult = decoder.c(bits, hints);
            // A zero-length array has no elements to change, so one shared instance serves every
            // pure-mode result.
            points = EMPTY_POINTS;
        } else {
            g_2 detectorResult = new l9.c_2(image.a()).e(hints);
            decoderResult = decoder.c(detectorResult.a(), hints);
            points = detectorResult.b();
        }

        // Only a d() value of type k9.i_2 receives the points; in pure mode that is the empty
        // array.
        if (decoderResult.d() instanceof k9.i_2) {
            ((k9.i_2) decoderResult.d()).a(points);
        }

        m_2 result = new m_2(decoderResult.h(),
                decoderResult.e(),
                points,
                a_2.QR_CODE);
        // Byte segments and EC level are attached only when non-null; an absent key means no value
        // was produced.
        List byteSegments = decoderResult.a();
        if (byteSegments != null) {
            result.h(n.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.h(n.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Sequence and parity are always set together or not at all.
        if (decoderResult.i()) {
            result.h(n.STRUCTURED_APPEND_SEQUENCE, decoderResult.g());
            result.h(n.STRUCTURED_APPEND_PARITY, decoderResult.f());
        }
        return result;
    }


    @Override
    public void a() {
        // do nothing
    }

    /**
     * Takes one sample per module. Throws i_2 when no pixel is set, the bounds are empty or run
     * off the image, or the grid comes out non-square.
     */
    private static b_2 sampleGrid(b_2 image) throws i_2 {

        int[] topLeftOnBit = image.j();
        int[] bottomRightOnBit = image.f();
        if (topLeftOnBit == null || bottomRightOnBit == null) {
            throw i_2.a();
        }

        float moduleSize = computeModuleSize(topLeftOnBit, image);

        int top = topLeftOnBit[1];
        int bottom = bottomRightOnBit[1];
        int left = topLeftOnBit[0];
        int right = bottomRightOnBit[0];
        if (left >= right || top >= bottom) {
            throw i_2.a();
        }
        // Example: a box 84 high and 90 wide becomes 84 by 84. If the new right edge reaches the
        // image width, the read fails.
        if (bottom - top != right - left) {
            // Make the region square, using its height as the side length.
            right = left + (bottom - top);
            if (right >= image.k()) {
                throw i_2.a();
            }
        }

        // The +1 counts both edge pixels. Example: left 0, right 83, module 4.0 gives round(84 /
        // 4.0) = 21.
        int matrixWidth = Math.round((right - left + 1) / moduleSize);
        int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw i_2.a();
        }
        if (matrixHeight != matrixWidth) {
            // Only possibly decode square regions
            throw i_2.a();
        }

        // Push in the "border" by half the module width so that we start
        // sampling in the middle of the module.
        int nudge = (int) (moduleSize / 2.0f);
        top += nudge;
        left += nudge;

        // But careful that this does not sample off the edge
        // This is positive by how much the inner x loop below would be too large
        int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
        // Example: if the last sample column lands 1 px past right and nudge is 2, left moves back
        // by 1. An overshoot larger than the nudge cannot be absorbed.
        if (nudgedTooFarRight > 0) {
            if (nudgedTooFarRight > nudge) {
                // Neither way fits; abort
                throw i_2.a();
            }
            left -= nudgedTooFarRight;
        }
        // See logic above
        int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
        if (nudgedTooFarDown > 0) {
            if (nudgedTooFarDown > nudge) {
                // Neither way fits; abort
                throw i_2.a();
            }
            top -= nudgedTooFarDown;
        }

        // Now just read off the bits
        b_2 bits = new b_2(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            // Each offset is computed from y rather than added up step by step, so truncation
            // error does not build up across rows.
            int iOffset = top + (int) (y * moduleSize);
            for (int x = 0; x < matrixWidth; x++) {
                if (image.e(left + (int) (x * moduleSize), iOffset)) {
                    bits.m(x, y);
                }
            }
        }
        return bits;
    }

    /**
     * Steps one pixel right and down together from the top-left set pixel. It stops at the fifth
     * colour change, the first pixel after the 1:1:3:1:1 finder run of seven modules. Example: 21
     * steps gives 3.0 px per module.
     */
    private static float computeModuleSize(int[] topLeftOnBit, b_2 image) throws i_2 {
        // Walk diagonally from the top-left bit across the finder pattern to find the module size
        int height = image.h();
        int width = image.k();
        int x = topLeftOnBit[0];
        int y = topLeftOnBit[1];
        boolean inBlack = true;
        int transitions = 0;
        while (x < width && y < height) {
            if (inBlack != image.e(x, y)) {
                if (++transitions == 5) {
                    break;
                }
                inBlack = !inBlack;
            }
            x++;
            y++;
        }
        // Reaching either edge before the fifth change means no finder pattern fits, so the read
        // fails.
        if (x == width || y == height) {
            throw i_2.a();
        }
        return (x - topLeftOnBit[0]) / 7.0f;
    }
}
