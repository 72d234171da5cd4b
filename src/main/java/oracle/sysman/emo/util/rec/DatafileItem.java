/*
 * Holds one datafile's numbers, names, container details and recovery state as plain mutable
 * fields, and maps a table column index to one of its string values. getColumnValue reads m_isCDB
 * to pick one of two column layouts. In the container layout, column 0 holds the PDB name, so each
 * later column sits one index higher than in the plain layout.
 */
package oracle.sysman.emo.util.rec;

public class DatafileItem
{
    private String m_name;
    private String m_newName;
    private int    m_fileNum;
    private int    m_tsNum;
    private int    m_conId     = 0;
    protected static final int CDB_ROOT_ID           = 1;

    
    /**
     * Starts as an empty string rather than null, so column 0 of the container layout yields ""
     * until setPDBName is called.
     */
    private String m_pdbName   = "";
    private boolean m_isCDB    = false;
    private String m_status;
    /**
     * Also starts as an empty string, unlike m_status and m_needRecovery, which stay null until
     * set.
     */
    private String m_error     = "";
    
    private String m_needRecovery;
    private boolean m_selected;
    private String m_blockNums;

    public void setName (String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return (m_name);
    }
    
    public void setNewName (String newName)
    {
        m_newName = newName;
    }

    public String getNewName()
    {
        return (m_newName);
    }

    public void setFileNum (int fileNum)
    {
        m_fileNum = fileNum;
    }

    public int getFileNum()
    {
        return (m_fileNum);
    }
    
    public void setTSNum (int tsNum)
    {
        m_tsNum = tsNum;
    }

    public int getTSNum()
    {
        return (m_tsNum);
    }
    
    public void setConId(int conId)
    {
        m_conId = conId;
    }

    public int getConId()
    {
        return (m_conId);
    }


    public void setPDBName (String name)
    {
        m_pdbName = name;
    }

    public String getPDBName()
    {
        return (m_pdbName);
    }
    
    public void setIsCDB (boolean isCDB)
    {
        m_isCDB = isCDB;
    }
    public boolean getIsCDB()
    {
        return (m_isCDB);
    }
    
    public void setStatus (String status)
    {
        m_status = status;
    }

    public String getStatus()
    {
        return (m_status);
    }
    
    public void setNeedRecovery (String needRecovery)
    {
        m_needRecovery = needRecovery;
    }

    public String getNeedRecovery()
    {
        return (m_needRecovery);
    }

    public void setSelected (boolean value)
    {
        m_selected = value;
    }

    public boolean getSelected()
    {
        return (m_selected);
    }
    
    
    public void setBlockNums (String blockNums)
    {
        m_blockNums = blockNums;
    }

    public String getBlockNums()
    {
        return (m_blockNums);
    }
    
    public void setError (String error)
    {
        m_error = error;
    }

    public String getError()
    {
        return (m_error);
    }
    
    public String getColumnValue (int columnIndex)
    {
        // The flag must be set before columns are read, because it moves every value but the name.
        // For example, index 3 returns the status when the flag is true and the need-recovery
        // value when it is false.
        if(getIsCDB()) {
            // Index 2 is not mapped in this layout and falls through to the null return.
            if (columnIndex == 0)
                return (getPDBName());
            else if(columnIndex == 1)
                return (getName());
            else if(columnIndex == 3)
                return (getStatus());
            else if(columnIndex == 4)
                return (getNeedRecovery());
            else if(columnIndex == 5)
                return (getError());
        }
        else {
            // Index 1 is not mapped in this layout and falls through to the null return.
            if (columnIndex == 0)
                return (getName());
            else if(columnIndex == 2)
                return (getStatus());
            else if(columnIndex == 3)
                return (getNeedRecovery());
            else if(columnIndex == 4)
                return (getError());            
        }
        // Reached for every unmapped index, including negative ones and any index above 5
        // (container layout) or above 4 (plain layout).
        return (null);
    }
};
