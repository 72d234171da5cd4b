/*
 * Supplies French text for a command-line PDB clone verb as a Java resource bundle. The verb has a
 * help-group label, a one-line summary and a long usage text. The standard ResourceBundle loader
 * calls getContents once, when the first key is looked up, and builds its own key-to-value map
 * from the returned rows. Callers then read each message by key, such as with
 * getString("PDBCREATECLONE_USAGE"). There is no state beyond the static table, and no call order
 * is required other than what the ResourceBundle machinery imposes.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

/**
 * The "_fr" suffix on the class name is what lets ResourceBundle.getBundle pick this class when
 * the requested locale is French. A lookup for a key absent from this table falls through to any
 * parent bundle the loader has linked. If no bundle holds the key, getString throws
 * MissingResourceException. The class needs a public no-argument constructor, here the implicit
 * one, so the loader can instantiate it by reflection.
 */
public class PDBCreateCloneClientSideMsg_fr extends ListResourceBundle {
    /**
     * Key/value rows, each a two-element array with the String key first and the localized text
     * second. The table holds three rows: the help group, the summary and the usage text. Every
     * key and value must be non-null, because ListResourceBundle throws NullPointerException while
     * building its lookup map otherwise. The usage value is one string joined with "+" from
     * literal pieces, so it is a single compile-time constant. Tabs and "\n" inside it set the
     * indentation and line breaks the user sees when the text is printed. It lists the verb's
     * options, the properties allowed in the input file, and which properties are required for
     * each mode. Property names such as SRC_PDB_TARGET stay untranslated inside the French prose,
     * so they still match the keys a user writes in the input file. The last piece has no trailing
     * newline, so the text ends right after the example command.
     */
    static final Object[][] contents ={
        {"PDBCREATECLONE_HELP_GROUP", "Verbe de clonage de base de données pluggable"},
        {"PDBCREATECLONE_SUMMARY", "-- Cloner une base de données pluggable"},
        {"PDBCREATECLONE_USAGE",
        "emcli pdb_clone_management\n"
         + "	[-enableTestMaster = activer la cible de base de données pluggable indiquée en tant que maître de test dans Enterprise Manager.]\n"
         + "	[-disableTestMaster = enlever la cible de base de données pluggable indiquée en tant que maître de test dans Enterprise Manager.]\n"
         + "	[-refreshPdb = régénérer le clone de base de données pluggable indiqué à partir de sa base de données pluggable source.]\n"
         + "	-input_file = fichier contenant les propriétés obligatoires pour cloner une base de données pluggable.\n"
         + "	Description :\n"
         + "		Créer une base de données pluggable clonée.\n"
         + "	Options :\n"
         + "		-input_file\n"
         + "			Emplacement du fichier contenant les propriétés obligatoires pour cloner une base de données pluggable.\n"
         + "			Les propriétés autorisées pour ce travail sont les suivantes : \n"
         + "				SRC_CDB_TARGET = nom de cible Enterprise Manager (EM) de la base de données Conteneur contenant la base de données pluggable source.\n"
         + "				SRC_CDB_TYPE = type de cible EM de la base de données Conteneur contenant la base de données pluggable source.\n"
         + "				SRC_CDB_CREDS = informations d'identification nommées pour la base de données Conteneur source.\n"
         + "				SRC_HOST = nom de cible EM de l'hôte contenant la base de données Conteneur source. Si aucune valeur n'est indiquée, elle est définie par défaut en fonction de la base de données Conteneur.\n"
         + "				SRC_HOST_CREDS = informations d'identification nommées pour l'hôte source/cible.\n"
         + "				SRC_WALLET_PWD = mot de passe du portefeuille TDE de la base de données Conteneur source.\n"
         + "				SRC_PDB_TARGET = nom de cible EM de la base de données pluggable source.\n"
         + "				SRC_WORK_DIR = répertoire de travail de l'hôte source dans lequel les fichiers seront stockés temporairement. Si aucune valeur n'est indiquée, la valeur par défaut est le répertoire de travail de l'agent.\n"
         + "				DEST_HOST = nom de cible EM de l'hôte contenant la base de données Conteneur de destination. Si aucune valeur n'est indiquée, elle est définie par défaut en fonction de la base de données Conteneur.\n"
         + "				DEST_HOST_CREDS = informations d'identification nommées pour l'hôte cible de destination.\n"
         + "				DEST_WALLET_PWD = mot de passe du portefeuille TDE de la base de données Conteneur de destination.\n"
         + "				DEST_LOCATION = emplacement du fichier de données sur l'instance de destination où la nouvelle base de données pluggable sera hébergée.\n"
         + "				DEST_CDB_TARGET = nom de cible EM de la base de données Conteneur où la nouvelle base de données pluggable doit être clonée.\n"
         + "				DEST_CDB_TYPE = type de cible EM de la base de données Conteneur de destination.\n"
         + "				DEST_CDB_CREDS = informations d'identification nommées pour la base de données Conteneur de destination.\n"
         + "				DEST_PDB_NAME = nom de la nouvelle base de données pluggable.\n"
         + "				EXISTING_BACKUP = emplacement absolu de la sauvegarde existante dans le système de fichiers, dans le cas où elle doit être utilisée pour cloner une nouvelle base de données pluggable.\n"
         + "				EXISTING_BACKUP_METADATA = emplacement absolu du modèle de métadonnées de la sauvegarde. Obligatoire si EXISTING_BACKUP est indiqué.\n"
         + "				BACKUP_TYPE = [TAR || OSIMAGE || RMAN]\n"
         + "					Si une sauvegarde existante est indiquée, cette valeur représente le type de la sauvegarde. \n"
         + "					Si aucune sauvegarde n'est indiquée, cette valeur représente le type de sauvegarde qui doit être utilisé lors de l'exécution du travail.\n"
         + "					Si les valeurs EXISTING_BACKUP et BACKUP_TYPE ne sont pas indiquées, la base de données pluggable source sera déconnectée, \n"
         + "					puis copiée vers la destination pour créer un clone. Une fois les fichiers de données copiés, la base de données pluggable source sera connectée à nouveau.\n"
         + "				DEST_PDB_DISPLAY_NAME = nom d'affichage à définir pour la cible de base de données pluggable clonée dans EM.\n"
         + "				DEST_PDB_ADMIN_NAME = nom d'administrateur à configurer pour la base de données pluggable clonée.\n"
         + "				DEST_PDB_ADMIN_PWD = mot de passe d'administrateur à configurer pour la base de données pluggable clonée.\n"
         + "				IS_CREATE_AS_TEST_MASTER = indicateur précisant si la base de données pluggable clonée doit être définie en tant que maître de test dans EM\n"
         + "				IS_SNAPSHOT_COPY = indicateur précisant si la base de données pluggable clone doit être créée à l'aide d'une copie de cliché prise en charge dans les systèmes de fichiers CFS, DNFS et ASM Exadata.\n"
         + "				EXISTING_DB_LINK_NAME = utilisez le lien de base de données existant dans la base de données Conteneur de destination pour créer la base de données pluggable clonée.\n"
         + "				ACL_DF_OWNER = nom de propriétaire auquel accorder les droits d'accès requis aux fichiers de données de groupe de disques ASM Exadata de la base de données pluggable clonée.\n"
         + "				ACL_DF_GROUP = nom de groupe auquel accorder les droits d'accès aux fichiers de données de groupe de disques ASM Exadata de la base de données pluggable clonée.\n"
         + "				ACL_DF_OWNER_PERM = droit d'accès propriétaire à accorder sur les fichiers de données de groupe de disques ASM Exadata de la base de données pluggable clonée.\n"
         + "				ACL_DF_GROUP_PERM = droit d'accès de groupe à accorder sur les fichiers de données de groupe de disques ASM Exadata de la base de données pluggable clonée.\n"
         + "				ACL_DF_OTHER_PERM = autre droit d'accès à accorder sur les fichiers de données de groupe de disques ASM Exadata de la base de données pluggable clonée.\n"
         + "				CUSTOM_PRE_SCRIPTS_URN = URN de bibliothèque de logiciels du script à exécuter avant la création de la base de données pluggable clonée sur l'hôte de destination.\n"
         + "				CUSTOM_POST_SCRIPTS_URN = URN de bibliothèque de logiciels du script à exécuter après la création de la base de données pluggable clonée sur l'hôte de destination.\n"
         + "				POST_SQL_SCRIPT_URN = URN de bibliothèque de logiciels du script SQL à exécuter dans la base de données Conteneur de destination après la création de la base de données pluggable clonée.\n"
         + "				RUN_AS_USER = nom utilisateur avec lequel exécuter le script SQL après traitement.\n"
         + "				RUN_AS_USER_PWD = mot de passe avec lequel exécuter le script SQL après traitement.\n"
         + "				MASKING_DEFINITION_NAME = nom de la définition de masquage dans EM qui sera appliquée à la base de données pluggable clonée\n"
         + "				STORAGE_MAX_SIZE = quantité d'espace de stockage pouvant être utilisée par tous les tablespaces appartenant à la base de données pluggable clonée. Exemple de valeurs : 300M, 3G, 400K, UNLIMITED, etc.\n"
         + "				STORAGE_MAX_SHARED_TEMP_SIZE = quantité d'espace de stockage dans le tablespace temporaire par défaut qui est partagée entre toutes les bases de données pluggables et qui peut être utilisée par les sessions connectées à cette base de données pluggable clonée.\n"
         + "				IS_TEMP_FILE_REUSE = indicateur précisant si le fichier temporaire existant doit être réutilisé à l'emplacement cible\n"
         + "				IS_STAND_BYS_NONE = indicateur permettant d'inclure la base de données pluggable clonée dans toutes les bases de données Conteneur de secours (si la valeur est False ou non indiquée) ou de ne pas l'inclure (si la valeur est True).\n"
         + "				IS_NO_DATA = indicateur permettant d'exclure les données de la base de données pluggable source dans la base de données pluggable clonée.\n"
         + "				LOGGING_TYPE = clause LOGGING. Les valeurs possibles sont LOGGING ou NOLOGGING\n"
         + "				SQL_SUFFIX_STRING = la valeur indiquée sera ajoutée comme suffixe à l'instruction SQL et exécutée pour la création de la base de données pluggable clonée.\n"
         + "		Propriétés obligatoires : \n"
         + "			SRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, SRC_WORK_DIR, DEST_HOST_CREDS, DEST_LOCATION, DEST_CDB_TARGET, DEST_CDB_TYPE, DEST_CDB_CREDS, DEST_PDB_NAME\n"
         + "		Propriétés obligatoires pour enableTestMaster : \n"
         + "			SRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, ACL_DF_OWNER (uniquement si la base de données pluggable se trouve dans ASM Exadata), ACL_DF_GROUP (uniquement si la base de données pluggable se trouve dans ASM Exadata)\n"
         + "		Propriétés facultatives pour enableTestMaster : \n"
         + "			SRC_HOST : hôte sur lequel se trouve la base de données pluggable indiquée\n"
         + "			PARENT_PDB_TARGET_NAME : cette base de données pluggable sera définie en tant que parent de la base de données pluggable maître de test. (Dans le cas où la base de données pluggable maître de test a été clonée en dehors d'EM)\n"
         + "			CLONE_TYPE : façon dont la base de données pluggable maître de test a été clonée à partir de sa base de données pluggable parent. (Dans le cas où la base de données pluggable maître de test a été clonée en dehors d'EM)\n"
         + "			CUSTOM_PRE_SCRIPTS_URN = URN de bibliothèque de logiciels du script à exécuter avant la création de la base de données pluggable clonée sur l'hôte de destination.\n"
         + "			CUSTOM_POST_SCRIPTS_URN = URN de bibliothèque de logiciels du script à exécuter après la création de la base de données pluggable clonée sur l'hôte de destination.\n"
         + "			POST_SQL_SCRIPT_URN = URN de bibliothèque de logiciels du script SQL à exécuter dans la base de données Conteneur de destination après la création de la base de données pluggable clonée.\n"
         + "			RUN_AS_USER = nom utilisateur avec lequel exécuter le script SQL après traitement.\n"
         + "			RUN_AS_USER_PWD = mot de passe avec lequel exécuter le script SQL après traitement.\n"
         + "			MASKING_DEFINITION_NAME = nom de la définition de masquage dans EM qui sera appliquée à la base de données pluggable clonée\n"
         + "		Propriétés obligatoires pour disableTestMaster : \n"
         + "			SRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS,\n"
         + "		Propriétés facultatives pour disableTestMaster : \n"
         + "			SRC_HOST : hôte sur lequel se trouve la base de données pluggable indiquée\n"
         + "		Types de clone :\n"
         + "			Fonctionnalité Full Clone : sauvegarde en direct\n"
         + "				Effectuez une sauvegarde de la base de données pluggable source et créez une autre base de données pluggable. BACKUP_TYPE indique le type de sauvegarde.\n"
         + "			Fonctionnalité Full Clone : sauvegarde existante\n"
         + "				Utilisez une sauvegarde existante de la base de données pluggable source et créez une autre base de données pluggable. BACKUP_TYPE indique le type de sauvegarde.\n"
         + "				EXISTING_BACKUP indique le nom de sauvegarde et EXISTING_BACKUP_METADATA indique les métadonnées pour la sauvegarde.\n"
         + "			Fonctionnalité Full Clone : déconnexion/connexion\n"
         + "				Déconnectez la base de données pluggable source, créez une base de données pluggable sur l'instance de destination à l'aide de la source déconnectée, puis reconnectez la source.\n"
         + "		 Exemples :\n"
         + "		Propriétés obligatoires : \n"
         + "			SRC_PDB_TARGET, SRC_HOST_CREDS, SRC_CDB_CREDS, SRC_WORK_DIR, DEST_HOST_CREDS, DEST_LOCATION, DEST_CDB_TARGET, DEST_CDB_TYPE, DEST_CDB_CREDS, DEST_PDB_NAME\n"
         + "		Types de clone :\n"
         + "			Fonctionnalité Full Clone : sauvegarde en direct\n"
         + "				Effectuez une sauvegarde de la base de données pluggable source et créez une autre base de données pluggable. BACKUP_TYPE indique le type de sauvegarde.\n"
         + "			Fonctionnalité Full Clone : sauvegarde existante\n"
         + "				Utilisez une sauvegarde existante de la base de données pluggable source et créez une autre base de données pluggable. BACKUP_TYPE indique le type de sauvegarde.\n"
         + "				EXISTING_BACKUP indique le nom de sauvegarde et EXISTING_BACKUP_METADATA indique les métadonnées pour la sauvegarde.\n"
         + "			Fonctionnalité Full Clone : déconnexion/connexion\n"
         + "				Déconnectez la base de données pluggable source, créez une base de données pluggable sur l'instance de destination à l'aide de la source déconnectée, puis reconnectez la source.\n"
         + "		 Exemples :\n"
         + "			 emcli pdb_clone_management -input_file=data:/u01/files/pdb_clone.props"
        },
    };
    
    /**
     * Returns the shared static table itself, so every instance of this bundle hands back the same
     * rows. ListResourceBundle calls this method lazily, on the first lookup, and keeps its own
     * map built from the result, so later lookups do not call it again.
     */
    public Object[][] getContents() {
        return contents ;
    }
}
