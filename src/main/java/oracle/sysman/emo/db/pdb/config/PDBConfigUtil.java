/*
 * Helper routines for provisioning and managing pluggable databases in the management console: PDB
 * name checks, remote host validation, datafile and storage queries, software library lookups,
 * open-mode changes, and TDE, hot-clone, Data Guard and version checks. Each remote validation
 * method builds a list of ValidationStep objects from a create or unplug bean and hands it to
 * performRemoteValidation. That method sends the list to ConfigUtil and folds the reply into a map
 * from PDBRemoteValidationStatus to message lists, which groupAllMsgs or getMsgForStatus turn into
 * text. Every software library method sets a ProvisioningRequest context before touching the
 * ComponentManager and clears it in a finally block. The JDBC helpers close their own statements
 * and result sets; only the methods that open a connection themselves also close it, and
 * getPDBGuid also closes a connection the caller passes in.
 */
package oracle.sysman.emo.db.pdb.config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.PatchInfo;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.DumpTypeInfo;
import oracle.sysman.emo.config.validation.Message;
import oracle.sysman.emo.config.validation.PDBInfo;
import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.dbcreate.DefaultCustomOptions;
import oracle.sysman.emo.util.dbcreate.FileAttributesCustomOptions;
import oracle.sysman.emo.util.dbcreate.template.Datafile;
import oracle.sysman.emo.util.dbcreate.template.Datafiles;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;
import oracle.sysman.emo.util.pdbrefresh.beans.PdbTargetBean;
import oracle.sysman.emo.util.rconfig.Credentials;

/**
 * Every member is static, so the class is used only through its static methods and keeps no
 * per-call state between them.
 */
public final class PDBConfigUtil {
	/**
	 * Upper bound used by isValidPDBName on the trimmed name length: a 30-character name passes
	 * this check and a 31-character name is rejected as PDB_NAME_ERROR.
	 */
	public static final int DB_UNIQUE_NAME_MAX_LENGTH = 30;
	private final static Logger s_log = Logger.getLogger(PDBConfigUtil.class);
	/**
	 * getConvertList splits each entry on DF_TYPE_SEP first, then splits the left part on
	 * DF_FILE_SEP, so an entry has the shape "from;to,TYPE".
	 */
	private final static String DF_TYPE_SEP = ",";
	private final static String DF_FILE_SEP = ";";
	private final static String SWLIB_SEP = "/";

	/**
	 * convertInitListToMap compares parameter values to this text, ignoring case, and stores a
	 * Java null in place of the literal word.
	 */
	private static final String NULL = "null";
	/**
	 * Anonymous PL/SQL block with two positional binds; generatePDBMetadata binds the metadata
	 * file location to the first and the PDB name to the second, and that order must match the
	 * procedure's parameter order.
	 */
	private static String executeDescribe = "BEGIN\n" + "DBMS_PDB.DESCRIBE(? , ?);\n" + "END;";
	/**
	 * The CASE turns the function's BOOLEAN result into 1 or 0 so that it can be read through a
	 * Types.INTEGER out parameter. executePlugCompatibilityCheck registers :1 as that out
	 * parameter, binds the metadata file to :2 and the PDB name to :3.
	 */
	private static String executePlugCompatibility = "BEGIN\n" + "  :1 := \n" +
			"    CASE DBMS_PDB.CHECK_PLUG_COMPATIBILITY(:2,:3)\n" + "    WHEN TRUE THEN 1\n" + "    ELSE 0\n" + "  END;\n" + "END;";

	/**
	 * Status of the Pluggable database name validation
	 *
	 */
	public static enum PDBValidationStatus {
		/**
		 * Result of isValidPDBName: PDB_NAME_ERROR covers a bad length or bad characters,
		 * PDB_GDB_NAME_MATCH means the name equals the CDB's own name, and PDB_NAME_EXISTS_ERROR
		 * means another PDB in the CDB already has it.
		 */
		PDB_NAME_EXISTS_ERROR, PDB_NAME_ERROR, PDB_GDB_NAME_MATCH, PDB_NAME_VALID
	};

	/**
	 * Severity keys of the message map that parseResponsForMsgs builds; getEnum maps the raw
	 * status text of a validation result onto one of these four values.
	 */
	public static enum PDBRemoteValidationStatus {
		SUCCESS, ERROR, ALERT, WARNING;
		/**
		 * Raw result statuses grouped by severity; getEnum searches the error list first, then
		 * warn, then alert.
		 */
		private static String[] error = new String[] { "FAILED_ERROR", "FAILED_FATAL" };
		private static String[] warn = new String[] { "FAILED_WARNING" };
		private static String[] alert = new String[] { "ALERT" };

		/**
		 * Comparison ignores case, so "failed_warning" maps to WARNING. Any text not in the three
		 * lists maps to SUCCESS, and so does null, because equalsIgnoreCase(null) is false for
		 * every entry.
		 */
		public static PDBRemoteValidationStatus getEnum(String status) {
			for (String e : error) {
				if (e.equalsIgnoreCase(status)) {
					return ERROR;
				}
			}

			for (String w : warn) {
				if (w.equalsIgnoreCase(status)) {
					return WARNING;
				}
			}

			for (String a : alert) {
				if (a.equalsIgnoreCase(status)) {
					return ALERT;
				}
			}

			return SUCCESS;
		}

		/**
		 * Produces the section headers used by groupAllMsgs and getMsgForStatus. A null argument
		 * makes the enum switch throw a NullPointerException, not fall through to the default.
		 */
		public static String getReadableString(PDBRemoteValidationStatus v) {
			switch (v) {
			case SUCCESS:
				return "Success";
			case ERROR:
				return "Error";
			case WARNING:
				return "Warning";
			case ALERT:
				return "Alert";
			default:
				return "Success";
			}
		}
	};

	/**
	 * 
	 * @param targetCDBName
	 * @param targetCDBType
	 * @return number of PDBs which belong to the target CDB
	 */
	public static int getNoOfPDBsInCDB(String targetCDBName, String targetCDBType) throws PDBException {

		// TargetUtils resolves the name and type to a Database object; only a ConsolidatedDB has
		// PDBs to count.
		Database db = TargetUtils.getDatabase(targetCDBName, targetCDBType);
		ConsolidatedDB cdb = null;

		if (db instanceof ConsolidatedDB) {
			cdb = (ConsolidatedDB) db;
		}

		if (cdb != null) {
			return cdb.getPluggableDBCount();
		}

		// -1 means the target did not resolve to a ConsolidatedDB; instanceof is also false for a
		// null result, so an unresolved target lands here too.
		return -1;
	}

	/**
	 * 
	 * @param cdb
	 * @return number of PDBs which belong to the target CDB
	 */
	public static int getNoOfPDBsInCDB(ConsolidatedDB cdb) throws PDBException {
		// -1 is kept as the result when cdb is null, matching the other overload's signal for "no
		// CDB".
		int countPDBs = -1;

		if (cdb != null) {
			countPDBs = cdb.getPluggableDBCount();
		}

		return countPDBs;
	}

	/**
	 * 
	 * @param pdbName
	 * @param cdb
	 * @return PDBValidationStatus
	 */
	public static PDBValidationStatus isValidPDBName(String pdbName, ConsolidatedDB cdb) throws PDBException {
		// The checks run in a fixed order and the first failure decides the result, so format
		// errors are reported before any name clash. Length is measured on the trimmed name but
		// the character loop runs on the raw name: " pdb1" has trimmed length 4 and passes here,
		// then fails on its leading space.
		if (pdbName == null || pdbName.trim().length() == 0 || pdbName.trim().length() > DB_UNIQUE_NAME_MAX_LENGTH) {
			return PDBValidationStatus.PDB_NAME_ERROR;
		}

		for (int i = 0; i < pdbName.length(); i++) {
			char ch = pdbName.charAt(i);
			// Only letters, digits and underscore are allowed; Character.isLetterOrDigit also
			// accepts non-ASCII letters and digits.
			if (!Character.isLetterOrDigit(ch) && ch != '_') {
				return PDBValidationStatus.PDB_NAME_ERROR;
			}
		}

		// The first character must be a letter, so "1pdb" and "_pdb" both return PDB_NAME_ERROR
		// even though every character passed the loop above.
		int ch = pdbName.charAt(0);
		if (!Character.isLetter(ch)) {
			return PDBValidationStatus.PDB_NAME_ERROR;
		}

		// cdb must be non-null from here on, because its name and PDB list are read without a null
		// check; the comparison ignores case.
		if (pdbName.equalsIgnoreCase(cdb.getName())) {
			return PDBValidationStatus.PDB_GDB_NAME_MATCH;
		}

		List<PluggableDB> pdbs = cdb.getPluggableDBs();

		if (pdbs != null) {
			for (PluggableDB pdb : pdbs) {
				// Existing PDB names are compared ignoring case, so a request for "sales" collides
				// with an existing "SALES".
				if (pdb.getName().equalsIgnoreCase(pdbName)) {
					return PDBValidationStatus.PDB_NAME_EXISTS_ERROR;
				}
			}
		} else {
			// When the CDB cannot list its PDBs, the clash check is skipped and the name is
			// reported as valid after this warning.
			s_log.warning("Could not fetch the list of pluggable databases which belong to the target '" + cdb.getTargetName() + "'.");
		}

		return PDBValidationStatus.PDB_NAME_VALID;
	}

	/**
	 * Returns null when the target is not a CDB or cannot be resolved, so callers must check for
	 * null before use.
	 */
	public static ConsolidatedDB getConsolidatedDB(String targetCDBName, String targetCDBType) throws PDBException {
		Database db = TargetUtils.getDatabase(targetCDBName, targetCDBType);
		ConsolidatedDB cdb = null;

		if (db instanceof ConsolidatedDB) {
			cdb = (ConsolidatedDB) db;
		}

		return cdb;
	}

