/*
 * Supplies the Spanish text for the emcli migrate_noncdb_to_pdb command as a Java resource bundle:
 * a help-group title, a one-line summary and a full usage page with options, valid values and
 * examples. The strings sit in one static two-column table, with lookup keys in the first column
 * and the displayed text in the second. The ListResourceBundle base class calls getContents the
 * first time the bundle is asked for a key, then answers that and later getString or getObject
 * calls from a map it builds out of the table. The _es suffix on the class name is what lets
 * ResourceBundle.getBundle choose this class when the requested locale is Spanish.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * This class contains the Spanish client side messages for the database migration verb.
 */ 
public class DBMigrateClientSideMsg_es extends ListResourceBundle
{
   /**
    * ResourceBundle.getBundle creates bundle classes by reflection, which needs a public
    * constructor that takes no arguments. If this constructor is made non-public or is given
    * parameters, getBundle cannot instantiate the class, and Spanish users would not get this text
    * from it.
    */
   public DBMigrateClientSideMsg_es()
   {
      // Does the same as the implicit call would. The ListResourceBundle constructor loads no
      // entries. The table is read lazily through getContents, so nothing here depends on the
      // contents field being initialised first.
      super();
   }

   /**
    * Each row is a key and its text. Every key must be a String and every value non-null, or
    * ListResourceBundle throws when it builds its lookup map. If a key appears twice, the later
    * row replaces the earlier one. Lookups match keys exactly and case-sensitively. A key absent
    * here is tried in the parent bundle, if any, and otherwise getObject throws
    * MissingResourceException. The usage value is one compile-time constant joined with plus
    * signs. Embedded \n sequences break it into lines, literal tab characters indent some lines
    * such as the summary, and square brackets mark the optional flags in the synopsis.
    */
   static final Object[][] contents =
   {
       { "DBMIGRATE_HELP_GROUP",
         "Verbo de Trabajo de Migración de una Base de Datos que no es CDB" },
  
       { "DBMIGRATE_SUMMARY",
          "	  -- Migrar una Base de Datos no CDB como PDB en una CDB "
        },

       { "DBMIGRATE_USAGE",
"" +
 " emcli migrate_noncdb_to_pdb \n" +
          "          -cdbTargetName=\"Destino de CDB de EM al que se agregará la base de datos como PDB\"\n" +
          "          -cdbTargetType=\"Tipo de objetivo de CDB de EM (oracle_database|rac_database)\"\n" +
          "          -cdbDBCreds=\"Credenciales de base de datos con nombre del usuario de CDB que tiene privilegios sysdba\"\n" +
          "          -cdbHostCreds=\"Credenciales de host con nombre para el propietario del directorio raíz de Oracle de CDB\"\n" +
          "          -migrationMethod=\"Método de migración que se va a utilizar (DATAPUMP|PLUG_AS_PDB)\"\n" +
          "          -noncdbTargetName=\"Destino de bases de datos que no son CDB de EM que se va a migrar\"\n" +
          "          -noncdbTargetType=\"Tipo de objetivo de bases de datos que no son CDB de EM (oracle_database|rac_database)\"\n" +
          "          -noncdbDBCreds=\"Credenciales de base de datos con nombre para el usuario que no es de CDB y que tiene los privilegios sysdba\"\n" +
          "          -noncdbHostCreds=\"Credenciales de host con nombre para el propietario del directorio raíz de Oracle no de CDB\"\n" +
          "          -pdbName=\"Nombre de la PDB que se va a crear en la CDB\"\n" +
          "          -pdbAdminName=\"Nombre de usuario del administrador de PDB que se va a crear\"\n" +
          "          -pdbAdminPassword=\"Contraseña del administrador de PDB\"\n" +
	  "          [-exportDir=\"Ubicación del sistema de archivos temporales en el host que no es de CDB donde se almacenarán los archivos exportados\"]\n" +
	  "          [-importDir=\"Ubicación del sistema de archivos temporales en el host de CDB utilizada para almacenar en área temporal los metadatos de migración y/o los archivos de datos\"]\n" +
          "          [-useOMF=\"Usar OMF para la ubicación de archivo de datos si CDB está activada para OMF (Y|N)\"]\n" +
          "          [-createAsClone=\"Si -migrationMethod es 'PLUG_AS_PDB' y si 'createAsClone' es 'Y', la PDB se creará como clon. (Y|N)\"]\n" +
          "          [-dataFilesLoc=\"Ubicación en el host de CDB donde se almacenarán los archivos de datos para la PDB recién creada. Nombre de grupo de discos en caso de ASM\"]\n" +
          "          [-encryptionPwd=\"Contraseña para descifrar/cifrar el archivo de volcado de pump de datos. Obligatorio si la base de datos no CDB contiene tablespaces cifrados\"]\n" +
          "          [-cdbWalletPwd=\"Contraseña de cartera de la CDB. Obligatoria si la base de datos no CDB contiene tablespaces cifrados\"]\n" +
          "          [-objectExistsAction=\"Acción que se realizará cuando se encuentre el objeto exportado con el mismo nombre en la PDB recién creada (SKIP|REPLACE). Se define por defecto en SKIP\"]\n" +
          "          [-precheck=\"Realizar comprobaciones de requisitos (YES|NO|ONLY). Se define por defecto en YES\"]\n" +
          "          [-ignoreWarnings=\"Ignorar advertencias de comprobación anterior (Y|N)\"]\n" +
          "          [-locationSharedAcrossTargets=\"La ubicación de exportación/importación la comparten los destinos de origen y finales)\"]\n" +
          " \n" +
          "    Descripción:\n" +
          "      Migrar una base de datos como PDB en una CDB.\n" +
          "\n" +
          "    Opciones:\n" +
          "    -cdbTargetName\n" +
          "      Nombre de destino de Enterprise Manager de la CDB en el que se producirá la migración.\n" +
          "    -cdbTargetType\n" +
          "      Tipo de objetivo de la CDB. \"oracle_database\" para bases de datos de instancia única, \"rac_database\" para bases de datos de cluster.\n" +
          "    -cdbDBCreds\n" +
          "      Credenciales de la base de datos con nombre en la CDB de un usuario de base de datos con privilegios sysdba.\n" +
          "    -cdbHostCreds\n" +
          "      Credenciales de host con nombre del usuario propietario de la instalación del directorio raíz de Oracle de la CDB.\n" +
          "    -migrationMethod\n" +
          "      Método que se utilizará para migrar una base de datos en la CDB.\n" +
	  "      Valores Válidos:\n" +
	  "          - DATAPUMP (exportación e importación transportable completa de Oracle Data Pump): utiliza la exportación e importación transportable completa de Data Pump para exportar datos desde una base de datos que no sea CDB e importarlos a una nueva PDB que acabe de crear. Esta opción está soportada para bases de datos que no son CDB de la versión 11.2.0.3 o superior.\n" +
          "          - PLUG_AS_PDB (Conectar como PDB): utiliza el paquete de DBMS_PDB para generar un archivo de metadatos XML. El archivo de metadatos XML describe los archivos de base de datos de la base de datos que no es CDB, que se utiliza para conectarlo a una CDB. Para usar esta opción, la base de datos que no es CDB debe ser una base de datos Oracle Database 12c.\n" +
          "    -noncdbTargetName\n" +
          "      Nombre de destino de Enterprise Manager de la base de datos no CDB que se va a migrar.\n" +
          "    -noncdbTargetType\n" +
          "      Tipo de objetivo de la base de datos que no es CDB. \"oracle_database\" para bases de datos de instancia única, \"rac_database\" para bases de datos de cluster.\n" +
          "    -noncdbDBCreds\n" +
          "      Credenciales de la base de datos con nombre en la base de datos no CDB de un usuario de base de datos con privilegios sysdba.\n" +
          "    -noncdbHostCreds\n" +
          "      Credenciales de host con nombre del usuario propietario de la instalación del directorio raíz de Oracle de la base de datos que no es CDB.\n" +
          "    -pdbName\n" +
          "      Nombre de la base de datos de conexión que se creará en la CDB.\n" +
          "    -pdbAdminName\n" +
          "      Nombre de usuario del administrador de PDB que se creará para la nueva PDB.\n" +
          "    -pdbAdminPassword\n" +
          "      Contraseña del administrador de PDB.\n" +
          "    -exportDir\n" +
	  "      Ubicación del sistema de archivos en el host que no es de CDB donde se almacenarán los archivos de pump de datos exportados (archivos de volcado y datos). Este directorio se limpiará después de la migración correcta. El directorio de exportación por defecto es la ubicación a la que apunta el objeto de directorio DATA_PUMP_DIR en la base de datos que no es de CDB. Utilice una ubicación en la que el propietario del directorio raíz de Oracle que no es de CDB tenga permisos de lectura y escritura.\n" +
	  "    -importDir\n" +
	  "      Ubicación del sistema de archivos en el host de CDB que se utilizará para almacenar en área temporal los archivos de datos y/o metadatos de migración. Este directorio se limpiará después de la migración correcta. El directorio de importación por defecto es la ubicación a la que apunta el objeto de directorio DATA_PUMP_DIR en la CDB. Utilice una ubicación en la que el propietario del directorio raíz de Oracle de CDB tenga permisos de lectura y escritura. Si se especifica '-locationSharedAcrossTargets', se utilizará el directorio de exportación.\n" +
          "    -useOMF\n" +
          "      Usar la ubicación de OMF como ubicación de archivo de datos.\n" +
          "      Valores Válidos:\n" +
          "          - Y: soportado solo si la CDB utiliza OMF. De lo contrario, se ignora.\n" +
          "          - N (valor por defecto)\n" +
          "    -createAsClone\n" +
          "      Este indicador especifica si la nueva base de datos de conexión se debe crear como clon. Se utiliza sólo si se especifica -migrationMethod como 'PLUG_AS_PDB'; en caso contrario, se ignora.\n" +
          "      Valores Válidos:\n" +
          "          - Y\n" +
          "          - N (valor por defecto)\n" +
          "    -dataFilesLoc\n" +
          "      Ubicación del sistema de archivos en el host de CDB donde se almacenarán los archivos de datos de la PDB recién creada. Si la CDB utiliza ASM, también se puede utilizar un nombre de grupo de discos como ubicación de archivos de datos. La ubicación de archivos de datos por defecto es la ubicación a la que apunta el objeto de directorio DATA_FILE_DIR en la CDB. Utilice una ubicación en la que el propietario del directorio raíz de Oracle de CDB tenga permisos de lectura y escritura. Se ignora si useOMF es Y\n" +
          "    -encryptionPwd\n" +
	  "      Contraseña para descifrar/cifrar el archivo de volcado de pump de datos. Obligatorio si la base de datos no CDB contiene tablespaces cifrados\n" +
          "    -cdbWalletPwd\n" +
	  "      Contraseña de cartera para abrir la cartera en la CDB. Obligatoria si la base de datos no CDB contiene tablespaces cifrados.\n" +
	  "    -objectExistsAction\n" +
	  "      Acción que se realizará cuando se encuentre el objeto exportado con el mismo nombre en la PDB recién creada.\n" + 
          "      Valores Válidos:\n" +
	  "          - SKIP: valor por defecto\n" +
	  "          - REPLACE\n" +
          "    -precheck\n" +
          "      Opción para ejecutar comprobaciones de requisitos durante el trabajo de migración.\n" +
          "      Valores válidos:\n" +
          "          - YES (valor por defecto): ejecuta comprobaciones de requisitos y continúa con la migración de la base de datos si no se producen errores durante las comprobaciones de requisitos.\n" +
          "          - NO: continúa con la migración de la base de datos directamente. No ejecuta comprobaciones de requisitos.\n" +
          "          - ONLY: solo ejecuta comprobaciones de requisitos. No migra la base de datos.\n" +
          "    -ignoreWarnings\n" +
          "      Opción para ignorar las advertencias, si se produce alguna, durante la comprobación de requisitos y continuar con la migración. Solo se utiliza cuando la comprobación de requisitos se define en YES, de lo contrario, se ignora.\n" +
          "      Valores válidos:\n" +
          "          - Y (valor por defecto): ignora las advertencias y continúa con la migración.\n" +
          "          - N: no continúa con la migración si se encuentran advertencias.\n" +
	  "    -Locationsharedacrosstargets\n" +
	  "      Si se especifica, se utiliza la ubicación exportada como la ubicación de importación y se omitirá el paso de transferencia de archivos.\n" +
          "\n" +
          "\n" +
          "    Ejemplos:\n" +
	  "        	 emcli migrate_noncdb_to_pdb -migrationMethod=\"DATAPUMP\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  -cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"oracle_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\" -exportDir=\"/tmp/exp\" -importDir=\"/tmp/imp\" \n\n" +
          "        	 emcli migrate_noncdb_to_pdb -migrationMethod=\"PLUG_AS_PDB\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  -cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"rac_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\"\n"
       }
   };

   /**
    * Returns the table itself rather than a copy. ListResourceBundle reads it once, when the first
    * key is requested, and keeps its own map. Changing array elements after that point does not
    * change what lookups return.
    */
   public  Object [][] getContents()
   {
      // For example, a first request for DBMIGRATE_SUMMARY triggers this call, and all three rows
      // are copied into the map. That request and every later request for any of the three keys
      // are then answered from the map without calling getContents again.
      return contents;
   }
}
