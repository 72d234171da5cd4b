/*
 * Loads a policy's data from the directory into a PolicyAttr, keyed by the bean's name field,
 * which must already be set. A flag picks how much is loaded: 3 loads everything, 0 loads only the
 * identification fields. Any EntDBSecException from PolicyManager is rethrown as
 * AdminObjectException.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.Locale;

import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.adm.sec.olsoid.PolicyConstants;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.common.EntDBSecInitializer;

import org.apache.log4j.Category;

public class PolicyInitializer extends EntDBSecInitializer implements PolicyConstants {

  private static final Category s_log = Category.getInstance("olsoid.PolicyInitializer");
  
  /**
   * Leaves the locale to the superclass's no-argument constructor.
   */
  public PolicyInitializer() {
    
  }
  
  public  PolicyInitializer(Locale locale) {
      super(locale);
  }
  
  /**
   * A failure from PolicyManager.getPolicy is rethrown as AdminObjectException wrapping the
   * original exception.
   */
  public void initialize(Attributes attribute, OIDConnection conn) throws AdminObjectException {
    PolicyAttr policyAttr = (PolicyAttr)attribute;
    try {
      PolicyManager.getPolicy(conn.getDirContext(),conn.getRealmDn(),policyAttr.name, getLocale());
   
    }catch(EntDBSecException edbse) {
      throw new AdminObjectException(edbse);
    }
  }

  public void initialize(Attributes attribute, OIDConnection conn, int flag) throws AdminObjectException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("Entered initialize()");
    }

    PolicyAttr policyAttr = (PolicyAttr)attribute;
    try {
        PolicyAttr loadedPolicy = null;
         // Any flag other than 3 or 0 loads nothing and raises no error, leaving the bean as it
         // was.
         switch(flag) {
           // Six separate directory reads, one per section, so a failure part way leaves the bean
           // partly filled with what had loaded so far.
           case 3:
                   //Identification
                   loadedPolicy =  PolicyManager.getPolicy(conn.getDirContext(),conn.getRealmDn(),policyAttr.name, getLocale());
                   policyAttr.setPolicyName(loadedPolicy.getPolicyName());
                   policyAttr.setColumnName(loadedPolicy.getColumnName());               
                   policyAttr.setEnforcementOptions(loadedPolicy.getEnforcementOptions());
                   //Levels
		   policyAttr.setLevels(PolicyManager.getLevels(conn.getDirContext(),conn.getRealmDn(),policyAttr.name, getLocale()));
                   //Compartments
		   policyAttr.setCompartments(PolicyManager.getCompartments(conn.getDirContext(),conn.getRealmDn(),policyAttr.name, getLocale()));
                   //Groups
		   policyAttr.setGroups(PolicyManager.getGroups(conn.getDirContext(),conn.getRealmDn(),policyAttr.name, getLocale()));
                   //Audit Options
                   policyAttr.setAuditOptions(PolicyManager.getAuditOptions(conn.getDirContext(),conn.getRealmDn(),policyAttr.name, getLocale()));
                   //PolicyAdmins
                   policyAttr.setPolicyAdmins(PolicyManager.getPolicyAdmins(conn.getDirContext(),conn.getRealmDn(),policyAttr.name, getLocale()));
                   break;


           // Copies only the name, column and enforcement options, for screens that do not need
           // the label lists.
           case 0:
	         loadedPolicy = PolicyManager.getPolicy(conn.getDirContext(),conn.getRealmDn(),policyAttr.name, getLocale());
            policyAttr.setPolicyName(loadedPolicy.getPolicyName());
            policyAttr.setColumnName(loadedPolicy.getColumnName()); 
            policyAttr.setEnforcementOptions(loadedPolicy.getEnforcementOptions());      
           break; 

         }
      }catch (EntDBSecException edbse) {
          // The source's message is used for both texts of the new exception.
          throw new AdminObjectException(edbse.getMessage(),edbse.getMessage(),edbse);
      }
       


    if (s_log.isDebugEnabled()) {
      s_log.debug("Exiting initialize()");
    }
  }
}
