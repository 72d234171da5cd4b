/*
 * Supplies the Spanish text for the Oracle Database miscellaneous emcli verbs as a java.util
 * resource bundle. It holds a help group title, a one-line summary and the usage text of the
 * db_flash_ui verb. ResourceBundle.getBundle picks this class for Spanish locales by its _es
 * suffix and reads the entries through getContents. Any key not defined here falls through to the
 * base bundle.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

   /**
    * Derives from ListResourceBundle itself, not from the base message class; the parent link to
    * the base bundle comes from getBundle, not from this inheritance.
    */
   public class DBMiscClientSideMsg_es extends ListResourceBundle
   {  
      /**
       * Keys are the same three strings as in the other language bundles, and a misspelled key
       * would silently fall back to the parent's text. The verb name and the option values all,
       * sql_mon, ash_anlyt and perf_home stay untranslated because they are the literal tokens
       * typed on the command line. Accented letters appear as raw characters, so the file must be
       * compiled with its actual encoding.
       */
      private static final Object[][]
            contents ={
            {"MISC_HELP_GROUP", "Varios verbos de la base de datos de Oracle"},
            {"DB_FLASH_UI_SUMMARY",  "\t\t  -- Obtener/definir preferencias de página de interfaz de usuario del plugin flash de la base de datos de Oracle"},
            {"DB_FLASH_UI_USAGE",
                  "emcli db_flash_ui\n" +
                  "      -show_setting\n" +
                  "      -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "      -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "\n" +
                  "  Descripción:\n" +
                  "    Utilice este verbo para obtener la configuración de las preferencias de la página de interfaz de usuario del plugin Flash de la base de datos de\n" +
                  "     Oracle, o bien para activar/desactivar toda la interfaz de usuario de Flash de la página, o de manera individual.\n" +
                  "\n" +
                  "  Opciones:\n" +
                  "    -show_setting\n" +
                  "        Muestra la configuración de Flash de la página.\n" +
                  "    -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "        Activa la interfaz de usuario de Flash para todas(all) las páginas aplicables o análisis ASH(ash_anlyt) \n" +
                  "        de la supervisión SQL(sql_mon) o la página inicial de rendimiento(perf_home) individualmente.\n" +
                  "    -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "        Desactiva la interfaz de usuario Flash para todas(all) las páginas aplicables o análisis ASH(ash_anlyt)\n" +
                  "        de la supervisión SQL(sql_mon) o la página inicial de rendimiento(perf_home) individualmente.\n" +
                  "\n" +
                  "  Ejemplos:\n" +
                  "    1. emcli db_flash_ui -show_setting\n" +
                  "\n" +
                  "      Esto mostraría la configuración de la interfaz de usuario de Flash de todas las páginas aplicables del plugin de la base de datos de Oracle.\n" +
                  "\n" +
                  "    2. emcli db_flash_ui -enable=all -disable=sql_mon\n" +
                  "\n" +
                  "      Esto activaría todas las páginas de interfaz de usuario aplicables para la visualización de Flash, pero se desactivaría en la página de supervisión SQL(sql_mon).\n" +
                  "\n" +
                  "    3. emcli db_flash_ui -enable=ash_anlyt -disable=all\n" +
                  "\n" +
                  "      Esto desactivaría todas las páginas de Flash aplicables y solo activaría la página de análisis ASH(ash_anlyt) para la visualización de Flash.\n" +
                  "\n" +
                  "    4. emcli db_flash_ui -enable=ash_anlyt -disable=sql_mon\n" +
                  "\n" +
                  "      Esto activaría la página de análisis ASH(ash_anlyt) para la visualización de Flash y desactivaría la página de supervisión SQL(sql_mon).\n\n"}
      };

      /**
       * Called by ListResourceBundle when it first builds its key table; null keys or values there
       * cause NullPointerException.
       */
      public Object[][] getContents()
      {
         // Returns the shared static array itself on each call.
         return contents;
      }

   }
