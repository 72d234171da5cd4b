/*
 * Implements an EM CLI verb that submits the MigrateDBToGoldImage deployment procedure for
 * database, cluster or listener targets and prints a table of per-target outcomes. execute
 * declares the accepted options, passes them to the inherited setup, copies them into the options
 * map and then calls executeMain. executeMain validates option values and builds a list of
 * per-target property maps, either from the XML input file or from a comma-separated target_name
 * plus target_type. It then checks that the targets share one role (primary, standby or neither),
 * which may drop some primaries, and submits one procedure per remaining target. Validation and
 * submission steps append rows to migrateDBResults, which printMigrateDBResult renders at the end.
 */
package oracle.sysman.dbprov.gis.emcli.verbs;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.dbprov.gis.emcli.GIVerbsUtil;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Uses mConnection, mOutPrintStream and mErrorPrintStream, which are not declared here and so are
 * inherited through GIAbstractVerb; executeMain reads them only after setup has run.
 */
public class MigrateDBToGoldImageVerb extends GIAbstractVerb {
	protected Map<String,Set<Target>> componentTargetMap = new HashMap<String,Set<Target>>();

	/**
	 * Replaced with a new factory each time getMigrateDBToGoldImageProcedureConfiguration runs;
	 * submitProcedure reads it only after that call, so the order of those two steps must be kept
	 * or the first submission would find it null.
	 */
	private ProcedureManagerFactory m_factory = null;
	/**
	 * Rows accumulate across validation and submission and are not cleared here; one target can
	 * add several rows, for example one for bad normal credentials and one for bad privilege
	 * credentials.
	 */
	private List<MigrateDBResults> migrateDBResults = new ArrayList<MigrateDBResults>();
	private static Logger LOGGER = Logger.getLogger(MigrateDBToGoldImageVerb.class);

	Map<String, List<String>> instanceInfo = null;
	
	//options specified in migrateDBToGoldImage verb in EM CLI
	private Map<String,String> options = new HashMap<String,String>();
	
	/**
	 * Column headers, in the order printMigrateDBResult inserts them into a LinkedHashMap, which
	 * keeps that order when printing.
	 */
	private static final String COL_HEADER_TARGET_NAME = "Target name";
	private static final String COL_HEADER_OPERATION_RESULT = "Result(s)";
	private static final String COL_HEADER_EXECUTION_ID = "Execution URL";
	
	public MigrateDBToGoldImageVerb(Connection connection, String emUser, PageInfo pageInfo) {
		super(connection, emUser, pageInfo);
	}
	
	/**
	 * Builds the option spec as comma-separated name:s entries, the last one without a trailing
	 * comma, and leaves defaults empty; when an option is added, this list and
	 * transferOptionsToOptionsMap must both change.
	 */
	private void loadOptionsAndDefaultValues(StringBuilder optionSpec, HashMap defaults) {
		optionSpec.append("input_file_loc:s,");
		optionSpec.append("dest_oh:s,");
		optionSpec.append("host_creds:s,");
		optionSpec.append("privilege_creds:s,");
		optionSpec.append("standby_dbhost_creds:s,");
		optionSpec.append("primary_dbhost_creds:s,");		
                optionSpec.append("startupAfterSwitch:s,");
		optionSpec.append("startStandByPostPrimarySwitch:s,");
		optionSpec.append("ignoreStandbyPrereq:s,");
		optionSpec.append("target_name:s,");		
		optionSpec.append("target_type:s,");		
		optionSpec.append("startLogShipping:s,");		
		optionSpec.append("stopLogShipping:s,");
		optionSpec.append("runPatchSQLs:s,");
		optionSpec.append("migrate_lsnr:s,");		
		optionSpec.append("skipSwitchDatabase:s,");
		optionSpec.append("work_dir:s,");
		optionSpec.append("dataguard_role:s,");
		optionSpec.append("startupDatabase:s,");
		optionSpec.append("rolling:s,");
		optionSpec.append("rollback:s,");
		optionSpec.append("node_list:s,");
		optionSpec.append("startupDBAfterSwitch:s");
	}
	
	/**
	 * Copies each parsed option into the options map under the same name, so later code reads
	 * options and never CommandOptions directly; later readers guard most values against null and
	 * empty.
	 */
	private void transferOptionsToOptionsMap(CommandOptions opts) {
		options.put("input_file_loc", opts.getStringArg("input_file_loc"));
		options.put("dest_oh", opts.getStringArg("dest_oh"));
		options.put("host_creds", opts.getStringArg("host_creds"));
		options.put("privilege_creds", opts.getStringArg("privilege_creds"));
		options.put("standby_dbhost_creds", opts.getStringArg("standby_dbhost_creds"));
		options.put("primary_dbhost_creds", opts.getStringArg("primary_dbhost_creds"));		
		options.put("startupAfterSwitch", opts.getStringArg("startupAfterSwitch"));
		options.put("startStandByPostPrimarySwitch", opts.getStringArg("startStandByPostPrimarySwitch"));
		options.put("ignoreStandbyPrereq", opts.getStringArg("ignoreStandbyPrereq"));
		options.put("target_name", opts.getStringArg("target_name"));
		options.put("target_type", opts.getStringArg("target_type"));	
		options.put("startLogShipping", opts.getStringArg("startLogShipping"));
		options.put("stopLogShipping", opts.getStringArg("stopLogShipping"));
		options.put("runPatchSQLs", opts.getStringArg("runPatchSQLs"));
		options.put("migrate_lsnr", opts.getStringArg("migrate_lsnr"));
		options.put("skipSwitchDatabase", opts.getStringArg("skipSwitchDatabase"));
		options.put("work_dir", opts.getStringArg("work_dir"));
		options.put("dataguard_role", opts.getStringArg("dataguard_role"));
		options.put("startupDatabase", opts.getStringArg("startupDatabase"));
		options.put("rolling", opts.getStringArg("rolling"));
		options.put("rollback", opts.getStringArg("rollback"));
		options.put("node_list", opts.getStringArg("node_list"));
		options.put("startupDBAfterSwitch", opts.getStringArg("startupDBAfterSwitch"));
	}

