// Stand-in for the vendor JDBC extension oracle.jdbc.OracleCallableStatement; a java.sql.CallableStatement with the vendor's typed getters.
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;

import oracle.sql.ARRAY;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.DATE;
import oracle.sql.Datum;
import oracle.sql.Datums;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.ROWID;
import oracle.sql.STRUCT;
import oracle.sql.TIMESTAMP;
import oracle.sql.TIMESTAMPTZ;

public interface OracleCallableStatement extends CallableStatement, OraclePreparedStatement {
    default ResultSet getCursor(int index) throws SQLException {
        return (ResultSet) getObject(index);
    }

    default CLOB getCLOB(int index) throws SQLException {
        return CLOB.of(getClob(index));
    }

    default BLOB getBLOB(int index) throws SQLException {
        return BLOB.of(getBlob(index));
    }

    default ARRAY getARRAY(int index) throws SQLException {
        return ARRAY.of(getArray(index));
    }

    default STRUCT getSTRUCT(int index) throws SQLException {
        return STRUCT.of((Struct) getObject(index));
    }

    default RAW getRAW(int index) throws SQLException {
        return rawOf(getBytes(index));
    }

    default NUMBER getNUMBER(int index) throws SQLException {
        return numberOf(getBigDecimal(index));
    }

    default DATE getDATE(int index) throws SQLException {
        return dateOf(getTimestamp(index));
    }

    default TIMESTAMP getTIMESTAMP(int index) throws SQLException {
        return timestampOf(getTimestamp(index));
    }

    default TIMESTAMPTZ getTIMESTAMPTZ(int index) throws SQLException {
        return TIMESTAMPTZ.of(getObject(index));
    }

    default ROWID getROWID(int index) throws SQLException {
        return ROWID.of(getRowId(index));
    }

    default Datum getOracleObject(int index) throws SQLException {
        return Datums.of(getObject(index));
    }

    /**
     * Throws on every call, unlike the vendor's driver, which supports PL/SQL index-by table out
     * parameters.
     */
    default void registerIndexTableOutParameter(int index, int maxLen, int elemSqlType, int elemMaxLen)
            throws SQLException {
        throw new SQLFeatureNotSupportedException("PL/SQL index-by tables need the vendor's driver");
    }

    default Object getPlsqlIndexTable(int index, Class<?> elementType) throws SQLException {
        throw new SQLFeatureNotSupportedException("PL/SQL index-by tables need the vendor's driver");
    }

    default Object getPlsqlIndexTable(int index) throws SQLException {
        throw new SQLFeatureNotSupportedException("PL/SQL index-by tables need the vendor's driver");
    }

    private static RAW rawOf(byte[] b) {
        return b == null ? null : new RAW(b);
    }

    private static NUMBER numberOf(java.math.BigDecimal d) {
        return d == null ? null : new NUMBER(d);
    }

    private static DATE dateOf(java.sql.Timestamp t) {
        return t == null ? null : new DATE(t);
    }

    private static TIMESTAMP timestampOf(java.sql.Timestamp t) {
        return t == null ? null : new TIMESTAMP(t);
    }
}
