/*
 * Supplies a zh_TW ListResourceBundle whose one static table maps each key of the concurrency
 * messages to a value. Each of the 24 messages has a base key that holds its escaped,
 * locale-specific text with {n} placeholders, plus seven keys formed by appending .MSGID, .CAUSE,
 * .ACTION, .TYPE, .LOGLEVEL, .CATEGORY and .DOCUMENTED. One more row sets the flag key to the
 * string "true". getContents passes the table to ListResourceBundle, which builds its lookup map
 * on first use. The public String constants name every key, so callers look keys up through them
 * instead of typing literals.
 */
package oracle.webcenter.concurrent.resource;

import java.util.ListResourceBundle;

/**
 * A Taiwanese translation of the messages specific to the concurrent processing
 * services.
 */

public class ConcurrentResourceBundle_zh_TW extends ListResourceBundle {

	/**
	 * Each inner array is a {key, value} pair, and both must be Strings for getString to return
	 * them. ListResourceBundle throws NullPointerException when it builds its map if any key or
	 * value here is null. Row order does not affect lookup, since the pairs become a map. Only the
	 * base texts are written as escapes; the CAUSE and ACTION values are plain English. For
	 * example, the row {"ERROR_RUNNING_TASK.MSGID","WCS-67005"} makes
	 * getString(ERROR_RUNNING_TASK_MSGID) return "WCS-67005".
	 */
	static Object[][] contents = new Object[][] {
			{ "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", "true" },

			{ "ERROR_GETTING_THREAD_CONTEXT","\u53d6\u5f97 {1} \u547c\u53eb\u7aef\u7e6b\u7dda\u76f8\u95dc\u8cc7\u8a0a\u74b0\u5883\u6642, {0} \u767c\u751f\u7570\u5e38\u72c0\u6cc1."},
			
			{ "ERROR_GETTING_THREAD_CONTEXT.MSGID","WCS-67001"},
			
			{ "ERROR_GETTING_THREAD_CONTEXT.CAUSE","Some context could not be obtained from a calling thread for propgation to a worker thread."},			
																						
			{ "ERROR_GETTING_THREAD_CONTEXT.ACTION","Contact Oracle Support Services."},
			
			{ "ERROR_GETTING_THREAD_CONTEXT.TYPE","INCIDENT_ERROR"},
			
			{ "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL","1"},
			
			{ "ERROR_GETTING_THREAD_CONTEXT.CATEGORY","Threads"},
			
			{ "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED","Yes"},
			
			{ "ERROR_GETTING_CALLER_SUBJECT","\u5728\u547c\u53eb\u7aef\u7e6b\u7dda\u76f8\u95dc\u8cc7\u8a0a\u74b0\u5883\u53d6\u5f97\u76ee\u524d\u7684\u4e3b\u9ad4, {0} \u6642\u767c\u751f\u7570\u5e38\u72c0\u6cc1."},
			
			{ "ERROR_GETTING_CALLER_SUBJECT.MSGID","WCS-67002"},
			
			{ "ERROR_GETTING_CALLER_SUBJECT.CAUSE","The current subject could not be obtained from a calling thread."},	
																						
			{ "ERROR_GETTING_CALLER_SUBJECT.ACTION","Contact Oracle Support Services."},
			
			{ "ERROR_GETTING_CALLER_SUBJECT.TYPE","INCIDENT_ERROR"},
			
			{ "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL","1"},
			
			{ "ERROR_GETTING_CALLER_SUBJECT.CATEGORY","Threads"},
			
			{ "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED","Yes"},
			
			{ "ERROR_SETTING_THREAD_CONTEXT","\u8a2d\u5b9a {1} \u5de5\u4f5c\u7aef\u7e6b\u7dda\u76f8\u95dc\u8cc7\u8a0a\u74b0\u5883\u6642, {0} \u767c\u751f\u7570\u5e38\u72c0\u6cc1."},
			
			{ "ERROR_SETTING_THREAD_CONTEXT.MSGID","WCS-67003"},
			
			{ "ERROR_SETTING_THREAD_CONTEXT.CAUSE","Some context could not be set on a worker thread."},	
																						
			{ "ERROR_SETTING_THREAD_CONTEXT.ACTION","Contact Oracle Support Services."},
			
			{ "ERROR_SETTING_THREAD_CONTEXT.TYPE","INCIDENT_ERROR"},
			
			{ "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL","1"},
			
			{ "ERROR_SETTING_THREAD_CONTEXT.CATEGORY","Threads"},
			
			{ "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED","Yes"},
			
			{ "ERROR_REMOVING_THREAD_CONTEXT","\u79fb\u9664 {1} \u5de5\u4f5c\u7aef\u7e6b\u7dda\u76f8\u95dc\u8cc7\u8a0a\u74b0\u5883\u6642, {0} \u767c\u751f\u7570\u5e38\u72c0\u6cc1."},
			
			{ "ERROR_REMOVING_THREAD_CONTEXT.MSGID","WCS-67004"},
			
			{ "ERROR_REMOVING_THREAD_CONTEXT.CAUSE","An error occured whilst removing context from a worker thread."},
			
			{ "ERROR_REMOVING_THREAD_CONTEXT.ACTION","Contact Oracle Support Services."},
			
			{ "ERROR_REMOVING_THREAD_CONTEXT.TYPE","INCIDENT_ERROR"},
			
			{ "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL","1"},
			
			{ "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY","Threads"},
			
			{ "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED","Yes"},
			
            { "ERROR_RUNNING_TASK","\u57f7\u884c\u53f3\u5217\u5de5\u4f5c\u6642, {0} \u767c\u751f\u7570\u5e38\u72c0\u6cc1: {1}."},
			
			{ "ERROR_RUNNING_TASK.MSGID","WCS-67005"},
			
			{ "ERROR_RUNNING_TASK.CAUSE","An error occured whilst running a task using the concurrency service."},	
																						
			{ "ERROR_RUNNING_TASK.ACTION","Contact Oracle Support Services."},
			
			{ "ERROR_RUNNING_TASK.TYPE","INCIDENT_ERROR"},
			
			{ "ERROR_RUNNING_TASK.LOGLEVEL","1"},
			
			{ "ERROR_RUNNING_TASK.CATEGORY","Threads"},
			
			{ "ERROR_RUNNING_TASK.DOCUMENTED","Yes"},
			
            { "UNEXPECTED_NAME","\u672a\u9810\u671f\u7684\u540d\u7a31 \"{0}\""},

            { "UNEXPECTED_NAME.MSGID","WCS-67006"},
			
			{ "UNEXPECTED_NAME.CAUSE","The given name was not expected."},	
																						
			{ "UNEXPECTED_NAME.ACTION","Correct the name."},
			
			{ "UNEXPECTED_NAME.TYPE","ERROR"},
			
			{ "UNEXPECTED_NAME.LOGLEVEL","1"},
			
			{ "UNEXPECTED_NAME.CATEGORY","Configuration"},
			
			{ "UNEXPECTED_NAME.DOCUMENTED","Yes"},
			
            { "UNEXPECTED_UNIT","\u672a\u9810\u671f\u7684\u55ae\u4f4d \"{0}\""},
			
			{ "UNEXPECTED_UNIT.MSGID","WCS-67007"},
			
			{ "UNEXPECTED_UNIT.CAUSE","The given unit was not expected."},	
																						
			{ "UNEXPECTED_UNIT.ACTION","Correct the unit."},
			
			{ "UNEXPECTED_UNIT.TYPE","ERROR"},
			
			{ "UNEXPECTED_UNIT.LOGLEVEL","1"},
			
			{ "UNEXPECTED_UNIT.CATEGORY","Configuration"},
			
			{ "UNEXPECTED_UNIT.DOCUMENTED","Yes"},
			
            { "ERROR_PARSING_ELEMENT","\u5256\u6790\u5143\u7d20 \"{0}\" \u6642\u767c\u751f\u932f\u8aa4"},

            { "ERROR_PARSING_ELEMENT.MSGID","WCS-67008"},
			
			{ "ERROR_PARSING_ELEMENT.CAUSE","An error occured whilst parsing XML for concurrency service configuration."},	
																						
			{ "ERROR_PARSING_ELEMENT.ACTION","Correct the configuration XML data."},
			
			{ "ERROR_PARSING_ELEMENT.TYPE","WARNING"},
			
			{ "ERROR_PARSING_ELEMENT.LOGLEVEL","1"},
			
			{ "ERROR_PARSING_ELEMENT.CATEGORY","Configuration"},
			
			{ "ERROR_PARSING_ELEMENT.DOCUMENTED","Yes"},
			
            { "ERROR_PARSING_ATTRIBUTE","\u5256\u6790\u503c\u70ba \"{1}\" \u7684\u5168\u57df\u5c6c\u6027 \"{0}\" \u6642\u767c\u751f\u932f\u8aa4"},
			
			{ "ERROR_PARSING_ATTRIBUTE.MSGID","WCS-67009"},
			
			{ "ERROR_PARSING_ATTRIBUTE.CAUSE","An error occured whilst parsing the value of a global attribute."},	
																						
			{ "ERROR_PARSING_ATTRIBUTE.ACTION","Correct the attribute value."},
			
			{ "ERROR_PARSING_ATTRIBUTE.TYPE","WARNING"},
			
			{ "ERROR_PARSING_ATTRIBUTE.LOGLEVEL","1"},
			
			{ "ERROR_PARSING_ATTRIBUTE.CATEGORY","Configuration"},
			
			{ "ERROR_PARSING_ATTRIBUTE.DOCUMENTED","Yes"},
			
            { "ERROR_PARSING_ATTRIBUTE_SERVICE","\u5256\u6790\u670d\u52d9 \"{2}\" \u4e2d\u503c\u70ba \"{1}\" \u7684\u5c6c\u6027 \"{0}\" \u6642\u767c\u751f\u932f\u8aa4"},

            { "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID","WCS-67010"},
			
			{ "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE","An error occured whilst parsing the value of an attribute for a particular service."},	
																						
			{ "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION","Correct the attribute value."},
			
			{ "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE","WARNING"},
			
			{ "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL","1"},
			
			{ "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY","Configuration"},
			
			{ "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED","Yes"},
			
            { "ERROR_PARSING_ATTRIBUTE_RESOURCE","\u5256\u6790\u670d\u52d9 \"{2}\" / \u8cc7\u6e90 \"{3}\" \u4e2d\u503c\u70ba \"{1}\" \u7684\u5c6c\u6027 \"{0}\" \u6642\u767c\u751f\u932f\u8aa4"},

			{ "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID","WCS-67011"},
			
			{ "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE","An error occured whilst parsing the value of an attribute for a particular resource."},	
																						
			{ "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION","Correct the attribute value."},
			
			{ "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE","WARNING"},
			
			{ "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL","1"},
			
			{ "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY","Configuration"},
			
			{ "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED","Yes"},
			
            { "MISSING_ATTRIBUTE","\u907a\u6f0f\u5c6c\u6027 \"{0}\""},			

            { "MISSING_ATTRIBUTE.MSGID","WCS-67012"},
			
			{ "MISSING_ATTRIBUTE.CAUSE","A mandatory attribute is not defined."},	
																						
			{ "MISSING_ATTRIBUTE.ACTION","Add the missing attribute."},
			
			{ "MISSING_ATTRIBUTE.TYPE","ERROR"},
			
			{ "MISSING_ATTRIBUTE.LOGLEVEL","1"},
			
			{ "MISSING_ATTRIBUTE.CATEGORY","Configuration"},
			
			{ "MISSING_ATTRIBUTE.DOCUMENTED","Yes"},
			
            { "INVALID_TIME_PERIOD","\u7121\u6548\u7684\u671f\u9593 \"{0}\""},			

            { "INVALID_TIME_PERIOD.MSGID","WCS-67013"},
			
			{ "INVALID_TIME_PERIOD.CAUSE","The time period used is not recognised."},	
																						
			{ "INVALID_TIME_PERIOD.ACTION","Specify an integer value followed by a unit of h(hours), m(minutes), s(seconds) or ms(milliseconds)."},

			{ "INVALID_TIME_PERIOD.TYPE","ERROR"},
			
			{ "INVALID_TIME_PERIOD.LOGLEVEL","1"},
			
			{ "INVALID_TIME_PERIOD.CATEGORY","Configuration"},
			
			{ "INVALID_TIME_PERIOD.DOCUMENTED","Yes"},
			
            { "STARTUP_FAILED","WebCenter \u4e26\u884c\u670d\u52d9\u555f\u52d5\u5931\u6557"},			

            { "STARTUP_FAILED.MSGID","WCS-67014"},
			
			{ "STARTUP_FAILED.CAUSE","The concurrency service failed to start successfully."},	
																						
			{ "STARTUP_FAILED.ACTION","Contact Oracle Support Services."},

			{ "STARTUP_FAILED.TYPE","INCIDENT_ERROR"},
			
			{ "STARTUP_FAILED.LOGLEVEL","1"},
			
			{ "STARTUP_FAILED.CATEGORY","Threads"},
			
			{ "STARTUP_FAILED.DOCUMENTED","Yes"},
			
            { "SHUTDOWN_FAILED","WebCenter \u4e26\u884c\u670d\u52d9\u95dc\u9589\u5931\u6557"},			

                        		

            { "SHUTDOWN_FAILED.MSGID","WCS-67015"},
			
			{ "SHUTDOWN_FAILED.CAUSE","The concurrency service failed to shutdown properly."},	
																						
			{ "SHUTDOWN_FAILED.ACTION","No action required."},

			{ "SHUTDOWN_FAILED.TYPE","WARNING"},
			
			{ "SHUTDOWN_FAILED.LOGLEVEL","1"},
			
			{ "SHUTDOWN_FAILED.CATEGORY","Threads"},
			
			{ "SHUTDOWN_FAILED.DOCUMENTED","Yes"},
			
            { "PROPERTY_NOT_DEFINED","\u672a\u8a2d\u5b9a {0}"},			

                        

            { "PROPERTY_NOT_DEFINED.MSGID","WCS-67016"},
			
			{ "PROPERTY_NOT_DEFINED.CAUSE","A required configuration property has not been set."},	
																						
			{ "PROPERTY_NOT_DEFINED.ACTION","Set the missing property."},

			{ "PROPERTY_NOT_DEFINED.TYPE","ERROR"},
			
			{ "PROPERTY_NOT_DEFINED.LOGLEVEL","1"},
			
			{ "PROPERTY_NOT_DEFINED.CATEGORY","Configuration"},
			
			{ "PROPERTY_NOT_DEFINED.DOCUMENTED","Yes"},
			
            { "PROPERTY_MUST_BE_POSITIVE","{0} \u5fc5\u9808\u662f\u6b63\u6578"},			

                        

			{ "PROPERTY_MUST_BE_POSITIVE.MSGID","WCS-67017"},
			
			{ "PROPERTY_MUST_BE_POSITIVE.CAUSE","A property is required to have a positive value."},	
																						
			{ "PROPERTY_MUST_BE_POSITIVE.ACTION","Give the property a positive value."},

			{ "PROPERTY_MUST_BE_POSITIVE.TYPE","ERROR"},
			
			{ "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL","1"},
			
			{ "PROPERTY_MUST_BE_POSITIVE.CATEGORY","Configuration"},
			
			{ "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED","Yes"},
			
            { "CONFIG_NOT_AVAILABLE","ADF \u7d44\u614b\u7121\u6cd5\u4f7f\u7528"},			

                        

            { "CONFIG_NOT_AVAILABLE.MSGID","WCS-67018"},
			
			{ "CONFIG_NOT_AVAILABLE.CAUSE","ADF configuration for the concurrency service was not available"},	
																						
			{ "CONFIG_NOT_AVAILABLE.ACTION","Contact Oracle Support Services."},

			{ "CONFIG_NOT_AVAILABLE.TYPE","INCIDENT_ERROR"},
			
			{ "CONFIG_NOT_AVAILABLE.LOGLEVEL","1"},
			
			{ "CONFIG_NOT_AVAILABLE.CATEGORY","Configuration"},
			
			{ "CONFIG_NOT_AVAILABLE.DOCUMENTED","Yes"},
			
            { "ADF_CONTEXT_ALREADY_GOT","\u5df2\u7d93\u53d6\u5f97\u547c\u53eb\u7aef\u7e6b\u7dda\u7684 ADFContext"},

                        

			{ "ADF_CONTEXT_ALREADY_GOT.MSGID","WCS-67019"},
			
			{ "ADF_CONTEXT_ALREADY_GOT.CAUSE","The ADFThreadContext.get() has already been called"},	
																						
			{ "ADF_CONTEXT_ALREADY_GOT.ACTION","Make sure that the get() method is only called once"},

			{ "ADF_CONTEXT_ALREADY_GOT.TYPE","ERROR"},
			
			{ "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL","1"},
			
			{ "ADF_CONTEXT_ALREADY_GOT.CATEGORY","Threads"},
			
			{ "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED","Yes"},
			
            { "NO_ADF_CONTEXT","\u6c92\u6709\u547c\u53eb\u7aef\u7e6b\u7dda\u7684 ADFContext"},

                        

			{ "NO_ADF_CONTEXT.MSGID","WCS-67020"},
			
			{ "NO_ADF_CONTEXT.CAUSE","An ADFContext is not available from the caller thread"},	
																						
			{ "NO_ADF_CONTEXT.ACTION","Make sure an ADFContext is set for the caller thread"},

			{ "NO_ADF_CONTEXT.TYPE","ERROR"},
			
			{ "NO_ADF_CONTEXT.LOGLEVEL","1"},
			
			{ "NO_ADF_CONTEXT.CATEGORY","Threads"},
			
			{ "NO_ADF_CONTEXT.DOCUMENTED","Yes"},
			
            { "ADF_CONTEXT_IS_NULL","\u5de5\u4f5c\u7aef\u7e6b\u7dda\u7684 ADFContext \u662f\u7a7a\u503c"},

                        

			{ "ADF_CONTEXT_IS_NULL.MSGID","WCS-67021"},
			
			{ "ADF_CONTEXT_IS_NULL.CAUSE","The ADFContext is not available for the worker thread"},	
																						
			{ "ADF_CONTEXT_IS_NULL.ACTION","Make sure that ADFContext.get() has been called"},

			{ "ADF_CONTEXT_IS_NULL.TYPE","ERROR"},
			
			{ "ADF_CONTEXT_IS_NULL.LOGLEVEL","1"},
			
			{ "ADF_CONTEXT_IS_NULL.CATEGORY","Threads"},
			
			{ "ADF_CONTEXT_IS_NULL.DOCUMENTED","Yes"},
			
            { "ADF_CONTEXT_NOT_SET","\u5c1a\u672a\u8a2d\u5b9a\u5de5\u4f5c\u7aef\u7e6b\u7dda\u7684 ADFContext"},

                        

			{ "ADF_CONTEXT_NOT_SET.MSGID","WCS-67022"},
			
			{ "ADF_CONTEXT_NOT_SET.CAUSE","ADFContext.remove() was called before ADFContext.get() was called"},	
																						
			{ "ADF_CONTEXT_NOT_SET.ACTION","Make sure get() is called before remove()"},

			{ "ADF_CONTEXT_NOT_SET.TYPE","ERROR"},
			
			{ "ADF_CONTEXT_NOT_SET.LOGLEVEL","1"},
			
			{ "ADF_CONTEXT_NOT_SET.CATEGORY","Threads"},
			
			{ "ADF_CONTEXT_NOT_SET.DOCUMENTED","Yes"},
			
            { "ERROR_ACTIVATING_CONTEXT","\u555f\u7528\u5de5\u4f5c\u7aef\u7e6b\u7dda\u76f8\u95dc\u8cc7\u8a0a\u74b0\u5883\u6642, {0} \u767c\u751f\u7570\u5e38\u72c0\u6cc1."},
			
			{ "ERROR_ACTIVATING_CONTEXT.MSGID","WCS-67023"},
			
			{ "ERROR_ACTIVATING_CONTEXT.CAUSE","Some context could not be activated on a worker thread."},
			
			{ "ERROR_ACTIVATING_CONTEXT.ACTION","Contact Oracle Support Services."},
			
			{ "ERROR_ACTIVATING_CONTEXT.TYPE","INCIDENT_ERROR"},
			
			{ "ERROR_ACTIVATING_CONTEXT.LOGLEVEL","1"},
			
			{ "ERROR_ACTIVATING_CONTEXT.CATEGORY","Threads"},
			
			{ "ERROR_ACTIVATING_CONTEXT.DOCUMENTED","Yes"},
			
            { "ERROR_DEACTIVATING_CONTEXT","\u505c\u7528\u5de5\u4f5c\u7aef\u7e6b\u7dda\u76f8\u95dc\u8cc7\u8a0a\u74b0\u5883\u6642, {0} \u767c\u751f\u7570\u5e38\u72c0\u6cc1."},
			
			{ "ERROR_DEACTIVATING_CONTEXT.MSGID","WCS-67024"},
			
			{ "ERROR_DEACTIVATING_CONTEXT.CAUSE","Some context could not be deactivated on a worker thread."},
			
			{ "ERROR_DEACTIVATING_CONTEXT.ACTION","Contact Oracle Support Services."},
			
			{ "ERROR_DEACTIVATING_CONTEXT.TYPE","INCIDENT_ERROR"},
			
			{ "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL","1"},
			
			{ "ERROR_DEACTIVATING_CONTEXT.CATEGORY","Threads"},
			
			{ "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED","Yes"}
			}
	/**
	 * The array is built once, when the class is initialized, and every instance of this bundle
	 * shares it.
	 */
	;

