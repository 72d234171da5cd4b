/*
 * Lists the two zip bundle kinds, each tied to a lowercase string that Jackson writes and reads
 * back through fromString.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CosZipBundleType {
      
      REST_RESULTS("rest_results"),
	ENTITY_RESULTS("entity_results"),
      ;
      
      private final String type;
      
      private CosZipBundleType(String type) {
            this.type = type;
      }
      
      /**
       * Matching ignores case, so "REST_RESULTS" maps to REST_RESULTS; an unknown or null string
       * returns null.
       */
      @JsonCreator
      public static CosZipBundleType fromString(String type) {
            for (CosZipBundleType wrapperType : values()) {
                  if (wrapperType.getType().equalsIgnoreCase(type)) {
                        return wrapperType;
                  }
            }
            return null;
      }
      
      public String getType() {
            return type;
      }
      
      /**
       * Makes Jackson write ENTITY_RESULTS as "entity_results", the text fromString accepts.
       */
      @Override
      @JsonValue
      public String toString() {
            return type;
      }
}
