/*
 * Supplies the Simplified Chinese text for the create_database command of emcli: a help-group
 * label, a one-line summary and the full usage text, each under a fixed key. The class plugs into
 * the standard java.util ResourceBundle lookup. ResourceBundle.getBundle, given the base name
 * oracle.sysman.emo.util.dbcreate.emcli.DBCreateClientSideMsg and the zh_CN locale, picks this
 * class because of its name suffix. It builds an instance through the no-argument constructor and
 * then answers getString calls from the pairs that getContents returns. A key missing here is
 * looked up next in whatever parent bundle getBundle chains behind this one, such as a zh or
 * base-name bundle if one exists.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle turns the array from getContents into an internal map on the first lookup and
 * keeps that map for the life of the instance. Every first element must therefore be a String, and
 * no key or value may be null; a null there makes that first lookup throw NullPointerException. If
 * a key appeared twice, the later pair would overwrite the earlier one in the map. As a worked
 * case, getString("DBCREATE_SUMMARY") returns " -- 创建数据库" exactly, with its leading space.
 * getString("DBCREATE_USAGE") returns the whole concatenated help text as one String.
 */
public class DBCreateClientSideMsg_zh_CN extends ListResourceBundle
{

  /**
   * getBundle must be able to call a public constructor with no arguments to build this bundle,
   * and the class must also be public. The body can stay empty because all the text lives in the
   * static contents array, which the class sets up once when it loads. Adding required parameters
   * here, or making this constructor non-public, would stop getBundle from using this class for
   * zh_CN. The lookup would then drop through to a more general bundle in the chain.
   */
  public DBCreateClientSideMsg_zh_CN()
  {
  }

  /**
   * Called by ListResourceBundle when it first needs a value, not by the command code itself. The
   * order of the pairs has no effect on lookups, because they are indexed by key, so new entries
   * can go anywhere in the array. The method only has to return the same keys that callers and the
   * other locale variants of this bundle use. A key spelled differently here would never be found
   * in this bundle and would fall back to a parent bundle instead.
   */
  public Object[][] getContents()
  {
    // Returns the one shared static array rather than a copy, so every instance and every call
    // sees the same array object. Because the bundle caches its map after the first lookup,
    // changing an element of this array at run time would not show up in an instance that has
    // already loaded its map. Text changes belong in the array initializer below, where each value
    // is a compile-time constant.
    return DBCreateClientSideMsg_zh_CN.contents;
  }

