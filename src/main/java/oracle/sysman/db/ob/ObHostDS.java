package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.ObHostItem;
import oracle.sysman.emo.ob.ObHostObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * This class provides a Data Source for 'OSB hosts' 
 */
public class ObHostDS extends SortableDataSource
{
    private static final Category m_logger = Category.getInstance("em.ob");

    /**
     * Names for columns of this data source.
     */
    private String[] m_columnNames;

    /**
     * UI data source. This class will use a Simple Table adapter UI data source.
     */
    private ObHostUI m_obHostUI;

    /**
     * Hold the full list of OSB Hosts allowed for a particular target.
     */
    private ArrayList m_origFullList;

    /**
     * This is the list of OSB Host. When a Table is paginated, this will be a subset of the FullList.
     */
    private ArrayList m_obHosts;

    private ArrayList m_selectedObHosts;

    /**
     * Reference to the ObHostObject object.
     */
    private ObHostObject m_obj = null;

    /**
     * Per-column type codes passed through by getColumnType, indexed by the *_IDX constants; only
     * NAME and STATUS carry non-zero codes. The array length must stay equal to
     * m_columnNames.length.
     */
    private static final int s_columnTypes[] = { 100, 101, 0, 0, 0 };

    public static final int NAME_IDX = 0;

    public static final int STATUS_IDX = 1;

    public static final int ROLES_IDX = 2;

    public static final int AM_IDX = 3;

    public static final int EMHOST_IDX = 4;

    private ResourceBundle m_obBundle;

    private HttpServletRequest m_request;

    /**
     * Maintain the current selection for the UI
     */
    private int m_selectedIndex = 0;

    /**
     * restrict Table Columns for LOV use
     */
    private boolean m_restrictForLOV = false;

    /**
     * keep for next get
     */
    private String m_searchFilter = null;

    /**
     * LOV name
     */
    private String m_lovName = null;

    /**
     * source id to propagate data back to opener
     */
    private String m_sourceId = null;

    /**
     * selection
     */
    private boolean m_singleSelect = false;

    /**
     * Constructor
     * 
     * @param obj ObHostObject instance
     */
    public ObHostDS(ObHostObject obj, ResourceBundle obBundle, HttpServletRequest request)
    {
        //
        // Save the ObHostObject instance
        //
        m_obj = obj;
        m_obBundle = obBundle;
        m_request = request;

        // Column headers are filled in *_IDX order, so reordering these lines would mislabel
        // columns that getDataAt still resolves by index.
        int i = 0;
        m_columnNames = new String[5];
        m_columnNames[i++] = m_obBundle.getString("NAME");
        m_columnNames[i++] = m_obBundle.getString("STATUS");
        m_columnNames[i++] = m_obBundle.getString("ROLES");
        m_columnNames[i++] = m_obBundle.getString("ACCESS_METHOD");
        m_columnNames[i++] = m_obBundle.getString("EM_HOST");

    }

    public int getColumnType(int columnIndex)
    {
        // No bounds check; an index outside 0..4 throws ArrayIndexOutOfBoundsException.
        return s_columnTypes[columnIndex];
    }

    /**
     * Returns the UI data source.
     * 
     * @return UI data source
     */
    public SimpleTableUIDataSource getObHostUI()
    {
        // Created lazily and reused so the first-visible-row index kept by the UI survives across
        // calls on this data source.
        if (m_obHostUI == null)
        {
            m_obHostUI = new ObHostUI(this);
        }

        return m_obHostUI;
    }

    /**
     * Returns the list of column names.
     * 
     * @return columnName array
     */
    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    /**
     * Returns the number of rows.
     * 
     * @return number of rows
     */
    public int getRowCount()
    {
        if (m_obHosts == null)
            return 0;
        else
            return m_obHosts.size();
    }

    /**
     * Returns the number of columns.
     * 
     * @return number of columns
     */
    public int getColumnCount()
    {
        return m_columnNames.length;
    }

    public ArrayList getAllItems()
    {
        return m_obHosts;
    }

