/*
 * Runs the initialization parameters page for a Real Application Clusters database by overriding
 * hooks of the single-instance InitParametersController. The running-parameters view is built from
 * the full parameter list plus instance SIDs read from the database, always led by "*". Applying
 * changes first attaches a repository connection to the parameters object and delegates to the
 * base apply. It then refilters and re-sorts the running view and restores its scroll position. A
 * restart after apply stores a cancel URL in the session and forwards to the cluster state page;
 * the restart message it leaves is later copied into the request and can be merged into a database
 * error box.
 */
package oracle.sysman.db.rac;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.inst.InitParametersController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.inst.InitParametersMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.adm.instance.initparam.InitParamSqlList;
import oracle.sysman.emo.adm.instance.initparam.InitParameters;
import oracle.sysman.emo.adm.instance.initparam.InitParametersPageBean;
import oracle.sysman.emo.adm.instance.initparam.InitParametersUIDataSource;
import oracle.sysman.emo.rac.initparam.RACInitParameters;
import oracle.sysman.emo.rac.initparam.RACRunningInitParametersTwoDDS;
import oracle.sysman.emo.rac.initparam.RACRunningInitParametersUIDS;

public class RacInitParametersController extends InitParametersController
{
  /**
   * Joined to the context path in getControllerURI, so every redisplay link and cancel URL built
   * here points back at this controller.
   */
  public static final String RacInitParametersControllerPath = "/console/rac/racInitParameters";
  public static final String RACStateControllerPath ="/console/rac/racState";
  
  /**
   * Pairs a two-dimensional source over every parameter with the SID list from
   * getAllRunningRACSids. A missing "target" request parameter is passed on as an empty string,
   * never as null.
   */
  protected InitParametersUIDataSource createRunningUIDS(InitParameters initParam, ResourceBundle msgResc, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Creates the session if none exists; the returned session is not used here.
    request.getSession(true);

    String sTarget = request.getParameter("target");
    if(sTarget == null)
      sTarget = "";
    InitParametersUIDataSource uiDS = (InitParametersUIDataSource)new RACRunningInitParametersUIDS(new RACRunningInitParametersTwoDDS(initParam.getAllParameterList(), msgResc)
                                                                                           , getAllRunningRACSids(getEMConnection(pageInfo))
                                                                                           , sTarget); 
    uiDS.setYesImagePath(getAbsolutePath(pageInfo, "/images/true.gif"));
    uiDS.setDBVersion(getEMConnection(pageInfo).getDBVersion());
    return uiDS;
  }

  /**
   * Returns "*" followed by the first column of each row of the GetRacAllInstanceNames query. With
   * no rows the result is just ["*"]. On SQLException the names read so far are returned, and the
   * finally block still closes the statement and result set on that path.
   */
  public Vector getAllRunningRACSids(EMConnection con)
  {
    Vector rstVec = new Vector();
    rstVec.add("*");
    PreparedStatement stmt = null;
    ResultSet result = null;
    try{      
      stmt = con.prepareStatement(InitParamSqlList.getSQLItem("GetRacAllInstanceNames"));
      
      result = stmt.executeQuery();
      while(result.next())
        rstVec.add(result.getString(1));
    }
    catch (SQLException e)
    {
      //Don't care about this exception
      return rstVec;
    }
    finally
    {
      JDBCUtil.close( stmt, result );
    }
    return rstVec;
  }  

  protected InitParameters getInitParametersObject() throws AdminObjectException
  { 
    RACInitParameters bean = (RACInitParameters)AdminObjectFactory.getExistingObject(RACInitParameters.class.getName(), "", new AdminObjectContext(), false);
    return bean;
  }
  
  /**
   * Delegates only when a connection exists and reports option 2 as supported. A null connection
   * is treated like an unsupported option and raises AdminObjectException.
   */
  protected void initializeInitParametersObject(InitParameters param, boolean fromDB, EMConnection con, EMConnection reposCon, String target) throws AdminObjectException
  {
    if(con != null && con.isOptionSupported((short) 2))
      super.initializeInitParametersObject(param, fromDB, con, reposCon, target);
    else
      throw new AdminObjectException("Real Application Clusters is not supported in this database.");
  }

