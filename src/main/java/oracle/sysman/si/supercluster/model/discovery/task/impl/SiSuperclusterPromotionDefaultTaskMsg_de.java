/*
 * Supplies the German wording of the promotion task's status and failure messages as a
 * ListResourceBundle. ResourceBundle.getBundle picks this class by its _de suffix when the
 * requested language is German and creates it through the public no-argument constructor. It also
 * links the bundle for the base name behind it as parent. On the first key lookup,
 * ListResourceBundle calls getContents, builds its own key map from the rows, and answers
 * getString or getObject from that map. A key not found here falls through to the parent, and a
 * key found nowhere raises MissingResourceException.
 */
package oracle.sysman.si.supercluster.model.discovery.task.impl;

import java.util.ListResourceBundle;

/**
 * Message class for SiSuperclusterPromotionDefaultTaskMsg bundle
 */
public class SiSuperclusterPromotionDefaultTaskMsg_de extends ListResourceBundle
{
   /**
    * Each inner array is one key and its German pattern, and lookup matches the key string
    * exactly. When the map is built, a null key or value throws NullPointerException, and of two
    * rows with the same key the later one wins. Placeholders go by argument index, not by text
    * order: MessageFormat fills MSG_TASK_FAILURE_EX from arguments ("1200", "Timeout") as "...
    * Ursache: Timeout, Dauer: 1200". Pieces joined with + must keep the space at the end, as in
    * "Weitere ", or the words run together.
    */
   private Object[][] contents =
   {
       {
            "MSG_DISC_WARNING_PARSE_FAILED",
            "Discovery konnte nicht geparst werden. Grund: {0}"
       },
       {
            "MSG_DISC_NO_RESULT",
            "Discovery hat kein Ergebnis zurückgegeben. Überprüfen Sie die angegebenen Eingabeinformationen erneut."
       },
       {
            "MSG_DISC_FAILED",
            "Discovery nicht erfolgreich. Prüfen Sie die angegebenen Eingabeinformationen erneut. Grund: {0}"
       },
       {
           "MSG_AGENT_PLUGIN_DEPLOY_FAILED",
           "Plug-in-Deployment auf Agent war nicht erfolgreich. Weitere " +
           "Einzelheiten finden Sie in dem Log. Prüfen Sie außerdem den Agent-Status und die Version. Ursache: {0}"
       },
       {
           "MSG_EXADATA_SNMP_SUBSCRIPTION_JOB_NA",
           "Exadata-Plug-in ist nicht auf die neueste Version aktualisiert, " +
           "und das Exadata Cell-SNMP-Abonnement wird übersprungen. Einzelheiten finden Sie in der SuperCluster-Dokumentation. " +
           "Wenn Sie fortfahren möchten, müssen Sie das SNMP-Abonnement nach der Discovery manuell konfigurieren."
       },
       {
            "MSG_SYSTEM_MISSING",
            "Oracle SuperCluster-Ziel nicht gefunden."
       },
       {
            "MSG_TARGET_PREPROMOTION_SUCCESS",
            "Ziel {0}, Setup vor Hochstufen erfolgreich abgeschlossen. Dauer {1}."
       },
       {
            "MSG_TARGET_POSTPROMOTION_COMPLETED",
            "Ziel {0}, Setup nach Hochstufen abgeschlossen. Dauer: {1}."
       },
       {
            "MSG_TARGET_POSTPROMOTION_SKIPPED",
            "Setup von Zielen nach Hochstufen wegen vorheriger Fehler übersprungen. "
       },
       {
            "MSG_TARGET_PROMOTION_SUCCESS",
            "Hochstufen der Ziele abgeschlossen. {0} neue Ziele wurden hochgestuft. Dauer: {1}."
       },
       {
            "MSG_TARGET_PROMOTION_FAILURE",
            "Ziel {0} konnte nicht hochgestuft werden. Grund: {1}"
       },
       {
            "MSG_TARGETS_PROMOTION_FAILURE",
            "Hochstufen der Ziele nicht erfolgreich."
       },
       {
            "MSG_TARGETS_PROMOTION_FAILURE_EX",
            "Ziele konnten nicht hochgestuft werden. Grund: {0}"
       },
       {
            "MSG_TARGET_ALREADY_PROMOTED",
            "Hochstufen von Ziel übersprungen, weil {0} bereits verwaltet wird."
       },
       {
            "MSG_TARGETS_PROMOTION_SKIPPED",
            "Hochstufen von Zielen wegen vorheriger Fehler übersprungen. "
       },
       {
            "MSG_TARGET_SKIPPED",
            "Ziele {0} wegen anderer Fehler übersprungen."
       },
       {
            "MSG_TARGET_ROLLED_BACK",
            "Änderungen an Ziel {0} wurden wegen anderer Fehler zurückgesetzt."
       },
       {
            "MSG_TARGETS_PLACEMENT_SUCCESS",
            "Ziele zu SuperCluster Engineered-Racksystem(en) hinzugefügt."
       },
       {
            "MSG_TARGETS_PLACEMENT_SKIPPED",
            "Ziele zum SuperCluster Engineered-Racksystem hinzufügen wurde aufgrund von vorherigen Fehlern übersprungen."
       },
       {
            "MSG_TARGETS_PLACEMENT_GEN_FAILURE",
            "Ziel(e) konnte(n) nicht im Rack platziert werden. Grund: {0}"
       },
       {
            "MSG_TARGETS_PLACEMENT_FAILURE",
            "Ziel(e) konnte(n) nicht im Rack platziert werden."
       },
       {
            "MSG_SYSTEM_RACK_ASSOCIATION_SUCCESS",
            "{0} mit Rack(s) verknüpft."
       },
       {
            "MSG_SYSTEM_RACK_ASSOCIATION_SKIPPED",
            "Das Verknüpfen des Systems mit Rack(s) und Zielen wurde aufgrund von vorherigen Fehlern übersprungen."
       },
       {
            "MSG_SYSTEM_TARGET_ASSOCIATION_SKIPPED",
            "Verknüpfung von {0} mit Ziel(en) wurde aufgrund von vorherigen Fehlern übersprungen."
       },
       {
            "MSG_SYSTEM_RACK_ASSOCIATION_FAILURE",
            "{0} konnte nicht mit Rack(s) verknüpft werden."
       },
       {
            "MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE",
            "{0} konnte nicht mit Rack(s) verknüpft werden. Grund: {1}"
       },
       {
            "MSG_PROMOTION_SUCCESS",
            "Hochstufen von Oracle SuperCluster Engineered System abgeschlossen. Dauer: {0} ms."
       },
       {
            "MSG_TASK_FAILURE",
            "Hochstufen von Oracle SuperCluster Engineered System nicht erfolgreich. Dauer: {0} ms."
       },
       {
            "MSG_TASK_FAILURE_EX",
            "Hochstufen von Oracle SuperCluster Engineered System nicht erfolgreich. Ursache: {1}, Dauer: {0}"
       }
    };

   /**
    * Default constructor
    */
   public SiSuperclusterPromotionDefaultTaskMsg_de()
   {
      // getBundle instantiates the bundle reflectively, so this constructor has to stay public and
      // take no arguments. The contents field is filled right after this super() call returns,
      // before any lookup can reach getContents.
      super();
   }

   /**
    * @see java.util.ListResourceBundle#getContents()
    */
   protected Object[][] getContents()
   {
      // Hands back the field's own array, not a copy. ListResourceBundle reads it only on the
      // first lookup and then serves messages from its own map, so later edits to the array do not
      // change what callers get.
      return contents;
   }

}
