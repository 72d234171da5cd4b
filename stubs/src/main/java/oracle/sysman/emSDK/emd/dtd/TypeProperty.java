// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TypeProperty (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** A property of a target type, as the type's metadata names it. */
public class TypeProperty {
    private String m_propertyName;
    public TypeProperty() {}
    public String getPropertyName() { return m_propertyName; }
}
