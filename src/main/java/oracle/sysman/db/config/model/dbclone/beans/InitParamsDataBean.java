/*
 * Pairs an initialization parameter name with its value. Both strings are set at construction and
 * can be replaced through setters, with no null check or validation.
 */
package oracle.sysman.db.config.model.dbclone.beans;

public class InitParamsDataBean 
{
  private String m_paramName = null;
  private String m_paramValue = null;
  
  public InitParamsDataBean(String paramName, String paramValue)
  {
    this.m_paramName = paramName;
    this.m_paramValue = paramValue;
  }
  
  public void setParamName(String m_paramName)
  {
    this.m_paramName = m_paramName;
  }

  public String getParamName()
  {
    return this.m_paramName;
  }

  public void setParamValue(String m_paramValue)
  {
    this.m_paramValue = m_paramValue;
  }

  public String getParamValue()
  {
    return this.m_paramValue;
  }
}
