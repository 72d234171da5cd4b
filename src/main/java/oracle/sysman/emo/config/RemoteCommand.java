package oracle.sysman.emo.config;

import oracle.sysman.emo.config.dbconfig.ExecuteRemoteSQL;
import oracle.sysman.emo.config.dbconfig.ExecuteRemoteSRVCTL;

/**
 * The kinds of remote command: SQL statements run through SQL*Plus as SYSDBA, and srvctl command
 * lines. Each run takes a fresh executor, so the constants can be used from several threads.
 */
public enum RemoteCommand
{
  SQL
  {
    protected RemoteCommandExecutor newExecutor()
    {
      return new ExecuteRemoteSQL();
    }
  },
  SRVCTL
  {
    protected RemoteCommandExecutor newExecutor()
    {
      return new ExecuteRemoteSRVCTL();
    }
  };

  protected abstract RemoteCommandExecutor newExecutor();

  /**
   * Runs the commands of info (its target, credentials and command list) on the target's host.
   */
  public RemoteCommandStatus execute(CommandInfo info) throws Exception
  {
    return newExecutor().execute(info);
  }
}
