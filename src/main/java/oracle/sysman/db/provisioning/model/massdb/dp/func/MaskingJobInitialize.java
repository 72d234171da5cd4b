/*
 * Runs as one step of a database provisioning job that prepares inputs for data masking, for
 * verifying an application data model and for importing both kinds of definition. execute copies a
 * fixed set of job variables into fields. It then dispatches on its single string argument
 * (GENERATE, MASK, VERIFY, IMPORTADM or IMPORTMASKDEF) to one private routine, which runs only
 * when that routine's flag variable equals "true". The routines validate inputs, look up rows in
 * repository tables over getConn(), and write results back as job variables such as SS_GUID,
 * SCRIPT_NAME, SPOOL_NAME, DB_SID and DEPLOY_TDM. The GENERATE, MASK and VERIFY routines first
 * attach credential references to the source target list through setCredToTgt. Any failure inside
 * a routine is logged and rethrown as a ProcedureException carrying only the message.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.StringTokenizer;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.dbTarget.db.masking.impexp.Definition;
import oracle.sysman.dbTarget.db.masking.impexp.MetadataXMLHandler;
import oracle.sysman.dbTarget.db.masking.impexp.Utilities;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.commons.io.FileUtils;

/**
 * The instance fields below are filled at the top of every execute call and read by the private
 * routines, so those routines see valid values only when reached through execute.
 */
public class MaskingJobInitialize extends DbProvCommonComputeStep {

	/** Query to fetch masking definition GUID. */
	private static final String GET_SSGUID_SQL = "SELECT ss_guid FROM mgmt_dm_scopespecs WHERE ss_name = ?";

	/** Query to fetch masking generated script full script */
	private static final String GET_MASK_SCRIPT_SQL = "select full_script from mgmt_dm_scopespecs where ss_guid = ?";

	/** Query to fetch ADM DDRMID,APPSUITE_NAME,DDRM_GUID ** */
	private static final String GET_ADM_INFO_SQL = "select DDRM_ID,APPSUITE_NAME,DDRM_GUID from db_ddrm_defs where name = ?";

	/** PL/SQL call to tget current installed version of package. */
	private static final String PLSQL_GENERIC_DRV_VERSION = "begin ?:= mgmt_ddrm_generic_drv.get_version(); end;";
	/**
	 * Version queries for the suite driver packages, each returning one VARCHAR through the first
	 * placeholder; checkTDMPackage picks one by package name. The last two call packages qualified
	 * with the dbsnmp schema, while the others are resolved in the connecting user's scope.
	 */
	private static final String PLSQL_EBS_DRV_VERSION = "begin ?:= mgmt_ddrm_ebs_drv.get_version(); end;";
	private static final String PLSQL_FUSION_DRV_VERSION = "begin ?:= mgmt_ddrm_fusion_drv.get_version(); end;";
	private static final String PLSQL_PEOPLESOFT_DRV_VERSION = "begin ?:= dbsnmp.mgmt_ddrm_psft_drv.get_version(); end;";
	private static final String PLSQL_SIEBEL_DRV_VERSION = "begin ?:= dbsnmp.mgmt_ddrm_sebl_drv.get_version(); end;";

	/** Query to fetch target detials ** */
	private static final String SQL_TARGET_DB_PROPS = "select t.TARGET_GUID tgtGuid,t.ORACLE_HOME oracleHome,p1.property_value host, p2.property_value port, p3.property_value sid from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3 where t.target_name=? and t.target_type=? and t.target_guid=p1.target_guid and p1.property_name='MachineName'and t.target_guid=p2.target_guid and p2.property_name='Port'and t.target_guid=p3.target_guid and p3.property_name='SID'";

	/** Query to fetch target detials if type in PDB * */
	private static final String SQL_TARGET_DB_PDB_PROPS = "select t.TARGET_GUID tgtGuid,t.ORACLE_HOME oracleHome,p1.property_value host, p2.property_value port, p3.property_value sid, p4.property_value service from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3, mgmt_target_properties p4 where t.target_name=? and t.target_type=? and t.target_guid=p1.target_guid and p1.property_name='MachineName'and t.target_guid=p2.target_guid and p2.property_name='Port'and t.target_guid=p3.target_guid and p3.property_name='SID'and t.target_guid=p4.target_guid and p4.property_name='ServiceName'";

	/**
	 * Yields the target's GUID only when the target itself holds one of the two listed pack
	 * licences, or is the destination of an 'app_composite_contains' association whose source
	 * holds one. The first placeholder is the type and the second the name, the reverse of the
	 * target property queries above.
	 */
	private static final String SQL_GET_TARGET_GUID = "select t.target_guid from gc$target t, (select l.target_guid as target_guid from gc_licensed_targets l where l.pack_name in('db_mas', 'db_lifecycle_mgmt') union select a.dest_me_guid as target_guid from gc_assoc_instances a, gc_licensed_targets l where l.pack_name in('db_mas', 'db_lifecycle_mgmt') and l.target_guid=a.source_me_guid and a.assoc_type='app_composite_contains') lt where t.target_type=? and t.target_name=? and t.target_guid=lt.target_guid";
	
	
	/** TDM package versions ** */
	private static final String DDRM_GENERIC_DRV_VERSION = "13.1.0.0.0";
	/**
	 * Minimum versions that checkTDMPackage accepts when the installed version is equal or newer.
	 * Only the generic package and two suite drivers have their own minimum; the other two suite
	 * packages are compared against the generic minimum, because drvVersion keeps its initial
	 * value for them.
	 */
	private static final String DDRM_EBS_DRV_VERSION = "12.1.0.5.0";
	private static final String DDRM_FUSION_DRV_VERSION = "12.1.0.5.0";
	

	/**
	 * Values read from job variables at the start of execute. fuName is the named credential that
	 * setCredToTgt attaches for the database target, and the remaining values are logged by each
	 * routine and used for target lookups.
	 */
	private String fuName;
	private String fuGuid;
	private String workDir;
	private String dbHostsCreds;
	private String faHostsCreds;
	private String dbHosts;
	private String faHosts;
	private String dbTargetName;
	private String dbTargetType;
	private String jpsCfgFileLoc;

