/*
 * Provides Brazilian Portuguese texts for the data subset messages as a ListResourceBundle. The
 * _pt_BR suffix makes getBundle use it for that locale, and its parent in the lookup chain is a
 * _pt bundle if one exists, otherwise the base bundle. The base class reads getContents once, maps
 * keys to texts and serves getString by exact key.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * This class is meant for keeping OMS side messages that comes
 * for the DataSubset commands
 */
public class SubsetOMSSideMsg_pt_BR extends ListResourceBundle 
{
  /**
   * Uses the same 21 keys as the other locales. The HTTP failure text ends with a colon and a
   * space, so appending a code such as 404 reads "Falha: código de erro HTTP: 404".
   */
  static final Object[][] contents = {
    //DataSubset help verbs
    {"SUBSET_HELP_GROUP",                 "Verbos do Subconjunto de Dados"}, 
    {"SUBSET_EXCEPTION_THROWN",           "Erro Interno"}, 
    {"SUBSET_RESPONSE_FAILED",            "Falha: código de erro HTTP: "},
    
    {"DEFINITION_HEADER",                 "Nome do Subconjunto"}, 
    {"ADM_HEADER",                        "Nome do Adm"}, 
    {"TARGET_HEADER",                     "Nome do Alvo"},
    {"TARGET_TYPE_HEADER",                "Tipo de Alvo"},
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
    {"DEFINITION_NOT_FOUND",              "Nenhuma definição de subconjunto foi encontrada."},
    {"REFER_TO_LOGS",                     "Erro Interno: consulte os arquivos de log para obter detalhes"}
     
  };

  /**
   * gets the contents in the string bundle
   * @return a <code>Object[][]</code> value
   */
  public Object[][] getContents()
  {
    // Returns the static array itself.
    return contents;
  }
}
