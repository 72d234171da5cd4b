package oracle.sysman.emo.perf.hist;

/**
 * A value that was measured at a point in time.
 */
public interface TimestampedData extends Timestamped
{
  /**
   * @return the measured value (the latest one, for data holding several)
   */
  public double getValue();
}
