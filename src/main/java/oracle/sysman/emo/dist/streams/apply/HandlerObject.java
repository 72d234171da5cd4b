/*
 * Plain holder for one apply handler entry, which HandlerList.populate reads field by field into a
 * table row; Cloneable is declared but no clone method is defined here.
 */
package oracle.sysman.emo.dist.streams.apply;

public class HandlerObject
  implements Cloneable
{
  private String operationType;
  private String handlerName;
  private String handlerType;
  /**
   * stmtHandlerName, hType and assembleLobs start as empty strings, while the first three fields
   * start null; HandlerList never reads hType.
   */
  private String stmtHandlerName = "";
  private String hType = "";
  private String assembleLobs = "";

  public String getOperationType()
  {
    return this.operationType;
  }

  public void setOperationType(String s) {
    this.operationType = s;
  }

  public String getHandlerName() {
    return this.handlerName;
  }

  public void setHandlerName(String s) {
    this.handlerName = s;
  }

  public String getHandlerType() {
    return this.handlerType;
  }

  public void setHandlerType(String s) {
    this.handlerType = s;
  }

  public String getStmtHandlerName()
  {
    return this.stmtHandlerName;
  }

  public void setStmtHandlerName(String stmtHandlerName)
  {
    this.stmtHandlerName = stmtHandlerName;
  }

  public String getHType()
  {
    return this.hType;
  }

  public void setHType(String hType)
  {
    this.hType = hType;
  }

  public void setAssembleLobs(String assembleLobs) {
    this.assembleLobs = assembleLobs;
  }

  public String getAssembleLobs() {
    return this.assembleLobs;
  }
}
