/*
 * Static helpers for provisioning: two methods substitute a placeholder inside a path string and
 * normalize the result with DbProvCommonUtil.getCanonicalPath, while the others check a
 * DbProvisioningBaseBean for null and then delegate save, load and variable-state queries to it. A
 * null bean means nothing happens, or false is returned.
 */
package oracle.sysman.db.provisioning.model.util;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

import java.util.regex.Matcher;

public class DbProvisioningSIDBProcedureUtil
{

  public static String instantiateText(String sDestString,
      String instantiateString,String sSrcString)
  {
    String resultString = sDestString;
    // When any argument is null or empty, or the placeholder is absent, no substitution is done,
    // but the string is still canonicalized. Example: "%B%/db" with placeholder "%B%" and source
    // "/u01" becomes "/u01/db" before canonicalization.
    if(    !DbProvCommonUtil.isNullOrEmpty(sDestString)
        && !DbProvCommonUtil.isNullOrEmpty(instantiateString)
        && !DbProvCommonUtil.isNullOrEmpty(sSrcString)
        && sDestString.indexOf(instantiateString)!=-1
      )
    {
      // replaceAll treats instantiateString as a regular expression; sSrcString is quoted so
      // it is inserted literally. Regex metacharacters in the placeholder change the result.
      resultString = resultString.replaceAll(instantiateString,Matcher.quoteReplacement(sSrcString));
    }
    resultString = DbProvCommonUtil.getCanonicalPath(resultString);
    return resultString;
  }

  public static String instantiateTextInFSPath(String sDestString,
      String instantiateString,String sSrcString, boolean isWindows)
  {
    // Unlike instantiateText, missing arguments or an absent placeholder return sDestString
    // untouched, without canonicalization.
    String resultString = sDestString;
    if(    !DbProvCommonUtil.isNullOrEmpty(sDestString)
        && !DbProvCommonUtil.isNullOrEmpty(instantiateString)
        && !DbProvCommonUtil.isNullOrEmpty(sSrcString)
      )
    {
      if (sDestString.indexOf(instantiateString) == -1)
      {
          return sDestString;
      }
      if (isWindows)
      {
          // On Windows every placeholder is removed and the source is prepended once, wherever the
          // placeholder sat: "a%X%b" with "C:" becomes "C:ab".
          resultString = resultString.replaceAll(instantiateString, "");
          resultString = sSrcString + resultString;
      }
      else
      {
          resultString = resultString.replaceAll(instantiateString, Matcher.quoteReplacement(sSrcString));
      }
      resultString = DbProvCommonUtil.getCanonicalPath(resultString);
      return resultString;
    }
    return sDestString;
  }

  public static void save(DbProvisioningBaseBean bean)
  {
    if(null!=bean)
      bean.saveBeanToDP();
  }

  public static void load(DbProvisioningBaseBean bean,ConfigData procData)
  {
    if(null!=bean)
      bean.updateBeanFromDP(procData);
  }

  public static boolean allVarValuesSet(DbProvisioningBaseBean bean)
  {
    boolean result=false;
    if(null!=bean)
      result=bean.isAllVarsValueSet();
    return result;
  }
  
  public static boolean allVarValuesSetAndLocked(DbProvisioningBaseBean bean)
  {
	    boolean result=false;
	    if(null!=bean)
	    	result=allVarValuesSet(bean) && (allVarValuesLocked(bean));
	    return result;
  }
  public static boolean allVarValuesLocked(DbProvisioningBaseBean bean)
  {
    boolean result=false;
    if(null!=bean)
      result=bean.isAllVarsLocked();
    return result;
  }
}
