package oracle.sysman.si.core.os.common;

// SKELETON
public class FaultActivityParser
{
}
