/*
 * Provides the Italian texts for the data subset messages as a ListResourceBundle, which
 * ResourceBundle.getBundle picks through its _it suffix. The base class calls getContents, turns
 * the rows into a key table on first lookup, and returns texts by exact key. Keys it lacks are
 * passed to the parent bundle.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * This class is meant for keeping OMS side messages that comes
 * for the DataSubset commands
 */
public class SubsetOMSSideMsg_it extends ListResourceBundle 
{
  /**
   * Keys here must stay identical to those used by callers and by the other locales. The HTTP
   * failure text keeps its trailing colon and space, so appending a code such as 503 reads
   * "Operazione non riuscita: codice di errore HTTP: 503".
   */
  static final Object[][] contents = {
    //dataSubset help verbs
    {"SUBSET_HELP_GROUP",                 "Verbi dei subset di dati"}, 
    {"SUBSET_EXCEPTION_THROWN",           "Errore interno"}, 
    {"SUBSET_RESPONSE_FAILED",            "Operazione non riuscita: codice di errore HTTP: "},
    
    {"DEFINITION_HEADER",                 "Nome subset"}, 
    {"ADM_HEADER",                        "Nome ADM"}, 
    {"TARGET_HEADER",                     "Nome destinazione"},
    {"TARGET_TYPE_HEADER",                "Tipo di destinazione"},
    {"SUBSET_IMPORT_DUMP_USAGE",          "SUBSET_IMPORT_DUMP_USAGE"},
    {"SUBSET_IMPORT_DUMP_SUMMARY",        "SUBSET_IMPORT_DUMP_SUMMARY"},
    {"SUBSET_IMPORT_MODEL_USAGE",         "SUBSET_IMPORT_MODEL_USAGE"},
    {"SUBSET_IMPORT_MODEL_SUMMARY",       "SUBSET_IMPORT_MODEL_SUMMARY"},
    {"SUBSET_EXPORT_DUMP_USAGE",          "SUBSET_EXPORT_DUMP_USAGE"},
    {"SUBSET_EXPORT_DUMP_SUMMARY",        "SUBSET_EXPORT_DUMP_SUMMARY"},
    {"SUBSET_EXPORT_MODEL_USAGE",         "SUBSET_EXPORT_MODEL_USAGE"},
    {"SUBSET_EXPORT_MODEL_SUMMARY",       "SUBSET_EXPORT_MODEL_SUMMARY"},
    {"SUBSET_INPLACE_DELETE_USAGE",       "SUBSET_INPLACE_DELETE_USAGE"},
    {"SUBSET_INPLACE_DELETE_SUMMARY",     "SUBSET_INPLACE_DELETE_SUMMARY"},
    {"SUBSET_PRODUCTION_ENV",             "SUBSET_PRODUCTION_ENV"},
    {"SUBSET_EXPORT_MODEL_SUCESSFUL_MSG", "SUBSET_EXPORT_MODEL_SUCESSFUL_MSG"},
    {"DEFINITION_NOT_FOUND",              "Nessuna definizione subset trovata."},
    {"REFER_TO_LOGS",                     "Errore interno: per i dettagli, fare riferimento ai file di log."}
 
  };

  /**
   * gets the contents in the string bundle
   * @return a <code>Object[][]</code> value
   */
  public Object [][] getContents() 
  {
    // Returns the shared array, not a copy.
    return contents;
  }
}
