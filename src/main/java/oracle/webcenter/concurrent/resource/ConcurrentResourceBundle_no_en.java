package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle that maps message keys to a message text and to seven metadata entries per
 * message. ResourceBundle.getBundle finds it by its fully qualified class name and creates it
 * through a public no-argument constructor, which here is the implicit default one. Renaming or
 * moving the class stops that lookup from loading it, and so does adding a constructor with
 * arguments without also keeping a no-argument one. Each public String constant after the array
 * holds one key exactly as it appears in a row. A constant named X_MSGID holds "X.MSGID", with the
 * dot written as an underscore in the name.
 */
public class ConcurrentResourceBundle_no_en extends ListResourceBundle {



  /**
   * Overrides the protected abstract getContents of ListResourceBundle and widens it to public,
   * which the language allows. The annotation makes the build fail if the signature stops matching
   * the inherited one.
   */
  @Override
  public Object[][] getContents() {
    // Returns the static array itself, not a copy, so every instance and every caller of this
    // public method gets the same rows. ListResourceBundle reads the array once per bundle
    // instance, on the first lookup, and copies the rows into its own map. A row changed after
    // that point is therefore not seen by that instance. The array must not be null, and no row
    // may hold a null key or value, or that first lookup throws NullPointerException.
    return contents;
  }

