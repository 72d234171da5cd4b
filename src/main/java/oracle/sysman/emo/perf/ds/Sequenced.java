package oracle.sysman.emo.perf.ds;

/**
 * Something with a position in a sequence, such as a snapshot with its snapshot id, which orders
 * it among the others in addition to (or instead of) its time.
 */
public interface Sequenced
{
  /**
   * @return the sequence number of this instance
   */
  public long getSequenceNumber();
}
