/*
 * Carries user-facing messages from one request to a later page through the HTTP session. The set
 * methods build a Hashtable holding a localized title and the main text, then store it in the
 * session under one of four type keys. Each type therefore holds at most one pending message, and
 * a new one replaces the old. sendMessage later moves each pending message into request attributes
 * and clears it from the session, so it is shown once. getString supplies the titles from the
 * CubeMsg resource bundle in the request's locale.
 */
package oracle.sysman.emo.adm.olap;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.olap.CubeMsg;
import oracle.sysman.emSDK.svlt.PageInfo;

/** Message class manages error messages. This class also handles page informaiton messages and
 *  passes the warning message to its page through the handler.
 */
public class Message {
  /**
   * Message type (requiring an user action).
   */
  public static final String MESSAGE_TYPE_ERROR              = "error";
  /**
   * Message type (requiring an user acknowledgement).
   */
  public static final String MESSAGE_TYPE_INFORMATION        = "info";
  /**
   * Message type (requiring an user acknowledgement).
   */
  public static final String MESSAGE_TYPE_WARNING            = "warning";
  /**
   * Message type (requiring an user acknowledgement).
   */
  public static final String MESSAGE_TYPE_CONFIRMATION       = "confirmation";
  /**
   * The title and main-text keys are entries inside each stored message Hashtable.
   */
  private static final String KEYWORD_TITLE_TEXT             = "titleText";
  private static final String KEYWORD_MAIN_TEXT              = "mainText";
  /**
   * Request attribute that sendMessage sets to the type of the message it moved.
   */
  private static final String KEYWORD_MESSAGE_TYPE           = "messageType";

  /** Put the message in a request object */
  /** @param pageInfo This page info used to display this message.
   */
  public static void sendMessage(PageInfo pageInfo) {

    // first check for error
    sendMessage(pageInfo, MESSAGE_TYPE_ERROR);

    // check warning next
    sendMessage(pageInfo, MESSAGE_TYPE_WARNING);

    // check confirmation
    sendMessage(pageInfo, MESSAGE_TYPE_CONFIRMATION);

    // check other info
    sendMessage(pageInfo, MESSAGE_TYPE_INFORMATION);

  }
  /** Handling different types of messages. In this function, a message of
   *  the given type is moved from the session to the request.
   *  @param pageInfo The page information used to display this message.
   *  @param sType The type of message (error,information, warning,confirmation)
   */
  public static boolean sendMessage(PageInfo pageInfo, String sType) {

    // Stays false when either argument is null or the session holds no message of this type.
    boolean bSend = false;

    if ( (pageInfo!= null ) && (sType != null) )
    {
      HttpServletRequest req = pageInfo.getServletRequest();
      // getSession(true) creates a session if none exists, so there is always a session to read;
      // every method here gets its session the same way.
      HttpSession theSession = req.getSession(true);
      Object msg;

      if ( (msg = theSession.getAttribute(sType)) != null)
      {
        // The message is copied to the request and removed from the session, so the next page that
        // calls sendMessage displays it and later pages do not.
        req.setAttribute(sType, msg);
        // Each moved type overwrites this attribute. When sendMessage(pageInfo) finds several
        // types, the one checked last (information, then confirmation, then warning, then error)
        // is left here, while all their Hashtables stay in the request.
        req.setAttribute(Message.KEYWORD_MESSAGE_TYPE, sType);
        theSession.setAttribute(sType, null);
        bSend = true;
        return bSend;
      }

    }
    return bSend;
  }

  public static void resetMessage(PageInfo pageInfo)
  {
    // pageInfo must not be null here, since nothing checks it before use.
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpSession theSession = req.getSession(true);

    // Setting a session attribute to null removes it, which discards pending messages of all four
    // types.
    theSession.setAttribute(Message.MESSAGE_TYPE_ERROR, null);
    theSession.setAttribute(Message.MESSAGE_TYPE_WARNING, null);
    theSession.setAttribute(Message.MESSAGE_TYPE_CONFIRMATION, null);
    theSession.setAttribute(Message.MESSAGE_TYPE_INFORMATION, null);
  }

  public static void setConfirmationMessage(PageInfo pageInfo, String sMessage)
  {
    // A fresh Hashtable is passed, so the stored message holds only the title and main text; every
    // overload that takes no Hashtable does the same.
    setConfirmationMessage(pageInfo, sMessage, new Hashtable());
  }

  /**
   * The caller's Hashtable is modified in place and then stored itself, so its other entries
   * travel with the message.
   */
  public static void setConfirmationMessage(PageInfo pageInfo, String sMessage, Hashtable messages)
  {
    setMessage(pageInfo,
               sMessage,
               messages,
               Message.getString(pageInfo, "MESSAGE_TYPE_CONFIRMATION"),
               MESSAGE_TYPE_CONFIRMATION);
  }

