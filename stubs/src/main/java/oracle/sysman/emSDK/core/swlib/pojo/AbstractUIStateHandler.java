// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.AbstractUIStateHandler (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class AbstractUIStateHandler {
}
