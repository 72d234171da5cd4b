package oracle.sysman.assistants.util.asm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.asm.ASMInstanceNotExistException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.engine.Context;
import oracle.sysman.assistants.rconfig.engine.Instance;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.assistants.util.sqlEngine.SQLPlusEngine;

/**
 * The ASM instance an assistant works with (one cached at a time): its state, a SQL connection
 * to it, the ASM instances of the cluster nodes, and their registration with a management agent.
 */
public class ASMInstance
{
  /** validateASM: the instance is configured but has no parameter file (not enabled). */
  public static final int ASM_NOT_ENABLED = 2;
  /** validateASM: the instance runs. */
  public static final int ASM_RUNNING = 4;
  /** validateASM: the instance is configured but does not run. */
  public static final int ASM_NOT_RUNNING = 8;

  private static ASMInstance s_instance;

  private final Context m_context;
  private SQLEngine m_sqlEngine;
  private final List<String[]> m_detected = new ArrayList<String[]>();

  private ASMInstance(Context context)
  {
    m_context = context;
  }

  /**
   * The cached ASM instance, built from the context on first use (after destroy).
   */
  public static synchronized ASMInstance getInstance(Context context)
  {
    if (s_instance == null)
    {
      s_instance = new ASMInstance(context);
    }
    return s_instance;
  }

  /**
   * Drops the cached ASM instance (and its SQL connection).
   */
  public static synchronized void destroy()
  {
    if (s_instance != null && s_instance.m_sqlEngine != null)
    {
      try
      {
        s_instance.m_sqlEngine.done();
      }
      catch (IOException e)
      {
        Trace.out("ASMInstance: " + e.getMessage());
      }
    }
    s_instance = null;
  }

  private Instance instance()
  {
    return m_context.getInstance();
  }

  public String getSID()
  {
    return instance().getName();
  }

  public String getOracleHome()
  {
    return instance().getOraHome().getHome();
  }

  /**
   * The state of the ASM instance: ASM_RUNNING, ASM_NOT_RUNNING or ASM_NOT_ENABLED.
   *
   * @throws ASMInstanceNotExistException when no such ASM instance is configured
   */
  public int validateASM() throws ASMInstanceNotExistException
  {
    String sid = getSID();
    String home = getOracleHome();
    if (sid == null || home == null || !new File(home).isDirectory())
    {
      throw new ASMInstanceNotExistException("The ASM instance " + sid + " does not exist");
    }
    if (isProcessRunning(sid))
    {
      return ASM_RUNNING;
    }
    String dbs = home + File.separator + (OsUtilsBase.isWindows() ? "database" : "dbs") + File.separator;
    boolean hasParamFile = new File(dbs + "spfile" + sid + ".ora").exists() || new File(dbs + "init" + sid + ".ora").exists();
    if (!hasParamFile && OsUtilsBase.getOsUtils().getOracleHome(sid) == null)
    {
      return ASM_NOT_ENABLED;
    }
    return ASM_NOT_RUNNING;
  }

  private static boolean isProcessRunning(String sid)
  {
    if (OsUtilsBase.isWindows())
    {
      return false;
    }
    try
    {
      String out = OsUtilsBase.getOsUtils().execProgNReturnOutput(new String[] { "ps", "-eo", "args" }, null);
      for (String line : out.split("\\r?\\n"))
      {
        if (line.trim().equals("asm_pmon_" + sid))
        {
          return true;
        }
      }
    }
    catch (IOException e)
    {
      Trace.out("ASMInstance: " + e.getMessage());
    }
    return false;
  }

  /**
   * A SQL connection to the ASM instance, as SYSASM (SYSDBA before 11g) with the password the
   * context holds, through operating system authentication when it holds none.
   */
  public synchronized SQLEngine getSQLEngine() throws SQLFatalErrorException, IOException, InterruptedException
  {
    if (m_sqlEngine == null)
    {
      OracleHome home = new OracleHome(getOracleHome());
      SQLPlusEngine engine = new SQLPlusEngine(getSID(), home);
      CommonAttributes attrs = m_context.getCommonAttributes();
      String password = attrs.getPassword(CommonAttributes.SYSDBA_USER_NAME);
      String role = home.getVersion() != null && home.getVersion().compareTo("11") >= 0 ? "SYSASM" : "SYSDBA";
      if (password == null)
      {
        engine.connect("", "", role);
      }
      else
      {
        engine.connect(CommonAttributes.SYSDBA_USER_NAME, password, role);
      }
      m_sqlEngine = engine;
    }
    return m_sqlEngine;
  }

  /**
   * Finds the ASM instances of the cluster nodes (srvctl status asm) and remembers them for the
   * registration.
   */
  public void detectASMInstance() throws IOException
  {
    m_detected.clear();
    String[] nodes = m_context.getCommonAttributes().getOPSAttributes().getNodeNames();
    String gridHome = HAUtils.getInstance().getHASHome();
    String home = gridHome != null ? gridHome : getOracleHome();
    for (int i = 0; i < nodes.length; i++)
    {
      HAUtils.ToolOutput o = HAUtils.runTool(home, "srvctl", "status", "asm", "-n", nodes[i]);
      String sid = null;
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\+ASM\\d*)").matcher(o.out);
      if (m.find())
      {
        sid = m.group(1);
      }
      if (sid == null)
      {
        sid = "+ASM" + (i + 1);
      }
      m_detected.add(new String[] { nodes[i], sid });
      Trace.out("ASMInstance: ASM instance " + sid + " on " + nodes[i]);
    }
  }

  /**
   * The ASM instances found by detectASMInstance: { node, SID } pairs.
   */
  public List<String[]> getDetectedInstances()
  {
    return m_detected;
  }

  /**
   * Has the management agent of agentHome monitor the detected ASM instances, through the
   * Enterprise Manager configuration assistant of the ASM home (emca -config centralAgent asm
   * -cluster).
   */
  public void registerWithCentralAgent(String agentHome) throws Exception
  {
    oracle.sysman.emcp.ParamsManager.reset();
    oracle.sysman.emcp.ParamsManager.setFlag("-config", true);
    oracle.sysman.emcp.ParamsManager.setFlag("centralAgent", true);
    oracle.sysman.emcp.ParamsManager.setFlag("asm", true);
    oracle.sysman.emcp.ParamsManager.setFlag("-cluster", true);
    oracle.sysman.emcp.ParamsManager.setParam("ASM_OH", getOracleHome());
    oracle.sysman.emcp.ParamsManager.setParam("ASM_USER_NAME", "ASMSNMP");
    String pwd = m_context.getCommonAttributes().getPassword(CommonAttributes.SYSDBA_USER_NAME);
    if (pwd != null)
    {
      oracle.sysman.emcp.ParamsManager.setParam("ASM_USER_PWD", pwd);
    }
    oracle.sysman.emcp.ParamsManager.setParam("ASM_USER_ROLE", "SYSDBA");
    oracle.sysman.emcp.ParamsManager.setParam("CENTRAL_AGT_HOME", agentHome);
    String[] nodes = new String[m_detected.size()];
    String[] sids = new String[m_detected.size()];
    for (int i = 0; i < nodes.length; i++)
    {
      nodes[i] = m_detected.get(i)[0];
      sids[i] = m_detected.get(i)[1];
    }
    oracle.sysman.emcp.ParamsManager.setNodeList(nodes, sids);
    new oracle.sysman.emcp.EMConfig(getOracleHome()).perform();
  }
}
