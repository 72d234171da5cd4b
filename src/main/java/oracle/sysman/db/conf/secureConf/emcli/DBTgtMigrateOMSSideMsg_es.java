/*
 * Holds the Spanish texts for the migrate_db_target_from_tcp_to_tcps verb: result and error
 * messages, option help, a usage text and an example command. ResourceBundle.getBundle chooses it
 * for a Spanish locale by the _es suffix, and ListResourceBundle reads getContents into a key
 * table on the first lookup. The 22 keys match the other locale bundles here one for one, so code
 * asking for a key gets the Spanish wording with no other change.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * Like the other locale classes here it subclasses ListResourceBundle itself, so a key left out
 * falls back only to a parent bundle that ResourceBundle attaches.
 */
public class DBTgtMigrateOMSSideMsg_es extends ListResourceBundle
{

	/**
	 * This is the only method a ListResourceBundle subclass has to supply; each row it returns
	 * must pair a String key with its text.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the static array as is, without building a new one per call.
		return contents;
	}
	
	/**
	 * Placeholders are filled by position: CONN_FAILURE_MSG given 1521, TCP and an error text puts
	 * the port and protocol into the first line and the error text after the \n line break.
	 */
	static final Object[][] contents = {
		{"SUCCESS_MESSAGE","El destino se ha guardado correctamente con los siguientes valores de puerto y protocolo {0}, {1}"},
	    {"VERB_FAILURE_MESSAGE","Error al procesar el verbo: {0}"},
        {"INVALID_INPUT","Se ha especificado la entrada no válida: {0} en el archivo. Consulte la ayuda del verbo."},
        {"TGT_NOT_EXISTS","El destino especificado {0} : {1} no es un destino gestionado."},
        {"CWALLET_NOT_EXISTS","El archivo cwallet especificado no existe: {0}."},
        {"SWALLET_NOT_EXISTS","El archivo swallet especificado no existe: {0}."},
        {"CONN_FAILURE_MSG" , "La conexión de prueba ha fallado para el destino con los siguientes valores de puerto y protocolo {0},{1}.\nMensaje de error de conexión: {2}"},
        {"PROP_FAILURE_MSG" , "Fallo al actualizar las propiedades de configuración del agente. {0}.\n"},
	    {"END_POINTS_ERR" , "Se ha producido un error al obtener los puntos finales: {0}"},
        {"VERB_EXAMPLE" , "emcli migrate_db_target_from_tcp_to_tcps -target_name=\"db01\" -target_type\"oracle_database\" <-debug>  -wallet_location=\"/scratch/someuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\""},
        {"INPUT_FILE_KEY_OPTION", "El archivo de entrada debe tener los siguientes valores para \"target_name\" y \"target_type\": \n  target_name=db1 \n  target_type=rac_database \n"},
        {"WALLET_LOC_KEY_OPTION", "Opción para especificar la ubicación de la cartera, para actualizar las propiedades del agente. \n"},
        {"WALLET_PASSWD_KEY_OPTION", "Opción para especificar la contraseña de la cartera, para actualizar las propiedades del agente. \n"},			
        {"WALLET_TYPE_KEY_OPTION", "Opción para especificar el tipo de archivo de la cartera, para actualizar las propiedades del agente. \n"},
        {"TARGET_NAME_KEY_OPTION", "Opción para especificar el nombre de destino. \n"},
        {"TARGET_TYPE_KEY_OPTION", "Opción para especificar el tipo de objetivo \n"},
        {"DEBUG_OPTION", "Opción que se debe introducir si la depuración está activada/desactivada."},
        {"VALIDATE_OPTION", "Opción solo para validar la migración. \n"},
        {"VERB_DESCR", "Utilizado para migrar un destino de base de datos para proteger la configuración de supervisión \n"},
        {"VERB_USAGE_ERROR" , "Error de Uso de Verbos.\n  emcli migrate_db_target_from_tcp_to_tcps\n        -target_name=\"nombre de destino\" \n        -target_type=\"tipo de objetivo\" \n        -wallet_location=\"<ruta de acceso totalmente cualificada de las carteras>\" \n        -wallet_password=\"contraseña de cartera\" \n        -wallet_type=\"tipo de archivo de cartera\" \n        [-debug] \n\nEjecute 'emcli help migrate_db_target_from_tcp_to_tcps' para obtener más ejemplos.\n "},
        {"INPUT_FILE_ERROR", "Se ha producido un error al procesar el contenido del archivo. \n"},
        {"NO_TGT_MIGRATE", "No se ha migrado el destino. No se ha encontrado ninguna conexión correcta."},
	    };

}
