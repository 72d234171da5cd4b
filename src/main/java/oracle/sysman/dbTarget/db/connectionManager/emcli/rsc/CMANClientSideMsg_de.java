/*
 * Holds the German strings for the command-line help of the connection manager verbs: a help group
 * title, and a one-line summary plus a full usage page for each of cman_control and
 * cman_list_services. ResourceBundle.getBundle loads this class when the CMANClientSideMsg family
 * is asked for with a German locale, and keys missing here fall back to that family's parent
 * bundle.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Only getContents is supplied here, and key lookup and enumeration come from ListResourceBundle.
 */
public class CMANClientSideMsg_de extends ListResourceBundle
{
  /**
   * Rows are key/value pairs, and the five keys must be spelt the same as in the other locales, or
   * a lookup misses this table and falls back to the parent. Tabs, the leading double dash and
   * trailing newlines are part of each value and print unchanged.
   */
  static final Object m_contents[][] =
  {
      { "HELP_GROUP" , "CMAN-Verben" },
      { "CMAN_CONTROL_SUMMARY", "\t\t\t\t--Startet den Connection Manager, bzw. fährt ihn herunter, " +
      "abhängig vom Wert, der im Parameter -target_control_option vom Benutzer übergeben wird."},
      
        {"CMAN_CONTROL_USAGE",
                        "cman_control\n\n" +
                        "Syntax\n\n" +
                        "emcli cman_control\n\t--target_control_option=<startup/shutdown> -target_name=<cman_name>\n\t-target_password=<Kennwort von Ziel-Connection Manager>\n\n" +
                        "Beschreibung\n\n" +
                        "Startet den Connection Manager, bzw. fährt ihn herunter.\n\n" +
                        "Voraussetzungen:\n\n" +
                        "- Connection Manager muss auf einem Host konfiguriert sein.\n" +
                        "- Der Connection Manager muss EM hinzugefügt werden:\n" +
                        "- Bevorzugte Host- und Datenbankzugangsdaten müssen bereits für die hinzuzufügende " +
                        "Datenbank festgelegt sein.\n\n" +
                        "Optionen\n\n" +
                        "-target_control_option\n startup/shutdown option .\n\n" +
                        "-target_name\n  Name des vorhandenen Ziel-Connection Managers.\n\n" +
                        "-target_password\n  Kennwort des Ziels.\n\n" +
                        "- Ausgabe:\n  Erfolgs-/Fehlermeldung.\n\n" +
                        "Beispiel:\n\nIm folgenden Beispiel wird der Connection Manager heruntergefahren.\n\n" +
                        "emcli cman_control\n\t-target_control_option=shutdown\n\t-target_name=cman_test\n\t" +
                        "-target_password=welcome\n\n\n\n"
        },
      
      
      
      { "CMAN_LIST_SERVICES_SUMMARY", "\t\t\t\t--Listet die Datenbanken auf, die vom Connection Manager bedient werden"},

                      { "CMAN_LIST_SERVICES_USAGE",
                        "cman_list_services\n\n" +
                        "Syntax\n\n" +
                        "emcli cman_list_services \n\t-target_name=<cman_name>\n\t-target_password=<password>\n\n" +
                        "Beschreibung\n\n " +
                        "Listet alle Datenbanken auf, die vom Connection Manager bedient werden.\n\n" +
                        "Voraussetzungen:\n\n" +
                        "- Connection Manager muss auf einem Host konfiguriert sein.\n" +
                        "- Der Connection Manager muss EM hinzugefügt werden:\n" +
                        "- Datenbank muss vom Connection Manager bedient werden.\n\n" +
                        "Optionen\n\n" +
                        "-target_name\n  Name des vorhandenen Ziel-Connection Managers.\n\n" +
                        "-target_password\n  Kennwort des Ziels.\n\n" +
                        "Ausgabe\n\nListe der Datenbanken, die vom Connection Manager bedient werden/Fehlermeldung.\n\n" +
                        "Beispiele\n\n" +
                        "emcli cman_list_services \n\t-target_name=cman_test\n\t-target_password=welcome\n\n\n\n\n"
        },

        
        
    };

  /**
   * ListResourceBundle calls this once, on the first lookup, to fill its key map; a null key or
   * value in any row makes that fail with a NullPointerException.
   */
  public Object[][] getContents()
  {
    // The static table itself is returned, shared by every instance.
    return m_contents;
  }
}
