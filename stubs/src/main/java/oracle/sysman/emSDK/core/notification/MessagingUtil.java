// Stand-in for the management server SDK class oracle.sysman.emSDK.core.notification.MessagingUtil (the server is not available here).
package oracle.sysman.emSDK.core.notification;

public class MessagingUtil {

    public static boolean isGatewayConfigured() {
        return false;
    }

    public static final String BODY_FORMAT_TYPE = "BODY_FORMAT_TYPE";

    public static Object sendEmail(String str, Object value, String str2, String[] strings, Object value2, Object value3, String str3, String str4, Object value4, javax.mail.internet.MimeMultipart mimeMultipart, java.util.Locale locale) {
        return null;
    }
}
