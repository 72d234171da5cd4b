// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.TargetConfigHandler (the server is not available here).
package oracle.sysman.emSDK.tgt;

public class TargetConfigHandler {

    public TargetConfigHandler(boolean flag) {
    }

    public String getModifyURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, java.util.Map map) {
        return null;
    }

    public TargetConfigHandler() {
    }

    public String getAddURL(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Map map) {
        return null;
    }

    public String getDeleteURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, java.util.Map map) {
        return null;
    }
}
