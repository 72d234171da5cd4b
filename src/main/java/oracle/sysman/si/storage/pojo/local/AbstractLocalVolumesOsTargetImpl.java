package oracle.sysman.si.storage.pojo.local;

/**
 * This abstract class is responsible for common behavior for all operating systems that support logical volumes.
 *
 */
public abstract class AbstractLocalVolumesOsTargetImpl
{
	/**
	 * Same text as SANProtocol.FC's type, so the two can be compared as strings.
	 */
	public static final String FIBRE_CHANNEL = "Fibre Channel";
	public static final String ISCSI = "iSCSI";
}
