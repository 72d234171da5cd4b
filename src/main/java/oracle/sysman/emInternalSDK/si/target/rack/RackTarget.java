/*
 * Declares the rack target contract: its type string, its one metric name, no dynamic properties,
 * and the call that returns location configuration rows for a request environment.
 */
package oracle.sysman.emInternalSDK.si.target.rack;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.TargetLocationInfoConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface RackTarget
{
    public static final String NAME_TargetLocationInfoConfig = "TargetLocationInfoConfig";

    public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] { };
    public static final String[] METRIC_NAMES = new String[] {
	NAME_TargetLocationInfoConfig};
    public static final String TARGET_TYPE = "oracle_si_rack";

    public List<TargetLocationInfoConfig> getTargetLocationInfoConfig(Properties requestEnv)
        throws FetchletException;
}
