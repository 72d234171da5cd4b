package oracle.sysman.crs.cluster.ui;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.has.rsc.HASMsg;
import oracle.sysman.has.util.HASUtil;

public class HASBaseAdfObject
{

  // Source class
  private static final String sourceClass = HASBaseAdfObject.class.getName();
  // Create logger
  private static Logger m_logger = Logger.getLogger(sourceClass);

  private ResourceBundle m_hasBundle;
  // Client locale
  private Locale m_locale = Locale.getDefault();

  private String targetName;
  private String targetType;
  private EMCredentialReference hostCredsRef;
  private Hashtable<String, String> m_remoteOpResults = null;
  private String m_crsHome = null;
  private String m_xmlDocumentContents = null;
  private boolean m_initAfterRemoteOp = false;
  private boolean m_repDown = false;
  private String m_errMsg = "";
  private String refreshTime = null;

  public HASBaseAdfObject(String targetName, String targetType, EMCredentialReference hostCredRef)
  {
    m_logger.entering(sourceClass, "HASBaseAdfObject", new Object[] { targetName, targetType, hostCredRef });

    // Must be called inside a JSF request, since the bundle and locale come from the current
    // request.
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();

    // Get Resourcebundle and Locale
    m_hasBundle = NLSUtil.getBundle(HASMsg.class.getName(), request);

    setLocale(NLSUtil.getClientLocale(request));

    this.targetName = targetName;
    this.targetType = targetType;
    this.hostCredsRef = hostCredRef;

    m_logger.exiting(sourceClass, "HASBaseAdfObject");
  }

