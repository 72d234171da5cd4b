/*
 * Prepares and finishes the deletion of PDBs in a job procedure, in two stages picked by the first
 * argument. The default stage reads each CDB from the "cdbForPDBDelete" list and splits its
 * comma-separated PDB names and SMF flags. It resolves the host, Oracle home version and
 * credentials, then appends one target per PDB to the "cdbPDBTargetList" list. The "PostConfig"
 * stage reads that same list back, resolves each PDB's repository target name and deletes every
 * target not flagged SKIP. The IS_SMF_SNAPSHOT_DELETE property written in the first stage is the
 * state the two stages share, so the default stage must run before PostConfig.
 */
package oracle.sysman.emo.db.pdb.config;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

public class PDBDeleteDpUtil extends DBConfigDpFunction {

	private static final Logger  s_log        = Logger.getLogger(PDBDeleteDpUtil.class);

	/**
	 * Stage argument that sends execute to executePostConfig instead of building the execution
	 * list.
	 */
	private static final String  STAGE_POST_CONFIG   = "PostConfig";
	/**
	 * Value of IS_SMF_SNAPSHOT_DELETE that makes executePostConfig keep the PDB target instead of
	 * deleting it.
	 */
	private static final String  SKIP_DELETE_SMF_TARGET   = "SKIP";
	
	/**
	 * Message bundle whose keys label every job log line written by both stages.
	 */
	private ResourceBundle bundle   = PDBConfigUtil.getConfigJobMsgBundle();
	
