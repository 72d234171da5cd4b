/*
 * Supplies the same seventeen PDB relocation message keys, in the same order as the zh_CN bundle,
 * with texts for the zh_TW locale, as a java.util.ListResourceBundle. ResourceBundle.getBundle
 * picks this class for zh_TW, and on first use ListResourceBundle reads getContents once into its
 * own key map. Any key not found here falls back to the parent bundle. Placeholders such as {0} in
 * NO_SUCH_TARGET and {0}/{1} in SUBMIT_DP_CONFIRMATION keep the same numbering as the other
 * locales, so one set of caller arguments serves every translation.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * Keys must stay spelled exactly as the caller requests them, because a key missing from this
 * class and its parents makes getString throw MissingResourceException. A null entry in any row
 * throws NullPointerException when the map is built, and a duplicate key lets the later text win.
 */
public class PDBRelocateOMSSideMsg_zh_TW extends ListResourceBundle
{
   /* Translatable messages */
   static final Object[][] contents =
   {

      { "SUBMIT_DP_CONFIRMATION",
        "\u5DF2\u9806\u5229\u9001\u51FA\u90E8\u7F72\u7A0B\u5E8F \"{0}\", \u800C execution_guid=\"{1}\"." },

      { "TRACK_DP_EXECUTION",
        "\u60A8\u53EF\u4EE5\u4F7F\u7528\u4E0B\u5217\u547D\u4EE4\u4F86\u8FFD\u8E64\u6B64\u7A0B\u5E8F\u7684\u72C0\u614B:" },

      { "TARGET_NAME_MISSING",
        "\u8A9E\u6CD5\u932F\u8AA4: \u5FC5\u9808\u6307\u5B9A -pdb_target_name." },

      { "NO_SUCH_TARGET",
        "\u932F\u8AA4: \u7121\u6548\u7684 -pdb_target_name. \"{0}\" \u4E0D\u662F\u6709\u6548\u7684\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u76EE\u6A19." },

      { "INPUT_FILE_MISSING",
        "\u8A9E\u6CD5\u932F\u8AA4: \u5FC5\u9808\u6307\u5B9A -input_file." },

      { "NO_INPUT_PROP_AVAILABLE",
        "\u6C92\u6709\u53EF\u7528\u65BC\u9001\u51FA\u52D5\u8A5E\u7684\u8F38\u5165\u7279\u6027." },

      { "DEST_PDB_NAME_MISSING",
        "\u5FC5\u9808\u6307\u5B9A \"DEST_PDB_NAME\" \u7279\u6027." },

      { "DEST_CDB_TARGET_MISSING",
        "\u5FC5\u9808\u6307\u5B9A \"DEST_CDB_TARGET_NAME\" \u7279\u6027." },

      { "DEST_CDB_TYPE_MISSING",
        "\u5FC5\u9808\u6307\u5B9A \"DEST_CDB_TARGET_TYPE\" \u7279\u6027." },

      { "DEST_PDB_NAME_ERROR",
        "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u540D\u7A31\u7684\u9577\u5EA6\u5FC5\u9808\u5728 1 \u5230 30 (\u542B) \u500B\u5B57\u5143\u4E4B\u9593, \u5FC5\u9808\u4EE5\u5B57\u6BCD\u5B57\u5143\u70BA\u958B\u982D, \u800C\u4E14\u53EA\u80FD\u5305\u62EC\u6587\u6578\u5B57\u5B57\u5143\u6216 '_' \u5B57\u5143." },

      { "DEST_PDB_ALREADY_EXISTS",
        "\u76EE\u7684\u5730 CDB \u4E2D\u5DF2\u6709\u6307\u5B9A\u7684\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u540D\u7A31\u5B58\u5728." },

      { "DEST_PDB_GDB_NAME_MATCH",
        "\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u540D\u7A31\u4E0D\u53EF\u8207\u5BB9\u5668\u8CC7\u6599\u5EAB\u540D\u7A31\u76F8\u540C." },

      { "PDB_NAMES_DIFF_MAX_AVAIL",
        "\u76EE\u7684\u5730\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u540D\u7A31\u61C9\u8A72\u8207\u4F86\u6E90\u76F8\u540C, \u624D\u80FD\u7B26\u5408\u6700\u4F73\u53EF\u7528\u6027\u642C\u79FB\u6A21\u5F0F."},

      { "PDB_POST_REL_VERSION_ERR",
        "\u642C\u79FB\u5F8C\u52D5\u4F5C\u4E0D\u9069\u7528\u65BC 12.2.0.1.0 \u4E4B\u524D\u7684\u8CC7\u6599\u5EAB\u7248\u672C." },

      { "DATAFILES_LOCATION_IN_ROOH",
        "\u70BA\u8CC7\u6599\u6A94\u4F4D\u7F6E\u6307\u5B9A\u7684\u8DEF\u5F91\u5728\u552F\u8B80 Oracle \u672C\u4F4D\u76EE\u9304\u5167." },

      { "PDB_POST_REL_STATUS_UP",
        "\u56E0\u9032\u884C\u904E\u6700\u4F73\u53EF\u7528\u6027\u642C\u79FB\u7684 Tombstone \u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB, \u624D\u9069\u7528\u642C\u79FB\u5F8C\u52D5\u4F5C." },
      { "PDB_POST_REL_TOMBSTONE_PDB_ERR",
        "\u6307\u5B9A\u7684\u76EE\u6A19\u4E0D\u662F Tombstone \u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB. \u56E0\u9032\u884C\u904E\u6700\u4F73\u53EF\u7528\u6027\u642C\u79FB\u7684 Tombstone \u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB, \u624D\u9069\u7528\u642C\u79FB\u5F8C\u52D5\u4F5C." }
   };

   /**
    * This method needs to be overridden as subclasses provide the
    * "contents" array
    */
   @Override
   public Object[][] getContents()
   {
      // Hands back the shared static table directly; ListResourceBundle copies its pairs into a
      // map on the first lookup.
      return contents;
   }
 }