  /**
   * Each inner array is one {key, value} pair. DBCREATE_USAGE is a single string built only from
   * joined literals, so it is fixed and stays one value. Tabs and "\n" set the indentation and
   * line breaks of the help text as printed. A "\\" pair prints as one backslash, so the defaults
   * read as C:\Temp and /tmp. Embedded double quotes are escaped as \". Option flags such as
   * -dbType, values such as SINGLE_INSTANCE, RAC and ASMM, and the example commands stay
   * untranslated because users type them verbatim. The (owner:name), (name:port) and
   * (name:cardinality) forms describe literal argument syntax. In the -customVars and -initParams
   * examples, -separator and -subseparator name the option they apply to, as in customVars=",".
   * The last example line has no trailing newline, so the text ends right after it.
   * DBCREATE_SUMMARY keeps its leading space and dashes as part of the value.
   */
  static final Object contents[][] = {
      {
          "DBCREATE_HELP_GROUP", "创建数据库作业命令动词"
      }, {
          "DBCREATE_SUMMARY", " -- 创建数据库"
      }, {
          "DBCREATE_USAGE",
          "emcli create_database\n\t\t[-dbType=\"数据库类型 - SINGLE_INSTANCE, RAC, RACONE \"]\n"
              + "\t\t[-hostTargets=\"需要在其中创建单实例数据库的以逗号分隔的主机目标列表\"]\n"
              + "\t\t[-cluster=\"RAC 数据库的集群目标名称。对于 RAC 数据库类型而言, 此项是必需的\"]\n"
              + "\t\t-oracleHome=\"用于创建数据库的 Oracle 主目录位置\"\n"
              + "\t\t-gdbName=\"全局数据库名\"\n"
              + "\t\t-templateName=\"模板的全限定路径。如果模板位于软件库中, 则指定模板的显示名称\"\n"
              + "\t-hostCreds=\"操作系统用户的已命名身份证明。(owner:name)\"\n"
              + "\t-sysCreds=\"SYS 用户的已命名身份证明。(owner:name)\"\n"
              + "\t-systemCreds=\"SYSTEM 用户的已命名身份证明。(owner:name)\"\n"
              + "\t-dbsnmpCreds=\"DBSNMP 用户的已命名身份证明。(owner:name)\"\n"
              + "\t\t[-sid=\"数据库系统标识符\"]\n"
              + "\t\t[-racConfigType=\"RAC 配置类型, 值可以为 ADMIN_MANAGED 或 POLICY_MANAGED \"]\n"
              + "\t\t[-nodeList=\"管理员管理的 RAC 数据库的逗号分隔节点名称\"]\n"
              + "\t\t[-serverPoolList=\"策略管理的 RAC 数据库的逗号分隔服务器池列表\"]\n"
              + "\t\t[-newServerPool=\"新的服务器池名称和基数。(name:cardinality)\"]\n"
              + "\t\t[-racOneServiceName=\"RAC One Node 数据库的服务名\"]\n" + "\t\t[-templateInSwlib=\"如果模板存储在软件库中, 则为 TRUE\"]\n"
              + "\t[-templateStageLocation=\"代理端上的临时目录。它将默认为 C:\\Temp (对于 Windows) 和 /tmp (对于其他操作系统) \"]\n"
              + "\t\t[-storageType=\"对于文件系统或 ASM, 此项为 FS, 默认值为 FS \"]\n" + "\t\t[-dataFileLocation=\"数据文件的位置\"]\n"
              + "\t\t[-recoveryAreaLocation=\"快速恢复区位置\"]\n" + "\t[-enableArchiving]\n" + "\t[-useOMF]\n"
              + "\t\t[-listeners=\"用于注册所创建数据库的以逗号分隔的监听程序 (名称) 列表 \"]\n"
              + "\t\t[-newListener=\"新监听程序和端口。(name:port)\"]\n\n"
              + "\t[-customVars=\"模板中具有新值的定制变量 (name=value,name=value)\"]\n"
              + "\t[-separator=\"指定在名称/值定制变量对之间使用的分隔符。默认值是 ','\"]\n"
              + "\t[-subseparator=\"指定在每个定制变量对中的名称和值之间使用的分隔符。默认值是 '='\"]\n"
              + "\t[-initParams=\"数据库创建中使用的初始化参数 (name=value,name=value)\"]\n"
              + "\t[-isCDB=\"指示创建合并数据库的标记。默认值为“非 CDB”\"]\n"
              + "\t[-createDefaultPDB=\"指示创建默认可插入数据库的标记。只有在指定了 \"-isCDB \" 时才能指定此标记\"]\n"
              + "\t[-pdbName=\"指定新 PDB 的名称前缀\"]\n" + "\t\t[-numOfPdbs=\"指定要创建的 PDB 的数目\"]\n"
              + "\t[-pdbAdminCreds=\"用于 PDB 管理员的命名身份证明\"]\n"
              + "\t[-memoryMgmtType=\"内存管理类型 - 值可以为 ASMM、AMM、MANUAL\"]\n"
              + "\t[-memoryMgmtTotalMemory=\"内存总量，以 MB 为单位。在 memoryMgmtType=AMM 时有效\"]\n"
              + "\t[-memoryMgmtTotalSga=\"Sga 内存总量，以 MB 为单位。在 memoryMgmtType=ASMM 时有效\"]\n"
              + "\t[-memoryMgmtTotalPga=\"Pga 内存，以 MB 为单位。在 memoryMgmtType=ASMM 时有效\"]\n"
              + "\t说明:\n" + "\t\t\t\t创建数据库。\n" + "\t选项:\n" + "\t\t-dbType\n" + "\t\t\t\t\t\t需要创建的数据库的类型。\n"
              + "\t\t\t\t\t\t有效值:\n" + "\t\t\t\t\t\t\t\t- SINGLE_INSTANCE: 用于在某个特定主机或一组主机上创建数据库。\n"
              + "\t\t\t\t\t\t\t\t- RAC: 用于在多个节点上创建集群数据库。\n" + "\t\t\t\t\t\t\t\t- RACONE: 用于创建 RAC One Node 数据库。\n"
              + "\t\t\t\t\t\t\t\t注: 强制要求 \"RAC\" 和 \"RACONE\" 具有 -cluster 选项。\n" + "\t\t-hostTargets\n"
              + "\t\t\t\t\t\t对于 \"SINGLE_INSTANCE\" 数据库而言, 这是必需选项。它采用需要创建数据库的以逗号分隔的主机目标列表形式。\n"
              + "\t\t-cluster\n" + "\t\t\t\t\t\t需要在其上创建集群的集群目标。目标名称应当为有效名称, 并且应至少有一个节点附加到该目标。\n"
              + "\t\t\t\t\t\t对于 \"RAC\" 和 \"RACONE\" 数据库而言, 这是必需选项。\n" + "\t\t-oracleHome\n"
              + "\t\t\t\t\t\t主机目标或集群目标的 Oracle 主目录。Oracle 主目录应存在于所有目标中。\n" + "\t\t-gdbName\n"
              + "\t\t\t\t\t\t数据库的全局数据库名。\n" + "\t\t-templateName\n"
              + "\t\t\t\t\t\t如果模板位于 oracle 主目录中, 则为此模板的全限定路径。如果模板位于软件库中, 则为显示名称。\n"
              + "\t\t-hostCreds\n"
              + "\t\t\tOracle 主目录安装所属用户的已命名主机身份证明。要指定除当前用户以外的其他用户拥有的身份证明, 请使用格式 (owner:name)。\n"
              + "\t\t-sysCreds\n" + "\t\t\t\t\t\t用于创建 sys 用户的已命名数据库身份证明。\n" + "\t\t-systemCreds\n"
              + "\t\t\t\t\t\t用于创建系统用户的已命名数据库身份证明。\n" + "\t\t-dbsnmpCreds\n"
              + "\t\t\t\t\t\t用于创建 dbsnmp 用户的已命名数据库身份证明。\n" + "\t\t-sid\n"
              + "\t\t\t\t\t\t数据库系统标识符。对于 SINGLE_INSTANCE, 最大长度可以为 12 个字节, 在其他情况下为 8 个字节。此标识符应是字母数字字符, 并且第一个字符为字母。\n"
              + "\t\t-racConfigType\n" + "\t\t\t\t\t\tRAC 配置类型。\n" + "\t\t\t\t\t\t有效值:\n"
              + "\t\t\t\t- POLICY_MANAGED\n" + "\t\t\t\t- ADMIN_MANAGED\n" + "\t\t\t\t\t\t\t\t注: 如果未提供相应值, 则默认为 ADMIN_MANAGED。\n"
              + "\t\t-nodeList\n" + "\t\t\t\t\t\tADMIN_MANAGED RAC 数据库的有效节点名列表。如果未提供, 将使用给定集群目标的所有节点。\n"
              + "\t\t-serverPoolList\n" + "\t\t\t\t\t\tPOLICY_MANAGED RAC 数据库的以逗号分隔的服务器池名称列表。\n" + "\t\t-newServerPool\n"
              + "\t\t\t\t\t\t新服务器池名称和基数。对于 POLICY_MANAGED RAC 数据库, 此项为 (name:cardinality)。\n"
              + "\t\t\t\t\t\t注: 只能使用其中一个选项, 即 -serverPoolList 或 -newServerPool。对于 newServerPool, 基数是必需的, 并且应为大于 0 的正整数。\n"
              + "\t\t-racOneServiceName\n" + "\t\t\t\t\t\tRAC One Node 数据库的服务名。\n" + "\t\t-templateInSwlib\n"
              + "\t\t\t\t\t\t声明模板是否源自软件库。\n" + "\t\t-templateStageLocation\n"
              + "\t\t\t应该将模板存放到主机目标上的全限定路径。它将默认为 C:\\Temp (对于 Windows) 和 /tmp (对于其他操作系统)。 \n"
              + "\t\t-storageType\n" + "\t\t\t\t\t\t数据库的首选存储类型。\n" + "\t\t\t\t\t\t有效值:\n"
              + "\t\t\t\t\t\t\t\t- 对于文件系统, 此项为 FS\n" + "\t\t\t\t\t\t\t\t- 对于自动存储管理, 此项为 ASM\n"
              + "\t\t\t\t\t\t\t\t注: 如果未提供相应值, 则默认为 FS。\n" + "\t\t-dataFileLocation\n"
              + "\t\t\t\t\t\t数据文件的位置。\n" + "\t\t-recoveryAreaLocation\n"
              + "\t\t\t\t\t\t快速恢复区位置。\n" + "\t\t-enableArchiving\n" + "\t\t\t\t\t\t指示是否需要对数据库进行归档。\n"
              + "\t\t\t\t\t\t有效值:\n" + "\t\t\t\t\t\t\t\t- 如果需要归档, 则为 TRUE\n"
              + "\t\t\t\t\t\t\t\t- 否则为 FALSE。\n" + "\t\t\t\t\t\t\t\t注: 如果未提供相应值, 则默认为 FALSE。\n"
              + "\t\t-useOMF\n" + "\t\t\t\t\t\t指示是否使用 Oracle Managed Files。\n" + "\t\t\t\t\t\t有效值:\n"
              + "\t\t\t\t\t\t\t\t- 如果要使用 Oracle Managed Files, 则为 TRUE。\n"
              + "\t\t\t\t\t\t\t\t- 否则为 FALSE。\n" + "\t\t\t\t\t\t\t\t注: 如果未提供相应值, 则默认为 FALSE。\n"
              + "\t\t-listeners\n" + "\t\t\t\t\t\t用于注册所创建数据库的以逗号分隔的监听程序 (name:port) 列表。仅适用于 SINGLE_INSTANCE 数据库类型, 对于 RAC 数据库, 将忽略此项。\n"
              + "\t\t-newListener\n" + "\t\t\t\t\t\t新监听程序 (name:port), 将创建新的监听程序并注册数据库。仅适用于 SINGLE_INSTANCE 数据库类型, 对于 RAC 数据库, 将忽略此项。\n"
              + "\t\t-customVars\n" + "\t\t\t可通过给定逗号分隔的 name=value 对 (name=value,name=value...) 为来自模板的定制变量提供新值。提供的变量名称应存在于模板中。\n"
              + "\t\t-separator\n" + "\t\t\t指定在 -customVars 和 -initParams 选项值的名称/值对之间使用的字符串分隔符。\n"
              + "\t\t\t默认分隔符为 ','。对于每个需要分隔符的选项, 必须指定一次此选项。\n" + "\t\t\t注: 应为所有需要分隔符的选项指定 -separator 选项, 或者都不指定。\n"
              + "\t\t-subseparator\n" + "\t\t\t指定在 -customVars 和 -initParams 选项值的每个名称/值对中的名称和值之间使用的字符串分隔符。\n"
              + "\t\t\t默认子分隔符为 '='。对于每个需要子分隔符的选项, 必须指定一次此选项。\n" + "\t\t\t注: 应为所有需要子分隔符的选项指定 -subseparator 选项, 或者都不指定。\n"
              + "\t\t-initParams\n"
              + "\t\t\t可以通过指定逗号分隔的 name=value 对 (name=value,name=value) 来提供初始化参数。如果未提供, 将使用默认值。\n"
              + "\t\t-isCDB\n" + "\t\t\t指示创建合并数据库的标记。默认值为“非 CDB”。\n" + "\t\t-createDefaultPDB\n"
              + "\t\t\t指示创建默认可插入数据库的标记。只有在指定了 \"-isCDB \" 标记时才能指定此标记。\n" + "\t\t-pdbname\n"
              + "\t\t\t指定新 PDB 的名称前缀。此前缀将用于生成 PDB 名称。在指定了 \"-createDefaultPDB\" 时, 可以使用此选项, 并且是必需的。\n"
              + "\t\t\t例如, 如果 -pdbname=pdb_prov, 则将使用名称 pdb_prov1,pdb_prov2... 创建 PDB, 具体取决于所创建的 PDB 数量。\n"
              + "\t\tnumOfPdbs\n" + "\t\t\t指定所创建的 PDB 数量。默认值为 1。只有在指定了 \"-createDefaultPDB\" 时, 才能使用此选项。\n"
              + "\t\t-pdbAdminCreds\n" + "\t\t\t指定用于 PDB 管理员的身份证明。此身份证明应是 EM 中存在的命名身份证明存, 并且由当前登录的 emcli 用户拥有。"
              + "在指定了 \"-createDefaultPDB\" 时, 可以使用此选项, 并且是必需的。\n" + "\t\t-memoryMgmtType\n"
              + "\t\t\t内存管理类型 - 值可以为 ASMM、AMM、MANUAL\n" + "\t\t-memoryMgmtTotalMemory\n"
              + "\t\t\t内存总量，以 MB 为单位。在 memoryMgmtType=AMM 时有效\n" + "\t\t-memoryMgmtTotalSga\n"
              + "\t\t\tSga 内存总量，以 MB 为单位。在 memoryMgmtType=ASMM 时有效\n" + "\t\t-memoryMgmtTotalPga\n"
              + "\t\t\tPga 内存总量，以 MB 为单位。在 memoryMgmtType=ASMM 时有效\n\n" + "\t 示例:\n"
              + "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n"
              + "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n"
              + "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -customVars=name=value,name1=value1 -separator=customVars=\",\" -subseparator=customVars=\"=\"\n"
              + "\t\t\t-memoryMgmtType=ASMM -memoryMgmtTotalSga=950 -memoryMgmtTotalPga=235\n"
              + "\t\t\t-initParams=name1=value1,name2=value2 -separator=initParams=\",\" -subseparator=initParams=\"=\"\n"
              + "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n"
              + "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n"
              + "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -newListener=NEWLSNR:1527\n"
              + "\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=testRACCli -hostCreds=SYSMAN:cluster_named -sysCreds=SYSMAN:sys -systemCreds=SYSMAN:system -dbsnmpCreds=SYSMAN:dbsnmp\n"
              + "\t\t\t\t\t\t-templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc -dbType=RAC -cluster=cluster1\n"
              + "\t\t\t\t\t\t-dataFileLocation=/u01/share/oradata -recoveryAreaLocation=/u01/share/fra\n"
              + "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=cluster_named\n"
              + "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n"
              + "\t\t\t\t\t\t-dbType=RAC -cluster=cluster1 -racConfigType=POLICY_MANAGED -newServerPool=sp1:2\n"
              + "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n"
              + "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n"
              + "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host -isCDB\n"
              + "\t\t\t-createDefaultPDB -pdbname=pdb_prov -numOfPdbs=2 -pdbAdminCreds=PDBADMINCREDS"
      }
  };
}
