/*
 * Supplies a fixed table of message texts and their diagnostic metadata to Java's ResourceBundle
 * lookup, keyed by strings such as "STARTUP_FAILED" and "STARTUP_FAILED.MSGID". The static
 * contents array holds 193 key/value pairs: one flag row, then 24 messages of eight rows each.
 * getContents hands that array to ListResourceBundle, which reads it the first time the bundle is
 * queried. The public String constants repeat every key of the array, so callers can name a key
 * without retyping the literal. Only the message texts are in Arabic script; the CAUSE, ACTION and
 * other companion values stay in English.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Translatable strings for the concurrency service.
 * <p>Each message key has companion entries (MSGID, CAUSE, ACTION, TYPE,
 * LOGLEVEL, CATEGORY and DOCUMENTED) describing the message for diagnostics.</p>
 */
public class ConcurrentResourceBundle_ar_en extends ListResourceBundle
{
  /**
   * @return a list of strings as the name/value parts of the properties
   */
  @Override
  public Object[][] getContents()
  {
    // ListResourceBundle calls this on the first key lookup of a bundle instance and copies each
    // pair into its own hash map. A null key or value anywhere in the array makes that load throw
    // NullPointerException, and a repeated key keeps the later row's value. The shared static
    // array itself is returned, not a copy, so every instance of this bundle reads the same rows.
    // Every value is a String, so getString can be used for any key here.
    return contents;
  }

