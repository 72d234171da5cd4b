/*
 * Holds the settings gathered for one replication site during setup: the host, port and SID used
 * to build a connect descriptor, the admin and propagator account names and passwords, flags
 * recording whether those accounts and a purge schedule already exist, and the database links,
 * push jobs and rollback segments found at the site. The constructor's master or materialized view
 * choice picks the default account names. The connect descriptor and purge schedule are built
 * lazily on first request, so host, port, sid and locale must be set before those getters are
 * first called. All other members store and return values without checks.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class  ReplicationSite
{
    /**
     * Always overwritten by the constructor argument, so the initial true never applies.
     */
    private boolean isMasterSite = true;
    /**
     * Used only to build the lazily created PurgeSchedule, so it should match the user's locale.
     */
    private Locale locale;
    private String host;
    private String port;
    private String sid;
    private String siteName;
    /**
     * Cache for getConnectString; null until the first call builds it.
     */
    private String connectString;
    private String admin;
    private String adminPasswd;
    private boolean purgeScheduleExist;
    private String loggedUser;
    private String globalName;
    private String systemPasswd;
    private String propagator;
    private String propagatorPasswd;
    /**
     * Default admin and propagator account name for master sites.
     */
    private static final String DEFAULT_MS_USER = "REPADMIN";
    /**
     * Default admin and propagator account name for materialized view sites.
     */
    private static final String DEFAULT_MVS_USER = "MVADMIN";
    private boolean propagtorExist;
    private boolean adminExist;
    private String accountName;

    private oracle.sysman.emo.dist.advRepl.util.PurgeSchedule purgeSchedule;

    /**
     * Starts as an empty map, so getCustomizedLinkSchedules returns non-null unless a caller
     * passes null to the setter.
     */
    private Map customizedLinkSchedules = new HashMap();

    /**
     * Null until setAvailPublicDBLinks is called.
     */
    private List availPublicDBLinks;

    /**
     * Null until setAvailPrivateDBLinks is called.
     */
    private Map availPrivateDBLinks;

    /**
     * Null until setAvailablePushJobs is called.
     */
    private Map availablePushJobs;

    public ReplicationSite(Locale locale, boolean isMasterSite)
    {
        this.isMasterSite = isMasterSite;
        this.locale = locale;
        // Master sites default to REPADMIN and materialized view sites to MVADMIN, and each
        // default is used as the name of the admin and propagator accounts; their passwords start
        // blank and must be supplied. Calling setMasterSite later does not reset these defaults.
        if (isMasterSite) {
            admin = DEFAULT_MS_USER;
            adminPasswd = "";
            propagator = DEFAULT_MS_USER;
            propagatorPasswd = "";
        }
        else {
            admin = DEFAULT_MVS_USER;
            adminPasswd = "";
            propagator = DEFAULT_MVS_USER;
            propagatorPasswd = "";
        }
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getHost()
    {
        return host;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getPort()
    {
        return port;
    }

    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public String getSid()
    {
        return sid;
    }

    public void setSystemPasswd(String systemPasswd)
    {
        this.systemPasswd = systemPasswd;
    }

    public String getSystemPasswd()
    {
        return systemPasswd;
    }

    public void setSiteName(String siteName)
    {
        this.siteName = siteName;
    }

    public String getSiteName()
    {
        return siteName;
    }

    public void setPropagtorExist(boolean propagtorExist)
    {
        this.propagtorExist = propagtorExist;
    }

    public boolean isPropagtorExist()
    {
        return propagtorExist;
    }

    public void setPurgeSchedule(oracle.sysman.emo.dist.advRepl.util.PurgeSchedule purgeSchedule)
    {
        this.purgeSchedule = purgeSchedule;
    }

    /**
     * Never returns null: if no schedule was set, it creates one for this site's locale and keeps
     * it, so later calls return the same object and changes to it persist.
     */
    public oracle.sysman.emo.dist.advRepl.util.PurgeSchedule getPurgeSchedule()
    {
        if (purgeSchedule == null)
            purgeSchedule = new oracle.sysman.emo.dist.advRepl.util.PurgeSchedule(locale);

        return purgeSchedule;
    }

    /**
     * Null until set, so callers must handle a site with no known rollback segments.
     */
    private String[] availableRollBackSegs = null;

    private oracle.sysman.emo.dist.advRepl.util.LinkSchedule myLinkSchedule;

    public void setAvailableRollBackSegs(String[] availableRollBackSegs)
    {
        this.availableRollBackSegs = availableRollBackSegs;
    }

    public String[] getAvailableRollBackSegs()
    {
        return availableRollBackSegs;
    }

    /**
     * Builds a TCP connect descriptor with a dedicated server from host, port and sid, e.g. host
     * db1, port 1521, sid orcl gives
     * (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=db1)(PORT=1521)))(CONNECT_DATA=(SID=orcl)(server=DEDICATED))).
     */
    public String getConnectString()
    {
        // Built only once: a host, port or sid set after the first call is not reflected, and a
        // field still null at that point is appended as the text null.
        if (connectString == null) {
            StringBuffer tmp =
                new StringBuffer("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="); //NOTRANS
            tmp.append(host);
            tmp.append(")(PORT=");
            tmp.append(port);
            tmp.append(")))(CONNECT_DATA=(SID=");
            tmp.append(sid);
            tmp.append(")(server=DEDICATED)))");
            connectString = tmp.toString();
        }
        return connectString;
    }

    public void setPropagator(String propagator)
    {
        this.propagator = propagator;
    }

    public String getPropagator()
    {
        return propagator;
    }

    public void setPropagatorPasswd(String propagatorPasswd)
    {
        this.propagatorPasswd = propagatorPasswd;
    }

    public String getPropagatorPasswd()
    {
        return propagatorPasswd;
    }

    public void setAdmin(String admin)
    {
        this.admin = admin;
    }

    public String getAdmin()
    {
        return admin;
    }

    public void setAdminPasswd(String adminPasswd)
    {
        this.adminPasswd = adminPasswd;
    }

    public String getAdminPasswd()
    {
        return adminPasswd;
    }

    public void setCustomizedLinkSchedules(Map customizedLinkSchedules)
    {
        this.customizedLinkSchedules = customizedLinkSchedules;
    }

    public Map getCustomizedLinkSchedules()
    {
        return customizedLinkSchedules;
    }

    public void setAdminExist(boolean adminExist)
    {
        this.adminExist = adminExist;
    }

    public boolean isAdminExist()
    {
        return adminExist;
    }

    public void setPurgeScheduleExist(boolean purgeScheduleExist)
    {
        this.purgeScheduleExist = purgeScheduleExist;
    }

    public boolean isPurgeScheduleExist()
    {
        return purgeScheduleExist;
    }

    public void setLoggedUser(String loggedUser)
    {
        this.loggedUser = loggedUser;
    }

    public String getLoggedUser()
    {
        return loggedUser;
    }

    public void setGlobalName(String globalName)
    {
        this.globalName = globalName;
    }

    public String getGlobalName()
    {
        return globalName;
    }

    public void setAvailPublicDBLinks(List availPublicDBLinks)
    {
        this.availPublicDBLinks = availPublicDBLinks;
    }

    public List getAvailPublicDBLinks()
    {
        return availPublicDBLinks;
    }

    public void setAvailPrivateDBLinks(Map availPrivateDBLinks)
    {
        this.availPrivateDBLinks = availPrivateDBLinks;
    }

    public Map getAvailPrivateDBLinks()
    {
        return availPrivateDBLinks;
    }

    public void setAvailablePushJobs(Map availablePushJobs)
    {
        this.availablePushJobs = availablePushJobs;
    }

    public Map getAvailablePushJobs()
    {
        return availablePushJobs;
    }

    public void setModifiedScheduleLink(oracle.sysman.emo.dist.advRepl.util.LinkSchedule myLinkSchedule)
    {
        this.myLinkSchedule = myLinkSchedule;
    }

    public oracle.sysman.emo.dist.advRepl.util.LinkSchedule getModifiedScheduleLink()
    {
        return myLinkSchedule;
    }

    /**
     * Changes only the flag; the admin and propagator defaults chosen by the constructor stay as
     * they were.
     */
    public void setMasterSite(boolean isMasterSite)
    {
        this.isMasterSite = isMasterSite;
    }

    public boolean getMasterSite()
    {
        return isMasterSite;
    }
    
    public void setValidAccountName(String accountName)
    {
    	this.accountName = accountName;
    }
    
    public String getValidAccountName()
    {
    	return accountName;
    }
}
