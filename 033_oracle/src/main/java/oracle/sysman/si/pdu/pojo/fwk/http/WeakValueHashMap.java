package oracle.sysman.si.pdu.pojo.fwk.http;

// SKELETON
public class WeakValueHashMap
{
}
