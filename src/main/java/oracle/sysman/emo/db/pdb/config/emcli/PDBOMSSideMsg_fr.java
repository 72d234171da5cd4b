/*
 * Holds the French texts for the PDB configuration command's OMS-side messages, under the same
 * keys as the German and Spanish bundles. ResourceBundle.getBundle selects this class for a French
 * locale and reads its pairs through getContents. Texts with {0} or {1} markers follow
 * java.text.MessageFormat quoting rules, while the others are plain text.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so a key absent here falls back to the parent bundle chain.
 * If no bundle in that chain has it, the lookup throws MissingResourceException.
 */
public class PDBOMSSideMsg_fr extends ListResourceBundle
{
  /**
   * Texts that carry {0} or {1} write each apostrophe doubled (''), because under MessageFormat a
   * single quote opens a quoted span that would swallow the marker. INVALID_PRIV_CREDS formatted
   * with c1 and h1 becomes "Les informations d'identification privilégiées c1 indiquées pour
   * l'hôte h1 ne sont pas valides." Texts without markers, such as UNABLE_TO_RETRIEVE_HOST_NAME,
   * keep single apostrophes, so they read correctly only when shown without MessageFormat. Adding
   * a marker to one of them means doubling its apostrophes too. Keys must stay unique and texts
   * non-null, and the concatenated pieces of SMF_WARNINGS_IGNORE_NOTE and VERSION_MISMATCH rely on
   * their trailing spaces.
   */
  static final Object[][] contents = { { "PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED", "Spécifiez le paramètre -pdbTemplateNameInSWLIB."},
                                    { "PDB_TEMP_STAGING_LOCATION_REQUIRED", "Spécifiez le paramètre -tempStagingLocation."},
                                    { "NOT_VALID_TEMPLATE_TYPE", "Valeur non valide pour -unplugPDBTemplateType. Valeurs valides : ARCHIVE, RMAN, XML."},
                                    { "INVALID_CDB_TARGET", "Le nom indiqué pour la cible de la base de données Conteneur ({0}) n''est pas celui d''une cible valide dans Enterprise Manager."},
                                    { "PDB_NOT_VALID_FOR_CDB", "La base de données pluggable indiquée, \"{0}\", n''est pas valide dans la base de données Conteneur \"{1}\"." },
                                    { "UNABLE_TO_RETRIEVE_HOST_NAME", "Impossible d'identifier le nom de l'hôte sur lequel la base de données Conteneur indiquée est en cours d'exécution." },
                                    { "UNABLE_TO_RETRIEVE_HOST_CREDS", "Impossible d'identifier les informations d'identification d'hôte indiquées."},
                                    { "PDB_ARCHIVE_PARAMS_REQUIRED", "Spécifiez le paramètre -pdbArchiveLocation."},
                                    { "PDB_FILE_SET_REQUIRED", "Spécifiez les paramètres -pdbDatabackup et -pdbMetadataFile."},
                                    { "PDB_XML_REQUIRED", "Spécifiez le paramètre -pdbMetadataFile."},
                                    { "PDB_ON_ASM","La base de données pluggable indiquée se trouve sur ASM. Dans ce cas, les seules valeurs possibles pour -unplugPDBTemplateType sont RMAN et XML."},
                                    { "SUBMITTED", "Travail Créer une base de données soumis. ID d'exécution de la procédure : "},
                                    { "DELETE_PDB_SUBMITTED", "Travail Supprimer une base de données soumis. ID d'exécution de la procédure : "},
                                    { "SMF_WARNINGS_FOUND", "Avertissements Snap Clone : " },
                                    { "SMF_WARNINGS_IGNORE", "Pour ignorer ces avertissements et poursuivre la suppression, soumettez à nouveau la commande avec '-ignoreStorageWarnings'." },
                                    { "SMF_WARNINGS_IGNORE_NOTE", "REMARQUE : si des avertissements sont associés aux bases de données pluggables clonées à l'aide de Snap Clone sélectionnées " +
                                      "pour suppression et que vous choisissez de poursuivre l'opération, <br>le stockage ne sera pas récupéré par le serveur de stockage. Un nettoyage manuel sera " +
                                      "exigé à partir de la page d'inscription du stockage." },
                                    { "PDB_NAME_INVALID", "Nom de base de données pluggable non valide" },
                                    { "UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS", "Impossible d'identifier les informations d'identification d'hôte privilégiées indiquées."},
                                    { "PROFILE_NAME_NOT_SPECIFIED", "Spécifiez le paramètre -profileName."},
                                    { "PROFILE_URN_NOT_SPECIFIED", "Spécifiez le paramètre -profileURN."},
                                    { "INVALID_CDB_HOST_CREDS", "Les informations d''identification d''hôte {0} indiquées pour la base de données Conteneur cible ne sont pas valides."},
                                    { "INVALID_CDB_TARGET_CREDS", "Les informations d''identification {0} indiquées pour la base de données Conteneur cible ne sont pas valides."},
                                    { "INVALID_SRC_CDB_HOST_CREDS", "Les informations d''identification d''hôte {0} indiquées pour la base de données Conteneur source ne sont pas valides."},
                                    { "INVALID_CDB_SRC_CREDS", "Les informations d''identification {0} indiquées pour la base de données Conteneur source ne sont pas valides."},
                                    { "INVALID_PRIV_CREDS", "Les informations d''identification privilégiées {0} indiquées pour l''hôte {1} ne sont pas valides."},
                                    { "PRIV_CREDS_REQUIRED", "'cdbHostPrivCreds' est requis pour supprimer les volumes clonés à l'aide de Snap Clone."},
                                    { "INVALID_PDBADMIN_CREDS", "Les informations d''identification d''administrateur de base de données pluggable {0} ne sont pas valides."},
                                    { "PROFILE_LOCATION_NOT_SPECIFIED", "Spécifiez le paramètre -profileLocation."},
                                    { "PROFILE_NAME_EXISTS","Le nom de profil indiqué {0} existe déjà dans la bibliothèque de logiciels. Veuillez indiquer un nom différent."},
                                    { "INVALID_PROFILE_URN", "URN de profil non valide"},
                                    { "PROFILE_LOCATION_ORACLE_OWNED", "L''emplacement de profil indiqué {0} n''est pas accessible en écriture. Indiquez un autre emplacement."},
                                  { "PDB_NOT_UP_ERROR","La base de données pluggable indiquée {0} n''est pas ouverte. " },
                                    { "VERSION_MISMATCH","La version de la base de données pluggable ({0}) indiquée dans le profil ne correspond pas à celle de la base de données " +
                                      "Conteneur cible ({1})"},
                                    { "VERSION_ERROR","Erreur lors de l'extraction de la version de la base de données"},
                                         { "PROFILE_NAME_NOT_VALID", "Le nom de l'entité ne peut pas contenir le caractère \"/\"" },
                                    { "CLONE_VERSION_MISMATCH","La version de la base de données pluggable source ({0}) ne correspond pas à celle de la base de données Conteneur cible ({1})"} };

  /**
   * ListResourceBundle builds its key table from these rows on first use, so their order does not
   * affect lookups.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array, not a copy, so the same row objects back every lookup
    // table built from it.
    return contents;
  }
}
