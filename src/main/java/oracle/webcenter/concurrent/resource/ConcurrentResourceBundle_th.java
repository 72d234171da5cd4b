/*
 * Supplies a set of localized log messages and their metadata to Java's resource bundle lookup. As
 * a ListResourceBundle subclass, it answers key lookups from the two-column table that getContents
 * returns. The table has 24 messages, numbered WCS-67001 to WCS-67024 in table order. Each message
 * has eight keys: the bare key for the message text, plus the suffixes .MSGID, .CAUSE, .ACTION,
 * .TYPE, .LOGLEVEL, .CATEGORY and .DOCUMENTED. The public String constants at the end spell out
 * every key, so callers can look entries up without retyping the strings. Only the message texts
 * are Unicode-escaped; the cause and action texts are plain English.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * By the standard ResourceBundle naming rule, the "_th" suffix makes this class the candidate for
 * a locale with language code "th" under the base name ConcurrentResourceBundle in this package.
 * For a key it does not hold, lookup falls back to its parent bundle, which is chosen the same
 * way. Keys must therefore match the base bundle's keys exactly, or lookup will fall through to
 * the parent. The class has no state of its own beyond the static table, and it defines no
 * constructor, so the default no-argument constructor is what reflective loading by
 * ResourceBundle.getBundle uses.
 */