    /**
     * Returns the shared static array itself. ListResourceBundle reads it when the first lookup on
     * an instance is made. Entries with a repeated key collapse to a single map entry.
     */
    public Object[][] getContents() {
        // Returns the same array reference, not a copy. A change made to its rows before an
        // instance's first lookup would appear in that instance's map. A change made afterwards
        // would not, because ListResourceBundle keeps its own map from then on.
        return contents;
    }

    /**
     * This constant names the first entry of contents and must stay identical to that key. The
     * constants below are public compile-time String constants, so callers inline their values
     * when they compile. Renaming a key therefore means recompiling callers as well as editing the
     * matching row in contents.
     */
    static public final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE = "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
    
    /**
     * Base key for the message whose text takes {0} and {1}; in this translation {1} appears
     * first.
     */
    static public final String ERROR_GETTING_THREAD_CONTEXT =
      "ERROR_GETTING_THREAD_CONTEXT";
    /**
     * The suffixed keys are the base key plus a dot and the suffix, and each constant name swaps
     * that dot for an underscore. This key finds "WCS-67001", the first of the ids that run in row
     * order up to WCS-67024.
     */
    static public final String ERROR_GETTING_THREAD_CONTEXT_MSGID =
      "ERROR_GETTING_THREAD_CONTEXT.MSGID";
    /**
     * This CAUSE value, like every CAUSE in this bundle, is a plain English sentence and not an
     * escaped translation.
     */
    static public final String ERROR_GETTING_THREAD_CONTEXT_CAUSE =
      "ERROR_GETTING_THREAD_CONTEXT.CAUSE";
    /**
     * Every message with TYPE INCIDENT_ERROR in this bundle has the same contact-support ACTION
     * text as this one.
     */
    static public final String ERROR_GETTING_THREAD_CONTEXT_ACTION =
      "ERROR_GETTING_THREAD_CONTEXT.ACTION";
    /**
     * Its value is INCIDENT_ERROR. TYPE values in this bundle take only three forms:
     * INCIDENT_ERROR, ERROR and WARNING.
     */
    static public final String ERROR_GETTING_THREAD_CONTEXT_TYPE =
      "ERROR_GETTING_THREAD_CONTEXT.TYPE";
    /**
     * The value is the String "1", not an Integer, and all 24 LOGLEVEL rows hold "1".
     * ResourceBundle.getString casts the value to String, so it works here, but a caller needing a
     * number must parse the value itself.
     */
    static public final String ERROR_GETTING_THREAD_CONTEXT_LOGLEVEL =
      "ERROR_GETTING_THREAD_CONTEXT.LOGLEVEL";
    /**
     * Its value is Threads. CATEGORY values in this bundle are only Threads or Configuration.
     */
    static public final String ERROR_GETTING_THREAD_CONTEXT_CATEGORY =
      "ERROR_GETTING_THREAD_CONTEXT.CATEGORY";
    /**
     * All 24 DOCUMENTED rows hold the String "Yes", not a Boolean.
     */
    static public final String ERROR_GETTING_THREAD_CONTEXT_DOCUMENTED =
      "ERROR_GETTING_THREAD_CONTEXT.DOCUMENTED";

