/*
 * Brazilian Portuguese texts for the DB service messages; getBundle tries this _pt_BR class before
 * any _pt or base bundle.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

public class DBServiceOMSSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * The {0} in RENAME_PDB_CDB_ERR takes a single argument, and the other entries have no
   * placeholders.
   */
  private static final Object contents[][] =
  {
    {"COULDNT_FIND_DB_SYSTEM", "Não foi possível encontrar o Sistema do BD correspondente"},
    {"COULDNT_FIND_DB_SERVICE_TARGET", "Não foi possível localizar o alvo do Serviço de BD com base no nome exclusivo de BD fornecido"},
    {"SUCCESS_CREATE_DB_SERVICE_TARGET", "Alvo do Serviço de BD criado com sucesso"},
    {"RENAME_PDB_SUCCESS", "Banco de Dados Plugável renomeado com sucesso"},
    {"RENAME_PDB_FAILURE", "Falha ao renomear o Banco de Dados Plugável"},
    {"INCORRECT_INPUT_DET","Entrada incorreta"},
	{"RENAME_PDB_CDB_ERR","Exceção ao renomear Banco de Dados Plugável no Banco de Dados de Contêiner: {0}"}
  };

  public Object[][] getContents() { return contents; }

}
