package oracle.sysman.emo.hamanager.jaxb.status;

import java.util.List;

/**
 * Run-level fields are stored as attributes, with any number of StatusElement children.
 */
public interface StatusType
{
    /**
     * Set or get the completionUTCTime property.
     */
    public void setCompletionUTCTime(String value) ;
    public String getCompletionUTCTime() ;

    /**
     * Set or get the submissionID property.
     */
    public void setSubmissionID(String value) ;
    public String getSubmissionID() ;

    /**
     * Set or get the requestID property.
     */
    public void setRequestID(String value) ;
    public String getRequestID() ;

    /**
     * Set or get the operationType property.
     */
    public void setOperationType(String value) ;
    public String getOperationType() ;

    /**
     * Set or get the status property.
     */
    public void setStatus(String value) ;
    public String getStatus() ;

    /**
     * Set or get the executionID property.
     */
    public void setExecutionID(String value) ;
    public String getExecutionID() ;

    /**
     * Get the list of StatusElement property.
     */
    public List getStatusElement() ;

}
