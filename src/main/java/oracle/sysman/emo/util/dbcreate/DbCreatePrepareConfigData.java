/*
 * Fills the job parameters and context objects that software-library staging needs before a
 * database is created. `execute` shares one `DBConfigHelper` through the context and copies the
 * entity stage location into `swLibTempStageLoc`. For a single-instance database with no port, it
 * first fills `targetPort` from the host's listeners through `setDBTargetPort`. It then builds
 * index-aligned lists of stage locations and entity URNs for a template and a post-create script
 * that come from the software library. It publishes those lists as the context objects
 * `stageLocationList` and `entityURNList`, sets `needSwlibStage` to "Y", and registers the staging
 * parameters with the command manager. `addTempStagingLocationForCustomScript` supplies the
 * post-script directory.
 */
package oracle.sysman.emo.util.dbcreate;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.netconfig.ListenerInfo;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Config step that prepares the software library staging data for database creation.
 */

public class DbCreatePrepareConfigData extends DBConfigStep 
{

  // initialize logger.
  private static final Logger s_log = Logger.getLogger(DbCreatePrepareConfigData.class);
  
  /**
   * Flag values written to and compared with job parameters; the comparison is exact and
   * case-sensitive.
   */
  private static final String YES = "Y";

  private static final String NO = "N";

  /**
   * Used only when the host reports no listeners and no registered listener names were given.
   */
  private static final String DEFAULT_DB_TARGET_PORT = "1521";

  /**
   * Message bundle for the texts written to the job output when a step fails.
   */
  private ResourceBundle bundle = CreateDBUtil.getConfigJobMsgBundle();

