/*
 * Supplies the French text for the Data Guard command-line verbs: one short summary line per verb,
 * plus full usage help with syntax, option descriptions and examples. The text is stored as
 * key/value pairs in one static table, and the inherited ResourceBundle machinery reads that table
 * through the getContents override. A ResourceBundle.getBundle call for a French locale can pick
 * this class as the "_fr" candidate of its base name. Any key not found here is then looked up in
 * the parent bundle chain. Each value is built by joining string constants, with embedded \n and
 * \t setting the layout of the printed help.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle holds the lookup logic, so this subclass only has to supply the pair table.
 * On the first key request the superclass reads getContents once and builds its internal map;
 * later lookups use that map. A key that neither this bundle nor any parent holds makes getString
 * or getObject throw MissingResourceException.
 */
public class DGEMCLIClientSideMsg_fr extends ListResourceBundle {
    /**
     * Each row is a two-element array: the String key used by callers, then its French String
     * value. Keys are grouped by verb, usually a *_SUMMARY one-liner followed by one or more
     * *_USAGE blocks, but a few usage keys have no summary row in this table. Keys are
     * case-sensitive and must match the caller's spelling exactly. A null key or value in a row
     * makes the superclass throw NullPointerException when it builds its map. Every value is a
     * concatenation of literals only, so it is a single constant string, and editing the text
     * never changes lookup behaviour.
     */
    static final Object[][] contents = {
            { "DGEMCLI_HELP_GROUP", "Verbes EMCLI Data Guard" },
            //***********************************************************************
            // switchover verb
            //***********************************************************************
            { "DGSWITCHOVER_SUMMARY", "\t  -- Permutation de bases de données Data Guard" },
            { "DGSWITCHOVER_USAGE",  "  'emcli switchover' est en phase d'abandon. Utilisez 'emcli dg_switchover' à la place.\n" +
                                     "  emcli switchover\n" +
                                     "      -primary_target_name=\"<nom de cible principale>\"\n" +
                                     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                     "      -standby_target_name=\"<nom de cible de secours>\"\n" +
                                     "      -standby_target_type=\"oracle_database|rac_database\" \n" +
                                     "      [-primary_db_creds_name=\"<nom des informations d'identification de base de données principale>\"] \n" +
                                     "      [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de base de données principale>\"] \n" +
                                     "      [-standby_db_creds_name=\"<nom des informations d'identification de base de données de secours>\"] \n" +
                                     "      [-standby_host_creds_name=\"<nom des informations d'identification d'hôte de base de données de secours>\"] \n" +
                                     "      [-swap_jobs] \n" +
                                     "      [-swap_thresholds] \n\n" +
                                     
                                     "  Description :\n    Effectue une permutation Data Guard entre une base de données principale et une base de données de secours.\n\n" + 
                                     "  Options :\n"+
                                     "      -primary_target_name\n" +
                                     "         Nom de cible Enterprise Manager de base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                     "      -primary_target_type\n" +
                                     "         Type de cible de base de données principale. Valeurs autorisées :\n" +
                                     "         \t oracle_database : base de données mono-instance. \n" +
                                     "\t\t rac_database : base de données de cluster. \n" +
                                     "      -standby_target_name\n" +
                                     "         Nom de cible Enterprise Manager de base de données de secours. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                     "      -standby_target_type\n" +
                                     "         Type de cible de base de données de secours. Valeurs autorisées :\n" +
                                     "           oracle_database : base de données mono-instance. \n" +
                                     "           rac_database : base de données de cluster. \n" +
                                     "      -primary_db_creds_name\n" +
                                     "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                     "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                     "      -primary_host_creds_name\n" +
                                     "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                     "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                     "      -standby_db_creds_name\n" +
                                     "         Informations d'identification nommées de base de données de secours pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                     "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                     "      -standby_host_creds_name\n" +
                                     "         Informations d'identification nommées d'hôte de base de données de secours pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données de secours.\n" +
                                     "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                     "      -swap_jobs\n" +
                                     "         Indique que les travaux programmés de type transférable (Sauvegarde, Script RMAN et Script SQL) et se trouvant sur la base de données principale ou de secours seront déplacés vers l'autre base de données une fois la permutation terminée. Seuls les travaux utilisant des informations d'identification enregistrées ou nommées globales peuvent être transférés.\n" +
                                     "         Valeur par défaut : désactivé\n" +
                                     "      -swap_thresholds\n" +
                                     "         Indique que les paramètres de surveillance seront échangés entre les bases de données principale et de secours une fois la permutation terminée.\n" +
                                     "         Valeur par défaut : désactivé\n\n" +
                                     "  Exemples :\n\n"+
                                     "   1) La commande suivante effectue une permutation entre une base de données mono-instance principale nommée \"database\" et une base de données mono-instance de secours nommée \"database1\".\n" +
                                     "      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
                                     "   2) La commande suivante effectue une permutation entre une base de données principale de cluster nommée \"database\" et une base de données de secours de cluster nommée \"database1\". Les" +
                                     " \n\t    travaux programmés et les paramètres de surveillance seront échangés entre \"database\" et \"database1\" une fois la permutation terminée.\n" +
                                     "      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n"
           },
           { "DG_SWITCHOVER_USAGE", "  emcli dg_switchover\n" +
                                    "      -primary_target_name=\"<nom de cible principale>\"\n" +
                                    "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                    "      -standby_target_name=\"<nom de cible de secours>\"\n" +
                                    "      -standby_target_type=\"oracle_database|rac_database\" \n" +
                                    "      [-primary_db_creds_name=\"<nom des informations d'identification de base de données principale>\"] \n" +
                                    "      [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de base de données principale>\"] \n" +
                                    "      [-standby_db_creds_name=\"<nom des informations d'identification de base de données de secours>\"] \n" +
                                    "      [-standby_host_creds_name=\"<nom des informations d'identification d'hôte de base de données de secours>\"] \n" +
                                    "      [-swap_jobs] \n" +
                                    "      [-swap_thresholds] \n" +
                                    "      [-tde_wallet_creds_name=\"<informations d'identification du portefeuille de cryptage transparent des données de la base de données principale>\"] \n\n" +
                                    "  Description :\n    Effectue une permutation Data Guard entre une base de données principale et une base de données de secours.\n\n" +
                                    "  Options :\n" +
                                    "      -primary_target_name\n" +
                                    "         Nom de cible Enterprise Manager de base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                    "      -primary_target_type\n" +
                                    "         Type de cible de base de données principale. Valeurs autorisées :\n" +
                                    "         \t oracle_database : base de données mono-instance. \n" +
                                    "\t\t rac_database : base de données de cluster. \n" +
                                    "      -standby_target_name\n" +
                                    "         Nom de cible Enterprise Manager de base de données de secours. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                    "      -standby_target_type\n" +
                                    "         Type de cible de base de données de secours. Valeurs autorisées :\n" +
                                    "           oracle_database : base de données mono-instance. \n" +
                                    "           rac_database : base de données de cluster. \n" +
                                    "      -primary_db_creds_name\n" +
                                    "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                    "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                    "      -primary_host_creds_name\n" +
                                    "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                    "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                    "      -standby_db_creds_name\n" +
                                    "         Informations d'identification nommées de base de données de secours pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                    "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                    "      -standby_host_creds_name\n" +
                                    "         Informations d'identification nommées d'hôte de base de données de secours pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données de secours.\n" +
                                    "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                    "      -swap_jobs\n" +
                                    "         Indique que les travaux programmés de type transférable (Sauvegarde, Script RMAN et Script SQL) et se trouvant sur la base de données principale ou de secours seront déplacés vers l'autre base de données une fois la permutation terminée. Seuls les travaux utilisant des informations d'identification enregistrées ou nommées globales peuvent être transférés.\n" +
                                    "         Valeur par défaut : désactivé\n" +
                                    "      -swap_thresholds\n" +
                                    "         Indique que les paramètres de surveillance seront échangés entre les bases de données principale et de secours une fois la permutation terminée.\n" +
                                    "         Valeur par défaut : désactivé\n" +
                                    "      -tde_wallet_creds_name\n" +
                                    "         Informations d'identification de portefeuille de cryptage transparent des données de la base de données principale. Utilisez le verbe create_named_credential pour créer ces informations d'identification comme indiqué ci-dessous :\n" +
                                    "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Mot de passe du portefeuille de cryptage transparent des données de la base de données principale>\"\n\n" +
                                    "  Exemples :\n\n" +
                                    "   1) La commande suivante effectue une permutation entre une base de données mono-instance principale nommée \"database\" et une base de données mono-instance de secours nommée \"database1\".\n" +
                                    "      emcli dg_switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
                                    "   2) La commande suivante effectue une permutation entre une base de données principale de cluster nommée \"database\" et une base de données de secours de cluster nommée \"database1\". Les \n" +
                                    "      travaux programmés et les paramètres de surveillance seront échangés entre \"database\" et \"database1\" une fois la permutation terminée.\n" +
                                    "      emcli dg_switchover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n" 
           },

            
            //***********************************************************************
            // Create_standby verb 
            //***********************************************************************
           { "DGCREATESTANDBY_SUMMARY", "\t  -- Créer une base de données de secours" },
           { "DGCREATESTANDBY_USAGE", "  'emcli create_standby' est en phase d'abandon. Utilisez 'emcli create_standby_database' à la place.\n" +
                                      "  emcli create_standby\n" +
                                      "      -source_db_target_name=\"<nom de la cible de la base de données de secours>\"\n" +
                                      "      -source_db_target_type=\"oracle_database|rac_database\" \n" +
                                      "      -dest_oracle_sid=\"<nom de l'instance de secours>\"\n" +
                                      "      -spname=\"<nom unique de la base de données de secours>\" \n" +
                                      "      [-source_db_creds_name=\"<nom des informations d'identification de la base de données principale>\"] \n" +
                                      "      [-source_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données principale>\"] \n" +
                                      "      [-dest_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données de secours>\"] \n" +
                                      "      [-asm_inst_creds_name=\"<nom des informations d'identification de l'instance ASM>\"] \n" +
                                      "      [-dest_host_name=\"<nom de l'hôte de secours>\"] \n" +
                                      "      [-dest_oracle_home=\"<répertoire de base Oracle de la base de données de secours>\"] \n" +
                                      "      [-dest_target_name=\"<nom de la cible de la base de données de secours>\"] \n" +
                                      "      [-use_duplicate=\"Yes|No\"] \n" +
                                      "      [-source_staging_area=\"<répertoire intermédiaire principal>\"] \n" +
                                      "      [-storage_type=\"<type de stockage>\"] \n" +
                                      "      [-dest_db_database_area=\"<emplacement des fichiers de base de données de secours>\"] \n" +
                                      "      [-dest_db_recovery_area=\"<zone de récupération rapide de la base de données de secours>\"] \n" +
                                      "      [-dest_listener_selection=\"<sélection de processus d'écoute de la base de données de secours>\"] \n" +
                                      "      [-dest_listener_name=\"<nom du processus d'écoute de base de données de secours>\"] \n" +
                                      "      [-gi_listener_host=\"<nom d'hôte du processus d'écoute d'infrastructure de grille de base de données de secours>\"] \n" +
                                      "      [-dest_listener_port=\"<port du processus d'écoute de base de données de secours>\"] \n" +
                                      "      [-stby_type=\"<type de secours>\"] \n" +
                                      "      [-use_broker=\"Yes|No\"] \n" +
                                      "      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n" +
                                      "      [-dest_staging_area=\"<répertoire intermédiaire de secours>\"] \n" +
                                      "      [-configure_with_oracle_restart] \n\n" +
                                      "  Description :\n    Crée une base de données de secours.\n\n" +
                                      "  Options :\n" +
                                      "      -source_db_target_name\n" +
                                      "         Nom de la cible Enterprise Manager de la base de données principale. Il peut s'agir d'une base de données à instance unique ou d'une base de données de cluster.\n" +
                                      "      -source_db_target_type\n" +
                                      "         Type de cible de la base de données principale. Valeurs autorisées :\n" +
                                      "           - oracle_database : base de données mono-instance. \n" +
                                      "           - rac_database : base de données de cluster. \n" +
                                      "      -dest_oracle_sid\n" +
                                      "         Nom d'instance de la base de données de secours.\n" +
                                      "      -spname\n" +
                                      "         Nom unique de la base de données de secours.\n" +
                                      "      -source_db_creds_name\n" +
                                      "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                      "         Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                      "      -source_host_creds_name\n" +
                                      "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                      "         Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                      "      -dest_host_creds_name\n" +
                                      "         Informations d'identification nommées d'hôte de base de données de secours pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données de secours.\n" +
                                      "         Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                      "      -asm_inst_creds_name\n" +
                                      "         Informations d'identification nommées de l'instance ASM.\n" +
                                      "      -dest_host_name\n" +
                                      "         Nom d'hôte de la base de données de secours.\n" +
                                      "         Valeur par défaut : nom de l'hôte principal.\n" +
                                      "      -dest_oracle_home\n" +
                                      "         Emplacement du répertoire de base Oracle de l'hôte de la base de données de secours.\n" +
                                      "         Valeur par défaut : emplacement du répertoire de base Oracle de la base de données principale.\n" +
                                      "      -dest_target_name\n" +
                                      "         Nom de la cible Enterprise Manager de la base de données de secours.\n" +
                                      "         Valeur par défaut : nom unique de la base de données de secours.\n" +
                                      "      -use_duplicate\n" +
                                      "         Fichiers de base de données déplacés directement vers l'hôte de base de données clone par Recovery Manager (RMAN).\n" +
                                      "         Valeur par défaut : Oui\n" +
                                      "      -source_staging_area\n" +
                                      "         Zone intermédiaire utilisée pour stocker la sauvegarde de la base de données principale. Cette option s'applique lorsque la valeur de use_duplicate n'est pas définie.\n" +
                                      "      -storage_type\n" +
                                      "         Type de stockage de la base de données de secours. Valeurs autorisées :\n" +
                                      "           - FILE_SYSTEM : les fichiers de la base de données de secours figureront dans un système de fichiers normal.\n" +
                                      "           -  ASM_STORAGE : la base de données de secours utilisera Automatic Storage Management (ASM).\n" +
                                      "         Valeur par défaut : FILE_SYSTEM\n" +
                                      "      -dest_db_database_area\n" +
                                      "         Emplacement OMF (Oracle-managed files) des fichiers de la base de données de secours. Il peut s'agir d'un système de fichiers normal (si la valeur de storage_type est FILE_SYSTEM) ou d'un groupe de disques ASM (si la valeur de storage_type est ASM_STORAGE).\n" +
                                      "      -dest_db_recovery_area\n" +
                                      "         Zone de récupération rapide de la base de données de secours.\n" +
                                      "      -dest_listener_selection\n" +
                                      "         Sélection de processus d'écoute de la base de données de secours. \n" +
                                      "           Valeurs valides : \n" +
                                      "             - GRID_INFRA : utilisez le processus d'écoute du répertoire de base Grid Infrastructure.\n" +
                                      "             - DEST_DB_HOME : utilisez le processus d'écoute du répertoire de base Oracle de la base de données de secours\n" +
                                      "         Valeur par défaut : GRID_INFRA\n" +
                                      "      -dest_listener_name\n" +
                                      "         Nom du processus d'écoute de base de données de secours. Cette option s'applique uniquement si la valeur de dest_listener_selection est DEST_DB_HOME. \n" +
                                      "         Valeur par défaut : si aucune valeur n'est indiquée, le premier processus d'écoute TCP existant trouvé dans le répertoire de base Oracle de la base de données de secours est utilisé. Si vous indiquez dest_listener_name, vous devez également indiquer dest_listener_port.\n" +
                                      "      -gi_listener_host\n" +
                                      "        Hôte du processus d'écoute d'infrastructure de grille de base de données de secours. Si le processus d'écoute d'infrastructure de grille dispose de plusieurs adresses avec des noms d'hôte différents, cette option indique l'adresse à utiliser pour le transfert initial des données et le mode Redo Transport vers la base de données de secours. Cette option sera ignorée si la valeur ne correspond à aucun nom d'hôte d'adresse de processus d'écoute configuré ou si le processus d'écoute ne dispose que d'une seule adresse.\n" +
                                      "         Valeur par défaut : si aucune valeur n'est indiquée, le nom d'hôte spécifié dans -dest_host_name est utilisé.\n" +
                                      "      -dest_listener_port\n" +
                                      "         Port du processus d'écoute de la base de données de secours. Cette option s'applique uniquement si la valeur de dest_listener_selection est DEST_DB_HOME. Si vous spécifiez dest_listener_port, vous devez aussi spécifier dest_listener_name.\n" +
                                      "      -stby_type\n" +
                                      "         Type de base de données de secours à créer. Valeurs autorisées :\n" +
                                      "           - PHYSICAL\n" +
                                      "           - LOGICAL\n" +
                                      "         Valeur par défaut : PHYSICAL\n" +
                                      "      -use_broker\n" +
                                      "         Utilisez le broker Data Guard pour gérer la configuration Data Guard.\n" +
                                      "         Valeur par défaut : Oui\n" +
                                      "      -use_sys_dba_monitoring_creds\n" +
                                      "         Utilisez les informations d'identification SYSDBA pour surveiller la base de données de secours.\n" +
                                      "         Valeur par défaut : Non\n" +
                                      "      -dest_staging_area\n" +
                                      "         Zone intermédiaire utilisée pour stocker les fichiers de sauvegarde transférés depuis l'hôte principal. Cette option s'applique lorsque la valeur de use_duplicate n'est pas définie.\n" +
                                      "      -configure_with_oracle_restart\n" +
                                      "         Configurez la base de données de secours avec Oracle Restart si ce dernier est configuré pour l'hôte de destination. Oracle Restart démarre automatiquement la base de données de secours si nécessaire.\n" +
                                      "         Valeur par défaut : Non\n\n" +
                                      "  Exemples :\n\n" +
                                      "   1) La commande suivante crée une base de données de secours portant le nom unique de base de données \"database1\" pour la base de données mono-instance principale \"database\".\n" +
                                      "      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" \n\n" +
                                      "   2) La commande suivante crée une base de données de secours portant le nom unique de base de données \"database1\" pour la base de données de cluster \"database\". La     \n" +
                                      "      base de données de secours utilise les informations d'identification SYSDBA pour la surveillance et le broker Data Guard pour gérer la configuration Data Guard.\n" +
                                      "      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -use_broker=\"Yes\" -use_sys_dba_monitoring_creds=\"Yes\" \n" 
           },
           { "DGCREATESTANDBY_DATABASE_USAGE", "  emcli create_standby_database\n" +
                                               "      -source_db_target_name=\"<nom de la cible de la base de données de secours>\"\n" +
                                               "      -source_db_target_type=\"oracle_database|rac_database\" \n" +
                                               "      -dest_oracle_sid=\"<nom de l'instance de secours>\"\n" +
                                               "      -spname=\"<nom unique de la base de données de secours>\" \n" +
                                               "      [-source_db_creds_name=\"<nom des informations d'identification de la base de données principale>\"] \n" +
                                               "      [-source_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données principale>\"] \n" +
                                               "      [-dest_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données de secours>\"] \n" +
                                               "      [-win_svc_host_creds_name=\"<nom des informations d'identification d'hôte du service Windows de la base de données de secours>\"] \n" +
                                               "      [-asm_inst_creds_name=\"<nom des informations d'identification de l'instance ASM>\"] \n" +
                                               "      [-dest_host_name=\"<nom de l'hôte de secours>\"] \n" +
                                               "      [-dest_oracle_home=\"<répertoire de base Oracle de la base de données de secours>\"] \n" +
                                               "      [-dest_target_name=\"<nom de la cible de la base de données de secours>\"] \n" + 
                                               "      [-use_duplicate=\"Yes|No\"] \n" + 
                                               "      [-source_staging_area=\"<répertoire intermédiaire principal>\"] \n" + 
                                               "      [-storage_type=\"<type de stockage>\"] \n" + 
                                               "      [-dest_db_database_area=\"<emplacement des fichiers de base de données de secours>\"] \n" +
                                               "      [-dest_db_recovery_area=\"<zone de récupération rapide de la base de données de secours>\"] \n" +
                                               "      [-dest_listener_selection=\"<sélection de processus d'écoute de la base de données de secours>\"] \n" +
                                               "      [-dest_listener_name=\"<nom du processus d'écoute de base de données de secours>\"] \n" +
                                               "      [-gi_listener_host=\"<nom d'hôte du processus d'écoute d'infrastructure de grille de base de données de secours>\"] \n" +
                                               "      [-dest_listener_port=\"<port du processus d'écoute de base de données de secours>\"] \n" + 
                                               "      [-stby_type=\"<type de secours>\"] \n" + 
                                               "      [-use_broker=\"Yes|No\"] \n" + 
                                               "      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n" + 
                                               "      [-dest_staging_area=\"<répertoire intermédiaire de secours>\"] \n" +
                                               "      [-configure_with_oracle_restart] \n" +
                                               "      [-src_ssh_tunnel_port=\"<port de tunnel SSH utilisé par la base de données de secours pour se connecter à la base de données principale>\"] \n" +
                                               "      [-dest_ssh_tunnel_port=\"<port de tunnel SSH utilisé par la base de données principale pour se connecter à la base de données de secours>\"] \n" +
                                               "      [-src_gateway_creds_name=\"<nom des informations d'identification de l'agent de passerelle hybride d'hôte de la base de données principale>\"] \n" +
                                               "      [-dest_gateway_creds_name=\"<nom des informations d'identification de l'agent de passerelle hybride d'hôte de la base de données de secours>\"] \n" +
                                               "      [-dest_GI_host_creds_name=\"<nom des informations d'identification Grid Infrastructure de la base de données de secours>\"] \n" +
                                               "      [-tde_wallet_creds_name=\"<informations d'identification du portefeuille de cryptage transparent des données de la base de données principale>\"] \n" +
                                               "      [-tde_wallet_location=\"<emplacement du portefeuille de cryptage transparent des données>\"] \n\n" +

                                               "  Description :\n    Crée une base de données de secours.\n\n" + 
                                               "  Options :\n" +
                                               "      -source_db_target_name\n" +
                                               "         Nom de la cible Enterprise Manager de la base de données principale. Il peut s'agir d'une base de données à instance unique ou d'une base de données de cluster.\n" +
                                               "      -source_db_target_type\n" +
                                               "         Type de cible de la base de données principale. Valeurs autorisées :\n" +
                                               "           - oracle_database : base de données mono-instance. \n" +
                                               "           - rac_database : base de données de cluster. \n" +
                                               "      -dest_oracle_sid\n" +
                                               "         Nom d'instance de la base de données de secours.\n" +
                                               "      -spname\n" +
                                               "         Nom unique de la base de données de secours.\n" +
                                               "      -source_db_creds_name\n" +
                                               "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                               "         Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                               "      -source_host_creds_name\n" +
                                               "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                               "         Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                               "      -dest_host_creds_name\n" +
                                               "         Informations d'identification nommées d'hôte de base de données de secours pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données de secours.\n" +
                                               "         Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                               "      -win_svc_host_creds_name\n" +
                                               "         Informations d'identification d'hôte Windows du compte utilisateur du répertoire de base Oracle sous lequel les services de base de données seront configurés.\n" +
                                               "      -asm_inst_creds_name\n" +
                                               "         Informations d'identification nommées de l'instance ASM.\n" +
                                               "      -dest_host_name\n" +
                                               "         Nom d'hôte de la base de données de secours.\n" +
                                               "         Valeur par défaut : nom de l'hôte principal.\n" +
                                               "      -dest_oracle_home\n" +
                                               "         Emplacement du répertoire de base Oracle de l'hôte de la base de données de secours.\n" +
                                               "         Valeur par défaut : emplacement du répertoire de base Oracle de la base de données principale.\n" +
                                               "      -dest_target_name\n" +
                                               "         Nom de la cible Enterprise Manager de la base de données de secours.\n" +
                                               "         Valeur par défaut : nom unique de la base de données de secours.\n" +
                                               "      -use_duplicate\n" +
                                               "         Fichiers de base de données déplacés directement vers l'hôte de base de données clone par Recovery Manager (RMAN).\n" +
                                               "         Valeur par défaut : Oui\n" +
                                               "      -source_staging_area\n" +
                                               "         Zone intermédiaire utilisée pour stocker la sauvegarde de la base de données principale. Cette option s'applique lorsque la valeur de use_duplicate n'est pas définie.\n" +
                                               "      -storage_type\n" +
                                               "         Type de stockage de la base de données de secours. Valeurs autorisées :\n" +
                                               "           - FILE_SYSTEM : les fichiers de la base de données de secours figureront dans un système de fichiers normal.\n" +
                                               "           -  ASM_STORAGE : la base de données de secours utilisera Automatic Storage Management (ASM).\n" +
                                               "         Valeur par défaut : FILE_SYSTEM\n" +
                                               "      -dest_db_database_area\n" +
                                               "         Emplacement OMF (Oracle-managed files) des fichiers de la base de données de secours. Il peut s'agir d'un système de fichiers normal (si la valeur de storage_type est FILE_SYSTEM) ou d'un groupe de disques ASM (si la valeur de storage_type est ASM_STORAGE).\n" +
                                               "      -dest_db_recovery_area\n" +
                                               "         Zone de récupération rapide de la base de données de secours.\n" +
                                               "      -dest_listener_selection\n" +
                                               "         Sélection de processus d'écoute de la base de données de secours. \n" +
                                               "           Valeurs valides : \n" +
                                               "             - GRID_INFRA : utilisez le processus d'écoute du répertoire de base Grid Infrastructure.\n" +
                                               "             - DEST_DB_HOME : utilisez le processus d'écoute du répertoire de base Oracle de la base de données de secours\n" +
                                               "         Valeur par défaut : GRID_INFRA\n" +
                                               "      -dest_listener_name\n" +
                                               "         Nom du processus d'écoute de base de données de secours. Cette option s'applique uniquement si la valeur de dest_listener_selection est DEST_DB_HOME. \n" +
                                               "         Valeur par défaut : si aucune valeur n'est indiquée, le premier processus d'écoute TCP existant trouvé dans le répertoire de base Oracle de la base de données de secours est utilisé. Si vous indiquez dest_listener_name, vous devez également indiquer dest_listener_port.\n" +
                                               "      -gi_listener_host\n" +
                                               "        Hôte du processus d'écoute d'infrastructure de grille de base de données de secours. Si le processus d'écoute d'infrastructure de grille dispose de plusieurs adresses avec des noms d'hôte différents, cette option indique l'adresse à utiliser pour le transfert initial des données et le mode Redo Transport vers la base de données de secours. Cette option sera ignorée si la valeur ne correspond à aucun nom d'hôte d'adresse de processus d'écoute configuré ou si le processus d'écoute ne dispose que d'une seule adresse.\n" +
                                               "         Valeur par défaut : si aucune valeur n'est indiquée, le nom d'hôte spécifié dans -dest_host_name est utilisé.\n" +
                                               "      -dest_listener_port\n" +
                                               "         Port du processus d'écoute de la base de données de secours. Cette option s'applique uniquement si la valeur de dest_listener_selection est DEST_DB_HOME. Si vous spécifiez dest_listener_port, vous devez aussi spécifier dest_listener_name.\n" +
                                               "      -stby_type\n" +
                                               "         Type de base de données de secours à créer. Valeurs autorisées :\n" +
                                               "           - PHYSICAL\n" +
                                               "           - LOGICAL\n" +
                                               "         Valeur par défaut : PHYSICAL\n" +
                                               "      -use_broker\n" +
                                               "         Utilisez le broker Data Guard pour gérer la configuration Data Guard.\n" +
                                               "         Valeur par défaut : Oui\n" +
                                               "      -use_sys_dba_monitoring_creds\n" +
                                               "         Utilisez les informations d'identification SYSDBA pour surveiller la base de données de secours.\n" +
                                               "         Valeur par défaut : Non\n" +
                                               "      -dest_staging_area\n" +
                                               "         Zone intermédiaire utilisée pour stocker les fichiers de sauvegarde transférés depuis l'hôte principal. Cette option s'applique lorsque la valeur de use_duplicate n'est pas définie.\n" +
                                               "      -configure_with_oracle_restart\n" +
                                               "         Configurez la base de données de secours avec Oracle Restart si ce dernier est configuré pour l'hôte de destination. Oracle Restart démarre automatiquement la base de données de secours si nécessaire.\n" +
                                               "         Valeur par défaut : Non\n" +
                                               "      -src_ssh_tunnel_port\n" +
                                               "         Port de tunnel SSH utilisé par la base de données de secours pour se connecter à la base de données principale. Il s'agit du port créé sur l'hôte de secours pour transmettre la demande de connexion au port d'écoute de la base de données principale.\n" +
                                               "      -dest_ssh_tunnel_port\n" +
                                               "         Port de tunnel SSH utilisé par la base de données principale pour se connecter à la base de données de secours. Il s'agit du port créé sur l'hôte principal pour transmettre la demande de connexion au port d'écoute de la base de données de secours.\n" +
                                               "      -src_gateway_creds_name\n" +
                                               "         Informations d'identification nommées de l'agent de passerelle hybride pour l'hôte de la base de données principale.\n" +
                                               "      -dest_gateway_creds_name\n" +
                                               "         Informations d'identification nommées de l'agent de passerelle hybride pour l'hôte de la base de données de secours.\n" +
                                               "      -dest_GI_host_creds_name\n" +
                                               "         Informations d'identification nommées Grid Infrastructure pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle Grid Infrastructure.\n" +
                                               "      -tde_wallet_creds_name\n" +
                                               "         Informations d'identification du portefeuille de cryptage transparent des données pour la base de données principale. Utilisez le verbe create_named_credential afin de créer ces informations d'identification comme indiqué ci-dessous :\n" +
                                               "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Mot de passe du portefeuille de cryptage transparent des données de la base de données principale>\"\n" + 
                                               "      -tde_wallet_location\n" +
                                               "         Pour les versions de base de données >= 18c : le chemin spécifié sera défini comme valeur du paramètre WALLET_ROOT de la base de données de secours. Une structure de répertoire sera créée sous le chemin spécifié pour stocker le portefeuille de cryptage transparent. \n" +
                                               "         Pour les versions de base de données < 18c : le chemin spécifié sera défini dans le paramètre SQLNET.ENCRYPTION_WALLET_LOCATION du fichier de configuration réseau SQLNET.ORA de la base de données de secours. Sachant que toutes les bases de données exécutées à partir du répertoire de base Oracle de secours partageront ce paramètre, nous vous recommandons d'utiliser $ORACLE_UNQNAME dans le chemin afin de vous assurer que chaque base de données sera configurée avec un portefeuille unique. Cette valeur sera automatiquement configurée dans l'environnement lors du démarrage de la base de données.\n\n" +
                                               "  Exemples :\n\n" +
                                               "   1) La commande suivante crée une base de données de secours portant le nom unique de base de données \"database1\" pour la base de données mono-instance principale \"database\".\n" +
                                               "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" \n\n" +
                                               "   2) La commande suivante crée une base de données de secours portant le nom unique de base de données \"database1\" pour la base de données de cluster \"database\". La\n" +
                                               "      base de données de secours utilise les informations d'identification SYSDBA pour la surveillance et le broker Data Guard pour gérer la configuration Data Guard.\n" +
                                               "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -use_sys_dba_monitoring_creds=\"Yes\" \n" +
                                               "\n  3) La commande suivante crée une base de données de secours sur l'hôte 'standby-host.example' pour une base de données principale cryptée avec le cryptage transparent des données.\n" +
                                               "      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" -dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" -dest_host_name=\"standby-host.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" -use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" -dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -tde_wallet_creds_name=\"WC1\" -tde_wallet_location=\"/scratch/oracle_base/database/wallet_root\"\n" +
                                               "\n  4) La commande suivante crée une base de données de secours sur l'hôte cloud 'standby-host.example' accessible par une passerelle de destination de base de données principale. La communication entre la base de données principale et la base de données de secours sera établie à l'aide des ports de tunnel indiqués.\n" +
                                               "    emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" -dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" -dest_host_name=\"standby-host.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" -use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" -dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -src_ssh_tunnel_port=\"4001\" -dest_ssh_tunnel_port=\"4001\" -dest_gateway_creds_name=\"stby_gateway_creds\" -src_gateway_creds_name=\"primary_gateway_creds\" -configure_with_oracle_restart -use_broker=\"YES\"\n"

           },

            
            //***********************************************************************
            // dg_change_protection_mode verb
            //***********************************************************************
           { "EDITPROTMODE_SUMMARY", "\t  -- Modifier le mode de protection Data Guard" },
           { "EDITPROTMODE_USAGE", "  emcli dg_change_protection_mode\n"+
                                   "      -new_protection_mode=\"maximum_protection|maximum_availability|maximum_performance\"\n" + 
                                   "      -primary_target_name=\"<nom de cible principale>\"\n" +
                                   "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                   "      -standby_target_name=\"<nom de cible de secours>\"\n" +
                                   "      -standby_target_type=\"oracle_database|rac_database\" \n" +
                                   "      [-primary_db_creds_name=\"<nom des informations d'identification de base de données principale>\"] \n" +
                                   "      [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de base de données principale>\"] \n" +
                                   "      [-standby_db_creds_name=\"<nom des informations d'identification de base de données de secours>\"] \n" +
                                   "      [-standby_host_creds_name=\"<nom des informations d'identification d'hôte de base de données de secours>\"] \n" +
                                   "      [-tde_wallet_creds_name=\"<informations d'identification du portefeuille de cryptage transparent des données de la base de données principale>\"] \n\n" +
                                     
                                   "  Description :\n       Modifie le mode de protection d'une configuration Data Guard associée à la base de données principale indiquée.\n\n" + 
                                   "  Options :\n" +
                                   "      -new_protection_mode\n" +
                                   "         Nouveau mode de protection. Valeurs autorisées :\n" +
                                   "         maximum_protection : protection maximale\n" +
                                   "         maximum_availability : disponibilité maximale\n" +
                                   "         maximum_performance : performances maximales\n" +
                                   "      -primary_target_name\n" +
                                   "         Nom de cible Enterprise Manager de base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                   "      -primary_target_type\n" +
                                   "         Type de cible de base de données principale. Valeurs autorisées :\n" +
                                   "         oracle_database : base de données mono-instance. \n" +
                                   "         rac_database : base de données de cluster. \n" +
                                   "      -standby_target_name\n" +
                                   "         Nom de cible Enterprise Manager de base de données de secours. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                   "      -standby_target_type\n" +
                                   "         Type de cible de base de données de secours. Valeurs autorisées :\n" +
                                   "         oracle_database : base de données mono-instance. \n" +
                                   "         rac_database: base de données de cluster. \n" +
                                   "      -primary_db_cred_name\n" +
                                   "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                   "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                   "      -primary_host_cred_name\n" +
                                   "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                   "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                   "      -standby_db_cred_name\n" +
                                   "         Informations d'identification nommées de base de données de secours pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                   "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                   "      -standby_host_cred_name\n" +
                                   "         Informations d'identification nommées d'hôte de base de données de secours pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données de secours.\n" +
                                   "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                   "      -tde_wallet_creds_name\n" +
                                   "         Informations d'identification de portefeuille de cryptage transparent des données de la base de données principale. Utilisez le verbe create_named_credential pour créer ces informations d'identification comme indiqué ci-dessous :\n" +
                                   "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Mot de passe du portefeuille de cryptage transparent des données de la base de données principale>\"\n\n" +
                                   "  Exemple :\n\n" +
                                   "   L'exemple suivant remplace le mode de protection Data Guard entre la base de données mono-instance principale nommée \"database\" et la base de données mono-instance\n" +
                                   "   de secours nommée \"database1\" par le mode Performances maximales.\n" +
                                   "   emcli dg_change_protection_mode -new_protection_mode=\"maximum_performance\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n" 
           },
           
            //********************************************************************************************
            // dg_configure_fsfo verb
            //***********************************************************************
           { "FSFO_SUMMARY", "\t  -- Configurer la fonction Fast-Start Failover de Data Guard" },
           { "FSFO_USAGE", "  emcli dg_configure_fsfo \n" +
                           "      -operation= \"enable | disable | edit\" \n" +
                           "      -primary_target_name=\"<nom de cible principale>\" \n" +
                           "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                           "      -standby_target_name=\"<nom de cible de secours>\" \n" +
                           "      -standby_target_type=\"oracle_database|rac_database\" \n" +
                           "      [-observer_host_name=\"<nom d'hôte de l'observateur>\"] \n" +
                           "      [-observer_oracle_home=\"<répertoire de base Oracle de l'observateur>\"] \n" +
                           "      [-observer_host_cred_name=\"<nom des informations d'identification d'hôte de l'observateur>\"] \n" +
                           "      [-alternate_observer_host_name=\"<nom d'hôte de l'observateur de remplacement>\"] \n" +
                           "      [-alternate_observer_oracle_home=\"<répertoire de base Oracle de l'observateur de remplacement>\"] \n" +
                           "      [-alternate_observer_host_cred_name=\"<nom des informations d'identification d'hôte de l'observateur de remplacement>\"] \n" +
                           "      [-failover_threshold=\"<seuil de basculement>\"] \n" +
                           "      [-lag_limit=\"<limite de décalage>\"] \n" +
                           "      [-failover_conditions=\"<failover_conditions>\"] \n" +
                           "      [-auto_reinstate_primary=\"Yes|No\"] \n" +
                           "      [-auto_shutdown_primary=\"Yes|No\"] \n" +
                           "      [-primary_db_creds_name=\"<nom des informations d'identification de la base de données principale>\"] \n" +
                           "      [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données principale>\"] \n" +
                           "      [-standby_db_creds_name=\"<nom des informations d'identification de la base de données de secours>\"] \n" +
                           "      [-standby_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données de secours>\"] \n" +
                           "      [-primary_gi_host_creds_name=\"<nom des informations d'identification d'hôte Grid Infrastructure de la base de données principale>\"] \n" +
                           "      [-standby_gi_host_creds_name=\"<nom des informations d'identification d'hôte Grid Infrastructure de la base de données de secours>\"] \n" +
                           "      ( \n" +
                           "           [-enable_flashback_database=\"Yes|No\"] \n" +
                           "           [-primary_fast_recovery_area=\"<zone de récupération rapide de la base de données principale>\"] \n" +
                           "           [-standby_fast_recovery_area=\"<zone de récupération rapide de la base de données de secours>\"] \n" +
                           "      ) \n\n" +
                           "  Description :\n       Configure la fonction Fast-Start Failover de Data Guard entre les bases de données principale et de secours indiquées.\n" +
                           "       Remarque : la fonctionnalité d'observateur de remplacement Enterprise Manager n'est pas prise en charge par les versions de base de données 12.2 et supérieures. La fonction d'observateurs multiples du broker Data Guard doit être utilisée. Si un observateur de remplacement a été configuré pour ces versions, enlevez-le à l'aide de la commande EMCLI suivante :\n" +
                           "       \"emcli dg_configure_observers -delete_alternate_observer \"\n\n\n" +
                           "  Options :\n" +
                           "   -operation \n" +
                           "      Opération à exécuter sur la configuration Fast-Start Failover.\n" +
                           "      enable : activer la fonction Fast-Start Failover.\n" +
                           "      disable : désactiver la fonction Fast-Start Failover et arrêter l'observateur.\n" +
                           "      edit : modifier la base de données cible et les seuils de la fonction Fast-Start Failover, puis démarrer ou redémarrer le processus observateur.\n" +
                           "   -primary_target_name\n" +
                           "      Nom de la cible Enterprise Manager de la base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                           "   -primary_target_type\n" +
                           "      Type de cible de la base de données principale. Valeurs autorisées :\n" +
                           "      oracle_database : base de données mono-instance.\n" +
                           "      rac_database : base de données de cluster.\n" +
                           "   -standby_target_name\n" +
                           "      Nom de la cible Enterprise Manager de la base de données de secours. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                           "   -standby_target_type\n" +
                           "      Type de cible de la base de données de secours. Valeurs autorisées :\n" +
                           "      oracle_database : base de données mono-instance. \n" +
                           "      rac_database : base de données de cluster. \n" +
                           "   -primary_db_creds_name\n" +
                           "      Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                           "      Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                           "   -primary_host_creds_name\n" +
                           "      Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                           "      Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                           "   -standby_db_creds_name\n" +
                           "      Informations d'identification nommées de base de données de secours pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                           "      Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                           "   -standby_host_creds_name\n" +
                           "      Informations d'identification nommées d'hôte de base de données de secours pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données de secours. \n" +
                           "      Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                           "   -observer_host_name\n" +
                           "      Hôte repéré sur lequel Enterprise Manager démarre l'observateur.\n" +
                           "      Valeur par défaut : aucune\n" +
                           "   -observer_oracle_home\n" +
                           "      Répertoire de base Oracle sur l'hôte de l'observateur (comme indiqué par -observer_host_name) à partir duquel Enterprise Manager démarre l'observateur.\n" +
                           "      Valeur par défaut : aucune\n" +
                           "   -observer_host_cred_name\n" + 
                           "      Informations d'identification nommées d'hôte de l'observateur pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de l'observateur.\n" +
                           "   -alternate_observer_host_name\n" +
                           "      Hôte repéré sur lequel Enterprise Manager démarre l'observateur de remplacement si l'observateur principal devient inaccessible et ne peut pas être redémarré.\n" +
                           "      Valeur par défaut : aucune\n" +
                           "   -alternate_observer_oracle_home\n" +
                           "      Répertoire de base Oracle sur l'hôte de l'observateur de remplacement (comme indiqué par -alternate_observer_host_name) à partir duquel Enterprise Manager démarre l'observateur de remplacement si besoin.\n" +
                           "      Valeur par défaut : aucune\n" +
                           "   -alternate_observer_host_cred_name\n" +
                           "      Informations d'identification nommées d'hôte de l'observateur de remplacement pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de l'observateur de remplacement.\n" +
                           "   -failover_threshold\n" +
                           "      Durée, en secondes, durant laquelle la base de données principale doit rester hors de contact de l'observateur et de la base de données de secours, avant le lancement d'une opération Fast-Start Failover.\n" +
                           "      Valeur par défaut : 30 secondes\n" +                           
                           "   -lag_limit\n" +
                           "      Temps de décalage autorisé, en secondes, entre la base de données de secours et la base principale. Aucune opération Fast-Start Failover ne sera autorisée au-delà.\n" +
                           "      Valeur par défaut : 30 secondes\n" +
                           "   -failover_conditions\n" +
                           "      Une liste de conditions de basculement, séparées par des virgules, devant entraîner une opération Fast-Start Failover si elles sont détectées sur la base de données principale.\n" +
                           "         1 - Fichier de contrôle endommagé\n" +
                           "         2 - Dictionnaire endommagé\n" +
                           "         3 - Fichier journal inaccessible\n" +
                           "         4 - Processus d'archivage bloqué\n" +
                           "         5 - Fichier de données hors ligne\n" +
                           "      Valeur par défaut : 1,2,5 \n" +
                           "   -auto_reinstate_primary\n" +
                           "      Indique si l'observateur rétablira automatiquement l'ancienne base de données principale une fois le contact rétabli après le redémarrage de cette base. Ne régit pas le rétablissement en cas de changement de base suite à une panne de la base principale causée par une condition d'erreur.\n" +
                           "      Valeur par défaut : Oui\n" +
                           "      Valeur autorisée : Oui ou Non\n" + 
                           "   -auto_shutdown_primary\n" + 
                           "      Indique si la base de données principale s'arrêtera d'elle-même si elle détecte qu'une opération Fast-Start Failover a peut-être eu lieu, mais ne peut pas le vérifier parce que le réseau est isolé de l'observateur et de la base de secours. Ne régit pas l'arrêt en cas de changement de base suite à une panne de la base principale causée par une condition d'erreur.\n" +
                           "      Valeur par défaut : Oui\n" +
                           "      Valeur autorisée : Oui ou Non\n" + 
                           "   -primary_gi_host_creds_name\n" +
                           "      Informations d'identification nommées Grid Infrastructure pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle Grid Infrastructure de la base de données principale.\n" +
                           "   -standby_gi_host_creds_name\n" +
                           "      Informations d'identification nommées Grid Infrastructure pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle Grid Infrastructure de la base de données de secours.\n" +
                           "   -enable_flashback_database\n" +
                           "      La journalisation Flashback sera activée sur la base de données principale et la base de données de secours. L'opération Flashback Database est requise pour rétablir l'ancienne base de données principale après un basculement.\n" +
                           "      L'activation de l'opération Flashback Database est facultative pour les versions de base de données 12.2 et ultérieures lors de la configuration de la fonction Fast-Start Failover.\n" +
                           "      Cette option n'est prise en charge que pour les opérations Activer|Modifier.\n" +
                           "      Valeur par défaut : Oui pour les versions de base de données < 12.2 et Non pour les versions 12.2 et ultérieures.\n" +
                           "      Valeur autorisée : Oui ou Non\n" +
                           "   -primary_database_fast_recovery_area\n" +
                           "      Indique la zone de stockage par défaut où résident les fichiers de journalisation archivés (et autres fichiers liés à la récupération) dans la base de données principale.\n" +
                           "      Cette entrée sera prise en compte uniquement si la zone de récupération rapide n'est pas définie et si l'opération Flashback Database doit être activée.\n" +
                           "      Cette option n'est prise en charge que pour les opérations Activer|Modifier.\n" +
                           "      Valeur par défaut : <oracle_base>/fast_recovery_area\n" +
                           "      La valeur par défaut de la taille de zone de récupération rapide sera définie sur deux fois la taille de la base de données.\n" +
                           "   -standby_database_fast_recovery_area\n" +
                           "      Indique la zone de stockage par défaut où résident les fichiers de journalisation archivés (et autres fichiers liés à la récupération) dans la base de données de secours.\n" +
                           "      Cette entrée sera prise en compte uniquement si la zone de récupération rapide n'est pas définie et si l'opération Flashback Database doit être activée.\n" +
                           "      Cette option n'est prise en charge que pour les opérations Activer|Modifier.\n" +
                           "      Valeur par défaut : <oracle_base>/fast_recovery_area\n" +
                           "      La valeur par défaut de la taille de zone de récupération rapide sera définie sur deux fois la taille de la base de données.\n\n" +
                           "Exemples :\n\n" +
                           "   1) L'exemple suivant active la fonction Fast-Start Failover pour la base de données mono-instance principale nommée \"database\" et la base de données mono-instance\n" +
                           "      de secours nommée \"database1\", sans rétablissement automatique de l'ancienne base de données principale une fois le contact rétabli.\n" +
                           "      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -auto_reinstate_primary=\"No\"\n" +
                           "   2) L'exemple suivant désactive la fonction Fast-Start Failover pour la base de données mono-instance principale nommée \"database\" et la base de données mono-instance\n" +
                           "      de secours nommée \"database1\".\n" +
                           "      emcli dg_configure_fsfo -operation=\"disable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n" +
                           "   3) L'exemple suivant modifie la fonction Fast-Start Failover pour la base de données mono-instance principale nommée \"database\", en modifiant la base de données mono-instance\n" +
                           "      de secours nommée \"database1\". Il modifie également la limite de décalage et le seuil de basculement qu'il définit respectivement sur 60 et 40 secondes.\n" +
                           "      emcli dg_configure_fsfo -operation=\"edit\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -lag_limit=\"60\" -failover_threshold=\"40\" -auto_shutdown_primary=\"No\" \n" +
                           "   4) L'exemple suivant active la fonction Fast-Start Failover pour la base de données mono-instance principale nommée \"database\" et la base de données mono-instance\n" +
                           "      de secours nommée \"database1\". Il crée également l'observateur sur l'hôte et le répertoire de base Oracle indiqués. Il spécifie en outre que la base de données principale ne doit pas être automatiquement\n" +
                           "      rétablie ni arrêtée.\n" +
                           "      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -observer_host_name=\"observer_host_name\" -observer_oracle_home=\"observer_oracle_home\" -observer_host_cred_name=\"observer_host_cred_name\" -auto_reinstate_primary=\"No\" -auto_shutdown_primary=\"No\" -failover_conditions=\"1,2,5\" -failover_threshold=\"90\"\n" 
           },          
            
           //***********************************************************************
           //  dg_verify_config verb
           //***********************************************************************
           { "DGVERIFYCONFIG_SUMMARY", "\t  -- Vérifier la configuration Data Guard" },
           { "DGVERIFYCONFIG_USAGE", "  'emcli verify_config' est en phase d'abandon. Utilisez 'emcli dg_verify_config' à la place.\n" +
                                     "  emcli verify_config\n" +
                                     "      -primary_target_name=\"<nom de cible principale>\"\n" +
                                     "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                     "      [-primary_db_creds_name=\"<nom des informations d'identification de base de données principale>\"] \n" +
                                     "      [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de base de données principale>\"] \n" +
                                     "      [-reset_inconsistent_props=\"broker|database\"] \n" +
                                     "      [-create_srls] \n" +
                                     "      [-verify_only] \n\n" +
                                     "  Description :\n  Vérifie l'état de la configuration Data Guard associée à la base de données principale indiquée. Les vérifications\n  consistent à :\n" + 
                                     "    - Obtenir des informations de statut détaillées à partir du broker Data Guard pour chaque base de données.\n" +
                                     "    - Vérifier que Redo Transport fonctionne entre les bases de données principale et de secours. \n" +
                                     "    - Vérifier que les fichiers de journalisation de secours sont correctement configurés.\n" +
                                     "    - Vérifier que les propriétés de broker Data Guard sont cohérentes avec les propriétés de base de données sous-jacentes.\n" +
                                     "    - Vérifier les statuts des agents de toutes les bases de données.\n" +
                                     "    - Vérifier que des informations d'identification enregistrées sont définies pour toutes les bases de données.\n" +
                                     "  A la fin du processus de vérification, les corrections suivantes seront automatiquement réalisées si nécessaire :\n" +
                                     "    - Résolution des incohérences entre les propriétés de broker et de base de données.\n" +
                                     "    - Création de fichiers de journalisation de secours pour les bases de données qui en ont besoin.\n\n" +
                                     "  Options :\n" +
                                     "      -primary_target_name=\"<nom de cible principale>\"\n" +
                                     "         Nom de cible Enterprise Manager de base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données\n" +
                                     "         de cluster.\n" +
                                     "      -primary_target_type=\"oracle_database|rac_database\"\n" +
                                     "         Type de cible de base de données principale. Valeurs autorisées :\n" +
                                     "           oracle_database : base de données mono-instance. \n" +
                                     "           rac_database : base de données de cluster. \n" +
                                     "      -primary_db_creds_name=\"<nom des informations d'identification de base de données principale>\"\n" +
                                     "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                     "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                     "      -primary_host_creds_name\n" +
                                     "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                     "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                     "      -reset_inconsistent_props=\"broker|database\"\n" +
                                     "         Réinitialiser les propriétés incohérentes des valeurs de broker ou de base de données.\n" +
                                     "         Valeur par défaut : broker\n" +
                                     "      -create_srls\n" +
                                     "         Créer des fichiers de journalisation de secours pour les bases de données qui n'en ont pas, ou dont les journaux sont insuffisants\n" +
                                     "         et/ou n'ont pas la bonne taille. Les fichiers sont créés en tant que fichiers OMF (Oracle Managed Files) pour\n" +
                                     "         les bases de données configurées avec OMF.\n" +
                                     "      -verify_only\n" +
                                     "         Exécuter uniquement des vérifications. Ne pas résoudre automatiquement les propriétés incohérentes ou créer des fichiers de journalisation\n" +
                                     "         de secours.\n\n" +
                                     "  Exemples :\n\n" +
                                     "   1) La commande suivante vérifie l'état de la configuration Data Guard associée à la base de données mono-instance principale nommée \"database\" et\n" +
                                     "      résout les incohérences entre les propriétés de broker et de base de données le cas échéant.\n" +
                                     "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" \n" +
                                     "   2) La commande suivante vérifie uniquement l'état de la configuration Data Guard associée à la base de données de cluster principale nommée \"database\".\n" +
                                     "      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n" 
           },
           { "DG_VERIFY_CONFIG_USAGE", "  emcli dg_verify_config\n" +
                                      "      -primary_target_name=\"<nom de cible principale>\"\n" +
                                      "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                      "      [-primary_db_creds_name=\"<nom des informations d'identification de base de données principale>\"] \n" +
                                      "      [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de base de données principale>\"] \n" +
                                      "      [-reset_inconsistent_props=\"broker|database\"] \n" +
                                      "      [-create_srls] \n" +
                                      "      [-verify_only] \n\n" +
                                      "  Description :\n  Vérifie l'état de la configuration Data Guard associée à la base de données principale indiquée. Les vérifications\n  consistent à :\n" +
                                      "    - Obtenir des informations de statut détaillées à partir du broker Data Guard pour chaque base de données.\n" +
                                      "    - Vérifier que Redo Transport fonctionne entre les bases de données principale et de secours. \n" +
                                      "    - Vérifier que les fichiers de journalisation de secours sont correctement configurés.\n" +
                                      "    - Vérifier que les propriétés de broker Data Guard sont cohérentes avec les propriétés de base de données sous-jacentes.\n" +
                                      "    - Vérifier les statuts des agents de toutes les bases de données.\n" +
                                      "    - Vérifier que des informations d'identification enregistrées sont définies pour toutes les bases de données.\n" +
                                      "  A la fin du processus de vérification, les corrections suivantes seront automatiquement réalisées si nécessaire :\n" +
                                      "    - Résolution des incohérences entre les propriétés de broker et de base de données.\n" +
                                      "    - Création de fichiers de journalisation de secours pour les bases de données qui en ont besoin.\n\n" +
                                      "  Options :\n" +
                                      "      -primary_target_name=\"<nom de cible principale>\"\n" +
                                      "         Nom de cible Enterprise Manager de base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données\n" +
                                      "         de cluster.\n" +
                                      "      -primary_target_type=\"oracle_database|rac_database\"\n" +
                                      "         Type de cible de base de données principale. Valeurs autorisées :\n" +
                                      "           oracle_database : base de données mono-instance. \n" +
                                      "           rac_database : base de données de cluster. \n" +
                                      "      -primary_db_creds_name=\"<nom des informations d'identification de base de données principale>\"\n" +
                                      "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                      "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                      "      -primary_host_creds_name\n" +
                                      "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                      "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                      "      -reset_inconsistent_props=\"broker|database\"\n" +
                                      "         Réinitialiser les propriétés incohérentes des valeurs de broker ou de base de données.\n" +
                                      "         Valeur par défaut : broker\n" +
                                      "      -create_srls\n" +
                                      "         Créer des fichiers de journalisation de secours pour les bases de données qui n'en ont pas, ou dont les journaux sont insuffisants\n" +
                                      "         et/ou n'ont pas la bonne taille. Les fichiers sont créés en tant que fichiers OMF (Oracle Managed Files) pour\n" +
                                      "         les bases de données configurées avec OMF.\n" +
                                      "      -verify_only\n" +
                                      "         Exécuter uniquement des vérifications. Ne pas résoudre automatiquement les propriétés incohérentes ou créer des fichiers de journalisation\n" +
                                      "         de secours.\n\n" +
                                      "  Exemples :\n\n" +
                                      "   1) La commande suivante vérifie l'état de la configuration Data Guard associée à la base de données mono-instance principale nommée \"database\" et\n" +
                                      "      résout les incohérences entre les propriétés de broker et de base de données le cas échéant.\n" +
                                      "       emcli dg_verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" \n" +
                                      "   2) La commande suivante vérifie uniquement l'état de la base de données de cluster principale nommée \"database\".\n" +
                                      "       emcli dg_verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n" 
           },
           

            //***********************************************************************
            // dg_failover verb 
            //***********************************************************************
           { "DGFAILOVER_SUMMARY", "\t  -- Basculement Data Guard" },
           { "DGFAILOVER_USAGE", "  'emcli failover' est en phase d'abandon. Utilisez 'emcli dg_failover' à la place.\n" +
                                 "  emcli failover\n" +
                                 "      -primary_target_name=\"<nom de cible principale>\"\n" +
                                 "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                 "      -standby_target_name=\"<nom de cible de secours>\"\n" +
                                 "      -standby_target_type=\"oracle_database|rac_database\" \n" +
                                 "      [-primary_db_creds_name=\"<nom des informations d'identification de base de données principale>\"] \n" +
                                 "      [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de base de données principale>\"] \n" +
                                 "      [-standby_db_creds_name=\"<nom des informations d'identification de base de données de secours>\"] \n" +
                                 "      [-standby_host_creds_name=\"<nom des informations d'identification d'hôte de base de données de secours>\"] \n" +
                                 "      [-swap_jobs] \n" +
                                 "      [-swap_thresholds] \n" +
                                 "      [-immediate] \n\n" +
                                 
                                 "  Description :\n    Effectue un basculement Data Guard d'une base de données principale vers une base de données de secours.\n\n" + 
                                 "  Options :\n" +
                                 "      -primary_target_name\n" +
                                 "         Nom de cible Enterprise Manager de base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                 "      -primary_target_type\n" +
                                 "         Type de cible de base de données principale. Valeurs autorisées :\n" +
                                 "           oracle_database : base de données mono-instance. \n" +
                                 "     rac_database : base de données de cluster. \n" +
                                 "      -standby_target_name\n" +
                                 "         Nom de cible Enterprise Manager de base de données de secours. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                 "      -standby_target_type\n" +
                                 "         Type de cible de base de données de secours. Valeurs autorisées :\n" +
                                 "           oracle_database : base de données mono-instance. \n" +
                                 "           rac_database : base de données de cluster. \n" +
                                 "      -primary_db_creds_name\n" +
                                 "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -primary_host_creds_name\n" +
                                 "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -standby_db_creds_name\n" +
                                 "         Informations d'identification nommées de base de données de secours pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -standby_host_creds_name\n" +
                                 "         Informations d'identification nommées d'hôte de base de données de secours pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données de secours.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -swap_jobs\n" +
                                 "         Indique que les travaux programmés de type transférable (Sauvegarde, Script RMAN et Script SQL) et se trouvant sur la base de données principale ou de secours seront déplacés vers l'autre base de données une fois le basculement terminé. Seuls les travaux utilisant des informations d'identification enregistrées ou nommées globales peuvent être transférés.\n" +
                                 "         Valeur par défaut : désactivé\n" +
                                 "      -swap_thresholds\n" +
                                 "         Indique que les paramètres de surveillance seront échangés entre les bases de données principale et de secours une fois le basculement terminé.\n" +
                                 "         Valeur par défaut : désactivé\n" +
                                 "      -immediate\n" +
                                 "         Indique si le basculement doit être immédiat, sans attendre l'application de toutes les données redo disponibles sur la base de données de secours.\n" +
                                 "         Il s'agit du moyen de basculement le plus rapide. Cependant, ce type de basculement peut entraîner la perte de données. Sans cette option, un basculement complet est effectué, ce qui minimise la perte de données.\n" +
                                 "         Oracle recommande un basculement complet.\n" +
                                 "         Valeur par défaut : désactivé\n\n" +
                                 "  Exemples :\n\n" +
                                 "    1) La commande suivante effectue un basculement complet d'une base de données mono-instance principale nommée \"database\" vers une base de données mono-instance de secours nommée \n" +
                                 "       \"database1\".\n" +
                                 "       emcli failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
                                 "    2) La commande suivante effectue un basculement immédiat d'une base de données de cluster principale nommée \"database\" vers une base de données de cluster de secours nommée \"database1\".\n" +
                                 "       emcli failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n" 
           },
       
           { "CREATE_FAR_SYNC_SUMMARY", "\t  -- Créer une instance de synchronisation à distance Data Guard" },
           { "CREATE_FAR_SYNC_USAGE", "  emcli create_far_sync\n" +
                                      "      -primary_target_name=\"<nom de cible de base de données principale>\"\n" +
                                      "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                      "      -far_sync_sid=\"<nom d'instance de synchronisation à distance>\"\n" +
                                      "      -far_sync_db_unique_name=\"<nom unique d'instance de synchronisation à distance>\" \n" +
                                      "      [-far_sync_em_target_name=\"<nom de cible d'instance de synchronisation à distance>\"] \n" +
                                      "      [-far_sync_host_name=\"<nom d'hôte d'instance de synchronisation à distance>\"] \n" +
                                      "      [-far_sync_oracle_home=\"<répertoire de base Oracle d'instance de synchronisation à distance>\"] \n" +
                                      "      [-far_sync_db_create_file_dest=\"<emplacement des fichiers d'instance de synchronisation à distance>\"] \n" +
                                      "      [-far_sync_fra_location=\"<zone de récupération rapide d'instance de synchronisation à distance>\"] \n" +
                                      "      [-far_sync_fra_size=\"<taille de zone de récupération rapide d'instance de synchronisation à distance>\"] \n" +
                                      "      [-primary_db_creds_name=\"<nom des informations d'identification de la base de données principale>\"] \n" +
                                      "      [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données principale>\"] \n" +
                                      "      [-far_sync_host_creds_name=\"<nom des informations d'identification d'hôte d'instance de synchronisation à distance>\"] \n" +
                                      "      [-far_sync_asm_cred_name=\"<nom des informations d'identification ASM d'instance de synchronisation à distance>\"]\n" +
                                      "      [-far_sync_storage_type=\"<type de stockage d'instance de synchronisation à distance>\"]\n" +
                                      "      [-far_sync_listener_name=\"<nom de processus d'écoute d'instance de synchronisation à distance>\"] \n" +
                                      "      [-far_sync_listener_port=\"<port de processus d'écoute d'instance de synchronisation à distance>\"] \n" +
                                      "      [-redo_source=\"<source d'opération redo d'instance de synchronisation à distance>\"] \n" +
                                      "      [-redo_mode=\"<mode d'expédition des données redo vers l'instance de synchronisation à distance>\"] \n" +
                                      "      [-redo_dest=\"<destination des données redo sur l'instance de synchronisation à distance>\"] \n\n" +
                                      "  Description :\n    Crée une instance de synchronisation à distance.\n\n" +
                                      "  Options :\n" +
                                      "      -primary_target_name\n" +
                                      "         Nom de la cible Enterprise Manager de la base de données principale. Il peut s'agir d'une base de données à instance unique ou d'une base de données de cluster.\n" +
                                      "      -primary_target_type\n" +
                                      "         Type de cible de la base de données principale. Valeurs autorisées :\n" +
                                      "           - oracle_database : base de données mono-instance. \n" +
                                      "           - rac_database : base de données de cluster. \n" +
                                      "      -far_sync_sid\n" +
                                      "         Nom d'instance de synchronisation à distance.\n" +
                                      "      -far_sync_db_unique_name\n" +
                                      "         Nom unique d'instance de synchronisation à distance.\n" +
                                      "      -far_sync_em_target_name\n" +
                                      "         Nom de cible Enterprise Manager d'instance de synchronisation à distance.\n" +
                                      "         Valeur par défaut : far_sync_db_unique_name suivi de db_domain est utilisé.\n" +
                                      "      -far_sync_host_name\n" +
                                      "         Nom d'hôte d'instance de synchronisation à distance.\n" +
                                      "         Valeur par défaut : nom de l'hôte principal.\n" +
                                      "      -far_sync_oracle_home\n" +
                                      "         Emplacement du répertoire de base Oracle d'instance de synchronisation à distance.\n" +
                                      "         Valeur par défaut : emplacement du répertoire de base Oracle principal.\n" +
                                      "      -far_sync_db_create_file_dest\n" +
                                      "         Emplacement OMF (Oracle-managed files) des fichiers d'instance de synchronisation à distance. Il peut s'agir d'un système de fichiers normal (si la valeur de storage_type est FILE_SYSTEM) ou d'un groupe de disques ASM (si la valeur de storage_type est ASM_STORAGE).\n" +
                                      "         Valeur par défaut : système de fichiers - <oracle_base>/oradata pour l'instance de synchronisation à distance.\n" +
                                      "                        ASM - Obligatoire.\n" +
                                      "      -far_sync_fra_location\n" +
                                      "         Zone de récupération rapide d'instance de synchronisation à distance.\n" +
                                      "         Valeur par défaut : système de fichiers - <oracle_base>/fast_recovery_area pour l'instance de synchronisation à distance.\n" +
                                      "                        ASM - Obligatoire.\n" +
                                      "      -far_sync_fra_size\n" +
                                      "         Taille en Mo de la zone de récupération rapide d'instance de synchronisation à distance.\n" +
                                      "         Valeur par défaut : fra_size principale.\n" +
                                      "      -primary_db_creds_name\n" +
                                      "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                      "         Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                      "      -primary_host_creds_name\n" +
                                      "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                      "         Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                      "      -far_sync_host_creds_name\n" +
                                      "         Informations d'identification nommées d'hôte d'instance de synchronisation à distance pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle d'instance de synchronisation à distance.\n" +
                                      "         Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                      "      -far_sync_asm_cred_name\n" +
                                      "         Informations d'identification nommées Automatic Storage Management.\n" +
                                      "      -far_sync_storage_type\n" +
                                      "         Type de stockage d'instance de synchronisation à distance. Valeurs autorisées :\n" +
                                      "           - FILE_SYSTEM : les fichiers d'instance de synchronisation à distance figureront dans un système de fichiers normal.\n" +
                                      "           -  ASM_STORAGE : l'instance de synchronisation à distance utilisera Automatic Storage Management (ASM).\n" +
                                      "         Valeur par défaut : FILE_STORAGE.\n" +
                                      "      -far_sync_listener_name\n" +
                                      "         Nom de processus d'écoute d'instance de synchronisation à distance. \n" +
                                      "         Valeur par défaut : si aucune valeur n'est indiquée, le premier processus d'écoute TCP existant trouvé dans le répertoire de base Oracle d'instance de synchronisation à distance ou un processus d'écoute GRID INFRA en cours d'exécution est utilisé. Si vous indiquez listener_name, vous devez également indiquer listener_port.\n" +
                                      "      -far_sync_listener_port\n" +
                                      "         Port de processus d'écoute d'instance de synchronisation à distance. Si vous indiquez listener_port, vous devez également indiquer listener_name.\n" +
                                      "      -redo_source\n" +
                                      "         Valeur db_unique_name de la base de données qui agira en tant que source  d'opération redo pour la nouvelle instance de synchronisation à distance.  \n" +
                                      "         Valeur par défaut : valeur db_unique_name de la base de données principale.\n" +
                                      "      -redo_mode\n" +
                                      "         Mode d'expédition des données redo vers la nouvelle instance de synchronisation à distance. \n" +
                                      "         Valeur par défaut : sync.\n" +
                                      "         Valeur autorisée : sync ou async.\n" +
                                      "      -redo_dest\n" +
                                      "         Liste de valeurs db_unique_names des bases de données de secours auxquelles la nouvelle instance de synchronisation à distance enverra les données redo. Par exemple \"standby1,standby2\".\n" +
                                      "         Valeur par défaut : aucune.\n\n" +
                                      "  Exemples :\n\n" +
                                      "    1) La commande suivante crée une instance de synchronisation à distance basée sur un système de fichiers.\n" +
                                      "    emcli create_far_sync -primary_target_name=database -primary_target_type=\"oracle_database\" -far_sync_sid=\"fsd4\" -far_sync_db_unique_name=\"fsd4\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest=/scratch/orabase/ORADATA -far_sync_em_target_name=fsd4 -far_sync_host_name=farsync-host.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=/scratch/orabase/fra -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -listener_name=LIST_L -listener_port=1531\n" +
                                      "    2) La commande suivante crée une instance de synchronisation à distance basée sur ASM.\n" +
                                      "emcli create_far_sync -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -far_sync_sid=\"asmfs2\" -far_sync_db_unique_name=\"asmfs2\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest='+DATA' -far_sync_em_target_name=asmfs2 -far_sync_host_name=farsync-host.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=+DATA -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -far_sync_asm_cred_name=ASM_CRED -redo_source=farsync1 -redo_mode=async -redo_dest=\"stdb1,stdb2\"\n"

            },
            
            
            {"DG_FAILOVER_USAGE", "  emcli dg_failover\n" +
                                 "      -primary_target_name=\"<nom de cible principale>\"\n" +
                                 "      -primary_target_type=\"oracle_database|rac_database\" \n" +
                                 "      -standby_target_name=\"<nom de cible de secours>\"\n" +
                                 "      -standby_target_type=\"oracle_database|rac_database\" \n" +
                                 "      [-primary_db_creds_name=\"<nom des informations d'identification de base de données principale>\"] \n" +
                                 "      [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de base de données principale>\"] \n" +
                                 "      [-standby_db_creds_name=\"<nom des informations d'identification de base de données de secours>\"] \n" +
                                 "      [-standby_host_creds_name=\"<nom des informations d'identification d'hôte de base de données de secours>\"] \n" +
                                 "      [-swap_jobs] \n" +
                                 "      [-swap_thresholds] \n" +
                                 "      [-immediate] \n\n" +
                                 
                                 "  Description :\n    Effectue un basculement Data Guard d'une base de données principale vers une base de données de secours.\n\n" + 
                                 "  Options :\n" +
                                 "      -primary_target_name\n" +
                                 "         Nom de cible Enterprise Manager de base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                 "      -primary_target_type\n" +
                                 "         Type de cible de base de données principale. Valeurs autorisées :\n" +
                                 "           oracle_database : base de données mono-instance. \n" +
                                 "     rac_database : base de données de cluster. \n" +
                                 "      -standby_target_name\n" +
                                 "         Nom de cible Enterprise Manager de base de données de secours. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                 "      -standby_target_type\n" +
                                 "         Type de cible de base de données de secours. Valeurs autorisées :\n" +
                                 "           oracle_database : base de données mono-instance. \n" +
                                 "           rac_database : base de données de cluster. \n" +
                                 "      -primary_db_creds_name\n" +
                                 "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -primary_host_creds_name\n" +
                                 "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -standby_db_creds_name\n" +
                                 "         Informations d'identification nommées de base de données de secours pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -standby_host_creds_name\n" +
                                 "         Informations d'identification nommées d'hôte de base de données de secours pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données de secours.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -swap_jobs\n" +
                                 "         Indique que les travaux programmés de type transférable (Sauvegarde, Script RMAN et Script SQL) et se trouvant sur la base de données principale ou de secours seront déplacés vers l'autre base de données une fois le basculement terminé. Seuls les travaux utilisant des informations d'identification enregistrées ou nommées globales peuvent être transférés.\n" +
                                 "         Valeur par défaut : désactivé\n" +
                                 "      -swap_thresholds\n" +
                                 "         Indique que les paramètres de surveillance seront échangés entre les bases de données principale et de secours une fois le basculement terminé.\n" +
                                 "         Valeur par défaut : désactivé\n" +
                                 "      -immediate\n" +
                                 "         Indique si le basculement doit être immédiat, sans attendre l'application de toutes les données redo disponibles sur la base de données de secours.\n" +
                                 "         Il s'agit du moyen de basculement le plus rapide. Cependant, ce type de basculement peut entraîner la perte de données. Sans cette option, un basculement complet est effectué, ce qui minimise la perte de données.\n" +
                                 "         Oracle recommande un basculement complet.\n" +
                                 "         Valeur par défaut : désactivé\n\n" +
                                 "  Exemples :\n\n" +
                                 "    1) La commande suivante effectue un basculement complet d'une base de données mono-instance principale nommée \"database\" vers une base de données mono-instance de secours nommée \"database1\".\n" +
                                 "    emcli dg_failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
                                 "    2) La commande suivante effectue un basculement immédiat d'une base de données de cluster principale nommée \"database\" vers une base de données de cluster de secours nommée \"database1\".\n" +
                                 "    emcli dg_failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n" 
           },
            
           //***********************************************************************
           // dg_remove_standby_database verb 
           //*********************************************************************** 
           { "DG_REMOVE_DB_SUMMARY", "\t --Enlever la base de données de secours" },
           { "DG_REMOVE_DB_USAGE", "  emcli dg_remove_standby_database\n" +
		                          "      -primary_target_name=\"<nom de cible principale>\"\n" +
		                          "      -primary_target_type=\"oracle_database|rac_database\" \n" +
		                          "      -standby_target_name=\"<nom de cible de secours>\"\n" +
		                          "      -standby_target_type=\"oracle_database|rac_database\" \n" +
		                          "      [-primary_db_creds_name=\"<nom des informations d'identification de base de données principale>\"] \n" +
		                          "      [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de base de données principale>\"] \n" +
		                          "      [-standby_db_creds_name=\"<nom des informations d'identification de base de données de secours>\"] \n" +
		                          "      [-standby_host_creds_name=\"<nom des informations d'identification d'hôte de base de données de secours>\"] \n" +
		                          "      [-preserve_redo_dests]  \n\n" +
                                 "  Description :\n    Enlève une base de données de secours d'une configuration Data Guard.\n\n" + 
                                 "  Options :\n" +
                                 "      -primary_target_name\n" +
                                 "         Nom de cible Enterprise Manager de base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                 "      -primary_target_type\n" +
                                 "         Type de cible de base de données principale. Valeurs autorisées :\n" +
                                 "           oracle_database : base de données mono-instance. \n" +
                                 "           rac_database : base de données de cluster. \n" +
                                 "      -standby_target_name\n" +
                                 "         Nom de cible Enterprise Manager de base de données de secours. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                 "      -standby_target_type\n" +
                                 "         Type de cible de base de données de secours. Valeurs autorisées :\n" +
                                 "           oracle_database : base de données mono-instance. \n" +
                                 "           rac_database : base de données de cluster. \n" +
                                 "      -primary_db_creds_name\n" +
                                 "         Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -primary_host_creds_name\n" +
                                 "         Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -standby_db_creds_name\n" +
                                 "         Informations d'identification nommées de base de données de secours pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -standby_host_creds_name\n" +
                                 "         Informations d'identification nommées d'hôte de base de données de secours pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données de secours.\n" +
                                 "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
                                 "      -preserve_redo_dests\n" +
                                 "         Conserve la destination des journaux archivés configurée sur la base de données principale pour cette base de données de secours après qu'elle a été enlevée de la configuration de broker Data Guard. Les fichiers de journalisation continueront d'être envoyés à cette base de données de secours.\n" +
                                 "         Valeur par défaut : désactivé\n\n" +
                                 
                                 "  Exemples :\n\n" +
                                 "   1) L'exemple suivant enlève la base de données mono-instance de secours nommée \"database1\" de la configuration Data Guard associée à la base de données\n" +
                                 "      mono-instance principale nommée \"database\".\n" +
                                 "      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
                                 "   2) L'exemple suivant enlève la base de données de cluster de secours nommée \"database1\" de la configuration Data Guard associée à la base de données\n" +
                                 "      de cluster principale nommée \"database\". Les fichiers de journalisation continueront d'être envoyés à cette base de données de secours.\n" +
                                 "      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -preserve_redo_dests \n" 
           },

           //***********************************************************************
           // dg_remove_configuration verb 
           //*********************************************************************** 
           { "DG_REMOVE_CONFIG_SUMMARY", "\t --Enlever la configuration Data Guard" },
           { "DG_REMOVE_CONFIG_USAGE", "  emcli dg_remove_configuration\n" + 
		                          "      -member_target_name=\"<nom de cible>\"\n" +
		                          "      -member_target_type=\"oracle_database|rac_database\" \n" +
		                          "      [-member_db_creds_name=\"<nom des informations d'identification de base de données membre>\"] \n" +
		                          "      [-member_host_creds_name=\"<nom des informations d'identification d'hôte de base de données membre>\"] \n" +
		                          "      [-preserve_redo_dests]  \n\n" +
		                          "  Description :\n    Enlève la configuration Data Guard déterminée à partir de la base de données membre qui fait partie de la configuration Data Guard.\n\n" +
		                          "  Options :\n" +
		                          "      -member_target_name\n" +
		                          "         Nom de cible Enterprise Manager de la base de données membre qui fait partie de la configuration Data Guard. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
		                          "      -member_target_type\n" +
		                          "         Type de cible de base de données de la base de données membre qui fait partie de la configuration Data Guard. Valeurs autorisées :\n" +
		                          "           oracle_database : base de données mono-instance. \n" +
		                          "           rac_database : base de données de cluster. \n" +
		                          "      -member_db_creds_name\n" +
		                          "         Informations d'identification nommées de base de données pour un utilisateur doté du rôle SYSDBA ou SYSDG de la base de données membre qui fait partie de la configuration Data Guard.\n" +
		                          "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
		                          "      -member_host_creds_name\n" +
		                          "         Informations d'identification nommées d'hôte de base de données pour un utilisateur de système d'exploitation pouvant accéder au répertoire de base Oracle de base de données membre.\n" +
		                          "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n" +
		                          "      -preserve_redo_dests\n" +
		                          "         Conserve toutes les destinations de journaux archivés configurées sur la base de données principale après que la configuration de broker Data Guard a été enlevée. Les fichiers de journalisation continueront d'être envoyés aux bases de données de secours.\n" +
		                          "         Valeur par défaut : désactivé\n\n" +
		                          
		                          "  Exemples :\n\n" +
		                          "   1) L'exemple suivant enlève la configuration Data Guard déterminée à partir de la base de données membre nommée \"database\".\n" +
		                          "      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"oracle_database\" \n" +
		                          "   2) L'exemple suivant enlève la configuration Data Guard déterminée à partir de la base de données membre nommée \"database\". Les fichiers de journalisation continueront d'être envoyés à la base de données de secours.\n" +
		                          "      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"rac_database\" -preserve_redo_dests \n" 
           },
           
           //***********************************************************************
           // dg_convert_standby verb
           //***********************************************************************
           { "DGCONVERT_SUMMARY", "\t  -- Convertir la base de données de secours" },
           { "DGCONVERT_USAGE", "  emcli dg_convert_standby\n" +
                                "      -standby_target_name=\"<nom de cible de secours>\"\n" +
                                "      -standby_target_type=\"oracle_database|rac_database\" \n" +
                                "      [-standby_db_creds_name=\"<nom des informations d'identification de base de données de secours>\"] \n" +
                                "      [-standby_host_creds_name=\"<nom des informations d'identification d'hôte de base de données de secours>\"] \n\n" +
                                
                                "  Description :\n    Convertit une base de données de secours physique en base de données de secours cliché, et inversement.\n\n" + 
                                "  Options :\n" +
                                "      -standby_target_name\n" +
                                "         Nom de cible Enterprise Manager de base de données de secours. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                "      -standby_target_type\n" +
                                "         Type de cible de base de données de secours. Valeurs autorisées :\n" +
                                "           oracle_database : base de données mono-instance. \n" +
                                "           rac_database : base de données de cluster. \n" +
                                "      -standby_db_creds_name\n" +
                                "         Informations d'identification nommées de base de données de secours pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                "         Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                "      -standby_host_creds_name\n" +
                                "         Informations d'identification nommées d'hôte de base de données de secours pour un utilisateur de système d'exploitation pouvant accéder au répertoire de base Oracle de base de données de secours.\n" +
                                "         Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n\n" +
                                "  Exemple :\n\n" +
                                "   L'exemple suivant convertit la base de données de secours mono-instance physique nommée \"database\" en base de données de secours cliché.\n" +
                                "      emcli dg_convert_standby  -standby_target_name=\"database\" -standby_target_type=\"oracle_database\" \n" 
           },           

           //******************************************************************************************
           // dg_configure_observers verb
           //******************************************************************************************
           { "DGCONFIGURE_OBSERVER_SUMMARY", "\t  -- Configurer les observateurs Fast-Start Failover" },
           { "DGCONFIGURE_OBSERVER_USAGE",   "    Ce verbe est applicable aux versions de base de données 12.2 et supérieures.\n" +
                                             
                                             "    Plusieurs sous-commandes sont disponibles pour ce verbe :\n\n" +
                                             "    -start : démarre les observateurs.\n" +
                                             "    -stop : arrête les observateurs.\n" +
                                             "    -setMaster : configure l'observateur maître.\n" +
                                             "    -show : affiche la liste des observateurs existants.\n" +
                                             "    -delete_alternate_observer : supprime l'observateur de remplacement Enterprise Manager et son travail d'action corrective associé. La fonctionnalité d'observateur de remplacement Enterprise Manager n'est pas prise en charge par les versions de base de données 12.2 et supérieures.\n\n" +  
                                             
                                             "    emcli dg_configure_observers  -start\n" +
                                             "         -primary_target_name=\"<nom de cible principale>\"\n" +
                                             "         -primary_target_type=\"oracle_database|rac_database\"\n" +
                                             "         -observer_input_file=\"<chemin d'accès complet du fichier d'entrée>\"\n" +
                                             "         [-primary_db_creds_name=\"<nom des informations d'identification de la base de données principale>\"]\n" +
                                             "         [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données principale>\"]\n\n" + 
                                             "    Description :\n       Démarre des observateurs Fast-Start Failover sur les hôtes indiqués et les répertoires de base Oracle pour la configuration Data Guard associée à la base de données principale indiquée.\n\n" +
                                             "    Options :\n" +
                                             "      -primary_target_name:\n" + 
                                             "            Nom de la cible Enterprise Manager de la base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                             "      -primary_target_type:\n" + 
                                             "            Type de cible de la base de données principale. Valeurs autorisées :\n" +  
                                             "               oracle_database : base de données mono-instance.\n" + 
                                             "               rac_database : base de données de cluster.\n" +
                                             "      -observer_input_file : nom d'un fichier contenant des informations pour le démarrage des observateurs respectifs.\n" +
                                             "                  Le format de ce fichier est le suivant :\n\n" + 
                                             "                      *observer.<i>.observer_name=<nom d'observateur #<i>>\n" + 
                                             "                      *observer.<i>.observer_host=<Nom de l'hôte où l'observateur #<i> sera démarré.>\n" +
                                             "                      *observer.<i>.observer_oracle_home=<Emplacement de répertoire de base Oracle sur l'hôte où l'observateur #<i> sera démarré.>\n" +
                                             "                      *observer.<i>.observer_host_cred_name=<informations d'identification nommées d'hôte pour l'utilisateur pouvant accéder au répertoire de base Oracle de l'observateur #<i>>\n" +
                                             "                      *observer.<i>.observer_host_wallet_cred_name=<informations d'identification nommées du portefeuille Oracle configuré dans le répertoire de base Oracle de l'observateur #<i>>\n" +
                                             "                      observer.<i>.is_Master=<Y||N>\n" +
                                             "                      observer.<i>.observer_runtime_data_file=<Chemin de fichier de données runtime et nom de l'observateur #<i>. Si aucune information n'est indiquée, le fichier fsfo.dat sera créé sous le répertoire Oracle Base.>\n" +
                                             "                      observer.<i>.observer_log_file=<Chemin complet du fichier journal de l'observateur #<i>.>\n\n" + 
                                             "                      Où :\n" +
                                             "                        <i>:(0,1,2)\n" +
                                             "                        (*) - Paramètres obligatoires.\n\n" +
                                             
                                             "      -primary_db_creds_name:\n" +
                                             "            Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                             "            Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                             "      -primary_host_creds_name:\n" +
                                             "            Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                             "            Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n\n" +
                                             
                                             "  Exemples :\n\n" +
                                             "    1) L'exemple suivant démarre les observateurs 'oemcli1' et 'oemcli2' pour la configuration Data Guard associée à la base de données mono-instance principale 's122wgas'. Il supprime en outre l'observateur de remplacement Enterprise Manager et son travail d'action corrective associé pour la configuration Data Guard associée à la base de données principale 's122wgas'. \n" +
                                             "       emcli dg_configure_observers -start -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props \n\n" +
                                             "    2) L'exemple suivant démarre les observateurs fournis dans observer_input_file '/scratch/startObs.props' pour la configuration Data Guard associée à la base de données principale 's122wgas'.\n" +
                                             "       emcli dg_configure_observers -start -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props\n" + 
                                             "    \n         Contenu de /scratch/startObs.props :\n\n" +
                                             "         observer.0.observer_name=oemcli1\n" +
                                             "         observer.0.observer_host=obsnode-a.example\n" +
                                             "         observer.0.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n" +
                                             "         observer.0.observer_host_cred_name=HOST1_CRED\n" +
                                             "         observer.0.observer_host_wallet_cred_name=WC2\n" +
                                             "         observer.0.observer_runtime_data_file=/scratch/oracle_base1/oemcli1/obs_omemcli1_122.dat\n" +
                                             "         observer.0.observer_log_file=/scratch/oracle_base1/oemcli1/oemcli1_122.log\n" +
                                             "         observer.0.is_Master=Y\n" +
                                             "         observer.1.observer_name=oemcli2\n" +
                                             "         observer.1.observer_host=obsnode-b.example\n" +
                                             "         observer.1.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n" +
                                             "         observer.1.observer_host_cred_name=HOST2_CRED\n" +
                                             "         observer.1.observer_host_wallet_cred_name=WC2\n\n" +
                                             "         Utilisez le verbe create_named_credential afin de créer les informations d'identification observer_host_wallet_cred_name comme indiqué ci-dessous :\n" +
                                             "         emcli create_named_credential -cred_name=WC2 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Mot de passe du portefeuille Oracle>\"\n\n\n" +
                                             
                                             "   emcli dg_configure_observers  -stop\n" +
                                             "         -primary_target_name=\"<nom de cible principale>\"\n" +
                                             "         -primary_target_type=\"oracle_database|rac_database\"\n" +
                                             "         [-observer_input_file=\"<chemin d'accès complet du fichier d'entrée>\"]\n" +
                                             "         [-stop_all]\n" +
                                             "         [-primary_db_creds_name=\"<nom des informations d'identification de la base de données principale>\"]\n" +
                                             "         [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données principale>\"]\n" +
                                             "    Description :\n       Arrête les observateurs respectifs pour la configuration Data Guard associée à la base de données principale indiquée.\n\n" +
                                             "    Options :\n" +
                                             "      -primary_target_name:\n" +
                                             "            Nom de la cible Enterprise Manager de la base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                             "      -primary_target_type:\n" +
                                             "            Type de cible de la base de données principale. Valeurs autorisées :\n" +
                                             "               oracle_database : base de données mono-instance.\n" +
                                             "               rac_database : base de données de cluster.\n" +
                                             "      -observer_input_file : nom d'un fichier contenant des informations pour l'arrêt des observateurs respectifs.\n" +
                                             "                  Le format de ce fichier est le suivant :\n\n" +
                                             "                      observer.0.observer_name=<nom d'observateur #1>\n" +
                                             "                      observer.1.observer_name=<nom d'observateur #2>\n" +
                                             "                      observer.2.observer_name=<nom d'observateur #3>\n\n" +  
                                             "      -stop_all:\n" +
                                             "            Arrête tous les observateurs. Cette option ne peut pas être utilisée avec -observer_input_file\n" +
                                             "      -primary_db_creds_name:\n" +
                                             "            Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                             "            Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                             "      -primary_host_creds_name:\n" +
                                             "            Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                             "            Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n\n" +
                                             "   \n\n" +
                                             "  Exemples :\n\n" +
                                             "    1) L'exemple suivant arrête les observateurs 'oemcli1', 'oemcli2' et 'oemcli3' pour la configuration Data Guard associée à la base de données mono-instance principale 's122wgas'.\n" +
                                             "       emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/stopObs.props\n" +
                                             "    \n         Contenu de /scratch/stopObs.props :\n\n" +
                                             "         observer.0.observer_name=oemcli1\n" +
                                             "         observer.1.observer_name=oemcli2\n" +
                                             "         observer.2.observer_name=oemcli3\n\n" +
                                             "    2) L'exemple suivant arrête tous les observateurs pour la configuration Data Guard associée à la base de données mono-instance principale 's122wgas'.\n" + 
                                             "    emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -stop_all\n" +
                                             "    \n" +
                                             "   emcli dg_configure_observers  -setMaster\n" +
                                             "         -primary_target_name=\"<nom de cible principale>\"\n" +
                                             "         -primary_target_type=\"oracle_database|rac_database\"\n" +
                                             "         -master_observer_name=<nom de l'observateur maître>\n" +
                                             "         [-primary_db_creds_name=\"<nom des informations d'identification de la base de données principale>\"]\n" +
                                             "         [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données principale>\"]                                  \n" +
                                             "    Description :\n       Configure l'observateur maître pour une configuration Data Guard associée à la base de données principale indiquée.\n\n" +
                                             "    Options :         \n" +
                                             "      -primary_target_name:\n" +
                                             "            Nom de la cible Enterprise Manager de la base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                             "      -primary_target_type:\n" +
                                             "            Type de cible de la base de données principale. Valeurs autorisées :\n" +
                                             "               oracle_database : base de données mono-instance.\n" +
                                             "               rac_database : base de données de cluster.      \n" + 
                                             "      -master_observer_name : nom de l'observateur en cours d'exécution et qui doit être configuré en tant qu'observateur maître.\n" +
                                             "      -primary_db_creds_name:\n" +
                                             "            Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                             "            Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" + 
                                             "      -primary_host_creds_name:\n" +
                                             "            Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                             "            Valeur par défaut : les informations d'identification enregistrées seront utilisées.   \n" +   
                                             "\n\n  Exemple :\n\n" +
                                             "   L'exemple suivant définit l'observateur 'oemcli2' en tant qu'observateur maître pour la configuration Data Guard associée à la base de données mono-instance principale 's122wgas'.\n" +
                                             "      emcli dg_configure_observers -setMaster -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -master_observer_name=oemcli2\n\n" +
                                             "    emcli dg_configure_observers  -show\n" +
                                             "         -primary_target_name=\"<nom de cible principale>\"\n" +
                                             "         -primary_target_type=\"oracle_database|rac_database\"\n" +
                                             "         [-primary_db_creds_name=\"<nom des informations d'identification de la base de données principale>\"]\n" +
                                             "         [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données principale>\"]               \n" +              
                                             "    Description :\n       Affiche la liste des observateurs configurés pour une configuration Data Guard associée à la base de données principale indiquée.\n\n" +
                                             "    Options : \n" +
                                             "      -primary_target_name:\n" +
                                             "            Nom de la cible Enterprise Manager de la base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                             "      -primary_target_type:\n" +
                                             "            Type de cible de la base de données principale. Valeurs autorisées :\n" +
                                             "               oracle_database : base de données mono-instance.\n" + 
                                             "               rac_database : base de données de cluster.                    \n" + 
                                             "      -primary_db_creds_name:\n" + 
                                             "            Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                             "            Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                             "      -primary_host_creds_name:\n" +
                                             "            Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                             "            Valeur par défaut : les informations d'identification enregistrées seront utilisées.                \n" +                
                                             "\n  Exemple :\n\n" +
                                             "    L'exemple suivant répertorie tous les observateurs pour la configuration Data Guard associée à la base de données mono-instance principale 's122wgas'.\n" +
                                             "      emcli dg_configure_observers -show -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n\n" +
                                             "   emcli dg_configure_observers  -delete_alternate_observer\n" +
                                             "         -primary_target_name=\"<nom de cible principale>\"\n" +
                                             "         -primary_target_type=\"oracle_database|rac_database\"\n" +
                                             "         [-primary_db_creds_name=\"<nom des informations d'identification de la base de données principale>\"]\n" +
                                             "         [-primary_host_creds_name=\"<nom des informations d'identification d'hôte de la base de données principale>\"]               \n" +              
                                             "    Description :\n         Supprime l'observateur de remplacement Enterprise Manager et son travail d'action corrective associé. La fonctionnalité d'observateur de remplacement Enterprise Manager n'est pas prise en charge par les versions de base de données 12.2 et supérieures.\n" +
                                             "    Options : \n" +
                                             "      -primary_target_name:\n" +
                                             "            Nom de la cible Enterprise Manager de la base de données principale. Il peut s'agir d'une base de données mono-instance ou d'une base de données de cluster.\n" +
                                             "      -primary_target_type:\n" +
                                             "            Type de cible de la base de données principale. Valeurs autorisées :\n" +
                                             "               oracle_database : base de données mono-instance.\n" +
                                             "               rac_database : base de données de cluster.                    \n" +
                                             "      -primary_db_creds_name:\n" +
                                             "            Informations d'identification nommées de base de données principale pour un utilisateur doté du rôle SYSDBA ou SYSDG.\n" +
                                             "            Valeur par défaut : les informations d'identification enregistrées seront utilisées.\n" +
                                             "      -primary_host_creds_name:\n" +
                                             "            Informations d'identification nommées d'hôte de base de données principale pour un utilisateur du système d'exploitation pouvant accéder au répertoire de base Oracle de base de données principale.\n" +
                                             "            Valeur par défaut : les informations d'identification enregistrées sont utilisées.\n\n" +
                                             
                                             "    Exemple :\n\n" +
                                             "   L'exemple suivant supprime l'observateur de remplacement Enterprise Manager et son travail d'action corrective associé pour la configuration Data Guard associée à la base de données mono-instance principale 's122wgas'.\n" +
                                             "     emcli dg_configure_observers -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n\n" 
           }

         };

    /**
     * Overrides the one abstract method of ListResourceBundle, which is the only link between the
     * table above and the inherited getObject, getString and getKeys methods.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. The superclass calls this once when
        // it first builds its lookup map, so the rows are read in table order.
        return contents;
    }
}
