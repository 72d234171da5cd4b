/*
 * Supplies French texts for the data subset command messages, and ResourceBundle.getBundle loads
 * this ListResourceBundle for French locales because of its _fr suffix. The base class fills a
 * table from getContents on first use and then answers lookups by exact key. Keys absent here are
 * resolved by the parent bundle.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * This class is meant for keeping OMS side messages that comes
 * for the DataSubset commands
 */
public class SubsetOMSSideMsg_fr extends ListResourceBundle 
{
  /**
   * There is one row per key and text, with the same 21 keys used by every locale class here. A
   * row with a null key or null text makes the first lookup fail with NullPointerException, and a
   * duplicated key is settled by its last row.
   */
  static final Object[][] contents = {
    //DataSubset help verbs
    {"SUBSET_HELP_GROUP",                 "Verbes de sous-ensemble de données"},
    
    {"SUBSET_EXCEPTION_THROWN",           "Erreur interne"},

    
    {"SUBSET_RESPONSE_FAILED",            "Echec : code d'erreur HTTP : "},
    {"DEFINITION_HEADER",                 "Nom de sous-ensemble"},
    
    {"ADM_HEADER",                        "Nom d'ADM"},
    {"TARGET_HEADER",                     "Nom de cible"},
    {"TARGET_TYPE_HEADER",                "Type de cible"},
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
    {"DEFINITION_NOT_FOUND",              "Aucune définition de sous-ensemble n'a été trouvée."},
    {"REFER_TO_LOGS",                     "Erreur interne : pour plus de détails, consultez les fichiers journaux."}
    
  };

  /**
   * gets the contents in the string bundle
   * @return a <code>Object[][]</code> value
   */
  public Object [][] getContents() 
  {
    // Hands back the static array itself, so edits made to it after the table is built do not show
    // up in lookups.
    return contents;
  }
}
