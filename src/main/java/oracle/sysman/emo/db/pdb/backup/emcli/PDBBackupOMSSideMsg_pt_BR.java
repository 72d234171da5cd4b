/*
 * Brazilian Portuguese PDB backup messages. getBundle reaches this class only when the locale is
 * pt with country BR. A pt_PT locale tries _pt_PT, then _pt, then the base bundle, and never lands
 * here.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupOMSSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Keys mirror the other tables row for row. A key renamed in one table must be renamed in all of
   * them, or lookups in this locale miss.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "Submetendo procedimento de backup do PDB..."},
    {"SUBMITTED", "Procedimento de implantação submetido com sucesso"},
    {"INPUT_FILE_NOT_PRESENT", "O arquivo de entrada com propriedades é obrigatório para submeter um job de backup do PDB."},
    {"ERROR_IN_SUBMISSION", "Ocorreu um erro ao submeter o job de backup do PDB."},
    {"SRC_PDB_TARGET_NAME_NOT_PRESENT", "A propriedade 'SRC_PDB_TARGET_NAME' é obrigatória."},
    {"SRC_CDB_TARGET_NAME_NOT_PRESENT", "A propriedade 'SRC_CDB_TARGET_NAME' é obrigatória."},
    {"SRC_CDB_TARGET_TYPE_NOT_PRESENT", "A propriedade 'SRC_CDB_TARGET_TYPE' é obrigatória."},
    {"BACKUP_LOCATION_NOT_PRESENT", "A propriedade 'BACKUP_LOCATION' é obrigatória."},
    {"WORK_DIR_LOCATION_NOT_PRESENT", "A propriedade 'WORK_DIR_LOCATION' é obrigatória."},
    {"HOST_NORMAL_NAMED_CRED_NOT_PRESENT", "A propriedade 'HOST_NORMAL_NAMED_CRED' é obrigatória."},
    {"SRC_CDB_NAMED_CRED_NOT_PRESENT", "A propriedade 'SRC_CDB_NAMED_CRED' é obrigatória."},
    {"TARGET_HOST_LIST_NOT_PRESENT", "A propriedade 'TARGET_HOST_LIST' é obrigatória."},
    {"SWLIB_NOT_SET_UP", "      A Biblioteca de Software não está configurada. As operações do PDB requerem que a Biblioteca de Software esteja configurada."}
  };
  
  /**
   * Supplies the rows that ListResourceBundle loads on first use.
   */
  public Object[][] getContents()
  {
    return contents;     
  }
  
}
