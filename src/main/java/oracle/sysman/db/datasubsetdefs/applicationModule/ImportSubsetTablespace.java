package oracle.sysman.db.datasubsetdefs.applicationModule;

/**
 * One row of the tablespace mapping of a subset import: a tablespace of the dump and the\ntablespace of the target database its objects go to.
 */
public class ImportSubsetTablespace implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String sourceTablespace;
  private String targetTablespace;

  public String getSourceTablespace()
  {
    return sourceTablespace;
  }

  public void setSourceTablespace(String sourceTablespace)
  {
    this.sourceTablespace = sourceTablespace;
  }

  public String getTargetTablespace()
  {
    return targetTablespace;
  }

  public void setTargetTablespace(String targetTablespace)
  {
    this.targetTablespace = targetTablespace;
  }
}
