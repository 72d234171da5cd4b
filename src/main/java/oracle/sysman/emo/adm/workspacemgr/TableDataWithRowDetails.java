package oracle.sysman.emo.adm.workspacemgr;

import java.util.Arrays;

/**
 * Data of table with row details
 */
public class TableDataWithRowDetails
{
    // diff or conflict
    static public int DIFF = 0, CONF = 1;

    // summary
    private SingleRowData tableSingleRows[] = new SingleRowData[0];

    // names of headers in >summary( header)
    private String summaryColumnsHeaders[] = new String[0];

    // names of headers in details row
    private String detailColumnsHeaders[] = new String[0];
    // schema name
    private String schemaName;
    // table name
    private String tableName;
    // workspace 1
    private String workspace1;
    // workspace 2
    private String workspace2;
    // workspace 1 savepoint
    private String workspace1Savepoint;
    // workspace 2 savepoint
    private String workspace2Savepoint;

    // dif or conflict
    private int dataOption;

    private String tip = "";
    
    /**
     * get tip
     * @return
     */
    public String getTip() {
		return tip;
	}

    /**
     * set tip
     * @param tip
     */
	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
     * constructor
     * @param option
     */
    public TableDataWithRowDetails(int option)
    {
        // Any option other than DIFF is stored as CONF, so getDataOption only ever returns 0 or 1
        // and an unknown value silently becomes a conflict view.
        if (option == DIFF)
            this.dataOption = DIFF;
        else
            this.dataOption = CONF;
    }

    /**
     * constructor for conflict
     * @param schemaName
     * @param tableName
     * @param workspace1
     * @param workspace2
     */
    public TableDataWithRowDetails(String schemaName, String tableName, String workspace1, String workspace2)
    {
        // Delegating first sets dataOption to CONF; the savepoint fields stay null, which is fine
        // because the formatted getters skip them for conflicts.
        this(CONF);
        this.workspace1 = workspace1;
        this.workspace2 = workspace2;
        this.schemaName = schemaName;
        this.tableName = tableName;
    }

    /**
     * constructor for differencies
     * @param schemaName
     * @param tableName
     * @param workspace1
     * @param workspace1Savepoint
     * @param workspace2
     * @param workspace2Savepoint
     */
    public TableDataWithRowDetails(String schemaName, String tableName, String workspace1, String workspace1Savepoint,
            String workspace2,
            String workspace2Savepoint)
    {
        // Delegating first sets dataOption to DIFF, so getFormatedWorkspace1 and
        // getFormatedWorkspace2 append the savepoints given here.
        this(TableDataWithRowDetails.DIFF);
        this.workspace1 = workspace1;
        this.workspace2 = workspace2;
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.workspace1Savepoint = workspace1Savepoint;
        this.workspace2Savepoint = workspace2Savepoint;
    }

