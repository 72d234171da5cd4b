/*
 * Backs the catalog database step of the discovery wizard. onNext runs validation and cloud
 * retrieval only while the train bean's cloudInitialized flag is false. It then saves the
 * monitoring credential reference and the derived cloud target name, and loads host named
 * credentials for each GSM. validatePage rejects a catalog that is already monitored and checks
 * that the monitoring credential holds GDS_CATALOG_SELECT or GSMADMIN_ROLE, falling back to a DBA
 * credential check when it doesn't. It then confirms the database is a catalog whose sharded state
 * and replication fit the kind of discovery.
 */
package oracle.sysman.ha.gds.ui.discovery;

import java.text.MessageFormat;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Page Model class for catalog DB details page.
 */
public class CatalogDatabasePageModel extends AddGdsBasePageModel
{
    /**
     * Starts false. The first time the monitoring credential lacks the catalog roles, validatePage
     * sets it true and throws once, so the next try goes on to the DBA credential check. It is
     * reset to false whenever the roles are found.
     */
    private boolean m_showSYSDBA;
    
    public void setShowSYSDBA( boolean m_showSYSDBA ) {
        this.m_showSYSDBA = m_showSYSDBA;
    }

    public boolean isShowSYSDBA() {
        return m_showSYSDBA;
    }

   public CatalogDatabasePageModel() {
        super();        
        initializeData();
    }
    

    @Override
    public void initializeData() {
    }

    private void saveData() throws EMCredentialException {
        ShardGdsDataBean dataBean = getGdsDataBean();

        // Reads the reference from the monitoring credential segment; this can throw
        // EMCredentialException, stopping onNext.
        dataBean.setGdsMonCredRef( dataBean.getGdsMonCreds().getCredentialReference() );

        // Sharded discovery uses the SDB name, plain GDS uses the catalog's unique name. The
        // result, joined with the cloud name by prependGdsName, becomes the prefix that
        // AddGsmPageModel uses for target names.
        String name = dataBean.isShardedConfigDisc() ? dataBean.getSdbDataBean().getName() : dataBean.getCatalogDataBean().getDbUniqueName();
        String emCloudName = HaGdsUtil.prependGdsName(name, dataBean.getCatalogDataBean().getCloudName());
        dataBean.getCatalogDataBean().setEmCloudName(emCloudName);
    }

    private void validatePage(GdsTargetService tgtSvc, OracleConnection repConn, ShardGdsDataBean dataBean) throws Exception {
        // Reset on each validation; set true only after a DBA credential with a role and user
        // passes the check below.
        dataBean.setGrantMonPriv(false);
        String targetName = dataBean.getCatalogDataBean().getCatalogDBName();
        String targetType = dataBean.getCatalogDataBean().getCatalogDBType();
        String gdsTargetType = dataBean.isShardedConfigDisc() ? "gds_sharded_database" : "gds_cloud";
        // A non-null result is the name of the existing target, which is put into the error
        // message.
        String emTarget = checkTargetExists(repConn, targetName, targetType, gdsTargetType);
        if (emTarget != null) {
            String msgId = dataBean.isShardedConfigDisc() ? "SHARD_CONFIG_TARGET_ALREADY_EXISTS" : "GDS_TARGET_ALREADY_EXISTS";
            throw new Exception( MessageFormat.format (m_gdsRB.getString(msgId), emTarget) );
        }

        EMCredsSegmentBean creds = dataBean.getGdsMonCreds();
        boolean hasPriv = false;
        EMCredential dbCreds = creds.getCredentialReference().getCredential();
        // Passes when the credential's user holds GDS_CATALOG_SELECT or GSMADMIN_ROLE according to
        // user_role_privs.
        hasPriv = GdsTargetService.verifyCredsPriv( repConn, dbCreds, targetName, targetType,
                "select count(1) from user_role_privs where GRANTED_ROLE in ('GDS_CATALOG_SELECT', 'GSMADMIN_ROLE')", null );
        if (hasPriv) {
            m_showSYSDBA = false;
        } else if (!m_showSYSDBA) {
            m_showSYSDBA = true;
            throw new Exception( m_gdsRB.getString("CANNOT_VALIDATE_DB_CREDS"));
        }
        
        
        if (!hasPriv) {
            // A stored DBA credential reference replaces dbCreds; without one the monitoring
            // credential is checked for DBA rights.
            if (dataBean.getGdsDBACredRef() != null)
                dbCreds = dataBean.getGdsDBACredRef().getCredential();
            if (dbCreds != null) {
                String role = new String(dbCreds.getAttributeValue("DBRole"));
                String user = new String(dbCreds.getAttributeValue("DBUserName"));
                // With an empty role or user neither check runs nor is GrantMonPriv set. A sysdba
                // role skips the query; any other role needs the DBA role granted to that user in
                // dba_role_privs.
                if ((!HaGdsUtil.isNullOrEmpty(role)) && (!HaGdsUtil.isNullOrEmpty(user))) {
                    if (!role.equalsIgnoreCase("sysdba") && 
                        !GdsTargetService.verifyCredsPriv( repConn, dbCreds, targetName, targetType,
                                "select count(1) from  sys.dba_role_privs where granted_role='DBA' and grantee=?", new String[] { user } )) {
                        throw new Exception( m_gdsRB.getString("INSUFFICIENT_DBA_PRIVS"));
                    }
                    dataBean.setGrantMonPriv(true);
                }
            }
        }

        // validate catdb
        boolean isCatDB = HaGdsUtil.isCatalogDB( targetName, targetType, dbCreds );
        // All later checks use dbCreds, which may now be the DBA credential.
        if (!isCatDB) throw new Exception(MessageFormat.format(m_gdsRB.getString("NOT_A_CATDB"), targetName));

        // The sharded-catalog test runs only for a 12.2 catalog; otherwise the catalog counts as
        // not sharded.
        boolean is122ShardedCatalog = false;
        if (dataBean.getCatalogDataBean().isDB122()) {
            is122ShardedCatalog = HaGdsUtil.isSharded122Config( targetName, targetType, dbCreds );
        }

        boolean isShardedConfigDisc = dataBean.isShardedConfigDisc();
        // Sharded discovery needs a sharded catalog that uses Data Guard replication; plain GDS
        // discovery rejects a sharded catalog.
        if (isShardedConfigDisc && !is122ShardedCatalog) {
            throw new Exception(MessageFormat.format(m_gdsRB.getString("NOT_A_SHARD_CATDB"), targetName));
        }

        if (isShardedConfigDisc && !HaGdsUtil.isDGReplication( targetName, targetType, dbCreds )) {
            throw new Exception(MessageFormat.format(m_gdsRB.getString("NOT_DG_REPLICATION"), targetName));
        }

        if (!isShardedConfigDisc && is122ShardedCatalog) {
            throw new Exception(MessageFormat.format(m_gdsRB.getString("CANNOT_BE_A_SHARD_CATDB"), targetName));
        }
         // hasPriv tells the service whether the monitoring credential alone had the catalog
         // roles.
         tgtSvc.initDBConnection(hasPriv);
   }    

