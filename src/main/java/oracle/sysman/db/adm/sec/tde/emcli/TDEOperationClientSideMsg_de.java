package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * German resource bundle for the TDE verb. ListResourceBundle resolves it by name suffix, so a
 * lookup whose locale is German picks this class. Keys it does not define fall back through the
 * parent chain to the base bundle. Renaming the class or moving its package breaks that lookup
 * silently, because ResourceBundle matches on the fully qualified name.
 */
public class TDEOperationClientSideMsg_de  extends ListResourceBundle
{
  /**
   * Returns the shared static array directly. ListResourceBundle reads it once and builds its own
   * key table, so editing the array at runtime after the first lookup has no effect on lookups
   * already served.
   */
  @Override
  public Object[][] getContents()
  {
    // Every call hands back the same array instance, so callers that write into it would change it
    // for everyone; only the bundle machinery is expected to read it.
    return contents;
  }
  
  // usage statement
  private static final String TDE_OPERATION_USAGE = 
      "  emcli tde\n" +
      "        -target_name=\"target_name\"\n" +
      "        -target_type=\"target_type\"\n" +
      "        -operation=\"operation\"\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\", \"DBNamedCreds:unamedcreds\" oder \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\" \n" +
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
      "  [ ] gibt an, dass der Parameter optional ist. \n\n" +
      "  Beschreibung:\n" +
      "    F\u00fchrt TDE-Vorg\u00e4nge f\u00fcr eine bestimmte Zieldatenbank aus. \n\n" +
      "  Optionen:\n" +
      "    -target_name\n" +
      "        Name des Ziels. \n" +
      "    -target_type\n" +
      "        Typ des Ziels. Die m\u00f6glichen Werte f\u00fcr Zieltyp in diesem Verb sind:\n" +
      "            - oracle_database\n" +
      "            - rac_database\n" +
      "        Der Standardwert f\u00fcr dieses Argument ist oracle_database\n" +
      "    -operation\n" +
      "        Name des TDE-Vorgangs. Bei dem Vorgangsnamen muss die Gro\u00df-/Kleinschreibung beachtet werden. Die folgenden Vorg\u00e4nge werden unterst\u00fctzt: " +
      "1.rekey 2.open_keystore 3.close_keystore 4.make_tablespace_offline 5.make_tablespace_online 6.encrypt_tablespace_online 7.decrypt_tablespace_online 8.rekey_tablespace_online 9.finish_tablespace_online" +
      " 10.encrypt_tablespace_offline 11.decrypt_tablespace_offline  \n" +
      "    -connect_as\n" +
      "        \"Bei der Zieldatenbank anmelden als\". Mit dieser Option kann der Benutzer das Kennwort eines anderen Benutzers \u00e4ndern, ohne sich als dieser Benutzer " +
      "anmelden zu m\u00fcssen. Sie muss in einem der folgenden Formate angegeben werden:\n" +
      "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
      "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
      "        Wenn diese Option nicht angegeben wird, wird das Kennwort selbst ge\u00e4ndert. \n" +
      "    -wallet_password\n" +
      "        Im Kontext eines REKEY/CLOSE/OPEN/BACKUP/CHANGE PASSWORD-Vorgangs muss das Wallet-Kennwort angegeben werden, um den Vorgang zur TDE-Wallet-Verwaltung auszuf\u00fchren.\n" +
      "    -wallet_new_password\n" +
      "        Im Kontext eines CHANGE PASSWORD-Vorgangs muss das neue Wallet-Kennwort angegeben werden, um das Kennwort zu \u00e4ndern.\n" +
      "    -wallet_location\n" +
      "        Im Kontext eines TDE-Vorgangs zur Wallet-Verwaltung muss der Wallet-Speicherort das Wallet identifizieren.\n" +
      "    -keystore_type\n" +
      "        Im Kontext eines list_databases-Vorgangs k\u00f6nnen Sie mit der Option keystore_type das Ergebnis filtern.\n" +
      "    -keystore_status\n" +
      "       Im Kontext eines list_databases-Vorgangs k\u00f6nnen Sie mit der Option keystore_status das Ergebnis filtern.\n" +
      "    -backup_id\n" +
      "        Im Kontext eines TDE-Keystore-Backupvorgangs ist die Backup-Keystore-ID optional. Wenn diese nicht angegeben wird, wird der aktuelle Serverzeitstempel" +
      " als Backup-ID verwendet.\n" +
      "    -backup_location\n" +
      "        Im Kontext eines TDE-Keystore-Backupvorgangs ist der Backup-Keystore-Speicherort optional. Wenn keine Angabe gemacht wurde, wird der aktuelle Keystore-Speicherort als " +
      "gesicherte Keystore-Datei verwendet.\n" +
      "    -encrypted\n" +
      "        Im Kontext der TDE-Tablespace-Auflistung werden mit der Option \"encrypted\" die Tablespaces basierend auf dem Verschl\u00fcsselungsstatus gefiltert\n" +
      "    -tablespace\n" +
      "        Im Kontext des TDE-Vorgangs ist der Tablespace-Name erforderlich, um encrypt/decrypt/rekey f\u00fcr einen bestimmten Tablespace-Namen auszuf\u00fchren.\n" +
      "    -algorithm\n" +
      "        Im Kontext eines TDE-Vorgangs ist der Verschl\u00fcsselungsalgorithmus erforderlich, um den Entschl\u00fcsselungs-/Rekeying-Vorgang " +
      "f\u00fcr den angegebenen Tablespace auszuf\u00fchren.\n" +
      "    -master_key_tag\n" +
      "        Mit der erneuten Schl\u00fcsselerstellung k\u00f6nnen Administratoren ein Tag zum Identifizieren des Masterschl\u00fcssels angeben. Das Tagging des " +
      "Masterschl\u00fcssels ist ab Datenbankversion 12.1 zul\u00e4ssig. Dies ist ein optionaler Parameter. Standardm\u00e4\u00dfig wird \"NEW MASTER KEY\" als TAG verwendet.\n" +
      "    -keep\n" +
      "       Gibt an, ob die alten Datendateien nach Abschluss des Verschl\u00fcsselungs-/Entschl\u00fcsselungs-/Rekey-Vorgangs beibehalten " +
      "werden sollen. M\u00f6gliche Werte: \n" +
      "          Ja - Die alten Datendateien werden beibehalten. \n" +
      "           Nein - Die alten Datendateien werden nicht beibehalten. \n" +
      "         Der Standardwert dieser Option ist NO. \n\n" +
      " Beispiele \n" +
      "    Weitere Informationen finden Sie in den folgenden Beispielen:\n" +
      "  Beispiel 1:\n" +
      "     Das folgende Beispiel versucht, das TDE Wallet in Ziel-tdeEnabledDatabase zu schlie\u00dfen. \n" +
      "    emcli tde \n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=close\n" +
      "          -wallet_password=Testing_1234\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 2:\n" +
      "     Das folgende Beispiel versucht, das TDE Wallet in Ziel-tdeEnabledDatabase zu \u00f6ffnen. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=open\n" +
      "          -wallet_password=Testing_1234\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 3:\n" +
      "     Das folgende Beispiel versucht ein Rekeying des Masterschl\u00fcssels in Ziel-tdeEnabledDatabase. \n" +
      "    emcli tde \n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=rekey\n" +
      "          -master_key_tag=\"new_rekey_101\"\n" +
      "          -wallet_password=Testing_1234\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 4:\n" +
      "     Im folgenden Beispiel wird der Keystore gesichert. Die Backup-ID und der Speicherort sind optionale Argumente." +
      " Standardm\u00e4\u00dfig ist der Backupspeicherort des Keystores der aktuelle Keystore-Speicherort, w\u00e4hrend die Backup-ID der aktuelle Serverzeitstempel ist." +
      " Der Vorgang backup_keystore wird ab DB-Version 12.1 unterst\u00fctzt.\n" +
      "    emcli tde \n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=backup_keystore\n" +
      "          -backup_id=\"new_backup_101\"\n" +
      "          -backup_location=\"\\scratch\\oracle\\wallet\\\"\n" +
      "          -wallet_password=Testing_1234\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 5:\n" +
      "     Im folgenden Beispiel wird das Keystore-Kennwort ge\u00e4ndert. Der Vorgang change_keystore_password wird ab DB-Version 12.1 unterst\u00fctzt.\n" +
      "    emcli tde \n" + 
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=change_keystore_password\n" +
      "          -wallet_password=Testing_1234\n" +
      "          -wallet_new_password=Testing#4321\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 6:\n" +
      "     Im folgenden Beispiel werden die Keystore-Details f\u00fcr das angegebene Ziel abgerufen\n" +
      "    emcli tde \n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=keystore_details\n" +
      "          -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 7:\n" +
      "     Das folgende Beispiel setzt den Tablespace in der Ziel-tdeEnabledDatabase online. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=make_tablespace_online\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 8:\n" +
      "     Das folgende Beispiel setzt den Tablespace in der Ziel-tdeEnabledDatabase offline. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=make_tablespace_offline\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 9:\n" +
      "     Das folgende Beispiel verschl\u00fcsselt den Tablespace mit der " +
      "Onlinefunktion in der Ziel-tdeEnabledDatabase. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=encrypt_tablespace_online\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "          -algorithm=AES256\n" +
      "          -keep=yes      \n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 10:\n" +
      "     Das folgende Beispiel erstellt den Tablespace-Schl\u00fcssel mit der " +
      "Onlinefunktion in der Ziel-tdeEnabledDatabase neu. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=rekey_tablespace_online\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "          -algorithm=AES192\n" +
      "          -keep=yes      \n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 11:\n" +
      "     Das folgende Beispiel entschl\u00fcsselt den Tablespace mit der " +
      "Onlinefunktion in der Ziel-tdeEnabledDatabase. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=decrypt_tablespace_online\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "          -keep=yes      \n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 12:\n" +
      "     Das folgende Beispiel verschl\u00fcsselt den Tablespace mit der " +
      "Offlinefunktion in der Ziel-tdeEnabledDatabase. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=encrypt_tablespace_offline\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "          -algorithm=AES256\n" +
      "           -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 13:\n" +
      "     Das folgende Beispiel entschl\u00fcsselt den Tablespace mit der " +
      "Offlinefunktion in der Ziel-tdeEnabledDatabase. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=decrypt_tablespace_offline\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 14:\n" +
      "     Das folgende Beispiel entschl\u00fcsselt den Tablespace mit der " +
      "Offlinefunktion in der Ziel-tdeEnabledDatabase. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=decrypt_tablespace_offline\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 15:\n" +
      "     Im folgenden Beispiel wird der finish-Vorgang verwendet, um den zuvor ausgef\u00fchrten Online-Tablespace-Vorgang, bei dem Probleme " +
      "auftraten, abzuschlie\u00dfen. \n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=finish_tablespace_online\n" +
      "          -tablespace=EXAMPLE_TS_1\n" +
      "          -algorithm=AES192\n" +
      "          -keep=yes      \n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 16:\n" +
      "     Im folgenden Beispiel werden die Tablespaces f\u00fcr ein angegebenes Ziel aufgelistet\n" +
      "    emcli tde\n" +
      "          -target_name=tdeEnabledDatabase\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=list_tablespaces\n" +
      "          -encrypted=yes/no\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" oder \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n\n" +
      "  Beispiel 17:\n" +
      "     Im folgenden Beispiel werden Datenbanken mit TDE-Details aufgelistet. Mit den optionalen Filterargumenten " +
      "f\u00fcr Zielname, Zieltyp, Keystore-Typ und Keystore-Status kann das Ergebnis weiter eingegrenzt werden.\n" +
      "    emcli tde\n" +
      "          -target_name=TargetDBName\n" +
      "          -target_type=oracle_database\n" +
      "          -operation=list_databases\n" +
      "          -keystore_type=HSM/WALLET/OKV\n" +
      "               -keystore_status=open/closed/unknown/not_configured\n\n" +
      ""; 
  
