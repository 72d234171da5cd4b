/*
 * Holds one listener action (name, port, Oracle home and action type) as strings. The fields are
 * filled by the setters or by parseString, which reads a comma-separated name=value line in the
 * same form toString writes, such as name=LISTENER,port=1521,home=/u01/db,action=create. The is*
 * methods test the action type, and createXMLElementForUpgrade writes the name and port into a
 * Listener XML element.
 */
package oracle.sysman.emo.util.dbupgrade;

import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ListenerTaskInfo
{
    private String m_name;

    private String m_port;

    private String m_home;

    private String m_type;

    /**
     * All fields start null. The type must be set before isMigrate, isRegister or isCreate is
     * called, because those methods call equals on it.
     */
    public ListenerTaskInfo()
    {
        m_name = null;
        m_port = null;
        m_home = null;
        m_type = null;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setPort(String port)
    {
        m_port = port;
    }

    public String getPort()
    {
        return m_port;
    }

    public void setHome(String home)
    {
        m_home = home;
    }

    public String getHome()
    {
        return m_home;
    }

    public void setType(String type)
    {
        m_type = type;
    }

    public String getType()
    {
        return m_type;
    }

    /**
     * The comparison is case-sensitive, so action=Create matches none of the three types.
     */
    public boolean isMigrate()
    {
        return m_type.equals("migrate");
    }

    public boolean isRegister()
    {
        return m_type.equals("register");
    }

    public boolean isCreate()
    {
        return m_type.equals("create");
    }

    public String toString()
    {
        StringBuffer lsnrBuffer = new StringBuffer();
        lsnrBuffer.append("name=" + this.getName() + ",");
        lsnrBuffer.append("port=" + this.getPort() + ",");
        lsnrBuffer.append("home=" + this.getHome() + ",");
        lsnrBuffer.append("action=" + this.getType());
        return lsnrBuffer.toString();
    }

    /**
     * Keys are matched ignoring case, and unknown keys are skipped. A repeated key overwrites the
     * earlier value. Null or empty input leaves every field as it was.
     */
    public void parseString(String commaSepNameValue)
    {
        if (commaSepNameValue == null || commaSepNameValue.length() == 0)
            return;

        String[] params = commaSepNameValue.split(",");

        for (int i = 0; i < params.length; i++)
        {
            // each these should be name=value pair again
            String[] pair = params[i].split("=");

            // Each token needs a value after '=': both "port" and "port=" split to one element,
            // and pair[1] then throws ArrayIndexOutOfBoundsException. A value that holds '=' is
            // cut short, so home=a=b stores just "a".
            if (pair[0].equalsIgnoreCase("name"))
            {
                m_name = pair[1];
            }
            else if (pair[0].equalsIgnoreCase("port"))
            {
                m_port = pair[1];
            }
            else if (pair[0].equalsIgnoreCase("home"))
            {
                m_home = pair[1];
            }
            else if (pair[0].equalsIgnoreCase("action"))
            {
                m_type = pair[1];
            }
        }
    }

    /**
     * Creates an xml element for upgrade.
     * 
     * @param document
     * @throws StepExecutionException
     */
    public void createXMLElementForUpgrade(Document document, Element step)
            throws StepExecutionException
    {
        try
        {
            // Only name and port are written, and only when both are non-null; otherwise nothing
            // is added to step. Any exception from XMLHelper or setAttribute is rethrown wrapped
            // in StepExecutionException.
            if (getName() != null && getPort() != null)
            {
                Element lsnrElement = XMLHelper.createElement(document,
                        "Listener", step);
                lsnrElement.setAttribute("name", getName());
                lsnrElement.setAttribute("port", getPort());
            }
        }
        catch (Exception e)
        {
            throw new StepExecutionException(e);
        }
    }

}
