/*
 * Supplies French text for the progress, syntax-error and error messages of a command-line tool
 * that submits database clone and backup jobs, configures backup and Recovery Appliance settings,
 * and uploads installation media. Each entry pairs a lookup key with its French message, and the
 * keys are the only link to the code that asks for them. The two-column array feeds
 * java.util.ListResourceBundle, which reads it through getContents and answers lookups by exact
 * key. Under the usual ResourceBundle naming rule, the "_fr" suffix ties this class to the French
 * locale of the base bundle name that ends in RecOMSSideMsg.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle subclass, it needs no lookup code of its own. ResourceBundle.getString
 * matches keys exactly and is case-sensitive. A key that is not in this table is searched for in
 * any parent bundle that ResourceBundle.getBundle has chained to this one. If no bundle in the
 * chain has the key, getString throws MissingResourceException. To change a message, edit only the
 * second string of its pair. Renaming a key breaks every caller that still asks for the old name.
 */
public class RecOMSSideMsg_fr extends ListResourceBundle
{
  static final Object[][] contents = {
    //parsing the command line arguments
    {
      "PARSING_CMD_LINE_ARGS", "Analyse des arguments de ligne de commande..."
    },

    //validating command line option arguments
    {
      "VALIDATING_PARAMS", "Validation des param\u00E8tres..."
    },

    //preparing the job
    {
      "JOB_PREPARATION",
      "Pr\u00E9paration \u00E0 la soumission du travail de clonage de base de donn\u00E9es..."
    },

    //job submission is successful
    {
      "JOB_SUBMISSION",
      "Travail de clonage {0} soumis. ID d''ex\u00E9cution de travail : {1}"
    },

    //syntax error: clone type is not valid
    {
      "SYNTAX_ERROR_CLONE_TYPE",
      "Erreur de syntaxe : clone_type doit \u00EAtre \"DUPLICATE\", \"STAGING\" ou \"EXISTING_BACKUP\"."
    },

    //syntax error: source_staging_area can be specified only when clone_type==STAGING
    {
      "SYNTAX_ERROR_SOURCE_STAGING_AREA",
      "Erreur de syntaxe : source_staging_area peut \u00EAtre sp\u00E9cifi\u00E9 uniquement lorsque \"clone_type\" est \"STAGING\"."
    },

    //syntax error: invalid storage_type
    {
      "SYNTAX_ERROR_INVALID_STORAGE_TYPE",
      "Erreur de syntaxe : storage_type doit \u00EAtre ASM ou FILE_SYSTEM."
    },

    //default job description
    {
      "DEFAULT_JOB_DESC",
      "Travail de clonage soumis via l'interface de ligne de commande Enterprise Manager."
    },

    //no preferred credentials set for the target
    {
      "NO_CREDENTIALS_SET",
      "Erreur : impossible d''extraire les informations d''identification enregistr\u00E9es pour la cible \"{0}\"."
    },
    {
      "NO_NAMED_CREDENTIALS_SET",
      "Erreur : impossible d''extraire les informations d''identification nomm\u00E9es \"{0}\" pour l''utilisateur \"{1}\"."
    },

    //syntax error: asm credential name is not specified
    {
      "SYNTAX_ERROR_NO_ASM_CREDS",
      "Erreur de syntaxe : asm_inst_creds_name non sp\u00E9cifi\u00E9 pour storage_type=ASM."
    },

    //syntax error: dest_database_area should be specified if specifying dest_recovery_area
    {
      "SYNTAX_ERROR_NO_DATABASE_AREA",
      "Erreur de syntaxe : dest_database_area doit \u00EAtre sp\u00E9cifi\u00E9 si dest_recovery_area est indiqu\u00E9."
    },

    //syntax error: dest_listener_name must be specified with dest_listener_port.
    {
      "SYNTAX_ERROR_LISTENER_NAME_PORT",
      "Erreur de syntaxe : dest_listener_name et dest_listener_port doivent \u00EAtre sp\u00E9cifi\u00E9s ensemble."
    },
    //syntax error: dest_listener_name and dest_listener_port is not needed with GRID infra.
    {
      "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",
      "Erreur de syntaxe : param\u00E8tres dest_listener_name et dest_listener_port non valides pour dest_listener_selection=GRID_INFRA."
    },

    //error occurs when submitting a clone job.
    {
      "ERROR_CLONE_JOB_SUBMISSION",
      "Erreur lors de la soumission du travail de clonage de base de donn\u00E9es : "
    },

    //no such preferred credential set for the target type
    {
      "NO_SPECIFIC_PREFERRED_CRED_ERROR",
      "L''ensemble d''informations d''identification enregistr\u00E9es \"{0}\" n''existe pas pour le type de cible \"{1}\"."
    },

    //need to specify database or database host credentials
    {
      "NO_CRED_FOR_TARGET_TYPE_CRED_ERROR",
      "Indiquez un nom d''informations d''identification de base de donn\u00E9es ou d''h\u00F4te de base de donn\u00E9es, ou configurez les informations d''identification enregistr\u00E9es pour la cible \"{0}\"."
    },

    //no preferred credential of the specific type for the target
    {
      "NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR",
      "Aucune information d''identification enregistr\u00E9e n''est associ\u00E9e \u00E0 la cible \"{0}\"."
    },

    //software lib has not been configured
    {
      "SOFTWARE_LIBRARY_NOT_CONFIGURED",
      "Erreur : cette op\u00E9ration utilise une proc\u00E9dure de d\u00E9ploiement qui exige la configuration de la biblioth\u00E8que de logiciels. Pour configurer la biblioth\u00E8que de logiciels, acc\u00E9dez \u00E0 Enterprise > Provisionnement et application de patches > Biblioth\u00E8que de logiciels. Sur la page Biblioth\u00E8que de logiciels, s\u00E9lectionnez Administration dans le menu Actions et indiquez un emplacement pour la biblioth\u00E8que de logiciels."
    },

    //Recovery Appliance catalog isn't set up correctly
    {
      "RC_NOT_CONFIGURED",
      "Erreur : les informations de catalogue de r\u00E9cup\u00E9ration pour l'utilisateur de catalogue priv\u00E9 virtuel et Recovery Appliance sont introuvables dans le r\u00E9f\u00E9rentiel Enterprise Manager. V\u00E9rifiez qu'une base de donn\u00E9es prot\u00E9g\u00E9e a \u00E9t\u00E9 ajout\u00E9e \u00E0 Recovery Appliance \u00E0 l'aide de l'utilisateur de catalogue priv\u00E9 virtuel indiqu\u00E9."
    },

    //Recovery Appliance library errors
    {
      "AM_SBT_FILE_ERR", "Erreur de la biblioth\u00E8que Recovery Appliance."
    },

    //No credential is available for the target
    {
      "NO_CREDENTIAL_AVAILABLE",
      "Aucune information d''identification n''est disponible pour la cible \"{0}\"."
    },

    //Specify DB instance target
    {
      "TARGET_NAME_NOT_EXIST",
      "Erreur de syntaxe : le param\u00E8tre input_file ou target_type doit \u00EAtre indiqu\u00E9. Si vous sp\u00E9cifiez le param\u00E8tre target_type, la valeur doit \u00EAtre une base de donn\u00E9es, une base de donn\u00E9es de cluster ou une instance Database Cloud Service."
    },
    {
      "TARGET_TYPE_NOT_EXIST",
      "Erreur de syntaxe : le param\u00E8tre target_type doit \u00EAtre indiqu\u00E9."
    },
    {
      "TARGET_TYPE_INVALID_VALUE",
      "Erreur de syntaxe : la valeur du param\u00E8tre target_type doit \u00EAtre une base de donn\u00E9es, une base de donn\u00E9es de cluster ou une instance Database Cloud Service."
    },
    {
      "TARGET_INVALID",
      "Erreur : la cible \"{0}\" de type \"{1}\" est introuvable."
    },
    {
      "UNABLE_TO_PARSE_DATA_FILE",
      "Erreur : impossible d'analyser le fichier de donn\u00E9es d'entr\u00E9e."
    },
    {
      "UNABLE_TO_SET_PROPERTY_VALUE",
      "Erreur : impossible de d\u00E9finir la valeur de la propri\u00E9t\u00E9 ''{0}''."
    },
    {
      "SYNTAX_ERROR_INVALID_TYPE_VALUE",
      "Erreur de syntaxe : la valeur du param\u00E8tre type doit \u00EAtre recovery_appliance."
    },
    {
      "REALTIME_REDO_INVALID_VALUE",
      "Erreur de syntaxe : la valeur du param\u00E8tre realtime_redo doit \u00EAtre 'True' ou 'False'."
    },
    {
      "SUB_COMMAND_ERROR",
      "Erreur de syntaxe : indiquez \"-configureRABackup\", \"-configureCloudBackup\", \"-installSoftware\", \"-uploadBackupModule\" ou \"-uploadOSBClientInstall\". Ces options s'excluent mutuellement."
    },
    {
      "OSB_INSTALL_OPTION_REQUIRED",
      "Erreur de syntaxe : l'option \"-osb_install_directory\" doit \u00EAtre indiqu\u00E9e."
    },
    {
      "OSB_UPLOAD_OPTION_REQUIRED",
      "Erreur de syntaxe : l'option \"-media_location\" doit \u00EAtre indiqu\u00E9e."
    },
    {
      "BACKUP_MODULE_UPLOAD_OPTION_REQUIRED",
      "Erreur de syntaxe : l'option \"-module_location\" doit \u00EAtre indiqu\u00E9e."
    },
    {
      "OSB_UPLOAD_NO_NEED_INPUTFILE",
      "Erreur de syntaxe : l'option \"-input_file\" ne doit pas \u00EAtre indiqu\u00E9e."
    },
    {
      "INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY",
      "Erreur de syntaxe : les arguments \"-install_backup_module\" et \"-install_osb_client\" sont compatibles uniquement avec la sous-commande -installSoftware."
    },
    {
      "OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE",
      "Erreur de syntaxe : indiquez l'option  \"-install_osb_client\" ou \"-install_backup_module\". Elles s'excluent mutuellement."
    },
    {
      "VPC_USER_IS_REQUIRED",
      "Erreur de syntaxe : indiquez un nom utilisateur de catalogue priv\u00E9 virtuel Recovery Appliance valide pour l'argument \"-ra_user\"."
    },
    {
      "INVALID_MODULE_TYPE",
      "Erreur de syntaxe : les valeurs valides pour l'argument \"-backup_module\" sont \"ra\" (Recovery Appliance) et \"cloud\" (Oracle Database Cloud)."
    },
    {
      "MODULE_TYPE_REQUIRED",
      "Erreur de syntaxe : les valeurs valides pour l'argument \"-backup_module\" sont \"ra\" (Recovery Appliance) et \"cloud\" (Oracle Database Cloud)."
    },
    {
      "FAILED_TO_GET_OPC_CRED",
      "Erreur de syntaxe : \u00E9chec de l'obtention des informations d'identification nomm\u00E9es Oracle Database Cloud Service."
    },
    {
      "RA_TARGET_REQUIRED",
      "Erreur de syntaxe : la cible Recovery Appliance est requise."
    },
    {
      "SCH_REPEAT_MISS", "Erreur de syntaxe : lorsque la fr\u00E9quence de programmation est d\u00E9finie sur \"interval\", le param\u00E8tre \"repeat\" doit y \u00EAtre d\u00E9fini pour indiquer l'intervalle de r\u00E9p\u00E9tition."
    },
    {
      "SCH_DAYS_WEEK_MISS", "Erreur de syntaxe : lorsque la fr\u00E9quence de programmation est d\u00E9finie sur \"weekly\", le param\u00E8tre \"days\" doit \u00EAtre d\u00E9fini pour indiquer les jours de la semaine auxquels programmer l'op\u00E9ration."
    },
    {
      "SCH_DAYS_MONTH_MISS", "Erreur de syntaxe : lorsque la fr\u00E9quence de programmation est d\u00E9finie sur \"monthly\", le param\u00E8tre \"days\" doit \u00EAtre d\u00E9fini pour indiquer les jours du mois auxquels programmer l'op\u00E9ration."
    },
    {
      "SCH_DAYS_AND_MONTHS_MISS", "Erreur de syntaxe : lorsque la fr\u00E9quence de programmation est d\u00E9finie sur \"yearly\", les param\u00E8tres \"days\" et \"months\" doivent \u00EAtre d\u00E9finis pour indiquer les jours de l'ann\u00E9e auxquels programmer l'op\u00E9ration."
    },
    {
      "SCH_FREQ_FORMAT_ERROR", "Erreur de syntaxe : format incorrect pour le param\u00E8tre \"frequency\" de l'argument \"-schedule\"."
    },
    {
      "SCH_INTERVAL_FORMAT_ERROR", "Erreur de syntaxe : format incorrect pour le param\u00E8tre \"repeat\" de l'argument \"-schedule\". Le format correct est un entier suivi d'un caract\u00E8re. Par exemple, \"3m\", \"2d\"."
    },
    {
      "SCH_DAYS_WEEK_FORMAT_ERROR", "Erreur de syntaxe : la valeur du param\u00E8tre \"days\" pour l'argument \"-schedule\" doit \u00EAtre un entier compris entre 1 et 7 lorsque la fr\u00E9quence est d\u00E9finie sur \"weekly\"."
    },
    {
      "SCH_DAYS_MONTH_FORMAT_ERROR", "Erreur de syntaxe : la valeur du param\u00E8tre \"days\" pour l'argument \"-schedule\" doit \u00EAtre un entier compris entre 1 et 31 lorsque la fr\u00E9quence est d\u00E9finie sur \"monthly\"."
    },
    {
      "SCH_MONTH_FORMAT_ERROR", "La valeur du param\u00E8tre \"months\" pour l'argument \"-schedule\" doit \u00EAtre un entier compris entre 1 et 12."
    },
    {
      "INVALID_DATE", "Erreur de syntaxe : valeur de date non valide pour le param\u00E8tre \"start_time\" de l'argument \"-schedule\"."
    },
    {
      "INVALID_TIME", "Erreur de syntaxe : valeur d'heure non valide pour le param\u00E8tre \"start_time\" de l'argument \"-schedule\"."
    },
    {
      "INVALID_TIMEZONE", "Erreur de syntaxe : valeur de fuseau horaire non valide pour le param\u00E8tre \"tz\" de l'argument \"-schedule\"."
    },
    {
      "INVALID_GRACE_PERIOD", "Erreur de syntaxe : d\u00E9lai de gr\u00E2ce non valide"
    },
    {
      "STARTTIME_NOT_FUTURE", "Erreur de syntaxe : la valeur du param\u00E8tre \"start_time\" de l'argument \"-schedule\" doit \u00EAtre une heure future."
    },
    {
      "OSB_UPLOAD_FILE_NOT_EXIST", "Erreur : le fichier de t\u00E9l\u00E9chargement indiqu\u00E9 n'existe pas."
    },
    {
      "OSB_UPLOAD_FILE_CANNOT_READ", "Erreur : impossible d'ouvrir le fichier de t\u00E9l\u00E9chargement indiqu\u00E9 pour lecture."
    },
    {
      "OSB_UPLOAD_FILE_MISSING_CONTENT", "Erreur : le fichier de t\u00E9l\u00E9chargement indiqu\u00E9 n'a pas le contenu attendu."
    },
    {
     "SUBCOMMAND_INVALID", "Erreur de syntaxe : indiquez la sous-commande \"-suggestedBackup\" ou \"-customBackup\"." 
    },
    {
     "SCOPE_INVALID", "Erreur de syntaxe : la valeur de l'option scope doit \u00EAtre l'une des suivantes : wholeDB|tablespace|data_file|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs."    
    },
    {
      "BACKUP_TYPE_INVALID", "Erreur de syntaxe : la valeur de l'option backup_type doit \u00EAtre l'une des suivantes : full|incr0|incr1."   
    },
    {
      "INCR_TYPE_INVALID", "Erreur de syntaxe : l'option \"-incr_type\" doit avoir l'une des valeurs suivantes : diff|cumulative."    
    },
    {
      "INCR_TYPE_NOT_APPLICABLE", "Erreur de syntaxe : l'option \"-incr_type\" n'est applicable que lorsque \"-backup_type=incr1\" est indiqu\u00E9."
    },
    {
      "DESTINATION_MEDIA_INVALID", "Erreur de syntaxe : la valeur de l'option destination_media doit \u00EAtre l'une des suivantes : disk|tape|ra|cloud."
    },
    {
      "TABLESPACES_MISSING", "Erreur de syntaxe : l'option \"-tablespace\" est obligatoire avec \"-scope=tablespace\"." 
    },
    {
      "DATA_FILES_MISSING", "Erreur de syntaxe : l'option \"-data_file\" est obligatoire avec \"-scope=data_file\"."
    },
    {
      "PLUGGABLE_DBS_MISSING", "Erreur de syntaxe : l'option \"-pluggableDbs\" est obligatoire avec \"-scope=pluggableDbs\"."
    },
    {
      "RMAN_ENCRYPTION_INVALID", "Erreur de syntaxe : l'option \"-rman_encryption\" doit avoir l'une des valeurs suivantes : wallet|password|both." 
    },
    {
      "RMAN_ENCRYPTION_MISSING", "Erreur de syntaxe : l'option \"-rman_encryption\" est obligatoire avec \"-destination_media=cloud\"."
    },
    {
      "RMAN_ENCRYPTION_CRED_MISSING", "Erreur de syntaxe : l'option \"-rman_encryption_cred\" est obligatoire avec \"-rman_encryption=password|both\"."
    },
    {
      "RMAN_ENCRYPTION_CRED_HARVEST", "Erreur : impossible d'extraire les informations d'identification nomm\u00E9es indiqu\u00E9es dans l'option \"-rman_encryption_cred\"."
    },
    {
     "OSS_CRED_HARVEST", "Erreur : impossible d'extraire les informations d'identification nomm\u00E9es indiqu\u00E9es dans l'option \"-oss_credential_name\"."
    },
    {
      "OSS_CRED_MISSING", "Erreur de syntaxe : l'option \"-oss_credential_name\" est obligatoire."
    },
    {
      "OSS_CONTAINER_MISSING", "Erreur de syntaxe : l'option \"-oss_container_url\" est obligatoire."
    },
    {
      "OSS_USERNAME_MISSING", "Erreur de syntaxe : l'option \"-oss_username\" est obligatoire."
    },
    {
      "IBKP_RMAN_ENCRYPTION_CRED_MISSING", "Erreur de syntaxe : l'option \"-rman_encryption_cred\" est requise lorsque l'option \"-tde\" n'est pas indiqu\u00E9e."
    },
    {
      "ENCRYPTION_ALGORITHM_INVALID", "Erreur de syntaxe : l'option \"-encryption_algorithm\" doit avoir l'une des valeurs suivantes : AES128|AES192|AES256."
    },
    {
      "SCOPE_VALUE_INVALID", "Erreur de syntaxe : la valeur de l'option -scope_value ne peut pas \u00EAtre NULL. Ce doit \u00EAtre une liste de valeurs s\u00E9par\u00E9es par des virgules."
    },
    {
      "SCOPE_VALUE_NOT_NEEDED", "Erreur de syntaxe : l'option \"-scope_value\" est inutile lorsque la port\u00E9e de la sauvegarde est wholeDb|archivedLogs|recoveryFilesOnDisk|cdbRoot."
    },
    {
      "STORAGE_CONTAINER_ERROR", "Erreur de syntaxe : l'option \"-storage_container\" ou \"-cloud_account\" n'est applicable que pour une sauvegarde sur Oracle Cloud."
    },
    {
     "COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO", "Informations de syntaxe : l''option de commande {0} sera ignor\u00E9e avec la sauvegarde propos\u00E9e par Oracle."
    },
    {
      "SUGGESTED_BACKUP_NOT_FOR_CLOUD", "Erreur de syntaxe : aucune strat\u00E9gie de sauvegarde propos\u00E9e par Oracle n'est disponible pour le type de destination indiqu\u00E9. Utilisez plut\u00F4t backup_database -customBackup."
    },
    {
      "FAILED_TO_MAP_DBCS_TARGET", "Erreur de syntaxe : \u00E9chec de la mise en correspondance de la cible Database Cloud Service \"{0}\" avec la cible de base de donn\u00E9es associ\u00E9e."
    },
    {
      "COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED", "Erreur de syntaxe : les informations de connexion \u00E0 Oracle Storage Cloud Service ne sont pas compl\u00E8tes. Indiquez le domaine d'identit\u00E9, le nom utilisateur, le mot de passe, l'adresse et le conteneur si n\u00E9cessaire en suivant le format ci-dessous :\n-cloud_account=\"endpoint:<endpoint>;identityDomain:<identity domain name>;username:<usename>;password:<password>;container:<container name>\nExemple :\n-cloud_account=\"endpoint:https://us2.storage.oraclecloud.com/v1/Storage-exampledomain;identityDomain:exampledomain;username:cloud.admin;password:password;container:container2\""
    },
    {
      "STORAGE_CONTAINER_IGNORED", "Avertissement de syntaxe : l'option \"-storage_container\" est ignor\u00E9e lorsque l'option \"-cloud_account\" est indiqu\u00E9e."
    }
  };

  /**
   * @return Object[][]
   */
  public Object[][] getContents()
  {
    // ListResourceBundle calls this method to build its key-to-message lookup. It hands back the
    // static array itself, not a copy, so every instance of this bundle sees the same pairs. Any
    // change made to the array's elements is visible wherever the array is read afterwards.
    return contents;
  }
}
