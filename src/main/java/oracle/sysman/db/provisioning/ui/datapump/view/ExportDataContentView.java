package oracle.sysman.db.provisioning.ui.datapump.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.datapump.beans.DatabaseDirectoryObject;
import oracle.sysman.db.provisioning.model.datapump.state.ExportDataContentState;
import oracle.sysman.db.provisioning.ui.datapump.rb.ExportDataContentMsg;
import oracle.sysman.db.provisioning.ui.datapump.rb.ExportDataContentMsgID;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * ViewBean class for Export Data Content 
 */
public class ExportDataContentView extends EMObject
{
	// Export Data Content State object
	ExportDataContentState m_exportState = null;
	/**
	 * Holds the two export choices whose values, FULL_DATABASE and SELECTED_SCHEMAS, are what the
	 * page submits.
	 */
	private List<SelectItem> m_exportTypes = null;
	/**
	 * Filled only when a directory popup is launched; it stays null until then, and also stays
	 * null or stale if that fetch fails.
	 */
	private List<Map<String,String>> m_dirDetailsList = null;
	private static final Logger s_logger = Logger.getLogger(ExportDataContentView.class);
	/**
	 * Records which popup launched, DUMP_DIR_SEL or LOG_DIR_SEL, so the dialog return knows which
	 * target to fill.
	 */
	private String m_selOption = null ;
	private RichTable m_dirTable = null ;
	private RichTable m_selDirTable = null ;
	/**
	 * Keys from the most recent selection in the selected-directories table; it is null when
	 * nothing is selected, which makes deleteRow do nothing.
	 */
	private RowKeySet m_selRowKey = null ;
	private RichCommandToolbarButton delBtn = null ;
	private RichInputText m_rtLogFileName = null ;
	private static final String DUMP_DIR_SEL = "DUMP_DIR_SEL";
	private static final String LOG_DIR_SEL = "LOG_DIR_SEL" ;
	
	// constructor
	public ExportDataContentView()
	{
		// retrieve page model for Export Data Content Page
		m_exportState  = (ExportDataContentState)DbProvCommonUIUtil.getEMObject("dbexport_content_pagemodel",true);
		// The labels come from the client locale of the current request, so the bean must be built
		// during a request.
		initializeExportTypes();
	}
	
	/**
	 * method to initialize schema export options for schema export
	 */
	private void initializeExportTypes()
	{
		m_exportTypes = new ArrayList<SelectItem>();
		ResourceBundle rb = NLSUtil.getBundle(NLSUtil.getClientLocale(DbProvisioningUIUtil.getRequest()),ExportDataContentMsg.class.getName());
		m_exportTypes.add(new SelectItem("FULL_DATABASE",rb.getString(ExportDataContentMsgID.EXPORT_ALL_SCHEMAS),
				rb.getString(ExportDataContentMsgID.EXPORT_ALL_SCHEMAS_DESC)));
		m_exportTypes.add(new SelectItem("SELECTED_SCHEMAS",rb.getString(ExportDataContentMsgID.EXPORT_SELECTED_SCHEMAS),
				rb.getString(ExportDataContentMsgID.EXPORT_SELECTED_SCHEMAS_DESC)));
	}
	
	/**
	 * Method to handle Popup Launch event for Add Dump dir and For Log dir action.
	 * @param pfl
	 */
	public void handlePopupLaunch(PopupFetchEvent pfl)
	{
		if((pfl!=null))
		{
			// Only a launch source ending in "addToolarButton" counts as a dump selection; every
			// other launcher is treated as the log selection.
			m_selOption = pfl.getLaunchSourceClientId().endsWith("addToolarButton")?DUMP_DIR_SEL:LOG_DIR_SEL ;
			try
			{
				// On any of the three exceptions the list keeps its previous value, and the
				// failure is logged and reported to the user.
				m_dirDetailsList  = m_exportState.getDirectories();
			}
			catch (SQLException e)
			{
				s_logger.severe("Exception occured while fetching directory objects. "+e.getMessage(),e);
				DbProvCommonUIUtil.addErrorMessage(null, e.getLocalizedMessage(), e.getLocalizedMessage());
			} 
			catch (TargetException e)
			{
				s_logger.severe("Exception occured while fetching directory objects. "+e.getMessage(),e);
				DbProvCommonUIUtil.addErrorMessage(null, e.getLocalizedMessage(), e.getLocalizedMessage());
			} 
			catch (EMCredentialException e)
			{
				s_logger.severe("Exception occured while fetching directory objects. "+e.getMessage(),e);
				DbProvCommonUIUtil.addErrorMessage(null, e.getLocalizedMessage(), e.getLocalizedMessage());
			}
		}
	}
	
	/**
	 * Utility method to retrieve complete id of the component, built from the ids of its naming containers
	 * 
	 * @param component
	 * @param withoutCompId
	 * @return String
	 */
	public static String getCompleteId(UIComponent component,
			boolean withoutCompId)
	{
		if (component == null)
		{
			return null;
		}
		// The id is built from the innermost container outward, each joined by ':'; for example, a
		// component t inside containers r1 and f1 gives "f1:r1:t", or "f1:r1" when withoutCompId
		// is true.
		String completeId = "";
		if(!withoutCompId)
		{
			completeId = component.getId();
		}
		UIComponent comp = component.getParent();
		while (comp != null)
		{
			UIComponent container = getContainer(comp);
			if (container != null)
			{
				// The search resumes above the container found, so each naming container is added
				// once.
				comp = container.getParent();
				if (DbProvCommonUtil.isNullOrEmpty(completeId))
				{
					completeId = container.getId();
				}
				else
				{
					completeId = container.getId() + ":" + completeId;
				}
			}
			else
			{
				comp = null;
			}
		}
		return completeId;
	}

