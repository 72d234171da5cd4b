package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * This class is a ListResourceBundle(Spanish) for the Rconfig OMS side messages
 */
public class RconfigOMSSideMsg_es extends ListResourceBundle
{
    /*
     * NB. While adding the below constant array definition for the messages,
     * you need ALSO add the same key name for the message you are adding in
     * the resonding RconfigOMSSideMsg.java file
     */
    /**
     * Maps String key to message text subject. Used for Static Variables on the OMS Side which
     * correspond to error and informational messages.
     */
    static final Object[][] contents =
    {
            { "CLUSTER_HOST_LIST_REQUIRED",
                    "Error de Sintaxis: se necesita una lista de hosts de cluster" },
            { "INVALID_TARGET",
                    "Destino de base de datos no válido" },
            { "REQUIRED_SERVERPOOL",
                    "Especificar lista de pools de servidores" },
            { "INVALID_CONFIG_TYPE",
                    "El valor especificado para el tipo de configuración no es válido. El valor válido es ADMIN_MANAGED o POLICY_MANAGED" },
            { "INVALID_NAMED_HOST_CREDS",
                    "Credenciales de host no válidas." },
            { "INVALID_NAMED_DB_CREDS",
                    "Credenciales de base de datos no válidas." },
            { "SOURCEDB_NOT_CONNECTABLE",
                    "No se ha podido conectar a la base de datos de origen." },
            { "RCONFIG_JOB_SUBMITTED",
                    "Trabajo de conversión de base de datos a RAC {0} ejecutado correctamente. ID de ejecución de trabajo: {1}" },
            { "JOB_SUBMISSION_FAILED",
                    "No se ha podido ejecutar el trabajo de conversión de base de datos a RAC" },
            { "JOB_PREPARE_FAILED",
                    "Error durante la preparación del trabajo" },
            { "NOT_A_CLUSTER",
                    "El host de la base de datos no forma parte de un cluster" },
            { "SOURCEDB_NOT_IN_ARCHIVE_MODE ",
                    "La base de datos no está en modo archive log. -suspendAfterCopy sólo se puede usar si la base de datos origen está en modo archive log." }
   };

    /**
     * This method needs to be overridden as subclasses provide the
     * "contents" array
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the Spanish rows, which are cached by ListResourceBundle on first lookup, so the
        // array must be complete before any message is read. Keys must equal the callers' keys
        // exactly, trailing whitespace included. Any key absent here resolves through the parent
        // bundle instead. RCONFIG_JOB_SUBMITTED needs both {0} and {1} kept so the job name and
        // execution ID appear. A repeated key keeps only its last value.
        return contents;
    }

}
