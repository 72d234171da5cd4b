/*
 * Holds an operator, a parameter name and a list of parameter values.
 */
package oracle.wlm.schemas.status;

public interface EntryPtSetType
{
  public void setOperator(String value);
  public String getOperator();
  public void setParamName(String value);
  public String getParamName();
  public java.util.List getParamValue();
}