	/**
	 * Implement the execute method which is fired by the framework.
	 * It parses the verb options, calls setup to initialize the member variables,
	 * then submits the procedure for the targets and prints the execution details.
	 */
	@Override
	public int execute(Command cmd, PrintStream oPS, PrintStream ePS) {
		// The spec string and the empty defaults map make up the CommandOptions that is handed to
		// setup together with cmd.
		StringBuilder optionSpec = new StringBuilder();
		HashMap defaults = new HashMap();
		loadOptionsAndDefaultValues(optionSpec, defaults);
		CommandOptions opts = new CommandOptions(optionSpec.toString(), defaults);
		int errCode = setup(cmd, opts, oPS, ePS);
		// Any nonzero setup result is reported as 223 before the options map is filled, so
		// executeMain never runs with unparsed options.
		if( errCode != 0 )
			return 223;

		transferOptionsToOptionsMap(opts);	
		
		// Returns 0 on normal completion, including option or target validation failures, and 254
		// when an exception escapes.
		return executeMain();
	}

	private int executeMain() {
		String targetsInputFile = (String)options.get("input_file_loc");
		String targetNameOptionValue = (String)options.get("target_name");
		String targetTypeOptionValue = (String)options.get("target_type");
		
		List<Map<String,String>> targetDetailsList = new LinkedList<Map<String,String>>();
		
		// Validate options value  
	
		if(!validateOptionValues())
		{
			// The failed check has already printed its own message; the verb still returns 0 and
			// submits nothing.
			return 0;
		}
		
		try {
			
			//Read input file & populate targetDetailsList
			if(targetNameOptionValue==null && targetTypeOptionValue==null){
				// The XML input file is read only when neither target_name nor target_type is
				// given; input_file_loc is passed on unchecked.
				try {
					targetDetailsList = MigrateDBToGoldImageParser.parseXMLFile(targetsInputFile, mErrorPrintStream);
				} catch (Exception e) {
					// A parse failure is logged and printed but not rethrown, so targetDetailsList
					// stays empty, nothing is submitted and the verb returns 0.
					LOGGER.severe("Error while parsing input file.", new Object[0]);
					mErrorPrintStream.println("Error in parsing input file.Please provide a valid xml input file");
				}
			}else if((targetNameOptionValue==null && targetTypeOptionValue != null) || (targetNameOptionValue != null && targetTypeOptionValue ==null)){

				// When exactly one of target_name and target_type is given, an error is printed
				// and the list stays empty, so this case also ends with code 0 and no table.
				LOGGER.severe("Either of the mandatory Options targetName and targetType is not set.", new Object[0]);
				mErrorPrintStream.println("Either of the mandatory Options targetName and targetType is not set.\nEither set them both or use inputFile option");

			}else{
				// Example: target_name db1,db2 with target_type rac_database yields two maps that
				// share the same type, dest_oh and credentials; only these seven keys are set, so
				// every other setting is read from options later.
				String targetNames[] = targetNameOptionValue.split(",");
				for(String targetName : targetNames){
					Map<String, String> aTgtPropertiesMap = new HashMap<String, String>();
					aTgtPropertiesMap.put("target_name", targetName);
					aTgtPropertiesMap.put("target_type", options.get("target_type"));
					aTgtPropertiesMap.put("dest_oh", options.get("dest_oh"));
					aTgtPropertiesMap.put("host_creds", options.get("host_creds"));
					aTgtPropertiesMap.put("privilege_creds", options.get("privilege_creds"));
					aTgtPropertiesMap.put("standby_dbhost_creds", options.get("standby_dbhost_creds"));
					aTgtPropertiesMap.put("primary_dbhost_creds", options.get("primary_dbhost_creds"));
					targetDetailsList.add(aTgtPropertiesMap);
				}
			}
			
			// An empty list skips validation, submission and printing alike.
			if(targetDetailsList.size()>0){
				
				// Because && binds tighter than ||, a command-line target_type of oracle_listener
				// skips the homogeneity check; in the input-file path target_type is null, so
				// validateTargetsHomogeneity is always called there, and it may remove entries
				// from targetDetailsList before submission.
				if(targetTypeOptionValue != null && targetTypeOptionValue.equalsIgnoreCase("oracle_listener") || validateTargetsHomogeneity(targetDetailsList)){

					//Submit Migrate DB procedure for the targets
					submitProcedureForTargets(targetDetailsList);
					//populate the Migrate DB operation results related fields
					printMigrateDBResult();
				}
			}
		}catch (Exception e) {
			// Any exception, including a PAFException from submission, ends the verb with 254;
			// rows gathered before it are not printed because printMigrateDBResult is skipped.
			LOGGER.severe("Patch CLI Exception: " + e.getMessage(), e);
			mErrorPrintStream.println("Unexpected error occured. Please check the emoms.log for details.");
			return 254;
		}

		return 0;		
	}
	
