package oracle.sysman.assistants.rconfig.engine;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;

/**
 * The ASM instance an rconfig step works with, as its ASMInfo element describes it.
 */
public class ASMInstance extends Instance
{
  public ASMInstance(String name, OraHome oraHome, Credentials credentials)
  {
    super(name, oraHome, "ASMInstance", credentials);
  }

  public static ASMInstance create(DatabaseInfo info, OraHome oraHome)
  {
    return new ASMInstance(info.getDbSid(), oraHome, DBInstance.sysdbaCredentials(info));
  }

  /**
   * Starts the ASM instance (and mounts its disk groups).
   */
  public void restartASM() throws Exception
  {
    Trace.out("ASMInstance: starting " + getName());
    getSQLEngine().startup(null, null);
  }
}
