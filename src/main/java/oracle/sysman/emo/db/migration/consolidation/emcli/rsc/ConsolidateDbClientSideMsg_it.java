/*
 * Supplies Italian text for two command-line verbs, migrate_db and get_sample_migration_xml, as
 * ten key/value pairs held in one two-column array. The Java ResourceBundle machinery picks this
 * class by its _it suffix when the Italian locale is requested. It calls getContents the first
 * time the bundle needs its key map, then serves strings by key. The strings are long usage texts,
 * one-line summaries, a help-group label and short error or success messages. Two messages,
 * XML_SAVE_SUCCESS and INTERNAL_ERROR, end in a colon and a space, so any text joined after them
 * reads as the file location or the error detail.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written, because lookup by key and
 * key listing come from the superclass. A key not listed here is looked up in the parent bundle
 * that ResourceBundle.getBundle chains in. So a key added only in this file is not seen by other
 * locales, and each key here must be spelled exactly as the base locale spells it, or it will not
 * replace that text.
 */
public class ConsolidateDbClientSideMsg_it extends ListResourceBundle
    {
        /**
         * Each row is {key, value}, where the key is the String used for lookup and the value is
         * the text shown to the user. Each usage value is a single string joined with +, and its
         * embedded \n and \t escapes set the line breaks and indentation seen on a terminal.
         * Changing the layout therefore means editing those escapes, not the Java formatting. The
         * JSON sample inside MOVE_DB_USAGE is only display text and is not parsed here. A null key
         * or value makes the superclass throw NullPointerException when it first builds its lookup
         * map.
         */
        public static Object[][] contents =
        {
            { "MOVE_DB_USAGE", "Sintassi:\n\n"
                    + "emcli migrate_db\n"
                    + "\t-file=<File XML di mapping o file  JSON per la migrazione a Autonomous Database>\n"
                    + "\t[-exec_mode=<Modalità di esecuzione>] \n"
                    + "\t[-ignore_pre_req]\n"
                    + "       [-cleanup]\n\n"
                    + "   \n"
                    + "Descrizione:\n\n"
                    + "sottomette le procedure di distribuzione per l'esecuzione del consolidamento del database utilizzando i mapping di origine e destinazione definiti nel file XML passato come input al comando. Il file indica anche i seguenti metodi di migrazione da utilizzare:\n\n"
                    + "* Database in standby fisico Data Guard (tempo di inattività minimo)\n"
                    + "* Copia RMAN\n"
                    + "* Esportazione e importazione (completa o schema) Data Pump (multipiattaforma)\n"
                    + "* Esportazione e importazione trasportabili complete (tempo di inattività minimo, multipiattaforma)\n\n\n"
                    + " \n" + "Opzioni:\n" + "  \t-file\n"
                    + "  \t\tPercorso assoluto del file XML che contiene il mapping del database di origine e destinazione.\n\n"
                    + "  \t\tEseguire get_sample_migration_xml per creare un file XML di esempio con i mapping e il metodo di migrazione selezionato.\n"
                    + "  \t\t\n" + "               Per sottomettere la migrazione al cloud basata su Data Pump, utilizzare il file di JSON di esempio riportato di seguito anziché XML:\n"
                    + "\t\t\t\t{\n"
                    + "\t\t\t\t\t\"action\": \"MIGRATE o VALIDATE\",\n"
                    + "\t\t\t\t\t\"type\": \"DATAPUMP\",\n"
                    + "\t\t\t\t\t\"source\":[{\n"
                    + "\t\t\t\t\t\t\"databaseInfo\":{\n"
                    + "\t\t\t\t\t\t\t\"targetName\":\"<nome destinazione>\",\r\n"
                    + "\t\t\t\t\t\t\t\"targetType\":\"<tipo destinazione>\",\r\n"
                    + "\t\t\t\t\t\t\t\"dbCredName\":\"<nome credenziale database>:<proprietario credenziale>\",\n"
                    + "\t\t\t\t\t\t\t\"hostCredName\":\"<nome credenziale host>:<proprietario credenziale>\"\n"
                    + "\t\t\t\t\t\t},\n"
                    + "\t\t\t\t\t\t\"export\":{ \n"
                    + "\t\t\t\t\t\t\t\"args\":{\n"
                    + "\t\t\t\t\t\t\t\t\"LOGTIME\":\"ALL\", \n"
                    + "\t\t\t\t\t\t\t\t\"METRICS\":\"YES\", \n"
                    + "\t\t\t\t\t\t\t\t\"COMPRESSION\":\"ALL\", \n"
                    + "\t\t\t\t\t\t\t\t\"COMPRESSION_ALGORITHM\":\"MEDIUM\", \n"
                    + "\t\t\t\t\t\t\t\t\"KEEP_MASTER\":\"YES\", \n"
                    + "\t\t\t\t\t\t\t\t\"PARALLEL\":\"1\", \n"
                    + "\t\t\t\t\t\t\t\t\"directory\":\"<Directory di dump per la memorizzazione del backup dell'esportazione>\","
                    + "\n"
                    + "\t\t\t\t\t\t\t\t\"EXCLUDE\":\"index,cluster,indextype,materialized_view,materialized_view_log,materialized_zonemap,db_link\", \n"
                    + "\t\t\t\t\t\t\t\t\"ENCRYPTION\":\"ALL\",\n"
                    + "\t\t\t\t\t\t\t\t\"ENCRYPTION_ALGORITHM\":\"AES128\",\n"
                    + "\t\t\t\t\t\t\t\t\"--Altri argomenti--\"\n"
                    + "\t\t\t\t\t\t\t}\n"
                    + "\t\t\t\t\t\t},\n"
                    + "\t\t\t\t\t\t\"stageDir\":\"/tmp\",\n"
                    + "\t\t\t\t\t\t\"swlib\":{  ------> Facoltativo\n"
                    + "\t\t\t\t\t\t\t\"name\":\"<nome dell'entità swlib>\",\n"
                    + "\t\t\t\t\t\t\t\"desc\":\"<descrizione dell'entità swlib>\",\n"
                    + "\t\t\t\t\t\t\t\"location\":\"Database Provisioning Profiles/<versione database>/<sistema operativo>\"\n"
                    + "\t\t\t\t\t\t}\r\n"
                    + "\t\t\t\t\t}]\n"
                    + "\t\t\t\t}\n"
                    + "               Per sottomettere il cleanup della migrazione al job Autonomous Database:\n"
                    + "\t\t\t\t{\n"
                    + "\t\t\t\t\t\"executionId\":\"<ID esecuzione della procedura non riuscita>\"\n"
                    + "\t\t\t\t}\n"
                    + "\t-exec_mode\n"
                    + "\t\tDa utilizzare solo quando il metodo di migrazione è ONLINE_DATAGUARD, come riportato di seguito.\n\n"
                    + "* FULL: esegue tutti i passi della migrazione nello stesso job, senza controllo utente sul tempo di inattività. Ad esempio, esegue i passi di standby del database, conversione in RAC e switchover in standby nello stesso job.\n\n"
                    + "* PRE_DOWNTIME: esegue tutti i passi che non richiedono un tempo inattività del database. Ad esempio, esegue i passi di standby del database e conversione in RAC nello stesso job.\n\n"
                    + "Quando si utilizza questa modalità, è necessario eseguire di nuovo il job di migrazione dopo aver completato correttamente il job corrente, con lo stesso file di input "
                    + "e l'opzione DOWNTIME di exec_mode.\n\n"
                    + "* DOWNTIME: esegue tutti i passi che richiedono tempi di inattività. Ad esempio, esegue il passo di switchover nel job.\n\n"
                    + "L'uso di questa modalità presuppone che tutti i passi PRE-DOWNTIME siano stati eseguiti correttamente in un job che specifica "
                    + "l'opzione PRE_DOWNTIME di exec_mode.\n\n"
                    + "Se il valore di exec_mode non viene specificato, verrà utilizzato il valore FULL per impostazione predefinita.\n"
                    + "\t\t\t\t   \t\t\n" + "\t-ignore_pre_req\n"
                    + "   \t\tIgnora tutta la convalida dell'XML dei prerequisiti.       \n"
                    + "    \n" + "Colonne di output:\n"
                    + "    Nome procedura\n\n"
                    + "\nEsempi:\n"
                    + "\t\n"
                    + "       Il comando riportato di seguito avvia una migrazione in cui non è stata specificata alcuna modalità di esecuzione. "
                    + "Se il metodo di migrazione è ONLINE_DATAGUARD, la modalità di esecuzione sarà FULL per impostazione predefinita.\n\n"
                    + "\t\t\t"
                    + "emcli  migrate_db -file=<percorso file XML di mapping>\n"
                    + "\t\t\t\n"
                    + "\tIl comando riportato di seguito avvia una migrazione che utilizza la modalità di esecuzione PRE_DOWNTIME. \n"
                    + "\t\t\t\n"
                    + "\t\t\t\t\temcli  migrate_db -file=<percorso file XML di mapping> -exec_mode=\"PRE_DOWNTIME\"\n"
                    + "\t\t\t\t\t\n"
                    + "Il comando riportato di seguito avvia una migrazione che utilizza la modalità di esecuzione DOWNTIME.\n"
                    + "\t\t\t\t\temcli  migrate_db -file=<percorso file XML di mapping> -exec_mode=\"DOWNTIME\"\n"
                    + "\t\t\t\t\n" + "\t\t\t\n" + "\tIl comando riportato di seguito avvia una migrazione in cui non è stata specificata alcuna modalità di esecuzione "
                    + "e ignora tutta la convalida dell'XML dei prerequisiti.\n\n"
                    + "\t\t\temcli  migrate_db "
                    + "-file=<percorso file XML di mapping> -ignore_pre_req\n" },
            { "MOVE_DB_SUMMARY", "\t\t\t\t"
                    + "-- Genera il file XML di esempio con il mapping dei database di origine e destinazione nella posizione di directory specificata." },
            { "GET_SAMPLE_XML_USAGE", "Sintassi\n\n"
                    + "emcli get_sample_migration_xml\n"
                    + "   -migration_type=<tipo di migrazione>\n"
                    + "   [-file_name=<nome file>]\n"
                    + "   [-directory=<percorso directory>]\n\n\n\n"
                    + "Descrizione\n\n\n"
                    + "Genera un file di migrazione XML di esempio, nella posizione di directory specificata, con i mapping di origine e di destinazione, in base al metodo di migrazione scelto.\n\n"
                    + "Opzioni\n\n\n"
                    + "   -migration_type\n"
                    + "        Tipo di migrazione del database. I valori consentiti sono ONLINE_DATAGUARD, ONLINE_TTS, RMAN_CLONE, OFFLINE_DATAPUMP.\n"
                    + "        \n        \n   "
                    + "-file_name\n"
                    + "       Nome del file di migrazione di esempio. Se non si specifica alcuna estensione, verrà usata l'estensione xml per impostazione predefinita. Se non si specifica il nome file, verrà usato SampleMigrationXML.xml per impostazione predefinita. \n"
                    + "   -directory\n"
                    + "        Directory in cui salvare il file di esempio. Se non viene specificata una directory particolare, verrà usata la directory corrente per impostazione predefinita.\n\n"
                    + "Output:\n" + "    Messaggio di operazione riuscita o di errore.\n\n\n"
                    + "Esempio\n\n"
                    + "       L'esempio riportato di seguito genera il file di migrazione XML denominato SampleMigrationXML.xml nella directory corrente. Per la migrazione di esempio viene usato il metodo di migrazione Data Guard.\n\n"
                    + "   emcli get_sample_migration_xml -migration_type=ONLINE_DATAGUARD\n     \n" +

                    "       L'esempio riportato di seguito genera il file di migrazione XML denominato DataguardMapping.xml nella directory /scratch/aime. Per la migrazione di esempio viene usato il metodo di migrazione Data Guard.\n\n"
                    + "   emcli get_sample_migration_xml -directory=/scratch/aime -migration_type=ONLINE_DATAGUARD -file_name=DataguardMapping.xml\n" },
            {

                    "GET_SAMPLE_XML_SUMMARY", "\t\t\t\t"
                            + "-- Genera il file XML di esempio con il mapping dei database di origine e destinazione nella posizione di directory specificata." },
            {
                    "FILE_NAME_EMPTY",
                    "Errore: il nome file non può essere vuoto." },
            {
                    "FILE_DOES_NOT_EXISTS",
                    "Errore: il file non esiste nella posizione specificata." },
            {
                    "FILE_READ_ERROR",
                    "Errore: errore di lettura del file." },
            {
                    "MOVE_DB_HELP_GROUP",
                    "Migra i verbi del database" },
            {
                    "XML_SAVE_SUCCESS",
                    "Salvataggio del file XML di mapping riuscito. Posizione file: " },
            {
                    "INTERNAL_ERROR",
                    "Errore interno: " }

        };

        /**
         * ListResourceBundle calls this when it first needs its lookup map, copies every row into
         * that map and keeps the map for later lookups. The method returns the shared static array
         * itself rather than a copy, so the bundle serves whatever the array holds at that first
         * call.
         */
        @Override
        protected Object[][] getContents()
        {

            // Returning the same array on every call keeps the table in one place. Because the
            // rows end up in a map, their order in the array has no effect on which text a key
            // returns.
            return contents;
        }

    }
