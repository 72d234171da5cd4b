package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * Korean-locale bundle for the concurrency service messages. ResourceBundle picks it by the "_ko"
 * suffix for Korean locales. Any key not found here is looked up in the parent bundle of the same
 * base name, so a key dropped from this file falls back rather than failing. Each message key
 * comes with sub-keys formed by appending ".MSGID", ".CAUSE", ".ACTION", ".TYPE", ".LOGLEVEL",
 * ".CATEGORY" and ".DOCUMENTED". The public constants further down spell out these same key
 * strings, so a key renamed in one place has to be renamed in the other or lookups by constant
 * stop finding the entry.
 */
public class ConcurrentResourceBundle_ko extends ListResourceBundle
{
  /**
   * Returns an array of arrays containing the localizable message string
   * catalog.
   * @return an array of messages in the catalog
   */
  public Object[][] getContents ()
  {
    // Returns the shared static array itself, not a copy, so every caller sees the same rows.
    // ListResourceBundle reads it once when it builds its lookup table, so changes made to the
    // array after the first lookup are not picked up by that bundle instance.
    return contents;
  }

  /**
   * Each row is a {key, value} pair, and ListResourceBundle loads the rows into its lookup table.
   * A null key or value makes that load throw a NullPointerException. If a key appears twice, the
   * later row replaces the earlier one. The primary message texts are java.text.MessageFormat
   * patterns whose {n} placeholders take arguments by position. ERROR_PARSING_ATTRIBUTE_RESOURCE
   * uses {0} through {3}, so it expects four arguments, while ERROR_RUNNING_TASK uses {0} and {1}.
   * A translation may reorder placeholders but must keep the same indices. A single quote in a
   * pattern starts quoted text in MessageFormat, so literal quotes are written as \" here. Only
   * the primary texts are translated; the CAUSE and ACTION values stay in English. The MSGID,
   * TYPE, LOGLEVEL, CATEGORY and DOCUMENTED values are plain strings, not patterns, and are the
   * same across the message keys in each group. For example, every LOGLEVEL here is "1" and every
   * DOCUMENTED is "Yes".
   */
  static Object[][] contents =
  {
    {
      "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle",
      "true"
    },
    {
      "ERROR_GETTING_THREAD_CONTEXT",
      "{1} 호출자 스레드 컨텍스트를 가져오는 중 {0}에서 예외사항이 발생했습니다."
    },
    {
      "ERROR_GETTING_THREAD_CONTEXT.MSGID",
      "WCS-67001"
    },
    {
      "ERROR_GETTING_THREAD_CONTEXT.CAUSE",
      "Some context could not be obtained from a calling thread for propgation to a worker thread."
    },
    {
      "ERROR_GETTING_THREAD_CONTEXT.ACTION",
      "Contact Oracle Support Services."
    },
    {
      "ERROR_GETTING_THREAD_CONTEXT.TYPE",
      "INCIDENT_ERROR"
    },
    {
      "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL",
      "1"
    },
    {
      "ERROR_GETTING_THREAD_CONTEXT.CATEGORY",
      "Threads"
    },
    {
      "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED",
      "Yes"
    },
    {
      "ERROR_GETTING_CALLER_SUBJECT",
      "호출자 스레드 컨텍스트에서 현재 주체를 가져오는 중 {0}에서 예외사항이 발생했습니다."
    },
    {
      "ERROR_GETTING_CALLER_SUBJECT.MSGID",
      "WCS-67002"
    },
    {
      "ERROR_GETTING_CALLER_SUBJECT.CAUSE",
      "The current subject could not be obtained from a calling thread."
    },
    {
      "ERROR_GETTING_CALLER_SUBJECT.ACTION",
      "Contact Oracle Support Services."
    },
    {
      "ERROR_GETTING_CALLER_SUBJECT.TYPE",
      "INCIDENT_ERROR"
    },
    {
      "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL",
      "1"
    },
    {
      "ERROR_GETTING_CALLER_SUBJECT.CATEGORY",
      "Threads"
    },
    {
      "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED",
      "Yes"
    },
    {
      "ERROR_SETTING_THREAD_CONTEXT",
      "{1} 작업자 스레드 컨텍스트를 설정하는 중 {0}에서 예외사항이 발생했습니다."
    },
    {
      "ERROR_SETTING_THREAD_CONTEXT.MSGID",
      "WCS-67003"
    },
    {
      "ERROR_SETTING_THREAD_CONTEXT.CAUSE",
      "Some context could not be set on a worker thread."
    },
    {
      "ERROR_SETTING_THREAD_CONTEXT.ACTION",
      "Contact Oracle Support Services."
    },
    {
      "ERROR_SETTING_THREAD_CONTEXT.TYPE",
      "INCIDENT_ERROR"
    },
    {
      "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL",
      "1"
    },
    {
      "ERROR_SETTING_THREAD_CONTEXT.CATEGORY",
      "Threads"
    },
    {
      "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED",
      "Yes"
    },
    {
      "ERROR_REMOVING_THREAD_CONTEXT",
      "{1} 작업자 스레드 컨텍스트를 제거하는 중 {0}에서 예외사항이 발생했습니다."
    },
    {
      "ERROR_REMOVING_THREAD_CONTEXT.MSGID",
      "WCS-67004"
    },
    {
      "ERROR_REMOVING_THREAD_CONTEXT.CAUSE",
      "An error occured whilst removing context from a worker thread."
    },
    {
      "ERROR_REMOVING_THREAD_CONTEXT.ACTION",
      "Contact Oracle Support Services."
    },
    {
      "ERROR_REMOVING_THREAD_CONTEXT.TYPE",
      "INCIDENT_ERROR"
    },
    {
      "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL",
      "1"
    },
    {
      "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY",
      "Threads"
    },
    {
      "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED",
      "Yes"
    },
    {
      "ERROR_RUNNING_TASK",
      "작업 실행 중 {0}에서 예외사항 발생: {1}."
    },
    {
      "ERROR_RUNNING_TASK.MSGID",
      "WCS-67005"
    },
    {
      "ERROR_RUNNING_TASK.CAUSE",
      "An error occured whilst running a task using the concurrency service."
    },
    {
      "ERROR_RUNNING_TASK.ACTION",
      "Contact Oracle Support Services."
    },
    {
      "ERROR_RUNNING_TASK.TYPE",
      "INCIDENT_ERROR"
    },
    {
      "ERROR_RUNNING_TASK.LOGLEVEL",
      "1"
    },
    {
      "ERROR_RUNNING_TASK.CATEGORY",
      "Threads"
    },
    {
      "ERROR_RUNNING_TASK.DOCUMENTED",
      "Yes"
    },
    {
      "UNEXPECTED_NAME",
      "예상치 않은 이름 \"{0}\""
    },
    {
      "UNEXPECTED_NAME.MSGID",
      "WCS-67006"
    },
    {
      "UNEXPECTED_NAME.CAUSE",
      "The given name was not expected."
    },
    {
      "UNEXPECTED_NAME.ACTION",
      "Correct the name."
    },
    {
      "UNEXPECTED_NAME.TYPE",
      "ERROR"
    },
    {
      "UNEXPECTED_NAME.LOGLEVEL",
      "1"
    },
    {
      "UNEXPECTED_NAME.CATEGORY",
      "Configuration"
    },
    {
      "UNEXPECTED_NAME.DOCUMENTED",
      "Yes"
    },
    {
      "UNEXPECTED_UNIT",
      "예상치 않은 단위 \"{0}\""
    },
    {
      "UNEXPECTED_UNIT.MSGID",
      "WCS-67007"
    },
    {
      "UNEXPECTED_UNIT.CAUSE",
      "The given unit was not expected."
    },
    {
      "UNEXPECTED_UNIT.ACTION",
      "Correct the unit."
    },
    {
      "UNEXPECTED_UNIT.TYPE",
      "ERROR"
    },
    {
      "UNEXPECTED_UNIT.LOGLEVEL",
      "1"
    },
    {
      "UNEXPECTED_UNIT.CATEGORY",
      "Configuration"
    },
    {
      "UNEXPECTED_UNIT.DOCUMENTED",
      "Yes"
    },
    {
      "ERROR_PARSING_ELEMENT",
      "\"{0}\" 요소 구문분석 중 오류 발생"
    },
    {
      "ERROR_PARSING_ELEMENT.MSGID",
      "WCS-67008"
    },
    {
      "ERROR_PARSING_ELEMENT.CAUSE",
      "An error occured whilst parsing XML for concurrency service configuration."
    },
    {
      "ERROR_PARSING_ELEMENT.ACTION",
      "Correct the configuration XML data."
    },
    {
      "ERROR_PARSING_ELEMENT.TYPE",
      "WARNING"
    },
    {
      "ERROR_PARSING_ELEMENT.LOGLEVEL",
      "1"
    },
    {
      "ERROR_PARSING_ELEMENT.CATEGORY",
      "Configuration"
    },
    {
      "ERROR_PARSING_ELEMENT.DOCUMENTED",
      "Yes"
    },
    {
      "ERROR_PARSING_ATTRIBUTE",
      "\"{1}\" 값을 가진 전역 속성 \"{0}\"을(를) 구문분석하는 중 오류 발생"
    },
    {
      "ERROR_PARSING_ATTRIBUTE.MSGID",
      "WCS-67009"
    },
    {
      "ERROR_PARSING_ATTRIBUTE.CAUSE",
      "An error occured whilst parsing the value of a global attribute."
    },
    {
      "ERROR_PARSING_ATTRIBUTE.ACTION",
      "Correct the attribute value."
    },
    {
      "ERROR_PARSING_ATTRIBUTE.TYPE",
      "WARNING"
    },
    {
      "ERROR_PARSING_ATTRIBUTE.LOGLEVEL",
      "1"
    },
    {
      "ERROR_PARSING_ATTRIBUTE.CATEGORY",
      "Configuration"
    },
    {
      "ERROR_PARSING_ATTRIBUTE.DOCUMENTED",
      "Yes"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_SERVICE",
      "\"{2}\" 서비스에 대해 \"{1}\" 값을 가진 \"{0}\" 속성을 구문분석하는 중 오류 발생"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID",
      "WCS-67010"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE",
      "An error occured whilst parsing the value of an attribute for a particular service."
    },
    {
      "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION",
      "Correct the attribute value."
    },
    {
      "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE",
      "WARNING"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL",
      "1"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY",
      "Configuration"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED",
      "Yes"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_RESOURCE",
      "\"{2}\" 서비스/\"{3}\" 리소스에 대해 \"{1}\" 값을 가진 \"{0}\" 속성을 구문분석하는 중 오류 발생"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID",
      "WCS-67011"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE",
      "An error occured whilst parsing the value of an attribute for a particular resource."
    },
    {
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION",
      "Correct the attribute value."
    },
    {
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE",
      "WARNING"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL",
      "1"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY",
      "Configuration"
    },
    {
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED",
      "Yes"
    },
    {
      "MISSING_ATTRIBUTE",
      "누락된 속성 \"{0}\""
    },
    {
      "MISSING_ATTRIBUTE.MSGID",
      "WCS-67012"
    },
    {
      "MISSING_ATTRIBUTE.CAUSE",
      "A mandatory attribute is not defined."
    },
    {
      "MISSING_ATTRIBUTE.ACTION",
      "Add the missing attribute."
    },
    {
      "MISSING_ATTRIBUTE.TYPE",
      "ERROR"
    },
    {
      "MISSING_ATTRIBUTE.LOGLEVEL",
      "1"
    },
    {
      "MISSING_ATTRIBUTE.CATEGORY",
      "Configuration"
    },
    {
      "MISSING_ATTRIBUTE.DOCUMENTED",
      "Yes"
    },
    {
      "INVALID_TIME_PERIOD",
      "부적합한 기간 \"{0}\""
    },
    {
      "INVALID_TIME_PERIOD.MSGID",
      "WCS-67013"
    },
    {
      "INVALID_TIME_PERIOD.CAUSE",
      "The time period used is not recognised."
    },
    {
      "INVALID_TIME_PERIOD.ACTION",
      "Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."
    },
    {
      "INVALID_TIME_PERIOD.TYPE",
      "ERROR"
    },
    {
      "INVALID_TIME_PERIOD.LOGLEVEL",
      "1"
    },
    {
      "INVALID_TIME_PERIOD.CATEGORY",
      "Configuration"
    },
    {
      "INVALID_TIME_PERIOD.DOCUMENTED",
      "Yes"
    },
    {
      "STARTUP_FAILED",
      "WebCenter 동시성 서비스 시작 실패"
    },
    {
      "STARTUP_FAILED.MSGID",
      "WCS-67014"
    },
    {
      "STARTUP_FAILED.CAUSE",
      "The concurrency service failed to start successfully."
    },
    {
      "STARTUP_FAILED.ACTION",
      "Contact Oracle Support Services."
    },
    {
      "STARTUP_FAILED.TYPE",
      "INCIDENT_ERROR"
    },
    {
      "STARTUP_FAILED.LOGLEVEL",
      "1"
    },
    {
      "STARTUP_FAILED.CATEGORY",
      "Threads"
    },
    {
      "STARTUP_FAILED.DOCUMENTED",
      "Yes"
    },
    {
      "SHUTDOWN_FAILED",
      "WebCenter 동시성 서비스 종료 실패"
    },
    {
      "SHUTDOWN_FAILED.MSGID",
      "WCS-67015"
    },
    {
      "SHUTDOWN_FAILED.CAUSE",
      "The concurrency service failed to shutdown properly."
    },
    {
      "SHUTDOWN_FAILED.ACTION",
      "No action required."
    },
    {
      "SHUTDOWN_FAILED.TYPE",
      "WARNING"
    },
    {
      "SHUTDOWN_FAILED.LOGLEVEL",
      "1"
    },
    {
      "SHUTDOWN_FAILED.CATEGORY",
      "Threads"
    },
    {
      "SHUTDOWN_FAILED.DOCUMENTED",
      "Yes"
    },
    {
      "PROPERTY_NOT_DEFINED",
      "{0}이(가) 설정되지 않음"
    },
    {
      "PROPERTY_NOT_DEFINED.MSGID",
      "WCS-67016"
    },
    {
      "PROPERTY_NOT_DEFINED.CAUSE",
      "A required configuration property has not been set."
    },
    {
      "PROPERTY_NOT_DEFINED.ACTION",
      "Set the missing property."
    },
    {
      "PROPERTY_NOT_DEFINED.TYPE",
      "ERROR"
    },
    {
      "PROPERTY_NOT_DEFINED.LOGLEVEL",
      "1"
    },
    {
      "PROPERTY_NOT_DEFINED.CATEGORY",
      "Configuration"
    },
    {
      "PROPERTY_NOT_DEFINED.DOCUMENTED",
      "Yes"
    },
    {
      "PROPERTY_MUST_BE_POSITIVE",
      "{0}은(는) 양수여야 합니다."
    },
    {
      "PROPERTY_MUST_BE_POSITIVE.MSGID",
      "WCS-67017"
    },
    {
      "PROPERTY_MUST_BE_POSITIVE.CAUSE",
      "A property is required to have a positive value."
    },
    {
      "PROPERTY_MUST_BE_POSITIVE.ACTION",
      "Give the property a positive value."
    },
    {
      "PROPERTY_MUST_BE_POSITIVE.TYPE",
      "ERROR"
    },
    {
      "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL",
      "1"
    },
    {
      "PROPERTY_MUST_BE_POSITIVE.CATEGORY",
      "Configuration"
    },
    {
      "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED",
      "Yes"
    },
    {
      "CONFIG_NOT_AVAILABLE",
      "ADF 구성을 사용할 수 없음"
    },
    {
      "CONFIG_NOT_AVAILABLE.MSGID",
      "WCS-67018"
    },
    {
      "CONFIG_NOT_AVAILABLE.CAUSE",
      "ADF configuration for the concurrency service was not available"
    },
    {
      "CONFIG_NOT_AVAILABLE.ACTION",
      "Contact Oracle Support Services."
    },
    {
      "CONFIG_NOT_AVAILABLE.TYPE",
      "INCIDENT_ERROR"
    },
    {
      "CONFIG_NOT_AVAILABLE.LOGLEVEL",
      "1"
    },
    {
      "CONFIG_NOT_AVAILABLE.CATEGORY",
      "Configuration"
    },
    {
      "CONFIG_NOT_AVAILABLE.DOCUMENTED",
      "Yes"
    },
    {
      "ADF_CONTEXT_ALREADY_GOT",
      "호출자 스레드에 대한 ADFContext를 이미 가져왔습니다."
    },
    {
      "ADF_CONTEXT_ALREADY_GOT.MSGID",
      "WCS-67019"
    },
    {
      "ADF_CONTEXT_ALREADY_GOT.CAUSE",
      "The ADFThreadContext.get() has already been called"
    },
    {
      "ADF_CONTEXT_ALREADY_GOT.ACTION",
      "Make sure that the get() method is only called once"
    },
    {
      "ADF_CONTEXT_ALREADY_GOT.TYPE",
      "ERROR"
    },
    {
      "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL",
      "1"
    },
    {
      "ADF_CONTEXT_ALREADY_GOT.CATEGORY",
      "Threads"
    },
    {
      "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED",
      "Yes"
    },
    {
      "NO_ADF_CONTEXT",
      "호출자 스레드에 대한 ADFContext 없음"
    },
    {
      "NO_ADF_CONTEXT.MSGID",
      "WCS-67020"
    },
    {
      "NO_ADF_CONTEXT.CAUSE",
      "An ADFContext is not available from the caller thread"
    },
    {
      "NO_ADF_CONTEXT.ACTION",
      "Make sure an ADFContext is set for the caller thread"
    },
    {
      "NO_ADF_CONTEXT.TYPE",
      "ERROR"
    },
    {
      "NO_ADF_CONTEXT.LOGLEVEL",
      "1"
    },
    {
      "NO_ADF_CONTEXT.CATEGORY",
      "Threads"
    },
    {
      "NO_ADF_CONTEXT.DOCUMENTED",
      "Yes"
    },
    {
      "ADF_CONTEXT_IS_NULL",
      "호출자 스레드에 대한 ADFContext가 널임"
    },
    {
      "ADF_CONTEXT_IS_NULL.MSGID",
      "WCS-67021"
    },
    {
      "ADF_CONTEXT_IS_NULL.CAUSE",
      "The ADFContext is not available for the worker thread"
    },
    {
      "ADF_CONTEXT_IS_NULL.ACTION",
      "Make sure that ADFContext.get() has been called"
    },
    {
      "ADF_CONTEXT_IS_NULL.TYPE",
      "ERROR"
    },
    {
      "ADF_CONTEXT_IS_NULL.LOGLEVEL",
      "1"
    },
    {
      "ADF_CONTEXT_IS_NULL.CATEGORY",
      "Threads"
    },
    {
      "ADF_CONTEXT_IS_NULL.DOCUMENTED",
      "Yes"
    },
    {
      "ADF_CONTEXT_NOT_SET",
      "호출자 스레드에 대한 ADFContext가 설정되지 않음"
    },
    {
      "ADF_CONTEXT_NOT_SET.MSGID",
      "WCS-67022"
    },
    {
      "ADF_CONTEXT_NOT_SET.CAUSE",
      "ADFContext.remove() was called before ADFContext.get() was called"
    },
    {
      "ADF_CONTEXT_NOT_SET.ACTION",
      "Make sure get() is called before remove()"
    },
    {
      "ADF_CONTEXT_NOT_SET.TYPE",
      "ERROR"
    },
    {
      "ADF_CONTEXT_NOT_SET.LOGLEVEL",
      "1"
    },
    {
      "ADF_CONTEXT_NOT_SET.CATEGORY",
      "Threads"
    },
    {
      "ADF_CONTEXT_NOT_SET.DOCUMENTED",
      "Yes"
    },
    {
      "ERROR_ACTIVATING_CONTEXT",
      "작업자 스레드 컨텍스트를 활성화하는 중 {0}에서 예외사항이 발생했습니다."
    },
    {
      "ERROR_ACTIVATING_CONTEXT.MSGID",
      "WCS-67023"
    },
    {
      "ERROR_ACTIVATING_CONTEXT.CAUSE",
      "Some context could not be activated on a worker thread."
    },
    {
      "ERROR_ACTIVATING_CONTEXT.ACTION",
      "Contact Oracle Support Services."
    },
    {
      "ERROR_ACTIVATING_CONTEXT.TYPE",
      "INCIDENT_ERROR"
    },
    {
      "ERROR_ACTIVATING_CONTEXT.LOGLEVEL",
      "1"
    },
    {
      "ERROR_ACTIVATING_CONTEXT.CATEGORY",
      "Threads"
    },
    {
      "ERROR_ACTIVATING_CONTEXT.DOCUMENTED",
      "Yes"
    },
    {
      "ERROR_DEACTIVATING_CONTEXT",
      "작업자 스레드 컨텍스트를 비활성화하는 중 {0}에서 예외사항이 발생했습니다."
    },
    {
      "ERROR_DEACTIVATING_CONTEXT.MSGID",
      "WCS-67024"
    },
    {
      "ERROR_DEACTIVATING_CONTEXT.CAUSE",
      "Some context could not be deactivated on a worker thread."
    },
    {
      "ERROR_DEACTIVATING_CONTEXT.ACTION",
      "Contact Oracle Support Services."
    },
    {
      "ERROR_DEACTIVATING_CONTEXT.TYPE",
      "INCIDENT_ERROR"
    },
    {
      "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL",
      "1"
    },
    {
      "ERROR_DEACTIVATING_CONTEXT.CATEGORY",
      "Threads"
    },
    {
      "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED",
      "Yes"
    }
  };

