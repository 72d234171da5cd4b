// Stand-in for the management server SDK class oracle.sysman.emSDK.page.msg.MessageUtil (the server is not available here).
package oracle.sysman.emSDK.page.msg;

public class MessageUtil {

    public static void setDestinationPageMsgBoxData(javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.page.msg.PageMsgBoxData pageMsgBoxData) {
    }

    public static void setPageMsgBoxData(javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.page.msg.PageMsgBoxData pageMsgBoxData) {
    }
}
