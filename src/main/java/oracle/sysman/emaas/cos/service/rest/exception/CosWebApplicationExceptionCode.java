/*
 * Lists fixed error texts for REST failures. CosWebApplicationException reads each constant's text
 * through getErrorMessage to form the response body.
 */
package oracle.sysman.emaas.cos.service.rest.exception;

/**
 * Exception codes for rest interface web exceptions
 * 
 */
public enum CosWebApplicationExceptionCode
{
	DATA_CONVERSION_ERROR("Error in data conversion"),
    INVALID_ARGUMENT_ERROR("Error in argument. Not valid"),
    INVALID_STATE_ERROR("Error in initialize service factory. Wrong state"),
    RESOURCE_NOT_FOUND_ERROR("Error while retrieving resources");

    private final String message;

    private CosWebApplicationExceptionCode(String message)
    {
        this.message = message;
    }

    /**
     * Returns the text unchanged, and callers may append a colon and detail to it.
     */
    public String getErrorMessage()
    {
        return message;
    }
}
