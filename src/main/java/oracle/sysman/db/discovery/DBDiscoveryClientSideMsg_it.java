package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by adding the _it suffix to the base name
 * oracle.sysman.db.discovery.DBDiscoveryClientSideMsg, so the class name and package must stay as
 * they are. The class is public and has the implicit no-argument constructor, which getBundle
 * needs to create it by reflection. A locale such as it_CH also falls back to this class when no
 * more specific bundle is found, so Swiss Italian users see these texts.
 */
public class DBDiscoveryClientSideMsg_it extends ListResourceBundle
{
    /**
     * Each inner pair puts the String key at index 0 and the displayed text at index 1;
     * ListResourceBundle relies on that layout. The help-group rows for the two verbs carry the
     * same Italian text under different keys, so each verb can be looked up on its own. Each usage
     * value is one String built from literals joined with +, which makes it a constant expression.
     * Its \n and \t escapes become the line breaks and tab indents that users see, and \" gives
     * the quotes around argument placeholders. The comma after the last row is allowed by Java and
     * adds no empty row.
     */
    final static Object[][] contents =
    {
        { "DB_DISCOVER_PUSH_HELP_GROUP", "Verbi per ricerca automatica e PUSH degli agenti"},
        { "DB_DISCOVER_PUSH_SUMMARY", "\t  -- Ricerca automatica del database Oracle"},
        { "DB_DISCOVER_PUSH_USAGE", 
            "  Sintassi\n" +
            "         Modalità standard\n" +
            "          emcli discover_db\n" +
            "                -db_discovery_file=\"db_discovery_file\"\n" +
            "                [-debug]\n" +
            "                [-promote]\n" +
            "                [-add_missing_cluster]\n" +
            "                [-check]\n" +
            "\n" +
            "         Modalità interattiva o script\n" +
            "          discover_db(\n" +
            "                db_discovery_file=\"db_discovery_file\"\n" +
            "                [,debug=True/False]\n" +
            "                [,promote=True/False]\n" +
            "                [,add_missing_cluster=True/False]\n" +
            "                [,check=True/False]\n" +
            "                )\n" +
            "\n" +
            "  Descrizione\n" +
            "    Consente di ricercare automaticamente e aggiungere o far avanzare i database a istanza singola, RAC e pluggable database assieme alle relative destinazioni associate,\n" +
            "     in base alle preferenze fornite nel file di input.\n" +
            "\n" +
            "  Opzioni\n" +
            "    -db_discovery_file\n" +
            "        Questo file contiene le preferenze in base alle quali il database verrà aggiunto.\n" +
            "\n" +
            "        Il file dovrà essere organizzato in blocchi, dove ogni blocco fa riferimento specifico a un host/cluster particolare.\n" +
            "        Ogni blocco di input avrà il nome host/cluster, le credenziali del database e il tipo di destinazione su ogni riga.\n" +
            "        Facoltativamente, ogni blocco di input può inoltre avere suggerimenti per la ricerca automatica, ad esempio timeout di ricerca automatica, stato del database e così via.\n" +
            "        I blocchi di input sono separati da una riga vuota.\n" +
            "\n" +
            "        Le credenziali del database vengono specificate come combinazioni di nome del database e credenziali (nome utente, password, ruolo).\n" +
            "        Se si desidera specificare le credenziali comuni del database per tutti i database in un host specifico,\n" +
            "        è possibile specificare '*' anziché il nome del database.\n" +
            "\n" +
            "        Il tipo di destinazione può essere specificato nei seguenti modi:\n" +
            "                a) 'rac_database' nel caso di un database RAC oppure\n" +
            "                b) 'oracle_database' nel caso di un database a istanza singola.\n" +
            "\n" +
            "         Le credenziali ASM possono essere specificate come segue:\n" +
            "         asm_creds=Nome utente,Password,Ruolo\n" +
            "\n" +
            "         Le destinazioni possono inoltre essere aggiunte ai gruppi. A tale scopo, è necessario fornire 'group_names'.\n" +
            "         Per separare i nomi dei gruppi, utilizzare la virgola. Fornire i gruppi nel seguente modo:\n" +
            "         group_names=Nome gruppo 1,Nome gruppo 2,Nome gruppo 3\n" +
            "\n" +
            "         I nomi delle destinazioni che vengono aggiunte/promosse possono essere aggiunti con un prefisso/suffisso nel modo seguente:\n" +
            "\t      db_name_prefix=Pattern di prefisso\n" +
            "\t      db_name_suffix=Pattern di suffisso\n" +
            "\n" +
            "         È possibile salvare le proprietà di destinazione (proprietà globali/utente aggiunto) specificando l'input nel modo seguente:\n" +
            "\t      global_props=Nome proprietà 1: Valore proprietà 1, Nome proprietà 2: Valore proprietà 2\n" +
            "\t      user_added_props=Nome proprietà 1: Valore proprietà 1, Nome proprietà 2: Valore proprietà 2\n" +
            "\n" +
            "        **Struttura del file di input se viene fornito il nome dell'host:\n" +
            "                <host_name=Host Machine Name>\n" +
            "                <db_creds=Nome destinazione:Nome utente, Password, Ruolo>\n" +
            "                <target_type=Tipo di destinazione -optional>\n" +
            "                <discovery_hints - optional>\n" +
            "                <asm_creds=Nome utente,Password,Ruolo -optional>\n" +
            "                <group_names=Nome gruppo 1,Nome gruppo 2,Nome gruppo 3 -optional>\n" +
            "\t\t      <db_name_prefix=Pattern prefisso -optional>\n" +
            "\t\t      <db_name_suffix=Pattern suffisso -optional>\n" +
            "\t\t      <global_props=Nome proprietà 1: Valore proprietà 1 -optional>\n" +
            "\t\t      <user_added_props=Nome proprietà 1: Valore proprietà 1  -optional>\n" +
            "\n" +
            "                Ad esempio, il contenuto del file può essere il seguente (2 blocchi di input nel file):\n" +
            "                -----------------\n" +
            "                host_name=host1.example \n" +
            "                db_creds=db1:utente1,password,ruolo1\n" +
            "                db_creds=db2:utente2,password,ruolo1\n" +
            "                target_type=oracle_database\n" +
            "                asm_creds=utente3,password,ruolo2\n" +
            "                group_names=group1,group2\n" +
            "\n" +
            "                host_name=host2.example\n" +
            "                db_creds=*:utente1,password,ruolo1\n" +
            "                target_type=rac_database\n" +
            "                db_status=up\n" +
            "                db_name_prefix=prefix_\n" +
            "                db_name_suffix=_suffix\n" +
            "\t\t      global_props=Commento:Test,Contatto:4444,Centro di costo:CC\n" +
            "                  \n" +
            "        **Struttura del file di input se viene fornito il nome del cluster:\n" +
            "                <cluster_name=Nome del cluster>\n" +
            "                <db_creds=Nome destinazione:Nome utente,Password,Ruolo>\n" +
            "                <target_type=Tipo di destinazione -optional>\n" +
            "                <discovery_hints - optional>\n" +
            "                <asm_creds=Nome utente,Password,Ruolo -optional>\n" +
            "                <group_names=Nome gruppo 1,Nome gruppo 2,Nome gruppo 3 -optional>\n" +
            "                <db_name_prefix=Pattern prefisso -optional>\n" +
            "                <db_name_suffix=Pattern suffisso -optional>\n" +
            "\t\t      <global_props=Nome proprietà 1: Valore proprietà 1 -optional>\n" +
            "\t\t      <user_added_props=Nome proprietà 1: Valore proprietà 1  -optional>\n" +
            "\n" +
            "                Ad esempio, il contenuto del file può essere il seguente (2 blocchi di input nel file):\n" +
            "                -----------------\n" +
            "                cluster_name=cluster1\n" +
            "                db_creds=db1:utente1,password,ruolo1\n" +
            "                db_creds=db2:utente2,password,ruolo2\n" +
            "                target_type=oracle_database\n" +
            "                asm_creds=utente2,password,ruolo2\n" +
            "                group_names=group1,group2\n" +
            "\n" +
            "                cluster_name=cluster2\n" +
            "                db_creds=*:utente1,password,ruolo1\n" +
            "                target_type=rac_database\n" +
            "                db_status=up\n" +
            "                db_name_prefix=prefix_\n" +
            "                db_name_suffix=_suffix\n" +
            "\t\t      global_props=Commento:Test,Contatto:4444,Centro di costo:CC\n" +
            "    -debug\n" +
            "        Opzione da immettere per abilitare/disabilitare il debug\n" +
            "    -promote\n" +
            "        L'opzione può essere utilizzata per far avanzare le destinazioni ottenute dalla ricerca automatica.\n" +
            "    -add_missing_cluster\n" +
            "        Aggiunge il cluster se l'host specificato è valido e il cluster corrispondente non viene aggiunto.\n" +
            "    -check\n" +
            "        Esegue la ricerca automatica e visualizza i risultati, ma non aggiunge le destinazioni.\n" +
            "\n" +
            "  Codici di uscita\n" +
            "      0 In caso di operazione riuscita\n" +
            "         Un valore diverso da zero significa che l'elaborazione del verbo non è riuscita.\n" +
            "\n" +
            "  Esempi\n" +
            "    emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote>\n" +
            "\n" +
            "   A partire dalla\n" +
            "        versione 12.1.0.4.0.0.\n"
        },
        { "CLOUD_DB_DISCOVER_PUSH_HELP_GROUP", "Verbi per ricerca automatica e PUSH degli agenti"},
        { "CLOUD_DB_DISCOVER_PUSH_SUMMARY", "\t  -- Ricerca automatica del database Oracle Cloud"},
        { "CLOUD_DB_DISCOVER_PUSH_USAGE", 
            "  Sintassi\n" +
            "          emcli add_cloud_db_target\n" +
            "                -name=\"target_name\"\n" +
            "                -type=\"target_type\"\n" +
            "                -host=\"agent_host\"\n" +
            "                -zip_file_location=\"cred_file_zip_location\"\n" +
            "                -credentials=\"UserName:<db_username>;password:<db_password>;Role:<db_user_role>\"\n" +
            "                -wallet_password=\"wallet_password\"\n" +
            "                [-service_name=\"tns_service_name\"]\n" +
            "                [-is_dedicated=\"is_dedicated\"]\n" +
            "\n" +
            "  Descrizione\n" +
            "    Utilizzato per aggiungere una destinazione di database Autonomous Cloud a EM quando l'utente fornisce un file .zip di credenziali valide.\n" +
            "\n" +
            "  Codici di uscita\n" +
            "      0  Operazione riuscita\n" +
            "         Un valore diverso da zero significa che l'elaborazione del verbo non è riuscita.\n" +
            "\n" +
            "  Esempi\n" +
            "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n" +
            " -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n" +
            " -zip_file_location=\"/emcli/mywallet.zip\" -wallet_password=\"password\" -service_name=\"tp\"  \n" +
            "\n" +
            "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n" +
            " -host=\"host.example\" -target_name=\"my_adw\" -target_type=\"oracle_cloud_adw\"  \n" +
            " -zip_file_location=\"/emcli/mywallet_adw.zip\" -wallet_password=\"password\" -service_name=\"tp\" -is_dedicated=\"true\""
        },
    };

    /**
     * This is the only method that ListResourceBundle requires a subclass to supply. The base
     * class gets its key lookup from the returned pairs and answers handleGetObject and getKeys
     * from that lookup, so callers normally reach these texts through getString. For example,
     * getBundle with the base name and Locale.ITALIAN, followed by
     * getString("DB_DISCOVER_PUSH_SUMMARY"), finds the second row. It returns "\t  -- Ricerca
     * automatica del database Oracle" with the leading tab kept, because the value is stored
     * exactly as written.
     */
    protected Object[][] getContents()
    {
        // The static array itself is handed out, not a copy. Every instance of this bundle
        // therefore shares the same rows, and because the field is final, it always points to this
        // one table. A key found neither here nor in any parent bundle makes getString throw
        // MissingResourceException. Getting it here requires a row whose key matches exactly,
        // including case.
        return contents;
    }
}
