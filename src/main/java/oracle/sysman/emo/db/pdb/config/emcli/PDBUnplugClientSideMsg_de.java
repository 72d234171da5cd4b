/*
 * Supplies the German text for the unplug-pluggable-database command line verb: a help group
 * label, a one-line summary and the full usage page with option descriptions and examples. Java's
 * resource bundle lookup picks this class by its "_de" suffix when a German locale is requested.
 * It calls getContents to load the key/value pairs and then serves each string by key. Any key
 * absent here is resolved through the parent bundle that getBundle chains behind it. The table is
 * static, so every instance shares the one array.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * The "_de" locale suffix on the base name PDBUnplugClientSideMsg is what makes
 * ResourceBundle.getBundle load this class for a German locale. It extends ListResourceBundle
 * directly, so its parent bundle comes from the candidate chain getBundle builds, not from
 * inheritance. Lookups by key go through the map ListResourceBundle builds from getContents.
 */
public class PDBUnplugClientSideMsg_de extends ListResourceBundle {
    /**
     * Each row holds a String key first and its German text second. Keys must match those used by
     * the calling code and the other locale bundles exactly; otherwise lookups for them fall back
     * to the parent bundle or fail with MissingResourceException. The usage value is a single
     * string joined with "+" and laid out with "\t" and "\n" escapes. Required flags appear bare
     * and optional ones in square brackets. Each "\\" in the source yields one backslash, so the
     * staging default prints as C:\Temp. For example, looking up PDBUNPLUG_SUMMARY returns text
     * starting with a space and two dashes exactly as written, since this class applies no
     * formatting.
     */
    static final Object[][] contents =
        {
            { "PDBUNPLUG_HELP_GROUP", "Verben zum Job für die Aufhebung der Integration integrierbarer Datenbank" },
            { "PDBUNPLUG_SUMMARY", " -- Integration einer integrierbaren Datenbank aufheben"},
            { "PDBUNPLUG_USAGE", "emcli unplug_pluggable_database\n" +
                    "\t\t-cdbTargetName=\"Geben Sie den CDB-Zielnamen an, für deren PDB die Integration aufgehoben werden soll\"\n" +
                    "\t\t-cdbTargetType=\"Geben Sie den CDB-Zieltyp an - oracle_database, rac_database\"\n" +
                    "\t\t-cdbHostCreds=\"Geben Sie die Zugangsdaten des Hosts an, auf dem das CDB-Ziel gespeichert ist. (Eigentümer:Name)\"\n" +
                    "\t\t-cdbTargetCreds=\"Geben Sie die Zugangsdaten der Containerdatenbank an, für deren PDB die Integration aufgehoben wird. (Eigentümer:Name)\"\n" +
                    "\t\t-pdbName=\"Geben Sie den Namen der PDB an, deren Integration aufgehoben werden soll\"\n" +
                    "\t-walletPassword=\"Wenn für die Containerdatenbank TDE aktiviert ist, müssen Sie das Wallet-Kennwort angeben\"\n" +
                    "\t\t[-unplugPDBToSWLIB=\"Gibt an, dass die PDB, deren Integration aufgehoben wurde, in die Software-Library (SWLIB) hochgeladen werden soll \"]\n" +
                    "\t\t\t\t[-pdbTemplateNameInSWLIB=\"Geben Sie bei -unplugPDBToSWLIB den Namen an, der für die PDB-Vorlagenkomponente in SWLIB verwendet werden soll. \"]\n" +
                    "\t\t[-tempStagingLocation= \"Geben Sie ein temporäres Arbeitsverzeichnis für das Kopieren der Staging-Dateien an. Bei keiner Angabe wird standardmäßig \"C:\\Temp\" bei Windows und sonst \"/tmp\" verwendet.\"]\n" +
                    "\t\t-unplugPDBTemplateType=\"Geben Sie den PDB-Vorlagentyp an -  ARCHIVE, RMAN, XML.\"\n" +
                    "\t\t\t\t[-pdbArchiveLocation=\"Wenn -unplugPDBTemplateType=ARCHIVE ist, ist dies das vollqualifizierte Archivverzeichnis mit Dateiname\"]\n" +
                    "\t\t\t\t[-pdbMetadataFile=\"Wenn -unplugPDBTemplateType=RMAN oder XML ist, ist dies der vollqualifizierte Pfad für die PDB-Metadatendatei\"]\n" +
                    "\t\t\t\t[-pdbDatabackup=\"Wenn -unplugPDBTemplateType=RMAN ist, ist dies der vollqualifizierte Pfad für das PDB-Datendateibackup\"]\n" +
                    "\t\t[-walletLocation=\"Geben Sie ein Verzeichnis für das Kopieren des Wallets einer PDB an, deren Integration aufgehoben wurde\"]\n" +
                    "\n\n" +
                    "\tBeschreibung:\n\t\t\t\tHebt die Integration einer integrierbaren Datenbank auf.\n" +
                    "\tOptionen:\n" +
                    "\t\t-cdbTargetName\n\t\t\t\t\t\tZielcontainerdatenbank, für die die Integration der integrierbaren Datenbank aufgehoben werden muss. Dabei muss es sich um ein gültiges Ziel in Enterprise Manager handeln.\n" +
                    "\t\t-cdbTargetType\n\t\t\t\t\t\tTyp der Zielcontainerdatenbank.\n" +
                    "\t\t-cdbHostCreds\n" +
                    "\t\t\tZugangsdaten für den Host, auf dem sich die Zielcontainerdatenbank befindet. Dies ist der Name der in Enterprise Manager gespeicherten Zugangsdaten. Um Zugangsdaten anzugeben, deren Eigentümer ein anderer als der aktuelle Benutzer ist, verwenden Sie die Form (Eigentümer:Name).\n" +
                    "\t\t-cdbTargetCreds\n\t\t\t\t\t\tZugangsdaten für die Containerdatenbank, in der die Integration PDB aufgehoben wird. Dies ist der Name der Zugangsdaten, die in Enterprise Manager gespeichert sind.\n" +
                    "\t\t\t\t-pdbName\n\t\t\t\t\t\tName der integrierbaren Datenbank, deren Integration aufgehoben werden muss.\n" +
                    "\t\t-walletPassword\n" +
                    "\t\t\tWallet-Kennwort für die transparente Datenverschlüsselung (TDE) der Containerdatenbank. Gilt nur, wenn TDE für die Datenbank konfiguriert ist.\n" +
                    "\t\t\t\t-unplugPDBToSWLIB\n\t\t\t\t\t\tGibt an, dass die PDB, deren Integration aufgehoben wurde, in die SWLIB hochgeladen werden muss. Wenn keine Angabe gemacht wird, wird sie im Dateisystem gespeichert\n" +
                    "\t\t\t\t-pdbTemplateNameInSWLIB\n\t\t\t\t\t\tAnzeigename der PDB-Vorlage, deren Integration aufgehoben wurde, in SWLIB. Für \"-unplugPDBToSWLIB\" muss dieser Parameter gesetzt werden.\n" +
                    "\t\t\t\t-tempStagingLocation\n" +
                    "\t\t\tGeben Sie ein temporäres Arbeitsverzeichnis für das Kopieren der Staging-Dateien an. Bei keiner Angabe wird standardmäßig \"C:\\Temp\" bei Windows und sonst \"/tmp\" verwendet. \n" +
                    "\t\t\t\t-unplugPDBTemplateType\n\t\t\t\t\t\tGibt den Typ der PDB-Vorlage zur Aufhebung der Integration der PDB an.\n" +
                    "\t\t\t\t\t\tGültige Werte:\n" +
                    "\t\t\t\t\t\t\t\t- ARCHIVE: Hebt die Integration der PDB als Archiv auf, kann nicht verwendet werden, wenn PDB in ASM enthalten ist\n" +
                    "\t\t\t\t\t\t\t\t- RMAN: Hebt die Integration der PDB für Metadatendatei und RMAN-Backupdatei auf\n" +
                    "\t\t\t\t\t\t\t\t- XML: Hebt die Integration der PDB für Metadatendatei auf\n" +
                    "\t\t\t\t-pdbArchiveLocation\n\t\t\t\t\t\tWenn -unplugPDBTemplateType als ARCHIVE angegeben ist, ist dies der vollqualifizierte Speicherort mit Name, in dem das Archiv erstellt wird.\n" +
                    "\t\t\t\t-pdbMetadataFile\n\t\t\t\t\t\tWenn -unplugPDBTemplateType als RMAN oder XML angegeben ist, ist dies der vollqualifizierte Speicherort mit Name, in dem die Metadatendatei erstellt wird.\n" +
                    "\t\t\t\t-pdbDatabackup\n\t\t\t\t\t\tWenn -unplugPDBTemplateType als RMAN angegeben ist, ist dies der vollqualifizierte Speicherort mit Name, in dem das RMAN-Datendateibackup erstellt wird.\n" +
                    "\t\t-walletLocation\n" +
                    "\t\t\tWallet-Speicherort für das Kopieren des Wallets für die transparente Datenverschlüsselung (TDE) der PDB, deren Integration aufgehoben wurde. Gilt nur, wenn TDE für die Datenbank konfiguriert ist.\n" +
                    "\n\t Beispiele:\n" +
                    "\t\temcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:CDB_CREDS -pdbName=db_pdb\n\t\t\t\t\t\t" +
                    "-unplugPDBTemplateType=ARCHIVE -pdbArchiveLocation=/u01/app/unplugged/db_pdb.tar.gz\n\t\t" +
                    "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb -walletPassword=welcome -walletLocation=/u01/app/walletLocation\n\t\t\t\t\t\t" +
                    "-unplugPDBTemplateType=RMAN -pdbDatabackup=/u01/app/unplugged/db_pdb.dfb -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\t\t\t\t" +
                    "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb\n\t\t\t\t\t\t" +
                    "-unplugPDBTemplateType=XML -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\n"
        }
    };

    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle reads it when the
     * bundle first builds its lookup table, so every row must be complete and well-formed, with a
     * String key, before the first lookup. Later lookups use that table rather than calling this
     * method again.
     */
    public Object[][] getContents() {
        return contents;
    }
}
