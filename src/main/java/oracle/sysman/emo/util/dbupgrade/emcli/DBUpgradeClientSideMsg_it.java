/*
 * Supplies the Italian-locale text for the emcli upgrade_database verb as a ListResourceBundle,
 * mapping three keys to a help-group title, a one-line summary and the full usage and option help.
 * ResourceBundle.getBundle picks this class by its "_it" suffix when the requested locale is
 * Italian, and any key not found here resolves through the parent bundle chain. Lookups go through
 * getContents, which hands the static contents table to ListResourceBundle. The class holds no
 * other state, so every instance yields the same strings. The usage value is a single string built
 * by compile-time concatenation of literals, with embedded tabs, newlines and escaped quotes
 * shaping the printed layout.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

/**
 This resource bundle provides verb definitions for database upgrade functionality.
*/
public class DBUpgradeClientSideMsg_it extends ListResourceBundle
{
   /**
      * Creates new DBUpgradeClientSideMsg_it class instance
      */
   public DBUpgradeClientSideMsg_it()
   {
   }

   /**
      * @see java.util.ListResourceBundle#getContents()
      */
   public Object [][] getContents()
   {
      // Returns the same static table on every call rather than a copy. ListResourceBundle reads
      // each pair from it when it first builds its key lookup, so each first element must be a
      // String, and neither a key nor a value may be null, or that load fails with an exception. A
      // key repeated in the table would keep only its later value, because the pairs are put into
      // the lookup map in array order.
      return contents;
   }

