/*
 * Gives the Spanish texts for the data subset messages through ListResourceBundle, and getBundle
 * chooses this class for Spanish locales from its _es suffix. The runtime fetches the rows through
 * getContents once, maps each key to its text, and looks strings up by exact key. Keys absent here
 * fall back to the parent bundle.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * This class is meant for keeping OMS side messages that comes for the DataSubset commands
 */
public class SubsetOMSSideMsg_es extends ListResourceBundle
{
  /**
   * Keys must match those of the other locale files, so renaming one only here sends that lookup
   * to the parent bundle. The HTTP failure text ends with a colon and a space, so appending a code
   * such as 500 reads "Fallo. Código de error HTTP: 500".
   */
  static final Object[][] contents = { 
    // dataSubset help verbs
    {"SUBSET_HELP_GROUP", "Verbos de Subjuego de Datos"}, 
    
    {"SUBSET_EXCEPTION_THROWN", "Error Interno"}, 
    {"SUBSET_RESPONSE_FAILED", "Fallo. Código de error HTTP: "},
    
    {"DEFINITION_HEADER", "Nombre de Subjuego"}, 
    
    {"ADM_HEADER", "Nombre de ADM"}, 
    {"TARGET_HEADER", "Nombre de Destino"},
    {"TARGET_TYPE_HEADER", "tipo de objetivo"},
    
    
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
    
    {"DEFINITION_NOT_FOUND",              "No se ha encontrado ninguna definición de subjuego."},

    {"REFER_TO_LOGS",                     "Error interno. Consulte los archivos log para obtener más información."}

    
  };

  /**
   * gets the contents in the string bundle
   * 
   * @return a <code>Object[][]</code> value
   */
  public Object[][] getContents()
  {
    // The same array object is returned on every call.
    return contents;
  }
}
