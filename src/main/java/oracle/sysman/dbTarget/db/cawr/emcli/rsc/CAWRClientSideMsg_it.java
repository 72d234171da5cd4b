/*
 * Supplies the Italian help text for a group of emcli verbs that add, remove, list and reconfigure
 * databases in an AWR warehouse, set its credentials, run its diagnostics and update its packages.
 * It does this as a ListResourceBundle whose whole key/value table is one static array. The
 * ResourceBundle machinery calls getContents, builds a lookup map from the returned pairs, and
 * then serves each string by its key. The _it suffix on the class name is what lets
 * ResourceBundle.getBundle pick this class for an Italian locale. Keys come in SUMMARY/USAGE pairs
 * per verb, plus one HELP_GROUP title.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Adds no behaviour beyond getContents, because ResourceBundle itself handles lookup, caching and
 * locale fallback. A key not found in this table is searched for in the parent bundle when
 * getBundle has linked one. If no bundle in that chain holds the key, getObject throws
 * MissingResourceException, so a key renamed here stops resolving for any caller still asking for
 * the old name. Through ListResourceBundle, getKeys enumerates this table's keys merged with any
 * parent's.
 */
public class  CAWRClientSideMsg_it extends ListResourceBundle
{

  /**
   * Each inner array must hold exactly two elements, a String key first and its value second.
   * ListResourceBundle casts the key to String and throws NullPointerException for a null key or
   * value while building its map, so a malformed row fails when the bundle loads, not at lookup. A
   * key repeated later in the table would replace the earlier value in that map. The values joined
   * with + are compile-time constants folded into one string each, and the only line breaks and
   * indentation in the printed help are their \n and \t escapes. For example, ADD_DB_USAGE ends
   * with four \n escapes, leaving three blank lines after its last example line.
   * SET_AWR_CRED_USAGE instead starts each option with \n, so its text has no trailing newline.
   */
  static final Object [][] m_contents =
  {

    {"HELP_GROUP", "Verbi del warehouse AWR" },

    { "ADD_DB_SUMMARY",                 "\t\t\t\t--Aggiunge un database al warehouse AWR."},

    { "ADD_DB_USAGE", 
         "awrwh_add_src_db\n" +
	 "\n" +
	 "Sintassi\n" +
	 "\n" +
	 "emcli awrwh_add_src_db\n" +
	 "\t-target_name=<Database di destinazione>\n" +
	 "\t-target_type=<Tipo di database di destinazione>\n" +
	 "\t-db_cred=<Credenziale denominata del database di destinazione>\n" +
	 "\t-db_host_cred=<Credenziale denominata host del database di destinazione>\n" +
	 "\t-retention_days=<Numero di giorni di conservazione dei dati AWR nel warehouse>. Facoltativo. Impostazione predefinita: 1 anno.\n" +
	 "\t-upload_interval=<Intervallo di caricamento snapshot per questo database di origine>. Facoltativo. Impostazione predefinita: 24 ore.\n" +
	 "\t-src_dir=<Directory di memorizzazione dei file di dump di estrazione>. Facoltativo salvo per i pluggable database in cluster. Impostazione predefinita: directory dell'agente.\n" +
	 "\n" +
	 "Descrizione\n"+
	 "\n" +
	 "Aggiunge un database al warehouse AWR.\n" +
         "\n"+
	 "Prerequisiti:\n" +
	 "\n" +
	 "- Il warehouse AWR deve essere configurato.\n" +
	 "- Il database da aggiungere non può essere:\n" +
	 "   - un PDB;\n" +
	 "   - un'istanza di un database RAC;\n" +
	 "   - il warehouse AWR.\n" +
	 "- L'utente del database deve essere un DBA.\n" +
	 "- L'utente del database deve disporre dei privilegi di esecuzione su SYS.DBMS_SWRF_INTERNAL.\n" +
	 "\n" +	
	 "Opzioni\n" +
	 "\n" +
	 "- target_name\n" +
	 "  Nome del database di destinazione esistente.\n" +
	 "\n" +
	 "- target_type\n" +
	 "  Tipo di destinazione. I valori consentiti per il tipo di destinazione sono 'oracle_database', 'oracle_pdb' e 'rac_database'.\n" +
	 "\n" +
	 "- Output:\n" +
         "  messaggio di operazione riuscita o di errore.\n" +
	 "\n" +
	 "Esempio\n" +
	 "\n" +
	 "Nell'esempio riportato di seguito viene aggiunto il database di destinazione sample_database al warehouse AWR.\n" +
	 "\n" +
	 "emcli awrwh_add_src_db\n" +
	 "\t-target_name=sample_database\n" +
	 "\t-target_type=oracle_database\n" +
	 "\t-db_cred=DB1_NAMED_CRED\n" +
	 "\t-db_host_cred=TEST_HOST_CRED\n\n\n\n"},

     { "REMOVE_DB_SUMMARY",               "\t\t\t--Rimuove un database dal warehouse AWR"},

     { "REMOVE_DB_USAGE", 
	"awrwh_remove_src_db\n" +
	"\n" +
	"Sintassi\n" +
	"\n" +
	"emcli awrwh_remove_src_db\n" +
	"\t-target_name=<Database di destinazione>\n" +
	"\t-target_type=<Tipo di database di destinazione>\n" + 
        "\t-retain_data_in_warehouse\n" +
	"\n" +
	"Descrizione\n"+
	"\n" +
        "Rimuove un database esistente dal warehouse AWR.\n" +
	"\n" +
	"Se si aggiunge il flag retain_data_in_warehouse, i dati AWR già raccolti verranno conservati nel warehouse, ma l'intera attività di caricamento verrà arrestata.\n" +
	"\n" +
        "Prerequisiti:\n" +
	"\n" +
	"\t- Il warehouse AWR deve essere configurato.\n" +
	"\t- Il database specificato deve essere caricato nel warehouse AWR.\n" + 
	"\n" +
	"Opzioni\n" +
	"\n" +
	"- target_name\n" +
        "  Nome del database di destinazione esistente.\n" +
	"\n" +
	"- target_type\n" +
        "  Tipo di destinazione. I valori possibili per il tipo di destinazione sono 'oracle_database' e 'rac_database'.\n" +
	"\n" +
	"Output:\n" +
        " Messaggio di operazione riuscita o di errore.\n" +
	"\n" +
	"Esempio\n" +
	"\n" +
	"L'esempio riportato di seguito rimuove il database di destinazione sample_database dal warehouse AWR.\n" +
 	"\n" +
    	"emcli awrwh_remove_src_db\n" +
	"\t-target_name=sample_database\n" +
	"\t-target_type=oracle_database\n" +
	"\t-retain_data_in_warehouse\n\n\n\n"},


     {"LIST_DBS_SUMMARY",                "\t\t\t\t--Elenca i database di origine che vengono caricati nel warehouse AWR"},

     { "LIST_DBS_USAGE",
         "awrwh_list_src_dbs\n"+
	 "\n"+
	 "Sintassi\n"+
	 "\n"+
	 "emcli awrwh_list_src_dbs\n"+
	 "\t[-all | -dbs_with_no_recent_uploads]\n"+
	 "\t[-script | -format=[name:<pretty|script|csv>];\n"+
	 "\t                   [column_separator:\"column_sep_string\"];\n"+
	 "\t                   [row_separator:\"row_sep_string\"];\n]\n"+
	 "[-noheader]\n"+
	 "\n"+
	 "Le parentesi quadre [ ] indicano che il parametro è facoltativo.\n"+
	 "\n"+
	 "Descrizione\n"+
	 "\n"+
	 " Elenca tutti i database di origine che vengono caricati nel warehouse AWR.\n"+ 
	 " Gli amministratori privilegiati di Enterprise Manager possono visualizzare tutti i database che vengono caricati nel warehouse AWR.\n"+
	 " Gli amministratori privilegiati di Enterprise Manager possono visualizzare solo i database aggiunti personalmente o i database per i quali dispongono del privilegio di visualizzazione.\n"+
	 "\n"+
	 "Prerequisiti:\n"+
	 "\n"+
	 "- Il warehouse AWR deve essere configurato.\n"+
	 "\n"+
	 "Opzioni\n"+
	 "\n"+
	 "- all\n"+
	 "  Frammento di frase che descrive il parametro.\n"+
	 "\n"+
	 "- dbs_with_no_recent_uploads\n"+
	 "  Elenca tutti i database di origine senza caricamenti recenti.\n"+
	 "\n"+
	 "- script\n"+
	 "  Questa opzione equivale a -format='name: script'.\n"+
	 "\n"+
	 "- format\n"+
	 "  Specifica del formato (il valore predefinito è -format=\"name: pretty\").\n"+
	 "\n"+
	 "\t\t-format=\"name:pretty\" visualizza la tabella di output in un formato leggibile non destinato all'analisi mediante script.\n"+
	 "\t\t-format=\"name:script\" imposta la tabulazione come separatore di colonna predefinito e il carattere di nuova riga come separatore di riga predefinito.\n"+
	 "\t\t-format=\"name:csv\" imposta la virgola come separatore di colonna e il carattere di nuova riga come separatore di riga.\n"+
	 "\n"+
	 "- noheader\n"+
	 "  Se si specifica questa opzione, le intestazioni di colonna non vengono visualizzate.\n"+
	 "\n"+
	 "Output\n"+
	 "\n"+
	 "Lista dei database che vengono caricati nel warehouse AWR.\n"+
	 "\n"+
	 "Esempi\n"+
	 "\n"+
	 "Esempio 1\n"+
	 "L'esempio riportato di seguito elenca tutti i database di origine che vengono caricati nel warehouse AWR.\n"+
	 "\n"+
	 "emcli awrwh_list_src_dbs\n"+
	 "\n"+
	 "Esempio 2\n"+
	 "Il comando riportato di seguito elenca tutti i database di origine che vengono caricati nel warehouse AWR senza intestazioni di colonna.\n"+
	 "\n"+
	 "emcli awrwh_list_src_dbs -noheader\n\n\n\n\n"},

     {"RECONFIG_SUMMARY",                "\t\t\t\t--Riconfigura i parametri del warehouse AWR"},

     {"RECONFIG_USAGE",
          "awrwh_reconfigure\n"+
	  "\n"+
	  "Sintassi\n"+
	  "\n"+
          "emcli awrwh_reconfigure\n"+
	  "\t[-upload_interval=<Intervallo di caricamento (in ore)>]\n"+
	  "\t[-retention=<Periodo di conservazione (in anni)>]\n"+
	  "\t[-dest_dir=<Posizione dump>]\n"+
	  "\t[-db_cred=<Credenziale denominata del database di destinazione>]\n"+
	  "\t[-db_host_cred=<Credenziale denominata host del database di destinazione>]\n"+
	  "\t[-schema_password=<Password per lo schema intermedio>]\n"+
	  "\t[-list (default)]\n"+
	  "\n"+
	  "Descrizione\n"+
	  "\n"+
	  "Riconfigura i parametri del warehouse AWR.\n"+
	  "\n"+ 
	  "Prerequisiti:\n"+
	  "\n"+
	  "- Il warehouse AWR deve essere configurato.\n"+
 	  "\n"+
	  "Opzioni\n"+
	  "\n"+
	  "- upload_interval\n"+
 	  "  Nuovo intervallo di caricamento (in ore).\n"+
	  "\n"+
	  "- retention\n"+
	  "  Nuovo periodo di conservazione (in anni). Impostare l'opzione su zero per un periodo di conservazione infinito.\n"+
 	  "\n"+
	  "- dest_dir\n"+
	  "  Nuova posizione di dump per la memorizzazione degli snapshot AWR. Deve essere una posizione comune accessibile nel caso di un database RAC.\n"+
 	  "\n"+
	  "- db_cred\n"+
	  "  Nuova credenziale denominata del database del warehouse AWR.\n"+
		"\n"+ 
	  "- db_host_cred\n" +
	  "   Nuova credenziale denominata dell'host del warehouse AWR.\n"+
		"\n"+
	  "- schema_password\n"+
	  " Se il database warehouse selezionato dispone di criteri password, specificare una password conforme ai criteri per lo schema intermedio."+
		"\n" +
	  "- list\n"+
 	  "  Elenca i valori correnti dei parametri indicati. È l'opzione predefinita se non viene specificata alcuna opzione.\n"+
	  "\n"+
	  "Output:\n "+ 
	  " Messaggio di operazione riuscita o di errore.\n"+
 	  "\n"+
	  "Esempio:\n"+
 	  "\n"+
	  "Nell'esempio riportato di seguito il warehouse AWR viene riconfigurato con nuovi valori di intervallo di caricamento e posizione dump.\n"+
 	  "\n"+
	  "emcli awrwh_reconfigure -upload_interval=12 -dest_dir=\"foo/bar\"\n"+
	  "\n"+
	  "Esempio:\n"+
	  "\n"+
	  "Nell'esempio riportato di seguito il warehouse AWR viene riconfigurato con nuove credenziali database e host database.\n"+
	  "\n"+
	  "emcli awrwh_reconfigure -db_cred=DB_CRED_NAME -db_host_cred=DB_HOST_CRED_NAME \n\n\n\n"},

      { "RECONFIG_SRC_SUMMARY",            "\t\t\t--Riconfigura i parametri del database di origine del warehouse AWR"}, 

      { "RECONFIG_SRC_USAGE",
           "awrwh_reconfigure_src\n"+
	   "\n"+
	   "Sintassi\n"+
	   "\n"+
           "emcli awrwh_reconfigure_src\n"+
	   "\t-target_name=<Database di destinazione>\n"+
	   "\t-target_type=<Database di destinazione>\n"+
	   "\t[-inst_num=<Numero di istanza (RAC)>]\n"+ 
	   "\t[-src_dir=<Posizione dump>]\n"+
	   "\t[-upload_interval_hrs=<Intervallo caricamento (in ore)>]\n"+
	   "\t[-retention_days=<Periodo di conservazione (in giorni)>]\n"+
	   "\t[-db_cred=<Nome credenziale database>]\n"+
	   "\t[-host_cred=<Credenziale host database>]\n"+
	   "\n"+
	   "Descrizione\n"+
	   "\n"+
           "Riconfigura i parametri del database di origine del warehouse AWR.\n"+
	   "\n"+
	   "Prerequisiti:\n"+
	   "\n"+
	   "- Il warehouse AWR deve essere configurato.\n"+ 
	   "- Il database specificato deve essere caricato nel warehouse AWR.\n"+
	   "\n"+
	   "Opzioni\n"+
	   "\n"+
	   "- target_name\n"+
 	   "  Nome del database di destinazione esistente.\n"+
	   "\n"+
	   "- target_type\n"+
	   "  Tipo di destinazione. I valori possibili per il tipo di destinazione sono 'oracle_database' e 'rac_database'.\n"+
	   "\n"+
	   "- inst_num\n"+
	   "  (Facoltativo) Numero di istanza nel caso di un database RAC.\n"+
	   "\n"+
	   "- src_dir\n"+
	   "  Nuova posizione di dump per la memorizzazione degli snapshot AWR. Nel caso di un database RAC, specificare un'istanza utilizzando -inst_num o fornire una posizione comune accessibile a tutte le istanze.\n"+
	   "\n"+       	
	   "- upload_interval_hrs\n"+
 	   "   Nuovo intervallo di caricamento (in ore).\n"+
	   "\n"+
	   "- retention_days\n"+
	   "  Nuovo periodo di conservazione (in giorni). Impostare l'opzione su zero per un periodo di conservazione infinito.\n"+
	   "\n"+
	   "- db_cred\n"+
 	   "   Nome della nuova credenziale del database.\n"+
	   "\n"+
	   "- host_cred\n"+
	   "  Nome della nuova credenziale host.\n"+

	   "Output:\n"+
	   "  Messaggio di operazione riuscita o di errore.\n"+
	   "\n"+
	   "Esempio:\n"+
	   "\n"+
	   "Nell'esempio riportato di seguito il database di origine del warehouse AWR viene riconfigurato per il passaggio a una nuova posizione di dump.\n"+
	   "\n"+
           "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -src_dir=\"foo/bar\"\n"+
	   "\n"+
           "Nell'esempio riportato di seguito il periodo di conservazione del database di origine viene impostato su 30 giorni.\n"+
	   "\n"+
           "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -retention_days=30 \n"+
	   "\n"+
           "Nell'esempio riportato di seguito l'intervallo di caricamento degli snapshot del database di origine viene impostato su 15 ore e la credenziale host viene impostata su MY_HOST_CRED. \n"+
	   "\n"+
           "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -upload_interval_hrs=15 -host_cred=MY_HOST_CRED \n\n\n\n"},

    { "SET_AWR_CRED_USAGE", "\n"+
      "Imposta il database e la credenziale host per il database warehouse AWR specificato dai parametri targetName e targetType\n\n"+
      "Uso\n\t-target_name            Nome del database di destinazione che è un warehouse AWR" +
      "\n\t-target_type            Tipo di database di destinazione che è un warehouse AWR" +
      "\n\t-db_cred(Optional)      Nome della credenziale del database" +
      "\n\t-host_cred(Optional)    Nome della credenziale host"
    },
    { "SET_AWR_CRED_SUMMARY",  "\t\t\t\t--Imposta il database e la credenziale host per il database warehouse AWR specificato dai parametri targetName e targetType"},

    { "RUN_AWR_DIAG_USAGE", "\n"+
      "Esegue la diagnostica per il database warehouse AWR specificato dai parametri targetName e targetType\n\n"+
      "Uso\n" +
      "\t-target_name            Nome del database di destinazione che è un warehouse AWR" +
      "\n\t-target_type            Tipo di database di destinazione che è un warehouse AWR\n"
    },

   { "RUN_AWR_DIAG_SUMMARY",    "\t\t\t\t--Esegue la diagnostica per il database warehouse AWR specificato dai parametri targetName e targetType"}, 
 
   { "RUN_AWR_UPD_PKG_SUMMARY",  "\t\t\t--Questo verbo sottomette un job EM per aggiornare i package correlati al warehouse AWR nei database del warehouse e di origine.\n"},

   { "RUN_AWR_UPD_PKG_USAGE",  "\n"+
"Questo verbo sottomette un job EM per aggiornare i package correlati al warehouse AWR nei database del warehouse e di origine."
   }

                  
  };
    /**
     * Called by the ListResourceBundle code when it first needs the key map, which it then keeps
     * for later lookups. This method hands back the static array itself rather than a copy. Every
     * instance and caller therefore sees the same rows, and a write into any row changes the
     * shared table. Each value added to the table can be reached only through its exact key
     * string, so callers must request it by that same spelling and case.
     */
    public Object[][] getContents() { return m_contents; }
}
