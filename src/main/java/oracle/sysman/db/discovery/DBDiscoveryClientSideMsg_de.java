/*
 * German-language resource bundle holding the help texts for two command-line verbs: discover_db,
 * which discovers databases from a block-structured input file, and add_cloud_db_target, which
 * adds a cloud database target from a credentials zip. The class exposes a static key/value table
 * through getContents. The inherited ListResourceBundle logic turns that table into a lookup map
 * the first time any key is requested. Each verb has three entries: a help-group label, a one-line
 * summary and a multi-line usage text. Callers never read the table directly; they fetch strings
 * by key through ResourceBundle.getString or getObject.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through the _de suffix on the base name
 * DBDiscoveryClientSideMsg, so a request for a German locale selects it. The class must stay
 * public and keep an accessible no-argument constructor, here the implicit one, because the bundle
 * loader creates it by reflection. A key not listed here is looked up further along the locale's
 * parent chain, such as a bundle for the bare base name if one exists. MissingResourceException is
 * thrown only when no bundle in that chain has the key.
 */
public class DBDiscoveryClientSideMsg_de extends ListResourceBundle {

    /**
     * Each row is a two-element array: a String key followed by its German String value, and
     * ListResourceBundle throws NullPointerException if either element is null. The six rows form
     * two parallel sets, DB_DISCOVER_PUSH_* and CLOUD_DB_DISCOVER_PUSH_*, each with HELP_GROUP,
     * SUMMARY and USAGE. Both HELP_GROUP values carry the same text, so the two verbs share one
     * group heading. Each USAGE value is a single constant string joined with +, and every printed
     * line ends in \n. Option names, field names such as db_creds or group_names, and the sample
     * file lines stay untranslated because users type them verbatim.
     */
    static final Object[][] contents = new Object[][] {
    { "DB_DISCOVER_PUSH_HELP_GROUP", "Verben für Ermitteln und Übertragen an Agents" },
    { "DB_DISCOVER_PUSH_SUMMARY", "\t  -- Oracle DB ermitteln" },
    { "DB_DISCOVER_PUSH_USAGE",
        "  Syntax\n"
                +"         Standardmodus\n"
                +"          emcli discover_db\n"
                +"                -db_discovery_file=\"db_discovery_file\"\n"
                +"                [-debug]\n"
                +"                [-promote]\n"
                +"                [-add_missing_cluster]\n"
                +"                [-check]\n"
                +"\n"
                +"         Interaktiver oder Skriptmodus\n"
                +"          discover_db(\n"
                +"                db_discovery_file=\"db_discovery_file\"\n"
                +"                [,debug=True/False]\n"
                +"                [,promote=True/False]\n"
                +"                [,add_missing_cluster=True/False]\n"
                +"                [,check=True/False]\n"
                +"                )\n"
                +"\n"
                +"  Beschreibung\n"
                +"    Wird verwendet, um Einzelinstanz-, RAC- und integrierbare Datenbanken zusammen mit ihren zugehörigen Zielen zu ermitteln und hinzuzufügen oder hochzustufen,\n"
                +"     wie mit den Voreinstellungen in der Eingabedatei festgelegt.\n"
                +"\n"
                +"  Optionen\n"
                +"    -db_discovery_file\n"
                +"        Diese Datei enthält die Voreinstellungen, mit denen die Datenbank hinzugefügt wird.\n"
                +"\n"
                +"        Diese Datei ist in Blöcken angeordnet, wobei jeder Block für einen bestimmten Host/ein bestimmtes Cluster spezifisch ist.\n"
                +"        Jeder Eingabeblock enthält Host-/Clustername, Datenbankzugangsdaten und Zieltyp auf jeder Zeile.\n"
                +"        Optional kann jeder Eingabeblock auch Discovery-Hinweise enthalten, wie Discovery-Timeout, Datenbasisstatus usw.\n"
                +"        Eingabeblöcke werden durch eine Leerzeile getrennt.\n"
                +"\n"
                +"        Datenbankzugangsdaten werden als Paare aus Datenbankname/Zugangsdaten (Benutzername, Kennwort, Rolle) angegeben\n"
                +"        Wenn der Benutzer allgemeine Datenbankzugangsdaten für alle Datenbanken auf einem bestimmten Host angeben möchte,\n"
                +"        kann ein '*' anstelle des Datenbanknamens angegeben werden.\n"
                +"\n"
                +"        Zieltyp kann folgendermaßen angegeben werden:\n"
                +"                a) 'rac_database' bei einer RAC-Datenbank oder \n"
                +"                b) 'oracle_database' bei einer Einzelinstanzdatenbank.\n"
                +"\n"
                +"         ASM-Zugangsdaten können folgendermaßen angegeben werden:\n"
                +"         asm_creds=Benutzername,Kennwort,Rolle\n"
                +"\n"
                +"         Ziele können auch zu Gruppen hinzugefügt werden. Dazu müssen 'group_names' angegeben werden\n"
                +"         Gruppennamen werden durch Komma getrennt. Sie können folgendermaßen angegeben werden:\n"
                +"         group_names=Gruppenname 1,Gruppenname 2,Gruppenname 3\n"
                +"\n"
                +"         Die Namen der Ziele, die hinzugefügt/hochgestuft werden, können wie folgt mit Präfix/Suffix hinzugefügt werden:\n"
                +"\t      db_name_prefix=Präfixmuster\n"
                +"\t      db_name_suffix=Suffixmuster\n"
                +"\n"
                +"         Die Zieleigenschaften (globale bzw. vom Benutzer hinzugefügte Eigenschaften) können über folgende Eingabe gespeichert werden:\n"
                +"\t      global_props=Name Eigenschaft 1: Wert Eigenschaft 1, Name Eigenschaft 2: Wert Eigenschaft 2\n"
                +"\t      user_added_props=Name Eigenschaft 1: Wert Eigenschaft 1, Name Eigenschaft 2: Wert Eigenschaft 2\n"
                +"\n"
                +"        **Struktur der Eingabedatei, wenn Hostname angegeben wird:\n"
                +"                <host_name=Host Machine Name>\n"
                +"                <db_creds=Zielname:Benutzername,Kennwort,Rolle>\n"
                +"                <target_type=Zieltyp -optional>\n"
                +"                <discovery_hints - optional>\n"
                +"                <asm_creds=Benutzername,Kennwort,Rolle -optional>\n"
                +"                <group_names=Gruppenname 1,Gruppenname 2,Gruppenname 3 -optional>\n"
                +"\t\t      <db_name_prefix=Präfixmuster -optional>\n"
                +"\t\t      <db_name_suffix=Suffixmuster -optional>\n"
                +"\t\t      <global_props=Name Eigenschaft 1: Wert Eigenschaft 1 -optional>\n"
                +"\t\t      <user_added_props=Name Eigenschaft 1: Wert Eigenschaft 1 -optional>\n"
                +"\n"
                +"                Beispiel: Folgender Inhalt der Datei ist möglich (2 Eingabeblöcke in der Datei):\n"
                +"                -----------------\n"
                +"                host_name=host1.example \n"
                +"                db_creds=db1:user1,password,role1\n"
                +"                db_creds=db2:user2,password,role1\n"
                +"                target_type=oracle_database\n"
                +"                asm_creds=user3,password,role2\n"
                +"                group_names=group1,group2\n"
                +"\n"
                +"                host_name=host2.example\n"
                +"                db_creds=*:user1,password,role1\n"
                +"                target_type=rac_database\n"
                +"                db_status=up\n"
                +"                db_name_prefix=prefix_\n"
                +"                db_name_suffix=_suffix\n"
                +"\t\t      global_props=Kommentar:Test,Kontakt:4444,Kostenstelle:CC\n"
                +"                  \n"
                +"        **Struktur der Eingabedatei, wenn Clustername angegeben wird:\n"
                +"                <cluster_name=Name des Clusters>\n"
                +"                <db_creds=Zielname:Benutzername,Kennwort,Rolle>\n"
                +"                <target_type=Zieltyp -optional>\n"
                +"                <discovery_hints - optional>\n"
                +"                <asm_creds=Benutzername,Kennwort,Rolle -optional>\n"
                +"                <group_names=Gruppenname 1,Gruppenname 2,Gruppenname 3 -optional>\n"
                +"                <db_name_prefix=Präfixmuster -optional>\n"
                +"                <db_name_suffix=Suffixmuster -optional>\n"
                +"\t\t      <global_props=Name Eigenschaft 1: Wert Eigenschaft 1 -optional>\n"
                +"\t\t      <user_added_props=Name Eigenschaft 1: Wert Eigenschaft 1 -optional>\n"
                +"\n"
                +"                Beispiel: Folgender Inhalt der Datei ist möglich (2 Eingabeblöcke in der Datei):\n"
                +"                -----------------\n"
                +"                cluster_name=cluster1\n"
                +"                db_creds=db1:user1,password,role1\n"
                +"                db_creds=db2:user2,password,role2\n"
                +"                target_type=oracle_database\n"
                +"                asm_creds=user2,password,role2\n"
                +"                group_names=group1,group2\n"
                +"\n"
                +"                cluster_name=cluster2\n"
                +"                db_creds=*:user1,password,role1\n"
                +"                target_type=rac_database\n"
                +"                db_status=up\n"
                +"                db_name_prefix=prefix_\n"
                +"                db_name_suffix=_suffix\n"
                +"\t\t      global_props=Kommentar:Test,Kontakt:4444,Kostenstelle:CC\n"
                +"    -debug\n"
                +"        Die einzugebende Option, wenn Debug ein- oder ausgeschaltet ist\n"
                +"    -promote\n"
                +"        Diese Option kann verwendet werden, um Ziele hochzustufen, die mit dem automatischen Discovery abgerufen wurden.\n"
                +"    -add_missing_cluster\n"
                +"        Fügt das Cluster hinzu, wenn der angegebene Host gültig ist und das entsprechende Cluster nicht hinzugefügt ist.\n"
                +"    -check\n"
                +"        Führt das Discovery durch und zeigt die Ergebnisse an, fügt die Ziele jedoch nicht hinzu.\n"
                +"\n"
                +"  Exitcodes\n"
                +"      0 Bei Erfolg\n"
                +"         Ein Wert ungleich Null bedeutet, dass die Verarbeitung des Verbs nicht erfolgreich war.\n"
                +"\n"
                +"  Beispiele\n"
                +"    emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote>\n"
                +"\n"
                +"   Seit\n"
                +"        12.1.0.4.0.0-Version.\n" },
{"CLOUD_DB_DISCOVER_PUSH_HELP_GROUP","Verben für Ermitteln und Übertragen an Agents"},
{"CLOUD_DB_DISCOVER_PUSH_SUMMARY","\t  -- Oracle Cloud DB ermitteln"},
{"CLOUD_DB_DISCOVER_PUSH_USAGE",
      "  Syntax\n"+
      "          emcli add_cloud_db_target\n"+
      "                -name=\"target_name\"\n"+
      "                -type=\"target_type\"\n"+
      "                -host=\"agent_host\"\n"+
      "                -zip_file_location=\"cred_file_zip_location\"\n"+
      "                -credentials=\"UserName:<db_username>;password:<db_password>;Role:<db_user_role>\"\n"+
      "                -wallet_password=\"wallet_password\"\n"+
      "                [-service_name=\"tns_service_name\"]\n"+
      "                [-is_dedicated=\"is_dedicated\"]\n"+
      "\n"+
      "  Beschreibung\n"+
      "    Wird zum Hinzufügen eines autonomen Cloud-Datenbankziels zu EM verwendet, wenn der Benutzer eine gültige ZIP-Datei mit Zugangsdaten angibt.\n"+
      "\n"+
      "  Exitcodes\n"+
      "      0  Bei Erfolg\n"+
      "         Ein Wert ungleich Null bedeutet, dass die Verarbeitung des Verbs nicht erfolgreich war.\n"+
      "\n"+
      "  Beispiele\n"+
      "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n"+
      " -host=\"host.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n"+
      " -zip_file_location=\"/emcli/mywallet.zip\" -wallet_password=\"password\" -service_name=\"tp\"  \n"+
      "\n"+
      "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n"+
      " -host=\"host.example\" -target_name=\"my_adw\" -target_type=\"oracle_cloud_adw\"  \n"+
      " -zip_file_location=\"/emcli/mywallet_adw.zip\" -wallet_password=\"password\" -service_name=\"tp\" -is_dedicated=\"true\""}
  };    

  /**
   * ListResourceBundle calls this, not application code. On the first lookup it copies every row
   * of the returned table into its own hash map and answers later key requests from that map. The
   * method hands back the static array itself, not a copy, so all instances of this bundle read
   * one shared table.
   */
  protected Object[][] getContents() {
    // For example, getString("DB_DISCOVER_PUSH_HELP_GROUP") on this bundle finds the first row and
    // returns "Verben für Ermitteln und Übertragen an Agents".
    // getString("CLOUD_DB_DISCOVER_PUSH_HELP_GROUP") returns that same text from the fourth row.
    return contents;
  }
}
