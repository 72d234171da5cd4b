// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.ObjUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class ObjUtil {
}