    /**
     * Base key for the message whose text takes only {0}.
     */
    static public final String ERROR_GETTING_CALLER_SUBJECT =
      "ERROR_GETTING_CALLER_SUBJECT";
    /**
     * Resolves to "WCS-67002". Ids are unique in this bundle and rise by one per message in the
     * order the base rows appear in contents.
     */
    static public final String ERROR_GETTING_CALLER_SUBJECT_MSGID =
      "ERROR_GETTING_CALLER_SUBJECT.MSGID";
    static public final String ERROR_GETTING_CALLER_SUBJECT_CAUSE =
      "ERROR_GETTING_CALLER_SUBJECT.CAUSE";
    static public final String ERROR_GETTING_CALLER_SUBJECT_ACTION =
      "ERROR_GETTING_CALLER_SUBJECT.ACTION";
    /**
     * Its value is INCIDENT_ERROR, the same as the other three messages about caller or worker
     * thread context.
     */
    static public final String ERROR_GETTING_CALLER_SUBJECT_TYPE =
      "ERROR_GETTING_CALLER_SUBJECT.TYPE";
    static public final String ERROR_GETTING_CALLER_SUBJECT_LOGLEVEL =
      "ERROR_GETTING_CALLER_SUBJECT.LOGLEVEL";
    static public final String ERROR_GETTING_CALLER_SUBJECT_CATEGORY =
      "ERROR_GETTING_CALLER_SUBJECT.CATEGORY";
    static public final String ERROR_GETTING_CALLER_SUBJECT_DOCUMENTED =
      "ERROR_GETTING_CALLER_SUBJECT.DOCUMENTED";