	/**
	 * It checks the target list is homogeneous or not. Returns true if homogeneous.
	 * @param targetDetailsList
	 * @return
	 * @throws SQLException 
	 */
	private boolean validateTargetsHomogeneity(List<Map<String,String>> targetDetailsList) throws SQLException{
		
		// The three flags only ever turn on, so they record which roles have been seen among the
		// targets processed so far.
		boolean containsStandByDBs = false;
		boolean containsPrimaryDBs = false;
		boolean containsNormalDBs = false;
		
		Iterator<Map<String,String>> itr = targetDetailsList.iterator();
		String destOHArgValue = (String)options.get("dest_oh");
		String ignoreStandByPrereqArgValue = (String)options.get("ignoreStandbyPrereq");
		// Boolean.valueOf yields true only for "true" in any case, so values such as yes or 1
		// leave the standby prerequisite check on.
		Boolean ignoreStandByPrereq = (ignoreStandByPrereqArgValue==null?false:Boolean.valueOf(ignoreStandByPrereqArgValue));
		
		while(itr.hasNext()){
			Map<String, String> targetDetails = (Map<String, String>)itr.next();
			String targetName = targetDetails.get("target_name");
			String targetType = targetDetails.get("target_type");
			String destOh = targetDetails.get("dest_oh");
			// Nodes are checked only for rac_database and cluster targets; for other types the
			// node loop runs but neither test applies.
			String nodeListOptionsValue=(String)options.get("node_list");
			if(nodeListOptionsValue != null && !nodeListOptionsValue.trim().isEmpty()){
				String[] nodes = nodeListOptionsValue.split(",");
				List<String> clusterHosts = null;
				if (targetType.equalsIgnoreCase("cluster")) {
					// For a cluster, element 0 of the lookup is used as the cluster GUID, and its
					// host list is fetched once per target before the node loop.
					String clusterGuid = GIVerbsUtil.getTargetGuidAndHostName(mConnection, targetName, targetType)[0];
					clusterHosts = GIVerbsUtil.getHostListForTgtGuid(mConnection, clusterGuid);
				}
				for (String node : nodes) {
					// The first node that fails either check ends validation with false, so
					// nothing is submitted for any target.
					if (targetType.equalsIgnoreCase("rac_database") && !GIVerbsUtil.isNodeClusterMember(mConnection, targetName, node)) {
						mErrorPrintStream.println("Target "+targetName+" is not running on the node "+node +" . Please provide correct value for node_list option.");
						return false;
					}
					if (targetType.equalsIgnoreCase("cluster") && !clusterHosts.contains(node)) {
						mErrorPrintStream.println("Target "+targetName+" is not running on the node "+node +" . Please provide correct value for node_list option.");
						return false;
					}
				}
			}

			// getDBRole is queried up to three times per target: an empty role marks a non-standby
			// database, PHYSICAL STANDBY a standby, PRIMARY a primary, all compared
			// case-insensitively; any other role sets no flag.
			if(GIVerbsUtil.getDBRole(mConnection,targetName,targetType).equalsIgnoreCase(""))	{
				containsNormalDBs=true;
			}
			if(GIVerbsUtil.getDBRole(mConnection,targetName,targetType).equalsIgnoreCase("PHYSICAL STANDBY"))
			{
				containsStandByDBs=true;	
			}
			if(GIVerbsUtil.getDBRole(mConnection,targetName,targetType).equalsIgnoreCase("PRIMARY"))
			{
				containsPrimaryDBs=true;						
				// Unless ignoreStandbyPrereq is true, a primary whose standbys fail the
				// patch-level check is removed through the iterator, which avoids
				// ConcurrentModificationException; the helper has already added a row explaining
				// why. A non-empty per-target dest_oh is preferred over the command-line value.
				if(!ignoreStandByPrereq){
					if(!evaluateAllStandByDatabaseArePatched(targetName,targetType,(destOh !=null && !destOh.isEmpty())? destOh: destOHArgValue)){
						itr.remove();
					}
				}
			}
			
				// Checked after every target, so the first mix ends validation. Example: a standby
				// followed by a primary sets both flags on the second pass and returns false with
				// no submission for either. A primary removed above still counts toward the mix.
				if((containsStandByDBs && containsPrimaryDBs )||(containsStandByDBs && containsNormalDBs)||
						(containsNormalDBs && containsPrimaryDBs)){
					LOGGER.severe("Target/s provided are not homogeneous. Target list contains primary and standby databases and normal databases.", new Object[0]);
						mErrorPrintStream.println("Error : Target/s mentioned file must be homogeneous. Either all the targets should be standbys or primary or non dg databases.");
						return false;
					}		
		} //end of while loop
		// Standby targets reject a dataguard_role of exactly primary and, unless
		// skipSwitchDatabase is true in any case, require a non-empty startupAfterSwitch.
		if(containsStandByDBs){
			String dgRoleOptionValue = (String)options.get("dataguard_role");
			if(!(dgRoleOptionValue == null || dgRoleOptionValue.isEmpty())){
				if(dgRoleOptionValue.equals("primary")){
					LOGGER.severe("Error: Provided Databases are standby and command line option -dataguard_role is mentioned as primary.", new Object[0]);
					mErrorPrintStream.println("Error : Target/s mentioned is/are standby database/s.Please use correct value for option -dataguard_role in the emcli command.\nIt is mentioned as primary as of now");
					return false;	
				}
			}
			String startDBPostSwitchOptionValue = (String)options.get("startupAfterSwitch");			
			String skipSwitchDatabaseOptionValue = (String)options.get("skipSwitchDatabase");
			boolean skipSwitchDatabase = (skipSwitchDatabaseOptionValue !=null && skipSwitchDatabaseOptionValue.equalsIgnoreCase("true") ? true : false);
			if(!skipSwitchDatabase && (startDBPostSwitchOptionValue == null || startDBPostSwitchOptionValue.isEmpty())){
				LOGGER.severe("Error: Switch Databases are standby and command line option startupAfterSwitch is not used.", new Object[0]);
				mErrorPrintStream.println("Error : Target/s mentioned is/are standby database/s.Please use mandatory option -startupAfterSwitch in the emcli command. ");
				return false;	
			}

		}
		// Primary targets reject only a dataguard_role of exactly standby; an absent or empty role
		// is accepted.
		if(containsPrimaryDBs){
			String dgRoleOptionValue = (String)options.get("dataguard_role");
			if(!(dgRoleOptionValue == null || dgRoleOptionValue.isEmpty())){
				if(dgRoleOptionValue.equals("standby")){
					LOGGER.severe("Error: Provided Databases are primary and command line option -dataguard_role is mentioned as standby.", new Object[0]);
					mErrorPrintStream.println("Error : Target/s mentioned is/are primary database/s.Please use correct value for option -dataguard_role in the emcli command.\nIt is mentioned as standby as of now");
					return false;	
				}
			}
		}
		// Non-standby targets must not carry dataguard_role at all; any non-empty value fails.
		if(containsNormalDBs){
			String dgRoleOptionValue = (String)options.get("dataguard_role");
			if(!(dgRoleOptionValue == null || dgRoleOptionValue.isEmpty())){
					LOGGER.severe("Error: Provided Databases are non DG and command line option -dataguard_role is used.", new Object[0]);
					mErrorPrintStream.println("Error : Target/s mentioned is/are non DG database/s.Please do not use option -dataguard_role in the emcli command.\n");
					return false;	
			}
		}
		// Reaching here means all checked targets share one role and the role-specific option
		// rules hold; the list may be shorter than it was on entry.
		return true;	
	}
	
