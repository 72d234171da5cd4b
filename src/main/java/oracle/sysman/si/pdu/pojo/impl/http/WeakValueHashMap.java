package oracle.sysman.si.pdu.pojo.impl.http;

/**
 * The weak-valued map of the legacy HTTP code: the one of the PDU framework.
 *
 * @see oracle.sysman.si.pdu.pojo.fwk.http.WeakValueHashMap
 */
public class WeakValueHashMap<K, V> extends oracle.sysman.si.pdu.pojo.fwk.http.WeakValueHashMap<K, V>
{
}
