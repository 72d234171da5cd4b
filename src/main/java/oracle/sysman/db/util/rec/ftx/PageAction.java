/*
 * Contract for one wizard step. execute takes the request's PageInfo and a PageActionMapping and
 * returns a PageActionForward, or throws FtxException. getSourceObject declares the exceptions of
 * reflective bean-property access.
 */
package oracle.sysman.db.util.rec.ftx;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.rec.ftx.FtxException;

public interface PageAction
{
  PageActionForward execute(PageInfo pageInfo, PageActionMapping mapping) throws FtxException;
  Object getSourceObject(PageInfo pageInfo, String beanPropertyName) throws IntrospectionException, InvocationTargetException, IllegalAccessException;

  /**
   * set current page
   */
  void setPageSequence(PageInfo pageInfo, int cntPage);
}
