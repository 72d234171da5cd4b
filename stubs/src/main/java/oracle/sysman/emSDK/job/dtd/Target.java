// Stand-in for the management server SDK class oracle.sysman.emSDK.job.dtd.Target (the server is not available here).
package oracle.sysman.emSDK.job.dtd;

public class Target extends oracle.sysman.emSDK.job.model.Target {
    public Target() {}
    public Target(Object name, String type) { super(name == null ? null : name.toString(), type); }
    public void setProperty(String name, oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject value) { m_properties.put(name, value); }
}
