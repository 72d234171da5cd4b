/*
 * Supplies the German texts for the emcli database credential, password and account messages as a
 * ListResourceBundle. A static two-column table pairs each message key with its German pattern,
 * and getContents hands that table to the ResourceBundle machinery, which builds its key lookup
 * from it the first time a key is requested. Patterns with placeholders such as {0} stay unfilled
 * here; the code that fetches a message supplies the arguments. A key missing from this table is
 * looked up in the parent bundle when the bundle was obtained through ResourceBundle.getBundle.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for a German locale because of the _de suffix after
 * the base name DBCredsOMSSideMsg. Since it extends ListResourceBundle directly and not
 * DBCredsOMSSideMsg, it gets no entries from that class by inheritance, only through the parent
 * link that getBundle sets.
 */
public class DBCredsOMSSideMsg_de extends ListResourceBundle
{
  /**
   * Each row is {key, text}, and the keys must be non-null Strings spelled exactly as callers
   * request them. A null key or value makes ListResourceBundle throw NullPointerException when it
   * loads the table, and a repeated key would leave only the later row in the lookup. Placeholder
   * indices must keep the caller's argument order. For example, in CHANGE_DBPASSWORD_SUCCESS the
   * target is {0}, the job id is {1} after -job_id= and the job name is {2}. Formatting with
   * ("db1", "42", "PWD_JOB") gives "...emcli get_jobs -job_id=42..." and the job name "PWD_JOB".
   * The \n escapes split the message across lines, and \" puts literal double quotes around the
   * inserted values.
   */
  private static final Object[][] contents = 
  {
    {"NEED_PRIV_DBUSER_ADMIN", "EM-Benutzer benötigt {0}-Berechtigung, um Datenbankbenutzeraccounts zu verwalten."},
    {"NEED_PRIV_CREATE_JOB", "EM-Benutzer benötigt {0}-Berechtigung, um einen EM-Job weiterzuleiten, der den angegebenen Vorgang ausführt."},
    {"NEED_PRIV_UPDATE_MONCREDS", "EM-Benutzer benötigt {0}-Berechtigung, um Überwachungszugangsdaten zu aktualisieren."},
    {"NEED_PRIV_UPDATE_CREDS", "EM-Benutzer benötigt {0}-Berechtigung, um benannte Zugangsdaten zu aktualisieren."},
    {"NEED_PRIV_CONNECT_TARGET", "EM-Benutzer benötigt {0}-Berechtigung, um eine Verbindung zum Ziel herstellen zu können."},
    {"ONLY_CHANGE_REF", "Nur zur Aktualisierung von Zugangsdaten im EM-Zugangsdatensystem erforderlich, jedoch nicht zur Aktualisierung auf dem Ziel:"},
    {"INVALID_KEY_VAL_ERR", "Fehler: Benutzername oder Schlüssel ist im EM-Zugangsdatensystem nicht vorhanden, damit das angegebene Ziel aktualisiert werden kann."},
    {"TARGET_DOES_NOT_EXIST_ERR", "Fehler: Kein Ziel namens \"{0}\" vom Typ \"{1}\" ist vorhanden"},
    {"INVALID_OLD_PASSWORD", "Fehler: Falsches altes Kennwort für Benutzer oder Schlüsselwert \"{0}\" eingegeben "},
    {"INSUFFICIENT_PRIV_ALLREF", "Fehler: Benutzer hat keine ausreichenden Berechtigungen für die Aktualisierung aller Referenzen des Kennworts. Erforderliche Berechtigung: \"{0}\" "},
    {"CHANGE_DBPASSWORD_SUCCESS", "Ein Job zur Änderung des Kennworts in Enterprise Manager und in der Zieldatenbank wurde erfolgreich weitergeleitet: \"{0}\" \nFühren Sie \"emcli get_jobs -job_id={1}\" aus, um den Status des Jobs zu prüfen. \nSuchen Sie auf der Jobs-Homepage nach dem Jobnamen \"{2}\", um Details der Jobausführung zu prüfen."},
    {"UPDATE_DBPASSWORD_SUCCESS", "Job zur Aktualisierung des geänderten Kennworts auf Datenbank \"{0}\" in EM erfolgreich weitergeleitet. \nFühren Sie \"emcli get_jobs -job_id={1}\" aus, um den Status des Jobs zu überprüfen\nNach Jobname suchen: \"{2}\" auf der Jobs-Homepage, um die Ausführungsschrittdetails zu überprüfen."},
    {"RETYPE_DBPASSWORD_ERR", "Fehler: -retype_new_password stimmt nicht mit -new_password überein"},
    {"VERIFY_OLD_NEW_PASSWORD", "Fehler: -old_password und -new_password sind identisch."},
    {"UNSUPPORTED_TARGET_TYPE", "Fehler: Kennwortänderung in integrierbarer Datenbank wird nicht unterstützt."},
    {"UNSUPPORTED_USER_CHANGE_PASSWORD", "Fehler: Kennwortänderung in Ziel wird für SYS-Benutzer nicht unterstützt"},
    {"UPDATE_AT_PARENT", "Das Kennwort kann nicht auf Instanzebene aktualisiert werden. Aktualisieren Sie das Kennwort für Ziel {0}."},
    {"SYS_SHOULDBE_AS_SYSDBA_ERR", "Fehler: SYS muss als SYSDBA oder SYSOPER angemeldet sein. Geben Sie die Rolle mit dem Argument -role an."},
    {"INVALID_PARAMS_REASON_ERR", "Fehler: Mindestens ein Parameter ist ungültig: \"{0}\""},
    {"EITHER_CONNECTAS_OLDPWD", "Fehler: Argumente -old_password oder -connect_as müssen angegeben werden. Wenn old_password und connect_as beide angegeben werden, wird connect_as für die Zielverbindung verwendet. "},
    {"INVALID_CONNECT_AS", "Fehler: Das angegebene Argument -connect_as ist ungültig. Es muss in einem der folgenden Formate angegeben werden: DBUserName:***;DBPassword:***;DBRole:*** oder DBUserName:***;DBPassword:*** oder DBNamedCreds:*** oder DBCredsOwner:***;DBNamedCreds:***"},
    {"MISSING_UNLOCK_DBPASSWORD_ERR", "Fehler: Argument -new_password ist nicht angegeben."},
    {"OLD_PASSWORD_CHANGE_REF", "Fehler: Argument -old_password ist nicht angegeben."},
    {"MISSING_NEWPASSWORD_ERR", "Fehler: Argument -new_password ist nicht angegeben."},
    {"NO_ACTION_TOPERF", "Fehler: Es ist keine Aktion angegeben."},
    {"MISSING_HOST_CREDS", "Fehler: Hostzugangsdaten müssen angegeben werden, um die Kennwortdatei über Instanzen hinweg zu kopieren."},
    {"INVALID_HOST_CREDS", "Fehler: Das angegebene Argument -host_creds ist ungültig. Es muss in einem der folgenden Formate angegeben werden: HostName:***;HostUserName:***;HostPassword:*** oder HostName:***;HostNamedCreds:**** oder HostName:****;HostCredsOwner:*****;HostNamedCreds:*****"},
    {"UNABLE_TO_UPDATE_PASSWORDFILE", "Fehler: Der Benutzer kann nicht geändert werden, weil die Kennwortdatei nicht im SHARED-Modus aktualisiert werden kann."},
    {"MISSING_HOST_CREDS_FOR_HOST", "Fehler: Hostzugangsdaten müssen für den Host {0} angegeben werden, damit die Kennwortdatei kopiert werden kann"},
    {"INVALID_HOST_CREDS_FOR_HOST", "Fehler: Ungültige Hostzugangsdaten für den Host: {0}"},
    {"VALIDATION_SUCCESS", "Erfolgreich. Alle angegebenen Optionen sind gültig, und Aktionen können fehlerfrei ausgeführt werden."},
    {"NOPERM_TOCOPYFROM", "Fehler: Kennwortdatei kann nicht von Host {0} kopiert werden. Prüfen Sie die Leseberechtigungen des angegebenen Hostbenutzers für die Datei."},
    {"NOPERM_TOCOPYTO", "Fehler: Kennwortdatei kann nicht in den Host {0} kopiert werden. Prüfen Sie die Ausführungsberechtigungen des angegebenen Hostbenutzers für das Verzeichnis."},
    {"CONNECTAS_MUST_MSG", "Fehler: Das Argument -connect_as muss angegeben werden."},
    {"USERS_NORECORDS_FOUND_MSG", "Keine Datensätze für Benutzer {0} gefunden"},
    {"PROFILES_NORECORDS_FOUND_MSG", "Keine Datensätze für Profil(e) {0} gefunden"},
    {"UNSUPPORTED_ACTION_MSG", "Fehler: Nicht unterstützte Aktion angegeben."},
    {"USERNAME_NOT_SQLNAME", "Fehler: Der angegebene Benutzername ist kein einfacher SQL-Name."},
    {"ACCOUNT_STATUS_UPDATED", "Erfolg. Der Accountstatus für {0} wurde aktualisiert."},
    /* Mnemonics */
    {"USERNAME", "Benutzername"},
    {"PROFILE", "Profil"},
    {"ACCOUNT_STATUS", "Accountstatus"},
    {"AUTHENTICATION_TYPE", "Authentifizierungstyp"},
    {"RESOURCE_NAME", "Ressourcenname"},
    {"RESOURCE_TYPE", "Ressourcentyp"},
    {"LIMIT", "Grenzwert"},
    {"EXPIRY_DATE", "Ablaufdatum"}
  };

  /**
   * ListResourceBundle calls this once to fill its internal lookup, not on every getString. A key
   * found neither here nor in a parent bundle ends in MissingResourceException.
   */
  @Override
  public Object[][] getContents()
  {
    // The field itself is returned, so every call yields the same static table.
    return contents;
  }
}
