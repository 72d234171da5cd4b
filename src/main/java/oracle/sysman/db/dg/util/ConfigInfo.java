/*
 * Models one Data Guard configuration as a container of DBInfo members plus configuration-wide
 * settings: protection mode and level, fast-start failover values, a primary bounce flag, a log
 * transport mode list and per-release flags. Databases enter through addDB, which links each one
 * back to this object. The lookup methods then scan dbList in insertion order and return the first
 * match or null. Instance lookup goes one level deeper and walks every member's instance list.
 * Most remaining members are plain holders that other code sets and reads.
 */
package oracle.sysman.db.dg.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ConfigInfo class defines different attributes of a Data Gaurd configuration
 */
public class ConfigInfo extends StandbyInfo implements Serializable
{
    // state related constants
    public static final String ONLINE = "ONLINE";
    public static final String OFFLINE = "OFFLINE";

    /**
     * Object ID that the constructor gives every new ConfigInfo.
     */
    public final static String DEFAULT_CONFIG_ID = "0";

    // protection modes
    public final static String PROT_MODE_MAX_PROT = "1";
    public final static String PROT_MODE_MAX_AVAIL = "2";
    public final static String PROT_MODE_MAX_PERF = "3";

    /**
     * Holds members in the order addDB added them; getDBList hands out this same Vector, so
     * changes made through it affect every lookup below.
     */
    private Vector dbList = new Vector();
    /**
     * Starts as an empty array, not null.
     */
    public EnumInfo[] dbEnum = new EnumInfo[0];

    private String protection_mode = "";

    /**
     * Empty until set; getCurProtectionMode treats null or empty as unset and falls back to
     * protection_mode.
     */
    private String cur_protection_mode = "";
    private String cur_protection_level = "";

    private boolean m_needPrimaryBounce = false;
    private String m_wantPrimaryBounce = null;
    
    private Vector m_logXptModeList = null;
    
    private String UID = "";
    private int iNum;
    private int UIDSeq;
    private String targetName=null;
    
    
    private boolean is10i=false;
    private boolean is102;

    private boolean is10203;
    private boolean is110;
    private boolean is111;
    private boolean is10204;
    private boolean is112;
    private boolean is11204;
    private boolean is120;
    private boolean is12102;
    private boolean is122;
    private boolean is180;
    private boolean is19c;
    private boolean is21c;
    
    private String afoMode;
    private String afoTarget;
    private String afoObserver;   // observer name
    private String afoLevel;

    /**
     * Default empty constructor
     */
    public ConfigInfo()
    {
        super();
        // Every new configuration starts with DEFAULT_CONFIG_ID as its object ID, through the
        // inherited setObjectID.
        setObjectID(DEFAULT_CONFIG_ID);
    }


    /**
     * Returns the live field rather than a copy, so callers that add or remove elements change
     * this configuration.
     */
    public Vector getDBList()
    {
        return dbList;
    }

    public int getDBSize()
    {
        return dbList.size();
    }

    public Enumeration getDBEnum()
    {
        return dbList.elements();
    }

    public int getINum()
    {
        return iNum;
    }

    public int getUID()
    {
        // Integer.parseInt throws NumberFormatException when UID does not hold a decimal integer.
        return Integer.parseInt(UID);
    }

    public int getUIDSeq()
    {
        return UIDSeq;
    }

    public String getTargetName()
    {
        return targetName;
    }
    
    public String getState()
    {
        // Exposes the state field inherited from StandbyInfo.
        return state;
    }

    public boolean isEnabled()
    {
        // Passes the inherited enabled field to the inherited one-argument isEnabled, which
        // decides how that value maps to a boolean.
        return isEnabled(enabled);
    }

    /**
     * Add a database into the configuration
     */
    public void addDB(DBInfo dbInfo)
    {
        dbList.addElement(dbInfo);
        // Links the member back to this configuration and gives it whatever getConfigBean()
        // returns at this moment; a config bean set later is not pushed to members that were
        // already added.
        dbInfo.setParent(this);
        dbInfo.setConfigBean(getConfigBean());
    }

