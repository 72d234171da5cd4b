/*
 * Holds a severity level with an optional message, serialized to XML or JSON with null fields left
 * out. The nested Status enum orders levels by numeric code, so CLEAR is better than WARNING, then
 * CRITICAL, then ERROR. compareStatus and equalStatus delegate to that enum. Names that match no
 * level parse to ERROR. Three shared instances cover the common levels, and clone gives an
 * independent copy.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CheckStatus
{
    
    public enum Status 
    { 
        /**
         * The codes matter only through their differences in compare; for example,
         * WARNING.compare(CRITICAL) is 20 - 25 = -5, so WARNING is the better level.
         */
        CLEAR        (15),
        WARNING      (20),
        CRITICAL     (25),
        ERROR        (35);
        
        int statusCode = 0;
        
        Status(int sCode)
        {
            statusCode = sCode;
        }
        
        // will return:
        // negative if this status is better than cmpStatus param
        // 0        if this status equals cmpStatus param
        // positive if this status is worse than cmpStatus param
        public int compare(Status cmpStatus)
        {
            return (statusCode - cmpStatus.statusCode);
        }

        /**
         * Names match case-insensitively, so "warning" gives WARNING; null or any unmatched string
         * falls back to ERROR, the worst level.
         */
        public static Status toEnum(String id)
        {
            for(Status e : values())
            {
                if (e.name().equalsIgnoreCase(id))
                {
                    return e;
                }
            }
            return ERROR;
        }
    };
    
    /**
     * These shared instances carry a null message; clone gives a separate copy for a caller that
     * needs to set one.
     */
    public static final CheckStatus CLEAR      = new CheckStatus(Status.CLEAR);
    public static final CheckStatus WARNING    = new CheckStatus(Status.WARNING);
    public static final CheckStatus CRITICAL   = new CheckStatus(Status.CRITICAL);
    
    Status status;
    String message;

    /**
     * Leaves status and message null; clone uses it before filling both fields in.
     */
    public CheckStatus()
    {
    	
    }
    
    public CheckStatus(Status status)
    {
        this.status = status;
    }

    public CheckStatus(Status status, String message)
    {
        this(status);
        this.message = message;
    }

    @Override
    public CheckStatus clone()
    {
        CheckStatus clone = new CheckStatus();
        clone.setStatus(status);
        clone.setMessage(message);
        return clone;
    }
    
    public Status getStatus()
    {
        return status;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public void setMessage(String message)
    {
    	this.message = message;
    }

    
    public void setStatus(Status status)
    {
        this.status = status;
    }
    
    // true if this status equals otherStatus's status
    public boolean equalStatus(CheckStatus otherStatus)
    {
        // Throws NullPointerException if otherStatus or its status is null, while a null status on
        // this side simply gives false.
        return otherStatus.status.equals(this.status);
    }
    
    public int compareStatus(Status cmpStatus)
    {
        // A positive result means this status is worse than cmpStatus; this object's status must
        // be set.
        return status.compare(cmpStatus);
    }
    
    @Override
    public String toString()
    {
        // Prints, for example, "WARNING:disk low", or "CLEAR:null" when no message was set.
        return status + ":" + message;
    }
}
