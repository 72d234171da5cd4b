package oracle.sysman.dbTarget.db.masking.uibean;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;

import org.apache.log4j.Category;

public class MaskingBean implements TREngGenerationListener {

  ///////////////////// Parallel and recompile parameters.
  private boolean   m_parallel               = true;
  private String    m_parallelDegreeOption   = "d";
  /**
   * Read only when m_parallelDegreeOption is "v", and then it must parse to an integer from 0 to
   * 100.
   */
  private String    m_parallelDegreeValue    = "";
  private boolean   m_recompile              = false;
  private String    m_recompileOption        = "s";
  private String    m_recompileParallelOption = "d";
  /**
   * Read only for parallel recompile with option "v", under the same 0 to 100 rule.
   */
  private String    m_recompileParallelValue  = "";

  private static final Category   s_log        = Category.getInstance(MaskingBean.class);
  /**
   * Starts at the first step; setStepValue keeps it within 1 to 6.
   */
  private int                     m_stepValue  = 1;
  private boolean                 m_isBranchedStepRule  = false;

  private String                  m_target;
  private String                  m_targetType;
  private EMConnection            m_targetConn;
  private String                  m_defName    = "";
  private HttpServletRequest      m_request;
  private ServletContext          m_context;
  private Locale                  m_locale;
  private RenderingItemList       m_selectedColumns;
  private RenderingItemList       m_userDefinedDependents;
  private MaskingRule             m_currMaskingRule;
  private boolean                 m_generationOK;
  /**
   * The value 5 is treated as blocking by validateIRStep.
   */
  private int                     m_generationSeverity = 1;
  private String                  m_tbspName      = "";

  /**
   * Mode 3 skips the check that the definition name is unused.
   */
  private int                     m_mode = 0;

  private StringBuffer            m_preMaskingScript = null;
  private Hashtable               m_genscriptMessages = null;


  

  /**
   * Values outside 1 to 6 are ignored and the current step is kept.
   */
  public void setStepValue( int value ) {
    if (value <= 6 && value >= 1) m_stepValue = value;
  }

  /**
   * Steps 4 and 6 need no validation and always pass. In step 1 a branched rule flow validates the
   * current rule instead of the definition. A SQL error is logged and fails the step.
   */
  public boolean validated( HttpServletRequest request, ServletContext context) {
   try {
    if (1 == getStepValue()) {
      if(this.m_isBranchedStepRule) {
        return validateRule(request );   

       }else
          return validateDefinitionStep(request, context);   
     }
    else if (2 == getStepValue())
      return validateIRStep(request, context);
    else if (3 == getStepValue())
      return validateJobStep(request, context, 3);
    else if (5 == getStepValue())
      return validateJobStep(request, context, 5);

    return true;
   } catch (SQLException se){
                    this.s_log.error(se);
                    return false;
   }      
  }