  @Override
  public int execute(ConfigContext i_configContext)
      throws ConfigException
  {
    // Starts at success; a failure to register the staging job parameters sets it to 1. The
    // listener lookup and post-script staging errors return 1 directly.
    int retVal = 0;
    // One helper is cached under the class's simple name, so later steps that read the same key
    // share this instance instead of rebuilding it from the command parameters.
    DBConfigHelper configHelper =
        (DBConfigHelper) (i_configContext.getContextObject(DBConfigHelper.class.getSimpleName()));
    if (configHelper == null)
    {
      configHelper = new DBConfigHelper(i_configContext.getCommandParameters());
      i_configContext.setContextObject(DBConfigHelper.class.getSimpleName(), configHelper);
    }

    // Must run before the template branch below, which reads its stage location back from
    // `swLibTempStageLoc`.
    i_configContext.setJobCmdParam("swLibTempStageLoc",
                                i_configContext.getJobCmdParam("swlibEntitiesStageLocation"));
    
    // for a single instance database without a port, derive the port from the host's listeners
    String dbTargetPort = i_configContext.getJobCmdParam("targetPort");
    // A port of only whitespace counts as missing.
    if(dbTargetPort == null || dbTargetPort.trim().equals(""))
    {
      String dbType = i_configContext.getJobCmdParam("databaseType");
      // Other database types keep an empty port; only "dbTypeSI" triggers the listener lookup.
      if(dbType != null && dbType.equals("dbTypeSI"))
      {
        try 
        {
          // Any failure here, including a registered listener name the host does not have, ends
          // the step with 1 before anything is staged.
          setDBTargetPort(i_configContext);
        } 
        catch(Exception e) 
        {
          s_log.severe("Error while getting listeners from oracle home",e);
          writeOutput(bundle.getString("GET_LISTENER_ERROR"), i_configContext.getCommandManager());
          return 1;
        }
      }
    }
  
    // `stageLocationList` and `entityURNList` stay index-aligned on success: the template pair
    // comes first and the post-script pair second.
    ArrayList<String> stageLocationList     = new ArrayList<String>();
    ArrayList<String> entityURNList         = new ArrayList<String>();
    ArrayList<Parameter> swlibStageParamList= new ArrayList<Parameter>();                         
    
    String separator = getSeparator(i_configContext);
    
    // Anything other than exactly "Y" counts as NO; for example "y" or null both give NO.
    String isTemplateFromSwlib = 
      YES.equals(i_configContext.getJobCmdParam("isTemplateFromSwlib")) ? YES : NO;
    if(isTemplateFromSwlib.equals(YES))
    {
      String templateStageLocation = i_configContext.getJobCmdParam("swLibTempStageLoc");
      String templateURN           = i_configContext.getJobCmdParam("templateEntityURN");
      stageLocationList.add(templateStageLocation);
      entityURNList.add(templateURN);
    }
    
    String isPostScriptFromSwlib = 
      YES.equals(i_configContext.getJobCmdParam("isPostScriptFromSwlib")) ? YES : NO;
    if(isPostScriptFromSwlib.equals(YES))
    {
      String postScriptFileInternalPath =
       i_configContext.getJobCmdParam("postCreateScriptFile");
      // A null path, the literal text "null" in any case, or an empty path skips post-script
      // staging, so no URN or location is added for it.
      if(postScriptFileInternalPath != null &&
         !postScriptFileInternalPath.equalsIgnoreCase("null") &&
         !postScriptFileInternalPath.equalsIgnoreCase(""))
      {
        try
        {
          String postScriptURN = ConfigUtil.getUrnFromInternalPath(
                                           postScriptFileInternalPath);
          entityURNList.add(postScriptURN);
          
          // Appends the post-script directory to `stageLocationList` right after the script URN,
          // which keeps the two lists aligned.
          String tempStageLoc = addTempStagingLocationForCustomScript(stageLocationList,
                                                                      i_configContext);
        
          // Throwing here lands in the catch below, so the step reports a staging error and
          // returns 1.
          if(tempStageLoc == null)
          {
            throw new NullPointerException("Temp path created for staging post script " +
                                           "cannot be null.");
          }
          
          // The provisioning context wraps the command manager's context connection and is used to
          // find the script entity's main file.
          ProvisionContext ctx = new SwlibProvisionContext(i_configContext.getCommandManager().
                                                           getContextConnection());
          String driverFile = ConfigUtil.getMainFilePath(ctx, postScriptURN);
          // The script path is rewritten to where it will be staged; for example, location
          // "/w/dbCreateStage/post", separator "/" and driver "run.sql" give
          // "/w/dbCreateStage/post/run.sql".
          i_configContext.setJobCmdParam("postCreateScriptFile", 
                                         tempStageLoc + separator + driverFile);
          // The same staged path is also registered as a job parameter, so the job and the context
          // agree on it.
          swlibStageParamList.add(new Parameter("postCreateScriptFile",
                                                tempStageLoc + separator + driverFile));
        }
        catch(Exception e)
        {
          s_log.severe("Error while swlib staging. " + e.getMessage(), e);
          writeOutput(bundle.getString("SWLIB_STAGING_ERROR") + e.getMessage(),
                                   i_configContext.getCommandManager());
          return 1;
        }
      }
    }

    //staging is always requested
    swlibStageParamList.add(new Parameter("needSwlibStage", "Y"));
    // The staging step runs only when this context value is "Y".
    i_configContext.setJobCmdParam("needSwlibStage","Y");

    String [] stageLocations = new String[stageLocationList.size()];
    // The array may be empty when neither the template nor the post script comes from the software
    // library.
    i_configContext.setJobCmdParamObject("stageLocationList", stageLocationList.toArray(stageLocations));

    String [] entityURNs = new String[entityURNList.size()];
    i_configContext.setJobCmdParamObject("entityURNList", entityURNList.toArray(entityURNs));

    try
    {
      // Holds `needSwlibStage` and, when a post script was staged, `postCreateScriptFile`.
      Parameter[] parameters = swlibStageParamList.toArray(new Parameter[swlibStageParamList.size()]);
      i_configContext.getCommandManager().addJobParams(parameters);
    }
    catch (Exception e)
    {
      s_log.severe("Error while adding job parameters for Software Library component staging ", e);
      writeOutput(bundle.getString("ADD_JOBPARAM_ERROR"), i_configContext.getCommandManager());
      // The context parameters set above stay in place even when registering the job parameters
      // fails.
      retVal = 1;
    }
    
    return retVal;
  }
  
