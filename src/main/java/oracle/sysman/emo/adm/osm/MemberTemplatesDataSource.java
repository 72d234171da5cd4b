/*
 * Table data source for the disk-group template list. It passes the rows and a fixed column order
 * to OSMObjectsDataSource and keeps a per-column hidden flag that MemberTemplatesTableUI reads.
 * Only the redundancy column's flag is computed; every other column is set to false.
 */
package oracle.sysman.emo.adm.osm;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MemberTemplatesDataSource extends OSMObjectsDataSource
{
    /**
     * MemberTemplatesTableUI relies on this order through its index constants and looks up NAME in
     * this array, so reorder both together.
     */
    static String[] columnIDs = new String[] {"NAME", "REDUNDANCY", "STRIPED", "SYSTEM", "PRIMARY_EXTENT_ZONE", "MIRROR_EXTENT_ZONE"};

    private int[] columnTypes = new int[] {100, 0, 0, 0, 0, 0};
    
    private String m_context = "";
    
    /**
     * A value of true means hidden, as MemberTemplatesTableUI.isColumnHidden reads it.
     */
    private Map<Integer, Boolean> columnVisibility = new HashMap<Integer, Boolean>();

    public MemberTemplatesDataSource(List rows, Locale locale)
    {
        super(rows, columnIDs, locale);
        initializeColumnSortStatus();
        setColumnComparators();   
        // Runs after super so that hideColumnIfEmpty can read the rows.
        initializeColumnVisibility();              
    }
    
    private void initializeColumnVisibility(){
    	
    	for (int i=0; i<columnIDs.length;i++)
    	{
    		
    		columnVisibility.put(i, false);
    		
    	}
    	
    	// the redundancy column is hidden when no row has a value for it
    	hideColumnIfEmpty(1);
    }
    
    /**
     * A null row is not counted but still adds to rows.size(), so it keeps the column shown: three
     * rows, one of them null and two with a null value, give 2 != 3. An empty list gives 0 == 0
     * and hides the column, while a null list leaves it shown.
     */
    private void hideColumnIfEmpty(int index){
        boolean isValueEmpty = false;
        int count =0;

        if(rows != null)
        {
            for (Object row1 : rows) {
                if(row1!=null)
                {
                    String[] values = ((String[])row1);
                    if(values != null && values[index] == null) {
                        count++;
                    }
                }
            }
            if (count == this.rows.size())
            {
                isValueEmpty = true;
            }
        }        
        columnVisibility.put(index, isValueEmpty);
    }
    
    public Map<Integer,Boolean> getColumnVisibility(){
    	return this.columnVisibility;
    }

    @Override
    public int getColumnType(int columnIndex)
    {
        return columnTypes[columnIndex];
    }
    
    void setContextPath(String context)
    {
      m_context = context;
    }
    public String getContextPath()
    {
      return m_context;
    }
    
}
