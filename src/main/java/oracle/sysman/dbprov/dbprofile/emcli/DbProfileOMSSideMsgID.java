/*
 * Defines the keys for looking up text in DbProfileOMSSideMsg. The value of each constant equals
 * its own name, and each one has exactly one matching row in that bundle. A key added here without
 * a matching row makes ResourceBundle.getString throw MissingResourceException.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

public class DbProfileOMSSideMsgID  {

	public static final String PROFILE_NAME_LEN_EXCEEDED            = "PROFILE_NAME_LEN_EXCEEDED";
	public static final String PROFILE_DATA_INVALID                 = "PROFILE_DATA_INVALID";
	/**
	 * Its bundle text takes one argument, {0}, the property name.
	 */
	public static final String UNABLE_TO_SET_PROPERTY_VALUE         = "UNABLE_TO_SET_PROPERTY_VALUE";
	public static final String VARIABLE_DOES_NOT_EXIST              = "VARIABLE_DOES_NOT_EXIST";
	public static final String LIST_VALUE_INVALID_FORMAT            = "LIST_VALUE_INVALID_FORMAT";
	public static final String LIST_INDEX_INVALID_FORMAT            = "LIST_INDEX_INVALID_FORMAT";
	public static final String INVALID_DATA_TYPE_SPECIFIED          = "INVALID_DATA_TYPE_SPECIFIED";
	public static final String INVALID_DATA_MODE_SPECIFIED          = "INVALID_DATA_MODE_SPECIFIED";
	public static final String MISSING_PROFILE_COMPONENT_LOCATION   = "MISSING_PROFILE_COMPONENT_LOCATION";
	public static final String INVALID_PROFILE_COMPONENT_LOCATION   = "INVALID_PROFILE_COMPONENT_LOCATION";
	/**
	 * Its bundle text takes the software library location as {0}.
	 */
	public static final String UNABLE_TO_DELETE_PROFILE             = "UNABLE_TO_DELETE_PROFILE";
	public static final String NO_PROFILES_FOUND                    = "NO_PROFILES_FOUND";
    public static final String PROFILE_NAME_MISSING                 = "PROFILE_NAME_MISSING";
	public static final String PROFILE_LOCATION_MISSING             = "PROFILE_LOCATION_MISSING";
    public static final String UNABLE_TO_PARSE_DATA_FILE            = "UNABLE_TO_PARSE_DATA_FILE";
    /**
     * This text is used as a prefix: it is printed before another message on the same line.
     */
    public static final String ERROR                                = "ERROR";
    /**
     * The schedule parser uses this key and the next three keys when it rejects parts of a
     * schedule string.
     */
    public static final String INVALID_TIMEZONE                     = "INVALID_TIMEZONE";
    public static final String INVALID_DATE                         = "INVALID_DATE";
    public static final String INVALID_GRACE_PERIOD                 = "INVALID_GRACE_PERIOD";
    public static final String INVALID_TIME                         = "INVALID_TIME";
    /**
     * This key has no caller in the parser code.
     */
    public static final String DEFAULT_SCH                          = "DEFAULT_SCH";
    public static final String PROPERTY_NAME                        = "PROPERTY_NAME";
    public static final String PROPERTY_REQUIRED                    = "PROPERTY_REQUIRED";
    public static final String PROPERTY_DESCRIPTION                 = "PROPERTY_DESCRIPTION";
    public static final String SWLIB_NOT_SETUP                      = "SWLIB_NOT_SETUP";
    /**
     * The schedule parser prints this key when the repeat value of an interval schedule is not an
     * integer.
     */
    public static final String INVALID_INTERVAL_PERIOD              = "INVALID_INTERVAL_PERIOD";
    public static final String INVALID_PURGE_POLICY_TYPE            = "INVALID_PURGE_POLICY_TYPE";
    public static final String INVALID_PURGE_POLICY_VALUE           = "INVALID_PURGE_POLICY_VALUE";
    public static final String INVALID_PURGE_POLICY_EDIT            = "INVALID_PURGE_POLICY_EDIT";
}
