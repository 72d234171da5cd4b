/*
 * Supplies the Traditional Chinese text for the create_pluggable_database command: a help-group
 * label, a one-line summary, and the full usage text, under the keys PDBCREATE_HELP_GROUP,
 * PDBCREATE_SUMMARY and PDBCREATE_USAGE. When a caller asks for this bundle family with a zh_TW
 * locale, the runtime creates an instance and calls getContents, and ListResourceBundle turns the
 * returned rows into its key lookup. The usage value has four parts in a fixed order: a synopsis
 * where square brackets mark optional flags, a description, per-option explanations with their
 * valid values, and sample command lines. The contents table is static and package-private, so
 * every instance and any class in this package share the same array.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Traditional Chinese (Taiwan) locale. ResourceBundle.getBundle finds it
 * by the _zh_TW suffix on the family's base name, so renaming the class or package stops it from
 * being found. Keys missing here are resolved from the parent bundles, such as the _zh and base
 * bundles.
 */
public class PDBCreateClientSideMsg_zh_TW extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair. Keys must be non-null Strings that exactly match the keys
   * callers look up and the other locale bundles define. A misspelled key is never found here and
   * silently falls back to a parent bundle. The usage text is joined only from string literals, so
   * the compiler folds it into a single class-file constant. That constant is limited to 65535
   * bytes of modified UTF-8, and each CJK character takes three bytes, so growing this help text
   * much further can make the class fail to compile. The \n and \t sequences set the printed
   * layout: each option line starts after "\n\t", and each description sits one tab deeper than
   * its option name. Keep that pattern when adding options so the help output stays aligned.
   */
  static final Object[][] contents =
    {
      { "PDBCREATE_HELP_GROUP", "建立可插拔資料庫工作動詞" },
      { "PDBCREATE_SUMMARY", " -- 建立可插拔資料庫" },

      { "PDBCREATE_USAGE",
        "emcli create_pluggable_database\n\t" +
          "-cdbTargetName=\"指定用於建立新 PDB 的 CDB 目標名稱\"\n\t" +
          "-cdbTargetType=\"指定 CDB 目標類型 - oracle_database、rac_database\"\n\t" +
          "-cdbHostCreds=\"指定 CDB 目標所在位置的主機證明資料. (owner:name)\"\n\t" +
          "[-cdbTargetCreds=\"指定將建立新 PDB 之容器資料庫的證明資料. (owner:name)\"]\n\t" +
          "-pdbName=\"指定新 PDB 的名稱\"\n\t" +
          "[-numOfPdbs=\"指定要建立的 PDB 數目\"]\n\t" +
          "-sourceType=\"要建立的 PDB 類型 - DEFAULT、UNPLUGGED_PDB、CLONE 和 PROFILE\"\n\t" +
          "[-sourceFromSWLIB=\"如果 -sourceType 是 'UNPLUGGED_PDB', 請指定傾印位置是否為 SWLIB. \"]\n\t" +
          "[-pdbTemplateInSWLIB=\"如果 -sourceFromSWLIB, 請在 SWLIB 中指定 PDB 樣板元件的 URN. \"]\n\t" +
          "[-sourcePDBTempStagingLocation=\"指定完整位置以暫存暫時檔案. 如未指定, 若為 Windows 將預設為 \"C:\\Temp\", 其他則是 \"/tmp\". \"]\n\t" +
          "[-unpluggedPDBType=\"如果 -sourceType 是 'UNPLUGGED_PDB', 請指定 PDB 傾印類型 -  ARCHIVE、RMAN、XML.\"]\n\t" +
          "[-sourcePDBArchiveLocation=\"如果 -unpluggedPDBType=ARCHIVE, 此為完整的存檔位置\"]\n\t" +
          "[-sourcePDBMetadataFile=\"如果 -unpluggedPDBType=RMAN 或 XML, 此為來源 PDB 描述資料檔的完整路徑\"]\n\t" +
          "[-sourcePDBDataBackup=\"如果 -unpluggedPDBType=RMAN, 此為來源 PDB 資料檔的完整路徑\"]\n\t" +
          "[-moveDatafiles=\"如果 -unpluggedPDBType=XML, 這表示來源 PDB 資料檔將會搬移至目的地\"]\n\t" +
          "[-excludeStandbys=\"如果 -unpluggedPDBType=XML 且指定了 'moveDatafiles', 這會將新的 PDB 從待命 CDB 中排除\"]\n\t" +
          "[-sourcePDBName=\"如果 -sourceType 為 'CLONE', 請指定屬於有效 EM 目標的現有 PDB 名稱\"]\n\t" +
          "[-sourceCDBCreds=\"如果 -sourceType 是 'CLONE', 請指定 -sourcePDBName 所在之容器資料庫的證明資料. (owner:name)\"]\n\t" +
          "[-pdbAdminCreds=\"具管理員角色之 PDB 證明資料的名稱. (owner:name)\"]\n\t" +
          "[-useOMF=\"指定資料檔可以儲存在 OMF 位置\"]\n\t" +
          "[-sameAsSource=\"指定新 PDB 的資料檔可以儲存在與來源 CDB 相同的位置\"]\n\t" +
          "[-newPDBFileLocation=\"指定建立之 PDB 的資料檔儲存位置.\"]\n\t" +
          "[-createAsClone=\"如果 -sourceType 是 'UNPLUGGED_PDB' 且指定了 'createAsClone', PDB 將以複製方式建立.\"]\n\t" +
          "[-lockAllUsers=\"如果 -sourceType 是 'UNPLUGGED_PDB' 且指定了 'lockAllUsers', 將會鎖定新 PDB 的所有 PDB 使用者.\"]\n\t" +
          "[-noUserTablespace=\"指定不使用 USERS 表格空間建立新的 DEFAULT PDB.\"]\n\t" +
          "[-useSnapClone=\"如果 -sourceType 為 'CLONE', 則會指定是否應使用 Snap Clone 進行複製\"]\n\t" +
          "[-sourceCDBHostCreds=\"如果 -sourceType 為 'CLONE' 並指定 -useSnapClone, 則這是來源容器資料庫的主機證明資料. (owner:name)\"]\n\t" +
          "[-mountPointPrefix=\"如果 -sourceType 為 'CLONE' 並指定 -useSnapClone, 則這是複製磁碟區的掛載點前置碼\"]\n\t" +
          "[-writableSpace=\"如果 -sourceType 為 'CLONE' 並指定 -useSnapClone, 則這是複製磁碟區的可寫入空間 (GB)\"]\n\t" +
          "[-saveProfile=\"如果 -sourceType 為 'CLONE' 並指定 -useSnapClone, 則 -saveProfile 可讓建立的快照儲存為設定檔\"]\n\t" +
          "[-profileName=\"如果指定 -saveProfile, 則必須輸入 -profileName\"]\n\t" +
          "[-profileLocation=\"如果指定 -saveProfile, 則必須輸入 -profileLocation\"]\n\t" +
          "[-profileURN=\"如果 -sourceType 為 'PROFILE', 則必須輸入 -profileURN\"]\n\t" +
          "[-privHostCreds=\"如果 -sourceType 為 'CLONE' 並指定 -useSnapClone, 則這是在指定的位置掛載磁碟區的授權主機證明資料. (owner:name)\"]\n\t" +
          "[-srcWalletPwd=\"如果 -sourceType 為 UNPLUGGED_PDB 且來源容器資料庫已啟用 TDE 功能, 則需指定公事包密碼\"]\n\t" +
          "[-srcWalletLocation=\"如果 -sourceType 為 UNPLUGGED_PDB 且來源容器資料庫已啟用 TDE 功能, 則需指定公事包位置\"]\n\t" +
          "[-walletPwd=\"如果目的地容器資料庫已啟用 TDE 功能, 則需指定公事包密碼\"]\n\t" +
          "[-srcDbLink=\"如果 -sourceType 為 'CLONE', 則此為資料庫連結\"]\n\n\n\t" +
          "描述:\n\t\t" +
          "建立可插拔資料庫.\n\t" +
          "選項:\n\t\t" +
          "-cdbTargetName\n\t\t\t" +
          "要建立可插拔資料庫的目標容器資料庫. 必須是 Enterprise Manager 上的有效目標.\n\t\t" +
          "-cdbTargetType\n\t\t\t" +
          "目標容器資料庫類型.\n\t\t" +
          "-cdbHostCreds\n\t\t\t" +
          "目標容器資料庫所在之主機的證明資料. 這是儲存在 Enterprise Manager 中的證明資料名稱. 若要指定非目前使用者擁有的證明資料, 請使用 (owner:name) 格式.\n\t\t" +
          "-cdbTargetCreds\n\t\t\t" +
          "將建立新 PDB 之容器資料庫的證明資料. 這是儲存在 Enterprise Manager 中的證明資料名稱.\n\t\t" +
          "-pdbName\n\t\t\t" +
          "要建立的可插拔資料庫名稱. 這會作為建立多個可插拔資料庫時的前置碼, 並且會在後面加上序號以產生 PDB 名稱 <pdbName>#\n\t\t" +
          "-numOfPdbs\n\t\t\t" +
          "要建立的可插拔資料庫總數. 在指定的容器資料庫中最多可建立 252 個新的可插拔資料庫. 若未指定, 此值將預設為 1. \n\t\t" +
          "-sourceType\n\t\t\t" +
          "要建立的可插拔資料庫類型.\n\t\t\t" +
          "有效值:\n\t\t\t\t" +
          "- DEFAULT: 從原始內建可插拔資料庫建立可插拔資料庫\n\t\t\t\t" +
          "- UNPLUGGED_PDB: 從已拔除資料庫的現有傾印 (例如存檔、RMAN 檔案集或從 XML) 建立可插拔資料庫\n\t\t\t\t" +
          "- CLONE: 從現有的可插拔資料庫建立可插拔資料庫\n\t\t\t\t" +
          "- PROFILE: 從現有的 PDB 設定檔建立可插拔資料庫\n\t\t" +
          "-sourceFromSWLIB\n\t\t\t" +
          "如果 -sourceType 指定為 'UNPLUGGED_PDB', 且軟體程式庫中有可用的傾印, 則必須設定此旗標.\n\t\t" +
          "-pdbTemplateInSWLIB\n\t\t\t" +
          "如果指定 -sourceFromSWLIB, 請在 SWLIB 中指定 PDB 樣板的有效 URN.\n\t\t" +
          "-sourcePDBTempStagingLocation\n\t\t\t" +
          "指定完整位置以暫存暫時檔案. 如未指定, 若為 Windows 將預設為 \"C:\\Temp\", 其他則是 \"/tmp\". 作業後將刪除檔案\n\t\t" +
          "-unpluggedPDBType\n\t\t\t" +
          "-sourceType 若指定為 'UNPLUGGED_PDB', 且傾印來自檔案系統的話, 這指定應使用的傾印類型.\n\t\t\t" +
          "有效值:\n\t\t\t\t" +
          "- ARCHIVE: 從現有的 PDB 存檔建立可插拔資料庫\n\t\t\t\t" +
          "- RMAN: 從現有的 PDB RMAN 檔案集建立可插拔資料庫\n\t\t\t\t" +
          "- XML: 從描述資料檔建立可插拔資料庫\n\t\t" +
          "-sourcePDBArchiveLocation\n\t\t\t" +
          "-unpluggedPDBType 若指定為 ARCHIVE, 此為完整的「PDB 存檔」位置.\n\t\t" +
          "-sourcePDBMetadataFile\n\t\t\t" +
          "-unpluggedPDBType 若指定為 RMAN 或 XML, 此為完整的描述資料檔位置.\n\t\t" +
          "-sourcePDBDataBackup\n\t\t\t" +
          "-unpluggedPDBType 若指定為 RMAN, 此為完整的資料檔備份位置.\n\t\t" +
          "-moveDatafiles\n\t\t\t" +
          "-unpluggedPDBType 若指定為 XML, 這表示應將來源 PDB 資料檔移至目的地.\n\t\t" +
          "-excludeStandbys\n\t\t\t" +
          "如果 -unpluggedPDBType 指定為 XML 且指定了 'moveDatafiles', 這會將新的 PDB 從所有待命 CDB 中排除.\n\t\t" +
          "-sourcePDBName\n\t\t\t" +
          "-sourceType 若指定為 clone, 這指定將作為新可插拔資料庫複製來源的可插拔資料庫名稱. 這必須是 Enterprise Manager 中的有效目標.\n\t\t" +
          "-sourceCDBCreds\n\t\t\t" +
          "-sourceType 若指定為 clone, 請提供 -sourcePDBName 所在之容器資料庫的證明資料. 此為 Enterprise Manager 中儲存的證明資料名稱.\n\t\t" +
          "-useOMF\n\t\t\t" +
          "新可插拔資料庫的資料檔目的地將會是 OMF 位置. 只有在來源 CDB 為 OMF 時才有效.\n\t\t" +
          "-sameAsSource\n\t\t\t" +
          "新可插拔資料庫的資料檔目的地將與 CDB 相同. 此選項對建立多個 PDB 無效.\n\t\t" +
          "-newPDBFileLocation\n\t\t\t" +
          "新可插拔資料庫的資料檔目的地.\n\t\t" +
          "-pdbAdminCreds\n\t\t\t" +
          "新的可插拔資料庫管理員證明資料. 新可插拔資料庫的來源若為 DEFAULT, 此為必要參數, 對其他選項而言則為選擇性.\n\t\t" +
          "-createAsClone\n\t\t\t" +
          "-sourcePDBType 若指定為 'UNPLUGGED_PDB', 此旗標指定新的可插拔資料庫是否應以複製方式建立, 若建立多個可插拔資料庫, 預設會使用此旗標.\n\t\t" +
          "-lockAllUsers\n\t\t\t" +
          "-sourcePDBType 若為 'UNPLUGGED_PDB', 此旗標指定是否應鎖定所有使用者.\n\t\t" +
          "-noUserTablespace\n\t\t\t" +
          "此旗標指定是否以不使用 USER 表格空間的方式建立新的 DEFAULT PDB. 只有在 -sourceType 為 DEFAULT 時才會套用.\n\t\t" +
          "-useSnapClone\n\t\t\t" +
          "此旗標指定是否可以將 Snap Clone 用於複製 PDB. 這只會在 -sourceType 為 CLONE 時套用.\n\t\t" +
          "-sourceCDBHostCreds\n\t\t\t" +
          "這是用以取得來源容器資料庫之儲存資訊的主機證明資料. -sourceType 為 CLONE 且指定 -useSnapClone 時才適用.\n\t\t" +
          "-mountPointPrefix\n\t\t\t" +
          "這是複製磁碟區的掛載點前置碼. 這只會在 -sourceType 為 CLONE 且指定 -useSnapClone 時套用.\n\t\t" +
          "-writableSpace\n\t\t\t" +
          "這是複製磁碟區的可寫入空間 (GB). 這只會在 -sourceType 為 CLONE 且指定 -useSnapClone 時套用.\n\t\t" +
          "-saveProfile\n\t\t\t" +
          "這讓為來源 PDB 建立的快照可儲存為設定檔. 這只會在 -sourceType 為 CLONE 且指定 -useSnapClone 時套用.\n\t\t" +
          "-profileName\n\t\t\t" +
          "這指定要建立的設定檔名稱. 這只會在指定 -saveProfile 時套用.\n\t\t" +
          "-profileLocation\n\t\t\t" +
          "這指定軟體程式庫中將用來儲存建立之設定檔的位置. 這只會在指定 -saveProfile 時套用.\n\t\t" +
          "-profileURN\n\t\t\t" +
          "這指定將要從中建立 PDB 之設定檔的 URN. 這只會在 -sourceType 為 PROFILE 時套用.\n\t\t" +
          "-privHostCreds\n\t\t\t" +
          "這是在指定的位置掛載磁碟區的授權主機證明資料. 這只會在 -sourceType 為 CLONE 且指定 -useSnapClone 時套用.\n\t\t" +
          "-srcWalletPwd\n\t\t\t" +
          "來源容器資料庫的通透資料加密 (TDE) 公事包密碼. -sourceType 為 UNPLUGGED_PDB 且資料庫已設定 TDE 的情況下才適用.\n\t\t" +
          "-srcWalletLocation\n\t\t\t" +
          "這是來源容器資料庫中 PDB 的匯出公事包金鑰位置. -sourceType 為 UNPLUGGED_PDB 且資料庫已設定 TDE 的情況下才適用.\n\t\t" +
          "-walletPwd\n\t\t\t" +
          "容器資料庫的通透資料加密 (TDE) 公事包密碼. 只有在資料庫已設定 TDE 的情況下才適用.\n\t\t" +
          "-srcDbLink\n\t\t\t" +
          "資料庫連結的名稱. 這只有在 -sourceType 是 CLONE 且複製到不同的容器資料庫時才適用.\n\n\t " +
          "範例:\n\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -sourceType=UNPLUGGED_PDB -unpluggedPDBType=ARCHIVE  -sourcePDBArchiveLocation=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.tar.gz\n\t\t\t-cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -lockAllUsers -srcWalletPwd=welcome12 -srcWalletLocation=/u01/walletlocation/ewallet_PDB_timestamp.p12 -walletPwd=welcome56\n" +
          "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=CLONE -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:DBSNMP -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone \n\t\t\t-srcCDBHostCreds=SYS -mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -saveProfile -profileName=PROFILENAME -profileLocation=MyProfiles\n" +
          "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=PROFILE -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP\n\t\t\t-mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -profileURN=oracle:defaultService:em:provisioning:1:PROFILE:URN:RANDOM:0.1\n" +
          "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=2 -sourceType=UNPLUGGED_PDB -unpluggedPDBType=RMAN  -sourcePDBMetadataFile=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.xml\n\t\t\t-sourcePDBDataBackup=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.dfb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -createAsClone\n" +
          "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_SYS_CREDS -pdbName=pdb -sourceType=CLONE -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone -srcCDBHostCreds=HOST_CREDS\n\t\t\t-mountPointPrefix=/oracle -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=ROOT_CREDS\n"
      }
    };

  /**
   * Hands the static table itself to ListResourceBundle, which builds its key lookup from these
   * pairs.
   */
  @Override
  public Object[][] getContents()
  {
    // The same array object is returned on every call, with no copy. ListResourceBundle builds its
    // lookup from it once per bundle instance, the first time a key is requested, so changes to
    // the array after that point are not seen by that instance. Values, like keys, must not be
    // null, or building the lookup fails with a NullPointerException.
    return contents;
  }
}
