package oracle.sysman.emInternalSDK.emaas.cos.common.exception;

/**
 * Enum with default messages.
 * 
 * 
 */
public enum ServiceErrorCode
{

    /**
     * Data not found
     */
    DATA_NOT_FOUND,

    /**
     * Invalid parameter value passed
     */
    INVALID_ARGUMENT,

    /**
     * Invalid state
     */
    INVALID_STATE,

    /**
     * Data conversion error. ( For ex: While String to JsonObject conversion)
     */
    DATA_CONVERSION_ERROR,

    /**
     * Operation not supported
     */
    OPERATION_NOT_SUPPORTED,

    /**
     * Entity Not Found
     */
    ENTITY_NOT_FOUND,

    /**
     * Entity Name Non-Unique
     */
    ENTITY_NAME_NON_UNIQUE,

    /**
     * Error in the REST infrastructure
     */
    REST_INFRASTRUCTURE_ERROR,

    /**
     * Null inputs submitted
     */
    NULL_INPUTS,

    /**
     * Invalid URI
     */
    INVALID_URI,

    /**
     * Empty URI and Service name. Atleast one of them needs to be passed.
     */
    EMPTY_URI_AND_SERVICE_NAME,

    /**
     * Empty method name
     */
    EMPTY_METHOD_NAME,

    /**
     * Invalid method name
     */
    INVALID_METHOD_NAME,

    /**
     * Invalid Media Type
     */
    INVALID_MEDIA_TYPE_NAME,

    /**
     * Empty body for PUT or POST methods
     */
    EMPTY_BODY_FOR_PUT_POST_METHOD,

    /**
     * Invalid auth scheme
     */
    INVALID_AUTH_SCHEME,

    /**
     * Error in initializing ServiceManager fields
     */
    SERVICE_MANAGER_FIELDS_ERROR,

    /**
     * Empty data
     */
    EMPTY_DATA,

    /**
     * Credential type mismatch
     */
    CREDENTIAL_TYPE_MISMATCH,


    /**
     * Authentication failure in third party systems
     */
    AUTHENTICATION_FAILURE,

    /**
     * For formatted messages
     */
    FORMATTED_MESSAGE,

    /**
     * For socket timeout errors
     */
    SOCKETTIMEOUT_ERROR,

    /**
     * For SSL Handshake errors
     */
    SSL_HANDSHAKE_ERROR,

    /**
     * For connections refused by the endpoint
     */
    CONNECTION_REFUSED_EXCEPTION,

    /**
     * For server specific (OSS) authentication errors
     */
    OSS_AUTHENTICATION_ERROR,

    /**
     * Error while saving metric group data using Data Platform APIs
     */
    DP_SAVE_METRIC_GROUP_ERROR,

    /**
     * Error in reading Response
     */
    READ_RESPONSE_ERROR,
    /**
     * Error in converting credential info to Json format.
     */
    CREDENTIAL_TRANSFORM_TO_JSON_ERROR("Error in converting credential info to Json format."),
    /**
     * Error while initializing client
     */
    CLIENT_INIT_ERROR("Error while initializing client"),
    /**
     * No live Service available from service registry
     */
    SERVICE_NOT_AVAILABLE("No live Service available from service registry"),
    /**
     * Error looking up service
     */
    SERVICE_LOOKUP_ERROR("Error looking up service"),
    /**
     * Service returned unsuccessful response
     */
    SERVICE_INVOCATION_EXCEPTION("Service returned unsuccessful response"),
    /**
     * URI specified has syntax issues. Please check
     */
    INVALID_URI_SYNTAX_EXCEPTION("URI specified has syntax issues. Please check."),
	
	/**
     * Error While retrieving in-progress execution information
     */
    PREVIOUS_IN_PROGRESS_EXECUTION_RETRIEVE_ERROR,

    /**
     * Error While retrieving Workflow submission details
     */
    GET_WORKFLOW_SUBMISSION_DETAILS_ERROR,
    
    /**
     * Error While storing workflow status
     */
    POST_WORKFLOW_STATUS_ERROR,
    
    /**
     * Error while saving data using Data Platform APIs
     */
    DP_SAVE_DATA_ERROR,

    /**
     * INvalid snapshot object received
     */
    INVALID_SNAPSHOT_OBJECT("Invalid snapshot object received"),

	/**
	 * Common for Bad Request validation.
	 */
	INVALID_INPUT,
    
    /**
     * No live Service available from API Gateway service registry
     */
    SERVICE_NOT_AVAILABLE_IN_GATEWAY("No live Service available from API Gateway service registry"),

      /**
      * Method not implemented
      */
      NOT_IMPLEMENTED,
      /**
      * Error while saving metric group data using EntityModelApi
      */
    ENTITY_MODEL_SAVE_METRIC_GROUP_ERROR,

    /**
     * TLS cert exception for external customers
     */
    INSECURE_HTTPS_ENDPOINT_INVALID_FOR_EXTERNAL_CUSTOMERS("Input Error : Invalid url - cannot connect to self-signed cert end points"),
    /**
     * Insecure flag allowed only for https host
     */
    INSECURE_FLAG_INVALID_FOR_HTTP_ENDPOINTS("Input Error : Invalid url - insecure flag not allowed for http endpoint");

    /**
     * Holds the default text for the code, fixed at construction. Constants declared without a
     * message carry an empty string here, so callers cannot tell "no default" from a real message
     * by a null check.
     */
    private final String    message;

    /**
     * Used by the constants that declare their own default text, for example SERVICE_LOOKUP_ERROR
     * with "Error looking up service".
     */
    ServiceErrorCode(String errorMessage)
    {
        this.message = errorMessage;
    }

    /**
     * Used by every constant declared without an argument, so most codes in this enum return an
     * empty message and callers are expected to supply their own wording.
     */
    ServiceErrorCode()
    {
        this.message="";
    }

    /**
     * Returns the default text of this code, never null as both constructors assign a value. An
     * empty result means the constant was declared without a message.
     */
    public String getErrorMessage()
    {
        return message;

    }
}