  private boolean validateIRStep( 
                                  HttpServletRequest request, 
                                  ServletContext context) {


    // Severity 5 blocks moving on even when generation reported success.
    if (m_generationSeverity == 5 || !m_generationOK) {
      ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(), request.getLocale());
      CMUIUtils.setupMessaging(request, rb, "error", null, "MSG_SCRIPT_GEN_ERROR");
      return false;
    }
    return true;
  }

  /**
   *
   * Validates the uniqueness of the current masking rule.
   *
   * @param request
   * @param context
   */
  public boolean validateUniqueness(HttpServletRequest request, ServletContext context) {

    // Without a current rule there is nothing to compare, so the rule is treated as not unique.
    if (m_currMaskingRule == null) {
      if (s_log.isDebugEnabled()) s_log.debug(" cannot validate: null masking format ");
      return false;
    }
    return m_currMaskingRule.validateUniqueness(request, context, m_targetConn);
  }

  /**
   *
   * Validates the current masking rule.
   *
   * @param request
   */
  private boolean validateRule( HttpServletRequest request) {

    if (m_currMaskingRule == null) {
      if (s_log.isDebugEnabled()) s_log.debug(" cannot validate: null masking format ");
      return false;
    }
    return m_currMaskingRule.validateRule(request, m_targetConn, null);
  }

  private boolean validateDefinitionStep( HttpServletRequest request, ServletContext context) {
    return validateDefinitionStep(request, context, true);
  }

  /**
   * Every check runs and adds its message to one table keyed by a display label, so the user sees
   * all problems at once. A later message under the same label replaces an earlier one. For
   * example, an empty name that also exceeds 40 bytes shows only the byte-length message.
   */
  private boolean validateDefinitionStep(HttpServletRequest request, ServletContext context, boolean setErrorMsg) {
    Connection repConn = null;
    // A fresh table on each call keeps errors from an earlier attempt from blocking a corrected
    // one.
    m_genscriptMessages = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    try {
      if (m_defName == null || m_defName.trim().equals("")) {
        m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "NAME"),
                CMUIUtils.getDisplayString(rb, "ERR_EMPTY_NAME"));
      }

      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(m_context,
                                  ConnectionService.class.getName());
      repConn = connSrv.getPrivateConnection();

      //Validate if the masking definition name exceeds 40 bytes
      if(MaskingUtils.getByteLen(repConn, m_defName ) > 40) {
        m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "NAME"),
                CMUIUtils.getDisplayString(rb, "Data Masking definiton name exceeds 40 Bytes"));
      }

      // check uniqueness of masking definition
      if (!editing() && m_mode != 3
              && maskingDefinitionExists(repConn)) {
        m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "NAME"),
                CMUIUtils.getDisplayString(rb, "ERR_MASKING_DEF_EXISTS"));
      }

      // check the masking database
      if (!MaskingBean.maskingDatabaseValidated(repConn, m_target, m_targetType)) {
        m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "DATABASE"),
                CMUIUtils.getDisplayString(rb, "ERR_INVALID_DATABASE"));
      }


      StringBuffer invalidMaskedColumns = new StringBuffer();
      StringBuffer invalidRelatedColumns = new StringBuffer();
      StringBuffer invalidRatColumns = new StringBuffer();
      StringBuffer subsetColumnsWithFkeys   = new StringBuffer();
      StringBuffer depColsWithNotNullCons   = new StringBuffer();
      StringBuffer depColsForTruncateFmt   = new StringBuffer();
      StringBuffer invalidColumnGroups = new StringBuffer();
      StringBuffer invalidShuffleColumnGroups = new StringBuffer();

      // Column checks are chained, so only the first failing check reports. A truncate-format
      // failure adds no message of its own but still skips the group and shuffle checks.
      if (m_selectedColumns == null || m_selectedColumns.getMax() == 0 ) {
        m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                CMUIUtils.getDisplayString(rb, "ERR_EMPTY_MASKED_COLUMNS"));
      } else {

        if (!maskedColumnsValidated(invalidMaskedColumns)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                  CMUIUtils.getDisplayString(rb, "ERR_INVALID_MASKED_COLUMNS") +
                  MaskingUtils.processDataString(invalidMaskedColumns.toString(), 369));
        }else if (!subsetTablesValidated(subsetColumnsWithFkeys, null)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                  CMUIUtils.getDisplayString(rb, "DROP_FORMAT_WITH_FKEY") +
                  MaskingUtils.processDataString(subsetColumnsWithFkeys.toString(), 369));
        }else if (!nullFormatValidated(depColsWithNotNullCons, null)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                  CMUIUtils.getDisplayString(rb, "ERR_NOT_NULL_DEPENDENT_COLS") +
                  MaskingUtils.processDataString(depColsWithNotNullCons.toString(), 369));
        }else if (!truncateFormatValidated(depColsForTruncateFmt, null)) {
          // no further column checks
        } else if (!columnGroupsValidated(invalidColumnGroups)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMN_GROUP"),
                  getDMMessage("MSKGRPERR_ONE_MASKING_COLUMN",
                               MaskingUtils.processDataString(invalidColumnGroups.toString(), 369)));
        }else if (!shuffleGroupsValidated(invalidShuffleColumnGroups, null)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                  CMUIUtils.getDisplayString(rb, "ERR_MISSING_MULTIPLE_KEY_COLS") +
                  MaskingUtils.processDataString(invalidShuffleColumnGroups.toString(), 369));
        }
      }

      // If this masking Definition needs to be subsequently used for RAT
      if (this.getEnsureRatCompatible()) {

          // Validate the RAT version of the target database
          int ratVersion = getDbRatVersion(m_targetConn);
          // A version of -1 means RAT is not available on the target. Only version 1 or lower
          // passes, and a higher version is reported with the expected value 1.
          if (ratVersion == -1){
              m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "DATABASE"),
                      CMUIUtils.getDisplayString(rb, "ERR_RAT_UNAVAILABLE"));
          } else if (ratVersion > 1) {
              m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "DATABASE"),
                      MessageFormat.format(CMUIUtils.getDisplayString(rb, "ERR_INVALID_RAT_VERSION"),
                                           new String[] {String.valueOf(ratVersion),
                                                         String.valueOf(1)}));
          } else if (!ratMaskingFormatsValidation(invalidRatColumns)) {
              m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                      CMUIUtils.getDisplayString(rb, "ERR_INVALID_FORMAT_RAT"));
          }
      } else {  /* If this masking Definition does not need to be subsequently used for RAT */

          // result is not used here
          if (!sqlExprFormatValidated( null)) {};
      }

      if (m_userDefinedDependents != null && m_userDefinedDependents.getMax() > 0) {
        if (!relatedColumnsValidated(invalidRelatedColumns)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "RELATED_COLUMNS"),
                  CMUIUtils.getDisplayString(rb, "ERR_INVALID_RELATED_COLUMNS") +
                  MaskingUtils.processDataString(invalidRelatedColumns.toString(), 369));
        }
      }
    } catch (Throwable e) {
        // Any failure ends the checks early. The result then rests only on messages collected so
        // far, and the finally block still closes the repository connection.
        e.printStackTrace();
    } finally {
      JDBCUtil.close(repConn);
    }
 
      // The degree is checked only when nothing else failed and an explicit value ("v") was
      // chosen. Unparsable text stays at -1 and is rejected. The accepted range is 0 to 100
      // inclusive, so "100" passes while "101" and "abc" fail.
      if (m_genscriptMessages.isEmpty() && m_parallel &&
          "v".equals(m_parallelDegreeOption)) {
          int degree = -1;
          try {
              degree = Integer.parseInt(m_parallelDegreeValue);
          } catch (NumberFormatException err) {
          }

          if ((degree < 0) || (degree > 100)) {
              ResourceBundle rb1 =
                  ResourceBundle.getBundle(ReorgMsg.class.getName(),
                                           m_locale);
              m_genscriptMessages.put(CMUIUtils.getDisplayString(rb1, "OBJ_PARS_PAR_DEGREE"),
                                      CMUIUtils.getDisplayString(rb1,
                      "MSG_INV_PARALLEL_DEGREE"));
          }
      }

      // The same 0 to 100 rule applies to the recompile degree, but only for parallel recompile
      // ("p") with an explicit value ("v").
      if (m_genscriptMessages.isEmpty() && m_recompile &&
          "p".equals(m_recompileOption) &&
          "v".equals(m_recompileParallelOption)) {
          int degree = -1;
          try {
              degree = Integer.parseInt(m_recompileParallelValue);

          } catch (NumberFormatException err) {
          }

          if ((degree < 0) || (degree > 100)) {
              ResourceBundle rb1 =
                  ResourceBundle.getBundle(ReorgMsg.class.getName(),
                                           m_locale);
              m_genscriptMessages.put(CMUIUtils.getDisplayString(rb1, "OBJ_PARS_PAR_DEGREE"),
                                      CMUIUtils.getDisplayString(rb1,
                      "MSG_INV_PARALLEL_DEGREE"));
          }
      }

      // With setErrorMsg false the caller gets only the result, while the messages stay in
      // m_genscriptMessages.
      if (m_genscriptMessages != null && !m_genscriptMessages.isEmpty()) {
          if (setErrorMsg)
            CMUIUtils.setupMessaging(request, rb, m_genscriptMessages,
                                     "error", null,
                                     "EXAMINE_ERRORS_MAIN");
          return false;
      }
      return true;
  }


  /**
   * Each enabled column gets a new rule that replaces m_currMaskingRule, so after the loop it
   * holds the last enabled column's rule. The loop keeps going after a failure so every column is
   * validated against impactLog.
   */
  private boolean maskingFormatDetailsValidated( TRImpactLog impactLog) {
    if (m_selectedColumns == null || m_selectedColumns.getMax() == 0 ) return true;
    boolean isValid = true;
    Connection stagerepConn = null;

    try {
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(m_context,
                                  ConnectionService.class.getName());
      stagerepConn = connSrv.getPrivateConnection();

      for (int i=0; i < m_selectedColumns.getMax(); i++) {
        DictionaryData onecolumn = (DictionaryData) m_selectedColumns.getActualItem(i);
        String owner = (String) onecolumn.selectValue(null, "OWNER");
        String table_name =  (String) onecolumn.selectValue(null, "TABLE_NAME");
        String column_name =  (String) onecolumn.selectValue(null, "COLUMN_NAME");
        String data_type =  (String)onecolumn.selectValue(null,"DATA_TYPE");
        SubsetRuleObject[] robjs = (SubsetRuleObject[]) onecolumn.selectValue(null, "SUBSET_RULES");
        //Read status
        String status =  (String)onecolumn.selectValue(null, "ENABLE");
        // A column whose ENABLE value is "0" is left out of script generation and validation.
        if(!status.equals("0")) {
          // generate masking rule script
          m_currMaskingRule = MaskingRule.createMaskingRule(stagerepConn, owner, table_name,
                                                            column_name, data_type, robjs,
                                                            -1,
                                                            m_locale, this);
          // The same pre-masking script is attached to every generated rule.
          if(m_preMaskingScript != null) {
            m_currMaskingRule.setPreMaskScript(m_preMaskingScript.toString());
          }
          m_currMaskingRule.setGenMaskScript(true);
          if (!m_currMaskingRule.validateRule(m_request, m_targetConn, impactLog)) {
             isValid = false;
          }
        }
      }
    }
    catch (Exception e) {
      String msg = (e.getMessage() == null) ? e.toString() : e.getMessage();
      // After an exception the method returns the result gathered so far, so columns not yet
      // reached are not counted.
      s_log.error(msg, e);
    }
    catch (Throwable t) {
      // other failures are ignored; the result so far is returned
    }
    finally {
      JDBCUtil.close(stagerepConn);
    }
    return isValid;
  }


  protected boolean validateTableSpace() {
    // An empty name means no tablespace was chosen, which is accepted.
    if (m_tbspName.equals("")) return true;
    PreparedStatement stmt = null;
    ResultSet tbsp_rows = null;
    try {
      // Only a PERMANENT tablespace whose name matches exactly passes. A missing row or a SQL
      // error gives false.
      stmt = m_targetConn.prepareStatement("SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT,"
                                           + "SEGMENT_SPACE_MANAGEMENT FROM  sys.dba_tablespaces "
                                           + "WHERE CONTENTS='PERMANENT' and TABLESPACE_NAME = ?");
      stmt.setString(1, m_tbspName);
      tbsp_rows = stmt.executeQuery();
      if (tbsp_rows.next()) {
        return true;
      }
      return false;
    } catch (SQLException e) {
       String msg = (e.getMessage() == null) ? e.toString() : e.getMessage();
       s_log.error(msg, e);
       return false;
    } finally {
        JDBCUtil.close(stmt, tbsp_rows);
    }
  }

}
