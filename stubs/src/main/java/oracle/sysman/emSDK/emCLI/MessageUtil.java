// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.MessageUtil (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class MessageUtil {
    public MessageUtil() {}
    public static String getMessage(java.util.ResourceBundle a0, String a1) { return null; }
    public static String getMessage(java.util.ResourceBundle a0, String a1, Object a2) { return null; }
    public static void setDestinationPageMsgBoxData(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.page.msg.PageMsgBoxData a1) { }
    public static void setPageMsgBoxData(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.page.msg.PageMsgBoxData a1) { }
}
