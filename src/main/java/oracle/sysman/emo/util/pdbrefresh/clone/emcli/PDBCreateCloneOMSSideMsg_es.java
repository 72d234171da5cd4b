/*
 * Provides Spanish texts for the PDB clone and refresh command-line messages, and
 * ResourceBundle.getBundle selects it for an es locale. On first lookup ListResourceBundle loads
 * the key/text pairs from getContents. A key not listed here falls back to the parent bundle,
 * ending in MissingResourceException if no bundle has it. Its sixteen keys are those of the
 * German, French and Italian bundles here.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class PDBCreateCloneOMSSideMsg_es extends ListResourceBundle 
{
  /**
   * Only SUBMITTED and SUBMITTED_PDB_REFRESH carry placeholders, {0} then {1}, in MessageFormat
   * style. Neither of them contains an apostrophe, so substitution leaves the texts intact.
   * Accented letters are Unicode escapes, so the compiler's encoding does not matter. Keys must
   * match the other locales exactly, or lookups for this locale fall back.
   */
  static final Object contents[][] = { 
    {
      "SUBMITTING", "Enviando procedimiento de clonaci\u00f3n de base de datos..."
    },
    {
      "SUBMITTED", "El procedimiento de despliegue de clonaci\u00f3n de PDB se ha enviado correctamente con el nombre de instancia: \"{0}\" y execution_guid=\"{1}\""
    },
    {
      "INPUT_FILE_NOT_PRESENT", "Al enviar un trabajo de clonaci\u00f3n, es obligatorio incluir un archivo de propiedades."
    },
    {
      "CLONE_TYPE_NOT_PRESENT", "La propiedad 'CLONE_TYPE' es obligatoria."
    },
    {
      "ERROR_IN_SUBMISSION", "Error al enviar el trabajo de clonaci\u00f3n de base de datos."
    },
    {
      "CLEANUP_AND_INPUTFILE", "Solo se debe proporcionar -inputFile o -cleanupPDBInstance."
    },
    {
      "SWLIB_NOT_SET_UP", "La biblioteca de software no se ha configurado. Las operaciones de PDB necesitan que se configure la biblioteca de software."
    },    
    {
      "DEST_HOST_CRED_NOT_SSH", "Las credenciales del host de destino deben ser Credenciales de Clave SSHS, si el host se encuentra en Oracle Cloud."
    },
    {
      "EMPTY_DEST_CDB_TARGET_NAME", "El nombre de destino de la CDB de destino est\u00e1 vac\u00edo."
    },
    {
      "EMPTY_DEST_CDB_TARGET_TYPE", "El tipo de objetivo de la CDB de destino est\u00e1 vac\u00edo."
    },
    {
    "DEST_PDB_NAME_ERROR", "El nombre de la base de datos conectable debe tener entre 1 y 30 caracteres. Debe empezar por uno alfanum\u00e9rico y debe incluir caracteres alfanum\u00e9ricos o el car\u00e1cter '_'."
    },
    {
    "DEST_PDB_ALREADY_EXISTS", "Ya existe el nombre de base de datos conectable especificado en la CDB de destino."
    },
    {
    "DEST_PDB_GDB_NAME_MATCH", "El nombre de la base de datos de conexi\u00f3n no puede ser igual al nombre de la base de datos del contenedor."
    },
    { 
    "DATAFILES_LOCATION_IN_ROOH", "La ruta especificada para la ubicaci\u00f3n de los archivos de datos est\u00e1 dentro de un directorio ra\u00edz de Oracle de solo lectura."
    },
    {
    "SUBMITTED_PDB_REFRESH", "El procedimiento de despliegue para refrescar la PDB \"{0}\" se ha ejecutado correctamente con execution_guid=\"{1}\"."
    },
    {
      "REFRESHCLONE_UPGRADE_CHECK", "La CBD de destino debe ser de la misma versi\u00f3n que la PDB de origen para la clonaci\u00f3n de refrescamiento."
    }
  };
  
  /**
   * getBundle needs this public no-argument constructor to create the bundle.
   */
  public PDBCreateCloneOMSSideMsg_es()
  {
  }

  public Object[][] getContents()
  {
    // Returns the static array itself.
    return contents;
  }
}
