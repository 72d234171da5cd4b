/*
 * Supplies the Spanish wording of the promotion task's status and failure messages as a
 * ListResourceBundle. ResourceBundle.getBundle chooses this class by its _es suffix for a Spanish
 * locale and builds it with the public no-argument constructor. It also chains the base-name
 * bundle behind it as parent. The first getString or getObject call makes ListResourceBundle read
 * getContents into an internal map. Later calls are answered from that map, fall back to the
 * parent for keys absent here, and end in MissingResourceException when no bundle in the chain has
 * the key.
 */
package oracle.sysman.si.supercluster.model.discovery.task.impl;

import java.util.ListResourceBundle;

/**
 * Message class for SiSuperclusterPromotionDefaultTaskMsg bundle
 */
public class SiSuperclusterPromotionDefaultTaskMsg_es extends ListResourceBundle
{
   /**
    * Rows are key and pattern pairs, and their keys must equal the strings callers request, since
    * matching is exact. Building the map throws NullPointerException on a null key or value, and a
    * repeated key keeps the last row. Placeholder numbers index the caller's arguments:
    * MessageFormat turns MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE with ("SC1", "timeout") into
    * "Fallo en la asociación de SC1 a rack(s). Motivo: timeout", and in MSG_TASK_FAILURE_EX the
    * reason {1} precedes the duration {0}. Concatenated pieces carry their separating space, as in
    * "del " + "agente".
    */
   private Object[][] contents =
   {
       {
            "MSG_DISC_WARNING_PARSE_FAILED",
            "Fallo al analizar la advertencia de detección. Motivo: {0}"
       },
       {
            "MSG_DISC_NO_RESULT",
            "La detección no ha devuelto ningún resultado. Vuelva a comprobar la información de entrada proporcionada."
       },
       { 
            "MSG_DISC_FAILED",
            "Fallo en la detección. Vuelva a comprobar la información de entrada proporcionada. Motivo: {0}"
       }, 
       { 
            "MSG_AGENT_PLUGIN_DEPLOY_FAILED",
            "Fallo en el despliegue del plugin en el agente. Consulte el log para ver los detalles y verifique la versión y el estado del " +
            "agente. Motivo: {0}" 
       },
       {
           "MSG_EXADATA_SNMP_SUBSCRIPTION_JOB_NA",
           "El plugin de Exadata no se ha actualizado a la versión más reciente y la suscripción de SNMP de la celda de Exadata se " +
           "omitirá. Consulte la documentación de SuperCluster para obtener más información. Si decide continuar, tendrá que configurar la " +
           "suscripción de SNMP manualmente después de la detección."
       }, 
       { 
            "MSG_SYSTEM_MISSING",
            "No se ha encontrado el destino de Oracle SuperCluster." 
       }, 
       { 
            "MSG_TARGET_PREPROMOTION_SUCCESS",
            "La configuración previa a la promoción del destino {0} se ha realizado correctamente. Duración: {1}." 
       },
       { 
            "MSG_TARGET_POSTPROMOTION_COMPLETED",
            "La configuración posterior a la promoción del destino {0} ha finalizado. Duración: {1}." 
       },
       { 
            "MSG_TARGET_POSTPROMOTION_SKIPPED",
            "Se ha omitido la promoción posterior de los destinos debido a errores anteriores." 
       },
       { 
            "MSG_TARGET_PROMOTION_SUCCESS",
            "Se ha completado la promoción de los destinos. Se han promocionado {0} nuevos destinos. Duración: {1}."
       }, 
       { 
            "MSG_TARGET_PROMOTION_FAILURE",
            "Fallo en la promoción del destino {0}. Motivo: {1}"
        },
       { 
            "MSG_TARGETS_PROMOTION_FAILURE",
            "Fallo de promoción de destinos."
       },
       { 
            "MSG_TARGETS_PROMOTION_FAILURE_EX",
            "Fallo en la promoción de los destinos. Motivo: {0}" 
       },
       { 
            "MSG_TARGET_ALREADY_PROMOTED",
            "Se ha omitido la promoción del destino debido a que {0} ya está gestionado."
       }, 
       { 
            "MSG_TARGETS_PROMOTION_SKIPPED",
            "Se ha omitido la promoción de los destinos debido a errores anteriores."
       }, 
       { 
            "MSG_TARGET_SKIPPED",
            "Se ha omitido el destino {0} debido a otros errores."
       }, 
       { 
            "MSG_TARGET_ROLLED_BACK",
            "Se han revertido los cambios del destino {0} a otros errores." 
       }, 
       { 
            "MSG_TARGETS_PLACEMENT_SUCCESS",
            "Ha finalizado la adición de destinos al sistema de rack diseñado de SuperCluster." 
       }, 
       { 
            "MSG_TARGETS_PLACEMENT_SKIPPED",
            "Se ha omitido la adición de destinos al sistema de rack diseñado de SuperCluster debido a errores anteriores." 
       }, 
       { 
            "MSG_TARGETS_PLACEMENT_GEN_FAILURE",
            "Fallo de ubicación de destino en el rack. Motivo: {0}" 
       }, 
       {
            "MSG_TARGETS_PLACEMENT_FAILURE",
            "Fallo de ubicación de destino en el rack." 
       },
       { 
            "MSG_SYSTEM_RACK_ASSOCIATION_SUCCESS",
            "{0} asociado a rack(s)."
       }, 
       { 
            "MSG_SYSTEM_RACK_ASSOCIATION_SKIPPED",
            "Se ha omitido la asociación del sistema a racks y destinos debido a errores anteriores." 
       }, 
       { 
            "MSG_SYSTEM_TARGET_ASSOCIATION_SKIPPED",
            "Se ha omitido la asociación de {0} a destinos debido a errores anteriores." 
       }, 
       {
            "MSG_SYSTEM_RACK_ASSOCIATION_FAILURE",
            "Fallo en la asociación de {0} a rack(s)."
       }, 
       { 
            "MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE",
            "Fallo en la asociación de {0} a rack(s). Motivo: {1}"
       },
       { 
            "MSG_PROMOTION_SUCCESS",
            "Ha finalizado la tarea de promoción del sistema de ingeniería de Oracle SuperCluster. Duración: {0}." 
       }, 
       { 
            "MSG_TASK_FAILURE",
            "Fallo en la tarea de promoción del sistema de ingeniería de Oracle SuperCluster. Duración: {0}." 
       }, 
       {
            "MSG_TASK_FAILURE_EX",
            "Fallo en la tarea de promoción del sistema de ingeniería de Oracle SuperCluster. Motivo: {1}. Duración: {0}" 
       }
    };

   /**
    * Default constructor
    */
   public SiSuperclusterPromotionDefaultTaskMsg_es()
   {
      // Must remain public and argument-free because getBundle creates bundles by reflection. The
      // contents initializer runs once super() returns, so the rows exist before any lookup.
      super();
   }

   /**
    * @see java.util.ListResourceBundle#getContents()
    */
   protected Object[][] getContents()
   {
      // Returns the same array held in the field. ListResourceBundle consults it only once, on the
      // first lookup, and caches the pairs in its own map. Changing the array afterwards therefore
      // has no effect on the messages served.
      return contents;
   }

}
