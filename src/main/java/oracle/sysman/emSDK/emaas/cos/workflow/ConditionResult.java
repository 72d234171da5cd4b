/*
 * JSON holder for a condition's outcome: type picks a Condition value and input carries its retry
 * settings. Unknown properties in incoming JSON are ignored instead of failing.
 */
package oracle.sysman.emSDK.emaas.cos.workflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConditionResult
{
  @JsonProperty("type")
  private Condition type;

  @JsonProperty("input")
  private ConditionInput input;

  public Condition getType()
  {
    return type;
  }

  public void setType(final Condition type)
  {
    this.type = type;
  }

  public ConditionInput getInput()
  {
    return input;
  }

  public void setInput(final ConditionInput input)
  {
    this.input = input;
  }


}
