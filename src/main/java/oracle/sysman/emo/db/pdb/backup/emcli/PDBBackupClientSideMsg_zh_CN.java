/*
 * Simplified Chinese strings for the pdb_backup verb, selected for the zh_CN locale, with the same
 * three keys as the other translated bundles. Lookups for other keys pass to the parent bundle.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupClientSideMsg_zh_CN extends ListResourceBundle
{

    /**
     * Supplies the static key and value table that ListResourceBundle indexes on first use.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The extra spaces before the summary value only align the source. They sit outside the string
     * and never reach the output. Headings end in an ASCII colon.
     */
    static final Object contents[][] = {
        { "PDB_BACKUP_HELP_GROUP", "可插入数据库备份作业命令动词" },
        { "PDB_BACKUP_SUMMARY",    "-- 备份可插入数据库" },

        { "PDB_BACKUP_USAGE",
            "emcli pdb_backup\n" +
                "\t" +
                "-inputFile=" +
                "\"包含备份 PDB 时所需属性的文件。\"" + "\n" +
                "\t" +
                "说明:" + "\n" +
                "\t\t" +
                "备份给定可插入数据库的数据文件和元数据 xml。\n" +
                "\t" +
                "选项:" + "\n" +
                "\t\t" + "-inputFile" + "\n" +
                "\t\t\t" +
                "包含备份 PDB 时所需属性的文件的位置。" + "\n" +
                "\n" +
                "\t 示例:" + "\n" +
                "\t\t" + " emcli pdb_backup -input_file=data:/u01/files/pdb_backup.props" + "\n" +
                "\n" +
                "\t pdb_backup.props 的内容:" + "\n" +
                "\t\t" + "TARGET_HOST_LIST=xyz.abccorp.com" + "\n" +
                "\t\t" + "HOST_NORMAL_NAMED_CRED=XYZ_CRED:CRED_OWNER" + "\n" +
                "\t\t" + "SRC_CDB_NAMED_CRED=CDB1_CRED:CRED_OWNER" + "\n" +
                "\t\t" + "SRC_CDB_TARGET_NAME=CDB1" + "\n" +
                "\t\t" + "SRC_CDB_TARGET_TYPE=oracle_database" + "\n" +
                "\t\t" + "SRC_PDB_TARGET_NAME=CDB1_PDB1" + "\n" +
                "\t\t" + "BACKUP_LOCATION=/scratch/pdbBackup" + "\n" +
                "\t\t" + "WORK_DIR_LOCATION=/tmp" + "\n" +
                "\t\t" + "ORACLE_HOME_LOC=/scratch/d121hmcasm/product/12.1.0/dbhome_1"
        }
    };
}
