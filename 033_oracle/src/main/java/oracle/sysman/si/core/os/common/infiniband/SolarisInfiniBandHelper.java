package oracle.sysman.si.core.os.common.infiniband;

// SKELETON
public class SolarisInfiniBandHelper
{
}
