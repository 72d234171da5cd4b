/*
 * Supplies the fixed English text for the emcli unplug_pluggable_database verb under three keys: a
 * help-group title, a one-line summary, and a long usage block. The usage block lists the required
 * arguments, then the optional ones in brackets, then a description of each option and three
 * sample command lines, one each for the ARCHIVE, RMAN and XML template types. The text is built
 * once, when the class initializes, into a single static array. The ResourceBundle machinery
 * creates an instance, calls getContents, and then answers key lookups from that array. Instances
 * hold no state of their own, and every instance reads the same rows.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Message bundle for the unplug_pluggable_database verb. Keys must match the constants in
 * PDBUnplugClientSideMsgID, since lookups go through those names; a key present here but not there
 * is unreachable by constant.
 */
public class PDBUnplugClientSideMsg extends ListResourceBundle
{

  /**
   * Each row is a key/value pair as ListResourceBundle requires. Keys must be unique within the
   * array, or the bundle rejects or shadows one of them. The usage text mixes literal tab
   * characters and "\t" escapes; both render as tabs, so indentation stays consistent either way.
   */
  static final Object[][] contents = { 
    { "PDBUNPLUG_HELP_GROUP", "Unplug pluggable Database Job Verbs" },
    {"PDBUNPLUG_SUMMARY", " -- Unplug a pluggable database"},
    {"PDBUNPLUG_USAGE", 
      "emcli unplug_pluggable_database\n" +
      "\t-cdbTargetName=\"Specify the CDB target name from which PDB needs to be unplugged\"\n" +
      "	-cdbTargetType=\"Specify the CDB target type - oracle_database, rac_database\"\n" +
      "\t-cdbHostCreds=\"Specify the host credentials on which the CDB target is located. (owner:name)\"\n" +
      "\t-cdbTargetCreds=\"Specify the credentials of container database on which the PDB will be unplugged. (owner:name)\"\n" +
      "	-pdbName=\"Specify name of the PDB that needs to be unplugged\"\n" +
      "	-walletPassword=\"If container database is TDE enabled, specify the wallet password\"\n" +
      "	[-unplugPDBToSWLIB=\"Specifies that unplugged PDB should be uploaded to Software Library (SWLIB) \"]\n" +
      "		[-pdbTemplateNameInSWLIB=\"If -unplugPDBToSWLIB, specify the name to be used for PDB Template component in SWLIB. \"]\n" +
      "		[-tempStagingLocation= \"Specify a temporary working directory for copying staging files. If not specified it will be defaulted to " +
      " to \"C:\\Temp\" in case of Windows and \"/tmp\" otherwise.\"]\n" +
      "	-unplugPDBTemplateType=\"Specify the PDB template type -  ARCHIVE, RMAN, XML.\"\n" +
      "\t\t[-pdbArchiveLocation=\"If -unplugPDBTemplateType=ARCHIVE, this is fully qualified archive location with file name\"]\n" +
      "		[-pdbMetadataFile=\"If -unplugPDBTemplateType=RMAN or XML, this is fully qualified path for the PDB metadata file\"]\n" +
      "		[-pdbDatabackup=\"If -unplugPDBTemplateType=RMAN, this is fully qualified path for the PDB datafile backup\"]\n" +
      "		[-walletLocation=\"Specify a directory for copying the wallet of Unplugged PDB\"]\n\n\n" +
      "	Description:\n" +
      "		Unplugs a pluggable database.\n" +
      "	Options:\n" +
      "		-cdbTargetName\n" +
      "			Target container database whose pluggable database is to be unplugged. It has to be a valid target on enterprise manager.\n" +
      "		-cdbTargetType\n" +
      "			Type of target container database.\n" +
      "		-cdbHostCreds\n" +
      "			Credentials for the host on which the target container database is located. This is the name of the credentials " +
      "saved in enterprise manager. To specify a credential owned by an user other than the current, use the form (owner:name).\n" +
      "		-cdbTargetCreds\n" +
      "			Credentials for the container database on which the PDB will be unplugged. This is the name of the credentials " + 
      "stored in enterprise manager.\n" +
      "		-pdbName\n" + 
      "			Name of the Pluggable database that has to be unplugged.\n" +
      "		-walletPassword\n" +
      "			Transparent Data Encryption (TDE) wallet password of the container database. This is applicable only if the database is configured with TDE.\n" +
      "		-unplugPDBToSWLIB\n" +
      "			Specifies that unplugged PDB should be uploaded to SWLIB, if not specified, the unplugged PDB will be stored in File System\n" +
      "		-pdbTemplateNameInSWLIB\n" +
      "			Display name of the unplugged PDB Template in SWLIB. `-unplugPDBToSWLIB` requires this parameter to be set.\n" +
      "		-tempStagingLocation\n" +
      "			Specify a temporary working directory for copying staging files. If not specified it will be defaulted to " +
      " to \"C:\\Temp\" in case of Windows and \"/tmp\" otherwise. \n" +
      "		-unplugPDBTemplateType\n" +
      "			This specifies the type of PDB template for unplugging the PDB.\n" +
      "			Valid values:\n" +
      "				- ARCHIVE: This will unplug the PDB as an archive, cannot be used if PDB is on ASM\n" +
      "				- RMAN: This will unplug the PDB to metadata file and RMAN backup file\n" +
      "				- XML: This will unplug the PDB to metadata file\n" +
      "		-pdbArchiveLocation\n" +
      "			If the -unplugPDBTemplateType is specified as ARCHIVE, this is the fully qualified location with name" +
      " where the archive will be created.\n" +
      "		-pdbMetadataFile\n" +
      "			If the -unplugPDBTemplateType is specified as RMAN or XML, this is the fully qualified location with name" +
      " where the metadata file will be created.\n" +
      "		-pdbDatabackup\n" +
      "			If the -unplugPDBTemplateType is specified as RMAN, this is the fully qualified location with name" +
      " where the RMAN datafile backup will be created.\n" +
      "		-walletLocation\n" +
      "			Transparent Data Encryption (TDE) wallet location to copy wallet of unplugged PDB. This is applicable only if the database is configured with TDE.\n\n" + 
      "	 Examples:\n" +
      "		emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:CDB_CREDS -pdbName=db_pdb\n" + 
      "			-unplugPDBTemplateType=ARCHIVE -pdbArchiveLocation=/u01/app/unplugged/db_pdb.tar.gz\n" +
      "		emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb -walletPassword=welcome -walletLocation=/u01/app/walletLocation\n" +
      "			-unplugPDBTemplateType=RMAN -pdbDatabackup=/u01/app/unplugged/db_pdb.dfb -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n" +
      "		emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb\n" +
      "			-unplugPDBTemplateType=XML -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\n"
    }
  };

  /**
   * Hands the shared static array to ListResourceBundle, which reads it once to build its lookup
   * table; editing the array after load does not change looked-up values.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so every instance of this bundle sees the same
    // rows. ListResourceBundle builds its lookup by treating the first element of each row as a
    // String key and the second as its value. A null in either position, or a key that is not a
    // String, makes that first lookup throw an exception instead of returning text. Any row added
    // here must therefore keep both elements filled and use a string literal as its key. All three
    // values are plain Strings, so getString can read each of the three keys.
    return (contents);
  } // getContents()

}
