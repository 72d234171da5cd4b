/*
 * Holds the state of one member database in a broker-managed standby configuration and runs the
 * edit, status and apply work the pages perform on it. initProperties loads the member's broker
 * properties into originalProperties and adds state, logical-standby and per-instance RAC entries.
 * cloneProps then copies everything into currentProperties. addProps records request values that
 * differ, and handleApply with setProps writes those differences back through the config bean's
 * ConfigImpl. Caller-set version flags choose which properties, help pages and transport modes
 * apply. Some getters depend on earlier calls: setDatabaseUp fills the real-time query state that
 * handleApply compares, and getStbyLogInfo accumulates applied-log sizes per thread.
 */
package oracle.sysman.db.dg.util;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.LogSummaryTable;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
  * Simple data structure holding information about a database in a Data Guard configuration.
  */
public class DBInfo extends StandbyInfo implements Serializable
{
    /**
     * Upper bound on how many entries parseLsbyParameters reads from one LsbyParameters string.
     * Entries after the seventh are ignored, and parsing can stop earlier at a malformed entry or
     * at the end of the text.
     */
    protected static final int NUM_FIELDS = 7;
    
    /**
     * Role strings returned by getDatabaseType, which chooses between PRIMARY and STANDBY from the
     * primary flag alone.
     */
    public static final String PRIMARY = "PRIMARY";
    public static final String STANDBY = "STANDBY";
    public static final String OFFLINE = "OFFLINE";
    public static final String DEFAULT_STATE = "ONLINE";

    /**
     * Standby type values as kept in standby_type. setStandbyType lowercases its input, so the
     * case-sensitive equals checks in isPhysicalStandby and its siblings match these spellings.
     * isFarSyncStandby tests FAR_SYNC_INSTANCE, not FAR_SYNC, and any of the three DBLRA values
     * makes isDBLRA true.
     */
    public static final String PHYSICAL = "physical";
    public static final String LOGICAL = "logical";
    public static final String SNAPSHOT = "snapshot";
    public static final String FAR_SYNC = "far_sync_standby";
    public static final String FAR_SYNC_INSTANCE = "far_sync_instance";
    public static final String DBLRA1 = "ors";
    public static final String DBLRA2 = "backup_appliance";
    public static final String DBLRA3 = "recovery_appliance";

    /**
     * Redo transport modes. setLogXptMode stores its argument uppercased so it compares with
     * these, and ARCH is the value held before any mode is set.
     */
    public static final String LOGXPTMODE_FASTSYNC = "FASTSYNC";
    public static final String LOGXPTMODE_SYNC = "SYNC";
    public static final String LOGXPTMODE_ASYNC = "ASYNC";
    public static final String LOGXPTMODE_ARCH = "ARCH";

    public static final String LOG_SHIPPING_ON = "ON";
    public static final String LOG_SHIPPING_OFF = "OFF";

    /**
     * Redo compression settings. m_redoCompression starts at DISABLE, and setRedoCompression
     * stores values uppercased.
     */
    public static final String REDO_COMPRESSION_ENABLE = "ENABLE";
    public static final String REDO_COMPRESSION_DISABLE = "DISABLE";

    /**
     * Real-time query states held in m_adgState and m_adgOrigState. setAdgOn and setAdgOff compare
     * against these to detect a requested change.
     */
    public static final String ACTIVE_DG_ENABLED = "ON";
    public static final String ACTIVE_DG_DISABLED = "OFF";

    /**
     * Prefix of the help link built by getErrorDest, which appends the error number to it.
     */
    public static final String ERROR_SEARCH_URL="http://www.oracle.com/pls/db112/error_search?search=";

    /**
     * Every instance added through addInstance, in insertion order. RAC lookups, the index i in
     * per-instance property names "Prop:1:i" and the preferred-apply options all follow this
     * order.
     */
    private Vector instanceList = new Vector();
    /**
     * For a non-RAC database, the most recently added instance. Getters that read instance data
     * use it only while isRAC is false.
     */
    private InstanceInfo singleInst = null;
    private StatusReport statusReport = null;
    private LsbySkipTable lsbySkipTable = null;
    private LsbySkipTxn lsbyFailedTxn = null;
    private String m_logXptMode = LOGXPTMODE_ARCH; 
    private String connect = "";

    private String standby_type = "";
    private String dg_name = "";
    private boolean primary = false;
    /**
     * Set by setProps and fixupProp when at least one property reached the broker during the
     * current setProps call; setProps resets it when it starts.
     */
    private boolean m_propDone = false;
    private boolean isRAC = false;
    private boolean isMultiThreadedPrimary = false;
    private TableInfo tableInfo;
    private boolean advancedOptions = false;
    private String role = "";
    /**
     * Independent version flags set by callers. Setting one does not clear the others, so each
     * method that branches on several of them applies its own precedence; for example,
     * getPropertyDest tests is19c before is180 before is110.
     */
    private boolean is10i;
    private boolean is102;
    private boolean is10203;
    private boolean is10204;
    private boolean is110;
    private boolean is111;
    private boolean is112;
    private boolean is120;
    private boolean is12102;
    private boolean is180;
    private boolean is19c;
    private boolean is20c;
    private boolean is21c;
    public boolean primaryError = false;
    /**
     * True only while updateDGStatus runs isDBValid. During that time getCreateStatus returns the
     * unknown-creation text at once instead of reading the servlet session and querying job
     * history.
     */
    private boolean updatingDGStatus = false;

    private InstanceInfo masterEMDInfo = null;

    private String m_redoCompression = REDO_COMPRESSION_DISABLE;

    private Vector m_currentLogs = new Vector();

    /**
     * Last applied log per redo thread, keyed by the thread string. getStbyLogInfo compares each
     * new reading with it to decide whether to add that thread's block size to the apply
     * instance's total; resetTotalSize replaces it with an empty table.
     */
    public Hashtable m_appliedLogs = new Hashtable();
    
    private LogSummaryTable m_logSummaryTable = null;
    private Vector m_logEntries = null;
    private String m_logShipping = LOG_SHIPPING_ON;
    private String m_applyDelay = "0";
    /**
     * Property values read from the broker in initProperties, plus the dgState/dgEnabled,
     * logical-standby and RAC entries added there. Changes are detected against this baseline.
     */
    private Hashtable originalProperties;
    /**
     * Subtype of each property. checkIfStatic treats a changed property whose subtype is "STATIC"
     * as one that needs a restart.
     */
    private Hashtable propertiesSubType;
    /**
     * Working copy of originalProperties that addProps and setIfChanged overwrite with user input.
     * setProps writes the entries that differ from the original, then clears this table when every
     * write succeeds.
     */
    private Hashtable currentProperties;
    /**
     * Logical-standby parameters parsed from LsbyParameters, also updated by addProps and
     * setIfChanged for names starting with Lsby. The table is created on the first non-empty parse
     * and is not reset by initProperties.
     */
    private Hashtable lsbyProperties;
    /**
     * Property name mapped to message text for properties reported as inconsistent. A present key
     * drives the error styling and message in getStyleClass, getMessageType and getMessage.
     */
    private Hashtable inconsistentProperties;
    /**
     * Instance index, as a string, mapped to that instance's object ID; filled by addRACProp.
     * setProps uses it to route a "Prop:1:i" property to instance i.
     */
    private Hashtable RACInstanceIDs;
    /**
     * The String setters divide positive readings by 1000 before storing them; -1 marks an
     * unparsable reading.
     */
    private double potentialDataLoss;
    private double redoNotApplied;
    public String transactions;
    private String siteID = "";
    private String clusterName = "";
    private String clusterHome = "";
    private String gProperty3 = "";
    private String gProperty2 = "";
    public String fot = "";
    /**
     * Cached apply instance name, read from the broker by getActualApplyInstanceName.
     * addRACParameters sets it to null to force a fresh read.
     */
    private String m_actualApplyInstance;
    /**
     * Repository target info for this member, cached by getDBTargetInfo(OracleConnection) or set
     * directly. setDatabaseUp records in it whether a session could be opened.
     */
    private StandbyTargetInfo m_dbTargetInfo;
    /**
     * Value of the compatible parameter. Only setDatabaseUp reads it, and only for an 11g physical
     * standby; getAdgDisableControl uses it.
     */
    private String m_compat;
    /**
     * Real-time query state found by setDatabaseUp. m_adgState starts equal to it and changes only
     * through setAdgEnabled, so any difference between the two is a pending request.
     */
    private String m_adgOrigState;
    private String m_adgState;
    /**
     * Whether setDatabaseUp found the database open read only. handleApply uses it to decide
     * between opening read only and asking for a restart.
     */
    private boolean m_isReadOnly;
    private String m_redoSource;
    private String m_redoDest;
    private String m_dbUniqueName;

    public DBInfo()
    {
    }

    /**
     * Stores the resource bundle that every label and message getter below reads from.
     */
    public DBInfo(ResourceBundle bundle)
    {
        m_DGBundle = bundle;
    }

    /** 
      * sets if this is 10g version
      */
    public void set10iVer(boolean ver)
    {
        is10i = ver;
    }

    /**
      * Returns whether this is version 10i
      */
    public boolean is10i()
    {
        return is10i;
    }

    /** 
      * sets if this is 10.2 version
      */
    public void setIs102(boolean _is102)
    {
        is102 = _is102;
    }

    /**
      * Returns whether this is version 10.2
      */
    public boolean is102()
    {
        return is102;
    }

    /**
      * Returns whether this is version 10.2 (for JSP)
      */
    public boolean getIs102()
    {
       return is102;
    }

    /**
      * Returns whether this is not version 10.2 (for JSP)
      */
    public boolean getIsNot102()
    {
       return !is102;
    }

    /** 
      * sets if this is 10.2.0.3 version
      */
    public void setIs10203(boolean _is10203)
    {
        is10203 = _is10203;
    }

    /**
      * Returns whether this is version 10.2.0.3
      */
    public boolean is10203()
    {
        return is10203;
    }

    /**
      * Returns whether this is version 10.2.0.3 (for JSP)
      */
    public boolean getIs10203()
    {
       return is10203;
    }

    /** 
      * sets if this is 10.2.0.4 version
      */
    public void setIs10204(boolean _is10204)
    {
        is10204 = _is10204;
    }

    /**
      * Returns whether this is version 10.2.0.4
      */
    public boolean is10204()
    {
        return is10204;
    }

    /** 
      * sets if this is 11g version
      */
    public void setIs110(boolean _is110)
    {
        is110 = _is110;
    }

    /**
      * Returns whether this is version 11.0
      */
    public boolean is110()
    {
        return is110;
    }

    /**
      * Returns whether this is version 11.0 (for JSP)
      */
    public boolean getIs110()
    {
       return is110;
    }

    /**
      * Returns whether this is not version 11.0 (for JSP)
      */
    public boolean getIsNot110()
    {
       return !is110;
    }

    /** 
      * sets if this is 11.1 version
      */
    public void setIs111(boolean _is111)
    {
        is111 = _is111;
    }

    /**
      * Returns whether this is version 11.1
      */
    public boolean is111()
    {
        return is111;
    }

    /** 
      * sets if this is 11.2 version
      */
    public void setIs112(boolean _is112)
    {
        is112 = _is112;
    }

    /**
      * Returns whether this is version 11.2
      */
    public boolean is112()
    {
        return is112;
    }

    /** 
      * sets if this is 12.1 version
      */
    public void setIs120(boolean _is120)
    {
        is120 = _is120;
    }

    /**
      * Returns whether this is version 12.1
      */
    public boolean is120()
    {
        return is120;
    }

    /** 
      * sets if this is 12.1.0.2 version
      */
    public void setIs12102(boolean _is12102)
    {
        is12102 = _is12102;
    }

    /**
      * Returns whether this is version 12.1.0.2
      */
    public boolean is12102()
    {
        return is12102;
    }

    /** 
      * sets if this is 18.0 version
      */
    public void setIs180(boolean _is180)
    {
        is180 = _is180;
    }

    /**
      * Returns whether this is version 18.0
      */
    public boolean is180()
    {
        return is180;
    }

    /** 
      * sets if this is 19c version
      */
    public void setIs19c(boolean is19c)
    {
        this.is19c = is19c;
    }

    /**
      * Returns whether this is version 19c
      */
    public boolean is19c()
    {
        return is19c;
    }

    /** 
      * sets if this is 20c version
      */
    public void setIs20c(boolean is20c)
    {
        this.is20c = is20c;
    }

    /**
      * Returns whether this is version 20c
      */
    public boolean is20c()
    {
        return is20c;
    }

    /** 
      * sets if this is 21c version
      */
    public void setIs21c(boolean is21c)
    {
        this.is21c = is21c;
    }

    /**
      * Returns whether this is version 21c
      */
    public boolean is21c()
    {
        return is21c;
    }

    /**
      * Returns whether this is not version 12.1 (for JSP)
      */
    public boolean getIsNot120()
    {
       return !is120;
    }

    /**
      * Returns skip txn object for page
      */
    public LsbySkipTxn getSkipTxn()
    {
        return lsbyFailedTxn;
    }

    /**
     * A 10i-flagged member carries its own object ID. Any other member takes the ID from its
     * single instance, and gets null for RAC or before any instance has been added.
     */
    public String getDBObjectID()
    {
        if(is10i)
        {
            return getObjectID();
        }
        else
        {
            if(singleInst != null)
                return singleInst.getObjectID();
            else
                return null;
        }
    }

    /**
     * Rebuilds both property tables from the broker, and the order matters. The base properties
     * must exist before addCurrentStateInfo, addLsbyParameters and addRACParameters add entries to
     * originalProperties. cloneProps runs last, so currentProperties starts identical to the full
     * set and addProps sees no false differences. The skip table and failed-transaction objects
     * are dropped so they are rebuilt for this load.
     */
    public void initProperties() throws VxxStandbyException
    {

        InconsistentProps inconsistentProps = new InconsistentProps(configBean, this);
        inconsistentProperties = inconsistentProps.getProps();

        lsbyFailedTxn = null;
        lsbySkipTable = null;

        if( is21c() )
        {
            // For 21c, get the basics from the Broker directly
            EMConnection conn = (EMConnection)configBean.getConfigImpl().getConnection();
            // On 21c the broker's property table serves as the values, and a clone of it serves as
            // the subtype table that checkIfStatic consults.
            originalProperties =  DGUtil.getDbConfigPropsTable(conn, name);
            propertiesSubType = (Hashtable) originalProperties.clone();
        }
        else
        {
            // Older versions read the XMLCONFIGURATIONPROPERTIES table and convert it using the
            // known property list; the same table supplies the subtypes.
            tableInfo = getTable("XMLCONFIGURATIONPROPERTIES", this);
            originalProperties = tableInfo.convertTableInfoToPropertyValue(StandbyProperties.getPropertyList());
            propertiesSubType = tableInfo.getPropertiesSubtype();
        }

        // Refreshes this member's state through the broker before getState is copied into dgState.
        configBean.getConfigImpl().updateState(this, false);

        addCurrentStateInfo();

        addLsbyParameters();

        addRACParameters();

        cloneProps();
   }

