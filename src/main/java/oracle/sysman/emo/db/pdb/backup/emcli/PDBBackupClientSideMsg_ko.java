/*
 * Korean help strings for the pdb_backup verb, looked up by key through ListResourceBundle when a
 * ko locale is requested. Keys not defined here resolve through the parent chain.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupClientSideMsg_ko extends ListResourceBundle
{

    /**
     * Gives ListResourceBundle the static entries. This class never modifies the array, and the
     * bundle copies the pairs into its own map on first access.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each usage line is built from separate literals joined with +. Some source lines here put a
     * heading and the next indented entry together, which changes nothing in the resulting text.
     */
    static final Object contents[][] = {

        { "PDB_BACKUP_HELP_GROUP", "플러그인할 수 있는 데이터베이스 백업 작업 동사" },

        { "PDB_BACKUP_SUMMARY", "-- 플러그인할 수 있는 데이터베이스를 백업합니다." },

        { "PDB_BACKUP_USAGE",
            "emcli pdb_backup\n" +
                "\t" +
                "-inputFile=" +
                "\"PDB 백업에 필요한 속성이 포함된 파일\"" + "\n" +
                "\t" +
                "설명:" + "\n" +
                "\t\t" +
                "제공된 플러그인할 수 있는 데이터베이스의 데이터 파일과 메타데이터 XML을 백업합니다." + "\n" +
                "\t" +
                "옵션:" + "\n" +
                "\t\t" +
                "-inputFile" + "\n" +
                "\t\t\t" +
                "PDB 백업에 필요한 속성이 포함된 파일의 위치입니다." + "\n" +
                "\n" +
                "\t 예제:\n" + "\t\t" + " emcli pdb_backup -input_file=data:/u01/files/pdb_backup.props" + "\n" +
                "\n" +
                "\t pdb_backup.props의 콘텐츠:\n" + "\t\t" + "TARGET_HOST_LIST=xyz.abccorp.com" + "\n" +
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
