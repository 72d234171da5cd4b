// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.PageForward (the server is not available here).
package oracle.sysman.emSDK.svlt;

public class PageForward {

    public PageForward(String str, boolean flag) {
    }

    public String getPath() {
        return null;
    }

    public PageForward() {
    }

    private boolean handled;

    public void setHandled(boolean flag) {
        this.handled = flag;
    }

    private Object path;

    public void setPath(Object value) {
        this.path = value;
    }

    private boolean redirect;

    public void setRedirect(boolean flag) {
        this.redirect = flag;
    }

    public PageForward(String str) {
    }

    public java.util.Map getForwardProperties() {
        return forwardProperties;
    }

    public java.util.Map getForwardQueryParams() {
        return forwardQueryParams;
    }

    public boolean isHandled() {
        return false;
    }

    public boolean isRedirect() {
        return false;
    }

    private java.util.Map forwardProperties;

    public void setForwardProperties(java.util.Map map) {
        this.forwardProperties = map;
    }

    private java.util.Map forwardQueryParams;

    public void setForwardQueryParams(java.util.Map map) {
        this.forwardQueryParams = map;
    }

}
