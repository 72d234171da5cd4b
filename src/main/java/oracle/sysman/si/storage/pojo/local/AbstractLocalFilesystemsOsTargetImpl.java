/*
 * Declares an abstract class with no members, so subclasses inherit nothing.
 */
package oracle.sysman.si.storage.pojo.local;

public abstract class AbstractLocalFilesystemsOsTargetImpl
{
}
