package oracle.sysman.emo.util.dbrefresh;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * This is a utility class used for the de-coupling of the EMCLI implementation for the Database Refresh.
 */
public final class EMCLIUtil
{
  private static final Logger s_log = Logger.getLogger(EMCLIUtil.class);
  
  /**
   * Private default Constructor 
   */
  private EMCLIUtil()
  {    
  }
  
  /**
   * Submit a Deployment Procedure on the OMS
   * 
   * @param requiredProperties List of properties for the deployment procedure in key=<variable> value=<scalarValue> or 
   *                          <listValue> format
   * @param dpName name of the deployment procedure to run
   * @param dpInstanceName optional instance name of the procedure
   * @return instance guid
   * @throws Exception
   */
  public static String submitDP(Connection repConn, String dpName, String dpInstanceName,
      Map<String, Object> requiredProperties) throws Exception  
  {
    // Check input parameters 
    if((repConn==null) || (null == requiredProperties) || (true == requiredProperties.isEmpty()))
    {
      // A null connection, a null map or an empty map submits nothing and yields null rather than
      // an exception.
      return null; 
    }
    
    // The procedure lookup and submission both go through the same manager obtained from this
    // connection.
    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
    Procedure dbProc = procMgr.getLatestProcedureByName(dpName);
    ProcedureConfiguration cdp = procMgr.createProcedureConfiguration(dbProc);
    // Get the ConfigData. Fill this object with the supplied variables
    ConfigData configData = cdp.getConfigData();
    
    // Iteration order is that of the supplied map, so with a HashMap the variables are written in
    // no fixed order; each key is written once.
    Set<String> keys = requiredProperties.keySet();
    
    try
    {
      // Write all the variables to the cdp
      for (String key : keys)
      {
        Object o = requiredProperties.get(key);
        if(o==null)
        {
          // Null values are skipped, leaving the variable at whatever the configuration already
          // holds.
          continue;
        }
        
        // Only String and List values are written; a value of any other type is silently ignored.
        if(o instanceof String)
        {
          writeScalarVariableValue(configData, key, (String)requiredProperties.get(key));
        }
        else if(o instanceof List)
        {
          // The list is assumed to hold Strings; a list with other element types fails with a
          // ClassCastException inside the list writer.
          writeListVariableValue(configData, key, (List<String>)requiredProperties.get(key));
        }
      }

      // A blank instance name counts as absent, so "   " falls back to the submission without a
      // name.
      String executionGuid = null;
      // submit the deployment procedure
      if(dpInstanceName!=null&&!dpInstanceName.trim().equals(""))
      {
        executionGuid = procMgr.submitProcedure(cdp,dpInstanceName);
      }
      else
      {
        executionGuid = procMgr.submitProcedure(cdp);      
      }
      return executionGuid;
      
    }
    catch (Exception e)
    {
      // Rethrown unchanged, so callers see the original exception from writing or submitting.
      throw e;
    }
  }
  

  /**
   * Obtain ConfigData for provided instance guid
   * 
   * @param repConn
   * @param instanceGuid
   * @return the ConfigData, NULL if no configuration is found
   * @throws Exception
   */
  public static ConfigData getConfigDataForInstanceGuid(Connection repConn, String instanceGuid)
      throws Exception
  {
    // Either argument null yields null without touching the repository.
    if(repConn == null || instanceGuid == null)
      return null;
    
    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
    // A guid with no stored configuration yields null rather than an exception.
    ProcedureConfiguration dbProc = procMgr.getConfiguration(instanceGuid);
    
    if(dbProc == null)
      return null;
    
    return dbProc.getConfigData();    
  }
  
  /**
   * Provides updated DP instance name from DP execution guid
   * 
   * @param repConn
   * @param instanceGuid
   * @return new instance name updated in repository, NULL if no configuration is found
   * @throws Exception
   */
  public static String getNameForInstanceGuid(Connection repConn, String instanceGuid)
  throws Exception
  {
    // Same null handling as the ConfigData lookup: null input or an unknown guid yields null.
    if(repConn == null || instanceGuid == null)
      return null;

    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
    ProcedureConfiguration dbProc = procMgr.getConfiguration(instanceGuid);
    
    if(dbProc == null)
      return null;

    // Returns the name as currently stored in the repository, which may differ from the name given
    // at submission.
    return dbProc.getName();
  }
  
  /**
   * Writes only into an existing variable whose value is already a ScalarValue; an unknown name or
   * a null value leaves the configuration unchanged, and a non-scalar value throws
   * ClassCastException.
   */
  private static void writeScalarVariableValue(ConfigData configData, String varName, String value)
      throws Exception
  {
    if (configData != null)
    {
      Variable variable = configData.getVar(varName);
      if (variable != null)
      {
        try
        {
          if (((ScalarValue) variable.getValue()) != null)
          {
            ((ScalarValue) variable.getValue()).setActualValue(value);
          }
        }
        catch (Exception e)
        {
          throw e;
        }
      }
    }
  }  
  
  /**
   * Replaces the whole value of an existing variable with a new list; unknown names are ignored.
   * Empty and null entries are dropped, so ["a", "", null, "b"] stores two elements. A null data
   * or list argument throws NullPointerException.
   */
  private static void writeListVariableValue(ConfigData data, String varName, List<String> value) throws Exception
  {
    try
    {
      if (data.getVar(varName) != null)
      {
        // The connection comes from the current execution context, not from the one passed to
        // submitDP, so this must run where that context is set.
        Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
        ProcedureConfigurationManager pcm = ProcedureManagerFactory
            .instance(repConn).getConfigurationManager();
        ListValue tempValue = pcm.createListValue();
        ScalarValue scalarValue = null;
        Iterator<String> iter = value.iterator();
        String curr = null;
        while(iter.hasNext())
        {
          curr = iter.next();
          if(curr != null && !curr.equals(""))
          {
            scalarValue = pcm.createScalarValue();
            scalarValue.setActualValue(curr);
            // Add to the list
            tempValue.add(scalarValue);
          }
        }
        // Add the list of elements into the listvalue
        data.getVar(varName).setValue(tempValue);
      }
    }
    catch (Exception e)
    {
      throw e;
    }    
  }
  
  /**
   * Get a request instance name seen by users
   * 
   * @param dpInstanceName the DP name
   * @return String the EM instance name with suffix
   */
  public static String getRequestInstance(String dpInstanceName)
  {
    // The name is followed by a space and then " - ", giving two spaces before the dash, e.g.
    // "Refresh  - Mon Jan 05 2015 10:30:00 PST".
    StringBuffer suffix = new StringBuffer(dpInstanceName+" ");
    // Locale.ENGLISH keeps day and month names stable regardless of the server locale; the zone is
    // the JVM default.
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss z", Locale.ENGLISH);
    suffix.append(" - ");
    suffix.append(dateFormat.format(new Date()));
    
    return suffix.toString();    
  }
}
