/*
 * Supplies German message texts for storage, listener, ASM, Grid Infrastructure, Oracle Home
 * ownership, database identity, server pool, cluster verification, parameter and oratab validation
 * results through the standard ListResourceBundle mechanism. The class adds no lookup logic of its
 * own. ResourceBundle looks up a key by calling getContents once, loading every key/value row into
 * its lookup table, and then answers later getString calls from that table. Many texts hold
 * numbered placeholders such as {0} and {1}, which the calling code fills with directory names,
 * node lists, versions or error reasons before showing the text.
 */
package oracle.sysman.assistants.common.resource;

import java.util.ListResourceBundle;

/**
 * German validation resources. Each element of 'contents' is a key/value
 * pair whose value is a localized message string.
 */
public class ValidationResourceBundle_de extends ListResourceBundle
{
  /**
   * This function returns an array of Objects. Each element of the list
   * is a sub-array with two elements. The first element of the sub-array
   * is the key, the second element of the sub-array is the value.
   * @return an array of Objects which contain <key, value> pairs
   */
  @Override
  public Object [][] getContents()
  {
    // Returns the same static array on every call rather than a copy, so any change made through
    // the returned array or the field is seen by every later reader. ListResourceBundle reads
    // these pairs when it builds its lookup table, which happens on first use.
    return contents;
  }

