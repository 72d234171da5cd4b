package oracle.sysman.emo.config.validation;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;

/**
 * A checked exception with a severity, ERROR unless given. The message gets a localized prefix
 * only when a locale is set.
 */
public class ValidationException extends Exception {

  /**
   * Instance variable to store the severity enumeration instance.
   */
  private Severity m_severity;
  
  private Locale locale;

  /**
   * This enumeration defines the severity of this exception.
   */
  public enum Severity
  {

    FATAL,

    ERROR,

    WARNING;
  }
  
  public ValidationException()
  {
    setSeverity(Severity.ERROR);
  }
  
  public ValidationException(String message, Severity severity)
  {
    super(message);
    setSeverity(severity);
  }

  public ValidationException(String message)
  {
    this(message, Severity.ERROR);
  }

  /**
   * Mutator method for setting severity for this exception instance.
   *
   * @param severity  The severity as an instance of the Severity enumeration.
   */
  public void setSeverity( Severity severity )
  {
    m_severity = severity;
  }
  
  /**
   * Only this constructor sets the locale, which turns on the prefixed form of getMessage().
   */
  public ValidationException(String message, Locale locale)
  {
    this(message, Severity.ERROR);
    this.locale = locale;
  }
  
  /**
   * With a locale, getMessage() returns the localized, prefixed text; without one it returns the
   * plain message.
   */
  @Override
  public String getMessage()
  {
    if (locale != null)
    {
      return getMessage(locale);
    }
    return super.getMessage();
  }

  public String getMessage(Locale locale)
  {
    String message = super.getMessage();
    
    // The bundle is looked up on every call; a missing bundle or key throws
    // MissingResourceException.
    if(locale != null)
    {
      // Get resource bundle localized w.r.t. the passed locale
      ResourceBundle bundle = ResourceBundle.getBundle(ConfigJobMsg.class.getName(), locale);
  
      // Get Localized string from resource bundle for 'validation_message_prefix'
      String prefix = "\n" + bundle.getString("VALIDATION_MESSAGE_PREFIX");
      
      // This check always passes, because prefix always starts with "\n".
      if(prefix != null)
      {
        // Append prefix & <Argument exception message>
        // E.g.: If the arguments passed to the exception are
        // <Hostname> and <12345>, then the final exception will be as follows:
        // Validation: , Connection test failed for the host: "Hostname" on port "12345"
        // "Validation:" is the prefix and the rest of the message forms part of super.getMessage()
        message = prefix.concat(" , " +message);
      }
    }
    
    return message;
  }
  
  /**
   * Accessor method for getting the severity of this excpeption.
   *
   * @return  The Severity instance for this exception.
   */
  public Severity getSeverity( )
  {
    return m_severity;
  }
}
