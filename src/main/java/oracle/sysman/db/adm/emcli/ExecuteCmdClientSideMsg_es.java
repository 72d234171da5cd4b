/*
 * Holds the Spanish help texts for the execute_sql command in a static key/text table that
 * java.util.ListResourceBundle reads through getContents. ResourceBundle.getBundle picks this
 * class for Spanish locales because of its _es suffix. The three entries give the help-group
 * heading, the short summary and the usage text. The class has no instance state, and the table is
 * built once when the class loads.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Class to generate the message bundles for the ExecuteCmd command texts (client-side).
 */

public class ExecuteCmdClientSideMsg_es extends ListResourceBundle
{
  static final Object[][] contents =
  {
    { "EXECUTE_CMD_HELP_GROUP", "Verbos de Ejecutar Comando" },
    { "EXECUTE_CMD_SUMMARY", "	  -- ejecutar un comando sql" },
    { "EXECUTE_CMD_USAGE",  
     " emcli execute_sql\n" +
     "       -sql=\"comando sql\"\n" +
     "       -targets=\"nombre1:tipo1;nombre2:tipo2;...\"\n" +
     "       -credential_set_name=\"nombre\"\n" +
     "       [-input_file=\"etiqueta_parámetro:archivo_script\"]\n\n" +
     " Descripción:\n" +
     "   Ejecutar un comando SQL en un juego de destinos.\n\n" +
     " Opciones:\n" +
     "   -sql\n" +
     "      \"comando sql\" es una sentencia SQL única.\n" +
     "   -targets\n" +
     "      Lista de pares nombre de destino/tipo de objetivo.\n" +
     "      El comando sql se ejecutará en la lista de destinos.\n" +
     "      Todos los destinos deben ser de tipo 'oracle_database', 'osm_instance', 'osm_cluster' o 'composite'.\n" +
     "      Si se trata de un grupo, se amplía a todos los destinos de base de datos/asm\n" +
     "      y el comando sql se ejecuta en todos esos destinos.\n" +
     "   -credential_set_name\n" +
     "      El parámetro \"credential_set_name\" hace referencia al nombre de juego de las\n" +
     "      credenciales preferidas almacenadas en el repositorio.\n" +
     "      Si el parámetro no está presente, 'DBCredsNormal' y 'DBHostCreds'\n" +
     "      se utilizan para ejecutar comandos sql en destinos de base de datos y 'ASMCredsSYSASM' y 'DBHostCreds' \n"+
     "      se utilizan para ejecutar comandos sql en destinos ASM\n"+
     "      Para cada tipo de objetivo, existen varios juegos de credenciales:\n"+
     "      HostCredsNormal -- juego de credenciales sin privilegios por defecto para un destino de host\n" +
     "      HostCredsPriv   -- juego de credenciales con privilegios para un destino de host\n" +
     "      DBHostCreds     -- juego de credenciales de host para un destino de base de datos/ASM\n"+
     "      DBCredsNormal   -- juego de credenciales normal por defecto para un destino de base de datos\n"+
     "      DBCredsSYSDBA   -- juego de credenciales sysdba para un destino de base de datos\n" +
     "      ASMCredsSYSDBA  -- juego de credenciales normal por defecto para un destino de ASM\n" +
     "      ASMCredsSYSASM   -- juego de credenciales sysasm para un destino de ASM\n" +
     "      El parámetro de juego de credenciales sólo se puede especificar cuando los parámetros de credenciales de sustitución\n"+
     "      como \"[db_|host_]username\"\n" +
     "      y \"[db_|host_]password\" no están presentes.\n" +
     "      Si se proporcionan, se deben especificar completamente los parámetros de credenciales de sustitución\n"+
     "      . Para comandos SQL, \"db_username\", \"db_password\",\n" +
     "      \"db_role\", \"host_username\" y \"host_password\" deben estar presentes.\n" +
     "   -input_file\n" +
     "      Con la opción \"-sql\", esta opción\n" +
     "      permite al usuario cargar el contenido de un script sql.\n" +
     "      Especifica una asignación entre una etiqueta y una ruta de acceso al archivo local.\n" +
     "      Se especifica la etiqueta en lugar de un comando sql real para la opción \n" +
     "      \"-sql\". La etiqueta no debe contener dos puntos (:) o punto y coma (;).\n\n" +
     " Ejemplos:\n\n" +
     "   emcli execute_sql\n         -sql=\"select * from sysman.mgmt_targets;\"\n         -credential_set_name=\"DBCredsSYSDBA\"\n         -targets=\"database:oracle_database;grp:composite\"\n\n" +
     "   Ejecuta el comando sql en \"database:oracle_database\"\n   y los destinos de base de datos incluidos en el grupo 'grp'.\n   Se utilizarán las credenciales SYSDBA preferidas para todos los destinos.\n\n" +
     "   emcli execute_sql\n         -sql=\"FILE\"\n         -input_file=\"FILE:/scratch/dba_scripts/enterprise_schema.sql\"\n         -credential_set_name=\"DBCredsSYSDBA\"\n         -targets=\"database:oracle_database;grp:composite\"\n\n"+
     "   Carga el contenido del script en el valor de la\n   opción \"-sql\" y lo ejecuta en \"database:oracle_database\"\n   y los destinos de base de datos incluidos en el grupo 'grp'.\n   Se utilizarán las credenciales SYSDBA preferidas para todos los destinos.\n\n\n"+
     "   emcli execute_sql\n         -sql=\"select * from sysman.mgmt_targets;\"\n         -credential_set_name=\"ASMCredsSYSASM\"\n         -targets=\"asm:osm_instance;grp:composite\"\n\n"+
     "   Ejecuta el comando sql en \"asm:osm_instance\"\n  y los destinos de ASM incluidos en el grupo 'grp'.\n   Se utilizarán las credenciales SYSASM preferidas para todos los destinos.\n\n"
    }
  };
  /**
   * Gives ListResourceBundle the three key/text rows. It builds its lookup from them on first use,
   * and a key found in neither this table nor a parent bundle ends in a MissingResourceException.
   */
  public Object[][] getContents()
  {
    // The static array is returned as is, so every bundle instance of this class sees the same
    // rows.
    return contents;
  }

}
