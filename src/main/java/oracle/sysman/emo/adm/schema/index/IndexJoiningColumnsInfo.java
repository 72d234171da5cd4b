package oracle.sysman.emo.adm.schema.index;

/**
 * <p>Description: The class provides storage of the data captured
 * for the joining columns of a bitmap join table.  
 * 
 * Currently it is implemented as data storage having default
 * constructor,collection convenience constructor and copy 
 * function(clone).
 * 
 * It is assumed that the structure is final in the prescribed fashion thus 
 * the data members are 'public'.</p>
 */

public class IndexJoiningColumnsInfo 
{
  /**
    * default constructor
  */  
  
  public IndexJoiningColumnsInfo()
  {
  
  }
  /**
     * convenience constructor.
     *
     * @param innerColumn the column of join in the inner table
     * @param outerColumn the column of join in the outer table
     */
  public IndexJoiningColumnsInfo(String innerColumn, String outerColumn)
  {
    // Both values are stored as given and may be null.
    m_innerColumn=innerColumn;
    m_outerColumn=outerColumn;
  }
  
  @Override
   public java.lang.Object clone()
  {
    // Each column string is copied, so a null column makes clone throw NullPointerException.
    IndexJoiningColumnsInfo copy=new IndexJoiningColumnsInfo();
    copy.m_innerColumn=new String(this.m_innerColumn);
    copy.m_outerColumn=new String(this.m_outerColumn);
    return copy;
  }
    
  /**
   * Each pair links a column of the inner table to the matching column of the outer table in the
   * join.
   */
  public String m_innerColumn; //the column of join in the inner table
  public String m_outerColumn; //the column of join in the outer table
  
}
