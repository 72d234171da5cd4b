// Stand-in for the vendor JDBC extension oracle.jdbc.OracleResultSet; a java.sql.ResultSet with the vendor's typed getters.
package oracle.jdbc;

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

public interface OracleResultSet extends ResultSet {
    /**
     * The stub works only if the underlying driver's getObject returns a ResultSet for a REF
     * CURSOR column; any other value fails the cast with ClassCastException, whereas the vendor's
     * result set reports an invalid column type as SQLException.
     */
    default ResultSet getCursor(int index) throws SQLException {
        return (ResultSet) getObject(index);
    }

    default ResultSet getCursor(String column) throws SQLException {
        return (ResultSet) getObject(column);
    }

    default CLOB getCLOB(int index) throws SQLException {
        return CLOB.of(getClob(index));
    }

    default CLOB getCLOB(String column) throws SQLException {
        return CLOB.of(getClob(column));
    }

    default BLOB getBLOB(int index) throws SQLException {
        return BLOB.of(getBlob(index));
    }

    default BLOB getBLOB(String column) throws SQLException {
        return BLOB.of(getBlob(column));
    }

    default ARRAY getARRAY(int index) throws SQLException {
        return ARRAY.of(getArray(index));
    }

    default ARRAY getARRAY(String column) throws SQLException {
        return ARRAY.of(getArray(column));
    }

    default STRUCT getSTRUCT(int index) throws SQLException {
        return STRUCT.of((Struct) getObject(index));
    }

    default STRUCT getSTRUCT(String column) throws SQLException {
        return STRUCT.of((Struct) getObject(column));
    }

    default RAW getRAW(int index) throws SQLException {
        return rawOf(getBytes(index));
    }

    default RAW getRAW(String column) throws SQLException {
        return rawOf(getBytes(column));
    }

    default NUMBER getNUMBER(int index) throws SQLException {
        return numberOf(getBigDecimal(index));
    }

    default NUMBER getNUMBER(String column) throws SQLException {
        return numberOf(getBigDecimal(column));
    }

    default DATE getDATE(int index) throws SQLException {
        return dateOf(getTimestamp(index));
    }

    default DATE getDATE(String column) throws SQLException {
        return dateOf(getTimestamp(column));
    }

    default TIMESTAMP getTIMESTAMP(int index) throws SQLException {
        return timestampOf(getTimestamp(index));
    }

    default TIMESTAMP getTIMESTAMP(String column) throws SQLException {
        return timestampOf(getTimestamp(column));
    }

    default TIMESTAMPTZ getTIMESTAMPTZ(int index) throws SQLException {
        return TIMESTAMPTZ.of(getObject(index));
    }

    default TIMESTAMPTZ getTIMESTAMPTZ(String column) throws SQLException {
        return TIMESTAMPTZ.of(getObject(column));
    }

    default ROWID getROWID(int index) throws SQLException {
        return ROWID.of(getRowId(index));
    }

    default ROWID getROWID(String column) throws SQLException {
        return ROWID.of(getRowId(column));
    }

    default Datum getOracleObject(int index) throws SQLException {
        return Datums.of(getObject(index));
    }

    default Datum getOracleObject(String column) throws SQLException {
        return Datums.of(getObject(column));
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
