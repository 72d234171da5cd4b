/*
 * Supplies the text for the GI command messages as a Java resource bundle, keyed by the constants
 * of GIOMSSideMsgID. getContents hands ListResourceBundle the static contents table, which answers
 * lookups such as rb.getString(GIOMSSideMsgID.ERROR) in ScheduleParser. Three kinds of entries
 * appear: the help group and create summary map to their own key text, the other summary and usage
 * keys map to empty strings, and the error, schedule and variable-list keys carry user-facing
 * English text.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

public class GIOMSSideMsg extends ListResourceBundle {

    /**
     * Each row of the table is a key followed by its value, and ListResourceBundle requires every
     * key to be a non-null String.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * ERROR ends in a colon and a space and is printed without a newline, so a specific message
     * such as INVALID_TIME follows it on the same line, giving Error: Invalid Time. The variable
     * list is one string whose lines each start with two spaces and end in a newline.
     */
    static Object[][] contents = {
        {
            GIOMSSideMsgID.GI_HELP_GROUP,
            GIOMSSideMsgID.GI_HELP_GROUP
        
        },      
        {
            GIOMSSideMsgID.CREATE_GI_SUMMARY,
            GIOMSSideMsgID.CREATE_GI_SUMMARY
        }, {
            GIOMSSideMsgID.CREATE_GI_SUMMARY_USAGE,
            ""
        }, {
            GIOMSSideMsgID.DESCRIBE_GI_SUMMARY,
            ""
        }, {
            GIOMSSideMsgID.DESCRIBE_GI_USAGE,
            ""
        }, {
            GIOMSSideMsgID.EDIT_GI_SUMMARY,
            ""
        }, {
            GIOMSSideMsgID.EDIT_GI_USAGE,
            ""
        }, {
            GIOMSSideMsgID.DELETE_GI_SUMMARY,
            ""
        }, {
            GIOMSSideMsgID.DELETE_GI_USAGE,
            ""
        }, {
            GIOMSSideMsgID.LIST_GI_SUMMARY,
            ""
        }, {
            GIOMSSideMsgID.LIST_GI_USAGE,
            ""
        }, {
            GIOMSSideMsgID.DEFAULT_SCH,
            "Schedule not specified, defaults to immediate"
        }, {
            GIOMSSideMsgID.ERROR,
            "Error: "
        }, {
            GIOMSSideMsgID.INVALID_TIMEZONE,
            "Invalid TimeZone"
        }, {
            GIOMSSideMsgID.INVALID_DATE,
            "Invalid Date"
        }, {
            GIOMSSideMsgID.INVALID_GRACE_PERIOD,
            "Invalid Grace Period"
        }, {
            GIOMSSideMsgID.INVALID_TIME,
            "Invalid Time"
        }, 
        {
            GIOMSSideMsgID.CREATE_IMG_PROFILE_VARIABLE_LIST,
            "  Variables to be specified in the input properties file:\n" +
		            "  IMAGE_ID - Id of an existing gold image (Optional)\n" +
                    "  IMAGE_NAME - Image Name. To be specified if the image id is not provided.\n" +
		            "  IMAGE_DESCRIPTION - Image Description. To be specified if the image id is not provided.\n" +
                    "  IMAGE_NOTES - Notes for the gold image profile component.\n" +
		            "  REF_TARGET_NAME - Target name of the oracle home.\n" +
                    "  IMAGE_SWLIB_LOC - Location of the gold image profile component to be created in the software library.\n" +
                    "  REF_GI_CREDENTIALS - Named credentials of the reference grid oracle home with format <Cred name>:<Cred Owner>.\n" +
                    "  REF_HOST_CREDENTIALS - Named credentials of the reference database oracle home with format <Cred name>:<Cred Owner>.\n" +
                    "  WORKING_DIRECTORY - Working directory.\n" +
                    "  STORAGE_TYPE_FOR_SWLIB - Software library storage type. Possible values - OmsShared, AgentShared, Nfs.\n" +
                    "  STORAGE_NAME_FOR_SWLIB - Storage name of the software library.\n" +
                    "  VERSION_NAME - Version Name.\n"
        }
    };
}
