/*
 * Turns each entry of the "consolidation_source_list" target list into a ConsolidationData bean,
 * validates all the beans together, and then prepares each source target and a matching entry in
 * its "dest_target_list" for the next steps of the job. execute calls init, initConsolidationData,
 * validate and initDPData in that order. init stores the connection, managers, execution data and
 * context that every later step reads, and no target is changed unless validation passes.
 * initDPData may wrap the target's pre_script and post_script with SQL Performance Analyzer blocks
 * before it copies properties and credentials to the new inner target. Any failure is logged,
 * written to the job's error output when possible, and rethrown as ProcedureException.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OnlineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OnlineSourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionConstants;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidator;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.OnlineConsolidationValidator;

import org.apache.log4j.Category;

public class OnlineConsolidationComputeStep implements Function, ExecutionConstants{

	private static final Category s_log = Category.getInstance(OnlineConsolidationComputeStep.class);
	
	private Procedure currentProcedure;

	private Object arguments;

	private String loginUserName;

	private Connection conn;

	private ProcedureConfigurationManager procedureConfigManager;

	private ProcedureManager procedureManager;

	private ExecutionData execData;

	private ExecutionContext executionContext;

	private ArrayList<ConsolidationData> consolidationDataList; 
	
	
	/**
	 * Always returns null, because returnObj is never reassigned; the results are the changes made
	 * to the execution data's targets.
	 */
	@Override
	public Object execute(ExecutionContext executionContext, Object[] args)
			throws ProcedureException {
		this.currentProcedure = executionContext.getCurrentProcedure();
		this.arguments = args;
		this.loginUserName = executionContext.getJobOwner();
		Object returnObj = null;
		try
		{
			init(executionContext);
			initConsolidationData();
			validate();
			initDPData();
		}
		catch(Exception e)
		{
			String exceptionMsg = e.getMessage();
			// A null or empty exception message falls back to the INTERNAL_ERROR message text, so
			// the job log never gets a blank error.
			if(ExecutionUtils.isEmpty(exceptionMsg))
			{
				exceptionMsg = ConsValidationUtils.getMessage("INTERNAL_ERROR");
			}
			// conn is still null if init failed before getConnection returned, and then the error
			// reaches only the log4j log. writeToJobLog also needs the executionContext field,
			// which init sets last.
			if(conn != null){writeErrMsgToJobLog(exceptionMsg);}
			s_log.error("Exception occurred inside compute step: ", e);
			throw new ProcedureException(exceptionMsg, e);
		}
		return returnObj;
	}

	/**
	 * Works on the same "consolidation_source_list" that initConsolidationData read, so it only
	 * runs after every entry has passed validation.
	 */
	private void initDPData() throws CredentialException,
			LockedVariableException {
		TargetList outerList = execData.getTargetList("consolidation_source_list"); 
		List<Target> values = outerList.getValues();
		for(Target target : values)
		{
			// This must come before the post_script copy below, so that the inner target gets the
			// user's post script with the SPA block already appended.
			initSPA(target);
			// Assumes dest_target_list holds a TargetList; any other property type fails the cast
			// and ends the job through execute's catch.
			TargetList innerList = (TargetList) target.getProperty("dest_target_list");
			String targetName = (String) getPropertOnTarget(target, "em_target_name");
			// getString throws if is_convert_to_rac is missing or not scalar; a present value
			// other than "Y" counts as false.
			boolean isConvertToRAC = getBooleanFromYN(getString(target, "is_convert_to_rac"));
			
			String targetType = target.getType();
			// For example, a source of type oracle_database with is_convert_to_rac "Y" gets an
			// inner target of type "rac_database"; with "N" the inner target keeps
			// oracle_database.
			if(isConvertToRAC)
			{
				targetType = "rac_database";
			}
			Target innerTarget = innerList.createTarget(targetName, targetType);
			Map<String, EMCredentialReference> credentials = target.getCredentials();
			// The inner target's database credential is the source's src_db_cred reference, and
			// its host credential uses the same dest_host_cred key. A missing key adds null.
			innerTarget.addCredential("dest_db_cred", credentials.get("src_db_cred"));
			innerTarget.addCredential("dest_host_cred", credentials.get("dest_host_cred"));
			
			// getPropertOnTarget gives null for a missing or non-scalar property, and that null is
			// passed on as the value.
			ExecutionUtils.setPropertyOnTarget(innerTarget, "post_script", procedureManager, getPropertOnTarget(target, "post_script"));
			ExecutionUtils.setPropertyOnTarget(innerTarget, "execute_downtime_steps", procedureManager, getPropertOnTarget(target, "execute_downtime_steps"));
			ExecutionUtils.setPropertyOnTarget(innerTarget, "em_target_name", procedureManager, targetName);
			
		}
	}

	/**
	 * Does nothing unless sql_tuning_set_name is non-empty. The task name defaults to "SPA_TASK_"
	 * followed by the current time in milliseconds, so the before and after blocks built here
	 * share one generated name.
	 */
	private void initSPA(Target target) throws LockedVariableException {
		String sqlTuningSet = (String) getPropertOnTarget(target, "sql_tuning_set_name");
		String spaTaskName = (String) getPropertOnTarget(target, "spa_task_name");
		if (ExecutionUtils.isEmpty(spaTaskName) ) {
			spaTaskName = "SPA_TASK_" + System.currentTimeMillis(); 
		}
		if (!ExecutionUtils.isEmpty(sqlTuningSet) ) {
			String preScript = (String) getPropertOnTarget(target, "pre_script");
			String postScript = (String) getPropertOnTarget(target, "post_script");
			// Creates an analysis task over the tuning set and runs a 'before_change' test
			// execution. WHENEVER SQLERROR EXIT FAILURE makes the script stop on its first SQL
			// error.
			String beforMigration=  "WHENEVER SQLERROR EXIT FAILURE;\n"+
										"exec DBMS_OUTPUT.put_line('Creating analysis task');\n"+ 
										"\n"+
										"variable spa_task  VARCHAR2(64);\n"+
										"\n"+
										"exec :spa_task := DBMS_SQLPA.create_analysis_task(sqlset_name => '[SQL_TUNING_SET_NAME]', task_name => '[SPA_TASK_NAME]');\n"+
										"\n"+
										"exec DBMS_OUTPUT.put_line('Executing before migration step');\n"+
										"\n"+
										"\n"+
										"BEGIN\n"+
										"  DBMS_SQLPA.execute_analysis_task(\n"+
										"    task_name       => '[SPA_TASK_NAME]',\n"+
										"    execution_type  => 'test execute',\n"+
										"    execution_name  => 'before_change');\n"+
										"END;\n"+
										"/\n";
			// String.replace swaps every occurrence, so both uses of [SPA_TASK_NAME] get the same
			// name.
			beforMigration = beforMigration.replace("[SQL_TUNING_SET_NAME]", sqlTuningSet);
			beforMigration = beforMigration.replace("[SPA_TASK_NAME]", spaTaskName);
			// If pre_script was not set, it is treated as empty after the SPA block; the same
			// applies to post_script below.
			preScript = beforMigration + "\n\n" + (preScript == null ? "" : preScript);
			// The SPA block runs before the user's own pre script.
			ExecutionUtils.setPropertyOnTarget(target, "pre_script", procedureManager, preScript);
			
			// Runs the 'after_change' test execution and then compares performance between
			// 'before_change' and 'after_change'. These execution names must match the ones used
			// in the before script.
			String postMigration = "WHENEVER SQLERROR EXIT FAILURE;\n"+
									   "exec DBMS_OUTPUT.put_line('Executing after migration step');\n"+
									   "\n"+
									   "BEGIN\n"+
									   "  DBMS_SQLPA.execute_analysis_task(\n"+
									   "    task_name       => '[SPA_TASK_NAME]',\n"+
									   "    execution_type  => 'test execute',\n"+
									   "    execution_name  => 'after_change');\n"+
									   "END;\n"+
									   "/\n"+
									   "\n"+
									   "\n"+
									   "exec DBMS_OUTPUT.put_line('Executing after compair performance step');\n"+
									   "\n"+
									   "BEGIN\n"+
									   "  DBMS_SQLPA.execute_analysis_task(\n"+
									   "    task_name        => '[SPA_TASK_NAME]',\n"+
									   "    execution_type   => 'compare performance', \n"+ 
									   "    execution_params => dbms_advisor.arglist(\n"+
									   "                          'execution_name1', \n"+
									   "                          'before_change', \n"+
									   "                          'execution_name2', \n"+
									   "                          'after_change')\n"+
									   "    );\n"+
									   "END;\n"+
									   "/";
			postMigration = postMigration.replace("[SQL_TUNING_SET_NAME]", sqlTuningSet);
			postMigration = postMigration.replace("[SPA_TASK_NAME]", spaTaskName);
			// The SPA block is appended after the user's post script, with a blank line between
			// them.
			postScript = (postScript == null ? "" : postScript) + "\n\n" + postMigration;
			ExecutionUtils.setPropertyOnTarget(target, "post_script", procedureManager, postScript);
		}
	}

	/**
	 * Unlike getString, this returns null instead of throwing when the property is absent or not a
	 * ScalarValue.
	 */
	private Object getPropertOnTarget(Target target, String property) {
		ValueObject value = target.getProperty(property);
		if(value instanceof ScalarValue)
		{
			return ((ScalarValue)value).getActualValue();
		}
		return null;
	}

	/**
	 * Validates the whole list in one call. Any ConsolidationValidationException reaches execute's
	 * catch before initDPData can change a target.
	 */
	private void validate() throws ConsolidationValidationException, Exception {
		ConsolidationValidator consolidationValidator = new OnlineConsolidationValidator(true, executionContext.getServletContext());
		consolidationValidator.validate(consolidationDataList);
	}

	/**
	 * Builds one bean per source target, in target-list order, and replaces any earlier list.
	 */
	private void initConsolidationData() {
		TargetList targetList = getTargetList("consolidation_source_list");
		consolidationDataList = new ArrayList<ConsolidationData>();
		List<Target> values = targetList.getValues();
		for(Target target : values)
		{
			consolidationDataList.add(getConsolidationData(target));
		}
	}

	private ConsolidationData getConsolidationData(Target target) {
		String isStbY = getString(target, "is_standby");
		// is_standby "Y" selects ONLINE_DATAGUARD. Any other value, null included, selects
		// RMAN_CLONE.
		ConsolidationData consolidationData = new ConsolidationData("Y".equals(isStbY) ? "ONLINE_DATAGUARD" : "RMAN_CLONE");
		consolidationData.setEmUser(loginUserName);
		consolidationData.setLocaleString(getString(target, "locale_string"));
		consolidationData.setPerlPath(getString(target, "perl_path"));
		
		consolidationData.getConfigData().setExecutionMode(getString(target, "exec_mode"));
		consolidationData.getConfigData().setIgnorePreReq("Y".equals(getString(target, "ignore_pre_req")));
		
		//Set destination data
		OnlineDestinationData destinationData = (OnlineDestinationData) consolidationData.getDestinationData();
		String[] credNameAndOwner;
		// Each stored credential value is split into a name in element 0 and an owner in element
		// 1, with the job owner passed in as well.
		credNameAndOwner = ExecutionUtils.getCredsSeparated(getString(target, "dest_host_cred_name"), consolidationData.getEmUser());
		destinationData.setDestHostCred(credNameAndOwner[0]);
		destinationData.setDestHostCredOwner(credNameAndOwner[1]);
		destinationData.setDestHostTargetName(getString(target, "dest_host_target_name"));
		destinationData.setDestHostTargetType(getString(target, "dest_host_target_type"));
		credNameAndOwner = ExecutionUtils.getCredsSeparated(getString(target, "asm_cred_name"), consolidationData.getEmUser());
		destinationData.setAsmCredName(credNameAndOwner[0]);
		destinationData.setAsmCredOwner(credNameAndOwner[1]);
		destinationData.setClusterDbConfType(getString(target, "cluster_db_conf_type"));
		destinationData.setClusterDbInstancesPrefix(getString(target, "cluster_db_instances_prefix"));
		destinationData.setClusterDBNodes(getString(target, "cluster_db_nodes"));
		destinationData.setConfigRacOne(getBooleanFromYN(getString(target, "config_rac_one")));
		destinationData.setConvertToRac(getBooleanFromYN(getString(target, "is_convert_to_rac")));
		destinationData.setDatabaseStorageType(getString(target, "database_storage_type"));
		destinationData.setDbUniqueName(getString(target, "db_unique_name"));
		destinationData.setDestDatabaseArea(getString(target, "dest_db_database_area"));
		destinationData.setDestFastRecoveryArea(getString(target, "dest_db_recovery_area"));
		destinationData.setInstanceName(getString(target, "instance_name"));
		destinationData.setListenerName(getString(target, "dest_listener_name"));
		destinationData.setListenetPort(getString(target, "dest_listener_port"));
		destinationData.setOracleHome(getString(target, "dest_host_oracle_home"));
		destinationData.setRacOneServiceName(getString(target, "rac_one_service_name"));
		destinationData.setServerPools(getString(target, "server_pools"));
		destinationData.setSharedDBLocation(getString(target, "shared_db_location"));
		destinationData.setSharedFRALocation(getString(target, "shared_fra_location"));
		destinationData.setTargetName(getString(target, "em_target_name"));
		
		//Set source data
		OnlineSourceData sourceData = (OnlineSourceData) consolidationData.getSourceData();
		credNameAndOwner = ExecutionUtils.getCredsSeparated(getString(target, "source_db_host_cred_name"), consolidationData.getEmUser());
		sourceData.setDbHostCred(credNameAndOwner[0]);
		sourceData.setDbHostCredOwner(credNameAndOwner[1]);
		credNameAndOwner = ExecutionUtils.getCredsSeparated(getString(target, "source_db_cred_name"), consolidationData.getEmUser());
		sourceData.setDbSysCredName(credNameAndOwner[0]);
		sourceData.setDbSysCredOwner(credNameAndOwner[1]);
		sourceData.setDbTargetName(getString(target, "source_db_target_name"));
		sourceData.setDbTargetType(getString(target, "source_db_target_type"));
		sourceData.setTdeWalletPwd(getString(target, "tdeWalletPasswd"));
		return consolidationData;
	}

	/**
	 * Only the exact string "Y" is true; null, "y" or "N" give false.
	 */
	private boolean getBooleanFromYN(String value) {
		return "Y".equals(value);
	}

	@SuppressWarnings("unused")
	private String getVariableAsString(String property) 
	{
		Variable v = execData.getVariable(property);
		ScalarValue value = (ScalarValue) v.getValue();
		return value.getActualValue();
	}
	
	/**
	 * Throws ClassCastException for a non-scalar property and NullPointerException for a missing
	 * one, so required properties fail fast.
	 */
	private String getString(Target target, String string) 
	{
		ScalarValue property = (ScalarValue)target.getProperty(string);
		return property.getActualValue();
	}

	/**
	 * Must run before any other helper, because they all read the fields it sets.
	 */
	private void init(ExecutionContext executionContext) throws SQLException {
		this.conn = executionContext.getConnection();
		this.procedureConfigManager = ProcedureManagerFactory.instance(conn).getConfigurationManager();
		procedureManager = ProcedureManagerFactory.instance(conn).getManager();
		execData = executionContext.getExecutionData();
		this.executionContext = executionContext;
	}
	
	/**
	 * Reads from execData, so it only works after init.
	 */
	public TargetList getTargetList(String targetListName)
	{
		return execData.getTargetList(targetListName);
	}
	
	public void writeErrMsgToJobLog(String errorMessage)
	{
		writeToJobLog(errorMessage, true);
	}
	/**
	 * Returns without writing unless both executionContext and conn are set. Write failures are
	 * ignored. When a writer was obtained, it is flushed and closed, and then the connection is
	 * committed.
	 */
	private void writeToJobLog(String message, boolean isErr)
	{
		// Log to Status Window
		Writer writer = null;
		if ((executionContext != null) && (conn != null))
		{
			try
			{
				if(isErr)
				{
					writer = executionContext.getErrorWriter(conn);				
				}
				else
				{
					writer = executionContext.getOutputWriter(conn);
				}
				if(writer != null)
				{
					writer.write(message);
				}
			}
			catch (IOException e)
			{
				//ignore any exception thrown here
			}
			catch (SQLException e)
			{
				//ignore any exception thrown here
			}
			finally
			{
				if(writer != null)
				{
					try
					{
						writer.flush();
						writer.close();
					}
					catch(IOException e)
					{
						//ignore
					}
					try
					{
						if(conn != null)
							conn.commit();
					}
					catch(Exception e)
					{
						//ignore
					}
					
				}
			}
		}
	}
	
	
}
