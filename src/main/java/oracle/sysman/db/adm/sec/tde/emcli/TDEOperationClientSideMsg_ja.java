/*
 * Supplies the Japanese-language text for the emcli tde verb's help output as a
 * ListResourceBundle. All entries live in one static table of key/value pairs, which the
 * resource-bundle framework reads through getContents. The keys cover two help-group labels, a
 * one-line summary and the full usage text, and every value is a single String.
 * ResourceBundle.getBundle picks this class for a Japanese locale because of the _ja suffix on the
 * base name TDEOperationClientSideMsg, and any key missing here is looked up in the parent bundle
 * for that base name. The table is fixed once the class is initialized, and the only call the
 * class needs is the framework's call to getContents.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle subclass only has to override getContents. The superclass builds its lookup
 * map from that array the first time a key is requested, and from then on it serves getString,
 * getObject and getKeys. ListResourceBundle throws NullPointerException when building that map if
 * any row has a null key or value. So every row must hold a non-null String key in slot 0 and a
 * non-null value in slot 1. If a key appears twice, the later row overwrites the earlier one in
 * the map.
 */
public class TDEOperationClientSideMsg_ja extends ListResourceBundle
{
    private static final Object[][] s_data = new Object[][] {    	    		
     { "TDE_OPERATION_HELP_GROUP" , "TDE操作動詞 - Oracleデータベース" },
     { "TDE_OPERATION_MGMT_HELP_GROUP" , "TDE操作動詞 - Oracleデータベース" },
     { "TDE_OPERATION_SUMMARY" , "\t\t  -- 指定されたターゲット・データベースで、REKEY、CLOSE、OPEN、KEYSTORE DETAILS、BACKUP KEYSTORE、CHANGE KEYSTORE PASSWORD、ENCRYPT TABLESPACE、DECRYPT TABLESPACE、REKEY TABLESPACE、FINISH TABLESPACE、OFFLINE TABLESPACE、ONLINE TABLESPACE、LIST TABLESPACESなどのTDE操作を実行します。同じ動詞を使用して、TDE詳細とともにすべてのデータベースをリストすることもできます(LIST DATABASES)" },
     { "TDE_OPERATION_USAGE" ,
       "  emcli tde\n"+
       "        -target_name=\"target_name\"\n"+
       "        -target_type=\"target_type\"\n"+
       "        -operation=\"operation\"\n"+
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or \"DBNamedCreds:unamedcreds\" or \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\" \n"+
       "        [-wallet_password=\"wallet_password\"]\n"+
       "        [-wallet_new_password=\"new_wallet_password\"]\n"+
       "        [-wallet_location=\"wallet_location\"]\n"+
       "        [-keystore_type =\"HSM\"]\n"+
       "        [-keystore_status =\"open\"]\n" + 
       "        [-tablespace=\"tablespace\"]\n"+
       "        [-backup_id=\"new_backup_101\"]\n"+
       "        [-backup_location=\"\\scratch\\oracle\\wallet\"]\n"+
       "        [-encrypted=\"yes/no\" default \"no\" ]\n"+
       "        [-tablespace=\"tablespace\"]\n"+
       "        [-algorithm=\"algorithm\"]\n"+
       "        [-master_key_tag=\"NEW MASTER KEY\"]\n"+
       "        [-keep=\"yes/no\" default \"no\" ]\n"+
       "  [ ]は、パラメータがオプションであることを示します。 \n\n"+
       "  説明:\n"+
       "    指定されたターゲット・データベースでTDE操作を実行します。 \n\n" +
       "  オプション:\n"+
       "    -target_name\n"+
       "        ターゲットの名前。 \n" +
       "    -target_type\n"+
       "        ターゲットのタイプ。この動詞で使用可能なターゲット・タイプの値は:\n"+
       "            - oracle_database\n" +
       "            - rac_database\n"+
       "        この引数のデフォルト値はoracle_databaseです\n" +
       "    -operation\n"+
       "        TDE操作の名前。操作名は、大/小文字が区別されます。次の操作がサポートされています。1.rekey 2.open_keystore 3.close_keystore 4.make_tablespace_offline 5.make_tablespace_online 6.encrypt_tablespace_online 7.decrypt_tablespace_online 8.rekey_tablespace_online 9.finish_tablespace_online 10.encrypt_tablespace_offline 11.decrypt_tablespace_offline  \n"+
       "    -connect_as\n"+
       "        ターゲット・データベースの接続モード。ユーザーはこのオプションによって別のユーザーのパスワードを、そのユーザーとしてログインしなくても変更できるようになります。次のいずれかの形式で指定する必要があります。\n" +
       "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n"+
       "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n"+
       "        これが指定したパスワードでない場合には、自身で変更します。 \n"+
       "    -wallet_password\n"+
       "        REKEY/CLOSE/OPEN/BACKUP/CHANGE PASSWORD操作のコンテキストの場合、TDEウォレット管理操作を実行するには、ウォレット・パスワードが必要です。\n"+
       "    -wallet_new_password\n"+
       "        CHANGE PASSWORD操作のコンテキストの場合、パスワードを変更するには、新しいウォレット・パスワードが必要です。\n"+           
       "    -wallet_location\n"+
       "        TDEウォレット管理操作のコンテキストの場合、ウォレットを識別するには、ウォレットの場所が必要です。\n" + 
       "    -keystore_type\n" +
       "        list_databases操作のコンテキストの場合、結果をフィルタするには、keystore_typeオプションを使用できます。\n" +
       "    -keystore_status\n" + 
       "       list_databases操作のコンテキストの場合、結果をフィルタするには、keystore_statusオプションを使用できます。\n" +
       "    -backup_id\n"+           
       "        TDEキーストア・バックアップ操作のコンテキストの場合、バックアップ・キーストアIDはオプションで、この入力を指定しない場合、現在のサーバー・タイムスタンプがバックアップIDとして使用されます。\n" +
       "    -backup_location\n" +
       "        TDEキーストア・バックアップ操作のコンテキストの場合、バックアップ・キーストアの場所はオプションで、この入力を指定しない場合、現在のキーストアの場所がバックアップされたキーストア・ファイルの格納に使用されます。\n" + 
       "    -encrypted\n" +
       "        TDEリスト表領域のコンテキストの場合、暗号化オプションにより、暗号ステータスに基づいて表領域がフィルタされます\n" +
       "    -tablespace\n"+ 
       "        TDE操作のコンテキストの場合、指定された表領域名で暗号化/復号化/キー更新を実行するには、表領域名が必要です。\n" +      
       "    -algorithm\n"+
       "        TDE操作のコンテキストの場合、指定された表領域名で暗号化/キー更新を実行するには、暗号化アルゴリズムが必要です。\n" + 
       "    -master_key_tag\n"+
       "        キー更新操作では、管理者はマスター・キーを識別するタグを指定できます。マスター・キーのタグ付けは、12.1データベース・バージョン以降で許可されています。これはオプションのパラメータであり、デフォルトでは\"NEW MASTER KEY\"がTAGとして使用されます。\n" +
       "    -keep\n" +
       "       表領域の暗号化/復号化/キー更新操作後の古いデータファイルを保持するかどうかを示します。使用可能な値 : \n"+
       "          はい - 古いデータファイルを保持します。 \n" +
       "           いいえ - 古いデータファイルを保持しません。 \n" +   
       "         このオプションのデフォルト値はNOです。 \n\n" + 
       " 例 \n" +
       "    次の例を参照してください。\n" +
       "  例1:\n" + 
       "     次の例は、ターゲットtdeEnabledDatabaseでTDEウォレットのクローズを試行します。 \n" +
       "    emcli tde \n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=close\n" +
       "          -wallet_password=Testing_1234\n" +   
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +  
       "  例2:\n" + 
       "     次の例は、ターゲットtdeEnabledDatabaseでTDEウォレットのオープンを試行します。 \n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=open\n" +
       "          -wallet_password=Testing_1234\n" +   
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +    
       "  例3:\n" + 
       "     次の例は、ターゲットtdeEnabledDatabaseでマスター・キーのキー更新を試行します。 \n" +
       "    emcli tde \n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=rekey\n" +
       "          -master_key_tag=\"new_rekey_101\"\n" +
       "          -wallet_password=Testing_1234\n" +
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +    
       "  例4:\n" + 
       "     次の例は、キーストアのバックアップを試行します。バックアップIDおよび場所はオプションの引数です。デフォルトでは、キーストアのバックアップ場所は現在のキーストアの場所内で、バックアップIDは現在のサーバー・タイムスタンプになります。backup_keystore操作はDB 12.1以降のバージョンでサポートされます。\n" +
       "    emcli tde \n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=backup_keystore\n" +
       "          -backup_id=\"new_backup_101\"\n" +
       "          -backup_location=\"\\scratch\\oracle\\wallet\\\"\n" +
       "          -wallet_password=Testing_1234\n" +
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
       "  例5:\n" + 
       "     次の例は、キーストア・パスワードの変更を試行します。change_keystore_password操作はDB 12.1以降のバージョンでサポートされます。\n" +
       "    emcli tde \n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=change_keystore_password\n" +
       "          -wallet_password=Testing_1234\n" +
       "          -wallet_new_password=Testing#4321\n" +
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +   
       "  例6:\n" + 
       "     次の例は、指定されたターゲットに対してキーストア詳細をフェッチします\n" +
       "    emcli tde \n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=keystore_details\n" +
       "          -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +                           
       "  例7:\n" + 
       "     次の例は、ターゲットtdeEnabledDatabaseで表領域をオンラインにします。 \n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=make_tablespace_online\n" +
       "          -tablespace=EXAMPLE_TS_1\n" +  
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
       "  例8:\n" + 
       "     次の例は、ターゲットtdeEnabledDatabaseで表領域をオフラインにします。 \n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=make_tablespace_offline\n" +
       "          -tablespace=EXAMPLE_TS_1\n" +  
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
       "  例9:\n" + 
       "     次の例は、オンライン機能を使用してターゲットtdeEnabledDatabaseで表領域を暗号化します。 \n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=encrypt_tablespace_online\n" +
       "          -tablespace=EXAMPLE_TS_1\n" +
       "          -algorithm=AES256\n" +
       "          -keep=yes      \n" +
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
       "  例10:\n" + 
       "     次の例は、オンライン機能を使用してターゲットtdeEnabledDatabaseで表領域をキー更新します。 \n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=rekey_tablespace_online\n" +
       "          -tablespace=EXAMPLE_TS_1\n" +
       "          -algorithm=AES192\n" +
       "          -keep=yes      \n" +
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +   
       "  例11:\n" + 
       "     次の例は、オンライン機能を使用してターゲットtdeEnabledDatabaseで表領域を復号化します。 \n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=decrypt_tablespace_online\n" +
       "          -tablespace=EXAMPLE_TS_1\n" +                   
       "          -keep=yes      \n" +
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +   
       "  例12:\n" + 
       "     次の例は、オフライン機能を使用してターゲットtdeEnabledDatabaseで表領域を暗号化します。 \n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=encrypt_tablespace_offline\n" +
       "          -tablespace=EXAMPLE_TS_1\n" +
       "          -algorithm=AES256\n" +
       "           -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
       "  例13:\n" + 
       "     次の例は、オフライン機能を使用してターゲットtdeEnabledDatabaseで表領域を復号化します。 \n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=decrypt_tablespace_offline\n" +
       "          -tablespace=EXAMPLE_TS_1\n" + 
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +  
       "  例14:\n" + 
       "     次の例は、オフライン機能を使用してターゲットtdeEnabledDatabaseで表領域を復号化します。 \n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=decrypt_tablespace_offline\n" +
       "          -tablespace=EXAMPLE_TS_1\n" + 
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +   
       "  例15:\n" + 
       "     次の例は、終了操作を使用して、前に実行されて問題が発生したたオンライン表領域操作を終了します。 \n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=finish_tablespace_online\n" +
       "          -tablespace=EXAMPLE_TS_1\n" +
       "          -algorithm=AES192\n" +
       "          -keep=yes      \n" +
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +  
       "  例16:\n" + 
       "     次の例は、指定したターゲットの表領域をリストします\n" +
       "    emcli tde\n" +
       "          -target_name=tdeEnabledDatabase\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=list_tablespaces\n" +
       "          -encrypted=yes/no\n" +
       "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"または\"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +  
       "  例17:\n" + 
       "     次の例は、TDE詳細とともにデータベースをリストします。ターゲット名、ターゲット・タイプ、キーストア・タイプおよびキーストア・ステータスはオプションのフィルタ引数で、さらに結果を絞り込むために使用できます\n" +
       "    emcli tde\n" +
       "          -target_name=TargetDBName\n" +
       "          -target_type=oracle_database\n" +
       "          -operation=list_databases\n" +
       "          -keystore_type=HSM/WALLET/OKV\n" +
       "               -keystore_status=open/closed/unknown/not_configured\n\n" 
    }
    };
    
  /**
  * @see java.util.ListResourceBundle#getContents()
  */
  @Override
  public Object[][] getContents() 
  {
      // Returns the static table itself, not a copy. Every caller therefore receives the same
      // array object. ListResourceBundle reads the array when it first builds its lookup map, and
      // later lookups go to that map, not back to the array. Changing the array in place after
      // that point would not affect a bundle whose map is already built. It would only affect a
      // bundle instance that builds its map afterwards.
      return s_data;
  }
}