	/**
	 * This method submit the patch procedure for each target.
	 * 
	 * This method looks for target name and type in targetDetailsList, based on these values create a DP config data
	 * and submit the DP for a particular target.
	 * 
	 * The DP is not submitted for a target when no destination home is found after combining all the values.
	 * 
	 * Method also validate the credentials provided with particular target and if validation is failed for any target
	 * then DP will not be submitted for that target.
	 * 
	 * @param targetsDetailsList
	 * @throws PAFException
	 */
	private void submitProcedureForTargets(List<Map<String,String>> targetsDetailsList) throws PAFException{

		// Each target is handled on its own: a problem adds a result row and moves on to the next
		// target, except a PAFException from submission, which aborts the remaining targets.
		if(null != targetsDetailsList && targetsDetailsList.size()>0){
			
			for(Map<String,String> aTgtDetailsPropertyMap : targetsDetailsList){
				
				String targetName = (String)aTgtDetailsPropertyMap.get("target_name");
				String targetType = (String)aTgtDetailsPropertyMap.get("target_type");
				
				// Check whether the Target exists or not
				try {
					// Only the existence of the target matters here; any exception from the lookup
					// records Invalid target and skips it.
					TargetManager.getInstance().getTargetInstance(targetName,
							targetType);
				} catch (Exception e1) {
					LOGGER.severe("Invalid target details"+e1.getMessage(), new Object[0]);
					migrateDBResults.add(new MigrateDBResults(targetName, targetType, "Invalid target", null, null));
					continue;
				}
				
				String normalCreds;
				String privCreds;
				String standByCreds;
				String primaryCreds;

				//Values given for the target in the input file take precedence over the command line options
				String destOH = setArgumentsValueToSubmitProcedureFromVerbOptions(aTgtDetailsPropertyMap, "dest_oh");			
				// For each of these five values a non-empty entry from the target's map wins;
				// otherwise the command-line option is used, which may be null.
				normalCreds = setArgumentsValueToSubmitProcedureFromVerbOptions(aTgtDetailsPropertyMap, "host_creds");
				privCreds = setArgumentsValueToSubmitProcedureFromVerbOptions(aTgtDetailsPropertyMap, "privilege_creds");
				standByCreds = setArgumentsValueToSubmitProcedureFromVerbOptions(aTgtDetailsPropertyMap, "standby_dbhost_creds");
				primaryCreds = setArgumentsValueToSubmitProcedureFromVerbOptions(aTgtDetailsPropertyMap, "primary_dbhost_creds");
				
				// The remaining settings come only from the command line and apply identically to
				// every target.
				String startupDBPostSwitchOptionValue = (String)options.get("startupAfterSwitch");				
				String startLogShippingOptionValue = (String)options.get("startLogShipping");
				String stopLogShippingOptionValue = (String)options.get("stopLogShipping");
				String runPatchSQLOptionValue = (String)options.get("runPatchSQLs");	
				String migrateLsnrOptionValue =(String)options.get("migrate_lsnr");
				String skipSwitchOptionValue =(String)options.get("skipSwitchDatabase");
				String startDatabaseOptionValue=(String)options.get("startupDatabase");
				// rolling is inverted into nonRolling: TRUE gives false, false gives true, and an
				// absent value stays null. Any other value was already rejected by
				// validateOptionValues, so the message branch is not reached from executeMain.
				String rollingArgValue=(String)options.get("rolling");
				String nonRollingOptionValue=rollingArgValue;
				if(rollingArgValue!=null && !rollingArgValue.trim().isEmpty())
				{
					if (rollingArgValue.equalsIgnoreCase("true"))
						nonRollingOptionValue="false";
					else if (rollingArgValue.equalsIgnoreCase("false"))
						nonRollingOptionValue="true";
					else
						mOutPrintStream.println("Invalid value for rolling flag");

				}
				// Overwrites the non_rolling entry that validateOptionValues stored, with the same
				// computed value.
				options.put("non_rolling", nonRollingOptionValue);
				String rollbackOptionValue=(String)options.get("rollback");
				String nodeListOptionValue=(String)options.get("node_list");
				String  startupDBAfterSwitchOptionValue =(String)options.get("startupDBAfterSwitch");
				
				// Without a destination home from either source the target gets a result row and
				// no submission.
				if(null == destOH || destOH.isEmpty())
				{
					migrateDBResults.add(new MigrateDBResults(targetName, targetType,
								"Destination home is not mentioned for the target.", null, null));
				}
				else{
					// Both credential sets are validated even when the first fails, so a target
					// can receive two failure rows; null or empty credentials pass unchecked.
					boolean validCreds = true;
					if(! validateTargetAndCredentials(targetName, targetType, normalCreds,false))
						validCreds=false;
					if(! validateTargetAndCredentials(targetName, targetType, privCreds,true))
						validCreds=false;

					if(validCreds){
						Map<String, String> dpVariablesValuesMap = new HashMap<String, String>();
						dpVariablesValuesMap.put("target_name", targetName);
						dpVariablesValuesMap.put("target_type", targetType);
						dpVariablesValuesMap.put("dest_oh", destOH);
						dpVariablesValuesMap.put("host_creds", normalCreds);
						dpVariablesValuesMap.put("privilege_creds", privCreds);
						dpVariablesValuesMap.put("standby_dbhost_creds", standByCreds);
						dpVariablesValuesMap.put("primary_dbhost_creds",primaryCreds);
						
						// startupAfterSwitch takes the first non-empty of the startupAfterSwitch,
						// startupDatabase and startupDBAfterSwitch options, else empty. Example:
						// startupDatabase=true and startupDBAfterSwitch=false with no
						// startupAfterSwitch gives true.
						if(startupDBPostSwitchOptionValue==null|| startupDBPostSwitchOptionValue.isEmpty())
						{
							if(startDatabaseOptionValue==null || startDatabaseOptionValue.isEmpty())
							{
								if(startupDBAfterSwitchOptionValue==null || startupDBAfterSwitchOptionValue.isEmpty())
									dpVariablesValuesMap.put("startupAfterSwitch","");
								else
									dpVariablesValuesMap.put("startupAfterSwitch",startupDBAfterSwitchOptionValue);

							}
							else
								dpVariablesValuesMap.put("startupAfterSwitch",startDatabaseOptionValue);

						}
						else
							dpVariablesValuesMap.put("startupAfterSwitch",startupDBPostSwitchOptionValue);

						// Absent or empty options are normalised to empty strings before being set
						// on the procedure variables.
						dpVariablesValuesMap.put("startLogShipping",(startLogShippingOptionValue!= null && !startLogShippingOptionValue.isEmpty()? startLogShippingOptionValue: ""));
						dpVariablesValuesMap.put("stopLogShipping",(stopLogShippingOptionValue!= null && !stopLogShippingOptionValue.isEmpty()? stopLogShippingOptionValue: ""));
						dpVariablesValuesMap.put("runPatchSQL",(runPatchSQLOptionValue!= null && !runPatchSQLOptionValue.isEmpty()? runPatchSQLOptionValue: ""));
						dpVariablesValuesMap.put("migrate_lsnr",(migrateLsnrOptionValue!= null && !migrateLsnrOptionValue.isEmpty()? migrateLsnrOptionValue: ""));
						dpVariablesValuesMap.put("skipSwitch",(skipSwitchOptionValue!= null && !skipSwitchOptionValue.isEmpty()? skipSwitchOptionValue: ""));
						// nonRolling alone defaults to false instead of empty when rolling was not
						// given.
						dpVariablesValuesMap.put("nonRolling",(nonRollingOptionValue!= null && !nonRollingOptionValue.isEmpty()? nonRollingOptionValue: "false"));
						dpVariablesValuesMap.put("rollback_mode", (rollbackOptionValue!=null && !rollbackOptionValue.isEmpty()? rollbackOptionValue: ""));
						dpVariablesValuesMap.put("node_list", (nodeListOptionValue!=null && !nodeListOptionValue.isEmpty()? nodeListOptionValue: ""));
						// The result row keeps the execution GUID and a tracking URL built from
						// it.
						String execGUID =  submitProcedure(dpVariablesValuesMap);
						migrateDBResults.add(new MigrateDBResults(targetName, targetType,
								"Operation submitted successfully", execGUID,getExecutionURL(execGUID)));
					}
				}
			}
		}
	}

