/*
 * Gives the Italian translations of the database profile messages. getBundle picks this class by
 * the _it suffix for Italian locales, for example it_IT or it_CH. getContents supplies the pairs
 * that getString then answers from. A key that is not present here is resolved through the parent
 * bundles, finally the base DbProfileOMSSideMsg bundle.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * The key names repeat those of the other language variants. A mismatch sends Italian users the
 * parent's text for that entry, or an exception if no bundle in the chain defines it.
 */
public class DbProfileOMSSideMsg_it extends ListResourceBundle 
{
    /**
     * Rows are key/text pairs. Texts containing {0} are MessageFormat patterns:
     * LIST_INDEX_INVALID_FORMAT formatted with "a.b" shows the name in single quotes, and
     * L''indice renders as L'indice. Lines joined with + form one constant. \n splits the message
     * over two lines.
     */
    static final Object[][] contents = 
    {
  { "PROFILE_NAME_LEN_EXCEEDED", "Il nome del profilo non può superare i 255 caratteri." },
  { "PROFILE_DATA_INVALID",      "È necessario specificare dati di profilo validi." },
  { "UNABLE_TO_SET_PROPERTY_VALUE", "Impossibile impostare il valore per la proprietà ''{0}''." },
  { "VARIABLE_DOES_NOT_EXIST",      "La variabile ''{0}'' non esiste." },
  { "LIST_VALUE_INVALID_FORMAT", "Il formato dalla variabile di lista ''{0}'' non è valido. Formato valido: <Nome variabile>.<Indice>" },
  { "LIST_INDEX_INVALID_FORMAT", "L''indice della variabile di lista ''{0}'' non è valido. "
  + "L''indice deve essere un valore numerico [0-9]." },
  { "INVALID_DATA_TYPE_SPECIFIED", "Tipo di dati non valido specificato per la variabile ''{0}''. "
  + "I valori possibili sono EXPORT, DBCA_TEMPLATE, RMAN e STORAGE_SNAPSHOT." },
  {"INVALID_DATA_MODE_SPECIFIED","Modalità dati non valida specificata per la variabile. I valori "
  + "possibili sono EXPORT, DBCA_TEMPLATE, RMAN e STORAGE_SNAPSHOT."},
  { "MISSING_PROFILE_COMPONENT_LOCATION", "Posizione del componente profilo mancante.\nÈ necessario "
  + "fornire una posizione di libreria software valida." },
  { "INVALID_PROFILE_COMPONENT_LOCATION", "La posizione di libreria software ''{0}'' fornita non punta "
  + "a un profilo di database.\nÈ necessario fornire una posizione di libreria software valida." },
  { "UNABLE_TO_DELETE_PROFILE", "La posizione di libreria software ''{0}'' fornita punta a un profilo "
  + "che non può essere eliminato al momento.\nLa causa potrebbe essere la presenza di contenuto dati "
  + "di tipo snap clone e di database creati dallo snapshot all''interno del profilo." },
  { "NO_PROFILES_FOUND", "Nessun profilo di database trovato nella libreria software" },
  { "PROFILE_NAME_MISSING",              "È necessario specificare un nome di profilo valido." },
  { "PROFILE_LOCATION_MISSING",          "È necessario specificare una posizione di profilo valida." },
  { "UNABLE_TO_PARSE_DATA_FILE",         "Impossibile analizzare il file di dati di input." },
  { "DEFAULT_SCH", "Pianificazione non specificata. I valori predefiniti comportano l'esecuzione immediata." },
  { "ERROR" ,         "Errore: "              },
  { "INVALID_TIMEZONE",         "Fuso orario non valido"              },
  { "INVALID_DATE",             "Data non valida"                },
  { "INVALID_GRACE_PERIOD",     "Periodo di proroga non valido"    },
  { "INVALID_TIME",             "Tempo non valido"                  },
  { "PROPERTY_NAME",            "Nome"                            },
  { "PROPERTY_REQUIRED",        "Obbligatoria"                    },
  { "PROPERTY_DESCRIPTION",     "Descrizione"                    },
  { "SWLIB_NOT_SETUP", "Si è verificato un errore durante il recupero dei profili del database. "
  + "Configurare la libreria software se non è stata ancora configurata e riprovare. "
  + "Controllare i file di log OMS per ulteriori dettagli."                 },
  { "INVALID_INTERVAL_PERIOD", "Intervallo non valido"                      },
  { "INVALID_PURGE_POLICY_TYPE", "Tipo di criterio di rimozione non valido"             },
  { "INVALID_PURGE_POLICY_VALUE", "Valore del criterio di rimozione non valido"           },
  { "INVALID_PURGE_POLICY_EDIT", "Esecuzione del ciclo di creazione del profilo già completata. "
   + "Impossibile modificare il criterio di rimozione."}

  };

  /**
   * ListResourceBundle calls this method during its one-time load and copies the pairs into its
   * map.
   */
  @Override
  protected Object[][] getContents()
  {
    // The static array itself is returned, and later lookups read the bundle's copied map, not
    // this array.
    return contents;
  }

}
