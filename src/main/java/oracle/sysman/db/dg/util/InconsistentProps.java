package oracle.sysman.db.dg.util;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI table data source for inconsistent properties.
 **/
public class InconsistentProps extends SimpleTableUIDataSource
{
	/**
	 * Column positions of the displayed table; getDataAt hard-codes the same 0 to 3 order, so keep
	 * both in step.
	 */
	public static final int NAME_COLUMN_INDEX = 0;
	public static final int PROP_COLUMN_INDEX = 1;

	public static final int BROKER_COLUMN_INDEX = 2;
	public static final int DATABASE_COLUMN_INDEX = 3;
	public static final int MAX_COLS = 4;
// table column name indexes
// 9i has no instance name column
	protected static final int NAME9i = 0;
	/**
	 * Positions in a row of the InconsistentProperties table when the database is not 10i.
	 */
	protected static final int DB_VAL9i = 1;
	protected static final int SPFILE_VAL9i = 2;
	protected static final int META_VAL9i = 3;
// 10i starts with instance name column
	protected static final int INST10i = 0;
	/**
	 * For 10i rows the instance name sits at 0, so every other cell moves one position right.
	 */
	protected static final int NAME10i = 1;
	protected static final int DB_VAL10i = 2;
	protected static final int SPFILE_VAL10i = 3;
	protected static final int META_VAL10i = 4;

// primary column table column name indexes
	protected final static int PSITE = 0;
	/**
	 * Positions in a row of the InconsistentLogXptProps table, whose first cell is compared with
	 * the broker name.
	 */
	protected final static int PNAME9i = 1;
	protected final static int PDB_VAL9i = 2;
	protected final static int PMETA_VAL9i = 3;
	/**
	 * For 10i the instance takes position 1, so name and values move one position right.
	 */
	protected final static int PINST10i = 1;
	protected final static int PNAME10i = 2;
	protected final static int PDB_VAL10i = 3;
	protected final static int PMETA_VAL10i = 4;

	private Vector inconsistentProps;
	private ConfigInfo config = null;
	private ConfigBean configBean;
	private String logStatusStr = "";
	private Hashtable  inconsistentProperties ;// property name: warning message

	public InconsistentProps(
			ConfigBean cfgBean,
			DBInfo	dbInfo)
	{
		configBean = cfgBean;
		initializeStrings();

		// With no bean the data vectors stay null, so getRowCount and getDataAt would throw on
		// this object.
		if(cfgBean == null)
		{
			return;
		}
		config = cfgBean.getConfig();
		setTwoDDataSource(this);
		// create table data source vectors
		inconsistentProps = new Vector();
		inconsistentProperties = new Hashtable(); 
		getData(dbInfo);
	}
	private void initializeStrings()
	{
		if (configBean == null)
		{
			return;
		}
	    m_columnNames = new String[MAX_COLS];
		m_columnNames[NAME_COLUMN_INDEX] = configBean.getBundle().getString("NAME");
	    m_columnNames[PROP_COLUMN_INDEX] =
			configBean.getBundle().getString("PROPERTY");
		m_columnNames[BROKER_COLUMN_INDEX] =
			configBean.getBundle().getString("BROKER_VALUE");
        m_columnNames[DATABASE_COLUMN_INDEX] =configBean.getBundle().getString("DB_VALUE");
	}

/*
 * Constructor
 */
	public InconsistentProps(ConfigBean cfgBean)
	{
		configBean = cfgBean;
		initializeStrings();

		if(cfgBean == null)
		{
			return;
		}
		config = cfgBean.getConfig();
		setTwoDDataSource(this);
		// create table data source vectors
		inconsistentProps = new Vector();
		inconsistentProperties = new Hashtable(); 
		// Rows from every database in the configuration are appended to the same table and map.
		Enumeration theEnum = config.getDBEnum();

		while(theEnum.hasMoreElements())
		{
			// get each database

			DBInfo dbInfo = (DBInfo)theEnum.nextElement();

			getData(dbInfo);
		}
	}

