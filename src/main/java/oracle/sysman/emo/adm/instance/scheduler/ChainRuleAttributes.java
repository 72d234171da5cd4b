package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.ChainsMsg;
import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * The ChainRuleAttributes class is derived from ComponentAttributes.
   This class is used to hold the attributes of a chain rule.
   This class contains attributes while creating and registering a evaluation rule for a chain.
 * @see oracle.sysman.emSDK.admObj.ComponentAttributes
 */

public class ChainRuleAttributes extends ComponentAttributes {

    /**
     * Text fields start as empty strings, and their setters ignore null, so equals and hashCode
     * never see null.
     */
    private String m_ruleName = "";
    private String m_condition = "";
    private String m_ruleAction = "";
    private String m_comment = "";
    private String m_systemGeneratedFlag = ChainConstants.FALSE;

    public ChainRuleAttributes() {
    }

    /**
     * Clones a ChainRuleAttributes object.
     */
    @Override
    public Object clone() {
        ChainRuleAttributes attr = null;
        attr = (ChainRuleAttributes) super.clone();
        // The setters ignore null, which cannot occur here since the fields are never null.
        attr.setRuleName(this.m_ruleName);
        attr.setCondition(this.m_condition);
        attr.setRuleAction(this.m_ruleAction);
        attr.setComment(this.m_comment);
        attr.setSystemGeneratedFlag(this.m_systemGeneratedFlag);
        return attr;
    }

    public String getSystemGeneratedFlag () {
        return m_systemGeneratedFlag;
    }

    public void setSystemGeneratedFlag(String flag) {
        m_systemGeneratedFlag = flag;
    }
    
    public String getRuleAction() {
        return m_ruleAction;
    }

    public void setRuleAction(String action) {
        if(action != null) {
            m_ruleAction = action;
        }
    }

    public String getCondition() {
        return m_condition;
    }

    public void setCondition(String condition) {
        if(condition != null) {
            m_condition = condition;
        }
    } // end set condition method

    public String getComment() {
        return m_comment;
    }

    public void setComment(String comment) {
        if(comment != null) {
            m_comment = comment;
        }
    } // end set comment method

    public String getRuleName() {
        return m_ruleName;
    }

    public void setRuleName(String name) {
        if (name != null) {
            m_ruleName = name;
        }
    } // end set rule name method

    /**
     * Returns the rule name for human reading.
     * @return the rule name.
     */
    public String getDisplayRuleName() {
        return getRuleName();
    }

    /**
     * Sets the rule name from a value for human reading; names that are
     * not double quoted are prepared for SQL first.
     * @param value rule name for human reading.
     */
    public void setDisplayRuleName(String value) {
        // A double quoted name is kept as typed; any other name goes through prepForSQL first.
        if(value != null && !SearchKeyUtils.isDoubleQuoted(value)) {
            value = BeanUtils.prepForSQL(value);
        }
        setRuleName(value);
    }

    @Override
    public boolean equals (Object o) {
        // Requires the exact same class, so a subclass instance never equals a
        // ChainRuleAttributes. The system generated flag is not compared.
        if ( o == null || !this.getClass().equals(o.getClass())) 
            return false;

        ChainRuleAttributes other = (ChainRuleAttributes) o;

        return m_ruleName.equals(other.m_ruleName) &&
               m_condition.equals(other.m_condition) &&
               m_ruleAction.equals(other.m_ruleAction) &&
               m_comment.equals(other.m_comment);
    }

    @Override
    public int hashCode () {
        // Uses the same four fields as equals, so equal rules share a hash code. Because the
        // fields are joined with no separator, different rules can still collide, for example
        // names "ab" and "a" paired with conditions "c" and "bc".
        StringBuffer buffer = new StringBuffer();

        buffer.append(m_ruleName);
        buffer.append(m_condition);
        buffer.append(m_ruleAction);
        buffer.append(m_comment);
        return buffer.toString().hashCode();
    }
    
    /**
     * Validates UI inputs.
     * @param errors a Hashtable of errors. If errors occur during the validation attempt, they will be put here.  
     *               That is, errors put into this object will be displayed to the user on exit from this page.
     * @param locale the Locale.
     */
    public void validate (Hashtable errors, Locale locale) {
        ResourceBundle bundle = ResourceBundle.getBundle(ChainsMsg.class.getName(), locale);

        // A missing name is an error only for rules the user names; system generated rules get a
        // name elsewhere.
        if(ChainConstants.FALSE.equals(m_systemGeneratedFlag) && (m_ruleName == null || m_ruleName.equals(""))) {
            errors.put(ChainConstants.RULE_NAME_COL, bundle.getString("RULE_NAME_SPECIFY"));
        }
        
        if (m_condition == null||m_condition.equals("")) {
            // Stored under "condition", not RULE_COND_COL, unlike the name and action errors,
            // which use their column constants.
            errors.put("condition", bundle.getString("CONDITION_SPECIFY"));
        }
        
        if (m_ruleAction == null || m_ruleAction.equals("")) {
            errors.put(ChainConstants.RULE_ACTION_COL, bundle.getString("ACTION_SPECIFY"));
        }
    }

} // end Class ChainRuleAttributes
