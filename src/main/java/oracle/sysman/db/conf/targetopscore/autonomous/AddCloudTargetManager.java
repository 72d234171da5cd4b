/*
 * Registers a cloud database target with the repository, or updates an existing one, from a zip
 * holding connect descriptors and wallets. Callers build an instance, set credentials, the temp
 * directory, proxy and standby values, then call processZipAndInitialize. That call fills the
 * service, the descriptor lists, the monitoring descriptor and the wallet streams from
 * ZipProcessor, and getPropertiesList turns that state into name-value pairs. doTargetAddition
 * merges those pairs with the credential pairs, attaches the wallet credentials and creates the
 * entity in one transaction. The modifyTarget variants reuse the same transaction pattern but only
 * save properties.
 */
package oracle.sysman.db.conf.targetopscore.autonomous;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.conf.targetopscore.TargetOpsException;
import oracle.sysman.emInternalSDK.db.security.clouddb.ClientCredentialManager;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.KeyCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCreds;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class AddCloudTargetManager {
    /**
     * Shared by all instances; every failure path logs here before rethrowing.
     */
    private static Logger m_log = Logger.getLogger(AddCloudTargetManager.class);


    /*
     * Input parameters
     */
    private String    zipFilePath;
    /**
     * When non-null, processZipAndInitialize reads the zip from this stream and ignores
     * zipFilePath.
     */
    private InputStream zipFile;
    private String    targetName;
    private String    targetType;
    private String     agentUrl;
    private String     service;
    /**
     * Filled only by processZipAndInitialize from the zip; keyStoreFile may stay null, in which
     * case no key credential is built.
     */
    private InputStream     trustStoreFile;
    private InputStream     keyStoreFile;
    /**
     * Passed to explodeZipFile when the zip comes as a stream, and deleted by doTargetAddition
     * after a successful commit.
     */
    private String    tempExplodeLocation;

    private String    username;
    private String    password;
    private String    role;
    /**
     * Used as both the store password and the key password of the wallets; getTrustCred,
     * getKeyStoreCred and doTargetAddition call toCharArray on it, so it must be set before them.
     */
    private String    walletPassword;

    /**
     * Leaves every field null except isDedicated, which starts as "false"; setters must supply the
     * rest.
     */
    public AddCloudTargetManager(){

    }

    /**
     * @return the service
     */
    public String getService() {
        return service;
    }

    /**
     * @param service the service to set
     */
    public void setService(String service) {
        this.service = service;
    }
    /**
     * Merged into the target properties after the computed ones, so a pair with the same name
     * replaces the computed value; null is allowed and adds nothing.
     */
    private List<NVPair>    credentials = null;
    private String host;
    private String protocol;
    /**
     * Kept as text because it is stored unchanged as the IsDedicated property;
     * processZipAndInitialize parses it with Boolean.valueOf, so any value other than "true" (any
     * case) counts as not dedicated.
     */
    private String isDedicated = "false";
    /**
     * @param targetName
     * @param targetType
     * @param username
     * @param password
     * @param role
     * @param walletPassword
     * @param credentials
     * @param zipFile
     */
    public AddCloudTargetManager(String targetName, String targetType,
            String zipFilePath, String agentUrl, String service,
            String username, String password, String role,
            String walletPassword, String protocol, String host,
            List<NVPair> credentials, InputStream zipFile, boolean isDedicated) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.zipFilePath = zipFilePath;
        this.agentUrl = agentUrl;
        this.service = service;
        this.username = username;
        this.password = password;
        this.role = role;
        this.walletPassword = walletPassword;
        this.host = host;
        this.protocol = protocol;
        this.credentials = credentials;
        this.zipFile = zipFile;
        // Converts the flag to the text form that getPropertiesList writes out.
        if (isDedicated) {
            this.isDedicated = "true";
        } else {
            this.isDedicated = "false";

        }
    }

    /**
     * @param targetName
     * @param targetType
     * @param username
     * @param password
     * @param role
     * @param walletPassword
     * @param credentials
     * @param zipFile
     */
    public AddCloudTargetManager(String targetName, String targetType,
            String zipFilePath, String agentUrl, String service,
            String username, String password, String role,
            String walletPassword, String protocol, String host,
            List<NVPair> credentials, InputStream zipFile) {
        // Same as the constructor above but leaves isDedicated at its default "false".
        this.targetName = targetName;
        this.targetType = targetType;
        this.zipFilePath = zipFilePath;
        this.agentUrl = agentUrl;
        this.service = service;
        this.username = username;
        this.password = password;
        this.role = role;
        this.walletPassword = walletPassword;
        this.host = host;
        this.protocol = protocol;
        this.credentials = credentials;
        this.zipFile = zipFile;
    }

    /**
     * @param targetName
     * @param targetType
     * @param agentUrl
     */
    public AddCloudTargetManager(String targetName, String targetType, String zipFilePath, String agentUrl) {
        // Sets only identity, zip path and agent; service, protocol and credentials come later
        // from setters or setCreds.
        this.targetName = targetName;
        this.targetType = targetType;
        this.zipFilePath = zipFilePath;
        this.agentUrl = agentUrl;
    }


    public void setCreds(String username, String password, String role, String walletPassword) {
        this. username = username;
        this.password = password;
        this.role = role;
        this.walletPassword = walletPassword;
    }

    /**
     * Replaces the whole credential list; see the field for how it merges into properties.
     */
    public void setCreds(List<NVPair> creds) {
        this.credentials = creds;
    }

    /**
     * Maps type and deployment to the service-type number handed to ZipProcessor:
     * "oracle_cloud_adw" gives 4 when dedicated and 3 otherwise; any other type gives 1 when
     * dedicated and 2 otherwise. Example: targetType "oracle_cloud_adw" with isDedicated false
     * returns 3.
     */
    private static int computeServiceType(String targetType, boolean isDedicated) {
        if (targetType.equals("oracle_cloud_adw")){
            if (isDedicated) {
                return 4;
            } else {
                return 3;
            }

        } else {
            if (isDedicated) {
                return 1;
            } else {
                return 2;
            }

        }
    }
    /**
     * Descriptor lists read by filterConnDescList as "service|descriptor" entries joined by "||";
     * both are set by processZipAndInitialize.
     */
    private String connectDescTCPSListProp;
    private String connectDescTCPListProp;
    /**
     * @throws Exception
     * @throws IOException
     */
    public void processZipAndInitialize() throws IOException, Exception {
        ZipProcessor zp = null;
        int serviceType = computeServiceType(targetType, Boolean.valueOf(isDedicated));
        // A stream is first exploded to tempExplodeLocation; a path is handed to ZipProcessor
        // directly.
        if (zipFile != null) {
            zp = new ZipProcessor(zipFile, this.protocol, service, serviceType);
            zp.explodeZipFile(tempExplodeLocation);

        } else {
            zp = new ZipProcessor(zipFilePath, this.protocol, this.service, serviceType);
        }

        // With a non-empty service, only that service's descriptors are read; null or empty takes
        // all services in the zip.
        if (service != null && !"".equals(service)) {
            // descriptors for the given service
            connectDescTCPListProp = zp.getTCPDescriptorsListAsString(service);
            connectDescTCPSListProp = zp.getTCPSDescriptorsListAsString(service);
        } else {
            // descriptors for all services in the zip
            connectDescTCPListProp = zp.getTCPDescriptorsListAsString();
            connectDescTCPSListProp = zp.getTCPSDescriptorsListAsString();
        }
        // Overwrites service with ZipProcessor's choice, so after this call the field may differ
        // from what the caller set; ServiceName and the descriptor filtering in getPropertiesList
        // use this new value.
        service = zp.getMonitoringService();

        monitoringConnectDesc = zp.getMonitoringConnectDesc(service);
        // Wallet streams kept for the credentials that getTrustCred, getKeyStoreCred and
        // doTargetAddition build later.
        trustStoreFile = zp.geTrustWalletInputStream();
        keyStoreFile = zp.geKeytWalletInputStream();
        m_log.info("Done processing zip. Connect descriptor for monitoring " + monitoringConnectDesc);
        m_log.info("Service name selected is " + service);
        m_log.fine("connectDescTCPListProp: " + connectDescTCPListProp);
        m_log.fine("connectDescTCPSListProp: " + connectDescTCPSListProp);

    }

    /**
     * Gets a repository connection through the security context; a SQLException is logged and
     * rethrown unchanged.
     */
    private static Connection getConnection() throws SQLException {

        Connection repConn = null;
        try {
                EMSecurityContext.getSecurityContext();
                repConn = EMSecurityContext.getConnection();
        } catch (SQLException e) {
                m_log.severe("getReposConnection(): Failed to get connection.", e);
                throw e;
        }

        return repConn;
    }

    /**
     * Builds the seven target properties in fixed order from the current state, so
     * processZipAndInitialize and the proxy setters should run first; unset values are still
     * emitted as pairs with null values.
     */
    public List<NVPair>     getPropertiesList() {
        List<NVPair>     propertiesList    = new ArrayList<NVPair>();
        NVPair                connectdecp        = new NVPair ("ConnectDescriptor", monitoringConnectDesc);
        NVPair                servicePair        = new NVPair ("ServiceName", service);
        NVPair                tcpConnectStrings  = new NVPair ("ConnectDescriptorListTCP", filterConnDescList(connectDescTCPListProp, service));
        NVPair                tcpsConnectStrings = new NVPair ("ConnectDescriptorListTCPS", filterConnDescList(connectDescTCPSListProp, service));
        NVPair                dedicated          = new NVPair ("IsDedicated", isDedicated);
        NVPair                proxyhost          = new NVPair ("HTTPProxyHost", httpProxyHost);
        NVPair                proxyPort          = new NVPair ("HTTPProxyPort", httpProxyPort);
        propertiesList.add(connectdecp);
        propertiesList.add(servicePair);
        propertiesList.add(tcpConnectStrings);
        propertiesList.add(tcpsConnectStrings);
        propertiesList.add(dedicated);
        propertiesList.add(proxyhost);
        propertiesList.add(proxyPort);
        return propertiesList;
    }

    /**
     * Keeps only entries whose service name starts with the prefix of service before its first
     * underscore. Example: service "abc_low" and inList "abc_high|D1||xyz_low|D2" give prefix
     * "abc", the map {abc_high=D1, xyz_low=D2}, and the result "abc_high|D1". If service or inList
     * is null or empty, or nothing matches, inList is returned unchanged.
     */
    private static String filterConnDescList(String inList, String service) {
        if (service == null || "".contentEquals(service)) {
            return inList;
        }
        if (inList == null || "".contentEquals(inList)) {
            return inList;
        }
        service = service.substring(0, service.indexOf('_'));
        String[] service_descriptors = inList.split("\\|\\|");
        Map<String, String> forprocessing = new HashMap<String, String>();
        for (String service_descriptor : service_descriptors) {
            String[] s_d = service_descriptor.split("\\|");
            // A later entry with the same service name replaces the earlier one, and output order
            // follows HashMap iteration, not the input order.
            forprocessing.put(s_d[0], s_d[1]);
        }
        StringBuilder ret     = new StringBuilder();
        String        retString = "";
            Iterator it = forprocessing.keySet().iterator();
            while (it.hasNext()) {
                String svc = (String)it.next();
                if(svc.startsWith(service))
                    ret.append(svc + "|" + forprocessing.get(svc)+"||");
            }
        retString = ret.toString();
        // Nothing appended means no match, so the unfiltered list is kept.
        if (retString.length() < 2) {
            return inList;
        } else {
            // Drops the trailing "||" left by the last appended entry.
            return retString.substring(0, retString.length() - 2);
        }
    }



    /**
     * @param dbme
     * @return
     */
    public List<NVPair>     getPropertiesList(ManageableEntity dbme) {

        // Unlike the no-argument overload, reads the same seven property names back from an
        // existing entity instead of recomputing them; only names the entity carries are returned,
        // in the entity's order.
        ArrayList<String> propertyLookup = new ArrayList<String>();
        propertyLookup.add("ConnectDescriptor");
        propertyLookup.add("ServiceName");
        propertyLookup.add("ConnectDescriptorListTCP");
        propertyLookup.add("ConnectDescriptorListTCPS");
        propertyLookup.add("IsDedicated");
        propertyLookup.add("HTTPProxyHost");
        propertyLookup.add("HTTPProxyPort");

        List<NVPair>     propertiesList    = new ArrayList<NVPair>();
        TargetProperty[]    targetProperties = dbme.getProperties();
        for (TargetProperty tp : targetProperties) {
            if (propertyLookup.contains(tp.getName())) {
                NVPair details = new NVPair(tp.getName(), tp.getValue());
                propertiesList.add(details);
            }
        }
        return propertiesList;
    }

    /**
     * Needs processZipAndInitialize to have set the trust stream and walletPassword to be
     * non-null.
     */
    public EMCredential getTrustCred() throws EMCredentialException{
        TrustCreds trustCred = new TrustCreds ("<system>", "TrustCreds",
                trustStoreFile, walletPassword.toCharArray());
        return trustCred;
    }

    /**
     * Returns null when the zip gave no key wallet.
     */
    public EMCredential getKeyStoreCred() throws EMCredentialException{
        if (keyStoreFile != null) {
            KeyCreds keyCred = new KeyCreds ("<system>", "KeyCreds", keyStoreFile,
                     walletPassword.toCharArray(), walletPassword.toCharArray(), "oraKey");
             return keyCred;
        }
        return null;
    }

    /**
     * Creates the target with its properties and wallet credentials.
     */
    public ManageableEntity doTargetAddition()
            throws TargetOpsException,
            SQLException,
            OperationException,
            InsufficientPrivilegesException,
            EntityException,
            CommException {

        ManageableEntity me           = null;
        Connection       conn         = null;
        boolean          isCommitted  = false;
        OracleCallableStatement stmt = null;
        me = new ManageableEntity(targetType, targetName);
        conn = getConnection();
        try {
            // Auto-commit is off so entity creation is only kept by the explicit commit; any
            // exception before isCommitted is set leads to the rollback in finally.
            conn.setAutoCommit(false);
            if (targetName != null && targetName.trim().length() > 0) {
                me.setDisplayName(targetName);
            }
            me.setAgent(agentUrl);
            // A standby agent is attached only when set and non-empty.
            if (standbyAgentUrl != null && !"".equals(standbyAgentUrl)) {
                me.setSlaveAgent(standbyAgentUrl);
            }
            // Computed properties from the current state, overridden by any credential pair of the
            // same name.
            me.setProperties(getTargetProperties(getPropertiesList(), credentials));
            TrustCreds trustCred = new TrustCreds ("<system>", "TrustCreds",
                    trustStoreFile, walletPassword.toCharArray());

            HashMap<String, EMCredential> credMap = new HashMap <String, EMCredential>();
            // Credentials are attached under these keys; the key-wallet entry is added only when
            // the zip supplied a key wallet.
            credMap.put("adb_pkcs_trust_creds", trustCred);

            if (keyStoreFile != null) {
                KeyCreds keyCred = new KeyCreds ("<system>", "KeyCreds", keyStoreFile,
                        walletPassword.toCharArray(), walletPassword.toCharArray(), "oraKey");
                credMap.put("adb_pkcs_key_creds", keyCred);


            }
            me.setMonitoringCredentials(credMap);

            // save
            EntityManager mgr = EntityManager.instance();
            ManageableEntity entities[] = new ManageableEntity[1];
            entities[0] = me;
            mgr.createEntities(conn, entities, true);

            // commit
            conn.commit();

            entities[0].getEntityGuid();
            // deleting the temp directory
            try {
                // The temp directory is removed only after the commit; a failure here is logged
                // and does not undo the created target.
                ClientCredentialManager.deleteFile(tempExplodeLocation);
            } catch (Exception e) {
                m_log.severe("Error deleting temp diretory" + e.getMessage());
            }

            m_log.info("ManageableEntity committed with name = " + targetName
                    + "and targetType = " + targetType);
            // Set after commit and cleanup so the finally block skips the rollback.
            isCommitted = true;
            if (m_log.isFinerEnabled()) {
                m_log.exiting(getClass().getName(), "addSingleInstanceTarget",
                        new Object[] { me });
            }

        }
        catch(SQLException e){
            me = null;
            m_log.severe("addSingleAgentTarget failed", e);
            throw e;
        }
        catch(InsufficientPrivilegesException ie) {
            me = null;
            m_log.severe("doTargetAddition failed", ie);
            throw ie;
        }
        catch(EntityException e) {
            me = null;
            m_log.severe("doTargetAddition failed", e);
            throw e;
        }
        catch(EMPluginDeploymentException e) {
            // Plugin deployment failures surface as OperationException with code 1, carrying only
            // the message.
            me = null;
            m_log.severe("doTargetAddition failed", e);
            throw (new OperationException(1, e.getMessage()));
        }
        catch(Exception e) {
            // Any other failure, such as from credential construction, is wrapped in
            // TargetOpsException with the cause kept.
            me = null;
            m_log.severe("doTargetAddition failed", e);
            throw (new TargetOpsException(e.getMessage(),e));
        }
        finally {
            // Rolls back whatever createEntities wrote when the commit was not reached.
            if (!isCommitted) {
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(stmt);
        }

        return me;
    }

    /**
     * Each entry becomes an "INSTANCE" property; the array order follows the HashMap, not the
     * input lists.
     */
    private static TargetProperty[] getTargetProperties(List<NVPair> propertyList,
            List<NVPair> credentialList) {
        Map<String, TargetProperty> map = new HashMap<String, TargetProperty>();
        // credential entries override property entries with the same name
        putInMap(propertyList, map);
        putInMap(credentialList, map);
        return map.values().toArray(new TargetProperty[0]);
    }

    private static void putInMap(List<NVPair> list,
            Map<String, TargetProperty> map) {
        // A null or empty list adds nothing, so credentials may be null.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                NVPair pair = list.get(i);
                map.put(pair.getName(), new TargetProperty(pair.getName(),
                        pair.getValue(), "INSTANCE"));
            }
        }
    }

    /**
     * Set only through setStandbyAgentUrl and read only by doTargetAddition.
     */
    private String standbyAgentUrl;

    /**
     * A later processZipAndInitialize call overwrites this value with the descriptor from the zip.
     */
    public void setMonitoringConnnectDesc(String desc) {
        this.monitoringConnectDesc = desc;
    }
    private String monitoringConnectDesc;

    /**
     * "tcps" in any case selects the TCPS list; any other value, null included, selects the TCP
     * list; neither list is filtered by service.
     */
    public String getConnectDesc(String protocol) {
        if ("tcps".equalsIgnoreCase(protocol)) {
            return connectDescTCPSListProp;
        } else {
            return connectDescTCPListProp;
        }
    }

    /**
     * Joins the TCPS list first, then the TCP list with "||" when the latter is non-empty.
     * Example: TCPS "a|x" and TCP "b|y" give "a|x||b|y".
     */
    public String getConnectDesc() {
            String ret = this.connectDescTCPSListProp;
            if (this.connectDescTCPListProp != null &&
            !"".equals(this.connectDescTCPListProp)) {
                ret = ret + "||" + this.connectDescTCPListProp;
            }
            return ret;
    }

    public void setTargetName(String name) {
        this.targetName = name;
    }

    public void setWalletPassword(String pwd) {
        this.walletPassword = pwd;
    }

    /**
     * Same transaction and error handling as doTargetAddition, but sets the host name and calls
     * saveProperties instead of creating the entity; wallet credentials and the standby agent are
     * not touched. Properties are recomputed from the fields, so they must already hold the
     * intended values.
     */
    public ManageableEntity modifyTarget()
            throws TargetOpsException,
            SQLException,
            OperationException,
            InsufficientPrivilegesException,
            EntityException,
            CommException {

        ManageableEntity me           = null;
        Connection       conn         = null;
        boolean          isCommitted  = false;
        OracleCallableStatement stmt = null;
        me = new ManageableEntity(targetType, targetName);
        conn = getConnection();
        try {
            conn.setAutoCommit(false);
            if (targetName != null && targetName.trim().length() > 0) {
                me.setDisplayName(targetName);
            }
            me.setAgent(agentUrl);
            me.setHostName(host);
            me.setProperties(getTargetProperties(getPropertiesList(), credentials));
            // save
            EntityManager mgr = EntityManager.instance();
            ManageableEntity entities[] = new ManageableEntity[1];
            entities[0] = me;
            mgr.saveProperties(conn, entities);

            // commit
            conn.commit();

            m_log.info("ManageableEntity committed with name = " + targetName
                    + "and targetType = " + targetType);
            isCommitted = true;
            if (m_log.isFinerEnabled()) {
                m_log.exiting(getClass().getName(), "addSingleInstanceTarget",
                        new Object[] { me });
            }

        }
        catch(SQLException e){
            me = null;
            m_log.severe("addSingleAgentTarget failed", e);
            throw e;
        }
        catch(InsufficientPrivilegesException ie) {
            me = null;
            m_log.severe("doTargetAddition failed", ie);
            throw ie;
        }
        catch(EntityException e) {
            me = null;
            m_log.severe("doTargetAddition failed", e);
            throw e;
        }
        catch(Exception e) {
            me = null;
            m_log.severe("doTargetAddition failed", e);
            throw (new TargetOpsException(e.getMessage(),e));
        }
        finally {
            if (!isCommitted) {
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(stmt);
        }

        return me;
    }

    /**
     * The parameters shadow the fields, so name, type, host and agent come from the arguments;
     * properties are copied from dbMe by the entity overload of getPropertiesList and still merged
     * with the credentials field.
     */
    public ManageableEntity modifyTarget(String targetName, String targetType,
            String host, String agentUrl, ManageableEntity dbMe)
            throws TargetOpsException,
            SQLException,
            OperationException,
            InsufficientPrivilegesException,
            EntityException,
            CommException {

        ManageableEntity me           = null;
        Connection       conn         = null;
        boolean          isCommitted  = false;
        OracleCallableStatement stmt = null;
        me = new ManageableEntity(targetType, targetName);
        conn = getConnection();
        try {
            conn.setAutoCommit(false);
            if (targetName != null && targetName.trim().length() > 0) {
                me.setDisplayName(targetName);
            }
            me.setAgent(agentUrl);
            me.setHostName(host);
            me.setProperties(getTargetProperties(getPropertiesList(dbMe), credentials));
            // save
            EntityManager mgr = EntityManager.instance();
            ManageableEntity entities[] = new ManageableEntity[1];
            entities[0] = me;
            mgr.saveProperties(conn, entities);

            // commit
            conn.commit();

            m_log.info("ManageableEntity committed with name = " + targetName
                    + "and targetType = " + targetType);
            isCommitted = true;
            if (m_log.isFinerEnabled()) {
                m_log.exiting(getClass().getName(), "addSingleInstanceTarget",
                        new Object[] { me });
            }

        }
        catch(SQLException e){
            me = null;
            m_log.severe("addSingleAgentTarget failed", e);
            throw e;
        }
        catch(InsufficientPrivilegesException ie) {
            me = null;
            m_log.severe("doTargetAddition failed", ie);
            throw ie;
        }
        catch(EntityException e) {
            me = null;
            m_log.severe("doTargetAddition failed", e);
            throw e;
        }
        catch(Exception e) {
            me = null;
            m_log.severe("doTargetAddition failed", e);
            throw (new TargetOpsException(e.getMessage(),e));
        }
        finally {
            if (!isCommitted) {
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(stmt);
        }

        return me;
    }

    /**
     * @param standbyAgentUrl the standbyAgentUrl to set
     */
    public void setStandbyAgentUrl(String standbyAgentUrl) {
        this.standbyAgentUrl = standbyAgentUrl;
    }

    /**
     * @param httpProxyHost the httpProxyHost to set
     */
    public void setHttpProxyHost(String httpProxyHost) {
        this.httpProxyHost = httpProxyHost;
    }

    /**
     * @param httpProxyPort the httpProxyPort to set
     */
    public void setHttpProxyPort(String httpProxyPort) {
        this.httpProxyPort = httpProxyPort;
    }

    /**
     * @param isDedicated the isDedicated to set
     */
    public void setIsDedicated(String isDedicated) {
        // The text is stored as the IsDedicated property and parsed by processZipAndInitialize to
        // choose the service type.
        this.isDedicated = isDedicated;
    }

    /**
     * Must be set before processZipAndInitialize when the zip is given as a stream, since that is
     * where it is exploded.
     */
    public void setTempExplodeLocation(String tempExplodeLocation) {
        this.tempExplodeLocation = tempExplodeLocation;
    }

    /**
     * @return the tempExplodeLocation
     */
    public String getTempExplodeLocation() {
        return tempExplodeLocation;
    }

    /**
     * Null unless the setters are called; getPropertiesList writes them as HTTPProxyHost and
     * HTTPProxyPort either way.
     */
    private String httpProxyHost;
    private String httpProxyPort;
}
