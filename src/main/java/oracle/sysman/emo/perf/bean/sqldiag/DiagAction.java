/*
 * Holds one tuning action: a numeric id, a command string, five free-form attributes and a
 * message, which are set once at construction, plus a selected flag that can change and defaults
 * to true. Both constructors are package-private, so instances are built only within this package,
 * and outside code can only read the values and toggle the selection.
 */
package oracle.sysman.emo.perf.bean.sqldiag;

/**
 * This class represents a SQL Tuning action, eg:
 * accepting a profile. Each action has a command and 
 * some attributes.
 */
public class DiagAction
{
    int     actionId;
    String  command;
    String  attr1;
    String  attr2;
    String  m_attr3;
    String  m_attr4;
    String  m_attr5;
    String  message;
  // true if action is selected
    boolean  m_selected = true;

    /**
     * Known command strings; the constructor does not check the command against them, so any
     * string may be stored.
     */
    public static final String  CMD_ACCEPT_SQLPROFILE = "ACCEPT SQL PROFILE"; 
    public static final String  CMD_CREATE_INDEX = "CREATE INDEX";
    public static final String  CMD_GATHER_INDEX_STATISTICS = "GATHER INDEX STATISTICS";
    public static final String  CMD_GATHER_TABLE_STATISTICS = "GATHER TABLE STATISTICS";



    /**
     * Leaves every field at its default: null strings, an id of 0, and selected set to true.
     */
    DiagAction()
    {
        super();
    }

    DiagAction(int actionId, String command, String attr1, String attr2,
            String attr3, String attr4, String attr5, String message)
    {
        this.actionId = actionId;
        this.command = command;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.m_attr3 = attr3;
        this.m_attr4 = attr4;
        this.m_attr5 = attr5;
        this.message = message;
    }

    public String getCommand()
    {
        return command;
    }

    public String getMessage()
    {
        return message;
    }

    public String getAttr1()
    {
        return attr1;
    }

    public String getAttr2()
    {
        return attr2;
    }
    
    public String getAttr3()
    {
        return m_attr3;
    }
    
    public String getAttr4()
    {
        return m_attr4;
    }
    
    public String getAttr5()
    {
        return m_attr5;
    }

    public boolean getSelected()
    {
        return m_selected;
    }

    public void setSelected( boolean selected )
    {
        m_selected = selected;
    }

}