  /**
   * Each row must hold exactly two elements, a String key first and its message second.
   * ListResourceBundle throws a NullPointerException when it loads a row whose key or value is
   * null. If a key appears twice, the later row replaces the earlier one in the lookup table. The
   * field is static and not final, so code in the same package could reassign it or change rows.
   * Such a change after the table has been loaded does not alter lookups. Keys are matched exactly
   * and case-sensitively. A placeholder's number picks the argument by position. For ENOUGH_SPACE,
   * the arguments "/u01", 5000 and 12000 produce a text naming /u01 with 5000 MB required and
   * 12000 MB available. Texts such as RAC_LSNR_CHECK_FAILED, CAN_NOT_USE_ASM and ASM_CHECK_FAILED
   * embed \n\n, so the supplied reason appears after a blank line. The _PRE112 keys use the same
   * placeholder positions as their GI counterparts, so callers can pass the same arguments to
   * either form.
   */
  static Object[][] contents = {
  {"SPACE_CHECK_SHORT", 
    "Prüfung auf Datenträgerkapazität"},
  {"SHARED_CHECK_SHORT", 
    "Prüfung auf Shared Storage"},
  {"ENOUGH_SPACE", 
    "{0} hat genügend Speicherplatz. Der erforderliche Speicherplatz beträgt {1} MB, der verfügbare Speicherplatz beträgt {2} MB."},
  {"SPACE_VALIDATION_FAILED", 
    "Validierung der Datenträgerkapazität war für Verzeichnis {0} nicht erfolgreich"},
  {"LOCATION_SHARED", 
    "{0} wird über die Clusterknoten hinweg gemeinsam verwendet."},
  {"LOCATION_NOT_SHARED", 
    "{0} wird nicht über die Clusterknoten hinweg gemeinsam verwendet."},
  {"NOT_ENOUGH_SPACE", 
    "{0} hat nicht genügend Speicherplatz. Der erforderliche Speicherplatz beträgt {1} MB, der verfügbare Speicherplatz beträgt {2} MB."},
  {"LOCATION_NOT_EXIST", 
    "Verzeichnis \"{0}\" ist nicht vorhanden."},
  {"LOCATION_NOT_WRITABLE", 
    "Verzeichnis \"{0}\" ist schreibgeschützt."},
  {"RAC_LISTENER_CHECK_SHORT", 
    "RAC-Listener-Prüfung"},
  {"SCAN_LSNR_NOT_COFG", 
    "Scan Listener ist nicht im Oracle Grid Infrastructure-Standardverzeichnis konfiguriert. Um eine Datenbank zu erstellen, muss ein Scan Listener konfiguriert sein"},
   {"SCAN_LISTENER_NOT_RUNNING_WARNING", 
    "SCAN-Listener wird nicht aus Grid Infrastructure Home ausgeführt"},
  {"DEFAULT_LSNR_NOT_COFG", 
    "Standard-Listener \"LISTENER\" ist nicht in Grid Infrastructure Home konfiguriert."},
  {"DEFAULT_LSNR_NOT_RUNNING_ON_NODES", 
    "Standard-Listener wird nicht auf den Knoten {0} ausgeführt."},
  {"RAC_LSNR_CHECK_FAILED", 
    "Status von Scan-Listener oder Standard-Listener kann nicht geprüft werden: \n\n {0}."},
  {"RAC_LSNR_CHECK_SUCCEEDED", 
    "Validierung des Standard-Listeners erfolgreich."},
  {"SCAN_LSNR_CHECK_SUCCEEDED", 
    "Validierung des Scan-Listeners erfolgreich."}, 
  {"ASM_CHECK_SHORT", 
    "ASM-Prüfung"},
  {"CAN_NOT_USE_ASM", 
    "ASM kann aus folgendem Grund nicht zur Datenbankspeicherung verwendet werden: \n\n{0}"},
  {"ASM_VERSION_NOT_COMPATIBLE", 
    "ASM-Version muss identisch oder höher als die Datenbank-Home-Version sein. Die Datenbank-Home-Version ist {0} und die ASM-Version ist {1}. Sie müssen ASM upgraden."},
  {"ASM_NEEDS_UPGRADE", 
    "ASM-Version muss identisch oder höher als die Datenbank-Home-Version sein. Die Zieldatenbank-Home-Version ist {0} und die ASM-Version ist {1}. Sie müssen ASM upgraden, bevor Sie die Datenbank upgraden."},
  {"NO_DISKGROUPS_FOUND", 
    "Keine ASM-Datenträgergruppen gefunden."},
  {"ASM_CHECK_SUCCEEDED", 
    "ASM-Prüfung erfolgreich."},
  {"ASM_CHECK_FAILED", 
    "ASM-Prüfung war aus folgendem Grund nicht erfolgreich: \n\n{0}"},

  {"RAC_HOME_CHECK_SHORT", 
    "Prüfung von RAC-Home"},
  {"GI_NOT_CONFIGURED", 
    "Grid Infrastructure Home ist auf dem gewählten Host nicht installiert und konfiguriert."},
  {"GI_NOT_RUNNING", 
    "Grid Infrastructure wird auf dem gewählten Host nicht ausgeführt."},
  {"GI_VERSION_NOT_COMPATIBLE", 
    "Grid Infrastructure-Home-Version muss identisch oder höher als die Datenbank-Home-Version sein. Ihre Datenbank-Home-Version ist {0} und die Grid Infrastructure-Home-Version ist {1}."},
  {"GI_CHECK_FAILED", 
    "Status und Version von Grid Infrastructure können nicht geprüft werden."},
  {"GI_CHECK_SUCCEEDED", 
    "Grid Infrastructure-Validierung erfolgreich."},
  {"GI_CONFIGURED_RUNNING", 
    "Grid Infrastructure ist konfiguriert und gestartet."},
  {"GI_NOT_CONFIGURED_PRE112", 
    "Clusterware Home ist auf dem gewählten Host nicht installiert und konfiguriert."},
  {"GI_NOT_RUNNING_PRE112", 
    "Clusterware wird auf dem gewählten Host nicht ausgeführt."},
  {"GI_VERSION_NOT_COMPATIBLE_PRE112", 
    "Clusterware Home-Version muss identisch oder höher als die Datenbank-Home-Version sein. Ihre Datenbank-Home-Version ist {0} und die Grid Infrastructure-Home-Version ist {1}."},
  {"GI_CHECK_FAILED_PRE112", 
    "Status und Version von Clusterware können nicht geprüft werden."},
  {"GI_CONFIGURED_RUNNING_PRE112", 
    "Clusterware ist konfiguriert und gestartet."},
  {"GI_HOME_IS_NOT_CLUSTER", 
    "Grid Infrastructure Home für Standalone-Server und nicht für Cluster ermittelt."},

  {"ORACLE_NOT_RAC_ENABLED", 
    "Oracle-Binärdatei ist nicht mit RAC-Option verknüpft"},

  {"NOT_CLUSTER_HOME", 
    "Oracle Home ist nicht als Cluster-Home installiert. Sie müssen es als Cluster-Home im Bestandsverzeichnis registrieren."},

  {"GI_CHECK_SHORT", 
    "Grid Infrastructure-Versionsprüfung"},
  {"ORACLE_HOME_OWNER_CHECK_SHORT", 
    "Oracle Home-Eigentümerprüfung"},
  {"ORACLE_HOME_OWNER_CHECK_FAILED", 
    "Es kann nicht geprüft werden, ob Benutzer \"{0}\" der Eigentümer von Oracle Home \"{1}\" ist."},
  {"NOT_ORACLE_HOME_OWNER", 
    "Benutzer \"{0}\" ist nicht der Eigentümer von Oracle Home \"{1}\"."},
  {"ORACLE_HOME_OWNER_VERIFIED", 
    "Benutzer \"{0}\" ist der Eigentümer von Oracle Home \"{1}\"."},

  {"DB_IDENTIFICATION_CHECK_SHORT", 
    "Datenbank-ID-Prüfung"},

  {"RAC_RESOURCE_EXISTS", 
    "Eine Datenbank namens \"{0}\" ist bereits als RAC-Datenbank registriert. Geben Sie einen anderen Datenbanknamen an."},
  {"ORATAB_SID_EXISTS", 
    "Eine Datenbankinstanz mit Oracle System Identifier (SID) \"{0}\" ist bereits in der Datei oratab vorhanden. Geben Sie eine andere SID an."},
  {"PROCESS_SID_EXISTS", 
    "Eine Datenbankinstanz mit Oracle System Identifier (SID) \"{0}\" wird bereits auf diesem Rechner ausgeführt. Geben Sie eine andere SID an."},
  {"SERVICE_SID_EXISTS", 
    "Ein Datenbankservice mit Oracle System Identifier (SID) \"{0}\" ist bereits auf diesem Rechner vorhanden. Geben Sie eine andere SID an."},
  {"UNIQUE_CHECK_PASSED", 
    "Prüfung auf eindeutige Datenbank-ID erfolgreich verlaufen."},

  {"SERVER_POOL_CHECK_SHORT", 
    "Serverpoolprüfung"},
  {"VALIDATION_OF_SP_FAILED", 
    "Validierung des Serverpools \"{0}\" war nicht erfolgreich - {1}."},
  {"VALIDATION_OF_SP_SUCCEEDED", 
    "Validierung des Serverpools war erfolgreich."},
  {"SERVER_NOT_AVAILABLE_FOR_ALLOCATE", 
    "Nicht genügend Server zur Zuordnung an den Serverpool vorhanden."},
  {"SERVER_NOT_AVAILABLE_FOR_CREATE", 
    "Nicht genügend Server für das Erstellen eines Serverpools vorhanden."},
  {"SERVER_POOL_ALREADY_EXIST", 
    "Serverpool mit dem Namen \"{0}\" ist bereits vorhanden."},
  {"CREATION_OF_SP_WILL_AFFECT", 
    "Erstellen des Serverpools \"{0}\" wirkt sich auf die folgenden Ressourcen aus - {1}."},
  {"CRSADMIN_ROLE_REQ", 
    "CRS-Admin-Rolle ist für das Erstellen eines Serverpools erforderlich."},

  {"CVU_CHECK_SHORT", 
    "Cluster Verification Utility-Prüfungen"},
  {"CVU_TASK_SUCCEEDED", 
    "Cluster Verification-Prüfung \"{0}\" auf Knoten \"{1}\" erfolgreich, erwarteter Wert: {2}, tatsächlicher Wert: {3}."},
  {"CVU_TASK_SUCCEEDED_NORESULT", 
    "Cluster Verification-Prüfung \"{0}\" auf Knoten \"{1}\" erfolgreich."},
  {"CVU_TASK_FAILED", 
    "Cluster Verification-Prüfung auf folgenden Knoten nicht erfolgreich: {0}."},
  {"CVU_TASK_SUCCEEDED_ALL", 
    "Cluster Verification-Prüfung \"{0}\" auf folgendem Knoten erfolgreich: {1}."},

  {"MEMORY_PARAMS_VERIFIED", 
    "Prüfung der Speicherparameter erfolgreich"},
  {"MEMORY_PARAMS_CHECK_FAILED", 
    "Prüfung der Speicherparameter aus folgendem Grund nicht erfolgreich: {0}"},
  {"MEMORY_PARAMS_CHECK_DESC", 
    "Prüfung der Speicherparameter"},

  {"INIT_PARAMS_VERIFIED", 
    "Prüfung der Initialisierungsparameter erfolgreich"},
  {"INIT_PARAMS_CHECK_FAILED", 
    "Prüfung der Initialisierungsparameter aus folgendem Grund nicht erfolgreich: {0}"},
  {"INIT_PARAMS_CHECK_DESC", 
    "Prüfung der Initialisierungsparameter"},

  {"ORATAB_CHECK_SHORT", 
    "Prüfung der Oratab-Berechtigung"},
  {"ORATAB_CHECK_SUCCEED", 
    "Prüfung der Oratab-Berechtigung erfolgreich."},
  {"ORATAB_CHECK_ERR", 
    "Prüfung der Oratab-Berechtigung nicht erfolgreich: {0}"},
  {"ORATAB_CHECK_RAC_ERR", 
    "Prüfung der Oratab-Berechtigung nicht erfolgreich: {0}"},
  {"ORATAB_CHECK_RAC_SUCCEED", 
    "Die Prüfung der Oratab-Berechtigung war auf allen Knoten erfolgreich."},
  {"ORATAB_CHECK_NO_PERMISSION_ORATAB", 
    "Benutzer hat keine Berechtigung, die Oratab-Datei auf Knoten {0} zu ändern."},

  {"UNEXPECTED_ERROR", 
    "Der Vorgang kann wegen eines unerwarteten Fehlers nicht ausgeführt werden: {0}"},
  {"VALIDATE_USEREQ", 
    "Benutzeräquivalenz validieren"},
  {"VALIDATE_USEREQ_SUCCESS", 
    "Validierung der Benutzeräquivalenz erfolgreich."},
  {"VALIDATE_VIPS", 
    "VIPs validieren"},
  {"VALIDATE_VIPS_SUCCESS", 
    "Validierung der VIP-Adressen erfolgreich."},
  {"VALIDATE_NODES", 
    "Knotenzugehörigkeit validieren"},
  {"VALIDATE_NODES_SUCCESS", 
    "Validierung der Knotenzugehörigkeit erfolgreich."},
  };
}
