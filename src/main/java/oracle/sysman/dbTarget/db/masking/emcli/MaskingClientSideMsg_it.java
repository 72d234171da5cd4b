/*
 * Supplies the Italian text for the masking command-line client: error messages, table column
 * headers, a help group title, and a one-line summary plus full usage help for each masking verb.
 * All the text sits in one static two-column array of string keys and their values. getContents
 * hands that array to the ListResourceBundle machinery, which reads it to build its key lookup.
 * The "_it" suffix follows the ResourceBundle naming rule, so ResourceBundle.getBundle can pick
 * this class for an Italian locale when the base name ends in MaskingClientSideMsg. No other state
 * exists, and the class needs no calls in any set order.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so getContents is the only method needed. Lookups such as getString
 * go through the inherited code, which reads the array once and then answers from its own table. A
 * key that is not in the array is passed to the parent bundle, if one is set. If no bundle holds
 * the key, MissingResourceException is thrown. Callers get the text by key and never see the array
 * itself.
 */
public class MaskingClientSideMsg_it extends ListResourceBundle
{
  /**
   * Each inner array is one pair: a String key, then its value, here always a String.
   * ListResourceBundle needs every key and value to be non-null, and a null causes
   * NullPointerException when the table is built. Keys must stay unique, because a repeated key
   * replaces the earlier pair without any error. The pairs fall into three groups: syntax and
   * error messages, headers and the help group title, and then a SUMMARY and USAGE pair for each
   * verb. Each SUMMARY value begins with its own tabs and "--", so the indentation of the summary
   * list comes from these strings. Each USAGE value joins many literals with +, and each \n ends a
   * printed line.
   */
  static private final Object[][] contents = {

    {
      "INVALID_XML_FILE",
      "Errore di sintassi: file non valido. Sono consentiti solo nomi file con estensione .xml."
    },
    {
      "INVALID_SQL_FILE",
      "Errore di sintassi: file non valido. Sono consentiti solo nomi file con estensione .sql."
    },
    {
      "INVALID_PATH",
      "Errore di sintassi: non sono consentiti percorsi relativi. I nomi file non sono consentiti nell'argomento -path. Usare l'argomento -file."
    },
    {
      "BOTH_PATH_FILE_MISSING",
      "Errore di sintassi: argomento necessario mancante. Specificare '-path' o '-file'."
    },
    {
      "BOTH_PATH_FILE_SPECIFIED",
      "Errore di sintassi: gli argomenti '-path' e '-file' sono ad esclusione reciproca. È possibile specificare solo uno dei due."
    },
    {
      "FILE_READ_ERROR",
      "Errore: impossibile leggere il contenuto del file specificato:"
    },
    {
      "DEFINITION_NOT_FOUND",
      "Errore: nessuna definizione di mascheramento trovata."
    },
    {
      "RETRIEVE_DATA_FAILED",
      "Errore: recupero dei dati non riuscito per la definizione di mascheramento specificata."
    },
    {
      "EXPORT_SUCCESS",
      "Completamento della definizione di mascheramento riuscito "
    },
    {
      "EXPORT_FAILED",
      "Errore: esportazione della definizione di mascheramento non riuscita."
    },
    {
      "SAVE_SCRIPT_SUCCESS",
      "Salvataggio dello script di mascheramento riuscito."
    },
    {
      "IMPORT_FAILED",
      "Errore: importazione della definizione di mascheramento non riuscita."
    },
    {
      "SCRIPT_NOT_GENERATED",
      "Errore: script di mascheramento per la definizione di mascheramento specificata non generato."
    },
    {
      "BOTH_PARAMS_CREDS_SPECIFIED",
      "Errore di sintassi: gli argomenti '-parameters' e '-credential_name' sono ad esclusione reciproca. È possibile fornire solo uno dei due."
    },
    {
      "BOTH_PARAMS_HOST_CREDS_SPECIFIED",
      "Errore di sintassi: gli argomenti '-parameters', '-host_preferred_creds' e '-host_cred_name' sono ad esclusione reciproca. È possibile specificare solo uno dei due."
    },
    {
      "BOTH_PARAMS_DB_CREDS_SPECIFIED",
      "Errore di sintassi: gli argomenti '-parameters', '-db_preferred_creds' e '-db_cred_name' sono ad esclusione reciproca. È possibile specificare solo uno dei due."
    },
    {
      "INVALID_PDP_TYPE",
      "Errore di sintassi: tipo di PDP non valido. I valori validi sono NONE, SUDO e POWERBROKER."
    },
    {
      "INVALID_PDP_PARAMS",
      "Errore di sintassi: parametri PDP non validi. Specificare il parametro RUNAS per SUDO e i parametri RUNAS e PROFILE per POWERBROKER."
    },
	{
		"BOTH_NAME_LOCATION_REQUIRED",
		"Errore di sintassi: gli argomenti '-script_file_name' e 'script_file_location' devono essere specificati entrambi. Se non viene specificato nessuno dei due, verranno usati i valori predefiniti."
	},
	{
		"MISSING_SEED_STRING",
		"Errore di sintassi: argomento obbligatorio -encryption_key mancante. La chiave di cifratura è necessaria per le definizioni di mascheramento che utilizzano il formato Sostituisci. La chiave di cifratura può essere una stringa di testo qualsiasi."
	},
	{
		"MISSING_HOST_CREDS",
		"Errore di sintassi: credenziali dell'host mancanti. Fornire le credenziali dell'host usando l'argomento '-host_preferred_creds', '-host_cred_name' o '-parameters'."
	},
	{
		"MISSING_DB_CREDS",
		"Errore di sintassi: credenziali del database mancanti. Fornire le credenziali del database usando l'argomento '-db_preferred_creds', '-db_cred_name' o '-parameters'."
	},
	{
     "IN_EXPORT_AND_CUSTOM_TBSP_SPECIFIED",
     "Errore di sintassi: impossibile specificare l'opzione di tablespace personalizzata con In esportazione"
  },
  {
     "NEW_TBPS_CUST_TBPS_ERR",
     "Errore: impossibile specificare l'opzione CREATE_NEW_TABLESPACE insieme all'opzione TABLESPACE OR OBJECT_TO_MOVE"
  },
  {
     "CUST_TBPS_OBJ_MOVE_ERR",
     "Errore: specificare il nome della tablespace"
  },
    /**
     * Common and reusable messages
     */

      {
        "DEFINITION_HEADER",
        "DEFINITION"
      },
      {
        "ADM_HEADER",
        "APPLICATION DATA MODEL"
      },
      {
        "TARGET_HEADER",
        "TARGET"
      },
      {
        "STATUS_HEADER",
        "STATUS"
      },
      {
        "MASKING_HELP_GROUP",
        "Verbi di mascheramento"
      },
  /**
   * masking verbs related messages
   */

    {
      "LIST_DEFINITIONS_SUMMARY",
      "\t\t  -- Recupera la lista delle definizioni di mascheramento, la destinazione associata e il relativo stato di script"
    },
    {
      "LIST_DEFINITIONS_USAGE",
      "  emcli list_masking_definitions\n" +
      "     [-definition_name=masking_defn_name_filter]\n" +
      "     [-adm_name=application_data_model_filter]\n" +
      "     [-target_type=target_type_filter]\n" +
      "     [-target_name=target_name_filter]\n" +
      "     [-string_match]\n" +
      "     [-script | -format=[name:<pretty|script|csv>];\n" +
      "                        [column_separator:\"column_sep_string\"];\n" +
      "                        [row_separator:\"row_sep_string\"];\n" +
      "     ]\n" +
      "     [-noheader]\n" +
      "\n" +
      "Le parentesi quadre [ ] indicano che il parametro è facoltativo.\n" +
      "\n" +
      "  Descrizione:\n" +
      "    restituisce la lista delle definizioni di mascheramento in base a vari criteri.\n" +
      "\n" +
      "  Opzioni:\n" +
      "    -definition_name\n" +
      "      Nome della definizione di mascheramento. Può essere un valore completo o una corrispondenza di pattern (%).\n" +
      "    -adm_name\n" +
      "      Nome del modello dati applicazione (ADM). Può essere un valore completo o una corrispondenza di pattern (%).\n" +
      "    -target_name\n" +
      "      Nome della destinazione database. Può essere un valore completo o una corrispondenza di pattern (%).\n" +
      "    -target_type\n" +
      "      Tipo della destinazione database. Può essere oracle_database o rac_database.\n" +
      "    -string_match \n" +
      "      Usa la corrispondenza di stringa esatta per la corrispondenza tra target_name e definition_name.\n" +
      "    -script\n" +
      "      Questa opzione equivale a -format=name: script.\n" +
      "    -format\n" +
      "      Specifica del formato (l'impostazione predefinita è -format=\"name:pretty\").\n" +
      "      -format=\"name:pretty\" visualizza la tabella di output in un formato leggibile non destinato a essere analizzato dagli script.\n" +
      "      -format=\"name:script\" imposta la tabulazione come separatore di colonna predefinito e il carattere di nuova riga come separatore di riga predefinito. È possibile specificare stringhe di separazione di colonne e righe per modificare le impostazioni predefinite.\n" +
      "      -format=\"name:csv\" imposta la virgola come separatore di colonna e il carattere di nuova riga come separatore di riga.\n" +
      "      -format=\"name:script;column_separator:column_sep_string\" determina la separazione in colonne dell'output del verbo mediante column_sep_string. Le righe vengono separate dal carattere di nuova riga.\n" +
      "      -format=\"name:script;row_separator:row_sep_string\" determina la separazione in righe dell'output del verbo mediante row_sep_string. Le colonne vengono separate dal carattere di tabulazione.\n" +
      "\n" +
      "    -noheader\n" +
      "      Elimina la visualizzazione delle intestazioni delle colonne.\n" +
      "\n" +
      "  Colonne di output:\n" +
      "      Definizione mascheramento, Database, Stato\n" +
      "\n" +
      "Esempi:\n" +
      "\n" +
      "L'esempio riportato di seguito elenca tutte le definizioni di mascheramento:\n" +
      "\n" +
      "     emcli list_masking_definitions\n" +
      "\n" +
      "L'esempio riportato di seguito elenca la definizione di mascheramento denominata mask_hr_data:\n" +
      "\n" +
      "     emcli list_masking_definitions -definition_name=mask_hr_data\n" +
      "\n" +
      "L'esempio riportato di seguito elenca tutte le definizioni di mascheramento i cui nomi iniziano con credit_card:\n" +
      "\n" +
      "     emcli list_masking_definitions -definition_name=credit_card%\n" +
      "\n" +
      "L'esempio riportato di seguito elenca tutte le definizioni di mascheramento basate sul modello dati applicazione EBS_GL:\n" +
      "\n" +
      "     emcli list_masking_definitions -adm_name=EBS_GL\n" +
      "\n" +
      "L'esempio riportato di seguito elenca tutte le definizioni di mascheramento create nel database denominato testdb:\n" +
      "\n" +
      "     emcli list_masking_definitions -target_name=testdb\n" +
      "\n" +
      "L'esempio riportato di seguito elenca tutte le definizioni di mascheramento create nei database i cui nomi iniziano con test:\n" +
      "\n" +
      "     emcli list_masking_definitions -target_name=test%\n" +
      "\n" +
      "L'esempio riportato di seguito elenca la definizione di mascheramento denominata mask_hr_data creata nel database denominato testdb:\n" +
      "\n" +
      "     emcli list_masking_definitions -definition_name=mask_hr_data -target_name=testdb\n" +
      "\n" +
      "L'esempio riportato di seguito elenca tutte le definizioni di mascheramento i cui nomi iniziano con credit e sono state create in database i cui nomi iniziano con test:\n" +
      "\n" +
      "     emcli list_masking_definitions -definition_name=credit% -target_name=test%\n" +
      "\n" +
      "L'esempio riportato di seguito elenca tutte le definizioni di mascheramento senza visualizzare le intestazioni delle colonne:\n" +
      "\n" +
      "     emcli list_masking_definitions -noheader \n"

    },
    {
      "REASSOCIATE_DEFINITION_SUMMARY",
      "\t\t  -- Riassocia una definizione di mascheramento esistente a un'altra destinazione di database."
    },
    {
      "REASSOCIATE_DEFINITION_USAGE",
      "  emcli reassoc_masking_definition \n" +
      "     -definition_name=masking_definition_name\n" +
      "     -target_name=database_target_name\n" +
      "     -target_type=database_target_type\n" +
      "     [-parameters=nome1:valore1;nome2:valore2;...]\n" +
      "     [-credential_name=credential_name]\n" +
      "     [-input_file=parameter_tag:file_path]\n" +
      "\n" +
      "Le parentesi quadre [ ] indicano che il parametro è facoltativo.\n" +
      "\n" +
      "  Descrizione:\n" +
      "    riassocia una definizione di mascheramento esistente a un'altra destinazione database.\n" +
      "\n" +
      "  Opzioni:\n" +
      "   -definition_name\n" +
      "     Nome della definizione di mascheramento.\n" +
      "   -target_name\n" +
      "     Nome della nuova destinazione database alla quale associare la definizione di mascheramento.\n" +
      "   -target_type\n" +
      "     Tipo della nuova destinazione database alla quale associare la definizione di mascheramento.\n" +
      "   -parameters\n" +
      "     Lista di coppie nome-valore che rappresentano le credenziali necessarie per la connessione all'istanza di database. I parametri supportati sono db_username, db_password e db_role.\n" +
      "   -credential_name\n" +
      "     Il nome della credenziale del database. Questo parametro è obbligatorio quando i parametri db_username e db_password non vengono specificati.\n" +
	  "   -input_file\n" +
	  "     Utilizzata insieme all'opzione parameters, questa opzione consente di memorizzare i valori dei parametri, quali ad esempio il nome utente e la password, in un file distinto. Questa opzione specifica il mapping tra una tag e un percorso file locale. La tag viene specificata al posto dei valori di parametro specifici dell'opzione parameters. La tag non deve contenere due punti (:) o punti e virgola (;).\n" +
	  "\n" +
	  "Per informazioni complete sul parametro -input_file, compreso un esempio di codice, vedere \"-input_file Syntax Guidelines\" in Command Line Interface Guide.\n" +
      "\n" +
      "  Output:\n" +
      "    Messaggio di operazione riuscita o di errore con i dettagli.\n" +
      "\n" +
      "  Esempi:\n" +
      "\n" +
      "L'esempio riportato di seguito riassocia la definizione di mascheramento mask_hr_data alla nuova destinazione database testdb2 di tipo testtype2:\n" +
      "\n" +
      "    emcli reassoc_masking_definition\n" +
      "    -definition_name=mask_hr_data\n" +
      "    -target_name=testdb2\n" +
      "    -target_type=testtype2\n" +
      "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n" +
      "\n" +
      "L'esempio riportato di seguito riassocia la definizione di mascheramento mask_hr_data alla nuova destinazione database testdb2 di tipo testtype2. La password del database viene letta dal file pwd.txt:\n" +
      "\n" +
      "     emcli reassoc_masking_definition\n" +
      "     -definition_name=mask_hr_data\n" +
      "     -target_name=testdb2\n" +
      "     -target_type=testtype2\n" +
      "     -parameters=\"db_username:system;db_password:PWD_FILE;db_role:SYSDBA\"\n" +
	  "     -input_file=\"PWD_FILE:pwd.txt\" \n" +
      "\n" +
      "L'esempio riportato di seguito riassocia la definizione di mascheramento mask_hr_data alla nuova destinazione database testdb2 di tipo testtype2. Inoltre, legge le credenziali dal set di credenziali preferenziali DBCredsNormal:\n" +
      "\n" +
      "    emcli reassoc_masking_definition\n" +
      "    -definition_name=mask_hr_data\n" +
      "    -target_name=testdb2\n" +
      "    -target_type=testtype2\n" +
      "\n" +
      "L'esempio riportato di seguito riassocia la definizione di mascheramento mask_hr_data alla nuova destinazione database testdb2 di tipo testtype2. Inoltre, legge le credenziali del database dalla credenziale denominata DB_NC:\n" +
      "\n" +
      "    emcli reassoc_masking_definition\n" +
      "    -definition_name=mask_hr_data\n" +
      "    -target_name=testdb2\n" +
      "    -target_type=testtype2\n" +
      "    -credential_name=DB_NC\n"

    },
    {
      "GENERATE_DEFINITION_SUMMARY",
      "\t\t  -- Genera lo script di mascheramento e lo memorizza nel repository"
    },
    {
      "GENERATE_DEFINITION_USAGE",
      "  emcli generate_masking_script \n" +
      "     -definition_name=nome definizione di mascheramento \n" +
      "     [-parameters=\"name1:value1;name2:value2;...\"] \n" +
      "     [-credential_name=cred_name]\n" +
	  "     [-input_file=parameter_tag:file_path]\n" +
      "     [-generate_export=Y|N]\n" +
      "     [-generate_mask=Y|N]\n" +
      "     [-script | -format=[name:<pretty|script|csv>]; \n" +
      "                        [column_separator:column_sep_string]; \n" +
      "                        [row_separator:row_sep_string];\n" +
      "     ]\n" +
      "\n" +
      "Le parentesi quadre [ ] indicano che il parametro è facoltativo\n" +
      "\n" +
      "  Descrizione:\n" +
      "    Genera uno script di mascheramento per la definizione di mascheramento specificata.\n" +
      "\n" +
      "  Opzioni:\n" +
      "    -definition_name\n" +
      "      Nome della definizione di mascheramento.\n" +
      "    -parameters\n" +
      "      Lista di coppie nome-valore che rappresentano le credenziali necessarie per la connessione all'istanza di database. I parametri supportati sono db_username, db_password e db_role.\n" +
      "    -credential_name\n" +
      "      Il nome della credenziale del database. Questo parametro è obbligatorio quando i parametri db_username e db_password non sono specificati.\n" +
	  "    -input_file\n" +
      "      Usata insieme all'opzione 'parameters', questa opzione consente all'utente di memorizzare i valori di parametro, quali il nome utente e la password, in un file distinto. Questa opzione specifica un mapping tra una tag e un percorso file locale. La tag viene specificata al posto dei valori di parametro specifici dell'opzione 'parameters'. È possibile specificare più parametri -input_file e il risultato sarà una combinazione di tutti i file. La tag non deve contenere due punti (:) o punti e virgola (;).\n" +
      "\n" +
      "Per informazioni complete sul parametro -input_file, compreso un esempio di codice, vedere \"-input_file Syntax Guidelines\" in Command Line Interface Guide.\n" +
      "\n" +
      "    -generate_export\n" +
      "      Specifica se generare uno script per esportare i dati mascherati dal database di origine specificato mediante Oracle Data Pump. Rispondere Y o N.\n" +
      "    -generate_mask\n" +
      "      Specifica se generare uno script per sostituire i dati riservati in loco con i dati mascherati in un database specificato (non di produzione). Rispondere Y o N.\n" +
      "    -script\n" +
      "      Questa opzione equivale a -format='name: script'\n" +
      "    -format\n" +
      "      Specifica del formato (il formato predefinito è -format=\"name: pretty\").\n" +
      "      format=\"name:pretty\" visualizza la tabella di output in un formato leggibile non destinato a essere analizzato mediante script.\n" +
      "      format=\"name:script\" imposta la tabulazione come separatore di colonna predefinito e il carattere di nuova riga come separatore di riga predefinito. È possibile specificare stringhe di separazione di colonne e righe per modificare le impostazioni predefinite.\n" +
      "      format=\"name:csv\" imposta la virgola come separatore di colonna e il carattere di nuova riga come separatore di riga.\n" +
      "      -format=\"name:script;column_separator:column_sep_string\" determina la separazione in colonne dell'output del verbo mediante <column_sep_string>. Le righe vengono separate dal carattere di nuova riga.\n" +
      "      -format=\"name:script;row_separator:row_sep_string\" determina la separazione in righe dell'output del verbo mediante <row_sep_string>. Le colonne vengono separate dal carattere di tabulazione.\n" +
      "\n" +
      "  Output :\n" +
      "    Messaggi di operazione riuscita/errore e report sull'impatto (se generato).\n" +
      "\n" +
      "  Esempi:\n" +
      "\n" +
      "L'esempio riportato di seguito genera uno script per la definizione di mascheramento denominata mask_hr_data:\n" +
      "\n" +
      "    emcli generate_masking_script\n" +
      "    -definition_name=mask_hr_data\n" +
      "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n" +
      "\n" +
      "L'esempio riportato di seguito genera uno script per la definizione di mascheramento denominata mask_hr_data. La password del database viene letta dal file pwd.txt:\n" +
      "\n" +
      "    emcli generate_masking_script\n" +
      "    -definition_name=mask_hr_data\n" +
      "    -parameters=PWD_FILE\n" +
	  "    -input_file=\"PWD_FILE:pwd.txt\"\n" +
      "\n" +    
      "L'esempio riportato di seguito legge le credenziali del database dalla credenziale denominata DB_NC e genera uno script di mascheramento per la definizione di mascheramento denominata mask_hr_data:\n" +
      "\n" +
      "    emcli generate_masking_script\n" +
      "    -definition_name=mask_hr_data\n" +
      "    -credential_name=DB_NC\n"

    },
    {
      "SAVE_SCRIPT_SUMMARY",
      "\t\t  -- Salva lo script di mascheramento generato nel percorso specificato."
    },
    {
      "SAVE_SCRIPT_USAGE",
      "  emcli save_masking_script \n" +
      "     -definition_name=masking_definition_name\n" +
      "     [-path=file_path]\n" +
      "     [-file=file_name]\n" +
      "      \n" +
      "Le parentesi quadre [ ] indicano che il parametro è facoltativo.\n" +
      "      \n" +
      "  Descrizione:\n" +
      "   salva lo script di mascheramento già generato nel percorso o nel file specificato.\n" +
      "        \n" +
      "  Opzioni:\n" +
      "   -definition_name\n" +
      "     Nome della definizione di mascheramento. \n" +
      "   -path\n" +
      "     Percorso del nome file con cui salvare lo script di mascheramento. Il nome file viene generato automaticamente. Le opzioni -path e -file sono ad esclusione reciproca. È consentito solo un percorso assoluto.\n" +
      "   -file\n" +
      "     Nome file con cui salvare lo script di mascheramento. Deve includere il percorso assoluto. È necessario specificare l'opzione -path o -file. \n" +
      "  Output:\n" +
      "    messaggi di operazione riuscita o di errore.\n" +
      "        \n" +
      "  Esempi:\n" +
      "\n" +
      "L'esempio riportato di seguito salva lo script di mascheramento per la definizione denominata mask_hr_data nella directory /tmp:\n" +
      "\n" +
      "    emcli save_masking_script\n" +
      "    -definition_name=mask_hr_data\n" +
      "    -path=/tmp/\n" +
      "\n" +
      "L'esempio riportato di seguito salva lo script di mascheramento per la definizione denominata mask_hr_data nel file /tmp/abc.sql:\n" +
      "\n" +
      "    emcli save_masking_script\n" +
      "    -definition_name=mask_hr_data\n" +
      "    -file=/tmp/abc.sql\n"

    },
    {
      "IMPORT_DEFINITION_SUMMARY",
      "\t\t  -- Importa la definizione di mascheramento da un file specificato."
    },
    {
      "IMPORT_DEFINITION_USAGE",
      "  emcli import_masking_definition\n" +
      "     -file=import_file_name\n" +
      "     -definition_name = masking_definition_name\n" +
      "     -adm_name = application_data_model_name\n" +
      "     -target_name = db_name\n" +
      "     -target_type = db_type\n" +
      "       \n" +
      "Le parentesi quadre [ ] indicano che il parametro è facoltativo.\n" +
      "       \n" +
      "  Descrizione:\n" +
      "   importa una definizione di mascheramento dal file XML specificato.\n" +
      "     \n" +
      "  Opzioni:\n" +
      "   -file\n" +
      "     Nome completamente qualificato del file della definizione di mascheramento in formato XML.\n" +
      "   -definition_name\n" +
      "      Nome della definizione di mascheramento da importare. L'impostazione predefinita è il nome della definizione nel file XML.\n" +
      "   -adm_name\n" +
      "      Nome del modello dati applicazione (ADM) associato. L'impostazione predefinita è il nome ADM nel file XML.\n" +
      "   -target_name\n" +
      "      Nome del database di destinazione. L'impostazione predefinita è il nome del database nel file XML.\n" +
      "   -target_type\n" +
      "      Nome del tipo di database. L'impostazione predefinita è il tipo di database nel file XML.\n" +
      "   \n" +
      "  Output:\n" +
      "    messaggi di operazione riuscita o di errore.\n" +
      "   \n" +
      "  Esempi:\n" +
      "\n" +
      "L'esempio riportato di seguito importa la definizione di mascheramento dal file hr_mask.xml:\n" +
      "\n" +
      "    emcli import_masking_definition\n" +
      "       -file=/tmp/hr_mask.xml\n" +
      "\n" +
      "L'esempio riportato di seguito importa la definizione di mascheramento dal file hr_mask.xml con il nome definizione, il nome ADM, il database di destinazione e il tipo di database specificati:\n" +
      "\n" +
      "    emcli import_masking_definition\n" +
      "       -file=/tmp/hr_mask.xml -definition_name='hr mask' -adm_name='hr adm' -target_name=TestDb -target_type=oracle_database\n"

    },
    {
      "EXPORT_DEFINITION_SUMMARY",
      "\t\t  -- Esporta la definizione di mascheramento nel percorso specificato."
    },
    {
      "EXPORT_DEFINITION_USAGE",
      "  emcli export_masking_definition\n" +
      "     -definition_name=masking_definition_name\n" +
      "     [-path=file_path]\n" +
      "     [-file=file_name]\n" +
      "     \n" +
      "Le parentesi quadre [ ] indicano che il parametro è facoltativo.\n" +
      "     \n" +
      "  Descrizione:\n" +
      "    esporta una definizione di mascheramento in formato XML.\n" +
      "    \n" +
      "  Opzioni:\n" +
      "   -definition_name\n" +
      "     Nome della definizione di mascheramento da esportare.\n" +
      "   -path\n" +
      "     Posizione in cui salvare il file esportato. Il nome file viene generato in modo automatico. Le opzioni -path e -file sono ad esclusione reciproca. È consentito solo un percorso assoluto. Se non si specifica un percorso, il file verrà salvato nella directory corrente.\n" +
      "   -file\n" +
      "     Nome del file esportato, che deve includere il percorso assoluto. Le opzioni -path e -file sono ad esclusione reciproca. Se non si specifica un nome file, il file verrà salvato con il nome della definizione di mascheramento. Se non si specifica l'estensione del file, verrà utilizzata l'estensione .xml per impostazione predefinita.\n" +
      "     \n" +
      "  Colonne di output:\n" +
      "    messaggi di operazione riuscita  o di errore.\n" +
      "   \n" +
      "  Esempi:\n" +
      "\n" +
      "L'esempio riportato di seguito esporta la definizione di mascheramento mask_hr_data in un file XML nel percorso specificato:\n" +
      "\n" +
      "    emcli export_masking_definition\n" +
      "      -definition_name=mask_hr_data\n" +
      "      -path=/tmp/ \n" +
      "\n" +
      "L'esempio riportato di seguito esporta la definizione di mascheramento mask_hr_data nel file XML denominato abc.xml:\n" +
      "\n" +
      "    emcli export_masking_definition\n" +
      "      -definition_name=mask_hr_data\n" +
      "      -file=/tmp/abc.xml \n"

    },
    {
      "SUBMIT_JOB_SUMMARY",
      "\t\t\t  -- Sottomette un job di mascheramento, visualizza l'ID job e l'ID esecuzione del job \n"
    },
    {
      "SUBMIT_JOB_USAGE",
      "  emcli submit_masking_job\n" +
      "    -definition_name=masking_definition_name\n" +
      "    -target_name=database_target_name\n" +
      "    -target_type=database_target_type\n" +
      "    [-encryption_key=encryption_key_string]\n" +
      "    [-create_new_tablespace]\n" +
      "    [-tablespace_name=nome tablespace per oggetti temporanei] \n" +
      "    [-objects_to_move=ALL per spostare gli oggetti temporanei e la tabella $DMASK nella tablespace personalizzata] \n" +
      "    [-host_preferred_creds=preferred_credentials_name]\n" +
      "    [-host_cred_name=credential_name]\n" +
      "    [-db_preferred_creds=preferred_credentials_name]\n" +
      "    [-db_cred_name=credential_name]\n" +
      "    [-parameters=name1:value1;name2:value2;...]\n" +
      "    [-script_file_location=script_file_location]\n" +
      "    [-script_file_name=script_file_name]\n" +
      "    [-input_file=PWD_FILE_TAG:credentials_file_name]\n" +
      "    [-submit_mask=Y|N]\n" +
      "    [-submit_export=Y|N]\n" +
      "    [-full_database_export]\n" +
      "    [-parameters_dump=\"nome1:valore1;nome2:valore2;...\"] \n" +
      "    [-script | -format=[name:<pretty|script|csv>];\n" +
      "                       [column_separator:\"column_sep_string\"];\n" +
      "                       [row_separator:\"row_sep_string\"];\n" +
      "    ]\n" +
      "\n" +
      "Le parentesi quadre [ ] indicano che il parametro è facoltativo\n" +
      "\n" +
      "  Descrizione:\n" +
      "    sottomette un job di mascheramento, visualizza l'ID job e l'ID esecuzione.\n" +
      "\n" +
      "  Opzioni:\n" +
      "    -definition_name\n" +
      "      Nome di definizione di mascheramento. \n" +
      "    -target_name\n" +
      "      Nome della destinazione database da mascherare.\n" +
      "    -target_type\n" +
      "      Tipo della destinazione database da mascherare.\n" +
      "    -encryption_key\n" +
      "      Specificare una chiave di cifratura se la definizione di mascheramento prevede l'uso del formato di sostituzione.\n" +
      "    -create_new_tablespace\n" +
      "      Flag booleano per specificare se l'utente desidera creare una tablespace compressa per tutti gli oggetti intermittenti.\n" +
      "    -tablespace_name\n" +
      "      Nome della tablespace temporanea se viene specificato un nome diverso da quello predefinito.\n" +
      "    -objects_to_move\n" +
      "      Se objects_to_move=ALL, le tabelle di mapping, intermedia e $DMASK verranno memorizzati nella tablespace personalizzata. Se questo parametro non viene specificato, le tabelle di mapping e intermedia verranno memorizzate nella tablespace personalizzata mentre la tabella $DMASK verrà memorizzata nella tablespace predefinita.\n" +
      "    -host_preferred_creds\n" +
      "      Tipo di credenziali preferenziali da usare per la connessione all'host del database. Può essere HostCredsNormal o HostCredsPriv.\n" +
      "    -host_cred_name\n" +
      "      Nome della credenziale da usare per la connessione all'host del database.\n" +
      "    -db_preferred_creds\n" +
      "      Tipo di credenziali preferenziali da usare per la connessione all'istanza del database. Può essere DBCredsNormal o DBCredsSYSDBA.\n" +
      "    -db_cred_name\n" +
      "      Nome della credenziale da usare per la connessione all'istanza del database.\n" +
      "    -parameters\n" +
      "      Lista di coppie nome-valore che rappresentano le credenziali richieste per la connessione all'istanza di database. I parametri supportati sono 'db_username', 'db_password', 'db_role', 'db_cred_name', 'host_username', 'host_password' e 'host_cred_name'. Per un PDP, specificare i parametri aggiuntivi seguenti: PDP, RUNAS e PROFILE. L'opzione PROFILE è applicabile solo per Powerbroker.\n" +
      "    -script_file_location\n" +
      "      Posizione di copia ed esecuzione dello script SQL. Se non viene specificata, verrà usata la posizione $ORACLE_HOME/dbs per impostazione predefinita.\n" +
      "    -script_file_name\n" +
      "      Nome del file di script per la memorizzazione dello script SQL di mascheramento. Se non viene specificato, il nome verrà generato in modo automatico.\n" +
	  "    -input_file\n" +
      "      Utilizzata insieme all'opzione 'parameters', questa opzione consente di memorizzare i valori dei parametri, quali ad esempio il nome utente e la password, in un file distinto. L'opzione input_file specifica il mapping tra una tag e un percorso file locale. La tag viene specificata al posto dei valori di parametro specifici dell'opzione parameters. È possibile specificare più parametri -input_file. Il risultato sarà una combinazione di tutti i file.\n" +
	  "\n" +
	  "Per informazioni complete sul parametro -input_file, compreso un esempio di codice, vedere \"-input_file Syntax Guidelines\" in Command Line Interface Guide.\n" +
	  "\n" +
      "    -submit_mask\n" +
      "      Specifica se sostituire i dati riservati in loco con i dati mascherati nel database specificato (non di produzione). Rispondere Y o N.\n" +
      "    -submit_export\n" +
      "      Specifica se esportare i dati mascherati dal database specificato mediante Oracle Data Pump. Rispondere Y o N.\n" +
      "    -full_database_export\n" +
      "      Flag booleano per specificare se esportare il database completo insieme ai dati mascherati oppure solo i dati mascherati. L'operazione predefinita prevede l'esportazione dei dati mascherati delle tabelle presenti nella definizione di mascheramento.\n" +
      "    -parameters_dump\n" +
      "      Specificare le coppie nome:valore se si desidera sostituite i parametri correlati all'opzione di esportazione.\n" +
      "    -script\n" +
      "      Questa opzione equivale a -format=\"name:script\"\n" +
      "    -format\n" +
      "      Specifica del formato (il valore predefinito è -format=\"name:pretty\").\n" +
      "      -format=\"name:pretty\" visualizza la tabella di output in un formato leggibile non destinato ad essere analizzato mediante script.\n" +
      "      -format=\"name:script\" imposta la tabulazione come separatore di colonna predefinito e il carattere di nuova riga come separatore di riga predefinito. È possibile specificare stringhe separatore di colonna e di riga alternative per modificare le impostazioni predefinite.\n" +
      "      -format=\"name:csv\" imposta la virgola come separatore di colonna e il carattere di nuova riga come separatore di riga.\n" +
      "      -format=\"name:script;column_separator:column_sep_string\" determina la separazione in colonne dell'output del verbo mediante <column_sep_string>. Le righe vengono separate dal carattere di nuova riga.\n" +
      "      -format=\"name:script;row_separator:row_sep_string\" determina la separazione in righe dell'output del verbo mediante <row_sep_string>. Le colonne vengono separate dal carattere di tabulazione.\n" +
      "\n" +
      "  Colonne di output:\n" +
      "    ID job, ID esecuzione\n" +
      "\n" +
      "  Esempi:\n" +
      "\n" +
      "L'esempio riportato di seguito sottomette un job di mascheramento per la definizione di mascheramento denominata email1 e restituisce l'ID job e l'ID esecuzione:\n" +
      "\n" +
      "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"db_username:sys;db_password:password;db_role:SYSDBA;db_cred_name:DBCREDS;host_username:test;host_password:password;host_cred_name:HOSTCREDS\" \n" +
      "\n" +
      "L'esempio riportato di seguito sottomette un job di mascheramento per la definizione di mascheramento denominata email1 e restituisce l'ID job e l'ID esecuzione. Assume inoltre il set di credenziali predefinito DBCredsNormal:\n" +
      "\n" +
      "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database \n" +
      "\n" +
      "L'esempio riportato di seguito sottomette un job di mascheramento per la definizione di mascheramento denominata email1 e restituisce l'ID job e l'ID esecuzione. Ottiene inoltre le credenziali dai file host_creds.txt e db_creds.txt:\n" +
      "\n" +
      "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"HOST_CREDS;DB_CREDS\" -input_file=HOST_CREDS:host_creds.txt -input_file=DB_CREDS:db_creds.txt\n" +
      "\n" +
      "È inoltre possibile specificare entrambe le credenziali in un solo file e usare una sola tag -input_file. Se deve essere usato un PDP, i valori in parameters/input_file devono essere i seguenti:\n" +
      "\n" +
      "SUDO\n" +
      "\n" +
      "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:SUDO;RUNAS:user1\n" +
      "\n" +
      "POWERBROKER\n" +
      "\n" +
      "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:POWERBROKER;RUNAS:user1;PROFILE:profile\n" +
      "\n" +
      "L'esempio riportato di seguito sottomette un job di mascheramento per la definizione di mascheramento denominata email2 e restituisce l'ID job e l'ID esecuzione. Vengono utilizzate la credenziale database denominata DB_NC e la credenziale host denominata HOST_NC. Poiché la definizione di mascheramento utilizza un formato di sostituzione, l'esempio include la chiave di cifratura abcd. I valori specificati sostituiscono il nome e la posizione predefiniti del file di script:\n" +
      "\n" +
      "    emcli submit_masking_job -definition_name=email2 -target_name=testdb  -target_type=oracle_database -db_cred_name=DB_NC -host_cred_name=HOST_NC -encryption_key=abcd -script_file_location=/tmp -script_file_name=email1.sql\n"

    }

  };
  
  /**
   * Hands back the static array itself, so every instance and every call shares one array and gets
   * no copy. ListResourceBundle calls this when it first needs a value and fills its lookup table
   * from the pairs in order. For example, asking for "DEFINITION_NOT_FOUND" finds its pair in that
   * table and returns the Italian sentence stored with it. To add a message, append a new key and
   * value pair to the array and keep the key distinct from all the others.
   */
  public Object[][] getContents()
  {
    // The array is returned with no check or change, so its contents are exactly what the lookup
    // table is built from.
    return contents;
  }

}
