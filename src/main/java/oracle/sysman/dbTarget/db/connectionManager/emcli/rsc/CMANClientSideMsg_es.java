/*
 * Provides the Spanish help text for the two connection manager verbs, cman_control and
 * cman_list_services, under the same five keys used by the other language tables. When a caller
 * asks the CMANClientSideMsg bundle for a Spanish locale, ResourceBundle.getBundle resolves to
 * this class and reads its table. The help code then fetches a summary for the verb list and a
 * usage page for the detailed help.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Extends the JDK ListResourceBundle, so handleGetObject, getKeys and the parent fallback are
 * inherited and need no code here.
 */
public class CMANClientSideMsg_es extends ListResourceBundle
{
  /**
   * For example, getString("HELP_GROUP") on this bundle yields "Verbos de CMAN", and a key absent
   * from this table is looked up in the parent bundle instead. Only the second element of each
   * pair is translated, and the option names and example commands stay in their command-line form.
   */
  static final Object m_contents[][] =
  {
      { "HELP_GROUP" , "Verbos de CMAN" },
      { "CMAN_CONTROL_SUMMARY", "\t\t\t\t--Inicia o cierra el gestor de conexiones en función del " +
      "valor transferido en el parámetro -target_control_option por el usuario."},
      
        {"CMAN_CONTROL_USAGE",
                        "cman_control\n\n" +
                        "Sintaxis\n\n" +
                        "emcli cman_control\n\t--target_control_option=<startup/shutdown> -target_name=<nombre_cman>\n\t-target_password=<Contraseña del gestor de conexiones de destino>\n\n" +
                        "Descripción\n\n" +
                        "Inicia/cierra el gestor de conexiones.\n\n" +
                        "Requisitos:\n\n" +
                        "- El gestor de conexiones debe estar configurado en un host.\n" +
                        "- El gestor de conexiones se debe haber agregado a EM.\n" +
                        "- Las credenciales de host y de base de datos preferidas siempre deben estar definidas para la " +
                        "base de datos que se está agregando.\n\n" +
                        "Opciones\n\n" +
                        "-target_control_option\n opción startup/shutdown.\n\n" +
                        "-target_name\n  Nombre de un gestor de conexiones de destino existente.\n\n" +
                        "-target_password\n  Contraseña del destino.\n\n" +
                        "- Salida:\n  Mensaje de ejecución correcta o con errores.\n\n" +
                        "Ejemplo:\n\nCon el siguiente ejemplo se cierra el gestor de conexiones.\n\n" +
                        "emcli cman_control\n\t-target_control_option=shutdown\n\t-target_name=cman_test\n\t" +
                        "-target_password=welcome\n\n\n\n"
        },
      
      
      
      { "CMAN_LIST_SERVICES_SUMMARY", "\t\t\t\t--Muestra las bases de datos a las que da servicio " +
      "el gestor de conexiones"},

                      { "CMAN_LIST_SERVICES_USAGE",
                        "cman_list_services\n\n" +
                        "Sintaxis\n\n" +
                        "emcli cman_list_services \n\t-target_name=<nombre_cman>\n\t-target_password=<contraseña>\n\n" +
                        "Descripción\n\n " +
                        "Muestra todas las bases de datos a las que da servicio el gestor de conexiones.\n\n" +
                        "Requisitos:\n\n" +
                        "- El gestor de conexiones debe estar configurado en un host.\n" +
                        "- El gestor de conexiones se debe haber agregado a EM.\n" +
                        "- El gestor de conexiones debe dar servicio a la base de datos.\n\n" +
                        "Opciones\n\n" +
                        "-target_name\n  Nombre del gestor de conexiones de destino existente.\n\n" +
                        "-target_password\n  Contraseña del destino.\n\n" +
                        "Salida\n\nLista de bases de datos a las que da servicio el gestor de conexiones o " +
                        "mensaje de error.\n\n" +
                        "Ejemplos\n\n" +
                        "emcli cman_list_services \n\t-target_name=cman_test\n\t-target_password=welcome\n\n\n\n\n"
        },

        
        
    };

  /**
   * Read lazily by ListResourceBundle, which copies the pairs into a map on the first getObject or
   * getKeys call.
   */
  public Object[][] getContents()
  {
    // Returns the class-level table, not a new array per call.
    return m_contents;
  }
}
