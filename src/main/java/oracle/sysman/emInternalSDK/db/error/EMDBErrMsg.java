package oracle.sysman.emInternalSDK.db.error;

import java.util.ListResourceBundle;

/**
 * Messages of the cluster discovery error IDs in EMDBErrMsgID.
 */
public class EMDBErrMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of error ID and message rows.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each key is the errorId() of a EMDBErrMsgID constant ("EMDB-" and the number). Messages with {0},
   * {1} ... take the arguments that the callers pass with the error ID.
   */
  private static final Object[][] contents =
  {
    {EMDBErrMsgID.EMDB3.errorId(), "Specify the cluster target name."},
    {EMDBErrMsgID.EMDB4.errorId(), "The cluster target name cannot contain spaces."},
    {EMDBErrMsgID.EMDB5.errorId(), "Specify the cluster software target name."},
    {EMDBErrMsgID.EMDB6.errorId(), "The cluster software target name cannot contain spaces."},
    {EMDBErrMsgID.EMDB7.errorId(), "Target {0} is already managed by Enterprise Manager."},
    {EMDBErrMsgID.EMDB8.errorId(), "Specify a valid host name."},
    {EMDBErrMsgID.EMDB9.errorId(), "The host cannot be removed because it runs the cluster database instances {0}."},
    {EMDBErrMsgID.EMDB10.errorId(), "The host cannot be removed because it runs the cluster database instances {0} and the cluster ASM instances {1}."},
    {EMDBErrMsgID.EMDB11.errorId(), "Select a host to remove."},
    {EMDBErrMsgID.EMDB12.errorId(), "The host cannot be removed because it runs the cluster ASM instances {0}."},
  };
}
