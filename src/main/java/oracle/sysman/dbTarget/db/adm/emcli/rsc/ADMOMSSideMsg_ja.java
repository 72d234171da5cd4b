/*
 * Supplies the Japanese text for the ADM command messages, which java.util.ResourceBundle picks
 * for a Japanese locale under the ADMOMSSideMsg base name. The static table is the only state.
 * getContents gives it to ListResourceBundle, which answers each key lookup and falls back to
 * parent bundles in the getBundle chain when a key is absent here.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so its entries are fixed when the class is compiled and
 * need no properties file.
 */
public class ADMOMSSideMsg_ja extends ListResourceBundle {
    static final Object[][] contents = {

            { "ADM_HELP_GROUP", "\u30C7\u30FC\u30BFADM\u52D5\u8A5E" },

            { "ADM_IMPORT_USAGE", "ADM_IMPORT_USAGE" },

            { "ADM_IMPORT_SUMMARY", "ADM_IMPORT_SUMMARY" },

            { "ADM_EXPORT_USAGE", "ADM_EXPORT_USAGE" },

            { "ADM_EXPORT_SUMMARY", "ADM_EXPORT_SUMMARY" },

            { "LIST_ADM_USAGE", "LIST_ADM_USAGE" },

            { "LIST_ADM_SUMMARY", "LIST_ADM_SUMMARY" },

            { "ADM_RESPONSE_FAILED", "ADM_RESPONSE_FAILED" },

            { "ADM_EXPORT_MODEL_SUCESSFUL_MSG",
                    "\u30A8\u30AF\u30B9\u30DD\u30FC\u30C8\u306B\u6210\u529F\u3057\u307E\u3057\u305F"
            },

            { "ADM_IMPORT_MODEL_SUCESSFUL_MSG",
                    "\u30A4\u30F3\u30DD\u30FC\u30C8\u306B\u6210\u529F\u3057\u307E\u3057\u305F"
            },

            { "LIST_ADM_MODEL_SUCESSFUL_MSG",
                    "\u6B21\u306E\u3088\u3046\u306B\u30EA\u30B9\u30C8\u3057\u307E\u3059:"
            },

            { "ADM_EXCEPTION_THROWN", "ADM_EXCEPTION_THROWN" },

            { "ADM_DB_ASSOCS_ERROR_MSG",
                    "\u30A8\u30E9\u30FC: \u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u95A2\u9023\u4ED8\u3051\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002"
            },

            { "ADM_DB_ASSOCS_SUCCESSFUL_MSG",
                    "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u95A2\u9023\u4ED8\u3051\u306B\u6210\u529F\u3057\u307E\u3057\u305F\u3002"
            },

            { "ADM_TARGET_ASSOCS_SUCCESSFUL_MSG",
                    "\u30BF\u30FC\u30B2\u30C3\u30C8{0}\u306FADM {1}\u306B\u6B63\u5E38\u306B\u95A2\u9023\u4ED8\u3051\u3089\u308C\u307E\u3057\u305F\u3002"
            },

            { "ADM_MODEL_ERROR_MESSAGE",
                    "\u30A8\u30E9\u30FC: ADM\u30E2\u30C7\u30EB\u540D\u306F\u3059\u3067\u306B\u5B58\u5728\u3057\u307E\u3059\u3002"
            },

            { "NO_ADM_EXIST",
                    "\u30A8\u30E9\u30FC: ADM\u304C\u5B58\u5728\u3057\u307E\u305B\u3093\u3002"
            },

            { "APPLICATION_SUITE_HEADER",
                    "\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30B9\u30A4\u30FC\u30C8"
            },

            { "ADM_HEADER", "ADM\u540D" },

            { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST",
                    "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30BF\u30FC\u30B2\u30C3\u30C8\u304C\u7121\u52B9\u3067\u3059\u3002\u3053\u306E\u539F\u56E0\u3068\u3057\u3066\u8003\u3048\u3089\u308C\u308B\u306E\u306F\u3001\u30BF\u30FC\u30B2\u30C3\u30C8\u304CEnterprise Manager\u3067\u30E2\u30CB\u30BF\u30FC\u3055\u308C\u3066\u3044\u308B\u6709\u52B9\u306A\u30BF\u30FC\u30B2\u30C3\u30C8\u3067\u306F\u306A\u3044\u3001\u30BF\u30FC\u30B2\u30C3\u30C8\u306E\u8868\u793A\u6A29\u9650\u304C\u306A\u3044\u3001\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306B\u3053\u306E\u6A5F\u80FD\u3092\u4F7F\u7528\u3059\u308B\u305F\u3081\u306E\u30E9\u30A4\u30BB\u30F3\u30B9\u304C\u306A\u3044\u3001\u306E\u3044\u305A\u308C\u304B\u3067\u3059\u3002\u6709\u52B9\u306A\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30BF\u30FC\u30B2\u30C3\u30C8\u540D\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044\u3002"
            },

            { "TARGET_HEADER", "\u30BF\u30FC\u30B2\u30C3\u30C8\u540D" }, };

    @Override
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy.
        return contents;
    }
}
