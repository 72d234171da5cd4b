/*
 * Supplies a read-only, three-column table (name, base type, owner) of resource types to the SDK
 * table framework, built from the list held by a ResourceTypesObject. In filtering mode the row
 * count, cell data, links and sorting all use a separate filtered vector that searchAndFilter
 * rebuilds from the full list. Otherwise they all use the full list. Sort state is kept in
 * m_sortingStatus, where 1 means unsorted, 2 ascending and 3 descending, and sort marks one column
 * at a time. SelectRTDS wraps an instance and reads that array directly.
 */
package oracle.sysman.has.resourceTypes;

import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.util.HASUtil;

public class ResourceTypesTable extends SimpleTableUIDataSource
{
    public static final int NAME_COLUMN_INDEX=0;
    public static final int TYPE_COLUMN_INDEX=1;
    public static final int OWNER_COLUMN_INDEX=2;

    private ResourceTypesObject     m_rtObject;
    private ResourceBundle          m_resourceBundle;
    private ResourceBundle          m_sdkBundle;
    private String[]                s_columnNames;
    private int                     selectedIndex = -1;
    private Vector                  m_rtList = new Vector();
    private boolean                 m_useFiltering = false;
    private Vector           	    m_filteredResourceTypesList = new Vector();
    
    /**
     * The constructor's sort by name turns this into {2, 1, 1}.
     */
    protected int[] m_sortingStatus = {1, 1, 1};
    public static final int[]   s_columnTypes = {100, 0, 0};

    public ResourceTypesTable(ResourceTypesObject object, ResourceBundle clusterBundle, ResourceBundle sdkBundle,boolean useFiltering)
    {
        m_rtObject = object;
        m_resourceBundle = clusterBundle;
        m_sdkBundle = sdkBundle;
        
        s_columnNames    = new String[3];
        int i = 0;
        s_columnNames[i++] = m_resourceBundle.getString("RESOURCE_NAME");
        s_columnNames[i++] = m_resourceBundle.getString("BASE_TYPE");
        s_columnNames[i++] = m_resourceBundle.getString("OWNER");
        
        // Without filtering, sort reorders this list in place.
        m_rtList = m_rtObject.getResourceTypesList();
        m_useFiltering = useFiltering;
        if(useFiltering){
            // Vector.clone is shallow, so the filtered list holds the same ResourceType objects
            // but sorting it leaves m_rtList in its own order.
            m_filteredResourceTypesList = (Vector)m_rtList.clone();
        }
        
        setTwoDDataSource(this);
        setIndexOfFirstVisibleRow(0);
        
        // Sort by name
        sort(NAME_COLUMN_INDEX, true);
    }
    public ResourceTypesTable(ResourceTypesObject object, ResourceBundle clusterBundle, ResourceBundle sdkBundle)
    {
    	this(object, clusterBundle, sdkBundle,false);    	
    }
    public boolean useFiltering(){
    	return m_useFiltering;
    }
    /**
     * Rebuilds the filtered list from the full list, applies the current sort to it and scrolls
     * back to the first row.
     */
    public void searchAndFilter(String searchString){
        m_filteredResourceTypesList = null;
        m_filteredResourceTypesList = new Vector();
        
        setIndexOfFirstVisibleRow(0);
        int size = m_rtList.size();
        for(int i = 0;i < size;i++){
            ResourceType resType = (ResourceType)m_rtList.elementAt(i);
            // Matching is case-insensitive with % or * as wildcards. A type with a null name
            // throws here.
            if(StringUtility.contains(resType.getName(),searchString)){
                m_filteredResourceTypesList.add(resType);
            }
        }
        // Re-applies the first column marked 2 or 3, so the new rows keep the order the user last
        // chose. If no column is marked, rows keep m_rtList order.
        for (int i = 0; i < m_sortingStatus.length; i++) {
            if (m_sortingStatus[i] != 1) {
                sort(i, m_sortingStatus[i] == 2);
                break;
            }
        }
    }
    /**
     * Builds a console URL for the resourceTypes page. It copies target and type from the current
     * request, adds name only when it is a proper string and sets the viewRes event. isRepDown is
     * copied from the request when present and false otherwise. A null rowIndex is sent as the
     * text "null".
     */
    static String getViewResourceTypeLink(PageInfo pageInfo, String resName, Integer rowIndex)
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        String url = EMServletUtil.getConsoleServletPath( pageInfo.getServletContext() );
        url += "/has/resourceTypes";
        Hashtable params = new Hashtable();
        params.put("target", req.getParameter("target"));
        params.put("type", req.getParameter("type"));
        
