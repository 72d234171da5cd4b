// Stand-in for the management server SDK class oracle.sysman.emSDK.page.msg.MessageManager (the server is not available here).
package oracle.sysman.emSDK.page.msg;

/**
 * Passes messages between the pages of a session: a page keeps a message in the session and names it
 * in the URL of the page it sends the user to (the parameter {@value #MESSAGE_PARAM}); that page's
 * request finds it there.
 */
public class MessageManager {

    /** The URL parameter that names a page's message. */
    public static final String MESSAGE_PARAM = "emIpmId";

    private static final String SESSION_ATTR = MessageManager.class.getName();
    private static final java.util.concurrent.atomic.AtomicLong IDS = new java.util.concurrent.atomic.AtomicLong();

    private final java.util.Map<String, InterPageMessage> messages = new java.util.concurrent.ConcurrentHashMap<>();

    /** The session's message manager. */
    public static oracle.sysman.emSDK.page.msg.MessageManager getInstance(javax.servlet.http.HttpSession httpSession) {
        synchronized (httpSession) {
            MessageManager manager = (MessageManager) httpSession.getAttribute(SESSION_ATTR);
            if (manager == null) {
                manager = new MessageManager();
                httpSession.setAttribute(SESSION_ATTR, manager);
            }
            return manager;
        }
    }

    public static oracle.sysman.emSDK.page.msg.MessageManager getInstance(javax.servlet.http.HttpServletRequest request) { return getInstance(request.getSession(true)); }

    /** Keeps the message and names it in the URL. */
    public String appendToURL(String str, oracle.sysman.emSDK.page.msg.InterPageMessage interPageMessage) {
        String id = String.valueOf(IDS.incrementAndGet());
        messages.put(id, interPageMessage);
        return oracle.sysman.emSDK.util.jdk.URLUtil.appendQueryParams(str, java.util.Map.of(MESSAGE_PARAM, id));
    }

    public String appendToURL(String url, oracle.sysman.emSDK.page.msg.InterPageMessage message, boolean encode) { return appendToURL(url, message); }

    /** The message the request's URL names; null when it names none (the page was not sent one). */
    public static oracle.sysman.emSDK.page.msg.InterPageMessage peekMessage(javax.servlet.http.HttpServletRequest httpServletRequest) {
        String id = httpServletRequest.getParameter(MESSAGE_PARAM);
        return id == null ? null : getInstance(httpServletRequest.getSession(true)).messages.get(id);
    }

    /** The same, taken out of the session: a later request no longer finds it. */
    public static oracle.sysman.emSDK.page.msg.InterPageMessage consumeMessage(javax.servlet.http.HttpServletRequest httpServletRequest) {
        String id = httpServletRequest.getParameter(MESSAGE_PARAM);
        return id == null ? null : getInstance(httpServletRequest.getSession(true)).messages.remove(id);
    }
}
