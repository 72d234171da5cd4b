/*
 * German-language message bundle for the emcli verbs that change database passwords, show database
 * accounts and profiles, and set account status. Each row of the static table pairs a String key
 * with its German text. For each verb the table holds three kinds of entries: a help-group title
 * (the HELP_GROUP keys), a one-line summary that starts with tab characters, and a multi-line
 * usage text covering the option syntax, option descriptions and examples. Java's ResourceBundle
 * lookup picks this class for German locales because of its _de suffix. A key not found here is
 * then looked up in the parent bundle.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * German messages for the database credential and account emcli verbs.
 */
public class DBCredsClientSideMsg_de extends ListResourceBundle
{
  /** For bundle definition */
  private static final Object[][] contents = 
   {{"DBCREDS_HELP_GROUP", "Verben für Zugangsdaten - Oracle-Datenbank"},
    {"DBACCNT_MGMT_HELP_GROUP", "Verben zur Accountverwaltung - Oracle Database"},
    {"UPDATE_DB_PASSWORD_SUMMARY", "\t\t " +
     " -- Aktualisiert die Zielkennwortänderung im EM-Zugangsdatensubsystem und nimmt die Änderung auf der Zieldatenbank vor"},
    {"UPDATE_DB_PASSWORD_USAGE",
     "  emcli update_db_password\n" +
    "        -target_name=\"tname\"\n" +
    "        -user_name=\"user_name\"\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-role=SYSDBA]\n" +
    "        [-unlock=\"yes/no\" default \"yes\" ]\n" +
    "        [-connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or " +
    "\"DBNamedCreds:unamedcreds\" or " +
    "\"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\"] \n" +
    "        [-change_all_references=\"yes/no\" default \"yes\"]\n" +
    "        [-copy_password_file=\"yes/no\" default \"no\" ]\n" +
    "        [-host_creds= \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" or" +
    " \"HostName:hname;HostNamedCreds=hnamedcreds\" or \"HostName:hname;HostCredsOwner:hcredsowner;HostNamedCreds=hnamedcreds\")+]\n" +
    "        [-change_at_target=\"yes/no\" default \"yes\" ]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
    "        [-validate_only=\"yes/no\" default \"no\"]\n" +
    "  [ ] gibt an, dass der Parameter optional ist. \n" +
    "\n" +
    "  Beschreibung:\n" +
    "    Aktualisiert das neue Zieldatenbankkennwort im EM-Zugangsdatensubsystem und propagiert Erfassungs-/Überwachungszugangsdaten auf Management Agents. \n" +
    "\n" +
    "  Optionen:\n" +
    "    -target_name\n" +
    "        Name des Ziels. \n" +
    "    -user_name\n" +
    "        Name des Datenbankbenutzers. Bei dem user_name muss die Groß-/Kleinschreibung beachtet werden. \n" +
    "    -target_type\n" +
    "        Typ des Ziels. Die möglichen Werte für Zieltyp in diesem Verb sind:\n" +
    "            - oracle_database\n" +
    "            - rac_database\n"+
    "        Der Standardwert für dieses Argument ist oracle_database\n"+
    "    -change_all_references\n" +
    "        Gibt an, ob das Kennwort in allen Benutzernamensreferenzen in Enterprise Manager geändert werden muss.\n" +
    "        Mögliche Werte:  \n" +
    "          yes - Aktualisiert alle Referenzen in EM für dieses Kennwort. \n" +
    "          no -  Aktualisiert das Kennwort für den aktuell angemeldeten Benutzer\n" +
    "        Der Standardwert dieser Option ist YES. \n" +
    "    -change_at_target\n" +
    "        Gibt an, ob das Kennwort in der Zieldatenbank und in Enterprise Manager geändert werden muss. \n" +
    "        Mögliche Werte:  \n" +
    "          yes - Ändert das Kennwort in der Zieldatenbank. \n" +
    "          no - Aktualisiert das Kennwort nur in Enterprise Manager. \n" +
    "        Der Standardwert dieser Option ist YES. \n" +
    "    -role\n" +
    "       Datenbankbenutzerrolle. \n" +
    "    -unlock\n" +
    "       Gibt an, ob der Benutzer entsperrt werden soll. Mögliche Werte: \n" +
    "          yes - Hebt die Sperre des Benutzers auf. \n" +
    "           no - Versucht nicht, die Sperre des Benutzers aufzuheben. \n" +
    "         Der Standardwert dieser Option ist YES. Diese Option wird nur verwendet, wenn die connect_as-Option angegeben ist. \n" +
    "    -connect_as\n" +
    "        \"Bei der Zieldatenbank anmelden als\". Mit dieser Option kann der Benutzer das Kennwort eines anderen Benutzers ändern," +
    " ohne sich als dieser Benutzer anmelden zu müssen. Sie muss in einem der folgenden Formate angegeben werden:\n" +
    "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
    "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "        Wenn diese Option nicht angegeben wird, wird das Kennwort selbst geändert. \n" +
    "    -copy_password_file\n" +
    "        Gibt an, ob die Kennwortdatei über alle Instanzen in RAC oder über Sekundärdatenbanken in Data Guard-Umgebungen hinweg kopiert werden muss," +
    " falls dies erforderlich ist. Host_creds muss angegeben werden, wenn für diese Option \"yes\" angegeben ist. \n" +
    "        Mögliche Werte:  \n" +
    "             yes - Kopiert die Kennwortdatei. \n" +
    "              no - Versucht nicht, die Kennwortdatei zu kopieren. \n" +
    "          Der Standardwert dieser Option ist NO. \n" +
    "     -host_creds \n" +
    "         Hostzugangsdateninformationen, die beim Kopieren der Kennwortdatei verwendet werden. \n" +
    "         Zugangsdaten für mehrere Hosts können in folgendem Format angegeben werden: \"(HostName:hname;HostUserName:huname;" +
    "HostPassword:hpassword\" oder \"HostNamedCreds=hnamedcreds\")+ \n" +
    "    -input_file\n" +
    "        Verwenden Sie diese Option, um Kennwörter auszublenden. Geben Sie den Pfad zu der Datei an, die das alte und neue Kennwort enthält. Jeder Pfad muss von einem Tag begleitet sein, das in den Kennwortoptionen referenziert wird. \n" +
    "    -validate_only\n" +
    "        Gibt an, ob nur die aufgeführten Optionen validiert werden sollen, ohne die Aktionen auszuführen. \n" +
    "            yes - Die aufgeführten Optionen werden validiert. Führen Sie keine Aktionen aus. Zeigen Sie Validierungsfehler auf der Konsole an. \n" +
    "             no - Die Aktionen werden gemäß den angegebenen Optionen ausgeführt. \n" +
    "            Der Standardwert dieser Option ist NO. \n" +
    "\n" +
    "  HINWEIS: Bei der Ausführung werden Sie aufgefordert, \n" +
    "        die folgenden Werte im Nicht-Echomodus einzugeben:\n" +
    "        -old_password \n" +
    "        -new_password \n" +
    "        -retype_new_password\n" +
    "        Diese Option blendet die Anzeige des Kennworts auf der Befehlszeile aus \n" +
    "\n" +
    " Beispiele \n" +
    "    Weitere Informationen finden Sie in den folgenden Beispielen:\n" +
    "  Beispiel 1:\n" +
    "     Das folgende Beispiel aktualisiert das Kennwort von Benutzer Admin1 von Ziel myDB in allen EM-Zugangsdatenreferenzen, jedoch nicht auf dem Ziel. \n" +
    "    emcli update_db_password\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "\n" +
    "  Beispiel 2:\n" +
    "      Das folgende Beispiel ändert das Kennwort von Benutzer Admin1 von Ziel myDB direkt auf Ziel und aktualisiert" +
    " alle EM-Zugangsdatenreferenzen \n" +
    "    emcli update_db_password\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -change_at_target=yes\n" +
    "\n" +
    "  Beispiel 3:\n" +
    "     Das folgende Beispiel ändert das Kennwort von sys auf Zieldatenbank direkt auf Ziel. kopiert die Kennwortdatei instanzübergreifend und aktualisiert alle EM-Zugangsdatenreferenzen\n" +
    "    emcli update_db_password\n" +
    "          -user_name=sys\n" +
    "          -target_name=database\n" +
    "          -role=sysdba\n" +
    "          -change_at_target=yes\n" +
    "          -copy_password_file=yes\n" +
    "          -host_creds=\"HostName:abc.example.com;HostUserName:huname;HostPassword:hpassword\"\n" +
    "\n" +
    "  Beispiel 4:\n" +
    "     Das folgende Beispiel ändert das Kennwort von Admin1 von Ziel myDB mit benannten Zugangsdaten SYS_myDB auf Ziel und aktualisiert alle EM-Zugangsdatenreferenzen\n" +
    "     emcli update_db_password\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -change_at_target=yes\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n\n"
 },
    {"SHOW_DBACCOUNT_HELP_GROUP", "Verben zur Anzeige von Datenbankaccounts - Oracle Database"},
    {"SHOW_DB_ACCOUNT_SUMMARY", "\t\t " +
     " -- Zeigt die Details zu Datenbankaccounts wie Benutzername, Profil, Accountstatus, Authentifizierungstyp und Ablaufdatum für bestimmte Suchkriterien an"},
    {"SHOW_DB_ACCOUNT_USAGE",
     "  emcli get_db_account\n" +
    "        -target_name=\"tname\"\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "        [-user_name=\"user_name\"]\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-profile=profile default \"\"]\n" +
    "        [-account_status=account_status default \"\" ]\n" +
    "        [-authentication_type=auth_type default \"\"]\n" +
    "        [-expire_in_hours=hours default 0] \n" +
    "        [-limit_rows=limit_rows default 25 ]\n" +
    "        [-noheader]\n" +
    "        [-script | -format=\n" +
    "                           [name:<pretty|script|csv>];\n" +
    "                           [column_separator:\"column_sep_string\"];\n" +
    "                           [row_separator:\"row_sep_string\"];\n" +
    "        ]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
    "        [-validate_only=\"yes/no\" default \"no\"]\n" +
    "  [ ] gibt an, dass der Parameter optional ist. \n" +
    "\n" +
    "  Beschreibung:\n" +
    "    Zeigt die Details zu Datenbankaccounts wie Benutzername, Profil, Accountstatus, Authentifizierungstyp und Ablaufdatum für bestimmte Suchkriterien an \n" +
    "\n" +
    "  Optionen:\n" +
    "    -target_name\n" +
    "        Name des Ziels. \n" +
    "    -user_name\n" +
    "        Benutzernamen, nach denen gesucht werden muss. Sie können mehrere Benutzernamen durch Semikolon (;) getrennt angeben. Der Standardwert dieser Option ist eine leere Zeichenfolge, sodass alle Benutzer in dem Ergebnis angezeigt werden. Bei user_name muss die Groß-/Kleinschreibung beachtet werden. \n" +
    "    -target_type\n" +
    "        Typ des Ziels. Die möglichen Werte für Zieltyp in diesem Verb sind:\n" +
    "            - oracle_database\n" +
    "            - rac_database\n"+
    "        Der Standardwert für dieses Argument ist oracle_database\n"+
    "    -profile\n" +
    "        Profil des Datenbankaccounts, nach dem gesucht werden soll. Der Standardwert dieser Option ist eine leere Zeichenfolge. Benutzer mit einem Profil werden in dem Ergebnis angezeigt.  \n" +
    "    -account_status\n" +
    "        Accountstatus, nach dem gesucht werden soll. Der Standardwert dieser Option ist eine leere Zeichenfolge. Benutzer mit einem Accountstatus werden in dem Ergebnis angezeigt.  \n" +
    "    -authentication_type\n" +
    "        Authentifizierungstyp, nach dem gesucht werden soll. Der Standardwert dieser Option ist eine leere Zeichenfolge. Benutzer mit einem Authentifizierungstyp werden in dem Ergebnis angezeigt.  \n" +
    "   -expire_in_hours \n" +
    "        Geben Sie diese Option an, um alle Benutzer abzurufen, die in angegebenen Stunden ablaufen \n" +
    "    -limit_rows\n" +
    "       Maximale Anzahl von Zeilen, die in dem Ergebnis angezeigt werden sollen. Der Standardwert dieser Option ist 25. \n" +
    "    -script \n" +
    "        Diese Option entspricht -format=\"name:script\". \n" +
    "    -format \n" +
    "        Formatspezifikation (Standard -format=\"name:pretty\"). \n" +
    "        -format=\"name:pretty\" druckt die Ausgabetabelle in einem lesbaren Format, das nicht von Skripten geparst werden muss. \n" +
    "        -format=\"name:script\" legt das Standardspaltentrennzeichen auf ein Tabulatorzeichen und das Standardzeilentrennzeichen auf einen Zeilenvorschub fest. Zeichenfolgen für Spalten- und Zeilentrennzeichen können zur Änderung dieser Standardwerte angegeben werden. \n" +
    "        -format=\"name:csv\" legt das Spaltentrennzeichen auf ein Komma und das Zeilentrennzeichen auf einen Zeilenvorschub fest. \n" +
    "    -noheader\n" +
    "        Zeigt eine tabellarische Ausgabe ohne Spaltenüberschriften an. \n" +
    "    -connect_as\n" +
    "        Gibt an, wie die Verbindung zu der Zieldatenbank hergestellt werden soll. Die Angabe muss in einem der beiden folgenden Formate erfolgen:\n" +
    "        --\"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
    "        -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "    -input_file\n" +
    "        Verwenden Sie diese Option, um Kennwörter auszublenden. Geben Sie den Pfad zu der Datei an, die connect_as enthält. Jeder Pfad muss von einem Tag begleitet sein, das in den Optionen referenziert wird. \n" +
    "    -validate_only\n" +
    "        Gibt an, ob die aufgeführten Optionen validiert werden sollen, ohne die Aktionen auszuführen. \n" +
    "            yes - Die aufgeführten Optionen werden validiert. Führen Sie keine Aktionen aus. Zeigen Sie Validierungsfehler auf der Konsole an. \n" +
    "             no - Die Aktionen werden gemäß den angegebenen Optionen ausgeführt. \n" +
    "            Der Standardwert dieser Option ist NO. \n" +
    "\n" +
    " Ausgabe \n" +
    "  Ausgabespalten: Benutzername - Profil - Accountstatus - Autorisierungstyp \n" +
    "\n" +
    " Beispiele \n" +
    " Weitere Informationen finden Sie in den folgenden Beispielen: \n" +
    "  Beispiel 1:\n" +
    "    Verwenden Sie das folgende Beispiel, um die Details von Benutzer Admin1 auf Datenbank myDB mit den benannten Zugangsdaten SYS_myDB abzurufen. \n" +
    "    emcli get_db_account\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
    "\n" +
    "  Beispiel 2:\n" +
    "     Verwenden Sie das folgende Beispiel, um Details aller Accounts mit den angegebenen Suchkriterien mit dem sysdba-Benutzer abzurufen. \n" +
    "    emcli get_db_account\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -profile=DEFAULT\n" +
    "          -account_status=OPEN\n" +
    "          -authentication_type=PASSWORD\n" +
    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
    "\n" +
    "  Beispiel 3:\n" +
    "      Verwenden Sie das folgende Beispiel, um Details von 100 Accounts in dem Ziel myDB mit Zugangsdaten TEST_myDB_Creds abzurufen, deren Eigentümer EM-Benutzer TEST_EM_USER ist. \n" +
    "    emcli get_db_account\n" +
    "          -target_name=myDB\n" +
    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
    "          -limit_rows=100\n" +
    "\n"
    },

    {"SHOW_DBPROFILE_HELP_GROUP", "Verben zur Anzeige von Datenbankprofilen - Oracle Database"},
    {"SHOW_DB_PROFILE_SUMMARY", "\t\t " +
     " -- Zeigt die Datenbankprofildetails wie Profil, Ressourcenname, Ressourcentyp und Grenzwerte für bestimmte Suchkriterien an"},
    {"SHOW_DB_PROFILE_USAGE",
     "  emcli get_db_profile\n" +
    "        -target_name=\"tname\"\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-profile=profile default \"\"]\n" +
    "        [-resource=resource default \"\" ]\n" +
    "        [-limit_rows=limit_rows default 25] \n" +
    "        [-noheader]\n" +
    "        [-script | -format=\n" +
    "                           [name:<pretty|script|csv>];\n" +
    "                           [column_separator:\"column_sep_string\"];\n" +
    "                           [row_separator:\"row_sep_string\"];\n" +
    "        ]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
    "        [-validate_only=\"yes/no\" default \"no\"]\n" +
    "   [ ] gibt an, dass der Parameter optional ist. \n" +
    "\n" +
    "  Beschreibung:\n" +
    "    Zeigt die Datenbankprofildetails wie Profil, Ressourcenname, Ressourcentyp und Grenzwerte für bestimmte Suchkriterien an \n" +
    "\n" +
    "  Optionen:\n" +
    "    -target_name\n" +
    "        Name des Ziels. \n" +
    "    -profile\n" +
    "        Profile, nach denen gesucht werden muss. Sie können mehrere Profile durch Semikolon (;) getrennt angeben. Der Standardwert dieser Option ist eine leere Zeichenfolge, sodass alle Profile in dem Ergebnis angezeigt werden. Bei dem Profil muss die Groß-/Kleinschreibung beachtet werden. \n" +
    "    -target_type\n" +
    "        Typ des Ziels. Die möglichen Werte für den Zieltyp in diesem Verb sind:\n" +
    "            - oracle_database\n" +
    "            - rac_database\n"+
    "        Der Standardwert für dieses Argument ist oracle_database\n"+
    "    -resource\n" +
    "        Ressourcenname des Datenbankprofils, nach dem gesucht werden soll. Der Standardwert dieser Option ist eine leere Zeichenfolge, sodass Profile mit übereinstimmendem Ressourcennamen in dem Ergebnis angezeigt werden. \n" +
    "    -limit_rows\n" +
    "       Maximale Anzahl von Zeilen, die in dem Ergebnis angezeigt werden sollen. Der Standardwert dieser Option ist 25. \n" +
    "    -script \n" +
    "        Diese Option entspricht -format=\"name:script\". \n" +
    "    -format \n" +
    "        Formatspezifikation (Standard -format=\"name:pretty\"). \n" +
    "        -format=\"name:pretty\" druckt die Ausgabetabelle in einem lesbaren Format, das nicht von Skripten geparst werden muss. \n" +
    "        -format=\"name:script\" legt das Standardspaltentrennzeichen auf ein Tabulatorzeichen und das Standardzeilentrennzeichen auf einen Zeilenvorschub fest. Zeichenfolgen für Spalten- und Zeilentrennzeichen können zur Änderung dieser Standardwerte angegeben werden. \n" +
    "        -format=\"name:csv\" legt das Spaltentrennzeichen auf ein Komma und das Zeilentrennzeichen auf einen Zeilenvorschub fest. \n" +
    "    -noheader\n" +
    "        Zeigt eine tabellarische Ausgabe ohne Spaltenüberschriften an. \n" +
    "    -connect_as\n" +
    "        \"Bei Zieldatenbank anmelden als\". Diese Option muss in einem der folgenden Formate angegeben werden:\n" +
    "            -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \n" +
    "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "    -input_file\n" +
    "        Verwenden Sie diese Option, um Kennwörter auszublenden. Geben Sie den Pfad zu der Datei an, die connect_as enthält. Jeder Pfad muss von einem Tag begleitet sein, das in den Optionen referenziert wird. \n" +
    "    -validate_only\n" +
    "        Gibt an, ob die aufgeführten Optionen validiert werden sollen, ohne die Aktionen auszuführen. \n" +
    "            yes - Die aufgeführten Optionen werden validiert. Führen Sie keine Aktionen aus. Zeigen Sie Validierungsfehler auf der Konsole an. \n" +
    "             no - Die Aktionen werden gemäß den angegebenen Optionen ausgeführt. \n" +
    "            Der Standardwert dieser Option ist NO. \n" +
    "\n" +
    " Ausgabe \n" +
    "  Ausgabespalten: Profil - Ressourcenname - Ressourcentyp - Grenzwert \n" +
    "\n" +
    " Beispiele \n" +
    "   Weitere Informationen finden Sie in den folgenden Beispielen:\n" +
    "  Beispiel 1:\n" +
    "    Verwenden Sie das folgende Beispiel, um Details aller Ressourcen des Profils DEFAULT mit benannten SYS_myDB-Zugangsdaten abzurufen. \n" +
    "    emcli get_db_profile\n" +
    "          -target_name=myDB\n" +
    "          -profile=DEFAULT\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
    "\n" +
    "  Beispiel 2:\n" +
    "     Verwenden Sie das folgende Beispiel, um die Details der Ressource von Profil DEFAUT mit sysdba-Zugangsdaten abzurufen. \n" +
    "    emcli get_db_profile\n" +
    "          -target_name=myDB\n" +
    "          -profile=DEFAULT\n" +
    "          -resource=CONNECT_TIME\n" +
    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
    "\n" +
    "  Beispiel 3:\n" +
    "     Verwenden Sie das folgende Beispiel, um 100 Ressourcendetails von Profilen im Ziel myDB mit den benannten Zugangsdaten TEST_myDB_Creds abzurufen, deren Eigentümer TEST_EM_USER ist. \n" +
    "    emcli get_db_profile\n" +
    "          -target_name=myDB\n" +
    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
    "          -limit_rows=100\n" +
    "\n"
    },

    {"UPDATE_DBACCNT_HELP_GROUP", "Verben zum Aktualisieren des Datenbankaccountstatus - Oracle Database"},
    {"UPDATE_DBACCNT_SUMMARY", "\t\t " +
     " -- Aktualisiert den Datenbankaccountstatus auf LOCKED, OPEN, EXPIRED oder LOCKED & EXPIRED"},
    {"UPDATE_DBACCNT_USAGE",
     "  emcli update_db_account_status\n" +
    "        -target_name=\"tname\"\n" +
    "        -user_name=\"user_name\"\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" or \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "        -action=action\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;...\"]\n" +
    "        [-validate_only=\"yes/no\" default \"no\"]\n" +
    "    [ ] gibt an, dass der Parameter optional ist.\n" +
    "\n" +
    "  Beschreibung:\n" +
    "    Aktualisiert den Datenbankaccountstatus auf LOCKED, OPEN, EXPIRED oder LOCKED & EXPIRED \n" +
    "\n" +
    "  Optionen:\n" +
    "    -target_name\n" +
    "        Name des Ziels.\n" +
    "    -user_name\n" +
    "        Name des Datenbankbenutzers. Bei user_name muss die Groß- und Kleinschreibung beachtet werden. \n" +
    "    -action\n" +
    "        Auszuführende Aktion. Mögliche Werte für diese Option:\n" +
    "        LOCK - Sperrt den Account.\n" +
    "        UNLOCK- Entsperrt den Account.\n" +
    "        EXPIRE - Legt Ablauf des Accounts fest.\n" +
    "        LOCK_AND_EXPIRE - Sperrt den Account und legt seinen Ablauf fest.\n" +
    "        UNLOCK_AND_EXPIRE - Entsperrt den Account und legt seinen Ablauf fest.\n" +
    "    -target_type\n" +
    "        Zieltyp. Mögliche Werte für den Zieltyp in diesem Verb sind:\n" +
    "            - oracle_database\n" +
    "            - rac_database\n"+
    "        Der Standardwert für dieses Argument ist oracle_database\n"+
    "    -connect_as\n" +
    "        Bei der Zieldatenbank anmelden als. Diese Option muss in einem der folgenden Format angegeben werden:\n" +
    "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \n" +
    "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "    -input_file\n" +
    "        Verwenden Sie diese Option, wenn Sie Kennwörter ausblenden möchten. Geben Sie den Pfad zu der Datei an, die connect_as enthält. An jeden Pfad muss ein Tag angehängt sein, das in den Optionen referenziert wird.\n" +
    "    -validate_only\n" +
    "        Gibt an, ob die angegebenen Optionen nur validiert und nicht ausgeführt werden sollen.\n" +
    "            yes - Validiert die angegebenen Optionen. Führt keine Optionen aus. Leitet alle Validierungsfehler an die Konsole weiter.\n" +
    "             no - Führt die Aktionen gemäß den angegebenen Optionen aus.\n" +
    "            Der Standardwert dieser Option ist NO.\n" +
    "\n" +
    "  Beispiel \n" +
    "     Im Folgenden sehen Sie drei Beispiele für update_db_account_status_verb.\n" +
    "  Beispiel 1:\n" +
    "     Das folgende Beispiel sperrt den Account Admin1 auf der Zieldatenbank myDB mit den benannten Zugangsdaten SYS_myDB.\n" +
    "    emcli update_db_account_status\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -action=LOCK\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
    "\n" +
    "  Beispiel 2:\n" +
    "      Das folgende Beispiel entsperrt den Account Admin1 auf der Zieldatenbank myDB mit SYSDBA\n" +
    "    emcli update_db_account_status\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -action=UNLOCK\n" +
    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
    "\n" +
    "  Beispiel 3:\n" +
    "       Das folgende Beispiel entsperrt den Account Admin1 auf der Zieldatenbank myDB mit den benannten Zugangsdaten TEST_myDB_Creds von EM-Benutzer TEST_EM_USER. \n" +
    "    emcli update_db_account_status\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -action=UNLOCK\n" +
    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
    "\n"
    }
   };

  /** 
   * Get the contents of bundle definition
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the same static array on every call rather than building a new one.
    // ListResourceBundle reads this array once, on the first key lookup, into its own lookup
    // table, and serves later lookups from that table. Each row must therefore be a key-value pair
    // with a non-null String key and a non-null value, or that first load throws a
    // NullPointerException. If two rows share a key, the later row replaces the earlier one. For
    // example, getString("SHOW_DB_PROFILE_SUMMARY") returns the German summary text, including its
    // leading tab characters.
    return contents;
  }
}
