/*
 * Supplies German-language text for four lock error messages, plus metadata for each, as a
 * standard Java list resource bundle. The standard bundle lookup picks this class by its name
 * suffix for the matching locale and calls getContents, whose pairs become its key-to-value table.
 * The string constants below name those same keys. Each message key has four companions formed by
 * adding .MSGID, .CAUSE, .ACTION or .TYPE, so a caller can fetch the text and then its identifier,
 * cause, advice and category.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_de_en extends ListResourceBundle {
   /**
    * Returns the shared static array itself, not a copy, so a caller that changes an element
    * changes it for every instance; the base class reads this array to build its lookup table.
    */
   public Object [][] getContents() {
      return contents;
   }

   /**
    * Each row is a key followed by its value. The message texts are MessageFormat patterns: a
    * doubled single quote prints one literal quote while the placeholder inside is still filled,
    * so type page and name home appear as 'page' and 'home'. The blocked-lock text also takes {2},
    * the type of the lock already present. Only the message texts are translated; causes and
    * actions stay in English.
    */
   static Object[][] contents = {
                                    //Enable Message ID generation
                                    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },

                                {"INVALID_KEY_EXCEPTION","Der angegebene Schlüssel stimmt nicht mit dem der Sperre mit dem Typ ''{0}'' und dem Namen ''{1}'' überein."},
                                { "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990" },
                                { "INVALID_KEY_EXCEPTION.CAUSE",
        "The application attempted to manipulate a lock with an incorrect lock key." },
                                { "INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services." },
                                { "INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                                {"LOCK_EXCEPTION","Sperre mit dem Typ ''{0}'' und dem Namen ''{1}'' ist bereits vorhanden."},
                                { "LOCK_EXCEPTION.MSGID", "WCS-12991" },
                                { "LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists." },
                                { "LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
                                { "LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                                {"NOT_LOCKED_EXCEPTION","Sperre mit dem Typ ''{0}'' und dem Namen ''{1}'' ist nicht vorhanden."},
                                { "NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992" },
                                { "NOT_LOCKED_EXCEPTION.CAUSE",
        "The application attempted to manipulate a lock that no longer exists." },
                                { "NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services." },
                                { "NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                                {"BLOCKED_LOCK_EXCEPTION","Sperre mit dem Typ ''{0}'' und dem Namen ''{1}'' konnte nicht erstellt werden, da eine Sperre mit dem Typ ''{2}'' vorhanden ist."},
                                { "BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993" },
                                { "BLOCKED_LOCK_EXCEPTION.CAUSE",
        "A lock with a type that prevents locks with the specified type being created exists." },
                                { "BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
                                { "BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" }
                            };
    /**
     * Mirrors the first table key, whose value "true" is stored as a String, not a Boolean.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Each constant repeats a table key with the dot turned into an underscore; using these
     * instead of literals makes a misspelt key a compile error rather than a
     * MissingResourceException at lookup.
     */
    public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
    public static final String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
    public static final String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
    public static final String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
    public static final String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";
    /**
     * The identifiers run from WCS-12990 to WCS-12993, one per message, and all four types are
     * INCIDENT_ERROR.
     */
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
     * Key of the only message with three placeholders, so callers pass three arguments; with two,
     * MessageFormat leaves {2} in the output as written.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";


}
