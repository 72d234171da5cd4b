/*
 * Validates and deletes a PDB profile in the software library, picking the work by the first
 * argument: PREREQ_STAGE or DEL_ENTITY. Both stages read the component URN from the
 * PDB_TEMPLATE_URN variable and refuse to run without it. Each one registers a provisioning
 * context through initializeSWLib before using the component manager and clears it in a finally
 * block. Validation checks that the component exists and, for a storage snapshot template, that
 * its snapshot can be deleted, recording IS_SNAPSHOT_AVAILABLE and PDB_SMF_SNAPSHOT_GROUP_ID in
 * the execution data.
 */
package oracle.sysman.emo.db.pdb.config;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.util.NLSUtil;

public class PDBDeleteProfileDPUtil  extends DBConfigDpFunction {

	private static final Logger  s_log        = Logger.getLogger(PDBDeleteProfileDPUtil.class);
	
	private ResourceBundle bundle       = PDBConfigUtil.getConfigJobMsgBundle();
	
	/**
	 * Set from the job variable at the start of each execute call; both stage methods read it, so
	 * it must be set first.
	 */
	private String swlibTemplateURN;
	
	// SWLib context object
 	private SwlibProvisionContext ctx = null;
 	
 	/* Constants */
 	private final static String PREREQ_STAGE  = "PREREQ_STAGE";
 	/**
 	 * Stage names are compared exactly with arg[0]; any other value fails the step.
 	 */
 	private final static String DEL_ENTITY    =  "DEL_ENTITY";

	@Override
	public Object execute(ExecutionContext ctx, Object[] arg)
			throws ProcedureException {
		
		ExecutionData data  = ctx.getExecutionData();
		
		// Without execution data the step does nothing.
		if (data == null){
			return null;
		}
		
		this.swlibTemplateURN = getVariableValueAsString(data, "PDB_TEMPLATE_URN");
		
		// The URN is checked before the stage, so a missing URN is reported even when the stage
		// argument is also bad.
		if((swlibTemplateURN == null) || 
				(swlibTemplateURN.isEmpty())){
			
			throw new ProcedureException(this.bundle.getString("SWLIB_URN_EMPTY"));
		}
		
		if(arg == null || arg.length < 1) { 

			throw new ProcedureException("Empty options passed");
		}
		else{
			String stage = (String)arg[0];
			
			if(stage.equals(PREREQ_STAGE)) {
				
				this.runValidations(ctx);
				
			}else if(stage.equals(DEL_ENTITY)) {
				
				this.deleteSWLibEntity(ctx);
				
			}else {
				
				throw new ProcedureException("Invalid arguments passed");
			}
		}
		
		return null;
	}
	
	private void runValidations(ExecutionContext context) throws ProcedureException{
		
		try{
			
			// Called inside the try, so a setup failure is logged and rewrapped like any other
			// failure here.
			this.initializeSWLib(context);
			
			ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
			
			Component component =cmgr.getComponent(URN.fromString(this.swlibTemplateURN));
			
			if(component == null ){
				
				MessageFormat format = new MessageFormat(bundle.getString("SWLIB_COMPONENT_NO_EXIST"), 
														NLSUtil.getClientLocale());
				
				throw new ProcedureException(format.format(new String[]{this.swlibTemplateURN}));
			}
			
			EntityPropertyDictionary epd = component.getEntityPropertyDictionary();
			
			EntityPropertyType templateTypeProp  = epd.getType("PDB_TEMPLATE_TYPE");
			
			// Only an initial value exactly equal to "Storage Snapshot" takes the snapshot path;
			// any other value records "N".
			String propTypeValue = (String)templateTypeProp.getInitialValue();
			
			// Check if template type is snapshot
			if("Storage Snapshot".equals(propTypeValue)){
				
				// The snapshot id comes from the component's full configuration; null or empty
				// fails validation.
				String snapShotID = component.getFullConfigurationProperties().getAsString("PDB_SNAPSHOT_ID");
				
				if(snapShotID == null || snapShotID.isEmpty()){
					
					throw new ProcedureException(this.bundle.getString("SNAPSHOT_GUID_EMPTY"));
				}
				
				// Update variables
				
				setVariableValue("IS_SNAPSHOT_AVAILABLE", "Y", context.getExecutionData());
				
				boolean deleteSnapshot = false;
				
				// The id must parse as an integer; a NumberFormatException is rewrapped by the
				// catch below. "Y" has already been recorded, so it stays set when this check
				// fails.
				deleteSnapshot = SMFHelper.getInstance().canDeleteSnapshot(Integer.parseInt(snapShotID));
				
				if(!deleteSnapshot){
					
					MessageFormat format = new MessageFormat(bundle.getString("SNAPSHOT_CANNOT_DELETE"), 
															NLSUtil.getClientLocale());
					
					throw new ProcedureException(format.format(new String[]{snapShotID}));
				}
				
				// The group id is recorded only after the snapshot is confirmed deletable.
				setVariableValue("PDB_SMF_SNAPSHOT_GROUP_ID", snapShotID, context.getExecutionData());
				
			}else{
				// Set this variable to N
				setVariableValue("IS_SNAPSHOT_AVAILABLE", "N", context.getExecutionData());
			}
			
		}catch(Exception e){
			
			// Every failure, including the ProcedureExceptions thrown above, is logged and
			// rewrapped with its localized message.
			s_log.severe(e.getMessage(), e);
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}finally{
			// The context set by initializeSWLib is cleared on every path.
			ProvisioningRequest.clearContext();
		}
		
	}
	
	private void deleteSWLibEntity(ExecutionContext context) throws ProcedureException{
		
		// Called outside the try, so a setup failure propagates directly and the finally below is
		// not reached.
		this.initializeSWLib(context);
		
		try{
			
			ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
			
			cmgr.deleteComponent(URN.fromString(this.swlibTemplateURN));
			
		}catch(Exception e){
			
			s_log.severe("exception in deleting pdb profile from swlib", new Object[]{e.getMessage()});
			
			throw new ProcedureException(this.bundle.getString("DEL_PDBTEMP_ERROR")+" : "+e.getMessage(), e);
			
		}finally{
			
			ProvisioningRequest.clearContext();
		}
	}
	
	// Method to initialize Provisioning context
	private void initializeSWLib(ExecutionContext context) throws ProcedureException{
		try{
			
			// Uses the job's context connection; the new context is kept in the field and
			// registered with ProvisioningRequest, where clearContext later removes it.
			EMConnection conn = (EMConnection)context.getContextConnection();
			
			this.ctx  = new SwlibProvisionContext(conn);
			
			ProvisioningRequest.setContext(this.ctx);
			
		}catch(Exception e){
			s_log.severe("exception in setting the swlib context", new Object[]{e.getMessage()});
			throw new ProcedureException(this.bundle.getString("DEL_PDBTEMP_ERROR")+" : "+e.getMessage(), e);
		}
	}
}
