/*
 * Supplies the Spanish texts for PDB relocation messages as a java.util.ListResourceBundle. For a
 * locale such as es_ES, ResourceBundle.getBundle first tries a class ending in _es_ES, then
 * settles on this one under base name
 * oracle.sysman.emo.util.pdbrefresh.relocate.emcli.PDBRelocateOMSSideMsg. Callers fetch each text
 * by key and put in any placeholder values themselves.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

public class PDBRelocateOMSSideMsg_es extends ListResourceBundle
{
	/**
	 * Uses the same seventeen keys as the German, French and Italian tables, so among those
	 * locales only the wording differs. Keys are compared exactly. The {0} and {1} in
	 * SUBMIT_DP_CONFIRMATION and the {0} in NO_SUCH_TARGET stay as written until the caller
	 * formats them. For example, a target name "PDB1" ends up inside the quotes of NO_SUCH_TARGET.
	 * The trailing comma after the last row adds no row.
	 */
	static final Object contents[][] = { 
		{"SUBMIT_DP_CONFIRMATION",      "El procedimiento de despliegue \"{0}\" se ha ejecutado correctamente con execution_guid=\"{1}\"." },
		{"TRACK_DP_EXECUTION",                 "Puede realizar un seguimiento del estado del procedimiento con el comando siguiente:" }, 
		{"TARGET_NAME_MISSING",		 "Error de sintaxis: -pdb_target_name es obligatorio." }, 
		{"NO_SUCH_TARGET",                     "Error: -pdb_target_name no v\u00e1lido. \"{0}\" no es un destino de base de datos de conexi\u00f3n v\u00e1lido." }, 
		{"INPUT_FILE_MISSING",                 "Error de sintaxis: -input_file obligatorio." }, 
		{"NO_INPUT_PROP_AVAILABLE",        "No hay propiedades de entrada disponibles para el env\u00edo del verbo." },
		{"DEST_PDB_NAME_MISSING",		"La propiedad \"DEST_PDB_NAME\" es obligatoria." },
		{"DEST_CDB_TARGET_MISSING",		"La propiedad \"DEST_CDB_TARGET_NAME\" es obligatoria." },
		{"DEST_CDB_TYPE_MISSING",		"La propiedad \"DEST_CDB_TARGET_TYPE\" es obligatoria." },
		{"DEST_PDB_NAME_ERROR" , "El nombre de la base de datos conectable debe tener entre 1 y 30 caracteres, debe empezar por uno alfanum\u00e9rico y debe incluir caracteres alfanum\u00e9ricos o el car\u00e1cter '_'."},
		{"DEST_PDB_ALREADY_EXISTS" , "Ya existe el nombre de base de datos conectable especificado en la CDB de destino."},
		{"DEST_PDB_GDB_NAME_MATCH" , "El nombre de la base de datos de conexi\u00f3n no puede ser igual al nombre de la base de datos del contenedor."},
		{"PDB_NAMES_DIFF_MAX_AVAIL" , "El nombre de la base de datos de conexi\u00f3n de destino debe ser el mismo que el de la base de datos de origen para que est\u00e9 en modo de reubicaci\u00f3n de m\u00e1xima disponibilidad."},
		{"PDB_POST_REL_VERSION_ERR" , "La acci\u00f3n posterior a la reubicaci\u00f3n no es aplicable a versiones de base de datos anteriores a la 12.2.0.1.0."},
		{"DATAFILES_LOCATION_IN_ROOH" , "La ruta especificada para la ubicaci\u00f3n de los archivos de datos est\u00e1 dentro de un directorio ra\u00edz de Oracle de solo lectura."},
		{"PDB_POST_REL_STATUS_UP" , "La acci\u00f3n posterior a la reubicaci\u00f3n solo se puede aplicar en la base de datos conectable de marcador de exclusi\u00f3n que sea el resultado de la reubicaci\u00f3n de disponibilidad m\u00e1xima."},
		{"PDB_POST_REL_TOMBSTONE_PDB_ERR" , "El destino especificado no es una base de datos conectable de marcador de exclusi\u00f3n. La acci\u00f3n posterior a la reubicaci\u00f3n solo se puede aplicar en la base de datos conectable de marcador de exclusi\u00f3n que sea el resultado de la reubicaci\u00f3n de disponibilidad m\u00e1xima."},
		
	};

	/**
	 * ListResourceBundle reads this array once per instance, when the first key is requested, and
	 * answers every later lookup from the map it built.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
