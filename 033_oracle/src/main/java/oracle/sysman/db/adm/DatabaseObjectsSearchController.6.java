package oracle.sysman.db.adm;
import java.sql.SQLException;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.DBObjectsTwoDUIDataSource;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.xdb.schema.XMLSchemaObject;

public class DatabaseObjectsSearchController extends DBController
{
	boolean m_bShowResults = true;

	/**
	   This method defines page specific state data to be provided to a template
	   for operation data handling.
	 */
	@Override
	protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		AdminObjectContext context = new AdminObjectContext();

		// Blank or missing sname and oname are not copied into the context.
		String sname = request.getParameter("sname");
		String oname = request.getParameter("oname");
		DBObjectsDataSource searchBean = (DBObjectsDataSource)getCachedObject(pageInfo, "objectSearchBean");
		String otype = searchBean.getRealObjectType();

		context.setContextAttribute("otype", otype);

		boolean isMultiSel = searchBean.isMultipleSelection();

		// The cached object bean is cast to Table or XMLSchemaObject only when otype names that
		// type; any other type leaves it unused.
		Object objectBean = getCachedObject(pageInfo, "", "objectBean");
		if(otype != null && otype.equals("TABLE"))
		{
			Table table = (Table)objectBean;
			context.setContextAttribute("deleteOption", table.getDeleteOption());
			context.setContextAttribute("deleteCascade", table.getDeleteCascade());
		}
		else if(otype != null && otype.equals("XMLSCHEMA"))
		{
			XMLSchemaObject schObj = (XMLSchemaObject)objectBean;
			context.setContextAttribute("deleteOption", schObj.getDeleteOption());
		}
		// Below would take care of drop datafile/tempfile command.
		else if(otype != null && otype.equals("DATAFILE"))
		{
			String tablespace = (String)getCachedObject(pageInfo, "dfTablespace");
			// A missing cached tablespace is passed on as an empty string, so "dfTablespace" is
			// always set for a datafile.
			if (tablespace == null)
				tablespace = "";
				
			context.setContextAttribute("dfTablespace", tablespace);
			if (isTempDatafile(pageInfo, tablespace) )
			{
				context.setContextAttribute("dfType", "TEMPFILE");
			}
			else
			{
				// if the tablespace of a datafile is not a temp tablespace or the corresponding info cannot be
				// determined, then assume a data file
				context.setContextAttribute("dfType", "DATAFILE");
			}
		}


		if (isMultiSel)
		{
			// Multi-select name lists are cached per object type under "<otype>@@multiOpSnames"
			// and "@@multiOpOnames"; a list that is absent leaves its context attribute unset.
			Vector snames = (Vector)getCachedObject(pageInfo, "", otype + "@@" + "multiOpSnames");
			Vector onames = (Vector)getCachedObject(pageInfo, "", otype + "@@" + "multiOpOnames");
			if (snames!=null)
				context.setContextAttribute("snames", snames) ;
			if (onames!=null)
				context.setContextAttribute("onames", onames) ;
		}
		else
		{
			// Single selection clears the cached multi-object name list for this type, so names
			// from an earlier multi-select are not reused; the schema name list is left in place.
			removeCachedObject(pageInfo,  otype + "@@" + "multiOpOnames" );
			//reset multi objectnames
			if (sname!=null && !sname.equals(""))
				context.setContextAttribute("sname", sname) ;
			if (oname!=null && !oname.equals(""))
				context.setContextAttribute("oname", oname) ;

		}

		return context;
	}

	/**
	   This method allows page operation data to be refreshed on each access to the page.
	 */
	protected void refresh(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		boolean newSearchBean = false;

		DBObjectsDataSource searchBean = (DBObjectsDataSource)getBean(pageInfo);
		searchBean.setEMConnection(getEMConnection(pageInfo));

		String otype = request.getParameter("otype");

		if (otype != null && otype.equalsIgnoreCase("schema"))
		{
			boolean createOK = request.getParameter("createOK") != null;

			// When results are hidden, a schema request does nothing unless it comes back from a
			// create (createOK present).
			if (!m_bShowResults && !createOK)
				return;

			String sname = request.getParameter("sname");
			searchBean.setObjectSet(1);
			setObjectType(pageInfo);

			// set the schema name to created schema name (for "Create Objects" operation)
			if (createOK)
			{
				if (sname != null)
					searchBean.setSchemaName(sname);
			}
			// A search bean without a descriptor counts as new, so it is published and cached
			// below.
			if (searchBean.getDescriptor() == null)
			{
				// Set the scope to a specific schema in rep mode
				setSchemaNameForRepMode(pageInfo, searchBean);
				newSearchBean = true;
			}
		}
		else if (searchBean.getObjectTypesId() == null || searchBean.getDescriptor() == null)
		{
			// obtain a new search data bean.
			searchBean = setupSearchBean(pageInfo);
			newSearchBean = true;
		}
		try
		{
			// tablespace types drop their size info and refresh the tablespace summary
			if (searchBean.isTablespaceType())
			{
				// Size info is cleared before populate so tablespace sizes are recomputed on each
				// refresh.
				searchBean.clearTablespaceSizeInfo();
				
				searchBean.populate();

				initTableSpaceSummary(pageInfo, searchBean.isTablespaceType(), true);
			}
			else
			{
				searchBean.populate();

			}
			// Publish and cache the object list for a newly set up search bean
			if (newSearchBean == true)
			{
				DBObjectsTwoDUIDataSource listUIBean;

				listUIBean = new DBObjectsTwoDUIDataSource(searchBean);
				request.setAttribute("DBObjectsList", listUIBean);
				request.setAttribute("objectSearchBean", searchBean);
				request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));

				// Caching under "objectSearchBean" is what getContextForOperation reads back
				// later.
				setCachedObject(pageInfo, "DBObjectsList", listUIBean);
				setCachedObject(pageInfo, "objectSearchBean", searchBean);
				searchBean.setRequest(request);
				searchBean.setPageInfo(pageInfo);
			}
		}
		catch (SQLException e)
		{
			// SQL and PDB failures do not propagate; the message is exposed to the page as
			// "operation_failed".
			request.setAttribute("operation_failed", e.toString());
		} catch (PDBException e) {
			request.setAttribute("operation_failed", e.toString());
		}
	}

}
