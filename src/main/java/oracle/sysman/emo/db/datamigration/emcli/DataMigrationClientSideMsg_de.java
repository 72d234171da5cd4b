/*
 * Supplies the German text for the data-transfer command's help group name, one-line summary and
 * usage page as a java.util.ListResourceBundle. ResourceBundle lookup calls getContents, turns the
 * returned key/value pairs into its own table and answers string requests from it. A key missing
 * here is looked up in the parent bundle, if getBundle set one.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationClientSideMsg_de extends ListResourceBundle
{
  /**
   * Hands back the static table itself, not a copy; ListResourceBundle reads it once, on first
   * lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  static final Object[][] contents = {

            {"DATAMIGRATION_HELP_GROUP", "Verben für Job zur Aktualisierung der Daten der Klondatenbank"}, 
            {"DATAMIGRATION_SUMMARY", "-- Daten von Quellhost an Zielhost übertragen"},
  {"DATAMIGRATION_USAGE","emcli data_transfer\n\t-inputFile=\"Datei mit den erforderlichen Eigenschaften für die Datenübertragung\"\n\tBeschreibung:\n\t\tÜberträgt Daten von Quelle zu Ziel\n\tOptionen:\n\t\t-inputFile\n\t\t\tVerzeichnis der Datei mit den erforderlichen Eigenschaften für die Datenübertragung.\n\t\t\tDie folgenden obligatorischen Eigenschaften sind für diesen Job erforderlich: \n\t\t\t\tSOURCE_LOCATION = Verzeichnis der Daten im Quellhost.\n\t\t\t\tSRC_HOST = Quellhost, der die Daten enthält.\n\t\t\t\tSRC_HOST_CREDS = Zugangsdaten für den Host, auf dem sich die Daten befinden. Wenn der Quellhost sich in Oracle Cloud befindet, müssen dies Host-SSH-Zugangsdaten sein.\n\t\t\t\tDEST_HOST = Zielhost, in den die Daten kopiert werden sollen.\n\t\t\t\tDEST_HOST_CREDS = Zugangsdaten für den Host, in den die Daten kopiert werden. Wenn der Zielhost sich in Oracle Cloud befindet, müssen dies Host-SSH-Zugangsdaten sein.\n\t\t\t\tDEST_LOCATION = Verzeichnis im Zielhost, in das die Daten kopiert werden sollen.\n\n\t Beispiel:\n\t\t emcli data_transfer -input_file=data:/u01/files/data_transfer.props"
  }

   };
  }
