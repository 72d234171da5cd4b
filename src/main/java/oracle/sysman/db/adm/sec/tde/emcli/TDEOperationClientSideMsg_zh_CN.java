/*
 * Supplies the Simplified Chinese texts for the emcli tde verb as a fixed key/value table. It
 * holds two help-group labels that share one text, a one-line summary of the supported operations,
 * and a multi-line usage page that lists the options and numbered examples 1 to 17. Nothing here
 * computes anything: ListResourceBundle calls getContents, builds its lookup from the pairs and
 * answers getString by exact key. A key the caller asks for that is not in this table falls
 * through to the parent bundle. If no bundle in the chain has it, MissingResourceException is
 * thrown.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese resource bundle for the emcli tde verb; ListResourceBundle picks this class
 * by its _zh_CN suffix when the requested locale is zh_CN, so the class name must keep that exact
 * suffix to be found by lookup.
 */
public class TDEOperationClientSideMsg_zh_CN extends ListResourceBundle {

  /**
   * Each inner array is one pair: ListResourceBundle reads index 0 as the String key and index 1
   * as the value. It throws NullPointerException while loading if either is null, and a repeated
   * key replaces the earlier pair. The usage value joins its literals with +, which the compiler
   * folds into one constant string. So the \n at the start of each piece, not the source line
   * breaks, decides the printed layout. Likewise \" prints a double quote and \\ one backslash, so
   * the backup_location sample shows as \scratch\oracle\wallet. The summary's leading \t\t indents
   * it by two tabs.
   */
  static final private Object[][] contents =
  {
    {
      "TDE_OPERATION_HELP_GROUP",
      "TDE 操作命令动词 - Oracle 数据库"
    },

  {
      "TDE_OPERATION_MGMT_HELP_GROUP",
      "TDE 操作命令动词 - Oracle 数据库"
    },

  {
      "TDE_OPERATION_SUMMARY",
      "\t\t  -- 在给定的目标数据库上执行 TDE 操作, 如 REKEY, CLOSE, OPEN, KEYSTORE DETAILS, BACKUP KEYSTORE, CHANGE KEYSTORE PASSWORD, ENCRYPT TABLESPACE, DECRYPT TABLESPACE, REKEY TABLESPACE, FINISH TABLESPACE, OFFLINE TABLESPACE, ONLINE TABLESPACE, LIST TABLESPACES。同一个命令动词还可以用来列出所有具有 TDE 详细信息 LIST DATABASES 的数据库"
    },

    {
      "TDE_OPERATION_USAGE",
      "  emcli tde"+
      "\n        -target_name=\"target_name\""+
      "\n        -target_type=\"target_type\""+
      "\n        -operation=\"operation\""+
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\", \"DBNamedCreds:unamedcreds\" 或 \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\" "+
      "\n        [-wallet_password=\"wallet_password\"]"+
      "\n        [-wallet_new_password=\"new_wallet_password\"]"+
      "\n        [-wallet_location=\"wallet_location\"]"+
      "\n        [-keystore_type =\"HSM\"]"+
      "\n        [-keystore_status =\"open\"]"+
      "\n        [-tablespace=\"tablespace\"]"+
      "\n        [-backup_id=\"new_backup_101\"]"+
      "\n        [-backup_location=\"\\scratch\\oracle\\wallet\"]"+
      "\n        [-encrypted=\"yes/no\" default \"no\" ]"+
      "\n        [-tablespace=\"tablespace\"]"+
      "\n        [-algorithm=\"algorithm\"]"+
      "\n        [-master_key_tag=\"NEW MASTER KEY\"]"+
      "\n        [-keep=\"yes/no\" default \"no\" ]"+
      "\n  [ ] 指示参数是可选的。 "+
      "\n\n  说明:"+
      "\n    在给定目标数据库上执行 TDE 操作。 \n"+
      "\n  选项:"+
      "\n    -target_name"+
      "\n        目标的名称。 "+
      "\n    -target_type"+
      "\n        目标的类型。此命令动词中可能的目标类型值有:"+
      "\n            - oracle_database"+
      "\n            - rac_database"+
      "\n        此参数的默认值为 oracle_database"+
      "\n    -operation"+
      "\n        tde 操作的名称。操作名称区分大小写。支持以下操作: 1.rekey 2.open_keystore 3.close_keystore 4.make_tablespace_offline 5.make_tablespace_online 6.encrypt_tablespace_online 7.decrypt_tablespace_online 8.rekey_tablespace_online 9.finish_tablespace_online 10.encrypt_tablespace_offline 11.decrypt_tablespace_offline  "+
      "\n    -connect_as"+
      "\n        连接到目标数据库的身份。用户可以通过此选项来更改其他用户的口令而无需作为该用户登录。应该使用以下任意格式指定:"+
      "\n           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\""+
      "\n           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" "+
      "\n        如果未指定, 则口令将自行更改。 "+
      "\n    -wallet_password"+
      "\n        在 REKEY/CLOSE/OPEN/BACKUP/CHANGE PASSWORD 操作的上下文中, 需要 Wallet 口令来执行 TDE wallet 管理操作。"+
      "\n    -wallet_new_password"+
      "\n        在 CHANGE PASSWORD 操作的上下文中, 需要新 Wallet 口令来更改口令。"+
      "\n    -wallet_location"+
      "\n        在 TDE wallet 管理操作的上下文中, 需要 Wallet 位置来标识 wallet。"+
      "\n    -keystore_type"+
      "\n        在 list_databases 操作的上下文中, keystore_type 选项可用于过滤结果。"+
      "\n    -keystore_status"+
      "\n       在 list_databases 操作的上下文中, keystore_status 选项可用于过滤结果。"+
      "\n    -backup_id"+
      "\n        在 TDE 密钥库备份操作的上下文中, 备份密钥库 ID 是可选的。如果未提供此输入, 则将使用当前的服务器时间戳作为备份 ID。"+
      "\n    -backup_location"+
      "\n        在 TDE 密钥库备份操作的上下文中, 备份密钥库位置是可选的。如果未提供此输入, 则将使用当前的密钥库位置来存储所备份的密钥库文件。"+
      "\n    -encrypted"+
      "\n        在 TDE 列出表空间的上下文中, encrypted 选项基于加密状态过滤表空间"+
      "\n    -tablespace"+
      "\n        在 TDE 操作的上下文中, 需要表空间名称在给定表空间名称上执行加密/解密/重新加密。"+
      "\n    -algorithm"+
      "\n        在 TDE 操作的上下文中, 需要加密算法在给定表空间上执行加密/重新加密。"+
      "\n    -master_key_tag"+
      "\n        通过重新加密操作, 管理员可以提供标签来标识主体密钥。自数据库版本 12.1 起支持标记主体密钥。此参数可选, 该标签默认为 \"NEW MASTER KEY\"。"+
      "\n    -keep"+
      "\n       指示是否在表空间的加密/解密/重新加密操作之后保留旧数据文件。可能值: "+
      "\n          yes - 保留旧数据文件。 "+
      "\n           no - 不保留旧数据文件。 "+
      "\n         此选项的默认值为 NO。 "+
      "\n"+
      "\n 示例 "+
      "\n    请参阅以下示例:"+ 
      "\n  示例 1:"+ 
      "\n     以下示例尝试关闭目标 tdeEnabledDatabase 上的 tde wallet。 "+ 
      "\n    emcli tde "+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=close"+ 
      "\n          -wallet_password=Testing_1234"+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 2:"+ 
      "\n     以下示例尝试打开目标 tdeEnabledDatabase 上的 tde wallet。 "+ 
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=open"+ 
      "\n          -wallet_password=Testing_1234"+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 3:"+ 
      "\n     以下示例尝试重新加密目标 tdeEnabledDatabase 上的主体密钥。 "+ 
      "\n    emcli tde "+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=rekey"+
      "\n          -master_key_tag=\"new_rekey_101\""+
      "\n          -wallet_password=Testing_1234"+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 4:"+
      "\n     以下示例尝试备份密钥库。备份 ID 和位置是可选的参数。默认情况下, 密钥库的备份位置将为当前的密钥库位置, 备份 ID 将为当前的服务器时间戳。从 DB 12.1 版本开始支持 backup_keystore 操作。"+
      "\n    emcli tde "+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=backup_keystore"+ 
      "\n          -backup_id=\"new_backup_101\""+
      "\n          -backup_location=\"\\scratch\\oracle\\wallet\\\""+ 
      "\n          -wallet_password=Testing_1234"+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 5:"+
      "\n     以下示例尝试更改密钥库口令。从 DB 12.1 版本开始支持 change_keystore_password 操作。"+
      "\n    emcli tde "+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=change_keystore_password"+ 
      "\n          -wallet_password=Testing_1234"+
      "\n          -wallet_new_password=Testing#4321"+
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 6:"+
      "\n     以下示例提取给定目标的密钥库详细信息"+
      "\n    emcli tde "+
      "\n          -target_name=tdeEnabledDatabase"+
      "\n          -target_type=oracle_database"+
      "\n          -operation=keystore_details"+
      "\n          -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 7:"+ 
      "\n     以下示例尝试使目标 tdeEnabledDatabase 上的表空间联机。 "+ 
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=make_tablespace_online"+ 
      "\n          -tablespace=EXAMPLE_TS_1"+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 8:"+ 
      "\n     以下示例尝试使目标 tdeEnabledDatabase 上的表空间脱机。 "+ 
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=make_tablespace_offline"+ 
      "\n          -tablespace=EXAMPLE_TS_1"+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 9:"+ 
      "\n     以下示例尝试在目标 tdeEnabledDatabase 上使用联机功能加密表空间。 "+ 
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=encrypt_tablespace_online"+ 
      "\n          -tablespace=EXAMPLE_TS_1"+ 
      "\n          -algorithm=AES256"+
      "\n          -keep=yes      "+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 10:"+ 
      "\n     以下示例尝试在目标 tdeEnabledDatabase 上使用联机功能重新加密表空间。 "+ 
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=rekey_tablespace_online"+ 
      "\n          -tablespace=EXAMPLE_TS_1"+ 
      "\n          -algorithm=AES192"+
      "\n          -keep=yes      "+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 11:"+ 
      "\n     以下示例尝试在目标 tdeEnabledDatabase 上使用联机功能解密表空间。 "+ 
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=decrypt_tablespace_online"+ 
      "\n          -tablespace=EXAMPLE_TS_1"+ 
      "\n          -keep=yes      "+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 12:"+ 
      "\n     以下示例尝试在目标 tdeEnabledDatabase 上使用脱机功能加密表空间。 "+ 
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=encrypt_tablespace_offline"+ 
      "\n          -tablespace=EXAMPLE_TS_1"+ 
      "\n          -algorithm=AES256"+ 
	  "\n           -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 13:"+ 
      "\n     以下示例尝试在目标 tdeEnabledDatabase 上使用脱机功能解密表空间。 "+ 
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=decrypt_tablespace_offline"+ 
      "\n          -tablespace=EXAMPLE_TS_1"+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 14:"+ 
      "\n     以下示例尝试在目标 tdeEnabledDatabase 上使用脱机功能解密表空间。 "+ 
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=decrypt_tablespace_offline"+ 
      "\n          -tablespace=EXAMPLE_TS_1"+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 15:"+ 
      "\n     以下示例使用完成操作来完成遇到问题的以前运行的联机表空间操作。 "+ 
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=finish_tablespace_online"+ 
      "\n          -tablespace=EXAMPLE_TS_1"+ 
      "\n          -algorithm=AES192"+
      "\n          -keep=yes      "+ 
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 16:"+ 
      "\n     以下示例列出给定目标的表空间"+
      "\n    emcli tde"+ 
      "\n          -target_name=tdeEnabledDatabase"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=list_tablespaces"+
      "\n          -encrypted=yes/no"+
      "\n        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"" +
      "\n\n  示例 17:"+
      "\n     以下示例列出具有 TDE 详细信息的数据库。目标名称, 目标类型, 密钥库类型和密钥库状态是可选过滤参数, 可用于进一步细化结果"+
      "\n    emcli tde"+ 
      "\n          -target_name=TargetDBName"+ 
      "\n          -target_type=oracle_database"+ 
      "\n          -operation=list_databases"+
      "\n          -keystore_type=HSM/WALLET/OKV"+
      "\n               -keystore_status=open/closed/unknown/not_configured" +
      "\n"+ 
      "\n"
    }
  };

  /**
   * Called by ListResourceBundle on first lookup to load the key/value table; returns the shared
   * static array itself rather than a copy.
   */
  public Object[][] getContents()
  {
    // ListResourceBundle turns this array into its own lookup map the first time a key is
    // requested and then answers from that map. Entries changed in contents after that first
    // lookup therefore do not show up through an already loaded bundle instance.
    return contents;
  }
}