  /**
   * The name/value list of resource strings for translation.
   */
  static Object[][] contents =
  {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },
    /*
     * Translatable messages. Some take dynamic arguments.
     */
    { "ERROR_GETTING_THREAD_CONTEXT",
      "اكتشف {0} حدوث استثناء أثناء إحضار سياق سلسلة عمليات عنصر الاستدعاء {1}." },
    { "ERROR_GETTING_THREAD_CONTEXT.MSGID",
      "WCS-67001" },
    { "ERROR_GETTING_THREAD_CONTEXT.CAUSE",
      "Some context could not be obtained from a calling thread for propgation to a worker thread." },
    { "ERROR_GETTING_THREAD_CONTEXT.ACTION",
      "Contact Oracle Support Services." },
    { "ERROR_GETTING_THREAD_CONTEXT.TYPE",
      "INCIDENT_ERROR" },
    { "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL",
      "1" },
    { "ERROR_GETTING_THREAD_CONTEXT.CATEGORY",
      "Threads" },
    { "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED",
      "Yes" },
    { "ERROR_GETTING_CALLER_SUBJECT",
      "اكتشف {0} حدوث استثناء في الموضوع الحالي من سياق سلسلة عمليات عنصر الاستدعاء." },
    { "ERROR_GETTING_CALLER_SUBJECT.MSGID",
      "WCS-67002" },
    { "ERROR_GETTING_CALLER_SUBJECT.CAUSE",
      "The current subject could not be obtained from a calling thread." },
    { "ERROR_GETTING_CALLER_SUBJECT.ACTION",
      "Contact Oracle Support Services." },
    { "ERROR_GETTING_CALLER_SUBJECT.TYPE",
      "INCIDENT_ERROR" },
    { "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL",
      "1" },
    { "ERROR_GETTING_CALLER_SUBJECT.CATEGORY",
      "Threads" },
    { "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED",
      "Yes" },
    { "ERROR_SETTING_THREAD_CONTEXT",
      "اكتشف {0} حدوث استثناء أثناء تعيين سياق سلسلة عمليات العامل {1}." },
    { "ERROR_SETTING_THREAD_CONTEXT.MSGID",
      "WCS-67003" },
    { "ERROR_SETTING_THREAD_CONTEXT.CAUSE",
      "Some context could not be set on a worker thread." },
    { "ERROR_SETTING_THREAD_CONTEXT.ACTION",
      "Contact Oracle Support Services." },
    { "ERROR_SETTING_THREAD_CONTEXT.TYPE",
      "INCIDENT_ERROR" },
    { "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL",
      "1" },
    { "ERROR_SETTING_THREAD_CONTEXT.CATEGORY",
      "Threads" },
    { "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED",
      "Yes" },
    { "ERROR_REMOVING_THREAD_CONTEXT",
      "اكتشف {0} حدوث استثناء أثناء إزالة سياق سلسلة عمليات العامل {1}." },
    { "ERROR_REMOVING_THREAD_CONTEXT.MSGID",
      "WCS-67004" },
    { "ERROR_REMOVING_THREAD_CONTEXT.CAUSE",
      "An error occured whilst removing context from a worker thread." },
    { "ERROR_REMOVING_THREAD_CONTEXT.ACTION",
      "Contact Oracle Support Services." },
    { "ERROR_REMOVING_THREAD_CONTEXT.TYPE",
      "INCIDENT_ERROR" },
    { "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL",
      "1" },
    { "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY",
      "Threads" },
    { "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED",
      "Yes" },
    { "ERROR_RUNNING_TASK",
      "اكتشف {0} حدوث استثناء أثناء تشغيل المهمة: {1}." },
    { "ERROR_RUNNING_TASK.MSGID",
      "WCS-67005" },
    { "ERROR_RUNNING_TASK.CAUSE",
      "An error occured whilst running a task using the concurrency service." },
    { "ERROR_RUNNING_TASK.ACTION",
      "Contact Oracle Support Services." },
    { "ERROR_RUNNING_TASK.TYPE",
      "INCIDENT_ERROR" },
    { "ERROR_RUNNING_TASK.LOGLEVEL",
      "1" },
    { "ERROR_RUNNING_TASK.CATEGORY",
      "Threads" },
    { "ERROR_RUNNING_TASK.DOCUMENTED",
      "Yes" },
    { "UNEXPECTED_NAME",
      "الاسم \"{0}\" غير متوقع" },
    { "UNEXPECTED_NAME.MSGID",
      "WCS-67006" },
    { "UNEXPECTED_NAME.CAUSE",
      "The given name was not expected." },
    { "UNEXPECTED_NAME.ACTION",
      "Correct the name." },
    { "UNEXPECTED_NAME.TYPE",
      "ERROR" },
    { "UNEXPECTED_NAME.LOGLEVEL",
      "1" },
    { "UNEXPECTED_NAME.CATEGORY",
      "Configuration" },
    { "UNEXPECTED_NAME.DOCUMENTED",
      "Yes" },
    { "UNEXPECTED_UNIT",
      "الوحدة \"{0}\" غير متوقعة" },
    { "UNEXPECTED_UNIT.MSGID",
      "WCS-67007" },
    { "UNEXPECTED_UNIT.CAUSE",
      "The given unit was not expected." },
    { "UNEXPECTED_UNIT.ACTION",
      "Correct the unit." },
    { "UNEXPECTED_UNIT.TYPE",
      "ERROR" },
    { "UNEXPECTED_UNIT.LOGLEVEL",
      "1" },
    { "UNEXPECTED_UNIT.CATEGORY",
      "Configuration" },
    { "UNEXPECTED_UNIT.DOCUMENTED",
      "Yes" },
    { "ERROR_PARSING_ELEMENT",
      "حدث خطأ أثناء تحليل العنصر \"{0}\"" },
    { "ERROR_PARSING_ELEMENT.MSGID",
      "WCS-67008" },
    { "ERROR_PARSING_ELEMENT.CAUSE",
      "An error occured whilst parsing XML for concurrency service configuration." },
    { "ERROR_PARSING_ELEMENT.ACTION",
      "Correct the configuration XML data." },
    { "ERROR_PARSING_ELEMENT.TYPE",
      "WARNING" },
    { "ERROR_PARSING_ELEMENT.LOGLEVEL",
      "1" },
    { "ERROR_PARSING_ELEMENT.CATEGORY",
      "Configuration" },
    { "ERROR_PARSING_ELEMENT.DOCUMENTED",
      "Yes" },
    { "ERROR_PARSING_ATTRIBUTE",
      "حدث خطأ أثناء تحليل السمة العامة \"{0}\" بالقيمة \"{1}\"" },
    { "ERROR_PARSING_ATTRIBUTE.MSGID",
      "WCS-67009" },
    { "ERROR_PARSING_ATTRIBUTE.CAUSE",
      "An error occured whilst parsing the value of a global attribute." },
    { "ERROR_PARSING_ATTRIBUTE.ACTION",
      "Correct the attribute value." },
    { "ERROR_PARSING_ATTRIBUTE.TYPE",
      "WARNING" },
    { "ERROR_PARSING_ATTRIBUTE.LOGLEVEL",
      "1" },
    { "ERROR_PARSING_ATTRIBUTE.CATEGORY",
      "Configuration" },
    { "ERROR_PARSING_ATTRIBUTE.DOCUMENTED",
      "Yes" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE",
      "حدث خطأ أثناء تحليل السمة \"{0}\" بالقيمة \"{1}\" للخدمة \"{2}\"" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID",
      "WCS-67010" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE",
      "An error occured whilst parsing the value of an attribute for a particular service." },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION",
      "Correct the attribute value." },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE",
      "WARNING" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL",
      "1" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY",
      "Configuration" },
    { "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED",
      "Yes" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE",
      "حدث خطأ أثناء تحليل السمة \"{0}\" بالقيمة \"{1}\" للخدمة \"{2}\" / المورد \"{3}\"" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID",
      "WCS-67011" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE",
      "An error occured whilst parsing the value of an attribute for a particular resource." },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION",
      "Correct the attribute value." },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE",
      "WARNING" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL",
      "1" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY",
      "Configuration" },
    { "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED",
      "Yes" },
    { "MISSING_ATTRIBUTE",
      "السمة \"{0}\" مفقودة" },
    { "MISSING_ATTRIBUTE.MSGID",
      "WCS-67012" },
    { "MISSING_ATTRIBUTE.CAUSE",
      "A mandatory attribute is not defined." },
    { "MISSING_ATTRIBUTE.ACTION",
      "Add the missing attribute." },
    { "MISSING_ATTRIBUTE.TYPE",
      "ERROR" },
    { "MISSING_ATTRIBUTE.LOGLEVEL",
      "1" },
    { "MISSING_ATTRIBUTE.CATEGORY",
      "Configuration" },
    { "MISSING_ATTRIBUTE.DOCUMENTED",
      "Yes" },
    { "INVALID_TIME_PERIOD",
      "الفترة الزمنية \"{0}\" غير صالحة" },
    { "INVALID_TIME_PERIOD.MSGID",
      "WCS-67013" },
    { "INVALID_TIME_PERIOD.CAUSE",
      "The time period used is not recognised." },
    { "INVALID_TIME_PERIOD.ACTION",
      "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)." },
    { "INVALID_TIME_PERIOD.TYPE",
      "ERROR" },
    { "INVALID_TIME_PERIOD.LOGLEVEL",
      "1" },
    { "INVALID_TIME_PERIOD.CATEGORY",
      "Configuration" },
    { "INVALID_TIME_PERIOD.DOCUMENTED",
      "Yes" },
    { "STARTUP_FAILED",
      "فشل بدء تشغيل خدمة تزامن WebCenter" },
    { "STARTUP_FAILED.MSGID",
      "WCS-67014" },
    { "STARTUP_FAILED.CAUSE",
      "The concurrency service failed to start successfully." },
    { "STARTUP_FAILED.ACTION",
      "Contact Oracle Support Services." },
    { "STARTUP_FAILED.TYPE",
      "INCIDENT_ERROR" },
    { "STARTUP_FAILED.LOGLEVEL",
      "1" },
    { "STARTUP_FAILED.CATEGORY",
      "Threads" },
    { "STARTUP_FAILED.DOCUMENTED",
      "Yes" },
    { "SHUTDOWN_FAILED",
      "فشل إيقاف تشغيل خدمة تزامن WebCenter" },
    { "SHUTDOWN_FAILED.MSGID",
      "WCS-67015" },
    { "SHUTDOWN_FAILED.CAUSE",
      "The concurrency service failed to shutdown properly." },
    { "SHUTDOWN_FAILED.ACTION",
      "No action required." },
    { "SHUTDOWN_FAILED.TYPE",
      "WARNING" },
    { "SHUTDOWN_FAILED.LOGLEVEL",
      "1" },
    { "SHUTDOWN_FAILED.CATEGORY",
      "Threads" },
    { "SHUTDOWN_FAILED.DOCUMENTED",
      "Yes" },
    { "PROPERTY_NOT_DEFINED",
      "{0} غير معين" },
    { "PROPERTY_NOT_DEFINED.MSGID",
      "WCS-67016" },
    { "PROPERTY_NOT_DEFINED.CAUSE",
      "A required configuration property has not been set." },
    { "PROPERTY_NOT_DEFINED.ACTION",
      "Set the missing property." },
    { "PROPERTY_NOT_DEFINED.TYPE",
      "ERROR" },
    { "PROPERTY_NOT_DEFINED.LOGLEVEL",
      "1" },
    { "PROPERTY_NOT_DEFINED.CATEGORY",
      "Configuration" },
    { "PROPERTY_NOT_DEFINED.DOCUMENTED",
      "Yes" },
    { "PROPERTY_MUST_BE_POSITIVE",
      "{0} يجب أن تكون موجبة" },
    { "PROPERTY_MUST_BE_POSITIVE.MSGID",
      "WCS-67017" },
    { "PROPERTY_MUST_BE_POSITIVE.CAUSE",
      "A property is required to have a positive value." },
    { "PROPERTY_MUST_BE_POSITIVE.ACTION",
      "Give the property a positive value." },
    { "PROPERTY_MUST_BE_POSITIVE.TYPE",
      "ERROR" },
    { "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL",
      "1" },
    { "PROPERTY_MUST_BE_POSITIVE.CATEGORY",
      "Configuration" },
    { "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED",
      "Yes" },
    { "CONFIG_NOT_AVAILABLE",
      "تكوين ADF غير متاح" },
    { "CONFIG_NOT_AVAILABLE.MSGID",
      "WCS-67018" },
    { "CONFIG_NOT_AVAILABLE.CAUSE",
      "ADF configuration for the concurrency service was not available" },
    { "CONFIG_NOT_AVAILABLE.ACTION",
      "Contact Oracle Support Services." },
    { "CONFIG_NOT_AVAILABLE.TYPE",
      "INCIDENT_ERROR" },
    { "CONFIG_NOT_AVAILABLE.LOGLEVEL",
      "1" },
    { "CONFIG_NOT_AVAILABLE.CATEGORY",
      "Configuration" },
    { "CONFIG_NOT_AVAILABLE.DOCUMENTED",
      "Yes" },
    { "ADF_CONTEXT_ALREADY_GOT",
      "تم إحضار ADFContext بالفعل لسلسلة عمليات عنصر الاستدعاء" },
    { "ADF_CONTEXT_ALREADY_GOT.MSGID",
      "WCS-67019" },
    { "ADF_CONTEXT_ALREADY_GOT.CAUSE",
      "The ADFThreadContext.get() has already been called" },
    { "ADF_CONTEXT_ALREADY_GOT.ACTION",
      "Make sure that the get() method is only called once" },
    { "ADF_CONTEXT_ALREADY_GOT.TYPE",
      "ERROR" },
    { "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL",
      "1" },
    { "ADF_CONTEXT_ALREADY_GOT.CATEGORY",
      "Threads" },
    { "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED",
      "Yes" },
    { "NO_ADF_CONTEXT",
      "لا يوجد ADFContext لسلسلة عمليات عنصر الاستدعاء" },
    { "NO_ADF_CONTEXT.MSGID",
      "WCS-67020" },
    { "NO_ADF_CONTEXT.CAUSE",
      "An ADFContext is not available from the caller thread" },
    { "NO_ADF_CONTEXT.ACTION",
      "Make sure an ADFContext is set for the caller thread" },
    { "NO_ADF_CONTEXT.TYPE",
      "ERROR" },
    { "NO_ADF_CONTEXT.LOGLEVEL",
      "1" },
    { "NO_ADF_CONTEXT.CATEGORY",
      "Threads" },
    { "NO_ADF_CONTEXT.DOCUMENTED",
      "Yes" },
    { "ADF_CONTEXT_IS_NULL",
      "ADFContext الخاص بسلسلة عمليات العامل خالٍ" },
    { "ADF_CONTEXT_IS_NULL.MSGID",
      "WCS-67021" },
    { "ADF_CONTEXT_IS_NULL.CAUSE",
      "The ADFContext is not available for the worker thread" },
    { "ADF_CONTEXT_IS_NULL.ACTION",
      "Make sure that ADFContext.get() has been called" },
    { "ADF_CONTEXT_IS_NULL.TYPE",
      "ERROR" },
    { "ADF_CONTEXT_IS_NULL.LOGLEVEL",
      "1" },
    { "ADF_CONTEXT_IS_NULL.CATEGORY",
      "Threads" },
    { "ADF_CONTEXT_IS_NULL.DOCUMENTED",
      "Yes" },
    { "ADF_CONTEXT_NOT_SET",
      "لم يتم تعيين ADFContext لسلسلة عمليات العامل" },
    { "ADF_CONTEXT_NOT_SET.MSGID",
      "WCS-67022" },
    { "ADF_CONTEXT_NOT_SET.CAUSE",
      "ADFContext.remove() was called before ADFContext.get() was called" },
    { "ADF_CONTEXT_NOT_SET.ACTION",
      "Make sure get() is called before remove()" },
    { "ADF_CONTEXT_NOT_SET.TYPE",
      "ERROR" },
    { "ADF_CONTEXT_NOT_SET.LOGLEVEL",
      "1" },
    { "ADF_CONTEXT_NOT_SET.CATEGORY",
      "Threads" },
    { "ADF_CONTEXT_NOT_SET.DOCUMENTED",
      "Yes" },
    { "ERROR_ACTIVATING_CONTEXT",
      "اكتشف {0} حدوث استثناء أثناء تنشيط سياق سلسلة عمليات عامل." },
    { "ERROR_ACTIVATING_CONTEXT.MSGID",
      "WCS-67023" },
    { "ERROR_ACTIVATING_CONTEXT.CAUSE",
      "Some context could not be activated on a worker thread." },
    { "ERROR_ACTIVATING_CONTEXT.ACTION",
      "Contact Oracle Support Services." },
    { "ERROR_ACTIVATING_CONTEXT.TYPE",
      "INCIDENT_ERROR" },
    { "ERROR_ACTIVATING_CONTEXT.LOGLEVEL",
      "1" },
    { "ERROR_ACTIVATING_CONTEXT.CATEGORY",
      "Threads" },
    { "ERROR_ACTIVATING_CONTEXT.DOCUMENTED",
      "Yes" },
    { "ERROR_DEACTIVATING_CONTEXT",
      "اكتشف {0} حدوث استثناء أثناء إلغاء تنشيط سياق سلسلة عمليات عامل." },
    { "ERROR_DEACTIVATING_CONTEXT.MSGID",
      "WCS-67024" },
    { "ERROR_DEACTIVATING_CONTEXT.CAUSE",
      "Some context could not be deactivated on a worker thread." },
    { "ERROR_DEACTIVATING_CONTEXT.ACTION",
      "Contact Oracle Support Services." },
    { "ERROR_DEACTIVATING_CONTEXT.TYPE",
      "INCIDENT_ERROR" },
    { "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL",
      "1" },
    { "ERROR_DEACTIVATING_CONTEXT.CATEGORY",
      "Threads" },
    { "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED",
      "Yes" }
  };

  /* Key read by Oracle Diagnostic Logging to treat this bundle as carrying
   * message id suffixes. */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
    "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";

  /*
   * Name keys for messages and their component attributes.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT = "ERROR_GETTING_THREAD_CONTEXT";
  /**
   * Each companion constant's value is the base key, a dot, and the suffix, matching the first
   * column of contents exactly. For example, ERROR_GETTING_THREAD_CONTEXT_MSGID is
   * "ERROR_GETTING_THREAD_CONTEXT.MSGID", and getString on it yields "WCS-67001". A constant and
   * its array row must be renamed together, because a key that exists only as a constant makes
   * ResourceBundle.getString throw MissingResourceException.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID =
    "ERROR_GETTING_THREAD_CONTEXT.MSGID";
  /**
   * CAUSE and ACTION values are plain English sentences with no placeholders, so they can be shown
   * as stored without supplying arguments.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE =
    "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION =
    "ERROR_GETTING_THREAD_CONTEXT.ACTION";
  /**
   * Across the 24 messages TYPE takes three values. INCIDENT_ERROR covers the five thread-context
   * and task messages, STARTUP_FAILED, CONFIG_NOT_AVAILABLE and the two activation messages.
   * WARNING covers the four parsing messages and SHUTDOWN_FAILED. ERROR covers all the rest.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE =
    "ERROR_GETTING_THREAD_CONTEXT.TYPE";
  /**
   * Every LOGLEVEL row in contents holds the string "1", so this value sets no message above
   * another. Because it is stored as text, a caller needing a number has to parse it.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL =
    "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
  /**
   * Only two CATEGORY values occur. Threads covers context propagation, task runs, startup,
   * shutdown and the ADFContext messages. Configuration covers name, unit, parsing, attribute,
   * time-period and property messages, plus CONFIG_NOT_AVAILABLE.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY =
    "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
  /**
   * Every DOCUMENTED row in contents holds "Yes"; a new message added without this row would
   * simply have no such key.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED =
    "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * Unlike the surrounding thread-context messages, this text has only {0} and no {1}, so a single
   * argument fills it. Its MSGID is WCS-67002.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT = "ERROR_GETTING_CALLER_SUBJECT";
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
   * Takes {0} and {1} like ERROR_GETTING_THREAD_CONTEXT. Going by the CAUSE texts, the three
   * messages WCS-67001, WCS-67003 and WCS-67004 name the three stages of context handling:
   * obtaining it from the calling thread, setting it on a worker thread, and removing it from the
   * worker.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT = "ERROR_SETTING_THREAD_CONTEXT";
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
   * Its CAUSE text reports a failure while removing context, the last of the three stages
   * described at ERROR_SETTING_THREAD_CONTEXT; it also takes {0} and {1}.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT = "ERROR_REMOVING_THREAD_CONTEXT";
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
   * The text puts a colon before {1}, so the second argument is printed after it, and {0} appears
   * earlier in the sentence. MSGID is WCS-67005.
   */
  public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";
  /**
   * Message ids run from WCS-67001 to WCS-67024 in the same order as the messages in contents, so
   * this fifth message holds WCS-67005.
   */
  public static final String ERROR_RUNNING_TASK_MSGID = "ERROR_RUNNING_TASK.MSGID";
  public static final String ERROR_RUNNING_TASK_CAUSE = "ERROR_RUNNING_TASK.CAUSE";
  public static final String ERROR_RUNNING_TASK_ACTION = "ERROR_RUNNING_TASK.ACTION";
  public static final String ERROR_RUNNING_TASK_TYPE = "ERROR_RUNNING_TASK.TYPE";
  public static final String ERROR_RUNNING_TASK_LOGLEVEL = "ERROR_RUNNING_TASK.LOGLEVEL";
  public static final String ERROR_RUNNING_TASK_CATEGORY = "ERROR_RUNNING_TASK.CATEGORY";
  public static final String ERROR_RUNNING_TASK_DOCUMENTED = "ERROR_RUNNING_TASK.DOCUMENTED";
  /**
   * First of the Configuration messages. It takes one argument, wrapped in escaped double quotes
   * inside the text, so the supplied name is printed between quote marks.
   */
  public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";
  public static final String UNEXPECTED_NAME_MSGID = "UNEXPECTED_NAME.MSGID";
  public static final String UNEXPECTED_NAME_CAUSE = "UNEXPECTED_NAME.CAUSE";
  public static final String UNEXPECTED_NAME_ACTION = "UNEXPECTED_NAME.ACTION";
  /**
   * TYPE is ERROR here rather than INCIDENT_ERROR, and the ACTION row asks for a corrected name
   * instead of a support contact.
   */
  public static final String UNEXPECTED_NAME_TYPE = "UNEXPECTED_NAME.TYPE";
  public static final String UNEXPECTED_NAME_LOGLEVEL = "UNEXPECTED_NAME.LOGLEVEL";
  public static final String UNEXPECTED_NAME_CATEGORY = "UNEXPECTED_NAME.CATEGORY";
  public static final String UNEXPECTED_NAME_DOCUMENTED = "UNEXPECTED_NAME.DOCUMENTED";
  /**
   * Same shape as UNEXPECTED_NAME: one quoted argument, TYPE ERROR, category Configuration, MSGID
   * WCS-67007.
   */
  public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";
  public static final String UNEXPECTED_UNIT_MSGID = "UNEXPECTED_UNIT.MSGID";
  public static final String UNEXPECTED_UNIT_CAUSE = "UNEXPECTED_UNIT.CAUSE";
  public static final String UNEXPECTED_UNIT_ACTION = "UNEXPECTED_UNIT.ACTION";
  public static final String UNEXPECTED_UNIT_TYPE = "UNEXPECTED_UNIT.TYPE";
  public static final String UNEXPECTED_UNIT_LOGLEVEL = "UNEXPECTED_UNIT.LOGLEVEL";
  public static final String UNEXPECTED_UNIT_CATEGORY = "UNEXPECTED_UNIT.CATEGORY";
  public static final String UNEXPECTED_UNIT_DOCUMENTED = "UNEXPECTED_UNIT.DOCUMENTED";
  /**
   * One quoted argument. Its CAUSE ties it to XML configuration parsing, and its TYPE is WARNING,
   * the first of four consecutive WARNING messages.
   */
  public static final String ERROR_PARSING_ELEMENT = "ERROR_PARSING_ELEMENT";
  public static final String ERROR_PARSING_ELEMENT_MSGID = "ERROR_PARSING_ELEMENT.MSGID";
  public static final String ERROR_PARSING_ELEMENT_CAUSE = "ERROR_PARSING_ELEMENT.CAUSE";
  public static final String ERROR_PARSING_ELEMENT_ACTION = "ERROR_PARSING_ELEMENT.ACTION";
  public static final String ERROR_PARSING_ELEMENT_TYPE = "ERROR_PARSING_ELEMENT.TYPE";
  public static final String ERROR_PARSING_ELEMENT_LOGLEVEL = "ERROR_PARSING_ELEMENT.LOGLEVEL";
  public static final String ERROR_PARSING_ELEMENT_CATEGORY = "ERROR_PARSING_ELEMENT.CATEGORY";
  public static final String ERROR_PARSING_ELEMENT_DOCUMENTED = "ERROR_PARSING_ELEMENT.DOCUMENTED";
  /**
   * Two arguments, {0} and {1}, each quoted in the text. The next two messages extend this pattern
   * with {2}, and then {2} and {3}, for narrower scopes.
   */
  public static final String ERROR_PARSING_ATTRIBUTE = "ERROR_PARSING_ATTRIBUTE";
  public static final String ERROR_PARSING_ATTRIBUTE_MSGID = "ERROR_PARSING_ATTRIBUTE.MSGID";
  public static final String ERROR_PARSING_ATTRIBUTE_CAUSE = "ERROR_PARSING_ATTRIBUTE.CAUSE";
  public static final String ERROR_PARSING_ATTRIBUTE_ACTION = "ERROR_PARSING_ATTRIBUTE.ACTION";
  public static final String ERROR_PARSING_ATTRIBUTE_TYPE = "ERROR_PARSING_ATTRIBUTE.TYPE";
  public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL =
    "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";
  public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY =
    "ERROR_PARSING_ATTRIBUTE.CATEGORY";
  public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED =
    "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";
  /**
   * Three arguments, filled in order. For example, arguments ("a", "b", "c") place "a" at {0}, "b"
   * at {1} and "c" at {2} in the text, which keeps the positional order of ERROR_PARSING_ATTRIBUTE
   * and appends one more value.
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
   * Four arguments, {0} to {3}, the most of any message in contents. Arguments ("a", "b", "c",
   * "d") fill the positions in that order, so a caller dropping the last one would leave {3}
   * without a value.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";
  /**
   * WARNING, the same as the other three parsing messages, while its ACTION matches the two
   * attribute messages before it.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";
  /**
   * One quoted argument. Its CAUSE speaks of a mandatory attribute, and its TYPE is ERROR, not
   * WARNING like the parsing messages just above.
   */
  public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";
  public static final String MISSING_ATTRIBUTE_MSGID = "MISSING_ATTRIBUTE.MSGID";
  public static final String MISSING_ATTRIBUTE_CAUSE = "MISSING_ATTRIBUTE.CAUSE";
  public static final String MISSING_ATTRIBUTE_ACTION = "MISSING_ATTRIBUTE.ACTION";
  public static final String MISSING_ATTRIBUTE_TYPE = "MISSING_ATTRIBUTE.TYPE";
  public static final String MISSING_ATTRIBUTE_LOGLEVEL = "MISSING_ATTRIBUTE.LOGLEVEL";
  public static final String MISSING_ATTRIBUTE_CATEGORY = "MISSING_ATTRIBUTE.CATEGORY";
  public static final String MISSING_ATTRIBUTE_DOCUMENTED = "MISSING_ATTRIBUTE.DOCUMENTED";
  /**
   * One quoted argument. The ACTION row gives the accepted shape: an integer followed by h, m, s
   * or ms. Going by that text, "30s" and "250ms" fit, while "1.5h" does not, because it is not an
   * integer.
   */
  public static final String INVALID_TIME_PERIOD = "INVALID_TIME_PERIOD";
  public static final String INVALID_TIME_PERIOD_MSGID = "INVALID_TIME_PERIOD.MSGID";
  public static final String INVALID_TIME_PERIOD_CAUSE = "INVALID_TIME_PERIOD.CAUSE";
  /**
   * This is the only ACTION row that spells out a value format; the other ACTION rows name a fix
   * or a support contact.
   */
  public static final String INVALID_TIME_PERIOD_ACTION = "INVALID_TIME_PERIOD.ACTION";
  public static final String INVALID_TIME_PERIOD_TYPE = "INVALID_TIME_PERIOD.TYPE";
  public static final String INVALID_TIME_PERIOD_LOGLEVEL = "INVALID_TIME_PERIOD.LOGLEVEL";
  public static final String INVALID_TIME_PERIOD_CATEGORY = "INVALID_TIME_PERIOD.CATEGORY";
  public static final String INVALID_TIME_PERIOD_DOCUMENTED = "INVALID_TIME_PERIOD.DOCUMENTED";
  /**
   * Has no placeholders, so the text can be printed without arguments. It is INCIDENT_ERROR in the
   * Threads category, with MSGID WCS-67014.
   */
  public static final String STARTUP_FAILED = "STARTUP_FAILED";
  public static final String STARTUP_FAILED_MSGID = "STARTUP_FAILED.MSGID";
  public static final String STARTUP_FAILED_CAUSE = "STARTUP_FAILED.CAUSE";
  public static final String STARTUP_FAILED_ACTION = "STARTUP_FAILED.ACTION";
  public static final String STARTUP_FAILED_TYPE = "STARTUP_FAILED.TYPE";
  public static final String STARTUP_FAILED_LOGLEVEL = "STARTUP_FAILED.LOGLEVEL";
  public static final String STARTUP_FAILED_CATEGORY = "STARTUP_FAILED.CATEGORY";
  public static final String STARTUP_FAILED_DOCUMENTED = "STARTUP_FAILED.DOCUMENTED";
  /**
   * Also has no placeholders. It is the only message whose ACTION reads "No action required.", and
   * it is a WARNING in Threads, not an incident.
   */
  public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";
  public static final String SHUTDOWN_FAILED_MSGID = "SHUTDOWN_FAILED.MSGID";
  public static final String SHUTDOWN_FAILED_CAUSE = "SHUTDOWN_FAILED.CAUSE";
  public static final String SHUTDOWN_FAILED_ACTION = "SHUTDOWN_FAILED.ACTION";
  public static final String SHUTDOWN_FAILED_TYPE = "SHUTDOWN_FAILED.TYPE";
  public static final String SHUTDOWN_FAILED_LOGLEVEL = "SHUTDOWN_FAILED.LOGLEVEL";
  public static final String SHUTDOWN_FAILED_CATEGORY = "SHUTDOWN_FAILED.CATEGORY";
  public static final String SHUTDOWN_FAILED_DOCUMENTED = "SHUTDOWN_FAILED.DOCUMENTED";
  /**
   * One argument, placed at the start of the text before the translated words, so the supplied
   * value leads the printed sentence.
   */
  public static final String PROPERTY_NOT_DEFINED = "PROPERTY_NOT_DEFINED";
  public static final String PROPERTY_NOT_DEFINED_MSGID = "PROPERTY_NOT_DEFINED.MSGID";
  public static final String PROPERTY_NOT_DEFINED_CAUSE = "PROPERTY_NOT_DEFINED.CAUSE";
  public static final String PROPERTY_NOT_DEFINED_ACTION = "PROPERTY_NOT_DEFINED.ACTION";
  public static final String PROPERTY_NOT_DEFINED_TYPE = "PROPERTY_NOT_DEFINED.TYPE";
  public static final String PROPERTY_NOT_DEFINED_LOGLEVEL =
    "PROPERTY_NOT_DEFINED.LOGLEVEL";
  public static final String PROPERTY_NOT_DEFINED_CATEGORY =
    "PROPERTY_NOT_DEFINED.CATEGORY";
  public static final String PROPERTY_NOT_DEFINED_DOCUMENTED =
    "PROPERTY_NOT_DEFINED.DOCUMENTED";
  /**
   * One argument, again at the start of the text. The CAUSE and ACTION rows ask for a positive
   * value; MSGID is WCS-67017.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE = "PROPERTY_MUST_BE_POSITIVE";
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
   * No placeholders. It is the only Configuration message typed INCIDENT_ERROR; its ACTION matches
   * the thread-failure messages rather than asking for a corrected value.
   */
  public static final String CONFIG_NOT_AVAILABLE = "CONFIG_NOT_AVAILABLE";
  public static final String CONFIG_NOT_AVAILABLE_MSGID = "CONFIG_NOT_AVAILABLE.MSGID";
  public static final String CONFIG_NOT_AVAILABLE_CAUSE = "CONFIG_NOT_AVAILABLE.CAUSE";
  public static final String CONFIG_NOT_AVAILABLE_ACTION = "CONFIG_NOT_AVAILABLE.ACTION";
  public static final String CONFIG_NOT_AVAILABLE_TYPE = "CONFIG_NOT_AVAILABLE.TYPE";
  public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL = "CONFIG_NOT_AVAILABLE.LOGLEVEL";
  public static final String CONFIG_NOT_AVAILABLE_CATEGORY =
    "CONFIG_NOT_AVAILABLE.CATEGORY";
  public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED =
    "CONFIG_NOT_AVAILABLE.DOCUMENTED";
  /**
   * First of four argument-free Threads messages about ADFContext. Per their CAUSE and ACTION
   * rows, get() is to be called once for the caller, and remove() only after get(). This one
   * reports a second get().
   */
  public static final String ADF_CONTEXT_ALREADY_GOT = "ADF_CONTEXT_ALREADY_GOT";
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
   * No placeholders. According to its rows, it applies when the caller thread has no ADFContext to
   * take; its ACTION asks that one be set on that thread first.
   */
  public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";
  public static final String NO_ADF_CONTEXT_MSGID = "NO_ADF_CONTEXT.MSGID";
  public static final String NO_ADF_CONTEXT_CAUSE = "NO_ADF_CONTEXT.CAUSE";
  public static final String NO_ADF_CONTEXT_ACTION = "NO_ADF_CONTEXT.ACTION";
  public static final String NO_ADF_CONTEXT_TYPE = "NO_ADF_CONTEXT.TYPE";
  public static final String NO_ADF_CONTEXT_LOGLEVEL = "NO_ADF_CONTEXT.LOGLEVEL";
  public static final String NO_ADF_CONTEXT_CATEGORY = "NO_ADF_CONTEXT.CATEGORY";
  public static final String NO_ADF_CONTEXT_DOCUMENTED = "NO_ADF_CONTEXT.DOCUMENTED";
  /**
   * No placeholders. This is the worker-side counterpart of NO_ADF_CONTEXT, and its ACTION points
   * back to calling get() first.
   */
  public static final String ADF_CONTEXT_IS_NULL = "ADF_CONTEXT_IS_NULL";
  public static final String ADF_CONTEXT_IS_NULL_MSGID = "ADF_CONTEXT_IS_NULL.MSGID";
  public static final String ADF_CONTEXT_IS_NULL_CAUSE = "ADF_CONTEXT_IS_NULL.CAUSE";
  public static final String ADF_CONTEXT_IS_NULL_ACTION = "ADF_CONTEXT_IS_NULL.ACTION";
  public static final String ADF_CONTEXT_IS_NULL_TYPE = "ADF_CONTEXT_IS_NULL.TYPE";
  public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL = "ADF_CONTEXT_IS_NULL.LOGLEVEL";
  public static final String ADF_CONTEXT_IS_NULL_CATEGORY = "ADF_CONTEXT_IS_NULL.CATEGORY";
  public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED =
    "ADF_CONTEXT_IS_NULL.DOCUMENTED";
  /**
   * No placeholders. Its CAUSE names the order violation of remove() before get(), the reverse of
   * the sequence described at ADF_CONTEXT_ALREADY_GOT.
   */
  public static final String ADF_CONTEXT_NOT_SET = "ADF_CONTEXT_NOT_SET";
  public static final String ADF_CONTEXT_NOT_SET_MSGID = "ADF_CONTEXT_NOT_SET.MSGID";
  public static final String ADF_CONTEXT_NOT_SET_CAUSE = "ADF_CONTEXT_NOT_SET.CAUSE";
  public static final String ADF_CONTEXT_NOT_SET_ACTION = "ADF_CONTEXT_NOT_SET.ACTION";
  public static final String ADF_CONTEXT_NOT_SET_TYPE = "ADF_CONTEXT_NOT_SET.TYPE";
  public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL = "ADF_CONTEXT_NOT_SET.LOGLEVEL";
  public static final String ADF_CONTEXT_NOT_SET_CATEGORY = "ADF_CONTEXT_NOT_SET.CATEGORY";
  public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED =
    "ADF_CONTEXT_NOT_SET.DOCUMENTED";
  /**
   * One argument, {0}, at the start of the text. INCIDENT_ERROR in Threads with MSGID WCS-67023;
   * it pairs with ERROR_DEACTIVATING_CONTEXT.
   */
  public static final String ERROR_ACTIVATING_CONTEXT = "ERROR_ACTIVATING_CONTEXT";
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
   * Last message, holding the highest id, WCS-67024, and taking one argument. A message added
   * after it needs all eight rows in contents plus matching constants to stay consistent with the
   * others.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT = "ERROR_DEACTIVATING_CONTEXT";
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
   * Closes the key set: 193 constants, one for each row of contents, including the
   * diagnostic-logging flag key.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED =
    "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
}
