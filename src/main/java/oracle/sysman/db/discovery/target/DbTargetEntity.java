/*
 * Represents a database target during discovery, together with its oracle_dbsys system target and
 * its child targets, mainly PDBs. On construction it derives the system target name: the target
 * name plus "_sys", or, for a target already in the repository, the name looked up over a
 * repository connection. getManageableEntities builds the database entity, the system entity tied
 * to it by a relies_on_key_component association, and the entity of each PDB child that is not
 * already existing. promoteEntity instead renames changed entities in the repository over the
 * caller's connection, and returns existing and renamed entities ahead of newly discovered ones.
 */
package oracle.sysman.db.discovery.target;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * DbTargetEntity Object
 */
public class DbTargetEntity extends TargetEntity
{

    private static final Log4jLogger m_log = Log4jLogger.getLogger(DbTargetEntity.class);

    /**
     * Current system target name, which setDbSysTargetName may change. An empty string means no
     * system entity is produced.
     */
    private String m_dbSysTargetName;

    /**
     * The name as first derived. promoteEntity compares it with the current name to detect a
     * rename.
     */
    private String m_discoveredDbSysTargetName;

    /**
     * 
     * @param ti
     */
    public DbTargetEntity(TargetInstance ti)
    {
        super(ti);
        initDbSysTargetName();
    }

    /**
     * 
     * @param ti
     * @param existingTarget
     */
    public DbTargetEntity(TargetInstance ti, boolean existingTarget)
    {
        // existingTarget decides whether initDbSysTargetName looks the name up in the repository.
        super(ti, existingTarget);
        initDbSysTargetName();
    }

    private void initDbSysTargetName()
    {
        if (Utils.isValidStringValue(getTargetName()))
        {
            // Default name: target orcl gives orcl_sys, and new targets keep it.
            m_dbSysTargetName = getTargetName() + "_sys";
            if (isExistingTarget())
            {
                Connection conn = null;
                try
                {
                    // Opens its own repository connection, which the finally block closes whatever
                    // the outcome.
                    conn = Utils.getReposConnection();
                    m_dbSysTargetName = RacTargetUtil.getDatabaseSystemName(conn, getTargetName(), getTargetType());
                }
                catch (Exception ex)
                {
                    // Only the message is logged. If the lookup threw, the name keeps the "_sys"
                    // default because the assignment above never completed.
                    m_log.error("DbTargetEntity-initDbSysTargetName-error: " + ex.getMessage());
                }
                finally
                {
                    JDBCUtil.close(conn);
                }
                // The lookup may return null; an empty name then suppresses the system entity.
                if (m_dbSysTargetName == null)
                {
                    m_dbSysTargetName = "";
                }
            }
        }
        else
        {
            // An invalid target name yields an empty system name, so no system entity is built.
            m_dbSysTargetName = "";
        }
        // Both names start equal, so no system rename is detected unless setDbSysTargetName later
        // changes the current name.
        m_discoveredDbSysTargetName = m_dbSysTargetName;

    }

    @Override
    public boolean isDbTarget()
    {
        return true;
    }

    public String getDiscoveredDbSysTargetName()
    {
        return m_discoveredDbSysTargetName;
    }

    public String getDbSysTargetName()
    {
        return m_dbSysTargetName;
    }

    @Override
    public void setDbSysTargetName(String dbSysTargetName)
    {
        m_dbSysTargetName = dbSysTargetName;
    }

