/*
 * Provides the Italian wording for the ADM verbs' help and messages. For each verb there is a
 * multi-line usage text and a single summary line, followed by the file, path, export, import and
 * target-validation messages and the two encryption-password prompts. Everything sits in one
 * static table that getContents hands to ListResourceBundle. That class builds its key map from
 * the table once and serves every later getString call from the map. Row order matters only if a
 * key repeats, and in that case the later row's text is kept.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Italian entries of the ADM command-line message bundle, chosen for an Italian locale by the
 * suffix in the class name. The set of keys mirrors the French bundle, and any key left out falls
 * back to the parent bundle's text.
 */
public class ADMClientSideMsg_it extends ListResourceBundle
{
  /**
   * Each row pairs a key string with its Italian text, and the key is what callers pass to
   * getString. A key renamed here but not in the parent bundle therefore leaves the parent's text
   * in effect for the original key. Usage blocks are single compile-time constants built from
   * literals joined with +, with \n line breaks. Their leading spaces for indentation are printed
   * unchanged. Accented vowels are written as Unicode escapes, so the compiled text does not
   * depend on the source encoding. The comma after the last row is allowed by array initializer
   * syntax and adds no empty row.
   */
  static final Object[][] contents =
  {
    {"ADM_HELP_GROUP", "Verbi ADM"},
    {"VERIFY_ADM_USAGE", 
     "  emcli verify_adm\n" +
	 "     -adm_name=<nome modello dati applicazione>\n" +
	 "     -target_name=<nome destinazione>\n" +
	 "     -target_type=<tipo di destinazione>\n" +
	 "     [-job_name=<nome job>]\n" +
	 "     [-db_cred_name=<credenziali denominate database>]\n" +
	 "     [-db_pref_creds_name=<credenziali preferenziali database>]\n" +
	 "     [-job_description=<descrizione job>]\n" +
	 "     \n" +
	 "  Descrizione:\n" +
	 "   sottomette un job di verifica del modello dati applicazione per il modello dati applicazione e la destinazione specificati.\n" +
	 "     \n" +
	 "  Opzioni:\n" +
	 "   -adm_name\n" +
	 "     Nome modello dati applicazione (ADM) per il quale verr\u00E0 sottomesso il job di verifica.\n" +
	 "   -target_name\n" +
	 "     Nome della destinazione per la quale sottomettere il job di verifica dell'ADM. Pu\u00F2 essere il database di origine o qualsiasi database associato all'ADM.\n" +
	 "   -target_type\n" +
	 "     Tipo di destinazione per la quale sottomettere il job di verifica del modello dati applicazione.\n" +
	 "   -job_name\n" +
	 "     Nome del job da sottomettere.\n" +
	 "   -db_cred_name\n" +
	 "     Nome delle credenziali denominate di database memorizzate nel repository Enterprise Manager.\n" +
	 "   -db_pref_creds_name\n" +
	 "     Nome delle credenziali preferenziali di database memorizzate nel repository Enterprise Manager.\n" +
	 "     I valori validi per questo parametro sono i seguenti:\n" +
	 "       1. DBCredsNormal: set di credenziali normali predefinito per una destinazione database.\n" +
	 "       2. DBCredsSYSDBA: set di credenziali SYSDBA per una destinazione database.\n" +
	 "     L'utente deve specificare un valore db_pref_creds_name o db_cred_name per completare la sottomissione del job.\n" +
	 "   -job_description\n" +
	 "     Descrizione del job da sottomettere.\n" +
     "     \n" +
	 "   \n" +
	 "  Output:\n" +
	 "    messaggi di operazione riuscita/errore.\n" +
	 "   \n" +
	 "  Esempi:\n" +
	 "    emcli verify_adm\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -target_name=test_database\n" +
	 "       -target_type=oracle_pdb\n" +
	 "       -job_name=\"verify adm\"\n" +
	 "       -db_cred_name=NC_testdb\n" +
	 "       -job_description=\"verify adm job on test_database\"\n" +
	 "    \n" +
	 "    emcli verify_adm\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -target_name=test_database\n" +
	 "       -target_type=oracle_database\n" +
	 "       -job_name=\"verify adm\"\n" +
	 "       -db_pref_creds_name=DBCredsNormal\n" +
	 "       -job_description=\"verify adm job on test_database\"\n" +
	 "    \n" +
	 "    emcli verify_adm\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -target_name=test_database\n" +
	 "       -target_type=oracle_pdb\n" +
	 "       -job_name=\"verify adm\"\n" +
	 "       -db_cred_name=NC_testdb\n" +
	 "    \n" +
	 "   Sottomette un job con nome 'verify adm' sulla destinazione test_database per il modello dati applicazione Sample_ADM."
	},
    {"VERIFY_ADM_SUMMARY",
	 "\t\t  -- Sottomette un job di verifica del modello dati applicazione per la destinazione specificata."
    },
    {"LIST_ADM_USAGE",
     "  emcli list_adms\n" +
	 "     \n" +
	 "  Descrizione:\n" +
	 "   elenca i nomi, i nomi destinazione di origine e le suite di applicazioni delle modellazioni dati applicazione esistenti.\n" +
	 "     \n" +
	 "  Output:\n" +
	 "    lista di modellazioni dati applicazione.\n" +
	 "   \n" +
	 "  Esempio:\n" +
	 "    emcli list_adms\n" +
	 "    \n" +
	 "   Elenca tutti i modelli dati applicazione."
    },
    {"LIST_ADM_SUMMARY",
	 "\t\t  -- Elenca i nomi, i nomi destinazione e le suite di applicazioni delle modellazioni dati applicazione esistenti."
    },
    {"ASSOCS_DB_USAGE",
     "    emcli associate_target_to_adm\n" +
	 "     -adm_name=<nome modello dati applicazione>\n" +
	 "     -target_name=<nome destinazione>\n" +
	 "     -target_type=<tipo di destinazione>\n" +
	 "     \n" +
	 "  Descrizione:\n" +
	 "   Associa una destinazione a un modello dati applicazione esistente.\n" +
	 "     \n" +
	 "  Opzioni:\n" +
	 "   -adm_name\n" +
	 "     Nome del modello dati applicazione al quale verr\u00E0 associata la destinazione.\n" +
	 "   -target_name\n" +
	 "     Nome della destinazione che verr\u00E0 associata al modello dati applicazione.\n" +
	 "   -target_type\n" +
	 "     Tipo di destinazione che verr\u00E0 associata al modello dati applicazione.\n" +
     "     \n" +
	 "   \n" +
	 "  Output:\n" +
	 "    messaggi di operazione riuscita/errore.\n" +
	 "   \n" +
	 "  Esempi:\n" +
	 "    emcli associate_target_to_adm\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -target_name=test_database\n" +
	 "       -target_type=oracle_pdb\n" +
	 "    \n" +
	 "   Associa la destinazione test_database al modello dati applicazione Sample_ADM."
	},
    {"ASSOCS_DB_SUMMARY",
	 "\t\t  -- Associa una destinazione a un modello dati applicazione."},
    {"ADM_IMPORT_USAGE",
     "  emcli import_adm\n" +
	 "     -file=<nome file>\n" +
	 "     -adm_name=<nome modello dati applicazione>\n" +
	 "     -target_name=<nome destinazione>\n" +
	 "     -target_type=<tipo di destinazione>\n" +
	 "     [-desc=<descrizione>]\n" +
	 "     \n" +
	 "  Descrizione:\n" +
	 "   importa un modello dati applicazione dal file XML specificato.\n" +
	 "     \n" +
	 "  Opzioni:\n" +
	 "   -file\n" +
	 "     Nome file con il percorso assoluto del file XML.\n" +
	 "   -adm_name\n" +
	 "     Nome modello con il quale verr\u00E0 importato il modello dati applicazione.\n" +
	 "   -target_name\n" +
	 "     Destinazione per la quale verr\u00E0 creato il modello dati applicazione.\n" +
	 "   -target_type\n" +
	 "     Tipo della destinazione per la quale verr\u00E0 creato il modello dati applicazione.\n" +
	 "   -desc\n" +
	 "     Descrizione del modello dati applicazione.\n" +
     "     \n" +
	 "   \n" +
	 "  Output:\n" +
	 "    messaggi di operazione riuscita/errore.\n" +
	 "   \n" +
	 "  Esempi:\n" +
	 "    emcli import_adm\n" +
	 "       -file=/home/user/sample_adm_import.xml\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -target_name=test_database\n" +
	 "       -target_type=oracle_pdb\n" +
	 "       -desc=\"Modello dati applicazione per EBS\".\n" +
	 "    \n" +
	 "   Importa il modello dati applicazione dal file sample_adm_import.xml come Sample_ADM."
	},
    {"ADM_IMPORT_SUMMARY",
	 "\t\t  -- Importa un modello dati applicazione dal file .xml specificato."},
    {"ADM_EXPORT_USAGE",
     "    emcli export_adm\n" +
	 "     -adm_name=<nome modello dati applicazione>\n" +
	 "     [-directory=<percorso di directory>]\n" +
	 "     [-file_name=<nome file>]\n" +
	 "     \n" +
	 "  Descrizione:\n" +
	 "   esporta un modello dati applicazione nella directory specificata con il nome file indicato.\n" +
	 "     \n" +
	 "  Opzioni:\n" +
	 "   -adm_name\n" +
	 "     Nome del modello dati applicazione che verr\u00E0 esportato.\n" +
	 "   -directory\n" +
	 "     Directory in cui verr\u00E0 esportato il modello dati applicazione.\n" +
	 "     Se non si specifica una directory, il file verr\u00E0 salvato nella directory corrente.\n" +
	 "   -file_name\n" +
	 "     Nome del file in cui verr\u00E0 esportato il modello dati applicazione.\n" +
	 "     Se non si specifica un nome file, per impostazione predefinita verr\u00E0 utilizzato quello del modello dati applicazione.\n" +
	 "     Se il nome file non contiene l'estensione, verr\u00E0 utilizzato '.xml' come estensione predefinita.\n" +
     "     \n" +
	 "   \n" +
	 "  Output:\n" +
	 "    messaggi di operazione riuscita/errore.\n" +
	 "   \n" +
	 "  Esempi:\n" +
	 "    emcli export_adm\n" +
	 "       -directory=/home/user\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -file_name=sample_adm\n" +
	 "    \n" +
	 "    emcli export_adm\n" +
	 "       -directory=/home/user\n" +
	 "       -adm_name=Sample_ADM\n" +
	 "       -file_name=sample_adm.xml\n" +
	 "    \n" +
	 "    emcli export_adm\n" +
	 "      -adm_name=Sample_ADM\n" +
	 "    \n" +
	 "   Esporta il modello dati applicazione Sample_ADM nel file sample_adm.xml."
	},
    {"ADM_EXPORT_SUMMARY",
	 "\t\t  -- Esporta un modello dati applicazione in un file .xml specificato."},
    {"FILE_READ_ERROR",
     "Errore: lettura del file non riuscita."},
    {"FILE_WRITE_ERROR",
     "Errore: scrittura del file non riuscita."},
    {"ABSOLUTE_FILE_ERROR",
	 "Errore di sintassi: il percorso file deve essere assoluto."},
    {"EXPORT_SUCCESS",
	"Esportazione dell'ADM riuscita"},
    {"IMPORT_SUCCESS",
	"Importazione dell'ADM riuscita"},
    {"FILE_NOT_FOUND",
     "Errore di sintassi: il file non esiste nella posizione specificata."},
    {"INVALID_PATH",
     "Errore di sintassi: percorso file non valido."},
    {"INVALID_DIRECTORY",
     "Errore di sintassi: directory inesistente."},
    {"INVALID_XML_FILE",
     "Errore di sintassi: file non valido. Sono consentiti solo nomi file con estensione .xml."},
    {"ENCRYPTION_PASSWORD",
     "Immettere la password di cifratura "},
    {"CONFIRM_ENCRYPTION_PASSWORD",
     "Conferma password di cifratura "},
    {"ADM_EXPORT_FAILED_CHECK_PARAMETERS",
     "Errore di sintassi: esportazione ADM non riuscita. Controllare i parametri."},
    {"ADM_EXPORT_FAILED",
     "Errore: esportazione ADM non riuscita."},
    {"TARGET_NAME_AND_TYPE_DOES_NOT_EXIST",        
     "La destinazione di database non \u00E8 valida. La causa pu\u00F2 essere una delle seguenti: non \u00E8 una destinazione valida controllata da Enterprise Manager, non si dispone dell'accesso in visualizzazione alla destinazione o il database non dispone della licenza per usare questa funzione. Specificare un nome destinazione di database valido."},
    {"ADM_EXPORT_FAILED_ADM_NAME_ERROR",        
     "Errore di sintassi: nome ADM inesistente"},
  };

  /**
   * Returns the static table without copying it. The bundle base class turns it into its key
   * lookup on first use, so later edits to the array are not picked up.
   */
  public Object[][] getContents()
  {
    // Every caller gets the same array object, so writing into it changes the data for all later
    // readers.
    return contents;
  }
}
