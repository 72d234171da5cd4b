package oracle.sysman.db.provisioning.model.cloud.mantenance.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * 
 * <b>Purpose</b> : <br>
 * For a given Image SerieGroup (name, version, subscribed) about the subscribed images<br>
 */
public class DbProvImageSeriesGroupsImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public DbProvImageSeriesGroupsImpl()
  {
  }

  /**
   * Gets the value of bind variable groupBy.
   * 
   * @return the value of bind variable groupBy
   */
  public String getgroupBy()
  {
    // Reads the named bind parameter groupBy; null if it has not been set.
    return (String)getNamedWhereClauseParam("groupBy");
  }

  /**
   * Sets <code>value</code> for bind variable groupBy.
   * 
   * @param value
   *          value to bind as groupBy
   */
  public void setgroupBy(String value)
  {
    // The new value takes effect only when the query runs again.
    setNamedWhereClauseParam("groupBy", value);
  }
}
