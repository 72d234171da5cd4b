/*
 * Holds one CosZipBundleType for a bundle, set by the public constructor and read or replaced
 * through the getter and setter.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.zipbundle;

public class CosZipBundleMetaInfo {
      
      private CosZipBundleType bundleType;
      
      /**
       * Outside code can only use the one-argument constructor, so each new instance starts with a
       * type.
       */
      private CosZipBundleMetaInfo() {}
      
      public CosZipBundleMetaInfo(CosZipBundleType bundleType) {
            this.bundleType = bundleType;
      }
      
      public CosZipBundleType getBundleType() {
            return bundleType;
      }
      
      public void setBundleType(CosZipBundleType bundleType) {
            this.bundleType = bundleType;
      }
      
}
