package oracle.sysman.assistants.common.dbutil;

/**
 * Told about each statement a script engine has run, so a job can report its progress.
 */
public interface ProgressListener
{
  /**
   * @param filename The script the statement was read from (null for a statement run directly).
   * @param statement The statement text as it was run.
   */
  void statementExecuted(String filename, String statement);
}
