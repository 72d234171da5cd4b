// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ValueType (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class ValueType {

    public static final String LIST = "LIST";

    public static final String SCALAR = "SCALAR";
}
