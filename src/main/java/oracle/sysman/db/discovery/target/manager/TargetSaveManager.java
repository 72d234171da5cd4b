/*
 * Persists the targets chosen in guided discovery to the repository, using one connection taken
 * from the execution context. doSave copies global properties onto each selected entity and routes
 * it by type: cluster ASM, single-instance or RAC database, or a batch for everything else. It
 * then creates the batch, adds each entity to its groups and applies any PDB manage mode, and
 * commits once at the end. Database saves go through saveCurrentDatabase, which commits on its own
 * so the CDB exists before its PDBs are created. Any failure is rethrown with the name of the
 * entity being handled, and the finally block closes the connection.
 */
package oracle.sysman.db.discovery.target.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.asm.ASMUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;

public class TargetSaveManager {

    private static final Log4jLogger m_log = Log4jLogger.getLogger(TargetSaveManager.class);

    /**
     * Returns one line per selected entity, in list order, with the name followed by the type in
     * parentheses. For example, a selected target db1 of type oracle_database adds "db1
     * (oracle_database)\n". With no selected entities it returns an empty string and only commits.
     */
    public String doSave(DbGuidedDiscoveryBean bean) throws Exception {

        String retVal = "";
        Connection conn = null;
        // Set before each per-entity step so the catch block can prefix the error with that
        // target's name. A failure in the batched createEntities call carries the name of the last
        // selected entity from the first loop.
        ITargetEntity entityBeingWorkedOn = null;

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            List<ManageableEntity> meList = new ArrayList<>();

            TargetEntityList entityList = bean.getGuidedDiscoveryResults();
            List<ITargetEntity> entities = entityList.getTargetEntities();

            // Global properties
            ArrayList<TargetProperty> globalTgtProps = new ArrayList<>();
            // Global properties come from the bean's target-properties section. When there are
            // none, the list stays empty and no properties are added to the entities.
            TargetProperties props = bean.getTgtPropsBean().getTgtProps();
            if (props != null && props.getTargetProperties() != null) {
                for (TargetPropertyDef propDef : props.getTargetProperties()) {
                    globalTgtProps.add(
                            new TargetProperty(propDef.getPropertyName(), propDef.getPropertyValue(), propDef.getPropertyType()));
                }
            }

            // process each entity
            for (ITargetEntity entity : entities) {

                if (entity != null && entity.getIsSelected()) {

                    // save entity being worked on, in case we have to throw an exception
                    entityBeingWorkedOn = entity;

                    // add global properties
                    for (TargetProperty prop : globalTgtProps) {
                        // The target instance of each selected entity receives the same
                        // TargetProperty objects, in the order they were defined.
                        entity.getTgtInstance().addProperty(prop);
                    }

                    retVal += entity.getTargetName() + " (" + entity.getTargetType() + ")\n";

                    if ("osm_cluster".equals(entity.getTargetType())) {
                        // Cluster ASM entities must be ClusterASMTargetEntity instances for this
                        // cast to succeed. The bean's partial-discovery flag picks which ASMUtil
                        // call saveClusterAsm makes.
                        saveClusterAsm(conn, ((ClusterASMTargetEntity) entity).getManageableEntities(), bean.isPartialDiscoveryAsm());
                    } else if ("oracle_database".equals(entity.getTargetType()) || ("rac_database").equals(entity.getTargetType())) {
                        // always do CDB individually, because we have to save the credentials separately
                        saveCurrentDatabase(conn, entity);
                    }
                    // other target types are created together below
                    else {
                        // Other types are only collected here and are created in one call after
                        // the loop, so their creation follows any cluster ASM or database saves
                        // made in this request.
                        meList.addAll(entity.getManageableEntities());
                    }
                }
            }

            m_log.info("Database guided discovery: about to invoke the entity manager create entity ");

            // create entities
            if (meList.size() > 0) {
                // Skipped when nothing was batched, so a request holding only databases or
                // clusters makes no empty create call.
                EntityManager.instance().createEntities(conn, meList.toArray(new ManageableEntity[0]), true);
            }

            m_log.info("Database guided discovery: Done with create entity call ");

            // add to group
            for (ITargetEntity entity : entities) {
                if (entity != null && entity.getIsSelected()) {
                    entityBeingWorkedOn = entity;
                    // Runs after all creation calls, so every target named here has already been
                    // created on this connection.
                    checkAndAddToGroup(conn, entity);
                }
            }

            // Like the loops above, this one skips null entries and unselected entities.
            // Any selected entity carrying a PDB manage mode gets it applied.
            for (ITargetEntity entity : entities) {
                if (entity == null || !entity.getIsSelected() || entity.getPdbManageMode() == null) {
                    continue;
                } else {
                    entityBeingWorkedOn = entity;
                    DatabaseDiscoverNSaveUtils.setPDBManageModeForCDB(conn, entity.getTargetName(), entity.getTargetType(), entity.getPdbManageMode());
                }
            }

            // This single commit covers the batch, the groups and the manage modes. Database
            // targets saved earlier were already committed inside saveCurrentDatabase and stay in
            // place if a later step throws.
            conn.commit();
        } catch (Exception e) {
            Exception wrapperException = null;
            if (entityBeingWorkedOn != null) {
                // The entity name prefix lets the caller tell which target failed. The original
                // exception is kept as the cause.
                wrapperException = new Exception(entityBeingWorkedOn.getTargetName() + " : " +   e.getMessage(), e);
            }
            else {
                wrapperException = new Exception(e.getMessage(), e);
            }
            throw wrapperException;
        } finally {
            JDBCUtil.close(conn);
        }

