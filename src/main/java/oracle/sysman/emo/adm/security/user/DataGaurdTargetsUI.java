/*
 * Backs a paged table of standby targets with five columns: target name, host name, a
 * credentials-set flag, a status image path and the credential's username. populateRows adds one
 * row per target, and selectValue maps named keys to the value in the current row, or builds links
 * for changing a host's credentials and for the host's home page. The constructor builds the base
 * URL from the request's context path and carries over the target, type, cancelURL, oname and
 * otype parameters from the request.
 */
package oracle.sysman.emo.adm.security.user;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class is the UI for the Cloud Control
 * Credential Association for the standby databases in the Data Guard Role.
 *
 */
public class DataGaurdTargetsUI extends UIXDataSource
{
  /**
   * Leaves the locale, request, context and URL null and registers no comparators.
   */
  public DataGaurdTargetsUI()
  {
  }


  private Locale m_locale = null;
  private HttpServletRequest m_request = null;
  private ServletContext m_context = null;
  private String m_Url = null;

  public static final int BLOCK_SIZE = 10;
  public static final int MAX_ROW_COUNT = 2000;

  private static final int     NUM_COLS = 5;

  /**
     The array of column types.
  */
  private static  int[] m_colTypes = { 0,   // target name
                                       0,   // host name
                                       3,   // is credential set
                                       0,   // weather credentialssetimage
                                       0   // credential name
                        };

  /**
     Create a new DataGaurdTargetsUI
     @param request
     @param context
     @param locale
  */
  public DataGaurdTargetsUI(HttpServletRequest request, ServletContext context, Locale locale)
  {
    super(NUM_COLS);

    m_locale = locale;
    m_request = request;
    m_context = context;
    HashMap props = new HashMap();
    // The property map is empty, so the URL has only the context path plus the fixed path.
    String url = URLUtil.getURL(request.getContextPath()+"/console/database/security/user", props);
    m_Url = ParamUtil.appendParams(url, "target,type,cancelURL,oname,otype", request);

    // The table pages ten rows at a time.
    setBlockSize(BLOCK_SIZE);
    // register comparators per column
    for (int i = 0; i < NUM_COLS; i++)
    {
      // Only type 1 gets a numeric comparator; the types here are 0 or 3, so every column is
      // compared as a string.
      if (m_colTypes[i] == 1)
      {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      }
      else
      {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
  }

  public void populateRows(List<DataGaurdTarget> standByList)
  {
    // Starts at -1 and is incremented before use, so the first target fills row 0 and each later
    // target fills the row matching its list position.
    int rowIdx = -1;

    for(DataGaurdTarget target : standByList)
    {
      rowIdx++;

      addRows(1);
      setDataAt(rowIdx,0,target.getTargetName());
      setDataAt(rowIdx,1,target.getHostName());
      setDataAt(rowIdx,2,target.IsCredsSet());
      setDataAt(rowIdx,3,target.getWheatherCredsSetImage());
      // Each row resolves its credential name through the credential service while the rows are
      // being filled.
      setDataAt(rowIdx,4,target.getCredName());
    }
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;
    if(select.equals("hostName"))
      retObj = getDataAt(m_rowIndex, 1);
    else if(select.equals("targetName"))
      retObj = getDataAt(m_rowIndex, 0);
    else if(select.equals("weatherCredsSetImage"))
      retObj = getDataAt(m_rowIndex, 3);
    else if(select.equals("isCredsSet"))
      retObj = getDataAt(m_rowIndex, 2);
    else if(select.equals("isCredsNotSet"))
    {
      // Gives the negation of the stored flag, so a row with no credential yields true.
      retObj = getDataAt(m_rowIndex, 2);
      if(((Boolean)retObj).booleanValue()){
        retObj = new Boolean(false);
      }else{
        retObj = new Boolean(true);
      }
    }
    else if(select.equals("credsChangeURL")){
      // The link reuses the page URL and adds the event, the row's host name and the previous
      // page.
      String hostName = (String)getDataAt(m_rowIndex, 1);
      HashMap hash = new HashMap();
      hash.put("event","initiateCredsForSelHost");
      hash.put("forHostName",hostName);
      hash.put("prevPage",getPrevPage());
      return ParamUtil.appendParams(getURL(), hash);
    }
    else if(select.equals("credName"))
      retObj = (String)getDataAt(m_rowIndex, 4);
    else if (select.equals("indexURL"))
    {
      // hostName
      String hostName = (String) getDataAt(m_rowIndex, 1);
      HashMap<String,String> properties = new HashMap<String,String>();
      properties.put("target", hostName);
      properties.put("type", "host");
      properties.put("ctxType", "Hosts");
      // Links to the home page of the row's host, treating the host name as a host target.
      return IntegrationManager.getTargetHomepageURL(m_context, m_request, "host", properties);
    }
    else{
      // Keys not handled here are passed on to the base data source.
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }

  public String getURL()
  {
    return m_Url;
  }

  public void setURL(String url)
  {
    m_Url = url;
  }

  /**
   * Defaults to an empty string, so a credentials link built before setPrevPage carries an empty
   * prevPage value.
   */
  private String prevPage = "";
  public void setPrevPage(String prevPage)
  {
    this.prevPage = prevPage;
  }
  public String getPrevPage()
  {
    return this.prevPage;
  }
}
