package oracle.sysman.emo.adm.schema.partitions;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.schema.index.OneIndexColumnAttributes;
import oracle.sysman.emo.adm.schema.table.OneTableColumnAttributes;

/**
 * Partition key column. A wrapped table or index column takes precedence over the name and type
 * stored here.
 */
public class OnePartitionColAttributes
    extends ComponentAttributes
{
    private String  m_columnName;
    private String  m_dataType;
    private ComponentAttributes m_colAttr;
    private boolean m_bIsTable;
    
    public OnePartitionColAttributes() 
    {
        m_columnName = null;
        m_dataType = null;
        m_colAttr = null;
    }

    /**
     * No wrapped column, so getColumnName and getDataType return these values.
     */
    public OnePartitionColAttributes(String name, String type)
    {
        m_columnName = name;
        m_dataType = type;
    }

    public OnePartitionColAttributes(OneTableColumnAttributes colAttr)
    {
        //  Wraps a table column
        m_colAttr = colAttr;
        m_bIsTable = true;
    }

    public OnePartitionColAttributes(OneIndexColumnAttributes colAttr)
    {
        //  Wraps an index column
        m_colAttr = colAttr;
        m_bIsTable = false;
    }

    /**
     * Set the name of the column.
     * @param name String
     */
    public void setColumnName( String name )
    {
        m_columnName = name;
    }

    /**
     * Obtain the name of the column.
     * @return String name of column
     */
    public String getColumnName()
    {
        // While a column is wrapped, setColumnName has no visible effect.
        if (m_colAttr != null)
        {
            // The cast follows m_bIsTable, which the constructors and setColAttr keep in step
            // with the type of the wrapped column.
            if (m_bIsTable)
                return ((OneTableColumnAttributes) m_colAttr).getColumnName ();
            else
                return ((OneIndexColumnAttributes) m_colAttr).getColumnName ();
        }
        else
            return m_columnName;
    }

    /**
     * Set the data type of the column.
     * @param type String
     */
    public void setDataType( String type )
    {
        m_dataType = type;
    }

    /**
     * Obtain the type of the column.
     * @return String type of column
     */
    public String getDataType()
    {
        if (m_colAttr != null)
        {
            if (m_bIsTable)
                return ((OneTableColumnAttributes) m_colAttr).getDatatype ();
            else
                return ((OneIndexColumnAttributes) m_colAttr).getDatatype ();
        }
        else
            return m_dataType;
    }

    /**
     * Get the ComponentAttributes instance.
     * @return ComponentAttributes (OneIndexColumnAttributes or OneTableColumnAttributes)
     */
    public ComponentAttributes getColAttr()
    {
        return m_colAttr;
    }

    /**
     * Set the ComponentAttributes instance.
     * @param colAttr ComponentAttributes
     */
    public void setColAttr(ComponentAttributes colAttr)
    {
        m_colAttr = colAttr;
        m_bIsTable = colAttr instanceof OneTableColumnAttributes;
    }

    /**
     * Obtain whether the column is of data type DATE.
     * @return boolean
     */
    public boolean isDate()
    {
        // Exact, case-sensitive match; a null data type throws.
        return getDataType().equals("DATE");
    }

    /**
     * Obtain whether the column is of data type NUMBER or INTEGER.
     * @return boolean
     */
    public boolean isNumber()
    {
        // Only the exact strings NUMBER and INTEGER count.
        return (getDataType().equals("NUMBER") || getDataType().equals("INTEGER"));
    }


}
