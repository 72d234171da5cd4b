/*
 * Base job step for profile builder procedures: its execute does nothing, and it offers helpers
 * that validate and fill in job variables. setDbNotAvailableFlag turns a TRUE/FALSE job variable
 * into the m_dbTargetAvailable field, which is read back through isDbTargetAvailable.
 * setSubComponentNameIfNotSet fills in a default gold image entity name when a profile name and a
 * listed data content mode are present but no name is set. getValidComponentName builds a display
 * name of at most 64 characters from a profile name and a content mode.
 */
package oracle.sysman.db.provisioning.model.dp.func.common;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderConstants;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

/**
 * Base compute step for profile builder procedures.
 */
public abstract class ProfileBuilderAbstractComputeStep extends DbProvCommonComputeStep
{
  
  public static final String OPEN_MODE         = "open_mode";
  
  public static final String DATABASE_ROLE     = "database_role";
  
  
  /**
   * Stays false until setDbNotAvailableFlag or setDbTargetAvailable assigns it.
   */
  private boolean m_dbTargetAvailable    = false;

  @Override
  public Object execute() throws ProcedureException
  {
    // Returns null without doing any work; the shared logic sits in the helpers below.
    return null;
  }
  
  /**
   * @throws ProcedureException
   */
  public void setDbNotAvailableFlag(String DB_TARGET_AVAILABLE) throws ProcedureException
  {
    // The argument is the name of the job variable to read, not the value itself.
    String dbTargetNotAvailable = getVariableValueAsString(DB_TARGET_AVAILABLE);
    
    writeDebugMsgToJobLog("================================================================\n");
    // Accepted values are null, empty, or TRUE/FALSE in any case; anything else, for example
    // 'yes', fails the step.
    if(dbTargetNotAvailable != null && !dbTargetNotAvailable.isEmpty()
        && !Boolean.FALSE.toString().equalsIgnoreCase(dbTargetNotAvailable)
        && !Boolean.TRUE.toString().equalsIgnoreCase(dbTargetNotAvailable))
    {
      writeErrMsgToJobLog("Unsupported value of DB_TARGET_AVAILABLE.\n"
          + "The Value of DB_TARGET_AVAILABLE has to be either TRUE or FALSE");
      throw new ProcedureException("Unsupported values of DB_TARGET_AVAILABLE.\n"
          + "The Value of DB_TARGET_AVAILABLE has to be either TRUE or FALSE");
    }
    
    // Only FALSE marks the target as unavailable; TRUE, null and empty all count as available.
    if(Boolean.FALSE.toString().equalsIgnoreCase(dbTargetNotAvailable))
    {
      setDbTargetAvailable(false);
      writeDebugMsgToJobLog("\t\tDatabase target not available\n");
    }
    else
    {
      setDbTargetAvailable(true);
      writeDebugMsgToJobLog("\t\tDatabase target is available\n");
    }
    writeDebugMsgToJobLog("================================================================\n");
  }
  
  
  /**
   * 
   * @throws ProcedureException
   */
  public void setSubComponentNameIfNotSet(String dataGoldImageEntityNameKey) throws ProcedureException
  {
    // The argument is the name of the variable holding the entity name; the other two names are
    // fixed.
    String dataGoldImageEntityName = getVariableValueAsString(dataGoldImageEntityNameKey);
    String profileName = getVariableValueAsString("PROFILE_NAME");
    String dataContentMode =  getVariableValueAsString("DATA_CONTENT_MODE");
    
    // Nothing is set unless both PROFILE_NAME and DATA_CONTENT_MODE are non-empty; each missing
    // case only writes a log line.
    if(profileName != null && !profileName.isEmpty())
    {
      if(dataContentMode != null && !dataContentMode.isEmpty())
      {
        writeDebugMsgToJobLog("================================================================\n");
        if(dataGoldImageEntityName == null || dataGoldImageEntityName.isEmpty())
        {
          try
          {
            // A mode not in DATA_CONTENT_MODES_LIST leaves the name unset, and the log line below
            // then shows it as null or empty.
            if(ProfileBuilderConstants.DATA_CONTENT_MODES_LIST.contains(dataContentMode))
            {
              dataGoldImageEntityName = DbProvCommonUtil.getDefaultInstanceWithTimestamp(dataContentMode);            
              // The value is written to the DATA_GOLD_IMAGE_ENTITY_NAME variable whatever key was
              // passed in; a locked variable becomes a ProcedureException without the original
              // cause.
              setVariableValue("DATA_GOLD_IMAGE_ENTITY_NAME",  dataGoldImageEntityName);
             }
          }
          catch (LockedVariableException lockVarExc)
          {
            throw new ProcedureException("Unable to set sub component name ");
          }
        }
        writeDebugMsgToJobLog("\t\tEntity Name: " +  dataGoldImageEntityName + "\n");
        writeDebugMsgToJobLog("================================================================\n");
      }
      else
      {
        writeDebugMsgToJobLog("\t\tData Content Mode is Empty.\n\n");
      }
    }
    else
    {
      writeDebugMsgToJobLog("\t\tProfile Name is Empty.\n\n");
    }
  }
  
  public void setDbTargetAvailable(boolean m_dbTargetAvailable)
  {
    this.m_dbTargetAvailable = m_dbTargetAvailable;
  }

  public boolean isDbTargetAvailable()
  {
    return m_dbTargetAvailable;
  }
  
  private String getValidComponentName(String profileName,String dataContentMode)
  {
    // Starts empty, so a mode with no matching branch gives a name that ends in ' - '.
    String dataContentModeDisplayString = "";
    

    if (dataContentMode.equals("EXPORT"))
    {
      dataContentModeDisplayString = "Schema Objects";
    }
    else if (dataContentMode.equals("RMAN"))
    {
      dataContentModeDisplayString = "RMAN Backup";
    }
    else if (dataContentMode.equals("DBCA_TEMPLATE"))
    {
      dataContentModeDisplayString = "Database Template";
    }  
    else if (dataContentMode.equals("THIN_PROVISIONING"))
    {
      dataContentModeDisplayString = "Database Snapshot";
    }
    else if (dataContentMode.equals("DNFS"))
    {
      dataContentModeDisplayString = "Database Image Backup for DNFS Clone";
    }
    else if (dataContentMode.equals("EXPORT"))
    {
      dataContentModeDisplayString = "Schema Definitions";
    }
    else if (dataContentMode.equals("DBCA_TEMPLATE"))
    {
      dataContentModeDisplayString = "Database Template";
    }  
    
    String compName = profileName + " - " + dataContentModeDisplayString;
    
    // When trimming, only the last 64 - 3 - D characters of the profile name are kept, where D is
    // the display string length: a 70-character profile with 'RMAN Backup' (11) gives len 84, the
    // substring from 20 keeps 50 characters, and 50 + 3 + 11 = 64.
    int len = compName.length();
    
    // Keep the name within 64 characters by trimming the start of the profile name
    if(len <= 64)
      return compName;
    else
      return profileName.substring(len - 64,profileName.length()) + " - " + dataContentModeDisplayString;
        
    
  }

}
