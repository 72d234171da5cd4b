package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * Used to check whether particular chassis based storage 
 * array appliance is responding or not.
 */
public class ResponseHelper 
{
    /**
     * Used only to build the helpers that query the appliance.
     */
    private final Properties requestEnv;

    /**
     * Parameterized Constructor.
     *
     * @param requestEnv The request environment.
     */
    public ResponseHelper(final Properties requestEnv) 
    {
        this.requestEnv = requestEnv;
    }
    
    /**
     * Will fetch the software version of the appliance.
     *
     * @return true if appliance is responding false otherwise
     * @throws FetchletException 
     */
    public boolean isResponding() throws FetchletException {
        Result result = null;
       try {
        // Failures propagate unchanged; only a reachable appliance with no version gives false.
        result = new ApplianceConfigHelper(requestEnv).getApplianceConfiguration();
        }
        catch(FetchletException ex){            
            throw ex; 
        }
        String version=null;
        // Only the version from the last row is kept, so an empty result or a last row without a
        // version reports not responding.
        for (Result.Row r : result) {
            version = r.getColumnValue("version");
        }
        if(version != null && !version.isEmpty()){
            return true;
        }
        
        return false;
    }
    
     /**
     *  It is used to identify whether chassis for which this 
     *  function has been called is responding or not.
     * @param chassisId id of the chassis
     * @return true if the particular chassis is responding false otherwise.
     * 
     * @throws FetchletException 
     */
    public boolean isChassisResponding(final String chassisId) throws FetchletException {
        Result result = null;
        try {
        result = new SystemSummaryConfigurationHelper(requestEnv).getSystemSummaryConfiguration(chassisId);
        }
        catch(FetchletException ex){            
            throw ex; 
        }
        String name = null;
        // As with isResponding, only the last row's name decides the answer, and an empty result
        // means false.
        for(Result.Row row : result) {
            name = row.getColumnValue("name");
        }
        if(name != null && !name.isEmpty()) {
            return true;
        }
        
        return false;
    }
}
