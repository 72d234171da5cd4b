/*
 * Reorders a list of monitoring rows by severity, comparing each row's "severity" value with the
 * context paths of three status images. One pass splits the rows into critical, warning and clear
 * buckets, which are then joined in the order the caller picks. Rows whose severity matches none
 * of the three paths are left out of the result.
 */
package oracle.sysman.db.uix.space;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.uix.Constants;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.BajaUtil;

/**
 * Sorts monitoring data by severity.
 */
public class MntrUtil implements Constants, SqlConstants
{
  /**
   * Sort the items of the list by their severity icon.
   */
  public static GenDataObjectList SortList(BajaContext bajaContext, GenDataObjectList list, int order)
  {
    // Matching uses exact string equality, so a row is kept only if its severity equals one of
    // these resolved paths exactly.
    String clearFlag    = BajaUtil.getContextPath(bajaContext, "images/ok.gif");
    String warningFlag  = BajaUtil.getContextPath(bajaContext, "images/warning.gif");
    String criticalFlag = BajaUtil.getContextPath(bajaContext, "images/critical.gif");

    int len = list.getLength();
    GenDataObjectList redList = new GenDataObjectList();
    GenDataObjectList yellowList = new GenDataObjectList();
    GenDataObjectList greenList = new GenDataObjectList();

    for(int i = 0; i < len; i++)
    {
      DictionaryData item = (DictionaryData)list.getItem(i);
      // Rows keep their input order within each bucket, so rows of the same severity stay in their
      // original sequence.
      if(item.selectValue(null, "severity").equals(clearFlag)) greenList.addItem(list.getItem(i));
      if(item.selectValue(null, "severity").equals(warningFlag)) yellowList.addItem(list.getItem(i));
      if(item.selectValue(null, "severity").equals(criticalFlag)) redList.addItem(list.getItem(i));

    }

    // the order == 1 will be red then yellow then green
    // otherwise green then yellow then red
    int i=0;
    GenDataObjectList resultList = new GenDataObjectList();
    // Any order other than 1, such as 0 or -1, puts clear rows first and critical rows last.
    if(order == 1) {
           for(i=0; i<redList.getMax(); i++)
             resultList.addItem(redList.getItem(i));
           for(i=0; i<yellowList.getMax(); i++)
             resultList.addItem(yellowList.getItem(i));
           for(i=0; i<greenList.getMax(); i++)
             resultList.addItem(greenList.getItem(i));
    }

    else
    {
           for(i=0; i<greenList.getMax(); i++)
             resultList.addItem(greenList.getItem(i));
           for(i=0; i<yellowList.getMax(); i++)
             resultList.addItem(yellowList.getItem(i));
           for(i=0; i<redList.getMax(); i++)
             resultList.addItem(redList.getItem(i));
    }


    return resultList;
  }
} // MntrUtil
