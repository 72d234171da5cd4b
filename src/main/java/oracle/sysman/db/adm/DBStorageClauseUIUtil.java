/*
 * Sets a marker value on a StorageClauseNLS bean for each storage clause form field left blank. It
 * reads five request parameters one after another and, for each one that is absent or empty,
 * writes the string "-1" through the matching setter.
 */
package oracle.sysman.db.adm;

import java.util.Hashtable;

import javax.servlet.ServletRequest;

import oracle.sysman.emo.adm.StorageClauseNLS;

public class DBStorageClauseUIUtil 
{

  /**
   * Sets each storage clause property whose request parameter is missing or empty to -1.
   */
  public static void setStorageClausePropertiesFromRequest(StorageClauseNLS bean, ServletRequest request, Hashtable errors)
  {
    // Only blank parameters cause a write, so a non-empty value is not copied to the bean and the
    // bean keeps whatever that property held before; String.valueOf(-1) yields the text "-1".
    String paramValue =  request.getParameter("initExtentSize");
    if (paramValue == null || paramValue.equals(""))
    {
     	bean.setInitExtentSize(String.valueOf(-1));
    }

    paramValue =  request.getParameter("nextExtentSize");
    if (paramValue == null || paramValue.equals(""))
    {
    	bean.setNextExtentSize(String.valueOf(-1));
    }

    paramValue =  request.getParameter("pctIncrease");
    if (paramValue == null || paramValue.equals(""))
    {
	  bean.setPctIncrease(String.valueOf(-1));
    }

    paramValue =  request.getParameter("minExtents");
    if (paramValue == null || paramValue.equals(""))
    {
      bean.setMinExtents(String.valueOf(-1));
    }

    paramValue =  request.getParameter("maxExtents");
    if (paramValue == null || paramValue.equals(""))
    {
      bean.setMaxExtents(String.valueOf(-1));
    }
  }
}
