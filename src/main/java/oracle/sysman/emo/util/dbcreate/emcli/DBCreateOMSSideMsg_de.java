/*
 * Holds the German text for the database-creation messages as fixed key/value pairs, so callers
 * can look a message up by its key instead of hard-coding the wording. The keys in the first
 * column are the shared identifiers. Each locale table must carry the same keys so one lookup
 * resolves in every language. Some values are patterns with {0} and {1} slots that the caller
 * fills with values such as a user or target name.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the "_de" suffix on the base name when the
 * requested locale's language is German. It creates the class through its implicit public
 * no-argument constructor, so that constructor must stay reachable. A key that is absent here is
 * looked up next in the parent bundle of the chain, if one is present, before a
 * MissingResourceException is thrown.
 */
public class DBCreateOMSSideMsg_de extends ListResourceBundle
{

   /**
    *
    *
    * The list of error messages to be displayed by the code.
    *
    */
  
  static final Object[][] contents =
  {

    {"PARAMS_MISSING" , "Obligatorische Parameter fehlen"},
    {"INVALID_NAMED_HOST_CREDS", "Ungültige Hostzugangsdaten"},
    {"INVALID_NAMED_DB_CREDS", "Ungültige Datenbankzugangsdaten"},
    {"SUBMITTED", "Job zum Erstellen der Datenbank erfolgreich weitergeleitet. Prozedur-Ausführungs-ID:"},
    {"SUBMIT_ERROR", "Fehler beim Weiterleiten des Jobs zum Erstellen der Datenbank."},
    {"ERROR", "Fehler"},
    {"SERVERPOOL_REQD", "Geben Sie den Serverpool für die Erstellung der Policy-verwalteten Datenbank an."},
    {"SERVERPOOL_INVALID", "Serverpoolname darf nicht \"Generisch\" oder \"Frei\" sein."},
    {"SPECIFY_CLUSTER", "Geben Sie den Clusternamen für die Erstellung der RAC-Datenbank an."},
    {"SPECIFY_HOST", "Geben Sie Hostnamen für die Datenbankerstellung an."},
    {"INVALID_HOST", "Das angegebene Hostziel ist nicht vorhanden."},
    {"VERSION_NOT_DETERMINED", "Oracle Home-Version konnte nicht bestimmt werden."},
    {"INVALID_HOST_CRED", "Die angegebenen Hostziel-Zugangsdaten sind nicht vorhanden."},
    {"SPECIFY_SERVICE", "Geben Sie den Servicenamen für die RAC One Node-Datenbank an."},
    {"INVALID_DB_CRED", "Die angegebenen Datenbank-Zugangsdaten für den Benutzer {0} sind nicht vorhanden."},
    {"VERSION_MISMATCH", "Vorlagenversion ist nicht mit Oracle Home-Version kompatibel. Geben Sie eine Vorlage an, die mit diesem Oracle Home kompatibel ist."},
    {"INVALID_CLUSTER", "Ungültiger Clustername angegeben. Mit diesem Clusterziel sind keine Hosts verknüpft."},
    {"SWLIB_PARAMS_REQUIRED", "Geben Sie den Parameter \"-templateStageLocation\" an"},
    {"SWLIB_PARAMS_REQUIRED_PDB", "Parameter \"-sourcePDBTempStagingLocation\" angeben"},
    {"INVALID_GLOBAL_DB_NAME", "Ungültiger globaler Datenbankname"},
    {"INVALID_DB_UNIQUE_NAME", "Ungültiger Datenbankname"},
    {"INVALID_SID_NAME", "Ungültige SID"},
    {"NO_DB_PLUGIN", "Kein Oracle-Datenbank-Plug-in bereitgestellt"},
    {"SID_ALREADY_EXISISTING", "Eine Datenbank mit der angegebenen SID ist bereits auf dem Host vorhanden."},
    {"DB_NAME_ALREADY_EXISISTING", "Eine Datenbank mit dem angegebenen globalen Datenbanknamen ist bereits in dem Cluster vorhanden"},
    {"INVALID_NEW_LISTENER_PARAMETER", "Ungültiger neuer Listener-Parameter."},
    {"INVALID_NEW_LISTENER" , "Der neue Listener-Name oder -Port wird bereits von einem der Listener auf dem Host verwendet."},
    {"INVALID_NEW_SERVERPOOL_PARAMETER", "Ungültiger Serverpoolparameter."},
    {"NEW_SERVERPOOL_EXISTING_SERVERPOOL", "Der neue Serverpool kann nicht zusammen mit der Option ''-serverPoolList'' verwendet werden und umgekehrt."},
    {"INVALID_EXISTING_SERVERPOOL","Der Name des Serverpools ist nicht vorhanden. Ändern Sie den Namen, oder verwenden Sie die Option ''-newServerPool'', wenn sie ihn erstellen möchten."},
    {"INVALID_NEW_SERVERPOOL","Der Name des neuen Serverpools ist bereits vorhanden. Ändern Sie den Namen, und führen Sie den Vorgang erneut aus."},
    {"NEW_SERVERPOOL_CARDINALITY_INVALID","Die Serverpoolkardinalität muss eine gültige positive Ganzzahl größer als 0 und kleiner als oder gleich der Anzahl von Hostzielen in dem Cluster sein."},
    {"NEW_SERVERPOOL_CARDINALITY_MUST_BE_NUMERIC", "Die Kardinalität muss eine gültige positive Ganzzahl größer als 0 sein"},
    {"INVALID_NODE", "Der angegebene Knotenname ist nicht vorhanden"},
    {"INVALID_CUST_VAR", "Die benutzerdefinierte Variablendeklaration ist falsch. Prüfen Sie die Deklaration, und geben Sie sie erneut weiter. Verwendung: Name=Wert,..."},
    {"INVALID_OPTION_CUST_VARS","Benutzerdefinierte Variablen werden bei Version 12.1.0.1.0 nicht unterstützt."},
    {"PDB_ARCHIVE_PARAMS_REQUIRED","Ungültiger Archivspeicherort"},
    {"SOURCE_PDB_REQUIRED","Quell-PDB erforderlich"},
    {"SOURCE_PDB_CREDS_REQUIRED","Zugangsdaten der Quell-DB erforderlich"},
    {"PDB_FILE_LOCATION_REQUIRED","Zielspeicherort für PDB-Datei erforderlich"},
    {"PDB_FILE_SET_REQUIRED","Speicherort für PDB-Dateigruppe erforderlich"},
    {"MAX_PDB_COUNT_EXCEEDED", "In einer CDB sind maximal 252 PDBs zulässig. {0} enthält bereits {1} PDBs."},
    {"PDB_COUNT_ERROR","Anzahl von PDBs muss eine positive Ganzzahl zwischen 1 und 252 sein"},
    {"PDB_NAME_ERROR", "PDB-Name muss zwischen 1 und 30 Zeichen umfassen, muss mit einem Buchstaben beginnen und darf nur Buchstaben, Ziffern oder das Zeichen \"_\" enthalten."},
    {"PDB_NAME_EXISTS_ERROR","Integrierbare Datenbank mit den Namen \"{0}\" ist bereits vorhanden"},
    {"PDB_GDB_NAME_MATCH","Name der integrierbaren Datenbank darf nicht identisch mit Name der Containerdatenbank sein."},
    {"PDB_ADMIN_CREDS_REQUIRED","PDB-Admin-Zugangsdaten sind erforderlich, wenn die neue PDB mit der Option DEFAULT erstellt wird."},
    {"INVALID_CDB_TARGET", "Ungültiger CDB-Zielname {0}"},
    {"PDB_XML_REQUIRED", "sourcePDBMetadataFile-Option ist erforderlich."},
    {"CDB_NOT_OMF", "Quell-CDB ist nicht OMF. useOMF kann nur verwendet werden, wenn die Quell-CDB OMF ist."},
    {"SAME_AS_SOURCE_NOT_FOR_MULTI_PDB","sameAsSource-Option kann für mehrere PDBs nicht verwendet werden."},
    {"SWLIB_NO_ATTACHMENT_ERROR", "Für das Erstellen einer integrierbaren Datenbank mit der Metadatendatei aus der Software-Library (SWLIB) muss die Vorlage als Anhang zu der SWLIB-Komponente hinzugefügt werden"},
    {"DUMP_TYPE_REQUIRED", "unpluggedPDBType ist erforderlich, wenn UNPLUGGED_PDB aus Dateisystem stammt"},
    {"INVALID_DUMP_TYPE", "Ungültiger Wert für unpluggedPDBType. Gültige Werte sind ARCHIVE, RMAN und XML."},
    {"INVALID_SRC_PDB", "CDB für Quell-PDB kann nicht identifiziert werden: {0}"},
    {"MOUNT_POINT_PREFIX_REQUIRED","Geben Sie den Parameter \"-mountPointPrefix\" an. "},
    {"WRITABLE_SPACE_REQUIRED","Geben Sie den Parameter \"-writableSpace\" an. "},
    {"PRIV_HOST_CREDS","Geben Sie den Parameter \"-privHostCreds\" an. "},
    {"INVALID_PDB_TARGET", "Die angegebene PDB kann nicht mit Snap Clone geklont werden, da sie nicht für Snap Clone aktiviert ist."},
    {"SRC_CDB_HOST_CREDS_REQUIRED","Geben Sie den Parameter \"-srcCDBHostCreds\" an. "},
    {"SWLIB_TEMPLATE_PARSE_ERROR","Ungültige Vorlagendatei. Die angegebene Vorlage hat nicht das erwartete Format."},
    {"SRC_CDB_HOST_CREDS_REQUIRED","Geben Sie den Parameter \"-srcCDBHostCreds\" an. "},
    {"CDB_PDB_OPTIONS_ERROR","CDB-bezogene Optionen können nicht mit der aufgeführten Vorlage verwendet werden. Führen Sie emcli ohne diese Optionen aus. \n Wenn die Datenbankvorlage CDB/PDB-Informationen enthält, werden diese standardmäßig erstellt."},
    {"PDB_INVALID_OPTION", "Option -createDefaultPDB kann nur angegeben werden, wenn die Option -isCDB verwendet wird."},
    {"MULTI_PDB_NOT_SUPPORTED", "Es können nicht mehrere integrierbare Datenbanken erstellt werden, wenn die Option \"-moveDatafiles\" angegeben ist."},
    {"EXCLUDE_STANDBYS_NOT_APPLICABLE", "Die Option \"-excludeStandbys\" ist nur anwendbar, wenn die Option \"-moveDatafiles\" angegeben ist."},
    {"MEM_MGMT_TOTAL_MEM_REQUIRED", "Geben Sie den Parameter \"-memoryMgmtTotalMemory\" an"},
    {"MEM_MGMT_TOTAL_SGA_REQUIRED", "Geben Sie den Parameter \"-memoryMgmtTotalSga\" an"},
    {"MEM_MGMT_TOTAL_PGA_REQUIRED", "Geben Sie den Parameter \"-memoryMgmtTotalPga\" an"},
    {"MEM_MGMT_TYPE_INVALID", "Ungültiger Wert für memoryMgmtType. Gültige Werte sind MANUAL, AMM und ASMM."},
  };

  /**
   * ListResourceBundle calls this lazily, on the first key lookup, and copies every pair into a
   * hash map. Each row must therefore be exactly a String key followed by a non-null value, or
   * loading fails with an exception. For example, getString("INVALID_CDB_TARGET") yields
   * "Ungültiger CDB-Zielname {0}", and MessageFormat.format with "cdb1" turns it into "Ungültiger
   * CDB-Zielname cdb1". MAX_PDB_COUNT_EXCEEDED takes two arguments, the CDB name for {0} and its
   * current count for {1}.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the class-wide table itself, so every instance shares one set of rows. When a
    // value goes through MessageFormat, a doubled apostrophe such as ''-serverPoolList'' prints as
    // a single one. The "\n" inside CDB_PDB_OPTIONS_ERROR splits that message over two lines when
    // it is printed.
    return contents;
    
  }
                                                       
}
