/*
 * Provides traditional-Chinese help text for four PDB commands through the standard list-based
 * resource bundle mechanism. ResourceBundle.getBundle, given this package's base name and a locale
 * with language zh and country TW, resolves to this class by name, after which getString looks
 * values up by key. The table pairs a short SUMMARY with a longer USAGE for each command and adds
 * a PDB_HELP_GROUP label. It is filled during static initialisation and never changed by the code
 * here.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * Only the class name ties this bundle to its locale: the loader derives candidate names from the
 * base name plus _zh_TW. A changed name or package means lookups drop through to the zh or base
 * bundle, or fail with MissingResourceException when neither is present.
 */
public class PdbVerbsClientSideMsg_zh_TW extends ListResourceBundle {

    /**
     * Nine rows, each a two-element array holding a String key and its text; all keys are
     * distinct, so which row comes first never matters. The compiler resolves the backslash-u
     * escapes before anything else. Each multi-line value is a + chain of literals that folds at
     * compile time into a single constant string with its own \n line breaks. The spaces and -- at
     * the start of each SUMMARY value are returned as stored.
     */
    static final Object[][] contents = { 
       { 
          //  Generic Group Name
          "PDB_HELP_GROUP",
          "PDB \u76EE\u6A19\u76F8\u95DC\u52D5\u8A5E"
       },
       { 
          "RENAME_PDB_SUMMARY",
          "         -- \u91CD\u65B0\u547D\u540D PDB \u76EE\u6A19"
       },
       { 
          "RENAME_PDB_USAGE",
          "  emcli rename_pdb\n"+
          "        -target_name=\"old_target1\"\n"+
          "        -new_target_name=\"new_target1\"\n"+
          "        [-new_display_name=\"new_display_name1\"]\n\n"+
          "  \u63CF\u8FF0:\n"+
          "    \u91CD\u65B0\u547D\u540D\u5132\u5B58\u5340\u57DF\u548C\u4EE3\u7406\u7A0B\u5F0F\u7AEF\u7684\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u76EE\u6A19.\n\n" +
          "  \u9078\u9805:\n" +
          "    -target_name=old_target1\n" +
          "        \u76EE\u6A19\u7684\u73FE\u6709\u540D\u7A31. \n" +
          "    -new_target_name=new_target1\n" +
          "        \u76EE\u6A19\u7684\u65B0\u540D\u7A31. \n" +
          "    -new_display_name=new_display_name1\n" +
          "        [\u9078\u64C7\u6027] \u76EE\u6A19\u7684\u65B0\u986F\u793A\u540D\u7A31. \u9810\u8A2D\u503C\u70BA new_target_name. \n\n" +
          "  \u7BC4\u4F8B:\n" +
          "    emcli rename_pdb\n" +
          "          -target_name=\"PDB1\"\n" +
          "          -new_target_name=\"PDB2\"\n" +
          "          -new_display_name=\"PDB_NEW\"\n" +
          "      \u91CD\u65B0\u547D\u540D PDB \u76EE\u6A19. \u986F\u793A\u540D\u7A31\u6703\u8B8A\u66F4\u6210 PDB_NEW.\n"
       },          
       { 
          "ALTER_PDB_SUMMARY",
          "         -- \u5C07 PDB \u76EE\u6A19\u6A21\u5F0F\u66F4\u6539\u6210 open \u6216 close"
       },
       { 
          "ALTER_PDB_USAGE",
          "emcli alter_pdb_status -mode=\"open\" -target_name=\"pdb_target_name\"\n" +
          "  \u6216 emcli alter_pdb_status -mode=\"close\" -target_name=\"pdb_target_name\"\n\n" +
          "  \u63CF\u8FF0:\n" +
          "    \u66F4\u6539\u53EF\u63D2\u62D4\u8CC7\u6599\u5EAB\u76EE\u6A19\u72C0\u614B.\n\n" +
          "  \u9078\u9805:\n" +
          "    -target_name=\"pdb_target_name\"\n" +
          "        \u76EE\u6A19\u7684\u540D\u7A31. \n" +
          "    -mode=\"new_mode\"\n" +
          "        \u76EE\u6A19\u7684\u9810\u671F\u6A21\u5F0F. \u76EE\u524D\u53EA\u652F\u63F4 \"open\" \u548C \"close\". \n\n" +
          "  \u7BC4\u4F8B:\n" +
          "    emcli alter_pdb_status\n" +
          "          -target_name=\"PDB1\"\n" +
          "          -mode=\"close\"\n" +
          "      \u95DC\u9589 PDB \u76EE\u6A19.\n"
       },    
       { 
          "SYNC_PDB_USAGE",
          "emcli sync_pdb -cdb_target_name=\"cdb_target_name\"  -target_type=\"database_type\"\n" +
          "   \u6216 \n" +
          "  \u63CF\u8FF0:\n" +
          "    \u4F7F\u7528\u66F4\u65B0\u904E\u7684 PDB \u8CC7\u8A0A\u540C\u6B65 EM.\n\n" +
          "  \u9078\u9805:\n" +
          "    -cdb_target_name=\"cdb_target_name\"\n" +
          "        CDB \u76EE\u6A19\u7684\u540D\u7A31. \n" +
          "    -target_type=\"cdb_target_type\"\n" +
          "        CDB \u8CC7\u6599\u5EAB\u7684\u985E\u578B. \u53EF\u4EE5\u662F 'oracle_database' \u6216 'rac_database'. \n\n" +
          "  \u7BC4\u4F8B:\n" +
          "    emcli sync_pdb\n" +
          "          -cdb_target_name=\"my_target\"\n" +
          "          -target_type=\"oracle_database\"\n"
       },
       { 
          "SYNC_PDB_SUMMARY",
          "         -- \u4F7F\u7528\u66F4\u65B0\u904E\u7684 PDB \u8CC7\u8A0A\u540C\u6B65 CDB \u76EE\u6A19"
       },
       { 
          "ADD_PDB_USAGE",
          "emcli add_pdb -cdb_target_name=\"cdb_target_name\" -cdb_target_type=\"database_type\" -pdb_name=\"pdb_name\" -pdb_target_name=\"pdb_target_name\"  \n" +
          "  \u6216 \n" +
          "  \u63CF\u8FF0:\n" +
          "    \u65B0\u589E pdb \u81F3 cdb \u4F5C\u70BA EM \u76EE\u6A19.\n\n" +
          "  \u9078\u9805:\n" +
          "    -cdb_target_name=\"cdb_target_name\"\n" +
          "        EM \u4E2D CDB \u76EE\u6A19\u7684\u540D\u7A31. \n" +
          "    -cdb_target_type=\"cdb_target_type\"\n" +
          "        CDB \u8CC7\u6599\u5EAB\u7684\u985E\u578B. \u53EF\u4EE5\u662F 'oracle_database' \u6216 'rac_database'. \n" +
          "    -pdb_name=\"pdb_name\"\n" +
          "        \u8981\u65B0\u589E\u4E4B pdb \u7684\u540D\u7A31. \n" +
          "    -pdb_target_name=\"pdb_target_name\"\n" +
          "        \u8981\u65B0\u589E\u4E4B pdb \u7684 EM \u76EE\u6A19\u540D\u7A31. \n\n" +
          "  \u7BC4\u4F8B:\n" +
          "    emcli add_pdb\n" +
          "          -cdb_target_name=\"CDB1\"\n" +
          "          -cdb_target_type=\"oracle_database\"\n " +
          "          -pdb_name=\"NEW_PDB\"\n" +
          "          -pdb_target_name=\"CDB1_NEW_PDB\"\n"
       },
       { 
          "ADD_PDB_SUMMARY",
          "         -- \u65B0\u589E pdb \u4F5C\u70BA\u6307\u5B9A CDB \u76EE\u6A19\u7684 EM \u76EE\u6A19"
       }
    }; 

    /**
     * ListResourceBundle calls this to build its key lookup from the rows above; keys that are not
     * in the table are looked up in the parent bundle, if one was set.
     */
    protected Object[][] getContents() 
    { 
        // Hands back the static array itself rather than a copy, so the same table serves every
        // instance of this bundle.
        return contents; 
    } 
};
