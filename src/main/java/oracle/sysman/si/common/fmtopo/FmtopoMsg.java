/*
 * Supplies the English message patterns for the fmtopo keys as a list resource bundle, which
 * LogExcUtil.formatMsg looks up.
 */
package oracle.sysman.si.common.fmtopo;

import java.util.ListResourceBundle;

public class FmtopoMsg extends ListResourceBundle
{

  /**
   * Returns the shared array itself, which the bundle reads to build its lookup.
   */
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each entry pairs a FmtopoMsgID key with a MessageFormat pattern. {0} and {1} are filled from
   * the params given to createFetchletExc or createFetchletExcExc, and entries are returned as
   * written when no params are passed.
   */
  private Object contents[][] = {
                                    { FmtopoMsgID.INVALID_FMTOPO_XML,
                                      "Cannot read fmtopo output. XML output of fmtopo is malformed. Check agent logs for details." },
                                    { FmtopoMsgID.ERROR_EXECUTING_FMTOPO, "Error executing fmtopo command {0}. Check agent logs for details." },
                                    { FmtopoMsgID.FMTOPO_EMPTY_OUTPUT, "Command {0} returned nothing. Check agent logs for details." },
                                    { FmtopoMsgID.CANNOT_COMPUTE_ATTRIBUTE_VALUE_EMPTY,
                                      "Cannot compute metric, value of attribute {0} of tag {1} should not be empty." },
                                    { FmtopoMsgID.COMPONENT_NUMBER_WRONG,
                                      "Value of attribute {0} has to be non negative number, but it was {1}." },
                                    { FmtopoMsgID.ERROR_EXECUTING_FMTOPO_NOT_FOUND,
                                      "Error executing fmtopo command. Command not found in system. If the EM Agent you selected to monitor the disk shelf is not deployed on" +
                                          " the Solaris host the disk shelf is physically connected to using SCSI, then select a correct agent and try again." } };
}
