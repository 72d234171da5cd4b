package oracle.sysman.db.restfulapi.perf.common.util;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import oracle.sysman.db.restfulapi.perf.common.exception.ForbiddenException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Utility methods
 */
public class PerfUtils {

    // Logger
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(PerfUtils.class);
    
    private static final SecureRandom random = new SecureRandom();

    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by every caller of
     * formatDate, which therefore uses it under its lock.
     */
    private static final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    /**
     * Only the listed database target types match. A guid of any other target type gives no row
     * and is reported as not found.
     */
    private static final String SELECT_DATABASE_BY_GUID = "SELECT target_guid, target_name, target_type FROM mgmt_targets "
            + "WHERE target_guid = HEXTORAW(?) AND target_type IN ('oracle_database"
            + "','oracle_cloud_atp','oracle_cloud_adw','" 
            + "rac_database','oracle_pdb')";
    
    /**
     * Must equal the number of privileges listed in CHECK_PRIVS. If a privilege is added to or
     * removed from that list without changing this count, validateHasAdvisorPrivs rejects every
     * user.
     */
    private static final int NUM_REQUIRED_PRIVS = 6;
    private static final String CHECK_PRIVS = "SELECT COUNT(privilege) FROM session_privs WHERE privilege IN "
            + "('ADVISOR', 'CREATE JOB', 'ADMINISTER SQL TUNING SET', 'CREATE RULE', "
            + "'CREATE RULE SET', 'CREATE EVALUATION CONTEXT')";

    private static final String CHECK_PRIV = "SELECT privilege FROM session_privs WHERE privilege = ?";    

    static {
        // Sets UTC so the literal 'Z' suffix in the pattern is true. Without it the default JVM
        // zone would be printed under a 'Z' label.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Validate a resource identifier.
     * @param resourceId Resource identifier to validate
     * @throws NotFoundException Thrown if resource identifier is invalid
     */
    public static void validateResourceId(String resourceId) throws NotFoundException {
        try {
            int id = Integer.parseInt(resourceId);
            if (id <= 0) {
                s_log.error(MessageFormat.format("Invalid resource id {0}", resourceId));
                throw new NotFoundException("NotAuthorizedOrNotFound",
                        getMessageForKey("RESOURCE_NOT_FOUND", resourceId));
            }
        } catch (NumberFormatException nfe) {
            s_log.error(MessageFormat.format("Invalid resource id {0}", resourceId));
            throw new NotFoundException("NotAuthorizedOrNotFound",
                    getMessageForKey("RESOURCE_NOT_FOUND", resourceId));
        }
    }

    /**
     * Validate the database resource guid. Return the database details if the identifier is valid.
     * Return not found if the identifier is not a database.
     * @param targetGuid targetGuid of the database
     * @param reposConn Repository connection
     * @return The database details
     * @throws SQLException Thrown if a SQL error occurs
     * @throws NotFoundException Thrown if instance is not found
     */
    public static TargetDetails validateDatabaseResource(String targetGuid, Connection reposConn) throws SQLException, NotFoundException {
        TargetDetails targetDetails = new TargetDetails();
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
            stmt = reposConn.prepareStatement(SELECT_DATABASE_BY_GUID);
            stmt.setString(1, targetGuid);
            rs = stmt.executeQuery();
            if (rs.next()) {
                targetDetails.setTargetGuid(rs.getString(1));
                targetDetails.setTargetName(rs.getString(2));
                targetDetails.setTargetType(rs.getString(3));
            } else {
                s_log.error(MessageFormat.format("Database {0} not found", targetGuid));
                throw new NotFoundException("NotAuthorizedOrNotFound",
                        getMessageForKey("RESOURCE_NOT_FOUND", targetGuid));
            }
        } catch (SQLException e) {
            // Oracle error 1465 comes from HEXTORAW when the guid is not valid hex. It is reported
            // as not found, the same as a guid that matches no row, so a bad guid and a missing
            // one get the same response. All other SQL errors are rethrown.
            if (e.getErrorCode() == 1465) { // Invalid hex number
                s_log.error(MessageFormat.format("Invalid database guid {0}", targetGuid));
                throw new NotFoundException("NotAuthorizedOrNotFound",
                        getMessageForKey("RESOURCE_NOT_FOUND", targetGuid));
            } else {
                throw e;
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        
        return targetDetails;
    }

    /**
     * Validate that a value is not present more than once.
     * Return null if the value is not present.
     * Return the value if present once.
     * @param name Name of the parameter
     * @param values Values to validate
     * @return The parameter value
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter occurs
     *         more than once
     */
    public static String validateNoDuplicateParameters(String name, Set<String> values) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        if (values != null && !values.isEmpty()) {
            // A Set cannot hold the same value twice, so a size above 1 means the parameter came
            // with different values.
            if (values.size() > 1) {
                s_log.error(MessageFormat.format("Duplicate request parameters were found: {0}", name));
                throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("LimitExceeded",
                        getMessageForKey("DUPLICATE_PARAM", name));
            }
            // Exactly one value remains here, so findFirst always has an element.
            return values.stream().findFirst().get();
        }
        return null;
    }

    /**
     * Validate that a required parameter is present.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is missing
     */
    public static void validateRequiredParameter(String name, Object value) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        // Only null, an empty String, or an empty Collection counts as missing. A whitespace-only
        // string passes.
        if (value == null
                || value instanceof String && value.toString().isEmpty()
                || value instanceof Collection && ((Collection) value).isEmpty()) {
            s_log.error(MessageFormat.format("Missing required parameter or property: {0}", name));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("MissingParameter",
                    getMessageForKey("MISSING_REQUIRED_PARAM", name));
        }
    }

