/*
 * Supplies French text for the emcli tde verb under four keys: two help-group titles, a one-line
 * summary and a long usage text with options and numbered examples. The class has one method,
 * getContents, which returns the key/value table; ListResourceBundle builds its lookup from that
 * table, and callers then read each text through getString with one of the four keys. Each usage
 * line is a string literal ending in a newline, and the lines are joined with plus signs. The
 * whole sum is a constant expression, so it becomes one String and is not rebuilt on each lookup.
 * The help-group keys share one title, as do the summary and usage keys' verb name.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * This is the French bundle for the emcli tde verb's help group, summary and usage text.
 * ResourceBundle selects it for French locales by the "_fr" suffix on the class name, which is
 * appended to the base name. Renaming the class or moving the package breaks that lookup.
 */
public class TDEOperationClientSideMsg_fr extends ListResourceBundle {
  /**
   * Each row is a {key, value} pair, and ListResourceBundle requires every key to be a String. A
   * key that appears twice in this array keeps only one value, so each key must appear exactly
   * once. Keys are looked up by exact match. Any key missing here falls back to the parent bundle
   * that ResourceBundle resolves for the base name.
   */
  private static final Object contents[][] =
  {
    {"TDE_OPERATION_HELP_GROUP", "Verbes d'opération TDE - Oracle Database"},
    {"TDE_OPERATION_MGMT_HELP_GROUP", "Verbes d'opération TDE - Oracle Database"},
    {"TDE_OPERATION_SUMMARY", 
  "\t\t  -- Effectuez une opération TDE telle que REKEY, CLOSE, OPEN, KEYSTORE DETAILS, BACKUP KEYSTORE, CHANGE KEYSTORE PASSWORD, ENCRYPT TABLESPACE, DECRYPT TABLESPACE, REKEY TABLESPACE, FINISH TABLESPACE, OFFLINE TABLESPACE, ONLINE TABLESPACE, LIST TABLESPACES sur une base de données cible spécifiée. Le même verbe peut également être utilisé pour obtenir la liste de toutes les bases de données avec les détails TDE : LIST DATABASES"},
    {"TDE_OPERATION_USAGE", 
  "  emcli tde\n" +
  "        -target_name=\"target_name\"\n" +
  "        -target_type=\"target_type\"\n" +
  "        -operation=\"opération\"\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"DBNamedCreds:unamedcreds\" ou \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\" \n" +
  "        [-wallet_password=\"wallet_password\"]\n" +
  "        [-wallet_new_password=\"new_wallet_password\"]\n" + 
  "        [-wallet_location=\"wallet_location\"]\n" +
  "        [-keystore_type =\"HSM\"]\n" +
  "        [-keystore_status =\"open\"]\n" +
  "        [-tablespace=\"tablespace\"]\n" +
  "        [-backup_id=\"new_backup_101\"]\n" +
  "        [-backup_location=\"\\scratch\\oracle\\wallet\"]\n" +
  "        [-encrypted=\"yes/no\" valeur par défaut : \"no\" ]\n" +
  "        [-tablespace=\"tablespace\"]\n" +
  "        [-algorithm=\"algorithme\"]\n" +
  "        [-master_key_tag=\"NEW MASTER KEY\"]\n" +
  "        [-keep=\"yes/no\" valeur par défaut : \"no\" ]\n" +
  "  [ ] indique que le paramètre est facultatif. \n" + 
  "\n" + 
  "  Description :\n" + 
  "    Effectuez des opérations TDE sur une base de données cible spécifiée. \n" + 
  "\n" + 
  "  Options :\n" + 
  "    -target_name\n" + 
  "        Nom de la cible. \n" +
  "    -target_type\n" + 
  "        Type de cible. Les valeurs possibles pour le type de cible dans ce verbe sont les suivantes :\n" +
  "            - oracle_database\n" +
  "            - rac_database\n" +
  "        La valeur par défaut de cet argument est oracle_database\n" +
  "    -operation\n" + 
  "        Nom de l'opération TDE. Le nom de l'opération respecte les majuscules/minuscules. Les opérations suivantes sont prises en charge 1.rekey 2.open_keystore 3.close_keystore 4.make_tablespace_offline 5.make_tablespace_online 6.encrypt_tablespace_online 7.decrypt_tablespace_online 8.rekey_tablespace_online 9.finish_tablespace_online 10.encrypt_tablespace_offline 11.decrypt_tablespace_offline  \n" +
  "    -connect_as\n" + 
  "        Se connecter à la base de données cible en tant que. Cette option permet à l'utilisateur de modifier le mot de passe d'un utilisateur différent sans avoir à se connecter en tant que cet utilisateur. Elle doit être indiquée dans l'un des formats suivants :\n" +
  "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
  "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
  "        Si cette option n'est pas indiquée, le mot de passe est modifié par soi. \n" +
  "    -wallet_password\n" + 
  "        Dans le contexte d'une opération REKEY/CLOSE/OPEN/BACKUP/CHANGE PASSWORD, le mot de passe de portefeuille est requis pour effectuer l'opération de gestion de portefeuille TDE.\n" +
  "    -wallet_new_password\n" + 
  "        Dans le contexte d'une opération CHANGE PASSWORD, le nouveau mot de passe du portefeuille est requis pour la modification du mot de passe.\n" +
  "    -wallet_location\n" + 
  "        Dans le contexte d'une opération de gestion de portefeuille TDE, l'emplacement de portefeuille est requis pour identifier le portefeuille.\n" +
  "    -keystore_type\n" +
  "        Dans le contexte d'une opération list_databases, l'option keystore_type peut être utilisée pour filtrer le résultat.\n" +
  "    -keystore_status\n" +
  "       Dans le contexte d'une opération list_databases, l'option keystore_status peut être utilisée pour filtrer le résultat.\n" +
  "    -backup_id\n" + 
  "        Dans le contexte d'une opération de sauvegarde de fichier de clés TDE, l'ID du fichier de clés de sauvegarde est facultatif. En son absence, l'horodatage en cours du serveur est utilisé comme ID de sauvegarde.\n" +
  "    -backup_location\n" + 
  "        Dans le contexte d'une opération de sauvegarde de fichier de clés TDE, l'emplacement du fichier de clés de sauvegarde est facultatif. En son absence, l'emplacement du fichier de clés en cours est utilisé pour le stockage du fichier de clés sauvegardé.\n" +
  "    -encrypted\n" + 
  "        Dans le contexte d'une opération de liste des tablespaces TDE, l'option encrypted permet de filtrer les tablespaces en fonction de leur statut de cryptage.\n" +
  "    -tablespace\n" + 
  "        Dans le contexte d'une opération TDE, le nom de tablespace est requis pour effectuer l'opération de cryptage/décryptage/recréation de clé sur un nom de tablespace donné.\n" +
  "    -algorithm\n" + 
  "        Dans le contexte d'une opération TDE, l'algorithme de cryptage est requis pour effectuer le cryptage/la recréation de clé sur le tablespace donné.\n" +
  "    -master_key_tag\n" + 
  "        Avec l'opération de recréation de clé, l'administrateur peut fournir une balise permettant d'identifier la clé maître. Le balisage de la clé maître est autorisé à partir de la version de base de données 12.1. Il s'agit d'un paramètre facultatif, \"NEW MASTER KEY\" est utilisé par défaut en tant que TAG.\n" +
  "    -keep\n" +
  "       Indique si les anciens fichiers de données doivent être conservés après une opération de cryptage/décryptage/recréation de clé de tablespace. Valeurs possibles : \n" +
  "          yes - Conserver les anciens fichiers de données. \n" +
  "           no - Ne pas conserver les anciens fichiers de données. \n" +
  "         La valeur par défaut de cette option est NO. \n" +
  "\n" +
  " Exemples \n" +
  "    Reportez-vous aux exemples suivants :\n"+
  "  Exemple 1 :\n" +
  "     L'exemple suivant tente de fermer le portefeuille TDE dans la tdeEnabledDatabase cible. \n" + 
  "    emcli tde \n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=close\n" +
  "          -wallet_password=Testing_1234\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 2 :\n" +
  "     L'exemple suivant tente d'ouvrir le portefeuille TDE dans la tdeEnabledDatabase cible. \n" + 
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=open\n" +
  "          -wallet_password=Testing_1234\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 3 :\n" +
  "     L'exemple suivant tente de recréer la clé maître dans la tdeEnabledDatabase cible. \n" +
  "    emcli tde \n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=rekey\n" +
  "          -master_key_tag=\"new_rekey_101\"\n" +
  "          -wallet_password=Testing_1234\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 4 :\n" +
  "     L'exemple suivant tente de sauvegarder le fichier de clés. L'ID et l'emplacement de sauvegarde sont des arguments facultatifs. Par défaut, l'emplacement de sauvegarde est l'emplacement du fichier de clés en cours et l'ID de sauvegarde est l'horodatage en cours du serveur. L'opération backup_keystore est prise en charge à partir de la version DB 12.1.\n" +
  "    emcli tde \n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=backup_keystore\n" +
  "          -backup_id=\"new_backup_101\"\n" +
  "          -backup_location=\"\\scratch\\oracle\\wallet\\\"\n" +
  "          -wallet_password=Testing_1234\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 5 :\n" +
  "     L'exemple suivant tente de modifier le mot de passe du fichier de clés. L'opération change_keystore_password est prise en charge à partir de la version DB 12.1.\n" +
  "    emcli tde \n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=change_keystore_password\n" +
  "          -wallet_password=Testing_1234\n" +
  "          -wallet_new_password=Testing#4321\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 6 :\n" +
  "     L'exemple suivant extrait les détails du fichier de clés pour la cible indiquée\n"+
  "    emcli tde \n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=keystore_details\n" +
  "          -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 7 :\n" +
  "     L'exemple suivant fait passer en ligne le tablespace dans la tdeEnabledDatabase cible. \n" + 
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=make_tablespace_online\n" +
  "          -tablespace=EXAMPLE_TS_1\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 8 :\n" +
  "     L'exemple suivant fait passer le tablespace hors ligne dans la tdeEnabledDatabase cible. \n" + 
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=make_tablespace_offline\n" +
  "          -tablespace=EXAMPLE_TS_1\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 9 :\n" +
  "     L'exemple suivant crypte le tablespace à l'aide de la fonctionnalité en ligne dans la tdeEnabledDatabase cible. \n" + 
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=encrypt_tablespace_online\n" +
  "          -tablespace=EXAMPLE_TS_1\n" +
  "          -algorithm=AES256\n" +
  "          -keep=yes      \n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 10 :\n" +
  "     L'exemple suivant recrée la clé du tablespace à l'aide de la fonctionnalité en ligne dans la tdeEnabledDatabase cible. \n" + 
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=rekey_tablespace_online\n" +
  "          -tablespace=EXAMPLE_TS_1\n" +
  "          -algorithm=AES192\n" +
  "          -keep=yes      \n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 11 :\n" +
  "     L'exemple suivant décrypte le tablespace à l'aide de la fonctionnalité en ligne dans la tdeEnabledDatabase cible. \n" + 
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=decrypt_tablespace_online\n" +
  "          -tablespace=EXAMPLE_TS_1\n" +
  "          -keep=yes      \n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 12 :\n" +
  "     L'exemple suivant crypte le tablespace à l'aide de la fonctionnalité hors ligne dans la tdeEnabledDatabase cible. \n" + 
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=encrypt_tablespace_offline\n" +
  "          -tablespace=EXAMPLE_TS_1\n" +
  "          -algorithm=AES256\n" +
  "           -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 13 :\n" +
  "     L'exemple suivant décrypte le tablespace à l'aide de la fonctionnalité hors ligne dans la tdeEnabledDatabase cible. \n" + 
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=decrypt_tablespace_offline\n" +
  "          -tablespace=EXAMPLE_TS_1\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 14 :\n" +
  "     L'exemple suivant décrypte le tablespace à l'aide de la fonctionnalité hors ligne dans la tdeEnabledDatabase cible. \n" + 
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=decrypt_tablespace_offline\n" +
  "          -tablespace=EXAMPLE_TS_1\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 15 :\n" +
  "     L'exemple suivant utilise l'opération de fin pour terminer l'opération de tablespace en ligne précédemment exécutée qui a rencontré des problèmes. \n" + 
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=finish_tablespace_online\n" +
  "          -tablespace=EXAMPLE_TS_1\n" +
  "          -algorithm=AES192\n" +
  "          -keep=yes      \n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 16 :\n" +
  "     L'exemple suivant répertorie les tablespaces pour la cible indiquée\n" +
  "    emcli tde\n" +
  "          -target_name=tdeEnabledDatabase\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=list_tablespaces\n" +
  "          -encrypted=yes/no\n" +
  "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
  "\n" +
  "  Exemple 17 :\n" +
  "     L'exemple suivant répertorie les bases de données avec les détails TDE. Le nom de la cible, le type de cible, le type de fichier de clés et le statut du fichier de clés sont des arguments de filtrage facultatifs qui peuvent être utilisés pour affiner les résultats.\n" +
  "    emcli tde\n" +
  "          -target_name=TargetDBName\n" +
  "          -target_type=oracle_database\n" +
  "          -operation=list_databases\n"+
  "          -keystore_type=HSM/WALLET/OKV\n" +
  "               -keystore_status=open/closed/unknown/not_configured\n"+
  "\n" }
 };
 /**
  * This returns the shared static array itself, not a copy. ListResourceBundle reads it once to
  * build its lookup table, so any change made through this reference after loading is not seen by
  * later lookups.
  */
 public Object[][] getContents() {
   // ListResourceBundle checks each row as it loads this table, and a null key or value there
   // makes it throw NullPointerException. getString casts the value it finds to String, so every
   // value added here must be a String or that call throws ClassCastException. For example, on a
   // French bundle getString("TDE_OPERATION_SUMMARY") returns the summary, which starts with two
   // tabs and then two spaces, exactly as written. A key absent here and in every parent bundle
   // makes getString throw MissingResourceException. None of the texts holds {n} placeholders, and
   // their apostrophes are single, which MessageFormat would read as quote marks.
   return contents;
 }
}
