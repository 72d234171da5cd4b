package oracle.sysman.emInternalSDK.db.conn;

import java.sql.SQLException;

/**
 * Exception thrown when a query results no rows.
 *
 */
public class InvalidResultSetException extends SQLException
{
  public InvalidResultSetException()
  {
    // Because it extends SQLException, callers that only catch SQLException also catch this.
    this("ResultSet is empty");
  }

  public InvalidResultSetException(String message)
  {
    super(message);
  }
}
