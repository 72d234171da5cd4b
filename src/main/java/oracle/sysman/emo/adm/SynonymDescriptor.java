/*
 * Builds the link for a cell in a synonym search result. A click in the name column gives a view
 * link to the descriptor's own URL for the synonym's schema and name. A click in another column
 * gives a showSynRefObj link to the database objects search, carrying the synonym plus the
 * referenced schema and name read from that row. Both kinds of link carry a cancel URL back to the
 * search, with the request's target, type, objectType and otype parameters, and the PDB target
 * attributes from addPDBTargetAttributes.
 */
package oracle.sysman.emo.adm;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SynonymDescriptor extends DBObjectDescriptor
{
  public SynonymDescriptor(	String id, String internalName, int internalId,
  							String className, String url, String[] operationIds,
					  		DBObjectCommandHandler commandHandler,DBObjectsMCWInfo mcw,
					  		int nameColumnIndex,int schemaColumnIndex)
  {
  	super(id,internalName,internalId,className,url,operationIds,commandHandler,mcw,nameColumnIndex,schemaColumnIndex);
  }

  @Override
  public String getUrlAt(int rowIndex, int colIndex, DBObjectsTwoDUIDataSource uiDataSource)
  { 
    HashMap props = new HashMap();
	String url = getUrl();

    String sname = (String)uiDataSource.getDataAt(rowIndex, getSchemaColumnIndex());
    String oname = (String)uiDataSource.getDataAt(rowIndex, getNameColumnIndex());
    // The descriptor id serves as the object type of the view link.
    String otype = getId();
    String rsname = ""; 
    String roname = "";
    if(colIndex == getNameColumnIndex())
    {
      props.put("sname", sname);
			props.put("oname",oname);
			props.put("otype",otype);
			props.put("event","view");
	}
	else
	{	  
	  // No link when the next column holds a value (the referenced object is reached through it).
	  String link = (String)uiDataSource.getDataAt(rowIndex, colIndex + 1);
	  if (link != null && link.trim().length() > 0)
        return "";		 

	  // The referenced name comes from the clicked column and the referenced schema from the
	  // column just to its left, so those two columns must stay adjacent.
	  roname = (String)uiDataSource.getDataAt(rowIndex, colIndex);
      rsname = (String)uiDataSource.getDataAt(rowIndex, colIndex - 1);

      // In this branch the object type is schema rather than the descriptor id.
      props.put("otype","schema");

      props.put("sname",sname);			
      props.put("oname",oname);
      props.put("rsname",rsname);
	  props.put("roname",roname);
      props.put("event","showSynRefObj");
      url = "/console/database/databaseObjectsSearch";
	}
	DBObjectsDataSource dataSource = (DBObjectsDataSource)uiDataSource.getTwoDDataSource();						
	HttpServletRequest request     = dataSource.getPageInfo().getServletRequest();
	// The cancel URL points back at the search with event=redisplay and copies the named
	// parameters from the current request.
	String cancelUrl = ParamUtil.appendParams(request.getContextPath()+"/console/database/databaseObjectsSearch?event=redisplay",
								   "target,type,objectType,otype",request);
	props.put("cancelURL",cancelUrl);		  
	addPDBTargetAttributes(request,dataSource,rowIndex,props);
	return  URLUtil.getURL(url, props);
  }
  
  private static Logger s_log = Logger.getLogger(SynonymDescriptor.class, null);

  private static int       OBJECT_TYPE_INDEX = 4;
  public	 static final String WHITE_SPACE = " ";	
}
