package app.aztec;

import java.util.List;
import java.util.Map;

import app.zxing.BarcodeFormat;
import app.zxing.BinaryBitmap;
import app.zxing.DecodeHintType;
import app.zxing.FormatException;
import app.zxing.NotFoundException;
import app.zxing.Reader;
import app.zxing.Result;
import app.zxing.ResultMetadataType;
import app.zxing.ResultPoint;
import app.zxing.ResultPointCallback;

import app.aztec.decoder.Decoder;
import app.aztec.detector.Detector;
import app.zxing.common.DecoderResult;

/**
 * Decodes the symbol as detected and, if that fails, the mirrored symbol; an error from the first
 * attempt is preferred over one from the second.
 */
public final class AztecReader implements Reader {

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, FormatException {
    NotFoundException notFoundException = null;
    FormatException formatException = null;
    Detector detector = new Detector(image.getBlackMatrix());

    DecoderResult decoderResult = null;
    ResultPoint[] points = null;
    try {
      AztecResult result = detector.detect(false);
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
        AztecResult result = detector.detect(true);
        points = result.getPoints();
        decoderResult = (new Decoder()).decode(result);
      } catch (FormatException | NotFoundException e) {
        // A FormatException (symbol found but not decodable) is reported before a
        // NotFoundException from the same first attempt.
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
        // points comes from the attempt that produced decoderResult, so callbacks see the corners
        // of the decoded symbol.
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(),
        decoderResult.getNumBits(),
        points,
        BarcodeFormat.AZTEC,
        System.currentTimeMillis());

    // Metadata is attached only when the decoder produced it; absent keys mean the value is
    // unknown.
    List<byte[]> byteSegments = decoderResult.getByteSegments();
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
