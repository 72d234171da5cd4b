/*
 * Supplies the Traditional Chinese (zh_TW) help text for the emcli "tde" verb as a ResourceBundle
 * of fixed key/value pairs. ResourceBundle.getBundle picks this class by its _zh_TW suffix when
 * asked for the base name without that suffix in this package for a zh_TW locale. Callers then
 * read text by key through getString or getObject. Four keys are defined: two help-group labels
 * that map to the same text, a one-paragraph summary, and a full usage page with the option
 * descriptions and numbered examples. The class holds no mutable state of its own. Its only logic
 * is handing the table to ListResourceBundle, which builds its lookup from it.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * 該類別中包含 Verb 相關的資訊.
 */

public class TDEOperationClientSideMsg_zh_TW extends ListResourceBundle 
{   
	  /**
	   * Each row is a two-element pair: a String key first, then its value. ListResourceBundle
	   * loads the rows into a map in array order, so if a key appeared twice the later row would
	   * win. A null key or value makes that load throw NullPointerException. The usage value is
	   * one constant string, because every + joins literals only. Its layout depends wholly on the
	   * embedded \n breaks and leading spaces, and the summary starts with two \t. For example,
	   * getString("TDE_OPERATION_HELP_GROUP") returns "TDE 作業動詞 - Oracle Database". A key not
	   * listed here makes getString throw MissingResourceException unless a parent bundle in the
	   * getBundle chain defines it.
	   */
	  private static final Object[][] contents = {
	      {"TDE_OPERATION_HELP_GROUP", 
	       "TDE 作業動詞 - Oracle Database"},
              {"TDE_OPERATION_MGMT_HELP_GROUP", 
	       "TDE 作業動詞 - Oracle Database"},
	      {"TDE_OPERATION_SUMMARY", 
	        "\t\t  -- 在指定的目標資料庫執行 TDE 作業, 例如 REKEY、CLOSE、OPEN、KEYSTORE DETAILS、BACKUP KEYSTORE、CHANGE KEYSTORE PASSWORD、ENCRYPT TABLESPACE、DECRYPT TABLESPACE、REKEY TABLESPACE、FINISH TABLESPACE、OFFLINE TABLESPACE、ONLINE TABLESPACE、LIST TABLESPACES. 相同的動詞也可用來列出所有資料庫與 TDE 詳細資訊, 如 LIST DATABASES"},
 	      {"TDE_OPERATION_USAGE", 
	        "  emcli tde\n" +
        "        -target_name=\"target_name\"\n" +
        "        -target_type=\"target_type\"\n" +
        "        -operation=\"operation\"\n" +
        "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or \"DBNamedCreds:unamedcreds\" or \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\" \n" +
        "        [-wallet_password=\"wallet_password\"]\n" +
        "        [-wallet_new_password=\"new_wallet_password\"]\n" +  
        "        [-wallet_location=\"wallet_location\"]\n" +
        "        [-keystore_type =\"HSM\"]\n" + 
        "        [-keystore_status =\"open\"]\n" + 
        "        [-tablespace=\"tablespace\"]\n" +        
        "        [-backup_id=\"new_backup_101\"]\n" +
        "        [-backup_location=\"\\scratch\\oracle\\wallet\"]\n" + 
        "        [-encrypted=\"yes/no\" default \"no\" ]\n" +
        "        [-tablespace=\"tablespace\"]\n" +
        "        [-algorithm=\"algorithm\"]\n" +
        "        [-master_key_tag=\"NEW MASTER KEY\"]\n" +
        "        [-keep=\"yes/no\" default \"no\" ]\n" +
        "  [ ] 代表此為選擇性參數. \n" +
        "\n" +

        "  描述:\n" +
        "    在指定的目標資料庫執行 TDE 作業. \n" +
        "\n" +
        "  選項:" +
        "\n" +
        "    -target_name\n" +
        "        目標的名稱. \n" +
        "    -target_type\n" +
        "        目標類型. 此動詞中目標類型的可能值包括:\n" +
        "            - oracle_database\n"   +
        "            - rac_database\n"      +
        "        此引數的預設值為 oracle_database\n" +
        "    -operation\n" +
        "        TDE 作業的名稱. 作業名稱有大小寫之別. 支援下列作業: " +
        "1.rekey " +
        "2.open_keystore " +
        "3.close_keystore " +
        "4.make_tablespace_offline " +
        "5.make_tablespace_online " +
        "6.encrypt_tablespace_online " +
        "7.decrypt_tablespace_online " +
        "8.rekey_tablespace_online " +
        "9.finish_tablespace_online " +
        "10.encrypt_tablespace_offline " +
        "11.decrypt_tablespace_offline " +  
        " \n" +      
        "    -connect_as\n" +
        "        連線至目標資料庫的身分. 此選項可讓使用者變更其他使用者的密碼, 且無須以該使用者的身分登入. 必須以下列任一種格式指定 :\n           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n"+
        "        若未指定此選項, 密碼將自行變更. \n" +
        "    -wallet_password\n" +
        "        在 REKEY/CLOSE/OPEN/BACKUP/CHANGE PASSWORD 作業相關資訊環境中, 必須要有公事包密碼才能執行 TDE 公事包管理作業.\n" +
        "    -wallet_new_password\n" +
        "        在 CHANGE PASSWORD 作業相關資訊環境中, 必須要有新公事包密碼才能變更密碼.\n" +
        "    -wallet_location\n" +
        "        在 TDE 公事包管理作業相關資訊環境中, 必須提供「公事包」位置才能識別公事包.\n" +        
        "    -keystore_type\n" +
        "        在 list_databases 作業相關資訊環境中, keystore_type 選項可用來篩選結果.\n" +
        "    -keystore_status\n" +
        "       在 list_databases 作業相關資訊環境中, keystore_status 選項可用來篩選結果.\n" +
        "    -backup_id\n" +
        "        在 TDE 金鑰存放區備份作業的相關資訊環境中, 備份金鑰存放區 ID 是選擇性項目, 若未提供此輸入, 就會使用目前的伺服器時戳作為備份 ID.\n" +
        "    -backup_location\n" +
        "        在 TDE 金鑰存放區備份作業的相關資訊環境中, 備份金鑰存放區位置是選擇性項目, 若未提供此輸入, 就會使用目前的金鑰存放區位置來儲存備份的金鑰存放區檔案.\n" +
        "    -encrypted\n" +
        "        在 TDE 列示表格空間的相關資訊環境中, encrypted 選項會根據加密狀態篩選表格空間\n" +
        "    -tablespace\n" +
        "        在 TDE 作業相關資訊環境中, 必須提供「表格空間」名稱, 才能對指定的表格空間名稱執行加密/解密/更換金鑰.\n" +
        "    -algorithm\n" +
        "        在 TDE 作業相關資訊環境中, 必須提供加密演算法, 才能對指定的表格空間執行加密/更換金鑰.\n" +
        "    -master_key_tag\n" +
        "        管理員可以在更換金鑰作業提供標記來識別主要金鑰. 標記主要金鑰功能從 12.1 資料庫版本開始提供. 這是選擇性參數, 預設使用 \"NEW MASTER KEY\" 作為 TAG.\n" +                
        "    -keep\n" +
        "       指示是否要保留舊的資料檔後續表格空間加密/解密/更換金鑰作業. 可能的值: \n" +
        "          yes - 保留舊的資料檔. \n" +
        "           no - 不保留舊的資料檔. \n" +
        "         此選項的預設值為 NO. \n" +
        "\n" + 
        " 範例 \n" +        
        "    請參考下列範例:\n" +
    "  範例 1:\n" +
    "     下列範例會嘗試關閉目標 tdeEnabledDatabase 上的 TDE 公事包. \n" +
    "    emcli tde \n" + 
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" + 
    "          -operation=close\n" +
    "          -wallet_password=Testing_1234\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" + 
    "  範例 2:\n" +
    "     下列範例會嘗試在目標 tdeEnabledDatabase 開啟 TDE 公事包. \n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=open\n" +
    "          -wallet_password=Testing_1234\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" +    

 
    "  範例 3:\n" +  
    "     下列範例會嘗試更換目標 tdeEnabledDatabase 的主要金鑰. \n" +
    "    emcli tde \n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=rekey\n" +
    "          -master_key_tag=\"new_rekey_101\"\n" +
    "          -wallet_password=Testing_1234\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "\n" +    

    "  範例 4:\n" + 
    "     下列範例會嘗試備份金鑰存放區. 備份 ID 和位置為選擇性引數. 依照預設, 金鑰存放區的備份位置位於目前的金鑰存放區位置, 備份 ID 則是目前的伺服器時戳. 從 DB 12.1 版本開始支援 backup_keystore 作業.\n" +
    "    emcli tde \n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=backup_keystore\n" +
    "          -backup_id=\"new_backup_101\"\n" +
    "          -backup_location=\"\\scratch\\oracle\\wallet\\\"\n" +
    "          -wallet_password=Testing_1234\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "\n" +    
   
     "  範例 5:\n" +
        "     下列範例會嘗試變更金鑰存放區密碼. 從 DB 12.1 版本開始支援 change_keystore_password 作業.\n" +
    "    emcli tde \n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=change_keystore_password\n" +
    "          -wallet_password=Testing_1234\n" +
    "          -wallet_new_password=Testing#4321\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "\n" +
    "  範例 6:\n" +
        "     下列範例會擷取指定目標 emcli tde 的金鑰存放區詳細資訊 \n" +
    "          -target_name=tdeEnabledDatabase\n" +
    "          -target_type=oracle_database\n" +
    "          -operation=keystore_details\n" +
    "          -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "\n" +
 
      "  範例 7:\n" + 
    "     下列範例會讓目標 tdeEnabledDatabase 的表格空間上線. \n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=make_tablespace_online\n" +
    "          -tablespace=EXAMPLE_TS_1\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" +     
      "  範例 8:\n" + 
    "     下列範例會讓目標 tdeEnabledDatabase 的表格空間離線. \n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=make_tablespace_offline\n" +
    "          -tablespace=EXAMPLE_TS_1\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" +     

      "  範例 9:\n" + 
    "     下列範例會加密目標 tdeEnabledDatabase 上使用線上功能的表格空間. \n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=encrypt_tablespace_online\n" +
    "          -tablespace=EXAMPLE_TS_1\n" +
    "          -algorithm=AES256\n" +
    "          -keep=yes      \n"  +   
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" +  

    "  範例 10:\n" + 
    "     下列範例會更換目標 tdeEnabledDatabase 上使用線上功能之表格空間的金鑰. \n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=rekey_tablespace_online\n" +
    "          -tablespace=EXAMPLE_TS_1\n" +
    "          -algorithm=AES192\n" +
    "          -keep=yes      \n"  +   
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" + 

    "  範例 11:\n" + 
    "     下列範例會解密目標 tdeEnabledDatabase 上使用線上功能的表格空間. \n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=decrypt_tablespace_online\n" +
    "          -tablespace=EXAMPLE_TS_1\n" +
    "          -keep=yes      \n"  +   
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" + 
     
     "  範例 12:\n" + 
    "     下列範例會加密目標 tdeEnabledDatabase 上使用離線功能的表格空間. \n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=encrypt_tablespace_offline\n" +
    "          -tablespace=EXAMPLE_TS_1\n" +
    "          -algorithm=AES256\n" +
    "           -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" +    

     
     "  範例 13:\n" + 
    "     下列範例會解密目標 tdeEnabledDatabase 上使用離線功能的表格空間. \n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=decrypt_tablespace_offline\n" +
    "          -tablespace=EXAMPLE_TS_1\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" +     

     
     "  範例 14:\n" + 
    "     下列範例會解密目標 tdeEnabledDatabase 上使用離線功能的表格空間. \n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=decrypt_tablespace_offline\n" +
    "          -tablespace=EXAMPLE_TS_1\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" +   
     
     "  範例 15:\n" + 
    "     下列範例使用完成作業來完成先前執行時發生問題的線上表格空間作業. \n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=finish_tablespace_online\n" +
    "          -tablespace=EXAMPLE_TS_1\n" +
    "          -algorithm=AES192\n" +
    "          -keep=yes      \n"  +   
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" + 
    "\n" +
 
      "  範例 16:\n" + 
    "     下列範例會列出指定目標的表格空間\n" +
    "    emcli tde\n" +
    "          -target_name=tdeEnabledDatabase\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=list_tablespaces\n"   +      
    "          -encrypted=yes/no\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +    
    "\n" +
     "  範例 17:\n" + 
    "     下列範例會列出資料庫與 TDE 詳細資訊. 目標名稱、目標類型、金鑰存放區類型和金鑰存放區狀態皆為選擇性的篩選引數, 可用來進一步縮小結果範圍\n" +
    "    emcli tde\n" +
    "          -target_name=TargetDBName\n" + 
    "          -target_type=oracle_database\n" +
    "          -operation=list_databases\n" +
    "          -keystore_type=HSM/WALLET/OKV\n" +
    "               -keystore_status=open/closed/unknown/not_configured\n"   +    
    "\n"
      }
  };
	    
  /**
   * ListResourceBundle calls this the first time a key is looked up, or when its keys are listed.
   * It builds its own lookup map from the result and caches that map, so later lookups do not call
   * here again. Replacing this method or changing what it returns therefore only takes effect when
   * a fresh bundle instance is loaded. The keys a caller can use are exactly the first elements of
   * the rows returned.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, so every instance of this bundle sees the same rows.
    // The lookup map is filled from whatever the rows hold at the moment of the first lookup.
    return contents;
  }
}