	private String submitProcedure(Map<String, String> dpVariablesAndValuesMap) throws PAFException {

		
		// Each submission fetches and fills a new procedure configuration, which also refreshes
		// m_factory used below.
		ProcedureConfiguration MigrateDBToGoldImageConfiguration = getMigrateDBToGoldImageProcedureConfiguration();
		ConfigData migrateDBProcConfigData = MigrateDBToGoldImageConfiguration.getConfigData();
		populateDPData(migrateDBProcConfigData, dpVariablesAndValuesMap);
		String suffix=null;
		// The instance name suffix depends on target_type: cluster gets _SwitchCluster and every
		// other type _SwitchDatabase. Example: db1 of type rac_database is named from the prefix
		// db1_SwitchDatabase.
		if(dpVariablesAndValuesMap.get("target_type").equalsIgnoreCase("cluster"))
			suffix="_SwitchCluster";
		else
			suffix="_SwitchDatabase";
		// The returned guid identifies the submission; the execution GUID is looked up from it
		// below.
		String guid = m_factory.getManager().submitProcedure(MigrateDBToGoldImageConfiguration, 
				getDefaultInstanceName(dpVariablesAndValuesMap.get("target_name")+suffix));

		ProcedureExecutionManager pem = m_factory.getExecutionManager();
		List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
		// Takes the first execution info for the submission, so at least one must exist; its GUID
		// is what the caller records and links to.
		ProcedureExecutionInfo execInfo = procInfoList.get(0);
		return execInfo.getGUID();
	}

