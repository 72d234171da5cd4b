/*
 * German message bundle for the command that compares and synchronizes server-generated alert
 * metric thresholds between the Enterprise Manager repository and target databases.
 * ResourceBundle.getBundle picks this class for a German locale. Like any ListResourceBundle, it
 * calls getContents when it first builds its key-to-text table. Keys not listed here are then
 * looked up in the parent bundles that getBundle links in. Callers ask by key, such as
 * "COMMAND_USAGE" for the help text, and fill the {n} placeholders (the syntax
 * java.text.MessageFormat reads) with target names, types, metric details or threshold values.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, not the base bundle class that the English variant extends,
 * so inheritance adds no entries. The array below alone supplies this class's keys. Text for any
 * other key can only come through the parent chain that getBundle sets up.
 */
public class DBSvrGenAlertMetOMSSideMsg_de extends ListResourceBundle
{
  /**
   * Each row pairs a lookup key (column 0) with its German text (column 1). "INSTANCE_NAME"
   * appears twice with identical text; the lookup table keeps one value per key, so the later row
   * replaces the earlier with the same string. "CSV_FORMAT" takes nine values {0}..{8}, one per
   * column of "COMMA_SEPARATED_FORMAT_TITLE". For example, ProdDb, rac_database and seven more
   * values yield "ProdDb,rac_database,...". The two tabular formats take a record number {0} plus
   * the same nine values as {1}..{9}. "MISSING_OBJECT_WARNING_MESSAGE" uses {3} and {4} more than
   * once, so one argument fills each repeat.
   */
  private static final Object[][] contents = {
      { "TARGET_INFO", "target[name={0}, type={1}]" }, { "METRIC_INFO", "metric[Name={0}, Spalte={1}, Schl\u00fcssel={2}]" },
      { "METRIC_NAME", "Metrikname" }, { "WARNING_OPERATOR", "Warnungsoperator" }, { "WARING_THRESHOLD", "Warnschwelle" },
      { "CRITICAL_OPERATOR", "Kritischer Operator" }, { "CRITICAL_THRESHOLD", "Kritische Schwelle" },
      { "COLUMN_LABEL", "Spaltenlabel" }, { "TARGET_METRIC", "Zielmetrik" }, { "INSTANCE_NAME", "Instanzname" },
      { "OBSERVATION_PERIOD", "Beobachtungszeitraum" }, { "CONSECUTIVE_OCCURANCES", "Aufeinanderfolgende Vorkommen" },
      { "OBJECT_TYPE", "Objekttyp" }, { "REPOSITORY_METRIC", "Repository-Metrik" }, { "METRIC_LABEL", "Metriklabel" },
      { "TARGET_CONNECTION_FAILURE", "Verbindung zu Datenbank kann nicht hergestellt werden" },
      { "TABLESPACE_MANUAL_REMOVAL_REQUEST", "Dieser Tablespace stimmt nicht \u00fcberein, versuchen Sie, ihn manuell zu entfernen" },
      { "STATUS", "Status" }, { "TARGET_NAME", "Ziel" }, { "TARGET_TYPE", "Typ" }, { "INSTANCE_NAME", "Instanzname" },
      { "REPOSITORY_METRIC_LIST", "Repository-Metrikliste" }, { "TARGET_METRIC_LIST", "Zielmetrikliste" },
      { "MISMATCH_LIST", "Liste mit Nicht\u00fcbereinstimmungen" }, { "EMPTY_LIST", "Liste leeren" },
      { "ELEMENT", "Element" }, { "EMPTY_MAP", "Leere Zuordnung" }, { "VALUE", "VALUE" },
      { "REMOVE_FROM_MAP_FAILED_REPO", "Dieser Schl\u00fcssel={0} kann nicht aus dem Repository entfernt werden" },
      { "FIX_FAILURE", "Korrektur nicht m\u00f6glich:" }, { "TO_FIX_THRESHOLD", "Schwellenwert korrigieren" },
      { "RECORD_NUMBER", "Aufzeichnen" }, { "DATABASE_NAME", "Datenbankname" }, { "DATABASE_TYPE", "Datenbanktyp" },
      { "METRIC_GROUP", "Metrikgruppe" }, { "OBJECT_NAME", "Objektname" },
      { "CRITICAL_THRESHOLD_TARGET", "Kritischer Schwellenwert in DB" }, { "CRITICAL_THRESHOLD_REPOS", "Kritischer Schwellenwert in Repository" },
      { "WARNING_THRESHOLD_TARGET", "Warnungsschwellenwert in DB" }, { "WARNING_THRESHOLD_REPOS", "Warnungsschwellenwert in Repository" },
      { "COMMAND_USAGE", " emcli validate_server_generated_alerts\n" + "     [-group=\"group_name\" [-fix] [-verbose]]\n"
          + "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" + "     [-help]\n\n" + "  Version: 1\n\n"
          + "  Beschreibung:\n"
          + "     Dieses Verb kann verwendet werden, um vom Datenbankserver generierte Alertmetrikschwellenwerte\n"
          + "     zwischen Enterprise Manager und Zieldatenbanken zu vergleichen und zu synchronisieren. Das \n"
          + "     Verb kann ausgef\u00fchrt werden, indem mindestens ein bestimmtes Datenbankziel oder eine\n"
          + "     Enterprise Manager-Gruppe angegeben wird. Wenn eine Gruppe angegeben wird, werden die\n"
          + "     Vergleichs- und Synchronisierungsvorg\u00e4nge f\u00fcr alle Datenbankziele in der Gruppe und alle Untergruppen ausgef\u00fchrt.\n"
          + "     Das Verb generiert eine Zeile f\u00fcr jeden vom Server generierten Alertmetrikschwellenwert, der \n"
          + "     nicht \u00fcbereinstimmt. Jede Zeile enth\u00e4lt Details wie Metrikname, Objektname, kritische und \n"
          + "     Warnungsschwellenwerte in EM und der Zieldatenbank. Die einzelnen Werte werden durch\n"
          + "     Komma getrennt. Verwenden Sie die Option -verbose, um einen detaillierten Bericht zu \n"
          + "     den nicht \u00fcbereinstimmenden Schwellenwerten abzurufen.\n"
          + "     Das Verb kann zur Synchronisierung von Schwellenwerten zwischen EM und der Zieldatenbank durch\n"
          + "     Angabe der Option -fix verwendet werden. Die Synchronisierung verwendet EM als Source of Truth.\n"
          + "     Vom Server generierte Alertmetrikschwellenwerte in EM werden w\u00e4hrend der Synchronisierung in\n"
          + "     die Zieldatenbank \u00fcbertragen.\n\n" + "  Optionen:\n"
          + "     -fix: Synchronisiert vom Server generierte Alertmetrikschwellenwerte zwischen Enterprise Manager und den angegebenen Datenbankzielen.\n"
          + "     -group: Name der Enterprise Manager-Gruppe.\n" + "     -help:  Zeigt einen Hilfetext an.\n"
          + "     -targets: Zielname/Zieltyp-Paare. Diese Option und die Option -group schlie\u00dfen sich gegenseitig aus.\n"
          + "     -verbose: Erzeugt einen detaillierten Bericht der nicht \u00fcbereinstimmenden Schwellenwerte.\n\n" + "  Hinweise:\n"
          + "     - Das Verb kann einige Metriken m\u00f6glicherweise nicht in die Zieldatenbank \u00fcbertragen, weil Objekte nicht vorhanden sind. Beispiel: Nicht vorhandener Tablespace\n"
          + "     - Standardausgabeformat des Befehls ist eine durch Komma getrennte Werteliste (CSV)\n\n" + "  Beispiele:\n"
          + "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n"
          + "        Vergleicht die Schwellenwerte f\u00fcr alle g\u00fcltigen Ziele in der Gruppe \"ProdGroup\"\n\n"
          + "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n"
          + "        Vergleicht und korrigiert Schwellenwerte f\u00fcr alle g\u00fcltigen Ziele in der Gruppe \"ProdGroup\"\n\n"
          + "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n"
          + "        Vergleicht Schwellenwerte zwischen Enterprise Manager und \"ProdDb\" (einschlie\u00dflich RAC-Instanzen) und \"TestDb\" einzeln\n\n"
          + "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n"
          + "        Vergleicht und korrigiert Schwellenwerte zwischen Enterprise Manager und den Zieldatenbanken \"ProdDb\" und \"TestDb\" einzeln\n\n"
          + "     emcli validate_server_generated_alerts -help\n" + "        Zeigt diese Meldung an" },
      { "TOO_MANY_ARGUMENTS_ERROR", "Fehler: Ung\u00fcltige Befehlssyntax. Geben Sie target_names-Liste und Zieltyp oder einen Gruppennamen an" },
      { "MISSING_TARGETTYPE", "Fehler: Geben Sie target_type an" }, { "MISSING_TARGETNAME", "Fehler: Geben Sie target_names an" },
      { "MISSING_TARGETGROUP", "Fehler: Geben Sie group an" },
      { "MISSING_TARGETTYPE_AND_TARGET_NAME", "Fehler: Geben Sie target_names und target_type an" },
      { "METRICS_LABEL_MAP_ERROR", "Fehler: Metriklabelzuordnung kann nicht erstellt werden. Ursache: Verbindung zu Enterprise Manager Repository kann nicht hergestellt werden. Empfehlung: Pr\u00fcfen Sie die Repository-Konnektivit\u00e4t" },
      { "UNEXPECTED_ERROR", "Unerwartete Ausnahme beim Versuch aufgetreten, emcli validate_server_generated_alerts auszuf\u00fchren." },
      { "NO_TARGETS_WERE_FOUND_ERROR", "Es wurden keine Ziele gefunden" },
      { "RAC_INSTANCES_READING_ERROR", "Fehler: {0} RAC-Instanzen {1} konnten nicht gelesen werden\n" },
      { "NO_THRESHOLD", "KEIN" }, { "GET_GROUP_MEMEBER_ERROR", "Gruppe [name={0}] konnte f\u00fcr Datenbank-Member nicht abgerufen werden" },
      { "CANNOT_VERIFIY_TARGETS_EXISTANCE", "Fehler: Vorhandensein des Ziels kann nicht gepr\u00fcft werden\n Ziel [Name={0}, Typ={1}]" },
      { "TARGET_DOESNT_EXIST", "Fehler: Ziel [Name={0}, Typ={1}] ist nicht vorhanden\n"
          + "Ursache: Ziel wurde in Enterprise Manager-\u00dcberwachungszielen nicht gefunden\n"
          + "Empfehlung: Pr\u00fcfen Sie das Vorhandensein des Ziels in Enterprise Manager, und stellen Sie sicher, dass Sie die richtigen Berechtigungen haben" },
      { "COMMA_SEPARATED_FORMAT_TITLE",
          "Datenbankname,Datenbanktyp,Metrikgruppe,Metrikname,Objektname,Kritischer Schwellenwert in DB,Kritischer Schwellenwert in EM,Warnungsschwellenwert in DB,Warnungsschwellenwert in EM" },
      { "FAILED_CONNECT_FETCH_METRICS",
          "Fehler: Verbindung zu Ziel [Name={0}, Typ={1}] konnte nicht hergestellt und Metriken konnten nicht abgerufen werden" },
      { "TARGET_PROCESSING_FAILED",
          "Fehler: Verbindung zu Ziel konnte nicht hergestellt werden, und Metriken f\u00fcr Ziel konnten nicht abgerufen werden [Name={0}, Typ={1}]" },
      { "GROUP_TYPE", "Verbindung zu Zieldatenbank konnte nicht hergestellt werden und Metriken konnten nicht abgerufen werden" },
      { "RAC_DATABASE_TYPE", "rac_database" }, { "SI_DATABASE_TYPE", "oracle_database" }, { "RAC_DATABASE_NAME", "RAC-Datenbankname" },
      { "COMPARSION_UNEXPECTED_ERROR", "Unerwartete Ausnahme beim Vergleich der Schwellenwerte" },
      { "REMOVE_THRESHOLD_ERROR", "Metrik kann nicht entfernt werden" },
      { "SET_REMOVE_METRIC_ERROR", "Warnung: Metrik kann nicht auf Ziel festgelegt werden oder aus Enterprise Manager entfernt werden" },
      { "TARGET_FIX_STATEMENT_ERROR", "Fehler: Anweisungen k\u00f6nnen auf Ziel nicht ausgef\u00fchrt werden. Pr\u00fcfen Sie die Zielkonnektivit\u00e4t und die Berechtigungen" },
      { "PROCESSING_FOR", "Verarbeitung f\u00fcr target[name={0}, type={1}]" }, { "NONE", "Keine" },
      { "REPOS_READ_THRESHOLDS_FAILURE", "Schwellenwerte k\u00f6nnen nicht aus Repository abgerufen werden. Pr\u00fcfen Sie die Repository-Verbindung und die Berechtigungen" },
      { "UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE", "Unerwartete Ausnahme beim Abrufen von Metrikschwellenwerten aus Repository" },
      { "TARGET_READ_THRESHOLDS_FAILURE", "Schwellenwerte k\u00f6nnen nicht aus Ziel abgerufen werden. Pr\u00fcfen Sie die Repository-Verbindung und die Berechtigungen" },
      { "UNEXPECTED_TARGET_READ_THRESHOLDS_FAILURE", "Unerwartete Ausnahme beim Abrufen von Metrikschwellenwerten aus Ziel" },
      { "REPOS_CONNECTION_FAILURE", "Verbindung mit Repository konnte nicht hergestellt werden" },
      { "FIXING_THRESHOLDS_FAILURE", "Schwellenwerte k\u00f6nnen nicht korrigiert werden" },
      { "GET_INSTANCE_NAME_FAILURE", "Datenbankinstanzname {0} kann nicht abgerufen werden" },
      { "GET_INSTANCE_NAME_EXCEPTION", "Ausnahme beim Versuch, Datenbankinstanzname {0} abzurufen" },
      { "GET_INSTANCE_NAME_FAILURE_RAC", "Datenbankinstanznamen k\u00f6nnen nicht abgerufen werden" },
      { "UNEXPECTED_FAILURE_READ_RAC_INSTANCES", "Unerwartete Ausnahme beim Abrufen von RAC-Instanzen" },
      { "SUCCESSFULLY_FIXED_THRESHOLDS", "Schwellenwert wurde erfolgreich korrigiert" },
      { "INSTANCE_CONNECTION_FAILURE", "Verbindung zu RAC-Datenbank kann nicht abgerufen werden" },
      { "UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS", "Unerwartete Ausnahme beim Versuch, RAC-Schwellenwerte zu korrigieren" },
      { "GET_RAC_INSTANCES_FAILURE", "Instanzen k\u00f6nnen nicht aus Repository gelesen werden" },
      { "UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES", "Unerwartete Ausnahme beim Versuch, Instanzen aus Repository zu lesen" },
      { "PROCESS_THRESHOLDS_FAILURE", "Schwellenwerte konnten nicht verarbeitet werden" },
      { "TARGET_IS_IN_SYNC", "Dieses Ziel [Name={0}, Typ={1}] ist synchron" },
      { "RAC_INSTANCE_IS_IN_SYNC", "Dieses Ziel [Name={0}, Typ={1}, Instanz {2}] ist synchron" },
      { "RAC_DATABASE_IS_IN_SYNC", "Dieses Ziel [name={0}, type={1}] ist synchron, RAC-Instanzen k\u00f6nnen synchron oder nicht synchron sein" },
      { "SUCCESSFULLY_FIXED_DIFFERENCES", "Nicht \u00fcbereinstimmende Schwellenwerte wurden erfolgreich korrigiert" },
      { "UNAUTHORIZED_ACCESS", "Fehler: Mit den aktuellen Zugangsdaten f\u00fcr das Ziel [Name={0}, Typ={1}] kann nicht auf das Ziel zugegriffen werden\n"
          + "Ursache: Benutzer {2} hat keine ausreichenden Berechtigungen, auf das Ziel zuzugreifen\n"
          + "Empfehlung: Pr\u00fcfen Sie Ihre Zugriffsberechtigungen\n" },
      { "USER", "Benutzer" }, { "TABLESPACE", "Tablespace" },
      { "INVALD_TARGET", "Ung\u00fcltiges Ziel [targetName={0}, targetType={1}]" },
      { "UNEXISTING_TARGET", "Ziel ist nicht vorhanden [targetName={0}, targetType={1}]" },
      { "UNEXISTING_GROUP", "Gruppe ist nicht vorhanden [groupName={0}]" }, { "DO_NOT_CHECK", "DO_NOT_CHECK" },
      { "TABLESPACE_DEFAULT", "Standard" },
      { "INVALID_TARGET_MESSAGE", "Fehler: Ung\u00fcltiges Ziel [Name={0}, Typ={1}]\n"
          + "Ursache: Das angegebene Ziel ist nicht vorhanden\n"
          + "Empfehlung: Pr\u00fcfen Sie die Schreibweise des Zielnamens und den Zieltyp. G\u00fcltige Zieltypen sind: oracle_database, rac_database" },
      { "MISSING_OBJECT_WARNING_MESSAGE", "Warnung: Schwellenwerte f\u00fcr \nMetrik [Name={0}, Spalte={1}{2}]\nZiel [Name={3}, Typ={4}]\n"
          + "Ursache: Objekt ist im Datenbankziel nicht vorhanden\n"
          + "Empfehlungen:\n"
          + "- Kann ignoriert werden, weil es sich nicht auf das aktuelle Alerting auswirkt.\n"
          + "- Sie k\u00f6nnen aber auch die Enterprise Manager-Metrikeinstellungen korrigieren, um das Objekt aus den Zielmetrikeinstellungen zu entfernen, oder \n"
          + "- Sie k\u00f6nnen das Objekt zu der Datenbank hinzuf\u00fcgen und den emcli-Befehl (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) erneut ausf\u00fchren. \n"
          + "- Wenn das Objekt in Zukunft zu der Datenbank hinzugef\u00fcgt wird, m\u00fcssen Sie den emcli-Befehl (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) mit der Option \"fix\" erneut ausf\u00fchren, nachdem das Objekt hinzugef\u00fcgt wurde." },
      { "MISSING_TARGET_TYPE", "Fehler: Zieltyp fehlt\n"
          + "Ursache: Es wurde kein g\u00fcltiger Zieltyp f\u00fcr Ziel [Name={0}] gefunden\n"
          + "Empfehlung: Pr\u00fcfen Sie die g\u00fcltigen Zieltypen anhand der Hilfe zu dem Befehl\n" },
      { "INVALID_TARGET_TYPE", "Fehler: Ung\u00fcltige Kombination von Zielname und Zieltyp, Benutzer muss bei ({0}) pr\u00fcfen\n"
          + "Empfehlung: Pr\u00fcfen Sie die Zielnamen und -typen\n" },
      { "INVALID_INSTANCE_FOR_RAC_DB", "Instanz {0} wurde nicht verarbeitet, weil das entsprechende Ziel [name={1}, type={2}] in EM nicht ermittelt wurde." },
      { "STATEMENT_TIMEOUT", "Fehler: SQL-Timeout f\u00fcr Ziel [name={0}, type={1}]. Pr\u00fcfen Sie Konnektivit\u00e4t und Reaktionsverhalten des Ziels" },
      { "THREHOLD_PUSH_WARNING", "\nWarnung: Einige Metrikschwellenwerte werden nicht in das Ziel \u00fcbertragen und werden weiterhin in der validate_server_generated_alerts-Ausgabe angezeigt\n"
          + "Ursache: Objekt ist im Datenbankziel nicht vorhanden\n"
          + "Empfehlungen:\n"
          + "- Kann ignoriert werden, weil es sich nicht auf das aktuelle Alerting auswirkt.\n"
          + "- Sie k\u00f6nnen aber auch die Enterprise Manager-Metrikeinstellungen korrigieren, um das Objekt aus den Zielmetrikeinstellungen zu entfernen, oder \n"
          + "- Sie k\u00f6nnen das Objekt zu der Datenbank hinzuf\u00fcgen und den CLI-Befehl validate_server_generated_alerts -fix mit der Option \"fix\" erneut ausf\u00fchren. Wenn das Objekt in Zukunft zu der Datenbank hinzugef\u00fcgt wird, m\u00fcssen Sie den CLI-Befehl validate_server_generated_alerts -fix mit der Option \"fix\" erneut ausf\u00fchren, nachdem das Objekt hinzugef\u00fcgt wurde." },
      { "READ_WRITE_MODE_ERROR", "Fehler: Schwellenwerte k\u00f6nnen nicht in Datenbank \u00fcbertragen werden [Name={0}, Typ={1}, Modus={2}]\n"
          + "Ursache: Die Datenbank befindet sich nicht im ge\u00f6ffneten Modus f\u00fcr Lese-/Schreibvorg\u00e4nge\n"
          + "Empfehlung: Stellen Sie sicher, dass die Datenbank im Lese-/Schreibmodus ausgef\u00fchrt wird\n" },
      { "TABULAR_FORMAT_WITH_KEY", "[Datensatz={0}]\nDatenbankname={1}\nDatenbanktyp={2}\nMetrikgruppe={3}\n"
          + "Metrikname={4}\nObjektname={5}\nKritischer Schwellenwert in DB={6}\nKritischer Schwellenwert in Repository={7}\n"
          + "Warnungsschwellenwert in DB={8}\nWarnungsschwellenwert in Repository={9}\n" },
      { "TABULAR_FORMAT_WITHOUT_KEY", "[Datensatz={0}]\nDatenbankname={1}\nDatenbanktyp={2}\nMetrikgruppe={3}\n"
          + "Metrikname={4}\nObjektname={5}\nKritischer Schwellenwert in DB={6}\nKritischer Schwellenwert in Repository={7}\n"
          + "Warnungsschwellenwert in DB={8}\nWarnungsschwellenwert in Repository={9}\n" }, { "CSV_FORMAT", "{0},{1},{2},{3},{4},{5},{6},{7},{8}" } };

  /**
   * Get content of message bundle
   * 
   * @return Object[][] message content
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the static array itself, with no copy. ListResourceBundle reads it once when it
    // first builds its key lookup, and getString and getObject answer from that lookup afterwards.
    // A key absent here and in every parent bundle makes those calls throw
    // MissingResourceException.
    return contents;
  }
}
