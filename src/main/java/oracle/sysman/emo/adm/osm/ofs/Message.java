package oracle.sysman.emo.adm.osm.ofs;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;

public class Message {
	public final static String MESSAGE_TYPE_ERROR = "error";
	public final static String MESSAGE_TYPE_INFORMATION = "info";
	public final static String MESSAGE_TYPE_WARNING = "warning";
	public final static String MESSAGE_TYPE_CONFIRMATION = "confirmation";

	private final static String KEYWORD_TITLE_TEXT = "titleText";
	private final static String KEYWORD_MAIN_TEXT = "mainText";
	private final static String KEYWORD_MESSAGE_TYPE = "messageType";

	public static void sendMessage(PageInfo pageInfo) {
		// display all available message, order from most important to least
		// important.
		sendMessage(pageInfo, MESSAGE_TYPE_ERROR);
		// Each call overwrites the request's messageType attribute, so after this sequence it
		// holds the last type that had a pending message, while every found message stays under
		// its own key.
		sendMessage(pageInfo, MESSAGE_TYPE_WARNING);
		sendMessage(pageInfo, MESSAGE_TYPE_CONFIRMATION);
		sendMessage(pageInfo, MESSAGE_TYPE_INFORMATION);
	}

	/**
	 * @param msgType
	 *            - message type, used as the session and request attribute key
	 */
	public static boolean sendMessage(PageInfo pageInfo, String msgType) {
		boolean bSend = false;
		if ((pageInfo != null) && (msgType != null)) {
			HttpServletRequest request = pageInfo.getServletRequest();
			HttpSession session = request.getSession(true);
			// get message object from session
			Object msg;
			// A message is handed to the request once: it is copied to a request attribute keyed
			// by the type and then removed from the session, so a second call in the same session
			// returns false until a new message is set.
			if ((msg = session.getAttribute(msgType)) != null) {
				// set the message object, the key has to be msgType
				request.setAttribute(msgType, msg);
				// set message type also
				request.setAttribute(KEYWORD_MESSAGE_TYPE, msgType);
				// clean message object
				session.setAttribute(msgType, null);
				bSend = true;
			}
		}
		return bSend;
	}

	/**
	 * reset all kinds of message in the session
	 */
	public static void resetMessage(PageInfo pageInfo) {
		// Unlike sendMessage, this does not check pageInfo for null.
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		session.setAttribute(MESSAGE_TYPE_ERROR, null);
		session.setAttribute(MESSAGE_TYPE_WARNING, null);
		session.setAttribute(MESSAGE_TYPE_CONFIRMATION, null);
		session.setAttribute(MESSAGE_TYPE_INFORMATION, null);
	}

	public static void setConfirmationMessage(PageInfo pageInfo, String msg) {
		// A fresh table is created so that the title and main text put by setMessage do not leak
		// into a shared instance.
		setConfirmationMessage(pageInfo, msg, new Hashtable());
	}

	public static void setConfirmationMessage(PageInfo pageInfo, String msg,
			Hashtable messageDetails) {
		setMessage(pageInfo, msg, messageDetails, getString(pageInfo,
				"MESSAGE_TYPE_CONFIRMATION"), MESSAGE_TYPE_CONFIRMATION);
	}

	public static void setErrorMessage(PageInfo pageInfo, String msg) {
		setErrorMessage(pageInfo, msg, new Hashtable());
	}

	public static void setErrorMessage(PageInfo pageInfo, String msg,
			Hashtable messageDetails) {
		setMessage(pageInfo, msg, messageDetails, getString(pageInfo,
				"MESSAGE_TYPE_ERROR"), MESSAGE_TYPE_ERROR);
	}

	public static void setSQLErrorMessage(PageInfo pageInfo, String msg) {
		// The SQL and exception variants use their own titles but the error type, so they share
		// the error slot and replace any pending error message.
		setMessage(pageInfo, msg, new Hashtable(), getString(pageInfo,
				"ERROR_MSG_SQL_ERROR"), MESSAGE_TYPE_ERROR);
	}

	public static void setExceptionErrorMessage(PageInfo pageInfo, String msg) {
		setExceptionErrorMessage(pageInfo, msg, new Hashtable());
	}

	public static void setExceptionErrorMessage(PageInfo pageInfo, String msg,
			Hashtable messageDetails) {
		setMessage(pageInfo, msg, messageDetails, getString(pageInfo,
				"MESSAGE_TYPE_EXCEPTION_ERROR"), MESSAGE_TYPE_ERROR);
	}

	public static void setValidationErrorMessage(PageInfo pageInfo, String msg) {
		setValidationErrorMessage(pageInfo, msg, new Hashtable());
	}