   /**
    * Updates the real time query status of this database through the given
    * repository session.
    * @param repSess OracleConnection to the repository
    */
   public void updateRTQStatus(OracleConnection repSess)
   {
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.updateRTQStatus: updating RTQ Status for " + getName());

      try
      {
         StandbyTargetInfo sinfo = null;
         // For RAC, the target info is looked up from the actual apply instance rather than from
         // the cluster database, so that instance's target is the one updated.
         if (isRAC())
         {
             InstanceInfo instInfo = getActualApplyInstanceInfo();
             sinfo = instInfo.getDBTargetInfo(repSess);
         }
         else
         {
             sinfo = getDBTargetInfo(repSess);
         }
         // A null result means the repository has no target for this member yet, and nothing is
         // updated. Broker and SQL errors below are logged and swallowed, so the caller gets no
         // sign of failure.
         if (sinfo == null)
         {
            StandbyUtil.logger.error("DBInfo.updateRTQStatus: not discovered "+getName()); 
            // No metrics on this instance -- it is not discovered
            return;
         }

         StandbyTargetService.updateDynamicProperties(repSess, sinfo.targetName, sinfo.targetType, isPrimary(), m_DGBundle);
      }
      catch (VxxStandbyException e)
      {
         StandbyUtil.logger.error("DBInfo.updateRTQStatus(): VxxStandbyException: " + e.getMessage());
      }
      catch (SQLException ex)
      {
         StandbyUtil.logger.error("DBInfo:updateRTQStatus() SQLException:" + ex.getMessage());
      }
   }

   /**
    * Updates the Data Guard Status.
    * @param emSecCtx The security context.  
    * @param repSess OracleConnection to the repository
    * @param primary The primary to use for checking metric errors (may be null)
    * @return True if the status was updated.  False if the instance was not discovered.
    */
   public boolean updateDGStatus(EMSecurityContext emSecCtx, OracleConnection repSess, DBInfo primary) 
   {
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.updateDGStatus: updating DG Status for " + getName());

      try
      {
         // The result is true whenever the target is found, including when a broker or SQL error
         // is caught and logged below. False means only that no repository target exists yet.
         StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(repSess, this);
         if (sinfo == null)
         {
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.updateDGStatus: not discovered "+getName()); 
            // No metrics on this instance -- it is not discovered (yet)
            return false;
         }

         // A non-empty DBLRA lookup for the unique name marks the member as DBLRA, and no
         // properties are updated for it.
         boolean isDblra = !StandbyUtil.checkEmpty(StandbyUtil.getDBLRA(repSess, sinfo.DBUniqueName));
         // Skip processing if it's a ZDLRA site.
         if (isDblra)
         {
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.updateDGStatus: No update to be done for ZDLRA DB " + getName());
            return true;
         }

         // Update this site with the status.
         StandbyTargetService.updateDynamicProperties(repSess, sinfo.targetName, sinfo.targetType, isPrimary(), m_DGBundle);
         // Metric errors are checked only for a standby, and only when the caller supplied the
         // primary.
         if (primary != null && !isPrimary())
         {
             // Now check for metric errors and update the status 
             updatingDGStatus = true;
             boolean dbValid = false;
             try 
             {
                 dbValid = isDBValid();
             } finally {
                 updatingDGStatus = false;
             }
             // For a valid standby, monitoring credentials are checked against the primary's
             // target when the primary is discovered. The standby's metric errors are cleared in
             // either case.
             if (dbValid)
             {
                StandbyTargetInfo pinfo = StandbyTargetService.getDBTargetInfo(repSess, primary);
                if (pinfo != null)
                {
                   StandbyTargetService.checkMonitoringCreds(emSecCtx, repSess, sinfo.targetName, sinfo.targetType, pinfo.targetName, pinfo.targetType);
                }
                else 
                {
                   if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.updateDGStatus: primary not discovered "+getName());
                }
                // Standby has been discovered so let's clear the metrics while we are here 
                StandbyTargetService.clearMetricErrors(repSess, sinfo.targetName, sinfo.targetType);
             }
         }
      }
      catch (VxxStandbyException e)
      {
         StandbyUtil.logger.error("DBInfo.updateDGStatus(): VxxStandbyException: " + e.getMessage());
      }
      catch (SQLException ex)
      {
         StandbyUtil.logger.error("DBInfo:updateDGStatus() SQLException:" + ex.getMessage());
      }

      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.updateDGStatus: done updating DG Status for " + getName());

      return true;
   }

   /**
     * Adds the dgState and dgEnabled to the list of properties
     */
    private void addCurrentStateInfo()
    {
        // dgState and dgEnabled travel in the property tables so the edit page can change them
        // like properties. handleApply removes them from currentProperties before setProps, so
        // they are never sent as broker properties.
        originalProperties.put("dgState", getState());
        originalProperties.put("dgEnabled", getEnabledNONLS());
    }

    /**
      * Clones the original properties
      */
    public void cloneProps()
    {
        // Replaces currentProperties with a new table holding every original entry, discarding any
        // pending user changes.
        currentProperties = new Hashtable();
        Enumeration theEnum = originalProperties.keys();
        while (theEnum.hasMoreElements())
        {
            String propName = (String) theEnum.nextElement();
            String value = (String) originalProperties.get(propName);
            if(value != null)
            {
                currentProperties.put(propName, value);
            }
            else
            {
                if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.cloneProps: null value for " + propName);
            }
        }
    }
        
    public void setAdvancedOptions(boolean option)
    {
        advancedOptions = option;
    }

    public boolean getAdvancedOptions()
    {
        return advancedOptions;
    }

    public String getLogXptMode()
    {
        return m_logXptMode;
    }
    
    /**
     * An empty string keeps the current mode; anything else is stored uppercased, so "async"
     * becomes "ASYNC".
     */
    public void setLogXptMode(String transportMode)
    {
        if(transportMode.length() > 0)
            m_logXptMode = transportMode.toUpperCase();
    }     
 
    public String getLogShipping()
    {
        return m_logShipping;
    }
    
    public void setRedoCompression(String mode)
    {
        if ( mode.length() > 0 )
            m_redoCompression = mode.toUpperCase();
    }

    public String getRedoCompression()
    {
        return m_redoCompression;
    }

    /**
     * Redo compression is offered only when the 11.0 flag is set.
     */
    public boolean isRedoCompressAvail()
    {
        return this.is110();
    }

    public String getRedoCompressionDesc()
    {
        if ( this.is112() )
        {
            return m_DGBundle.getString("REDO_COMPRESSION_DESC");
        }
        else
        {
            return m_DGBundle.getString("REDO_COMPRESSION_DESC");
        }
    }
    
    /**
     * Unlike the transport mode, log shipping and apply delay values are stored as given; empty
     * strings are ignored.
     */
    public void setLogShipping(String value)
    {
        if(value.length() > 0)
            m_logShipping = value;
    }
        
    public String getApplyDelay()
    {
        return m_applyDelay;
    }
    
    public void setApplyDelay(String value)
    {
        if(value.length() > 0)
            m_applyDelay = value;
    }

    public TableInfo getAllProperties()
    {
        return tableInfo;
    }

    /**
     * Both read the pending working copy. They show user edits before setProps runs and return
     * null after a successful setProps has cleared it.
     */
    public String getDelayMins()
    {
        return (String) currentProperties.get("DelayMins");
    }

    public String getStandbyArchDest()
    {
        return (String) currentProperties.get("StandbyArchiveDest");
    }

    public void setConnectDescriptor(String connect)
    {
        this.connect = connect;
    }

    public String getConnectDescriptor()
    {
        return connect;
    }

    /**
     * Check whether Info icon to be displayed for this database before the status. 
     *
     * @return boolean true : show the Icon,  false : do not show Icon
     */

    public boolean getShowInfoIcon()
    {
        // The icon appears only for the statuses "Failure" and "Warning", compared without case.
        String status = getStatus();
        if (!status.equalsIgnoreCase("Failure") && !status.equalsIgnoreCase("Warning"))
            return false;
        else
            return true;
    }

    /**
     * Returns the header of the log transport or log apply section
     */
    public String getApplyTransportHeader()
    {
        if (isPrimary())
            return m_DGBundle.getString("LOG_TRANSPORT_SERVICES");
        else
            return m_DGBundle.getString("LOG_APPLY_SERVICES");
    }

    public String getNameHeaderTitle()
    {
        HttpServletRequest request = configBean.getPageInfo().getServletRequest();
        return StandbyUtil.formatOEMTitle(request, getNameHeader());
    }

    /**
     * A member counts as valid only if it is not being created, its creation has not failed, its
     * state is not offline and it is enabled. The first two checks consult getErrorString, which
     * may run the creation-job lookup.
     */
    public boolean isDBValid()
    {
        if (isCreating() || isCreateFailed() || isOffline(getState()) || !isEnabled())
            return false;

        return true;
    }

   /**
     * Check whether the database is in the creation state
     *
     * @return boolean true : the database is being created,
     *                 false : the database is not being created
     */
    public boolean isCreating()
    {
        // Creation progress is inferred from the error text: an offline member whose
        // getErrorString equals the CREATION_IN_PROGRESS bundle text is still being created.
        // isCreateFailed and isCreateUnknown use the same pattern with their own keys, so at most
        // one of the three is true.
        if (isOffline(getState()))
        {
            String creating = getErrorString();
            if (creating.equals(m_DGBundle.getString("CREATION_IN_PROGRESS")))
                return true;
        }

        return false;
    }

   /**
     * Check whether the database creation failed
     *
     * @return boolean true : the database creation failed,
     *                 false : the database creation did not fail
     */
    public boolean isCreateFailed()
    {
        if (isOffline(getState()) && getErrorString().equals(m_DGBundle.getString("CREATION_FAILED")))
            return true;

        return false;
    }

   /**
     * Check whether the database creation status is unknown
     *
     * @return boolean true : the database creation status is unknown,
     *                 false : the database creation status is known
     */
    public boolean isCreateUnknown()
    {
        if (isOffline(getState()) && getErrorString().equals(m_DGBundle.getString("CREATION_UNKNOWN")))
            return true;

        return false;
    }

    public String getStatusIcon()
    {
        // Creation states are checked before the plain offline case because a member being created
        // is also offline. Only a member in none of these states gets the icon for its broker
        // status.
        if(isCreating())
        {
            return StandbyUtil.getImagePath(configBean.getPageInfo(), "images/tree_process.gif");
        }
        else if(isCreateFailed())
        {
            return StandbyUtil.getImagePath(configBean.getPageInfo(), "images/criticalind_status.gif");
        }
        else if(isCreateUnknown())
        {
            return StandbyUtil.getImagePath(configBean.getPageInfo(), "images/warning.gif");
        }
        else if(isOffline(getState()))
        {
            return StandbyUtil.getImagePath(configBean.getPageInfo(), "images/down.gif");
        }
        return StandbyUtil.getStatusIcon(configBean.getPageInfo(), getStatus(), configBean.getBundle());
    }

    public String getNameHeader()
    {
        // The EDIT_DG pattern receives the role label as its first argument and the member name as
        // its second. Primary takes precedence over DBLRA, DBLRA over far sync, and standby is the
        // fallback.
        Object[] args = new Object[2];
        String msg;

        if (isPrimary())
            args[0] = m_DGBundle.getString("SITE_TYPE_PRIMARY");
        else if (isDBLRA())
            args[0] = m_DGBundle.getString("SITE_TYPE_DBLRA");
        else if (isFarSyncStandby())
            args[0] = m_DGBundle.getString("SITE_TYPE_FARSYNC");
        else
            args[0] = m_DGBundle.getString("SITE_TYPE_STANDBY");

        args[1] = getName();

        msg = MessageFormat.format(m_DGBundle.getString("EDIT_DG"), args);

        return msg;
    }

    /**
     * Returns the role in the verify and switchover table
     */
    public String getTabRole()
    {
        return (isDBLRA()) ? m_DGBundle.getString("DBLRA_PROPS_ROLE") : m_DGBundle.getString("STBY_ROLE");
    }

   /**
     * Set the Data Guard configuration name for this database
     *
     */
    public void setDGName(String name)
    {
        dg_name = name;
    }

   /**
     * Get the Data Guard configuration name for this database
     *
     */
    public String getDGName()
    {
        return dg_name;
    }

    public void setRAC(boolean isRAC)
    {
        this.isRAC = isRAC;
    }

    public boolean isRAC()
    {
        return isRAC;
    }

    public void setMultiThreadedPrimary(boolean isMP)
    {
        isMultiThreadedPrimary = isMP;
    }


    public boolean isMultiThreadedPrimary()
    {
        // A RAC database always counts as multi-threaded, whatever value was set.
        return isMultiThreadedPrimary || isRAC();
    }
    
    /**
     * RAC takes precedence over far sync, so a RAC far sync member reports rac_database.
     * getChangeStatusDest picks its URL from this value.
     */
    public String getTargetType()
    {
        if(isRAC)
            return "rac_database";
        else
        {
            if (isFarSyncStandby())
                return "oracle_farsync";
            return "oracle_database";
        }
    }

    /**
     * A non-RAC member reports the single instance's host. A RAC member reports the cluster name
     * when one is set and the UNKNOWN_TYPE text otherwise; a non-RAC member with no instance yet
     * also gets UNKNOWN_TYPE.
     */
    public String getHostName()
    {
        if(!isRAC && singleInst != null)
            return singleInst.getHostName();
        else
        {
            if (isRAC && (clusterName != null) && (clusterName.length() != 0))
            {
                return clusterName;
            }
            return m_DGBundle.getString("UNKNOWN_TYPE");
        }
    }

    /**
     * Log numbers come from the single instance, or for RAC from the actual apply instance. An
     * empty string means no reading, which getActualApplyDelay and getLogInfo treat as unknown.
     */
    public String getLastAppliedLog()
    {
        if(!isRAC && singleInst != null)
            return singleInst.getLastAppliedLog();
        else if (isRAC)
        {
            InstanceInfo instInfo = getActualApplyInstanceInfo();
            if (instInfo != null)
                return instInfo.getLastAppliedLog();
        }
        return "";
    }

    /**
      * Gets the current log of the single instance.
      */
    public String getCurrentLog()
    {
        if (!isRAC && singleInst != null)
            return singleInst.getCurrentLog();

        return "";
    }

    public Vector getCurrentLogs()
    {
        return m_currentLogs;
    }

    public void resetCurrentLogs()
    {
        m_currentLogs = new Vector();
    }

    /**
     * Each row is {thread, log, percent}, and rows with an empty or null thread are dropped.
     * resetCurrentLogs replaces the vector, so a fresh set starts with a reset.
     */
    public void setCurrentLogs(String thread, String currentLog, String percent)
    {
        if (thread != null && thread.length() > 0)
        {
            String[] rowData = new String[3];
            rowData[0] = thread;
            rowData[1] = currentLog;
            rowData[2] = percent;

            m_currentLogs.addElement(rowData);
        }
    }

    public String getLastReceivedLog()
    {
        if(!isRAC && singleInst != null)
            return singleInst.getLastReceivedLog();
        else if (isRAC)
        {
            InstanceInfo instInfo = getActualApplyInstanceInfo();
            if (instInfo != null)
                return instInfo.getLastReceivedLog();
        }

        return "";
    }

    /**
     * The field starts at -1, so an unparsable string leaves -1. A positive reading is divided by
     * 1000, so "2500" becomes 2.5; 0 and negative readings are kept as parsed.
     */
    public void setPotentialDataLoss(String pdl)
    {
        potentialDataLoss = -1;
        try
        {
          double val = Double.parseDouble(pdl);
          potentialDataLoss = val;
          if(potentialDataLoss > 0)
              potentialDataLoss = potentialDataLoss / 1000;

        }
        catch(Exception ex)
        {
        }
    }
    
    public void setPotentialDataLoss(double val)
    {
        potentialDataLoss = val;
    }

    /**
     * Only a 10i-flagged member uses the stored reading. Any other member derives the value from
     * log numbers through getLogInfo on the last received log, so the setters have no effect
     * there.
     */
    public double getPotentialDataLoss()
    {
        if(is10i())
        {
            return potentialDataLoss;
        }
        else
        {
            return getLogInfo(getLastReceivedLog());
        }

    }


