/*
 * Supplies Greek-language text for four lock error messages and their metadata as a standard Java
 * list resource bundle, with the same entries as the plain Greek bundle. The standard bundle
 * lookup selects this class by its name suffix for the matching locale and reads getContents to
 * build its key-to-value table. The constants below name the keys for callers. Each message key
 * comes with four companion keys ending in .MSGID, .CAUSE, .ACTION and .TYPE for its identifier,
 * cause, advice and category.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_el_en extends ListResourceBundle {
   /**
    * Returns the static array directly, not a copy, so every instance shares it and a change made
    * by a caller to an element affects all of them; the base class builds its lookup table from
    * it.
    */
   public Object [][] getContents() {
      return contents;
   }

   /**
    * Rows are key-value pairs. Message values are MessageFormat patterns: a doubled single quote
    * prints as one quote and the placeholder inside is still replaced, so type page and name home
    * render as 'page' and 'home'. The blocked-lock message also fills {2} with the type of the
    * lock already present. Causes and actions remain in English.
    */
   static Object[][] contents = {
                                    //Enable Message ID generation
                                    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },

                                {"INVALID_KEY_EXCEPTION","Το κλειδί δεν συμφωνεί με το κλειδί που υπάρχει στο κλείδωμα με τύπο ''{0}'' και όνομα ''{1}''."},
                                { "INVALID_KEY_EXCEPTION.MSGID", "WCS-12990" },
                                { "INVALID_KEY_EXCEPTION.CAUSE",
        "The application attempted to manipulate a lock with an incorrect lock key." },
                                { "INVALID_KEY_EXCEPTION.ACTION", "Contact Oracle Support Services." },
                                { "INVALID_KEY_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                                {"LOCK_EXCEPTION","Υπάρχει ήδη κλείδωμα με τύπο ''{0}'' και όνομα ''{1}''."},
                                { "LOCK_EXCEPTION.MSGID", "WCS-12991" },
                                { "LOCK_EXCEPTION.CAUSE", "A lock with the specified type and name already exists." },
                                { "LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
                                { "LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                                {"NOT_LOCKED_EXCEPTION","Δεν υπάρχει κλείδωμα με τύπο ''{0}'' και όνομα ''{1}''."},
                                { "NOT_LOCKED_EXCEPTION.MSGID", "WCS-12992" },
                                { "NOT_LOCKED_EXCEPTION.CAUSE",
        "The application attempted to manipulate a lock that no longer exists." },
                                { "NOT_LOCKED_EXCEPTION.ACTION", "Contact Oracle Support Services." },
                                { "NOT_LOCKED_EXCEPTION.TYPE", "INCIDENT_ERROR" },
                                {"BLOCKED_LOCK_EXCEPTION","Δεν ήταν δυνατή η δημιουργία κλειδώματος με τύπο ''{0}'' και όνομα ''{1}'' επειδή υπάρχει ήδη κλείδωμα με τύπο ''{2}''."},
                                { "BLOCKED_LOCK_EXCEPTION.MSGID", "WCS-12993" },
                                { "BLOCKED_LOCK_EXCEPTION.CAUSE",
        "A lock with a type that prevents locks with the specified type being created exists." },
                                { "BLOCKED_LOCK_EXCEPTION.ACTION", "Contact Oracle Support Services." },
                                { "BLOCKED_LOCK_EXCEPTION.TYPE", "INCIDENT_ERROR" }
                            };
    /**
     * Matches the first table key, whose value is the String "true" rather than a Boolean.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Constants copy the table keys with underscores in place of dots; referring to them makes a
     * mistyped key a compile error instead of a MissingResourceException at lookup time.
     */
    public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
    public static final String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
    public static final String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
    public static final String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
    public static final String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";
    /**
     * Identifiers go from WCS-12990 to WCS-12993, one per message, and each message's type is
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
     * Only message with three placeholders; if a caller passes two arguments, MessageFormat leaves
     * {2} in the text unchanged.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";


}
