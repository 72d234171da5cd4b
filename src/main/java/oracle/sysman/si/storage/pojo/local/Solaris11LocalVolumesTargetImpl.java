/*
 * Adds no members and inherits everything from SolarisLocalVolumesTargetImpl unchanged.
 */
package oracle.sysman.si.storage.pojo.local;

public class Solaris11LocalVolumesTargetImpl extends SolarisLocalVolumesTargetImpl
{
}
