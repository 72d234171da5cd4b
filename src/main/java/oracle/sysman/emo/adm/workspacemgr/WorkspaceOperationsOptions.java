/*
 * Holds the choices a user makes for a workspace operation: the workspace and savepoints to
 * compare, savepoint ranges, a table and a sub-operation id. The string "LATEST" marks that no
 * particular savepoint is chosen, and the derived getters turn it into flags and option values.
 * clone builds a separate instance field by field.
 */
package oracle.sysman.emo.adm.workspacemgr;

public class WorkspaceOperationsOptions implements Cloneable{
  /**
   * Comparison defaults to the LIVE workspace at its LATEST state.
   */
  private String workspaceToCompare       = "LIVE";
  private String selectedSavepoint        = "LATEST";

  private String workspaceToCompareSavepoint        = "LATEST";

  /**
   * The selection and range fields start as empty strings, not null.
   */
  private String operationSelOption = "";

  private String selSavepointUpto = "";
  private String selSavepointFrom = "";
  private String selSavepointTo = "";

  private String selectedTable = "";
  /**
   * Stays -1 until a sub-operation is set.
   */
  private int    subOperationID = -1;

  public int getSubOperationID(){
    return subOperationID;
  }
  public void setSubOperationID(int subOperationID){
    this.subOperationID = subOperationID;
  }

  public String getSelectedSavepoint(){
    return selectedSavepoint;
  }

  public void setSelectedSavepoint(String savepoint){
    this.selectedSavepoint = savepoint;
  }
  public String getWorkspaceToCompare(){
    return workspaceToCompare;
  }

  public void setWorkspaceToCompare(String workspace){
    this.workspaceToCompare = workspace;
  }
  public String getWorkspaceToCompareSavepoint(){
    return workspaceToCompareSavepoint;
  }

  public void setWorkspaceToCompareSavepoint(String savepoint){
    this.workspaceToCompareSavepoint = savepoint;
  }

  /**
   * True exactly when the compared savepoint is LATEST; a null savepoint gives false, because the
   * constant is the receiver of equals.
   */
  public boolean getDisableWorkspaceToCompareSavepointLov(){
    return "LATEST".equals(getWorkspaceToCompareSavepoint());
  }

  /**
   * Same rule as above, applied to the selected savepoint.
   */
  public boolean getDisableSelectedSavepointLov(){
    return  ("LATEST".equals(getSelectedSavepoint()));
  }

  public String getOperationSelOption(){
    return operationSelOption;
  }

  public void setOperationSelOption(String operationSelOption){
    this.operationSelOption = operationSelOption;
  }

  public String getSelectedTable(){
    return selectedTable;
  }

  public void setSelectedTable(String selectedTable){
    this.selectedTable = selectedTable;
  }

  public String getSelSavepointTo() {
    return selSavepointTo;
  }

  public void setSelSavepointTo(String savepointTo) {
    this.selSavepointTo = savepointTo;
  }

  public String getSelSavepointUpto() {
    return selSavepointUpto;
  }

  public void setSelSavepointUpto(String savepointUpto) {
    this.selSavepointUpto = savepointUpto;
  }

  public String getSelSavepointFrom() {
    return selSavepointFrom;
  }

  public void setSelSavepointFrom(String savepointFrom) {
    this.selSavepointFrom = savepointFrom;
  }

  public String getWorkspaceToCompareSavepointSelOption()
  {
    // Maps the savepoint to one of two option values: LATEST stays LATEST, and anything else,
    // including null, becomes SAVEPOINT_OTHER.
    if( "LATEST".equals(getWorkspaceToCompareSavepoint()) ){
      return "LATEST";
    }else{
      return "SAVEPOINT_OTHER";
    }

  }
  public String getSelectedSavepointSelOption()
  {
    if( "LATEST".equals(getSelectedSavepoint()) ){
      return "LATEST";
    }else{
      return "SAVEPOINT_OTHER";
    }

  }

  public String toString(){
    StringBuffer buffer = new StringBuffer();
    buffer.append("WorkspaceOperationsOptions[");
    buffer.append("operationSelOption = ").append(operationSelOption);
    buffer.append(" ,  selectedSavepoint = ").append(selectedSavepoint);
    buffer.append(" ,  selectedTable = ").append(selectedTable);
    buffer.append(" ,  selSavepointFrom = ").append(selSavepointFrom);
    buffer.append(" ,  selSavepointTo = ").append(selSavepointTo);
    buffer.append(" ,  selSavepointUpto = ").append(selSavepointUpto);
    buffer.append(" ,  subOperationID = ").append(subOperationID);
    buffer.append(" ,  workspaceToCompare = ").append(workspaceToCompare);
    buffer.append(" ,  workspaceToCompareSavepoint = ").append(workspaceToCompareSavepoint);
    buffer.append("]");
    return buffer.toString();
  }

  /**
   * Each string field is copied into a new String, keeping nulls as null, and subOperationID is
   * copied by value; fields are assigned directly, bypassing the setters.
   */
  public Object clone(){
    WorkspaceOperationsOptions inst = new WorkspaceOperationsOptions();

    inst.workspaceToCompare = workspaceToCompare ==null ?null:new String(workspaceToCompare);
    inst.selectedSavepoint = selectedSavepoint ==null ?null:new String(selectedSavepoint);

    inst.workspaceToCompareSavepoint = workspaceToCompareSavepoint ==null ?null:new String(workspaceToCompareSavepoint);
    inst.operationSelOption = operationSelOption ==null ?null:new String(operationSelOption);

    inst.selSavepointUpto = selSavepointUpto ==null ?null:new String(selSavepointUpto);
    inst.selSavepointFrom = selSavepointFrom ==null ?null:new String(selSavepointFrom);
    inst.selSavepointTo = selSavepointTo ==null ?null:new String(selSavepointTo);

    inst.selectedTable = selectedTable ==null ?null:new String(selectedTable);
    inst.subOperationID = subOperationID;
    return inst;
  }
}
