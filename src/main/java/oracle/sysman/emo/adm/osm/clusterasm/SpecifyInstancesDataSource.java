/*
 * Builds a three-column table model in which each instance becomes one row holding its target
 * name, a Started or Shutdown label, and its display host name. Callers hand over the list with
 * setASMInstances, then call initialize to rebuild and sort the rows. Later, getInstanceNames
 * reads names back from column 0, either for every row or only for selected rows. The column and
 * sort keys map to fixed indices, and these must match the order in which initialize writes cells.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.TableDataSource;

/*
 * Table data source for Specify Instances panel.
 */
public class SpecifyInstancesDataSource extends TableDataSource
{
    /**
     * Constructor
     */
    public SpecifyInstancesDataSource()
    {
        // The static type array and both maps are filled by static initializers when the class
        // loads, so they are ready before this super call runs.
        super(null, m_columnTypes, s_colIndexMap, s_sortIndexMap);
    }

    public void setASMInstances(ArrayList<OsmInstance> asmInstances)
    {
        m_asmInstances = asmInstances;
    }
    
    /**
     * Initialize model
     */
    public void initialize()
    {
        // Clearing first lets initialize run again without duplicating rows; a null list then
        // leaves an empty table that is still sorted.
        removeAllRows();

        int row = 0;
        int col = 0;
        if (m_asmInstances != null)
        {
            for (OsmInstance asm : m_asmInstances)
            {
                addRows(1);
                setDataAt(row, col, asm.getTargetName());
                col++;
                // status 1 means the instance is started
                if (1 == asm.m_currentStatus)
                    setDataAt(row, col, "Started");
                else
                    setDataAt(row, col, "Shutdown");
                col++;
                setDataAt(row, col, asm.getHostNameForDisplay());
                
                row++;
                // row points at the row just added and col restarts at 0, so each instance fills
                // cells 0, 1 and 2 of its own row.
                col=0;
            }
        }

        initializeColumnSortStatus();
        sort(0, true);
    }


    public ArrayList<String> getInstanceNames(boolean all)
    {
        ArrayList<String> instanceNames = new ArrayList<String>();
        int rowCount = getRowCount();
        
        for (int i = 0; i < rowCount; i++)
        {
            // Rows are read in their current sorted order; with three rows and only row 1
            // selected, false returns one name and true returns all three.
            if (all || this.getSelected(i))
                instanceNames.add((String)getDataAt(i, S_NAME_COLUMN_IDX));
        }

        return instanceNames;
    }

    // Constants
    /** Number of columns */
    public static final int S_NUM_COLS = 3;

    // Hard coded column indices - need to keep these correct wrt the names below.
    private static final int S_NAME_COLUMN_IDX      = 0;
    private static final int S_STATUS_COLUMN_IDX    = 1;
    private static final int S_HOST_COLUMN_IDX      = 2;

    // Column names
    public static final String S_NAME_COLUMN   = "name";
    public static final String S_STATUS_COLUMN = "status";
    public static final String S_HOST_COLUMN   = "host";
    /**
     * Each sort key maps to the same index as its column key, so sorting by sortName works on
     * column 0.
     */
    public static final String S_SORT_NAME_COLUMN   = "sortName";
    public static final String S_SORT_STATUS_COLUMN = "sortStatus";
    public static final String S_SORT_HOST_COLUMN   = "sortHost";

    // Column mappings
    private static final int[] m_columnTypes =
    {
        0, // Name
        0, // Status
        0, // Host
    };

    private static final HashMap<String, Integer> s_colIndexMap = new HashMap<String, Integer>(S_NUM_COLS);
    static
    {
        s_colIndexMap.put(S_NAME_COLUMN,               new Integer(S_NAME_COLUMN_IDX));
        s_colIndexMap.put(S_STATUS_COLUMN,             new Integer(S_STATUS_COLUMN_IDX));
        s_colIndexMap.put(S_HOST_COLUMN,               new Integer(S_HOST_COLUMN_IDX));
    }
    
    // Sort mappings
    private static final HashMap<String, Integer> s_sortIndexMap = new HashMap<String, Integer>(S_NUM_COLS);
    static
    {
        s_sortIndexMap.put(S_SORT_NAME_COLUMN,         new Integer(S_NAME_COLUMN_IDX));
        s_sortIndexMap.put(S_SORT_STATUS_COLUMN,       new Integer(S_STATUS_COLUMN_IDX));
        s_sortIndexMap.put(S_SORT_HOST_COLUMN,         new Integer(S_HOST_COLUMN_IDX));
    }
    
    private ArrayList<OsmInstance> m_asmInstances;
}
