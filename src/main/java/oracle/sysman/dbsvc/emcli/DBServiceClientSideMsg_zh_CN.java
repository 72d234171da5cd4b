/*
 * Supplies simplified Chinese text for the database-service command-line verbs: a help-group
 * label, plus a one-line summary and a full usage text for each of four verbs.
 * ResourceBundle.getBundle picks this class for the zh_CN locale because of the _zh_CN suffix on
 * its name. It creates the class through the public no-argument constructor. On the first key
 * lookup it reads the key/value rows that getContents returns. Keys come in SUMMARY and USAGE
 * pairs per verb, and a key missing here is searched for in the parent bundle of the same base
 * name.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

/**
 * The locale comes only from the class name, so renaming the class or moving its package stops
 * getBundle from finding this text.
 */
public class DBServiceClientSideMsg_zh_CN extends ListResourceBundle
{

  /**
   * getBundle creates the bundle by reflection, so this constructor must stay public and take no
   * arguments.
   */
  public DBServiceClientSideMsg_zh_CN()
  {
    super();
  }


  /**
   * Each inner array is one row of exactly two elements: the lookup key, then its text. Keys must
   * match what the calling code asks for, since a misspelled key here silently falls back to the
   * parent bundle. Summary values keep their leading two tabs and double dash as part of the text.
   * Usage values are joined with + from literals, so each one is a single compile-time constant
   * string with embedded newlines.
   */
  private static final Object[][] contents =
  {

  { "DBSERVICE_HELP_GROUP",
    "用作服务命令动词的 Oracle 数据库"
  },

  { "GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY",
    "\t\t  -- 从数据库的唯一名称获取 Oracle 数据库系统目标详细信息"
  },

  { "GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE",
    "emcli get_db_sys_details_from_dbname\n" +
    "      -db_unique_name=\"db_unique_name\"\n" +
    "\n" +
    "  说明:\n" +
    "    使用该命令动词从数据库的唯一名称获取 Oracle 数据库系统目标详细信息\n" +
    "\n" +
    "  选项:\n" +
    "    -db_unique_name\n" +
    "        数据库的唯一名称。\n" +
    "\n"
  },

  { "SET_DB_SERVICE_PROPERTIES_SUMMARY",
    "\t\t  -- 设置数据库服务目标属性"
  },

  { "SET_DB_SERVICE_PROPERTIES_USAGE",
    "emcli set_db_service_properties\n" +
    "      -db_unique_name=\"db_unique_name\"\n" +
    " -property_name=\"property_name\" -property_value=\"property_value\"\n" +
    "  说明:\n" +
    "    使用此命令动词可以通过提供基础数据库目标的数据库唯一名称和服务目标的属性名称/值来设置数据库服务目标属性\n" +
    "\n" +
    "  选项:\n" +
    "    -db_unique_name\n" +
    "        数据库的数据库唯一名称。\n" +
    "    -property_name\n" +
    "        数据库服务目标的属性名。\n" +
    "    -property_value\n" +
    "        数据库服务目标的属性值。\n" +
    "\n"
  },

  { "CONFIG_DB_SERVICE_TARGET_SUMMARY",
    "\t\t  -- 为 Oracle Cloud 配置数据库服务目标"
  },

  { "CONFIG_DB_SERVICE_TARGET_USAGE",
    "emcli config_db_service_target\n" +
    "      -database_unique_name=\"database_unique_name\"\n" +
    "      -service_grp_name=\"service_grp_name\"\n" +
    "      -cloud_service_name=\"cloud_service_name\"\n" +
    "      -operation=\"Create\"\n" +
    "      -schema_name=\"schema_name\"\n" +
    "      -tablespace_name=\"tablespace_name\"\n" +
    "      [-subscription_id=\"subscription_id\"]\n" +
    "      [-customer_name=\"customer_name\"]\n" +
    "      [-csi_number=\"csi_number\"]\n" +
    "      [-connection_service_name=\"connection_service_name\"]\n" +
    "      [-cloud_service_version=\"cloud_service_version\"]\n" +
    "      [-l_o_b=\"l_o_b\"]\n" +
    "\n" +
    "  说明:\n" +
    "    使用此命令动词可为 Oracle Cloud 创建数据库服务目标。\n" +
    "\n" +
    "  选项:\n" +
    "    -database_unique_name\n" +
    "        数据库服务目标将基于的数据库目标的 DBName 属性。\n" +
    "    -service_grp_name\n" +
    "        数据库服务目标服务组名。数据库服务目标名称将为 service_grp_name_cloud_service_name。\n" +
    "    -cloud_service_name\n" +
    "        云服务名。\n" +
    "    -operation\n" +
    "        要对数据库服务目标执行的操作, 例如 Create。\n" +
    "    -schema_name\n" +
    "        与数据库服务目标关联的方案的名称。\n" +
    "    -tablespace_name\n" +
    "        与数据库服务目标关联的表空间的名称。\n" +
    "    -subscription_id\n" +
    "        数据库服务目标的成本中心属性的值。\n" +
    "    -customer_name\n" +
    "        数据库服务目标的联系人属性的值。\n" +
    "    -csi_number\n" +
    "        数据库服务目标的注释属性的值。\n" +
    "    -connection_service_name\n" +
    "        与数据库服务目标关联的数据库服务的名称。\n" +
    "    -cloud_service_version\n" +
    "        数据库服务目标的云服务版本。\n" +
    "    -l_o_b\n" +
    "        数据库服务目标的行业属性的值。\n" +
    "\n" +
    "  退出代码:\n" +
    "    0  成功时\n" +
    "       非零值表示命令动词处理未成功。\n" +
    "\n" +
    "  示例:\n" +
    "    1. emcli config_db_service_target\n" +
    "             -database_unique_name=\"db.example.com\"\n" +
    "             -service_grp_name=\"db\"\n" +
    "             -cloud_service_name=\"serv1\"\n" +
    "             -operation=\"Create\"\n" +
    "             -schema_name=\"HR\"\n" +
    "             -tablespace_name=\"SYSTEM\"\n" +
    "             -connection_service_name=\"nservice1\"\n" +
    "\n" +
    "      此示例将使用给定的方案, 表空间名称和连接服务名创建 db_serv1 数据库服务目标。\n" +
    "      数据库服务目标将基于 DBName 属性为 db.example.com 的数据库目标。\n" +
    "\n"
  },

  { "RENAME_PDB_SUMMARY",
    "\t\t  -- 重命名插接式数据库"
  },

  { "RENAME_PDB_USAGE",
    "  emcli rename_pdb\n" +
    "      -from_pdb_name=\"from_pdb_name\" -to_pdb_name=\"to_pdb_name\"\n" +
    "      -parent_cdb_target=\"parent_cdb_target_name:parent_cdb_target_type\"\n" +
    "      -cdb_creds=\"em_cred_owner:em_named_cred\" -op_at=\"ONLY_EM|BOTH\"\n" +
    "\n" +
    "  说明:\n" +
    "    使用此命令动词重命名插接式数据库\n" +
    "\n" +
    "  选项:\n" +
    "    -from_pdb_name\n" +
    "        要重命名的插接式数据库的原名称。\n" +
    "    -to_pdb_name\n" +
    "        插接式数据库要重命名为的新名称。\n" +
    "    -parent_cdb_target\n" +
    "        要重命名的插接式数据库包含在其中的容器数据库的目标名称和类型。\n" +
    "    -cdb_creds\n" +
    "        容器数据库目标的 Enterprise Manager 身份证明。\n" +
    "        格式为 EM_CRED_OWNER:EM_NAMED_CREDS。\n" +
    "        EM_NAMED_CREDS 应有权变更插接式数据库\n" +
    "    -op_at\n" +
    "        有效值为 ONLY_EM 和 BOTH。\n" +
    "        ONLY_EM 选项仅在 Enterprise Manager 上执行重命名操作\n" +
    "        BOTH 选项将在容器数据库和 Enterprise Manager 上执行重命名操作\n" +
    "\n" +
    "  退出代码:\n" +
    "    0  成功时\n" +
    "       非零值表示命令动词处理未成功。\n" +
    "\n" +
    "  示例:\n" +
    "    1. emcli rename_pdb\n" +
    "             -from_pdb_name=\"pdb1\"\n" +
    "             -to_pdb_name=\"pdb1new\"\n" +
    "             -parent_cdb_target=\"cdb1:rac_database\" -cdb_creds=\"SYSMAN:CDB1SYSDBA\" -op_at=\"BOTH\"\n" +
	"\n" +
    "      这会将 pdb1 重命名为 pdb1new。pdb1 包含在集群数据库目标 cdb1 中。\n" +
    "      将使用已命名身份证明 CDB1SYSDBA 在容器数据库上执行更改。\n" +
    "      这还需要在容器数据库和 Enterprise Manager 上执行所需更改。\n"
  }

  };

  /**
   * Returns the contents of this ListResourceBundle.
   *
   * @return the contents of this ListResourceBundle.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle copies the rows into
    // its own lookup table the first time a key is requested, so later changes to this array would
    // not show up in lookups.
    return(contents);
  }

}
