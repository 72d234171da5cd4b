// Stand-in for the management server SDK class oracle.sysman.emSDK.intg.em2go.URLGeneratorEm2go (the server is not available here).
package oracle.sysman.emSDK.intg.em2go;

/** A URL generator of a console page that has a page of its own in the mobile (em2go) application, used for that application's requests. */
public class URLGeneratorEm2go extends oracle.sysman.emSDK.intg.URLGenerator {

    private String page;
    private Object em2goPage;

    public static URLGeneratorEm2go getInstance(String str, Object value, String str2, boolean flag) {
        URLGeneratorEm2go generator = new URLGeneratorEm2go();
        generator.page = str;
        generator.em2goPage = value;
        generator.setPageName(str);
        generator.setEncodeType(str2);
        return generator;
    }

    @Override
    public String getURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, java.util.Map map) {
        boolean em2go = em2goPage != null && servletRequest instanceof javax.servlet.http.HttpServletRequest
            && oracle.sysman.emSDK.svlt.EMServletUtil.isEm2goApp((javax.servlet.http.HttpServletRequest) servletRequest);
        synchronized (this) {
            setPageName(em2go ? em2goPage.toString() : page);
            return super.getURL(servletContext, servletRequest, map);
        }
    }
}
