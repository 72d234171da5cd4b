// Stand-in for the vendor SQL object value oracle.sql.STRUCT; hands on to a java.sql.Struct (made by Connection.createStruct, or read from a result).
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

public class STRUCT extends Datum implements Struct {
    private final StructDescriptor descriptor;
    private final Connection connection;
    private final Object[] attributes;
    private Struct struct;

    public STRUCT(StructDescriptor descriptor, Connection connection, Object[] attributes) throws SQLException {
        this.descriptor = descriptor;
        this.connection = connection;
        this.attributes = attributes == null ? new Object[0] : attributes;
    }

    public STRUCT(Struct struct) {
        this.descriptor = null;
        this.connection = null;
        this.attributes = null;
        this.struct = struct;
    }

    /** Returns the struct as a STRUCT (itself when it is one), or null. */
    public static STRUCT of(Struct struct) {
        if (struct == null || struct instanceof STRUCT) {
            return (STRUCT) struct;
        }
        return new STRUCT(struct);
    }

    private Object[] jdbcAttributes() throws SQLException {
        Object[] real = new Object[attributes.length];
        for (int i = 0; i < real.length; i++) {
            real[i] = attributes[i] instanceof Datum ? ((Datum) attributes[i]).toJdbc() : attributes[i];
        }
        return real;
    }

    @Override
    public Object toJdbc() throws SQLException {
        if (struct == null) {
            struct = connection.createStruct(descriptor.getName(), jdbcAttributes());
        }
        return struct;
    }

    public StructDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public String getSQLTypeName() throws SQLException {
        return struct != null ? struct.getSQLTypeName() : descriptor.getName();
    }

    @Override
    public Object[] getAttributes() throws SQLException {
        return struct != null ? struct.getAttributes() : jdbcAttributes();
    }

    @Override
    public Object[] getAttributes(Map<String, Class<?>> map) throws SQLException {
        return struct != null ? struct.getAttributes(map) : jdbcAttributes();
    }

    public Datum[] getOracleAttributes() throws SQLException {
        Object[] values = getAttributes();
        Datum[] out = new Datum[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = Datums.of(values[i]);
        }
        return out;
    }

    @Override
    public String stringValue() throws SQLException {
        return getSQLTypeName() + java.util.Arrays.toString(getAttributes());
    }
}