   /**
      * Array loaded at the moment when the bundle is created.
      */
   static final Object[][] contents = {

            { "DBUPGRADE_HELP_GROUP",                          "Verbi del job Aggiorna database" },
            { "DBUPGRADE_SUMMARY",                             " -- Aggiorna un database" },
            { "DBUPGRADE_USAGE",                               "  emcli upgrade_database \n" +
			"\t\t  \t\t  -dbTargetName=\"Destinazione del database EM da aggiornare\"\n" +
			"\t\t  \t\t  -dbTargetType=\"Tipo di destinazione del database EM (oracle_database/rac_database)\"\n" +
			"\t\t  \t\t  -newOracleHome=\"Nuova Oracle home\"\n" +
			"\t\t  \t\t  -hostCreds=\"Credenziali specifiche per il proprietario della Oracle home\"\n" +
			"\t\t  -sysdbaCreds=\"Credenziali denominate per l'utente SYSDBA\"\n" +
			"\t\t  \t\t  [-precheck=\"Esegue i controlli dei prerequisiti (YES/NO/ONLY)\"\n" +
			"\t\t       \t\t       [-ignoreWarnings \"Ignora le avvertenze dal controllo preliminare\"]]\n" +
			"\t\t  \t\t  [-diagnosticDest=\"Percorso completo di destinazione diagnostico\"]\n" +
			"\t\t  \t\t  [-disableArchiveLogMode \"Disabilita il log di archivio durante l'aggiornamento\"]\n" +
			"\t\t  \t\t  [-recompileInvalidObjects \"Ricompila gli oggetti non validi dopo l'aggiornamento\"]\n" +
            "                [[-restoreSettingsOnly] | [-backupLocation=\"Percorso completo della posizione di backup\"]]\n" +
			"\t\t  \t\t  [-listeners=\"Lista separata da virgole di listener (nome:porta[:NEW]) per registrare il database aggiornato\"]\n" +
            "                 [-scriptsFromSoftwareLibrary \"Gli script personalizzati provengono dalla libreria software\"]\n" +
			"\t\t  \t\t  [-beforeUpgradeCustomScript=\"Nome file SQL personalizzato con il percorso completo oppure, nel caso della libreria software, l'URN entità del componente con lo script da eseguire prima dell'aggiornamento\"\n" +
             "                      [-continueOnScriptError \"Ignora gli errori dall'esecuzione dello script personalizzato e continua\"]]\n" +
			"\t\t  [-afterUpgradeCustomScript=\"Nome file SQL personalizzato con il percorso completo oppure, nel caso della libreria software, l'URN entità del componente con lo script da eseguire dopo l'aggiornamento\"]\n" +
			"\t\t  \t\t  [-noBlackout \"Non sospende l'attività della destinazione del database durante l'aggiornamento\"]\n" +
            "      Descrizione:\n" +
            "        Aggiorna un database.\n\n" +
            "      Opzioni:\n" +
            "      -dbTargetName\n" +
            "         Il nome di destinazione Enterprise Manager del database da aggiornare. Per l'aggiornamento sono supportate le versioni 10.2.0.4 e successive.\n" +
            "      -dbTargetType\n" +
            "         Tipo di destinazione del database. \"oracle_database\" per il database a singola istanza, \"rac_database\" per un database cluster.\n" +
            "      -newOracleHome\n" +
            "         Percorso completo della nuova directory Oracle home. È supportato l'aggiornamento a 11g Release 2 e successiva. Non sono supportate versioni precedenti del database.\n" +
            "      -hostCreds\n" +
            "         Credenziali host specifiche dell'utente proprietario dell'installazione Oracle home. Deve disporre dei privilegi necessari sui file di database da aggiornare.\n" +
            "      -sysdbaCreds\n" +
            "         Credenziali database specifiche con privilegi SYSDBA sul database da aggiornare.\n" +
            "      -precheck\n" +
            "         Opzione per eseguire i controlli dei prerequisiti durante il job di aggiornamento.\n" +
            "            Valori validi:\n" +
            "            - YES: esegue i controlli dei prerequisiti e procede con l'aggiornamento del database se non si verificano errori durante i controlli dei prerequisiti.\n" +
            "            - No: procede direttamente con l'aggiornamento del database. Non esegue i controlli dei prerequisiti.\n" +
            "            - ONLY: esegue solo i controlli dei prerequisiti. Non aggiorna il database.\n" +
            "         L'impostazione predefinita è YES.\n" +
            "      -ignoreWarnings\n" +
            "         Opzione per ignorare le avvertenze se presenti durante il controllo dei prerequisiti e procedere con l'aggiornamento. Viene utilizzata solo quando il controllo preliminare è impostato su YES, altrimenti viene ignorata.\n" +
            "         Non ignora gli errori.\n" +
            "      -diagnosticDest\n" +
            "         Percorso completo della directory per i file di trace e diagnostici Oracle per il database aggiornato. Per impostazione predefinita viene utilizzata ORACLE_BASE come posizione.\n" +
            "      -disableArchiveLogMode\n" +
            "         Opzione per disabilitare il log di archivio durante l'aggiornamento del database.\n" +
            "      -recompileInvalidObjects\n" +
            "         Il processo di aggiornamento potrebbe invalidare gli oggetti nel database. È possibile scegliere di ricompilare gli oggetti non validi alla fine dell'aggiornamento.\n" +
            "         La ricompilazione aumenta il tempo richiesto per l'aggiornamento ma consente di ridurre al minimo i successivi tempi di attesa dovuti alla ricompilazione automatica richiesta in runtime. \n" +
            "      -restoreSettingsOnly\n" +
            "         Annulla solo le modifiche alla configurazione apportate durante l'aggiornamento se quest'ultimo non riesce. È possibile ripristinare il database al di fuori dell'operazione di aggiornamento usando la strategia di ripristino personalizzata. \n" +
            "         Scegliere questa opzione se si dispone già di una strategia di backup e ripristino personalizzata per questo database. In caso di errore di aggiornamento, verrà utilizzata questa impostazione. \n" +
             "      -backupLocation\n" +
            "         Percorso completo della directory per il backup del database.\n" +
			"         Esegue un backup completo del database. Verrà creato uno script per il ripristino del database e tutti i file verranno posizionati nella directory di backup specificata.\n" +
			"         Annulla tutte le modifiche apportate durante l'aggiornamento se l'aggiornamento non riesce.\n" +
            "      -listeners\n" +
            "         Lista separata da virgole di nomi e porte di listener (nome1:porta1,nome2:porta2) per registrare il database aggiornato. Specificare almeno un listener nel caso di una destinazione di database a istanza singola. Questi listener devono essere configurati nella nuova Oracle home o nella posizione TNS_ADMIN. È inoltre possibile scegliere di creare un nuovo listener nella nuova Oracle home specificando NEW (nome1:porta1:NEW).\n" +
            "      -scriptsFromSoftwareLibrary\n" +
            "         Usare questa opzione per specificare gli script personalizzati dai componenti della libreria software. I parametri 'beforeUpgradeCustomScript' e 'afterUpgradeCustomScript' verranno interpretati come URN entità dei componenti che contengono gli script.\n" +
            "      -beforeUpgradeCustomScript\n" +
            "         Percorso completo del file dello script SQL personalizzato da eseguire prima dell'aggiornamento del database.\n" +
            "      -continueOnScriptError\n" +
            "         Ignora il codice di uscita diverso da zero all'esecuzione dello script SQL personalizzato e continua il job di aggiornamento.\n" +
            "      -afterUpgradeCustomScript\n" +
            "         Percorso completo del file dello script SQL personalizzato da eseguire dopo l'avvenuto aggiornamento del database.\n" +
            "      -noBlackout\n" +
            "         L'opzione di sospensione attività sospenderà il monitoraggio della destinazione del database da Enterprise Manager, che è il funzionamento predefinito durante l'aggiornamento del database.\n" +
            "         Utilizzare questa opzione se non si desidera sospendere l'attività della destinazione del database.\n\n" +
            "       Esempi:\n" +
            "       emcli upgrade_database -dbTargetName=test1 -dbTargetType=oracle_database -newOracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -hostCreds=HOST_CREDS -sysdbaCreds=SYSDBA_CREDS -precheck=YES -ignoreWarnings -disableArchiveLogMode -beforeUpgradeCustomScript=/home/user1/sqlfiles/script1.sql -continueOnScriptError -afterUpgradeCustomScript=/home/user1/sqlfiles/script2.sql -diagnosticDest=/u01/app/oracle -recompileInvalidObjects -noBlackout \n\n" },
        };
}
