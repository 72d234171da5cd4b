/*
 * Overrides the two hooks of LogArchiveDestFunction so that log archive destination changes are
 * computed but not applied. Each hook asks a LogArchDest for its sync SQL and a state SQL, joins
 * them as sync, ":::", state, ":::", and stores the Base64 of the UTF-8 bytes in a procedure
 * variable. The destination hook uses the "defer" state and writes LAD_QUERY_ONE; the source hook
 * uses "enable" and writes LAD_QUERY_TWO. The target fields and the resource bundle used in the
 * messages come from the parent class.
 */
package oracle.sysman.ha.dbru.model.func;

import java.text.MessageFormat;

import javax.xml.bind.DatatypeConverter;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.ha.lad.LogArchDest;

public  class ComputeLogArchiveDestFunction extends LogArchiveDestFunction
{
  private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.ComputeLogArchiveDestFunction");

  /**
   * Method for using LAD on destination TGT computed from source TGT values
   * @param destLADObj
   * @param destDbConn
   */
  @Override
  protected void useLADforDestination(LogArchDest destLADObj, EMConnection destDbConn) throws ProcedureException
  {
    try
    {
      StringBuilder sql = new StringBuilder(destLADObj.getSyncSql(destDbConn, false));
      // With sync text A and state text B, the stored value decodes to A:::B:::, with the
      // separator also closing the text.
      sql.append(":::").append(destLADObj.getStateSql("defer", destDbConn, false)).append(":::");
      setVariableValue("LAD_QUERY_ONE", DatatypeConverter.printBase64Binary(sql.toString().getBytes("UTF-8")));
      writeDebugMsgToJobLog(MessageFormat.format( m_resourceBundle.getString("DBRU_DP_COMPUTE_LAD_SUC"),destTargetForBlankLADChg.getName(), srcTargetForLADChg.getName()) );
    }
    catch (Exception e)
    {
      // Any failure, including encoding or SQL generation, is logged with both targets and
      // rethrown as DBRU_DP_COMPUTE_LAD_FAILED; String.valueOf turns a null message into "null".
      m_logger.error("ComputeLogArchiveDestFunction.useLADforDestination(): Exception while computing the LAD on Target: "+destTargetForBlankLADChg.getName()+":"+destTargetForBlankLADChg.getType()+" for the Target : "+srcTargetForLADChg.getName()+":"+srcTargetForLADChg.getType()+" with the following exception :\n"+(null == e ? "NULL" : e.getMessage()));
      throw new ProcedureException(MessageFormat.format( m_resourceBundle.getString("DBRU_DP_COMPUTE_LAD_FAILED"),destTargetForBlankLADChg.getName(), srcTargetForLADChg.getName(), String.valueOf(e.getMessage())) );
    }
  }
  
  /**
   * Method for using LAD on source
   * @param sourceLADObj
   * @param srcDbConn
   */
  @Override
  protected void useLADforSource(LogArchDest sourceLADObj, EMConnection srcDbConn) throws ProcedureException
  {
    try
    {
      StringBuilder sql = new StringBuilder(sourceLADObj.getSyncSql(srcDbConn, false));
      // Same layout as the destination value but with the enable state, so the decoded value is
      // the sync SQL, ":::", the enable SQL, ":::".
      sql.append(":::").append(sourceLADObj.getStateSql("enable", srcDbConn, false)).append(":::");
      setVariableValue("LAD_QUERY_TWO", DatatypeConverter.printBase64Binary(sql.toString().getBytes("UTF-8")));
      // The success message here names the source target first and the destination second, the
      // reverse of the destination hook.
      writeDebugMsgToJobLog(MessageFormat.format( m_resourceBundle.getString("DBRU_DP_COMPUTE_LAD_SUC"),srcTargetForLADChg.getName(), destTargetForBlankLADChg.getName()) );
    }
    catch (Exception e)
    {
      m_logger.error("ComputeLogArchiveDestFunction.useLADforSource(): Exception while computing the LAD on Target: "+srcTargetForLADChg.getName()+":"+srcTargetForLADChg.getType()+" for the Target : "+destTargetForBlankLADChg.getName()+":"+destTargetForBlankLADChg.getType()+" with the following exception :\n"+(null == e ? "NULL" : e.getMessage()));
      throw new ProcedureException(MessageFormat.format( m_resourceBundle.getString("DBRU_DP_COMPUTE_LAD_FAILED"),srcTargetForLADChg.getName(), destTargetForBlankLADChg.getName(), String.valueOf(e.getMessage())) );
    }
  }
}
