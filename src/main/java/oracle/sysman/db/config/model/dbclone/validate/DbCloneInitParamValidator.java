/*
 * Checks that the memory target in the clone's init parameters is large enough to hold the SGA and
 * PGA targets combined. It reads the parameter map from DbCloneInitParamState, picks out the three
 * values, converts each to megabytes with InitParamModel, and throws a
 * ProvisioningValidationException with one error when their sum exceeds the total. If any of the
 * three parameters is absent, the check is skipped and validation passes. validateSave performs no
 * checks.
 */
package oracle.sysman.db.config.model.dbclone.validate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.states.DbCloneInitParamState;
import oracle.sysman.db.provcommon.model.initparam.InitParamModel;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbCloneInitParamValidator implements ProvisioningValidator
{

    private DbCloneInitParamState m_state = null;
    private ResourceBundle m_rb = null;

    private List<ProvisioningFlowMessage> m_msgList =  null;
    private Logger m_Logger = null;
    public DbCloneInitParamValidator(DbCloneInitParamState state, ResourceBundle rb)
    {
        super();
        m_state = state;
        m_rb = rb;
        m_Logger = Logger.getLogger(DbCloneInitParamValidator.class);
    }

    @Override
    public void validate() throws ProvisioningValidationException
    {
        getLogger().fine("*** validate template init param page ***");
        
        Map<String,String> initParamMap = m_state.getInitParamMap();
        
        // Rebuilt on each call so messages from an earlier validation do not carry over.
        m_msgList =  new ArrayList<ProvisioningFlowMessage>();
        
        // memory_target must cover sga_target + pga_aggregate_target
        String totalMemory = null;
        String sgaMemory = null;
        String pgaMemory = null;
        // Keys are matched by suffix, so prefixed names also count; if several keys share a
        // suffix, the last one the map's iteration yields wins.
        for(Map.Entry<String,String> entry : initParamMap.entrySet()) 
        {
        	if(entry.getKey().endsWith("memory_target")) 
        	{
        		totalMemory = entry.getValue();
        	}
        	else if(entry.getKey().endsWith("sga_target")) 
        	{
        		sgaMemory = entry.getValue();
        	}
        	else if(entry.getKey().endsWith("pga_aggregate_target")) 
        	{
        		pgaMemory = entry.getValue();
        	}
        }
        
        if(totalMemory!=null && sgaMemory!=null && pgaMemory!=null)
        {
	        InitParamModel initModel = new InitParamModel();
	        
	        
	        Double memoryTargetDble = initModel.getValueInMegaBytes(totalMemory);
	        Double sgaTargetDble = initModel.getValueInMegaBytes(sgaMemory);
	        Double pgaTargetDble = initModel.getValueInMegaBytes(pgaMemory);
	        ProvisioningFlowMessage message =  null;
	        // For example, 800 MB total with 600 MB SGA and 300 MB PGA fails because 800 is below
	        // 900; a total exactly equal to the sum passes.
	        if(memoryTargetDble < (sgaTargetDble + pgaTargetDble)) 
	        {
	        	 message = new ProvisioningFlowMessage("DBCLONE_INITPARAM_MEMORY_INVALID",
	                    m_rb.getString("DBCLONE_INITPARAM_MEMORY_INVALID"),
	                                 ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
	        	 m_msgList.add(message);
	        }
	        
	        // Only the memory rule adds messages, so this throws exactly when that rule failed.
	        if (null != m_msgList && !m_msgList.isEmpty())

	            throw new ProvisioningValidationException(m_msgList);

        }

        getLogger().fine("*** end of validate template init param page ***");

    }

	@Override
	public void validateSave() throws ProvisioningValidationException {
		
	}
	public Logger getLogger() {
		return m_Logger;
	}
}
