package oracle.sysman.assistants.util.sqlEngine;

/**
 * A SQL error the engine could not go on after: a connection failure, an error listed as fatal,
 * or an error the SQLErrorHandler (or its absence) did not accept. The message is the database's
 * error text.
 */
public class SQLFatalErrorException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SQLFatalErrorException(String message)
  {
    super(message);
  }

  public SQLFatalErrorException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
