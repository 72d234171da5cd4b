package oracle.sysman.assistants.common.dbutil.jdbc;

/**
 * A script ended in the middle of a statement: the statement was never terminated by ";" or by
 * a "/" line, so it was not run.
 */
public class SQLNotTerminatedException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SQLNotTerminatedException(String message)
  {
    super(message);
  }
}
