package oracle.sysman.si.common.infiniband;

// SKELETON
public class InfiniBandSshHelper
{
}