  public String getCRSHome()
  {
    Connection reposConn = null;
    m_logger.entering(sourceClass, "getCRSHome", new Object[] { targetName, targetType, m_crsHome });

    try
    {
      // The CRS home is looked up in the repository once and cached; a null or invalid value is
      // fetched again on the next call. A failed lookup is logged and leaves the cached value
      // unchanged.
      if (!Utils.isValidStringValue(new String[] { m_crsHome }))
      {
        reposConn = Utils.getReposConnection();
        m_crsHome = ClusterUtil.getPropValue(reposConn, getTargetName(), this.getTargetType(), "OracleHome");
        if (m_logger.isFinerEnabled())
          m_logger.info("AdfHASBaseObject.getCRSHome(): CRS home from repository for " + this.getTargetType() + ":"
              + this.getTargetName() + "=" + m_crsHome, new Object[0]);
      }
    }

    catch (Exception e)
    {
      m_logger.severe("AdfHASBaseObject.getCRSHome(): Failed to fetch prop OracleHome for " + this.getTargetType() + ":"
          + this.getTargetName(), e);
    }
    finally
    {
      JDBCUtil.close(reposConn);
    }

    m_logger.exiting(sourceClass, "getCRSHome", new Object[] { targetName, targetType, m_crsHome });
    return m_crsHome;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public EMCredentialReference getHostCredsRef()
  {
    return hostCredsRef;
  }

  public void remoteOperation(String crsCommand, boolean bUseXMLDocument)

  {
    m_logger.entering(sourceClass, "remoteOperation", new Object[] { targetName, this.targetType, m_crsHome });
    m_logger.finest("AdfHASBaseObject.remoteOperation : crsCommand  = " + crsCommand);
    String target_name = getTargetName();
    String target_type = getTargetType();
    // An empty or missing target type falls back to "cluster" for the remote call only; the
    // CRS_HOME check below still uses the unmodified target type.
    if (!HASUtil.isProperString(target_type))
    {
      target_type = "cluster";
    }

    String args[] = null;
    StringBuffer buf = new StringBuffer();
    StringBuffer outputBuf = new StringBuffer();
    try
    {
      // The TNS helper script is prepended only for the action script commands, and always before
      // the OMS script, so definitions from both are in scope when crsCommand runs.
      if(crsCommand.indexOf("hasadm_create_action_script") != -1
          || crsCommand.indexOf("hasadm_save_action_script_to_all_nodes") != -1)
      {
      buf.append(prependTNSPerlScript(null));
      }
      buf.append(prependOMSPerlScript(null));
    }
    catch (IOException io)
    {
      m_logger.severe(
          "AdfHASBaseObject.remoteOperation(): Exception occurred while reading perl script required for remote operation:\n",
          io);
      getRemoteOpResults()
          .put(m_hasBundle.getString("REMOTE_OPERATION_EXCEPTION"), io.getMessage());
      return;
    }

    // Only cluster and has targets with a known CRS home get CRS_HOME set; for other types args
    // stays null and the script runs without it.
    String crsHome = this.getCRSHome();
    String targetType = this.getTargetType();
    if (Utils.isValidStringValue(new String[] { targetType })
        && (("cluster".equalsIgnoreCase(targetType) || "has".equalsIgnoreCase(targetType)))
        && (Utils.isValidStringValue(new String[] { crsHome })))
    {
      m_logger.info("AdfHASBaseObject.remoteOperation(): Adding $ENV{CRS_HOME} = " + crsHome, new Object[0]);
      // The CRS home is passed as the second argument rather than embedded in the script text; the
      // leading "-" argument makes perl read the script from stdin, so $ARGV[0] inside the script
      // is the CRS home.
      buf.append("$ENV{CRS_HOME} = $ARGV[0];\n");
      args = new String[] { "-", crsHome };

    }
    buf.append(crsCommand);
    // The script is always terminated with an explicit exit so perl stops after the caller's
    // command; crsCommand must therefore be complete, newline-terminated perl statements.
    buf.append("exit; \n");

    String stdin = buf.toString();
    String command = null;
    int exitVal = 0;

    RemoteCtrl remoteCtrl = new RemoteCtrl(target_name, target_type);
    command = "%perlbin%/perl";

    String outputStr = "";
    try
    {
      long t1 = System.currentTimeMillis();

      // Results are cleared only after the perl script is assembled, so a script read failure
      // above adds to whatever results were already present instead of replacing them.
      clearRemoteOpResults();

      RemoteOperationResult result = remoteCtrl.remoteOperation(getHostCredsRef(), "oracle.sysman.db", command, args,
          stdin, true);
      long t2 = System.currentTimeMillis();
      outputStr = result.getOutput();
      long t3 = System.currentTimeMillis();
      m_logger.finest("AdfHASBaseObject: Time to perform remote op: " + (t2 - t1) / 1000L + " secs");
      m_logger.finest("AdfHASBaseObject: Time to read remote op results: " + (t3 - t2) / 1000L + " secs");
      
      // In XML mode the output is kept for the caller to parse and nothing is added to the results
      // table, so callers checking errors see only exceptions; in non-XML mode any non-blank
      // output is reported as a result entry.
      if (bUseXMLDocument)
      {
        m_xmlDocumentContents = outputStr + "\n";
        m_logger.finest("AdfHASBaseObject.remoteOperation:RemoteOperationResults XML Output: " + m_xmlDocumentContents);
      }
      else
      {
        m_errMsg = outputStr + "\n";

        if ((m_errMsg != null) && (m_errMsg.trim().length() > 0)) 
        {
          getRemoteOpResults().put(m_hasBundle.getString("REMOTE_OPERATION_RESULTS"), m_errMsg);
        }
        m_logger.finest("AdfHASBaseObject.remoteOperation:RemoteOperationResults Non XML Output: " + m_errMsg);

      }
      
    }

    catch (RemoteOperationException e)
    {
      m_logger.severe("Remote Operation Exception: " + e.getMessage(), e);
      getRemoteOpResults().put(m_hasBundle.getString("REMOTE_OPERATION_EXCEPTION"), e.getMessage());
      return;
    }
    catch (CommException e)
    {
      m_logger.severe("Comm Exception: " + e.getMessage(), e);
      getRemoteOpResults().put(m_hasBundle.getString("COMMUNICATION_EXCEPTION"), e.getMessage());
      return;
    }
    catch (EMCredentialException e)
    {
      m_logger.severe("EMCredentialException : " + e.getMessage(), e);
      getRemoteOpResults().put(m_hasBundle.getString("EMCREDENTIAL_EXCEPTION"), e.getMessage());
      return;
    }
    finally
    {
      m_logger.exiting(sourceClass, "remoteOperation", new Object[] { targetName, this.getTargetType(), m_crsHome });
    }
  }

  /**
   * Returns true when the table holds any entry, because every entry written by remoteOperation is
   * either an exception or non-XML output; each entry is logged and, unless skipMsg is set, shown
   * as an error dialog.
   */
  public static boolean CheckRemoteOpErrors(Hashtable<String, String> opResult, boolean skipMsg)
  {
    boolean hasErrors = false;
    if (!opResult.isEmpty())
    {
      Set keySet = opResult.keySet();
      for (Iterator itr = keySet.iterator(); itr.hasNext();)
      {
        String key = (String) itr.next();
        m_logger.info("Error in CheckRemoteOpErrors. key=" + key + "Value=" + (String) opResult.get(key), new Object[0]);
        if (!skipMsg)
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, key, opResult.get(key));
        hasErrors = true;
      }
    }
    return hasErrors;
  }

