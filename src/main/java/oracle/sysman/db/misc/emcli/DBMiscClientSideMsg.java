/*
 * A ListResourceBundle that maps message keys to the English help text of a miscellaneous database
 * verb group. It holds the group title and a summary and a usage block for the db_flash_ui verb.
 * ResourceBundle lookups read these key/value pairs through getContents. The keys are the same
 * strings declared in DBMiscClientSideMsgID.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

public class DBMiscClientSideMsg extends ListResourceBundle
{
    /**
     * Each row is a two-element {key, text} pair, which is the layout ListResourceBundle expects.
     * The array is built once in the static block below.
     */
    private static final Object[][] contents;
    
    /**
     * Returns the shared array itself rather than a copy, so any caller that edits it changes the
     * text for every later lookup.
     */
    public Object[][] getContents() {
        return DBMiscClientSideMsg.contents;
    }
    
    static {
        // The texts are printed exactly as stored. The embedded \n and \t characters produce the
        // line layout, so edits must keep them. The option names in the usage text (all, sql_mon,
        // ash_anlyt, perf_home) are only documentation here.
        contents = new Object[][] { { "MISC_HELP_GROUP", "Oracle Database Miscellaneous Verbs" }, { "DB_FLASH_UI_SUMMARY", "\t\t  -- Get/Set Oracle Database Plug-in Flash UI page preferences" }, { "DB_FLASH_UI_USAGE", "emcli db_flash_ui\n      -show_setting\n      -enable=(all,sql_mon,ash_anlyt,perf_home)\n      -disable=(all,sql_mon,ash_anlyt,perf_home)\n\n  Description:\n    Use this verb to get Oracle Database Plug-in Flash UI page preferences settings,\n    or to enable/disable all/individual page Flash UI.\n\n  Options:\n    -show_setting\n        Show page Flash setting.\n    -enable=(all,sql_mon,ash_anlyt,perf_home)\n        Enable Flash UI for All(all) applicable pages or SQL Monitor(sql_mon)\n        ASH Analytics(ash_anlyt) or Performance Home(perf_home) individually.\n    -disable=(all,sql_mon,ash_anlyt,perf_home)\n        Disable Flash UI for All(all) applicable pages or SQL Monitor(sql_mon)\n        ASH Analytics(ash_anlyt) or Performance Home(perf_home) individually.\n\n  Examples:\n    1. emcli db_flash_ui -show_setting\n\n      This would show Flash UI setting for all applicable pages of Oracle Database Plug-in.\n\n    2. emcli db_flash_ui -enable=all -disable=sql_mon\n\n      This would enable all applicable UI pages for Flash display but would disable on SQL Monitor(sql_mon) page.\n\n    3. emcli db_flash_ui -enable=ash_anlyt -disable=all\n\n      This would disable all applicable Flash pages and would only enable ASH Analytics(ash_anlyt) page for Flash display.\n\n    4. emcli db_flash_ui -enable=ash_anlyt -disable=sql_mon\n\n      This would enable ASH Analytics(ash_anlyt) page for Flash display and disable SQL Monitor(sql_mon) page.\n\n" } };
    }
}
