package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * Spanish bundle for the emcli create_database verb. ResourceBundle.getBundle selects it by the
 * "_es" suffix when the locale's language is Spanish, and only then. The class name must keep that
 * base name plus suffix form, or lookup falls back to the base bundle. ListResourceBundle needs a
 * public class with a public no-argument constructor, which the implicit default constructor
 * provides here.
 */
public class DBCreateClientSideMsg_es extends ListResourceBundle
{
  /**
   * Each row is a key and its text. The keys must match the keys of the base bundle of the same
   * family, because ListResourceBundle falls back to the parent bundle, key by key, for any key
   * missing here. A mistyped key leaves this locale showing the parent's text for that entry and
   * adds an entry nothing ever looks up. Keys must also be unique, since ListResourceBundle throws
   * on a duplicate key when it loads the contents. The array is package-visible and mutable, so
   * anything in the same package that writes into it changes the text for every later lookup.
   */
  static final Object[][] contents = {
    {"DBCREATE_HELP_GROUP", "Crear Verbos de Trabajo de Base de Datos"},
    {"DBCREATE_SUMMARY", " -- Crear una base de datos"},
    {"DBCREATE_USAGE", "emcli create_database\n\t\t[-dbType=\"Tipo de base de datos: SINGLE_INSTANCE, RAC, RACONE \"]\n" +
        "\t\t[-hostTargets=\"Lista separada por comas de destinos de host donde se tiene que crear la base de datos de instancia \u00fanica \"]\n" +
        "\t\t[-cluster=\"Nombre de destino de cluster para la base de datos RAC. Obligatorio para el tipo de base de datos RAC\"]\n" +
        "\t\t-oracleHome=\"Ubicaci\u00f3n del directorio ra\u00edz de Oracle para crear la base de datos\"\n" +
        "\t\t-gdbName=\"Nombre de la base de datos global\"\n" +
        "\t\t-templateName=\"Ruta de acceso totalmente cualificada para la plantilla. Si la plantilla est\u00e1 en la biblioteca de software, especificar el nombre mostrado de la plantilla\"\n" +
        "\t-hostCreds=\"Credencial con nombre para el usuario del sistema operativo. (owner:name)\"\n" +
        "\t-sysCreds=\"Credencial con nombre para el usuario SYS. (owner:name)\"\n" +
        "\t-systemCreds=\"Credencial con nombre para el usuario SYSTEM. (owner:name)\"\n" +
        "\t-dbsnmpCreds=\"Credencial con nombre para el usuario DBSNMP. (owner:name)\"\n" +
        "\t\t[-sid=\"Identificador del sistema de base de datos\"]\n" +
        "\t\t[-racConfigType=\"Tipo de configuraci\u00f3n de RAC, el valor puede ser ADMIN_MANAGED o POLICY_MANAGED \"]\n" +
        "\t\t[-nodeList=\"Nombres de nodos separados por comas para la base de datos RAC gestionada por administrador\"]\n" +
        "\t\t[-serverPoolList=\"Lista separada por comas de pools de servidores para la base de datos RAC gestionada por pol\u00edticas\"]\n" +
        "\t\t[-newServerPool=\"Nombre del nuevo pool de servidores y cardinalidad. (nombre:cardinalidad)\"]\n" +
        "\t\t[-racOneServiceName=\"Nombre de servicio para la base de datos RAC One Node \"]\n" +
        "\t\t[-templateInSwlib=\"TRUE, si la plantilla est\u00e1 almacenada en la biblioteca de software\"]\n" +
        "\t[-templateStageLocation=\"Directorio temporal en el agente. Se definir\u00E1 por defecto en C:\\Temp para Windows y en /tmp para el resto\"]\n" +
        "\t\t[-storageType=\"FS para sistema de archivos o ASM, por defecto es FS \"]\n" +
        "\t\t[-dataFileLocation=\"Ubicaci\u00f3n de los archivos de datos \"]\n" +
        "\t\t[-recoveryAreaLocation=\"Ubicaci\u00f3n del \u00E1rea de recuperaci\u00F3n r\u00E1pida \"]\n" +
        "\t[-enableArchiving]\n" +
        "\t[-useOMF]\n" +
        "\t\t[-listeners=\"Lista separada por comas de listeners (nombre) para registrar la base de datos creada \"]\n" +
        "\t\t[-newListener=\"Nuevo listener y puerto. (nombre:puerto)\"]\n\n" +
        "\t[-customVars=\"Variables personalizadas en la plantilla con nuevos valores (nombre=valor,nombre=valor)\"]\n" +
	"\t[-separator=\"Especifique el delimitador usado entre el par de variable personalizada nombre-valor. El valor por defecto es ','\"]\n" +
        "\t[-subseparator=\"Especifique un separador entre el nombre y el valor en cada par de variables personalizadas. El valor por defecto es \'=\'\"]\n" +
        "\t[-initParams=\"Par\u00E1metros de inicializaci\u00F3n que se van a utilizar en la creaci\u00F3n de la base de datos (nombre=valor,nombre=valor)\"]\n" +
        "\t[-isCDB=\"El indicador indica la creaci\u00F3n de la base de datos consolidada. Por defecto es No CDB\"]\n" +
        "\t[-createDefaultPDB=\"El indicador indica la creaci\u00F3n de bases de datos de conexi\u00F3n por defecto. Este indicador s\u00F3lo se puede especificar si se especifica \"-isCDB\"\"]\n" +
        "\t[-pdbname=\"Especifique un prefijo de nombre para el nuevo PDB\"]\n" +
        "\t\t[-numOfPdbs=\"Especificar el n\u00FAmero de PDB que se van a crear\"]\n" +
        "\t[-pdbAdminCreds=\"Credenciales con nombre que utilizar\u00E1 el administrador de PDB\"]\n" +
        "\t[-memoryMgmtType=\"Tipo de gesti\u00F3n de memoria: El valor puede ser ASMM, AMM, MANUAL\"]\n" +
        "\t[-memoryMgmtTotalMemory=\"Memoria total en MB. V\u00E1lida cuando memoryMgmtType=AMM\"]\n" +
        "\t[-memoryMgmtTotalSga=\"Memoria SGA total en MB. V\u00E1lida cuando memoryMgmtType=ASMM\"]\n" +
        "\t[-memoryMgmtTotalPga=\"Memoria PGA en MB. V\u00E1lida cuando memoryMgmtType=ASMM\"]\n" +

	"\tDescripci\u00f3n:\n" +
        "\t\t\t\tCrear una base de datos.\n" +
        "\tOpciones:\n" +
        "\t\t-dbType\n" +
        "\t\t\t\t\t\tTipo de base de datos que se tiene que crear.\n" +
        "\t\t\t\t\t\tValores v\u00E1lidos:\n" +
        "\t\t\t\t\t\t\t\t- SINGLE_INSTANCE: para crear una base de datos en un host concreto o una lista de hosts.\n" +
        "\t\t\t\t\t\t\t\t- RAC: para crear una base de datos de cluster en varios nodos.\n" +
        "\t\t\t\t\t\t\t\t- RACONE: para crear una base de datos RAC One Node.\n" +
        "\t\t\t\t\t\t\t\tNOTA: \"RAC\" y \"RACONE\" exige la presencia de la opci\u00f3n -cluster.\n" +
        "\t\t-hostTargets\n" +
        "\t\t\t\t\t\tSe trata de una opci\u00f3n obligatoria para la base de datos \"SINGLE_INSTANCE\". Toma una lista separada por comas de destinos de host para los que se tiene que crear la base de datos.\n" +
        "\t\t-cluster\n" +
        "\t\t\t\t\t\tDestino de cluster en el que se tiene que crear el cluster. El nombre del destino tiene que ser v\u00E1lido y debe tener al menos un nodo conectado al destino.\n" +
        "\t\t\t\t\t\tSe trata de una opci\u00f3n obligatoria para la base de datos \"RAC\" y \"RACONE\".\n" +
        "\t\t-oracleHome\n" +
        "\t\t\t\t\t\tDirectorio ra\u00edz de Oracle de los destinos de host o destino de cluster. El directorio ra\u00edz de Oracle debe estar presente en todos los destinos.\n" +
        "\t\t-gdbName\n" +
        "\t\t\t\t\t\tNombre de la base de datos global.\n" +
        "\t\t-templateName\n" +
        "\t\t\t\t\t\tRuta de acceso totalmente cualificada de la plantilla, si la plantilla est\u00E1 en el directorio ra\u00edz de Oracle. O bien el nombre mostrado, si la plantilla est\u00E1 presente en la biblioteca de software.\n" +
        "\t\t-hostCreds\n" +
        "\t\t\tCredenciales del host con nombre del usuario al que pertenece la instalaci\u00F3n del directorio ra\u00edz de Oracle. Para especificar una credencial cuyo propietario es un usuario diferente al actual, utilice el formulario (owner:name).\n" +
        "\t\t-sysCreds\n" +
        "\t\t\t\t\t\tCredenciales de base de datos con nombre que se utilizar\u00E1n para crear el usuario sys.\n" +
        "\t\t-systemCreds\n" +
        "\t\t\t\t\t\tCredenciales de base de datos con nombre que se utilizar\u00E1n para crear el usuario system.\n" +
        "\t\t-dbsnmpCreds\n" +
        "\t\t\t\t\t\tCredenciales de base de datos con nombre que se utilizar\u00E1n para crear el usuario dbsnmp.\n" +
        "\t\t-sid\n" +
        "\t\t\t\t\t\tIdentificador del sistema de base de datos. Puede tener una longitud m\u00E1xima de 12 para SINGLE_INSTANCE, de lo contrario, 8. Debe ser alfanum\u00E9rico y el primer car\u00E1cter debe ser alfab\u00E9tico.\n" +
        "\t\t-racConfigType\n" +
        "\t\t\t\t\t\tTipo de configuraci\u00f3n de RAC.\n" +
        "\t\t\t\t\t\tValores v\u00E1lidos:\n" +
  "\t\t\t\t- POLICY_MANAGED\n" +
  "\t\t\t\t- ADMIN_MANAGED\n" +
        "\t\t\t\t\t\t\t\tNOTA: se define por defecto en ADMIN_MANAGED si no se proporciona.\n" +
        "\t\t-nodeList\n" +
        "\t\t\t\t\t\tLista de nombres de nodos v\u00E1lidos para las bases de datos RAC ADMIN_MANAGED. Si no se proporciona, se utilizar\u00E1n todos los nodos del destino de cluster especificado.\n" +
        "\t\t-serverPoolList\n" +
        "\t\t\t\t\t\tLista separada por comas de nombres de pool de servidores para las bases de datos RAC POLICY_MANAGED.\n" +
        "\t\t-newServerPool\n" +
        "\t\t\t\t\t\tNombre del nuevo pool de servidores y cardinalidad. (nombre:cardinalidad) para las bases de datos RAC POLICY_MANAGED.\n" +
        "\t\t\t\t\t\tNOTA: solo se puede utilizar una de las opciones. -serverPoolList o -newServerPool. Para newServerPool, la cardinalidad es obligatoria y debe ser un entero positivo mayor que 0.\n" +
        "\t\t-racOneServiceName\n" +
	"\t\t\t\t\t\tNombre de servicio para la base de datos RAC One Node.\n" +
        "\t\t-templateInSwlib\n" +
	    "\t\t\t\t\t\tIndica si la plantilla es de la biblioteca de software.\n" +
        "\t\t-templateStageLocation\n" +
        "\t\t\tRuta totalmente cualificada donde la plantilla se debe almacenar temporalmente en el destino de host. Se definir\u00E1 por defecto en \"C:\\Temp\" en el caso de Windows y en \"/tmp\" para el resto. \n" +
        "\t\t-storageType\n" +
	    "\t\t\t\t\t\tTipo de almacenamiento preferido para la base de datos.\n" +
	    "\t\t\t\t\t\tValores v\u00E1lidos:\n" +
        "\t\t\t\t\t\t\t\t- FS para sistema de archivos\n" +
        "\t\t\t\t\t\t\t\t- ASM para Gesti\u00F3n Autom\u00E1tica de Almacenamiento\n" +
        "\t\t\t\t\t\t\t\tNota: se define por defecto en FS si no se proporciona.\n" +
        "\t\t-dataFileLocation\n" +
        "\t\t\t\t\t\tUbicaci\u00F3n de los archivos de datos.\n" +
        "\t\t-recoveryAreaLocation\n" +
        "\t\t\t\t\t\tUbicaci\u00F3n del \u00E1rea de recuperaci\u00F3n r\u00E1pida.\n" +
        "\t\t-enableArchiving\n" +
        "\t\t\t\t\t\tIndica si es necesario archivar la base de datos.\n" +
        "\t\t\t\t\t\tValores v\u00E1lidos:\n" +
        "\t\t\t\t\t\t\t\t-TRUE si es necesario archivar\n" +
        "\t\t\t\t\t\t\t\t-FALSE en caso contrario.\n" +
        "\t\t\t\t\t\t\t\tNOTA: se define por defecto en FALSE si no se proporciona.\n" +
        "\t\t-useOMF\n" +
        "\t\t\t\t\t\tIndica si se debe utilizar Oracle Managed Files.\n" +
        "\t\t\t\t\t\tValores v\u00E1lidos:\n" +
        "\t\t\t\t\t\t\t\t-TRUE si se debe utilizar Oracle Managed Files.\n" +
        "\t\t\t\t\t\t\t\t-FALSE en caso contrario.\n" +
        "\t\t\t\t\t\t\t\tNOTA: se define por defecto en FALSE si no se proporciona.\n" +
        "\t\t-listeners\n" +
        "\t\t\t\t\t\tLista separada por comas de listeners (nombre:puerto) para registrar la base de datos creada. Solo para el tipo de base de datos SINGLE_INSTANCE, se ignorar\u00E1 para la base de datos RAC.\n" +
        "\t\t-newListener\n" +
        "\t\t\t\t\t\tEl nuevo listener (nombre:puerto) crear\u00E1 un nuevo listener y registrar\u00E1 la base de datos. Solo para el tipo de base de datos SINGLE_INSTANCE, se ignorar\u00E1 para la base de datos RAC.\n" +
        "\t\t-customVars\n" +
        "\t\t\tSe podr\u00EDan proporcionar variables personalizadas de la plantilla con nuevos valores especificando pares de nombre=valor separados por comas (nombre=valor,nombre=valor...). El nombre de variable proporcionado debe estar presente en la plantilla.\n" +
        "\t\t-separator\n" +
        "\t\t\tEspecifica un delimitador de cadena para utilizarlo entre los pares nombre-valor para el valor de la opci\u00F3n -customVars e -initParams.\n" +
        "\t\t\tEl delimitador de separador por defecto es \",\". Esta opci\u00F3n se debe especificar una vez por cada opci\u00F3n que necesite un separador.\n" +
        "\t\t\tNOTA: la opci\u00F3n -separator se especificar\u00E1 para todas las opciones que la necesiten o para ninguna.\n" +
        "\t\t-subseparator\n" +
        "\t\t\tEspecifica un delimitador de cadena para utilizarlo entre el nombre y el valor en cada par de nombre-valor para el valor de las opciones -customVars y -initParams.\n" +
        "\t\t\tEl delimitador de subseparador por defecto es \"=\". Esta opci\u00F3n se debe especificar una vez por cada opci\u00F3n que necesite un subseparador.\n" +
        "\t\t\tNOTA: se debe especificar la opci\u00F3n -subseparator para todas las opciones que la necesiten o para ninguna.\n" +
        "\t\t-initParams\n" +
        "\t\t\tPara proporcionar los par\u00E1metros de inicializaci\u00F3n, se pueden proporcionar pares de nombre=valor (nombre=valor,nombre=valor). Si no se proporcionan, se utilizar\u00E1n valores por defecto.\n" +
        "\t\t-isCDB\n" +
        "\t\t\tEl indicador indica la creaci\u00F3n de la base de datos consolidada. Por defecto es No CDB.\n" +
        "\t\t-createDefaultPDB\n" +
        "\t\t\tEl indicador indica la creaci\u00F3n de bases de datos de conexi\u00F3n por defecto. Este indicador s\u00F3lo se puede especificar si se especifica el indicador \"-isCDB\".\n" +
        "\t\t-pdbname\n" +
        "\t\t\tEspecifica un prefijo de nombre para el nuevo PDB. Este prefijo se utilizar\u00E1 para generar nombres de PDB. Esta opci\u00F3n se puede utilizar y es obligatoria si se especifica \"-createDefaultPDB\".\n" +
        "\t\t\tPor ejemplo, si -pdbname=pdb_prov, los PDB se crear\u00E1n con los nombres pdb_prov1,pdb_prov2, en funci\u00F3n del n\u00FAmero de PDB creados.\n" +
        "\t\tnumOfPdbs\n" +
        "\t\t\tEspecifica el n\u00FAmero de PDB que se van a crear. Por defecto es 1. Esta opci\u00F3n s\u00F3lo se puede utilizar si se especifica \"-createDefaultPDB\".\n" +
        "\t\t-pdbAdminCreds\n" +
        "\t\t\tCredenciales de nombres que se deben utilizar para el administrador de PDB. Deben existir en EM como credenciales con nombre y deben ser propiedad del usuario de emcli conectado en ese momento. Esta opci\u00F3n se puede utilizar y es obligatoria si se especifica \"-createDefaultPDB\".\n" +
        "\t\t-memoryMgmtType\n" +
        "\t\t\tTipo de gesti\u00F3n de memoria: El valor puede ser ASMM, AMM, MANUAL\n" +
        "\t\t-memoryMgmtTotalMemory\n" +
        "\t\t\tMemoria total en MB. V\u00E1lida cuando memoryMgmtType=AMM\n" +
        "\t\t-memoryMgmtTotalSga\n" +
        "\t\t\tMemoria SGA total en MB. V\u00E1lida cuando memoryMgmtType=ASMM\n" +
        "\t\t-memoryMgmtTotalPga\n" +
        "\t\t\tMemoria PGA total en MB. V\u00E1lida cuando memoryMgmtType=ASMM\n\n" +
        "\t Ejemplos:\n" +
        "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
        "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
        "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -customVars=name=value,name1=value1 -separator=customVars=\",\" -subseparator=customVars=\"=\"\n" +
        "\t\t\t-memoryMgmtType=ASMM -memoryMgmtTotalSga=950 -memoryMgmtTotalPga=235\n" +
	      "\t\t\t-initParams=nombre1=valor1,nombre2=valor2 -separator=initParams=\",\"-subseparator=initParams=\"=\"\n"+
        "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
        "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
        "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -newListener=NEWLSNR:1527\n" +
        "\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=testRACCli -hostCreds=SYSMAN:cluster_named -sysCreds=SYSMAN:sys -systemCreds=SYSMAN:system -dbsnmpCreds=SYSMAN:dbsnmp\n" +
        "\t\t\t\t\t\t-templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc -dbType=RAC -cluster=cluster1\n" +
        "\t\t\t\t\t\t-dataFileLocation=/u01/share/oradata -recoveryAreaLocation=/u01/share/fra\n" +
        "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=cluster_named\n" +
        "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
        "\t\t\t\t\t\t-dbType=RAC -cluster=cluster1 -racConfigType=POLICY_MANAGED -newServerPool=sp1:2\n" +
        "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
        "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
        "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host -isCDB\n" +
	      "\t\t\t-createDefaultPDB -pdbname=pdb_prov -numOfPdbs=2 -pdbAdminCreds=PDBADMINCREDS"
    }
  };

  /**
   * ListResourceBundle calls this once, lazily, to build its lookup table. It reads every pair at
   * that point, so later edits to the returned array do not reach a bundle that is already loaded.
   * The array is handed out as is, not copied, so a caller that changes it affects any bundle that
   * loads afterwards.
   */
  @Override
  public Object[][] getContents() {
    // Each of the three values is a String, so callers can use getString without a cast. A key
    // that is found neither here nor in any parent bundle makes getString throw
    // MissingResourceException instead of returning null. Because contents is static, every
    // instance of this class returns the same array.
    return contents;
  }
}
