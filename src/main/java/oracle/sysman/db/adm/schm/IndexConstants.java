/*
 * String constants grouped as form and event keys for the index pages, lowercase option values,
 * and uppercase SQL keywords and punctuation tokens. Implementing or referencing the interface
 * makes them available without qualification.
 */
package oracle.sysman.db.adm.schm;

/**
 * Index Constants.
 */
public interface IndexConstants
{
    /**
     * Request and event keys; RELATIVE_PATH is the page path under the console.
     */
    public static final String ADD_ROWS = "addRows";
    public static final String PATH_UI_DATASOURCE = "pathUIDataSource";
    public static final String VALUE = "value";
    public static final String TEXT = "text";
    public static final String DELETEROW_EVENT = "delRow";
    public static final String RELATIVE_PATH = "/database/schema/index";
    public static final String DELETEROW_INDEX = "delIndx";

    /**
     * Lowercase form option values. Their uppercase SQL-text forms appear below as MANUAL_SQL,
     * ON_COMMIT_SQL and EVERY_SQL, e.g. "on-commit" versus "ON COMMIT".
     */
    public static final String MANUAL = "manual";    
    public static final String ON_COMMIT = "on-commit";
    public static final String EVERY = "every";

    public static final String INCLUDE_ALL = "includeAll";
    public static final String INCLUDE_BELOW = "includeBelow";
    public static final String EXCLUDE_BELOW = "excludeBelow";

    /**
     * Index kind identifiers, compared as plain strings.
     */
    public static final String XML_INDEX = "XMLIndex";
    public static final String BTREE_INDEX = "bTreeIndex";
    public static final String BITMAP_INDEX = "bitmapIndex";
    public static final String DOMAIN_INDEX = "domainIndex";

    public static final String ALIAS_NAME = "V";
    public static final String SPACE = " ";
    public static final String EMPTY_STRING = "";
    public static final String START_BRACE = "(";
    public static final String END_BRACE = ")";

    /**
     * SQL keyword tokens, kept uppercase. XMLINDEX carries a schema-qualified name, unlike the
     * single words around it.
     */
    public static final String INDEX_TYPE = "INDEXTYPE";
    public static final String IS = "IS";
    public static final String XMLINDEX = "XDB.XMLINDEX";
    public static final String PARAMETERS = "PARAMETERS";
    public static final String PATH = "PATH";
    public static final String PATHS = "PATHS";
    public static final String TABLE = "TABLE";
    public static final String TABLESPACE = "TABLESPACE";
    public static final String EXCLUDE = "EXCLUDE";
    public static final String INCLUDE = "INCLUDE";
    public static final String ADD = "ADD";
    public static final String REMOVE = "REMOVE";
    public static final String ALL = "ALL";
    public static final String SINGLE_QUOTES = "'";
    public static final String DOUBLE_QUOTES = "\"";
    public static final String ASYNC = "ASYNC";
    public static final String SYNC = "SYNC";
    public static final String MANUAL_SQL = "MANUAL";
    public static final String ON_COMMIT_SQL = "ON COMMIT";
    public static final String EVERY_SQL = "EVERY";
    public static final String FREQ = "FREQ";
    public static final String INTERVAL = "INTERVAL";

    /**
     * Frequency keywords, uppercase like the other SQL tokens.
     */
    public static final String SECONDLY = "SECONDLY";
    public static final String MINUTELY = "MINUTELY";
    public static final String HOURLY = "HOURLY";
    public static final String DAILY = "DAILY";
    public static final String WEEKLY = "WEEKLY";
    public static final String MONTHLY = "MONTHLY";

    /**
     * Single-character punctuation tokens.
     */
    public static final String EQUAL_TO = "=";
    public static final String SEMI_COLON = ";";
}
