/*
 * Supplies the French help text for the emcli verbs relocate_pdb and complete_post_pdb_relocation
 * as a list resource bundle. Five key/value pairs make up the table. For relocation there is a
 * help group title, a one-line summary and the full usage text. For the step that completes
 * post-relocation actions there is a summary and a usage text. getContents gives the table to
 * ListResourceBundle, which serves lookups by key from it. Thus
 * getString("PDB_RELOCATE_HELP_GROUP") returns "Verbes de transfert de base de données pluggable".
 * Nothing is stored apart from the static array.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * Resolution depends on the class name. For a French locale with country CA and base name ending
 * in PDBRelocateClientSideMsg, getBundle first tries a class ending in _fr_CA. Finding none, it
 * takes this _fr class. Subclassing ListResourceBundle directly means no entries are inherited
 * from a base message class. A key not listed here can only come from a parent bundle linked by
 * getBundle, otherwise the lookup throws MissingResourceException.
 */
public class PDBRelocateClientSideMsg_fr extends ListResourceBundle
{
  static final Object[][] contents = {
      {"PDB_RELOCATE_HELP_GROUP",    "Verbes de transfert de base de donn\u00e9es pluggable"},
      {"PDB_RELOCATE_SUMMARY",   "-- Transf\u00e9rer une base de donn\u00e9es pluggable d'une base de donn\u00e9es Conteneur vers une autre"},
      {"PDB_RELOCATE_USAGE",
          "emcli relocate_pdb\n" + 
          "\t-pdb_target_name=\"nom de cible de base de donn\u00e9es pluggable\"\n" +
          "\t-input_file=\"chemin du fichier d'entr\u00e9e\"\n\n" +
          "Description :\n" + 
          "\tVerbe permettant de transf\u00e9rer une base de donn\u00e9es pluggable d'une base de donn\u00e9es Conteneur vers une autre\n\n" +
          "Options :\n" + 
          "\t-pdb_target_name\n" + 
          "\t\tNom de la cible de base de donn\u00e9es pluggable.\n" + 
          "\t-input_file\n" + 
          "\t\tChemin du fichier contenant les propri\u00e9t\u00e9s d'entr\u00e9e.\n" + 
          "\t\t\tSRC_CDB_CRED = Informations d'identification de la base de donn\u00e9es Conteneur source SYSDBA (format : CRED_NAME:OWNER).\n" +
          "\t\t\tSRC_HOST_CRED = Informations d'identification d'h\u00f4te de la base de donn\u00e9es Conteneur source (format : CRED_NAME:OWNER).\n" +
          "\t\t\tSRC_WALLET_PWD = Mot de passe du portefeuille de cryptage transparent des donn\u00e9es de la base de donn\u00e9es Conteneur source.\n" +
          "\t\t\tSRC_WORK_DIR = Emplacement interm\u00e9diaire pour la sauvegarde de base de donn\u00e9es pluggable sur l'h\u00f4te source.\n" +
          "\t\t\tAVAILABILITY = Mode de transfert de base de donn\u00e9es pluggable. Valeurs autoris\u00e9es : <MAXIMUM | NORMAL>.\n" +
          "\t\t\tDEST_PDB_NAME = Nom de la base de donn\u00e9es pluggable de destination.\n" +
          "\t\t\tDEST_PDB_DISPLAY_NAME = Nom d'affichage de la base de donn\u00e9es pluggable de destination.\n" +
          "\t\t\tDEST_CDB_TARGET_NAME = Nom de cible de la base de donn\u00e9es Conteneur de destination.\n" +
          "\t\t\tDEST_CDB_TARGET_TYPE = Type de cible de la base de donn\u00e9es Conteneur de destination.\n" +
          "\t\t\tDEST_CDB_CRED = Informations d'identification de la base de donn\u00e9es Conteneur de destination SYSDBA (format : CRED_NAME:OWNER).\n" +
          "\t\t\tDEST_HOST_CRED = Informations d'identification d'h\u00f4te de la base de donn\u00e9es Conteneur de destination (format : CRED_NAME:OWNER).\n" +
          "\t\t\tDEST_WALLET_PWD = Mot de passe du portefeuille de cryptage transparent des donn\u00e9es de la base de donn\u00e9es Conteneur de destination.\n" +
          "\t\t\tDB_LINK_NAME = Nom d'un lien de base de donn\u00e9es existant.\n" +
          "\t\t\tDEST_WORK_DIR = Emplacement interm\u00e9diaire pour la sauvegarde de base de donn\u00e9es pluggable sur l'h\u00f4te de destination.\n" +
          "\t\t\tIS_BKP_LOC_SHARED = Indicateur permettant de pr\u00e9ciser si l'emplacement interm\u00e9diaire de sauvegarde est partag\u00e9 entre les h\u00f4tes source et de destination. Valeurs autoris\u00e9es : <Y | N>.\n" +
          "\t\t\tSTORAGE_LOCATION = Emplacement des fichiers de donn\u00e9es de destination de la base de donn\u00e9es pluggable transf\u00e9r\u00e9e.\n" +
          "\t\t\tUSE_SAME_STORAGE_LOCATION = Indicateur permettant de d\u00e9terminer si l'emplacement de stockage des fichiers de donn\u00e9es source doit \u00e9galement \u00eatre utilis\u00e9 dans la destination. Valeurs autoris\u00e9es : <Y | N>.\n" + 
          "\t\t\tSTORAGE_MAX_SIZE = Quantit\u00e9 d'espace de stockage \u00e0 utiliser par tous les tablespaces qui appartiennent \u00e0 la base de donn\u00e9es pluggable transf\u00e9r\u00e9e.\n" +
          "\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = Quantit\u00e9 d'espace de stockage dans le tablespace temporaire par d\u00e9faut partag\u00e9 par toutes les bases de donn\u00e9es pluggables.\n" +
          "\t\t\tLOGGING_TYPE = Attribut de journalisation pour la base de donn\u00e9es pluggable transf\u00e9r\u00e9e. Valeurs autoris\u00e9es : <LOGGING | NO_LOGGING>.\n" +
          "\t\t\tEXCLUDE_STANDBYS = Indicateur permettant de pr\u00e9ciser si la base de donn\u00e9es pluggable transf\u00e9r\u00e9e doit \u00eatre exclue de toutes les bases de donn\u00e9es Conteneur de secours. Valeurs autoris\u00e9es : <Y | N>.\n" +           
          "\t\t\tCUSTOM_PRE_SCRIPT_URN = URN du script dans la biblioth\u00e8que de logiciels \u00e0 ex\u00e9cuter avant le transfert de la base de donn\u00e9es pluggable.\n" + 
          "\t\t\tCUSTOM_POST_SCRIPT_URN = URN du script dans la biblioth\u00e8que de logiciels \u00e0 ex\u00e9cuter apr\u00e8s le transfert de la base de donn\u00e9es pluggable.\n" +
          "\t\t\tPOST_SQL_SCRIPT_URN = URN du script SQL dans la biblioth\u00e8que de logiciels \u00e0 ex\u00e9cuter apr\u00e8s le transfert de la base de donn\u00e9es pluggable.\n" +
          "\t\t\tRUN_POST_SQL_USER = Nom utilisateur pour ex\u00e9cuter le script SQL apr\u00e8s traitement.\n" +
          "\t\t\tRUN_POST_SQL_PWD = Mot de passe de l'utilisateur pour ex\u00e9cuter le script SQL apr\u00e8s traitement. \n\n" +
          "Exemple :\n" + 
          "\tSoumettre la proc\u00e9dure pour transf\u00e9rer une base de donn\u00e9es pluggable \"PRODCDB_SALES\".\n" +
          "\t\temcli relocate_pdb -pdb_target_name=\"PRODCDB_SALES\" -input_file=data:/u01/relocate.props\n"},
      {"COMPLETE_POST_PDB_REL_SUMMARY", "-- Ex\u00e9cuter des actions post\u00e9rieures au transfert d'une base de donn\u00e9es pluggable"},
      {"COMPLETE_POST_PDB_REL_USAGE",
          "emcli complete_post_pdb_relocation\n" + 
          "\t-pdb_target_name=\"nom de cible de la base de donn\u00e9es pluggable source\"\n" +
          "\t-input_file=\"chemin du fichier d'entr\u00e9e\"\n\n" +
          "Description :\n" + 
          "\tVerbe permettant d'ex\u00e9cuter des op\u00e9rations de nettoyage et d'ex\u00e9cuter le transfert de base de donn\u00e9es pluggable en mode Disponibilit\u00e9 maximale.\n\n" +
          "Options :\n" + 
          "\t-pdb_target_name\n" + 
          "\t\tNom de la cible de base de donn\u00e9es pluggable source.\n" + 
          "\t-input_file\n" + 
          "\t\tChemin du fichier contenant les propri\u00e9t\u00e9s d'entr\u00e9e.\n" + 
          "\t\t\tSRC_CDB_CRED = Informations d'identification de base de donn\u00e9es Conteneur source SYSDBA (format - CRED_NAME:OWNER).\n" +
          "\t\t\tSRC_HOST_CRED = Informations d'identification d'h\u00f4te de base de donn\u00e9es Conteneur source (format - CRED_NAME:OWNER).\n\n" +
          "Exemple :\n" + 
          "\tEx\u00e9cutez les actions post\u00e9rieures au transfert pour la cible de base de donn\u00e9es pluggable \"PRODCDB_GEN\" qui a \u00e9t\u00e9 transf\u00e9r\u00e9e en mode Disponibilit\u00e9 maximale.\n" +
          "\t\temcli complete_post_pdb_relocation -pdb_target_name=\"PRODCDB_GEN\" -input_file=data:/u01/post_relocate.props\n"}      
  };

  /**
   * ListResourceBundle calls this when it loads the bundle's lookup. The same static array comes
   * back each time and is shared by all French instances. The library casts the first element of
   * each row to String, so a non-String key makes that load fail rather than being ignored.
   */
  protected Object[][] getContents() {
    return contents;
  }

}
