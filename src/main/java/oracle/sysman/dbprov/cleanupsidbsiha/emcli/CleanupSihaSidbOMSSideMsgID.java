/*
 * Message keys for CleanupSihaSidbOMSSideMsg, each valued as its own name, so callers such as the
 * schedule parser can look entries up with plain literals like "INVALID_DATE"; changing a value
 * breaks those literal lookups as well as the bundle row.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

public class CleanupSihaSidbOMSSideMsgID
{
	public static final String NAME_LEN_EXCEEDED = "NAME_LEN_EXCEEDED";

	public static final String UNABLE_TO_PARSE_DATA_FILE = "UNABLE_TO_PARSE_DATA_FILE";

	public static final String ERROR = "ERROR";

	public static final String INVALID_TIMEZONE = "INVALID_TIMEZONE";

	public static final String INVALID_DATE = "INVALID_DATE";

	public static final String INVALID_GRACE_PERIOD = "INVALID_GRACE_PERIOD";

	public static final String INVALID_INTERVAL_PERIOD = "INVALID_INTERVAL_PERIOD";

	public static final String DEFAULT_SCH = "DEFAULT_SCH";

	public static final String INVALID_TIME = "INVALID_TIME";

	public static final String TARGET_MISSING = "TARGET_MISSING";

	public static final String LOCATION_MISSING = "LOCATION_MISSING";

	public static final String PROPERTY_NAME = "PROPERTY_NAME";

	public static final String PROPERTY_REQUIRED = "PROPERTY_REQUIRED";

	public static final String PROPERTY_DESCRIPTION = "PROPERTY_DESCRIPTION";

}
