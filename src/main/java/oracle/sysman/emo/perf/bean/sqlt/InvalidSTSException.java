/*
 * Marks an invalid STS condition, carrying only a message passed to SQLTuningException.
 */
package oracle.sysman.emo.perf.bean.sqlt;

public class InvalidSTSException extends SQLTuningException
{
  public InvalidSTSException(String message)
  {
    super(message);
  }
}
