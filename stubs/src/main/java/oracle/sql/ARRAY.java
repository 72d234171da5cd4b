// Stand-in for the vendor SQL collection oracle.sql.ARRAY; hands on to a java.sql.Array (made by Connection.createArrayOf, or read from a result).
package oracle.sql;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * Holds either elements set through a descriptor or an array read from the database, whose
 * elements cannot be replaced. Held elements become a java.sql.Array through
 * Connection.createArrayOf only when getBaseType, a getResultSet call or toJdbc needs one, and
 * setObjArray clears it so it is rebuilt. The getArray calls convert Datum elements with toJdbc on
 * each call; the map is ignored for held elements and for slices, unlike java.sql.Array, where it
 * maps user-defined types. A slice takes a 1-based index: index 2, count 3 copies positions 1 to 3
 * of the zero-based copy. Numeric getters give 0 for null elements.
 */
public class ARRAY extends Datum implements Array {
    private final ArrayDescriptor descriptor;
    private final Connection connection;
    private Object[] elements;
    private Array array;

    public ARRAY(ArrayDescriptor descriptor, Connection connection, Object elements) throws SQLException {
        this.descriptor = descriptor;
        this.connection = connection;
        this.elements = elements == null ? new Object[0]
                : elements instanceof Object[] ? (Object[]) elements : toObjects(elements);
    }

    public ARRAY(Array array) {
        this.descriptor = null;
        this.connection = null;
        this.elements = null;
        this.array = array;
    }

    /** Returns the array as an ARRAY (itself when it is one), or null. */
    public static ARRAY of(Array array) {
        if (array == null || array instanceof ARRAY) {
            return (ARRAY) array;
        }
        return new ARRAY(array);
    }

    private static Object[] toObjects(Object primitiveArray) {
        int n = java.lang.reflect.Array.getLength(primitiveArray);
        Object[] out = new Object[n];
        for (int i = 0; i < n; i++) {
            out[i] = java.lang.reflect.Array.get(primitiveArray, i);
        }
        return out;
    }

    private Array jdbc() throws SQLException {
        if (array == null) {
            Object[] real = new Object[elements.length];
            for (int i = 0; i < real.length; i++) {
                real[i] = elements[i] instanceof Datum ? ((Datum) elements[i]).toJdbc() : elements[i];
            }
            array = connection.createArrayOf(descriptor.getName(), real);
        }
        return array;
    }

    @Override
    public Object toJdbc() throws SQLException {
        return jdbc();
    }

    /** Replaces the elements (an Object[] or an array of primitives). */
    public void setObjArray(Object values) throws SQLException {
        if (descriptor == null) {
            throw new SQLException("the elements of an array read from the database cannot be replaced");
        }
        elements = values == null ? new Object[0] : values instanceof Object[] ? (Object[]) values : toObjects(values);
        array = null;
    }

    public ArrayDescriptor getDescriptor() {
        return descriptor;
    }

    public int length() throws SQLException {
        return elements != null ? elements.length : ((Object[]) array.getArray()).length;
    }

    public Datum[] getOracleArray() throws SQLException {
        Object[] values = (Object[]) getArray();
        Datum[] out = new Datum[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = Datums.of(values[i]);
        }
        return out;
    }

    public String[] getStringArray() throws SQLException {
        Object[] values = (Object[]) getArray();
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = values[i] == null ? null : values[i].toString();
        }
        return out;
    }

    public int[] getIntArray() throws SQLException {
        Object[] values = (Object[]) getArray();
        int[] out = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = values[i] == null ? 0 : ((Number) values[i]).intValue();
        }
        return out;
    }

    public long[] getLongArray() throws SQLException {
        Object[] values = (Object[]) getArray();
        long[] out = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = values[i] == null ? 0 : ((Number) values[i]).longValue();
        }
        return out;
    }

    public double[] getDoubleArray() throws SQLException {
        Object[] values = (Object[]) getArray();
        double[] out = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = values[i] == null ? 0 : ((Number) values[i]).doubleValue();
        }
        return out;
    }

    @Override
    public String getBaseTypeName() throws SQLException {
        return array != null ? array.getBaseTypeName() : descriptor.getName();
    }

    public String getSQLTypeName() throws SQLException {
        return descriptor != null ? descriptor.getName() : array.getBaseTypeName();
    }

    @Override
    public int getBaseType() throws SQLException {
        return jdbc().getBaseType();
    }

    @Override
    public Object getArray() throws SQLException {
        if (elements != null) {
            Object[] out = new Object[elements.length];
            for (int i = 0; i < out.length; i++) {
                out[i] = elements[i] instanceof Datum ? ((Datum) elements[i]).toJdbc() : elements[i];
            }
            return out;
        }
        return array.getArray();
    }

    @Override
    public Object getArray(Map<String, Class<?>> map) throws SQLException {
        return elements != null ? getArray() : array.getArray(map);
    }

    @Override
    public Object getArray(long index, int count) throws SQLException {
        Object[] all = (Object[]) getArray();
        return java.util.Arrays.copyOfRange(all, (int) index - 1, (int) index - 1 + count);
    }

    @Override
    public Object getArray(long index, int count, Map<String, Class<?>> map) throws SQLException {
        return getArray(index, count);
    }

    @Override
    public ResultSet getResultSet() throws SQLException {
        return jdbc().getResultSet();
    }

    @Override
    public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException {
        return jdbc().getResultSet(map);
    }

    @Override
    public ResultSet getResultSet(long index, int count) throws SQLException {
        return jdbc().getResultSet(index, count);
    }

    @Override
    public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException {
        return jdbc().getResultSet(index, count, map);
    }

    @Override
    public void free() throws SQLException {
        if (array != null) {
            array.free();
        }
    }

    public String dump() throws SQLException {
        return "ARRAY " + getSQLTypeName() + " " + stringValue();
    }

    @Override
    public String stringValue() throws SQLException {
        return java.util.Arrays.toString((Object[]) getArray());
    }
}
