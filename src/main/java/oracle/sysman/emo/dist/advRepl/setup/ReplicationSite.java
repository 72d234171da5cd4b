/*
 * Carries the state of one site through replication setup. It holds the connection details (host,
 * port, SID) that getConnectString turns into a TCP connect descriptor, and the admin and
 * propagator accounts with their passwords. It also keeps flags for accounts and schedules already
 * present, and the rollback segments, database links and push jobs found on the site. The
 * constructor fills in default account names and a generated password; every other field stays
 * unset until a caller stores it. The purge schedule is created on first read if none was set.
 */
package oracle.sysman.emo.dist.advRepl.setup;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emo.dist.advRepl.util.PurgeSchedule;

public class ReplicationSite
{
  
  private String host;
  
  private String port;
  
  private String sid;
  
  private String siteName;
  
  /**
   * Set by callers when a propagator is already registered on the site.
   */
  private boolean propagtorExist;
  
  private boolean adminExist;
  
  private boolean purgeScheduleExist;
  
  private String loggedUser;
  
  private String globalName;
  
  private String systemPasswd;
  
  private Locale locale;
  
  /**
   * Holds the descriptor built by the most recent getConnectString call.
   */
  private String connectString;
  
  private boolean isMasterSite;
  
  private PurgeSchedule purgeSchedule;
  
  private String propagator;
  
  private String propagatorPasswd;
  
  private String admin;
  
  private String adminPasswd;
  
  private static final String DEFAULT_MS_USER = "REPADMIN";
  
  private static final String DEFAULT_MVS_USER = "MVADMIN";
  
  private List availPublicDBLinks;
  
  private Map availPrivateDBLinks;
  
  private Map availablePushJobs;
  
  /**
   * Starts as an empty map, so the getter returns a map until a caller replaces it.
   */
  private Map customizedLinkSchedules = new HashMap();
  
  /**
   * Admin and propagator default to the same account, sharing one randomly generated
   * password; a master site gets REPADMIN, any other site MVADMIN.
   */
  public ReplicationSite(Locale l, boolean master)
  {
    isMasterSite = master;
    locale = l;
    // A single password is generated and shared by both accounts. A later setAdminPasswd or
    // setPropagatorPasswd changes only that one account.
    String passwd = generatePasswd();
    if (master)
    {
      admin = DEFAULT_MS_USER;
      adminPasswd = passwd;
      propagator = DEFAULT_MS_USER;
      propagatorPasswd = passwd;
    }
    else
    {
      admin = DEFAULT_MVS_USER;
      adminPasswd = passwd;
      propagator = DEFAULT_MVS_USER;
      propagatorPasswd = passwd;
    }
  }
  
  private static String generatePasswd()
  {
    // Masking with Long.MAX_VALUE clears the sign bit, so the number is never negative and the
    // text has no minus sign. Radix 36 uses the digits and lowercase letters, giving at most 13
    // characters after the leading P, which makes the password start with a letter. Example: a
    // masked value of 35 gives "Pz".
    return "P" + Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, Character.MAX_RADIX);
  }
  
  // host
  
  public void setHost(String h)
  {
    host = h;
  }

  public String getHost()
  {
    return host;
  }
  
  // port
  
  public void setPort(String port)
  {
    this.port = port;
  }

  public String getPort()
  {
    return port;
  }
  
  // sid
  
  public void setSid(String s)
  {
    sid = s;
  }

  public String getSid()
  {
    return sid;
  }
  
  // system passwd
  
  public void setSystemPasswd(String passwd)
  {
    systemPasswd = passwd;
  }
  
  public String getSystemPasswd()
  {
    return systemPasswd;
  }
  
  // site name
  
  public void setSiteName(String siteName)
  {
    this.siteName = siteName;
  }
  
  public String getSiteName()
  {
    return siteName;
  }
  
  // propagator exist
  
  public void setPropagtorExist(boolean exist)
  {
    propagtorExist = exist;
  }
  
  public boolean isPropagtorExist()
  {
    return propagtorExist;
  }
  
  // purge schedule
  
  public void setPurgeSchedule(PurgeSchedule purgeSchedule)
  {
    this.purgeSchedule = purgeSchedule;
  }
  
  public PurgeSchedule getPurgeSchedule()
  {
    // Created lazily with the constructor's locale; storing null through the setter makes the next
    // read create a fresh schedule.
    if (purgeSchedule == null)
      purgeSchedule = new PurgeSchedule(locale);
    return purgeSchedule;
  }
  
  // available rollback segs
  private String[] availableRollBackSegs = null;
  
  public void setAvailableRollBackSegs(String[] availRbs)
  {
    availableRollBackSegs = availRbs;
  }
  
  public String[] getAvailableRollBackSegs()
  {
    return availableRollBackSegs;
  }
  
  // connect string
  
  public String getConnectString()
  {
    // Rebuilt on every call from the current host, port and sid, so those must be set first; a
    // null field is appended as the text null. Example: host h1, port 1521, sid orcl give
    // (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1521)))(CONNECT_DATA=(SID=orcl)(server=DEDICATED))).
    StringBuffer tmp = new StringBuffer();
    tmp.append("(DESCRIPTION=(ADDRESS_LIST=");
    tmp.append("(ADDRESS=(PROTOCOL=TCP)");
    tmp.append("(HOST=");
    tmp.append(host);
    tmp.append(")");
    tmp.append("(PORT=");
    tmp.append(port);
    tmp.append(")");
    // Closes ADDRESS and then ADDRESS_LIST.
    tmp.append("))");
    tmp.append("(CONNECT_DATA=(SID=");
    tmp.append(sid);
    // Closes the SID entry after the value, then CONNECT_DATA, then DESCRIPTION.
    tmp.append(")(server=DEDICATED)" + ")" + ")");
    
    connectString = tmp.toString();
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
  
  public void setPropagatorPasswd(String passwd)
  {
    this.propagatorPasswd = passwd;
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

  public void setAdminPasswd(String passwd)
  {
    this.adminPasswd = passwd;
  }
  
  public String getAdminPasswd()
  {
    return this.adminPasswd;
  }
  
  public void setCustomizedLinkSchedules(Map s)
  {
    // Keeps the caller's map reference, so later changes to that map show up here.
    this.customizedLinkSchedules = s;
  }
  
  public Map getCustomizedLinkSchedules()
  {
    return customizedLinkSchedules;
  }
  
  public void setAdminExist(boolean exist)
  {
    adminExist = exist;
  }
  
  public boolean isAdminExist()
  {
    return adminExist;
  }
  
  public void setPurgeScheduleExist(boolean exist)
  {
    purgeScheduleExist = exist;
  }
  
  public boolean isPurgeScheduleExist()
  {
    return purgeScheduleExist;
  }
  
  public void setLoggedUser(String user)
  {
    loggedUser = user;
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
  
}
