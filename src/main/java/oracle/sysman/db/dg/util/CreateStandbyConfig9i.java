package oracle.sysman.db.dg.util;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class CreateStandbyConfig9i extends CreateStandbyConfig {

    public CreateStandbyConfig9i(EMConnection _sess,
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
            addPrimarySite();

            // Need off-the-wire bean so we can tag primary site
            // Expects to throw VxxStandbyException
            getSites( false );

            // Tag primary with the DB resource
            addPrimaryDBResource();
            if( createType != 0 )
                enable();
        }

        addStandbySite();
        // Expects to throw VxxStandbyException
        getSites( true );

        setPrimaryProps();

        if( createType == 0 ) {
            addStandbyDBResource();
            enable();
        }
    }

    // Reload the configuration and refresh the primary and, if requested,
    // the standby site beans with the broker-side values
    // Expects to throw VxxStandbyException
    protected void getSites( boolean getstby ) throws VxxStandbyException {
        
        // Need to re-set the ConfigInfo to get the new configuration
        m_configInfo = configImpl.initDRC( m_configInfo.getConfigBean() );

        // This will update the config sitelist
        configImpl.getSiteList( m_configInfo );
        
        // Update primary now that we've added the site
        if( !addSite ) {
            m_primarySite = m_configInfo.getPrimary();
            if( m_primarySite == null )
                throw( new VxxStandbyException(
                    0,
                    StandbyUtil.getMessage( "NO_SITE_ERROR", m_DGBundle ),
                    new String[] {} ) );
        }

        // Update standby if requested
        if( getstby ) {
            m_standbySite = m_configInfo.getDB( m_standbySite.getBrokerName() );
            if( m_standbySite == null )
                throw( new VxxStandbyException(
                    0,
                    StandbyUtil.getMessage( "NO_SITE_ERROR", m_DGBundle ),
                    new String[] {} ) );
        }
    }
    
    // Set the states and add the DB resource for the primary site
    // Expects to throw VxxStandbyException
    private void addPrimaryDBResource() throws VxxStandbyException {
        m_primaryInst.setState( "READ-WRITE-XPTON" );
        if( m_primarySite.getStandbyType().equals( "physical" ) )
            m_primaryInst.setDefaultState( "PHYSICAL-APPLY-ON" );
        else
            m_primaryInst.setDefaultState( "LOGICAL-APPLY-ON" );
        configImpl.addDBRes( m_primaryInst, m_primarySite.getObjectID() );
    }

    // Set the default state and add the DB resource for the standby site
    // Expects to throw VxxStandbyException
    private void addStandbyDBResource() throws VxxStandbyException {
        if( m_standbySite.getStandbyType().equals( "physical" ) )
            m_standbyInst.setDefaultState( "PHYSICAL-APPLY-ON" );
        else
            m_standbyInst.setDefaultState( "LOGICAL-APPLY-ON" );
        configImpl.addDBRes( m_standbyInst, m_standbySite.getObjectID() );

        // Now that new standby db is added, remove existing one if we found it
        if( removeDestID != null )
            removeDest();
            
        // Only enable it when adding to an existing config
        if( addSite )
            configImpl.enable( prmySess, m_standbySite.getObjectID() );
    }

    // return site ID of standby site we added or modified
    public String getStbySiteID() {
        return m_standbySite.getObjectID();
    }

}
