/*
 * Builds the PL/SQL that applies edits to scheduler global attributes. getEditSQLs walks the
 * original and current attribute lists side by side by index. It emits one
 * dbms_scheduler.set_scheduler_attribute call for each changed non-empty value and a call with
 * null for each value the user cleared. All calls are wrapped in a single BEGIN/END block, so the
 * returned Vector holds one statement, or none when nothing changed.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class AttributesSQLGenerator extends DBObjectSQLGenerator
{
  public static AttributesSQLGenerator getSQLGenerator()
  {
    return new AttributesSQLGenerator();
  }

  public String getAttrSQL(BaseAdminObject object, String attrName, String attrVal)
  {
    String[] bindings = new String[2];
    bindings[0]=attrName;
    bindings[1]=attrVal;
    // The value is inserted as given, so callers pass it already quoted and escaped, or the bare
    // word null.
    return doSubs(" dbms_scheduler.set_scheduler_attribute('%s',%s); \n",bindings);
  }

  public Vector getEditSQLs(BaseAdminObject object)
  {
    Vector stmts = new Vector();
    StringBuffer strbuf = new StringBuffer();
    GlobalAttributes obj = (GlobalAttributes)object;

    AttributesAttributes current = (AttributesAttributes)obj.getCurrentAttributes();
    AttributesAttributes original = (AttributesAttributes)obj.getOriginalAttributes();
      
    GenDataObjectList clist = current.m_attributesList;
    GenDataObjectList olist = original.m_attributesList;

    // Loops over the original list's size and reads the current list at the same index, which
    // assumes both lists hold the same attributes in the same order.
    int osize = olist.getMax();

    for (int i=0; i<osize; i++)
    {
      //get original data
      DictionaryData origData = (DictionaryData)olist.getActualItem(i);      
      String oattr = (String)origData.selectValue(null, AttributesConstants.ATTR);
      String oval  = (String)origData.selectValue(null, AttributesConstants.VAL);

      //get current data
      DictionaryData curData = (DictionaryData)clist.getActualItem(i);      
      String cattr = (String)curData.selectValue(null, AttributesConstants.ATTR);
      String cval  = (String)curData.selectValue(null, AttributesConstants.VAL);

      // Example: original '10' and current '20' gives set_scheduler_attribute('LOG_HISTORY','20');
      // original '10' and current empty gives a call with null; both empty, or both equal, gives
      // nothing.
      if(cval != null && !cval.equals(""))
      {
         if(!cval.equals(oval))
            //value has changed, compose sql
            strbuf.append(getAttrSQL(object, cattr, "'" + BeanUtils.escapeQuote(cval) + "'" ));         
      }
      else if(oval != null && !oval.equals(""))
      {
        // user clean up original value            
            strbuf.append(getAttrSQL(object, cattr, "null" ));
      }
    }

    if(strbuf.length() > 0) 
    {
      strbuf.insert(0, "BEGIN\n");
      strbuf.append("END;\n");

      stmts.addElement(strbuf.toString());

      return stmts;
    }
    else
      return stmts;
  }

  /**
   * Returns null rather than an empty Vector.
   */
  public Vector getDropSQLs(DBObject object)
  {
    return null;
  }
}
