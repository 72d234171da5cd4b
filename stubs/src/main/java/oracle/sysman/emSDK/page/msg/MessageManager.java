// Stand-in for the management server SDK class oracle.sysman.emSDK.page.msg.MessageManager (the server is not available here).
package oracle.sysman.emSDK.page.msg;

public class MessageManager {

    public String appendToURL(String str, oracle.sysman.emSDK.page.msg.InterPageMessage interPageMessage) {
        return null;
    }

    public static oracle.sysman.emSDK.page.msg.MessageManager getInstance(javax.servlet.http.HttpSession httpSession) {
        return null;
    }

    public static oracle.sysman.emSDK.page.msg.InterPageMessage consumeMessage(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    public static oracle.sysman.emSDK.page.msg.InterPageMessage peekMessage(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }
    public static oracle.sysman.emSDK.page.msg.MessageManager getInstance(javax.servlet.http.HttpServletRequest request) { return getInstance(request.getSession(true)); }
    public String appendToURL(String url, oracle.sysman.emSDK.page.msg.InterPageMessage message, boolean encode) { return appendToURL(url, message); }
}
