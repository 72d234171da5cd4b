/*
 * Supplies the Spanish texts for the subset command line client: error messages, password prompts,
 * and the one-line summary and full usage help for each subset verb, all held as key and text
 * pairs in one static table. Because the class extends ListResourceBundle and ends in the standard
 * "_es" locale suffix, ResourceBundle.getBundle can pick it for a Spanish locale, and keys missing
 * here are looked up in parent bundles of the same family. Lookup goes through getContents, which
 * hands the table to the JDK; the JDK builds its own key map from it the first time a key is
 * requested.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Spanish bundle of emcli client side. 
 */
public class SubsetClientSideMsg_es extends ListResourceBundle 
{
	/**
	 * Meets the single abstract hook of ListResourceBundle by returning the shared static table
	 * rather than building a new one. The JDK calls this lazily when the first lookup needs the
	 * key map, and it loads every pair into that map at that point. A null key or a null text in
	 * any row makes that loading throw NullPointerException. Duplicate keys do not fail; the later
	 * row wins. The order of rows therefore matters only for duplicates, never for finding a key.
	 */
	@Override
	public Object[][] getContents() {
		
		// Returns the field itself, so every call yields the same array object, and its rows are
		// the same inner arrays declared below. Once the JDK has built its lookup map from them,
		// later changes to this array do not show up through getString or getObject on the same
		// bundle instance.
		return contents;
	}
	
