/*
 * Lists past used-percent alerts for each tablespace of one target within the report's date range.
 * The rows come from mgmt$alert_history entries of the problemTbsp or problemTbsp10iDct metrics on
 * the pctUsed column. The query parses a percentage out of each alert's message parameters and
 * turns the alert duration into days open. validateParameters loads the first target's info and
 * rejects a container database with the CDB_REPORT informational message before the superclass
 * check.
 */
package oracle.sysman.emo.util.reports.storage;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.reports.StorageReportsMsg;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class TablespaceUsedPctAlertHistoryRenderBean extends DatabaseSpaceUsageRenderBean
{

  private static Category s_log = Category.getInstance(TablespaceUsedPctAlertHistoryRenderBean.class);

  public TablespaceUsedPctAlertHistoryRenderBean(String name)
  {
    super(name);
  }
  
  protected String getQueryString(
    ServletContext context,
    HttpServletRequest request,
    HashMap params,
    IPTarget[] targets)
  {
    // value_param is the text after the first '&' of message_params, or a single space for a Clear
    // alert. USED_PERCENT keeps what comes before the first space, else before the last '&', else
    // the whole text: '92.5 x' and '92.5&x' both give '92.5', and a Clear row's ' ' gives an empty
    // value. DAYS_OPEN is alert_duration over 24, so 36 gives 1.5, and a zero duration gives null.
    return " SELECT  "+
      "decode(ah.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY,  "+
      "ah.key_value AS TABLESPACE,  "+
      "substr(ah.value_param, 1,  "+
      "(decode(instr(ah.value_param,' ',1),"+
      "0, decode(instr(ah.value_param,'&',-1), 0, length(ah.value_param)+1,instr(ah.value_param,'&',-1)), "+
      "               instr(ah.value_param,' ',1)) -1) "+
      "      ) AS USED_PERCENT,  "+
      "ah.collection_timestamp as ALERT_TRIGGERED,  "+
      "decode(ah.alert_duration, 0, NULL, round((ah.alert_duration/24),2)) AS DAYS_OPEN  "+
      "FROM  "+
      "(SELECT target_guid, metric_name, metric_column, key_value,              "+
      " alert_state, alert_duration,      "+
      "decode(alert_state, 'Clear', ' ',                     substr(message_params, instr(message_params,'&',1)+1,length(message_params)-1)) as value_param,              "+
      " collection_timestamp          "+
      "FROM mgmt$alert_history) ah,       "+
      "(SELECT target_guid          "+
      "FROM mgmt$target          WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND                "+
      "(target_type='rac_database' OR                 "+
      "target_type='oracle_pdb' OR                  "+
      "(target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t     "+
      "WHERE       ah.target_guid=??EMIP_BIND_TARGET_GUID?? AND       "+
      "t.target_guid = ah.target_guid AND       "+
      "(ah.metric_name='problemTbsp' OR ah.metric_name='problemTbsp10iDct') AND      "+ 
      " ah.metric_column='pctUsed' AND       "+
      "ah.collection_timestamp >= ??EMIP_BIND_START_DATE?? AND       "+
      "ah.collection_timestamp <= ??EMIP_BIND_END_DATE??   "+
      " ORDER BY ah.key_value ";
           
  }
  @Override
  public boolean validateParameters(
      ServletContext context,
      HttpServletRequest request,
      HashMap params,
      IPTarget[] targets)
    {
      // With no targets this returns true without setting up target info; otherwise only the first
      // target is examined.
      m_context = context;
      if (targets.length == 0)
      { 
        return true; 
      }
      String targetName = targets[0].getName();
      String targetType = targets[0].getType();
      setupTargetInfo(context, request, targetName, targetType);
      if (getIsCdb())
      {
        ResourceBundle rb = NLSUtil.getBundle(StorageReportsMsg.class.getName(), request);
        setErrorWithString(request, rb.getString("CDB_REPORT"), "info");
        return false;
      }
      return super.validateParameters(context, request, params, targets);
    }
}