    /**
     * Takes {0} and {1}, with {1} placed first in the translated text, the same as the
     * getting-context message.
     */
    static public final String ERROR_SETTING_THREAD_CONTEXT =
      "ERROR_SETTING_THREAD_CONTEXT";
    /**
     * Resolves to "WCS-67003", the third id, matching the position of its block in contents.
     */
    static public final String ERROR_SETTING_THREAD_CONTEXT_MSGID =
      "ERROR_SETTING_THREAD_CONTEXT.MSGID";
    /**
     * Its CAUSE names the worker thread, while the two messages before it name the calling thread.
     */
    static public final String ERROR_SETTING_THREAD_CONTEXT_CAUSE =
      "ERROR_SETTING_THREAD_CONTEXT.CAUSE";
    static public final String ERROR_SETTING_THREAD_CONTEXT_ACTION =
      "ERROR_SETTING_THREAD_CONTEXT.ACTION";
    static public final String ERROR_SETTING_THREAD_CONTEXT_TYPE =
      "ERROR_SETTING_THREAD_CONTEXT.TYPE";
    static public final String ERROR_SETTING_THREAD_CONTEXT_LOGLEVEL =
      "ERROR_SETTING_THREAD_CONTEXT.LOGLEVEL";
    static public final String ERROR_SETTING_THREAD_CONTEXT_CATEGORY =
      "ERROR_SETTING_THREAD_CONTEXT.CATEGORY";
    static public final String ERROR_SETTING_THREAD_CONTEXT_DOCUMENTED =
      "ERROR_SETTING_THREAD_CONTEXT.DOCUMENTED";

    /**
     * Takes {0} and {1}, in the same placeholder order as the setting-context message.
     */
    static public final String ERROR_REMOVING_THREAD_CONTEXT =
      "ERROR_REMOVING_THREAD_CONTEXT";
    /**
     * Resolves to "WCS-67004". Its CAUSE text reports an error during removal instead of saying
     * that context could not be handled, as its neighbours do.
     */
    static public final String ERROR_REMOVING_THREAD_CONTEXT_MSGID =
      "ERROR_REMOVING_THREAD_CONTEXT.MSGID";
    static public final String ERROR_REMOVING_THREAD_CONTEXT_CAUSE =
      "ERROR_REMOVING_THREAD_CONTEXT.CAUSE";
    static public final String ERROR_REMOVING_THREAD_CONTEXT_ACTION =
      "ERROR_REMOVING_THREAD_CONTEXT.ACTION";
    static public final String ERROR_REMOVING_THREAD_CONTEXT_TYPE =
      "ERROR_REMOVING_THREAD_CONTEXT.TYPE";
    static public final String ERROR_REMOVING_THREAD_CONTEXT_LOGLEVEL =
      "ERROR_REMOVING_THREAD_CONTEXT.LOGLEVEL";
    static public final String ERROR_REMOVING_THREAD_CONTEXT_CATEGORY =
      "ERROR_REMOVING_THREAD_CONTEXT.CATEGORY";
    static public final String ERROR_REMOVING_THREAD_CONTEXT_DOCUMENTED =
      "ERROR_REMOVING_THREAD_CONTEXT.DOCUMENTED";

