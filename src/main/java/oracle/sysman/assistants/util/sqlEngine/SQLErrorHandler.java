package oracle.sysman.assistants.util.sqlEngine;

import java.util.Hashtable;

/**
 * Decides what a SQLEngine does with a SQL error. Errors are matched by their code ("ORA-00942"):
 * codes in getFatalErrors stop the engine, codes in getIgnorableErrors are passed over; any other
 * error goes to handleError, which returns true to go on and false to stop. Either table may be
 * null. The engine also reports the statements of a script it runs (handleSubStep(file,
 * statement)) and, at the end of the script, whether every statement succeeded.
 */
public interface SQLErrorHandler
{
  Hashtable getIgnorableErrors();

  Hashtable getFatalErrors();

  /**
   * @return true to go on, false to stop with SQLFatalErrorException.
   */
  boolean handleError(String error);

  /**
   * Several error lines of one statement (e.g. the compilation errors of a PL/SQL unit).
   * @return true to go on, false to stop with SQLFatalErrorException.
   */
  boolean handleError(String[] errors);

  void handleSubStep(String fileName, String statement);

  void handleSubStep(boolean succeeded);
}
