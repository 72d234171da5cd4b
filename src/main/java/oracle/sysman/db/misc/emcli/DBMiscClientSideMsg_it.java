/*
 * Supplies the Italian text for the Oracle Database miscellaneous emcli verbs as a java.util
 * resource bundle. It holds a help group title, a one-line summary and the usage text of the
 * db_flash_ui verb. ResourceBundle.getBundle loads this class for Italian locales by the _it
 * suffix and obtains the pairs through getContents. Keys missing here come from the base bundle.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

   /**
    * Extends ListResourceBundle rather than the base message class; the fallback chain to the base
    * bundle is built by getBundle from the locale.
    */
   public class DBMiscClientSideMsg_it extends ListResourceBundle
   {  
      /**
       * The three keys repeat the other bundles' keys exactly, so a typo would make lookups fall
       * back to the parent's wording. The verb and the option tokens all, sql_mon, ash_anlyt and
       * perf_home are left in their command-line form. The summary keeps its leading tabs and
       * dashes as part of the value.
       */
      private static final Object[][]
            contents ={
            {"MISC_HELP_GROUP", "Verbi vari di Oracle Database"},
            {"DB_FLASH_UI_SUMMARY",  "\t\t  -- Recupera/imposta le preferenze della pagina dell'interfaccia utente Flash del plug-in di Oracle Database"},
            {"DB_FLASH_UI_USAGE",
                  "emcli db_flash_ui\n" +
                  "      -show_setting\n" +
                  "      -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "      -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "\n" +
                  "  Descrizione:\n" +
                  "    usare questo verbo per recuperare le impostazioni delle preferenze della pagina dell'interfaccia utente Flash del plugin del database Oracle\n" +
                  "    o per abilitare/disabilitare tutte o singole pagine dell'interfaccia utente Flash.\n" +
                  "\n" +
                  "  Opzioni:\n" +
                  "    -show_setting\n" +
                  "        Mostra l'impostazione Flash della pagina.\n" +
                  "    -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "        Abilita l'interfaccia utente Flash per tutte (all) le pagine applicabili o solo per la singola pagina Monitoraggio SQL (sql_mon)\n" +
                  "        ASH Analytics (ash_anlyt) o Home delle prestazioni (perf_home).\n" +
                  "    -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "        Disabilita l'interfaccia utente Flash per tutte (all) le pagine applicabili o per la singola pagina Monitoraggio SQL (sql_mon),\n" +
                  "        ASH Analytics (ash_anlyt) o Home delle prestazioni (perf_home).\n" +
                  "\n" +
                  "  Esempi:\n" +
                  "    1. emcli db_flash_ui -show_setting\n" +
                  "\n" +
                  "      Viene visualizzata l'impostazione dell'interfaccia utente Flash per tutte le pagine applicabili del plugin di Oracle Database.\n" +
                  "\n" +
                  "    2. emcli db_flash_ui -enable=all -disable=sql_mon\n" +
                  "\n" +
                  "      Vengono abilitate tutte le pagine dell'interfaccia utente applicabili per la visualizzazione di Flash, ma viene disabilitata la pagina Monitoraggio SQL (sql_mon).\n" +
                  "\n" +
                  "    3. emcli db_flash_ui -enable=ash_anlyt -disable=all\n" +
                  "\n" +
                  "      Vengono disabilitate tutte le pagine Flash applicabili e abilitata solo la pagina ASH Analytics (ash_anlyt) per la visualizzazione di Flash.\n" +
                  "\n" +
                  "    4. emcli db_flash_ui -enable=ash_anlyt -disable=sql_mon\n" +
                  "\n" +
                  "      Viene abilitata la pagina ASH Analytics (ash_anlyt) per la visualizzazione di Flash e disabilitata la pagina Monitoraggio SQL (sql_mon).\n\n"}
      };

      /**
       * Invoked by ListResourceBundle when it first fills its lookup table; a null key or value
       * there throws NullPointerException.
       */
      public Object[][] getContents()
      {
         // Returns the one static array, not a copy.
         return contents;
      }

   }
