/*
 * Supplies the InfiniBand-switch maps that AbstractDataLinkDelegate consumes. Each protected
 * getter is a pass-through to IBSwitchDataLinkHelper, called with the request environment.
 * Converter calls reshape the link, stats and LAG results into the core DataLink types. When and
 * how the maps are combined is left to the base class.
 */
package oracle.sysman.si.networking.impl;

import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.netswitch.IBSwitchDataLinkHelper;
import oracle.sysman.si.core.os.networking.impl.AbstractDataLinkDelegate;
import oracle.sysman.si.core.utils.agent.pojo.network.BridgeInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.FlowInfo;
import oracle.sysman.si.core.utils.agent.pojo.network.LinkAggregation;
import oracle.sysman.si.core.utils.agent.pojo.network.NetSwitchDataLinkConverter;

/**
 * Data-link delegate for an InfiniBand switch: links, stats, LAG config and bridge info all come
 * from IBSwitchDataLinkHelper (converted to this package's data link model), while flows are never
 * reported.
 */
public class IBSwitchDataLinkDelegate extends AbstractDataLinkDelegate {

    static Logger logger = LoggerFactory.getLogger(IBSwitchDataLinkDelegate.class);

    @Override
    protected Map<String, DataLink> getDataLinkMap(Properties requestEnv) throws FetchletException {
        // Two steps: the helper reads the switch data, then NetSwitchDataLinkConverter maps it
        // into DataLink values. The stats and LAG getters below follow the same pattern.
        return NetSwitchDataLinkConverter.toDataLinkMap(IBSwitchDataLinkHelper.getDataLinkMap(requestEnv));
    }

    @Override
    protected Map<String, DataLink.Stats> getDataLinkStatsMap(Properties requestEnv) throws FetchletException {
        return NetSwitchDataLinkConverter.toStatsMap(IBSwitchDataLinkHelper.getDataLinkStatsMap(requestEnv));
    }

    @Override
    protected Map<String, LinkAggregation.Config> getLAGConfigMap(Properties requestEnv) throws FetchletException {
        return NetSwitchDataLinkConverter.toLAGConfigMap(IBSwitchDataLinkHelper.getLAGConfigMap(requestEnv));
    }

    @Override
    protected Map<String, BridgeInfo> getBridgeInfoMap(Properties requestEnv) throws FetchletException {
        // Unlike the three getters above, bridge info is returned exactly as the helper gives it,
        // with no converter step.
        return IBSwitchDataLinkHelper.getBridgeInfoMap(requestEnv);
    }

    @Override
    protected Map<String, FlowInfo> getFlowInfoMap(Properties requestEnv) throws FetchletException {
        // Collections.emptyMap() is immutable, so callers get no flows and cannot add to this map.
        return Collections.emptyMap();
    }

}