        return retVal;
    }

    /**
     * Adds one target to each group in its comma-separated group name. It calls
     * mgmt_group.modify_group once per group, passing the group name, the type "composite", a
     * one-element name/type array for the target, and a null fourth array; "g1,g2" gives two
     * calls. A null group name returns before any call, and the finally block still closes the
     * prepared statement.
     */
    private void checkAndAddToGroup(Connection repConn, ITargetEntity entity) throws Exception {
        String sql = null;
        OracleCallableStatement stmt = null;
        Exception ex = null;
        try {
            String targetName = entity.getTargetName();
            String targetType = entity.getTargetType();
            sql = "begin mgmt_group.modify_group(?,?,?,?); end; ";
            stmt = (OracleCallableStatement) repConn.prepareCall(sql);
            stmt.clearParameters();
            String groupString = entity.getGroupName();
            if (groupString == null) {
                return;
            }
            String groups[] = groupString.split(",");

            for (String group : groups) {
                if (Utils.isValidStringValue(group)) {
                    m_log.info("Database guided discovery: group add request: targetname, " + targetName + " type, " + targetType + " group, " + group);
                    stmt.setString(1, group);
                    stmt.setString(2, "composite");

                    Object[][] targets = new Object[][]{{targetName, targetType}};
                    // The target pair is a row of the SQL type SMP_EMD_NVPAIR_ARRAY, so the Java
                    // array is wrapped in an oracle.sql.ARRAY built from that type's descriptor.
                    ArrayDescriptor nvpairDesc_target = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", repConn);
                    ARRAY targetArray = new ARRAY(nvpairDesc_target, repConn, targets);
                    stmt.setARRAY(3, targetArray);
                    stmt.setNull(4, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
                    stmt.execute();
                }
            }
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Sorts the cluster's members by type into ASM instance, IO server and proxy lists, and picks
     * out the osm_cluster member itself. Members of any other type are not passed on, and if
     * several osm_cluster members appear the last one is used. The partialDisc branch also reads
     * the cluster's entity GUID, so the list needs an osm_cluster member. Both branches require
     * the connection to be an EMConnection.
     */
    private void saveClusterAsm(Connection conn, List<ManageableEntity> entities, boolean partialDisc) throws Exception {
        List<ManageableEntity> asmEntities = new ArrayList<>();
        List<ManageableEntity> iosEntities = new ArrayList<>();
        List<ManageableEntity> proxyEntities = new ArrayList<>();
        ManageableEntity clusterME = null;

        for (ManageableEntity member : entities) {

            if ("osm_instance".equals(member.getType())) {
                asmEntities.add(member);
            }
            if ("osm_ioserver".equals(member.getType())) {
                iosEntities.add(member);
            }
            if ("osm_proxy".equals(member.getType())) {
                proxyEntities.add(member);
            }
            //get cluster me
            if ("osm_cluster".equals(member.getType())) {
                clusterME = member;
            }
        }

        if (partialDisc) {
            ASMUtil.addClusterASMMembers((EMConnection) conn, clusterME, clusterME.getEntityGuid(), asmEntities, iosEntities, proxyEntities);
        } else {
            ASMUtil.addClusterAsm((EMConnection) conn, clusterME, asmEntities, iosEntities, proxyEntities);
        }
    }

    /**
     * Creates a database target and its members in two stages. Every member that is not an
     * oracle_pdb is created and committed first, so the new database can be looked up by name and
     * type for its GUID. The PDBs are then tagged with that GUID, created and committed. With no
     * PDB members, the method stops after the first stage.
     */
    private void saveCurrentDatabase(Connection conn, ITargetEntity e) throws Exception {
        List<ManageableEntity> entities = e.getManageableEntities();
        String parName = e.getTargetName();
        String parType = e.getTargetType();
        m_log.info("Start - saveCurrentDatabase for " + parName);
        List<ManageableEntity> pdbEntities = new ArrayList<>();
        List<ManageableEntity> otherEntities = new ArrayList<>();
        String cdbGuid = "";

        for (ManageableEntity member : entities) {
            if ("oracle_pdb".equals(member.getType())) {
                pdbEntities.add(member);
            } else {
                otherEntities.add(member);
            }
        }

        // create non-PDB entities
        EntityManager.instance().createEntities(conn, otherEntities.toArray(new ManageableEntity[0]), true);
        conn.commit();

        if (pdbEntities.size() > 0) {
            // get the monitoring credentials for CDB
            EMCredentialService credService = EMSecurityContext.getCredentialService();
            // The CDB's DBCredsMonitoring credential is read before the PDBs are created and
            // written back afterward, so the CDB ends up with the credential it held after the
            // first commit.
            EMCredential cdbMonCredentials = credService.getMonitoringCredential(conn, e.getTargetName(), e.getTargetType(),
                    "DBCredsMonitoring");

            // get guid of newly created CDB
            ManageableEntity cdb = new ManageableEntity(parType, parName);
            // A new ManageableEntity holding only the type and name is enough to look up the GUID
            // of the target committed above.
            cdbGuid = EntityManager.instance().getEntityGuid(conn, cdb);

            for (ManageableEntity pdb : pdbEntities) {

                // get properties of the PDB
                TargetProperty[] p = pdb.getProperties();

                // add cdbtargetguid
                ArrayList<TargetProperty> pList = new ArrayList<>(Arrays.asList(p));
                pList.add(new TargetProperty("CDBTargetGuid", cdbGuid));
                //remove username, and role, from properties
                Iterator<TargetProperty> it = pList.iterator();
                while (it.hasNext()) {
                    String problem = it.next().getName();
                    // The match ignores case. For example, properties host, UserName and ROLE
                    // leave host plus the added CDBTargetGuid.
                    if ("username".equalsIgnoreCase(problem) || "role".equalsIgnoreCase(problem)) {
                        it.remove();
                    }
                }

                TargetProperty[] targetProperties = new TargetProperty[pList.size()];
                targetProperties = pList.toArray(targetProperties);

                // The cleaned array replaces the properties on the same PDB entity object that is
                // later passed to createEntities.
                pdb.setProperties(targetProperties);
            }

            EntityManager.instance().createEntities(conn, pdbEntities.toArray(new ManageableEntity[0]), true);
            conn.commit();

            // set the CDB monitoring credentials again
            credService.setMonitoringCredential(conn, e.getTargetName(), e.getTargetType(), "DBCredsMonitoring", cdbMonCredentials);
        }
        m_log.info("End - saveCurrentDatabase for " + parName);
    }
}
