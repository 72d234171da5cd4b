// Stand-in for the management server SDK class oracle.sysman.emSDK.nav.SelectionLink (the server is not available here).
package oracle.sysman.emSDK.nav;

public class SelectionLink extends oracle.sysman.emSDK.nav.Link {

    public SelectionLink(String str) {
        setName(str);
    }
}
