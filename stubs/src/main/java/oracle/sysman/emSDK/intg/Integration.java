// Stand-in for the management server SDK class oracle.sysman.emSDK.intg.Integration (the server is not available here).
package oracle.sysman.emSDK.intg;

public class Integration {

    public void init(javax.servlet.ServletContext servletContext) {
    }

    public void addRequestParam(String str, String str2) {
    }

    public void destroy(javax.servlet.ServletContext context) {
    }



    public boolean isSatisified(javax.servlet.ServletContext context, javax.servlet.ServletRequest request, String pageType, java.util.Map properties) {
        return false;
    }




}
