/*
 * Runs a Perl script on a remote agent to collect server pool data. execute reads the script file,
 * appends Perl code supplied by the subclass, and sends the combined text as standard input to the
 * agent's perl. It uses the subclass's agent URL and credential reference to do this. The exit
 * status and output are kept in hasError and output, so execute must run before the getters are
 * read.
 */
package oracle.sysman.db.rac.util;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

public abstract class ServerPoolsExecBean
{
  private static Category s_log = Category.getInstance("db.rac");
  /**
   * The script path is built from the perl directory with the platform's file separator.
   */
  protected static final String SRVPOOL_PL = RacConstants.OMS_PERL_PATH + (System.getProperty("file.separator")) + "db" + (System.getProperty("file.separator")) + "rac" + (System.getProperty("file.separator")) + "srv_pool_util_o.pl";
  protected boolean hasError;
  protected String output;
  /**
   * Set from the creation time in milliseconds, so two instances made in the same millisecond
   * share an id.
   */
  private String id = String.valueOf(System.currentTimeMillis());
  
  public void execute()
  {
    try
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Initiating metric collection to retrieve server pool data.");
      }
      StringBuilder stdin = new StringBuilder(DBVerify.getFileContent(SRVPOOL_PL));
      stdin.append(getCustomPerlCodeStr());
      
      RemoteCtrl remoteCtrl = new RemoteCtrl(getEmdUrl());
      RemoteOperationResult result = remoteCtrl.remoteOperation(
				getCredSegBean().getCredentialReference(true), "oracle.sysman.db", "%perlbin%/perl", null, stdin.toString(), true);
     							
      // A non-zero exit marks an error, but the output is still stored below.
      if (result.getExitVal() != 0)
      {
        this.hasError = true;
        if (s_log.isDebugEnabled()) {
          s_log.debug("Server pool metric collection had errors.");
        }
      }
      this.output = result.getOutput();
      if (s_log.isDebugEnabled()) {
        s_log.debug("Server pool metric collection data: " + this.output);
      }
    }
    catch (Exception e)
    {
      // On an exception, output holds the exception message instead of script output.
      this.hasError = true;
      this.output = e.getMessage();
      s_log.error("Exception encountered while retrieving server pool data: " + e.getMessage());
    }
  }
  
  public abstract String getCustomPerlCodeStr();
  
  public abstract String getEmdUrl();
  
  public abstract EMCredsSegmentBean getCredSegBean();
  
  public boolean isHasError()
  {
    return this.hasError;
  }
  
  public String getOutput()
  {
    return this.output;
  }
  
  public String getId()
  {
    return this.id;
  }
}
