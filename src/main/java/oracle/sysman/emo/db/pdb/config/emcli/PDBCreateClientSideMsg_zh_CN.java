/*
 * Supplies Simplified Chinese text for the emcli verb that creates pluggable databases, as a Java
 * resource bundle for the zh_CN locale. The class holds one static two-column table that maps
 * three string keys to the verb's help group label, its one-line summary and its full usage and
 * help text. ResourceBundle.getBundle selects this class when the requested locale matches the
 * _zh_CN suffix of the class name, and then reads the table through getContents. No other state is
 * kept, and no call order is needed beyond what the ResourceBundle lookup does itself.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. The base class turns the
 * returned pairs into its key lookup, answers getString and getObject from it, and sends keys it
 * does not hold to the parent bundle that getBundle chains, if one exists. Callers must ask for
 * one of the three keys exactly as spelled below, because lookup is case-sensitive and an unknown
 * key throws MissingResourceException once every parent has been tried.
 */
public class PDBCreateClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each inner array is one pair, with the String key first and the localized value second.
   * ListResourceBundle throws NullPointerException when it loads a null key or a null value. It
   * also expects the keys to be unique, so a repeated key would replace the earlier one in the
   * lookup. The usage value is built only from string literals joined with +, which makes it a
   * compile-time constant expression. The compiler therefore stores it as one String, and no
   * concatenation happens at run time. Layout inside that text comes from the embedded \n and \t
   * escapes, and none of it is computed. Some lines start with two tabs and others with six, so
   * each line's indentation in the printed help depends only on its own escapes. The \" escapes
   * put literal double quotes into the text, and "C:\\Temp" produces a single backslash in the
   * printed path. The array is package-private and its elements can be changed, so anything in
   * this package could alter these rows.
   */
  static final Object[][] contents =
  {
    {
      "PDBCREATE_HELP_GROUP", "创建可插入数据库作业命令动词"
    }
    ,

    {
      "PDBCREATE_SUMMARY", " -- 创建可插入数据库"
    }
    ,

    {
      "PDBCREATE_USAGE",
      "emcli create_pluggable_database\n" +
      "\t\t-cdbTargetName=\"指定用于创建新 PDB 的 CDB 目标名称\"\n" +
      "\t\t-cdbTargetType=\"指定 CDB 目标类型 - oracle_database, rac_database\"\n" + 
      "\t-cdbHostCreds=\"指定 CDB 目标所在的主机身份证明。(owner:name)\"\n" +
      "\t[-cdbTargetCreds=\"指定将用于创建新 PDB 的容器数据库的身份证明。(owner:name)\"]\n" +
      "\t\t-pdbName=\"指定新 PDB 的名称\"\n" +
      "\t\t[-numOfPdbs=\"指定要创建的 PDB 的数目\"]\n" +
      "\t-sourceType=\"要创建的 pdb 的类型 - DEFAULT, UNPLUGGED_PDB, CLONE, PROFILE\"\n\t\t" +
      "[-sourceFromSWLIB=\"如果 -sourceType 为 'UNPLUGGED_PDB', 请指定转储位置是否为 SWLIB。\"]\n\t\t" +
      "[-pdbTemplateInSWLIB=\"如果为 -sourceFromSWLIB, 请指定 SWLIB 中的 pdb 模板组件的 URN。\"]\n\t" +
      "[-sourcePDBTempStagingLocation=\"指定存放临时文件的全限定位置。如果未指定此选项, 则默认为 \"C:\\Temp\" (对于 Windows) 和 \"/tmp\" (对于其他操作系统)。\"]\n\t\t" +
      "[-unpluggedPDBType=\"如果 -sourceType 为 'UNPLUGGED_PDB', 请指定 pdb 转储类型 -  ARCHIVE, RMAN, XML。\"]\n\t\t" + 
      "[-sourcePDBArchiveLocation=\"如果 -unpluggedPDBType=ARCHIVE, 则为全限定归档位置\"]\n\t\t" + 
      "[-sourcePDBMetadataFile=\"如果 -unpluggedPDBType=RMAN 或 XML, 则为源 PDB 元数据文件的全限定路径\"]\n\t" + 
      "[-sourcePDBDataBackup=\"如果 -unpluggedPDBType=RMAN，则为源 PDB 数据文件的全限定路径\"]\n\t" + 
      "[-moveDatafiles=\"如果 -unpluggedPDBType=XML, 这会将源 PDB 数据文件移到目的地\"]\n\t" + 
      "[-excludeStandbys=\"如果 -unpluggedPDBType=XML 而且指定了 'moveDatafiles', 这将从备用 CDB 中排除新的 PDB\"]\n\t\t" + 
      "[-sourcePDBName=\"如果 -sourceType 为 'CLONE', 请指定作为有效 em 目标的现有 PDB 的名称\"]\n\t" +
      "[-sourceCDBCreds=\"如果 -sourceType 为 'CLONE', 请指定 -sourcePDBName 所在的容器数据库的身份证明。(owner:name)\"]\n\t" +
      "[-pdbAdminCreds=\"具有管理员角色的 pdb 身份证明的名称。(owner:name)\"]\n\t\t" +
      "[-useOMF=\"指定数据文件可存储在 OMF 位置中\"]\n\t\t" + 
      "[-sameAsSource=\"指定新 PDB 的数据文件可存储在与源 CDB 的数据文件相同的位置中\"]\n\t\t" +
      "[-newPDBFileLocation=\"指定所创建 PDB 的数据文件的存储位置。\"]\n\t\t" +
      "[-createAsClone=\"如果 -sourceType 为 'UNPLUGGED_PDB', 并且如果指定了 'createAsClone', PDB 将创建为克隆。\"]\n\t\t" +
      "[-lockAllUsers=\"如果 -sourceType 为 'UNPLUGGED_PDB', 并且如果指定了 'lockAllUsers', 将锁定新 PDB 的所有 PDB 用户。\"]\n\t" + 
      "[-noUserTablespace=\"指定不使用 USERS 表空间创建新 DEFAULT PDB。\"]\n\t" + 
      "[-useSnapClone=\"如果 -sourceType 为 'CLONE', 指定 Snap Clone 是否应用于克隆\"]\n\t" + 
      "[-sourceCDBHostCreds=\"如果 -sourceType 为 'CLONE' 并且指定了 -useSnapClone, 则这是源容器数据库的主机身份证明。(owner:name)\"]\n\t" + 
      "[-mountPointPrefix=\"如果 -sourceType 为 'CLONE' 并且指定了 -useSnapClone, 则这是克隆卷的装载点前缀\"]\n\t" + 
      "[-writableSpace=\"如果 -sourceType 为 'CLONE' 并且指定了 -useSnapClone, 则这是克隆卷的可写空间 (GB)\"]\n\t" + 
      "[-saveProfile=\"如果 -sourceType 为 'CLONE' 并且指定了 -useSnapClone, 则 -saveProfile 允许将已创建的快照保存为概要文件\"]\n\t" + 
      "[-profileName=\"如果指定了 -saveProfile, 则需要 -profileName\"]\n\t" + 
      "[-profileLocation=\"如果指定了 -saveProfile, 则需要 -profileLocation\"]\n\t" + 
      "[-profileURN=\"如果 -sourceType 为 'PROFILE', 则需要 -profileURN\"]\n\t" + 
      "[-privHostCreds=\"如果 -sourceType 为 'CLONE' 并且指定了 -useSnapClone, 则这是用于在指定位置装载卷的授权主机身份证明。(owner:name)\"]\n\t" +
      "[-srcWalletPwd=\"如果 -sourceType 为 UNPLUGGED_PDB，且源容器数据库启用了 TDE，则指定 Wallet 密码\"]\n\t" +
      "[-srcWalletLocation=\"如果 -sourceType 为 UNPLUGGED_PDB，且源容器数据库启用了 TDE，则指定 Wallet 位置\"]\n\t" +
      "[-walletPwd=\"如果目标容器数据库启用了 TDE，则指定 Wallet 密码\"]\n\t" + 
      "[-srcDbLink=\"如果 -sourceType 为 'CLONE', 则这是数据库链接\"]\n\n\n\t" + 

      "说明:\n\t\t\t\t" +
      "创建可插入数据库。\n" +

      "\t选项:\n" +

      "\t\t" + "-cdbTargetName\n" + 
      "\t\t\t\t\t\t" + "用于创建可插入数据库的目标容器数据库。该数据库必须是 Enterprise Manager 上的有效目标。"  + "\n" +
      "\t\t" + "-cdbTargetType\n" + 
      "\t\t\t\t\t\t" + "目标容器数据库的类型。" + "\n" +

      "\t\t" + "-cdbHostCreds\n" +  
      "\t\t\t" + "目标容器数据库所在主机的身份证明。这是保存在 Enterprise Manager 中的身份证明的名称。要指定除当前用户以外的其他用户拥有的身份证明, 请使用格式 (owner:name)。" + "\n" +

      "\t\t" + "-cdbTargetCreds\n" +  
      "\t\t\t\t\t\t" + "将用于创建新 PDB 的容器数据库的身份证明。这是存储在 Enterprise Manager 中的身份证明的名称。" + "\n" +

      "\t\t" + "-pdbName\n" + 
      "\t\t\t\t\t\t" + "要创建的可插入数据库的名称。如果要创建多个可插入数据库, 此项用作前缀, 并且此选项将添加序列号后缀以便生成 pdb 名称 <pdbName>#" + "\n" +

      "\t\t" + "-numOfPdbs\n" +  
      "\t\t\t\t\t\t" + "要创建的可插入数据库的总数。给定容器数据库中最多允许 252 个新的可插入数据库。如果未指定此项, 则默认为 1。 " + "\n" +

      "\t\t" + "-sourceType\n" +
      "\t\t\t\t\t\t" + "要创建的可插入数据库的类型。" + "\n" +
      "\t\t\t\t\t\t" + "有效值:" + "\n" +
      "\t\t\t\t\t\t\t\t" + "- DEFAULT: 这将根据种子可插入数据库创建可插入数据库" + "\n" +
      "\t\t\t\t\t\t\t\t" + "- UNPLUGGED_PDB: 这将根据移走的数据库的现有转储 (例如档案, RMAN 文件集) 或 XML 创建可插入数据库" + "\n" +
      "\t\t\t\t\t\t\t\t" + "- CLONE: 这将根据现有可插入数据库创建可插入数据库" + "\n" +
      "\t\t\t\t" + "- PROFILE: 这将根据现有 PDB 概要文件创建可插入数据库" + "\n" +

      "\t\t" + "-sourceFromSWLIB\n" +  
      "\t\t\t\t\t\t" + "如果 -sourceType 指定为 'UNPLUGGED_PDB', 并且软件库中存在可用转储, 必须设置此标记。" +
      "\n" +

      "\t\t" + "-pdbTemplateInSWLIB\n" +  
      "\t\t\t\t\t\t" + "如果为 -sourceFromSWLIB, 请指定 SWLIB 中的 pdb 模板的有效 URN。" +
      "\n" +

      "\t\t" + "-sourcePDBTempStagingLocation\n" +  
      "\t\t\t" + "指定存放临时文件的全限定位置。如果未指定此选项, 则默认为 \"C:\\Temp\" (对于 Windows) 和 \"/tmp\" (对于其他操作系统)。在操作后将删除文件" +
      "\n" +

      "\t\t" + "-unpluggedPDBType\n" +  
      "\t\t\t\t\t\t" + "如果 -sourceType 指定为 'UNPLUGGED_PDB', 并且转储源自文件系统, 此项指定要使用的转储的类型。" + "\n" +
      "\t\t\t\t\t\t" + "有效值:" + "\n" +
      "\t\t\t\t\t\t\t\t" + "- ARCHIVE: 这将根据现有 PDB 档案创建可插入数据库" + "\n" +
      "\t\t\t\t\t\t\t\t" + "- RMAN: 这将根据现有 PDB RMAN 文件集创建可插入数据库" + "\n" +
      "\t\t\t\t\t\t\t\t" + "- XML: 这将根据元数据文件创建可插入数据库" + "\n" +

      "\t\t" + "-sourcePDBArchiveLocation\n" +  
      "\t\t\t\t\t\t" + "如果 -unpluggedPDBType 指定为 ARCHIVE, 此项即为 PDB 档案的全限定位置。" + "\n" +

      "\t\t" + "-sourcePDBMetadataFile\n" +  
      "\t\t\t\t\t\t" + "如果 -unpluggedPDBType 指定为 RMAN 或 XML, 此项即为元数据文件的全限定位置。" + "\n" +    

      "\t\t" + "-sourcePDBDataBackup\n" +  
      "\t\t\t\t\t\t" + "如果 -unpluggedPDBType 指定为 RMAN, 此项即为数据文件备份的全限定位置。" + "\n" +

      "\t\t" + "-moveDatafiles\n" +  
      "\t\t\t" + "如果将 -unpluggedPDBType 指定为 XML, 这说明源 PDB 数据文件应当移到目的地。" + "\n" +

      "\t\t" + "-excludeStandbys\n" +  
      "\t\t\t" + "如果 -unpluggedPDBType 指定为 XML 而且指定了 'moveDatafiles', 这将从所有的备用 CDB 中排除新的 PDB。" + "\n" +

      "\t\t" + "-sourcePDBName\n" +  
      "\t\t\t\t\t\t" + "如果 -sourceType 指定为 clone, 此项指定将从中克隆新的可插入数据库的可插入数据库的名称。此项必须是 Enterprise Manager 中的有效目标。" + "\n" +
      "\t\t" + "-sourceCDBCreds\n" + 
      "\t\t\t\t\t\t" + "如果 -sourceType 指定为 clone, 请提供 -sourcePDBName 所在容器数据库的身份证明。这是存储在 Enterprise Manager 中的身份证明的名称。" + "\n" +

      "\t\t" + "-useOMF\n" + 
      "\t\t\t\t\t\t" + "新可插入数据库的数据文件的目标将为 OMF 位置。仅当源 CDB 为 OMF 时, 此项才有效。" + "\n" +

      "\t\t" + "-sameAsSource\n" + 
      "\t\t\t\t\t\t" + "新可插入数据库的数据文件的目标将与 CDB 相同。如果要创建多个 PDB, 此选项无效。" + "\n" +

      "\t\t" + "-newPDBFileLocation\n" + 
      "\t\t\t\t\t\t" + "新可插入数据库的数据文件的目标。" + "\n" +


      "\t\t" + "-pdbAdminCreds\n" +
      "\t\t\t\t\t\t" + "新的可插入数据库的管理身份证明。如果新的可插入数据库的源为 DEFAULT, 此项为必需参数, 对于其他选项, 此项为可选参数。" + "\n" +

      "\t\t" + "-createAsClone\n" +  
      "\t\t\t\t\t\t" + "如果 -sourcePDBType 指定为 'UNPLUGGED_PDB', 此标记指定是否应将新的可插入数据库创建为克隆, 并且在创建多个可插入数据库时将默认使用此选项。" +
      "\n" +

      "\t\t" + "-lockAllUsers\n" +  
      "\t\t\t\t\t\t" + "此标记指定当 -sourcePDBType 为 'UNPLUGGED_PDB' 时是否应锁定所有用户。" +
      "\n" +

      "\t\t" + "-noUserTablespace\n" +  
      "\t\t\t" + "此标记指定是否应创建新是 DEFAULT PDB 而不使用 USER 表空间。如果 -sourceType 为 DEFAULT, 则将应用此项。" +
      "\n" +

      "\t\t" + "-useSnapClone\n" +  
      "\t\t\t" + "此标记指定 Snap Clone 是否可用于克隆 PDB。这仅在 -sourceType 为 CLONE 时才适用。" +
      "\n" +

      "\t\t" + "-sourceCDBHostCreds\n" +  
      "\t\t\t" + "这是用于获取源容器数据库的存储信息的主机身份证明。这仅在 -sourceType 为 CLONE 并且指定了 -useSnapClone 时才适用。" +
      "\n" +

      "\t\t" + "-mountPointPrefix\n" +  
      "\t\t\t" + "这是克隆卷的装载点前缀。这仅在 -sourceType 为 CLONE 并且指定了 -useSnapClone 时才适用。" +
      "\n" +

      "\t\t" + "-writableSpace\n" +  
      "\t\t\t" + "这是克隆卷的可写空间 (GB)。这仅在 -sourceType 为 CLONE 并且指定了 -useSnapClone 时才适用。" +
      "\n" +

      "\t\t" + "-saveProfile\n" +  
      "\t\t\t" + "这允许将为源 PDB 创建的快照保存为概要文件。这仅在 -sourceType 为 CLONE 并且指定了 -useSnapClone 时才适用。" +
      "\n" +

      "\t\t" + "-profileName\n" +  
      "\t\t\t" + "这指定要创建的概要文件名称。这仅在指定了 -saveProfile 时才适用。" +
      "\n" +

      "\t\t" + "-profileLocation\n" +  
      "\t\t\t" + "这指定将在软件库下保存已创建概要文件的位置。这仅在指定了 -saveProfile 时才适用。" +
      "\n" +

      "\t\t" + "-profileURN\n" +  
      "\t\t\t" + "这指定将根据其创建 PDB 的概要文件 URN。这仅在 -sourceType 为 PROFILE 时才适用。" +
      "\n" +

      "\t\t" + "-privHostCreds\n" +  
      "\t\t\t" + "这是用于在指定位置装载卷的授权主机身份证明。这仅在 -sourceType 为 CLONE 并且指定了 -useSnapClone 时才适用。" +
      "\n" +

      "\t\t" + "-srcWalletPwd\n" +  
      "\t\t\t" + "源容器数据库的透明数据加密 (TDE) Wallet 密码。这仅在 -sourceType 为 UNPLUGGED_PDB 且使用 TDE 配置了数据库时适用。" +
      "\n" +

      "\t\t" + "-srcWalletLocation\n" +  
      "\t\t\t" + "这是 PDB 的导出 Wallet 密钥在源容器数据库中的位置。这仅在 -sourceType 为 UNPLUGGED_PDB 且使用 TDE 配置了数据库时适用。" +
      "\n" +

      "\t\t" + "-walletPwd\n" +  
      "\t\t\t" + "容器数据库的透明数据加密 (TDE) Wallet 口令。这仅在使用 TDE 配置了数据库时适用。" +
      "\n" +

      "\t\t" + "-srcDbLink\n" +  
      "\t\t\t" + "数据库链接的名称。这仅在 -sourceType 为 CLONE 并且克隆到不同的容器数据库时适用。" +
      "\n" +
      
      "\n\t " + "示例:" + "\n" +
      "\t\t\t\t" + "emcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -sourceType=UNPLUGGED_PDB -unpluggedPDBType=ARCHIVE  -sourcePDBArchiveLocation=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.tar.gz" + "\n" + 
      "\t\t\t" + "-cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -lockAllUsers -srcWalletPwd=welcome12 -srcWalletLocation=/u01/walletlocation/ewallet_PDB_timestamp.p12 -walletPwd=welcome56" + "\n" +  
      "\t\t" + "emcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=CLONE -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:DBSNMP -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone " + "\n" + 
      "\t\t\t" + "-srcCDBHostCreds=SYS -mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -saveProfile -profileName=PROFILENAME -profileLocation=MyProfiles" + "\n" +   
      "\t\t" + "emcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=PROFILE -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP"+ "\n" +
      "\t\t\t"+"-mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -profileURN=oracle:defaultService:em:provisioning:1:PROFILE:URN:RANDOM:0.1\n"+
      "\t\t\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=2 -sourceType=UNPLUGGED_PDB -unpluggedPDBType=RMAN  -sourcePDBMetadataFile=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.xml"+"\n"+
      "\t\t\t-sourcePDBDataBackup=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.dfb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -createAsClone"+"\n" +
      "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_SYS_CREDS -pdbName=pdb -sourceType=CLONE -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone -srcCDBHostCreds=HOST_CREDS"+"\n" +
      "\t\t\t-mountPointPrefix=/oracle -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=ROOT_CREDS" + "\n"
    }
  };

  /**
   * The base class calls this method when it first needs the bundle's entries, not when the class
   * is loaded. It builds its key lookup from the pairs and keeps that lookup, so a given bundle
   * instance does not call this method again for later key requests.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. Every bundle instance and every
    // caller therefore sees the same rows, and a change made to the array would show up for any
    // reader that reads it after the change.
    return contents;
  }
}