    /**
     * Takes {0} and {1}; here {0} comes before {1}, unlike the thread-context messages.
     */
    static public final String ERROR_RUNNING_TASK =
      "ERROR_RUNNING_TASK";
    /**
     * Worked lookup: ERROR_RUNNING_TASK_MSGID holds "ERROR_RUNNING_TASK.MSGID", and getString on
     * that key returns "WCS-67005". A constant whose value matched no row would make getString
     * throw MissingResourceException unless a parent bundle held the key.
     */
    static public final String ERROR_RUNNING_TASK_MSGID =
      "ERROR_RUNNING_TASK.MSGID";
    static public final String ERROR_RUNNING_TASK_CAUSE =
      "ERROR_RUNNING_TASK.CAUSE";
    static public final String ERROR_RUNNING_TASK_ACTION =
      "ERROR_RUNNING_TASK.ACTION";
    /**
     * Its value is INCIDENT_ERROR and its category is Threads, like the thread-context messages
     * before it.
     */
    static public final String ERROR_RUNNING_TASK_TYPE =
      "ERROR_RUNNING_TASK.TYPE";
    static public final String ERROR_RUNNING_TASK_LOGLEVEL =
      "ERROR_RUNNING_TASK.LOGLEVEL";
    static public final String ERROR_RUNNING_TASK_CATEGORY =
      "ERROR_RUNNING_TASK.CATEGORY";
    static public final String ERROR_RUNNING_TASK_DOCUMENTED =
      "ERROR_RUNNING_TASK.DOCUMENTED";

    /**
     * The single placeholder {0} appears inside escaped double quotes in the text.
     */
    static public final String UNEXPECTED_NAME =
      "UNEXPECTED_NAME";
    /**
     * Resolves to "WCS-67006", the first id in row order whose CATEGORY is Configuration.
     */
    static public final String UNEXPECTED_NAME_MSGID =
      "UNEXPECTED_NAME.MSGID";
    static public final String UNEXPECTED_NAME_CAUSE =
      "UNEXPECTED_NAME.CAUSE";
    static public final String UNEXPECTED_NAME_ACTION =
      "UNEXPECTED_NAME.ACTION";
    /**
     * Its value is ERROR, not INCIDENT_ERROR, and its ACTION asks the reader to correct the name
     * instead of contacting support.
     */
    static public final String UNEXPECTED_NAME_TYPE =
      "UNEXPECTED_NAME.TYPE";
    static public final String UNEXPECTED_NAME_LOGLEVEL =
      "UNEXPECTED_NAME.LOGLEVEL";
    /**
     * Its value is Configuration; the eleven messages in this category are the ones about
     * configuration names, units, attributes, properties and parsing.
     */
    static public final String UNEXPECTED_NAME_CATEGORY =
      "UNEXPECTED_NAME.CATEGORY";
    static public final String UNEXPECTED_NAME_DOCUMENTED =
      "UNEXPECTED_NAME.DOCUMENTED";

    /**
     * Takes one quoted {0}, the same as UNEXPECTED_NAME.
     */
    static public final String UNEXPECTED_UNIT =
      "UNEXPECTED_UNIT";
    /**
     * Resolves to "WCS-67007", the id right after UNEXPECTED_NAME's, with the same TYPE, LOGLEVEL
     * and CATEGORY values.
     */
    static public final String UNEXPECTED_UNIT_MSGID =
      "UNEXPECTED_UNIT.MSGID";
    static public final String UNEXPECTED_UNIT_CAUSE =
      "UNEXPECTED_UNIT.CAUSE";
    /**
     * Its ACTION asks the reader to correct the unit, in the same form as UNEXPECTED_NAME's
     * ACTION.
     */
    static public final String UNEXPECTED_UNIT_ACTION =
      "UNEXPECTED_UNIT.ACTION";
    static public final String UNEXPECTED_UNIT_TYPE =
      "UNEXPECTED_UNIT.TYPE";
    static public final String UNEXPECTED_UNIT_LOGLEVEL =
      "UNEXPECTED_UNIT.LOGLEVEL";
    static public final String UNEXPECTED_UNIT_CATEGORY =
      "UNEXPECTED_UNIT.CATEGORY";
    static public final String UNEXPECTED_UNIT_DOCUMENTED =
      "UNEXPECTED_UNIT.DOCUMENTED";

    /**
     * Of the messages in this bundle, only the four parsing messages have a TYPE of WARNING rather
     * than ERROR or INCIDENT_ERROR.
     */
    static public final String ERROR_PARSING_ELEMENT =
      "ERROR_PARSING_ELEMENT";
    /**
     * Resolves to "WCS-67008". Its text takes one quoted {0}, and its CAUSE refers to XML
     * configuration data.
     */
    static public final String ERROR_PARSING_ELEMENT_MSGID =
      "ERROR_PARSING_ELEMENT.MSGID";
    static public final String ERROR_PARSING_ELEMENT_CAUSE =
      "ERROR_PARSING_ELEMENT.CAUSE";
    static public final String ERROR_PARSING_ELEMENT_ACTION =
      "ERROR_PARSING_ELEMENT.ACTION";
    /**
     * Its value is WARNING, not ERROR, although its CATEGORY is Configuration like the ERROR
     * messages around it.
     */
    static public final String ERROR_PARSING_ELEMENT_TYPE =
      "ERROR_PARSING_ELEMENT.TYPE";
    static public final String ERROR_PARSING_ELEMENT_LOGLEVEL =
      "ERROR_PARSING_ELEMENT.LOGLEVEL";
    static public final String ERROR_PARSING_ELEMENT_CATEGORY =
      "ERROR_PARSING_ELEMENT.CATEGORY";
    static public final String ERROR_PARSING_ELEMENT_DOCUMENTED =
      "ERROR_PARSING_ELEMENT.DOCUMENTED";

    /**
     * Takes {0} and {1}, and {1} appears first in the translated text.
     */
    static public final String ERROR_PARSING_ATTRIBUTE =
      "ERROR_PARSING_ATTRIBUTE";
    /**
     * Resolves to "WCS-67009". Worked placement: with arguments ("attr", "val"), "val" fills the
     * first quoted slot and "attr" the second, because {1} comes before {0} in the text.
     */
    static public final String ERROR_PARSING_ATTRIBUTE_MSGID =
      "ERROR_PARSING_ATTRIBUTE.MSGID";
    static public final String ERROR_PARSING_ATTRIBUTE_CAUSE =
      "ERROR_PARSING_ATTRIBUTE.CAUSE";
    /**
     * Its ACTION value is shared word for word by ERROR_PARSING_ATTRIBUTE,
     * ERROR_PARSING_ATTRIBUTE_SERVICE and ERROR_PARSING_ATTRIBUTE_RESOURCE.
     */
    static public final String ERROR_PARSING_ATTRIBUTE_ACTION =
      "ERROR_PARSING_ATTRIBUTE.ACTION";
    /**
     * Its value is WARNING, the same as ERROR_PARSING_ELEMENT.
     */
    static public final String ERROR_PARSING_ATTRIBUTE_TYPE =
      "ERROR_PARSING_ATTRIBUTE.TYPE";
    static public final String ERROR_PARSING_ATTRIBUTE_LOGLEVEL =
      "ERROR_PARSING_ATTRIBUTE.LOGLEVEL";
    static public final String ERROR_PARSING_ATTRIBUTE_CATEGORY =
      "ERROR_PARSING_ATTRIBUTE.CATEGORY";
    static public final String ERROR_PARSING_ATTRIBUTE_DOCUMENTED =
      "ERROR_PARSING_ATTRIBUTE.DOCUMENTED";

