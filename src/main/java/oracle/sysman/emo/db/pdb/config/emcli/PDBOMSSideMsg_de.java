/*
 * Holds the German texts for the PDB configuration command's OMS-side messages: missing or wrong
 * parameters, credential and version checks, job submission confirmations and Snap Clone storage
 * warnings. ResourceBundle.getBundle selects this class for a German locale, and getString(key) is
 * answered from the pairs that getContents hands back. Several texts carry {0} or {1} markers for
 * inserted values such as a target name, credential name or version.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so a key absent here is taken from the parent bundle chain
 * that getBundle sets up. If no bundle has the key, the lookup throws MissingResourceException.
 */
public class PDBOMSSideMsg_de extends ListResourceBundle
{
  /**
   * Each row is a {key, text} pair; keys must be unique and neither element may be null. Pieces
   * joined with + are combined at compile time, so the trailing space at the end of a piece is
   * what keeps two sentences apart. For example, VERSION_MISMATCH with 19.0 and 21.0 reads "Die
   * Version der PDB (19.0) im Profil stimmt nicht mit der Ziel-CDB-Version (21.0) überein".
   * SUBMITTED ends right after its colon while DELETE_PDB_SUBMITTED ends with a space, and
   * SMF_WARNINGS_IGNORE_NOTE carries a literal <br>. The Unicode escapes and the literal umlauts
   * give the same characters.
   */
  static final Object[][] contents = { { "PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED",
                                           "Geben Sie den Parameter \"-pdbTemplateNameInSWLIB\" an." },
                                             { "PDB_TEMP_STAGING_LOCATION_REQUIRED",
                                           "Geben Sie den Parameter \"-tempStagingLocation\" an." },
                                             { "NOT_VALID_TEMPLATE_TYPE", "Kein gültiger Wert für \"-unplugPDBTemplateType\". " +
                                          "Gültige Werte sind ARCHIVE, RMAN, XML." },
                                             { "INVALID_CDB_TARGET", "Der angegebene CDB-Zielname {0} ist kein gültiges Ziel in Enterprise Manager." },
                                             { "PDB_NOT_VALID_FOR_CDB",
                                          "Angegebene PDB \"{0}\" ist keine gültige PDB in CDB \"{1}\"." },
                                          { "UNABLE_TO_RETRIEVE_HOST_NAME",
                                          "Name des Hosts, auf dem die angegebene CDB ausgeführt wird, kann nicht identifiziert werden." },
                                          { "UNABLE_TO_RETRIEVE_HOST_CREDS",
                                          "Die angegebenen Hostzugangsdaten k\u00f6nnen nicht identifiziert werden." },
                                          { "PDB_ARCHIVE_PARAMS_REQUIRED", "Geben Sie den Parameter \"-pdbArchiveLocation\" an." },
                                          { "PDB_FILE_SET_REQUIRED",
                                            "Geben Sie die Parameter \"-pdbDatabackup\" und \"-pdbMetadataFile\" an." },
                                          { "PDB_XML_REQUIRED", "Geben Sie den Parameter \"-pdbMetadataFile\" an." },
                                          { "PDB_ON_ASM",
                                          "Angegebene PDB ist in ASM enthalten. \"-unplugPDBTemplateType\" kann nur die Werte RMAN oder " +
                                          "XML für eine PDB enthalten, die auf ASM gespeichert ist." },
                                          { "SUBMITTED",
                                          "Job zum Erstellen der Datenbank erfolgreich weitergeleitet. Prozedur-Ausführungs-ID:" },
                                          { "DELETE_PDB_SUBMITTED", "Job zum Löschen der Datenbank erfolgreich weitergeleitet. " +
                                      "Prozedurausführungs-ID: " },
                                      { "SMF_WARNINGS_FOUND", "Snap Clone-Warnungen: " },
                                              { "SMF_WARNINGS_IGNORE",
                                            "Um diese Warnungen zu ignorieren und den Löschvorgang fortzusetzen, leiten Sie den Befehl mit " +
                                            "\"-ignoreStorageWarnings\" erneut weiter." },
                                              { "SMF_WARNINGS_IGNORE_NOTE", "HINWEIS: Wenn Warnungen zu Snap Clone-PDBs vorliegen, " +
                                          "die zum Löschen gewählt wurden, und Sie den Vorgang fortsetzen, <br>wird der Speicher nicht erneut " +
                                          "vom Storage Server in Anspruch genommen und muss manuell auf der Seite \"Speicherregistrierung\" " +
                                          "bereinigt werden." },
                                              { "PDB_NAME_INVALID", "Ungültiger PDB-Name" },
                                              { "UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS", "Die angegebenen privilegierten Hostzugangsdaten k\u00f6nnen nicht identifiziert werden." },
                                              { "PROFILE_NAME_NOT_SPECIFIED", "Geben Sie den Parameter \"-profileName\" an." },
                                              { "PROFILE_URN_NOT_SPECIFIED","Geben Sie den Parameter \"-profileURN\" an."},
                                              {"INVALID_CDB_HOST_CREDS","Die angegebenen Hostzugangsdaten {0} für die Ziel-CDB sind ungültig." },
                                              {"INVALID_CDB_TARGET_CREDS","Die angegebenen Zugangsdaten {0} für die Ziel-CDB sind ungültig." },
                                              {"INVALID_SRC_CDB_HOST_CREDS","Die angegebenen Hostzugangsdaten {0} für die Quell-CDB sind ungültig." },
                                              {"INVALID_CDB_SRC_CREDS","Die angegebenen Zugangsdaten {0} für die Quell-CDB sind ungültig." },
                                              {"INVALID_PRIV_CREDS","Die angegebenen privilegierten Zugangsdaten {0} für den Host {1} sind " +
                                          "ungültig." },
                                              {"PRIV_CREDS_REQUIRED","\"cdbHostPrivCreds\" ist erforderlich, um Snap Clone-Datenträger zu löschen." },
                                              { "INVALID_PDBADMIN_CREDS","Die angegebenen PDB-Admin-Zugangsdaten {0} sind ungültig." },
                                              { "PROFILE_LOCATION_NOT_SPECIFIED", "Geben Sie den Parameter \"-profileLocation\" an." },
                                              { "PROFILE_NAME_EXISTS","Der angegebene Profilname \"{0}\" ist bereits in der Software-Library vorhanden. Geben Sie einen anderen Namen an." },
                                              { "INVALID_PROFILE_URN", "Ungültiger Profil-URN" },
                                              { "PROFILE_LOCATION_ORACLE_OWNED","Das angegebene Profilverzeichnis \"{0}\" ist schreibgeschützt. Geben Sie einen anderen Speicherort an." },
                                              {"PDB_NOT_UP_ERROR","Die angegebene Quell-PDB {0} ist nicht geöffnet. " },
                                              {"VERSION_MISMATCH","Die Version der PDB ({0}) im Profil stimmt nicht mit der Ziel-CDB-Version ({1}) überein"},
                                              {"VERSION_ERROR","Fehler beim Abrufen der DB-Version."},
                                              { "PROFILE_NAME_NOT_VALID", "Der Entityname darf kein \"/\"-Zeichen enthalten" },
                                              {"CLONE_VERSION_MISMATCH","Die Version der Quell-PDB ({0}) stimmt nicht mit der Ziel-CDB-Version ({1}) überein"} };

  /**
   * ListResourceBundle calls this when it first needs a lookup and builds its own key table from
   * the rows. The order of the rows therefore has no effect on which text a key returns.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array, not a copy. Its rows can still be changed, and such a
    // change would show in any key table built afterwards.
    return contents;
  }
}
