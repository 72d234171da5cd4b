/*
 * Supplies the German text for the Oracle Database miscellaneous emcli verbs as a java.util
 * resource bundle. It holds a help group title, a one-line summary and the full usage text of the
 * db_flash_ui verb. ResourceBundle.getBundle selects this class from the _de suffix on the base
 * name and reads its pairs through getContents.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

   /**
    * Extends ListResourceBundle directly rather than the base DBMiscClientSideMsg class, but
    * getBundle still chains the base bundle in as parent, so a key missing here is looked up
    * there.
    */
   public class DBMiscClientSideMsg_de extends ListResourceBundle
   {  
      private static final Object[][]
            contents ={
            {"MISC_HELP_GROUP", "Oracle Database - Verschiedene Verben"},
            {"DB_FLASH_UI_SUMMARY",  "\t\t  -- Ruft Seitenvoreinstellungen zur Flash-UI des Oracle Database-Plug-ins ab bzw. legt sie fest"},
            {"DB_FLASH_UI_USAGE",
                  "emcli db_flash_ui\n" +
                  "      -show_setting\n" +
                  "      -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "      -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "\n" +
                  "  Beschreibung:\n" +
                  "    Mit diesem Verb k\u00f6nnen Sie die Seitenvoreinstellungen zur Flash-UI des Oracle Database-Plug-ins abrufen\n" +
                  "    oder alle bzw. einzelne Seiten-Flash-UI aktivieren/deaktivieren.\n" +
                  "\n" +
                  "  Optionen:\n" +
                  "    -show_setting\n" +
                  "        Zeigt die Flash-Einstellung der Seite an.\n" +
                  "    -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "        Aktiviert Flash-UI f\u00fcr alle (all) anwendbaren Seiten oder SQL-\u00dcberwachung (sql_mon),\n" +
                  "        ASH-Analytics (ash_anlyt) oder Performance-Home (perf_home) einzeln.\n" +
                  "    -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "        Deaktiviert Flash-UI f\u00fcr alle (all) anwendbaren Seiten oder SQL-\u00dcberwachung (sql_mon),\n" +
                  "        ASH-Analytics (ash_anlyt) oder Performance-Home (perf_home) einzeln.\n" +
                  "\n" +
                  "  Beispiele:\n" +
                  "    1. emcli db_flash_ui -show_setting\n" +
                  "\n" +
                  "      Hiermit wird die Flash-UI-Einstellung f\u00fcr alle anwendbaren Seiten des Oracle Database-Plug-ins angezeigt.\n" +
                  "\n" +
                  "    2. emcli db_flash_ui -enable=all -disable=sql_mon\n" +
                  "\n" +
                  "      Hiermit wird auf allen anwendbaren UI-Seiten die Flash-Anzeige aktiviert, auf der Seite \"SQL-\u00dcberwachung\" (sql_mon) wird sie jedoch deaktiviert.\n" +
                  "\n" +
                  "    3. emcli db_flash_ui -enable=ash_anlyt -disable=all\n" +
                  "\n" +
                  "      Hiermit wird Flash auf allen anwendbaren Seiten deaktiviert, auf der Seite \"ASH-Analytics\" (ash_anlyt) jedoch aktiviert.\n" +
                  "\n" +
                  "    4. emcli db_flash_ui -enable=ash_anlyt -disable=sql_mon\n" +
                  "\n" +
                  "      Hiermit wird Flash auf der Seite \"ASH-Analytics\" (ash_anlyt) aktiviert, auf der Seite \"SQL-\u00dcberwachung\" (sql_mon) jedoch deaktiviert.\n\n"}
      };

      /**
       * ListResourceBundle calls this once to fill its lookup table. A null key or value makes
       * that throw NullPointerException, and for a repeated key the later row wins.
       */
      public Object[][] getContents()
      {
         // Returns the same static array on every call.
         return contents;
      }

   }
