/*
 * Spanish help text for the emcli cleanup verbs delete_oracle_restart, delete_oracle_database and
 * describe_input. It holds ten key/value rows: a label for the whole help group, then for each
 * verb a help group label, a one-line summary that begins with "--", and a multi-line usage text.
 * The Java resource bundle machinery calls getContents, builds its key map from the rows on the
 * first lookup, and returns these Spanish values for a Spanish locale. A key not found here falls
 * through to the parent bundle, so each key must match the spelling the caller requests.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

/**
 * A direct ListResourceBundle subclass with its own complete table, while the English variant only
 * inherits the base CleanupSihaSidbClientSideMsg. When ResourceBundle.getBundle loads it under
 * that base name, the base bundle sits behind it as the parent for any key it lacks.
 */
public class CleanupSihaSidbClientSideMsg_es extends ListResourceBundle
{
	/**
	 * Rows are {key, value} String pairs grouped by the prefixes CLEANSIHASIDB, CLEANSIHA,
	 * CLEANSIDB and DESCRIBE_INPUT, with the suffixes _HELP_GROUP, _SUMMARY and _USAGE. A null key
	 * or value would make ListResourceBundle throw NullPointerException while building its map,
	 * and of two rows with one key the later wins. Each usage value is a chain of literal pieces
	 * joined by +, which the compiler folds into one constant. Lines start with "\n\t", schedule
	 * fields indent with "\n\t " + "\t", and a lone "\n" leaves a blank line between the
	 * Descripción, Opciones, Códigos de Salida and Ejemplo sections. Verb names, flags, schedule
	 * keys and example commands stay as typed on the command line.
	 */
	static final Object[][] contents = {
// BEGIN STRINGS OF THE DEFINED VERBS
		{
			"CLEANSIHASIDB_HELP_GROUP", "Limpiar Oracle Restart y los Verbos de la Base de Datos de Oracle"
		}
		, {
			"CLEANSIHA_HELP_GROUP", "Limpiar los Verbos de Trabajo de Oracle Restart"
		}
		, {
			"CLEANSIHA_SUMMARY", "-- Limpiar Oracle Restart"
		}
		, {
			"CLEANSIHA_USAGE",
			"emcli delete_oracle_restart"
			+ "\n\t-input_file=data:\"ruta de acceso de archivo absoluta\""
			+ "\n\t[-instances|-software|-all]"
			+ "\n\t[-schedule="
			+ "\n\t " + "\t[frequency:interval|weekly|monthly|yearly];"
			+ "\n\t " + "\tstart_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\tend_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\t[repeat:#m];"
			+ "\n\t " + "\t[months:#,#,#,...];"
			+ "\n\t " + "\t[days:#,#,#,...];"
			+ "\n\t " + "\t[tz:{timezone ID}];"
			+ "\n\t " + "\t[grace_period:xxx];"
			+ "\n\t]"
			+ "\n"
			+ "\nDescripción"
			+ "\n\tDesconfigurar y suprimir Oracle Restart (SIHA)"
			+ "\n"
			+ "\nOpciones"
			+ "\n\t -instances"
			+ "\n\t     Desconfigurar solo la instancia de Oracle Restart (SIHA)"
			+ "\n"
			+ "\n\t -software"
			+ "\n\t     Suprimir el directorio raíz vacío de Oracle Restart (SIHA)"
			+ "\n"
			+ "\n\t -all"
			+ "\n\t     Desconfigurar y suprimir el directorio raíz de Oracle Restart (SIHA)"
			+ "\n"
			+ "\n\t -input_file"
			+ "\n\t     Archivo de propiedades que contiene los parámetros necesarios para configurar y suprimir Oracle Restart"
			+ "\n\t     Utilice el comando \"emcli describe_input -oracle_restart\" para obtener la lista de propiedades para llevar a cabo la operación de limpieza."
			+ "\n"
			+ "\n\t -schedule"
			+ "\n\t     frequency: frecuencia con la que se eliminará Oracle Restart. Puede ser en intervalos (en minutos), semanal, mensual o anual"
			+ "\n\t     start_time: indica la fecha de inicio de la limpieza de Oracle Restart con el formato yy-MM-dd HH:mm"
			+ "\n\t     end_time: indica la fecha de finalización de la limpieza de Oracle Restart con el formato yy-Mm-dd HH:mm"
			+ "\n\t     repeat: ratio de repetición de la limpieza de Oracle Restart. Si la frecuencia es un intervalo, el valor de repeat se indicará en minutos"
			+ "\n\t     months: número de meses tras los que se producirá la repetición de la limpieza de Oracle Restart"
			+ "\n\t     days: número de días tras los que se producirá la repetición de la limpieza de Oracle Restart"
			+ "\n\t     tz: ID de la zona horaria. Por ejemplo tz:America/New_York"
			+ "\n"
			+ "\nCódigos de Salida"
			+ "\n\t0 En estado correcto"
			+ "\n\t     Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente."
			+ "\n"
			+ "\nEjemplo"
			+ "\n\temcli delete_oracle_restart -instances -input_file=\"data:/tmp/deletesiha.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\""
			+ "\n\t     Limpiar las Instancias de Oracle Restart basado en el archivo de propiedades \"deletesiha.txt\" con el programa especificado."
			+ "\n\temcli delete_oracle_restart -all -input_file=\"data:/tmp/deletesiha.txt\""
			+ "\n\t     Limpiar el Oracle Restart basado en el archivo de propiedades \"deletesiha.txt\"."
			+ "\n"
		}
		, {
			"CLEANSIDB_HELP_GROUP", "Limpiar los Verbos de Trabajo de la Base de Datos de Oracle"
		}
		, {
			"CLEANSIDB_SUMMARY", "-- Limpiar Base de Datos de Oracle"
		}
		, {
			"CLEANSIDB_USAGE",
			"emcli delete_oracle_database"
			+ "\n\t-input_file=data:\"ruta de acceso de archivo absoluta\""
			+ "\n\t[-instances|-software|-all]"
			+ "\n\t[-schedule="
			+ "\n\t " + "\t[frequency:interval|weekly|monthly|yearly];"
			+ "\n\t " + "\tstart_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\tend_time:yy-MM-dd HH:mm;"
			+ "\n\t " + "\t[repeat:#m];"
			+ "\n\t " + "\t[months:#,#,#,...];"
			+ "\n\t " + "\t[days:#,#,#,...];"
			+ "\n\t " + "\t[tz:{timezone ID}];"
			+ "\n\t " + "\t[grace_period:xxx];"
			+ "\n\t]"
			+ "\n"
			+ "\nDescripción"
			+ "\n\tDesconfigurar y suprimir la base de datos de Oracle"
			+ "\n"
			+ "\nOpciones"
			+ "\n\t -software"
			+ "\n\t     Suprimir el directorio raíz vacío de SIDB"
			+ "\n"
			+ "\n\t -listeners"
			+ "\n\t     Suprimir/desconfigurar los listeners que se están ejecutando desde el directorio raíz de Oracle."
			+ "\n"
			+ "\n\t -all"
			+ "\n\t     Suprime las instancias, los listeners y el directorio raíz del software"
			+ "\n"
			+ "\n\t -input_file"
			+ "\n\t     Archivo de propiedades que contiene los parámetros necesarios para configurar y suprimir la base de datos de Oracle"
			+ "\n\t     Utilice el comando \"emcli describe_input -oracle_database\" para obtener la lista de propiedades para llevar a cabo la operación de limpieza."
			+ "\n"
			+ "\n\t -schedule"
			+ "\n\t     frequency: frecuencia con la que se eliminará la base de datos de Oracle. Puede ser en intervalos (en minutos), semanal, mensual o anual"
			+ "\n\t     start_time: indica la fecha de inicio de la limpieza de la base de datos de Oracle con el formato yy-MM-dd HH:mm"
			+ "\n\t     end_time: indica la fecha de finalización de la limpieza de la base de datos de Oracle con el formato yy-Mm-dd HH:mm"
			+ "\n\t     repeat: ratio de repetición de la limpieza de la base de datos de Oracle. Si la frecuencia es un intervalo, el valor de repeat se indicará en minutos"
			+ "\n\t     months: número de meses tras los que se producirá la repetición de la limpieza de la base de datos de Oracle"
			+ "\n\t     days: número de días tras los que se producirá la repetición de la limpieza de la base de datos de Oracle"
			+ "\n\t     tz: ID de la zona horaria. Por ejemplo tz:America/New_York"
			+ "\n"
			+ "\nCódigos de Salida"
			+ "\n\t 0 En estado correcto"
			+ "\n\t     Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente."
			+ "\n"
			+ "\nEjemplo"
			+ "\n\temcli delete_oracle_database -instances -input_file=\"data:/tmp/deletesidb.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\""
			+ "\n\t    Limpiar las Instancias de la base de datos de Oracle basado en el archivo de propiedades \"deletesidb.txt\" con el programa especificado."
			+ "\n\temcli delete_oracle_database -all -input_file=\"data:/tmp/deletesidb.txt\""
			+ "\n\t    Limpiar la base de datos de Oracle basado en el archivo de propiedades \"deletesidb.txt\""
			+ "\n"
		}
		, {
			"DESCRIBE_INPUT_HELP_GROUP", "Describir Verbos de Entrada de Limpieza"
		}
		, {
			"DESCRIBE_INPUT_SUMMARY", "-- Describir la Entrada de Limpieza"
		}
		, {
			"DESCRIBE_INPUT_USAGE",
			"emcli describe_input"
			+ "\n\t[-oracle_restart|-oracle_database]"
			+ "\n"
			+ "\nDescripción"
			+ "\n\tDescribir la entrada para limpiar Oracle Restart (SIHA) y la base de datos de Oracle (SIDB)"
			+ "\n"
			+ "\nOpciones"
			+ "\n\t -oracle_restart"
			+ "\n\t     Describir la entrada para limpiar Oracle Restart (SIHA)."
			+ "\n"
			+ "\n\t -oracle_database"
			+ "\n\t     Describir la entrada para limpiar la base de datos de Oracle (SIDB)."
			+ "\n"
			+ "\nCódigos de Salida"
			+ "\n\t0 En estado correcto"
			+ "\n\t     Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente."
			+ "\n"
			+ "\nEjemplo"
			+ "\n\temcli describe_input -oracle_restart"
			+ "\n\t    Describir la entrada para limpiar Oracle Restart."
			+ "\n"
		}
,
// END STRINGS OF THE DEFINED VERBS
	};


	/**
	 * ListResourceBundle requires only this method. On first use it copies the rows into a map,
	 * and getString, handleGetObject and getKeys are then answered from that map instead of from
	 * the array. Adding a message therefore means adding one row here, with the same key as the
	 * base bundle so both locales resolve it.
	 */
	@Override
	protected Object[][] getContents()
	{
		// Hands back the static array by reference, shared by all instances and not copied. The
		// comma after the last row in the initializer is legal Java and adds no element, so the
		// array has exactly ten rows.
		return contents;
	}
}
