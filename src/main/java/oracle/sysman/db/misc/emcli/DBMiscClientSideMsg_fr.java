/*
 * Supplies the French text for the Oracle Database miscellaneous emcli verbs as a java.util
 * resource bundle. It holds a help group title, a one-line summary and the usage text of the
 * db_flash_ui verb. ResourceBundle.getBundle chooses this class for French locales through its _fr
 * suffix and reads the entries via getContents. Keys not listed here resolve from the base bundle.
 */
package oracle.sysman.db.misc.emcli;

import java.util.ListResourceBundle;

   /**
    * Subclasses ListResourceBundle directly; getBundle, not class inheritance, sets the base
    * bundle as this one's parent.
    */
   public class DBMiscClientSideMsg_fr extends ListResourceBundle
   {  
      /**
       * Keys must be spelled exactly as in the other bundles, or lookups quietly fall back to the
       * parent's text. The command name and option values such as sql_mon and perf_home are kept
       * verbatim since users type them as shown. Accented characters are raw in the source, so the
       * compiler's encoding must match the file's. The usage text ends in a blank line.
       */
      private static final Object[][]
            contents ={
            {"MISC_HELP_GROUP", "Verbes divers Oracle Database"},
            {"DB_FLASH_UI_SUMMARY",  "\t\t  -- Obtenir/Définir les préférences de page d'interface utilisateur Flash du module d'extension Oracle Database"},
            {"DB_FLASH_UI_USAGE",
                  "emcli db_flash_ui\n" +
                  "      -show_setting\n" +
                  "      -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "      -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "\n" +
                  "  Description :\n" +
                  "    Utilisez ce verbe pour obtenir les paramètres de préférences de page d'interface utilisateur Flash du module d'extension Oracle Database,\n" +
                  "    ou pour activer/désactiver toutes les pages ou des pages individuelles de l'interface utilisateur Flash.\n" +
                  "\n" +
                  "  Options :\n" +
                  "    -show_setting\n" +
                  "        Affichez le paramètre Flash de page.\n" +
                  "    -enable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "        Activez l'interface utilisateur Flash pour toutes les pages applicables (all) ou pour le moniteur SQL (sql_mon),\n" +
                  "        ASH Analytics (ash_anlyt) ou la page d'accueil des performances (perf_home) individuellement.\n" +
                  "    -disable=(all,sql_mon,ash_anlyt,perf_home)\n" +
                  "        Désactivez l'interface utilisateur Flash pour toutes les pages applicables (all) ou pour le moniteur SQL (sql_mon),\n" +
                  "        ASH Analytics (ash_anlyt) ou la page d'accueil des performances (perf_home) individuellement.\n" +
                  "\n" +
                  "  Exemples :\n" +
                  "    1. emcli db_flash_ui -show_setting\n" +
                  "\n" +
                  "      Cet exemple affiche le paramètre d'interface utilisateur Flash pour toutes les pages applicables du module d'extension Oracle Database.\n" +
                  "\n" +
                  "    2. emcli db_flash_ui -enable=all -disable=sql_mon\n" +
                  "\n" +
                  "      Cet exemple active toutes les pages d'interface utilisateur applicables pour l'affichage Flash, mais désactive la page du moniteur SQL (sql_mon).\n" +
                  "\n" +
                  "    3. emcli db_flash_ui -enable=ash_anlyt -disable=all\n" +
                  "\n" +
                  "      Cet exemple désactive toutes les pages Flash applicables et active uniquement la page ASH Analytics (ash_anlyt) pour l'affichage Flash.\n" +
                  "\n" +
                  "    4. emcli db_flash_ui -enable=ash_anlyt -disable=sql_mon\n" +
                  "\n" +
                  "      Cet exemple active la page ASH Analytics (ash_anlyt) pour l'affichage Flash et désactive la page du moniteur SQL (sql_mon).\n\n"}
      };

      /**
       * ListResourceBundle reads this array once to build its lookup; for duplicate keys the last
       * row wins.
       */
      public Object[][] getContents()
      {
         // The same static array is returned each time.
         return contents;
      }

   }
