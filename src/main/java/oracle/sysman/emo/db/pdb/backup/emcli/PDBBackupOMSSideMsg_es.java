/*
 * Spanish counterpart of the PDB backup messages, holding the same thirteen keys in the same order
 * as the other tables. For an es_MX locale, getBundle tries an _es_MX class first and then settles
 * on this one. Any key absent here is looked up in the parent base bundle.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupOMSSideMsg_es extends ListResourceBundle
{
  /**
   * Property names stay untranslated in single quotes inside the text. Keys must stay identical to
   * the other locale tables for lookups to agree.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "Enviando procedimiento de copia de seguridad de PDB..."},
    {"SUBMITTED", "El procedimiento de despliegue se ha ejecutado correctamente"},
    {"INPUT_FILE_NOT_PRESENT", "Al enviar un trabajo de copia de seguridad de PDB, es obligatorio incluir un archivo de propiedades."},
    {"ERROR_IN_SUBMISSION", "Error al enviar el trabajo de copia de seguridad de PDB."},
    {"SRC_PDB_TARGET_NAME_NOT_PRESENT", "La propiedad 'SRC_PDB_TARGET_NAME' es obligatoria."},
    {"SRC_CDB_TARGET_NAME_NOT_PRESENT", "La propiedad 'SRC_CDB_TARGET_NAME' es obligatoria."},
    {"SRC_CDB_TARGET_TYPE_NOT_PRESENT", "La propiedad 'SRC_CDB_TARGET_TYPE' es obligatoria."},
    {"BACKUP_LOCATION_NOT_PRESENT", "La propiedad 'BACKUP_LOCATION' es obligatoria."},
    {"WORK_DIR_LOCATION_NOT_PRESENT", "La propiedad 'WORK_DIR_LOCATION' es obligatoria."},
    {"HOST_NORMAL_NAMED_CRED_NOT_PRESENT", "La propiedad 'HOST_NORMAL_NAMED_CRED' es obligatoria."},
    {"SRC_CDB_NAMED_CRED_NOT_PRESENT", "La propiedad 'SRC_CDB_NAMED_CRED' es obligatoria."},
    {"TARGET_HOST_LIST_NOT_PRESENT", "La propiedad 'TARGET_HOST_LIST' es obligatoria."},
    {"SWLIB_NOT_SET_UP", "La biblioteca de software no se ha configurado. Las operaciones de PDB necesitan que se configure la biblioteca de software."}
  };
  
  /**
   * Returns the static table unchanged.
   */
  public Object[][] getContents()
  {
    return contents;     
  }
  
}
