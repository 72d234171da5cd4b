// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.Attachment (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class Attachment {
    public Attachment() {}
    public String getFileName() { return null; }
    public java.io.InputStream getInputStream() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
}
