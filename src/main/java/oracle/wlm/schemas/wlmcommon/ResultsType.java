/*
 * Declares a list of PCProjections entries and a getter and setter for one Evaluation message.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.List;

public interface ResultsType {

  public List getPCProjections();

  public void setEvaluation(MsgType value);

  public MsgType getEvaluation();
}
