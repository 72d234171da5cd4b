// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.CallableStatementWrapper (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class CallableStatementWrapper {

    public CallableStatementWrapper(Object value) {
    }

    public void registerOutParameter(int num, int num2) {
    }
}
