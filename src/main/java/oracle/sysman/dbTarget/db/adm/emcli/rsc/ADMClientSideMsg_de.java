/*
 * Supplies the German text for the ADM command-line verbs as one fixed table of key/value string
 * pairs, served through the standard ListResourceBundle lookup. ResourceBundle.getBundle picks
 * this class when the requested locale is German, creates it through its public no-argument
 * constructor, and later calls getContents once to build its key map. Keys missing here are looked
 * up in the parent bundle of the same family, the base-named ADMClientSideMsg class. The table
 * starts with the help-group title, then holds a usage text and a one-line summary for each of the
 * five verbs, and ends with the short status, error and prompt messages.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than the base ADMClientSideMsg, so the fallback to
 * base text comes from getBundle's locale parent chain, not from Java inheritance. The _de suffix
 * on the class name, together with the package and base name, is what ties it to the German
 * locale. Renaming the class or moving it to another package would stop getBundle from finding it,
 * and German lookups would then resolve only against the base bundle.
 */
public class ADMClientSideMsg_de extends ListResourceBundle {

    /**
     * Each row is a two-element pair of a String key and its String message. ListResourceBundle
     * copies the rows into a hash map on first lookup, so a duplicate key keeps only the later
     * row, and a null key or value raises NullPointerException at that moment. Keys must match the
     * other locale tables exactly, because callers fetch messages by key. Values are printed
     * verbatim: embedded \n sequences and leading spaces make the usage texts multi-line with
     * indented sections, summaries begin with two tabs and "--", and escaped quotes put literal
     * quote marks around example names.
     */
    static final Object[][] contents = {
            { "ADM_HELP_GROUP", "ADM-Verben" },
            { "VERIFY_ADM_USAGE",
            "  emcli verify_adm\n"
            + "     -adm_name=<Anwendungsdatenmodell-Name>\n"
            + "     -target_name=<Zielname>\n"
            + "     -target_type=<Zieltyp>\n"
            + "     [-job_name=<Jobname>]\n"
            + "     [-db_cred_name=<benannte Datenbank-Zugangsdaten>]\n"
            + "     [-db_pref_creds_name=<bevorzugte Datenbank-Zugangsdaten>]\n"
            + "     [-job_description=<Jobbeschreibung>]\n"
            + "     \n"
            + "  Beschreibung:\n"
            + "   Leitet den Job \"Anwendungsdatenmodell prüfen\" für das angegebene Anwendungsdatenmodell und Ziel weiter.\n"
            + "     \n"
            + "  Optionen:\n"
            + "   -adm_name\n"
            + "     Name des Anwendungsdatenmodells, für das der Job zur Überprüfung weitergeleitet wird.\n"
            + "   -target_name\n"
            + "     Name des Ziels, für das der Job zum Prüfen des ADMs weitergeleitet wird. Dies kann die Quelldatenbank oder eine der zugehörigen Datenbanken für das ADM sein.\n"
            + "   -target_type\n"
            + "     Typ des Ziels, für den der Job zum Prüfen des Anwendungsdatenmodells weitergeleitet wird.\n"
            + "   -job_name\n"
            + "     Name des weiterzuleitenden Jobs.\n"
            + "   -db_cred_name\n"
            + "     Name der benannten Datenbank-Zugangsdaten, die im Enterprise Manager-Repository gespeichert sind.\n"
            + "   -db_pref_creds_name\n"
            + "     Name der bevorzugten Datenbank-Zugangsdaten, die im Enterprise Manager-Repository gespeichert sind.\n"
            + "     Die gültigen Werte für diesen Parameter lauten:\n"
            + "       1. DBCredsNormal: Normales Standard-Zugangsdatenset für ein Datenbankziel.\n"
            + "       2. DBCredsSYSDBA: SYSDBA-Zugangsdatenset für ein Datenbankziel.\n"
            + "     Der Benutzer muss den Wert \"db_pref_creds_name\" oder \"db_cred_name\" für die erfolgreiche Weiterleitung des Jobs angeben.\n"
            + "   -job_description\n"
            + "     Beschreibung des weiterzuleitenden Jobs.\n"
            + "     \n"
            + "   \n"
            + "  Ausgabe:\n"
            + "    Erfolgs-/Fehlermeldungen.\n"
            + "   \n"
            + "  Beispiele:\n"
            + "    emcli verify_adm\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_pdb\n"
            + "       -job_name=\"verify adm\"\n"
            + "       -db_cred_name=NC_testdb\n"
            + "       -job_description=\"verify adm job on test_database\"\n"
            + "    \n"
            + "    emcli verify_adm\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_database\n"
            + "       -job_name=\"verify adm\"\n"
            + "       -db_pref_creds_name=DBCredsNormal\n"
            + "       -job_description=\"verify adm job on test_database\"\n"
            + "    \n"
            + "    emcli verify_adm\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_pdb\n"
            + "       -job_name=\"verify adm\"\n"
            + "       -db_cred_name=NC_testdb\n"
            + "    \n"
            + "   Leitet einen Job mit dem Namen \"verify adm\" auf dem Ziel \"test_database\" für das Anwendungsdatenmodell \"Sample_ADM\" weiter."},
            { "VERIFY_ADM_SUMMARY",
            "\t\t  -- Leitet einen Job zum Überprüfen des Anwendungsdatenmodells für das angegebene Ziel weiter."},
            { "LIST_ADM_USAGE",
            "  emcli list_adms\n"
            + "     \n"
            + "  Beispiel:\n"
            + "   Listet die Namen, den Quell-/Zielnamen und die Anwendungssuites der vorhandenen Anwendungsdatenmodellierung auf.\n"
            + "     \n"
            + "  Ausgabe:\n"
            + "    Liste der Anwendungsdatenmodellierungen.\n"
            + "   \n"
            + "  Beispiele:\n"
            + "    emcli list_adms\n"
            + "    \n"
            + "   Listet alle Anwendungsdatenmodelle auf."},
            { "LIST_ADM_SUMMARY",
            "\t\t  -- Namen, Zielnamen und Anwendungssuites von vorhandenen Anwendungsdatenmodellierungen auflisten"
            },
            { "ASSOCS_DB_USAGE",
            "    emcli associate_target_to_adm\n"
            + "     -adm_name=<Anwendungsdatenmodell-Name>\n"
            + "     -target_name=<Zielname>\n"
            + "     -target_type=<Zieltyp>\n"
            + "     \n"
            + "  Beschreibung:\n"
            + "   Verknüpft ein Ziel mit einem vorhandenen Anwendungsdatenmodell.\n"
            + "     \n"
            + "  Optionen:\n"
            + "   -adm_name\n"
            + "     Name des Anwendungsdatenmodells, mit dem das Ziel verknüpft wird.\n"
            + "   -target_name\n"
            + "     Name des Ziels, das mit dem Anwendungsdatenmodell verknüpft wird.\n"
            + "   -target_type\n"
            + "     Typ des Ziels, das mit dem Anwendungsdatenmodell verknüpft wird.\n"
            + "     \n"
            + "   \n"
            + "  Ausgabe:\n"
            + "    Erfolgs-/Fehlermeldungen.\n"
            + "   \n"
            + "  Beispiele:\n"
            + "    emcli associate_target_to_adm\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_pdb\n"
            + "    \n"
            + "   Verknüpft das Ziel \"test_database\" mit dem Anwendungsdatenmodell \"Sample_ADM\"."},
            { "ASSOCS_DB_SUMMARY",
            "\t\t  -- Verknüpft ein Ziel mit einem Anwendungsdatenmodell." },
            { "ADM_IMPORT_USAGE",
            "  emcli import_adm\n"
            + "     -file=<Dateiname>\n"
            + "     -adm_name=<Name des Anwendungsdatenmodells>\n"
            + "     -target_name=<Zielname>\n"
            + "     -target_type=<Zieltyp>\n"
            + "     [-desc=<Beschreibung>]\n"
            + "     \n"
            + "  Beschreibung:\n"
            + "   Importiert ein Anwendungsdatenmodell aus der angegebenen XML-Datei.\n"
            + "     \n"
            + "  Optionen:\n"
            + "   -file\n"
            + "     Dateiname mit dem absoluten Pfad der XML-Datei.\n"
            + "   -adm_name\n"
            + "     Modellname, mit dem das Anwendungsdatenmodell importiert wird.\n"
            + "   -target_name\n"
            + "     Das Ziel, für das das Anwendungsdatenmodell erstellt wird.\n"
            + "   -target_type\n"
            + "     Der Zieltyp des Ziels, für das das Anwendungsdatenmodell erstellt wird.\n"
            + "   -desc\n"
            + "     Beschreibung des Anwendungsdatenmodells.\n"
            + "     \n"
            + "   \n"
            + "  Ausgabe:\n"
            + "    Erfolgs-/Fehlermeldungen.\n"
            + "   \n"
            + "  Beispiele:\n"
            + "    emcli import_adm\n"
            + "       -file=/home/user/sample_adm_import.xml\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -target_name=test_database\n"
            + "       -target_type=oracle_pdb\n"
            + "       -desc=\"Application Data Model for EBS\"\n"
            + "    \n"
            + "   Importiert das Anwendungsdatenmodell aus der Datei \"sample_adm_import.xml\" als \"Sample_ADM\"."},
            { "ADM_IMPORT_SUMMARY",
            "\t\t  -- Importiert ein Anwendungsdatenmodell aus einer angegebenen XML-Datei."
            },
            { "ADM_EXPORT_USAGE",
            "    emcli export_adm\n"
            + "     -adm_name=<Anwendungsdatenmodell-Name>\n"
            + "     [-directory=<Verzeichnispfad>]\n"
            + "     [-file_name=<Dateiname>]\n"
            + "     \n"
            + "  Beschreibung:\n"
            + "   Exportiert ein Anwendungsdatenmodell mit dem angegebenen Dateinamen in das angegebene Verzeichnis.\n"
            + "     \n"
            + "  Optionen:\n"
            + "   -adm_name\n"
            + "     Name des zu exportierenden Anwendungsdatenmodells.\n"
            + "   -directory\n"
            + "     Verzeichnis, in das das Anwendungsdatenmodell exportiert werden soll.\n"
            + "     Wenn Sie kein Verzeichnis angeben, wird die Datei im aktuellen Verzeichnis gespeichert.\n"
            + "   -file_name\n"
            + "     Der Name der Datei, in die das Anwendungsdatenmodell exportiert wird.\n"
            + "     Wenn Sie keinen Dateinamen angeben, wird der angegebene Anwendungsdatenmodell-Name als Standarddateiname verwendet.\n"
            + "     Wenn der Dateiname keine Erweiterung enthält, wird standardmäßig \"XML\" verwendet.\n"
            + "     \n"
            + "   \n"
            + "  Ausgabe:\n"
            + "    Erfolgs-/Fehlermeldungen.\n"
            + "   \n"
            + "  Beispiele:\n"
            + "    emcli export_adm\n"
            + "       -directory=/home/user\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -file_name=sample_adm\n"
            + "    \n"
            + "    emcli export_adm\n"
            + "       -directory=/home/user\n"
            + "       -adm_name=Sample_ADM\n"
            + "       -file_name=sample_adm.xml\n" 
            + "    \n"
            + "    emcli export_adm\n" 
            + "      -adm_name=Sample_ADM\n" 
            + "    \n"
            + "   Exportiert das Anwendungsdatenmodell \"Sample_ADM\" in die Datei \"sample_adm.xml\"."
            },
            { "ADM_EXPORT_SUMMARY",
            "\t\t  -- Exportiert ein Anwendungsdatenmodell in eine angegebene XML-Datei."
            },
            { "FILE_READ_ERROR", "Fehler: Datei konnte nicht gelesen werden." },
            { "FILE_WRITE_ERROR", "Fehler: In die Datei konnte nicht geschrieben werden." },
            { "ABSOLUTE_FILE_ERROR", "Syntaxfehler: Dateipfad muss absolut sein." },
            { "EXPORT_SUCCESS", "ADM erfolgreich exportiert" },
            { "IMPORT_SUCCESS", "ADM erfolgreich importiert" },
            { "FILE_NOT_FOUND", "Syntaxfehler: Datei ist nicht im angegebenen Verzeichnis vorhanden." },
            { "INVALID_PATH", "Syntaxfehler: Ungültiger Dateipfad." },
            { "INVALID_DIRECTORY", "Syntaxfehler: Verzeichnis ist nicht vorhanden." },
            { "INVALID_XML_FILE", "Syntaxfehler: Ungültige Datei. Nur Dateinamen mit der Erweiterung \"XML\" sind zulässig." },
            { "ENCRYPTION_PASSWORD", "Verschlüsselungskennwort eingeben " },
            { "CONFIRM_ENCRYPTION_PASSWORD", "Verschlüsselungskennwort bestätigen" },
            { "ADM_EXPORT_FAILED_CHECK_PARAMETERS", "Syntaxfehler: ADM-Export nicht erfolgreich. Prüfen Sie die Parameter." },
            { "ADM_EXPORT_FAILED", "Fehler: ADM-Export nicht erfolgreich." },
            { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST", "Das Datenbankziel ist ungültig. Dies kann eine der folgenden Ursachen haben: Das Ziel ist kein gültiges Ziel, das von Enterprise Manager überwacht wird. Sie haben keine Berechtigung zur Anzeige des Ziels, oder die Datenbank ist nicht zur Verwendung dieses Features lizenziert. Geben Sie einen gültigen Datenbankzielnamen an." },
            { "ADM_EXPORT_FAILED_ADM_NAME_ERROR", "Syntaxfehler: ADM-Name ist nicht vorhanden." },

    };

    /**
     * Public and parameterless because ResourceBundle.getBundle creates locale bundles by
     * reflection and needs an accessible no-argument constructor. Making it private or adding
     * required parameters would leave getBundle unable to instantiate this class. Creating an
     * instance does no work with the table yet.
     */
    public ADMClientSideMsg_de() {
        // Delegates to ListResourceBundle's constructor, which builds no lookup map. The map is
        // filled lazily from getContents the first time a key or the key set is requested, so
        // errors in the table surface on that first lookup, not during construction.
        super();
    }

    /**
     * Called by ListResourceBundle when it first needs a key, typically through getString or
     * getObject. The framework walks every row and casts the first element to String, so a
     * non-String key would fail with ClassCastException there. Row order does not affect lookup
     * because the rows end up in a hash map.
     */
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, so every instance hands out the same rows.
        // The framework copies them into its own map once, so a change to the array after an
        // instance's first lookup would not be seen by that instance.
        return contents;
    }
}