	/**
	 * 
	 * @param conn
	 * @param srcCDBTargetName
	 * @param srcCDBTargetType
	 * @param srcPdbTargetName
	 * @return List<DatafileConvertBean>
	 * @throws Exception
	 */
	public static List<DatafileConvertBean> getDefSrcFileNameConvertForSnapshotClone(Connection conn, String srcCDBTargetName, String srcCDBTargetType, String srcPdbTargetName)
			throws Exception
	{
		// The PDB target name is resolved to the database-level PDB name used in the queries
		// below. The connection belongs to the caller and is not closed here;
		// populateSourceFileNameConvert closes the one it passes.
		String pdbName = TargetUtils.getPluggableDB(srcPdbTargetName).getName();
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		// The size expression gives floor(MB) + 1: x + 1 - MOD(x, 1). A 104857600-byte file
		// (exactly 100 MB) yields 101, and a 105000000-byte file (about 100.14 MB) also yields
		// 101. NVL turns a null byte count into 0.
		String datafileQuery = "SELECT file_name, NVL(bytes/1024/1024+1 - MOD(bytes/1024/1024,1), 0) mb, tablespace_name FROM cdb_data_files WHERE con_id =(select con_id from v$pdbs where name=?)";

		String tempfileQuery = "SELECT file_name, NVL(bytes/1024/1024+1 - MOD(bytes/1024/1024,1), 0) mb, tablespace_name FROM cdb_temp_files WHERE con_id =(select con_id from v$pdbs where name=?)";

		// Datafiles are added first and tempfiles after them. Each bean's from and to are both the
		// current file name, so the default conversion keeps every file where it is; only the temp
		// flag tells the two groups apart.
		List<DatafileConvertBean> sourceFileConvert = new ArrayList<DatafileConvertBean>();

		try {
			pStmt = conn.prepareStatement(datafileQuery);
			// v$pdbs.name is matched exactly, so the name is upper-cased. Locale.US keeps the
			// result independent of the server's default locale, for example the Turkish dotted i.
			pStmt.setString(1, pdbName.toUpperCase(Locale.US));

			rs = pStmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					DatafileConvertBean dfcb = new DatafileConvertBean();

					dfcb.setFrom(rs.getString(1));
					dfcb.setTo(rs.getString(1));
					dfcb.setSize(rs.getLong(2));
					dfcb.setTablespace(rs.getString(3));
					dfcb.setTemp(false);

					sourceFileConvert.add(dfcb);
				}
			}
		} catch (Exception sqle) {
			s_log.severe("Error while getting datafile info for PDB " + pdbName, sqle);
			throw sqle;
		} finally {
			// The first statement and result set are closed here because pStmt and rs are
			// reassigned for the tempfile query.
			JDBCUtil.close(pStmt, rs);
		}

		try {

			pStmt = conn.prepareStatement(tempfileQuery);
			pStmt.setString(1, pdbName.toUpperCase(Locale.US));

			rs = pStmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					DatafileConvertBean dfcb = new DatafileConvertBean();

					dfcb.setFrom(rs.getString(1));
					dfcb.setTo(rs.getString(1));
					dfcb.setSize(rs.getLong(2));
					dfcb.setTablespace(rs.getString(3));
					dfcb.setTemp(true);
					sourceFileConvert.add(dfcb);
				}
			}
		} catch (SQLException sqle) {
			s_log.severe("Error while getting datafile info for PDB " + pdbName, sqle);
			throw sqle;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return sourceFileConvert;
	}

	/**
	 * Builds a single step that runs the identification check on the reference CDB for every
	 * requested PDB name and sends it to the CDB's host. dfHandler stays null in this method, so
	 * the storage-size update after validation does not run here.
	 */
	public static Map<PDBRemoteValidationStatus, List<String>> pdbIdentificationRemoteValidation(PDBCreateBean bean, boolean isGetDatafileInfo) throws Exception {
		ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
		DatabaseInfo sourceDbInfo = null;
		DumpTypeInfo dumpTypeInfo = null;
		ValidationStep step1 = null;
		ValidationStep step2 = null;
		String step1Name = "Pluggable Database Identification Verification";
		String step2Name = "Pluggable Database Metadata File Check";
		// "RConfigValidation" is the step kind used by every step in this class; the validation
		// name set next is the label that identifies the step in the results.
		step1 = new ValidationStep("RConfigValidation");
		step1.setValidationName(step1Name);
		ArrayList validationTaskIds = new ArrayList();
		validationTaskIds.add("oracle.sysman.assistants.common.validation.PDBIdentificationCheck");
		step1.setValidationTaskIds(validationTaskIds);
		CDBSpecificDetails details = bean.getReferenceCDB();
		// The source database description comes from the reference CDB: its Oracle home, plus SID
		// and global database name read from target properties. Credentials come from
		// getTargetDBRConfigCreds, which gives null when the bean has no credential reference.
		sourceDbInfo = new DatabaseInfo(details.getOracleHome());
		sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setCDB(true);
		sourceDbInfo.setCreds(getTargetDBRConfigCreds(bean.getReferenceCDB().getTargetDbCreds(), bean.getReferenceCDB().getOracleHome()));

		ArrayList<PDBInfo> pdbInfos = new ArrayList<PDBInfo>();

		// One PDBInfo per requested name; every PDB gets the same admin username and password from
		// the reference CDB details.
		for (String pdbName : details.getPdbNames()) {
			PDBInfo pdbInfo = new PDBInfo();
			pdbInfo.setPdbName(pdbName);
			pdbInfo.setPdbAdminName(details.getPdbAdminUsername());
			pdbInfo.setPdbAdminPassword(details.getPdbAdminPassword());
			pdbInfos.add(pdbInfo);
		}
		step1.setSourceDbInfo(sourceDbInfo);
		step1.setPdbInfos(pdbInfos);
		stepList.add(step1);

		Datafiles dfHandler = null;

		try {
			// Validation runs on the reference CDB's host target, using the host credentials and
			// the OMS Perl path from the bean.
			Map<PDBRemoteValidationStatus, List<String>> validationMsgs = performRemoteValidation(stepList, details.getHostTargetName(), "host",
					details.getHostCredsBean(), details.getOracleHome(), "CONFIG_TYPE_DBCONFIGURE", bean.getOraVersion(), bean.getOmsPerlPath());

			if (dfHandler != null && validationMsgs != null && !validationMsgs.containsKey(PDBRemoteValidationStatus.ERROR)) {
				bean.setMinRequiredStorageSizeInMB(Long.toString(dfHandler.getTotalDatafilesSizeInMB()));
			}
			return validationMsgs;
		} catch (Exception e) {
			// Any failure is rethrown as a plain Exception. Its message is the localized
			// PDB_ID_VAL_FAILED text followed by the original exception's toString.
			throw new Exception(getConfigJobMsgBundle().getString("PDB_ID_VAL_FAILED") + ": " + e.toString());
		}
	}

	/**
	 * Runs a plug compatibility check against a PDB template kept in the software library. The
	 * template's XML attachment is passed to the host as custom options, and a datafile info task
	 * reports back the template's files. When isGetDatafileInfo is true and no error comes back,
	 * the method stores the minimum storage size and a source file conversion list on the bean.
	 */
	public static Map<PDBRemoteValidationStatus, List<String>> pdbSwlibTemplateRemoteValidation(PDBCreateBean bean, boolean isGetDatafileInfo) throws Exception {
		Map<PDBRemoteValidationStatus, List<String>> validationMsgs = new HashMap<PDBRemoteValidationStatus, List<String>>();
		ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
		DatabaseInfo sourceDbInfo = null;
		DumpTypeInfo dumpTypeInfo = null;
		ValidationStep step2 = null;
		String step2Name = "Pluggable Database Metadata File Check";
		ArrayList validationTaskIds = new ArrayList();
		CDBSpecificDetails details = bean.getReferenceCDB();
		sourceDbInfo = new DatabaseInfo(details.getOracleHome());
		sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setCDB(true);
		sourceDbInfo.setCreds(getTargetDBRConfigCreds(bean.getReferenceCDB().getTargetDbCreds(), bean.getReferenceCDB().getOracleHome()));

		ArrayList<PDBInfo> pdbInfos = new ArrayList<PDBInfo>();

		for (String pdbName : details.getPdbNames()) {
			PDBInfo pdbInfo = new PDBInfo();
			pdbInfo.setPdbName(pdbName);
			pdbInfo.setPdbAdminName(details.getPdbAdminUsername());
			pdbInfo.setPdbAdminPassword(details.getPdbAdminPassword());
			pdbInfos.add(pdbInfo);
		}

		Datafiles dfHandler = null;

		dumpTypeInfo = new DumpTypeInfo();
		step2 = new ValidationStep("RConfigValidation");
		step2.setValidationName(step2Name);
		step2.setPdbInfos(pdbInfos);
		ArrayList validationTaskIds1 = new ArrayList();
		validationTaskIds1.add("oracle.sysman.assistants.common.validation.PlugCompatibilityCheck");

		step2.setValidationTaskIds(validationTaskIds1);
		step2.setSourceDbInfo(sourceDbInfo);

		ArrayList infoIds1 = new ArrayList();
		// The info task id must be the same string in setInfoIds and as the key in the handler
		// map, so the datafile info returned for that task reaches dfHandler.
		infoIds1.add("oracle.sysman.assistants.common.info.PDBDatafileInfoTask");
		step2.setInfoIds(infoIds1);

		dfHandler = new Datafiles();
		Hashtable infoHandlerMap1 = new Hashtable();
		infoHandlerMap1.put("oracle.sysman.assistants.common.info.PDBDatafileInfoTask", dfHandler);
		step2.setInfoHandlerMap(infoHandlerMap1);

		String urn = bean.getSwlibPdbDump();

		// The repository connection comes from the current execution context and is not closed
		// here; getSWLIBAttachment sets and clears the provisioning context around its own lookup.
		EMConnection connection = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

		String xml = getSWLIBAttachment(urn, connection);
		// A null XML means the attachment could not be found or read. The step is then not added,
		// and the request goes out with an empty step list.
		if (xml != null) {
			DefaultCustomOptions defaultCO = new DefaultCustomOptions();
			defaultCO.setXml(xml);
			step2.setCustomOptions(defaultCO);

			step2.setDumpTypeInfo(dumpTypeInfo);
			stepList.add(step2);
		}

		try {
			validationMsgs = performRemoteValidation(stepList, details.getHostTargetName(), "host", details.getHostCredsBean(), details.getOracleHome(),
					"CONFIG_TYPE_DBCONFIGURE", bean.getOraVersion(), bean.getOmsPerlPath());

			// Datafile details are copied to the bean only when the caller asked for them and no
			// ERROR key exists. parseResponsForMsgs adds a key only for a status that came with at
			// least one message.
			if (dfHandler != null && validationMsgs != null && !validationMsgs.containsKey(PDBRemoteValidationStatus.ERROR) && isGetDatafileInfo) {
				bean.setMinRequiredStorageSizeInMB(Long.toString(dfHandler.getTotalDatafilesSizeInMB()));

				HashMap<String, Datafile> datafiles = dfHandler.getDatafiles();

				if (datafiles != null) {
					List<DatafileConvertBean> sourceFileConvert = new ArrayList<DatafileConvertBean>();
					List<String> files = new ArrayList<String>();

					Set<String> dfNames = datafiles.keySet();

					// Each datafile reported by the host becomes an identity conversion entry with
					// its size, tablespace and temp flag. HashMap key order is unspecified, so the
					// list order is not the order the host reported.
					for (String dfName : dfNames) {
						DatafileConvertBean dfcb = new DatafileConvertBean();
						dfcb.setFrom(dfName);
						dfcb.setTo(dfName);
						dfcb.setSize(datafiles.get(dfName).getSizeInMB());
						dfcb.setTablespace(datafiles.get(dfName).getTablespace());
						dfcb.setTemp(datafiles.get(dfName).isTemporary());
						sourceFileConvert.add(dfcb);
					}

					bean.setSourceFileConvert(sourceFileConvert);
				}
			}
			return validationMsgs;
		} catch (Exception e) {
			throw new Exception(getConfigJobMsgBundle().getString("PDB_ID_VAL_FAILED") + ": " + e.toString());
		}
	}

	/**
	 * Runs the plug compatibility check against an XML metadata file named by
	 * bean.getMetadataFile. The file is passed both as the dump template and as the
	 * "sourcePDBMetadataFile" parameter, with "isArchive" set to "false". Unlike the software
	 * library variant, no datafile info is gathered.
	 */
	public static Map<PDBRemoteValidationStatus, List<String>> pdbSnapCloneRemoteValidation(PDBCreateBean bean) throws Exception {
		ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
		DatabaseInfo sourceDbInfo = null;
		ValidationStep step1 = null;
		String step1Name = "Pluggable Database Metadata File Check";

		step1 = new ValidationStep("RConfigValidation");
		step1.setValidationName(step1Name);
		ArrayList validationTaskIds = new ArrayList();
		validationTaskIds.add("oracle.sysman.assistants.common.validation.PlugCompatibilityCheck");
		step1.setValidationTaskIds(validationTaskIds);
		CDBSpecificDetails details = bean.getReferenceCDB();

		sourceDbInfo = new DatabaseInfo(details.getOracleHome());
		sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setCDB(true);
		sourceDbInfo.setCreds(getTargetDBRConfigCreds(bean.getReferenceCDB().getTargetDbCreds(), bean.getReferenceCDB().getOracleHome()));

		ArrayList<PDBInfo> pdbInfos = new ArrayList<PDBInfo>();

		for (String pdbName : details.getPdbNames()) {
			PDBInfo pdbInfo = new PDBInfo();
			pdbInfo.setPdbName(pdbName);
			pdbInfo.setPdbAdminName(details.getPdbAdminUsername());
			pdbInfo.setPdbAdminPassword(details.getPdbAdminPassword());
			pdbInfos.add(pdbInfo);
		}

		step1.setSourceDbInfo(sourceDbInfo);
		step1.setPdbInfos(pdbInfos);

		DumpTypeInfo dumpTypeInfo = new DumpTypeInfo();
		HashMap<String, String> parameters = new HashMap<String, String>();

		dumpTypeInfo.setDumpType(DumpTypeInfo.DUMP_TYPE_XML);
		dumpTypeInfo.setPdbTemplate(bean.getMetadataFile());
		parameters.put("isArchive", "false");
		parameters.put("sourcePDBMetadataFile", bean.getMetadataFile());
		step1.setDumpTypeInfo(dumpTypeInfo);
		step1.setParameters(parameters);

		stepList.add(step1);

		try {
			return performRemoteValidation(stepList, details.getHostTargetName(), "host",
					details.getHostCredsBean(), details.getOracleHome(), "CONFIG_TYPE_DBCONFIGURE", bean.getOraVersion(), bean.getOmsPerlPath());
		} catch (Exception e) {
			throw new Exception(getConfigJobMsgBundle().getString("PDB_ID_VAL_FAILED") + ": " + e.toString());
		}
	}

	/**
	 * Convenience overload that never asks for datafile details.
	 */
	public static Map<PDBRemoteValidationStatus, List<String>> pdbIdentificationRemoteValidation(PDBCreateBean bean) throws Exception {
		return pdbIdentificationRemoteValidation(bean, false);
	}

	/**
	 * Builds up to four steps. A source file readability check is added when the bean converts
	 * source files; the storage location check is always added. A temporary directory access check
	 * and a temporary directory size check are added when a post script comes from the software
	 * library or the dump location type is 0. All steps share one source database description.
	 */
	public static Map<PDBRemoteValidationStatus, List<String>> pdbStorageRemoteValidation(PDBCreateBean bean) throws Exception {
		ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
		DatabaseInfo sourceDbInfo = null;

		ArrayList validationTaskIds = null;
		CDBSpecificDetails details = bean.getReferenceCDB();
		sourceDbInfo = new DatabaseInfo(details.getOracleHome());
		sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setCDB(true);
		sourceDbInfo.setCreds(getTargetDBRConfigCreds(bean.getReferenceCDB().getTargetDbCreds(), bean.getReferenceCDB().getOracleHome()));

		if (bean.isSrcFileConvert()) {
			String srcFilesChkStepName = "Source Files Verification";
			ValidationStep srcFilesChkStep = new ValidationStep("RConfigValidation");
			srcFilesChkStep.setValidationName(srcFilesChkStepName);
			validationTaskIds = new ArrayList();
			validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");

			srcFilesChkStep.setValidationTaskIds(validationTaskIds);
			srcFilesChkStep.setSourceDbInfo(sourceDbInfo);

			FileAttributesCustomOptions faco = new FileAttributesCustomOptions();
			// Only non-temp files are checked, keyed on the trimmed target path, and each must
			// exist and be readable. Two entries with the same target path collapse into one map
			// key, and every key shares the same attribute array.
			List<DatafileConvertBean> sfc = bean.getSourceFileConvert();
			Map<String, String[]> fileDataMap = new HashMap<String, String[]>();
			String[] attrsToCheck = { "exists", "readable" };

			for (DatafileConvertBean dfb : sfc) {
				if (dfb.isTemp()) {
					continue;
				} else
					fileDataMap.put(dfb.getTo().trim(), attrsToCheck);
			}

			faco.setFileDataMap(fileDataMap);

			srcFilesChkStep.setCustomOptions(faco);

			stepList.add(srcFilesChkStep);
		}

		String genericStepName = "Storage Location Verification";
		ValidationStep genericStep = new ValidationStep("RConfigValidation");
		genericStep.setValidationName(genericStepName);
		validationTaskIds = new ArrayList();

		// A RAC target gets the shared storage check and a single-instance target gets the free
		// space check; both read the locations set in storageOptions below.
		if (bean.isRac()) {
			validationTaskIds.add("oracle.sysman.assistants.common.validation.SharedStorageCheck");
		} else {
			validationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
		}

		genericStep.setValidationTaskIds(validationTaskIds);
		genericStep.setSourceDbInfo(sourceDbInfo);

		CustomStorageOptions storageOptions = new CustomStorageOptions();

		// Storage location type 0 checks the CDB's default OMF location, 1 checks the datafile
		// area entered by the user, and 3 checks each destination directory of the file conversion
		// list. Any other value adds no location, so the storage step goes out with empty options.
		if (0 == bean.getStorageLocationType()) {
			// The minimum size must already be a numeric string; Integer.valueOf throws
			// NumberFormatException otherwise, outside the try below, so that exception is not
			// wrapped. For multiple PDBs it is multiplied by the PDB count: 500 MB for 3 PDBs
			// becomes 1500. A count of 0 or less leaves it at 500.
			int size = Integer.valueOf(bean.getMinRequiredStorageSizeInMB());

			if (bean.isMultiPDB()) {
				int noOfPdb = bean.getReferenceCDB().getNoOfPdbs();

				if (noOfPdb > 0) {
					size = size * noOfPdb;
				}
			}

			// A CDB connection is opened only to read db_create_file_dest. When that value is
			// blank, no storage location is added for this case.
			EMConnection targetConn = TargetUtil.getTargetDBConnection(bean.getReferenceCDB().getCdbTargetName(), bean.getReferenceCDB().getCdbTargetType(), bean.getReferenceCDB()
					.getTargetDbCreds());

			String defOmfLoc = PDBConfigUtil.getDefaultCdbOMFLocation(targetConn);

			if (defOmfLoc != null && !defOmfLoc.trim().equals("")) {
				storageOptions.addStorageLocation(defOmfLoc, (size + ""));
			}

			if (targetConn != null) {
				JDBCUtil.close(targetConn);
			}

		} else if (1 == bean.getStorageLocationType()) {
			int size = Integer.valueOf(bean.getMinRequiredStorageSizeInMB());

			if (bean.isMultiPDB()) {
				int noOfPdb = bean.getReferenceCDB().getNoOfPdbs();

				if (noOfPdb > 0) {
					size = size * noOfPdb;
				}
			}

			String storageLoc = bean.getStorageType();

			// For ASM the area gets a leading "+" if it lacks one, so "DATA" becomes "+DATA"; the
			// value returned by bean.getASMDGName for it is the location that gets checked.
			if (!isNullOrEmpty(storageLoc) && "ASM".equalsIgnoreCase(storageLoc)) {
				String loc = null;

				if (!bean.getPdbDatafileArea().startsWith("+")) {
					loc = "+" + bean.getPdbDatafileArea();
				} else {
					loc = bean.getPdbDatafileArea();
				}

				String dgName = bean.getASMDGName(loc);
				storageOptions.addStorageLocation(dgName, (size + ""));
			} else {
				storageOptions.addStorageLocation(bean.getPdbDatafileArea(), (size + ""));
			}
		} else if (3 == bean.getStorageLocationType()) {
			// Sizes of non-temp destination files are summed per directory given by bean.getPath.
			// Two files of 200 and 300 MB that both resolve to the same directory produce one
			// entry with "500". The running total is kept as a string and parsed again on each
			// addition.
			List<DatafileConvertBean> dfc = bean.getDestinationFileConvert();

			if (dfc != null && dfc.size() > 0) {
				HashMap<String, String> dfMap = new HashMap<String, String>();

				for (DatafileConvertBean dfb : dfc) {
					if (dfb.isTemp()) {
						continue;
					}

					String to = dfb.getTo();
					long size = dfb.getSize();
					String toDir = bean.getPath(to);

					if (dfMap.containsKey(toDir)) {
						size += Long.valueOf(dfMap.get(toDir));
					}

					dfMap.put(toDir, Long.toString(size));
				}

				storageOptions.setDatafilesLocMap(dfMap);
			}
		}

		genericStep.setCustomOptions(storageOptions);
		stepList.add(genericStep);

		// Both temporary working directory steps check bean.getPdbTempStageLocation. The size step
		// uses the minimum required size exactly as stored on the bean, not the per-PDB multiple
		// used for the datafile location.
		if (bean.isPostScriptInSwlib() || bean.getDumpLocationType() == 0) {
			String tmpLocChkStepName = "Temporary Working Directory Verification";
			ValidationStep tmpLocChkStep = new ValidationStep("RConfigValidation");
			tmpLocChkStep.setValidationName(tmpLocChkStepName);
			validationTaskIds = new ArrayList();
			validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");

			tmpLocChkStep.setValidationTaskIds(validationTaskIds);
			tmpLocChkStep.setSourceDbInfo(sourceDbInfo);

			FileAttributesCustomOptions faco = new FileAttributesCustomOptions();
			String[] attrsToCheck = { "exists", "writable" };
			HashMap<String, String[]> tmpLocMap = new HashMap<String, String[]>(1);
			tmpLocMap.put(bean.getPdbTempStageLocation(), attrsToCheck);
			faco.setFileDataMap(tmpLocMap);

			tmpLocChkStep.setCustomOptions(faco);
			stepList.add(tmpLocChkStep);

			String tmpLocSizeChkStepName = "Temporary Working Directory Size Verification";
			ValidationStep tmpLocSizeChkStep = new ValidationStep("RConfigValidation");
			tmpLocSizeChkStep.setValidationName(tmpLocSizeChkStepName);
			ArrayList sizeValidationTaskIds = new ArrayList();
			sizeValidationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
			tmpLocSizeChkStep.setValidationTaskIds(sizeValidationTaskIds);
			tmpLocSizeChkStep.setSourceDbInfo(sourceDbInfo);

			CustomStorageOptions storageSizeOptions = new CustomStorageOptions();
			storageSizeOptions.addStorageLocation(bean.getPdbTempStageLocation(), bean.getMinRequiredStorageSizeInMB());

			tmpLocSizeChkStep.setCustomOptions(storageSizeOptions);
			stepList.add(tmpLocSizeChkStep);
		}

		try {
			return performRemoteValidation(stepList, details.getHostTargetName(), "host", details.getHostCredsBean(), details.getOracleHome(),
					"CONFIG_TYPE_DBCONFIGURE", bean.getOraVersion(), bean.getOmsPerlPath());
		} catch (Exception e) {
			// Storage validation failures use the PDB_STO_VAL_FAILED prefix instead of
			// PDB_ID_VAL_FAILED.
			throw new Exception(getConfigJobMsgBundle().getString("PDB_STO_VAL_FAILED") + ": " + e.toString());
		}
	}

	/**
	 * Computes the total datafile size of the PDB being unplugged from the live CDB, then checks
	 * that the archive or RMAN destination on the host has that much space. When the dump location
	 * type is 0, a writable check of the temporary staging location is also added.
	 */
	public static Map<PDBRemoteValidationStatus, List<String>> unplugPDBStorageRemoteValidation(PDBUnplugBean bean) throws Exception {
		ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
		CDBSpecificDetails details = bean.getReferenceCDB();
		DatabaseInfo sourceDbInfo = new DatabaseInfo(bean.getReferenceCDB().getOracleHome());
		sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details.getCdbTargetName(), details.getCdbTargetType()));
		sourceDbInfo.setCDB(true);
		sourceDbInfo.setCreds(getTargetDBRConfigCreds(details.getTargetDbCreds(), details.getOracleHome()));

		ArrayList validationTaskIds = null;

		String fsLocChkName = "Unplug Storage Location Check";
		ValidationStep fsLocChkStep = new ValidationStep("RConfigValidation");
		fsLocChkStep.setValidationName(fsLocChkName);
		validationTaskIds = new ArrayList();

		validationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");

		fsLocChkStep.setValidationTaskIds(validationTaskIds);
		fsLocChkStep.setSourceDbInfo(sourceDbInfo);

		EMConnection targetConn = null;

		// getPDBDatafileSize returns -1 on an SQL error, and that result stops the validation.
		int size = 0;

		try {
			// The CDB connection lives only for the size query and is closed in the finally block
			// whether the query succeeds or fails.
			targetConn = TargetUtil.getTargetDBConnection(details.getCdbTargetName(), details.getCdbTargetType(), details.getTargetDbCreds());
			size = getPDBDatafileSize(details.getPdbName(), targetConn);
			if (size < 0) {
				throw new Exception("Unable to determine the datafile size of pdb " + details.getPdbName());
			}
		} catch (Exception e) {
			s_log.warning("Error while calculating size of the pdb datafiles.", e);
			throw new Exception("Error while calculating size of the pdb datafiles." + e.getMessage());
		} finally {
			JDBCUtil.close(targetConn);
		}

		CustomStorageOptions storageOptions = new CustomStorageOptions();

		// Dump type 0 checks the archive location and dump type 1 checks the RMAN file set; any
		// other dump type adds no location to the space check.
		if (bean.getDumpType() == 0) {
			storageOptions.addStorageLocation(bean.getArcLocation(), (size + ""));
		} else if (bean.getDumpType() == 1) {
			storageOptions.addStorageLocation(bean.getRmanFileSet(), (size + ""));
		}

		fsLocChkStep.setCustomOptions(storageOptions);
		stepList.add(fsLocChkStep);

		// Unlike the create path, the unplug path checks only that the staging location exists and
		// is writable; no size check is added for it.
		if (bean.getDumpLocationType() == 0) {
			String tmpLocChkStepName = "Temporary Staging Location Check";
			ValidationStep tmpLocChkStep = new ValidationStep("RConfigValidation");
			tmpLocChkStep.setValidationName(tmpLocChkStepName);
			validationTaskIds = new ArrayList();
			validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");

			tmpLocChkStep.setValidationTaskIds(validationTaskIds);
			tmpLocChkStep.setSourceDbInfo(sourceDbInfo);

			FileAttributesCustomOptions faco = new FileAttributesCustomOptions();
			String[] attrsToCheck = { "exists", "writable" };
			HashMap<String, String[]> tmpLocMap = new HashMap<String, String[]>(1);
			tmpLocMap.put(bean.getPdbTempStageLocation(), attrsToCheck);
			faco.setFileDataMap(tmpLocMap);

			tmpLocChkStep.setCustomOptions(faco);
			stepList.add(tmpLocChkStep);
		}

		try {
			return performRemoteValidation(stepList, details.getHostTargetName(), "host", details.getHostCredsBean(), details.getOracleHome(),
					"CONFIG_TYPE_DBCONFIGURE", bean.getOraVersion(), bean.getOmsPerlPath());
		} catch (Exception e) {
			throw new Exception(getConfigJobMsgBundle().getString("UNPLUG_PDB_STORAGE_VALIDATION_FAILED") + ": " + e.toString());
		}
	}

	/**
	 * Wraps the steps in a ValidationRequest, lets ConfigUtil run it on the given host with the
	 * given credentials and Oracle home, and turns the response into the status-to-messages map.
	 * Exceptions from the remote run propagate unchanged; each caller wraps them in its own
	 * localized message.
	 */
	public static Map<PDBRemoteValidationStatus, List<String>> performRemoteValidation(final ArrayList<ValidationStep> validationSteps, final String hostTarget,
			final String hostTargetType, final EMCredentialReference hostCreds, final String oracleHome, final String configType, final String dbVersion, final String omsPerlPath)
			throws Exception
	{
		ValidationRequest request = new ValidationRequest();
		request.setValidationSteps(validationSteps);
		ValidationResponse response = ConfigUtil.performValidation(hostTarget, hostTargetType, hostCreds, oracleHome, request, configType, dbVersion, omsPerlPath);
		// The response XML is parsed here, before parseResponsForMsgs reads the validation steps
		// back from it.
		response.parseXML();
		return parseResponsForMsgs(response);
	}

	/**
	 * Steps whose group status is blank are skipped entirely. Inside a step, each task result's
	 * status is mapped through getEnum, and a blank status counts as SUCCESS. Every message is
	 * appended to the list for that status: a FAILED_FATAL result with two messages adds both
	 * under ERROR. A key is created only when a message arrives, so a status with no messages
	 * never appears in the map.
	 */
	public static Map<PDBRemoteValidationStatus, List<String>> parseResponsForMsgs(ValidationResponse response) throws Exception {
		Map<PDBRemoteValidationStatus, List<String>> statusMsgs = new HashMap<PDBRemoteValidationStatus, List<String>>();
		ArrayList<ValidationStep> validationSteps = response.getValidationSteps();
		for (ValidationStep step : validationSteps) {
			ValidationGroupResult group = step.getGroupResult();
			String grpStatus = group.getStatus();
			if (isNullOrEmpty(grpStatus))
				continue;

			ArrayList results = group.getValidationTaskResults();
			for (int ri = 0; ri < results.size(); ri++) {
				ValidationResultSet result = (ValidationResultSet) results.get(ri);

				String resultStatus = result.getStatus();

				PDBRemoteValidationStatus vs = PDBRemoteValidationStatus.SUCCESS;

				if (!isNullOrEmpty(resultStatus)) {
					vs = PDBRemoteValidationStatus.getEnum(resultStatus);
				}

				ArrayList msgs = result.getValidationMsgs();
				for (int i = 0; i < msgs.size(); i++) {
					Message msg = (Message) msgs.get(i);
					String msgString = msg.getMessage();

					if (statusMsgs.containsKey(vs)) {
						List<String> existingMsg = statusMsgs.get(vs);
						existingMsg.add(msgString);
					} else {
						List<String> msgList = new ArrayList<String>();
						msgList.add(msgString);
						statusMsgs.put(vs, msgList);
					}
				}
			}
		}

		return statusMsgs;
	}

	/**
	 * Returns null for a null or empty map. Otherwise each status becomes a tab, its label and a
	 * colon, and each of its messages follows on its own line with two leading tabs: {ERROR:
	 * ["x"]} gives "\tError:\n\t\tx\n". Section order follows HashMap iteration and is not fixed.
	 */
	public static String groupAllMsgs(Map<PDBRemoteValidationStatus, List<String>> statusMsgs) {
		if (statusMsgs == null || statusMsgs.isEmpty())
			return null;
		StringBuffer b = new StringBuffer();
		Iterator<PDBRemoteValidationStatus> statuses = statusMsgs.keySet().iterator();
		while (statuses.hasNext()) {
			PDBRemoteValidationStatus v = statuses.next();
			List<String> msgs = statusMsgs.get(v);
			StringBuffer local = new StringBuffer("\t" + PDBRemoteValidationStatus.getReadableString(v) + ":\n");
			for (String msg : msgs) {
				local.append("\t\t" + msg + "\n");
			}
			b.append(local.toString());
		}

		return b.toString();
	}

	/**
	 * statusMsgs must not be null. It returns null when the status has no entry; its messages get
	 * a single leading tab, one fewer than in groupAllMsgs.
	 */
	public static String getMsgForStatus(Map<PDBRemoteValidationStatus, List<String>> statusMsgs, PDBRemoteValidationStatus vs) {
		if (!statusMsgs.containsKey(vs))
			return null;
		List<String> msgs = statusMsgs.get(vs);
		StringBuffer local = new StringBuffer("\t" + PDBRemoteValidationStatus.getReadableString(vs) + ":\n");
		for (String msg : msgs) {
			local.append("\t" + msg + "\n");
		}

		return local.toString();
	}

	/**
	 * Whitespace-only text counts as empty, because the string is trimmed before the comparison.
	 */
	public static boolean isNullOrEmpty(String str) {
		if (str == null || str.trim().equals(""))
			return true;

		return false;
	}

	/**
	 * Returns null for a blank prefix or a count below 1. A single PDB gets the prefix unchanged;
	 * several get 1-based suffixes, so ("HR", 3) gives HR1, HR2, HR3. The prefix is used
	 * untrimmed.
	 */
	public static List<String> getGeneratedPDBNames(String pdbNamePrefix, int noOfPdbs) {
		if (pdbNamePrefix == null || pdbNamePrefix.trim().equals("") || noOfPdbs < 1)
			return null;

		List<String> pdbs = new ArrayList<String>();

		if (noOfPdbs == 1) {
			pdbs.add(pdbNamePrefix);

			return pdbs;
		}

		for (int i = 0; i < noOfPdbs; i++) {
			pdbs.add(pdbNamePrefix + (i + 1));
		}

		return pdbs;
	}

	/**
	 * Same lookup as getSwLibAttachment, taking an EMConnection.
	 */
	public static String getSWLIBAttachment(String urn, EMConnection connection) {
		return getSwLibAttachment(urn, connection);
	}

	/**
	 * 
	 * @param urn
	 * @param connection
	 * @return content of the last attachment of the component, or null if there is none or it cannot be read.
	 */
	public static String getSwLibAttachment(String urn, Connection connection) {

		StringBuffer buf = new StringBuffer();
		try {
			Attachment attach = null;

			SwlibProvisionContext ctx = new SwlibProvisionContext(connection);
			ProvisioningRequest.setContext(ctx);
			ComponentManager cmgr;
			cmgr = ComponentManagerFactory.getInstance().getComponentManager();
			Component component = cmgr.getComponent(URN.fromString(urn));

			Iterator<Attachment> attachIter = component.getAttachments().iterator();

			// The loop walks all attachments and keeps only the last one the iterator returns.
			while (attachIter.hasNext()) {
				attach = attachIter.next();
			}

			InputStream inputStream = null;
			if (attach == null)
				return null;
			inputStream = attach.getInputStream();

			try {
				// The attachment bytes are decoded as UTF-8; the inner finally closes the input
				// stream even when reading fails.
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");

				buf = new StringBuffer();

				String str = null;

				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

				while ((str = bufferedReader.readLine()) != null) {
					buf.append(str);
				}

				bufferedReader.close();

				return buf.toString();
			} finally {
				inputStream.close();
			}
		} catch (Exception e) {
			s_log.severe("error while getting attachment", e);
		} finally {
			ProvisioningRequest.clearContext();
		}
		return null;
	}

	/**
	 * 
	 * @param list
	 * @return List<DatafileConvertBean>
	 */
	public static ArrayList<DatafileConvertBean> getConvertList(List<String> list) {
		// Each entry has the form "from;to,TYPE": "/a/x.dbf;/b/x.dbf,TEMP" gives from "/a/x.dbf",
		// to "/b/x.dbf" and temp set to true. An entry that does not split into exactly two parts
		// at either separator, such as a path containing a comma, is dropped silently. Size and
		// tablespace are not filled in.
		ArrayList<DatafileConvertBean> fileConvert = new ArrayList<DatafileConvertBean>();

		for (String o : list) {
			String[] t1 = o.split(PDBConfigUtil.DF_TYPE_SEP);

			if (t1.length == 2) {
				String[] t2 = t1[0].split(PDBConfigUtil.DF_FILE_SEP);

				if (t2.length == 2) {
					DatafileConvertBean dfcb = new DatafileConvertBean();
					dfcb.setFrom(t2[0]);
					dfcb.setTo(t2[1]);

					if (t1[1].equalsIgnoreCase("TEMP")) {
						dfcb.setTemp(true);
					}

					fileConvert.add(dfcb);
				}
			}
		}
		return fileConvert;
	}

	/**
	 * Get ConfigJobMsg Resource Bundle
	 */
	public static ResourceBundle getConfigJobMsgBundle() {
		// The bundle follows the client's locale, so the same key can come back in different
		// languages; ResourceBundle.getBundle throws MissingResourceException when no bundle is
		// found.
		Locale locale = NLSUtil.getClientLocale();
		return ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", locale);
	}

	/**
	 * Get the Externalized message corresponding to unique "id" and string array "args"
	 */
	public static String getFormattedMsg(ResourceBundle bundle, String id, String[] args) {
		// The pattern for id is formatted with the bundle's own locale, and args fill its numbered
		// placeholders in order: {0} takes args[0].
		MessageFormat format = new MessageFormat(bundle.getString(id), bundle.getLocale());
		return format.format(args);
	}

	/**
	 * Returns true as soon as any datafile name of the PDB starts with "+", the ASM path prefix.
	 * The name is bound exactly as given, not upper-cased, and a SQL error is logged and gives
	 * false.
	 */
	public static boolean isPDBStorageOnASM(String pdbName, Connection targetConn) {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String defaultLoc = "";

		String query = "select name from v$datafile where con_id=(select con_id from v$pdbs where name=?)";

		boolean pdbOnAsm = false;

		try {
			pStmt = targetConn.prepareStatement(query);
			pStmt.setString(1, pdbName);
			rs = pStmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					defaultLoc = rs.getString(1);

					if (defaultLoc.startsWith("+")) {
						pdbOnAsm = true;
						break;
					}
				}
			}
		} catch (SQLException sqle) {
			s_log.warning("Unable to calculate if pdb " + pdbName + " is on asm", sqle);
			return pdbOnAsm;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return pdbOnAsm;
	}

	/**
	 * Returns the PDB's total datafile size in whole MB, rounded as floor + 1: 1073741824 bytes
	 * (1024 MB) gives 1025. An unknown PDB name gives 0, because the aggregate still returns one
	 * row and NVL replaces the null sum. -1 is returned only when the query fails or returns no
	 * row.
	 */
	public static int getPDBDatafileSize(String pdbName, EMConnection targetConn) {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String defaultLoc = "";

		String query = "SELECT NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb FROM cdb_data_files WHERE con_id =(select con_id from v$pdbs where name=?)";

		int size = -1;

		try {
			pStmt = targetConn.prepareStatement(query);
			pStmt.setString(1, pdbName.toUpperCase(Locale.US));
			rs = pStmt.executeQuery();

			if (rs != null && rs.next()) {
				size = rs.getInt(1);
			}
		} catch (SQLException sqle) {
			s_log.warning("Unable to calculate pdb " + pdbName + " datafile size", sqle);
			return size;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return size;
	}

	/**
	 * Counts distinct PDB names across all instances in gv$pdbs, so a PDB open on several RAC
	 * instances counts once. -1 signals a query failure or a null result set.
	 */
	public static int getNoOfValidPdbs(EMConnection conn) {
		Statement stmt = null;
		ResultSet rs = null;

		ArrayList<String> list = new ArrayList<String>();

		try {
			stmt = conn.createStatement();

			String sql = "Select unique name from gv$pdbs";
			rs = stmt.executeQuery(sql);

			if (rs == null)
				return -1;

			while (rs.next()) {
				list.add(rs.getString("name"));
			}
			return list.size();
		} catch (SQLException e) {
			s_log.severe("Exception while getting number of pdbs:", e);
			return -1;
		} finally {
			EmoJDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Builds sysdba credentials from the credential's target username and its "DBPassword"
	 * attribute for the given Oracle home. Returns null for a null reference or when the
	 * credential cannot be read.
	 */
	public static Credentials getTargetDBRConfigCreds(EMCredentialReference emDbCreds, String oracleHome) {
		if (emDbCreds == null)
			return null;

		try {
			String user = emDbCreds.getCredential().getTargetUsername();
			String pass = new String(emDbCreds.getCredential().getAttributeValue("DBPassword"));
			return new Credentials(user, pass, "sysdba", oracleHome, null, null);
		} catch (EMCredentialException emce) {
			s_log.severe("Error while getting the userrname/password from EMCredentialReference: ", emce);
			return null;
		}
	}

	/**
	 * Uses whichever of "/" or "\" appears last: "C:\a/b\c.dbf" gives "c.dbf". A path with no
	 * separator throws, and a path ending in a separator gives an empty string.
	 */
	public static String getFileName(String absPath) throws Exception {
		int lastIndexOfFrontOblique = absPath.lastIndexOf("/");
		int lastIndexOfBackOblique = absPath.lastIndexOf("\\");

		int subStringIndex = -1;

		if (lastIndexOfBackOblique > lastIndexOfFrontOblique) {
			subStringIndex = lastIndexOfBackOblique;
		} else {
			subStringIndex = lastIndexOfFrontOblique;
		}

		if (subStringIndex == -1) {
			throw new Exception("Not a valid path.");
		}

		return absPath.substring(subStringIndex + 1);
	}

	/**
	 * Keeps the trailing separator: "/u01/data/x.dbf" gives "/u01/data/". Same separator rule and
	 * error as getFileName.
	 */
	public static String getPath(String absPath) throws Exception {
		int lastIndexOfFrontOblique = absPath.lastIndexOf("/");
		int lastIndexOfBackOblique = absPath.lastIndexOf("\\");

		int subStringIndex = -1;

		if (lastIndexOfBackOblique > lastIndexOfFrontOblique) {
			subStringIndex = lastIndexOfBackOblique;
		} else {
			subStringIndex = lastIndexOfFrontOblique;
		}

		if (subStringIndex == -1) {
			throw new Exception("Not a valid path.");
		}

		return absPath.substring(0, subStringIndex + 1);
	}

	/**
	 * Reads db_create_file_dest from the live database. It gives an empty string when no row comes
	 * back or the query fails, and null when the parameter row has a null value, so callers check
	 * both null and blank.
	 */
	public static String getDefaultCdbOMFLocation(EMConnection targetConn) {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String defaultLoc = "";
		try {
			pStmt = targetConn.prepareStatement("select value from v$parameter where name='db_create_file_dest'");
			rs = pStmt.executeQuery();

			if (rs != null) {
				if (rs.next()) {
					defaultLoc = rs.getString(1);
				}
			}
		} catch (SQLException sqle) {
			s_log.warning("Unable to retrieve Default CDB OMF Location from sql query", sqle);
			return defaultLoc;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return defaultLoc;
	}

	/**
	 * This functions fetches the default CDB OMF Location from the repository.
	 * @param reposConn - User specific repository connection
	 * @param targetName - target name of the source target
	 * @param targetType  - target type of the source target
	 * @return - returns the default CDB OMF Location, or null if none is recorded
	 * @throws SQLException - throws exception when it finds some issue
	 */
	public static String fetchDefaultCdbOMFLocation(Connection reposConn, String targetName, String targetType) throws SQLException {

		String omfLocation = null;

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		String sql = "SELECT value FROM mgmt$db_init_params WHERE target_name=? AND target_type=? AND name='db_create_file_dest'";

		try {
			pStmt = reposConn.prepareStatement(sql);
			pStmt.clearParameters();
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);

			rs = pStmt.executeQuery();

			while (rs.next()) {
				omfLocation = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return omfLocation;
	}

	/**
	 * Takes the first SYSTEM datafile row the query returns. An ASM name such as
	 * "+DATA/ORCL/DATAFILE/system.dbf" gives the disk group "DATA", without the "+" or any path. A
	 * filesystem name such as "/u01/oradata/ORCL/system01.dbf" gives "/u01/oradata/ORCL", with no
	 * trailing separator; "\" is tried only when "/" is absent.
	 */
	public static String getDefaultDatafileArea(EMConnection targetConn) throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String defaultLoc = "";
		try {
			pStmt = targetConn.prepareStatement("select name from v$datafile where ts#=(select distinct ts# from v$tablespace where name='SYSTEM')");
			rs = pStmt.executeQuery();

			if (rs != null) {
				if (rs.next()) {
					defaultLoc = rs.getString(1);

					int separatorIndex = -1;

					if (defaultLoc.startsWith("+")) {
						separatorIndex = defaultLoc.indexOf("/");
						defaultLoc = defaultLoc.substring(1, separatorIndex);
					} else {
						separatorIndex = defaultLoc.lastIndexOf("/");

						if (separatorIndex == -1) {
							separatorIndex = defaultLoc.lastIndexOf("\\");
						}

						defaultLoc = defaultLoc.substring(0, separatorIndex);
					}
				}
			}
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return defaultLoc;
	}

	/**
	 * Datafile names come first, then tempfile names, both matched on the PDB name exactly as
	 * passed. The first statement is closed before the second query reuses the variables.
	 */
	public static List<String> getPDBDatafileList(Connection targetConn, String pdbName) throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List<String> dfList = new ArrayList<String>();

		try {
			pStmt = targetConn.prepareStatement("select name from v$datafile where con_id =(select con_id from v$pdbs where name=?)");
			pStmt.setString(1, pdbName);
			rs = pStmt.executeQuery();

			while (rs.next()) {
				dfList.add(rs.getString(1));
			}

			JDBCUtil.close(pStmt, rs);
			pStmt = targetConn.prepareStatement("select name from v$tempfile where con_id =(select con_id from v$pdbs where name=?)");
			pStmt.setString(1, pdbName);
			rs = pStmt.executeQuery();

			while (rs.next()) {
				dfList.add(rs.getString(1));
			}
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return dfList;
	}

	/**
	 * Same parsing as getDefaultDatafileArea, limited to the SYSTEM datafile of the named PDB, so
	 * it gives that PDB's disk group or directory.
	 */
	public static String getPDBSystemDatafileArea(Connection targetConn, String pdbName) throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String defaultLoc = "";

		try {
			pStmt = targetConn.prepareStatement("select name from v$datafile where ts#=(select distinct ts# from v$tablespace where name='SYSTEM') "
					+ "and con_id =(select con_id from v$pdbs where name=?)");

			pStmt.setString(1, pdbName);

			rs = pStmt.executeQuery();

			if (rs != null) {
				if (rs.next()) {
					defaultLoc = rs.getString(1);

					int separatorIndex = -1;

					if (defaultLoc.startsWith("+")) {
						separatorIndex = defaultLoc.indexOf("/");
						defaultLoc = defaultLoc.substring(1, separatorIndex);
					} else {
						separatorIndex = defaultLoc.lastIndexOf("/");

						if (separatorIndex == -1) {
							separatorIndex = defaultLoc.lastIndexOf("\\");
						}

						defaultLoc = defaultLoc.substring(0, separatorIndex);
					}
				}
			}
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return defaultLoc;
	}

	/**
	 * Rewrites the passed array in place and returns the same array. Each entry gets "_", a
	 * timestamp and "_" with a counter that starts at 1, so "mnt_1" becomes "mnt_1_<timestamp>_1".
	 * A new Date is taken for each entry, and "hh" is a 12-hour clock with no AM/PM marker. A null
	 * or empty array is returned unchanged.
	 */
	public static String[] getGeneratedMountPoints(String[] mntPtPrefixArr) {
		DateFormat df = new SimpleDateFormat("yyyyMMdd_hhmmssSSS");
		int fileCount = 1;

		if (mntPtPrefixArr != null && mntPtPrefixArr.length > 0) {
			for (int i = 0; i < mntPtPrefixArr.length; i++) {
				StringBuilder mntPtBuilder = new StringBuilder();
				mntPtBuilder.append(mntPtPrefixArr[i]);
				mntPtBuilder.append("_");
				mntPtBuilder.append(df.format(new Date()));
				mntPtBuilder.append("_");
				mntPtBuilder.append(fileCount++);

				mntPtPrefixArr[i] = mntPtBuilder.toString();
			}
		}

		return mntPtPrefixArr;
	}

	/**
	 * 
	 * @return EM Repository connection
	 */
	private static EMConnection getReposConnection() {
		// Gives null after logging when no execution context connection is available.
		try {
			return (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
		} catch (Exception e) {
			s_log.severe("Error while getting repository connection: ", e);
		}

		return null;
	}

	/**
	 * The errors list is handed to SMFHelper along with the PDB target name and type "oracle_pdb".
	 * Any exception gives false, and the context connection is left open.
	 */
	public static boolean isCloneable(String pdbTargetName, ArrayList errors) {
		Connection conn = null;
		boolean cloneable = true;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();

			cloneable = SMFHelper.getInstance().isTargetCloneable(pdbTargetName, "oracle_pdb", null, errors, conn);
		} catch (Exception e) {
			s_log.severe("Error while determining if pdb target " + pdbTargetName + " is cloneable ", e);
			cloneable = false;
		}

		return cloneable;
	}

	/**
	 * Support is decided by matching the host's ARU id exactly against a fixed list. If the id
	 * cannot be read, or comes back null, the platform is treated as supported.
	 */
	public static boolean isSnapCloneSupportedForDbPlatform(EMConnection reposConn, final String dbTargetName, final String dbTargetType) throws Exception {
		boolean isSupported = false;

		String[] supportedARUIds = { "197", "278", "319", "212", "214", "46", "226", "173", "267" };

		String aruIDForDatabase = null;

		try {
			aruIDForDatabase = getARUIDForDatabase(reposConn, dbTargetName, dbTargetType);
		} catch (Exception e) {
			s_log.severe("Error while getting ARUID for target: " + dbTargetName + " type: " + dbTargetType, e);
		}

		if (aruIDForDatabase == null) {
			isSupported = true;

			return isSupported;
		}

		for (int i = 0; i < supportedARUIds.length; i++) {
			if (aruIDForDatabase.equals(supportedARUIds[i])) {
				isSupported = true;

				return isSupported;
			}
		}

		return isSupported;
	}

	/**
	 * For a RAC database the host is taken from the master instance; otherwise from the database
	 * target itself. A TargetException is only logged, leaving the host null for the property
	 * lookup. Any other failure is wrapped with the target name and type.
	 */
	public static String getARUIDForDatabase(EMConnection reposConn, final String dbTargetName, final String dbTargetType) throws Exception {
		String aruID = null;
		String refHost = null;

		try {
			String hostTarget = null;
			try {
				if (dbTargetType.equals("rac_database")) // Get the instance, and then hostname from the master service instance
				{
					String masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase(dbTargetName);
					hostTarget = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
				} else {
					hostTarget = CreateDBUtil.getHostNameForTargetDatabase(dbTargetName);
				}
			} catch (TargetException te) {
				s_log.severe("Unable to obtain hostname", te);
			}

			aruID = TargetUtil.getTargetProperty(hostTarget, "host", "ARUID");

			s_log.fine("ARUID is " + aruID + " for target: " + dbTargetName + " type: " + dbTargetType);
		} catch (Exception e) {
			throw new Exception("Error while getting ARUID for target: " + dbTargetName + " type: " + dbTargetType, e);
		}

		return aruID;
	}

	/**
	 * Joins the items with commas and no quoting: ["a", "b", "c"] gives "a,b,c". A null list gives
	 * an empty string, and a single item is returned as it is.
	 */
	public static String getCSVFromList(List<String> list) {
		StringBuffer csvString = new StringBuffer();

		if (list != null) {
			if (list.size() == 1) {
				csvString.append(list.get(0));
			} else {
				for (int i = 0; i < list.size(); i++) {
					csvString.append(list.get(i));

					if (i < list.size() - 1) {
						csvString.append(",");
					}
				}
			}
		}

		return csvString.toString();
	}

	/**
	 * Destination mount points are built from the volumes recorded in the software library
	 * profile. One volume gets the prefix itself; several get "_1", "_2" and so on, and
	 * getGeneratedMountPoints then adds a timestamp and a counter. So "pdbmnt" with two volumes
	 * gives "pdbmnt_1_<timestamp>_1" and "pdbmnt_2_<timestamp>_2". Every destination gets the same
	 * clone size parsed from writableSpace, which throws NumberFormatException if that text is not
	 * a number. Unlike populateVolMetadataList, the source volumes are not stored on the bean.
	 */
	public static void populateVolMetadataListFromProfile(PDBCreateBean bean, Connection m_reposConn, String mountPointPrefix, String writableSpace) throws Exception {
		// populate source mount point info from SWLIB profile.	
		List<VolumeMetadataBean> srcVolList = getVolumeMetadataFromSWLIB(m_reposConn, bean.getSwlibPdbDump());

		int mountPointsCount = srcVolList.size();
		String[] mntPtPrefixArr = new String[mountPointsCount];

		if (mountPointsCount == 1) {
			mntPtPrefixArr[0] = mountPointPrefix;
		} else {
			int mntPtCounter = 1;
			for (int i = 0; i < mountPointsCount; i++) {
				mntPtPrefixArr[i] = mountPointPrefix + "_" + mntPtCounter;
				mntPtCounter++;
			}
		}

		String[] finalMountPoints = getGeneratedMountPoints(mntPtPrefixArr);

		List<VolumeMetadataBean> destVolList = new ArrayList<VolumeMetadataBean>();

		for (int i = 0; i < mountPointsCount; i++) {
			VolumeMetadataBean vBean = new VolumeMetadataBean();
			vBean.setVolumeMountPoint(finalMountPoints[i]);
			vBean.setCloneSize(Float.parseFloat(writableSpace));

			destVolList.add(vBean);
		}
		bean.setDestMountPoints(destVolList);
	}

	/**
	 * Source volumes come from storage through SMFHelper and are stored on the bean. Destination
	 * names follow the same prefix, timestamp and counter scheme as
	 * populateVolMetadataListFromProfile. Finally the source file conversion list is read from the
	 * source CDB.
	 */
	public static void populateVolMetadataList(PDBCreateBean bean, String mountPointPrefix, String writableSpace) {
		// invoke api from thin provisioning to get mount point source list. 
		List<VolumeMetadataBean> srcVolList = null;

		try {
			srcVolList = SMFHelper.getInstance().getVolumeMetadataFromStorage(bean.getSrcPdbTargetName(), "oracle_pdb", getReposConnection());
		} catch (Exception e) {
			s_log.severe("Error: ", e);
			throw new IllegalStateException("Error while getting volume metadata for " + bean.getSrcPdbTargetName(), e);
		}

		// If the storage lookup failed, the method has already thrown at this point.
		int mountPointsCount = srcVolList.size();

		bean.setSrcMountPoints(srcVolList);

		String[] mntPtPrefixArr = new String[mountPointsCount];

		if (mountPointsCount == 1) {
			mntPtPrefixArr[0] = mountPointPrefix;
		} else {
			int mntPtCounter = 1;
			for (int i = 0; i < mountPointsCount; i++) {
				mntPtPrefixArr[i] = mountPointPrefix + "_" + mntPtCounter;
				mntPtCounter++;
			}
		}

		String[] finalMountPoints = getGeneratedMountPoints(mntPtPrefixArr);

		List<VolumeMetadataBean> destVolList = new ArrayList<VolumeMetadataBean>();

		for (int i = 0; i < mountPointsCount; i++) {
			VolumeMetadataBean vBean = new VolumeMetadataBean();
			vBean.setVolumeMountPoint(finalMountPoints[i]);
			vBean.setCloneSize(Float.parseFloat(writableSpace));

			destVolList.add(vBean);
		}
		bean.setDestMountPoints(destVolList);

		populateSourceFileNameConvert(bean);
	}

	/**
	 * Opens a connection to the source CDB with the bean's source credentials, reads the identity
	 * conversion list and always closes the connection. Any failure becomes an
	 * IllegalStateException, so the bean is updated only on success.
	 */
	private static void populateSourceFileNameConvert(PDBCreateBean bean) {
		List<DatafileConvertBean> sourceFileConvert = new ArrayList<DatafileConvertBean>();
		Connection targetConn = null;
		try {
			targetConn = TargetUtil.getTargetDBConnection(bean.getSrcCdbTargetName(), bean.getSrcCdbTargetType(), bean.getSrcDbCreds());
			sourceFileConvert = getDefSrcFileNameConvertForSnapshotClone(targetConn, bean.getSrcCdbTargetName(), bean.getSrcCdbTargetType(), bean.getSrcPdbTargetName());
		} catch (Exception e) {
			s_log.severe("Error thrown when getting the datafilelist for the source pdb ", e);
			throw new IllegalStateException("Error thrown when getting the datafilelist for the source pdb", e);
		} finally {
			JDBCUtil.close(targetConn);
		}

		bean.setSourceFileConvert(sourceFileConvert);
	}

	/**
	 * 
	 * @param request
	 * @param targetName - target to be checked for license
	 * @param targetType - target type
	 * @return true if target is licensed for the DBLM pack
	 */
	public static boolean isTargetLicensedForDBLM(HttpServletRequest request, String targetName, String targetType) {
		ArrayList<String> packList = new ArrayList<String>();
		packList.add("db_lifecycle_mgmt");

		boolean isLicensed = LicenseUtil.isTargetLicensedForPacks(targetType, targetName, packList, request, null);
		return isLicensed;
	}

	/**
	 * Returns null when LicenseUtil supplies no "MISSING_PACKS_INSTR_MSG" text for the missing
	 * pack.
	 */
	public static String getNoDBLMLicenseText(HttpServletRequest request) {
		Vector<String> missingPacks = new Vector<String>();
		missingPacks.add("db_lifecycle_mgmt");

		Map texts = LicenseUtil.getNoLicMissingPacksText(request, missingPacks);
		String text = null;

		if (texts != null && texts.containsKey("MISSING_PACKS_INSTR_MSG")) {
			text = (String) texts.get("MISSING_PACKS_INSTR_MSG");
		}

		return text;
	}

	/**
	 * Resolves the PDB target name to the database-level PDB name and delegates to alterPdbMode.
	 */
	public static String changePDBState(Connection dbConn, String srcPdbTargetName, String intendedState, boolean isRac) throws Exception {
		String srcPdbName = TargetUtils.getPluggableDB(srcPdbTargetName).getName();

		return alterPdbMode(dbConn, srcPdbName, intendedState, isRac);
	}

	/**
	 * Reads the open mode on every instance and keeps the most restrictive: any MOUNTED row wins
	 * at once, otherwise any READ ONLY row, otherwise READ WRITE. READ WRITE is also the result
	 * when no rows come back. For a RAC PDB that is READ WRITE on one instance and READ ONLY on
	 * another, this gives READ ONLY. The method returns this mode from before the change, not the
	 * new one.
	 */
	public static String alterPdbMode(Connection dbConn, String srcPdbName, String intendedState, boolean isRac) throws Exception {
		PreparedStatement stmt = null;
		ResultSet result = null;

		Statement updateStmt = null;
		String currentStatus = "READ WRITE";

		try {
			String statusCheckQuery = "select open_mode from gv$pdbs where name=?";
			stmt = dbConn.prepareStatement(statusCheckQuery);
			stmt.setString(1, srcPdbName);
			result = stmt.executeQuery();

			while (result.next()) {
				String status = result.getString(1);

				if (status.equals("MOUNTED")) {
					currentStatus = status;

					break;
				} else if (status.equals("READ ONLY") && currentStatus.equals("READ WRITE")) {
					currentStatus = status;
				}
			}

		} catch (SQLException sqle) {
			throw new Exception("Error while checking current status of pdb '" + srcPdbName + "'", sqle);
		} finally {
			JDBCUtil.close(stmt, result);
		}

		// The status query above binds the name; before it is pasted into DDL, DBMS_ASSERT must
		// accept it as a simple SQL name, or a SQLException propagates.
		srcPdbName = assertSqlName(dbConn, srcPdbName, false);

		String toStatusCommand = null;
		String toStatusCommand2 = null;
		String racInstanceflag = " instances=all"; 
		

		// Transitions: to READ ONLY from MOUNTED is a single open read only, and from READ WRITE
		// it is close immediate followed by open read only. To READ WRITE from MOUNTED is open,
		// and from READ ONLY it is close immediate followed by open. To MOUNTED from either open
		// mode is close immediate. Every other pair, including a PDB already in the intended mode,
		// runs nothing. On RAC each command gets " instances=all".
		if (intendedState.equals("READ ONLY")) {
			if (currentStatus.equals("MOUNTED")) {
				toStatusCommand = "alter pluggable database " + srcPdbName + " open read only";
				if (isRac) {
					  toStatusCommand = toStatusCommand + racInstanceflag; 
					}
			} else if (currentStatus.equals("READ WRITE")) {
				toStatusCommand = "alter pluggable database " + srcPdbName + " close immediate";
				
				  if (isRac) {
					    toStatusCommand = toStatusCommand + racInstanceflag; 
				  }
				
				toStatusCommand2 = "alter pluggable database " + srcPdbName + " open read only";
				if (isRac) {
					  toStatusCommand2 = toStatusCommand2 + racInstanceflag; 
					}
			}
		} else if (intendedState.equals("READ WRITE")) {
			if (currentStatus.equals("MOUNTED")) {
				toStatusCommand = "alter pluggable database " + srcPdbName + " open";
				if (isRac) {
					  toStatusCommand = toStatusCommand + racInstanceflag; 
					}
			} else if (currentStatus.equals("READ ONLY")) {
				toStatusCommand = "alter pluggable database " + srcPdbName + " close immediate";
				if (isRac) {
					  toStatusCommand = toStatusCommand + racInstanceflag; 
					}
				toStatusCommand2 = "alter pluggable database " + srcPdbName + " open";
				if (isRac) {
					  toStatusCommand2 = toStatusCommand2 + racInstanceflag; 
					}
			}
		} else if (intendedState.equals("MOUNTED")) {
			if (currentStatus.equals("READ ONLY") || currentStatus.equals("READ WRITE")) {
				toStatusCommand = "alter pluggable database " + srcPdbName + " close immediate";
				if (isRac) {
				  toStatusCommand = toStatusCommand + racInstanceflag; 
				}
			}
		}

		if (toStatusCommand != null) {
			try {
				updateStmt = dbConn.createStatement();

				// An ORA-28374 failure of the first command is logged and skipped, so the second
				// command still runs; any other error is logged with both commands and rethrown.
				try {
					updateStmt.executeUpdate(toStatusCommand);
				}
				catch(SQLException sqle) {
					//Ignore this specific exception
					if (!isTypedMasterKeyException(sqle)) {
						s_log.severe("Error while changing the status of pdb '" + srcPdbName + "' to state [status command 1: " + toStatusCommand + " status command 2 (NOTE: this status can be NULL depending on current state): " + toStatusCommand2 + "]", sqle);
						throw new Exception("Error while changing the status of pdb '" + srcPdbName + "' to state '" + intendedState + "'", sqle);
					} else {
						s_log.warning("Caught 'Typed Master key Not found Exception. Skipping....", sqle);
					}
				}
				// The second command runs only after the first succeeded or was skipped. Its own
				// failures reach the outer catch, which applies the same ORA-28374 rule.
				if (toStatusCommand2 != null) {
					updateStmt.executeUpdate(toStatusCommand2);
				}
			} catch (SQLException sqle) {
				//Ignore this specific exception
				if (!isTypedMasterKeyException(sqle)) {
					s_log.severe("Error while changing the status of pdb '" + srcPdbName + "' to state [status command 1: " + toStatusCommand + " status command 2 (NOTE: this status can be NULL depending on current state): " + toStatusCommand2 + "]", sqle);
					throw new Exception("Error while changing the status of pdb '" + srcPdbName + "' to state '" + intendedState + "'", sqle);
				} else {
					s_log.warning("Caught 'Typed Master key Not found Exception. Skipping....", sqle);
				}
			} finally {
				JDBCUtil.close(updateStmt, result);
			}
		}

		return currentStatus;
	}

	/**
	 * DBMS_ASSERT raises a database error, and so a SQLException here, when the text is not a
	 * valid simple or qualified SQL name. The value it returns is what callers put into their SQL.
	 * Qualified mode also accepts dotted names, such as a database link name with a domain part.
	 */
	private static String assertSqlName(Connection conn, String name, boolean qualified) throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement(qualified ? "SELECT DBMS_ASSERT.QUALIFIED_SQL_NAME(?) FROM dual" : "SELECT DBMS_ASSERT.SIMPLE_SQL_NAME(?) FROM dual");
			pStmt.setString(1, name);
			rs = pStmt.executeQuery();
			return rs.next() ? rs.getString(1) : name;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
	}

	/**
	 * The method scans the message of the exception and of each of its causes for the error code.
	 */
	public static boolean isTypedMasterKeyException(SQLException sqle) {
		// A wrapper exception whose message lacks the code but whose cause's message contains
		// "ORA-28374" still returns true; a message that is null is skipped.
		String errorToSkip = "ORA-28374";

		boolean isSkip = false;

		for (Throwable t = sqle; t != null; t = t.getCause()) {
			String line = t.getMessage();

			if (line != null && line.contains(errorToSkip)) {
				isSkip = true;

				break;
			}
		}

		return isSkip;
	}

	/**
	 * The context is set in its own try block, which only rethrows, so the finally that clears it
	 * runs only once a context was actually set. Returns the template's "PDB_SNAPSHOT_ID"
	 * configuration property.
	 */
	public static String getSnapshotIDFromTemplate(Connection conn, String templateURN) throws Exception {
		try {
			SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(swlibCtx);
		} catch (Exception e) {
			throw e;
		}

		try {
			String snapshotID = null;

			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

			Component tempCmpt = compMgr.getComponent(URN.fromString(templateURN));

			PropertyGetter pg = tempCmpt.getConfigurationProperties();

			snapshotID = pg.getAsString("PDB_SNAPSHOT_ID");

			return snapshotID;
		} finally {
			ProvisioningRequest.clearContext();
		}
	}

	/**
	 * Same context handling as getSnapshotIDFromTemplate; returns the template's "METADATA_FILE"
	 * configuration property.
	 */
	public static String getMetadatafileFromTemplate(Connection conn, String templateURN) throws Exception {
		try {
			SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(swlibCtx);
		} catch (Exception e) {
			throw e;
		}

		try {
			String metadataFile = null;

			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

			Component tempCmpt = compMgr.getComponent(URN.fromString(templateURN));

			PropertyGetter pg = tempCmpt.getConfigurationProperties();

			metadataFile = pg.getAsString("METADATA_FILE");

			return metadataFile;
		} finally {
			ProvisioningRequest.clearContext();
		}
	}

	/**
	 * 
	 * @param conn
	 * @param templateURN
	 * @return list of volume meta data in the profile
	 * @throws Exception
	 */
	public static List<VolumeMetadataBean> getVolumeMetadataFromSWLIB(Connection conn, String templateURN) throws Exception {
		try {
			SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(swlibCtx);
		} catch (Exception e) {
			throw e;
		}

		try {
			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			Component tempCmpt = compMgr.getComponent(URN.fromString(templateURN));
			PropertyGetter pg = tempCmpt.getConfigurationProperties();

			List<VolumeMetadataBean> vmList = new ArrayList<VolumeMetadataBean>();

			int size = pg.getPropertyGetter("MOUNT_VOLUME_LIST").size();

			for (int i = 0; i < size; i++) {
				String vol = pg.getAsString(getPropertyPath("MOUNT_VOLUME_LIST", i, "VOLUME"));
				String mp = pg.getAsString(getPropertyPath("MOUNT_VOLUME_LIST", i, "MOUNT_POINT"));
				String mo = pg.getAsString(getPropertyPath("MOUNT_VOLUME_LIST", i, "MOUNT_OPTIONS"));

				VolumeMetadataBean vm = new VolumeMetadataBean();
				vm.setVolumeName(vol);
				vm.setVolumeMountPoint(mp);
				vm.setVolumeMountOption(mo);
				vmList.add(vm);
			}

			return vmList;
		} finally {
			ProvisioningRequest.clearContext();
		}
	}

	/**
	 * ("MOUNT_VOLUME_LIST", 2, "MOUNT_POINT") gives "MOUNT_VOLUME_LIST[2].MOUNT_POINT".
	 */
	private static String getPropertyPath(String listPropertyName, int index, String propertyName) {
		StringBuffer sbf = new StringBuffer();
		sbf.append(listPropertyName);
		sbf.append("[").append(index).append("]").append(".");
		sbf.append(propertyName);
		return sbf.toString();
	}

	/**
	 * Searches for components of subtype "SUB_DbProfile", combined through an AND filter with the
	 * owned filter created with false. Only the latest revisions are returned. Each hit is loaded
	 * separately to read its display name, and the context is cleared on every path.
	 */
	public static List<String> getPDBProfilesInSWLIB(Connection conn) throws Exception {
		List<String> profiles = new ArrayList<String>();

		try {
			SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(swlibCtx);

			SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();

			List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>(1);
			subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));

			Filter subtypeFilter = smgr.createSubTypeFilter(subtypesList);
			Filter oracleFilter = smgr.createOracleOwnedFilter(false);

			ANDFilter filter = smgr.createANDFilter();
			filter.addFilter(subtypeFilter);
			filter.addFilter(oracleFilter);
			boolean getLatestRevision = true;

			ComponentSummary[] summaryList = smgr.search(filter, getLatestRevision);

			if (summaryList != null) {
				ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

				for (ComponentSummary summary : summaryList) {
					URN urn = summary.getUrn();
					Component comp = compMgr.getComponent(urn);
					profiles.add(comp.getDisplayName());
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			ProvisioningRequest.clearContext();
		}

		return profiles;
	}

	/**
	 * 
	 * @param conn - Repository Connection
	 * @param internalPath - Internal path in SWLIB
	 * @return List<String> - display names of the entities in the path
	 * @throws Exception
	 */
	public static final List<String> getAllEntitiesInPath(Connection conn, String internalPath) throws Exception {
		List<String> entities = new ArrayList<String>();

		try {
			SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(swlibCtx);

			SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();
			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

			URN mainDirUrn = compMgr.getURNForInternalPath(internalPath);

			Filter dirFilter = smgr.createInDirectoryFilter(mainDirUrn.getGuid(), false);
			Filter oracleFilter = smgr.createOracleOwnedFilter(false);

			ANDFilter filter = smgr.createANDFilter();
			filter.addFilter(dirFilter);
			filter.addFilter(oracleFilter);
			boolean getLatestRevision = true;

			ComponentSummary[] summaryList = smgr.search(filter, getLatestRevision);

			if (summaryList != null) {
				for (ComponentSummary summary : summaryList) {
					URN urn = summary.getUrn();
					Component comp = compMgr.getComponent(urn);
					entities.add(comp.getDisplayName());
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			ProvisioningRequest.clearContext();
		}

		return entities;
	}

	/**
	 * 
	 * @param conn - Repository Connection 
	 * @param profileDisplayName - Profile Name
	 * @param internalPath - Internal Path where the profile is expected to exist
	 * @return true if profile exists at the said location(internal path).
	 */
	public static boolean isProfilePresentInSWLIB(Connection conn, String profileDisplayName, String internalPath) {
		try {
			List<String> entities = getAllEntitiesInPath(conn, internalPath);

			if (entities == null || entities.size() < 1) {
				return false;
			}

			for (String pname : entities) {
				if (pname.equalsIgnoreCase(profileDisplayName)) {
					return true;
				}
			}

		} catch (Exception e) {
			s_log.warning("Error while trying to validate PDB Profile Name.", e);
			return false;
		}

		return false;
	}

	/**
	 * Loads the profile component and lets DbProfileSwlibUtil name the data content entity URN it
	 * refers to; the context is cleared on every path.
	 */
	public static String getTemplateURNFromProfileURN(Connection conn, String profileURN) throws Exception {
		try {
			SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(swlibCtx);

			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

			Component profileComponent = compMgr.getComponent(URN.fromString(profileURN));

			return DbProfileSwlibUtil.getDataContentEntityUrn(profileComponent);
		} catch (Exception e) {
			throw e;
		} finally {
			ProvisioningRequest.clearContext();
		}
	}

	/**
	 * Only the first segment of the internal path decides the answer: "Top/Sub" looks up "Top".
	 * The context is set before the blank-path check, and the finally still clears it when that
	 * check returns false early.
	 */
	public static boolean isSWLIBLocationOracleOwned(Connection conn, String internalPath) throws Exception {
		boolean isOracleOwned = false;

		try {
			SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(swlibCtx);

			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

			if (internalPath == null || internalPath.trim().equals(""))
				return isOracleOwned;

			String mainDir = internalPath.split("/")[0];

			URN mainDirUrn = compMgr.getURNForInternalPath(mainDir);

			if (mainDirUrn != null) {
				isOracleOwned = compMgr.getCategory(mainDirUrn).isOracleOwned();
			}

		} catch (Exception e) {
			throw e;
		} finally {
			ProvisioningRequest.clearContext();
		}

		return isOracleOwned;
	}

	/**
	 * profileName must not be null. An empty name also fails, because the pattern needs at least
	 * one character: "a/b" and "" both give false.
	 */
	public static boolean isProfileNameValid(String profileName) {
		Pattern p = Pattern.compile("^[^/]+$"); // Doesn't contain slash(/)
		Matcher m = p.matcher(profileName);
		return m.matches();
	}

	/**
	 * Gives false when the target cannot be found, the PDB is not up, or the lookup throws.
	 */
	public static boolean isPDBUp(String pdbName) {

		try {
			PluggableDB pdb = TargetUtils.getPluggableDB(pdbName);

			if (pdb == null || !pdb.isUp())
				return false;

			return true;
		} catch (Exception e) {
			s_log.severe("exception in getting PDB", e);
		}
		return false;
	}

	/**
	 * Reads the initial value of the "PRODUCT_VERSION" entry in the template's property
	 * dictionary; null when the component or the entry is missing.
	 */
	public static String getDBVersionFromSwlibPDBTemplate(Connection conn, String templateURN) throws Exception {
		String version = null;
		try {
			SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(swlibCtx);

			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

			Component tempCmpt = compMgr.getComponent(URN.fromString(templateURN));

			if (tempCmpt != null) {
				EntityPropertyType type = tempCmpt.getEntityPropertyDictionary().getType("PRODUCT_VERSION");

				if (type != null) {
					version = (String) type.getInitialValue();
				}
			}
		} finally {
			ProvisioningRequest.clearContext();
		}

		return version;
	}

	/**
	 * Same as the six-argument form with no display name.
	 */
	public static String addPDBTarget(Connection conn, Connection dbConn, String pdbName, String cdbTargetName, String cdbTargetType) throws Exception {
		return addPDBTarget(conn, dbConn, pdbName, cdbTargetName, cdbTargetType, null);
	}

	/**
	 * Registers the PDB target with four properties: Name as the upper-cased PDB name,
	 * ServiceName, PDBGuid read from the CDB, and CDBTargetGuid from the repository. The service
	 * name is the upper-cased PDB name plus "." and the CDB's DBDomain when that is not blank, so
	 * "sales" with domain "corp" gives "SALES.corp"; the domain keeps its case. The service name
	 * is returned.
	 */
	public static String addPDBTarget(Connection conn, Connection dbConn, String pdbName, String cdbTargetName, String cdbTargetType, String pdbDispName) throws Exception {
		NVPair nvp = new NVPair("Name", pdbName.toUpperCase(Locale.US));

		String domainName = TargetUtil.getTargetProperty(cdbTargetName, cdbTargetType, "DBDomain");

		StringBuffer pdbServiceName = new StringBuffer(pdbName.toUpperCase(Locale.US));

		if (domainName != null && !domainName.trim().equals("")) {
			pdbServiceName.append(".").append(domainName);
		}

		NVPair nvp1 = new NVPair("ServiceName", pdbServiceName.toString());
		NVPair nvp2 = new NVPair("PDBGuid", getPDBGuid(conn, dbConn, cdbTargetName, cdbTargetType, pdbName));
		NVPair nvp3 = new NVPair("CDBTargetGuid", getCDBTargetGuid(conn, cdbTargetName, cdbTargetType));

		List<NVPair> pdbTargetProperties = new ArrayList<NVPair>();
		pdbTargetProperties.add(nvp);
		pdbTargetProperties.add(nvp1);
		pdbTargetProperties.add(nvp2);
		pdbTargetProperties.add(nvp3);

		DBConfigUtil.addPluggableDatabaseTarget(conn, cdbTargetName, cdbTargetType, pdbTargetProperties, pdbDispName);

		return pdbServiceName.toString();

	}

	/**
	 * When dbConn is null, a monitoring connection to the CDB is opened. The finally block closes
	 * dbConn either way, so a connection supplied by the caller is also closed and must not be
	 * reused afterwards. The last matching row wins, and null means no container had that name.
	 */
	public static String getPDBGuid(Connection repConn, Connection dbConn, String cdbTargetName, String cdbTargetType, String pdbName) throws Exception {
		String guid = null;

		String sql = "SELECT GUID FROM V$CONTAINERS WHERE NAME = ?";

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			if (dbConn == null) {
				dbConn = DBConnectionUtil.getMonitoringConnection(cdbTargetName, cdbTargetType, repConn);
			}

			stmt = dbConn.prepareStatement(sql);
			stmt.setString(1, pdbName.toUpperCase(Locale.US));
			rs = stmt.executeQuery();

			while (rs.next()) {
				guid = rs.getString(1);
			}
		} catch (SQLException sqle) {
			throw new Exception("Error while getting pdb guid." + sqle.getLocalizedMessage(), sqle);
		} catch (Exception e) {
			throw new Exception("Error while getting pdb guid." + e.getLocalizedMessage(), e);
		} finally {
			JDBCUtil.close(dbConn, stmt, rs);
		}
		return guid;
	}

	/**
	 * Returns null when the repository has no target with that name and type.
	 */
	public static String getCDBTargetGuid(Connection p_repoConn, String targetName, String targetType) throws Exception {
		String sql = "select target_guid from gc$target where target_name = ? and target_type = ? ";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String l_cdbTargetGuid = null;
		try {
			stmt = p_repoConn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			if (rs != null && rs.next()) {
				l_cdbTargetGuid = rs.getString(1);
			}
		} catch (SQLException e) {
			throw new Exception("Unable to get Target guid from repos: " + e.getLocalizedMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return l_cdbTargetGuid;
	}

	/**
	 * Uses the current execution context's repository connection and leaves it open.
	 */
	public static boolean isExadataMachine(String hostName) throws Exception {
		Connection reposConn = EMExecutionContext.getExecutionContext().getConnection();
		return ConfigUtil.isHostTargetExadata(reposConn, hostName);
	}

	/**
	 * Returns the plug-in violations of the PDB, newest first; the name is upper-cased because it
	 * is matched exactly.
	 */
	public static final List<PDBViolationInfo> getPDBViolations(final Connection targetCDBConn, final String pdbName) throws Exception {
		List<PDBViolationInfo> violations = new ArrayList<PDBViolationInfo>();

		final String sql = "SELECT NAME,CAUSE,TYPE,MESSAGE,STATUS,ACTION FROM PDB_PLUG_IN_VIOLATIONS WHERE NAME=? ORDER BY TIME DESC";
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			s_log.fine("Getting violations for " + pdbName.toUpperCase(Locale.US) + ": " + sql);
			ps = targetCDBConn.prepareStatement(sql);

			ps.setString(1, pdbName.toUpperCase(Locale.US));

			rs = ps.executeQuery();

			while (rs.next()) {
				PDBViolationInfo v = new PDBViolationInfo();
				v.setName(rs.getString(1));
				v.setCause(rs.getString(2));
				v.setType(rs.getString(3));
				v.setMessage(rs.getString(4));
				v.setStatus(rs.getString(5));
				v.setAction(rs.getString(6));

				violations.add(v);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return violations;
	}

	/**
	 * The query joins patch bug rows to the Oracle home recorded for the target and groups bug
	 * numbers by patch id, so a patch fixing three bugs becomes one PatchInfo with three bugs. It
	 * returns null, not an empty list, when nothing matches. Patch order comes from the HashMap,
	 * not from the query's ORDER BY. A SQL error is rethrown as a plain message.
	 */
	public static final List<PatchInfo> getPatchInfo(final Connection conn, final String targetName, final String targetType) throws Exception {
		final String sql = "SELECT PATCH_UPI, BUG_NUMBER FROM MGMT$OH_PATCH_FIXED_BUG OPFB, MGMT$OH_HOME_INFO OHI, MGMT_TARGET_PROPERTIES MTP, MGMT_TARGETS MT WHERE OHI.TARGET_NAME = OPFB.TARGET_NAME AND OHI.HOME_LOCATION = MTP.PROPERTY_VALUE AND MTP.PROPERTY_NAME = 'OracleHome' AND MTP.TARGET_GUID = MT.TARGET_GUID AND MT.TARGET_NAME = ?AND MT.TARGET_TYPE = ? ORDER BY OPFB.PATCH_UPI";

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		Map<String, PatchInfo> patchMap = new HashMap<String, PatchInfo>();

		try {
			pStmt = conn.prepareStatement(sql);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();

			while (rs.next()) {
				String patchUPI = rs.getString(1);
				String bug = rs.getString(2);

				if (patchMap.containsKey(patchUPI)) {
					PatchInfo info = patchMap.get(patchUPI);
					info.getBugs().add(bug);
				} else {
					PatchInfo info = new PatchInfo();
					List<String> bugs = new ArrayList<String>();
					bugs.add(bug);
					info.setBugs(bugs);
					info.setUniquePatchId(patchUPI);
					patchMap.put(patchUPI, info);
				}
			}

		} catch (SQLException sqle) {
			throw new Exception("Error while getting patch info for PDB target: " + targetName);
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		if (patchMap.size() == 0) {
			return null;
		}

		List<PatchInfo> patches = new ArrayList<PatchInfo>();

		Set<String> keySet = patchMap.keySet();

		for (String upi : keySet) {
			patches.add(patchMap.get(upi));
		}

		return patches;
	}

	/**
	 * Resolves the parent CDB and connects with the supplied credentials. A "rac_database" parent
	 * counts as RAC. The connection is closed in the finally block.
	 */
	public static void closePDB(Connection reposConn, String pdbTargetName, EMCredential cdbCreds) throws Exception {
		Connection cdbConn = null;

		try {
			ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
			cdbConn = DBConnectionUtil.getConnection(cdb.getTargetName(), cdb.getTargetType(), cdbCreds, reposConn);
			PluggableDB pdb = TargetUtils.getPluggableDB(pdbTargetName);

			boolean isRAC = "rac_database".equalsIgnoreCase(cdb.getTargetType());
			closePDB(cdbConn, pdb.getName(), isRAC);
		} catch (SQLException sqle) {
			throw new Exception("Error while closing pdb " + pdbTargetName, sqle);
		} catch (InvalidArgumentException iae) {
			throw new Exception("Error while closing pdb " + pdbTargetName, iae);
		} finally {
			JDBCUtil.close(cdbConn);
		}
	}

	/**
	 * Uses a plain CLOSE, not CLOSE IMMEDIATE as restartPDB and alterPdbMode do. On RAC,
	 * INSTANCES=ALL closes it on every instance.
	 */
	public static void closePDB(Connection cdbConn, String pdbName, boolean isRAC) throws Exception {
		pdbName = assertSqlName(cdbConn, pdbName, false);
		String sql = "ALTER PLUGGABLE DATABASE " + pdbName + " CLOSE";

		if (isRAC) {
			sql = sql + " INSTANCES=ALL";
		}

		Statement stmt = null;
		try {
			stmt = cdbConn.createStatement();
			stmt.execute(sql);
		} catch (SQLException sqle) {
			throw new Exception("Error while closing pdb", sqle);
		} finally {
			JDBCUtil.close(stmt);
		}

	}

	public static void openPDB(Connection reposConn, String pdbTargetName, EMCredential cdbCreds) throws Exception {
		Connection cdbConn = null;

		try {
			ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
			cdbConn = DBConnectionUtil.getConnection(cdb.getTargetName(), cdb.getTargetType(), cdbCreds, reposConn);
			PluggableDB pdb = TargetUtils.getPluggableDB(pdbTargetName);

			boolean isRAC = "rac_database".equalsIgnoreCase(cdb.getTargetType());
			openPDB(cdbConn, pdb.getName(), isRAC);
		} catch (SQLException sqle) {
			throw new Exception("Error while opening pdb " + pdbTargetName, sqle);
		} catch (InvalidArgumentException iae) {
			throw new Exception("Error while opening pdb " + pdbTargetName, iae);
		} finally {
			JDBCUtil.close(cdbConn);
		}
	}

	/**
	 * A plain OPEN with no mode clause; on RAC it opens on every instance.
	 */
	public static void openPDB(Connection cdbConn, String pdbName, boolean isRAC) throws Exception {
		pdbName = assertSqlName(cdbConn, pdbName, false);
		String sql = "ALTER PLUGGABLE DATABASE " + pdbName + " OPEN";

		if (isRAC) {
			sql = sql + " INSTANCES=ALL";
		}

		Statement stmt = null;
		try {
			stmt = cdbConn.createStatement();
			stmt.execute(sql);
		} catch (SQLException sqle) {
			throw new Exception("Error while opening pdb", sqle);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Same flow as the closePDB and openPDB wrappers; its error messages say "opening" even though
	 * the operation is a restart.
	 */
	public static void restartPDB(Connection reposConn, String pdbTargetName, EMCredential cdbCreds) throws Exception {
		Connection cdbConn = null;

		try {
			ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
			cdbConn = DBConnectionUtil.getConnection(cdb.getTargetName(), cdb.getTargetType(), cdbCreds, reposConn);
			PluggableDB pdb = TargetUtils.getPluggableDB(pdbTargetName);

			boolean isRAC = "rac_database".equalsIgnoreCase(cdb.getTargetType());
			restartPDB(cdbConn, pdb.getName(), isRAC);
		} catch (SQLException sqle) {
			throw new Exception("Error while opening pdb " + pdbTargetName, sqle);
		} catch (InvalidArgumentException iae) {
			throw new Exception("Error while opening pdb " + pdbTargetName, iae);
		} finally {
			JDBCUtil.close(cdbConn);
		}
	}

	/**
	 * Close immediate and open are sent as one batch and run in that order. Any failure is logged
	 * and rethrown, and the PDB may then be left closed.
	 */
	public static void restartPDB(Connection cdbConn, String pdbName, boolean isRAC) throws Exception {
		pdbName = assertSqlName(cdbConn, pdbName, false);
		String closeSql = "ALTER PLUGGABLE DATABASE " + pdbName + " CLOSE IMMEDIATE";
		String openSql = "ALTER PLUGGABLE DATABASE " + pdbName + " OPEN";

		if (isRAC) {
			closeSql = closeSql + " INSTANCES=ALL";
			openSql = openSql + " INSTANCES=ALL";
		}

		Statement stmt = null;

		try {
			stmt = cdbConn.createStatement();
			stmt.addBatch(closeSql);
			stmt.addBatch(openSql);
			stmt.executeBatch();
		} catch (Exception e) {
			String errorMsg = "Error while restarting pdb " + pdbName;
			s_log.severe(errorMsg, e);
			throw new Exception(errorMsg, e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * credRef must be non-null; the credential is resolved and the three-argument form decides.
	 */
	public static boolean isTargetWalletEnabled(String targetName, String targetType, EMCredentialReference credRef) throws Exception {
		return isTargetWalletEnabled(targetName, targetType, credRef.getCredential());
	}

	/**
	 * The wallet is read from WalletManager. A keystore that is not a file wallet, or a status of
	 * NOT_AVAILABLE, gives false. A closed wallet of unknown type, or an open autologin wallet
	 * without a master key, is true only when a non-blank master key can be read. Every other
	 * combination keeps the initial true.
	 */
	public static boolean isPdbTdeEnabled(String targetName, String targetType, EMCredential cred) throws Exception {
		boolean isTdeEnabled = true;
		//check if master key is available in credential store.
		String masterKey = null;
		WalletBean walletBean = WalletManager.getWallet(targetName, targetType, cred);
		String walletStatus = walletBean.getStatus().getValue();
		String walletType = walletBean.getWalletType().getValue();
		String keystoreType = walletBean.getKeystoreType().getValue();

		boolean isStatusNotAvailable = (WalletBean.WalletStatus.NOT_AVAILABLE.getValue().equals(walletStatus));
		boolean keystoreTypeFile = (WalletBean.KeystoreTypes.WALLET.getValue().equals(keystoreType));
		boolean walletClosed = (WalletBean.WalletStatus.CLOSED.getValue().equals(walletStatus));
		boolean walletTypeUnknown = (WalletBean.WalletTypes.UNKNOWN.getValue().equals(walletType));
		boolean openNoMasterKey = (WalletBean.WalletStatus.OPEN_NO_MASTER_KEY.getValue().equals(walletStatus));
		boolean autologinWalletType = (WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType));

		// TDE is disabled without a file keystore wallet; for a closed or key-less autologin wallet it depends on the master key
		if ((!keystoreTypeFile) || isStatusNotAvailable) {
			isTdeEnabled = false;
		} else {
			if ((walletClosed && walletTypeUnknown) || (openNoMasterKey && autologinWalletType))
			{
				try {
					// A failure to read the master key is only logged; the key stays null and the
					// result becomes false.
					masterKey = WalletManager.getMasterKey(targetName, cred);
				} catch (Exception e) {
					s_log.severe("Error while retriveing master key for tde  check", e);
				}
				if (!isNullOrEmpty(masterKey)) {
					isTdeEnabled = true;
				} else {
					isTdeEnabled = false;
				}
			}
		}
		return isTdeEnabled;
	}

	/**
	 * Narrower than isPdbTdeEnabled: true only for a file keystore whose status is anything but
	 * NOT_AVAILABLE, with no master key lookup.
	 */
	public static boolean isTargetWalletEnabled(String targetName, String targetType, EMCredential cred) throws Exception {
		boolean isTdeEnabled = false;

		WalletBean walletBean = WalletManager.getWallet(targetName, targetType, cred);
		boolean isFileKeystoreType = (walletBean.getKeystoreType().getValue().equals(WalletBean.KeystoreTypes.WALLET.getValue()));
		boolean isWalletAvailable = !(walletBean.getStatus().getValue().equals(WalletBean.WalletStatus.NOT_AVAILABLE.getValue()));

		//TDE is enabled if there exists wallet in target 
		if (isFileKeystoreType && isWalletAvailable) {
			isTdeEnabled = true;
		}

		return isTdeEnabled;
	}

	
	/**
	 * The PDB name and user name must pass DBMS_ASSERT before the batch runs. ALTER SESSION SET
	 * CONTAINER stays in effect for the session after the batch, so the caller's connection is
	 * left in the PDB. The new user gets CREATE SESSION and CREATE PLUGGABLE DATABASE.
	 */
	public static void createPDBUser(Connection conn, String pdbName, String linkUser, String linkPassword) throws Exception {
		pdbName = assertSqlName(conn, pdbName, false);
		linkUser = assertSqlName(conn, linkUser, false);
		String alterSessionSql = "ALTER SESSION SET CONTAINER = " + pdbName;

		// The new user gets the password the caller also gives the database link.
		String createUserSql = "CREATE USER " + linkUser + " IDENTIFIED BY \"" + linkPassword + "\"";
		String grantSessionSql = "GRANT CREATE SESSION, CREATE PLUGGABLE DATABASE TO " + linkUser;

		Statement stmt = null;

		try {
			stmt = conn.createStatement();
			stmt.addBatch(alterSessionSql);
			stmt.addBatch(createUserSql);
			stmt.addBatch(grantSessionSql);
			stmt.executeBatch();
		} catch (Exception e) {
			String errorMsg = "Error while creating temp user in pdb " + pdbName;
			s_log.severe(errorMsg, e);
			throw new Exception(errorMsg, e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * The link name may be qualified, while the user and the password must each pass the simple
	 * SQL name check. Single quotes in the connect descriptor are doubled so that it stays one
	 * quoted literal.
	 */
	public static void createDBLink(Connection conn, String connDesc, String dbLinkName, String linkUser, String linkPassword) throws Exception {

		PreparedStatement stmt = null;

		try {
			dbLinkName = assertSqlName(conn, dbLinkName, true);
			linkUser = assertSqlName(conn, linkUser, false);
			linkPassword = assertSqlName(conn, linkPassword, false);
			String createDbLinkSql = "create database link " + dbLinkName + " connect to " + linkUser + " identified by " + linkPassword + " using '" + connDesc.replace("'", "''") + "'";
			stmt = conn.prepareStatement(createDbLinkSql);
			stmt.execute();
		} catch (Exception e) {
			String errorMsg = "Error while creating temp DB link in destination CDB";
			s_log.severe(errorMsg, e);
			throw new Exception(errorMsg, e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * As in createPDBUser, the session is left in the PDB's container after the batch.
	 */
	public static void dropPDBUser(Connection conn, String pdbName, String pdbUserName) throws Exception {
		pdbName = assertSqlName(conn, pdbName, false);
		pdbUserName = assertSqlName(conn, pdbUserName, false);
		String alterSessionSql = "ALTER SESSION SET CONTAINER = " + pdbName;

		String dropUserSql = "DROP USER " + pdbUserName;

		Statement stmt = null;

		try {
			stmt = conn.createStatement();
			stmt.addBatch(alterSessionSql);
			stmt.addBatch(dropUserSql);
			stmt.executeBatch();
		} catch (Exception e) {
			String errorMsg = "Error while deleting temp user in pdb " + pdbName;
			s_log.severe(errorMsg, e);
			throw new Exception(errorMsg, e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * The link name may be qualified; failures are wrapped without being logged, unlike
	 * createDBLink.
	 */
	public static void dropDBLink(Connection conn, String dbLinkName) throws Exception {
		dbLinkName = assertSqlName(conn, dbLinkName, true);
		String dropDbLinkSql = "drop database link " + dbLinkName;
		PreparedStatement dropDBLinkStmt = null;

		try {
			dropDBLinkStmt = conn.prepareStatement(dropDbLinkSql);
			dropDBLinkStmt.execute();
		} catch (Exception e) {
			String errorMsg = "Error while dropping temp DB link in destination cdb ";
			throw new Exception(errorMsg, e);
		} finally {
			JDBCUtil.close(dropDBLinkStmt);
		}

	}

	/**
	 * 
	 * @param dbConn - CDB target connection
	 * @param pdbName - name of the pdb for which the metadata needs to be generated
	 * @param metadataLoc - host OS location to store metadata
	 */
	public static void generatePDBMetadata(Connection dbConn, String pdbName, String metadataLoc) throws ProcedureException {
		CallableStatement stmt = null;
		try {

			stmt = dbConn.prepareCall(executeDescribe);

			stmt.setString(1, metadataLoc);
			stmt.setString(2, pdbName);
			stmt.execute();

		} catch (Exception e) {
			throw new ProcedureException("Error while generating metadata for '" + pdbName + "': " + e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt);
		}

	}

	/**
	 * 
	 * @param dbConn - CDB Target connection
	 * @param pdbName - pdb name for which the plug compatibility check will be executed
	 * @param metadataFile - xml file using which the plug compatibility check will be executed
	 * @return returns the value as to whether the metadataFile is compatible to plug into
	 * @throws Exception - throws exception in case of failure while executing DBMS packages for plug compatibility.
	 */
	public static boolean executePlugCompatibilityCheck(Connection dbConn, String pdbName, String metadataFile) throws Exception {
		CallableStatement stmt = null;
		boolean isCompatible = false;
		try {
			stmt = dbConn.prepareCall(executePlugCompatibility);
			stmt.registerOutParameter(1, Types.INTEGER);
			stmt.setString(2, metadataFile);
			stmt.setString(3, pdbName);
			stmt.execute();
			isCompatible = (Integer.valueOf(stmt.getInt(1)).intValue() != 0);
		} catch (SQLException sqle) {
			throw new Exception("Error while checking plug compatibility for " + pdbName + " on target cdb. Error: " + sqle.getLocalizedMessage(), sqle);
		} finally {
			JDBCUtil.close(stmt);
		}

		return isCompatible;
	}

	/**
	 * 
	 * @param targetConn
	 * @return true if the CDB has local undo enabled
	 * @throws SQLException
	 */
	public static boolean isLocalUndoEnabled(Connection targetConn) throws SQLException {
		boolean localUndoEnabled = false;

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = "SELECT property_value FROM cdb_properties WHERE property_name='LOCAL_UNDO_ENABLED'";

		try {
			pStmt = targetConn.prepareStatement(query);
			rs = pStmt.executeQuery();

			while (rs.next()) {
				String propValue = rs.getString(1);

				if (null != propValue && "TRUE".equalsIgnoreCase(propValue)) {
					localUndoEnabled = true;
					break;
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return localUndoEnabled;
	}

	/**
	 * Falls back to the security context connection when reposConn is null. The TDE flag comes
	 * from repository data and is copied to the PDB and to its parent CDB. Archive log mode comes
	 * from the "log_archive_mode" property for a single-instance CDB, from the master instance for
	 * RAC, and is false for any other type. Parent CDB details are set only when a parent is
	 * found.
	 */
	public static PdbTargetBean getPdbTargetBean(Connection reposConn, TargetInstance pdbTarget) throws Exception {
		PdbTargetBean pdbTargetBean = new PdbTargetBean(pdbTarget.getName());
		pdbTargetBean.setTargetGuid(pdbTarget.getGUID());
		pdbTargetBean.setName(pdbTarget.getProperty("Name"));

		//Set whether tde enabled
		if (reposConn == null) {
			reposConn = EMSecurityContext.getConnection();
		}
		boolean targetTdeEnabled = isDbTargetTdeEnabled(reposConn, pdbTarget.getName(), "oracle_pdb");
		pdbTargetBean.setTdeEnabled(targetTdeEnabled);

		//set CDB Target details
		ConsolidatedDB cdbObj = TargetUtils.getParentConsolidatedDB(pdbTarget.getName());

		if (cdbObj != null) {
			CdbTargetBean parentCdb = new CdbTargetBean(cdbObj.getTargetName(), cdbObj.getTargetType());
			parentCdb.setTargetGuid(cdbObj.getTargetGUID());
			parentCdb.setHost(pdbTarget.getHost());
			parentCdb.setOracleHomeLoc(pdbTarget.getProperty("OracleHome"));
			parentCdb.setDbVersion(pdbTarget.getProperty("Version"));

			//Set archive log mode
			TargetInstance cdbTargetInst = TargetManager.getInstance().getTargetInstance(cdbObj.getTargetName(), cdbObj.getTargetType());

			boolean archLogMode = false;

			if ("oracle_database".equals(cdbObj.getTargetType())) {
				String archiveMode = cdbTargetInst.getProperty("log_archive_mode");
				archLogMode = ((null != archiveMode) && (archiveMode.equals("ARCHIVELOG"))) ? true : false;
			} else if ("rac_database".equals(cdbObj.getTargetType())) {

				String refDbInstance = CreateDBUtil.getMasterInstanceForRACDatabase(cdbObj.getTargetName());
				archLogMode = DbCloneMgmtUtil.isTargetinArchivelogMode(reposConn, refDbInstance);

			}
			parentCdb.setArchivelogMode(archLogMode);

			//Set cloud enabled
			parentCdb.setCloudTarget(PaasApi.isPaasTarget(cdbObj.getTargetGUID(), reposConn));

			//set exadata host
			parentCdb.setExadataHost(ConfigUtil.isHostTargetExadata(reposConn, pdbTarget.getHost()));

			//set TDE 
			parentCdb.setTdeEnabled(targetTdeEnabled);

			pdbTargetBean.setParentCdb(parentCdb);

		}

		return pdbTargetBean;
	}

	/*
	 *  Returns the sql for available cdbs whose version is at least the source cdb version
	 */
	public static String getSqlForListOfCdbs(String srcCdbVersion, String srcCdbTargetGuid) {
		String cdbTargetSql = "SELECT mtgt.target_guid " + "FROM mgmt_targets mtgt, mgmt_current_availability mca, mgmt_target_properties mpropn, mgmt_target_properties mpropv "
				+ "WHERE mtgt.target_guid = mpropn.target_guid AND mpropn.property_name = 'CDB' AND mpropn.property_value = 'YES' AND " + "mca.target_guid = mtgt.target_guid AND mca.current_status = 1 "
				+ "AND mtgt.target_guid = mpropv.target_guid AND mpropv.property_name = 'DBVersion' " + "AND TO_NUMBER(SUBSTR(mpropv.property_value,1,4),'99.9')>=";

		StringBuilder sqlBuilder = new StringBuilder(cdbTargetSql);

		boolean srcVersion18cOrGreater = false;

		try {
			srcVersion18cOrGreater = isDbVersion18cOrGreater(srcCdbVersion);
		} catch (Exception e) {
			s_log.info("Exception while checking if the database versionis greater than or equal to 18c.", e);
		}

		if (srcVersion18cOrGreater) {
			sqlBuilder.append("TO_NUMBER(SUBSTR('").append(srcCdbVersion.replace("'", "''")).append("',1,2),'99.9')");
		} else {
			sqlBuilder.append("TO_NUMBER(SUBSTR('").append(srcCdbVersion == null ? null : srcCdbVersion.replace("'", "''")).append("',1,4),'99.9')");
		}

		if (!DbCloneMgmtUtil.isNullOrEmpty(srcCdbTargetGuid)) {
			// Excludes the source CDB by comparing against a single quoted literal.
			sqlBuilder.append(" AND mtgt.target_guid NOT IN '").append(srcCdbTargetGuid.replace("'", "''")).append("'");
		}

		return sqlBuilder.toString();
	}

	/**
	 * Function to check if pdb is hot cloneable (LOCAL_UNDO and ARCHIVELOG mode check)
	 * @param cdbTargetName
	 * @param cdbTargetType
	 * @param cdbCred EMCredential
	 * @param reposConn
	 * @return true if the cdb is 12.2 or later, in archive log mode and has local undo enabled
	 * @throws Exception
	 */
	public static boolean isPdbHotCloneable(String cdbTargetName, String cdbTargetType, EMCredential cdbCred, Connection reposConn) throws Exception {

		boolean hotCloneable = false;
		Connection cdbConn = null;

		try {

			TargetInstance cdbTargetInst = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);

			if (null == cdbTargetInst) {
				throw new Exception("CDB target instance is null.");
			}

			String version = cdbTargetInst.getProperty("DBVersion");

			// Local undo changes introduced in release 12.2
			if (VersionUtil.compareVersions("12.2.0.0.0", version) != 1) {
				// Local_UNDO Enabled: Check for ARCLOG Mode
				boolean isArchiveLogMode = false;

				if ("oracle_database".equals(cdbTargetType)) {
					String archiveMode = cdbTargetInst.getProperty("log_archive_mode");
					isArchiveLogMode = ((null != archiveMode) && (archiveMode.equals("ARCHIVELOG"))) ? true : false;
				} else if ("rac_database".equals(cdbTargetType)) {
					String refDbInstance = CreateDBUtil.getMasterInstanceForRACDatabase(cdbTargetName);
					isArchiveLogMode = DbCloneMgmtUtil.isTargetinArchivelogMode(reposConn, refDbInstance);
				}

				if (isArchiveLogMode) {
					// Get CDB connection to check LOCAL_UNDO enabled or not. 
					cdbConn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, cdbCred, reposConn);
					hotCloneable = isLocalUndoEnabled(cdbConn);
				}
			}
		} finally {
			JDBCUtil.close(cdbConn);
		}

		return hotCloneable;
	}

	/*
	 * Reads PDB Mode of a PDB
	 */
	public static String readPdbMode(Connection targetConn, String pdbName) throws Exception {
		String pdbMode = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = targetConn.prepareStatement("SELECT open_mode FROM gv$pdbs WHERE name=?");
			pStmt.clearParameters();
			pStmt.setString(1, pdbName);

			rs = pStmt.executeQuery();

			while (rs.next()) {
				pdbMode = rs.getString(1);
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return pdbMode;
	}

	/*
	 * Returns whether database link is valid or invalid. 
	 */
	public static boolean isDatabaseLinkValid(Connection targetConn, String dbLinkName) throws Exception {
		boolean isDbLinkValid = false;

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = targetConn.prepareStatement("SELECT sysdate FROM dual@" + assertSqlName(targetConn, dbLinkName, true));
			rs = pStmt.executeQuery();

			while (rs.next()) {
				String sysDate = rs.getString(1);

				if (!isNullOrEmpty(sysDate)) {
					isDbLinkValid = true;
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return isDbLinkValid;
	}

	/*
	 *  Return whether source db target is DG configured or not.
	 */
	public static boolean isCdbConfigWithDataGuard(Connection reposConn, String cdbTargetName, String cdbTargetType) throws SQLException {
		String dgStatus = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = reposConn.prepareStatement("SELECT mprop.property_value FROM mgmt_targets mtgt, mgmt_target_properties mprop WHERE mtgt.target_guid=mprop.target_guid AND mprop.property_name='DataGuardStatus' AND mtgt.target_name=? AND mtgt.target_type=?");
			pStmt.clearParameters();
			pStmt.setString(1, cdbTargetName);
			pStmt.setString(2, cdbTargetType);

			rs = pStmt.executeQuery();

			while (rs.next()) {
				dgStatus = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return (!isNullOrEmpty(dgStatus));
	}

	/*
	 *  Get all standbys associated with primary cdb DB
	 */
	public static Map<String, String> getStandbysAssociatedWithPrimaryCdb(Connection reposConn, String cdbTargetName, String cdbTargetType) throws SQLException {
		Map<String, String> standbysMap = new HashMap<String, String>();

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = reposConn.prepareStatement("SELECT distinct mt.target_name, mt.target_type\n FROM MGMT$HA_DG_TARGET_SUMMARY HDTS,\n   mgmt_targets mt\n WHERE lower(hdts.db_unique_name) IN\n  (SELECT DISTINCT lower(regexp_substr(stby_list,'[^,]+', 1, level))\n FROM mgmt$ha_dg_target_summary\n WHERE target_guid=\n   (SELECT target_guid\n   FROM MGMT_TARGETS\n   WHERE TARGET_NAME= ?\n   AND target_type  = ? \n   )\n   CONNECT BY lower(regexp_substr(stby_list, '[^,]+', 1, level)) IS NOT NULL\n UNION\n SELECT lower(db_unique_name)\n FROM mgmt$ha_dg_target_summary\n WHERE target_guid=\n   (SELECT target_guid\n   FROM MGMT_TARGETS\n   WHERE TARGET_NAME= ?\n   AND target_type  = ?\n   )\n )\n AND mt.target_guid = hdts.target_guid");
			pStmt.clearParameters();
			pStmt.setString(1, cdbTargetName);
			pStmt.setString(2, cdbTargetType);
			pStmt.setString(3, cdbTargetName);
			pStmt.setString(4, cdbTargetType);

			rs = pStmt.executeQuery();

			while (rs.next()) {
				standbysMap.put(rs.getString(1), rs.getString(2));
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		// Remove source cdb name from standbys map. 
		standbysMap.remove(cdbTargetName);

		return standbysMap;
	}

	/*
	 * Checks if input parameter is set in the cdb target db
	 */
	public static boolean isInitParamSetInCdb(Connection reposConn, String initParamName, String cdbTargetName, String cdbTargetType) throws SQLException {
		//if cdb target is rac, get cdb targetname on master agent
		if ("rac_database".equals(cdbTargetType)) {
			cdbTargetName = RacDatabaseUtil.getInstOnMasterAgent(reposConn, cdbTargetName);
		}

		String initParamValue = DbCloneMgmtUtil.getInitParamValue(reposConn, initParamName, cdbTargetName, "oracle_database");

		return (!isNullOrEmpty(initParamValue));
	}

	/*
	 * Checks whether apex is installed in target or not
	 */
	public static boolean isApexInstalled(Connection targetConn) throws SQLException {
		boolean apexInst = false;

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		String CHECK_APEX_STATUS = "SELECT STATUS FROM DBA_REGISTRY WHERE COMP_ID = 'APEX'";

		try {
			pStmt = targetConn.prepareStatement(CHECK_APEX_STATUS);
			rs = pStmt.executeQuery();

			while (rs.next()) {
				String propValue = rs.getString(1);

				if (null != propValue && "VALID".equalsIgnoreCase(propValue)) {
					apexInst = true;
					break;
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return apexInst;
	}

	/**
	 * Return true if the version starts with 18 or more
	 * @param cdbVersion Version of the cdb in String format e.g. 12.1.0.2
	 * @return True if version is 18 or greater; false if lesser than 18. 
	 * @throws Exception if the version is null or empty
	 */
	public static boolean isDbVersion18cOrGreater(String cdbVersion) throws Exception {
		boolean isVersion18 = false;

		if (isNullOrEmpty(cdbVersion)) {
			throw new Exception("CDB version null or empty!");
		}

		StringTokenizer strToken = new StringTokenizer(cdbVersion, ".");

		Integer baseVersion = Integer.parseInt(strToken.nextToken());

		if (baseVersion >= 18) {
			isVersion18 = true;
		}

		return isVersion18;
	}

	/**
	 * Return true if the version starts with 21 or more
	 * @param dbVersion Version of the cdb in String format e.g. 12.1.0.2
	 * @return True if version is 21 or greater; false if lesser than 21 or null/empty. 
	 */
	public static boolean isDbVersion21cOrGreater(String dbVersion) {
		boolean version21cOrGreater = false;

		// If version is null, return lower version calues
		if (!isNullOrEmpty(dbVersion)) {
			StringTokenizer strToken = new StringTokenizer(dbVersion, ".");

			Integer baseVersion = Integer.parseInt(strToken.nextToken());

			if (baseVersion >= 21) {
				version21cOrGreater = true;
			}
		}

		return version21cOrGreater;
	}

	/**
	 * Return true if the target db is in TDE enabled state.
	 * @param reposConn
	 * @param dbTargetName
	 * @param dbTargetType
	 * @return True if the target db is in TDE enabled state.
	 * @throws SQLException
	 */
	public static boolean isDbTargetTdeEnabled(Connection reposConn, String dbTargetName, String dbTargetType) throws SQLException {
		boolean tdeEnabled = false;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = reposConn.prepareStatement("SELECT status FROM MGMT$DBSEC_TDE_CFG_ECM WHERE CM_TARGET_NAME=? and CM_TARGET_TYPE=?");
			pStmt.clearParameters();
			pStmt.setString(1, dbTargetName);
			pStmt.setString(2, dbTargetType);

			rs = pStmt.executeQuery();

			if (rs.next()) {
				String status = rs.getString(1);

				if (null == status || "NOT_AVAILABLE".equals(status)) {
					tdeEnabled = false;
				} else {
					tdeEnabled = true;
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return tdeEnabled;
	}

	/* Return true if pdb status is RELOCATED*/
	public static boolean isTombstonePdb(String pdbTargetName, EMCredential dbCreds, Connection reposConn) throws PDBException, InvalidArgumentException, SQLException {
		boolean relocatedPdb = false;

		PluggableDB pdbTarget = TargetUtils.getPluggableDB(pdbTargetName);
		String pdbName = pdbTarget.getName();

		ConsolidatedDB parentCdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);

		Connection targetConn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			targetConn = DBConnectionUtil.getConnection(parentCdb.getTargetName(), parentCdb.getTargetType(), dbCreds, reposConn);

			pStmt = targetConn.prepareStatement("select status from dba_pdbs where pdb_name=?");
			pStmt.clearParameters();
			pStmt.setString(1, pdbName);

			rs = pStmt.executeQuery();

			if (rs.next()) {
				String status = rs.getString(1);
				relocatedPdb = (!isNullOrEmpty(status) && "RELOCATED".equals(status));
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
			JDBCUtil.close(targetConn);
		}

		return relocatedPdb;
	}

	/**
	 * Returns the current values of the five listed memory and compatibility parameters, keyed by
	 * name; a parameter with no row is simply absent from the map.
	 */
	public static Map<String, String> getCDBInitParam(Connection destCdbConn) throws Exception {
		ResultSet rs = null;
		PreparedStatement ps = null;

		Map<String, String> cdbInitParam = new HashMap<String, String>();

		try {
			String sql = "select name,value from v$parameter where name in('noncdb_compatible','memory_target','sga_target','pga_aggregate_target','pga_aggregate_limit') ";
			ps = destCdbConn.prepareStatement(sql);
			ps.clearParameters();
			rs = ps.executeQuery();

			while (rs.next()) {
				String name = rs.getString(1);
				String value = rs.getString(2);
				cdbInitParam.put(name, value);
			}

		} catch (SQLException e) {
			s_log.severe("\n Unable to fetch initialization parameters for cdb root " + e.getMessage());
			throw new Exception("Unable to fetch initialization parameters for cdb root" + e.getLocalizedMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return cdbInitParam;
	}

	/**
	 * Keeps the first indx dot-separated parts: ("19.3.0.0.0", 2) gives "19.3", and ("12.1", 5)
	 * gives "12.1". indx must be at least 1, since nothing collected leaves an empty string whose
	 * last character cannot be removed. Blank input is returned unchanged.
	 */
	public static String getTruncatedDBversion(String destDbVersion, int indx) {
		if (isNullOrEmpty(destDbVersion)) {
			return destDbVersion;
		}

		StringTokenizer tokenizer = new StringTokenizer(destDbVersion.trim(), ".");

		String tmp = "";
		int count = 0;

		while (tokenizer.hasMoreTokens()) {
			if (count++ < indx) {
				tmp += tokenizer.nextToken() + ".";
			} else {
				break;
			}
		}
		return tmp.substring(0, tmp.length() - 1);
	}

	/**
	 * Utility function to convert list to map format.
	 * @param paramList
	 * @return map of the cdb initpraram 
	 */
	public static HashMap<String, String> convertInitListToMap(List<String> paramList) {
		HashMap<String, String> initParamMap = new HashMap<String, String>();

		initParamMap = new HashMap<String, String>(paramList.size());

		for (String param : paramList) {
			String[] strTokens = param.split("=");

			if (strTokens.length <= 0) {
				continue;
			}

			String name = strTokens[0];
			String value = null;

			if (strTokens.length > 1) {
				value = strTokens[1];

				if (null != value) {
					value = value.trim();
				}

				if (NULL.equalsIgnoreCase(value)) {
					value = null;
				}
			}

			initParamMap.put(name, value);
		}

		return initParamMap;
	}

	/**
	 * Utility to generate PDB verification script.
	 * @param pdbName
	 * @return Verification script
	 */
	public static String generatePdbVerificationScript(final String pdbName) {
		StringBuilder sqlBuilder = new StringBuilder("WHENEVER SQLERROR EXIT FAILURE;\n");

		sqlBuilder.append("SET LINESIZE 80\n").append("SET PAGESIZE 1000\n").append("SET SHOWMODE OFF\n").append("SET NUMWIDTH 10\n")
				.append("SET TAB OFF\n");

		sqlBuilder.append("ALTER SESSION SET CONTAINER=").append(pdbName).append(";\n");

		sqlBuilder.append("SELECT TO_CHAR(SYSDATE, 'MM-DD-YYYY HH24:MI:SS') \"DATE AND TIME\" FROM dual;\n");

		// Version info
		sqlBuilder.append("SELECT banner FROM v$version ORDER BY banner;\n");
		sqlBuilder.append("SHOW PARAMETER instance;\n");
		sqlBuilder.append("COLUMN comp_name FORMAT a40\n").append("COLUMN version FORMAT a20\n").append("SELECT comp_name,version FROM dba_registry;\n");
		sqlBuilder.append("SELECT dbid, con_uid, guid FROM v$containers;\n");

		// metadata info
		sqlBuilder.append("COLUMN pdb_name FORMAT a30\n").append("SELECT pdb_id, pdb_name, status FROM dba_pdbs;\n");

		// pdb info
		sqlBuilder.append("COLUMN name FORMAT a30\n").append("SELECT con_id, name, open_mode, restricted FROM v$pdbs;\n");

		sqlBuilder.append("COLUMN db_name FORMAT a10\n").append("COLUMN pdb_name FORMAT a15\n").append("COLUMN operation FORMAT a16\n").append("COLUMN cloned_from_pdb_name FORMAT a15\n")
				.append("SELECT db_name, pdb_name, operation, cloned_from_pdb_name FROM cdb_pdb_history where pdb_name=").append('\'').append(pdbName).append('\'').append(";\n");

		sqlBuilder.append("EXIT;");

		return sqlBuilder.toString();
	}

	/*
	 *  Return true if property CONVERT_NONCDB_ON_OPEN is set to TRUE at database level
	 */
	public static boolean isConvertNonCdbOnOpen(Connection dbConn) throws SQLException {
		boolean convertNonCdbOnOpen = false;

		String DB_PROP_QUERY = "select property_value from DATABASE_PROPERTIES where property_name='CONVERT_NONCDB_ON_OPEN'";

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = dbConn.prepareStatement(DB_PROP_QUERY);
			rs = pStmt.executeQuery();

			if (rs.next()) {
				String propValue = rs.getString(1);
				convertNonCdbOnOpen = (!isNullOrEmpty(propValue) && "true".equalsIgnoreCase(propValue));
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return convertNonCdbOnOpen;
	}

	/*
	 * Return true UPGRADE_PDB_ON_OPEN property is set to TRUE at database level
	 */
	public static boolean isUpgradePdbOnOpen(Connection dbConn) throws SQLException {
		boolean upgradePdbOnOpen = false;

		String DB_PROP_QUERY = "select property_value from DATABASE_PROPERTIES where property_name='UPGRADE_PDB_ON_OPEN'";

		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = dbConn.prepareStatement(DB_PROP_QUERY);
			rs = pStmt.executeQuery();

			if (rs.next()) {
				String propValue = rs.getString(1);
				upgradePdbOnOpen = (!isNullOrEmpty(propValue) && "true".equalsIgnoreCase(propValue));
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return upgradePdbOnOpen;
	}

	/**
	 * Like getSqlForListOfCdbs but matches the version exactly, and both sides use the same width.
	 * For a source of 18 or later, two characters on each side: a target at "19.10" and a source
	 * at "19.3" both give 19 and match. For older versions, four characters: "12.2" does not match
	 * "12.1". The source GUID is excluded the same way.
	 */
	public static String getSqlForListOfSameVersionCdbs(final String srcCdbVersion, final String srcCdbTargetGuid) {
		String cdbTargetSql = "SELECT mtgt.target_guid " + "FROM mgmt_targets mtgt, mgmt_current_availability mca, mgmt_target_properties mpropn, mgmt_target_properties mpropv "
				+ "WHERE mtgt.target_guid = mpropn.target_guid AND mpropn.property_name = 'CDB' AND mpropn.property_value = 'YES' AND " + "mca.target_guid = mtgt.target_guid AND mca.current_status = 1 "
				+ "AND mtgt.target_guid = mpropv.target_guid AND mpropv.property_name = 'DBVersion' AND ";

		StringBuilder sqlBuilder = new StringBuilder(cdbTargetSql);

		boolean srcVersion18cOrGreater = false;

		try {
			srcVersion18cOrGreater = isDbVersion18cOrGreater(srcCdbVersion);
		} catch (Exception e) {
			s_log.warning("Exception while checking if the database versionis greater than or equal to 18c: " + e.getLocalizedMessage(), e);
		}

		if (srcVersion18cOrGreater) {
			sqlBuilder.append("TO_NUMBER(SUBSTR(mpropv.property_value,1,2),'99.9')=").append("TO_NUMBER(SUBSTR('").append(srcCdbVersion.replace("'", "''")).append("',1,2),'99.9')");
		} else {
			sqlBuilder.append("TO_NUMBER(SUBSTR(mpropv.property_value,1,4),'99.9')=").append("TO_NUMBER(SUBSTR('").append(srcCdbVersion == null ? null : srcCdbVersion.replace("'", "''")).append("',1,4),'99.9')");
		}

		if (!DbCloneMgmtUtil.isNullOrEmpty(srcCdbTargetGuid)) {
			sqlBuilder.append(" AND mtgt.target_guid NOT IN '").append(srcCdbTargetGuid.replace("'", "''")).append("'");
		}

		return sqlBuilder.toString();
	}

}
