package oracle.sysman.db.adm.dist.streams;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.StreamSetupSQLGenerator;

/**
 * Setup controller for the streams distribution pages. Builds the recovery-page
 * request attributes and validates the setup data entered for a streams
 * configuration.
 */
public class SetupController extends StreamsController
{
    private String target = null;
    private String type = null;
    private static final Log4jLogger s_log  = Log4jLogger.getInstance("eml.streams");
    StreamSetupSQLGenerator sqlGen = null;



    protected void setRecoveryPageRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String cancelUrl = request.getContextPath() + "/console/database/dist/streams/setup?event=showOptions"
            + "&target=" + target + "&type=" + type;
        Hashtable errors = new Hashtable();
        Hashtable warnings = new Hashtable();
        Hashtable info = new Hashtable();
        Hashtable urls = new Hashtable();
        setReqAttribute(request, "defaultBean", new Object());
        setReqAttribute(request, "objectBean", new Object());
        setReqAttribute(request, "CANCELURL", cancelUrl);

        EMConnection conn = getEMConnection(pageInfo);
        String version=null;
        Boolean is10g = new Boolean(true);
        if (conn.isVersionEqualOrHigher("10.1.0"))
        {
            version="10g";
        }
        else
        {
            version="9i";
            is10g = new Boolean(false);
        }
        ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(),     request);
        setReqAttribute(request, "STREAMS",getWindowTitleText(pageInfo) + rb.getString("STREAMS"));

        //--check if there is an issue with the last streams distribution.  If there is, we need to display them, so user can troubleshoot.
        Boolean showRecoveryOptions = new Boolean(false);
        Boolean selectWizards = new Boolean(true);
        if (conn.isVersionEqualOrHigher("10.2.0"))
        {
            // The last-setup check only runs against 10.2.0 or higher.
            Vector vLastSetupError = checkLastSetupIssues(pageInfo);
            //vLastSetupError will be a vector of 5 elements if last streams dist has error
            if (vLastSetupError.size()==5)
            {
                Boolean showDetails = (Boolean) getCachedObject(pageInfo, "showErrDetails");
                if (showDetails == null)
                {
                    showDetails = new Boolean(true);
                }
                // The cached flag flips on every request. On the first visit showDetails defaults
                // to true, so the details are hidden and false is cached. The next visit finds
                // false, shows the details and caches true.
                setCachedObject(pageInfo,"showErrDetails", Boolean.valueOf(!showDetails.booleanValue()));
                setReqAttribute(request, "showErrDetails", !showDetails);
                showRecoveryOptions = new Boolean(true);
                selectWizards = new Boolean(false);
                //provide error details to the webpage
                String failedDBGlobalName = (String)vLastSetupError.elementAt(4);
                Boolean showDBLink = new Boolean(false);
                EMConnection reposConn;
                try
                {
                     //Add a DB link only if the failure for the task is for a remote DB.
                    reposConn = (EMConnection) getReposConnection(request);
                    String currDBGlobalName = StreamSetupCommandHandler.getInstance().getDBName(conn);
                    // The match ignores case. A null failed name leaves the link off.
                    if (failedDBGlobalName != null &&  !failedDBGlobalName.equalsIgnoreCase((currDBGlobalName)))
                    {
                           showDBLink = true;
                    }
                    if (showDBLink)
                    {
                         // The link stays off when no home page URL is found for the failed
                         // database.
                         String dbLinkURL = CompPageUtil.getDBHomePage(pageInfo, failedDBGlobalName);
                         if (dbLinkURL != null)
                         {
                             setReqAttribute(request, "DB_LINK_URL" , dbLinkURL);
                         }
                         else
                         {
                             showDBLink = false;
                         }
                    }
                }
                catch (SQLException e)
                {
                    // A SQLException stops the link lookup but not the attributes below. The
                    // exception is only written when debug is enabled, even though it is logged at
                    // warn level.
                    if (s_log.isDebugEnabled())
                    {
                        s_log.warn("Exception ", e);
                    }
                }
                setReqAttribute(request, "LAST_SETUP_ERROR_SCRID", vLastSetupError.elementAt(0));
                setReqAttribute(request, "LAST_SETUP_ERROR_BLKNM", vLastSetupError.elementAt(1));
                //split message into code and message
                String[] errDetails = getErrorDetails(vLastSetupError.elementAt(2).toString());
                setReqAttribute(request, "ERROR_URL" , "http://www.oracle.com/pls/topic/lookup?ctx=db112&id=ERRMG");
                setReqAttribute(request, "LAST_SETUP_ERROR_CODE", errDetails[0]);
                setReqAttribute(request, "LAST_SETUP_ERROR_MSG", errDetails[1]);
                setReqAttribute(request, "LAST_SETUP_ERROR_DBLINK" , failedDBGlobalName );
                setReqAttribute(request, "IS_TARGET_DB" , showDBLink.toString() );
                // The detail text (element 3) is only set on requests where the toggled flag is
                // false.
                if (!showDetails)
                {
                    setReqAttribute(request, "LAST_SETUP_ERROR_DETAILS", vLastSetupError.elementAt(3));
                }
            }
        }
        setReqAttribute(request, "SHOW_RECOVERY_OPTIONS", showRecoveryOptions);

        if ( errors.size() > 0)
        {
            setReqAttribute(request, "errors", errors);
        }
        if (warnings.size() > 0 )
        {
            setReqAttribute(request, "warning", warnings);
        }
        if (info.size() > 0)
        {
            setReqAttribute(request, "info", info);
        }
        if (urls.size() > 0)
        {
             setReqAttribute(request, "msgUrls", urls);
        }
    }

    //splits the error string into code and message
    private String[] getErrorDetails(String errStr)
    {
        // Both entries stay null when the string is null or has no colon. Otherwise the text is
        // split at the first colon and the message keeps it: "ABC-1: bad" gives "ABC-1" and ":
        // bad".
        String[] errDetails = new String[2];
        if (errStr != null )
        {
            int index = errStr.indexOf(":");
            if (index != -1)
            {
                errDetails[0]= errStr.substring(0, index);
                errDetails[1]=errStr.substring(index);
            }

        }
        return errDetails;
    }



    /**
     * Validates the setup data entered for streams configuration
     */
    private void validateSetupData(PageInfo pageInfo )
    {
        // Every check adds to one warnings table keyed by title. A later put with the same key
        // replaces the earlier entry, so equal source and destination admin names produce one
        // entry.
        HttpServletRequest request = pageInfo.getServletRequest();
          Hashtable warnings = null;

        warnings = new Hashtable();
        ResourceBundle res = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
        StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
        if ( bean != null )
        {
            Connection destConn = null;
            try
            {
                StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
                EMConnection srcConn = bean.getEMConnection();
                destConn = handler.getDestConnection(bean, pageInfo);
                String source, dest = null;
                /* check cyclic and domain name condition */
                source = bean.getDBName();
                dest = bean.getDestGlobalName();
                if ( source != null && dest != null )
                {
                    // The exact, case-sensitive match of the two global names is reported as a
                    // cyclic setup.
                    if (source.equals(dest))
                    {
                        String err = res.getString("CYCLIC_DEP");
                        String message = res.getString("CYCLIC_DEP_MESSAGE");
                        warnings.put(err, message);
                    }
                }

                if ( source != null && dest != null )
                {
                    StringTokenizer srcTokens = new StringTokenizer(source, ".");
                    int s = 0, d = 0;
                    if ( srcTokens != null )
                        s = srcTokens.countTokens();
                    StringTokenizer destTokens = new StringTokenizer(dest, ".");
                    if ( destTokens != null )
                        d = destTokens.countTokens();
                    // This warns when exactly one name has no domain part. For example, "db1"
                    // against "db2.dom" counts 1 and 2 tokens and warns. "a.b" against "c.d.e"
                    // does not warn.
                    if ( ( s == 1 && d != 1 ) || ( d == 1 && s != 1 ))
                    {
                        String err = res.getString("DOMAIN_NAME");
                        String message = res.getString("DOMAIN_NAME_MESSAGE");
                        warnings.put(err, message);
                    }
                }

                /*
                 * check if the streams admin is in fact a streams admin
                 */
                source = bean.getSrcStrmUser();
                if ( source != null )
                {
                    // The source admin check uses the page connection's version. The destination
                    // check below uses the version stored in the bean.
                    if (this.getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
                    {
                                boolean isLocalStrmAdmin = false;
                        if ( handler != null )
                            isLocalStrmAdmin = handler.isLocalStrmAdmin(bean.getEMConnection(), source);
                        if ( !isLocalStrmAdmin )
                        {
                            String err = source.toUpperCase();
                            String message = res.getString("NOT_STRM_ADMIN_MESSAGE");
                            warnings.put(err, message);
                        }
                            }
                }
                dest = bean.getDestStrmUser();
                // The generator is kept in a field, so it is shared by later calls on this
                // controller.
                sqlGen = StreamSetupSQLGenerator.getInstance();
                if ( dest != null &&  sqlGen.isVersionEqualOrHigherTo10g( bean.getDestVersion() ))
                {
                    boolean isLocalStrmAdmin = false;
                    if ( handler != null )
                    {
                        if ( destConn != null )
                        {
                            isLocalStrmAdmin = handler.isLocalStrmAdmin(destConn, dest);
                            // The destination connection is closed right after this check. It is
                            // set to null so the tablespace check opens a new one.
                            destConn.close();
                            destConn = null;
                        }
                                }
                    if ( !isLocalStrmAdmin )
                    {
                            String err = dest.toUpperCase();
                        String message = res.getString("NOT_STRM_ADMIN_MESSAGE");
                            warnings.put(err, message);
                    }
                }
                /*
                 * check for case sensitive user names
                 */
                String strUNames = "";
                ArrayList uNamesList = new ArrayList();

                String srcStrmAdmin = bean.getSrcStrmUser();
                String user = "";
                // Quotes are stripped before the comparison. Any lowercase letter makes the name
                // count as case sensitive, and it is listed as entered. For example, "\"Strm\"" is
                // listed because Strm differs from STRM.
                if ( SearchKeyUtils.isDoubleQuoted(srcStrmAdmin) )
                {
                    user = SearchKeyUtils.stripDoubleQuotes(srcStrmAdmin);
                }
                else
                    user = srcStrmAdmin;
                if ( ! user.equals(user.toUpperCase()))
                {
                    uNamesList.add(srcStrmAdmin);
                }
                String destStrmAdmin =  bean.getDestStrmUser();
                if ( SearchKeyUtils.isDoubleQuoted(destStrmAdmin) )
                {
                    user = SearchKeyUtils.stripDoubleQuotes(destStrmAdmin);
                }
                else
                    user = destStrmAdmin;

                if ( ! user.equals(user.toUpperCase()))
                {
                    uNamesList.add(destStrmAdmin);
                }

                if (uNamesList.size() > 0 )
                {
                    for ( int i = 0; i < uNamesList.size(); i++)
                    {
                        // The names are joined with commas, as in "Strm,Dst".
                        strUNames += (String)uNamesList.get(i);
                        strUNames = strUNames.trim();
                        if ( i != (uNamesList.size() - 1 ))
                        {
                            strUNames += ",";
                        }
                    }

                    String err = res.getString("CASE_SENSITIVE_USERNAME");
                    MessageFormat msgFmt = new MessageFormat(res.getString("CASE_SENSITIVE_USERNAME_MESSAGE"));
                    Object[] args = new Object[1];
                    args[0] = strUNames;
                    String message = msgFmt.format(args);
                    warnings.put(err, message);
                }

                // check for  11g and non 11g compatibility
                source = bean.getSrcVersion();
                dest = bean.getDestVersion();
                String srcPass = bean.getSrcStrmPwd();
                String destPass = bean.getDestStrmPwd();
                // The password check only applies when exactly one side is 11g or higher. It
                // checks the password for the 11g side and warns if that password holds lowercase
                // letters.
                if ( isVersionEqualOrHigherTo11g( source) && (isVersionEqualOrHigherTo11g(dest) == false))
                {
                    if ( !srcPass.toUpperCase().equals( bean.getSrcStrmPwd()) )
                    {
                        String err = res.getString("SRSC_STRM_ADMIN_PASSWD") ;
                        String message = res.getString("PASSWD_LOWER_CASE_ERR");
                        warnings.put(err, message );
                    }
                }
                else
                if ( (isVersionEqualOrHigherTo11g(source) == false) && isVersionEqualOrHigherTo11g(dest) )
                {
                    if ( !destPass.toUpperCase().equals( bean.getDestStrmPwd()))
                    {
                        String err = res.getString("DST_STRM_ADMIN_PASSWD");
                        String message = res.getString("PASSWD_LOWER_CASE_ERR");
                        warnings.put(err, message );
                    }
                }

                /* check if the dump file already exists on source */
                if ( srcConn != null && handler != null)
                {
                    if ( sqlGen == null )
                    {
                        sqlGen = StreamSetupSQLGenerator.getInstance();
                    }
                    // This is called before the dump file name is read below.
                    sqlGen.setFileParameters(bean);
                    String srcPath;
                    if ( bean.isUsingDirObject() )
                        srcPath = handler.getDirectoryPath(srcConn, bean.getSourceDirectoryObject());
                    else
                        srcPath = bean.getSourceDirectoryObject();
                    String remoteFile;
                    // An existing trailing separator is kept as is. Otherwise a backslash anywhere
                    // in the path selects "\\" as the joiner, and "/" is used in every other case.
                    // For example, "C:\dp" gives "C:\dp\x.dmp", and "/u01/dp" gives
                    // "/u01/dp/x.dmp".
                    if ( srcPath.endsWith("/"))
                        remoteFile = srcPath + bean.getDmpFile();
                    else
                    if ( srcPath.endsWith("\\"))
                        remoteFile = srcPath + bean.getDmpFile();
                    else
                    if ( srcPath.indexOf("\\") >= 0  )
                        remoteFile = srcPath + "\\" + bean.getDmpFile();
                    else
                        remoteFile = srcPath + "/" + bean.getDmpFile();
                    // The page info is set on the bean before the remote file lookup.
                    bean.setPageInfo(pageInfo);
                    if ( handler.remoteFileExists(bean, remoteFile))
                    {
                        String err = res.getString("DMP_FILE");
                        MessageFormat msgFmt = new MessageFormat(res.getString("DMP_FILE_EXISTS"));
                        Object[] args = new Object[1];
                        args[0] = remoteFile;
                        String message = msgFmt.format(args);
                        warnings.put(err, message );
                    }
                }
                /* check if the tablespace exists on destination side if it's a table or schema rule */
                if ( bean.isTableRule() || bean.isSchemaRule() )
                {
                    // The connection is reopened here if the destination admin check already
                    // closed it.
                    if ( destConn == null )
                    {
                        destConn = handler.getDestConnection(bean, pageInfo);
                    }
                    ArrayList unavailTblspc = handler.getUnavailableTablespaceList(bean, destConn);
                    if ( unavailTblspc != null && unavailTblspc.size() > 0 )
                    {
                        StringBuffer missingTts =  new StringBuffer();
                        // The missing tablespaces are listed comma-separated, with no leading
                        // comma.
                        for ( int i = 0; i < unavailTblspc.size(); i++ )
                        {
                            if ( i == 0 )
                                missingTts.append(unavailTblspc.get(i));
                            else
                            {
                                missingTts.append(",");
                                missingTts.append(unavailTblspc.get(i));
                            }
                        }
                        String err = res.getString("MISSING_TTS");
                        MessageFormat msgFmt = new MessageFormat(res.getString("MISSING_DEST_TTS"));
                        Object[] args = new Object[1];
                        args[0] = missingTts.toString();
                        String message = msgFmt.format(args);
                        warnings.put(err, message );
                    }
                    /* check missing schemas on destination side */
                    ArrayList unavailSchemas = handler.getUnavailableSchemaList(bean, destConn);
                    if ( unavailSchemas != null && unavailSchemas.size() > 0 )
                    {
                        StringBuffer missingSch =  new StringBuffer();
                        for ( int i = 0; i < unavailSchemas.size(); i++ )
                        {
                            if ( i == 0 )
                                missingSch.append(unavailSchemas.get(i));
                            else
                            {
                                missingSch.append(",");
                                missingSch.append(unavailSchemas.get(i));
                            }
                        }
                        String err = res.getString("MISSING_SCHEMAS");
                        MessageFormat msgFmt = new MessageFormat(res.getString("MISSING_DEST_SCHEMAS"));
                        Object[] args = new Object[1];
                        args[0] = missingSch.toString();
                        String message = msgFmt.format(args);
                        warnings.put(err, message );
                    }
                }
                if ( destConn != null )
                {
                    destConn.close();
                    destConn = null;
                }
            }
            catch(Exception e )
            {
                if ( s_log.isDebugEnabled() )
                    s_log.debug("Exception ", e );
                Hashtable errors = new Hashtable();
                // This bundle is loaded with the client locale rather than from the request.
                ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(request));
                if ( e != null )
                    errors.put( rb.getString("ERROR"), e.getMessage());
                setErrorMessage( request, "", "error", rb.getString("ERROR"), errors );
            }
            // This covers the exception path. Errors while closing are ignored.
            if (  destConn != null )
            {
                try
                {
                    destConn.close();
                }
                catch (SQLException e) {}
                destConn = null;
            }
        }
        // The title and main text entries are only added when at least one warning exists. They
        // are added to the same table as the warnings.
        if ( warnings.size() > 0)
        {
            String warning = res.getString( "SUMMARY_WARNING" );
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),  request);
            warnings.put( "titleText", rb.getString("WARNING") );
            warnings.put( "mainText", warning);
            setReqAttribute(request,"warning", warnings );
        }
    }
}