	/*
	 * Builds the per-PDB execution list for each CDB selected for PDB deletion,
	 * or runs the post configuration step when called with the PostConfig stage.
	 */
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {

		ExecutionData data = ctx.getExecutionData();
		
		// Without execution data there is nothing to read or fill, so the step does nothing.
		if (data == null){
			return null;
		}
		
		String oracleHomeLocation = null;
		String hostName 		  = null;
		String hostType 		  = null;
		Map<String, EMCredentialReference> credsMap = null;
		String[] 		pdbNames					= null;
		String[] 		isSMFPDBs					= null;
		String 			stage = null;
		
		//Get the deploy stage from the argument
		if(arg != null && arg.length >0) { 
			
			// Only the first argument is read, and it must be a String; any value other than
			// PostConfig falls through to the list-building stage.
			stage  = (String) arg[0];
			
			// Post configuration stage
			if(stage.equals(STAGE_POST_CONFIG)) {
				
				this.executePostConfig(ctx);
				
				return null;
				
			}
		}
		
		// The CDBs chosen for deletion; an absent or empty list fails the step with a localized
		// message.
		TargetList 	cdbTargetsForPDBDelete 		= data.getTargetList("cdbForPDBDelete");
		
		if(	cdbTargetsForPDBDelete == null 				|| 
			cdbTargetsForPDBDelete.getValues() == null  ||
			cdbTargetsForPDBDelete.getValues().size()  == 0 ){
			
			throw new ProcedureException(PDBConfigUtil.getConfigJobMsgBundle().getString("NO_CDB_TARGETS"));
			
		}else {
			
			TargetList cdbPDBExecutionList = data.getTargetList("cdbPDBTargetList");
			
			// A missing output list ends the step quietly, with no error.
			if(cdbPDBExecutionList  == null){
				
				// No PDB target list context variable present.
				return null;
			}
			
			List<Target>  cdbTargetList = cdbTargetsForPDBDelete.getValues();
			
			for(Target cdbTarget : cdbTargetList){
				
				String srcCdbTarget = cdbTarget.getName();
				writeToJobLog(ctx,bundle.getString("TARGET_CDB")+": "+ srcCdbTarget, false);
				
				String srcCdbType = cdbTarget.getType();
				writeToJobLog(ctx,bundle.getString("TARGET_CDB")+": "+ srcCdbType, false);
				
				String pdbNameCSV = getTargetPropertyValue(cdbTarget, "CSV_PDB_NAME");
				
				writeToJobLog(ctx, bundle.getString("DEL_PDB_LIST")+ ": "+ pdbNameCSV, false);
				
				// Split on commas only, so "PDB1, PDB2" gives "PDB1" and " PDB2"; the names are
				// trimmed later, when stored and looked up.
				pdbNames = pdbNameCSV.split(",");
				
				String isSMFPDBCSV = getTargetPropertyValue(cdbTarget, "CSV_IS_PDB_SMF_DELETE");

				writeToJobLog(ctx, bundle.getString("SNAP_PDB_LIST")+ ": "+ isSMFPDBCSV, false);
				
				// Reset for each CDB so that flags from the previous CDB never carry over.
				isSMFPDBs = null;
				
				if(isSMFPDBCSV != null){
					
					isSMFPDBs = isSMFPDBCSV.split(",");
					
					// Flags pair with names by position; if the counts differ, for example 3 names
					// and 2 flags, all flags are dropped and every PDB of this CDB gets "N".
					if(isSMFPDBs.length != pdbNames.length){
						isSMFPDBs = null;
					}
				}
				
				oracleHomeLocation = getTargetPropertyValue(cdbTarget,"ORACLE_HOME_LOC");
				writeToJobLog(ctx,"Oracle Home: "+ oracleHomeLocation, false);
				
				hostName = getTargetPropertyValue(cdbTarget,"HOST_TARGET_NAME");
				
				// For a RAC CDB the host is replaced by the host of its master instance; a failure
				// here aborts the whole step with the cause's localized message.
				if(cdbTarget.getType().equals("rac_database")) {
					
					try { 
						 
						hostName = CreateDBUtil.getHostNameForTargetDatabase(CreateDBUtil.getMasterInstanceForRACDatabase(cdbTarget.getName()));
						
					} catch (Exception e) {
						
						throw new ProcedureException(e.getLocalizedMessage());
					}
					
				}
				
				writeToJobLog(ctx, bundle.getString("TARGET_HOSTS") + ": "+ hostName, false);	
				
				hostType = getTargetPropertyValue(cdbTarget,"HOST_TARGET_TYPE");
				
				String dbVersion = getTargetPropertyValue(cdbTarget, "DATABASE_VERSION");
				
				credsMap = cdbTarget.getCredentials();
				
				// The version is looked up on the host only when the CDB target lacks it, and the
				// result is stored back on that target; any lookup failure is logged and aborts
				// the step.
				if(isNullOrEmpty(dbVersion)){
					
					try{
						
						EMCredentialReference destHostCredRef = credsMap.get("dbhost_creds");
						
						ConfigUtil.populatePrefCredRef(destHostCredRef, hostName, "host");
						
						dbVersion = ConfigUtil.getOracleHomeVersion(hostName, destHostCredRef, oracleHomeLocation,getOmsPerlPath(ctx));
						
						setTargetPropertyValue(cdbTarget, "DATABASE_VERSION", dbVersion);
						
					}catch(Exception e){
						
						s_log.severe("Error while getting version from Oracle Home", e);
						
						throw new ProcedureException("Error while getting version from Oracle Home");
						
					}
				}
				
				writeToJobLog(ctx, bundle.getString("DATABASE_VERSION")+": "+ dbVersion, false);
				
				// Position into isSMFPDBs; it advances only after a PDB's target has been added,
				// keeping flags aligned with names.
				int pdbIndex = 0;
				
				for(String pdbName :  pdbNames){
					
					// Each PDB gets its own target with the CDB's name and type; only the PDB_NAME
					// property tells these entries apart.
					Target t = cdbPDBExecutionList.createTarget();
					
					t.setName(cdbTarget.getName());
					
					t.setType(cdbTarget.getType());
					
					try{
						
						// Credentials are copied only when present in the CDB's map, each
						// populated against the CDB target before it is attached.
						if(credsMap.containsKey("dbhost_creds")){
							
							EMCredentialReference ref = credsMap.get("dbhost_creds");
							
							ConfigUtil.populatePrefCredRef(ref, cdbTarget.getName(), cdbTarget.getType());
							
							t.addCredential("dbhost_creds", ref);
							
							writeToJobLog(ctx, bundle.getString("HOST_CREDENTIALS")+": "+ ConfigUtil.getCredName(ref), false);
							
						}
						
						if(credsMap.containsKey("target_database_creds")){
							
							EMCredentialReference ref = credsMap.get("target_database_creds");
							
							ConfigUtil.populatePrefCredRef(ref, srcCdbTarget, srcCdbType);
							
							t.addCredential("target_database_creds", ref);
							
							writeToJobLog(ctx, bundle.getString("TARGET_CDB_CREDS")+": "+ ConfigUtil.getCredName(ref), false);
							
						}
						
						setTargetPropertyValue(t, "PDB_NAME", pdbName.trim()); // removing unwanted white space if any
						
						setTargetPropertyValue(t, "ORACLE_HOME_LOC",oracleHomeLocation);
						
						setTargetPropertyValue(t, "HOST_TARGET_NAME", hostName);
						
						setTargetPropertyValue(t, "HOST_TARGET_TYPE", hostType);
						
						setTargetPropertyValue(t, "DATABASE_VERSION", dbVersion);
						
						// add IS_SMF_SNAPSHOT_DELETE flag at Target level
						String isSMFPDB = "N";
						
						// With no usable flags, each PDB defaults to "N".
						if(isSMFPDBs != null){
							isSMFPDB = isSMFPDBs[pdbIndex];
						}
						
						setTargetPropertyValue(t, "IS_SMF_SNAPSHOT_DELETE", isSMFPDB);
						
						// Only flagged PDBs get the SMF check and the privileged host credentials.
						if(isYes(isSMFPDB)){
							
							ArrayList<String> errors = new ArrayList<String>();
							
							// Uses the trimmed pdbName, like the stored PDB_NAME.
							String pdbTargetName = getPDBTargetName(cdbTarget.getName(), cdbTarget.getType(), pdbName.trim());
							
							// The check uses the "oracle_pdb" target type and the repository
							// connection, which is null if the lookup in getReposConnection
							// failed.
							boolean canSMFDeleteTarget =  SMFHelper.getInstance().canDeleteSMFTarget(pdbTargetName, 
																"oracle_pdb", 
																						getReposConnection(),
																						errors);

							// If target could not be SMF deleted
							// Set this flag to SKIP so that target will be not deleted in post configuration step
							if(canSMFDeleteTarget == false){
								setTargetPropertyValue(t, "IS_SMF_SNAPSHOT_DELETE", SKIP_DELETE_SMF_TARGET);
							}
							
								// For SMF snapshot only
								if(credsMap.containsKey("target_database_host_creds_priv")){
									
										EMCredentialReference  ref = credsMap.get("target_database_host_creds_priv");
										
										ConfigUtil.populatePrefCredRef(ref, cdbTarget.getName(), cdbTarget.getType());
										
										t.addCredential("target_database_host_creds_priv", ref);
										
										writeToJobLog(ctx, bundle.getString("PRIV_CREDS_GUID") + ": "+ConfigUtil.getCredName(ref),false);
									}
									
						}
						
						// The log shows the flag as read from the CSV, so a PDB downgraded to SKIP
						// above is still logged with its original value.
						writeToJobLog(ctx,
								MessageFormat.format(bundle.getString("CREATE_EXEC_LIST_DEL_PDB"),new String[]{ pdbName.trim(), isSMFPDB}),
								false);
						
						cdbPDBExecutionList.add(t);
						
						++pdbIndex;
						
					}catch(Exception e ){
						// Any failure while building a PDB entry aborts the step and keeps the
						// cause; entries already added are not removed here.
						throw new ProcedureException(e.getMessage(), e);
					}
					
				}
				
			}
			
			// The result lives in cdbPDBTargetList, so the return value is always null.
			return null;
		}
	}
		

