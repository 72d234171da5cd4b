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

/**
 * Shared constants, SQL text and static helpers for validating user input, shaping paths and
 * strings, and looking up target details in the repository.
 */
public class DbProvCommonUtil {
	// Common constants
	public static final String SEP_DOMAIN_NAME = ".";

	public static final String SEP_COMMA = ",";

	public static final String CRED_SEP = ":";

	/**
	 * The bind value is compared against upper(global_name), so pass it already uppercased. ROWNUM
	 * <= 1 keeps at most one creation date when several rows share the name.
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

	public static final String PATH_VALID_CHARS = "[A-Za-z0-9-_:;\\\\.\\\\/\\\\\\\\]*";

	private static final String DEFAULT_CMD = "%perlbin%/perl -e exit 0";

	private static final String CP_PRODUCTS = "products";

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

	private static final EMDiag m_emDiag = EMDiagFactory.getInstance(
			"EMOMS").getEMDiagObject(DbProvCommonUtil.class);

	public static final String HOST_PREFERRED_CRED = "HostCredsNormal";

	private static final String GET_TARGET_NAME_FROM_INSTALL_LOCATION = "SELECT gme.entity_name  FROM mgmt_target_properties mtp, gc_manageable_entities gme  WHERE mtp.property_name='INSTALL_LOCATION'  AND mtp.property_value=?  AND mtp.target_guid = gme.entity_guid  AND gme.host_name=?  AND gme.entity_type='oracle_home' ";

	public static final String GET_AGENT_DB_PLUGIN_HOME = "SELECT cdp.plugin_home FROM gc_current_deployed_plugin cdp, gc$target t WHERE cdp.plugin_id = 'oracle.sysman.db' AND cdp.destination_type = 'Agent' AND cdp.content_type = 'Plugin' AND t.target_name = cdp.destination_name AND t.target_type = 'oracle_emd' AND t.host_name = ? ";

	public static final String HAS_FROM_HOST = "SELECT target_name FROM mgmt_targets WHERE host_name=?  AND target_type = 'has' ";

	public static final String GET_RAC_INSTANCE_NAME = " SELECT mtp.property_value \n                    FROM  GC_ASSOC_INSTANCES rac_to_db_assoc, mgmt_targets rac_db ,mgmt_targets rac_instance ,mgmt$target_properties mtp\n                   WHERE rac_db.target_name = ? and rac_db.target_type = 'rac_database'  \n                   AND rac_to_db_assoc.assoc_type  = 'cluster_contains'  \n                   AND rac_to_db_assoc.source_me_guid = rac_db.target_guid  \n                   AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid  \n                   AND rac_instance.target_type  in ('oracle_database') and rac_instance.host_name=?\n                   and mtp.property_name='InstanceName'  and rac_instance.target_guid=mtp.target_guid";

	public static final String GET_CRS_HOME = "SELECT property_value FROM mgmt$target_properties WHERE target_name=? AND property_name='OracleHome'";

	public static final String GET_HOST_NAME = "select p.PROPERTY_VALUE from mgmt_targets t, mgmt_target_properties p where t.target_guid = p.TARGET_GUID and t.TARGET_NAME = ? and t.TARGET_TYPE = 'host' and p.PROPERTY_NAME = 'os.hostname'";

	private static final String GET_DB_FOR_LSNR = "SELECT SOURCE_ME_GUID  FROM GC_ASSOC_INSTANCES  WHERE DEST_ME_GUID = ?  AND ASSOC_TYPE = 'exposed_by'";

	private static final String GET_OS_HOST_NAME = "select property_value  from mgmt$target_properties where target_name= ? and target_type='host'  and property_name='os.hostname'";

	private static final String SQL_GET_OH_LOC = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=? AND TARGET_TYPE=?) AND PROPERTY_NAME='OracleHome'";

	private static final String SQL_GET_DBNAME = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=? AND TARGET_TYPE=?) AND PROPERTY_NAME='DBName'";

	public static final String GET_PDB_TOTAL_SIZE = "SELECT sum(bytes)/1024/1024/1024 FROM dba_segments";

	public static final String FETCH_CLUSTER_TARGETGUID_FROM_HOST = "SELECT clutgt.target_guid cluster_tgtguid FROM mgmt$target clutgt,gc$assoc_instances assoc,mgmt$target dest WHERE clutgt.target_type = 'cluster' AND assoc.source_me_guid = clutgt.target_guid  AND dest.target_guid = assoc.dest_me_guid AND assoc.assoc_type ='internal_contains' AND dest.target_type = 'host' AND dest.target_name = ?   ";

	public static final String GET_GI_TARGET = " SELECT \n               t.target_name, t.target_guid,  prop2.operating_system, \n                prop.property_value \n            FROM \n                mgmt_targets t, \n                mgmt_targets t1,        \n                mgmt_targets t2,        \n                gc_assoc_instances assoc, \n                mgmt$target_properties prop, \n                gc$global_target_properties prop2 \n            WHERE \n                t1.target_name=?\n                AND t1.target_type=?\n                AND t1.host_name = t2.host_name \n                AND t2.target_type='has' \n                AND assoc.assoc_type='internal_contains' \n                AND assoc.source_me_guid = t.target_guid        \n                AND assoc.dest_me_guid = t2.target_guid \n                AND prop.target_guid = t.target_guid \n                AND prop.property_name = 'OracleHome' \n                AND prop2.target_guid = t.target_guid \n    \n      ";

	public static final String FETCH_CLUSTER_SOURCE_HOME_TARGET_NAME = "\nselect t.target_name\n               from mgmt_targets t,      \n                     mgmt$target_properties tp     \n                 where t.target_type = 'oracle_home'     \n                and t.host_name = ?     \n                and tp.target_name = t.target_name     \n                and tp.target_type = t.target_type     \n                and tp.property_name = 'INSTALL_LOCATION'     \n                and tp.property_value=                       (select prop.property_value\n                               FROM  \n                  mgmt_targets t,  \n                  mgmt_targets t1,     \n                  mgmt_targets t2,     \n                  gc_assoc_instances assoc,  \n                  mgmt$target_properties prop,  \n                  gc$global_target_properties prop2  \n              WHERE  \n                  t1.target_name= ?  \n                  AND t1.target_type='host'  \n                  AND t1.host_name = t2.host_name  \n                  AND t2.target_type='has'  \n                  AND assoc.assoc_type='internal_contains'  \n                  AND assoc.source_me_guid = t.target_guid     \n                  AND assoc.dest_me_guid = t2.target_guid  \n                  AND prop.target_guid = t.target_guid  \n                  AND prop.property_name = 'OracleHome'  \n                  AND prop2.target_guid = t.target_guid  \n    )";

	public static final String FETCH_CLUSTER_SRC_HOME_TARGET_NAME = "\nselect t.target_name\n               from mgmt_targets t,      \n                     mgmt$target_properties tp     \n                 where t.target_type = 'oracle_home'     \n                and t.host_name = ?     \n                and tp.target_name = t.target_name     \n                and tp.target_type = t.target_type     \n                and tp.property_name = 'INSTALL_LOCATION'     \n                and tp.property_value= ?";

	private static final String GET_HOME_LOCATION_FROM_HOME_GUID = "SELECT Property_value From Mgmt$target_Properties WHERE target_guid= hextoraw(?) AND PROPERTY_NAME='INSTALL_LOCATION'";

	private static final String GET_OLD_HOME_GUID_FOR_DB_GUID = "select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID =hextoraw(?) and ASSOC_TYPE = 'installed_at'";

	/**
	 * The rules apply in order. A null or blank string passes. Any character found in badChars
	 * fails. Any character above 'z' also fails, which takes in '{', '|', '}', '~' and every
	 * non-ASCII character even when badChars leaves them out. badChars must not be null.
	 */
	public static boolean validateForBadCharacter(String str, String badChars) {

		if (isNullOrEmpty(str))
			return true;

		for (int i = 0; i < badChars.length(); i++) {
			if (str.indexOf(badChars.charAt(i)) != -1) {
				return false;
			}
		}

		// This second pass works as an allow-limit rather than a deny-list. For example, "abc~"
		// fails here even when badChars is empty.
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
		if (str == null || "".equals(str.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * Gives true when the array itself is null or when any one element is null or blank. It is not
	 * true only when all of them are blank. For example, ("a", " ") gives true.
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
		// split takes a regular expression, so the dot is escaped. Without the escape every
		// character would act as a separator. Trailing empty parts are dropped by split, so
		// "1.2.3.4." still yields four parts.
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
	 * A null array is valid. Otherwise every entry must pass validateIPAddress, and blank entries
	 * are accepted.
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

		Class fromClass = obj.getClass();
		Method method = fromClass.getMethod(methodName, paramTypes);
		return method;
	}

	/**
	 * Get Current Calendar object
	 * 
	 * @return current DateTime as Calendar object
	 */
	public static Calendar getCurrentCalendar() {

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
		java.util.Date current = new java.util.Date();
		return current;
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
		if (isNullOrEmpty(input)) {
			return false;
		}

		// The DATA_PATTERN test only guards the replace. replaceAll with MACRO_PATTERN would
		// change nothing on input without a macro.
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

		if (!isValidInput(input, PATH_VALID_CHARS)) {
			return false;
		}
		// Any macro in the input makes the path valid regardless of its layout, since the macro's
		// value is only known later.
		if (input.matches(DATA_PATTERN)) {
			return true;
		}
		// An absolute UNIX path is accepted only when unix is true. For example, "/u01/app" fails
		// with unix false unless it matches the relative pattern below, and it cannot because of
		// the '/'.
		if (unix && input.matches("^\\/.+")) {
			return true;
		}
		// Takes a drive letter, a colon, a backslash and at least one more character, for example
		// "C:\app".
		if (input.matches("^[A-Za-z]\\:\\\\.+")) {
			return true;
		}
		if (input.matches("[\\.\\\\A-Za-z0-9_-]*")) {
			return true;
		}
		return false;
	}

	/**
	 * Same levels as isValidPath, but an absolute path starting with / is always allowed. It also
	 * accepts a GROUP:DISK pair such as "DISK_GROUP1:ASM1" and any path starting with "o/".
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
	 * When no row matches, or the query fails, the entity is built with empty name and type
	 * instead of null. A SQL error is only logged. If several rows match, the last one read wins.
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
		      // Statement and result set are closed on every path. The connection belongs to the
		      // caller and stays open.
		      JDBCUtil.close(pStmt, resultSet);
		      }
		return new ManageableEntity(type, name);
	}

	@Deprecated
	public static boolean isValidPath(String input) {
		// The single-argument form always allows UNIX absolute paths.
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
		String v_sRetVal = (null != arrList) ? "" : null;
		if (arrList != null) {
			int numElems = arrList.size();
			if (numElems > 0) {
				StringBuffer sOneString = new StringBuffer();

				// check for null on delimiter
				if (sDele == null)
					sDele = "";

				// The delimiter is added after every element except the last, which is appended on
				// its own below, so no trailing delimiter appears.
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

}
