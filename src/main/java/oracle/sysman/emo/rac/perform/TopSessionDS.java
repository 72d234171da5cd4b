/*
 * Top sessions table for a RAC database: session view data is built lazily for each statistic key
 * and cached, instance names are shown, and the header is prefixed with a RAC database label.
 * Column 0 (instance) links to that instance's top sessions page and column 1 (SID) to its session
 * details. Both links resolve the instance target name through the PageInfo given to setPageInfo.
 * setSelectedIndex copies the chosen row's fields into members exposed by getters, and the
 * kill-session cancel URL reloads the RAC top sessions page.
 */
package oracle.sysman.emo.rac.perform;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.bali.share.collection.ArrayMap;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.TopSessViewData;
import oracle.sysman.db.uix.TopSessionDataObject;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.sesn.TopSessions;

/**
 *   RAC TopSessionDS
 *
 */
public class TopSessionDS extends TopSessions
{

  public TopSessionDS()
  {
  }


  /*
   * Get a TopSess View Data based on the current view
   */
  protected TopSessViewData getSessViewData(String currentViewKey)
  {
    // A null key falls back to the CPU statistic view.
    if (currentViewKey == null)
      currentViewKey = "CPU used by this session";

    // see if the current view already exists
    if (m_allViews == null)
      m_allViews = new ArrayMap();

    // Views are cached by key, so repeated requests for the same statistic reuse one object; the
    // cast expects every cached entry to have been built here.
    RacTopSessViewData v = (RacTopSessViewData)m_allViews.get(currentViewKey);

    // the current view doesn't exist, so construct it now
    if (v == null)
    {
      // A single column entry holding the statistic key and its display label.
      String[][] vCols = new String[1][2];
      vCols[0][0] = currentViewKey;
      vCols[0][1] = TopSessionDataObject.getViewLabel(currentViewKey);

      v = new RacTopSessViewData(currentViewKey, -1, vCols, null);
      m_allViews.put(currentViewKey, v);
    }

    return v;
  }


  public String getKillSessionCancelURL()
  {
    String cp = getContextPath();
    String targetName = getTargetName();
    String targetType = getTargetType();
    String event = "reload";
    return cp + "/console/rac/racTopSessions?event=" + event + "&target="  + targetName + "&type="  + targetType;
  }

  public boolean showInstName()
  {
    return true;
  }

  //Columns that are shown as links
  protected int[] getLinkColIndex()
  {
    int[] indx = {0, 1};
    return indx;
  }

  public String getHeader()
  {
    ResourceBundle res = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
    return res.getString("RAC_DATABASE") + " " + super.getHeader();
  }

  public String getUrlAt(int row, int col)
  {
    
    if (showInstName() && col == 0)
    {
      String cp = getContextPath();
      String contr = "/console/database/instance/topSessions";
      Hashtable params = new Hashtable();

      params.put("event", "doLoad");
      // The instance target is the RAC target name, then _[INST], then the row's instance name,
      // which is then resolved through the page info, e.g. target racdb with instance racdb1 gives
      // racdb_[INST]racdb1 before resolution.
      String target = getTargetName()+"_[INST]"+getDataAt(row,0);
      target = RacTargetUtil.getRacInstTargetName(m_pageInfo, target, "oracle_database");
      params.put("target", target);
      params.put("type", "oracle_database");
      return(URLUtil.getURL(cp+contr, params, null, true));

 
    }
    //sessionDetails link by instance
    else if (showInstName() && col ==1)
    {
        String cp = getContextPath();
        String contr = "/console/database/instance/sessionDetails";
        String event = "doLoad";
        String target = getTargetName()+"_[INST]"+getDataAt(row, 0);
        target = RacTargetUtil.getRacInstTargetName(m_pageInfo, target, "oracle_database");
        String type = "oracle_database";
        // SID and serial come from columns 1 and 2 of the same row; the link names topSessions as
        // its source and page 1.
        String sid = (String)getDataAt(row, 1);
        String serial = (String)getDataAt(row, 2);
        String source = "topSessions";
        String page = "1";

        return (LinkingUtil.getSessionDetailsURL(cp, contr, event, target, type, sid, serial, source, page));
      
    }
    // Columns other than 0 and 1 carry no link.
    return null;
  }

  
  
  /**
   * @see oracle.sysman.emo.perf.bean.sesn.TopSessions#setSelectedIndex(int)
   */
  public void setSelectedIndex(int selectedIndex)
  {
    // selectedIndex counts from the visible page, so the first visible row is added, e.g. index 2
    // with first visible row 10 reads row 12. Program and module are read from the sixth and fifth
    // columns from the end, e.g. columns 6 and 7 when there are 12 columns.
    m_selectedInstName = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), 0);
    m_selectedSID = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), 1);
    m_selectedSerial = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), 2);
    m_selectedDBUser = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), 3);
    m_selectedProgram = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), getColumnCount() - 6);
    m_selectedModule = (String)getDataAt(selectedIndex + getIndexOfFirstVisibleRow(), getColumnCount() - 5);
    
  }

  /**
   * get the selected instance name
   */
  public String getSelectedInstName()
  {
    return m_selectedInstName;
  }

  /**
   * set page info for instance target
   */
  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }
  
  private String m_selectedInstName = "";
  /**
   * Passed to the instance target lookup in getUrlAt; it stays null until setPageInfo is called.
   */
  private PageInfo m_pageInfo;
  protected String m_selectedModule = null;

  /**
   * return selected module
   */
  public String getSelectedModule()
  {
    return m_selectedModule;
  }

}
