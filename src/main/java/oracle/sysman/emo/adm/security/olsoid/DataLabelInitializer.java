/*
 * Fills a DataLabelAttr from the directory, using the policy name and tag already set on it, by
 * reading the label, its level, compartments and groups through DataLabelManager. The caller must
 * set policy name and tag first. Failures from the manager come back as AdminObjectException.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.List;
import java.util.Locale;

import oracle.security.ols.policy.Label;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.adm.sec.olsoid.DataLabelConstants;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.common.EntDBSecInitializer;

import org.apache.log4j.Category;

public class DataLabelInitializer extends EntDBSecInitializer implements DataLabelConstants
{
  private static final Category s_log = Category.getInstance("olsoid.DataLabelInitializer");
  
  public DataLabelInitializer()
  {
  	super();
  }

  public DataLabelInitializer(Locale locale)
  {
  	super(locale);
  }

  /**
   * Makes four separate lookups, and each one fetches the policy's whole list of data labels and
   * scans it for the tag. A null tag fails with NullPointerException at the first toString call.
   */
  public void initialize(Attributes attribute, OIDConnection conn) throws AdminObjectException
  {
    DataLabelAttr attr = (DataLabelAttr)attribute;
    try
      {
        oracle.security.ols.policy.DataLabel dataLabel = DataLabelManager.getDataLabel(conn.getDirContext(), 
                                                                                        conn.getRealmDn(),
                                                                                        attr.getPolicyName(), 
                                                                                        attr.getTag().toString(), getLocale());
        
        Label level = DataLabelManager.getLevel(conn.getDirContext(),   
                                                 conn.getRealmDn(),
                                                 attr.getPolicyName(), 
                                                 attr.getTag().toString(), getLocale());
        
        List compartments = DataLabelManager.getCompartments(conn.getDirContext(),   
                                                              conn.getRealmDn(),
                                                              attr.getPolicyName(), 
                                                              attr.getTag().toString(), getLocale());
        
        List groups = DataLabelManager.getGroups(conn.getDirContext(),   
                                                  conn.getRealmDn(),
                                                  attr.getPolicyName(), 
                                                  attr.getTag().toString(), getLocale());
       
        
        // The level is set before the null check. When no label matches, the attribute keeps the
        // level getLevel returned, while its label, compartments and groups stay as they were.
        attr.setLevel(level);
        // getDataLabel returns null if no label matches the tag.
        if (dataLabel == null)
          throw new AdminObjectException("No data label matches tag " + attr.getTag() + " in policy " + attr.getPolicyName());
        attr.setLabel(dataLabel.getName());
       
        attr.setCompartments(compartments);
        attr.setGroups(groups);
      }
    catch (EntDBSecException edbse)
      {
        // Wraps the manager's exception so that callers only deal with AdminObjectException.
        throw new AdminObjectException(edbse);
      }
  }
}
