/*
 * Validates a caller-supplied parameter map, enriches it in place and submits it as a subset job.
 * generateSubset runs five steps in a fixed order. validateParams resolves the target GUID and the
 * subset definition ids. initHostAndDbCred builds credential references. initDirObjects reads
 * directory objects from the target database and may create one. initOtherParams derives modes,
 * rule parameters and the seed hash, and setParams writes the results back into the same map
 * before it goes to SubsetJobHandler. The steps share state only through instance fields, so later
 * steps depend on fields set by earlier ones.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;

public class GenerateSubsetEmcli
{

	/**
	 * Captured when the object is built, so every message comes from the bundle in the locale of
	 * the creating execution context.
	 */
	Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();

	ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.model.DbDatasubsetdefsModelMsg",
			m_locale);

	private String m_dbGuid;

	private String m_dsmId;

	private String m_preProcessScript;

	private String m_postProcessScript;

	private String m_jobName;

	private EMCredentialReference m_dbCredsRef;

	private EMCredentialReference m_hostCredRef;

	private String m_dirObject;

	private String m_execBundelLoc;

	private String m_externalDir;

	private Boolean m_useExternalDir;

	/**
	 * The caller's own map; it is read for inputs and then overwritten with derived job
	 * parameters, so the caller sees the changes.
	 */
	private Map<String, Object> m_jobParams;

	private String m_user;

	private String m_hostName;

	private Boolean m_inPlaceDelete;

	private Boolean m_fullDatabaseExport;

	private String m_subsetMode;

	private String m_exportMode;

	private String m_jobRuleParams;

	private String m_ddrmId;

	/**
	 * Validates the parameters and submits the subset job. Returns the
	 * success message with the job name.
	 * 
	 * @param jobParams
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public String generateSubset(Map<String, Object> jobParams, String user) throws Exception
	{
		this.m_jobParams = jobParams;
		this.m_user = user;
		// Order matters: initDirObjects needs m_dbGuid and m_dbCredsRef, initOtherParams needs
		// m_dsmId, and setParams needs every field set before it.
		validateParams();
		initHostAndDbCred();
		initDirObjects();
		initOtherParams();
		setParams();
		// The map must be a HashMap at runtime, otherwise this cast throws ClassCastException
		// before any job is submitted.
		SubsetJobHandler jobHandler = new SubsetJobHandler((HashMap) jobParams, "SubsetExec", new Schedule());
		jobHandler.submitJob();
		String str = m_bundle.getString("GENERATE_SUBSET_JOB_SUCCESS") + " ";
		str += "Job Name : " + m_jobName + "\n";
		return str;
	}

	
	/**
	 * Needs m_dsmId from validateParams, because the rule parameter names come from the subset
	 * definition.
	 */
	private void initOtherParams() throws Exception
	{
		m_jobName = EmcliUtils.getJobName((String) m_jobParams.get("PARAM_JOB_NAME"), "GENERATE_SUBSET_");

		// IN_PLACE_DELETE and FULL_DATABASE_EXPORT must be Boolean values present in the map,
		// because they are unboxed directly.
		m_inPlaceDelete = (Boolean) m_jobParams.get("IN_PLACE_DELETE");
		m_subsetMode = (m_inPlaceDelete) ? SubsetModelConstants.SubsetMode.GEN_SUBSET_INPLACE_REPLACE.getValue()
				: SubsetModelConstants.SubsetMode.GEN_SUBSET_EXPORT.getValue();

		m_fullDatabaseExport = (Boolean) m_jobParams.get("FULL_DATABASE_EXPORT");
		m_exportMode = (m_fullDatabaseExport) ? SubsetModelConstants.ExportMode.EXPORT_FULL_DATABASE.getValue()
				: SubsetModelConstants.ExportMode.EXPORT_ONLY_SUBSET.getValue();

		// Starts from the rule parameters defined for the subset definition, so user-supplied
		// values can only override known names, never add new ones.
		Map<String, String> ruleParamsMap = EmcliUtils.getRuleParameters(m_dsmId);
		String ruleParams = (String) m_jobParams.get("RULE_PARAMETERS");
		if (ruleParams != null)
		{
			try
			{
				// Expected format is name:value pairs separated by semicolons, e.g. "P1:10;P2:abc"
				// gives P1=10 and P2=abc. A pair without a colon fails on pair[1]. That failure
				// and the unknown-name exception are both caught below and rethrown as a parse
				// error.
				String[] jRuleParams = ruleParams.split(";");
				for (String r : jRuleParams)
				{
					String[] pair = r.split(":");
					if (!ruleParamsMap.containsKey(pair[0]))
						throw new IllegalArgumentException(m_bundle.getString("INVALID_RULE_PARAMETER") + " " + pair[0]);
					ruleParamsMap.put(pair[0], pair[1]);
				}
			}
			catch (Exception e)
			{
				throw new IllegalArgumentException(m_bundle.getString("RULE_PARAMETERS_PARSE_ERROR") + ": "
						+ e.getMessage());
			}
		}

		// Serializes every parameter as key=value followed by the <@dsm> delimiter, trailing one
		// included. For example, P1=10 and P2=abc become "P1=10<@dsm>P2=abc<@dsm>", in the map's
		// iteration order.
		StringBuffer paramsList = new StringBuffer();
		for (String key : ruleParamsMap.keySet())
		{
			String value = ruleParamsMap.get(key);
			// A parameter that the definition leaves without a value and the user did not supply
			// stops the job here.
			if (value == null)
				throw new IllegalArgumentException(m_bundle.getString("RULE_PARAMETER_VALUE_EMPTY") + " " + key);
			paramsList.append(key).append("=").append(ruleParamsMap.get(key));
			paramsList.append("<@dsm>");
		}
		m_jobRuleParams = paramsList.toString();

		// The plain seed is replaced in the map by its hash. A null or "-1" hash is rejected
		// because "-1" is also the default that means no seed.
		String seed = (String) m_jobParams.get("MASK_SEED");
		if (seed != null)
		{
			String sn = MaskingUtils.getSeedHashValue(seed, null);
			if (sn == null || sn.equals("-1"))
				throw new IllegalArgumentException(SubsetModelUtil.getDisplayMessage("ERROR_UNABLE_TO_USE_SEED", null));
			else
				m_jobParams.put("MASK_SEED", sn);
		}

	}

	/**
	 * Sets all the Params in the m_jobParams before passing them to the job
	 * framework.
	 * 
	 * @throws EMCredentialException
	 * @throws SQLException
	 * @throws Exception
	 */
	private void setParams() throws EMCredentialException, SQLException, Exception
	{
		m_jobParams.put("SUBSET_MODE", m_subsetMode);
		m_jobParams.put("EXPORT_MODE", m_exportMode);
		// In-place delete always writes to the subset directory object, even if an external
		// directory was requested. Otherwise the external directory is used only when
		// USE_EXTERNAL_DIR was "true".
		if (m_inPlaceDelete)
		{
			m_jobParams.put("EXP_FILE_DIR", m_dirObject);
		}
		else if (m_useExternalDir)
		{
			m_jobParams.put("EXP_FILE_DIR", m_externalDir);
		}
		else
		{
			m_jobParams.put("EXP_FILE_DIR", m_dirObject);
		}
		// Logs go to the subset directory object whatever export directory was chosen.
		m_jobParams.put("LOG_FILE_DIR", m_dirObject);
		m_jobParams.put("EXEC_BUNDLE_LOCATION", m_execBundelLoc);
		m_jobParams.put("DB_GUID", m_dbGuid);
		m_jobParams.put("JOB_DB_CREDS_REF", this.m_dbCredsRef);
		m_jobParams.put("JOB_HOST_CREDS_REF", this.m_hostCredRef);
		m_jobParams.put("DSM_ID", m_dsmId);
		m_jobParams.put("PRE_PROCESS_SCRIPT", m_preProcessScript);
		m_jobParams.put("POST_PROCESS_SCRIPT", m_postProcessScript);
		m_jobParams.put("JOB_SCHEDULE", new Schedule());
		m_jobParams.put("PARAM_JOB_NAME", this.m_jobName);
		m_jobParams.put("HOST_NAME", this.m_hostName);
		m_jobParams.put("RULE_PARAMETERS", this.m_jobRuleParams);

		// These fixed values overwrite anything the caller put under the same keys.
		m_jobParams.put("GEN_LOG_FILE_OPTION", "true");
		m_jobParams.put("TMP_DIR_OBJECT", "DATA_PUMP_DIR");
		m_jobParams.put("GEN_IMPORT_SCRIPT", "true");
		m_jobParams.put("REORG_RECLAIM_OPTION", "false");

		m_jobParams.put("DROP_TABLES_WITH_NO_ROWS", "true");
		m_jobParams.put("DISABLE_LOGGING", "false");

		// set defaults for the parameters that were not provided
		setToDefaultIfNull("EXP_FILE_NAME", "EXPDAT%U.DMP");
		setToDefaultIfNull("LOG_FILE_NAME", "EXPDAT.LOG");
		setToDefaultIfNull("MAX_FILE_SIZE", "100");
		setToDefaultIfNull("MAX_THREADS", "1");
		// Only reached when no seed was supplied, because initOtherParams has already replaced a
		// supplied seed with its hash.
		setToDefaultIfNull("MASK_SEED", "-1");
		setToDefaultIfNull("PARAM_JOB_DESCRIPTION", "");

	}

	/**
	 * Only a null value is replaced, so an empty string supplied by the caller is kept. The cast
	 * requires the existing value to be a String.
	 */
	private void setToDefaultIfNull(String paramKey, String defaultValue)
	{
		String value = (String) m_jobParams.get(paramKey);
		if (value == null)
		{

			this.m_jobParams.put(paramKey, defaultValue);
		}
	}

	private void initDirObjects() throws EMCredentialException, SQLException, Exception
	{

		// The repository connection is used to open a connection to the target database with the
		// database credential built in initHostAndDbCred.
		Connection conn = SubsetModelUtil.getRepConnection();
		String targetName = (String) m_jobParams.get("DATABASE");
		String targetType = (String) m_jobParams.get("TARGET_TYPE");
		Connection tconn = EmcliUtils.getDBConnection(targetName, targetType, conn, m_dbCredsRef.getCredential());
		try
		{
		// Builds a map from directory object name to directory path. The later lookup of the
		// execution bundle location depends on it.
		ArrayList drows = SubsetModelUtil.executeQuery(tconn,
				"select directory_name,directory_path from dba_directories order by directory_name", null, 2);
		Map dirObjMap = new HashMap();
		for (int i = 0; i < drows.size(); i++)
		{
			String[] drow = (String[]) drows.get(i);
			dirObjMap.put(drow[0], drow[1]);
		}

		// get the subset dir object, or create one for a custom path
		String dirObject = (String) m_jobParams.get("SUBSET_DIR_OBJECT");
		String customPath = (String) m_jobParams.get("CUSTOM_DIR");
		if (customPath != null)
		{
			// Probes SUBSET_DIR_<user>_0, _1 and so on until a name is free. For example, if _0
			// and _1 already exist, counter ends at 2. The created name uses the execution
			// context's EM user with that counter.
			int counter = 0;
			dirObject = "SUBSET_DIR_" + this.m_user;
			while (dirObjMap.get(dirObject + "_" + counter) != null)
			{
				counter++;
			}
			dirObject = "SUBSET_DIR_" + EMExecutionContext.getExecutionContext().getEMUser() + "_" + counter;
			// Recorded in the local map so that the lookup at the end resolves the new object to
			// the custom path.
			dirObjMap.put(dirObject, customPath);
			EmcliUtils.createDirectoryObject(tconn,dirObject, customPath);
		}
		ArrayList hostNameResult = SubsetModelUtil.getHostName(m_dbGuid);
		// Uses the first column of the first row, so the host lookup must return at least one row.
		this.m_hostName = ((String[]) hostNameResult.get(0))[0];
		this.m_dirObject = dirObject;
		this.m_externalDir = (String) m_jobParams.get("EXTERNAL_DIR_OBJECT");
		this.m_useExternalDir = m_jobParams.get("USE_EXTERNAL_DIR").equals("true");
		// The execution bundle is placed in the subset directory's path; it is null when the
		// object name is not among the directories read above.
		this.m_execBundelLoc = (String) dirObjMap.get(m_dirObject);
		}
		finally
		{
			// Closes the target connection on both success and failure.
			tconn.close();
		}
	}

	/**
	 * A preferred credential set takes precedence over a named database credential. For the host,
	 * the named credential is used if given, otherwise the default host credential set
	 * DBHostCreds.
	 */
	private void initHostAndDbCred() throws EMCredentialException
	{
		String dbCredName = (String) m_jobParams.get("DB_CRED_NAME");
		String dbPrefCred = (String) m_jobParams.get("DB_PREF_CRED");
		String targetType = (String) m_jobParams.get("TARGET_TYPE");
		String targetName = (String) m_jobParams.get("DATABASE");
		EMCredentialReference dbCredsRef = null;
		if (dbPrefCred != null)
		{
			dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, dbPrefCred, null,
					null);
			// The set-name factory result is cast so the target name can be bound, tying the
			// preferred credential set to this database target.
			EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet) dbCredsRef;
			ref.setTargetName(targetName);
		}
		else
		{
			dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_user, dbCredName, null,
					null);
		}

		String hostNamedCreds = (String) m_jobParams.get("HOST_CRED_NAME");
		EMCredentialReference hostCredsRef = null;
		if (hostNamedCreds == null)
		{
			hostCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", "DBHostCreds", null,
					null);
		}
		else
		{
			hostCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_user, hostNamedCreds,
					null, null);
		}

		m_dbCredsRef = dbCredsRef;
		m_hostCredRef = hostCredsRef;

	}

	/**
	 * Validations for params
	 * 
	 * @throws Exception
	 */
	private void validateParams() throws Exception
	{

		// validate targetName and target type
		String targetName = (String) m_jobParams.get("DATABASE");
		String targetType = (String) m_jobParams.get("TARGET_TYPE");
		// A null GUID means the name and type pair does not identify a known target.
		m_dbGuid = EmcliUtils.getTargetGuid(targetName, targetType);

		if (m_dbGuid == null)
		{
			throw new IllegalArgumentException(m_bundle.getString("INVALID_TARGET_NAME_TYPE"));
		}

		// Validate subset name
		Connection conn = SubsetModelUtil.getRepConnection();
		ArrayList list;

		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		try
		{
			String modelName;
			modelName = (String) m_jobParams.get("SUBSET_NAME");

			String query;
			// Looks up the subset definition by name, and only the first matching row is used.
			query = "select DSM_ID, DDRM_ID, PRE_PROCESS_SCRIPT, POST_PROCESS_SCRIPT from db_dsm_defs where name=?";

			pstmt2 = conn.prepareStatement(query);
			pstmt2.setString(1, modelName);

			rs2 = pstmt2.executeQuery();

			if (!rs2.next())
				throw new IllegalArgumentException(m_bundle.getString("INVALID_MODEL_NAME"));

			// Both ids are kept as strings; later code parses m_dsmId back to an int.
			m_dsmId = rs2.getInt("DSM_ID") + "";
			m_ddrmId = rs2.getInt("DDRM_ID") + "";
			// Only records whether each script exists, as "true" or "false"; the script text is
			// not read.
			m_preProcessScript = Boolean.toString(rs2.getClob("PRE_PROCESS_SCRIPT") != null);
			m_postProcessScript = Boolean.toString(rs2.getClob("POST_PROCESS_SCRIPT") != null);
		}
		finally
		{
			JDBCUtil.close(pstmt2, rs2);
		}

		// validate ADM is associated with target
		list = SubsetModelUtil.getTgtAssocsForADM(m_ddrmId);
		boolean bfound = false;
		for (Object o : list)
		{
			String[] array = (String[]) o;
			if (targetName.equals(array[1])
					&& targetType.equals(array[2]))
			{
				bfound = true;
				break;
			}
		}

		if (!bfound)
		{
			throw new IllegalArgumentException(m_bundle.getString("INVALID_TARGET_NAME_TYPE"));
		}

		// log subset feature usage
		SubsetExecUtils.logSubsetFeatureUsage(conn, targetName, targetType);

		// verify the db Credentials. i.e, either pref creds or credentials
		// should be passed along.
		String prefDbCred = (String) m_jobParams.get("DB_PREF_CRED");
		String dbCredName = (String) m_jobParams.get("DB_CRED_NAME");
		EmcliUtils.validateDbCred(prefDbCred, dbCredName, this.m_bundle);

		// external dir should not be null
		Boolean useExternalDir = m_jobParams.get("USE_EXTERNAL_DIR").equals("true");
		if (useExternalDir && m_jobParams.get("EXTERNAL_DIR_OBJECT") == null)
		{
			throw new IllegalArgumentException(m_bundle.getString("EXTERNAL_DIR_OBJECT_EMPTY_ERROR"));
		}

		// With encryption on, the password must be non-empty and the confirmation must be non-null
		// and equal to it.
		Boolean encryptDump = m_jobParams.get("ENABLE_ENCRYPTION").equals("true");
		if (encryptDump)
		{
			String p = (String) m_jobParams.get("ENCRYPT_PASSWORD");
			if (p == null || p.length() == 0)
				throw new IllegalArgumentException(m_bundle.getString("ENCRYPTION_PASSWORD_EMPTY_ERROR"));
			String c = (String) m_jobParams.get("CONFIRM_ENCRYPT_PASSWORD");
			if (c == null)
			{
				throw new IllegalArgumentException(m_bundle.getString("CONFIRM_ENCRYPTION_PASSWORD_EMPTY_ERROR"));
			}
			else
			{
				if (!c.equals(p))
					throw new IllegalArgumentException(m_bundle.getString("PASSWORD_MATCH_ERROR"));
			}

		}
		
		//Validating seed
		validateSeedPassword();

		//Validate subset path				
		String customDir = (String) m_jobParams.get("CUSTOM_DIR");
		String subsetDirObject = (String) m_jobParams.get("SUBSET_DIR_OBJECT");
		// Checks the CUSTOM_DIR and SUBSET_DIR_OBJECT combination that initDirObjects later relies
		// on.
		EmcliUtils.validateSubsetDirPath(customDir,subsetDirObject,this.m_bundle); 		

	}

	/**
	 * Requires m_dsmId. A seed is required when SEED_FLAG is "true", and also when any masking
	 * definition of this subset uses a substitute format.
	 */
	private void validateSeedPassword() {
		Boolean seedFlag = m_jobParams.get("SEED_FLAG").equals("true");
		if (seedFlag) {
			String p = (String) m_jobParams.get("MASK_SEED");
			if (p == null)
				throw new IllegalArgumentException(
						m_bundle.getString("SEED_PASSWORD_EMPTY_ERROR"));
		}
		boolean needSeed = false;
		try {
			List maskDefs = SubsetModelUtil.getMaskingDefinitionsList(Integer
					.parseInt(this.m_dsmId));
			// Stops at the first definition that needs a seed. An exception during the scan leaves
			// needSeed as it was when the exception occurred.
			for (Object row : maskDefs) {
				String[] maskDef = (String[]) row;
				// check if maskDef uses substitute format.
				CommandQueryHandler.instance();
				needSeed = CommandQueryHandler.maskingDefUsesSubstituteFormat(SubsetModelUtil.getRepConnection(), maskDef[0]);
				if (needSeed)
					break;

			}
		} catch (Exception e) {
			// lookup failures are ignored
		}

		// A substitute-format masking definition with SEED_FLAG not set to "true" is rejected,
		// even if MASK_SEED was supplied.
		if (needSeed && (!seedFlag)) {
			throw new IllegalArgumentException(
					m_bundle.getString("SEED_PASSWORD_EMPTY_ERROR"));
		}
	}

}
