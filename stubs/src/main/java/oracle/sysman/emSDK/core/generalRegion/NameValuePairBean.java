// Stand-in for the management server SDK class oracle.sysman.emSDK.core.generalRegion.NameValuePairBean (the server is not available here).
package oracle.sysman.emSDK.core.generalRegion;

public class NameValuePairBean {

    private String name;

    public void setName(String str) {
        this.name = str;
    }

    private String value;

    public void setValue(String str) {
        this.value = str;
    }

    private String url;

    public void setUrl(String str) {
        this.url = str;
    }

    private java.util.List<String[]> nav;

    public void setNav(java.util.List<String[]> list) {
        this.nav = list;
    }

    private String navAction;

    public void setNavAction(String str) {
        this.navAction = str;
    }
}
