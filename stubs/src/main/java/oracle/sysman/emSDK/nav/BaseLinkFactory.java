// Stand-in for the management server SDK class oracle.sysman.emSDK.nav.BaseLinkFactory (the server is not available here).
package oracle.sysman.emSDK.nav;

public class BaseLinkFactory {

    private String name;

    public void setName(String str) {
        this.name = str;
    }


}
