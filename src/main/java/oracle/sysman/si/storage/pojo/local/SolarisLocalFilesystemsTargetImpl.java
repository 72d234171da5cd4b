/*
 * Holds only a no-argument constructor that calls Object's constructor.
 */
package oracle.sysman.si.storage.pojo.local;

public class SolarisLocalFilesystemsTargetImpl {
    public SolarisLocalFilesystemsTargetImpl() {
        super();
    }
    
}