  /**
   * Example: context path "/em" yields "/em/console/rac/racInitParameters".
   */
  protected String getControllerURI(PageInfo pageInfo)
  {
    String appPath = pageInfo.getServletRequest().getContextPath();
    return appPath + RacInitParametersControllerPath;
  } 

  protected boolean applySqls(PageInfo pageInfo)
  {
    //set repository connection for RAC
    EMConnection conn = null;
    // Unless the user is DB-admin-only, a connection is taken from ConnectionService. A failed
    // fetch is only logged, so the repository connection set below may be null.
    if(!LoginUtil.isDBAdminOnly(pageInfo))
    {
      try
      {
        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
        conn = (EMConnection)(connSrv.getConnection(pageInfo.getServletRequest()));
      }
      catch(SQLException e)
      {
        logStackTrace(e);
      }
    }
    InitParameters param = (InitParameters)getInitParameters(pageInfo);
    param.setRepositoryConnection(conn);
    boolean rst = super.applySqls(pageInfo);
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    InitParametersUIDataSource ds = (InitParametersUIDataSource)pageBean.getUIDataSource("RUNNING");
    // Steps run only when a RUNNING data source exists. The first visible row and the sorted
    // column are read before refiltering and restored afterwards, so the user keeps the same
    // position and order.
    if(ds != null)
    {
      int firstVisibleIndex = ds.getIndexOfFirstVisibleRow();
      int nSortedColumn = -1;
      int nSortStatus = -1;
      // Picks the first column whose status is 2 or 3. Status 2 is re-sorted with the flag true
      // and 3 with false; if no column matches, nSortedColumn stays -1 and no sort is applied.
      for(int i =0; i < ds.getColumnCount(); i ++)
      {
          nSortStatus = ds.getColumnSortingStatus(i);
          if(nSortStatus == 2 || nSortStatus == 3)
          {
            nSortedColumn = i;
            break;
          }
       }
      String sFilter = (String)pageBean.getSearchName("RUNNING");
      // A search name uses % wildcards, turned into a regular expression: "db%" becomes "db.*". A
      // null or empty search falls back to filterByAlpha("*", 0).
      if (sFilter != null && !sFilter.equals(""))
      {
        String sRegExp = replace(sFilter, "%", ".*");
        ds.filterByName(sRegExp);
      }
      else
        ds.filterByAlpha("*", 0);
      if(nSortedColumn != -1 )
      {
        ds.sort(nSortedColumn, nSortStatus == 2);
      }
      ds.setIndexOfFirstVisibleRow(firstVisibleIndex);
      setUniqueUIDataSourceID(pageInfo);
    }  
    return rst;
  }
    /**
     * Reuses the bean cached under "InitParamPageBean". Only a newly created bean gets the
     * database-level flag from isRACSupported.
     */
    protected Object getPageBean(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
                                                                                                      
      request.getSession(true);

      InitParametersPageBean pageBean = (InitParametersPageBean) getCachedObject(pageInfo, "InitParamPageBean");
      if (pageBean == null)
      {
        //The base class will create a new pageBean.
        pageBean = (InitParametersPageBean)super.getPageBean(pageInfo);
        pageBean.setIsRacDatabaseLevel(isRACSupported(pageInfo));
      }
      return pageBean;
    }

    /**
     * Appends the target links from DBObjectLinkFactory, then a link back to this controller's
     * redisplay event, labelled with the locale's INITPARAMETERSTITLE.
     */
    protected void addLinksUpToInitParamPage(PageInfo pageInfo, Vector links)
    {                                                                                                      
      DBObjectLinkFactory.addTargetLinks(pageInfo, links);
                                                                                                      
      Link tmplink = new Link();
      tmplink.setName("InitialParameters");
      tmplink.setDestination( getControllerURI(pageInfo) +
                            "?event=redisplay");
                                                                                                      
      ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      tmplink.setText(msgBundle.getString("INITPARAMETERSTITLE"));
      links.addElement(tmplink);
                                                                                                      
    }