	/**
	 * Appends rows for one database; called once per database, so rows and warnings from several
	 * databases build up together.
	 */
	public void getData(DBInfo dbInfo)
	{
		// 9i column layout
		int prop = NAME9i;
		int db_val = DB_VAL9i;
		int spfile_val = SPFILE_VAL9i;
		int meta_val = META_VAL9i;
		// INST10i is 0, so a non-10i RAC row shows its property name cell as the instance.
		int inst_val = INST10i;
		int pprop = PNAME9i;
		int pdb_val = PDB_VAL9i;
		int pmeta_val = PMETA_VAL9i;
		int pinst_val = PSITE;
		if (dbInfo.is10i())
		{
			// 10i rows carry the instance name column
			prop = NAME10i;
			meta_val = META_VAL10i;
			db_val = DB_VAL10i;
			spfile_val = SPFILE_VAL10i;
			inst_val = INST10i;
			pmeta_val = PMETA_VAL10i;
			pprop = PNAME10i;
			pdb_val = PDB_VAL10i;
			pinst_val = PINST10i;
		}
		String info = dbInfo.getErrorText();
		// these errors on the database mean its properties are inconsistent
		if ( info != null && info.length() != 0
			 && (info.toUpperCase().startsWith("ORA-16792") 
			 		|| info.toUpperCase().startsWith("ORA-16809") 
			 		|| info.toUpperCase().startsWith("ORA-16801")))
		{
			if(StandbyUtil.logger.isInfoEnabled())
			{
				StandbyUtil.logger.info ("Getting InconsistentProperties due to ORA-16792,16801 error");
			}
			// get the list of inconsistent properties from the viewer table
			// for the standby database
			TableInfo iProps;
			try
			{
				iProps = dbInfo.getTable("InconsistentProperties", dbInfo);
			}
			catch (Exception e)
			{
				StandbyUtil.logger.error("InconsistentProperties: exception : " + e);
				// if an exception occurred, there is no information
				iProps = null;
			}
			// get the vector of rows from the table, each row is a String array of the cells
			Vector rows = (iProps == null) ? new Vector() : iProps.getAllRows();
			for ( int i = 0; i < rows.size(); i++)
			{
				String row [] = (String []) rows.elementAt(i);
				// Missing values become the literal two quotes, so equals never sees null and two
				// missing values count as equal.
				if ( row[meta_val] == null) row[meta_val] = "''";
				if ( row[db_val] == null) row[db_val] = "''";
				if ( row[spfile_val] == null) row[spfile_val] = "''";
				String msg = "";
				// Broker value differs from both the live value and the SPFILE value; one tooltip
				// names both.
				if (!row[meta_val].equals(row[db_val]) && !row[meta_val].equals(row[spfile_val]))
				{
				 	Object []args = new Object[2];
					args[0] = row[db_val];
					args[1] = row[spfile_val];
					msg = MessageFormat.format(configBean.getBundle().getString("WARNING_PROPERTY_BOTH_TOOLTIP"),args);
				}
				else if (!row[meta_val].equals(row[db_val]))
				{
					Object []args = new Object[1];
					args[0] = row[db_val];
					msg = MessageFormat.format(configBean.getBundle().getString("WARNING_PROPERTY_DB_TOOLTIP"),args);
				}
				else if (!row[meta_val].equals(row[spfile_val]))
				{
					Object []args = new Object[1];
					args[0] = row[spfile_val];
					msg = MessageFormat.format(configBean.getBundle().getString("WARNING_PROPERTY_SPFILE_TOOLTIP"),args);
				}
				String name = dbInfo.getName();
				if (dbInfo.isRAC())
				{
					// for RAC databases, include the instance name
					name = name + "(" + row[inst_val] + ")";
				}
				// Rows whose values all match get no warning entry but still become table rows.
				if ( ! msg.equals(""))
				{
					// Keyed by property name alone, so a later row with the same name replaces the
					// earlier warning.
					inconsistentProperties.put(row[prop], msg);
				}
				if(StandbyUtil.logger.isInfoEnabled())
				{
					StandbyUtil.logger.info ("Inconsistent property: " + row[prop] + " " + row[db_val] + " " + row[spfile_val] + " " + row[meta_val]);
				}
				// The broker value is passed as both newVal and brokerVal.
				Prop p = new Prop (name, row[prop], row[meta_val], row[meta_val], row[db_val],row[spfile_val]);
				inconsistentProps.addElement(p);
			}
		}
		// check the primary database error text for a warning
		DBInfo primary = dbInfo.getPrimaryDB();
		// Matched by substring, so any text holding these digits counts, with or without the ORA
		// prefix.
		String oerr = primary.getErrorString();
		// if there is a warning ...
		if ( oerr.indexOf("16778") != -1 || oerr.indexOf("16809") != -1 || oerr.indexOf("16801") != -1)
		{
			// get the list of inconsistent log transport properties from the viewer table
			// for the primary database
			TableInfo iProps;
			try
			{
				iProps = dbInfo.getTable("InconsistentLogXptProps", primary);
			}
			catch (Exception e)
			{
				StandbyUtil.logger.error("InconsistentLogXptProps: exception : " + e);
				// if an exception occurred, there is no information
				return;
			}
			// get the vector of rows from the table, each row is a String array of the cells
			Vector rows = iProps.getAllRows();
			// keep only the rows that belong to this database's broker name
			for ( int i = 0; i < rows.size(); i++)
			{
				String row [] = (String []) rows.elementAt(i);
				// The primary table holds rows for every database; only those whose first cell
				// equals this database's broker name are kept.
				if (row[PSITE].equals(dbInfo.getBrokerName()))
				{
					if ( row[pmeta_val] == null) row[pmeta_val] = "''";
					if ( row[pdb_val] == null) row[pdb_val] = "''";
					String msg = "";
					if (!row[pmeta_val].equals(row[pdb_val]))
					{
						Object []args = new Object[1];
						args[0] = row[pdb_val];
						msg = MessageFormat.format(configBean.getBundle().getString("WARNING_PROPERTY_DB_TOOLTIP"),args);
					}
					String name = dbInfo.getName();
					if (dbInfo.isRAC())
					{
						// for RAC databases, include the instance name
						name = name + "(" + row[pinst_val] + ")";
					}
					if ( ! msg.equals(""))
					{
						inconsistentProperties.put(row[pprop], msg);
					}
					if(StandbyUtil.logger.isInfoEnabled())
					{
						StandbyUtil.logger.info ("InconsistentLogXptProps: " + row[pprop] + " " + row[pdb_val] + " " + row[pmeta_val]);
					}
					// The log transport table has no SPFILE value, so that field is filled with a
					// placeholder.
					Prop p = new Prop (name, row[pprop], row[pmeta_val], row[pmeta_val],row[pdb_val],"N/A");
					inconsistentProps.addElement(p);
				}
			}
		}
	}

