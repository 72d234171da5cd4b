package oracle.sysman.emo.perf.comm.tune.idx;

import java.util.List;

  /**
   * Defines a recommended index. This class also provides methods
   *  for returning the create and drop SQL statement of the index
   */
  public class RecomIndex {

    /**
     * The name of the recommended index
     */
    String m_name;

    /**
     * The table upon which the index is defined
     */
    IRTable m_table;

    /**
     * A sequence number used to help create the default name of the
     *  index
     */
    int  m_seqNum;
    
    /**
     * The temporary space required for the sort specific step in the
     *  plan of this index
     */
    long m_tempSpace;
    
    /**
     * The list of columns comprising the index, in the order given by
     *  the caller
     */
    IRCol[] m_cols;

    /**
     * Creates a recommended index on the given table
     * 
     * @param table the table for which the index will be created
     */
    RecomIndex(IRTable table) {
      m_table = table;
      m_name  = null;
    }

    /**
     * Returns the name of the index
     * 
     * @return the name
     */
    public String getName() {

      // return the explicit name if set, otherwise the default name
      if (m_name != null) return m_name; 
      return  m_table.getSchema() + "." + m_table.getName() + "_IDX_$" + m_seqNum;
    }

    /**
     * Returns the SQL statement that creates the index
     *  
     * @param virtual boolean indicating whether we are creating a 
     *  virtual or a straight index
     *
     * @return the sql create statement
     */
    public String getCreateSql(boolean virtual) {

      if (virtual) {
        return "CREATE INDEX " + getName() + " ON " +
          m_table.getSchema() + "." + m_table.getName() + " ( " +
          getColString() + " ) NOSEGMENT";
      }

      return "CREATE INDEX " + getName() + " ON " +
        m_table.getSchema() + "." + m_table.getName() + " ( " +
        getColString() + " )";
    }

    /**
     * Returns the SQL statement that drops the index
     * 
     * @return the sql drop statement
     */
    public String getDropSql() {
      return "DROP INDEX " + getName();
    }
    
    /**
     * Returns the temporary space required when creating
     *  the index 
     * 
     * @return the amount of temp space required
     */
    public long getTempSpace ()
    {
    	return m_tempSpace;
    }

    
    
    /**
     * Sets the name of the index
     * 
     * @param name the name
     */
    protected void setName(String name) {
      m_name  = name;
    }

    /**
     * Sets the sequence number of the index. This number determines the last part of
     *  the default name created for the index
     * 
     * @param seqNum the sequence number
     */    
    protected void setSeqNum(int seqNum) {
      m_seqNum  = seqNum;
    }
    
    /**
     * Sets the temporary space required to creating the index
     * 
     * @param tempSpace the amount of temp space
     */
    protected void setTempSpace (long tempSpace) {
      m_tempSpace = tempSpace;
    }

    
    /**
     * Returns an array of columns that comprise the index
     * 
     * @return the array of recommended columns
     */
    protected IRCol[] getCols() {
      return  m_cols;
    }

    /**
     * Sets the columns of the index
     * 
     * @param cols the columns
     */
    protected void setCols(IRCol[] cols) {
      m_cols  = cols;
    }

    /**
     * Sets the columns of the index
     * 
     * @param aList list of IRCol objects that make up the index
     */
    protected void setCols(List aList) {

      int size = aList.size();
      m_cols  = new IRCol[size];
      for (int i = 0; i < size; i++) {
        m_cols[i]  = (IRCol)aList.get(i);
      }
    }

    /**
     * Gets a string representation of the index columns
     * 
     * @return a string containing the column names comprising the index 
     *  separated by a comma
     */
    private String getColString() {

      StringBuffer colString  = new StringBuffer();
      int colCount  = m_cols.length;
      for (int i  = 0; i < colCount; i++) {
        colString.append(m_cols[i].getName() + ", ");
      }
      colString.deleteCharAt(colString.length() - 2);  // remove last comma
      return  colString.toString();
    }

    /**
     * Compares two indexes to see if they are identical
     * 
     * @param rIndex the RecomIndex to be compared with this index
     *
     * @return true if the two indexes have identical column names
     *  to this index and false otherwise
     */
    public boolean equals(RecomIndex rIndex) {

      // get the columns
      IRCol[] otherCols  = rIndex.getCols();

      // check if the have the same number of columns
      if (otherCols.length != m_cols.length) {
		return false;
      }

      // compare the columns
      for (int i = 0; i < m_cols.length; i++) {
        if (!otherCols[i].equals(m_cols[i])) {
		return false;
        }
      }

      return true;
    }

    /**
     * Returns the table over which the index is built
     * 
     * @return the table
     */
    protected IRTable getTable() {
      return m_table;
    }
    
    /**
     * Returns a string representation of the index
     * 
     * @return a string containing the index name followed by the column
     *  names separated by a comma and surrounded by a parenthesis
     */
    public String toString() {
      return   getName()  + "(" + getColString() + ")";
    }
  }
