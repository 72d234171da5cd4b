/*
 * Holds the French messages of the database upgrade command in a ListResourceBundle that
 * ResourceBundle.getBundle selects for a French locale. The rows come from getContents and are
 * matched by key, and the keys are the same as in the other locale tables. If a key is missing
 * here, the lookup moves on to the parent bundle.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

public class DBUpgradeOMSSideMsg_fr extends ListResourceBundle
{
  /**
   * Only the two rows with placeholders double their apostrophes, because MessageFormat treats a
   * lone apostrophe as a quote mark. For example, "ID d''exécution : {1}" formatted with 42 prints
   * as "ID d'exécution : 42". The single apostrophes in the other rows come through unchanged only
   * when those texts are shown without MessageFormat.
   */
  static final Object[][] contents =
  {
    { "PARAMS_MISSING", "Param\u00e8tres obligatoires manquants." },
    { "INVALID_NAMED_HOST_CREDS", "Informations d'identification d'h\u00f4te non valides" },
    { "INVALID_NAMED_DB_CREDS", "Informations d'identification de base de donn\u00e9es non valides" },
    { "INVALID_TARGET", "Cible de base de donn\u00e9es non valide." },
    { "SOURCEDB_NOT_CONNECTABLE", "Connexion \u00e0 la cible de base de donn\u00e9es impossible." },
    { "JOB_SUBMISSION_FAILED", "Impossible de soumettre le travail de mise \u00e0 niveau de base de donn\u00e9es" },
    { "JOB_PREPARE_FAILED", "Erreur lors de la pr\u00e9paration du travail" },

    { "PARSING_PARAMS_MESSAGE", "Analyse des arguments de ligne de commande" },

    { "UPGRADE_JOB_SUBMITTED", "Travail de mise \u00e0 niveau {0} soumis. ID d''ex\u00e9cution de travail : {1}" },
    { "INVALID_VERSION", "La mise \u00e0 niveau \u00e0 partir de la version de base de donn\u00e9es {0} n''est pas prise en charge ; la version doit \u00eatre 10.2.0.4 ou sup\u00e9rieure." },
    { "INVALID_TARGET_TYPE", "Type de cible de base de donn\u00e9es non valide." },
    { "VERSION_FETCH_ERROR", "Impossible d'extraire la version cible du r\u00e9f\u00e9rentiel Enterprise Manager." },

    { "NO_LISTENER_ERROR", "Le param\u00e8tre de processus d'\u00e9coute n'est pas indiqu\u00e9. Indiquez au moins un processus d'\u00e9coute afin d'inscrire la base de donn\u00e9es mise \u00e0 niveau."},
    { "NO_LISTENER_WARNING", "Aucun processus d'\u00e9coute n'est indiqu\u00e9, Enterprise Manager ne pourra peut-\u00eatre pas surveiller la base de donn\u00e9es suite \u00e0 la mise \u00e0 niveau."},
    { "LISTENER_IGNORE_INFO", "Le param\u00e8tre du processus d'\u00e9coute n'est pas applicable \u00e0 ce travail, il sera ignor\u00e9."}
};

  /**
   * Returns the static table as is, and ResourceBundle turns it into its key-to-text map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