  public static boolean CheckRemoteOpErrors(Hashtable<String, String> opResult)
  {
    return CheckRemoteOpErrors(opResult, false);
  }

  /**
   * Returns the value of the first key the iterator yields, or null for an empty table; Hashtable
   * ordering is not insertion order, so with several entries the choice is arbitrary.
   */
  public static String getRemoteOpErrors(Hashtable<String, String> opResult)
  {
    if (!opResult.isEmpty())
    {
      Set keySet = opResult.keySet();
      for (Iterator itr = keySet.iterator(); itr.hasNext();)
      {
        String key = (String) itr.next();
        m_logger.info("Error in CheckRemoteOpErrors. key=" + key + "Value=" + (String) opResult.get(key), new Object[0]);
        return opResult.get(key);
      }
    }
    return null;
  }

  protected String prependTNSPerlScript(String input) throws IOException
  {
    StringBuffer inputBuffer = new StringBuffer("");
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
    // A missing script resource yields an empty prefix rather than an error; only an actual read
    // failure throws.
    URI omsPerlPath = getTNSPerlPath(req.getSession().getServletContext());
    if (omsPerlPath != null)
    {
      String has_pl = getFileContent(omsPerlPath);
      if (has_pl != null)
      {
        inputBuffer.append(has_pl);
      }
    }
    if (input != null)
    {
      inputBuffer.append(input);
    }
    return inputBuffer.toString();
  }

  private URI getTNSPerlPath(ServletContext context)
  {
    // Servlet resource paths use "/" by default; as in getOMSPerlPath, only in embedded DB console
    // mode is the platform separator used instead.
    String sep = "/";

    if (EMServletUtil.isEmbeddedDBConsoleMode())
    {
      sep = File.separator;
    }
    String path = sep + "WEB-INF" + sep + "perl" + sep + "db" + sep + "rac" + sep + "rac_services_TNS_o.pl";
    URL url;
    URI uri = null;
    try
    {
      url = context.getResource(path);
      if (url != null)
      {
        uri = url.toURI();
      }
    }
    catch (MalformedURLException mue)
    {
      HASUtil.error("AdfHASBaseObject::getTNSPerlPath::MalformedURLException caught" + mue.getMessage());
      m_logger.severe(mue.toString(), mue);
    }
    catch (URISyntaxException e)
    {
      HASUtil.error("AdfHASBaseObject::getTNSPerlPath::URISyntaxException caught" + e.getMessage());
      m_logger.severe(e.toString(), e);
    }
    return uri;
  }

