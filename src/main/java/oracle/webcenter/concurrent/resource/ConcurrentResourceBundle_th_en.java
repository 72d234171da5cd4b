/*
 * Supplies one locale's message texts and per-message metadata as a ListResourceBundle, so
 * java.util.ResourceBundle lookups resolve string keys against the static contents table. Each of
 * the twenty-four messages fills eight consecutive rows. The bare key maps to the localized text,
 * which may carry MessageFormat-style placeholders. The keys with suffixes .MSGID, .CAUSE,
 * .ACTION, .TYPE, .LOGLEVEL, .CATEGORY and .DOCUMENTED map to an identifier and descriptive
 * fields, and a single leading row holds a flag keyed by a logging class name. The public String
 * constants mirror the keys one for one, with each dot in a key written as an underscore in the
 * constant's name, so callers can name keys without repeating literals.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means getContents is the only method this class must supply. The
 * base class builds its key map from that array on first access and answers handleGetObject and
 * getKeys from the map. A key absent here falls through to any parent bundle that ResourceBundle's
 * loading has set. A key found in no bundle makes getObject or getString throw
 * MissingResourceException rather than return null.
 */
public class ConcurrentResourceBundle_th_en extends ListResourceBundle {
    /**
     * Returns the static array itself, not a copy, so every instance of this class hands back the
     * same rows. ListResourceBundle reads the array once when it builds its lookup. Each entry
     * must be a two-element pair of key and value, and a null key or value makes that build throw
     * NullPointerException. An entry with the wrong shape breaks the whole bundle, not just one
     * key.
     */
    @Override
    public Object[][] getContents() {
        // Every value in the table is a String, so ResourceBundle.getString works for any key
        // here. getString would throw ClassCastException only for a non-String value, and the
        // table holds none. For example, getString("ERROR_RUNNING_TASK.MSGID") yields "WCS-67005".
        return contents;
    }

