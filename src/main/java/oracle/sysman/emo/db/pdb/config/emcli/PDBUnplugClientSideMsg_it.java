/*
 * Supplies the Italian wording for three message keys of the emcli unplug_pluggable_database verb:
 * the help group title, a one-line summary, and the full usage text with option list, descriptions
 * and example commands. A static table of key and text rows is the only state. getContents hands
 * that table to ListResourceBundle, which calls the method lazily on the first lookup and then
 * answers getString calls from the map it builds. The usage text is one compile-time constant, so
 * its encoded length is bounded by the class-file limit of 65535 bytes for a string constant.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Italian bundle of client-side messages for the emcli unplug_pluggable_database verb.
 * ResourceBundle lookup chooses it for the "it" language through the "_it" suffix on the base
 * name. The class has to stay public with a public no-argument constructor for that lookup to load
 * it.
 */
public class PDBUnplugClientSideMsg_it extends ListResourceBundle
{
  /**
   * The key strings must be the same as in the other locale bundles. Any key left out here is
   * looked up in the parent bundle instead, and a null key or value causes a NullPointerException
   * when the bundle builds its table. Text wrapped in \" is printed as literal quotes, and \\
   * prints a single backslash. Option names, enum values and the example command lines are typed
   * by users, so they are kept word for word across all translations.
   */
  static final Object[][] contents = {
       {"PDBUNPLUG_HELP_GROUP",   "Verbi del job Scollega pluggable database"},
       {"PDBUNPLUG_SUMMARY",  " -- Scollega un pluggable database"},
       { "PDBUNPLUG_USAGE",  "emcli unplug_pluggable_database\n\t\t" +
                "-cdbTargetName=\"Specificare il nome della destinazione CDB dalla quale deve " +
                "essere scollegato il PDB.\"\n\t\t-cdbTargetType=\"Specificare il tipo della destinazione " +
                "CDB: oracle_database o rac_database.\"\n\t" +
                 "-cdbHostCreds=\"Specificare le credenziali host della posizione della destinazione " +
                "CDB. (proprietario:nome)\"\n\t-cdbTargetCreds=\"Specificare le credenziali del container " +
                "database dal quale verr\u00e0 scollegato il PDB. (proprietario:nome)\"\n\t\t" +
                "-pdbName=\"Specificare il nome del PDB da scollegare.\"" +
                "\n\t-walletPassword=\"Se il container database \u00e8 abilitato per TDE, specificare " +
                "la password del wallet\"\n\t\t[-unplugPDBToSWLIB=\"Specifica che il PDB scollegato deve essere " +
                "caricato nella libreria software (SWLIB). \"]\n\t\t\t\t[-pdbTemplateNameInSWLIB=\"Se \u00e8 stata specificata l'opzione " +
                "-unplugPDBToSWLIB, specificare il nome da utilizzare per il componente modello PDB in SWLIB. \"]" +
                "\n\t\t[-tempStagingLocation= \"Specificare una directory di lavoro temporanea per la copia dei file " +
                "intermedi. Se non viene specificata, assumer\u00e0 il valore predefinito di \"C:\\Temp\" " +
                "in ambiente Windows e di \"/tmp\" in altri ambienti.\"]\n\t\t" +
                "-unplugPDBTemplateType=\"Specificare il tipo di modello PDB: ARCHIVE, RMAN o XML.\"\n\t\t\t\t[-pdbArchiveLocation=\"Con l'impostazione " +
                "-unplugPDBTemplateType=ARCHIVE, questa opzione indica la posizione di archivio completamente qualificata con il nome file.\"]\n\t\t\t\t" +
                "[-pdbMetadataFile=\"Con l'impostazione -unplugPDBTemplateType=RMAN o XML, questa opzione indica il percorso completamente " +
                "qualificato per il file di metadati PDB.\"]\n\t\t\t\t[-pdbDatabackup=\"Con l'impostazione -unplugPDBTemplateType=RMAN, questa " +
                "opzione indica il percorso completamente qualificato per il backup dei file di dati PDB.\"]\n\t\t[-walletLocation=\"Specificare " +
                "la directory per la copi del wallet del PDB scollegato\"]\n\n\n" +
                "\tDescrizione:\n\t\t\t\tscollega un pluggable database.\n\tOpzioni:\n\t\t-cdbTargetName" +
                "\n\t\t\t\t\t\tIl container database di destinazione che contiene il pluggable database da scollegare. Deve essere una " +
                "destinazione valida in Enterprise Manager.\n\t\t-cdbTargetType" +
                "\n\t\t\t\t\t\tTipo del container database di destinazione.\n\t\t-cdbHostCreds" +
                "\n\t\t\tLe credenziali per l'host in cui si trova il container database di destinazione. Questo \u00e8 il nome delle credenziali " +
                "salvate in Enterprise Manager. Per specificare una credenziale di propriet\u00e0 di un utente diverso da quello corrente, " +
                "usare il formato (proprietario:nome).\n\t\t-cdbTargetCreds\n\t\t\t\t\t\tLe credenziali per il container database nel quale verr\u00e0 scollegato " +
                "il PDB. Questo \u00e8 il nome delle credenziali memorizzate in Enterprise Manager.\n\t\t" +
                "-pdbName\n\t\t\t\t\t\tIl nome del pluggable database da scollegare.\n\t\t" +
                "-walletPassword\n\t\t\tLa password del wallet TDE (Transparent Data Encryption) del container database. Applicabile solo se il database " +
                "\u00e8 configurato con TDE.\n\t\t" +
                "-unplugPDBToSWLIB\n\t\t\t\t\t\tSpecifica che il PDB scollegato deve essere caricato nella libreria software. " +
                "Se non viene fornito, il PDB scollegato verr\u00e0 memorizzato nel file system.\n\t\t" +
                "-pdbTemplateNameInSWLIB\n\t\t\t\t\t\tIl nome visualizzato del modello del PDB scollegato in SWLIB. '-unplugPDBToSWLIB' " +
                "richiede l'impostazione di questo parametro.\n\t\t" +
                "-tempStagingLocation\n\t\t\tSpecificare una directory di lavoro temporanea per la copia dei file intermedi." +
                " Se non viene specificata, assumer\u00e0 il valore predefinito di \"C:\\Temp\" in ambiente Windows e di " +
                "\"/tmp\" in altri ambienti. \n\t\t-unplugPDBTemplateType\n\t\t\t\t\t\tSpecifica il tipo di modello PDB per scollegare il PDB.\n\t\t\t\t\t\t" +
                "Valori validi:\n\t\t\t\t\t\t\t\t- " +
                "ARCHIVE: scollega il PDB come archivio. Non pu\u00f2 essere usato se il PDB si trova su ASM.\n\t\t\t\t\t\t\t\t" +
                "- RMAN: scollega il PDB in un file di metadati e in un file di backup RMAN.\n\t\t\t\t\t\t\t\t" +
                "- XML: scollega il PDB in un file di metadati.\n\t\t-pdbArchiveLocation\n\t\t\t\t\t\tSe l'opzione -unplugPDBTemplateType \u00e8 impostata " +
                "su ARCHIVE, questa opzione indica la posizione completamente qualificata con nome in cui verr\u00e0 creato l'archivio.\n\t\t" +
                "-pdbMetadataFile\n\t\t\t\t\t\tSe l'opzione -unplugPDBTemplateType \u00e8 impostata su RMAN o XML, questa opzione indica la posizione " +
                "completamente qualificata con nome in cui verr\u00e0 creato il file di metadati.\n\t\t-pdbDatabackup\n\t\t\t\t\t\tSe l'opzione -unplugPDBTemplateType " +
                "\u00e8 impostata su RMAN, questa opzione indica la posizione completamente qualificata con nome in cui verr\u00e0 creato il backup dei " +
                "file di dati RMAN.\n\t\t-walletLocation\n\t\t\tLa posizione del wallet TDE (Transparent Data Encryption) per la copia del " +
                "wallet del PDB scollegato. Applicabile solo se il database \u00e8 configurato con TDE.\n\n\t Esempi:\n\t\t" +
                "emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:CDB_CREDS -pdbName=db_pdb\n\t\t\t\t\t\t" +
                "-unplugPDBTemplateType=ARCHIVE -pdbArchiveLocation=/u01/app/unplugged/db_pdb.tar.gz\n\t\temcli unplug_pluggable_database " +
                "-cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb -walletPassword=welcome " +
                "-walletLocation=/u01/app/walletLocation\n\t\t\t\t\t\t-unplugPDBTemplateType=RMAN -pdbDatabackup=/u01/app/unplugged/db_pdb.dfb " +
                "-pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\t\t\t\temcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database " +
                "-cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb\n\t\t\t\t\t\t-unplugPDBTemplateType=XML -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\n"}
  };

  /**
   * Returns the static table itself rather than a copy, so it must be treated as read-only once
   * the bundle is loaded.
   */
  public Object[][]
  getContents()
  {
    // A key absent from this table and from every parent bundle in the lookup chain makes
    // getString throw MissingResourceException rather than return null, so callers get an error,
    // not an empty message. All three values are String objects, so getString's cast to String
    // succeeds for each key here.
    return contents;
  }
}