    /**
     * Same parsing as setPotentialDataLoss: -1 on bad input, and positive values divided by 1000.
     */
    public void setRedoNotApplied(String rna)
    {
        redoNotApplied = -1;
        try
        {
          double val = Double.parseDouble(rna);
          redoNotApplied = val;
          if(redoNotApplied > 0)
              redoNotApplied = redoNotApplied / 1000;

        }
        catch(Exception ex)
        {
        }
    }
    
    public void setRedoNotApplied(double val)
    {
        redoNotApplied = val;
    }

    /**
     * For a non-10i member, the delay is the number of logs received but not yet applied. With
     * last applied "120" and last received "125" the result is 5. A zero or negative number on
     * either side, a received number below the applied one, or an unparsable value gives -1.
     */
    public double getActualApplyDelay()
    {
        if(is10i())
        {
            return redoNotApplied;
        }
        else
        {
            try
            {
               String lastApplied = getLastAppliedLog();
               String lastReceived = getLastReceivedLog();
               double la = Double.parseDouble(lastApplied);
               double lr = Double.parseDouble(lastReceived);
               if((la > 0) && (lr > 0))
               {
                   double val = lr - la;
                   if(val >= 0)
                   {
                       return val;
                   }
               }
               return -1;
            }
            catch (Exception ex)
            {
                return -1;
            }
        }
    }

    /**
     * Measures how far a log number trails the primary's current log. With the primary at "130"
     * and log "125" the result is 5. An equal or later log, an empty string, no primary, or a
     * primary without a current log each give -1. The current log is empty for a RAC primary
     * because getCurrentLog reads only a single instance.
     */
    public double getLogInfo(String log)
    {
        if(log.equals(""))
            return -1;

        DBInfo primary = getPrimaryDB();
        if(primary == null)
            return -1;

        String curr = primary.getCurrentLog();
        if(curr.equals(""))
            return -1;

        try
        {
            double val = Double.parseDouble(curr) - Double.parseDouble(log);
            if(val > 0)
            {
                return val;
            }
            else
                return -1;

        }
        catch (Exception e)
        {
        }
        return -1;
    }

    public String getSid()
    {
        if(!isRAC && singleInst != null)
            return singleInst.getSid();
        else
            return "";
    }

    /**
     * Returns null for RAC even if singleInst was set before isRAC became true.
     */
    public InstanceInfo getSingleInstance()
    {
        if(!isRAC && singleInst != null)
            return singleInst;
        return null;
    }

    /**
     * Stored lowercased, which the case-sensitive checks in isPhysicalStandby and its siblings
     * rely on; a null type throws NullPointerException.
     */
    public void setStandbyType(String type)
    {
        standby_type = type.toLowerCase(); 
    }

    public String getStandbyType()
    {
        return standby_type;
    }

    public boolean isPrimary()
    {
      return primary;
    }

    /**
     * Any of the three DBLRA spellings, compared without case, marks the member as DBLRA. The role
     * flag is not consulted.
     */
    public boolean isDBLRA()
    {
        return standby_type.equalsIgnoreCase(DBLRA1) || standby_type.equalsIgnoreCase(DBLRA2) ||
               standby_type.equalsIgnoreCase(DBLRA3);
    }

    /**
     * Returns whether this is DBLRA for JSP
     */
    public boolean getIsDBLRA()
    {
       return isDBLRA();
    }

    public void setPrimary(boolean isPrimary)
    {
        primary = isPrimary;
    }

    public Vector getInstanceList()
    {
        return instanceList;
    }

    public int getInstanceSize()
    {
      return instanceList.size();
    }

    /**
     * Links the instance back to this database. While isRAC is false, each call replaces
     * singleInst, so the order of setRAC and addInstance decides whether singleInst gets set. The
     * per-instance getters ignore singleInst once isRAC is true.
     */
    public void addInstance(InstanceInfo inst)
    {
        instanceList.addElement(inst);
        inst.setParent(this);
        if(!isRAC)
        {
            singleInst = inst;
        }
    }

    /**
     * The primary label depends only on RAC. For a standby, physical, logical and snapshot have
     * separate RAC and non-RAC keys, while far sync and DBLRA use the same key either way.
     */
    public String getTypeString()
    {
        if (isPrimary())
        {
            if (!isRAC)
                return m_DGBundle.getString("PRIMARY");
            else 
                return m_DGBundle.getString("PRIMARY_CLUSTER");
        }
        else
        {
            if (!isRAC)
            {
                if (standby_type.equalsIgnoreCase("physical"))
                    return m_DGBundle.getString("PHYSICAL_STANDBY");
                else if (standby_type.equalsIgnoreCase("logical"))
                    return m_DGBundle.getString("LOGICAL_STANDBY");
                else if (standby_type.equalsIgnoreCase("snapshot"))
                    return m_DGBundle.getString("SNAPSHOT_STANDBY");
                else if (standby_type.equalsIgnoreCase(FAR_SYNC_INSTANCE))
                    return m_DGBundle.getString("FAR_SYNC_STANDBY");
                else if (isDBLRA())
                    return m_DGBundle.getString("DBLRA");
                else
                    return m_DGBundle.getString("UNKNOWN_TYPE");
            }
            else
            {
                if (standby_type.equalsIgnoreCase("physical"))
                    return m_DGBundle.getString("PHYSICAL_CLUSTER");
                else if (standby_type.equalsIgnoreCase("logical"))
                    return m_DGBundle.getString("LOGICAL_CLUSTER");
                else if (standby_type.equalsIgnoreCase("snapshot"))
                    return m_DGBundle.getString("SNAPSHOT_CLUSTER");
                else if (standby_type.equalsIgnoreCase(FAR_SYNC_INSTANCE))
                    return m_DGBundle.getString("FAR_SYNC_STANDBY");
                else if (isDBLRA())
                    return m_DGBundle.getString("DBLRA");
                else
                    return m_DGBundle.getString("UNKNOWN_TYPE");
            }
        }
    }
   
    /**
     * The role must be standby as well as the type. isPhysicalWhenStandby and its siblings test
     * the type alone, so they can be true for a primary.
     */
    public boolean isPhysicalStandby()
    {
        if(!isPrimary() && getStandbyType().equals("physical"))
            return true;
        else
            return false;
    }
    
    public boolean getPhysicalStandbyDB()
    {
        return isPhysicalStandby();
    }

    public boolean getLogicalStandbyDB()
    {
        return isLogicalStandby();
    }

    public boolean isLogicalStandby()
    {
        if(!isPrimary() && getStandbyType().equals("logical"))
            return true;
        else
            return false;
    }

    public boolean getSnapshotStandbyDB()
    {
        return isSnapshotStandby();
    }

    public boolean isSnapshotStandby()
    {
        if(!isPrimary() && getStandbyType().equals("snapshot"))
            return true;
        else
            return false;
    }

    public boolean isFarSyncStandby()
    {
        if(!isPrimary() && getStandbyType().equals(FAR_SYNC_INSTANCE))
            return true;
        else
            return false;
    }

    public boolean isPhysicalWhenStandby()
    {
        return getStandbyType().equals("physical");
    }

    public boolean isLogicalWhenStandby()
    {
        return getStandbyType().equals("logical");
    }

    public boolean isSnapshotWhenStandby()
    {
        return getStandbyType().equals("snapshot");
    }

    /**
     * The parent must be a ConfigInfo. With no parent, or a parent of another kind, there is no
     * primary and the log-based figures return -1.
     */
    public DBInfo getPrimaryDB()
    {
        if (parent != null && parent instanceof ConfigInfo)
        {
           ConfigInfo configInfo = ((ConfigInfo)getParent());
           return configInfo.getPrimary();
        }
        else
        {
           return null;
        }
    }

    public String getDatabaseType()
    {
        if(isPrimary())
            return PRIMARY;
        else
            return STANDBY;
    }

   /**
     * Override the parent function to return error string of database or its instance
     */
    @Override
    public String getErrorString()
    {
        // The checks run in a fixed order. An ignorable DBLRA error yields NORMAL. On 10.2, error
        // 16661 yields the reinstate text. Next, the creation status may replace the broker text.
        // Only if none of these applies is the inherited error string returned.
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.getErrorString: start");
        if (skipDblraError())
        {
           if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.getErrorString: in skipDblraError");
           return m_DGBundle.getString("NORMAL");
        }

        if (StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("DBInfo.getErrorString: getErrorNum : " + getErrorNum());
        }
        if (is102)
        {
            if (getErrorNum() != null)
            {
                if (getErrorNum().equals("16661"))
                {
                    //Standby Database needs reinstate
                    return m_DGBundle.getString("REINSTATE_REQ");
                }
            }
        }

        try
        {
           // A 10i-flagged member counts as being created when its unfiltered display name starts
           // with %CREATING%. Any other member counts as being created while it has no single
           // instance or that instance has no object ID.
           String unfilteredDispName = (getUnfilteredDisplayName() == null ? "" : getUnfilteredDisplayName());
           if (StandbyUtil.logger.isDebugEnabled())
           {
               StandbyUtil.logger.debug("DBInfo.getErrorString:  unfilteredDispName : " + unfilteredDispName);
           }

           /**
            * Returning with one of the create string as mentioned below if condition is satisfied.
            */
           if ((is10i) && unfilteredDispName.startsWith("%CREATING%"))
           {
                  return getCreateStatus();
           }
           else if (!is10i)
           {
                  if ((singleInst == null) || (singleInst.getObjectID() == null))
                  {
                         return getCreateStatus();
                  }
           }

        }
        catch (StatusUnknownException e)
        {
           // getCreateStatus throws this when it cannot find the creation job. The status is then
           // reported as unknown, or as an empty string when no bundle is set.
           if (StandbyUtil.logger.isDebugEnabled())
           {
               StandbyUtil.logger.debug("DBInfo.getErrorString:  StatusUnknownException : " + e);
           }
           if (m_DGBundle != null)
               return m_DGBundle.getString("CREATION_UNKNOWN");
           else
               return "";
        }
        return super.getErrorString();
    }

    /**
     * An error number of "0" is sent as ORA-00000; any other number goes into the link as stored.
     */
    public String getErrorDest()
    {
        String err = getErrorNum();
        if(err.equals("0"))
            err = "ORA-00000";
        return new StringBuffer(ERROR_SEARCH_URL).append(err).toString();
    }

    /**
      * From 19c the property is 'ArchiveLocation', before it is 'OnlineArchiveLocation'.
      */
    public String getArchiveLocation()
    {
        // Returns a property name, not a value. getArchiveLocationDesc returns the matching
        // description key using the same version test.
        if (is19c)
            return "ArchiveLocation";
        else
            return "OnlineArchiveLocation";
    }

    /**
      * Description key matching getArchiveLocation().
      */
    public String getArchiveLocationDesc()
    {
        if (is19c)
            return "ARCHIVELOC_DESC";
        else
            return "ONLINEARCHIVELOC_DESC";
    }

    /**
     * Gets the Help URL for the property passed 
     */
    public String getPropertyDest(String prop)
    {
        // Versions are tested from newest to oldest. With several flags set, the first match
        // wins.
        if (is19c)
        {
            return StandbyProperties.getPropertyDest190(prop);
        }
        else if (is180)
        {
            return StandbyProperties.getPropertyDest180(prop);
        }
        else if (is110)
        {
            return StandbyProperties.getPropertyDest11g(prop);
        }
        else if (is10203 || is102)
        {
            return StandbyProperties.getPropertyDest102(prop);
        }
        else
        {
            return StandbyProperties.getPropertyDest(prop);
        }
    }

    /**
     * An inconsistent property gets the error style; every other property gets the info style.
     */
    public String getStyleClass(String prop)
    {
       if(inconsistentProperties.get(prop) != null)
           return "OraErrorNameText";

       return "OraInlineInfoText";

    }

    public String getMessageTypeImage(String prop)
    {
        PageInfo pageInfo = configBean.getPageInfo();
       if(inconsistentProperties.get(prop) != null)
          return StandbyUtil.getImagePath(pageInfo, "images/infoicon_active.gif");

      return StandbyUtil.getImagePath(pageInfo, "images/infoicon_active.gif");

    }

    public String getMessageType(String prop)
    {
       if(inconsistentProperties.get(prop) != null)
          return "error";

      return "info";

    }

    /**
     * The inconsistency text takes precedence over the bundle description for the given key.
     */
    public String getMessage(String prop, String descID)
    {
       String val = (String) inconsistentProperties.get(prop);

       if(val == null)
       {
           return m_DGBundle.getString(descID);
       }
       else
           return val;

    }


    /**
     * Reads the working copy, so it reflects unsaved edits. It returns "" before initProperties
     * has run, and null for an unknown name or after a successful setProps has cleared the table.
     * LogXptMode and RedoCompression values are shown uppercased.
     */
    public String getPropertyValue(String prop)
    {
        if (currentProperties == null)
            return "";

        String val = (String) currentProperties.get(prop);
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug(prop + " : " + val);

        if ( prop == "LogXptMode" || prop == "RedoCompression" )
        {
            return val.toUpperCase();
        }
        else
            return val;
    }

    /**
     * Lowercases values, so "TRUE" becomes "true". A missing property gives null, and a missing
     * table gives "".
     */
    public String getBooleanPropertyValue(String prop)
    {
        if (currentProperties == null)
            return "";

        String val = (String) currentProperties.get(prop);
        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug(prop + " : " + val);

        if ( val == null ) 
            return null;

        return val.toLowerCase();
    }

    public String getPropertyName(String prop)
    {
         return m_DGBundle.getString(prop);    
    }

    public String getPropertyString(String prop)
    {
         return prop;
    }

    public String[] getRealTimeApplyOptions()
    {
        return StandbyProperties.getOptions("RealTimeApply");
    }
    
    public String[] getPropertyOptions(String prop)
    {
        return StandbyProperties.getOptions(prop);
    }
                                        
    /**
     * The 12.1 list is checked before the 11g one, so a member with both flags set gets the 12.1
     * options.
     */
    public String[] getLogXPTModeOptions()
    {
        if ( is120 )
            return StandbyProperties.TYPE_LOGXPTMODE_12;
        else if ( is110 )
            return StandbyProperties.TYPE_LOGXPTMODE_11G;
        else
            return StandbyProperties.getOptions("LogXptMode");
    }                                        

    public String[] getRedoCompressionOptions()
    {
        return StandbyProperties.getOptions("RedoCompression");
    }                                        

    public String[] getLsbyTxnConsOptions()
    {
        return StandbyProperties.getOptions("LsbyTxnConsistency");
    }
    
    public String[] getLsbyPrsrvCmtOrdrOptions()
    {
        return StandbyProperties.getOptions("LsbyPreserveCommitOrder");
    }

    public String[] getLogShippingOptions()
    {
        return StandbyProperties.getOptions("LogShipping");
    }
    
    public String getOnlineStateString()
    {
        if(isPrimary())
            return m_DGBundle.getString("ONLINE_PRIMARY");
        else if(standby_type.equalsIgnoreCase("physical"))
            return m_DGBundle.getString("ONLINE_PHYSICAL");
        else if(standby_type.equalsIgnoreCase("logical"))
            return m_DGBundle.getString("ONLINE_LOGICAL");
        
        return m_DGBundle.getString("UNKNOWN_TYPE");
    }

