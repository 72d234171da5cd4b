/*
 * Holds the German message texts for the data subset commands as a ListResourceBundle, which
 * ResourceBundle.getBundle selects because the class name ends in _de. The runtime calls
 * getContents once, builds a key lookup table from the rows, and serves getString from that table.
 * A key missing here is looked up in the parent bundle, and if no bundle in the chain has it,
 * MissingResourceException follows.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * This class is meant for keeping OMS side messages that comes
 * for the DataSubset commands
 */
public class SubsetOMSSideMsg_de extends ListResourceBundle 
{
  /**
   * Each row is a key and its German text, using the same 21 keys as the other locale classes. A
   * null in any row makes building the table throw, and if a key is repeated, its last row wins.
   */
  static final Object[][] contents = {
    //DataSubset help verbs
    {"SUBSET_HELP_GROUP",                 "Datenteilmengenverben"},
    
    {"SUBSET_EXCEPTION_THROWN",           "Interner Fehler"},

    
    {"SUBSET_RESPONSE_FAILED",            "Nicht erfolgreich: HTTP-Fehlercode: "},
    {"DEFINITION_HEADER",                 "Teilmengenname"},
    
    {"ADM_HEADER",                        "ADM-Name"},
    {"TARGET_HEADER",                     "Zielname"},
    {"TARGET_TYPE_HEADER",                "Zieltyp"},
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
    {"DEFINITION_NOT_FOUND",              "Keine Teilmengendefinition gefunden."},
    {"REFER_TO_LOGS",                     "Interner Fehler: Details finden Sie in den Logdateien"}
  };

  /**
   * gets the contents in the string bundle
   * @return a <code>Object[][]</code> value
   */
  public Object [][] getContents() 
  {
    // Returns the static array itself, not a copy.
    return contents;
  }
}