	private ProcedureConfiguration getMigrateDBToGoldImageProcedureConfiguration() throws PAFException {
		
		ProcedureConfiguration migrateDPConfiguration = null;
		
		// The factory is rebuilt from mConnection on each call and kept in m_factory for
		// submitProcedure.
		m_factory = ProcedureManagerFactory.instance(mConnection);
		ProcedureMetadataManager metadataMgr = m_factory.getMetadataManager();
		try {
			// Uses the latest procedure named MigrateDBToGoldImage returned by
			// getLatestOOBProcByName; a PAFException is logged and rethrown, which ends the verb
			// with code 254.
			Procedure profileProcedure = metadataMgr.getLatestOOBProcByName("MigrateDBToGoldImage");
			migrateDPConfiguration = m_factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
			
		} catch (PAFException e) {
			LOGGER.severe("Unable to fetch the Migrate database to gold image deployment procedure. " + e.getMessage(), e);
			throw e;
		}

		return migrateDPConfiguration;
	}
	
	/**
	 * This method will set the parameters/ variables value to the configuration data
	 * e.g target name, target type and destination home etc.
	 * 
	 * @param migrateDBProcConfigData
	 * @param dpVariablesAndValuesMap
	 * @throws LockedVariableException 
	 */	
	private void populateDPData(ConfigData migrateDBProcConfigData,
			Map<String, String> dpVariablesAndValuesMap) throws LockedVariableException {
		// Variable names here must match the procedure's variables; the map keys runPatchSQL and
		// skipSwitch differ from the command-line names runPatchSQLs and skipSwitchDatabase. Every
		// variable is left unlocked.
		setStringValueToDPVariable(migrateDBProcConfigData, "target_name", dpVariablesAndValuesMap.get("target_name"), false);
		setStringValueToDPVariable(migrateDBProcConfigData, "target_type", dpVariablesAndValuesMap.get("target_type"), false);
		setStringValueToDPVariable(migrateDBProcConfigData, "dest_oh", dpVariablesAndValuesMap.get("dest_oh"), false);
		setStringValueToDPVariable(migrateDBProcConfigData, "host_creds", dpVariablesAndValuesMap.get("host_creds"), false);
		setStringValueToDPVariable(migrateDBProcConfigData, "privilege_creds", dpVariablesAndValuesMap.get("privilege_creds"), false);
		setStringValueToDPVariable(migrateDBProcConfigData, "standby_dbhost_creds", dpVariablesAndValuesMap.get("standby_dbhost_creds"), false);
		setStringValueToDPVariable(migrateDBProcConfigData, "primary_dbhost_creds", dpVariablesAndValuesMap.get("primary_dbhost_creds"), false);		
		setStringValueToDPVariable(migrateDBProcConfigData, "startupAfterSwitch", dpVariablesAndValuesMap.get("startupAfterSwitch"), false);
		setStringValueToDPVariable(migrateDBProcConfigData, "startLogShipping", dpVariablesAndValuesMap.get("startLogShipping"), false);
		setStringValueToDPVariable(migrateDBProcConfigData, "stopLogShipping", dpVariablesAndValuesMap.get("stopLogShipping"), false);
		setStringValueToDPVariable(migrateDBProcConfigData, "runPatchSQL", dpVariablesAndValuesMap.get("runPatchSQL"), false);
		setStringValueToDPVariable(migrateDBProcConfigData, "migrate_lsnr",dpVariablesAndValuesMap.get("migrate_lsnr"),false);
		setStringValueToDPVariable(migrateDBProcConfigData, "skipSwitch",dpVariablesAndValuesMap.get("skipSwitch"),false);
		setStringValueToDPVariable(migrateDBProcConfigData, "nonRolling",dpVariablesAndValuesMap.get("nonRolling"),false);
		setStringValueToDPVariable(migrateDBProcConfigData, "rollback_mode",dpVariablesAndValuesMap.get("rollback_mode"),false);
		setStringValueToDPVariable(migrateDBProcConfigData, "node_list",dpVariablesAndValuesMap.get("node_list"),false);
	}

	private void setStringValueToDPVariable(ConfigData configData,
			String variableName, String value, boolean lock) throws LockedVariableException {
		// Variables that are missing or have no value object are skipped silently, so a misspelt
		// name sets nothing and raises no error.
		if (null != configData && null != variableName) {
			Variable dpVar = configData.getVar(variableName);
			if (null != dpVar && null != dpVar.getValue()) {
				// The value is taken to be a ScalarValue; any other kind fails the cast with
				// ClassCastException.
				ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
				if (null != scalarVal) {
						// Unlocked first so the value can be set, then locked again only when lock
						// is true; every caller here passes false.
						dpVar.unlock();
						scalarVal.setActualValue(value);
						if (lock) {
							dpVar.lock();
						} else {
							dpVar.unlock();
						}
				}
			}
		}
	}