    /**
     * Validate that a required string parameter is present and does not exceed a maximum length.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @param maxLength Maximum length of the parameter value
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is missing
     *         or exceeds the maximum length
     */
    public static void validateRequiredParameter(String name, String value, int maxLength) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        validateRequiredParameter(name, (Object) value);
        // The null check above throws first, so value is non-null here. The length is counted in
        // UTF-16 chars.
        if (value.length() > maxLength) {
            s_log.error(MessageFormat.format("Parameter or property value too long: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("PARAM_TOO_LONG", name, String.valueOf(maxLength)));
        }
    }

    /**
     * Validate that a required integer parameter is present and valid, and if mustBePositive is true, that
     * the parameter value is greater than zero.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @param mustBePositive True if the value must be greater than zero; false otherwise
     * @return Integer value
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is missing
     *         or invalid
     */
    public static Integer validateRequiredIntegerParameter(String name, String value, boolean mustBePositive) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        validateRequiredParameter(name, (Object) value);
        Integer v = null;

        try {
            v = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            s_log.error(MessageFormat.format("Invalid integer parameter or property: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("PARAM_NOT_INTEGER", name));
        }

        // Zero is rejected when positive values are required. Negative numbers pass when
        // mustBePositive is false.
        if (mustBePositive && v <= 0) {
            s_log.error(MessageFormat.format("Invalid integer parameter or property: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", name));
        }
        return v;
    }

    /**
     * Validate that a required integer parameter is present and valid, and if mustBePositive is true, that
     * the parameter value is greater than zero.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @param mustBePositive If true, value must be greater than zero
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is missing
     *         or invalid
     */
    public static void validateRequiredIntegerParameter(String name, Integer value, boolean mustBePositive) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        validateRequiredParameter(name, value);

        if (mustBePositive && value <= 0) {
            s_log.error(MessageFormat.format("Invalid integer parameter or property: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", name));
        }
    }

    /**
     * Validate that a required BigInteger parameter is present and valid.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is missing
     *         or invalid
     */
    public static void validateRequiredBigIntegerParameter(String name, String value) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        validateRequiredParameter(name, (Object) value);
        try {
            // Parsed only to validate. A value with a leading sign or many digits passes, and the
            // result is discarded.
            new BigInteger(value);
        } catch (NumberFormatException nfe) {
            s_log.error(MessageFormat.format("Invalid big integer parameter or property: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("PARAM_NOT_INTEGER", name));
        }
    }

    /**
     * Validate that a required boolean parameter is present and valid.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is missing
     *         or invalid
     */
    public static void validateRequiredBooleanParameter(String name, String value) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        validateRequiredParameter(name, (Object) value);

        if (!("TRUE".equalsIgnoreCase(value) || "FALSE".equalsIgnoreCase(value))) {
            s_log.error(MessageFormat.format("Invalid boolean parameter or property: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("PARAM_NOT_BOOLEAN", name));
        }
    }

    /**
     * Validate that a required duration parameter is present and valid.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is missing
     *         or invalid
     */
    public static Duration validateRequiredDurationParameter(String name, String value) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        validateRequiredParameter(name, (Object) value);
        try {
            // Takes ISO-8601 duration text such as PT15M (15 minutes). Other formats are rejected.
            return Duration.parse(value);
        } catch (DateTimeParseException dfe) {
            s_log.error(MessageFormat.format("Invalid duration parameter or property: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("PARAM_NOT_DURATION", name));
        }
    }

    /**
     * Validate that an optional parameter, if specified, is valid.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is not valid
     */
    public static void validateOptionalParameter(String name, String value) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        if (value == null) {
            return;
        }

        // An optional value may be absent (null) but not blank when it is present.
        if (StringUtils.isBlank(value)) {
            s_log.error(MessageFormat.format("Invalid parameter or property: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("INVALID_OPTIONAL_PARAM", name));
        }
    }

    /**
     * Validate that an optional string parameter, if present, is valid and does not exceed a maximum length.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @param maxLength Maximum length of the parameter value
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is invalid
     *         or exceeds the maximum length
     */
    public static void validateOptionalParameter(String name, String value, int maxLength) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        validateOptionalParameter(name, value);

        if (value != null && value.length() > maxLength) {
            s_log.error(MessageFormat.format("Parameter or property value too long: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("PARAM_TOO_LONG", name, String.valueOf(maxLength)));
        }
    }

    /**
     * Validate that an optional boolean parameter, if specified, is valid.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @return Boolean value; null if value was not specified
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is not valid
     */
    public static Boolean validateOptionalBooleanParameter(String name, String value) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        if (value == null) {
            return null;
        }

        if (!("TRUE".equalsIgnoreCase(value) || "FALSE".equalsIgnoreCase(value))) {
            s_log.error(MessageFormat.format("Invalid boolean parameter or property: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("PARAM_NOT_BOOLEAN", name));
        }
        // Matches any case, so "True" and "FALSE" are accepted.
        return "TRUE".equalsIgnoreCase(value) ? true : false;
    }

    /**
     * Validate that an optional integer parameter, if specified, is valid, and if mustBePositive is true, that
     * the parameter value is greater than zero.
     * @param name Name of the parameter
     * @param value Value of the parameter
     * @param mustBePositive True if the value must be greater than zero; false otherwise
     * @return Integer value; null if value was not specified
     * @throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException Thrown if the parameter is missing
     *         or invalid
     */
    public static Integer validateOptionalIntegerParameter(String name, Object value, boolean mustBePositive) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        if (value == null) {
            return null;
        }

        // Values of other types, such as Long, are logged and treated as absent rather than
        // rejected.
        if (value instanceof String || value instanceof Integer) {
            Integer v = null;

            if (value instanceof String) {
                try {
                    v = Integer.parseInt((String) value);
                } catch (NumberFormatException nfe) {
                    s_log.error(MessageFormat.format("Invalid integer parameter or property: {0},{1}", name, String.valueOf(value)));
                    throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                            getMessageForKey("PARAM_NOT_INTEGER", name));
                }
            } else {
                v = (Integer) value;
            }

            if (mustBePositive && v <= 0) {
                s_log.error(MessageFormat.format("Invalid integer parameter or property: {0},{1}", name, String.valueOf(value)));
                throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                        getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", name));
            }
            return v;
        } else {
            s_log.error(MessageFormat.format("Unexpected integer parameter or property: {0},{1}", name, String.valueOf(value)));
            return null;
        }
    }

    public static Instant validateOptionalTimeParameter(String name, String value) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        if (value == null) {
            return null;
        }

        if (StringUtils.isBlank(value)) {
            s_log.error(MessageFormat.format("Invalid time parameter or property: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("INVALID_OPTIONAL_PARAM", name));
        }

        try {
        	// Requires ISO-8601 UTC text such as 2000-01-02T03:04:05Z.
        	return Instant.parse(value);
        } catch (DateTimeParseException ex) {
            s_log.error(MessageFormat.format("Invalid time parameter or property: {0},{1}", name, value));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("PARAM_NOT_TIME", name));

        }
    }

    /**
     * The check is skipped unless both ends are given. Equal start and end times are allowed.
     */
    public static void validateTimeRange(String startTimeName, Instant startTime, String endTimeName, Instant endTime) throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
        if (startTime == null || endTime == null) {
            return;
        }

        if (endTime.isBefore(startTime)) {
            s_log.error(MessageFormat.format("Invalid time range as endTime [{0}] is before startTime [{1}]", endTime.toString(), startTime.toString()));
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                    getMessageForKey("INVALID_TIME_RANGE", endTimeName, startTimeName));
        }
    }

    /**
     * Validate that the authenticated connection has all of the required advisor privileges.
     * @param conn Connection to validate
     * @throws SQLException Thrown if a SQL error occurrs
     * @throws ForbiddenException Thrown if the connection does not have the advisor privileges
     */
    public static void validateHasAdvisorPrivs(EMConnection conn) throws SQLException, ForbiddenException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            int privsFound = 0;
            stmt = conn.prepareStatement(CHECK_PRIVS);
            rs = stmt.executeQuery();
            if (rs.next()) {
                privsFound = rs.getInt(1);
            }
            // The user needs all six privileges. Any count below six, including no row at all
            // (which leaves 0), is forbidden.
            if (privsFound != NUM_REQUIRED_PRIVS) {
                String currentUser = conn.getUserName();
                s_log.error(MessageFormat.format("User {0} is not have required advisor privs.", currentUser));
                throw new ForbiddenException("NotAuthorized",
                        getMessageForKey("INSUFFICIENT_PRIVILEGE_ADVISOR"));
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Validate that the current EM user has the specified EM target privilege.
     * @param targetType Target type
     * @param targetName Target name
     * @param priv The privilege to check for
     * @throws SQLException Thrown if a SQL error occurrs
     * @throws ForbiddenException Thrown if the user does not have the specified privilege
     */
    public static void validateHasEMTargetPriv(String targetType, String targetName, String priv) throws SQLException, ForbiddenException {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        TargetPermission targetPerm = new TargetPermission(targetType, targetName, priv);

        if (!authzSvc.checkEMPermission(targetPerm)) {
            String currentUser = sc.getEMUser();
            s_log.error(MessageFormat.format("User {0} does not have EM target priv {1}", currentUser, priv));
            // The display name is looked up only for the error message, in the caller's locale.
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            SecurityClassMetadataManager securityClassMetadataManager = EMSecurityContext.getSecClassManager();
            String privDisplayName = securityClassMetadataManager.getPrivilege(priv).getPrivDisplayName(locale);
            throw new ForbiddenException("NotAuthorized",
                    getMessageForKey("INSUFFICIENT_PRIVILEGE_EM_TARGET", privDisplayName));
        }
    }

    /**
     * Validate that the authenticated connection has the specified database privilege.
     * @param conn Connection to validate
     * @param priv The database privilege to check for
     * @throws SQLException Thrown if a SQL error occurrs
     * @throws ForbiddenException Thrown if the connection does not have the specified privilege
     */
    public static void validateHasDatabasePriv(EMConnection conn, String priv) throws SQLException, ForbiddenException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(CHECK_PRIV);
            stmt.setString(1, priv);
            rs = stmt.executeQuery();
            // Any returned row means the session holds the privilege. The name must match the
            // stored privilege text exactly, e.g. "CREATE JOB".
            if (!rs.next()) {
                String currentUser = conn.getUserName();
                s_log.error(MessageFormat.format("User {0} does not have database priv {1}", currentUser, priv));
                throw new ForbiddenException("NotAuthorized",
                        getMessageForKey("INSUFFICIENT_PRIVILEGE_DATABASE", priv));
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Get message for the specified key localized for the current locale (derived from EM execution context)
     * @param key Key to lookup
     * @param args Message arguments
     * @return Message for key; key if message not found for key
     */
    public static String getMessageForKey(String key, String... args) {
        // The bundle is looked up before the key is checked, so even a null key needs an execution
        // context and the bundle.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);

        if (key == null) {
            return rb.getString("UNKNOWN");
        }

        // Keys are normalized, so "resource not found" finds RESOURCE_NOT_FOUND.
        key = key.replaceAll(" ", "_").toUpperCase();
        try {
            // A missing key or bad pattern returns the normalized key itself, never an exception,
            // so error paths that call this still throw their own exception.
            return MessageFormat.format(rb.getString(key), (Object[]) args);
        } catch (Exception e) {
            return key;
        }
    }

    /**
     * Escape any occurrences of single quote (') within the string with ''
     * @param str The string
     * @return The string
     */
    public static String escapeQuote(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }

        // Skips the replace when no quote is present. Blank input, including null, is returned
        // unchanged.
        if (str.indexOf('\'') < 0) {
            return str;
        }

        return str.replace("'", "''");
    }

    /**
     * Enclose the string in double quotes unless it is already enclosed in double quotes.
     * @param str The string
     * @return The string enclosed in double quotes
     */
    public static String encloseInQuotes(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }

        // A string is left as it is only when both its first and last characters are double
        // quotes. A lone '"' also counts as enclosed.
        if (str.charAt(0) != '"' || str.charAt(str.length() - 1) != '"') {
            return '"' + str + '"';
        }
        return str;
    }

    /**
     * Prepare a name for use in SQL.
     * @param str The name
     * @return The name without enclosing double quotes, upper-cased unless it was quoted
     */
    public static String prepNameForSQL(String str) {
        if (StringUtils.isBlank(str)) {
            return "";
        }

        boolean toUpper = true;

        str = str.trim();
        // A string is treated as quoted only if it is longer than 2 chars and starts and ends with
        // a double quote. A quoted name keeps its case and an unquoted one is upper-cased. The
        // value "" (just two quotes) is not stripped and gets escaped to """""" below.
        if (str.length() > 2 && str.charAt(0) == '"' && str.charAt(str.length() - 1) == '"') {
            str = str.substring(1, str.length() - 1);
            toUpper = false;
        }

        // Escaping runs after the outer quotes are removed, so only inner quotes are doubled:
        // "a"b" becomes a""b.
        str = escapeDoubleQuotes(str);

        return toUpper ? str.toUpperCase() : str;
    }

    /**
     * Prepare a string for display.
     * @param str The string
     * @return The string, enclosed in double quotes if it contains a space
     */
    public static String prepForDisplay(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }

        // Only a space character causes quoting; tabs and other whitespace do not.
        return str.contains(" ") ? encloseInQuotes(str) : str;
    }

    /**
     * Generate a unique name by appending the current time in millisecounds to the prefix if length does not exceed
     * the maximum length. If the length exceeds the maximum length, truncate the prefix so that total length is equal
     * to the maximum length.
     * @param prefix The prefix to use
     * @param maxLength Maximum length to use to verify
     * @return Unique name
     */
    public static String generateUniqueNameAppendingCurrentTime(String prefix, int maxLength) {
        // Append a timestamp to the name. Length is prefix + "_" + System.currentTimeMillis().
        final int maxPrefixLength = (maxLength - 13) - 1; // 13 for current time millis
        StringBuilder uniqueName = new StringBuilder(30);
        // Caps the prefix at maxLength - 14: one char for "_" and 13 for the millisecond
        // timestamp. With maxLength 30, prefix "SQL_TUNING_TASK_FOR_DATABASE" (28 chars) is cut to
        // 16 chars, then "_" and 13 digits give 30 in total. A maxLength under 14 makes the
        // substring end negative and throws.
        uniqueName.append(prefix.length() > maxPrefixLength ? prefix.substring(0, maxPrefixLength) : prefix)
                .append("_")
                .append(System.currentTimeMillis());
        return uniqueName.toString();
    }

    /**
     * Generate a unique name by appending a random sequence of allowed characters using SecureRandom. In case of
     * unexpected exception, generate the name by appending the current time in milliseconds.
     * @param prefix The prefix to use
     * @param maxLength The maximum length of the generated name
     * @return The unique name
     */
    public static String generateUniqueNameAppendingRandomNumber(String prefix, int maxLength) {
        // Cuts the prefix with the same maxLength - 14 rule as the timestamp variant, so the
        // fallback below gets a prefix that already fits.
        final int maxPrefixLength = (maxLength - 13) - 1; // 13 for current time millis
        prefix = prefix.length() > maxPrefixLength ? prefix.substring(0, maxPrefixLength) : prefix;
        StringBuilder uniqueName = new StringBuilder(30);

        try {
            // The random tail fills all space left after prefix and "_", so the name is exactly
            // maxLength long. With maxLength 30 and a 10-char prefix, 19 random chars are added.
            // If the prefix is not cut, the tail is at least 13 chars long.
            int randomLength = (maxLength) - prefix.length() - 1;
            // The set has 32 characters and leaves out I, O, Q and H. Each random char is drawn
            // uniformly from it with the shared SecureRandom.
            char[] allowedChars = "ABCDEFGJKLMNPRSTUVWXYZ0123456789".toCharArray(); //NOI18N - not concerned about NLS support
            uniqueName.append(prefix).append("_");
            for (int i = 0; i < randomLength; i++) {
                uniqueName.append(allowedChars[random.nextInt(allowedChars.length)]);
            }
            return uniqueName.toString();
        } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Unexpected exception generating job name: " + e); // NOI18N - This is a debug message
            }
            // Any failure while building the random tail falls back to the timestamp name. The
            // prefix has already been cut here, so the length still comes out at maxLength.
            return generateUniqueNameAppendingCurrentTime(prefix, maxLength);
        }
    }

