/*
 * Supplies the rows and cells of a media server table. populate gets a list of MediaserverItem
 * objects from a MediaserverObject, building that object from the repository connection and
 * credential references when the constructor received none. The getters then map a row and column
 * index onto a cell value, a link URL or a status icon. A lazily created MediaserverUI wraps this
 * source, and getSelection and getSelectedElements read its first visible row to work on the rows
 * of the current page. Row lookups need populate to have run, since the row list stays null until
 * then.
 */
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
import oracle.sysman.emo.ob.MediaserverItem;
import oracle.sysman.emo.ob.MediaserverObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * This class is responsible for displaying the MediaServer table.
 */
public class MediaserverDS extends SortableDataSource 
{
    /** Log4j logger */
    private static final Category m_logger = Category.getInstance("em.ob");

    private String[] m_columnNames;
    private MediaserverUI m_mediaserverUI;
    /**
     * Rows as MediaserverItem objects, in the order the MediaserverObject returns them; null until
     * populate runs, which getRowCount reports as zero rows.
     */
    private ArrayList m_mediaservers;
    /**
     * Items whose selection flag setSelectedMediaserver pushes to m_obj, and that getSelection
     * marks as selected.
     */
    private ArrayList m_selectedMS = new ArrayList();

    private MediaserverObject m_obj = null;
    private ResourceBundle m_bundle;
    private HttpServletRequest m_request;
    /**
     * Absolute row index of the last row matched in getSelectedElements; stays 0 until a matching
     * request parameter is found.
     */
    private int m_selectedMSIndex = 0;

    /**
     * Column types indexed by the NAME_IDX to AM_IDX constants, so its order must match theirs;
     * getColumnType returns the entry unchanged.
     */
    private static final int s_columnTypes[] = { 100,
                                                 101,
                                                 100,
                                                 0 };

    /**
     * Column positions shared by the header array, s_columnTypes and the cell getters, so changing
     * one means changing all of them.
     */
    public static final int NAME_IDX = 0;
    public static final int STATUS_IDX = 1;
    public static final int ALERTS_IDX = 2;
    public static final int AM_IDX = 3;

    /**
     * Header texts come from the bundle keys in index order; a missing key makes
     * ResourceBundle.getString throw MissingResourceException, so construction fails.
     */
    public MediaserverDS(MediaserverObject obj, ResourceBundle bundle, HttpServletRequest req) 
    {
        m_obj = obj;
        m_bundle = bundle;
        m_request = req;

        m_columnNames = new String[4];
        m_columnNames[NAME_IDX] = m_bundle.getString("NAME");
        m_columnNames[STATUS_IDX] = m_bundle.getString("STATUS");
        m_columnNames[ALERTS_IDX] = m_bundle.getString("PROBLEM_DEVICES");
        m_columnNames[AM_IDX] = m_bundle.getString("ACCESS_METHOD");
    }

    /**
     * An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public int getColumnType(int columnIndex) 
    {
        return s_columnTypes[columnIndex];
    }

    /**
     * Only one MediaserverUI is made per data source, on first use, and it is reused, so its
     * first-visible-row state carries across calls.
     */
    public SimpleTableUIDataSource getMediaserverUI() 
    {
        if (m_mediaserverUI == null)
            m_mediaserverUI = new MediaserverUI(this);

        return m_mediaserverUI;
    }

    public String[] getColumnNames() 
    {
        return m_columnNames;
    }

    public int getRowCount() 
    {
        if (m_mediaservers == null)
            return 0;

        return m_mediaservers.size();
    }

    public int getColumnCount() 
    {
        return m_columnNames.length;
    }

    public ArrayList getAllItems() 
    {
        return m_mediaservers;
    }
    
    public int getSelectedMS()
    {
    	return m_selectedMSIndex;
    }

    public void populate(EMConnection repConn,
                         String targetName,
                         EMCredentialReference ec,
                         EMCredentialReference osb_ec,
                         String realPath) throws Exception 
    {
        // Loads only once: a data source built with an object already supplied loads its rows
        // from that object, and one populated before keeps its existing rows and ignores these
        // arguments.
        if( m_obj == null )
        {
            m_obj = new MediaserverObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
        }
        if( m_mediaservers == null )
        {
            m_mediaservers  = m_obj.getSelectedMediaservers();
            super.populate();
        }
    }

    /**
     * Any column other than name, alerts or access method, including STATUS_IDX, yields the item's
     * status. A row index outside the list throws IndexOutOfBoundsException.
     */
    public Object getDataAt(int rowIndex, int columnIndex) 
    {
        MediaserverItem msItem = (MediaserverItem) m_mediaservers.get(rowIndex);
        if(columnIndex == NAME_IDX)
            return msItem.getName();
        if (columnIndex == AM_IDX)
            return(msItem.getAccessmethod());
        if ( columnIndex == ALERTS_IDX )
            return msItem.getMSAlerts();
        else 
            return msItem.getStatus();
    }
    