  /**
   * Reads a File into a string object.
   * 
   * @param fileName
   *          URI of the flat file to read.
   * @return String Contents of file.
   * @throws IOException
   */
  private String getFileContent(URI fileName) throws IOException
  {
    int READ_FILE_BUFFERSIZE = 32*1024;  // Use a 32K buffer to read the file
    StringBuffer buffer = new StringBuffer();
    FileReader fileReader = new FileReader(new File(fileName));

    char[] array = new char[READ_FILE_BUFFERSIZE];
    int len = 0;
    int total = 0;
    try
    {
      // read returns -1 at end of stream, so a zero-length read still loops and the loop ends only
      // on -1.
      while ((len = fileReader.read(array, 0, READ_FILE_BUFFERSIZE)) >= 0)
      {
        buffer.append(array, 0, len);
        total += len;
      }
    }
    finally
    {
      fileReader.close();
    }
    // total equals the number of characters appended, so this does not change the length; a
    // trailing newline is added so following perl text starts on a new line.
    buffer.setLength(total); // We only want what we read, so we really don't have a full buffer yet
    return buffer.toString() + "\n";
  }

  /*
   * Reading the OMS perl script
   */

  protected String prependOMSPerlScript(String input) throws IOException
  {
    StringBuffer inputBuffer = new StringBuffer("");
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();

    URI omsPerlPath = getOMSPerlPath(req.getSession().getServletContext());
    if (omsPerlPath != null)
    {
      String has_pl = getFileContent(omsPerlPath);
      if (has_pl != null)
      {
        inputBuffer.append(has_pl);
      }
    }
    if (input != null)
    {
      inputBuffer.append(input);
    }
    return inputBuffer.toString();
  }

  private URI getOMSPerlPath(ServletContext context)
  {
    // Servlet resource paths use "/" by default; only in embedded DB console mode is the platform
    // separator used instead.
    String sep = "/";

    if (EMServletUtil.isEmbeddedDBConsoleMode()) 
    {
      sep = System.getProperty("file.separator");
    }

    String path = sep + "WEB-INF" + sep + "perl" + sep + "has" + sep + "hasadm_o.pl";
    URL url;
    URI uri = null;
    try
    {
      url = context.getResource(path);
      if (url != null)
      {
        uri = url.toURI();
      }
    }
    catch (MalformedURLException mue)
    {
      HASUtil.error("AdfHASBaseObject::getTNSPerlPath::MalformedURLException caught" + mue.getMessage());
      m_logger.severe(mue.toString(), mue);
    }
    catch (URISyntaxException e)
    {
      HASUtil.error("AdfHASBaseObject::getTNSPerlPath::URISyntaxException caught" + e.getMessage());
      m_logger.severe(e.toString(), e);
    }
    return uri;
  }

  /*
   * OMS perl script end
   */

  public void setRefreshTime()
  {
    // Both the calendar and the formatter use the client locale set in the constructor, falling
    // back to the JVM default only if it was never set.
    Calendar cal = Calendar.getInstance(getLocale());

    Date curTime = cal.getTime();
    refreshTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale()).format(curTime);
  }

  /**
   * Each read reformats the current time, so the value is the time of the call, not of the last
   * remote operation.
   */
  public String getRefreshTime()
  {
    setRefreshTime();
    return refreshTime;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setLocale(Locale l)
  {
    m_locale = l;
  }

  public void setRemoteOpResults(Hashtable<String, String> m_remoteOpResults)
  {
    this.m_remoteOpResults = m_remoteOpResults;
  }

  /**
   * Created lazily so callers can put entries without a null check; clearRemoteOpResults leaves a
   * null table null.
   */
  public Hashtable<String, String> getRemoteOpResults()
  {
    if (m_remoteOpResults == null)
      m_remoteOpResults = new Hashtable<>();
    return m_remoteOpResults;
  }

  public void clearRemoteOpResults()
  {
    if (m_remoteOpResults != null)
    {
      m_remoteOpResults.clear();
    }
  }

  public void setXmlDocumentContents(String m_xmlDocumentContents)
  {
    this.m_xmlDocumentContents = m_xmlDocumentContents;
  }

  public String getXmlDocumentContents()
  {
    return m_xmlDocumentContents;
  }
}
