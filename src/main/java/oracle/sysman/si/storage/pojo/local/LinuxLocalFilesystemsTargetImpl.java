/*
 * Declares an empty class with only the implicit default constructor.
 */
package oracle.sysman.si.storage.pojo.local;

public class LinuxLocalFilesystemsTargetImpl
{
}