  /**
   * Every row is a pair of a String key and a String value. Row order does not affect lookups,
   * since the rows go into a map, but if a key appears twice the later row's value wins.
   */
  static Object[][] contents = {
    {"oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true"},
    {
        "ERROR_GETTING_THREAD_CONTEXT" , "{0} fanget opp unntak ved henting av {1} " +
        "anropertr\u00e5dkontekst."},
    {"ERROR_GETTING_THREAD_CONTEXT.MSGID"  , "WCS-67001"},
    {
        "ERROR_GETTING_THREAD_CONTEXT.CAUSE"  , "Some context could not be obtained " +
        "from a calling thread for propgation to a worker thread."},
    {
        "ERROR_GETTING_THREAD_CONTEXT.ACTION"  , "Contact Oracle Support Services."},
    {"ERROR_GETTING_THREAD_CONTEXT.TYPE"  , "INCIDENT_ERROR"},
    {"ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL"  , "1"  },
    { "ERROR_GETTING_THREAD_CONTEXT.CATEGORY"  , "Threads"  },
    { "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED"  , "Yes"  },


    {"ERROR_GETTING_CALLER_SUBJECT"  , "{0} fanget opp unntak i gjeldende " +
     "emne fra anropertr\u00e5dkontekst."},
    { "ERROR_GETTING_CALLER_SUBJECT.MSGID"  , "WCS-67002"},
    { "ERROR_GETTING_CALLER_SUBJECT.CAUSE"  , "The current subject could not " +
                                            "be obtained from a calling thread."},
    {"ERROR_GETTING_CALLER_SUBJECT.ACTION"  , "Contact Oracle Support Services."},
    {"ERROR_GETTING_CALLER_SUBJECT.TYPE"  , "INCIDENT_ERROR"},
    {"ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL"  , "1"  },
    {"ERROR_GETTING_CALLER_SUBJECT.CATEGORY"  , "Threads"  },
    {"ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED"  , "Yes"  },


    {
        "ERROR_SETTING_THREAD_CONTEXT"  , "{0} fanget opp unntak ved angivelse av " +
        "{1} arbeidertr\u00e5dkontekst."},
    {"ERROR_SETTING_THREAD_CONTEXT.MSGID"  , "WCS-67003"},
    {
        "ERROR_SETTING_THREAD_CONTEXT.CAUSE"  , "Some context could not be set on " +
        "a worker thread."},
    {"ERROR_SETTING_THREAD_CONTEXT.ACTION"  , "Contact Oracle Support Services."},
    {"ERROR_SETTING_THREAD_CONTEXT.TYPE"  , "INCIDENT_ERROR"},
    {"ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL"  , "1"  },
    {"ERROR_SETTING_THREAD_CONTEXT.CATEGORY"  , "Threads"  },
    {"ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED"  , "Yes"  },


    {
        "ERROR_REMOVING_THREAD_CONTEXT"  , "{0} fanget opp unntak ved fjerning av " +
        "{1} arbeidertr\u00e5dkontekst."},
    {"ERROR_REMOVING_THREAD_CONTEXT.MSGID"  , "WCS-67004"},
    {
        "ERROR_REMOVING_THREAD_CONTEXT.CAUSE"  , "An error occured whilst removing " +
        "context from a worker thread."},
    {"ERROR_REMOVING_THREAD_CONTEXT.ACTION"  , "Contact Oracle Support Services."},
    {"ERROR_REMOVING_THREAD_CONTEXT.TYPE"  , "INCIDENT_ERROR"},
    {"ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL"  , "1"  },
    {"ERROR_REMOVING_THREAD_CONTEXT.CATEGORY"  , "Threads"  },
    {"ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED"  , "Yes"  },


    {
        "ERROR_RUNNING_TASK"  , "{0} fanget opp unntak ved kj\u00f8ring av " +
        "oppgaven {1}."},
    {"ERROR_RUNNING_TASK.MSGID"  , "WCS-67005"},
    {
        "ERROR_RUNNING_TASK.CAUSE"  , "An error occured whilst running a task using" +
        " the concurrency service."},
    {"ERROR_RUNNING_TASK.ACTION"  , "Contact Oracle Support Services."},
    {"ERROR_RUNNING_TASK.TYPE"  , "INCIDENT_ERROR"},
    {"ERROR_RUNNING_TASK.LOGLEVEL"  , "1"  },
    {"ERROR_RUNNING_TASK.CATEGORY"  , "Threads"  },
    {"ERROR_RUNNING_TASK.DOCUMENTED"  , "Yes"  },


    {"UNEXPECTED_NAME"  , "Uventet navn: {0}"},
    {"UNEXPECTED_NAME.MSGID"  , "WCS-67006"},
    {"UNEXPECTED_NAME.CAUSE"  , "The given name was not expected."},
    {"UNEXPECTED_NAME.ACTION"  , "Correct the name."},
    {"UNEXPECTED_NAME.TYPE"  , "ERROR"},
    {"UNEXPECTED_NAME.LOGLEVEL"  , "1"  },
    {"UNEXPECTED_NAME.CATEGORY"  , "Configuration"  },
    {"UNEXPECTED_NAME.DOCUMENTED"  , "Yes"  },


    {"UNEXPECTED_UNIT"  , "Uventet enhet: {0}"},
    {"UNEXPECTED_UNIT.MSGID"  , "WCS-67007"},
    {"UNEXPECTED_UNIT.CAUSE"  , "The given unit was not expected."},
    {"UNEXPECTED_UNIT.ACTION"  , "Correct the unit."},
    {"UNEXPECTED_UNIT.TYPE"  , "ERROR"},
    {"UNEXPECTED_UNIT.LOGLEVEL"  , "1"  },
    {"UNEXPECTED_UNIT.CATEGORY"  , "Configuration"  },
    {"UNEXPECTED_UNIT.DOCUMENTED"  , "Yes"  },


    {"ERROR_PARSING_ELEMENT"  , "Feil ved analyse av elementet {0}"},
    {"ERROR_PARSING_ELEMENT.MSGID"  , "WCS-67008"},
    {
        "ERROR_PARSING_ELEMENT.CAUSE"  , "An error occured whilst parsing XML for " +
        "concurrency service configuration."},
    {"ERROR_PARSING_ELEMENT.ACTION"  , "Correct the configuration XML data."},
    {"ERROR_PARSING_ELEMENT.TYPE"  , "WARNING"},
    {"ERROR_PARSING_ELEMENT.LOGLEVEL"  , "1"  },
    {"ERROR_PARSING_ELEMENT.CATEGORY"  , "Configuration"  },
    {"ERROR_PARSING_ELEMENT.DOCUMENTED"  , "Yes"  },

    {
        "ERROR_PARSING_ATTRIBUTE"  , "Feil ved analyse av det globale attributtet " +
        "{0} med verdien {1}"},
    {"ERROR_PARSING_ATTRIBUTE.MSGID"  , "WCS-67009"},
    {
        "ERROR_PARSING_ATTRIBUTE.CAUSE"  , "An error occured whilst parsing the " +
        "value of a global attribute."},
    {"ERROR_PARSING_ATTRIBUTE.ACTION"  , "Correct the attribute value."},
    {"ERROR_PARSING_ATTRIBUTE.TYPE"  , "WARNING"},
    {"ERROR_PARSING_ATTRIBUTE.LOGLEVEL"  , "1"  },
    {"ERROR_PARSING_ATTRIBUTE.CATEGORY"  , "Configuration"  },
    {"ERROR_PARSING_ATTRIBUTE.DOCUMENTED"  , "Yes"  },


    {
        "ERROR_PARSING_ATTRIBUTE_SERVICE"  , "Feil ved analyse av attributtet {0}" +
        " med verdien {1} for tjenesten {2}"},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID"  , "WCS-67010"},
    {
        "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE"  , "An error occured whilst parsing" +
        " the value of an attribute for a particular service."},
    {
        "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION"  , "Correct the attribute value."},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE"  , "WARNING"},
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL"  , "1"  },
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY"  , "Configuration"  },
    {"ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED"  , "Yes"  },


    {
        "ERROR_PARSING_ATTRIBUTE_RESOURCE"  , "Feil ved analyse av attributtet {0}" +
        " med verdien {1} for tjenesten {2} / ressursen {3}"},
    {
        "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID"  , "WCS-67011"},
    {
        "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE"  , "An error occured whilst parsing" +
        " the value of an attribute for a particular resource."},
    {
        "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION"  , "Correct the attribute value."},
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE"  , "WARNING"},
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL"  , "1"  },
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY"  , "Configuration"  },
    {"ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED"  , "Yes"  },


    {"MISSING_ATTRIBUTE"  , "Manglende attributt: {0}"},
    {"MISSING_ATTRIBUTE.MSGID"  , "WCS-67012"},
    {"MISSING_ATTRIBUTE.CAUSE"  , "A mandatory attribute is not defined."},
    {"MISSING_ATTRIBUTE.ACTION"  , "Add the missing attribute."},
    {"MISSING_ATTRIBUTE.TYPE"  , "ERROR"},
    {"MISSING_ATTRIBUTE.LOGLEVEL"  , "1"  },
    {"MISSING_ATTRIBUTE.CATEGORY"  , "Configuration"  },
    {"MISSING_ATTRIBUTE.DOCUMENTED"  , "Yes"  },


    {"INVALID_TIME_PERIOD"  , "Ugyldig tidsperiode: {0}"},
    {"INVALID_TIME_PERIOD.MSGID"  , "WCS-67013"},
    {"INVALID_TIME_PERIOD.CAUSE"  , "The time period used is not recognised."},
    {
        "INVALID_TIME_PERIOD.ACTION"  , "Specify an integer value followed by a unit" +
        " of h(hours), m(minutes), s(seconds) or ms(milliseconds)."},
    {"INVALID_TIME_PERIOD.TYPE"  , "ERROR"},
    {"INVALID_TIME_PERIOD.LOGLEVEL"  , "1"  },
    {"INVALID_TIME_PERIOD.CATEGORY"  , "Configuration"  },
    {"INVALID_TIME_PERIOD.DOCUMENTED"  , "Yes"  },


    {"STARTUP_FAILED"  , "Oppstart av samtidig tjeneste i WebCenter mislyktes"},
    {"STARTUP_FAILED.MSGID"  , "WCS-67014"},
    {"STARTUP_FAILED.CAUSE"  , "The concurrency service failed to start successfully."},
    {"STARTUP_FAILED.ACTION"  , "Contact Oracle Support Services."},
    {"STARTUP_FAILED.TYPE"  , "INCIDENT_ERROR"},
    {"STARTUP_FAILED.LOGLEVEL"  , "1"  },
    {"STARTUP_FAILED.CATEGORY"  , "Threads"  },
    {"STARTUP_FAILED.DOCUMENTED"  , "Yes"  },


    {"SHUTDOWN_FAILED"  , "Avslutning av samtidig tjeneste i WebCenter mislyktes"},
    {"SHUTDOWN_FAILED.MSGID"  , "WCS-67015"},
    {"SHUTDOWN_FAILED.CAUSE"  , "The concurrency service failed to shutdown properly."},
    {"SHUTDOWN_FAILED.ACTION"  , "No action required."},
    {"SHUTDOWN_FAILED.TYPE"  , "WARNING"},
    {"SHUTDOWN_FAILED.LOGLEVEL"  , "1"  },
    {"SHUTDOWN_FAILED.CATEGORY"  , "Threads"  },
    {"SHUTDOWN_FAILED.DOCUMENTED"  , "Yes"  },


    {"PROPERTY_NOT_DEFINED"  , "{0} er ikke angitt"},
    {"PROPERTY_NOT_DEFINED.MSGID"  , "WCS-67016"},
    {"PROPERTY_NOT_DEFINED.CAUSE"  , "A required configuration property has not been set."},
    {"PROPERTY_NOT_DEFINED.ACTION"  , "Set the missing property."},
    {"PROPERTY_NOT_DEFINED.TYPE"  , "ERROR"},
    {"PROPERTY_NOT_DEFINED.LOGLEVEL"  , "1"  },
    {"PROPERTY_NOT_DEFINED.CATEGORY"  , "Configuration"  },
    {"PROPERTY_NOT_DEFINED.DOCUMENTED"  , "Yes"  },


    {"PROPERTY_MUST_BE_POSITIVE"  , "{0} m\u00e5 v\u00e6re positiv"},
    {"PROPERTY_MUST_BE_POSITIVE.MSGID"  , "WCS-67017"},
    {"PROPERTY_MUST_BE_POSITIVE.CAUSE"  , "A property is required to have a positive value."},
    {
        "PROPERTY_MUST_BE_POSITIVE.ACTION"  , "Give the property a positive value."},
    {"PROPERTY_MUST_BE_POSITIVE.TYPE"  , "ERROR"},
    {"PROPERTY_MUST_BE_POSITIVE.LOGLEVEL"  , "1"  },
    {"PROPERTY_MUST_BE_POSITIVE.CATEGORY"  , "Configuration"  },
    {"PROPERTY_MUST_BE_POSITIVE.DOCUMENTED"  , "Yes"  },


    {"CONFIG_NOT_AVAILABLE"  , "ADF-konfigurasjonen er ikke tilgjengelig"},
    {"CONFIG_NOT_AVAILABLE.MSGID"  , "WCS-67018"},
    {
        "CONFIG_NOT_AVAILABLE.CAUSE"  , "ADF configuration for the concurrency service" +
        " was not available"},
    {"CONFIG_NOT_AVAILABLE.ACTION"  , "Contact Oracle Support Services."},
    {"CONFIG_NOT_AVAILABLE.TYPE"  , "INCIDENT_ERROR"},
    {"CONFIG_NOT_AVAILABLE.LOGLEVEL"  , "1"  },
    {"CONFIG_NOT_AVAILABLE.CATEGORY"  , "Configuration"  },
    {"CONFIG_NOT_AVAILABLE.DOCUMENTED"  , "Yes"  },


    {
        "ADF_CONTEXT_ALREADY_GOT"  , "ADFContext for anropertr\u00e5d er allerede " +
        "hentet"},
    {"ADF_CONTEXT_ALREADY_GOT.MSGID"  , "WCS-67019"},
    {
        "ADF_CONTEXT_ALREADY_GOT.CAUSE"  , "The ADFThreadContext.get() has already" +
        " been called"},
    {
        "ADF_CONTEXT_ALREADY_GOT.ACTION"  , "Make sure that the get() method is only" +
        " called once"},
    {"ADF_CONTEXT_ALREADY_GOT.TYPE"  , "ERROR"},
    {"ADF_CONTEXT_ALREADY_GOT.LOGLEVEL"  , "1"  },
    {"ADF_CONTEXT_ALREADY_GOT.CATEGORY"  , "Threads"  },
    {"ADF_CONTEXT_ALREADY_GOT.DOCUMENTED"  , "Yes"  },


    {"NO_ADF_CONTEXT"  , "Ingen ADFContext for anropertr\u00e5d"},
    {"NO_ADF_CONTEXT.MSGID"  , "WCS-67020"},
    {"NO_ADF_CONTEXT.CAUSE"  , "An ADFContext is not available from the caller thread"},
    {
        "NO_ADF_CONTEXT.ACTION"  , "Make sure an ADFContext is set for the caller thread"},
    {"NO_ADF_CONTEXT.TYPE"  , "ERROR"},
    {"NO_ADF_CONTEXT.LOGLEVEL"  , "1"  },
    {"NO_ADF_CONTEXT.CATEGORY"  , "Threads"  },
    {"NO_ADF_CONTEXT.DOCUMENTED"  , "Yes"  },


    {"ADF_CONTEXT_IS_NULL"  , "ADFContext for arbeidertr\u00e5d er null"},
    {"ADF_CONTEXT_IS_NULL.MSGID"  , "WCS-67021"},
    {
        "ADF_CONTEXT_IS_NULL.CAUSE"  , "The ADFContext is not available for the worker" +
        " thread"},
    {
        "ADF_CONTEXT_IS_NULL.ACTION"  , "Make sure that ADFContext.get() has been called"},
    {"ADF_CONTEXT_IS_NULL.TYPE"  , "ERROR"},
    {"ADF_CONTEXT_IS_NULL.LOGLEVEL"  , "1"  },
    {"ADF_CONTEXT_IS_NULL.CATEGORY"  , "Threads"  },
    {"ADF_CONTEXT_IS_NULL.DOCUMENTED"  , "Yes"  },


    {"ADF_CONTEXT_NOT_SET"  , "ADFContext for arbeidertr\u00e5d er ikke angitt"},
    {"ADF_CONTEXT_NOT_SET.MSGID"  , "WCS-67022"},
    {
        "ADF_CONTEXT_NOT_SET.CAUSE"  , "ADFContext.remove() was called before " +
        "ADFContext.get() was called"},
    {"ADF_CONTEXT_NOT_SET.ACTION"  , "Make sure get() is called before remove()"},
    {"ADF_CONTEXT_NOT_SET.TYPE"  , "ERROR"},
    {"ADF_CONTEXT_NOT_SET.LOGLEVEL"  , "1"  },
    {"ADF_CONTEXT_NOT_SET.CATEGORY"  , "Threads"  },
    {"ADF_CONTEXT_NOT_SET.DOCUMENTED"  , "Yes"  },


    {
        "ERROR_ACTIVATING_CONTEXT"  , "{0} fanget opp unntak ved aktivering av " +
        "arbeidertr\u00e5dkontekst."},
    {"ERROR_ACTIVATING_CONTEXT.MSGID"  , "WCS-67023"},
    {
        "ERROR_ACTIVATING_CONTEXT.CAUSE"  , "Some context could not be activated " +
        "on a worker thread."},
    {"ERROR_ACTIVATING_CONTEXT.ACTION"  , "Contact Oracle Support Services."},
    {"ERROR_ACTIVATING_CONTEXT.TYPE"  , "INCIDENT_ERROR"},
    {"ERROR_ACTIVATING_CONTEXT.LOGLEVEL"  , "1"  },
    {"ERROR_ACTIVATING_CONTEXT.CATEGORY"  , "Threads"  },
    {"ERROR_ACTIVATING_CONTEXT.DOCUMENTED"  , "Yes"  },


    {
        "ERROR_DEACTIVATING_CONTEXT"  , "{0} fanget opp unntak ved deaktivering av " +
        "arbeidertr\u00e5dkontekst."},
    {"ERROR_DEACTIVATING_CONTEXT.MSGID"  , "WCS-67024"},
    {
        "ERROR_DEACTIVATING_CONTEXT.CAUSE"  , "Some context could not be deactivated " +
        "on a worker thread."},
    {"ERROR_DEACTIVATING_CONTEXT.ACTION"  , "Contact Oracle Support Services."},
    {"ERROR_DEACTIVATING_CONTEXT.TYPE"  , "INCIDENT_ERROR"},
    {"ERROR_DEACTIVATING_CONTEXT.LOGLEVEL"  , "1"  },
    {"ERROR_DEACTIVATING_CONTEXT.CATEGORY"  , "Threads"  },
    {"ERROR_DEACTIVATING_CONTEXT.DOCUMENTED"  , "Yes"  }

  };