    /**
     * Get primary db
     */
    public DBInfo getPrimary()
    {
        DBInfo dbInfo;

        // Linear scan that returns the first member whose isPrimary() is true, or null when the
        // list is empty or has no primary.
        for (int i = 0; i < dbList.size(); i++)
        {
            dbInfo = (DBInfo) dbList.elementAt(i);
            if (dbInfo.isPrimary())
                return dbInfo;
        }

        return null;
    }


    /**
     * Given the name get the database info object
     */
    public DBInfo getDB(String name)
    {
        DBInfo dbInfo;

        // A null name short-circuits to null instead of being compared.
        if (name == null)
            return null;

        Enumeration theEnum = dbList.elements();

        while (theEnum.hasMoreElements())
        {
            dbInfo = (DBInfo) theEnum.nextElement();
            // Matches getName() exactly with case-sensitive String.equals; if two members share a
            // name, the first one added wins.
            if (dbInfo.getName().equals(name))
                return dbInfo;
        }

        return null;
    }


    /**
     * Update protection mode of DataGuard configuration
     */
    public void setProtectionMode(String protMode)
    {
        protection_mode = protMode;
    }


    /**
     * Get protection mode of DataGuard configuration
     */
    public String getProtectionMode()
    {
        return protection_mode;
    }


    /**
     * Set protection level of DataGuard configuration
     */
    public void setProtectionLevel(String level)
    {
        cur_protection_level = level;
    }


    /**
     * Get current protection level of DataGuard configuration
     */
    public String getProtectionLevel()
    {
        return cur_protection_level;
    }

    /*
     * set/get AFO level
     */
    public void setAFOLevel(String level)
    {
        afoLevel = level;
    }

    public String getAFOLevel()
    {
        return afoLevel;
    }    
    
    /*
     * set/get fast_start_failover_flag
     */
    public void setAfoMode(String val)
    {
        afoMode = val;
    }

    public String getAfoMode()
    {
        return afoMode;
    }
    
    /*
     * set/get fast_start_failover_target
     */
    public void setAfoTarget(String val)
    {
        afoTarget = val;
    }

    public String getAfoTarget()
    {
        return afoTarget;
    }

    /*
     * set/get fast_start_failover_observer
     */
    public void setAfoObserver(String val)
    {
        afoObserver = val;
    }

    public String getAfoObserver()
    {
        return afoObserver;
    }

    /**
     * Set current protection mode of DataGuard configuration
     */
    public void setCurProtectionMode(String protMode)
    {
        cur_protection_mode = protMode;
    }


    /**
     * Get current protection mode of DataGuard configuration,
     * falling back to the protection mode when none is set
     */
    public String getCurProtectionMode()
    {
        // The fallback is written back into cur_protection_mode, so it stays fixed after one call.
        // With protection_mode "2" and no current mode this returns "2", and a later
        // setProtectionMode("1") still leaves it returning "2" until setCurProtectionMode is
        // called.
        if (cur_protection_mode == null || cur_protection_mode.equals(""))
            cur_protection_mode = protection_mode;

        return cur_protection_mode;
    }


    /**
     * Set/Get primary bounce flag
     */
    public void setNeedPrimaryBounce(boolean needBounce)
    {
        m_needPrimaryBounce = needBounce;
    }

    public boolean getNeedPrimaryBounce()
    {
        return m_needPrimaryBounce;
    }


    /**
     * Set/Get log transport mode list
     */
    public void setLogXptModeList(Vector logXptMode)
    {
        // Stores the caller's Vector by reference; it stays null until set.
        m_logXptModeList = logXptMode;
    }

    public Vector getLogXptModeList()
    {
        return m_logXptModeList;
    }


    /**
     * Get DB by siteID
     */
    public DBInfo getDBBySiteID(String id)
    {
        DBInfo dbInfo;

        Enumeration theEnum = dbList.elements();

        while (theEnum.hasMoreElements())
        {
            dbInfo = (DBInfo) theEnum.nextElement();
            // Compares each member's site ID to id with equals; the first match wins, and null
            // means no member has that site ID.
            if (dbInfo.getSiteID().equals(id))
                return dbInfo;
        }
        return null;
    }


