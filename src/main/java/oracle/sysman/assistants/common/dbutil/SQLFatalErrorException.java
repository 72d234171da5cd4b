package oracle.sysman.assistants.common.dbutil;

import java.sql.SQLException;

/**
 * A SQL error that stops the script being run (WHENEVER SQLERROR EXIT in the script, or an error
 * of a statement the caller ran directly). The message holds the database error text, e.g.
 * "ORA-06598: insufficient INHERIT PRIVILEGES privilege".
 */
public class SQLFatalErrorException extends Exception
{
  private static final long serialVersionUID = 1L;

  public SQLFatalErrorException(String message)
  {
    super(message);
  }

  public SQLFatalErrorException(String message, SQLException cause)
  {
    super(message, cause);
  }
}
