package oracle.sysman.si.core.os.networking;

/**
 * Platform-specific source of all the networking metrics of a host: those of its data links
 * and those of its interfaces.
 */
public interface NetworkingDelegate extends DataLinkDelegate, InterfaceDelegate
{
}