    /**
     * Takes three placeholders, {0} to {2}; callers must pass at least three arguments or the
     * service name is left unfilled.
     */
    static public final String ERROR_PARSING_ATTRIBUTE_SERVICE =
      "ERROR_PARSING_ATTRIBUTE_SERVICE";
    /**
     * Resolves to "WCS-67010". The placeholders appear in the order {2}, {1}, {0}, so the
     * arguments ("a", "b", "c") show up in the text as c, b, a.
     */
    static public final String ERROR_PARSING_ATTRIBUTE_SERVICE_MSGID =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.MSGID";
    static public final String ERROR_PARSING_ATTRIBUTE_SERVICE_CAUSE =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.CAUSE";
    static public final String ERROR_PARSING_ATTRIBUTE_SERVICE_ACTION =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.ACTION";
    /**
     * Its value is WARNING, the same as the other parsing messages.
     */
    static public final String ERROR_PARSING_ATTRIBUTE_SERVICE_TYPE =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.TYPE";
    static public final String ERROR_PARSING_ATTRIBUTE_SERVICE_LOGLEVEL =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.LOGLEVEL";
    static public final String ERROR_PARSING_ATTRIBUTE_SERVICE_CATEGORY =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.CATEGORY";
    static public final String ERROR_PARSING_ATTRIBUTE_SERVICE_DOCUMENTED =
      "ERROR_PARSING_ATTRIBUTE_SERVICE.DOCUMENTED";

    /**
     * Takes four placeholders, {0} to {3}, and is the widest message in this bundle.
     */
    static public final String ERROR_PARSING_ATTRIBUTE_RESOURCE =
      "ERROR_PARSING_ATTRIBUTE_RESOURCE";
    /**
     * Resolves to "WCS-67011". The text places {2}, {3}, {1} and {0} in that order, so the
     * arguments ("a", "b", "c", "d") appear as c, d, b, a. Reordering the arguments at a call site
     * would therefore put the service and resource names in the wrong slots.
     */
    static public final String ERROR_PARSING_ATTRIBUTE_RESOURCE_MSGID =
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.MSGID";
    static public final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CAUSE =
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.CAUSE";
    static public final String ERROR_PARSING_ATTRIBUTE_RESOURCE_ACTION =
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.ACTION";
    /**
     * Its value is WARNING; with the other three parsing messages it forms a run of consecutive
     * WARNING rows in contents.
     */
    static public final String ERROR_PARSING_ATTRIBUTE_RESOURCE_TYPE =
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.TYPE";
    static public final String ERROR_PARSING_ATTRIBUTE_RESOURCE_LOGLEVEL =
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.LOGLEVEL";
    static public final String ERROR_PARSING_ATTRIBUTE_RESOURCE_CATEGORY =
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.CATEGORY";
    static public final String ERROR_PARSING_ATTRIBUTE_RESOURCE_DOCUMENTED =
      "ERROR_PARSING_ATTRIBUTE_RESOURCE.DOCUMENTED";

    /**
     * The single placeholder {0} appears inside quotes in the text.
     */
    static public final String MISSING_ATTRIBUTE =
      "MISSING_ATTRIBUTE";
    /**
     * Resolves to "WCS-67012". It follows the parsing messages, but its TYPE is ERROR, not
     * WARNING.
     */
    static public final String MISSING_ATTRIBUTE_MSGID =
      "MISSING_ATTRIBUTE.MSGID";
    static public final String MISSING_ATTRIBUTE_CAUSE =
      "MISSING_ATTRIBUTE.CAUSE";
    /**
     * Its ACTION tells the reader to add the attribute instead of correcting a value, which fits a
     * mandatory attribute that is absent.
     */
    static public final String MISSING_ATTRIBUTE_ACTION =
      "MISSING_ATTRIBUTE.ACTION";
    static public final String MISSING_ATTRIBUTE_TYPE =
      "MISSING_ATTRIBUTE.TYPE";
    static public final String MISSING_ATTRIBUTE_LOGLEVEL =
      "MISSING_ATTRIBUTE.LOGLEVEL";
    static public final String MISSING_ATTRIBUTE_CATEGORY =
      "MISSING_ATTRIBUTE.CATEGORY";
    static public final String MISSING_ATTRIBUTE_DOCUMENTED =
      "MISSING_ATTRIBUTE.DOCUMENTED";

    /**
     * The English ACTION text lists h, m, s and ms as the accepted units, so any change to the
     * accepted units should update that text as well.
     */
    static public final String INVALID_TIME_PERIOD =
      "INVALID_TIME_PERIOD";
    /**
     * Resolves to "WCS-67013". Its text takes one quoted {0}, so the rejected period string can be
     * passed as the only argument.
     */
    static public final String INVALID_TIME_PERIOD_MSGID =
      "INVALID_TIME_PERIOD.MSGID";
    static public final String INVALID_TIME_PERIOD_CAUSE =
      "INVALID_TIME_PERIOD.CAUSE";
    /**
     * This is the only ACTION in this bundle that spells out an input format: an integer followed
     * by h, m, s or ms, so a value such as 30s or 500ms has the described shape.
     */
    static public final String INVALID_TIME_PERIOD_ACTION =
      "INVALID_TIME_PERIOD.ACTION";
    /**
     * Its value is ERROR and its category is Configuration, the same as MISSING_ATTRIBUTE.
     */
    static public final String INVALID_TIME_PERIOD_TYPE =
      "INVALID_TIME_PERIOD.TYPE";
    static public final String INVALID_TIME_PERIOD_LOGLEVEL =
      "INVALID_TIME_PERIOD.LOGLEVEL";
    static public final String INVALID_TIME_PERIOD_CATEGORY =
      "INVALID_TIME_PERIOD.CATEGORY";
    static public final String INVALID_TIME_PERIOD_DOCUMENTED =
      "INVALID_TIME_PERIOD.DOCUMENTED";

    /**
     * Has no placeholders, so any arguments a caller passes are not shown in the text.
     */
    static public final String STARTUP_FAILED =
      "STARTUP_FAILED";
    /**
     * Resolves to "WCS-67014". Its text has no placeholders, so any arguments a caller passes do
     * not appear in the output.
     */
    static public final String STARTUP_FAILED_MSGID =
      "STARTUP_FAILED.MSGID";
    static public final String STARTUP_FAILED_CAUSE =
      "STARTUP_FAILED.CAUSE";
    static public final String STARTUP_FAILED_ACTION =
      "STARTUP_FAILED.ACTION";
    /**
     * Its value is INCIDENT_ERROR with CATEGORY Threads, and its ACTION is the contact-support
     * text.
     */
    static public final String STARTUP_FAILED_TYPE =
      "STARTUP_FAILED.TYPE";
    static public final String STARTUP_FAILED_LOGLEVEL =
      "STARTUP_FAILED.LOGLEVEL";
    static public final String STARTUP_FAILED_CATEGORY =
      "STARTUP_FAILED.CATEGORY";
    static public final String STARTUP_FAILED_DOCUMENTED =
      "STARTUP_FAILED.DOCUMENTED";