	private String getDefaultInstanceName(String prefix){
		if(null == prefix){
			prefix = "";
		}
		// The pattern gives month, day, year, 24-hour hour and minute plus the AM/PM marker,
		// joined by underscores; Locale.ENGLISH keeps the marker in English whatever the server
		// locale.
		String pattern = "MM_dd_yyyy_HH_mm_aaa";
		SimpleDateFormat format = new SimpleDateFormat(pattern,Locale.ENGLISH);
		// A null prefix has become empty, giving a name that starts with the underscore and
		// timestamp.
		String defaultInstanceName = getNameWithoutTimestamp(prefix); 
		return defaultInstanceName+"_"+format.format(new Date()).toString();
	}
	
	private String getNameWithoutTimestamp(String prefix){
		// Prefixes longer than 44 characters keep their first 44 before the underscore and
		// timestamp are appended, which bounds the instance name length. Example: a 50-character
		// prefix loses its last 6 characters.
		if(prefix.length() > 44)
		{
			return prefix.substring(0, 44);
		}
		else
			return prefix;
	}

	/*********************************************************************************************/
	/*************************************  HELPER METHOD HERE ***********************************/
	/*********************************************************************************************/
	private boolean validateTargetAndCredentials(String targetName,
			String targetType, String creds, boolean isPrivCreds) {

		// Returns true when creds is null or empty; otherwise every host running the target must
		// accept the credential, and each false return has added exactly one result row.
		if(creds == null || creds.isEmpty())
		{
			// Don't validate the creds as they are not submitted
			return true;
		}
		else
		{
			// Get the cred name & owner
			String credNameAndOwner[] = creds.split(":");

			// creds is read as name:owner. Example: MYCRED:ADMIN gives cred MYCRED and owner
			// ADMIN; MYCRED alone, or a:b:c, uses the first part as the name and the current EM
			// user as owner.
			String cred = null;
			String owner = null;
			if(credNameAndOwner.length == 2){
				cred = credNameAndOwner[0];
				owner = credNameAndOwner[1];
			}else{
				cred = credNameAndOwner[0];
				owner = EMExecutionContext.getExecutionContext().getEMUser();
			}

			//Hosts on which the target runs
			List<String> targetHostNames = GIVerbsUtil.getDBHostNames(targetName,targetType,mConnection);
			// A null or empty host list is treated as a target that does not exist.
			if(targetHostNames !=null && targetHostNames.size() > 0){

				// isPrivCreds selects the sudo-permission check instead of the plain credential
				// check; the first failing host decides the result.
				for(String hostName : targetHostNames)
				{
					if(isPrivCreds){
						if(!GIVerbsUtil.isSudoPermissionsValid(cred,owner,hostName,targetName)){
							//PRIVILEGE CREDS ARE INCORRECT
							migrateDBResults.add(new MigrateDBResults(targetName, targetType,
									"Invalid Privilege Credentials", null, null));
							return false;
						}
					}else{
						if(!GIVerbsUtil.isCredentialsValid(cred,owner,hostName,targetName)){
							/** HOST CREDS INCORRECT **/
							migrateDBResults.add(new MigrateDBResults(targetName, targetType,
									"Invalid Normal Credentials", null, null));
							return false;
						}
					}
				}
				return true;
			}else{  //no host name is retrieved

				LOGGER.severe("Target"+targetName+"("+targetType+") is not valid", new Object[0]);
				migrateDBResults.add(new MigrateDBResults(targetName, targetType,
						"Invalid Target, Target doesnot exist in EM repos with given target name and target type", null, null));
				return false;									
			}
		}
	}

	/**
	 * This is a public inner class for MigrateDBResults.
	 * 
	 * It maintains all the information which is required to show the results
	 * of Migrate DB operation.
	 * 
	 *
	 */
	public class MigrateDBResults{

		
		/**
		 * Only targetName, result and execURL are printed; targetType and execGuid are stored but
		 * not shown in the table.
		 */
		private String targetName;
		private String targetType;
		private String result;
		private String execGuid;
		private String execURL;
		
		/**
		 * Failure rows pass null for both execGuid and execURL.
		 */
		public MigrateDBResults(String targetName, String targetType, String result, String execGuid, String execURL){
			this.targetName = targetName;
			this.targetType = targetType;
			this.result = result;
			this.execGuid = execGuid;
			this.execURL = execURL;
		}

		public void setTargetName(String targetName) {
			this.targetName = targetName;
		}

		public String getTargetName() {
			return targetName;
		}

		public void setTargetType(String targetType) {
			this.targetType = targetType;
		}

		public String getTargetType() {
			return targetType;
		}

		public void setResult(String targetStatus) {
			this.result = targetStatus;
		}

		public String getResult() {
			return result;
		}

		public void setExecGuid(String execGuid) {
			this.execGuid = execGuid;
		}

		public String getExecGuid() {
			return execGuid;
		}

		public void setExecURL(String execURL) {
			this.execURL = execURL;
		}

		public String getExecURL() {
			return execURL;
		}
	}
	
	/**
	 * This method prints the migrateDBResults in 3 seperate columns
	 * Target Name, Result(s) & Execution URL
	 */
	
	private void printMigrateDBResult() {
		// Builds three parallel columns from migrateDBResults in the order rows were added, so
		// position i in each column describes the same outcome; failure rows put null in the URL
		// column.
		LinkedHashMap<String, LinkedList<String>> ColumnHeaderToColumnresultsTable = 
				new LinkedHashMap<String, LinkedList<String>>();
		LinkedList<String> targetNameList = new LinkedList<String>();
		LinkedList<String> issueList = new LinkedList<String>();
		LinkedList<String> execURLList = new LinkedList<String>();

		for (MigrateDBResults result : this.migrateDBResults) {
			targetNameList.add(result.getTargetName());
			issueList.add(result.getResult());
			execURLList.add(result.getExecURL());
		}

		ColumnHeaderToColumnresultsTable.put(COL_HEADER_TARGET_NAME, targetNameList);
		ColumnHeaderToColumnresultsTable.put(COL_HEADER_OPERATION_RESULT, issueList);
		ColumnHeaderToColumnresultsTable.put(COL_HEADER_EXECUTION_ID, execURLList);

		TablePrinter.printTableFromMap(ColumnHeaderToColumnresultsTable, 230, mOutPrintStream);
	}

