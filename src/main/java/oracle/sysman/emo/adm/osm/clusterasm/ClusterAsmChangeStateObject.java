package oracle.sysman.emo.adm.osm.clusterasm;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.osm.OsmChangeStateObject;

/**
 * This class has all the setters/getters that help in collecting the form
 * data entered by the user and wrapping it in a JSP. It also helps in
 * creating the script for the Change State operation
 * (Startup/Shutdown) of ASM instances in a cluster.
 */
public class ClusterAsmChangeStateObject extends OsmChangeStateObject
{

  private boolean m_operationOnAll;
  private SpecifyInstancesDataSource m_specifyInstancesDS;
  private ArrayList<String> m_nodeNames;
  private String m_clusterHome;
  private boolean m_showHideOption;

  /**
   * Retrieves the NLS string for the section header in the Specify
   * Credentials page.
   * 
   * @return the NLS string.
   */
  @Override
  public String getSpecifyCredentialsHeader()
  {

    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), 
        getLocale());
    
    return getCommonHeader() + rb.getString("CASM_CREDENTIALS_HEADER");
    
  }

  /**
   * Retrieves the NLS string for the section description in the Specify
   * Credentials page.
   * 
   * @return the NLS string.
   */
  @Override
  public String getSpecifyCredentialsDescription()
  {

    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), 
        getLocale());
    
    return rb.getString("CASM_SPECIFY_CREDENTIALS_DESC");
    
  }

  /**
   * Retrieves the EMCredsSegmentBean for the Credential Bean to be displayed
   * on the Specify Credentials page.
   * 
   * @return the EMCredsSegmentBean instance.
   */
  @Override
  public EMCredsSegmentBean getHostCredsBean(HttpServletRequest request)
    throws EMCredentialException
  {

    // Stored in the inherited field so later reads of m_hostCredsBean see the cluster-specific
    // instruction.
    m_hostCredsBean = super.getHostCredsBean(request);
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), 
        getLocale());  
    m_hostCredsBean.setInstruction(rb.getString("SPECIFY_CLUSTER_CREDENTIALS_DESC"));
    
    return m_hostCredsBean;
    
  }

  /**
   * Retrieves the DataSource for the table used to display the ASM 
   * instances in the Specify Instances page.
   * 
   * @return the SpecifyInstancesDataSource instance.
   */
  public SpecifyInstancesDataSource getSpecifyInstancesDS()
  {

    if (m_specifyInstancesDS == null)
      m_specifyInstancesDS = new SpecifyInstancesDataSource();
    return m_specifyInstancesDS;
    
  }

  /**
   * Retrieves the current system time as a "last updated" time to be
   * displayed on the page.
   * 
   * @return the last updated time.
   */
  public String getLastUpdatedTime()
  {
    
    Date d = new Date();
    // Medium date with full time, in the user's locale.
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
      DateFormat.FULL, getLocale());
    ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
        getLocale());
    MessageFormat mf = new MessageFormat(rb.getString("DATA_RETRIEVED"), 
        getLocale());
    String[] s = {df.format(d)};

    return mf.format(s);
    
  }

  /**
   * Creates the script for the Change State (Startup/Shutdown)
   * operation.
   * 
   * @param isScheduled not used.
   * 
   * @return the generated script.
   */
  @Override
  public String createSQLPlusScript(boolean isScheduled)
  {

    StringBuffer script = createCommonSQLPlusScript();
    
    addChangeStateCommand(script);
        
    return script.toString();
    
  }

  /**
   * Creates the common part of the script for the Change State operation:
   * the import statement and the environment setup.
   * 
   * @return the StringBuffer containing the common part of the generated
   * script.
   */
  @Override
  public StringBuffer createCommonSQLPlusScript()
  {

    StringBuffer script = new StringBuffer();
    
    // Import statements.
    script.append("require \"db/db_common.pl\";\n");

    // Setup the ORACLE_HOME and ORACLE_SID.
    script.append("my $oracle_home = " + quotePerlString(m_clusterHome) + ";\n");
    // SID is left empty; srvctl commands do not need a single instance SID.
    script.append("my $oracle_sid = \"\";\n");
    script.append("set_env_var($oracle_home, $oracle_sid);\n");
    script.append("\n");
    
    return script;
    
  }

  /**
   * Appends the srvctl commands that start or stop the ASM instances,
   * either on all nodes at once or node by node.
   * 
   * @param script the StringBuffer where the commands are appended.
   */
  protected void addChangeStateCommand(StringBuffer script)
  {
    String action = "start".equals(getToState()) ? "start" : "stop";
    String srvctl = "";
    // Any OS name containing "WINDOW" (case-insensitive) gets backslash paths.
    if (m_targetOS != null && m_targetOS.length() > 0 && (m_targetOS.toUpperCase(Locale.US).indexOf("WINDOW") >= 0))
    {
      srvctl = m_clusterHome + "\\bin\\srvctl";
    }
    else
    {
      srvctl = m_clusterHome + "/bin/srvctl";
    }
    
    if (m_operationOnAll && VersionUtil.compareVersion(m_osmVersion, "11.2.0.0") >= 0)
    {
      List<String> args = new ArrayList<String>();
      args.add(srvctl);
      args.add(action);
      args.add("asm");
      addAdvancedOptions(args);
      script.append(toPerlSystemCall(args));
    } 
    else 
    {
      // With no node names and no all-node path, no command is appended and the script only sets
      // up the environment.
      if (m_nodeNames != null) 
      {
        for (String nodeName : m_nodeNames) 
        {
          List<String> args = new ArrayList<String>();
          args.add(srvctl);
          args.add(action);
          args.add("asm");
          args.add("-n");
          args.add(nodeName);
          addAdvancedOptions(args);
          script.append(toPerlSystemCall(args));
        }
      }
    }
  }

  /**
   * "-o mode" is split into two arguments so the mode is passed as its own argv element; e.g. "-o
   * MOUNT" gives "-o", "MOUNT". Anything else, such as "-f", is one argument.
   */
  private void addAdvancedOptions(List<String> args)
  {
    String options = getAdvancedOptions();
    if (options.startsWith("-o "))
    {
      args.add("-o");
      args.add(options.substring(3));
    }
    else if (options.length() > 0)
    {
      args.add(options);
    }
  }

  /**
   * Builds system('a', 'b', ...) with each argument quoted, so no shell splitting occurs; a
   * nonzero exit aborts the script with -1.
   */
  private static String toPerlSystemCall(List<String> args)
  {
    StringBuffer call = new StringBuffer("system(");
    for (int i = 0; i < args.size(); i++)
    {
      if (i > 0)
        call.append(", ");
      call.append(quotePerlString(args.get(i)));
    }
    call.append(")==0 or exit -1;\n");
    return call.toString();
  }

  /**
   * Single-quoted Perl literal: backslashes are doubled first, then quotes escaped, so the escape
   * added for a quote is not doubled. A null becomes the text 'null'.
   */
  private static String quotePerlString(String value)
  {
    String text = String.valueOf(value);
    return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
  }

  /**
   * Default modes (OPEN for startup, NORMAL for shutdown) add no option; force takes precedence
   * over any shutdown mode.
   */
  private String getAdvancedOptions() 
  {
    if (getToStartState()) 
    {
      // Startup ASM
      if (m_startupMode != null && !"OPEN".equals(m_startupMode))
        return "-o " + m_startupMode;
    } else 
    {
      if (isForce())
        return "-f";
      if (m_shutdownMode != null && !"NORMAL".equals(m_shutdownMode)) {
        return "-o " + m_shutdownMode;
      }
    }
    return "";
  }

  /**
   * Retrieves the progress description for the ASM instance(s) that will be
   * started up/shutdown.
   * 
   * @return the progress description.
   */
  @Override
  public String getProgressDescription()
  {

    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), 
        getLocale());
    
    if (m_specifyInstancesDS != null)
    {
      ArrayList<String> instanceNames = m_specifyInstancesDS.getInstanceNames(m_operationOnAll);
      if (instanceNames != null)
      {
        String names = ClusterAsmUtil.convertToString(instanceNames, ",");
        Object[] args = {names};
        String id = "start".equals(getToState()) ?
          (isOperationOnAll() ? "CASM_STARTUP_ALL_ACTIVITY" : "CASM_STARTUP_ACTIVITY") :
          (isOperationOnAll() ? "CASM_SHUTDOWN_ALL_ACTIVITY" : "CASM_SHUTDOWN_ACTIVITY");
        MessageFormat msgFmt = new MessageFormat(rb.getString(id), getLocale());
        return msgFmt.format(args);        
      }
    }

    return "";
    
  }
  
  /**
   * Reset method to reset all the attributes of this object.
   */
  @Override
  public void resetAttributes()
  {
    
    super.resetAttributes();
    m_specifyInstancesDS = null;
    // Restores the defaults that getAdvancedOptions treats as needing no option.
    m_startupMode = "OPEN";
    m_shutdownMode = "NORMAL";
    setForce(false);
    
  }

  /**
   * Indicates whether the start/shutdown operation should be done on
   * all nodes or only on selected nodes.
   * 
   * @return True if the startup/shutdown should be done on all nodes
   * 
   */
  public boolean isOperationOnAll()
  {
    
    return m_operationOnAll;
    
  }

  /**
   * Sets the flag indicating whether the start/shutdown operation should be done
   * on all nodes or only on selected nodes.
   * 
   * @param onAll
   */
  public void setOperationOnAll(boolean onAll) 
  {
    
    m_operationOnAll = onAll;
    
  }

  
  public ArrayList<String> getNodeNames() 
  {
    
    return m_nodeNames;
    
  }

  public void setNodeNames(ArrayList<String> nodeNames) 
  {
    
    m_nodeNames = nodeNames;
    
  }

  public String getClusterHome()
  {
    
    return m_clusterHome;
    
  }

  public void setClusterHome(String home) 
  {
    
    m_clusterHome = processDir(home);
    
  }
  
  public boolean getShowHideOption()
  {
    
    return m_showHideOption;
    
  }

  /**
   * Sets the show or hide option for the ASM instances list based on the 
   * value of the query parameter "event" in the request.
   * 
   * @param pageInfo is used to get the value of the query parameter "event".
   */
  public void setShowHideOption(PageInfo pageInfo) 
  {
    
    m_showHideOption = "show".equals(pageInfo.getServletRequest().getParameter("event"));
    
  }
  

  /**
   * Indicates whether the requested state is startup.
   */
  @Override
  public boolean getToStartState() 
  {
    
    return "start".equals(getToState());
    
  }

  /**
   * Indicates whether the requested state is shutdown.
   */
  @Override
  public boolean getToStopState() 
  {
    
    // Any state other than "start" counts as shutdown.
    return !getToStartState();
    
  }
  
  @Override
  public boolean getIsForce()
  {
    
    return isForce();
    
  }
  
  @Override
  public boolean getIsNoForce()
  {
    
    return !isForce();
    
  }

  public boolean getShowForceOption()
  {
    
    return getToStopState() && VersionUtil.compareVersion(m_osmVersion, "11.2.0.0")>=0;
    
  }

  /**
   * Strips one trailing separator so "/bin/srvctl" appends cleanly; a null name would throw.
   */
  private String processDir(String dirName)
  {
    
    if(dirName.endsWith("\\") || dirName.endsWith("/"))
      dirName = dirName.substring(0, dirName.length() - 1);
    return dirName;
    
  }

}
