package oracle.sysman.emo.dist.streams.transform;

import java.io.Serializable;

/**
 * How a transformation computes one attribute of the target object (or the whole object): the
 * kind of expression chosen (a source attribute, a function, or a SQL expression), and the
 * attribute (by name and number), function or SQL text it uses.
 */
public class ObjectExpression implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String attributeName;
  private int attributeNumber;
  private String selectedExpressionType;
  private String functionName;
  private String sqlExpression;

  public String getAttributeName()
  {
    return attributeName;
  }

  public void setAttributeName(String attributeName)
  {
    this.attributeName = attributeName;
  }

  public int getAttributeNumber()
  {
    return attributeNumber;
  }

  public void setAttributeNumber(int attributeNumber)
  {
    this.attributeNumber = attributeNumber;
  }

  public String getSelectedExpressionType()
  {
    return selectedExpressionType;
  }

  public void setSelectedExpressionType(String selectedExpressionType)
  {
    this.selectedExpressionType = selectedExpressionType;
  }

  public String getFunctionName()
  {
    return functionName;
  }

  public void setFunctionName(String functionName)
  {
    this.functionName = functionName;
  }

  public String getSqlExpression()
  {
    return sqlExpression;
  }

  public void setSqlExpression(String sqlExpression)
  {
    this.sqlExpression = sqlExpression;
  }

  private static boolean same(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }

  /** The same attribute computed the same way. */
  public boolean equals(Object o)
  {
    if (!(o instanceof ObjectExpression))
    {
      return false;
    }
    ObjectExpression other = (ObjectExpression)o;
    return attributeNumber == other.attributeNumber && same(attributeName, other.attributeName)
           && same(selectedExpressionType, other.selectedExpressionType)
           && same(functionName, other.functionName) && same(sqlExpression, other.sqlExpression);
  }

  public int hashCode()
  {
    return attributeNumber * 31 + (attributeName == null ? 0 : attributeName.hashCode());
  }
}
