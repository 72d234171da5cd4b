/*
 * Extends the import/export bean to work with masking entities stored in the repository table
 * mgmt_tdm_su_entities. initialize must run first: it loads every entity row and keeps, as
 * Template objects in m_templates, the masking types allowed for the mode, and the other methods
 * read that list. getEntityNames and getFileNames turn it into display lists that are built once
 * and cached. getImport looks up a template by file name and returns its stored content as an
 * in-memory stream, and initRefDbList repeats the parent's referenced-database query.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * This is the Bean for handling import and export.
 * The Bean takes in action data passed from the http request and initializes export and import data.
 * At export, it creates the metadata associated with an masking definition or format library
 *    for the jsp to display.
 * At import, it helps to furnish the import pages.
 */
public class DMImpExpSwlibBean extends DMImpExpBean
{	
	
	public static final String BEAN_NAME = "dmImpExpSwlibBean";
	private static Category s_log = Category.getInstance(DMImpExpSwlibBean.class);
	
	public DMImpExpSwlibBean(
		PageInfo pageInfo, 
		int mode, 
		int metaType){
		
		// All titles and destinations come from the parent constructor; templates are loaded only
		// by initialize.
		super(pageInfo, mode, metaType);
		
	}
	/*
	 * Return data object list to be presented by uipDataTable
	 */
	public DataObjectList getEntityNames() throws SQLException{
		
		// Built on the first call only; later calls return the cached list even if initialize has
		// reloaded m_templates since.
		String[] Names = new String[m_templates.size()];
		if (m_templates != null && m_entityNames== null) // initialize first
		{
			m_entityNames = new GenDataObjectList(false);
			Template oneRow = new Template();
			DictionaryData item = null;

			for (int i=0; i< m_templates.size(); i++)
			{
				oneRow = m_templates.get(i);

				String name = oneRow.getTemplateName();
				Names[i] = name;
			}

			// The names are passed in the order initialize kept the templates.
			MaskingUtils.populateGenList(m_locale, m_entityNames, Names, null);
		}

		return m_entityNames;
	}
		
	/*
	 * Return data object list to be presented by uipDataTable
	 */
	public DataObjectList getFileNames() throws SQLException{
	
		String[] Names = new String[m_templates.size()];
		// Same caching as getEntityNames, but with the stored file names, which getImport later
		// matches against.
		if (m_templates != null && m_fileNames== null) // initialize first
		{
			m_fileNames = new GenDataObjectList(false);
			Template oneRow = new Template();
			DictionaryData item = null;

			for (int i=0; i< m_templates.size(); i++)
			{
				oneRow = m_templates.get(i);

				String name = oneRow.getFileName();
				Names[i] = name;
			}

			MaskingUtils.populateGenList(m_locale, m_fileNames, Names, null);
		}

		return m_fileNames;
	}
	
	/**
	 * One entity row from mgmt_tdm_su_entities, filled by initialize through the column index
	 * constants below.
	 */
	class Template
	  {
		String templateId;		  
		String templateName;
		String templateType;
		String templateVersion;
		String templateDescription;
		Date applyTime;
		String fileName;
		  
	    public Template(){}
	      
	    public void setFileName (String name)
	    {
	    	this.fileName = name;
	    }
	    
	    public String getFileName ()
	    {
	        return fileName;
	    }

	    public void setTemplateName (String name)
	    {
	    	this.templateName = name;
	    }
	    
	    public String getTemplateName ()
	    {
	        return templateName;
	    }

	    public void setTemplateType (String type)
	    {
	    	this.templateType = type;
	    }
	    
	    public String getTemplateType ()
	    {
	        return templateType;
	    }

	    public void setTemplateVersion (String version)
	    {
	    	this.templateVersion = version;
	    }
	    
	    public String getTemplateVersion ()
	    {
	        return templateVersion;
	    }

	    public void setTemplateDescription (String description)
	    {
	    	this.templateDescription = description;
	    }
	    
	    public String getTemplateDescription ()
	    {
	        return templateDescription;
	    }

	    public void setApplyTime (Date time)
	    {
	       this.applyTime = time;
	    }
	    
	    public Date getApplyTime ()
	    {
	        return applyTime;
	    }
	    
	    public void setTemplateId(String templateId){
	    	
	    	this.templateId = templateId;
	    	
	    }
	    