  public static void setErrorMessage(PageInfo pageInfo, String sMessage)
  {
    setErrorMessage(pageInfo, sMessage, new Hashtable());
  }

  public static void setErrorMessage(PageInfo pageInfo, String sMessage, Hashtable messages)
  {
    setMessage(pageInfo,
               sMessage,
               messages,
               Message.getString(pageInfo, "MESSAGE_TYPE_ERROR"),
               MESSAGE_TYPE_ERROR);
  }

  /**
   * SQL, exception and validation errors are all stored under the error type and differ only in
   * their bundle title; any of them replaces a pending error message.
   */
  public static void setSQLErrorMessage(PageInfo pageInfo, String sErrorMessage)
  {
    setMessage(pageInfo,
               sErrorMessage,
               new Hashtable(),
               Message.getString(pageInfo, "ERROR_MSG_SQL_ERROR"),
               Message.MESSAGE_TYPE_ERROR);
  }

  public static void setExceptionErrorMessage(PageInfo pageInfo, String sMessage)
  {
    setExceptionErrorMessage(pageInfo, sMessage, new Hashtable());
  }

  public static void setExceptionErrorMessage(PageInfo pageInfo, String sMessage, Hashtable messages)
  {
    setMessage(pageInfo,
               sMessage,
               messages,
               Message.getString(pageInfo, "MESSAGE_TYPE_EXCEPTION_ERROR"),
               Message.MESSAGE_TYPE_ERROR);
  }

  public static void setValidationErrorMessage(PageInfo pageInfo, String sMessage)
  {
    setValidationErrorMessage(pageInfo, sMessage, new Hashtable());
  }

  public static void setValidationErrorMessage(PageInfo pageInfo,
                                               String sMessage,
                                               Hashtable messages)
  {
    setMessage(pageInfo,
               sMessage,
               messages,
               Message.getString(pageInfo, "MESSAGE_TYPE_VALIDATION_ERROR"),
               Message.MESSAGE_TYPE_ERROR);
  }

  public static void setInformationMessage(PageInfo pageInfo, String sMessage)
  {
    setInformationMessage(pageInfo, sMessage, new Hashtable());
  }

  public static void setInformationMessage(PageInfo pageInfo, String sMessage, Hashtable messages)
  {
    setMessage(pageInfo,
               sMessage,
               messages,
               Message.getString(pageInfo, "MESSAGE_TYPE_INFORMATION"),
               MESSAGE_TYPE_INFORMATION);
  }

  public static void setWarningMessage(PageInfo pageInfo, String sMessage)
  {
    setWarningMessage(pageInfo, sMessage, new Hashtable());
  }

  public static void setWarningMessage(PageInfo pageInfo, String sMessage, Hashtable messages)
  {
    setMessage(pageInfo,
               sMessage,
               messages,
               Message.getString(pageInfo, "MESSAGE_TYPE_WARNING"),
               MESSAGE_TYPE_WARNING);
  }

  public static void setMessage(PageInfo pageInfo, String sMessage, Hashtable messages,
                                String Title, String sMessageType)
  {
    // Hashtable rejects null values, so a null sMessage or Title makes put throw
    // NullPointerException.
    if (pageInfo != null && sMessageType != null && messages != null)
    {
      messages.put(KEYWORD_TITLE_TEXT, Title);
      messages.put(KEYWORD_MAIN_TEXT, sMessage);
      setMessage(pageInfo, messages, sMessageType);
    }
  }

  public static void setMessage(PageInfo pageInfo, Hashtable messages, String sMessageType)
  {
    if (pageInfo != null && sMessageType != null && messages != null)
    {
      HttpServletRequest req = pageInfo.getServletRequest();
      HttpSession theSession = req.getSession(true);

      // This is a hashTable containing the message texts, such as titleText and mainText
      theSession.setAttribute(sMessageType, messages);
    }
  }

  public static String getString(PageInfo pageInfo, String MessageID)
  {
    String sResult = "";

    if ((MessageID != null) && (MessageID.trim().length() > 0))
    {
      // Without pageInfo the JVM default locale is used instead of the request's.
      Locale locale = (pageInfo != null) ? pageInfo.getServletRequest().getLocale() : Locale.getDefault();
      ResourceBundle rsMsg = ResourceBundle.getBundle(CubeMsg.class.getName(), locale);
      // ResourceBundle throws MissingResourceException when the key or the CubeMsg bundle cannot
      // be found.
      sResult = rsMsg.getString(MessageID);
    }

    return sResult;
  }


}
