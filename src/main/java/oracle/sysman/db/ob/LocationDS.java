/*
 * Table data source over the location items a LocationObject returns. populate builds that object
 * once from a repository connection, two credential references and a path, takes its item list and
 * calls the superclass populate. getDataAt then reads name, type text and recall time by row.
 * getSelectedElements maps the selected-row request parameters back to an item and remembers its
 * index and item for getSelectedLocation and getLocationItem.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.LocationItem;
import oracle.sysman.emo.ob.LocationObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class LocationDS extends SortableDataSource {

    private static final Category m_logger = Category.getInstance("em.ob");
    private String[] m_columnNames;
    private LocationUI m_locationUI = null;
    private ArrayList m_locations;
    private LocationObject m_obj;
    private HttpServletRequest m_request;
    private ResourceBundle m_bundle;
    private int m_selectedLocationIndex = 0;
    private LocationItem m_location_item = null;
    
/**
 * Type code 0 for each of the three columns; an index past 2 throws
 * ArrayIndexOutOfBoundsException.
 */
private static final int[] s_columnTypes = {0,
        0, 0};   
    public static final int NAME_IDX = 0;
    public static final int TYPE_IDX = 1;
    public static final int RECALL_TIME_IDX = 2;

    /**
     * LocationDS constructor.
     * 
     * @param obj
     * @param bundle
     * @param request
     */
    public LocationDS(LocationObject obj, ResourceBundle bundle, HttpServletRequest request) {
        // A non-null obj here makes a later populate do nothing, which leaves m_locations null and
        // getRowCount at 0.
        m_obj = obj;
        m_request = request;
        m_bundle = bundle;
        m_columnNames = new String[3];
        m_columnNames[NAME_IDX] =  m_bundle.getString("NAME");
        m_columnNames[TYPE_IDX] = m_bundle.getString("TYPE");
        m_columnNames[RECALL_TIME_IDX] = m_bundle.getString("RECALL_TIME");
    }

    public int getSelectedLocation() {
        return m_selectedLocationIndex;
    }

    @Override
    public int getColumnType(int columnIndex) {
        return s_columnTypes[columnIndex];
    }

    /**
     * getLocationUI
     * 
     * @return SimpleTableUIDataSource
     */
    public SimpleTableUIDataSource getLocationUI() {
        if (m_locationUI == null) {
            m_locationUI = new LocationUI(this);
        }
        return m_locationUI;
    }

    /**
     * getColumnNames
     * 
     * @return String[]
     */
    @Override
    public String[] getColumnNames() {
        return m_columnNames;
    }

    /**
     * getRowCount
     * 
     * @return int
     */
    @Override
    public int getRowCount() {
        if (m_locations == null) {
            return 0;
        }
        return m_locations.size();
    }

    /**
     * getColumnCount
     * 
     * @return int
     */
    @Override
    public int getColumnCount() {
        return m_columnNames.length;
    }

    /**
     * This method is used for sorting.
     * 
     * @return ArrayList
     */
    @Override
    public ArrayList getAllItems() {
        return m_locations;
    }

    /**
     * Loads the locations once; does nothing if a location object is already set.
     *
     * @param repConn
     * @throws Exception
     */
    public void populate(EMConnection repConn, String targetName, EMCredentialReference credentialReference,
            EMCredentialReference osbCredentialReference, String realPath) throws Exception {

        // The null check makes populate load only once per instance; repeated calls keep the first
        // result.
        if (m_obj == null) {
            m_obj = new LocationObject(repConn, m_bundle, targetName, credentialReference, osbCredentialReference,
                    realPath, new EMLogger("em.ob"));
            m_locations = m_obj.getLocations();
            // Runs after the list is set so the superclass sees all rows through getAllItems.
            super.populate();
        }
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex) {
        // populate must have run, because the list is read directly.
        LocationItem objItem = (LocationItem) m_locations.get(rowIndex);
        if (columnIndex == NAME_IDX) {
            return objItem.getName();
        }
        else if (columnIndex == TYPE_IDX) {
            return objItem.getTypeText();
        }
        else if (columnIndex == RECALL_TIME_IDX) {
            return objItem.getRecallTime();
        }
        // Columns outside 0–2 get the whole LocationItem back.
        return objItem;
    }

    /**
     * Get the name of the selected location.
     * 
     * @param pageInfo
     * @param source
     * @return String
     */
    public String getSelectedElements(PageInfo pageInfo, String source) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The submitted index is relative to the visible page, so this offset turns it into a list
        // index.
        int firstVisibleRow = getLocationUI().getIndexOfFirstVisibleRow();

        ArrayList results = new ArrayList();
        String results_native = "";
        String lengthParam = request.getParameter(source + ":length");
        int length = 0;
        if (lengthParam != null)
            length = Integer.parseInt(lengthParam);

        Enumeration theEnum = request.getParameterNames();
        String name = null;
        while (theEnum.hasMoreElements()) {
            name = (String) theEnum.nextElement();
            // Only parameters named "source:selected..." count. A name with no ':' is skipped.
            StringTokenizer tokenizer = new StringTokenizer(name, ":");
            // A name matches when its first ':' token equals source and its second token is
            // exactly "selected". For source "tbl", both "tbl:selected" and "tbl:selected:0"
            // match, while a bare "tbl" fails on hasMoreTokens.
            if (source.equals(tokenizer.nextToken()) && tokenizer.hasMoreTokens() && "selected".equals(tokenizer.nextToken())) {
                String index = request.getParameter(name);
                // For example, a value of "3" with firstVisibleRow 20 gives row 23. A non-numeric
                // value throws NumberFormatException.
                int idx = Integer.parseInt(index) + firstVisibleRow;
                // Indexes past the end are ignored. If several parameters match, each in-range one
                // overwrites the selection, so the last one enumerated wins.
                if (idx < m_locations.size()) {
                    m_selectedLocationIndex = idx;
                    LocationItem item = (LocationItem) m_locations.get(idx);
                    results_native = item.getName();
                    m_location_item = item;
                }
            }
        }
        // Returns an empty string when no parameter selected an in-range row; the stored index and
        // item then keep their earlier values.
        return results_native;
    }

    /**
     * Get the Location Item.
     * 
     */
    public LocationItem getLocationItem() {
        // Only getSelectedElements sets this, so it is null until a selection is found.
        return m_location_item;
    }
}
