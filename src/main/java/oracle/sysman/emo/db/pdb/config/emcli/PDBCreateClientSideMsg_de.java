/*
 * Supplies the German help texts for the create_pluggable_database command as a ListResourceBundle
 * with three keys: the help-group label, a one-line summary and the full usage text. The usage
 * text lists each option with its conditions, describes each one, and ends with example
 * invocations. The whole table lives in one static array that getContents hands to the
 * ResourceBundle machinery, which reads it when the bundle is first loaded and serves lookups by
 * key from then on. The English bundle, by contrast, is an empty subclass of the base bundle, so
 * for English every key resolves through the base bundle.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class for a German locale because the class name adds the
 * _de suffix to the base name PDBCreateClientSideMsg. The class must stay public with its implicit
 * public no-argument constructor so the standard loader can instantiate it. Any key that is absent
 * here is looked up in the parent bundle instead, so a German user sees the base text rather than
 * a missing-resource error for that key.
 */
public class PDBCreateClientSideMsg_de extends ListResourceBundle {

	/**
	 * Each row is a {key, value} pair, and the keys must match exactly the keys the caller looks
	 * up. ListResourceBundle rejects a null key or a null value when it builds its lookup, so none
	 * may be null. The usage value is assembled by concatenation. Char literals such as '"' and
	 * the tab character are appended as characters, not as their numeric codes, because the left
	 * operand is already a String. For example, "Wenn -sourceType " + '"' + "UNPLUGGED_PDB" + '"'
	 * yields the text: Wenn -sourceType "UNPLUGGED_PDB". The sequence \n breaks lines, tabs indent
	 * the option columns, and "C:\\Temp" prints with a single backslash.
	 */
	static final Object[][] contents = {
			{
					"PDBCREATE_HELP_GROUP",
					"Verben \"Job zum Erstellen integrierbarer Datenbank\"" },
			{ "PDBCREATE_SUMMARY",
					" -- Integrierbare Datenbank erstellen" },

			{
					"PDBCREATE_USAGE",
					"emcli create_pluggable_database\n"
							+ "		-cdbTargetName=\"Geben Sie den CDB-Zielnamen zum Erstellen der neuen PDB an\"\n"
							+ "		-cdbTargetType=\"Geben Sie den CDB-Zieltyp an - oracle_database, rac_database\"\n"
							+ "		-cdbHostCreds=\"Geben Sie die Zugangsdaten des Hosts an, auf dem das CDB-Ziel gespeichert ist. (Eigentümer:Name)\"\n"
							+ "		[-cdbTargetCreds=\"Geben Sie die Zugangsdaten der Containerdatenbank an, in der die neue PDB erstellt wird. (Eigentümer:Name)\"]\n"
							+ "		-pdbName=\"Geben Sie einen Namen für die neue PDB an\"\n"
							+ "		[-numOfPdbs=\"Geben Sie die Anzahl von zu erstellenden PDBs an\"]\n"
							+ "		-sourceType=\"Typ der zu erstellenden PDB - DEFAULT, UNPLUGGED_PDB, CLONE, PROFILE\"\n"
							+ "		[-sourceFromSWLIB=\"Wenn -sourceType "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " ist, geben Sie an, ob das Dumpspeicherort SWLIB ist. \"]\n"
							+ '	'
							+ "	[-pdbTemplateInSWLIB=\"Geben Sie bei -sourceFromSWLIB den URN der PDB-Vorlagenkomponente in SWLIB an. \"]\n"
							+ "	"
							+ "[-sourcePDBTempStagingLocation=\"Geben Sie das vollqualifizierte Verzeichnis zur Speicherung von temporären Dateien an. Wenn keine Angabe gemacht wird, wird standardmäßig "
							+ '"'
							+ "C:\\Temp"
							+ '"'
							+ " bei Windows und sonst "
							+ '"'
							+ "/tmp"
							+ '"'
							+ " verwendet. \"]\n"
							+ "		[-unpluggedPDBType=\"Wenn -sourceType "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " ist, geben Sie den PDB-Dumptyp an -  ARCHIVE, RMAN, XML.\"]\n"
							+ "		[-sourcePDBArchiveLocation=\"Wenn -unpluggedPDBType=ARCHIVE ist, ist dies das vollqualifizierte Archivverzeichnis\"]\n"
							+ "		[-sourcePDBMetadataFile=\"Wenn -unpluggedPDBType=RMAN oder XML ist, ist dies der vollqualifizierte Pfad der Quell-PDB-Metadatendatei\"]\n"
							+ "	[-sourcePDBDataBackup=\"Wenn -unpluggedPDBType=RMAN ist, ist dies der vollqualifizierte Pfad der Quell-PDB-Datendatei\"]\n"
							+ "	[-moveDatafiles=\"Wenn -unpluggedPDBType=XML, werden die Quell-PDB-Datendateien hiermit in das Ziel verschoben\"]\n"
							+ "	[-excludeStandbys=\"Wenn -unpluggedPDBType=XML und "
							+ '"'
							+ "moveDatafiles"
							+ '"'
							+ " angegeben ist, wird die neue PDB hiermit aus Standby-CDBs ausgeschlossen\"]\n"
							+ "		[-sourcePDBName=\"Wenn -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " ist, geben Sie den Namen einer vorhandenen PDB an, die ein gültiges EM-Ziel ist\"]\n"
							+ "		[-sourceCDBCreds=\"Wenn -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " ist, geben Sie die Zugangsdaten der Containerdatenbank an, auf der -sourcePDBName vorhanden ist. (Eigentümer:Name)\"]\n"
							+ "		[-pdbAdminCreds=\"Name der PDB-Zugangsdaten mit Admin-Rolle. (Eigentümer:Name)\"]\n"
							+ "		[-useOMF=\"Gibt an, dass die Datendateien im OMF-Speicherort gespeichert werden können\"]\n"
							+ "		[-sameAsSource=\"Gibt an, dass die Datendateien der neuen PDB in demselben Speicherort gespeichert werden können wie die Quell-CDB\"]\n"
							+ "		[-newPDBFileLocation=\"Geben Sie den Speicherort der Datendateien der erstellten PDB an.\"]\n"
							+ "		[-createAsClone=\"Wenn -sourceType "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " ist und "
							+ '"'
							+ "createAsClone"
							+ '"'
							+ " angegeben ist, wird die PDB als Clone erstellt.\"]\n"
							+ "		[-lockAllUsers=\"Wenn -sourceType "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " ist und "
							+ '"'
							+ "lockAllUsers"
							+ '"'
							+ " angegeben ist, werden alle PDB-Benutzer der neuen PDB gesperrt.\"]\n"
							+ "	[-noUserTablespace=\"Gibt an, dass die neue DEFAULT PDB nicht mit USERS-Tablespace erstellt wird.\"]\n"
							+ "	[-useSnapClone=\"Wenn -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet, geben Sie an, ob Snap Clone für den Klonvorgang verwendet werden soll\"]\n"
							+ "	[-sourceCDBHostCreds=\"Wenn -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet und -useSnapClone angegeben ist, sind dies die Hostzugangsdaten für die Quellcontainerdatenbank. (Eigentümer:Name)\"]\n"
							+ "	[-mountPointPrefix=\"Wenn -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet und -useSnapClone angegeben wurde, ist dies das Mount Point-Präfix für die Klondatenträger\"]\n"
							+ "	[-writableSpace=\"Wenn -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet und -useSnapClone angegeben wurde, ist dies der beschreibbare Speicherplatz in GB für die Klondatenträger\"]\n"
							+ "	[-saveProfile=\"Wenn -sourceType 'CLONE' ist und -useSnapClone angegeben wird, lässt -saveProfile zu, dass der erstellte Snapshot als Profil gespeichert wird\"]\n"
							+ "	[-profileName=\"Wenn -saveProfile angegeben wird, ist -profileName erforderlich\"]\n"
							+ "	[-profileLocation=\"Wenn -saveProfile angegeben wird, ist -profileLocation erforderlich\"]\n"
							+ "	[-profileURN=\"Wenn -sourceType 'PROFILE' ist, ist -profileURN erforderlich\"]\n"
							+ "	[-privHostCreds=\"Wenn -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet und -useSnapClone angegeben ist, sind dies die privilegierten Hostzugangsdaten, um die Datenträger in den angegebenen Speicherorten zu mounten. (Eigentümer:Name)\"]\n"
							+ "	[-srcWalletPwd=\"Wenn -sourceType "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " ist und für die Quellcontainerdatenbank TDE aktiviert ist, müssen Sie das Wallet-Kennwort angeben\"]\n"
							+ "	[-srcWalletLocation=\"Wenn -sourceType "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " ist und für die Quellcontainerdatenbank TDE aktiviert ist, müssen Sie den Wallet-Speicherort angeben\"]\n"
							+ "	[-walletPwd=\"Wenn für die Zielcontainerdatenbank TDE aktiviert ist, müssen Sie das Wallet-Kennwort angeben\"]\n"
							+ "	[-srcDbLink=\"Wenn -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet, ist dies der Datenbanklink\"]\n\n\n"
							+ "	"
							+ "Beschreibung:\n"
							+ "				Erstellt eine integrierbare Datenbank.\n"
							+ "	"
							+ "Optionen:\n"
							+ "	"
							+ "	-cdbTargetName\n"
							+ "						Zielcontainerdatenbank, für die die integrierbare Datenbank erstellt werden muss. Dabei muss es sich um ein gültiges Ziel in Enterprise Manager handeln.\n"
							+ "	"
							+ "	-cdbTargetType\n"
							+ "						Typ der Zielcontainerdatenbank.\n"
							+ "	"
							+ "	-cdbHostCreds\n"
							+ "			Zugangsdaten für den Host, auf dem sich die Zielcontainerdatenbank befindet. Dies ist der Name der in Enterprise Manager gespeicherten Zugangsdaten. Um Zugangsdaten anzugeben, deren Eigentümer ein anderer als der aktuelle Benutzer ist, verwenden Sie die Form (Eigentümer:Name).\n"
							+ "	"
							+ "	-cdbTargetCreds\n"
							+ "						Zugangsdaten für die Containerdatenbank, in der die neue PDB erstellt wird. Dies ist der Name der Zugangsdaten, die in Enterprise Manager gespeichert sind.\n"
							+ "	"
							+ "	-pdbName\n"
							+ "						Name der zu erstellenden integrierbaren Datenbank. Er kann als Präfix beim Erstellen von mehreren integrierbaren Datenbanken verwendet werden. Die Folgenummer wird als Suffix angehängt, um den PDB-Namen <pdbName># zu generieren\n"
							+ "	"
							+ "	-numOfPdbs\n"
							+ "						Gesamtanzahl von zu erstellenden integrierbaren Datenbanken. Maximal 252 neue integrierbare Datenbanken sind in einer bestimmten Containerdatenbank zulässig. Wenn keine Angabe gemacht wird, wird ein Standardwert von 1 verwendet. \n"
							+ "	"
							+ "	-sourceType\n"
							+ "						Typ der zu erstellenden integrierbaren Datenbank.\n"
							+ "						Gültige Werte:\n"
							+ "								- DEFAULT: Erstellt eine integrierbare Datenbank aus der integrierbaren Seed-Datenbank\n"
							+ "								- UNPLUGGED_PDB: Erstellt eine integrierbare Datenbank aus dem vorhandenen Dump einer nicht integrierten Datenbank wie Archiv, RMAN-Dateiset, oder aus XML\n"
							+ "								- CLONE: Erstellt eine integrierbare Datenbank aus der vorhandenen integrierbaren Datenbank\n"
							+ "				- PROFILE: Erstellt eine integrierbare Datenbank aus einem vorhandenen PDB-Profil\n"
							+ '	'
							+ "	-sourceFromSWLIB\n						Wenn -sourceType als "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " angegeben wird und der Dump in der Software-Library vorhanden ist, muss dieses Kennzeichen gesetzt werden.\n"
							+ "		"
							+ "-pdbTemplateInSWLIB\n						If -sourceFromSWLIB, geben Sie den gültigen URN der PDB-Vorlage in SWLIB an.\n"
							+ "		-sourcePDBTempStagingLocation\n"
							+ "			Geben Sie den vollqualifizierte Speicherort zur Speicherung von temporären Dateien an. Wenn keine Angabe gemacht wird, wird standardmäßig "
							+ '"'
							+ "C:\\Temp"
							+ '"'
							+ " bei Windows und sonst "
							+ '"'
							+ "/tmp"
							+ '"'
							+ " verwendet. Dateien werden nach dem Vorgang gelöscht.\n"
							+ "		-unpluggedPDBType\n"
							+ "						Wenn -sourceType als "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " angegeben wird und der Dump aus dem Dateisystem stammt, wird hier der zu verwendende Dumptyp angegeben.\n"
							+ "						Gültige Werte:\n"
							+ "								- ARCHIVE: Erstellt eine integrierbare Datenbank aus einem vorhandenen PDB-Archiv\n"
							+ "								- RMAN: Erstellt eine integrierbare Datenbank aus einem vorhandenen PDB-RMAN-Dateiset\n"
							+ "								- XML: Erstellt eine integrierbare Datenbank aus einer Metadatendatei\n"
							+ "		-sourcePDBArchiveLocation\n"
							+ "						Wenn -unpluggedPDBType als ARCHIVE angegeben wird, ist dies der vollqualifizierte Speicherort des PDB-Archivs.\n"
							+ "		-sourcePDBMetadataFile\n"
							+ "						Wenn -unpluggedPDBType als RMAN oder XML  angegeben wird, ist dies der vollqualifizierte Speicherort der Metadatendatei.\n"
							+ "		-sourcePDBDataBackup\n"
							+ "			Wenn -unpluggedPDBType als RMAN angegeben wird, ist dies der vollqualifizierte Speicherort des Datendateibackups.\n"
							+ '	'
							+ "	-moveDatafiles\n			Wenn für -unpluggedPDBType "
							+ '"'
							+ "XML"
							+ '"'
							+ " angegeben ist, gibt dies an, dass die Quell-PDB-Datendateien in das Ziel verschoben werden sollen.\n"
							+ "		-excludeStandbys\n			Wenn für -unpluggedPDBType "
							+ '"'
							+ "XML"
							+ '"'
							+ " und außerdem "
							+ '"'
							+ "moveDatafiles"
							+ '"'
							+ " angegeben ist, wird die neue PDB hiermit aus allen Standby-CDBs ausgeschlossen.\n"
							+ "		-sourcePDBName\n"
							+ "						Wenn -sourceType als Clone angegeben wird, ist dies der Name der integrierbaren Datenbank, aus der die neue integrierbare Datenbank geclont wird. Dabei muss es sich um ein gültiges Ziel in Enterprise Manager handeln.\n"
							+ "		-sourceCDBCreds\n"
							+ "						Wenn -sourceType als Clone angegeben wird, geben Sie die Zugangsdaten für die Containerdatenbank an, in der -sourcePDBName vorhanden ist. Dies ist der Name der in Enterprise Manager gespeicherten Zugangsdaten.\n"
							+ "		-useOMF\n"
							+ "			Ziel der Datendateien für die neue integrierbare Datenbank ist der OMF-Speicherort. Dies ist nur gültig, wenn die Quell-CDB OMF ist.\n"
							+ "		-sameAsSource\n"
							+ "						Ziel der Datendateien für die neue integrierbare Datenbank ist identisch mit CDB. Beim Erstellen von mehreren PDBs ist diese Option ungültig.\n"
							+ "		-newPDBFileLocation\n"
							+ "						Ziel der Datendateien für die neue integrierbare Datenbank.\n"
							+ "		-pdbAdminCreds\n"
							+ "						Admin-Zugangsdaten der neuen integrierbaren Datenbank. Dies ist ein obligatorischer Parameter, wenn die Quelle der neuen integrierbaren Datenbank DEFAULT ist, bei anderen Optionen ist er optional.\n"
							+ "		-createAsClone\n"
							+ "						Dieses Kennzeichen gibt an, ob die neue integrierbare Datenbank als Clone erstellt werden soll, wenn -sourcePDBType als "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " angegeben ist. Es wird standardmäßig beim Erstellen von mehreren integrierbaren Datenbanken verwendet.\n"
							+ "		-lockAllUsers\n"
							+ "						Dieses Kennzeichen gibt an, ob alle Benutzer gesperrt werden sollen, wenn -sourcePDBType auf "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " gesetzt ist.\n"
							+ "		-noUserTablespace\n"
							+ "			Dieses Kennzeichen gibt an, ob die neue DEFAULT PDB ohne USER Tablespace erstellt werden soll. Dies wird nur angewendet, wenn der -sourceType DEFAULT ist.\n"
							+ "		-useSnapClone\n"
							+ "			Dieses Kennzeichen gibt an, ob Snap Clone zum Klonen der PDB verwendet werden kann. Dies wird nur angewendet, wenn der -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet.\n"
							+ "		-sourceCDBHostCreds\n"
							+ "			Dies sind die Hostzugangsdaten, um Speicherinformationen von der Quellcontainer-Datenbank abzurufen. Dies wird nur angewendet, wenn der -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet und -useSnapClone angegeben wurde.\n"
							+ "		-mountPointPrefix\n"
							+ "			Dies ist das Mount Point-Präfix für die Klondatenträger. Dies wird nur angewendet, wenn der -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet und -useSnapClone angegeben wurde.\n"
							+ "		-writableSpace\n"
							+ "			Dies ist der beschreibbare Speicherplatz in GB für die Klondatenträger. Dies wird nur angewendet, wenn der -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet und -useSnapClone angegeben wurde.\n"
							+ "		-saveProfile\n"
							+ "			Lässt zu, dass der für die Quell-PDB erstellte Snapshot als Profil gespeichert wird. Wird nur angewendet, wenn -sourceType CLONE ist und -useSnapClone angegeben wird.\n"
							+ "		-profileName\n"
							+ "			Gibt den Namen des zu erstellenden Profils an. Wird nur angewendet, wenn -saveProfile angegeben wird.\n"
							+ "		-profileLocation\n"
							+ "			Gibt den Speicherort unter der Software-Library an, in dem das erstellte Profil gespeichert wird. Wird nur angewendet, wenn -saveProfile angegeben wird.\n"
							+ "		-profileURN\n"
							+ "			Gibt den URN des Profils an, aus dem die PDB erstellt wird. Wird nur angewendet, wenn -sourceType PROFILE ist.\n"
							+ "		-privHostCreds\n"
							+ "			Dies sind die privilegierten Hostzugangsdaten, um die Datenträger in den angegebenen Speicherorten zu mounten. Dies wird nur angewendet, wenn der -sourceType "
							+ '"'
							+ "CLONE"
							+ '"'
							+ " lautet und -useSnapClone angegeben wurde.\n"
							+ "		-srcWalletPwd\n"
							+ "			Wallet-Kennwort für die transparente Datenverschlüsselung (TDE) der Quellcontainerdatenbank. Gilt nur, wenn -sourceType "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " lautet und TDE für die Datenbank konfiguriert ist.\n"
							+ "		-srcWalletLocation\n"
							+ "			Dies ist der Speicherort des exportierten Wallet-Schlüssels der PDB in der Quellcontainerdatenbank. Gilt nur, wenn -sourceType "
							+ '"'
							+ "UNPLUGGED_PDB"
							+ '"'
							+ " lautet und TDE für die Datenbank konfiguriert ist.\n"
							+ "		-walletPwd\n"
							+ "			Wallet-Kennwort für die transparente Datenverschlüsselung (TDE) der Containerdatenbank. Gilt nur, wenn TDE für die Datenbank konfiguriert ist.\n"
							+ "		-srcDbLink\n"
							+ "			Name des Datenbanklinks. Gilt nur, wenn -sourceType CLONE lautet, und nur beim Klonen in eine andere Containerdatenbank.\n\n"
							+ "	"
							+ " Beispiele:\n"
							+ "				emcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -sourceType=UNPLUGGED_PDB -unpluggedPDBType=ARCHIVE  -sourcePDBArchiveLocation=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.tar.gz\n"
							+ "			-cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -lockAllUsers -srcWalletPwd=welcome12 -srcWalletLocation=/u01/walletlocation/ewallet_PDB_timestamp.p12 -walletPwd=welcome56\n"
							+ "		emcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=CLONE -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:DBSNMP -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone "
							+ "\n"
							+ "			-srcCDBHostCreds=SYS -mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -saveProfile -profileName=PROFILENAME -profileLocation=MyProfiles\n"
							+ "		emcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=PROFILE -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP"
							+ "\n"
							+ "			-mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -profileURN=oracle:defaultService:em:provisioning:1:PROFILE:URN:RANDOM:0.1\n"
							+ "				emcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=2 -sourceType=UNPLUGGED_PDB -unpluggedPDBType=RMAN  -sourcePDBMetadataFile=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.xml"
							+ "\n"
							+ "			-sourcePDBDataBackup=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.dfb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -createAsClone\n"
							+ "		emcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_SYS_CREDS -pdbName=pdb -sourceType=CLONE -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone "
							+ "-srcCDBHostCreds=HOST_CREDS\n"
							+ "			-mountPointPrefix=/oracle -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=ROOT_CREDS\n"
							+ "" } };

	/**
	 * ListResourceBundle calls this method when the first lookup happens and copies the rows into
	 * its own key map. Changing the texts therefore means editing the contents array above. The
	 * order of the rows has no effect on the result, and if a key appears twice, the later row
	 * wins in that map.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the shared static array itself rather than a copy, so every call and every
		// instance of this bundle sees the same table.
		return contents;
	}
}
