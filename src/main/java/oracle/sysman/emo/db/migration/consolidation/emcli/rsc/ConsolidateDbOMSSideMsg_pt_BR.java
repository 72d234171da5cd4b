/*
 * Brazilian Portuguese message texts for the ConsolidateDbOMSSideMsg bundle;
 * ResourceBundle.getBundle matches this class on both language and country, pt_BR.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

public class ConsolidateDbOMSSideMsg_pt_BR extends ListResourceBundle
{

  /**
   * Each row holds a key and its text; a key not listed here is resolved through the parent bundle
   * chain.
   */
  public static Object[][] contents =
  {
    {"EMPTY_FILE_ERROR","Erro: o conteúdo do arquivo não pode ficar vazio."},
    {"INVALID_EXEC_MODE", "Erro: modo de execução inválido. "},
    {"MIGRATION_TYPE_EMPTY", "Erro: o tipo de mapeamento não pode ficar vazio. "},
    {"INVALID_MIGRATION_TYPE", "Erro: tipo de migração inválido. Os valores permitidos são ONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMP"},
    {"INTERNAL_ERROR", "Erro Interno: consulte os arquivos de log para obter detalhes"},
    {"SUBMIT_ERR_MSG", "Erro ao submeter o job de migração para a nuvem"},
    {"INVALID_PAYLOAD_FILE_LOC", "Local do arquivo de payload inválido"},
    {"INVALID_PAYLOAD_FILE_READ", "Exceção de leitura do payload de entrada"},
    {"INVALID_PAYLOAD_FILE_PARSE", "falha no parsing do comando de verbo cloud_migrate"}
  };

  /**
   * Returns the shared static array.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
