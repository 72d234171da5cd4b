package oracle.sysman.db.system.model.utils;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

    /**
     * The RacInsFilter helps in filtering ORACLE RAC instance targets in target selector
     * component. Actual target selector is on RAC database and users can drill down by clicking
     * the [+] button at each row to further select a RAC instance. This filter excludes any row in
     * the [+] part with actual RAC instances making it undrillable.
     * This class implements a Java based target filter.
     */
    public class RacInsFilter extends AbstractJavaTargetFilter {
        @Override
        public boolean accept(TargetSelectorTarget target){
            // Starts as accepted; a row is dropped only when RACOption is exactly "YES"
            // (case-sensitive) and RACInstNum is non-empty.
            boolean isAccept = true;
            Map<String, TargetProperty> propMap = target.getTargetProperties();
            if(propMap != null){
                // Filter out RAC targets that carry an instance number.
                TargetProperty tgtProp = propMap.get("RACOption");
                if(tgtProp != null) {
                    String racOption = tgtProp.getValue();
                    // The trim check adds nothing once the value must equal "YES"; only the
                    // equality decides.
                    if(racOption != null && racOption.trim().length() > 0 && "YES".equals(racOption)){
                        tgtProp = propMap.get("RACInstNum");
                        // Any non-empty instance number counts, even blank spaces, since this
                        // value is not trimmed.
                        if(tgtProp != null && tgtProp.getValue() != null && tgtProp.getValue().length() > 0){
                            // RAC instance. Filter out
                            isAccept = false;
                        }
                    }
                 }
            }
            return isAccept;
        }
    }
