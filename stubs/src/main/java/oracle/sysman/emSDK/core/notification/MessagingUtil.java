// Stand-in for the management server SDK class oracle.sysman.emSDK.core.notification.MessagingUtil (the server is not available here).
package oracle.sysman.emSDK.core.notification;

public class MessagingUtil {

    public static boolean isGatewayConfigured() throws GatewayInstantiationException {
        return false;
    }

    /** Format of a message body. */
    public static enum BODY_FORMAT_TYPE { TEXT, HTML }

    public static Object sendEmail(String str, Object value, String str2, String[] strings, Object value2, Object value3, String str3, String str4, Object value4, javax.mail.internet.MimeMultipart mimeMultipart, java.util.Locale locale) {
        return null;
    }
}
