/*
 * Job step that registers gds_shardgroup targets for a shard GDS. readParameters first sets
 * addShardgroupOnly from the CREATE_TARGET variable. It then runs the inherited reader and
 * collects every target in shardgroupList as a ShardgroupInfo on m_shardGdsInfo. execute creates
 * and commits one target per collected shardgroup. When addShardgroupOnly is true, the credential
 * hooks skip the GDS admin credentials, the catalog DBA credentials and the GSMCATUSER password.
 */
package oracle.sysman.emo.gds;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class CreateShardgroupDP extends AbstractCreateGdsDP implements Function
{
    public static final String SHARDGROUP_TARGET_TYPE = "gds_shardgroup";

    /**
     * The initial value is replaced in readParameters: a CREATE_TARGET of "Y" or "y", or a null
     * value, gives false, and any other value such as "N" gives true.
     */
    private boolean addShardgroupOnly = true;

    public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
    {
        try
        {
            super.execute(execContext, arglist);

            s_log.info("CreateShardgroupDP:execute()", new Object[]{});

            readParameters();

            // Add gds shardgroup target
            for (AbstractCreateGdsDP.ShardgroupInfo shardgroupInfo : m_shardGdsInfo.getShardgroupInfo())
            {
                // Each shardgroup is committed on its own, so if one fails the loop stops and the
                // ones created before it stay committed.
                addShardgroupTarget(shardgroupInfo);
            }
        }
        catch (Throwable ex)
        {
            writeDebugMsg(ex.getMessage());

            try
            {
                execContext.writeOutput(ex.getMessage());
            }
            catch (Throwable ex1)
            {
                writeErrMsg(ex1.getMessage());
            }

            throw new ProcedureException(ex.getMessage());
        }

        return null;
    }

    protected void readParameters() throws ProcedureException
    {
        // Read before super.readParameters, so the flag holds the job's value for every later
        // check in this class.
        Variable<ScalarValue> v = m_execData.getVariable("CREATE_TARGET");
        ScalarValue value = (ScalarValue) v.getValue();
        String createTargetCell = value.getActualValue();

        addShardgroupOnly = (createTargetCell != null) && !createTargetCell.equalsIgnoreCase("Y");

        super.readParameters();

        // Read Shardgroups
        final List<Target> shardgroupList = m_execData.getTargetList("shardgroupList").getValues();
        // Each entry supplies the target name plus the SHARDGROUP_NAME and SHARDSPACE_NAME
        // properties; a null or empty list adds nothing here.
        if (shardgroupList != null && shardgroupList.size() > 0)
        {
            for (Target shardgroupItem : shardgroupList)
            {
                AbstractCreateGdsDP.ShardgroupInfo groupInfo = new ShardgroupInfo();

                groupInfo.targetName = shardgroupItem.getName();

                value = (ScalarValue) shardgroupItem.getProperty("SHARDGROUP_NAME");
                groupInfo.name = value.getActualValue();

                value = (ScalarValue) shardgroupItem.getProperty("SHARDSPACE_NAME");
                groupInfo.shardspaceName = value.getActualValue();

                m_shardGdsInfo.addShardgroupTarget(groupInfo);
            }
        }
    }

    protected void readCatalogGdsCreds(Target gdsTargetItem) throws ProcedureException
    {
        // Only a full create needs the catalog DBA credential, which is read under catDBDBACreds
        // for the catalog target.
        if (addShardgroupOnly)
            return;

        final String targetName = m_shardGdsInfo.catalogInfo.targetName;

        m_shardGdsInfo.catalogInfo.dbaCredRef = readCreds(gdsTargetItem, "catDBDBACreds", targetName);
    }

    protected void readGdsCreds(Target gdsTargetItem) throws ProcedureException
    {
        // GDS admin credentials are read under gdsAdminCreds for the GDS target, and only on a
        // full create.
        if (!addShardgroupOnly)
            m_shardGdsInfo.gdsAdminCredRef = readCreds(gdsTargetItem, "gdsAdminCreds", m_shardGdsInfo.targetName);
    }

    @Override
    protected void readGSMCATUSERPwd()
    {
        // The inherited GSMCATUSER password read is likewise limited to a full create.
        if (!addShardgroupOnly)
            super.readGSMCATUSERPwd();
    }

    /**
     * Builds a single gds_shardgroup entity named by the shardgroup's target name. Its properties
     * are the shardspace and shardgroup names and the owning GDS target and configuration names.
     * The method then creates the entity and commits.
     */
    protected void addShardgroupTarget(AbstractCreateGdsDP.ShardgroupInfo shardgroupInfo) throws Exception
    {
        EntityManager mgr = EntityManager.instance();
        ManageableEntity[] shardgroupInst = new ManageableEntity[1];

        shardgroupInst[0] = new ManageableEntity(SHARDGROUP_TARGET_TYPE, shardgroupInfo.targetName);

        ArrayList<TargetProperty> tgtProps = new ArrayList();

        tgtProps.add(new TargetProperty("ShardspaceName", shardgroupInfo.shardspaceName));
        tgtProps.add(new TargetProperty("ShardgroupName", shardgroupInfo.name));
        tgtProps.add(new TargetProperty("CloudTargetName", m_shardGdsInfo.targetName));
        tgtProps.add(new TargetProperty("CloudName", m_shardGdsInfo.configName));

        TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
        tgtProps.toArray(newTgtProps);

        shardgroupInst[0].setProperties(newTgtProps);

        mgr.createEntities(m_repConn, shardgroupInst);

        m_repConn.commit();
    }
}
