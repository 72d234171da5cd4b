package oracle.sysman.si.discovery.model.target.exacell;

/**
 * <B>L10N file</B>
 */
public class ExacellDiscoveryMsg_en extends ExacellDiscoveryMsg
{
}
