/*
 * Holds one table constraint: its name, type, check condition, referenced schema, table and
 * constraint, state flags, delete rule, and the column lists it covers. The constructor makes a
 * new, validated PRIMARY constraint with ordinal 0 and empty column lists. clone copies both lists
 * so the copy can be edited separately.
 */
package oracle.sysman.emo.adm.schema.table;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class OneTableConstraintAttributes extends ComponentAttributes
{

  /**
   * Delete rule codes kept in m_deleteRule; a new object holds 0, NO_ACTION, because the
   * constructor leaves that field at its default.
   */
  public static final short DELETE_RULE_NO_ACTION = 0;
  public static final short DELETE_RULE_CASCADE = 1;
  public static final short DELETE_RULE_SET_NULL = 2;
  

  private short m_constraintOrdinal;
  private String m_constraintName;
  private String m_constraintType;
  private String m_checkCondition;
  private String m_refdSchema;
  private String m_refdConsName;
  private String m_refdTableName;
  private boolean m_bDisable;
  private boolean m_bValidate;
  private boolean m_bDeferrable;
  private boolean m_bDeferred;
  private short m_deleteRule;
  private boolean m_bEnforceConstraint;
  private boolean m_bNew;
  private boolean m_bGeneratedName = false;
  private boolean m_bColumnLevelConstraint = false;
  /**
   * Both lists hold column names as String; clone casts each element to String, so any other
   * element type throws ClassCastException there.
   */
  private Vector m_columnNames;
  private Vector m_refTabColNames;
  /**
   * Referenced constraint id, -1 until setRefConstraintId stores one.
   */
  private long m_refConId = -1;

  public static final String DEFAULT_TYPE = "PRIMARY";
  public static final short DEFAULT_ORDINAL = 0;

  /**
   * Fields not set here keep Java defaults: the check condition and referenced names are null, and
   * the remaining flags are false.
   */
  public OneTableConstraintAttributes()
  {
    m_constraintName = "";
    m_columnNames = new Vector();
    m_refTabColNames = new Vector();
    m_bValidate = true;
    m_bNew = true;
    
    // default constraint type for new constraints
    m_constraintType = DEFAULT_TYPE;
    m_constraintOrdinal = DEFAULT_ORDINAL;
  }

  public Object clone()
  {
    OneTableConstraintAttributes clone = null;
    clone = (OneTableConstraintAttributes) super.clone();

    // New vectors with the same String elements, so adding or removing names on the copy leaves
    // this object's lists unchanged; a list set to null stays as super.clone left it.
    if(m_columnNames != null) {
      clone.m_columnNames = new Vector(); 
      int num = m_columnNames.size();
      for(int i = 0; i < num; i++) {
        String colName = (String) m_columnNames.elementAt(i);
        clone.m_columnNames.addElement(colName);
      }  
    }  

    if(m_refTabColNames != null) {
      clone.m_refTabColNames = new Vector(); 
      int num = m_refTabColNames.size();
      for(int i = 0; i < num; i++) {
        String colName = (String) m_refTabColNames.elementAt(i);
        clone.m_refTabColNames.addElement(colName);
      }  
    }  

    return clone;
  }

  public short getConstraintOrdinal()
  {
    return m_constraintOrdinal;
  }

  public void setConstraintOrdinal(short value)
  {
    m_constraintOrdinal = value;
  }

  public String getConstraintName()
  {
    return m_constraintName;
  }

  public void setConstraintName(String value)
  {
    m_constraintName = value;
  }

  public String getConstraintType()
  {
    return m_constraintType;
  }

  public void setConstraintType(String value)
  {
    m_constraintType = value;
  }

  public String getCheckCondition()
  {
    return m_checkCondition;
  }

  public void setCheckCondition(String value)
  {
    m_checkCondition = value;
  }

  public String getRefdSchema()
  {
    return m_refdSchema;
  }

  public void setRefdSchema(String value)
  {
    m_refdSchema = value;
  }

  public String getRefdConsName()
  {
    return m_refdConsName;
  }

  public void setRefdConsName(String value)
  {
    m_refdConsName = value;
  }

  public String getRefdTableName()
  {
    return m_refdTableName;
  }

  public void setRefdTableName(String value)
  {
    m_refdTableName = value;
  }

  public boolean getDisable()
  {
    return m_bDisable;
  }

  public void setDisable(boolean value)
  {
    m_bDisable = value;
  }

  public boolean getValidate()
  {
    return m_bValidate;
  }

  public void setValidate(boolean value)
  {
    m_bValidate = value;
  }

  public boolean getDeferrable()
  {
    return m_bDeferrable;
  }

  public void setDeferrable(boolean value)
  {
    m_bDeferrable = value;
  }

  public boolean getDeferred()
  {
    return m_bDeferred;
  }

  public void setDeferred(boolean value)
  {
    m_bDeferred = value;
  }

  public boolean getCascadeOnDelete()
  {
    // True only for CASCADE, so a rule of SET_NULL reads as false here.
    return m_deleteRule == DELETE_RULE_CASCADE;
  }

  public void setCascadeOnDelete(boolean value)
  {
    // Passing false stores NO_ACTION even when the rule was SET_NULL; setDeleteRule is the way to
    // keep SET_NULL.
    m_deleteRule = value ? DELETE_RULE_CASCADE : DELETE_RULE_NO_ACTION;
  }

  public short getDeleteRule()
  {
    return m_deleteRule;
  }

  public void setDeleteRule(short value)
  {
    // No range check: any short is kept, and getCascadeOnDelete treats every value except 1 as
    // false.
    m_deleteRule = value;
  }

  public boolean getEnforceConstraint()
  {
    return m_bEnforceConstraint;
  }

  public void setEnforceConstraint(boolean value)
  {
    m_bEnforceConstraint = value;
  }



  public boolean getNew()
  {
    return m_bNew;
  }

  public void setNew(boolean value)
  {
    m_bNew = value;
  }

  public boolean getGeneratedName()
  {
    return m_bGeneratedName;
  }

  public void setGeneratedName(boolean value)
  {
    m_bGeneratedName = value;
  }

  public boolean getColumnLevelConstraint()
  {
    return m_bColumnLevelConstraint;
  }

  public void setColumnLevelConstraint(boolean value)
  {
    m_bColumnLevelConstraint = value;
  }

  public Vector getColumnNames()  
  {
    // Returns the live vector, so a caller's changes alter this constraint directly.
    return m_columnNames;
  }

  public void setColumnNames(Vector value)
  {
    // Stores the caller's vector without copying; null is accepted, and clone then skips that
    // list.
    m_columnNames = value;
  }  

  public Vector getRefTabColNames()  
  {
    return m_refTabColNames;
  }

  public void setRefTabColNames(Vector value)
  {
    m_refTabColNames = value;
  }  

  public long getRefConstraintId() {
	  return m_refConId;
  }
  
  public void setRefConstraintId(long id) {
	  m_refConId = id;
  }
 
}
