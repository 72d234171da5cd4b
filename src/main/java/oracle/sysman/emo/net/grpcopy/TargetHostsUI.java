/*
 * Adapts a map of TargetHost objects into a seven-column UIX table data source and answers the
 * table's named cell lookups. populateRows fills the rows. selectValue then reads the base class's
 * current row, m_rowIndex, and maps each select key to a column, a derived value, or a generated
 * URL or script; unknown keys fall back to the base class. Both methods share this column layout:
 * 0 host name, 1 OS, 2 credentials-set Boolean, 3 status image path, 4 file location, 5 TNS admin
 * location, 6 credential username.
 */
package oracle.sysman.emo.net.grpcopy;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class TargetHostsUI extends UIXDataSource
{
	private Locale 				m_locale = null;

	// The incoming HttpServletRequest object
	private HttpServletRequest 	m_request = null;
	private ServletContext		m_context = null;


	public static final int		BLOCK_SIZE = 10;
	public static final int 	MAX_ROW_COUNT = 2000;

	private static final int    NUM_COLS = 7;

	private String              m_Url = null;
	
	// map of column data types
	private static int m_colTypes[] = {
	  0,
	  0,
	  0,
	  3,
	  0,
	  0,
	  0
	};	
	
    public TargetHostsUI(HttpServletRequest request, ServletContext context, Locale locale)
	{
		super(NUM_COLS);
		
		m_locale = locale;
        m_request = request;
		m_context = context;	
        setBlockSize(BLOCK_SIZE);  
        for(int i = 0; i < NUM_COLS; i++){
        	if (m_colTypes[i] == 1){
      	      setComparator(i, new UIXDataSourceComparatorLong(i));
        	} else {
        		setComparator(i, new UIXDataSourceComparatorString(i));
        	}
        }
	}
	    
    public String getURL()
    {
    	return m_Url;
    }

    public void setURL(String url)
    {
    	m_Url = url;
    }
    
    public Object selectValue(RenderingContext context, Object select)
    {
    	Object retObj = null;


    	if(select.equals("hostname")){
    		retObj = getDataAt(m_rowIndex, 0);
    	} else if(select.equals("osName")){
    		retObj = getDataAt(m_rowIndex, 1);
    	} else if(select.equals("fileLoc")){
    		retObj = getDataAt(m_rowIndex, 4);
    	} else if(select.equals("fileLocID")){
    		retObj = "" + m_rowIndex;
        } else if(select.equals("tnsLoc"))
        {
            String fileLoc = (String)getDataAt(m_rowIndex, 4);
            String hostName = (String)getDataAt(m_rowIndex, 0);
            // The file location column holds the literal $TNS_ADMIN, in any case, when the host
            // uses its TNS admin directory, so the resolved path comes from column 5. Otherwise
            // the stored location is itself the path.
            if (fileLoc.equalsIgnoreCase("$TNS_ADMIN"))
            {
                retObj = getDataAt(m_rowIndex, 5);
            } else
            {
                retObj = fileLoc;
            }
    	} else if(select.equals("rfsFunc")){
            String hostName = (String)getDataAt(m_rowIndex, 0);
            // Builds a client-side call that passes this row's fileLoc field id twice, plus the
            // host name. For example, row 2 on host h gives
            // openRFSWindow('HOSTSTABLE:fileLoc:2','LIST_DIRS','HOSTSTABLE:fileLoc:2','h');
            retObj = "openRFSWindow('HOSTSTABLE:fileLoc:" + m_rowIndex + "','LIST_DIRS','HOSTSTABLE:fileLoc:" + m_rowIndex + "','" + hostName + "');";
    	} else if(select.equals("weatherCredsSetImage")){
    		retObj = getDataAt(m_rowIndex, 3);
    	} else if(select.equals("isCredsSet")){
    		retObj = getDataAt(m_rowIndex, 2);
    	} else if(select.equals("isCredsNotSet")){
    		retObj = getDataAt(m_rowIndex, 2);
    		// Column 2 must hold a Boolean, as populateRows stores it, or this cast fails.
    		if(((Boolean)retObj).booleanValue()){
    			retObj = new Boolean(false);
    		} else {
    			retObj = new Boolean(true);
    		}
    	} else if(select.equals("credsChangeURL")){
    	    String hostName = (String)getDataAt(m_rowIndex, 0);
    	    Hashtable hash = new Hashtable();
    	    hash.put("event", "initiateCredsForSelHost");
    	    hash.put("forHostName", hostName);

    	    // Returns directly, with the event and host name added as parameters to the URL set
    	    // through setURL.
    	    return URLUtil.getURL(getURL(), hash);

    	} else if(select.equals("credName")){
    		retObj = (String)getDataAt(m_rowIndex, 6);
    	} else if(select.equals("indexURL")){
			// get the hostname and call the method from integration link
            String hostName = (String)getDataAt(m_rowIndex, 0);
            
        	HashMap properties = new HashMap();        	        	
        	properties.put("target", hostName);
        	properties.put("type", "host");
        	properties.put("ctxType" , "Hosts");			

        	return IntegrationManager.getTargetHomepageURL(m_context, m_request, "host", properties);
    	} else {
    		retObj = super.selectValue(context, select);
    	}
        
        return retObj;        
    }

    public void populateRows(HashMap hostList)
    {
    	// Rows follow the HashMap's value iteration order, which is unspecified. Each value must
    	// be a TargetHost or the cast throws. rowIdx starts at -1 so the first added row is
    	// written at index 0.
    	Iterator itr = hostList.values().iterator();
    	int rowIdx = -1;
    	while(itr.hasNext()){
    		TargetHost targetHost = (TargetHost)itr.next();
    		rowIdx++;
    		addRows(1);
    		setDataAt(rowIdx, 0, targetHost.getHostName());
    		setDataAt(rowIdx, 1, targetHost.getOsName());
    		setDataAt(rowIdx, 2, targetHost.IsCredsSet());
    		setDataAt(rowIdx, 3, targetHost.getWheatherCredsSetImage());
    		setDataAt(rowIdx, 4, targetHost.getFileLoc());
            setDataAt(rowIdx, 5, targetHost.getTnsAdminLoc());
    		setDataAt(rowIdx, 6, targetHost.getCredName());
    	}
    }

}
