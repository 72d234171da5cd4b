/*
 * Supplies German texts for the AWR Warehouse command verbs as a java.util.ListResourceBundle. The
 * m_contents table holds string key and text pairs. getContents returns that table to the base
 * class, which builds its key lookup from it on first use and answers later getString calls from
 * that map. Keys missing here fall back to the parent bundle chain that ResourceBundle.getBundle
 * sets up, which ends at the bundle for the base name if one exists.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class only through its name, which must stay the base name
 * plus _de. Renaming the class or moving its package would make German lookups quietly use a
 * fallback bundle instead.
 */
public class CAWROMSSideMsg_de extends ListResourceBundle{

  /**
   * Lookups match keys exactly, so INVALID TARGET, with its space, and HEADER_TAREGT_TYPE must be
   * requested with exactly that spelling. Texts such as INVALID_DB_CREDS and DEL_SUCCESS carry a
   * {0} that the caller fills in; substituting db1 into DEL_SUCCESS gives Ziel db1 wurde
   * erfolgreich aus dem AWR-Warehouse entfernt. Limits named in the texts, such as the 48-hour
   * upload interval, are only words here, and nothing in this class enforces them.
   */
  static final Object[][] m_contents = 
  {
      {"HELP_GROUP", "AWR-Warehouse-Verben"}, 
      {"CAWR_NOT_CONFIGURED", "Fehler: AWR-Warehouse ist nicht konfiguriert."}, 
      {"INVALID TARGET", "Fehler: Ziel konnte in EM nicht gefunden werden."},
      {"DB_NOT_UPLOADING", "Fehler: Angegebenes Ziel lädt nicht in AWR-Warehouse hoch."},
      {"NO_DEL_PRIV", "Fehler: Angemeldeter EM-Benutzer darf angegebenes Ziel nicht aus AWR-Warehouse entfernen."},
      {"DB_ALREADY_UPLOADING", "Fehler: Angegebenes Ziel lädt bereits in AWR-Warehouse hoch."},
      {"UNKNOWN_ERROR", "Fehler: Ein unbekannter Fehler ist aufgetreten. Weitere Informationen finden Sie in den Logs."},
      {"PREF_CREDS_MISSING", "Fehler: Bevorzugte Zugangsdaten nicht gefunden."}, 
      {"INVALID_DB_CREDS", "Fehler: Fehler beim Validieren der Datenbankzugangsdaten: {0}."}, 
      {"INVALID_HOST_CREDS", "Fehler: Fehler beim Validieren der Zugangsdaten für Datenbankhost: {0}"},
      {"DB_USER_NOT_DBA", "Fehler: Datenbankbenutzer muss DBA sein."},
      {"AWR_PKG_PRIV_MISSING", "Fehler: Datenbankbenutzer benötigt Ausführungsberechtigung für SYS.DBMS_SWRF_INTERNAL."},
      {"DB_VER_INVALID", "Fehler: Datenbankversionsprüfung nicht erfolgreich. Datenbank muss eine höhere Version als 10.2 und dieselbe oder eine niedrigere Version als das AWR-Warehouse haben."},
      {"DB_TYPE_INVALID", "Fehler: Angegebenes Ziel kann nicht zum AWR-Warehouse hinzugefügt werden. Prüfen Sie in der Hilfe zu dem Verb, welche Ziele unterstützt werden."},
      {"TARGET_IS_CAWR", "Fehler: Angegebenes Ziel ist als AWR-Warehouse konfiguriert."},
      {"TARGET_IS_NOT_CAWR", "Fehler: Angegebenes Ziel ist kein AWR-Warehouse."},
      {"DEL_SUCCESS", "Ziel {0} wurde erfolgreich aus dem AWR-Warehouse entfernt."},
      {"ADD_SUCCESS", "Ziel {0} wurde erfolgreich zum AWR-Warehouse hinzugefügt."},
      {"RECONFIG_SUCCESS", "AWR-Warehouse erfolgreich neu konfiguriert"},
      {"RECONFIG_SRC_SUCCESS", "AWR-Warehouse-Quelle erfolgreich neu konfiguriert"},
      {"NO_DATA", "Keine Daten gefunden."},
      {"MSG_LIST_ALL_DBS", "Datenbanken, die in das AWR-Warehouse hochladen:"},
      {"MSG_LIST_DBS_NO_UPLOADS", "Datenbanken, die ohne aktuelle Uploads in das AWR-Warehouse hochladen:"},
      {"HEADER_TARGET_NAME", "Zielname"},
      {"HEADER_TAREGT_TYPE", "Zieltyp"},
      {"HEADER_OWNER", "Eigentümer"},
      {"HEADER_VERSION", "Version"},
      {"HEADER_ETL_STATUS", "Snapshot-Hochladestatus"},
      {"HEADER_SNAPSHOT_COUNT", "Hochgeladene Snapshots"},
      {"HEADER_TIME_SINCE_LAST_UPLOAD", "Zeit seit dem letzten Upload"},
      {"AWR_CRED_NOT_UPDATED", "AWR-Zugangsdaten wurden nicht aktualisiert."},
      {"AWR_CRED_UPDATED_SUCCESSFULLY", "AWR-Zugangsdaten wurden erfolgreich aktualisiert."},
      {"STARTING_AWR_WAREHOUSE_DIAGNOSIS", "AWR-Warehouse-Diagnose wird gestartet..."},
      {"AWR_DIAGNOSIS_COMPLETED", "AWR-Diagnose ist abgeschlossen."},
      {"RETENTION_PERIOD_INVALID", "Aufbewahrungszeitraum muss länger als 1 Tag sein."},
      {"RETENTION_NOT_INTEGER", "Aufbewahrungszeit muss eine Ganzzahl sein."},
      {"STARTING_AWR_SOURCE_DIAGNOSIS", "AWR-Source-Diagnose wird gestartet..."},
      {"TARGET_NOT_SRC_AWR", "Angegebenes Ziel ist weder AWR-Warehouse noch AWR-Source"},
      {"UPLOAD_INTERVAL_INVALID", "Das maximale Uploadintervall beträgt 48 Stunden"},
      {"STARTING_AWR_PACKAGE_UPDATE", "Aktualisierung von AWR-Warehouse-Package wird gestartet..."},
      {"AWR_PACKAGE_UPDATE_COMPLETED", "AWR-Warehouse-Upgradejob wurde erfolgreich weitergeleitet"},
      {"SUBMITTED_AWR_UPDATE_JOB", "AWR-Warehouse-Upgradejob weitergeleitet:"},
      {"UNABLE_TO_UPDATE_AWR_PACKAGES", "AWR-Warehouse-Upgradejob kann nicht weitergeleitet werden"},
      {"RAC_PDB_SRC_DIR_EMPTY", "Bei integrierbaren Datenbanken im Cluster darf das Quellverzeichnis nicht leer sein und muss ein Speicherort sein, auf den von allen Knoten aus zugegriffen werden kann"},
    };

  /**
   * Returns the static array itself, not a copy, so every instance of this bundle shares one
   * table.
   */
  @Override
  public Object[][] getContents()
  {
    return m_contents;
  }
}
