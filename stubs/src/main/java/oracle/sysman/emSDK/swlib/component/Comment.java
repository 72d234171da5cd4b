// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.Comment (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.component;

public class Comment {
    public Comment() {}
    public String getText() { return null; }
}
