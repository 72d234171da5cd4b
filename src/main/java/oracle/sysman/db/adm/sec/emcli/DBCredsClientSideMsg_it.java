/*
 * Supplies the Italian help text for command-line verbs that manage database credentials and
 * accounts: updating a database user's password, listing accounts, listing profiles and changing
 * an account's status. A static table pairs each string key with its message. getContents hands
 * that table to ListResourceBundle, which builds its key lookup from it. A ResourceBundle lookup
 * for the Italian locale resolves to this class through its _it suffix. The keys follow one
 * pattern: a *_HELP_GROUP key names a verb group, a *_SUMMARY key holds a one-line description,
 * and a *_USAGE key holds the full multi-line usage, option and example text.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 Contains the Italian messages for the database credential and account EM CLI verbs.
 */
public class  DBCredsClientSideMsg_it extends ListResourceBundle
{
    /**
     * Each inner array must hold exactly two elements: a String key first and its message second.
     * ListResourceBundle rejects a null key or a null value. If a key were repeated, the later
     * pair would replace the earlier one in the lookup map. A key left out here is resolved from
     * the parent bundle in the usual ResourceBundle fallback chain. The messages are printed as
     * written, so "\n" marks every visible line break. Adjacent literals without "\n", such as the
     * -unlock description joined to "Valori possibili", print on one line. Escaped quotes appear
     * as literal quotes in the help output. The trailing "" that closes each usage text adds no
     * characters. Each *_SUMMARY value begins with two tabs, two spaces and "--".
     */
    private static final Object[][] contents =
    {
        /***************************************************************************************************************************
         *         Verb Usage
         ***************************************************************************************************************************/
        /** verbGroup_dbCredsHelpGroup */
        {"DBCREDS_HELP_GROUP", "Verbi delle credenziali - Oracle Database"},

        /** verbGroup_dbAcctMgmtHelpGroup */
        {"DBACCNT_MGMT_HELP_GROUP", "Verbi di gestione account - Database Oracle"},

        /** verb_update_db_password */
        {"UPDATE_DB_PASSWORD_SUMMARY", "\t\t  -- aggiorna la modifica password di destinazione nel sottosistema di credenziali EM e la modifica nel database di destinazione"},

        {"UPDATE_DB_PASSWORD_USAGE",
        "  emcli update_db_password\n" +
        "        -target_name=\"tname\"\n" +
        "        -user_name=\"user_name\"\n" +
        "        [-target_type=\"ttype\"]\n" +
        "        [-role=SYSDBA]\n" +
        "        [-unlock=\"yes/no\" default \"yes\" ]\n" +
        "        [-connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" o \"DBNamedCreds:unamedcreds\" oppure \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\"] \n" +
        "        [-change_all_references=\"yes/no\" default \"yes\"]\n" +
        "        [-copy_password_file=\"yes/no\" default \"no\" ]\n" +
        "        [-host_creds= \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" o \"HostName:hname;HostNamedCreds=hnamedcreds\" oppure \"HostName:hname;HostCredsOwner:hcredsowner;HostNamedCreds=hnamedcreds\")+]\n" +
        "        [-change_at_target=\"yes/no\" default \"yes\" ]\n" +
        "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
        "        [-validate_only=\"yes/no\"; impostazione predefinita: \"no\"]\n" +
        "  Le parentesi quadre [] indicano che il parametro è facoltativo. \n" +
        "\n" +
        "  Descrizione:\n" +
        "    Aggiorna la nuova password del database di destinazione nel sottosistema delle credenziali EM e propaga le credenziali di raccolta/monitoraggio a livello di Management Agent. \n" +
        "\n" +
        "  Opzioni:\n" +
        "    -target_name\n" +
        "        Nome della destinazione. \n" +
        "    -user_name\n" +
        "        Nome dell'utente del database. L'opzione user_name distingue tra maiuscole e minuscole. \n" +
        "    -target_type\n" +
        "        Tipo di destinazione. I valori possibili per il tipo di destinazione in questo verbo sono:\n" +
        "            - oracle_database\n" +
        "            - rac_database\n" +
        "        Il valore predefinito per questo argomento è oracle_database\n" +
        "    -change_all_references\n" +
        "        Indica se la password deve essere modificata in tutti i riferimenti al nome utente in Enterprise Manager.\n" +
        "        Valori possibili: \n" +
        "          yes: aggiorna tutti i riferimenti per questa password in EM. \n" +
        "          no: aggiorna la password per l'utente collegato corrente.\n" +
        "        Il valore predefinito di questa opzione è YES. \n" +
        "    -change_at_target\n" +
        "        Indica se la password deve essere modificata sia nel database di destinazione che in Enterprise Manager. \n" +
        "        Valori possibili: \n" +
        "          yes: modifica la password nel database di destinazione. \n" +
        "          no: aggiorna la password solo in Enterprise Manager. \n" +
        "        Il valore predefinito di questa opzione è YES. \n" +
        "    -role\n" +
        "       Ruolo dell'utente del database. \n" +
        "    -unlock\n" +
        "       Indica se sbloccare l'utente. " +
        "Valori possibili: \n" +
        "          yes: sblocca l'utente. \n" +
        "           no: non esegue un tentativo di sblocco dell'utente. \n" +
        "         Il valore predefinito di questa opzione è YES. Questa opzione viene utilizzata solo se viene fornita l'opzione connect_as. \n" +
        "    -connect_as\n" +
        "        Consente di connettersi al database di destinazione come un altro utente. Questa opzione consente all'utente di modificare la password di un altro utente senza dover eseguire il login con le credenziali dell'altro utente. Deve essere specificata con uno qualsiasi dei formati seguenti:\n" +
        "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
        "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
        "        Se non viene specificata, la password verrà modificata automaticamente. \n" +
        "    -copy_password_file\n" +
        "        Indica se copiare il password file tra le istanze in RAC o tra i database secondari negli ambienti Data Guard, se necessario. Quando questa opzione è impostata su yes, è necessario specificare host_creds. \n" +
        "        Valori possibili: \n" +
        "             yes: copia il password file. \n" +
        "              no: non esegue un tentativo di copia del password file. \n" +
        "          Il valore predefinito di questa opzione è NO. \n" +
        "     -host_creds \n" +
        "         Informazioni sulle credenziali dell'host utilizzate durante la copia del password file. \n" +
        "         Le credenziali per più host possono essere specificate nel formato: \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" o \"HostNamedCreds=hnamedcreds\")+ \n" +
        "    -input_file\n" +
        "        Utilizzare questa opzione per nascondere le password. Specificare il percorso del file contenente le password vecchie e nuove. Ogni percorso deve essere accompagnato da una tag a cui viene fatto riferimento nelle opzioni delle password. \n" +
        "    -validate_only\n" +
        "        Indica se convalidare solo le opzioni specificate senza eseguire altre azioni. \n" +
        "            yes: convalida le opzioni specificate e non esegue altre azioni. Visualizza gli eventuali errori di convalida sulla console. \n" +
        "             no: non esegue le azioni a cui le opzioni specificate fanno riferimento. \n" +
        "            Il valore predefinito di questa opzione è NO. \n" +
        "\n" +
        "  NOTA: durante l'esecuzione, all'utente viene richiesto \n" +
        "        di immettere i valori seguenti in modalità senza eco:\n" +
        "        -old_password \n" +
        "        -new_password \n" +
        "        -retype_new_password\n" +
        "        Questa opzione nasconde la password evitando che venga visualizzata sulla riga di comando \n" +
        "\n" +
        " Esempi \n " +
        "   Fare riferimento agli esempi riportati di seguito.\n" +
        "  Esempio 1:\n" +
        "     L'esempio seguente aggiorna la password dell'utente Admin1 della destinazione myDB in tutti i riferimenti alle credenziali EM ma non nella destinazione. \n" +
        "    emcli update_db_password\n" +
        "          -target_name=myDB\n" +
        "          -user_name=Admin1\n" +
        "\n" +
        "  Esempio 2:\n" +
        "      L'esempio seguente modifica automaticamente la password dell'utente Admin1 della destinazione myDB nella destinazione e aggiorna tutti i riferimenti alle credenziali EM. \n" +
        "    emcli update_db_password\n" +
        "          -target_name=myDB\n" +
        "          -user_name=Admin1\n" +
        "          -change_at_target=yes\n" +
        "\n" +
        "  Esempio 3:\n" +
        "     L'esempio seguente modifica automaticamente la password dell'utente SYS del database di destinazione nella destinazione, copia il password file tra le istanze e aggiorna tutti i riferimenti alle credenziali EM.\n" +
        "    emcli update_db_password\n" +
        "          -user_name=sys\n" +
        "          -target_name=database\n" +
        "          -role=sysdba\n" +
        "          -change_at_target=yes\n" +
        "          -copy_password_file=yes\n" +
        "          -host_creds=\"HostName:abc.example.com;HostUserName:huname;HostPassword:hpassword\"\n" +
        "\n" +
        "  Esempio 4:\n" +
        "     L'esempio seguente modifica la password dell'utente Admin1 della destinazione myDB utilizzando le credenziali denominate SYS_myDB nella destinazione e aggiorna tutti i riferimenti alle credenziali EM.\n" +
        "     emcli update_db_password\n" +
        "          -target_name=myDB\n" +
        "          -user_name=Admin1\n" +
        "          -change_at_target=yes\n" +
        "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
        "\n" +
        "" 
        },

        /** verbGroup_showDbAcctHelpGroup */
        {"SHOW_DBACCOUNT_HELP_GROUP", "Verbi per visualizzare l'account di database - Database Oracle"},

        /** verb_show_db_account */
        {"SHOW_DB_ACCOUNT_SUMMARY", "\t\t  -- Mostra i dettagli dell'account di database, ovvero il nome utente, il profilo, lo stato, il tipo di autenticazione e la data di scadenza, per i criteri di ricerca specificati"},

        {"SHOW_DB_ACCOUNT_USAGE",
        "  emcli get_db_account\n" +
        "        -target_name=\"tname\"\n" +
        "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" o \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
        "        [-user_name=\"user_name\"]\n" +
        "        [-target_type=\"ttype\"]\n" +
        "        [-profile=valore predefinito del profilo \"\"]\n" +
        "        [-account_status=account_status default \"\" ]\n" +
        "        [-authentication_type=auth_type default \"\"]\n" +
        "        [-expire_in_hours=hours default 0] \n" +
        "        [-limit_rows=limit_rows default 25]\n" +
        "        [-noheader]\n" +
        "        [-script | -format=\n" +
        "                           [name:<pretty|script|csv>];\n" +
        "                           [column_separator:\"column_sep_string\"];\n" +
        "                           [row_separator:\"row_sep_string\"];\n" +
        "        ]\n" +
        "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
        "        [-validate_only=\"yes/no\"; impostazione predefinita: \"no\"]\n" +
        "  Le parentesi quadre [] indicano che il parametro è facoltativo. \n" +
        "\n" +
        "  Descrizione:\n" +
        "    mostra i dettagli dell'account di database, ovvero il nome utente, il profilo, lo stato, il tipo di autenticazione e la data di scadenza, per i criteri di ricerca specificati. \n" +
        "\n" +
        "  Opzioni:\n" +
        "    -target_name\n" +
        "        Nome della destinazione. \n" +
        "    -user_name\n" +
        "        I nomi utente da cercare. È possibile specificare più nomi utente separati da punti e virgola (;). " +
        "Il valore predefinito di questa opzione è una stringa vuota con visualizzazione di tutti gli utenti nel risultato. L'opzione user_name distingue tra maiuscole e minuscole. \n" +
        "    -target_type\n" +
        "        Tipo di destinazione. I valori possibili per il tipo di destinazione in questo verbo sono:\n" +
        "            - oracle_database\n" +
        "            - rac_database\n" +
        "        Il valore predefinito per questo argomento è oracle_database\n" +
        "    -profile\n" +
        "        Profilo dell'account di database che si desidera cercare. " +
        "Il valore predefinito di questa opzione è una stringa vuota. Nel risultato verranno mostrati gli utenti con qualsiasi profilo. \n" +
        "    -account_status\n" +
        "        Stato dell'account che si desidera cercare. " +
        "Il valore predefinito di questa opzione è una stringa vuota. Nel risultato verranno mostrati gli utenti con qualsiasi stato di account. \n" +
        "    -authentication_type\n" +
        "        Tipo di autenticazione che si desidera cercare. " +
        "Il valore predefinito di questa opzione è una stringa vuota. Nel risultato verranno mostrati gli utenti con qualsiasi tipo di autenticazione. \n" +
        "   -expire_in_hours \n" +
        "        Specificare questa opzione per ottenere tutti gli utenti con scadenza entro le ore specificate. \n" +
        "    -limit_rows\n" +
        "       Il numero massimo di righe da mostrare nel risultato. Il valore predefinito di questa opzione è 25. \n" +
        "    -script\n" +
        "        Questa opzione è equivalente a -format=\"name:script\". \n" +
        "    -format\n" +
        "        Specifica del formato (il valore predefinito è -format=\"name:pretty\"). \n" +
        "        -format=\"name:pretty\" visualizza la tabella di output in un formato leggibile non destinato a essere analizzato mediante script. \n" +
        "        -format=\"name:script\" imposta la tabulazione come separatore di colonna predefinito e il carattere di nuova riga come separatore di riga predefinito. " +
        "È possibile specificare stringhe del separatore di colonna e di riga alternative per modificare queste impostazioni predefinite. \n" +
        "        -format=\"name:csv\" imposta la virgola come separatore di colonna e il carattere di nuova riga come separatore di riga. \n" +
        "    -noheader\n" +
        "        Visualizza l'output in formato tabulare senza intestazioni di colonna. \n" +
        "    -connect_as\n" +
        "        Specifica le modalità di connessione al database di destinazione. Deve essere specificata in uno dei formati seguenti:\n" +
        "        --\"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
        "        -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
        "    -input_file\n" +
        "        Utilizzare questa opzione per nascondere le password. Specificare il percorso del file che contiene connect_as. Ogni percorso deve essere accompagnato da una tag a cui viene fatto riferimento nelle opzioni. \n" +
        "    -validate_only\n" +
        "        Indica se convalidare le opzioni specificate senza eseguire altre azioni. \n" +
        "            yes: convalida le opzioni specificate e non esegue altre azioni. Visualizza gli eventuali errori di convalida sulla console. \n" +
        "             no: non esegue le azioni a cui le opzioni specificate fanno riferimento. \n" +
        "            Il valore predefinito di questa opzione è NO. \n" +
        "\n" +
        " Output \n" +
        "  Colonne di output: Nome utente, Profilo, Stato account, Tipo di autorizzazione \n" +
        "\n" +
        " Esempi \n" +
        " Fare riferimento agli esempi riportati di seguito. \n" +
        "  Esempio 1:\n" +
        "    Usare l'esempio riportato di seguito per ottenere i dettagli dell'utente Admin1 nel database myDB mediante le credenziali denominate SYS_myDB. \n" +
        "    emcli get_db_account\n" +
        "          -target_name=myDB\n" +
        "          -user_name=Admin1\n" +
        "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
        "\n" +
        "  Esempio 2:\n" +
        "     Usare l'esempio riportato di seguito per ottenere i dettagli di tutti gli account con i criteri di ricerca specificati eseguendo la connessione come utente SYSDBA. \n" +
        "    emcli get_db_account\n" +
        "          -target_name=myDB\n" +
        "          -user_name=Admin1\n" +
        "          -profile=DEFAULT\n" +
        "          -account_status=OPEN\n" +
        "          -authentication_type=PASSWORD\n" +
        "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
        "\n" +
        "  Esempio 3:\n" +
        "      Usare l'esempio riportato di seguito per ottenere i dettagli di 100 account della destinazione myDB mediante le credenziali TEST_myDB_Creds di proprietà dell'utente EM TEST_EM_USER. \n" +
        "    emcli get_db_account\n" +
        "          -target_name=myDB\n" +
        "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
        "          -limit_rows=100\n" +
        "\n" +
        "" 
        },

        /** verbGroup_showDbProfileHelpGroup */
        {"SHOW_DBPROFILE_HELP_GROUP", "Verbi per visualizzare il profilo del database - Database Oracle"},

        /** verb_show_db_profile */
        {"SHOW_DB_PROFILE_SUMMARY", "\t\t  -- Mostra i dettagli del profilo del database, ovvero profilo, nome risorsa, tipo di risorsa e limite, per i criteri di ricerca specificati"},

        {"SHOW_DB_PROFILE_USAGE",
        "  emcli get_db_profile\n" +
        "        -target_name=\"tname\"\n" +
        "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" o \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
        "        [-target_type=\"ttype\"]\n" +
        "        [-profile=valore predefinito del profilo \"\"]\n" +
        "        [-resource=\"\" è il valore predefinito per resource]\n" +
        "        [-limit_rows=25 è il valore predefinito per limit_rows] \n" +
        "        [-noheader]\n" +
        "        [-script | -format=\n" +
        "                           [name:<pretty|script|csv>];\n" +
        "                           [column_separator:\"column_sep_string\"];\n" +
        "                           [row_separator:\"row_sep_string\"];\n" +
        "        ]\n" +
        "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
        "        [-validate_only=\"yes/no\"; impostazione predefinita: \"no\"]\n" +
        "   Le parentesi quadre [] indicano che il parametro è facoltativo. \n" +
        "\n" +
        "  Descrizione:\n" +
        "    mostra i dettagli del profilo del database, ovvero profilo, nome risorsa, tipo di risorsa e limite, per i criteri di ricerca specificati. \n" +
        "\n" +
        "  Opzioni:\n" +
        "    -target_name\n" +
        "        Nome della destinazione. \n" +
        "    -profile\n" +
        "        I profili da cercare. È possibile specificare più profili separati da punti e virgola (;). " +
        "Il valore predefinito di questa opzione è una stringa vuota con visualizzazione di tutti i profili nel risultato. Il profilo distingue tra maiuscole e minuscole. \n" +
        "    -target_type\n" +
        "        Tipo di destinazione. I valori possibili per il tipo di destinazione in questo verbo sono:\n" +
        "            - oracle_database\n" +
        "            - rac_database\n" +
        "        Il valore predefinito per questo argomento è oracle_database\n" +
        "    -resource\n" +
        "        Nome risorsa del profilo di database che si desidera cercare. " +
        "Il valore predefinito di questa opzione è una stringa vuota. Nel risultato verranno mostrati i profili con il nome risorsa corrispondente. \n" +
        "    -limit_rows\n" +
        "       Il numero massimo di righe da mostrare nel risultato. Il valore predefinito di questa opzione è 25. \n" +
        "    -script\n" +
        "        Questa opzione è equivalente a -format=\"name:script\". \n" +
        "    -format\n" +
        "        Specifica del formato (il valore predefinito è -format=\"name:pretty\"). \n" +
        "        -format=\"name:pretty\" visualizza la tabella di output in un formato leggibile non destinato a essere analizzato mediante script. \n" +
        "        -format=\"name:script\" imposta la tabulazione come separatore di colonna predefinito e il carattere di nuova riga come separatore di riga predefinito. " +
        "È possibile specificare stringhe del separatore di colonna e di riga alternative per modificare queste impostazioni predefinite. \n" +
        "        -format=\"name:csv\" imposta la virgola come separatore di colonna e il carattere di nuova riga come separatore di riga. \n" +
        "    -noheader\n" +
        "        Visualizza l'output in formato tabulare senza intestazioni di colonna. \n" +
        "    -connect_as\n" +
        "        Consente di connettersi al database di destinazione come un altro utente. Deve essere specificata in uno dei formati seguenti:\n" +
        "            -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \n" +
        "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
        "    -input_file\n" +
        "        Utilizzare questa opzione per nascondere le password. Specificare il percorso del file che contiene connect_as. Ogni percorso deve essere accompagnato da una tag a cui viene fatto riferimento nelle opzioni. \n" +
        "    -validate_only\n" +
        "        Indica se convalidare le opzioni specificate senza eseguire altre azioni. \n" +
        "            yes: convalida le opzioni specificate e non esegue altre azioni. Visualizza gli eventuali errori di convalida sulla console. \n" +
        "             no: non esegue le azioni a cui le opzioni specificate fanno riferimento. \n" +
        "            Il valore predefinito di questa opzione è NO. \n" +
        "\n" +
        " Output \n" +
        "  Colonne di output: Profilo, Nome risorsa, Tipo risorsa, Limite \n" +
        "\n" +
        " Esempi \n" +
        "   Fare riferimento agli esempi riportati di seguito.\n" +
        "  Esempio 1:\n" +
        "    Usare l'esempio riportato di seguito per ottenere i dettagli di tutte le risorse del profilo DEFAULT mediante le credenziali denominate SYS_myDB. \n" +
        "    emcli get_db_profile\n" +
        "          -target_name=myDB\n" +
        "          -profile=DEFAULT\n" +
        "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
        "\n" +
        "  Esempio 2:\n" +
        "     Usare l'esempio riportato di seguito per ottenere i dettagli della risorsa del profilo DEFAULT mediante le credenziali SYSDBA. \n" +
        "    emcli get_db_profile\n" +
        "          -target_name=myDB\n" +
        "          -profile=DEFAULT\n" +
        "          -resource=CONNECT_TIME\n" +
        "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
        "\n" +
        "  Esempio 3:\n" +
        "     Usare l'esempio riportato di seguito per ottenere i dettagli di 100 risorse della destinazione myDB mediante le credenziali TEST_myDB_Creds di proprietà dell'utente TEST_EM_USER. \n" +
        "    emcli get_db_profile\n" +
        "          -target_name=myDB\n" +
        "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
        "          -limit_rows=100\n" +
        "\n" +
        "" 
        },

        /** verbGroup_updateDbAcctHelpGroup */
        {"UPDATE_DBACCNT_HELP_GROUP", "Verbi per l'aggiornamento dello stato account di database - Database Oracle"},

        /** verb_update_db_account_status */
        {"UPDATE_DBACCNT_SUMMARY", "\t\t  -- Aggiorna lo stato di un account di database impostando uno degli stati seguenti: LOCKED, OPEN, EXPIRED e LOCKED & EXPIRED"},

        {"UPDATE_DBACCNT_USAGE",
        "  emcli update_db_account_status\n" +
        "        -target_name=\"tname\"\n" +
        "        -user_name=\"user_name\"\n" +
        "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" o \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
        "        -action=action\n" +
        "        [-target_type=\"ttype\"]\n" +
        "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
        "        [-validate_only=\"yes/no\" - valore predefinito: \"no\"]\n" +
        "    Le parentesi quadre [ ] indicano che il parametro è facoltativo. \n" +
        "\n" +
        "  Descrizione:\n" +
        "    aggiorna lo stato di un account di database impostando uno degli stati seguenti: LOCKED, OPEN, EXPIRED e LOCKED & EXPIRED. \n" +
        "\n" +
        "  Opzioni:\n" +
        "    -target_name\n" +
        "        Nome della destinazione. \n" +
        "    -user_name\n" +
        "        Nome dell'utente del database. L'opzione user_name distingue tra maiuscole e minuscole. \n" +
        "    -action\n" +
        "        Azione da eseguire. Di seguiti sono riportati i valori possibili per questa opzione.\n" +
        "        LOCK: blocca l'account. \n" +
        "        UNLOCK: sblocca l'account. \n" +
        "        EXPIRE: imposta la scadenza per l'account. \n" +
        "        LOCK_AND_EXPIRE: blocca l'account e ne imposta la scadenza. \n" +
        "        UNLOCK_AND_EXPIRE: sblocca l'account e ne imposta la scadenza. \n" +
        "    -target_type\n" +
        "        Tipo di destinazione. I valori possibili per il tipo di destinazione in questo verbo sono:\n" +
        "            - oracle_database\n" +
        "            - rac_database\n" +
        "        Il valore predefinito per questo argomento è oracle_database.\n" +
        "    -connect_as\n" +
        "        Consente di connettersi al database di destinazione come un altro utente. Deve essere specificata in uno dei due formati seguenti:\n" +
        "          -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
        "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
        "    -input_file\n" +
        "        Utilizzare questa opzione per nascondere le password. Specificare il percorso del file che contiene connect_as. Ogni percorso deve essere accompagnato da una tag a cui viene fatto riferimento nelle opzioni. \n" +
        "    -validate_only\n" +
        "        Indica se convalidare le opzioni specificate senza eseguire altre azioni. \n" +
        "             yes: convalida le opzioni specificate e non esegue altre azioni. Visualizza gli eventuali errori di convalida sulla console. \n" +
        "             no: esegue le azioni in base alle opzioni specificate. \n" +
        "            Il valore predefinito di questo opzione è NO. \n" +
        "\n" +
        "  Esempi \n " +
        "    Di seguito vengono forniti tre esempi del verbo update_db_account_status_verb. \n" +
        "  Esempio 1:\n" +
        "     L'esempio riportato di seguito blocca l'account Admin1 nel database di destinazione myDB mediante la credenziale denominata SYS_myDB. \n" +
        "    emcli update_db_account_status\n" +
        "          -target_name=myDB\n" +
        "          -user_name=Admin1\n" +
        "          -action=LOCK\n" +
        "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
        "\n" +
        "  Esempio 2:\n" +
        "      L'esempio riportato di seguito sblocca l'account Admin1 nel database di destinazione myDB eseguendo la connessione come SYSDBA. \n" +
        "    emcli update_db_account_status\n" +
        "          -target_name=myDB\n" +
        "          -user_name=Admin1\n" +
        "          -action=UNLOCK\n" +
        "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
        "\n" +
        "  Esempio 3:\n" +
        "       L'esempio riportato di seguito sblocca l'account Admin1 nel database di destinazione myDB mediante la credenziale denominata TEST_myDB_Creds dell'utente EM TEST_EM_USER. \n" +
        "    emcli update_db_account_status\n" +
        "          -target_name=myDB\n" +
        "          -user_name=Admin1\n" +
        "          -action=UNLOCK\n" +
        "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
        "\n" +
        ""
      }
    };

    /**
    Returns the key/message pairs stored by the ListResourceBundle.
    @return contents the array of messages.
    */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static table itself, not a copy. ListResourceBundle reads it once,
        // when the first key lookup or key listing builds the bundle's internal map. Edits made to
        // the array after that point are not seen by a bundle instance that has already loaded,
        // but any later getContents caller receives the changed array.
        return contents;
    }
}
