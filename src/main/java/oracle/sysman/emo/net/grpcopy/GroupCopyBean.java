/*
 * Holds the state of a wizard that copies network configuration files (tnsnames.ora, sqlnet.ora,
 * ldap.ora, cman.ora) from one source host to many destination hosts, and turns that state into a
 * GroupCopyFiles job. Destination hosts live in a map keyed by host name. Each entry carries its
 * own destination path, credential GUID, OS-derived file separator and resolved TNS_ADMIN folder,
 * and populateTargetHostsUI mirrors the map into the TargetHostsUI rows. validateEntries checks
 * credentials and paths on each host and fills in $TNS_ADMIN folders, which getDestFiles later
 * reads. submitJob attaches per-host and source credentials, builds job variables from the
 * selected-file flags and paths, converts the ScheduleBean into a schedule, and submits and
 * commits in one transaction.
 */
package oracle.sysman.emo.net.grpcopy;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * GroupCopyBean is a helper class for GroupCopy jobs
 */
public class GroupCopyBean
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("netadmin " + GroupCopyBean.class.getName());
    /**
     * Target type passed with every host name in credential setup, repository queries, remote
     * checks and job targets.
     */
    private static final String      m_hostType     = "host";

    public static final String IMMEDIATE = "IMMEDIATE";
    public static final String LATER     = "LATER";

    public static final String WINDOWS_OS_CONTAINS = "WIN";
    public static final String HOST_OS_NAME_PROPERTY = "Version";

    private Locale   m_locale = null;
    private String          m_sourceHostName;
    private String          m_sourceFileLocation;

    /**
     * Destination hosts keyed by host name, with TargetHost values. addTargetHost keeps one entry
     * per name, and iteration follows HashMap order, so per-host lists built from it line up only
     * within a single pass.
     */
    private HashMap           m_targetHosts = new HashMap();
    private TargetHostsUI     m_targetHostsUI;
    private EMCredentialReference m_sourceCredRef = null;

    private EMCredsSegmentBean    m_destCredsSegmentBean  = null;
    private EMCredsSegmentBean    m_commonDestCredsSegmentBean = null;

    /**
     * Two-character pattern, first digit for tnsnames and second for sqlnet;
     * getSourceFilesSelected maps it to display names. The boolean m_*Selected flags below, not
     * this string, decide which files are copied.
     */
    private String    m_sourceFilesSelected   = "00"; // default is none
    private String          m_loginUserId;
    private String          m_jobName;
    private String          m_jobDescr;
    private String          m_jobDate = "";
    private String          m_scheduleType = IMMEDIATE;
    private String          m_hour       = "10";
    private String          m_minute     = "00";
    private String          m_ampm       = "AM";
    private ScheduleBean    m_scheduleBean = null;

    private boolean            m_commonUserPassSelected = false;
    private boolean           m_commonDestFileSelected = false;

    /**
     * "Available" flags only drive the getDisable* strings for the UI, while the "Selected" flags
     * further down decide what is copied and checked.
     */
    private boolean           m_TnsAvailable           = false;
    private boolean           m_SqlAvailable           = false;

    private boolean           m_LdapAvailable           = false;
    private boolean           m_CmanAvailable           = false;

    private boolean           m_tnsSelected           = false;
    private boolean           m_sqlSelected           = false;

    private boolean           m_ldapSelected           = false;
    private boolean           m_cmanSelected           = false;

    /**
     * Becomes the over_write_flag job variable, "YES" by default.
     */
    private boolean           m_overwriteSelected     = true;
    /**
     * Common destination path, applied to new hosts in addTargetHost and to all hosts by
     * resetTargetDestFileLoc.
     */
    private String            m_comDestFile = null;
    private String            m_Url = null;

    public GroupCopyBean(HttpServletRequest req, ServletContext application)
    {
        // getLocale falls back to the JVM default here, because setLocale cannot have run yet; the
        // rows start from the still-empty host map.
        m_targetHostsUI = new TargetHostsUI(req, application, this.getLocale());
        m_targetHostsUI.populateRows ( m_targetHosts );

        m_scheduleBean = new ScheduleBean();
        // Starts the schedule as a one-time run "now"; getJobSchedule reports "Immediately" while
        // the type stays "now".
        m_scheduleBean.init("now",
                                   "oneTimeOnly",
                                   "indefinite",
                                   -1,
                                   null,
                                   null,
                                   0,
                                   0,
                                   true);
        m_scheduleBean.set5MinuteAccuracy();
        m_scheduleBean.setShowTimeZone(false);
        m_scheduleBean.setShowOneTimeOnlyRepeatTypeSB(false);
        m_scheduleBean.setShowDurationSB(false);
        m_scheduleBean.setShowTimeZone(true);
    }

    /**
     * Builds the credential segment for credentials shared by all destination hosts, so the target
     * name is left empty. It returns null if the factory fails. If a credential call throws, the
     * exception is logged and the partly configured bean is still stored and returned.
     */
    public EMCredsSegmentBean initCommonDestCredsSegmentBean()
    {
        m_commonDestCredsSegmentBean =
            EMCredentialObjectFactory.createCredsSegmentBean("grpCopyCommonDestHostCreds");

        if (m_commonDestCredsSegmentBean == null)
        {
            s_log.error("Unable to create an instance of " +
                        "EMCredsSegmentBean," +
                        "EMCredentialObjectFactory.createCredsSegmentBean failed");
            return null;
        }
        m_commonDestCredsSegmentBean.setTitle("");
        m_commonDestCredsSegmentBean.setInstruction("");
        m_commonDestCredsSegmentBean.setStripeName("TARGETS");
        m_commonDestCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        m_commonDestCredsSegmentBean.setSearchByCredSet(true);
        m_commonDestCredsSegmentBean.setSearchByCredName(true);
        m_commonDestCredsSegmentBean.setNewCredAllowed(true);
        m_commonDestCredsSegmentBean.setAlwaysSaveNewCred(true);

        try
        {
            // Empty host name because these credentials are not tied to any single destination
            // host.
            m_commonDestCredsSegmentBean.setTarget("", m_hostType);
            m_commonDestCredsSegmentBean.setAuthenticatingTargetType(m_hostType);

            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            m_commonDestCredsSegmentBean.setActivity(activity);

            m_commonDestCredsSegmentBean.applyInputSettings();
        }
        catch ( EMCredentialException ex )
        {
            s_log.error( "  The exception while creating Cred Bean is " + ex );
            s_log.error(ex,ex);
        }
        return m_commonDestCredsSegmentBean;
    }

    /**
     * Builds the credential segment for one destination host, stored in m_destCredsSegmentBean. If
     * the factory returns null, it logs and returns, leaving the field null. A non-null destGuid
     * preloads that stored credential into the segment in edit mode.
     */
    public void initDestCredsSegmentBean( String forHostName, String destGuid )
    {
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();

        m_destCredsSegmentBean =
            EMCredentialObjectFactory.createCredsSegmentBean("grpCopyDestHostCreds");

        if (m_destCredsSegmentBean == null)
        {
            s_log.error("Unable to create an instance of " +
                        "EMCredsSegmentBean," +
                        "EMCredentialObjectFactory.createCredsSegmentBean failed");
            return;

        }

        m_destCredsSegmentBean.setTitle("");
        m_destCredsSegmentBean.setInstruction("");
        m_destCredsSegmentBean.setStripeName("TARGETS");
        m_destCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        m_destCredsSegmentBean.setSearchByCredSet(true);
        m_destCredsSegmentBean.setSearchByCredName(true);
        m_destCredsSegmentBean.setNewCredAllowed(true);
        m_destCredsSegmentBean.setAlwaysSaveNewCred(true);

        try
        {
            m_destCredsSegmentBean.setAuthenticatingTargetType(m_hostType);
            m_destCredsSegmentBean.setTarget(forHostName, m_hostType);

            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            m_destCredsSegmentBean.setActivity(activity);

            m_destCredsSegmentBean.applyInputSettings();

            // Without a GUID the segment offers a blank selection, and a new credential is saved
            // because AlwaysSaveNewCred is on.
            if ( destGuid != null )
            {
                EMCredentialReference ref =
                    cs.getCredentialReference( destGuid );
                m_destCredsSegmentBean.setCredentialReference
                    ( ref,
                      EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE );
            }
        }
        catch ( EMCredentialException ex )
        {
            s_log.error( "  The exception while creating Cred Bean is " + ex );
            s_log.error(ex,ex);
        }
    }

    public EMCredsSegmentBean getCommonDestCredsSegmentBean()
    {
        return m_commonDestCredsSegmentBean;
    }
    public void setCommonDestCredsSegmentBean(EMCredsSegmentBean segmentBean)
    {
        m_commonDestCredsSegmentBean = segmentBean;
    }

    public EMCredsSegmentBean getDestCredsSegmentBean()
    {
        return m_destCredsSegmentBean;
    }
    public void setDestCredsSegmentBean(EMCredsSegmentBean segmentBean)
    {
        m_destCredsSegmentBean = segmentBean;
    }

    /**
     * Lazily falls back to the JVM default locale, so the value is never null unless
     * setLocale(null) is called afterwards, which makes it fall back again.
     */
    public Locale getLocale()
    {
        if(m_locale == null)
            m_locale = Locale.getDefault();
        return m_locale;
    }

    /**
     * Sets the locale for the GroupCopyBean
     * @param l Locale object
     */
    public void setLocale(Locale l)
    {
        m_locale = l;
    }

    public String getURL()
    {
    	return m_Url;
    }
    /**
     * Sets the ServiceURL
     * @param url Service URL string
     */
    public void setURL(String url)
    {
        // Forwarded so the host table uses the same service URL as this bean.
        this.m_Url = url;
        this.m_targetHostsUI.setURL(url);
    }

    /**
     * Sets the source credential reference
     *
     * @param credRef the credential reference
     */
    public void setSourceCredentialReference( EMCredentialReference credRef )
    {
        m_sourceCredRef = credRef;
    }

    /**
    * Returns the source credential reference
    *
    * @return credRef <CODE>EMCredentialReference</CODE> the credential reference
    */
    public EMCredentialReference getSourceCredentialReference()
    {
       return m_sourceCredRef;
    }

    /**
     * Client side validation hook; records no errors.
     * @param   p_errors Hashtable to record the errors
     */
    public void validate(Hashtable p_errors)
    {
    }

    public String getSourceHostName()
    {
        return m_sourceHostName;
    }

    public String getSourceFileLocation()
    {
        return m_sourceFileLocation;
    }

    public void setSourceFileLocation(String fileLoc)
    {
        m_sourceFileLocation = fileLoc;
    }

    public void setSourceHostName(String hostName)
    {
        m_sourceHostName = hostName;
    }

    /**
     * Silently ignores host names that are not in the map, so the path must be set after
     * addTargetHost.
     */
    public void setFileLocation( String hostName, String destPath )
    {
        if ( m_targetHosts.containsKey(hostName) )
        {
            TargetHost targetHost = (TargetHost)m_targetHosts.get( hostName );
            targetHost.setFileLoc(destPath);
        }
    }

    /**
     * Stores the GUID that validateEntries and submitJob resolve into a credential reference;
     * unknown hosts are ignored.
     */
    public void setDestHostCredGuid(String hostName, String credGuid)
    {
        if ( m_targetHosts.containsKey(hostName) )
        {
            TargetHost targetHost = (TargetHost)m_targetHosts.get( hostName );
            targetHost.setCredGuid(credGuid);
        }
    }

    /**
     * Returns null both for unknown hosts and for hosts with no GUID yet.
     */
    public String getDestHostCredGuid(String hostName)
    {
        if ( m_targetHosts.containsKey(hostName) )
        {
            TargetHost targetHost = (TargetHost)m_targetHosts.get( hostName );
            return targetHost.getCredGuid();
        }
        return null;
    }

    /**
     * A duplicate host name returns early and keeps the existing entry with its path and
     * credential GUID. A new host asks the repository for its OS to choose a separator, and starts
     * with the common destination path, which may still be null.
     */
    public void addTargetHost( String hostName, EMConnection connection, String targetType) throws Exception
    {
        if ( m_targetHosts.containsKey(hostName) )
        {
            // already exists.. no need to do anything
            return;
        }

        TargetHost targetHost = new TargetHost();
        targetHost.setHostName(hostName);
        populateHostOSName( targetHost, connection );
        targetHost.setFileLoc(getComDestFile());

        m_targetHosts.put(hostName, targetHost);
    }
    /**
     * Calls the repository procedure MGMT_DBNET.getPropertyValue with host name, type "host" and
     * property "Version", reading the value from out parameter 4. A value containing "WIN" in any
     * case gives a backslash separator; any other value, including null, gives "/". On an
     * exception it logs and returns, leaving OS name and separator unchanged. The statement is
     * closed in every case.
     */
    public void populateHostOSName(TargetHost targetHost, EMConnection connection)
    {
        OracleCallableStatement stmt = null;
        String query = "begin MGMT_DBNET.getPropertyValue(?,?,?,?); end; ";
        ResultSet queryResult = null;

        try
        {
            stmt = (OracleCallableStatement)connection.prepareCall(query);

            stmt.clearParameters();
            stmt.setString(1, targetHost.getHostName());
            stmt.setString(2, m_hostType);
            stmt.setString(3, HOST_OS_NAME_PROPERTY);
            stmt.registerOutParameter(4, Types.VARCHAR);

            stmt.execute();
            String osName = stmt.getString(4);
            targetHost.setOsName(osName);

            // Upper-casing first means "win", "Win" and "WIN" all match.
            if ( (osName != null) && (osName.toUpperCase().indexOf(WINDOWS_OS_CONTAINS) != -1))
                targetHost.setFileSeparator("\\");
            else
                targetHost.setFileSeparator("/");
        }
        catch(Exception ex)
        {
            s_log.error(ex,ex);
            return;
        }

        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Removing an absent host does nothing; call populateTargetHostsUI afterwards to refresh the
     * table.
     */
    public void removeTargetHost( String hostName )
    {
        m_targetHosts.remove(hostName);
    }

    /**
     * Rows are cleared before rebuilding, so the table always matches the map instead of piling up
     * duplicates.
     */
    public void populateTargetHostsUI()
    {
        m_targetHostsUI.removeAllRows();
        m_targetHostsUI.populateRows ( m_targetHosts );
    }

    public TargetHostsUI getTargetHostsUI()
    {
        return m_targetHostsUI;
    }

    /**
     * True once at least one destination host has been added.
     */
    public boolean isTargetSelected()
    {
        return (( m_targetHosts.size() > 0 )?(true):(false));
    }


    public void setSourceFilesSelected(String pattern)
    {
        m_sourceFilesSelected = pattern;
    }

    /**
     * Maps "10" to TnsNames.ora, "01" to Sqlnet.ora and "11" to both, comma-separated. The default
     * "00", or any other pattern, gives null.
     */
    public String getSourceFilesSelected()
    {
        String result = null;
        if ( m_sourceFilesSelected.equals("10"))
        {
            result = "TnsNames.ora";
        }
        else if ( m_sourceFilesSelected.equals("01"))
        {
            result = "Sqlnet.ora";
        }
        else if ( m_sourceFilesSelected.equals("11"))
        {
            result = "TnsNames.ora,Sqlnet.ora";
        }
        return result;
    }

    public boolean getTnsNamesOraSelected()
    {
        return m_tnsSelected;
    }
    public void setTnsNamesOraSelected(boolean flag)
    {
       m_tnsSelected = flag;
    }

    public boolean getSqlnetOraSelected()
    {
        return m_sqlSelected;
    }
    public void setSqlnetOraSelected(boolean flag)
    {
       m_sqlSelected = flag;
    }

    public boolean getLdapOraSelected()
    {
        return m_ldapSelected;
    }
    public void setLdapOraSelected(boolean flag)
    {
       m_ldapSelected = flag;
    }

    public boolean getCmanOraSelected()
    {
        return m_cmanSelected;
    }
    public void setCmanOraSelected(boolean flag)
    {
       m_cmanSelected = flag;
    }

    /**
     * True only when none of the four file flags is set; the m_sourceFilesSelected pattern is not
     * consulted.
     */
    public boolean isSourceFilesNotSelected()
    {
        boolean anySelected = getTnsNamesOraSelected() || getSqlnetOraSelected() || getLdapOraSelected() || getCmanOraSelected();
        if ( anySelected )
        {
            return false;
        }
        return true;
    }

    public void setLoggedInUserId(String userId)
    {
        m_loginUserId = userId;
    }

    public String getLoggedInUserId()
    {
        return m_loginUserId;
    }

    public void setJobName(String job)
    {
        m_jobName = job;
    }
    public void setJobDescr(String desc)
    {
        m_jobDescr = desc;
    }

    /**
     * Generates a default name once and caches it, so later calls return the same value. For
     * example, a call at 14:05:09 gives "GRP_COPY_" followed by month, day and two-digit year,
     * then "140509".
     */
    public String getJobName()
    {
        if ( m_jobName == null )
        {
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("MMddyyHHmmss");
            String dateString = format.format(date);
            m_jobName = "GRP_COPY_" + dateString;
        }
        return m_jobName;
    }

    public String getJobDescr()
    {
        return m_jobDescr;
    }

    public String getJobDate()
    {
        return m_jobDate;
    }

    /**
     * A null argument keeps the previous date; other values are stored trimmed.
     */
    public void setJobDate(String date)
    {
        if ( date != null )
          m_jobDate = date.trim();
    }

    public String getScheduleType()
    {
        return m_scheduleType;
    }

    /**
     * A null argument keeps the previous type; the value is compared with IMMEDIATE exactly, case
     * included, in getConvertedJobDate.
     */
    public void setScheduleType(String type)
    {
        if ( type != null )
          m_scheduleType = type.trim();
    }

    public ScheduleBean getScheduleBean()
    {
       return m_scheduleBean;
    }

    /**
     * Builds the schedule text shown to the user from the ScheduleBean alone, not from
     * m_scheduleType. Only "PM_VALUE" becomes PM and every other value becomes AM. For example,
     * hour "3", minute "05" and PM_VALUE give "<start date> 3:05 PM".
     */
    public String getJobSchedule()
    {
        if ( m_scheduleBean.getScheduleTypeSB().equals("now"))
          return "Immediately";

        String ampm = m_scheduleBean.getStartAmPmSB();

        if (ampm.equals("PM_VALUE")){
            ampm = "PM";
        }
        else{
            ampm = "AM";
        }
        return m_scheduleBean.getStartDateSB() + " "
               + m_scheduleBean.getStartHourSB() + ":"
               + m_scheduleBean.getStartMinuteSB() + " " + ampm;

    }

    /**
     * Reorders an m/d/y date string from m_jobDate into y-m-d, keeping each part as typed with no
     * zero padding. For example, "m/d/y" becomes "y-m-d". It returns "" for IMMEDIATE or when
     * either slash is missing or at position 0, because one of the parts then stays null.
     */
    public String getConvertedJobDate()
    {
        if ( m_scheduleType.equals(IMMEDIATE ))
            return "";

        String jobDate = getJobDate();
        String year = null;
        String month = null;
        String day   = null;

        int slashIndex = jobDate.indexOf('/');
        if ( slashIndex > 0)
        {
            month = jobDate.substring(0, slashIndex );
            jobDate = jobDate.substring( slashIndex + 1 );
        }

        slashIndex = jobDate.indexOf('/');
        if ( slashIndex > 0)
        {
            day = jobDate.substring(0, slashIndex );
            year = jobDate.substring( slashIndex + 1 );
        }

        if ( year != null && month != null && day != null )
        {
            // convert to yyyy-mm-dd format
            return (year + "-" + month + "-" + day );
        }

        return "";
    }

    /**
     * Takes the first list from populateDataInArrayList, the destination targets, and casts each
     * element to Target. Any element of another type throws ClassCastException.
     */
    public Target[] populateTargets(ArrayList dataList)
    {
        Object[] targetArray = ((ArrayList)dataList.get(0)).toArray();
        Target[] resArray = new Target[targetArray.length];
        for ( int i=0; i<targetArray.length; i++ )
        {
             resArray[i] = (Target)targetArray[i];
        }
        return resArray;
    }

    /**
     * Returns four parallel lists in a fixed order: index 0 job targets, 1 user names, 2
     * passwords, and 3 destination locations. Lists 1 and 2 stay empty. getVariables reads index 3
     * and populateTargets reads index 0, so the order must not change.
     */
    public ArrayList populateDataInArrayList() throws Exception
    {
         ArrayList dataList = new ArrayList();
         ArrayList destTargets = new ArrayList();
         ArrayList destUserNames = new ArrayList();
         ArrayList destPasswords = new ArrayList();
         ArrayList destFileLocs = new ArrayList();

        Iterator itr = m_targetHosts.values().iterator();
        byte fileNumbers = numberOfFilesSelected();

        while ( itr.hasNext() )
        {
            TargetHost host = (TargetHost)itr.next();
            JobTarget target = new JobTarget( host.getHostName(), m_hostType );
            destTargets.add(target);
            // Each host's location is repeated once per selected file, so every entry pairs
            // position by position with the semicolon list in source_files.
            destFileLocs.add(destFileLocs(host.getFileLoc(), fileNumbers));
        }
        dataList.add(destTargets);
        dataList.add(destUserNames);
        dataList.add(destPasswords);
        dataList.add(destFileLocs);

        return dataList;
    }
    /**
     * Counts the set flags among the four files, giving 0 to 4.
     */
    private byte numberOfFilesSelected()
    {
        byte numFiles = 0;
        if(getTnsNamesOraSelected())
            numFiles ++;
        if(getSqlnetOraSelected())
            numFiles ++;
        if(getLdapOraSelected())
            numFiles ++;
        if(getCmanOraSelected())
            numFiles ++;

        return numFiles;
    }
    /**
     * Joins numFiles copies of fileLoc with ";". For example, 3 and "/u01/net" give
     * "/u01/net;/u01/net;/u01/net". With 0 or 1 the loop does not run and fileLoc appears once.
     */
    private String destFileLocs(String fileLoc, byte numFiles)
    {
        StringBuffer destFiles = new StringBuffer();
        byte num;
        for(num=0; num < numFiles-1; num++)
        {
            destFiles.append(fileLoc);
            destFiles.append(";");
        }
        destFiles.append(fileLoc);
        return destFiles.toString();
    }

     /**
      * Builds one full destination path per host for the given file name. A location that already
      * ends in "/" or "\" is used as it is; otherwise the host's own separator is inserted. For
      * example, "/u01/net" with "/" and "tnsnames.ora" gives "/u01/net/tnsnames.ora". A host whose
      * location is null throws NullPointerException at the $TNS_ADMIN check.
      */
     public ArrayList getDestFiles(String fileToCopy)
     {
         ArrayList desFiles = new ArrayList();
        Iterator itr = m_targetHosts.values().iterator();
        while ( itr.hasNext() )
        {
            TargetHost host = (TargetHost)itr.next();
            String destDir = host.getFileLoc();

            // The literal "$TNS_ADMIN" matches in any case and is replaced by the folder found
            // during validateEntries. A common destination of "$TNS_ADMIN" is copied into every
            // host, so it is handled by the same check.
            if ( destDir.equalsIgnoreCase("$TNS_ADMIN") )
              destDir = host.getTnsAdminLoc();

            if ( (destDir.endsWith("/")) || (destDir.endsWith("\\")))
                desFiles.add( destDir + fileToCopy );
            else
                desFiles.add( destDir + host.getFileSeparator() + fileToCopy );
        }
        return desFiles;
     }

     /**
      * Groups paths by file, then by host. With hosts A and B and tnsnames plus sqlnet selected,
      * the result is A/tnsnames.ora, B/tnsnames.ora, A/sqlnet.ora, B/sqlnet.ora, with hosts in map
      * iteration order.
      */
     public String[] populateDestFiles()
     {
        ArrayList allFileNames = new ArrayList();
        if( getTnsNamesOraSelected())
            allFileNames.addAll(getDestFiles("tnsnames.ora"));
        if( getSqlnetOraSelected())
             allFileNames.addAll(getDestFiles("sqlnet.ora"));
        if( getLdapOraSelected())
            allFileNames.addAll(getDestFiles("ldap.ora"));
        if( getCmanOraSelected())
             allFileNames.addAll(getDestFiles("cman.ora"));

        Object[] tmpArray = allFileNames.toArray();
        String[] resArray = new String[tmpArray.length];
        for (int i=0; i<tmpArray.length; i++ )
        {
            resArray[i] = (String)tmpArray[i];
        }
        return resArray;
     }
     /**
      * Same layout as populateDestFiles, but with the ".em.ora" names in place of each selected
      * file.
      */
     public String[] populatetmpDestFiles()
     {
        ArrayList allFileNames = new ArrayList();
        if( getTnsNamesOraSelected())
            allFileNames.addAll(getDestFiles("tnsnames.em.ora"));
        if( getSqlnetOraSelected())
             allFileNames.addAll(getDestFiles("sqlnet.em.ora"));
        if( getLdapOraSelected())
            allFileNames.addAll(getDestFiles("ldap.em.ora"));
        if( getCmanOraSelected())
             allFileNames.addAll(getDestFiles("cman.em.ora"));

        Object[] tmpArray = allFileNames.toArray();
        String[] resArray = new String[tmpArray.length];
        for (int i=0; i<tmpArray.length; i++ )
        {
            resArray[i] = (String)tmpArray[i];
        }
        return resArray;
     }

     /**
      * Formats a directory and file pair the way the jar tool's -C option takes them, for example
      * "-C /u01/net tnsnames.ora".
      */
     public  String  getFileNameInJarWay(String fileName)
     {
       String sourceDir = getSourceFileLocation();

       return "-C " + sourceDir + " " + fileName;

     }
     /**
      * Joins the source location and file name with the separator detected in the location, adding
      * it only when the location does not already end with it. A null location returns the bare
      * file name. A location with no separator makes the separator null, and endsWith(null)
      * throws.
      */
     public  String  getFullPathToFile(String fileName)
     {
       String sourceDir = getSourceFileLocation();
       String sourceFileSep = getSourceFileSeparator();

       if ( sourceDir != null )
       {
            if (sourceDir.endsWith(sourceFileSep) )
              fileName = sourceDir + fileName;
            else
              fileName = sourceDir + sourceFileSep + fileName;
       }

       return fileName;
     }
     private String[] convertToStringArray(ArrayList dataList)
     {
        Object[] tmpArray = dataList.toArray();
        String[] strArray = new String[tmpArray.length];

        for(int idx=0; idx < tmpArray.length; idx++)
            strArray[idx] = (String)tmpArray[idx];

        return strArray;
    }
    /**
     * Produces the source_files value, with the selected files in the fixed order tnsnames,
     * sqlnet, ldap, cman, and a ";" only between selected entries. For example, tnsnames plus cman
     * in "/u01/net" gives "/u01/net/tnsnames.ora;/u01/net/cman.ora". No selection gives "".
     */
    private String populateSourceFiles()
    {
        StringBuffer res = new StringBuffer();

        if(getTnsNamesOraSelected())
               {
            res.append(getFullPathToFile("tnsnames.ora"));
            if(getSqlnetOraSelected() ||
                                   getLdapOraSelected() ||
                                    getCmanOraSelected())
                res.append(";");
        }
        if(getSqlnetOraSelected())
               {
            res.append(getFullPathToFile("sqlnet.ora"));
            if(getLdapOraSelected() || getCmanOraSelected())
                res.append(";");
           }

        if(getLdapOraSelected())
        {
            res.append(getFullPathToFile("ldap.ora"));
            if(getCmanOraSelected())
                res.append(";");
        }
        if(getCmanOraSelected())
                res.append(getFullPathToFile("cman.ora"));

        return res.toString();
    }

    /**
     * Returns the same full source path once per destination host, so its size matches the host
     * count.
     */
    private ArrayList getSourceFiles(String srcFileName)
    {
        ArrayList fileNames = new ArrayList();

        for (int idx=0; idx < m_targetHosts.size(); idx++)
        {
            fileNames.add(getFullPathToFile(srcFileName));
        }

        return fileNames;
    }

    /**
     * Mode 0 picks tnsnames.ora if selected, otherwise sqlnet.ora if selected. Mode 1 always picks
     * tnsnames.ora and mode 2 sqlnet.ora. Any other mode, or mode 0 with neither flag set, leaves
     * the file name null before concatenation.
     */
    private String getSourceFile(int mode)
    {
        String sourceDir = getSourceFileLocation();
        String sourceFileSep = getSourceFileSeparator();

        if ( sourceDir != null )
        {
            if (sourceDir.endsWith(sourceFileSep) )
              sourceDir = sourceDir + sourceFileSep;
        }
        String fileToCopy = null;

        if ( mode == 0 )
        {
            if ( getTnsNamesOraSelected() )
            {
                 fileToCopy = "tnsnames.ora";
            }
            else if ( getSqlnetOraSelected() )
            {
                 fileToCopy = "sqlnet.ora";
            }
        }
        else if ( mode == 1)
            fileToCopy = "tnsnames.ora";
        else if ( mode == 2 )
            fileToCopy = "sqlnet.ora";

        return sourceDir + fileToCopy;
    }

    /**
     * Detects the source separator from the location text, preferring "/" when both kinds occur.
     * It returns null when neither occurs, and a null location throws NullPointerException.
     */
    private String getSourceFileSeparator()
    {
        String sourceDir = getSourceFileLocation();
        String fileSep = null;
        if ( sourceDir.indexOf("/") != -1 )
        {
          fileSep = "/";
        }
        else if ( sourceDir.indexOf("\\") != -1 )
        {
          fileSep = "\\" ;
        }
        return fileSep;
    }

    /**
     * dataList must come from populateDataInArrayList, because index 3 is read as the destination
     * location strings. backup_flag is always "YES", while over_write_flag follows the overwrite
     * checkbox.
     */
    public List<Variable> getVariables(ArrayList dataList)
    {
        List<Variable> variables = new ArrayList<Variable>();

        variables.add(new JobVariable("source_host", getSourceHostName()));

        //files to be copied.
        variables.add(new JobVariable("source_files", populateSourceFiles()));
        variables.add(new JobVariable("dest_files", convertToStringArray((ArrayList) dataList.get(3))));
        variables.add(new JobVariable("over_write_flag", getOverWriteSelected() ? "YES" : "NO"));
        variables.add(new JobVariable("backup_flag", "YES"));
        return variables;
    }

    /**
     * Returns null only if no ScheduleBean exists; the constructor always creates one.
     */
    public Schedule getSchedule() throws Exception
    {
        Schedule sch = null;

        if ( m_scheduleBean != null )
        {
            ScheduleData schData = new ScheduleData(m_scheduleBean);
            sch = schData.getSchedule();
        }
        return sch;
    }

    public String getJobType()
    {
        return "GroupCopyFiles";
    }

    /**
     * Adds every destination host as a target with its own "destHostCreds" reference from the
     * stored GUID. The first failed lookup is logged and rethrown, so nothing is submitted. It
     * then adds the source host's credentials, variables and schedule, submits with auto-commit
     * off, and commits. It returns the execution id; a submit failure is logged and rethrown.
     */
    public String submitJob() throws Exception
    {
         String jobName = getJobName();
         String jobType = getJobType();
         String jobDescr = getJobDescr();
         String jobId    = null;
         String execId   = null;
         String[] jobExecIds = null;

         EMSecurityContext.getSecurityContext();
         Connection connection = EMSecurityContext.getConnection();

         EMCredentialService cs =
                     EMSecurityContext.getCredentialService();
         EMCredentialReference credRef = null;
         Job job = Job.createForNew(jobName, jobType, jobDescr);
         Iterator itr = m_targetHosts.values().iterator();
         while ( itr.hasNext() )
         {
             try {
                 TargetHost host = (TargetHost)itr.next();
                 JobTarget target = new JobTarget( host.getHostName(), m_hostType );
                 job.addTarget( target );

                 String credGuid = host.getCredGuid();

                 // Cleared first so a failed lookup cannot leave the previous host's reference in
                 // place.
                 credRef = null;
                 credRef =
                    cs.getCredentialReference( credGuid );

                 job.addJobCredential
                    ( target,
                      "destHostCreds",
                      credRef);
             }
             catch (Exception ex)
             {
                 s_log.error( "Error while getting Credential Reference during Gropu Copy of Network Config file job submission:" + ex.getMessage());
                 throw ex;
             }
         }

         JobTarget srcTarget = new JobTarget( getSourceHostName(), m_hostType );
         job.addJobCredential
             ( srcTarget,
               "sourceHostCreds",
               getSourceCredentialReference());

         ArrayList dataList = populateDataInArrayList();

         Schedule schedule = getSchedule();

         List<Variable> variables = this.getVariables(dataList);

         job.addVariables(variables);
         job.setSchedule(schedule);

         try
         {
            // Auto-commit is turned off so the submission is written only by the explicit commit
            // below.
            connection.setAutoCommit(false);
            JobManager.instance().submitJob(connection, job);
            jobId = job.getJobId();
            execId = job.getExecutionId();

            connection.commit();
            return execId;
         }
         catch(Exception ex)
         {
            s_log.error( "Error while submiting Gropu Copy of Network Config file job:" + ex.getMessage());
            throw ex;
         }
    }

    /**
     * Asks the remote host for its TNS_ADMIN with no Oracle home given, and uses the element at
     * index 3 of the returned list. A list of three or fewer elements gives null, which
     * validateEntries reports as TNS_ADMIN_NOT_AVAILABLE.
     */
    public String getTNSAdminValue(Connection conn, String hostName,
                                           EMCredentialReference credRef,
                                           Locale locale)
    {
        String tnsname = null;
        String oracleHome = null;

        ArrayList tnsadmins = DBVerifyRemoteOp.getTNS_ADMIN(conn,
                                                            hostName,
                                                            m_hostType,
                                                            credRef,
                                                            locale,
                                                            oracleHome);
        if ( tnsadmins.size() > 3)
        {
            tnsname = (String)tnsadmins.get(3);
        }

        return tnsname;
    }
    public void setTnsAdminAvailable(boolean flag)
    {
       m_TnsAvailable = flag;
    }

    public boolean getTnsAdminAvailable()
    {
        return m_TnsAvailable;
    }

    public void setSqlNetAvailable(boolean flag)
    {
        m_SqlAvailable = flag;
    }

    public boolean getSqlNetAvailable()
    {
        return m_SqlAvailable;
    }
    
    public void setLdapAvailable(boolean flag)
    {
        m_LdapAvailable = flag;
    }

    public boolean getLdapAvailable()
    {
        return m_LdapAvailable;
    }

    public void setCmanAvailable(boolean flag)
    {
        m_CmanAvailable = flag;
    }

    public boolean getCmanAvailable()
    {
        return m_CmanAvailable;
    }

    /**
     * Returns the string form of a UI disabled attribute, "true" when the file is not available.
     * The next three methods follow the same rule for their files.
     */
    public String getDisableTns()
    {
        if ( getTnsAdminAvailable() )
         return "false";
        else
         return "true";
    }
    public String getDisableSql()
    {
        if ( getSqlNetAvailable() )
         return "false";
        else
         return "true";
    }

    public String getDisableLdap()
    {
        if ( getLdapAvailable() )
         return "false";
        else
         return "true";
    }

    public String getDisableCman()
    {
        if ( getCmanAvailable() )
         return "false";
        else
         return "true";
    }

    /**
     * Overwrites every host's destination, discarding per-host paths; a null value is stored as
     * null.
     */
    public void resetTargetDestFileLoc(String val)
    {
        Iterator itr = m_targetHosts.values().iterator();
        while ( itr.hasNext() )
        {
            TargetHost targetHost = (TargetHost)itr.next();
            targetHost.setFileLoc(val);
        }
    }

    /**
     * Checks each host in two stages. First the credentials are verified, and only if that
     * succeeds is the destination path checked. It returns localized messages and an empty list
     * means success. If obtaining the connection throws, the exception text is returned as an
     * error; a null connection still returns an empty list, which looks the same as success.
     */
    public ArrayList validateEntries()
    {
        boolean validation1Suc = true;
        ArrayList errors = new ArrayList();

        ResourceBundle rb =
             ResourceBundle.getBundle(NetMsg.class.getName(), this.getLocale());

        ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());

        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        Connection connection = null;

        try
        {
            connection = EMSecurityContext.getConnection();
        }
        catch(Exception e) {
            s_log.error(e,e);
            errors.add(e.toString());
        }

        if (connection == null) {
          return errors;
        }

        Iterator itr = m_targetHosts.values().iterator();
        while ( itr.hasNext() ) {

            TargetHost targetHost = (TargetHost)itr.next();
            String fileLoc = targetHost.getFileLoc();

            String hostName = targetHost.getHostName();
            String credGuid = targetHost.getCredGuid();
            EMCredentialReference credRef = null;
            ArrayList errList = null;

            // Reset for each host, so a credential failure on one host does not skip the path
            // checks on the others.
            validation1Suc = true;
            try{
                credRef = cs.getCredentialReference( credGuid );

                errList = DBVerifyRemoteOp.verifyCredentials(connection,credRef,hostName,m_hostType,getLocale());

                if (errList != null){
                    // Element 1 holds a severity, and any non-empty value counts as a failed
                    // login.
                    String severity = (String)errList.get(1);

                    if (severity != null && !severity.equals("")){

                        String errorStr = rb.getString("INVALID_CREDENTIALS");

                        String errText = MessageFormat.format(errorStr, new Object[]{hostName});
                        errors.add(errText);

                        validation1Suc = false;
                    }
                }

            }
            catch (Exception ce){
                String errorStr = rb.getString("INVALID_CREDENTIALS");

                String errText = MessageFormat.format(errorStr, new Object[]{hostName});
                       errors.add(errText);

                 validation1Suc = false;

                 s_log.warn("Exception in GroupCopyBean:validateCredential for host: " + hostName + ":" + ce.getMessage());
             }

            // The path checks below need working credentials, so a host that failed login gets no
            // further errors.
            if (!validation1Suc) continue;

            if ( fileLoc == null )
                fileLoc = "";

            if ( fileLoc.trim().length() == 0 ){
                String errorStr = rb.getString("NO_DEST_PATH");

                String errText = MessageFormat.format(errorStr, new Object[]{hostName});
                errors.add(errText);
            }
            else if ( fileLoc.equalsIgnoreCase("$TNS_ADMIN") )
            {
                String tnsAdminValue = getTNSAdminValue(connection,hostName,credRef,getLocale());

               if ( tnsAdminValue == null || tnsAdminValue.trim().length() == 0 )
               {
                   String errorStr = rb.getString("TNS_ADMIN_NOT_AVAILABLE");

                   String errText = MessageFormat.format(errorStr, new Object[]{hostName});
                   errors.add(errText);
               }
               else
                   targetHost.setTnsAdminLoc(tnsAdminValue);
            }
            else
               {
                   // Element 3 of the result is "OK" when the path exists. A result with three or
                   // fewer elements is treated as a failure and its element 2 is added to the
                   // errors as it stands.
                   ArrayList result = DBVerifyRemoteOp.fileExists(connection,hostName,m_hostType,credRef,fileLoc,getLocale());

                   if (result.size() > 3)
                   {
                       if (!result.get(3).equals("OK"))
                       {
                           String errorStr = rb.getString("FILELOC_NOT_AVAILABLE");
                           String errText = MessageFormat.format(errorStr, new Object[]{fileLoc,hostName});
                           errors.add(errText);
                       }
                   }
                   else
                       errors.add(result.get(2));
           }
        }
        // Rebuilds the rows so that values stored during validation, such as TNS_ADMIN folders,
        // appear in the table.
        populateTargetHostsUI();
        return errors;

    }
    /**
     * True only when the remote check returns more than three elements and element 3 equals "OK";
     * any shorter result counts as missing.
     */
    public boolean fileExists(Connection conn, String hostName, EMCredentialReference credRef, String fileName)
    {
        ArrayList result = DBVerifyRemoteOp.fileExists(conn,hostName,m_hostType,credRef,fileName,getLocale());

        if (result.size() > 3)
        {
           if (result.get(3).equals("OK"))
               return true;
           else
               return false;
        }
        else
           return false;
    }

    public void setOverWriteSelected(boolean flag)
    {
       m_overwriteSelected = flag;
    }

    public boolean getOverWriteSelected()
    {
        return m_overwriteSelected;
    }

    /**
     * Whether the flag is turned on or off, every host's destination is reset to the common path
     * and the table is rebuilt.
     */
    public void setCommonDestFileSelected(boolean opt)
    {
        m_commonDestFileSelected = opt;
        resetTargetDestFileLoc(getComDestFile());
        populateTargetHostsUI();
    }

    public boolean getCommonDestFileSelected()
    {
        return m_commonDestFileSelected;
    }

    public void setComDestFile(String file)
    {
        m_comDestFile = file;
    }

    public String getComDestFile()
    {
        return m_comDestFile;
    }
    /**
     * The per-host destination column is hidden while a common destination path applies to all
     * hosts.
     */
    public boolean getShowDestLocColumn()
    {
        if ( getCommonDestFileSelected() )
         return false;
        else
         return true;
    }
}
