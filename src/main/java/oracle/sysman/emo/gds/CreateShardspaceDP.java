/*
 * Registers one repository target for each shardspace listed in the procedure's shardspaceList.
 * execute runs the base setup and then readParameters. readParameters sets the CREATE_TARGET flag,
 * calls the base reader, and turns each listed target into a ShardspaceInfo on m_shardGdsInfo.
 * execute then creates and commits a gds_shardspace entity for each of them. When CREATE_TARGET
 * asks for the shardspace only, the overrides below skip the catalog, GDS admin and GSMCATUSER
 * credential reads.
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

/**
 * Deployment procedure to create one or more shardspace targets.
 *
 */
public class CreateShardspaceDP extends AbstractCreateGdsDP implements Function
{
	public static final String SHARDSPACE_TARGET_TYPE = "gds_shardspace";
	
	/**
	 * When true, only shardspace targets are added and the credential-reading overrides return
	 * early; readParameters recomputes it from CREATE_TARGET.
	 */
	private boolean addShardspaceOnly = true;
	
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException 
	{
		try 
		{
			super.execute(execContext, arglist);
			
			s_log.info("CreateShardspaceDP:execute()");
			
			readParameters();
			
			// Shardspaces are created in list order and each is committed on its own, so if one
			// fails, the ones before it stay in the repository and the error ends the loop.
			for (ShardspaceInfo shardspaceInfo : m_shardGdsInfo.getShardspaceInfo()) 
			{
				addShardspaceTarget(shardspaceInfo);
			}
			
		} 
		catch (Throwable ex) 
		{
			  // The failure is logged, echoed to the job output and rethrown as a
			  // ProcedureException that carries only the message; an error while writing the
			  // output is logged and does not replace the original.
			  writeDebugMsg(ex.getMessage());
			  
			  try 
			  {
				  execContext.writeOutput(ex.getMessage());
			  } 
			  catch (Throwable outputEx) 
			  {
				  writeErrMsg(outputEx.getMessage());
			  }
			  
			  throw new ProcedureException(ex.getMessage());
		}
		
		return null;
	}
	
	@Override
	protected void readParameters() throws ProcedureException 
	{
		Variable<ScalarValue> createTargetVariable = (Variable<ScalarValue>) m_execData.getVariable("CREATE_TARGET");
		ScalarValue scalarValue = (ScalarValue) createTargetVariable.getValue();
		String createTargetValue = scalarValue.getActualValue();
		// A null value or "Y" in any case gives false, so credentials are read; any other value,
		// for example "N", gives true.
		addShardspaceOnly = !(createTargetValue == null || createTargetValue.equalsIgnoreCase("Y"));
		
		// The flag is set first so the overrides below already see it if the base reader calls
		// them.
		super.readParameters();
		
		List<Target> shardspaceList = m_execData.getTargetList("shardspaceList").getValues();
		// An absent or empty list leaves m_shardGdsInfo with no shardspaces, so execute creates
		// nothing.
		if (shardspaceList == null || (shardspaceList != null && shardspaceList.size() <= 0))
		{
			return;
		}
		
		for (Target shardspaceItem : shardspaceList) 
		{
			ShardspaceInfo shardspaceInfo = new ShardspaceInfo();
			shardspaceInfo.targetName = shardspaceItem.getName();
			// The shardspace name comes from the SHARDSPACE_NAME property and is kept apart from
			// the repository target name.
			scalarValue = (ScalarValue) shardspaceItem.getProperty("SHARDSPACE_NAME");
			shardspaceInfo.name = scalarValue.getActualValue();
			m_shardGdsInfo.addShardspaceTarget(shardspaceInfo);
		}
	}
	
	@Override
	protected void readCatalogGdsCreds(Target gdsTargetItem) throws ProcedureException 
	{
		if (addShardspaceOnly)
		{
			return;
		}
		
		String targetName = m_shardGdsInfo.catalogInfo.targetName;
		m_shardGdsInfo.catalogInfo.dbaCredRef = readCreds(gdsTargetItem, "catDBDBACreds", targetName);
	}
	
	@Override
	protected void readGdsCreds(Target gdsTargetItem) throws ProcedureException 
	{
		if (addShardspaceOnly)
		{
			return;
		}
		
		m_shardGdsInfo.gdsAdminCredRef = readCreds(gdsTargetItem, "gdsAdminCreds", m_shardGdsInfo.targetName);
	}
	
	@Override
	protected void readGSMCATUSERPwd() 
	{
		if (addShardspaceOnly)
		{
			return;
		}
		
		super.readGSMCATUSERPwd();
	}
	
	protected void addShardspaceTarget(ShardspaceInfo shardspaceInfo) throws Exception
	{
		EntityManager mgr = EntityManager.instance();
		
		ManageableEntity[] shardspaceInst = new ManageableEntity[1];
		// The entity carries the shardspace's own name plus the GDS target name and config name,
		// which link it to its parent.
		shardspaceInst[0] = new ManageableEntity(SHARDSPACE_TARGET_TYPE, shardspaceInfo.targetName);
		
		ArrayList<TargetProperty> tgtProps = new ArrayList<TargetProperty>();
		tgtProps.add(new TargetProperty("ShardspaceName", shardspaceInfo.name));
		tgtProps.add(new TargetProperty("CloudTargetName", m_shardGdsInfo.targetName));
		tgtProps.add(new TargetProperty("CloudName", m_shardGdsInfo.configName));
		
		TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
		tgtProps.toArray(newTgtProps);
		
		shardspaceInst[0].setProperties(newTgtProps);
			
		mgr.createEntities(m_repConn, shardspaceInst);
		m_repConn.commit();
	}
}
