/*
 * Holds the user's choices on the shrink advisor pages: which objects, offline or online mode, and
 * which recommendation view. It turns the chosen recommendations into one PL/SQL block and submits
 * it as a SQL script job through the inherited DBJobObject support. Pages set the page info,
 * locale, recommendation beans and selection fields first. getShrinkSQL then picks the
 * recommendation source, generateAnalysisSQL wraps its statements, and getJobParameters packs the
 * script with host and database credentials. The show flags combine the selected view with the
 * target database version.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBJobObject;

import org.apache.log4j.Category;

public class ShrinkBean extends DBJobObject implements ShrinkAdvConstants
{

    /**
     * One log category shared by all instances; it records random-number and repository-connection
     * failures.
     */
    private static final Category s_log =
        Category.getInstance( "emo.util.shrinkAdv" );

    private ResourceBundle m_resources;

    /**
     * The recommendations that getShrinkSQL and getHasCompressRecommendation read.
     * setAutoRecommendationsBean and setAllRecommendationsBean also point it at their argument, so
     * whichever of the three setters ran last decides it.
     */
    private ShrinkAdvRecommendationsBean m_recommendationsBean = null;
    private ShrinkAdvRecommendationsBean m_autoRecommendationsBean = null;
    private ShrinkAdvRecommendationsBean m_allRecommendationsBean = null;
    /**
     * getShrinkSQL reads this bean instead of the current one when the selection is "singleTb".
     */
    private ShrinkAdvRecommendationsBean m_origRecommendations = null;

    private String m_shrinkOfflineMode = "offline";
    /**
     * The show flags compare this with "spaceSegs", "segsToShrink", "rowChainingSegs" and
     * "flashSegs". It must not be null, because they call equals on it.
     */
    private String m_displayRecommendations = "spaceSegs";
    private String m_objId = null;
    /**
     * "singleObject" limits work to m_objId, "singleTb" uses the tablespace path, and any other
     * value covers the whole recommendation list.
     */
    private String m_objectSelected = "objectList";
    private String m_cancelURL;
    private PageInfo m_pageInfo;

    private String m_pageHeader;

    /**
     * Reloads the message bundle for the new locale and passes the locale on to the target
     * connection only if one exists.
     */
    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        m_resources = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(),
                                               locale);
        if (getTargetConnection() != null)
            getTargetConnection().setLocale(locale);
    }


    public String getPageHeader()
    {
        return m_pageHeader;
    }

    public void setPageHeader( String pageHeader )
    {
        m_pageHeader = pageHeader;
    }

    public String getCancelURL()
    {
        return m_cancelURL;
    }

    public void setCancelURL( String cancelURL )
    {
        m_cancelURL = cancelURL;
    }


    public String getObjId()
    {
      return m_objId;
    }

    public void setObjId(String objId)
    {
      m_objId = objId;
    }

    public String getObjectSelected()
    {
      return m_objectSelected;
    }

    public void setObjectSelected(String objectSelected)
    {
      m_objectSelected = objectSelected;
    }


    public String getShrinkOfflineMode()
    {
      return m_shrinkOfflineMode;
    }

    public void setShrinkOfflineMode(String shrinkOfflineMode)
    {
      m_shrinkOfflineMode = shrinkOfflineMode;
    }


    public String getDisplayRecommendations()
    {
        return m_displayRecommendations;
    }

    public void setDisplayRecommendations(String displayRecommendations)
    {
      m_displayRecommendations = displayRecommendations;
    }

    /**
     * The "segsToShrink" view also needs a target at 10.2 or later; older targets get false even
     * when that view is selected.
     */
    public boolean getShowRecommendation()
    {
        if ((m_displayRecommendations.equals("segsToShrink")) &&
           (getIfVersion10GR2OrHigher()))
            return true;
        return false;
    }

    /**
     * Needs m_recommendationsBean to be set. For "singleObject" only m_objId is checked; otherwise
     * the whole bean is asked.
     */
    public boolean getHasCompressRecommendation()
    {
        if (m_objectSelected.equals( "singleObject" ) )
          return m_recommendationsBean.hasCompressRecommendation( m_objId );
        else
          return m_recommendationsBean.hasCompressRecommendation( );
    }


    public boolean getShowChainedRows()
    {
        if ((m_displayRecommendations.equals("rowChainingSegs")) &&
              (getIfVersion10GR2OrHigher() ) )
          return true;
        return false;
    }

    public boolean getShowSpaceOrFlashSegs()
    {
        return getShowSpaceSegs() || getShowFlashSegs();
    }

    public boolean getShowSpaceSegs()
    {
        if (m_displayRecommendations.equals("spaceSegs"))
          return true;
        return false;
    }

    public boolean getShowFlashSegs()
    {
        if ((m_displayRecommendations.equals("flashSegs")) &&
            (getIfVersion11GR202OrHigher()))
        {
            return true;
        }
        return false;
    }

    public String getJobType()
    {
        return "SQLScript";
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
    }

    /**
     * Appends a random number from 0 to 9999998 to the prefix, e.g. "SHRINK" becomes "SHRINK_42".
     * If SHA1PRNG is unavailable, it falls back to the current time in milliseconds modulo
     * 1000000.
     */
    protected String getUniqueJobName(String prefix, int id)
    {
        SecureRandom sRandom = null;
        String UID = null;

        int iRandom = 0;
        try {
            sRandom = SecureRandom.getInstance("SHA1PRNG");
            iRandom = sRandom.nextInt(9999999);
            UID = String.valueOf(iRandom);
        }
        catch(NoSuchAlgorithmException e)
        {
            s_log.error("ShrinkBean : getUniqueJobName : Random Number Exception: " + e);
            UID = String.valueOf(System.currentTimeMillis()%1000000);
        }

        return prefix + "_" + UID;
    }

    /**
     * Pages show six asterisks when a password is stored and an empty string otherwise, so the
     * real password never reaches the form.
     */
    public String getSecretTargetPassword()
    {

        if (getTargetPassword() != null && !getTargetPassword().equals(""))
            return "******";  // 6 asterisks
        return "";
    }


    /**
     * When the form posts back the six-asterisk mask, the stored password stays unchanged; a null
     * is ignored as well.
     */
    public void setSecretTargetPassword(String targetPassword)
    {
        if (targetPassword != null && !targetPassword.equals("******"))
            setTargetPassword(targetPassword);
    }

    public ShrinkAdvRecommendationsBean getRecommendationsBean()
    {
        return m_recommendationsBean;
    }

    public void setRecommendationsBean(ShrinkAdvRecommendationsBean recommendationsBean)
    {
        m_recommendationsBean = recommendationsBean;
    }

    public ShrinkAdvRecommendationsBean getAutoRecommendationsBean()
    {
        return m_autoRecommendationsBean;
    }

    public void setAutoRecommendationsBean(ShrinkAdvRecommendationsBean recommendationsBean)
    {
        m_autoRecommendationsBean = recommendationsBean;
        m_recommendationsBean = recommendationsBean;
    }

    public ShrinkAdvRecommendationsBean getAllRecommendationsBean()
    {
        return m_allRecommendationsBean;
    }

    public void setAllRecommendationsBean(ShrinkAdvRecommendationsBean recommendationsBean)
    {
        m_allRecommendationsBean = recommendationsBean;
        m_recommendationsBean = recommendationsBean;
    }

    public ShrinkAdvRecommendationsBean getOrigRecommendations()
    {
        return m_origRecommendations;
    }

    public void setOrigRecommendations(ShrinkAdvRecommendationsBean shrinkRecommendations)
    {
        this.m_origRecommendations = shrinkRecommendations;
    }


    /**
     * Errors are keyed by form field name, with text from the localized bundle.
     */
    public void validateDBScheduleOptions(Hashtable errors)
    {
        if (getJobName() == null || getJobName().equals(""))
        {
            errors.put("jobName", getMessage("MSG_NO_JOB_NAME"));

        }
    }

    /**
     * The selection string decides both the bean and the call: one object, one tablespace, or
     * every recommendation, always in the current offline or online mode.
     */
    public Vector getShrinkSQL()
    {
        ArrayList shrinkSql = new ArrayList();
        if (m_objectSelected.equals( "singleObject" ) )
          shrinkSql = m_recommendationsBean.generateShrinkSQL( m_shrinkOfflineMode, m_objId );
        else if (m_objectSelected.equals( "singleTb" ) )
          shrinkSql = m_origRecommendations.generateShrinkSQLForTablespace( m_shrinkOfflineMode, m_objId );
        else
          shrinkSql = m_recommendationsBean.generateShrinkSQL( m_shrinkOfflineMode );

        // Copied into a Vector because generateAnalysisSQL takes one.
        return new Vector(shrinkSql);
    }

    /**
     * Looks the bundle up on each call using the inherited getLocale(); a missing key makes
     * ResourceBundle throw MissingResourceException.
     */
    public String getMessage(String id)
    {
      ResourceBundle rb = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), getLocale());
      return rb.getString(id);
    }
    
    /**
     * Any exception, including a missing target connection, makes the method answer true, so the
     * version-gated views then stay enabled.
     */
    public boolean getIfVersion10GR2OrHigher() 
    {
      try
      {
        EMConnection conn = this.getTargetConnection();
        if (!conn.isVersionEqualOrHigher("10.2.0.0"))
          return false;
        else
          return true;
      }
      catch(Exception e)
      {
      }
      return true;
    }
    
    public boolean getIfVersion11GR202OrHigher() 
    {
      try
      {
        EMConnection conn = this.getTargetConnection();
        if (!conn.isVersionEqualOrHigher("11.2.0.2"))
          return false;
        else
          return true;
      }
      catch(Exception e)
      {
      }
      return true;
    }

  
  /**
   * Uses the PageInfo stored by setPageInfo, which must run first; with no page info the private
   * overload fails before its try block.
   */
  @Override
  public OracleConnection getRepositoryConnection()
  {
    return getRepositoryConnection(m_pageInfo);
  }

  /**
   * Failures from getConnection are logged and give null, which submitJob turns into an error.
   */
  private OracleConnection getRepositoryConnection( PageInfo pageInfo )
  {
      ConnectionService connSrv;

      connSrv = (ConnectionService) ServiceUtil.getService( pageInfo.getServletContext(),
                                         ConnectionService.class.getName());
      EMConnection conn = null;
      try
      {
        conn = (EMConnection)connSrv.getConnection( pageInfo.getServletRequest());
      }
      catch(Exception e)
      {
        s_log.error("ShrinkBean : getRepositoryConnection : Exception: " + e, e);
      }
      return conn;
  }

    private Connection getEMThickConnection(PageInfo pageInfo) {
        ConnectionService connSrv;
        connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                                                             ConnectionService.class.getName());
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Connection conn = null;
        try {
            String service = DBLoginUtil.getConnectString(pageInfo);
            EMCredential cred =
                    DBLoginUtil.getEMCredential(getTargetUserName(),
                                                getTargetPassword(),
                                                getTargetRole());
            conn = (EMConnection) connSrv.createConnection(service, cred, true, false, false);
        } catch (Exception e) {
        }
        return conn;
  }

  /**
   * Returns null on success, or a localized message that carries the exception text.
   */
  public String submitJob(PageInfo pageInfo)
  {

      String error = null;
      try
      {
          // Stored in the inherited m_repConn before the parent's submitJob runs.
          m_repConn = getRepositoryConnection( pageInfo );
          if (m_repConn == null)
              throw new IllegalStateException("Could not obtain repository connection");

          super.submitJob();
      }
      catch (Exception e)
      {
          // The exception message fills {0}; a missing connection, for example, passes "Could not
          // obtain repository connection".
          MessageFormat mf = new MessageFormat(getMessage("SUBMIT_JOB_FAILED_EXC"));
          Object[] args = {e.getMessage()};
          error = mf.format(args);
      }
      
      return error;
  }

  public Parameter[] getJobParameters()
  {
    // Five parameters in a fixed order: the script, then host credentials, then database
    // credentials.
    Parameter[] params = new Parameter[5];

    // Target connection information
    String dbuser = getTargetUserName();
    String dbpass = getTargetPassword();

    // General job information
    getJobName();
    getJobDescription();

    // Needs the recommendation beans and selection fields to be set, since getShrinkSQL reads
    // them.
    String test_sql = generateAnalysisSQL( getShrinkSQL() );
    
    String userName = getHostUserName();
    String password = getHostPassword();

    /**
     *  Populate parameter list
     */
    params[0] = new Parameter("sql_script", test_sql);
    params[1] = new Parameter("host_username", userName);
    params[2] = new Parameter("host_password", password);
    params[3] = new Parameter("db_username", dbuser);
    params[4] = new Parameter("db_password", dbpass);
    return params;
  }

    /**
     * Wraps every statement in EXECUTE IMMEDIATE inside one anonymous block, e.g. ["ALTER TABLE T
     * SHRINK SPACE"] gives "begin EXECUTE IMMEDIATE 'ALTER TABLE T SHRINK SPACE'; end;" with
     * newlines. Each statement goes in verbatim between single quotes, so it must hold no quote of
     * its own. An empty list gives a block with no statements.
     */
    public String generateAnalysisSQL(Vector sqlList)
    {
        StringBuffer shrinkSqlScript = new StringBuffer();
        shrinkSqlScript.append("\n begin ");
        Iterator iter = sqlList.iterator();
        while (iter.hasNext()) {
            String sql = (String)iter.next();
            shrinkSqlScript.append("\n EXECUTE IMMEDIATE '");
            shrinkSqlScript.append(sql);
            shrinkSqlScript.append("'; ");
        }
        shrinkSqlScript.append("\n end; ");

        return shrinkSqlScript.toString();
    }

  /**
   * A null or all-whitespace name is replaced by a generated one and stored, so later calls return
   * the same name.
   */
  public String getJobName()
  {
    String jobName = super.getDBJobName();
    if(jobName == null || jobName.trim().length() == 0)
    {
      jobName = generateTaskId();
      setDBJobName(jobName);
    }
    return jobName;
  }

    /**
     * Built like getUniqueJobName but with the job type as prefix and upper-cased, e.g.
     * "SQLScript_123" becomes "SQLSCRIPT_123".
     */
    protected String generateTaskId(){
        SecureRandom sRandom = null;
        String UID = null;
        int iRandom = 0;
        try {
            sRandom = SecureRandom.getInstance("SHA1PRNG");
            iRandom = sRandom.nextInt(9999999);
            UID = String.valueOf(iRandom);
        } catch (NoSuchAlgorithmException e) {
            s_log.error("ShrinkBean : generateTaskId : Random Number Exception: " + e);
            UID = String.valueOf(System.currentTimeMillis() % 1000000);
        }
        return (getJobType() + "_" + UID).toUpperCase();
    }
    

}
