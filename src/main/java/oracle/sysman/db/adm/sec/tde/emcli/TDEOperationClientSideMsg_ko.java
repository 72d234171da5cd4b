/*
 * Supplies Korean text for a TDE command-line verb as a Java resource bundle: two help-group
 * labels, a one-paragraph summary and a long usage page with options and seventeen numbered
 * examples. The text sits in one static key/value table that getContents hands to
 * ListResourceBundle, which builds its lookup map from it on first use. Callers reach it through
 * ResourceBundle.getBundle with a Korean locale, which picks this class by its _ko suffix. A key
 * missing here is looked up in the parent bundle for the same base name. Nothing is computed at
 * runtime: every value is a compile-time string constant.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class only by the base name plus the _ko suffix, so renaming
 * the class or moving its package hides it. Korean lookups then fall back to the parent bundle, or
 * throw MissingResourceException if no bundle in the chain has the key. The four keys must match
 * the ones used by callers and by the other locale bundles. A key spelled differently here is
 * never found and quietly resolves to the fallback text.
 */
public class TDEOperationClientSideMsg_ko
  extends ListResourceBundle
{
  /**
   * Each inner array is one pair, with a String key at index 0 and its value at index 1.
   * ListResourceBundle throws NullPointerException while loading if a key or value is null, and a
   * non-String key breaks the load. The two help-group keys map to identical label text. The
   * summary starts with tab escapes for indentation. The usage value is joined with + from
   * literals only, so it is a single constant. Its line breaks are \n rather than the platform
   * separator. Escaped \" and \\ print as a plain quote and backslash, so
   * "\\scratch\\oracle\\wallet" is shown as \scratch\oracle\wallet.
   */
  private static final Object[][] contents =
  { { "TDE_OPERATION_HELP_GROUP", "TDE 작업 동사 - Oracle Database" },
    { "TDE_OPERATION_MGMT_HELP_GROUP", "TDE 작업 동사 - Oracle Database" },

    { "TDE_OPERATION_SUMMARY", 
      "\t\t  -- 제공된 대상 데이터베이스에서 TDE 작업(예: REKEY, CLOSE, OPEN, KEYSTORE DETAILS, BACKUP KEYSTORE, CHANGE KEYSTORE PASSWORD, ENCRYPT TABLESPACE, DECRYPT TABLESPACE, REKEY TABLESPACE, FINISH TABLESPACE, OFFLINE TABLESPACE, ONLINE TABLESPACE, LIST TABLESPACES)을 수행합니다. 동일한 동사로 TDE 세부정보 LIST DATABASES를 사용하여 모든 데이터베이스를 나열할 수도 있습니다." },
    
    { "TDE_OPERATION_USAGE",
      "  emcli tde\n" +
      "        -target_name=\"target_name\"\n" +
      "        -target_type=\"target_type\"\n" +
      "        -operation=\"operation\"\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"DBNamedCreds:unamedcreds\" 또는 \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\" \n"+
      "        [-wallet_password=\"wallet_password\"]\n"+
      "        [-wallet_new_password=\"new_wallet_password\"]\n"+
      "        [-wallet_location=\"wallet_location\"]\n"+
      "        [-keystore_type =\"HSM\"]\n"+
      "        [-keystore_status =\"open\"]\n"+
      "        [-tablespace=\"tablespace\"]\n"+
      "        [-backup_id=\"new_backup_101\"]\n"+
      "        [-backup_location=\"\\scratch\\oracle\\wallet\"]\n"+
      "        [-encrypted=\"yes/no\" default \"no\" ]\n"+
      "        [-tablespace=\"tablespace\"]\n"+
      "        [-algorithm=\"algorithm\"]\n"+
      "        [-master_key_tag=\"NEW MASTER KEY\"]\n"+
      "        [-keep=\"yes/no\" default \"no\" ]\n"+
      "  []의 매개변수는 선택적 매개변수입니다. \n" +
      "\n" +
      "  설명:\n" +
      "    제공된 대상 데이터베이스에서 TDE 작업을 수행합니다. \n" +
      "\n" +
      "  옵션:\n" +
      "    -target_name\n" +
      "        대상 이름입니다. \n" +
      "    -target_type\n" +
      "        대상의 유형입니다. 이 동사의 대상 유형으로 가능한 값은 다음과 같습니다.\n" +
      "            - oracle_database\n" +
      "            - rac_database\n" +
      "        이 인수의 기본값은 oracle_database입니다.\n" +
      "    -operation\n" +
      "        TDE 작업의 이름입니다. 작업 이름은 대소문자를 구분합니다. 다음 작업이 지원됩니다. 1.rekey 2.open_keystore 3.close_keystore 4.make_tablespace_offline 5.make_tablespace_online 6.encrypt_tablespace_online 7.decrypt_tablespace_online 8.rekey_tablespace_online 9.finish_tablespace_online 10.encrypt_tablespace_offline 11.decrypt_tablespace_offline  \n" +
      "    -connect_as\n" +
      "        대상 데이터베이스에 접속할 계정입니다. 이 옵션을 통해 사용자는 다른 사용자로 로그인하지 않고도 해당 사용자의 비밀번호를 변경할 수 있습니다. 다음 형식으로 지정해야 합니다.\n"+
      "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n"+
      "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n"+
      "        이 옵션을 지정하지 않을 경우 비밀번호가 자동으로 변경됩니다. \n" +
      "    -wallet_password\n" +
      "        REKEY/CLOSE/OPEN/BACKUP/CHANGE PASSWORD 작업 컨텍스트에서 TDE 전자 지갑 관리 작업을 수행하려면 전자 지갑 비밀번호가 필요합니다.\n"+
      "    -wallet_new_password\n" +
      "        CHANGE PASSWORD 작업 컨텍스트에서 비밀번호를 변경하려면 새 전자 지갑 비밀번호가 필요합니다.\n"+
      "    -wallet_location\n" +
      "        TDE 전자 지갑 관리 작업 컨텍스트에서 전자 지갑을 식별하려면 전자 지갑 위치가 필요합니다.\n"+
      "    -keystore_type\n" +
      "        list_databases 작업 컨텍스트에서 keystore_type 옵션을 사용하여 결과를 필터링할 수 있습니다.\n"+
      "    -keystore_status\n" +
      "       list_databases 작업 컨텍스트에서 keystore_status 옵션을 사용하여 결과를 필터링할 수 있습니다.\n"+
      "    -backup_id\n" +
      "        TDE 키 저장소 백업 작업 컨텍스트에서 키 저장소 백업 ID는 선택사항입니다. 이 입력이 제공되지 않을 경우 현재 서버 시간 기록이 백업 ID로 사용됩니다.\n"+
      "    -backup_location\n" +
      "        TDE 키 저장소 백업 작업 컨텍스트에서 키 저장소 백업 위치는 선택사항입니다. 이 입력이 제공되지 않을 경우 현재 키 저장소 위치가 백업된 키 저장소 파일을 저장하는 데 사용됩니다.\n"+
      "    -encrypted\n" +
      "        TDE 테이블스페이스 나열 컨텍스트에서 encrypted 옵션이 암호화 상태를 기반으로 테이블스페이스를 필터링합니다.\n"+
      "    -tablespace\n" +
      "        TDE 작업 컨텍스트에서 제공된 테이블스페이스 이름에 암호화/해독/재입력을 수행하려면 테이블스페이스 이름이 필요합니다.\n"+
      "    -algorithm\n" +
      "        TDE 작업 컨텍스트에서 제공된 테이블스페이스에 암호화/재입력을 수행하려면 암호화 알고리즘이 필요합니다.\n"+
      "    -master_key_tag\n" +
      "        재입력 작업과 함께 관리자는 마스터 키를 식별하는 태그를 제공할 수 있습니다. 마스터 키 태그는 12.1 데이터베이스 버전부터 허용됩니다. 선택적 매개변수이며, 기본적으로 \"NEW MASTER KEY\"가 TAG로 사용됩니다.\n"+

      "    -keep\n" +
      "       사후 테이블스페이스 암호화/해독/재입력 작업을 위해 이전 데이터 파일을 유지할지 여부를 나타냅니다. 가능한 값: \n" +
      "          yes - 이전 데이터 파일을 유지합니다. \n" +
      "           no - 이전 데이터 파일을 유지하지 않습니다. \n" +
      "         이 옵션의 기본값은 NO입니다. \n" +
      "\n" +
      " 예제 \n" +
      "    다음 예를 참조하십시오.\n" +
      "  예제 1:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 TDE 전자 지갑을 닫으려고 합니다. \n" +
      "    emcli tde \n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=close\n" +
      "          -wallet_password=Testing_1234\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 2:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 TDE 전자 지갑을 열려고 합니다. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=open\n" +
      "          -wallet_password=Testing_1234\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 3:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 마스터 키를 재입력하려고 합니다. \n" +
      "    emcli tde \n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=rekey\n" +
      "          -master_key_tag=\"new_rekey_101\"\n" +
      "          -wallet_password=Testing_1234\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 4:\n" +
      "     다음 예제는 키 저장소 백업을 시도합니다. 백업 ID 및 위치는 선택적 인수입니다. 기본적으로 키 저장소 백업 위치는 현재 키 저장소 위치이며 백업 ID는 현재 서버 시간 기록입니다. backup_keystore 작업은 DB 12.1 버전부터 지원됩니다.\n" +
      "    emcli tde \n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=backup_keystore\n" +
      "          -backup_id=\"new_backup_101\"\n" +
      "          -backup_location=\"\\scratch\\oracle\\wallet\\\"\n" +
      "          -wallet_password=Testing_1234\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 5:\n" +
      "     다음 예제는 키 저장소 비밀번호 변경을 시도합니다. change_keystore_password 작업은 DB 12.1 버전부터 지원됩니다.\n" +
      "    emcli tde \n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=change_keystore_password\n" +
      "          -wallet_password=Testing_1234\n" +
      "          -wallet_new_password=Testing#4321\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 6:\n" +
      "     다음 예제는 제공된 대상에 대한 키 저장소 세부정보를 인출합니다.    emcli tde \n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=keystore_details\n" +
      "          -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 7:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 테이블스페이스를 온라인으로 설정합니다. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=make_tablespace_online\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 8:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 테이블스페이스를 오프라인으로 설정합니다. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=make_tablespace_offline\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 9:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 온라인 기능을 사용하여 테이블스페이스를 암호화합니다. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=encrypt_tablespace_online\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "          -algorithm=AES256\n" +
      "          -keep=yes      \n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 10:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 온라인 기능을 사용하여 테이블스페이스를 재입력합니다. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=rekey_tablespace_online\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "          -algorithm=AES192\n" +
      "          -keep=yes      \n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 11:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 온라인 기능을 사용하여 테이블스페이스를 해독합니다. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=decrypt_tablespace_online\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "          -keep=yes      \n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 12:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 오프라인 기능을 사용하여 테이블스페이스를 암호화합니다. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=encrypt_tablespace_offline\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "          -algorithm=AES256\n" +
      "           -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 13:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 오프라인 기능을 사용하여 테이블스페이스를 해독합니다. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=decrypt_tablespace_offline\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 14:\n" +
      "     다음 예제는 tdeEnabledDatabase 대상에서 오프라인 기능을 사용하여 테이블스페이스를 해독합니다. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=decrypt_tablespace_offline\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 15:\n" +
      "     다음 예제는 완료 작업을 사용하여 이전에 실행된 문제가 발생한 온라인 테이블스페이스 작업을 완료합니다. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=finish_tablespace_online\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "          -algorithm=AES192\n" +
      "          -keep=yes      \n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 16:\n" +
      "     다음 예제는 제공된 대상에 대한 테이블스페이스를 나열합니다.\n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=list_tablespaces\n" +
      "          -encrypted=yes/no\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 또는 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "\n" +
      "  예제 17:\n" +
      "     다음 예제는 TDE 세부정보를 사용하여 데이터베이스를 나열합니다. 대상 이름, 대상 유형, 키 저장소 유형 및 키 저장소 상태는 선택적 필터 인수로, 결과를 세분화하는 데 사용할 수 있습니다.\n" +
      "    emcli tde\n" +
      "          -target_name=TargetDBName\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=list_databases\n" +
      "          -keystore_type=HSM/WALLET/OKV\n" +
      "               -keystore_status=open/closed/unknown/not_configured\n" +
      "\n"  }
  };
    
  /**
   * ListResourceBundle calls this method itself, so application code seldom needs to. It reads the
   * returned pairs when the bundle's lookup map is first needed and serves later getString or
   * getObject calls from that map. Changing the array after that first lookup is therefore not a
   * dependable way to change the text. New or changed messages belong in the contents initializer.
   * Overriding this method is what turns the class into a usable bundle.
   */
  public Object[][] getContents()
  {
    // The method returns the shared static array itself, not a copy, so every instance of this
    // class exposes the same table. getBundle normally caches the bundle it loads for a base name
    // and locale, so this call usually happens once per cached instance rather than once per
    // message lookup.
    return contents;
  }
}
