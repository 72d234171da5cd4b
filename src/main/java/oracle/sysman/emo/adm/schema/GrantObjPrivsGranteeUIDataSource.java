/*
 * Wraps a grantee data source for table display, with the view starting at row 0.
 */
package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * A UI data source for the grantee data.
 */
public class GrantObjPrivsGranteeUIDataSource extends SimpleTableUIDataSource
{
  public GrantObjPrivsGranteeUIDataSource(AbstractTwoDDataSource grantObjPrivsDataSource)
  {
    super(grantObjPrivsDataSource);
    indexOfFirstVisibleRow = 0;
  }
}