    /**
     * Returns the DB entity, its DBSys entity and the entities of its new PDB child targets
     */
    @Override
    public List<ManageableEntity> getManageableEntities()
    {
        List<ManageableEntity> returnEntities = new ArrayList<ManageableEntity>();

        //DB instance
        ManageableEntity dbMe;
        {
            Target tgt = TargetUtilFactory.instance().getTarget(getTgtInstance());
            dbMe = tgt.asManageableEntity();
            // Carries the name the target was discovered under, even if the user has since renamed
            // it.
            dbMe.setDiscoveredName(getDiscoveredTargetName());
            returnEntities.add(dbMe);

            //DBSys entity
            if (Utils.isValidStringValue(getDbSysTargetName()))
            {
                ManageableEntity dbsys = new ManageableEntity("oracle_dbsys", getDbSysTargetName());

                dbsys.setDiscoveredName(getDiscoveredDbSysTargetName());

                // The system entity takes the database's time zone; the association runs from the
                // system entity to the database.
                dbsys.setTimeZone(dbMe.getTimeZone());
                AssocInstance assoc = new AssocInstance();
                assoc.setSource(dbsys);
                assoc.setAssocType("relies_on_key_component");
                assoc.setDestination(dbMe);
                dbsys.setAssociations(new AssocInstance[] { assoc });
                returnEntities.add(dbsys);
            }
        }

        // Maps a child instance to the name it was discovered under, for children that were
        // renamed.
        Map<TargetInstance, String> renamedChildTargets = getRenamedChildTarget();

        //Child targets
        for (TargetInstance ti : getChildTargets())
        {
            //Skip if ti is pre-existing target
            if (getExistingChildTarget().contains(ti))
            {
                continue;
            }

            String discoveredChildName = null;
            if (renamedChildTargets.containsKey(ti))
            {
                discoveredChildName = renamedChildTargets.get(ti);
            }

            // Only PDB children produce entities here; children of other types fall through the
            // loop and are left out.
            if ("oracle_pdb".equals(ti.getType()))
            {
                Target pdbTgt = TargetUtilFactory.instance().getTarget(ti);
                ManageableEntity pdbME = pdbTgt.asManageableEntity();
                if (Utils.isValidStringValue(discoveredChildName))
                {
                    pdbME.setDiscoveredName(discoveredChildName);
                }
                int isAppPDB = 0; // 0 Unknown, 1-> YES, 2-> NO
                String appRootName = null;
                // All properties are scanned, and a later is_app_pdb entry overrides an earlier
                // one. Any value other than YES counts as not an application PDB.
                TargetProperty[] tgtProperties = pdbME.getProperties();
                for (TargetProperty tgtProperty : tgtProperties)
                {
                    if ("is_app_pdb".equals(tgtProperty.getName()))
                    {
                        if ("YES".equals(tgtProperty.getValue()))
                        {
                            isAppPDB = 1;
                        }
                        else
                        {
                            isAppPDB = 2;
                        }
                    }
                    if ("container_name".equals(tgtProperty.getName()))
                    {
                        appRootName = tgtProperty.getValue();
                    }
                }
                // For example, is_app_pdb=YES with container_name=APPROOT gives two associations:
                // app_composite_contains from the database, and composite_contains from an
                // oracle_pdb entity named APPROOT.
                if (isAppPDB == 1)
                {
                    // App PDB has 2 associations, one is with CDB and other is with App Root PDB
                    AssocInstance associationCDB = new AssocInstance();
                    AssocInstance associationAppPDB = new AssocInstance();
                    associationCDB.setAssocType("app_composite_contains");
                    associationAppPDB.setAssocType("composite_contains");
                    associationCDB.setSource(dbMe);
                    associationCDB.setDestination(pdbME);
                    // The application root is referenced only by type and name, and appRootName is
                    // null when container_name is absent.
                    ManageableEntity m_appRootEntity = new ManageableEntity("oracle_pdb", appRootName);
                    associationAppPDB.setSource(m_appRootEntity);
                    associationAppPDB.setDestination(pdbME);
                    pdbME.setAssociations(new AssocInstance[] { associationCDB, associationAppPDB });
                }
                else
                {
                    // Both the unknown case and NO get only the association from the database.
                    AssocInstance assoc = new AssocInstance();
                    assoc.setSource(dbMe);
                    assoc.setAssocType("app_composite_contains");
                    assoc.setDestination(pdbME);
                    pdbME.setAssociations(new AssocInstance[] { assoc });
                }
                returnEntities.add(pdbME);
                continue;
            }

        }

        return returnEntities;
    }