    /**
     * Set/get 10i version
     */
    public void setVersion(boolean _is10i)
    {
        // Sets only the 10i flag. Each release flag below has its own setter and none is derived
        // from another, so callers must set every flag that applies.
        is10i = _is10i;
    }

    public boolean is10i()
    {
        return is10i;
    }

 
    public void setIs102(boolean _is102)
    {
        is102 = _is102;
    }

    public boolean is102()
    {
        return is102;
    }

    
    public void setIs10203(boolean _is10203)
    {
      is10203= _is10203;
    }

    public boolean is10203()
    {
        return is10203;
    }
    

    public void setIs110(boolean _is110)
    {
      is110= _is110;
    }

    public boolean is110()
    {
        return is110; 
    }
    
    
    public void setIs111(boolean _is111)
    {
        is111= _is111;
    }
    
    public boolean is111()
    {
        return is111;
    }


    public void setIs112(boolean _is112)
    {
        is112 = _is112;
    }

    public boolean is112()
    {
        return is112;
    }
    
    public void setIs120(boolean _is120)
    {
      is120 = _is120;
    }

    public boolean is120()
    {
      return is120;
    }
    
    public void setIs12102(boolean _is12102)
    {
      is12102= _is12102;
    }

    public boolean is12102()
    {
      return is12102;
    }

    
    public void setIs10204(boolean _is10204)
    {
       is10204 = _is10204; 
    }
    
    public boolean is10204() {
        return is10204;
    }
   
    public void setIs11204(boolean _is11204)
    {
        is11204 = _is11204;
    }
    public boolean is11204() {
        return is11204;
    }

    public void setIs122(boolean _is122)
    {
      is122 = _is122;
    }

    public boolean is122()
    {
      return is122;
    }
   
    public void setIs180(boolean _is180)
    {
      is180 = _is180;
    }

    public boolean is180()
    {
      return is180;
    }

    public void setIs19c(boolean is19c)
    {
      this.is19c = is19c;
    }
    
    public boolean isIs19c()
    {
      return is19c;
    }

    public void setIs21c(boolean is21c)
    {
      this.is21c = is21c;
    }
    
    public boolean is21c()
    {
      return is21c;
    }
    /**
     * Get instanceInfo from instance id 
     *
     */    
    public InstanceInfo getInstanceInfo(String id)
    {
      // A null or empty ID is logged at info level and returns null without scanning.
      if (id == null || id.equals(""))
      {
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("ConfigInfo.getInstanceInfo: invalid instance ID ");
       return null;
      }
      Enumeration theEnum = dbList.elements();
      while (theEnum.hasMoreElements())
      {
        DBInfo dbInfo = (DBInfo) theEnum.nextElement();

        // Note: this assumes the instance id is unique across DG config
        Vector instanceList = dbInfo.getInstanceList();
        // Walks the instance lists of all members in order and returns the first instance whose
        // object ID equals id, or null if none does.
        for (int i = 0; i < instanceList.size(); i++)
        {
           InstanceInfo instInfo = (InstanceInfo) instanceList.elementAt(i);
           if (instInfo.getObjectID().equals(id))
            return instInfo;
        }
      }
      return null;
    }

    public DBInfo getDbInfo(String db_unique_name) throws VxxStandbyException
    {
      // A null or empty name is logged at info level and returns null.
      if (db_unique_name == null || db_unique_name.equals(""))
      {
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("ConfigInfo.getDBInfo: invalid db_unique_name ");
        return null;
      }
      Enumeration theEnum = dbList.elements();
      while (theEnum.hasMoreElements())
      {
        DBInfo dbInfo = (DBInfo) theEnum.nextElement();
        // Matches on getBrokerName(), not getName() as getDB does, so the two lookups can return
        // different results for the same string.
        if (dbInfo.getBrokerName().equals(db_unique_name)) {
            return dbInfo;
        }
      }
      return null;
    }
  }
