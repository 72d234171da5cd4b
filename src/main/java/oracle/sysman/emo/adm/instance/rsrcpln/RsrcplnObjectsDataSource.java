/*
 * Renders resource plan search rows, turning the fourth column into a stack of links to scheduler
 * windows. getDataAt returns plain cell text for the other columns and an empty string for any row
 * or column out of range. getCancelURL builds the return address that each window link carries.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectsDataSource;

public class RsrcplnObjectsDataSource extends DBObjectsDataSource 
{

	public static String ONAME="oname";
	public static String OTYPE = "otype";
	public static String EVENT = "event";
	public static String CANCEL_URL = "cancelURL";
	
	public RsrcplnObjectsDataSource()
	{
		super();
	}
	
	public Object getDataAt(int rowIndex, int columnIndex) 
	{
		Object cellData=null;
		if(rowIndex>-1 && rowIndex< rows.size())
		{
			
			String [] row = (String[])rows.get(rowIndex);
			
			if(columnIndex >-1 && columnIndex <row.length)
			{
				// Column 3 holds comma-separated window names, and each name becomes a link to
				// that window's view page followed by a spacer, so W1,W2 yields link, spacer,
				// link, spacer; a null value gives an empty stack.
				if(columnIndex ==3)
				{
					StackLayoutBean flb = new StackLayoutBean();	
					if(row[3]==null)
						return flb;
					
					HttpServletRequest request = getRequest();
					
					StringTokenizer st = new StringTokenizer(row[3],",");
					SpacerBean sb = new SpacerBean();
					sb.setAttributeValue( UIConstants.WIDTH_ATTR,"10");
					
					// Built once per cell and shared by every link, so leaving any window page
					// returns to the resource plan search.
					String cancelURL= getCancelURL(request);
					
					while(st.hasMoreTokens()) {
						LinkBean lb = new LinkBean();					
						String winName =st.nextToken();
						HashMap props = new HashMap();
						props.put(ONAME, winName);
						props.put(EVENT, "view");
						props.put(CANCEL_URL, cancelURL);

						String winUrl=URLUtil.getURL ("/em/console/database/instance/schr/window", 
																				props, null, true);
						lb.setText(winName);
						lb.setDestination(ParamUtil.appendParams(winUrl,"target,type",request));
						flb.addIndexedChild(lb);
						flb.addIndexedChild(sb);
					}
					cellData = flb;
				}
				else 
				{
					cellData= row[columnIndex]; 
				}				
			}
			else 
			{
				cellData = new String();
			}
		}
		else 
		{
			cellData = new String();
		}
		
		return cellData;
	}
	
	/**
	 * Points at the database objects search with event search and object type RESOURCE_PLAN, then
	 * has ParamUtil.appendParams add target and type using the request.
	 */
	public String getCancelURL(HttpServletRequest request)
	{
		HashMap props = new HashMap();
		props.put(EVENT, "search");
		props.put(OTYPE, "RESOURCE_PLAN");		
		String url = URLUtil.getURL ("/em/console/database/databaseObjectsSearch",
														props, null, true);
						
		return ParamUtil.appendParams(url,"target,type",request);
	}
	
	/**
	 * Reports that rows are picked one at a time, not several.
	 */
	public boolean isMultipleChoice()
	{
		return false;
	}

}
