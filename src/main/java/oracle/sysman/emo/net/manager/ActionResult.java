/*
 * Carries the outcome of a manager action: output text and a success flag fixed at construction,
 * plus optional header, action name, status, operation and description strings set afterwards.
 * getWasAction and getHasCurrentStatus report whether the matching optional string has been set.
 * getTitle builds a localized title from the header.
 */
package oracle.sysman.emo.net.manager;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.eml.SDKUIMsg;

public class ActionResult
{
    private String 	m_output;
    private boolean	m_bSuccess;
    private String	m_header;
    private String	m_operationMsg;
    private String 	m_actionName;
    private String	m_currStatus;

    private String  m_operation;
    private String  m_outputDesc;
    /**
     * Independent of the success flag passed to the constructor; only setOperationError changes
     * it.
     */
    private boolean m_operationError    = false;

    public ActionResult( String output, boolean bSucc )
    {
        m_output	=	output;
        m_bSuccess      =       bSucc;
    }

    public String getOperationStateMsg()
    {
        return m_operationMsg;
    }

    public void setOperationStateMsg( String value )
    {
        m_operationMsg	=	value;
    }

    public String getOutput()
    {
        return m_output;
    }

    public void appendOutput( String value )
    {
        m_output    =   m_output + value;
    }

    public boolean wasSuccessful()
    {
        return m_bSuccess;
    }

    public String getTitle()
    {
        // The header becomes argument {0} of the TITLE pattern from the SDKUIMsg bundle, loaded
        // for the default locale. A missing bundle or key throws MissingResourceException, and a
        // null header formats as "null".
        String[]            args = new String[1];

        args[0]   =   getHeader();

        return  MessageFormat.format(
            ResourceBundle.getBundle(SDKUIMsg.class.getName()).getString("TITLE"),
            args);
    }

    public String getHeader()
    {
        return m_header;
    }

    public void setHeader( String header )
    {
        m_header    = header;
    }

    /**
     * True once any non-null action name has been set, including an empty string.
     */
    public boolean getWasAction()
    {
        return  m_actionName != null;
    }

    public String getActionName()
    {
        return m_actionName;
    }

    public void setActionName( String value )
    {
        m_actionName    = value;
    }

    public boolean getHasCurrentStatus()
    {
        return  m_currStatus != null;
    }

    public String getCurrentStatus()
    {
        return m_currStatus;
    }

    public void setCurrentStatus( String value )
    {
        m_currStatus    =   value;
    }

    public String getOperation()
    {
        return m_operation;
    }

    public void setOperation( String value )
    {
        m_operation =   value;
    }
    public String getOutputDesc()
    {
        return m_outputDesc;
    }

    public void setOutputDesc( String value )
    {
        m_outputDesc    = value;
    }

    public void setOperationError( boolean error )
    {
        m_operationError    = error;
    }
    public boolean hasOperationError()
    {
        return  m_operationError;
    }
}
