/*
 * Supplies the Spanish texts for the add-target messages, under the same keys as the German set.
 * These cover success, duplicate and missing targets, wrong target types, privilege and credential
 * problems, instance and cluster checks, and an agent save timeout. ResourceBundle.getBundle
 * chooses this class for an es locale. ListResourceBundle loads its rows from getContents once, on
 * the first lookup, and keys not defined here come from the base TargetDataMsg bundle through the
 * parent chain.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

import java.util.ListResourceBundle;

/**
 * Like the German bundle, it does not extend TargetDataMsg, so only getBundle's parent link
 * connects it to the base texts.
 */
public class TargetDataMsg_es extends ListResourceBundle
{
    /**
     * Each row is a String key and its message, and a null key would make the first lookup fail
     * with NullPointerException. ADD_TARGET_VERB_FAILURE takes two arguments. If "db1" and
     * "oracle_database" fill it by position, it reads Fallo al agregar el destino "db1,
     * oracle_database". INSTANCE_TARGET_ERR likewise uses {0}:{1},
     * HOST_ALREADY_PART_OF_CLUSTER_ERR takes host then cluster, and WAIT_FOR_PROMOTE_TIME_OUT_ERR
     * takes none.
     */
    static final Object contents[][] = {

          { "ADD_TARGET_SUCCESS", "El destino \"{0}\" se ha agregado correctamente." },
          { "TARGET_EXISTS_ERR", "Error: El destino ya existe en el repositorio" },
          { "CANNOT_SAVE_TO_AGENT_ERR", "Error: no se puede guardar el destino en el agente" },
          { "TARGET_TYPE_DOES_NOT_EXIST_ERR", "Error: El tipo de objetivo especificado no existe" },
          { "TARGET_TYPE_NOT_APPLICABLE", "Error: el tipo de objetivo especificado no es aplicable" },
          { "SYNTAX_INVALID_PROPERTY_ERR", "Error de sintaxis: Se han especificado propiedades no válidas" },
          { "INSUFFICIENT_PRIVILEGE_ERR", "Error: privilegio insuficiente para cambiar el propietario del destino." },
          { "INSUFFICIENT_MNTR_CREDS_ERR", "Error: el usuario \"{0}\" no tiene privilegios de supervisión suficientes"},
          { "ID_ATTRS_MATCH_ERR", "Error: el destino \"{0}\" ya existe en el repositorio basado en propiedades" },
          { "ASSOC_ALREADY_EXISTS_ERR", "Error: la asociación ya existe en el repositorio" },
          { "ADD_TARGET_VERB_FAILURE", "Fallo al agregar el destino \"{0}, {1}\"." },
          { "MISSING_PROPERTY_ERR", "Error: Faltan las propiedades necesarias: {0}" },
          { "INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR", "Error: El privilegio CREATE_TARGET es necesario para crear este destino"},
          { "TARGET_TYPE_IS_NOT_MAT_ERR", "Error: El tipo de objetivo especificado no es un tipo de objetivo de varios agentes" },
          { "INSTANCE_TARGET_ERR", "Error: el destino de instancia \"{0}:{1}\" no existe"},
          { "ORACLEHOME_CHK_ERR", "Los destinos de la base de datos de instancias tienen directorios raíz de Oracle diferentes"},
          { "INVALID_HOST_CLUSTER_ASSOC_ERR", "El host de entrada debe coincidir con un destino de host de cualquier destino de instancia de entrada especificado, que ya se ha agregado."},
          { "TIMEZONE_CHK_ERR", "Los destinos de la base de datos de instancias poseen regiones de zona horaria diferentes"},
          { "MULTI_CLUSTER_CHK_ERR", "Destinos de la base de datos de instancias de diferentes clusters"},
          { "CLUSTER_MISMATCH_CHK_ERR", "El host del destino de la base de datos de instancias de entrada no pertenece al nombre de cluster de entrada especificado"},
          { "CLUSTER_INPUT_ERR", "No se ha especificado la propiedad de entrada del nombre de cluster"},
          { "HOST_CLUSTER_ASSOC_FAILED", "El destino de host no forma parte de ningún cluster para los destinos de la base de datos de instancias de entrada"},
          { "CLUSTER_NAME_NOT_EXIST_ERR", "Error: el destino de cluster con el nombre de cluster  \"{0}\" no existe"},
          { "CREDENTIAL_SET_ERR", "Error: No se ha encontrado ningún juego de credenciales de control para el tipo {0}"},
          { "HOST_ALREADY_PART_OF_CLUSTER_ERR", "Error: el host {0} ya forma parte del cluster {1}"},
          { "WAIT_FOR_PROMOTE_TIME_OUT_ERR", "Se ha producido un timeout al guardar en el agente. Compruebe el agente más tarde"}
    };

    /**
     * Returns the static table itself. ListResourceBundle copies its rows into its own map on the
     * first lookup, so changes to the array after that are not reflected.
     */
    @Override
    public Object[][] getContents() { return contents; }
}
