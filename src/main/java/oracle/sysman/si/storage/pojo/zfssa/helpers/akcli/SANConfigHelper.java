package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.Collections;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * Helper that collects SAN targets config information from ZFSSA.
 *
 */
public class SANConfigHelper
{
    private final Properties requestEnv;

    /**
     * Parameterized Constructor.
     *
     * @param requestEnv The request environment.
     */
    public SANConfigHelper(final Properties requestEnv)
    {
        this.requestEnv = requestEnv;
    }

    /**
     * Will fetch the iSCSI or FC initiators groups information.
     * @param protocol protocol used for connecting to the unit
     * 
     * @return Initiator groups in terms of a result configuration object.
     * 
     * @throws FetchletException 
     */
    public Result getInitiatorGroups(final String protocol) throws FetchletException
    {        
       // Groups use a plain id column, not a key column, so rows cannot be looked up by key.
       return new ZfssaScriptExecutor()
               .executeScript(this.requestEnv, 
                              "fetch_initiators_groups.js", 
                              "protocol", 
                              protocol,
                              Columns.createColumn("id"), 
                              Columns.from("name", "initiators"));
    }
    
    /**
     * Will fetch the iSCSI or FC initiators information.
     * @param protocol protocol used for connecting to the unit
     * 
     * @return Initiators in terms of a result configuration object.
     * 
     * @throws FetchletException 
     */
    public Result getInitiators(final String protocol) throws FetchletException
    {        
       // The protocol is passed as a single-entry map here, unlike the name/value argument form
       // used for groups.
       return new ZfssaScriptExecutor()
               .executeScript(this.requestEnv, 
                              "fetch_initiators.js", 
                                Collections.singletonMap("protocol", protocol),
                              Columns.createKeyColumn("initiator"), 
                              Columns.from("name", "alias"));
    }
    
    /**
     * Will fetch the iSCSI or FC targets groups information.
     * @param protocol protocol used for connecting to the unit
     * 
     * @return Target groups in terms of a result configuration object.
     * 
     * @throws FetchletException 
     */
    public Result getTargetGroups(final String protocol) throws FetchletException
    {        
       // Same argument form and plain id column as getInitiatorGroups, only over target groups.
       return new ZfssaScriptExecutor()
               .executeScript(this.requestEnv, 
                              "fetch_targets_groups.js", 
                              "protocol", 
                              protocol,
                              Columns.createColumn("id"), 
                              Columns.from("name", "targets"));
    }
    
    /**
     * Will fetch the iSCSI or FC targets information.
     * @param protocol protocol used for connecting to the unit
     * @param key the target column used as key in the map
     *
     * @return Targets in terms of a result configuration object.
     * 
     * @throws FetchletException 
     */
    public Result getTargets(final String protocol, final String key) throws FetchletException
    {
        // The caller chooses the key column; it must be one the script returns, such as name or
        // alias, for key lookups to work.
        return new ZfssaScriptExecutor()
               .executeScript(this.requestEnv, 
                              "fetch_targets.js", 
                                Collections.singletonMap("protocol", protocol),
                              Columns.createKeyColumn(key), 
                              Columns.from("name", "alias"));
    }
    
}
