/*
 * Provides French texts for the PDB clone and refresh command-line messages, picked by
 * ResourceBundle.getBundle for an fr locale. ListResourceBundle builds its lookup table from
 * getContents the first time a key is requested. Keys absent here resolve through the parent
 * bundle, or raise MissingResourceException when no bundle has them. The sixteen keys are shared
 * with the German, Spanish and Italian bundles.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class PDBCreateCloneOMSSideMsg_fr extends ListResourceBundle 
{

  /**
   * In SUBMITTED the apostrophe is doubled (d''instance) because that text holds {0} and {1}.
   * Under java.text.MessageFormat, '' prints one apostrophe, while a lone one opens a quoted run
   * that would leave the placeholders unreplaced. SUBMITTED_PDB_REFRESH also takes {0} and {1} but
   * has no apostrophe. The other texts keep single apostrophes, and adding a placeholder to one of
   * them would require doubling its apostrophes.
   */
  static final Object contents[][] = { 
    {
    "SUBMITTING", "Soumission de la proc\u00e9dure de clonage de base de donn\u00e9es..."
    },
    {
    "SUBMITTED", "La proc\u00e9dure de d\u00e9ploiement de clonage de base de donn\u00e9es pluggable a \u00e9t\u00e9 soumise avec le nom d''instance \"{0}\" et execution_guid=\"{1}\""
    },
    {
    "INPUT_FILE_NOT_PRESENT", "Le fichier d'entr\u00e9e avec des propri\u00e9t\u00e9s est obligatoire pour soumettre un travail de clonage."
    },
    {
    "CLONE_TYPE_NOT_PRESENT", "La propri\u00e9t\u00e9 'CLONE_TYPE' est obligatoire."
    },
    {
    "ERROR_IN_SUBMISSION", "Une erreur est survenue lors de la soumission du travail de clonage de base de donn\u00e9es."
    },
    {
    "CLEANUP_AND_INPUTFILE", "Un seul des param\u00e8tres -inputFile et -cleanupPDBInstance doit \u00eatre indiqu\u00e9."
    },
    {
    "SWLIB_NOT_SET_UP", "La biblioth\u00e8que de logiciels n'est pas configur\u00e9e. Les op\u00e9rations de base de donn\u00e9es pluggable exigent la configuration de la biblioth\u00e8que de logiciels."
    },
    { 
    "DEST_HOST_CRED_NOT_SSH", "Les informations d'identification de l'h\u00f4te de destination doivent \u00eatre des informations d'identification de cl\u00e9 SSH, si l'h\u00f4te se trouve sur Oracle Cloud."
    },
    {
    "EMPTY_DEST_CDB_TARGET_NAME", "Le nom de cible de la base de donn\u00e9es Conteneur de destination est vide."
    },
    {
    "EMPTY_DEST_CDB_TARGET_TYPE", "Le type de cible de la base de donn\u00e9es Conteneur de destination est vide."
    },
    {
    "DEST_PDB_NAME_ERROR", "Le nom de base de donn\u00e9es pluggable doit contenir entre 1 et 30 caract\u00e8res. Il doit commencer par un caract\u00e8re alphab\u00e9tique, et ne peut comporter que des caract\u00e8res alphanum\u00e9riques et le caract\u00e8re '_'."
    },
    {
    "DEST_PDB_ALREADY_EXISTS", "Le nom de base de donn\u00e9es pluggable indiqu\u00e9 existe d\u00e9j\u00e0 dans la base de donn\u00e9es Conteneur de destination."
    },
    {
    "DEST_PDB_GDB_NAME_MATCH", "Le nom de base de donn\u00e9es pluggable ne peut pas \u00eatre identique au nom de base de donn\u00e9es Conteneur."
    },
    {
    "DATAFILES_LOCATION_IN_ROOH", "Le chemin indiqu\u00e9 pour l'emplacement des fichiers de donn\u00e9es se trouve dans un r\u00e9pertoire de base Oracle en lecture seule."
    },
    {
    "SUBMITTED_PDB_REFRESH", "La proc\u00e9dure de d\u00e9ploiement pour la r\u00e9g\u00e9n\u00e9ration de la base de donn\u00e9es pluggable \"{0}\" a \u00e9t\u00e9 soumise avec execution_guid=\"{1}\"."
    },
    {
    "REFRESHCLONE_UPGRADE_CHECK", "La version de la base de donn\u00e9es Conteneur de destination doit \u00eatre identique \u00e0 celle de la base de donn\u00e9es pluggable source pour le clone pouvant faire l'objet d'une r\u00e9g\u00e9n\u00e9ration."
    }
  };
  
  /**
   * This public no-argument constructor is required so getBundle can create the class by
   * reflection.
   */
  public PDBCreateCloneOMSSideMsg_fr()
  {
  }

  public Object[][] getContents()
  {
    // No copy is made, so callers share the static array.
    return contents;
  }
}
