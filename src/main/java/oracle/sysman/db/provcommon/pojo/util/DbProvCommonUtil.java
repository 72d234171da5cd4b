/*
 * Supplies static helpers for database provisioning: input and path validation, string and
 * host-list formatting, version checks, software-library component lookup and search filters,
 * credentials, remote perl runs, archive-log staging, and many repository queries about targets,
 * homes, clusters and clones. Repository helpers bind parameters in the order of the ? marks, read
 * the first or last row, and close statement and result set in finally. Many of them log errors
 * and return null, "", false or an empty result. Helpers that take a connection or internal path
 * set a ProvisioningRequest context before using ComponentManagerFactory; those given a URN or
 * Component rely on the caller's context.
 */
package oracle.sysman.db.provcommon.pojo.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiix.OiixPathOps;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibFilter;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.core.diag.dump.RepositoryTableDump;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.diag.healthCheck.HealthCheck;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.UploadStatusType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

/**
 * Every member except getCDBDetailsForPDBTarget is static and is called through the class name;
 * that one instance method is private, so only code inside this class can reach it.
 */
public class DbProvCommonUtil {
	// Common constants
	public static final String SEP_DOMAIN_NAME = ".";

	public static final String SEP_COMMA = ",";

	public static final String CRED_SEP = ":";

	/**
	 * The single bind is compared with upper(global_name), so the caller must pass an upper-cased
	 * global name. ROWNUM <=1 limits the result to one row, with the creation date formatted as
	 * DD-Mon-YYYY.
	 */
	public static final String GET_CREATED_DATE="SELECT to_char(creation_date, \'DD-Mon-YYYY\') \n"
			+ "FROM MGMT_DB_DBNINSTANCEINFO_ECM \n"
			+ "WHERE upper(global_name) = ?"
			+ "AND ROWNUM <=1  ";
	
	private static Logger logger = Logger.getLogger(DbProvCommonUtil.class);

	// Constants supporting validation checks
	public static final String GENERAL_INVALID_CHARS = ".*[!@^&()+|`~\\[{\\]};\'<>?#$].*";

	// Defined pattern for Macro Name is any string surrounded by %.
	public static final String MACRO_PATTERN = "\\%[A-Za-z0-9_-]+\\%";

	// Pattern for any string that contains a Macro Name.
	public static final String DATA_PATTERN = ".*\\%[A-Za-z0-9_-]+\\%.*";

	// Defined a generic name for the Macro string
	public static final String MACRO = "MACRO";

	/**
	 * Whole-string character class that isValidPath and isValidAsmDiskList check through
	 * isValidInput. The trailing * would let an empty string match, but isValidInput rejects blank
	 * input before the regex is tried.
	 */
	public static final String PATH_VALID_CHARS = "[A-Za-z0-9-_:;\\\\.\\\\/\\\\\\\\]*";

	private static final String DEFAULT_CMD = "%perlbin%/perl -e exit 0";

	private static final String CP_PRODUCTS = "products";

	/**
	 * These internal subtype names are what ComponentType.COMPONENT.getSubtypeFromInternalName
	 * accepts. Several methods below repeat the same literals instead of referring to these
	 * constants, so a renamed subtype has to be changed in both places.
	 */
	public static final String SUB_GENERIC_COMP_KEY = "SUB_Generic";

	public static final String SUB_DB_CLONE_COMP_KEY = "SUB_OracleDB";

	public static final String SUB_GSM_CLONE_COMP_KEY = "SUB_OracleGridSrvMgr";

	public static final String SUB_GI_CLONE_COMP_KEY = "SUB_OracleCRS";

	public static final String SUB_INSTALL_MEDIA_COMP_KEY = "SUB_InstallationMedia";

	public static final String SUB_DB_PROF_COMP_KEY = "SUB_DbProfile";

	public static final String SUB_DB_CONFIG_PROF_COMP_KEY = "SUB_DatabaseConfigProfile";

	// Constant for Gold Image Component.
	public static final String GOLD_IMAGE_COMP_PROPERTY_RAC = "isRac";

	public static final String COMPONENT_ENTITY_PROP_PRODUCT_VERSION = "PRODUCT_VERSION";

	public static final String COMPONENT_ENTITY_PROP_PLATFORM = "PLATFORM";

	public static final String SWLIB_COMP_GI = "Oracle Grid Infrastructure";

	public static final String SWLIB_COMP_SI = "Oracle Database";

	public static final String SWLIB_COMP_GSM = "Oracle Shard Director";

	public static final String SWLIB_COMP_CLIENT = "Oracle Client";

	public static final String DB_COMPONENT_INSTALL_MEDIA_NAME = "Oracle Database Installation Media";

	public static final String GI_COMPONENT_INSTALL_MEDIA_NAME = "Oracle Grid Infrastructure Installation Media";

	public static final String GSM_COMPONENT_INSTALL_MEDIA_NAME = "Oracle Shard Director Installation Media";

	public static final String CLIENT_COMPONENT_INSTALL_MEDIA_NAME = "Oracle Client Installation Media";

	public static final String INSTALL_MEDIA_ENT_PROPERTY_PRODUCT_TYPE = "PRODUCT";

	public static final String INSTALL_MEDIA_PROPERTY_PRODUCT = "imProduct";

	public static final String INSTALL_MEDIA_PROPERTY_VERSION = "imVersion";

	public static final String INSTALL_MEDIA_PROPERTY_PLATFORM = "ouiPlatform";

	public static final String VERSION_102010 = "10.2.0.1.0";

	public static final String VERSION_102020 = "10.2.0.2.0";

	public static final String VERSION_102030 = "10.2.0.3.0";

	public static final String VERSION_102040 = "10.2.0.4.0";

	public static final String VERSION_102050 = "10.2.0.5.0";

	public static final String VERSION_111000 = "11.1.0.0.0";

	public static final String VERSION_111060 = "11.1.0.6.0";

	public static final String VERSION_111070 = "11.1.0.7.0";

	public static final String VERSION_112000 = "11.2.0.0.0";

	public static final String VERSION_112010 = "11.2.0.1.0";

	public static final String VERSION_112020 = "11.2.0.2.0";

	public static final String VERSION_112030 = "11.2.0.3.0";

	public static final String VERSION_121010 = "12.1.0.1.0";

	public static final String VERSION_121000 = "12.1.0.0.0";

	public static final String VERSION_121002 = "12.1.0.0.2";

	public static final String VERSION_121020 = "12.1.0.2.0";

	public static final String VERSION_122000 = "12.2.0.0.0";

	public static final String VERSION_122001 = "12.2.0.0.1";

	public static final String VERSION_122002 = "12.2.0.0.2";

	public static final String VERSION_122010 = "12.2.0.1.0";

	public static final String VERSION_170000 = "17.0.0.0.0";

	public static final String VERSION_180000 = "18.0.0.0.0";

	public static final String VERSION_190000 = "19.0.0.0.0";

	public static final String PLATFORM_LINUX64_ARUID = "226";

	public static final String PLATFORM_WINDOWSX64_ARUID = "233";

	public static final String ZERO = "0";

	public static final String UNKNOWN = "UNKNOWN";

	private static final String RAC_ONE_NODE_DATABASE = "RACOneNode";

	private static final String LOCKED_VARIABLE_EXCEPTION = "LockedVariableException : Cannot Modify property value. Property Variable is Locked";

	/**
	 * Diagnostics handle created once when the class loads. createLockedVarExIncident checks it
	 * for null and skips incident capture when it is missing.
	 */
	private static final EMDiag m_emDiag = EMDiagFactory.getInstance(
			"EMOMS").getEMDiagObject(DbProvCommonUtil.class);

	public static final String HOST_PREFERRED_CRED = "HostCredsNormal";

	/**
	 * Binds the install location first and the host name second, and returns the oracle_home
	 * entity installed at that exact path on that host.
	 */
	private static final String GET_TARGET_NAME_FROM_INSTALL_LOCATION = "SELECT gme.entity_name  FROM mgmt_target_properties mtp, gc_manageable_entities gme  WHERE mtp.property_name='INSTALL_LOCATION'  AND mtp.property_value=?  AND mtp.target_guid = gme.entity_guid  AND gme.host_name=?  AND gme.entity_type='oracle_home' ";

	/**
	 * One bind, the host name. Returns the home of the oracle.sysman.db plugin deployed to the
	 * agent target on that host.
	 */
	public static final String GET_AGENT_DB_PLUGIN_HOME = "SELECT cdp.plugin_home FROM gc_current_deployed_plugin cdp, gc$target t WHERE cdp.plugin_id = 'oracle.sysman.db' AND cdp.destination_type = 'Agent' AND cdp.content_type = 'Plugin' AND t.target_name = cdp.destination_name AND t.target_type = 'oracle_emd' AND t.host_name = ? ";

	public static final String HAS_FROM_HOST = "SELECT target_name FROM mgmt_targets WHERE host_name=?  AND target_type = 'has' ";

	/**
	 * Binds the RAC database target name first and the host name second. Returns the InstanceName
	 * property of the member instance that runs on that host.
	 */
	public static final String GET_RAC_INSTANCE_NAME = " SELECT mtp.property_value \n                    FROM  GC_ASSOC_INSTANCES rac_to_db_assoc, mgmt_targets rac_db ,mgmt_targets rac_instance ,mgmt$target_properties mtp\n                   WHERE rac_db.target_name = ? and rac_db.target_type = 'rac_database'  \n                   AND rac_to_db_assoc.assoc_type  = 'cluster_contains'  \n                   AND rac_to_db_assoc.source_me_guid = rac_db.target_guid  \n                   AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid  \n                   AND rac_instance.target_type  in ('oracle_database') and rac_instance.host_name=?\n                   and mtp.property_name='InstanceName'  and rac_instance.target_guid=mtp.target_guid";

	public static final String GET_CRS_HOME = "SELECT property_value FROM mgmt$target_properties WHERE target_name=? AND property_name='OracleHome'";

	public static final String GET_HOST_NAME = "select p.PROPERTY_VALUE from mgmt_targets t, mgmt_target_properties p where t.target_guid = p.TARGET_GUID and t.TARGET_NAME = ? and t.TARGET_TYPE = 'host' and p.PROPERTY_NAME = 'os.hostname'";

	/**
	 * Binds a listener guid and returns the source guids of its exposed_by associations, which are
	 * the targets served by that listener.
	 */
	private static final String GET_DB_FOR_LSNR = "SELECT SOURCE_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE DEST_ME_GUID = ?  AND ASSOC_TYPE = 'exposed_by'";

	private static final String GET_OS_HOST_NAME = "select property_value  from mgmt$target_properties where target_name= ? and target_type='host'  and property_name='os.hostname'";