	    public String getTemplateId (){
	    
	    	return this.templateId;
	    }
	  
	}
	
	/**
	 * Starts empty, so before initialize runs, the name lists and getImport see no templates.
	 */
	private ArrayList<Template> m_templates = new ArrayList<Template>();
	private int fetchPos;
	
	/**
	 * Indexes into each row array, following the column order of the select; for example,
	 * et_filename is the fifth column, index 4.
	 */
	public static int ENTITY_ID = 0;
	public static int ET_NAME = 1;
	public static int ET_TYPE = 2;
	public static int ET_VERSION = 3;
	public static int ET_FILENAME = 4;
	public static int DESCRIPTION = 5;
	
    private int getCountOfEntityIds(String entityType, PageInfo pageInfo) throws SQLException
    {
    	   Connection conn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());	
    	   // Counts every row the query returns; if the query throws, the error is logged and the
    	   // empty list gives 0.
    	   int count = 0;
    	   ArrayList entityList = new ArrayList();
    	   try {
    		   entityList = CommandQueryHandler.instance().executeQuery(conn,
    				   "select entity_id, et_name, et_type, et_version, et_filename, description from mgmt_tdm_su_entities",
    				   null, 6);
    	   }
    	   catch (Exception e) {
    		   s_log.error("Error : ", e);
    	   }
    	   count = entityList.size();
    	   return count;
    }
    
    /**
     * Returns one six-element String array per entity row in the select's column order, or an
     * empty list after a logged failure; the connection is closed in every case.
     */
    private ArrayList getAllAppliedEntity(PageInfo pageInfo) throws SQLException{
    	
    	Connection conn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());	
 	   ArrayList entityList = new ArrayList();
 	   try {
 		   entityList = CommandQueryHandler.instance().executeQuery(conn,
 				   "select entity_id, et_name, et_type, et_version, et_filename, description from mgmt_tdm_su_entities",
 				   null, 6);
 	   }
 	   catch (Exception e) {
 		   s_log.error("Error : ", e);
 	   }
 	   finally {
 		   JDBCUtil.close(conn);
 	   }
 	 
 	   return entityList; 
    }
    
    public void initialize (PageInfo pageInfo, int impexp){
    	
    	try
    	{
    	  // Reset first, so a second call doesn't add to templates from an earlier one; with no
    	  // rows the list stays empty.
    	  m_templates = new ArrayList<Template>(); // initialization of template info
    	  ArrayList entities = this.getAllAppliedEntity(pageInfo);
    	  if (entities==null || entities.size()==0){
    			    	
    		return;
    	  }else{
    	
    	  // Each row is a String array whose fields are read through the index constants.
    	  for (Object row: entities)
    	  {	Template template = new Template();
 				
    		  String[] entity = (String[]) row;
 			   
    		  template.setTemplateId(entity[ENTITY_ID]);
    		  template.setTemplateDescription(entity[DESCRIPTION]);
    		  template.setTemplateVersion(entity[ET_VERSION]);
    		  template.setTemplateName(entity[ET_NAME]);
    		  template.setTemplateType(entity[ET_TYPE]);
    		  template.setFileName(entity[ET_FILENAME]);
 			  
    		  // filter by template type

    		  if (impexp == DMImpExpBean.MODE_IMPORT){ // for import, only Definiton is included
    			      				  
    			  // Import keeps only entities of type MASKING; the type comparison is exact and
    			  // case-sensitive.
    			  if ("MASKING".equals(template.getTemplateType())){
    				  m_templates.add(template);
    			  }
    		  }
    		  else { // for export, masking scripts are included as well
    			  // Any mode other than import keeps both MASKING and MASKING_EXP entities; every
    			  // other type is skipped.
    			  if ("MASKING".equals(template.getTemplateType()) || "MASKING_EXP".equals(template.getTemplateType())){
    				  m_templates.add(template);
	    		  }
    		  }
    		}
    	  }
    	}catch (Exception e) {
			 // Any failure, including a row shorter than six columns, is logged and leaves
			 // whatever templates were added before it.
			 s_log.error("Error initializing selfupdate data: ", e);
		 }
    }
    
	/**
	 * Runs the same referenced-database query and row mapping as the parent, so the target type is
	 * likewise left at the last row's type.
	 */
	@Override
	public void initRefDbList(int admId, PageInfo pageInfo)
	{
	    Connection repConn = null;			
	    m_admRefDbList = new GenDataObjectList(false);
	    try
	    {	
	      repConn= CMDBUtils.getRepConnection(pageInfo.getServletRequest(),pageInfo.getServletContext());
	      ArrayList rows = CommandQueryHandler.instance().executeQuery(
	        repConn,
	        "select unique  target_name, target_type ,target_guid from mgmt_targets t,   db_ddrm_tgt_assocs a where a.ddrm_id=?   and a.ddrm_ref_tgt_id = t.target_guid and exists ( SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')  AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas')) AND SOURCE_ME_GUID = t.TARGET_GUID UNION SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') AND TARGET_GUID=t.TARGET_GUID AND TARGET_GUID NOT IN (SELECT mt.target_guid FROM mgmt_targets mt, mgmt_target_properties c WHERE C.property_name = 'CDB'  AND c.target_guid = mt.target_guid   AND c.property_value = 'YES')) order by 1 ",
	        new String[]{""+admId},
	        3);
	      if (rows!=null)
	      {
	        String[] oneRow = null;
	        DictionaryData item = null;
	        for (int i = 0; i<rows.size(); i++)
	        {
	          oneRow=((String[])rows.get(i));
	          item = new DictionaryData();

	          item.put("refDb",oneRow[0]);
	          item.put("refDbType",oneRow[1]);
	          setTargetType(oneRow[1]);
	          item.put("refDbGuid",oneRow[2]);
	          m_admRefDbList.addItem(item);					
	        }
	      }
	    } catch (SQLException ex)
	    {
	      s_log.error(ex, ex);
	    }finally
	    {
	      JDBCUtil.close(repConn);
	    }
	  }
	
	/**
	 * If several templates share the file name, the stream of the last match is returned; null
	 * when none match. The returned stream holds the template content in memory, so the
	 * connection is closed here.
	 */
	public InputStream getImport(String fileName, PageInfo pageInfo) throws SQLException{
		
		// given a file name, get the input stream of the matching template.
		Connection conn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());
		InputStream is = null;
		String[] Names = new String[m_templates.size()];
		try {
		if (m_templates != null)
		{
			Template oneRow = new Template();
			
			for (int i=0; i< m_templates.size(); i++)
			{
				oneRow = m_templates.get(i);

				// fileName is the receiver of equals, so a null argument throws
				// NullPointerException here, though the connection is still closed in finally.
				if (fileName.equals(oneRow.getFileName())){
					
					is = getInputStreamForSUTemplate(conn, oneRow.getTemplateId());
				}
			}
		}
		} finally {
			JDBCUtil.close(conn);
		}
		
		return is;
	}
	
	private InputStream getInputStreamForSUTemplate (Connection conn, String templateId) throws SQLException
	{
		InputStream is = null;
		String filename = null;
		Object[] param = new Object[1];
		ResultSet result = null;
		PreparedStatement statement = null;
		try
		{    
			 param[0] = templateId;
			 // The whole blob is copied into a byte array, so the returned stream stays readable
			 // after the statement, result set and connection are closed; Blob positions start at
			 // 1, hence the offset 1.
			 statement = conn.prepareStatement("select input_stream from mgmt_tdm_su_entities where entity_id = ?");
			 statement.setString(1, templateId);
			 result = statement.executeQuery();
			 // No row for the id leaves the stream null.
			 if( result.next())
			 {
			     Blob row=result.getBlob(1);
			     is = new ByteArrayInputStream(row.getBytes(1, (int) row.length()));
			 }
			 
			 statement.close();

	    }catch (Exception e)	
		{
			  // Any exception during the lookup returns the stream as it stands, which is null
			  // unless the copy had finished.
			  return is;
		}
	    finally
		{
			  // Statement and result set are closed after the blob content is copied into the stream.
			  JDBCUtil.close(statement);
			  JDBCUtil.close(result);
			  
		}
	    return is;
	  }

	/**
	 * Caches for getEntityNames and getFileNames; null means the list is not yet built.
	 */
	private GenDataObjectList m_entityNames = null;
	private GenDataObjectList m_fileNames = null;

}
