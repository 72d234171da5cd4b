/*
 * Supplies the Spanish text for the db_clone_management command-line verb as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle chooses this class for a Spanish locale
 * by its _es suffix and builds its key lookup from getContents. The contents table holds the same
 * three keys as the other locale classes: a help-group label, a summary line and a multi-section
 * usage text. Callers therefore use one key for every language, and renaming a key here alone
 * would break the Spanish lookup. The synopsis block near the top keeps the command and option
 * names literal, because those names are what the user types.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle containing the translatable messages
 *  for the Database Clone Management verb.
 */
public class DBCloneMgmtClientSideMsg_es extends ListResourceBundle
{
	/**
	 * The contents of this ListResourceBundle. (The messages.)
	 */
	static final Object[][] contents =
		{
			{
				"DBCLONEMGMT_HELP_GROUP",
				"Verbo de Gesti" + '\u00F3' + "n de Clonaci" + '\u00F3' + "n de Base de Datos"
			},
			{
				"DBCLONEMGMT_SUMMARY",
				"-- Gesti" + '\u00F3' + "n del ciclo de vida de la clonaci" + '\u00F3' + "n de base de datos"
			},
			{
				"DBCLONEMGMT_USAGE",
				"emcli db_clone_management <comando> <opciones>\n\n\t" +
				"<comando>: {-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |\n\t" +
				"            -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |\n\t" +
				"            -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |\n\t" +
				"            -listDatabaseBackups | -listDatabaseSnapshots}\n\n\t" +
				"<opciones>: -target_name=\"database target name\"\n\t           " +
				"-target_type=\"database target type - <oracle_database | rac_database>\"\n\t           " +
				"[-clone_type=\"clone type - <LIVE | POINT_IN_TIME>\"]\n\t           " +
				"{-input_file=\"path of the input file\" |\n\t            " +
				"-print_properties=\"print properties for the input file\"}\n\n\t" +
				"Escriba \"emcli db_clone_management <comando> -usage\" para obtener la sintaxis de verbo detallada.\n\n" +
				"Descripci" + '\u00F3' + "n:\n\t" +
				"Verbo para la gesti" + '\u00F3' + "n del ciclo de vida de la clonaci" + '\u00F3' + "n de base de datos.\n\n" +
				"Comandos:\n\t" +
				"-createFullClonePDB\n\t\t" +
				"Crear una base de datos conectable de clonaci" + '\u00F3' + "n completa.\n\t" +
				"-createFullClone\n\t\t" +
				"Crear una base de datos de clonaci" + '\u00F3' + "n completa.\n\t" +
				"-createTestMaster\n\t\t" +
				"Crear una base de datos maestra de prueba.\n\t" +
				"-createCloneDB\n\t\t" +
				"Crear una base de datos CloneDB.\n\t" +
				"-createSnapClone\n\t\t" +
				"Crear un Snap Clone de base de datos.\n\t" +
				"-createSnapshotClone\n\t\t" +
				"Crear una base de datos de clonaci" + '\u00F3' + "n dispersa de Exadata.\n\t" +
				"-enableTestMaster\n\t\t" +
				"Activar una base de datos como maestra de prueba.\n\t" +
				"-disableTestMaster\n\t\t" +
				"Desactivar una base de datos como maestra de prueba.\n\t" +
				"-refreshDatabase\n\t\t" +
				"Refrescar una base de datos desde su origen.\n\t" +
				"-deleteDatabase\n\t\t" +
				"Suprimir una base de datos y eliminar el destino de Enterprise Manager.\n\t" +
				"-listClones\n\t\t" +
				"Mostrar clonaciones de una base de datos.\n\t" +
				"-listTestMasters\n\t\t" +
				"Mostrar las bases de datos maestras de prueba.\n\t" +
				"-listDatabaseBackups\n\t\t" +
				"Mostrar los perfiles de imagen y copia de seguridad de RMAN de una base de datos.\n\t" +
				"-listDatabaseSnapshots\n\t\t" +
				"Mostrar los perfiles de instant" + '\u00E1' + "nea de una base de datos.\n\n" +
				"Opciones:\n\t" +
				"-target_name\n\t\t" +
				"Nombre del destino de la base de datos. Requiere la presencia de -target_type.\n\t" +
				"-target_type\n\t\t" +
				"Tipo de destino de la base de datos. Valores posibles: \n\t\t\t" +
				"- \"oracle_database\" para una base de datos de instancia " + '\u00FA' + "nica.\n\t\t\t" +
				"- \"rac_database\" para una base de datos RAC.\n\t" +
				"-clone_type\n\t\t" +
				"Tipo de clonaci" + '\u00F3' + "n. Valores posibles: \n\t\t\t" +
				"- \"LIVE\" para realizar una clonaci" + '\u00F3' + "n activa.\n\t\t\t" +
				"- \"POINT_IN_TIME\" para realizar una clonaci" + '\u00F3' + "n de punto en el tiempo anterior.\n\t" +
				"-input_file\n\t\t" +
				"Ruta de acceso del archivo que contiene las propiedades de entrada.\n\n" +
				"Ayuda:\n\t" +
				"-print_properties\n\t\t" +
				"Imprime las propiedades de entrada necesarias para llevar a cabo los procedimientos de clonaci" + '\u00F3' + "n de la base de datos." +
				" Requiere la presencia de -target_name y -target_type.\n\t" +
				"-usage\n\t\t" +
				"Opci" + '\u00F3' + "n para mostrar la sintaxis detallada del verbo.\n"
			}
		};


	/**
	 * Gets the contents of this resource bundle.
	 *
	 * @return the contents of this resource bundle.
	 */
	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
