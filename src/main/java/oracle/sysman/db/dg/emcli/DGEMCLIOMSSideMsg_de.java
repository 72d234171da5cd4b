/*
 * Supplies German message text for command-line verbs that create standby databases, choose
 * listeners, fetch credentials, check paths against read-only Oracle homes and configure Data
 * Guard observers. The static two-column contents table pairs each constant key with its German
 * string. getContents hands that table to ListResourceBundle, which builds its key lookup from it
 * on first access. ResourceBundle.getBundle selects this class for German locales from its _de
 * suffix, so a key absent here falls through to any parent bundle in the family. Several values
 * carry positional placeholders such as {0} and {1}, and the table is built once when the class
 * loads and is not changed afterwards.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * Lookups go through the inherited handleGetObject and getKeys; the class adds nothing beyond the
 * table. Keys must match the other locale bundles of this family character for character. A
 * misspelt key raises no error here: getObject finds it absent, tries the parent bundles, and
 * throws MissingResourceException if none of them has it.
 */
public class DGEMCLIOMSSideMsg_de extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this when it first needs a key, not on every lookup. Each row must
   * hold a String key followed by its value, because the base class casts the first column to
   * String while building its map. It throws NullPointerException at load time if either column of
   * any row is null.
   */
  protected Object[][] getContents()
  {
    // Static initialization finishes before any instance can call this, so it never returns null
    // even though the field is declared below the method.
    return contents;
  }

  /**
   * For example, NO_NAMED_CREDENTIALS_SET expects the credential name at index 0 and the user name
   * at index 1. Formatting it with ("X", "Y") yields ...Zugangsdaten "X" für Benutzer "Y"...
   * Entries without a parameter comment, such as INVALID_CRED_TYPE with two slots, still need
   * their arguments. If these strings go through MessageFormat, a single apostrophe starts a
   * quoted section and hides the placeholders after it, so an apostrophe added to a translation
   * must be doubled. The \" sequences are Java escapes that print as plain double quotes. The two
   * \n on each side of values such as WARN_VALUE_INSIDE_ROOH set the warning off with a blank line
   * above and below.
   */
  static final Object[][] contents =
  {
    { "DEFAULT_JOB_DESC",
      "Job über Enterprise Manager-Befehlszeilenschnittstelle weitergeleitet."
    },
    // expect 1 parameter; {0} refers to targetName
    { "NO_CREDENTIALS_SET",
      "Fehler: Bevorzugte Zugangsdaten von Datenbank oder Host für Ziel \"{0}\" können nicht abgerufen werden."
    },
    // expect 2 parameter; {0} refers to creds name, {1} refers to user name
    { "NO_NAMED_CREDENTIALS_SET",
      "Fehler: Benannte Zugangsdaten \"{0}\" für Benutzer \"{1}\" können nicht abgerufen werden."
    },
    { "INVALID_CRED_TYPE",
      "Fehler: Ungültige Zugangsdaten \"{0}\" für Zugangsdatentyp \"{1}\"."
    },
    { "SYNTAX_ERROR_NO_ASM_CREDS",
      "Syntaxfehler: asm_inst_creds_name für storage_type=ASM_STORAGE nicht angegeben."
    },
    { "SYNTAX_ERROR_LISTENER_HOST_REDUNDANT",
      "Syntaxfehler: parameter gi_listener_host nicht gültig für dest_listener_selection=DEST_DB_HOME."
    },
    { "CREATE_STANDBY_DESC",
      "Erstellt eine Standbydatenbank."
    },
    // Expect 1 parameter; {0} refers to option name
    { "VERIFY_VERB_INVALID_VALUE_PROVIDED",
      "Fehler: Ungültiger Wert für Befehlsoption \"{0}\" angegeben."
    },

    // Expect 1 parameter; {0} refers to option name
    { "INVALID_FO_CONDS_PROVIDED",
      "Fehler: Ungültiger Wert für Befehlsoption \"{0}\" angegeben. Geben Sie eine durch Komma getrennte Liste mit Zahlen zwischen 1-5 ein. Beispiel: 1,5 oder 1,2,3,4,5"
    },

    // Expect 1 parameter; {0} refers to option name
    { "REQUIRED_VALUE_NOT_PROVIDED",
      "Fehler: Obligatorischer Wert für Option \"{0}\" nicht angegeben."
    },
    { "VERIFY_VERB_INVALID_OPTIONS_PROVIDED",
      "Fehler: Ungültige Optionen angegeben. Wenn die Option -verify_only angegeben wird, sind Optionen für das Erstellen von Standby-Redo-Logdateien und \ndas Zurücksetzen von inkonsistenten Eigenschaften nicht anwendbar."
    },
    { "ERROR_SRC_STAGING_AREA_INSIDE_ROOH",
      "Fehler: Ungültiger Wert für den Parameter \"source_staging_area\" angegeben. Der angegebene Pfad befindet sich in einem schreibgeschützten Oracle Home. Geben Sie ein Verzeichnis an, das sich nicht im schreibgeschützten Oracle Home befindet."
    },
    { "ERROR_STAGING_AREA_INSIDE_ROOH",
      "Fehler: Ungültiger Wert für den Parameter \"dest_staging_area\" angegeben. Der angegebene Pfad befindet sich in einem schreibgeschützten Oracle Home. Geben Sie ein Verzeichnis an, das sich nicht im schreibgeschützten Oracle Home befindet."
    },
    { "ERROR_DATABASE_AREA_INSIDE_ROOH",
      "Fehler: Ungültiger Wert für den Parameter \"dest_db_database_area\" angegeben. Der angegebene Pfad befindet sich in einem schreibgeschützten Oracle Home. Geben Sie ein Verzeichnis an, das sich nicht im schreibgeschützten Oracle Home befindet."
    },
    { "ERROR_RECOVERY_AREA_INSIDE_ROOH",
      "Fehler: Ungültiger Wert für den Parameter \"dest_db_recovery_area\" angegeben. Der angegebene Pfad befindet sich in einem schreibgeschützten Oracle Home. Geben Sie ein Verzeichnis an, das sich nicht im schreibgeschützten Oracle Home befindet."
    },
    { "DG_EMCLI_ARGS_PARSE_MESSAGE",
      "Befehlszeilenargumente werden geparst..."
    },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT",
      "Syntaxfehler: dest_listener_name und dest_listener_port müssen gemeinsam angegeben werden."
    },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",
      "Syntaxfehler: Parameter dest_listener_name und dest_listener_port nicht gültig für dest_listener_selection=GRID_INFRA."
    },
    { "DUPLICATE_NOT_SUPPORTED_PRE_11G",
      "Die Verwendung der Duplizierungsoption von Recovery Manager wird nur bei Datenbanken der Version 11.1.0.0 oder höher unterstützt."
    },
    { "SYNTAX_ERROR_SOURCE_STAGING_AREA",
      "Syntaxfehler: source_staging_area kann nur angegeben werden, wenn \"use_duplicate\" \"No\" ist."
    },
    { "SYNTAX_ERROR_DEST_STAGING_AREA",
      "Syntaxfehler: dest_staging_area kann nur angegeben werden, wenn \"use_duplicate\" \"No\" ist."
    },
    { "SYNTAX_ERROR_ASM_CRED_REQUIRED",
      "Syntaxfehler: Option {0} ist erforderlich, da \"ASM\" als Speichertyp für die Fernsynchronisierungsinstanz angegeben wurde."
    },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED",
      "Syntaxfehler: Sowohl -listener_name als auch -listener_port sind erforderlich"
    },
    { "SUB_COMMAND_ERROR",
      "Syntaxfehler: Geben Sie entweder \"-start\", \"-stop\", \"-setMaster\", \"-show\" oder \"-delete_alt_observer\" an. Das Argument \"-delete_alt_observer\" kann mit \"-start\", \"-stop\", \"-setMaster\" angegeben werden."
    },
    { "OPTION_NOT_REQUIRED",
      "Syntaxfehler: Die Option \"{0}\" darf nicht angegeben werden."
    },
    { "UNABLE_TO_PARSE_DATA_FILE",
      "Fehler: Die Eingabedatendatei kann nicht geparst werden."
    },
    { "INVALID_PROP_PROVIDED",
      "Fehler: Für die Eigenschaft \"{0}\" wurde ein ungültiger Wert angegeben. Geben Sie einen gültigen Wert an."
    },
    { "EXCEPTION_WHILE_FETCHING_CRED",
      "Ausnahme beim Abrufen der Observer-Hostzugangsdaten aufgetreten. Weitere Informationen finden Sie in den Management Server-Logs."
    },
    { "ALT_OBS_NOT_SUPPORTED",
      "Der alternative Observer wird in Datenbankversion 12.2 und höher nicht unterstützt."
    },
    { "EMCLI_CONFIG_OBS_NOT_SUPPORTED",
      "emcli dg_configure_observers wird nur in Datenbankversion 12.2 und höher unterstützt."
    },
    { "ERROR_ALT_OBS_IS_RUNNING",
      "\n\nWarnung: Das Enterprise Manager-Feature des alternativen Observers wird für Datenbankversion 12.2 und höher nicht unterstützt. Stattdessen muss die Mehrfach-Observer-Fähigkeit von Data Guard Broker verwendet werden. Ein alternativer Observer mit dem dazugehörigen Job \"{0}\" mit der fehlerbehebenden Maßnahme wurde für diese Data Guard-Konfiguration konfiguriert. Dieser muss mit dem folgenden EMCLI-Befehl entfernt werden: \"emcli dg_configure_observers -delete_alternate_observer\".\n\n"
    },
    { "EXCEPTION_FETCH_ORACLE_HOME",
      "Ausnahme beim Abrufen des Oracle Homes für die Primärdatenbank {0}. Weitere Informationen finden Sie in den Management Server-Logs." 
    },
    { "UNABLE_TO_FETCH_OH",
      "Das Oracle Home für die Primärdatenbank {0} kann nicht abgerufen werden."
    }, 
    { "EXCEPTION_FETCHING_OBSERVER",
          "Ausnahme beim Abrufen des bzw. der Observers für die Primärdatenbank {0}." 
    },
    { "UNABLE_TO_FETCH_OBSERVER",
      "Observer für die Primärdatenbank {0} kann bzw. können nicht abgerufen werden."
    }, 
    { "ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO",
      "Fehler: Verwendung von -enable_flashback_database | -primary_database_fast_recovery_area | -standby_fast_recovery_area wird beim \"disable\"-Vorgang nicht unterstützt."
    },
    { "ERROR_VALUE_INSIDE_ROOH",
      "Fehler: Ungültiger Wert für den Parameter \"{0}\" angegeben. Der angegebene Pfad befindet sich in einem schreibgeschützten Oracle Home. Geben Sie einen Pfad an, der sich nicht im schreibgeschützten Oracle Home befindet."
    },
    { "WARN_VALUE_INSIDE_ROOH",
      "\n\nWarnung: Angegebener Wert für Parameter \"{0}\" befindet sich in einem schreibgeschützten Oracle Home.\n\n"
    },
    { "ERROR_OBS_VALUE_INSIDE_ROOH",
      "Fehler: Ungültiger Wert für den Parameter \"{0}\" für Observer \"{1}\" angegeben. Der angegebene Pfad befindet sich in einem schreibgeschützten Oracle Home. Geben Sie einen Pfad an, der sich nicht im schreibgeschützten Oracle Home befindet."
    },
    { "WARN_OBS_VALUE_INSIDE_ROOH",
      "\n\nWarnung: Angegebener Wert für Parameter \"{0}\" für Observer \"{1}\" befindet sich in einem schreibgeschützten Oracle Home.\n\n"
    },
    { "FETCH_ROOH_POJO_FOR_OH_ERROR",
      "Beim Abrufen der Details des schreibgeschützten Oracle Home für Oracle Home \"{0}\" auf Host \"{1}\" ist ein Fehler aufgetreten. Weitere Informationen finden Sie in den Management Server-Logs."
    },
    { "FETCH_ROOH_POJO_FOR_DB_ERROR",
      "Beim Abrufen der Details des schreibgeschützten Oracle Home für das mit Datenbankziel \"{0}\":\"{1}\" verknüpfte Oracle Home ist ein Fehler aufgetreten. Weitere Informationen finden Sie in den Management Server-Logs."
    },
    { "EMPTY_ORABASE_HOME",
      "Beim Abrufen des Oracle Base-Home für Oracle Home \"{0}\" auf Host \"{1}\" ist ein Fehler aufgetreten. Für Oracle Base-Home wurde ein leerer Wert bzw. null zurückgegeben."
    }
  };
}
