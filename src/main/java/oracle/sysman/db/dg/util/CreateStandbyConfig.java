/*
 * Abstract base for building a Data Guard configuration through a session on the primary. The
 * constructor picks a ConfigImpl variant from the primary's release. Subclasses implement
 * addDRConfiguration and drive protected steps that delegate to configImpl, using the shared
 * m_configInfo, m_primarySite and m_standbySite fields; subclasses must fill those fields before
 * calling the steps. addSite marks the run as an addition to an existing configuration, which
 * turns enable into a no-op. removeConfig and removeStandby log failures instead of throwing them.
 */
package oracle.sysman.db.dg.util;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.dg.xml.ConfigImpl12;
import oracle.sysman.db.dg.xml.ConfigImpl21;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This abstract class defines interface for creating standby configuration
 */

public abstract class CreateStandbyConfig
{
    public final static String CREATE_FAILED = "%CREATE_FAILED%";
    public final static String CREATING = "%CREATING%";
    public final static String DG_JOB_URL = "%DG_JOB_URL%";
    public final static String DG_JOB_NAME = "%DG_JOB_NAME%";

    public final static String DISPLAY_NAME="DbDisplayName";
    public final static String CLUSTER_NAME="ClusterName";
    
    protected EMConnection prmySess;

    protected ConfigImpl configImpl;

    protected ConfigInfo m_configInfo;

    protected DBInfo m_primarySite;

    protected DBInfo m_standbySite;

    protected InstanceInfo m_primaryInst;

    protected InstanceInfo m_standbyInst;

    protected Hashtable prmyProps;

    protected Hashtable stbyProps;

    // this flag indicates whether standby is being added
    // to existing configuration
    protected boolean addSite = false;

    protected String removeDestID;

    protected boolean is10i; // true if the primary is version 10.0.0 or higher
    protected String stbySiteID;
    protected int createType;
    protected ResourceBundle m_DGBundle;
    public CreateStandbyConfig(EMConnection _sess, int type,
            String remdest, ResourceBundle bundle)
    {
        prmySess = _sess;
        // Version checks run against the primary session given here, so all later work uses this
        // primary's release.
        is10i = prmySess.isVersionEqualOrHigher("10.0.0");
        removeDestID = remdest;
        createType = type;
        // Checked from the highest release down because a 21 primary also passes the 12.0.0 test:
        // a 19 primary gets ConfigImpl12 and an 11 primary gets the base ConfigImpl.
        if (prmySess.isVersionEqualOrHigher("21.0.0")) {
            configImpl = new ConfigImpl21(prmySess, bundle);
        } else if (prmySess.isVersionEqualOrHigher("12.0.0")) {
            configImpl = new ConfigImpl12(prmySess, bundle);
        } else {
            configImpl = new ConfigImpl(prmySess,bundle);
        }
        m_DGBundle=bundle;
    }

    public void addSite(ConfigInfo config, DBInfo primarySite,
            DBInfo standbySite) throws VxxStandbyException
    {
        // The flag is set before delegating and never reset, so enable stays a no-op for the rest
        // of this object's life.
        addSite = true;
        addDRConfiguration( config, primarySite, standbySite);
    }

    public abstract void addDRConfiguration(ConfigInfo config,
            DBInfo primarySite, DBInfo standbySite) throws VxxStandbyException;

    protected void removeDest() throws VxxStandbyException
    {
        try
        {
            // With removeDestID "2" this runs ALTER SYSTEM SET log_archive_dest_2 = '' SCOPE=BOTH
            // on the primary, which clears that destination both in memory and in the server
            // parameter file.
            String sql = "ALTER SYSTEM SET log_archive_dest_" + removeDestID
                    + " = '' SCOPE=BOTH";
            if (StandbyUtil.logger.isInfoEnabled())
                StandbyUtil.logger.info("CreateStandbyConfig.removeDest(): sql = "
                                + sql);
            prmySess.executeDDL(sql);
        } catch (SQLException e)
        {
            // Only the SQL message is kept in the wrapped exception.
            throw new VxxStandbyException(e.getMessage());
        }
    }

 
    protected void enable() throws VxxStandbyException
    {
      // Skipped when a standby is being added to an existing configuration.
      if (!addSite)
        configImpl.enable(prmySess, m_configInfo);
    }
 
    /**
     * Add configuration.
     */
    protected void addConfig() throws VxxStandbyException
    {
        // Marks the configuration ONLINE before handing it to configImpl.addConfig; m_configInfo
        // must already be set.
        m_configInfo.setDefaultState(ConfigInfo.ONLINE);
        configImpl.addConfig(m_configInfo);
    }


    protected void addPrimarySite() throws VxxStandbyException
    {
        configImpl.addSite(m_primarySite);
    }

    protected void addStandbySite() throws VxxStandbyException
    {
        configImpl.addSite(m_standbySite);
    }

    protected void setPrimaryProps() throws VxxStandbyException
    {
        // Does nothing if no primary properties or no primary site have been set.
        if (prmyProps == null)
            return;

        if (m_primarySite == null)
            return;

        String prop;
        String val;
        Enumeration e = prmyProps.keys();
        // Each key/value pair is applied in its own setMemberProperty call; Hashtable key order is
        // unspecified, so properties are set in no fixed order.
        while (e.hasMoreElements())
        {
            prop = (String) e.nextElement();
            val = (String) prmyProps.get(prop);
            configImpl.setMemberProperty(m_primarySite, prop, val);
        }
    }

    public abstract String getStbySiteID();

    public String getStbyDBID()
    {
        // m_standbySite must be set first, or this throws NullPointerException.
        return m_standbySite.getObjectID();
    }

    public void setPrmyProperties(Hashtable props)
    {
        prmyProps = props;
    }

    public void setStbyProperties(Hashtable props)
    {
        stbyProps = props;
    }

    public void removeConfig()
    {
        // Returns at once when no configuration object exists, and logs a VxxStandbyException
        // instead of rethrowing it.
        if (m_configInfo == null)
            return;
        try
        {
            configImpl.removeConfig(m_configInfo, true);
        } catch (VxxStandbyException e)
        {
            StandbyUtil.logger.error("CreateStandbyConfig:removeConfig() VxxStandbyException:"
                            + e.getMessage());
        }
    }

    public void removeStandby()
    {
        try
        {
            // Like removeConfig, this logs a VxxStandbyException instead of propagating it.
            configImpl.removeSite(m_standbySite, true);
        } catch (VxxStandbyException e)
        {
            StandbyUtil.logger.error("CreateStandbyConfig:removeSite() VxxStandbyException:"
                            + e.getMessage());
        }
    }
}
