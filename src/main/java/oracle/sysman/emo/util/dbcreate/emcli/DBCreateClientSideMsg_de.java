/*
 * Supplies the German help text for the emcli create_database verb as a Java resource bundle of
 * key/value string pairs. The static contents table maps three keys to their German strings: the
 * help group label, a one-line summary and the full usage text. getContents hands that table to
 * ListResourceBundle, which then answers getString lookups for those keys. Under the standard
 * ResourceBundle naming rules, the _de suffix on the class name lets getBundle choose this class
 * for German locales. The usage value is one long string built by concatenation, with tabs and
 * newlines laying out three sections: the option synopsis, the per-option descriptions and the
 * example command lines.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does the key lookup itself, so this subclass only has to supply the table.
 * Keys are case-sensitive and must match exactly what callers pass to getString. German letters
 * are written as Unicode escape sequences, which the Java compiler turns into the real characters,
 * so the source stays plain ASCII. Inside the usage text, a Windows path needs a doubled backslash
 * to print as one backslash, and quotation marks shown to the user are escaped with a backslash so
 * they do not end the Java string literal.
 */
public class DBCreateClientSideMsg_de extends ListResourceBundle
{
    // This is the NLS message catalog
    static final Object[][] contents = {
        { "DBCREATE_HELP_GROUP", "Verben \"Job zum Erstellen von Datenbanken\"" },

        {"DBCREATE_SUMMARY", " -- Datenbank erstellen"},
        {"DBCREATE_USAGE",
         "emcli create_database\n" +
         "\t\t[-dbType=\"Datenbanktyp - SINGLE_INSTANCE, RAC, RACONE \"]\n" +
         "\t\t[-hostTargets=\"Durch Komma getrennte Liste der Hostziele, auf denen die Einzelinstanzdatenbank erstellt werden muss \"]\n" +
         "\t\t[-cluster=\"Clusterzielname f\u00fcr RAC-Datenbank. F\u00fcr RAC-Datenbanktyp obligatorisch\"]\n" +
         "\t\t-oracleHome=\"Oracle Home-Speicherort zum Erstellen der Datenbank\"\n" +
         "\t\t-gdbName=\"Globaler Datenbankname\"\n" +
         "\t\t-templateName=\"Vollqualifizierter Pfad f\u00fcr die Vorlage. Wenn die Vorlage in der Software-Library enthalten ist, geben Sie den Anzeigenamen der Vorlage an\"\n" +
         "\t-hostCreds=\"Benannte Zugangsdaten f\u00fcr den Betriebssystembenutzer. (Eigent\u00fcmer:Name)\"\n" +
         "\t-sysCreds=\"Benannte Zugangsdaten f\u00fcr den SYS-Benutzer. (Eigent\u00fcmer:Name)\"\n" +
         "\t-systemCreds=\"Benannte Zugangsdaten f\u00fcr den SYSTEM-Benutzer. (Eigent\u00fcmer:Name)\"\n" +
         "\t-dbsnmpCreds=\"Benannte Zugangsdaten f\u00fcr den DBSNMP-Benutzer. (Eigent\u00fcmer:Name)\"\n" +
         "\t\t[-sid=\"Datenbanksystem-ID\"]\n" +
         "\t\t[-racConfigType=\"RAC-Konfigurationstyp, Wert kann ADMIN_MANAGED oder POLICY_MANAGED sein\"]\n" +
         "\t\t[-nodeList=\"Durch Komma getrennte Knotennamen f\u00fcr admin-verwaltete RAC-Datenbank\"]\n" +
         "\t\t[-serverPoolList=\"Durch Komma getrennte Liste der Serverpools f\u00fcr policy-verwaltete RAC-Datenbank\"]\n" +
         "\t\t[-newServerPool=\"Neuer Serverpoolname und Kardinalit\u00e4t. (Name:Kardinalit\u00e4t)\"]\n" +
         "\t\t[-racOneServiceName=\"Servicename f\u00fcr RAC One Node-Datenbank \"]\n" +
         "\t\t[-templateInSwlib=\"TRUE, wenn Vorlage in Software-Library gespeichert ist\"]\n" +
         "\t[-templateStageLocation=\"Tempor\u00e4res Verzeichnis auf Agent-Seite. Standardm\u00e4\u00dfig wird C:\\Temp bei Windows und sonst /tmp verwendet \"]\n" +
         "\t\t[-storageType=\"FS f\u00fcr Dateisystem oder ASM, Standard: FS \"]\n" +
         "\t\t[-dataFileLocation=\"Verzeichnis der Datendateien \"]\n" +
         "\t\t[-recoveryAreaLocation=\"Verzeichnis des Fast Recovery-Bereichs \"]\n" +
         "\t[-enableArchiving]\n" +
         "\t[-useOMF]\n" +
         "\t\t[-listeners=\"Durch Komma getrennte Liste der Listener (Name) f\u00fcr die Registrierung der erstellten Datenbank\"]\n" +
         "\t\t[-newListener=\"Neuer Listener und Port. (Name:Port)\"]\n" +
         "\n" +
         "\t[-customVars=\"Benutzerdefinierte Variablen in Vorlage mit neuen Werten (Name=Wert,Name=Wert)\"]\n" +
         "\t[-separator=\"Begrenzungszeichen zwischen benutzerdefiniertem Name/Wert-Variablenpaar angeben. Standardwert ist ','\"]\n" +
         "\t[-subseparator=\"Trennzeichen zwischen Name und Wert in jedem benutzerdefinierten Variablenpaar angeben. Standardwert ist '='\"]\n" +
         "\t[-initParams=\"Initialisierungsparameter, die beim Erstellen der Datenbank verwendet werden m\u00fcssen (Name=Wert,Name=Wert)\"]\n" +
         "\t[-isCDB=\"Kennzeichen gibt das Erstellen von konsolidierter Datenbank an. Standardwert ist Non CDB\"]\n" +
         "\t[-createDefaultPDB=\"Kennzeichen gibt das Erstellen von integrierbaren Standarddatenbanken an. Dieses Kennzeichen kann nur angegeben werden, wenn \"-isCDB \" angegeben ist\"]\n" +
         "\t[-pdbname=\"Geben Sie ein Namenspr\u00e4fix f\u00fcr die neue PDB an\"]\n" +
         "\t\t[-numOfPdbs=\"Geben Sie die Anzahl von zu erstellenden PDBs an\"]\n" +
         "\t[-pdbAdminCreds=\"Benannte Zugangsdaten, die f\u00fcr PDB-Administrator verwendet werden m\u00fcssen\"]\n" +
         "\t[-memoryMgmtType=\"Speicherverwaltungstyp - Wert kann ASMM, AMM, MANUAL lauten\"]\n" +
         "\t[-memoryMgmtTotalMemory=\"Gesamtspeicher in MB. G\u00fcltig, wenn memoryMgmtType=AMM\"]\n" +
         "\t[-memoryMgmtTotalSga=\"Gesamt-SGA-Speicher in MB. G\u00fcltig, wenn memoryMgmtType=ASMM\"]\n" +
         "\t[-memoryMgmtTotalPga=\"PGA-Speicher in MB. G\u00fcltig, wenn memoryMgmtType=ASMM\"]\n" +
         "\tBeschreibung:\n" +
         "\t\t\t\tErstellt eine Datenbank.\n" +
         "\tOptionen:\n" +
         "\t\t-dbType\n" +
         "\t\t\t\t\t\tTyp der zu erstellenden Datenbank.\n" +
         "\t\t\t\t\t\tG\u00fcltige Werte:\n" +
         "\t\t\t\t\t\t\t\t- SINGLE_INSTANCE: Zum Erstellen einer Datenbank auf einem bestimmten Host oder einer Liste von Hosts.\n" +
         "\t\t\t\t\t\t\t\t- RAC: Zum Erstellen einer Clusterdatenbank auf mehreren Knoten.\n" +
         "\t\t\t\t\t\t\t\t- RACONE: Zum Erstellen einer RAC One Node-Datenbank.\n" +
         "\t\t\t\t\t\t\t\tHINWEIS: \"RAC\" und \"RACONE\" setzen das Vorhandensein der -cluster-Option voraus.\n" +
         "\t\t-hostTargets\n" +
         "\t\t\t\t\t\tDies ist eine obligatorische Option f\u00fcr \"SINGLE_INSTANCE\"-Datenbank. Sie akzeptiert eine durch Komma getrennte Liste der Hostziele, f\u00fcr die die Datenbank erstellt werden muss.\n" +
         "\t\t-cluster\n" +
         "\t\t\t\t\t\tClusterziel, auf dem das Cluster erstellt werden muss. Zielname muss g\u00fcltig sein und mindestens ein Knoten muss dem Ziel zugeordnet sein.\n" +
         "\t\t\t\t\t\tDies ist eine obligatorische Option f\u00fcr \"RAC-\" und \"RACONE-\"Datenbank.\n" +
         "\t\t-oracleHome\n" +
         "\t\t\t\t\t\tOracle Home der Hostziele oder des Clusterziels. Oracle Home muss in allen Zielen vorhanden sein.\n" +
         "\t\t-gdbName\n" +
         "\t\t\t\t\t\tGlobaler Datenbankname der Datenbank.\n" +
         "\t\t-templateName\n" +
         "\t\t\t\t\t\tVollqualifizierter Pfad der Vorlage, wenn die Vorlage im Oracle Home gespeichert ist. Sonst der Anzeigename, wenn die Vorlage in der Software-Library vorhanden ist.\n" +
         "\t\t-hostCreds\n" +
         "\t\t\tBenannte Hostzugangsdaten des Benutzers, der Eigent\u00fcmer der Oracle Home-Installation ist. Um Zugangsdaten anzugeben, deren Eigent\u00fcmer ein anderer als der aktuelle Benutzer ist, verwenden Sie die Form (Eigent\u00fcmer:Name).\n" +
         "\t\t-sysCreds\n" +
         "\t\t\t\t\t\tBenannte Datenbankzugangsdaten, die f\u00fcr das Erstellen des SYS-Benutzers verwendet werden m\u00fcssen.\n" +
         "\t\t-systemCreds\n" +
         "\t\t\t\t\t\tBenannte Datenbankzugangsdaten, die f\u00fcr das Erstellen des SYSTEM-Benutzers verwendet werden m\u00fcssen.\n" +
         "\t\t-dbsnmpCreds\n" +
         "\t\t\t\t\t\tBenannte Datenbankzugangsdaten, die f\u00fcr das Erstellen des DBSNMP-Benutzers verwendet werden m\u00fcssen.\n" +
         "\t\t-sid\n" +
         "\t\t\t\t\t\tDatenbanksystem-ID. Kann maximal 12 Zeichen f\u00fcr SINGLE_INSTANCE umfassen, sonst 8. Sie muss alphanumerisch sein, wobei das erste Zeichen ein Buchstabe sein muss.\n" +
         "\t\t-racConfigType\n" +
         "\t\t\t\t\t\tRAC-Konfigurationstyp.\n" +
         "\t\t\t\t\t\tG\u00fcltige Werte:\n" +
         "\t\t\t\t- POLICY_MANAGED\n" +
         "\t\t\t\t- ADMIN_MANAGED\n" +
         "\t\t\t\t\t\t\t\tHINWEIS: Wenn keine Angabe gemacht wird, ist der Standardwert ADMIN_MANAGED.\n" +
         "\t\t-nodeList\n" +
         "\t\t\t\t\t\tListe mit g\u00fcltigen Knotennamen f\u00fcr ADMIN_MANAGED RAC-Datenbanken. Wenn keine Angabe gemacht wird, werden alle Knoten f\u00fcr das angegebenen Clusterziel verwendet.\n" +
         "\t\t-serverPoolList\n" +
         "\t\t\t\t\t\tDurch Komma getrennte Liste der Serverpoolnamen f\u00fcr POLICY_MANAGED RAC-Datenbanken.\n" +
         "\t\t-newServerPool\n" +
         "\t\t\t\t\t\tNeuer Serverpoolname und Kardinalit\u00e4t. (Name:Kardinalit\u00e4t) f\u00fcr POLICY_MANAGED RAC-Datenbanken.\n" +
         "\t\t\t\t\t\tHINWEIS: Nur eine der Optionen kann verwendet werden: -serverPoolList oder -newServerPool. Bei newServerPool ist Kardinalit\u00e4t obligatorisch. Sie muss eine positive Ganzzahl gr\u00f6\u00dfer als 0 sein.\n" +
         "\t\t-racOneServiceName\n" +
         "\t\t\t\t\t\tServicename f\u00fcr RAC One Node-Datenbank.\n" +
         "\t\t-templateInSwlib\n" +
         "\t\t\t\t\t\tGibt an, ob die Vorlage aus der Software-Library stammt.\n" +
         "\t\t-templateStageLocation\n" +
         "\t\t\tVollqualifizierter Pfad zu dem Verzeichnis, in dem die Vorlage auf dem Hostziel gespeichert werden soll. Standardm\u00e4\u00dfig wird \"C:\\Temp\" bei Windows und sonst \"/tmp\" verwendet. \n" +
         "\t\t-storageType\n" +
         "\t\t\t\t\t\tF\u00fcr die Datenbank bevorzugter Speichertyp.\n" +
         "\t\t\t\t\t\tG\u00fcltige Werte:\n" +
         "\t\t\t\t\t\t\t\t- FS f\u00fcr File System (Dateisystem)\n" +
         "\t\t\t\t\t\t\t\t- ASM f\u00fcr Automatic Storage Management\n" +
         "\t\t\t\t\t\t\t\tHinweis: Wenn keine Angabe gemacht wird, ist der Standardwert FS.\n" +
         "\t\t-dataFileLocation\n" +
         "\t\t\tSpeicherort der Datendateien.\n" +
         "\t\t-recoveryAreaLocation\n" +
         "\t\t\t\t\t\tSpeicherort des Fast Recovery-Bereichs.\n" +
         "\t\t-enableArchiving\n" +
         "\t\t\t\t\t\tGibt an, ob die Datenbank archiviert werden muss.\n" +
         "\t\t\t\t\t\tG\u00fcltige Werte:\n" +
         "\t\t\t\t\t\t\t\t-TRUE, wenn Archivierung erforderlich ist\n" +
         "\t\t\t\t\t\t\t\t-Sonst FALSE.\n" +
         "\t\t\t\t\t\t\t\tHINWEIS: Wenn keine Angabe gemacht wird, ist der Standardwert FALSE.\n" +
         "\t\t-useOMF\n" +
         "\t\t\t\t\t\tGibt an, ob Oracle Managed Files verwendet werden soll.\n" +
         "\t\t\t\t\t\tG\u00fcltige Werte:\n" +
         "\t\t\t\t\t\t\t\t-TRUE, wenn Oracle Managed Files verwendet werden soll.\n" +
         "\t\t\t\t\t\t\t\t-Sonst FALSE.\n" +
         "\t\t\t\t\t\t\t\tHINWEIS: Wenn keine Angabe gemacht wird, ist der Standardwert FALSE.\n" +
         "\t\t-listeners\n" +
         "\t\t\t\t\t\tDurch Komma getrennte Liste der Listener (Name:Port) zur Registrierung der erstellten Datenbank. Nur bei SINGLE_INSTANCE-Datenbanktyp, wird bei RAC-Datenbanken ignoriert.\n" +
         "\t\t-newListener\n" +
         "\t\t\t\t\t\tNeuer Listener (Name:Port), erstellt einen neuen Listener und registriert die Datenbank. Nur bei SINGLE_INSTANCE-Datenbanktyp, wird bei RAC-Datenbanken ignoriert.\n" +
         "\t\t-customVars\n" +
         "\t\t\tBenutzerdefinierte Variablen aus Vorlage k\u00f6nnten mit neuen Werten angegeben werden, indem durch Komma getrennte Name/Wert-Paare(Name=Wert,Name=Wert...) angegeben werden. Der angegebene Variablenname muss in der Vorlage vorhanden sein.\n" +
         "\t\t-separator\n" +
         "\t\t\tGeben Sie ein Zeichenfolgenbegrenzungszeichen zwischen Name/Wert-Paaren f\u00fcr den Wert der Option -customVars und -initParams an.\n" +
         "\t\t\tDas Standardbegrenzungszeichen ist ','. Diese Option muss einmal f\u00fcr jede Option angegeben werden, die ein Trennzeichen erfordert.\n" +
         "\t\t\tHINWEIS: Die Option -separator muss entweder f\u00fcr alle Optionen, die ein Trennzeichen erfordern, oder f\u00fcr keine angegeben werden.\n" +
         "\t\t-subseparator\n" +
         "\t\t\tGeben Sie ein Zeichenfolgenbegrenzungszeichen zwischen Name und Wert in jedem Name/Wert-Paar f\u00fcr den Wert der Optionen -customVars und -initParams an.\n" +
         "\t\t\tDas Standardunterbegrenzungszeichen ist '='. Diese Option muss einmal f\u00fcr jede Option angegeben werden, die ein Trennzeichen erfordert.\n" +
         "\t\t\tHINWEIS: Die Option -subseparator muss entweder f\u00fcr alle Optionen, die ein Trennzeichen erfordern, oder f\u00fcr keine angegeben werden.\n" +
         "\t\t-initParams\n" +
         "\t\t\tInitialisierungsparameter k\u00f6nnen mit durch Komma getrennten Name/Wert-Paaren angegeben werden (Name=Wert,Name=Wert). Wenn keine Angabe gemacht wird, werden Standardwerte verwendet.\n" +
         "\t\t-isCDB\n" +
         "\t\t\tKennzeichen gibt das Erstellen von konsolidierter Datenbank an. Standardwert ist Non CDB.\n" +
         "\t\t-createDefaultPDB\n" +
         "\t\t\tKennzeichen gibt das Erstellen von integrierbaren Standarddatenbanken an. Dieses Kennzeichen kann nur angegeben werden, wenn das Kennzeichen \"-isCDB \" angegeben ist.\n" +
         "\t\t-pdbName\n" +
         "\t\t\tGeben Sie ein Namenspr\u00e4fix f\u00fcr die neue PDB an. Dieses Pr\u00e4fix wird zur Generierung von PDB-Namen verwendet. Diese Option kann verwendet werden. Sie ist obligatorisch, wenn \"-createDefaultPDB\" angegeben ist.\n" +
         "\t\t\tBeispiel: Wenn -pdbname=pdb_prov ist, werden die PDBs mit den Namen pdb_prov1,pdb_prov2 ... erstellt, je nach Anzahl der erstellten PDBs.\n" +
         "\t\t-numOfPdbs\n" +
         "\t\t\tGeben Sie die Anzahl von zu erstellenden PDBs an. Standardwert ist 1. Diese Option kann nur verwendet werden, wenn \"-createDefaultPDB\" angegeben wird.\n" +
         "\t\t-pdbAdminCreds\n" +
         "\t\t\tBenennt Zugangsdaten, die f\u00fcr den PDB-Administrator verwendet werden sollen. Sie m\u00fcssen in EM als benannte Zugangsdaten vorhanden sein. Ihr Eigent\u00fcmer muss der aktuell angemeldete emcli-Benutzer sein. Diese Option kann verwendet werden. Sie ist obligatorisch, wenn \"-createDefaultPDB\" angegeben ist.\n" +
         "\t\t-memoryMgmtType\n" +
         "\t\t\tSpeicherverwaltungstyp - Wert kann ASMM, AMM, MANUAL lauten\n" +
         "\t\t-memoryMgmtTotalMemory\n" +
         "\t\t\tGesamtspeicher in MB. G\u00fcltig, wenn memoryMgmtType=AMM\n" +
         "\t\t-memoryMgmtTotalSga\n" +
         "\t\t\tGesamt-SGA-Speicher in MB. G\u00fcltig, wenn memoryMgmtType=ASMM\n" +
         "\t\t-memoryMgmtTotalPga\n" +
         "\t\t\tGesamt-PGA-Speicher in MB. G\u00fcltig, wenn memoryMgmtType=ASMM\n" +
         "\n" +
         "\t Beispiele:\n" +
         "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
         "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
         "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -customVars=name=value,name1=value1 -separator=customVars=\",\" -subseparator=customVars=\"=\"\n" +
         "\t\t\t-memoryMgmtType=ASMM -memoryMgmtTotalSga=950 -memoryMgmtTotalPga=235\n" +
         "\t\t\t-initParams=name1=value1,name2=value2 -separator=initParams=\",\" -subseparator=initParams=\"=\"\n" +
         "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
         "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
         "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -newListener=NEWLSNR:1527\n" +
         "\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=testRACCli -hostCreds=SYSMAN:cluster_named -sysCreds=SYSMAN:sys -systemCreds=SYSMAN:system -dbsnmpCreds=SYSMAN:dbsnmp\n" +
         "\t\t\t\t\t\t-templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc -dbType=RAC -cluster=cluster1\n" +
         "\t\t\t\t\t\t-dataFileLocation=/u01/share/oradata -recoveryAreaLocation=/u01/share/fra\n" +
         "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=cluster_named\n" +
         "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
         "\t\t\t\t\t\t-dbType=RAC -cluster=cluster1 -racConfigType=POLICY_MANAGED -newServerPool=sp1:2\n" +
         "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
         "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
         "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host -isCDB\n" +
         "\t\t\t-createDefaultPDB -pdbname=pdb_prov -numOfPdbs=2 -pdbAdminCreds=PDBADMINCREDS"
        }};
  /**
   * Returns the shared static table itself rather than a copy. ListResourceBundle reads this once
   * to build its lookup map, so rows must already be complete when the class loads.
   */
  @Override
  public Object[][] getContents() { return contents; }
}
