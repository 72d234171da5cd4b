/*
 * Holds the settings used when creating or editing a table: organization, type, parallel degree,
 * caching, monitoring, partitioning, clustering, encryption options and row movement. It also
 * holds references to separate column, constraint, partition, IOT and statistics attribute
 * objects. Most members just store and return a value. clone() gives the copy its own column,
 * constraint, segment and IOT objects and a reverted partition object. The two seed setters ignore
 * null, empty and six-asterisk input.
 */
package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.partitions.DataPartitionsAttributes;

/**
 * This is an Attributes class for the Table.
 */
public class TableAttributes extends SchemaAttributes
{
	// Table organization
    private int m_organization = 0;

	// Task type
    private int m_tempType = 0;

    // Object number of the table after creation
    private long m_objNum = -1;

    // Table type
    private int m_tableType = 0;
    
	// Encryption key seed
	private String m_keySeed = "seed";

	// Confirm Encrypt's Key Seed
	private String m_confirmKeySeed = "confirmSeed";
	
	// Apply salt
	private boolean m_salt = true;

    // Number of indexes on this table
    private int m_numIndexes = -1;

    // To Enable/Disable Row Movement Property
    private byte m_rowMovement = 0;

    // properties for this table.
    private int m_degree = -1;
    private boolean m_bParallel = false;
    /**
     * Starts true, while m_degree starts at -1, so a new object carries no explicit degree.
     */
    private boolean m_bDefaultDegree = true;
    private boolean m_bCache = false;
    private boolean m_bMonitoring = false;
    private boolean m_bPartitioned = false;
    private boolean m_bHidePartitions = false;
    private boolean m_bInitializeAll = false;
    private boolean m_bClustered = false;
    /**
     * These two are public and are read and written directly rather than through accessors; they
     * stay empty strings until assigned.
     */
    public String m_clusterSchemaName = "";
    public String m_clusterName = "";

    // component attributes for the table.
    private TableColumnsAttributes m_tabColAttr = null;
    private TableConstraintsAttributes m_tabConAttr = null;
    private DataPartitionsAttributes m_tabPartAttr = null;
    private  TableIOTAttributes m_tabIOTAttr = null;
    private AnalyzeStatisticsAttributes m_tabStatsAttr = null;


	private String EncryptionAlgo = "AES192";
	private boolean m_macOption = true;
	private String KeySeed = "0";
	
	private Log4jLogger cat = Log4jLogger.getInstance("oracle.sysman.emo.adm.schema.table");

    public TableAttributes()
    {
    }

    // clone the component attributes along with this object
    @Override
    public Object clone()
    {
        TableAttributes obj = null;
        // The copy comes from super.clone(). The steps below then replace each non-null component
        // reference with a clone of this object's component, so the copy does not share those
        // objects.
        obj = (TableAttributes) super.clone();

        if (obj.m_tabColAttr != null)
        {
            obj.m_tabColAttr =
                (TableColumnsAttributes) m_tabColAttr.clone();
        }

        if (obj.m_tabConAttr != null)
        {
            obj.m_tabConAttr =
                (TableConstraintsAttributes) m_tabConAttr.clone();
        }

        // Segment attributes are reached through the inherited accessors rather than a field of
        // this class, and are cloned the same way.
        if (obj.getSegmentAttributes() != null)
        {
            obj.setSegmentAttributes((SchemaObjectSegmentAttributes)getSegmentAttributes().clone());
        }

        if (obj.m_tabIOTAttr != null)
        {
            obj.m_tabIOTAttr = (TableIOTAttributes) m_tabIOTAttr.clone();
        }

        if (obj.m_tabPartAttr != null)
        {
            // Partition attributes use the result of revert() on this object's partition
            // attributes instead of clone().
            obj.m_tabPartAttr = (DataPartitionsAttributes) m_tabPartAttr.revert();
        }

        obj.setTableType(m_tableType);
        
        return obj;
    }

	public boolean getMacOption()
	{
		return m_macOption;
	}

	public void setMacOption(boolean value)
	{
		m_macOption = value;
	}

	public String getName()
	{
	    // name is an inherited field. These two accessors read and write it directly.
	    return name;
	}

	public void setName(String value)
	{
	    name = value;
	}

	public int getOrganization()
	{
	    return m_organization;
	}

	public void setOrganization(int value)
	{
	    m_organization = value;
	}
	
	public String getSeed()
	{
		return m_keySeed;
	}
	
	public void setSeed(String value)
	{
		// Null, empty and the six-asterisk string are ignored, so the previous seed is kept. For
		// example, setSeed("******") on a new object leaves "seed".
		if( (value != null) && (!value.equalsIgnoreCase("")) && (!value.equalsIgnoreCase("******")))
		{
			m_keySeed = value;
		}
	}
	
	public String getConfirmSeed()
	{
		return m_confirmKeySeed;
	}
	
