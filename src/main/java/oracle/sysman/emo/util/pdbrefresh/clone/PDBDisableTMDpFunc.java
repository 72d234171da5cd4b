/*
 * Procedure function for disabling a PDB test master. execute reads a process type from its first
 * argument: PRE validates the source PDB, reports any sparse clones still registered against it,
 * then adds the source host with its credential to a target list and sets job variables that steer
 * the ASM ACL steps; SET_PDB_READ_WRITE calls the inherited openPDB. Clone discovery queries the
 * repository for test-master target versions, loads each target's properties through
 * TestMasterManager, and keeps those whose data source name matches the PDB. The execution context
 * is stored on the inherited ctx field first, because every helper reads it from there.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

public class PDBDisableTMDpFunc extends PDBEnableTMDpFunc{
	
	private static final Logger s_log = Logger.getLogger(PDBDisableTMDpFunc.class);
	private static final String PROCESS_TYPE_PRE =             "PRE" ; 
	private static final String SET_PDB_READ_WRITE =           "SET_PDB_READ_WRITE";   
	/**
	 * Name of the job target list that preProcess adds the source host to.
	 */
	private static final String SRC_HOST_TARGET_LIST =           "srcHostList";
	private static final String LINE_START = "\n\t===========   ";
	private static final String LINE_END = "   ===========\n";
	/**
	 * Credential usage name under which the host credential is attached to that host target.
	 */
	private static final String SRC_HOST_CREDS_USAGE = "src_host_creds";
	
	
	/**
	 * Mode handed to the inherited deriveDataForASMPermissions when the host is an Exadata
	 * machine.
	 */
	private static final String DECONFIGURE_ACL = "DECONFIGURE_ACL";
	/**
	 * Fallback for source type and backup name when a clone lacks the matching property.
	 */
	private static final String NOT_APPLICABLE = "n/a";
	
	/**
	 * Returns null on every path. A null or empty argument array is ignored, and an unrecognised
	 * process type does nothing. Any failure is logged and rethrown as a ProcedureException that
	 * carries only the message text.
	 */
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg)throws ProcedureException {
		// Must be set before the helpers run, since preProcess, validateInputs and the clone
		// lookup all read execution data through this field.
		this.ctx = ctx; 
		
		if((arg == null) || (arg.length < 1)){
			return null;
		}
		
		String processType = (String)arg[0] ; 
		
		try{
			
			if(PROCESS_TYPE_PRE.equals(processType)){
				preProcess() ;
				
			}else if (SET_PDB_READ_WRITE.equals(processType)){
				openPDB(false); 
			}


			
		}catch(Exception e){    	
			s_log.severe("Error during PDB disable Testmaster function execution: " +  e.getLocalizedMessage() ,e);
			throw new ProcedureException(e.getLocalizedMessage());   
		}


		return null;
	}
	
	/**
	 * Does nothing when there is no execution data. validateInputs runs before any job variable or
	 * target is touched. Every exception, including a ProcedureException, is wrapped again with
	 * its cause attached.
	 */
	private void preProcess() throws ProcedureException{
		ExecutionData data = ctx.getExecutionData() ;
		if(null == data){
			return ;
		}
		
		try {

			validateInputs();
			
			//get the input params provided in procedure UI
			Map<String , Object> inputParams = collectParams(data) ;
			
			// These keys come from the map built by collectParams; each value is cast to String,
			// so a value of another type throws here.
			String cdbTargetName = (String)inputParams.get("SRC_CDB_TARGET") ;
    		String cdbTargetType = (String)inputParams.get("SRC_CDB_TYPE");
			String pdbTargetName = (String)inputParams.get("SRC_PDB_TARGET");
			String host = (String)inputParams.get("SRC_HOST");
			writeDebugMsgToJobLog(ctx ,"CDB Target Name: "+cdbTargetName);  
			writeDebugMsgToJobLog(ctx, "CDB Target Type: "+cdbTargetType);
			writeDebugMsgToJobLog(ctx ,"PDB Target Name: "+pdbTargetName);  
			writeDebugMsgToJobLog(ctx, "Target Host Name: "+host);  
			
			/***
			 * TargetList with Hosts for ACLs
			 */
			EMCredentialReference hostCredRef = (EMCredentialReference) inputParams.get("SRC_HOST_CREDS_REF");
			
			// The source host is created in the srcHostList target list as type host, with the
			// credential from SRC_HOST_CREDS_REF attached under the src_host_creds usage.
			TargetList hostTargets = data.getTargetList(SRC_HOST_TARGET_LIST);
			Target t = hostTargets.createTarget(host, "host");
			t.addCredential(SRC_HOST_CREDS_USAGE, hostCredRef);
			// Set to false during PRE whatever the host type is.
			setVariableValue("IS_CREATE_AS_TEST_MASTER", "false", data);
			
			//On Exadata the ASM ACLs are deconfigured; elsewhere the ASM step is skipped
			if((PDBConfigUtil.isExadataMachine(host))) {
				setVariableValue("IS_EXADATA_TESTMASTER", "true", data);
				deriveDataForASMPermissions(inputParams , DECONFIGURE_ACL);
			} else{
				setVariableValue("SKIP_ASM_CONFIGURE", "Y", data);
			}

		}catch(Exception e){
			s_log.severe("Error while initializing data for enable test master operation." , e);
			throw new ProcedureException(e.getLocalizedMessage(),e);
		}
	}
	
	/**
	 * Collects names of clones of SRC_PDB_TARGET whose clone type is SPARSE_CLONE. A SQLException
	 * from the lookup goes to logError, and an empty list is returned because the lookup throws
	 * before returning anything; other exceptions propagate.
	 */
	private List<String> getSparseCloneListTargets() throws Exception{
		ExecutionData data = ctx.getExecutionData() ;
		String dbTargetName = getVariableValueAsString(data, "SRC_PDB_TARGET");
		List<String> sparseClones = new ArrayList<String>() ;
		try {
			List<ClonedDatabaseDetailsBean> testMasterClones = this.getCloneDatabases(dbTargetName);
			
			if (!testMasterClones.isEmpty()) {
				
				// Written whenever any clone exists, even if none of them is sparse.
				writeDebugMsgToJobLog(ctx, "Snapshot Clones found for this testmaster.");
				
				for(ClonedDatabaseDetailsBean clone:testMasterClones){
					if(TMTargetProperty.CloneTypes.SPARSE_CLONE == clone.getCloneType()){
						sparseClones.add(clone.getName());
					}
				}
			}
		} catch (SQLException e) {
			logError("Error occured while retrieving list of clones for the database.");
		}
		
		return sparseClones;
	}
	
	/*
	 * Checks that the PDB target name is given and that no sparse clones
	 * still depend on the test master.
	 */
	@Override
	protected void validateInputs() throws Exception{
		
		ExecutionData data = ctx.getExecutionData() ;
		
		//check if pdb target name has been provided
		if(isNullOrEmpty(getVariableValueAsString(data, "SRC_PDB_TARGET"))){
			logError("PDB target name not provided.");
		}
		
		// Runs after the name check, so the clone lookup is still attempted with whatever name was
		// read.
		List<String> sparseClones = this.getSparseCloneListTargets();
		if(!sparseClones.isEmpty()){
		
			StringBuilder logErrorSB = new StringBuilder();
			logErrorSB.append("Testmaster PDB has sparse clone PDBs associated with it. Please delete the listed sparse clones and try disabling the test master again.\n");
			logErrorSB.append("Sparse clone PDB targets: \n");
			// The names are appended through List.toString, giving text such as [pdb_a, pdb_b].
			logErrorSB.append(sparseClones);
			logErrorSB.append("\n");
			logError(logErrorSB.toString());			
		}
	}
	
	
	/**
	 * Lists every clone whose recorded data source name equals parentTargetName; a null name
	 * yields an empty list. Each result row becomes a bean built from four columns, and that
	 * target's test-master properties are then fetched and mapped onto it. SQLException is logged
	 * and rethrown, and the statement and result set are closed in finally.
	 */
	private List<ClonedDatabaseDetailsBean> getCloneDatabases(String parentTargetName)
			throws Exception {

		Connection conn = EMSecurityContext.getConnection();
		TestMasterManager testMasterManager = new TestMasterManager(conn);
		List<ClonedDatabaseDetailsBean> cloneDbs = new ArrayList<ClonedDatabaseDetailsBean>();

		// Joins availability, the Version property, target details and each target's latest
		// test-master edition, taken as the highest tm_edition, and filters on a fixed property_id
		// plus the bound LIKE pattern. Only target_guid, target_name, target_type and display_name
		// are read from the rows.
		String GET_CLONE_DBS = "select ver.target_guid,ver.target_name,ver.target_type, " +
							  " ca.current_status as target_status, " +
							  " ver.property_value as version, "+
							  " tgtv.creation_date, tgtv.owner,"+
							  " '' thin_prov_support, '' thin_prov_message, " +
							  " '' thin_prov_enable ,tgtv.display_name"+
							  " from  mgmt_current_availability ca,mgmt$target_properties ver, "+
							  " DB_TM_TARGET_PROPERTIES dbprops , DB_TM_TARGET_VERSIONS tmv,mgmt$target tgtv "+
							  " where ca.target_guid = tmv.target_guid and "+
							 " tgtv.target_guid = tmv.target_guid and"+
							 " ver.target_guid = tmv.target_guid and "+
							 " ver.property_name = 'Version' and "+
							 " ver.target_guid = tmv.target_guid and "+
							 " tmv.tm_version_id = dbprops.tm_version_id and"+
							 " tmv.tm_edition = (select max(ver2.tm_edition) from DB_TM_TARGET_VERSIONS ver2 where ver2.target_guid = tmv.target_guid ) and"+			
							 " dbprops.property_id = 8 "+ 
							 " and dbprops.property_value like ?"; 

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement(GET_CLONE_DBS);
			// The pattern % matches any non-null property value, so every such target comes back
			// and the parent filter is applied in Java below.
			pStmt.setString(1, "%");
			rs = pStmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					ClonedDatabaseDetailsBean tmDB = new ClonedDatabaseDetailsBean();
					tmDB.setGuid(rs.getString("target_guid"));
					tmDB.setName(rs.getString("target_name"));
					tmDB.setTargetType(rs.getString("target_type"));
					tmDB.setDisplayName(rs.getString("display_name"));
					// get the properties

					List<TMTargetProperty> props = testMasterManager
							.getTargetPropertiesByTargetGuid(tmDB.getGuid());

					// set the various properties
					DataSourceBean dataSourceBean = new DataSourceBean();
					// Defaults that remain when a target lacks the matching property: source type
					// and backup name n/a, clone type and backup type null.
					dataSourceBean.setType(NOT_APPLICABLE);
					tmDB.setCloneType(null);
					dataSourceBean.setBackupType(null);
					dataSourceBean.setBackupName(NOT_APPLICABLE);
					// Each property id is converted to its enum and copied onto the bean or its
					// data source; ids matching none of these branches are ignored.
					for (TMTargetProperty prop : props) {
						String propId = prop.getPropertyId();
						EnumPropertyTypes propEnum = EnumPropertyTypes
								.toEnum(propId) ;
						if ((propEnum).equals(EnumPropertyTypes.SOURCE_NAME)) {
							dataSourceBean.setName(prop.getPropertyValue());
						} else if (propEnum.equals(EnumPropertyTypes.SOURCE_TYPE)) {
							dataSourceBean.setType(prop.getPropertyValue());
						} else if ((propEnum)
								.equals(EnumPropertyTypes.CLONE_TYPE)) {
							String propertyValue = prop.getPropertyValue();
							TMTargetProperty.CloneTypes cloneType = TMTargetProperty
									.toCloneTypes(propertyValue);
							tmDB.setCloneType(cloneType);
						} else if (propEnum.equals(EnumPropertyTypes.DATA_MASKED)) {
							// Boolean.valueOf gives true only for the text true, ignoring case;
							// any other value, including null, gives false.
							tmDB.setDataMasked(Boolean.valueOf(prop
									.getPropertyValue()));
						} else if (propEnum.equals(EnumPropertyTypes.CLOUD_TARGET)) {
							tmDB.setCloudTarget(Boolean.valueOf(prop
									.getPropertyValue()));
						} else if (propEnum.equals(EnumPropertyTypes.MANUAL_ADD)) {
							tmDB.setManualAdd(Boolean.valueOf(prop
									.getPropertyValue()));						
						} else if ((EnumPropertyTypes.USAGE_MODE).equals(propEnum)) {
							// The flag is true only when the usage mode equals the text of the
							// testMaster constant.
							String usageMode = prop.getPropertyValue();
							if ( usageMode != null && usageMode.equals(TMTargetProperty.UsageModes.testMaster.toString())) {
								tmDB.setTestMaster(true);
							} else {
								tmDB.setTestMaster(false);
							}
						}
				}
				// The data source name alone links a clone to its parent; the bean is kept only on
				// an exact, case-sensitive match.
				if (parentTargetName != null && parentTargetName.equals(dataSourceBean.getName())) {

					cloneDbs.add(tmDB);
				}
			}}
		} catch (SQLException e) {
			s_log.severe("Not able to fetch clone database details." , e);
			throw e;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		
		return cloneDbs;
	}
	
	/**
	 * Holds one clone target as filled by getCloneDatabases; fields not set there stay null or
	 * false.
	 */
	public static class ClonedDatabaseDetailsBean{
		
		
		private final static String NOT_APPLICABLE      = "n/a";
		
		
		private String guid;
		private String name;
		private String targetType;
		private TMTargetProperty.CloneTypes cloneType;
		private DataSourceBean datasource;
		private String cloneVersionId;
		private boolean latest;
		private boolean testMaster;
		private boolean dataMasked;
		private boolean manualAdd;
		private boolean cloudTarget;
		private String displayName;
		
		public void setName(String name){
			this.name = name;
		}
		public String getName(){
			return name;
		}
		
		public void setCloneType(TMTargetProperty.CloneTypes type){
			this.cloneType = type;
		}		
		public TMTargetProperty.CloneTypes getCloneType(){
			return cloneType;
		}		
		public void setDatasource(DataSourceBean datasource){
			this.datasource = datasource;
		}
		public DataSourceBean getDatasource(){
			return datasource;
		}		
		public void setGuid(String guid){
			this.guid = guid;
		}
		public String getGuid(){
			return guid;
		}
		public void setTargetType(String targetType){
			this.targetType = targetType;
		}
		public String getTargetType(){
			return targetType;
		}
		public void setCloneVersionId(String targetVersion){
			this.cloneVersionId = targetVersion;
		}
		public String getCloneVersionId(){
			return cloneVersionId;
		}
		
		/**
		 * Yields the name, the word ver and the version id, for example pdb1 ver 3; unset fields
		 * print as null.
		 */
		public String getDisplayString(){
			return this.name + " ver " + cloneVersionId;
		}
		
		public void setLatest(boolean latest){
			this.latest = latest;
		}		
		public boolean isLatest(){
			return latest;
		}
		public void setTestMaster(boolean testMaster){
			this.testMaster = testMaster;
		}
		public boolean isTestMaster(){
			return testMaster;
		}
		/**
		 * Falls back to n/a when no clone type property was found for the target.
		 */
		public String getCloneTypeDisplay(){
			return (cloneType!= null)?cloneType.getDefaultDisplay():NOT_APPLICABLE;
		}
		
		
		public void setDataMasked(boolean dataMasked){
			this.dataMasked = dataMasked;
		}		
		public boolean isDataMasked(){
			return dataMasked;
		}
		public void setManualAdd(boolean manualAdd){
			this.manualAdd = manualAdd;
		}
		public boolean isManualAdd(){
			return manualAdd;
		}
		public void setCloudTarget(boolean cloudTarget){
			this.cloudTarget = cloudTarget;
		}
		public boolean isCloudTarget(){
			return cloudTarget;
		}
		
		public void setDisplayName(String displayName){
			this.displayName = displayName;
		}		
		public String getDisplayName(){
			return displayName;
		}		
	}
	
	/**
	 * Describes the source a clone came from; getCloneDatabases fills its name and type and sets
	 * backup name and backup type to defaults.
	 */
	public static class DataSourceBean{

		private static final String NOT_APPLICABLE = "n/a";
		

		private String name;
		private String type;
		private TMTargetProperty.BackupTypes backupType;
		private String backupName;
		private String backupTime;
		
		private String purgeStatus;
		private String updates;
		public void setName(String name){
			this.name = name;
		}
		public String getName(){
			return name;
		}
		public void setType(String type){
			this.type = type;
		}
		public String getType(){
			return type;
		}
		public void setPurgeStatus(String purgeStatus){
			this.purgeStatus = purgeStatus;
		}
		public String getPurgeStatus(){
			return purgeStatus;
		}
		public void setUpdates(String updates){
			this.updates = updates;
		}		
		public String getUpdates(){
			return updates;
		}
		public void setBackupType(TMTargetProperty.BackupTypes backupType){
			this.backupType = backupType;
		}
		

		public String getBackupTime(){
			return backupTime;
		}

		
		public void setBackupName(String backupName){
			this.backupName = backupName;
		}
		

		
	}
	

}