	private static final String SQL_GET_OH_LOC = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=? AND TARGET_TYPE=?) AND PROPERTY_NAME='OracleHome'";

	private static final String SQL_GET_DBNAME = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=? AND TARGET_TYPE=?) AND PROPERTY_NAME='DBName'";

	public static final String GET_PDB_TOTAL_SIZE = "SELECT sum(bytes)/1024/1024/1024 FROM dba_segments";

	/**
	 * Binds a host target name and returns the guid of the cluster target that holds it through
	 * internal_contains.
	 */
	public static final String FETCH_CLUSTER_TARGETGUID_FROM_HOST = "SELECT clutgt.target_guid cluster_tgtguid FROM mgmt$target clutgt,gc$assoc_instances assoc,mgmt$target dest WHERE clutgt.target_type = 'cluster' AND assoc.source_me_guid = clutgt.target_guid  AND dest.target_guid = assoc.dest_me_guid AND assoc.assoc_type ='internal_contains' AND dest.target_type = 'host' AND dest.target_name = ?   ";

	/**
	 * Binds a target name and type. It walks from that target to the 'has' target on the same
	 * host, then to the target that contains it, and returns that target's name, guid, operating
	 * system and OracleHome.
	 */
	public static final String GET_GI_TARGET = " SELECT \n               t.target_name, t.target_guid,  prop2.operating_system, \n                prop.property_value \n            FROM \n                mgmt_targets t, \n                mgmt_targets t1,        \n                mgmt_targets t2,        \n                gc_assoc_instances assoc, \n                mgmt$target_properties prop, \n                gc$global_target_properties prop2 \n            WHERE \n                t1.target_name=?\n                AND t1.target_type=?\n                AND t1.host_name = t2.host_name \n                AND t2.target_type='has' \n                AND assoc.assoc_type='internal_contains' \n                AND assoc.source_me_guid = t.target_guid        \n                AND assoc.dest_me_guid = t2.target_guid \n                AND prop.target_guid = t.target_guid \n                AND prop.property_name = 'OracleHome' \n                AND prop2.target_guid = t.target_guid \n    \n      ";

	public static final String FETCH_CLUSTER_SOURCE_HOME_TARGET_NAME = "\nselect t.target_name\n               from mgmt_targets t,      \n                     mgmt$target_properties tp     \n                 where t.target_type = 'oracle_home'     \n                and t.host_name = ?     \n                and tp.target_name = t.target_name     \n                and tp.target_type = t.target_type     \n                and tp.property_name = 'INSTALL_LOCATION'     \n                and tp.property_value=                       (select prop.property_value\n                               FROM  \n                  mgmt_targets t,  \n                  mgmt_targets t1,     \n                  mgmt_targets t2,     \n                  gc_assoc_instances assoc,  \n                  mgmt$target_properties prop,  \n                  gc$global_target_properties prop2  \n              WHERE  \n                  t1.target_name= ?  \n                  AND t1.target_type='host'  \n                  AND t1.host_name = t2.host_name  \n                  AND t2.target_type='has'  \n                  AND assoc.assoc_type='internal_contains'  \n                  AND assoc.source_me_guid = t.target_guid     \n                  AND assoc.dest_me_guid = t2.target_guid  \n                  AND prop.target_guid = t.target_guid  \n                  AND prop.property_name = 'OracleHome'  \n                  AND prop2.target_guid = t.target_guid  \n    )";

	/**
	 * Binds the host name first and the install location second, and returns the oracle_home
	 * target at that location.
	 */
	public static final String FETCH_CLUSTER_SRC_HOME_TARGET_NAME = "\nselect t.target_name\n               from mgmt_targets t,      \n                     mgmt$target_properties tp     \n                 where t.target_type = 'oracle_home'     \n                and t.host_name = ?     \n                and tp.target_name = t.target_name     \n                and tp.target_type = t.target_type     \n                and tp.property_name = 'INSTALL_LOCATION'     \n                and tp.property_value= ?";

	/**
	 * The guid is bound as a hex string and converted with hextoraw, so callers pass the textual
	 * form of the RAW guid.
	 */
	private static final String GET_HOME_LOCATION_FROM_HOME_GUID = "SELECT Property_value From Mgmt$target_Properties WHERE target_guid= hextoraw(?) AND PROPERTY_NAME='INSTALL_LOCATION'";

	private static final String GET_OLD_HOME_GUID_FOR_DB_GUID = "select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID =hextoraw(?) and ASSOC_TYPE = 'installed_at'";

	/**
	 * Null or blank input returns true without reading badChars. Otherwise the first character of
	 * badChars found anywhere in str fails the check. After that, any character above 'z' also
	 * fails, which rejects '{', '|', '}', '~' and every non-ASCII character even when badChars
	 * omits them. Example: ("abc{", "") passes the first loop and fails the second. A null
	 * badChars throws NullPointerException once str is non-blank.
	 */
	public static boolean validateForBadCharacter(String str, String badChars) {

		if (isNullOrEmpty(str))
			return true;

		for (int i = 0; i < badChars.length(); i++) {
			if (str.indexOf(badChars.charAt(i)) != -1) {
				return false;
			}
		}

		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) > 'z') {
				/*
				 * Highest value of lowercase characters is z with ascii value
				 * 122...
				 */
				return false;
			}
		}
		return true;
	}

	/*
	 * validate the character in each string
	 * 
	 * @param strList - string[] to be validated. @param badChars - invalid
	 * characters.
	 */
	public static boolean validateForBadCharacter(String[] strList,
			String badChars) {

		// Stops at the first element that fails the single-string check. Null or blank elements
		// count as valid, an empty array returns true, and a null array throws
		// NullPointerException at strList.length.
		for (int i = 0; i < strList.length; i++) {

			if (!validateForBadCharacter(strList[i], badChars)) {

				return false;
			}

		}

		return true;
	}

	/*
	 * This helper method will format the path according to operating system.
	 * It converts the path to its standard form and, for Windows, replaces
	 * the file separators with the native one.
	 * 
	 * @param path -
	 * containing path
	 * 
	 * @param isWin -
	 * flag will specify OS type that is Windows or UNIX
	 */
	public static String getNativePath(String path, boolean isWin) {
		char UNIX_PATH_SEP = '/';
		char WIN_PATH_SEP = '\\';

		// Null comes back unchanged. Otherwise the path is first brought to its standard form by
		// OiixPathOps, and only then, for Windows, is every '/' of that form turned into '\'.
		if (path == null)
			return path;

		// invoke the standard form API
		path = OiixPathOps.getStandardForm(path);

		if (isWin)
			path = path.replace('/', '\\');

		return path;
	}

	/*
	 * Helper method to check if String object is null or empty.
	 * 
	 * @param str. @ return boolean - item is null or empty.
	 */
	public static boolean isNullOrEmpty(String str) {
		// The string is trimmed before the test, so whitespace-only text counts as empty: "  "
		// returns true, while " a " returns false.
		if (str == null || "".equals(str.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if the array itself is null or if any element is null or blank, stopping at the
	 * first such element. An empty argument list returns false because no element fails. A call
	 * with a single String argument binds to the one-argument overload instead of this one.
	 */
	public static boolean isNullOrEmpty(String... str) {
		boolean retVal = false;
		if (str != null) {
			for (String s : str) {
				if (isNullOrEmpty(s)) {
					retVal = true;
					break;
				}
			}
		} else {
			retVal = true;
		}

		return retVal;
	}

	/*
	 * Helper method to validate IP address.
	 * 
	 * @param IP address entered by user.
	 * 
	 * @ return boolean - success/failure based on validation.
	 */
	public static boolean validateIPAddress(String ipAddress) {
		if (isNullOrEmpty(ipAddress)) {
			return true;
		}
		String[] octets = ipAddress.split("\\" + SEP_DOMAIN_NAME);
		if (octets != null && octets.length == 4) {
			for (int i = 0; i < 4; i++) {
				try {
					int octet = Integer.parseInt(octets[i]);
					if (octet < 0 || octet >= 256) {
						return false;
					}

				} catch (NumberFormatException ne) {
					logger.severe("Only numbers are allowed in IP address "
							+ ipAddress, ne);
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * A null array is treated as valid. Otherwise each entry goes through validateIPAddress, so
	 * blank entries pass and the first invalid entry returns false.
	 */
	public static boolean validateIPAddressArray(String[] ipAddresses) {
		if (ipAddresses == null) {
			return true;
		}
		for (int i = 0; i < ipAddresses.length; i++) {
			if (!validateIPAddress(ipAddresses[i])) {
				return false;
			}

		}
		return true;
	}

	/*
	 * Helper method to validate if given string is a non-negative integer.
	 * 
	 * @param str- Given text.
	 * 
	 * @ return boolean - success/failure based on validation.
	 */
	public static boolean isValidInt(String str) {

		// The whole string must consist of ASCII digits because Matcher.matches tests it end to
		// end. "-5", "1.0" and " 7" fail, and "007" passes. Null or blank input returns true. No
		// length limit applies, so a passing value can still overflow Integer.parseInt.
		String intPattern = "[0-9]*";

		if (isNullOrEmpty(str))
			return true;

		Pattern p = Pattern.compile(intPattern);

		Matcher m = p.matcher(str);

		return m.matches();

	}

	/*
	 * Helper method to get the instance of given className.
	 * 
	 * @param className.
	 * 
	 * @param constructorType- The parameter types of the constructor.
	 * 
	 * @param values- The arguments passed to the constructor.
	 * 
	 * @return theObject - The object instance of required class.
	 * 
	 * @Throws Exception.
	 */
	public static Object getTheObject(String className,
			Class[] constructorType, Object[] values) throws Exception {
		// Loads the class by name and calls its public constructor whose parameter types equal
		// constructorType exactly and in order; values must line up with those types. Missing
		// classes, missing constructors and instantiation or invocation failures all leave through
		// the declared Exception.
		Class theClass = Class.forName(className);

		Constructor theConstructor = theClass.getConstructor(constructorType);

		return theConstructor.newInstance(values);
	}

	/*
	 * Helper method to get a Method instance from a className dynamically.
	 * 
	 * @param obj - The instance of the object from which the method has to
	 * be invoked.
	 * 
	 * @param methodName - This contains the methodName which has to be invoked.
	 * 
	 * @param paramTypes - This contains the types of the Method Parameters.
	 * 
	 * @return Method.
	 * 
	 * @Throws SecurityException, NoSuchMethodException.
	 */
	public static Method getTheMethod(Object obj, String methodName,
			Class[] paramTypes) throws SecurityException, NoSuchMethodException {

		// Looks the method up on the runtime class of obj, not a declared type. Inherited public
		// methods are found, non-public ones are not, and the Method is returned without being
		// invoked. A null obj throws NullPointerException at getClass.
		Class fromClass = obj.getClass();
		return fromClass.getMethod(methodName, paramTypes);
	}

	/**
	 * Get Current Calendar object
	 * 
	 * @return current DateTime as Calendar object
	 */
	public static Calendar getCurrentCalendar() {

		// The calendar takes its locale from the current execution context, which affects
		// locale-dependent fields such as the first day of the week. The time zone stays the JVM
		// default, and the time is set to now.
		Date current = new java.util.Date();
		Calendar cal = new GregorianCalendar(EMExecutionContext
				.getExecutionContext().getLocale());
		cal.setTime(current);
		return cal;
	}

	/**
	 *GetCurrent Date object
	 * 
	 * @return current DateTime as Date object
	 */
	public static java.util.Date getCurrentDate() {
		return new java.util.Date();
	}

	/**
	 * Validates the input parameter passed. Currently checks for following
	 * invalid characters.
	 * 
	 * ! @ ^ & ( ) + | ` ~[ { ] } ; ' < > ? # $
	 * 
	 * @param strInput-
	 *            The input string to validate.
	 * @return boolean retVal = true, if 'ok' or no character specified = false,
	 *         if one or more of the invalid characters found
	 */

	@Deprecated
	public static boolean isValidInput(String strInput) {
		// Scans the fixed INVALID_CHARS set and stops at the first hit. Null or empty input
		// returns true. Unlike isNullOrEmpty, a blank string such as "   " is scanned and passes.
		String INVALID_CHARS = "!@^&()+|`~[{]};\'<>?#$";
		boolean isValid = true;

		if (strInput != null && strInput.length() > 0) {
			int strLen = INVALID_CHARS.length();

			for (int i = 0; i < strLen; i++) {
				if (strInput
						.indexOf(INVALID_CHARS.charAt(i)) != -1) {
					isValid = false;
					break;
				}
			}
		}

		return isValid;
	}

	/**
	 * Validates the input passed with the given regular expression.
	 * 
	 * This method replaces any Macro format string in the input string with a
	 * generic Macro name before the validation.
	 * 
	 * @param input -
	 *            The input string to validate.
	 * @param regex -
	 *            The regular expression to follow during validation
	 * @return boolean - false if the input is null or empty.
	 */

	public static boolean isValidInput(String input, String regex) {
		// Blank input returns false here, the opposite of most validators in this class.
		// String.matches is used, so regex must describe the whole string and not just a part of
		// it.
		if (isNullOrEmpty(input)) {
			return false;
		}

		// When the input holds a %name% macro, every macro is replaced by the letters MACRO, so
		// any regex that allows letters accepts a substituted macro. Example: "%ORACLE_BASE%/dbs"
		// is tested as "MACRO/dbs".
		if (input.matches(DATA_PATTERN))
			input = input.replaceAll(MACRO_PATTERN, MACRO);

		return input.matches(regex);
	}

	/**
	 * Method to validate the given path string for any invalid character or
	 * format.
	 * 
	 * Level 1: Only the characters allowed in a path are supported.
	 * 
	 * Level 2: A path containing a Macro Pattern is valid.
	 * 
	 * Level 3: The Path can be one of the following formats: - UNIX/Linux Path
	 * starting with / (only when unix is set) - Windows Path starting with a
	 * drive letter - relative path of alphanumerics, _, -, . and \
	 * 
	 * @param input
	 *            The input string to validate.
	 * @param unix
	 *            whether a path starting with / is allowed.
	 * @return boolean true is path specified is valid, false otherwise.
	 */
	public static boolean isValidPath(String input, boolean unix) {

		// The first call both rejects blank input and checks the character set after macro
		// substitution; the remaining checks run on the original text. Examples: "%HOME%/x" is
		// accepted at the macro check, and "/u01/app" only when unix is set. C:\app passes the
		// drive-letter form. With unix false, "/u01" reaches the last pattern, which has no '/',
		// and is rejected.
		if (!isValidInput(input, PATH_VALID_CHARS)) {
			return false;
		}
		// This test runs on the original input, which still holds the %...% markers, so any path
		// that contains a macro is accepted here.
		if (input.matches(DATA_PATTERN)) {
			return true;
		}
		if (unix && input.matches("^\\/.+")) {
			return true;
		}
		if (input.matches("^[A-Za-z]\\:\\\\.+")) {
			return true;
		}
		// Relative form: only dots, backslashes, letters, digits, '_' and '-'. This pattern would
		// match an empty string, but blank input never gets this far.
		if (input.matches("[\\.\\\\A-Za-z0-9_-]*")) {
			return true;
		}
		return false;
	}

	/**
	 * Shares the first two steps with isValidPath but always accepts a leading '/', so there is no
	 * unix switch. Example: "DATA:DISK1" passes the name:name form. "DATA:" fails that form and
	 * every later one, because ':' is outside the relative-path set and no drive-letter pattern
	 * fits.
	 */
	public static boolean isValidAsmDiskList(String input) {
		// Level 1: No special characters are supported in the path specified
		if (!isValidInput(input, PATH_VALID_CHARS))
			return false;

		// Level 2: Path can be any Macro Pattern
		if (input.matches(DATA_PATTERN))
			return true;

		// Level 3: The Path can be one of the following format:
		// UNIX/Linux Path :
		// - Must start with /
		// ASM Path
		// for e.g., ASM Disk Group : DISK_GROUP1
		// ASM Disk : /dev/sda1 corresponding DISK_GROUP1:ASM1
		// ASM corresponding to dynamic disks : o/.*
		// Windows Path :
		// - Must follow windows drive naming convention.
		if (input.matches("^\\/.+") || input.matches("^[A-Za-z0-9_]+:[A-Za-z0-9_]+")
				|| input.matches("^o\\/.+"))
			return true;
		if (input.matches("^[A-Za-z]\\:\\\\.+"))
			return true;
		if (input.matches("[\\.\\\\A-Za-z0-9_-]*"))
			return true;
		return false;
	}
	
	/**
	 * Returns a ManageableEntity with empty type and name, not null, when no row matches or the
	 * query fails, so callers must check the name. If several rows were returned, the last one
	 * read would win. The statement is created with prepareCall but run as an ordinary query, and
	 * the connection stays open for the caller.
	 */
	public static ManageableEntity getManageableEntity(String tragetGuid, Connection conn) {	    
		ResultSet resultSet = null;
		PreparedStatement pStmt = null;
		String name = "";
		String type = "";
		String GET_TARGET_DETAILS = " SELECT target_name, target_type "
				+ " FROM MGMT$TARGET "
				+ " WHERE target_guid = ? ";
		try {	      
		      pStmt = conn.prepareCall(GET_TARGET_DETAILS);
		      pStmt.clearParameters();
		      pStmt.setString(1, tragetGuid);
		      
		      resultSet = pStmt.executeQuery();
		      
		      while(resultSet.next()) {
		    	  name = resultSet.getString(1);
		    	  type = resultSet.getString(2);
		      }		      
		} catch (SQLException e) {
			logger.severe("Error fetching the target details. " + e.getMessage()
					+ "\n", e);
	      } finally {
		      JDBCUtil.close(pStmt, resultSet);
		      }
		return new ManageableEntity(type, name);
	}

	@Deprecated
	public static boolean isValidPath(String input) {
		return isValidPath(input, true); // For Legacy API support, default call
											// linux root
	}

	
	/**
	 * This helper method will join a list of strings into one string using
	 * the passed delimiter and returns it
	 * 
	 * @param arrList -
	 *            containing the strings to join
	 * @param sDele -
	 *            containing string delimiter
	 * 
	 * @return String, null if the list is null
	 * 
	 */
	public static String implodeList(List<String> arrList, String sDele) {
		// A null list gives null, an empty list gives "", and a null delimiter is treated as "".
		// Null elements add nothing but keep their delimiters: ["a", null, "b"] with "," gives
		// "a,,b". The loop adds the delimiter after every element except the last, which is
		// appended separately.
		String v_sRetVal = (null != arrList) ? "" : null;
		if (arrList != null) {
			int numElems = arrList.size();
			if (numElems > 0) {
				StringBuffer sOneString = new StringBuffer();

				// check for null on delimiter
				if (sDele == null)
					sDele = "";

				for (int i = 0; i < numElems - 1; i++) {
					// check for null before appending string
					if (null != arrList.get(i))
						sOneString.append(arrList.get(i));
					sOneString.append(sDele);
				}

				// check for null before the last element
				if (null != arrList.get(numElems - 1))
					sOneString.append(arrList.get(numElems - 1));

				v_sRetVal = sOneString.toString();
			}

		}
		return v_sRetVal;
	}

	/**
	 * This helper method will explode a string object into a list of strings
	 * using the passed delimiter and returns the list
	 * 
	 * @param str -
	 *            containing string command
	 * @param sDele -
	 *            containing string delimiter
	 * 
	 * @return List<String>
	 * 
	 */
	public static List<String> explodeString(String str, String sDele) {

		return explodeString(str, sDele, false);
	}


  /**
   * A null or empty delimiter becomes a single space, and a null str is treated as empty. Each
   * piece up to the next delimiter is trimmed, and blank pieces are kept only when ignoreWS is
   * false. With ",", "a, ,b" gives [a, "", b], or [a, b] with ignoreWS. A trailing delimiter
   * leaves an empty remainder that ends the loop, so "a," gives [a], while ",a" starts with an
   * empty piece.
   */
  public static List<String> explodeString(
      String str,
      String sDele,
      boolean ignoreWS)
  {
    String v_sDelim = (sDele == null || sDele.equals(""))
        ? " " : sDele;
    int v_iDelimLen = v_sDelim.length();
    List<String> v = new ArrayList<String>();
    int index = -1;

    String v_str = (null != str) ? str : "";

    while (0 < v_str.length())
    {
      index = v_str.indexOf(v_sDelim, 0);
      String sOne = (-1 == index) ? v_str : v_str
          .substring(0, index);
      sOne = sOne.trim();
      if (isNullOrEmpty(sOne))
      {
        if (!ignoreWS)
          v.add(sOne);
      } else
        v.add(sOne);
      v_str = (-1 == index) ? ""
          : v_str.substring(index + v_iDelimLen);
    }
    return v;
  }

  /**
   * Copies the elements in order into a new String array of the same size. Vector.copyInto throws
   * ArrayStoreException for an element that is not a String, and a null vector throws
   * NullPointerException.
   */
  public static String[] vect2sarr(Vector vect)
  {
    int numElems = vect.size();
    String[] sarr = new String[numElems];
    vect.copyInto(sarr);
    return sarr;
  }

  /**
   * Returns the original string, untrimmed, when it has any non-whitespace character, so " a "
   * stays " a ". Null and whitespace-only strings become "".
   */
  public static String NVL(String str)
  {
    if (str != null && str.trim().length() != 0)
      return str;
    return "";
  }

  /**
   * Makes sure a non-empty path ends in '/': "/u01/app" becomes "/u01/app/", and "/u01/app/" is
   * returned unchanged. Null or "" gives "". Only '/' is checked, so a path ending in a backslash
   * still gets '/' appended.
   */
  public static String getDirectoryPath(String strPath)
  {
    String urn = "";
    if (strPath != null && strPath.length() > 0)
    {
      /*--add a separator char to the directory path, if not
      already there*/
      if (strPath.charAt(strPath.length() - 1) == '/')
        urn = strPath;
      else
        urn = strPath + "/";
      return urn;
    }
    return urn;
  }

  public static String getHostNameSansDomain(String hostNameWithDomain)
  {
    String hostNameSansDomain = null;
    if (hostNameWithDomain != null
        && hostNameWithDomain.indexOf(".") != -1)
    {
      hostNameSansDomain = hostNameWithDomain.substring(0,
          hostNameWithDomain.indexOf("."));
    }
    else
    {
      hostNameSansDomain = hostNameWithDomain;
    }
    return hostNameSansDomain;
  }

  /**
   * Builds a new list and drops null entries, so the result can be shorter than the input. A null
   * or empty input gives an empty list.
   */
  public static List<String> getHostNameSansDomain(
      List<String> hostNameWithDomainList)
  {
    List<String> hostNameSansDomainList = new ArrayList<String>();
    if (hostNameWithDomainList != null
        && hostNameWithDomainList.size() > 0)
    {
      for (Iterator<String> ite = hostNameWithDomainList
          .iterator(); ite.hasNext();)
      {
        String hostWithDomain = ite.next();

        if (hostWithDomain != null)
        {
          hostNameSansDomainList
              .add(getHostNameSansDomain(hostWithDomain));
        }
      }
    }
    return hostNameSansDomainList;
  }

  /**
   * existNodes is copied as is, duplicates included, and must not be null. A new node is appended
   * only if equals finds no match in the list so far. Domain stripping comes after this
   * de-duplication. Example: existing [a.x] and new [a.x, a.y] with isShortNames give "a,a".
   */
  public static String getCommaSeperatedListStr(
      List<String> existNodes,
      List<String> newNodes,
      boolean isShortNames)
  {
    String retStr = null;
    List<String> retList = new ArrayList<String>();
    retList.addAll(existNodes);
    if (newNodes != null && !newNodes.isEmpty())
    {
      for (Iterator<String> ite = newNodes.iterator(); ite
          .hasNext();)
      {
        String str = ite.next();
        if (!retList.contains(str))
        {
          retList.add(str);
        }
      }
    }
    if (isShortNames)
    {
      retList = getHostNameSansDomain(retList);
    }
    retStr = implodeList(retList, ",");
    return retStr;
  }

  /**
   * Joins a copy of existNodes with commas and applies no filtering. A null list throws
   * NullPointerException in addAll.
   */
  public static String getCommaSeperatedIPListStr(
      List<String> existNodes)
  {
    String retStr = null;

    List<String> retList = new ArrayList<String>();
    retList.addAll(existNodes);
    retStr = implodeList(retList, ",");
    return retStr;
  }

  /**
   * Same merge as getCommaSeperatedListStr without domain stripping: new entries not yet in the
   * list are appended in order, so [h1] plus [h1, h2] gives "h1,h2".
   */
  public static String getCommaSeperatedIPListStr(
      List<String> existNodes,
      List<String> newNodes)
  {
    String retStr = null;
    List<String> retList = new ArrayList<String>();
    retList.addAll(existNodes);
    if (newNodes != null && !newNodes.isEmpty())
    {
      for (Iterator<String> ite = newNodes.iterator(); ite
          .hasNext();)
      {
        String str = ite.next();
        if (!retList.contains(str))
        {
          retList.add(str);
        }
      }
    }

    retStr = implodeList(retList, ",");
    return retStr;
  }

  /**
   * Null arguments are skipped, and the comma goes in only when something comes before str2.
   * ("a","b") gives "a,b"; (null,"b") and ("","b") give "b"; ("a",null) gives "a".
   */
  public static String joinCommaSeperatedStrings(String str1, String str2)
  {
    String ret = "";

    if (str1 != null)
    {
      ret += str1;
    }

    if (str2 != null)
    {
      ret = ret.equals("") ? ret : ret + ",";
      ret += str2;
    }

    return ret;
  }

  /**
   * Works on a copy, so the caller's list is not changed. A null list throws NullPointerException
   * in addAll.
   */
  public static String getCommaSeperatedListStr(
      List<String> list,
      boolean isShortNames)
  {
    String retStr = null;
    List<String> thisList = new ArrayList<String>();
    thisList.addAll(list);
    if (isShortNames)
    {
      thisList = getHostNameSansDomain(thisList);
    }
    retStr = implodeList(thisList, ",");
    return retStr;
  }

  /**
   * Returns the first index whose entry equals hostName exactly, with case and domain included, or
   * -1 when none does. A null entry ahead of the match throws NullPointerException.
   */
  public static int getHostPositionInList(
      List<String> nodeList,
      String hostName)
  {
    for (int i = 0; i < nodeList.size(); i++)
    {
      String value = nodeList.get(i);
      if (value.equals(hostName))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Parses as long, so values beyond the int range are compared correctly and do not wrap.
   * Anything Long.parseLong rejects returns false: null, blanks, decimals, values beyond long.
   * Both bounds are inclusive: ("255", 0, 255) is true and ("256", 0, 255) is false.
   */
  public static boolean isValidNumber(
      String number,
      int min,
      int max)
  {
    long num = 0;
    try
    {
      num = Long.parseLong(number);
    } catch (Exception e)
    {
      return false;
    }

    if (num >= min && num <= max)
    {
      return true;
    }
    return false;
  }

  /**
   * Builds prefix_user, trimmed to at most 44 characters by getNameWithoutTimestamp, then adds "_"
   * and the current time as MM_dd_yyyy_HH_mm_ss with the English AM/PM marker. A null prefix
   * becomes "", so the name then starts with "_".
   */
  public static String getDefaultInstanceName(String prefix)
  {
    if (null == prefix)
    {
      prefix = "";
    }
    String pattern = "MM_dd_yyyy_HH_mm_ss_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern,
        Locale.ENGLISH);
    String defaultInstanceName = DbProvCommonUtil
        .getNameWithoutTimestamp(
            prefix,
            EMExecutionContext.getExecutionContext()
                .getEMUser());
    return defaultInstanceName + "_"
        + format.format(new Date()).toString();
  }

  /**
   * Same scheme as getDefaultInstanceName, but the pattern yy_MM_dd_HH_mmssSSS has a two-digit
   * year and milliseconds, so two calls in the same second still produce different names.
   */
  public static String getDefaultInstanceNameWithSeconds(String prefix)
  {
    if (null == prefix)
    {
      prefix = "";
    }
    String pattern = "yy_MM_dd_HH_mmssSSS";
    SimpleDateFormat format = new SimpleDateFormat(pattern,
        Locale.ENGLISH);
    String defaultInstanceName = DbProvCommonUtil
        .getNameWithoutTimestamp(
            prefix,
            EMExecutionContext.getExecutionContext()
                .getEMUser());
    return defaultInstanceName + "_"
        + format.format(new Date()).toString();
  }

  /**
   * Unlike the other name builders, the prefix comes from the data content mode through
   * getPrefixForDataComponent and the user name is left out. An empty or unknown mode gives a name
   * starting with "_".
   */
  public static String getDefaultInstanceWithTimestamp(String dataContentMode)
  {
    if (null == dataContentMode)
    {
      dataContentMode = "";
    }

    String prefix = getPrefixForDataComponent(dataContentMode);
    String pattern = "MM_dd_yyyy_HH_mm_ss_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern,
        Locale.ENGLISH);
    return prefix + "_" + format.format(new Date()).toString();
  }

  /**
   * Internal codes are matched case-sensitively and display labels ignoring case.
   * THIN_PROVISIONING, CONT_SYNC and "Database Snapshot" give Snapshot. RMAN and "RMAN Backup"
   * give "RMAN Backup", and DNFS and "RMAN Database Image Backup" give "RMAN Image". EXPORT,
   * "Schema Objects" and "Schema Definitions" give Export; DBCA_TEMPLATE and "Database Template"
   * give "DBCA Template". Anything else gives "".
   */
  private static String getPrefixForDataComponent(String dataContentMode)
  {
    if (isNullOrEmpty(dataContentMode))
    {
      return "";
    }
    else if (dataContentMode
        .equals("THIN_PROVISIONING")
        || dataContentMode
            .equalsIgnoreCase("Database Snapshot")
        || dataContentMode.equals("CONT_SYNC"))
    {
      return "Snapshot";
    }
    else if (dataContentMode
        .equals("RMAN")
        || dataContentMode
            .equalsIgnoreCase("RMAN Backup"))
    {
      return "RMAN Backup";
    }
    else if (dataContentMode.equals("DNFS")
        || dataContentMode
            .equalsIgnoreCase("RMAN Database Image Backup"))
    {
      return "RMAN Image";
    }
    else if (dataContentMode
        .equals("EXPORT")
        || dataContentMode
            .equalsIgnoreCase("Schema Objects")
        || dataContentMode
            .equalsIgnoreCase("Schema Definitions"))
    {
      return "Export";
    }
    else if (dataContentMode
        .equals("DBCA_TEMPLATE")
        || dataContentMode
            .equalsIgnoreCase("Database Template"))
    {
      return "DBCA Template";
    }
    else
    {
      return "";
    }
  }

  /**
   * The pattern MMM-dd-yyyy hh-mmaaa uses a twelve-hour clock, an English month abbreviation and a
   * space, unlike the underscore-only instance names.
   */
  public static String getDefaultConfigurationName(String prefix)
  {
    if (null == prefix)
    {
      prefix = "";
    }
    String pattern = "MMM-dd-yyyy hh-mmaaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern,
        Locale.ENGLISH);
    String defaultConfigurationName = DbProvCommonUtil
        .getNameWithoutTimestamp(
            prefix,
            EMExecutionContext.getExecutionContext()
                .getEMUser());
    return defaultConfigurationName + "_"
        + format.format(new Date()).toString();
  }

  /*
   * For use cases in getDefaultInstance/ConfigName. Returns
   * prefix_username
   * which has to be appended by a timestamp. If its more than 44
   * characters,
   * trim them.
   */
  private static String getNameWithoutTimestamp(
      String prefix,
      String emUser)
  {
    // Keeps prefix_user within 44 characters. Because 33 + 1 + 10 is 44, any overflow means the
    // prefix is over 33 or the user over 10. When both are too long, each is cut to that share;
    // otherwise only the longer part gives up the excess diff. Example: a 40-character prefix and
    // an 8-character user make 49 characters, so diff is 5. The prefix is cut to 35 and the result
    // is exactly 44.
    String defaultNameWithoutTimestamp = prefix + "_" + emUser;
    if (defaultNameWithoutTimestamp.length() > 44)
    {
      int diff = defaultNameWithoutTimestamp.length() - 44;
      if (prefix.length() > 33 && emUser.length() > 10)
      {
        defaultNameWithoutTimestamp = prefix
            .substring(0, 33) + "_"
            + emUser.substring(0, 10);
      }
      else if (prefix.length() > 33)
      {
        int max_possible_length = prefix.length() - diff;
        defaultNameWithoutTimestamp = prefix
            .substring(0,
                max_possible_length) + "_"
            + emUser;
      }
      else if (emUser.length() > 10)
      {
        int max_possible_length = emUser.length() - diff;
        defaultNameWithoutTimestamp = prefix + "_"
            + emUser.substring(0,
                max_possible_length);
      }
    }
    return defaultNameWithoutTimestamp;
  }

  /**
   * Sets a provisioning context built from the given connection and the current user before
   * calling the component manager, and leaves it in place afterwards. Returns null when the
   * manager or the path is unknown; a ComponentException is logged and also gives null.
   */
  public static URN getURNForCompPath(Connection conn, String compPath)
  {
    try
    {
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
          conn, EMExecutionContext.getExecutionContext()
              .getEMUser()));
      ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();
      if (null == compMgr)
        return null;
      URN compURN = compMgr.getURNForInternalPath(compPath);
      if (null == compURN)
        return null;
      return compURN;
    } catch (ComponentException e)
    {
      logger.severe(
          "Error during retrieving of URN for comp path ", e);
      return null;
    }
  }

  /**
   * Resolves the internal path to a component and compares its subtype with the one named by
   * subTypeKey. A missing manager, URN or component leaves false. An unknown subTypeKey makes
   * getSubtypeFromInternalName throw ComponentException, which is logged and also gives false.
   */
  public static boolean isCompOfGivenSubType(
      Connection conn,
      String compPath,
      String subTypeKey)
  {
    boolean isGoldImage = false;
    try
    {

      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
          conn, EMExecutionContext.getExecutionContext()
              .getEMUser()));
      ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();
      if (null != compMgr)
      {
        URN compURN = compMgr.getURNForInternalPath(compPath);
        if (null != compURN)
        {
          Component component = compMgr.getComponent(compURN);
          if (null != component)
          {
            isGoldImage = component
                .getSubtype()
                .equals(ComponentType.COMPONENT
                    .getSubtypeFromInternalName(subTypeKey));
            logger.info(
                "Does Component path " + compPath
                    + " belongs to subtype " + subTypeKey
                    + " ? " + isGoldImage,
                new Object[0]);
          }
        }
      }
    } catch (ComponentException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    }
    return isGoldImage;
  }

  /**
   * Same context setup and path resolution as isCompOfGivenSubType, then reads the named
   * configuration property as a string. Null comes back when any step finds nothing; component and
   * property errors are logged, not thrown.
   */
  public static String getConfigPropertyFromComponent(
      Connection conn,
      String compPath,
      String configPropertyName)
  {
    String configPropertyValue = null;
    try
    {
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
          conn, EMExecutionContext.getExecutionContext()
              .getEMUser()));
      ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();
      if (null != compMgr)
      {
        URN compURN = compMgr.getURNForInternalPath(compPath);
        if (null != compURN)
        {
          Component component = compMgr.getComponent(compURN);
          if (null != component)
          {
            PropertyGetter pg = component
                .getConfigurationProperties();
            if (pg != null)
            {
              configPropertyValue = pg
                  .getAsString(configPropertyName);
              logger.info("The Config property "
                  + configPropertyName + "for the component "
                  + component + " is "
                  + configPropertyValue, new Object[0]);
            }
          }
        }
      }
    } catch (ComponentException e)
    {
      logger.severe(
          "Error during getting the config property of a component ",
          e);
    } catch (PropertyException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    }
    return configPropertyValue;
  }

  /**
   * Works on a component that is already loaded, so no provisioning context is set here and the
   * caller's context applies.
   */
  public static String getConfigPropertyFromComponent(
      Component component,
      String configPropertyName)
  {
    String configPropertyValue = null;
    try
    {

      if (null != component)
      {
        PropertyGetter pg = component.getConfigurationProperties();
        if (pg != null)
        {
          configPropertyValue = pg
              .getAsString(configPropertyName);
          logger.info("The Config property "
              + configPropertyName + "for the component "
              + component + " is " + configPropertyValue,
              new Object[0]);
        }
      }

    } catch (ComponentException e)
    {
      logger.severe(
          "Error during getting the config property of a component ",
          e);
    } catch (PropertyException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    }
    return configPropertyValue;
  }

  /**
   * The value is the initial value of the property's type in the component's entity dictionary,
   * cast to String. A non-String initial value would throw ClassCastException, which none of the
   * catch blocks handle. An absent property, or one with no initial value, gives null.
   */
  public static String getEntityPropertyFromComponent(
      Connection conn,
      String compPath,
      String entityPropertyName)
  {
    String entityPropertyValue = null;
    try
    {
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
          conn, EMExecutionContext.getExecutionContext()
              .getEMUser()));
      ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();
      if (null != compMgr)
      {
        URN compURN = compMgr.getURNForInternalPath(compPath);
        if (null != compURN)
        {
          Component component = compMgr.getComponent(compURN);
          if (null != component)
          {
            /*-----Get Component properties------*/
            EntityPropertyDictionary epd = component
                .getEntityPropertyDictionary();
            if (null != epd && null != epd
                && null != epd.getType(entityPropertyName))
            {
              EntityPropertyType ept = epd
                  .getType(entityPropertyName);
              if (null != ept
                  && null != ept.getInitialValue())
              {
                entityPropertyValue = (String) ept
                    .getInitialValue();
                logger.info(
                    "The entity " + entityPropertyName
                        + " value for the selected component "
                        + component + " is "
                        + entityPropertyValue,
                    new Object[0]);
              }
            }
          }
        }
      }
    } catch (ComponentException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    } catch (PropertyException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    }
    return entityPropertyValue;
  }

  /**
   * Twin of the path-based version for a component that is already loaded: same String cast and
   * null rules, and no context setup.
   */
  public static String getEntityPropertyFromComponent(
      Component component,
      String entityPropertyName)
  {
    String entityPropertyValue = null;
    try
    {
      if (null != component)
      {
        /*-----Get Component properties------*/
        EntityPropertyDictionary epd = component
            .getEntityPropertyDictionary();
        if (null != epd && null != epd
            && null != epd.getType(entityPropertyName))
        {
          EntityPropertyType ept = epd
              .getType(entityPropertyName);
          if (null != ept && null != ept.getInitialValue())
          {
            entityPropertyValue = (String) ept
                .getInitialValue();
            logger.info(
                "The entity " + entityPropertyName
                    + " value for the selected component "
                    + component + " is "
                    + entityPropertyValue,
                new Object[0]);
          }
        }
      }
    } catch (ComponentException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    } catch (PropertyException e)
    {
      logger.severe(
          "Error during getting the entity property of a component ",
          e);
    }
    return entityPropertyValue;
  }

  /**
   * Returns true only when a storage manager exists and reports writable storage configured. Every
   * exception is logged and turned into false, so callers cannot tell a failure from a library
   * that is not set up.
   */
  public static boolean isSwlibSetup(Connection conn)
  {
    boolean retVal = false;
    try
    {
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
          conn, EMExecutionContext.getExecutionContext()
              .getEMUser()));
      StorageManagerFactory smf = StorageManagerFactory
          .getInstance();
      StorageManager sm = smf.getStorageManager();
      if (sm != null && sm.isWriteableStorageConfigured())
      {
        retVal = true;
      }
    } catch (StorageException se)
    {
      logger.severe(
          "Error during checking of Software library setup status",
          se);
    } catch (Exception e)
    {
      logger.severe(
          "Error during checking of Software library setup status",
          e);
    }
    logger.info("Software library is set up ? " + retVal, new Object[0]);
    return retVal;
  }

  /**
   * Logs exit code, output and failure flag of the credential test. A null result, from a null
   * reference or an unsupported target type, is returned without logging.
   */
  public static EMTestResult validateTargetCredential(
      String targetName,
      String targetType,
      EMCredentialReference emCred) throws EMCredentialException
  {
    EMTestResult result = validateCredential(targetName,
        targetType, emCred);
    if (result != null)
    {
      logger.info("Exit code : " + result.getExitCode()
          + " Output :" + result.getOutput()
          + " Failure status :" + result.isTestFailed(), new Object[0]);
    }
    return result;
  }

  /**
   * Chooses the tester by target type. host runs a basic host test whose command is perl -e exit
   * 0, and oracle_database and rac_database run a basic database test. Any other type, or a null
   * reference, returns null without testing. targetType must not be null once a reference is
   * given, because equals is called on it.
   */
  private static EMTestResult validateCredential(
      String tgtName,
      String targetType,
      EMCredentialReference credReference)
      throws EMCredentialException
  {
    EMTestResult result = null;
    TestHostCredential hostCreds = new TestHostCredential();
    TestDBCredentialHandler dbCred = new TestDBCredentialHandler();
    if (credReference == null)
    {
      return result;
    }
    if (targetType.equals("host"))
    {
      TestHostCredsContext testCtxt = new TestHostCredsContext(
          "basic", "perl -e exit 0");
      result = hostCreds.testCredential(tgtName, "host",
          credReference.getCredential(), testCtxt);
    } else if (targetType.equals("oracle_database"))
    {
      TestDBCredsContext testContext = new TestDBCredsContext(
          "basic");
      result = dbCred.testCredential(tgtName,
          "oracle_database", credReference.getCredential(),
          testContext);
    } else if (targetType.equals("rac_database"))
    {
      TestDBCredsContext testContext = new TestDBCredsContext(
          "basic");
      result = dbCred.testCredential(tgtName, "rac_database",
          credReference.getCredential(), testContext);
    }
    return result;
  }

  /**
   * The context is set outside the try, so an exception from it is not caught here. Components of
   * subtype SUB_OracleDB or SUB_OracleCRS are read as gold images through the products
   * configuration property; every other subtype reads the PRODUCT_VERSION entity property. Both
   * helpers resolve the component from compPath again.
   */
  public static String getProductVersion(
      Connection conn,
      String compPath)
  {
    String sProductVersion = null;
    ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
        conn, EMExecutionContext.getExecutionContext()
            .getEMUser()));
    try
    {
      ComponentManager compMgr = ComponentManagerFactory
          .getInstance().getComponentManager();
      if (null != compMgr)
      {
        URN urn = compMgr.getURNForInternalPath(compPath);
        if (null != urn)
        {
          boolean isGoldImage = false;
          Component comp = compMgr.getComponent(urn);
          if (null != comp)
          {
            logger.info(
                "Component subtype : " + comp.getSubtype(),
                new Object[0]);
            if (comp.getSubtype()
                .equals(ComponentType.COMPONENT
                    .getSubtypeFromInternalName(
                        "SUB_OracleDB"))
                || comp.getSubtype()
                    .equals(ComponentType.COMPONENT
                        .getSubtypeFromInternalName(
                            "SUB_OracleCRS")))
            {
              isGoldImage = true;
            }
            if (isGoldImage)
            {
              sProductVersion = DbProvCommonUtil
                  .getComponentVersionFromGoldImage(
                      conn, compPath);
            } else
            {
              sProductVersion = DbProvCommonUtil
                  .getComponentVersionFromGenericComponent(
                      conn, compPath);
            }
          }
        }
      }

    } catch (ComponentException e)
    {
      logger.severe(
          "Error during retrieving the version of the product",
          e);
    }
    return sProductVersion;
  }

  /**
   * Same subtype switch as the path overload, applied to a component that is already loaded and
   * without context setup. A null component gives null.
   */
  public static String getProductVersion(Component comp)
  {
    String sProductVersion = null;
    try
    {
      boolean isGoldImage = false;
      if (null != comp)
      {
        logger.info(
            "Component subtype : " + comp.getSubtype(),
            new Object[0]);
        if (comp.getSubtype()
            .equals(ComponentType.COMPONENT
                .getSubtypeFromInternalName(
                    "SUB_OracleDB"))
            || comp.getSubtype()
                .equals(ComponentType.COMPONENT
                    .getSubtypeFromInternalName(
                        "SUB_OracleCRS")))
        {
          isGoldImage = true;
        }
        if (isGoldImage)
        {
          sProductVersion = DbProvCommonUtil
              .getComponentVersionFromGoldImage(comp);
        } else
        {
          sProductVersion = DbProvCommonUtil
              .getComponentVersionFromGenericComponent(
                  comp);
        }
      }

    } catch (ComponentException e)
    {
      logger.severe(
          "Error during retrieving the version of the product",
          e);
    }
    return sProductVersion;
  }

	/**
	 * To get component version for gold-image component.
	 * 
	 * @param conn  Repository connection 
	 * @param compPath component path
	 * @return version
	 */
	  public static String getComponentVersionFromGoldImage(Connection conn, String compPath){
		  // Reads the products configuration property and passes it to
		  // CloneOhCompHelper.getProductTypeAndVersion, taking element 1 of the returned array as
		  // the version. Null comes back when the path, the property or the parsed array is null.
		  // An array with fewer than two elements throws ArrayIndexOutOfBoundsException.
		  String sProdVersion = null;
		  
		  if (null != compPath){
			  
			  String sprodConfigProp = getConfigPropertyFromComponent(conn, compPath, "products");

			  if (null != sprodConfigProp){
				  // Commas are turned into spaces before parsing, so the helper receives a
				  // space-separated list.
				  sprodConfigProp = sprodConfigProp.replace(",", " ");
				  String[] props = CloneOhCompHelper.getProductTypeAndVersion(sprodConfigProp); 
				  if (null != props) {
					  sProdVersion = props[1];
				  }
			  }
		  }
		  
		  return sProdVersion;
	  }

	/**
	 * To get component version for gold-image component.
	 * 
	 * @param component gold-image component
	 * @return version
	 */
	  public static String getComponentVersionFromGoldImage(Component  component){
		  // Same parsing as the path overload, starting from a component that is already loaded.
		  String sProdVersion = null;		  
		  if (null != component){	  
			  String sprodConfigProp = getConfigPropertyFromComponent(component, "products");
			  if (null != sprodConfigProp){
				  sprodConfigProp = sprodConfigProp.replace(",", " ");
				  String[] props = CloneOhCompHelper.getProductTypeAndVersion(sprodConfigProp);
				  if (null != props) {
					  sProdVersion = props[1]; 
				   }
			  }
		  }
		  
		  return sProdVersion;
	  }

	/**
	   * Gets the internal name of the component subtype.
	   * @param profileUrn
	   * @return    Component subtype internal name
	   */
	  public static String getCompInternalName(String profileUrn){
	    // Sets no provisioning context and relies on one installed earlier by the caller. The URN
	    // string is parsed with URN.fromString; a malformed string is logged and gives null, as do
	    // a missing manager or component.
	    try {
	      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
	      if (null == compMgr) {
	        return null;
	        }
	      Component comp = compMgr.getComponent(URN.fromString(profileUrn));
	      if (null == comp){
	        return null;
	        }
	      return comp.getSubtype().getInternalName();
	      }
	    catch (ComponentException e) {
	      logger.severe("Error during retrieving of URN for comp path ", e);
	      return null;
	    } catch (UrnException e) {
	      logger.severe("Error during retrieving of URN for comp path" , e);
	      return null;
	    }
	  }

	/**
	   * Gets Component Entity Property.
	   * @param profileUrn
	   * @param propertyName
	   * @return    Property value
	   */
	  public static String getComponentEntityProperty(String profileUrn, String propertyName){
	    // Resolves the URN the same way as getCompInternalName, then reads the initial value of
	    // the entity property through getEntityPropertyFromComponent.
	    try {
	      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
	      if (null == compMgr) {
	        return null;
	        }
	      Component comp = compMgr.getComponent(URN.fromString(profileUrn));
	      if (null == comp){
	        return null;
	        }
	      return getEntityPropertyFromComponent(comp, propertyName);
	      }
	    catch (ComponentException e) {
	      logger.severe("Error during retrieving of URN for comp path ", e);
	      return null;
	    } catch (UrnException e) {
	      logger.severe("Error during retrieving of URN for comp path" , e);
	      return null;
	    }
	  }

	/**
	   * To get the name of a Platform using platform id 
	 * @param conn The repository connection
	 * @param id platform id
	 * @return Platform name
	 */
	  public static String getPlatformByID(Connection conn, String id) {
		    // Every failure gives "UNKNOWN": a blank id, no matching row, a blank platform name or
		    // an SQLException. Only the first row is read. Statement and result set are closed,
		    // and the connection stays open.
		    String answ = "";
		    if (isNullOrEmpty(id)) {
		       return "UNKNOWN";
		    }
		    String qryStr = "select platform_name as PLATFORM_NAME from mgmt$aru_platforms where "
		        + "platform_id =? ";
		    PreparedStatement pStmt = null;
		    ResultSet rs = null;
		    try {
		      pStmt = conn.prepareStatement(qryStr);
		      pStmt.clearParameters();
		      pStmt.setString(1, id);
		      rs = pStmt.executeQuery();
		      if (rs.next()) {
		         answ = rs.getString("PLATFORM_NAME");    
		         if (isNullOrEmpty(answ)) {
		             answ = "UNKNOWN";
		          }
		       } else {
		         answ = "UNKNOWN" ;
		        }
		      }
		    catch (SQLException ex) {
		      answ = "UNKNOWN";
		    	logger.severe("\n\n Failed to get the Plafrom Name by platform id: " 
		             + id, ex);
		    }
		    finally {
		      JDBCUtil.close(pStmt, rs);
		    }
		    return answ;
		  }

	/**
	  * Returns the attachment xml file as string
	  *
	  * @param urn  Componet urn
	  * @return Attachment xml file
	  */
	  public static String getXMLSWLIBAttachment(String urn) {
	    // Sets no provisioning context. The scan stops at the first attachment whose file name
	    // ends in .xml, and an empty attachment list returns null. The content is decoded as UTF-8
	    // and read line by line. readLine drops line terminators, so the returned text has all
	    // lines joined with no newlines. Any exception, including one from a null component, is
	    // logged and gives null.
	    StringBuffer buf = new StringBuffer();

	    try
	    {
	      Attachment attach = null;
	      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
	      Component component = cmgr.getComponent(URN.fromString(urn));

	      Iterator<Attachment> attachIter = component.getAttachments().iterator();
	      while (attachIter.hasNext()) {
	        attach = (Attachment) attachIter.next();
	        if (attach.getFileName().endsWith(".xml")) {
	          break;
	        }
	      }

	      InputStream inputStream = null;
	      if (attach != null) {
	        inputStream = attach.getInputStream();
	      }
	      else {
	        return null;
	      }

          InputStreamReader inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
	      buf = new StringBuffer();
	      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	      try {

	      String str = null;
	      while ((str = bufferedReader.readLine()) != null) {
	        buf.append(str);
	      }
	      } finally {
	        bufferedReader.close();
	      }

	    }
	    catch (Exception e)
	    {
	       logger.severe("error while getting attachment", e);
	      return null;
	    }
	    return buf.toString();
	  }

	/**
	* Returns the fileset of given component
	 * @param urn
	 * @return
	 */
	public static FileSet getFileSet(String urn) {
	    // Any failure, including a URN that resolves to no component, is caught, logged and turned
	    // into null.
	    try
	    {
	      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
	      Component component = cmgr.getComponent(URN.fromString(urn));
	      return component.getFileSet();
	    }
	    catch (Exception e)
	    {
	       logger.severe("error while getting attachment", e);
	       return null;
	     }
	  }

	/**
	* To get component version for generic component.
	 * 
	 * @param conn  Repository connection 
	 * @param compPath component path
	 * @return version
	 */
	  public static String getComponentVersionFromGenericComponent(Connection conn, String compPath){
		  // Reads the PRODUCT_VERSION entity property through the path-based
		  // getEntityPropertyFromComponent, which sets its own provisioning context.
		  String sProdVersion = null;

		  if (null != compPath){
			 sProdVersion = getEntityPropertyFromComponent(conn, compPath, "PRODUCT_VERSION");
		   }

		   return sProdVersion;
		  }

	/**
	 * To get component version for generic component.
	 * 
	 * @param comp generic component
	 * @return version
	 */
	  public static String getComponentVersionFromGenericComponent(Component comp){
		  String sProdVersion = null;		  
		  if (null != comp){
			  sProdVersion = getEntityPropertyFromComponent(comp, "PRODUCT_VERSION");
		  }
		  return sProdVersion;
	  }

	/**
	   * To get compliance standard name from the compliance standard guid
	   * @param csGuid
	 * @param conn 
	   * @return
	   */
	  public static String getCSNameFromCSGUID(Connection conn, String csGuid) {

	    // If several rows matched, the last CS_NAME read would win. No match, or an SQLException,
	    // gives "".
	    String answ = "";
	    String qryStr = "SELECT CS_NAME, CS_GUID FROM MGMT$CS_CONFIG_STANDARDS WHERE CS_GUID = hextoraw(?)";
	    PreparedStatement pStmt = null;
	    ResultSet rs = null;
	    try {

	      pStmt = conn.prepareStatement(qryStr);
	      pStmt.clearParameters();
	      pStmt.setString(1, csGuid);
	      rs = pStmt.executeQuery();
	      while (rs.next()) {
	        answ = rs.getString("CS_NAME");
	      }

	    } catch (SQLException ex) {
	      answ = "";
	      logger.severe("\n\n Failed to get the Compliance Standard Name from CS GUID: " 
	          + csGuid, ex);
	    }
	    finally {
	      JDBCUtil.close(pStmt, rs);
	    }
	    return answ;
	  }

	/**
	   * Gets compliance standards
	 * @param conn
	   * @return
	   */
	  public static List<String> getComplianceStandardGuids(Connection conn) {

	    // A failed query is logged and leaves the list empty before the fixed entry is appended,
	    // so every returned list has at least one element.
	    List<String> csGuidList = new ArrayList<String>();
	    String query = "select  CS_GUID  as CS_GUID from MGMT$CS_CONFIG_STANDARDS ";
	    PreparedStatement pStmt = null;
	    ResultSet rs = null;
	    try {

	      pStmt = conn.prepareStatement(query);
	      pStmt.clearParameters();

	      rs = pStmt.executeQuery();
	      while (rs.next()) {
	        csGuidList.add(rs.getString("CS_GUID"));
	      }
	    } catch (SQLException e) {
	      logger.severe("Error during the fetching of Compliance Standards", e);
	    }
	    finally {
	      JDBCUtil.close(pStmt, rs);
	    }

	    // Always include the cs_guid "0"
	    csGuidList.add("0");
	    return csGuidList;
	  }

	/**
	* To get component platform for a install media component.
	 * 
	 * @param conn  Repository connection 
	 * @param compPath component path
	 * @return platform
	 */
	  public static String getComponentPlatformFromInstallMediaComponent(Connection conn, String compPath){
		  // Reads the PLATFORM entity property of the installation media component found at
		  // compPath; a null path gives null.
		  String sProdVersion = null;
		  
		  if (null != compPath){	
			  sProdVersion = getEntityPropertyFromComponent(conn, compPath, "PLATFORM");
		  }
		  
		  return sProdVersion;
	  }

	/**
	 * To get component platform for a Gold Image component.
	 * 
	 * @param conn  Repository connection 
	 * @param compPath component path
	 * @return platform
	 */
	  public static String getComponentPlatformFromGoldImageComponent(Connection conn, String compPath){
		  // Gold images keep their platform in the aruid configuration property rather than in the
		  // PLATFORM entity property that installation media use.
		  String platform = null;
		  
		  if (null != compPath){	
			  platform = getConfigPropertyFromComponent(conn, compPath, "aruid");
		  }
		  
		  return platform;
	  }

	/**
	* Method to check that the gold image version is not older than the database version
	 * @param dbVersion Database version
	 * @param giVersion Gold image version
	 * @return boolean
	 */
	public static boolean isValidVersion(String dbVersion, String giVersion){
		
		// Returns true when OiiiVersion judges the gold image version equal to or later than the
		// database version, and false when the database version is later. Blank input on either
		// side returns false.
		if (isNullOrEmpty(dbVersion) || isNullOrEmpty(giVersion)) {
			return false;
		}
		
		OiiiVersion dbVers = new OiiiVersion(dbVersion); 
		OiiiVersion giVers = new OiiiVersion(giVersion); 
		
		if (dbVers.laterThan(giVers)) {
			return false;
		} else if (giVers.laterThan(dbVers) || giVers.equals(dbVers)) {
			return true;
		}
		
		return false;
	}

	/**
	 * Compare two oracle version.
	 * @param firstVersion
	 * @param secondVersion
	 * @return 1 if the first version is greater than or equal to the second one; -1 if not; -2 if both are empty
	 */
	public static int compareVersion(String firstVersion, String secondVersion){
	  // A blank version ranks below any present one: ("12.1", "") gives 1, ("", "12.1") gives -1,
	  // and two blanks give -2. With both present, 1 means the first is equal to or later than the
	  // second by OiiiVersion, otherwise -1. 0 is never returned, so the result must not be read
	  // as a Comparable result.
	  int returnValue = -2;
		if (isNullOrEmpty(firstVersion) && isNullOrEmpty(secondVersion)) {
		  logger.info("The first version and second version are both null");
		  return returnValue;
		} else if (!isNullOrEmpty(firstVersion)&& isNullOrEmpty(secondVersion)) {
		  logger.info("The first version is not null, the second version is null, then the first version is greater than second version");
		  returnValue = 1;
		  return returnValue;
		} else if (isNullOrEmpty(firstVersion)&& !isNullOrEmpty(secondVersion)) {
		  logger.info("The first version is null, the second version is not null, then then second version is greater than first version");
          returnValue = -1;
		  return returnValue;
		}
		OiiiVersion vers = new OiiiVersion(firstVersion); 
		OiiiVersion selVersion = new OiiiVersion(secondVersion); 
		if(vers !=null&&(vers.equals(selVersion) ||vers.laterThan(selVersion))){
			returnValue = 1;
		} else {
			returnValue = -1;
		}
		return returnValue;
	}

	/**
	 * Resolves the ".." segments of the given path.
	 */
	public static String getCanonicalPath(String absPath)
	  {
	    // Null and paths without ".." are returned untouched. Otherwise each pass removes the
	    // first ".." together with the segment before it. Output uses '\' when the input holds any
	    // backslash, else '/', and in the '/' case a leading '/' is always added, so a relative
	    // Unix path comes out absolute. Example: "/a/b/../c" splits into ["", a, b, .., c],
	    // becomes ["", a, c], and is rebuilt as "/a/c".
	    if(null==absPath)
	    {
	      return absPath;
	    }
	    if(absPath.indexOf("..")==-1)
	    {
	      return absPath;
	    }
	    // The replacement keeps the length, so count equals absPath.length(). It only bounds the
	    // removal passes, and since each pass removes at most one "..", that bound is always large
	    // enough.
	    int count = absPath.replaceAll("..", "..").length();
	    logger.info("getCanonicalPath called with input: "+absPath);

	    StringBuffer retVal = new StringBuffer();
	    char fileSep = '/';
	    // A backslash anywhere selects Windows output with no leading separator. Otherwise '/' is
	    // used and one is prepended, because the empty first token produced by a leading '/' is
	    // skipped when the path is rebuilt.
	    if(absPath.indexOf("\\") != -1)
	      fileSep = '\\';    
	    else
	        retVal.append(fileSep);

	    // Splits on either separator, so mixed separators are accepted. Empty tokens from doubled
	    // or leading separators stay in the list here and are skipped when rebuilding.
	    String[] tokens = absPath.split("[\\\\\\/]");
	    ArrayList<String> li = new ArrayList<String>();
	    for(String tok : tokens)
	    {
	      li.add(tok);
	    }

	    for(int j =0; j < count; j++)
	    {
	      for(int i=0; i < li.size(); i++)
	      {
	        if(li.get(i).equals(".."))
	        {
	          li.remove(i);
	          // A ".." at index 0 has no segment before it, so only the ".." itself is dropped.
	          if (i > 0)
	            li.remove(i-1);
	          break;
	        }
	      }
	    }

	    for(String st : li)
	    {
	      if(!st.equals(""))
	      {
	          retVal.append(st);
	          retVal.append(fileSep);
	      }
	    }

	    logger.info("getCanonicalPath exits with value: "+ retVal);
	    // Removes the separator appended after the last segment. For input such as "/..", where
	    // nothing is left but the leading '/', this removal gives "".
	    if (retVal.length() > 0)
	      retVal.deleteCharAt(retVal.length() - 1);
	    return retVal.toString();
	  }

	/**
	 * Builds the provisioning context from the execution context's connection and user. Returns
	 * true when the path resolves to a component and, if checkUploadStatus is set, its upload
	 * status is the Done value. Any exception is logged and gives false.
	 */
	public static boolean doesComponentExist(String internalPath,  boolean checkUploadStatus){
		  try {
		      DbProvSwlibProvisionContext ctx = new DbProvSwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getEMUser());
		      ProvisioningRequest.setContext(ctx);
		         
		      ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
		      URN child = cm.getURNForInternalPath(internalPath);
		      if (null == child)
		        { return false;}
		      Component cp = cm.getComponent(child);
		      if (null == cp )
		      {
		        { return false;}
		      }
		          
		      if (!checkUploadStatus)
		      {
		        return  true;
		      }
		        
		      if ( cp.getUploadStatus() != UploadStatusType.getDone())
		      {
		        { return false;}
		      }
		      return true;
		        
		    } catch (Exception ex) {
		    	logger.info("\n\nAn error occured while trying to set downloaded CVU components.\n CVU that was bundled with OMS will be consumed ");
		    	logger.severe("Exception: " + ex, ex);
		      return false;
		    }
		  }

	public static boolean doesComponentExist(String internalPath){
	return doesComponentExist(internalPath, false);
	}

	 /**
	  * ORs three alternatives. The first is SUB_Generic components named "Oracle Database
	  * Installation Media", with a version prefix check when the filter has one. The second is any
	  * SUB_OracleDB gold image. The third is SUB_InstallationMedia components whose PRODUCT is
	  * "Oracle Database", with optional platform and exact version checks. A null filter returns
	  * the empty OR filter.
	  */
	 public static ORFilter getEntityFilterForRAC(SearchManager sm, DbProvCommonSwlibFilter filter)
	 {
	   ORFilter compFilter = sm.createORFilter();
	   if(sm == null || filter == null)return compFilter;
	   
	   compFilter.addFilter(getShiphomeFilter(sm, "Oracle Database Installation Media", 
		   "SUB_Generic",filter.getPlatformId(), filter.getVersion()));	   
	   compFilter.addFilter(getGoldImageFilter(sm, "SUB_OracleDB",filter,  true));
	   compFilter.addFilter(getInstallMediaFilter(sm, "SUB_InstallationMedia",filter,  "Oracle Database"));

	   return compFilter;
	 }

	 /**
	  * Same three alternatives as the RAC version; the only difference is false as the isRac
	  * argument.
	  */
	 public static ORFilter getEntityFilterForSI(SearchManager sm, DbProvCommonSwlibFilter filter)
	 {
	   ORFilter compFilter = sm.createORFilter();
	   if(sm == null || filter == null)return compFilter;
	   
	   compFilter.addFilter(getShiphomeFilter(sm, "Oracle Database Installation Media", 
	   "SUB_Generic",filter.getPlatformId(), filter.getVersion()));	   
	   compFilter.addFilter(getGoldImageFilter(sm, "SUB_OracleDB", filter, false));
	   compFilter.addFilter(getInstallMediaFilter(sm, "SUB_InstallationMedia",filter,  "Oracle Database"));
	   return compFilter;
	 }

	 /**
	  * Grid infrastructure counterpart. The shiphome name and PRODUCT value become the grid
	  * infrastructure names, and gold images come from SUB_OracleCRS.
	  */
	 public static ORFilter getEntityFilterForGI(SearchManager sm, DbProvCommonSwlibFilter filter)
	 {
	   ORFilter compFilter = sm.createORFilter();
	   if(sm == null || filter == null)return compFilter;
	   compFilter.addFilter(getShiphomeFilter(sm, "Oracle Grid Infrastructure Installation Media", 
	   "SUB_Generic", filter.getPlatformId(), filter.getVersion()));	   
	   compFilter.addFilter(getGoldImageFilter(sm, "SUB_OracleCRS", filter, false));
	   compFilter.addFilter(getInstallMediaFilter(sm, "SUB_InstallationMedia",filter,  "Oracle Grid Infrastructure"));
	   return compFilter;
	 }

	 /**
	  * Shard director counterpart, taking gold images from subtype SUB_OracleGridSrvMgr.
	  */
	 public static ORFilter getEntityFilterForGSM(SearchManager sm, DbProvCommonSwlibFilter filter)
	 {
	   ORFilter compFilter = sm.createORFilter();
	   if(sm == null || filter == null)return compFilter;
	   compFilter.addFilter(getShiphomeFilter(sm, "Oracle Shard Director Installation Media", 
	   "SUB_Generic", filter.getPlatformId(), filter.getVersion()));	   
	   compFilter.addFilter(getGoldImageFilter(sm, "SUB_OracleGridSrvMgr", filter, false));
	   compFilter.addFilter(getInstallMediaFilter(sm, "SUB_InstallationMedia",filter,  "Oracle Shard Director"));
	   return compFilter;
	 }

	 /**
	  * Holds only two alternatives, shiphome and installation media, because no gold image subtype
	  * is added for the client product.
	  */
	 public static ORFilter getEntityFilterForClient(SearchManager sm, DbProvCommonSwlibFilter filter)
	 {
	   ORFilter compFilter = sm.createORFilter();
	   if(sm == null || filter == null)return compFilter;

	   compFilter.addFilter(getShiphomeFilter(sm, "Oracle Client Installation Media",
	   "SUB_Generic", filter.getPlatformId(), filter.getVersion()));
	   compFilter.addFilter(getInstallMediaFilter(sm, "SUB_InstallationMedia", filter,  "Oracle Client"));
	   return compFilter;
	 }

	 /**
	  * Builds a matches filter on the component NAME property. The false argument sits where
	  * ossProfileExist passes its matchCase flag.
	  */
	 public static Filter getNameFilter(SearchManager sm, String name)
	 {
	   SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
	   return sm.createMatchesFilter(sp, name, false);
	 }

	 /**
	  * Overload without a version, so the result carries only the subtype and name conditions.
	  */
	 public static ANDFilter getShiphomeFilter(SearchManager sm, 
			 						   String name,				
			 						   String subTypeInternalName,
			 						   String aruID)
	 {
	   return getShiphomeFilter(sm, name, subTypeInternalName, aruID, null);
	 }

	 /**
	  * ANDs the subtype and the name. When a version is given, it also adds an OR of prefix
	  * matches on the imVersion revision property and the PRODUCT_VERSION entity property, so
	  * "12.1" matches "12.1.0.2.0". An unknown subtype name is swallowed, and the subtype filter
	  * is then built from an empty list.
	  */
	 public static ANDFilter getShiphomeFilter(SearchManager sm, 
	       String name, 
	       String subTypeInternalName,
	       String aruID,
	       String version)
	 {
	   ANDFilter shiphomeFilter = sm.createANDFilter();

	   // Add subtype to the filter result set 
	   List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
	   try {
	     ComponentSubtype subType = ComponentType.COMPONENT.getSubtypeFromInternalName(subTypeInternalName);
	     subTypeList.add(subType);
	   }
	   catch (ComponentException e) {
	   }
	   Filter subtypeFilter = sm.createSubTypeFilter(subTypeList);
	   shiphomeFilter.addFilter(subtypeFilter);

	   // Add Name to the filter result set
	   shiphomeFilter.addFilter(getNameFilter(sm,name));

	   // Enable filter on version property only when a version is given
	   if(isNullOrEmpty(version) == false)
	   {
	     ORFilter versionFilter = sm.createORFilter();

	     // Enable filter to check version property in revision properties
	     SearchProperty sp = sm.createRevisionPropertySearchProperty("imVersion");
	     versionFilter.addFilter(sm.createStartWithFilter(sp, version, false));

	     // Enable filter to check version property in entity properties
	     SearchProperty spentity = sm.createEntityPropertySearchProperty("PRODUCT_VERSION");
	     versionFilter.addFilter(sm.createStartWithFilter(spentity, version, false));

	     // Add versionFilter to the result set
	     shiphomeFilter.addFilter(versionFilter);
	   }
	   return shiphomeFilter;
	 }

	 /**
	  * The result holds only the subtype condition for keyName. An unknown key leaves the subtype
	  * list empty, as in getShiphomeFilter.
	  */
	 public static ANDFilter getGoldImageFilter(SearchManager sm,
	       String keyName, 
	       DbProvCommonSwlibFilter filter,
	       boolean isRac)
	 {
	   ANDFilter goldImageFilter = sm.createANDFilter();

	   // Add subtype to the filter result set 
	   List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
	   try {
	     ComponentSubtype subType = ComponentType.COMPONENT.getSubtypeFromInternalName(keyName);
	     subTypeList.add(subType);
	   }
	   catch (ComponentException e) {
	   }
	   Filter subtypeFilter = sm.createSubTypeFilter(subTypeList);
	   goldImageFilter.addFilter(subtypeFilter);

	   return goldImageFilter;
	 }

	 /**
	  * Always requires the subtype and an exact PRODUCT match on type. Platform and version
	  * conditions are added only when the filter supplies them. Each is an OR over a revision
	  * property (ouiPlatform, imVersion) and an entity property (PLATFORM, PRODUCT_VERSION).
	  * Versions here must match exactly, unlike the prefix match in getShiphomeFilter.
	  */
	 public static ANDFilter getInstallMediaFilter(SearchManager sm,
	       String keyName, 
	       DbProvCommonSwlibFilter filter,
	       String type)
	 {
	   ANDFilter installMediaFilter = sm.createANDFilter();

	   // Add subtype to the filter result set 
	   List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
	   try {
	     ComponentSubtype subType = ComponentType.COMPONENT.getSubtypeFromInternalName(keyName);
	     subTypeList.add(subType);
	   }
	   catch (ComponentException e) {
	   }
	   Filter subtypeFilter = sm.createSubTypeFilter(subTypeList);
	   installMediaFilter.addFilter(subtypeFilter);

	   // Add filter on the product entity property
	   SearchProperty searchProp = sm.createEntityPropertySearchProperty("PRODUCT");
	   installMediaFilter.addFilter(sm.createEqualsFilter(searchProp, type));

	   // Add filter on platform card
	   ORFilter platformFilter = sm.createORFilter();
	   if(null != filter && isNullOrEmpty(filter.getPlatformId()) == false)
	   {
	     // Enable filter to check platform property in revision properties
	     SearchProperty sp = sm.createRevisionPropertySearchProperty("ouiPlatform");
	     platformFilter.addFilter(sm.createEqualsFilter(sp, filter.getPlatformId()));
	     // Enable filter to check platform property in entity properties
	     SearchProperty spentity = sm.createEntityPropertySearchProperty("PLATFORM");
	     platformFilter.addFilter(sm.createEqualsFilter(spentity, filter.getPlatformId()));
	     // Add platform to the filter result set
	     installMediaFilter.addFilter(platformFilter);
	   }

	   // Add filter on version 
	   ORFilter versionFilter = sm.createORFilter();
	   if(null != filter && isNullOrEmpty(filter.getVersion()) == false)
	   {
	     // Enable filter to check version property in revision properties
	     SearchProperty sp = sm.createRevisionPropertySearchProperty("imVersion");
	     versionFilter.addFilter(sm.createEqualsFilter(sp, filter.getVersion()));
	     // Enable filter to check version property in entity properties
	     SearchProperty spentity = sm.createEntityPropertySearchProperty("PRODUCT_VERSION");
	     versionFilter.addFilter(sm.createEqualsFilter(spentity, filter.getVersion()));
	     // Add versionFilter to the result set
	     installMediaFilter.addFilter(versionFilter);
	   }
	   return installMediaFilter;
	 }

	/**
	 * Default filter set with no subtype restriction.
	 */
	public static List<UIFilter> getCommonEntityFilters(SearchManager sm)
	{
		return getCommonEntityFilters(sm,false,false);
		
	}

    /**
     * Sets the provisioning context through DbProvCommonProcedureUtil. isAdvanced chooses whether
     * the common filters go into an advanced or a basic search context. Either way the selector
     * loads on open, allows a single selection, shows only latest revisions and hides the title
     * field.
     */
    public static EntitySelParam getBasicEntitySelectorObject(Connection conn, boolean isAdvanced) throws ComponentException {
          List<UIFilter> filters = new ArrayList<UIFilter>();
          SearchManager sm = null;
          boolean ctxSet = false;
          DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
          EntitySelParam entitySelParam = null;
          try {
                // setProvisioningContext reports whether it installed a context, and finally
                // clears it only in that case, so a context installed earlier by the caller
                // survives.
                ctxSet = dbProvProcUtil.setProvisioningContext(conn, EMExecutionContext.getExecutionContext().getEMUser());
                sm = ComponentManagerFactory.getInstance().getSearchManager();
                filters = getCommonEntityFilters(sm);

                if(isAdvanced) {
                      AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
                      entitySelParam = new EntitySelParam(null, advCtx);
                } else {
                      BasicSearchContext basicCtx = new BasicSearchContext(filters);
                      entitySelParam = new EntitySelParam(basicCtx, null);
                }

                entitySelParam.setExecuteOnLoad(true);
                entitySelParam.setMultiSelect(false);
                entitySelParam.setLatestRevisions(true);
                entitySelParam.hideTitleField(true);
                entitySelParam.setColumnDescriptors(initializeColumnDescriptorMap());
          } finally {
                if (ctxSet)
                      dbProvProcUtil.clearProvisioningContext();
          }
          return entitySelParam;
    }

    /**
     * Maps each descriptor to itself. FOLDER, REVISION, STATUS and MATURITY are first marked
     * invisible with setInVisible, which is called on the ColumnDescriptor constants themselves.
     */
    public static Map<ColumnDescriptor, ColumnDescriptor> initializeColumnDescriptorMap(){
          Map<ColumnDescriptor, ColumnDescriptor> m = new HashMap<ColumnDescriptor, ColumnDescriptor>();
          m.put(ColumnDescriptor.TYPE, ColumnDescriptor.TYPE);
          m.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
          ColumnDescriptor.FOLDER.setInVisible();
          m.put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);
          ColumnDescriptor.REVISION.setInVisible();
          m.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
          ColumnDescriptor.STATUS.setInVisible();
          m.put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);
          ColumnDescriptor.MATURITY.setInVisible();
          m.put(ColumnDescriptor.MATURITY, ColumnDescriptor.MATURITY);
          m.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
          m.put(ColumnDescriptor.OWNER, ColumnDescriptor.OWNER);
          return m;
    }

	/**
	 * The list always holds, in this order, the component-type filter, a READY/ACTIVE status
	 * filter and a name filter with no value. With includeSubTypeFilter, the component filter also
	 * receives SUB_Generic, SUB_InstallationMedia, and SUB_OracleCRS when giComponent is set or
	 * SUB_OracleDB otherwise.
	 */
	public static List<UIFilter> getCommonEntityFilters(SearchManager sm,boolean includeSubTypeFilter,boolean giComponent)
	{
		List<UIFilter> filters = new ArrayList<UIFilter>();	
		UIFilter componentUIFilter = getComponentFilter(sm);
		filters.add(componentUIFilter);
		filters.add(getStatusFilter(sm));
		filters.add(createNameMatchesFilter(sm));
		
		if(includeSubTypeFilter)
		{
			componentUIFilter.addSubtypes(addSubTypeFilter(componentUIFilter,giComponent));
		}
		
		return filters;
		
	}

    /**
     * The null value means no name is fixed when the filter is built; the match-case argument is
     * false.
     */
    public static UIFilter createNameMatchesFilter(SearchManager sm) {
          SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
          Filter f = sm.createMatchesFilter(sp,null,false);
          return new UIFilter(f);
    }

    public static UIFilter getComponentFilter(SearchManager sm) 
    {
          List<ComponentType> types = new ArrayList<ComponentType>();
          types.add(ComponentType.COMPONENT);
          Filter f = sm.createTypeFilter(types);
          return new UIFilter(f);
    
    }

    /**
     * Accepts components in either the READY or the ACTIVE state.
     */
    public static UIFilter getStatusFilter(SearchManager sm) {
        List<StateType> stateTypeList = new ArrayList<StateType>();
        stateTypeList.add(StateType.READY);
        stateTypeList.add(StateType.ACTIVE);
        Filter statusFilter = sm.createStatusFilter(stateTypeList);
        return new UIFilter(statusFilter);
 
    }

	/**
	 * Builds the three-subtype list and attaches it to componentUIFilter itself before returning
	 * it. If a subtype lookup throws, the entries gathered so far are returned but not attached.
	 */
	public static List<ComponentSubtype>  addSubTypeFilter(UIFilter componentUIFilter,boolean giComponent)
	{
		List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
		try {
          subTypeList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic"));
          subTypeList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_InstallationMedia"));
		  // subtype depends on whether a Grid Infrastructure component is wanted
		  ComponentSubtype subType;
		  if (giComponent) {
		  subType = ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OracleCRS");
		  } else {
		    subType = ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OracleDB");
		  }
		  subTypeList.add(subType);      

      componentUIFilter.addSubtypes(subTypeList);
    }
		catch (ComponentException e) {
          logger.severe("Error occured while creating component subtype." + e.getMessage(), e);
        }
		return subTypeList;
		
	}

	/**
	 * Builds the same subtype list but wraps it in a new subtype filter instead of attaching it to
	 * an existing one. After a lookup error, the filter uses whatever subtypes were gathered
	 * before it.
	 */
	private static UIFilter addSubTypeFilter(SearchManager sm,boolean giComponent) {

        List<ComponentSubtype> subTypeList = new ArrayList<ComponentSubtype>();
        try {
          subTypeList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_Generic"));
          subTypeList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_InstallationMedia"));
      // subtype depends on whether a Grid Infrastructure component is wanted
      ComponentSubtype subType ; 
      if (giComponent) {
        subType= ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OracleCRS");
      } else {
        subType =  ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OracleDB");
      }
      subTypeList.add(subType);
        } 
		catch (ComponentException e) {
          logger.severe("Error occured while creating component subtype." + e.getMessage(), e);
        }
        Filter subtypeFilter = sm.createSubTypeFilter(subTypeList);
        return new UIFilter(subtypeFilter);
    }

	/**
	 * Wraps each host in single quotes and joins them with commas, ready to place inside an SQL IN
	 * list. [h1, h2] gives "'h1','h2'" and an empty list gives "".
	 */
	public static String INClauseData(List<String> hosts)
	{
		StringBuilder builder = new StringBuilder();
		int i = 0;       
		while (i < hosts.size()) 
		{
			builder.append("'"+hosts.get(i)+"'");
		   
		    i++;
		    if (i < hosts.size()){
		        builder.append(",");
		    }            
		}
		return builder.toString();
		
	}

	/**
	 * Uses only the most significant 64 bits of a random UUID, printed as a signed decimal. The
	 * result can therefore start with '-' and is shorter than the usual UUID text.
	 */
	public static String getUniqueID()
	{
		String uniqueStr = "";
		UUID uniqueKey = UUID.randomUUID();
		if ( null != uniqueKey)
		{
			uniqueStr = Long.toString(uniqueKey.getMostSignificantBits());
		}
		
        return uniqueStr;
	}

	/**
	 * A blank path or an unresolved URN gives null. The provisioning context comes from the
	 * execution context's connection and user, and ComponentException and SQLException propagate
	 * to the caller.
	 */
	public static Component getComponent(String internalPath) throws ComponentException,SQLException
	{
		
		
			if(!isNullOrEmpty(internalPath))
			{
				DbProvSwlibProvisionContext ctx = new DbProvSwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection(),EMExecutionContext.getExecutionContext().getEMUser());
    			ProvisioningRequest.setContext(ctx);
				
				
				ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
                URN child = cm.getURNForInternalPath(internalPath);
				
				if (null != child)
				{
					return cm.getComponent(child);
				}
			}
		
		return null;
	}

	/**
	 * Returns true when the component's state equals any entry of validStateTypes; the loop keeps
	 * going after a match without changing the result. Blank or unresolved paths, missing
	 * components and an empty list give false. A null list throws NullPointerException once a
	 * component is found.
	 */
	public static boolean checkCompState(String internalPath,List<StateType> validStateTypes) throws SQLException,ComponentException
	{
		boolean result = false;
		if(!isNullOrEmpty(internalPath))
				{
					DbProvSwlibProvisionContext ctx = new DbProvSwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection(),EMExecutionContext.getExecutionContext().getEMUser());
    				ProvisioningRequest.setContext(ctx);
					
					
					ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
		            URN child = cm.getURNForInternalPath(internalPath);
					
					if (null != child)
					{
						Component cp = cm.getComponent(child);
						if (null != cp)
						{
							StateType compState = cp.getStateType();
							
							for (StateType state : validStateTypes) {
           	     			   if (state.equals(compState))
							   {
								   	result = true;
							   }																		
        					}
						}	
					}
				}
		
		return result;
	}

	/**
	 * Chooses between a preferred credential set and a named credential. A blank credName switches
	 * to the set named credSetName; that path needs targetType and sets the target name when one
	 * is given. Otherwise credName is "name:owner", or just a name owned by the current user:
	 * "NC1:USER1" gives name NC1 owned by USER1. Any reference built is saved through the
	 * credential service before it is returned.
	 */
	public static EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
    throws EMCredentialException, SQLException
  {
    EMCredentialReference credRef = null;
    String prefCredSetName = null;

    if (isNullOrEmpty(credName))
    {
      prefCredSetName = credSetName;
    }
    if (!isNullOrEmpty(prefCredSetName)) {
      if (isNullOrEmpty(targetType)) {
        return credRef;
      }

      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
      if (!isNullOrEmpty(targetName)) {
        credRefForCredSet.setTargetName(targetName);
      }
      credRef = credRefForCredSet;
    }
    else if (!isNullOrEmpty(credName))
    {
      String sCredName = null;
      String sCredOwner = null;
      // Splits through explodeString, which trims the parts. A value such as "NC1:" yields a
      // single part, and get(1) then throws IndexOutOfBoundsException.
      if (credName.indexOf(":") != -1)
      {
        List<String> credList = explodeString(credName, ":");
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }
      else {
        sCredName = credName;
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
    }

    if (null != credRef)
    {
      EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(), credRef);
    }
    return credRef;
  }

	/**
	 * Same context handling as getBasicEntitySelectorObject, but always with a basic search
	 * context and only the DESCRIPTION column configured.
	 */
	public static EntitySelParam geProfileEntitySelectorObject(Connection conn) throws ComponentException {
          List<UIFilter> filters = new ArrayList<UIFilter>();
          SearchManager sm = null;
          boolean ctxSet = false;
		  DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
          EntitySelParam entitySelParam = null;
          
          try {
                ctxSet = dbProvProcUtil.setProvisioningContext(conn, EMExecutionContext.getExecutionContext().getEMUser());
                sm = ComponentManagerFactory.getInstance().getSearchManager();
                filters = getCommonEntityFilters(sm);
                BasicSearchContext basicCtx = new BasicSearchContext(filters);
                entitySelParam = new EntitySelParam(basicCtx, null);
                entitySelParam.setExecuteOnLoad(true);
                entitySelParam.setMultiSelect(false);
                entitySelParam.setLatestRevisions(true);
                entitySelParam.hideTitleField(true);
                entitySelParam.setColumnDescriptors(initializeColumnDescriptorMapForProfile());
		  } finally {
                if (ctxSet)
                      dbProvProcUtil.clearProvisioningContext();
          }
          
          return entitySelParam;
    }

    public static Map<ColumnDescriptor, ColumnDescriptor> initializeColumnDescriptorMapForProfile() {
          Map<ColumnDescriptor, ColumnDescriptor> m = new HashMap<ColumnDescriptor, ColumnDescriptor>();
          m.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
          return m;
    }

  /**
   * Runs perl on hostName with the argument "-", which makes perl read its program from standard
   * input, and hands perlScript to remoteOperation as the input. Output capture is off. A null
   * reference skips the call and every exception is logged, so a null result covers both cases.
   */
  public static RemoteOperationResult executePerlScriptOnHost(EMCredentialReference credReference, String hostName, String perlScript)
  {
    RemoteOperationResult result = null;
    String command = "perl";
    if (!isNullOrEmpty(command))
    {
      RemoteCtrl remoteCtrl = new RemoteCtrl(hostName, "host");
      if (credReference != null)
      {
        try
        {
          String[] args = { "-" };
          boolean hasOutput = false;
          result = remoteCtrl.remoteOperation(credReference, command, args, perlScript, hasOutput);
        }
        catch (RemoteOperationException e) {
          logger.severe(e.getMessage(), e);
        } catch (CommException e) {
          logger.severe(e.getMessage(), e);
        } catch (EMCredentialException e) {
          logger.severe(e.getMessage(), e);
        } catch (Exception e) {
          logger.severe(e.getMessage(), e);
        }
      }
    }

    return result;
  }

  /**
   * On non-Windows hosts the command is the %perlbin%/perl macro. On Windows, the agent's PerlBin
   * property is read from the repository and perl.exe is appended with a backslash. As in
   * executePerlScriptOnHost, the script goes in with "-", a null reference skips execution, and
   * any exception is logged and gives null.
   */
  public static RemoteOperationResult executePerlScript(EMCredentialReference credReference, String hostName, String perlScript, boolean isWindows)
  {
    RemoteOperationResult result = null;
    String command = "%perlbin%/perl";
    try {
      if (isWindows)
      {
        command = getPerlBin(hostName, EMExecutionContext.getExecutionContext().getConnection()) + "\\perl.exe";
      }
      if (!isNullOrEmpty(command)) {
        RemoteCtrl remoteCtrl = new RemoteCtrl(hostName, "host");
        if (credReference != null) {
          String[] args = { "-" };
          boolean hasOutput = false;
          result = remoteCtrl.remoteOperation(credReference, command, args, perlScript, hasOutput);
        }
      }
    }
    catch (RemoteOperationException e) {
      logger.severe(e.getMessage(), e);
    } catch (CommException e) {
      logger.severe(e.getMessage(), e);
    } catch (EMCredentialException e) {
      logger.severe(e.getMessage(), e);
    } catch (Exception e) {
      logger.severe(e.getMessage(), e);
    }

    return result;
  }

  /**
   * Reads the PerlBin property of the agent (oracle_emd) target on the given host name. No row, or
   * any error, gives null; errors are logged with their message only.
   */
  private static String getPerlBin(String targetName, Connection conn)
    throws SQLException
  {
    String retVal = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String sqlString = "select p.PROPERTY_VALUE from mgmt_targets t, mgmt_target_properties p where t.target_guid = p.TARGET_GUID and t.HOST_NAME = ? and t.TARGET_TYPE = 'oracle_emd' and p.PROPERTY_NAME = 'PerlBin'";
    try
    {
      pStmt = conn.prepareStatement(sqlString);
      pStmt.setString(1, targetName);
      rs = pStmt.executeQuery();
      if ((rs != null) && (rs.next())) {
        retVal = rs.getString(1);
      }
      logger.info("PerlBin:" + retVal, new Object[0]);
    } catch (SQLException sqle) {
      logger.severe("DBProvDebug: Error Occurred: SQLException. Exception attached:" + sqle.getMessage(), new Object[0]);
    } catch (Exception e) {
      logger.severe("DBProvDebug: Error Occurred: Exception. Exception attached:" + e.getMessage(), new Object[0]);
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return retVal;
  }

  /**
   * Uses laterThan alone, so the base itself does not count: "12.0.0.0.0" returns false and a
   * later version such as "12.1.0.1.0" returns true. Blank input returns false.
   */
  public static boolean isDb12AndHigher(String version)
  {
	 boolean retval = false;
	 String BASE_12_VERSION = "12.0.0.0.0";

	 if(!DbProvCommonUtil.isNullOrEmpty(version))
	 {
		 OiiiVersion oiiver = new OiiiVersion(version);
		 OiiiVersion oiiverBase = new OiiiVersion(BASE_12_VERSION);

		 if(oiiver.laterThan(oiiverBase))
		 {
			 retval = true;
		 }
	 }

	 return retval;
  }

  /**
   * The test against 12.1.0.1.0 is strict, so that version returns false and 12.1.0.2.0 returns
   * true.
   */
  public static boolean isDb12102AndHigher(String version)
  {
    boolean retval = false;
    String BASE_12_VERSION = "12.1.0.1.0";

    if(!DbProvCommonUtil.isNullOrEmpty(version))
    {
      OiiiVersion oiiver = new OiiiVersion(version);
      OiiiVersion oiiverBase = new OiiiVersion(BASE_12_VERSION);

      if(oiiver.laterThan(oiiverBase))
      {
        retval = true;
      }
    }

    return retval;
  }

  /**
   * The base is 12.1.0.2.0 and the test is strict, so that exact version returns false and any
   * later one returns true.
   */
  public static boolean isDb122000AndHigher(String version)
  {
    boolean retval = false;
    String BASE_12_VERSION = "12.1.0.2.0";

    if(!DbProvCommonUtil.isNullOrEmpty(version))
    {
      OiiiVersion oiiver = new OiiiVersion(version);
      OiiiVersion oiiverBase = new OiiiVersion(BASE_12_VERSION);

      if(oiiver.laterThan(oiiverBase))
      {
        retval = true;
      }
    }

    return retval;
  }

  /**
    * Creates incident for an locked variable exception 
    *  
    * @param conn - Connection object
    * @param target - Target Object. Could be null
    * @param propertyName - Property name of the variable.
    * @param ex 	- Locked variable exception
    * @return EMDiagResult - Contains the diagnostic incident results.
    */
  public static EMDiagResult createLockedVarExIncident(Connection conn, Target target, String propertyName, LockedVariableException ex)
  {
    // When the diagnostics handle is missing, this does nothing and returns null. Otherwise it
    // prepares repository dumps: one query echoing propertyName from dual, plus a row query for
    // the target when both its name and type are known. A null propertyName is written as the text
    // null. The connection is cast to EMConnection, so another Connection type throws
    // ClassCastException.
    EMDiagResult result = null;
    String targetName = null;
    String targetType = null;
    List<HealthCheck> healthCheckList = null;
    
    if (target != null)
    {
    	targetName = target.getName();
    	targetType = target.getType();
    }
    
    // skip when no diagnostics object is available
    if (m_emDiag != null)
    {
        List diagDumpList = new ArrayList();
        // The timing covers only building the dump list, not the capture done afterwards.
        long startTime = System.currentTimeMillis();
        logger.info("DbProvCommonUtil:createIncident IN : targetName = " + targetName + ", targetType = " + targetType + 
        	"propertyName = " + propertyName + ".");
        
        // single quotes are doubled so the values stay SQL string literals
        String propertyNameDump = "select '" + (propertyName == null ? null : propertyName.replace("'", "''")) + "' as PROPERTY_NAME from dual";
        
        if (targetName != null && targetType != null)
        {
        	String dumpSQL_TargetDetails = "select m.target_name, m.target_type, m.target_guid, m.host_name, m.owner from mgmt_targets m where m.target_name = '" + targetName.replace("'", "''") + "' and m.target_type = '" + targetType.replace("'", "''") + "' ";
        	diagDumpList.add(new RepositoryTableDump((EMConnection)conn, new String[] {dumpSQL_TargetDetails, propertyNameDump}));
        }
        else
        {
        	diagDumpList.add(new RepositoryTableDump((EMConnection)conn, new String[] {propertyNameDump}));
        }
        
        long endTime = System.currentTimeMillis();
        logger.info("DbProvCommonUtil:createIncident IN : targetName = " + targetName + ", targetType = " + targetType + ". Total time taken = " + 
        	(endTime - startTime) + " .");
        
        // empty health check list
        healthCheckList = new ArrayList<HealthCheck>();
        
        result = m_emDiag.captureDiagData( "LockedVariableException : Cannot Modify property value. Property Variable is Locked",
                                           new Object[] {"Unknown SQL Exception:" + ex.getMessage()}, ex, diagDumpList, healthCheckList );
        logger.severe("EMDiagResult: " + result.getIncidentId() + " " + result.getExecutionContextId());
    }

    return result;
  }

	/**
	 * Refines the given path for windows and linux style paths removes trailer
	 * \ or /.
	 * 
	 * @param dir the path to refine
	 * @return the refined path.
	 */
	public static String refineDirectory(String dir) {
		// Removes one trailing '/' or '\' unless it is the only separator in the string.
		// "/u01/app/" becomes "/u01/app". C:\ stays as it is because its single backslash is both
		// first and last, and "/" stays because lastIdx is 0. Only one trailing separator goes, so
		// "/a//" becomes "/a/".
		if (dir == null) // null input is returned unchanged
			return dir;
		final String winSp = "\\";
		final String luxSp = "/";
		int lastIdx = Math.max(dir.lastIndexOf(winSp), dir.lastIndexOf(luxSp));
		// if the path ends with \ or / and that is not its first character
		if (lastIdx > 0 && lastIdx == dir.length() - 1) {
			// if is a single / or \
			// we don't care about the precedence as we just want to know if it
			// is a single one
			int firstIdx = -1;
			// firstIdx ends up as the earliest separator of either kind, to be compared with the
			// last one.
			if (dir.indexOf(winSp) > firstIdx)
				firstIdx = dir.indexOf(winSp);
			if (dir.indexOf(luxSp) != -1 && (firstIdx == -1 || dir.indexOf(luxSp) < firstIdx))
				firstIdx = dir.indexOf(luxSp);
			if (firstIdx != lastIdx)
				dir = dir.substring(0, dir.length() - 1);
		}

		return dir;
	}

	/**
	 * Returns the RUNAS Credential Value of basic System Credential
	 * 
	 * @param emc
	 * @return String
	 * @throws EMCredentialException
	 */
	public static String getBaseHostCredVal (EMCredential emc) throws EMCredentialException
	{
		// Returns the RUNAS attribute as a String, or null when the credential has none. A null
		// credential throws NullPointerException.
		String runas = null;
		char[] runas1 = emc.getAttributeValue("RUNAS"); //$NON-NLS-1$
		if (runas1 != null) {
			runas = String.valueOf(runas1);
		}

		return runas;
	}

	/**
	 * This method checks whether the database configuration type is POLICY_MANAGED
	 * @param con 
	 * @param cdbTargetName
	 * @param cdbTargetType 
	 * 
	 * @return isDBPolicyManaged
	 */	
	public static Boolean isDatabasePolicyManaged(Connection con, String cdbTargetName, String cdbTargetType)	{
	
		// Rows come newest collection first and only the first one is read, so the latest
		// collected configuration decides; POLICY_MANAGED is compared ignoring case. No row, or an
		// SQLException, gives false. The statement is cast to OraclePreparedStatement, so the
		// connection must come from the Oracle JDBC driver.
		OraclePreparedStatement l_stmt = null;

		ResultSet l_rset = null;

		/*
		 * If the latest configuration type is "POLICY_MANAGED" then return TRUE else return FALSE
		 */
		boolean result = false;
		String query = "select configuration_type from cm$mgmt_racdb_config_ecm where cm_target_name = ?"
							+ "and cm_target_type = ? order by last_collection_timestamp desc";

		
		try {
			l_stmt = (OraclePreparedStatement) con.prepareStatement(query);

			l_stmt.clearParameters();
			l_stmt.setString(1,cdbTargetName);
			l_stmt.setString(2,cdbTargetType);

			l_rset = l_stmt.executeQuery();
			
			
			String database_type = null;
			if (l_rset.next()){
				database_type = l_rset.getString("configuration_type");
			}
			if(database_type != null && database_type.equalsIgnoreCase("POLICY_MANAGED")){
				result = true;
			}
		} 
		catch (SQLException e) {
			logger.severe("SQL Exception Ocurred while queuring if db is policy managed " + e.getMessage(), e);

		} finally {
			JDBCUtil.close(l_stmt, l_rset);
		}
		logger.info("Is DB Policy Managed : " + result);
		return result;
	}

	/**
	 * This method fetches the server pool name for a database
	 * @param con 
	 * @param cdbTargetName
	 * @param cdbTargetType 
	 * 
	 * @return String serverPoolName.
	 */	
	public static String fetchServerPool(Connection con, String cdbTargetName, String cdbTargetType) {
	
		// Returns the pool name from the most recently collected row. No row, or a logged
		// SQLException, gives null.
		OraclePreparedStatement l_stmt = null;

		ResultSet l_rset = null;

		String serverPoolName = null;
		String query = "select server_pool_name from cm$mgmt_racdb_srvpools_ecm where cm_target_name = ?"
				+ "and cm_target_type=? order by last_collection_timestamp desc";

		try {
			l_stmt = (OraclePreparedStatement) con.prepareStatement(query);

			l_stmt.clearParameters();
			l_stmt.setString(1,cdbTargetName);
			l_stmt.setString(2,cdbTargetType);

			l_rset = l_stmt.executeQuery();

			if (l_rset.next()) {
				serverPoolName = l_rset.getString("server_pool_name");

			}
		} catch (SQLException e) {
			logger.severe("SQL Exception Ocurred while fetching server pool name" + e.getMessage(), e);

		} finally {
			JDBCUtil.close(l_stmt, l_rset);
		}
		logger.info("Server Pool name : " + serverPoolName);
		return serverPoolName;

	}

	/**
	 * Returns the database creation date for a Database target
	 * 
	 * @param databaseGlobalName
	 * @return
	 */
	public static String getDBCreationDate (String databaseGlobalName) throws Exception {
		// Gets its own connection from EMSecurityContext and passes it to JDBCUtil.close in
		// finally together with statement and result set. The name is upper-cased with Locale.US
		// so it matches upper(global_name) under any default locale; a Turkish default would
		// otherwise turn 'i' into a dotted capital. A blank name gives null, and query errors are
		// rethrown.
		String createDate = null;
		if (isNullOrEmpty(databaseGlobalName)) {
			return null;
		}
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Connection repoConn = null;
		try {
			// Get Repository connection
			repoConn = EMSecurityContext.getConnection();
			pStmt = repoConn.prepareStatement("SELECT to_char(creation_date, 'DD-Mon-YYYY') \n"
					+ "FROM MGMT_DB_DBNINSTANCEINFO_ECM \n"
					+ "WHERE upper(global_name) = ?" + "AND ROWNUM <=1  ");
			pStmt.clearParameters();
	
			pStmt.setString(1, databaseGlobalName.toUpperCase(Locale.US));
			
			rs = pStmt.executeQuery();
			
			if (rs != null) {
				while (rs.next()) {
					createDate = rs.getString(1);
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// close everything
			if (pStmt != null) {
				JDBCUtil.close(pStmt, rs);
			}
			if (repoConn != null) {
				JDBCUtil.close(repoConn);
			}
	
		}
	
	
		return createDate;
	}

	/**
	 * Create cloned_from Association for a target from a given source target.
	 * 
	 * @param conn
	 * @param tgtInstance
	 * @param sourceTgtInstance
	 * @param cloneType
	 * @throws ProcedureException
	 */
	public static void createClonedFromAssociation(
			Connection conn,
			ManageableEntity tgtInstance, 
			ManageableEntity sourceTgtInstance, 
			String cloneType)
			throws ProcedureException {
		// Records a cloned_from association with the new target as source and the original as
		// destination, passing true to saveAssocInstance. Association and SQL errors are only
		// logged, so the declared ProcedureException is not raised and callers cannot see a failed
		// save.
		try
		{
			AssocInstance assoc = new AssocInstance();
			assoc.setAssocType("cloned_from");
			assoc.setSource(tgtInstance);
			assoc.setDestination(sourceTgtInstance);
			AssociationManager.instance().saveAssocInstance(conn, assoc, true);
		}
		catch ( AssociationException ae)
		{
			logger.severe("Unable to associate cloned from instance " + sourceTgtInstance.getName()
					+ " (" + sourceTgtInstance.getType() + ") with target " + tgtInstance.getName() + " ("
					+ tgtInstance.getType() + ") " + ae.getMessage());
		}
		catch ( SQLException sqle)
		{
			logger.severe("Unable to associate cloned from instance " + sourceTgtInstance.getName()
					+ " (" + sourceTgtInstance.getType() + ") with target " + tgtInstance.getName() + " ("
					+ tgtInstance.getType() + ") " + sqle.getMessage());
		}
	}

	/**
	 *This methods deletes a association between source and destination
	 * @param conn
	 * @param tgtInstance
	 * @param sourceTgtInstance
	 */
	public static void deleteClonedFromAssociation(
			Connection conn,
			ManageableEntity tgtInstance, 
			ManageableEntity sourceTgtInstance) {
		
		// Deletes the cloned_from association with the same source and destination orientation
		// used when it was created. Errors are logged, not thrown.
		try
		{
			AssocInstance assoc = new AssocInstance();
			assoc.setAssocType("cloned_from");
			assoc.setSource(tgtInstance);
			assoc.setDestination(sourceTgtInstance);
			AssociationManager.instance().deleteAssocInstance(conn, assoc);
		}
		catch ( AssociationException ae)
		{
			logger.severe("Unable to associate cloned from instance " + sourceTgtInstance.getName()
					+ " (" + sourceTgtInstance.getType() + ") with target " + tgtInstance.getName() + " ("
					+ tgtInstance.getType() + ") " + ae.getMessage());
		}
		catch ( SQLException sqle)
		{
			logger.severe("Unable to associate cloned from instance " + sourceTgtInstance.getName()
					+ " (" + sourceTgtInstance.getType() + ") with target " + tgtInstance.getName() + " ("
					+ tgtInstance.getType() + ") " + sqle.getMessage());
		}
	}

	/**
	 * Gets the target instance for a Database.
	 */
	public static TargetInstance getTargetInstance(String guid) throws SQLException, TargetException
	{
		// Resolves the guid to a name and type with getManageableEntity on the execution context's
		// connection, then asks TargetManager. An unknown guid yields an empty name and type,
		// which are still passed on.
		ManageableEntity me = DbProvCommonUtil.getManageableEntity(guid, EMExecutionContext.getExecutionContext().getConnection());
		return TargetManager.getInstance().getTargetInstance(me.getName(), me.getType());
	}

	/**
	 * Fetches the delta archive log files needed between the profile
	 * creation SCN and the given PIT SCN.
	 * 
	 * @param connection
	 * @param pitSCN
	 * @param profileCreationSCN
	 * @return List of Archive Logs
	 * @throws SQLException
	 */
	public static List<String> getDeltaArchiveLogsForSCN(Connection connection,
			String pitSCN, String profileCreationSCN) throws SQLException {
		// Runs against the database's own views, so connection must point at the source database,
		// not the repository. The union returns archived logs that span the profile SCN, and
		// archived logs starting before the PIT SCN and reaching the profile SCN. It also returns
		// CURRENT online redo logs, one member per group, whose first change is at or before the
		// PIT SCN, ordered by sequence. A null or closed connection gives an empty list.
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List<String> archiveLogDetails = new ArrayList<String>();

		String scnSQL = "select mfile from "
				+ "( select name mfile,sequence# seq "
				+ " from v$archived_log where first_change#<=? and next_change#>=? "
				+ " union "
				+ " select name mfile,sequence# seq "
				+ " from v$archived_log where first_change#<? and next_change#>=? "
				+ " union "
				+ " select * "
				+ " from ( select mfile,seq from ( "
				+ " select distinct mfile, qry1.thread# thread , 1  thread1,qry1.sequence# seq from"
				+ " (select lf.sequence#, lgf.member mfile, lf.first_change# firstc, lf.group# gnum, lf.thread# from v$logfile lgf, v$log  lf , "
				+ " (select sequence# from v$log where first_change# > (select max(first_change#) from v$archived_log) order by sequence# desc) seqlist "
				+ " where lf.group#=lgf.group# and lf.status='CURRENT' and lf.sequence# = seqlist.sequence#)"
				+ " qry1, "
				+ " v$parameter p1 where p1.name='thread' and p1.value=to_char(qry1.thread#) "
				+ " and mfile = (select max(lgf1.member) from v$logfile lgf1 where gnum=lgf1.group#) "
				+ " and firstc <=? "
				+ " union "
				+ " select * from ( select distinct  mfile , qry1.thread#  thread, 2  thread1,qry1.sequence# seq from"
				+ " (select lf.sequence#, lgf.member mfile, lf.first_change# firstc, lf.group# gnum, lf.thread# from v$logfile lgf, v$log  lf , "
				+ " (select sequence# from v$log where first_change# > (select max(first_change#) from v$archived_log) order by sequence# desc) seqlist"
				+ " where lf.group#=lgf.group# and lf.status='CURRENT' and lf.sequence# = seqlist.sequence#) "
				+ " qry1, "
				+ " v$parameter p1 where p1.name='thread' and p1.value <> to_char(qry1.thread#) "
				+ " and mfile = (select max(lgf1.member) from v$logfile lgf1 where gnum=lgf1.group#) "
				+ " and firstc <=? order by qry1.thread# ) )"
				+ " ORDER BY thread1, mfile ) ) order by seq";

		if (connection != null && !connection.isClosed()) {
			try {
				pStmt = connection.prepareStatement(scnSQL);
				// Binds follow the ? marks: 1 and 2 take the profile SCN for the spanning check,
				// and 3 and 4 take the PIT SCN and the profile SCN for the range check. 5 and 6
				// take the PIT SCN for the two online-log branches, one for the instance's own
				// thread and one for the other threads.
				pStmt.setString(1, profileCreationSCN);
				pStmt.setString(2, profileCreationSCN);
				pStmt.setString(3, pitSCN);
				pStmt.setString(4, profileCreationSCN);
				pStmt.setString(5, pitSCN);
				pStmt.setString(6, pitSCN);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					String archLogFile = rs.getString(1);
					if (!isNullOrEmpty(archLogFile)) {
						archiveLogDetails.add(archLogFile);
					}
				}
			} finally {
				JDBCUtil.close(pStmt, rs);
			}
			return archiveLogDetails;
		} else {
			return archiveLogDetails;
		}
	}

	/**
	 * Fetches the delta archive log files needed between the profile
	 * creation SCN and the given PIT time.
	 * 
	 * @param connection
	 * @param pitTime
	 * @param profileCreationSCN
	 * @return List of Archivelogs
	 * @throws SQLException
	 */
	public static List<String> getDeltaArchiveLogsForTime(Connection connection,
			String pitTime, String profileCreationSCN) throws SQLException {
		// Same three-part union as the SCN version, except the PIT bound is a timestamp: archived
		// logs are picked by first_time and online logs by their first time rather than by change
		// number.
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List<String> archiveLogDetails = new ArrayList<String>();
		String scnSQL = "select mfile from (" + " select name mfile,sequence# seq "
				+ " from v$archived_log where first_change#<=? and next_change#>=? "
				+ " union "
				+ " select name mfile,sequence# seq "
				+ " from v$archived_log where first_time <= to_timestamp(?,'YYYYMMDDHH24MISS') and next_change#>=? "
				+ " union "
				+ " select * "
				+ " from ( select mfile,seq from ( "
				+ " select distinct mfile, qry1.thread# thread , 1  thread1,qry1.sequence# seq from "
				+ " (select lf.sequence#, lgf.member mfile, lf.first_change# firstc, lf.group# gnum, lf.thread#,lf.first_time firstt from v$logfile lgf, v$log  lf , "
				+ " (select sequence# from v$log where first_change# > (select max(first_change#) from v$archived_log) order by sequence# desc) seqlist "
				+ " where lf.group#=lgf.group# and lf.status='CURRENT' and lf.sequence# = seqlist.sequence#) "
				+ " qry1, "
				+ " v$parameter p1 where p1.name='thread' and p1.value=to_char(qry1.thread#) "
				+ " and mfile = (select max(lgf1.member) from v$logfile lgf1 where gnum=lgf1.group#) "
				+ " and firstt <= to_timestamp(?,'YYYYMMDDHH24MISS') "
				+ " union "
				+ " select * from ( select distinct  mfile , qry1.thread#  thread, 2  thread1,qry1.sequence# seq from "
				+ " (select lf.sequence#, lgf.member mfile, lf.first_change# firstc, lf.group# gnum, lf.thread#,lf.first_time firstt from v$logfile lgf, v$log  lf , "
				+ " (select sequence# from v$log where first_change# > (select max(first_change#) from v$archived_log) order by sequence# desc) seqlist "
				+ " where lf.group#=lgf.group# and lf.status='CURRENT' and lf.sequence# = seqlist.sequence#) "
				+ " qry1, "
				+ " v$parameter p1 where p1.name='thread' and p1.value <> to_char(qry1.thread#) "
				+ " and mfile = (select max(lgf1.member) from v$logfile lgf1 where gnum=lgf1.group#) "
				+ " and firstt <= to_timestamp(?,'YYYYMMDDHH24MISS') "
				+ " order by qry1.thread# ) )"
				+ " ORDER BY thread1, mfile )) order by seq";

		if (connection != null && !connection.isClosed()) {
			try {
				pStmt = connection.prepareStatement(scnSQL);
				// pitTime must be in YYYYMMDDHH24MISS form because it feeds to_timestamp at
				// positions 3, 5 and 6; positions 1, 2 and 4 take the profile SCN.
				pStmt.setString(1, profileCreationSCN);
				pStmt.setString(2, profileCreationSCN);
				pStmt.setString(3, pitTime);
				pStmt.setString(4, profileCreationSCN);
				pStmt.setString(5, pitTime);
				pStmt.setString(6, pitTime);
				rs = pStmt.executeQuery();
				while (rs.next()) {
					String archLogFile = rs.getString(1);

					if (!isNullOrEmpty(archLogFile)) {
						archiveLogDetails.add(archLogFile);
					}
				}
			} finally {
				JDBCUtil.close(pStmt, rs);
			}
			return archiveLogDetails;
		} else {
			return archiveLogDetails;
		}
	}

	/**
	 * Copies the list of archivelogs to stage location on destination host
	 * from source target.
	 * 
	 * @param srcArchiveLogDetails
	 * @param destArchiveLogDirectory
	 * @param srcTargetHostEmdURL
	 * @param srcHostCredRef
	 * @param dbConnection
	 * @return involved archivelog files are returned as comma separated strings 
	 * @throws RemoteOperationException
	 * @throws CommException
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static String copyArchiveLogsToStage(List<String> srcArchiveLogDetails,
			String destArchiveLogDirectory, String srcTargetHostEmdURL,
			EMCredentialReference srcHostCredRef, 
			OracleConnection dbConnection
			) throws RemoteOperationException,
			CommException, EMCredentialException, SQLException {
		// Builds a perl script for the source host that first creates destArchiveLogDirectory and
		// then copies each filesystem log into it. Paths starting with '+' are treated as ASM
		// files: the script so far is run and cleared, and the file is copied by copyDatabaseFile
		// on dbConnection. The return value lists the destination paths, comma-joined in input
		// order. A null or empty list gives "" and contacts no host.
		String archiveLogs="";
		List<String> archiveLogsList =new ArrayList<String>();
		
		StringBuffer input = new StringBuffer();
		boolean isFilesOnASM = false;
		// mkpath comes first so that every later copy line has its destination directory.
		input.append("mkpath(" + perlQuote(destArchiveLogDirectory) + ");" + "\n");
		
		if (null != srcArchiveLogDetails && !srcArchiveLogDetails.isEmpty()) {
			for (String srcArchiveLogPath : srcArchiveLogDetails) {
				// Each path must contain '/'. Directory and file name are split at the last one,
				// and a path without it makes substring(0, -1) throw.
				String srcArchiveLogDirectory = srcArchiveLogPath.substring(0,
						srcArchiveLogPath.lastIndexOf("/"));
				String srcArchiveLogName = srcArchiveLogPath
						.substring(srcArchiveLogPath.lastIndexOf("/") + 1);
				if (srcArchiveLogPath.startsWith("+")) {
					logger.fine("\nDatabase files are in ASM.");
					isFilesOnASM = true;
					// Running the queued lines first keeps mkpath and the earlier copies ahead of
					// the database-side copy into the same directory.
					copyDatabaseFileRemoteCommand(srcTargetHostEmdURL,
							srcHostCredRef, input.toString());
					// The next batch starts empty. copyDatabaseFileRemoteCommand adds the perl
					// header to every batch, and the directory was already created by the first
					// batch.
					input.setLength(0);
					copyDatabaseFile(dbConnection, srcArchiveLogDirectory,
							destArchiveLogDirectory, srcArchiveLogName,
							srcArchiveLogName);
				} else {
					logger.fine("\nDatabase files are in Filesystem.");
					input.append("copy(" + perlQuote(srcArchiveLogPath) + ","
							+ perlQuote(destArchiveLogDirectory + "/")
							+ ") or die \"Copy failed: $!\";" + "\n");
				}
				// Recorded for both kinds of source, so the returned list names every destination
				// file whether perl or the database copied it.
				archiveLogsList.add(destArchiveLogDirectory+"/"+srcArchiveLogName);
			}

			// This runs any perl commands gathered since the last run, including filesystem copies
			// that follow an ASM file. All entries are listed in the returned string.
			if (input.length() > 0) {
				copyDatabaseFileRemoteCommand(srcTargetHostEmdURL,
						srcHostCredRef, input.toString());
			}
			archiveLogs =implodeList (archiveLogsList,",");
			logger.fine("\nFinal list of archive logs to be applied is " + archiveLogs);
			logger.fine("\nCopied required archive logs successfully to stage location.\n");
		} else {
			logger.fine("\nNo required archive logs found.\n");
		}
		return archiveLogs;
	}

	/**
	 * Returns the given value as a perl single-quoted string literal.
	 * 
	 * @param value
	 * @return the quoted literal
	 */
	private static String perlQuote(String value) {
		// Backslashes are doubled before quotes are escaped; in the reverse order, the backslash
		// added for each quote would be doubled as well. Examples: a'b becomes 'a\'b' and x\y
		// becomes 'x\\y'. A null value becomes the literal text null.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	/**
	 * This method builds and runs, as a perl script on the source host, the
	 * remote commands for copying database files
	 * @param srcTargetHostEmdURL
	 * @param srcHostCredRef
	 * @param remoteCommands
	 * @throws RemoteOperationException
	 * @throws CommException
	 * @throws EMCredentialException
	 */
	public static void copyDatabaseFileRemoteCommand(
			String srcTargetHostEmdURL, EMCredentialReference srcHostCredRef,
			String remoteCommands) throws RemoteOperationException,
			CommException, EMCredentialException {
		// Puts a header loading File::Copy (for copy) and File::Path (for mkpath) in front of the
		// given lines. The result runs with the %perlbin%/perl macro on the agent at
		// srcTargetHostEmdURL, with no arguments and no output capture. A nonzero exit value
		// becomes a RemoteOperationException, which stops copyArchiveLogsToStage.
		RemoteCtrl remoteOp = new RemoteCtrl(srcTargetHostEmdURL);
		final String PERL_COMMAND = "%perlbin%/perl";
		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl" + "\n");
		input.append("use File::Copy;" + "\n");
		input.append("use File::Path;" + "\n");
		input.append(remoteCommands);
		
		logger.fine("\nRemote command contents are "+input.toString());
		
		RemoteOperationResult result = remoteOp.remoteOperation(srcHostCredRef,
				PERL_COMMAND, null, input.toString(), false);
		if (result.getExitVal() != 0) {
			throw new RemoteOperationException(
					"Unable to copy archived logs from source database.");
		}
	}

	/**
	 * This method will copy a database file using dbms_file_transfer.
	 * <p>
	 * The copy will be between a source and a destination directory, and a
	 * source and a destination file name
	 * 
	 * @param dbConn
	 * @param sourceDirectory
	 * @param destinationDirectory
	 * @param sourceFileName
	 * @param destinationFileName
	 *            
	 * @throws SQLException
	 * 
	 */
	public static void copyDatabaseFile(Connection dbConn,
			String sourceDirectory, String destinationDirectory,
			String sourceFileName, String destinationFileName)
			throws SQLException {
		// Runs one PL/SQL block on dbConn. It creates directory objects for the source and
		// destination directories, copies the file with dbms_file_transfer.copy_file, and drops
		// both objects. Object names get System.nanoTime suffixes so each call uses fresh names.
		// The connected user needs the rights to create and drop directories, and parameters 1 to
		// 6 bind in the order the block assigns them.
		CallableStatement cstmt = null;
		try {
			final String COPY_PASSWORD = " DECLARE " + 
					" source_dir VARCHAR2(200); "
					+ " dest_dir VARCHAR2(200); "
					+ " source_dir_obj VARCHAR2(200); "
					+ " dest_dir_obj VARCHAR2(200); "
					+ " source_filename VARCHAR2(200); "
					+ " dest_filename VARCHAR2(200); "
					+ " command varchar2(200); "
					+ " BEGIN " 
					+ "        source_dir_obj := ?; "
					+ "        dest_dir_obj := ?; "
					+ "        source_dir := ?; "
					+ "        dest_dir := ?;"
					+ "       source_filename := ?; "
					+ "        dest_filename := ?; "
					+ "        command := 'create directory '||source_dir_obj||' as '''||source_dir||''''; "					
					+ "                      dbms_output.put_line(command); "
					+ "       execute immediate command; "
					+ "       command := 'create directory '||dest_dir_obj||'  as '''||dest_dir||''''; "
					+ "                       dbms_output.put_line(command); "
					+ "       execute immediate command; "
					+ "       dbms_file_transfer.copy_file("
					+ "source_directory_object => source_dir_obj,"
					+ " source_file_name => source_filename,"
					+ "destination_directory_object => dest_dir_obj,"
					+ "destination_file_name => dest_filename); "
					+ "                            "
					+ "command := 'drop directory '||source_dir_obj; "
					+ "       dbms_output.put_line(command); "
					+ "       execute immediate command; "
					+ "       command := 'drop directory '||dest_dir_obj; "
					+ "       dbms_output.put_line(command); "
					+ "       execute immediate command; " 
					+ "END;";
			cstmt = dbConn.prepareCall(COPY_PASSWORD);
			cstmt.clearParameters();
			cstmt.setString(1, "SOURCE_DIR_" + System.nanoTime());
			cstmt.setString(2, "TARGET_DIR_" + System.nanoTime());
			cstmt.setString(3, sourceDirectory);
			cstmt.setString(4, destinationDirectory);
			cstmt.setString(5, sourceFileName);
			cstmt.setString(6, destinationFileName);
			logger.fine("Copying database file from database disk group");
			cstmt.execute();			
			logger.fine("\n Copied successfully.\n");
		} finally {

			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * To delete component artifacts.
	 * @param compMgr
	 * @param urn
	 * @throws ComponentException
	 */
	public static void deleteComponent(ComponentManager compMgr, URN urn)
			throws ComponentException {
		// Deletes every revision returned for the URN, not only the one the URN names. A null URN
		// does nothing.
		if (urn != null) {
			Component comps[] = compMgr.getAllRevisions(urn);
			if ((null != comps) && (comps.length > 0)) {
				for (Component comp : comps) {
					compMgr.deleteComponent(comp.getUrn());
				}
			}
		}
	}

	/**
	 * Converts the given pit time to the time zone of the database
	 * @param connection
	 * @param pitDateTime
	 * @return String pitDateTimeDb
	 * @throws SQLException
	 */
	
	public static String getPITTimeOfDatabase(Connection connection, String pitDateTime) throws SQLException{
		
		// The database does the conversion: pitDateTime must carry its offset in 'YYYYMMDDHH24MISS
		// TZH:TZM' form. It is shifted to the offset of the database's current systimestamp and
		// returned as 'YYYY-MM-DD:HH24:MI:SS'. A null or closed connection, or no row, gives "".
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String pitDateTimeDb="";
		String dateSQL = "select to_char(to_timestamp_tz(?,'YYYYMMDDHH24MISS TZH:TZM') at time zone TO_CHAR(systimestamp,'TZH:TZM'),'YYYY-MM-DD:HH24:MI:SS') from dual";
		if (connection != null && !connection.isClosed()) {
			try {
				pStmt = connection.prepareStatement(dateSQL);
				pStmt.setString(1, pitDateTime);
				rs = pStmt.executeQuery();
				 if(rs!=null && rs.next()){
					 pitDateTimeDb = rs.getString(1);
				 }
			} finally {
				JDBCUtil.close(pStmt, rs);
			}
			return pitDateTimeDb;
		} else {
			return pitDateTimeDb;
		}
	}

  /**
   * Gets the install home of the DB plugin deployed on the agent that runs on the given host.
   *
   * @return the plugin home, or an empty string if the plugin is not deployed
   */
  public static String getAgentDBPluginHome(Connection conn, String hostName) throws SQLException
  {
    // Reads only the first row if several agents share the host name. SQL errors propagate after
    // the statement and result set are closed.
    String agentDBPluginHome = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      StringBuilder sb = new StringBuilder();
      sb.append("SELECT cdp.plugin_home FROM gc_current_deployed_plugin cdp, gc$target t ");
      sb.append("WHERE cdp.plugin_id = 'oracle.sysman.db' AND cdp.destination_type = 'Agent' ");
      sb.append("AND cdp.content_type = 'Plugin' ");
      sb.append("AND t.target_name = cdp.destination_name ");
      sb.append("AND t.target_type = 'oracle_emd' ");
      sb.append("AND t.host_name = ? ");

      ps = conn.prepareStatement(sb.toString());
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if (rs.next()) {
        agentDBPluginHome = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return agentDBPluginHome;
  }

  /**
   * Delegates to ConfigUtil.isHostTargetExadata on the execution context's connection. Any
   * exception is logged and counted as false.
   */
  public static boolean isExadataMachine(String hostName)
  {
    Connection reposConn = null;
    boolean exadataMachine = false;
    try {
      reposConn = EMExecutionContext.getExecutionContext().getConnection();
      exadataMachine = ConfigUtil.isHostTargetExadata(reposConn, hostName);
    } catch (Exception e) {
      logger.severe("Error while checking whether the host is an Exadata machine: " + e.toString(), e);
    }
    return exadataMachine;
  }

  /**
   * Get oh owner,oh group and oh owner groups for the given oracleHomeTarget name 
   */
  public static Map<String,String> getOracleHomeGroups(String oracleHomeTarget){

	  // Returns an empty map when the home is unknown or the query fails. Otherwise the keys
	  // oh_owner_groups, oh_owner and oh_group hold the first row's values, which may be null.
	  Map<String,String> oracleHomeInfo = new HashMap<String,String>();
	  String oracleHomeGroups = "";
	  Connection conn = null;
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  try{
		  conn = EMExecutionContext.getExecutionContext().getConnection();
		  StringBuilder sb = new StringBuilder();
		  sb.append("select oh_owner_groups,oh_owner,oh_group from mgmt$oh_home_info where target_name=?");
		  
		  ps = conn.prepareCall(sb.toString());
		  ps.setString(1, oracleHomeTarget);
		  rs = ps.executeQuery();
		  if(rs!= null && rs.next()){
			  oracleHomeGroups = rs.getString(1);			  
			  oracleHomeInfo.put("oh_owner_groups", rs.getString(1));
			  oracleHomeInfo.put("oh_owner", rs.getString(2));
			  oracleHomeInfo.put("oh_group", rs.getString(3));
			  
		  }
	  } catch (SQLException e) {
		  logger.severe("Error in retrieving oracle home groups."+ e.toString(), e);
	  }finally {
		  JDBCUtil.close(ps, rs);
	  }
	  return oracleHomeInfo;
  }

  /**
   * Get the exadatahosts count registered in the environment 
   */
  public static int getExadataHostsCount(){
	  // Counts host targets that are association targets of any oracle_dbmachine source. Errors
	  // are logged and leave 0.
	  int exadataHostsCount=0;
	  Connection conn = null;
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  try{
		  conn = EMExecutionContext.getExecutionContext().getConnection();
		  StringBuilder sb = new StringBuilder();
		  sb.append("select count(1) from mgmt$target where target_type='host' and host_name in ");
		  sb.append("(SELECT distinct assoc_target_name FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE = 'oracle_dbmachine' ");
		  sb.append("and assoc_target_type='host')");
		  
		  ps = conn.prepareCall(sb.toString());
		  rs = ps.executeQuery();
		  if(rs!= null && rs.next()){
			  exadataHostsCount = rs.getInt(1);
		  }
	  }
	  catch (SQLException e) {
		  logger.severe("Error in retrieving exadata hosts count."+ e.toString(), e);
	  }finally {
		  JDBCUtil.close(ps, rs);
	  }
	  return exadataHostsCount;
  }

  /**
   * Check if given target which is a test master is sparse clonable on Exadata.
   */
  public static boolean isSparseCloneable(String targetName, String targetType,
      String targetGUID, List<TMTargetProperty> targetProperties)
  {
    // Three conditions must all hold: the host passes isExadataMachine, the target is a test
    // master, and its version is 12.1.0.2.0 or later. The version comes from the Version property
    // for oracle_pdb and from DBVersion otherwise. Any exception, such as one from an unknown
    // target, returns false.
    try {
      TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName,
          targetType);
      String versionKey = "oracle_pdb".equals(targetType) ? "Version"
          : "DBVersion";

      String dbVersion = tgtInst.getProperty(versionKey);

      OiiiVersion baseVersion = new OiiiVersion("12.1.0.2.0");
      OiiiVersion tgtVersion = new OiiiVersion(dbVersion);

      if (isExadataMachine(tgtInst.getHost()) == true
          && isTestMaster(targetName, targetType, targetGUID, targetProperties) == true) {
        if (tgtVersion.laterThan(baseVersion) || tgtVersion.equals(baseVersion)) {
          return true;
        }
      }
    } catch (Exception e) {
      return false;
    }
    return false;
  }

  /**
   *  Check if ACFS Snapshot clone creation is supported for the given test master
   * 
   * @param targetName  Target Name
   * @param targetType  Target Type
   * @param targetGUID  Target GUID
   * @return boolean which identifies if ACFS Snapshot clone can be created
   *            for the target identified by the given name and type
   */
  public static boolean isAcfsSnapshotSupported(String targetName, String targetType,
      String targetGUID)
  {
    // Requires test master status, a storage type equal to the ACFS value ignoring case, and a
    // version of 12.1.0.0.0 or later. Passing null properties makes isTestMaster read the usage
    // mode from the repository.
    try {
      TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName,
          targetType);
      String versionKey = "oracle_pdb".equals(targetType) ? "Version"
          : "DBVersion";

      String dbVersion = tgtInst.getProperty(versionKey);
      String acfsType = TMTargetProperty.StorageTypes.ACFS_FILE_SYSTEM.toString();

      OiiiVersion baseVersion = new OiiiVersion("12.1.0.0.0");
      OiiiVersion tgtVersion = new OiiiVersion(dbVersion);

      if (isTestMaster(targetName, targetType, targetGUID, null) == true
          && acfsType.equalsIgnoreCase(getStorageType(targetName, targetType)) == true) {
        if (tgtVersion.laterThan(baseVersion) || tgtVersion.equals(baseVersion)) {
          return true;
        }
      }
    } catch (Exception e) {
      return false;
    }
    return false;
  }

  /**
   * A blank guid is looked up by name and type. When targetProperties is given, only that list is
   * searched for the usage-mode property and the repository is not queried, so a list without it
   * gives false. The result is true only if the usage mode equals the testMaster value, ignoring
   * case.
   */
  public static boolean isTestMaster(String targetName, String targetType, String targetGUID,
      List<TMTargetProperty> targetProperties)
  {
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());

      if (isNullOrEmpty(targetGUID)) {
        targetGUID = getTargetGUID(targetName, targetType);
      }
      TMTargetProperty usageMode = null;

      if (null != targetProperties) {
        for (TMTargetProperty tmTargetProperty : targetProperties) {
          if (EnumPropertyTypes.USAGE_MODE.getId().toString()
              .equalsIgnoreCase(tmTargetProperty.getPropertyId())) {
            usageMode = tmTargetProperty;
            break;
          }
        }
      } else {
        usageMode = testMasterManager.getTargetProperty(targetGUID, EnumPropertyTypes.USAGE_MODE);
      }

      if (usageMode != null
          && TMTargetProperty.UsageModes.testMaster.toString().equalsIgnoreCase(
              usageMode.getPropertyValue())) {
        return true;
      } else {
        return false;
      }
    } catch (SQLException e) {
      return false;
    }
  }

  // Check if the target is a sparse clone
  public static boolean isSparseClone(String targetName, String targetType, String targetGUID,
      List<TMTargetProperty> targetProperties)
  {
    // Same lookup pattern as isTestMaster, but it reads the clone-type property and compares it
    // with SPARSE_CLONE.
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());
      if (isNullOrEmpty(targetGUID)) {
        targetGUID = getTargetGUID(targetName, targetType);
      }
      TMTargetProperty cloneType = null;

      if (null != targetProperties) {
        for (TMTargetProperty tmTargetProperty : targetProperties) {
          if (EnumPropertyTypes.CLONE_TYPE.getId().toString()
              .equalsIgnoreCase(tmTargetProperty.getPropertyId())) {
            cloneType = tmTargetProperty;
            break;
          }
        }
      } else {
        cloneType = testMasterManager.getTargetProperty(targetGUID, EnumPropertyTypes.CLONE_TYPE);
      }

      if (cloneType != null
          && TMTargetProperty.CloneTypes.SPARSE_CLONE.toString().equalsIgnoreCase(
              cloneType.getPropertyValue())) {
        return true;
      } else {
        return false;
      }
    } catch (SQLException e) {
      return false;
    }
  }

  /**
   * Always reads the clone type from the repository and compares it with ACFS_CLONE, ignoring
   * case. SQL errors give false.
   */
  public static boolean isAcfsClone(String targetName, String targetType, String targetGUID)
  {
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());

      if (isNullOrEmpty(targetGUID)) {
        targetGUID = getTargetGUID(targetName, targetType);
      }
      TMTargetProperty cloneType = testMasterManager.getTargetProperty(targetGUID,
          EnumPropertyTypes.CLONE_TYPE);

      if (cloneType != null
          && TMTargetProperty.CloneTypes.ACFS_CLONE.toString().equalsIgnoreCase(
              cloneType.getPropertyValue())) {
        return true;
      } else {
        return false;
      }
    } catch (SQLException e) {
      return false;
    }
  }

  /**
   * Same as isAcfsClone, but compares the clone type with SNAPSHOT_CLONE.
   */
  public static boolean isSnapshotClone(String targetName, String targetType, String targetGUID)
  {
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());

      if (isNullOrEmpty(targetGUID)) {
        targetGUID = getTargetGUID(targetName, targetType);
      }
      TMTargetProperty cloneType = testMasterManager.getTargetProperty(targetGUID,
          EnumPropertyTypes.CLONE_TYPE);

      if (cloneType != null
          && TMTargetProperty.CloneTypes.SNAPSHOT_CLONE.toString().equalsIgnoreCase(
              cloneType.getPropertyValue())) {
        return true;
      } else {
        return false;
      }
    } catch (SQLException e) {
      return false;
    }
  }

  /**
   * 
   * @param cdbTargetName :- Target name of actual CDB 
   * @param cdbTargetType :- Target Type of actual CDB
   * @return True/False: - Value of ClonedDB property from db_init_params view
   */
  public static boolean isCloneDBTrue(String cdbTargetName, String cdbTargetType)
  {
    // Reads the clonedb initialization parameter collected for the target. Only the value TRUE, in
    // any case, gives true; no row or an SQLException gives false.
    boolean isCloneDBTrue = false;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      conn = EMSecurityContext.getConnection();
      ps = conn
          .prepareCall("SELECT value FROM mgmt$db_init_params WHERE name='clonedb' and target_name=? and target_type=?");
      ps.setString(1, cdbTargetName);
      ps.setString(2, cdbTargetType);
      rs = ps.executeQuery();

      if (rs.next()) {
        String value = rs.getString(1);
        isCloneDBTrue = "TRUE".equalsIgnoreCase(value);
      }
    } catch (SQLException e) {
      logger.severe("Error while checking clonedb init param for target: " + cdbTargetName
          + " Error: " + e.toString(), e);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return isCloneDBTrue;
  }

  /**
   * Plain SQL lookup on MGMT_TARGETS over the security context's connection; no row or an error
   * gives null. getTargetGuid answers the same question through EntityManager on the execution
   * context's connection.
   */
  public static String getTargetGUID(String targetName, String targetType)
  {

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String targetGuid = null;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();
      pStmt = conn
          .prepareStatement("SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?");

      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      rs = pStmt.executeQuery();
      if (rs != null && rs.next()) {
        targetGuid = rs.getString(1);
      }
    } catch (SQLException e) {
      logger.severe("Error occured while retreiving target GUID.", e);
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    return targetGuid;
  }

  /**
   * Logs in to the ASM instance with the given credential, queries the disk groups listed in
   * v$asm_diskgroup_sparse, and records each name with its free space in whole GB. Example:
   * free_mb 5632 is 5.5 GB, which Math.round turns into 6. If the target connection is not alive,
   * the list stays empty.
   */
  public static ArrayList<DiskGroupAttributes> getListOfAsmSparseDiskGroups(
      String asmInstanceName, EMCredentialReference srcASMCredRef)
  {
    ArrayList<DiskGroupAttributes> sparseDiskList = new ArrayList<DiskGroupAttributes>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection repConn = null;
    EMTargetConnection osmConnection = null;
    EMTargetLoginService tls = null;
    EMTargetInfo osmTargetInfo = null;
    try {
      repConn = EMSecurityContext.getConnection();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();

      tls = sc.getTargetLoginService();

      // Login to source asm target
      osmTargetInfo = EMTargetInfoHelper.getTargetInfo(asmInstanceName,
          "osm_instance", repConn);
      tls.doTargetLogin(srcASMCredRef, osmTargetInfo, new HashMap<String, String>(), false,
          repConn);
      osmConnection = sc.getTargetConnection(asmInstanceName, "osm_instance");

      if (null != osmConnection && osmConnection.isAlive() == true) {
        Connection asmConnection = (Connection) osmConnection.getConnection();
        ps = asmConnection
            .prepareStatement("select name,total_mb,free_mb from v$asm_diskgroup diskg,v$asm_diskgroup_sparse sp where diskg.group_number = sp.group_number");
        rs = ps.executeQuery();
        if (rs != null) {
          while (rs.next()) {
            DiskGroupAttributes dgBean = new DiskGroupAttributes();
            dgBean.setDgName(rs.getString(1));

            // Round of the free size in GB
            double freeSizeGB = Double.parseDouble(rs.getString(3)) / 1024;
            dgBean.setFreeSize(String.valueOf(Math.round(freeSizeGB)));
            sparseDiskList.add(dgBean);
          }
        }

      }
    } catch (Exception e) {
      logger.info("Querying ASM Sparse Disk Groups : Exception occured: " + e.getMessage());
      logger.severe("Exception during asm sparse disk group query", e);
    } finally {
      // The result set is closed and the ASM target is logged out whether or not the query
      // succeeds; the method still returns whatever list it has built.
      JDBCUtil.close(ps, rs);
      if (null != osmConnection) {
        try {
          // Logout from source asm instance
          tls.doTargetLogout(osmTargetInfo);
        } catch (Exception e) {
          logger.severe("Exception during asm target logout", e);
        }
      }
    }
    return sparseDiskList;
  }

  /**
   * Reads the metadata for appName and subType, then the block for version, then the named
   * property. SQL and missing-metadata errors are rethrown as plain Exception; other failures
   * propagate unchanged.
   */
  public static ProvAppMetadataProperty getStringProperty(final String appName,
      final String subType, String version, final String propName) throws Exception
  {
    ProvAppMetadataProperty prop = null;
    try {
      Connection conn;
      conn = EMSecurityContext.getConnection();
      ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(conn)
          .getMetadataManager();

      final ProvAppMetadataDetails details = mgr.getApplicationMetadata(appName, subType);
      final ProvAppVersionProperties props = details.getVersion(version);

      prop = props.getProperty(propName);
    } catch (SQLException e) {
      throw new Exception("Exception occured while fetching Metadata manager instance. "
          + e.getMessage());
    } catch (ProvAppMetadataNotFoundException e) {
      throw new Exception("No metadata available for the given data mode.");
    }

    return prop;
  }

  // This method checks if exadata cloning feature is enabled at server; it is always enabled
  public static boolean exadataCloningEnabled()
  {
    return true;
  }

  /*
   * This method will check if a continous synchronization profile with the given test master exist or not.
   * <p> targetName Name of the test master you want to check </p>
   * <p> targetType Type of the test master you want to check </p>
   * <p> targetGuid If you have guid of the test master, you can pass it, or it can be left blank. If no guid is
   * provided, function tries to retrieve it from repository </p>
   *
   * @return True/False A boolean value indicating the presence or absence of profile
   */
  public static boolean contSyncProfileExist(String targetName, String targetType,
      String targetGuid) throws SQLException, Exception, PropertyException,
      InvalidEntityException, EntitySearchException, ComponentException
  {
    // Searches the latest revisions of SUB_DbProfile components whose TARGET_GUID entity property
    // equals the guid. Each hit is then checked in memory: the method returns true at the first
    // one whose DATA_CONTENT_MODE initial value is CONT_SYNC and whose state is READY or ACTIVE. A
    // guid that cannot be resolved throws InvalidEntityException, and the provisioning context set
    // here stays in place.
    boolean contSyncExist = false;
    Connection conn;
    conn = EMExecutionContext.getExecutionContext().getConnection();

    if (isNullOrEmpty(targetGuid)) {
      targetGuid = getTargetGUID(targetName, targetType);
    }
    logger.fine("Guid: " + targetGuid);
    if (null != targetGuid && targetGuid.trim().length() != 0) {
      SwlibProvisionContext context = new SwlibProvisionContext(conn);
      ProvisioningRequest.setContext(context);

      final List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
      subtypesList.add(ComponentType.COMPONENT
          .getSubtypeFromInternalName("SUB_DbProfile"));
      ComponentManager componentManager = ComponentManagerFactory.getInstance()
          .getComponentManager();
      SearchManager searchManager = ComponentManagerFactory.getInstance().getSearchManager();
      Filter subtypeFilter = searchManager.createSubTypeFilter(subtypesList);
      ANDFilter andFilter = searchManager.createANDFilter();
      andFilter.addFilter(subtypeFilter);

      // Adding profile target guid to filter
      SearchProperty srchProp = searchManager
          .createEntityPropertySearchProperty("TARGET_GUID");
      Filter dbTgtGuidFilter = searchManager.createEqualsFilter(srchProp, targetGuid);
      srchProp = searchManager
          .createEntityPropertySearchProperty("DATA_CONTENT_MODE");
      searchManager.createStringInFilter(srchProp,
          Arrays.asList(new String[] { "CONT_SYNC" }));
      andFilter.addFilter(dbTgtGuidFilter);

      // Search the latest revisions; the profile type and state are checked below
      boolean getLatestRevision = true;
      ComponentSummary[] summaryList = searchManager.search(andFilter, getLatestRevision);
      for (final ComponentSummary summary : summaryList) {
        final URN urn = summary.getUrn();
        // Each summary is loaded as a full component to read its state and entity property. A
        // component whose dictionary lacks DATA_CONTENT_MODE throws NullPointerException at
        // getInitialValue.
        Component comp = componentManager.getComponent(urn);
        StateType compState = comp.getStateType();
        EntityPropertyType type = comp.getEntityPropertyDictionary().getType(
            "DATA_CONTENT_MODE");
        String profileType = (String) type.getInitialValue();

        if ("CONT_SYNC".equals(profileType)) {
          List<StateType> validStates = new ArrayList<StateType>();
          validStates.add(StateType.READY);
          validStates.add(StateType.ACTIVE);
          for (StateType state : validStates) {
            if (state.equals(compState)) {
              contSyncExist = true;
              return contSyncExist;
            }
          }
        }
      }
    } else {
      throw new InvalidEntityException("Unable to get the target guid for given target name");
    }
    return contSyncExist;
  }

  /**
   * Errors from the connection or from EntityManager are logged and give null.
   */
  public static String getTargetGuid(String targetName, String targetType)
  {
    String targetGuid = null;
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      ManageableEntity me = new ManageableEntity(targetType, targetName);
      targetGuid = EntityManager.instance().getEntityGuid(conn, me);
    } catch (SQLException e) {
      logger.severe("Exception occured while fetching the target guid. " + e);
    } catch (InvalidEntityException e) {
      logger.severe("Exception occured while fetching the target guid. " + e);
    }
    return targetGuid;
  }

  /**
   * Reads the ENABLE_PDBCLONE_DASHBOARD flag from the DBPROV / DB_INIT metadata for version
   * 12.1.0.7.0. Any failure, including a missing property, leaves false.
   */
  public static boolean isPdbCloneDashboardEnabled()
  {
    ProvAppMetadataProperty prop = null;
    boolean showDashboard = false;
    try {
      prop = getStringProperty("DBPROV", "DB_INIT", "12.1.0.7.0", "ENABLE_PDBCLONE_DASHBOARD");
      showDashboard = prop.getPropertyValueAsBoolean();
    } catch (Exception e) {
      logger.severe("Exception retrieving PDB Clone dashboard flag: " + e.getMessage(), e);
    }
    return showDashboard;
  }

  /**
   * Finds the agent URL for the host, opens a TM client on it, and reads emStageDir from the
   * plugin environment. A missing environment or key, or any error, gives null.
   */
  public static String fetchStageDirectory(String hostName)
  {
    String tempStagingLoc = null;
    try {
      String emdURL = TargetManager.getInstance().getAgentEmdUrl(hostName, "host",
          EMSecurityContext.getConnection());
      TMClient tmClient = TMClientFactory.getTMClient(emdURL);
      TMEnvironment env = tmClient.getPluginEnvironment(null);
      if (env != null) {
        tempStagingLoc = env.get("emStageDir");
      }
    } catch (TargetException e) {
      logger.severe("Unable to fetch target instance: " + e.getMessage(), e);
    } catch (Exception e) {
      logger.severe("Unable to fetch TM client agent properties: " + e.getMessage(), e);
    }
    return tempStagingLoc;
  }

  /**
   * Reads the AgentOracleHome property of the agent target on the host from the first row; no row
   * or an error gives null.
   */
  public static String getAgentHome(Connection conn, String hostName)
  {

    PreparedStatement ps = null;
    ResultSet rs = null;
    String agentHome = null;
    String query = "select PROPERTY_VALUE from mgmt_target_properties where PROPERTY_NAME='AgentOracleHome' and target_guid in (select target_guid from mgmt_targets where HOST_NAME =? and TARGET_TYPE='oracle_emd')";
    try {
      ps = conn.prepareCall(query);
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if (rs != null && rs.next()) {
        agentHome = rs.getString(1);
      }
    } catch (SQLException e) {
      logger.severe("Error in getting the agent home." + e.toString(), e);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return agentHome;
  }

  /**
   * Builds a label from the hardware summary: memory divided by 1024 and rounded half up, plus the
   * logical CPU count. Counts 1, 2, 4, 8 and 16 map to OC3 through OC7. Any other count, including
   * 0 when no row is found, falls back to OC4, while the real count is still printed. Example: 8
   * CPUs and mem 62976 give 61.5, rounded to 62, so the label is "OC6 (8 OCPUs / 62GB Memory)".
   */
  public static String getHostShape(Connection conn, String hostName)
  {

    PreparedStatement ps = null;
    ResultSet rs = null;
    double memory = 0d;
    int cpu = 0;
    Map<Integer, String> oCValues = new HashMap<Integer, String>();
    oCValues.put(1, "OC3");
    oCValues.put(2, "OC4");
    oCValues.put(4, "OC5");
    oCValues.put(8, "OC6");
    oCValues.put(16, "OC7");
    String query = "select mem/(1024), logical_cpu_count from mgmt$os_hw_summary where target_name=?";
    try {
      ps = conn.prepareCall(query);
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if (rs != null && rs.next()) {
        memory = rs.getDouble(1);
        cpu = rs.getInt(2);
      }
    } catch (SQLException e) {
      logger.severe("Error in getting the shape." + e.toString(), e);
    } finally {
      JDBCUtil.close(ps, rs);
    }

    int mem = (int) (memory + 0.5);
    String core = oCValues.get(cpu);
    if (core == null) {
      core = "OC4";
    }

    return core + " (" + cpu + " OCPUs / " + mem + "GB Memory)";
  }

  /************************************************************************************
   * <p>
   * A Helper Method to check whether a list is null or empty.
   *
   * @param list
   *          list to be checked for emptines
   * @return true - if it's null or has no elements. False - otherwise
   *         Usage : <code>
   *         if (isNullOrEmpty(listOfUsers)) { // do something  }
   *         </code>
   ************************************************************************************/
  public static boolean isNullOrEmpty(List list)
  {
    return (null == list || list.size() == 0);
  }

  /**
   * Opens a connection to the target database with the given credential and lists users that own
   * at least one object, leaving out SYSTEM, SYS and DBSNMP. Any error is logged and the names
   * read so far are returned. The target connection goes to JDBCUtil.close with statement and
   * result set.
   */
  public static List<String> getDatabaseUsers(String srcDBName, String srcDBType,
      EMCredentialReference srcDBCredRef)
  {
    List<String> users = new ArrayList<String>();
    String sql = "select username from dba_users where exists (select 1 from dba_objects where owner=username) and username not in ('SYSTEM','SYS','DBSNMP')";
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try {

      conn = TargetUtil.getTargetDBConnection(srcDBName, srcDBType, srcDBCredRef);
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      while (rs.next()) {
        users.add(rs.getString(1));
      }
    } catch (Exception e) {
      logger.severe("Error while getting source db users.", e);
    } finally {
      JDBCUtil.close(conn, stmt, rs);
    }
    return users;
  }

  /********************************************************************************
   * <p>
   * Checks if the database is a test master candidate or not
   *
   * @param targetName
   * @param targetType
   * @param targetGUID
   * @param targetProperties
   * @return false, if it's a Clone DB or TestMaster DB - true, all other cases
   ********************************************************************************/
  public static boolean isTestMasterCandidateDb(String targetName, String targetType,
      String targetGUID, List<TMTargetProperty> targetProperties)
  {
    // Loads the properties by guid when none are given, and no properties at all means the
    // database is a candidate. A target with no clone-type property is rejected, as is one whose
    // non-null clone type is not FULL_CLONE. A full clone, or one with a null clone value, is
    // still rejected if it is a test master. SQL errors give false.
    try {

      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());

      if (null == targetProperties)
        targetProperties = testMasterManager.getTargetPropertiesByTargetGuid(targetGUID);

      if (null == targetProperties || targetProperties.isEmpty())
        return true;

      TMTargetProperty cloneType = null;
      for (TMTargetProperty tmTargetProperty : targetProperties) {
        if (EnumPropertyTypes.CLONE_TYPE.getId().toString()
            .equalsIgnoreCase(tmTargetProperty.getPropertyId())) {
          cloneType = tmTargetProperty;
          break;
        }
      }

      if (null == cloneType || (null != cloneType.getPropertyValue()
          && !TMTargetProperty.CloneTypes.FULL_CLONE.toString()
          .equalsIgnoreCase(cloneType.getPropertyValue())))
        return false;

      if (isTestMaster(targetName, targetType, targetGUID, targetProperties))
        return false;
      return true;

    } catch (SQLException e) {
      return false;
    }
  }

  /**
   * True only when the target's host passes isExadataMachine. An unknown target, or any other
   * exception, gives false.
   */
  public static boolean isExadataTarget(String targetName, String targetType)
  {
    try {
      TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      if (!isExadataMachine(tgtInst.getHost()))
        return false;
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  /**
   * credName must be "name:owner". explodeString drops blank parts here, so a value without the
   * second part makes get(1) throw. Credential-service errors are logged and give null, and a
   * blank credName also gives null.
   */
  public static String getCredGuid(String credName) throws EMCredentialException
  {
    String existingCredGuid = null;
    if (!isNullOrEmpty(credName)) {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      List<String> credList = explodeString(credName, ":", true);
      String sCredName = credList.get(0);
      String sCredOwner = credList.get(1);

      try {
        existingCredGuid = cs.getCredentialId(sCredOwner, sCredName);
      } catch (EMCredentialException ece) {
        logger.info("Error during checking if the cred is available " + ece.getMessage());
      }
    }
    return existingCredGuid;
  }

  /**
   * Only set-type references are resolved, to the named credential the set associates with
   * hostName; other types and null return null. A set with no association for the host throws
   * NullPointerException.
   */
  public static String getPrefCredGuid(EMCredentialReference emCredRef, String hostName)
      throws EMCredentialException
  {
    if (null != emCredRef
        && emCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
      EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) emCredRef;
      EMCredentialReference prefEMCredRef = credSet.getAssociatedNamedCredentialReference(hostName);
      return prefEMCredRef.getReferenceGuid();
    }
    return null;
  }

  /**
   * Returns the raw clone-type value, which may itself be null. No property, or an SQL error,
   * gives "".
   */
  public static String getCloneType(String targetName, String targetType)
  {
    String existingCloneType = "";
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());
      TMTargetProperty cloneType = testMasterManager.getTargetProperty(
          DbProvCommonUtil.getTargetGUID(targetName, targetType), EnumPropertyTypes.CLONE_TYPE);
      if (cloneType != null) {
        existingCloneType = cloneType.getPropertyValue();
      }
    } catch (SQLException e) {
      logger.info("Error during while retrieving clone type for database - " + e.getMessage());
    }
    return existingCloneType;
  }

  /**
   * Largest logsize recorded for the target. When no rows match, MAX yields SQL NULL and getDouble
   * returns 0; errors also leave 0.
   */
  public static double getRedoLogsSize(String targetName)
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    double redoLogSize = 0;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();
      pStmt = conn
          .prepareStatement("select max(logsize) from MGMT$DB_REDOLOGS where target_name = ?");
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      rs = pStmt.executeQuery();
      if (rs != null) {
        if (rs.next()) {
          redoLogSize = rs.getDouble(1);
        }
      }
    } catch (SQLException e) {
      logger.severe("Error occured while retreiving max redo log size.", e);
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
    return redoLogSize;
  }

  /**
   * Lists the target's data files, skipping tablespaces whose contents are TEMPORARY, and removes
   * every '+' from each name before joining with commas. "+DATA/db/f1.dbf" becomes
   * "DATA/db/f1.dbf". No rows gives "", and a null file name throws NullPointerException.
   */
  public static String getDatafiles(String databaseTargetName) throws SQLException
  {

    List<String> dataFileList = new ArrayList<String>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = conn
          .prepareStatement("select file_name from mgmt$db_datafiles where target_name=? "
              + "and tablespace_name not in (select tablespace_name from mgmt$db_tablespaces where target_name=? "
              + "and contents='TEMPORARY')");
      pStmt.setString(1, databaseTargetName);
      pStmt.setString(2, databaseTargetName);
      rs = pStmt.executeQuery();
      if (rs == null) {
        return null;
      } else {
        while (rs.next()) {
          dataFileList.add(rs.getString(1).replaceAll("\\+", ""));
        }
        return implodeList(dataFileList, ",");
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
  }

  /**
   * For each listener guid, finds the targets linked to it by exposed_by and maps each one's name
   * to its type; a name seen twice keeps the last type. The previous statement is closed at the
   * top of each pass, so only one is open at a time.
   */
  public static Map<String, String> getDatabasesForListener(List<String> lsnrTargetGuidList)
      throws SQLException, TargetException
  {
    Map<String, String> dbTargets = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rset = null;

    EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    try {
      for (String lsnrId : lsnrTargetGuidList) {
        JDBCUtil.close(stmt, rset);
        stmt = reposConn
            .prepareStatement("SELECT SOURCE_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE DEST_ME_GUID = ?  AND ASSOC_TYPE = 'exposed_by'");
        stmt.clearParameters();
        stmt.setString(1, lsnrId);
        rset = stmt.executeQuery();

        while (rset.next()) {
          TargetInstance inst = DbProvCommonUtil.getTargetInstance(rset.getString(1));
          dbTargets.put(inst.getName(), inst.getType());
        }

      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return dbTargets;

  }

  /**
   * Works in two steps: find the 'has' target on the host, then read its OracleHome property.
   * Returns that home, or null when there is no such target or property. SQL errors propagate, and
   * ps and rs are reused for the second query after the first is closed.
   */
  public static String getHASTarget(Connection conn, String hostName) throws SQLException
  {

    String hasTgtName = null;
    String crsHome = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = conn
          .prepareStatement("SELECT target_name FROM mgmt_targets WHERE host_name=? "
              + " AND target_type = 'has' ");
      ps.clearParameters();
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if (rs.next()) {
        hasTgtName = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }

    if (!isNullOrEmpty(hasTgtName)) {

      try {
        ps = conn
            .prepareStatement("SELECT property_value FROM mgmt$target_properties WHERE target_name=? "
                + "AND property_name='OracleHome'");
        ps.clearParameters();
        ps.setString(1, hasTgtName);
        rs = ps.executeQuery();
        if (rs.next()) {
          crsHome = rs.getString(1);
        }

      } finally {
        JDBCUtil.close(ps, rs);
      }
    }
    return crsHome;
  }

  /**
   * Runs only the first step of getHASTarget and returns the 'has' target's name, or null.
   */
  public static String getHASTargetName(Connection conn, String hostName) throws SQLException
  {

    String hasTgtName = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = conn
          .prepareStatement("SELECT target_name FROM mgmt_targets WHERE host_name=? "
              + " AND target_type = 'has' ");
      ps.clearParameters();
      ps.setString(1, hostName);
      rs = ps.executeQuery();
      if (rs.next()) {
        hasTgtName = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return hasTgtName;
  }

  /**
   * Returns the raw DB_STORAGE_TYPE value, or "" when it is absent or an SQL error occurs.
   */
  public static String getStorageType(String targetName, String targetType)
  {
    String storageTypeString = "";
    try {
      TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext
          .getExecutionContext().getConnection());
      TMTargetProperty storageType = testMasterManager.getTargetProperty(
          DbProvCommonUtil.getTargetGUID(targetName, targetType), EnumPropertyTypes.DB_STORAGE_TYPE);
      if (storageType != null) {
        storageTypeString = storageType.getPropertyValue();
      }
    } catch (SQLException e) {
      logger.info("Error while retrieving storage type for database - " + e.getMessage());
    }
    return storageTypeString;
  }

  /**
   * Matches the port exactly and the machine name as a prefix through LIKE: "node1" becomes
   * "node1%", so any machine name starting with node1 qualifies. The last row read wins, and the
   * protocol is upper-cased. No match gives null.
   */
  public static String getProtocol(String port, String machineName) throws SQLException
  {
    Connection conn = null;
    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    String protocol = null;
    String query = "select LISTENER_PROTOCOL from GP_MGMT_LISTENER_PORTS_ECM where LISTENER_PORT=? "
        + "and MACHINE_NAME LIKE ?";
    try {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      prepStmt = conn.prepareStatement(query);
      prepStmt.clearParameters();
      prepStmt.setString(1, port);
      machineName = machineName + "%";
      prepStmt.setString(2, machineName);
      rs = prepStmt.executeQuery();
      while (rs.next()) {
        protocol = rs.getString("LISTENER_PROTOCOL");
      }
    } finally {
      JDBCUtil.close(prepStmt, rs);
    }
    if (protocol != null) {
      protocol = protocol.toUpperCase();
    }
    return protocol;
  }

  /**
   * GROUP BY collapses duplicate rows to one per cluster name; if the host belonged to several
   * clusters, the last one read would be returned. SQL errors become a ProcedureException carrying
   * the message only.
   */
  public static String getClusterNameFromHost(String hostName) throws ProcedureException
  {
    String clusterName = null;
    final String FETCH_CLUSTERNAME_FROM_HOST = "SELECT clutgt.target_name cluster_name "
        + "FROM mgmt$target clutgt,gc$assoc_instances assoc,mgmt$target dest "
        + "WHERE clutgt.target_type = 'cluster' AND assoc.source_me_guid = clutgt.target_guid  AND dest.target_guid = assoc.dest_me_guid "
        + "AND assoc.assoc_type = 'internal_contains' AND dest.target_type = 'host' AND dest.target_name = ? "
        + "GROUP BY clutgt.target_name";

    ResultSet rs = null;
    PreparedStatement stmt = null;
    Connection conn = null;

    try {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(FETCH_CLUSTERNAME_FROM_HOST);
      stmt.clearParameters();
      stmt.setString(1, hostName);
      rs = stmt.executeQuery();
      if (null != rs) {
        while (rs.next()) {
          clusterName = rs.getString(1);
        }
      }

    } catch (SQLException e) {
      throw new ProcedureException(e.getMessage());
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return clusterName;
  }

  /**
   * Appends "_srv"; a null prefix produces "null_srv".
   */
  public static String generateRACOneServiceName(String serviceNamePrefix)
  {
    return (serviceNamePrefix + "_srv");
  }

  /**
   * Decided by the target instance's CDB property, which must be exactly "YES". A TargetException
   * is logged and gives false.
   */
  public static boolean isTargetCdb(String targetName, String targetType, String targetGuid) throws SQLException
  {
    boolean isCdb	= false;	
    if(isNullOrEmpty(targetGuid)){
      targetGuid	= DbProvCommonUtil.getTargetGUID(targetName, targetType);  
    }  
	String query = "SELECT property_value FROM mgmt_target_properties WHERE target_guid=? AND property_name='CDB'";
	PreparedStatement pStmt = null;
	ResultSet rs = null;
	Connection reposConn = null;

    try {
       TargetInstance tgtInst	= TargetManager.getInstance().getTargetInstance(targetName, targetType);
       String cdbProperty	= tgtInst.getProperty("CDB");
       if ("YES".equals(cdbProperty)){
         isCdb = true;
       }
    } catch (TargetException e) {
      logger.info("Error while retrieving target instance property - " + e.getMessage());	
    }finally {
		  JDBCUtil.close(pStmt, rs);
	}
    return isCdb;
  }

  /**
   * Any non-blank DataGuardStatus property marks the database as standby. A TargetException gives
   * false.
   */
  public static boolean isTargetStandByDb(String targetName, String targetType, String targetGuid) throws SQLException
  {
    boolean isStandBy	= false;	
    if(isNullOrEmpty(targetGuid)){
      targetGuid	= DbProvCommonUtil.getTargetGUID(targetName, targetType);
    }  
	String query = "select PROPERTY_VALUE from mgmt_target_properties where TARGET_GUID = ? AND PROPERTY_NAME = 'DataGuardStatus'";
	PreparedStatement pStmt = null;
	ResultSet rs = null;
	Connection reposConn = null;

       try {
          TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
          String dataguardProperty  = tgtInst.getProperty("DataGuardStatus");
          if(!isNullOrEmpty(dataguardProperty)){
            isStandBy = true;
          }
          } catch (TargetException e) {
          logger.info("Error while retrieving target instance property - " + e.getMessage());
    } finally {
		  JDBCUtil.close(pStmt, rs);
	}
    return isStandBy;
  }

  /**
   * Looks up the guid first, then reads the DBName property over the execution context's
   * connection. The last row wins, and null means none was found.
   */
  public static String getRacDbName(String targetName, String targetType) throws SQLException{
    String racDbName    = null;
    String targetGuid   = DbProvCommonUtil.getTargetGUID(targetName, targetType);
    String query = "select PROPERTY_VALUE from mgmt_target_properties where TARGET_GUID = ? AND PROPERTY_NAME = 'DBName'";
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Connection reposConn = null;
    try{
      reposConn = EMExecutionContext.getExecutionContext().getConnection();
      pStmt = reposConn.prepareStatement(query);
      pStmt.setString(1, targetGuid);
      rs = pStmt.executeQuery();
      while (rs.next()) {
        racDbName =   rs.getString(1);
      }
    }finally {
      JDBCUtil.close(pStmt, rs);
    }
    return racDbName;
  }

    /**
     * Finds listener targets on hostName whose Port property equals portNo and returns the Machine
     * property from the last such row; no match gives "".
     */
    public static String getListenerHostName(String hostName,
                                             String portNo) throws SQLException {
        String listenerHostName = "";
        String query =
            "select PROPERTY_VALUE from mgmt$target_properties where TARGET_GUID IN \n" +
            "(select TARGET_GUID from mgmt$target_properties where target_guid IN\n" +
            "(select TARGET_GUID from mgmt_targets where HOST_NAME = ? and TARGET_TYPE = 'oracle_listener')\n" +
            "and PROPERTY_NAME = 'Port'\n" +
            "and PROPERTY_VALUE = ?)\n" +
            "and PROPERTY_NAME = 'Machine'";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Connection reposConn = null;
        try {
            reposConn = EMExecutionContext.getExecutionContext().getConnection();
            pStmt = reposConn.prepareStatement(query);
            pStmt.setString(1, hostName);
            pStmt.setString(2, portNo);
            rs = pStmt.executeQuery();
            while (rs.next()) {
                listenerHostName = rs.getString(1);
            }

        } finally {
            JDBCUtil.close(pStmt, rs);
        }

        return listenerHostName;
    }

    /**
     * Returns whether given host is a Exadata Host.
     * @param conn
     * @param hostTargetName
     * @return true if Exadata host false otherwise
     */
    public static boolean isExadata(Connection conn,
                                    String hostTargetName) throws SQLException {
        // Decided by category_prop_3 of the host target equalling InfinibandHost, ignoring case.
        // With several rows the last one decides; with none the result is false.
        boolean isExa = false;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            String sql =
                "SELECT category_prop_3 FROM mgmt_targets WHERE target_name= ? AND target_type='host'";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, hostTargetName);
            rset = stmt.executeQuery();

            while (rset.next()) {
                String prop = rset.getString(1);
                isExa =
                        (prop != null && prop.equalsIgnoreCase("InfinibandHost"));
            }
        } finally {
            //cleanup jdbc resources
            JDBCUtil.close(stmt, rset);
        }
        return isExa;
    }

    /**
     * Determines whether the database target runs on a hybrid cloud host.
     * @return true if the database host has a hybrid cloud connection
     */
    public static boolean isHybridTarget(String targetName,
                                         Connection conn) throws SQLException {

        // Counts hybrid cloud connection targets on the same host as the named database; one or
        // more means true. Any exception, not only an SQL one, gives false.
        String hybridHost =
            "select COUNT(*) AS count \n" + "from\n" + " mgmt$target tgt1,\n" + " mgmt$target tgt2\n" +
            " where\n" + " tgt1.target_name = ? \n" + " and tgt1.target_type = 'oracle_database'\n" +
            " and tgt1.host_name = tgt2.host_name\n" + " and tgt2.target_type = 'oracle_hybridcloud_connection'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int hostCount = 0;
        boolean isHybridTarget = false;
        try {
            stmt = conn.prepareStatement(hybridHost);
            stmt.setString(1, targetName);
            rs = stmt.executeQuery();

            if (null != rs && rs.next()) {
                hostCount = rs.getInt("count");
                if (hostCount >= 1) {
                    isHybridTarget = true;
                }
            }
        } catch (Exception e) {
            isHybridTarget = false;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return isHybridTarget;
    }

    /**
     * @param dbCreds
     * @return true if TDE is configured
     * @throws SQLException
     * @throws WalletException
     * @see DbProvCommonUtil#fetchWalletLocation(String, String, EMCredential)
     */
    public static boolean isSrcDbTdeEnabled(String targetName,
                                            String targetType,
                                            EMCredential dbCreds) throws SQLException,
                                                                         WalletException {
        // Delegates entirely to WalletManager.isTDEInUse and lets its exceptions propagate.
        return WalletManager.isTDEInUse(targetName, targetType, dbCreds);
    }

    /**
     * 
     * @param targetName
     * @param targetType
     * @param dbCreds
     * @return walletLocation
     * @throws SQLException
     * @throws WalletException
     */
    public static String fetchWalletLocation(String targetName,
                                             String targetType,
                                             EMCredential dbCreds) throws SQLException,
                                                                          WalletException {

        // Returns "" when WalletManager finds no wallet.
        String walletLocation = "";
        WalletBean walletInfo =
            WalletManager.getWallet(targetName, targetType, dbCreds);
        if (null != walletInfo) {
            walletLocation = walletInfo.getLocation();
        }

        return walletLocation;
    }

    /**
     * Returns the host of a target whose SSHDHost property equals host. The last row wins, and
     * null means none was found. Exceptions are swallowed and also give null.
     */
    public static String fetchHybridHost(Connection reposConnection,
                                         String host) throws Exception {
        String hybridHost =
            "select host_name from mgmt_targets where target_guid in(select target_guid from mgmt_target_properties where property_name='SSHDHost' and property_value= ?)";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String hostname = null;

        try {
            stmt = reposConnection.prepareStatement(hybridHost);
            stmt.setString(1, host);
            rs = stmt.executeQuery();
            while (rs.next()) {
                hostname = rs.getString(1);
            }

        } catch (Exception e) {
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return hostname;
    }

    /**
     * For the HostCredsNormal marker, builds a preferred-set reference using credType as the set
     * name. Otherwise refHostCreds is a named credential, "name:owner" or a plain name, and
     * credType is not used. Errors are swallowed and give null, and a null refHostCreds throws
     * NullPointerException.
     */
    public static EMCredentialReference getCredentials(String refHostCreds,
                                                       String hostName,
                                                       String credType) {

        EMCredentialReference credRef = null;
        try {
            if (refHostCreds.equalsIgnoreCase("HostCredsNormal")) {
                credRef =
                        getCredentialReference(null, hostName, "host", credType);
            } else {
                credRef =
                        getCredentialReference(refHostCreds, hostName, "host", credType);
            }

        } catch (SQLException e) {
        } catch (EMCredentialException e) {
        }

        return credRef;


    }

    /**
     * @param targetName
     * @return true if the RAC database is a RAC One Node database.
     * @throws SQLException
     */

    public static boolean isRACOneNodeDatabase(String targetName) throws SQLException {
        // Reads database_type for the target as a rac_database. The last row decides, and only the
        // exact value RACOneNode gives true.
        String databaseType = null;
        boolean isRACOneNodeDatabase = false;
        String query =
            " SELECT database_type  FROM CM$MGMT_RACDB_CONFIG_ECM  " + "WHERE cm_target_name = ?  " +
            "AND cm_target_type= ?";

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Connection reposConn = null;
        try {
            reposConn = EMExecutionContext.getExecutionContext().getConnection();
            pStmt = reposConn.prepareStatement(query);
            pStmt.setString(1, targetName);
            pStmt.setString(2, "rac_database");
            rs = pStmt.executeQuery();
            while (rs.next()) {
                databaseType = rs.getString(1);
                isRACOneNodeDatabase =
                        ("RACOneNode".equals(databaseType)) ? true : false;

            }

        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return isRACOneNodeDatabase;

    }

    /**
     * Finds the oracle_home target for the host and path, builds the HostCredsNormal preferred-set
     * reference for it, and returns the named credential the set associates with that target. The
     * cast relies on getCredentialReference taking its set branch, which needs a non-blank set
     * name and target type; both are fixed here.
     */
    public static EMCredentialReference getAssocCredNameForOracleHome(String hostname,
                                                                      String oraclehome) throws SQLException,
                                                                                                EMCredentialException {
        EMCredentialReference credRef = null;
        String oracleHomeTarget =
            getOracleHomeTargetName(EMExecutionContext.getExecutionContext().getConnection(),
                                    hostname, oraclehome);
        EMCredentialReferenceForCredSet prefCred =
            (EMCredentialReferenceForCredSet)getCredentialReference(null,
                                                                    oracleHomeTarget,
                                                                    "oracle_home",
                                                                    "HostCredsNormal");
        credRef =
                prefCred.getAssociatedNamedCredentialReference(oracleHomeTarget) ;
        return credRef;
    }

    /**
     * Returns the INSTALL_LOCATION of the target whose guid is given in hex form. An empty guid or
     * no row gives null.
     */
    public static String getOHLocation(Connection conn,
                                       String OHGuid) throws SQLException {
        if (OHGuid == null || OHGuid.isEmpty())
            return null;
        String OHLocation = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt =
                    conn.prepareStatement("SELECT Property_value From Mgmt$target_Properties WHERE target_guid= hextoraw(?)" +
                                          " AND PROPERTY_NAME='INSTALL_LOCATION'");
            stmt.clearParameters();

            stmt.setString(1, OHGuid);

            rs = stmt.executeQuery();
            if (rs.next())
                OHLocation = rs.getString(1);

        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }


        return OHLocation;

    }

    /**
     * Follows the installed_at association from the database guid to its home guid, reading the
     * first row only. Statement and result set are closed on both the success and the failure
     * path, and SQL errors are logged and rethrown.
     */
    public static String getOracleHomeGuid(Connection conn,
                                           String databaseGuid) throws SQLException {

        String homeGuid = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {

            stmt =
                    conn.prepareStatement("select DEST_ME_GUID from GC$ASSOC_INSTANCES " + "where SOURCE_ME_GUID =hextoraw(?) and ASSOC_TYPE = 'installed_at'");


            stmt.clearParameters();

            stmt.setString(1, databaseGuid);

            rs = stmt.executeQuery();

            if (rs.next()) {
                homeGuid = rs.getString(1);
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

            return homeGuid;

        }

        catch (SQLException se) {
            logger.severe("Unable to get  Version ID: " + se.getMessage());
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            throw se;

        }

    }

    /**
     * Fetches whether the given target belongs to OPC environment
     * @param reposConnection
     * @param targetName
     * @param targetType
     * @return boolean
     * @throws Exception
     */
    public static boolean isTargetOPC(Connection reposConnection,
                                      String targetName,
                                      String targetType) throws Exception {


        // Resolves the guid through EntityManager. An invalid entity or an empty guid becomes a
        // plain Exception with the same message. The decision itself comes from
        // PaasApi.isPaasTarget.
        boolean isTargetOPC = false;
        String message =
            "Invalid target specified while checking for Paas target.";
        EntityManager entityManager = EntityManager.instance();
        ManageableEntity me = new ManageableEntity(targetType, targetName);
        String targetGuid = null;
        try {
            targetGuid = entityManager.getEntityGuid(reposConnection, me);
        } catch (InvalidEntityException ex) {

            throw new Exception(message);

        }


        if (targetGuid == null || targetGuid.isEmpty()) {
            logger.info(message);
            throw new Exception(message);
        }
        isTargetOPC = PaasApi.isPaasTarget(targetGuid, reposConnection);

        return isTargetOPC;

    }

    /**
     * This method is used to test OSM connection
     * @param osmCredentials
     * @param targetType
     * @param targetName
     * @return true if a live connection could be established
     */


    public static boolean testASMCredential(EMCredentialReference osmCredentials,
                                            String targetType,
                                            String targetName) {
        // Returns true only when login succeeds and a live target connection exists, after which
        // it logs out. Any exception gives false. The repository connection from EMSecurityContext
        // is passed to JDBCUtil.close in finally.
        Connection repConn = null;
        EMTargetConnection osmConnection = null;
        try {
            repConn = EMSecurityContext.getConnection();
            EMSecurityContext sc =
                EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = sc.getTargetLoginService();
            EMTargetInfo osmTargetInfo =
                EMTargetInfoHelper.getTargetInfo(targetName, targetType,
                                                 repConn);

            tls.doTargetLogin(osmCredentials, osmTargetInfo,
                              new HashMap<String, String>(), false,
                              repConn);
            osmConnection =
                    sc.getTargetConnection(targetName, targetType);
            if (null == osmConnection || !osmConnection.isAlive()) {
                return false;
            }
            tls.doTargetLogout(osmTargetInfo);
            return true;

        } catch (Exception e) {
            logger.severe("Unable to create OSM connection", e);
            return false;
        } finally {
            JDBCUtil.close(repConn);
        }

    }

    /**
     * Tests whether the OSS profile component exist on OMS
     * @param profileName
     * @param targetName
     * @param targetType
     * @param targetGuid
     * @return boolean value indicating if the OSS profile exist or not.
     * @throws SQLException
     * @throws Exception
     * @throws PropertyException
     * @throws InvalidEntityException
     * @throws EntitySearchException
     * @throws ComponentException
     */
    public static boolean ossProfileExist(String profileName,
                                          String targetName,
                                          String targetType,
                                          String targetGuid) throws SQLException,
                                                                    Exception,
                                                                    PropertyException,
                                                                    InvalidEntityException,
                                                                    EntitySearchException,
                                                                    ComponentException {


        // Searches the latest revisions of SUB_DbProfile components whose TARGET_GUID equals the
        // guid, whose DATA_CONTENT_MODE matches RMAN ignoring case, and whose state is READY or
        // ACTIVE. Returns true at the first hit whose display name equals profileName, ignoring
        // case. A guid that cannot be resolved throws InvalidEntityException.
        boolean ossProfileExist = false;
        Connection conn = null;


        String SUPPORTED_SUBTYPES [] =
            {  "RMAN" };
        conn =
                EMExecutionContext.getExecutionContext().getConnection();

        // if Guid is null or empty get it based on target name and type.
        if (isNullOrEmpty(targetGuid))
            targetGuid = getTargetGUID(targetName, targetType);
        logger.fine("Guid: " + targetGuid);

        if (null == targetGuid || targetGuid.trim().length() == 0)
            throw new InvalidEntityException("Unable to get the target guid for given target name");


        SwlibProvisionContext context =
            new SwlibProvisionContext(conn);
        ProvisioningRequest.setContext(context);

        List<ComponentSubtype> subtypesList =
            new ArrayList<ComponentSubtype>();

        subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));

        /**
         Get the Component and Search Manager instances
         */
        ComponentManager componentManager =
            ComponentManagerFactory.getInstance().getComponentManager();
        SearchManager searchManager =
            ComponentManagerFactory.getInstance().getSearchManager();

        SearchProperty sp =
            searchManager.createEntityPropertySearchProperty("DATA_CONTENT_MODE");
        // create a filter for subtypes

        Filter subtypeFilter =
            searchManager.createSubTypeFilter(subtypesList);

        ANDFilter andFilter = searchManager.createANDFilter();

        andFilter.addFilter(subtypeFilter);


        SearchProperty srchProp =
            searchManager.createEntityPropertySearchProperty("TARGET_GUID");


        // Filters for the target guid and for DATA_CONTENT_MODE CONT_SYNC
        Filter dbTgtGuidFilter =
            searchManager.createEqualsFilter(srchProp, targetGuid);

        srchProp =
                searchManager.createEntityPropertySearchProperty("DATA_CONTENT_MODE");

        Filter includeDiskFilter =
            searchManager.createStringInFilter(srchProp,
                                               Arrays.asList(new String[] { "CONT_SYNC" }));

        andFilter.addFilter(dbTgtGuidFilter);

        ORFilter subtypeORFilter = searchManager.createORFilter();
        List<String> supportedSubTypeList =
            Arrays.asList(SUPPORTED_SUBTYPES);
        boolean matchCase = false;
        // Each mode's match is added to the same andFilter, and that andFilter is added to the OR
        // filter on every pass. With the single RMAN entry, this gives subtype AND guid AND RMAN.
        for (String subtype : supportedSubTypeList) {

            Filter subFilter =
                searchManager.createMatchesFilter(sp, subtype, matchCase);

            andFilter.addFilter(subFilter);

            subtypeORFilter.addFilter(andFilter);
        }


        // create a filter for status
        List<StateType> stateTypeList =
            new ArrayList<StateType>(2);
        stateTypeList.add(StateType.READY);
        stateTypeList.add(StateType.ACTIVE);
        Filter statusFilter =
            searchManager.createStatusFilter(stateTypeList);


        // create the final search filter
        ANDFilter filter1 = searchManager.createANDFilter();


        filter1.addFilter(statusFilter);

        filter1.addFilter(subtypeORFilter);


        boolean getLatestRevision = true;

        ComponentSummary[] summaryList =
            searchManager.search(filter1, getLatestRevision);


        for (ComponentSummary summary : summaryList) {
            URN urn = summary.getUrn();
            Component comp = componentManager.getComponent(urn);
            String displayName = comp.getDisplayName();
            if (profileName.equalsIgnoreCase(displayName)) {
                ossProfileExist = true;
                return ossProfileExist;
            }
        }


        return ossProfileExist;
    }

    /**
     * @param request
     * @param paramName
     * @return Object
     */
    public static Object getInterviewParam(HttpServletRequest request,
                                           String paramName) {
        // Returns null when the request has no interview context, the context has no parameters,
        // or the name is absent.
        InterviewContext intwCtx = null;
        InterviewParams intwParams = null;
        Object result = null;

        intwCtx = ProvCommonUtil.getInterviewContx(request);
        if (intwCtx != null) {
            intwParams = intwCtx.getInterviewParams();
            if (intwParams != null) {
                result = intwParams.get(paramName);
            }
        }
        return result;
    }

    /**
     * This method returns the oracle_home target name associated with
     * the host and installation location given.
     * @param conn
     * @param hostName
     * @param oracleHomePath
     * @return oracle_home target name, or an empty string if none is found
     */
    public static String getOracleHomeTargetName(Connection conn,
                                                 String hostName,
                                                 String oracleHomePath) throws SQLException {
        // Matches the exact install path string on the given host, so the spelling must equal the
        // stored INSTALL_LOCATION. Returns the first oracle_home entity name, or "" when none
        // matches.
        String ohTargetName = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            pStmt =
                    conn.prepareStatement("SELECT gme.entity_name " + " FROM mgmt_target_properties mtp, gc_manageable_entities gme " +
                                          " WHERE mtp.property_name='INSTALL_LOCATION' " + " AND mtp.property_value=? " +
                                          " AND mtp.target_guid = gme.entity_guid " + " AND gme.host_name=? " +
                                          " AND gme.entity_type='oracle_home' ");

            pStmt.setString(1, oracleHomePath);
            pStmt.setString(2, hostName);
            rs = pStmt.executeQuery();

            if (rs.next()) {
                ohTargetName = rs.getString(1);
            }
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return ohTargetName;
    }

    /**
     * This method retrieves the oracle home target name of the given database
     * through dbprov_upgrade.fetch_oracle_home_details.
     * @param conn
     * @param databaseName
     * @return OH target name
     * @throws SQLException
     */
    public static String getOracleHomeTargetName(Connection conn,
                                                 String databaseName) throws SQLException {
        // Calls the repository function with the database name and reads oracle_home_target_name
        // from the first row of the cursor it returns. A null or closed connection throws
        // SQLException before anything else, and a blank name returns null. SQL errors are logged
        // and rethrown.
        String targetName = null;

        final String GET_ORACLE_HOME_TARGET_NAME =
            "{ ? = call dbprov_upgrade.fetch_oracle_home_details(?)}";

        // initialize method variables
        CallableStatement cStmt = null;
        ResultSet rs = null;

        // validate and accept incoming params

        if (conn == null || conn.isClosed())
            throw new SQLException("Given connection object is either null or invalid.");

        if (isNullOrEmpty(databaseName))
            return targetName;

        try {
            // prepare procedural call for execution
            cStmt = conn.prepareCall(GET_ORACLE_HOME_TARGET_NAME);
            // indicate type of return parameter (Oracle cursor)
            cStmt.registerOutParameter(1, -10);
            // passing database name as input parameter
            cStmt.setString(2, databaseName);


            /* execute the procedure */
            cStmt.execute();

            if (cStmt != null) {

                // retrieve recordset from procedural call return parameter
                rs = (ResultSet)cStmt.getObject(1);

                if (rs != null) {

                    if (rs.next()) {
                        // return "oracle_home_target_name" from recordset...
                        targetName = rs.getString("oracle_home_target_name");
                    }
                }
            }

        } catch (SQLException e) {
            logger.severe("Exception occured whle fetching oracle home data.");

            // re-throw exception
            throw e;

        } finally {
            // do cleanup
            JDBCUtil.close(cStmt, rs);
        }

        return targetName;
    }

    /**
     *
     * @param targetName
     * @param targetType
     * @param destHostCredRef
     * @return credential reference
     * @throws SQLException
     * @throws EMCredentialException
     */
    public static EMCredentialReference createHostCred(String targetName,
                                                       String targetType,
                                                       EMCredentialReference destHostCredRef) throws SQLException,
                                                                                                     EMCredentialException {
        // Copies the host user name and password from destHostCredRef into a new host credential,
        // stored at instance scope for the given target in stripe TARGETS. Its name gets a
        // System.nanoTime suffix. The security context's connection is committed right after
        // creation, and a reference to the new credential is fetched by its guid. A credential
        // missing either attribute makes String.valueOf throw NullPointerException.
        EMCredentialReference credRef = null;
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs =
            EMSecurityContext.getCredentialService();
        Connection conn = EMSecurityContext.getConnection();
        EMCredential ec = null;
        EMCredentialInfo eci = null;
        String guid = null;
        String ohPwd = null;
        char[] ohPwdArr = null;
        char[] ohUserArr = null;
        String ohUser = null;


        EMCredential homeCred =
            destHostCredRef.getCredential();
        ohPwdArr = homeCred.getAttributeValue("HostPassword");
        ohUserArr = homeCred.getAttributeValue("HostUserName");
        ohUser = String.valueOf(ohUserArr);
        ohPwd = String.valueOf(ohPwdArr);
        ec = HostCreds.createHostCreds(ohUser, ohPwd);
        eci =
                EMCredentialObjectFactory.createCredentialInfo();
        eci.setStripeName("TARGETS");
        String credname = "HOST_CREDS" + System.nanoTime();
        eci.setCredName(credname);
        eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
        eci.setTargetName(targetName);
        eci.setTargetType(targetType);

        guid = cs.createCredential(conn, eci, ec);
        conn.commit();
        credRef = cs.getCredentialReference(guid);
        return credRef;
    }

    /**
     * Returns true as soon as one 'has' target exists on the host. The type is concatenated into
     * the SQL as a constant, while the host name stays a bind.
     */
    public static boolean isHASTarget(Connection conn,
                                      String hostName) throws SQLException {
        final String HOST_TARGET_TYPE = "has";

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            pStmt =
                    conn.prepareStatement("SELECT target_name FROM mgmt_targets WHERE host_name=? " +
                                          " AND target_type = '" + HOST_TARGET_TYPE + "' ");
            pStmt.clearParameters();

            pStmt.setString(1, hostName);

            rs = pStmt.executeQuery();
            if (rs == null || !rs.next()) {
                return false;
            }

        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return true;
    }

    /**
     * Binds targetName first and hostName second, the reverse of the parameter order. Returns the
     * InstanceName property of the RAC member instance on that host; no row or an SQL error gives
     * null, and the error is logged without the exception.
     */
    public static String getRACInstanceNameonHost(Connection conn, String hostName, String targetName) throws SQLException{

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String instanceName = null;
        
        try{
        	pStmt = conn.prepareStatement(
					" SELECT mtp.property_value \n" +
                    "                    FROM  GC_ASSOC_INSTANCES rac_to_db_assoc, mgmt_targets rac_db ,mgmt_targets rac_instance ,mgmt$target_properties mtp\n" +
                    "                   WHERE rac_db.target_name = ? and rac_db.target_type = 'rac_database'  \n" +
                    "                   AND rac_to_db_assoc.assoc_type  = 'cluster_contains'  \n" +
                    "                   AND rac_to_db_assoc.source_me_guid = rac_db.target_guid  \n" +
                    "                   AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid  \n" +
                    "                   AND rac_instance.target_type  in ('oracle_database') and rac_instance.host_name=?\n" +
                    "                   and mtp.property_name='InstanceName' "+
                    " and rac_instance.target_guid=mtp.target_guid" );
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, hostName);
            rs = pStmt.executeQuery();
            if(rs!=null && rs.next()){
                instanceName = rs.getString(1);
            }
            
        }catch(SQLException e){
            logger.severe("Exception occured whle fetching instance name");
        }finally{
            JDBCUtil.close(pStmt, rs);
        }
        return instanceName;
    }

    /**
     * Reads the os.hostname property of the host target named targetName; no row or an error gives
     * null.
     */
    public static String getHostNameForTarget(String targetName) {


        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String hostName = null;
        Connection conn = null;

        try{
            conn = EMExecutionContext.getExecutionContext().getConnection();
        	pStmt = conn.prepareStatement("select p.PROPERTY_VALUE from mgmt_targets t, mgmt_target_properties p where t.target_guid = p.TARGET_GUID and t.TARGET_NAME = ? and t.TARGET_TYPE = 'host' and p.PROPERTY_NAME = 'os.hostname'");
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            rs = pStmt.executeQuery();
            if(rs!=null && rs.next()){
                hostName = rs.getString(1);
            }
            
        }catch(SQLException e){
            logger.severe("Exception occured while fetching host name for host target");
        }finally{
            JDBCUtil.close(pStmt, rs);
        }
        return hostName;
    }

    /**
     * Same os.hostname lookup through mgmt$target_properties. Unlike getHostNameForTarget, the
     * execution context's connection is passed to JDBCUtil.close together with statement and
     * result set.
     */
    public static String getListenerMachineName(String hostName){

        String machName = null;
        EMConnection reposConn = null;
        PreparedStatement stmnt = null;
        ResultSet rs = null;

        try{
            reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmnt = reposConn.prepareStatement("select property_value  from mgmt$target_properties where target_name= ? and target_type='host'  and property_name='os.hostname'");
            stmnt.setString(1, hostName);
            rs = stmnt.executeQuery();
            if(rs.next()){
                machName = rs.getString(1);                   
            }    
        }catch(SQLException sqle){
            logger.severe("Error while trying to get node name from repos.", sqle);
        }finally{
            JDBCUtil.close(reposConn, stmnt, rs);
        }        
        return machName;
    }

    /**
     * The subquery must return a single guid, so a name and type pair matching more than one
     * target makes the query fail. The last OracleHome value read wins.
     */
    public static String getOracleHomeLocation(Connection reposConn, String targetName, String targetType) throws SQLException {

        String oracleHomeLoc = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            /*
            Following sql to fetch the oracle home location of the given target from repos
            */
            stmt = reposConn.prepareStatement("SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=? AND TARGET_TYPE=?) AND PROPERTY_NAME='OracleHome'");
            stmt.clearParameters();
            stmt.setString(1, targetName); 
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            while(rs.next()){
                oracleHomeLoc = rs.getString(1);
            }
        }finally {
            JDBCUtil.close(stmt, rs);
        }

        return oracleHomeLoc;
    }

    /**
     * Same pattern as getOracleHomeLocation, but reads the DBName property.
     */
    public static String getDBName(Connection reposConn, String targetName, String targetType) throws SQLException {

        String dbName = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            /*
            Following sql to fetch DBName from repos for database target
            */
            stmt = reposConn.prepareStatement("SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=? AND TARGET_TYPE=?) AND PROPERTY_NAME='DBName'");
            stmt.clearParameters();
            stmt.setString(1, targetName); 
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            while(rs.next()){
                dbName = rs.getString(1);
            }
        }finally {
            JDBCUtil.close(stmt, rs);
        }

        return dbName;
    }

    /**
     * Runs against the pluggable database itself and divides the dba_segments byte total by 1024
     * three times: 5368709120 bytes gives 5.0. With no segments, SUM yields NULL and getDouble
     * returns 0.0, so null comes back only when the query fails.
     */
    public static Double  fetchPdbTotalSizeInGB(Connection conn)  {
        
        Statement pStmt = null;
        ResultSet rs = null;
        Double pdbTotalSize = null;

        try{
            pStmt = conn.createStatement();
            rs = pStmt.executeQuery("SELECT sum(bytes)/1024/1024/1024 FROM dba_segments");    
            while(rs.next()){
                pdbTotalSize = rs.getDouble(1);
            }
        }catch(SQLException e){
            logger.severe("Exception while fetching total size of PDB: "+ e.getMessage(), e);
        }finally{
            JDBCUtil.close(pStmt, rs);
        }    
        return pdbTotalSize;
    }

    /**
     * Blank arguments return null. The guid comes from EntityManager, and getTargetInstance maps
     * it back to name and type before the property is read. Any exception is logged and rethrown
     * with the property and target named.
     */
    public static String getPropertyValue(String targetName, String targetType, String propertyName) throws Exception{

        String propertyValue = null;
        if(isNullOrEmpty(targetName) || isNullOrEmpty(targetType) || isNullOrEmpty(propertyName)){
            return null;
        }
        
        TargetInstance target = null;
        
        try{
            target = DbProvCommonUtil.getTargetInstance(DbProvCommonUtil.getTargetGuid(targetName, targetType));
            if(target != null){
                    propertyValue = target.getProperty(propertyName);
            }
            
        }catch(Exception e){
            logger.severe("Exception while fetching the property for the target: " + e.getMessage(), e);
            throw new Exception("Exception while fetching the " + propertyName + " property for the target " + targetName, e);
        }
        
        return propertyValue;
    }

    /**
     * Reads the SupportExacli property of the storage server and returns the metric source
     * it stands for (CellCLI, ExaCLI or RESTfulAPI). CellCLI is returned by default.
     * 
     * @param cellTgt
     * @return the metric source for the storage server
     */
    public static String getCellTargetMetricSrc(String cellTgt) {
        
        // SupportExacli values "0", "1" and "2" select CellCLI, ExaCLI and RESTfulAPI, and any
        // other value keeps the CellCLI default. A null property makes the String switch throw
        // NullPointerException, which is caught and also leaves CellCLI.
        String metricSrc = "CellCLI";
        try {
            TargetInstance cell = TargetManager.getInstance().getTargetInstance(cellTgt, "oracle_exadata");
            String supportExacli = cell.getProperty("SupportExacli");
            switch(supportExacli) {
            case "0":
                metricSrc ="CellCLI";
                break;
            case "1":
                metricSrc ="ExaCLI";
                break;
            case "2":
                metricSrc ="RESTfulAPI";
            }            
            logger.info("getMetricSourceForCells: supportExacli for target " + cellTgt + " is " + supportExacli);
            logger.info("metric source  for target " + cellTgt + " is " + metricSrc);
        }catch(Exception e) {
            logger.severe( "not able to get metric source for cell "+cellTgt, e.getMessage());
        }
        return metricSrc;
    }

    /**
     * Starts from the given target, finds the 'has' target on its host, and returns the target
     * that contains it through internal_contains, reading the first row only. The result holds
     * that target's name, guid, operating system and OracleHome property. All four keys are always
     * put in the map, holding null when nothing matched. SQL errors become ProcedureException.
     */
    public static Map<String, String>getGITarget( String targetName, String targetType) throws ProcedureException {

		String GET_GI_TARGET = 
				" SELECT \n" +
				"               t.target_name, t.target_guid,  prop2.operating_system, \n" +
                "                prop.property_value \n" +
                "            FROM \n" +
                "                mgmt_targets t, \n" +
                "                mgmt_targets t1,        \n" + 
                "                mgmt_targets t2,        \n" +
                "                gc_assoc_instances assoc, \n" +
                "                mgmt$target_properties prop, \n" +
                "                gc$global_target_properties prop2 \n" +
                "            WHERE \n" +
                "                t1.target_name=?\n" +
                "                AND t1.target_type=?\n" +
                "                AND t1.host_name = t2.host_name \n" +
                "                AND t2.target_type='has' \n" +
                "                AND assoc.assoc_type='internal_contains' \n" +
                "                AND assoc.source_me_guid = t.target_guid        \n" +
                "                AND assoc.dest_me_guid = t2.target_guid \n" +
                "                AND prop.target_guid = t.target_guid \n" +
                "                AND prop.property_name = 'OracleHome' \n" +
                "                AND prop2.target_guid = t.target_guid \n" + 
                "    \n" +
                "      " ;
     
		String GET_GI_TARGET1 = 
				"         SELECT \n" +
				"               t.target_guid,  \n" +
                "                prop.property_value \n" +
                "            FROM \n" +
                "                mgmt_targets t, \n" +
                "                mgmt_targets t1,        \n" + 
                "                mgmt_targets t2,        \n" +
                "                gc_assoc_instances assoc, \n" +
                "                mgmt$target_properties prop, \n" +
                "                gc$global_target_properties prop2 \n" +
                "            WHERE \n" +
                "                t1.target_name=?\n" +
                "                AND t1.target_type=?\n" +
                "                AND t1.host_name = t2.host_name \n" +
                "                AND t2.target_type='has' \n" +
                "                AND assoc.assoc_type='internal_contains' \n" +
                "                AND assoc.source_me_guid = t.target_guid        \n" +
                "                AND assoc.dest_me_guid = t2.target_guid \n" +
                "                AND prop.target_guid = t.target_guid \n" +
                "                AND prop.property_name = 'OracleHome' \n" +
                "                AND prop2.target_guid = t.target_guid \n" + 
                "    \n" +
                "      " ;
     
        String giClusterTgtName = null;
        String giTargetGuid = null;
        String giOh = null;
        String giOS = null;
        String clusterTgtGuid = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        Connection conn = null;
        Map<String, String> giDetails = new HashMap<String, String>();
        
        
        try {
        	conn = EMSecurityContext.getConnection();
        	stmt = conn.prepareStatement(GET_GI_TARGET);
        	stmt.clearParameters();
        	stmt.setString(1, targetName);
        	stmt.setString(2, targetType);
        	rs = stmt.executeQuery();
            if(rs.next()){
            	giClusterTgtName = rs.getString(1);
            	giTargetGuid = rs.getString(2);
            	giOS = rs.getString(3);
                giOh = rs.getString(4);
             
            }
            giDetails.put("target_guid", giTargetGuid);
            giDetails.put("gi_home_loc", giOh);
            giDetails.put("gi_cluster_tgt_name", giClusterTgtName);
            giDetails.put("operating_system", giOS);
        	
        }catch(SQLException e) {
        	throw new ProcedureException(e.getMessage());
        	
        }finally {
        	JDBCUtil.close(stmt, rs);
        	
        }
        
        return giDetails;
    }

	/**
	 * Finds oracle_home targets on the host whose INSTALL_LOCATION equals the OracleHome of the
	 * target containing the host's 'has' target, and returns the last match. hostName is bound
	 * twice, as host_name and as the host target name, so the two must coincide. SQL errors become
	 * ProcedureException.
	 */
	public static String getClusterSourceHomeNameFromHost(String hostName, String homeLoc) throws ProcedureException {
		String FETCH_CLUSTER_SOURCE_HOME_TARGET_NAME = "\n" +
		"select t.target_name\n" +
		"               from mgmt_targets t,      \n" + 
		"                     mgmt$target_properties tp     \n" + 
		"                 where t.target_type = 'oracle_home'     \n" + 
		"                and t.host_name = ?     \n" + 
		"                and tp.target_name = t.target_name     \n" + 
		"                and tp.target_type = t.target_type     \n" + 
		"                and tp.property_name = 'INSTALL_LOCATION'     \n" + 
		"                and tp.property_value=                       (select prop.property_value\n" + 
		"                               FROM  \n" + 
		"                  mgmt_targets t,  \n" + 
		"                  mgmt_targets t1,     \n" + 
		"                  mgmt_targets t2,     \n" + 
		"                  gc_assoc_instances assoc,  \n" + 
		"                  mgmt$target_properties prop,  \n" + 
		"                  gc$global_target_properties prop2  \n" + 
		"              WHERE  \n" + 
		"                  t1.target_name= ?  \n" + 
		"                  AND t1.target_type='host'  \n" + 
		"                  AND t1.host_name = t2.host_name  \n" + 
		"                  AND t2.target_type='has'  \n" + 
		"                  AND assoc.assoc_type='internal_contains'  \n" + 
		"                  AND assoc.source_me_guid = t.target_guid     \n" + 
		"                  AND assoc.dest_me_guid = t2.target_guid  \n" + 
		"                  AND prop.target_guid = t.target_guid  \n" + 
		"                  AND prop.property_name = 'OracleHome'  \n" + 
		"                  AND prop2.target_guid = t.target_guid  \n" + 
		"    )";
		
		String clusterTgtName = null;
		ResultSet rs = null;
        PreparedStatement stmt = null;
        Connection conn = null;
        
        try {
        	conn = EMSecurityContext.getConnection();
        	stmt = conn.prepareStatement(FETCH_CLUSTER_SOURCE_HOME_TARGET_NAME);
        	stmt.clearParameters();
        	stmt.setString(1, hostName);
        	stmt.setString(2, hostName);
        	rs = stmt.executeQuery();
        	if(rs!=null) {
                while(rs.next()){
                	clusterTgtName = rs.getString(1);
                }
        	}
        }catch(SQLException e) {
        	throw new ProcedureException(e.getMessage());
        }finally {
        	JDBCUtil.close(stmt, rs);
        }
		return clusterTgtName;
	}

    /**
     * @param reposConn
     * @param racTargetName
     * @return List<String>
     * @throws TargetException
     */
    public static List<String> getClusterNodeList(final Connection reposConn, final String racTargetName) throws TargetException{

        // Gets the instance map of the RAC database from RacDatabaseUtil and adds the host of each
        // instance target. Hashtable key order is unspecified, so the node order is not defined,
        // and a host running two instances appears twice.
        List<String> nodeList = new ArrayList<String>();
        String sid,inst,node;

        // Get the list of all the instances(sid-instance map) in cluster
        final Hashtable instancesTable = RacDatabaseUtil.getInstNamesMap(reposConn, racTargetName, "rac_database");
        final Enumeration enumeration = instancesTable.keys();

        // For each instance in the cluster identify the associated node
        while(enumeration.hasMoreElements()){
            sid=(String)enumeration.nextElement();
            inst=(String) instancesTable.get(sid);
            node = TargetManager.getInstance().getHostForTarget(inst,"oracle_database").getName();
            nodeList.add(node);
        }
        return nodeList;
    }

    /**
     * @param reposConn
     * @param hostName
     * @param oracleHomeLoc
     * @return String
     * @throws SQLException
     */
    public static String getOracleBase(final Connection reposConn, final String hostName, final String oracleHomeLoc) throws SQLException{
        
        // Reads oracle_base for the home at that location on the host. The last row wins, and null
        // means none was found.
        final String getOracleBase = "SELECT oracle_base FROM mgmt$oh_home_info WHERE host_name = ? AND home_location = ?";

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String oracleBaseLoc = null;
        
        try{
            pStmt = reposConn.prepareStatement(getOracleBase);
            pStmt.clearParameters();
            pStmt.setString(1, hostName);
            pStmt.setString(2, oracleHomeLoc);
            rs = pStmt.executeQuery();
            while(rs.next()){
                oracleBaseLoc = rs.getString(1);
            }
        }finally{
            JDBCUtil.close(pStmt, rs);
        }
        
        return oracleBaseLoc;
    }

    /**
     * @param reposConn
     * @param dbTargetName
     * @param dbTargetType
     * @return String
     * @throws SQLException
     */
    public static String getDbUniqueName(final Connection reposConn, final String dbTargetName, final String dbTargetType) throws SQLException{
        
        // Reads the DBName property of the given target. The last row wins, and an absent property
        // gives null.
        String dbUniqueName = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        final String GET_DB_UNQNAME = 
        "select property_value from mgmt$target_properties where target_name = ? and target_type = ? and property_name =  'DBName'";

        try{
            stmt = reposConn.prepareStatement(GET_DB_UNQNAME);
            stmt.clearParameters();
            stmt.setString(1, dbTargetName);
            stmt.setString(2, dbTargetType);
            rs = stmt.executeQuery();
            while(rs.next()){
                dbUniqueName = rs.getString(1);
            }
        }finally{
            JDBCUtil.close(stmt, rs);
        }
        
        return dbUniqueName;
    }

    /**
     * Only the first status row is read. Any non-null status other than NOT_AVAILABLE counts as
     * enabled, and no row counts as not enabled.
     */
    public static boolean isDbTargetTdeEnabled(Connection reposConn, String dbTargetName, String dbTargetType) throws SQLException    {
        
        boolean tdeEnabled = false;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String TDE_ENABLED_QUERY = "SELECT status FROM MGMT$DBSEC_TDE_CFG_ECM "
        + "WHERE CM_TARGET_NAME=? and CM_TARGET_TYPE=?";
        
        try {
            pStmt = reposConn.prepareStatement(TDE_ENABLED_QUERY);
            pStmt.clearParameters();
            pStmt.setString(1, dbTargetName);
            pStmt.setString(2, dbTargetType);

            rs = pStmt.executeQuery();
            if(rs.next()){
                String status = rs.getString(1);
                if ((status != null) && (!"NOT_AVAILABLE".equals(status))) {
                    tdeEnabled = true;
                }
            }
        }finally {
            JDBCUtil.close(pStmt, rs);
        }
        
        return tdeEnabled;
    }

    /**
     * Reads the PDB's CDBTargetGuid property and returns that entity's name, type and guid under
     * CDB_NAME, CDB_TYPE and CDB_GUID. No matching row gives null, and later rows overwrite
     * earlier ones.
     */
    private Map<String,String> getCDBDetailsForPDBTarget(String pdbTargetGuid, Connection conn) throws SQLException {
        	
		String sql =   
				" SELECT     entity_name cdb_name,     entity_guid cdb_guid,     entity_type cdb_type FROM     gc_manageable_entities" +
				" WHERE     entity_guid = (         SELECT             property_value         FROM             mgmt$target_properties         WHERE             target_guid=?         AND             property_name = 'CDBTargetGuid'     )";

		ResultSet rs = null;
		PreparedStatement stmt = null;
		Map<String, String>result = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, pdbTargetGuid);
			rs = stmt.executeQuery();
			while(rs.next()) {
				if(null == result) {
					result = new HashMap<String, String>();
				}
				result.put("CDB_NAME",rs.getString("cdb_name"));
				result.put("CDB_TYPE",rs.getString("cdb_type"));
				result.put("CDB_GUID",rs.getString("cdb_guid"));
			}
			
		}finally {
			JDBCUtil.close(stmt, rs);
		}
		return result;
	}

   /**
    * Loads the utility class by name and invokes its static getNodeList(String) with null as the
    * receiver. Class-loading and invocation failures propagate, and a result that is not an
    * ArrayList throws ClassCastException.
    */
   public static ArrayList<String> getNodeList(String clusterName) throws Exception
   {
	   ArrayList<String> memberNodes = new ArrayList<String>();

           Class dbProvUtilClass = Class.forName("oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil");
           Method dbProvUtilNodeListMethod = dbProvUtilClass.getMethod("getNodeList", String.class);
           memberNodes = (ArrayList<String>)dbProvUtilNodeListMethod.invoke(null, clusterName);

	   return memberNodes;
   }
}
