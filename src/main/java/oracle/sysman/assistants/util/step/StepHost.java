package oracle.sysman.assistants.util.step;

import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.attributes.CommonAttributes;

/**
 * What an assistant gives the steps it runs: the Oracle home, where logs go, the shared
 * attributes, the SQL engine of the database, the user's messages and the progress.
 */
public interface StepHost
{
  String getOracleHome();

  String getLoggingFolder();

  CommonAttributes getCommonAttributes();

  StepSQLInterface getStepSQLInterface();

  MessageHandler getMessageHandler();

  /**
   * Adds units of work done to the progress.
   */
  void progress(int unit);
}
