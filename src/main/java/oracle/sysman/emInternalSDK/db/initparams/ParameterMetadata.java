package oracle.sysman.emInternalSDK.db.initparams;

/**
  * Class holds metadata of the parameters
  */
public class ParameterMetadata
{
  /** param_name */
  private String name;

  /** show */
  private boolean show;

  /** default_value */
  private String defaultValue;

  /** description */
  private String description;

  /** editable_for_rman */
  private boolean editableForRman;

  /** editable_for_tp */
  private boolean editableForTP;

  /** editable_for_dbca */
  private boolean editableForDbca;

  /** param_nls_id */
  private String nameNlsId;

  /** description_nls_id */
  private String descriptionNlsId;

  /** format */
  private String format;

  /**
   * The rfield values are only stored and returned here; this class gives them no meaning of its
   * own.
   */
  private String rfield1;

  private String rfield2;

  private String rfield3;

  /** editable_for_dnfs */
  private boolean editableForDnfs;

  /**
   * name         - parameter name
   * show         - show
   * defaultValue - default value
   * description  - description text
   * editableForRman - whether the parameter is editable for RMAN
   * editableForTP - whether the parameter is editable for TP
   * editableForDbca - whether the parameter is editable for DBCA
   * nameNlsId    - NLS id of the param name
   * descriptionNlsId - NLS id of the description text
   * format       - format
   * editableForDnfs - whether the parameter is editable for DNFS
   *
   */
  public ParameterMetadata( String name,
                            boolean show,
                            String defaultValue,
                            String description,
                            boolean editableForRman,
                            boolean editableForTP,
                            boolean editableForDbca,
                            boolean editableForDnfs,
                            String nameNlsId,
                            String descriptionNlsId,
                            String format,
                            String rfield1,
                            String rfield2,
                            String rfield3 )
  {
    // The argument order differs from the field order: editableForDnfs comes after editableForDbca
    // and before the NLS ids, so callers must pass the booleans in the order Rman, TP, Dbca, Dnfs.
    this.name = name;
    this.show = show;
    this.defaultValue = defaultValue;
    this.description = description;
    this.editableForRman = editableForRman;
    this.editableForTP = editableForTP;
    this.editableForDbca = editableForDbca;
    this.editableForDnfs = editableForDnfs;
    this.nameNlsId = nameNlsId;
    this.descriptionNlsId = descriptionNlsId;
    this.format = format;
    this.rfield1 = rfield1;
    this.rfield2 = rfield2;
    this.rfield3 = rfield3;
  }

  /**
   * Every setter changes the object in place with no checks, so null and empty values are stored
   * as given.
   */
  public void setName( String name )
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setShow( boolean show )
  {
    this.show = show;
  }

  public boolean isShow()
  {
    return show;
  }

  /**
   * Parameter default value
   *
   * @param defaultValue
   */
  public void setDefaultValue( String defaultValue )
  {
    this.defaultValue = defaultValue;
  }

  public String getDefaultValue()
  {
    return defaultValue;
  }

  /**
   * Parameter description
   *
   * @param description
   */
  public void setDescription( String description )
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setEditableForRman( boolean editableForRman )
  {
    this.editableForRman = editableForRman;
  }

  public boolean isEditableForRman()
  {
    return editableForRman;
  }

  public void setEditableForTP( boolean editableForTP )
  {
    this.editableForTP = editableForTP;
  }

  public boolean isEditableForTP()
  {
    return editableForTP;
  }

  /**
   * This is used to tell if the parameter can be changed in DBCA
   *
   * @param editableForDbca
   */
  public void setEditableForDbca( boolean editableForDbca )
  {
    this.editableForDbca = editableForDbca;
  }

  public boolean isEditableForDbca()
  {
    return editableForDbca;
  }

  /**
   * NLS parameter name
   *
   * @param nameNlsId
   */
  public void setNameNlsId( String nameNlsId )
  {
    this.nameNlsId = nameNlsId;
  }

  public String getNameNlsId()
  {
    return nameNlsId;
  }

  /**
   * NLS parameter description
   *
   * @param descriptionNlsId
   */
  public void setDescriptionNlsId( String descriptionNlsId )
  {
    this.descriptionNlsId = descriptionNlsId;
  }

  public String getDescriptionNlsId()
  {
    return descriptionNlsId;
  }

  public void setRfield1( String rfield1 )
  {
    this.rfield1 = rfield1;
  }

  public String getRfield1()
  {
    return rfield1;
  }

  public void setRfield2( String rfield2 )
  {
    this.rfield2 = rfield2;
  }

  public String getRfield2()
  {
    return rfield2;
  }

  public void setRfield3( String rfield3 )
  {
    this.rfield3 = rfield3;
  }

  public String getRfield3()
  {
    return rfield3;
  }

  /**
   * Format
   *
   * @param format
   */
  public void setFormat( String format )
  {
    this.format = format;
  }

  public String getFormat()
  {
    return format;
  }

  public void setEditableForDnfs( boolean editableForDnfs )
  {
    this.editableForDnfs = editableForDnfs;
  }

  public boolean isEditableForDnfs()
  {
    return editableForDnfs;
  }
}
