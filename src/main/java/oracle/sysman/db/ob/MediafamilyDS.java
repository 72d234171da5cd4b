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
import oracle.sysman.emo.ob.MediafamilyItem;
import oracle.sysman.emo.ob.MediafamilyObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * Table data source for the OB media families; populate() loads the media families and their properties.
 */
public class MediafamilyDS extends SortableDataSource
{
  private static final Category m_logger = Category.getInstance("em.ob");
  private String[] m_columnNames;
  private MediafamilyUI m_mediafamilyUI;
  private ArrayList m_mediafamilies;  // element type: MediafamilyItem
  private ArrayList m_selectedMF = new ArrayList();
  private MediafamilyObject m_obj;
  private HttpServletRequest m_request;
  private ResourceBundle m_bundle;
  private int m_selectedMFIndex = 0;
  
  // 100: link column, 0: plain string column
  private static final int[] s_columnTypes = {                                                                     
    100,                                                                          
	  0,                                                                      
	  100,                                                                        
	  100,                                                                        
	  0,                                                                      
	  0                                                                       
	  };
  public static final int MF_NAME_IDX = 0;  
  public static final int VID_IDX     = 1;
								   
  public static final int ROT_IDX     = 2;
  public static final int DUP_IDX     = 3;
  public static final int WW_IDX      = 4;
  public static final int KVS_IDX     = 5;        
  private boolean m_disableUrls = false;

  
  public MediafamilyDS(MediafamilyObject obj, ResourceBundle bundle, HttpServletRequest req)
  {
    m_obj = obj;
    m_request = req;
    m_bundle = bundle;

	// Column headers follow the *_IDX order, so a change there must be made here too.
	m_columnNames = new String[6];
	m_columnNames[0] = m_bundle.getString("NAME");
	m_columnNames[1] = m_bundle.getString("VIDU");
	m_columnNames[2] = m_bundle.getString("ROTATION_POLICY");
	m_columnNames[3] = m_bundle.getString("DUPLICATION_POLICY");
	m_columnNames[4] = m_bundle.getString("WW");
	m_columnNames[5] = m_bundle.getString("KVS");
  }                  

  public int getSelectedMF()
  {
    return m_selectedMFIndex;
  }
  
  public int getColumnType(int columnIndex)
  {
    // With URLs disabled, link columns show as plain text.
    if (m_disableUrls && s_columnTypes[columnIndex] == 100)
    {
        return 0;
    }
  
	return s_columnTypes[columnIndex];
  }
  
  /**
   * Get a reference to MediafamilyUI. If it does not exist, create it.
   *
   * @return a reference to MediafamilyUI
   */
  public SimpleTableUIDataSource getMediafamilyUI()
  {
    if (m_mediafamilyUI == null)
    { 
      m_mediafamilyUI = new MediafamilyUI(this);
    }
    return m_mediafamilyUI;
  }

  /**
   * Get the names of columns of this table
   *
   * @return String array containing the names of columns
   */
  public String[] getColumnNames()
  {
    return m_columnNames;
  }
  /**
   * Get the number rows of this table 
   *
   * @return an int of number rows
   */
  public int getRowCount()
  {
    if ( m_mediafamilies == null ) 
    {
      return 0;
    } else 
    {
      return m_mediafamilies.size();
    }
  }

  /**
   * Get the number columns of this table 
   *
   * @return an int of number columns
   */
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  public ArrayList getAllItems() 
  {
  	return m_mediafamilies;
  }

  /**
   * Loads the selected media families through the underlying MediafamilyObject,
   * creating it if needed, otherwise setting its repository connection.
   *
   * @param repConn the repository connection
   * @param targetName the target name
   * @param ec a credential reference
   * @param osb_ec an OSB credential reference
   * @param realPath a real path
   * @exception Exception if an error occurs
   */
  public void populate(EMConnection repConn, String targetName, EMCredentialReference ec, EMCredentialReference osb_ec, String realPath) throws Exception
  {
  	// Reuses an existing object and only refreshes its connection, so its other settings stay
  	// unchanged.
  	if (m_obj == null)
  	{
  		m_obj = new MediafamilyObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
  	}
  	else
  	{
  		m_obj.setRepositoryConnection(repConn);
  	}
  	
  	// The row list is replaced before the base populate runs, so sorting works on the new rows.
  	m_mediafamilies = m_obj.getSelectedMediafamilies();
    super.populate(); 
  } 

