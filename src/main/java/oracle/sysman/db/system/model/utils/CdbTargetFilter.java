package oracle.sysman.db.system.model.utils;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

    /**
     * The CdbTargetFilter helps in filtering ORACLE CDB targets in target selector
     * component. Only targets whose "CDB" property is "YES" are accepted.
     * This class implements a Java based target filter.
     */
    public class CdbTargetFilter extends AbstractJavaTargetFilter {
        @Override
        public boolean accept(TargetSelectorTarget target){
            // Starts as rejected, so a missing property map, a missing "CDB" property or a null
            // value all exclude the target.
            boolean isAccept = false;
            Map<String, TargetProperty> propMap = target.getTargetProperties();
            if(propMap != null){
                TargetProperty tgtProp = propMap.get("CDB");
                if(tgtProp != null) {
                    String val = tgtProp.getValue();
                    // Comparison ignores case, so "yes" or "Yes" also count; any other value,
                    // including an empty one, rejects.
                    if(val != null && "YES".equalsIgnoreCase(val)){
                        isAccept = true;
                    }
                 }
            }
            return isAccept;
        }
    }
