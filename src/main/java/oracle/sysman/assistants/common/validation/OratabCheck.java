/*
 * Checks whether oratab entries for the target Oracle home can be written. When the context has no
 * nodes it checks the local host; otherwise it checks each named cluster node. Results accumulate
 * in the rs field, which validate replaces with a fresh set on each call, and the private helpers
 * add their messages to that field. A permission problem lowers the status to FAILED_WARNING, and
 * only an InstanceAccessException on the local path gives FAILED_FATAL. On Windows no success
 * messages are added, and the cluster permission message is not built.
 */
package oracle.sysman.assistants.common.validation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.rconfig.engine.Node;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.InstanceEntryManager;
import oracle.sysman.assistants.util.InstanceEntryManagerOPS;
import oracle.sysman.assistants.util.InstanceEntryManipulator;
import oracle.sysman.assistants.util.InstanceEntryManipulatorOPS;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * OratabCheck: This class represents oratab validation task class. 
 * If the validation fails, warning message is generated. 
 * The validation checks whether the oratab file is writable, either locally
 * or on each node of the cluster.
 */
public class OratabCheck extends ValidationTask
{
  private ValidationResultSet rs = new ValidationResultSet(this);
  /**
   * This bundle comes from the result set created by the field initializer and is kept after
   * validate replaces rs. checkRACOratab formats its message from it.
   */
  ResourceBundle msgBundle = rs.getMessageBundle();

  /**
   * validate mthod
   *
   * @param context contains the context
   * @return result
   */
  public ValidationResultSet validate(ConfigContext context)
  {
    Trace.out("Enter OratabCheck");
    // Replacing the field drops messages from any earlier call, so each run reports only its own
    // checks.
    rs = new ValidationResultSet(this);
    rs.setStatus("SUCCESS");

    rs.setValidationDescription(rs.getMessageBundle().getString("ORATAB_CHECK_SHORT"));

    String newOracleHome = context.getTargetHome();

    ArrayList nodeList = context.getNodeList();
    String userName = null;

      // Only the first user listed for the source database is considered.
      String[] userNames = context.getSourceDbInfo().getUsers();
      if(userNames != null && userNames.length != 0)
        userName = userNames[0];

    String password = null;
    String role = null;
    if(userName != null && !userName.trim().equals(""))
    {

      try
      {
        password = context.getSourceDbInfo().getPassword(userName);
        role = context.getSourceDbInfo().getRole(userName);
      }
      catch (InvalidConfigurationException e)
      {
        Trace.out("cannot get user credential");
        Trace.out(e.getMessage());
        Trace.out(e);
      }
    }

    // A missing or empty node list selects the single-host check; otherwise the cluster check runs
    // over every node.
    if(nodeList == null || nodeList.size() == 0)
      doEnvironmentCheck(newOracleHome);
    else
    {
      // for RAC
      String[] nodeNames = new String[nodeList.size()];
      for (int i = 0; i < nodeList.size(); i++)
        nodeNames[i] = ((Node)nodeList.get(i)).getNonQualifiedName();
      doClusterDbChecks(newOracleHome, nodeNames);
    }

    return rs;
  }
  
  private boolean doEnvironmentCheck(String newOracleHome)
  {
    // for environment (env)
    String msg = null;
    InstanceEntryManipulator instanceEntryObj = InstanceEntryManager.getInstanceEntryManipulator(newOracleHome);
    try
    {
      // A non-null string describes why the file cannot be written and becomes the warning
      // argument; null means the file is writable.
      msg = instanceEntryObj.checkWritePermission();
      if (msg != null)
      {
        Trace.out("env oratab checking failed: " + msg);
        String[] args = new String[1];
        args[0] = msg;
        rs.addValidationMsg("Warning", "ORATAB_CHECK_ERR", args);
        rs.setStatus("FAILED_WARNING");
      }
      else
      {   
    	if(!OsUtilsBase.isWindows())
          rs.addValidationMsg("Info", "ORATAB_CHECK_SUCCEED");
      }
    }
    catch (InstanceAccessException e)
    {
      Trace.out("cannot check db upgrade");
      Trace.out(e.getMessage());
      Trace.out(e);
      String[] args = new String[1];
      args[0] = e.getMessage();
      // Failing to reach the instance entries is fatal, unlike a plain permission problem, and the
      // method returns false.
      rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
      rs.setStatus("FAILED_FATAL");
      return false;
    }
    return true;
  }

  /**
   * doClusterDbChecks
   *
   * @param newOracleHome Oracle home to check
   * @param nodeNames     array of node names
   * @return true
   */
  public boolean doClusterDbChecks(String newOracleHome, String[] nodeNames)
  {
    // for RAC
    String msg = checkRACOratab(newOracleHome, nodeNames);
    // A null message covers two cases: every node passed, or the host is Windows, where no message
    // is built. Neither case changes the status.
    if (msg != null)
    {
      Trace.out("env oratab checking failed: " + msg);
      String[] args = new String[1];
      args[0] = msg;
      rs.addValidationMsg("Warning", "ORATAB_CHECK_RAC_ERR", args);
      rs.setStatus("FAILED_WARNING");
    }
    else
    {
	  if(!OsUtilsBase.isWindows())
        rs.addValidationMsg("Info", "ORATAB_CHECK_RAC_SUCCEED");
    }
    // Always returns true; callers read the outcome from rs.
    return true;
  }

  private String checkRACOratab(String newOracleHome, String[] m_nodeNames)
  {
    // for RAC
    String msg = null;
    InstanceEntryManipulatorOPS instanceEntryObjOPS =
        InstanceEntryManagerOPS.getInstanceEntryManipulator(newOracleHome, false);
    String nodes = null;
    // For example, nodes a, b and c, with b and c not writable, produce the list "b, c".
    for (int i = 0; i < m_nodeNames.length; i++)
    {
      // Each node is checked on its own so that the message can name every failing node, not only
      // the first.
      if (!instanceEntryObjOPS.checkWritePermission(m_nodeNames[i]))
      {
        if (nodes == null)
        {
          nodes = m_nodeNames[i];
        }
        else
        {
          nodes = nodes + ", " + m_nodeNames[i];
        }
      }
    }

    if (nodes != null)
    {
    	/* For windows no need to display the below record related as it does not applies for windows. */
    	if(!OsUtilsBase.isWindows())
        msg =  MessageFormat.format(msgBundle.getString("ORATAB_CHECK_NO_PERMISSION_ORATAB"), (Object[]) new String[]{nodes});
    }
    return msg;
  }
}
