/*
 * Adapts a two-dimensional data source for table rendering, starting at the first row, and exposes
 * the servlet request, context path and page properties from the PageInfo given by setPageInfo.
 * Those accessors dereference the PageInfo, so setPageInfo must come first.
 */
package oracle.sysman.emo.adm.osm;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

public abstract class OSMObjectsTableUI extends SimpleTableUIDataSource 
{
	protected PageInfo  m_pageInfo = null;	
		
	public OSMObjectsTableUI(TwoDDataSource operationsDataSource) 
	{
		super(operationsDataSource);
		this.indexOfFirstVisibleRow = 0;
	}

	public void setPageInfo(PageInfo pageInfo)
	{
	  m_pageInfo = pageInfo;
	}

	public HttpServletRequest getRequest()
	{
	  return m_pageInfo.getServletRequest();
	}

	public String getContextPath()
	{
	  return m_pageInfo.getServletRequest().getContextPath();
	}

	public Map getPageProperties()
	{
	  return m_pageInfo.getProperties();
	}

}
