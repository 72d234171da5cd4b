/*
 * Holds the Simplified Chinese text for the emcli unplug_pluggable_database verb, under the same
 * three keys and in the same layout of rows as the pt_BR bundle. ResourceBundle.getBundle selects
 * it for the zh_CN locale, and ListResourceBundle serves getString lookups from the rows that
 * getContents returns. The usage value is one concatenated string whose embedded newlines and tab
 * runs set the indentation of the printed help.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle builds this class reflectively through its implicit public no-argument
 * constructor and matches it to the zh_CN locale by its name suffix. Renaming the class or hiding
 * the constructor makes Chinese users fall back to a less specific bundle.
 */
public class PDBUnplugClientSideMsg_zh_CN extends ListResourceBundle {

    /**
     * Keys must stay identical to the other locale bundles. The tab counts after each newline
     * differ from the pt_BR text, so indentation in the printed help is not aligned across
     * locales. The escaped backslashes print as C:\Temp and /tmp.
     */
    static final Object[][] contents = {{"PDBUNPLUG_HELP_GROUP", "移走可插入数据库作业命令动词"},
            {"PDBUNPLUG_SUMMARY", " -- 移走可插入数据库"},
            {"PDBUNPLUG_USAGE", "emcli unplug_pluggable_database\n\t\t"
                    + "-cdbTargetName=\"指定需要从中移走 PDB 的 CDB 目标名称\"\n\t\t"
                    + "-cdbTargetType=\"指定 CDB 目标类型 - oracle_database, rac_database\"\n\t"
                    + "-cdbHostCreds=\"指定 CDB 目标所在的主机身份证明。(owner:name)\"\n\t"
                    + "-cdbTargetCreds=\"指定将移走 PDB 的容器数据库的身份证明。(owner:name)\"\n\t\t"
                    + "-pdbName=\"指定必须移走的 PDB 的名称\"\n\t"
                    + "-walletPassword=\"如果容器数据库启用了 TDE，则指定 Wallet 密码\"\n\t\t"
                    + "[-unplugPDBToSWLIB=\"指定移走的 PDB 应上载到软件库 (SWLIB) \"]\n\t\t\t\t"
                    + "[-pdbTemplateNameInSWLIB=\"如果为 -unplugPDBToSWLIB, 请指定要用于 SWLIB 中的 PDB 模板组件的名称。\"]\n\t\t"
                    + "[-tempStagingLocation= \"指定复制暂存文件的临时工作目录。如果未指定此选项, 则默认为 \""
                    + "C:\\Temp"
                    + "\" (对于 Windows) 和 \""
                    + "/tmp"
                    + "\" (对于其他操作系统)。\"]\n\t\t"
                    + "-unplugPDBTemplateType=\"指定 PDB 模板类型 - ARCHIVE, RMAN, XML。\"\n\t\t\t\t"
                    + "[-pdbArchiveLocation=\"如果 -unplugPDBTemplateType=ARCHIVE, 此项为带有文件名的全限定档案位置\"]\n\t\t\t\t"
                    + "[-pdbMetadataFile=\"如果 -unplugPDBTemplateType=RMAN 或 XML, 此项为 PDB 元数据文件的全限定路径\"]\n\t\t\t\t"
                    + "[-pdbDatabackup=\"如果 -unplugPDBTemplateType=RMAN, 此项为 PDB 数据文件备份的全限定路径\"]\n\t\t"
                    + "[-walletLocation=\"指定用于复制移走的 PDB 的 Wallet 的目录\"]\n\n\n"
                    + "\t说明:\n\t\t\t\t移走可插入数据库。\n\t选项:\n\t\t"
                    + "-cdbTargetName\n\t\t\t\t\t\t要移走其可插入数据库的目标容器数据库。它必须是 Enterprise Manager 上的有效目标。\n\t\t"
                    + "-cdbTargetType\n\t\t\t\t\t\t目标容器数据库的类型。\n\t\t"
                    + "-cdbHostCreds\n\t\t\t目标容器数据库所在主机的身份证明。这是保存在 Enterprise Manager 中的身份证明的名称。要指定除当前用户以外的其他用户拥有的身份证明, 请使用格式 (owner:name)。\n\t\t"
                    + "-cdbTargetCreds\n\t\t\t\t\t\t将移走 PDB 的容器数据库的身份证明。这是存储在 Enterprise Manager 中的身份证明的名称。\n\t\t"
                    + "-pdbName\n\t\t\t\t\t\t必须移走的可插入数据库的名称。\n\t\t"
                    + "-walletPassword\n\t\t\t容器数据库的透明数据加密 (TDE) Wallet 口令。这仅在使用 TDE 配置了数据库时适用。\n\t\t"
                    + "-unplugPDBToSWLIB\n\t\t\t\t\t\t指定应将移走的 PDB 上载到 SWLIB, 如果未指定此项, 则将移走的 PDB 存储到文件系统中\n\t\t"
                    + "-pdbTemplateNameInSWLIB\n\t\t\t\t\t\tSWLIB 中移走的 PDB 模板的显示名称。`-unplugPDBToSWLIB` 要求设置此参数。\n\t\t"
                    + "-tempStagingLocation\n\t\t\t指定复制暂存文件的临时工作目录。如果未指定此选项, 则默认为 \""
                    + "C:\\Temp"
                    + "\" (对于 Windows) 和 \""
                    + "/tmp"
                    + "\" (对于其他操作系统)。 \n\t\t"
                    + "-unplugPDBTemplateType\n\t\t\t\t\t\t此项指定用于移走 PDB 的 PDB 模板的类型。\n\t\t\t\t\t\t有效值:\n\t\t\t\t\t\t\t\t"
                    + "- ARCHIVE: 这将作为档案移走 PDB, 如果 PDB 位于 ASM 上, 则不能使用此项\n\t\t\t\t\t\t\t\t"
                    + "- RMAN: 这会将 PDB 移至元数据文件和 RMAN 备份文件\n\t\t\t\t\t\t\t\t"
                    + "- XML: 这会将 PDB 移至元数据文件\n\t\t"
                    + "-pdbArchiveLocation\n\t\t\t\t\t\t如果 -unplugPDBTemplateType 指定为 ARCHIVE, 此项为带有名称的将在其中创建档案的全限定位置。\n\t\t"
                    + "-pdbMetadataFile\n\t\t\t\t\t\t如果 -unplugPDBTemplateType 指定为 RMAN 或 XML, 此项为带有名称的将在其中创建元数据文件的全限定位置。\n\t\t"
                    + "-pdbDatabackup\n\t\t\t\t\t\t如果 -unplugPDBTemplateType 指定为 RMAN, 此项为带有名称的将在其中创建 RMAN 数据文件备份的全限定位置。\n\t\t"
                    + "-walletLocation\n\t\t\t用于复制移走的 PDB 的 Wallet 的透明数据加密 (TDE) Wallet 位置。这仅在使用 TDE 配置了数据库时适用。\n\n\t "
                    + "示例:\n\t\temcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:CDB_CREDS -pdbName=db_pdb\n\t\t\t\t\t\t"
                    + "-unplugPDBTemplateType=ARCHIVE -pdbArchiveLocation=/u01/app/unplugged/db_pdb.tar.gz\n\t\t"
                    + "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb -walletPassword=welcome -walletLocation=/u01/app/walletLocation\n\t\t\t\t\t\t"
                    + "-unplugPDBTemplateType=RMAN -pdbDatabackup=/u01/app/unplugged/db_pdb.dfb -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\t\t"
                    + "\t\temcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb\n\t\t\t\t\t\t"
                    + "-unplugPDBTemplateType=XML -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\n"},};

    /**
     * ListResourceBundle turns the returned rows into its lookup table. Every key must be a
     * String, and every value here is a String, so getString works on all three keys. Any key not
     * in the table is looked up in the parent bundles.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the shared static table. In the usage value, the third example begins with
        // "\n\t\t" followed by a literal that starts with "\t\t". That puts four tabs before the
        // third emcli line, where the first two examples start after two. Editing either literal
        // changes where that line begins on screen.
        return contents;
    }
}