    /**
     * The name cell links to the edit page with the target, the server name and this row's index,
     * so row 3 gives rowIndex=3. The alerts cell links to the problem-device list only when
     * getPD() is nonzero. Every other cell, and an alerts cell with zero, returns the empty
     * string.
     */
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        String value="";
        MediaserverItem msItem = (MediaserverItem) m_mediaservers.get(rowIndex);
        if(columnIndex == NAME_IDX)
        {
        	Integer iTmp = new Integer(rowIndex);
            return ObUtil.buildURL(m_request,
                    "editMediaserver",
                    "target", m_obj.getTargetName(),
                    "newmsn", msItem.getName(),
                    "rowIndex", iTmp.toString(),
                    null,null);
        }

        if ( columnIndex == ALERTS_IDX && msItem.getPD() != 0)
        {
        	return ObUtil.buildURL(m_request,"manageDevices",
                    "target", m_obj.getTargetName(),
                    "deviceListOptions", "probDevices",
                    "type", "osb_target",
                    null,null);
        }

        return value;
    }

    public List getSelection() 
    {
        ArrayList selected = new ArrayList();
        SimpleTableUIDataSource ds = getMediaserverUI();
        // Builds one map per row on the current page: up to 10 rows from the first visible row,
        // fewer on the last page. For example, 23 rows with first visible row 20 gives three maps.
        int index = ds.getIndexOfFirstVisibleRow();
        int length;
        if(this.m_mediaservers.size() - index > 10)
            length = 10;
        else
            length = this.m_mediaservers.size() - index;

        for(int i = index; i < index + length; i++)
        {
            HashMap hm = new HashMap();
            // m_selectedMS starts empty and is not filled in this class, so rows report as not
            // selected unless it gains entries.
            if(m_selectedMS.contains((MediaserverItem)this.m_mediaservers.get(i)))
            {
                hm.put("selected",new Boolean(true));
            }
            else
            {
                hm.put("selected",new Boolean(false));
            }
            selected.add(hm);
        }
        return selected;
    }

    public String getSelectedElements(PageInfo pageInfo, String source) 
    {
        SimpleTableUIDataSource ds = getMediaserverUI();
        int firstVisibleRow = ds.getIndexOfFirstVisibleRow();
        ArrayList results = new ArrayList();
        HttpServletRequest request = pageInfo.getServletRequest();

        String lengthParam = request.getParameter(source+":length");
        int length = 0;

        if(lengthParam!=null) {
            length = Integer.parseInt(lengthParam);
        }

        Enumeration theEnum;

        theEnum = request.getParameterNames();


        String name = null;
        String msname ="";
        // Each matching parameter overwrites the result, so with several matches the last one in
        // the request's enumeration order wins. With no match, the empty string is returned and
        // m_selectedMSIndex keeps its old value.
        while (theEnum.hasMoreElements()) 
        {
            name = (String) theEnum.nextElement();
            StringTokenizer tokenizer = new StringTokenizer(name,":");
            // Matches parameters named "<source>:selected...". A name with no ':' is skipped.
            if(source.equals(tokenizer.nextToken()) && tokenizer.hasMoreTokens() && "selected".equals(tokenizer.nextToken())) 
            {
                String index=request.getParameter(name);
                // The parameter value is an offset within the page: with first visible row 10 and
                // value 2, idx is 12. A value that is not an integer makes parseInt throw
                // NumberFormatException, and an idx past the end is ignored.
                int idx = Integer.parseInt(index)+firstVisibleRow;
                
                if (idx < this.m_mediaservers.size()) 
                {
                	m_selectedMSIndex = idx;
                    MediaserverItem item = (MediaserverItem) this.m_mediaservers.get(idx);
                    msname = item.getName();
                }
            }
        }
        
        return msname;
    }

    /**
     * Pushes the flag to m_obj for each item held in m_selectedMS, so an empty list changes
     * nothing. Needs m_obj, which the constructor or populate supplies.
     */
    public void setSelectedMediaserver(boolean selected) 
    {
        for (int i = 0; i < m_selectedMS.size(); i++)
        	m_obj.setMediaserverItemSelection((MediaserverItem) m_selectedMS.get(i), selected);
    }

    /**
     * Only the status column has an icon, chosen by an exact, case-sensitive match of the status
     * text against "In service"; other columns return null.
     */
    public String getImageAt(int rowIndex, int columnIndex) 
    {
        MediaserverItem msItem = (MediaserverItem) m_mediaservers.get(rowIndex);
    	if  ( columnIndex == STATUS_IDX )
        {
            if (msItem.getStatus().equals("In service"))
                return "/em/images/database/ob/inservice.gif";
            else
                return "/em/images/database/ob/notinservice.gif";
        }

        return null;
    }
}
