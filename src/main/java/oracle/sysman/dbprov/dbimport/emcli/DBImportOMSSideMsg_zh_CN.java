/*
 * Supplies the database import messages for the zh_CN locale as key/message rows that
 * ListResourceBundle serves through getContents.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

/**
 * getBundle matches this class only when the locale's country is CN; a locale with language zh and
 * no country does not reach it and falls back to its other candidates.
 */
public class DBImportOMSSideMsg_zh_CN extends ListResourceBundle {


    /**
     * All Chinese text is written as Unicode escapes, which javac converts before parsing. The
     * property names HOST_CREDS, DB_TARGET_GUID and TARGET_GUID stay plain ASCII, and a literal
     * space follows them inside their pieces.
     */
    static final Object[][] contents = {

            { "SUBMITTING",
              "\u6B63\u5728\u63D0\u4EA4\u6570\u636E\u5E93\u5BFC"+
              "\u5165\u8FC7\u7A0B..."
            },
            { "SUBMITTED",
              "\u90E8\u7F72\u8FC7\u7A0B\u5DF2\u6210\u529F\u63D0\u4EA4"
            },
            { "INPUT_FILE_NOT_PRESENT",
              "\u63D0\u4EA4\u5BFC\u5165\u4F5C\u4E1A\u65F6, \u542B"+
              "\u6709\u5C5E\u6027\u7684\u8F93\u5165\u6587\u4EF6\u662F"+
              "\u5FC5\u9700\u7684\u3002"
            },
            { "ERROR_IN_SUBMISSION",
              "\u63D0\u4EA4\u5BFC\u5165\u6570\u636E\u5E93\u4F5C"+
              "\u4E1A\u65F6\u51FA\u9519\u3002"
            },
            { "HOST_CREDS_NOT_PRESENT",
              "HOST_CREDS "+
              "\u662F\u5FC5\u9700\u5C5E\u6027\u3002"
            },
            { "TARGET_GUID_NOT_PRESENT",
              "DB_TARGET_GUID "+
              "\u662F\u5FC5\u9700\u5C5E\u6027\u3002"
            },
            { "UNABLE_TO_GET_TARGET_DETAILS",
              "\u4F7F\u7528 TARGET_GUID "+
              "\u83B7\u53D6\u76EE\u6807\u8BE6\u7EC6\u4FE1\u606F"+
              "\u65F6\u51FA\u9519\u3002"
            }
        };

    public Object[][] getContents()
    {
        return contents;
    }


}