	/* 
	 *  Deletes the PDB targets of the execution list from the repository,
	 *  skipping the ones flagged SKIP.
	 */
	private void executePostConfig(ExecutionContext ctx) throws ProcedureException{
		
		try{
			
			ExecutionData data = ctx.getExecutionData();
			
			writeToJobLog(ctx,  "\n"+bundle.getString("DEL_PDB_POST_CONFIG")+"***\n",false);
			
			String pdbTargetName = null;
			
			List<String> pdbTargetDeleteList = new ArrayList<String>();
			
			// get the pdb exec list for post config
			TargetList cdbTargetsForPDBDeletion =  data.getTargetList("cdbPDBTargetList");
			
			// Each entry is one PDB as built by the default stage, carrying the CDB's name and
			// type.
			List<Target> cdbTargetList = cdbTargetsForPDBDeletion.getValues();
			
				for(Target currentTarget: cdbTargetList){
					
					pdbTargetName  = null;
					
					String cdbTargetName = currentTarget.getName();
					
					String cdbTargetType = currentTarget.getType();
					
					String pdbName = getTargetPropertyValue(
										currentTarget, "PDB_NAME");
					
					// Default name, for example CDB "cdb1" and PDB "pdb2" give "cdb1_PDB2"; it is
					// replaced below when the CDB knows the PDB's actual target name.
					pdbTargetName = cdbTargetName+"_"+pdbName.toUpperCase(Locale.ROOT);
					
					Database db = 	TargetUtils.getDatabase(cdbTargetName, cdbTargetType);
					
					// Only a ConsolidatedDB can supply the actual name; for any other result the
					// default name stands.
					if(db instanceof ConsolidatedDB){
						ConsolidatedDB cdb = (ConsolidatedDB)db;
						PluggableDB pdb = cdb.getPluggableDB(pdbName);
						if((pdb != null) &&
								(pdb.getTargetName() != null)){
							pdbTargetName = pdb.getTargetName();
						}

					}
					
					String canDelete = getTargetPropertyValue(currentTarget, "IS_SMF_SNAPSHOT_DELETE");
			
					// Only SKIP, after trimming, keeps a target; null, "Y", "N" or any other value
					// leads to deletion.
					if(canDelete != null && ( canDelete.trim().equals(SKIP_DELETE_SMF_TARGET) == true)){
						
						writeToJobLog(ctx,
								"\n\t"+bundle.getString("SKIP_TARGET_DEL")+":  "+ pdbTargetName+"\n", false);
						
					}else{
						
						pdbTargetDeleteList.add(pdbTargetName);
						
					}
				}
				
				// Deleting starts only after every name is resolved; one failed deletion is logged
				// and the loop goes on with the rest.
				for(String target : pdbTargetDeleteList){
					
					writeToJobLog(ctx,
							"\n\t"+bundle.getString("TARGET_DEL")+":  "+target+"\n",false);
					// delete pdb target from repository.
					try{
						
						TargetUtils.deletePDBTarget(target);
						
						writeToJobLog(ctx,
								"\n\t"+MessageFormat.format(bundle.getString("TARGET_DEL_SUCCESS"),new String[]{target}) +"\n",false);
						
					}catch(Exception e){
						
						writeToJobLog(ctx,bundle.getString("TARGET_DEL_ERROR")+": "+ target+"  "+e.toString(), true);
						
						s_log.severe("Error while deleting PDB Target : "+target+"  "+e.toString(), e);
					}
				}
				
		}catch(Exception e){
			// Failures of the whole stage are logged but not rethrown, so this stage never fails
			// the job through an exception.
			writeToJobLog(ctx, bundle.getString("POST_CONFIG_ERROR")+": "+e.toString(), true);
			s_log.severe("Error while executing post configuration step : ", e);
		}
	}
	
	// Method to get actual PDB target name instead of getting the default one
	private String getPDBTargetName(String cdbTargetName,
										String cdbTargetType, 
											String pdbName){
		// A failed lookup, including a null parent CDB, is logged as a warning and leads to the
		// default name, for example "cdb1" and "pdb2" give "cdb1_PDB2".
		PluggableDB targetPDB = null;
		ConsolidatedDB cdb = null;
		try{
			cdb = TargetUtils.getParentDatabase(cdbTargetName, cdbTargetType);
			targetPDB = cdb.getPluggableDB(pdbName);
			
		}catch(Exception e){
			s_log.warning("Error while getting target PDB:"+ pdbName, e);
		}
		
		if(targetPDB == null){
			return cdbTargetName+"_"+pdbName.toUpperCase(Locale.ROOT);
		}
		
		return targetPDB.getTargetName();
	}
	
	// Method to get repository connection
	protected Connection getReposConnection(){
		
		// Returns null when the lookup fails or the connection is not an EMConnection, since the
		// failed cast is caught as well.
		Connection conn = null;
		
		try{
			conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
			
		}catch(Exception e){
			s_log.severe("Error while getting repository connection: ", e);
		}
		
		
		return conn;
	}
	
}
