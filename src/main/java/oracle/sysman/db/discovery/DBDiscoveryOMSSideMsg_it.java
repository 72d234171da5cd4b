/*
 * Supplies the Italian wording of the database discovery command's messages, option descriptions,
 * help text and usage examples, using the same keys as the French bundle beside it. ResourceBundle
 * lookup loads this class because of its _it suffix when an Italian locale is requested for the
 * base name DBDiscoveryOMSSideMsg. Any key absent here falls back to the parent bundle chain.
 * Callers retrieve strings by key. Those containing {0} are patterns that take one argument before
 * display.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * Like the French bundle, this class relies on ListResourceBundle to turn the returned table into
 * a key index and serve getString, getObject and getKeys from it. Only getContents is implemented
 * here. A key renamed here but not in the calling code, or the reverse, is not reported when the
 * class loads. The request fails only at lookup, either falling back to a parent bundle or
 * throwing MissingResourceException.
 */
public class DBDiscoveryOMSSideMsg_it extends ListResourceBundle
{
    /**
     * Each inner pair is a String key followed by its Italian text. Entries with {0} are used as
     * MessageFormat patterns, where a lone apostrophe begins quoted text. RQRD_PARAMS_FAIL_MSG
     * therefore writes "sull''uso", so the output reads "sull'uso" and the placeholder still
     * resolves. Entries without a placeholder, such as DISCOVERY_FAILURE_MESSAGE and
     * VERB_USAGE_ERROR, use single apostrophes and are returned unchanged by getString. The sample
     * host names, user names and passwords inside the help strings are plain display text; nothing
     * in this class parses them. The \n and \t escapes set the help layout. A duplicated key would
     * leave only the later value visible. A null key or value fails the first lookup with
     * NullPointerException.
     */
    final static Object[][] contents={
    {"SUCCESSFUL_PROMOTION_MSG","Aggiunta delle seguenti destinazioni riuscita su {0}:"},
          {"DB_DISCOVERY_EXAMPLE", "emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote> <-add_missing_cluster> <-check>"},
    {"DB_DISCOVERY_FILE_KEY_OPTION", "Questo file contiene le preferenze da usare per aggiungere un database.\n\nIl file deve essere organizzato in blocchi e ogni blocco deve essere specifico per un host/cluster particolare.\nOgni blocco di input deve avere il nome host/cluster, le credenziali del database e il tipo di destinazione su ogni riga.\nFacoltativamente, ogni blocco di input può inoltre avere suggerimenti per la ricerca automatica, ad esempio timeout di ricerca automatica, stato del database e così via.\nI blocchi di input sono separati da una riga vuota.\n\nLe credenziali del database vengono specificate sotto forma di coppie nome database-credenziali (nome utente, password, ruolo).\nSe si desidera specificare credenziali comuni per tutti i database dell'host specifico, immettere\nun carattere '*' al posto del nome del database.\n\nIl tipo di destinazione può essere specificato nei modi seguenti:\n\ta) 'rac_database' nel caso di un database RAC oppure\n\tb) 'oracle_database' nel caso di un database a istanza singola.\n\nLe credenziali ASM possono essere specificate come segue:\nasm_creds=Nome utente,password,ruolo\n\nLe destinazioni possono anche essere aggiunte ai gruppi. In questo caso è necessario fornire 'group_names'.\nPer separare i nomi dei gruppi, utilizzare la virgola. Fornire i gruppi nel modo seguente:\ngroup_names=Nome gruppo 1,Nome gruppo 2,Nome gruppo 3:\n\nI nomi delle destinazioni aggiunte o avanzate possono essere aggiunti con un prefisso o un suffisso come segue:\ndb_name_prefix=Pattern prefisso\ndb_name_suffix=Pattern suffisso\n\nLe proprietà delle destinazioni (proprietà globali o aggiunte dall'utente) possono essere salvate fornendo l'input seguente:\nglobal_props=Nome proprietà 1:valore proprietà 1, nome proprietà 2:valore proprietà 2\nuser_added_props=Nome proprietà 1:valore proprietà 1, nome proprietà 2:valore proprietà 2\n\n**Struttura del file di input quando viene fornito il nome dell'host:\n\t<host_name=Nome computer host>\n\t<db_creds=Nome destinazione:Nome utente,Password,Ruolo>\n\t<target_type=Tipo di destinazione - facoltativo>\n\t<discovery_hints - facoltativo>\n   <asm_creds=Nome utente,Password,Ruolo - facoltativo>\n   <group_names=Nome gruppo 1,Nome gruppo 2,Nome gruppo 3 - facoltativo>\n   <db_name_prefix=Pattern prefisso - facoltativo>\n   <db_name_suffix=Pattern suffisso - facoltativo>\n\t<global_props=Nome proprietà 1:valore proprietà 1 - facoltativo>\n\t<user_added_props=Nome proprietà:valore proprietà 1 - facoltativo>\n\t\n\tAd esempio, il contenuto del file può essere il seguente (2 blocchi di input nel file):\n\t-----------------\n\thost_name=host1.example\n\tdb_creds=db1:utente1,password,ruolo1\n\tdb_creds=db2:utente2,password,ruolo1\n\ttarget_type=oracle_database\n   asm_creds=utente3,password,ruolo2\n   group_names=gruppo1,gruppo2\n\n\thost_name=host2.example\n\tdb_creds=*:utente1,password,ruolo1\n\ttarget_type=rac_database\n\tdb_status=up\n\tdb_name_prefix=prefix_\n   db_name_suffix=_suffix\n   global_props=Commento:Test,Contatto:4444,Centro di costo:CC\n\t  \n**Struttura del file di input quando viene fornito il nome del cluster:\n\t<cluster_name=Nome del cluster>\n\t<db_creds=Nome destinazione:Nome utente,Password,Ruolo>\n\t<target_type=Tipo di destinazione - facoltativo>\n\t<discovery_hints - facoltativo>\n   <asm_creds=Nome utente,Password,Ruolo - facoltativo>\n   <group_names=Nome gruppo 1,Nome gruppo 2,Nome gruppo 3 - facoltativo>\n   <db_name_prefix=Pattern prefisso - facoltativo>\n   <db_name_suffix=Pattern suffisso - facoltativo>\n\t<global_props=Nome proprietà 1:valore proprietà 1 - facoltativo>\n\t<user_added_props=Nome proprietà 1:valore proprietà 1 - facoltativo>\n\t\n\tAd esempio, il contenuto del file può essere il seguente (2 blocchi di input nel file):\n\t-----------------\n\tcluster_name=cluster1\n\tdb_creds=db1:utente1,password,ruolo1\n\tdb_creds=db2:utente2,password,ruolo2\n\ttarget_type=oracle_database\n   asm_creds=utente3,password,ruolo2\n   group_names=gruppo1,gruppo2\n\n\tcluster_name=cluster2\n\tdb_creds=*:utente1,password,ruolo1\n\ttarget_type=rac_database\n\tdb_status=up\n   db_name_prefix=prefix_\n   db_name_suffix=_suffix\n\tglobal_props=Commento:Test,Contatto:4444,Centro di costo:CC\n"},
    {"DEBUG_OPTION", "Esegue il verbo in modalità descrittiva a scopo di debug."},
    {"PROMOTE_OPTION", "Avanza le destinazioni NYM."},
    {"ADD_CLUSTER_OPTION", "Aggiunge il cluster quando l'host specificato è valido, ma il cluster corrispondente non viene aggiunto."},
    {"DISCOVER_CHECK_OPTION", "Esegue la ricerca automatica e visualizza i risultati, ma non aggiunge le destinazioni."},
    {"NO_PROMOTE_MSG","Nessuna destinazione aggiunta su {0}"},
    {"DISCOVERY_FAILURE_MESSAGE","Ricerca automatica non riuscita. Controllare l'uso del verbo e il formato del file di input."},
          {"DB_DISCOVERY_VERB_DESCR", "Trova e aggiunge o avanza i database a istanza singola, RAC e pluggable database assieme alle relative destinazioni associate,\n in base alle preferenze fornite nel file di input. \n"},
          {"RQRD_PARAMS_FAIL_MSG","Il contenuto del file è vuoto oppure non sono stati forniti i parametri necessari. Contenuto del file fornito:\n{0}\n\nPer informazioni sull''uso del verbo, controllare la relativa guida."},
          {"CLS_FOR_RACDB", "Fornire il nome del cluster per aggiungere un database RAC"},
          {"PROMOTED_TARGETS_MSG","Avanzamento delle seguenti destinazioni riuscito su {0}:"},
          {"CONN_FAILURE_MSG", "Non è stato possibile stabilire la connessione per le destinazioni seguenti su {0}. Le destinazioni continueranno a essere aggiunte:"},
          {"WRONG_CREDS_MSG", "Non è stato possibile aggiungere le destinazioni seguenti su {0} a causa di credenziali errate. Specificare le credenziali corrette e riprovare:"},
          {"VERB_USAGE_ERROR", "Errore d'uso.\n  emcli discover_db\n        -input_file=db_discovery_file:\"<percorso completamente qualificato di db_discovery_file.txt>\"\n        [-debug] [-promote] [-add_missing_cluster] [-check]\n\nPer visualizzare altri esempi, eseguire 'emcli help discover_db'.\n "},
          {"INPUT_FILE_ERROR", "Si è verificato un errore durante l'elaborazione del contenuto del file. \nIl formato previsto del file di input è il seguente: \n host_name=<host_name> \n db_creds=<db_name>:<user_name>,<password>,<role> \ntarget_type=<target_type> \n<discovery_hints> \n  OPPURE  \ncluster_name=<cluster_name> \n db_creds=<db_name>:<user_name>,<password>,<role> \ntarget_type=<target_type> \n<discovery_hints> \n\n -> Il tipo di destinazione è un parametro facoltativo. \n-> <db_name> in db_creds è un parametro facoltativo. \n-> I suggerimenti di ricerca automatica sono facoltativi e possono essere specificati come: discovery_timeout=<time>. \n"},
          {"VERB_PROGRESS_MSG", "Ricerca e aggiunta/avanzamento delle destinazioni in corso. Attendere..."},
          {"CLOUD_DB_DISCOVERY_EXAMPLE", "    emcli add_cloud_db_target -credentials=\"UserName:dbsnmp;password:dbsnmp;Role:Normal\" \n -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n -zip_file_location=\"/emcli/mywallet.zip\" -service_name=\"tp\""},
          {"CLOUD_DB_DISCOVERY_VERB_DESCR", "Trova e promuove i database Autonomous Cloud in EM"}
    };
    /**
     * Called by ResourceBundle when the bundle's key index is first needed. The result is read
     * once into that index, so edits to the array afterwards are not reflected in lookups on the
     * loaded bundle.
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so every instance of this bundle is
        // backed by the same single table.
        return contents;
    }
}