  /**
   * The key of the <code>MessageIdSuffixResourceBundle</code> entry of this bundle.
   */
  public static final  String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE="oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
  /**
   * {0} caught an exception getting the {1} calling thread context.
   * The cause of this problem is: <p><b> ERROR_GETTING_THREAD_CONTEXT.CAUSE </b></p>
   * The action required is: <p><b> ERROR_GETTING_THREAD_CONTEXT.ACTION </b></p>
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT="ERROR_GETTING_THREAD_CONTEXT";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_GETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_MSGID="ERROR_GETTING_THREAD_CONTEXT.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_GETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CAUSE="ERROR_GETTING_THREAD_CONTEXT.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_GETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_ACTION="ERROR_GETTING_THREAD_CONTEXT.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_GETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_TYPE="ERROR_GETTING_THREAD_CONTEXT.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_GETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL="ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_GETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY="ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_GETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED="ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * {0} caught an exception getting the current subject from the calling thread context.
   * The cause of this problem is: <p><b> ERROR_GETTING_CALLER_SUBJECT.CAUSE </b></p>
   * The action required is: <p><b> ERROR_GETTING_CALLER_SUBJECT.ACTION </b></p>
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT="ERROR_GETTING_CALLER_SUBJECT";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_GETTING_CALLER_SUBJECT</code>.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_MSGID="ERROR_GETTING_CALLER_SUBJECT.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_GETTING_CALLER_SUBJECT</code>.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_CAUSE="ERROR_GETTING_CALLER_SUBJECT.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_GETTING_CALLER_SUBJECT</code>.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_ACTION="ERROR_GETTING_CALLER_SUBJECT.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_GETTING_CALLER_SUBJECT</code>.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_TYPE="ERROR_GETTING_CALLER_SUBJECT.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_GETTING_CALLER_SUBJECT</code>.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL="ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_GETTING_CALLER_SUBJECT</code>.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY="ERROR_GETTING_CALLER_SUBJECT.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_GETTING_CALLER_SUBJECT</code>.
   */
  public static final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED="ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";
  /**
   * {0} caught an exception setting the {1} worker thread context.
   * The cause of this problem is: <p><b> ERROR_SETTING_THREAD_CONTEXT.CAUSE </b></p>
   * The action required is: <p><b> ERROR_SETTING_THREAD_CONTEXT.ACTION </b></p>
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT="ERROR_SETTING_THREAD_CONTEXT";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_SETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_MSGID="ERROR_SETTING_THREAD_CONTEXT.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_SETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_CAUSE="ERROR_SETTING_THREAD_CONTEXT.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_SETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_ACTION="ERROR_SETTING_THREAD_CONTEXT.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_SETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_TYPE="ERROR_SETTING_THREAD_CONTEXT.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_SETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL="ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_SETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY="ERROR_SETTING_THREAD_CONTEXT.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_SETTING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED="ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * {0} caught an exception removing the {1} worker thread context.
   * The cause of this problem is: <p><b> ERROR_REMOVING_THREAD_CONTEXT.CAUSE </b></p>
   * The action required is: <p><b> ERROR_REMOVING_THREAD_CONTEXT.ACTION </b></p>
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT="ERROR_REMOVING_THREAD_CONTEXT";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_REMOVING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_MSGID="ERROR_REMOVING_THREAD_CONTEXT.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_REMOVING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE="ERROR_REMOVING_THREAD_CONTEXT.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_REMOVING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_ACTION="ERROR_REMOVING_THREAD_CONTEXT.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_REMOVING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_TYPE="ERROR_REMOVING_THREAD_CONTEXT.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_REMOVING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL="ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_REMOVING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY="ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_REMOVING_THREAD_CONTEXT</code>.
   */
  public static final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED="ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";
  /**
   * {0} caught an exception running the task {1}.
   * The cause of this problem is: <p><b> ERROR_RUNNING_TASK.CAUSE </b></p>
   * The action required is: <p><b> ERROR_RUNNING_TASK.ACTION </b></p>
   */
  public static final String ERROR_RUNNING_TASK="ERROR_RUNNING_TASK";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_RUNNING_TASK</code>.
   */
  public static final String ERROR_RUNNING_TASK_MSGID="ERROR_RUNNING_TASK.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_RUNNING_TASK</code>.
   */
  public static final String ERROR_RUNNING_TASK_CAUSE="ERROR_RUNNING_TASK.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_RUNNING_TASK</code>.
   */
  public static final String ERROR_RUNNING_TASK_ACTION="ERROR_RUNNING_TASK.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_RUNNING_TASK</code>.
   */
  public static final String ERROR_RUNNING_TASK_TYPE="ERROR_RUNNING_TASK.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_RUNNING_TASK</code>.
   */
  public static final String ERROR_RUNNING_TASK_LOGLEVEL="ERROR_RUNNING_TASK.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_RUNNING_TASK</code>.
   */
  public static final String ERROR_RUNNING_TASK_CATEGORY="ERROR_RUNNING_TASK.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_RUNNING_TASK</code>.
   */
  public static final String ERROR_RUNNING_TASK_DOCUMENTED="ERROR_RUNNING_TASK.DOCUMENTED";
  /**
   * Unexpected name {0}
   * The cause of this problem is: <p><b> UNEXPECTED_NAME.CAUSE </b></p>
   * The action required is: <p><b> UNEXPECTED_NAME.ACTION </b></p>
   */
  public static final String UNEXPECTED_NAME="UNEXPECTED_NAME";
  /**
   * The<code>MsgId</code> for the error message resource <code>UNEXPECTED_NAME</code>.
   */
  public static final String UNEXPECTED_NAME_MSGID="UNEXPECTED_NAME.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>UNEXPECTED_NAME</code>.
   */
  public static final String UNEXPECTED_NAME_CAUSE="UNEXPECTED_NAME.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>UNEXPECTED_NAME</code>.
   */
  public static final String UNEXPECTED_NAME_ACTION="UNEXPECTED_NAME.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>UNEXPECTED_NAME</code>.
   */
  public static final String UNEXPECTED_NAME_TYPE="UNEXPECTED_NAME.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>UNEXPECTED_NAME</code>.
   */
  public static final String UNEXPECTED_NAME_LOGLEVEL="UNEXPECTED_NAME.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>UNEXPECTED_NAME</code>.
   */
  public static final String UNEXPECTED_NAME_CATEGORY="UNEXPECTED_NAME.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>UNEXPECTED_NAME</code>.
   */
  public static final String UNEXPECTED_NAME_DOCUMENTED="UNEXPECTED_NAME.DOCUMENTED";
  /**
   * Unexpected unit {0}
   * The cause of this problem is: <p><b> UNEXPECTED_UNIT.CAUSE </b></p>
   * The action required is: <p><b> UNEXPECTED_UNIT.ACTION </b></p>
   */
  public static final String UNEXPECTED_UNIT="UNEXPECTED_UNIT";
  /**
   * The<code>MsgId</code> for the error message resource <code>UNEXPECTED_UNIT</code>.
   */
  public static final String UNEXPECTED_UNIT_MSGID="UNEXPECTED_UNIT.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>UNEXPECTED_UNIT</code>.
   */
  public static final String UNEXPECTED_UNIT_CAUSE="UNEXPECTED_UNIT.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>UNEXPECTED_UNIT</code>.
   */
  public static final String UNEXPECTED_UNIT_ACTION="UNEXPECTED_UNIT.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>UNEXPECTED_UNIT</code>.
   */
  public static final String UNEXPECTED_UNIT_TYPE="UNEXPECTED_UNIT.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>UNEXPECTED_UNIT</code>.
   */
  public static final String UNEXPECTED_UNIT_LOGLEVEL="UNEXPECTED_UNIT.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>UNEXPECTED_UNIT</code>.
   */
  public static final String UNEXPECTED_UNIT_CATEGORY="UNEXPECTED_UNIT.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>UNEXPECTED_UNIT</code>.
   */
  public static final String UNEXPECTED_UNIT_DOCUMENTED="UNEXPECTED_UNIT.DOCUMENTED";
  /**
   * Error parsing element {0}
   * The cause of this problem is: <p><b> ERROR_PARSING_ELEMENT.CAUSE </b></p>
   * The action required is: <p><b> ERROR_PARSING_ELEMENT.ACTION </b></p>
   */
  public static final String ERROR_PARSING_ELEMENT="ERROR_PARSING_ELEMENT";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_PARSING_ELEMENT</code>.
   */
  public static final String ERROR_PARSING_ELEMENT_MSGID="ERROR_PARSING_ELEMENT.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_PARSING_ELEMENT</code>.
   */
  public static final String ERROR_PARSING_ELEMENT_CAUSE="ERROR_PARSING_ELEMENT.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_PARSING_ELEMENT</code>.
   */
  public static final String ERROR_PARSING_ELEMENT_ACTION="ERROR_PARSING_ELEMENT.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_PARSING_ELEMENT</code>.
   */
  public static final String ERROR_PARSING_ELEMENT_TYPE="ERROR_PARSING_ELEMENT.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_PARSING_ELEMENT</code>.
   */
  public static final String ERROR_PARSING_ELEMENT_LOGLEVEL="ERROR_PARSING_ELEMENT.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_PARSING_ELEMENT</code>.
   */
  public static final String ERROR_PARSING_ELEMENT_CATEGORY="ERROR_PARSING_ELEMENT.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_PARSING_ELEMENT</code>.
   */
  public static final String ERROR_PARSING_ELEMENT_DOCUMENTED="ERROR_PARSING_ELEMENT.DOCUMENTED";
  /**
   * Error parsing global attribute {0} value {1}
   * The cause of this problem is: <p><b> ERROR_PARSING_ATTRIBUTE.CAUSE </b></p>
   * The action required is: <p><b> ERROR_PARSING_ATTRIBUTE.ACTION </b></p>
   */
  public static final String ERROR_PARSING_ATTRIBUTE="ERROR_PARSING_ATTRIBUTE";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_MSGID="ERROR_PARSING_ATTRIBUTE.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_CAUSE="ERROR_PARSING_ATTRIBUTE.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_ACTION="ERROR_PARSING_ATTRIBUTE.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_TYPE="ERROR_PARSING_ATTRIBUTE.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL="ERROR_PARSING_ATTRIBUTE.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_CATEGORY="ERROR_PARSING_ATTRIBUTE.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED="ERROR_PARSING_ATTRIBUTE.DOCUMENTED";
  /**
   * Error parsing attribute {0} value {1} for service {2}
   * The cause of this problem is: <p><b> ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE </b></p>
   * The action required is: <p><b> ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION </b></p>
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE="ERROR_PARSING_ATTRIBUTE_SERVICE";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_SERVICE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID="ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_SERVICE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE="ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_SERVICE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION="ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_SERVICE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE="ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_SERVICE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL="ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_SERVICE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY="ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_SERVICE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED="ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";
  /**
   * Error parsing attribute {0} value {1} for service {2}/resource {3}
   * The cause of this problem is: <p><b> ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE </b></p>
   * The action required is: <p><b> ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION </b></p>
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE="ERROR_PARSING_ATTRIBUTE_RESOURCE";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_RESOURCE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID="ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_RESOURCE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE="ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_RESOURCE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION="ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_RESOURCE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE="ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_RESOURCE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL="ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_RESOURCE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY="ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_PARSING_ATTRIBUTE_RESOURCE</code>.
   */
  public static final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED="ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";
  /**
   * Missing attribute {0}
   * The cause of this problem is: <p><b> MISSING_ATTRIBUTE.CAUSE </b></p>
   * The action required is: <p><b> MISSING_ATTRIBUTE.ACTION </b></p>
   */
  public static final String MISSING_ATTRIBUTE="MISSING_ATTRIBUTE";
  /**
   * The<code>MsgId</code> for the error message resource <code>MISSING_ATTRIBUTE</code>.
   */
  public static final String MISSING_ATTRIBUTE_MSGID="MISSING_ATTRIBUTE.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>MISSING_ATTRIBUTE</code>.
   */
  public static final String MISSING_ATTRIBUTE_CAUSE="MISSING_ATTRIBUTE.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>MISSING_ATTRIBUTE</code>.
   */
  public static final String MISSING_ATTRIBUTE_ACTION="MISSING_ATTRIBUTE.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>MISSING_ATTRIBUTE</code>.
   */
  public static final String MISSING_ATTRIBUTE_TYPE="MISSING_ATTRIBUTE.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>MISSING_ATTRIBUTE</code>.
   */
  public static final String MISSING_ATTRIBUTE_LOGLEVEL="MISSING_ATTRIBUTE.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>MISSING_ATTRIBUTE</code>.
   */
  public static final String MISSING_ATTRIBUTE_CATEGORY="MISSING_ATTRIBUTE.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>MISSING_ATTRIBUTE</code>.
   */
  public static final String MISSING_ATTRIBUTE_DOCUMENTED="MISSING_ATTRIBUTE.DOCUMENTED";
  /**
   * Invalid time period {0}
   * The cause of this problem is: <p><b> INVALID_TIME_PERIOD.CAUSE </b></p>
   * The action required is: <p><b> INVALID_TIME_PERIOD.ACTION </b></p>
   */
  public static final String INVALID_TIME_PERIOD="INVALID_TIME_PERIOD";
  /**
   * The<code>MsgId</code> for the error message resource <code>INVALID_TIME_PERIOD</code>.
   */
  public static final String INVALID_TIME_PERIOD_MSGID="INVALID_TIME_PERIOD.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>INVALID_TIME_PERIOD</code>.
   */
  public static final String INVALID_TIME_PERIOD_CAUSE="INVALID_TIME_PERIOD.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>INVALID_TIME_PERIOD</code>.
   */
  public static final String INVALID_TIME_PERIOD_ACTION="INVALID_TIME_PERIOD.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>INVALID_TIME_PERIOD</code>.
   */
  public static final String INVALID_TIME_PERIOD_TYPE="INVALID_TIME_PERIOD.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>INVALID_TIME_PERIOD</code>.
   */
  public static final String INVALID_TIME_PERIOD_LOGLEVEL="INVALID_TIME_PERIOD.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>INVALID_TIME_PERIOD</code>.
   */
  public static final String INVALID_TIME_PERIOD_CATEGORY="INVALID_TIME_PERIOD.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>INVALID_TIME_PERIOD</code>.
   */
  public static final String INVALID_TIME_PERIOD_DOCUMENTED="INVALID_TIME_PERIOD.DOCUMENTED";
  /**
   * WebCenter concurrent service startup failed
   * The cause of this problem is: <p><b> STARTUP_FAILED.CAUSE </b></p>
   * The action required is: <p><b> STARTUP_FAILED.ACTION </b></p>
   */
  public static final String STARTUP_FAILED="STARTUP_FAILED";
  /**
   * The<code>MsgId</code> for the error message resource <code>STARTUP_FAILED</code>.
   */
  public static final String STARTUP_FAILED_MSGID="STARTUP_FAILED.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>STARTUP_FAILED</code>.
   */
  public static final String STARTUP_FAILED_CAUSE="STARTUP_FAILED.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>STARTUP_FAILED</code>.
   */
  public static final String STARTUP_FAILED_ACTION="STARTUP_FAILED.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>STARTUP_FAILED</code>.
   */
  public static final String STARTUP_FAILED_TYPE="STARTUP_FAILED.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>STARTUP_FAILED</code>.
   */
  public static final String STARTUP_FAILED_LOGLEVEL="STARTUP_FAILED.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>STARTUP_FAILED</code>.
   */
  public static final String STARTUP_FAILED_CATEGORY="STARTUP_FAILED.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>STARTUP_FAILED</code>.
   */
  public static final String STARTUP_FAILED_DOCUMENTED="STARTUP_FAILED.DOCUMENTED";
  /**
   * WebCenter concurrent service shutdown failed
   * The cause of this problem is: <p><b> SHUTDOWN_FAILED.CAUSE </b></p>
   * The action required is: <p><b> SHUTDOWN_FAILED.ACTION </b></p>
   */
  public static final String SHUTDOWN_FAILED="SHUTDOWN_FAILED";
  /**
   * The<code>MsgId</code> for the error message resource <code>SHUTDOWN_FAILED</code>.
   */
  public static final String SHUTDOWN_FAILED_MSGID="SHUTDOWN_FAILED.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>SHUTDOWN_FAILED</code>.
   */
  public static final String SHUTDOWN_FAILED_CAUSE="SHUTDOWN_FAILED.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>SHUTDOWN_FAILED</code>.
   */
  public static final String SHUTDOWN_FAILED_ACTION="SHUTDOWN_FAILED.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>SHUTDOWN_FAILED</code>.
   */
  public static final String SHUTDOWN_FAILED_TYPE="SHUTDOWN_FAILED.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>SHUTDOWN_FAILED</code>.
   */
  public static final String SHUTDOWN_FAILED_LOGLEVEL="SHUTDOWN_FAILED.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>SHUTDOWN_FAILED</code>.
   */
  public static final String SHUTDOWN_FAILED_CATEGORY="SHUTDOWN_FAILED.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>SHUTDOWN_FAILED</code>.
   */
  public static final String SHUTDOWN_FAILED_DOCUMENTED="SHUTDOWN_FAILED.DOCUMENTED";
  /**
   * Required property has not been defined {0}
   * The cause of this problem is: <p><b> PROPERTY_NOT_DEFINED.CAUSE </b></p>
   * The action required is: <p><b> PROPERTY_NOT_DEFINED.ACTION </b></p>
   */
  public static final String PROPERTY_NOT_DEFINED="PROPERTY_NOT_DEFINED";
  /**
   * The<code>MsgId</code> for the error message resource <code>PROPERTY_NOT_DEFINED</code>.
   */
  public static final String PROPERTY_NOT_DEFINED_MSGID="PROPERTY_NOT_DEFINED.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>PROPERTY_NOT_DEFINED</code>.
   */
  public static final String PROPERTY_NOT_DEFINED_CAUSE="PROPERTY_NOT_DEFINED.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>PROPERTY_NOT_DEFINED</code>.
   */
  public static final String PROPERTY_NOT_DEFINED_ACTION="PROPERTY_NOT_DEFINED.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>PROPERTY_NOT_DEFINED</code>.
   */
  public static final String PROPERTY_NOT_DEFINED_TYPE="PROPERTY_NOT_DEFINED.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>PROPERTY_NOT_DEFINED</code>.
   */
  public static final String PROPERTY_NOT_DEFINED_LOGLEVEL="PROPERTY_NOT_DEFINED.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>PROPERTY_NOT_DEFINED</code>.
   */
  public static final String PROPERTY_NOT_DEFINED_CATEGORY="PROPERTY_NOT_DEFINED.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>PROPERTY_NOT_DEFINED</code>.
   */
  public static final String PROPERTY_NOT_DEFINED_DOCUMENTED="PROPERTY_NOT_DEFINED.DOCUMENTED";
  /**
   * Property must be greater than zero {0}
   * The cause of this problem is: <p><b> PROPERTY_MUST_BE_POSITIVE.CAUSE </b></p>
   * The action required is: <p><b> PROPERTY_MUST_BE_POSITIVE.ACTION </b></p>
   */
  public static final String PROPERTY_MUST_BE_POSITIVE="PROPERTY_MUST_BE_POSITIVE";
  /**
   * The<code>MsgId</code> for the error message resource <code>PROPERTY_MUST_BE_POSITIVE</code>.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_MSGID="PROPERTY_MUST_BE_POSITIVE.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>PROPERTY_MUST_BE_POSITIVE</code>.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_CAUSE="PROPERTY_MUST_BE_POSITIVE.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>PROPERTY_MUST_BE_POSITIVE</code>.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_ACTION="PROPERTY_MUST_BE_POSITIVE.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>PROPERTY_MUST_BE_POSITIVE</code>.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_TYPE="PROPERTY_MUST_BE_POSITIVE.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>PROPERTY_MUST_BE_POSITIVE</code>.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL="PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>PROPERTY_MUST_BE_POSITIVE</code>.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_CATEGORY="PROPERTY_MUST_BE_POSITIVE.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>PROPERTY_MUST_BE_POSITIVE</code>.
   */
  public static final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED="PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";
  /**
   * ADF configuration not available
   * The cause of this problem is: <p><b> CONFIG_NOT_AVAILABLE.CAUSE </b></p>
   * The action required is: <p><b> CONFIG_NOT_AVAILABLE.ACTION </b></p>
   */
  public static final String CONFIG_NOT_AVAILABLE="CONFIG_NOT_AVAILABLE";
  /**
   * The<code>MsgId</code> for the error message resource <code>CONFIG_NOT_AVAILABLE</code>.
   */
  public static final String CONFIG_NOT_AVAILABLE_MSGID="CONFIG_NOT_AVAILABLE.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>CONFIG_NOT_AVAILABLE</code>.
   */
  public static final String CONFIG_NOT_AVAILABLE_CAUSE="CONFIG_NOT_AVAILABLE.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>CONFIG_NOT_AVAILABLE</code>.
   */
  public static final String CONFIG_NOT_AVAILABLE_ACTION="CONFIG_NOT_AVAILABLE.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>CONFIG_NOT_AVAILABLE</code>.
   */
  public static final String CONFIG_NOT_AVAILABLE_TYPE="CONFIG_NOT_AVAILABLE.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>CONFIG_NOT_AVAILABLE</code>.
   */
  public static final String CONFIG_NOT_AVAILABLE_LOGLEVEL="CONFIG_NOT_AVAILABLE.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>CONFIG_NOT_AVAILABLE</code>.
   */
  public static final String CONFIG_NOT_AVAILABLE_CATEGORY="CONFIG_NOT_AVAILABLE.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>CONFIG_NOT_AVAILABLE</code>.
   */
  public static final String CONFIG_NOT_AVAILABLE_DOCUMENTED="CONFIG_NOT_AVAILABLE.DOCUMENTED";
  /**
   * ADF context for the calling thread has already been got
   * The cause of this problem is: <p><b> ADF_CONTEXT_ALREADY_GOT.CAUSE </b></p>
   * The action required is: <p><b> ADF_CONTEXT_ALREADY_GOT.ACTION </b></p>
   */
  public static final String ADF_CONTEXT_ALREADY_GOT="ADF_CONTEXT_ALREADY_GOT";
  /**
   * The<code>MsgId</code> for the error message resource <code>ADF_CONTEXT_ALREADY_GOT</code>.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_MSGID="ADF_CONTEXT_ALREADY_GOT.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ADF_CONTEXT_ALREADY_GOT</code>.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_CAUSE="ADF_CONTEXT_ALREADY_GOT.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ADF_CONTEXT_ALREADY_GOT</code>.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_ACTION="ADF_CONTEXT_ALREADY_GOT.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ADF_CONTEXT_ALREADY_GOT</code>.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_TYPE="ADF_CONTEXT_ALREADY_GOT.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ADF_CONTEXT_ALREADY_GOT</code>.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL="ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ADF_CONTEXT_ALREADY_GOT</code>.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_CATEGORY="ADF_CONTEXT_ALREADY_GOT.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ADF_CONTEXT_ALREADY_GOT</code>.
   */
  public static final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED="ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";
  /**
   * No ADF context for the calling thread
   * The cause of this problem is: <p><b> NO_ADF_CONTEXT.CAUSE </b></p>
   * The action required is: <p><b> NO_ADF_CONTEXT.ACTION </b></p>
   */
  public static final String NO_ADF_CONTEXT="NO_ADF_CONTEXT";
  /**
   * The<code>MsgId</code> for the error message resource <code>NO_ADF_CONTEXT</code>.
   */
  public static final String NO_ADF_CONTEXT_MSGID="NO_ADF_CONTEXT.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>NO_ADF_CONTEXT</code>.
   */
  public static final String NO_ADF_CONTEXT_CAUSE="NO_ADF_CONTEXT.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>NO_ADF_CONTEXT</code>.
   */
  public static final String NO_ADF_CONTEXT_ACTION="NO_ADF_CONTEXT.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>NO_ADF_CONTEXT</code>.
   */
  public static final String NO_ADF_CONTEXT_TYPE="NO_ADF_CONTEXT.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>NO_ADF_CONTEXT</code>.
   */
  public static final String NO_ADF_CONTEXT_LOGLEVEL="NO_ADF_CONTEXT.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>NO_ADF_CONTEXT</code>.
   */
  public static final String NO_ADF_CONTEXT_CATEGORY="NO_ADF_CONTEXT.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>NO_ADF_CONTEXT</code>.
   */
  public static final String NO_ADF_CONTEXT_DOCUMENTED="NO_ADF_CONTEXT.DOCUMENTED";
  /**
   * ADF context for the worker thread is null
   * The cause of this problem is: <p><b> ADF_CONTEXT_IS_NULL.CAUSE </b></p>
   * The action required is: <p><b> ADF_CONTEXT_IS_NULL.ACTION </b></p>
   */
  public static final String ADF_CONTEXT_IS_NULL="ADF_CONTEXT_IS_NULL";
  /**
   * The<code>MsgId</code> for the error message resource <code>ADF_CONTEXT_IS_NULL</code>.
   */
  public static final String ADF_CONTEXT_IS_NULL_MSGID="ADF_CONTEXT_IS_NULL.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ADF_CONTEXT_IS_NULL</code>.
   */
  public static final String ADF_CONTEXT_IS_NULL_CAUSE="ADF_CONTEXT_IS_NULL.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ADF_CONTEXT_IS_NULL</code>.
   */
  public static final String ADF_CONTEXT_IS_NULL_ACTION="ADF_CONTEXT_IS_NULL.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ADF_CONTEXT_IS_NULL</code>.
   */
  public static final String ADF_CONTEXT_IS_NULL_TYPE="ADF_CONTEXT_IS_NULL.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ADF_CONTEXT_IS_NULL</code>.
   */
  public static final String ADF_CONTEXT_IS_NULL_LOGLEVEL="ADF_CONTEXT_IS_NULL.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ADF_CONTEXT_IS_NULL</code>.
   */
  public static final String ADF_CONTEXT_IS_NULL_CATEGORY="ADF_CONTEXT_IS_NULL.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ADF_CONTEXT_IS_NULL</code>.
   */
  public static final String ADF_CONTEXT_IS_NULL_DOCUMENTED="ADF_CONTEXT_IS_NULL.DOCUMENTED";
  /**
   * ADF context for the worker thread is not set
   * The cause of this problem is: <p><b> ADF_CONTEXT_NOT_SET.CAUSE </b></p>
   * The action required is: <p><b> ADF_CONTEXT_NOT_SET.ACTION </b></p>
   */
  public static final String ADF_CONTEXT_NOT_SET="ADF_CONTEXT_NOT_SET";
  /**
   * The<code>MsgId</code> for the error message resource <code>ADF_CONTEXT_NOT_SET</code>.
   */
  public static final String ADF_CONTEXT_NOT_SET_MSGID="ADF_CONTEXT_NOT_SET.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ADF_CONTEXT_NOT_SET</code>.
   */
  public static final String ADF_CONTEXT_NOT_SET_CAUSE="ADF_CONTEXT_NOT_SET.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ADF_CONTEXT_NOT_SET</code>.
   */
  public static final String ADF_CONTEXT_NOT_SET_ACTION="ADF_CONTEXT_NOT_SET.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ADF_CONTEXT_NOT_SET</code>.
   */
  public static final String ADF_CONTEXT_NOT_SET_TYPE="ADF_CONTEXT_NOT_SET.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ADF_CONTEXT_NOT_SET</code>.
   */
  public static final String ADF_CONTEXT_NOT_SET_LOGLEVEL="ADF_CONTEXT_NOT_SET.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ADF_CONTEXT_NOT_SET</code>.
   */
  public static final String ADF_CONTEXT_NOT_SET_CATEGORY="ADF_CONTEXT_NOT_SET.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ADF_CONTEXT_NOT_SET</code>.
   */
  public static final String ADF_CONTEXT_NOT_SET_DOCUMENTED="ADF_CONTEXT_NOT_SET.DOCUMENTED";
  /**
   * {0} caught an exception activating the worker thread context.
   * The cause of this problem is: <p><b> ERROR_ACTIVATING_CONTEXT.CAUSE </b></p>
   * The action required is: <p><b> ERROR_ACTIVATING_CONTEXT.ACTION </b></p>
   */
  public static final String ERROR_ACTIVATING_CONTEXT="ERROR_ACTIVATING_CONTEXT";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_ACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_MSGID="ERROR_ACTIVATING_CONTEXT.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_ACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_CAUSE="ERROR_ACTIVATING_CONTEXT.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_ACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_ACTION="ERROR_ACTIVATING_CONTEXT.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_ACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_TYPE="ERROR_ACTIVATING_CONTEXT.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_ACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL="ERROR_ACTIVATING_CONTEXT.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_ACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_CATEGORY="ERROR_ACTIVATING_CONTEXT.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_ACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED="ERROR_ACTIVATING_CONTEXT.DOCUMENTED";
  /**
   * {0} caught an exception deactivating the worker thread context.
   * The cause of this problem is: <p><b> ERROR_DEACTIVATING_CONTEXT.CAUSE </b></p>
   * The action required is: <p><b> ERROR_DEACTIVATING_CONTEXT.ACTION </b></p>
   */
  public static final String ERROR_DEACTIVATING_CONTEXT="ERROR_DEACTIVATING_CONTEXT";
  /**
   * The<code>MsgId</code> for the error message resource <code>ERROR_DEACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_MSGID="ERROR_DEACTIVATING_CONTEXT.MSGID";
  /**
   * The<code>Cause</code> for the error message resource <code>ERROR_DEACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_CAUSE="ERROR_DEACTIVATING_CONTEXT.CAUSE";
  /**
   * The<code>Action</code> for the error message resource <code>ERROR_DEACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_ACTION="ERROR_DEACTIVATING_CONTEXT.ACTION";
  /**
   * The<code>Type</code> for the error message resource <code>ERROR_DEACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_TYPE="ERROR_DEACTIVATING_CONTEXT.TYPE";
  /**
   * The<code>Loglevel</code> for the error message resource <code>ERROR_DEACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL="ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
  /**
   * The<code>Category</code> for the error message resource <code>ERROR_DEACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_CATEGORY="ERROR_DEACTIVATING_CONTEXT.CATEGORY";
  /**
   * The<code>Documented</code> for the error message resource <code>ERROR_DEACTIVATING_CONTEXT</code>.
   */
  public static final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED="ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";
}