    /**
     * Row order does not change lookups, because the base class turns the rows into a map keyed by
     * each row's first element; grouping by message is only for reading. Placeholders such as {0}
     * are filled by index by whoever formats the text. A translation may move them but must keep
     * the indexes callers pass. ERROR_PARSING_ATTRIBUTE_RESOURCE uses {0} to {3}, so all four
     * slots fill only when four arguments are given. Only the bare-key texts are localized; CAUSE
     * and ACTION rows stay English.
     */
    static Object[][] contents = { { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },
        {
            "ERROR_GETTING_THREAD_CONTEXT",
            "{0} พบข้อผิดพลาดในการเรียกคอนเท็กซ์สำหรับเธรดของผู้เรียก {1}" },
        { "ERROR_GETTING_THREAD_CONTEXT.MSGID", "WCS-67001" },
        { "ERROR_GETTING_THREAD_CONTEXT.CAUSE",
          "Some context could not be obtained from a calling thread for propgation to a worker thread." },
        { "ERROR_GETTING_THREAD_CONTEXT.ACTION",
          "Contact Oracle Support Services." },
        { "ERROR_GETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" },
        { "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL", "1" },
        { "ERROR_GETTING_THREAD_CONTEXT.CATEGORY", "Threads" },
        { "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED", "Yes" },
        { "ERROR_GETTING_CALLER_SUBJECT",
          "{0} พบข้อผิดพลาดในหัวเรื่องปัจจุบันจากคอนเท็กซ์สำหรับเธรดของผู้เรียก" },
        { "ERROR_GETTING_CALLER_SUBJECT.MSGID", "WCS-67002" },
        { "ERROR_GETTING_CALLER_SUBJECT.CAUSE",
          "The current subject could not be obtained from a calling thread." },
        { "ERROR_GETTING_CALLER_SUBJECT.ACTION",
          "Contact Oracle Support Services." },
        { "ERROR_GETTING_CALLER_SUBJECT.TYPE", "INCIDENT_ERROR" },
        { "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL", "1" },
        { "ERROR_GETTING_CALLER_SUBJECT.CATEGORY", "Threads" },
        { "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED", "Yes" },
        { "ERROR_SETTING_THREAD_CONTEXT",
          "{0} พบข้อผิดพลาดในการตั้งค่าคอนเท็กซ์สำหรับเธรดของตัวทำงาน {1}" },
        { "ERROR_SETTING_THREAD_CONTEXT.MSGID", "WCS-67003" },
        { "ERROR_SETTING_THREAD_CONTEXT.CAUSE",
          "Some context could not be set on a worker thread." },
        { "ERROR_SETTING_THREAD_CONTEXT.ACTION",
          "Contact Oracle Support Services." },
        { "ERROR_SETTING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" },
        { "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL", "1" },
        { "ERROR_SETTING_THREAD_CONTEXT.CATEGORY", "Threads" },
        { "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED", "Yes" },
        { "ERROR_REMOVING_THREAD_CONTEXT",
          "{0} พบข้อผิดพลาดในการลบคอนเท็กซ์สำหรับเธรดของตัวทำงาน {1}" },
        { "ERROR_REMOVING_THREAD_CONTEXT.MSGID", "WCS-67004" },
        { "ERROR_REMOVING_THREAD_CONTEXT.CAUSE",
          "An error occured whilst removing context from a worker thread." },
        { "ERROR_REMOVING_THREAD_CONTEXT.ACTION",
          "Contact Oracle Support Services." },
        { "ERROR_REMOVING_THREAD_CONTEXT.TYPE", "INCIDENT_ERROR" },
        { "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL", "1" },
        { "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY", "Threads" },
        { "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED", "Yes" },
        { "ERROR_RUNNING_TASK",
          "{0} พบข้อผิดพลาดในการรันงาน: {1}" },
        { "ERROR_RUNNING_TASK.MSGID", "WCS-67005" },
        { "ERROR_RUNNING_TASK.CAUSE",
          "An error occured whilst running a task using the concurrency service." },
        { "ERROR_RUNNING_TASK.ACTION", "Contact Oracle Support Services." },
        { "ERROR_RUNNING_TASK.TYPE", "INCIDENT_ERROR" },
        { "ERROR_RUNNING_TASK.LOGLEVEL", "1" },
        { "ERROR_RUNNING_TASK.CATEGORY", "Threads" },
        { "ERROR_RUNNING_TASK.DOCUMENTED", "Yes" },
        { "UNEXPECTED_NAME",
          "พบชื่อที่ไม่คาดหมาย \"{0}\"" },
        { "UNEXPECTED_NAME.MSGID", "WCS-67006" },
        { "UNEXPECTED_NAME.CAUSE", "The given name was not expected." },
        { "UNEXPECTED_NAME.ACTION", "Correct the name." },
        { "UNEXPECTED_NAME.TYPE", "ERROR" },
        { "UNEXPECTED_NAME.LOGLEVEL", "1" },
        { "UNEXPECTED_NAME.CATEGORY", "Configuration" },
        { "UNEXPECTED_NAME.DOCUMENTED", "Yes" },
        { "UNEXPECTED_UNIT",
          "พบหน่วยที่ไม่คาดหมาย \"{0}\"" },
        { "UNEXPECTED_UNIT.MSGID", "WCS-67007" },
        { "UNEXPECTED_UNIT.CAUSE", "The given unit was not expected." },
        { "UNEXPECTED_UNIT.ACTION", "Correct the unit." },
        { "UNEXPECTED_UNIT.TYPE", "ERROR" },
        { "UNEXPECTED_UNIT.LOGLEVEL", "1" },
        { "UNEXPECTED_UNIT.CATEGORY", "Configuration" },
        { "UNEXPECTED_UNIT.DOCUMENTED", "Yes" },
        { "ERROR_PARSING_ELEMENT",
          "เกิดข้อผิดพลาดในการพาร์ซอีลิเมนต์ \"{0}\"" },
        { "ERROR_PARSING_ELEMENT.MSGID", "WCS-67008" },
        { "ERROR_PARSING_ELEMENT.CAUSE",
          "An error occured whilst parsing XML for concurrency service configuration." },
        { "ERROR_PARSING_ELEMENT.ACTION",
          "Correct the configuration XML data." },
        { "ERROR_PARSING_ELEMENT.TYPE", "WARNING" },
        { "ERROR_PARSING_ELEMENT.LOGLEVEL", "1" },
        { "ERROR_PARSING_ELEMENT.CATEGORY", "Configuration" },
        { "ERROR_PARSING_ELEMENT.DOCUMENTED", "Yes" },
        { "ERROR_PARSING_ATTRIBUTE",
          "เกิดข้อผิดพลาดในการพาร์ซแอททริบิวร่วม \"{0}\" ที่มีค่า \"{1}\"" },
        { "ERROR_PARSING_ATTRIBUTE.MSGID", "WCS-67009" },
        { "ERROR_PARSING_ATTRIBUTE.CAUSE",
          "An error occured whilst parsing the value of a global attribute." },
        { "ERROR_PARSING_ATTRIBUTE.ACTION", "Correct the attribute value." },
        { "ERROR_PARSING_ATTRIBUTE.TYPE", "WARNING" },
        { "ERROR_PARSING_ATTRIBUTE.LOGLEVEL", "1" },
        { "ERROR_PARSING_ATTRIBUTE.CATEGORY", "Configuration" },
        { "ERROR_PARSING_ATTRIBUTE.DOCUMENTED", "Yes" },
        { "ERROR_PARSING_ATTRIBUTE_SERVICE",
          "เกิดข้อผิดพลาดในการพาร์ซแอททริบิว \"{0}\" ที่มีค่า \"{1}\" สำหรับเซอร์วิส \"{2}\"" },
        { "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID", "WCS-67010" },
        { "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE",
          "An error occured whilst parsing the value of an attribute for a particular service." },
        { "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION",
          "Correct the attribute value." },
        { "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE", "WARNING" },
        { "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL", "1" },
        { "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY", "Configuration" },
        { "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED", "Yes" },
        { "ERROR_PARSING_ATTRIBUTE_RESOURCE",
          "เกิดข้อผิดพลาดในการพาร์ซแอททริบิว \"{0}\" ที่มีค่า \"{1}\" สำหรับเซอร์วิส \"{2}\" / ทรัพยากร \"{3}\"" },
        { "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID", "WCS-67011" },
        { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE",
          "An error occured whilst parsing the value of an attribute for a particular resource." },
        { "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION",
          "Correct the attribute value." },
        { "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE", "WARNING" },
        { "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL", "1" },
        { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY", "Configuration" },
        { "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED", "Yes" },
        { "MISSING_ATTRIBUTE",
          "ไม่มีแอททริบิว \"{0}\"" },
        { "MISSING_ATTRIBUTE.MSGID", "WCS-67012" },
        { "MISSING_ATTRIBUTE.CAUSE", "A mandatory attribute is not defined." },
        { "MISSING_ATTRIBUTE.ACTION", "Add the missing attribute." },
        { "MISSING_ATTRIBUTE.TYPE", "ERROR" },
        { "MISSING_ATTRIBUTE.LOGLEVEL", "1" },
        { "MISSING_ATTRIBUTE.CATEGORY", "Configuration" },
        { "MISSING_ATTRIBUTE.DOCUMENTED", "Yes" },
        { "INVALID_TIME_PERIOD",
          "ช่วงเวลาไม่ถูกต้อง \"{0}\"" },
        { "INVALID_TIME_PERIOD.MSGID", "WCS-67013" },
        { "INVALID_TIME_PERIOD.CAUSE",
          "The time period used is not recognised." },
        { "INVALID_TIME_PERIOD.ACTION",
          "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)." },
        { "INVALID_TIME_PERIOD.TYPE", "ERROR" },
        { "INVALID_TIME_PERIOD.LOGLEVEL", "1" },
        { "INVALID_TIME_PERIOD.CATEGORY", "Configuration" },
        { "INVALID_TIME_PERIOD.DOCUMENTED", "Yes" },
        { "STARTUP_FAILED",
          "ไม่สามารถเริ่มบริการการทำงานพร้อมกันของ WebCenter" },
        { "STARTUP_FAILED.MSGID", "WCS-67014" },
        { "STARTUP_FAILED.CAUSE",
          "The concurrency service failed to start successfully." },
        { "STARTUP_FAILED.ACTION", "Contact Oracle Support Services." },
        { "STARTUP_FAILED.TYPE", "INCIDENT_ERROR" },
        { "STARTUP_FAILED.LOGLEVEL", "1" },
        { "STARTUP_FAILED.CATEGORY", "Threads" },
        { "STARTUP_FAILED.DOCUMENTED", "Yes" },
        { "SHUTDOWN_FAILED",
          "ไม่สามารถปิดบริการการทำงานพร้อมกันของ WebCenter" },
        { "SHUTDOWN_FAILED.MSGID", "WCS-67015" },
        { "SHUTDOWN_FAILED.CAUSE",
          "The concurrency service failed to shutdown properly." },
        { "SHUTDOWN_FAILED.ACTION", "No action required." },
        { "SHUTDOWN_FAILED.TYPE", "WARNING" },
        { "SHUTDOWN_FAILED.LOGLEVEL", "1" },
        { "SHUTDOWN_FAILED.CATEGORY", "Threads" },
        { "SHUTDOWN_FAILED.DOCUMENTED", "Yes" },
        { "PROPERTY_NOT_DEFINED",
          "ไม่ได้ตั้งค่า {0}" },
        { "PROPERTY_NOT_DEFINED.MSGID", "WCS-67016" },
        { "PROPERTY_NOT_DEFINED.CAUSE",
          "A required configuration property has not been set." },
        { "PROPERTY_NOT_DEFINED.ACTION", "Set the missing property." },
        { "PROPERTY_NOT_DEFINED.TYPE", "ERROR" },
        { "PROPERTY_NOT_DEFINED.LOGLEVEL", "1" },
        { "PROPERTY_NOT_DEFINED.CATEGORY", "Configuration" },
        { "PROPERTY_NOT_DEFINED.DOCUMENTED", "Yes" },
        { "PROPERTY_MUST_BE_POSITIVE",
          "{0} ต้องเป็นบวก" },
        { "PROPERTY_MUST_BE_POSITIVE.MSGID", "WCS-67017" },
        { "PROPERTY_MUST_BE_POSITIVE.CAUSE",
          "A property is required to have a positive value." },
        { "PROPERTY_MUST_BE_POSITIVE.ACTION",
          "Give the property a positive value." },
        { "PROPERTY_MUST_BE_POSITIVE.TYPE", "ERROR" },
        { "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL", "1" },
        { "PROPERTY_MUST_BE_POSITIVE.CATEGORY", "Configuration" },
        { "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED", "Yes" },
        { "CONFIG_NOT_AVAILABLE",
          "คอนฟิเกอเรชัน ADF ไม่สามารถใช้ได้" },
        { "CONFIG_NOT_AVAILABLE.MSGID", "WCS-67018" },
        { "CONFIG_NOT_AVAILABLE.CAUSE",
          "ADF configuration for the concurrency service was not available" },
        { "CONFIG_NOT_AVAILABLE.ACTION", "Contact Oracle Support Services." },
        { "CONFIG_NOT_AVAILABLE.TYPE", "INCIDENT_ERROR" },
        { "CONFIG_NOT_AVAILABLE.LOGLEVEL", "1" },
        { "CONFIG_NOT_AVAILABLE.CATEGORY", "Configuration" },
        { "CONFIG_NOT_AVAILABLE.DOCUMENTED", "Yes" },
        { "ADF_CONTEXT_ALREADY_GOT",
          "มีการเรียก ADFContext สำหรับเธรดผู้เรียกแล้ว" },
        { "ADF_CONTEXT_ALREADY_GOT.MSGID", "WCS-67019" },
        { "ADF_CONTEXT_ALREADY_GOT.CAUSE",
          "The ADFThreadContext.get() has already been called" },
        { "ADF_CONTEXT_ALREADY_GOT.ACTION",
          "Make sure that the get() method is only called once" },
        { "ADF_CONTEXT_ALREADY_GOT.TYPE", "ERROR" },
        { "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL", "1" },
        { "ADF_CONTEXT_ALREADY_GOT.CATEGORY", "Threads" },
        { "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED", "Yes" },
        { "NO_ADF_CONTEXT",
          "ไม่มี ADFContext สำหรับเธรดผู้เรียก" },
        { "NO_ADF_CONTEXT.MSGID", "WCS-67020" },
        { "NO_ADF_CONTEXT.CAUSE",
          "An ADFContext is not available from the caller thread" },
        { "NO_ADF_CONTEXT.ACTION",
          "Make sure an ADFContext is set for the caller thread" },
        { "NO_ADF_CONTEXT.TYPE", "ERROR" },
        { "NO_ADF_CONTEXT.LOGLEVEL", "1" },
        { "NO_ADF_CONTEXT.CATEGORY", "Threads" },
        { "NO_ADF_CONTEXT.DOCUMENTED", "Yes" },
        { "ADF_CONTEXT_IS_NULL",
          "ADFContext สำหรับเธรดตัวทำงานเป็นนัล" },
        { "ADF_CONTEXT_IS_NULL.MSGID", "WCS-67021" },
        { "ADF_CONTEXT_IS_NULL.CAUSE",
          "The ADFContext is not available for the worker thread" },
        { "ADF_CONTEXT_IS_NULL.ACTION",
          "Make sure that ADFContext.get() has been called" },
        { "ADF_CONTEXT_IS_NULL.TYPE", "ERROR" },
        { "ADF_CONTEXT_IS_NULL.LOGLEVEL", "1" },
        { "ADF_CONTEXT_IS_NULL.CATEGORY", "Threads" },
        { "ADF_CONTEXT_IS_NULL.DOCUMENTED", "Yes" },
        { "ADF_CONTEXT_NOT_SET",
          "ไม่ได้ตั้งค่า ADFContext สำหรับเธรดตัวทำงาน" },
        { "ADF_CONTEXT_NOT_SET.MSGID", "WCS-67022" },
        { "ADF_CONTEXT_NOT_SET.CAUSE",
          "ADFContext.remove() was called before ADFContext.get() was called" },
        { "ADF_CONTEXT_NOT_SET.ACTION",
          "Make sure get() is called before remove()" },
        { "ADF_CONTEXT_NOT_SET.TYPE", "ERROR" },
        { "ADF_CONTEXT_NOT_SET.LOGLEVEL", "1" },
        { "ADF_CONTEXT_NOT_SET.CATEGORY", "Threads" },
        { "ADF_CONTEXT_NOT_SET.DOCUMENTED", "Yes" },
        { "ERROR_ACTIVATING_CONTEXT",
          "{0} พบข้อผิดพลาดขณะใช้งานคอนเท็กซ์สำหรับเธรดของตัวทำงาน" },
        { "ERROR_ACTIVATING_CONTEXT.MSGID", "WCS-67023" },
        { "ERROR_ACTIVATING_CONTEXT.CAUSE",
          "Some context could not be activated on a worker thread." },
        { "ERROR_ACTIVATING_CONTEXT.ACTION", "Contact Oracle Support Services." },
        { "ERROR_ACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR" },
        { "ERROR_ACTIVATING_CONTEXT.LOGLEVEL", "1" },
        { "ERROR_ACTIVATING_CONTEXT.CATEGORY", "Threads" },
        { "ERROR_ACTIVATING_CONTEXT.DOCUMENTED", "Yes" },
        { "ERROR_DEACTIVATING_CONTEXT",
          "{0} พบข้อผิดพลาดขณะเลิกใช้งานคอนเท็กซ์สำหรับเธรดของตัวทำงาน" },
        { "ERROR_DEACTIVATING_CONTEXT.MSGID", "WCS-67024" },
        { "ERROR_DEACTIVATING_CONTEXT.CAUSE",
          "Some context could not be deactivated on a worker thread." },
        { "ERROR_DEACTIVATING_CONTEXT.ACTION",
          "Contact Oracle Support Services." },
        { "ERROR_DEACTIVATING_CONTEXT.TYPE", "INCIDENT_ERROR" },
        { "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL", "1" },
        { "ERROR_DEACTIVATING_CONTEXT.CATEGORY", "Threads" },
        { "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED", "Yes" }
    };
    /**
     * Key of the leading flag row, whose value in the table is the string "true". Unlike every
     * other constant, it has no group of dot-suffixed siblings and no localized text.
     */
    public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
        "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    /**
     * Bare key of the first message group, mapping to localized text with two placeholders, {0}
     * and {1}. Each constant here is a compile-time constant, so Java copies its value into
     * calling classes when they compile. Changing a value therefore needs those callers rebuilt,
     * or they keep looking up the old key.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT =
        "ERROR_GETTING_THREAD_CONTEXT";
    /**
     * MSGID rows run from WCS-67001 to WCS-67024 in table order, one per group, so this first
     * group holds WCS-67001. Nothing here generates or checks the numbers. A new group needs its
     * identifier written by hand, and a repeated identifier would not be detected.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID =
        "ERROR_GETTING_THREAD_CONTEXT.MSGID";
    public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE =
        "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
    public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION =
        "ERROR_GETTING_THREAD_CONTEXT.ACTION";
    /**
     * TYPE rows take three values. INCIDENT_ERROR appears in nine groups: the thread-context,
     * caller-subject, task, start-up, configuration-availability, activation and deactivation
     * groups. ERROR appears in ten. WARNING appears in five, the four parsing groups and
     * SHUTDOWN_FAILED.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE =
        "ERROR_GETTING_THREAD_CONTEXT.TYPE";
    /**
     * Every LOGLEVEL row in the table holds the text "1", not a number. A caller needing an int
     * has to parse it; for example, Integer.parseInt("1") gives 1, and a non-numeric value there
     * would throw NumberFormatException.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL =
        "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
    /**
     * CATEGORY rows are either Threads, in thirteen groups, or Configuration, in eleven.
     * CONFIG_NOT_AVAILABLE is the one Configuration group typed INCIDENT_ERROR, so type and
     * category do not follow from each other.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY =
        "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
    /**
     * Every DOCUMENTED row in the table holds "Yes". Like the other metadata, it is plain text
     * that only the code reading the bundle interprets.
     */
    public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED =
        "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
    /**
     * The localized text for this group has a single placeholder, {0}, while the neighbouring
     * thread-context groups take two. A caller that passes a second argument sees it ignored,
     * since MessageFormat skips arguments with no matching index. Its MSGID is WCS-67002.
     */
    public static final String ERROR_GETTING_CALLER_SUBJECT =
        "ERROR_GETTING_CALLER_SUBJECT";
    public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID =
        "ERROR_GETTING_CALLER_SUBJECT.MSGID";
    public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE =
        "ERROR_GETTING_CALLER_SUBJECT.CAUSE";
    public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION =
        "ERROR_GETTING_CALLER_SUBJECT.ACTION";
    public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE =
        "ERROR_GETTING_CALLER_SUBJECT.TYPE";
    public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL =
        "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";
    public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY =
        "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";
    public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED =
        "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";
    /**
     * Localized text takes {0} and {1}, matching the getting and removing groups beside it. Per
     * its English CAUSE, this group covers context that could not be set on a worker thread. MSGID
     * WCS-67003.
     */
    public static final String ERROR_SETTING_THREAD_CONTEXT =
        "ERROR_SETTING_THREAD_CONTEXT";
    public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID =
        "ERROR_SETTING_THREAD_CONTEXT.MSGID";
    public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE =
        "ERROR_SETTING_THREAD_CONTEXT.CAUSE";
    public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION =
        "ERROR_SETTING_THREAD_CONTEXT.ACTION";
    public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE =
        "ERROR_SETTING_THREAD_CONTEXT.TYPE";
    public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL =
        "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";
    public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY =
        "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";
    public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED =
        "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";
    /**
     * Localized text takes {0} and {1}. Its CAUSE row speaks of removing context from a worker
     * thread, the counterpart of the setting group above. MSGID WCS-67004.
     */
    public static final String ERROR_REMOVING_THREAD_CONTEXT =
        "ERROR_REMOVING_THREAD_CONTEXT";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID =
        "ERROR_REMOVING_THREAD_CONTEXT.MSGID";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE =
        "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION =
        "ERROR_REMOVING_THREAD_CONTEXT.ACTION";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE =
        "ERROR_REMOVING_THREAD_CONTEXT.TYPE";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL =
        "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY =
        "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";
    public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED =
        "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";
    /**
     * Localized text puts {0} first and {1} after a colon. With arguments "A" and "B", the
     * formatted result would read A, the translated phrase, a colon, then B. MSGID WCS-67005,
     * typed INCIDENT_ERROR in the Threads category.
     */
    public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";
    public static final String ERROR_RUNNING_TASK_MSGID =
        "ERROR_RUNNING_TASK.MSGID";
    public static final String ERROR_RUNNING_TASK_CAUSE =
        "ERROR_RUNNING_TASK.CAUSE";
    public static final String ERROR_RUNNING_TASK_ACTION =
        "ERROR_RUNNING_TASK.ACTION";
    public static final String ERROR_RUNNING_TASK_TYPE =
        "ERROR_RUNNING_TASK.TYPE";
    public static final String ERROR_RUNNING_TASK_LOGLEVEL =
        "ERROR_RUNNING_TASK.LOGLEVEL";
    public static final String ERROR_RUNNING_TASK_CATEGORY =
        "ERROR_RUNNING_TASK.CATEGORY";
    public static final String ERROR_RUNNING_TASK_DOCUMENTED =
        "ERROR_RUNNING_TASK.DOCUMENTED";
    /**
     * Localized text wraps {0} in double quotes, written \" in the Java literal. MessageFormat
     * treats double quotes as ordinary characters, so a name abc appears as "abc" in quotes.
     * Single apostrophes are special to MessageFormat, and a translation adding one would need it
     * doubled. MSGID WCS-67006.
     */
    public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";
    public static final String UNEXPECTED_NAME_MSGID =
        "UNEXPECTED_NAME.MSGID";
    public static final String UNEXPECTED_NAME_CAUSE =
        "UNEXPECTED_NAME.CAUSE";
    public static final String UNEXPECTED_NAME_ACTION =
        "UNEXPECTED_NAME.ACTION";
    public static final String UNEXPECTED_NAME_TYPE =
        "UNEXPECTED_NAME.TYPE";
    public static final String UNEXPECTED_NAME_LOGLEVEL =
        "UNEXPECTED_NAME.LOGLEVEL";
    public static final String UNEXPECTED_NAME_CATEGORY =
        "UNEXPECTED_NAME.CATEGORY";
    public static final String UNEXPECTED_NAME_DOCUMENTED =
        "UNEXPECTED_NAME.DOCUMENTED";
    /**
     * Same shape as UNEXPECTED_NAME: one quoted placeholder, typed ERROR, in Configuration. Its
     * ACTION row asks for the unit to be corrected. MSGID WCS-67007.
     */
    public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";
    public static final String UNEXPECTED_UNIT_MSGID =
        "UNEXPECTED_UNIT.MSGID";
    public static final String UNEXPECTED_UNIT_CAUSE =
        "UNEXPECTED_UNIT.CAUSE";
    public static final String UNEXPECTED_UNIT_ACTION =
        "UNEXPECTED_UNIT.ACTION";
    public static final String UNEXPECTED_UNIT_TYPE =
        "UNEXPECTED_UNIT.TYPE";
    public static final String UNEXPECTED_UNIT_LOGLEVEL =
        "UNEXPECTED_UNIT.LOGLEVEL";
    public static final String UNEXPECTED_UNIT_CATEGORY =
        "UNEXPECTED_UNIT.CATEGORY";
    public static final String UNEXPECTED_UNIT_DOCUMENTED =
        "UNEXPECTED_UNIT.DOCUMENTED";
    /**
     * Localized text takes the element name as a quoted {0}. First of the four parsing groups, and
     * all four are typed WARNING rather than ERROR. MSGID WCS-67008.
     */
    public static final String ERROR_PARSING_ELEMENT =
        "ERROR_PARSING_ELEMENT";
    public static final String ERROR_PARSING_ELEMENT_MSGID =
        "ERROR_PARSING_ELEMENT.MSGID";
    public static final String ERROR_PARSING_ELEMENT_CAUSE =
        "ERROR_PARSING_ELEMENT.CAUSE";
    public static final String ERROR_PARSING_ELEMENT_ACTION =
        "ERROR_PARSING_ELEMENT.ACTION";
    public static final String ERROR_PARSING_ELEMENT_TYPE =
        "ERROR_PARSING_ELEMENT.TYPE";
    public static final String ERROR_PARSING_ELEMENT_LOGLEVEL =
        "ERROR_PARSING_ELEMENT.LOGLEVEL";
    public static final String ERROR_PARSING_ELEMENT_CATEGORY =
        "ERROR_PARSING_ELEMENT.CATEGORY";
    public static final String ERROR_PARSING_ELEMENT_DOCUMENTED =
        "ERROR_PARSING_ELEMENT.DOCUMENTED";
    /**
     * Two quoted placeholders: {0} for the attribute and {1} for its value. Its English CAUSE row
     * calls it a global attribute, in contrast with the service and resource variants that follow.
     * MSGID WCS-67009.
     */
    public static final String ERROR_PARSING_ATTRIBUTE =
        "ERROR_PARSING_ATTRIBUTE";
    public static final String ERROR_PARSING_ATTRIBUTE_MSGID =
        "ERROR_PARSING_ATTRIBUTE.MSGID";
    public static final String ERROR_PARSING_ATTRIBUTE_CAUSE =
        "ERROR_PARSING_ATTRIBUTE.CAUSE";
    public static final String ERROR_PARSING_ATTRIBUTE_ACTION =
        "ERROR_PARSING_ATTRIBUTE.ACTION";
    public static final String ERROR_PARSING_ATTRIBUTE_TYPE =
        "ERROR_PARSING_ATTRIBUTE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL =
        "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY =
        "ERROR_PARSING_ATTRIBUTE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED =
        "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";
    /**
     * This is a separate bare key, not a suffix of ERROR_PARSING_ATTRIBUTE, because suffixes are
     * joined with a dot and this name uses an underscore. A suffix named SERVICE added to that
     * group would clash with this constant's name. The text takes three quoted placeholders, {0}
     * to {2}. MSGID WCS-67010.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE =
        "ERROR_PARSING_ATTRIBUTE_SERVICE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID =
        "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE =
        "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION =
        "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE =
        "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL =
        "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY =
        "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED =
        "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";
    /**
     * The widest text in the table, with four quoted placeholders, {0} to {3}. A caller passing
     * only three arguments leaves {3} unreplaced in the MessageFormat output. MSGID WCS-67011,
     * typed WARNING.
     */
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE =
        "ERROR_PARSING_ATTRIBUTE_RESOURCE";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID =
        "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE =
        "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION =
        "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE =
        "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL =
        "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY =
        "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";
    public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED =
        "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";
    /**
     * Localized text takes the attribute name as a quoted {0}. Typed ERROR, unlike the WARNING
     * parsing groups before it, in the Configuration category. MSGID WCS-67012.
     */
    public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";
    public static final String MISSING_ATTRIBUTE_MSGID =
        "MISSING_ATTRIBUTE.MSGID";
    public static final String MISSING_ATTRIBUTE_CAUSE =
        "MISSING_ATTRIBUTE.CAUSE";
    public static final String MISSING_ATTRIBUTE_ACTION =
        "MISSING_ATTRIBUTE.ACTION";
    public static final String MISSING_ATTRIBUTE_TYPE =
        "MISSING_ATTRIBUTE.TYPE";
    public static final String MISSING_ATTRIBUTE_LOGLEVEL =
        "MISSING_ATTRIBUTE.LOGLEVEL";
    public static final String MISSING_ATTRIBUTE_CATEGORY =
        "MISSING_ATTRIBUTE.CATEGORY";
    public static final String MISSING_ATTRIBUTE_DOCUMENTED =
        "MISSING_ATTRIBUTE.DOCUMENTED";
    /**
     * Localized text takes the rejected period as a quoted {0}. Its ACTION row tells users to give
     * an integer followed by h, m, s or ms, for example 30s or 500ms. That wording is only text
     * and does not define how periods are parsed. MSGID WCS-67013.
     */
    public static final String INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD";
    public static final String INVALID_TIME_PERIOD_MSGID =
        "INVALID_TIME_PERIOD.MSGID";
    public static final String INVALID_TIME_PERIOD_CAUSE =
        "INVALID_TIME_PERIOD.CAUSE";
    public static final String INVALID_TIME_PERIOD_ACTION =
        "INVALID_TIME_PERIOD.ACTION";
    public static final String INVALID_TIME_PERIOD_TYPE =
        "INVALID_TIME_PERIOD.TYPE";
    public static final String INVALID_TIME_PERIOD_LOGLEVEL =
        "INVALID_TIME_PERIOD.LOGLEVEL";
    public static final String INVALID_TIME_PERIOD_CATEGORY =
        "INVALID_TIME_PERIOD.CATEGORY";
    public static final String INVALID_TIME_PERIOD_DOCUMENTED =
        "INVALID_TIME_PERIOD.DOCUMENTED";
    /**
     * Localized text has no placeholders, so any arguments passed when formatting are ignored.
     * Typed INCIDENT_ERROR in Threads. MSGID WCS-67014.
     */
    public static final String STARTUP_FAILED = "STARTUP_FAILED";
    public static final String STARTUP_FAILED_MSGID =
        "STARTUP_FAILED.MSGID";
    public static final String STARTUP_FAILED_CAUSE =
        "STARTUP_FAILED.CAUSE";
    public static final String STARTUP_FAILED_ACTION =
        "STARTUP_FAILED.ACTION";
    public static final String STARTUP_FAILED_TYPE =
        "STARTUP_FAILED.TYPE";
    public static final String STARTUP_FAILED_LOGLEVEL =
        "STARTUP_FAILED.LOGLEVEL";
    public static final String STARTUP_FAILED_CATEGORY =
        "STARTUP_FAILED.CATEGORY";
    public static final String STARTUP_FAILED_DOCUMENTED =
        "STARTUP_FAILED.DOCUMENTED";
    /**
     * Also without placeholders. Unlike STARTUP_FAILED, it is typed WARNING, and its ACTION row
     * says no action is required. MSGID WCS-67015.
     */
    public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";
    public static final String SHUTDOWN_FAILED_MSGID =
        "SHUTDOWN_FAILED.MSGID";
    public static final String SHUTDOWN_FAILED_CAUSE =
        "SHUTDOWN_FAILED.CAUSE";
    public static final String SHUTDOWN_FAILED_ACTION =
        "SHUTDOWN_FAILED.ACTION";
    public static final String SHUTDOWN_FAILED_TYPE =
        "SHUTDOWN_FAILED.TYPE";
    public static final String SHUTDOWN_FAILED_LOGLEVEL =
        "SHUTDOWN_FAILED.LOGLEVEL";
    public static final String SHUTDOWN_FAILED_CATEGORY =
        "SHUTDOWN_FAILED.CATEGORY";
    public static final String SHUTDOWN_FAILED_DOCUMENTED =
        "SHUTDOWN_FAILED.DOCUMENTED";
    /**
     * Localized text begins with {0}, the property name, so the argument leads the formatted
     * message. Typed ERROR in Configuration. MSGID WCS-67016.
     */
    public static final String PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED";
    public static final String PROPERTY_NOT_DEFINED_MSGID =
        "PROPERTY_NOT_DEFINED.MSGID";
    public static final String PROPERTY_NOT_DEFINED_CAUSE =
        "PROPERTY_NOT_DEFINED.CAUSE";
    public static final String PROPERTY_NOT_DEFINED_ACTION =
        "PROPERTY_NOT_DEFINED.ACTION";
    public static final String PROPERTY_NOT_DEFINED_TYPE =
        "PROPERTY_NOT_DEFINED.TYPE";
    public static final String PROPERTY_NOT_DEFINED_LOGLEVEL =
        "PROPERTY_NOT_DEFINED.LOGLEVEL";
    public static final String PROPERTY_NOT_DEFINED_CATEGORY =
        "PROPERTY_NOT_DEFINED.CATEGORY";
    public static final String PROPERTY_NOT_DEFINED_DOCUMENTED =
        "PROPERTY_NOT_DEFINED.DOCUMENTED";
    /**
     * Localized text begins with {0} for the property name. The table holds no bound; any check
     * that a value is positive happens where this key is used. MSGID WCS-67017.
     */
    public static final String PROPERTY_MUST_BE_POSITIVE =
        "PROPERTY_MUST_BE_POSITIVE";
    public static final String PROPERTY_MUST_BE_POSITIVE_MSGID =
        "PROPERTY_MUST_BE_POSITIVE.MSGID";
    public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE =
        "PROPERTY_MUST_BE_POSITIVE.CAUSE";
    public static final String PROPERTY_MUST_BE_POSITIVE_ACTION =
        "PROPERTY_MUST_BE_POSITIVE.ACTION";
    public static final String PROPERTY_MUST_BE_POSITIVE_TYPE =
        "PROPERTY_MUST_BE_POSITIVE.TYPE";
    public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL =
        "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";
    public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY =
        "PROPERTY_MUST_BE_POSITIVE.CATEGORY";
    public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED =
        "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";
    /**
     * Localized text has no placeholder. This group stands out as an INCIDENT_ERROR filed under
     * Configuration. MSGID WCS-67018.
     */
    public static final String CONFIG_NOT_AVAILABLE =
        "CONFIG_NOT_AVAILABLE";
    public static final String CONFIG_NOT_AVAILABLE_MSGID =
        "CONFIG_NOT_AVAILABLE.MSGID";
    public static final String CONFIG_NOT_AVAILABLE_CAUSE =
        "CONFIG_NOT_AVAILABLE.CAUSE";
    public static final String CONFIG_NOT_AVAILABLE_ACTION =
        "CONFIG_NOT_AVAILABLE.ACTION";
    public static final String CONFIG_NOT_AVAILABLE_TYPE =
        "CONFIG_NOT_AVAILABLE.TYPE";
    public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL =
        "CONFIG_NOT_AVAILABLE.LOGLEVEL";
    public static final String CONFIG_NOT_AVAILABLE_CATEGORY =
        "CONFIG_NOT_AVAILABLE.CATEGORY";
    public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED =
        "CONFIG_NOT_AVAILABLE.DOCUMENTED";
    /**
     * Localized text has no placeholder. Its English CAUSE and ACTION rows describe a rule that
     * the context's get() be called only once per caller thread. MSGID WCS-67019.
     */
    public static final String ADF_CONTEXT_ALREADY_GOT =
        "ADF_CONTEXT_ALREADY_GOT";
    public static final String ADF_CONTEXT_ALREADY_GOT_MSGID =
        "ADF_CONTEXT_ALREADY_GOT.MSGID";
    public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE =
        "ADF_CONTEXT_ALREADY_GOT.CAUSE";
    public static final String ADF_CONTEXT_ALREADY_GOT_ACTION =
        "ADF_CONTEXT_ALREADY_GOT.ACTION";
    public static final String ADF_CONTEXT_ALREADY_GOT_TYPE =
        "ADF_CONTEXT_ALREADY_GOT.TYPE";
    public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL =
        "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";
    public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY =
        "ADF_CONTEXT_ALREADY_GOT.CATEGORY";
    public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED =
        "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";
    /**
     * No placeholder. Its ACTION row asks that a context be set for the caller thread before the
     * lookup that reports this key. MSGID WCS-67020.
     */
    public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";
    public static final String NO_ADF_CONTEXT_MSGID =
        "NO_ADF_CONTEXT.MSGID";
    public static final String NO_ADF_CONTEXT_CAUSE =
        "NO_ADF_CONTEXT.CAUSE";
    public static final String NO_ADF_CONTEXT_ACTION =
        "NO_ADF_CONTEXT.ACTION";
    public static final String NO_ADF_CONTEXT_TYPE =
        "NO_ADF_CONTEXT.TYPE";
    public static final String NO_ADF_CONTEXT_LOGLEVEL =
        "NO_ADF_CONTEXT.LOGLEVEL";
    public static final String NO_ADF_CONTEXT_CATEGORY =
        "NO_ADF_CONTEXT.CATEGORY";
    public static final String NO_ADF_CONTEXT_DOCUMENTED =
        "NO_ADF_CONTEXT.DOCUMENTED";
    /**
     * No placeholder. Its ACTION row refers to get() having been called first, which ties this
     * message to the get-then-use order of the neighbouring groups. MSGID WCS-67021.
     */
    public static final String ADF_CONTEXT_IS_NULL =
        "ADF_CONTEXT_IS_NULL";
    public static final String ADF_CONTEXT_IS_NULL_MSGID =
        "ADF_CONTEXT_IS_NULL.MSGID";
    public static final String ADF_CONTEXT_IS_NULL_CAUSE =
        "ADF_CONTEXT_IS_NULL.CAUSE";
    public static final String ADF_CONTEXT_IS_NULL_ACTION =
        "ADF_CONTEXT_IS_NULL.ACTION";
    public static final String ADF_CONTEXT_IS_NULL_TYPE =
        "ADF_CONTEXT_IS_NULL.TYPE";
    public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL =
        "ADF_CONTEXT_IS_NULL.LOGLEVEL";
    public static final String ADF_CONTEXT_IS_NULL_CATEGORY =
        "ADF_CONTEXT_IS_NULL.CATEGORY";
    public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED =
        "ADF_CONTEXT_IS_NULL.DOCUMENTED";
    /**
     * No placeholder. Its CAUSE row states the order rule behind it: remove() reached before
     * get(). Its ACTION row asks that get() come before remove(). MSGID WCS-67022.
     */
    public static final String ADF_CONTEXT_NOT_SET =
        "ADF_CONTEXT_NOT_SET";
    public static final String ADF_CONTEXT_NOT_SET_MSGID =
        "ADF_CONTEXT_NOT_SET.MSGID";
    public static final String ADF_CONTEXT_NOT_SET_CAUSE =
        "ADF_CONTEXT_NOT_SET.CAUSE";
    public static final String ADF_CONTEXT_NOT_SET_ACTION =
        "ADF_CONTEXT_NOT_SET.ACTION";
    public static final String ADF_CONTEXT_NOT_SET_TYPE =
        "ADF_CONTEXT_NOT_SET.TYPE";
    public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL =
        "ADF_CONTEXT_NOT_SET.LOGLEVEL";
    public static final String ADF_CONTEXT_NOT_SET_CATEGORY =
        "ADF_CONTEXT_NOT_SET.CATEGORY";
    public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED =
        "ADF_CONTEXT_NOT_SET.DOCUMENTED";
    /**
     * Localized text takes {0} only, with no second slot for a cause. Typed INCIDENT_ERROR in
     * Threads. MSGID WCS-67023.
     */
    public static final String ERROR_ACTIVATING_CONTEXT =
        "ERROR_ACTIVATING_CONTEXT";
    public static final String ERROR_ACTIVATING_CONTEXT_MSGID =
        "ERROR_ACTIVATING_CONTEXT.MSGID";
    public static final String ERROR_ACTIVATING_CONTEXT_CAUSE =
        "ERROR_ACTIVATING_CONTEXT.CAUSE";
    public static final String ERROR_ACTIVATING_CONTEXT_ACTION =
        "ERROR_ACTIVATING_CONTEXT.ACTION";
    public static final String ERROR_ACTIVATING_CONTEXT_TYPE =
        "ERROR_ACTIVATING_CONTEXT.TYPE";
    public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL =
        "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";
    public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY =
        "ERROR_ACTIVATING_CONTEXT.CATEGORY";
    public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED =
        "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";
    /**
     * The last group, paired with ERROR_ACTIVATING_CONTEXT and built the same way with a single
     * {0}. MSGID WCS-67024. A group appended after it needs all eight table rows and all eight
     * constants added by hand.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT =
        "ERROR_DEACTIVATING_CONTEXT";
    public static final String ERROR_DEACTIVATING_CONTEXT_MSGID =
        "ERROR_DEACTIVATING_CONTEXT.MSGID";
    public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE =
        "ERROR_DEACTIVATING_CONTEXT.CAUSE";
    public static final String ERROR_DEACTIVATING_CONTEXT_ACTION =
        "ERROR_DEACTIVATING_CONTEXT.ACTION";
    public static final String ERROR_DEACTIVATING_CONTEXT_TYPE =
        "ERROR_DEACTIVATING_CONTEXT.TYPE";
    public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL =
        "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
    public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY =
        "ERROR_DEACTIVATING_CONTEXT.CATEGORY";
    /**
     * Last of the 193 constants, matching the last of the 193 table rows. Nothing ties the two
     * lists together at compile time. A key renamed in the table but not here makes lookups
     * through this constant throw MissingResourceException, unless a parent bundle holds the old
     * key.
     */
    public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED =
        "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
}
