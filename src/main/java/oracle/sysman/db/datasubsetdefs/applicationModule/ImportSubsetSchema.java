package oracle.sysman.db.datasubsetdefs.applicationModule;

/**
 * One row of the schema mapping of a subset import: a schema of the dump and the schema of\nthe target database its objects go to.
 */
public class ImportSubsetSchema implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String sourceSchema;
  private String targetSchema;

  public String getSourceSchema()
  {
    return sourceSchema;
  }

  public void setSourceSchema(String sourceSchema)
  {
    this.sourceSchema = sourceSchema;
  }

  public String getTargetSchema()
  {
    return targetSchema;
  }

  public void setTargetSchema(String targetSchema)
  {
    this.targetSchema = targetSchema;
  }
}