  /**
   * Get data at the element of row index and column index.
   *
   * @param rowIndex an int 
   * @param columnIndex an int
   * @return the value of the cell
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
  	MediafamilyItem mfItem = (MediafamilyItem)m_mediafamilies.get(rowIndex);
  	if (columnIndex == VID_IDX)
  	{ 
  		return mfItem.getVID();
  	} else 
  	if (columnIndex == WW_IDX)
  	{ 
  		// Empty or null write windows display the NOT_SPECIFIED label instead of a blank.
  		if (mfItem.getWritewindow() != null &&
  			mfItem.getWritewindow().length() != 0)
  		{
  			return mfItem.getWritewindow();
  		}
  		else
  		{
  			return m_bundle.getString("NOT_SPECIFIED");
  		}
  	} else 
  	if (columnIndex == MF_NAME_IDX)
  	{ 
  		return mfItem.getName();
  	} else 
  	if (columnIndex == ROT_IDX)
  	{ 
  		return mfItem.getRotations();
  	} else 
  	if (columnIndex == DUP_IDX)
  	{ 
  		return mfItem.getDuplications();
  	}
  	else 
  	{
		// any other column is the keep volume set
		if (mfItem.getKeepvolumeset() != null &&
			mfItem.getKeepvolumeset().length() != 0)
		{
			return mfItem.getKeepvolumeset();
		}
		else
		{
			return m_bundle.getString("NOT_SPECIFIED");
		}
  	}
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
  	// Columns with no link, or a missing rotation or duplication, get an empty string.
  	String value = "";
  	MediafamilyItem msItem = (MediafamilyItem)m_mediafamilies.get(rowIndex);
  	if (columnIndex == MF_NAME_IDX)
  	{ 
  		Integer iTmp = new Integer(rowIndex);
  		
  		// The row index is passed so the edit page can find the same row again.
  		return ObUtil.buildURL(m_request,
                               "editMediafamily", 
  		                       "target", 
  		                       m_obj.getTargetName(), 
  		                       "mediafamilyName", 
  		                       msItem.getName(),
  		                       "rowIndex",
  		                       iTmp.toString(),
  		                       null,
  		                       null);
  	} else 
  	if (columnIndex == ROT_IDX)
  	{ 
  		Integer iTmp = new Integer(rowIndex);
  		if (msItem != null && msItem.getRotations() != null)
  		{
  			return ObUtil.buildURL(m_request,
                               "editRotation", 
  		                       "target", 
  		                       m_obj.getTargetName(), 
  		                       "rotationName", 
  		                       msItem.getRotations());
  		}
  	} else 
  	if (columnIndex == DUP_IDX)
  	{ 
  		Integer iTmp = new Integer(rowIndex);
  		if (msItem != null && msItem.getDuplications() != null)
  		{
  			return ObUtil.buildURL(m_request,
                               "editDuplication", 
  		                       "target", 
  		                       m_obj.getTargetName(), 
  		                       "duplicationName", 
  		                       msItem.getDuplications());
  		}
  	}

  	return value;
  }

  public List getSelection()
  {
  	ArrayList selected = new ArrayList();
  	// Only the visible page is returned, one map per row starting at the first visible row, e.g.
  	// 25 items from row 20 give 5 maps.
  	int index = getMediafamilyUI().getIndexOfFirstVisibleRow();
  	// display only 10 rows at a time
  	int length = 0;
  	if (m_mediafamilies.size() - index > 10)
  	{
  		length = 10;
  	}
  	else
  	{
  		length = m_mediafamilies.size() - index;
  	}
  	for (int i = index; i < index + length; i++)
  	{
  		HashMap hm = new HashMap();
  		// Rows held in m_selectedMF are marked selected; the list starts empty.
  		if (m_selectedMF.contains((MediafamilyItem)m_mediafamilies.get(i)))
  		{
  			hm.put("selected", new Boolean(true));
  		}
  		else
  		{
  			hm.put("selected", new Boolean(false));
  		}
  		selected.add(hm);
  	}
  	
  	return selected;
  }
  
  
  public String getSelectedElements(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 
    int firstVisibleRow = getMediafamilyUI().getIndexOfFirstVisibleRow();
    ArrayList selected = new ArrayList();
    String results = "";
    

    // This length is read but never used to limit the loop.
    String lengthParam = request.getParameter(source + ":length");
    int length = 0; 
    if (lengthParam != null) 
    {
      length = Integer.parseInt(lengthParam);
    }

    Enumeration theEnum = request.getParameterNames();
    String name = null;
    while (theEnum.hasMoreElements())
    {
      name = (String)theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      // Only parameters named "<source>:selected..." count; a name without a colon is skipped.
      if (!source.equals(tokenizer.nextToken()) || !tokenizer.hasMoreTokens() ||
        !"selected".equals(tokenizer.nextToken())) continue;
      String index = request.getParameter(name);
      // Posted indexes are page-relative, so the first visible row is added to get the list index.
      int idx = Integer.parseInt(index) + firstVisibleRow;
      if (idx < m_mediafamilies.size())
      {
      	// When several rows are posted, the last one seen wins.
      	m_selectedMFIndex = idx;
      	MediafamilyItem item = (MediafamilyItem)m_mediafamilies.get(idx);
      	results = item.getName();
      }
    }
    return results;
  }

  public void setSelectedMediafamily(boolean selected)
  {
      for (int i = 0; i < m_selectedMF.size(); i++)
      {
    	  m_obj.setMediafamilyItemSelection((MediafamilyItem)m_selectedMF.get(i), selected);
      }
  }
  
  public void setDisableUrls(boolean val) {
        m_disableUrls = val;
  }
  
  public void filterMediafamily(String filter)
  {
  	ArrayList filtered = null;
  	
  	// Null, empty or "*" keeps the current list; filtering only narrows it, so a broader filter
  	// needs populate again.
  	if (m_mediafamilies != null && filter != null && 
            filter.length() > 0 && !filter.equals("*"))
  	{
  		filtered = new ArrayList();
  		for (int i = 0; i < m_mediafamilies.size(); i++)
  		{
  			MediafamilyItem objItem = (MediafamilyItem)m_mediafamilies.get(i);
  			if(ObUtil.matches(objItem.getName(), filter))
  			{
  				filtered.add(objItem);
  			}
  		}
  	}
  	else
  	{
  		filtered = m_mediafamilies;
  	}
  	

  	m_mediafamilies = filtered;
  	// Paging is reset because the old offset may lie past the end of the filtered list.
  	getMediafamilyUI().setIndexOfFirstVisibleRow(0);
  }
  
}
