package oracle.sysman.emo.perf.bean.sql;

/**
 * Signals a failure of an operation on the SQL response time baseline (resetting the baseline,
 * removing a statement from it).
 */
public class ResponseException extends Exception
{
  public ResponseException(String message)
  {
    super(message);
  }

  public ResponseException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