	public static void setValidationErrorMessage(PageInfo pageInfo,
			String msg, Hashtable messageDetails) {
		setMessage(pageInfo, msg, messageDetails, getString(pageInfo,
				"MESSAGE_TYPE_VALIDATION_ERROR"), MESSAGE_TYPE_ERROR);
	}

	public static void setInformationMessage(PageInfo pageInfo, String msg) {
		setInformationMessage(pageInfo, msg, new Hashtable());
	}

	public static void setInformationMessage(PageInfo pageInfo, String msg,
			Hashtable messageDetails) {
		setMessage(pageInfo, msg, messageDetails, getString(pageInfo,
				"MESSAGE_TYPE_INFORMATION"), MESSAGE_TYPE_INFORMATION);
	}

	public static void setWarningMessage(PageInfo pageInfo, String msg) {
		setWarningMessage(pageInfo, msg, new Hashtable());
	}

	public static void setWarningMessage(PageInfo pageInfo, String msg,
			Hashtable messageDetails) {
		setMessage(pageInfo, msg, messageDetails, getString(pageInfo,
				"MESSAGE_TYPE_WARNING"), MESSAGE_TYPE_WARNING);
	}

	/**
	 * This is a more powerful function, which will properly set the message
	 * using the parameters. There is no restriction on the messageType, any
	 * String is allowed. But the message type has to match when try to
	 * display. <br>
	 * 
	 * Example: <br>
	 * String mystring = "something to tell you"; <br>
	 * String messageType = "info"; String MessageTitle = title_of_message;
	 * Hashtable messages = new Hashtable(); <br>
	 * messages.put("key","value"); <br>
	 * setMessage(pageInfo, mystring, messages, MessageTitle, messageType); <br>
	 */
	public static void setMessage(PageInfo pageInfo, String mainMessage,
			Hashtable messageDetails, String Title, String messageType) {
		// A null page, type or details table makes the call a no-op, with nothing stored and no
		// error raised.
		if ((pageInfo != null) && (messageType != null)
				&& (messageDetails != null)) {
			// The caller's table is modified in place, so reusing one Hashtable across calls
			// carries the title and main text of the previous call over to the next.
			messageDetails.put(KEYWORD_TITLE_TEXT, Title);
			messageDetails.put(KEYWORD_MAIN_TEXT, mainMessage);
			setMessage(pageInfo, messageDetails, messageType);
		}
	}

	/**
	 * This is more generic function. Normally Title and Main message is put in
	 * the message hashtable. <br>
	 * Example <br>
	 * Hashtable messages = new Hashtable(); <br>
	 * messages.put("titleText","title"); <br>
	 * messages.put("mainText","main message"); <br>
	 * messages.put("associate information1","info"); <br>
	 * messages.put("associate information2","info"); <br>
	 * String messageType = "info"; <br>
	 * setMessage(pageInfo, messages, messageType); <br>
	 */
	public static void setMessage(PageInfo pageInfo, Hashtable messageDetails,
			String messageType) {
		if ((pageInfo != null) && (messageType != null)
				&& (messageDetails != null)) {
			HttpServletRequest request = pageInfo.getServletRequest();
			HttpSession session = request.getSession(true);
			// Only one message per type is kept; setting another message of the same type before
			// it is sent replaces the earlier one.
			session.setAttribute(messageType, messageDetails);
		}
	}

	/**
	 * Looks up MessageID in the OfsObjectMsg bundle for the request locale;
	 * returns an empty String for a null or blank MessageID
	 */
	public static String getString(PageInfo pageInfo, String MessageID) {
		String sResult = "";
		if ((MessageID != null) && (MessageID.trim().length() > 0)) {
			// Without a page the JVM default locale is used instead of the client's locale.
			final Locale locale = pageInfo != null ? pageInfo
					.getServletRequest().getLocale() : Locale.getDefault();

			ResourceBundle rsMsg = ResourceBundle.getBundle(OfsObjectMsg.class
					.getName(), locale);
			// An ID missing from the bundle is not caught here, so it surfaces to the caller as a
			// runtime exception rather than an empty string.
			sResult = rsMsg.getString(MessageID);
		}
		return sResult;
	}

	public static String getString(PageInfo pageInfo, String MessageID,
			Object[] args) {
		// if args is null, return as straight string
		if (args == null)
			return getString(pageInfo, MessageID);

		// The looked-up text is parsed as a MessageFormat pattern, so placeholders such as {0} are
		// filled from args and single quotes in the text act as quoting.
		MessageFormat msg = new MessageFormat(getString(pageInfo, MessageID));
		return msg.format(args);
	}
}