  /**
   * Each row is a two-element pair of key and value, and lookups match the key string exactly, so
   * a key spelled differently from the one callers ask for is simply never found here. Both
   * help-group keys map to the same title text. The usage entry takes its value from the constant
   * above; that constant is built only from literals joined with +, so it is a compile-time
   * constant and is ready regardless of declaration order. The comma after the last row is legal
   * Java and adds no empty row. A null key or value would make ListResourceBundle fail with a
   * NullPointerException when it builds its table.
   */
  private static final Object[][] contents = {
      {"TDE_OPERATION_HELP_GROUP", "Verben f\u00fcr TDE-Vorg\u00e4nge - Oracle Database"},
      {"TDE_OPERATION_MGMT_HELP_GROUP", "Verben f\u00fcr TDE-Vorg\u00e4nge - Oracle Database"},
      {"TDE_OPERATION_SUMMARY",  
          "\t\t  -- F\u00fchren TDE-Vorg\u00e4nge wie REKEY, CLOSE, OPEN, KEYSTORE DETAILS, BACKUP KEYSTORE, CHANGE KEYSTORE PASSWORD, ENCRYPT TABLESPACE," +
          " DECRYPT TABLESPACE, REKEY TABLESPACE, FINISH TABLESPACE, OFFLINE TABLESPACE, " +
          "ONLINE TABLESPACE, LIST TABLESPACES f\u00fcr eine bestimmte Zieldatenbank aus." +
          " Mit demselben Verb k\u00f6nnen Sie auch alle Datenbanken mit TDE-Details auflisten LIST DATABASES"},
      {"TDE_OPERATION_USAGE",  TDE_OPERATION_USAGE},

  }; 
}
