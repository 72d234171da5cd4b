/*
 * Supplies the PDB relocation message texts for the zh_CN locale as a java.util.ListResourceBundle
 * keyed by message name. ResourceBundle.getBundle selects this class for that locale.
 * ListResourceBundle calls getContents on the first lookup and builds its key-to-text map from it.
 * Keys missing here are looked up in the parent bundle of the locale chain. Some texts carry {0}
 * and {1} placeholders that the caller fills in; in SUBMIT_DP_CONFIRMATION, for example, {1}
 * follows the literal execution_guid= so the GUID lands inside the quotes.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * Each row is a two-element pair: element 0 is the lookup key and element 1 is the text. A null
 * key or value makes ListResourceBundle throw NullPointerException while it builds its map, and a
 * repeated key keeps only the later row. If a text is formatted with java.text.MessageFormat, the
 * single quotes around the underscore in DEST_PDB_NAME_ERROR act as quoting and do not appear in
 * the output.
 */
public class PDBRelocateOMSSideMsg_zh_CN extends ListResourceBundle
{
   /* Translatable messages */
   static final Object[][] contents =
   {

      { "SUBMIT_DP_CONFIRMATION",
        "\u90E8\u7F72\u8FC7\u7A0B \"{0}\" \u5DF2\u6210\u529F\u63D0\u4EA4, execution_guid=\"{1}\"\u3002" },

      { "TRACK_DP_EXECUTION",
        "\u53EF\u4F7F\u7528\u4EE5\u4E0B\u547D\u4EE4\u8DDF\u8E2A\u6B64\u8FC7\u7A0B\u7684\u72B6\u6001:" },

      { "TARGET_NAME_MISSING",
        "\u8BED\u6CD5\u9519\u8BEF: -pdb_target_name \u662F\u5FC5\u9700\u7684\u3002" },

      { "NO_SUCH_TARGET",
        "\u9519\u8BEF: -pdb_target_name \u65E0\u6548\u3002\"{0}\" \u4E0D\u662F\u6709\u6548\u7684\u63D2\u63A5\u5F0F\u6570\u636E\u5E93\u76EE\u6807\u3002" },

      { "INPUT_FILE_MISSING",
        "\u8BED\u6CD5\u9519\u8BEF: -input_file \u662F\u5FC5\u9700\u7684\u3002" },

      { "NO_INPUT_PROP_AVAILABLE",
        "\u6CA1\u6709\u53EF\u7528\u4E8E\u547D\u4EE4\u52A8\u8BCD\u63D0\u4EA4\u7684\u8F93\u5165\u5C5E\u6027\u3002" },

      { "DEST_PDB_NAME_MISSING",
        "\u5C5E\u6027 \"DEST_PDB_NAME\" \u662F\u5FC5\u9700\u7684\u3002" },

      { "DEST_CDB_TARGET_MISSING",
        "\u5C5E\u6027 \"DEST_CDB_TARGET_NAME\" \u662F\u5FC5\u9700\u7684\u3002" },

      { "DEST_CDB_TYPE_MISSING",
        "\u5C5E\u6027 \"DEST_CDB_TARGET_TYPE\" \u662F\u5FC5\u9700\u7684\u3002" },

      { "DEST_PDB_NAME_ERROR",
        "\u53EF\u63D2\u5165\u6570\u636E\u5E93\u540D\u5FC5\u987B\u81F3\u5C11\u5305\u542B 1 \u4E2A\u5B57\u7B26\uFF0C\u81F3\u591A\u5305\u542B 30 \u4E2A\u5B57\u7B26\uFF0C\u5E94\u4EE5\u5B57\u6BCD\u5B57\u7B26\u5F00\u5934\u4E14\u53EA\u80FD\u5305\u542B\u5B57\u6BCD\u6570\u5B57\u5B57\u7B26\u6216\u8005 '_' \u5B57\u7B26\u3002" },

      { "DEST_PDB_ALREADY_EXISTS",
        "\u76EE\u7684\u5730 CDB \u4E2D\u5DF2\u5B58\u5728\u6307\u5B9A\u7684\u53EF\u63D2\u5165\u6570\u636E\u5E93\u540D\u3002" },

      { "DEST_PDB_GDB_NAME_MATCH",
        "\u53EF\u63D2\u5165\u6570\u636E\u5E93\u540D\u4E0D\u80FD\u4E0E\u5BB9\u5668\u6570\u636E\u5E93\u540D\u76F8\u540C\u3002" },

      { "PDB_NAMES_DIFF_MAX_AVAIL",
        "\u76EE\u7684\u5730\u63D2\u63A5\u5F0F\u6570\u636E\u5E93\u540D\u5E94\u5F53\u4E0E\u6E90\u6570\u636E\u5E93\u540D\u76F8\u540C\u4EE5\u8FDB\u5165\u6700\u5927\u53EF\u7528\u6027\u91CD\u65B0\u5B9A\u4F4D\u6A21\u5F0F\u3002"},

      { "PDB_POST_REL_VERSION_ERR",
        "\u91CD\u65B0\u5B9A\u4F4D\u540E\u64CD\u4F5C\u4E0D\u9002\u7528\u4E8E\u7248\u672C\u65E9\u4E8E 12.2.0.1.0 \u7684\u6570\u636E\u5E93\u3002" },

      { "DATAFILES_LOCATION_IN_ROOH",
        "\u4E3A\u6570\u636E\u6587\u4EF6\u4F4D\u7F6E\u6307\u5B9A\u7684\u8DEF\u5F84\u5728\u53EA\u8BFB Oracle \u4E3B\u76EE\u5F55\u4E2D\u3002" },

      { "PDB_POST_REL_STATUS_UP",
        "\u91CD\u65B0\u5B9A\u4F4D\u540E\u64CD\u4F5C\u4EC5\u9002\u7528\u4E8E\u6700\u9AD8\u53EF\u7528\u6027\u91CD\u65B0\u5B9A\u4F4D\u4EA7\u751F\u7684\u5220\u9664\u6807\u8BB0\u53EF\u63D2\u5165\u6570\u636E\u5E93\u3002" },
      { "PDB_POST_REL_TOMBSTONE_PDB_ERR",
        "\u6307\u5B9A\u7684\u76EE\u6807\u4E0D\u662F\u5220\u9664\u6807\u8BB0\u53EF\u63D2\u5165\u6570\u636E\u5E93\u3002\u91CD\u65B0\u5B9A\u4F4D\u540E\u64CD\u4F5C\u4EC5\u9002\u7528\u4E8E\u6700\u9AD8\u53EF\u7528\u6027\u91CD\u65B0\u5B9A\u4F4D\u4EA7\u751F\u7684\u5220\u9664\u6807\u8BB0\u53EF\u63D2\u5165\u6570\u636E\u5E93\u3002" }

   };

   /**
    * This method needs to be overridden as subclasses provide the
    * "contents" array
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the static array itself, not a copy, so every instance of this bundle reads the
      // one shared table.
      return contents;
   }
 }
