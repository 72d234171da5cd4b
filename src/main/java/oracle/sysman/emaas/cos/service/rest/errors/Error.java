package oracle.sysman.emaas.cos.service.rest.errors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * JSON error entity of the orchestration REST resources: an error code (-1 when there is no
 * specific one) and the messages describing the failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Error
{
    private int errorCode;

    private List<String> errorMessages;

    public Error()
    {
        this(-1, null);
    }

    public Error(int errorCode, List<String> errorMessages)
    {
        this.errorCode = errorCode;
        this.errorMessages = errorMessages == null ? new ArrayList<String>() : new ArrayList<String>(errorMessages);
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * @return the messages, never null
     */
    public List<String> getErrorMessages()
    {
        return Collections.unmodifiableList(errorMessages);
    }

    public void setErrorMessages(List<String> errorMessages)
    {
        this.errorMessages = errorMessages == null ? new ArrayList<String>() : new ArrayList<String>(errorMessages);
    }

    @Override
    public String toString()
    {
        return "Error [errorCode=" + errorCode + ", errorMessages=" + errorMessages + "]";
    }
}
