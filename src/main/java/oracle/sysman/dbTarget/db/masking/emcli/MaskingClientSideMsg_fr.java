/*
 * Supplies the French text for the masking command-line verbs as a standard Java list resource
 * bundle: error and status messages, output column headers, a help group title, and a one-line
 * summary plus a full usage text for each verb. The French locale selects this class by its _fr
 * name suffix when the bundle is looked up with ResourceBundle.getBundle. Callers fetch each text
 * by the string key in the first slot of each pair. The class keeps no state beyond one static
 * key-value table, and any key absent here is resolved from a parent bundle in the usual
 * ResourceBundle fallback chain, if one exists.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents must be supplied; lookup, caching and locale
 * fallback come from the base class, so adding a message is just adding a pair to the table.
 */
public class MaskingClientSideMsg_fr extends ListResourceBundle {
    
    /**
     * Each row is a two-element pair of key then localized value, and the keys must match those
     * the calling code asks for exactly, case included, or the lookup falls through to a parent
     * bundle or fails with MissingResourceException. A null key or value makes the base class
     * throw NullPointerException when it first loads the table. The column-header values stay in
     * English, and each SUMMARY value begins with tab characters that indent it past the verb name
     * in help listings. USAGE values are long literals joined with plus signs, with embedded
     * newline escapes for line breaks. Escaped double quotes keep the literal quotation marks
     * shown in the examples. FILE_READ_ERROR ends in a colon and EXPORT_SUCCESS in a trailing
     * space, so any text placed directly after them reads as a continuation.
     */
    static private final Object[][] contents  = {
		{"INVALID_XML_FILE","Erreur de syntaxe : fichier non valide. Seuls les noms de fichier portant l'extension .xml sont autorisés."},
		{"INVALID_SQL_FILE","Erreur de syntaxe : fichier non valide. Seuls les noms de fichier portant l'extension .sql sont autorisés."},
		{"INVALID_PATH","Erreur de syntaxe : le chemin relatif n'est pas autorisé. Le nom de fichier n'est pas autorisé dans l'argument -path. Utilisez plutôt -file."},
		{"BOTH_PATH_FILE_MISSING","Erreur de syntaxe : argument obligatoire manquant. Indiquez soit '-path', soit '-file'."},
		{"BOTH_PATH_FILE_SPECIFIED","Erreur de syntaxe : les arguments '-path' et '-file' s'excluent mutuellement. Seul un des deux peut être indiqué."},
		{"FILE_READ_ERROR","Erreur : lecture impossible à partir du fichier indiqué :"},
		{"DEFINITION_NOT_FOUND","Erreur : aucune définition de masquage trouvée."},
		{"RETRIEVE_DATA_FAILED","Erreur : échec de l'extraction de données pour la définition de masquage indiquée."},
		{"EXPORT_SUCCESS","La définition de masquage a été exportée "},
		{"EXPORT_FAILED","Erreur : échec de l'export de la définition de masquage."},
		{"SAVE_SCRIPT_SUCCESS","Le script de masquage a été enregistré."},
		{"IMPORT_FAILED","Erreur : échec de l'import de la définition de masquage."},
		{"SCRIPT_NOT_GENERATED","Erreur : le script de masquage de la définition de masquage indiquée n'est pas généré."},
		{"BOTH_PARAMS_CREDS_SPECIFIED","Erreur de syntaxe : les arguments '-parameters' et '-credential_name' s'excluent mutuellement. Seul un des deux peut être indiqué."},
		{"BOTH_PARAMS_HOST_CREDS_SPECIFIED","Erreur de syntaxe : les arguments '-parameters', '-host_preferred_creds' et '-host_cred_name' s'excluent mutuellement. Seul l'un d'entre eux peut être indiqué."},
		{"BOTH_PARAMS_DB_CREDS_SPECIFIED","Erreur de syntaxe : les arguments '-parameters', '-db_preferred_creds' et '-db_cred_name' s'excluent mutuellement. Seul l'un d'entre eux peut être indiqué."},		
		{"INVALID_PDP_TYPE","Erreur de syntaxe : type de PDP (Privilege Delegation Provider) non valide. Valeurs valides : NONE, SUDO et POWERBROKER."},
		{"INVALID_PDP_PARAMS","Erreur de syntaxe : paramètres PDP (Privilege Delegation Provider) non valides. Indiquez le paramètre RUNAS pour les paramètres SUDO et RUNAS, et le paramètre PROFILE pour POWERBROKER."},		
		{"BOTH_NAME_LOCATION_REQUIRED","Erreur de syntaxe : les arguments -script_file_name et script_file_location doivent être indiqués. Si aucun des deux n'est indiqué, les valeurs par défaut sont utilisées."},
		{"MISSING_SEED_STRING","Erreur de syntaxe : argument -encryption_key obligatoire manquant. Vous devez indiquer une clé de cryptage pour les définitions de masquage qui utilisent le format de substitution. Toute chaîne de texte peut constituer une clé de cryptage."},
		{"MISSING_HOST_CREDS","Erreur de syntaxe : informations d'identification d'hôte manquantes. Fournissez ces informations à l'aide de l'argument '-host_preferred_creds', '-host_cred_name' ou '-parameters'."},
		{"MISSING_DB_CREDS","Erreur de syntaxe : informations d'identification de base de données manquantes. Fournissez ces informations à l'aide de l'argument '-db_preferred_creds', '-db_cred_name' ou '-parameters'."},	
		{"IN_EXPORT_AND_CUSTOM_TBSP_SPECIFIED","Erreur de syntaxe : impossible d'indiquer l'option de tablespace personnalisé avec le masquage intégré à l'export"},
		{"NEW_TBPS_CUST_TBPS_ERR","Erreur : l'option CREATE_NEW_TABLESPACE ne peut pas être indiquée avec l'option TABLESPACE OR OBJECT_TO_MOVE"},
		{"CUST_TBPS_OBJ_MOVE_ERR","Erreur : indiquer un nom de tablespace"},

		{"DEFINITION_HEADER", "DEFINITION"},
		{"ADM_HEADER", "APPLICATION DATA MODEL"}, //NOT18N
		{"TARGET_HEADER", "TARGET"},
		{"STATUS_HEADER", "STATUS"},
		
		{"MASKING_HELP_GROUP", "Verbes de masquage"},

		{"LIST_DEFINITIONS_SUMMARY", "\t\t  -- Obtenir la liste des définitions de masquage, la cible associée et le statut de leur script"},
		{"LIST_DEFINITIONS_USAGE",
"  emcli list_masking_definitions\n"+					
"     [-definition_name=masking_defn_name_filter]\n"+
"     [-adm_name=application_data_model_filter]\n"+
"     [-target_type=target_type_filter]\n"+
"     [-target_name=target_name_filter]\n"+
"     [-string_match]\n"+
"     [-script | -format=[name:<pretty|script|csv>];\n"+
"                        [column_separator:\"column_sep_string\"];\n"+
"                        [row_separator:\"row_sep_string\"];\n"+
"     ]\n"+
"     [-noheader]\n"+
"\n"+
"[ ] Indique que le paramètre est facultatif\n"+
"\n"+
"  Description :\n"+
"    Obtenir la liste des définitions de masquage en fonction de divers critères.\n"+
"\n"+
"  Options :\n"+
"    -definition_name\n"+
"      Nom de la définition de masquage. Valeur complète ou correspondance de modèle (%).\n"+
"    -adm_name\n"+
"      Nom du modèle de données d'application. Valeur complète ou correspondance de modèle (%).\n"+
"    -target_name\n"+
"      Nom de la cible de base de données. Valeur complète ou correspondance de modèle (%).\n"+
"    -target_type\n"+
"      Type de cible de la base de données. oracle_database ou rac_database.\n"+                            
"    -string_match \n"+
"      Utilise une correspondance de chaîne exacte pour target_name et definition_name.\n"+
"    -script\n"+
"      Cette option est équivalente à -format=name: script\n"+
"    -format\n"+
"      Spécification de format (valeur par défaut : -format=\"name: pretty\").\n"+    
"      -format=\"name:pretty\" imprime la table de sortie dans un format lisible, non destiné à être analysé par des scripts.\n"+
"      -format=\"name:script\" définit la tabulation comme séparateur de colonnes par défaut et le retour à la ligne comme séparateur de lignes par défaut. Vous pouvez indiquer des chaînes de séparateur de colonnes et de lignes pour modifier ces valeurs par défaut.\n"+
"      -format=\"name:csv\" définit la virgule comme séparateur de colonnes et le retour à la ligne comme séparateur de lignes.\n"+
"      -format=\"name:script;column_separator:column_sep_string\" définit column_sep_string comme séparateur de colonnes dans la sortie du verbe. Les lignes sont séparées par un retour à la ligne.\n"+
"      -format=\"name:script;row_separator:row_sep_string\" définit row_sep_string comme séparateur de lignes. Les colonnes sont séparées par une tabulation.\n"+
"\n"+
"    -noheader\n"+
"      Les en-têtes de colonne ne seront pas imprimés.\n"+
"\n"+
"  Colonnes de sortie :\n"+
"      Définition de masquage, Base de données, Statut\n"+
"\n"+
"  Exemples :\n"+
"\n"+
"L'exemple suivant répertorie toutes les définitions de masquage :\n"+
"\n"+
"     emcli list_masking_definitions\n"+
"\n"+
"L'exemple suivant répertorie la définition de masquage nommée mask_hr_data :\n"+
"\n"+
"     emcli list_masking_definitions -definition_name=mask_hr_data\n"+
"\n"+
"L'exemple suivant répertorie toutes les définitions de masquage dont le nom commence par credit_card :\n"+
"\n"+
"     emcli list_masking_definitions  -definition_name=credit_card%\n"+
"\n"+
"L'exemple suivant répertorie toutes les définitions de masquage en fonction d'une instance ADM nommée EBS_GL :\n"+
"\n"+
"     emcli list_masking_definitions -adm_name=EBS_GL\n"+
"\n"+
"L'exemple suivant répertorie toutes les définitions de masquage créées sur une base de données nommée testdb :\n"+
"\n"+
"     emcli list_masking_definitions -target_name=testdb\n"+
"\n"+
"L'exemple suivant répertorie toutes les définitions de masquage créées sur des bases de données dont le nom commence par test :\n"+
"\n"+
"     emcli list_masking_definitions -target_name=test%\n"+
"\n"+
"L'exemple suivant répertorie la définition de masquage nommée mask_hr_data créée sur une base de données nommée testdb :\n"+
"\n"+
"     emcli list_masking_definitions -definition_name=mask_hr_data -target_name=testdb\n"+
"\n"+
"L'exemple suivant répertorie toutes les définitions de masquage dont le nom commence par credit et créées sur des bases de données dont le nom commence par test :\n"+
"\n"+
"     emcli list_masking_definitions -definition_name=credit% -target_name=test%\n"+
"\n"+
"L'exemple suivant répertorie toutes les définitions de masquage pour lesquelles les en-têtes de colonnes ne sont pas affichés :\n"+
"\n"+  
"     emcli list_masking_definitions -noheader \n"},
		
	
		{"REASSOCIATE_DEFINITION_SUMMARY", "\t\t  -- Réassocier une définition de masquage existante à une autre cible de base de données."},
		{"REASSOCIATE_DEFINITION_USAGE",
"  emcli reassoc_masking_definition \n"+
"     -definition_name=masking_definition_name\n"+
"     -target_name=database_target_name\n"+
"     -target_type=database_target_type\n"+
"     [-parameters=name1:value1;name2:value2;...]\n"+
"     [-credential_name=credential_name]\n"+
"     [-input_file=parameter_tag:file_path]\n"+
"\n"+
"[ ] indique que le paramètre est facultatif\n"+
"\n"+
"  Description :\n"+
"    Réassocie une définition de masquage existante à une autre cible de base de données.\n"+
"\n"+
"  Options :\n"+
"   -definition_name\n"+
"     Nom de la définition de masquage.\n"+
"   -target_name\n"+
"     Nom de la nouvelle cible de base de données à laquelle associer la définition de masquage.\n"+
"   -target_type\n"+
"     Type de la nouvelle cible de base de données à laquelle associer la définition de masquage.\n"+
"   -parameters\n"+
"     Liste de paires nom-valeur représentant les informations d'identification requises pour la connexion à l'instance de base de données. Paramètres pris en charge : db_username, db_password et db_role.\n"+
"   -credential_name\n"+
"     Nom des informations d'identification de la base de données. Ce paramètre est obligatoire lorsque les paramètres db_username et db_password ne sont pas indiqués.\n"+
"   -input_file\n"+ 
"     Utilisée avec l'option parameters, cette option permet de stocker des valeurs de paramètre, telles que le nom utilisateur et le mot de passe, dans un fichier distinct. Cette option indique une mise en correspondance entre une balise et un chemin de fichier local. La balise est indiquée à la place des valeurs de paramètre de l'option parameters. La balise ne doit pas contenir de signe deux-points ( : ) ou de point-virgule ( ; ).\n"+
"\n"+
"Pour obtenir des informations complètes sur le paramètre -input_file, y compris un exemple de code, consultez \"-input_file Syntax Guidelines\" dans le manuel Command Line Interface.\n"+
"\n"+
"  Sortie :\n"+
"    Message de succès ou d'échec avec des détails.\n"+
"\n"+
"  Exemples :\n"+
"\n"+
"L'exemple suivant réassocie la définition de masquage mask_hr_data à la nouvelle cible de base de données testdb2 et au type de cible testtype2 :\n"+
"\n"+
"    emcli reassoc_masking_definition\n"+
"    -definition_name=mask_hr_data\n"+
"    -target_name=testdb2\n"+
"    -target_type=testtype2\n"+
"    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n"+
"\n"+
"L'exemple suivant réassocie la définition de masquage mask_hr_data à la nouvelle cible de base de données testdb2 et au type de cible testtype2. Le mot de passe de base de données est lu à partir du fichier pwd.txt :\n"+
"\n"+
"     emcli reassoc_masking_definition\n"+
"     -definition_name=mask_hr_data\n"+
"     -target_name=testdb2\n"+
"     -target_type=testtype2\n"+
"     -parameters=\"db_username:system;db_password:PWD_FILE;db_role:SYSDBA\"\n"+
"     -input_file=\"PWD_FILE:pwd.txt\" \n"+
"\n"+
"L'exemple suivant réassocie la définition de masquage mask_hr_data à la nouvelle cible de base de données testdb2 et au type de cible testtype2. Il lit les informations d'identification à partir de l'ensemble d'informations d'identification enregistrées DBCredsNormal :\n"+
"\n"+
"    emcli reassoc_masking_definition\n"+
"    -definition_name=mask_hr_data\n"+
"    -target_name=testdb2\n"+
"    -target_type=testtype2\n"+
"\n"+
"L'exemple suivant réassocie la définition de masquage mask_hr_data à la nouvelle cible de base de données testdb2 et au type de cible testtype2. Il lit les informations d'identification de base de données à partir des informations d'identification nommées DB_NC :\n"+
"\n"+
"    emcli reassoc_masking_definition\n"+
"    -definition_name=mask_hr_data\n"+
"    -target_name=testdb2\n"+
"    -target_type=testtype2\n"+
"    -credential_name=DB_NC\n"},

		{"GENERATE_DEFINITION_SUMMARY", "\t\t  -- Générer le script de masquage et le stocker dans le référentiel"},
		{"GENERATE_DEFINITION_USAGE",
"  emcli generate_masking_script \n"+
"     -definition_name=nom de définition de masquage \n"+
"     [-parameters=\"name1:value1;name2:value2;...\"] \n"+
"     [-credential_name=cred_name]\n"+
"     [-input_file=parameter_tag:file_path]\n"+
"     [-generate_export=Y|N]\n"+
"     [-generate_mask=Y|N]\n"+
"     [-script | -format=[name:<pretty|script|csv>]; \n"+
"                        [column_separator:column_sep_string]; \n"+
"                        [row_separator:row_sep_string];\n"+
"     ]\n"+
"\n"+
"[ ] indique que le paramètre est facultatif\n"+
"\n"+
"  Description :\n"+
"    Génère un script de masquage pour la définition de masquage indiquée.\n"+
"\n"+
"  Options :\n"+
"   -definition_name\n"+
"     Nom de la définition de masquage.\n"+
"    -parameters\n"+
"      Liste de paires nom-valeur qui représentent les informations d'identification requises pour établir une connexion à l'instance de base de données. Les paramètres pris en charge sont db_username, db_password et db_role.\n"+
"   -credential_name\n"+
"     Nom des informations d'identification de base de données. Ce paramètre est obligatoire lorsque les paramètres db_username et db_password ne sont pas indiqués.\n"+
"   -input_file\n"+
"     Utilisée avec l'option 'parameters'. Cette option vous permet de stocker des valeurs de paramètre, telles que le nom utilisateur et le mot de passe, dans un fichier distinct. Cette option indique une correspondance entre une balise et un chemin de fichier local. La balise est indiquée à la place des valeurs de paramètre spécifiques de l'option 'parameters'. Plusieurs paramètres -input_file peuvent être indiqués et le résultat est une combinaison de tous les fichiers. La balise ne doit pas contenir de signe deux-points ( : ) ni de point-virgule ( ; ). \n"+
"\n"+
"Pour obtenir des informations complètes sur le paramètre -input_file, y compris un exemple de code, reportez-vous à \"-input_file Syntax Guidelines\" dans le manuel Command Line Interface.\n"+
"\n"+
"    -generate_export\n"+
"      Indiquez si un script doit être généré pour exporter les données masquées à partir de la base de données source spécifiée à l'aide d'Oracle Data Pump. Réponse : Y ou N.\n"+
"    -generate_mask\n"+
"      Indiquez si un script doit être généré pour remplacer les données confidentielles dynamiques par des données masquées sur une base de données spécifiée (non-production). Réponse : Y ou N.\n"+
"    -script\n"+
"      Cette option équivaut à -format='name: script'.\n"+
"    -format\n"+
"      Spécification de format (valeur par défaut : -format=\"name:pretty\").\n"+
"      format=\"name:pretty\" imprime la table de sortie dans un format lisible, non destiné à être analysé par des scripts.\n"+
"      format=\"name:script\" définit la tabulation comme séparateur de colonnes par défaut et le retour à la ligne comme séparateur de lignes par défaut. Vous pouvez indiquer des chaînes de séparateur de colonnes et de lignes pour modifier ces valeurs par défaut.\n"+
"      format=\"name:csv\" définit la virgule comme séparateur de colonnes et le retour à la ligne comme séparateur de lignes.\n"+
"      -format=\"name:script;column_separator:column_sep_string\" sépare les colonnes de la sortie du verbe par <column_sep_string>. Les lignes sont séparées par un retour à la ligne.\n"+
"      -format=\"name:script;row_separator:row_sep_string\" sépare les lignes de la sortie du verbe par <row_sep_string>. Les colonnes sont séparées par une tabulation.\n"+
"\n"+
"  Sortie :\n"+
"    Messages de succès ou d'erreur, ainsi que rapport d'impact (s'il est généré).\n"+
"\n"+
"Exemples :\n"+
"\n"+
"L'exemple suivant génère un script pour la définition de masquage nommée mask_hr_data :\n"+
"\n"+
"    emcli generate_masking_script\n"+
"    -definition_name=mask_hr_data\n"+
"    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n"+
"\n"+
"L'exemple suivant génère un script pour la définition de masquage nommée mask_hr_data. Le mot de passe de base de données est lu à partir du fichier pwd.txt :\n"+
"\n"+
"    emcli generate_masking_script\n"+
"    -definition_name=mask_hr_data\n"+
"    -parameters=PWD_FILE\n"+
"    -input_file=\"PWD_FILE:pwd.txt\"\n"+
"\n"+
"L'exemple suivant lit les informations d'identification de base de données à partir des informations d'identification nommées DB_NC et génère un script de masquage pour la définition de masquage nommée mask_hr_data :\n"+
"\n"+
"    emcli generate_masking_script\n"+
"    -definition_name=mask_hr_data\n"+
"    -credential_name=DB_NC\n"},
      
		{"SAVE_SCRIPT_SUMMARY", "\t\t  -- Enregistrer le script de masquage généré dans le chemin indiqué."},
		{"SAVE_SCRIPT_USAGE",
"  emcli save_masking_script \n"+
"     -definition_name=masking_definition_name\n"+
"     [-path=file_path]\n"+
"     [-file=file_name]\n"+
"      \n"+
"[ ] indique que le paramètre est facultatif\n"+
"      \n"+
"  Description :\n"+
"   Enregistre un script de masquage déjà généré dans le chemin ou fichier indiqué.\n"+
"        \n"+
"  Options :\n"+
"   -definition_name\n"+
"     Nom de la définition de masquage. \n"+
"   -path\n"+
"     Chemin du nom de fichier pour enregistrer le script de masquage. Le nom de fichier est généré automatiquement. Les options -path et -file s'excluent mutuellement. Seul un chemin absolu est autorisé.\n"+
"   -file\n"+
"     Nom de fichier pour enregistrer le script de masquage. Le nom de fichier doit inclure le chemin absolu. L'option -path ou -file doit être indiquée.  \n"+
"  Sortie :\n"+
"    Messages de succès ou d'erreur.\n"+
"        \n"+
"  Exemples :\n"+
"\n"+
"L'exemple suivant enregistre le script de masquage pour la définition nommée mask_hr_data dans le répertoire /tmp :\n"+
"\n"+
"    emcli save_masking_script\n"+
"    -definition_name=mask_hr_data\n"+
"    -path=/tmp/\n"+
"\n"+
"L'exemple suivant enregistre le script de masquage pour la définition nommée mask_hr_data dans /tmp/abc.sql :\n"+
"\n"+
"    emcli save_masking_script\n"+
"    -definition_name=mask_hr_data\n"+
"    -file=/tmp/abc.sql\n"},		

		{"IMPORT_DEFINITION_SUMMARY", "\t\t  -- Importer une définition de masquage à partir d'un fichier donné."},
		{"IMPORT_DEFINITION_USAGE",
"  emcli import_masking_definition\n"+
"     -file=import_file_name\n"+
"     -definition_name = masking_definition_name\n"+
"     -adm_name = application_data_model_name\n"+
"     -target_name = db_name\n"+
"     -target_type = db_type\n"+
"       \n"+
"[ ] indique que le paramètre est facultatif\n"+
"       \n"+
"  Description :\n"+
"   Importe une définition de masquage à partir du fichier XML indiqué.\n"+
"     \n"+
"  Options :\n"+
"   -file\n"+
"     Nom qualifié complet du fichier de définition de masquage au format XML.\n"+
"   -definition_name\n"+
"      Nom de la définition de masquage à importer. Par défaut, il s'agit du nom de définition indiqué dans le fichier XML.\n"+
"   -adm_name\n"+
"      Nom du modèle de données d'application associé. Par défaut, il s'agit du nom d'ADM indiqué dans le fichier XML.\n"+
"   -target_name\n"+
"      Nom de la base de données cible. Par défaut, il s'agit du nom de base de données indiqué dans le fichier XML \n"+
"   -target_type\n"+
"      Nom du type de base de données. Par défaut, il s'agit du type de base de données indiqué dans le fichier XML.\n"+
"   \n"+
"  Sortie :\n"+
"    Messages de succès ou d'erreur.\n"+
"   \n"+
"  Exemples :\n"+
"\n"+
"L'exemple suivant importe la définition de masquage à partir du fichier hr_mask.xml :\n"+
"\n"+
"    emcli import_masking_definition\n"+
"       -file=/tmp/hr_mask.xml\n"+
"\n"+
"L'exemple suivant importe la définition de masquage à partir du fichier hr_mask.xml, avec le nom de définition, le nom d'ADM, la base de données cible et les types de base données indiqués :\n"+
"\n"+
"    emcli import_masking_definition\n"+
"       -file=/tmp/hr_mask.xml -definition_name='hr mask' -adm_name='hr adm' -target_name=TestDb -target_type=oracle_database\n"},
				
		{"EXPORT_DEFINITION_SUMMARY", "\t\t  -- Exporter une définition de masquage vers le chemin indiqué."},
		{"EXPORT_DEFINITION_USAGE",
"  emcli export_masking_definition\n"+
"     -definition_name=masking_definition_name\n"+
"     [-path=file_path]\n"+
"     [-file=file_name]\n"+
"     \n"+
"[ ] indique que le paramètre est facultatif\n"+
"     \n"+
"  Description :\n"+
"    Exporte une définition de masquage au format XML.\n"+
"    \n"+
"  Options :\n"+
"   -definition_name\n"+
"     Nom de la définition de masquage à exporter.\n"+
"   -path\n"+
"     Emplacement dans lequel enregistrer le fichier exporté. Le nom de fichier est généré automatiquement. -path et -file s'excluent mutuellement. Seul un chemin absolu est autorisé. Si vous n'indiquez pas de chemin, le fichier est enregistré dans le répertoire en cours.\n"+
"   -file\n"+
"     Nom du fichier exporté. Le nom de fichier doit inclure le chemin absolu. -path et -file s'excluent mutuellement. Si vous n'indiquez pas de nom de fichier, le fichier est enregistré sous le nom de la définition de masquage. Si aucune extension n'est spécifiée, la valeur par défaut est .xml.\n"+
"     \n"+
"  Colonnes de sortie :\n"+
"    Messages de succès/d'erreur.\n"+
"   \n"+
"  Exemples :\n"+
"\n"+
"L'exemple suivant exporte la définition de masquage mask_hr_data vers un fichier XML au chemin indiqué :\n"+
"\n"+
"    emcli export_masking_definition\n"+
"      -definition_name=mask_hr_data\n"+
"      -path=/tmp/ \n"+
"\n"+
"L'exemple suivant exporte la définition de masquage mask_hr_data vers un fichier XML nommé abc.xml :\n"+
"\n"+
"    emcli export_masking_definition\n"+
"      -definition_name=mask_hr_data\n"+
"      -file=/tmp/abc.xml \n"},		
		
		{"SUBMIT_JOB_SUMMARY", "\t\t\t  -- Soumettre un travail de masquage, afficher l'ID de travail et l'ID d'exécution \n"},
		{"SUBMIT_JOB_USAGE",
"  emcli submit_masking_job\n"+
"    -definition_name=masking_definition_name\n"+
"    -target_name=database_target_name\n"+
"    -target_type=database_target_type\n"+
"    [-encryption_key=encryption_key_string]\n"+
"    [-create_new_tablespace]\n"+
"    [-tablespace_name=nom de tablespace pour les objets temporaires] \n"+
"    [-objects_to_move=ALL pour déplacer les objets temporaires et la table $DMASK vers le tablespace personnalisé] \n"+
"    [-host_preferred_creds=preferred_credentials_name]\n"+
"    [-host_cred_name=credential_name]\n"+
"    [-db_preferred_creds=preferred_credentials_name]\n"+
"    [-db_cred_name=credential_name]\n"+
"    [-parameters=name1:value1;name2:value2;...]\n"+
"    [-script_file_location=script_file_location]\n"+
"    [-script_file_name=script_file_name]\n"+
"    [-input_file=PWD_FILE_TAG:credentials_file_name]\n"+
"    [-submit_mask=Y|N]\n"+
"    [-submit_export=Y|N]\n"+
"    [-full_database_export]\n"+
"    [-parameters_dump=\"name1:value1;name2:value2;...\"] \n"+
"    [-script | -format=[name:<pretty|script|csv>];\n"+
"                       [column_separator:\"column_sep_string\"];\n"+
"                       [row_separator:\"row_sep_string\"];\n"+
"    ]\n"+
"\n"+
"[ ] indique que le paramètre est facultatif\n"+
"\n"+
"  Description :\n"+
"    Soumet un travail de masquage, affiche l'ID de travail et l'ID d'exécution.\n"+
"\n"+
"  Options :\n"+
"    -definition_name\n"+
"      Nom de définition de masquage. \n"+
"    -target_name\n"+
"      Nom de cible de base de données à masquer.\n"+
"    -target_type\n"+
"      Type de cible de base de données à masquer.\n"+
"    -encryption_key\n"+
"      Indiquez une clé de cryptage si la définition de masquage utilise un format de substitution.\n"+
"    -create_new_tablespace\n"+
"      Indicateur booléen permettant d'indiquer si l'utilisateur veut créer un tablespace compressé pour tous les objets intermittents.\n"+
"    -tablespace_name\n"+
"      Nom du tablespace temporaire s'il ne s'agit pas de celui par défaut.\n"+
"    -objects_to_move\n"+
"      Si objects_to_move=ALL, les tables de correspondance, intermédiaires et $DMASK seront stockées dans un tablespace personnalisé. Si aucune valeur n'est indiquée, les tables de correspondance et intermédiaires seront stockées dans un tablespace personnalisé et la table $DMASK sera stockée dans le tablespace par défaut.\n"+
"    -host_preferred_creds\n"+
"      Type d'informations d'identification enregistrées à utiliser pour établir la connexion à l'hôte de base de données ; il peut s'agir de HostCredsNormal ou HostCredsPriv.\n"+
"    -host_cred_name\n"+
"      Nom des informations d'identification à utiliser pour la connexion à l'hôte de base de données.\n"+
"    -db_preferred_creds\n"+
"      Type d'informations d'identification enregistrées à utiliser pour établir la connexion à l'instance de base de données ; il peut s'agir de DBCredsNormal ou DBCredsSYSDBA.\n"+
"    -db_cred_name\n"+
"      Nom des informations d'identification à utiliser pour la connexion à l'instance de base de données.\n"+
"    -parameters\n"+
"      Liste de paires nom-valeur représentant les informations d'identification requises pour se connecter à l'instance de base de données. Les paramètres pris en charge sont 'db_username', 'db_password', 'db_role', 'db_cred_name', 'host_username', 'host_password' et 'host_cred_name'. Pour un PDP, indiquez des paramètres supplémentaires comme suit : PDP, RUNAS et PROFILE. L'option PROFILE est uniquement applicable à PowerBroker.\n"+
"    -script_file_location\n"+
"      Emplacement où le script SQL doit être copié et exécuté. S'il n'est pas indiqué, il est défini par défaut sur $ORACLE_HOME/dbs.\n"+
"    -script_file_name\n"+
"      Nom du fichier de script où stocker le script SQL de masquage. S'il n'est pas indiqué, il est généré automatiquement.\n"+
"    -input_file\n"+
"      Utilisée avec l'option 'parameters', cette option vous permet de stocker des valeurs de paramètre, telles que le nom utilisateur et le mot de passe, dans un fichier distinct. L'option input_file indique une correspondance entre une balise et un chemin de fichier local. La balise est indiquée à la place des valeurs de paramètre de l'option parameters. Vous pouvez indiquer plusieurs paramètres input_file. Le résultat sera une combinaison de tous les fichiers.\n"+
"\n"+
"Pour obtenir des informations complètes sur le paramètre -input_file, y compris un exemple de code, consultez \"-input_file Syntax Guidelines\" dans le manuel Command Line Interface.\n"+
"\n"+
"    -submit_mask\n"+
"      Indiquez si les données confidentielles dynamiques doivent être remplacées par des données masquées sur une base de données spécifiée (non-production). Réponse : Y ou N.\n"+
"    -submit_export\n"+
"      Indiquez si les données masquées doivent être exportées à partir de la base de données spécifiée en utilisant Oracle Data Pump. Réponse : Y ou N.\n"+
"    -full_database_export\n"+
"      Indicateur booléen permettant d'indiquer l'export de la base de données complète avec les données masquées ou des données masquées uniquement. L'opération par défaut est l'export des données masquées des tables présentes dans la définition de masquage.\n"+
"    -parameters_dump\n"+
"      Indiquez des paires nom:valeur si vous souhaitez remplacer les paramètres associés à l'option d'export.\n"+
"    -script\n"+
"      Cette option équivaut à -format=\"name:script\"\n"+
"    -format\n"+
"      Spécification de format (valeur par défaut : -format=\"name:pretty\").\n"+
"      -format=\"name:pretty\" imprime la table de sortie dans un format lisible, non destiné à être analysé par des scripts.\n"+
"      -format=\"name:script\" définit la tabulation comme séparateur de colonnes par défaut et le retour à la ligne comme séparateur de lignes par défaut. Vous pouvez indiquer des chaînes de séparateur de colonnes et de lignes pour modifier ces valeurs par défaut.\n"+
"      -format=\"name:csv\" définit la virgule comme séparateur de colonnes et le retour à la ligne comme séparateur de lignes.\n"+
"      -format=\"name:script;column_separator:column_sep_string\" sépare les colonnes de la sortie du verbe par <column_sep_string>. Les lignes sont séparées par un retour à la ligne.\n"+
"      -format=\"name:script;row_separator:row_sep_string\" sépare les lignes de la sortie du verbe par <row_sep_string>. Les colonnes sont séparées par une tabulation.\n"+
"\n"+
"  Colonnes de sortie :\n"+
"    ID de travail, ID d'exécution\n"+
"\n"+
"  Exemples :\n"+
"\n"+
"L'exemple suivant soumet un travail de masquage pour une définition de masquage nommée email1, et renvoie l'ID de travail et l'ID d'exécution :\n"+
"\n"+
"    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"db_username:sys;db_password:password;db_role:SYSDBA;db_cred_name:DBCREDS;host_username:test;host_password:password;host_cred_name:HOSTCREDS\" \n"+
"\n"+
"L'exemple suivant soumet un travail de masquage pour une définition de masquage nommée email1, et renvoie l'ID de travail et l'ID d'exécution. Il suppose que l'ensemble d'informations d'identification par défaut est DBCredsNormal :\n"+
"\n"+
"    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database \n"+
"\n"+
"L'exemple suivant soumet un travail de masquage pour une définition de masquage nommée email1, et renvoie l'ID de travail et l'ID d'exécution. Il obtient les informations d'identification des fichiers host_creds.txt et db_creds.txt :\n"+
"\n"+
"    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"HOST_CREDS;DB_CREDS\" -input_file=HOST_CREDS:host_creds.txt -input_file=DB_CREDS:db_creds.txt\n"+
"\n"+
"Par ailleurs, il est possible d'indiquer des informations d'identification dans un fichier et d'utiliser une seule balise -input_file. Si vous devez utiliser un PDP, indiquez les valeurs dans parameters/input_file comme suit :\n"+
"\n"+
"SUDO\n"+
"\n"+
"db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:SUDO;RUNAS:user1\n"+
"\n"+
"POWERBROKER\n"+
"\n"+
"db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:POWERBROKER;RUNAS:user1;PROFILE:profile\n"+
"\n"+
"L'exemple suivant soumet un travail de masquage pour une définition de masquage nommée email2, et renvoie l'ID de travail et l'ID d'exécution. Il utilise les informations d'identification de base de données nommées DB_NC et les informations d'identification d'hôte nommées HOST_NC. Comme la définition de masquage utilise un format de substitution, l'exemple inclut la clé de cryptage abcd. Les valeurs indiquées remplacent le nom et l'emplacement de fichier de script par défaut :\n"+
"\n"+
"    emcli submit_masking_job -definition_name=email2 -target_name=testdb  -target_type=oracle_database -db_cred_name=DB_NC -host_cred_name=HOST_NC -encryption_key=abcd -script_file_location=/tmp -script_file_name=email1.sql\n"},

	};

    /**
     * ListResourceBundle calls this the first time any key is requested and copies the pairs into
     * its own lookup table, so changes must be made in the array literal rather than at run time
     * through a returned reference.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the single static array itself on every call, so every instance of this bundle
        // shares the same table.
        return contents;
    }
}
