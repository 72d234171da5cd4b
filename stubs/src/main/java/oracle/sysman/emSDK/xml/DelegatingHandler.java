// Stand-in for the management server SDK class oracle.sysman.emSDK.xml.DelegatingHandler (the server is not available here).
package oracle.sysman.emSDK.xml;

public class DelegatingHandler {

    public static void parseObj(org.xml.sax.InputSource inputSource, oracle.sysman.emSDK.emd.dtd.TargetMetadata targetMetadata) {
    }
}
