/*
 * German texts for the TDE command-line operation messages: each row pairs a message key with its
 * German wording, and ResourceBundle.getBundle selects this class when the requested locale is
 * German. Many texts carry numbered placeholders such as {0} and {1}, which callers fill with
 * values such as a target name, a tablespace name, a job id or an error reason. A key missing here
 * is looked up next in the parent bundle that getBundle links in. Only keys present in this table
 * therefore come out in German, so new keys must be added here as well as to the base bundle.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written; key lookup, key
 * enumeration and fallback to the parent bundle all come from the superclass.
 */
public class TDEOperationOMSSideMsg_de extends ListResourceBundle implements TDEOperationOMSSideMsgID
{
  /**
   * Each row is a two-element array, key first and text second; on first lookup ListResourceBundle
   * builds a map from these rows, so a repeated key keeps its later text and a null key or value
   * raises a NullPointerException. Keys must match what callers pass character for character,
   * including the INVALIDE_ spellings. Rows such as TARGET_NAME map to their own key, so those
   * texts read the same in every locale. FETCH_KEYSTORE_DETAILS_SUCCESS embeds \n breaks: given
   * OPEN, FILE and a directory string, it prints a heading followed by three indented lines for
   * status, type and location.
   */
  private static final Object[][] contents = {
    {"KEYSTORE_CHANGE_PASSWORD_SUCCESS", "Keystore-Kennwort erfolgreich geändert"},
    {"KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR", "Der Vorgang zum Ändern des Keystore-Kennworts wird ab DB-Version 12.1 unterstützt."},
    {"KEYSTORE_BACKUP_DB_VERSION_ERROR", "Keystore-Backupvorgang wird ab DB-Version 12.1 unterstützt."},
    {"KEYSTORE_BACKUP_SUCCESS", "Keystore erfolgreich gesichert."},
    {"KEYSTORE_BACKUP_ERROR", "Beim Erstellen des Keystore-Backups ist ein Fehler aufgetreten"},
    {"KEYSTORE_BACKUP_ERROR_WITH_LOCATION", "Beim Erstellen des Keystore-Backups in einem angegebenen Backupspeicherort \"{0}\" ist ein Fehler aufgetreten"},
    {"INVALID_TARGET_FOR_WALLET_BACKUP","Backup des Keystores ist nur im Root-Container oder einer Standalone-Instanz zulässig "},
    {"NO_DETAILS_AVAILABLE","Keine Einträge gefunden"},
    {"TARGET_NAME","TARGET_NAME"},
    {"TARGET_TYPE","TARGET_TYPE"},
    {"KEYSTORE_STATUS","KEYSTORE_STATUS"},
    {"KEYSTORE_TYPE","KEYSTORE_TYPE"},
    {"KEYSTORE_LOCATION","KEYSTORE_LOCATION"},
    {"TABLESPACE_NAME","Name"},
    {"TABLESPACE_STATUS","Status"},
    {"TABLESPACE_ENC_ALGO","Algorithmus"},
    {"INVALID_TARGET_NAME", "Ungültiger Zielname \"{0}\"."},
    {"INVALID_TARGET_TYPE", "Ungültiger Zieltyp \"{0}\"."},
    {"INVALID_TDE_OPERATION", "Ungültiger TDE-Vorgang \"{0}\"."},
    {"INVALIDE_TABLESPACE_NAME", "Ungültiger Tablespace-Name \"{0}\"."},
    {"INVALIDE_ALGORITHM_NAME", "Ungültiger Algorithmuswert \"{0}\""},
    {"INVALIDE_KEEP_OPTION_VALUE", "Ungültiger Wert für Keep-Option. Gültige Optionen sind: \"Ja\" oder \"Nein\""},
    {"INVALIDE_TS_ENCRYPTED_OPTION_VALUE", "Ungültiger Wert für Option \"encrypted\". Gültige Optionen sind: \"yes\" und \"no\""},
    {"NO_ENCRYPTED_TS_MSG", "Kein verschlüsselter Tablespace in der angegebenen Zieldatenbank gefunden"}, 
    {"NO_UNENCRYPTED_TS_MSG", "Kein unverschlüsselter Tablespace in der angegebenen Zieldatenbank gefunden"},
    {"INVALID_WALLET_PASSWORD", "Ungültiges Wallet-Kennwort."},
    
    {"ENCRYPT_TS_ONLINE_SUCCESS", "DMBS-Job {0} zur Verschlüsselung von Tablespace \"{1}\" mit TDE-Onlinefeature erfolgreich weitergeleitet."},
    {"DECRYPT_TS_ONLINE_SUCCESS", "DMBS-Job {0} zur Entschlüsselung von Tablespace \"{1}\" mit TDE-Onlinefeature erfolgreich weitergeleitet."},
    {"REKEY_TS_ONLINE_SUCCESS", "DMBS-Job {0} zur erneuten Schlüsselerstellung für Tablespace \"{1}\" mit TDE-Onlinefeature erfolgreich weitergeleitet."},
    {"FINISH_TS_ONLINE_SUCCESS", "DMBS-Job {0} zum Abschließen des zuvor ausgeführten Vorgangs an Tablespace \"{1}\" mit TDE-Onlinefeature erfolgreich weitergeleitet."},
    {"ENCRYPT_TS_OFFLINE_SUCCESS", "DMBS-Job {0} zur Verschlüsselung von Tablespace \"{1}\" mit TDE-Offlinefeature erfolgreich weitergeleitet."},
    {"DECRYPT_TS_OFFLINE_SUCCESS", "DMBS-Job {0} zur Entschlüsselung von Tablespace \"{1}\" mit TDE-Offlinefeature erfolgreich weitergeleitet."},
    {"MAKE_TS_OFFLINE_SUCCESS", "DBMS-Job {0} zur Versetzung von Tablespace \"{1}\" in Offlinemodus erfolgreich weitergeleitet."},
    {"MAKE_TS_ONLINE_SUCCESS", "DBMS-Job {0} zur Versetzung von Tablespace \"{1}\" in Onlinemodus erfolgreich weitergeleitet."},
    {"FETCH_KEYSTORE_DETAILS_SUCCESS", "Keystore-Details lauten wie folgt: \n Status: {0} \n Typ: \"{1}\" \n Speicherort: \"{2}\" "},
    {"OPEN_KEYSTORE_SUCCESS", "Keystore wurde erfolgreich geöffnet."},
    {"CLOSE_KEYSTORE_SUCCESS", "Keystore wurde erfolgreich geschlossen."},
    {"REKEY_MASTER_KEY_SUCCESS", "Rekey-Vorgang erfolgreich."},
  
    {"ENCRYPT_TS_ONLINE_ERROR", "DBMS-Job konnte wegen \"{0}\" zur Verschlüsselung von Tablespace \"{1}\" mit TDE-Onlinefeature nicht weitergeleitet werden."},
    {"DECRYPT_TS_ONLINE_ERROR", "DBMS-Job konnte wegen \"{0}\" zur Entschlüsselung von Tablespace \"{1}\" mit TDE-Onlinefeature nicht weitergeleitet werden."},
    {"REKEY_TS_ONLINE_ERROR", "DBMS-Job konnte wegen \"{0}\" zur erneuten Schlüsselerstellung für Tablespace \"{1}\" mit TDE-Onlinefeature nicht weitergeleitet werden."},
    {"FINISH_TS_ONLINE_ERROR", "DBMS-Job konnte wegen \"{0}\" zum Abschließen des zuvor ausgeführten Vorgangs an Tablespace \"{1}\" mit TDE-Onlinefeature nicht weitergeleitet werden."},
    {"ENCRYPT_TS_OFFLINE_ERROR", "DBMS-Job konnte wegen \"{0}\" zur Verschlüsselung von Tablespace \"{1}\" mit TDE-Offlinefeature nicht weitergeleitet werden."},
    {"DECRYPT_TS_OFFLINE_ERROR", "DBMS-Job konnte wegen \"{0}\" zur Entschlüsselung von Tablespace \"{1}\" mit TDE-Offlinefeature nicht weitergeleitet werden."},
    {"MAKE_TS_OFFLINE_ERROR", "DBMS-Job konnte wegen \"{0}\" zur Versetzung von Tablespace \"{1}\" in den Offlinemodus nicht weitergeleitet werden."},
    {"MAKE_TS_ONLINE_ERROR", "DBMS-Job konnte wegen \"{0}\" zur Versetzung von Tablespace \"{1}\" in den Onlinemodus nicht weitergeleitet werden."},
    {"FETCH_KEYSTORE_DETAILS_ERROR", "Fehler beim Abrufen der Keystore-Details."},
    {"OPEN_KEYSTORE_ERROR", "Fehler beim Öffnen von Keystore."},
    {"CLOSE_KEYSTORE_ERROR", "Fehler beim Schließen von Keystore."},
    {"REKEY_MASTER_KEY_ERROR", "Rekey-Vorgang nicht erfolgreich."},
  
    {"NEED_PRIV_CONNECT_TARGET", "EM-Benutzer benötigt {0}-Berechtigung, um eine Verbindung zum Ziel herstellen zu können."},
    {"TARGET_DOES_NOT_EXIST_ERR", "Fehler: Kein Ziel namens \"{0}\" vom Typ \"{1}\" ist vorhanden"},
    {"UNSUPPORTED_TARGET_TYPE", "Fehler; Aktuell gibt es keine EMCLI-Unterstützung für den angegebenen Zieltyp."},
    {"SYS_SHOULDBE_AS_SYSDBA_ERR", "Fehler: SYS muss als SYSDBA angemeldet sein. Geben Sie die Rolle mit dem Argument -role an."},
    {"INVALID_PARAMS_REASON_ERR", "Fehler: Mindestens ein Parameter ist ungültig: \"{0}\""},

    {"GENERIC_ERROR", "Fehler: \"{0}\""},
    {"INVALID_CONNECT_AS","Fehler: Das angegebene Argument -connect_as ist ungültig. Es muss in einem der folgenden Formate angegeben werden: DBUserName:***;DBPassword:***;DBRole:*** oder DBUserName:***;DBPassword:*** oder DBNamedCreds:*** oder DBCredsOwner:***;DBNamedCreds:***"},
    {"VALIDATION_SUCCESS", "Erfolgreich. Alle angegebenen Optionen sind gültig, und Aktionen können fehlerfrei ausgeführt werden."},
    {"CONNECTAS_MUST_MSG","Fehler: Das Argument -connect_as muss angegeben werden."},
    {"UNSUPPORTED_ACTION_MSG","Fehler: Nicht unterstützte Aktion angegeben."},
    {"USERNAME_NOT_SQLNAME","Fehler: Der angegebene Benutzername ist kein einfacher SQL-Name."},
    
    {"RESOURCE_NAME","Ressourcenname"},
    {"RESOURCE_TYPE","Ressourcentyp"}
  };

  /**
   * Returns the static array itself, not a copy; the superclass reads it once when it builds its
   * lookup map, so changes made to the array after the first lookup would not appear in getString
   * results.
   */
  public Object[][] getContents()
  {
    // Every instance hands back the same array, because the field is static.
    return contents;
  }
}
