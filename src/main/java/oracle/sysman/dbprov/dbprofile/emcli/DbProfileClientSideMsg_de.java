/*
 * Supplies German help text for the emcli database-profile verbs as a ListResourceBundle: a static
 * two-column table maps English message keys to German strings, and getContents hands that table
 * to the ResourceBundle machinery, which reads it on the first lookup and then answers getString
 * and getObject calls from it. The keys come in pairs per verb: a SUMMARY one-liner that starts
 * with a tab and "-- ", and a USAGE block holding the full help page. The verbs covered are
 * create_dbprofile, describe_dbprofile_input, delete_dbprofile, list_dbprofiles, edit_dbprofile
 * and refresh_dbprofile, and the UPDATE_PROFILE pair is the one that documents edit_dbprofile.
 * Each + in the table joins only string literals, so every value is a single constant string.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through its _de suffix when the requested locale's
 * language is German. It then links the base bundle of the same name as the parent, so a key
 * missing from this table is looked up there before a MissingResourceException is thrown.
 */
public class DbProfileClientSideMsg_de extends ListResourceBundle
{
  static Object[][] contents = { 
      { "DBPROFILE_HELP_GROUP", "Verb f\u00fcr den Datenbankprofiljob" },
      { "CREATE_DBPROFILE_SUMMARY", "\t-- Datenbankprofil erstellen" },
      { "CREATE_DBPROFILE_USAGE",
          "emcli create_dbprofile\n\t "
              + "-input_file=data:\"absoluter Dateipfad\"\n\t "
              + "[-schedule=\n\t \t "
              + "[frequency:interval|weekly|monthly|yearly];\n\t \t "
              + "start_time:yy-MM-dd HH:mm;\n\t \t " + "end_time:yy-MM-dd HH:mm;\n\t \t " + "[repeat:#m];\n\t \t "
              + "[months:#,#,#,...];\n\t \t " + "[days:#,#,#,...];\n\t \t " + "[tz:{timezone ID}];\n\t \t "
              + "[grace_period:xxx];\n\t " + "]\n\t " + "[-purge_policy=DAYS|SNAPSHOTS: Zahl]"
              + "\n\nBeschreibung\n\t Erstellt ein neues Datenbankprofil" + "\n\nOptionen\n\t "
              + "-input_file\n\t     "
              + "Mit dieser Eigenschaftsdatei werden der Typ des zu erstellenden Profils und die dabei verwendeten Optionen vollst\u00e4ndig beschrieben\n\t     "
              + "Verwenden Sie \"emcli help describe_dbprofile_input\", wenn Sie Hilfe beim Auff\u00fcllen der Werte f\u00fcr die Eigenschaftsdatei ben\u00f6tigen\n\n\t "
              + "-schedule\n\t     " + "frequency: H\u00e4ufigkeitstyp, mit dem das Datenbankprofil erstellt wird. "
              + "Dieser kann \"interval\" (in Minuten), \"weekly\", \"monthly\" oder \"yearly\" sein\n\t     "
              + "start_time: Gibt die Startzeit der Erstellung der Datenbankprofilkomponente im Format yy-MM-dd HH:mm an\n\t     "
              + "end_time: Gibt die Endzeit der Erstellungswiederholung f\u00fcr die Datenbankprofilkomponente im Format yy-Mm-dd HH:mm an\n\t     "
              + "repeat: Wiederholungsrate, mit der das Datenbankprofil erstellt wird. "
              + "Wenn die H\u00e4ufigkeit \"interval\" lautet, erfolgt die Wiederholung in Minuten\n\t     "
              + "months: Anzahl an Monaten, nach denen die Erstellung der Datenbankprofilkomponente wiederholt wird\n\t     "
              + "days: Anzahl an Tagen, nach denen die Erstellung der Datenbankprofilkomponente wiederholt wird\n\t     "
              + "tz: Zeitzonen-ID. Beispiel: tz:America/New_York\n\t     "
              + "grace_period: Ein Zeitraum in Minuten, der die maximal zul\u00e4ssige Verz\u00f6gerung angibt beim Versuch, ein Datenbankprofil zu erstellen. Wenn die Ausf\u00fchrung nicht innerhalb der geplanten Zeit + Verl\u00e4ngerungsfrist vom Jobsystem gestartet werden kann, wird die Erstellung des Datenbankprofils \u00fcbersprungen. Standardm\u00e4\u00dfig ist die Verl\u00e4ngerungsfrist unbegrenzt\n\n\t "
              + "-purge_policy\n\t     "
              + "Sie k\u00f6nnen die erfassten Daten basierend auf einer Anzahl von Tagen oder Snapshots l\u00f6schen. "
              + "Wenn Sie purge_policy nicht angeben, wird standardm\u00e4\u00dfig NONE verwendet. " + "Zul\u00e4ssige Werte: DAYS, SNAPSHOT\n\t     "
              + "DAYS gibt die Anzahl von Tagen an, nach denen die Datenkomponente gel\u00f6scht werden soll.\n\t     "
              + "SNAPSHOT gibt die Anzahl von Datenkomponenten an, nach denen \u00e4ltere Daten gel\u00f6scht werden" + "\n\nExitcodes\n\t "
              + "0, falls erfolgreich\n\t  Ein Wert ungleich null bedeutet, dass die Verbverarbeitung nicht erfolgreich war.\n\nBeispiel\n\t "
              + "emcli create_dbprofile -input_file=\"data:/tmp/profile.txt\" "
              + "-schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" "
              + "-purge_policy=DAYS:2\n\t     "
              + "Erstellt ein neues Datenbankprofil basierend auf der Eigenschaftsdatei \"profile.txt\" mit dem angegebenen Ausf\u00fchrungsplan und der angegebenen L\u00f6sch-Policy.\n" },
      { "DESCRIBE_PROFILE_SUMMARY", "\t-- Datenbankprofileingabe beschreiben" },
      { "DESCRIBE_PROFILE_USAGE",
          "emcli describe_dbprofile_input\n\t "
              + "[-data_mode={EXPORT/DBCA_TEMPLATE/RMAN/STORAGE_SNAPSHOT}]"
              + "\n\nBeschreibung\n\t Listet alle Eingabevariablen f\u00fcr die Datenbankprofilerstellung auf und beschreibt diese."
              + "\n\nOptionen\n\t -data_mode\n\t     " + "Datenmodus, f\u00fcr den das Datenbankprofil weitergeleitet werden soll."
              + "\n\nExitcodes\n\t 0, falls erfolgreich\n\t  Ein Wert ungleich null bedeutet, dass die Verbverarbeitung nicht erfolgreich war.\n\nBeispiel\n\t "
              + "emcli describe_dbprofile_input -data_mode=STORAGE_SNAPSHOT\n\t     "
              + "Listet alle erforderlichen Eingabevariablen f\u00fcr die Snapshot-DB-Profilerstellung auf.\n" },
      { "DELETE_PROFILE_SUMMARY", "\t-- Datenbankprofil l\u00f6schen" },
      { "DELETE_PROFILE_USAGE",
          "emcli delete_dbprofile\n\t "
              + "-comp_loc=\"Speicherort und Name der Datenbankprofilkomponente in der Software-Library\"\n\t "
              + "[-version=\"Versionsname der Datenbankprofilkomponente\"]"
              + "\n\nBeschreibung\n\t L\u00f6scht eine vorhandene Datenbankprofilkomponente" + "\n\nOptionen\n\t "
              + "-comp_loc\n\t     " + "Dies ist eine Kombination aus Speicherort und Name der Datenbankprofilkomponente\n\t "
              + "-version\n\t     " + "Versionsname der Datenbankprofilkomponente" + "\n\nExitcodes\n\t 0, falls erfolgreich"
              + "\n\t  Ein Wert ungleich null bedeutet, dass die Verbverarbeitung nicht erfolgreich war.\n\nBeispiel\n\t "
              + "emcli delete_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -version=\"RMAN_Backup_10_04_14_12_40_PM\""
              + "\n\t     "
              + "L\u00f6scht die Datenbankprofilkomponente mit Profilname: \"RMAN_Profile\","
              + " Version: \"RMAN_Backup_10_04_14_12_40_PM\" "
              + "und Speicherort: \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n" },
      { "LIST_PROFILES_SUMMARY", "\t-- Datenbankprofile auflisten" },
      { "LIST_PROFILES_USAGE",
          "emcli list_dbprofiles [-details]\n\nBeschreibung\n\t Listet alle Datenbankprofile auf.\n\nOptionen\n\t "
              + "-details\n\t     " + "Zeigt weitere Details f\u00fcr jedes Datenbankprofil an.\n\nExitcodes\n\t "
              + "0, falls erfolgreich\n\t  Ein Wert ungleich null bedeutet, dass die Verbverarbeitung nicht erfolgreich war.\n\nBeispiel\n\t "
              + "emcli list_dbprofiles -details\n\n\t " + "Ausgabe:\n\t     "
              + "Name=RMAN Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=RMAN,Status=Ready,"
              + "Description=Database Reference Profile 04-11-2014 12:40 PM from database.mycompany.com\n\t     "
              + "Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n\t     "
              + "Name=DB Template,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=DBCA_TEMPLATE,Status=Ready,"
              + "Description=Database Reference Profile 03-11-2014 04:55 PM from database.mycompany.com\n\t     "
              + "Version : 11.2.0.4.0,contains=Structure only,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n\t     "
              + "Name=Snapshot Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=SNAPSHOT,Status=Ready,"
              + "Description=Database Reference Profile 05-11-2014 03:09 PM from database.mycompany.com\n\t     "
              + "Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=2,sourceDatabaseName=database.mycompany.com.\n\n\t "
              + "Listet Details zu allen vorhandenen Datenbankprofilen auf.\n" },
      { "UPDATE_PROFILE_SUMMARY", "\t-- Profilausf\u00fchrungsplan und L\u00f6sch-Policy bearbeiten" },
      { "UPDATE_PROFILE_USAGE",
          "emcli edit_dbprofile\n\t "
              + "-comp_loc=\"Speicherort der Datenbankprofilkomponente in der Software-Library\"\n\t "
              + "[-schedule=\n\t \t " + "[NONE]|[frequency:interval|weekly|monthly|yearly];\n\t \t "
              + "start_time:yy-MM-dd HH:mm;\n\t \t " + "end_time:yy-MM-dd HH:mm;\n\t \t " + "[repeat:#m];\n\t \t "
              + "[months:#,#,#,...];\n\t \t " + "[days:#,#,#,...];\n\t \t " + "[tz:{timezone ID}];\n\t \t "
              + "[grace_period:xxx];\n\t " + "]\n\t " + "[-purge_policy=\n\t \t " + "DAYS|SNAPSHOTS: Zahl]\n\n"
              + "[-version=\n\t \t " + "SNAPSHOT NAME: Name des Snapshots\n\n" + "-retain=\n\t \t " + "forever| bypolicy ]\n\n]"
              + "\n\nBeschreibung\n\t Bearbeitet den Ausf\u00fchrungsplan und die L\u00f6sch-Policy eines vorhandenen Datenbankprofils"
              + "\n\nOptionen\n\t " + "-comp_loc\n\t     "
              + "Dies ist eine Kombination aus Speicherort und Name des Datenbankprofils\n\n\t " + "-schedule\n\t     "
              + "frequency: H\u00e4ufigkeitstyp, mit dem das Datenbankprofil erstellt wird. Dieser kann \"interval\" (in Minuten), \"weekly\", \"monthly\" oder \"yearly\" sein\n\t     "
              + "start_time: Gibt die Startzeit der Erstellung der Datenbankprofilkomponente im Format yy-MM-dd HH:mm an\n\t     "
              + "end_time: Gibt die Endzeit der Erstellungswiederholung f\u00fcr die Datenbankprofilkomponente im Format yy-Mm-dd HH:mm an\n\t     "
              + "repeat: Wiederholungsrate, mit der das Datenbankprofil erstellt wird. Wenn die H\u00e4ufigkeit \"interval\" lautet, erfolgt die Wiederholung in Minuten\n\t     "
              + "months: Anzahl an Monaten, nach denen die Erstellung der Datenbankprofilkomponente wiederholt wird\n\t     "
              + "days: Anzahl an Tagen, nach denen die Erstellung der Datenbankprofilkomponente wiederholt wird\n\t     "
              + "tz: Zeitzonen-ID. Beispiel: tz:America/New_York\n\t     "
              + "grace_period: Ein Zeitraum in Minuten, der die maximal zul\u00e4ssige Verz\u00f6gerung angibt beim Versuch, ein Datenbankprofil zu erstellen. Wenn die Ausf\u00fchrung nicht innerhalb der geplanten Zeit + Verl\u00e4ngerungsfrist vom Jobsystem gestartet werden kann, wird die Erstellung des Datenbankprofils \u00fcbersprungen. Standardm\u00e4\u00dfig ist die Verl\u00e4ngerungsfrist unbegrenzt\n\n\t "
              + "-purge_policy\n\t     "
              + "Sie k\u00f6nnen die erfassten Daten basierend auf einer Anzahl von Tagen oder Snapshots l\u00f6schen. Wenn Sie purge_policy nicht angeben, wird standardm\u00e4\u00dfig NONE verwendet. Zul\u00e4ssige Werte: DAYS, SNAPSHOT\n\t     "
              + "DAYS gibt die Anzahl von Tagen an, nach denen die Datenkomponente gel\u00f6scht werden soll.\n\t     "
              + "SNAPSHOT gibt die Anzahl von Datenkomponenten an, nach denen \u00e4ltere Daten gel\u00f6scht werden\n\t"
              + "-version\n\t    " + "Versionsname des erforderlichen Backups f\u00fcr die \u00c4nderung der Aufbewahrungs-Policy. "
              + "Dies wird zusammen mit der Option \"retain\" verwendet, um nur die Aufbewahrungs-Policy f\u00fcr eine bestimmte Version des Profils zu \u00e4ndern.\n\t"
              + "-retain\n\t    " + "Legen Sie \"forever\" fest, um den Snapshot von der L\u00f6sch-Policy auszunehmen und das Profil immer beizubehalten.\n\t    "
              + "Legen Sie \"bypolicy\" fest, um den Snapshot in der L\u00f6sch-Policy zu behalten." + "\n\nExitcodes\n\t 0, falls erfolgreich"
              + "\n\t  Ein Wert ungleich null bedeutet, dass die Verbverarbeitung nicht erfolgreich war.\n\nBeispiele:\n\t "
              + "emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -schedule=\"frequency:interval;start_time:"
              + "14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n\t     "
              + "Bearbeitet den Ausf\u00fchrungsplan und die L\u00f6sch-Policy des Datenbankprofils mit dem Namen \"RMAN_Profile\" und dem Speicherort \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n\n\t "
              + "emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/12.1.0.1.0/linux_x64/RAC nap Profile 08-11-2016 06:13 AM\" " +
              "-version=\"Snapshot_11_08_2016_06_14_01_AM\" -retain=\"forever\"\n\t     " +
              "Legt fest, dass der Snapshot mit dem Namen \"Snapshot_11_08_2016_06_14_01_AM\" immer beibehalten und nie gel\u00f6scht wird." },
      { "REFRESH_PROFILE_SUMMARY", "\t-- Einzelnes Profil bearbeiten" },
      { "REFRESH_PROFILE_USAGE",
          "emcli refresh_dbprofile\n\t "
              + "-comp_loc=\"Speicherort der Datenbankprofilkomponente in der Software-Library\""
              + "\n\nBeschreibung\n\t Erstellt einen neuen Snapshot unter dem angegebenen Datenbankprofil"
              + "\n\nOptionen\n\t -comp_loc\n\t     " + "Dies ist eine Kombination aus Speicherort und Name der Datenbankprofilkomponente"
              + "\n\nExitcodes\n\t 0, falls erfolgreich\n\t "
              + " Ein Wert ungleich null bedeutet, dass die Verbverarbeitung nicht erfolgreich war.\n\nBeispiel\n\t "
              + "emcli refresh_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\""
              + "\n\t     "
              + "Erstellt einen neuen Snapshot des Datenbankprofils mit dem Namen \"RMAN_Profile\" und dem Speicherort \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n" } };

  /**
   * ListResourceBundle calls this method itself, not the code that reads messages. On the first
   * handleGetObject or getKeys call, it walks the returned rows into a private HashMap under a
   * lock and keeps that map. The method therefore runs at most once per bundle instance, and every
   * later lookup is served from the map without touching this method.
   */
  protected Object[][] getContents()
  {
    // The shared static array is returned itself rather than a copy. Every instance of this class,
    // and any direct caller of getContents, therefore sees the same rows, and a write into the
    // returned array changes them for all of them.
    return contents;
  }
}
