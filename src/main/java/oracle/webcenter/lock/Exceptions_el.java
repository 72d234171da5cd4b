/*
 * Supplies Greek-language text for four lock error messages and their metadata as a standard Java
 * list resource bundle. The standard bundle lookup selects this class by its name suffix for the
 * matching locale and calls getContents to fill its key-to-value table. The constants below spell
 * the same keys for callers. Every message key is paired with four companion keys ending in
 * .MSGID, .CAUSE, .ACTION and .TYPE, which hold its identifier, cause, advice and category.
 */
package oracle.webcenter.lock;

import java.util.ListResourceBundle;

public class Exceptions_el extends ListResourceBundle {
   /**
    * Hands back the static array itself rather than a copy, so all instances share it and any
    * change a caller makes to an element is seen by every instance; the base class turns it into
    * its lookup table.
    */
   public Object [][] getContents() {
      return contents;
   }

   /**
    * Rows are key-value pairs. Message values are MessageFormat patterns in which a doubled single
    * quote prints as one quote and the enclosed placeholder is still substituted: type page and
    * name home show up as 'page' and 'home'. The blocked-lock message has a third placeholder,
    * {2}, for the type of the existing lock. Cause and action texts are left in English.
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
     * Same text as the first table key; its value there is the String "true", not a Boolean.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Constants repeat the table keys, with dots replaced by underscores, so a mistyped key fails
     * to compile instead of throwing MissingResourceException when looked up.
     */
    public static final String INVALID_KEY_EXCEPTION = "INVALID_KEY_EXCEPTION";
    public static final String INVALID_KEY_EXCEPTION_MSGID = "INVALID_KEY_EXCEPTION.MSGID";
    public static final String INVALID_KEY_EXCEPTION_CAUSE = "INVALID_KEY_EXCEPTION.CAUSE";
    public static final String INVALID_KEY_EXCEPTION_ACTION = "INVALID_KEY_EXCEPTION.ACTION";
    public static final String INVALID_KEY_EXCEPTION_TYPE = "INVALID_KEY_EXCEPTION.TYPE";
    /**
     * Message identifiers are WCS-12990 through WCS-12993, one per message, and every message's
     * type is INCIDENT_ERROR.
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
     * This message alone uses three placeholders; a caller passing only two arguments gets {2}
     * left in the text as written by MessageFormat.
     */
    public static final String BLOCKED_LOCK_EXCEPTION = "BLOCKED_LOCK_EXCEPTION";
    public static final String BLOCKED_LOCK_EXCEPTION_MSGID = "BLOCKED_LOCK_EXCEPTION.MSGID";
    public static final String BLOCKED_LOCK_EXCEPTION_CAUSE = "BLOCKED_LOCK_EXCEPTION.CAUSE";
    public static final String BLOCKED_LOCK_EXCEPTION_ACTION = "BLOCKED_LOCK_EXCEPTION.ACTION";
    public static final String BLOCKED_LOCK_EXCEPTION_TYPE = "BLOCKED_LOCK_EXCEPTION.TYPE";


}
