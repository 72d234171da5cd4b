/*
 * Supplies the Italian wording of the promotion task's status and failure messages as a
 * ListResourceBundle. ResourceBundle.getBundle loads this class by its _it suffix for an Italian
 * locale, instantiates it with the public no-argument constructor, and attaches the base-name
 * bundle as parent. On the first key request, ListResourceBundle pulls the rows from getContents
 * into a private map and serves every later request from it. Unknown keys are passed to the
 * parent, and MissingResourceException follows when no bundle in the chain has the key.
 */
package oracle.sysman.si.supercluster.model.discovery.task.impl;

import java.util.ListResourceBundle;

/**
 * Message class for SiSuperclusterPromotionDefaultTaskMsg bundle
 */
public class SiSuperclusterPromotionDefaultTaskMsg_it extends ListResourceBundle 
{
   /**
    * Rows pair a key with its Italian pattern, and the key text must match the caller's exactly.
    * Map building rejects a null key or value with NullPointerException and lets a repeated key's
    * last row win. With MessageFormat, a doubled apostrophe as in "nell''agente" prints one
    * apostrophe, while a lone one would quote the rest and stop braces acting as placeholders.
    * Placeholders index the arguments: MSG_TARGET_PROMOTION_SUCCESS with (4, "2s") gives "... 4
    * nuove destinazioni ... Durata: 2s.". Joined pieces keep their space, as in "saltata " + "a
    * causa".
    */
   private Object[][] contents =
   {
       {
           "MSG_DISC_WARNING_PARSE_FAILED", 
           "Analisi dell''avvertenza di ricerca automatica non riuscita. Causa: {0}"
       },
       {
           "MSG_DISC_NO_RESULT",
           "La ricerca automatica non ha restituito alcun risultato. Controllare di nuovo le informazioni di input specificate."
       },
       {
           "MSG_DISC_FAILED",
           "Ricerca automatica non riuscita. Controllare le informazioni di input fornite. Causa: {0}"
       }, 
       { 
           "MSG_AGENT_PLUGIN_DEPLOY_FAILED",
           "Distribuzione del plugin nell''agente non riuscita. Vedere il log per i dettagli e verificare " +
           "lo stato e la versione dell''agente. Causa: {0}"
       },
       { 
           "MSG_EXADATA_SNMP_SUBSCRIPTION_JOB_NA",
           "Il plugin Exadata non è stato aggiornato alla versione più recente e la sottoscrizione SNMP per la cella " +
           "Exadata verrà saltata. Per informazioni dettagliate, consultare la documentazione di SuperCluster. " +
           "Se si decide di procedere, è necessario configurare manualmente la sottoscrizione SNMP dopo la ricerca automatica."
       },
       {
           "MSG_SYSTEM_MISSING",
           "Destinazione Oracle SuperCluster non trovata."
       }, 
       { 
           "MSG_TARGET_PREPROMOTION_SUCCESS",
           "Impostazione pre-avanzamento della destinazione {0} riuscita. Durata: {1}."
       }, 
       { 
           "MSG_TARGET_POSTPROMOTION_COMPLETED",
           "Impostazione post-avanzamento della destinazione {0} riuscita. Durata: {1}."
       },
       {
           "MSG_TARGET_POSTPROMOTION_SKIPPED",
           "Post-avanzamento delle destinazioni saltato a causa di errori precedenti."
       }, 
       { 
           "MSG_TARGET_PROMOTION_SUCCESS",
           "Avanzamento delle destinazioni completato. {0} nuove destinazioni sono state fatte avanzare. Durata: {1}."
       },
       {
           "MSG_TARGET_PROMOTION_FAILURE",
           "Avanzamento della destinazione {0} non riuscito. Causa: {1}"
       }, 
       {
           "MSG_TARGETS_PROMOTION_FAILURE",
           "Avanzamento delle destinazioni non riuscito."
       },
       { 
           "MSG_TARGETS_PROMOTION_FAILURE_EX",
           "Avanzamento delle destinazioni non riuscito. Causa: {0}"
       }, 
       { 
           "MSG_TARGET_ALREADY_PROMOTED",
           "Avanzamento della destinazione saltato poiché {0} è già gestito." 
       }, 
       { 
           "MSG_TARGETS_PROMOTION_SKIPPED",
           "Avanzamento delle destinazioni saltato a causa di errori precedenti." 
       }, 
       { 
           "MSG_TARGET_SKIPPED",
           "Destinazione {0} saltata a causa di altri errori."
       }, 
       { 
           "MSG_TARGET_ROLLED_BACK",
           "È stato eseguito il rollback delle modifiche della destinazione {0} a causa di altri errori."
       },
       { 
           "MSG_TARGETS_PLACEMENT_SUCCESS",
           "Aggiunta delle destinazioni al sistema di decodifica con rack SuperCluster completata."
       }, 
       { 
           "MSG_TARGETS_PLACEMENT_SKIPPED",
           "Aggiunta delle destinazioni al sistema di decodifica con rack SuperCluster saltata "
           + "a causa di errori precedenti."
       }, 
       { 
           "MSG_TARGETS_PLACEMENT_GEN_FAILURE",
           "Posizionamento della destinazione o delle destinazioni nel rack non riuscita. Causa: {0}"
       }, 
       {
           "MSG_TARGETS_PLACEMENT_FAILURE",
           "Posizionamento della destinazione o delle destinazioni nel rack non riuscita."
       },
       { 
           "MSG_SYSTEM_RACK_ASSOCIATION_SUCCESS",
           "{0} associato al rack o ai rack." 
       }, 
       { 
           "MSG_SYSTEM_RACK_ASSOCIATION_SKIPPED",
           "Associazione del sistema al rack o ai rack e alle destinazioni saltata a causa di errori precedenti."
       }, 
       { 
           "MSG_SYSTEM_TARGET_ASSOCIATION_SKIPPED",
           "Associazione di {0} alla destinazione o alle destinazioni saltata a causa di errori precedenti."
       }, 
       {
           "MSG_SYSTEM_RACK_ASSOCIATION_FAILURE",
           "Associazione di {0} al rack o ai rack non riuscita."
       }, 
       { 
           "MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE",
           "Associazione di {0} al rack o ai rack non riuscita. Causa: {1}"
       },
       { 
           "MSG_PROMOTION_SUCCESS",
           "Task di avanzamento del sistema ingegnerizzato Oracle SuperCluster completato. Durata: {0}."
       },
       {
           "MSG_TASK_FAILURE",
           "Task di avanzamento del sistema ingegnerizzato Oracle SuperCluster non riuscito. Durata: {0}."
       }, 
       {
           "MSG_TASK_FAILURE_EX",
           "Task di avanzamento del sistema ingegnerizzato Oracle SuperCluster non riuscito. Causa: {1}. Durata: {0}."
       }
   };

   /**
    * Default constructor
    */
   public SiSuperclusterPromotionDefaultTaskMsg_it()
   {
      // Has to stay public with no parameters because getBundle creates bundles through
      // reflection. The contents initializer runs directly after super() returns, so the rows are
      // ready before the first lookup.
      super();
   }

   /**
    * @see java.util.ListResourceBundle#getContents()
    */
   protected Object[][] getContents()
   {
      // Returns the array stored in the field, not a copy. ListResourceBundle reads it once, on
      // the first lookup, and caches the pairs. Altering the array later has no effect on the
      // texts returned.
      return contents;
   }

}
