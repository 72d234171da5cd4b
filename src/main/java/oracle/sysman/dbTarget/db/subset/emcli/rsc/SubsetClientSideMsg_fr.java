/*
 * Supplies the French text for the subset command-line client as a ListResourceBundle: one table
 * pairs each message key with the string to show. The table holds short error and prompt messages,
 * one-line command summaries and full multi-line usage texts for the import, export, list and
 * generate subset verbs. The standard ResourceBundle lookup picks this class for a French locale
 * because of the _fr suffix on the class name. It then calls getContents to build its
 * key-to-string map, and looks up keys there when a caller asks for a message. Keys not in this
 * table are looked up in the parent bundle chain that ResourceBundle sets up for the same base
 * name.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection through its implicit public
 * no-argument constructor. Keeping the class public and not adding a constructor with arguments is
 * needed for the French lookup to find and create it. The base name before the _fr suffix must
 * match the name callers pass to getBundle.
 */
public class SubsetClientSideMsg_fr  extends ListResourceBundle   {
    /**
     * Each row is a two-element pair: a key string first, then the message shown for it.
     * ListResourceBundle throws a NullPointerException when it builds its lookup if any key or
     * value here is null. Keys are the contract with calling code, so a key must stay identical to
     * the one used by the callers and by the other language bundles; only the second element is
     * translated. The long usage values are joined from string literals with +, so each becomes a
     * single constant string with the embedded \n and \t characters kept as line breaks and tabs.
     * The leading tabs in the summary values are part of the returned text.
     */
    static final Object[][] contents =  {
        { "SUBSET_HELP_GROUP", "Verbes de sous-ensemble de données" },
        { "FILE_READ_ERROR", "Erreur : chemin de répertoire non valide." },
        { "ABSOLUTE_FILE_ERROR", "Erreur : le chemin de fichier doit être absolu." },
        { "EXPORT_SUCCESS", "La définition de sous-ensemble a été exportée" },
        { "FILE_NOT_FOUND", "Erreur : le fichier n'existe pas à l'emplacement indiqué." },
        { "INVALID_PATH", "Erreur : chemin de fichier non valide" },
        { "INVALID_XML_FILE", "Erreur : fichier non valide. Seuls les noms de fichier portant l'extension .xml sont autorisés." },
        { "ENCRYPTION_PASSWORD", "Saisir le mot de passe de cryptage : " },
        { "CONFIRM_ENCRYPTION_PASSWORD", "Confirmer le mot de passe de cryptage " },
        { "SEED_PASSWORD", "Entrer le mot de passe de départ " },
        { "EMPTY_FILE_CONTENT", "Erreur : le fichier ne peut pas être vide." },
        { "ERROR", "Erreur" },
        { "SUBSET_EXPORT_DUMP_USAGE", "SUBSET_EXPORT_DUMP_USAGE" },
        { "SUBSET_EXPORT_DUMP_SUMMARY", "SUBSET_EXPORT_DUMP_SUMMARY" },
        { "SUBSET_INPLACE_DELETE_USAGE", "SUBSET_INPLACE_DELETE_USAGE" },
        { "SUBSET_INPLACE_DELETE_SUMMARY", "SUBSET_INPLACE_DELETE_SUMMARY" },
        { "SUBSET_IMPORT_DUMP_SUMMARY",
                "\t\t\t\t--Importer le fichier dump dans la base de données cible indiquée." },
        { "SUBSET_IMPORT_DUMP_USAGE",
                "emcli import_subset_dump\n" +
                        "    -target_name=<base de données cible>\n" +
                        "    -target_type=<type de base de données cible>\n" +
                        "    [-db_cred_name=<nom des informations d'identification de base de données>]\n" +
                        "    [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA> ]\n" +
                        "    [-host_cred_name=<nom des informations d'identification d'hôte>]\n" +
                        "    [-subset_directory=<nom d'objet du répertoire de base de données> ]\n" +
                        "    [-custom_directory_path=<chemin de répertoire personnalisé>]\n" +
                        "    [-use_external_directory]\n" +
                        "    [-external_directory=<nom d'objet de répertoire externe>]\n" +
                        "    [-export_file_name=<nom de fichier dump exporté>]\n" +
                        "    [-max_imp_threads=<nombre maximal de threads d'import>]\n" +
                        "    [-encrypted_dump_file]\n" +
                        "    [-encryption_password=<mot de passe de cryptage>]\n" +
                        "    [-import_type=<ALL | DATA_T_L| DATA_A_L> ]\n" +
                        "    [-tablespace_map=<topographie des tablespaces>]\n" +
                        "    [-schema_remap_option=<DROP | RETAIN>]\n" +
                        "    [-schema_map=<topographie des schémas>]\n" +
                        "    [-log_file_name=<nom de fichier journal>]\n" +
                        "    [-job_name=<nom du travail>]\n" +
                        "    [-job_description=<description de travail>]\n" +
                        "    [-oid_transform]\n" +
                        "\n" +
                        "\n" +
                        "Description :\n" +
                        " Importer le fichier dump dans la base de données cible indiquée.\n" +
                        "\n" +
                        "Options :\n" +
                        "    -target_name\n" +
                        "                Nom de la base de données cible existante.\n" +
                        "    -target_type\n" +
                        "                Type de cible. Les valeurs possibles pour le type de cible sont 'oracle_database', 'rac_database' et 'oracle_pdb'.\n" +
                        "    -db_cred_name\n" +
                        "                Nom des informations d'identification existantes stockées dans le référentiel Enterprise Manager pour connecter la base de données cible sélectionnée.\n" +
                        "    -db_pref_cred_name\n" +
                        "                Nom des informations d'identification enregistrées stockées dans le référentiel Enterprise Manager.\n" +
                        "                Les valeurs valides pour ce paramètre sont les suivantes :\n" +
                        "                        1. DBCredsNormal : informations d'identification normales par défaut définies pour une cible oracle_database.\n" +
                        "                        2. DBCredsSYSDBA : informations d'identification SYSDBA définies pour une cible oracle_database.\n" +
                        "                L'utilisateur doit fournir une valeur pour db_pref_cred_name ou db_cred_name.\n" +
                        "    -host_cred_name\n" +
                        "                Nom des informations d'identification d'hôte existantes stockées dans le référentiel Enterprise Manager pour accéder à l'hôte cible.\n" +
                        "                Si aucune valeur n'est indiquée, les informations d'identification d'hôte enregistrées définies pour cette cible sont utilisées pour accéder à l'hôte cible.\n" +
                        "    -subset_directory\n" +
                        "                Répertoire de base de données dans lequel le fichier dump est stocké.\n" +
                        "                Par exemple : DATA_PUMP_DIR\n" +
                        "    -custom_directory_path\n" +
                        "                Emplacement de répertoire indiqué par l'utilisateur sur l'hôte cible sur lequel le fichier dump est présent.\n" +
                        "                Par exemple : /scratch/user/subset_dir\n" +
                        "                L'utilisateur doit fournir une valeur pour subset_directory ou custom_directory_path.\n" +
                        "    -use_external_directory\n" +
                        "                Indicateur permettant d'activer l'utilisation du répertoire externe (ASM ou système de fichiers partagé/inclus dans un cluster) pour un processus d'import plus rapide.\n" +
                        "                Si ce paramètre est défini, l'utilisateur doit fournir une valeur pour external_directory\n" +
                        "    -external_directory\n" +
                        "                Objet d'emplacement de répertoire externe (ASM ou système de fichiers partagé/inclus dans un cluster) pour un accès à l'hôte plus rapide.\n" +
                        "                Par exemple : DATA_PUMP_DIR\n" +
                        "    -export_file_name\n" +
                        "                Nom du fichier dump à importer. S'il n'est pas indiqué, la valeur par défaut est EXPDAT%U.DMP.\n" +
                        "    -max_imp_threads\n" +
                        "                Nombre maximal de threads d'import. S'il n'est pas indiqué, la valeur par défaut est 1.\n" +
                        "    -encrypted_dump_file\n" +
                        "                Ce paramètre doit être défini si un mot de passe de cryptage a été indiqué lors de l'opération d'export.\n" +
                        "                Si cet indicateur est défini, l'utilisateur doit fournir une valeur pour le mot de passe de cryptage.\n" +
                        "    -encryption_password\n" +
                        "                Mot de passe de décryptage des données cryptées lors de l'opération d'import.\n" +
                        "                Le mot de passe indiqué doit être identique à celui indiqué lors de l'opération d'export.\n" +
                        "                Si l'indicateur encrypted_dump_file est défini et que la valeur de ce paramètre n'est pas indiquée, l'utilisateur est invité à saisir le mot de passe de cryptage.\n" +
                        "                Pour une opération sécurisée, il est recommandé de ne pas stocker les mots de passe dans les scripts, mais de les indiquer lorsque vous serez invité à le faire.\n" +
                        "    -import_type\n" +
                        "                Ce paramètre permet de mener une opération d'import.\n" +
                        "                Les valeurs valides pour ce paramètre sont les suivantes\n" +
                        "                        1. ALL : importer les métadonnées et les données.\n" +
                        "                        2. DATA_T_L : les données figurant dans la table préexistante seront enlevées et remplacées par celles de la source d'import.\n" +
                        "                        3. DATA_A_L : les données figurant dans la table à importer seront ajoutées à la fin de la table préexistante.\n" +
                        "                La valeur par défaut de ce paramètre est ALL.\n" +
                        "    -tablespace_map\n" +
                        "                Le paramètre est obligatoire pour remettre en correspondance les données d'un tablespace à un autre.\n" +
                        "                Par exemple :\n" +
                        "                        -tablespace_map=\"source_tbsp1:target_tbsp1;source_tbsp2:target_tbsp2\"\n" +
                        "    -schema_remap_option\n" +
                        "                Ce paramètre détermine si les tables d'origine dans le schéma de destination seront supprimées ou conservées.\n" +
                        "    -schema_map\n" +
                        "                Ce paramètre est obligatoire pour remettre en correspondance les données d'un schéma à un autre.\n" +
                        "                Par exemple\n" +
                        "                        -schema_map=\"source_schema1:target_schema1;source_schema2:target_schema2\"\n" +
                        "    -log_file_name\n" +
                        "                Nom du fichier journal. S'il n'est pas indiqué, la valeur par défaut est IMPORT.LOG\n" +
                        "    -oid_transform\n" +
                        "                Par défaut, l'OID exporté est importé lors de la création de table ou de type.\n" +
                        "                Définissez cet indicateur pour créer un OID.\n" +
                        "                Il est utile si certains objets existent déjà dans la base de données et qu'une copie clonée est obligatoire. Cependant, cette option peut provoquer une rupture des colonnes REF qui pointent vers la table.\n" +
                        "    -job_name\n" +
                        "                Importer un nom de travail d'opération de vidage de sous-ensemble.\n" +
                        "    -job_description\n" +
                        "                Description du travail.\n" +
                        "\n" +
                        "\n" +
                        "Sortie :\n" +
                        "        Message de succès/d'erreur avec le nom du travail, si applicable.\n" +
                        "\n" +
                        "Exemples :\n" +
                        "\temcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" +
                        "\t\tImporte le fichier dump (E.dmp) qui se trouve dans le répertoire DATA_PUMP_DIR dans l'élément sample_database cible.\n" +
                        "\t\t\n" +
                        "\temcli import_subset_dump -export_file_name=E.dmp -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" +
                        "\t\tImporte le fichier dump (E.dmp) qui se trouve dans le répertoire DATA_PUMP_DIR dans l'élément sample_database cible à l'aide des informations d'identification de base de données et d'hôte enregistrées.\n" +
                        "\t\t\t\n" +
                        "\t\t\n" +
                        "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -oid_transform\n" +
                        "\t\tImporte le fichier dump (E.dmp) qui se trouve dans l'élément sample_database cible du répertoire de fichier DATA_PUMP_DIR avec la transformation OID activée.\n" +
                        "\t\t\n" +
                        "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -encrypted_dump_file\n" +
                        "\t\tImporte le fichier dump de données cryptées (E.dmp) qui se trouve dans le répertoire DATA_PUMP_DIR dans l'élément sample_database cible. L'utilisateur sera invité à saisir le mot de passe de cryptage.\t\n" +
                        "\t\t\n" +
                        "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
                        "\t\tImporte le fichier dump (E.dmp) qui se trouve dans l'élément sample_database cible du répertoire de fichier DATA_PUMP_DIR avec la correspondance de schéma.\n" +
                        "\t\t\n" +
                        "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -custom_directory_path=\\scratch\\user\\custom_dir -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
                        "\t\tImporte le fichier dump (E.dmp) qui se trouve à l'emplacement de répertoire personnalisé (\\scratch\\user\\custom_dir) dans l'élément sample_database cible avec une correspondance de schéma.\n" +
                        "\t\t\t\n" +
                        "\t\t\t\n" +
                        "\t\t\n" },
        { "SUBSET_IMPORT_MODEL_SUMMARY",
                "\t\t\t--Importer une définition de sous-ensemble à partir du fichier XML indiqué." },
        { "SUBSET_IMPORT_MODEL_USAGE",
                "emcli import_subset_definition\n" +
                        "   -adm_name=<nom de modèle de données d'application>\n" +
                        "   -subset_name=<nom de définition de sous-ensemble>\n" +
                        "   -target_name=<nom de base de données cible>\n" +
                        "   -target_type=<type de cible>\n" +
                        "   [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
                        "   [-db_cred_name=<nom des informations d'identification de base de données>]\n" +
                        "   -file=<fichier d'import>\n" +
                        "   [-description=<description>]\n" +
                        "   [-job_name=<nom du travail>]\n" +
                        "   [-job_description=<description du travail>]\n" +
                        "\n" +
                        "Description :\n" +
                        " Importer une définition de sous-ensemble à partir du fichier XML indiqué.\n" +
                        "\n" +
                        "Options :\n" +
                        "        -adm_name\n" +
                        "                Nom du modèle de données d'application (ADM).\n" +
                        "        -subset_name\n" +
                        "                Nom de la définition de sous-ensemble importée.\n" +
                        "        -target_name\n" +
                        "                Nom de la base de données cible.\n" +
                        "        -target_type\n" +
                        "                Type de cible. Les valeurs possibles pour le type de cible sont 'oracle_database', 'rac_database' et 'oracle_pdb'.\n" +
                        "        -db_cred_name\n" +
                        "                Nom des informations d'identification existantes stockées dans le référentiel Enterprise Manager pour connecter la base de données cible sélectionnée.\n" +
                        "        -db_pref_cred_name\n" +
                        "                Nom des informations d'identification enregistrées stockées dans le référentiel Enterprise Manager.\n" +
                        "                Les valeurs valides pour ce paramètre sont :\n" +
                        "                        1. DBCredsNormal : informations d'identification normales par défaut définies pour une cible oracle_database.\n" +
                        "                        2. DBCredsSYSDBA : informations d'identification SYSDBA définies pour une cible oracle_database.\n" +
                        "                L'utilisateur doit fournir une valeur pour db_pref_cred_name ou db_cred_name.\n" +
                        "        -file\n" +
                        "                Nom qualifié complet du fichier au format XML.\n" +
                        "        -description\n" +
                        "                Description de la définition de sous-ensemble importée.\n" +
                        "        -job_name\n" +
                        "                Nom du travail pour l'opération d'import de définition de sous-ensemble.\n" +
                        "        -job_description\n" +
                        "                Description du travail.\n" +
                        "\n" +
                        "Sortie :\n" +
                        "    Messages de succès/d'erreur avec le nom du travail, si applicable.\n" +
                        "\n" +
                        "Exemples :\n" +
                        "   emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred=cred -target_name=sample_database -target_type=oracle_database\n" +
                        "      Importer la définition de sous-ensemble à partir du fichier XML dans le chemin /scratch/samples/HR_subset.xml\n" +
                        "      \n" +
                        "    emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred_name=DBCredsNormal  -target_name=sample_database -target_type=oracle_database\n" +
                        "      Importer la définition de sous-ensemble à partir du fichier XML dans le chemin /scratch/samples/HR_subset.xml à l'aide des informations d'identification normales de base de données enregistrées.  " },
        { "SUBSET_EXPORT_MODEL_SUMMARY",
                "\t\t\t--Exporter la définition de sous-ensemble indiquée en tant que fichier XML dans le chemin de répertoire spécifié." },
        { "SUBSET_EXPORT_MODEL_USAGE",
                "emcli export_subset_definition\n" +
                        "   -subset_name=<nom de définition de sous-ensemble>\n" +
                        "   [-file_name=<nom de fichier>]\n" +
                        "   [-directory=<chemin de répertoire>]\n" +
                        "\n" +
                        "\n" +
                        "Description :\n" +
                        " Exporter la définition de sous-ensemble indiquée en tant que fichier XML à l'emplacement de répertoire indiqué.\n" +
                        "\n" +
                        "Options :\n" +
                        "   -subset_name\n" +
                        "        Nom de la définition de sous-ensemble à exporter.\n" +
                        "   -file_name\n" +
                        "        Nom sous lequel enregistrer le fichier exporté.\n" +
                        "        L'élément file_name n'est pas indiqué. Par conséquent, le fichier sera enregistré sous le nom de la définition de sous-ensemble. \n" +
                        "        S'il est indiqué sans extension, l'extension '.xml' sera utilisée par défaut. \n" +
                        "   -directory\n" +
                        "        Emplacement de répertoire d'enregistrement du fichier exporté.\n" +
                        "        Si le répertoire n'est pas indiqué, le fichier sera enregistré dans le répertoire en cours. \n" +
                        "\n" +
                        "Sortie :\n" +
                        "    Message de succès ou d'erreur de l'export\n" +
                        "\n" +
                        "Exemples :\n" +
                        "   emcli export_subset_definition -subset_name=HR_Subset\n" +
                        "      Exporte la définition de sous-ensemble portant le nom HR_Subset au format XML dans le répertoire en cours.\n" +
                        "   emcli export_subset_definition -directory=/scratch/subset -subset_name=HR_Subset -file_name=HR_Subset_Export\n" +
                        "      Exporte la définition de sous-ensemble portant le nom HR_Subset au format XML avec le nom HR_Subset_Export dans le chemin de répertoire /scratch/subset." },
        { "LIST_SUBSET_DEFINITIONS_SUMMARY",
                "\t\t\t--Obtenir la liste contenant la définition de sous-ensemble, l'ADM et le nom de cible." },
        { "LIST_SUBSET_DEFINITIONS_USAGE",
                "emcli list_subset_definitions\n" +
                        "   [-subset_name=<filtre de nom de définition de sous-ensemble>]\n" +
                        "   [-adm_name=<filtre de modèle de données d'application>]\n" +
                        "   [-target_name=<filtre de nom de cible>]\n" +
                        "   [-string_match]\n" +
                        "   [-script | -format=[name:<pretty|script|csv>];\n" +
                        "                      [column_separator:\"column_sep_string\"];\n" +
                        "                      [row_separator:\"row_sep_string\"];\n" +
                        "   ]\n" +
                        "   [-noheader]\n" +
                        "\n" +
                        "  Description :\n" +
                        "    Obtenir la liste contenant la définition de sous-ensemble, l'ADM et le nom de cible.\n" +
                        "\n" +
                        "  Options :\n" +
                        "  -subset_name\n" +
                        "    Filtre pour le nom de définition de sous-ensemble. Il peut s'agir d'une valeur complète ou d'une correspondance de modèle (%).\n" +
                        "  -adm_name\n" +
                        "    Filtre pour le nom de modèle de données d'application (ADM). Il peut s'agir d'une valeur complète ou d'une correspondance de modèle (%).\n" +
                        "  -target_name\n" +
                        "    Filtre pour le nom de cible de base de données. Il peut s'agir d'une valeur complète ou d'une correspondance de modèle (%).\n" +
                        "  -string_match\n" +
                        "    Utilise une correspondance de chaîne exacte pour le nom de définition de sous-ensemble, le nom de cible et le nom d'ADM.\n" +
                        "  -script\n" +
                        "    Cette option équivaut à -format='name: script'\n" +
                        "  -format\n" +
                        "    Spécification du format (valeur par défaut : -format=\"name: pretty\").\n" +
                        "    -format=\"name:pretty\" affiche la table de sortie dans un format lisible, non destiné à être analysé par des scripts.\n" +
                        "    -format=\"name:script\" définit la tabulation comme séparateur de colonnes par défaut et le retour à la ligne comme séparateur de lignes par défaut.\n" +
                        "    -format=\"name:csv\" définit la virgule comme séparateur de colonnes et le retour à la ligne comme séparateur de lignes.\n" +
                        "  -noheader\n" +
                        "    Si cette option est indiquée, les en-têtes de colonne ne sont pas affichés.\n" +
                        "\n" +
                        "Colonnes de sortie :\n" +
                        "    Définition de sous-ensemble, Nom d'ADM, Nom de cible\n" +
                        "\n" +
                        "  Exemples :\n" +
                        "   emcli list_subset_definitions\n" +
                        "      Liste toutes les définitions de sous-ensemble.\n" +
                        "\n" +
                        "   emcli list_subset_definitions -subset_name=hr_subset -string_match\n" +
                        "      Liste la définition de sous-ensemble nommée hr_subset\n" +
                        "\n" +
                        "   emcli list_subset_definitions  -subset_name=credit_card%\n" +
                        "      Liste toutes les définitions de sous-ensemble dont le nom commence par credit_card\n" +
                        "\n" +
                        "   emcli list_subset_definitions -adm_name=EBS_GL -string_match\n" +
                        "      Liste toutes les définitions de sous-ensemble en fonction du modèle de données d'application EBS_GL\n" +
                        "\n" +
                        "   emcli list_subset_definitions -target_name=testdb -string_match\n" +
                        "      Liste toutes les définitions de sous-ensemble créées sur une base de données nommée testdb\n" +
                        "\n" +
                        "   emcli list_subset_definitions -target_name=test%\n" +
                        "      Liste toutes les définitions de sous-ensemble créées sur des bases de données dont le nom commence par test\n" +
                        "\n" +
                        "   emcli list_subset_definitions -subset_name=credit% -target_name=test%\n" +
                        "      Liste toutes les définitions de sous-ensemble dont le nom commence par credit et créées sur des bases de données dont le nom commence par test\n" +
                        "\n" +
                        "   emcli list_subset_definitions -noheader\n" +
                        "      Liste toutes les définitions de sous-ensemble sans les en-têtes de colonne.\n" },
        { "GENERATE_SUBSET_SUMMARY",
                "\t\t\t\t--Générer un sous-ensemble à l'aide de la définition de sous-ensemble et de la base de données cible indiquées." },
        { "GENERATE_SUBSET_USAGE",
                "emcli generate_subset\n" +
                        "  -subset_name=<nom de définition de sous-ensemble>\n" +
                        "  -target_name=<nom de cible>\n" +
                        "  -target_type=<type de cible>\n" +
                        "  [-in_place_delete]\n" +
                        "  [-full_database_export]\n" +
                        "  [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
                        "  [-db_cred_name=<nom des informations d'identification de base de données>]\n" +
                        "  [-host_cred_name=<nom des informations d'identification d'hôte>]\n" +
                        "  [-rule_parameters=<paramètres de règle>]\n" +
                        "  [-subset_directory=<nom d'objet du répertoire de base de données> ]\n" +
                        "  [-custom_directory_path=<chemin de répertoire personnalisé> ]\n" +
                        "  [-use_external_directory]\n" +
                        "  [-external_directory=<nom d'objet de répertoire externe>]\n" +
                        "  [-export_file_name=<nom du fichier d'export>]\n" +
                        "  [-max_file_size=<taille de fichier maximale (Mo)>]\n" +
                        "  [-max_threads=<nombre maximal de threads>]\n" +
                        "  [-compress_dump_file=<fichier dump de compression>]\n" +
                        "  [-encrypt_dump_file]\n" +
                        "  [-encryption_password=<mot de passe de cryptage>\n" +
                        "  [-confirm_encryption_password=<confirmation du mot de passe de cryptage>]\n" +
                        "  [-seed_flag]\n" +
                        "  [-seed_password=<mot de passe de départ>]\n" +
                        "  [-log_file_name=<nom de fichier journal>]\n" +
                        "  [-job_name=<nom du travail>]\n" +
                        "  [-job_description=<description de travail>]\n" +
                        "  [-is_non_prod_env]\n" +
                        "\n" +
                        "Description :\n" +
                        "  Générer un sous-ensemble à l'aide de la définition de sous-ensemble et de la base de données cible indiquées\n" +
                        "\n" +
                        "Options :\n" +
                        "        -subset_name\n" +
                        "                Nom de la définition de sous-ensemble existante pour générer un sous-ensemble.\n" +
                        "        -target_name\n" +
                        "                 Nom de cible de base de données.\n" +
                        "        -target_type\n" +
                        "                Type de cible. Les valeurs possibles pour le type de cible sont 'oracle_database', 'rac_database' et 'oracle_pdb'.\n" +
                        "        -in_place_delete\n" +
                        "                Cet indicateur détermine l'opération de génération de sous-ensemble. L'opération par défaut exporte les données dans un fichier dump.\n" +
                        "                Définissez cet indicateur pour supprimer les données de la cible indiquée.\n" +
                        "        -full_database_export\n" +
                        "                Cet indicateur détermine le contenu de fichier dump de sous-ensemble. L'opération par défaut est l'export des données de sous-ensemble des tables dans la définition de sous-ensemble.\n" +
                        "                Définissez cet indicateur pour exporter la base de données complète avec les données de sous-ensemble.\n" +
                        "        -db_cred_name\n" +
                        "                Nom des informations d'identification existantes stockées dans le référentiel Enterprise Manager pour connecter la base de données cible sélectionnée.\n" +
                        "        -db_pref_cred_name\n" +
                        "                Nom des informations d'identification enregistrées stockées dans le référentiel Enterprise Manager.\n" +
                        "                Les valeurs valides pour ce paramètre sont les suivantes :\n" +
                        "                        1. DBCredsNormal : informations d'identification normales par défaut définies pour une cible oracle_database.\n" +
                        "                        2. DBCredsSYSDBA : informations d'identification SYSDBA définies pour une cible oracle_database.\n" +
                        "                L'utilisateur doit fournir une valeur pour db_pref_cred_name ou db_cred_name.\n" +
                        "        -host_cred_name\n" +
                        "                Nom des informations d'identification d'hôte existantes stockées dans le référentiel Enterprise Manager pour accéder à l'hôte cible.\n" +
                        "                Si aucune valeur n'est indiquée, les informations d'identification d'hôte enregistrées définies pour cette cible sont utilisées pour accéder à l'hôte cible.\n" +
                        "        -rule_parameters\n" +
                        "                Mise en correspondance des valeurs et des noms de paramètre de règle.\n" +
                        "                La valeur de ce paramètre doit être indiquée si la valeur d'un paramètre de règle est manquante. Cependant, les valeurs indiquées peuvent également être remplacées à l'aide de cette option.\n" +
                        "                Par exemple\n" +
                        "                        -rule_parameters=\"department_id_param:80;order_id_param:2400\"\n" +
                        "        -subset_directory\n" +
                        "                Nom d'objet d'emplacement de répertoire pour enregistrer les fichiers dump et les fichiers journaux.\n" +
                        "                Par exemple : DATA_PUMP_DIR\n" +
                        "        -custom_directory_path\n" +
                        "                Emplacement de répertoire indiqué par l'utilisateur sur l'hôte cible pour enregistrer les fichiers dump et les fichiers journaux.\n" +
                        "                Par exemple : /scratch/user/subset_dir\n" +
                        "                L'utilisateur doit fournir une valeur pour subset_directory ou custom_directory_path.\n" +
                        "        -use_external_directory\n" +
                        "                Indicateur permettant d'activer l'utilisation d'un répertoire externe (ASM ou système de fichiers partagé/inclus dans un cluster) pour un vidage d'export plus rapide.\n" +
                        "                Si ce paramètre est défini, l'utilisateur doit fournir une valeur pour external_directory\n" +
                        "        -external_directory\n" +
                        "                Répertoire externe (ASM ou système de fichiers partagé/inclus dans un cluster) pour un vidage d'export plus rapide\n" +
                        "                Par exemple : DATA_PUMP_DIR\n" +
                        "        -export_file_name\n" +
                        "                Nom d'enregistrement du fichier dump. S'il n'est pas indiqué, la valeur par défaut est EXPDAT%U.DMP.\n" +
                        "                Pour obtenir un ensemble de fichiers dump avec des caractères génériques, utilisez '%U' dans le nom de fichier\n" +
                        "        -max_file_size\n" +
                        "                Taille de fichier maximale en Mo. Si elle n'est pas indiquée, la valeur par défaut est 100.\n" +
                        "        -max_threads\n" +
                        "                Nombre maximal de threads créés pour l'opération d'export. S'il n'est pas indiqué, la valeur par défaut est 1.\n" +
                        "        -compress_dump_file\n" +
                        "                Indicateur permettant d'activer la compression des données lors de l'opération d'export.\n" +
                        "        -encrypt_dump_file\n" +
                        "                Indicateur permettant d'activer le cryptage des données lors de l'opération d'export.\n" +
                        "        -encryption_password\n" +
                        "                Clé de mot de passe permettant de crypter les données lors de l'opération d'export.\n" +
                        "                Si l'indicateur encrypt_dump_file est défini et que la valeur de ce paramètre n'est pas indiquée, l'utilisateur est invité à saisir le mot de passe de cryptage.\n" +
                        "                Pour une opération sécurisée, il est recommandé de ne pas stocker les mots de passe dans les scripts, mais de les indiquer lorsque vous serez invité à le faire.\n" +
                        "        -confirm_encryption_password\n" +
                        "                Confirmation de encryption_password.\n" +
                        "                La valeur de ce paramètre doit être identique à celle de encryption_password.\n" +
                        "                Si l'indicateur encrypt_dump_file est défini et que la valeur de ce paramètre n'est pas indiquée, l'utilisateur est invité à confirmer le mot de passe de cryptage.\n" +
                        "                Pour une opération sécurisée, il est recommandé de ne pas stocker les mots de passe dans les scripts, mais de les indiquer lorsque vous serez invité à le faire.\n" +
                        "        -seed_flag\n" +
                        "                Cet indicateur signale que la définition de sous-ensemble contient des définitions de masquage et que l'une d'entre elles contient un format de substitution ou de cryptage.\n" +
                        "        -seed_password\n" +
                        "                Chaîne de valeur de départ à utiliser si la définition de sous-ensemble contient des définitions de masquage et si l'une d'entre elles contient un format de substitution ou de cryptage.\n" +
                        "                Si seed_flag est défini et que la valeur de ce paramètre n'est pas indiquée, l'utilisateur est invité à saisir le mot de passe de départ.\n" +
                        "                Toute chaîne de texte peut constituer une valeur de départ.\n" +
                        "                Pour une opération sécurisée, il est recommandé de ne pas stocker les mots de passe dans les scripts, mais de les indiquer lorsque vous serez invité à le faire.\n" +
                        "        -log_file_name\n" +
                        "                Fichier journal d'enregistrement du nom de fichier. La valeur par défaut est EXPDAT.LOG\n" +
                        "        -is_non_prod_env\n" +
                        "                Confirmation que la base de données indiquée n'est pas une base de données de production. Ce paramètre est obligatoire pour l'option de suppression dynamique.\n" +
                        "        -job_name\n" +
                        "                Générer un nom de travail de sous-ensemble.\n" +
                        "        -job_description\n" +
                        "                Description du travail.\n" +
                        "\n" +
                        "Sortie :\n" +
                        "     Message de succès/d'erreur avec le nom du travail, si applicable.\n" +
                        "\n" +
                        "Exemples :\n" +
                        "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
                        "        Exemple d'export des données dans un fichier dump.\n" +
                        "        \n" +
                        "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR\n" +
                        "        Exemple d'export des données dans un fichier dump à l'aide des informations d'identification de base de données et d'hôte enregistrées. Pour utiliser les informations d'identification d'hôte enregistrées, il n'est pas nécessaire d'indiquer un paramètre.\n" +
                        "        \n" +
                        "    emcli generate_subset -subset_name=hr_subset -target_name=sample_database -custom_directory_path=/scratch/user/custom_location -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal \n" +
                        "        Exemple d'export des données dans un fichier dump à un emplacement indiqué par l'utilisateur.  \n" +
                        "    \n" +
                        "    emcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR -rule_parameters=\"department_id:80;order_id:2400\"\n" +
                        "        Exemple d'export des données dans un fichier dump à l'aide des paramètres de règle.               \n" +
                        "            \n" +
                        "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database -encryption_password  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
                        "        Exemple d'export des données dans un fichier dump avec le cryptage activé. L'utilisateur sera invité à saisir les valeurs encryption_password et confirm_encryption_password.  \n" +
                        "\n" +
                        "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database -target_type=oracle_database -db_cred_name=db_cred -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -in_place_delete -is_non_prod_env\n" +
                        "        Exemple de suppression des données de la base de données cible indiquée. Pour supprimer des données de la base de données cible, vous devez simplement définir les indicateurs in_place_delete et is_non_prod_env comme dans l'exemple.\n" +
                        "\n" }

    };

    /**
     * Hands the same static array to the ListResourceBundle machinery on every call, not a new
     * copy. The superclass reads it to fill its own key lookup table the first time a message is
     * requested. Later lookups use that table, not this method.
     */
    @Override
    public Object[][] getContents() { return contents; }
}
