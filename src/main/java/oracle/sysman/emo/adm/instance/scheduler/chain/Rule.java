/*
 * Holds one link of a scheduler chain graph as built by ChainDataSource: the rule name and owner,
 * the names of the steps it leads from and to, the action type, and the rule's condition and
 * action text. Besides plain accessors, it renders the rule for display either as label-to-value
 * pairs or as one HTML string, using localized labels from the ChainTopoMsg and ChainsMsg bundles.
 */
package oracle.sysman.emo.adm.instance.scheduler.chain;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.ChainTopoMsg;
import oracle.sysman.db.rsc.inst.ChainsMsg;

public class Rule {
  // name of the rule
  String m_name = "";
  
  // owner of rule
  String m_owner = "";
  
  // type
  String m_type = "";
  
  // from step
  String m_from = "";
  
  // to step 
  String m_to = "";
  
  // action type 
  String m_actionType = "";

  // condition 
  String m_condition = "";

  // action
  String m_action = "";

  public Rule (String name, String owner, String from, String to, String actionType)
  {
      m_name = name;
      m_owner = owner;
      m_from = from;
      m_to = to;
      m_actionType = actionType;
  }

  public void setName(String val) {
      m_name = val;
  }

  public String getName() {
      return m_name;
  }

  public void setOwner(String val) {
      m_owner = val;
  }

  public String getOwner() {
      return m_owner;
  }

  public void setType(String val) {
      m_type = val;
  }

  public String getType() {
      return m_type;
  }

  public void setFrom(String val) {
      m_from = val;
  }

  public String getFrom() {
      return m_from;
  }

  public void setTo(String val) {
      m_to = val;
  }

  public String getTo() {
      return m_to;
  }

  public void setActionType(String val) {
      m_actionType = val;
  }

  public String getActionType() {
      return m_actionType;
  }

  public void setCondition(String val) {
      m_condition = val;
  }

  public String getCondition() {
      return m_condition;
  }

  public void setAction(String val) {
      m_action = val;
  }

  public String getAction() {
      return m_action;
  }

  /**
   * Entries keep the insertion order name, condition, action, and each is added only when its
   * value is non-empty, so a rule with only a condition yields one entry. The rule-name label
   * comes from ChainsMsg and the other two from ChainTopoMsg; a missing key makes ResourceBundle
   * throw MissingResourceException.
   */
  public LinkedHashMap<String,String> getDescValues(Locale locale)
  {    
    LinkedHashMap<String,String> descValuesMap = new LinkedHashMap<String,String>(); 
    ResourceBundle chTopoRb = ResourceBundle.getBundle(ChainTopoMsg.class.getName(), locale);
    ResourceBundle chRb = ResourceBundle.getBundle(ChainsMsg.class.getName(), locale);
    if (m_name != null && !m_name.equals("")) {
       String ruleNameKey = chRb.getString("RULE_NAME");
       descValuesMap.put(ruleNameKey, m_name);

    }
    if (m_condition != null && !m_condition.equals("")) {
       String conditionKey = chTopoRb.getString("CONDITION");
       descValuesMap.put(conditionKey, m_condition);
    }
    if (m_action != null && !m_action.equals("")) {
       String actionKey = chTopoRb.getString("ACTION");
       descValuesMap.put(actionKey, m_action);
    }
    return descValuesMap;
  }

  /**
   * Unlike getDescValues, the condition and action lines are always written, with null or empty
   * values shown as they are, and lines are separated by <br /> for HTML display; only the name
   * line is optional.
   */
  public String getDesc(Locale locale) {
      ResourceBundle rb = ResourceBundle.getBundle(ChainTopoMsg.class.getName(), locale);
      StringBuffer buf = new StringBuffer();
      if (m_name != null && !m_name.equals("")) {
          buf.append(m_name);
          buf.append("<br />");
      } 
      buf.append(rb.getString("CONDITION"));
      buf.append(" :  ");
      buf.append(m_condition);
      buf.append("<br />");
      buf.append(rb.getString("ACTION"));
      buf.append(" :  "); 
      buf.append(m_action);
      return buf.toString();
  }

  /**
   * Joins the parts the way ChainDataSource builds a chain name: owner OWN and name R1 give
   * OWN.R1, and an empty owner gives just R1.
   */
  public String getRuleOwnerName() {
      String name = "";
      if (m_owner != null && !m_owner.equals("")) {
          name = m_owner + ".";
      }
      if (m_name != null && !m_name.equals("")) {
           name += m_name;
      }
      return name;
  }   
}
