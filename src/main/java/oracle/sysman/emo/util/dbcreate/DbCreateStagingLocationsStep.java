/*
 * Creates or deletes staging directories on the target host, with the action chosen by the `type`
 * given at construction ("create" or "delete"). `execute` acts only when the job parameter
 * `needSwlibStage` is "Y", which `DbCreatePrepareConfigData` sets. Locations come from the
 * constructor or, failing that, from the `stageLocationList` context object. Both actions first
 * resolve the host credential reference. Deletion also removes the template component's staged
 * files, which `stagedFileList` works out from the software-library file set. Each outcome is
 * written to the command output.
 */
package oracle.sysman.emo.util.dbcreate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Config step to create and delete staging locations.
 */

public class DbCreateStagingLocationsStep extends DBConfigStep
{
  
  /**
   * Selects the action; any value other than "create" or "delete" performs only the credential
   * lookup.
   */
  private String type;

  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbCreateStagingLocationsStep.class);

  private ResourceBundle m_configBundle = 
    ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",NLSUtil.getClientLocale());

  /**
   * Once loaded from the context, the locations stay on this instance for later `execute` calls.
   */
  private String[] locations;

  /**
   * The locations are taken from the context when `execute` runs.
   */
  public DbCreateStagingLocationsStep(String type)
  {
    this.type = type;
  }

  public DbCreateStagingLocationsStep(String type, String[] locations)
  {
    this.type = type;
    this.locations = locations;
  }
  
  @Override
  public int execute(ConfigContext i_configContext)
      throws ConfigException
  {
    s_log.debug("Entering method: execute in DbCreateStagingLocationsStep");
    int retVal = 0;
    String needSWLibStage = i_configContext.getJobCmdParam("needSwlibStage");
    // The value is trimmed and compared ignoring case, so " y " also enables staging.
    if( needSWLibStage != null && needSWLibStage.trim().compareToIgnoreCase("Y") == 0)
    {
      s_log.debug("Performing stageLocation operation");
      RemoteOperationResult res = null;
      if(locations == null)
      {
        // The preparing step stores this context object as a String array.
        locations = 
          (String[])i_configContext.getJobCmdParamObject("stageLocationList");
      }
      String targetHost = i_configContext.getJobCmdParam("targetHost");
      
      EMCredentialReference hostCredsRef = null;
      // Credential lookup failures are only logged; a null reference then produces the
      // missing-credentials message below.
      try
      {
         hostCredsRef = 
            i_configContext.getCredentialReference("target_host_creds", 
                                                   targetHost, 
                                                   "host");
      }
      catch(SQLException se)
      {
        s_log.error("Caught SQLException while fetching hostCredRef:"+se.getMessage());
      }
      catch(CredentialException ce)
      {
        s_log.error("Caught CredentialException while fetching hostCredRef:"+ce.getMessage());
      }

      if(hostCredsRef == null)
      {
        s_log.error("Unable to get host credential reference.");
        writeOutput(m_configBundle.getString("PRECHECK_MISSING_HOST_CRED"), 
                                 i_configContext.getCommandManager());
      }
      else if("create".equals(type))
      {
        s_log.debug("Attempting to perform stageLocation directory creation");
        
        // A single remote operation creates all locations.
        res = ConfigUtil.createRemoteHostDirectory(targetHost, 
                                                   "host", 
                                                   hostCredsRef, 
                                                   this.locations);
        
        if(res != null && res.getExitVal() == 0)
        {
          writeOutput(m_configBundle.getString("STAGE_LOCATION_CREATE_SUCCESS"), 
                                   i_configContext.getCommandManager());
        }
        else
        {
          writeOutput(m_configBundle.getString("STAGE_LOCATION_CREATE_FAIL"), 
                                   i_configContext.getCommandManager());
        }
        // The step's result is the remote exit value; a null result gives 0.
        retVal = (res!=null)?res.getExitVal():0;
        // The location list is echoed after the status message.
        writeOutput(Arrays.toString(this.locations),
                                  i_configContext.getCommandManager());
      }
      else if("delete".equals(type))
      {
        s_log.debug("Attempting to perform stageLocation directory deletion");
        
        String templateURN = i_configContext.getJobCmdParam("templateEntityURN");
        List<String> stagedFileList = new ArrayList<String>();
        // Files are collected only when a template URN is set; otherwise only the stage
        // directories are deleted.
        if(templateURN != null && !templateURN.trim().equals(""))
        {
          stagedFileList = stagedFileList(i_configContext, templateURN);
        }
        
        // add the stage locations.
        if(this.locations != null && this.locations.length > 0)
        {
          for(String l : this.locations)
          {
            // The stage directories are appended after the template files, so files come first in
            // the list handed to the delete call.
            stagedFileList.add(l);
          }
        }
        
        String[] allLocations = stagedFileList.toArray(new String[stagedFileList.size()]);
        
        // With nothing to delete, no remote call is made and nothing is written.
        if(allLocations != null && allLocations.length > 0)
        {

          res = ConfigUtil.deleteRemoteHostDirectory(targetHost, 
                                                     "host", 
                                                     hostCredsRef, 
                                                     allLocations);
          if(res != null && res.getExitVal() == 0)
          {
            writeOutput(m_configBundle.getString("STAGE_LOCATION_DELETE_SUCCESS"), 
                                     i_configContext.getCommandManager());
          }
          else
          {
            writeOutput(m_configBundle.getString("STAGE_LOCATION_DELETE_FAIL"), 
                                     i_configContext.getCommandManager());
          }
        
          writeOutput(Arrays.toString(allLocations),
                                  i_configContext.getCommandManager());
        }
      }
      
      s_log.debug("Leaving method: execute in DbuStageLocationStep with "+retVal);
      return retVal;
    }
    return retVal;
  }

  @Override
  public String getConfigStepID()
  {
    return "CREATEDB_STAGING_LOCATION_STEP_ID";
  }
  
  /**
   * Builds the full staged path of each file in the component named by `urn` under
   * `swlibEntitiesStageLocation`. A blank location gives an empty list. Errors are logged and
   * return whatever paths were built before the failure.
   */
  private List<String> stagedFileList(ConfigContext i_configContext, String urn)
  {
    List<String> stagedFiles = new ArrayList<String>();
    String templateStageLocation = 
      i_configContext.getJobCmdParam("swlibEntitiesStageLocation");
    if(templateStageLocation != null && !templateStageLocation.trim().equals(""))
    {
      // iterate over the files given in file set.
      Connection conn = null;
      try
      {
        // The connection is closed in the finally block whether or not the lookup succeeds.
        conn = i_configContext.getCommandManager().getContextConnection();
        SwlibProvisionContext swlibContext = new SwlibProvisionContext(conn);
        // The provisioning context is set before the component manager looks up the component.
        ProvisioningRequest.setContext(swlibContext);
        Component comp = ComponentManagerFactory
            .getInstance().getComponentManager()
                .getComponent(URN.fromString(urn));
        
        FileSet set = comp.getFileSet();
        String targetHost = i_configContext.getJobCmdParam("targetHost");
        // Unix hosts use "/" and all others use "\"; for example, "/stage" and "db.dbt" give
        // "/stage/db.dbt".
        String sep = ConfigUtil.isTargetOSUnix(conn, 
                                               targetHost, 
                                               "host") ? "/" : "\\";
        for(Iterator iter=set.getFileEntries().iterator(); iter.hasNext();)
        {
          FileEntry entry = (FileEntry)iter.next();
          // File names are trimmed before they are joined to the stage location.
          String entityString = entry.getFileName().trim();
          stagedFiles.add(templateStageLocation + sep + entityString);
        }
      }
      catch(Exception e)
      {
        s_log.error("Error getting list of staged files for delete.", e);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
    return stagedFiles;
  }
}
