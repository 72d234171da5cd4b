package oracle.sysman.emo.config.validation;

/**
 * This class provides information related to the DuplicateDB operation
 * and the Dump details needed for export
 */
public class DumpTypeInfo
{
  
  //Constants for differnet DB Dump types
  public static String DUMP_TYPE_ARC     = "TAR";
  
  /**
   * These constants are public and not final, so any caller can reassign them. The dumpType
   * default is read from DUMP_TYPE_ARC when the object is built.
   */
  public static String DUMP_TYPE_XML     = "MDXML";
  
  /**
   * dumpType is stored as given; nothing checks it against these three values.
   */
  public static String DUMP_TYPE_RMAN    = "RMAN";
  
  //Specifies the dump type. Valid values are TAR, MDXML and RMAN    
  private String dumpType = DUMP_TYPE_ARC;
  
  //Specifies the location of an existing tar file
  private String arcLocation = null;
  
  //Specifies the location of the RMAN fileset (only for dumpType = RMAN)
  private String rmanFileSet = null;

  //Specifies if a PDB Template needs to be instantiated for the database being duplicated
  //if included under Tags <DBPlugggable><PdbTemplate>....<\PdbTemplate><\DBPlugggable>
  private String pdbTemplate = null;

  /**
   * No check is made here that rmanFileSet or arcLocation agrees with the new type.
   */
  public void setDumpType(String dumpType)
  {
    this.dumpType = dumpType;
  }

  public String getDumpType()
  {
    return this.dumpType;
  }

  public void setArcLocation(String arcLocation)
  {
    this.arcLocation = arcLocation;
  }

  public String getArcLocation()
  {
    return this.arcLocation;
  }

  public void setRmanFileSet(String rmanFileSet)
  {
    this.rmanFileSet = rmanFileSet;
  }

  public String getRmanFileSet()
  {
    return this.rmanFileSet;
  }

  public void setPdbTemplate(String pdbTemplate)
  {
    this.pdbTemplate = pdbTemplate;
  }

  public String getPdbTemplate()
  {
    return this.pdbTemplate;
  }

}