	/**
	 * Always returns null; the step's results are the job variables its routines set. Failures
	 * surface only as ProcedureException.
	 */
	@Override
	public Object execute() throws ProcedureException {

		fuName = getVariableValueAsString("FUSION_NAMED_CREDS");
		fuGuid = getVariableValueAsString("FUSION_NAMED_CREDS_GUID");
		workDir = getVariableValueAsString("WORK_DIR");
		dbHostsCreds = getVariableValueAsString("DB_HOSTS_CREDS");
		faHostsCreds = getVariableValueAsString("FA_HOSTS_CREDS");
		dbHosts = getVariableValueAsString("DB_HOSTS");
		faHosts = getVariableValueAsString("FA_HOSTS");
		dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
		dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
		jpsCfgFileLoc = getVariableValueAsString("JPS_CONFIG_FILE_LOCATION");

		// Any argument count other than exactly one makes the step do nothing and succeed.
		Object[] args = this.getArguments();

		if ((null != args) && (args.length == 1)) {
			String type = (String) args[0];

			
			// The type is matched ignoring case, so "generate" also selects this branch; an
			// unknown type falls through every branch and the step succeeds without doing work.
			if (type.equalsIgnoreCase("GENERATE")) {
				String genScriptFlag = getVariableValueAsString("RUN_GENERATE_SCRIPT_JOB");

				// Only a flag equal to "true" in any letter case runs the routine; any other value
				// skips it silently and the step still succeeds.
				if (!genScriptFlag.isEmpty() && genScriptFlag.equalsIgnoreCase("true")) {

					try {
			
						// Credentials are attached to the target list before the routine runs, so
						// a missing host or database credential aborts the step before any
						// repository lookup.
						setCredToTgt();
						generateScript();
					} catch (Exception e) {
						// The error is logged here after the routine has already logged it; only
						// the message is carried into the new ProcedureException, not the cause or
						// its stack.
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
				}
			} else if (type.equalsIgnoreCase("MASK")) {
				String runMaskFlag = getVariableValueAsString("RUN_DATA_MASK_JOB");

				if (!runMaskFlag.isEmpty() && runMaskFlag.equalsIgnoreCase("true")) {

					try {
		
						setCredToTgt();

						processForMask();
					} catch (Exception e) {
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
				}
			} else if (type.equalsIgnoreCase("VERIFY")) {
				String runMaskFlag = getVariableValueAsString("RUN_VERIFY_JOB");

				if (!runMaskFlag.isEmpty() && runMaskFlag.equalsIgnoreCase("true")) {

					try {
		
						setCredToTgt();
						processForVerify();
					} catch (Exception e) {
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
				}
			} else if (type.equalsIgnoreCase("IMPORTADM")) {
				String runMaskFlag = getVariableValueAsString("IMPORT_ADM");

				if (!runMaskFlag.isEmpty() && runMaskFlag.equalsIgnoreCase("true")) {

					try {
						// Unlike the first three branches, the import branches attach no
						// credentials; they work only through the repository connection and a
						// local file.
						importADM();
					} catch (Exception e) {
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
				}

			} else if (type.equalsIgnoreCase("IMPORTMASKDEF")) {
				String runMaskFlag = getVariableValueAsString("IMPORT_MASK_DEF");

				if (!runMaskFlag.isEmpty() && runMaskFlag.equalsIgnoreCase("true")) {

					try {
						importMaskingDef();
					} catch (Exception e) {
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
				}
			}
		}
		return null;
	}

	/**
	 * Validates the script generation inputs and sets the masking definition GUID.
	 * 
	 * @throws ProcedureException
	 */
	private void generateScript() throws ProcedureException {

		// Performs no generation itself. It checks that MASKING_DEFINITION_NAME, SCRIPT_NAME and
		// ADM_NAME are present, resolves the definition's GUID and publishes it as SS_GUID.
		// SCRIPT_NAME and ADM_NAME are only tested for presence here.
		try {

			writeDebugMsgToJobLog("\n\n *******************************************************************************");
			writeDebugMsgToJobLog("\n\n                          GENERATE SRCIPT JOB                                   ");
			writeDebugMsgToJobLog("\n\n *******************************************************************************\n\n");

			writeDebugMsgToJobLog("\n WORK_DIR: " + workDir);
			writeDebugMsgToJobLog("\n DB_HOSTS_CREDS: " + dbHostsCreds);
			writeDebugMsgToJobLog("\n FA_HOSTS_CREDS: " + faHostsCreds);
			writeDebugMsgToJobLog("\n DB_HOSTS: " + dbHosts);
			writeDebugMsgToJobLog("\n FA_HOSTS: " + faHosts);
			writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);
			writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);
			writeDebugMsgToJobLog("\n JPS_CONFIG_FILE_LOCATION: " + jpsCfgFileLoc);

			String maskingDefinitionName = getVariableValueAsString("MASKING_DEFINITION_NAME");

			writeDebugMsgToJobLog("\n Masking Definition name: " + maskingDefinitionName);

			// The checks run in a fixed order, so when several inputs are missing only the first
			// one is reported.
			if (null == maskingDefinitionName || maskingDefinitionName.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:MASKING_DEFINITION_NAME cannot be null or empty :Please provide valid MASKING_DEFINITION_NAME \n");
			}

			String scriptName = getVariableValueAsString("SCRIPT_NAME");
			writeDebugMsgToJobLog("\n Script Name: " + scriptName);
			if (null == scriptName || scriptName.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:SCRIPT_NAME cannot be null or empty :Please provide valid SCRIPT_NAME\n");
			}
			
			String admName = getVariableValueAsString("ADM_NAME");
			writeDebugMsgToJobLog("\n ADM Name: "+admName);
			if (null == admName || admName.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:ADM_NAME cannot be null or empty :Please provide valid ADM_NAME");
			}		
			
			String ssGuid = null;

			// getSSGuid returns null for a null connection, a blank name or a name with no
			// matching row, so the single null test below covers all three cases.
			ssGuid = getSSGuid(getConn(), maskingDefinitionName);

			writeDebugMsgToJobLog("\n SS_GUID: " + ssGuid + "\n\n");
			if (ssGuid == null) {
				// A plain Exception is enough here because the catch below logs it and wraps its
				// message into a ProcedureException.
				throw new Exception(
						"\n\n Error:Invalid Masking Definition Name :Please provide valid Masking Definition name \n");
			}

			// Setting SS_GUID
			setVariableValue("SS_GUID", ssGuid, this.getExecData());

		} catch (Exception e) {
			// This catch also receives the ProcedureExceptions thrown above, so every failure in
			// this routine is logged here and rethrown with the same message.
			writeDebugMsgToJobLog("\n Error: Exception Occured while Generating Masking Script \n");
			writeDebugMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * Get Masking defination to be run and set the variables needed by the masking job.
	 */
	private void processForMask() throws ProcedureException, Exception {

		// Prepares the variables the masking run needs: SS_GUID, a SCRIPT_NAME path under the
		// stage directory, fixed option values, TNS, DB_SID, ORACLE_HOME and SPOOL_NAME, in that
		// order. A failure stops the sequence, so variables after the failing step are left unset.
		writeDebugMsgToJobLog("\n\n *******************************************************************************");
		writeDebugMsgToJobLog("\n\n                          SCHEDULE MASKING JOB                                  ");
		writeDebugMsgToJobLog("\n\n *******************************************************************************\n");

		writeDebugMsgToJobLog("\n WORK_DIR: " + workDir);
		writeDebugMsgToJobLog("\n DB_HOSTS_CREDS: " + dbHostsCreds);
		writeDebugMsgToJobLog("\n FA_HOSTS_CREDS: " + faHostsCreds);
		writeDebugMsgToJobLog("\n DB_HOSTS: " + dbHosts);
		writeDebugMsgToJobLog("\n FA_HOSTS: " + faHosts);
		writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);
		writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);
		writeDebugMsgToJobLog("\n JPS_CONFIG_FILE_LOCATION: " + jpsCfgFileLoc);

		String maskingDefinitionName = getVariableValueAsString("MASKING_DEFINITION_NAME");
		writeDebugMsgToJobLog("\n Masking Definition: " + maskingDefinitionName);

		if (null == maskingDefinitionName || maskingDefinitionName.isEmpty()) {
			throw new ProcedureException(
					"\n\n Error:Masking definition name cannot be null or empty :Please provide valid masking defination name \n");
		}

		String ssGuid = null;
		// A null result means a blank name, a missing connection or an unknown definition; the
		// definition must already exist in the repository.
		ssGuid = getSSGuid(getConn(), maskingDefinitionName);

		writeDebugMsgToJobLog("\n SS_GUID: " + ssGuid);
		if (ssGuid == null) {
			throw new Exception(
					"\n\n Error:Invalid Masking Definition Name :Please provide valid Masking Defination name \n");
		}

		// Setting SS_GUID
		setVariableValue("SS_GUID", ssGuid, this.getExecData());

		// Only the first host of the comma-separated DB_HOSTS list is used, and only to find a
		// default temp path when WORK_DIR is blank; for example "h1,h2" yields h1. With a null or
		// empty list, dbHostName stays null and is passed on as it is.
		String dbHostList = getVariableValueAsString("DB_HOSTS");
		String dbHostName = null;
		if (null != dbHostList) {
			List<String> hostList = DbProvCommonUtil.explodeString(dbHostList, ",");

			if (hostList.size() > 0) {
				dbHostName = hostList.get(0);
				writeDebugMsgToJobLog("\n DB Host Name: " + dbHostName);
			}
		}

		// SCRIPT_NAME must be non-empty even though it is replaced below whenever a stage location
		// exists. The supplied value survives only when WORK_DIR and the default temp path are
		// both empty.
		String scriptName = getVariableValueAsString("SCRIPT_NAME");
		writeDebugMsgToJobLog("\n Script Name : " + scriptName);
		if (null == scriptName || scriptName.isEmpty()) {
			throw new ProcedureException("\n\n Error:ScriptName name cannot be null or empty");
		}

		String stageLoc = getVariableValueAsString("WORK_DIR");

		writeDebugMsgToJobLog("\n Work Direcotry : " + stageLoc);

		// A blank WORK_DIR falls back to the default temp path for the first DB host, looked up
		// through the repository connection.
		if (DbProvCommonUtil.isNullOrEmpty(stageLoc)) {

			stageLoc = ConfigUtil.getDefaultTempPath(getConn(), dbHostName);
		}

		if (!DbProvCommonUtil.isNullOrEmpty(stageLoc)) {

			// The script path is stage directory, separator and definition name plus ".sql". For
			// example, stage "/u01/work" and definition "HR_MASK" give "/u01/work/HR_MASK.sql"
			// when the separator returned is "/".
			String sep = ConfigUtil.getFileSeparator(stageLoc);
			scriptName = stageLoc + sep + maskingDefinitionName + ".sql";

			setVariableValue("SCRIPT_NAME", scriptName, this.getExecData());
		}

		writeDebugMsgToJobLog("\n\nSQL Script Name: " + scriptName);

		// In this flow these options are always given the fixed values "-1" or "N", whatever the
		// job input was.
		setVariableValue("SEED", "-1");
		setVariableValue("DIR_OBJ", "-1");
		setVariableValue("COPY_WORKLOAD", "N");
		setVariableValue("DEST_DIR", "-1");
		setVariableValue("STS_MASK", "-1");
		setVariableValue("SPA_TRIAL", "N");
		setVariableValue("TASK_NAME", "-1");
		setVariableValue("STS_NAME", "-1");
		setVariableValue("SOURCE_DIR", "-1");

		// The connect descriptor is built from the target name and type through the repository
		// connection and published unchanged as TNS.
		String tnsDesc = DBConnectionUtil.getConnectDescriptor(dbTargetName, dbTargetType, getConn());
		writeDebugMsgToJobLog("\n TNS : " + tnsDesc);

		setVariableValue("TNS", tnsDesc);

		TargetManager tgtMgr = TargetManager.getInstance();

		TargetInstance tgtInstance = tgtMgr.getTargetInstance(dbTargetName, dbTargetType);
		TargetProperties props = null;
		TargetInstance tgtInstanceOnHost = null;

		// Only the exact type string "rac_database" takes this path. The cluster target's host is
		// mapped to the member instance's target name, which is then looked up as
		// "oracle_database", so SID and OracleHome come from that instance. Every other type reads
		// its own properties.
		if (dbTargetType.equals("rac_database")) {
			String refHost = tgtInstance.getHost();

			writeDebugMsgToJobLog("\n Target Host name :" + refHost);

			String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(refHost, dbTargetName);
			writeDebugMsgToJobLog("\n Target Name on " + refHost + " is :" + tgtNameOnHost);

			tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost, "oracle_database");
			props = tgtInstanceOnHost.getProperties();
		} else {
			props = tgtInstance.getProperties();
		}

		// SID and OracleHome are published as DB_SID and ORACLE_HOME exactly as read, with no null
		// check.
		String sid = props.getValue("SID");
		writeDebugMsgToJobLog("\n DB SID : " + sid);

		setVariableValue("DB_SID", sid);

		String oracleHome = props.getValue("OracleHome");
		writeDebugMsgToJobLog("\n Oracle Home : " + oracleHome);

		setVariableValue("ORACLE_HOME", oracleHome);

		// The spool name comes from the stored full script of the definition. A null result here
		// means the script has no usable "spool ... .log" text; a blank or absent script makes
		// getSpoolName throw its own message instead.
		String spoolName = getSpoolName(getConn(), ssGuid);
		writeDebugMsgToJobLog("\n Spool name : " + spoolName);
		if (spoolName == null) {
			throw new Exception("\n\n Error:Unable to get spool name from the masking script");
		}

		// Setting spoolName
		setVariableValue("SPOOL_NAME", spoolName, this.getExecData());

	}

	/**
	 * For each target in the "sourceDBTarget" list, builds a host credential reference from
	 * DB_HOSTS_CREDS against DB_HOSTS and a database reference from fuName for the configured
	 * target. The host reference is added as "dbHostCreds", and the database reference as both
	 * "dbCreds" and "faCreds". A null list attaches nothing and raises no error.
	 */
	private void setCredToTgt() throws ProcedureException, EMCredentialException, CredentialException {

		TargetList targetDBList = getTargetList("sourceDBTarget");

		if (targetDBList != null) {
			for (Target tgt : targetDBList.getValues()) {
				String dbHostList = getVariableValueAsString("DB_HOSTS");
				getVariableValueAsString("DB_HOSTS_CREDS");

				EMCredentialReference hostCredRefForDB = getEMCredRef(getVariableValueAsString("DB_HOSTS_CREDS"),
						dbHostList, "host", null);

				EMCredentialReference fusionCredRefForDB = getEMCredRef(fuName, dbTargetName, dbTargetType, null);

				// Both references must be non-null. The continue skips the throw, so the throw is
				// reached only for a target that lacks one of them, and it stops processing at
				// that target.
				if (null != hostCredRefForDB && null != fusionCredRefForDB) {

					tgt.addCredential("dbHostCreds", hostCredRefForDB);
					tgt.addCredential("dbCreds", fusionCredRefForDB);
					// Here we add equivaluent DB credentials as Fusion as its not passed as argument
					tgt.addCredential("faCreds", fusionCredRefForDB);

					continue;
				}

				throw new ProcedureException(
						"\n\nError:While adding Credentials to the target :Please provide valid host credentials \n");
			}
		}
	}

	/**
	 * Retrieve masking definition GUID.
	 * 
	 * @param repConn
	 *            JDBC connection.
	 * @param maskingDefName
	 *            Masking definition name.
	 * @return Masking definition GUID.
	 * @exception SQLException
	 *                Exception while fetching masking definition.
	 */
	public static String getSSGuid(Connection repConn, String maskingDefName) throws SQLException {

		// Returns null without querying when the connection is null or the name is null or blank
		// after trimming.
		String ssGuid = null;

		if ((repConn == null) || (maskingDefName == null) || maskingDefName.trim().equals("")) {

			return ssGuid;
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {

			stmt = repConn.prepareStatement(GET_SSGUID_SQL);
			stmt.setString(1, maskingDefName);

			rs = stmt.executeQuery();

			// Every matching row is read and the last one wins; the query has no ORDER BY, so with
			// duplicate names which GUID is returned depends on row order.
			while (rs.next()) {

				ssGuid = rs.getString(1);
			}
		} finally {
			// Statement and result set are closed whether the query succeeds or throws.
			JDBCUtil.close(stmt, rs);
		}

		return ssGuid;
	}

	/**
	 * Retrieve masking spool name.
	 * 
	 * @param repConn
	 *            JDBC connection.
	 * @param ssGuid
	 *            Scope specification GUID.
	 * @return Masking spool name.
	 * @exception Exception
	 *                Exception while fetching spool name.
	 */
	public static String getSpoolName(Connection repConn, String ssGuid) throws Exception {

		// Returns null without querying when the connection is null or the GUID is null or blank.
		String spoolFileName = null;

		if ((repConn == null) || (ssGuid == null) || ssGuid.trim().equals("")) {

			return spoolFileName;
		}

		PreparedStatement stmt = null;
		OracleResultSet rs = null;

		try {

			stmt = repConn.prepareStatement(GET_MASK_SCRIPT_SQL);
			stmt.setString(1, ssGuid);
			rs = (OracleResultSet) stmt.executeQuery();

			// Only the first row is used; a GUID with no row leaves the result null.
			if ((rs != null) && (rs.next())) {

				String script = null;
				Clob data = rs.getClob(1);
				if (data != null) {

					// At most the first 32768 characters of the CLOB are read, so the spool line
					// must appear within them. A shorter script is read whole: a length of 1200
					// reads positions 1 to 1200, since JDBC CLOB positions start at 1.
					long length_ = data.length();
					int length = 32768;
					if (length > length_) {

						length = (int) length_;
					}

					script = data.getSubString(1, length);
				}

				// A missing or blank script is an error rather than a null return, so the caller
				// sees this message instead of its own null message.
				if ((script == null) || script.trim().equals("")) {

					throw new Exception(
							"Script should be generated using 'In-Place' masking option before database can be masked.");
				}

				// The offsets skip the matched text: "spool " is 6 characters and ".log" is 4, so
				// for "spool /tmp/m.log" the result is "/tmp/m.log". If "spool " is absent,
				// indexOf gives -1 and idxBegin becomes 5, which the idxBegin check rejects.
				int idxBegin = script.indexOf("spool ") + 6;
				int idxEnd = script.indexOf(".log") + 4;
				// Both searches take the first match anywhere in the script. A ".log" that appears
				// before the first "spool " makes idxEnd not exceed idxBegin, so null is returned.
				// A missing ".log" gives idxEnd 3, which is also rejected.
				if ((idxBegin >= 6) && (idxEnd > idxBegin)) {

					spoolFileName = script.substring(idxBegin, idxEnd);
				}
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return spoolFileName;

	}

	/**
	 * Executes PL /SQL remotely.
	 * 
	 * @param conn
	 *            The database connection to
	 * @param sql
	 *            The PL/SQL
	 * @param closeConn
	 *            True if connection to be closed.
	 * @return String
	 * @throws SQLException
	 *             Exception while making connection.
	 */
	public static String executePLSQL(final Connection conn, final String sql, boolean closeConn) throws SQLException {

		// The SQL must bind its first placeholder as a VARCHAR out parameter, as the version calls
		// above do, and that value is returned. The statement is always closed; the connection is
		// closed only when closeConn is true, including when the call fails.
		CallableStatement stmt = null;

		try {
			stmt = conn.prepareCall(sql);
			stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			stmt.execute();

			return stmt.getString(1);
		} finally {

			JDBCUtil.close(stmt);
			if (closeConn) {
				conn.close();
			}
		}
	}

	/**
	 * Get ADM details and set them as DDRMID and APPTYPE variables.
	 * 
	 * @param repConn
	 *            JDBC connection.
	 * @param admName
	 *            ADM name.
	 * @exception Exception
	 *                Exception while fetching ADM details.
	 */
	public void getAdmDetails(Connection repConn, String admName) throws Exception {

		// Copies DDRM_ID and APPSUITE_NAME of the first ADM with this name into DDRMID and
		// APPTYPE. With no matching row, both variables are left as they were and no error is
		// raised; processForVerify then catches a missing APPTYPE.
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {

			stmt = repConn.prepareStatement(GET_ADM_INFO_SQL);
			stmt.setString(1, admName);

			rs = stmt.executeQuery();

			if ((rs != null) && rs.next()) {

				setVariableValue("DDRMID", rs.getString("DDRM_ID"));
				setVariableValue("APPTYPE", rs.getString("APPSUITE_NAME"));

			}
		} catch (SQLException e) {
			writeDebugMsgToJobLog(
					"\n\n Error: Invalid ADM Name,exception occured while fetching respective ADM detials :Please provide a valid ADM name \n");
			writeDebugMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Get Target details.
	 * 
	 * @param repConn
	 *            JDBC connection.
	 * @param targetName
	 *            Target name.
	 * @param targetType
	 *            Target type.
	 * 
	 * @exception Exception
	 *                Exception while fetching Target detials.
	 */

	public void getTargetDetails(Connection repConn, String targetName, String targetType) throws Exception {

		// Publishes the target's GUID, Oracle home, host, port, SID and, for PDBs, service name
		// from the first matching row. Note that it writes the target GUID into SS_GUID. A target
		// missing any of the joined properties returns no row, because the joins are inner, and
		// then no variable changes.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		// Only the exact type "oracle_pdb" uses the query that also joins ServiceName; both
		// queries bind name first and type second.
		if (targetType.equals("oracle_pdb")) {
			sql = SQL_TARGET_DB_PDB_PROPS;
		} else {
			sql = SQL_TARGET_DB_PROPS;
		}

		try {

			stmt = repConn.prepareStatement(sql);

			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			rs = stmt.executeQuery();

			if ((rs != null) && rs.next()) {

				setVariableValue("SS_GUID", rs.getString("tgtGuid"));

				setVariableValue("ORACLE_HOME", rs.getString("oracleHome"));
				setVariableValue("DB_HOST", rs.getString("host"));
				setVariableValue("DB_PORT", rs.getString("port"));

				setVariableValue("DB_SID", rs.getString("sid"));

				if (targetType.equals("oracle_pdb")) {
					setVariableValue("DB_SERVICENAME", rs.getString("service"));
				} else {
					// Non-PDB targets set DB_SERVICENAME to null rather than leaving it unset.
					setVariableValue("DB_SERVICENAME", null);
				}
			}
		} catch (SQLException e) {
			writeDebugMsgToJobLog(
					"\n Error: While fetching Target detials :Please provide valid Target Name and Target Type \n");
			writeDebugMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}

	}

	/**
	 * Compares two dotted versions: returns 1 if version1 > version2, -1 if version1 < version2, 0 if equal.
	 * 
	 * @param v1
	 * @param v2
	 * @return comparison result
	 */
	public static int compareVersion(String v1, String v2) {
		int compareValue = 0;
		String separator = ".";
		StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
		StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
		while (version1.hasMoreTokens() || version2.hasMoreTokens()) {

			int value1;
			if (version1.hasMoreTokens()) {
				value1 = Integer.parseInt(version1.nextToken());
			} else {
				value1 = 0;
			}
			int value2;
			if (version2.hasMoreTokens()) {
				value2 = Integer.parseInt(version2.nextToken());
			} else {
				value2 = 0;
			}
			// The first differing component decides; later components are not read.
			if (value1 < value2) {
				compareValue = -1;
				break;
			} else if (value1 > value2) {
				compareValue = 1;
				break;
			}
		}
		return compareValue;
	}
	

	/**
	 * Check if TDM package exists and compare versions
	 * 
	 * @param conn connection
	 * @param pkgname package name
	 * @return true if compatible package exists, false otherwise.
	 */
	public boolean checkTDMPackage(Connection conn, String pkgname) {
		
		// Runs in two stages. The installed generic package must be at least the generic minimum,
		// and only then is the suite driver named by pkgname checked against its own minimum. Both
		// version calls run on the given connection, which is left open.
		String msg = "Do deployment check for TDM package: " + pkgname;
		writeDebugMsgToJobLog(msg);

		boolean tdmpkgStatus = false;
		try {
			
			String gdVersion = DDRM_GENERIC_DRV_VERSION;
			// get version of the already installed Generic package
			String version1 = executePLSQL(conn, PLSQL_GENERIC_DRV_VERSION, false);
			if ( version1 != null && version1.length() > 0 && 
				 gdVersion != null && gdVersion.length() > 0 &&
				 compareVersion(version1, gdVersion) >= 0) { 
				// generic package is already installed and it is newer than required
				tdmpkgStatus = true; 
			}
			// if so, we need to compare version of the suite specific package to check if it needs to be deployed again
			String drvVersion = gdVersion;
			// A package name not listed below, including MGMT_DDRM_GENERIC_DRV itself, leaves sql
			// null, so the generic result alone decides.
			if ( tdmpkgStatus ) {
				String sql = null;
				if ( pkgname.equals("MGMT_DDRM_EBS_DRV") ) {
					sql = PLSQL_EBS_DRV_VERSION;
					drvVersion = DDRM_EBS_DRV_VERSION;
				} else if ( pkgname.equals("MGMT_DDRM_FUSION_DRV") ) {
					sql = PLSQL_FUSION_DRV_VERSION;
					drvVersion = DDRM_FUSION_DRV_VERSION;
				} else if ( pkgname.equals("MGMT_DDRM_PSFT_DRV") ) {
					// drvVersion keeps the generic minimum "13.1.0.0.0" here. For example, an
					// installed "12.1.0.5.0" compares as -1 against it and the check fails.
					sql = PLSQL_PEOPLESOFT_DRV_VERSION;
				} else if ( pkgname.equals("MGMT_DDRM_SEBL_DRV") ) {
					sql = PLSQL_SIEBEL_DRV_VERSION;
				}
				if ( sql != null ) {
					// The flag is reset before the driver query, so a failed query or a version
					// too low leaves the result false even though the generic stage passed.
					tdmpkgStatus = false;
					// get version of the installed driver package
					String version2 = executePLSQL(conn, sql, false);
					if ( version2 != null && version2.length() > 0 && 
						 drvVersion != null && drvVersion.length() > 0 &&
						 compareVersion(version2, drvVersion) >= 0) { 
						// driver package is already installed and it is newer than the required one
						tdmpkgStatus = true; 
					}					
				}
			}
		} catch (Exception e) {
			// Every exception (a missing package, a PL/SQL error or a non-numeric version) yields
			// false. The flag is set only after a successful compare and is reset before the
			// second query, so processForVerify then requests deployment.
			String msgPkg = "Deployment check exception for TDM package: " + pkgname + "\n";
			writeDebugMsgToJobLog(msgPkg);
		}
		
		String msgSts = "TDM package deployment check status: " + tdmpkgStatus + "\n";
		writeDebugMsgToJobLog(msgSts);

		return tdmpkgStatus;
	}
	
	/**
	 * Verify ADM and set the variables needed by the verify job.
	 */
	private void processForVerify() throws ProcedureException, EMCredentialException, CredentialException, Exception {
		
		// Checks that ADM_NAME is set and opens a connection to the target database with the fixed
		// user name and the FUSION_PASSWORD variable. It then fills ADM and target variables from
		// the repository, sets ACTION, and decides DEPLOY_TDM from the installed package versions.
		// The target connection is used only for those version checks.
		Connection dbConn = null;

		try {

			writeDebugMsgToJobLog("\n\n *******************************************************************************");
			writeDebugMsgToJobLog("\n\n                              VERIFYING  ADM                                    ");
			writeDebugMsgToJobLog("\n\n *******************************************************************************\n");

			writeDebugMsgToJobLog("\n WORK_DIR: " + workDir);
			writeDebugMsgToJobLog("\n DB_HOSTS_CREDS: " + dbHostsCreds);
			writeDebugMsgToJobLog("\n FA_HOSTS_CREDS: " + faHostsCreds);
			writeDebugMsgToJobLog("\n DB_HOSTS: " + dbHosts);
			writeDebugMsgToJobLog("\n FA_HOSTS: " + faHosts);
			writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);
			writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);
			writeDebugMsgToJobLog("\n JPS_CONFIG_FILE_LOCATION: " + jpsCfgFileLoc);

			String admName = getVariableValueAsString("ADM_NAME");
			writeDebugMsgToJobLog("\n ADM_NAME: " + admName);
			if (null == admName || admName.isEmpty()) {
				throw new ProcedureException("\n\n Error:ADM_NAME cannot be null or empty :Please provide valid ADM_NAME");
			}
			

			dbConn = DBConnectionUtil.getConnection(dbTargetName, dbTargetType, "FUSION",
					getVariableValueAsString("FUSION_PASSWORD"), "Normal");
			
			// getAdmDetails must run before APPTYPE is read below. getTargetDetails overwrites
			// SS_GUID with the target GUID and sets host, port, SID and service variables.
			getAdmDetails(getConn(), admName);
			getTargetDetails(getConn(), dbTargetName, dbTargetType);

			// Action type set to Verify Adm
			setVariableValue("ACTION", "VerifyADM", this.getExecData());
			String appsuiteName = getVariableValueAsString("APPTYPE");

			writeDebugMsgToJobLog("\n app Suite Type: " + appsuiteName + "\n\n");
			if (null == appsuiteName || appsuiteName.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:APPTYPE cannot be null or empty");
			}
			
			
			// TDM package check
			String pkg = "MGMT_DDRM_GENERIC_DRV";
			// The package is chosen by an exact APPTYPE match on the two suite names tested here;
			// any other suite falls back to the generic package, which checkTDMPackage checks
			// against the generic minimum only.
			if (appsuiteName!=null && appsuiteName.equals("Oracle EBS")) {
				pkg = "MGMT_DDRM_EBS_DRV";
			} else if (appsuiteName!=null && appsuiteName.equals("Fusion")) {
				pkg = "MGMT_DDRM_FUSION_DRV";
			} 
			
			writeDebugMsgToJobLog("\n\n TDM package check, suite/pkg: " + appsuiteName + "/" + pkg);
			
			// DEPLOY_TDM is the inverse of this check, so any error inside the check also sets it
			// to "true".
			boolean tdmStatus = checkTDMPackage(dbConn, pkg );

			if ( tdmStatus ) {
				// set variable to flag if TDM package is already installed and valid.
				setVariableValue("DEPLOY_TDM", "false");
				
			} else {
				// package should be installed
				setVariableValue("DEPLOY_TDM", "true");
			}
			
			// Clearing spool name and setting custom parameters
			setVariableValue("SPOOL_NAME", null, this.getExecData());
			// For verification, CUSTOMPARAM2 is always "true" and the other custom parameters are
			// always null.
			setVariableValue("CUSTOMPARAM1", null);
			setVariableValue("CUSTOMPARAM2", "true");
			setVariableValue("CUSTOMPARAM3", null);
			setVariableValue("CUSTOMPARAM4", null);
			setVariableValue("CUSTOMPARAM5", null);

		} catch (LockedVariableException | InvalidArgumentException	| SQLException e) {
			writeDebugMsgToJobLog("\n Error : While fetching Adm detials \n");
			writeDebugMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage());
		} finally {
			// The target connection opened above is closed on every path out of this method.
			JDBCUtil.close(dbConn);
		}

	}
	
	/**
	 * Get Target GUID.
	 * 
	 * @param repConn
	 *            JDBC connection.
	 * @param targetName
	 *            Target name.
	 * @param targetType
	 *            Target type.
	 * @return Target GUID, or null if not found.
	 * 
	 * @exception Exception
	 *                Exception while fetching Target detials.
	 */

	public String getTargetGUID(Connection repConn, String targetName, String targetType) throws Exception {

		// Returns the first GUID row, or null when the target does not exist or is not covered by
		// the licence conditions of the query. SQL errors are logged and wrapped as
		// ProcedureException.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String sql = SQL_GET_TARGET_GUID;		
		String tgtGuid = null;

		try {

			stmt = repConn.prepareStatement(sql);

			stmt.setString(1, targetType);
			stmt.setString(2, targetName);

			rs = stmt.executeQuery();

			if ((rs != null) && rs.next()) {
				tgtGuid = rs.getString("target_guid");				
			}
		} catch (SQLException e) {
			writeDebugMsgToJobLog(
					"\n Error: While fetching Target Guid detials \n");
			writeDebugMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage());
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return tgtGuid;

	}
	
	/**
	 * Imports ADM
	 */
	private void importADM() throws ProcedureException{
		
		// Checks target name, type, ADM name, description and file path in that order. It then
		// requires the file to exist, resolves a licensed target GUID and rejects an existing ADM
		// of the same name, and only after that reads the whole file into memory and hands it to
		// ADMUtils.importADMModel.
		PreparedStatement pstmt = null;
		ResultSet rs = null;		
		

		try {
			String admDesc = null;
			String filePath = null;
			String admName = null;
			admDesc = getVariableValueAsString("DESCRIPTION");
			filePath = getVariableValueAsString("ADM_FILE_PATH");
			admName = getVariableValueAsString("ADM_NAME");

			writeDebugMsgToJobLog("\n\n *******************************************************************************");
			writeDebugMsgToJobLog("\n\n                              IMPORTING ADM                                     ");
			writeDebugMsgToJobLog("\n\n *******************************************************************************/n");

			writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);
			if (dbTargetName == null || dbTargetName.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:DB_TARGET_NAME can not be null or empty:Please enter valid values for DB_TARGET_NAME\n\n");
			}

			writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);
			if (dbTargetType == null|| dbTargetType.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:DB_HOSTS_CREDS can not be null or empty:Please enter valid values for DB_HOSTS_CREDS\n\n");
			}
			
			
			writeDebugMsgToJobLog("\n ADM_NAME: " + admName);
			if (admName == null || admName.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:ADM_NAME can not be null or empty:Please enter valid values for ADM_NAME\n\n");
			}
			
			
			writeDebugMsgToJobLog("\n DESCRIPTION: " + admDesc);
			if (admDesc == null || admDesc.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:DESCRIPTION can not be null or empty:Please enter valid values for DESCRIPTION\n\n");
			}
			
			
			writeDebugMsgToJobLog("\n ADM file Path: " + filePath);			
			if (filePath == null || filePath.length() == 0) {				
				
				throw new ProcedureException(
						"\n\n The file you are trying to import is invalid. Make sure it was exported correctly, and if edited, does not contain invalid syntax.\n\n");				
			}
			
			// Only existence is tested. A directory path passes here and then fails in
			// FileUtils.readFileToByteArray, which the catch below reports.
			File file = new File(filePath);
			
			if(!file.exists()){
				
				throw new ProcedureException(
						"\n\nError: File does not exsists in this location:Please provide a valid location");

			}
			
			String targetGuid = getTargetGUID(getConn(), dbTargetName, dbTargetType);
			writeDebugMsgToJobLog("\n\n ***Target Validation for Target Name =" + dbTargetName + " , Target Tpye=" + dbTargetType + "****\n");
			
			if (null == targetGuid || targetGuid.isEmpty()) {
				throw new ProcedureException("\n\nError: Unable to fetch Target Guid:Please provide valid target details");

			}

			writeDebugMsgToJobLog("\nTarget Validation result:Successful and Target Guid is "+targetGuid);
			
			//admName validation
			writeDebugMsgToJobLog("\n\n Validating ADM Name:"+admName+" to avoid duplication");
			// Any existing definition with exactly this name stops the import before the file is
			// read.
			String query="select ddrm_id from db_ddrm_defs where name=?";
			pstmt = getConn().prepareStatement(query);
			
			pstmt.setString(1, admName);
			rs = pstmt.executeQuery();
			
			if(rs.next()){
				throw new ProcedureException("\n\nError: Skipping Import ADM step as ADM with same name already exists. Provide a unique ADM name");
			}
			
			writeDebugMsgToJobLog("\n ADM Name Validation result:Successful");
			
			
			// The whole file is held in memory as a byte array, so the file size is limited by
			// available heap.
			InputStream uploadedInputStream = new ByteArrayInputStream(FileUtils.readFileToByteArray(file));		
			ADMUtils.importADMModel(getConn(), admName, targetGuid, admDesc, uploadedInputStream);
			
		} catch (Exception e) {
			writeDebugMsgToJobLog("\n Exception while Importing \n");
			writeDebugMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage());
		} finally {
			// Closes only the duplicate-name lookup; the other lookups in this method open and
			// close their own statements.
			JDBCUtil.close(pstmt,rs);
		}		
	}
	
	/**
	 * Imports Masking Defination
	 */
	private void importMaskingDef() throws ProcedureException{

		// Validates ADM name, definition name, target name, target type and file path, then calls
		// getMaskDefGuid, which parses and imports the file in one step. No separate check rejects
		// an existing definition name here.
		String defnGuid = null;
		
		String admName = getVariableValueAsString("ADM_NAME");
		String maskingDefName = getVariableValueAsString("MASKING_DEFINITION_NAME");
		

		try {
			
			writeDebugMsgToJobLog("\n\n *******************************************************************************");
			writeDebugMsgToJobLog("\n\n                              IMPORTING MASKING DEFINATION                      ");
			writeDebugMsgToJobLog("\n\n *******************************************************************************\n");

			
			writeDebugMsgToJobLog("\n ADM_NAME: " + admName);
			if (admName == null || admName.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:ADM_NAME can not be null or empty:Please enter valid values for ADM_NAME\n\n");
			}

			writeDebugMsgToJobLog("\n MASKING_DEFINITION_NAME: " + maskingDefName);
			if (maskingDefName == null || maskingDefName.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:MASKING_DEFINITION_NAME can not be null or empty:Please enter valid values for MASKING_DEFINITION_NAME\n\n");
			}
			
						
			writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);
			if (dbTargetName == null || dbTargetName.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:DB_TARGET_NAME can not be null or empty:Please enter valid values for DB_TARGET_NAME\n\n");
			}
			writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);
			if (dbTargetType == null|| dbTargetType.isEmpty()) {
				throw new ProcedureException(
						"\n\n Error:DB_HOSTS_CREDS can not be null or empty:Please enter valid values for DB_HOSTS_CREDS\n\n");
			}
			
			String filePath = getVariableValueAsString("MASKING_FILE_PATH");
			writeDebugMsgToJobLog("\n Masking Template file Path : " + filePath + "\n\n");

			if (filePath == null || filePath.length() == 0) {

				throw new ProcedureException(
						"\n\n The file you are trying to import is invalid. Make sure it was exported correctly, and if edited, does not contain invalid syntax.\n\n");

			}					
			File file = new File(filePath);
			
			if(!file.exists()){
				
				throw new ProcedureException(
						"\n\nError: File does not exsists in this location:Please provide a valid location");

			}
			

			// The import itself happens inside this call; a null GUID afterwards is reported as an
			// invalid target, whatever the actual cause.
			defnGuid = this.getMaskDefGuid(getConn(), file);
						
			if (defnGuid == null) {

				throw new ProcedureException(
						"\n\n The database target is invalid. This can be caused by one of the followings: the target is not a valid target monitored by Enterprise Manager; you don't have the view access to the target; or the database is not licensed to use this feature. Make sure that the target name in the definition file to be imported refers to a valid database target.\n\n");
			}
			
			writeDebugMsgToJobLog("\n\n Import Masking Definition completed successfully.\n\n");
			
		} catch (Exception e) {
			writeDebugMsgToJobLog("\n Exception while Importing \n");
			writeDebugMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage());
		}	

	}
	
	/**
	 * Creates/updates masking definition given import file.
	 * 
	 * @param connection
	 *            Database connection.
	 * @param xml
	 *            File path.
	 * 
	 * @return GUID of the imported masking definition.
	 * 
	 * @exception Exception
	 *                An exception occurred while importing
	 *                definition.
	 */
	public String getMaskDefGuid(Connection connection, File xml) throws Exception {

		// Parses the XML through a MetadataXMLHandler bound to the connection, and overrides the
		// parsed definition's name, ADM name, target and target type with the job's values. It
		// then imports it and returns the GUID that importTo yields.
		String ssguid = null;
		try {
			MetadataXMLHandler xmlhandler = new MetadataXMLHandler(connection);
			Utilities.parseXMLFile(xml, xmlhandler);
			Definition metadata = (Definition) xmlhandler.getMetadataObject();
			String defName = getVariableValueAsString("MASKING_DEFINITION_NAME");
			// The length checks accept whitespace-only values; such a value then fails the trim
			// test below, so the name read from the file is kept. For example, a definition name
			// of two spaces passes here and leaves the file's name in place.
			if (defName == null || defName.length() == 0) { 

				throw new ProcedureException(
						"\n\n Invalid MASKING Defination Name :Please provide a unique Masking defination name \n\n");
			}
			String admName = getVariableValueAsString("ADM_NAME");
			if (admName == null || admName.length() == 0) {				
				throw new ProcedureException(
						"\n\n Invalid ADM Name :Please provide a valid ADM name \n\n");
			}
			
			String targetName = dbTargetName;
			String targetType = dbTargetType;

			if (defName != null && !defName.trim().equals("")) {
				metadata.setName(defName);
			}
			if (admName != null && !admName.trim().equals("")) {
				metadata.setAdmName(admName);
			}
			// Target name and type come from the fields set in execute; blank values keep those
			// stored in the file.
			if (targetName != null && !targetName.trim().equals("")) {
				metadata.setTarget(targetName);
			}
			if (targetType != null && !targetType.trim().equals("")) {
				metadata.setTargetType(targetType);
			}
			if (metadata != null) {
				ssguid = metadata.importTo();
			}
			return ssguid;
		} catch (Exception e) {
			// The stack trace goes to standard error and the exception is rethrown unchanged;
			// importMaskingDef then logs and wraps its message.
			e.printStackTrace();
			throw e;
		}
	}
}