    /**
     * Has TYPE WARNING and an ACTION of no action required, unlike STARTUP_FAILED.
     */
    static public final String SHUTDOWN_FAILED =
      "SHUTDOWN_FAILED";
    /**
     * Resolves to "WCS-67015". Its text has no placeholders, the same as STARTUP_FAILED's.
     */
    static public final String SHUTDOWN_FAILED_MSGID =
      "SHUTDOWN_FAILED.MSGID";
    static public final String SHUTDOWN_FAILED_CAUSE =
      "SHUTDOWN_FAILED.CAUSE";
    static public final String SHUTDOWN_FAILED_ACTION =
      "SHUTDOWN_FAILED.ACTION";
    /**
     * Its value is WARNING, the same TYPE as the four parsing messages, although its CATEGORY is
     * Threads.
     */
    static public final String SHUTDOWN_FAILED_TYPE =
      "SHUTDOWN_FAILED.TYPE";
    static public final String SHUTDOWN_FAILED_LOGLEVEL =
      "SHUTDOWN_FAILED.LOGLEVEL";
    static public final String SHUTDOWN_FAILED_CATEGORY =
      "SHUTDOWN_FAILED.CATEGORY";
    static public final String SHUTDOWN_FAILED_DOCUMENTED =
      "SHUTDOWN_FAILED.DOCUMENTED";

    /**
     * The single placeholder {0} is not quoted in this translation.
     */
    static public final String PROPERTY_NOT_DEFINED =
      "PROPERTY_NOT_DEFINED";
    /**
     * Resolves to "WCS-67016". The single {0} is the property name that the text reports as unset.
     */
    static public final String PROPERTY_NOT_DEFINED_MSGID =
      "PROPERTY_NOT_DEFINED.MSGID";
    static public final String PROPERTY_NOT_DEFINED_CAUSE =
      "PROPERTY_NOT_DEFINED.CAUSE";
    static public final String PROPERTY_NOT_DEFINED_ACTION =
      "PROPERTY_NOT_DEFINED.ACTION";
    /**
     * Its value is ERROR, the same as the other property message that follows.
     */
    static public final String PROPERTY_NOT_DEFINED_TYPE =
      "PROPERTY_NOT_DEFINED.TYPE";
    static public final String PROPERTY_NOT_DEFINED_LOGLEVEL =
      "PROPERTY_NOT_DEFINED.LOGLEVEL";
    static public final String PROPERTY_NOT_DEFINED_CATEGORY =
      "PROPERTY_NOT_DEFINED.CATEGORY";
    static public final String PROPERTY_NOT_DEFINED_DOCUMENTED =
      "PROPERTY_NOT_DEFINED.DOCUMENTED";

    /**
     * {0} is the first token of the translated text.
     */
    static public final String PROPERTY_MUST_BE_POSITIVE =
      "PROPERTY_MUST_BE_POSITIVE";
    /**
     * Resolves to "WCS-67017". Worked placement: an argument "poolSize" would appear as the first
     * word of the text, before the translated rest.
     */
    static public final String PROPERTY_MUST_BE_POSITIVE_MSGID =
      "PROPERTY_MUST_BE_POSITIVE.MSGID";
    static public final String PROPERTY_MUST_BE_POSITIVE_CAUSE =
      "PROPERTY_MUST_BE_POSITIVE.CAUSE";
    /**
     * Its ACTION only asks for a positive value; this bundle holds text and checks no values
     * itself.
     */
    static public final String PROPERTY_MUST_BE_POSITIVE_ACTION =
      "PROPERTY_MUST_BE_POSITIVE.ACTION";
    static public final String PROPERTY_MUST_BE_POSITIVE_TYPE =
      "PROPERTY_MUST_BE_POSITIVE.TYPE";
    static public final String PROPERTY_MUST_BE_POSITIVE_LOGLEVEL =
      "PROPERTY_MUST_BE_POSITIVE.LOGLEVEL";
    static public final String PROPERTY_MUST_BE_POSITIVE_CATEGORY =
      "PROPERTY_MUST_BE_POSITIVE.CATEGORY";
    static public final String PROPERTY_MUST_BE_POSITIVE_DOCUMENTED =
      "PROPERTY_MUST_BE_POSITIVE.DOCUMENTED";

    /**
     * Has no placeholders and belongs to the Configuration category.
     */
    static public final String CONFIG_NOT_AVAILABLE =
      "CONFIG_NOT_AVAILABLE";
    /**
     * Resolves to "WCS-67018". Its text has no placeholders, so it reads the same whatever
     * arguments are passed.
     */
    static public final String CONFIG_NOT_AVAILABLE_MSGID =
      "CONFIG_NOT_AVAILABLE.MSGID";
    static public final String CONFIG_NOT_AVAILABLE_CAUSE =
      "CONFIG_NOT_AVAILABLE.CAUSE";
    static public final String CONFIG_NOT_AVAILABLE_ACTION =
      "CONFIG_NOT_AVAILABLE.ACTION";
    /**
     * Its value is INCIDENT_ERROR, the only Configuration message in this bundle with that TYPE;
     * the other ten are ERROR or WARNING.
     */
    static public final String CONFIG_NOT_AVAILABLE_TYPE =
      "CONFIG_NOT_AVAILABLE.TYPE";
    static public final String CONFIG_NOT_AVAILABLE_LOGLEVEL =
      "CONFIG_NOT_AVAILABLE.LOGLEVEL";
    static public final String CONFIG_NOT_AVAILABLE_CATEGORY =
      "CONFIG_NOT_AVAILABLE.CATEGORY";
    static public final String CONFIG_NOT_AVAILABLE_DOCUMENTED =
      "CONFIG_NOT_AVAILABLE.DOCUMENTED";

    /**
     * The four ADF context messages have no placeholders and belong to the Threads category.
     */
    static public final String ADF_CONTEXT_ALREADY_GOT =
      "ADF_CONTEXT_ALREADY_GOT";
    /**
     * Resolves to "WCS-67019", the first of four consecutive ids, 67019 to 67022, for the context
     * get and remove messages.
     */
    static public final String ADF_CONTEXT_ALREADY_GOT_MSGID =
      "ADF_CONTEXT_ALREADY_GOT.MSGID";
    static public final String ADF_CONTEXT_ALREADY_GOT_CAUSE =
      "ADF_CONTEXT_ALREADY_GOT.CAUSE";
    /**
     * Its ACTION states the call rule that get() is to be made only once for a caller thread.
     */
    static public final String ADF_CONTEXT_ALREADY_GOT_ACTION =
      "ADF_CONTEXT_ALREADY_GOT.ACTION";
    static public final String ADF_CONTEXT_ALREADY_GOT_TYPE =
      "ADF_CONTEXT_ALREADY_GOT.TYPE";
    static public final String ADF_CONTEXT_ALREADY_GOT_LOGLEVEL =
      "ADF_CONTEXT_ALREADY_GOT.LOGLEVEL";
    static public final String ADF_CONTEXT_ALREADY_GOT_CATEGORY =
      "ADF_CONTEXT_ALREADY_GOT.CATEGORY";
    static public final String ADF_CONTEXT_ALREADY_GOT_DOCUMENTED =
      "ADF_CONTEXT_ALREADY_GOT.DOCUMENTED";

