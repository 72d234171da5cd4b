/*
 * Supplies the German texts for the database profile messages. ResourceBundle.getBundle selects
 * this class by its _de suffix when the requested locale's language is German. It then calls
 * getContents and serves getString lookups from the returned key/value pairs. Keys not found here
 * are looked up in the parent chain that getBundle links in, ending at the base
 * DbProfileOMSSideMsg bundle.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * Keys must be spelled exactly as in the sibling language bundles. A key missing here falls
 * through to the parent bundle, and a key missing from the whole chain makes getString throw
 * MissingResourceException.
 */
public class DbProfileOMSSideMsg_de extends ListResourceBundle 
{
    /**
     * Each row is a String key followed by its text, as ListResourceBundle requires. Texts holding
     * {0} read as MessageFormat patterns: formatting VARIABLE_DOES_NOT_EXIST with argument "x"
     * yields Die Variable 'x' ist nicht vorhanden., because a doubled quote stands for one literal
     * quote. Parts joined with + are folded into a single constant string, and \n places a line
     * break inside the message.
     */
    static final Object[][] contents = 
    {
      { "PROFILE_NAME_LEN_EXCEEDED", "Profilname darf nicht länger als 255 Zeichen sein." },
      { "PROFILE_DATA_INVALID",      "Sie müssen gültige Profildaten angeben." },
      { "UNABLE_TO_SET_PROPERTY_VALUE", "Der Wert für die Eigenschaft ''{0}'' kann nicht festgelegt werden." },
      { "VARIABLE_DOES_NOT_EXIST",      "Die Variable ''{0}'' ist nicht vorhanden." },
      { "LIST_VALUE_INVALID_FORMAT", "Die Listenvariable ''{0}'' hat kein gültiges Format. Format: <Variablenname>.<Index>" },
      { "LIST_INDEX_INVALID_FORMAT", "Die Listenvariable ''{0}'' hat keinen gültigen Index. Index muss aus einem numerischen Wert [0-9] bestehen." },
      {"INVALID_DATA_TYPE_SPECIFIED", "Ungültiger Datentyp für Variable ''{0}'' angegeben. "
      + "Mögliche Werte sind: EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT." },
      {"INVALID_DATA_MODE_SPECIFIED","Ungültiger Datenmodus für Variable angegeben. "
      + "Mögliche Werte sind: EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT."},
      { "MISSING_PROFILE_COMPONENT_LOCATION", "Das Verzeichnis der Profilkomponente fehlt.\n"
      + "Ein gültiges Verzeichnis für die Software-Library muss angegeben werden." },
      { "INVALID_PROFILE_COMPONENT_LOCATION", "Das angegebene Verzeichnis der Software-Library ''{0}'' verweist nicht auf ein Datenbankprofil.\n"
      + "Ein gültiges Software-Library-Verzeichnis muss angegeben werden." },
      { "UNABLE_TO_DELETE_PROFILE", "Das angegebene Verzeichnis der Software-Library ''{0}'' verweist auf ein "
      + "Profil, das aktuell nicht gelöscht werden kann.\nMöglicherweise sind Snap Clone-Dateninhalte und Datenbanken "
      + "vorhanden, die aus dem darin enthaltenen Snapshot erstellt wurden." },
      { "NO_PROFILES_FOUND", "Keine Datenbankprofile in Software-Library gefunden" },
      { "PROFILE_NAME_MISSING",              "Sie müssen einen gültigen Profilnamen angeben." },
      { "PROFILE_LOCATION_MISSING",          "Sie müssen ein gültiges Profilverzeichnis angeben." },
      { "UNABLE_TO_PARSE_DATA_FILE",         "Eingabedatendatei kann nicht geparst werden." },
      { "DEFAULT_SCH", "Ausführungsplan nicht angegeben, standardmäßig wird \"Sofort\" verwendet" },
      { "ERROR" ,         "Fehler:"              },
      { "INVALID_TIMEZONE",         "Ungültige Zeitzone"              },
      { "INVALID_DATE",             "Ungültiges Datum"                },
      { "INVALID_GRACE_PERIOD",     "Ungültige Verlängerungsfrist"    },
      { "INVALID_TIME",             "Ungültige Zeit"                  },
      { "PROPERTY_NAME",            "Name"                            },
      { "PROPERTY_REQUIRED",        "Erforderlich"                    },
      { "PROPERTY_DESCRIPTION",     "Beschreibung"                    },
      { "SWLIB_NOT_SETUP", "Beim Abrufen der Datenbankprofile ist ein Fehler aufgetreten. "
      + "Konfigurieren Sie die Software-Library, wenn dies noch nicht geschehen ist, und wiederholen Sie den Vorgang. "
      + "Weitere Einzelheiten finden Sie in den OMS-Logdateien."                 },
      { "INVALID_INTERVAL_PERIOD", "Ungültiges Intervall"                      },
      { "INVALID_PURGE_POLICY_TYPE", "Ungültiger Lösch-Policy-Typ"             },
      { "INVALID_PURGE_POLICY_VALUE", "Ungültiger Lösch-Policy-Wert"           },
      {"INVALID_PURGE_POLICY_EDIT", "Ausführungszyklus der Profilerstellung bereits abgeschlossen. "
      + "Lösch-Policy kann nicht geändert werden."}
    };

    /**
     * ListResourceBundle calls this when it first needs a lookup and builds its own key map from
     * the pairs. The same static array is handed back on every call.
     */
    @Override
	protected Object[][] getContents()
    {
        // The pairs are copied into the bundle's map on first load, so changes to this array after
        // that point do not alter texts already served.
        return contents;
    }

}
