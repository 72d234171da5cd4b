package oracle.sysman.si.pdu.pojo.impl.http;

/**
 * Identifies a parameter that a PDU driver can load (implemented by the enums of parameter ids).
 */
public interface PduParamId
{
  /** The parameter's name (the enum constant's name). */
  String name();

  /** The key the parameter is looked up by. */
  String getParamId();
}
