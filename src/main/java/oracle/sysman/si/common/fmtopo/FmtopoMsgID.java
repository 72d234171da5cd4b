/*
 * Holds the message keys as constants whose values equal their names. Each is a key in FmtopoMsg
 * and is passed as msgKey to the LogExcUtil factory methods.
 */
package oracle.sysman.si.common.fmtopo;

public final class FmtopoMsgID
{

  public final static String INVALID_FMTOPO_XML = "INVALID_FMTOPO_XML";

  public final static String ERROR_EXECUTING_FMTOPO = "ERROR_EXECUTING_FMTOPO";

  public final static String FMTOPO_EMPTY_OUTPUT = "FMTOPO_EMPTY_OUTPUT";
  
  public final static String CANNOT_COMPUTE_ATTRIBUTE_VALUE_EMPTY = "CANNOT_COMPUTE_ATTRIBUTE_VALUE_EMPTY";
  
  public final static String COMPONENT_NUMBER_WRONG = "COMPONENT_NUMBER_WRONG";
  
  public final static String ERROR_EXECUTING_FMTOPO_NOT_FOUND = "ERROR_EXECUTING_FMTOPO_NOT_FOUND";

}