public class ConcurrentResourceBundle_th extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this method to build its key-to-value lookup when the bundle first
   * needs it. Every row must be exactly two elements long, a String key followed by its value.
   * Here every value is a String, so getString works for every key, including .LOGLEVEL, whose "1"
   * is text rather than a number. A caller that needs an integer must parse it itself.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static table itself rather than a copy, so every instance of this bundle and
    // every call sees the same array. Any change made to an element of the returned array would
    // therefore show up in all later reads of it. That includes the lookup ListResourceBundle
    // builds, if the change happens before that lookup is first built.
    return contents;
  }

  /**
   * The table reads the key constants declared below it, which works because every one is a
   * compile-time constant String, inlined wherever it is used. Each concatenated key such as
   * ERROR_RUNNING_TASK+".MSGID" is also a constant expression, equal to ERROR_RUNNING_TASK_MSGID.
   * If a constant were changed to a value computed at run time, this earlier initializer would
   * read null for it, and building the bundle's lookup would fail. Placeholders vary by entry:
   * ERROR_PARSING_ATTRIBUTE_RESOURCE uses {0} through {3}, UNEXPECTED_NAME only {0}, and
   * STARTUP_FAILED none, so formatting arguments must match each message. TYPE is one of
   * INCIDENT_ERROR, ERROR or WARNING, and CATEGORY is either Threads or Configuration.
   */
  static Object[][] contents =
  {
      {
          /*
           * Use message ID suffixes.
           */
          "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"
      }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_THREAD_CONTEXT, "{0} \u0e1e\u0e1a\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e23\u0e35\u0e22\u0e01\u0e04\u0e2d\u0e19\u0e40\u0e17\u0e47\u0e01\u0e0b\u0e4c\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e23\u0e14\u0e02\u0e2d\u0e07\u0e1c\u0e39\u0e49\u0e40\u0e23\u0e35\u0e22\u0e01 {1}" }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_THREAD_CONTEXT+".MSGID",       "WCS-67001" }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_THREAD_CONTEXT+".CAUSE",       "Some context could not be obtained from a calling thread for propgation to a worker thread." }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_THREAD_CONTEXT+".ACTION",      "Contact Oracle Support Services." }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_THREAD_CONTEXT+".TYPE",        "INCIDENT_ERROR" }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_THREAD_CONTEXT+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_THREAD_CONTEXT+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_THREAD_CONTEXT+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ERROR_GETTING_CALLER_SUBJECT, "{0} \u0e1e\u0e1a\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e2b\u0e31\u0e27\u0e40\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e1b\u0e31\u0e08\u0e08\u0e38\u0e1a\u0e31\u0e19\u0e08\u0e32\u0e01\u0e04\u0e2d\u0e19\u0e40\u0e17\u0e47\u0e01\u0e0b\u0e4c\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e23\u0e14\u0e02\u0e2d\u0e07\u0e1c\u0e39\u0e49\u0e40\u0e23\u0e35\u0e22\u0e01" }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_CALLER_SUBJECT+".MSGID",       "WCS-67002" }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_CALLER_SUBJECT+".CAUSE",       "The current subject could not be obtained from a calling thread." }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_CALLER_SUBJECT+".ACTION",      "Contact Oracle Support Services." }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_CALLER_SUBJECT+".TYPE",        "INCIDENT_ERROR" }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_CALLER_SUBJECT+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_CALLER_SUBJECT+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.ERROR_GETTING_CALLER_SUBJECT+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ERROR_SETTING_THREAD_CONTEXT, "{0} \u0e1e\u0e1a\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32\u0e04\u0e2d\u0e19\u0e40\u0e17\u0e47\u0e01\u0e0b\u0e4c\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e23\u0e14\u0e02\u0e2d\u0e07\u0e15\u0e31\u0e27\u0e17\u0e33\u0e07\u0e32\u0e19 {1}" }
      , { ConcurrentResourceBundle_th.ERROR_SETTING_THREAD_CONTEXT+".MSGID",       "WCS-67003" }
      , { ConcurrentResourceBundle_th.ERROR_SETTING_THREAD_CONTEXT+".CAUSE",       "Some context could not be set on a worker thread." }
      , { ConcurrentResourceBundle_th.ERROR_SETTING_THREAD_CONTEXT+".ACTION",      "Contact Oracle Support Services." }
      , { ConcurrentResourceBundle_th.ERROR_SETTING_THREAD_CONTEXT+".TYPE",        "INCIDENT_ERROR" }
      , { ConcurrentResourceBundle_th.ERROR_SETTING_THREAD_CONTEXT+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_SETTING_THREAD_CONTEXT+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.ERROR_SETTING_THREAD_CONTEXT+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ERROR_REMOVING_THREAD_CONTEXT, "{0} \u0e1e\u0e1a\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e25\u0e1a\u0e04\u0e2d\u0e19\u0e40\u0e17\u0e47\u0e01\u0e0b\u0e4c\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e23\u0e14\u0e02\u0e2d\u0e07\u0e15\u0e31\u0e27\u0e17\u0e33\u0e07\u0e32\u0e19 {1}" }
      , { ConcurrentResourceBundle_th.ERROR_REMOVING_THREAD_CONTEXT+".MSGID",       "WCS-67004" }
      , { ConcurrentResourceBundle_th.ERROR_REMOVING_THREAD_CONTEXT+".CAUSE",       "An error occured whilst removing context from a worker thread." }
      , { ConcurrentResourceBundle_th.ERROR_REMOVING_THREAD_CONTEXT+".ACTION",      "Contact Oracle Support Services." }
      , { ConcurrentResourceBundle_th.ERROR_REMOVING_THREAD_CONTEXT+".TYPE",        "INCIDENT_ERROR" }
      , { ConcurrentResourceBundle_th.ERROR_REMOVING_THREAD_CONTEXT+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_REMOVING_THREAD_CONTEXT+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.ERROR_REMOVING_THREAD_CONTEXT+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ERROR_RUNNING_TASK, "{0} \u0e1e\u0e1a\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e23\u0e31\u0e19\u0e07\u0e32\u0e19: {1}" }
      , { ConcurrentResourceBundle_th.ERROR_RUNNING_TASK+".MSGID",       "WCS-67005" }
      , { ConcurrentResourceBundle_th.ERROR_RUNNING_TASK+".CAUSE",       "An error occured whilst running a task using the concurrency service." }
      , { ConcurrentResourceBundle_th.ERROR_RUNNING_TASK+".ACTION",      "Contact Oracle Support Services." }
      , { ConcurrentResourceBundle_th.ERROR_RUNNING_TASK+".TYPE",        "INCIDENT_ERROR" }
      , { ConcurrentResourceBundle_th.ERROR_RUNNING_TASK+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_RUNNING_TASK+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.ERROR_RUNNING_TASK+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.UNEXPECTED_NAME, "\u0e1e\u0e1a\u0e0a\u0e37\u0e48\u0e2d\u0e17\u0e35\u0e48\u0e44\u0e21\u0e48\u0e04\u0e32\u0e14\u0e2b\u0e21\u0e32\u0e22 \"{0}\"" }
      , { ConcurrentResourceBundle_th.UNEXPECTED_NAME+".MSGID",       "WCS-67006" }
      , { ConcurrentResourceBundle_th.UNEXPECTED_NAME+".CAUSE",       "The given name was not expected." }
      , { ConcurrentResourceBundle_th.UNEXPECTED_NAME+".ACTION",      "Correct the name." }
      , { ConcurrentResourceBundle_th.UNEXPECTED_NAME+".TYPE",        "ERROR" }
      , { ConcurrentResourceBundle_th.UNEXPECTED_NAME+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.UNEXPECTED_NAME+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.UNEXPECTED_NAME+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.UNEXPECTED_UNIT, "\u0e1e\u0e1a\u0e2b\u0e19\u0e48\u0e27\u0e22\u0e17\u0e35\u0e48\u0e44\u0e21\u0e48\u0e04\u0e32\u0e14\u0e2b\u0e21\u0e32\u0e22 \"{0}\"" }
      , { ConcurrentResourceBundle_th.UNEXPECTED_UNIT+".MSGID",       "WCS-67007" }
      , { ConcurrentResourceBundle_th.UNEXPECTED_UNIT+".CAUSE",       "The given unit was not expected." }
      , { ConcurrentResourceBundle_th.UNEXPECTED_UNIT+".ACTION",      "Correct the unit." }
      , { ConcurrentResourceBundle_th.UNEXPECTED_UNIT+".TYPE",        "ERROR" }
      , { ConcurrentResourceBundle_th.UNEXPECTED_UNIT+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.UNEXPECTED_UNIT+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.UNEXPECTED_UNIT+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ERROR_PARSING_ELEMENT, "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e1e\u0e32\u0e23\u0e4c\u0e0b\u0e2d\u0e35\u0e25\u0e34\u0e40\u0e21\u0e19\u0e15\u0e4c \"{0}\"" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ELEMENT+".MSGID",       "WCS-67008" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ELEMENT+".CAUSE",       "An error occured whilst parsing XML for concurrency service configuration." }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ELEMENT+".ACTION",      "Correct the configuration XML data." }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ELEMENT+".TYPE",        "WARNING" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ELEMENT+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ELEMENT+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ELEMENT+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE, "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e1e\u0e32\u0e23\u0e4c\u0e0b\u0e41\u0e2d\u0e17\u0e17\u0e23\u0e34\u0e1a\u0e34\u0e27\u0e23\u0e48\u0e27\u0e21 \"{0}\" \u0e17\u0e35\u0e48\u0e21\u0e35\u0e04\u0e48\u0e32 \"{1}\"" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE+".MSGID",       "WCS-67009" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE+".CAUSE",       "An error occured whilst parsing the value of a global attribute." }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE+".ACTION",      "Correct the attribute value." }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE+".TYPE",        "WARNING" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_SERVICE, "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e1e\u0e32\u0e23\u0e4c\u0e0b\u0e41\u0e2d\u0e17\u0e17\u0e23\u0e34\u0e1a\u0e34\u0e27 \"{0}\" \u0e17\u0e35\u0e48\u0e21\u0e35\u0e04\u0e48\u0e32 \"{1}\" \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e27\u0e34\u0e2a \"{2}\"" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_SERVICE+".MSGID",       "WCS-67010" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_SERVICE+".CAUSE",       "An error occured whilst parsing the value of an attribute for a particular service." }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_SERVICE+".ACTION",      "Correct the attribute value." }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_SERVICE+".TYPE",        "WARNING" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_SERVICE+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_SERVICE+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_SERVICE+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_RESOURCE, "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e1e\u0e32\u0e23\u0e4c\u0e0b\u0e41\u0e2d\u0e17\u0e17\u0e23\u0e34\u0e1a\u0e34\u0e27 \"{0}\" \u0e17\u0e35\u0e48\u0e21\u0e35\u0e04\u0e48\u0e32 \"{1}\" \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e27\u0e34\u0e2a \"{2}\" / \u0e17\u0e23\u0e31\u0e1e\u0e22\u0e32\u0e01\u0e23 \"{3}\"" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_RESOURCE+".MSGID",       "WCS-67011" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_RESOURCE+".CAUSE",       "An error occured whilst parsing the value of an attribute for a particular resource." }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_RESOURCE+".ACTION",      "Correct the attribute value." }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_RESOURCE+".TYPE",        "WARNING" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_RESOURCE+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_RESOURCE+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.ERROR_PARSING_ATTRIBUTE_RESOURCE+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.MISSING_ATTRIBUTE, "\u0e44\u0e21\u0e48\u0e21\u0e35\u0e41\u0e2d\u0e17\u0e17\u0e23\u0e34\u0e1a\u0e34\u0e27 \"{0}\"" }
      , { ConcurrentResourceBundle_th.MISSING_ATTRIBUTE+".MSGID",       "WCS-67012" }
      , { ConcurrentResourceBundle_th.MISSING_ATTRIBUTE+".CAUSE",       "A mandatory attribute is not defined." }
      , { ConcurrentResourceBundle_th.MISSING_ATTRIBUTE+".ACTION",      "Add the missing attribute." }
      , { ConcurrentResourceBundle_th.MISSING_ATTRIBUTE+".TYPE",        "ERROR" }
      , { ConcurrentResourceBundle_th.MISSING_ATTRIBUTE+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.MISSING_ATTRIBUTE+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.MISSING_ATTRIBUTE+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.INVALID_TIME_PERIOD, "\u0e0a\u0e48\u0e27\u0e07\u0e40\u0e27\u0e25\u0e32\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07 \"{0}\"" }
      , { ConcurrentResourceBundle_th.INVALID_TIME_PERIOD+".MSGID",       "WCS-67013" }
      , { ConcurrentResourceBundle_th.INVALID_TIME_PERIOD+".CAUSE",       "The time period used is not recognised." }
      , { ConcurrentResourceBundle_th.INVALID_TIME_PERIOD+".ACTION",      "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)." }
      , { ConcurrentResourceBundle_th.INVALID_TIME_PERIOD+".TYPE",        "ERROR" }
      , { ConcurrentResourceBundle_th.INVALID_TIME_PERIOD+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.INVALID_TIME_PERIOD+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.INVALID_TIME_PERIOD+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.STARTUP_FAILED, "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e23\u0e34\u0e48\u0e21\u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23\u0e01\u0e32\u0e23\u0e17\u0e33\u0e07\u0e32\u0e19\u0e1e\u0e23\u0e49\u0e2d\u0e21\u0e01\u0e31\u0e19\u0e02\u0e2d\u0e07 WebCenter" }
      , { ConcurrentResourceBundle_th.STARTUP_FAILED+".MSGID",       "WCS-67014" }
      , { ConcurrentResourceBundle_th.STARTUP_FAILED+".CAUSE",       "The concurrency service failed to start successfully." }
      , { ConcurrentResourceBundle_th.STARTUP_FAILED+".ACTION",      "Contact Oracle Support Services." }
      , { ConcurrentResourceBundle_th.STARTUP_FAILED+".TYPE",        "INCIDENT_ERROR" }
      , { ConcurrentResourceBundle_th.STARTUP_FAILED+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.STARTUP_FAILED+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.STARTUP_FAILED+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.SHUTDOWN_FAILED, "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e1b\u0e34\u0e14\u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23\u0e01\u0e32\u0e23\u0e17\u0e33\u0e07\u0e32\u0e19\u0e1e\u0e23\u0e49\u0e2d\u0e21\u0e01\u0e31\u0e19\u0e02\u0e2d\u0e07 WebCenter" }
      , { ConcurrentResourceBundle_th.SHUTDOWN_FAILED+".MSGID",       "WCS-67015" }
      , { ConcurrentResourceBundle_th.SHUTDOWN_FAILED+".CAUSE",       "The concurrency service failed to shutdown properly." }
      , { ConcurrentResourceBundle_th.SHUTDOWN_FAILED+".ACTION",      "No action required." }
      , { ConcurrentResourceBundle_th.SHUTDOWN_FAILED+".TYPE",        "WARNING" }
      , { ConcurrentResourceBundle_th.SHUTDOWN_FAILED+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.SHUTDOWN_FAILED+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.SHUTDOWN_FAILED+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.PROPERTY_NOT_DEFINED, "\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32 {0}" }
      , { ConcurrentResourceBundle_th.PROPERTY_NOT_DEFINED+".MSGID",       "WCS-67016" }
      , { ConcurrentResourceBundle_th.PROPERTY_NOT_DEFINED+".CAUSE",       "A required configuration property has not been set." }
      , { ConcurrentResourceBundle_th.PROPERTY_NOT_DEFINED+".ACTION",      "Set the missing property." }
      , { ConcurrentResourceBundle_th.PROPERTY_NOT_DEFINED+".TYPE",        "ERROR" }
      , { ConcurrentResourceBundle_th.PROPERTY_NOT_DEFINED+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.PROPERTY_NOT_DEFINED+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.PROPERTY_NOT_DEFINED+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.PROPERTY_MUST_BE_POSITIVE, "{0} \u0e15\u0e49\u0e2d\u0e07\u0e40\u0e1b\u0e47\u0e19\u0e1a\u0e27\u0e01" }
      , { ConcurrentResourceBundle_th.PROPERTY_MUST_BE_POSITIVE+".MSGID",       "WCS-67017" }
      , { ConcurrentResourceBundle_th.PROPERTY_MUST_BE_POSITIVE+".CAUSE",       "A property is required to have a positive value." }
      , { ConcurrentResourceBundle_th.PROPERTY_MUST_BE_POSITIVE+".ACTION",      "Give the property a positive value." }
      , { ConcurrentResourceBundle_th.PROPERTY_MUST_BE_POSITIVE+".TYPE",        "ERROR" }
      , { ConcurrentResourceBundle_th.PROPERTY_MUST_BE_POSITIVE+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.PROPERTY_MUST_BE_POSITIVE+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.PROPERTY_MUST_BE_POSITIVE+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.CONFIG_NOT_AVAILABLE, "\u0e04\u0e2d\u0e19\u0e1f\u0e34\u0e40\u0e01\u0e2d\u0e40\u0e23\u0e0a\u0e31\u0e19 ADF \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e43\u0e0a\u0e49\u0e44\u0e14\u0e49" }
      , { ConcurrentResourceBundle_th.CONFIG_NOT_AVAILABLE+".MSGID",       "WCS-67018" }
      , { ConcurrentResourceBundle_th.CONFIG_NOT_AVAILABLE+".CAUSE",       "ADF configuration for the concurrency service was not available" }
      , { ConcurrentResourceBundle_th.CONFIG_NOT_AVAILABLE+".ACTION",      "Contact Oracle Support Services." }
      , { ConcurrentResourceBundle_th.CONFIG_NOT_AVAILABLE+".TYPE",        "INCIDENT_ERROR" }
      , { ConcurrentResourceBundle_th.CONFIG_NOT_AVAILABLE+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.CONFIG_NOT_AVAILABLE+".CATEGORY",    "Configuration" }
      , { ConcurrentResourceBundle_th.CONFIG_NOT_AVAILABLE+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ADF_CONTEXT_ALREADY_GOT, "\u0e21\u0e35\u0e01\u0e32\u0e23\u0e40\u0e23\u0e35\u0e22\u0e01 ADFContext \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e23\u0e14\u0e1c\u0e39\u0e49\u0e40\u0e23\u0e35\u0e22\u0e01\u0e41\u0e25\u0e49\u0e27" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_ALREADY_GOT+".MSGID",       "WCS-67019" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_ALREADY_GOT+".CAUSE",       "The ADFThreadContext.get() has already been called" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_ALREADY_GOT+".ACTION",      "Make sure that the get() method is only called once" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_ALREADY_GOT+".TYPE",        "ERROR" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_ALREADY_GOT+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_ALREADY_GOT+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_ALREADY_GOT+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.NO_ADF_CONTEXT, "\u0e44\u0e21\u0e48\u0e21\u0e35 ADFContext \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e23\u0e14\u0e1c\u0e39\u0e49\u0e40\u0e23\u0e35\u0e22\u0e01" }
      , { ConcurrentResourceBundle_th.NO_ADF_CONTEXT+".MSGID",       "WCS-67020" }
      , { ConcurrentResourceBundle_th.NO_ADF_CONTEXT+".CAUSE",       "An ADFContext is not available from the caller thread" }
      , { ConcurrentResourceBundle_th.NO_ADF_CONTEXT+".ACTION",      "Make sure an ADFContext is set for the caller thread" }
      , { ConcurrentResourceBundle_th.NO_ADF_CONTEXT+".TYPE",        "ERROR" }
      , { ConcurrentResourceBundle_th.NO_ADF_CONTEXT+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.NO_ADF_CONTEXT+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.NO_ADF_CONTEXT+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ADF_CONTEXT_IS_NULL, "ADFContext \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e23\u0e14\u0e15\u0e31\u0e27\u0e17\u0e33\u0e07\u0e32\u0e19\u0e40\u0e1b\u0e47\u0e19\u0e19\u0e31\u0e25" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_IS_NULL+".MSGID",       "WCS-67021" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_IS_NULL+".CAUSE",       "The ADFContext is not available for the worker thread" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_IS_NULL+".ACTION",      "Make sure that ADFContext.get() has been called" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_IS_NULL+".TYPE",        "ERROR" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_IS_NULL+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_IS_NULL+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_IS_NULL+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ADF_CONTEXT_NOT_SET, "\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32 ADFContext \u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e23\u0e14\u0e15\u0e31\u0e27\u0e17\u0e33\u0e07\u0e32\u0e19" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_NOT_SET+".MSGID",       "WCS-67022" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_NOT_SET+".CAUSE",       "ADFContext.remove() was called before ADFContext.get() was called" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_NOT_SET+".ACTION",      "Make sure get() is called before remove()" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_NOT_SET+".TYPE",        "ERROR" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_NOT_SET+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_NOT_SET+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.ADF_CONTEXT_NOT_SET+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ERROR_ACTIVATING_CONTEXT, "{0} \u0e1e\u0e1a\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e02\u0e13\u0e30\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e04\u0e2d\u0e19\u0e40\u0e17\u0e47\u0e01\u0e0b\u0e4c\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e23\u0e14\u0e02\u0e2d\u0e07\u0e15\u0e31\u0e27\u0e17\u0e33\u0e07\u0e32\u0e19" }
      , { ConcurrentResourceBundle_th.ERROR_ACTIVATING_CONTEXT+".MSGID",       "WCS-67023" }
      , { ConcurrentResourceBundle_th.ERROR_ACTIVATING_CONTEXT+".CAUSE",       "Some context could not be activated on a worker thread." }
      , { ConcurrentResourceBundle_th.ERROR_ACTIVATING_CONTEXT+".ACTION",      "Contact Oracle Support Services." }
      , { ConcurrentResourceBundle_th.ERROR_ACTIVATING_CONTEXT+".TYPE",        "INCIDENT_ERROR" }
      , { ConcurrentResourceBundle_th.ERROR_ACTIVATING_CONTEXT+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_ACTIVATING_CONTEXT+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.ERROR_ACTIVATING_CONTEXT+".DOCUMENTED",  "Yes" }

      , { ConcurrentResourceBundle_th.ERROR_DEACTIVATING_CONTEXT, "{0} \u0e1e\u0e1a\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e02\u0e13\u0e30\u0e40\u0e25\u0e34\u0e01\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e04\u0e2d\u0e19\u0e40\u0e17\u0e47\u0e01\u0e0b\u0e4c\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e40\u0e18\u0e23\u0e14\u0e02\u0e2d\u0e07\u0e15\u0e31\u0e27\u0e17\u0e33\u0e07\u0e32\u0e19" }
      , { ConcurrentResourceBundle_th.ERROR_DEACTIVATING_CONTEXT+".MSGID",       "WCS-67024" }
      , { ConcurrentResourceBundle_th.ERROR_DEACTIVATING_CONTEXT+".CAUSE",       "Some context could not be deactivated on a worker thread." }
      , { ConcurrentResourceBundle_th.ERROR_DEACTIVATING_CONTEXT+".ACTION",      "Contact Oracle Support Services." }
      , { ConcurrentResourceBundle_th.ERROR_DEACTIVATING_CONTEXT+".TYPE",        "INCIDENT_ERROR" }
      , { ConcurrentResourceBundle_th.ERROR_DEACTIVATING_CONTEXT+".LOGLEVEL",    "1" }
      , { ConcurrentResourceBundle_th.ERROR_DEACTIVATING_CONTEXT+".CATEGORY",    "Threads" }
      , { ConcurrentResourceBundle_th.ERROR_DEACTIVATING_CONTEXT+".DOCUMENTED",  "Yes" }
  };


  //
  // Public constants.
  //
  public static final String
    ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle"
  , ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT"
    , ERROR_GETTING_THREAD_CONTEXT_MSGID = "ERROR_GETTING_THREAD_CONTEXT.MSGID"
    , ERROR_GETTING_THREAD_CONTEXT_CAUSE = "ERROR_GETTING_THREAD_CONTEXT.CAUSE"
    , ERROR_GETTING_THREAD_CONTEXT_ACTION = "ERROR_GETTING_THREAD_CONTEXT.ACTION"
    , ERROR_GETTING_THREAD_CONTEXT_TYPE = "ERROR_GETTING_THREAD_CONTEXT.TYPE"
    , ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL"
    , ERROR_GETTING_THREAD_CONTEXT_CATEGORY = "ERROR_GETTING_THREAD_CONTEXT.CATEGORY"
    , ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED"
  , ERROR_GETTING_CALLER_SUBJECT = "ERROR_GETTING_CALLER_SUBJECT"
    , ERROR_GETTING_CALLER_SUBJECT_MSGID = "ERROR_GETTING_CALLER_SUBJECT.MSGID"
    , ERROR_GETTING_CALLER_SUBJECT_CAUSE = "ERROR_GETTING_CALLER_SUBJECT.CAUSE"
    , ERROR_GETTING_CALLER_SUBJECT_ACTION = "ERROR_GETTING_CALLER_SUBJECT.ACTION"
    , ERROR_GETTING_CALLER_SUBJECT_TYPE = "ERROR_GETTING_CALLER_SUBJECT.TYPE"
    , ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL = "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL"
    , ERROR_GETTING_CALLER_SUBJECT_CATEGORY = "ERROR_GETTING_CALLER_SUBJECT.CATEGORY"
    , ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED = "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED"
  , ERROR_SETTING_THREAD_CONTEXT = "ERROR_SETTING_THREAD_CONTEXT"
    , ERROR_SETTING_THREAD_CONTEXT_MSGID = "ERROR_SETTING_THREAD_CONTEXT.MSGID"
    , ERROR_SETTING_THREAD_CONTEXT_CAUSE = "ERROR_SETTING_THREAD_CONTEXT.CAUSE"
    , ERROR_SETTING_THREAD_CONTEXT_ACTION = "ERROR_SETTING_THREAD_CONTEXT.ACTION"
    , ERROR_SETTING_THREAD_CONTEXT_TYPE = "ERROR_SETTING_THREAD_CONTEXT.TYPE"
    , ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL = "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL"
    , ERROR_SETTING_THREAD_CONTEXT_CATEGORY = "ERROR_SETTING_THREAD_CONTEXT.CATEGORY"
    , ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED = "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED"
  , ERROR_REMOVING_THREAD_CONTEXT = "ERROR_REMOVING_THREAD_CONTEXT"
    , ERROR_REMOVING_THREAD_CONTEXT_MSGID = "ERROR_REMOVING_THREAD_CONTEXT.MSGID"
    , ERROR_REMOVING_THREAD_CONTEXT_CAUSE = "ERROR_REMOVING_THREAD_CONTEXT.CAUSE"
    , ERROR_REMOVING_THREAD_CONTEXT_ACTION = "ERROR_REMOVING_THREAD_CONTEXT.ACTION"
    , ERROR_REMOVING_THREAD_CONTEXT_TYPE = "ERROR_REMOVING_THREAD_CONTEXT.TYPE"
    , ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL = "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL"
    , ERROR_REMOVING_THREAD_CONTEXT_CATEGORY = "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY"
    , ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED = "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED"
  , ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK"
    , ERROR_RUNNING_TASK_MSGID = "ERROR_RUNNING_TASK.MSGID"
    , ERROR_RUNNING_TASK_CAUSE = "ERROR_RUNNING_TASK.CAUSE"
    , ERROR_RUNNING_TASK_ACTION = "ERROR_RUNNING_TASK.ACTION"
    , ERROR_RUNNING_TASK_TYPE = "ERROR_RUNNING_TASK.TYPE"
    , ERROR_RUNNING_TASK_LOGLEVEL = "ERROR_RUNNING_TASK.LOGLEVEL"
    , ERROR_RUNNING_TASK_CATEGORY = "ERROR_RUNNING_TASK.CATEGORY"
    , ERROR_RUNNING_TASK_DOCUMENTED = "ERROR_RUNNING_TASK.DOCUMENTED"
  , UNEXPECTED_NAME = "UNEXPECTED_NAME"
    , UNEXPECTED_NAME_MSGID = "UNEXPECTED_NAME.MSGID"
    , UNEXPECTED_NAME_CAUSE = "UNEXPECTED_NAME.CAUSE"
    , UNEXPECTED_NAME_ACTION = "UNEXPECTED_NAME.ACTION"
    , UNEXPECTED_NAME_TYPE = "UNEXPECTED_NAME.TYPE"
    , UNEXPECTED_NAME_LOGLEVEL = "UNEXPECTED_NAME.LOGLEVEL"
    , UNEXPECTED_NAME_CATEGORY = "UNEXPECTED_NAME.CATEGORY"
    , UNEXPECTED_NAME_DOCUMENTED = "UNEXPECTED_NAME.DOCUMENTED"
  , UNEXPECTED_UNIT = "UNEXPECTED_UNIT"
    , UNEXPECTED_UNIT_MSGID = "UNEXPECTED_UNIT.MSGID"
    , UNEXPECTED_UNIT_CAUSE = "UNEXPECTED_UNIT.CAUSE"
    , UNEXPECTED_UNIT_ACTION = "UNEXPECTED_UNIT.ACTION"
    , UNEXPECTED_UNIT_TYPE = "UNEXPECTED_UNIT.TYPE"
    , UNEXPECTED_UNIT_LOGLEVEL = "UNEXPECTED_UNIT.LOGLEVEL"
    , UNEXPECTED_UNIT_CATEGORY = "UNEXPECTED_UNIT.CATEGORY"
    , UNEXPECTED_UNIT_DOCUMENTED = "UNEXPECTED_UNIT.DOCUMENTED"
  , ERROR_PARSING_ELEMENT = "ERROR_PARSING_ELEMENT"
    , ERROR_PARSING_ELEMENT_MSGID = "ERROR_PARSING_ELEMENT.MSGID"
    , ERROR_PARSING_ELEMENT_CAUSE = "ERROR_PARSING_ELEMENT.CAUSE"
    , ERROR_PARSING_ELEMENT_ACTION = "ERROR_PARSING_ELEMENT.ACTION"
    , ERROR_PARSING_ELEMENT_TYPE = "ERROR_PARSING_ELEMENT.TYPE"
    , ERROR_PARSING_ELEMENT_LOGLEVEL = "ERROR_PARSING_ELEMENT.LOGLEVEL"
    , ERROR_PARSING_ELEMENT_CATEGORY = "ERROR_PARSING_ELEMENT.CATEGORY"
    , ERROR_PARSING_ELEMENT_DOCUMENTED = "ERROR_PARSING_ELEMENT.DOCUMENTED"
  , ERROR_PARSING_ATTRIBUTE = "ERROR_PARSING_ATTRIBUTE"
    , ERROR_PARSING_ATTRIBUTE_MSGID = "ERROR_PARSING_ATTRIBUTE.MSGID"
    , ERROR_PARSING_ATTRIBUTE_CAUSE = "ERROR_PARSING_ATTRIBUTE.CAUSE"
    , ERROR_PARSING_ATTRIBUTE_ACTION = "ERROR_PARSING_ATTRIBUTE.ACTION"
    , ERROR_PARSING_ATTRIBUTE_TYPE = "ERROR_PARSING_ATTRIBUTE.TYPE"
    , ERROR_PARSING_ATTRIBUTE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE.LOGLEVEL"
    , ERROR_PARSING_ATTRIBUTE_CATEGORY = "ERROR_PARSING_ATTRIBUTE.CATEGORY"
    , ERROR_PARSING_ATTRIBUTE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE.DOCUMENTED"
  , ERROR_PARSING_ATTRIBUTE_SERVICE = "ERROR_PARSING_ATTRIBUTE_SERVICE"
    , ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID = "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID"
    , ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE = "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE"
    , ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION = "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION"
    , ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE = "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE"
    , ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL"
    , ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY"
    , ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED"
  , ERROR_PARSING_ATTRIBUTE_RESOURCE = "ERROR_PARSING_ATTRIBUTE_RESOURCE"
    , ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID = "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID"
    , ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE"
    , ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION = "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION"
    , ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE = "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE"
    , ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL = "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL"
    , ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY = "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY"
    , ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED = "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED"
  , MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE"
    , MISSING_ATTRIBUTE_MSGID = "MISSING_ATTRIBUTE.MSGID"
    , MISSING_ATTRIBUTE_CAUSE = "MISSING_ATTRIBUTE.CAUSE"
    , MISSING_ATTRIBUTE_ACTION = "MISSING_ATTRIBUTE.ACTION"
    , MISSING_ATTRIBUTE_TYPE = "MISSING_ATTRIBUTE.TYPE"
    , MISSING_ATTRIBUTE_LOGLEVEL = "MISSING_ATTRIBUTE.LOGLEVEL"
    , MISSING_ATTRIBUTE_CATEGORY = "MISSING_ATTRIBUTE.CATEGORY"
    , MISSING_ATTRIBUTE_DOCUMENTED = "MISSING_ATTRIBUTE.DOCUMENTED"
  , INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD"
    , INVALID_TIME_PERIOD_MSGID = "INVALID_TIME_PERIOD.MSGID"
    , INVALID_TIME_PERIOD_CAUSE = "INVALID_TIME_PERIOD.CAUSE"
    , INVALID_TIME_PERIOD_ACTION = "INVALID_TIME_PERIOD.ACTION"
    , INVALID_TIME_PERIOD_TYPE = "INVALID_TIME_PERIOD.TYPE"
    , INVALID_TIME_PERIOD_LOGLEVEL = "INVALID_TIME_PERIOD.LOGLEVEL"
    , INVALID_TIME_PERIOD_CATEGORY = "INVALID_TIME_PERIOD.CATEGORY"
    , INVALID_TIME_PERIOD_DOCUMENTED = "INVALID_TIME_PERIOD.DOCUMENTED"
  , STARTUP_FAILED = "STARTUP_FAILED"
    , STARTUP_FAILED_MSGID = "STARTUP_FAILED.MSGID"
    , STARTUP_FAILED_CAUSE = "STARTUP_FAILED.CAUSE"
    , STARTUP_FAILED_ACTION = "STARTUP_FAILED.ACTION"
    , STARTUP_FAILED_TYPE = "STARTUP_FAILED.TYPE"
    , STARTUP_FAILED_LOGLEVEL = "STARTUP_FAILED.LOGLEVEL"
    , STARTUP_FAILED_CATEGORY = "STARTUP_FAILED.CATEGORY"
    , STARTUP_FAILED_DOCUMENTED = "STARTUP_FAILED.DOCUMENTED"
  , SHUTDOWN_FAILED = "SHUTDOWN_FAILED"
    , SHUTDOWN_FAILED_MSGID = "SHUTDOWN_FAILED.MSGID"
    , SHUTDOWN_FAILED_CAUSE = "SHUTDOWN_FAILED.CAUSE"
    , SHUTDOWN_FAILED_ACTION = "SHUTDOWN_FAILED.ACTION"
    , SHUTDOWN_FAILED_TYPE = "SHUTDOWN_FAILED.TYPE"
    , SHUTDOWN_FAILED_LOGLEVEL = "SHUTDOWN_FAILED.LOGLEVEL"
    , SHUTDOWN_FAILED_CATEGORY = "SHUTDOWN_FAILED.CATEGORY"
    , SHUTDOWN_FAILED_DOCUMENTED = "SHUTDOWN_FAILED.DOCUMENTED"
  , PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED"
    , PROPERTY_NOT_DEFINED_MSGID = "PROPERTY_NOT_DEFINED.MSGID"
    , PROPERTY_NOT_DEFINED_CAUSE = "PROPERTY_NOT_DEFINED.CAUSE"
    , PROPERTY_NOT_DEFINED_ACTION = "PROPERTY_NOT_DEFINED.ACTION"
    , PROPERTY_NOT_DEFINED_TYPE = "PROPERTY_NOT_DEFINED.TYPE"
    , PROPERTY_NOT_DEFINED_LOGLEVEL = "PROPERTY_NOT_DEFINED.LOGLEVEL"
    , PROPERTY_NOT_DEFINED_CATEGORY = "PROPERTY_NOT_DEFINED.CATEGORY"
    , PROPERTY_NOT_DEFINED_DOCUMENTED = "PROPERTY_NOT_DEFINED.DOCUMENTED"
  , PROPERTY_MUST_BE_POSITIVE = "PROPERTY_MUST_BE_POSITIVE"
    , PROPERTY_MUST_BE_POSITIVE_MSGID = "PROPERTY_MUST_BE_POSITIVE.MSGID"
    , PROPERTY_MUST_BE_POSITIVE_CAUSE = "PROPERTY_MUST_BE_POSITIVE.CAUSE"
    , PROPERTY_MUST_BE_POSITIVE_ACTION = "PROPERTY_MUST_BE_POSITIVE.ACTION"
    , PROPERTY_MUST_BE_POSITIVE_TYPE = "PROPERTY_MUST_BE_POSITIVE.TYPE"
    , PROPERTY_MUST_BE_POSITIVE_LOGLEVEL = "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL"
    , PROPERTY_MUST_BE_POSITIVE_CATEGORY = "PROPERTY_MUST_BE_POSITIVE.CATEGORY"
    , PROPERTY_MUST_BE_POSITIVE_DOCUMENTED = "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED"
  , CONFIG_NOT_AVAILABLE = "CONFIG_NOT_AVAILABLE"
    , CONFIG_NOT_AVAILABLE_MSGID = "CONFIG_NOT_AVAILABLE.MSGID"
    , CONFIG_NOT_AVAILABLE_CAUSE = "CONFIG_NOT_AVAILABLE.CAUSE"
    , CONFIG_NOT_AVAILABLE_ACTION = "CONFIG_NOT_AVAILABLE.ACTION"
    , CONFIG_NOT_AVAILABLE_TYPE = "CONFIG_NOT_AVAILABLE.TYPE"
    , CONFIG_NOT_AVAILABLE_LOGLEVEL = "CONFIG_NOT_AVAILABLE.LOGLEVEL"
    , CONFIG_NOT_AVAILABLE_CATEGORY = "CONFIG_NOT_AVAILABLE.CATEGORY"
    , CONFIG_NOT_AVAILABLE_DOCUMENTED = "CONFIG_NOT_AVAILABLE.DOCUMENTED"
  , ADF_CONTEXT_ALREADY_GOT = "ADF_CONTEXT_ALREADY_GOT"
    , ADF_CONTEXT_ALREADY_GOT_MSGID = "ADF_CONTEXT_ALREADY_GOT.MSGID"
    , ADF_CONTEXT_ALREADY_GOT_CAUSE = "ADF_CONTEXT_ALREADY_GOT.CAUSE"
    , ADF_CONTEXT_ALREADY_GOT_ACTION = "ADF_CONTEXT_ALREADY_GOT.ACTION"
    , ADF_CONTEXT_ALREADY_GOT_TYPE = "ADF_CONTEXT_ALREADY_GOT.TYPE"
    , ADF_CONTEXT_ALREADY_GOT_LOGLEVEL = "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL"
    , ADF_CONTEXT_ALREADY_GOT_CATEGORY = "ADF_CONTEXT_ALREADY_GOT.CATEGORY"
    , ADF_CONTEXT_ALREADY_GOT_DOCUMENTED = "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED"
  , NO_ADF_CONTEXT = "NO_ADF_CONTEXT"
    , NO_ADF_CONTEXT_MSGID = "NO_ADF_CONTEXT.MSGID"
    , NO_ADF_CONTEXT_CAUSE = "NO_ADF_CONTEXT.CAUSE"
    , NO_ADF_CONTEXT_ACTION = "NO_ADF_CONTEXT.ACTION"
    , NO_ADF_CONTEXT_TYPE = "NO_ADF_CONTEXT.TYPE"
    , NO_ADF_CONTEXT_LOGLEVEL = "NO_ADF_CONTEXT.LOGLEVEL"
    , NO_ADF_CONTEXT_CATEGORY = "NO_ADF_CONTEXT.CATEGORY"
    , NO_ADF_CONTEXT_DOCUMENTED = "NO_ADF_CONTEXT.DOCUMENTED"
  , ADF_CONTEXT_IS_NULL = "ADF_CONTEXT_IS_NULL"
    , ADF_CONTEXT_IS_NULL_MSGID = "ADF_CONTEXT_IS_NULL.MSGID"
    , ADF_CONTEXT_IS_NULL_CAUSE = "ADF_CONTEXT_IS_NULL.CAUSE"
    , ADF_CONTEXT_IS_NULL_ACTION = "ADF_CONTEXT_IS_NULL.ACTION"
    , ADF_CONTEXT_IS_NULL_TYPE = "ADF_CONTEXT_IS_NULL.TYPE"
    , ADF_CONTEXT_IS_NULL_LOGLEVEL = "ADF_CONTEXT_IS_NULL.LOGLEVEL"
    , ADF_CONTEXT_IS_NULL_CATEGORY = "ADF_CONTEXT_IS_NULL.CATEGORY"
    , ADF_CONTEXT_IS_NULL_DOCUMENTED = "ADF_CONTEXT_IS_NULL.DOCUMENTED"
  , ADF_CONTEXT_NOT_SET = "ADF_CONTEXT_NOT_SET"
    , ADF_CONTEXT_NOT_SET_MSGID = "ADF_CONTEXT_NOT_SET.MSGID"
    , ADF_CONTEXT_NOT_SET_CAUSE = "ADF_CONTEXT_NOT_SET.CAUSE"
    , ADF_CONTEXT_NOT_SET_ACTION = "ADF_CONTEXT_NOT_SET.ACTION"
    , ADF_CONTEXT_NOT_SET_TYPE = "ADF_CONTEXT_NOT_SET.TYPE"
    , ADF_CONTEXT_NOT_SET_LOGLEVEL = "ADF_CONTEXT_NOT_SET.LOGLEVEL"
    , ADF_CONTEXT_NOT_SET_CATEGORY = "ADF_CONTEXT_NOT_SET.CATEGORY"
    , ADF_CONTEXT_NOT_SET_DOCUMENTED = "ADF_CONTEXT_NOT_SET.DOCUMENTED"
  , ERROR_ACTIVATING_CONTEXT = "ERROR_ACTIVATING_CONTEXT"
    , ERROR_ACTIVATING_CONTEXT_MSGID = "ERROR_ACTIVATING_CONTEXT.MSGID"
    , ERROR_ACTIVATING_CONTEXT_CAUSE = "ERROR_ACTIVATING_CONTEXT.CAUSE"
    , ERROR_ACTIVATING_CONTEXT_ACTION = "ERROR_ACTIVATING_CONTEXT.ACTION"
    , ERROR_ACTIVATING_CONTEXT_TYPE = "ERROR_ACTIVATING_CONTEXT.TYPE"
    , ERROR_ACTIVATING_CONTEXT_LOGLEVEL = "ERROR_ACTIVATING_CONTEXT.LOGLEVEL"
    , ERROR_ACTIVATING_CONTEXT_CATEGORY = "ERROR_ACTIVATING_CONTEXT.CATEGORY"
    , ERROR_ACTIVATING_CONTEXT_DOCUMENTED = "ERROR_ACTIVATING_CONTEXT.DOCUMENTED"
  , ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT"
    , ERROR_DEACTIVATING_CONTEXT_MSGID = "ERROR_DEACTIVATING_CONTEXT.MSGID"
    , ERROR_DEACTIVATING_CONTEXT_CAUSE = "ERROR_DEACTIVATING_CONTEXT.CAUSE"
    , ERROR_DEACTIVATING_CONTEXT_ACTION = "ERROR_DEACTIVATING_CONTEXT.ACTION"
    , ERROR_DEACTIVATING_CONTEXT_TYPE = "ERROR_DEACTIVATING_CONTEXT.TYPE"
    , ERROR_DEACTIVATING_CONTEXT_LOGLEVEL = "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL"
    , ERROR_DEACTIVATING_CONTEXT_CATEGORY = "ERROR_DEACTIVATING_CONTEXT.CATEGORY"
    , ERROR_DEACTIVATING_CONTEXT_DOCUMENTED = "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED"
  ;
}