    /**
     * get schema name
     * @return
     */
    public String getSchemaName()
    {
        return schemaName;
    }
    /**
     * set schema name
     * @param schemaName
     */
	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}
    
    /**
     * get table name
     * @return
     */
    public String getTableName()
    {
        return tableName;
    }
    
    /**
     * set table name
     * @param tableName
     */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
    
    /**
     * get workspace1
     * @return
     */
    public String getWorkspace1()
    {
        return workspace1;
    }
    
    /**
     * set workspace1
     * @param workspace1
     */
    public void setWorkspace1(String workspace1) {
		this.workspace1 = workspace1;
	}
    /**
     * get workspace1 savepoint
     * @return
     */
    public String getWorkspace1Savepoint()
    {
        return workspace1Savepoint;
    }
    
    /**
     * set workspace1Savepoint
     * @param workspace1Savepoint
     */
	public void setWorkspace1Savepoint(String workspace1Savepoint) {
		this.workspace1Savepoint = workspace1Savepoint;
	}
	
    /**
     * get workspace2
     * @return
     */
    public String getWorkspace2()
    {
        return workspace2;
    }
    
    /**
     * get formated workspace2
     * @return
     */
    public String getFormatedWorkspace2()
    {
        // Conflicts show the bare workspace name; differences append the savepoint, so workspace
        // "A" with savepoint "S1" gives "A, S1", and a null savepoint gives "A, null".
        if (isConflict())
            return workspace2;
        else
            return workspace2 + ", " + workspace2Savepoint;
    }
    
    /**
     * get formated workspace1
     * @return
     */
    public String getFormatedWorkspace1()
    {
        // Same rule as getFormatedWorkspace2: only the difference view adds the savepoint after a
        // comma and space.
        if (isConflict())
            return workspace1;
        else
            return workspace1 + ", " + workspace1Savepoint;
    }
    
    /**
     * set workspace2
     * @param workspace2
     */
    public void setWorkspace2(String workspace2) {
		this.workspace2 = workspace2;
	}
    
    /**
     * get workspace2 savepoint
     * @return
     */
    public String getWorkspace2Savepoint()
    {
        return workspace2Savepoint;
    }

    /**
     * set workspace2 savepoint
     * @param workspace2Savepoint
     */
	public void setWorkspace2Savepoint(String workspace2Savepoint) {
		this.workspace2Savepoint = workspace2Savepoint;
	}

	/**
     * get data option
     * @return
     */
    public int getDataOption()
    {
        return dataOption;
    }

    /**
     * get conflict
     * @return
     */
    public boolean isConflict()
    {
        // True for every option except DIFF, since the constructor maps all other values to CONF.
        return this.dataOption == CONF;
    }

    /**
     * get detail columns headers
     * @return
     */
    public String[] getDetailColumnsHeaders()
    {
        // Returns the stored array itself, so changes by the caller show up in this object.
        return detailColumnsHeaders;
    }

    /**
     * set detail columns headers
     * @param detailHeaders
     */
    public void setDetailColumnsHeaders(String detailHeaders[])
    {
        // Keeps the caller's array without copying; a null argument is allowed and toString prints
        // it as "null".
        this.detailColumnsHeaders = detailHeaders;
    }
   

    /**
     * get table's rows
     * @return
     */
    public SingleRowData[] getTableRows()
    {
        // Starts as an empty array, not null, until setTableSingleRows replaces it.
        return this.tableSingleRows;



    }

    /**
     * set table's rows
     * @param rows
     */
    public void setTableSingleRows(SingleRowData rows[])
    {
        // Keeps the caller's array without copying; null is accepted and printed as "null" by
        // toString.
        this.tableSingleRows = rows;
    }

    /**
     * get summary columns headers
     * @return
     */
    public String[] getSummaryColumnsHeaders()
    {
        return summaryColumnsHeaders;
    }

    /**
     * set summary columns headers
     * @param titleHeaders
     */
    public void setSummaryColumnsHeaders(String titleHeaders[])
    {
        // Keeps the caller's array without copying; toString labels it titleColumnsHeaders.
        this.summaryColumnsHeaders = titleHeaders;
    }

    /**
     * to string
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("TableDataWithDetails[");
        buffer.append("dataOption = ").append(dataOption);
        // The arrays can be set to null by their setters, so each is checked before Arrays.asList,
        // which would throw on null.
        if (this.detailColumnsHeaders == null)
            buffer.append(" ,  detailColumnsHeaders = ").append("null");
        else
            buffer.append(" ,  detailColumnsHeaders = ").append(Arrays.asList(detailColumnsHeaders).toString());

        buffer.append(" ,  schemaName = ").append(schemaName);
        buffer.append(" ,  tableName = ").append(tableName);

        if (this.tableSingleRows == null)
            buffer.append(" ,  tableSingleRows = ").append("null");
        else
            buffer.append(" ,  tableSingleRows = ").append(Arrays.asList(tableSingleRows).toString());

        // Printed under the label titleColumnsHeaders although the field is summaryColumnsHeaders.
        if (this.summaryColumnsHeaders == null)
            buffer.append(" ,  titleColumnsHeaders = ").append("null");
        else
            buffer.append(" ,  titleColumnsHeaders = ").append(Arrays.asList(summaryColumnsHeaders).toString());

        buffer.append(" ,  workspace1 = ").append(workspace1);
        buffer.append(" ,  workspace1Savepoint = ").append(workspace1Savepoint);
        buffer.append(" ,  workspace2 = ").append(workspace2);
        buffer.append(" ,  workspace2Savepoint = ").append(workspace2Savepoint);

        buffer.append("]");
        return buffer.toString();
    }

}
