// Stand-in for the management server SDK class oracle.sysman.emSDK.job.dtd.Parameter (the server is not available here).
package oracle.sysman.emSDK.job.dtd;

/** A job parameter: a scalar or a vector of strings, as given. */
public class Parameter extends oracle.sysman.emSDK.job.model.Variable {
    public Parameter() {}

    public Parameter(String name) { super(name); }

    public Parameter(String name, Object value) { super(name, value); }

    public Parameter(String name, String value, boolean large) { super(name, value); }

    public boolean isScalar() { return !(getRawValue() instanceof String[]); }

    public String getScalarValue() {
        Object v = getRawValue();
        if (v == null || v instanceof String[]) return null;
        return v instanceof oracle.sysman.emSDK.job.model.StructuredObject
            ? ((oracle.sysman.emSDK.job.model.StructuredObject) v).getString() : v.toString();
    }

    public String[] getVectorValues() {
        Object v = getRawValue();
        return v instanceof String[] ? (String[]) v : null;
    }

    public void setScalarValue(String value) throws org.xml.sax.SAXException { setValue(value); }
}