    /**
     * Shorten a string if needed.
     * @param name The string
     * @param maxLength Maximum length
     * @return The string truncated to the maximum length
     */
    public static String shorten(String name, int maxLength) {
        return shorten(name, maxLength, false);
    }

    /**
     * Shorten a string if it exceeds the maximum length. Optionally append '...' to the string if it is truncated.
     * @param str The string
     * @param maxLength Maximum length
     * @param addEllipse If true, '...' is appended to the string is it exceeds the maximum length and is truncated.
     *                   If false, no '...' is appended
     * @return The string up to the maximum length. If addEllipse is true, the string is truncated to leave room
     *                   for the appended '...'
     */
    public static String shorten(String str, int maxLength, boolean addEllipse) {
        // Blank strings, including null, are returned unchanged whatever their length.
        if (!StringUtils.isBlank(str) && str.length() > maxLength) {
            if (addEllipse) {
                // Keeps maxLength - ELLIPSE_LENGTH chars before adding "...", so the result fits
                // in maxLength if that constant is 3. A maxLength below ELLIPSE_LENGTH throws.
                str = str.substring(0, maxLength - PerfConstants.ELLIPSE_LENGTH);
                str += "...";
            } else {
                str = str.substring(0, maxLength);
            }
        }
        return str;
    }
    
    /**
     * Get an EMConnection using the specified credentials
     * @param dbTargetCreds The database target credentials
     * @return The connection
     * @throws Exception Thrown if the connection cannot be obtained
     */
    public static EMConnection getConnection(DbTargetAuth.Creds dbTargetCreds) throws Exception {
        return dbTargetCreds.getConnection();
    }
    
    /**
     * Close the connection
     * @param conn The connection; may be null
     */
    public static void closeConnection(EMConnection conn) {
        // Close failures are logged and not thrown, so cleanup code never fails because of them.
        if (conn!= null) {
            try {
                conn.close();
            } catch (SQLException e) {
                s_log.error("Error closing target connection", e);
            }
        }
    }
    
    /**
     * Formats as UTC with millisecond precision, e.g. 2000-01-02T03:04:05.678Z.
     */
    public static String formatDate(Timestamp date) {
        synchronized (df) {
            return df.format(date);
        }
    }

    /**
     * Escape any occurrences of double quote (") within the string with ""
     * @param str The string
     * @return The escaped string
     */
    private static String escapeDoubleQuotes(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }

        if (str.indexOf('\"') < 0) {
            return str;
        }

        return str.replace("\"", "\"\"");
    }
}
