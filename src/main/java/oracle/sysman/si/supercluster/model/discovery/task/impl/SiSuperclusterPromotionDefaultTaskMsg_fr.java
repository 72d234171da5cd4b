/*
 * Supplies the French wording of the promotion task's status and failure messages as a
 * ListResourceBundle. ResourceBundle.getBundle selects this class by its _fr suffix for a French
 * locale, creates it through the public no-argument constructor, and sets the base-name bundle as
 * its parent. ListResourceBundle calls getContents on the first lookup and keeps the pairs in its
 * own map. Keys missing here are resolved through the parent, and a key no bundle holds raises
 * MissingResourceException.
 */
package oracle.sysman.si.supercluster.model.discovery.task.impl;

import java.util.ListResourceBundle;

/**
 * Message class for SiSuperclusterPromotionDefaultTaskMsg bundle
 */
public class SiSuperclusterPromotionDefaultTaskMsg_fr extends ListResourceBundle 
{
   /**
    * Each row pairs a key with its French pattern, and keys are matched exactly. A null key or
    * value makes map building throw NullPointerException, and a duplicated key keeps its last row.
    * When MessageFormat formats a pattern, a doubled apostrophe prints as one: "Echec de
    * l''association de {0} à des racks." with ("SC1") yields "Echec de l'association de SC1 à des
    * racks.". A single apostrophe starts a quoted span in which braces stay literal. Placeholders
    * follow argument index: in MSG_TASK_FAILURE_EX the reason {1} is shown before the duration
    * {0}.
    */
   private Object[][] contents = 
   {
       {
            "MSG_DISC_WARNING_PARSE_FAILED", 
            "Echec de l''analyse de l''avertissement de repérage. Motif : {0}"
       },
       { 
            "MSG_DISC_NO_RESULT",
            "Le repérage n'a renvoyé aucun résultat. Vérifiez à nouveau les informations d'entrée fournies."
       },
       { 
            "MSG_DISC_FAILED",
            "Echec du repérage. Vérifiez à nouveau les informations d''entrée fournies. Motif : {0}" 
       }, 
       { 
            "MSG_AGENT_PLUGIN_DEPLOY_FAILED",
            "Echec du déploiement de module d''extension sur l''agent. Reportez-vous au journal pour plus de détails et vérifiez " +
            "le statut et la version de l''agent. Motif : {0}"
       },
       { 
            "MSG_EXADATA_SNMP_SUBSCRIPTION_JOB_NA",
            "Le module d'extension Exadata n'est pas mis à jour vers la dernière version et l'abonnement SNMP de cellule Exadata " +
            "sera ignoré. Pour plus de détails, consultez la documentation relative à SuperCluster. Si vous décidez de continuer, vous devrez " +
            "configurer l'abonnement SNMP manuellement après le repérage."
       }, 
       { 
            "MSG_SYSTEM_MISSING",
            "Cible Oracle SuperCluster introuvable." 
       }, 
       { 
            "MSG_TARGET_PREPROMOTION_SUCCESS",
            "La pré-promotion de la cible {0} a été configurée. Durée : {1}."
       }, 
       { 
            "MSG_TARGET_POSTPROMOTION_COMPLETED",
            "La post-promotion de la cible {0} a été configurée. Durée : {1}."
       }, 
       {
            "MSG_TARGET_POSTPROMOTION_SKIPPED",
            "La post-promotion des cibles a été ignorée en raison d'erreurs précédentes."
       }, 
       { 
            "MSG_TARGET_PROMOTION_SUCCESS",
            "Promotion des cibles terminée. {0} nouvelles cibles ont été promues. Durée : {1}."
       },
       {
            "MSG_TARGET_PROMOTION_FAILURE",
            "Echec de la promotion de la cible {0}. Motif : {1}"
       }, 
       {
            "MSG_TARGETS_PROMOTION_FAILURE",
            "Echec de la promotion de cibles."
       }, 
       { 
            "MSG_TARGETS_PROMOTION_FAILURE_EX",
            "Echec de la promotion des cibles. Motif : {0}"
       }, 
       { 
            "MSG_TARGET_ALREADY_PROMOTED",
            "Promotion de cible ignorée car {0} est déjà gérée." 
       }, 
       { 
            "MSG_TARGETS_PROMOTION_SKIPPED",
            "La promotion des cibles a été ignorée en raison d'erreurs précédentes." 
       }, 
       { 
            "MSG_TARGET_SKIPPED",
            "La cible {0} a été ignorée en raison d''autres erreurs." 
       }, 
       { 
            "MSG_TARGET_ROLLED_BACK",
            "Modifications de la cible {0} annulées (rollback) en raison d''autres erreurs." 
       }, 
       { 
            "MSG_TARGETS_PLACEMENT_SUCCESS",
            "Ajout de cibles au système de racks intégré SuperCluster terminé."
       }, 
       { 
            "MSG_TARGETS_PLACEMENT_SKIPPED",
            "Ajout de cibles au système de racks intégré SuperCluster ignoré en raison d'erreurs précédentes."
       }, 
       { 
            "MSG_TARGETS_PLACEMENT_GEN_FAILURE",
            "Echec du positionnement de cibles sur le rack. Motif : {0}" 
       }, 
       { 
            "MSG_TARGETS_PLACEMENT_FAILURE",
            "Echec du positionnement de cibles sur le rack." 
       }, 
       { 
            "MSG_SYSTEM_RACK_ASSOCIATION_SUCCESS",
            "{0} associé à des racks." 
       }, 
       { 
            "MSG_SYSTEM_RACK_ASSOCIATION_SKIPPED",
            "Association du système à des racks et des cibles ignorée en raison d'erreurs précédentes." 
       }, 
       { 
            "MSG_SYSTEM_TARGET_ASSOCIATION_SKIPPED",
            "Association de {0} à des cibles ignorée en raison d''erreurs précédentes." 
       },
       { 
            "MSG_SYSTEM_RACK_ASSOCIATION_FAILURE",
            "Echec de l''association de {0} à des racks." 
       }, 
       { 
            "MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE",
            "Echec de l''association de {0} à des racks. Motif : {1}" 
       }, 
       { 
            "MSG_PROMOTION_SUCCESS",
            "Tâche de promotion du système intégré Oracle SuperCluster effectuée. Durée : {0}." 
       }, 
       { 
            "MSG_TASK_FAILURE",
            "Echec de la tâche de promotion du système intégré Oracle SuperCluster. Durée : {0}." 
       }, 
       { 
            "MSG_TASK_FAILURE_EX",
            "Echec de la tâche de promotion du système intégré Oracle SuperCluster. Motif : {1}. Durée : {0}" 
       }                                       
    };

   /**
    * Default constructor
    */
   public SiSuperclusterPromotionDefaultTaskMsg_fr()
   {
      // getBundle instantiates bundles reflectively, which requires this constructor to be public
      // and take no arguments. The contents field is assigned as soon as super() returns, before
      // any lookup can call getContents.
      super();
   }

   /**
    * @see java.util.ListResourceBundle#getContents()
    */
   protected Object[][] getContents()
   {
      // Gives back the field's array itself rather than a copy. ListResourceBundle reads it only
      // during its first lookup and then answers from its own cached map, so the array can't
      // change messages after that point.
      return contents;
   }

}
