package oracle.sysman.emo.adm;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.bali.share.util.WrappingThrowable;
import oracle.sysman.db.rsc.inst.DBMsg;

/**
 * Represents a single error.  This object is a bean (non-serializable) that can 
 * be used by the admin EMO JSP tag libraries.
 */
public class  ErrorBean
{
  /**
   * Constant used when there is no error.
   */
  public static final ErrorBean NO_ERROR = new ErrorBean();

  /**
   * Constructs a ErrorBean with no message and no locale.
   */
  public ErrorBean()
  {
    // Shared by the NO_ERROR constant, so that instance has no locale, message or throwable and
    // its getMessage returns null.
    this(null);
  }
  
  /**
   * Constructs an ErrorBean with null message and null throwable.
   * @param l the locale
   */
  public ErrorBean(Locale l)
  {
    this(l, null);
  }
  
  /**
   * Constructs a ErrorBean based on the specified throwable.
   * @param l the locale (generally the user's locale)
   * @param t the throwable
   */
  public ErrorBean(Locale l, Throwable t)
  {
    this(l, t, null);
  }
  
  /**
   * Constructs an ErrorBean based on the specified throwable.
   * @param l the locale (generally the user's locale)
   * @param t the throwable
   * @param title the title (may be null)
   */
  public ErrorBean(Locale l, Throwable t, String title)
  {
    // No message is set here, so getMessage derives it from the throwable each time it is called.
    m_locale = l;
    m_throwable = t;
    m_title = title;
  }


  /**
   * Constructs an ErrorBean with a specified message.
   * @param msg the full error message
   * @param title the title (may be null)
   */
  public ErrorBean(String msg, String title)
  {
    // This constructor sets no locale and no throwable, so hasThrowable is false and
    // getMessageType returns null unless a type is set later.
    m_msg = msg;
    m_title = title;
  }

  /**
   * Sets the throwable.
   * @param t the new throwable
   */
  public void setThrowable(Throwable t)
  {
    m_throwable = t;
  }
  
  /**
   * Returns true if this ErrorBean contains a Throwable.
   * @return true if this bean contains a throwable; false otherwise
   */
  public boolean hasThrowable()
  {
    return m_throwable != null;
  }
  
  /**
   * Gets the message associated with this bean.  An explicit message takes
   * precedence.  Otherwise, if the error is refreshable, a message from the
   * DBMsg resource bundle wrapping the throwable is used; else the
   * throwable's toString is used.
   * @return the message
   */
  public String getMessage()
  { 
    String msg = null;
    // An explicit message always wins, even when a throwable is also set.
    if (m_msg != null)
    {
      msg = m_msg;
    }
    else if (m_throwable != null)
    {
      // Check to see if the object is refreshable.
      if (isRefreshable())
      {
        Object arg[] = { m_throwable };
        // A null locale here makes getBundle throw, so a bean built with a throwable but no locale
        // fails when its error is refreshable.
        ResourceBundle b = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
        msg = MessageFormat.format(b.getString("0011"), arg);
      }
      else 
      {
        // Just use the toString.
        msg = m_throwable.toString();
      }
    }
    return msg;
  }
  
  /**
   * Sets the message type.  The possible values available for message type
   * are: "confirmation", "information", "warning", "error", "fatal".
   */
  public void setMessageType(String msgType)
  {
    m_msgType = msgType;
  }
  
  /**
   * Gets the message type.
   */
  public String getMessageType()
  {
    if (m_msgType != null)
    {
      return m_msgType;
    }
    else if (m_throwable != null)
    {
      // Any bean holding a throwable reports "error" unless a type was set explicitly.
      return "error";
    }
    else return null;
  }
  
  /**
   * Sets the title.
   * @param title the new title
   */
  public void setTitle(String title)
  {
    m_title = title;
  }

  /**
   * Gets the title.
   * @return the title string
   */
  public String getTitle()
  {
    return m_title;
  }
  
  /**
   * Whether the error message component is rendered.
   * @return true if there is a message; false otherwise
   */
  public boolean getRendered()
  {
    // False when there is neither a message nor a throwable, as with NO_ERROR.
    return getMessage() != null ? true : false;
  }

  /**
   * Sets whether this object is refreshable.
   */
  public void setRefreshable(boolean refreshable)
  {
    m_refreshable = refreshable;
  }

  /**
   * Whether this error object is refreshable.
   */
  public boolean isRefreshable()
  {
    // If the refreshable attribute was previously set, just return it.
    boolean refreshable = m_refreshable;
    // A flag set through setRefreshable skips all detection; detection can only turn the result
    // on, never off.
    if (! refreshable )
    {
      // Look at the Exception passed in.
      Throwable t = m_throwable;
      
      // Unwrap WrappingThrowables down to the root cause.
      while (t != null && t instanceof WrappingThrowable)
      {
        WrappingThrowable w = (WrappingThrowable) t;
        // Stops at the first wrapper with no root cause, so that wrapper itself is what gets
        // tested below.
        if (w.getRootCause() != null) t = w.getRootCause();
        else break;
      }
      
      // Check for the case when the Throwable is a SQLException.
      if (t != null && t instanceof SQLException)
      {
        SQLException sqlEx = (SQLException) t;
  
        // Vendor error codes that signal a lost or unavailable database connection. Any other code
        // falls through to the text match below.
        int errorCode = sqlEx.getErrorCode();
  
        // Check for known errors.
        if (errorCode == 539 ||  // INVALID_CONN
            errorCode == 540 ||  // INSTANCE_SHUTDOWN : Cannot register object. Instance shutting down 
            errorCode == 27101 || // DATABASE_NOT_AVAILABLE
            errorCode == 1611 || // NOT_CONNECTED_TO_ORACLE
            errorCode == 1612) // ORACLE_NOT_AVAILABLE
        {
          refreshable = true;
        }
      }
    }
    
    // Look for certain error strings known to indicate that the
    // error is refreshable.
    if (! refreshable && m_throwable != null)
    {
      // Matched against the outermost throwable's text, not the unwrapped cause, so a cause whose
      // message differs from its wrapper's text is not seen here.
      String s = m_throwable.toString();
      if (s != null) s = s.toLowerCase();
      
      // Case-insensitive substring match, so a phrase anywhere in the text counts, including
      // inside a longer message.
      if ((s.indexOf("broken pipe") >= 0) ||
              (s.indexOf("oall8 is in an inconsistent state") >= 0) ||
              (s.indexOf("no more data to read from socket") >= 0) ||
              (s.indexOf("closed connection") >= 0)||
              (s.indexOf("oracle initialization or shutdown in progress") >= 0)||
              (s.indexOf("oracle not available") >= 0)||
              (s.indexOf("shared memory realm does not exist") >= 0)||
              (s.indexOf("end-of-file on communication channel") >= 0)||
              (s.indexOf("not connected to oracle") >= 0))
      {
        refreshable = true;
      }
    }

    return refreshable;
  }
  
  @Override
  public String toString()
  {
    return super.toString() + " " + getMessage();
  }
  
  /*
   * member variables
   */
  private Locale     m_locale;
  private Throwable  m_throwable;
  private String     m_msgType;
  private String     m_msg;
  private String     m_title;
  private boolean    m_refreshable = false;
  
}
