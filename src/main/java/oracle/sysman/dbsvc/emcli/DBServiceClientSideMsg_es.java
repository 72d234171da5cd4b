/*
 * Supplies Spanish help text for the same emcli database-service verbs: a help-group title and,
 * for each of four verbs, a short summary and a full usage text with synopsis, description,
 * options, exit codes and an example. Java's ResourceBundle machinery reads the text by calling
 * getContents, which returns the static two-column table. The table is built once when the class
 * is initialized and never changes afterwards. The keys match the German table one for one, so a
 * caller asking for a given key gets the same help topic in either language.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than the base message class. Any parent link for
 * fallback therefore comes from ResourceBundle.getBundle when it resolves a Spanish locale, not
 * from this class. A key left out of the table below would be looked up in that parent, if one is
 * linked.
 */
public class DBServiceClientSideMsg_es extends ListResourceBundle
{

  /**
   * The key column must stay identical to the other locales, because callers look up by key. Only
   * the value column is translated. In the CONFIG_DB_SERVICE_TARGET_USAGE synopsis the placeholder
   * words are Spanish, but the option names such as -database_unique_name stay unchanged, since
   * the user types them as shown. In RENAME_PDB_USAGE, the text lists ONLY_EM and BOTH as the only
   * valid -op_at values, and both stay in English. The help texts give exit code 0 for success and
   * any nonzero value for failure. The example derives its target name from two options: "db", "_"
   * and "serv1" give db_serv1.
   */
  private static final Object[][] contents =
  {

    { "DBSERVICE_HELP_GROUP"                     , "Oracle Database como Verbos de Servicio"},
    { "GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY"   , "\t\t  -- Obtener detalles de destino del sistema de Oracle Database a partir del nombre único de base de datos" },
    { "GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE",
           "emcli get_db_sys_details_from_dbname\n" +
           "      -db_unique_name=\"db_unique_name\"\n" +
           "\n  Descripción:\n    Utilice este verbo para obtener los detalles de destino del sistema de Oracle Database a partir del nombre único de base de datos" +
           "\n\n  Opciones:" +
           "\n    -db_unique_name\n        Nombre único de base de datos.\n\n"
    },
    { "SET_DB_SERVICE_PROPERTIES_SUMMARY"   , "\t\t  -- Definir propiedades de destino de servicio de base de datos" },
    { "SET_DB_SERVICE_PROPERTIES_USAGE",
           "emcli set_db_service_properties\n" +
           "      -db_unique_name=\"db_unique_name\"\n" +
	   " -property_name=\"property_name\" -property_value=\"property_value\"\n" +
           "  Descripción:\n    Utilice esta sintaxis para definir las propiedades de servicio de base de datos al proporcionar un nombre único de bd de destino de bd subyacente y un nombre/valor de propiedad para el destino de servicio" +
           "\n\n  Opciones:" +
           "\n    -db_unique_name\n        Nombre único de base de datos de la base de datos.\n" +
	   "    -property_name\n        Nombre de propiedad de destino de servicio de base de datos.\n" +
	   "    -property_value\n        Valor de propiedad de destino de servicio de base de datos.\n\n"
    },
    { "CONFIG_DB_SERVICE_TARGET_SUMMARY"   , "\t\t  -- Configurar destino de servicio de base de datos para Oracle Cloud" },
    { "CONFIG_DB_SERVICE_TARGET_USAGE",
           "emcli config_db_service_target\n" +
           "      -database_unique_name=\"nombre_único_base_datos\"\n" +
           "      -service_grp_name=\"nombre_grp_servicio\"\n" +
           "      -cloud_service_name=\"nombre_servicio_nube\"\n" +
           "      -operation=\"Crear\"\n" +
           "      -schema_name=\"nombre_esquema\"\n" +
           "      -tablespace_name=\"nombre_tablespace\"\n" +
	   "      [-subscription_id=\"id_suscripción\"]\n" +
           "      [-customer_name=\"nombre_cliente\"]\n" +
           "      [-csi_number=\"número_csi\"]\n" +
           "      [-connection_service_name=\"nombre_servicio_conexión\"]\n" +
           "      [-cloud_service_version=\"versión_servicio_nube\"]\n" +
           "      [-l_o_b=\"l_o_b\"]\n" +
	   "\n  Descripción:" +
           "\n     Utilice este verbo para crear un destino de servicio de base de datos para Oracle Cloud." +
           "\n\n  Opciones:" +
           "\n    -database_unique_name\n        Propiedad DBName del destino de base de datos, en la que se basará el destino de servicio de base de datos.\n" +
           "    -service_grp_name\n        Nombre del grupo de servicios de destino de servicio de base de datos. El nombre de destino del servicio de base de datos será service_grp_name_cloud_service_name.\n" +
           "    -cloud_service_name\n        Nombre del servicio en la nube.\n" +
           "    -operation\n        Operación que se va a realizar en el destino de servicio de base de datos. Por ejemplo, Crear.\n" +
           "    -schema_name\n        Nombre del esquema asociado al destino de servicio de base de datos.\n" +
           "    -tablespace_name\n        Nombre del tablespace asociado al destino de servicio de base de datos.\n" +
           "    -subscription_id\n        Valor de la propiedad Centro de Costo del destino de servicio de base de datos.\n" +
           "    -customer_name\n        Valor de la propiedad Contacto del destino de servicio de base de datos.\n" +
           "    -csi_number\n        Valor de la propiedad Comentario del destino de servicio de base de datos.\n" +
           "    -connection_service_name\n        Nombre del servicio de base de datos asociado al destino de servicio de base de datos.\n" +
           "    -cloud_service_version\n        Versión de servicio en la nube del destino de servicio de base de datos.\n" +
           "    -l_o_b\n        Valor de la propiedad Línea de Negocio del destino de servicio de base de datos.\n" +
           "\n  Código de Salida:\n" +
	   "    0  En estado correcto\n" +
           "       Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente." +
           "\n\n  Ejemplos:\n" +
           " 1. emcli config_db_service_target\n" +
           "             -database_unique_name=\"db.example.com\"\n" +
           "             -service_grp_name=\"db\"\n" +
           "             -cloud_service_name=\"serv1\"\n" +
           "             -operation=\"Create\"\n" +
           "             -schema_name=\"HR\"\n" +
           "             -tablespace_name=\"SYSTEM\"\n" +
           "             -connection_service_name=\"nservice1\"\n\n" +
           "      Esto crearía el destino de servicio de base de datos db_serv1 con el esquema, el nombre de tablespace y el nombre de servicio de conexión especificados.\n" +
           "      El destino de servicio de base de datos se basaría en el destino de base de datos, con la propiedad DBName como db.example.com.\n\n"
    },
    { "RENAME_PDB_SUMMARY"   , "\t\t  -- Cambiar nombre de base de datos de conexión" },
    { "RENAME_PDB_USAGE",
           "  emcli rename_pdb\n" +
           "      -from_pdb_name=\"de_nombre_pdb\" -to_pdb_name=\"a_nombre_pdb\"\n" +
           "      -parent_cdb_target=\"nombre_destino_cdb_principal:tipo_destino_cdb_principal\"\n" +
           "      -cdb_creds=\"propietario_cred_em:cred_con_nombre_em\" -op_at=\"ONLY_EM|BOTH\"\n" +
           "\n  Descripción:\n" +
	   "    Utilice este verbo para cambiar el nombre de la base de datos con conexión" +
           "\n\n  Opciones:\n" +
           "    -from_pdb_name\n        Nombre original de la base de datos de conexión cuyo nombre se va a cambiar.\n" +
           "    -to_pdb_name\n        Nombre nuevo de la base de datos de conexión al que se ha cambiado el nombre.\n" +
           "    -parent_cdb_target\n        Nombre de destino y tipo de base de datos de contenedor en la que está incluida la base de datos de conexión, cuyo nombre se va a cambiar.\n" +
	   "    -cdb_creds\n        Credenciales de Enterprise Manager para el destino de base de datos de contenedor.\n" +
	   "        Formato EM_CRED_OWNER:EM_NAMED_CREDS.\n" +
	   "        EM_NAMED_CREDS debe tener privilegios para modificar la base de datos de conexión\n" +
           "    -op_at\n        Los valores válidos son ONLY_EM y BOTH.\n" +
           "        La opción ONLY_EM realizará la operación de cambio de nombre solo en Enterprise Manager\n" +
           "        La opción BOTH realizará la operación de cambio de nombre en la base de datos de contenedor y en Enterprise Manager" +
           "\n\n  Códigos de Salida:\n" +
	   "    0  En estado correcto\n" +
	   "       Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente." +
	   "\n\n  Ejemplos:\n" +
	   "    1. emcli rename_pdb\n" +
	   "             -from_pdb_name=\"pdb1\"\n" +
           "             -to_pdb_name=\"pdb1new\"\n" +
           "             -parent_cdb_target=\"cdb1:rac_database\" -cdb_creds=\"SYSMAN:CDB1SYSDBA\" -op_at=\"BOTH\"\n" +
           "\n" +
	   "      Esta acción cambiará el nombre de pdb1 a pdb1new. pdb1 está incluida en la cdb1 de destino de la base de datos de cluster.\n" +
           "      Hará uso de las credenciales con nombre CDB1SYSDBA para realizar cambios en la base de datos de contenedor.\n" +
	   "      Además realizará los cambios necesarios en la base de datos de contenedor y Enterprise Manager.\n"
    }
   };
    /**
     * ListResourceBundle calls this the first time it needs the key/value map, and again when it
     * lists keys. The method hands back the shared static array, not a copy.
     */
    public Object[][] getContents()
  {
    // The returned array always holds the same nine key/value rows: the group title, then four
    // SUMMARY/USAGE pairs in the order of the get-details, set-properties, configure-target and
    // rename verbs. Every value is a String, so each lookup can use getString.
    return contents;
  }
}
