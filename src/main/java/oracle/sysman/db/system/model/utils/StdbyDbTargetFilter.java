package oracle.sysman.db.system.model.utils;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

    /**
     * The StdbyDbTargetFilter helps in filtering ORACLE standby database targets in target selector
     * component. Only targets whose Data Guard status contains "Standby" are accepted.
     * This class implements a Java based target filter.
     */
    public class StdbyDbTargetFilter extends AbstractJavaTargetFilter {
        @Override
        public boolean accept(TargetSelectorTarget target){
            // Starts as rejected, so targets with no properties or no Data Guard status are
            // excluded.
            boolean isAccept = false;
            Map<String, TargetProperty> propMap = target.getTargetProperties();
            if(propMap != null){
                TargetProperty tgtProp = propMap.get("DataGuardStatus");
                if(tgtProp != null) {
                    String val = tgtProp.getValue();
                    // Substring match that is case-sensitive, so any status containing "Standby"
                    // is accepted.
                    if(val != null && val.contains("Standby")){
                        isAccept = true;
                    }
                 }
            }
            return isAccept;
        }
    }
