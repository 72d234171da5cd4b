// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.PageForward (the server is not available here).
package oracle.sysman.emSDK.svlt;

/** Where a page's controller sends the browser next: the path, by a redirect or a forward, and what goes along. */
public class PageForward {

    private String path;
    private boolean redirect;
    private boolean handled;
    private java.util.Map forwardProperties;
    private java.util.Map forwardQueryParams;

    public PageForward() {
    }

    public PageForward(String str) {
        this.path = str;
    }

    public PageForward(String str, boolean flag) {
        this.path = str;
        this.redirect = flag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean flag) {
        this.redirect = flag;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean flag) {
        this.handled = flag;
    }

    public java.util.Map getForwardProperties() {
        return forwardProperties;
    }

    public void setForwardProperties(java.util.Map map) {
        this.forwardProperties = map;
    }

    public java.util.Map getForwardQueryParams() {
        return forwardQueryParams;
    }

    public void setForwardQueryParams(java.util.Map map) {
        this.forwardQueryParams = map;
    }

}
