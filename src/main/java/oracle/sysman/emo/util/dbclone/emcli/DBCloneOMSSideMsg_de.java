/*
 * Supplies German text for the database clone command messages by extending ListResourceBundle
 * with a fixed key-to-text table. ResourceBundle.getBundle loads this class through its _de name
 * suffix when a German locale is requested. It calls getContents to build its lookup, and then
 * answers getString calls by exact, case-sensitive key match. A key found in no row here is
 * resolved from the parent bundle instead of from this table.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * DBCloneOMSSideMsg_de.java - German resource bundle for OMS-side commands
 */
public class DBCloneOMSSideMsg_de
   extends   ListResourceBundle
{
   /**
    * Each row is a two-element pair: a String key that the command code looks up, and the German
    * text returned for it. Only the second element is translated; the keys match the Spanish and
    * French tables in name and order. ListResourceBundle throws NullPointerException when it
    * builds its lookup if a key or value is null, and it keeps the later row when a key repeats.
    * If a text is passed to java.text.MessageFormat, {0} and {1} take the caller's values:
    * JOB_SUBMISSION with "job1" and "42" gives "Klonjob job1 erfolgreich weitergeleitet.
    * Jobausführungs-ID: 42".
    */
   static final Object[][] contents =
   {
      { "PARSING_CMD_LINE_ARGS",         "Befehlszeilenargumente werden geparst..."                         },
      { "VALIDATING_PARAMS",             "Parameter werden validiert..."                                   },
      { "JOB_PREPARATION",               "Weiterleitung des Datenbank-Klonjobs wird vorbereitet..."            },
      { "JOB_SUBMISSION",                "Klonjob {0} erfolgreich weitergeleitet. Jobausführungs-ID: {1}"  },
      { "SYNTAX_ERROR_CLONE_TYPE",       "Syntaxfehler: clone_type muss \"DUPLICATE\" oder \"STAGING\" oder \"EXISTING_BACKUP\" lauten." },
      { "SYNTAX_ERROR_SOURCE_STAGING_AREA", "Syntaxfehler: source_staging_area kann nur angegeben werden, wenn \"clone_type\" \"STAGING\" ist." },
      { "SYNTAX_ERROR_INVALID_STORAGE_TYPE", "Syntaxfehler: storage_type muss ASM oder FILE_SYSTEM sein."  },
      { "DEFAULT_JOB_DESC",              "Clone-Job über Enterprise Manager-Befehlszeilenschnittstelle weitergeleitet."          },
      { "NO_CREDENTIALS_SET",            "Fehler: Bevorzugte Zugangsdaten von Datenbank oder Host für Ziel \"{0}\" können nicht abgerufen werden." },
      { "NO_WIN_SVC_CREDENTIALS_SET",    "Warnung: Bevorzugte Zugangsdaten für Windows-Servicehostziel \"{0}\" können nicht abgerufen werden." },
      { "NO_NAMED_CREDENTIALS_SET",      "Fehler: Benannte Zugangsdaten \"{0}\" für Benutzer \"{1}\" können nicht abgerufen werden." },
      { "INVALID_CRED_TYPE",             "Fehler: Ungültige Zugangsdaten \"{0}\" für Zugangsdatentyp \"{1}\"." },
      { "SYNTAX_ERROR_NO_ASM_CREDS",     "Syntaxfehler: asm_inst_creds_name für storage_type=ASM nicht angegeben." },
      { "SYNTAX_ERROR_NO_DATABASE_AREA", "Syntaxfehler: dest_database_area muss angegeben werden, wenn dest_recovery_area angegeben ist." },
      { "SYNTAX_ERROR_LISTENER_NAME_PORT", "Syntaxfehler: dest_listener_name und dest_listener_port müssen gemeinsam angegeben werden." },
      { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT", "Syntaxfehler: Parameter dest_listener_name und dest_listener_port nicht gültig für dest_listener_selection=GRID_INFRA." },
      { "ERROR_CLONE_JOB_SUBMISSION",    "Fehler beim Weiterleiten des Klon-Datenbankjobs: " },
      { "ERROR_SRC_STAGING_AREA_INSIDE_ROOH", "Fehler: Ungültiger Wert für den Parameter \"source_staging_area\" angegeben. Der angegebene Pfad befindet sich in einem schreibgeschützten Oracle Home. Geben Sie ein Verzeichnis an, das sich nicht im schreibgeschützten Oracle Home befindet."  },
      { "ERROR_STAGING_AREA_INSIDE_ROOH", "Fehler: Ungültiger Wert für den Parameter \"dest_staging_area\" angegeben. Der angegebene Pfad befindet sich in einem schreibgeschützten Oracle Home. Geben Sie ein Verzeichnis an, das sich nicht im schreibgeschützten Oracle Home befindet." },
      { "ERROR_DATABASE_AREA_INSIDE_ROOH", "Fehler: Ungültiger Wert für den Parameter \"dest_database_area\" angegeben. Der angegebene Pfad befindet sich in einem schreibgeschützten Oracle Home. Geben Sie ein Verzeichnis an, das sich nicht im schreibgeschützten Oracle Home befindet." },
      { "ERROR_RECOVERY_AREA_INSIDE_ROOH", "Fehler: Ungültiger Wert für den Parameter \"dest_recovery_area\" angegeben. Der angegebene Pfad befindet sich in einem schreibgeschützten Oracle Home. Geben Sie ein Verzeichnis an, das sich nicht im schreibgeschützten Oracle Home befindet."  },
      { "SYNTAX_ERROR_POINT_IN_TIME",         "Syntaxfehler: \"pitr_date\" und \"pitr_scn\" dürfen nicht zusammen angegeben werden."         },
      { "SYNTAX_ERROR_ENCRYPTION_MODE",       "Syntaxfehler: encryption_mode muss \"WALLET\" oder \"PASSWORD\" oder \"DUAL\" lauten."       },
      { "SYNTAX_ERROR_BACKUPS_CREDS",         "Syntaxfehler: db_backups_creds_name muss für encryption_mode=PASSWORD oder encryption_mode=DUAL angegeben werden." },
      { "SYNTAX_ERROR_MEMORY_MANAGEMENT",     "Syntaxfehler: memory_management muss \"AUTO\" oder \"AUTO_SHARED\" lauten."                },
      { "SYNTAX_ERROR_NO_TOTAL_MEMORY",       "Syntaxfehler: total_memory_size muss für AUTO memory_management angegeben werden." },
      { "SYNTAX_ERROR_NO_SGA_PGA_MEMORY",     "Syntaxfehler: sga_size und pga_size müssen für AUTO_SHARED memory_management angegeben werden." },
      { "CANNOT_ADD_ARCHIVE_LOG_DEST",        "Fehler: Es können nicht mehr als neun Archivlogziele angegeben werden."                           },
      { "SYNTAX_ERROR_BACKUPS_LOCATION",          "Syntaxfehler: are_backups_on_dest_host darf nur mit db_backups_location angegeben werden." },
      { "UNABLE_TO_PARSE_DATA_FILE",          "Fehler: Eingabedatendatei kann nicht geparst werden."                                        },
      { "INVALID_REFRESH_OPTION",             "Fehler: Die Aktualisierungsoption ist nur für Full Clone-Datenbanken anwendbar."             },
      { "UNABLE_TO_SET_PROPERTY_VALUE",       "Fehler: Der Wert für die Eigenschaft \"{0}\" kann nicht festgelegt werden."                     },
      { "INVALID_PROFILE_OPTION",             "Fehler: Profilerstellung wird in Aktualisierungsoption nicht unterstützt."               },
      { "DUPLICATE_NOT_SUPPORTED_PRE_11G",    "Die Verwendung der Duplizierungsoption von Recovery Manager wird nur bei Datenbanken der Version 11.1.0.0 oder höher unterstützt." }
   };

   /**
    * Hands ListResourceBundle the whole German table, which the bundle reads to build its key
    * lookup the first time a message is requested. Every value here is a String literal, so
    * getString on any listed key returns text without a ClassCastException. A key absent here and
    * from every parent bundle ends in MissingResourceException.
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array itself rather than a copy, so each call and each bundle
      // instance sees the same rows in the order defined above.
      return contents;
   }
}
