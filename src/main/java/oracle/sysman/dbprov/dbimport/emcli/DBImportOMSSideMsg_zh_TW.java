/*
 * Supplies the database import messages for the zh_TW locale, kept separate from the zh_CN table
 * so that each country gets its own wording.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

public class DBImportOMSSideMsg_zh_TW extends ListResourceBundle {


    /**
     * The compiler folds each row's literals into one constant. For example, the four pieces of
     * the INPUT_FILE_NOT_PRESENT row join end to end into a single message with nothing inserted
     * between them.
     */
    static final Object[][] contents = {

            { "SUBMITTING",
              "\u6B63\u5728\u9001\u51FA\u8CC7\u6599\u5EAB"+
              "\u532F\u5165\u7A0B\u5E8F..."
            },
            { "SUBMITTED",
              "\u5DF2\u9806\u5229\u9001\u51FA\u90E8\u7F72"+
              "\u7A0B\u5E8F"
            },
            { "INPUT_FILE_NOT_PRESENT",
              "\u5FC5\u9808\u8981\u6709\u5305\u542B"+
              "\u7279\u6027\u7684\u8F38\u5165\u6A94"+
              "\u6848\u624D\u80FD\u9001\u51FA\u532F"+
              "\u5165\u5DE5\u4F5C."
            },
            { "ERROR_IN_SUBMISSION",
              "\u9001\u51FA\u532F\u5165\u8CC7\u6599"+
              "\u5EAB\u5DE5\u4F5C\u6642\u767C\u751F"+
              "\u932F\u8AA4."
            },
            { "HOST_CREDS_NOT_PRESENT",
              "HOST_CREDS "+
              "\u662F\u5FC5\u8981\u7279\u6027."
            },
            { "TARGET_GUID_NOT_PRESENT",
              "DB_TARGET_GUID "+
              "\u662F\u5FC5\u8981\u7279\u6027."
            },
            { "UNABLE_TO_GET_TARGET_DETAILS",
              "\u4F7F\u7528 TARGET_GUID "+
              "\u53D6\u5F97\u76EE\u6A19\u8A73\u7D30\u8CC7"+
              "\u8A0A\u6642\u767C\u751F\u932F\u8AA4."
            }

        };

    /**
     * ListResourceBundle calls this once, on the first lookup through this bundle, and answers
     * later lookups from the map it builds.
     */
    public Object[][] getContents()
    {
        return contents;
    }


}
