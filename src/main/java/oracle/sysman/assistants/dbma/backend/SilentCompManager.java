package oracle.sysman.assistants.dbma.backend;

import oracle.ops.mgmt.trace.Trace;

/**
 * Upgrades a database without a user interface: validates, runs the steps, and reports each
 * step and message through the message handler.
 */
public class SilentCompManager extends CompManager
{
  public SilentCompManager(String oracleHome, CmdLineArgs cmdArgs)
  {
    super(oracleHome, cmdArgs);
  }

  protected void performOperation()
  {
    if (!validate())
    {
      setExitStatus(1);
      return;
    }
    if (!setUpForOperation())
    {
      setExitStatus(1);
      return;
    }
    boolean ok = executeSteps(this);
    Trace.out("SilentCompManager: upgrade " + (ok ? "succeeded" : "failed"));
    if (!ok && getExitStatus() == 0)
    {
      setExitStatus(1);
    }
  }

  public void setOperationName(String name)
  {
    getMessageHandler().showMessage(name);
  }

  public void setOperationMessage(String msg)
  {
    getMessageHandler().showMessage(msg);
  }
}
