/*
 * Prepares software-library staging for an incident report job step. It reads the stage locations
 * and entity URNs already in the job command parameters and adds an "incident" folder under the
 * per-job work directory. It also adds the URN of the prov common entity and records that entity's
 * driver file path inside the incident folder. Each new value is set on the context and also
 * collected as a Parameter, and the whole collection is then pushed to the command manager as job
 * params. A failure while staging writes a localized line to job output and returns -1.
 */
package oracle.sysman.emo.config.dbconfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

public class DBConfigIncidentReportPreparationStep extends DBConfigStep
{
  public static final String          YES                               = "Y";
  private static final Logger         s_log                             = Logger.getLogger(DBConfigIncidentReportPreparationStep.class);
  private static final String         INCIDENT_REPORT_PREPARATION_STEP_ID   = "INCIDENT_REPORT_PREPARATION_STEP_ID";
  private ResourceBundle              bundle                      = CreateDBUtil.getConfigJobMsgBundle();


  public DBConfigIncidentReportPreparationStep()
  {
  }
  
  /**
   * Returns 0 unless the staging block throws, in which case it returns -1. The two lists are
   * written back either way, so entries that were already present survive. Anything appended
   * before the failure is kept too. A failure while adding job params is logged and reported but
   * leaves the return value unchanged.
   */
  public int execute(ConfigContext context)
  {
    // The separator is resolved before the try because getSeparator never throws; it falls back to
    // "/" on SQL errors.
    String separator = getSeparator(context);
    String stageLocs[]=(String[])context.getJobCmdParamObject("stageLocationList");
    String entityURNS[]=(String[])context.getJobCmdParamObject("entityURNList");
    
    List<String> stageLocationList = null;
    List<String> entityURNList = null;
    
   
    // Null or empty arrays become empty lists. The ArrayList copy is needed because Arrays.asList
    // is fixed-size and the lists are appended to below.
    if(stageLocs != null && stageLocs.length > 0)
    {
      stageLocationList = new ArrayList<String>(Arrays.asList(stageLocs));
    }
    else
    {
      stageLocationList = new ArrayList<String>();
    }
   
    if(entityURNS != null && entityURNS.length > 0)
    {
      entityURNList = new ArrayList<String>(Arrays.asList(entityURNS));
    }
    else
    {
      entityURNList = new ArrayList<String>();
    }
    
   
    List swlibStageParamList = new ArrayList();
   
    // needSwlibStage is set to "Y" before the work directory is known, so it is recorded even when
    // staging later fails.
    Parameter stageForSwlib = new Parameter("needSwlibStage",YES);
    swlibStageParamList.add(stageForSwlib);
    context.setJobCmdParam("needSwlibStage", YES);
    int retVal = 0;
      try
      {
        String baseWorkDirectory = getBaseWorkDirectory(context);
        
        if(baseWorkDirectory == null)
        {
          throw new Exception("Not able to retreive the work directory.");
        }
    
        swlibStageParamList.add(new Parameter("dbConfigWorkDirectory",baseWorkDirectory));
        context.setJobCmdParam("dbConfigWorkDirectory",baseWorkDirectory);
        
        //staging_dir/jobid/incident
        String stageLocationForIncident = baseWorkDirectory +separator+"incident";
        // For example, with swLibTempStageLoc "/tmp/stage", job id "J1" and separator "/", this
        // adds "/tmp/stage/J1/incident".
        stageLocationList.add(stageLocationForIncident);
        String urnForProvCommon = ConfigUtil
                .getUrnFromInternalPath(DBConfig.INTERNAL_PATH_PROV_COMMON);

        entityURNList.add(urnForProvCommon);
        ProvisionContext ctx = new SwlibProvisionContext(
            context.getCommandManager().getContextConnection());
        // The main file path returned for the URN is appended under the incident folder, e.g.
        // "/tmp/stage/J1/incident" + "/" + that path.
        String provCommonDriverFile=ConfigUtil.getMainFilePath(ctx,urnForProvCommon);
        
        swlibStageParamList.add(new Parameter("provCommonFile",stageLocationForIncident
            + separator + provCommonDriverFile));
        context.setJobCmdParam("provCommonFile",stageLocationForIncident
            + separator + provCommonDriverFile);
      }
       catch (Exception e)
      {
        s_log.severe("Error while incident report staging. " + e.getMessage(),e);
        writeOutput(bundle.getString("INC_REP_STAGE_ERROR")+ ((e)).getMessage(), context.getCommandManager());
        retVal=-1;
      }
      // The presized array fits exactly, so toArray fills and returns that same array instance.
      // The Parameter and the context therefore receive one shared array.
      String entityURNs[] = new String[entityURNList.size()];
      swlibStageParamList.add(new Parameter("entityURNList", entityURNList.toArray(entityURNs)));
      context.setJobCmdParamObject("entityURNList", entityURNList.toArray(entityURNs));
      
      String stageLocations[] = new String[stageLocationList.size()];
      swlibStageParamList.add(new Parameter("stageLocationList", stageLocationList.toArray(stageLocations)));
      context.setJobCmdParamObject("stageLocationList",stageLocationList.toArray(stageLocations));

      //store all new params of swlib component staging in command manager
      try
      {
        // All collected parameters are added in a single call. On failure each name and value is
        // logged at info level and an error line is written to job output.
        context.getCommandManager().addJobParams((Parameter[])swlibStageParamList.toArray(new Parameter[swlibStageParamList.size()]));
      }
      catch (Exception e)
      {
        s_log.severe("Error while adding job parameters for Software Library component staging ", e);
        for(int i=0;i<swlibStageParamList.size();i++) 
        {
          s_log.info((new StringBuilder())
             .append("Param Name :")
             .append(((Parameter) (swlibStageParamList.get(i))).getName())
             .append(" Param Value : ")
             .append(((Parameter) (swlibStageParamList.get(i))).getValue()).toString(), null);
        }
        writeOutput(bundle.getString("INC_REP_STAGE_ERROR")+ ((e)).getMessage(), context.getCommandManager());
      }
    return retVal;
  }
  
  /**
   * Fixed identifier for this step, independent of any context.
   */
  public String getConfigStepID()
  {
    return INCIDENT_REPORT_PREPARATION_STEP_ID;
  }

}
