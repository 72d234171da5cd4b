/*
 * Supplies French help text for four database command-line verbs: updating a database password,
 * showing database accounts, showing database profiles and updating account status. The class is a
 * ListResourceBundle, so the standard ResourceBundle machinery calls getContents and gets back one
 * static table of key and text pairs. After that, every lookup goes by key. For each verb the
 * table holds help-group headings, a one-line summary and a long usage text, with keys ending in
 * _HELP_GROUP, _SUMMARY and _USAGE. The password verb has two headings, DBCREDS_HELP_GROUP and
 * DBACCNT_MGMT_HELP_GROUP. The table is fixed once the class loads, and no call order is required.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * The _fr suffix follows the ResourceBundle naming scheme, under which getBundle picks this class
 * for a French locale when its base name matches the requested one. No constructor is declared, so
 * loading uses the implicit public no-argument constructor that the language supplies. All
 * behaviour comes from ListResourceBundle plus the table returned below.
 */
public class DBCredsClientSideMsg_fr extends ListResourceBundle
{

    /**
     * Each row is a two-element array holding a String key and then its String text; there are 13
     * rows in all. When ListResourceBundle builds its lookup from these rows, a null key or a null
     * value throws NullPointerException. Keys match exactly and are case-sensitive. If a key is
     * renamed, lookups here miss and go to a parent bundle if one is set; otherwise getString
     * throws MissingResourceException. For example, getString("SHOW_DBPROFILE_HELP_GROUP") returns
     * the profile-display heading ending in " - Oracle Database". Each usage value is a chain of +
     * joined literals, which the compiler folds into a single constant string.
     */
    private static final Object[][] contents = {
    {"DBCREDS_HELP_GROUP", "Verbes d'informations d'identification - Oracle Database"} , 
    {"DBACCNT_MGMT_HELP_GROUP", "Verbes de gestion de comptes - Oracle Database"} , 
    {"UPDATE_DB_PASSWORD_SUMMARY", "\t\t  -- Mettre à jour la modification du mot de passe cible dans le sous-système d\'informations d\'identification EM et la modification dans la base de données cible"},
    {"UPDATE_DB_PASSWORD_USAGE", 
    "  emcli update_db_password\n" +
    "        -target_name=\"tname\"\n" +
    "        -user_name=\"user_name\"\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-role=SYSDBA]\n" +
    "        [-unlock=\"yes/no\" valeur par défaut : \"yes\" ]\n" +
    "        [-connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"DBNamedCreds:unamedcreds\" ou \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\"] \n" +
    "        [-change_all_references=\"yes/no\" valeur par défaut : \"yes\"]\n" +
    "        [-copy_password_file=\"yes/no\" valeur par défaut : \"no\" ]\n" +
    "        [-host_creds= \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" ou \"HostName:hname;HostNamedCreds=hnamedcreds\" ou \"HostName:hname;HostCredsOwner:hcredsowner;HostNamedCreds=hnamedcreds\")+]\n" +
    "        [-change_at_target=\"yes/no\" valeur par défaut : \"yes\" ]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
    "        [-validate_only=\"yes/no\" valeur par défaut : \"no\"]\n" +
    "  [ ] indique que le paramètre est facultatif. \n" + 
    "\n"+
    "  Description :\n" +
    "    Met à jour le mot de passe de la nouvelle base de données cible dans le sous-système d\'informations d\'identification EM et " +
    "propage les informations d\'identification de surveillance/collecte sur les agents de gestion. \n" +
    "\n"+
    "  Options :\n" +
    "    -target_name\n" +
    "        Nom de la cible. \n" +
    "    -user_name\n" +
    "        Nom de l\'utilisateur de base de données. user_name respecte les majuscules/minuscules. \n" +
    "    -target_type\n" +
    "        Type de cible. Les valeurs possibles pour le type de cible dans ce verbe sont les suivantes :\n" +
    "            - oracle_database\n" +
    "            - rac_database\n" +
    "        La valeur par défaut de cet argument est oracle_database\n" +
    "    -change_all_references\n" + 
    "        Indique si le mot de passe doit être modifié dans toutes les références de nom utilisateur dans Enterprise Manager.\n" +
    "        Valeurs possibles : \n" +
    "          yes - Mettre à jour toutes les références à ce mot de passe dans EM. \n" +
    "          no - Mettre à jour le mot de passe pour l\'utilisateur connecté.\n" +
    "        La valeur par défaut de cette option est YES. \n" +
    "    -change_at_target\n" +
    "        Indique si le mot de passe doit être modifié à la fois dans la base de données cible et dans Enterprise Manager. \n" +
    "        Valeurs possibles : \n" +
    "          yes - Modifier le mot de passe sur la base de données cible. \n" +
    "          no - Mettre à jour le mot de passe dans Enterprise Manager uniquement. \n" +
    "        La valeur par défaut de cette option est YES. \n" +
    "    -role\n" +
    "       Rôle d\'utilisateur de base de données. \n" +
    "    -unlock\n" +
    "       Indique si l\'utilisateur doit être déverrouillé. Valeurs possibles : \n" + 
    "          yes - Déverrouiller l\'utilisateur. \n" +
    "           no - Ne pas tenter de déverrouiller l\'utilisateur. \n" +
    "         La valeur par défaut de cette option est YES et cette option est utilisée uniquement lorsque l\'option connect_as est indiquée. \n" +
    "    -connect_as\n" +
    "        Se connecter à la base de données cible en tant que. Cette option permet à l\'utilisateur de modifier le mot de passe d\'un utilisateur différent sans avoir à se connecter en tant que cet utilisateur. Elle doit être indiquée dans l\'un des formats suivants :\n" +
    "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
    "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "        Si cette option n\'est pas indiquée, le mot de passe est modifié par soi. \n" +
    "    -copy_password_file\n" + 
    "        Indique si le fichier de mots de passe doit être copié sur les instances dans RAC ou sur les bases de données secondaires dans les environnements Data Guard en cas de besoin. host_creds doit être indiqué lorsque cette option a la valeur yes. \n" +
    "        Valeurs possibles : \n" +
    "             yes - Copier le fichier de mots de passe. \n" +
    "              no - Ne pas tenter de copier le fichier de mots de passe. \n" +
    "          La valeur par défaut de cette option est NO. \n" +
    "     -host_creds \n" + 
    "         Les informations d\'identification d\'hôte qui sont utilisées lors de la copie du fichier de mots de passe. \n" +
    "         Des informations d\'identification pour plusieurs hôtes peuvent être indiquées au format \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" ou \"HostNamedCreds=hnamedcreds\")+ \n" +
    "    -input_file\n" +
    "        Utilisez cette option pour masquer les mots de passe. Indiquez le chemin du fichier contenant les anciens et les nouveaux mots de passe. Chaque chemin doit être accompagné d\'une balise référencée dans les options de mot de passe. \n" +
    "    -validate_only\n" +
    "        Indique si les options mentionnées doivent être uniquement validées, sans exécuter les actions. \n" +
    "            yes - Valider les options mentionnées. N\'exécuter aucune action. Afficher toutes les erreurs de validation sur la console. \n" +
    "             no - Exécuter les actions en fonction des options mentionnées. \n" +
    "            La valeur par défaut de cette option est NO. \n" +
    "\n" +
    "  Remarque : lors de l\'exécution, vous serez invité \n" +
    "        à entrer les valeurs suivantes en mode sans écho :\n" +
    "        -old_password \n" +
    "        -new_password \n" +
    "        -retype_new_password\n" +
    "        Cette option masque le mot de passe affiché sur la ligne de commande \n" +
    "\n" + 
    " Exemples \n" +
    "    Reportez-vous aux exemples suivants :\n" +
    "  Exemple 1 :\n" +
    "     L\'exemple suivant met à jour le mot de passe de l\'utilisateur Admin1 de la cible myDB dans toutes les références d\'informations d\'identification EM, mais pas sur la cible. \n" + 
    "    emcli update_db_password\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "\n"+ 
    "  Exemple 2 :\n" +
    "      L\'exemple suivant modifie le mot de passe de l\'utilisateur Admin1 de la cible myDB par soi sur la cible et met à jour toutes les références d\'informations d\'identification EM. \n" +
    "    emcli update_db_password\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -change_at_target=yes\n" +
    "\n" +
    "  Exemple 3 :\n" +
    "     L\'exemple suivant modifie le mot de passe de sys de la base de données cible par soi sur la cible, copie le fichier de mots de passe dans les instances et met à jour toutes les références d\'informations d\'identification EM.\n" +
    "    emcli update_db_password\n" + 
    "          -user_name=sys\n" +
    "          -target_name=database\n" + 
    "          -role=sysdba\n" + 
    "          -change_at_target=yes\n" + 
    "          -copy_password_file=yes\n" +
    "          -host_creds=\"HostName:abc.example.com;HostUserName:huname;HostPassword:hpassword\"\n" +
    "\n" + 
    "  Exemple 4 :\n" +
    "     L\'exemple suivant modifie le mot de passe d\'Admin1 de la cible myDB à l\'aide des informations d\'identification nommées SYS_myDB sur la cible et met à jour toutes les références d\'informations d\'identification EM.\n" + 
    "     emcli update_db_password\n" +
    "          -target_name=myDB\n" + 
    "          -user_name=Admin1\n" +
    "          -change_at_target=yes\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" + 
    "\n"  
    },
    {"SHOW_DBACCOUNT_HELP_GROUP", "Verbes d\'affichage de compte de base de données - Oracle Database"} , 

    {"SHOW_DB_ACCOUNT_SUMMARY", "\t\t  -- Affiche les détails du compte de base de données, tels que le nom utilisateur, le profil, le statut du compte, le type d\'authentification et la date d\'expiration pour un critère de recherche donné"},
    {"SHOW_DB_ACCOUNT_USAGE", 
    "  emcli get_db_account\n" +
    "        -target_name=\"tname\"\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "        [-user_name=\"user_name\"]\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-profile=profile default \"\"]\n" +
    "        [-account_status=account_status default \"\" ]\n" +
    "        [-authentication_type=auth_type default \"\"]\n" +
    "        [-expire_in_hours=hours default 0] \n" +
    "        [-limit_rows=limit_rows default 25 ]\n" + 
    "        [-noheader]\n" +
    "        [-script | -format=\n" +
    "                           [name:<pretty|script|csv>];\n" +
    "                           [column_separator:\"column_sep_string\"];\n" +
    "                           [row_separator:\"row_sep_string\"];\n" +
    "        ]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +    
    "        [-validate_only=\"yes/no\" valeur par défaut : \"no\"]\n" +
    "  [ ] indique que le paramètre est facultatif. \n"+
    "\n"+
    "  Description :\n" +
    "    Affiche les détails du compte de base de données, tels que le nom utilisateur, le profil, le statut du compte, le type " +
    "d\'authentification et la date d\'expiration pour un critère de recherche donné \n" +
    "\n"+
    "  Options :\n" +
    "    -target_name\n" +
    "        Nom de la cible. \n" +
    "    -user_name\n" +
    "        Noms utilisateur à rechercher. Vous pouvez indiquer plusieurs noms utilisateur séparés par des points-virgules (;). La valeur par défaut de cette option est une chaîne vide, et tous les utilisateurs sont affichés dans le résultat. user_name respecte les majuscules/minuscules. \n" +
    "    -target_type\n" +
    "        Type de cible. Les valeurs possibles pour le type de cible dans ce verbe sont les suivantes :\n" +
    "            - oracle_database\n" +
    "            - rac_database\n" +
    "        La valeur par défaut de cet argument est oracle_database\n" +
    "    -profile\n" +
    "        Profil du compte de base de données que vous voulez rechercher. La valeur par défaut de cette option est une chaîne vide. Les utilisateurs disposant d\'un profil seront affichés dans le résultat. \n" +
    "    -account_status\n" +
    "        Statut de compte que vous voulez rechercher. La valeur par défaut de cette option est une chaîne vide. Les utilisateurs avec tout statut de compte seront affichés dans le résultat. \n" +
    "    -authentication_type\n" +
    "        Type d\'authentification que vous voulez rechercher. La valeur par défaut de cette option est une chaîne vide. Les utilisateurs avec tout type d\'authentification seront affichés dans le résultat. \n" +
    "   -expire_in_hours \n" +
    "        Indiquez cette option pour obtenir tous les utilisateurs qui arriveront à expiration aux heures spécifiées \n" +
    "    -limit_rows\n" +
    "       Nombre maximal de lignes à afficher dans le résultat. La valeur par défaut de cette option est 25. \n" +
    "    -script\n" +
    "        Cette option équivaut à -format=\"name:script\". \n" +
    "    -format\n" +
    "        Spécification de format (valeur par défaut : -format=\"name:pretty\"). \n" +
    "        -format=\"name:pretty\" imprime la table de sortie dans un format lisible, mais n\'est pas destiné à être analysé par des scripts. \n" +
    "        -format=\"name:script\" définit la tabulation comme séparateur de colonnes par défaut et le retour à la ligne comme séparateur de lignes par défaut. Vous pouvez indiquer des chaînes de séparateur de colonnes et de lignes pour modifier ces valeurs par défaut. \n" +
    "        -format=\"name:csv\" définit la virgule comme séparateur de colonnes et le retour à la ligne comme séparateur de lignes. \n" +
    "    -noheader\n" + 
    "        Affiche la sortie sous forme de tableau sans en-têtes de colonne. \n" +
    "    -connect_as\n" +
    "        Indique le mode de connexion à la base de données cible. Il doit être spécifié dans l\'un des formats suivants :\n" +
    "        --\"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" + 
    "        -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "    -input_file\n" +
    "        Utilisez cette option pour masquer les mots de passe. Indiquez le chemin du fichier contenant connect_as. Chaque chemin doit être accompagné d\'une balise référencée dans les options. \n" +
    "    -validate_only\n" +
    "        Indique si les options mentionnées doivent être validées, sans exécuter les actions. \n" +
    "            yes - Valider les options mentionnées. N\'exécuter aucune action. Afficher toutes les erreurs de validation sur la console. \n" +
    "             no - Exécuter les actions en fonction des options mentionnées. \n" +
    "            La valeur par défaut de cette option est NO. \n" +
    "\n"+ 
    " Sortie \n" +
    "  Colonnes de sortie : Nom utilisateur Profil Statut de compte Type d\'autorisation \n" + 
    "\n"+ 
    " Exemples \n" +
    " Reportez-vous aux exemples suivants : \n" +
    "  Exemple 1 :\n" +
    "    Utilisez l\'exemple suivant pour obtenir les détails de l\'utilisateur Admin1 sur la base de données myDB à l\'aide des informations d\'identification nommées SYS_myDB. \n" +
    "    emcli get_db_account\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
    "\n"+ 
    "  Exemple 2 :\n" +
    "     Utilisez l\'exemple suivant pour obtenir les détails de tous les comptes avec les critères de recherche indiqués à l\'aide de l\'utilisateur sysdba. \n" +
    "    emcli get_db_account\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -profile=DEFAULT\n" +
    "          -account_status=OPEN\n" +
    "          -authentication_type=PASSWORD\n" +
    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
    "\n"+ 
    "  Exemple 3 :\n" + 
    "      Utilisez l\'exemple suivant pour obtenir les détails de 100 comptes dans la cible myDB à l\'aide des informations d\'identification TEST_myDB_Creds appartenant à l\'utilisateur EM TEST_EM_USER. \n" + 
    "    emcli get_db_account\n" +    
    "          -target_name=myDB\n" +
    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" + 
    "          -limit_rows=100\n" +
    "\n"
    },

    {"SHOW_DBPROFILE_HELP_GROUP", "Verbes d\'affichage de profil de base de données - Oracle Database"} , 

    {"SHOW_DB_PROFILE_SUMMARY", "\t\t  -- Affiche des détails sur le profil de base de données, tels que le profil, le nom de ressource, le type de ressource et la limite pour un critère de recherche donné"},
    {"SHOW_DB_PROFILE_USAGE", 
    "  emcli get_db_profile\n" +
    "        -target_name=\"tname\"\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-profile=profile default \"\"]\n" +
    "        [-resource=resource default \"\" ]\n" +
    "        [-limit_rows=limit_rows default 25] \n" +
    "        [-noheader]\n" +
    "        [-script | -format=\n" +
    "                           [name:<pretty|script|csv>];\n" +
    "                           [column_separator:\"column_sep_string\"];\n" +
    "                           [row_separator:\"row_sep_string\"];\n" +
    "        ]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
    "        [-validate_only=\"yes/no\" valeur par défaut : \"no\"]\n" +
    "   [ ] indique que le paramètre est facultatif. \n" + 
    "\n"+
    "  Description :\n" +
    "    Affiche les détails du profil de base de données, tels que le profil, le nom de ressource, le type de ressource et la limite pour un critère de recherche donné \n" +
    "\n"+
    "  Options :\n" +
    "    -target_name\n" +
    "        Nom de la cible. \n" +
    "    -profile\n" +
    "        Profils à rechercher. Vous pouvez indiquer plusieurs profils séparés par des points-virgules (;). La valeur par défaut de cette option est une chaîne vide, avec tous les profils affichés dans le résultat. Le profil respecte les majuscules/minuscules. \n" +
    "    -target_type\n" +
    "        Type de cible. Les valeurs possibles pour le type de cible dans ce verbe sont les suivantes :\n" +
    "            - oracle_database\n" +
    "            - rac_database\n" +
    "        La valeur par défaut de cet argument est oracle_database\n" +
    "    -resource\n" +
    "        Nom de ressource du profil de base de données que vous voulez rechercher. La valeur par défaut de cette option est une chaîne vide. Les profils disposant d\'un nom de ressource correspondant sont affichés dans le résultat. \n" +
    "    -limit_rows\n" +
    "       Nombre maximal de lignes à afficher dans le résultat. La valeur par défaut de cette option est 25. \n" +
    "    -script\n" +
    "        Cette option équivaut à -format=\"name:script\". \n" +
    "    -format\n" + 
    "        Spécification de format (valeur par défaut : -format=\"name:pretty\"). \n" +
    "        -format=\"name:pretty\" imprime la table de sortie dans un format lisible, mais n\'est pas destiné à être analysé par des scripts. \n" +
    "        -format=\"name:script\" définit la tabulation comme séparateur de colonnes par défaut et le retour à la ligne comme séparateur de lignes par défaut. Vous pouvez indiquer des chaînes de séparateur de colonnes et de lignes pour modifier ces valeurs par défaut. \n" +
    "        -format=\"name:csv\" définit la virgule comme séparateur de colonnes et le retour à la ligne comme séparateur de lignes. \n" +
    "    -noheader\n" +
    "        Affiche la sortie sous forme de tableau sans en-têtes de colonne. \n" +
    "    -connect_as\n" +
    "        Se connecter à la base de données cible en tant que. Cette option doit être indiquée dans l\'un des formats suivants :\n" +
    "            -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \n" +
    "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" + 
    "    -input_file\n" +
    "        Utilisez cette option pour masquer les mots de passe. Indiquez le chemin du fichier contenant connect_as. Chaque chemin doit être accompagné d\'une balise référencée dans les options. \n" +
    "    -validate_only\n" +
    "        Indique si les options mentionnées doivent être validées, sans exécuter les actions. \n" +
    "            yes - Valider les options mentionnées. N\'exécuter aucune action. Afficher toutes les erreurs de validation sur la console. \n" +
    "             no - Exécuter les actions en fonction des options mentionnées. \n" +
    "            La valeur par défaut de cette option est NO. \n" +
    "\n"+ 
    " Sortie \n" +
    "  Colonnes de sortie : Profil Nom de ressource Type de ressource Limite \n" + 
    "\n"+ 
    " Exemples \n" +
    "   Reportez-vous aux exemples suivants :\n" +
    "  Exemple 1 :\n" +
    "    Utilisez l\'exemple suivant pour obtenir les détails de toutes les ressources de profil DEFAULT à l\'aide des informations d\'identification nommées SYS_myDB. \n" +
    "    emcli get_db_profile\n" +
    "          -target_name=myDB\n" +
    "          -profile=DEFAULT\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
    "\n"+ 
    "  Exemple 2 :\n" +
    "     Utilisez l\'exemple suivant pour obtenir les détails de la ressource du profil DEFAULT à l\'aide des informations d\'identification sysdba. \n" +
    "    emcli get_db_profile\n" +
    "          -target_name=myDB\n" +
    "          -profile=DEFAULT\n" +
    "          -resource=CONNECT_TIME\n" +
    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
    "\n"+ 
    "  Exemple 3 :\n" +
    "     Utilisez l\'exemple suivant pour obtenir 100 détails de ressource de profils dans la cible myDB à l\'aide des informations d\'identification nommées TEST_myDB_Creds appartenant à EM TEST_EM_USER. \n" + 
    "    emcli get_db_profile\n" +
    "          -target_name=myDB\n" +
    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
    "          -limit_rows=100\n" +
    "\n"
    },

    {"UPDATE_DBACCNT_HELP_GROUP", "Verbes de mise à jour de statut de compte de base de données - Oracle Database"} , 

    {"UPDATE_DBACCNT_SUMMARY", "\t\t  -- Met à jour le statut de compte de base de données sur l\'un des statuts suivants : LOCKED, OPEN, EXPIRED et LOCKED & EXPIRED"},
    {"UPDATE_DBACCNT_USAGE", 
    "  emcli update_db_account_status\n" +
    "        -target_name=\"tname\"\n" +
    "        -user_name=\"user_name\"\n" +
    "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" ou \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
    "        -action=action\n" +
    "        [-target_type=\"ttype\"]\n" +
    "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
    "        [-validate_only=\"yes/no\" valeur par défaut \"no\"]\n" +
    "    [ ] indique que le paramètre est facultatif. \n" +
    "\n"+ 
    "  Description :\n" +
    "    Met à jour le statut de compte de base de données sur l\'un des statuts suivants : LOCKED, OPEN, EXPIRED, et LOCKED & EXPIRED \n" +
    "\n" +
    "  Options :\n" +
    "    -target_name\n" +
    "        Nom de la cible. \n" +
    "    -user_name\n" +
    "        Nom de l\'utilisateur de base de données. user_name respecte les majuscules/minuscules. \n" +
    "    -action\n" +
    "        Action à réaliser. Les valeurs possibles pour cette option sont les suivantes :\n" +
    "        LOCK : verrouille le compte. \n" +
    "        UNLOCK : déverrouille le compte. \n" +
    "        EXPIRE : fait expirer le compte. \n" +
    "        LOCK_AND_EXPIRE : verrouille et fait expirer le compte. \n" +
    "        UNLOCK_AND_EXPIRE : déverrouille et fait expirer le compte. \n" +
    "    -target_type\n" + 
    "        Type de cible. Les valeurs possibles pour le type de cible dans ce verbe sont les suivantes :\n" +
    "            - oracle_database\n" +
    "            - rac_database\n" +
    "        La valeur par défaut de cet argument est oracle_database\n" +
    "    -connect_as\n" +
    "        Compte de connexion à la base de données cible. Il doit être indiqué dans l\'un des deux formats suivants : \n" +
    "          -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
    "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
    "    -input_file\n" +
    "        Utilisez cette option pour masquer les mots de passe. Indiquez le chemin du fichier contenant connect_as. Chaque chemin doit être accompagné d\'une balise référencée dans les options. \n" +
    "    -validate_only\n" +
    "        Indique si les options mentionnées doivent être validées, sans exécuter les actions. \n" +
    "            yes : valider les options mentionnées. N\'exécuter aucune action. Afficher toutes les erreurs de validation sur la console. \n" +
    "             no : exécuter les actions en fonction des options mentionnées. \n" +
    "            La valeur par défaut de cette option est NO. \n" +
    "\n" + 
    "  Exemples \n" +
    "     Ci-dessous figurent trois exemples du verbe update_db_account_status_verb. \n" +
    "  Exemple 1 :\n" +
    "     L\'exemple suivant verrouille le compte Admin1 sur la base de données cible myDB à l\'aide des informations d\'identification nommées SYS_myDB. \n" +
    "    emcli update_db_account_status\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -action=LOCK\n" +
    "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n" +
    "\n"+ 
    "  Exemple 2 :\n" +
    "      L\'exemple suivant déverrouille le compte Admin1 sur la base de données cible myDB à l\'aide de SYSDBA. \n" +
    "    emcli update_db_account_status\n" +
    "          -target_name=myDB\n" +
    "          -user_name=Admin1\n" +
    "          -action=UNLOCK\n" +
    "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n" +
    "\n"+ 
    "  Exemple 3 :\n" + 
    "       L\'exemple suivant déverrouille le compte Admin1 sur la base de données cible myDB à l\'aide des informations d\'identification nommées TEST_myDB_Creds de l\'utilisateur EM TEST_EM_USER. \n" +
    "    emcli update_db_account_status\n" + 
    "          -target_name=myDB\n" + 
    "          -user_name=Admin1\n" + 
    "          -action=UNLOCK\n" + 
    "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
    "\n"
    }
    };

    /**
     * ListResourceBundle calls this method when it first needs a value and fills its own key map
     * from the returned rows. Later lookups read that map, so the value texts are not searched one
     * by one. Within each value, \n starts a new line and \t is a tab, while \" and \' stand for a
     * plain quote and an apostrophe. Each summary begins with two tabs and two spaces before "--",
     * so summaries line up when listed. The defaults written in the usage texts, such as 25 for
     * limit_rows or "no" for validate_only, are only words here. Nothing in this class applies
     * them, so editing the text changes no behaviour.
     */
    public Object[][] getContents()
    {    
        // Returns the static array itself, so every call yields the same row objects in the order
        // they are declared. That order has no effect on lookup, which goes by key, so rows can be
        // regrouped without changing results as long as each key appears once.
        return contents;
    }
}
