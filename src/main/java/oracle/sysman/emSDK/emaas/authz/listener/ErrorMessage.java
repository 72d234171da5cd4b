/*
 * Immutable error body carrying an HTTP status, an error code, a message and developer detail
 * lines. The four-argument constructor serves code that builds errors, and the annotated
 * five-argument one lets Jackson read such a body back. toString and toShortString give forms for
 * logs.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ErrorMessage {
   
    private final int httpStatusCode;
    /**
     * No getter exists for errorName, so a default Jackson writer emits only httpStatusCode,
     * errorCode, errorMessage and developerMessage, and NON_NULL drops any that are null.
     */
    private final String errorName;
    private final String errorCode;
    private final String message;
    private final String[] developerMessage;

    /**
     * errorName is copied into errorCode, so both fields hold the same value when an error is
     * built this way.
     */
    public ErrorMessage(int httpStatusCode, String errorName, String message, String[] developerMessage) {
        this.httpStatusCode = httpStatusCode;
        this.errorName = errorName;
        this.errorCode = errorName;
        this.message = message;
        this.developerMessage = developerMessage;
        
    }
    
    /**
     * Maps the JSON property errorMessage onto the message field, matching getErrorMessage, so a
     * body written from the getters reads back; unknown properties are ignored by the class
     * annotation.
     */
    @JsonCreator
    public ErrorMessage(@JsonProperty(value = "httpStatusCode") int httpStatusCode,
                        @JsonProperty(value = "errorName") String errorName,
                        @JsonProperty(value = "errorMessage") String message,
                        @JsonProperty(value = "errorCode") String errorCode,
                        @JsonProperty(value = "developerMessage") String[] developerMessage) {
        this.httpStatusCode = httpStatusCode;
        this.errorName = errorName;
        this.errorCode = errorCode;
        this.message = message;
        this.developerMessage = developerMessage;
    }
    
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
  
    public String getErrorMessage() {
        return message;
    }
    
    public String[] getDeveloperMessage() {
        return developerMessage;
    }

    @Override
    public String toString() {
        return "ErrorMessage{" +
                "httpStatusCode=" + httpStatusCode +
                ", errorCode="+ getErrorCode() +
                ", errorMessage="+ getErrorMessage() +
                ", developerMessage=" + Arrays.toString(developerMessage) +
                '}';
    }

    public String toShortString() {
        return "ErrorMessage{" +
                "httpStatusCode=" + httpStatusCode +
                ", errorCode="+ getErrorCode() +
                ", errorMessage="+ getErrorMessage();
    }

}