    protected String onApplyRestartDB(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);

      String sTarget = request.getParameter("target");
      String sType = request.getParameter("type");
                                                                                                      
      // Set whether or not a restart follows. A null target or type is written into the URL as the
      // text "null".
      session.setAttribute("cancelURL", getControllerURI(pageInfo) + "?event=afterRestartDB&target=" +
                           sTarget + "&type=" + sType);

      // Only with an SPFile are the stored restart messages cleared and the request forwarded to
      // the state page's doRestartAllNoConfirm action. The method returns null on both paths.
      if(useSPFile(pageInfo))
      {
        String sRACURL = RacLinkingUtil.getStateURL(request.getContextPath(), "doRestartAllNoConfirm",
                         sTarget, sType);
        clearDBRestartMessage(pageInfo);
        setPageForward(pageInfo, new PageForward(sRACURL, true));
      }

      return null;
    }

    /**
     * Copies msgBox and messageType from the session into the request, where setDBErrorMessageBox
     * reads msgBox for the afterRestartDB action.
     */
    protected void setAfterRestartDBMessageBox(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      request.setAttribute("msgBox", session.getAttribute("msgBox"));
      request.setAttribute("messageType", session.getAttribute("messageType"));
    }

    protected String setDBErrorMessageBox(PageInfo pageInfo, String sAction, Exception e)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

      // Only for afterRestartDB is the existing request box reused and changed in place. Its
      // mainText moves under the DBRESTARTPROMPT key, and the exception text goes under
      // DBEXCEPTIONPROMPT, so both messages appear. If that box has no mainText, or the action
      // differs, the exception text becomes mainText.
      Hashtable messageBox = null;
      if(sAction.equalsIgnoreCase("afterRestartDB"))
        messageBox = (Hashtable)request.getAttribute("msgBox");

      String restartMessage = null;

      if(messageBox == null)
        messageBox = new Hashtable();
      else
      {
        restartMessage = (String)messageBox.get("mainText");
        messageBox.remove("mainText"); //remove this restartMessage prompt here
      }

      messageBox.put("titleText", msgBundle.getString("DATABASEERROR"));
      if(restartMessage == null)
        messageBox.put("mainText", e.toString());
                                                                                                      
      else
      {
        messageBox.put(msgBundle.getString("DBRESTARTPROMPT"), restartMessage);
        messageBox.put(msgBundle.getString("DBEXCEPTIONPROMPT"), e.toString());
      }
      request.setAttribute("msgBox", messageBox);
      request.setAttribute("messageType", "error");
      setPageTitle(pageInfo, (short) 3);
      return "/database/instance/initparam/dbError.jsp";
    }
                                                                                                      
    /**
     * Clears the session values that setAfterRestartDBMessageBox would copy, so an old restart
     * message cannot reach a later page.
     */
    protected void clearDBRestartMessage(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      session.setAttribute("msgBox", null);
      session.setAttribute("messageType", null);
    }

    
  /**
   * Builds the same trailing redisplay link as addLinksUpToInitParamPage, but after the cluster
   * target links from RacLinkFactory, and returns them as an array.
   */
  public Link[] getNavigatorPath( PageInfo pageInfo )
    {
      Vector path = new Vector();
      RacLinkFactory.addRACTargetLinks(pageInfo, path, 4);
      Link tmplink = new Link();
      tmplink.setName("InitialParameters");
      tmplink.setDestination( getControllerURI(pageInfo) +
                            "?event=redisplay");
      ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), pageInfo.getServletRequest().getLocale());
      tmplink.setText(msgBundle.getString("INITPARAMETERSTITLE"));
      path.addElement(tmplink);
      Link[] links = new Link[path.size()];
      path.copyInto(links);
      return links;
    }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "rac_cs_initialization_parameters_page");
  }
}