    public String getOnlineStateTip()
    {
        if(isPrimary())
            return m_DGBundle.getString("ONLINE_PRIMARY_DESC");
        else if(standby_type.equalsIgnoreCase("physical"))
            return m_DGBundle.getString("ONLINE_PHYSICAL_DESC");
        else if(standby_type.equalsIgnoreCase("logical"))
            return m_DGBundle.getString("ONLINE_LOGICAL_DESC");
        
        return m_DGBundle.getString("UNKNOWN_TYPE");
    }



    public String getApplyTransportOffStateString()
    {
        if(isPrimary())
            return m_DGBundle.getString("XPT_OFF");
        else if(standby_type.equalsIgnoreCase("physical"))
            return m_DGBundle.getString("APPLY_OFF_PHYS");
        else if(standby_type.equalsIgnoreCase("logical"))
            return m_DGBundle.getString("APPLY_OFF_LOG");
        
        return m_DGBundle.getString("UNKNOWN_TYPE");
    }

    public String getLogApplyXPTDESC()
    {
        if(isPrimary())
            return m_DGBundle.getString("LT_DESC");
        else
            return m_DGBundle.getString("LA_DESC");
   }
    
    public String getApplyTransportOffStateTip()
    {
        if(isPrimary())
            return m_DGBundle.getString("XPT_OFF_DESC");
        else if(standby_type.equalsIgnoreCase("physical"))
            return m_DGBundle.getString("APPLY_OFF_PHYS_DESC");
        else if(standby_type.equalsIgnoreCase("logical"))
            return m_DGBundle.getString("APPLY_OFF_LOG_DESC");
        
        return m_DGBundle.getString("UNKNOWN_TYPE");
    }

    public String getReadonlyStateString()
    {
            return m_DGBundle.getString("READ_ONLY");
    }

    /**
     * These are the state strings passed to the broker. handleApply compares a requested dgState
     * with "PHYSICAL-APPLY-ON", and itself sets "PHYSICAL-APPLY-READY" and then
     * "PHYSICAL-APPLY-ON" around opening read only. A snapshot standby's online value is
     * "APPLY-OFF"; an unknown type logs an error and returns "Unknown".
     */
    public Object getOnlineStateValue()
    {
        if(isPrimary())
            return "READ-WRITE-XPTON";
        else if(standby_type.equalsIgnoreCase("physical"))
            return "PHYSICAL-APPLY-ON";
        else if(standby_type.equalsIgnoreCase("logical"))
            return "LOGICAL-APPLY-ON";
        else if(standby_type.equalsIgnoreCase("snapshot"))
            return "APPLY-OFF";
        else
            StandbyUtil.logger.error("Unknown state");
        
        return "Unknown";
    }

    /**
     * Unlike getOnlineStateValue, a snapshot standby has no value here and falls through to
     * "Unknown".
     */
    public Object getApplyTransportOffStateValue()
    {
        if(isPrimary())
            return "READ-WRITE";
        else if(standby_type.equalsIgnoreCase("physical"))
            return "PHYSICAL-APPLY-READY";
        else if(standby_type.equalsIgnoreCase("logical"))
            return "LOGICAL-APPLY-READY";
        else
            StandbyUtil.logger.error("Unknown state 2");
        
        return "Unknown";
    }    

    public Object getOfflineStateValue()
    {
        return "OFFLINE";
    }

    public Object getReadonlyStateValue()
    {
        return "READ-ONLY";
    }
    
    public String getOfflineStateString()
    {
        return m_DGBundle.getString("OFFLINE_DESC");
    }

    public void setLogEntries(Vector logEntries)
    {
        m_logEntries = logEntries;
    }

    public Vector getLogEntries()
    {
        return m_logEntries;
    }

    /**
     * Built once, on first use. Whether the primary is multi-threaded is captured at that moment
     * and not read again.
     */
    public LogSummaryTable getLogSummaryTable()
    {
        if(m_logSummaryTable == null)
        {
            boolean isPrimaryRAC = false;
            DBInfo dbInfo = getPrimaryDB();
            if(dbInfo != null)
                isPrimaryRAC = dbInfo.isMultiThreadedPrimary();

            m_logSummaryTable = new LogSummaryTable(this, isPrimaryRAC, m_DGBundle);
        }

        return m_logSummaryTable;
    }


   /**
    * Disables or enables the database in the broker
    */
    public void reset(boolean disableBroker) throws VxxStandbyException
    {
        // Picks the ID for the broker calls: the broker name on 21c, the site ID on 10i, otherwise
        // the object ID from getDBObjectID. For a primary the ID becomes "0" in every case, since
        // the second half of the condition alone is enough.
        String resID = getDBObjectID();

        //Use brokerName for database instead of objectID.
        if (is21c){
            resID = getBrokerName();
        }
        else if(is10i)
        {
            resID = getSiteID();
        }

        if((disableBroker == true && isPrimary() == true && isDBEnabled() == false) ||(isPrimary() == true))
        {
            resID = "0";
        }

        // Disabling happens only when it is requested and the current status is SUCCESS. Every
        // other call enables, including a disable request against a member in another status. The
        // configuration is verified afterwards in both cases.
        if(disableBroker == true && getStatus().equalsIgnoreCase("SUCCESS"))
        {
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("Disabling : " + getName());
            configBean.getConfigImpl().disable(resID);
        }
        else
        {
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("Enabling : " + getName());
            configBean.getConfigImpl().enable(resID);
        }

        EMConnection conn = (EMConnection)configBean.getConfigImpl().getConnection();
        configBean.getConfigImpl().verifyObject(conn);
    }

   /**
     * Handle apply and transport (Assumes primary will do transport itself)
     *
     * @return boolean need_bounce
     */
    public boolean handleApply(OracleConnection repsess, boolean test) throws SQLException, VxxStandbyException
    {
        // Delegates with no error table, so partial read-only failures on RAC instances go
        // unreported.
        return handleApply(repsess, test, null);
    }
   /**
     * Handle apply and transport (Assumes primary will do transport itself)
     *
     * @return boolean need_bounce
     */
    public boolean handleApply(OracleConnection repsess, boolean test, Hashtable errors) throws SQLException, VxxStandbyException
    {
        // In test mode nothing is written; the return value only reports whether a restart is
        // needed. In apply mode, changed properties are written first, then any state change and
        // real-time query transition follows. The result is true when a changed property is STATIC
        // (test mode only), or when real-time query must be turned off on a read-only database,
        // which needs a restart to mounted.
        if (StandbyUtil.logger.isDebugEnabled()) 
            StandbyUtil.logger.debug("DBInfo.handleApply: begin: test = " + test);

        boolean need_bounce = false;
        String newState=null; String newEnabled=null;

        // When testing, read the new state values without removing them from the current properties.
        if(test == false)
        { 
           // Removing the two entries keeps setProps, which walks currentProperties, from sending
           // them to the broker as member properties. In test mode they stay, so a later apply
           // call still finds them.
           newState = (String) currentProperties.remove("dgState");
           newEnabled = (String) currentProperties.remove("dgEnabled");
        }
        else
        {
           newState = (String) currentProperties.get("dgState");
           newEnabled = (String) currentProperties.get("dgEnabled");
        }

        // The offline state requires version 10.0 or higher
        if (newState != null && newState.equals("OFFLINE"))
        {
            EMConnection conn = (EMConnection) configBean.getConfigImpl().getConnection();
            if (!(conn.isVersionEqualOrHigher("10.0.0")))
            {
               throw new VxxStandbyException(m_DGBundle.getString("NOT_SUPPORTED"));
            }
        }

        if( test == true )  // test static
           need_bounce = checkIfStatic();

        // Properties go first, so the broker has them before any state change below. The skip
        // table is written only below 12.1.
        if( test == false )
        {
           setProps();
           if(lsbySkipTable != null && getIsNot120() )
            lsbySkipTable.setProps(this);
        }

        // A requested state is applied only when it differs from the current one. When moving to
        // PHYSICAL-APPLY-ON with real-time query newly requested, the database is first opened
        // read only, unless it already is or this is a test. If real-time query is not being
        // turned on but the database is read only, a restart is required.
        if ((newState != null) && !newState.equals(getState()))
        {
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.handleApply: processing new state");
            // Open read only before starting RTQ
            if ( !getAdgDisableControl() && newState.equals("PHYSICAL-APPLY-ON") )
            {
                if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.handleApply: processing RTQ");
                if ( setAdgOn() )
                {
                    if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.handleApply: Enabling RTQ while moving to online");
                    if (!m_isReadOnly && !test)
                    {
                        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.handleApply: Enabling RTQ while moving to online: opening read-only");
                        setDatabaseReadOnly(repsess, errors);
                    }
                }
                else if ( m_isReadOnly )
                {
                    if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.handleApply: Not enabling RTQ while read-only and moving to online: bounce to mounted");
                    // Cannot set RTQ to off while database is open read only
                    checkMaxProtMode();
                    // Need to bounce the database to do this. Tell caller to do that.
                    need_bounce = true;
                }
            }
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.handleApply: Setting new state to : " + newState);
            if( test == false )
            {
                // setState may return client operations for the transition; they run through the
                // repository session.
                TableInfo clientOpList = configBean.getConfigImpl().setState(this, newState);
                if (clientOpList != null)
                    ClientOperation.doClientOp(configBean, clientOpList, repsess);
            }
        }
        else if ( setAdgOn() && test == false)
        {
            // With no state change, turning real-time query on requires three steps in order: stop
            // apply, open read only, restart apply. Turning it off cannot be done on an open
            // database, so after the protection-mode check below the caller is asked to restart.
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.handleApply: Enabling RTQ while already online: apply off, open read only, apply on");
            // Do the RTQ alters with apply off
            configBean.getConfigImpl().setState(this,"PHYSICAL-APPLY-READY");
            setDatabaseReadOnly(repsess, errors);
            configBean.getConfigImpl().setState(this,"PHYSICAL-APPLY-ON");
        }
        else if ( setAdgOff() )
        {
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.handleApply: Disabling RTQ while already online: bounce to mounted");
                // Cannot set RTQ to off while database is open read only
                checkMaxProtMode();
                // Need to bounce the database to do this. Tell caller to do that.
                need_bounce = true;
        }

        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.handleApply: done");

        return need_bounce;
    }

    /**
     * For RAC, each instance is opened separately and failures are collected by instance name
     * instead of aborting; the method throws only when every instance fails. On partial failure,
     * titleText and mainText go into the caller's error table when one was given, with names
     * joined by ", ", as in "inst1, inst2". A non-RAC database is opened through one connection,
     * and a missing connection throws.
     */
    private void setDatabaseReadOnly(OracleConnection repsess, Hashtable errors) throws VxxStandbyException,SQLException
    {
        EMConnection sess = null;
	    List<String> errorList = new ArrayList<String>();

        //This is moving this in an open read only mode
        if(isRAC())
        {
  		   for(int i=0;i<instanceList.size();i++)
           {
               InstanceInfo instInfo = (InstanceInfo) instanceList.get(i);
               try{
                 StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(repsess, instInfo);
                 if (sinfo == null)
                 {
                     StandbyUtil.logger.warn("DBInfo.setDatabaseReadOnly: sinfo is null: " + instInfo.getName());
                     // this database does not yet exist
                     errorList.add(instInfo.getInstanceName());
                     continue;
                 }
                 // A true result means no stored database credentials were found for this
                 // instance's target, so the instance is recorded as failed and skipped.
                 if (ConnectionUtil.needDBLogin(repsess, configBean.getPageInfo(), configBean,
                                                sinfo.targetName, sinfo.targetType, true,
                                                StandbyUtil.getConnectString(sinfo.TNSAddress)))
                 {
                     StandbyUtil.logger.warn("DBInfo.setDatabaseReadOnly: could not find DB Creds for "+instInfo.getName());
                     // could not find DB credentials
                     errorList.add(instInfo.getInstanceName());
                     continue;
                 }
                 sess = configBean.getConnMgr().getConnection(sinfo.targetName);
                 if (sess == null)
                 {
                     StandbyUtil.logger.warn("DBInfo.setDatabaseReadOnly: Session is null for database: " + instInfo.getName());
                     errorList.add(instInfo.getInstanceName());
                     continue;
                 }
                 sess.executeDDL("alter database open read only");
               }
               catch (SQLException ex)
               {
                   StandbyUtil.logger.warn("DBInfo.setDatabaseReadOnly: Could not open database: "+instInfo.getInstanceName(),ex);
                   // Something else could be wrong!
                   errorList.add(instInfo.getInstanceName());
               } finally {
                   // Each instance's session is closed after use, whatever the outcome.
                   JDBCUtil.close(sess);
               }
           }

           if (errorList.size() == instanceList.size())
           {
               throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));
           }

