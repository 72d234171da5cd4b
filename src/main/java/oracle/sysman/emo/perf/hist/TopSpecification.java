package oracle.sysman.emo.perf.hist;

/**
 * This class is used to specify the ranking information for TopActivity calls.
 */
public class TopSpecification implements TopSpecificationConstants
{
  /**
   * Parallel to m_orderByType; index i of each describes the same ordering column.
   */
  private int [] m_orderBy;
  private short [] m_orderByType;
  private int m_count;
  private Object m_attribute;


  /**
   * Default constructor.
   */
  public TopSpecification ()
  {
  }


  /**
   * Constructor.
   * @param orderBy An array of integers representing the grouping variables
   * on which to order rows. See TopSpecificationConstants.
   * @param orderByType An array of shorts parallel to the orderBy array
   * indicating the direction of the ordering for the associated grouping
   * variable. See TopSpecificationConstants.
   * @param count The number of records to retain. (Example, top 15, 20, etc.)
   */
  public TopSpecification
              (int [] orderBy, short [] orderByType, int count)
  {
    // The arrays are stored by reference, so later changes by the caller are seen here.
    m_orderBy = orderBy;
    m_orderByType = orderByType;
    // The number of top rows kept after ordering.
    m_count = count;
  }


  /**
   * Sets the array of orderBy constants.
   * @param orderBy An array of integers representing the grouping variables
   * on which to order rows. See TopSpecificationConstants.
   */
  public void setOrderBy (int [] orderBy)
  {
    m_orderBy = orderBy;
  }


  /**
   * Returns the array of orderBy constants.
   * @return orderBy An array of integers representing the grouping variables
   * on which to order rows. See TopSpecificationConstants.
   */
  public int [] getOrderBy ()
  {
    return m_orderBy;
  }


  /**
   * Sets the array of orderByType constants.
   * @param orderByType An array of shorts parallel to the orderBy array
   * indicating the direction of the ordering for the associated grouping
   * variable. See TopSpecificationConstants.
   */
  public void setOrderByType (short [] orderByType)
  {
    m_orderByType = orderByType;
  }


  /**
   * Returns the array of orderByType constants.
   * @return orderByType An array of shorts parallel to the orderBy array
   * indicating the direction of the ordering for the associated grouping
   * variable. See TopSpecificationConstants.
   */
  public short [] getOrderByType ()
  {
    return m_orderByType;
  }


  /**
   * Sets the count variable. Indicates the number of records from the top
   * to retain. (Example, top 15, 20, etc.)
   * @param count The number of records to retain. (Example, top 15, 20, etc.)
   */
  public void setCount (int count)
  {
    m_count = count;
  }


  /**
   * Returns the count variable. Indicates the number of records from the top
   * to retain. (Example, top 15, 20, etc.)
   * @return The number of records to retain. (Example, top 15, 20, etc.)
   */
  public int getCount ()
  {
    return m_count;
  }

  /**
   * Returns the attribute value set on TopSpecification.
    * @return Attribute
   */
  public Object getAttribute()
  {
    return m_attribute;
  }

  /**
   * Sets an attribute on the top specification used to pass
    * information 
    */
  public void setAttribute(Object att)
  {
    m_attribute = att;
  }
}
