/*
 * Supplies simplified-Chinese help text for four PDB commands as a list-based resource bundle.
 * Callers ask ResourceBundle.getBundle for this package's base name with a zh_CN locale. The
 * standard loader finds this class through its name suffix and then answers getString by key from
 * the static table. Each command has a SUMMARY key with a one-line value and a USAGE key with a
 * multi-line value, and PDB_HELP_GROUP gives the group label. Nothing is computed at run time: the
 * table is built once when the class loads and is only read afterwards.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * The _zh_CN suffix is the link to the loader: for a locale with language zh and country CN it
 * tries this class name before the language-only and base names. Renaming the class or changing
 * its package stops it from being found, and lookups then fall back to a less specific bundle or
 * end in MissingResourceException.
 */
public class PdbVerbsClientSideMsg_zh_CN extends ListResourceBundle {

    /**
     * One row per entry, with the key at index 0 and the value at index 1. The compiler turns the
     * backslash-u escapes into characters before parsing, so the source can stay plain ASCII. Each
     * USAGE chain of literals joined with + folds into one compile-time constant, whose embedded
     * \n breaks give the printed lines. The leading blanks and the -- in SUMMARY values are part
     * of the value and come back from getString unchanged.
     */
    static final Object[][] contents = { 
       { 
          //  Generic Group Name
          "PDB_HELP_GROUP",
          "\u4E0E PDB \u76EE\u6807\u76F8\u5173\u7684\u547D\u4EE4\u52A8\u8BCD"
       },
       { 
          "RENAME_PDB_SUMMARY",
          "         -- \u91CD\u547D\u540D PDB \u76EE\u6807"
       },
       { 
          "RENAME_PDB_USAGE",
          "  emcli rename_pdb\n"+
          "        -target_name=\"old_target1\"\n"+
          "        -new_target_name=\"new_target1\"\n"+
          "        [-new_display_name=\"new_display_name1\"]\n\n"+
          "  \u8BF4\u660E:\n"+
          "    \u540C\u65F6\u5728\u8D44\u6599\u6863\u6848\u5E93\u548C\u4EE3\u7406\u7AEF\u91CD\u547D\u540D\u63D2\u63A5\u5F0F\u6570\u636E\u5E93\u76EE\u6807\u3002\n\n" +
          "  \u9009\u9879:\n" +
          "    -target_name=old_target1\n" +
          "        \u8BE5\u76EE\u6807\u7684\u73B0\u6709\u540D\u79F0\u3002\n" +
          "    -new_target_name=new_target1\n" +
          "        \u8BE5\u76EE\u6807\u7684\u65B0\u540D\u79F0\u3002\n" +
          "    -new_display_name=new_display_name1\n" +
          "        [\u53EF\u9009] \u8BE5\u76EE\u6807\u7684\u65B0\u663E\u793A\u540D\u79F0\u3002\u9ED8\u8BA4\u503C\u4E3A new_target_name\u3002\n\n" +
          "  \u793A\u4F8B:\n" +
          "    emcli rename_pdb\n" +
          "          -target_name=\"PDB1\"\n" +
          "          -new_target_name=\"PDB2\"\n" +
          "          -new_display_name=\"PDB_NEW\"\n" +
          "      \u91CD\u547D\u540D\u8BE5 PDB \u76EE\u6807\u3002\u663E\u793A\u540D\u79F0\u53D8\u4E3A PDB_NEW\u3002\n"
       },
       { 
          "ALTER_PDB_SUMMARY",
          "         -- \u5C06 PDB \u76EE\u6807\u6A21\u5F0F\u53D8\u66F4\u4E3A open \u6216 close"
       },
       { 
          "ALTER_PDB_USAGE",
          "emcli alter_pdb_status -mode=\"open\" -target_name=\"pdb_target_name\"\n" +
          "  \u6216\u8005 emcli alter_pdb_status -mode=\"close\" -target_name=\"pdb_target_name\"\n\n" +
          "  \u8BF4\u660E:\n" +
          "    \u66F4\u6539\u63D2\u63A5\u5F0F\u6570\u636E\u5E93\u76EE\u6807\u72B6\u6001\u3002\n\n" +
          "  \u9009\u9879:\n" +
          "    -target_name=\"pdb_target_name\"\n" +
          "        \u8BE5\u76EE\u6807\u7684\u540D\u79F0\u3002\n" +
          "    -mode=\"new_mode\"\n" +
          "        \u8BE5\u76EE\u6807\u6240\u9700\u7684\u6A21\u5F0F\u3002\u76EE\u524D\u4EC5\u652F\u6301 \"open\" \u548C \"close\" \u6A21\u5F0F\u3002\n\n" +
          "  \u793A\u4F8B:\n" +
          "    emcli alter_pdb_status\n" +
          "          -target_name=\"PDB1\"\n" +
          "          -mode=\"close\"\n" +
          "      \u5173\u95ED\u8BE5 PDB \u76EE\u6807\n"
       },              
       { 
          "SYNC_PDB_USAGE",
          "emcli sync_pdb -cdb_target_name=\"cdb_target_name\"  -target_type=\"database_type\"\n" +
          "   \u6216\u8005 \n" +
          "  \u8BF4\u660E:\n" +
          "    \u5C06 EM \u4E0E\u66F4\u65B0\u7684 PDB \u4FE1\u606F\u540C\u6B65\u3002\n\n" +
          "  \u9009\u9879:\n" +
          "    -cdb_target_name=\"cdb_target_name\"\n" +
          "        \u8BE5 CDB \u76EE\u6807\u7684\u540D\u79F0\u3002\n" +
          "    -target_type=\"cdb_target_type\"\n" +
          "        \u8BE5 CDB \u6570\u636E\u5E93\u7684\u7C7B\u578B\u3002\u53EF\u4EE5\u662F 'oracle_database' \u6216 'rac_database'\u3002\n\n" +
          "  \u793A\u4F8B:\n" +
          "    emcli sync_pdb\n" +
          "          -cdb_target_name=\"my_target\"\n" +
          "          -target_type=\"oracle_database\"\n"
       },
       { 
          "SYNC_PDB_SUMMARY",
          "         -- \u5C06 CDB \u76EE\u6807\u4E0E PDB \u7684\u66F4\u65B0\u4FE1\u606F\u540C\u6B65"
       },
       { 
          "ADD_PDB_USAGE",
          "emcli add_pdb -cdb_target_name=\"cdb_target_name\" -cdb_target_type=\"database_type\" -pdb_name=\"pdb_name\" -pdb_target_name=\"pdb_target_name\"  \n" +
          "  \u6216\u8005 \n" +
          "  \u8BF4\u660E:\n" +
          "    \u5C06 pdb \u4F5C\u4E3A EM \u76EE\u6807\u6DFB\u52A0\u5230 cdb\u3002\n\n" +
          "  \u9009\u9879:\n" +
          "    -cdb_target_name=\"cdb_target_name\"\n" +
          "        \u8BE5 CDB \u76EE\u6807\u5728 EM \u4E2D\u7684\u540D\u79F0\u3002\n" +
          "    -cdb_target_type=\"cdb_target_type\"\n" +
          "        \u8BE5 CDB \u6570\u636E\u5E93\u7684\u7C7B\u578B\u3002\u53EF\u4EE5\u662F 'oracle_database' \u6216 'rac_database'\u3002\n" +
          "    -pdb_name=\"pdb_name\"\n" +
          "        \u9700\u8981\u6DFB\u52A0\u7684 pdb \u7684\u540D\u79F0\u3002\n" +
          "    -pdb_target_name=\"pdb_target_name\"\n" +
          "        \u9700\u8981\u6DFB\u52A0\u7684 pdb \u7684 EM \u76EE\u6807\u540D\u79F0\u3002\n\n" +
          "  \u793A\u4F8B:\n" +
          "    emcli add_pdb\n" +
          "          -cdb_target_name=\"CDB1\"\n" +
          "          -cdb_target_type=\"oracle_database\"\n " +
          "          -pdb_name=\"NEW_PDB\"\n" +
          "          -pdb_target_name=\"CDB1_NEW_PDB\"\n"
       },
       { 
          "ADD_PDB_SUMMARY",
          "         -- \u5728\u7ED9\u5B9A CDB \u76EE\u6807\u4E0B\u5C06 pdb \u4F5C\u4E3A EM \u76EE\u6807\u6DFB\u52A0"
       }
    }; 

    /**
     * ListResourceBundle calls this to fill its key-to-value lookup from the rows. Every one of
     * the nine keys appears once, so row order has no effect on which value a key returns.
     */
    protected Object[][] getContents() 
    { 
        // Returns the shared static array itself, not a copy, so every instance of this bundle
        // reads the same nine rows.
        return contents; 
    } 
};
