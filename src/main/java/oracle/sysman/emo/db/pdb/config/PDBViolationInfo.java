package oracle.sysman.emo.db.pdb.config;

import java.io.Serializable;

/**
 * One row of PDB_PLUG_IN_VIOLATIONS for a PDB: what is wrong (cause, type ERROR or WARNING and
 * message), whether it is still PENDING or RESOLVED, and the action that resolves it.
 */
public class PDBViolationInfo implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String name;
  private String cause;
  private String type;
  private String message;
  private String status;
  private String action;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getCause()
  {
    return cause;
  }

  public void setCause(String cause)
  {
    this.cause = cause;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getMessage()
  {
    return message;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getAction()
  {
    return action;
  }

  public void setAction(String action)
  {
    this.action = action;
  }

  @Override
  public String toString()
  {
    return type + " " + status + " (" + cause + "): " + message + (action != null ? " - " + action : "");
  }
}
