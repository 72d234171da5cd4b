/*
 * Adds no members and inherits only the two protocol name constants.
 */
package oracle.sysman.si.storage.pojo.local;

public class SolarisLocalVolumesTargetImpl extends AbstractLocalVolumesOsTargetImpl
{
}
