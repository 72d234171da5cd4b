/*
 * Marks an invalid task, carrying only a message that is handed to SQLTuningException.
 */
package oracle.sysman.emo.perf.bean.sqlt;

public class InvalidTaskException extends SQLTuningException
{
  public InvalidTaskException(String message)
  {
    super(message);
  }
}