    /**
     * Validation runs on the execution context's repository connection. The cloud info is fetched
     * only if the train bean is not yet initialized, and the flag is set only after
     * retrieveCloudInfo succeeds.
     */
    private void validateAndInitCloud() throws Exception {
        ShardGdsDataBean dataBean = getGdsDataBean();

        EMExecutionContext exeContext = EMExecutionContext.getExecutionContext();
        OracleConnection repConn = (OracleConnection)exeContext.getConnection();
        GdsTargetService tgtSvc = new GdsTargetService( repConn, dataBean );
        validatePage( tgtSvc, repConn, dataBean );

        AddGDSWizardTrainBean trainBean = getTrainBean();
        if (trainBean.isCloudInitialized()) return;
            
        // populate GDS config
        if (!tgtSvc.retrieveCloudInfo())
            throw new Exception(m_gdsRB.getString("GET_CATALOG_DB_INFO_ERROR"));
        trainBean.setCloudInitialized(true);
    }
    
    @Override
    public void onPrev() throws Exception {
    }

    
    /**
     * For each GSM, searches named host credentials on its host with no credential type filter,
     * and replaces the bean's list only when one or more are found. The selected type becomes
     * "prefCredType" when preferred HostCredsNormal credentials are set, else "namedCredType". A
     * credential error is logged and the loop moves to the next GSM.
     */
    private void initGsmData() {
        ShardGdsDataBean dataBean = getGdsDataBean();
        List<GsmDataBean> gsmList = dataBean.getGsmList();
        for (GsmDataBean gsm : gsmList) {
            List<EMCredentialInfo> credList = null;
            List<String> credTypeList = null;

            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            EMCredentialService cs = sc.getCredentialService();
            cs = EMSecurityContext.getCredentialService();
            try {
                credList = cs.searchNamedCredentials("TARGETS", gsm.getHost(), "host", "host", credTypeList);
                if (credList.size() > 0)
                    gsm.resetCredList( credList );
                if (CredsUtil.isPrefCredsSet("HostCredsNormal", gsm.getHost(), "host"))
                    gsm.setSelectedCredType( "prefCredType" );
                else
                    gsm.setSelectedCredType( "namedCredType" );              
            } catch (EMCredentialException e) {
                s_log.error("Cannot retrieve GSM Host creds: ", e);
            }
        }
    }

    /**
     * This page save catalog db details and retrieves GDS configuration details
     */
    @Override
    public String onNext() throws Exception {
        // if already done
        AddGDSWizardTrainBean trainBean = getTrainBean();
        // Once initialized, going back and forward skips revalidation, but saveData and
        // initGsmData still run each time.
        if (!trainBean.isCloudInitialized()) {
            validateAndInitCloud();
        }
        saveData();
        
        initGsmData();
        return null;
    }



}
