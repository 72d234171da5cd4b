// Stand-in for the management server SDK class oracle.sysman.emSDK.core.notification.MessagingUtil (the server is not available here).
package oracle.sysman.emSDK.core.notification;

/** The management server's mail: through the outgoing mail (SMTP) server it is set up with, the setting console.mail.smtp.host. */
public class MessagingUtil {

    private static String smtpHost() {
        String host = System.getProperty("console.mail.smtp.host");
        return host == null || host.trim().isEmpty() ? null : host.trim();
    }

    /** Whether an outgoing mail server is set up. */
    public static boolean isGatewayConfigured() throws GatewayInstantiationException {
        return smtpHost() != null;
    }

    /** Format of a message body. */
    public static enum BODY_FORMAT_TYPE { TEXT, HTML }

    /**
     * Sends the mail (sender's name, To, Cc, Reply-To addresses, subject, and the body in its format or the parts given)
     * through the outgoing mail server (javax.mail); without one it is refused. Returns the message sent.
     */
    public static Object sendEmail(String str, Object value, String str2, String[] strings, Object value2, Object value3, String str3, String str4, Object value4, javax.mail.internet.MimeMultipart mimeMultipart, java.util.Locale locale) {
        String host = smtpHost();
        if (host == null) {
            throw new IllegalStateException("No outgoing mail server is set up (setting console.mail.smtp.host)");
        }
        try {
            java.util.Properties props = new java.util.Properties();
            props.setProperty("mail.smtp.host", host);
            javax.mail.internet.MimeMessage message = new javax.mail.internet.MimeMessage(javax.mail.Session.getInstance(props));
            String from = System.getProperty("console.mail.from");
            if (from != null) {
                message.setFrom(new javax.mail.internet.InternetAddress(from, str2));
            }
            message.setRecipients(javax.mail.Message.RecipientType.TO, addresses(strings));
            message.setRecipients(javax.mail.Message.RecipientType.CC, addresses(value2));
            message.setReplyTo(addresses(value3));
            message.setSubject(str3, "UTF-8");
            if (mimeMultipart != null) {
                message.setContent(mimeMultipart);
            } else {
                message.setContent(str4 == null ? "" : str4, value4 == BODY_FORMAT_TYPE.HTML ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8");
            }
            javax.mail.Transport.send(message);
            return message;
        } catch (javax.mail.MessagingException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException("The mail could not be sent: " + e.getMessage(), e);
        }
    }

    private static javax.mail.Address[] addresses(Object list) throws javax.mail.internet.AddressException {
        java.util.List<javax.mail.Address> out = new java.util.ArrayList<>();
        Object[] items = list instanceof Object[] ? (Object[]) list : list instanceof java.util.Collection ? ((java.util.Collection<?>) list).toArray() : new Object[0];
        for (Object a : items) {
            if (a != null && !a.toString().trim().isEmpty()) {
                out.add(new javax.mail.internet.InternetAddress(a.toString().trim()));
            }
        }
        return out.toArray(new javax.mail.Address[0]);
    }
}
