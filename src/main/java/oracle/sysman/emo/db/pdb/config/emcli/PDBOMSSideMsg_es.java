/*
 * Holds the Spanish texts for the PDB configuration command's OMS-side messages, under the same
 * keys as the German and French bundles beside it. ResourceBundle.getBundle picks this class for a
 * Spanish locale and reads its pairs through getContents. Texts containing {0} or {1} have room
 * for an inserted target, credential, profile or version value.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * A key missing from this table is taken from the parent bundle that getBundle links in. If no
 * bundle has it, the lookup ends in MissingResourceException.
 */
public class PDBOMSSideMsg_es extends ListResourceBundle
{
  /**
   * Rows are {key, text} pairs with unique keys and non-null texts. Parameter names are set off
   * with backticks. In PROFILE_NAME_EXISTS the {0} marker itself sits inside them, so a profile
   * name p1 would appear as `p1`. No text contains an apostrophe, so none needs the doubled ''
   * that MessageFormat would require. SUBMITTED and DELETE_PDB_SUBMITTED both end with a space
   * after the colon. SMF_WARNINGS_IGNORE_NOTE keeps a literal <br> at the start of its second
   * concatenated piece.
   */
  static final Object[][] contents = { { "PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED","Especifique el parámetro `-pdbTemplateNameInSWLIB`." },
  								{ "PDB_TEMP_STAGING_LOCATION_REQUIRED","Especifique el parámetro `-tempStagingLocation`." },
  								{ "NOT_VALID_TEMPLATE_TYPE","No es un valor válido para `-unplugPDBTemplateType`. Los valores válidos son ARCHIVE, RMAN, XML." },
  								{ "INVALID_CDB_TARGET","El nombre de destino de CDB especificado {0} no es un destino válido en Enterprise Manager." },
  								{ "PDB_NOT_VALID_FOR_CDB","La PDB \"{0}\" especificada no es una PDB válida en la CDB \"{1}\"." },
  								{ "UNABLE_TO_RETRIEVE_HOST_NAME","No se ha podido identificar el nombre de host donde se ejecuta la CDB especificada." },
  								{ "UNABLE_TO_RETRIEVE_HOST_CREDS","No se han podido identificar las credenciales de host proporcionadas." },
  								{"PDB_ARCHIVE_PARAMS_REQUIRED","Especifique el parámetro `-pdbArchiveLocation`."},
  								{"PDB_FILE_SET_REQUIRED","Especifique los parámetros `-pdbDatabackup` y `-pdbMetadataFile`."},
  								{"PDB_XML_REQUIRED","Especifique el parámetro `-pdbMetadataFile`."},
  								{"PDB_ON_ASM","La PDB especificada está en ASM. `-unplugPDBTemplateType` solo puede tener valores RMAN o XML para una PDB que esté en ASM."},
  								{"SUBMITTED","Trabajo de creación de base de datos ejecutado correctamente. El identificador de ejecución de procedimiento es: "},
  								{"DELETE_PDB_SUBMITTED","Trabajo de supresión de base de datos ejecutado correctamente. El ID de ejecución de procedimiento es: "},
  								{"SMF_WARNINGS_FOUND", "Advertencias de Snap Clone: "},
  								{"SMF_WARNINGS_IGNORE","Para ignorar estas advertencias y seguir con la supresión, vuelva a ejecutar el comando con `-ignoreStorageWarnings`."},
  								{"SMF_WARNINGS_IGNORE_NOTE","NOTA: si hay alguna advertencia asociada a las PDB de Snap Clone seleccionadas para supresión y decide continuar con la operación, " +
  															"<br>el servidor de el almacenamiento no reclamará el almacenamiento y habrá que realizar una limpieza manual desde la página Registro de Almacenamiento."},
  							    {"PDB_NAME_INVALID", "Nombre de PDB No Válido"},
  							    {"UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS", "No se han podido identificar las credenciales de host con privilegios proporcionadas."},
  							    {"PROFILE_NAME_NOT_SPECIFIED","Especifique el parámetro `-profileName`."},
  								{"PROFILE_URN_NOT_SPECIFIED","Especifique el parámetro `-profileURN`."},
  								{"INVALID_CDB_HOST_CREDS","La credencial de host especificada {0} para la CDB de destino no es válida."},
  								{"INVALID_CDB_TARGET_CREDS","La credencial especificada {0} para la CDB de destino no es válida."},
  								{"INVALID_SRC_CDB_HOST_CREDS","La credencial de host especificada {0} para la CDB de origen no es válida."},
  								{"INVALID_CDB_SRC_CREDS","La credencial especificada {0} para la CDB de origen no es válida."},
  								{"INVALID_PRIV_CREDS","La credencial con privilegio especificada {0} para el host {1} no es válida."},
  								{"PRIV_CREDS_REQUIRED","`cdbHostPrivCreds` es necesario para suprimir los volúmenes de clonación de ajuste."},
  								{"INVALID_PDBADMIN_CREDS","La credencial de administrador de PDB especificada {0} no es válida."},
  								{"PROFILE_LOCATION_NOT_SPECIFIED","Especifique el parámetro `-profileLocation`."},
  								{"PROFILE_NAME_EXISTS","El nombre de perfil proporcionado `{0}` ya existe en la biblioteca de software. Proporcione un nombre diferente."},
								{"INVALID_PROFILE_URN","URN de perfil no válido"},
								{"PROFILE_LOCATION_ORACLE_OWNED","No se puede escribir en la ubicación de perfil proporcionada `{0}`. Proporciones una ubicación diferente."},
								{"PDB_NOT_UP_ERROR","La PDB de origen especificada {0} no está abierta. " },
								{"VERSION_MISMATCH","La versión de la PDB ({0}) en el perfil no coincide con la versión de la CDB de destino ({1})"},
								{"VERSION_ERROR","Error al recuperar la versión de la base de datos"},
								{"PROFILE_NAME_NOT_VALID","El nombre de entidad no puede contener el carácter \"/\""},
								{"CLONE_VERSION_MISMATCH","La versión de PDB de origen ({0}) no coincide con la versión de la CDB de destino ({1})"} 
  };

  /**
   * ListResourceBundle calls this when it first builds its key table, so the order of the rows has
   * no effect on lookups.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy.
    return contents;
  }
}
