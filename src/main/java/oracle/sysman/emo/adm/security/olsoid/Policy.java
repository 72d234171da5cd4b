/*
 * Holds a directory-stored policy as an admin object and validates it. It keeps two PolicyAttr
 * beans: the current one, which every getter and setter here reads or writes, and the original
 * one, which is read only when editing. validate checks the current bean and writes messages into
 * a caller's Hashtable, keyed by field, with each label row keyed by list name and index. onCreate
 * and onEdit pass the beans to PolicyManager over an OIDConnection and wrap any failure as
 * AdminObjectException. Neither of them calls validate itself. Loading goes through a
 * PolicyInitializer that is built on first use.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.security.ols.policy.Label;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.adm.sec.olsoid.PolicyConstants;
import oracle.sysman.db.rsc.sec.OLSOIDMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.common.EntDBSecInitializer;
import oracle.sysman.emo.adm.security.common.EntDBSecObject;

import org.apache.log4j.Category;

public class Policy extends EntDBSecObject implements PolicyConstants {

  /**
   * Cached initializer, created on the first getInitializer call and reused afterwards.
   */
  private PolicyInitializer policyAdmObjInitializer = null;
 
  private static final Category s_log = Category.getInstance("olsoid.Policy");

  /**
   * Both beans start empty, so every getter reads a blank PolicyAttr until something populates it.
   */
  public Policy() {
    setCurrentAttributes(new PolicyAttr());
    setOriginalAttributes(new PolicyAttr());
  }

  /**
   * Looked up again on each call with the current locale, so every single check below fetches the
   * bundle afresh.
   */
  private ResourceBundle getBundle() {
    return ResourceBundle.getBundle(OLSOIDMsg.class.getName(), getLocale());
  }
  private PolicyAttr getCurrentAttributePolicyAttr() {
    return (PolicyAttr)getCurrentAttributes();
  }

  private PolicyAttr getOriginalAttributePolicyAttr() {
    return (PolicyAttr)getOriginalAttributes();
  }

  /**
   * Built once. The locale in force at the first call stays with the initializer even if the
   * object's locale changes later.
   */
  public EntDBSecInitializer getInitializer() {
    if (policyAdmObjInitializer == null) {     
    policyAdmObjInitializer = new PolicyInitializer(getLocale());
  }
    return policyAdmObjInitializer;
    
  }
  /**
   * Reports problems by putting message strings into errors and returns nothing. An empty table
   * afterwards means the bean passed. Later checks on the same key replace earlier messages, so at
   * most one message survives per field.
   */
  public void validate(Hashtable errors) {
    if(s_log.isDebugEnabled()) {
      s_log.debug("Entered validate()");
    }
    String messageKey = null;
    ListIterator li = null;
    Label label = null;

    try {
      PolicyAttr policyAttr = getCurrentAttributePolicyAttr();
      String policyName = getCurrentAttributePolicyAttr().getPolicyName();
      String columnName = getCurrentAttributePolicyAttr().getColumnName();
      // A value made only of whitespace counts as empty. For example, a policy name of "  " gets
      // the V_CANNOT_BE_EMPTY message under key "policyName".
      checkAndSetErrorForNullOrEmptyString(errors,"policyName","POLICY_NAME",policyName);
      checkAndSetErrorForNullOrEmptyString(errors,"columnName","COLUMN_NAME",columnName);

      // Fires only when apply is on and all seven listed options are off. Apply on with only
      // readControl on passes. Apply off skips the check whatever the options are.
      if( policyAttr.getApply() && !policyAttr.getReadControl() && !policyAttr.getInsertControl() &&
          !policyAttr.getUpdateControl() && !policyAttr.getDeleteControl() && !policyAttr.getLabelDefault() &&
          !policyAttr.getLabelUpdate() && !policyAttr.getCheckControl()) {
              errors.put("enforcementOption", getBundle().getString("V_ENFORCEMENT_OPTION"));
      }

      List levels = getCurrentAttributePolicyAttr().getLevels();
      // Each level row is checked against the whole levels list for duplicates, so the list is
      // passed along with the row.
      if (levels != null && !levels.isEmpty()) {
                li = levels.listIterator();
          while (li.hasNext()) {
              label = (Label)li.next();
              if(s_log.isDebugEnabled())
                s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|" + label.getShortName() + "|" + label.getTag() + "|" + label.getParentName());
              
              // Rows whose tag, short name and long name are all null or blank are skipped
              // entirely. An untouched empty row in the form raises no error.
              if ((label.getTag() != null && label.getTag().trim().length() != 0) || (label.getShortName() != null && label.getShortName().trim().length() != 0) || (label.getLongName() != null && label.getLongName().trim().length() != 0)) {
                if(s_log.isDebugEnabled())
                  s_log.debug("One of the values of Label bean is not empty, validating the bean.");      
                  // Order matters because the tag checks share one key. For a tag of "", the empty
                  // check writes V_CANNOT_BE_EMPTY, then parsing fails and V_NOT_A_NUMBER replaces
                  // it. For "10" repeated, the uniqueness message is the one left.
                  messageKey = "levelList:numTag:" + li.previousIndex() ;
                  checkAndSetErrorForNullOrEmptyString(errors, messageKey, "NUM_TAG", label.getTag());
                  checkNumTagLimits(errors, messageKey,label.getTag()); 
                  checkAndSetErrorForDuplicateNames(errors, messageKey, "NUM_TAG", label.getTag(),levels);
            
                  messageKey = "levelList:shortName:" + li.previousIndex() ;
                  checkAndSetErrorForNullOrEmptyString(errors, messageKey, "SHORT_NAME", label.getShortName());
                  checkAndSetErrorForDuplicateNames(errors, messageKey, "SHORT_NAME", label.getShortName(),levels);
                  // Long names are only checked for emptiness, not for uniqueness or numeric form.
                  messageKey = "levelList:longName:" + li.previousIndex();  
                  checkAndSetErrorForNullOrEmptyString(errors, messageKey, "LONG_NAME", label.getLongName());
                }
            }
            
         }

      List compartments = getCurrentAttributePolicyAttr().getCompartments();
      // Unlike levels, only null is tested here. An empty list simply runs the loop zero times,
      // with the same result.
      if (compartments != null) {
                li = compartments.listIterator();
                while (li.hasNext()) {
                  label = (Label)li.next();
                  if(s_log.isDebugEnabled())
                    s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|" + label.getShortName() + "|" + label.getTag() + "|" + label.getParentName());
              
                  if ((label.getTag() != null && label.getTag().trim().length() != 0) || (label.getShortName() != null && label.getShortName().trim().length() != 0) || (label.getLongName() != null && label.getLongName().trim().length() != 0)) {
                    if(s_log.isDebugEnabled())
                      s_log.debug("One of the values of Label bean is not empty, validating the whole bean.");      
                     messageKey = "compartmentList:numTag:" + li.previousIndex();
                     checkAndSetErrorForNullOrEmptyString(errors, messageKey, "NUM_TAG", label.getTag());
                     checkNumTagLimits(errors, messageKey,label.getTag()); 
                     checkAndSetErrorForDuplicateNames(errors, messageKey, "NUM_TAG", label.getTag(),compartments);
            
                     messageKey = "compartmentList:shortName:" + li.previousIndex();
                     checkAndSetErrorForNullOrEmptyString(errors, messageKey, "SHORT_NAME", label.getShortName());
                     checkAndSetErrorForDuplicateNames(errors, messageKey, "SHORT_NAME", label.getShortName(),compartments);
                     messageKey = "compartmentList:longName:" + li.previousIndex();  
                     checkAndSetErrorForNullOrEmptyString(errors, messageKey, "LONG_NAME", label.getLongName());
                    }            
                   }
             }



      List groups = getCurrentAttributePolicyAttr().getGroups(); 

      // Same checks as compartments, with keys such as "groupList:shortName:2" for the third group
      // row.
      if (groups != null) {
                li = groups.listIterator();
                while (li.hasNext()) {
                  label = (Label)li.next();
                  if(s_log.isDebugEnabled())
                    s_log.debug(li.previousIndex() + "|" + label.getLongName() + "|" + label.getShortName() + "|" + label.getTag() + "|" + label.getParentName());
              
                  if ((label.getTag() != null && label.getTag().trim().length() != 0) || (label.getShortName() != null && label.getShortName().trim().length() != 0) || (label.getLongName() != null && label.getLongName().trim().length() != 0)) {
                    if(s_log.isDebugEnabled())
                      s_log.debug("One of the values of Label bean is not empty, validating the whole bean.");      
                     messageKey = "groupList:numTag:" + li.previousIndex();
                     checkAndSetErrorForNullOrEmptyString(errors, messageKey, "NUM_TAG", label.getTag());
                     checkNumTagLimits(errors, messageKey,label.getTag()); 
                     checkAndSetErrorForDuplicateNames(errors, messageKey, "NUM_TAG", label.getTag(),groups);
            
                     messageKey = "groupList:shortName:" + li.previousIndex();
                     checkAndSetErrorForNullOrEmptyString(errors, messageKey, "SHORT_NAME", label.getShortName());
                     checkAndSetErrorForDuplicateNames(errors, messageKey, "SHORT_NAME", label.getShortName(),groups);
                     messageKey = "groupList:longName:" + li.previousIndex();
                     checkAndSetErrorForNullOrEmptyString(errors, messageKey, "LONG_NAME", label.getLongName());
                    }            
              }
       }
    }catch(Exception e) {
       errors.put("Exception", e.toString());
    }
          
  }

  /**
   * The bundle strings are resolved before the data is tested, so a missing key throws even for
   * valid input, and validate catches it.
   */
  private void checkAndSetErrorForNullOrEmptyString(Hashtable errors, String messageKey, String msgIdOfPlaceHolder, String data) {
    ResourceBundle rb = getBundle();  
    String msgOfPlaceHolder = rb.getString(msgIdOfPlaceHolder);
    String[] args = new String[1];
    args[0] = msgOfPlaceHolder;
    String msg = rb.getString("V_CANNOT_BE_EMPTY");


    if(data == null || data.trim().length() == 0) {
       errors.put(messageKey, updateMsg(msg, args));
    }
  }

  private void checkLength(Hashtable errors, String messageKey, String msgIdOfPlaceHolder, String data) {

    if(msgIdOfPlaceHolder.equals("LONG_NAME") && data != null) {
     int dataLength = data.trim().length();
     if(dataLength > (LONG_NAME_SIZE.intValue())) {
     }
    }
  }

  /**
   * A null tag is ignored here, because the empty check has already reported it.
   */
  private void checkNumTagLimits(Hashtable errors, String messageKey,String numTag) {
      if(numTag != null) 
         try {
            // Integer parsing does not trim, so " 5", "" and "5a" all throw. The catch then
            // records V_NOT_A_NUMBER instead of the limit message.
            int intNumTag = new Integer(numTag).intValue();
            // Both bounds are inclusive: a tag equal to NUM_TAG_MIN_VALUE or NUM_TAG_MAX_VALUE
            // passes.
            if(intNumTag < NUM_TAG_MIN_VALUE.intValue() || intNumTag > NUM_TAG_MAX_VALUE.intValue()) {

               errors.put(messageKey, getBundle().getString("V_NUM_TAG_LIMIT"));
            } 

         } catch(Exception e){

           errors.put(messageKey, getBundle().getString("V_NOT_A_NUMBER"));
         }
        
   }


  /**
   * Counts how many rows in labels carry data, and the row being checked is itself one of them.
   * Blank data is skipped.
   */
  private void checkAndSetErrorForDuplicateNames(Hashtable errors, String messageKey, String msgIdOfPlaceHolder, String data, List labels) {
    
    if(data != null && data.trim().length() != 0) {
      ResourceBundle rb = getBundle();
      HashMap nameValues = new HashMap();
      boolean isNameFound = false;
      String msgOfPlaceHolder = null;
      String[] args = new String[2];

      if(msgIdOfPlaceHolder.equals("SHORT_NAME")) {
          ListIterator li = labels.listIterator();
          Label label = null;
          while (li.hasNext()) {
             label = (Label)li.next();
             // Exact, case-sensitive comparison with no trimming, so "UNC" and "UNC " are not
             // treated as duplicates.
             if( (data).equals(label.getShortName())) {
                 // The second match means the value occurs at least twice. For tags
                 // "10","20","10", rows 0 and 2 each get the message under their own key.
                 if(isNameFound) {
	             msgOfPlaceHolder = rb.getString(msgIdOfPlaceHolder);
                     args[0] = msgOfPlaceHolder;  
                     args[1] = data;
                     break;
                 }
                 isNameFound = true;
             } //name check
           } //while 

      }else if(msgIdOfPlaceHolder.equals("NUM_TAG")) {

          ListIterator li = labels.listIterator();
          Label label = null;
          while (li.hasNext()) {
             label = (Label)li.next();
             if( (data).equals(label.getTag())) {
                 if(isNameFound) {
                     msgOfPlaceHolder = rb.getString(msgIdOfPlaceHolder);
                     args[0] = msgOfPlaceHolder;  
                     args[1] = data;
                     break;
                 }
                 isNameFound = true;
             } //name check
            }
      } 

      // Only a found duplicate fills the placeholder name, so a null here means the value is
      // unique or the kind was neither SHORT_NAME nor NUM_TAG.
      if(msgOfPlaceHolder != null) {

         String msg = rb.getString("V_HAS_TO_BE_UNIQUE");
         errors.put(messageKey, updateMsg(msg, args));
      }
    }
  }


  
   /**
    * Fills {0}, {1} and so on in the bundle template with args in order, following MessageFormat
    * rules, where single quotes in the template act as quoting.
    */
   public String updateMsg(String msg, Object[] args) {
      MessageFormat msgFormat = new MessageFormat(msg);
      return msgFormat.format(args);
   }



  
  /**
   * Sends only the current bean. Any EntDBSecException keeps its own message as both texts, while
   * other exceptions use toString() as the first text.
   */
  protected void onCreate(OIDConnection conn) throws AdminObjectException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("Entered onCreate()");    
    }
    try {
      PolicyManager.createPolicy(getCurrentAttributePolicyAttr(),conn.getDirContext(),conn.getRealmDn(),getLocale());
    }catch(EntDBSecException e) {
      throw new AdminObjectException(e.getMessage(), e.getMessage(), e);
    }catch(Exception e) {
      throw new AdminObjectException(e.toString(), e.getMessage(), e);
    }
    
     if (s_log.isDebugEnabled()) {
		s_log.debug("Exiting onCreate()");
	 }
   }

   /**
    * True exactly when noControl is true. It follows that flag rather than holding a state of its
    * own.
    */
   public Boolean getDisableCheckbox() {
      return (getNoControl().booleanValue()) ? new Boolean(true) : new Boolean(false);
   }


   public Boolean getApply() {
     return getCurrentAttributePolicyAttr().getApply();
   }

   public void setApply(Boolean apply) {
    getCurrentAttributePolicyAttr().setApply(apply);
   }
  
   /**
    * Passes both the current and the original bean to PolicyManager.editPolicy, with the same
    * exception mapping as onCreate.
    */
   protected void onEdit( OIDConnection conn ) throws AdminObjectException {
  
	   try {
	      PolicyManager.editPolicy(getCurrentAttributePolicyAttr(),getOriginalAttributePolicyAttr(),conn.getDirContext(),conn.getRealmDn(),getLocale());
		}catch(EntDBSecException e) {
			throw new AdminObjectException(e.getMessage(), e.getMessage(), e);
	    }catch(Exception e) {
	      throw new AdminObjectException(e.toString(), e.getMessage(), e);
	    }
	  
   }
  



  //getters and setters 
  public void setPolicyName(String policyName) {
    getCurrentAttributePolicyAttr().setPolicyName(policyName);
  }

  public String getPolicyName() {
    return getCurrentAttributePolicyAttr().getPolicyName();
  }




  public void setColumnName(String columnName) {
    getCurrentAttributePolicyAttr().setColumnName(columnName);
  }

  public String getColumnName() {
    return getCurrentAttributePolicyAttr().getColumnName();
  }


  public void setHideColumn(Boolean hideColumn) {
    getCurrentAttributePolicyAttr().setHideColumn(hideColumn);
  }

  public Boolean getHideColumn() {
    return getCurrentAttributePolicyAttr().getHideColumn();
  }


  public void setReadControl(Boolean readControl) {
	  getCurrentAttributePolicyAttr().setReadControl(readControl);
  }

  public Boolean getReadControl() {
    return getCurrentAttributePolicyAttr().getReadControl();
  }


  public void setInsertControl(Boolean insertControl) {
	  getCurrentAttributePolicyAttr().setInsertControl(insertControl);
  }

  public Boolean getInsertControl() {
    return getCurrentAttributePolicyAttr().getInsertControl();
  }



  public void setUpdateControl(Boolean updateControl) {
	  getCurrentAttributePolicyAttr().setUpdateControl(updateControl);
  }

  public Boolean getUpdateControl() {
    return getCurrentAttributePolicyAttr().getUpdateControl();
  }



  public void setDeleteControl(Boolean deleteControl) {
	  getCurrentAttributePolicyAttr().setDeleteControl(deleteControl);
  }

  public Boolean getDeleteControl() {
    return getCurrentAttributePolicyAttr().getDeleteControl();
  }



  public void setLabelDefault(Boolean labelDefault) {
	  getCurrentAttributePolicyAttr().setLabelDefault(labelDefault);
  }


  public Boolean getLabelDefault() {
    return getCurrentAttributePolicyAttr().getLabelDefault();
  }





  public void setLabelUpdate(Boolean labelUpdate) {
	  getCurrentAttributePolicyAttr().setLabelUpdate(labelUpdate);
  }


  public Boolean getLabelUpdate() {
    return getCurrentAttributePolicyAttr().getLabelUpdate();
  }



  public void setCheckControl(Boolean checkControl) {
	  getCurrentAttributePolicyAttr().setCheckControl(checkControl);
  }


  public Boolean getCheckControl() {
    return getCurrentAttributePolicyAttr().getCheckControl();
  }



  public boolean isInverseGroup() {
   return ((PolicyAttr)getCurrentAttributes()).isInverseGroup();
  }

  /**
   * Always the opposite of isInverseGroup, so a page can bind to either sense.
   */
  public boolean isNotInverseGroup() {
   return (!((PolicyAttr)getCurrentAttributes()).isInverseGroup());
  }

  public void setInverseGroup(boolean inverseGroup) {
   ((PolicyAttr)getCurrentAttributes()).setInverseGroup(inverseGroup);
  }

  /**
   * The allControl and noControl flags are stored here, but the enforcement check in validate does
   * not consult them.
   */
  public void setAllControl(Boolean allControl) {
	  getCurrentAttributePolicyAttr().setAllControl(allControl);
  }


  public Boolean getAllControl() {
    return getCurrentAttributePolicyAttr().getAllControl();
  }

   public void setNoControl(Boolean noControl) {
	  getCurrentAttributePolicyAttr().setNoControl(noControl);
  }

  public Boolean getNoControl() {
    return getCurrentAttributePolicyAttr().getNoControl();
  }

public List getCompartments() {
	return getCurrentAttributePolicyAttr().getCompartments();
}

public void setCompartments(List compartments) {
	getCurrentAttributePolicyAttr().setCompartments(compartments);
}
public List getGroups() {
	return getCurrentAttributePolicyAttr().getGroups();
}

public void setGroups(List groups) {
	getCurrentAttributePolicyAttr().setGroups(groups);
}
public List getLevels() {
  return getCurrentAttributePolicyAttr().getLevels();
}

public void setLevels(List levels) {
	 getCurrentAttributePolicyAttr().setLevels(levels);
}

/**
 * Returns the current bean's map itself, so a caller's changes to the map act on the same object
 * the bean holds.
 */
public Map getAuditOptions() {
  return getCurrentAttributePolicyAttr().getAuditOptions();
}

public void setAuditOptions(Map auditOption) {
	getCurrentAttributePolicyAttr().setAuditOptions(auditOption);
}

public List getPolicyAdmins() {
   return getCurrentAttributePolicyAttr().getPolicyAdmins();
}

public void setPolicyAdmins(List policyAdmins) {
	getCurrentAttributePolicyAttr().setPolicyAdmins(policyAdmins);
}



}
