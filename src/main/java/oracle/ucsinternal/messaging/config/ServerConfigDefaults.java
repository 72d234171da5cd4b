/*
 * Holds fallback values for the messaging server configuration as interface constants. Each
 * numeric setting also appears as a *_STR string that must stay equal to it, for example
 * RESEND_MAX 10 and RESEND_MAX_STR "10". Each queue-info value joins two names with a colon, and
 * SUPPORTED_DELIVERY_TYPES is a comma-separated list.
 */
package oracle.ucsinternal.messaging.config;

public interface ServerConfigDefaults {
   int SESSION_TIMEOUT = 9000;
   int RESEND_MAX = 10;
   int RESEND_DEFAULT = 2;
   int RESEND_DELAY = 30;
   int DUPLICATE_MESSAGE_RETRY_DELAY = 30;
   String SUPPORTED_DELIVERY_TYPES = "EMAIL,SMS,IM,URI";
   String JPS_CONTEXT = "";
   String RECEIVED_MESSAGE_STATUS_ENABLED = "true";
   String WHITE_LIST_ENABLED = "false";
   String WHITE_LIST = "";
   String SECURITY_PRINCIPAL = "OracleSystemUser";
   String ENGINE_SENDING_QUEUES_INFO = "OraSDPM/QueueConnectionFactory:OraSDPM/Queues/OraSDPMEngineSndQ1";
   String ENGINE_RECEIVING_QUEUES_INFO = "OraSDPM/QueueConnectionFactory:OraSDPM/Queues/OraSDPMEngineRcvQ1";
   String APP_RECEIVING_QUEUES_INFO = "OraSDPM/QueueConnectionFactory:OraSDPM/Queues/OraSDPMAppDefRcvQ1";
   String ENGINE_PENDINGRECEIVE_QUEUE_INFO = "OraSDPM/QueueConnectionFactory:OraSDPM/Queues/OraSDPMEnginePendingRcvQ";
   String SESSION_TIMEOUT_STR = "9000";
   String RESEND_MAX_STR = "10";
   String RESEND_DEFAULT_STR = "2";
   String RESEND_DELAY_STR = "30";
   String DUPLICATE_MESSAGE_RETRY_DELAY_STR = "30";
}
