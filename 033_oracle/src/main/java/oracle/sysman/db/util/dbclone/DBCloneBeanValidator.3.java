package oracle.sysman.db.util.dbclone;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.netconfig.ListenersBean;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

public class DBCloneBeanValidator implements DBCloneConstants
{
  private static final Category m_logger  = Category.getInstance("em.jobs.dbclone");

  private Hashtable             m_beanParams;

  private DBCloneBean             m_bean;
  private boolean                 m_errorMainTextUsed = false;
  
  /**
   * Method validateAndCheckErrors
   * 
   * @param errors
   * @param warnings
   * @param infos
   * @param messageTypes
   * 
   * @return false if validation added any error
   */
  private boolean validateAndCheckErrors( Hashtable errors, Hashtable warnings,
                                  Hashtable infos, Hashtable messageTypes)

  {
    // Only the errors table decides the result. Warnings and infos never fail validation, and a
    // null errors table counts as success.
    validate( errors, warnings, infos, messageTypes);

    //if any error is added, return false
    if ( errors != null && errors.size() > 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  /**
   * Performs all validations of the various bean pages in a specific sequence,
   * stopping at the first step that reports errors.
   * 
   * It also populates the bean's network configuration members:
   *   the default network config file location : m_bean.setDefaultNetConfigFileLocation
   *   falling back from Grid Infrastructure     : m_bean.setListenerSelection
   *   
   * @param errors
   * @param warnings
   * @param infos
   * @param messageTypes
   */
  public void performAllValidationsInSequence(Hashtable errors, Hashtable warnings,Hashtable infos, Hashtable messageTypes)
  {
   
    String pageName ;
    
    ResourceBundle rb = m_bean.getValidationBundle();
    
    // Validate 1: OPEN MODE CONSTRAINT TO be satisfied
    DBCloneController.checkTargetDBOpenMode(m_bean, errors, rb);
    // Each database check reports into errors, and the first one that adds anything ends the
    // sequence.
    if(!errors.isEmpty()) return;
    
    // Validate 2a: does to-be-clone db is same as repositoryDB 
    DBCloneController.checkTargetDBisRepositoryDB(null, m_bean, errors, rb);    
    if(!errors.isEmpty()) return;
    
    // Validate 2b: if database has read only tablespaces?
    DBCloneController.checkReadOnlyTbs(m_bean, errors, rb);
    if(!errors.isEmpty()) return;
    
    // Validate 2c: if database has any offline datafiles and online tablespaces
    DBCloneController.checkOfflineDbfOnlineTbs(m_bean, errors, rb);
    if(!errors.isEmpty()) return;

    
    // Validate 3:  if src target is 11g and is non-rac
    DBCloneController._isTargetDb11gNotRac(m_bean, (EMConnection)m_bean.getBeanEMConnection(), m_bean.getSrcDbName(), rb, null);
    if(!errors.isEmpty()) return;
    
    // Now perform normal validation of Bean
    pageName = "database/dbclone/dbClone_SourceOptions";
    // The page key is overwritten before each validate() call, so each page's validation runs with
    // its own name stored in the bean parameters.
    m_beanParams.put("pageName", pageName);
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    }
    
    pageName = "database/dbclone/dbClone_ArchivingMode";
    m_beanParams.put("pageName", pageName);
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    }
   
    pageName = "database/dbclone/dbClone_SelectDest";
    m_beanParams.put("pageName", pageName);
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    } 
    // Non-GRID_INFRA selections get their network config location right after the destination
    // page. GRID_INFRA waits until after the advanced destination options so the GI home can be
    // checked first.
    if( !(m_bean.getListenerSelection().equals("GRID_INFRA")) )
    {
      m_bean.setDefaultNetConfigFileLocation();
    }