  /**
   * Message key(s) for entries in the message catalog, enabling
   * direct programmatical access.
   */
  public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
    "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
  /**
   * Some context could not be obtained from a calling thread for
   * propgation to a worker thread.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT =
    "ERROR_GETTING_THREAD_CONTEXT";
  /**
   * Some context could not be obtained from a calling thread for
   * propgation to a worker thread.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID =
    "ERROR_GETTING_THREAD_CONTEXT.MSGID";
  /**
   * Some context could not be obtained from a calling thread for
   * propgation to a worker thread.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE =
    "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
  /**
   * Some context could not be obtained from a calling thread for
   * propgation to a worker thread.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION =
    "ERROR_GETTING_THREAD_CONTEXT.ACTION";
  /**
   * Some context could not be obtained from a calling thread for
   * propgation to a worker thread.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE =
    "ERROR_GETTING_THREAD_CONTEXT.TYPE";
  /**
   * Some context could not be obtained from a calling thread for
   * propgation to a worker thread.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL =
    "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
  /**
   * Some context could not be obtained from a calling thread for
   * propgation to a worker thread.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY =
    "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
  /**
   * Some context could not be obtained from a calling thread for
   * propgation to a worker thread.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED =
    "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * The current subject could not be obtained from a calling thread.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT =
    "ERROR_GETTING_CALLER_SUBJECT";
  /**
   * The current subject could not be obtained from a calling thread.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID =
    "ERROR_GETTING_CALLER_SUBJECT.MSGID";
  /**
   * The current subject could not be obtained from a calling thread.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE =
    "ERROR_GETTING_CALLER_SUBJECT.CAUSE";
  /**
   * The current subject could not be obtained from a calling thread.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION =
    "ERROR_GETTING_CALLER_SUBJECT.ACTION";
  /**
   * The current subject could not be obtained from a calling thread.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE =
    "ERROR_GETTING_CALLER_SUBJECT.TYPE";
  /**
   * The current subject could not be obtained from a calling thread.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL =
    "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";
  /**
   * The current subject could not be obtained from a calling thread.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY =
    "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";
  /**
   * The current subject could not be obtained from a calling thread.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED =
    "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";
  /**
   * Some context could not be set on a worker thread.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT =
    "ERROR_SETTING_THREAD_CONTEXT";
  /**
   * Some context could not be set on a worker thread.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID =
    "ERROR_SETTING_THREAD_CONTEXT.MSGID";
  /**
   * Some context could not be set on a worker thread.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE =
    "ERROR_SETTING_THREAD_CONTEXT.CAUSE";
  /**
   * Some context could not be set on a worker thread.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION =
    "ERROR_SETTING_THREAD_CONTEXT.ACTION";
  /**
   * Some context could not be set on a worker thread.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE =
    "ERROR_SETTING_THREAD_CONTEXT.TYPE";
  /**
   * Some context could not be set on a worker thread.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL =
    "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";
  /**
   * Some context could not be set on a worker thread.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY =
    "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";
  /**
   * Some context could not be set on a worker thread.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED =
    "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * An error occured whilst removing context from a worker thread.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT =
    "ERROR_REMOVING_THREAD_CONTEXT";
  /**
   * An error occured whilst removing context from a worker thread.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID =
    "ERROR_REMOVING_THREAD_CONTEXT.MSGID";
  /**
   * An error occured whilst removing context from a worker thread.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE =
    "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";
  /**
   * An error occured whilst removing context from a worker thread.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION =
    "ERROR_REMOVING_THREAD_CONTEXT.ACTION";
  /**
   * An error occured whilst removing context from a worker thread.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE =
    "ERROR_REMOVING_THREAD_CONTEXT.TYPE";
  /**
   * An error occured whilst removing context from a worker thread.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL =
    "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";
  /**
   * An error occured whilst removing context from a worker thread.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY =
    "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";
  /**
   * An error occured whilst removing context from a worker thread.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED =
    "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * An error occured whilst running a task using the concurrency service.
   */
  public static final String ERROR_RUNNING_TASK = "ERROR_RUNNING_TASK";
  /**
   * An error occured whilst running a task using the concurrency service.
   */
  public static final String ERROR_RUNNING_TASK_MSGID =
    "ERROR_RUNNING_TASK.MSGID";
  /**
   * An error occured whilst running a task using the concurrency service.
   */
  public static final String ERROR_RUNNING_TASK_CAUSE =
    "ERROR_RUNNING_TASK.CAUSE";
  /**
   * An error occured whilst running a task using the concurrency service.
   */
  public static final String ERROR_RUNNING_TASK_ACTION =
    "ERROR_RUNNING_TASK.ACTION";
  /**
   * An error occured whilst running a task using the concurrency service.
   */
  public static final String ERROR_RUNNING_TASK_TYPE =
    "ERROR_RUNNING_TASK.TYPE";
  /**
   * An error occured whilst running a task using the concurrency service.
   */
  public static final String ERROR_RUNNING_TASK_LOGLEVEL =
    "ERROR_RUNNING_TASK.LOGLEVEL";
  /**
   * An error occured whilst running a task using the concurrency service.
   */
  public static final String ERROR_RUNNING_TASK_CATEGORY =
    "ERROR_RUNNING_TASK.CATEGORY";
  /**
   * An error occured whilst running a task using the concurrency service.
   */
  public static final String ERROR_RUNNING_TASK_DOCUMENTED =
    "ERROR_RUNNING_TASK.DOCUMENTED";
  /**
   * The given name was not expected.
   */
  public static final String UNEXPECTED_NAME = "UNEXPECTED_NAME";
  /**
   * The given name was not expected.
   */
  public static final String UNEXPECTED_NAME_MSGID =
    "UNEXPECTED_NAME.MSGID";
  /**
   * The given name was not expected.
   */
  public static final String UNEXPECTED_NAME_CAUSE =
    "UNEXPECTED_NAME.CAUSE";
  /**
   * The given name was not expected.
   */
  public static final String UNEXPECTED_NAME_ACTION =
    "UNEXPECTED_NAME.ACTION";
  /**
   * The given name was not expected.
   */
  public static final String UNEXPECTED_NAME_TYPE =
    "UNEXPECTED_NAME.TYPE";
  /**
   * The given name was not expected.
   */
  public static final String UNEXPECTED_NAME_LOGLEVEL =
    "UNEXPECTED_NAME.LOGLEVEL";
  /**
   * The given name was not expected.
   */
  public static final String UNEXPECTED_NAME_CATEGORY =
    "UNEXPECTED_NAME.CATEGORY";
  /**
   * The given name was not expected.
   */
  public static final String UNEXPECTED_NAME_DOCUMENTED =
    "UNEXPECTED_NAME.DOCUMENTED";
  /**
   * The given unit was not expected.
   */
  public static final String UNEXPECTED_UNIT = "UNEXPECTED_UNIT";
  /**
   * The given unit was not expected.
   */
  public static final String UNEXPECTED_UNIT_MSGID =
    "UNEXPECTED_UNIT.MSGID";
  /**
   * The given unit was not expected.
   */
  public static final String UNEXPECTED_UNIT_CAUSE =
    "UNEXPECTED_UNIT.CAUSE";
  /**
   * The given unit was not expected.
   */
  public static final String UNEXPECTED_UNIT_ACTION =
    "UNEXPECTED_UNIT.ACTION";
  /**
   * The given unit was not expected.
   */
  public static final String UNEXPECTED_UNIT_TYPE =
    "UNEXPECTED_UNIT.TYPE";
  /**
   * The given unit was not expected.
   */
  public static final String UNEXPECTED_UNIT_LOGLEVEL =
    "UNEXPECTED_UNIT.LOGLEVEL";
  /**
   * The given unit was not expected.
   */
  public static final String UNEXPECTED_UNIT_CATEGORY =
    "UNEXPECTED_UNIT.CATEGORY";
  /**
   * The given unit was not expected.
   */
  public static final String UNEXPECTED_UNIT_DOCUMENTED =
    "UNEXPECTED_UNIT.DOCUMENTED";
  /**
   * An error occured whilst parsing XML for concurrency service configuration.
   */
  public static final String ERROR_PARSING_ELEMENT =
    "ERROR_PARSING_ELEMENT";
  /**
   * An error occured whilst parsing XML for concurrency service configuration.
   */
  public static final String ERROR_PARSING_ELEMENT_MSGID =
    "ERROR_PARSING_ELEMENT.MSGID";
  /**
   * An error occured whilst parsing XML for concurrency service configuration.
   */
  public static final String ERROR_PARSING_ELEMENT_CAUSE =
    "ERROR_PARSING_ELEMENT.CAUSE";
  /**
   * An error occured whilst parsing XML for concurrency service configuration.
   */
  public static final String ERROR_PARSING_ELEMENT_ACTION =
    "ERROR_PARSING_ELEMENT.ACTION";
  /**
   * An error occured whilst parsing XML for concurrency service configuration.
   */
  public static final String ERROR_PARSING_ELEMENT_TYPE =
    "ERROR_PARSING_ELEMENT.TYPE";
  /**
   * An error occured whilst parsing XML for concurrency service configuration.
   */
  public static final String ERROR_PARSING_ELEMENT_LOGLEVEL =
    "ERROR_PARSING_ELEMENT.LOGLEVEL";
  /**
   * An error occured whilst parsing XML for concurrency service configuration.
   */
  public static final String ERROR_PARSING_ELEMENT_CATEGORY =
    "ERROR_PARSING_ELEMENT.CATEGORY";
  /**
   * An error occured whilst parsing XML for concurrency service configuration.
   */
  public static final String ERROR_PARSING_ELEMENT_DOCUMENTED =
    "ERROR_PARSING_ELEMENT.DOCUMENTED";
  /**
   * An error occured whilst parsing the value of a global attribute.
   */
  public static final String ERROR_PARSING_ATTRIBUTE =
    "ERROR_PARSING_ATTRIBUTE";
  /**
   * An error occured whilst parsing the value of a global attribute.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_MSGID =
    "ERROR_PARSING_ATTRIBUTE.MSGID";
  /**
   * An error occured whilst parsing the value of a global attribute.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_CAUSE =
    "ERROR_PARSING_ATTRIBUTE.CAUSE";
  /**
   * An error occured whilst parsing the value of a global attribute.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_ACTION =
    "ERROR_PARSING_ATTRIBUTE.ACTION";
  /**
   * An error occured whilst parsing the value of a global attribute.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_TYPE =
    "ERROR_PARSING_ATTRIBUTE.TYPE";
  /**
   * An error occured whilst parsing the value of a global attribute.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL =
    "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";
  /**
   * An error occured whilst parsing the value of a global attribute.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY =
    "ERROR_PARSING_ATTRIBUTE.CATEGORY";
  /**
   * An error occured whilst parsing the value of a global attribute.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED =
    "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular service.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE =
    "ERROR_PARSING_ATTRIBUTE_SERVICE";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular service.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID =
    "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular service.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE =
    "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular service.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION =
    "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular service.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE =
    "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular service.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL =
    "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular service.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY =
    "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular service.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED =
    "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular resource.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular resource.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular resource.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular resource.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular resource.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular resource.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular resource.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";
  /**
   * An error occured whilst parsing the value of an attribute for a
   * particular resource.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED =
    "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";
  /**
   * A mandatory attribute is not defined.
   */
  public static final String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";
  /**
   * A mandatory attribute is not defined.
   */
  public static final String MISSING_ATTRIBUTE_MSGID =
    "MISSING_ATTRIBUTE.MSGID";
  /**
   * A mandatory attribute is not defined.
   */
  public static final String MISSING_ATTRIBUTE_CAUSE =
    "MISSING_ATTRIBUTE.CAUSE";
  /**
   * A mandatory attribute is not defined.
   */
  public static final String MISSING_ATTRIBUTE_ACTION =
    "MISSING_ATTRIBUTE.ACTION";
  /**
   * A mandatory attribute is not defined.
   */
  public static final String MISSING_ATTRIBUTE_TYPE =
    "MISSING_ATTRIBUTE.TYPE";
  /**
   * A mandatory attribute is not defined.
   */
  public static final String MISSING_ATTRIBUTE_LOGLEVEL =
    "MISSING_ATTRIBUTE.LOGLEVEL";
  /**
   * A mandatory attribute is not defined.
   */
  public static final String MISSING_ATTRIBUTE_CATEGORY =
    "MISSING_ATTRIBUTE.CATEGORY";
  /**
   * A mandatory attribute is not defined.
   */
  public static final String MISSING_ATTRIBUTE_DOCUMENTED =
    "MISSING_ATTRIBUTE.DOCUMENTED";
  /**
   * The time period used is not recognised.
   */
  public static final String INVALID_TIME_PERIOD =
    "INVALID_TIME_PERIOD";
  /**
   * The time period used is not recognised.
   */
  public static final String INVALID_TIME_PERIOD_MSGID =
    "INVALID_TIME_PERIOD.MSGID";
  /**
   * The time period used is not recognised.
   */
  public static final String INVALID_TIME_PERIOD_CAUSE =
    "INVALID_TIME_PERIOD.CAUSE";
  /**
   * The time period used is not recognised.
   */
  public static final String INVALID_TIME_PERIOD_ACTION =
    "INVALID_TIME_PERIOD.ACTION";
  /**
   * The time period used is not recognised.
   */
  public static final String INVALID_TIME_PERIOD_TYPE =
    "INVALID_TIME_PERIOD.TYPE";
  /**
   * The time period used is not recognised.
   */
  public static final String INVALID_TIME_PERIOD_LOGLEVEL =
    "INVALID_TIME_PERIOD.LOGLEVEL";
  /**
   * The time period used is not recognised.
   */
  public static final String INVALID_TIME_PERIOD_CATEGORY =
    "INVALID_TIME_PERIOD.CATEGORY";
  /**
   * The time period used is not recognised.
   */
  public static final String INVALID_TIME_PERIOD_DOCUMENTED =
    "INVALID_TIME_PERIOD.DOCUMENTED";
  /**
   * The concurrency service failed to start successfully.
   */
  public static final String STARTUP_FAILED = "STARTUP_FAILED";
  /**
   * The concurrency service failed to start successfully.
   */
  public static final String STARTUP_FAILED_MSGID =
    "STARTUP_FAILED.MSGID";
  /**
   * The concurrency service failed to start successfully.
   */
  public static final String STARTUP_FAILED_CAUSE =
    "STARTUP_FAILED.CAUSE";
  /**
   * The concurrency service failed to start successfully.
   */
  public static final String STARTUP_FAILED_ACTION =
    "STARTUP_FAILED.ACTION";
  /**
   * The concurrency service failed to start successfully.
   */
  public static final String STARTUP_FAILED_TYPE =
    "STARTUP_FAILED.TYPE";
  /**
   * The concurrency service failed to start successfully.
   */
  public static final String STARTUP_FAILED_LOGLEVEL =
    "STARTUP_FAILED.LOGLEVEL";
  /**
   * The concurrency service failed to start successfully.
   */
  public static final String STARTUP_FAILED_CATEGORY =
    "STARTUP_FAILED.CATEGORY";
  /**
   * The concurrency service failed to start successfully.
   */
  public static final String STARTUP_FAILED_DOCUMENTED =
    "STARTUP_FAILED.DOCUMENTED";
  /**
   * The concurrency service failed to shutdown properly.
   */
  public static final String SHUTDOWN_FAILED = "SHUTDOWN_FAILED";
  /**
   * The concurrency service failed to shutdown properly.
   */
  public static final String SHUTDOWN_FAILED_MSGID =
    "SHUTDOWN_FAILED.MSGID";
  /**
   * The concurrency service failed to shutdown properly.
   */
  public static final String SHUTDOWN_FAILED_CAUSE =
    "SHUTDOWN_FAILED.CAUSE";
  /**
   * The concurrency service failed to shutdown properly.
   */
  public static final String SHUTDOWN_FAILED_ACTION =
    "SHUTDOWN_FAILED.ACTION";
  /**
   * The concurrency service failed to shutdown properly.
   */
  public static final String SHUTDOWN_FAILED_TYPE =
    "SHUTDOWN_FAILED.TYPE";
  /**
   * The concurrency service failed to shutdown properly.
   */
  public static final String SHUTDOWN_FAILED_LOGLEVEL =
    "SHUTDOWN_FAILED.LOGLEVEL";
  /**
   * The concurrency service failed to shutdown properly.
   */
  public static final String SHUTDOWN_FAILED_CATEGORY =
    "SHUTDOWN_FAILED.CATEGORY";
  /**
   * The concurrency service failed to shutdown properly.
   */
  public static final String SHUTDOWN_FAILED_DOCUMENTED =
    "SHUTDOWN_FAILED.DOCUMENTED";
  /**
   * A required configuration property has not been set.
   */
  public static final String PROPERTY_NOT_DEFINED =
    "PROPERTY_NOT_DEFINED";
  /**
   * A required configuration property has not been set.
   */
  public static final String PROPERTY_NOT_DEFINED_MSGID =
    "PROPERTY_NOT_DEFINED.MSGID";
  /**
   * A required configuration property has not been set.
   */
  public static final String PROPERTY_NOT_DEFINED_CAUSE =
    "PROPERTY_NOT_DEFINED.CAUSE";
  /**
   * A required configuration property has not been set.
   */
  public static final String PROPERTY_NOT_DEFINED_ACTION =
    "PROPERTY_NOT_DEFINED.ACTION";
  /**
   * A required configuration property has not been set.
   */
  public static final String PROPERTY_NOT_DEFINED_TYPE =
    "PROPERTY_NOT_DEFINED.TYPE";
  /**
   * A required configuration property has not been set.
   */
  public static final String PROPERTY_NOT_DEFINED_LOGLEVEL =
    "PROPERTY_NOT_DEFINED.LOGLEVEL";
  /**
   * A required configuration property has not been set.
   */
  public static final String PROPERTY_NOT_DEFINED_CATEGORY =
    "PROPERTY_NOT_DEFINED.CATEGORY";
  /**
   * A required configuration property has not been set.
   */
  public static final String PROPERTY_NOT_DEFINED_DOCUMENTED =
    "PROPERTY_NOT_DEFINED.DOCUMENTED";
  /**
   * A property is required to have a positive value.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE =
    "PROPERTY_MUST_BE_POSITIVE";
  /**
   * A property is required to have a positive value.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_MSGID =
    "PROPERTY_MUST_BE_POSITIVE.MSGID";
  /**
   * A property is required to have a positive value.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE =
    "PROPERTY_MUST_BE_POSITIVE.CAUSE";
  /**
   * A property is required to have a positive value.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_ACTION =
    "PROPERTY_MUST_BE_POSITIVE.ACTION";
  /**
   * A property is required to have a positive value.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_TYPE =
    "PROPERTY_MUST_BE_POSITIVE.TYPE";
  /**
   * A property is required to have a positive value.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL =
    "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";
  /**
   * A property is required to have a positive value.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY =
    "PROPERTY_MUST_BE_POSITIVE.CATEGORY";
  /**
   * A property is required to have a positive value.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED =
    "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";
  /**
   * ADF configuration for the concurrency service was not available
   */
  public static final String CONFIG_NOT_AVAILABLE =
    "CONFIG_NOT_AVAILABLE";
  /**
   * ADF configuration for the concurrency service was not available
   */
  public static final String CONFIG_NOT_AVAILABLE_MSGID =
    "CONFIG_NOT_AVAILABLE.MSGID";
  /**
   * ADF configuration for the concurrency service was not available
   */
  public static final String CONFIG_NOT_AVAILABLE_CAUSE =
    "CONFIG_NOT_AVAILABLE.CAUSE";
  /**
   * ADF configuration for the concurrency service was not available
   */
  public static final String CONFIG_NOT_AVAILABLE_ACTION =
    "CONFIG_NOT_AVAILABLE.ACTION";
  /**
   * ADF configuration for the concurrency service was not available
   */
  public static final String CONFIG_NOT_AVAILABLE_TYPE =
    "CONFIG_NOT_AVAILABLE.TYPE";
  /**
   * ADF configuration for the concurrency service was not available
   */
  public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL =
    "CONFIG_NOT_AVAILABLE.LOGLEVEL";
  /**
   * ADF configuration for the concurrency service was not available
   */
  public static final String CONFIG_NOT_AVAILABLE_CATEGORY =
    "CONFIG_NOT_AVAILABLE.CATEGORY";
  /**
   * ADF configuration for the concurrency service was not available
   */
  public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED =
    "CONFIG_NOT_AVAILABLE.DOCUMENTED";
  /**
   * The ADFThreadContext.get() has already been called
   */
  public static final String ADF_CONTEXT_ALREADY_GOT =
    "ADF_CONTEXT_ALREADY_GOT";
  /**
   * The ADFThreadContext.get() has already been called
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_MSGID =
    "ADF_CONTEXT_ALREADY_GOT.MSGID";
  /**
   * The ADFThreadContext.get() has already been called
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE =
    "ADF_CONTEXT_ALREADY_GOT.CAUSE";
  /**
   * The ADFThreadContext.get() has already been called
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_ACTION =
    "ADF_CONTEXT_ALREADY_GOT.ACTION";
  /**
   * The ADFThreadContext.get() has already been called
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_TYPE =
    "ADF_CONTEXT_ALREADY_GOT.TYPE";
  /**
   * The ADFThreadContext.get() has already been called
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL =
    "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";
  /**
   * The ADFThreadContext.get() has already been called
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY =
    "ADF_CONTEXT_ALREADY_GOT.CATEGORY";
  /**
   * The ADFThreadContext.get() has already been called
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED =
    "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";
  /**
   * An ADFContext is not available from the caller thread
   */
  public static final String NO_ADF_CONTEXT = "NO_ADF_CONTEXT";
  /**
   * An ADFContext is not available from the caller thread
   */
  public static final String NO_ADF_CONTEXT_MSGID =
    "NO_ADF_CONTEXT.MSGID";
  /**
   * An ADFContext is not available from the caller thread
   */
  public static final String NO_ADF_CONTEXT_CAUSE =
    "NO_ADF_CONTEXT.CAUSE";
  /**
   * An ADFContext is not available from the caller thread
   */
  public static final String NO_ADF_CONTEXT_ACTION =
    "NO_ADF_CONTEXT.ACTION";
  /**
   * An ADFContext is not available from the caller thread
   */
  public static final String NO_ADF_CONTEXT_TYPE =
    "NO_ADF_CONTEXT.TYPE";
  /**
   * An ADFContext is not available from the caller thread
   */
  public static final String NO_ADF_CONTEXT_LOGLEVEL =
    "NO_ADF_CONTEXT.LOGLEVEL";
  /**
   * An ADFContext is not available from the caller thread
   */
  public static final String NO_ADF_CONTEXT_CATEGORY =
    "NO_ADF_CONTEXT.CATEGORY";
  /**
   * An ADFContext is not available from the caller thread
   */
  public static final String NO_ADF_CONTEXT_DOCUMENTED =
    "NO_ADF_CONTEXT.DOCUMENTED";
  /**
   * The ADFContext is not available for the worker thread
   */
  public static final String ADF_CONTEXT_IS_NULL =
    "ADF_CONTEXT_IS_NULL";
  /**
   * The ADFContext is not available for the worker thread
   */
  public static final String ADF_CONTEXT_IS_NULL_MSGID =
    "ADF_CONTEXT_IS_NULL.MSGID";
  /**
   * The ADFContext is not available for the worker thread
   */
  public static final String ADF_CONTEXT_IS_NULL_CAUSE =
    "ADF_CONTEXT_IS_NULL.CAUSE";
  /**
   * The ADFContext is not available for the worker thread
   */
  public static final String ADF_CONTEXT_IS_NULL_ACTION =
    "ADF_CONTEXT_IS_NULL.ACTION";
  /**
   * The ADFContext is not available for the worker thread
   */
  public static final String ADF_CONTEXT_IS_NULL_TYPE =
    "ADF_CONTEXT_IS_NULL.TYPE";
  /**
   * The ADFContext is not available for the worker thread
   */
  public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL =
    "ADF_CONTEXT_IS_NULL.LOGLEVEL";
  /**
   * The ADFContext is not available for the worker thread
   */
  public static final String ADF_CONTEXT_IS_NULL_CATEGORY =
    "ADF_CONTEXT_IS_NULL.CATEGORY";
  /**
   * The ADFContext is not available for the worker thread
   */
  public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED =
    "ADF_CONTEXT_IS_NULL.DOCUMENTED";
  /**
   * ADFContext.remove() was called before ADFContext.get() was called
   */
  public static final String ADF_CONTEXT_NOT_SET =
    "ADF_CONTEXT_NOT_SET";
  /**
   * ADFContext.remove() was called before ADFContext.get() was called
   */
  public static final String ADF_CONTEXT_NOT_SET_MSGID =
    "ADF_CONTEXT_NOT_SET.MSGID";
  /**
   * ADFContext.remove() was called before ADFContext.get() was called
   */
  public static final String ADF_CONTEXT_NOT_SET_CAUSE =
    "ADF_CONTEXT_NOT_SET.CAUSE";
  /**
   * ADFContext.remove() was called before ADFContext.get() was called
   */
  public static final String ADF_CONTEXT_NOT_SET_ACTION =
    "ADF_CONTEXT_NOT_SET.ACTION";
  /**
   * ADFContext.remove() was called before ADFContext.get() was called
   */
  public static final String ADF_CONTEXT_NOT_SET_TYPE =
    "ADF_CONTEXT_NOT_SET.TYPE";
  /**
   * ADFContext.remove() was called before ADFContext.get() was called
   */
  public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL =
    "ADF_CONTEXT_NOT_SET.LOGLEVEL";
  /**
   * ADFContext.remove() was called before ADFContext.get() was called
   */
  public static final String ADF_CONTEXT_NOT_SET_CATEGORY =
    "ADF_CONTEXT_NOT_SET.CATEGORY";
  /**
   * ADFContext.remove() was called before ADFContext.get() was called
   */
  public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED =
    "ADF_CONTEXT_NOT_SET.DOCUMENTED";
  /**
   * Some context could not be activated on a worker thread.
   */
  public static final String ERROR_ACTIVATING_CONTEXT =
    "ERROR_ACTIVATING_CONTEXT";
  /**
   * Some context could not be activated on a worker thread.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_MSGID =
    "ERROR_ACTIVATING_CONTEXT.MSGID";
  /**
   * Some context could not be activated on a worker thread.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_CAUSE =
    "ERROR_ACTIVATING_CONTEXT.CAUSE";
  /**
   * Some context could not be activated on a worker thread.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_ACTION =
    "ERROR_ACTIVATING_CONTEXT.ACTION";
  /**
   * Some context could not be activated on a worker thread.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_TYPE =
    "ERROR_ACTIVATING_CONTEXT.TYPE";
  /**
   * Some context could not be activated on a worker thread.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL =
    "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";
  /**
   * Some context could not be activated on a worker thread.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY =
    "ERROR_ACTIVATING_CONTEXT.CATEGORY";
  /**
   * Some context could not be activated on a worker thread.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED =
    "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";
  /**
   * Some context could not be deactivated on a worker thread.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT =
    "ERROR_DEACTIVATING_CONTEXT";
  /**
   * Some context could not be deactivated on a worker thread.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_MSGID =
    "ERROR_DEACTIVATING_CONTEXT.MSGID";
  /**
   * Some context could not be deactivated on a worker thread.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE =
    "ERROR_DEACTIVATING_CONTEXT.CAUSE";
  /**
   * Some context could not be deactivated on a worker thread.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_ACTION =
    "ERROR_DEACTIVATING_CONTEXT.ACTION";
  /**
   * Some context could not be deactivated on a worker thread.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_TYPE =
    "ERROR_DEACTIVATING_CONTEXT.TYPE";
  /**
   * Some context could not be deactivated on a worker thread.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL =
    "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
  /**
   * Some context could not be deactivated on a worker thread.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY =
    "ERROR_DEACTIVATING_CONTEXT.CATEGORY";
  /**
   * Some context could not be deactivated on a worker thread.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED =
    "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
}
