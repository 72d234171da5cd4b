/*
 * Registers a single-instance database target in the repository from a parameter map. It builds
 * one entity of the given type and name, binds it to the agent URL of the host's remote EMD client
 * and attaches host, port, SID and Oracle Home properties plus optional identity-domain and
 * service-name properties. It adds monitoring credentials, creates the entity and commits. For a
 * container database it waits five seconds and then syncs its pluggable database targets.
 */
package oracle.sysman.emo.util.targetdiscovery;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class SIDBTargetProvider implements TargetProvider {

    @Override
    public void createTarget(Connection reposConnection,
                             Map<String, Object> params) throws Exception {
        // Every parameter here is mandatory through getParamValue, including IDENTITY_DOMAIN and
        // SERVICE_NAME, so the checks further down only filter out empty strings.
        String dbHost = (String)getParamValue(params, "hosts");
        String sid = (String)getParamValue(params, "DB_SID");
        String targetType = (String)getParamValue(params, "DB_TARGET_TYPE");
        String targetName = (String)getParamValue(params, "DB_TARGET_NAME");
        String monUser = (String)getParamValue(params, "DB_MONITORING_USER");
        String monPwd = (String)getParamValue(params, "DB_MONITORING_PWD");
        String monRole = (String)getParamValue(params, "DB_MONITORING_ROLE");
        String dbOracleHome = (String)getParamValue(params, "DB_ORACLE_HOME");
        String dbPort = (String)getParamValue(params, "DB_PORT");
        String identityDomain = (String)getParamValue(params, "IDENTITY_DOMAIN");
        String serviceName = (String)getParamValue(params,"SERVICE_NAME");
        String isCDB = (String)getParamValue(params, "IS_CDB");
        String hostName = dbHost;
        EMDClient destEmdClient =
            EMDClient.createRemoteEMDClient(dbHost, "host");
        ManageableEntity[] targetinst = new ManageableEntity[1];

        targetinst[0] = new ManageableEntity(targetType, targetName);
        targetinst[0].setHostName(hostName);
        // The agent is the EMD URL of the remote client created for the database host.
        targetinst[0].setAgent(destEmdClient.getEMDUrl());

        ArrayList<TargetProperty> newTargetProps = new ArrayList<TargetProperty>();

        // MachineName, Port, SID and OracleHome are always set; the two Opcm properties follow
        // only when non-empty.
        TargetProperty prop = new TargetProperty("MachineName", hostName);
        newTargetProps.add(prop);

        prop = new TargetProperty("Port", dbPort);
        newTargetProps.add(prop);

        prop = new TargetProperty("SID", sid);
        newTargetProps.add(prop);

        prop = new TargetProperty("OracleHome", dbOracleHome);
        newTargetProps.add(prop);

        if(identityDomain != null && !identityDomain.isEmpty()) {
            prop = new TargetProperty("OpcmDbaasIdentityDomain", identityDomain);
            newTargetProps.add(prop);
        }
        if(serviceName != null && !serviceName.isEmpty()) {
            prop = new TargetProperty("OpcmDbaasServiceName", serviceName);
            newTargetProps.add(prop);
        }
        // toArray fills the presized array in list order.
        TargetProperty[] destTgtProps =
        new TargetProperty[newTargetProps.size()];
        newTargetProps.toArray(destTgtProps);
        targetinst[0].setProperties(destTgtProps);

        EMSecurityContext.getSecurityContext();
        EMSecurityContext.getCredentialService();

        HashMap<String, EMCredential> credMap =
            new HashMap<String, EMCredential>();
        // If createDBCreds returns null the entity gets an empty credential map instead of
        // monitoring credentials.
        EMCredential emCred = DBCreds.createDBCreds(monUser, monPwd, monRole);

        if (emCred != null)
            credMap.put("DBCredsMonitoring", emCred);

        targetinst[0].setMonitoringCredentials(credMap);

        EntityManager mgr = EntityManager.instance();
        mgr.createEntities(reposConnection, targetinst);
        // Committing before the CDB step makes the new target durable before its pluggable
        // databases are synced.
        reposConnection.commit();
        
        // Only the exact string "Y" triggers the pluggable database sync; "y" or "YES" do not.
        if("Y".equals(isCDB))
         {
            //sleep for 5sec
            TimeUnit.SECONDS.sleep(5);
            DBConfigUtil.syncPluggableDbTargets(targetName , targetType);
         }
    }

    /**
     * A missing key or a null value throws, naming the parameter.
     */
    private Object getParamValue(Map<String, Object> params, String paramName)
        throws Exception {
        Object v = null;
        if (params.containsKey(paramName))
            v = params.get(paramName);

        if (v == null)
            throw new Exception("Parameter '" + paramName + "' cannot be null.");
        return v;
    }
}
