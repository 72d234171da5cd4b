/*
 * French text for the ExecuteCmd message keys, chosen by getBundle for locales whose language is
 * fr. In TARGET_DOES_NOT_EXIST_ERR the apostrophe is doubled. java.text.MessageFormat turns a
 * doubled apostrophe into one and reads a lone one as the start of quoted text. Any message that
 * is run through MessageFormat and has {0} after an apostrophe needs the same doubling, or the
 * placeholder is left unreplaced. Here {0} has no quotation marks around it.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Holds only the static table; lookups, caching and fallback to a parent bundle are done by
 * ListResourceBundle and ResourceBundle.
 */
public class ExecuteCmdOMSSideMsg_fr extends ListResourceBundle
{
    // OMS-side messages for ExecuteCmd
    static final Object[][] contents = {
        // TARGET_DOES_NOT_EXIST_ERR
      {"TARGET_DOES_NOT_EXIST_ERR",
            "Erreur : les cibles {0} n''existent pas"},

        // CREDSET_AND_CREDS_ERROR
        {"CREDSET_AND_CREDS_ERROR",
            "Vous ne pouvez pas utiliser \"credential_set_name\" et un autre paramètre pour indiquer des informations d'identification de remplacement.\n"},

        // NO_CREDS_ERROR
        {"NO_CREDS_ERROR",
            "Si les informations d'identification existantes sont remplacées, toutes les informations nécessaires doivent être indiquées.\n" +
            "Reportez-vous à l'aide relative à \"execute_sql\" pour obtenir les paramètres de remplacement des informations d'identification nécessaires.\n"},

        // INVALID_TARGET
        {"INVALID_TARGET",
            "Vous ne pouvez indiquer que des cibles de base de données, des groupes contenant des bases de données, des cibles Automatic Storage Management (ASM) ou des groupes contenant ASM avec la commande \"execute_sql\".\n"},

        // INVALID_CREDENTIAL_SET_NAME
        {"INVALID_CREDENTIAL_SET_NAME",
            "Nom d'ensemble d'informations d'identification non valide. Consultez l'aide relative à \"execute_sql\" pour obtenir les noms d'ensembles d'informations d'identification valides.\n"},

        // TARGETS_SUCCEEDED
        {"TARGETS_SUCCEEDED", "Cibles ayant réussi"},

        // NO_CREDENTIALS_SET
        {"NO_CREDENTIALS_SET",
            "Aucune info d'identification stockée dans les préférences n'existe pour certaines cibles.\n"},

        // EXECUTION_SUMMARY
        {"EXECUTION_SUMMARY", "Récapitulatif des exécutions"},

        // TARGETS_FAILED
        {"TARGETS_FAILED", "Cibles ayant échoué"}
    };

    /*
    * @see java.util.ListResourceBundle#getContents()
    */
    @Override
    public Object[][] getContents()
    {
        // The array returned is the one ListResourceBundle turns into its lookup map on first use.
        return contents;
    }
}
