/*
 * Decodes an Aztec symbol from a binarized image with ZXing's Detector and Decoder, trying the
 * unmirrored reading first and the mirrored one only if that fails. On success it reports each
 * corner point to an optional callback hint, then wraps the decoded text, raw bytes, bit count and
 * points in a Result, adding byte segments and error correction level only when the decoder
 * supplied them.
 */
package app.aztec;

import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

public final class AztecReader implements Reader {

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    // Same as passing no hints, so no point callback is invoked.
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, FormatException {
    NotFoundException notFoundException = null;
    FormatException formatException = null;
    // One detector over the black matrix serves both attempts; getBlackMatrix can itself throw
    // NotFoundException before either attempt starts.
    Detector detector = new Detector(image.getBlackMatrix());

    DecoderResult decoderResult = null;
    ResultPoint[] points = null;
    try {
      AztecDetectorResult result = detector.detect(false);
      points = result.getPoints();
      decoderResult = (new Decoder()).decode(result);
    } catch (FormatException e) {
      formatException = e;
    } catch (NotFoundException e) {
      notFoundException = e;
    }

    // Retry with the mirrored symbol when the first attempt failed
    if (decoderResult == null) {
      try {
        AztecDetectorResult result = detector.detect(true);
        points = result.getPoints();
        decoderResult = (new Decoder()).decode(result);
      } catch (FormatException | NotFoundException e) {
        // When both attempts fail, the first attempt's FormatException is thrown if there was one,
        // then its NotFoundException, and only otherwise the mirrored attempt's own exception.
        if (formatException != null) {
          throw formatException;
        }
        if (notFoundException != null) {
          throw notFoundException;
        }
        throw e;
      }
    }

    if (hints != null) {
      ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        // points is non-null here, because decoderResult can only be set after a detect call has
        // succeeded.
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    // Stamped with the current wall-clock time at the moment the result is built.
    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(),
        decoderResult.getNumBits(),
        points,
        BarcodeFormat.AZTEC,
        System.currentTimeMillis());

    List<byte[]> byteSegments = decoderResult.getByteSegments();
    // Callers must treat both metadata entries as optional, since each is added only when present.
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  /**
   * Does nothing.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