    pageName = "database/dbclone/dbClone_DestOptions";
    m_beanParams.put("pageName", pageName);
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    }

    pageName = "database/dbclone/dbClone_AdvDestOptions";
    m_beanParams.put("pageName", pageName);
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    }

    if( (m_bean.getListenerSelection().equals("GRID_INFRA")) )
    {
      String giHome = m_bean.getGIHome();
      if(!StandbyUtil.checkEmpty(giHome))
      {
        //set the bean's NETCA properties for config file locations  
        m_bean.setDefaultNetConfigFileLocation();
      }
      else
      {
        //no GI home: fall back to the destination DB home and warn
        m_bean.setDefaultNetConfigFileLocation();
        // Switching to DEST_DB_HOME turns on the listener validation further down, because that
        // check skips only GRID_INFRA. The fallback is reported as a warning, not an error, so the
        // sequence carries on.
        m_bean.setListenerSelection("DEST_DB_HOME");
        warnings.put("GENERAL_ERROR", "LISTENER_GRID_INFRA_ERROR");
      }
    }

    pageName = "database/dbclone/dbClone_DestConfig";
    m_beanParams.put("pageName", pageName);
    
    ListenersBean listenersBean = m_bean.getListenersBean();
    String listenerName = listenersBean.getListenerName();
    String listenerPort = listenersBean.getListenerPort();
    try
    {
      String listenerSelection = m_bean.getListenerSelection();
      boolean performNetConfigValidation = false;
      if (( listenerSelection != null ) &&  !listenerSelection.equals("GRID_INFRA"))
      {
        performNetConfigValidation = true;
      }
      // The listener is validated only when a non-GRID_INFRA selection exists and both name and
      // port are non-blank. Whitespace-only values count as blank.
      if (( performNetConfigValidation ) && (listenerName != null) && !(listenerName.trim().equals("")) && 
          (listenerPort != null) && !(listenerPort.trim().equals("")) )
      {
        listenersBean.validate( errors, DBVerifyRemoteOp.createRemoteEMDClient(getRepositoryConnection(m_bean, errors), m_bean.getDestHostName(), "host"));
      }
    }
    catch (SQLException e)
    {
      // A SQLException here is only logged and adds no error, so the sequence continues to the
      // final page.
      m_logger.error("DBCloneBeanValidator.performAllValidationsInSequence:Exception: "+e.getMessage());
    }
    // Errors from the listener check stop the sequence before the DestConfig page is validated.
    if ( errors != null && errors.size() > 0)
    {
      return ;
    }
    
    // This validates the DestConfig page, whose name was stored above before the listener check.
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    } 
    
  }
  
  /**
   * getRepositoryConnection from the page info or the stored Connection
   * 
   * @param bean
   * @param connErrors
   * @return OracleConnection
   */
  private static OracleConnection getRepositoryConnection(DBCloneBean bean, Hashtable connErrors)
  {
    if(bean.getPageInfo()!=null)
    {
      // Page info, when present, takes precedence over the stored repository connection.
      // Connection errors go into the supplied table.
      return (DBCloneBean.getConnection( bean.getPageInfo(), connErrors, bean.getBeanLocale()));
    }
    else
    {
      return bean.getRepConnection();
    }
  }
  
  /**
   * Add to Grid Infrastructure
   * 
   * Looks up the Grid Infrastructure home type on the destination host and
   * stores it in the bean, or reports an error when it cannot be determined.
   * 
   * @param bean
   * @param errors
   */
  public static void addDBToGIConfig(DBCloneBean bean, Hashtable errors)
  {
    ResourceBundle rb = bean.getValidationBundle();
    Hashtable connErrors = new Hashtable();
    // Returns before any repository access when earlier errors exist or adding to GI config was
    // not requested.
    if ((!errors.isEmpty()) || (!bean.isAddClonedDbToGIConfig()) ) // nothing to do when errors exist or GI config is not requested
      return;
    Connection s_repConn =null;
    try
    {
      s_repConn = getRepositoryConnection(bean, connErrors);
      String giHomeType = ConfigUtil.getGIHomeType(((EMConnection)s_repConn), bean.getDestHostName(), bean.getDestHostCredRef(), bean.getPerlLocationOnOMS(), bean.getGIHome());
      // A null or whitespace-only home type is treated as a failed lookup.
      if(!(giHomeType!=null && giHomeType.trim().length()>0))
      {
        MessageFormat msgFmt = new MessageFormat( rb.getString("GI_CHECK_FAIL") );
        Object[] args = { bean.getDestHostName() };
        String msg = msgFmt.format(args);
        errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
        errors.put("mainText", msg);
      }
      else
      {
        bean.setGIHomeType(giHomeType);
      }
    }
    catch(Exception e)
    {
      errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
      errors.put("mainText", e.toString());
    }
    // Connection errors are merged as one entry keyed by their title, with their main text as the
    // value. This runs whether or not the lookup succeeded.
    if(!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
    }
  }
  
  /**
   * This function will validate Seed
   * @param errors
   * @param messageTypes
   * 
   * @return TRUE if certain Seed validation succeeds
   */
  private boolean validateSeed( Hashtable errors, Hashtable messageTypes)
  {

    ResourceBundle dmrb = m_bean.getDataMaskingBundle();
    // Reset to the "-1" marker first, so every early return leaves the seed number unusable.
    m_bean.setSeedNumber("-1");

    // Only the first failing check is reported: seed missing, confirmation missing, mismatch, then
    // hashing.
    if( m_bean.getSeed() == null || m_bean.getSeed().length() == 0 )
    {
      errors.put( dmrb.getString( "SEED" ), dmrb.getString( "SEED_REQUIRED" ) );
      messageTypes.put( dmrb.getString( "SEED" ), "error" );
      return false;
    }
  
    if( m_bean.getConfirmSeed() == null || m_bean.getConfirmSeed().length() == 0 )
    {
      errors.put( dmrb.getString( "CONFIRM_SEED" ), dmrb.getString( "CONFIRM_SEED_REQUIRED" ) );
      messageTypes.put( dmrb.getString( "CONFIRM_SEED" ), "error" );
      return false;
    }
    if( !m_bean.getSeed().equals( m_bean.getConfirmSeed() ) )
    {
      errors.put( dmrb.getString( "CONFIRM_SEED" ), dmrb.getString( "SEEDS_DO_NOT_MATCH" ) );
      messageTypes.put( dmrb.getString( "CONFIRM_SEED" ), "error" );
      return false;
    }

    m_bean.setSeedNumber( MaskingUtils.getSeedHashValue(m_bean.getSeed(),m_logger) );
    // A "-1" result from hashing means the seed could not be turned into a usable number.
    if( m_bean.getSeedNumber().equals("-1") )
    {
      errors.put( dmrb.getString( "SEED" ), dmrb.getString( "UNABLE_TO_USE_SEED" ) );
      messageTypes.put( dmrb.getString( "SEED" ), "error" );
      return false;
    }

    return true;
  }

  /**
   * make sure that the parameter settings are consistant
   * that is in relation to: LOG_ARCHIVE_DEST_n
   *
   * @param errors
   * @param rb
   * @throws SQLException
   */
  private void isParameterConsistant(Hashtable errors, ResourceBundle rb) throws SQLException
  {
    Statement stmt = null;
    ResultSet result = null;
    String values = null;
    // Counts LOG_ARCHIVE_DEST_n parameters that have a value. The LOG_ARCHIVE_DEST_STATE_n entries
    // share the prefix and are excluded.
    String sql = "select count(*) from v$parameter where name like 'log_archive_dest_%' "+
                 "and name not like 'log_archive_dest_state_%' and value is not null";
    try
    {
      OracleConnection conn = m_bean.getBeanEMConnection();
      stmt = conn.createStatement();
      result = stmt.executeQuery(sql);
      if (result .next())
      {
        values = result.getString(1);
      }
    }
    catch (SQLException e)
    {
      errors.put("titleText", m_bean.getCloneBundle().getString("SQL_EXCEPTION_ERR"));
      errors.put("mainText", e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    // A count other than "0" means archive destinations are set. After a SQL failure values stays
    // null, so only the SQL error is reported.
    if (values != null && !values.equals("0"))
    {
      setErrorMainText(errors, rb.getString("INCONSISTENT_PARAMETER_TEXT"));
    }
  }

  /**
   * sets errors' "mainText" and records that it has been set
   * 
   * @param errors
   * @param mainTextValue
   */
  private void setErrorMainText(Hashtable errors, String mainTextValue)
  {
    errors.put("mainText", mainTextValue);
    m_errorMainTextUsed = true;
  }


  /**
   * get dbname, domain name stripped and returned as array
   * @return
   */
  private String[] getDBNameFromGlobalName(String globalName)
  {
    // Splits at the first dot. For example, "orcl.dom.local" gives {"orcl", "dom.local"}, and
    // "orcl" gives {"orcl", ""}. A leading dot is not split.
    int datIndex = globalName.indexOf('.');
    String dbName = globalName, domainName = "";
    if ( datIndex > 0)
    {
      dbName = globalName.substring(0, datIndex);
      domainName = globalName.substring(datIndex+1);
    }
    String[] names = new String[2];
    names[0] = dbName;
    names[1] = domainName;
    return names;
  }


}
