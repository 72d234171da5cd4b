/*
 * Supplies the Japanese text for the database import messages as key/message rows that
 * ListResourceBundle serves for a Japanese locale. Every Japanese character is written as a
 * Unicode escape, which javac converts before parsing, so the source file stays ASCII while the
 * runtime strings hold the real characters.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

public class DBImportOMSSideMsg_ja extends ListResourceBundle {


    /**
     * Only the keys and the embedded property names HOST_CREDS, DB_TARGET_GUID and TARGET_GUID are
     * plain ASCII. When editing a message, keep each escape in four-digit hexadecimal form,
     * because a malformed escape stops compilation, even inside a comment.
     */
    static final Object[][] contents = {

            { "SUBMITTING",
              "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u30A4\u30F3\u30DD\u30FC\u30C8\u30FB"+
              "\u30D7\u30ED\u30B7\u30FC\u30B8\u30E3\u306E\u767A\u884C\u4E2D..."
            },
            { "SUBMITTED",
              "\u30C7\u30D7\u30ED\u30A4\u30E1\u30F3\u30C8\u30FB\u30D7\u30ED\u30B7\u30FC\u30B8\u30E3"+
              "\u306F\u6B63\u5E38\u306B\u767A\u884C\u3055\u308C\u307E\u3057\u305F"
            },
            { "INPUT_FILE_NOT_PRESENT",
              "\u30D7\u30ED\u30D1\u30C6\u30A3\u306E\u3042\u308B\u5165\u529B\u30D5\u30A1\u30A4\u30EB"+
              "\u306F\u30A4\u30F3\u30DD\u30FC\u30C8\u30FB\u30B8\u30E7\u30D6\u306E\u767A\u884C\u306B"+
              "\u5FC5\u9808\u3067\u3059\u3002"
            },
            { "ERROR_IN_SUBMISSION",
              "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u30A4\u30F3\u30DD\u30FC\u30C8\u30FB"+
              "\u30B8\u30E7\u30D6\u306E\u767A\u884C\u4E2D\u306B\u30A8\u30E9\u30FC\u304C"+
              "\u767A\u751F\u3057\u307E\u3057\u305F\u3002"
            },
            { "HOST_CREDS_NOT_PRESENT",
              "HOST_CREDS\u306F\u5FC5\u9808\u30D7\u30ED\u30D1\u30C6\u30A3\u3067\u3059\u3002"
            },
            { "TARGET_GUID_NOT_PRESENT",
              "DB_TARGET_GUID\u306F\u5FC5\u9808\u30D7\u30ED\u30D1\u30C6\u30A3\u3067\u3059\u3002"
            },
            { "UNABLE_TO_GET_TARGET_DETAILS",
              "TARGET_GUID\u3092\u4F7F\u7528\u3057\u305F\u30BF\u30FC\u30B2\u30C3\u30C8\u8A73\u7D30\u306E"+
              "\u53D6\u5F97\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002"
            }

        };

    public Object[][] getContents()
    {
        return contents;
    }


}
