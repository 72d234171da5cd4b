/*
 * Singleton generator that builds the plan activation statements per instance by handing the
 * original and current active instance lists to RacRsrcplnActInstSQLGenerator.
 */
package oracle.sysman.emo.rac.rsrcpln;

import java.util.Vector;

import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnPlanAttributes;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnSQLGenerator;

public class RacRsrcplnSQLGenerator extends RsrcplnSQLGenerator
{
  private static RacRsrcplnSQLGenerator s_inst = null;
  
  /**
   * Return only instance of an class that can generate RsrcplnObject SQL
   * statements.
   */
  static public RsrcplnSQLGenerator getInstance()
  {
    // Created on first call and reused by every later call.
    if (null == s_inst)
      s_inst = new RacRsrcplnSQLGenerator();  

    return s_inst;
  }
  
  /**
   * Prevent cross-class initialization.
   */
  private RacRsrcplnSQLGenerator()
  { }
  
  protected Vector getActivatePlanSQL(RsrcplnPlanAttributes currentAttr, 
                                      RsrcplnPlanAttributes originalAttr,
                                      String command,
                                      RsrcplnBean rsrcplnBean,
                                      boolean inPLSQL)
  {
    // Both attribute objects must be RacRsrcplnPlanAttributes, or these casts throw
    // ClassCastException.
    RacRsrcplnActiveInstanceList curInsLst = ((RacRsrcplnPlanAttributes)currentAttr).actInstList;
    RacRsrcplnActiveInstanceList orgInsLst = ((RacRsrcplnPlanAttributes)originalAttr).actInstList;
    
    // In PL/SQL mode the fragments are joined with newlines into one element, and an empty join
    // yields an empty vector; otherwise each fragment is its own element.
    if (inPLSQL)
    {
      Vector v = new Vector();
      
      String sql =
        RacRsrcplnActInstSQLGenerator.getSQLsInString(orgInsLst, curInsLst,
                                                      currentAttr.planName,
                                                      rsrcplnBean.useSPFile(),
                                                      inPLSQL, "\n", command);

      if (!sql.equals(""))
        v.addElement(sql);
              
      return v;
    }
    else
      return RacRsrcplnActInstSQLGenerator.getSQLs(orgInsLst, curInsLst,
                                                   currentAttr.planName,
                                                   rsrcplnBean.useSPFile(),
                                                   inPLSQL, command);
  }
}