  /**
   * This method sets the database target port of the target node in configContext.
   * 
   * @param context
   * @throws Exception
   */
  private void setDBTargetPort(ConfigContext context) throws Exception
  {
    // Host, credentials, home, Perl path and database version are all passed to the listener
    // query.
    String targetHost = context.getJobCmdParam("targetHost");
    EMCredentialReference hostCredsRef = context.getCredentialReference("target_host_creds",
                                                                        targetHost, "host");
    String oracleHome = context.getJobCmdParam("targetOracleHome");
    String omsPerlPath = context.getJobCmdParam("omsPerlPath");
      
    String targetDbVersion = context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");
    ArrayList<ListenerInfo> listenerInfoList = CreateDBUtil.getListeners(targetHost, oracleHome, hostCredsRef, targetDbVersion,omsPerlPath);
      
    // An empty value or the literal "null" means no listener names were registered.
    String registeredListeners = context.getJobCmdParam("regisListenerList");
    String[] registeredListenerList = null;
    if(registeredListeners != null && !registeredListeners.equals("") && 
       !registeredListeners.equalsIgnoreCase("null")) 
    {
      // The list is comma-separated; each name is trimmed before it is matched.
      registeredListenerList = registeredListeners.split(",");
    }

    if(listenerInfoList != null && listenerInfoList.size() > 0)
    {
      if(registeredListenerList != null && registeredListenerList.length > 0)
      {
          // The registered names are tried in order, and the first one that matches any host
          // listener by name, ignoring case, wins; for example, "LSNR1, LISTENER" against a host
          // that has only LISTENER on port 1522 sets `targetPort` to "1522".
          boolean lsnrMatch = false;
          for (String regLsnrName : registeredListenerList)
          {
            for(ListenerInfo info : listenerInfoList)
            {
              if(regLsnrName.trim().equalsIgnoreCase(info.getName()))
              {
                lsnrMatch = true;
                
                // A matched listener with no ports still counts as a match, but `targetPort` is
                // left unset.
                if(info.getPorts() != null && info.getPorts().size() > 0)
                {
                  context.setJobCmdParam("targetPort", (String) info.getPorts().get(0));
                }
                
                // This leaves only the inner loop; the flag check below stops the outer loop.
                break;
              }
            }
            if(lsnrMatch)
            {
              break;
            }
          }
          
          // Names were given but none exist on the host, so the caller reports a listener error.
          if(!lsnrMatch)
          {
              throw new Exception("Given registered listeners does not exist in host.");
          }
      }
      else 
      {
        //pick the first listener and corresponding port for the DB instance.
        ListenerInfo info = listenerInfoList.get(0);
        // If the first listener has no ports, `targetPort` stays empty.
        if(info.getPorts() != null && info.getPorts().size() > 0)
        {
          context.setJobCmdParam("targetPort", (String) info.getPorts().get(0));
        }
      }
    }
    else 
    {
      // Registered names with no listeners on the host are an error rather than a reason to use
      // the default port.
      if(registeredListenerList != null && registeredListenerList.length > 0)
      {
        throw new Exception("Given registered listeners does not exist in host.");
      }
      
      //default the port
      context.setJobCmdParam("targetPort", DEFAULT_DB_TARGET_PORT);
    }
  }
  
  /**
   * This method computes a temporary staging location for post create scripts
   * and adds it to stageLocationList.
   * 
   * @param stageLocationList
   * @param i_configContext
   * @return String the location added in stageLocationList, or null if there is no base work directory.
   * @throws Exception in case adding temp staging location fails.
   */
  public String addTempStagingLocationForCustomScript (ArrayList<String> stageLocationList,
                                                        ConfigContext i_configContext) throws Exception
  {
    
    // Returns the post-script directory under the base work directory and appends it to
    // `stageLocationList`; with no base directory it adds nothing and returns null, which makes
    // the caller fail the step.
    String baseWorkDirectory = getBaseWorkDirectory(i_configContext);
    if(baseWorkDirectory  != null && baseWorkDirectory.length()>0)
    {
      String separator   = getSeparator(i_configContext);
      // For example, base "/u01/work" with separator "/" gives "/u01/work/dbCreateStage/post".
      String base        = baseWorkDirectory + separator + "dbCreateStage";
      String postUpScriptsLoc = base+separator+"post";
      stageLocationList.add(postUpScriptsLoc);

      return postUpScriptsLoc;
    }

    return null;
  }
  
  @Override
  public String getConfigStepID()
  {
    // Fixed identifier of this step.
    return "CREATEDB_CONFIGDATA_STEP_ID";
  }
}
