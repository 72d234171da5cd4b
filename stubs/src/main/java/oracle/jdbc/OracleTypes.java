// Stand-in for the vendor JDBC type codes oracle.jdbc.OracleTypes; the codes are java.sql.Types' so any JDBC driver understands them.
package oracle.jdbc;

import java.sql.Types;

/**
 * These codes differ from the vendor's class, where CURSOR is -10 and TIMESTAMPTZ is -101, so a
 * numeric code stored elsewhere won't match these.
 */
public class OracleTypes {
    public static final int CURSOR = Types.REF_CURSOR;
    public static final int RAW = Types.VARBINARY;
    public static final int NUMBER = Types.NUMERIC;
    public static final int CLOB = Types.CLOB;
    public static final int BLOB = Types.BLOB;
    public static final int ARRAY = Types.ARRAY;
    public static final int STRUCT = Types.STRUCT;
    public static final int VARCHAR = Types.VARCHAR;
    public static final int CHAR = Types.CHAR;
    public static final int INTEGER = Types.INTEGER;
    public static final int DATE = Types.DATE;
    public static final int TIMESTAMP = Types.TIMESTAMP;
    public static final int TIMESTAMPTZ = Types.TIMESTAMP_WITH_TIMEZONE;
    public static final int BIGINT = Types.BIGINT;
    public static final int DOUBLE = Types.DOUBLE;
    public static final int FLOAT = Types.FLOAT;
    public static final int DECIMAL = Types.DECIMAL;
    public static final int NUMERIC = Types.NUMERIC;
    public static final int BOOLEAN = Types.BOOLEAN;
    public static final int ROWID = Types.ROWID;
    public static final int NCLOB = Types.NCLOB;
    public static final int NVARCHAR = Types.NVARCHAR;
    public static final int OTHER = Types.OTHER;
}
