/*
 * French masking messages for EMCLI, served through ListResourceBundle. getContents exposes the
 * static key/text table; the base class builds a lookup map from it on first access and falls back
 * to the family's parent bundles for keys it lacks. Entries with {0} or {1} have slots for values
 * the caller passes in, and two of them are written with MessageFormat's apostrophe escaping, so
 * that formatting them yields correct French text.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

public class MaskingOMSSideMsg_fr extends ListResourceBundle
{
  /**
   * Each row pairs a key with its French text. In java.text.MessageFormat patterns a single
   * apostrophe opens quoted text, so the two entries with placeholders write n''est and l''option;
   * formatting INVALID_PDP_FMT with a PDP and a target therefore prints n'est and still fills {0}
   * and {1}. Entries without placeholders keep a single apostrophe, as in d'identification. A null
   * key or text throws NullPointerException when the table is loaded.
   */
  private static final Object[][] contents =
        {
              {"DEFINITION_NOT_FOUND","Erreur : aucune définition de masquage trouvée."},
        {"TARGET_NOT_FOUND", "Erreur : la cible de base de données n'est pas valide. Causes possibles : il ne s'agit pas d'une cible valide surveillée par Enterprise Manager, vous ne disposez pas d'un accès de visualisation sur cette cible ou la base de données n'a pas de licence pour utiliser cette fonctionnalité."},
           {"NOT_AN_ADM_ASSOCIATED_DB","Erreur : la cible de base de données n'est pas une base de données associée du modèle de données d'application (ADM) de la définition de masquage."},
           {"ERR_FETCHING_CREDENTIALS","Erreur : les informations d'identification associées au nom des informations d'identification indiqué n'ont pas pu être extraites. Vérifiez que le nom des informations d'identification existe et que les informations d'identification correspondantes ont été définies."},
    {"INVALID_COLUMNS", "Erreur : les colonnes de la base de données ne sont pas présentes dans la définition de masquage"},
    {"INVALID_PARAMETERS", "Erreur de syntaxe : les paramètres doivent être indiqués comme suit :\ndb_username:<value>;db_password:<value>;db_role:<value>"},
    {"INVALID_JOB_PARAMETERS","Erreur de syntaxe : les paramètres doivent être indiqués comme suit : \ndb_username:<value>;db_password:<value>;db_role:<value>;db_cred_name:<value>;host_username:<value>;host_password:<value>;host_cred_name:<value>"},
        {"INVALID_CREDENTIALS","Erreur : nom utilisateur/mot de passe non valide. Connexion refusée."},
        {"REASSOCIATION_SUCCESS", "La définition de masquage a été réassociée."},
        {"PRINTING_IMPACT_REPORT","Affichage du rapport d'impact..."},
    {"RETRIEVE_DATA_FAILED", "Erreur : échec de l'extraction de données pour la définition de masquage indiquée : "},
    {"IMPORT_SUCCESS", "La définition de masquage a été importée."},
    {"EXPORT_SUCCESS", "La définition de masquage a été exportée "},
    {"FILE_READ_ERROR", "Erreur : lecture impossible à partir du fichier indiqué :"},
    {"FILE_WRITE_EROR", "Erreur : écriture impossible dans le fichier indiqué : "},
    {"EXPORT_FAILED", "Erreur : échec de l'export de la définition de masquage : "},
    {"IMPORT_FAILED", "Erreur : échec de l'import de la définition de masquage : "},
    {"SCRIPT_NOT_GENERATED", "Erreur : le script de masquage de la définition de masquage indiquée n'est pas généré."},
    {"SAVE_SCRIPT_SUCCESS", "Le script de masquage a été enregistré."},
    {"IMPROPER_COLUMN_FORMAT_ERR", "Erreur : valeur mal formatée pour {0}"},
    {"INVALID_PDP_FMT","Erreur : le PDP (Privilege Delegation Provider) {0} n''est pas valide pour la cible {1}."},
    {"MALFORMED_PDP_ERR","Erreur : paramètres PDP (Privilege Delegation Provider) obligatoires manquants."},
    {"PROFILE_SPECIFIED_IN_SUDO","Erreur : ce profil n'est pas une option valide pour Sudo."},
    {"INVALID_PDP_TYPE_FMT","Erreur : valeur non valide pour l''option PDP (Privilege Delegation Provider). Les valeurs valides sont {0}."},
    {"CREDENTIAL_COL_COUNT_ERR","Erreur : le nombre de colonnes indiqué doit correspondre à celui figurant dans l'ensemble d'informations d'identification"}
        };

  /**
   * Returns the static table itself, so all instances share one array; ListResourceBundle reads it
   * once and keeps the lookup it derives.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
