// Stand-in for the ADF Business Components class oracle.jbo.server.AttributeDefImpl: name, index and Java type of an attribute.
package oracle.jbo.server;

public class AttributeDefImpl {

    private final String name;
    private final int index;
    private final Class<?> javaType;

    public AttributeDefImpl(String name, int index, Class<?> javaType) {
        this.name = name;
        this.index = index;
        this.javaType = javaType;
    }

    public String getName() { return name; }
    public int getIndex() { return index; }
    public Class<?> getJavaType() { return javaType; }
    public String getColumnName() { return name; }
}