    /**
     * Returns the selected index
     * 
     * @return selected index
     */
    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }

    /**
     * Sets the selected index
     * 
     * @param index selected index
     */
    public void setSelectedIndex(int index)
    {
        m_selectedIndex = index;
    }

    /**
     * Set the restrict LOV attribute. If Table Columns should be restricted for LOV usage.
     * 
     * @param val boolean value
     */
    public void setRestrictForLOV(boolean val)
    {
        m_restrictForLOV = val;
    }

    /**
     * Returns the flag indicating if Table Columns should restrict display for LOV usage.
     * 
     * @return true if restricted
     */
    public boolean getRestrictForLOV()
    {
        return m_restrictForLOV;
    }

    /**
     * populate the data source from repository
     * 
     * @param repConn RepositoryConnection
     * @param targetName TargetName
     * @param ec EMCredentialReference
     * @param osb_ec EMCredentialReference
     * @param realPath String
     * @throws Exception
     */
    public void populate(EMConnection repConn, String targetName, EMCredentialReference ec, EMCredentialReference osb_ec, String realPath) throws Exception
    {
        //
        // If ObHostObject instance is null, create it.
        //
        if (m_obj == null)
        {
            // ObHostObject and the base-class populate run only on the first call; later calls
            // just give the existing object a fresh repository connection.
            m_obj = new ObHostObject(repConn, m_obBundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
            super.populate();
        }
        else
        {
            m_obj.setRepositoryConnection(repConn);
        }

        //
        // Retrieve the full list of OSB hosts allowed for this target.
        //
        if (m_origFullList == null)
        {
            /*
             * This is first time ObHostDS is populated, get the hosts from the object
             */

            m_origFullList = m_obj.getObHosts();
        }

        // The working list starts as the same list object as the full list, not a copy, so every
        // populate discards any earlier filter.
        m_obHosts = m_origFullList;

    }

    /**
     * Returns true if specified column is hidden. Call by ObHostUI.
     * 
     * @param columnIndex column index
     * @return hidden flag
     */
    public boolean isColumnHidden(int columnIndex)
    {
        boolean isHidden = false;

        if (m_restrictForLOV)
        {
            // In LOV mode only NAME and STATUS stay visible; ROLES, ACCESS_METHOD and EM_HOST are
            // hidden.
            if (columnIndex == 2 || columnIndex == 3 || columnIndex == 4)
            {
                isHidden = true;
            }
        }

        return isHidden;
    }

    /**
     * Returns the data item indexed by rowIndex, columnIndex. Call by ObHostUI.
     * 
     * @param rowIndex row index
     * @param columnIndex column index
     * @return data item
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        String value = null;
        // Throws if rowIndex is outside the current, possibly filtered, list; getAccess() must not
        // be null for columns 3 and 4.
        ObHostItem objItem = (ObHostItem) m_obHosts.get(rowIndex);

        if (columnIndex == 0)
        {
            value = objItem.getName();
        }
        else if (columnIndex == 3)
        {
            // Any access value other than "ob" is shown as NDMP.
            if (objItem.getAccess().equals("ob"))
                value = m_obBundle.getString("NATIVE");
            else
                value = m_obBundle.getString("NDMP");

        }
        else if (columnIndex == 2)
        {
            value = objItem.getRolesForDisplay();
        }
        else if (columnIndex == 1)
        {
            // Status "is" is treated as in service; a null status shows "no". The comparison here
            // is case-sensitive, while getImageAt ignores case.
            if (objItem.getStatus() != null && objItem.getStatus().equals("is"))
                value = "yes";
            else
                value = "no";
        }
        else if (columnIndex == 4)
        {
            if (objItem.getAccess().equals("ndmp"))
            {
                value = m_obBundle.getString("NOT_APPLICABLE"); // for ndmp access
            }
            else
            {
                // A null or empty EM host is shown with the NOT_SPECIFIED label.
                if (objItem.getEmHost() == null || objItem.getEmHost().length() == 0)
                {
                    value = m_obBundle.getString("NOT_SPECIFIED");
                }
                else
                {
                    value = objItem.getEmHost();
                }
            }

        }
        return value;
    }

    /**
     * Return url for link-ed column
     * 
     * @param rowIndex row index
     * @param columnIndex column index
     */
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        String value = "";

        // Returns an empty string, not null, so the cell renders without a link.
        if (m_restrictForLOV)
        {
            // don't provide link when choose hosts
            return value;
        }
        ObHostItem objItem = (ObHostItem) m_obHosts.get(rowIndex);

        if (columnIndex == 0)
        {
            // rowIndex is an index into the current, possibly filtered, list, so the edit link is
            // only meaningful while that list is unchanged.
            Integer iTmp = new Integer(rowIndex);
            return ObUtil.buildURL(m_request, "editHost", "target", m_obj.getTargetName(), "osbhost", objItem.getName(), "rowIndex", iTmp.toString(), null, null);
        }

        return value;
    }

    public List getSelection()
    {
        ArrayList selected = new ArrayList();
        // Builds one selected-flag map for each row of the visible page, capped at 10 rows; for
        // example, 23 hosts with first visible row 20 gives 3 entries.
        int index = this.getObHostUI().getIndexOfFirstVisibleRow();
        int length;
        if (m_obHosts != null && (m_obHosts.size() - index) > 10)
            length = 10;
        else if (m_obHosts == null)
            return selected;
        else
            length = m_obHosts.size() - index;

        // With no prior selection the loop does not run and an empty list is returned.
        for (int i = index; m_selectedObHosts != null && i < (index + length); i++)
        {
            HashMap hm = new HashMap();
            // contains() uses ObHostItem.equals against the last list built by
            // getSelectedElements.
            if (m_selectedObHosts.contains((ObHostItem) m_obHosts.get(i)))
                hm.put("selected", new Boolean(true));
            else
                hm.put("selected", new Boolean(false));
            if (hm != null)
                selected.add(hm);
        }
        return selected;
    }

    public ObHostItem getSelectedItem(int i)
    {
        return (ObHostItem) m_obHosts.get(i);
    }

    /**
     * get selected host names as comma separated string
     * 
     * @param pageInfo PageInfo
     * @param source String
     * @return comma separated string
     */
    public String getSelectedHostNames(PageInfo pageInfo, String source)
    {
        // Replaces the stored selection as a side effect, so later getSelection calls reflect this
        // request.
        m_selectedObHosts = getSelectedElements(pageInfo, source);
        String results = "";

        // Names are joined with "," and no escaping, so a name that contains a comma cannot be
        // split back apart.
        for (int i = 0; i < m_selectedObHosts.size(); i++)
        {
            ObHostItem objItem = (ObHostItem) m_selectedObHosts.get(i);
            if (results.length() > 0)
            {
                results = results + "," + objItem.getName();
            }
            else
            {
                results = objItem.getName();
            }
        }
        return results;
    }

    /**
     * get selected host list.
     * 
     * @param pageInfo PageInfo
     * @param source String
     * @return ArrayList
     */
    public ArrayList getSelectedElements(PageInfo pageInfo, String source)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        int firstVisibleRow = this.getObHostUI().getIndexOfFirstVisibleRow();
        m_selectedObHosts = new ArrayList();

        // The length parameter is parsed and checked for number format, but its value is not used
        // afterwards.
        String lengthParam = request.getParameter(source + ":length");
        int length = 0;
        if (lengthParam != null)
            length = Integer.parseInt(lengthParam);

        Enumeration theEnum = request.getParameterNames();
        // Loop through all the parameters in the request.
        String name = null;
        while (theEnum.hasMoreElements())
        {
            name = (String) theEnum.nextElement();
            StringTokenizer tokenizer = new StringTokenizer(name, ":");

            // nextToken throws NoSuchElementException on an empty name or a name with only
            // separators; a "<source>" name with no second token is skipped.
            if (!source.equals(tokenizer.nextToken()) || !tokenizer.hasMoreTokens())
                continue;

            // Selection parameters are named "<source>:selected:..." and
            // carry the row index relative to the first visible row.
            if ("selected".equals(tokenizer.nextToken()))
            {
                String index = request.getParameter(name);
                // The posted value is a page-relative row, so the first visible row is added; for
                // example, value 2 with first visible row 10 selects item 12. A non-numeric value
                // throws NumberFormatException.
                int idx = Integer.parseInt(index) + firstVisibleRow;
                // Indexes past the end of the list are ignored, and negative ones are not checked.
                // m_selectedIndex ends at the last match in parameter enumeration order.
                if (idx < m_obHosts.size())
                {
                    m_selectedIndex = idx;
                    ObHostItem item = (ObHostItem) m_obHosts.get(idx);
                    m_selectedObHosts.add(item);
                }
            }
        }

        return m_selectedObHosts;
    }

    /**
     * Return image name for specified cell
     * 
     * @param rowIndex row index
     * @param columnIndex column index
     */
    public String getImageAt(int rowIndex, int columnIndex)
    {
        ObHostItem objItem = (ObHostItem) m_obHosts.get(rowIndex);

        if (columnIndex == 1)
        {
            if ("is".equalsIgnoreCase(objItem.getStatus()))
                return "/em/images/database/ob/inservice.gif";
            else
                return "/em/images/database/ob/notinservice.gif";
        }
        else
            return null;
    }

    /**
     * Set the filter for selection
     * 
     * @param val String
     */
    public void setSearchFilter(String val)
    {
        m_searchFilter = val;
    }

    /**
     * @return the filter for selection
     */
    public String getSearchFilter()
    {
        return m_searchFilter;
    }

    /**
     * Filter OSB Host by the search filter; an empty filter or "*" keeps all
     */
    public void filterObHost()
    {

        ArrayList filtered = null;

        // Filters the current list rather than the full list, so successive filters narrow the
        // result until populate resets it. A null, empty or "*" filter leaves the list unchanged.
        if (m_obHosts != null && m_searchFilter != null && m_searchFilter.length() > 0 && !m_searchFilter.equals("*"))
        {
            filtered = new ArrayList();
            for (int i = 0; i < m_obHosts.size(); i++)
            {
                ObHostItem objItem = (ObHostItem) m_obHosts.get(i);

                if (ObUtil.matches(objItem.getName(), m_searchFilter))
                {
                    filtered.add(objItem);
                }
            }
        }
        else
        {
            filtered = m_obHosts;
        }
        m_obHosts = filtered;

        // show the filtered list from its first row
        this.getObHostUI().setIndexOfFirstVisibleRow(0);
    }

    /**
     * Returns null rather than an empty array when there are no hosts.
     */
    public String[] getObHostArray()
    {
        if (m_obHosts == null || m_obHosts.size() == 0)
            return null;

        String[] buf = new String[m_obHosts.size()];

        for (int i = 0; i < m_obHosts.size(); i++)
        {
            ObHostItem objItem = (ObHostItem) m_obHosts.get(i);
            buf[i] = objItem.getName();
        }
        return buf;
    }

    /**
     * Set the LOV Name
     * 
     * @param name String
     */
    public void setLovName(String name)
    {
        m_lovName = name;
    }

    /**
     * Get the LOV Name
     * 
     * @return LOV Name
     */
    public String getLovName()
    {
        return m_lovName;
    }

    /**
     * Set the source of LOV
     * 
     * @param Id String
     */
    public void setSource(String Id)
    {
        m_sourceId = Id;
    }

    /**
     * Get the source of LOV
     * 
     * @return source Id
     */
    public String getSource()
    {
        return m_sourceId;
    }

    /**
     * Set single select
     * 
     * @param val boolean
     */
    public void setSingleSelect(boolean val)
    {
        m_singleSelect = val;
    }

    /**
     * Indicate if SingleSelect used.
     * 
     * @return single Select
     */
    public boolean isSingleSelect()
    {

        return m_singleSelect;
    }

}
