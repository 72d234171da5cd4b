/*
 * Holds the outcome of one diagnostic test: a message describing the test, a result message and an
 * Integer result code. It also keeps a list of child results, so results can nest into a tree of
 * any depth.
 */
package oracle.sysman.dbTarget.db.cawr.bean;

import java.util.ArrayList;

public class DiagResult
{
  /**
   * The codes run from failed at -1, through warn at 0, to succeeded at 1, with 99 for unknown.
   * Nothing in this class limits resultCode to these values, and it may be null.
   */
  public static final int RESULT_CODE_WARN = 0;
  public static final int RESULT_CODE_FAILED = -1;
  public static final int RESULT_CODE_UNKNOWN = 99;
  public static final int RESULT_CODE_SUCCEEDED = 1;

  private String testMessage;
  private String resultMessage;
  private Integer resultCode;

  public static enum Status
  {
    STATUS_NOT_CONFIGURED,
    STATUS_CONFIGURED,
    STATUS_ERROR,
    STATUS_PENDING,
    STATUS_DG_ERROR
  };

  // List of DiagResult objects.
  private ArrayList<DiagResult> subTestResults = new ArrayList<DiagResult> ();

  public DiagResult(String testMessage,String resultMessage,Integer resultCode)
  {
    this.testMessage = testMessage;
    this.resultMessage = resultMessage;
    this.resultCode = resultCode;
  }

  public void setTestMessage(String testMessage)
  {
    this.testMessage = testMessage;
  }

  public String getTestMessage()
  {
    return testMessage;
  }

  public void setResultCode(Integer resultCode)
  {
    this.resultCode = resultCode;
  }

  public Integer getResultCode()
  {
    return resultCode;
  }

  public void setResultMessage(String resultMessage)
  {
    this.resultMessage = resultMessage;
  }

  public String getResultMessage()
  {
    return resultMessage;
  }

  public void setSubTestResults(ArrayList<DiagResult> subTestResults)
  {
    // Stores the list by reference. Passing null makes getSubTestResults return null instead of an
    // empty list.
    this.subTestResults = subTestResults;
  }

  public ArrayList<DiagResult> getSubTestResults()
  {
    // Returns the live list, not a copy, so a caller adds sub-results by changing it directly.
    return subTestResults;
  }
}
