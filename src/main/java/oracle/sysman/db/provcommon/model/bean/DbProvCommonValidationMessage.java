package oracle.sysman.db.provcommon.model.bean;

/**
 *  DbProvCommonValidationMessage.java
 *
 *  <p><b>SUMMARY</b><br><blockquote><pre>
 *  Bean class to hold the Getter/Setter for Validation Message
 *  </pre></blockquote>
 */


public class DbProvCommonValidationMessage 
{


    /**
     * Provides different Severity Type of each Validation Message
     */
    public enum SEVERITY_TYPE
    {
        /**
         * Denotes the Error Message
         */
        ERROR,
        /**
         * Denotes the Warning Message
         */
        WARNING,
        /**
         * Denotes the Info Message
         */
        INFO
    }

    /**
     * All three fields are set only in the constructor and never changed afterwards.
     */
    private SEVERITY_TYPE   m_severityType   = null;
    private String          m_errorMessage   = null;
    private String          m_Id             = null;

    /**
     * Constructor to set immutable severity type and message string
     * @param severityType Denotes the Severity Type of the message - error, warning, info
     * @param errorMessage Denotes the message string/text
     * @param Id The unique identifier to identify the message, to be used in view file as %{<ID%}
     */

    public DbProvCommonValidationMessage(SEVERITY_TYPE severityType, String errorMessage, String Id)
    {
        m_severityType = severityType;
        m_errorMessage = errorMessage;
        m_Id = Id;
    }



    /**
     * Getter Method to get the severity type
     * @return Returns the severity type of the message - error, warning, info
     */
    public DbProvCommonValidationMessage.SEVERITY_TYPE getSeverityType()
    {
        return m_severityType;
    }

    /**
     * Getter method to get the message string
     * @return Returns the message string
     */
    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    /**
     * Getter method to get the Unique identifier of the message string
     * @return Returns Unique identifier of the message
     */
    public String getId()
    {
        return m_Id;
    }

}
