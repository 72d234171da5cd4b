/*
 * Backs a paged, sortable table of scheduler chains read from the all_scheduler_chains view, with
 * per-row links and a drop action. init loads every row into m_chainList, optionally filtered by
 * the name, owner and enabled-status search fields. It also builds the column headers and
 * positions a 25-row block at the page holding the row named by the request's oname and sname
 * parameters. The URL getters read rows of that list and record the clicked row in selectedIndex,
 * while handleSort and handleNavigation reorder or page the same list. deleteChain drops a chain,
 * reloads the list and evicts the cached per-chain bean; checkConnection and resetAttributes null
 * the list so the next init call queries again.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.NamedValueComparator;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ChainsMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ChainsBean
{
  /**
   * Connection used only for the list query in init; deleteChain takes its connection from
   * LoginController instead.
   */
  private EMConnection          m_conn            = null;
  private ResourceBundle   m_bundle          = null;
  /**
   * Null until init runs and again after resetAttributes; most getters dereference it directly, so
   * init must have run first.
   */
  private GenDataObjectList     m_chainList       = null;
  /**
   * One-based navigation value last applied by handleNavigation, reported by getChainValue.
   */
  private int              m_chainVal        = 1;
  /**
   * Time of the most recent load, set at the start of each init that actually queries.
   */
  private Date             m_date            = null;
  /**
   * Absolute position in the whole list, not within the current page; getSelectedIndex converts it
   * back to a page-relative position.
   */
  private int              selectedIndex     = 0;
  /**
   * Raw search input as set by the page; the getter normalizes it before init binds it to the
   * query.
   */
  private String           m_searchChainName = "";

  private String           m_searchSchemaName = "";

  /**
   * Bound to a LIKE on the enabled column, so "%" matches every chain while "TRUE" or "FALSE"
   * restrict it.
   */
  private String           m_selectedChainStatus = "%";

  /**
   * Built lazily on first request and then reused for the life of the bean.
   */
  private ListDataObjectList m_chainStatusInfo = null;

  public static final String TEXT_KEY = "textKey";
  public static final String VALUE_KEY = "valueKey";
  
  /**
   * The bundle is loaded before init because init reads it for column headers and error titles;
   * this first load is unforced and unfiltered.
   */
  public ChainsBean(PageInfo pageInfo, EMConnection conn)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
                
    m_conn = conn;
    m_bundle = NLSUtil.getBundle(ChainsMsg.class.getName(),
      request);
    init(pageInfo);
  }

  public void setSearchChainName(String searchChainName)
  {
    m_searchChainName = searchChainName;
  }

  public String getSearchChainName()
  {
    return prepareForSearchDisplay(m_searchChainName);
  }

  public void  setSearchSchemaName(String searchSchemaName)
  {
         m_searchSchemaName = searchSchemaName;
  }

  public String getSearchSchemaName()
  {
     return prepareForSearchDisplay(m_searchSchemaName);
  }

  /**
   * Null, "%" and "*" all become empty, a double-quoted value is returned unchanged so its case is
   * kept, and anything else is uppercased, for example my_chain becomes MY_CHAIN.
   */
  private String prepareForSearchDisplay(String searchStr)
  {
     String displayStr = null;
     if (searchStr == null)
     {
        displayStr = "";
     }
     else if (searchStr.equals("%") || searchStr.equals("*"))
     {
        displayStr = "";
     }
     else if (SearchKeyUtils.isDoubleQuoted(searchStr))
     {
        displayStr = searchStr;
     }
     else
     {
        displayStr = searchStr.toUpperCase();
     }
     return displayStr;
   }

  public String getSelectedChainStatus() 
  {
    return  m_selectedChainStatus;
  }

  public void setSelectedChainStatus(String status)
  {
     m_selectedChainStatus = status;
  }
  
  /**
   * Texts and values are parallel arrays matched by index, so ALL maps to "%", ENABLED to "TRUE"
   * and DISABLED to "FALSE". Because the list is cached, a bundle reloaded by resetAttributes does
   * not change these labels.
   */
  public ListDataObjectList getChainStatusOptions()
  {
    if (m_chainStatusInfo != null)
    {
      return m_chainStatusInfo;
    }

    m_chainStatusInfo = new ListDataObjectList();
    ResourceBundle rb = m_bundle;
    String[] texts = new String[] {
        rb.getString("ALL"),
        rb.getString("ENABLED"),
        rb.getString("DISABLED")
    };
    String[] values = new String[] {
        "%",
        "TRUE",
        "FALSE"
    };
    for (int i = 0; i < texts.length; i++)
    {
      DictionaryData data = new DictionaryData();
      data.put(VALUE_KEY, values[i]);
      data.put(TEXT_KEY, texts[i]);
      m_chainStatusInfo.addItem(data);
    }
    return m_chainStatusInfo;
  }

  /**
   * The index is relative to the current page, so selectedIndex becomes index plus the list start,
   * for example index 3 on a page starting at 25 gives 28. The URL carries the row's owner and
   * name as sname and oname plus the request's target and type parameters.
   */
  public String getEditURL(PageInfo pageInfo, int index)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");
    GenDataObjectList cList = m_chainList ;

    selectedIndex = index+cList.getStart();

    DictionaryData data = (DictionaryData)cList.getItem(index);
    String sname = (String)data.selectValue(null, "owner");
    String oname = (String)data.selectValue(null, "name");

    HashMap props = new HashMap(3);
    props.put("event", "edit");
    props.put("sname", sname);
    props.put("oname", oname);
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath()+"/"+"database/instance/schr/chain", props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  /**
   * Same as getEditURL but with event delete, and it forwards the current pageName parameter as
   * well.
   */
  public String getDeleteURL(PageInfo pageInfo, int index)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = request.getParameter("pageName");

    GenDataObjectList cList = m_chainList;

    selectedIndex = index+cList.getStart();

    DictionaryData data = (DictionaryData)cList.getItem(index);
    String sname = (String)data.selectValue(null, "owner");
    String oname = (String)data.selectValue(null, "name");

    HashMap props = new HashMap(3);
    props.put("event", "delete");
    props.put("sname", sname);
    props.put("oname", oname);
    props.put("pageName", page);
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath()+"/"+"database/instance/schr/chain", props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  /**
   * Same row lookup and selectedIndex update as getEditURL, with event create_like.
   */
  public String getCreateLikeURL(PageInfo pageInfo, int index)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");
    GenDataObjectList cList = m_chainList ;
    selectedIndex = index+cList.getStart();
    DictionaryData data = (DictionaryData)cList.getItem(index);
    String sname = (String)data.selectValue(null, "owner");
    String oname = (String)data.selectValue(null, "name");

    HashMap props = new HashMap(3);
    props.put("event", "create_like");
    props.put("sname", sname);
    props.put("oname", oname);
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath()+"/"+"database/instance/schr/chain", props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  /**
   * Same row lookup and selectedIndex update as getEditURL, with event view.
   */
  public String getViewURL(PageInfo pageInfo, int index)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");
    GenDataObjectList cList = m_chainList ;
    selectedIndex = index+cList.getStart();
    DictionaryData data = (DictionaryData)cList.getItem(index);
    String sname = (String)data.selectValue(null, "owner");
    String oname = (String)data.selectValue(null, "name");

    HashMap props = new HashMap(3);
    props.put("event", "view");
    props.put("sname", sname);
    props.put("oname", oname);
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath()+"/"+"database/instance/schr/chain", props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  /**
   * Points to the user security page for the owner; cancelURL is the chains list with target and
   * type kept, so cancelling there returns to this table.
   */
  public String getSchemaLink(PageInfo pageInfo, String sname)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props = new HashMap(4);
    props.put("event", "view");
    props.put("oname", sname);

    String cancelUrl = request.getContextPath() + request.getServletPath()+"/"+"database/instance/schr/chains";
    cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type", request);
    props.put ("cancelURL",cancelUrl);
    props.put("otype", "USER");
    String url = URLUtil.getURL(request.getContextPath() + "/console/database/security/user", props, null, true);

    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  /**
   * Produces the same kind of view URL as getViewURL but from explicit names and without touching
   * selectedIndex; init uses it for each row's chnDest.
   */
  public String getViewLink(PageInfo pageInfo, String sname, String oname)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props = new HashMap(4);
    props.put("event", "view");
    props.put("sname", sname);
    props.put("oname", oname);

    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath()+"/"+"database/instance/schr/chain", props, null, true);

    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  /**
   * Queries only if no list is loaded yet, using the unfiltered query.
   */
  public void init(PageInfo pageInfo)
  {
    this.init(pageInfo, false, false);
  }

  public void init(PageInfo pageInfo, boolean force)
  {
        this.init(pageInfo, force, false);
  }

  
  /**
   * force reloads even when a list exists, and accSearch picks the filtered query. The old list is
   * replaced before querying, so after an SQLException the table is empty but still gets columns
   * and paging.
   */
  public void init(PageInfo pageInfo, boolean force, boolean accSearch)
  {
    if (m_chainList != null && !force)
    {
      return;
    }
    m_date = new Date();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    m_chainList = new GenDataObjectList();
    try
    {
      int i ;
      int j = 0;      
      
      pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();

      // When both are present they name the row to preselect; otherwise selectedIndex stays 0.
      String chainName = request.getParameter("oname");
      String chainOwner = request.getParameter("sname");
      selectedIndex = 0;

      // An empty normalized search term is turned into "%" so the LIKE matches every name or
      // owner.
      if (accSearch )
      {
     
      stmt = m_conn.prepareStatement("SELECT " +
                                       "chain_name, "+
                                       "owner, "+
                                       "number_of_rules, "+
                                       "number_of_steps, "+
                                       "enabled, "+
                                       "comments "+
                                       "FROM all_scheduler_chains " +
                                       "where chain_name like ? "+
                                       "AND owner like ? "+
                                       "AND enabled like ?");

         String searchChainName = getSearchChainName();
         if (searchChainName.equals(""))
         {
              searchChainName = "%";
         }
         String searchSchemaName = getSearchSchemaName();
         if (searchSchemaName.equals(""))
         {
            searchSchemaName = "%";
         }

         String chainStatus = getSelectedChainStatus();

         stmt.setString(1, searchChainName);
        stmt.setString(2, searchSchemaName);
        stmt.setString(3, chainStatus);
      } else{
        stmt = m_conn.prepareStatement("SELECT " +
                                         "chain_name, "+
                                         "owner, "+
                                         "number_of_rules, "+
                                         "number_of_steps, "+
                                         "enabled, "+
                                         "comments "+
                                         "FROM all_scheduler_chains");

      }
      ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
      rs = stmt.executeQuery();
      // j counts rows read so far, which makes j-1 the zero-based position of the current row.
      while (rs != null && rs.next())
      { i = 1;
        j ++;
        String name = rs.getString(i++);
        String owner = rs.getString(i++);
        int no_of_rules = rs.getInt(i++);
        int no_of_steps = rs.getInt(i++);
        String enabled = rs.getString(i++);
        String comments = rs.getString(i++);
        // A null comment is stored as an empty string so the string comparator and the display
        // always receive a value.
        comments = comments == null ? "" : comments;

        DictionaryData oneRow = new DictionaryData();
        oneRow.put("name", name);
        oneRow.put("owner", owner);

        String link = this.getViewLink(pageInfo, owner, name);

        oneRow.put("chnDest", link);
        oneRow.put("schemaDest", getSchemaLink(pageInfo,owner));
        oneRow.put("noofrules" ,new Integer(no_of_rules));
        oneRow.put("noofsteps" ,new Integer(no_of_steps));
        oneRow.put("comments", comments);
        oneRow.put("enabled" , enabled);

        // Only rows whose enabled value is exactly "TRUE" get an icon path; other rows leave
        // enabledDest unset.
        if ("TRUE".equals(enabled))
        {
          oneRow.put("enabledDest" ,"/em/images/true.gif");
        }
        m_chainList.addItem(oneRow);
    
        // Owner and name must both match exactly, case included, for the row to become the
        // selection.
        if (chainName != null && chainOwner != null)
        {
          if (chainOwner.equals(owner) && chainName.equals(name))
          {
            selectedIndex = j-1;            
          }
        }     
      }
    }
    catch (SQLException e)
    {
      // The failure is reported through the errors request attribute instead of being thrown, and
      // column setup below still runs.
      Hashtable errors = new Hashtable();
      errors.put("titleText",m_bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("errors", errors);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // The column order must match the key used in each row and the six entries returned by
    // getChainColFormats.
    ColumnInfo[] columnInfoArray = new ColumnInfo[6];

    columnInfoArray[0] = new ColumnInfo(m_bundle.getString("NAME"),new NamedStringComparator("name"), true);
    columnInfoArray[1] = new ColumnInfo(m_bundle.getString("OWNER"),new NamedStringComparator("owner"), true);
    columnInfoArray[2] = new ColumnInfo(m_bundle.getString("NO_OF_RULES"),new NamedValueComparator("noofrules"), true);
    columnInfoArray[3] = new ColumnInfo(m_bundle.getString("NO_OF_STEPS"),new NamedValueComparator("noofsteps"), true);
    columnInfoArray[4] = new ColumnInfo(m_bundle.getString("ENABLED"),new NamedValueComparator("enabled"), true);
    columnInfoArray[5] = new ColumnInfo(m_bundle.getString("COMMENT"),new NamedStringComparator("comments"), true);

    m_chainList.setColumnInfo(columnInfoArray);
    m_chainList.setBlockSize(25);
    // Rounds down to the start of the 25-row block containing the selection, for example index 57
    // gives start 50.
    int startVal = (selectedIndex / 25) * 25;
    m_chainList.setStart(startVal);
  }

  public GenDataObjectList getList(String name)
  {
    return m_chainList;
  }

  /**
   * getList ignores its name argument, so row always indexes m_chainList.
   */
  public String getSchemaName(String name, int row)
  {
    GenDataObjectList cList = getList(name);
    DictionaryData data = (DictionaryData)cList.getItem(row);
    return (String)data.selectValue(null, "owner");
  }

  public String getChainName(String name, int row)
  {
    GenDataObjectList cList = getList(name);
    DictionaryData data = (DictionaryData)cList.getItem(row);
    return (String)data.selectValue(null, "name");
  }

  public int getChainBlockSize()
  {
    return m_chainList.getBlockSize();
  }

  public int getChainValue()
  {
    return m_chainVal;
  }

  public int getChainMinValue()
  {
    return 1;
  }

  public int getChainMaxValue()
  {
    // Row count reported by the list, used as the upper bound for navigation.
    return m_chainList.getMax();
  }

  public DataObjectList getChainList()
  {
    return  m_chainList;
  }

  /**
   * Six entries, one per column in the order set in init; widths 15, 15, 8, 8, 10 and 44 percent
   * add up to 100.
   */
  public DataObjectList getChainColFormats()
  {
    GenDataObjectList chainColFormats = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    chainColFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    chainColFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "8%");
    chainColFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "8%");
    chainColFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    column.put("width", "10%");
    chainColFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "44%");
    chainColFormats.addItem(column);

    return chainColFormats;
  }

  public DataObjectList getChainColHeader()
  {
    return m_chainList.getColumnData();
  }

  /**
   * The column index defaults to 0 when the value parameter is missing or not a number. When a
   * state is given, the second sort argument is the negation of whether that state is "ascending";
   * with no state, the one-argument sort runs and the state is recorded as true.
   */
  public void handleSort(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");
    GenDataObjectList cList = m_chainList ;

    String sortValue = request.getParameter("value");
    String sortState = request.getParameter("state");
    if (sortValue == null) sortValue = "0";

    int index = 0;
    if (sortValue != null)
    {
      boolean ascending = false;
      try
      {
        index = Integer.parseInt(sortValue);
      }
      catch (NumberFormatException e)
      {           
      }
      if (sortState != null && !sortState.trim().equals(""))
      {
        if (sortState.equals("ascending")) ascending = true;
        cList.sort(index, !ascending);
        cList.setSortState(index, !ascending);
      }
      else
      {
        cList.sort(index);
        cList.setSortState(index, true);
      }
    }

  }

  /**
   * The value parameter is a one-based row number, so value 26 sets start 25. Paging applies only
   * when the list holds more than one block, and an unparsable value falls back to 1.
   */
  public void handleNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");
    GenDataObjectList cList = m_chainList ;

    String value = request.getParameter("value");
    if (value == null) value = "1";
    int blocksize = cList.getBlockSize();
    if (cList.getMax() > blocksize)
    {
      int index = 1;
      if (value != null)
      {
        try
        {
          index = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
        }
      }

      cList.setStart(index-1);
      m_chainVal= index;
    }
  }

  public String getDropForce()
  {
    return "FALSE";
  }

  /**
   * The cache key is the Chain class name followed by "_" and sname.oname, matching one
   * session-cached bean per chain. Removing it means a later lookup under that key finds nothing.
   */
  private void removeBean(PageInfo pageInfo, String sname,  String oname)
  {
    String name = oracle.sysman.emo.adm.instance.scheduler.Chain.class.getName();
    name = name +"_"+sname+"."+oname;

    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    Object bean = cacheMgr.getCachedObject(session, name);
    if (bean != null)
    {
      cacheMgr.removeCachedObject(session, name);
    }
  }

  /**
   * Only a dropForce parameter equal to "TRUE" selects the forced drop. Owner and name are each
   * passed through BeanUtils.addQuotes and joined with a dot as the chain_name argument. The
   * statement runs on the request's login connection and is committed. On failure only the errors
   * attribute is set and the list is left as it was.
   */
  public void deleteChain(PageInfo pageInfo, String sname, String oname)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    String sql = "BEGIN \n"+
                 "  dbms_scheduler.drop_chain( chain_name => ? , force => FALSE); \n"+
                 "END;\n";

    boolean hasException = false;
    GenDataObjectList chainList = m_chainList;
    String dropForceStr = request.getParameter("dropForce");
    if ("TRUE".equals(dropForceStr))
    {
     sql = "BEGIN \n"+
                 "  dbms_scheduler.drop_chain( chain_name => ? , force => TRUE); \n"+
                 "END;\n";
    }

    String sName = BeanUtils.addQuotes(sname)+"."+BeanUtils.addQuotes(oname);

    PreparedStatement stmt = null;
    try
    {
      EMConnection conn = LoginController.getEMConnection(request);
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, sName);
      stmt.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      hasException = true;
      Hashtable errors = new Hashtable();
      errors.put("titleText",m_bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    if (!hasException)
    {
      // A forced reload makes the dropped chain disappear from the table before the confirmation
      // is shown.
      init(pageInfo, true);
      ResourceBundle jrb = NLSUtil.getBundle(ChainsMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
      // The message arguments use the unquoted owner.name, not the quoted form sent to the
      // database.
      Object[] args = { jrb.getString("CHAIN"), sname+"."+oname };
      String msg = msgFmt.format(args);

      Hashtable info = new Hashtable();
      info.put("titleText",rb.getString("CONFIRMATION"));
      info.put("mainText", msg);
      request.setAttribute("info", info);

      removeBean(pageInfo, sname, oname);
    }
  }

  public Date getDate()
  {
    return m_date;
  }

  /**
   * Clearing the list makes the next init query again. Search fields, selectedIndex and cached
   * status options are kept.
   */
  public void resetAttributes(PageInfo pageInfo)
  {
    m_chainList        = null;
    m_chainVal         = 1;
    m_date            = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    m_bundle = (ResourceBundle) NLSUtil.getBundle(ChainsMsg.class.getName(),
     request);
  }

  /**
   * Compares references, so any different connection object, or a first one, resets the bean.
   */
  public void checkConnection(EMConnection conn, PageInfo pageInfo)
  {
    if (m_conn == null || conn != m_conn)
    {
      m_conn = conn;
      resetAttributes(pageInfo);
    }
  }

  /**
   * Opens the job creation page with cmdType 5 and the row's chain and owner. Unlike the other row
   * getters, it leaves selectedIndex unchanged.
   */
  public String getCreateJobURL(PageInfo pageInfo, int index)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    GenDataObjectList cList = m_chainList ;

    DictionaryData data = (DictionaryData)cList.getItem(index);
    String sname = (String)data.selectValue(null, "owner");
    String oname = (String)data.selectValue(null, "name");

    HashMap props = new HashMap(3);
    props.put("event", "do_create");
    props.put("cmdType","5");
    props.put("chain", oname);
    props.put("schemaName", sname);

    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath()+"/"+"database/instance/schr/job", props, null, true);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  /**
   * -1 is treated as no selection and stored as 0.
   */
  public void setSelectedIndex(int s)
  {
    if(s == -1)
    {
      selectedIndex = 0;
    }
    else
    {
      selectedIndex = s;
    }
  }

  /**
   * Uses the fixed block size of 25 set in init. If the selection falls in the current block, its
   * position within the block is returned, for example start 25 and selection 28 give 3; otherwise
   * the absolute index is returned.
   */
  public int getSelectedIndex()
  {
    if ((m_chainList.getStart() <= selectedIndex) &&
         (m_chainList.getStart() + 25) > selectedIndex)
    {
      return selectedIndex%25;
    }
    else
    {
      return selectedIndex;
    }
  }
}
