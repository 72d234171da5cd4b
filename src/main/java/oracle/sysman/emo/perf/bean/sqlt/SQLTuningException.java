package oracle.sysman.emo.perf.bean.sqlt;

/**
 * transfer exception message
 */
public class SQLTuningException extends Exception
{
  /**
   * constructor
   * @param lob the exception message
   */
  public SQLTuningException(String lob)
  {
    super(lob);
  }
}
