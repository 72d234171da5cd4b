/*
 * Supplies French text for the upgrade assistant's messages as a ListResourceBundle, so
 * ResourceBundle lookups for a French locale resolve keys to these strings. Under the
 * ResourceBundle naming convention, the _fr suffix marks this class as the French variant of the
 * base name oracle.sysman.assistants.dbma.dbux.resource.DbuxMessageList. The one static table
 * holds every key/value pair, and getContents hands that table to the ListResourceBundle
 * machinery, which reads it when building its key index. Many keys come in pairs: a full
 * explanation under the plain key and a headline under the same key plus _SHORT. Checks that pass
 * have text under _SUCCESS or _SUCCEED keys.
 */
package oracle.sysman.assistants.dbma.dbux.resource;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the inherited lookup that ListResourceBundle builds from getContents. A
 * key absent here falls back to the parent bundle chain that ResourceBundle.getBundle sets up. If
 * no bundle in the chain has the key, getString throws MissingResourceException.
 */
public class DbuxMessageList_fr extends ListResourceBundle
{
  /**
   * Returns the shared static table itself, not a copy, so a caller that edits a row changes the
   * data every later lookup would see. ListResourceBundle casts the first element of each row to
   * String as the key and keeps the second as the value. A row with a non-String key, or with
   * fewer than two elements, breaks loading of the whole bundle.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is {key, French text}, and key order carries no meaning for lookup. Rows whose text
   * holds {0} or {1} are MessageFormat patterns, so their apostrophes are doubled; formatting
   * "Impossible d''exécuter ... Fichier obligatoire {0} manquant." with the argument utlu112i.sql
   * gives "Impossible d'exécuter ... Fichier obligatoire utlu112i.sql manquant." Rows without
   * placeholders use single apostrophes, so a placeholder added to one of them also needs its
   * apostrophes doubled. PERCENT_PROGRESS ends with a space and a newline, so "40%" becomes "40%
   * terminé " followed by a line break. Keys like INVALID_OBJECTS_EXIST_1 and _2 split one warning
   * into several separate lines of text.
   */
  static final Object[][] contents =
  {
    {
      "TIMEZONE_MISMATCH",
      "La version du fichier de fuseaux horaires du répertoire d'origine Oracle Home 11gR2 est antérieure à celle de ce fichier dans la base de données en cours de mise à niveau. Pour pouvoir mettre à niveau la base de données, appliquez un patch au répertoire d'origine Oracle Home 11gR2 avec un fichier de données de fuseaux horaires de la même version que celle utilisée pour le répertoire d'origine Oracle Home source."}
      ,

    {
      "RDBMS_UTILITY_NOT_PRESENT",
      "Impossible d''exécuter les validations préalables à la mise à niveau. Fichier obligatoire {0} manquant. Assurez-vous que le fichier indiqué est présent et réexécutez les validations."}
    ,

    {
      "RDBMS_UTILITY_NOT_PRESENT_SHORT",
      "Outil de validation préalable à la mise à niveau manquant"}
    ,

    {
      "COMPONENT_SCRIPT_MISSING",
      "Les composants suivants ne peuvent pas être mis à niveau car les scripts de mise à niveau correspondants sont manquants. "}
    ,

    {
      "COMPONENT_SCRIPT_MISSING_SHORT",
      "Scripts de mise a niveau des composants manquants."}
    ,

    {
      "COMPONENT_TOBE_SKIPPED",
      "Pour mettre à niveau ces composants, vous devez d'abord les installer à l'aide d'OUI, puis réexécuter l'assistant Mise à niveau."}
    ,
    {
      "COMPONENT_TOBE_SKIPPED_NOTE",
      "Remarque : Si vous ignorez, les composants ci-dessus ne seront pas considérés comme faisant partie du processus de mise à niveau."}
    ,
    {
      "DIP_USER_PRESENT",
      "Le nom utilisateur DIP entre en conflit avec un utilisateur de base de données obligatoire portant le même nom. Pour résoudre ce conflit, supprimez l'utilisateur et recréez-le avec un autre nom, puis poursuivez la mise à niveau. "}
    ,
    {
      "DIP_USER_PRESENT_SHORT",
      "Conflit utilisateur DIP"}
    ,

    {
      "CLUSTER_DATABASE",
      "Le paramètre 'cluster_database' a actuellement la valeur 'TRUE' ; il faut lui attribuer la valeur 'FALSE' avant d'exécuter la mise à niveau."}
    ,

    {
      "CLUSTER_DATABASE_SHORT",
      "Le paramètre 'cluster_database' est TRUE"}
    ,

    {"DBLINKS_WITH_PASSWORDS",
     "Les liens de base de données comportent des mots de passe. Ces mots de passe seront cryptés lors de la mise à niveau. Le retour à la version antérieure des liens de base de données avec mots de passe n'est pas pris en charge."}
    ,

    {"DBLINKS_WITH_PASSWORDS_SHORT",
     "Liens de base de données avec mot de passe"},
    
    {"CDC_CHANGE_SOURCE",
     "Modifiez la source pour CDC avant la mise à niveau."}
    ,

    {"CDC_CHANGE_SOURCE_SHORT",
     "Modifiez la source CDC"},
     
    {"DESUPPORTED_CHARSET_AL24UTFFSS",
     "Le jeu de caractères Unicode AL24UTFFSS n'est plus pris en charge. Pour plus d'informations sur la mise à niveau de la base de données existante, reportez-vous au manuel Oracle Database Upgrade Guide."}
    ,

    {"DESUPPORTED_CHARSET_AL24UTFFSS_SHORT",
     "Le jeu de caractères Unicode AL24UTFFSS n'est plus pris en charge"}
    ,
    
    {"NCHAR_TYPE_NOT_SUPP",
     "Votre base de données utilise un type de données NCHAR non valide. Les types de données NCHAR (NCHAR, NVARCHAR2 et NCLOB) sont limités à l'encodage de jeu de caractères Unicode (UTF8 et AL16UTF16). Pour attribuer aux colonnes NCHAR des tables utilisateur l'un des types de données pris en charge, reportez-vous au manuel Oracle Database Upgrade Guide."},
     
    {"NCHAR_TYPE_NOT_SUPP_SHORT",
     "Type NCHAR utilisé non valide"}
    ,
    
    {"WMSYS_REPLICATION_PRESENT",
     "Une wmsys.wm$replication_table figure dans la base de données. Supprimez le support de réplication avant d'effectuer la mise à niveau vers une version plus récente. Exécutez la commande suivante : EXECUTE dbms_wm.DropReplicationSupport;"}
    ,

    {"WMSYS_REPLICATION_PRESENT_SHORT",
     "\"wmsys.wm$replication_table\" Présent"}
    ,
     
    {"CONNECT_ROLE_IN_USE",
     "Pour des raisons de sécurité, les privilèges par défaut octroyés au rôle CONNECT ont été réduits. Ainsi, au terme de la mise à niveau, les utilisateurs auxquels le rôle CONNECT a été accordé ne posséderont que le privilège \"CREATE SESSION\". Pour vous assurer que les utilisateurs ne perdent aucun de leurs privilèges actuels via le rôle CONNECT, vous devrez leur octroyer ces privilèges manuellement après la mise à niveau."}
    ,
    
    {"CONNECT_ROLE_IN_USE_SHORT",
     "\"CONNECT\" Rôle utilisé"}
    ,
    
    {"INVALID_OBJECTS_EXIST",
     "La base de données contient des objets NON VALIDES."}
    ,

    {"INVALID_OBJECTS_EXIST_1",
     "La liste des objets SYS/SYSTEM non valides a été écrite dans registry$sys_inv_objs. La liste des objets non SYS/SYSTEM a été écrite dans registry$nonsys_inv_objs."}
    ,

    {"INVALID_OBJECTS_EXIST_2",
     "Utilisez utluiobj.sql après la mise à niveau pour identifier tout nouvel objet non valide en raison de la mise à niveau."}
    ,

    {"INVALID_OBJECTS_EXIST_SHORT",
     "Il existe des objets non valides"}
    ,

    {"SSL_USERS_EXIST",
     "La base de données contient des utilisateurs authentifiés globalement. Pour mettre à niveau les utilisateurs SSL, reportez-vous au manuel Oracle Database Upgrade Guide."},

    {"SSL_USERS_EXIST_SHORT",
     "Cette base de données contient des utilisateurs SSL"}
    ,

    {"WITH_TIME_ZONES_EXIST",
     "La base de données contient des types de données TIMESTAMP WITH TIME ZONE affectés par des informations de fuseau horaire mises à jour. Avant de procéder à la mise à niveau de la base de données, reportez-vous au manuel Upgrade Guide pour identifier les colonnes affectées."}
    ,

    {"STALE_STATISTICS",
     "La base de données contient des statistiques d'optimiseur périmées. Avant de procéder à la mise à niveau de la base de données, reportez-vous au manuel Upgrade Guide pour obtenir plus d'informations sur la mise à jour des statistiques."}
    ,

    {"STALE_STATISTICS_SHORT",
     "Statistiques obsolètes trouvées"}
    ,

    {"ULTRASEARCH_DATA",
     "Ultra Search n'est pas pris en charge dans la version 11.2. et sera enlevé automatiquement lors de la mise à niveau. Si vous devez conserver des données Ultra Search, effectuez une sauvegarde à froid manuellement avant la mise à niveau."}
    ,

    {"ULTRASEARCH_DATA_SHORT",
     "Ultra Search non pris en charge"}
    ,

    {"VERSION_MISMATCH",
     "La version de l'instance ne concorde pas avec celle du dictionnaire. Cela peut se produire lorsque la base de données ne contient pas de patch de version. Pour résoudre ce conflit, exécutez catpatch.sql à partir du répertoire source OracleHome/rdbms/admin/ avant de lancer le processus de mise à niveau."}
    ,

    {"VERSION_MISMATCH_SHORT",
     "La version d'instance ne concorde pas avec celle du dictionnaire"}
    ,

    {"OCM_USER_PRESENT",
     "L'utilisateur \"ORACLE_OCM\" existe dans la base de données. Il s'agit d'un compte interne utilisé par Oracle Configuration Manager. Oracle recommande de supprimer cet utilisateur avant de mettre à niveau la base de données."},

    {"OCM_USER_PRESENT_SHORT",
     "L'utilisateur \"ORACLE_OCM\" existe"}
    ,

    {"INVALID_WARNING_ID",
     "L'assistant Mise à niveau n'a pas pu identifier certaines vérifications préalables à la mise à niveau. Pour les identifier, exécutez utlu102i.sql à partir du répertoire 11g OracleHome/rdbms/admin avant de lancer le processus de mise à niveau."}
    ,

    {"PERCENT_PROGRESS",
     "{0} terminé \n"}
    ,

    {"EM_PRESENT",
     "Le référentiel Enterprise Manager Database Control existe dans la base de données. Le retour direct à une version précédente d'Enterprise Manager Database Control n'est pas pris en charge. Reportez-vous au manuel 11g Upgrade Guide pour obtenir des instructions concernant l'enregistrement des données Enterprise Manager avant la mise à niveau."}
     ,
     
    {"EM_PRESENT_SHORT",
     "Le référentiel EM existe"}
    ,  
     
    {"NACL_OBJECTS_EXIST",
     "La base de données contient des schémas avec des objets qui dépendent de packages réseau. Reportez-vous au manuel 11g Upgrade Guide pour obtenir des instructions concernant la configuration des ACL réseau."},

    {"NACL_OBJECTS_EXIST_SHORT",
     "La liste de contrôle d'accès de réseau dépendant existe"}
    ,  
     
    {"PURGE_RECYCLEBIN",
     "Votre corbeille contient des objets. Vous devez la vider avant de mettre à niveau votre base de données. Exécutez la commande \"PURGE DBA_RECYCLEBIN\" à l'aide de SQLPLUS avant de poursuivre votre mise à niveau."}
    ,

    {"PURGE_RECYCLEBIN_SHORT",
     "La corbeille n'est pas vide"}
    ,

    {"OLD_TIME_ZONES_EXIST",
     "La base de données utilise une ancienne version du fichier de fuseaux horaires. Une fois la mise à niveau terminée, appliquez un patch à la version du fichier de fuseaux horaires de base de données à l'aide du package DBMS_DST pour enregistrer la dernière version de ce fichier."}
    ,

    {"OLD_TIME_ZONES_EXIST_SHORT",
     "Version de fuseau horaire antérieure"}
    ,

    {"NEW_TIME_ZONES_EXIST",
     "La base de données utilise une version du fichier de fuseaux horaires plus récente que le répertoire d'origine Oracle Home 11g version 2 (11.2). Appliquez des patches à la version du fichier de fuseaux horaires du répertoire d'origine Oracle Home 11g version 2 (11.2) pour qu'elle concorde avec la version de la base de données en cours de mise à niveau. La mise à niveau sera abandonnée si les patches ne sont pas appliqués au répertoire d'origine Oracle Home 11g version 2 (11.2)."}
    ,

    {"NEW_TIME_ZONES_EXIST_SHORT",
     "Dernière version de fuseau horaire"}
    ,

    {"REFRESHES_EXIST",
     "Des régénérations de vues matérialisées sont en cours. Assurez-vous que toutes ces régénérations sont terminées avant de procéder à la mise à niveau."}
    ,

    {"REFRESHES_EXIST_SHORT",
     "Les régénérations de vues matérialisées existent"}
    ,

    {"FILES_NEED_RECOVERY",
     "Une opération de restauration physique est nécessaire sur certains fichiers. Assurez-vous qu'aucun fichier ne nécessite cette restauration avant de procéder à la mise à niveau."}
    ,

    {"FILES_NEED_RECOVERY_SHORT",
     "Les fichiers requièrent une restauration physique"}
    ,

    {"FILES_BACKUP_MODE",
     "Certains fichiers sont en mode de sauvegarde. Assurez-vous qu'aucun fichier ne présente ce mode avant de procéder à la mise à niveau."}
    ,

    {"FILES_BACKUP_MODE_SHORT",
     "Fichiers en mode de sauvegarde"}
    ,

    {"2PC_TXN_EXIST",
     "Certaines transactions distribuées non résolues sont en attente. Résolvez-les avant de procéder à la mise à niveau."}
    ,

    {"2PC_TXN_EXIST_SHORT",
     "Des transactions distribuées non résolues existent"}
    ,

    {"SYNC_STANDBY_DB",
     "Synchronisez la base de données de secours avant de procéder à la mise à niveau."}
    ,

    {"SYNC_STANDBY_DB_SHORT",
     "Synchronisation la base de données de secours"}
    ,

    {"HIDDEN_PARAMS",
     "Votre base de données a masqué les paramètres d'initialisation définis. Oracle vous recommande de supprimer tous les paramètres d'initialisation masqués avant de procéder à la mise à niveau. Ces paramètres seront supprimés automatiquement lors de la mise à niveau."}
    ,

    {"HIDDEN_PARAMS_SHORT",
     "Paramètres masqués"}
    ,

    {"NON_DEFAULT_EVENTS",
     "Les paramètres d'initialisation EVENT ou _TRACE_EVENT de votre base de données sont définis. Oracle vous recommande de vérifier tout événement défini avant de procéder à la mise à niveau. Ces paramètres seront conservés lors de la mise à niveau."}
    ,

    {"NON_DEFAULT_EVENTS_SHORT",
     "Evénements autres que ceux par défaut"}
    ,

    {"GATHER_STATS",
     "Oracle vous recommande de collecter des statistiques sur le dictionnaire avant de procéder à la mise à niveau de la base de données. Reportez-vous au manuel Upgrade Guide pour obtenir plus d'informations sur la collecte de statistiques avant de procéder à la mise à niveau de la base de données."}
    ,

    {"GATHER_STATS_SHORT",
     "Collecter des statistiques"}
    ,

    {"DV_ENABLED_ERROR",
     "L''option Database Vault est activée dans le répertoire d''origine Oracle Home : \"{0}\". Elle doit être désactivée avant d''effectuer la mise à niveau."}
    ,

    {"OLS_DISABLED_ERROR",
     "Votre base de données contient Oracle Label Security mais cette option n'est pas activée dans le nouveau répertoire d'origine Oracle Home. Vous devez relier le binaire Oracle avec l'option Oracle Label Security, sinon le composant Oracle Label Security sera ignoré pendant la mise à niveau."}
    ,

    {"UNDOTBS2_SPACE",
     "L''espace dans le tablespace UNDOTBS2 ({0} octets) est peut-être insuffisant pour procéder à la mise à niveau. Il est recommandé d''augmenter l''espace des tablespaces UNDOTBS avant d''appeler DBUA. Voulez-vous continuer ?"}
    ,

    {"REMOVE_DMSYS",
     "Le schéma DMSYS existe dans la base de données. Avant toute mise à niveau, Oracle recommande d'enlever de la base de données le schéma DMSYS et les objets associés. Pour obtenir des instructions relatives à cette tâche, reportez-vous au manuel Oracle Data Mining Administration Guide."}
    ,

    {"REMOVE_DMSYS_SHORT",
     "Le schéma DMSYS existe"}
     ,
    {"DBMS_LDAP_DEPENDENCIES_EXIST",
     "La base de données contient des schémas avec des objets qui dépendent du package DBMS_LDAP. Reportez-vous au manuel 11g Upgrade Guide pour obtenir des instructions concernant la configuration des ACL réseau."},
    {"DBMS_LDAP_DEPENDENCIES_EXIST_SHORT",
     "Des dépendances DBMS LDAP existent"}
     ,    
    {"RDBMS_UTILITY_CHECK_SHORT", "Vérifications de l'outil préalable à la mise à niveau"},
    {"RDBMS_UTILITY_CHECK_SUCCESS", "Aucun avertissement ni aucune erreur n'a été trouvé."},
    {"COMPONENT_SCRIPTS_AVAIL_CHECK_SHORT", "Disponibilité des scripts de composants"},
    {"COMPONENT_SCRIPTS_AVAIL_CHECK_SUCCESS", "Tous les scripts de mise à niveau des composants sont présents."},
    {"RDBMS_UTILITY_RUN_ERROR", "Erreur lors de l'exécution de l'outil préalable à la mise à niveau."},
    {"RDBMS_UPGRADE_SCRIPT_NOT_PRESENT", "Script SQL de mise à niveau {0} manquant."},
    {"RDBMS_UPGRADE_SCRIPT_NOT_PRESENT_SHORT", "Disponibilité du script SQL de mise à niveau"},
    {"DATABASE_READ_ONLY_SHORT", "Mode lecture seule"},
    {"DATABASE_READ_ONLY", "La base de données est ouverte en mode lecture seule. Assurez-vous qu'elle peut être rouverte en mode lecture/écriture avant de poursuivre la mise à niveau réelle."},
    {"RAC_UPGRADE_CHECK_VER_NOT_MATCH", "La version de ressources de base de données {0} ne correspond pas à la version du répertoire d''origine Oracle Home source {1}."},    
    {"RAC_UPGRADE_CHECK_VER_SUCCEED", "Vérification de la version de ressources de base de données réussie."},    
    {"RAC_UPGRADE_CHECK_NO_RSC", "Aucune ressource CRS n'est associée à la base de données."},  
    {"RAC_UPGRADE_CHECK_NOT_SUPPORTED_VER", "La mise à niveau à partir de la version {0} n''est pas prise en charge."},   
    {"RAC_UPGRADE_CHECK_NODE_ERROR", "Erreur lors de la validation des noeuds de base de données RAC."},  
    {"RAC_UPGRADE_CHECK_NODE_SUCCEED", "Validation du noeud de base de données RAC réussie."},  
    {"RAC_UPGRADE_CHECK_NO_LOCAL_SID", "La base de données RAC ne possède pas d'instance locale."},      
    {"RAC_UPGRADE_CHECK_LOCAL_SID_SUCCEED", "Configuration de l'instance locale pour la base de données RAC vérifiée." }, 
    {"RAC_UPGRADE_CHECK_USER_EQUIV_ERR", "Erreur de l''équivalence utilisateur : {0}" },
    {"RAC_UPGRADE_CHECK_USER_EQUIV_SUCCEED", "Validation de l'équivalence utilisateur réussie." },
    {"RAC_UPGRADE_CHECK_CANNOT_START_RACDB", "Impossible de démarrer la base de données RAC ou ses instances : {0}" },
    {"RAC_UPGRADE_CHECK_RACDB_STARTED", "La base de données RAC et ses instances sont en cours d'exécution." },
    {"RAC_UPGRADE_CHECK_SHORT", "Vérification de la mise à niveau de base de données RAC" },
    {"UNEXPECTED_ERROR", "Impossible d''effectuer l''opération en raison d''une erreur inattendue : {0}" },
    {"DB_UPGRADABLE_STATUS_CHECK_SHORT", "Vérification du statut pouvant être mis à niveau de la base de données source" },    
    {"DB_UPGRADABLE_STATUS_CHECK_PASSED", "Vérification du statut pouvant être mis à niveau de la base de données source réussie." },
    {"ERROR_UNSUPPORTED_SOURCE_VERSION", "La mise à niveau à partir de la version de base de données {0} n''est pas prise en charge ; la version doit être 10.2.0.4 ou supérieure." },
    {"ERROR_BACKUP_RUNNING", "Impossible de mettre à niveau la base de données car une sauvegarde de base de données est en cours ou en attente."},
    {"ERROR_UPGRADE_RUNNING", "Impossible de mettre à niveau la base de données car son statut est \"Open Migrate\". Une mise à niveau ou un retour à la version antérieure doit être en cours."},
    {"UPGRADE_STORAGE_CHECK_SHORT", "Mettre à niveau des informations de stockage" },
    {"UPGRADE_STORAGE_CHECK_SELECT_DB_ERROR", "Impossible de définir la base de données sélectionnée." },
    {"UPGRADE_STORAGE_CHECK_INIT_ERROR", "Impossible d'initialiser CompManager." },
    {"UPGRADE_STORAGE_CHECK_XML_ERROR", "Aucun fichier upgrade.xml."},
    {"UPGRADE_STORAGE_CHECK_SPACEUSAGE_ERROR", "Aucun fichier SpaceUsage.txt généré." },    
    {"DB_OPTION_CHECK_SHORT", "Vérification des options de base de données" },
    {"DB_OPTION_CHECK_OLS_DISABLED_ERROR", "Votre base de données contient Oracle Label Security mais cette option n'est pas activée dans le nouveau répertoire d'origine Oracle Home. Vous devez relier le binaire Oracle avec l'option Oracle Label Security, sinon le composant Oracle Label Security sera ignoré pendant la mise à niveau."},
    {"DB_OPTION_CHECK_OLS_SUCCEED", "Vérification d'Oracle Label Security réussie." },
    {"DB_OPTION_CHECK_OLS_FOR_DV_ERROR", "Database Vault est configuré sur cette base de données. La mise à niveau de la base de données exige l'activation d'Oracle Label Security dans le nouveau répertoire d'origine Oracle Home. Activez Oracle Label Security dans le nouveau répertoire d'origine Oracle Home avant de procéder à la mise à niveau de la base de données." },    
    {"DB_OPTION_CHECK_DV_ENABLED_ERROR", "L''option Database Vault est activée dans le répertoire d''origine Oracle Home : \"{0}\". Elle doit être désactivée avant d''effectuer la mise à niveau. Vous pouvez activer l''option Database Vault après la mise à niveau."},      
    {"DB_OPTION_CHECK_DV_SUCCEED", "Vérification de Database Vault réussie." },
    {"DB_RESTORE_BACKUP_START", "Echec de la mise à niveau de la base de données. Restaurez la base de données à partir de la sauvegarde effectuée avant le démarrage de la mise à niveau et annulez les modifications de configuration." },
    {"DB_RESTORE_BACKUP_END", "La base de données a été restaurée à partir de la sauvegarde et les modifications de configuration ont été annulées." },
    {"DB_RESTORE_SETTINGS_START", "Echec de la mise à niveau de la base de données. Annulez les modifications de configuration apportées lors de la tentative de mise à niveau." },
    {"DB_RESTORE_SETTINGS_END", "Les modifications apportées à la configuration ont été annulées."},
    {"DB_RESTORE_FAILED", "Echec de l'opération de restauration."}
  };
}
