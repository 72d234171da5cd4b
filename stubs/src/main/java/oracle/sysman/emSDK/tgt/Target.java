// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.Target (the server is not available here).
package oracle.sysman.emSDK.tgt;

public class Target {

    private String name;

    public void setName(String str) {
        this.name = str;
    }

    private String type;

    public void setType(String str) {
        this.type = str;
    }
}
