/*
 * Supplies the Korean text for the database import messages; getBundle picks this class for a
 * locale whose language is ko, and ListResourceBundle answers lookups from the rows below.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

public class DBImportOMSSideMsg_ko extends ListResourceBundle {


    /**
     * Messages are Unicode escapes joined with +, and the compiler folds each row into one
     * constant without adding anything between the pieces. The space that separates words across a
     * split therefore sits at the end of the earlier piece, as in the SUBMITTING, SUBMITTED and
     * ERROR_IN_SUBMISSION rows.
     */
    static final Object[][] contents = {

            { "SUBMITTING",
              "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC784\uD3EC\uD2B8 \uD504\uB85C\uC2DC\uC800\uB97C "+
              "\uC81C\uCD9C\uD558\uB294 \uC911..."
            },
            { "SUBMITTED",
              "\uBC30\uCE58 \uD504\uB85C\uC2DC\uC800\uAC00 \uC131\uACF5\uC801\uC73C\uB85C "+
              "\uC81C\uCD9C\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
            },
            { "INPUT_FILE_NOT_PRESENT",
              "\uC18D\uC131\uC774 \uD3EC\uD568\uB41C \uC785\uB825 \uD30C\uC77C\uC740 \uC784\uD3EC\uD2B8 "+
              "\uC791\uC5C5 \uC81C\uCD9C \uC2DC \uD544\uC218\uC785\uB2C8\uB2E4."
            },
            { "ERROR_IN_SUBMISSION",
              "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC784\uD3EC\uD2B8 \uC791\uC5C5\uC744 "+
              "\uC81C\uCD9C\uD558\uB294 \uC911 \uC624\uB958\uAC00 "+
              "\uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4."
            },
            { "HOST_CREDS_NOT_PRESENT",
              "HOST_CREDS\uB294 \uD544\uC218 \uC18D\uC131\uC785\uB2C8\uB2E4."
            },
            { "TARGET_GUID_NOT_PRESENT",
              "DB_TARGET_GUID\uB294 \uD544\uC218 \uC18D\uC131\uC785\uB2C8\uB2E4."
            },
            { "UNABLE_TO_GET_TARGET_DETAILS",
              "TARGET_GUID\uB97C \uC0AC\uC6A9\uD558\uC5EC \uB300\uC0C1 "+
              "\uC138\uBD80\uC815\uBCF4\uB97C \uAC00\uC838\uC624\uB294 \uC911 "+
              "\uC624\uB958\uAC00 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4."
            }

        };

    public Object[][] getContents()
    {
        return contents;
    }


}
