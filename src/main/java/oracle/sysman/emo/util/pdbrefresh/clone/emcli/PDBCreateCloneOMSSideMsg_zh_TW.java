/*
 * Supplies the Traditional Chinese (Taiwan) texts for PDB clone and refresh messages as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle picks this class for base name
 * oracle.sysman.emo.util.pdbrefresh.clone.emcli.PDBCreateCloneOMSSideMsg when the locale is zh_TW,
 * and the caller then reads each text by key with getString. The only state is the static key/text
 * table that getContents hands back.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class PDBCreateCloneOMSSideMsg_zh_TW extends ListResourceBundle
{
	
	static final Object contents[][] = { 
		{"SUBMITTING",                  "\u6b63\u5728\u9001\u51fa\u8907\u88fd\u8cc7\u6599\u5eab\u7a0b\u5e8f..." },
		{"SUBMITTED",                   "\u5df2\u9806\u5229\u9001\u51fa\u8907\u88fd PDB \u90e8\u7f72\u7a0b\u5e8f, \u57f7\u884c\u8655\u7406\u540d\u7a31\u70ba: \"{0}\", \u800c execution_guid=\"{1}\"" },
		{"INPUT_FILE_NOT_PRESENT",        "\u5fc5\u9808\u8981\u6709\u5305\u542b\u7279\u6027\u7684\u8f38\u5165\u6a94\u6848\u624d\u80fd\u9001\u51fa\u8907\u88fd\u5de5\u4f5c." },
		{"CLONE_TYPE_NOT_PRESENT",        "'CLONE_TYPE' \u662f\u5fc5\u8981\u7279\u6027." }, 
		{"ERROR_IN_SUBMISSION",                 "\u9001\u51fa\u8907\u88fd\u8cc7\u6599\u5eab\u5de5\u4f5c\u6642\u767c\u751f\u932f\u8aa4." }, 
		{"CLEANUP_AND_INPUTFILE",		 "\u53ea\u9700\u63d0\u4f9b -inputFile \u8207 -cleanupPDBInstance \u7684\u5176\u4e2d\u4e00\u9805." },
		{"SWLIB_NOT_SET_UP",		"\u300c\u8edf\u9ad4\u7a0b\u5f0f\u5eab\u300d\u672a\u8a2d\u5b9a. PDB \u4f5c\u696d\u9700\u8981\u8a2d\u5b9a\u300c\u8edf\u9ad4\u7a0b\u5f0f\u5eab\u300d." },

		{"DEST_HOST_CRED_NOT_SSH" , "\u5982\u679c\u4e3b\u6a5f\u4f4d\u65bc Oracle Cloud, \u5247\u300c\u76ee\u7684\u5730\u4e3b\u6a5f\u300d\u8b49\u660e\u8cc7\u6599\u5fc5\u9808\u662f\u300cSSH \u91d1\u9470\u8b49\u660e\u8cc7\u6599\u300d."},
		{"EMPTY_DEST_CDB_TARGET_NAME" , "\u76ee\u7684\u5730 CDB \u76ee\u6a19\u540d\u7a31\u7a7a\u767d."},
		{"EMPTY_DEST_CDB_TARGET_TYPE" , "\u76ee\u7684\u5730 CDB \u76ee\u6a19\u985e\u578b\u7a7a\u767d."},
		{"DEST_PDB_NAME_ERROR" , "\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u540d\u7a31\u7684\u9577\u5ea6\u5fc5\u9808\u5728 1 \u5230 30 (\u542b) \u500b\u5b57\u5143\u4e4b\u9593, \u5fc5\u9808\u4ee5\u5b57\u6bcd\u5b57\u5143\u70ba\u958b\u982d, \u800c\u4e14\u53ea\u80fd\u5305\u62ec\u6587\u6578\u5b57\u5b57\u5143\u6216 '_' \u5b57\u5143."},
		{"DEST_PDB_ALREADY_EXISTS" , "\u76ee\u7684\u5730 CDB \u4e2d\u5df2\u6709\u6307\u5b9a\u7684\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u540d\u7a31\u5b58\u5728."},
		{"DEST_PDB_GDB_NAME_MATCH" , "\u53ef\u63d2\u62d4\u8cc7\u6599\u5eab\u540d\u7a31\u4e0d\u53ef\u8207\u5bb9\u5668\u8cc7\u6599\u5eab\u540d\u7a31\u76f8\u540c."},
		{"DATAFILES_LOCATION_IN_ROOH" , "\u70ba\u8cc7\u6599\u6a94\u4f4d\u7f6e\u6307\u5b9a\u7684\u8def\u5f91\u5728\u552f\u8b80 Oracle \u672c\u4f4d\u76ee\u9304\u5167."},	
		{"SUBMITTED_PDB_REFRESH" , "\u5df2\u9806\u5229\u9001\u51fa\u91cd\u65b0\u6574\u7406 PDB \"{0}\" \u7684\u90e8\u7f72\u7a0b\u5e8f, \u5176 execution_guid=\"{1}\"."},
		{"REFRESHCLONE_UPGRADE_CHECK" , "\u76ee\u7684\u5730 CDB \u5fc5\u9808\u548c\u53ef\u91cd\u65b0\u6574\u7406\u8907\u672c\u7684\u4f86\u6e90 PDB \u7248\u672c\u76f8\u540c."},
};

    /**
     * ListResourceBundle calls this once per instance, on the first lookup, and copies the pairs
     * into its own map, so later lookups never read the array again.
     */
    public Object[][] getContents() {
        return contents;
    }
}