        if(HASUtil.isProperString(resName))
           params.put("name", resName);
        
        params.put("event", "viewRes");
        
        if(req.getParameterMap().containsKey("isRepDown"))    
           params.put("isRepDown", req.getParameter("isRepDown"));
        else 
           params.put("isRepDown", false);               
         
        params.put("rowIndex", String.valueOf(rowIndex));
        
        return URLUtil.getURL(url, params);
    }
    public Vector getResourceTypesList(){
        return m_rtList;
    }
    public Vector getFilteredResourceList(){
        return m_filteredResourceTypesList;
    }
    public void setFilteredResourceList(Vector list){
        this.m_filteredResourceTypesList = list;
    }
    public int getColumnCount()
    {
        return s_columnNames.length;
    }

    public int getColumnType(int columnIndex)
    {
        return s_columnTypes[columnIndex];
    }

    public String[] getColumnNames()
    {

        return s_columnNames;
    }

    public int getColumnSortingStatus(int columnIndex)
    {
        return m_sortingStatus[columnIndex];
    }

    public int getRowCount()
    {
        // The row count follows whichever list is active, so it must match the list that getDataAt
        // and getUrlAt index.
        if(useFiltering()){
            return m_filteredResourceTypesList.size();
        }
        return m_rtList.size();
    }
    public int getSelectedIndex(){
        
        // With no explicit selection, a table with zero or one row reports row 0 and a longer
        // table reports -1, meaning nothing is selected.
        if(selectedIndex != -1)
            return selectedIndex;

        if(getRowCount() > 1)
            return -1;
        else
            return 0;
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
    	ResourceType rt = null;
        // An empty table returns null for every cell. Otherwise a rowIndex outside the active list
        // makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
        if (getRowCount() > 0)
        {
            if(useFiltering()){
                rt  = (ResourceType) m_filteredResourceTypesList.elementAt(rowIndex);
            }
            else {
                rt  = (ResourceType) m_rtList.elementAt(rowIndex);
            }
            switch(columnIndex)
            {
                case NAME_COLUMN_INDEX:
                    return rt.getName();
                case TYPE_COLUMN_INDEX:
                    return rt.getType();
                case OWNER_COLUMN_INDEX:
                	return rt.getOwner();
                default:
                    return null;
            }
        }
        return null;
    }


    public String getUrlAt(int rowIndex, int columnIndex)
    {
    	ResourceType rt = null;
        if (getRowCount() > 0)
        {
            if(useFiltering()){
                rt  = (ResourceType) m_filteredResourceTypesList.elementAt(rowIndex);
            }
            else {
                rt  = (ResourceType) m_rtList.elementAt(rowIndex);
            }
            switch(columnIndex)
            {
                // Only the name column carries a link, and the row index it passes is the position
                // in the active list.
                case NAME_COLUMN_INDEX:
                {
                    rt.getType();
                    
                    return getViewResourceTypeLink(m_rtObject.getPageInfo(),rt.getName(),new Integer(rowIndex));
                }
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Sorts only the active list. Example: sort(2, false) leaves the status array as {1, 1, 3}.
     */
    public void sort(int columnIndex, boolean ascending)
    {
        if(useFiltering())
            Collections.sort(m_filteredResourceTypesList, new RTStringComparator(columnIndex,ascending));
        else 
            Collections.sort(m_rtList,new RTStringComparator(columnIndex,ascending));

        for (int i = 0; i < m_sortingStatus.length; i++)
            m_sortingStatus[i] = 1;
        m_sortingStatus[columnIndex] = ascending ? 2 : 3;
    }

    public int getMaximumLength(int columnIndex)
    {
        switch (columnIndex) {
        case NAME_COLUMN_INDEX :    
            return 31;
        default :
            return 5;
        }
    }
}
