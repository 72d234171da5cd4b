/*
 * Serves the Russian text of four lock error messages through java.util.ResourceBundle lookup. Its
 * keys match the other Exceptions bundles shown, so one key finds the matching text for each
 * locale. Each message has a translated template under its bare name and English-valued .MSGID,
 * .CAUSE, .ACTION and .TYPE entries. The constants repeat the keys.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

/**
 * Java mapped resource bundle class
 * that extends java.util.ListResourceBundle.
 **/
public class Exceptions_ru extends ListResourceBundle {
  /**
   * Gives ListResourceBundle the static array directly. The bundle reads it once into a map on the
   * first lookup, so edits to contents made afterwards are not returned.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The templates here are written directly in Cyrillic rather than as Unicode escapes, so javac
   * must read this file with an encoding that covers Cyrillic, such as UTF-8, or the text is
   * garbled. Placeholders {0} and {1} take the lock type and name. A doubled apostrophe becomes
   * one quote when formatted with MessageFormat.
   */
  static Object[][] contents = {
    // Identifies the resource bundle class as a message suffix resource bundle.
    {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },

    { "INVALID_KEY_EXCEPTION", "Указанный ключ не соответствует ключу блокировки с типом ''{0}'' и именем ''{1}''." },
    { "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990" },
    { "INVALID_KEY_EXCEPTION.CAUSE", "The application attempted to manipulate a lock with an incorrect lock key." },
    { "INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR" },
    
    { "LOCK_EXCEPTION", "Блокировка с типом ''{0}'' и именем ''{1}'' уже существует." },
    { "LOCK_EXCEPTION.MSGID", "WCS-12991" },
    { "LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists." },
    { "LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" },

    { "NOT_LOCKED_EXCEPTION", "Блокировка с типом ''{0}'' и именем ''{1}'' не существует." },
    { "NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992" },
    { "NOT_LOCKED_EXCEPTION.CAUSE", "The application attempted to manipulate a lock that no longer exists." },
    { "NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR" },

    { "BLOCKED_LOCK_EXCEPTION", "Невозможно создать блокировку с типом ''{0}'' и именем ''{1}'', т.к. уже существует блокировка с типом ''{2}''." },
    { "BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993" },
    { "BLOCKED_LOCK_EXCEPTION.CAUSE", "A lock with a type that prevents locks with the specified type being created exists." },
    { "BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
    { "BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" }
  };

  // Message constants.
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
  /**
   * Each constant's value is the key it names, with underscores in place of dots, so
   * NOT_LOCKED_EXCEPTION_TYPE is "NOT_LOCKED_EXCEPTION.TYPE". A lookup through a constant whose
   * key is missing here and in any parent bundle throws MissingResourceException.
   */
  public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
  public static final String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
  public static final String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
  public static final String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
  public static final String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";
  public static final String LOCK_EXCEPTION = "LOCK_EXCEPTION";
  public static final String LOCK_EXCEPTION_MSGID = "LOCK_EXCEPTION.MSGID";
  public static final String LOCK_EXCEPTION_CAUSE = "LOCK_EXCEPTION.CAUSE";
  public static final String LOCK_EXCEPTION_ACTION = "LOCK_EXCEPTION.ACTION";
  public static final String LOCK_EXCEPTION_TYPE = "LOCK_EXCEPTION.TYPE";
  public static final String NOT_LOCKED_EXCEPTION = "NOT_LOCKED_EXCEPTION";
  public static final String NOT_LOCKED_EXCEPTION_MSGID = "NOT_LOCKED_EXCEPTION.MSGID";
  public static final String NOT_LOCKED_EXCEPTION_CAUSE = "NOT_LOCKED_EXCEPTION.CAUSE";
  public static final String NOT_LOCKED_EXCEPTION_ACTION = "NOT_LOCKED_EXCEPTION.ACTION";
  public static final String NOT_LOCKED_EXCEPTION_TYPE = "NOT_LOCKED_EXCEPTION.TYPE";
  /**
   * Only the blocked-lock group uses a third placeholder, {2}, the type of the lock already
   * present. With fewer arguments, MessageFormat prints {2} unchanged.
   */
  public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
  public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
  public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
  public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
  public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";
}
