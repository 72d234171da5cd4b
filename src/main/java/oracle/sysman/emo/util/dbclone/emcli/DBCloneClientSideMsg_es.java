/*
 * Supplies the Spanish-language text for the command-line database clone and refresh verbs. Each
 * text is stored under a string key: a help group label, two one-line summaries and two full usage
 * pages. The standard ResourceBundle machinery selects this class when a bundle with this base
 * name is requested for a Spanish locale. It calls getContents to obtain the key/value pairs and
 * returns the string for whichever key the caller asks for. A key that is not defined here is
 * resolved by the parent bundle in the usual locale fallback chain. The table is fixed when the
 * class is initialized, and nothing in this class writes to it afterward.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * The "_es" suffix on the class name is what ResourceBundle.getBundle matches against the language
 * of the requested Locale, so renaming the class detaches it from Spanish lookups. Extending
 * ListResourceBundle means only getContents has to be supplied; the superclass builds its lookup
 * from the returned pairs and serves handleGetObject and getKeys from it. Code reading these
 * messages asks by key, so when editing, translate only the values and keep every key identical to
 * the one used by the base bundle and by the code that fetches it.
 */
public class DBCloneClientSideMsg_es extends ListResourceBundle
{
    /**
     * Each inner array is one pair, with element 0 the key and element 1 the message. There are
     * five pairs, for the help group, clone summary, clone usage, refresh summary and refresh
     * usage. ListResourceBundle throws NullPointerException for a null key or value, and a
     * repeated key lets the later pair replace the earlier one. The usage values are joined with
     * +, one literal per displayed line ending in "\n". The summaries begin with "\t" so they line
     * up beside verb names. Angle-bracket placeholders and option names are plain text, not format
     * arguments.
     */
    static final Object[][] contents = 
    {
      {
         "DBCLONE_HELP_GROUP", "Verbo de Trabajo de Clonación de Base de Datos"   
      },
      {
         "DBCLONE_SUMMARY", "\t  -- clonar una base de datos"   
      },
      {
 "DBCLONE_USAGE", 
 ("  emcli clone_database\n" +
  "      -source_db_name=\"nombre de la base de datos origen\"\n" +
  "      -dest_global_dbname=\"nombre global de base de datos de clonación\" \n"+
  "      -dest_oracle_sid=\"nombre de instancia de base de datos de clonación\"\n"+
  "      [-dest_host_name=\"nombre de host de clonación\"]  \n"+
  "      [-dest_oracle_home=\"directorio raíz de Oracle de base de datos de clonación\"] \n"+
  "      [-source_db_creds_name=\"nombre de credenciales de base de datos origen\"] \n"+
  "      [-source_host_creds_name=\"nombre de credenciales de host de base de datos origen\"] \n"+
  "      [-dest_host_creds_name=\"nombre de credenciales de host de base de datos de clonación\"] \n" +
  "      [-win_svc_host_creds_name=\"<nombre de credenciales de host de servicio de Windows de base de datos de clonación>\"] \n" +
  "      [-asm_inst_creds_name=\"nombre de credenciales de instancia de asm\"]  \n"+
  "      [-dest_target_name=\"nombre de base de datos de clonación\"] \n" +
  "      [-clone_type=\"DUPLICATE|STAGING|EXISTING_BACKUP\"] \n" +
  "      [-pitr_date=\"fecha de recuperación a un momento dado\"|" +
      "-pitr_scn=\"número de cambio del sistema de recuperación a un momento dado\"] \n" +
  "      [-encryption_mode=\"modo de cifrado de copias de seguridad de base de datos\"] \n" +
  "      [-backups_encryption_creds_name=\"credencial con nombre de base de datos para copias de seguridad cifradas\"] \n" +
  "      [-tape_settings=\"configuración de cinta\"] \n"+
  "      [-db_backups_location=\"ubicación de copias de seguridad de base de datos origen\"] \n" +
  "      [-are_backups_on_dest_host] \n" +
  "      [-source_staging_area=\"directorio de almacenamiento en área temporal de origen\"]  \n" +
  "      [-dest_staging_area=\"directorio de almacenamiento en área temporal de base de datos de clonación\"]  \n" +
  "      [-dest_storage_type=\"tipo de almacenamiento de base de datos de clonación\"] \n" +
  "      [-dest_database_area=\"ubicación de archivos de base de datos de clonación\"] \n" +
  "      [-dest_recovery_area=\"área de recuperación rápida de base de datos de clonación\"] \n" +
  "      [-dest_listener_selection=\"selección de listener de base de datos de clonación\"] \n" +
  "      [[-dest_listener_name=\"nombre de listener de base de datos de clonación\"]" +
      "[-dest_listener_port=\"puerto de listener de base de datos de clonación\"]] \n"+
  "      [-configure_with_oracle_restart] \n"+
  "      [-job_name=\"nombre de trabajo\"] \n" +
  "      [-job_desc=\"descripción de trabajo\"]\n" +
  "      [-src_ssh_tunnel_port=\"<base_de_datos_en_espera_usa_puerto_de_canal_ssh_para_conectarse_a_base_de_datos_primaria>\"] \n" +
  "      [-dest_ssh_tunnel_port=\"<base_de_datos_primaria_usa_puerto_de_canal_ssh_para_conectarse_a_base_de_datos_en_espera>\"] \n" +
  "      [-src_gateway_cred_name=\"<nombre_de_credencial_de_agente_de_gateway_híbrido_de_host_de_base_de_datos_primaria>\"] \n" +
  "      [-dest_gateway_cred_name=\"<nombre_de_credencial_de_agente_de_gateway_híbrido_de_host_de_base_de_datos_en_espera>\"] \n" +
  "      [-dest_GI_host_creds_name=\"<nombre_de_credencial_de_infraestructura_de_grid_de_base_de_datos_en_espera>\"] \n" +
  "      [-tde_wallet_creds_name=\"<credenciales_de_cartera_de_cifrado_de_datos_transparente_de_base_de_datos_origen>\"] \n" +
  "      [-tde_wallet_location=\"<ubicación de la cartera de cifrado de datos transparente>\"] \n" +
  "[ ] indica que el parámetro es opcional.\n\n" +
  "  Descripción\n" +
  "    Clonar una base de datos.\n\n" +
  "  Opciones\n" +
  "     -source_db_name\n" +
  "         Nombre de destino de Enterprise Manager de base de datos origen. Este parámetro puede ser una base de datos de instancia única o una instancia de base de datos de cluster.\n" +  
  "      -dest_global_dbname\n" +
  "         Nombre de base de datos global de la base de datos de clonación. Normalmente se especifica como <nombre>.<dominio> (<nombre> se utiliza para los parámetros db_unique_name y <dominio> para los parámetros db_domain_name).\n" +  
  "      -dest_oracle_sid\n" +
  "         Nombre de instancia de base de datos de clonación.\n" +
    "      -dest_host_name\n" +
    "         Nombre de host de base de datos de clonación. Si no se especifica este parámetro, la base de datos de clonación se creará en el mismo host que la base de datos origen.\n" +
    "      -dest_oracle_home\n" +
    "         Directorio raíz de Oracle de la base de datos de clonación. Si no se especifica este parámetro, se utilizará el directorio raíz de Oracle de la base de datos origen.\n" +
    "      -source_db_creds_name\n" +
    "         Credencial con nombre de la base de datos origen.\n" +
    "      -source_host_creds_name\n" +
    "         Credencial con nombre del host de la base de datos origen.\n" +
    "      -dest_host_creds_name\n" +
    "         Credencial con nombre del host de (clonación) de destino.\n" +
    "      -win_svc_host_creds_name\n" +
    "         Credenciales de host de Windows de la cuenta de usuario del directorio raíz de Oracle con las que se van a configurar los servicios de base de datos.\n" +
    "      -asm_inst_creds_name\n"+
    "         Credencial con nombre de Gestión Automática de Almacenamiento (ASM).\n" +
    "      -dest_target_name\n" +
    "         Nombre de destino de Enterprise Manager de la base de datos de clonación.\n" +
    "      -clone_type\n" +
    "         Tipo de copia de seguridad de base de datos origen que se utilizará para la clonación. \n" +
    "             Valores válidos: \n" +
    "               - DUPLICATE: Recovery Manager (RMAN) mueve los archivos de base de datos directamente al host de la base de datos de clonación. \n" +
    "               - STAGING: Se realiza una copia de seguridad de los archivos de base de datos en el área temporal y se mueven al host de la base de datos de clonación a través de HTTP.\n" +
    "               - EXISTING_BACKUP: Recovery Manager (RMAN) restaura los archivos de base de datos de las copias de seguridad existentes en el host de la base de datos de clonación. \n" +
      "      -pitr_date\n" +
      "         Base de datos de clonación a partir de la fecha especificada con el formato " +
      "mm/dd/aaaa hh:mm:a (marcador Mes/Día/Año Horas:Minutos:AM/PM). " +
      "Por ejemplo: 03/22/2014 08:25:AM. Si no se especifica, la base de datos de " +
      "clonación se creará a partir del último punto en el tiempo. Esta opción es aplicable cuando clone_type es EXISTING_BACKUP. \n" +
      "      -pitr_scn\n" +
      "         Base de datos de clonación a partir del número de cambio del sistema (SCN) " +
      "especificado de la base de datos origen. Si no se especifica, la base de " +
      "datos de clonación se creará a partir del último punto en el tiempo. Esta " +
      "opción es aplicable cuando clone_type es EXISTING_BACKUP. \n" +
      "      -encryption_mode\n" +
      "         Modo de cifrado de las copias de seguridad de base de datos origen existentes. " +
      "Si no se especifica, el valor utilizado por defecto será NONE. Esta opción " +
      "es aplicable cuando clone_type es EXISTING_BACKUP.\n" +
      "             Valores válidos:\n" +
      "               - WALLET: copias de seguridad cifradas con Oracle Encryption Wallet.\n" +
      "               - PASSWORD: copias de seguridad cifradas con contraseña.\n" +
      "               - DUAL: copias de seguridad cifradas con Oracle Encryption Wallet y contraseña.\n" +
      "      -backups_encryption_creds_name\n" +
      "         Credencial con nombre de base de datos para las copias de seguridad cifradas. Esta opción es aplicable si encryption_mode es PASSWORD o DUAL.\n" +
      "      -tape_settings\n" +
      "         Configuración del proveedor de gestión de medios físicos si las copias de seguridad de base de datos " +
      "están en la cinta. Esta opción es aplicable cuando clone_type es EXISTING_BACKUP.\n" +
      "      -db_backups_location\n" +
      "         Ubicación de las copias de seguridad que se van a transferir al host de destino. " +
      "Se pueden especificar varios valores utilizando una coma \",\" como delimitador. " +
      "Esta opción es aplicable cuando se clona a un host diferente y " +
      "clone_type es EXISTING_BACKUP. \n" +
      "      -are_backups_on_dest_host\n" +
      "         Indica que las copias de seguridad de base de datos origen ya están disponibles en el host de destino. " +
      "Esta opción es aplicable cuando clone_type es EXISTING_BACKUP y " +
      "se especifica db_backups_location. \n" +
      "      -source_staging_area\n" +
      "         Área temporal utilizada para almacenar la copia de seguridad de la base de datos origen. " +
      "Esta opción se aplica cuando clone_type es STAGING. \n" +
      "      -dest_staging_area\n" +
      "         Área temporal utilizada para almacenar los archivos de copia de seguridad transferidos desde " +
      "el host de origen. Esta opción se aplica cuando clone_type es STAGING.\n" +
	  "      -dest_storage_type\n" +
	  "         Tipo de almacenamiento de base de datos de clonación. Valores válidos:\n" +
      "              -  FILE_SYSTEM: Los archivos de base de datos de clonación se incluirán en un sistema normal de archivos (con Oracle Managed Files).\n" +
      "              -  ASM: La base de datos de clonación utilizará Gestión Automática de Almacenamiento (ASM).\n" +
	  "      -dest_database_area\n" +
	  "         Ubicación de Oracle Managed Files (OMF) para los archivos de base de datos de clonación. Puede ser un sistema normal de archivos (si storage_type es FILE_SYSTEM) o un grupo de discos de ASM (si storage_type es ASM). Si no se especifica, se utilizará un valor por defecto.\n" +
	  "      -dest_recovery_area\n" +
	  "         Ubicación del área de recuperación rápida. Si no se especifica este parámetro, se utilizará un valor por defecto.\n" +
	  "      -dest_listener_selection\n" +
	  "         Selección de listener de base de datos de clonación. Valores válidos: \n" + 
      "             -GRID_INFRA: Utiliza el listener del directorio raíz de infraestructura de grid.\n" +
      "             -DEST_DB_HOME: Utiliza el listener del directorio raíz de Oracle de la base de datos de clonación.\n" +
	  "      -dest_listener_name\n" +
	  "         Nombre de listener de la base de datos de clonación. Esta opción se aplica solo si dest_listener_selection es DEST_DB_HOME. " +
      "Si no se especifica, se utilizará el primer " +
      "listener de TCP existente encontrado en el directorio raíz de Oracle de la base de datos de clonación. Si se especifica dest_listener_name, también se debe especificar dest_listener_port.\n" +
	  "      -dest_listener_port\n" +
	  "         Puerto de listener de la base de datos de clonación. Esta opción se aplica sólo si dest_listener_selection es DEST_DB_HOME. Si se especifica dest_listener_port, también se debe especificar dest_listener_name.\n" +
       "      -configure_with_oracle_restart\n" +
      "         Configurar la base de datos de clonación con Oracle Restart, si el host de clonación se ha configurado con Oracle Restart. Oracle Restart inicia la base de datos cuando es necesario de forma automática.\n" +
      "      -job_name\n" +
      "         Nombre de trabajo único para el trabajo de clonación en el repositorio de Enterprise Manager.\n" +
      "      -job_desc\n" +
      "         Descripción del trabajo.\n" +
      "      -src_ssh_tunnel_port\n" +
      "         Puerto de canal de SSH que utiliza la base de datos en espera para conectarse a la base de datos primaria. Este puerto es el que se crea en el host en espera para reenviar la solicitud de conexión al puerto del listener de la base de datos primaria.\n" +
      "      -dest_ssh_tunnel_port\n" +
      "         Puerto de canal de SSH que utiliza la base de datos primaria para conectarse a la base de datos en espera. Este puerto es el que se crea en el host primaria para reenviar la solicitud de conexión al puerto del listener de la base de datos en espera.\n" +
      "      -src_gateway_creds_name\n" +
      "         Credencial con nombre de agente de gateway híbrido para el host de base de datos primaria.\n" +
      "      -dest_gateway_creds_name\n" +
      "         Credencial con nombre de agente de gateway híbrido para el host de base de datos en espera.\n" +
      "      -dest_GI_host_creds_name\n" +
      "         Credenciales con nombre de infraestructura de grid de un usuario del sistema operativo que puede acceder al directorio raíz de Oracle de la infraestructura de grid.\n" +
      "      -tde_wallet_creds_name\n" +
      "         Credenciales de cartera de cifrado de datos transparente para la base de datos de origen. Utilice el verbo create_named_credential para crear estas credenciales, tal y como se muestra a continuación:\n" +
      "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<contraseña_de_cartera_de_TDE_de_base_de_datos_de_origen>\"\n" +
      "      -tde_wallet_location\n" +
      "         Para las versiones de bases de datos >= 18c: la ruta de acceso especificada se definirá como el valor del parámetro WALLET_ROOT del archivo de configuración de red SQLNET.ORA de la base de datos en espera. Se creará una estructura de directorio en la ruta de acceso especificada para almacenar la cartera de cifrado transparente.\n" +
      "         Para las versiones de bases de datos < 18c: la ruta de acceso especificada se definirá en el parámetro SQLNET.ENCRYPTION_WALLET_LOCATION del directorio raíz de Oracle de la base de datos en espera. Como todas las bases de datos que se ejecuten en el directorio raíz de Oracle en espera seleccionado compartirán esta configuración, se recomienda utilizar $ORACLE_UNQNAME en la ruta de acceso para garantizar que cada base de datos se configure con una cartera única. Este valor se configurará en el entorno automáticamente cuando se inicie la base de datos. \n" +
  "\n  Ejemplos\n\n" +
  "    emcli clone_database -source_db_name=\"database\" -dest_target_name=\"dbClone1\" -dest_host_name=\"host1\" -dest_oracle_home=\"/ade/ngade_gct/oracle\" -dest_oracle_sid=\"dbClone1\" -dest_global_dbname=\"dbClone1\" -dest_listener_selection=\"DEST_DB_HOME\" -clone_type=\"DUPLICATE\" -dest_storage_type=\"FILE_SYSTEM\" \n" +
  "    emcli clone_database -source_db_name=\"database\" -source_db_creds_name=\"NC_DBCREDS1\" -source_host_creds_name=\"NC_HOST_CREDS1\" -dest_host_name=\"host1\" -dest_host_creds_name=\"NC_HOST_CREDS2\" -dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" -dest_oracle_sid=\"TESTDB1\" -dest_global_dbname=\"TESTDB1\" -dest_listener_selection=\"GRID_INFRA\" -clone_type=\"EXISTING_BACKUP\" -dest_storage_type=\"FILE_SYSTEM\" db_backups_location=\"/oracle/dir1\"\n" +
  "    emcli clone_database -source_db_name=\"database\" -source_db_creds_name=\"NC_DBCREDS1\" -source_host_creds_name=\"NC_HOST_CREDS1\" -dest_host_creds_name=\"NC_HOST_CREDS2\" -dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" -dest_oracle_sid=\"TESTDB2\" -dest_global_dbname=\"TESTDB2\" -dest_listener_selection=\"GRID_INFRA\" -clone_type=\"EXISTING_BACKUP\" -pitr_date=\"03/22/2014 08:25:AM\" -dest_storage_type=\"FILE_SYSTEM\"\n" )}, 
 { "DBCLONE_REFRESH_SUMMARY", "\t  -- refrescar una base de datos"   
 },
 {
  "DBCLONE_REFRESH_USAGE",
 ( "  emcli refresh_database\n" +
 "      -target_name=\"nombre de destino de la base de datos\"\n" +
 "      -target_type=\"tipo de objetivo de la base de datos\"\n" +
 "      -input_file=data:\"archivo:ruta\"\n" +
 "\n  Descripción:\n" +
 "    Refresca la base de datos con los últimos datos de la base de datos origen. Solo se aplica a bases de datos maestras de prueba con clonación completa creadas con el asistente de clonación de bases de datos. No se aplica a las bases de datos con clonación ligera.\n" +
 "    Se interrumpirá la transmisión de datos al destino de base de datos y la base de datos se eliminará del directorio raíz de Oracle.\n" +
 "    A continuación, se volverá a crear la base de datos a partir de los datos más recientes de la base de datos origen y el destino volverá a estar activo.\n" +
 "\n  Opciones:\n" +  
 "     -target_name\n" +
 "         Nombre de destino de la base de datos que se va a refrescar.\n" +
 "      -target_type\n" +
 "         Tipo de objetivo de la base de datos que se va a refrescar.\n" +
 "      -input_file\n" +
 "         Archivo de entrada que contiene los parámetros.\n" +
 "         El archivo de entrada debe contener la ubicación temporal y todas las contraseñas que se van a definir.\n" +
 "         Los parámetros de contraseñas son COMMON_DB_SYSTEM_PASSWORD,COMMON_DB_DBSNMP_PASSWORD,COMMON_DB_SYS_PASSWORD.\n" +
 "         Detalles de parámetros de archivos de entrada.\n" +
 "          DB_TEMPLATE_STAGE\n"+
 "            Área temporal utilizada para almacenar archivos transferidos desde el host de origen. \n"+
 "          COMMON_DB_SYSTEM_PASSWORD\n"+
 "            Contraseña para el usuario SYSTEM. \n"+
 "          COMMON_DB_DBSNMP_PASSWORD\n"+
 "            Contraseña para el usuario DBSNMP. \n"+
 "          COMMON_DB_SYS_PASSWORD\n" +
 "            Contraseña para el usuario SYS. \n"+
 "          ASMSYSPWD\n"+
 "            Contraseña Sys de ASM para conectarse a ASM. Solo se aplica si los archivos de la base de datos están en ASM. En caso contrario, no es necesaria.\n" +
 "\n  Ejemplos:\n\n" +
 "    emcli refresh_database -target_name=\"database\" -target_type=\"oracle_database\" -input_file=data:\"/tmp/a.txt\"\n"+
 "     El contenido de ejemplo del archivo de entrada se muestra a continuación:\n"+
 "      DB_TEMPLATE_STAGE=/tmp\n"+
 "      COMMON_DB_SYSTEM_PASSWORD=welcome\n"+
 "      COMMON_DB_DBSNMP_PASSWORD=welcome\n"+
 "      COMMON_DB_SYS_PASSWORD=welcome\n"+
 "      ASMSYSPWD=welcome\n"+
 "\n")} };
    /**
     * Invoked by ListResourceBundle when it needs its key/value pairs; message consumers do not
     * call this directly but use getString or getObject with a key. The result is the static array
     * itself rather than a copy, so every instance of this bundle hands out the same pairs.
     */
    public Object[][] getContents()
    {
        // Because the returned array is the shared static table, any key added or value translated
        // in contents is picked up here with no change to this method. Each pair must keep a
        // String key in the first slot for the superclass lookup to find it.
        return contents;
    }

}
