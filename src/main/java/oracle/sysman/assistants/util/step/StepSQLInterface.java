package oracle.sysman.assistants.util.step;

import java.io.IOException;

import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;

/**
 * The SQL operations the steps of an assistant run against the database they work on.
 */
public interface StepSQLInterface
{
  /** shutdown modes */
  int SHUTDOWN_NORMAL = 0;
  int SHUTDOWN_IMMEDIATE = 1;
  int SHUTDOWN_ABORT = 2;
  int SHUTDOWN_TRANSACTIONAL = 3;

  void connect(String user, String password, String role) throws SQLFatalErrorException, IOException, InterruptedException;

  /**
   * The first column of every row of the query.
   */
  String[] executeQuery(String query) throws SQLFatalErrorException, InterruptedException;

  /**
   * Runs one SQL statement (DDL or DML).
   */
  void executeSql(String sql) throws SQLFatalErrorException, IOException, InterruptedException;

  /**
   * Shuts the instance down (SHUTDOWN_NORMAL, SHUTDOWN_IMMEDIATE, SHUTDOWN_ABORT or
   * SHUTDOWN_TRANSACTIONAL).
   */
  void shutdown(int mode) throws SQLFatalErrorException, IOException, InterruptedException;

  /**
   * Starts the instance: "nomount", "mount" or "open" (null), optionally with a parameter file.
   */
  void startup(String mode, String pfile) throws SQLFatalErrorException, IOException, InterruptedException;

  /**
   * Logs off.
   */
  void done() throws IOException;
}
