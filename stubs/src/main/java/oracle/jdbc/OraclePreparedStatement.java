// Stand-in for the vendor JDBC extension oracle.jdbc.OraclePreparedStatement; a java.sql.PreparedStatement with the vendor's
// typed setters and binds by :name (statements from OracleConnectionWrapper resolve the names).
package oracle.jdbc;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.sql.ARRAY;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.DATE;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.ROWID;
import oracle.sql.STRUCT;
import oracle.sql.TIMESTAMP;
import oracle.sql.TIMESTAMPTZ;

public interface OraclePreparedStatement extends PreparedStatement, OracleStatement {
    void setStringAtName(String name, String value) throws SQLException;

    void setIntAtName(String name, int value) throws SQLException;

    void setLongAtName(String name, long value) throws SQLException;

    void setDoubleAtName(String name, double value) throws SQLException;

    void setBigDecimalAtName(String name, java.math.BigDecimal value) throws SQLException;

    void setDateAtName(String name, Date value) throws SQLException;

    void setTimestampAtName(String name, Timestamp value) throws SQLException;

    void setObjectAtName(String name, Object value) throws SQLException;

    void setNullAtName(String name, int sqlType) throws SQLException;

    void setClobAtName(String name, java.sql.Clob value) throws SQLException;

    void setBlobAtName(String name, java.sql.Blob value) throws SQLException;

    void setBytesAtName(String name, byte[] value) throws SQLException;

    private void setDatum(int index, Datum value, int sqlType) throws SQLException {
        if (value == null) {
            setNull(index, sqlType);
        } else {
            setObject(index, value.toJdbc());
        }
    }

    default void setRAW(int index, RAW value) throws SQLException {
        if (value == null) {
            setNull(index, Types.VARBINARY);
        } else {
            setBytes(index, value.getBytes());
        }
    }

    default void setARRAY(int index, ARRAY value) throws SQLException {
        if (value == null) {
            setNull(index, Types.ARRAY);
        } else {
            setArray(index, (java.sql.Array) value.toJdbc());
        }
    }

    default void setSTRUCT(int index, STRUCT value) throws SQLException {
        setDatum(index, value, Types.STRUCT);
    }

    default void setCLOB(int index, CLOB value) throws SQLException {
        if (value == null) {
            setNull(index, Types.CLOB);
        } else {
            setClob(index, value.getJdbcClob());
        }
    }

    default void setBLOB(int index, BLOB value) throws SQLException {
        if (value == null) {
            setNull(index, Types.BLOB);
        } else {
            setBlob(index, (java.sql.Blob) value.toJdbc());
        }
    }

    default void setNUMBER(int index, NUMBER value) throws SQLException {
        if (value == null) {
            setNull(index, Types.NUMERIC);
        } else {
            setBigDecimal(index, value.bigDecimalValue());
        }
    }

    default void setDATE(int index, DATE value) throws SQLException {
        if (value == null) {
            setNull(index, Types.TIMESTAMP);
        } else {
            setTimestamp(index, value.timestampValue());
        }
    }

    default void setTIMESTAMP(int index, TIMESTAMP value) throws SQLException {
        if (value == null) {
            setNull(index, Types.TIMESTAMP);
        } else {
            setTimestamp(index, value.timestampValue());
        }
    }

    default void setTIMESTAMPTZ(int index, TIMESTAMPTZ value) throws SQLException {
        setDatum(index, value, Types.TIMESTAMP_WITH_TIMEZONE);
    }

    default void setROWID(int index, ROWID value) throws SQLException {
        if (value == null) {
            setNull(index, Types.ROWID);
        } else {
            setRowId(index, value);
        }
    }

    default void setOracleObject(int index, Datum value) throws SQLException {
        setDatum(index, value, Types.OTHER);
    }

    /**
     * This stub always throws SQLFeatureNotSupportedException and binds nothing, whereas the
     * vendor's statement binds the Java array as a PL/SQL index-by table parameter.
     */
    default void setPlsqlIndexTable(int index, Object arrayData, int maxLen, int curLen, int elemSqlType,
            int elemMaxLen) throws SQLException {
        throw new SQLFeatureNotSupportedException("PL/SQL index-by tables need the vendor's driver");
    }
}
