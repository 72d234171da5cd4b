package oracle.sysman.db.system.model.utils;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

/**
 * The PrimaryDbTargetFilter helps in filtering ORACLE primary database targets in target selector
 * component. Targets with a non-empty Data Guard status other than "Primary" are rejected.
 * This class implements a Java based target filter.
 */
public class PrimaryDbTargetFilter extends AbstractJavaTargetFilter {
    @Override
    public boolean accept(TargetSelectorTarget target){
        // Starts as accepted, so targets without properties or without a Data Guard status pass.
        // Only a non-blank status other than exactly "Primary" rejects.
        boolean isAccept = true;
        Map<String, TargetProperty> propMap = target.getTargetProperties();
        if(propMap != null){
            TargetProperty tgtProp = propMap.get("DataGuardStatus");
            if(tgtProp != null) {
                String val = tgtProp.getValue();
                // Compared with case and spacing intact, so " Primary" or "primary" is rejected.
                if(val != null && val.trim().length() > 0 && !val.equals("Primary")){
                    isAccept = false;
                }
             }
        }
        return isAccept;
    }
}
