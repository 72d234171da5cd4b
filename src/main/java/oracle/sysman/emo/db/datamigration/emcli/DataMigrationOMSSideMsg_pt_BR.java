/*
 * Brazilian Portuguese text for the data migration messages; ResourceBundle.getBundle picks it for
 * pt_BR and falls back to pt and then the base bundle for keys it lacks.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationOMSSideMsg_pt_BR extends ListResourceBundle{
  /**
   * Two placeholders in SUBMITTED, instance name in {0} and execution GUID in {1}; the
   * mandatory-property text is a fragment beginning with a space.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "Submetendo o procedimento de transferência de dados..."},
    {"SUBMITTED", "O procedimento de implantação de transferência de dados foi submetido com sucesso com o nome da instância \"{0}\" e o execution_guid=\"{1}\""},
    {"INPUT_FILE_NOT_PRESENT", "O arquivo de entrada com propriedades é obrigatório para submeter um job de migração de dados."},
    {"ERROR_IN_SUBMISSION", "Ocorreu um erro ao submeter o job de migração de dados."},
    {"MANDATORY_PROPERTY_MISSING", " é uma propriedade obrigatória."},
    {"SWLIB_NOT_SET_UP", "  A Biblioteca de Software não está configurada. A transferência de dados requer que a Biblioteca de Software esteja configurada."},
    {"DEST_HOST_CRED_NOT_SSH", "As credenciais do Host de destino deverão ser as Credenciais da Chave SSH, se o host estiver no Oracle Cloud."}
  };

  public Object[][] getContents() {
    return contents;
  }
}
