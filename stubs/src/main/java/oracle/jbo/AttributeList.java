// Stand-in for the ADF Business Components interface oracle.jbo.AttributeList (the framework is not available here).
package oracle.jbo;

public interface AttributeList {
    Object getAttribute(String name);
    Object getAttribute(int index);
    void setAttribute(String name, Object value);
    void setAttribute(int index, Object value);
    int getAttributeCount();
    int getAttributeIndexOf(String name);
    String[] getAttributeNames();
    Object[] getAttributeValues();
}
