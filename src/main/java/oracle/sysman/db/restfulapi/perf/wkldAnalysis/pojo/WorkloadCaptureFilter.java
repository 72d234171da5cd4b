/*
 * Describes one capture filter as a field name, an operator name and a value, which validate
 * checks in a fixed order. The field and operator come first, then the value, except for the
 * IS_NULL and IS_NOT_NULL operators. Next, both names are resolved from their internal values and
 * the field checks the operator. Last, LONG and TIME fields put the value through a big integer
 * check.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureFilter;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class WorkloadCaptureFilter
{
  private  final static LoggerWrapper        s_log = LoggerWrapper.getInstance(WorkloadCaptureFilter.class);
  
  String fieldName;
  String operatorName;
  String value;
  
  public void setFieldName(String fieldName)
  {
    this.fieldName = fieldName;
  }
  public String getFieldName()
  {
    return fieldName;
  }
  public void setOperatorName(String operatorName)
  {
    this.operatorName = operatorName;
  }
  public String getOperatorName()
  {
    return operatorName;
  }
  public void setValue(String value)
  {
    this.value = value;
  }
  public String getValue()
  {
    return value;
  }
  
  public void validate() throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException
  {
    // Verify required fields
    PerfUtils.validateRequiredParameter("fieldName", fieldName);
    PerfUtils.validateRequiredParameter("operatorName", operatorName);
    // The operator comparison ignores case, so "is_null" also skips the required-value check.
    if ((!CaptureFilter.Operator.IS_NULL.name().equalsIgnoreCase(operatorName)) && (!CaptureFilter.Operator.IS_NOT_NULL.name().equalsIgnoreCase(operatorName))) {
      PerfUtils.validateRequiredParameter("value", value);
    }
    
    // Verify the operator is allowed
    CaptureFilter.Field f = CaptureFilter.Field.fromInternalValue(fieldName);
    CaptureFilter.Operator o = CaptureFilter.Operator.fromInternalValue(operatorName);
    // The field's own check of the operator runs only after both names have been resolved.
    f.verifyOperator(o);
    
    // Verify the value type
    if (f.getSqlColumnType() == "LONG" || f.getSqlColumnType() == "TIME") {
      // For a LONG or TIME field, the value goes through the big integer check under the field's
      // own name, after the operator check, whatever the operator is.
      PerfUtils.validateRequiredBigIntegerParameter(fieldName, value);
    }
  }
  
}
