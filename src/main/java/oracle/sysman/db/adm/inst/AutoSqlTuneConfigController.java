/*
 * Serves the automatic SQL tuning settings page. getBean hands out one settings object per
 * controller cache; it is loaded on first use, and the current connection and client locale are
 * applied to it again on every request. A "doLoad" event re-reads it from the database. onApply
 * lets the inherited apply run, and only when that succeeds and the auto-implement setting changed
 * does it ask the target's agent to run the "key_profiles_collection" collection at once.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.AutoSqlTuneMsg;
import oracle.sysman.db.rsc.inst.AutoTaskMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.autotask.AutoTask;
import oracle.sysman.emo.perf.bean.autosta.AutoSqlTune;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

public class AutoSqlTuneConfigController extends DBController
{
  private static final String HELP_PREFIX = "oemdba_consens_";
  
  private static final String HELP_SUFFIX = "_page";

  private static final Category s_log = Category.getInstance(AutoSqlTuneConfigController.class);



  /**
   * Loads the settings object and fills it for this client. On AdminObjectException the error
   * record goes into the "errors" request attribute, and null is returned.
   * The instance argument is never read.
   */
  private AutoSqlTune getNewBean(PageInfo pi, String instance)
  {
    HttpServletRequest request = pi.getServletRequest();
    ResourceBundle bundle = null;
    AutoSqlTune autoSqlTune = null;
    try
    {
      AdminObjectContext ctx = new AdminObjectContext();
      autoSqlTune = (AutoSqlTune)AdminObjectFactory.getExistingObject
                            (AutoSqlTune.class.getName(), "Automatic SQL Tuning Settings", ctx, false);
      autoSqlTune.setEMConnection(getEMConnection(pi));

      autoSqlTune.setLocale(NLSUtil.getClientLocale(request));
      // Initialization runs only after the connection and locale are set on the object, so it has
      // both available.
      autoSqlTune.initializeAll();
    }
    catch (AdminObjectException aoe)
    {
      bundle = NLSUtil.getBundle(AutoSqlTuneMsg.class.getName(), request);
      Hashtable errorRecord = new Hashtable();
      String title = bundle.getString("ERROR");
      errorRecord.put("titleText", title);
      errorRecord.put("mainText", aoe.toString());
      request.setAttribute("errors", errorRecord);
      autoSqlTune = null;
    }
    return autoSqlTune;
  }

  /**
   * Returns the cached bean, creating and caching it on first use. The connection and locale are
   * applied again on every call because the cached object outlives a single request. If getNewBean
   * returned null, nothing is cached and null is returned.
   */
  protected Object getAutoSqlTuneBean(PageInfo pi)
  {
    String cacheName = AutoSqlTune.class.getName();
    AutoSqlTune pd = (AutoSqlTune) getCachedObject(pi, cacheName);

    if (pd == null)
    {
      pd = getNewBean(pi, null);
      if (pd == null)
        return null;
      setCachedObject(pi, cacheName, pd);
    }
    pd.setEMConnection(getEMConnection(pi));
    HttpServletRequest request = pi.getServletRequest();
    pd.setLocale(NLSUtil.getClientLocale(request));

    return pd;
  }

  protected Object getBean(PageInfo pi)
  {
    return getAutoSqlTuneBean(pi);
  }

  public String getDefaultPage()
  {
    return "/database/instance/autosta/config";
  }

  /**
   * Builds the entry URL for this page with event=doLoad, then copies target, type, cmeTarget and
   * cmeType from the current request so the page opens on the same target; e.g. context "/em" and
   * servlet "/console" give "/em/console/database/instance/autoSqlTuneConfig".
   */
  public static String getDefaultURL(PageInfo pi)
  {
    HashMap params = new HashMap(1);
    params.put("event", "doLoad");
    
    HttpServletRequest request = pi.getServletRequest();
    String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + 
    							  "/database/instance/" + "autoSqlTuneConfig",
                                params, null, true);

    /* Append current target to URL */
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
    return url;
  }

  /**
   * Returns FALSE only when the login user equals "SYS" ignoring case, so "sys" also gives FALSE;
   * if reading the user name throws SQLException, the result is TRUE.
   */
  private Boolean isNotSYS(PageInfo pi)
  {
      HttpServletRequest request = pi.getServletRequest();
      try {
    	  String loginUser = getEMConnection(pi).getUserName();
    	  if("SYS".equalsIgnoreCase(loginUser))
    		  return Boolean.FALSE;
      } catch (SQLException se){}
      return Boolean.TRUE;
  }
  
  protected String onEvent(String event, PageInfo pi)
    throws ServletException, IOException
  {
    HttpServletRequest request = pi.getServletRequest();

    // On load, the cached object is re-read so the page shows current values rather than those
    // cached earlier; a null bean means creation already failed and put its own "errors" record.
    if (("doLoad".equals(event))){

      AutoSqlTune pdow = (AutoSqlTune) getBean(pi);
      try {
        if (pdow != null)
          pdow.reinitialize();

      } catch(AdminObjectException aoe) {
        ResourceBundle bundle = NLSUtil.getBundle(AutoSqlTuneMsg.class.getName(), request);
        Hashtable errorRecord = new Hashtable();
        String title = bundle.getString("ERROR");
        errorRecord.put("titleText", title);
        errorRecord.put("mainText", aoe.toString());
        request.setAttribute("errors", errorRecord);    
      }
    }
    // The help topic is set for every event, not only for doLoad.
    Help.setHelpTopic(request, "oemdba_consens_automatic_tuning_settings_page");
    return getDefaultPage();
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
	super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("isNotSYS", isNotSYS(pageInfo));
  }

  public Link[] getNavigatorPath(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    Vector links = new Vector();

    // Breadcrumb order is the target links, then the automated maintenance task configuration
    // page, then an empty Link that ends the path.
    DBObjectLinkFactory.addTargetLinks(pi, links, 4);
    ResourceBundle arb = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);

    Link ln = new Link();
    ln.setName(arb.getString("AUTOTASK_CONFIG"));
    ln.setText(arb.getString("AUTOTASK_CONFIG"));
    ln.setDestination(AutoTask.getDoConfigURL(pi));
    links.addElement(ln);

    Link actual = new Link();
    links.addElement(actual);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected String getPageHeader(PageInfo pi)
  {
        HttpServletRequest request = pi.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(AutoSqlTuneMsg.class.getName(), request);
        return rb.getString("AUTOSQLTUNE_SETTINGS");
  }

  protected Hashtable onApply(PageInfo pi) throws ServletException, IOException
  {
        AutoSqlTune bean = (AutoSqlTune) getBean(pi);
        // The change flag is read before super.onApply runs, so it reflects the submitted edits as
        // they stood before the apply.
        boolean isAutoImplChanged = bean.isAutoImplChanged();
        Hashtable errors = super.onApply(pi);
        // Any apply error returns at once, and no collection is requested.
        if(errors != null && !errors.isEmpty())
            return errors;
        if(isAutoImplChanged) {
        	HttpServletRequest req = pi.getServletRequest();
	        String instance = req.getParameter("target");
            String instType = req.getParameter("type");
           try {
        	  // Reaches the target's agent through the repository connection, using the target
        	  // name and type from the request, and asks it to run the named collection now.
        	  // Communication, SQL or other failures are only logged, so the page still reports
        	  // success.
        	  EMDClient emdClt = DBVerify.createRemoteEMDClient(RacTargetUtil.getRepConnection(pi), 
					    												instance, 
					    												instType);
    		  Vector vec = new Vector();
    		  MetricQuery mQ = new MetricQuery( instType, instance, 
                                                     "key_profiles_collection" );
	          vec.addElement(mQ);
        	  emdClt.collectDefinedColls(vec);
	      } 
	      catch(CommException ce) {
        	  s_log.error("collectDefinedColls: Exception " + ce.getMessage());
          }
          catch(SQLException se) {
        	 s_log.error("DBVerify: Exception " + se.getMessage());
          }
          catch(Exception e) {
        	    s_log.error(" Exception " + e.getMessage());
          }
       } 
       return errors;
  }
}