	/*
	 * Prepare the execution URL
	 */
	private String getExecutionURL(String execGUID) {
		// Appends the execution GUID as the executionGUID query parameter of a fixed
		// procedure-tracking address.
		return "https://<EM hostname>[:<EM port>]/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID;
	}
	
	
	
	private boolean evaluateAllStandByDatabaseArePatched(String targetName,String targetType,String destOH){
		
		
		// A missing destination home adds a result row and returns false, which makes the caller
		// drop this primary.
		if (destOH==null || destOH.isEmpty()){
			LOGGER.severe("Error: Destination OH is not provided for target: "+targetName+"",new Object[0]);
			migrateDBResults.add(new MigrateDBResults(targetName, targetType,"Destination home value is not provided, \n either set the dest_oh option or make an entry for the same in input file", null, null));
			return false;
		}
		try{
			// Elements 0 and 1 of the lookup are passed on to the standby patch-level check
			// together with the destination home.
			String[] targetGuidAndHostName =GIVerbsUtil.getTargetGuidAndHostName(mConnection, targetName,targetType);
		    if(GIVerbsUtil.validateAllStandbyDBsArePatched(mConnection,targetGuidAndHostName[0],targetGuidAndHostName[1],destOH))
			    return true;
		     else{
			    LOGGER.severe("Error: All the standby databases for target: "+ targetName+" are not patched at the same level as destination home "+destOH,new Object[0]);
			    migrateDBResults.add(new MigrateDBResults(targetName, targetType,"Standby databases for this primary database are not patched at same level", null, null));
		    }	
		}catch(SQLException e){
			// A SQL error also adds a row and returns false, so the primary is dropped instead of
			// the verb failing.
			LOGGER.severe("Error: SQL Exception while validating standby patch level for target: "+targetName,new Object[0]);
			migrateDBResults.add(new MigrateDBResults(targetName, targetType,"Exception occur while finding standby databases patch level.Look emoms logs for details", null, null));
		}
		// The not-patched and SQL-error paths both reach here, each having added one result row.
		return false;
		
	}
	
	/**
	 * This method returns the value of arguments which is present in xml for a key , else return the
	 * value corresponding to same argument which is used in emcli command.
	 * @param targetPropertyMap
	 * @param argumentName
	 * @return
	 */
	private String setArgumentsValueToSubmitProcedureFromVerbOptions(Map<String, String> targetPropertyMap,String argumentName)
	{
		// Reads only: a non-empty per-target value wins, otherwise the options value is returned
		// as is, which may be null or empty.
		String argumantValue = (String)targetPropertyMap.get(argumentName);
		if(argumantValue != null && !argumantValue.isEmpty()){
			return argumantValue;
		} else
		{
			argumantValue= (String)options.get(argumentName);
			return argumantValue;			
		}
	}
	
	/**
	 * Validates the options values those are in emcli command
	 */
	
	private boolean validateOptionValues(){
		
		// A non-empty dataguard_role is checked by GIVerbsUtil against [primary|standby]; the
		// later role checks compare it exactly to primary and standby.
		String dgRoleOptionValue=(String)options.get("dataguard_role");
		if(dgRoleOptionValue!=null && !dgRoleOptionValue.isEmpty()){
			
			boolean validDGRoleValue =GIVerbsUtil.validateActualValueToExpectedOptionValue("[primary|standby]", dgRoleOptionValue);
			if(!validDGRoleValue){
				LOGGER.severe("option dataguard_role is provided with unexpected value, it should only contain physical or standby as value", new Object[0]);
				mErrorPrintStream.println("Wrong value is passed to option dataguard_role \n It should only  contain values [primary|standby]");
				return false;
			}
		
		}		
		String rollingArgValue=(String)options.get("rolling");
		String nonRollingOptionValue=rollingArgValue;
		// When given, rolling must be true or false in any case; a blank value counts as absent.
		// Its inverse is stored as non_rolling for the node_list check below.
		if(rollingArgValue!=null && !rollingArgValue.trim().isEmpty())
		{
			if (rollingArgValue.equalsIgnoreCase("true"))
				nonRollingOptionValue="false";
			else
				if(rollingArgValue.equalsIgnoreCase("false"))
					nonRollingOptionValue="true";
			   else
			   {
				   mOutPrintStream.println("Invalid value for rolling flag");
				   return false;
			   }
		}				
		options.put("non_rolling", nonRollingOptionValue);
		//Validate argument value for node_list
        String nodeListValue=(String)options.get("node_list");
        // node_list is refused for a non-rolling run. Example: rolling=false with node_list=n1
        // sets non_rolling to true and fails; with rolling absent non_rolling is null, so
        // node_list is allowed.
        if (nonRollingOptionValue!=null && nonRollingOptionValue.equalsIgnoreCase("true")&& nodeListValue!=null && !nodeListValue.isEmpty())
        {
        	LOGGER.severe("Option node_list cannot be used when the patch is non-rolling", new Object[0]);
        	mErrorPrintStream.println("Wrong value is passed to option node_list\n Node list is supported for rolling mode patches for RAC databases only.User should provide non_rolling as false.");
        	return false;
        }
        
		return true;
		
	}
}
