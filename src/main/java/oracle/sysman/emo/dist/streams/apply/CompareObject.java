/*
 * Holds one column's name, type, old, new and current value as plain strings; CompareList.populate
 * reads the first four into a table row.
 */
package oracle.sysman.emo.dist.streams.apply;

public class CompareObject implements Cloneable
{
    private String colName;
    private String oldValue;
    private String newValue;
    private String colType;
    private String currentValue;
    /**
     * Nothing is initialised, so every field is null until its setter is called.
     */
    public CompareObject()
    {
    }
    public String getColName()
    {
        return colName;
    }
    public void setColName(String s)
    {
        colName = s;
    }
    public String getColType()
    {
        return colType;
    }
    public void setColType(String s)
    {
        colType = s;
    }
    public String getOldValue()
    {
        return oldValue;
    }
    public void setOldValue(String s)
    {
        oldValue = s;
    }
    public String getNewValue()
    {
        return newValue;
    }
    public void setNewValue(String s)
    {
        newValue = s;
    }
    public String getCurrentValue()
    {
        return currentValue;
    }
    public void setCurrentValue(String s)
    {
        currentValue = s;
    }
}