	public void setConfirmSeed(String value)
	{
		// Applies the same filter as setSeed, so a new object keeps "confirmSeed" when given empty
		// input.
		if( (value != null) && (!value.equalsIgnoreCase("")) && (!value.equalsIgnoreCase("******")))
		{
			m_confirmKeySeed = value;
		}
	}
	
	public boolean getSalt()
	{
		return m_salt;
	}
	
	public void setSalt(boolean value)
	{
		m_salt = value;
	}
	
	public int getTempType()
	{
	    return m_tempType;
	}

	public void setTempType(int value)
	{
	    m_tempType = value;
	}

	public long getObjNum()
	{
		// Returns -1 until setObjNum is called.
		return m_objNum;
	}

	public void setObjNum(long value)
	{
	    m_objNum = value;
	}
	public int getNumIndexes()
	{
	    // Returns -1 until setNumIndexes is called.
	    return m_numIndexes;
	}

	public void setNumIndexes(int value)
	{
	    m_numIndexes = value;
	}

    public byte getRowMovement()
    {
        return m_rowMovement;
    }
 
    public void setRowMovement(byte rowMovement)
    {
        m_rowMovement = rowMovement;
    }

    public boolean getIsClusterTable()
    {
        // Reports only the flag. The cluster's schema and name live in the public
        // m_clusterSchemaName and m_clusterName fields, which this setter does not touch.
        return m_bClustered;
    }

    public void setIsClusterTable(boolean clustered)
    {
        m_bClustered = clustered;
    }

    public int getDegree()
    {
        // Returns -1 until setDegree is called. Check getDefaultDegree alongside it.
        return(m_degree);
    }

    public void setDegree(int value)
    {
        m_degree = value;
    }

    public boolean getParallel()
    {
        return(m_bParallel);
    }

    public void setParallel(boolean value)
    {
        m_bParallel = value;
    }
    public boolean getDefaultDegree()
    {
        return(m_bDefaultDegree);
    }

    public void setDefaultDegree(boolean value)
    {
        m_bDefaultDegree = value;
    }

    public boolean getCache()
    {
        return(m_bCache);
    }

    public void setCache(boolean value)
    {
        m_bCache = value;
    }

    public boolean getMonitoring()
    {
        return(m_bMonitoring);
    }

    public void setMonitoring(boolean value)
    {
        m_bMonitoring = value;
    }

    public boolean isPartitioned()
    {
        // This flag is independent of m_tabPartAttr. Setting or clearing partition attributes does
        // not change it.
        return(m_bPartitioned);
    }

    public void setPartitioned(boolean value)
    {
        m_bPartitioned = value;
    }

    public TableColumnsAttributes getTableColumnsAttr()
    {
        return(m_tabColAttr);
    }

    public void setTableColumnsAttr(TableColumnsAttributes attrs)
    {
        m_tabColAttr = attrs;
    }

    public TableConstraintsAttributes getConstraintsAttr()
    {
        return(m_tabConAttr);
    }

    public void setConstraintsAttr(TableConstraintsAttributes attrs)
    {
        m_tabConAttr = attrs;
    }

    public DataPartitionsAttributes getDataPartitionsAttr()
    {
        return(this.m_tabPartAttr);
    }

    public void setDataPartitionsAttr(DataPartitionsAttributes attrs)
    {
        this.m_tabPartAttr = attrs;
    }

    public TableIOTAttributes getTableIOTAttr()
    {
        return(this.m_tabIOTAttr);
    }

    public void setTableIOTAttr(TableIOTAttributes attrs)
    {
        this.m_tabIOTAttr = attrs;
    }

    public AnalyzeStatisticsAttributes getTableStatsAttr()
    {
        return this.m_tabStatsAttr;
    }

    public void setTableStatsAttr(AnalyzeStatisticsAttributes attrs)
    {
        this.m_tabStatsAttr = attrs;
    }
    
    public String  getPrimaryKeyName()
    {
        // A table has at most one primary key, so a single name is returned
        if (m_tabConAttr != null)
        {
	        // The result is an empty string, never null, both when no constraints attributes are
	        // set and when they hold no primary key.
	        OneTableConstraintAttributes con = m_tabConAttr.getPrimaryKey();
            return con == null ? "" : con.getConstraintName();
        }
        return "";
    }

    public void setHidePartitions(boolean value)
    {
        this.m_bHidePartitions = value;
    }

    public boolean getHidePartitions()
    {
        return this.m_bHidePartitions;
    }

    public void setInitializeAll(boolean value)
    {
        this.m_bInitializeAll = value;
    }

    public boolean getInitializeAll()
    {
        return this.m_bInitializeAll;
    }

	/**
	 * @return Returns the tableType.
	 */
	public int getTableType() {
		// clone() also sets this value explicitly on the copy after replacing the components.
		return m_tableType;
	}
	/**
	 * @param tableType The tableType to set.
	 */
	public void setTableType(int tableType) {
		m_tableType = tableType;
	}
	
}
