/*
 * Carries the state shared by one config job command: the command manager, the job's command
 * parameters and a separate map of values computed during the run. The parameter map is the one
 * handed to the constructor, so setJobCmdParam and setJobCmdParamObject change the caller's map,
 * while the context map starts empty for each instance. It also turns a target name and type into
 * a credential reference through the manager, and fills in the target name on credential-set
 * references.
 */
package oracle.sysman.emo.config;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;

import org.apache.log4j.Category;

/**
 * This class stores the config context.
 */
public class ConfigContext
{
  private static final Category s_log =
    Category.getInstance(ConfigContext.class);

  public static final String STATUS_SUCCESS = "SUCCESS";
  public static final String STATUS_WARN = "WARNING";
  public static final String STATUS_FAILED = "FAILED";

  HashMap              m_contextMap = null;    // Internally computed values and constants
  HashMap              m_commandParams  = null; // Job Command Params
  CommandManager       m_cmdManager = null;     // Job Manager

  public ConfigContext(CommandManager manager, HashMap commandParameters)
  {
    m_commandParams  = commandParameters;
    m_cmdManager = manager;
    m_contextMap = new HashMap();
  }

  public CommandManager getCommandManager()
  {
    return m_cmdManager;
  }

  public HashMap getCommandParameters()
  {
    return m_commandParams;
  }

  public String getJobCmdParam (String name) {
    // Casts to String, so a non-String value stored through setJobCmdParamObject makes this throw
    // ClassCastException; an absent key returns null.
    return (String)m_commandParams.get(name);
  }
  public Object getJobCmdParamObject (String name) {
    return m_commandParams.get(name);
  }
  public void setJobCmdParam(String name, String value)
  {
    m_commandParams.put(name, value);
  }
  public void setJobCmdParamObject(String name, Object value)
  {
    m_commandParams.put(name, value);
  }

  // Store objects and primitives in the context.
  public void setContextObject(String name, Object value)
  {
    m_contextMap.put(name, value);
  }
  public Object getContextObject(String name)
  {
    return m_contextMap.get(name);
  }


  public EMCredentialReference getCredentialReference(String credsUsage, String targetName, String targetType)
      throws SQLException, CredentialException
  {

    // Wraps the name and type in a JobTarget because the manager looks credentials up by Target.
    Target target = new JobTarget(targetName, targetType);
    return m_cmdManager.getCredentialReference(credsUsage, target);
  }


  public void populateCredSetDetails(EMCredentialReference  credsRef, Target target)
  {
    // Null arguments are only logged: the method returns without changing anything and does not
    // throw.
    if (credsRef == null || target == null)
    {
      s_log.error("EM credentials reference/Target Name is empty.");
    }
    else
    {
      // Only credential-set references get the target name; other reference types are left
      // untouched, and a failure while setting it is logged rather than thrown.
      if (credsRef.getCredReferenceType() ==  EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
      {
        try {
          EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) credsRef;
          credSet.setTargetName(target.getName());
        } catch (Exception e) {
          s_log.error("Failed to populate EM credentials reference with Target Name.",e);
        }
      }
    }
  }

}
