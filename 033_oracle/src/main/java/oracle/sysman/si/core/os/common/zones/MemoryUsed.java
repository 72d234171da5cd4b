package oracle.sysman.si.core.os.common.zones;

// SKELETON
public class MemoryUsed
{
}
