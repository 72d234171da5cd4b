/*
 * Builds and edits the rows of a table that pairs OB hosts with EM hosts. populateMapHostsList
 * turns host names and matching ObHostItem records into DictionaryData rows keyed by the COLUMN_
 * constants. Each row gets a LOV URL built from the stored host LOV URL, so setHostLovUrl should
 * run first. getHostAt, getDataAt and setHostAt read or write rows by position, and
 * doUpdateMapping turns the submitted mapHosts form fields into mapping changes on an
 * ObHostObject.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.ob.ObHostItem;
import oracle.sysman.emo.ob.ObHostObject;

import org.apache.log4j.Category;

public class MapHostsDS
{
  private static final Category m_logger = Category.getInstance("em.ob");
  public static final String COLUMN_OSB_HOST = "clmn_osbhost";
  public static final String COLUMN_OSB_HOST_IP = "clmn_osbhostip";
  public static final String COLUMN_EM_HOST = "clmn_emhost";
  private ResourceBundle m_obBundle;

  private GenDataObjectList m_mapHostsList = null;
  private HashMap m_obHostEMHostMapping = null;

  private String m_obAdminHost = null;
  private String[] m_obHostList = null;
  private String   m_hostLovUrl= null;
  private String   m_showall = "no";
  
  public MapHostsDS(ResourceBundle obBundle) {
	  
	  m_obBundle = obBundle;
  }
		  
  public void setObAdminHost(String host) {

    m_obAdminHost = host;
  }
  
  public String getObAdminHost() {

    return m_obAdminHost;
  }
  
  /**
   * Each name in tmpArr is matched against hostlist by item name, and a match fills one row. With
   * bBreak the scan stops at the first match; without it, each further item of that name rewrites
   * the same row object and may add it again.
   */
  public void populateMapHostsList(ArrayList tmpArr, ArrayList hostlist, ArrayList specified_hosts, boolean bBreak, boolean bAll) {

	resetMapHostsList();
    m_mapHostsList = new GenDataObjectList(true);
    for (int i = 0; i < tmpArr.size(); i++)
    {
        DictionaryData rows = new DictionaryData();
    	String tempStr = (String)tmpArr.get(i);
    	
    	ObHostItem objHostItem = null;
    	for (int j = 0; hostlist != null && j < hostlist.size(); j++) {
    		objHostItem = (ObHostItem)hostlist.get(j);
            if (objHostItem.getName().equals(tempStr)) {
            	rows.put(COLUMN_OSB_HOST_IP, objHostItem.getIpnames());
            	rows.put(COLUMN_EM_HOST, objHostItem.getEmHost());
      
            	String tempIpStr = (String)tmpArr.get(i);
                rows.put(COLUMN_OSB_HOST, tempStr);
                // The LOV index is the position in tmpArr, so a host filtered out below still uses
                // up its index.
                rows.put("host_lov_url", getHostLovUrl(i));

	// A row is kept only when access is 'OB' or 'ob', the item has no EM host unless bAll is set,
	// and specified_hosts is null or lists it; for example, access 'ob' with EM host 'h1' is kept
	// only when bAll is true.
	if (objHostItem != null && 
	   (objHostItem.getAccess().equals("OB") || objHostItem.getAccess().equals("ob")) &&  
    	(objHostItem.getEmHost() == null || objHostItem.getEmHost().length() == 0 || bAll)
    	&& (specified_hosts == null || specified_hosts.contains(objHostItem.getName())))
                                          m_mapHostsList.addItem(rows);

                                         if (bBreak)
                                             break;
            }
    	}
    }
  }
  
  private String getHostLovUrl(int index)
  {
  	// Example: index 3 gives the stored URL plus '&lovName=' and the encoded
  	// 'mapHosts:hostname:3', the field doUpdateMapping reads for row 3.
  	String fieldID = 
  		URLUtil.encode("mapHosts:hostname:" + index);
  	return getHostLovUrl() + "&lovName=" + fieldID;
  }
  
  public GenDataObjectList getMapHostsList() {

	if (m_mapHostsList == null)
	{
		m_mapHostsList = new GenDataObjectList(true);
	}
	return m_mapHostsList;
  }

  public void resetMapHostsList() {

	m_mapHostsList = null;
  }

  public String getHostAt(int index) {

    // Needs a built list, and the index counts only rows that populateMapHostsList kept.
    DictionaryData tempItem = (DictionaryData)m_mapHostsList.getItem(index);
    return (String)tempItem.selectValue(null, COLUMN_OSB_HOST);
  }

  public void setHostAt(String host, int index) {

    DictionaryData tempItem = (DictionaryData)m_mapHostsList.getItem(index);
    tempItem.put(COLUMN_EM_HOST, host);
  }

  public String getDataAt(String column, int index) {

    DictionaryData tempItem = (DictionaryData)m_mapHostsList.getItem(index);
    return (String)tempItem.selectValue(null, column);
  }

  public void setEMHostClientHostMapping(HashMap map) {

    m_obHostEMHostMapping = map;
  }

  /**
   * Returns null for an unmapped host; the map must be set first through
   * setEMHostClientHostMapping.
   */
  public String getEMHostForObHost(String obHost) {

    return (String) m_obHostEMHostMapping.get(obHost);
  }
  
  public void setObHostList(String[] arrHosts)
  {
  	m_obHostList = arrHosts;
  }


    /**
     * Write the contents of mapHosts table back to the host object.
     */
    public void doUpdateMapping(PageInfo pageInfo, ObHostObject obj) {

        try {

        	HttpServletRequest request = pageInfo.getServletRequest();
            // A missing or blank length means no rows, and a non-numeric value throws before any
            // row is written.
            String len = request.getParameter("mapHosts:length");
            int noOfrows = 0;
            if (len != null && len.trim().length() > 0)
            {
                noOfrows = Integer.parseInt(len);
            }
            String emHost = null;
            String oldEmHost = null;
            String osbHost = null;
            String osbHostIp = null;
            ObHostItem obHost = null;
            for (int i = 0; i < noOfrows; i++) {
                    osbHost = getDataAt(COLUMN_OSB_HOST, i);
                    osbHostIp = getDataAt(COLUMN_OSB_HOST_IP, i);
                    oldEmHost = getDataAt(COLUMN_EM_HOST, i);
                    emHost = request.getParameter("mapHosts:hostname:" + i);

			// The localized NOT_SPECIFIED choice removes the mapping only if the row had an EM
			// host; any other value, even a null from a missing parameter, creates a mapping with
			// that EM host.
			if (emHost != null && emHost.equals(m_obBundle.getString("NOT_SPECIFIED")))
                    {
                    	if (oldEmHost != null && oldEmHost.length() > 0)
                    	{
                    		obj.removeObHostEMHostMapping(osbHost);
                    	}
                    }
                    else
                    {
                    	obHost = new ObHostItem();
                    	obHost.setName(osbHost);
                    	obHost.setAccess("ob");
                    	obHost.setIpnames(osbHostIp);
                    	obHost.setEmHost(emHost);
                            obj.createObHostEMHostMapping(obHost);
                    }
                    
            }
        } catch(Exception e) {
            // A failure ends the loop, so earlier rows keep their changes and later rows are
            // skipped.
            e.printStackTrace();
        }
    }
    
    public void setHostLovUrl(String hostLovUrl)
    {
    	m_hostLovUrl = hostLovUrl;
    }
    
    public String getHostLovUrl()
    {
    	return m_hostLovUrl;
    }
    
  public void setShowall(String showall) {

 	   m_showall = showall;
  }
  public String getShowall() {

 	   return m_showall;
  }

}
