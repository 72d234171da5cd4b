/*
 * Holds the settings of one archive log destination: its number, parameter name, value, whether
 * the value was quoted, its type and its options. It offers getters, setters, a field-by-field
 * clone and a readable toString for logging.
 */
package oracle.sysman.db.util.testdb;

public class ArchiveLogAttr implements Cloneable
{
    /**
     * -1 means no destination number has been assigned yet.
     */
    private int destNum = -1;
    private String logDestParamName = null; //log_archive_dest_n
    private String logDestValue = null; 
    private boolean logDestValueIsquoted = false;  
    /**
     * The type starts as "LOCAL" until a setter changes it.
     */
    private String logDestType = "LOCAL";
    private String logDestOptions = null;      
    
    public String getLogDestParamName()
    {
        return logDestParamName;
    }
    
    public void setLogDestParamName(String logDestParamName)
    {
        this.logDestParamName = logDestParamName;
    }
    
    public String getLogDestValue()
    {
        return logDestValue;
    }
    
    public void setLogDestValue(String logDestValue)
    {
        this.logDestValue = logDestValue;
    }
    
    public String getLogDestType()
    {
        return logDestType;
    }
    
    public void setLogDestType(String logDestType)
    {
        this.logDestType = logDestType;
    }
    
    public String getLogDestOptions()
    {
        return logDestOptions;
    }
    
    public void setLogDestOptions(String logDestOptions)
    {
        this.logDestOptions = logDestOptions;
    }
    
    public boolean getLogDestValueIsquoted()
    {
        return logDestValueIsquoted;
    }

    public void setLogDestValueIsquoted(boolean logDestValueIsquoted)
    {
        this.logDestValueIsquoted = logDestValueIsquoted;
    }
    
    public int getDestNum()
    {
        return destNum;
    }

    public void setDestNum(int destNum)
    {
        this.destNum = destNum;
    }
    
    /**
     * Because the class implements Cloneable, Object.clone makes a field-by-field copy. The copy
     * shares the String values, which are immutable, so the setters on the copy never change the
     * original.
     */
    public Object clone()
    {
        Object clone = null;
        try
        {
            clone = super.clone();
        }
        catch(Exception e){}
        return clone;
    }
    
    /**
     * Lists all six fields as label and value pairs.
     */
    public String toString()
    {
        return "destNum: " + destNum + " logDestParamName: " + logDestParamName + " logDestValue: " + logDestValue
                + " logDestValueIsquoted: " + logDestValueIsquoted + " logDestType: " + logDestType + " logDestOptions: " + logDestOptions;
    }
}