           if (errorList.size() > 0 && errors != null)
           {
               StandbyUtil.logger.warn("DBInfo.setDatabaseReadOnly: There were some errors while openning the instances");
			   StringBuilder insts = new StringBuilder();
			   String prefix = "";
               for(String error : errorList)
               {
                   insts.append(prefix);
                   insts.append(error);
                   prefix = ", ";
               }
               errors.put("titleText", m_DGBundle.getString("WARNING"));
               errors.put("mainText", MessageFormat.format(m_DGBundle.getString("EDIT_DB_OPEN_INST_FAILED"), insts.toString()));
           }
        }
        else
        {
           try {
               sess = ConnectionUtil.getDBConnection(repsess, null, configBean, this);
               if (sess == null)
                   throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));
               sess.executeDDL("alter database open read only");
           } finally {
              JDBCUtil.close(sess);
          }
       }
    }

    /**
     * True only when setDatabaseUp has read a real-time query state, the requested state differs
     * from it, and the request is ON; setAdgOff is the same test for OFF. With the original OFF
     * and the request ON, setAdgOn is true and setAdgOff false. Before setDatabaseUp has run, both
     * are false.
     */
    public boolean setAdgOn()
    {
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.setAdgOn: m_adgOrigState = " + m_adgOrigState);
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.setAdgOn: m_adgState = " + m_adgState);

        if ((m_adgOrigState != null) && (m_adgState != null) && 
            !m_adgOrigState.equals(m_adgState) && m_adgState.equals(ACTIVE_DG_ENABLED))
           return true;
        else
           return false;
    }

    public boolean setAdgOff()
    {
        if ((m_adgOrigState != null) && (m_adgState != null) &&
            !m_adgOrigState.equals(m_adgState) && m_adgState.equals(ACTIVE_DG_DISABLED))
           return true;
        else
           return false;
    }

    /*
     * Show any extra info, if Verify required.
     */
    private void showInfoForErrors( PageInfo pageInfo, VxxStandbyException e )
    {
        // Only messages containing ORA-16789 are handled. A link to the verify event, carrying the
        // request's target and type parameters, is added under the VERIFY label; the verify hint
        // is added to the errors table; and the config bean is switched to async mode.
        if ((e.getMessage() != null) && (e.getMessage().indexOf("ORA-16789") != -1)) {
            HttpServletRequest request = pageInfo.getServletRequest();
            //set the errors array to this.
            Hashtable errors = (Hashtable)request.getAttribute("errors");
            if(errors == null) {
                errors = new Hashtable();
            }

            Hashtable msgUrls = new Hashtable();
            String link = m_DGBundle.getString("VERIFY");
            String contextPath = request.getContextPath();
            String url = ParamUtil.appendParams( contextPath + "/console/database/dataguard?event=verify", "target,type", request );
            if (StandbyUtil.logger.isDebugEnabled()){
                StandbyUtil.logger.debug("DBInfo.showInfoForErrors() :: " + url);
            }
            msgUrls.put(link, url);
            //Set a message with url back to the page
            request.setAttribute("msgUrls", msgUrls);

            errors.put(link, m_DGBundle.getString("USE_VERIFY_FOR_SRLS"));
            //Set the following so that we deal with asynch mode.
            configBean.setAsyncMode=true;
        }
    }

   /**
     * Gets the values of all the parameters from the request
     * and adds the changed ones to the current property list
     */
    public void addProps(PageInfo pageInfo)
    {
       // Records only request parameters that name a loaded property and differ from its original
       // value, ignoring case; boolean-plus properties are skipped here. Checkboxes are handled
       // afterwards in handleCheckboxes, because an unchecked box sends no parameter and so never
       // appears in this loop. Nothing happens before initProperties has loaded
       // originalProperties.
       HttpServletRequest request = pageInfo.getServletRequest();

        if(originalProperties == null)
        {
           if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.addProps: null origProps");
           return;
        }
        Enumeration theEnum = request.getParameterNames();
        while(theEnum.hasMoreElements())
        {
            String propName = (String) theEnum.nextElement();
            String orig = (String) originalProperties.get(propName);
            if(orig == null)
                continue;

            String value = request.getParameter(propName);
            if (orig.equalsIgnoreCase(value) || StandbyProperties.isBooleanPlusType(propName))
            {
                continue;
            }
            getDBObjectID();
            currentProperties.put(propName, value);

            if(lsbyProperties != null && propName.startsWith("Lsby"))
            {
                lsbyProperties.put(propName, value);
            }


            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("DBInfo.addProps: adding " + propName + " : " + value);

        }

        handleCheckboxes(pageInfo);
    }

    /**
     * On a physical standby, the real-time query checkbox is read: its presence requests ON, and
     * its absence requests OFF only on the edit database page, since other pages do not carry the
     * box. The three logical-standby record flags are read only on the standby properties page,
     * and only when advanced options are shown.
     */
    private void handleCheckboxes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        if( isPhysicalStandby() && (request.getParameter("adgEnable") != null ) )
            setAdgEnabled(true);
        else if ( isPhysicalStandby() && (pageName != null ) && (pageName.indexOf("database/dataguard/editDatabase") != -1 ) )
            setAdgEnabled(false);

        if( !isLogicalStandby() )
           return;

        if(advancedOptions == false)
        {
            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("DBInfo.handleCheckboxes: showing hidden LSBY props");
            return;
        }

        if(pageName == null || pageName.indexOf("database/dataguard/editStandbyProps") == -1)
        {
           return;
        }

        setIfChanged(request, "LsbyRecordSkipErrors");
        setIfChanged(request, "LsbyRecordSkipDdl");
        setIfChanged(request, "LsbyRecordAppliedDdl");

    }

    /**
     * Turns a checkbox into "true" or "false" from the mere presence of its parameter. The result
     * is recorded only if the property exists and the string differs from the original, ignoring
     * case; an unchecked box against an original "TRUE" records "false".
     */
    private void setIfChanged(HttpServletRequest request, String prop)
    {
        Boolean boolValue = new Boolean(request.getParameter(prop) != null);

        String orig = (String) originalProperties.get(prop);

        if(orig == null)
            return;

        String value = boolValue.toString();
        if(value.equalsIgnoreCase(orig))
            return;

        currentProperties.put(prop, value);
        if(lsbyProperties != null)
          lsbyProperties.put(prop, value);

        if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("DBInfo.setIfChanged: adding " + prop + " : " + value);
    }

    /**
     * Returns true as soon as one changed property (compared without case against the original)
     * has subtype STATIC. Unchanged properties and names missing from either table never count,
     * and an unloaded working copy gives false.
     */
    public boolean checkIfStatic()
    {
        if (currentProperties == null)
            return false;

        Enumeration theEnum = currentProperties.keys();

        boolean exceptionThrown = false;
        VxxStandbyException exception16788 = null;
        VxxStandbyException exception16790 = null;
        Vector exceptions = new Vector();

        while (theEnum.hasMoreElements())
        {
            String propName = (String) theEnum.nextElement();
            String currentValue = (String) currentProperties.get(propName);
            String origValue = (String) originalProperties.get(propName);
            if( (origValue == null) || (currentValue == null) || origValue.equalsIgnoreCase(currentValue) )
                   continue;

            String value = (String) propertiesSubType.get(propName);
            if( (value != null) && (value.equals("STATIC") == true) )
                   return true;
        }
        return false;
    }

   /**
     * Set the properties of the database
     *
     * @return boolean true : set properties successfully, false : setting properties failed
     */

    public boolean setProps() throws VxxStandbyException
    {
        // Writes every property whose working value differs from the original, ignoring case.
        // fixupProp may handle a property itself and return null to skip it here. Broker errors
        // 16788 and 16790 are collected per property so the remaining properties are still tried.
        // Any other error is thrown at once, with earlier properties already written and the
        // working copy intact. The working copy is cleared only when all writes succeed.
        m_propDone = false;
        Enumeration theEnum = currentProperties.keys();

        boolean exceptionThrown = false;
        VxxStandbyException exception16788 = null;
        VxxStandbyException exception16790 = null;
        Vector exceptions = new Vector();

        while (theEnum.hasMoreElements())
        {
            String propName = (String) theEnum.nextElement();
            String currentValue = (String) currentProperties.get(propName);
            String origValue = (String) originalProperties.get(propName);

            if( (origValue == null) || (currentValue == null) || origValue.equalsIgnoreCase(currentValue) )
                continue;
            currentValue = fixupProp(propName, currentValue);

            if(currentValue == null)
               continue;

            boolean setPropertyAtInstance = false;
            String resID = null;

            PropertyInfo newProp = new PropertyInfo(propName, currentValue, 0, "");
            // addRACProp stores per-instance RAC properties as name:1:index. For
            // "LogArchiveTrace:1:2", the index "2" selects the instance ID from RACInstanceIDs,
            // and "LogArchiveTrace" is sent to that instance.
            int idx = propName.indexOf(":1:");
            if (isRAC() && idx != -1) {
               // This is a RAC instance property: set it on that instance
               String num = propName.substring(idx+3, propName.length());
               resID = (String)RACInstanceIDs.get(num);
               setPropertyAtInstance = true;
               String newPropName = propName.substring(0, idx);
               newProp = new PropertyInfo(newPropName, currentValue, 0, "");
            }
            try
            {
               if (setPropertyAtInstance)
                   configBean.getConfigImpl().setInstanceProperty(newProp, resID);
               else
                   configBean.getConfigImpl().setMemberProperty(this, newProp);

               // At least one property was set
               m_propDone=true;
               if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.setProps: setting " + propName + " : " + currentValue);

            }
            catch(VxxStandbyException ex)
            {
                if ( ex.exceptionId == 16788 || ex.exceptionId == 16790)
                {
                    exceptionThrown = true;
                    if ( ex.exceptionId == 16788 )
                    {
                        exception16788 = ex;
                    }
                    else
                    {
                        if( ex.exceptionId == 16790 )
                        {
                        exception16790 = ex;
                        }
                     }
                     if (newProp != null)
                         exceptions.addElement(newProp.name);
                } else
                   throw ex;
            }
        }

        // The combined message carries the 16788 text if there is one, otherwise the 16790 text,
        // followed by the names of all properties that hit either error, for example "[LogXptMode,
        // DelayMins]".
        if (exceptionThrown)
        {
            String errorMsg = ""; 

            if ( exception16788 != null )
            {
                errorMsg = exception16788.getMessage() + "\n";
            }
            else if ( exception16790 != null )
            {
                errorMsg = exception16790.getMessage() + "\n";
            }
            if (exceptions.size() > 0)
            {
                errorMsg = errorMsg + exceptions.toString() + "\n";
            }
            throw new VxxStandbyException(0, errorMsg, new String[0]);
        }
        currentProperties.clear();
        return m_propDone;
    }

   /**
     * Gets the current state property (or original if the current does not exist) 
     *
     * @return String
     */
    public String getCurrentState()
    {
        // A pending dgState in the working copy takes precedence. handleApply removes it when
        // applying, after which the broker state is returned.
        String newState = (String)currentProperties.get("dgState");

        if(newState != null)
            return newState;
        else
            return getState(); 
    }


    public boolean getShowDisableBrokerButton()
    {
        // Shown unless the status is DISABLED, the restart button is shown, or the member is far
        // sync, so the two buttons never appear together.
        return !getStatus().equalsIgnoreCase("DISABLED") && !getShowRestartButton() && !isFarSyncStandby();
    }
   /**
     * Check whether Restart button needs to be shown (when DB is in Failure with certain error text).
     */

    public boolean getShowRestartButton()
    {

        // Hidden when the status is SUCCESS or PERM_DISABLED, or when the failed-transaction view
        // is active. Otherwise shown, except outside enterprise mode on 10.2 for errors 16819 and
        // 16820.
        if (getStatus().equalsIgnoreCase("SUCCESS"))
        {
            return false;
        }

        if (lsbyFailedTxn != null && lsbyFailedTxn.getShowFailedTxn() == true)
        {
            return false;
        }

        /*
         * If Permanently Disabled in Broker, show only Enable button
         */
        if (getStatus().equalsIgnoreCase("PERM_DISABLED"))
        {
            return false;
        }

        /*
         * Determines if the current user is using SM/AM configuration 
         */
        configBean.getPageInfo();
        boolean isSAMode = !EMServletUtil.isEnterpriseMode();

        if (isSAMode && is102)
        {
            if ( (getErrorNum() != null) && 
                 (getErrorNum().equals("16819") || getErrorNum().equals("16820") )
               )
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Offline state controls are offered only when the DGTestMode setting is on.
     */
    public boolean showOffline()
    {
        return StandbyUtil.getDGMode("DGTestMode");
    }

    public boolean showStateAndEnabled()
    {
        // Far sync members never show these controls, and neither do 10i-flagged members in an
        // offline state.
        if( (is10i && isOffline(getState())) || isFarSyncStandby() )
            return false;
        else
            return true;
    }

    /**
     * The offer to change status appears when the error text contains "1034" or the state is
     * offline. getRestartButtonText and its tip test this first, so it overrides every other
     * button label.
     */
    public boolean getShowChangeStatus()
    {
        String oerr = getErrorString();
        boolean isup=true;
        if (m_dbTargetInfo != null)
            isup = m_dbTargetInfo.targetUp;

        /**
          * Shown if the database is down (ORA-1034) or in the offline state.
          */
        if( (oerr.indexOf("1034") != -1) || isOffline(getState()) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Requires the 10.2 flag, 16661 in the error number, and the cached target marked down by
     * setDatabaseUp. With no cached target, the database is taken as up and the result is false.
     */
    public boolean getIsDownForReinstate()
    {
        getErrorString();
        boolean isup=true;
        if (m_dbTargetInfo != null)
            isup = m_dbTargetInfo.targetUp;

        /**
          * The database is down and needs reinstate (ORA-16661).
          */
        if( is102 && ((getErrorNum().indexOf("16661") != -1)) && !isup )
        {
            return true;
        }
        else
        {
            return false;
        }
     }

    public String getChangeStatusDest()
    {
        // Stores the current page's load URL as cancelURL in the session so the target page can
        // return here. A single-instance database goes to the instance state page with startup
        // mode mount; a RAC database goes to the cluster state page with only target and type.
        String name = getName();
        String type = getTargetType(); 
        if (m_dbTargetInfo != null)
           name = m_dbTargetInfo.targetName;

        HttpServletRequest request = configBean.getPageInfo().getServletRequest();

        HttpSession  session = request.getSession(true);
        String retURL = request.getContextPath() + StandbyUtil.buildURL(request, "doLoad");
        session.setAttribute("cancelURL", retURL);

        String url = "/em/console/database/instance/changeState";
        String []params = new String[]{"event","currentStatus","defaultStartupMode", "target", "type"};
        String [] values = new String[]{"changeState","0","mount", name, type};
        if (type.equals("rac_database"))
        {
           url = "/em/console/rac/racState";
           String rparams[] = {"target", "type"};
           String rvalues[] = {name, type};
           params = rparams;
           values = rvalues;
        }

        return StandbyUtil.buildGenericURL(request, url, params, values);
    }


    public String getRecSettingsDest()
    {
        // When target info is cached, its repository target name is used instead of the member
        // name.
        String name = getName();
        String type = "oracle_database";
        if(isRAC)
        {
            type = "rac_database";
        }
        if(m_dbTargetInfo != null)
            name = m_dbTargetInfo.targetName;

        HttpServletRequest request = configBean.getPageInfo().getServletRequest();
        String url = isRAC?"/console/rac/racRecovery":"/console/database/instance/recovery";
        String[] params = {"target","type"};
        String[] values = {name,type};

        return StandbyUtil.buildGenericURL(request, url, params, values);
    }

    /**
     * Tests the same conditions, in the same order, as getRestartButtonText, so the tip always
     * matches the label: database down; reinstate on 16661; observer on 16819 or 16820; standby
     * redo logs on 16789; observer again when any status report row mentions 16819 or 16820;
     * enable when disabled; reset otherwise. Every condition except the first and the last two
     * requires the 10.2 flag.
     */
    public String getRestartButtonTip()
    {
        /*
         *  Check for shutdown: If instance is down, then show the DB startup 
         *  message.
        */
        if ( getShowChangeStatus() )
            return m_DGBundle.getString("STARTUP_TIP");

        // Standby Database needs reinstate
        if ( is102 && (getErrorNum() != null) && getErrorNum().equals("16661") )
            return m_DGBundle.getString("REINSTATE_DESC");

        if ((getErrorNum() != null) && 
            (getErrorNum().equals("16819") || getErrorNum().equals("16820")) && 
             is102)
        {
            return m_DGBundle.getString("START_OBSERVER_DESC");
        }
        
        if ( is102 && (getErrorNum() != null) && (getErrorNum().equals("16789")) )
            return m_DGBundle.getString("STANDBY_REDO_LOGS_DESC");

        StatusReport rpt;

        if (is102 && ((rpt = getStatusReport()) != null))
        {
            for (int i=0;i<rpt.getRowCount();i++)
            {
                // Column 4 of each status report row holds the error text scanned here.
                String err = (String)rpt.getDataAt(i, 4);
                if ((err.indexOf("16819") != -1) || (err.indexOf("16820") != -1))
                {
                    return m_DGBundle.getString("START_OBSERVER_DESC");
                }
            }
           
        }

        if(!isDBEnabled())
            return m_DGBundle.getString("ENABLE_MSG");
            
        return m_DGBundle.getString("RESET_DESC");
    }

    public String getDisableBrokerTip()
    {
        if (isPrimary())
            return m_DGBundle.getString("DISABLE_BROKER_PRMY_MSG");
        else
            return m_DGBundle.getString("DISABLE_BROKER_MSG");
    }

    public String getRestartButtonText()
    {
        /*
         *  Check to see if the database is shut down. 
        */
		if ( getShowChangeStatus() )
		{
			return m_DGBundle.getString("STARTUP");
		}

        //Standby Database needs reinstate
        if ( is102 && (getErrorNum() != null) && getErrorNum().equals("16661") )
            return  m_DGBundle.getString("REINSTATE");

        if ((getErrorNum() != null) && 
            (getErrorNum().equals("16819") || getErrorNum().equals("16820")) && 
            is102)
        {
            return  m_DGBundle.getString("START_OBSERVER");
        }

        if ( is102 && (getErrorNum() != null) && (getErrorNum().equals("16789")) )
            return m_DGBundle.getString("STANDBY_REDO_LOGS");

        StatusReport rpt;
        if (is102 && ((rpt = getStatusReport()) != null))
        {
            for (int i=0;i<rpt.getRowCount();i++)
            {
                String err = (String)rpt.getDataAt(i, 4);
                if ((err.indexOf("16819") != -1) || (err.indexOf("16820") != -1))
                {
                    return m_DGBundle.getString("START_OBSERVER");
                }
            }
            
        }

        if(!isDBEnabled())
            return m_DGBundle.getString("ENABLE");
            
        return m_DGBundle.getString("RESET");
    }

    public String getDisableBrokerText()
    {
        return m_DGBundle.getString("DISABLE_BROKER");
    }

   /**
     * Gets the current enabled property (or original if the current does not exist) 
     *
     * @return String
     */
    public String getCurrentEnabled()
    {
        String newEnabled = (String)currentProperties.get("dgEnabled");

        if(newEnabled != null)
            return newEnabled;
        else
            return getEnabled(); 
    }

    /**
     * A primary gets ROLE_TIP_OPP with the primary role label. A DBLRA standby gets its own fixed
     * tip, and any other standby gets ROLE_TIP_CURR with the standby role label.
     */
    public String getStandbyTip()
    {
        Object[] args = new Object[1];
        String msg;

        if (isPrimary())
        {
            args[0] = m_DGBundle.getString("PRIMARY_ROLE");
            msg = MessageFormat.format(m_DGBundle.getString("ROLE_TIP_OPP"), args);
        }
        else
        {
            if(isDBLRA())
                msg = m_DGBundle.getString("ROLE_TIP_ZDLRA");
            else
            {
                args[0] = m_DGBundle.getString("STANDBY_ROLE");
                msg = MessageFormat.format(m_DGBundle.getString("ROLE_TIP_CURR"), args);
            }
        }
        return msg;
    }

    /**
     * Builds a new report on every call when one applies, replacing the field; returns null when
     * getShowStatusReport is false.
     */
    public StatusReport getStatusReport()
    {
        if (!getShowStatusReport())
            return null;

        statusReport = new StatusReport(configBean, this);
        return statusReport;
    }

   /**
     * Always creates a new status report
     */
    public StatusReport _getStatusReport()
    {
        return new StatusReport(configBean, this);
    }

    /**
     * A report applies only when the error text contains one of the seven listed broker error
     * numbers; a null error text gives false.
     */
    public boolean getShowStatusReport()
    {
       String oerr = getErrorString();

       if (oerr == null) {
          return false;
       }
       // Only shown for these broker errors
       else if( (oerr.indexOf("16778") == -1) &&
                (oerr.indexOf("16792") == -1) &&
                (oerr.indexOf("16809") == -1) &&
                (oerr.indexOf("16801") == -1) &&
                (oerr.indexOf("16824") == -1) &&
                (oerr.indexOf("16825") == -1) &&
                (oerr.indexOf("16810") == -1)
              )
       {
           return false;
       }
       else 
       {
           return true;
       }
    }

    /**
     * Created on first use. initProperties drops it, so the first call after a reload builds a new
     * one.
     */
    public LsbySkipTable getLsbySkipTable()
    {
        if(lsbySkipTable == null)
        {
            lsbySkipTable = new LsbySkipTable(configBean, this);
        }

        return lsbySkipTable;
    }

    /**
     * Does nothing until getLsbySkipTable has created the table.
     */
    public void handleAddLsbySkip(PageInfo pageInfo)
    {
        if(lsbySkipTable != null)
          lsbySkipTable.handleAddLsbyEntry(pageInfo);
    }

    public void handleRemoveLsbySkip(PageInfo pageInfo)
    {
        // The selected row index comes from the LsbySkipTable:selected parameter, and a
        // non-numeric value throws NumberFormatException. The request attributes that flag an
        // updated table are set even when no row was selected.
        HttpServletRequest request = pageInfo.getServletRequest();
        String rowIndexStr = request.getParameter("LsbySkipTable:selected");

        if(rowIndexStr != null)
        {
            int rowIndex = Integer.parseInt(rowIndexStr);

            if(lsbySkipTable != null)
               lsbySkipTable.removeCurrent(rowIndex);
        }

        request.setAttribute("showUpdatedSkipTable", new Boolean(true));

        request.setAttribute("updatedSkipTable", m_DGBundle.getString("LSBY_REMOVED"));
    }


    /**
     * Runs only for an enabled, non-offline logical standby. It parses the LsbyParameters broker
     * property into originalProperties before initProperties clones them. It also publishes a new
     * failed-transaction bean on the request as failedTxnBean.
     */
    private void addLsbyParameters() throws VxxStandbyException
    {
        if(!isLogicalStandby() || !isEnabled() || isOffline(getState()))
            return;

        getDBObjectID();
        EMConnection conn = (EMConnection)configBean.getConfigImpl().getConnection();

        String prop = configBean.getConfigImpl().getMemberProperty("LsbyParameters", this, conn);
        
        parseLsbyParameters(prop);

        lsbyFailedTxn = new LsbySkipTxn(this, configBean);
        HttpServletRequest request = configBean.getPageInfo().getServletRequest();
        request.setAttribute("failedTxnBean", lsbyFailedTxn);
    }

    /**
     * Parses NAME=value entries separated by ###, for example "MAX_SGA=30###RECORD_SKIP_DDL=Y".
     * Known names map to property names (MAX_SGA becomes LsbyMaxSga), and values of the three
     * RECORD_ flags starting with Y or N become TRUE or FALSE. An entry without '=' stops parsing,
     * and unknown names are kept under their raw names.
     */
    private void parseLsbyParameters(String lsbyParameters)
    {
        if(lsbyParameters == null || lsbyParameters.length() == 0)
            return;

        if(lsbyProperties == null)
          lsbyProperties = new Hashtable();

        int start = 0;
        for(int i=0; i<NUM_FIELDS; i++)
        {
            // end is the first '#' of the separator. When no '#' remains, the rest of the string
            // is the last entry.
            int end = lsbyParameters.indexOf('#', start);

            if(end == -1)
            {
                if(start < lsbyParameters.length())
                   end = lsbyParameters.length();
                else
                   break;
            }

            String param = lsbyParameters.substring(start, end);
            int idx = param.indexOf('=');
            if(idx == -1)
                break;

            String propName = param.substring(0, idx);
	    boolean boolVal = false;

            // Map the the table field names to property constants names
            if(propName.equalsIgnoreCase("MAX_SGA"))
              propName = "LsbyMaxSga";
            else if(propName.equalsIgnoreCase("MAX_SERVERS"))
              propName = "LsbyMaxServers";
            else if(propName.equalsIgnoreCase("MAX_EVENTS_RECORDED"))
              propName = "LsbyMaxEventsRecorded";
            else if(propName.equalsIgnoreCase("TRANSACTION_CONSISTENCY"))
              propName = "LsbyTxnConsistency";
            else if(propName.equalsIgnoreCase("PRESERVE_COMMIT_ORDER"))
              propName = "LsbyPreserveCommitOrder";

            // Boolean attributes
            else if(propName.equalsIgnoreCase("RECORD_SKIP_ERRORS"))
            {
                boolVal = true;
                propName = "LsbyRecordSkipErrors";
            }
            else if(propName.equalsIgnoreCase("RECORD_SKIP_DDL"))
            {
                boolVal = true;
                propName = "LsbyRecordSkipDdl";
            }
            else if(propName.equalsIgnoreCase("RECORD_APPLIED_DDL"))
            {
                boolVal = true;
                propName = "LsbyRecordAppliedDdl";
            }

            else if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("DBInfo.parseLsbyParameters: Lsby parameter not found: " + propName);
                  
            // The value is everything after the first '='. An empty value keeps the value last
            // parsed for that property, if any, so an entry such as "MAX_SERVERS=" does not blank
            // an earlier setting.
            String val = param.substring(idx+1, param.length());

            // Map the Y and N boolean values to TRUE and FALSE
            if ( boolVal )
	    {
                if ( val.startsWith("N") ) val = "FALSE"; else if ( val.startsWith("Y") ) val = "TRUE";
	    }
            
	    // Use the value if one is provided, else fall back to the previous value
            if ( ((val != null) & (val.length() > 0)) )
            {
                if (StandbyUtil.logger.isDebugEnabled() ) StandbyUtil.logger.debug("Setting LSBY parameter: propName: "+propName+" value: "+val);
                originalProperties.put(propName, val);
                lsbyProperties.put(propName, val);
            }
            else // no parameter
            {
               if (StandbyUtil.logger.isDebugEnabled() ) StandbyUtil.logger.debug("Setting LSBY parameter: USING PREVIOUS VALUE!!! propName: "+propName);
               if(lsbyProperties != null)
               {
                  String origVal = (String)lsbyProperties.get(propName);
                  if(origVal != null)
                  {
                     originalProperties.put(propName, origVal);
                  }
               }
            }

            // In "MAX_SGA=30###MAX_SERVERS=9", the first entry ends at index 10, so the next one
            // starts at 13, the "M" of MAX_SERVERS.
            start = end+3; // start of the next token: move past the ### separator

            if(start > lsbyParameters.length()-1 )
                break;

        }
    }

    /**
     * Requires a primary from getPrimaryDB. Transport counts as on only when the primary is in an
     * online state and this member's log shipping is not OFF.
     */
    public String getLogTransportState()
    {
        boolean logTransportOn = true;
        DBInfo primaryDBInfo = getPrimaryDB();

        if (isOnlineState(primaryDBInfo.getState()))
        {
            if (getLogShipping().equals("OFF"))
                logTransportOn = false;
        }
        else
        {
            logTransportOn = false;
        }

        if (logTransportOn)
            return m_DGBundle.getString("LFD_LOG_STATE_ON");
        else
            return m_DGBundle.getString("LFD_LOG_STATE_OFF");
    }

    /**
     * Reads this member's row, by name, from the primary's status report. Returns NORMAL when the
     * primary has no report or the report has no row for this member.
     */
    public String getLogTransportStatus()
    {
        DBInfo primaryDBInfo = getPrimaryDB();
        StatusReport statusReport = primaryDBInfo.getStatusReport();

        if (statusReport == null)
            return m_DGBundle.getString("NORMAL");

        String logXptStatus = statusReport.getStatusByName(getName()); 

        if (logXptStatus == null)
            logXptStatus = m_DGBundle.getString("NORMAL");
        
        return logXptStatus;
    }

    public String getLogApplyState()
    {
       if (isOnlineState(getState()))
           return m_DGBundle.getString("LFD_LOG_STATE_ON");
       else
           return m_DGBundle.getString("LFD_LOG_STATE_OFF");
    }

    /**
     * For a non-10i member, the single instance must be enabled too, which requires singleInst to
     * be set.
     */
    public boolean isDBEnabled()
    {
        if (!isEnabled())
            return false;

        if (!is10i)
        {
            //Disabled state of instance should show Resume Button
            if (!singleInst.isEnabled())
                return false;
            
        }
        return true;
    }

    /**
     * A non-10i member is judged by its single instance's state through InstanceInfo's static
     * checks; a 10i-flagged member by its own state. isDBOnline below follows the same split.
     */
    public boolean isDBOffline()
    {
        if (!is10i)
        {
           if (!InstanceInfo.isOffline(singleInst.getState()))
                return false;
        }
        else
        {
           if (!isOffline(getState()))
              return false;
        }
        return true;
    }

    // Common function to both 10g and 11g for retrieving the Database State.
    public boolean isDBOnline()
    {
        if (!is10i)
        {
           if (!InstanceInfo.isOnlineState(singleInst.getState()))
                return false;
        }
        else
        {
           if (!isOnlineState(getState()))
              return false;
        }
        return true;
    }

    /**
     * RAC only. Records the actual apply instance and derives PreferredApplyInstance from it, then
     * loads the per-instance properties that apply to this version. The cached apply instance is
     * cleared first, so the broker is asked again on every load.
     */
    private void addRACParameters()
    {
        if(!isRAC())
            return;

        String aProp = "ActualApplyInstance";
        String pProp = "PreferredApplyInstance";

        m_actualApplyInstance = null;
        getActualApplyInstanceName();
        if (m_actualApplyInstance != null)
           originalProperties.put(aProp, m_actualApplyInstance);

        // When no instance is applying (an empty actual value), the stored preferred value is
        // kept, or NOPREF is shown if that is empty too. Otherwise the preferred value shown
        // equals the actual apply instance.
        String actual = (String)originalProperties.get(aProp);
        if(actual != null && actual.equals(""))
        {
            String pref = (String)originalProperties.get(pProp);
            if(pref != null && pref.equals("") == false)
                originalProperties.put(pProp, pref);
            else
                originalProperties.put(pProp, m_DGBundle.getString("NOPREF"));
    
        }  
        else  
           originalProperties.put(pProp, actual);  
        
        RACInstanceIDs = new Hashtable();
        // Property sets by version: LogArchiveTrace except on 20c. No archive locations on 19c. On
        // 18c, the online archive and standby alternate locations. Before 18c, AlternateLocation.
        // StandbyArchiveLocation whenever the version is not 19c, and FlashRecoveryArea whenever
        // it is not 11g.
        for(int i=0;i<instanceList.size(); i++)
        {
            InstanceInfo instInfo = (InstanceInfo) instanceList.elementAt(i);

            // LogArchiveTrace is not shown from 20c on
	    if(!is20c)
		addRACProp(i, "LogArchiveTrace", instInfo);

            // Local archive dest attributes are not used from 19c on.
            if (!is19c)
            {
                // In 18c, the online and alternate location properties are used.
                if (is180)
	    {
                      addRACProp(i, "OnlineArchiveLocation", instInfo);
                      addRACProp(i, "StandbyAlternateLocation", instInfo);
		}
                else
	    {
                      addRACProp(i, "AlternateLocation", instInfo);
		}
                addRACProp(i, "StandbyArchiveLocation", instInfo);
            }

            if(!is110)
                addRACProp(i, "FlashRecoveryArea", instInfo);

        }
    }

    /**
     * Stores the instance's value under "prop:1:i", for example "StandbyArchiveLocation:1:0" for
     * the first instance, and maps "i" to the instance's object ID for setProps. A broker error is
     * logged and reported on the page, and that instance's entry is not added.
     */
    private void addRACProp(int i, String prop, InstanceInfo instInfo)
    {
       try {
          EMConnection conn = (EMConnection)configBean.getConfigImpl().getConnection();

          String resID = instInfo.getObjectID();
          String val = configBean.getConfigImpl().getInstanceProperty(prop, resID, conn);
          String RACprop = prop + ":1:" + i;
          originalProperties.put(RACprop, val);

          RACInstanceIDs.put(new Integer(i).toString(), resID);
       }
       catch (VxxStandbyException e)
       {
           StandbyUtil.logger.error("InstanceInfo.addOrigProp(): VxxStandbyException: " + e.getMessage());
           StandbyUtil.handleError(configBean.getPageInfo(), e, m_DGBundle);
       }
    }

    /**
     * Each of these getters builds a new RACProperty helper for one per-instance property name.
     */
    public RACProperty getLogArchiveTraceRAC()
    {
        return new RACProperty(configBean, this,"LogArchiveTrace");
    }

    public RACProperty getStandbyArchiveLocationRAC()
    {
        return new RACProperty(configBean, this,"StandbyArchiveLocation");
    }

    public RACProperty getOnlineArchiveLocationRAC()
    {
        return new RACProperty(configBean, this,"OnlineArchiveLocation");
    }

    /**
     * On 11g the page shows an edit label instead of the FlashRecoveryArea value, which
     * addRACParameters does not load for 11g.
     */
    public String getRecAreaLink()
    {
        if(is110)
          return m_DGBundle.getString("EDIT");
        else
          return getPropertyValue("FlashRecoveryArea");
    }

    public RACProperty getStandbyAlternateRAC()
    {
        return new RACProperty(configBean, this,"AlternateLocation");
    }

    public ShowLinks getShowLinks()
    {
        return new ShowLinks(configBean);
    }

   /**
    * On 11g, this reads the first instance's StandbyArchiveLocation as stored by addRACProp, and
    * is true when it equals USE_DB_RECOVERY_FILE_DEST ignoring case. On other versions, any
    * non-empty FlashRecoveryArea value counts.
    */
   public boolean isUsingRecoveryArea()
   {
       if(is110)
       {
          String value = (String)originalProperties.get("StandbyArchiveLocation:1:0");
          if(value != null && value.equalsIgnoreCase("USE_DB_RECOVERY_FILE_DEST"))
              return true;
       }
       else
       {
          String value = (String)originalProperties.get("FlashRecoveryArea");
          if(value != null && value.equals("") == false)
              return true;
       }
       return false;
   }

   /**
    * Any broker connection version below 10.0.0 counts as 9i.
    */
   public boolean is9i()
   {
        EMConnection conn = (EMConnection)configBean.getConfigImpl().getConnection();
        if(conn.isVersionEqualOrHigher("10.0.0"))
            return false;
        else
            return true;
   }

   /**
    * Lists instance names in instanceList order, and adds the NOPREF label as the last option when
    * it is the current preferred value. With two instances and NOPREF selected, the array has
    * three entries.
    */
   public String[] getPreferredApplyOptions()
   {
        int size = instanceList.size();
        String value = (String)originalProperties.get("PreferredApplyInstance");
        String noPref = m_DGBundle.getString("NOPREF");

        if (value.equals(noPref))
            size++;

        String[] prefs = new String[size];
        for(int i=0 ; i<instanceList.size(); i++)
        {
            InstanceInfo instInfo = (InstanceInfo) instanceList.elementAt(i);
            prefs[i] = instInfo.getInstanceName();
        }

        if (size > instanceList.size())
            prefs[size-1] = noPref;

        return prefs;
    }

    public Hashtable getCurrentProps()
    {
        return currentProperties;
    }


    /**
     * Handles properties that need special treatment: to be called by setProps()
     * returns null if the property was handled here, else the value to set
     */
    public String fixupProp(String prop, String value) throws VxxStandbyException
    {
      // Handles properties that need more than one member write. It returns null when it wrote
      // them itself, and otherwise returns the value for setProps to write. On RAC, LsbyMaxSga and
      // LsbyMaxServers go to the actual apply instance.
      if (isRAC() && ((prop.equals("LsbyMaxSga")) ||
                      (prop.equals("LsbyMaxServers"))
                     ))
      {
        InstanceInfo instInfo = getActualApplyInstanceInfo();
        String resID = instInfo.getObjectID();
        EMConnection conn = (EMConnection)configBean.getConfigImpl().getConnection();
        PropertyInfo newProp = new PropertyInfo(prop, value, 0, "");

        configBean.getConfigImpl().setInstanceProperty(newProp,resID);

        // We have a result, one of the properties was set
        m_propDone=true;
        return null;
      }

      // Choosing NOPREF, or the original preferred value, changes nothing. An empty value, a
      // primary, or a member that is not online only records the preference and clears the actual
      // apply instance. Otherwise apply moves to the chosen instance: both properties are set and
      // the current state is restarted on that instance.
      if( prop.equals("PreferredApplyInstance") )
      {
        EMConnection conn = (EMConnection)configBean.getConfigImpl().getConnection();
        if( value.equals(m_DGBundle.getString("NOPREF")) )
		{
           return null;
		}
         String origApplyInstance = (String)originalProperties.get("ActualApplyInstance");
		 String origValue =  (String)originalProperties.get("PreferredApplyInstance");

         if( origValue.equalsIgnoreCase(value))
		 {
		    return null; // not a change
		 }

        if( value.equals("") || isPrimary() || !isOnlineState(getState()) )
        {
           if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.fixupProp: clearing actual and setting preferred to " + value);

            // Set the preferred instance and clear the actual one
            PropertyInfo newProp = new PropertyInfo("PreferredApplyInstance", value, 0, "");
            configBean.getConfigImpl().setMemberProperty(this, newProp);
            newProp = new PropertyInfo("ActualApplyInstance", "", 0, "");
            configBean.getConfigImpl().setMemberProperty(this, newProp);

            // We have a result, one of the properties was set
            m_propDone=true;
            return null;
        }
        else
        {
           if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.fixupProp: changing actual apply instance to " + value);
            PropertyInfo newProp = new PropertyInfo("PreferredApplyInstance", value, 0, "");
            configBean.getConfigImpl().setMemberProperty(this, newProp);
            newProp = new PropertyInfo("ActualApplyInstance", value, 0, "");
            configBean.getConfigImpl().setMemberProperty(this, newProp);
            // If the move fails, both properties are written back with the original actual apply
            // instance, and the error is shown on the page instead of being thrown.
            try {
               configBean.getConfigImpl().setState(this, getState(), value);
            }
            catch(VxxStandbyException e)
            {
               StandbyUtil.logger.error("DBInfo.fixupProp: VxxStandbyException: while setting apply instance (reverting back to original)..." + e.getMessage());
               StandbyUtil.handleError(configBean.getPageInfo(), e, m_DGBundle);
               // Revert back to original values!
               newProp = new PropertyInfo("PreferredApplyInstance", origApplyInstance, 0, "");
               configBean.getConfigImpl().setMemberProperty(this, newProp);
               newProp = new PropertyInfo("ActualApplyInstance", origApplyInstance, 0, "");
               configBean.getConfigImpl().setMemberProperty(this, newProp);
               return null;
            }
            // We have a result, one of the properties was set
            m_propDone=true;
            return null;
         }
      }

       /*
        * Set ReopenSecs and MaxFailure to best practices
        * when an alternate location is set and MaxFailure is 0.
        */
        if ((prop.indexOf("AlternateLocation") != -1))
        {
            // Reached for any property with AlternateLocation in its name. ReopenSecs is set to 15
            // and MaxFailure to 10 when the original ReopenSecs is positive and MaxFailure is 0,
            // for example 300 and 0. The alternate location itself is still returned for setProps
            // to write.
            EMConnection conn = (EMConnection)configBean.getConfigImpl().getConnection();
            int reopen = -1; int maxfailure = -1;

            String reopenStr = (String)originalProperties.get("ReopenSecs");
            if( reopenStr != null ) reopen = Integer.parseInt(reopenStr);
            
            String maxFailureStr = (String)originalProperties.get("MaxFailure");
            if( maxFailureStr != null)  maxfailure = Integer.parseInt(maxFailureStr);

            if ( (reopen > 0) && (maxfailure == 0) )
            {
                // Setting best practices : reopen=15,maxfailure=10
                PropertyInfo newProp = new PropertyInfo("ReopenSecs", "15", 0, "");
                configBean.getConfigImpl().setMemberProperty(this, newProp);

                newProp = new PropertyInfo("MaxFailure", "10", 0, "");
                configBean.getConfigImpl().setMemberProperty(this, newProp);

                if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.fixupProp: Setting best practices : reopen=15,maxfailure=10 ");
            }
        }

      return value;
    }

   /**
     * Gets the URL of the job which created the standby
     */
    public String getJobURL(HttpServletRequest request)
    {
        // Reads the job URL from the session attribute named %CREATING% followed by the primary's
        // broker name; null without a config bean or request. getJobName below uses the
        // %DG_JOB_NAME% prefix the same way.
        if(configBean == null)
            return null;

        if(request == null)
            return null;

        HttpSession  session = request.getSession(true);

        StringBuffer url = new StringBuffer("%CREATING%");
        url.append(getPrimaryDB().getBrokerName());

        return (String) session.getAttribute(url.toString());
   }

   /**
     * Gets the name of the job which created the standby
     */
    private String getJobName(HttpServletRequest request)
    {
        if(configBean == null)
            return null;

        if(request == null)
            return null;

        HttpSession  session = request.getSession(true);

        StringBuffer name = new StringBuffer("%DG_JOB_NAME%");
        name.append(getPrimaryDB().getBrokerName());


        return (String) session.getAttribute(name.toString());
   }

    public void setSiteID(String id)
    {
        siteID = id;
    }

    public String getSiteID()
    {
        return siteID;
    }

   /**
    * Matches the apply instance name from the broker against instance SIDs, ignoring case; a null
    * name gives null.
    */
   public InstanceInfo getActualApplyInstanceInfo()
   {
      return getActualApplyInstanceInfo(getActualApplyInstanceName());
   }

   public InstanceInfo getActualApplyInstanceInfo(String instanceName)
   {
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo::getActualApplyInstanceInfo()");
      InstanceInfo instInfo = null;

      if(instanceName == null)
        return instInfo;

      for(int i=0;i<instanceList.size();i++)
      {
         instInfo = (InstanceInfo)instanceList.elementAt(i);
         if (instInfo.getSid().equalsIgnoreCase(instanceName))
            break;
      }
      return instInfo;
   }

   /**
    * Cached after the first successful read, and always null for a non-RAC member. A primary
    * reports its preferred apply instance and a standby its actual one. A broker error is logged
    * and leaves the cache empty, so the next call asks again.
    */
   public String getActualApplyInstanceName()
   {
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo::getActualApplyInstanceName()");
        if (m_actualApplyInstance == null)
        {
           if (!isRAC())
              return m_actualApplyInstance;
           EMConnection conn = (EMConnection)configBean.getConfigImpl().getConnection();
           String applyinst = "ActualApplyInstance";
           if (isPrimary())
              applyinst = "PreferredApplyInstance";
           try {
              m_actualApplyInstance = configBean.getConfigImpl().getMemberProperty(applyinst, this, conn);
           }
           catch(VxxStandbyException e)
           {
              StandbyUtil.logger.error("DBInfo::getActualApplyInstanceName() VxxStandbyException: " + e.getMessage());
           }
        }
        return m_actualApplyInstance;
   }

   public void setDBTargetInfo(StandbyTargetInfo targetInfo)
   {
      m_dbTargetInfo = targetInfo;
   }

   /*
    * Returns the cached target info.
    */
   public StandbyTargetInfo getDBTargetInfo()
   {
      return m_dbTargetInfo;
   }

   /*
    * Checks whether a session to the database can be opened and, for an
    * 11g physical standby, caches its real time query state.
    */
   public void setDatabaseUp(PageInfo pageinfo) throws VxxStandbyException, SQLException
   {
      // Does nothing without cached target info. Otherwise it marks the target down, and up again
      // only if a session opens; a missing session throws unless the error is 16661. For RAC not
      // down for reinstate, the session is replaced by one through the apply instance. On an 11g
      // physical standby, real-time query is recorded as ON only when compatible is at least 11.0,
      // the state is online and the database is open read only; both ADG fields get the same
      // value, so no change is pending.
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.setDatabaseUp");

      if (m_dbTargetInfo != null)
      {
         m_dbTargetInfo.targetUp=false;
         EMConnection sess = null;
         try {
            sess = ConnectionUtil.getDBConnection(pageinfo, configBean, this);
            if ((sess == null) && !getErrorNum().equals("16661"))
            {
              Object args[] = {m_dbTargetInfo.targetName};
              StandbyUtil.logger.error("DBInfo.setDatabaseUp(): The database connection for the database: " + args[0] + " could not be established and the sess is null.");
              throw new VxxStandbyException(StandbyUtil.getMessage("NO_CONNECTION_ERROR2",args, m_DGBundle));
            }
            if ((sess != null) && isRAC() && !getIsDownForReinstate())
            {
              sess = StandbyUtil.reConnectThruApplyInst(this.getActualApplyInstanceInfo(), configBean, sess, (EMConnection)StandbyUtil.getRepConnection(pageinfo), pageinfo);
            }

            if (sess != null)
            {
              if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.setDatabaseUp: have session");
              if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.setDatabaseUp: is110 = " + is110);
              if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.setDatabaseUp: isPhysicalStandby = " + isPhysicalStandby());
              m_dbTargetInfo.targetUp=true;
              // Need to determine if this site is in Real Time Query mode 
              if (is110 && isPhysicalStandby())
              {
                 m_compat = sess.getDatabaseParameter("compatible");
                 String sql = "select open_mode from v$database";
                 String res[];
                 res = StandbyUtil.executeQuery(sess, sql, 1);
                 // There will be only one response  
                 if ((res != null) && (res.length == 1) && (res[0].toUpperCase().startsWith("READ ONLY")))
                     m_isReadOnly = true;
                 else
                     m_isReadOnly = false;

                 if ( (StandbyUtil.compareVersion(m_compat, "11.0") >= 0) && isOnlineState(getState()) && m_isReadOnly )
                 { // Store the current real time query status
                     m_adgState = ACTIVE_DG_ENABLED;
                     m_adgOrigState = ACTIVE_DG_ENABLED;
                 }
                 else
                 {
                     m_adgState = ACTIVE_DG_DISABLED;
                     m_adgOrigState = ACTIVE_DG_DISABLED;
                 }

              }
            }
         }
         catch (SQLException e)
         {
            StandbyUtil.logger.error("DBInfo.setDatabaseUp(): SQLException: " + e.getMessage());
            throw e;
         } finally {
           // The session is closed on every path; only the flags recorded above outlive this call.
           JDBCUtil.close(sess);
         }
      }
   }

   public boolean isArchNT()
   {
      if (m_dbTargetInfo != null)
         return StandbyUtil.isArchNT(m_dbTargetInfo.OS);
      return false;
   }

   /*
    * Use this if it is operating in a servlet session.  
    * Else use getDBTargetInfo(OracleConnection) 
    */
   public StandbyTargetInfo getDBTargetInfo(PageInfo pageInfo) throws SQLException, VxxStandbyException
   {
      // Falls back to the cached info when the repository lookup returns null. Because the lookup
      // caches its own result, a non-null cache is returned either way.
      StandbyTargetInfo info = getDBTargetInfo(StandbyUtil.getRepConnection(pageInfo));
      if (info != null) return info;
      return m_dbTargetInfo;
   }

   /* 
    * Looks up the target info through the given repository session if not cached yet.
    */
   public StandbyTargetInfo getDBTargetInfo(OracleConnection repsess) throws SQLException, VxxStandbyException
   {
      // The repository is queried only while nothing is cached. Once found, the info is reused for
      // the life of this object.
      if (m_dbTargetInfo == null)
      {
         if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.getDBTargetInfo(): looking for target="+getTargetType()+", name="+getName()); 
           if (repsess != null)
              m_dbTargetInfo = StandbyTargetService.getDBTargetInfo(repsess, this);
           else 
              StandbyUtil.logger.error("InstanceInfo.getDBTargetInfo(): no repository session. Cannot perform client operation.");
      }
      return m_dbTargetInfo;
   }

   /**
    * Real-time query is on for an 11g physical standby whose target info (the apply instance's,
    * for RAC) reports read only and whose state is online.
    */
   public boolean isRTQOn(PageInfo pageinfo) throws SQLException, VxxStandbyException
   {
		StandbyTargetInfo info = null;
		if (isRAC())
		{
			 InstanceInfo instInfo = getActualApplyInstanceInfo();
			 info = instInfo.getDBTargetInfo(pageinfo);
		}
		else
		{
			 info = getDBTargetInfo(pageinfo);
		}
        if ( is110 && isPhysicalStandby() && info != null && info.isReadOnly() && isOnlineState(getState()) )
	    {
		    return true;
	    }
        return false;
   }

    /*
     * Returns the creation state
     */
    private String getCreateStatus() throws StatusUnknownException
    {
        // During updateDGStatus this answers unknown at once. A missing config bean, page, request
        // or session job name throws StatusUnknownException. The job history gives failed or
        // unknown per the rule below; any other status means in progress, including no matching
        // row (-1) and a query error.
        if (updatingDGStatus)
        {
            return m_DGBundle.getString("CREATION_UNKNOWN");
        }
        String jobname="";
        PageInfo pageInfo = null;
        try {
            if (configBean != null)
            {
                pageInfo =  configBean.getPageInfo();
            }
            if (pageInfo == null)
            {
               throw new StatusUnknownException();
            }

            HttpServletRequest request = pageInfo.getServletRequest(); 
            if (request == null)
            {
               throw new StatusUnknownException();
            }
            jobname = getJobName(request);

            if(jobname == null)
               throw new StatusUnknownException();
    
            if(jobname == null || jobname.equals(""))
               throw new StatusUnknownException();
        } catch (Exception e) {
               StandbyUtil.logger.warn("DBInfo.getCreateStatus: Exception: " + e.getMessage());
               throw new StatusUnknownException();
        }
  
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // The job name is matched case-insensitively and bound as a parameter.
            String sql = "select status_internal from MGMT$JOB_EXECUTION_HISTORY where UPPER(job_name) = UPPER(?)";
            Connection repsess = StandbyUtil.getRepConnection(pageInfo);

            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.getCreateStatus: checking status of create job");
            int status = -1;
	        stmt = (OraclePreparedStatement)repsess.prepareStatement(sql);
	        stmt.setString(1,jobname);
	
            rs = stmt.executeQuery();
            if(rs.next())
            {
                status = rs.getInt(1);
            }

            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.getCreateStatus: create job status: " + status);

            // 3 and 4 mean the job failed, above 5 the status is unknown
            if( (status == 4) || (status == 3) )
            {
                if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.getCreateStatus: create job failed");
                return m_DGBundle.getString("CREATION_FAILED");
            }
            else if(status > 5)
            {
                if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.getCreateStatus: create job unknown");
                return m_DGBundle.getString("CREATION_UNKNOWN");
            }
            else
            {
                if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.getCreateStatus: create job still running");
            }

        }
        catch (Exception e)
        {
            StandbyUtil.logger.error("DBInfo.getCreateStatus: SQLException: " + e.getMessage());
        } finally {
            // The statement and result set are closed here; the repository connection comes from
            // the page and is left open.
            JDBCUtil.close(stmt, rs);
        }
        return m_DGBundle.getString("CREATION_IN_PROGRESS");
    }


    /**
     * Starts a new measuring period. It zeroes the total on the apply instance (the single
     * instance, or the actual apply instance for RAC) and empties m_appliedLogs, so the next
     * getStbyLogInfo only records baselines and adds no sizes. Skipped for a member that is not
     * valid.
     */
    public void resetTotalSize()
    {
        if(isDBValid() == false)
        {
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("ConfigImpl.getLastLogInfo10i(): skipping getStbyLogInfo for disabled " + getName());
            return;
        }

        InstanceInfo instInfo = getSingleInstance();
        if (isRAC())
        {
            instInfo = getActualApplyInstanceInfo();
            if (instInfo == null)
            {
               StandbyUtil.logger.error("DBInfo.getStbyLogInfo: no apply instance...");
               return;
            }
        }

        instInfo.setTotalSize(0);

        m_appliedLogs = new Hashtable();
    }


   /**
    * Set this instance info to the sbylog value found.
    */
    public void getStbyLogInfo()
    {
        // Reads SbyLogInfo: one comma-separated entry per redo thread, fields separated by ###.
        // The fields are thread, last applied log, block size and last received log; from 11g a
        // resetlogs value also precedes both the applied and the received log. For
        // "1###10###512###11", thread 1 has applied 10, block size 512 and received 11.
        if(isFarSyncStandby() || isDBLRA())
           return;
        
        if(isDBValid() == false)
        {
            if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("ConfigImpl.getLastLogInfo10i(): skipping getStbyLogInfo for disabled " + getName());
            return;
        }

        InstanceInfo instInfo = getSingleInstance();
        if(isRAC())
        {
  	       instInfo = getActualApplyInstanceInfo();
           if(instInfo == null)
           {
               StandbyUtil.logger.error("DBInfo.getStbyLogInfo: no apply instance...");
               return;
           }
     	}

        if (StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug("DBInfo.getStbyLogInfo:configBean " + configBean);
            if(configBean != null)
            {
                StandbyUtil.logger.debug("DBInfo.getStbyLogInfo:configImpl " + configBean.getConfigImpl());
            }
        }

        if(configBean == null || configBean.getConfigImpl() == null)
            return;
        EMConnection conn = (EMConnection)configBean.getConfigImpl().getConnection();
        String prop = null;

        try
        {
            prop = configBean.getConfigImpl().getMemberProperty("SbyLogInfo", this, conn);
        }
        catch (VxxStandbyException e)
        {
           StandbyUtil.logger.error("DBInfo::getStbyLogInfo() VxxStandbyException: " + e.getMessage());
           return;
        }

        // A value without ###, or an entry with the wrong number of fields, is logged and
        // rejected, and nothing after it is processed.
        if(prop == null || prop.length() == 0 || prop.indexOf("###") == -1)
        {
               StandbyUtil.logger.error("DBInfo.getStbyLogInfo: no SbyLogInfo for " + getName());
               return;
        }

        StringTokenizer threads = new StringTokenizer(prop, ",");
        boolean isMultiThreadedPrimary = (threads.countTokens() > 1);

        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.getStbyLogInfo: site " + getName() + " : " + prop + " : multipleThreads: " + isMultiThreadedPrimary);

        // From 11g on, each thread entry also carries the applied and received resetlogs values
        int proplen = 4;
        if(is110)
        {
            proplen = 6;
        }

        while(threads.hasMoreTokens())
        {
            String oneProp = threads.nextToken();
            StringTokenizer tokenizer = new StringTokenizer(oneProp, "###");

            if(tokenizer.countTokens() != proplen)
            {
                   StandbyUtil.logger.error("DBInfo.getStbyLogInfo: unknown SbyLogInfo format for " + getName());
                   return;
            }

            String thread = tokenizer.nextToken();

            String resetapplied = null;
            if(is110)
                resetapplied = tokenizer.nextToken();

            String lastLogApplied = tokenizer.nextToken();
            String blockSize = tokenizer.nextToken();
            String resetrec = null;

            if(is110)
                resetrec = tokenizer.nextToken();

            String lastReceivedLog = tokenizer.nextToken();

            try
            {
                // Last applied and received logs are copied to the instance only for a
                // single-thread reading. On 11g, both resetlogs values must also be equal (for
                // example 5 and 5), and a non-numeric resetlogs value ends processing.
                if ( !isMultiThreadedPrimary && ( ((resetapplied == null) && (resetrec == null)) || (Integer.parseInt(resetapplied) == Integer.parseInt(resetrec)) ) )
                {
                    instInfo.setLastAppliedLog(lastLogApplied);
                    instInfo.setLastReceivedLog(lastReceivedLog);
                }
            } catch (NumberFormatException nfe) {
                   StandbyUtil.logger.error("DBInfo.getStbyLogInfo: NumberFormatException");
                   return;
            }


            // The first reading for a thread only records its applied log. A later reading with a
            // different applied log adds that entry's block size to the instance total, so applied
            // 10 then 11 with block size 512 grows the total by 512.
            String infoLastLogApplied = (String)m_appliedLogs.get(thread);

            // Nothing new was applied on this thread
            if( (infoLastLogApplied != null) && (infoLastLogApplied.equals(lastLogApplied)) )
            {
                continue;
            }
            // Remember the last applied log of this thread
            m_appliedLogs.put(thread, lastLogApplied);

            if((infoLastLogApplied != null) && (infoLastLogApplied.equals(lastLogApplied) == false))
            {
                int num = Integer.parseInt(blockSize);

                if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.getStbyLogInfo: adding blocksize " + num);
                instInfo.setTotalSize(num + instInfo.getTotalSize());

            }

        }

    }

   public void setGProp3(String val)
   {
         gProperty3 = val;
   }

   public String getGProp3()
   {
         return gProperty3;
   }

   public void setGProp2(String val)
   {
         gProperty2 = val;
   }

   public String getGProp2()
   {
         return gProperty2;
   }

   public void setClusterName(String val)
   {
         clusterName = val;
   }

    public String getClusterName()
    {
        return clusterName;
    }

   public void setClusterHome(String val)
   {
         clusterHome = val;
   }

   /**
    * Looks up the cluster home from the repository only when it is unset or blank, then keeps it;
    * null when no cluster name is set.
    */
   public String getClusterHome(OracleConnection repSess)
   {
        if (clusterName == null)
            return null;
        if ( (clusterHome == null) || (clusterHome.trim().equals("")) )
        {
            clusterHome = StandbyTargetService.getClusterHome(repSess, clusterName);
        }
        return clusterHome;
   }

   //This is used when user tries to skip the failed transaction
   public boolean validDBPropStatus()
   {
       // Returns false for any of the five listed error numbers, which blocks skipping the failed
       // transaction; any other error number allows it.
       String err = getErrorNum();

       if (err.equals("1034") || err.equals("16625") || err.equals("12514") || err.equals("12541") || err.equals("12505"))
           return false;
       else
           return true;
   }

   public void setMasterEMDInfo(InstanceInfo _info)
   {
      masterEMDInfo = _info;
   }

   public InstanceInfo getMasterEMDInfo()
   {
      return masterEMDInfo;
   }

   /**
    * Real-time query options are shown only for an 11g physical standby.
    */
   public boolean getShowActiveDG()
   {
        return ( is110 && isPhysicalStandby() );
   }

   /**
    * The real-time query control is disabled only on 11g when the compatible value read by
    * setDatabaseUp is below 11.0. Before that read, m_compat is null and the control stays
    * enabled.
    */
   public boolean getAdgDisableControl()
   {
        if ( is110 && (m_compat != null) &&
             StandbyUtil.compareVersion(m_compat, "11.0") < 0 )
           return true;
        return false;
   }

   /**
    * Reflects the requested state, which setAdgEnabled and setDatabaseUp assign only from the two
    * constants.
    */
   public boolean getAdgEnabled()
   {
        return m_adgState == ACTIVE_DG_ENABLED;
   }

  /**
   * Records the request only. handleApply acts on how it differs from m_adgOrigState.
   */
  public void setAdgEnabled(boolean enabled)
  {
    if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.setAdgEnabled: " + enabled);
    if (enabled)
       m_adgState = ACTIVE_DG_ENABLED;
    else
       m_adgState = ACTIVE_DG_DISABLED;
  }

    /*
     * Blocks the operation if the standby is critical in maximum protection mode.
     */
    private void checkMaxProtMode() throws VxxStandbyException
    {
        // Skipped when there is no ConfigImpl. Otherwise it throws when the parent configuration's
        // current protection mode is "1" and the member's DbIsCritical property is "TRUE".
        // handleApply calls this before asking for a restart.
        if(configBean == null || configBean.getConfigImpl() == null)
            return;

        String iscrit = configBean.getConfigImpl().getMemberProperty("DbIsCritical", this, 
                configBean.getConfigImpl().getConnection());

        ConfigInfo configInfo = (ConfigInfo) getParent();
        String mode = configInfo.getCurProtectionMode();
        if ( mode != null &&  mode.equals("1") &&
            ("TRUE".equals(iscrit))) {
            throw new VxxStandbyException(m_DGBundle.getString("STBY_PHY_IN_MAX_PROT_MODE"));
        }
    }

    /*
     * Only an enabled, online physical or snapshot standby can be converted.
     * Up to 11.1.0.6, a physical standby that is open read only cannot be converted.
     */

   public boolean isDBConvertable(EMConnection sess)
   {
      boolean isConvertable = false;

      if( !(isPhysicalStandby() || isSnapshotStandby()) || !isDBEnabled() || !isDBOnline() || 
           !(getStatus().equalsIgnoreCase("SUCCESS") || getStatus().equalsIgnoreCase("WARNING")) )
      {
           return isConvertable;
      }
      else if (isPhysicalStandby() && StandbyUtil.compareVersion(m_dbTargetInfo.Version, "11.1.0.6") <= 0) 
      {
         try {

            if (sess == null) return true;
            String sql = "select open_mode from v$database";
            String res[];
            res = StandbyUtil.executeQuery(sess, sql, 1);
            // There will be only one response
            if ((res != null) && (res.length== 1) && (res[0].toUpperCase().startsWith("READ ONLY")))
            {
                return isConvertable;
            }
         }
         catch (SQLException e)
         {
            StandbyUtil.logger.error("DBInfo.setDatabaseUp(): SQLException: " + e.getMessage());
         } finally {
            JDBCUtil.close(sess);
         }
      }
      return true;
   }

   /**
    * Redo routes apply from 12.1 on, to primaries, physical standbys and far sync members.
    */
   public boolean getShowRedoRoutes()
   {
        return (is120() && 
                (isPrimary() || isPhysicalStandby() || isFarSyncStandby()) 
               );
   }
        
    public void setRedoSource(String val)
    {
        m_redoSource = val;
    }

   /**
    * Hidden from 20c on, and for DBLRA members.
    */
   public boolean getShowLogArchiveProps()
   {
            return !is20c() && !isDBLRA();
   }

   /**
    * Shown only for a physical standby below 20c.
    */
   public boolean getShowFileNameConvertProps()
   {
            return !is20c() && getPhysicalStandbyDB();
   }

    /**
     * The marker "-UNKNOWN-" is shown as the UNKNOWN_TYPE label; other values, including null,
     * pass through unchanged.
     */
    public String getRedoSource()
    {
        if(m_redoSource != null && m_redoSource.equals("-UNKNOWN-"))
        {
           return m_DGBundle.getString("UNKNOWN_TYPE");
        }
        
        return m_redoSource;
    }

    public void setRedoDest(String val)
    {
        m_redoDest = val;
    }

    public String getRedoDest()
    {
        return m_redoDest;
    }

   /**
     * Override the parent function to return NORMAL for ignorable ZDLRA errors
     */
    @Override
    public String getStatus()
    {
        // Ignorable DBLRA errors report NORMAL here, in getStatusString and in getErrorString, so
        // a DBLRA member with those errors shows as normal wherever its status appears.
        if (skipDblraError())
        {
           return "NORMAL";
        }
        return super.getStatus();
    }

   /**
     * Override the parent function to return NORMAL for ignorable ZDLRA errors
     */
    @Override
    public String getStatusString()
    {
        if (skipDblraError())
           return m_DGBundle.getString("NORMAL");
        return super.getStatusString();
    }

    public boolean getIsNotDBLRA()
    {
        return !isDBLRA();
    }

    // Errors to ignore for a ZDLRA member
    private boolean skipDblraError()
    {
        // True only for a DBLRA member whose error text starts with ORA-16525 or ORA-16831.
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("DBInfo.skipDblraError: error_text : " + error_text);
        return (isDBLRA() && (error_text != null) && 
                 (error_text.startsWith("ORA-16525") || error_text.startsWith("ORA-16831"))
               );
    }

    /*
     * @return the database unique name
     */
    public String getDbUniqueName()
    {
        return m_dbUniqueName;
    }

    public void setDbUniqueName(String dbUniqueName)
    {
        m_dbUniqueName = dbUniqueName;
    }

    /**
     * Private signal from getCreateStatus to getErrorString that the creation job cannot be found;
     * it carries an empty message.
     */
    private class StatusUnknownException extends VxxStandbyException
    {
        StatusUnknownException()
        {
            super("");
        }
    }

}
