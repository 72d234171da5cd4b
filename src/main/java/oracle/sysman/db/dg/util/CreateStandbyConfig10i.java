package oracle.sysman.db.dg.util;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class CreateStandbyConfig10i extends CreateStandbyConfig {

    public CreateStandbyConfig10i(EMConnection _sess,
            int type, 
            String remdest,
            ResourceBundle bundle ) {
        super( _sess, type, remdest, bundle );
   }

    // Expects to throw VxxStandbyException
    public void addDRConfiguration( ConfigInfo config,
            DBInfo primarySite, DBInfo standbySite )
            throws VxxStandbyException {
        if( prmySess == null ) {
            if( StandbyUtil.logger.isInfoEnabled() )
                StandbyUtil.logger.info( 
                        "CreateStandbyConfig::AddDRConfiguration: " +
                        "null parameter.. ");
            throw( new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR")));
        }

        // Save for later use
        m_configInfo = config;
        m_primarySite = primarySite;
        m_standbySite = standbySite;
        m_primaryInst = m_primarySite.getSingleInstance();
        m_standbyInst = m_standbySite.getSingleInstance();

        // If no dataguard config yet, add it
        if( !addSite ) {
            addConfig();
            if( ! configImpl.is21c() )
                addPrimarySite();
            if( createType != 0 )
                enable();
        }

        // May throw exception
        setPrimaryProps();

        addStandbySite();
        _getStbySiteID();
       
        if( createType == 0 )
            enable();
    }

    // Clear references to older, no longer used dest
    private void clearDestProps() throws VxxStandbyException {
        String prop1 = "ImportDestID";
        String prop2 = "ImportSiteID";
        String val = "0";
        configImpl.setMemberProperty( m_primarySite, prop1, val );

        // Setting this may fail with 16538, which is tolerated
        try {
            configImpl.setMemberProperty( m_primarySite, prop2, val );
        } catch( VxxStandbyException ex ) {
            if( ex.exceptionId == 16538 ) {
                if( StandbyUtil.logger.isInfoEnabled() )
                    StandbyUtil.logger.info(
                            "CreateStandbyConfig10i::clearDestProps: " +
                            "16538 exception - ok. ");
           } else
                throw( ex );
        }
    }
    
    // Point ImportSiteID of the primary at the new standby site
    private void setImportSiteID() throws VxxStandbyException {
        String prop2 = "ImportSiteID";
        try {
            configImpl.setMemberProperty( m_primarySite, prop2, stbySiteID );
        } catch( VxxStandbyException ex ) {
            // Setting this may fail with 16538, which is tolerated
            if( ex.exceptionId == 16538 ) {
                if( StandbyUtil.logger.isInfoEnabled() )
                    StandbyUtil.logger.info(
                            "CreateStandbyConfig10i::clearDestProps: " +
                            "16538 exception - ok. ");
           } else
                throw( ex );
        }
    }

    // Add the primary site to the broker config.
    // Returns with the primary site bean refreshed from the broker.
    // Expects to throw VxxStandbyException
    protected void addPrimarySite()
         throws VxxStandbyException {

        // First call the base implementation
        super.addPrimarySite();
        
        // Save some props before overwriting them
        String displayname = m_primarySite.getName();
        String clustername = m_primarySite.getClusterName();

        // Reload the configuration to get the new primary site
        m_configInfo = configImpl.initDRC( m_configInfo.getConfigBean() );
        m_primarySite = m_configInfo.getDB( m_primarySite.getBrokerName() );
        if( m_primarySite == null )
            throw( new VxxStandbyException(
                    0,
                    StandbyUtil.getMessage( "NO_SITE_ERROR", m_DGBundle ),
                    new String[] {} ) );

        // Now set props
        configImpl.setMemberProperty( m_primarySite, "DbDisplayName", displayname );
        if( clustername != null && clustername.length() != 0 )
           configImpl.setMemberProperty( m_primarySite, "ClusterName", clustername );
    }

    // Add standby site to dg config.
    // Expects to throw VxxStandbyException
    protected void addStandbySite() throws VxxStandbyException {

        // Add in disabled state unless createType is 0
        if( createType!= 0 )
            configImpl.addDBDisabled( m_standbySite );
        else
            super.addStandbySite();
    }

    // Refresh the standby site from the broker, set its display props
    // and fetch its site ID
    // Expects to throw VxxStandbyException
    protected void _getStbySiteID()
         throws VxxStandbyException {
        
        // Save some props before overwriting them
        String displayname = m_standbySite.getName();
        String clustername = m_standbySite.getClusterName();
        
        // Update all site info now that we've added one
        configImpl.setBypassPrmyCheck( true );
        m_configInfo = configImpl.initDRC( m_configInfo.getConfigBean() );
        m_standbySite = m_configInfo.getDB( m_standbySite.getBrokerName() );
        if( m_standbySite == null )
            throw( new VxxStandbyException(
                    0,
                    StandbyUtil.getMessage( "NO_SITE_ERROR", m_DGBundle ),
                    new String[] {} ) );
        
        // Now set props
        if( createType != 0 )
            displayname = "%CREATING%" + displayname;
        configImpl.setMemberProperty( m_standbySite, "DbDisplayName", displayname );
        if( clustername != null && clustername.length() != 0 )
           configImpl.setMemberProperty( m_standbySite, "ClusterName", clustername );

        // Get ID of added standby
        stbySiteID = configImpl.getSiteID( m_configInfo, m_standbySite.getBrokerName() );

        // Validate we got the ID
        if( stbySiteID == null && !configImpl.is21c() )
            throw( new VxxStandbyException(
                    0,
                    StandbyUtil.getMessage( "NO_SITE_ERROR", m_DGBundle ),
                    new String[] {} ) );

        // If an older dest is to be removed, point ImportSiteID at the new standby
        if( removeDestID != null &&
            !("".equals( stbySiteID )) )
            setImportSiteID();

        // Enable the site when adding to an existing config
        if( addSite && createType == 0 &&
            !("".equals( stbySiteID )) )
            configImpl.enable( prmySess, stbySiteID );
    }
    
    // return site ID of standby site we added or modified
    public String getStbySiteID() {
        return stbySiteID;
    }

}
