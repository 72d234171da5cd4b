/*
 * Supplies Spanish help text for the database profile command-line verbs as a Java
 * ListResourceBundle. ResourceBundle.getBundle picks this class by its _es suffix for a Spanish
 * locale. It then calls getContents once, on the first lookup, and caches the key/value pairs in a
 * map. Callers fetch an entry by key with getString and get either a one-line summary or a
 * multi-line usage block with syntax, options, exit codes and an example. A key not found here is
 * looked up in the parent bundle if one is set; otherwise MissingResourceException is thrown.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * Keeps no state beyond the static table, and ListResourceBundle does all the lookup work. The
 * keys do not match the verb names one to one. UPDATE_PROFILE_SUMMARY and UPDATE_PROFILE_USAGE
 * describe edit_dbprofile, and DESCRIBE_PROFILE_USAGE describes describe_dbprofile_input, so a
 * rename on either side must keep key and text in step. Only the prose is translated. Keys, verb
 * names, option names and literal option values such as interval, DAYS, SNAPSHOTS, forever and
 * bypolicy stay in English, because they are what the user types on the command line.
 */
public class DbProfileClientSideMsg_es extends ListResourceBundle {

	
	/**
	 * Each inner array is one pair, with the String key at index 0 and the text at index 1. A null
	 * key or value makes the first lookup throw NullPointerException. If a key appears twice, the
	 * later pair silently replaces the earlier one in the built map. Tabs and newlines are part of
	 * the literals and are printed as they stand, so they set the indentation of the help screen.
	 * Per the text itself, frequency:interval with repeat:30 means one run every 30 minutes from
	 * 14-10-05 05:30 until 14-10-12 05:23, and grace_period:60 marks a run skipped if it cannot
	 * start within 60 minutes of its slot.
	 */
	static Object[][] contents = {
		{ "DBPROFILE_HELP_GROUP", 	
			"Verbo de Trabajo de Perfil de Base de Datos"
		},
		{ "CREATE_DBPROFILE_SUMMARY", 
			"\t-- Crear Perfil de Base de Datos"
		},
		{ "CREATE_DBPROFILE_USAGE", 
			"emcli create_dbprofile\n" +
			"\t -input_file=data:\"ruta de acceso de archivo absoluta\"\n" +
			"\t [-schedule=\n" +
		    "\t \t [frequency:interval|weekly|monthly|yearly];\n" +
		    "\t \t start_time:aa-MM-dd HH:mm;\n" +
		    "\t \t end_time:aa-MM-dd HH:mm;\n" +
		    "\t \t [repeat:#m];\n" +
		    "\t \t [months:#,#,#,...];\n" +
		    "\t \t [days:#,#,#,...];\n" +
		    "\t \t [tz:{ID de zona horaria}];\n" +
		    "\t \t [grace_period:xxx];\n" +
			"\t ]\n" +
		    "\t [-purge_policy=DAYS|SNAPSHOTS:número]\n" +
			"\n" +
			"Descripción\n" +
			"\t Crea una nueva base de datos\n" +
			"\n" +
			"Opciones\n" +
			"\t -input_file\n" +
			"\t     Se trata de un archivo de propiedades que describe completamente el tipo de perfil que se creará y las opciones utilizadas\n" +
			"\t     Utilice \"emcli help describe_dbprofile_input\" para obtener ayuda al rellenar los valores del archivo de propiedades\n" +
			"\n" + 
			"\t -schedule\n" + 
			"\t     frequency: frecuencia con la que se creará el perfil de base de datos. Puede ser interval (intervalo en minutos), weekly (semanal), monthly (mensual) o yearly (anual)\n" + 
			"\t     start_time: indica la fecha de inicio de creación del componente del perfil de base de datos con el formato aa-MM-dd HH:mm\n" +
			"\t     end_time: indica la fecha de finalización de la repetición de la creación del componente del perfil de base de datos con el formato aa-MM-dd HH:mm\n" +
			"\t     repeat: ratio de repetición de la creación del perfil de base de datos. Si la frecuencia es un intervalo, el valor de repeat se indicará en minutos\n" +
			"\t     months: número de meses tras los que se producirá la repetición de la creación de componente del perfil de base de datos\n" +
			"\t     days: número de días tras los que se producirá la repetición de la creación de componente del perfil de base de datos\n" + 
			"\t     tz: ID de la zona horaria. Por ejemplo, tz:America/New_York\n" +
			"\t     grace_period: período de tiempo en minutos que define el retraso máximo permitido al intentar crear un perfil de base de datos. Si el sistema de trabajos no puede iniciar la ejecución en un período de tiempo igual al tiempo programado más el valor del período de gracia, definirá el perfil de base de datos en creación en Saltado. Por defecto, el período de gracia es indefinido\n" + 
			"\n" + 
			"\t -purge_policy\n" + 
			"\t     Es posible depurar los datos recopilados en función del número de días o del recuento de instantáneas. Si no se especifica, el valor de purge_policy por defecto es NONE. Valores permitidos: DAYS, SNAPSHOT\n" +
			"\t     DAYS especifica el número de días tras los cuales se debe depurar el componente de datos.\n" + 
			"\t     SNAPSHOT especifica el recuento o número de componentes de datos, después de los cuales se depurarán los datos antiguos\n" + 
			"\n" +
			"Códigos de Salida\n" +
			"\t 0 En estado correcto\n" +
			"\t  Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente.\n" +
			"\n" +
			"Ejemplo\n" +
			"\t emcli create_dbprofile -input_file=\"data:/tmp/profile.txt\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n" +
			"\t     Crea un nuevo perfil de base de datos basado en el archivo de propiedades \"profile.txt\" con el programa y la política de depuración que se ha especificado.\n"
		},
		{ "DESCRIBE_PROFILE_SUMMARY" , 
			"\t-- Describir Perfil de Base de Datos"
		},
		{ "DESCRIBE_PROFILE_USAGE" , 
			"emcli describe_dbprofile_input\n" +
			"\t [-data_mode={EXPORT/DBCA_TEMPLATE/RMAN/STORAGE_SNAPSHOT}]\n" +
			"\n" +
			"Descripción\n" +
			"\t Muestra y describe todas las variables de entrada de creación de perfil de base de datos.\n" +
			"\n" +
			"Opciones\n" +
			"\t -data_mode\n" +
			"\t     Modo de datos para el que se debe ejecutar el perfil de base de datos.\n" +
			"\n" +
			"Códigos de Salida\n" +
			"\t 0 En estado correcto\n" +
			"\t  Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente.\n" +
			"\n" +
			"Ejemplo\n" +
			"\t emcli describe_dbprofile_input -data_mode=STORAGE_SNAPSHOT\n" +
			"\t     Muestra todas las variables de entrada necesarias para la creación del perfil de base de datos de instantánea.\n"
		},
		{ "DELETE_PROFILE_SUMMARY", 
			"\t-- Suprimir Perfil de Base de Datos"
		},
		{ "DELETE_PROFILE_USAGE",
			"emcli delete_dbprofile\n" +
			"\t -comp_loc=\"ubicación del componente del perfil de base de datos y nombre en la biblioteca de software\"\n" +
			"\t [-version=\"nombre de versión del componente del perfil de base de datos\"]\n" +
			"\n" +
			"Descripción\n" +
			"\t Suprime un componente de perfil de base de datos existente\n" +
			"\n" +
			"Opciones\n" +
			"\t -comp_loc\n" +
			"\t     Es la combinación del nombre y la ubicación del componente del perfil de base de datos\n" +
			"\t -version\n" +
			"\t     Nombre de versión del componente del perfil de base de datos\n" +
			"\n" +
			"Códigos de Salida\n" +
			"\t 0 En estado correcto\n" +
			"\t  Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente.\n" +
			"\n" +
			"Ejemplo\n" +
			"\t emcli delete_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -version=\"RMAN_Backup_10_04_14_12_40_PM\"\n" +
			"\t     Suprime el componente del perfil de base de datos con nombre de perfil \"RMAN_Profile\", versión: \"RMAN_Backup_10_04_14_12_40_PM\" y ubicación: \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"
		},
		{ "LIST_PROFILES_SUMMARY" , 
			"\t-- Mostrar Perfiles de Base de Datos"
		},
		{ "LIST_PROFILES_USAGE" , 
			"emcli list_dbprofiles [-details]\n" +
			"\n"+
			"Descripción\n" +
			"\t Muestra todos los perfiles de base de datos.\n" +
			"\n" +
			"Opciones\n" +
			"\t -details\n" +
			"\t     Muestra más detalles de cada perfil de base de datos.\n" +
			"\n" +
			"Códigos de Salida\n" +
			"\t 0 En estado correcto\n" +
			"\t  Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente.\n" +
			"\n" +
			"Ejemplo\n" +
			"\t emcli list_dbprofiles -details\n" +
			"\n" + 
			"\t Salida:\n" +
			"\t     Name=RMAN Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=RMAN,Status=Ready,Description=Database Reference Profile 04-11-2014 12:40 PM from sourcedb.example\n" + 
			"\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=0,sourceDatabaseName=sourcedb.example.\n" +
			"\t     Name=DB Template,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=DBCA_TEMPLATE,Status=Ready,Description=Database Reference Profile 03-11-2014 04:55 PM from sourcedb.example\n" + 
			"\t     Version : 11.2.0.4.0,contains=Structure only,removalOverdue=0,sourceDatabaseName=sourcedb.example.\n" + 
			"\t     Name=Snapshot Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=SNAPSHOT,Status=Ready,Description=Database Reference Profile 05-11-2014 03:09 PM from sourcedb.example\n" +
			"\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=2,sourceDatabaseName=sourcedb.example.\n" +
			"\n" +
			"\t Muestra los detalles de todos los perfiles de base de datos existentes.\n"
		},
		{ "UPDATE_PROFILE_SUMMARY" , 
			"\t-- Editar Política de Depuración y Programación de Perfil"
		},
		{ "UPDATE_PROFILE_USAGE",
			"emcli edit_dbprofile\n" +
			"\t -comp_loc=\"ubicación del componente de perfil de base de datos en la biblioteca de software\"\n" +
			"\t [-schedule=\n" +
		    "\t \t [NONE]|[frequency:interval|weekly|monthly|yearly];\n" +
		    "\t \t start_time:aa-MM-dd HH:mm;\n" +
		    "\t \t end_time:aa-MM-dd HH:mm;\n" +
		    "\t \t [repeat:#m];\n" +
		    "\t \t [months:#,#,#,...];\n" +
		    "\t \t [days:#,#,#,...];\n" +
		    "\t \t [tz:{ID de zona horaria}];\n" +
		    "\t \t [grace_period:xxx];\n" +
			"\t ]\n" +
		    "\t [-purge_policy=\n" + 
		    "\t \t DAYS|SNAPSHOTS:número]\n" +
		    "\n"+
		    "[-version=\n" +		    
		    "\t \t SNAPSHOT NAME: nombre de la instantánea\n" +
		    "\n-retain=\n" +
		    "\t \t forever| bypolicy ]\n"+
		    "\n"+
		    "]\n" + 
			"\n" +
			"Descripción\n" +
			"\t Edita el programa y la política de depuración de un perfil de base de datos existente\n" +
			"\n" +
			"Opciones\n" +
			"\t -comp_loc\n" +
			"\t     Es la combinación del nombre y la ubicación del perfil de base de datos\n" +
			"\n"+
			"\t -schedule\n" + 
			"\t     frequency: tipo de frecuencia con la que se creará el perfil de base de datos. Puede ser interval (intervalo en minutos), weekly (semanal), monthly (mensual) o yearly (anual)\n" + 
			"\t     start_time: indica la hora de inicio de creación del componente del perfil de base de datos con el formato aa-MM-dd HH:mm\n" +
			"\t     end_time: indica la hora de finalización de la repetición de la creación del componente del perfil de base de datos con el formato aa-MM-dd HH:mm\n" +
			"\t     repeat: ratio de repetición de la creación del perfil de base de datos. Si la frecuencia es un intervalo, el valor de repeat se indicará en minutos\n" +
			"\t     months: número de meses tras los que se producirá la repetición de la creación del componente del perfil de base de datos\n" +
			"\t     days: número de días tras los que se producirá la repetición de la creación del componente del perfil de base de datos\n" + 
			"\t     tz: ID de la zona horaria. Por ejemplo, tz:America/New_York\n" +
			"\t     grace_period: período de tiempo en minutos que define el retraso máximo permitido al intentar crear un perfil de base de datos. Si el sistema de trabajos no puede iniciar la ejecución en un período de tiempo igual al tiempo programado más el valor del período de gracia, definirá el perfil de base de datos en creación en Omitido Por defecto, el período de gracia es indefinido\n" + 
			"\n" + 
			"\t -purge_policy\n" + 
			"\t     Es posible depurar los datos recopilados en función del número de días o del recuento de instantáneas. Si no se especifica, el valor de purge_policy por defecto es NONE. Valores permitidos: DAYS, SNAPSHOT\n" +
			"\t     DAYS especifica el número de días tras los cuales se debe depurar el componente de datos.\n" + 
			"\t     SNAPSHOT especifica el recuento o número de componentes de datos, después de los cuales se depurarán los datos antiguos\n" +
			"\t-version\n"+
			"\t    Nombre de la versión de la copia de seguridad necesario para la modificación de la política de retención. Este nombre junto con la opción de mantenimiento se utiliza solo para modificar la política de retención de una versión determinada del perfil.\n"+
			"\t-retain\n"+
			"\t    Defina forever para mantener la instantánea fuera de la política de depuración y mantener el perfil para siempre.\n"+
			"\t    Defina bypolicy para mantener la instantánea en la política de depuración.\n"+
			"\n" +
			"Códigos de Salida\n" +
			"\t 0 En estado correcto\n" +
			"\t  Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente.\n" +
			"\n" +
			"Ejemplo\n" +
			"\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n" +
			"\t     Edita el programa y la política de depuración del perfil de base de dato cuyo nombre es \"RMAN_Profile\" y cuya ubicación es \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"
		},
		{ "REFRESH_PROFILE_SUMMARY" , 
			"\t-- Refrescar Perfil Único"
		},
		{ "REFRESH_PROFILE_USAGE",
			"emcli refresh_dbprofile\n" +
			"\t -comp_loc=\"ubicación del componente del perfil de base de datos en la biblioteca de software\"\n" +
			"\n" +
			"Descripción\n" +
			"\t Crea una nueva instantánea en el perfil de base de datos especificado\n" +
			"\n" +
			"Opciones\n" +
			"\t -comp_loc\n" +
			"\t     Es la combinación del nombre y la ubicación del componente del perfil de base de datos\n" +
			"\n" +
			"Códigos de Salida\n" +
			"\t 0 En estado correcto\n" +
			"\t  Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente.\n" +
			"\n" +
			"Ejemplo\n" +
			"\t emcli refresh_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\"\n" +
			"\t     Crea una nueva instantánea del perfil de base de datos con nombre \"RMAN_Profile\" y ubicación en \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"
		},
	};

	/**
	 * Called by ListResourceBundle, not by the verb code, the first time any key of this bundle is
	 * requested. At that point the pairs are copied into an internal map, and that map serves
	 * every later getString call. Because the shared static array is returned, changes made to it
	 * before that first lookup show up in the bundle. Changes made after it do not reach an
	 * instance that is already loaded.
	 */
	@Override
	protected Object[][] getContents() 
	{
		// Returns the array reference itself, with no copy made. It holds thirteen pairs: the
		// group title, plus one summary entry and one usage entry for each of six verbs (create,
		// describe input, delete, list, edit and refresh).
		return contents;
	}
}
