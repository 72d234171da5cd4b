package oracle.sysman.db.dv.model.report.common;

/**
  <li><b>STRING</b>: The value in the column is of type String(VARCHAR2, CHAR) 
  <li><b>DATE</b>: The value in  the column is of type DateTime(DATE) 
  <li><b>INTEGER</b>: The value in  the column is of type INTEGER (TINYINT, SMALLINT, INTEGER) 
  <li><b>BOOLEAN</b>: The value in  the column is of type BOOLEAN (TRUE / FALSE)
  <li><b>LIST</b>: The value in  the column is of type list i.e. there is SQl to return the exact set of values that
     this column can hold
*/
public class ColumnDescriptorModel {
  /**
   * The value in the column is of type String(VARCHAR2, CHAR)
   */
  public static final String STRING = "STRING";
  /**
   * The value in  the column is of type DateTime(DATE)
   */
  public static final String DATE = "DATE";
  /**
   * The value in  the column is of type INTEGER (TINYINT, SMALLINT, INTEGER)
   */
  public static final String INTEGER = "INTEGER";
  /**
   * The value in  the column is of type BOOLEAN (TRUE / FALSE)
   */
  public static final String BOOLEAN = "BOOLEAN";
  /**
   * The value in  the column is of type list i.e. there is SQl to return the exact set of values that this column can hold
   */
  public static final String LIST = "LIST";

  public ColumnDescriptorModel() {
  }
  /**
   * Name of the column
   */
  private String name;
  /**
   * Type of data held in the column
   */
  private String dataType;
  /**
   * Label of the column. This is the name that the user facing UI column uses
   */
  private String label;
  /**
   * SQL - which will be used only if datatype=LIST. When datatype=LIST, this column needs to hold
   * the select statement that will return the list of values for this column
   */
  private String listSQL;
  /**
   * For "Filter by" columns, specifies whether this column is hidden or not
   */
  private boolean hidden = false;
  /**
   * Specified the width of the column. Defaulted to 100px wide
   */
  private String columnWidth = "100";

  public ColumnDescriptorModel(String name,
                               String dataType,
                               String label){
    this.name = name;
    this.dataType = dataType;
    this.label = label;
  }

  public ColumnDescriptorModel(String name,
                               String dataType,
                               String label,
                               String columnWidth){
    this.name = name;
    this.dataType = dataType;
    this.label = label;
    this.columnWidth = columnWidth;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  public String getDataType() {
    return dataType;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public boolean isHidden() {
    return hidden;
  }
  public String toString()
  {
    return label;
  }

  public void setListSQL(String listSQL)
  {
    this.listSQL = listSQL;
  }

  public String getListSQL()
  {
    return listSQL;
  }

  public void setColumnWidth(String columnWidth)
  {
    this.columnWidth = columnWidth;
  }

  public String getColumnWidth()
  {
    return columnWidth;
  }

}
