/*
 * Masking model for DBMS_REDACT.RANDOM, which takes no masking parameters. It reports no
 * attributes or parameter SQL (null), ignores setValue, binds nothing and prints as an empty
 * string, so only getFunctionTypeSql adds anything to a statement.
 */
package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.PreparedStatement;
import java.util.List;

public class DRRandomColumnMaskingModel implements DRColumnMaskingModel, Cloneable
{
  
  
  public List<DRColumnMaskingModelAttribute> getAttributes()
  {
    return null;
  }

  /**
   * getSql
   */
  public String getSql()
  {
    return null;
  }

  /**
   * getSqlWithParamValues()
   */
  public String getSqlWithParamValues()
  {
    return null;
  }
  
  /**
   * getFunctionTypeSql
   */
  public String getFunctionTypeSql()
  {
    return " function_type => DBMS_REDACT.RANDOM ";
  }
  
  /**
   * getValue
   */
  public String getValue(String sAttributeName)
  {
    return null;
  }
  
  
  /**
   * setValue
   */
  public void setValue(String sAttributeName, String sSttributeValue)
  {
    return;
  }
  
  
  /**
   * setMaskingAttributes
   */
  public void setMaskingAttributes(PreparedStatement statement, int iStartIndex) throws Exception
  {
    return;
  }
  
  /**
   * toString
   */
  public String toString()
  {
    return "";
  }
  
  /**
   * clone
   */
  public DRRandomColumnMaskingModel clone()
  {
    // Has no state to copy, so a new instance is a full copy.
    return new DRRandomColumnMaskingModel();
  }

}
