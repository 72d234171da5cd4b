/*
 * Adds no members and inherits SolarisLocalFilesystemsTargetImpl's behavior unchanged.
 */
package oracle.sysman.si.storage.pojo.local;

public class Solaris11LocalFilesystemsTargetImpl extends SolarisLocalFilesystemsTargetImpl
{
}
