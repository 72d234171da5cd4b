/*
 * Supplies the German help texts for the execute_sql command as a list-style resource bundle. A
 * static two-column table maps three keys to a help-group heading, a one-line summary and the full
 * usage text, and getContents hands that table to java.util.ListResourceBundle, which builds its
 * key lookup from it. Nothing here changes after class loading. No call order is needed beyond the
 * bundle machinery calling getContents before the first lookup.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches the _de suffix to a German locale. The class extends
 * ListResourceBundle directly, not ExecuteCmdClientSideMsg, so a key missing here is found only
 * through the parent chain that getBundle sets up, never through inheritance.
 */
public class ExecuteCmdClientSideMsg_de extends ListResourceBundle
{
  /**
   * Each row pairs a key with its text. A lookup selects text by key, so the keys must keep the
   * exact spelling shared with the es, fr and it tables. The usage value is one constant string
   * joined from literals, and its \n breaks and leading spaces set the printed layout. Inside it,
   * option names such as -sql and -input_file, target types and credential set names stay in
   * English, word for word as in the other locales. The summary value begins with a tab character
   * before the dashes.
   */
  static final Object[][] contents =
  {
    { "EXECUTE_CMD_HELP_GROUP", "Execute-Befehlsverben" },
    { "EXECUTE_CMD_SUMMARY",  "	  -- F\u00fchrt einen Sql-Befehl aus" },
    { "EXECUTE_CMD_USAGE",  
     " emcli execute_sql\n" +
     "       -sql=\"sql command\"\n" +
     "       -targets=\"name1:type1;name2:type2;...\"\n" +
     "       -credential_set_name=\"name\"\n" +
     "       [-input_file=\"parameter_tag:script_file\"]\n\n" +
     " Beschreibung:\n" +
     "   F\u00fchrt einen SQL-Befehl f\u00fcr eine Gruppe von Zielen aus.\n\n" +
     " Optionen:\n" +
     "   -sql\n" +
     "      \"sql command\" ist eine einzelne SQL-Anweisung.\n" +
     "   -targets\n" +
     "      Eine Liste mit Zielname-/Zieltyppaaren.\n" +
     "      Der SQL-Befehl wird f\u00fcr die gesamte Liste der Ziele ausgef\u00fchrt.\n" +
     "      Alle Ziele m\u00fcssen vom Typ 'oracle_database', 'osm_instance', 'osm_cluster' oder 'composite' sein.\n" +
     "      Wenn es sich um eine Gruppe handelt, wird sie auf alle Datenbank-/ASM-Ziele erweitert\n" +
     "      und der SQL-Befehl wird f\u00fcr diese Ziele ausgef\u00fchrt.\n" +
     "   -credential_set_name\n" +
     "      Der Parameter \"credential_set_name\" bezieht sich auf den Setnamen der\n" +
     "      bevorzugten Zugangsdaten, die im Repository gespeichert sind.\n" +
     "      Wenn dieser Parameter nicht vorhanden ist, werden 'DBCredsNormal' und 'DBHostCreds'\n" +
     "      zur Ausf\u00fchrung der SQL-Befehle f\u00fcr DB-Ziele und 'ASMCredsSYSASM' und 'DBHostCreds' \n"+
     "      zur Ausf\u00fchrung von SQL-Befehlen f\u00fcr ASM-Ziele verwendet\n"+
     "      F\u00fcr jeden Zieltyp gibt es verschiedene Zugangsdatensets:\n"+
     "      HostCredsNormal -- Nicht privilegiertes Standardzugangsdatenset f\u00fcr ein Hostziel\n" +
     "      HostCredsPriv   -- Privilegiertes Zugangsdatenset f\u00fcr ein Hostziel\n" +
     "      DBHostCreds     -- Hostzugangsdatenset f\u00fcr ein Datenbank-/ASM-Ziel\n"+
     "      DBCredsNormal   -- Normales Standardzugangsdatenset f\u00fcr ein Datenbankziel\n"+
     "      DBCredsSYSDBA   -- Sysdba-Zugangsdatenset f\u00fcr ein Datenbankziel\n" +
     "      ASMCredsSYSDBA  -- Normales Standardzugangsdatenset f\u00fcr ein ASM-Ziel\n" +
     "      ASMCredsSYSASM   -- Sysasm-Zugangsdatenset f\u00fcr ein ASM-Ziel\n" +
     "      Der Zugangsdatensetparameter kann nur angegeben werden, wenn die\n" +
     "      alternativen Zugangsdatenparameter wie \"[db_|host_]username\"\n" +
     "      und \"[db_|host_]password\" nicht vorhanden sind.\n" +
     "      Wenn sie bereitgestellt wurden, m\u00fcssen die alternativen Zugangsdatenparameter vollst\u00e4ndig angegeben\n" +
     "      werden. F\u00fcr SQL-Befehle m\u00fcssen \"db_username\", \"db_password\",\n" +
     "      \"db_role\", \"host_username\" und \"host_password\" vorhanden sein.\n" +
     "   -input_file\n" +
     "      In Verbindung mit der Option \"-sql\" kann der\n" +
     "      Benutzer mit dieser Option den Content eines SQL-Skripts laden.\n" +
     "      Es gibt eine Zuordnung zwischen einem Tag und einem lokalen Dateipfad an.\n" +
     "      Das Tag wird anstelle des eigentlichen SQL-Befehls f\u00fcr die\n" +
     "      Option \"-sql\" angegeben. Das Tag darf keine Doppelpunkte (:) oder Semikolons (;) enthalten.\n\n" +
     " Beispiele:\n\n" +
     "   emcli execute_sql\n         -sql=\"select * from sysman.mgmt_targets;\"\n         -credential_set_name=\"DBCredsSYSDBA\"\n         -targets=\"database:oracle_database;grp:composite\"\n\n" +
     "   F\u00fchrt den SQL-Befehl f\u00fcr \"database:oracle_database\"\n" +
     "   und Datenbankziele aus, die in der Gruppe 'grp' enthalten sind.\n" +
     "   Die bevorzugten SYSDBA-Zugangsdaten werden f\u00fcr alle Ziele verwendet.\n\n" +
     "   emcli execute_sql\n         -sql=\"FILE\"\n         -input_file=\"FILE:/scratch/dba_scripts/enterprise_schema.sql\"\n         -credential_set_name=\"DBCredsSYSDBA\"\n         -targets=\"database:oracle_database;grp:composite\"\n\n"+
     "   L\u00e4dt den Content des Skripts in den Wert von\n   Option \"-sql\" und f\u00fchrt den Befehl f\u00fcr \"database:oracle_database\"\n   und Datenbankziele aus, die in der Gruppe 'grp' enthalten sind.\n   Die bevorzugten SYSDBA-Zugangsdaten werden f\u00fcr alle Ziele verwendet.\n\n\n"+
     "   emcli execute_sql\n         -sql=\"select * from sysman.mgmt_targets;\"\n         -credential_set_name=\"ASMCredsSYSASM\"\n         -targets=\"asm:osm_instance;grp:composite\"\n\n"+
     "   F\u00fchrt den SQL-Befehl f\u00fcr \"asm:osm_instance\"\n   und ASM-Ziele aus, die in der Gruppe 'grp' enthalten sind.\n   Die bevorzugten SYSASM-Zugangsdaten werden f\u00fcr alle Ziele verwendet.\n\n"
    }
  };
  /**
   * Returns the shared static table itself rather than a copy. ListResourceBundle reads it when it
   * builds its lookup map, and a null key or value in any row would make that step throw a
   * NullPointerException.
   */
  public Object[][] getContents()
  {
    // The same three rows come back on every call, so a lookup of any other key falls through to
    // the parent bundle, if one is set.
    return contents;
  }

}
