/*
 * Static helpers that read and change a policy's data labels in the directory, each call building
 * a new OLSLabelManager for the given locale. The lookups by tag fetch every data label of the
 * policy, scan for the first one whose tag matches, and return null when none does. The create,
 * edit and delete calls pass label text straight to the label manager. LbacException and
 * NamingException are rethrown as EntDBSecException carrying the original message and cause, so
 * callers such as DataLabelInitializer handle one exception type.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.security.ols.policy.Label;
import oracle.security.ols.policy.LbacException;
import oracle.security.ols.policy.OLSLabelManager;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.common.EntDBSecOIDManager;

public class DataLabelManager extends EntDBSecOIDManager
{
  public DataLabelManager()
  {
  }

  /**
   * Returns a fixed-size list backed by the array from the label manager, so adding or removing
   * elements throws UnsupportedOperationException.
   */
  public static List getDataLabels(DirContext dirCtx, String realmDn, String policyName, Locale locale) throws EntDBSecException
  {
    List dataLabels = null;
    OLSLabelManager labelManager = new OLSLabelManager(locale);
    try
      {
        oracle.security.ols.policy.DataLabel[] dataLabel = labelManager.getDataLabels(dirCtx, realmDn, policyName);
        dataLabels = Arrays.asList(dataLabel);
        return dataLabels;
      }
    catch (LbacException le)
      {
        throw new EntDBSecException(le.getMessage(), le);
      }
    catch (NamingException ne)
      {
        throw new EntDBSecException(ne.getMessage(), ne);
      }
  }
  
  /**
   * Compares tags as strings and returns the first label whose tag equals the argument exactly, or
   * null when none does.
   */
  public static oracle.security.ols.policy.DataLabel getDataLabel(DirContext dirCtx, String realmDn, String policyName, String tag, Locale locale) throws EntDBSecException
  {
    OLSLabelManager labelManager = new OLSLabelManager(locale);
    oracle.security.ols.policy.DataLabel returnDataLabel = null;
    
    try
      {
        oracle.security.ols.policy.DataLabel[] dataLabel = labelManager.getDataLabels(dirCtx, realmDn, policyName);
        for(int i = 0; i < dataLabel.length ; i++)
        {
          if (dataLabel[i].getTag().equals(tag))
          {
            returnDataLabel = dataLabel[i];
            return returnDataLabel;
          }
        }
        return returnDataLabel;
      }
    catch (LbacException le)
      {
        throw new EntDBSecException(le.getMessage(), le);
      }
    catch (NamingException ne)
      {
        throw new EntDBSecException(ne.getMessage(), ne);
      }
  }
  
  /**
   * Finds the label by exact string tag, then asks it for its level, which is a second directory
   * read. Returns null when no tag matches.
   */
  public static Label getLevel(DirContext dirCtx, String realmDn, String policyName, String tag, Locale locale) throws EntDBSecException
  {
    OLSLabelManager labelManager = new OLSLabelManager(locale);
    Label level = null;
    
    try
      {
        oracle.security.ols.policy.DataLabel[] dataLabel = labelManager.getDataLabels(dirCtx, realmDn, policyName);
        for(int i = 0; i < dataLabel.length ; i++)
        {
          if (dataLabel[i].getTag().equals(tag))
          {
            level = dataLabel[i].getLevel(dirCtx, realmDn, policyName);
            return level;
          }
        }
        return level;
      }
    catch (LbacException le)
      {
        throw new EntDBSecException(le.getMessage(), le);
      }
    catch (NamingException ne)
      {
        throw new EntDBSecException(ne.getMessage(), ne);
      }
  }
  
  /**
   * Uses the same lookup as getLevel and returns the matching label's compartment list, or null
   * when no tag matches.
   */
  public static List getCompartments(DirContext dirCtx, String realmDn, String policyName, String tag, Locale locale) throws EntDBSecException
  {
    OLSLabelManager labelManager = new OLSLabelManager(locale);
    
    List compartments = null;
    try
      {
        oracle.security.ols.policy.DataLabel[] dataLabel = labelManager.getDataLabels(dirCtx, realmDn, policyName);
        for(int i = 0; i < dataLabel.length ; i++)
        {
          if (dataLabel[i].getTag().equals(tag))
            {
              compartments = dataLabel[i].getCompartments(dirCtx, realmDn, policyName);
              return compartments;
            }
        }
        return compartments;
      }
    catch (LbacException le)
      {
        throw new EntDBSecException(le.getMessage(), le);
      }
    catch (NamingException ne)
      {
        throw new EntDBSecException(ne.getMessage(), ne);
      }
  }
  
  public static List getGroups(DirContext dirCtx, String realmDn, String policyName, String tag, Locale locale) throws EntDBSecException
  {
    OLSLabelManager labelManager = new OLSLabelManager(locale);
    List groups = null;
    try
      {
        oracle.security.ols.policy.DataLabel[] dataLabel = labelManager.getDataLabels(dirCtx, realmDn, policyName);
        // Unlike the other lookups, this one compares tags as Long values, so a tag of 010 matches
        // a label tagged 10. A non-numeric tag argument or label tag throws NumberFormatException,
        // which is not wrapped.
        Long longTag = new Long(tag);
        for(int i = 0; i < dataLabel.length ; i++)
        {
          Long iLongTag = new Long(dataLabel[i].getTag());
          if(iLongTag.equals(longTag))
            {
              groups = dataLabel[i].getGroups(dirCtx, realmDn, policyName);
              return groups;
            }
        }
        return groups;
      }
    catch (LbacException le)
      {
        throw new EntDBSecException(le.getMessage(), le);
      }
    catch (NamingException ne)
      {
        throw new EntDBSecException(ne.getMessage(), ne);
      }
  }

  /**
   * Sends the tag and the text from getComputedLabel, and that text is null when no level is set.
   * The attribute's stored label is not updated here.
   */
  public static void createDataLabel(DirContext dirCtx, String realmDn, DataLabelAttr dataLabelAttr, Locale locale) throws EntDBSecException
  {
    OLSLabelManager labelManager = new OLSLabelManager(locale);
    List groups = null;
    try
    {
      labelManager.createLabel(dirCtx, realmDn, dataLabelAttr.getPolicyName(), dataLabelAttr.getTag(), dataLabelAttr.getComputedLabel());
    }
    catch (LbacException le)
      {
        throw new EntDBSecException(le.getMessage(), le.getMessage(), le);
      }
    catch (NamingException ne)
      {
        throw new EntDBSecException(ne.getMessage(), ne.getMessage(), ne);
      }
    
  }
  
  public static void editDataLabel(DirContext dirCtx, String realmDn, DataLabelAttr dataLabelAttr, Locale locale) throws EntDBSecException
  {
    OLSLabelManager labelManager = new OLSLabelManager(locale);
    List groups = null;
    try
      {
        labelManager.alterLabel(dirCtx, realmDn, dataLabelAttr.getPolicyName(), dataLabelAttr.getTag(), dataLabelAttr.getComputedLabel());
        // The stored label changes only after alterLabel returns, so a failed alter leaves the old
        // text in place.
        dataLabelAttr.setLabel(dataLabelAttr.getComputedLabel());
      }
    catch (LbacException le)
      {
        throw new EntDBSecException(le.getMessage(), le.getMessage(), le);
      }
    catch (NamingException ne)
      {
        throw new EntDBSecException(ne.getMessage(), ne.getMessage(), ne);
      }

  }
  
  /**
   * Identifies the label to drop by its text, not by its tag.
   */
  public static void deleteDataLabel(DirContext dirCtx, String realmDn, String policyName, String label, Locale locale) throws EntDBSecException
  {
    OLSLabelManager labelManager = new OLSLabelManager(locale);
    List groups = null;
    try
      {
        labelManager.dropLabel(dirCtx, realmDn, policyName, label);
      }
    catch (LbacException le)
      {
        throw new EntDBSecException(le.getMessage(), le.getMessage(), le);
      }
    catch (NamingException ne)
      {
        throw new EntDBSecException(ne.getMessage(), ne.getMessage(), ne);
      }
  }
  
  
}