    /**
     * Base key whose text has no placeholders and whose id is WCS-67020. Its CAUSE concerns the
     * caller thread, while ADF_CONTEXT_IS_NULL and ADF_CONTEXT_NOT_SET concern the worker thread.
     */
    static public final String NO_ADF_CONTEXT =
      "NO_ADF_CONTEXT";
    /**
     * Resolves to "WCS-67020", one above ADF_CONTEXT_ALREADY_GOT's id.
     */
    static public final String NO_ADF_CONTEXT_MSGID =
      "NO_ADF_CONTEXT.MSGID";
    static public final String NO_ADF_CONTEXT_CAUSE =
      "NO_ADF_CONTEXT.CAUSE";
    static public final String NO_ADF_CONTEXT_ACTION =
      "NO_ADF_CONTEXT.ACTION";
    static public final String NO_ADF_CONTEXT_TYPE =
      "NO_ADF_CONTEXT.TYPE";
    static public final String NO_ADF_CONTEXT_LOGLEVEL =
      "NO_ADF_CONTEXT.LOGLEVEL";
    static public final String NO_ADF_CONTEXT_CATEGORY =
      "NO_ADF_CONTEXT.CATEGORY";
    static public final String NO_ADF_CONTEXT_DOCUMENTED =
      "NO_ADF_CONTEXT.DOCUMENTED";

    /**
     * Base key with id WCS-67021. Its ACTION asks that get() has already been called, which is the
     * same order rule that ADF_CONTEXT_NOT_SET states.
     */
    static public final String ADF_CONTEXT_IS_NULL =
      "ADF_CONTEXT_IS_NULL";
    /**
     * Resolves to "WCS-67021". Its TYPE is ERROR and its CATEGORY is Threads, like the other three
     * context get and remove messages.
     */
    static public final String ADF_CONTEXT_IS_NULL_MSGID =
      "ADF_CONTEXT_IS_NULL.MSGID";
    static public final String ADF_CONTEXT_IS_NULL_CAUSE =
      "ADF_CONTEXT_IS_NULL.CAUSE";
    static public final String ADF_CONTEXT_IS_NULL_ACTION =
      "ADF_CONTEXT_IS_NULL.ACTION";
    static public final String ADF_CONTEXT_IS_NULL_TYPE =
      "ADF_CONTEXT_IS_NULL.TYPE";
    static public final String ADF_CONTEXT_IS_NULL_LOGLEVEL =
      "ADF_CONTEXT_IS_NULL.LOGLEVEL";
    static public final String ADF_CONTEXT_IS_NULL_CATEGORY =
      "ADF_CONTEXT_IS_NULL.CATEGORY";
    static public final String ADF_CONTEXT_IS_NULL_DOCUMENTED =
      "ADF_CONTEXT_IS_NULL.DOCUMENTED";

    /**
     * Base key with id WCS-67022. Its CAUSE says remove() ran before get(), so read together with
     * ADF_CONTEXT_ALREADY_GOT, the texts describe the order: get() once, then remove().
     */
    static public final String ADF_CONTEXT_NOT_SET =
      "ADF_CONTEXT_NOT_SET";
    /**
     * Resolves to "WCS-67022", the last of the four consecutive context get and remove ids.
     */
    static public final String ADF_CONTEXT_NOT_SET_MSGID =
      "ADF_CONTEXT_NOT_SET.MSGID";
    static public final String ADF_CONTEXT_NOT_SET_CAUSE =
      "ADF_CONTEXT_NOT_SET.CAUSE";
    static public final String ADF_CONTEXT_NOT_SET_ACTION =
      "ADF_CONTEXT_NOT_SET.ACTION";
    static public final String ADF_CONTEXT_NOT_SET_TYPE =
      "ADF_CONTEXT_NOT_SET.TYPE";
    static public final String ADF_CONTEXT_NOT_SET_LOGLEVEL =
      "ADF_CONTEXT_NOT_SET.LOGLEVEL";
    static public final String ADF_CONTEXT_NOT_SET_CATEGORY =
      "ADF_CONTEXT_NOT_SET.CATEGORY";
    static public final String ADF_CONTEXT_NOT_SET_DOCUMENTED =
      "ADF_CONTEXT_NOT_SET.DOCUMENTED";

    /**
     * Takes only {0}, which sits at the same position as in ERROR_DEACTIVATING_CONTEXT.
     */
    static public final String ERROR_ACTIVATING_CONTEXT =
      "ERROR_ACTIVATING_CONTEXT";
    /**
     * Resolves to "WCS-67023". Its text takes only {0}, unlike the setting and removing messages,
     * which also take {1}.
     */
    static public final String ERROR_ACTIVATING_CONTEXT_MSGID =
      "ERROR_ACTIVATING_CONTEXT.MSGID";
    static public final String ERROR_ACTIVATING_CONTEXT_CAUSE =
      "ERROR_ACTIVATING_CONTEXT.CAUSE";
    static public final String ERROR_ACTIVATING_CONTEXT_ACTION =
      "ERROR_ACTIVATING_CONTEXT.ACTION";
    /**
     * Its value is INCIDENT_ERROR, the same as ERROR_DEACTIVATING_CONTEXT's.
     */
    static public final String ERROR_ACTIVATING_CONTEXT_TYPE =
      "ERROR_ACTIVATING_CONTEXT.TYPE";
    static public final String ERROR_ACTIVATING_CONTEXT_LOGLEVEL =
      "ERROR_ACTIVATING_CONTEXT.LOGLEVEL";
    static public final String ERROR_ACTIVATING_CONTEXT_CATEGORY =
      "ERROR_ACTIVATING_CONTEXT.CATEGORY";
    static public final String ERROR_ACTIVATING_CONTEXT_DOCUMENTED =
      "ERROR_ACTIVATING_CONTEXT.DOCUMENTED";

    /**
     * This is the last key in contents. Its row is the final array element and has no trailing
     * comma.
     */
    static public final String ERROR_DEACTIVATING_CONTEXT =
      "ERROR_DEACTIVATING_CONTEXT";
    /**
     * Resolves to "WCS-67024", the highest id in this bundle.
     */
    static public final String ERROR_DEACTIVATING_CONTEXT_MSGID =
      "ERROR_DEACTIVATING_CONTEXT.MSGID";
    static public final String ERROR_DEACTIVATING_CONTEXT_CAUSE =
      "ERROR_DEACTIVATING_CONTEXT.CAUSE";
    static public final String ERROR_DEACTIVATING_CONTEXT_ACTION =
      "ERROR_DEACTIVATING_CONTEXT.ACTION";
    /**
     * Its value is INCIDENT_ERROR, with CATEGORY Threads, matching its activating counterpart.
     */
    static public final String ERROR_DEACTIVATING_CONTEXT_TYPE =
      "ERROR_DEACTIVATING_CONTEXT.TYPE";
    static public final String ERROR_DEACTIVATING_CONTEXT_LOGLEVEL =
      "ERROR_DEACTIVATING_CONTEXT.LOGLEVEL";
    static public final String ERROR_DEACTIVATING_CONTEXT_CATEGORY =
      "ERROR_DEACTIVATING_CONTEXT.CATEGORY";
    /**
     * A new message follows the same pattern: a base row and seven suffixed rows in contents, plus
     * eight matching constants here. A constant whose value has no row makes getString throw
     * MissingResourceException unless a parent bundle holds that key.
     */
    static public final String ERROR_DEACTIVATING_CONTEXT_DOCUMENTED =
      "ERROR_DEACTIVATING_CONTEXT.DOCUMENTED";


}
