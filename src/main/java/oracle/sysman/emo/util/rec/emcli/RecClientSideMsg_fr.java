/*
 * Holds the French text for the help output of two command-line verbs: one that configures
 * high-availability and backup settings for databases, and one that schedules database backups.
 * The class is a `ListResourceBundle`, so callers never use it directly;
 * `ResourceBundle.getBundle` chooses it by the `_fr` suffix when a French locale is requested, and
 * then looks strings up by key. The only data is the static `contents` table, which `getContents`
 * hands to the base class. Each entry pairs a key with one string: a one-line summary for a verb,
 * or a multi-line usage text built by concatenating string literals.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/*
   DESCRIPTION
    Resource bundle containing client side verb messages.
*/
public class RecClientSideMsg_fr extends ListResourceBundle
{
   /**
    * Key/value table read by the `ListResourceBundle` machinery, with exactly five rows:
    * `REC_HELP_GROUP`, and a `_SUMMARY` plus a `_USAGE` key for each of the two verbs. Every row
    * must be a two-element array whose first element is a `String` key; the base class indexes
    * rows by that key, so every key here is distinct. Both `_SUMMARY` values begin with a tab and
    * two dashes. The usage texts rely on embedded `\n` and `\t` for their layout. Option names and
    * enumerated values such as `-target_name` or `oracle_database` stay untranslated inside the
    * French prose, matching the literal flags in the examples.
    */
   static final Object[][] contents = {

        //====================================================================
        // ha_verbs strings
        //====================================================================
        { "REC_HELP_GROUP", "Verbes de haute disponibilité" },

        { "CONFIGURE_DB_HA_SETTINGS_SUMMARY",
        "\t  -- Configurer les paramètres de haute disponibilité de la base de données."},

        { "CONFIGURE_DB_HA_SETTINGS_USAGE",
        "emcli configure_db_ha : effectuer des tâches de configuration de haute disponibilité de la base de données.\n\n" +
        "    Plusieurs sous-commandes sont disponibles pour ce verbe :\n\n" +
        "    -configureRABackup : configurer des bases de données qui doivent être protégées par les instances Recovery Appliance.\n\n" +
        "    -configureCloudBackup : configurer des bases de données de manière à envoyer des sauvegardes à Oracle Database Backup Cloud Service.\n\n" +
        "    -installSoftware : installer un module de sauvegarde RMAN dans les répertoires de base Oracle des bases de données ou installer le \n" +
        "    Agent de sauvegarde de système de fichiers Recovery Appliance sur les hôtes de bases de données.\n\n" +
        "    -uploadFSBackupAgentInstall : télécharger le support d'installation de l'agent de sauvegarde de système de fichiers Recovery Appliance dans la \n" +
        "    bibliothèque de logiciels Enterprise Manager. Ce support d'installation est utilisé par la sous-commande -installSoftware lorsqu'elle \n" +
        "    est exécutée avec l'option -install_fs_backup_agent pour propager une installation d'agent de sauvegarde de système de fichiers vers des hôtes.\n\n" +
        "    -uploadBackupModule : télécharger les modules de sauvegarde cloud ou Recovery Appliance vers la bibliothèque de logiciels Enterprise Manager.\n\n" +
        "emcli configure_db_ha -configureRABackup\n" +
        "        [-ra_target_name=\"<Nom de cible Recovery Appliance>\"]\n" +
        "        [-ra_user=\"<Nom utilisateur de base de données Recovery Appliance>\"]\n" +
        "        [(\n"  +
        "         (-target_name=\"<nom de cible de groupe ou de base de données>\" -target_type=\"oracle_database|rac_database|composite\")\n" +
        "          | -input_file=\"<chemin complet du fichier d'entrée>\"\n" +
        "        )] \n" +
        "        [-db_cred=\"<informations d'identification nommées de base de données>\"]\n" +
        "        [-db_host_cred=\"<informations d'identification nommées d'hôte de base de données>\"]\n" +
        "        [-enable_redo_ship] \n" +
        "        [-force_backup_module_install] \n"  +
        "        [-staging_directory=\"<chemin complet vers l'emplacement où l'installation du module de sauvegarde sera préparée sur les hôtes de base de données>\"]\n"+   
"        [-update_snapshot_controlfile_loc]\n" + 
"        [-honor_input_list]\n"+
"        [-force_update_wallet_loc]\n"+
"        [-use_recommended_wallet_loc]\n"+
"        [-wallet_location=\"<emplacement du portefeuille>\"]\n"+
        "        [-wallet_cred=\"<informations d'identification du portefeuille>\"]\n"+
        "        [-schedule=\n" +
        "           {                                \n" +
        "             start_time:yyyy/MM/dd HH:mm;   \n" + 
        "             tz:{ID de fuseau horaire Java};      \n" + 
        "           }]                  \n\n"+
        
        "    Description :\n" +
        "        Configurez les bases de données qui doivent être protégées par les instances Recovery Appliance, avec possibilité d'envoyer des sauvegardes et des données redo à\n" +
        "        des instances Recovery Appliance. Installez le module de sauvegarde Recovery Appliance dans les répertoires de base Oracle de base de données si nécessaire. " +
        "(Les bases de données indiquées doivent déjà être inscrites auprès de l'instance Recovery Appliance en tant que bases de données protégées.)\n" +
        "    Options :\n" +
        "        -ra_target_name=\"<Nom de cible Recovery Appliance>\"\n" +
        "        Nom de cible de l'instance Recovery Appliance à laquelle les bases de données indiquées doivent envoyer des sauvegardes. \n\n"  +
        "        -ra_user=\"<Nom utilisateur de base de données Recovery Appliance>\"\n" +
        "        Nom de l'utilisateur de base de données Recovery Appliance qui sera utilisé par toutes les bases de données indiquées pour envoyer des sauvegardes et \n" +
        "        des données redo à l'instance Recovery Appliance. Il doit s'agir d'un utilisateur de catalogue privé virtuel, et non de l'administrateur Recovery Appliance.\n\n" + 
        "        -target_name=\"<nom de cible de groupe ou de base de données>\"\n "+
        "        Nom de cible de base de données de cluster ou mono-instance pour la base de données qui sera configurée pour l'envoi de sauvegardes à l'instance Recovery Appliance."+ 
        " Vous pouvez également spécifier une cible de groupe, auquel cas tous les membres de base de données du groupe seront configurés de sorte à envoyer les sauvegardes à l'instance Recovery Appliance.\n" +
        "        (Vous pouvez configurer plusieurs bases de données soit en spécifiant une cible de groupe, soit un utilisant l'option input_file ci-dessous.)\n\n" +
        "        -target_type=\"oracle_database|rac_database|composite\"\n" +
        "        Type de la cible indiquée par target_name, soit une base de données mono-instance (oracle_database), soit une base de données de cluster (rac_database).\n\n" +
        "        -input_file=\"target_list:<chemin complet du fichier d'entrée>\"\n" +
        "        Nom d'un fichier contenant les informations pour chaque base de données qui sera configurée. Cette option est une alternative à target_name/target_type. \n" +
        "        Le format de ce fichier est le suivant : \n" +
        "les lignes target_name et target_type sont requises pour chaque base de données. \n" +
        "        Les lignes db_cred et db_host_cred sont facultatives. Si elles sont indiquées pour une base de données, elles remplacent les paramètres d'informations d'identification \n" +
        "        nommés de ligne de commande (le cas échéant) pour cette base de données. Toutes les autres options de ligne de commande de ce verbe peuvent être indiquées pour chaque cible dans input_file, y compris l'instance Recovery Appliance (ra_target_name) et l'utilisateur Recovery Appliance (ra_user), comme indiqué dans l'exemple suivant :\n\n\n" +
        "                target.0.target_name=<nom de cible de la base de données #1>\n" +
        "                target.0.target_type=oracle_database|rac_database\n" +
        "                target.0.db_cred=<informations d'identification nommées pour la base de données #1>\n" +
        "                target.0.db_host_cred=<informations d'identification nommées d'hôte pour la base de données #1>\n" +
        "                target.0.ra_target_name=ZDLRA Chicago\n" +
        "                target.0.ra_user=rauser1\n" +
        "                target.1.target_name==<nom de cible de la base de données #2>\n" +
        "                target.1.target_type=oracle_database|rac_database\n" +
        "                target.1.db_cred=NC=<informations d'identification nommées pour la base de données #2>\n" +
        "                target.1.db_host_cred=<informations d'identification nommées d'hôte pour la base de données #2>\n" +
        "                target.1.ra_target_name=ZDLRA Chicago\n" +
        "                target.1.ra_user=rauser2\n" +
        "                target.2.target_name==<nom de cible de la base de données #3>\n" +
        "                target.2.target_type=oracle_database|rac_database\n" +
        "                target.2.db_cred=NC=<informations d'identification nommées pour la base de données #3>\n" +
        "                target.2.db_host_cred=<informations d'identification nommées d'hôte pour la base de données #3>\n" +
        "                target.2.ra_target_name=ZDLRA Montreal\n" +
        "                target.2.ra_user=rauser3\n\n" +
        "        -db_cred=\"<informations d'identification nommées de base de données>\"\n"+
        "        Nom d'informations d'identification nommées de base de données Enterprise Manager existantes pouvant être utilisées pour se connecter à toutes les \n" +
        "        bases de données cible spécifiées. Si cet argument n'est pas indiqué, les informations d'identification enregistrées seront utilisées. Si plusieurs bases de données sont indiquées, \n"+
        "        il doit s'agir d'informations d'identification nommées globales. Si l'option -input_file est utilisée, ce paramètre peut éventuellement être remplacé pour une \n"+
        "        base de données individuelle, tel qu'indiqué ci-dessus.\n\n" +
        "        -db_host_cred=\"<informations d'identification nommées d'hôte de base de données>\"\n"+
        "        Nom d'informations d'identification nommées d'hôte de base de données Enterprise Manager existantes pouvant être utilisées pour exécuter des commandes de système d'exploitation sur \n"+
        "        les hôtes de base de données cible spécifiés. Ces informations d'identification doivent être destinées à un utilisateur disposant des droits en écriture pour tous les répertoires de base Oracle. Si cet \n" +
        "        argument n'est pas spécifié, les informations d'identification enregistrées seront utilisées. Si plusieurs bases de données sont indiquées, il doit s'agir \n" +
        "        d'informations d'identification nommées globales. Si l'option input_file est utilisée, ce paramètre peut éventuellement être remplacé pour une base de données individuelle, tel qu'indiqué ci-dessus.\n\n" +
        "        -enable_redo_ship\n" +
        "        Activez le mode Redo Transport en temps réel vers Recovery Appliance à partir de toutes les bases de données cible spécifiées.\n"+
        "        -force_backup_module_install\n"+
        "        Forcez l'installation de la version du module de sauvegarde Recovery Appliance stocké dans la bibliothèque de logiciels Enterprise Manager dans les \n" +
        "        répertoires de base Oracle des bases de données cible indiquées, qu'un module de sauvegarde existant soit installé ou non dans les répertoires de base Oracle.\n" +
        "         Cette opération écrasera tout module de sauvegarde existant, donc vous devez sélectionner cette option uniquement si vous savez que la version du module de sauvegarde dans la \n" +
        "        bibliothèque de logiciels est identique ou ultérieure à la version installée sur toutes les bases de données cible spécifiées. Si cet indicateur n'est pas défini, \n" +
        "        le module de sauvegarde sera installé uniquement si aucun module de sauvegarde existant n'est installé dans le répertoire de base Oracle.\n\n"+
        "        -staging_directory=\"<chemin complet vers l'emplacement où l'installation du module de sauvegarde sera préparée sur les hôtes de base de données>\"\n" + 
        "        Répertoire dans lequel les fichiers d'installation du module de sauvegarde seront préparés sur les hôtes de base de données. Le répertoire \n"+
        "        doit exister sur tous les hôtes. Un sous-répertoire temporaire sera créé à cet emplacement, puis enlevé une fois l'installation du client \n" +
        "        terminée. Valeur par défaut : <Racine d'installation de l'agent>/EMStage \n\n"+

        "        -update_snapshot_controlfile_loc\n"+
        "        Configurez l'emplacement du fichier de contrôle de cliché afin d'en faire un emplacement de cluster partagé si possible (dans le cas d'une base de données de cluster), ou le même emplacement en tant que fichier de contrôle de base de données.\n"+
        "        -honor_input_list\n"+
        "        Configurez uniquement les bases de données spécifiées dans le fichier d'entrée ou dans la ligne de commande. N'identifiez pas ni ne configurez automatiquement les bases de données de secours associées aux bases de données principales spécifiées dans le fichier d'entrée ou dans la ligne de commande.\n"+
        "        -force_update_wallet_loc\n"+
        "        Forcez la définition du paramètre WALLET_LOCATION dans SQLNET.ORA sur la valeur spécifiée par l'argument -wallet_location ou -use_recommended_wallet_loc. Cet argument doit être indiqué si un portefeuille par défaut est utilisé, ou si WALLET_LOCATION doit être défini sur la valeur recommandée par Oracle (via -use_recommended_wallet_loc) ou sur une valeur spécifiée par l'utilisateur (via -wallet_loc). (Cette option doit être utilisée avec précaution car l'utilisateur doit vérifier que le nouvel emplacement de portefeuille ne perturbera pas d'autres fonctionnalités de base de données qui utilisent le portefeuille existant.)\n"+
        "        -use_recommended_wallet_loc\n"+
        "         Définissez WALLET_LOCATION dans SQLNET.ORA sur la valeur recommandée par Oracle : $ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet. Afin d'éviter de perturber la configuration du portefeuille existant, Enterprise Manager définira WALLET_LOCATION uniquement s'il n'est pas déjà défini et si aucun portefeuille par défaut n'est utilisé.\n"+
        "        -wallet_location\n"+
        "        Définissez WALLET_LOCATION dans SQLNET.ORA sur la valeur spécifiée. Afin d'éviter de perturber la configuration du portefeuille existante, Enterprise Manager définira WALLET_LOCATION uniquement s'il n'est pas déjà défini et si aucun portefeuille par défaut n'est utilisé.\n"+
        "        -wallet_cred\n"+
        "        Informations d'identification utilisées pour créer un portefeuille protégé par un mot de passe ou pour mettre à jour un portefeuille existant avec les informations d'identification de l'utilisateur de base de données Recovery Appliance.\n"+                
        
        "        -schedule \n" +
        "        Programmez la procédure de déploiement de configuration de la base de données. Si cet argument n'est pas spécifié, la procédure est exécutée immédiatement.\n" +
        "           start_time      - Heure à laquelle l'exécution de la procédure doit commencer.\n" +
        "                             Le format doit être \"yyyy/MM/dd HH:mm\"\n" +
        "           tz              - ID de fuseau horaire (facultatif) \n\n" +
        "    Exemples :\n\n" + 
        "        1) Configurez une base de données mono-instance pour envoyer des sauvegardes et des données redo à une instance Recovery Appliance, mais ne forcez pas l'installation du \n" +
        "        module de sauvegarde s'il est déjà installé. Utilisez des informations d'identification d'hôte et de base de données nommées.\n" +
        "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" + 
        "           -target_type=\"oracle_database\" -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship\n" +
        "        2) Configurez une base de données de cluster pour envoyer des sauvegardes à une instance Recovery Appliance sans envoyer de données de journalisation, et forcez l'installation du module de sauvegarde dans\n" +
        "        le répertoire de base Oracle de chaque instance de base de données de cluster. Utilisez des informations d'identification d'hôte et de base de données enregistrées.\n" + 
        "            emcli configure_db_ha -configureRABackup ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n"+
        "            -target_type=\"rac_database\" + -force_backup_module_install \n" +
        "        3) Configurez plusieurs bases de données indiquées dans un fichier d'entrée pour envoyer des sauvegardes et des données redo à une instance Recovery Appliance, et forcez l'installation du \n" +
        "        module de sauvegarde dans le répertoire de base Oracle de chaque base de données. Utilisez un emplacement de zone intermédiaire personnalisé pour préparer les fichiers d'installation \n"+
        "        du module de sauvegarde et d'Oracle Secure Backup. Utilisez des informations d'identification de base de données et d'hôte de base de données nommées, \n" + 
        "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n"+
        "            -db_cred=\"NC_PDB_SYSDBA\" + -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -force_backup_module_install \n" + 
        "            -staging_directory=\"/tmp/stage\"\n" +
        "        4) Configurez les bases de données indiquées dans un fichier d'entrée pour envoyer des sauvegardes et des données redo à une instance Recovery Appliance, mais ne forcez pas l'installation\n" +
        "        du module de sauvegarde. Utilisez des informations d'identification d'hôte et de base de données nommées globales. Programmez l'opération \n" +
        "        pour une date ultérieure. \n" +
        "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" + 
        "           -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -schedule=\"start_time:2016/06/28 18:31;tz:PST;\"\n\n"+
        "        5) Configurez les bases de données extraites à partir d'une cible de groupe dynamique.\n"+
        "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=Backup_Group_ChicagoZDLRA -target_type=composite -enable_redo_ship\n\n"+
                "        6) Mode de maintenance des logiciels :\n" +
        "            a) La soumission d'un verbe sans aucun argument déclenche le mode de maintenance logicielle. Dans ce mode, toutes les bases de données configurées avec l'ensemble des instances Recovery Appliance dans Enterprise Manager sont conservées (par exemple, mise à jour du module de sauvegarde, mots de passe de catalogue privé virtuel, etc.)\n" +
        "               emcli configure_db_ha -configureRABackup\n\n" +
        "            b) Soumission d'un verbe pour une instance Recovery Appliance spécifique ou un utilisateur de base de données Recovery Appliance spécifique. Seules les cibles répondant aux critères de sélection fournis seront conservées.\n" +
        "               emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\"\n\n"+

        "\n" +
        "emcli configure_db_ha -configureCloudBackup: \n" +
        "        (\n" + 
        "         (-target_name=\"<nom de cible de base de données>\" -target_type=\"oracle_database|rac_database\") \n" + 
        "          | input_file=\"<chemin d'accès complet du fichier d'entrée>\"\n" + 
        "        )\n" +
        "        [-cloud_account=\"<Nom du compte de service cloud de la console cloud hybride>\"]\n"+
        "        [-db_cred=\"<informations d'identification nommées de base de données>\"]\n" +
        "        [-db_host_cred=\"<informations d'identification nommées d'hôte de base de données>\"]\n" +
        "        [-force_backup_module_install] \n"  +
        "        [-staging_directory=\"<chemin complet vers l'emplacement où le module de sauvegarde sera préparé sur les hôtes de base de données>\"]\n"+
        "        [-schedule=\n" +
        "           {                                \n" +
        "             start_time:yyyy/MM/dd HH:mm;   \n" + 
        "             tz:{ID de fuseau horaire Java};      \n" + 
        "           }]                  \n\n"+
                
        "    Description :\n" +
        "        Configurez des bases de données de manière à envoyer des sauvegardes à Database Backup Cloud Service. Installez le module de sauvegarde Database Cloud dans les répertoires de base Oracle de base de données\n" +
        "        si nécessaire. \n\n" +
        "    Options :\n" +
        "        -target_name=\"<nom de cible de base de données>\"\n" +
        "        Nom de cible de base de données de cluster ou mono-instance. L'opération est limitée à une base de données. (Vous pouvez effectuer une opération de bases de données multiples \n" +
        "        en utilisant l'option -input_file au lieu de -target_name/-target_type.) \n" +
        "        -target_type=\"oracle_database|rac_database\"\n" +
        "        Type de la cible indiquée par -target_name, soit une base de données mono-instance (oracle_database), soit une base de données de cluster (rac_database).\n\n" +
        "        -input_file=\"<chemin d'accès complet du fichier d'entrée>\"\n" +
        "        Nom d'un fichier contenant les informations pour chaque base de données qui sera configurée. Cette option est une alternative à -target_name/-target_type. \n" +
        "        Le format de ce fichier est le suivant. (Les lignes target_name et target_type sont requises pour chaque base de données. Les lignes\n" +
        "        db_cred et db_host_cred sont facultatives. Si elles sont indiquées pour une base de données, elles remplacent les paramètres d'informations d'identification nommées de ligne de commande (le cas échéant) pour cette base de données.)\n\n" +
        "                target.0.target_name=<nom de cible de la base de données #1>\n" +
        "                target.0.target_type=oracle_database|rac_database\n" +
        "                target.0.db_cred=<informations d'identification nommées pour la base de données #1>\n" +
        "                target.0.db_host_cred=<informations d'identification nommées d'hôte pour la base de données #1>\n" +
        "                target.1.target_name=<nom de cible de la base de données #1>\n" +
        "                target.1.target_type=oracle_database|rac_database\n" +
        "                target.1.db_cred=<informations d'identification nommées pour la base de données #2>\n" +
        "                target.1.db_host_cred=<informations d'identification nommées d'hôte pour la base de données #2>\n\n" +
        "        -cloud_account=\"<Nom du compte de service cloud de la console cloud hybride>\"\n" +
        "        Nom d'un compte cloud configuré sous la console de configuration cloud hybride Enterprise Manager. Toutes les informations nécessaires pour se connecter au service de sauvegarde \n" +
        "        seront obtenues à partir du compte et des paramètres du service de sauvegarde associés, y compris le nom de service, le domaine d'identité, le nom utilisateur, le mot de passe et le conteneur (facultatif).\n" +
        "        Si cet argument n'est pas indiqué, les paramètres de compte cloud globaux configurés sur la page des paramètres Database Backup Cloud Service seront utilisés. \n" +
        "        (Cet argument est applicable uniquement si la console de configuration cloud hybride a été utilisée pour configurer les comptes et les paramètres du service de sauvegarde.) \n" +
        "\n" + 
        "        -db_cred=\"<informations d'identification nommées de base de données>\"\n" +
        "        Nom d'informations d'identification nommées de base de données Enterprise Manager existantes pouvant être utilisées pour se connecter à toutes les bases de données cible spécifiées. \n" +
        "        Si cet argument n'est pas spécifié, les informations d'identification enregistrées seront utilisées. Si plusieurs bases de données sont indiquées, il doit s'agir \n" + 
        "        d'informations d'identification nommées globales. Si l'option -input_file est utilisée, ce paramètre peut éventuellement être remplacé pour une base de données individuelle, tel qu'indiqué ci-dessus.\n\n" +
        "        -db_host_cred=\"<informations d'identification nommées d'hôte de base de données>\"\n"+
        "        Nom d'informations d'identification nommées d'hôte de base de données Enterprise Manager existantes pouvant être utilisées pour exécuter des commandes de système d'exploitation sur les hôtes \n" + 
        "        de base de données cible spécifiés. Ces informations d'identification doivent être destinées à un utilisateur disposant de droits en écriture pour tous les répertoires de base Oracle. Si cet argument n'est pas spécifié,\n" + 
        "        les informations d'identification enregistrées seront utilisées. Si plusieurs bases de données sont indiquées, il doit s'agir d'informations d'identification nommées globales. Si l'option -input_file \n" + 
        "        est utilisée, ce paramètre peut éventuellement être remplacé pour une base de données individuelle, tel qu'indiqué ci-dessus.\n\n" +
        "        -force_backup_module_install\n" + 
        "        Forcez l'installation de la version du module de sauvegarde Oracle Database Cloud stocké dans la bibliothèque de logiciels Enterprise Manager dans les\n" + 
        "        répertoires de base Oracle des bases de données cible indiquées, qu'un module de sauvegarde existant soit installé ou non dans les répertoires de base Oracle. Cette opération \n" + 
        "        écrasera tout module de sauvegarde existant, donc vous devez sélectionner cette option uniquement si vous savez que la version du module de sauvegarde dans la bibliothèque \n" + 
        "        de logiciels est identique ou ultérieure à la version installée sur toutes les bases de données cible spécifiées. Si cet indicateur n'est pas défini, \n" + 
        "        le module de sauvegarde sera installé uniquement si aucun module de sauvegarde existant n'est installé dans le répertoire de base Oracle.\n\n" + 
        "        -staging_directory=\"<chemin complet vers l'emplacement où le module de sauvegarde sera préparé sur les hôtes de base de données>\"\n" +
        "        Répertoire dans lequel les fichiers du module de sauvegarde seront préparés sur les hôtes de base de données. Le répertoire doit exister sur tous les hôtes. Un sous-répertoire temporaire\n"+ 
        "        sera créé à cet emplacement, puis enlevé une fois l'installation du module de sauvegarde terminée. \n" + 
        "        Valeur par défaut : <Racine d'installation de l'agent>/EMStage\n\n" +
        "        -schedule\n" +
        "        Même utilisation que l'option -configureRABackup ci-dessus.\n\n" +
        "    Exemples :\n" +
        "        1) Configurez une base de données mono-instance pour envoyer des sauvegardes à Database Backup Cloud Service, mais ne forcez pas l'installation du module de sauvegarde\n" +
        "        s'il est déjà installé. Utilisez des informations d'identification d'hôte et de base de données nommées.\n" +
        "            emcli configure_db_ha -configureCloudBackup\n" + 
        "                -target_name=\"Finance\" -target_type=\"oracle_database\" \n" + 
        "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\"\n" +
        "        2) Configurez une base de données de cluster pour envoyer des sauvegardes à Database Backup Cloud Service et forcez l'installation du module de sauvegarde dans le répertoire\n" +
        "        de base Oracle de chaque instance de base de données de cluster. Utilisez des informations d'identification d'hôte et de base de données enregistrées.\n" + 
        "            emcli configure_db_ha -configureCloudBackup\n" + 
        "                -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
        "                -force_backup_module_install \n"  +             
        "        3) Configurez plusieurs bases de données indiquées dans un fichier d'entrée pour envoyer des sauvegardes à Database Backup Cloud Service et forcez l'installation du \n" + 
        "        module de sauvegarde dans le répertoire de base Oracle de chaque base de données. Utilisez un emplacement de zone intermédiaire personnalisé pour préparer les fichiers d'installation du module de sauvegarde. Utilisez\n" +
        "        des informations d'identification de base de données et d'hôte de base de données nommées, ainsi que des informations d'identification d'hôte privilégiées nommées pour l'installation.\n" + 
        "            emcli configure_db_ha -configureCloudBackup \n" + 
        "                -input_file=\"/tmp/dblist\"-db_cred=\"NC_PDB_SYSDBA\" \n" +
        "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -force_backup_module_install -staging_directory=\"/tmp/stage\"\n" +  
        "\n\n" +
        
        
        "emcli configure_db_ha -installSoftware\n" + 
        "        -ra_target_name=\"Nom de cible Recovery Appliance\" \n" + 
        "        (\n" +
        "         (-target_name=\"<nom de cible de base de données>\"  -target_type=\"_database|rac_database\")\n" + 
        "          | -input_file=\"<chemin complet du fichier d'entrée>\"        ) \n" + 
        "        (\n" + 
        "         (-install_backup_module -module_type=\"ra|cloud\" [-force_backup_module_install] [-db_host_cred=\"<informations d'identification nommées d'hôte de base de données>\"])\n" +
        "          | (-install_fs_backup_agent [-fs_backup_agent_host_cred=\"<informations d'identification nommées d'hôte>\"] [-fs_backup_agent_install_directory=\"<chemin complet du répertoire d'installation de l'agent de sauvegarde du système de fichiers>\"])\n" +
        "        )\n" + 
        "        [-staging_directory=\"<chemin complet vers l'emplacement où l'installation de l'agent de sauvegarde du système de fichiers et du module de sauvegarde sera préparée sur les hôtes de base de données>\"]\n" + 
        "        [-schedule=\n" + 
        "           {                                \n" +
        "             start_time:yyyy/MM/dd HH:mm;   \n" + 
        "             tz:{ID de fuseau horaire Java};      \n" + 
        "           }]                  \n\n" + 

        "    Description :\n" +
        "        Installez un module de sauvegarde RMAN dans les répertoires de base Oracle des bases de données ou installez l'agent de sauvegarde du système de fichiers Recovery Appliance sur les hôtes des \n" +
        "        bases de données.\n\n" +
        "    Option :\n" +
        "        -target_name=\"<nom de cible de base de données>\"\n" +
        "        Même utilisation que l'option -configureRABackup ci-dessus.\n\n" +
        "        -target_type=\"oracle_database|rac_database\"\n" +
        "        Même utilisation que l'option -configureRABackup ci-dessus.\n\n" +    
        "        -input_file=\"<chemin d'accès complet du fichier d'entrée>\"\n" +
        "        Nom d'un fichier contenant les informations pour chaque base de données qui sera configurée. Cette option est une alternative à -target_name/-target_type. \n" + 
        "        Le format de ce fichier est le suivant. (Les lignes target_name et target_type sont requises pour chaque base de données. Les lignes db_host_cred sont facultatives.\n" +
        "        Si elles sont indiquées pour une base de données, elles remplacent les paramètres d'informations d'identification nommées de ligne de commande (le cas échéant) pour cette base de données.) Le format suivant est utilisé\n" +
        "        lors de l'installation d'un module de sauvegarde avec l'option -install_backup_module :\n\n" +
        "                target.0.target_name=<nom de cible de la base de données #1>\n" +
        "                target.0.target_type=oracle_database|rac_database\n" +
        "                target.0.db_host_cred=<informations d'identification nommées d'hôte pour la base de données #1>\n" +
        "                target.1.target_name=<nom de cible de la base de données #1>\n" +
        "                target.1.target_type=oracle_database|rac_database\n" +
        "                target.1.db_host_cred=<informations d'identification nommées d'hôte pour la base de données #2>\n\n" +
        "        Le format suivant est utilisé lors de l'installation de l'agent de sauvegarde du système de fichiers avec l'option -install_fs_backup_agent :\n\n" +
        "                target.0.target_name=<nom de cible de la base de données #1>\n" +
        "                target.0.target_type=oracle_database|rac_database\n" +
        "                target.0.fs_backup_agent_host_cred=<informations d'identification nommées des hôtes de la base de données #1>\n" +
        "                target.1.target_name=<nom de cible de la base de données #1>\n" +
        "                target.1.target_type=oracle_database|rac_database\n" +
        "                target.1.fs_backup_agent_host_cred=<informations d'identification nommées des hôtes de la base de données #2>\n\n" +
                "        -install_backup_module\n" +
        "        Installez la version du module de sauvegarde (du type spécifié par l'argument -module_type) stocké dans la bibliothèque de logiciels Enterprise Manager\n" +
        "        dans les répertoires de base Oracle des bases de données cible spécifiées. Par défaut, le module sera installé uniquement s'il n'existe aucun module dans le \n" +
        "        répertoire de base Oracle de la base de données, sauf si l'indicateur force_backup_module_install est spécifié. Cette option ne peut pas être indiquée en même temps que -install_fs_backup_agent.\n\n" +
        "        -module_type\n" +
        "        Type du module de sauvegarde RMAN à installer. Valeurs possibles :\n" +
        "        ra : module de sauvegarde Recovery Appliance\n" +
        "        cloud : module de sauvegarde Oracle Database Cloud\n\n" +
        "        -force_backup_module_install\n" +
        "        A utiliser avec -install_backup_module. Même utilisation que l'option -configureRABackup ci-dessus.\n\n" +     
        "        -db_host_cred=\"<informations d'identification nommées d'hôte de base de données>\"\n" +
        "        Même utilisation que l'option -configureRABackup ci-dessus.\n\n" +
        "        -install_fs_backup_agent\n" +
        "        Installez l'agent de sauvegarde du système de fichiers sur tous les hôtes des bases de données cible spécifiées.\n\n" +
        
        "        -fs_backup_agent_host_cred=\"<informations d'identification nommées privilégiées d'hôte>\"\n" +
        "        Nom d'informations d'identification nommées privilégiées d'hôte Enterprise Manager existantes (pas des informations d'identification d'hôte de base de données) pouvant être utilisées pour exécuter \n" +
        "        l'installation de l'agent de sauvegarde du système de fichiers sur tous les hôtes des bases de données cible spécifiées. Les informations d'identification doivent indiquer l'utilisateur root ou un utilisateur\n" +
        "        avec une délégation de privilège root. Si cet argument n'est pas indiqué, des informations d'identification enregistrées pour les cibles d'hôte associées aux bases de données \n" +
        "        seront utilisées. Si plusieurs bases de données sont indiquées, il doit s'agir d'informations d'identification nommées globales.\n\n" +
        
        "        -fs_backup_agent_install_directory=\"<chemin complet du répertoire d'installation de l'agent de sauvegarde du système de fichiers>\"\n" +
        "        Répertoire dans lequel l'agent de sauvegarde du système de fichiers sera installé sur tous les hôtes de base de données. Le répertoire doit exister sur tous les hôtes. \n" +
        "        Par défaut : /usr/local/oracle/backup\n\n" + 
        
        "        -staging_directory=\"<chemin complet vers l'emplacement où l'installation de l'agent de sauvegarde du système de fichiers et du module de sauvegarde sera préparée sur les hôtes de base de données>\"\n\n" +

        "        -schedule\n" +
        "        Même utilisation que l'option -configureRABackup ci-dessus.\n\n" +
        "    Exemples :\n" +
        "        1) Installez le module de sauvegarde Recovery Appliance dans le répertoire de base Oracle d'une base de données mono-instance, mais ne forcez pas l'installation\n" + 
        "        s'il est déjà installé. Utilisez des informations d'identification d'hôte et de base de données nommées.\n" + 
        "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
        "             -db_host_cred=\"DB_HOST_USER\" -install_backup_module -module_type=\"ra\" \n" +  
        "        2) Installez le module de sauvegarde Oracle Database Cloud dans le répertoire de base Oracle d'une base de données RAC et forcez l'installation si le module \n" + 
        "        est déjà installé, en utilisant des informations d'identification d'hôte de base de données nommées. \n" +
        "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"rac_database\" \n" + 
        "            -install_backup_module -module_type=\"cloud\" -force_backup_module_install -db_host_cred=\"DB_HOST_USER\" \n" +
        "        3) Installez l'agent de sauvegarde du système de fichiers sur tous les noeuds d'une base de données de cluster à un emplacement autre que celui par défaut en utilisant \n" + 
        "        des informations d'identification d'hôte privilégiées nommées.\n" + 
        "            emcli configure_db_ha -installSoftware  \n" +  
        "            -target_name=\"Finance\" -target_type=\"rac_database\" \n" + 
        "            -install_fs_backup_agent -fs_backup_agent_install_directory=\"/usr/local/osb12\" -fs_backup_agent_host_cred=\"HOST_PRIV_CRED\"\n"+
        "        4) Installez le module de sauvegarde Recovery Appliance dans les répertoires de base Oracle de plusieurs bases de données spécifiées dans un fichier d'entrée et forcez \n" +
        "        l'installation si le module est déjà installé, en utilisant des informations d'identification d'hôte de base de données enregistrées. Programmez le travail pour une date ultérieure.\n" + 
        "            emcli configure_db_ha -installSoftware -input_file=\"/tmp/dblist\"\n" +
        "             -install_backup_module -module_type=\"ra\" -force_backup_module_install schedule=\"start_time:2016/06/28 18:31;tz:PST;\" \n" + 
        "        5) Installez l'agent de sauvegarde du système de fichiers sur tous les hôtes de plusieurs bases de données spécifiées dans un fichier d'entrée, à l'emplacement par défaut \n"  +
        "        en utilisant des informations d'identification d'hôte privilégiées enregistrées. Utilisez un emplacement de zone intermédiaire personnalisé pour préparer les fichiers d'installation de l'agent de sauvegarde du système de fichiers.\n" +
        "            emcli configure_db_ha -installSoftware \n" + 
        "            -install_fs_backup_agent -staging_directory=\"/tmp/stage\"\n" +  
        
        "\n" +
        "emcli configure_db_ha -uploadFSBackupAgentInstall\n" +

        "        (\t\n" + 
        "         (-media_location=\"<chemin du fichier ZIP de support d'installation>\")\n" +      
        "        )\n\n" +     

"    Description :\n" +
        "        Télécharge le support d'installation de l'agent de sauvegarde de système de fichiers Recovery Appliance vers la bibliothèque de logiciels Enterprise Manager. Ce support\n" +
        "        d'installation sera utilisé par la sous-commande -installSoftware en cas d'exécution avec l'option -install_fs_backup_agent afin de propager une installation d'agent \n" +
        "        de sauvegarde de système de fichiers vers des hôtes. Des composants de bibliothèque de logiciels distincts seront créés en fonction de la plate-forme du fichier multimédia d'installation téléchargé.\n\n" + 
       
        "    Options :\n"  +
        "        -media_location=\"<chemin du fichier ZIP de support d'installation>\"\n" +
        "        Chemin local du fichier ZIP de support d'installation de l'agent de sauvegarde de système de fichiers. \n\n" +
        "    Exemple :\n" +
        "        1) Télécharge le support d'installation de l'agent de sauvegarde de système de fichiers Recovery Appliance pour la plate-forme Linux 64 :\n"+
        "        emcli configure_db_ha -uploadFSBackupAgentInstall \n"+
        "        -media_location=\"/home/osb_shiphome/releases/osb-12.1.0.2/osb_12.1.0.2.0_linux.x64_release.zip\" \n" +
        
        "\n" +
        "emcli configure_db_ha -uploadBackupModule \n" + 
        "        -module_location=\"<liste des chemins des fichiers ZIP de module de sauvegarde, séparés par des virgules>\"\n" + 
        "        -module_type=\"cloud|ra\"\n" + 
        "    Description :\n" +
        "        Télécharge les modules de sauvegarde cloud ou Recovery Appliance vers la bibliothèque de logiciels Enterprise Manager. \n" + 
        "        Des composants de bibliothèque de logiciels distincts seront créés en fonction de la plate-forme du module de sauvegarde téléchargé.\n\n" +          
        "    Options :\n" +
        "        -module_location=\"<liste des chemins des fichiers ZIP de module de sauvegarde, séparés par des virgules>\"\n" +
        "        Liste de chemins locaux du fichier ZIP de module de sauvegarde. \n\n" + 
        "        -module_type\n" +
        "        Type de module de sauvegarde RMAN à télécharger. Valeurs possibles :\n" +
        "        cloud : module de sauvegarde Oracle Database Cloud\n\n" +
        "        ra : module de sauvegarde Recovery Appliance\n\n" +         
        "    Exemple :\n" + 
        "        1) Télécharge les modules de sauvegarde cloud pour plusieurs plates-formes :\n" +
        "        emcli configure_db_ha -uploadBackupModule -module_type=\"cloud\" \n" + 
        "        -module_location=\"/home/opc_linux64.zip,/home/opc_zlinux64.zip\" \n" + 
        "        2) Télécharge le module de sauvegarde Recovery Appliance pour la plate-forme Linux 64 :\n" +
        "        emcli configure_db_ha -uploadBackupModule -module_type=\"ra\" \n" + 
        "        -module_location=\"/home/ra_linux64.zip\" \n" +
        "" 

        }, 
        //====================================================================
        // "schedule_db_backup_verb" strings
        //====================================================================
        { "SCHEDULE_DB_BACKUP_SUMMARY",
        "\t  -- sauvegarder une base de données"},

        { "SCHEDULE_DB_BACKUP_USAGE",
        "Programme une sauvegarde pour les cibles de base de données. Ce verbe a plusieurs sous-commandes qui effectuent différents types de sauvegarde de base de données. Certaines options sont\n" +
        "communes à plusieurs sous-commandes, tandis que d'autres options sont propres à une sous-commande. Les sous-commandes disponibles sont les suivantes :\n\n" +
        "    customBackup : programme une sauvegarde personnalisée, avec la portée, le niveau et la fréquence définis par l'utilisateur.\n" +
        "    suggestedBackup : programme une sauvegarde en utilisant la stratégie proposée par Oracle convenant à la configuration de sauvegarde locale. \n\n" +
        "backup_database -customBackup\n" +
        "Programme une procédure de déploiement de sauvegarde de base de données personnalisée pour des cibles de base de données. Chaque sauvegarde utilise la configuration RMAN propre à la cible\n" +
        " de base de données.\n\n" + 
        "Format\n\n" +
        "emcli backup_database -customBackup :       \n" +

        "        ((-target_name=\"<database target name>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
        "          | -input_file=\"target_list:<chemin complet du fichier d'entrée>\"\n" +
        "        ) \n" +
        "        [-db_cred=\"<informations d'identification nommées de base de données>\"]\n" +
        "        [-db_host_cred=\"<informations d'identification nommées d'hôte de base de données>\"]\n" +
        "        [-scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\"]\n" +
        "        [-scope_value=\"liste de valeurs séparées par des virgules\"]\n" +
        "        [-backup_type=\"full|incr0|incr1\" [-incr_type=\"diff|cumulative\"]]\n" +
        "        [-destination_media=\"disk|tape|ra|cloud\"]\n" +
        "        [-skip_backup_archived_logs] \n" +
        "        [-delete_archived_logs_after_backup]\n" + 
        "        [-delete_obsolete]\n" + 
        "        [-max_files_per_set=\"n\"]\n" + 
        "        [-max_corruptions=\"n\"]\n" + 
        "        [-section_size=\"n\"]\n" +
        "        [-procedure_name=\"<nom de la procédure de déploiement>\"]\n" +
        "        [-storage_container=\"<nom du conteneur de stockage de sauvegarde>\"]\n" +
        "        [[-rman_encryption=\"wallet|password|both\"]\n" +
        "         [-rman_encryption_cred=\"<informations d'identification nommées du cryptage RMAN>\"]\n" +
        "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +    
        "        [-schedule=\n" +
        "          {          \n" +
        "           start_time:yyyy/MM/dd HH:mm;   \n" + 
        "           tz:{ID de fuseau horaire Java};      \n" + 
        "           frequency:interval/weekly/monthly/yearly;   \n" +
        "           repeat:#m|#h|#d|#w;                   \n" + 
        "           months:#,#,...; \n" + 
        "           days:#,#,...; \n" +
        "           end_time:yyyy/MM/dd HH:mm;   \n" +
        "           grace_period:; \n" +  
        "          }]                   \n\n" +
        
        "\n" +
        "Options :\n" +
        "        -target_name=\"<nom de cible de base de données>\"\n" +
        "        Nom de cible de base de données de cluster, mono-instance ou d'instance Database Cloud Service pour la base de données qui sera sauvegardée. \n" + 
        "        (Vous pouvez effectuer une sauvegarde de bases de données multiples en utilisant l'option -input_file au lieu de -target_name/-target_type.)\n\n" +
        "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
        "        Type de la cible indiquée par -target_name, soit une base de données mono-instance (oracle_database), soit une base de données de cluster (rac_database),\n" +
        "        soit une instance Database Cloud Service (oracle_cloud_dbcs). \n\n" +
        "        -input_file=\"target_list:<chemin complet du fichier d'entrée>\"\n" +
        "        Nom d'un fichier contenant les informations pour chaque base de données qui sera sauvegardée. Cette option est une alternative à \n" + 
        "        -target_name/-target_type. Le format de ce fichier est le suivant. (Les lignes target_name et target_type sont requises pour chaque base de données. \n" +
        "        Les lignes db_cred et db_host_cred sont facultatives. Si elles sont indiquées pour une base de données, elles remplacent les paramètres d'informations d'identification nommées de ligne de commande (le cas échéant) pour cette base de données.)\n\n" +
        "            target.0.target_name=<nom de cible de la base de données #1>\n" +
        "            target.0.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
        "            target.0.db_cred=<informations d'identification nommées pour la base de données #1>\n" +
        "            target.0.db_host_cred=<informations d'identification nommées d'hôte pour la base de données #1>\n" +
        "            target.1.target_name=<nom de cible de la base de données #1>\n" +
        "            target.1.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
        "            target.1.db_cred=<informations d'identification nommées pour la base de données #2>\n" +
        "            target.1.db_host_cred=<informations d'identification nommées d'hôte pour la base de données #2>\n\n" +
        "        -db_cred=\"<informations d'identification nommées de base de données>\"\n" +
        "        Nom d'informations d'identification nommées de base de données Enterprise Manager existantes pouvant être utilisées pour se connecter à toutes les bases de données cible spécifiées.\n" +
        "        Si l'utilisateur du système d'exploitation spécifié par l'argument -db_host_cred fait partie du groupe DBA de système d'exploitation, les informations d'identification \n" +
        "        de base de données peuvent spécifier un utilisateur ayant un rôle Normal. Sinon, elles doivent spécifier un utilisateur ayant le rôle SYSDBA. Si cet argument n'est pas indiqué, \n" +
        "        les informations d'identification enregistrées seront utilisées. Si plusieurs bases de données sont indiquées, il doit s'agir d'informations d'identification nommées globales. \n" +
        "        Si l'option -input_file est utilisée, ce paramètre peut éventuellement être remplacé pour une base de données individuelle, tel qu'indiqué ci-dessus.\n\n" +
        "        -db_host_cred=\"<informations d'identification nommées d'hôte de base de données>\"\n" +
        "        Nom d'informations d'identification nommées d'hôte de base de données Enterprise Manager existantes pouvant être utilisées pour exécuter la commande RMAN sur les hôtes\n" +
        "        de base de données cible spécifiés. Si cet argument n'est pas indiqué, les informations d'identification enregistrées seront utilisées. Si plusieurs bases de données sont indiquées,\n" + 
        "        il doit s'agir d'informations d'identification nommées globales. Si l'option -input_file est utilisée, ce paramètre peut éventuellement être remplacé pour une\n" +
        "        base de données individuelle, tel qu'indiqué ci-dessus.\n\n" +
        "        -scope=\n" +
        "        Portée de la sauvegarde. Si cet argument n'est pas indiqué, la valeur par défaut est wholeDB. Valeurs possibles :\n" +
		"\t          wholeDB : tous les fichiers de données de la base de données.\n" + 
        "            tablespace : des fichiers de données associés au nom de tablespace.\n" +
        "            datafile : des fichiers de données.\n" +
        "            archivedLog : un seul exemplaire de chaque numéro de séquence de journal distinct.\n" +
        "            recoveryFilesOnDisk : tous les fichiers de récupération présents sur le disque, qu'ils se trouvent dans la zone de récupération rapide ou ailleurs.\n" +
        "            cdbRoot : fichiers de données dans l'ensemble de la racine de conteneur.\n" +
        "            pluggableDbs : fichiers de données dans des bases de données pluggables.\n\n" +
        "        -scope_value\n" +
        "        Liste de valeurs à sauvegarder, séparées par des virgules. Obligatoire lorsque la valeur de -scope est tablespace|datafile|pluggableDbs. \n\n" +          
        "        -backup_type=[full|incr0|incr1]\n" +
        "        Type de sauvegarde. Si cet argument n'est pas indiqué, la valeur par défaut est full. Valeurs possibles :\n" +
        "            full : sauvegarde de tous les blocs de données des fichiers de données faisant l'objet de la sauvegarde.\n" +
        "            incr0 : niveau incrémentiel 0. Identique à une sauvegarde complète (full), mais peut servir de base dans une stratégie de sauvegarde incrémentielle. \n" +
        "            incr1 : niveau incrémentiel 1. Seuls les blocs modifiés sont sauvegardés.\n\n" +
        "        -incr_type=\"diff|cumulative\"]\n" +
        "        Type de sauvegarde incrémentielle. Utilisé conjointement avec -backup_type=\"incr\". Si cet argument n'est pas indiqué, la valeur par défaut est diff.\n\n" +
        "        Valeurs possibles :\n" +
        "            diff : les blocs mis à jour depuis la dernière sauvegarde incrémentielle de niveau 0 ou 1 sont sauvegardés. \n" + 
        "            cumulative : tous les blocs modifiés depuis la dernière sauvegarde incrémentielle de niveau 0 sont sauvegardés. \n\n" +
        "        -destination_media\n" +
        "        Support de destination de cette sauvegarde. Si cet argument n'est pas indiqué, la valeur par défaut est disk. Valeurs possibles :\n" +
        "            disk : sauvegarde sur disque (valeur non autorisée lorsque -scope=\"recoveryFilesOnDisk\").\n" +
        "            tape : sauvegarde sur un périphérique SBT (sauvegarde de système sur bande).\n" +
        "            ra : sauvegarde sur une instance Recovery Appliance.\n" +
        "            cloud : sauvegarde sur Database Backup Cloud Service.\n\n" +
        "        -rman_encryption=\"wallet|password|both\"\n" +
        "        Demandez le cryptage de la sauvegarde à l'aide d'Oracle Encryption Wallet et/ou d'un mot de passe fourni par l'utilisateur. Valeurs possibles :\n" +
        "            wallet : Oracle Encryption Wallet\n" +
        "            password : mot de passe fourni par l'utilisateur\n" +
        "            both : Oracle Encryption Wallet et mot de passe fourni par l'utilisateur\n" +
        "        Cette option peut être indiquée lorsque -scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\".\n\n        -rman_encryption_cred\n" +
        "        Nom d'informations d'identification nommées génériques Enterprise Manager existantes contenant le mot de passe de cryptage. Obligatoire lorsque \n" +
        "        -rman_encryption=\"password\" est spécifié. \n\n" +
        "        -rman_encryption_algorithm\n" +
        "        Nom de l'algorithme de cryptage à utiliser lors du cryptage des sauvegardes. Option utilisée conjointement avec -rman_encryption. Valeurs possibles : \n" +
        "        AES128, AES192 et AES256. Si cet argument n'est pas indiqué, la valeur par défaut est AES256.\n\n" +
        "        -storage_container=\"<nom du conteneur de stockage de sauvegarde>\"\n" +
        "        Nom du conteneur Oracle Storage Service où la sauvegarde sera stockée. Si ce conteneur n'existe pas déjà, \n" + 
        "        il sera créé. Cet argument remplace le conteneur obtenu à partir des informations de compte de la configuration cloud hybride ou des paramètres\n" + 
        "        Database Backup Cloud Service (selon le cas) lors de la réalisation de la configuration de sauvegarde initiale.\n" +
        "        Cette option est applicable uniquement lorsque -destination_media=\"cloud\".\n\n" +
        "        -skip_backup_archived_logs\n" +
        "        Ne pas sauvegarder les journaux archivés sur disque qui n'ont pas été sauvegardés. Si cet argument n'est pas indiqué, par défaut, \n" +
        "        tous les journaux archivés qui n'ont pas été sauvegardés le sont.\n" +
        "        Cette option peut être spécifiée lorsque -scope=\"wholeDb|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n" +
        "        -delete_archived_logs_after_backup\n" +
        "        Supprimer tous les journaux archivés du disque une fois leur sauvegarde effectuée. Ignoré lorsque -skip_backup_archived_logs est spécifié.\n" +
        "        Cette option peut être indiquée lorsque -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n" +
        "        -delete_obsolete\n" +
        "        Supprimez les sauvegardes qui n'ont plus besoin de se conformer à la règle de conservation.\n" +
        "        Cette option peut être indiquée lorsque -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n" +        
        "        -max_files_per_set\n" +
        "        Nombre maximal de fichiers à inclure dans chaque ensemble de sauvegarde.\n" +
        "        Cette option peut être indiquée lorsque -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\".\n\n" +
        "        -max_corruptions\n" +
        "        Nombre maximal de corruptions physiques autorisées dans les fichiers de données.\n" +
        "        Cette option peut être spécifiée lorsque -scope=\"datafile\".\n\n" +
        "        -section_size\n" + 
        "        Taille en Mo de chaque section de sauvegarde produite au cours de la sauvegarde d'un fichier de données, ce qui aboutit à une sauvegarde multisection ou chaque élément de sauvegarde \n" +
        "        contient une section de fichier. Cette option ne peut pas être utilisée lorsque la taille maximale d'élément de sauvegarde est définie dans la configuration RMAN.\n" +
        "        Cette option peut être indiquée lorsque -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\".\n\n" +
        "        -procedure_name\n" +
        "        Nom de la procédure de déploiement de la sauvegarde de base de données. Au moment de l'exécution de la procédure, son nom est modifié pour inclure l'horodatage.\n\n" +
        "        -schedule \n" +
        "        Programmez la procédure de déploiement de sauvegarde personnalisée. Si l'option schedule n'est pas indiquée, la procédure est exécutée immédiatement.\n" +
        "            start_time   - Heure à laquelle l'exécution de la procédure doit commencer.\n" +
        "                         - Le format doit être \"yyyy/MM/dd HH:mm\"\n" +
        "            tz           - ID de fuseau horaire (facultatif) \n" +
        "            frequency    - Les valeurs valides sont once/interval/weekly/monthly/yearly (facultatif) \n" +
        "                            Lorsque frequency a pour valeur interval, repeat doit être spécifié. \n" +
        "                            Lorsque frequency a pour valeur weekly ou monthly, l'option days doit être indiquée. \n" +
        "                            Lorsque frequency a pour valeur yearly, les options days et months doivent être indiquées. \n" +
        "            repeat       - Fréquence à laquelle la procédure doit être répétée (obligatoire uniquement si frequency a pour valeur interval). \n" +
        "            days         - Liste de jours séparés par des virgules. (Obligatoire uniquement si frequency a pour valeur weekly, monthly ou yearly) \n" +
        "                            Si frequency a pour valeur weekly, la plage valide est comprise entre 1 et 7 \n" +
        "                            Si frequency a pour valeur monthly ou yearly, la plage valide est comprise entre 1 et 30 \n" +
        "            months       - Liste de mois séparés par des virgules. (Obligatoire uniquement si frequency a pour valeur yearly)  \n" +
        "                            La plage valide est comprise entre 1 et 12.            \n" +
        "            end_time     - Heure de fin d'exécution de la procédure. (facultatif)    \n" +           
        "                            Si cette option n'est pas indiquée, la procédure est exécutée indéfiniment.    \n" +
        "                            Le format doit être \"yyyy/MM/dd HH:mm\"\n" +
        "            grace_period - Délai de grâce en minutes (facultatif)  \n\n" +
        "    Exemples :\n" +

        "        1) L'exemple suivant effectue une sauvegarde incrémentielle de la base de données complète dans Oracle Cloud, avec cryptage du mot de passe. Il programme également la sauvegarde à une date ultérieure.\n" +
        "               emcli backup_database -customBackup -scope=\"wholeDB\" -backup_type=\"incr0\" -destination_media=\"cloud\" \n" +
        "               storage_container=\"dbContainer1\" -rman_encryption=\"password\" -encryption_algorithm=\"AES128\" \n" +
        "               -rman_encryption_cred=\"NC1\" -schedule=\"start_time:2016/11/08 10:08;tz:PST;\n" +
        "        2) Les exemples suivants sauvegardent une cible Database Cloud Service dans le cloud. Ils n'incluent pas les journaux archivés dans la sauvegarde.\n" +
        "               emcli backup_database -customBackup -target_name=\"SALES-DBCS\" -target_type=\"oracle_cloud_dbcs\" -scope=\"wholeDB\" \n" +
        "               -backup_type=\"full\" -destination_media=\"cloud\" -skip_backup_archived_logs -db_cred=\"SYS_DB_CRED\" -db_host_cred=\"DBCS_HOST_CRED\"\n" +
        "        3) L'exemple suivant effectue une sauvegarde incrémentielle différentielle pour les bases de données pluggables CDB1_PDB1 et PDB1 sur disque. Il supprime également les journaux archivés et  \n" +
        "           les sauvegardes obsolètes après la sauvegarde.\n" +
        "               emcli backup_database -customBackup -target_name=\"db1\" -target_type=\"oracle_database\" -scope=\"pluggableDbs\" \n" +
        "               -scope_value=\"CDB1_PDB1,PDB1\" -backup_type=\"incr1\" -incr_type=\"diff\" -delete_archived_logs_after_backup -delete_obsolete \n" +
        "               -destination_media=\"disk\" -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" \n\n" +
        
        "        4) L'exemple suivant effectue une sauvegarde complète des bases de données spécifiées dans la liste des cibles de l'argument input_file sur disque.\n" +
		"\t\t     emcli backup_database -customBackup -input_file=\"target_list:rcap.prop\" -backup_type=\"full\" -destination_media=\"disk\"\n" + 
		"\t\t où le contenu dans rcap.prop est\n" +
		"\t\t     rcap.prop\n" +
		"\t\t     target.0.target_name=rcap\n" +
              "               target.0.target_type=oracle_database\n" +
              "               target.0.db_cred=DB_CREDS\n" +
              "               target.0.db_host_cred=HOST_CREDS\n" +
              "               target.1.target_name=rcap2\n" +
              "               target.1.target_type=oracle_database\n" +
              "               target.1.db_cred=DB_CREDS\n" +
              "               target.1.db_host_cred=HOST_CREDS\n" +

        "\n" +
        "backup_database -suggestedBackup\n" +
        "Programme une sauvegarde en utilisant la stratégie proposée par Oracle appropriée sur la destination de sauvegarde spécifiée. Pour le disque, la stratégie de mise à jour incrémentielle\n" +
        "et de réimplémentation des modifications standard est utilisée. Pour Recovery Appliance, une stratégie incrémentielle permanente est utilisée.\n\n" +
        "Format\n\n" +
        "emcli backup_database -suggestedBackup :       \n"

   +

        "        ((-target_name=\"<database target name>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
        "          | -input_file=\"target_list:<chemin complet du fichier d'entrée>\"\n" +
        "        ) \n" +
        "        [-db_cred=\"<informations d'identification nommées de base de données>\"]\n" +
        "        [-db_host_cred=\"<informations d'identification nommées d'hôte de base de données>\"]\n" +
        "        [-destination_media=\"disk|ra\"]\n" +
        "        [-skip_backup_archived_logs] \n" +
        "        [-delete_archived_logs_after_backup]\n" +
        "        [[-rman_encryption=\"wallet|password|both\"]\n" +
        "         [-rman_encryption_cred=\"<informations d'identification nommées du cryptage RMAN>\"]\n" +
        "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +    
        "        [-schedule=\n" +
        "          {          \n" +
        "           start_time:yyyy/MM/dd HH:mm;   \n" + 
        "           tz:{ID de fuseau horaire Java};      \n" + 
        "           frequency:interval/weekly/monthly/yearly;   \n" +
        "           repeat:#m|#h|#d|#w;                   \n" + 
        "           months:#,#,...; \n" + 
        "           days:#,#,...; \n" +
        "           end_time:yyyy/MM/dd HH:mm;   \n" + 
        "          }]                   \n\n" +

        "\n" +
        "    Options :\n" +
        "        -target_name=\"<nom de cible de base de données>\"\n" +
        "        Même utilisation que l'option -customBackup ci-dessus.\n\n" +  
        "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
        "        Même utilisation que l'option -customBackup ci-dessus.\n\n" +        
        "        -input_file=\"<chemin d'accès complet du fichier d'entrée>\"\n" +
        "        Même utilisation que l'option -customBackup ci-dessus.\n\n" +
        "        -db_cred=\"<informations d'identification nommées de base de données>\"\n" +
        "        Même utilisation que l'option -customBackup ci-dessus.\n\n" +
        "        -db_host_cred=\"<informations d'identification nommées d'hôte de base de données>\"\n" +
        "        Même utilisation que l'option -customBackup ci-dessus.\n\n" +
        "        -destination_media\n" +
        "        Support de destination de cette sauvegarde. Si cet argument n'est pas indiqué, la valeur par défaut est disk. Valeurs possibles :\n" +
        "            disk : sauvegarde sur disque.\n" +
        "            ra : sauvegarde sur une instance Recovery Appliance.\n\n" +
        "        -rman_encryption=\"wallet|password|both\"\n" +
        "        Demandez le cryptage de la sauvegarde à l'aide d'Oracle Encryption Wallet et/ou d'un mot de passe fourni par l'utilisateur. Valeurs possibles :\n" +
        "            wallet : Oracle Encryption Wallet\n" +
        "            password : mot de passe fourni par l'utilisateur\n" +
        "            both : Oracle Encryption Wallet et mot de passe fourni par l'utilisateur\n\n" +
        "        -rman_encryption_cred\n" +
        "        Nom d'informations d'identification nommées génériques Enterprise Manager existantes contenant le mot de passe de cryptage. Obligatoire lorsque \n" +
        "        -rman_encryption=\"password\" est spécifié.\n\n" +
        "        -rman_encryption_algorithm\n" +
        "        Nom de l'algorithme de cryptage à utiliser lors du cryptage des sauvegardes. Option utilisée conjointement avec -rman_encryption. Valeurs \n" +
        "        possibles : AES128, AES192 et AES256. Si cet argument n'est pas indiqué, la valeur par défaut est AES256.\n\n" +
        "        -skip_backup_archived_logs\n" +
        "        Ne pas sauvegarder les journaux archivés sur disque qui n'ont pas été sauvegardés. Si cet argument n'est pas indiqué, par défaut, \n" +
        "        tous les journaux archivés qui n'ont pas été sauvegardés le sont. Cette option doit être indiquée si la base de données est configurée pour\n" + 
        "        fournir des données redo à l'instance Recovery Appliance. Cette option peut être utilisée uniquement lorsque -destination_media=\"ra\".\n\n" +
        "        -delete_archived_logs_after_backup\n" +
        "        Supprimer tous les journaux archivés du disque une fois leur sauvegarde effectuée. Ignoré lorsque -skip_backup_archived_logs est spécifié.\n" +
        "        Cette option peut être utilisée uniquement lorsque -destination_media=\"ra\".\n\n" +

        "    Exemples : \n" +
        "        1) L'exemple suivant programme une sauvegarde quotidienne sur une instance Recovery Appliance en utilisant la stratégie proposée par Oracle. Il n'inclut pas les journaux archivés dans\n" +
		  "\t\t  la sauvegarde.\n" +
        "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" \n" +
        "            -destination_media=\"ra\"  -skip_backup_archived_logs -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\"\n" +
        "            -schedule=\"start_time:2016/12/19 16:00;tz:PST;frequency:interval;repeat:1d\"\n" +
        "\n" +
        "        2) L'exemple suivant programme une sauvegarde quotidienne sur disque en utilisant la stratégie proposée par Oracle.\n" +
        "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" -destination_media=\"disk\" \n" +
        "            -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" -schedule=\"start_time:2016/12/19 23:55;tz:PST;frequency:interval;repeat:1d\"\n" +
        "\n\n"
        
        }
     
      ,

   };

   /**
    * Supplies the key/value table to `ListResourceBundle`, which builds its lookup from this
    * result the first time a key is requested. Lookups such as
    * `getString("SCHEDULE_DB_BACKUP_USAGE")` are therefore answered from the rows of `contents`.
    */
   public Object[][] getContents()
   {
      // Hands back the same static array object on every call, so all instances of this bundle
      // share one table.
      return contents;
   }

}
