/*
 * Holds the Spanish texts for the GI command-line messages. ResourceBundle.getBundle selects this
 * class for a Spanish locale from its _es suffix. ListResourceBundle then answers each getString
 * call from the pairs that getContents returns, and a key missing from the table falls through to
 * the parent bundle.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

public class GIOMSSideMsg_es extends ListResourceBundle
{
	
    /**
     * Rows are String-key/value pairs with the same keys as the other locale bundles. Keys with
     * empty text are still found here, so they do not fall back to the parent. In the variable
     * list the property names and the storage values OmsShared, AgentShared and Nfs are kept
     * verbatim. Its pieces are joined at compile time into one string, each line indented two
     * spaces and ending in a newline.
     */
    static Object[][] contents = {
		 {"GI_HELP_GROUP", "GI_HELP_GROUP"}, 
		 {"CREATE_GI_SUMMARY", "CREATE_GI_SUMMARY"},
		 {"CREATE_GI_SUMMARY_USAGE", ""},
		 {"DESCRIBE_GI_SUMMARY", ""},
		 {"DESCRIBE_GI_USAGE", ""},
		 {"EDIT_GI_SUMMARY", ""},
		 {"EDIT_GI_USAGE", ""},
		 {"DELETE_GI_SUMMARY", ""},
		 {"DELETE_GI_USAGE", ""},
		 {"LIST_GI_SUMMARY", ""},
		 {"LIST_GI_USAGE", ""},
	
		 {"DEFAULT_SCH", "No se ha especificado la programación; el valor por defecto es inmediato"},
		 {"ERROR", "Error: "},
		 {"INVALID_TIMEZONE", "Zona Horaria No Válida"},
		 {"INVALID_DATE", "Fecha no Válida"},
		 {"INVALID_GRACE_PERIOD", "Período de Gracia No Válido"},
		 {"INVALID_TIME", "Hora no Válida"}, 		
		 {"CREATE_IMG_PROFILE_VARIABLE_LIST", "  Variables que se van a especificar en el archivo de propiedades de entrada:\n" +
				 "  IMAGE_ID - Id de una imagen principal existente (Opcional)\n" +
				 "  IMAGE_NAME - Nombre de la Imagen. Se especifica si no se proporciona el id de imagen.\n" +
				 "  IMAGE_DESCRIPTION - Descripción de Imagen. Se especifica si no se proporciona el id de imagen.\n" + 
				 "  IMAGE_NOTES - Notas para el componente del perfil de la imagen principal.\n" + 
				 "  REF_TARGET_NAME - Nombre de destino del directorio raíz de Oracle.\n" +
				 "  IMAGE_SWLIB_LOC - Ubicación del componente de perfil de imagen principal que se va a crear en la biblioteca de software.\n" +
				 "  REF_GI_CREDENTIALS - Credenciales con nombre del directorio raíz de Oracle de grid de referencia con formato <Nombre de Credencial>:<Propietario de Credencial>.\n" +
				 "  REF_HOST_CREDENTIALS - Credenciales con nombre del directorio raíz de Oracle de la base de datos de referencia con formato <Nombre de Credencial>:<Propietario de Credencial>.\n" +
				 "  WORKING_DIRECTORY - Directorio de trabajo.\n" +
				 "  STORAGE_TYPE_FOR_SWLIB - Tipo de almacenamiento de la biblioteca de software. Valores posibles: OmsShared, AgentShared, Nfs.\n" +
				 "  STORAGE_NAME_FOR_SWLIB - Nombre de almacenamiento de la biblioteca de software.\n" +
				 "  VERSION_NAME - Nombre de versión.\n"},
    };
	
    /**
     * Hands ListResourceBundle the same static array on every call.
     */
    protected Object[][] getContents()
    {
		return contents;
    }
}
