/*
 * Supplies the German wording for the server-generated alert metric verb of emcli as a list
 * resource bundle. It holds three string entries: the help group heading, a one-line verb summary
 * and the full usage text. ResourceBundle.getBundle picks this class for a German locale by the
 * _de suffix on the bundle base name. It then calls getContents once to fill its lookup table. A
 * key missing here, or spelled differently from the key callers ask for, is not found in this
 * bundle, and lookup falls through to the parent bundles that getBundle chained in.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, not DBSvrGenAlertMetClientSideMsg, so it inherits no
 * entries through its type. Any fallback comes only from the parent chain that
 * ResourceBundle.getBundle links at load time.
 */
public class DBSvrGenAlertMetClientSideMsg_de extends ListResourceBundle
{
  /**
   * Each row is a {key, value} pair. ListResourceBundle copies the rows into a hash map on first
   * use, so a repeated key keeps only its last value, and a null key or value throws at that
   * point. The usage value is a single compile-time constant joined with +, and every "\n" + "\n"
   * produces a blank line between sections such as Optionen and Beispiele. The two tabs leading
   * the summary value are part of the returned string.
   */
  private static final Object[][] contents = 
    {
      {"SVRGENMET_HELP_GROUP",                     "Verben für servergenerierte Alertmetriken"},
      
      {"VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY",   "\t\t Verben für servergenerierte Alertmetriken"},
      
      {"VALIDATE_SVR_GEN_ALERT_METRICS_USAGE", 
       " emcli validate_server_generated_alerts\n" +
       "     [-group=\"group_name\" [-fix] [-verbose]]\n" +
       "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" +
       "     [-help]\n" + "\n" +
       "  Version: 1\n" + "\n" +
       "  Beschreibung:\n" +
       "     Dieses Verb kann verwendet werden, um vom Datenbankserver generierte Alertmetrikschwellenwerte\n" +
       "     zwischen Enterprise Manager und Zieldatenbanken zu vergleichen und zu synchronisieren. Das \n" +
       "     Verb kann ausgeführt werden, indem mindestens ein bestimmtes Datenbankziel oder eine\n" +
       "     Enterprise Manager-Gruppe angegeben wird. Wenn eine Gruppe angegeben wird, werden die\n" +
       "     Vergleichs- und Synchronisierungsvorgänge für alle Datenbankziele in der Gruppe und alle Untergruppen ausgeführt.\n" +
       "     Das Verb generiert eine Zeile für jeden vom Server generierten Alertmetrikschwellenwert, der \n" +
       "     nicht übereinstimmt. Jede Zeile enthält Details wie Metrikname, Objektname, kritische und \n" +
       "     Warnungsschwellenwerte in EM und der Zieldatenbank. Die einzelnen Werte werden durch\n" +
       "     Komma getrennt. Verwenden Sie die Option -verbose, um einen detaillierten Bericht zu \n" +
       "     den nicht übereinstimmenden Schwellenwerten abzurufen.\n" +
       "     Das Verb kann zur Synchronisierung von Schwellenwerten zwischen EM und der Zieldatenbank durch\n" +
       "     Angabe der Option -fix verwendet werden. Die Synchronisierung verwendet EM als Source of Truth.\n" +
       "     Vom Server generierte Alertmetrikschwellenwerte in EM werden während der Synchronisierung in\n" +
       "     die Zieldatenbank übertragen.\n" + "\n" +
       "  Optionen:\n" +
       "     -fix: Synchronisiert vom Server generierte Alertmetrikschwellenwerte zwischen Enterprise Manager und den angegebenen Datenbankzielen.\n" +
       "     -group: Name der Enterprise Manager-Gruppe.\n" +
       "     -help:  Zeigt einen Hilfetext an.\n" +
       "     -targets: Zielname/Zieltyp-Paare. Diese Option und die Option -group schließen sich gegenseitig aus.\n" +
       "     -verbose: Erzeugt einen detaillierten Bericht der nicht übereinstimmenden Schwellenwerte.\n" + "\n" +
       "  Hinweise:\n" +
       "     - Das Verb kann einige Metriken möglicherweise nicht in die Zieldatenbank übertragen, weil Objekte nicht vorhanden sind. Beispiel: Nicht vorhandener Tablespace\n" +
       "     - Standardausgabeformat des Befehls ist eine durch Komma getrennte Werteliste (CSV)\n" + "\n" +
       "  Beispiele:\n" +
       "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
       "        Vergleicht die Schwellenwerte für alle gültigen Ziele in der Gruppe \"ProdGroup\"\n" + "\n" +
       "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" +
       "        Vergleicht und korrigiert Schwellenwerte für alle gültigen Ziele in der Gruppe \"ProdGroup\"\n" + "\n" +
       "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" +
       "        Vergleicht Schwellenwerte zwischen Enterprise Manager und \"ProdDb\" (einschließlich RAC-Instanzen) und \"TestDb\" einzeln\n" + "\n" +
       "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" +
       "        Vergleicht und korrigiert Schwellenwerte zwischen Enterprise Manager und den Zieldatenbanken \"ProdDb\" und \"TestDb\" einzeln\n" + "\n" +
       "     emcli validate_server_generated_alerts -help\n" +
       "        Zeigt diese Meldung an"},
    };

  /**
   * ListResourceBundle calls this while loading its lookup table, not on every getString. It hands
   * back the static array itself, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