	/** 
	 * utility method to return the nearest naming container of the component
	 * @param component
	 * @return uicomponent
	 */
	private static UIComponent getContainer(UIComponent component)
	{
		if (component == null)
		{
			return null;
		}
		if (component instanceof NamingContainer)
		{
			return component;
		}
		// Walks parents until a NamingContainer or the root; the component itself is returned when
		// it is one.
		return getContainer(component.getParent());
	}

	/**
	 * Method to handle the dialog return from the directory selector
	 * @param de
	 */
	public void returnFromDirectorySelector(DialogEvent de)
	{
		// Only ok and yes outcomes apply the selection; cancel or close leaves the state
		// unchanged.
		if(de!=null && (de.getOutcome().equals(DialogEvent.Outcome.ok) 
				|| de.getOutcome().equals(DialogEvent.Outcome.yes)))
		{
			// retrieve rowkeyset object
			RowKeySet rks = m_dirTable.getSelectedRowKeys();
			// Only the first selected row is used, even when several are selected.
			if((m_selOption!=null && rks!=null && rks.size()>0))
			{
				// traverse through iterator
				Iterator i = rks.iterator();
				// pick first selected row
				Object rowkey = i.next();
				// set first selected row as current row.
				m_dirTable.setRowKey(rowkey);
				// retrieve data from row
				Map<String,String> data = (Map<String,String>)m_dirTable.getRowData();
				if(m_selOption.equals(DUMP_DIR_SEL))
				{
					List<DatabaseDirectoryObject> dirList = m_exportState.getDumpDirList();
					DatabaseDirectoryObject obj = new  DatabaseDirectoryObject();
					obj.setDirectoryName(data.get("DIR_NAME"));
					obj.setDirPath(data.get("DIR_PATH"));
					// Each new dump directory gets this default file name pattern with the %D and
					// %U wildcards.
					obj.setFileName("export_%D_%U.dmp");
					dirList.add(obj);
					
					// The popup's table id, without its own id, is refreshed so the enclosing
					// region redraws.
					AdfUtil.addPartialTarget(getCompleteId(m_dirTable,true));
				}
				else if(m_selOption.equals(LOG_DIR_SEL))
				{
					m_exportState.getLogFileDir().setDirectoryName(data.get("DIR_NAME"));
					m_exportState.getLogFileDir().setFileName("log_%D.log");
					m_exportState.getLogFileDir().setDirPath(data.get("DIR_PATH"));
					AdfUtil.addPartialTarget(getCompleteId(m_rtLogFileName,true));
				}
			}
		}
	}

	public List<Map<String, String>> getDirDetailsList()
	{
		return m_dirDetailsList;
	}

	/**
	 * To store selected option
	 * @param m_selOption
	 */
	public void setSelOption(String m_selOption)
	{
		this.m_selOption = m_selOption;
	}

	/**
	 * To resolve selected option
	 * @return m_selOption
	 */
	public String getSelOption()
	{
		return m_selOption;
	}
	
	public RichTable getDirTable()
	{
		return m_dirTable;
	}

	public void setDirTable(RichTable dirTable)
	{
		this.m_dirTable = dirTable;
	}
	
	/**
	 * Method to handle directory selection event
	 * @param se
	 */
	public void handleDirRowSelection(SelectionEvent se)
	{
		// The non-short-circuit '&' still evaluates se.getAddedSet() when se is null, so a null
		// event throws instead of clearing the selection.
		if((se!=null & se.getAddedSet()!=null) && se.getAddedSet().size()>0)
		{
			m_selRowKey = se.getAddedSet();
		}
		else
		{
			m_selRowKey = null;
		}
		AdfUtil.addPartialTarget(delBtn);
	}
	
	/**
	 * Method to delete selected row
	 * @param ae
	 */
	public void deleteRow(ActionEvent ae)
	{
		// The non-short-circuit '&' evaluates both operands, but neither one dereferences anything
		// here.
		if((m_selRowKey!=null & ae!= null))
		{
			// traverse through iterator
			Iterator i = m_selRowKey.iterator();
			// pick first selected row
			Object rowkey = i.next();
			// set first selected row as current row.
			m_selDirTable.setRowKey(rowkey);
			// retrieve data from row
			DatabaseDirectoryObject databaseDir = (DatabaseDirectoryObject)m_selDirTable.getRowData();
			// Removal relies on DatabaseDirectoryObject equality with the stored element; only the
			// first selected row is removed.
			m_exportState.getDumpDirList().remove(databaseDir);
			AdfUtil.addPartialTarget(m_selDirTable);
		}
	}

	public RowKeySet getSelRowKey()
	{
		return m_selRowKey;
	}

	public void setDelBtn(RichCommandToolbarButton delBtn)
	{
		this.delBtn = delBtn;
	}

	public RichCommandToolbarButton getDelBtn()
	{
		return delBtn;
	}

	public void setSelDirTable(RichTable selDirTable) 
	{
		this.m_selDirTable = selDirTable;
	}

	public RichTable getSelDirTable()
	{
		return m_selDirTable;
	}

	public void setRtLogFileName(RichInputText rtLogFileName)
	{
		this.m_rtLogFileName = rtLogFileName;
	}

	public RichInputText getRtLogFileName()
	{
		return m_rtLogFileName;
	}

	public void setExportTypes(List<SelectItem> m_exportTypes)
	{
		this.m_exportTypes = m_exportTypes;
	}

	public List<SelectItem> getExportTypes()
	{
		return m_exportTypes;
	}

}
