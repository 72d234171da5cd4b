/*
 * Supplies Brazilian Portuguese texts for the ADM command verbs as a java.util.ListResourceBundle.
 * The static contents table pairs each string key with its text. getContents hands that table to
 * the base class, which turns it into a lookup map the first time any key is asked for. Keys not
 * listed here are resolved through the parent bundle that ResourceBundle.getBundle links in, and a
 * key found in no bundle raises MissingResourceException.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Data ADM messages for verbs
 */

public class ADMOMSSideMsg_pt_BR extends ListResourceBundle{
  
  /**
   * Each row is a two-element {key, text} pair, and neither element may be null, or the base class
   * throws NullPointerException while building its map.
   */
  static final Object[][] contents = {
    {"ADM_HELP_GROUP", "Verbos de adm de Dados"},

    {"ADM_IMPORT_USAGE", "ADM_IMPORT_USAGE"},

    {"ADM_IMPORT_SUMMARY", "ADM_IMPORT_SUMMARY"},

    {"ADM_EXPORT_USAGE", "ADM_EXPORT_USAGE"},

    {"ADM_EXPORT_SUMMARY", "ADM_EXPORT_SUMMARY"},

    {"LIST_ADM_USAGE", "LIST_ADM_USAGE"},

    {"LIST_ADM_SUMMARY", "LIST_ADM_SUMMARY"},
    
    {"ADM_RESPONSE_FAILED", "ADM_RESPONSE_FAILED"},
    
    {"ADM_EXPORT_MODEL_SUCESSFUL_MSG", "Exportação bem-sucedida"},
    {"ADM_IMPORT_MODEL_SUCESSFUL_MSG", "Êxito ao importar"},
    {"LIST_ADM_MODEL_SUCESSFUL_MSG", "Lista conforme a seguir:"},

    {"ADM_EXCEPTION_THROWN", "ADM_EXCEPTION_THROWN"},
    
       /*
       - message associate with ADM application 
    */
    {"ADM_DB_ASSOCS_ERROR_MSG", "Erro: Falha na Associação ao Banco de Dados."},
    {"ADM_DB_ASSOCS_SUCCESSFUL_MSG", "Associação ao Banco de Dados bem-sucedida." },
    {"ADM_TARGET_ASSOCS_SUCCESSFUL_MSG", "O alvo {0} foi associado com sucesso ao ADM {1}."},
    {"ADM_MODEL_ERROR_MESSAGE", "Erro: O nome do Modelo de ADM já existe."},
    {"NO_ADM_EXIST", "Erro: Nenhum ADM existe."},
    {"APPLICATION_SUITE_HEADER", "Conjunto de Aplicativos"},
    {"ADM_HEADER", "Nome do ADM"},
    {"TARGET_NAME_AND_TYPE_DOES_NOT_EXIST", "O alvo do banco de dados é inválido." +
      " Isso pode ser causado por um dos motivos a seguir: o alvo não é um alvo" +
      " válido monitorado pelo Enterprise Manager; você não tem o acesso de exibição ao alvo; ou o banco de dados não é licenciado para usar este" +
      " recurso. Especifique um nome de alvo do banco de dados válido."},
      {"TARGET_HEADER", "Nome do Alvo"},
      

  };

  @Override
  public Object[][] getContents() {
    return (contents);
  }

}
