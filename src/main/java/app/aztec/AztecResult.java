/*
 * Extends ZXing's DetectorResult with three values fixed at construction, namely whether the
 * symbol is compact, its data block count and its layer count, which are exposed only through
 * getters.
 */
package app.aztec;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecResult extends DetectorResult {

  private final boolean compact;
  private final int datablocks;
  private final int layers;

  public AztecResult(BitMatrix bits, ResultPoint[] points, boolean compact, int datablocks, int layers) {
      super(bits, points);
    this.compact = compact;
    this.datablocks = datablocks;
    this.layers = layers;
  }

  public int getLayers() {
    return layers;
  }

  public int getDatablocks() {
    return datablocks;
  }

  public boolean isCompact() {
    return compact;
  }

}