    /**
     * Renames the DB target and renamed child targets in the repository and collects
     * the entities to promote; newly discovered child entities are placed last.
     *  
     * @param conn Db connection associated with the Target entity
     * @return - List of promoted database instances
     */
    @Override
    public List<ManageableEntity> promoteEntity(Connection conn) throws Exception
    {
        List<ManageableEntity> returnEntities = new ArrayList<ManageableEntity>();
        List<ManageableEntity> existingAndRenamedEntities = new ArrayList<ManageableEntity>();

        //DB instance
        Target tgt = TargetUtilFactory.instance().getTarget(getTgtInstance());
        ManageableEntity dbMe = tgt.asManageableEntity();

        EntityManager entMngr = EntityManager.instance();

        // A differing name means the user renamed the target, so the repository entity under the
        // discovered name is renamed to dbMe's name. getTargetName() is dereferenced here, so it
        // must not be null.
        if (!getTargetName().equals(getDiscoveredTargetName()))
        {
            // The DB target has been renamed
            entMngr.renameEntity(conn, new ManageableEntity(getTargetType(), getDiscoveredTargetName()), dbMe /*name updated */);
        }

        existingAndRenamedEntities.add(dbMe);

        //DBSys entity
        if (Utils.isValidStringValue(getDbSysTargetName()))
        {
            ManageableEntity dbsys = new ManageableEntity("oracle_dbsys", getDbSysTargetName());

            // A rename is issued only for existing targets whose derived name is non-empty and
            // differs from the current one. A new target's system entity is just built.
            if (isExistingTarget() && Utils.isValidStringValue(getDiscoveredDbSysTargetName())
                && !getDbSysTargetName().equals(getDiscoveredDbSysTargetName()))
            {
                // The DBSys target has been renamed
                entMngr.renameEntity(conn, new ManageableEntity("oracle_dbsys", getDiscoveredDbSysTargetName()), dbsys /*name updated */);
            }

            dbsys.setTimeZone(dbMe.getTimeZone());
            AssocInstance assoc = new AssocInstance();
            assoc.setSource(dbsys);
            assoc.setAssocType("relies_on_key_component");
            assoc.setDestination(dbMe);
            dbsys.setAssociations(new AssocInstance[] { assoc });
            existingAndRenamedEntities.add(dbsys);
        }

        List<TargetInstance> existingChildTargets = getExistingChildTarget();
        List<TargetInstance> newChildTargets = getNewChildTarget();
        Map<TargetInstance, String> renamedChildTargets = getRenamedChildTarget();

        //Child targets
        for (TargetInstance childTgt : getChildTargets())
        {
            //Skip if childTgt is pre-existing target
            if (existingChildTargets.contains(childTgt))
            {
                continue;
            }

            Target target = TargetUtilFactory.instance().getTarget(childTgt);
            ManageableEntity targetME = target.asManageableEntity();

            // Unlike getManageableEntities, PDB children here always get only the database
            // association, without checking is_app_pdb, and their monitoring credentials are
            // cleared.
            if ("oracle_pdb".equals(childTgt.getType()))
            {
                // Child target is PDB. Ensure there are no monitoring 
                // credentials associated with the PDB.
                if (targetME.getMonitoringCredentials() != null)
                {
                    targetME.getMonitoringCredentials().clear();
                }

                AssocInstance assoc = new AssocInstance();
                assoc.setSource(dbMe);
                assoc.setAssocType("app_composite_contains");
                assoc.setDestination(targetME);
                targetME.setAssociations(new AssocInstance[] { assoc });
            }

            // New children are held back in returnEntities so they can be appended after all the
            // others.
            if (newChildTargets.contains(childTgt))
            {
                // This entity is an newly discovered entity.
                returnEntities.add(targetME);
                continue;
            }

            // Only the name is updated in the repository; the entity then joins the
            // existing-and-renamed group.
            if (renamedChildTargets.containsKey(childTgt))
            {
                // The Target is renamed
                String originalTargetName = renamedChildTargets.get(childTgt);

                // Since the target is already present, only need to update the entity name
                entMngr.renameEntity(conn, new ManageableEntity(childTgt.getType(), originalTargetName), targetME /*Name updated */);
                existingAndRenamedEntities.add(targetME);
                continue;
            }

            // Default to existing entity - not renamed and not newly discovered.
            existingAndRenamedEntities.add(targetME);
        }

        // For example, children A (existing), B (new) and C (renamed) give the order database,
        // dbsys, C, B; A is skipped.
        existingAndRenamedEntities.addAll(returnEntities);

        return existingAndRenamedEntities;
    }
}
