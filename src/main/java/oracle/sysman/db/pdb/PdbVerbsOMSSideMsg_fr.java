/*
 * Supplies the French text for the emcli verbs that rename a pluggable database target, open or
 * close one, synchronize the pluggable databases of a container database, and add one as a target.
 * As a java.util.ListResourceBundle, it is chosen by ResourceBundle.getBundle for a French locale,
 * and each string is looked up by key. Keys absent here are resolved through the parent bundles
 * that getBundle chains in. The only state is the static contents array. getContents hands it to
 * the superclass, which reads it into its lookup table on first use. Values holding {0} and {1}
 * are written in java.text.MessageFormat syntax, to be filled with target names, types, modes or
 * job IDs.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * The class holds the messages for PdbVerbs
 */
public class PdbVerbsOMSSideMsg_fr extends ListResourceBundle  
{ 
  /**
   * Each row is a two-element array: a String key and its French String value. The block comments
   * only group the rows by verb. Keys must match those of the other language bundles character for
   * character, since getString matches exactly and an unknown key falls back to a parent or ends
   * in MissingResourceException. In values with placeholders an apostrophe is doubled, as in
   * n''existe, because MessageFormat reads a lone single quote as opening a quoted section. Values
   * without placeholders keep single apostrophes. SYNC_PDB_CDB_NAME_OPTION occurs twice, and the
   * later row's value is the one returned. Embedded \n and \t break and indent help text on the
   * console.
   */
  static final Object[][] contents = 
  {
        /**
         * rename_pdb
         */
        
        //Help
        {"RENAME_PDB_VERB_DESCR", "Enl\u00e8ve les cibles de base de donn\u00e9es pluggable d'EM."},
        {"RENAME_PDB_EXAMPLE", "emcli rename_pdb -target_name=\"old_target_name\" -new_target_name=\"new_name\""},
        
        {"RENAME_PDB_TARGET_NAME_OPTION", "Nom de la cible de base de donn\u00e9es pluggable qui a \u00e9t\u00e9 modifi\u00e9e"},
        {"RENAME_PDB_NEW_NAME_OPTION",    "Nouveau nom de la cible de base de donn\u00e9es pluggable. Il ne doit pas y avoir une autre cible du m\u00eame nom, sinon le processus \u00e9chouera. Indiquez le nom sans ajouter de pr\u00e9fixe au nom de la base de donn\u00e9es Conteneur correspondante."},
        {"RENAME_PDB_NEW_DISPLAY_NAME_OPTION",    "Nouveau nom d'affichage de la cible de base de donn\u00e9es pluggable"},

        //Other messages 
        {"PDB_TARGET_RENAMED_SUCCESSFULLY_FMT", "La cible de base de donn\u00e9es pluggable {0} a \u00e9t\u00e9 renomm\u00e9e {1}."},
        {"TARGET_DOES_NOT_EXIST_ERR", "Erreur : la cible \"{0}:{1}\" n''existe pas"},
        {"TARGET_DOES_NOT_EXIST_ERR_2", "Erreur : cible inexistante"},
        {"TARGET_EXISTS_ERR", "Erreur : la cible \"{0}:{1}\" existe d\u00e9j\u00e0 dans le r\u00e9f\u00e9rentiel"},
        {"RENAME_NOT_SUPPORTED", "Changement de nom non pris en charge pour le type de cible indiqu\u00e9."},
        {"INSUFFICIENT_PROVILEGES", "Vous ne disposez pas de privil\u00e8ges suffisants pour effectuer cette op\u00e9ration."},
        
        /**
         * alter_pdb_status
         */
        
        //help
        {"ALTER_PDB_STATUS_VERB_DESCR", "Modifie la valeur open_mode des bases de donn\u00e9es pluggables\n\tActuellement, seuls deux \u00e9tats sont pris en charge : open ou close"},
        {"ALTER_PDB_MODE_OPTION",       "Mode dans lequel la cible de base de donn\u00e9es pluggable doit passer\n\tDeux options mutuellement exclusives existent pour le mode : 'open' ou 'close'"},
        {"ALTER_PDB_TARGET_NAME_OPTION", "Nom de la cible de base de donn\u00e9es pluggable"},
        {"ALTER_PDB_DB_USERNAME_OPTION", "Nom utilisateur pour la cible de base de donn\u00e9es"},
        {"ALTER_PDB_DB_PWD_OPTION",      "Mot de passe pour la cible de base de donn\u00e9es"},
        {"ALTER_PDB_DB_ROLE_OPTION",     "R\u00f4le de la cible de base de donn\u00e9es, les deux seules valeurs possibles sont 'normal' et 'sysdba'"},
        {"ALTER_PDB_STATUS_EXAMPLE",     "emcli alter_pdb_status -mode=\"open\" -target_name=\"my_PDBORCL\"  ou \nemcli alter_pdb_status -mode=\"close\" -target_name=\"my_PDBORCL\" -username=\"sys\" -password=\"my_pass\" -role=\"sysdba\"\n"},
        //Other messages
        {"ALTER_PDB_STATUS_SUCCESS", "Le mode de la cible {0} a \u00e9t\u00e9 chang\u00e9 en {1}"},
        {"ALTER_PDB_INVALID_MODE", "Le mode indiqu\u00e9 est incorrect : seules les options \"open\" et \"close\" sont prises en charge.\n Ex\u00e9cutez 'emcli help alter_pdb_status' pour plus de d\u00e9tails."},
        {"ALTER_PDB_ALREADY_CLOSED",   "La base de donn\u00e9es pluggable est d\u00e9j\u00e0 en mode ferm\u00e9"},
        {"ALTER_PDB_ALREADY_OPEN",   "La base de donn\u00e9es pluggable est d\u00e9j\u00e0 en mode ouvert"},
        {"ALTER_PDB_CONNECTION_FAILED",  "Echec de la connexion \u00e0 la base de donn\u00e9es pluggable"},
        {"ALTER_PDB_INSUFF_CREDENTIAL_WARNING", "Aucune information d'identification n'a \u00e9t\u00e9 fournie avec la commande ou les informations d'identification indiqu\u00e9es \u00e9taient incorrectes/insuffisantes. Tentative d'extraction des informations d'identification enregistr\u00e9es pour la cible donn\u00e9e."},
        {"ALTER_PDB_CREDENTIAL_EXCEPTION", "Impossible d'extraire les informations d'identification pour la cible : indiquez les informations d'identification de base de donn\u00e9es avec la commande emcli ou d\u00e9finissez des informations d'identification enregistr\u00e9es pour la cible de base de donn\u00e9es pluggable"},
        
        /**
         * sync_pdb
         */
        
         //help
        {"SYNC_PDB_EXAMPLE",   "emcli sync_pdb -cdb_target_name=db_CDBORCL  -target_type=oracle_database  \n"},
        {"SYNC_PDB_DESCRIPTION",    "Synchronise EM avec les modifications apport\u00e9es dans les bases de donn\u00e9es pluggables \u00e0 l'int\u00e9rieur d'une base de donn\u00e9es Conteneur particuli\u00e8re\n\t \n"},
        {"SYNC_PDB_CDB_NAME_OPTION", "Nom de cible de la base de donn\u00e9es Conteneur \u00e0 synchroniser"},
        {"SYNC_PDB_CDB_TYPE_OPTION", "Type de base de donn\u00e9es de la base de donn\u00e9es Conteneur - 'oracle_database' ou 'rac_database'"},
        //message
        {"SYNC_PDB_SUCCESS",    "Travail pour la synchronisation de {0} soumis. L''ID de travail est {1}\n"},
        //Options
        {"SYNC_PDB_CDB_NAME_OPTION",    "Nom de la base de donn\u00e9es Conteneur \u00e0 synchroniser"},
        {"SYNC_PDB_CDB_NAME_EMPTY",     "cdb_target_name ne peut pas \u00eatre vide\n"},
        {"SYNC_PDB_TARGET_TYPE_EMPTY",     "Le type de cible ne peut pas \u00eatre vide\n"},
        {"SYNC_PDB_TARGET_DOES_NOT_EXIST",     "La cible {0} de type {1} n''existe pas\n"},
        {"SYNC_PDB_TARGET_SI_RAC",     "Le type de cible doit \u00eatre oracle_database ou rac_database \n"},
        
        /**
         * add_pdb
         */
        
        //help
        {"ADD_PDB_EXAMPLE",   "emcli add_pdb -cdb_target_name=CDB1 -cdb_target_type=oracle_database -pdb_name=NEW_PDB -pdb_target_name=CDB1_NEW_PDB  \n"},
        {"ADD_PDB_DESCRIPTION",    "Ajoute une base de donn\u00e9es pluggable \u00e0 Enterprise Manager en tant que cible \n"},
        {"ADD_PDB_CDB_NAME_OPTION", "Nom de cible de la base de donn\u00e9es Conteneur \u00e0 laquelle la base de donn\u00e9es pluggable appartient"},
        {"ADD_PDB_CDB_TYPE_OPTION", "Type de cible de la base de donn\u00e9es Conteneur \u00e0 laquelle la base de donn\u00e9es pluggable appartient"},
        {"ADD_PDB_PDB_NAME_OPTION", "Nom de la base de donn\u00e9es pluggable \u00e0 ajouter"},
        {"ADD_PDB_PDB_TARGET_NAME_OPTION", "Nom de cible EM souhait\u00e9e de la base de donn\u00e9es pluggable"},
        {"ADD_PDB_CDB_NAME_EMPTY",     "cdb_target_name ne peut pas \u00eatre vide"},
        {"ADD_PDB_TARGET_TYPE_EMPTY",     "Le type de cible ne peut pas \u00eatre vide\n"},
        //message
        {"ADD_PDB_SUCCESS",    "La base de donn\u00e9es pluggable {0} a \u00e9t\u00e9 ajout\u00e9e avec le nom de cible {1}"},
        {"ADD_PDB_PDB_NAME_EMPTY", "pdb_name ne peut pas \u00eatre vide"},
        {"ADD_PDB_CDB_TARGET_DOES_NOT_EXIST",     "{1} avec le nom de cible {0} n''existe pas dans EM \n"},
        {"ADD_PDB_TARGET_SI_RAC",     "Le type de cible doit \u00eatre oracle_database ou rac_database \n"},
  };                                                             
    
  /**
   * ListResourceBundle calls this itself the first time the bundle needs its table, and copies the
   * pairs into an internal map. The rows are therefore read once, and edits made to the array
   * after that first lookup do not reach an already loaded bundle. Client code reads strings
   * through getString or getObject instead of calling this method.
   */
  protected Object[][] getContents()                            
    {                                                             
      // The shared static array is returned itself rather than a copy, so every instance of this
      // bundle class is built from the same table. Protected access keeps the method reachable
      // from the bundle machinery, subclasses and this package.
      return contents;                                          
    }                                                             
  }