	static final Object[][] contents = 
    {
		{ "SUBSET_HELP_GROUP",          "Verbos de Subjuego de Datos"},
		{ "FILE_READ_ERROR",      "Error: ruta de acceso de directorio no v\u00E1lida."},
		{ "ABSOLUTE_FILE_ERROR",      "Error: la ruta de acceso del archivo debe ser absoluta."},
		{ "EXPORT_SUCCESS",      "La definici\u00F3n del subjuego se ha exportado correctamente"},
		{ "FILE_NOT_FOUND",      "Error: el archivo no existe en la ubicaci\u00F3n especificada."},
		{ "INVALID_PATH",      "Error: ruta de acceso de archivo no v\u00E1lida"},
		{ "INVALID_XML_FILE",      "Error: archivo no v\u00E1lido. S\u00F3lo se permiten nombres de archivo con la extensi\u00F3n .xml."},
		{ "ENCRYPTION_PASSWORD","Introduzca la contrase\u00F1a de cifrado: "},		
		{ "CONFIRM_ENCRYPTION_PASSWORD","Confirmar Contrase\u00F1a de Cifrado "},
		{ "SEED_PASSWORD","Introducir Contrase\u00F1a Inicial "},
		{ "EMPTY_FILE_CONTENT","Error: el archivo no puede estar vac\u00EDo."},
		{ "ERROR","Error"},
		{"SUBSET_EXPORT_DUMP_USAGE","SUBSET_EXPORT_DUMP_USAGE"},
	    {"SUBSET_EXPORT_DUMP_SUMMARY","SUBSET_EXPORT_DUMP_SUMMARY"},
	    {"SUBSET_INPLACE_DELETE_USAGE","SUBSET_INPLACE_DELETE_USAGE"},
	    {"SUBSET_INPLACE_DELETE_SUMMARY","SUBSET_INPLACE_DELETE_SUMMARY"},
		{"SUBSET_IMPORT_DUMP_SUMMARY","\t\t\t\t--Importa el archivo de volcado en la base de datos de destino especificada."},
		{ "SUBSET_IMPORT_DUMP_USAGE",
			"emcli import_subset_dump\n    -target_name=<Base de datos de destino>\n    -target_type=<Tipo de base de datos de destino>\n" +
			"    [-db_cred_name=<Nombre de credencial de base de datos>]\n" +
			"    [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA> ]\n" +
			"    [-host_cred_name=<Nombre de credencial de host>]\n" +
			"    [-subset_directory=<Nombre de objeto de directorio de base de datos> ]\n" +
			"    [-custom_directory_path=<Ruta de acceso de directorio personalizada>]\n" +
			"    [-use_external_directory]\n" +
			"    [-external_directory=<Nombre de objeto de directorio externo>]\n" +
			"    [-export_file_name=<Nombre de archivo de volcado exportado>]\n" +
			"    [-max_imp_threads=<N\u00FAmero m\u00E1ximo de threads de importaci\u00F3n>]\n" +
			"    [-encrypted_dump_file]\n" +
			"    [-encryption_password=<Contrase\u00F1a de cifrado>]\n" +
			"    [-import_type=<ALL | DATA_T_L| DATA_A_L> ]\n" +
			"    [-tablespace_map=<Asignaci\u00F3n de tablespaces>]\n" +
			"    [-schema_remap_option=<DROP | RETAIN>]\n" +
			"    [-schema_map=<Asignaci\u00F3n de esquemas>]\n" +
			"    [-log_file_name=<Nombre de archivo log>]\n" +
			"    [-job_name=<Nombre de trabajo>]\n" + 
			"    [-job_description=<Descripci\u00F3n del trabajo>]\n" +
			"    [-oid_transform]\n" +
			"\n\nDescripci\u00F3n:\n Importa el archivo de volcado en la base de datos de destino especificada.\n" +
			"\nOpciones:\n" +
			"    -target_name\n" +
			"                Nombre de la base de datos de destino existente.\n" +
			"    -target_type\n" +
			"                Tipo de objetivo. Los valores posibles para el tipo de objetivo son 'oracle_database', 'rac_database' y 'oracle_pdb'.\n" +
			"    -db_cred_name\n" +
			"                Nombre de las credenciales existentes almacenadas en el repositorio de Enterprise Manager para conectarse a la base de datos de destino seleccionada.\n" +
			"    -db_pref_cred_name\n" +
			"                Nombre de las credenciales preferidas almacenadas en el repositorio de Enterprise Manager.\n" +
			"                Los valores v\u00E1lidos para este par\u00E1metros son:\n" +
			"                        1. DBCredsNormal: juego de credenciales normales por defecto para un destino de oracle_database.\n" +
			"                        2. DBCredsSYSDBA: Juego de credenciales SYSDBA para un destino oracle_database.\n" +
			"                El usuario debe proporcionar un valor para db_pref_cred_name o db_cred_name.\n" +
			"    -host_cred_name\n" +
			"                Nombre de las credenciales de host existentes almacenadas en el repositorio de Enterprise Manager para acceder al host de destino.\n" +
			"                Si no se especifica ning\u00FAn valor, se usar\u00E1 el juego de credenciales de host preferido para este destino para acceder al host de destino.\n" +
			"    -subset_directory\n" +
			"                Directorio de base de datos en el que se almacena el archivo de volcado.\n" +
			"                Por ejemplo: DATA_PUMP_DIR\n" +
			"    -custom_directory_path\n" +
			"                Ubicaci\u00F3n del directorio especificado por el usuario en el host de destino en el que est\u00E1 el archivo de volcado.\n" +
			"                Por ejemplo: /scratch/user/subset_dir\n" +
			"                El usuario debe proporcionar un valor para subset_directory o custom_directory_path.\n" +
			"    -use_external_directory\n" +
			"                Indicador para activar el uso de un directorio externo (sistema de archivos compartidos/en cluster o ASM) para acelerar el proceso de importaci\u00F3n.\n" +
			"                Si se define este par\u00E1metro, el usuario deber\u00E1 proporcionar un valor para external_directory\n" +
			"    -external_directory\n" +
			"                Objeto de ubicaci\u00F3n de directorio externo (sistema de archivos compartidos/en cluster o ASM) para acelerar el acceso al host.\n" +
			"                Por ejemplo: DATA_PUMP_DIR\n" +
			"    -export_file_name\n" +
			"                Nombre del archivo de volcado para importar. Si no se especifica ninguno, el valor por defecto es EXPDAT%U.DMP.\n" +
			"    -max_imp_threads\n" +
			"                N\u00FAmero m\u00E1ximo de threads de importaci\u00F3n. Si no se especifica, el valor por defecto es 1.\n" +
			"    -encrypted_dump_file\n" +
			"                Este par\u00E1metro se debe definir si se ha especificado una contrase\u00F1a de cifrado durante la operaci\u00F3n de exportaci\u00F3n.\n" +
			"                Si se define este indicador, el usuario debe proporcionar un valor para la contrase\u00F1a de cifrado.\n" +
			"    -encryption_password\n" +
			"                Contrase\u00F1a para descifrar los datos cifrados durante la operaci\u00F3n de importaci\u00F3n.\n" +
			"                La contrase\u00F1a especificada debe ser la misma que la especificada durante la operaci\u00F3n de exportaci\u00F3n.\n" +
			"                Si se ha definido el indicador encrypted_dump_file y no se ha especificado un valor para este par\u00E1metro, se solicita la contrase\u00F1a de cifrado al usuario.\n" +
			"                Para un funcionamiento seguro, se recomienda no almacenar contrase\u00F1as en los scripts, sino especificarlas cuando se le soliciten.\n" +
			"    -import_type\n" +
			"                Este par\u00E1metro se utiliza para realizar una operaci\u00F3n de importaci\u00F3n.\n" +
			"                Los valores v\u00E1lidos para este par\u00E1metro son\n" +
			"                        1. ALL: se importan metadatos y datos.\n" +
			"                        2. DATA_T_L: se eliminar\u00E1n los datos de la tabla preexistente. Los datos del origen de importaci\u00F3n los sustituir\u00E1n.\n" +
			"                        3. DATA_A_L: los datos que contiene la tabla que se va a importar se agregar\u00E1n al final de la tabla preexistente.\n" +
			"                El valor por defecto para este par\u00E1metro es ALL.\n" +
			"    -tablespace_map\n" +
			"                Se necesita este par\u00E1metro para volver a asignar los datos de un tablespace a otro.\n" +
			"                Por ejemplo:\n" +
			"                        -tablespace_map=\"source_tbsp1:target_tbsp1;source_tbsp2:target_tbsp2\"\n" +
			"    -schema_remap_option\n" +
			"                Este par\u00E1metro decide si las tablas originales en el esquema de destino se borrar\u00E1n o se mantendr\u00E1n.\n" +
			"    -schema_map\n" +
			"                Se necesita este par\u00E1metro para volver a asignar los datos de un esquema a otro\n" +
			"                Por ejemplo\n" +
			"                        -schema_map=\"source_schema1:target_schema1;source_schema2:target_schema2\"\n" +
			"    -log_file_name\n" +
			"                Nombre del archivo log. Si no se especifica, el valor por defecto es IMPORT.LOG\n" +
			"    -oid_transform\n" +
			"                Por defecto, el OID exportado se importa durante la creaci\u00F3n de la tabla o el tipo.\n" +
			"                Defina este indicador para crear un nuevo OID.\n" +
			"                Esto es muy \u00FAtil si ya existen algunos de los objetos en la base de datos y se necesita una copia clonada. No obstante, si selecciona esta opci\u00F3n, se interrumpir\u00E1n las columnas REF que apunten a la tabla.\n" +
			"    -job_name\n" +
			"                Importar el nombre del trabajo de la operaci\u00F3n de volcado del subjuego.\n" +
			"    -job_description\n" +
			"                Descripci\u00F3n del trabajo.\n\n" +
			"\nSalida:\n" +
			"        Mensaje de ejecuci\u00F3n correcta/error, junto con el nombre del trabajo, si es aplicable.\n" +
			"\nEjemplos:\n" +
			"	emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" +
			"		Importa el volcado (E.dmp) situado en el directorio DATA_PUMP_DIR al destino sample_database.\n\t\t\n" +
			"	emcli import_subset_dump -export_file_name=E.dmp -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" +
			"		Importa el volcado (E.dmp) situado en el directorio DATA_PUMP_DIR al destino sample_database con las credenciales de host y base de datos preferidas.\n\t\t\t\n\t\t\n" +
			"    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -oid_transform\n" +
			"		Importa el volcado (E.dmp) situado en el directorio del archivo DATA_PUMP_DIR al destino sample_database con la transformaci\u00F3n de oid activada.\n\t\t\n" +
			"    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -encrypted_dump_file\n" +
			"		Importa el volcado de datos cifrado (E.dmp) situado en el directorio DATA_PUMP_DIR al destino sample_database. Aqu\u00ED se le solicitar\u00E1 al usuario el valor encryption_password.\t\n\t\t\n" +
			"    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
			"		Importa el volcado (E.dmp) situado en el directorio del archivo DATA_PUMP_DIR al destino sample_database con la asignaci\u00F3n de esquema.\n\t\t\n" +
			"    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -custom_directory_path=\\scratch\\user\\custom_dir -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
			"		Importa el volcado (E.dmp) situado en la ubicaci\u00F3n del directorio personalizado (\\scratch\\user\\custom_dir) al destino sample_database con la asignaci\u00F3n de esquema.\n\t\t\t\n\t\t\t\n\t\t\n"
		},
		{"SUBSET_IMPORT_MODEL_SUMMARY","\t\t\t--Importa una definici\u00F3n de subjuego del archivo XML especificado."},
		
		{ "SUBSET_IMPORT_MODEL_USAGE",
		"emcli import_subset_definition\n   -adm_name=<Nombre del modelo de datos de la aplicaci\u00F3n>\n   -subset_name=<Nombre de la definici\u00F3n del subjuego>\n" + 
		"   -target_name=<Nombre de la base de datos de destino>\n" +
		"   -target_type=<Tipo de objetivo>\n" + 
		"   [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n"+
		"   [-db_cred_name=<Nombre de la credencial de la base de datos>]\n" +
		"   -file=<Archivo de importaci\u00F3n>\n   [-description=<Descripci\u00F3n>]\n"+
		"   [-job_name=<Nombre del trabajo>]\n" + 
		"   [-job_description=<Descripci\u00F3n del trabajo>]\n" +
		"\nDescripci\u00F3n:\n Importa una definici\u00F3n de subjuego del archivo XML especificado.\n"+
		"\nOpciones:\n"+
		"        -adm_name\n" + 
		"                Nombre del modelo de datos de aplicaci\u00F3n (ADM).\n"+		
		"        -subset_name\n"+
		"                Nombre de la definici\u00F3n de subjuego importada.\n" +
		"        -target_name\n" +
		"                Nombre de la base de datos de destino.\n"+
		"        -target_type\n"+
		"                Tipo de objetivo. Los valores posibles para el tipo de objetivo son 'oracle_database', 'rac_database' y 'oracle_pdb'.\n"+
		"        -db_cred_name\n"+
		"                Nombre de las credenciales existentes almacenadas en el repositorio de Enterprise Manager para conectar a la base de datos de destino seleccionada.\n"+
		"        -db_pref_cred_name\n"+
		"                Nombre de las credenciales preferidas almacenadas en el repositorio de Enterprise Manager.\n"+
		"                Los valores v\u00E1lidos para este par\u00E1metro son:\n"+
		"                        1. DBCredsNormal: juego de credenciales normales por defecto para un destino oracle_database.\n"+
		"                        2. DBCredsSYSDBA: juego de credenciales de SYSDBA para un destino de oracle_database.\n"+
		"                El usuario debe proporcionar un valor para db_pref_cred_name o db_cred_name.\n"+
		"        -file\n" +
		"                Nombre totalmente cualificado del archivo en formato XML.\n"+
		"        -description\n" + 
		"                Descripci\u00F3n de la definici\u00F3n de subjuego importada\n"+
		"        -job_name\n"+
		"                Nombre de trabajo para la operaci\u00F3n de importaci\u00F3n de definici\u00F3n de subjuego.\n"+
		"        -job_description\n"+
		"                Descripci\u00F3n del trabajo.\n"+
		"\nSalida:\n  " +
		"  Mensaje de ejecuci\u00F3n correcta/de error, junto con el nombre del trabajo, si es aplicable.\n"+
		"\nEjemplos:\n   emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred=cred -target_name=sample_database -target_type=oracle_database\n"+
		"      Importa la definici\u00F3n del subjuego del archivo XML en la ruta de acceso /scratch/samples/HR_subset.xml\n      /scratch/samples/HR_subset.xml\n      \n" + 
		"    emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred_name=DBCredsNormal "+
		" -target_name=sample_database -target_type=oracle_database\n      Importa la definici\u00F3n del subjuego del archivo XML en la ruta de acceso /scratch/samples/HR_subset.xml mediante credenciales normales de base de datos preferidas.  " 
		},
		
		{"SUBSET_EXPORT_MODEL_SUMMARY","\t\t\t--Exporta la definici\u00F3n del subjuego especificada como un archivo XML en la ruta de directorio especificada."},	
		{"SUBSET_EXPORT_MODEL_USAGE",
		"emcli export_subset_definition\n   -subset_name=<Nombre de la definici\u00F3n del subjuego>\n" + 
		"   [-file_name=<Nombre del archivo>]\n" +
		"   [-directory=<Ruta de directorio>]\n" +
		"\n\nDescripci\u00F3n:\n Exporta la definici\u00F3n del subjuego especificada como un archivo XML en la ubicaci\u00F3n del directorio especificado."+
		"\n\nOpciones:\n" +
		"   -subset_name\n"+
		"        Nombre de la definici\u00F3n de subjuego que se desea exportar.\n" +
		"   -file_name\n"+
		"        Nombre de archivo donde se desea guardar el archivo exportado.\n" +
		"        Si no se especifica file_name, se guardar\u00E1 con el nombre de la definici\u00F3n del subjuego. \n" +
		"        Si se especifica sin una extensi\u00F3n, se utilizar\u00E1 '.xml' como extensi\u00F3n por defecto. \n" +
		"   -directory\n"+
		"        Ubicaci\u00F3n de directorio para guardar el archivo exportado.\n" + 
		"        Si no se especifica el directorio, el archivo se guardar\u00E1 en el directorio actual. \n" +
		"\nSalida:\n  " +
		"  Mensaje de exportaci\u00F3n correcta o con errores\n"+
		"\nEjemplos:\n   emcli export_subset_definition -subset_name=HR_Subset\n      " +
		"Exporta la definici\u00F3n del subjuego que incluye el nombre HR_Subset como XML en el directorio actual."+
		"\n   emcli export_subset_definition -directory=/scratch/subset -subset_name=HR_Subset -file_name=HR_Subset_Export\n      Exporta la definici\u00F3n del subjuego que incluye el nombre HR_Subset como XML con el nombre HR_Subset_Export en la ruta de directorio /scratch/subset."
		}, 
		
		{"LIST_SUBSET_DEFINITIONS_SUMMARY","\t\t\t--Obtiene la lista de nombres de definiciones de subjuego, ADM y destinos"},	
		{"LIST_SUBSET_DEFINITIONS_USAGE",
		 "emcli list_subset_definitions\n   [-subset_name=<Filtro de nombre de definici\u00F3n de subjuego>]\n   [-adm_name=<Filtro de modelo de datos de aplicaci\u00F3n>]\n" +
		 "   [-target_name=<Filtro de nombre de destino>]\n   [-string_match]\n   [-script | -format=[name:<pretty|script|csv>];\n" +
		 "                      [column_separator:\"cadena_separador_columna\"];\n" +
		 "                      [row_separator:\"cadena_separador_fila\"];\n   ]\n   [-noheader]\n"+
		 "\nDescripci\u00F3n:\n  Obtiene la lista de nombres de definiciones de subjuego, ADM y destinos.\n"+
		 "\nOpciones:\n  -subset_name\n    Filtro para el nombre de definici\u00F3n de subjuego. Puede ser un valor completo o una coincidencia de patr\u00F3n (%).\n  -adm_name\n"+
		 "    Filtro para el nombre del modelo de datos de aplicaci\u00F3n. Puede ser un valor completo o una coincidencia de patr\u00F3n (%).\n"+
		 "  -target_name\n    Filtro para el nombre de destino de base de datos. Puede ser un valor completo o una coincidencia de patr\u00F3n (%).\n"+
		 "  -string_match\n    Usa una coincidencia de cadena exacta para el nombre de definici\u00F3n de subjuego, el nombre de destino y el nombre de adm.\n"+
		 "  -script\n    Esta opci\u00F3n es equivalente a -format='name: script'\n  -format\n    Especificaci\u00F3n de formato (el valor por defecto es -format=\"name: pretty\").\n"+
		 "    -format=\"name:pretty\" imprime la tabla de salida en un formato legible no pensado para su an\u00E1lisis por parte de los scripts.\n"+
		 "    -format=\"name:script\" define el separador de columna por defecto en un tabulador y el separador de fila por defecto en una l\u00EDnea nueva.\n"+
		 "    -format=\"name:csv\" define el separador de columnas en una coma y el separador de filas en una l\u00EDnea nueva.\n  -noheader\n"+
		 "    Las cabeceras de columna no se imprimir\u00E1n si se especifica esta opci\u00F3n.\n"+
		 "\nColumnas de Salida:\n    Definici\u00F3n de Subjuego, Nombre de ADM, Nombre del Destino\n\nEjemplos:\n   emcli list_subset_definitions\n"+
		 "      Muestra todas las definiciones de subjuego.\n"+"\n   emcli list_subset_definitions -subset_name=hr_subset -string_match\n"+
		 "      Muestra la definici\u00F3n de subjuego denominada hr_subset\n"+"\n   emcli list_subset_definitions  -subset_name=credit_card%\n"+
		 "      Muestra todas las definiciones de subjuegos cuyos nombres empiecen por credit_card\n"+"\n   emcli list_subset_definitions -adm_name=EBS_GL -string_match\n"+
		 "      Muestra todas las definiciones de subjuegos basadas en el modelo de datos de aplicaci\u00F3n EBS_GL\n"+
		 "\n   emcli list_subset_definitions -target_name=testdb -string_match\n"+"      Muestra todas las definiciones de subjuegos creadas en una base de datos denominada testdb\n" +
		 "\n   emcli list_subset_definitions -target_name=test%\n"+"      Muestra todas las definiciones de subjuegos creadas en bases de datos cuyos nombres empiezan por test\n" +
		 "\n   emcli list_subset_definitions -subset_name=credit% -target_name=test%\n"+"      Muestra todas las definiciones de subjuegos cuyos nombres empiezan con credit y que se crean en bases de datos cuyos nombres empiezan por test\n" +
		 "\n   emcli list_subset_definitions -noheader\n"+"      Muestra todas las definiciones de subjuegos sin las cabeceras de columna.\n" 
		},
		{"GENERATE_SUBSET_SUMMARY","\t\t\t\t--Genera un subjuego mediante la definici\u00F3n de subjuego especificada y la base de datos de destino."},
		{"GENERATE_SUBSET_USAGE",
			"emcli generate_subset\n  -subset_name=<Nombre de definici\u00F3n del subjuego>\n" +
			"  -target_name=<Nombre del destino>\n" +
			"  -target_type=<Tipo de objetivo>\n" +
			"  [-in_place_delete]\n" +
			"  [-full_database_export]\n" +
			"  [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
			"  [-db_cred_name=<Nombre de credencial de base de datos>]\n" +
			"  [-host_cred_name=<Nombre de credencial de host>]\n" +
			"  [-rule_parameters=<Par\u00E1metros de regla>]\n" +
			"  [-subset_directory=<Nombre de objeto del directorio de base de datos>]\n" +
			"  [-custom_directory_path=<Ruta de acceso de directorio personalizado>]\n" +
			"  [-use_external_directory]\n" +
			"  [-external_directory=<Nombre de objeto de directorio externo>]\n" +
			"  [-export_file_name=<Nombre de archivo de exportaci\u00F3n>]\n" +
			"  [-max_file_size=<Tama\u00F1o m\u00E1ximo de archivo (MB)>]\n" +
			"  [-max_threads=<N\u00FAmero m\u00E1ximo de threads>]\n" +
			"  [-compress_dump_file=<Comprimir volcado>]\n" +
			"  [-encrypt_dump_file]\n" +
			"  [-encryption_password=<Contrase\u00F1a de cifrado>]\n" +
			"  [-confirm_encryption_password=<Confirmaci\u00F3n de contrase\u00F1a de cifrado>]\n" +
			"  [-seed_flag]\n" +
			"  [-seed_password=<Contrase\u00F1a inicial>]\n" +
			"  [-log_file_name=<Nombre de archivo log>]\n" +
			"  [-job_name=<Nombre de trabajo>]\n" +
			"  [-job_description=<Descripci\u00F3n del trabajo>]\n" +
			"  [-is_non_prod_env]\n" +
			"\nDescripci\u00F3n:\n"+
			"  Genera un subjuego mediante la definici\u00F3n de subjuego especificada y la base de datos de destino\n" +
			"\nOpciones:\n" +
			"        -subset_name\n" +
			"                Nombre de la definici\u00F3n de subjuego existente para generar el subjuego.\n" +
			"        -target_name\n" +
			"                 Nombre de destino de base de datos.\n" +
			"        -target_type\n" +
			"                Tipo de objetivo. Los valores posibles para el tipo de objetivo son 'oracle_database', 'rac_database' y 'oracle_pdb'.\n" +
			"        -in_place_delete\n" +
			"                Este indicador decide la operaci\u00F3n de generaci\u00F3n de subjuego. La operaci\u00F3n por defecto es exportar los datos en el archivo de volcado.\n" +
			"                Defina este indicador para suprimir los datos del destino especificado.\n" +
			"        -full_database_export\n" +
			"                Este indicador decide el contenido del archivo de volcado del subjuego. La operaci\u00F3n por defecto es exportar los datos del subjuego de tablas en la definici\u00F3n de subjuego.\n" +
			"                Defina este indicador para exportar la base de datos completa junto con los datos de subjuego.\n" +
			"        -db_cred_name\n" +
			"                Nombre de las credenciales existentes almacenadas en el repositorio de Enterprise Manager para conectarse a la base de datos de destino seleccionada.\n" +
			"        -db_pref_cred_name\n" +
			"                Nombre de las credenciales preferidas almacenadas en el repositorio de Enterprise Manager.\n" +
			"                Los valores v\u00E1lidos para este par\u00E1metros son:\n" +
			"                        1. DBCredsNormal: juego de credenciales normales por defecto para un destino de oracle_database.\n" +
			"                        2. DBCredsSYSDBA: Juego de credenciales SYSDBA para un destino oracle_database.\n" +
			"                El usuario debe proporcionar un valor para db_pref_cred_name o db_cred_name.\n" +
			"        -host_cred_name\n" +
			"                Nombre de las credenciales de host existentes almacenadas en el repositorio de Enterprise Manager para acceder al host de destino.\n" +
			"                Si no se especifica ning\u00FAn valor, se usar\u00E1 el juego de credenciales de host preferido para este destino para acceder al host de destino.\n" +
			"        -rule_parameters\n" +
			"                Asignaci\u00F3n de valores a nombres de par\u00E1metros de reglas.\n" +
			"                Se debe especificar el valor de este par\u00E1metro si faltan valores en alguno de los par\u00E1metros de regla. Tenga en cuenta que con esta opci\u00F3n, tambi\u00E9n se pueden sustituir los valores especificados.\n" +
			"                Por ejemplo\n" +
			"                        -rule_parameters=\"department_id_param:80;order_id_param:2400\"\n" +
			"        -subset_directory\n" +
			"                Nombre del objeto de ubicaci\u00F3n de directorio para guardar los archivos de volcado y log.\n" +
			"                Por ejemplo: DATA_PUMP_DIR\n" +
			"        -custom_directory_path\n" +
			"                Ubicaci\u00F3n del directorio especificado por el usuario en el host de destino para guardar los archivos de volcado y log.\n" +
			"                Por ejemplo: /scratch/user/subset_dir\n" +
			"                El usuario debe proporcionar un valor para subset_directory o custom_directory_path.\n" +
			"        -use_external_directory\n" +
			"                Indicador para activar el uso de un directorio externo (sistema de archivos compartidos/en cluster o ASM) para acelerar el volcado de exportaci\u00F3n.\n" +
			"                Si se define este par\u00E1metro, el usuario deber\u00E1 proporcionar un valor para external_directory\n" +
			"        -external_directory\n" +
			"                Directorio externo (sistema de archivos compartidos/en cluster o ASM) para acelerar el volcado de exportaci\u00F3n\n" +
			"                Por ejemplo: DATA_PUMP_DIR\n" +
			"        -export_file_name\n" +
			"                Nombre del archivo para guardar el archivo de volcado. Si no se especifica, el valor por defecto es EXPDAT%U.DMP.\n" +
			"                El usuario puede aplicar comodines al juego de archivos de volcado. Para ello, solo tiene que utilizar el comod\u00EDn '%U' en el nombre de archivo\n" +
			"        -max_file_size\n" +
			"                Tama\u00F1o m\u00E1ximo del archivo, en MB. Si no se especifica ninguno, el valor por defecto es 100.\n" +
			"        -max_threads\n" +
			"                N\u00FAmero m\u00E1ximo de threads creados para la operaci\u00F3n de exportaci\u00F3n. Si no se especifica ninguno, el valor por defecto es 1.\n" +
			"        -compress_dump_file\n" +
			"                Indicador para activar la compresi\u00F3n de datos durante la operaci\u00F3n de exportaci\u00F3n.\n" +
			"        -encrypt_dump_file\n" +
			"                Indicador para activar el cifrado de datos durante la operaci\u00F3n de exportaci\u00F3n.\n" +
			"        -encryption_password\n" +
			"                Clave de contrase\u00F1a para cifrar los datos durante la operaci\u00F3n de exportaci\u00F3n.\n" +
			"                Si se ha definido el indicador encrypt_dump_file y no se ha especificado ning\u00FAn valor para este par\u00E1metro, se solicita la contrase\u00F1a de cifrado al usuario.\n" +
			"                Para un funcionamiento seguro, se recomienda no almacenar contrase\u00F1as en los scripts, sino especificarlas cuando se le soliciten.\n" +
			"        -confirm_encryption_password\n" +
			"                Confirmaci\u00F3n del valor de encryption_password.\n" +
			"                El valor de este par\u00E1metro debe ser el mismo que el de encryption_password.\n" +
			"                Si se ha definido el indicador encrypt_dump_file y no se ha especificado ning\u00FAn valor para este par\u00E1metro, se solicitar\u00E1 al usuario que confirme la contrase\u00F1a de cifrado.\n" +
			"                Para un funcionamiento seguro, se recomienda no almacenar contrase\u00F1as en los scripts, sino especificarlas cuando se le soliciten.\n" +
			"        -seed_flag\n" +
			"                Este indicador se\u00F1ala que la definici\u00F3n del subjuego contiene una o m\u00E1s definiciones de enmascaramiento y cualquiera de las definiciones de enmascaramiento contiene el formato de sustituci\u00F3n o cifrado.\n" +
			"        -seed_password\n" +
			"                Cadena inicial que se va a utilizar si la definici\u00F3n del subjuego contiene una o m\u00E1s definiciones de enmascaramiento y cualquiera de las definiciones de enmascaramiento contiene el formato de sustituci\u00F3n o de cifrado.\n" +
			"                Si se ha definido el valor seed_flag y no se ha especificado ning\u00FAn valor para este par\u00E1metro, se solicita al usuario la contrase\u00F1a inicial.\n" +
			"                El elemento inicial puede ser cualquier cadena de texto.\n" +
			"                Para un funcionamiento seguro, se recomienda no almacenar contrase\u00F1as en los scripts, sino especificarlas cuando se le soliciten.\n" +
			"        -log_file_name\n" +
			"                Nombre de archivo log guardado. El valor por defecto es EXPDAT.LOG\n" +
			"        -is_non_prod_env\n" +
			"                La base de datos especificada en la confirmaci\u00F3n no es una base de datos de producci\u00F3n. Este par\u00E1metro es obligatorio para la opci\u00F3n de supresi\u00F3n en el lugar.\n" +
			"        -job_name\n" +
			"                Nombre de trabajo de generaci\u00F3n de subjuego.\n" +
			"        -job_description\n" +
			"                Descripci\u00F3n del trabajo.\n" +
			"\nSalida:\n"+
			"     Mensaje de ejecuci\u00F3n correcta/error, junto con el nombre del trabajo, si es aplicable." +
			"\n\nEjemplos:\n" +
			"	emcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
			"        Ejemplo de exportaci\u00F3n de datos en un archivo de volcado.\n        \n" +
			"	emcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR\n" +
			"        Ejemplo de exportaci\u00F3n de datos en un archivo de volcado mediante credenciales preferidas de host y de base de datos. Para usar credenciales de host preferidas, no es necesario especificar ning\u00FAn par\u00E1metro.\n        \n" +
			"    emcli generate_subset -subset_name=hr_subset -target_name=sample_database -custom_directory_path=/scratch/user/custom_location -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal \n" +
			"        Ejemplo de exportaci\u00F3n de datos a un archivo de volcado en la ubicaci\u00F3n especificada por el usuario.  \n    \n" +
			"    emcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR -rule_parameters=\"department_id:80;order_id:2400\"\n" +
			"        Ejemplo de exportaci\u00F3n de datos a un archivo de volcado mediante par\u00E1metros de regla.               \n            \n" +
			"	emcli generate_subset -subset_name=hr_subset -target_name=sample_database -encryption_password  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
			"        Ejemplo de exportaci\u00F3n de datos a un archivo de volcado con el cifrado activado. En este paso se le solicitar\u00E1n al usuario los valores encryption_password y confirm_encryption_password.  \n\n" +
			"	emcli generate_subset -subset_name=hr_subset -target_name=sample_database -target_type=oracle_database -db_cred_name=db_cred -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -in_place_delete -is_non_prod_env\n" +
			"        Ejemplo para suprimir datos de la base de datos especificada. Para suprimir datos de la base de datos de destino, defina los indicadores in_place_delete y is_non_prod_env como en el ejemplo.\n\n"},
	};
}
