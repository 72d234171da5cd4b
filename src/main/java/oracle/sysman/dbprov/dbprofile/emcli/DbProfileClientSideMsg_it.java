/*
 * Supplies the Italian help text for the database profile command-line verbs as a Java resource
 * bundle. It holds one static table of key/value pairs, which the base ListResourceBundle turns
 * into its lookup map. The _it suffix lets ResourceBundle.getBundle pick this class for an Italian
 * locale, and lookups of keys absent here fall back along the parent bundle chain. The table has a
 * group label, then a SUMMARY and a USAGE entry for each of the create, describe-input, delete,
 * list, edit and refresh verbs. Callers fetch a string by key through the bundle, and getContents
 * is the only method that hands the table over.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle subclass contains a collection of DbProfile Client messages (Italian).
 */

public class DbProfileClientSideMsg_it  extends ListResourceBundle
{
    /**
     * Each row is a two-element array holding a key, then its value. ListResourceBundle throws
     * NullPointerException when it builds its map if any key or value is null, and if a key
     * appeared twice, the later row would replace the earlier one. Keys must match the strings
     * callers pass to getString, and they do not always repeat the verb name: UPDATE_PROFILE_USAGE
     * holds edit_dbprofile text, and DESCRIBE_PROFILE_USAGE holds describe_dbprofile_input text.
     * The values carry their own tab and newline layout. For example,
     * getString("LIST_PROFILES_SUMMARY") returns a tab, then "-- ", then the label. The + joins of
     * literals are compile-time constants, so each value is a single string.
     */
    static Object[][] contents = {        
      /* Start common strings */
        {"DBPROFILE_HELP_GROUP", "Verbo del job Profilo del database" },
      /* End common strings */
      /* Start CREATE_DBPROFILE strings */
         { 
            "CREATE_DBPROFILE_SUMMARY", "\t-- Creazione del profilo del database"
          },
          { "CREATE_DBPROFILE_USAGE",
            "emcli create_dbprofile\n"
            +"\t -input_file=data:\"percorso file assoluto\"\n"
            +"\t [-schedule=\n"
            +"\t \t [frequency:interval|weekly|monthly|yearly];\n"
            +"\t \t start_time:yy-MM-dd HH:mm;\n"
            +"\t \t end_time:yy-MM-dd HH:mm;\n"
            +"\t \t [repeat:#m];\n"
            +"\t \t [months:#,#,#,...];\n"
            +"\t \t [days:#,#,#,...];\n"
            +"\t \t [tz:{timezone ID}];\n"
            +"\t \t [grace_period:xxx];\n"
            +"\t ]\n"
            +"\t [-purge_policy=DAYS|SNAPSHOTS: number]\n\n"
            +"Descrizione\n"
            +"\t Crea un nuovo profilo di database\n\n"
            +"Opzioni\n"
            +"\t -input_file\n"
            +"\t     Questo file di proprietà descrive completamente il tipo di profilo che verrà creato e le opzioni utilizzate\n"
            +"\t     Utilizzare \"emcli help describe_dbprofile_input\" per informazioni sull'inserimento dei valori per il file delle proprietà\n\n"
            +"\t -schedule\n"
            +"\t     frequency: tipo di frequenza con cui verrà creato il profilo di database. La frequenza può essere un intervallo (in minuti), settimanale, mensile o annuale.\n"
            +"\t     start_time: indica l'ora di inizio della creazione del profilo di database nel formato yy-MM-dd HH:mm\n"
            +"\t     end_time: indica l'ora di fine della ripetizione della creazione del componente del profilo di database nel formato yy-Mm-dd HH:mm\n"
            +"\t     repeat: frequenza di ripetizione con cui verrà creato il profilo di database. Se la frequenza è un intervallo, la ripetizione sarà in minuti.\n"
            +"\t     months: numero di mesi dopo il quale avrà luogo la ripetizione della creazione del componente del profilo di database\n"
            +"\t     days: numero di giorni dopo il quale avrà luogo la ripetizione della creazione del componente del profilo di database\n"
            +"\t     tz: ID del fuso orario, ad esempio tz:America/New_York\n"
            +"\t     grace_period: periodo di tempo in minuti che definizione il ritardo massimo consentito quando si tenta di creare un profilo di database. Se il sistema dei job non riesce ad avviare l'esecuzione entro un periodo di tempo pari al tempo pianificato + il periodo di proroga, la creazione del profilo di database verrà saltata. Per impostazione predefinita, il periodo di proroga è infinito.\n\n"
            +"\t -purge_policy\n"
            +"\t     È possibile rimuovere i dati raccolti in base al numero di giorni o al conteggio di snapshot. Se non si specifica purge_policy, il valore predefinito sarà NONE. Valori consentiti: DAYS, SNAPSHOT\n"
            +"\t     DAYS specifica dopo quanti giorni il componente dati deve essere rimosso.\n"
            +"\t     SNAPSHOT specifica il conteggio o il numero di componenti dati dopo il quale verranno rimossi i dati meno recenti.\n\n"
            +"Codici di uscita\n"
            +"\t 0 in caso di operazione riuscita\n"
            +"\t  Un valore diverso da zero significa che l'elaborazione del verbo non è riuscita.\n\n"
            +"Esempio\n"
            +"\t emcli create_dbprofile -input_file=\"data:/tmp/profile.txt\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n"
            +"\t     Crea un nuovo profilo di database basato sul file di proprietà \"profile.txt\" con i criteri di pianificazione e rimozione specificati.\n"
         },
      /* End CREATE_DBPROFILE strings */
      /* Start DESCRIBE_DBPROFILE_INPUT strings */
         {
            "DESCRIBE_PROFILE_SUMMARY","\t-- Descrizione dell'input del profilo del database"
         },
         {
            "DESCRIBE_PROFILE_USAGE",
            "emcli describe_dbprofile_input\n"
           +"\t [-data_mode={EXPORT/DBCA_TEMPLATE/RMAN/STORAGE_SNAPSHOT}]\n\n"
           +"Descrizione\n"
           +"\t Elenca e descrive tutte le variabili di input per la creazione dei profili di database.\n\n"
           +"Opzioni\n"
           +"\t -data_mode\n"
           +"\t     Modalità dati per la quale deve essere sottomesso il profilo di database.\n\n"
           +"Codici di uscita\n"
           +"\t 0 in caso di operazione riuscita\n"
           +"\t  Un valore diverso da zero significa che l'elaborazione del verbo non è riuscita.\n\n"
           +"Esempio\n"
           +"\t emcli describe_dbprofile_input -data_mode=STORAGE_SNAPSHOT\n"
           +"\t     Elenca tutte le variabili di input necessarie per creare un profilo di database snapshot.\n"
         },
      /* End DESCRIBE_DBPROFILE_INPUT strings */
      /* Start DELETE_DBPROFILE strings */
         { 
            "DELETE_PROFILE_SUMMARY", "\t-- Eliminazione del profilo del database"
           },
           { "DELETE_PROFILE_USAGE",
             "emcli delete_dbprofile\n"
             +"\t -comp_loc=\"posizione e nome del componente del profilo di database nella libreria software\"\n"
             +"\t [-version=\"nome versione del componente del profilo di database\"]\n\n"
             +"Descrizione\n"
             +"\t Elimina un componente del profilo di database esistente\n\n"
             +"Opzioni\n"
             +"\t -comp_loc\n"
             +"\t     È una combinazione di posizione e nome del componente del profilo di database\n"
             +"\t -version\n"
             +"\t     Nome versione del componente del profilo di database\n\n"
             +"Codici di uscita\n"
             +"\t 0 in caso di operazione riuscita\n"
             +"\t  Un valore diverso da zero significa che l'elaborazione del verbo non è riuscita.\n\n"
             +"Esempio\n"
             +"\t emcli delete_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -version=\"RMAN_Backup_10_04_14_12_40_PM\"\n"
             +"\t     Elimina il componente del profilo di database denominato \"RMAN_Profile\", con versione \"RMAN_Backup_10_04_14_12_40_PM\" e con posizione \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"
         },
      /* End DELETE_DBPROFILE strings */
      /* Start LIST_PROFILES strings */
         {
            "LIST_PROFILES_SUMMARY","\t-- Elenco dei profili del database"
         },
         {
           "LIST_PROFILES_USAGE",
           "emcli list_dbprofiles [-details]\n\n"
           +"Descrizione\n"
           +"\t Elenca tutti i profili di database.\n\n"
           +"Opzioni\n"
           +"\t -details\n"
           +"\t     Mostra ulteriori dettagli per ogni profilo di database.\n\n"
           +"Codici di uscita\n"
           +"\t 0 in caso di operazione riuscita\n"
           +"\t  Un valore diverso da zero significa che l'elaborazione del verbo non è riuscita.\n\n"
           +"Esempio\n"
           +"\t emcli list_dbprofiles -details\n\n"
           +"\t Output:\n"
           +"\t     Name=RMAN Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=RMAN,Status=Ready,Description=Database Reference Profile 04-11-2014 12:40 PM from database.mycompany.com\n"
           +"\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"
           +"\t     Name=DB Template,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=DBCA_TEMPLATE,Status=Ready,Description=Database Reference Profile 03-11-2014 04:55 PM from database.mycompany.com\n"
           +"\t     Version : 11.2.0.4.0,contains=Structure only,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"
           +"\t     Name=Snapshot Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=SNAPSHOT,Status=Ready,Description=Database Reference Profile 05-11-2014 03:09 PM from database.mycompany.com\n"
           +"\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=2,sourceDatabaseName=database.mycompany.com.\n\n"
           +"\t Elenca in dettaglio Elenca tutti i profili di database esistenti.\n"
         },
      /* End LIST_PROFILES strings */
      /* Start UPDATE_PROFILE strings */
         { 
            "UPDATE_PROFILE_SUMMARY", "\t-- Modifica dei criteri di pianificazione e rimozione del profilo"
           },
           { 
             "UPDATE_PROFILE_USAGE",
             "emcli edit_dbprofile\n"
             +"\t -comp_loc=\"Posizione del componente del profilo di database nella libreria software\"\n"
             +"\t [-schedule=\n"
             +"\t \t [NONE]|[frequency:interval|weekly|monthly|yearly];\n"
             +"\t \t start_time:yy-MM-dd HH:mm;\n"
             +"\t \t end_time:yy-MM-dd HH:mm;\n"
             +"\t \t [repeat:#m];\n"
             +"\t \t [months:#,#,#,...];\n"
             +"\t \t [days:#,#,#,...];\n"
             +"\t \t [tz:{timezone ID}];\n"
             +"\t \t [grace_period:xxx];\n"
             +"\t ]\n"
             +"\t [-purge_policy=\n"
             +"\t \t DAYS|SNAPSHOTS: numero]\n\n"

 +"[-version=\n"
 +"\t \t SNAPSHOT NAME: nome dello snapshot\n\n"
 +"-retain=\n"
 +"\t \t forever| bypolicy ]\n\n"
 +"]\n\n"
             +"Descrizione\n"
             +"\t Modifica i criteri di pianificazione e rimozione di un profilo di database esistente\n\n"
             +"Opzioni\n"
             +"\t -comp_loc\n"
             +"\t     È una combinazione di posizione e nome del profilo di database\n\n"
             +"\t -schedule\n"
             +"\t     frequency: tipo di frequenza con cui verrà creato il profilo di database. La frequenza può essere un intervallo (in minuti), settimanale, mensile o annuale.\n"
             +"\t     start_time: indica l'ora di inizio della creazione del profilo di database nel formato yy-MM-dd HH:mm\n"
             +"\t     end_time: indica l'ora di fine della ripetizione della creazione del componente del profilo di database nel formato yy-Mm-dd HH:mm\n"
             +"\t     repeat: frequenza di ripetizione con cui verrà creato il profilo di database. Se la frequenza è un intervallo, la ripetizione sarà in minuti.\n"
             +"\t     months: numero di mesi dopo il quale avrà luogo la ripetizione della creazione del componente del profilo di database\n"
             +"\t     days: numero di giorni dopo il quale avrà luogo la ripetizione della creazione del componente del profilo di database\n"
             +"\t     tz: ID del fuso orario, ad esempio tz:America/New_York\n"
             +"\t     grace_period: periodo di tempo in minuti che definisce il ritardo massimo consentito quando si tenta di creare un profilo di database. Se il sistema dei job non riesce ad avviare l'esecuzione entro un periodo di tempo pari al tempo pianificato + il periodo di proroga, la creazione del profilo di database verrà saltata. Per impostazione predefinita, il periodo di proroga è infinito.\n\n"
             +"\t -purge_policy\n"
             +"\t     È possibile rimuovere i dati raccolti in base al numero di giorni o al conteggio di snapshot. Se non si specifica purge_policy, il valore predefinito sarà NONE. Valori consentiti: DAYS, SNAPSHOT\n"
             +"\t     DAYS specifica dopo quanti giorni il componente dati deve essere rimosso.\n"
             +"\t     SNAPSHOT specifica il conteggio o il numero di componenti dati dopo il quale verranno rimossi i dati meno recenti.\n"
 +"\t-version\n"
 +"\t    Nome versione del backup necessario per la modifica dei criteri di conversazione. Questa opzione insieme all'opzione retain viene utilizzata solo per modificare i criteri di conservazione per una determinata versione del profilo.\n"
 +"\t-retain\n"
 +"\t    Impostare forever per escludere lo snapshot dai criteri di rimozione e conservare il profilo per sempre.\n"
 +"\t    Impostare bypolicy per conservare lo snapshot nei criteri di rimozione\n\n"
             +"Codici di uscita\n"
             +"\t 0 in caso di operazione riuscita\n"
             +"\t  Un valore diverso da zero significa che l'elaborazione del verbo non è riuscita.\n\n"
             +"Esempi:\n"
             +"\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n"
             +"\t     Modifica i criteri di pianificazione e rimozione del profilo di database denominato \"RMAN_Profile\" e con posizione \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n\n"

            +"\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/12.1.0.1.0/linux_x64/RAC nap Profile 08-11-2016 06:13 AM\" -version=\"Snapshot_11_08_2016_06_14_01_AM\" -retain=\"forever\"\n"
+"\t     Imposta lo snapshot denominato 'Snapshot_11_08_2016_06_14_01_AM' in modo che venga conservato per sempre e non venga mai eliminato."



            },
      /* End UPDATE_PROFILE strings */
      /* Start REFRESH_PROFILE strings */
         { 
            "REFRESH_PROFILE_SUMMARY", "\t-- Aggiornamento del singolo profilo"
           },
           { "REFRESH_PROFILE_USAGE",
             "emcli refresh_dbprofile\n"
             +"\t -comp_loc=\"posizione del componente del profilo di database nella libreria software\"\n\n"
             +"Descrizione\n"
             +"\t Crea un nuovo snapshot nel profilo di database specificato\n\n"
             +"Opzioni\n"
             +"\t -comp_loc\n"
             +"\t     È una combinazione di posizione e nome del componente del profilo di database\n\n"
             +"Codici di uscita\n"
             +"\t 0 in caso di operazione riuscita\n"
             +"\t  Un valore diverso da zero significa che l'elaborazione del verbo non è riuscita.\n\n"
             +"Esempio\n"
             +"\t emcli refresh_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\"\n"
             +"\t     Crea un nuovo snapshot del profilo di database denominato \"RMAN_Profile\" e con posizione \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"
         }

      /* End REFRESH_PROFILE strings */
      
    };
        
    /**
     * Returns the table that ListResourceBundle reads to answer getObject, getString and key
     * listing. The base class calls this lazily, on the first lookup, copies the pairs into its
     * own map, and answers later lookups from that map, so the rows are read once per bundle
     * instance. The returned array must not be null, because the base class walks its length.
     * Every row must hold exactly a key followed by a value, with the key a String.
     */
    @Override
    protected Object[][] getContents() {
        // Hands back the static array itself, so every instance of this bundle reads the same
        // rows. Because the base class copies the pairs on first use, a change made to the array
        // after a bundle has loaded is not seen by that bundle's lookups. The field is
        // package-visible and not final, so a change from this package only reaches bundles that
        // have not yet done their first lookup.
        return contents; 
    }
}
