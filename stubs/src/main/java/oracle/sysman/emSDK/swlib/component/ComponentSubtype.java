// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentSubtype (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.component;

public class ComponentSubtype {
    public ComponentSubtype() {}
    public oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata getMetadata() { return null; }
}
