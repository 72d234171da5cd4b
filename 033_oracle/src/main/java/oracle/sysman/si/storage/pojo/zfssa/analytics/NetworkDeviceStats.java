package oracle.sysman.si.storage.pojo.zfssa.analytics;

// SKELETON
public class NetworkDeviceStats
{
}
