/*
 * Fills the configuration of the latest out-of-box EXPORT_DB_DATA procedure from properties of the
 * current target, then stores it in the job variable DYNAMIC_EXPORT_CONFIG_DATA. When the export
 * type is SELECTED_SCHEMAS and a tuning-set name is given, updateSchemaList queries the source
 * database for the set's parsing schemas and appends them, plus the SPA staging schema, to the
 * export list, recording identity remaps in REMAP_SCHEMA_LIST. If the target has a
 * source_target_list, it then creates the source database as an inner target and, with a tuning
 * set, prepares SPA for it. execute stores the target and connection in fields that
 * updateSchemaList reads, so updateSchemaList only works once execute has set them.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionConstants;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

public class SchemaConsolidationInitializeDP implements Function, ExecutionConstants
{

  /**
   * Per-call state assigned at the start of execute; updateSchemaList relies on currTarget and
   * conn from here.
   */
  private Procedure           currentProcedure;
  private String              loginUserName;
  private Connection          conn;
  private Object[]            arguments;
  private ProcedureConfigurationManager procedureConfigManager;
  private ProcedureManager    procedureManager;
  private Target              currTarget;

  private static final Logger s_log = Logger.getLogger(SchemaConsolidationImportInitializeDP.class);

  /**
   * Joins the two halves of a remap entry, so schema "HR" remapped to itself becomes "HR:HR".
   */
  private final String        SCHEMA_ITEM_SEPARATOR               = ":";
  private final String        SCHEMA_LIST_SEPARATOR               = ", ";

  private static final String SOURCE_DATABASE_CREDENTIALS = "SOURCE_DATABASE_CREDENTIALS";

  /**
   * Returns null; any exception raised while reading properties or building the configuration is
   * rethrown as a ProcedureException that carries only the original message.
   */
  public Object execute(ExecutionContext ctx, Object[] arg)
      throws ProcedureException
  {
    ExecutionData data = null;

    currentProcedure = ctx.getCurrentProcedure();

    arguments = arg;

    loginUserName = ctx.getJobOwner();

    String propKey = "";

    loginUserName = ctx.getJobOwner();

    try
    {
      data = ctx.getExecutionData();
      currTarget = ctx.getCurrentTarget();

      conn = ctx.getConnection();
      procedureConfigManager = ProcedureManagerFactory.instance(conn)
                                                      .getConfigurationManager();
      procedureManager = ProcedureManagerFactory.instance(conn).getManager();

      // read the dynamic export data target variable
      Variable configDataVar = data.getVar("DYNAMIC_EXPORT_CONFIG_DATA");

      ProcedureConfiguration innderDynamicProcedureConfiguration = null;
      ConfigData innerDynamicConfigData = null;

      // A fresh configuration is built for each run, and every value set below goes into its
      // ConfigData rather than into the running procedure.
      innderDynamicProcedureConfiguration = getDynamicProcedureConfiguration("EXPORT_DB_DATA",
                                                                             procedureManager,
                                                                             procedureConfigManager);
      innerDynamicConfigData = innderDynamicProcedureConfiguration.getConfigData();

      propKey = "";

      // copy the target properties into the dynamic export variables

      propKey = "EXPORT_TYPE";
      String exportType = ExecutionUtils.getStringTargetProperty(currTarget, propKey);
      ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, null, propKey, exportType, false);

      propKey = "SCHEMA_INCLUDE_LIST";
      String propKey2 = "REMAP_SCHEMA_LIST";
      
      String sqlSetName = ExecutionUtils.getStringTargetProperty(currTarget, "sql_tuning_set_name");
      
      List<String> schemaExportList = ExecutionUtils.getListTargetProperty(currTarget, propKey);
      List<String> schemaRemapList = new ArrayList<String>();

      // The tuning-set name must have more than one character after trimming: " A " trims to "A"
      // (length 1) and is ignored, while "STS1" passes.
      if(exportType.equalsIgnoreCase("SELECTED_SCHEMAS") &&
          (sqlSetName != null && sqlSetName.trim().length() > 1))
      {
        // updateSchemaList appends to schemaExportList in place, so it must run before the loop
        // below that copies the list into the export variable, or the added schemas would be left
        // out.
        updateSchemaList(schemaExportList, schemaRemapList, sqlSetName);
        
        for(String val: schemaRemapList){
          ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, procedureConfigManager, propKey2, val, false);    
        }
        // The remap entries are also written back to the target so later steps can read them from
        // the same property.
        ExecutionUtils.setTargetProperty(currTarget, procedureConfigManager, propKey2, schemaRemapList);
      }
      
      // List properties are written one element at a time, with the configuration manager passed
      // in, unlike the scalar values written above and below.
      for(String val: schemaExportList){
        ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, procedureConfigManager, propKey, val, false);    
      }
        

      propKey = "DEGREE_OF_PARALLELISM";
      ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, null, propKey, ExecutionUtils.getStringTargetProperty(currTarget,propKey), false);

      propKey = "EXP_DUMP_SIZE";
      ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, null, propKey, ExecutionUtils.getStringTargetProperty(currTarget,propKey), false);

      propKey = "DUMP_DIRECTORY_LIST";
      for(String val: ExecutionUtils.getListTargetProperty(currTarget, propKey)){
        ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, procedureConfigManager, propKey, val, false);    
      }

      propKey = "LOG_FILE_DIRECTORY";
      ExecutionUtils.setValueToDPVariable(innerDynamicConfigData, null, propKey, ExecutionUtils.getStringTargetProperty(currTarget,propKey), false);

      // The variable receives the configuration only after every value is set; an exception at any
      // earlier step skips this assignment.
      configDataVar.setValue(innerDynamicConfigData);

      // init inner target
      
      TargetList inner = (TargetList)currTarget.getProperty("source_target_list");
      
      // Without a source_target_list nothing further is set up and execute returns.
      if (inner != null) {
        String sourceTargetName = ExecutionUtils.getStringTargetProperty(currTarget,
                                                          "source_db_target_name");
        String sourceTargetType = ExecutionUtils.getStringTargetProperty(currTarget,
                                                          "source_db_target_type");
        // Adds the source database, named by the target's source_db_* properties, to the inner
        // list.
        Target innerT = inner.createTarget(sourceTargetName, sourceTargetType);
        
        // Same length rule as above, but here it applies whatever the export type is.
        if (sqlSetName != null && sqlSetName.trim().length() > 1){
          ExecutionUtils.initSpaForSource(sqlSetName, currTarget, 
            innerT, procedureManager, "source_db_host_cred", "REF_DB_CREDENTIALS");
       } 
      }
    }
    catch(Exception e)
    {
      throw new ProcedureException(e.getMessage());
    }

    return null;
  }

  /**
   * Looks up the latest out-of-box procedure by name, creates a new configuration for it and gives
   * it a default Schedule; lookup or creation failures propagate to execute.
   */
  private ProcedureConfiguration getDynamicProcedureConfiguration(String procedureName, ProcedureManager procedureManager, ProcedureConfigurationManager configManager) throws Exception
  {
    ProcedureConfiguration dynamicConfiguration = null;
    Procedure proc;

    proc = procedureManager.getLatestOOBProcByName(procedureName);
    dynamicConfiguration = configManager.createProcedureConfiguration(proc);
    dynamicConfiguration.setSchedule(new Schedule());

    return dynamicConfiguration;
  }
  
  // adds the SPA staging schema and the parsing schemas of the tuning set to the export and remap lists
  private void updateSchemaList(List<String> schemaExportList, List<String>schemaRemapList,
                    String sqlTuningSet)
  {
    // A null list returns at once, before any connection is opened and without touching the remap
    // list.
    if(schemaExportList == null)
      return;
    
    List<String> spaSchemas = new ArrayList<String>();

    EMConnection targetCon = null;
    
    String targetname = ExecutionUtils.getStringTargetProperty(currTarget, "source_db_target_name");
    String targetType = ExecutionUtils.getStringTargetProperty(currTarget, "source_db_target_type");
    // REF_DB_CREDENTIALS is expected as "credential:owner"; a value with no colon leaves only one
    // element, so tempCredsString[1] throws, and execute reports that as a ProcedureException.
    String[] tempCredsString = ExecutionUtils.getStringTargetProperty(currTarget, "REF_DB_CREDENTIALS").split(":");
    String targetCred = tempCredsString[0];
    String targetOwner = tempCredsString[1];
    
    if (targetCon == null)
        targetCon = ExecutionUtils.getTargetDBConnection(conn, targetname, targetType, targetCred,
                                          targetOwner, true);
    
    String spaStagingSchemaName = ExecutionUtils.getStringTargetProperty(currTarget,
                                            "spa_staging_schema_name");
    
    // The parsing schemas are looked up only when a staging schema name is set, so an empty
    // staging name adds nothing at all.
    if(targetCon != null && spaStagingSchemaName != null && spaStagingSchemaName.length() > 0){
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = "";
        try
        {
            // The tuning-set name is bound in upper case, and it is compared against
            // upper(SQLSET_NAME).
            query = "select distinct(username) AS PARSING_SCHEMA from dba_users where user_id in(select parsing_schema_id from dba_sqlset_statements where upper(SQLSET_NAME) = ?)";
            stmt = targetCon.prepareStatement(query);
            stmt.setString(1, sqlTuningSet.toUpperCase());
            rs = stmt.executeQuery();

            while (rs.next())
            {
                // Schemas already in the export list are skipped; for example, with export list
                // [HR] and rows HR and SALES, only SALES is collected. DISTINCT in the query keeps
                // rows unique.
                if(!schemaExportList.contains(rs.getString("PARSING_SCHEMA"))){
                  spaSchemas.add(rs.getString("PARSING_SCHEMA"));
                }
            }
        }
        catch (Exception e)
        {
            // A query failure is only logged; the schemas collected so far are still added below
            // and execute carries on.
            s_log.severe(e.getMessage(), e);
        }
        finally
        {
            try
            {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception e)
            {
                s_log.severe(e.getMessage(), e);
            }
        }
    }
    
    // The source connection is closed before the lists are changed, whether or not the query ran.
    if (targetCon != null)
    {
        try
        {
            targetCon.close();
        }
        catch (Exception e)
        {
            s_log.severe(e.getMessage(), e);
        }
    }
    
    // The staging schema is added only when its name is set.
    if(spaStagingSchemaName != null && spaStagingSchemaName.length() > 0 &&
        !schemaExportList.contains(spaStagingSchemaName)){
      // The staging schema is appended before the parsing schemas, and each gets a remap to its
      // own name.
      schemaExportList.add(spaStagingSchemaName);
      schemaRemapList.add(spaStagingSchemaName +SCHEMA_ITEM_SEPARATOR+spaStagingSchemaName);
    }
    
    if(spaSchemas.size() > 0){
      for(String tempSchema: spaSchemas){
        // No contains check is needed here, because the loop that filled spaSchemas already
        // skipped names present in the export list.
        schemaExportList.add(tempSchema);
        schemaRemapList.add(tempSchema+SCHEMA_ITEM_SEPARATOR+tempSchema);
      }
    }
  }
}
