/*
 * Holds a locale and lazily builds a rule-set table source from it. The first getRuleSetDataSource
 * call creates a RuleSetDataSource with that locale, wraps it and caches the wrapper. The DBObject
 * hooks do nothing or return null.
 */
package oracle.sysman.emo.dist.streams.rules;

import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class RuleSet extends DBObject
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  private RuleSetUIDataSource uiDS = null;
  private RuleSetDataSource ds = null;
  private Locale locale = null;

  public Locale getLocale()
  {
    return locale;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public SimpleTableUIDataSource getRuleSetDataSource()
  {
    // The locale is read only on this first creation, so calling setLocale later does not change
    // the cached source.
    if( uiDS == null )
    {
      ds = new RuleSetDataSource(locale);
      uiDS = new RuleSetUIDataSource(ds);
    }
    return uiDS;
  }

  public void initializeAll(){}
  public EMObjectSQLGenerator getSQLGenerator(){return null;}
  public EMObjectInitializer getInitializer(){return null;}
}
