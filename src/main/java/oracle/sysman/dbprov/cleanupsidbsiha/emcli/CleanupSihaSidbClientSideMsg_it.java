/*
 * Italian help text for the same three verbs, the CLEANSIHA and CLEANSIDB cleanup verbs and the
 * DESCRIBE_INPUT verb, stored as a ListResourceBundle. Its _it suffix lets
 * ResourceBundle.getBundle return it for an Italian locale. The caller then fetches each help
 * group, summary or usage text with getString and the same key the other locales use. One static
 * array holds every pair. getContents exposes that array to ListResourceBundle, which loads it
 * into a lookup map on first use.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

/**
 * getBundle builds this class by reflection through its implicit public no-argument constructor,
 * so it must stay public and must not gain only constructors that take arguments. When an Italian
 * lookup misses a key, getBundle's parent chain for the same base name supplies the value. If no
 * bundle in that chain has the key, MissingResourceException is raised. The key set here matches
 * the French class row for row, which keeps the help output complete in both locales.
 */
public class CleanupSihaSidbClientSideMsg_it extends ListResourceBundle
{
    static final Object[][] contents = { 

	  	{ "CLEANSIHASIDB_HELP_GROUP","Verbi del cleanup di Oracle Restart e del database Oracle" },
	  	{ "CLEANSIHA_HELP_GROUP","Verbi del job di cleanup di Oracle Restart" },
	  	{ "CLEANSIHA_SUMMARY", "-- Esegue il cleanup di Oracle Restart" },
	  	{ "CLEANSIHA_USAGE", 
	  					  "emcli delete_oracle_restart\n"                                                                                         + 
					      "\t-input_file=data:\"percorso file assoluto\"\n"                                                                             + 
					      "\t[-instances|-software|-all]\n"                                                                                         + 
					      "\t[-schedule=\n"                                                                                                          + 
					      "\t \t[frequency:interval|weekly|monthly|yearly];\n"                                                                 + 
					      "\t \tstart_time:aa-MM-gg HH:mm;\n"                                                                                          + 
					      "\t \tend_time:aa-MM-gg HH:mm;\n"                                                                                            + 
					      "\t \t[repeat:#m];\n"                                                                                                    + 
					      "\t \t[months:#,#,#,...];\n"                                                                                           + 
					      "\t \t[days:#,#,#,...];\n"                                                                                            + 
					      "\t \t[tz:{ID fuso orario}];\n"                                                                                                + 
					      "\t \t[grace_period:xxx];\n"                                                                                           + 
					      "\t]\n"                                                                                                                  + 
					      "\n"                                                                                                                     + 
					      "Descrizione\n"                                                                                                          + 
					      "\tAnnulla la configurazione ed elimina Oracle Restart (SIHA).\n"                                                           + 
					      "\n"                                                                                                                     + 
					      "Opzioni\n"                                                                                                              + 
					      "\t -instances\n"                                                                                                         + 
					      "\t     Annulla solo la configurazione dell'istanza di Oracle Restart (SIHA).\n"                                              + 
					      "\n"                                                                                                                     + 
					      "\t -software\n"                                                                                                          + 
					      "\t     Elimina la home di Oracle Restart (SIHA) vuota.\n"                                                                     + 
					      "\n"                                                                                                                     + 
					      "\t -all\n"                                                                                                               + 
					      "\t     Annulla la configurazione ed elimina la home di Oracle Restart (SIHA).\n"                                           + 
					      "\n"                                                                                                                     + 
					      "\t -input_file\n"                                                                                                        + 
					      "\t     File delle propriet\u00e0 che contiene i parametri necessari per eseguire l'annullamento della configurazione e "    + 
					      "l'eliminazione di Oracle Restart.\n"                                                                                          + 
					      "\t     Per ottenere la lista delle propriet\u00e0 per l'esecuzione dell'operazione di cleanup, usare il comando "            + 
					      "\"emcli describe_input -oracle_restart\".\n"                                                                                   + 
					      "\n"                                                                                                                     + 
					      "\t -schedule\n"                                                                                                          + 
					      "\t     frequency: tipo di frequenza in base alla quale verr\u00e0 rimosso Oracle Restart. I valori validi sono "         + 
					      "interval (in minuti), weekly, monthly e yearly.\n"                                                            + 
					      "\t     start_time: indica l'ora di inizio del cleanup di Oracle Restart con il formato aa-MM-gg HH:mm.\n"                  + 
					      "\t     end_time: indica l'ora di inizio del cleanup di Oracle Restart con il formato aa-MM-gg HH:mm.\n"                      + 
					      "\t     repeat: il tasso di ripetizione del cleanup di Oracle Restart. Se la frequenza \u00e8 del tipo interval, la "    + 
					      "ripetizione sar\u00e0 in minuti.\n"                                                                                                  + 
					      "\t     months: il numero di mesi al termine dei quali il cleanup di Oracle Restart viene ripetuto.\n"                       + 
					      "\t     days: il numero di giorni al termine dei quali il cleanup di Oracle Restart viene ripetuto.\n"                       + 
					      "\t     tz: ID del fuso orario, ad esempio tz:America/New_York.\n"                                                          + 
					      "\n"                                                                                                                     + 
					      "Codici di uscita\n"                                                                                                     + 
					      "\t0 In caso di operazione riuscita\n"                                                                                        + 
					      "\t     Un valore diverso da zero indica che l'elaborazione del verbo non \u00e8 riuscita.\n"                                       + 
					      "\n"                                                                                                                     + 
					      "Esempi\n"                                                                                                               + 
					      "\temcli delete_oracle_restart -instances -input_file=\"data:/tmp/deletesiha.txt\" "                                     + 
					      "-schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 "                                            + 
					      "05:23;repeat:30;grace_period:60;tz:America/New_York\"\n"                                                                + 
					      "\t     Esegue il cleanup delle istanze di Oracle Restart in base al file delle propriet\u00e0 \"deletesiha.txt\" "       + 
					      "con la pianificazione specificata.\n"                                                                                          + 
					      "\temcli delete_oracle_restart -all -input_file=\"data:/tmp/deletesiha.txt\"\n"                                           + 
					      "\t     Esegue il cleanup di Oracle Restart in base al file delle propriet\u00e0 \"deletesiha.txt\".\n"                      
	  	},
	  	
	  		{ "CLEANSIDB_HELP_GROUP","Verbi del job di cleanup del database Oracle" },
		    { "CLEANSIDB_SUMMARY", "-- Esegue il cleanup del database Oracle" },
				
			{ "CLEANSIDB_USAGE", "emcli delete_oracle_database\n"                                                                                 + 
							      "\t-input_file=data:\"percorso file assoluto\"\n"                                                                             + 
							      "\t[-instances|-software|-all]\n"                                                                                         + 
							      "\t[-schedule=\n"                                                                                                          + 
							      "\t \t[frequency:interval|weekly|monthly|yearly];\n"                                                                 + 
							      "\t \tstart_time:aa-MM-gg HH:mm;\n"                                                                                          + 
							      "\t \tend_time:aa-MM-gg HH:mm;\n"                                                                                            + 
							      "\t \t[repeat:#m];\n"                                                                                                    + 
							      "\t \t[months:#,#,#,...];\n"                                                                                           + 
							      "\t \t[days:#,#,#,...];\n"                                                                                            + 
							      "\t \t[tz:{ID fuso orario}];\n"                                                                                                + 
							      "\t \t[grace_period:xxx];\n"                                                                                           + 
							      "\t]\n"                                                                                                                  + 
							      "\n"                                                                                                                     + 
							      "Descrizione\n"                                                                                                          + 
							      "\tAnnulla la configurazione ed elimina il database Oracle.\n"                                                              + 
							      "\n"                                                                                                                     + 
							      "Opzioni\n"                                                                                                              + 
							      "\t -software\n"                                                                                                         + 
							      "\t     Elimina la home SIDB vuota.\n"                                                                                            + 
							      "\n"                                                                                                                     + 
							      "\t -listeners\n"                                                                                                        + 
							      "\t     Elimina i listener in esecuzione dalla Oracle home o ne annulla la configurazione.\n"                               + 
							      "\n"                                                                                                                     + 
							      "\t -all\n"                                                                                                               + 
							      "\t     Elimina le istanze, i listener e la home software.\n"                                                                  + 
							      "\n"                                                                                                                     + 
							      "\t -input_file\n"                                                                                                        + 
							      "\t     File delle propriet\u00e0 che contiene i parametri necessari per eseguire l'annullamento della configurazione e "    + 
							      "l'eliminazione del database Oracle.\n"                                                                                       + 
							      "\t     Per ottenere la lista delle propriet\u00e0 per l'esecuzione dell'operazione di cleanup, usare il comando "            + 
							      "\"emcli describe_input -oracle_database\".\n"                                                                                 + 
							      "\n"                                                                                                                     + 
							      "\t -schedule\n"                                                                                                          + 
							      "\t     frequency: tipo di frequenza in base alla quale verr\u00e0 rimosso il database Oracle. I valori validi sono "   + 
							      "interval (in minuti), weekly, monthly e yearly.\n"                                                            + 
							      "\t     start_time: indica l'ora di inizio del cleanup del database Oracle con il formato aa-MM-gg HH:mm.\n"               + 
							      "\t     end_time: indica l'ora di fine del cleanup del database Oracle con il formato aa-MM-gg HH:mm.\n"                   + 
							      "\t     repeat: il tasso di ripetizione del cleanup del database Oracle. Se la frequenza \u00e8 del tipo interval, la "  + 
							      "ripetizione sar\u00e0 in minuti.\n"                                                                                                + 
							      "\t     months: il numero di mesi al termine dei quali il cleanup del database Oracle viene ripetuto.\n"                      + 
							      "\t     days: il numero di giorni al termine dei quali il cleanup del database Oracle viene ripetuto.\n"                      + 
							      "\t     tz: ID del fuso orario, ad esempio tz:America/New_York.\n"                                                          + 
							      "\n"                                                                                                                     + 
							      "Codici di uscita\n"                                                                                                    + 
							      "\t 0 In caso di operazione riuscita\n"                                                                                       + 
							      "\t     Un valore diverso da zero indica che l'elaborazione del verbo non \u00e8 riuscita.\n"                                       + 
							      "\n"                                                                                                                     + 
							      "Esempi\n"                                                                                                              + 
							      "\temcli delete_oracle_database -instances -input_file=\"data:/tmp/deletesidb.txt\" "                                      + 
							      "-schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 "                                            + 
							      "05:23;repeat:30;grace_period:60;tz:America/New_York\"\n"                                                                + 
							      "\t    Esegue il cleanup delle istanze di database Oracle in base al file delle propriet\u00e0 \"deletesidb.txt\" "   + 
							      "con la pianificazione specificata.\n"                                                                                        + 
							      "\temcli delete_oracle_database -all -input_file=\"data:/tmp/deletesidb.txt\"\n"                                           + 
							      "\t    Esegue il cleanup del database Oracle in base al file delle propriet\u00e0 \"deletesidb.txt\".\n"
			},
			
			{ "DESCRIBE_INPUT_HELP_GROUP", "Verbi di descrizione dell'input per il cleanup" },
			{ "DESCRIBE_INPUT_SUMMARY", "-- Descrive l'input per il cleanup" },
			
			{ "DESCRIBE_INPUT_USAGE",                                
							      "emcli describe_input\n"                                                                                            + 
							      "\t[-oracle_restart|-oracle_database]\n"                                                                             + 
							      "\n"                                                                                                                + 
							      "Descrizione\n"                                                                                                     + 
							      "\tDescrive l'input per il cleanup di Oracle Restart (SIHA) e del database Oracle (SIDB).\n"                              + 
							      "\n"                                                                                                                + 
							      "Opzioni\n"                                                                                                         + 
							      "\t -oracle_restart\n"                                                                                               + 
							      "\t     Descrive l'input per il cleanup di Oracle Restart (SIHA).\n"                                                               + 
							      "\n"                                                                                                                + 
							      "\t -oracle_database\n"                                                                                              + 
							      "\t     Descrive l'input per il cleanup del database Oracle (SIDB).\n"                                                            + 
							      "\n"                                                                                                                + 
							      "Codici di uscita\n"                                                                                                 + 
							      "\t0 In caso di operazione riuscita\n"                                                                                        + 
							      "\t     Un valore diverso da zero indica che l'elaborazione del verbo non \u00e8 riuscita.\n"                                       + 
							      "\n"                                                                                                                + 
							      "Esempio\n"                                                                                                         + 
							      "\temcli describe_input -oracle_restart\n"                                                                           + 
							      "\t    Descrive l'input per il cleanup di Oracle Restart.\n" 
			},
		
  };
   /**
    * ListResourceBundle calls this, and reads its result, when it first needs the key-to-value
    * map. It returns the shared static array directly, so all instances read identical rows. The
    * map is filled in row order, so two rows with the same key would leave only the later one
    * visible. A null in either column makes that first load throw NullPointerException, so every
    * row needs both a key and a value.
    */
   protected Object[][] getContents() 
   {
	   // Each _USAGE value is a single constant, because the compiler joins the + chain of
	   // literals at compile time. The printed layout comes only from the \t and \n escapes inside
	   // the strings. A literal with no trailing \n, such as one ending in "usare il comando ",
	   // continues on the same output line as the next literal. The layout runs synopsis, then
	   // Descrizione, Opzioni, exit codes and Esempi, mirroring the French bundle section by
	   // section.
	   return contents;
   }
}
