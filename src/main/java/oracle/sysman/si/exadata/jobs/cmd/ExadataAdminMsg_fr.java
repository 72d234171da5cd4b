/*
 * Supplies the French user-interface strings for the Exadata and InfiniBand administration jobs as
 * a ListResourceBundle. Callers never use the class directly: ResourceBundle.getBundle picks it
 * for a French locale by the "_fr" suffix on the bundle's base name, then calls getContents once
 * to build its lookup table. Each lookup such as getString("JOB_SUBMIT_FAILED") then returns the
 * French text. Keys not defined here are looked up in the parent bundle, if one exists. The key
 * set is the same as that of the Italian bundle that follows, so both locales answer the same
 * lookups.
 */
package oracle.sysman.si.exadata.jobs.cmd;

import java.util.ListResourceBundle;

/**
 * Messages of Exadata Jobs
 */

public class ExadataAdminMsg_fr extends ListResourceBundle
{

  /**
   * Each row is a {key, text} pair, with the key as the first element and the translated text as
   * the second. The keys must match the base bundle's keys exactly, and a null key or value makes
   * ListResourceBundle throw NullPointerException when the table is first loaded. Rows with
   * placeholders are meant for MessageFormat, so their apostrophes are doubled. For example,
   * AGENT_NOT_AVAIL_FOR_TARGET formatted with "cell1" and "host" gives "Impossible d'extraire les
   * détails de l'agent pour la cible cell1 de type host". Rows without placeholders, such as
   * INVALID_AGENT_URL, keep single apostrophes and are shown as written. The escaped \" in
   * COMMAND_RUN_SUCCESSFULLY is an ordinary double quote, which MessageFormat does not treat
   * specially. The array is static and package-private, so it is shared by every instance and
   * readable from other classes in this package.
   */
  final static Object contents[][] = {

                                   {"ERROR","Erreur"},
                                   {"IB_ADMIN","Administration de réseau InfiniBand"},
                                   {"IB_ADMIN_JOB","Travail d'administration Infiniband"},
                                   {"NO_TARGETS_FETCHED","Aucune cible n'a été extraite pour le type de cible sélectionné"},
                                   {"NO_TARGET_SELECTED","Aucune cible sélectionnée"},
                                   {"INVALID_TARGET_TYPE","Le type de cible sélectionné n'est pas valide"},
                                   {"OP_NOT_SUPPORTED_NGZ","Cette opération n'est pas prise en charge sur les zones non globales"},
                                   {"SELECT_ATLEAST_ONE_TARGET","Sélectionnez au moins une cible"},
                                   {"PLEASE_SELECT_TARGET","Sélectionnez une cible"},
                                   {"PLEASE_SELECT_TARGET_TYPE","Sélectionnez le type de cible"},
                                   {"PLEASE_SELECT_VALUE_FOR","Sélectionnez une valeur pour {0}"},
                                   {"USE_BACK_OR_SUBMIT","L'utilisation d'étapes n'est pas autorisée à ce stade. Utilisez le bouton Précédent ou Soumettre"},
                                   {"PLEASE_SELECT_COMMAND","Sélectionnez la commande à exécuter"},
                                   {"NO_COMMAND_SELECTED","Aucune commande n'est sélectionnée pour exécution"},
                                   {"CREDS_INSTRUCTION","Sélectionnez ou entrez les informations d'identification de la cible choisie. Ces informations seront utilisées lors de la soumission de l'opération d'administration"},
                                   {"MULTI_CREDS_INSTRUCTION","Sélectionnez ou entrez les informations d'identification des cibles choisies. Ces informations seront utilisées lors de la soumission de l'opération d'administration"},
                                   {"MULTI_CREDS_CREATE_INSTRUCTION","Entrez les nouvelles informations d'identification à utiliser pour les cibles ne disposant pas d'informations d'identification enregistrées"},
                                   {"ENTER_CREDENTIALS","Saisissez les informations d'identification"},
                                   {"TARGET_PREF_CREDS_UNAVAIL","Aucune valeur n'est associée aux informations d'identification enregistrées sélectionnées pour au moins une cible. Saisissez les valeurs des informations d'identification à utiliser"},
                                   {"CRED_VALIDATION_EXCEPTION","Exception lors de la validation des informations d'identification"},
                                   {"JOB_SUBMIT_FAILED","Echec de la soumission du travail"},
                                   {"JOB_SUBMIT_PASSED","Le travail a été soumis"},
                                   {"JOB_SUBMITTING","Soumission du travail"},
                                   {"OPERATION_COMPLETED","Opération terminée"},
                                   {"ILLEGAL_CHARS_CMD","ERREUR - La commande entrée par l''utilisateur est la suivante : {0}. La commande ne doit contenir aucun des caractères interdits suivants : | (barre verticale) ; (point-virgule)"},
                                   {"ODD_SINGLE_QUOTES","ERREUR - La commande entrée par l''utilisateur est la suivante : {0}. Les apostrophes ne concordent pas dans la commande."},
                                   {"ENTER_CMD_STEP","Commande"},
                                   {"SELECT_CREDS_STEP","Informations d'identification d'administration"},
                                   {"SCHEDULE_JOB_STEP","Programmation"},
                                   {"SUMMARY_JOBSUBMIT_STEP","Récapitulatif"},
									{"JOB_STATUS_STEP","Statut de travail"},
									{"SELECT_TARGET","Sélectionner une cible"},
									{"PORT","Port"},
									{"CLEAR_ERROR_CNTRS","Effacer les compteurs d'erreurs"},
									{"CLEAR_PERF_CNTRS","Effacer les compteurs de performances"},
									{"ENABLE_SWITCH_PORT","Activer le port"},
									{"DISABLE_SWITCH_PORT","Désactiver le port"},
									{"SWITCH_LED_OFF","Eteindre le voyant"},
									{"SWITCH_LED_ON","Allumer le voyant"},
									{"SWITCH_LOCATOR_LED_OFF","Eteindre le voyant d'adresse"},
									{"SWITCH_LOCATOR_LED_ON","Allumer le voyant d'adresse"},
									{"GREEN","Vert"},
									{"WHITE","Blanc"},
									{"YELLOW","Jaune"},
									{"AMBER","Orange"},
									{"SETUP_SNMP_SUBSCRIPTION","Configurer l'abonnement SNMP"},
                                    {"ILOM_ADMIN_CREDENTIALS_NEEDED","Pour exécuter l'opération sélectionnée, vous devez fournir les informations d'identification de l'administrateur ILOM."},
            						{"ADMIN_JOB_SUBMITTED_SUCCESSFULLY","Le travail d''administration {0} a été soumis"},
            						{"COMMAND_RUN_SUCCESSFULLY","La commande \"{0}\" a été exécutée"},
            						{"PROVIDE_ILOM_ADMIN_PWD","Indiquez le mot de passe de l'administrateur ILOM."},
            						{"COMMAND_PARAM_EMPTY","La commande transmise est vide."},
            						{"TARGET_NAME_PARAM_EMPTY","Le nom cible transmis est vide."},
            						{"TARGET_TYPE_PARAM_EMPTY","Le type cible transmis est vide."},
            						{"TARGET_ADDR_PARAM_EMPTY","L'adresse cible transmise est vide."},
            						{"SSH_PORT_PARAM_EMPTY","Le port SSH transmis est vide."},
            						{"INVALID_TARGET_TYPE_FOR_ADMIN","Type de cible {0} non valide pour l''opération d''administration."},
            						{"USERNAME_OR_PASSWORD_MISSING","Nom utilisateur ou mot de passe manquant."},
            						{"NOT_VALID_CELLCLI_CMD","La commande n''est pas une commande cellcli valide : {0}"},
            						{"INVALID_IB_CMD_FOR_IBSW","L''opération Infiniband suivante ne doit pas être exécutée sur le commutateur Infiniband - {0}"},
            						{"INVALID_IB_CMD_FOR_HOST","L''opération Infiniband suivante ne doit pas être exécutée sur l''hôte - {0}"},
            						{"ILLEGAL_CHARS_USER_NAME","ERREUR - La valeur du paramètre de nom utilisateur est {0}. Le nom utilisateur ne doit pas contenir de barre oblique inverse, de barre oblique, de barre verticale ni de point virgule"},
            						{"NOT_VALID_SSH_PORT","Le port SSH : {0} n''est pas une valeur numérique"},
            						{"AGENT_NOT_AVAIL_FOR_TARGET","Impossible d''extraire les détails de l''agent pour la cible {0} de type {1}"},
            						{"COMMAND_EXECUTED_SUCCESSFULLY","La commande a été exécutée."},
            						{"EXEC_RESULT_FOR_COMMAND","La sortie d''exécution de la commande \"{0}+\" est "},
            						{"UNABLE_TO_FETCH_SWITCH_ALERT_RULE","Impossible d'extraire la règle d'alerte libre pour configurer l'abonnement SNMP du commutateur IB "},
            						{"SEARCH_AND_SELECT_AGENT","Rechercher et sélectionner : Agent"},
            						{"INVALID_AGENT_URL","URL de l'agent indiquée non valide"},
            						{"INVALID_COMMUNITY_STRING","La chaîne d'accès communautaire indiquée n'est pas valide"},
            						{"SNMP_COMM_STRING","Chaîne d'accès communautaire SNMP"},
            						{"SESSIONS_EXHAUSTED","Le nombre maximal de sessions a été épuisé sur le commutateur IB ILOM. Supprimez les sessions inutiles et réessayez."},
                                    {"LED","obsolète"}

                                 };


  /**
   * Returns the value of the item stored in ExadataAdminMsg_fr data structure.
   *
   * @return the content of localized ExadataAdminMessages.
   */
  @Override
  public Object[][] getContents()
  {
    // The shared static array itself is returned, not a copy. ListResourceBundle reads it once, on
    // the first key lookup, into its own map, and later lookups use that map. A change made to the
    // array after that point is not seen through getString, while a change made before the first
    // lookup is.
    return contents;
  }
}
