/*
 * Supplies the French text for the same Data Guard command-line messages, using the same keys as
 * the Spanish bundle. The _fr suffix on the base name DGEMCLIOMSSideMsg makes
 * ResourceBundle.getBundle load it for French locales. getContents returns a single static table
 * of key and text pairs, and ListResourceBundle answers getString and getObject lookups from it.
 * Texts with {0} or {1} placeholders are written for java.text.MessageFormat, which is why their
 * apostrophes are doubled while texts without placeholders keep single ones. Keys absent here fall
 * back to the parent bundle chain.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle creates this class by name through reflection with the implicit public
 * no-argument constructor, so the class needs no constructor of its own. Changing the package, the
 * base part of the name or the _fr suffix changes which lookups it serves. Only getContents is
 * overridden, and key lookup and key enumeration come from ListResourceBundle. Asking getString
 * for a key found neither here nor in any parent raises a MissingResourceException.
 */
public class DGEMCLIOMSSideMsg_fr extends ListResourceBundle {

    /**
     * Each row pairs a String key with its French text, and the keys must stay the same as the
     * ones the calling code and the other locale bundles use. MessageFormat reads a single quote
     * as the start of quoted text and '' as one literal apostrophe. For example,
     * REQUIRED_VALUE_NOT_PROVIDED formatted with -foo prints pour l'option "-foo". With a single
     * quote there, everything after it would be taken literally: the apostrophe would vanish and
     * {0} would print as is. Texts without placeholders, such as UNABLE_TO_PARSE_DATA_FILE, use
     * plain apostrophes. Adding a placeholder to one of them means doubling its apostrophes at the
     * same time.
     */
    static final Object[][] contents = {
            {"DEFAULT_JOB_DESC", "Travail soumis via l'interface de ligne de commande Enterprise Manager."},
            {"NO_CREDENTIALS_SET",
                    "Erreur : impossible d''extraire les informations d''identification enregistrées " +
                            "de base de données ou d''hôte pour la cible \"{0}\"."},
            {"NO_NAMED_CREDENTIALS_SET",
                    "Erreur : impossible d''extraire les informations d''identification " +
                            "nommées \"{0}\" pour l''utilisateur \"{1}\"."},
            {"INVALID_CRED_TYPE",
                    "Erreur : informations d''identification \"{0}\" non valides pour le type " +
                            "d''informations d''identification \"{1}\"."},
            {"SYNTAX_ERROR_NO_ASM_CREDS",
                    "Erreur de syntaxe : asm_inst_creds_name non spécifié " +
                            "pour storage_type=ASM_STORAGE."},
            {"SYNTAX_ERROR_LISTENER_HOST_REDUNDANT",
                    "Erreur de syntaxe : le paramètre gi_listener_host n'est pas valide " +
                            "pour dest_listener_selection=DEST_DB_HOME."},
            {"CREATE_STANDBY_DESC", "Crée une base de données de secours."},
            {"VERIFY_VERB_INVALID_VALUE_PROVIDED",
                    "Erreur : valeur non valide fournie pour l''option de commande " + "\"{0}\"."},
            {"INVALID_FO_CONDS_PROVIDED",
                    "Erreur : valeur non valide fournie pour l''option de commande \"{0}\". " +
                            "Saisissez une liste de nombres, séparés par des virgules, compris entre 1 et 5. " +
                            "Exemple : 1,5 ou 1,2,3,4,5"},
            {"REQUIRED_VALUE_NOT_PROVIDED",
                    "Erreur : valeur requise non fournie pour l''option \"{0}\"."},
            {"VERIFY_VERB_INVALID_OPTIONS_PROVIDED",
                    "Erreur : options non valides fournies. Si l'option -verify_only est indiquée, les options " +
                            "permettant de créer des fichiers de journalisation de secours\n" +
                            "et de réinitialiser les propriétés incohérentes ne sont pas applicables."},
            {"ERROR_SRC_STAGING_AREA_INSIDE_ROOH",
                    "Erreur : valeur non valide indiquée pour le paramètre source_staging_area. " +
                            "Le chemin indiqué se trouve dans un répertoire de base Oracle en lecture " +
                            "seule. Indiquez un répertoire qui ne se trouve pas dans le répertoire de base " +
                            "Oracle en lecture seule."},
            {"ERROR_STAGING_AREA_INSIDE_ROOH",
                    "Erreur : valeur non valide indiquée pour le paramètre dest_staging_area. " +
                            "Le chemin indiqué se trouve dans un répertoire de base Oracle en lecture " +
                            "seule. Indiquez un répertoire qui ne se trouve pas dans le répertoire de base " +
                            "Oracle en lecture seule."},
            {"ERROR_DATABASE_AREA_INSIDE_ROOH",
                    "Erreur : valeur non valide indiquée pour le paramètre dest_db_database_area. " +
                            "Le chemin indiqué se trouve dans un répertoire de base Oracle en lecture " +
                            "seule. Indiquez un répertoire qui ne se trouve pas dans le répertoire de base " +
                            "Oracle en lecture seule."},
            {"ERROR_RECOVERY_AREA_INSIDE_ROOH",
                    "Erreur : valeur non valide indiquée pour le paramètre dest_db_recovery_area. " +
                            "Le chemin indiqué se trouve dans un répertoire de base Oracle en lecture " +
                            "seule. Indiquez un répertoire qui ne se trouve pas dans le répertoire de base " +
                            "Oracle en lecture seule."},
            {"DG_EMCLI_ARGS_PARSE_MESSAGE", "Analyse des arguments de ligne de commande..."},
            {"SYNTAX_ERROR_LISTENER_NAME_PORT", "Erreur de syntaxe : dest_listener_name et dest_listener_port " +
                    "doivent être spécifiés ensemble."},
            {"SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",
                    "Erreur de syntaxe : paramètres dest_listener_name et dest_listener_port " +
                            "non valides pour dest_listener_selection=GRID_INFRA."},
            {"DUPLICATE_NOT_SUPPORTED_PRE_11G", "L'utilisation de l'option Recovery Manager en double est " +
                    "prise en charge uniquement pour la base de données version 11.1.0.0 ou supérieure."},
            {"SYNTAX_ERROR_SOURCE_STAGING_AREA", "Erreur de syntaxe : source_staging_area peut être spécifié " +
                    "uniquement lorsque \"use_duplicate\" est défini sur \"No\"."},
            {"SYNTAX_ERROR_DEST_STAGING_AREA", "Erreur de syntaxe : dest_staging_area peut être spécifié " +
                    "uniquement lorsque \"use_duplicate\" est défini sur \"No\"."},
            {"SYNTAX_ERROR_ASM_CRED_REQUIRED",
                    "Erreur de syntaxe : l''option {0} est obligatoire car le type de stockage " +
                            "indiqué pour l''instance de synchronisation à distance est ASM."},
            {"SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED",
                    "Erreur de syntaxe : -listener_name et -listener_port sont obligatoires"},
            {"SUB_COMMAND_ERROR",
                    "Erreur de syntaxe : indiquez \"-start\", \"-stop\", \"-setMaster\", \"-show\" ou " +
                            "\"-delete_alt_observer\". L'argument \"-delete_alt_observer\" peut être fourni avec " +
                            "\"-start\", \"-stop\", \"-setMaster\"."},
            {"OPTION_NOT_REQUIRED", "Erreur de syntaxe : l''option \"{0}\" ne doit pas être indiquée."},
            {"UNABLE_TO_PARSE_DATA_FILE", "Erreur : impossible d'analyser le fichier de données d'entrée."},
            {"INVALID_PROP_PROVIDED",
                    "Erreur : valeur non valide spécifiée pour la propriété \"{0}\". Indiquez une valeur valide."},
            {"EXCEPTION_WHILE_FETCHING_CRED",
                    "Une exception est survenue lors de l'obtention des informations d'identification d'hôte de l'observateur. Pour plus d'informations, consultez les journaux du serveur de gestion."},
            {"ALT_OBS_NOT_SUPPORTED",
                    "L'observateur de remplacement n'est pas pris en charge à partir de la version de base de données 12.2."},
            {"EMCLI_CONFIG_OBS_NOT_SUPPORTED",
                    "emcli dg_configure_observers est uniquement pris en charge à partir de la version de base de données 12.2."},
            {"ERROR_ALT_OBS_IS_RUNNING", "\n\nAvertissement : la fonctionnalité d''observateur de remplacement Enterprise Manager n''est pas prise en " +
                "charge par les versions de base de données 12.2 et supérieures. La fonction d''observateurs multiples du broker Data Guard " +
                "doit être utilisée. Un observateur de remplacement et son travail d''action corrective associé \"{0}\" ont été configurés pour " +
                "cette configuration Data Guard, enlevez l''observateur à l''aide de la commande EMCLI suivante : " +
                "\"emcli dg_configure_observers -delete_alternate_observer\".\n\n"},
            {"EXCEPTION_FETCH_ORACLE_HOME",
                    "Une exception est survenue lors de l''obtention du répertoire de base Oracle pour la base de données principale {0}. Pour plus d''informations, consultez les journaux du serveur de gestion."},
            {"UNABLE_TO_FETCH_OH",
                    "Impossible d''obtenir le répertoire de base Oracle pour la base de données principale {0}."},
            {"EXCEPTION_FETCHING_OBSERVER",
                    "Une exception est survenue lors de l''obtention des observateurs pour la base de données principale {0}."},
            {"UNABLE_TO_FETCH_OBSERVER",
                    "Impossible d''obtenir les observateurs pour la base de données principale {0}."},
            {"ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO",
                    "Erreur : l'utilisation de -enable_flashback_database | -primary_database_fast_recovery_area | " +
                        "-standby_fast_recovery_area n'est pas prise en charge pour l'opération de désactivation."},
            {"ERROR_VALUE_INSIDE_ROOH",
                    "Erreur : valeur non valide indiquée pour le paramètre \"{0}\". " +
                        "Le chemin indiqué se trouve dans un répertoire de base Oracle en lecture seule. Indiquez un " +
                        "chemin qui ne se trouve pas dans le répertoire de base Oracle en lecture seule."},
            {"WARN_VALUE_INSIDE_ROOH",
                    "\n\nAvertissement : la valeur indiquée pour le paramètre \"{0}\" " +
                        "se trouve dans un répertoire de base Oracle en lecture seule.\n\n"},
            {"ERROR_OBS_VALUE_INSIDE_ROOH",
                    "Erreur : valeur non valide indiquée pour le paramètre \"{0}\" de " +
                            "l''observateur \"{1}\". Le chemin " +
                            "indiqué se trouve dans un répertoire de base Oracle en lecture seule. Indiquez un chemin qui ne se trouve " +
                            "pas dans le répertoire de base Oracle en lecture seule."},
            {"WARN_OBS_VALUE_INSIDE_ROOH",
                    "\n\nAvertissement : la valeur indiquée pour le paramètre \"{0}\" " +
                            "de l''observateur \"{1}\" se trouve dans un répertoire de base " +
                            "Oracle en lecture seule.\n\n"},
            {"FETCH_ROOH_POJO_FOR_OH_ERROR",
                    "Une erreur est survenue lors de l''extraction des détails sur le répertoire de base Oracle " +
                            "en lecture seule pour le répertoire de base Oracle \"{0}\" sur l''hôte \"{1}\". Pour " +
                            "plus d''informations, reportez-vous aux journaux du serveur de gestion."},
            {"FETCH_ROOH_POJO_FOR_DB_ERROR",
                    "Une erreur est survenue lors de l''extraction des détails sur le répertoire de base Oracle " +
                            "en lecture seule pour le répertoire de base Oracle associé à la cible de base de données " +
                            "\"{0}\":\"{1}\". Pour plus d''informations, reportez-vous aux journaux du serveur de " +
                            "gestion."},
            {"EMPTY_ORABASE_HOME", "Une erreur est survenue lors de l''extraction du répertoire de base Oracle Base pour le " +
                            "répertoire de base Oracle \"{0}\" sur l''hôte \"{1}\". Une valeur vide ou NULL a été " +
                            "renvoyée pour le répertoire de base Oracle Base."}
    };

    /**
     * ListResourceBundle calls this method on its first lookup to fill its own key table, and
     * later lookups use that table rather than the array. Edits to the array after the first
     * lookup therefore do not reach getString. A null key or value in any row makes that load fail
     * with a NullPointerException. Lines joined with + inside a row become one compile-time string
     * before the method is ever called.
     */
    @Override
    protected Object[][] getContents() {
        // Hands back the static array directly, so every instance of this bundle shares one table.
        // getString("UNABLE_TO_FETCH_OH") gives the text with {0} and its doubled apostrophe still
        // unprocessed. Formatting it with orcl yields Impossible d'obtenir le répertoire de base
        // Oracle pour la base de données principale orcl.
        return contents;
    }

}
