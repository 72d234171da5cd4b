// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.Comment (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class Comment {
    public Comment() {}
    public String getText() { return null; }
}