	public Hashtable getProps()
	{
		return inconsistentProperties;
	}

	public ConfigInfo getConfig()
	{
		return config;
	}

    /*
     * The number of data columns in the table.
     **/
    public int getColumnCount()
    {
        if (m_columnNames != null)
            return m_columnNames.length;
        else
            return 0;
    }
    /**
     * @return the type of the column at index specified
     */
    public int getColumnType(int columnIndex)
    {
        // Column types are all 0; an index outside 0 to 3 throws.
        return columnTypes[columnIndex];
    }

    /*
     * Provides the names of each data column.
     * @return an array of names.
     **/
    public String[] getColumnNames()
    {
        return (m_columnNames);
    }

    public int getColumnSortingStatus(int columnIndex)
    {
        return (0);
    }

    /*
     * Number of data rows in the inconsistent props.
     * Each prop constitutes a row in the table.
     */
    public int getRowCount()
    {
        return (inconsistentProps.size());
    }
    /**
     * Returns the object at row rowIndex and cell columnIndex, or null for an unknown column.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
    	// Throws when rowIndex is outside the row count.
    	Prop data = (Prop)  inconsistentProps.elementAt(rowIndex);
		switch(columnIndex)
		{
			case 0:
	            return (data.name);
			case 1:
		        return (data.prop);
			case 2:
	            return (data.brokerVal);
			case 3:
		        return (data.dbVal);
			default:
	            return (null);
		}
    }
    /**
     * The table is read only, so values are never set.
     */
    public void setDataAt(int rowIndex, int columnIndex, Object data)
    {
    }

    public boolean isReadOnly(int row, int col)
    {
        return (true);
    }

    public void sort(int column, boolean ascending)
    {
    }

    // provides valid values for enum valued cells
    public String[] getEnumValues(int col)
    {
        return (null);
    }

    private class Prop
    {
        public String name;
        public String prop;
        public String newVal;
        public String dbVal;
        public String  brokerVal;
        public String  spVal;
        public Prop (String name, String prop, String newVal, String brokerVal,String dbVal,String spVal)
        {
            this.name = name;
            this.prop = prop;
            this.newVal = newVal;
            this.dbVal = dbVal;
            this.brokerVal = brokerVal;
            this.spVal =spVal;
        }
    }
    /**
     * One entry per displayed column.
     */
    private int[] sortingStatus =
    {
        1, 1, 1, 1
    };
    public String m_columnNames[];
    public final int columnTypes[] =
    {
        0, 0, 0, 0
    };
    /*
     * @see oracle.sysman.emSDK.data.SimpleTableUIDataSource#getMaximumLength(int)
     */
    public int getMaximumLength(int columnIndex)
    {
        return (5);
    }
    /*
     * @see oracle.sysman.emSDK.data.SimpleTableUIDataSource#getShortDescAt(int, int)
     */
    public String getShortDescAt(int rowIndex, int columnIndex)
    {
        return null;
    }
}
