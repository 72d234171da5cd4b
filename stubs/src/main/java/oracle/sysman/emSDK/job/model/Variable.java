// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.Variable (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class Variable<T> {
    public Variable() {}
    private String m_value;
    public String getName() { return null; }
    public String getType() { return null; }
    public oracle.sysman.emSDK.job.model.StructuredObject getValue() { return null; }
    public void lock() { }
    public void setValue(Object a0) { m_value = (String) a0; }
    public void unlock() { }
}
