package oracle.sysman.si.pdu.pojo.impl.http;

// SKELETON
public class PduHttpTargetImpl
{
}
