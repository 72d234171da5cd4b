/*
 * Supplies the French wording for messages about TDE keystore and tablespace operations, keyed by
 * string identifiers such as KEYSTORE_BACKUP_SUCCESS. Java's ResourceBundle.getBundle picks this
 * class by its _fr suffix when the requested locale is French, and getString with a key then
 * returns the French text. Values containing {0}, {1} or {2} are MessageFormat patterns, so a
 * literal apostrophe in them is written twice. Formatting l''emplacement de sauvegarde indiqué
 * "{0}" with the argument /backup gives l'emplacement de sauvegarde indiqué "/backup". A single
 * apostrophe there would open a quoted section, and {0} would print as literal text instead of the
 * argument.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle, this class only provides the key/value table, and the base class does
 * the lookup. A key not present here is searched for in the parent bundle that getBundle attaches,
 * and MissingResourceException is thrown if no bundle in that chain holds it. Key matching is
 * exact and case-sensitive, so callers must use the identifiers exactly as spelled in the table,
 * including the INVALIDE_ prefixes.
 */
public class TDEOperationOMSSideMsg_fr
         extends ListResourceBundle
         implements TDEOperationOMSSideMsgID {

    /**
     * Each row is {key, value}. When the bundle builds its lookup table, it casts column 0 to
     * String and puts both columns into a map. A null in either column raises NullPointerException
     * there, and a repeated key keeps only the later row's value. Keys such as TARGET_NAME and
     * KEYSTORE_STATUS map to themselves, so those labels print unchanged in French output.
     * FETCH_KEYSTORE_DETAILS_SUCCESS embeds line breaks: with the arguments OPEN, FILE and
     * /u01/wallet it renders as four lines, the last being Emplacement : "/u01/wallet".
     */
    private static final Object[][] contents =
        {
            {"KEYSTORE_CHANGE_PASSWORD_SUCCESS",
             "Modification du mot de passe de fichier de clés effectuée"},
            {"KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR",
             "L'opération de modification du mot de passe de fichier de clés est prise en charge à partir de la version DB 12.1."},
            {"KEYSTORE_BACKUP_DB_VERSION_ERROR",
             "L'opération de sauvegarde du fichier de clés est prise en charge à partir de la version DB 12.1."},
            {"KEYSTORE_BACKUP_SUCCESS",
             "Sauvegarde du fichier de clés effectuée"},
            {"KEYSTORE_BACKUP_ERROR",
             "Une erreur est survenue lors de la création de la sauvegarde du fichier de clés"},
            {"KEYSTORE_BACKUP_ERROR_WITH_LOCATION",
             "Une erreur est survenue lors de la création de la sauvegarde du fichier de clés dans l''emplacement de sauvegarde indiqué \"{0}\""},
            {"INVALID_TARGET_FOR_WALLET_BACKUP",
             "La sauvegarde du fichier de clés n'est autorisée que sur le conteneur racine ou sur une instance autonome "},
            {"NO_DETAILS_AVAILABLE", "Pas d'entrée trouvée"},
            {"TARGET_NAME", "TARGET_NAME"},
            {"TARGET_TYPE", "TARGET_TYPE"},
            {"KEYSTORE_STATUS", "KEYSTORE_STATUS"},
            {"KEYSTORE_TYPE", "KEYSTORE_TYPE"},
            {"KEYSTORE_LOCATION", "KEYSTORE_LOCATION"},
            //Tablespaces labels
            {"TABLESPACE_NAME", "Nom"},
            {"TABLESPACE_STATUS", "Statut"},
            {"TABLESPACE_ENC_ALGO", "Algorithme"},

            {"INVALID_TARGET_NAME",
             "Nom de cible \"{0}\" non valide."},
            {"INVALID_TARGET_TYPE",
             "Type de cible \"{0}\" non valide."},
            {"INVALID_TDE_OPERATION",
             "Opération TDE \"{0}\" non valide."},
            {"INVALIDE_TABLESPACE_NAME",
             "Nom de tablespace \"{0}\" non valide."},
            {"INVALIDE_ALGORITHM_NAME",
             "Valeur d''algorithme \"{0}\" non valide."},
            {"INVALIDE_KEEP_OPTION_VALUE",
             "Valeur d'option de conservation non valide. Options valides : 'yes' ou 'no'"},
            {"INVALIDE_TS_ENCRYPTED_OPTION_VALUE",
             "Valeur de l'option encrypted non valide. Options valides : 'yes' ou 'no'"},
            {"NO_ENCRYPTED_TS_MSG",
             "Aucun tablespace crypté n'a été trouvé dans la base de données cible indiquée"},
            {"NO_UNENCRYPTED_TS_MSG",
             "Aucun tablespace non crypté n'a été trouvé dans la base de données cible indiquée"},
            {"INVALID_WALLET_PASSWORD",
             "Mot de passe de portefeuille non valide."},
            {"ENCRYPT_TS_ONLINE_SUCCESS",
             "Le travail SGBD {0} a été soumis pour crypter le tablespace \"{1}\" à l''aide de la fonctionnalité en ligne TDE."},
            {"DECRYPT_TS_ONLINE_SUCCESS",
             "Le travail SGBD {0} a été soumis pour décrypter le tablespace \"{1}\" à l''aide de la fonctionnalité en ligne TDE."},
            {"REKEY_TS_ONLINE_SUCCESS",
             "Le travail SGBD {0} a été soumis pour recréer la clé du tablespace \"{1}\" à l''aide de la fonctionnalité en ligne TDE."},
            {"FINISH_TS_ONLINE_SUCCESS",
             "Le travail SGBD {0} a été soumis pour terminer l''opération précédemment exécutée sur le tablespace \"{1}\" à l''aide de la fonctionnalité en ligne TDE."},
            {"ENCRYPT_TS_OFFLINE_SUCCESS",
             "Le travail SGBD {0} a été soumis pour crypter le tablespace \"{1}\" à l''aide de la fonctionnalité hors ligne TDE."},
            {"DECRYPT_TS_OFFLINE_SUCCESS",
             "Le travail SGBD {0} a été soumis pour décrypter le tablespace \"{1}\" à l''aide de la fonctionnalité hors ligne TDE."},
            {"MAKE_TS_OFFLINE_SUCCESS",
             "Le travail SGBD {0} a été soumis pour mettre le tablespace \"{1}\" hors ligne."},
            {"MAKE_TS_ONLINE_SUCCESS",
             "Le travail SGBD {0} a été soumis pour mettre le tablespace \"{1}\" en ligne."},
            {"FETCH_KEYSTORE_DETAILS_SUCCESS",
             "Les détails de fichier de clés sont les suivants : \n Statut : {0} \n Type : \"{1}\" \n Emplacement : \"{2}\" "},
            {"OPEN_KEYSTORE_SUCCESS",
             "Le fichier de clés a été ouvert."},
            {"CLOSE_KEYSTORE_SUCCESS",
             "Le fichier de clés a été fermé."},
            {"REKEY_MASTER_KEY_SUCCESS",
             "Succès de l'opération de recréation de clé."},
            {"ENCRYPT_TS_ONLINE_ERROR",
             "Echec de la soumission du travail SGBD (cause : \"{0}\") pour crypter le tablespace \"{1}\" à l''aide de la fonctionnalité en ligne TDE."},
            {"DECRYPT_TS_ONLINE_ERROR",
             "Echec de la soumission du travail SGBD (cause : \"{0}\") pour décrypter le tablespace \"{1}\" à l''aide de la fonctionnalité en ligne TDE."},
            {"REKEY_TS_ONLINE_ERROR",
             "Echec de la soumission du travail SGBD (cause : \"{0}\") pour recréer la clé du tablespace \"{1}\" à l''aide de la fonctionnalité en ligne TDE."},
            {"FINISH_TS_ONLINE_ERROR",
             "Echec de la soumission du travail SGBD (cause : \"{0}\") pour terminer l''opération précédemment exécutée sur le tablespace \"{1}\" à l''aide de la fonctionnalité en ligne TDE."},
            {"ENCRYPT_TS_OFFLINE_ERROR",
             "Echec de la soumission du travail SGBD (cause : \"{0}\") pour crypter le tablespace \"{1}\" à l''aide de la fonctionnalité hors ligne TDE."},
            {"DECRYPT_TS_OFFLINE_ERROR",
             "Echec de la soumission du travail SGBD (cause : \"{0}\") pour décrypter le tablespace \"{1}\" à l''aide de la fonctionnalité hors ligne TDE."},
            {"MAKE_TS_OFFLINE_ERROR",
             "Echec de la soumission du travail SGBD (cause : \"{0}\") pour mettre le tablespace \"{1}\" hors ligne."},
            {"MAKE_TS_ONLINE_ERROR",
             "Echec de la soumission du travail SGBD (cause : \"{0}\") pour mettre le tablespace \"{1}\" en ligne."},
            {"FETCH_KEYSTORE_DETAILS_ERROR",
             "Erreur lors de l'extraction des détails de fichier de clés."},
            {"OPEN_KEYSTORE_ERROR",
             "Erreur lors de l'ouverture du fichier de clés."},
            {"CLOSE_KEYSTORE_ERROR",
             "Erreur lors de la fermeture du fichier de clés."},
            {"REKEY_MASTER_KEY_ERROR",
             "Echec de l'opération de recréation de clé."},
            {"NEED_PRIV_CONNECT_TARGET",
             "L''utilisateur EM doit disposer du privilège {0} pour pouvoir se connecter à la cible."},
            {"TARGET_DOES_NOT_EXIST_ERR",
             "Erreur : il n''existe aucune cible nommée \"{0}\" de type \"{1}\""},
            {"UNSUPPORTED_TARGET_TYPE",
             "Erreur : actuellement, EMCLI ne prend pas en charge le type de cible indiqué."},
            {"SYS_SHOULDBE_AS_SYSDBA_ERR",
             "Erreur : SYS doit être connecté en tant que SYSDBA ou SYSOPER. Indiquez le rôle à l'aide de l'argument -role."},
            {"INVALID_PARAMS_REASON_ERR",
             "Erreur : paramètres non valides : \"{0}\""},
            {"GENERIC_ERROR",
             "Erreur : \"{0}\""},
            {"INVALID_CONNECT_AS",
             "Erreur : l'argument -connect_as fourni n'est pas valide. Il doit être indiqué dans l'un des formats suivants : DBUserName:***;DBPassword:***;DBRole:***, DBUserName:***;DBPassword:*** ou DBNamedCreds:*** ou DBCredsOwner:***;DBNamedCreds:***"},
            {"VALIDATION_SUCCESS",
             "Succès : toutes les options indiquées sont valides et les actions peuvent être exécutées sans échec."},

            {"CONNECTAS_MUST_MSG",
             "Erreur : l'argument -connect_as doit être indiqué."},
            {"UNSUPPORTED_ACTION_MSG",
             "Erreur : action non prise en charge indiquée."},
             {"USERNAME_NOT_SQLNAME",
             "Erreur : le nom utilisateur indiqué n'est pas un nom SQL simple"},
             //Resources Labels
             {"RESOURCE_NAME", "Nom de ressource"},
             {"RESOURCE_TYPE", "Type de ressource"}
        };

    /**
     * The ListResourceBundle base class calls this when it loads its lookup table. That load runs
     * once, on the first key lookup, and the map built then answers every later getString call, so
     * editing the rows only takes effect in a freshly loaded bundle.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy. In the tablespace job
        // messages the job identifier or failure cause is {0} and the tablespace name is {1}. For
        // example, ENCRYPT_TS_ONLINE_ERROR with the arguments timeout and USERS gives Echec de la
        // soumission du travail SGBD (cause : "timeout") pour crypter le tablespace "USERS" à
        // l'aide de la fonctionnalité en ligne TDE.
        return contents;
    }
}
