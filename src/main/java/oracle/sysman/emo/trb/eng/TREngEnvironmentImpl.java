package oracle.sysman.emo.trb.eng;

import java.util.Locale;

import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.adap.TRScript;

/**
 * Instance for providing data runtime access
 * to TREngWorkItem's, and possibly other classes
 *
 */
public class TREngEnvironmentImpl implements TREngEnvironment
{
  private TRDBAccess     m_dbAccess = null;
  private Locale          m_locale = null;

  /** the repository of the generated script */
  private TRScript       m_script = null;
  
  /** the repository of the generated Impact Messages */
  private TRImpactLog    m_impactLog = null;
  
    
  /**
   * Script and impact log start as null and must be set before use.
   */
  public TREngEnvironmentImpl(TRDBAccess dba, Locale loc)
  {
    m_dbAccess = dba;
    m_locale = loc;
  }

  /**
   * Get access to the target database.
   * 
   * @return The database access layer
   */
  public TRDBAccess getTargetDBAccess()
  {
    return m_dbAccess;
  }
  
   /**
    * Get access to built scripts
    * 
    * @return The TRScript being built
    */
   public TRScript getScriptStorage() { return m_script; }
   
   /**
    * Set access to built scripts
    * 
    * @param script The TRScript to build
    */
   void setScriptStorage(TRScript script) { m_script = script; }
   
   /**
    * Get access to built impact report
    * 
    * @return The ImpactLog for the Impact Message generator
    */
   public TRImpactLog getImpactLog() { return m_impactLog; }
   
   /**
    * Set access to built impact report
    * 
    * @param il The ImpactLog for the Impact Message generator
    */
   void setImpactLog(TRImpactLog il) { m_impactLog = il; }
   
   /**
    * @return True if the caller shall not be applying these changes
    */
   public boolean isImpactReportGenerator()
   {
     // This environment always applies changes; it never only generates an impact report.
     return false;
   }
   
   /**
    * Write to the log report being built.
    * The base implementation does nothing.
    * @see TREngEnvironment#writeLogLine(CMUtilComment)
    * @param comment to be processed
    */
   public void writeLogLine(CMUtilComment comment)
   {
   }

  /**
   * @see TREngEnvironment#getLocale()
   */
  public Locale getLocale()
  {
    return m_locale;
  }

}
