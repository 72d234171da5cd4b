package oracle.sysman.db.appdatamodels.model.view;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpSwlibBean;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Read-only view object whose rows are built in code from repository self-update entities of type
 * "ADM", rather than from its own SQL query.
 */
public class SelfUpdateTemplateVOImpl extends EMViewObjectImpl

{

  protected Connection getRepositoryConnection() throws SQLException
  {
      return ADMSQLBean.getRepositoryConnection();
  }

  /**
   * The self-update entity type whose templates this view object lists: "ADM" for application
   * data models.
   */
  protected String getSelfUpdateEntityType()
  {
      return "ADM";
  }


  /**
   * This is the default constructor.
   */
  public SelfUpdateTemplateVOImpl()
  {
  }

  /**
   * Clears the query and select clause, since the rows of this view object
   * are populated in code from the repository.
   */
    protected void create()
  {
    // The query and select clause are cleared after super.create(), so the framework never runs
    // SQL for this view object and rows come only from createRowFromResultSet.
    super.create();
    getViewDef().setQuery(null);
    getViewDef().setSelectClause(null);
    setQuery(null);
  }

  /**
   * Inner class Template.
   */
  class Template
  {
    public Template()
    {
    }

    /**
     * Sets a filename for this template.
     *
     * @param   name  filename
     */
    public void setFileName(String name)
    {
      this.fileName = name;
    }

    /**
     * Gets filename for this template.
     *
     * @return  filename
     */
    public String getFileName()
    {
      return this.fileName;
    }

    /**
     * Sets name for this template.
     *
     * @param   name  template name
     */
    public void setTemplateName(String name)
    {
      this.templateName = name;
    }

    /**
     * Gets name for this template.
     *
     * @return  name for this template.
     */
    public String getTemplateName()
    {
      return this.templateName;
    }

    /**
     * Sets type for that template.
     *
     * @param   type  template type.
     */
    public void setTemplateType(String type)
    {
      this.templateType = type;
    }

    /**
     * Gets type of this template.
     *
     * @return  type of this template.
     */
    public String getTemplateType()
    {
      return this.templateType;
    }

    /**
     * Sets the version for this template.
     *
     * @param   version  template version
     */
    public void setTemplateVersion(String version)
    {
      this.templateVersion = version;
    }

    /**
     * Gets version for this template.
     *
     * @return  template version
     */
    public String getTemplateVersion()
    {
      return this.templateVersion;
    }

    /**
     * Sets the description for this template.
     *
     * @param   description  template description
     */
    public void setTemplateDescription(String description)
    {
      this.templateDescription = description;
    }

    /**
     * Gets description for this template.
     *
     * @return  template description
     */
    public String getTemplateDescription()
    {
      return this.templateDescription;
    }

    /**
     * Sets the applied time for this template
     *
     * @param   time  Apply time
     */
    public void setApplyTime(Date time)
    {
      this.applyTime = time;
    }

    /**
     * Gets applied time for this template.
     *
     * @return  Apply time for this template.
     */
    public Date getApplyTime()
    {
      return this.applyTime;
    }

    /**
     * Sets the entity id for this template.
     *
     * @param   templateId  entity id
     */
    public void setTemplateId(String templateId)
    {
      this.templateId = templateId;
    }

    /**
     * Gets the entity id for this template
     *
     * @return templateId
     */
    public String getTemplateId()
    {
      return this.templateId;
    }

    String templateId;
    String templateName;
    String templateType;
    String templateVersion;
    String templateDescription;
    /**
     * applyTime is never set while loading entities, so attribute 4 of each row is always null.
     */
    Date applyTime;
    String fileName;

  }

  private static Logger m_log = Logger.getLogger(SelfUpdateTemplateVOImpl.class);
  private ArrayList<Template> templates = new ArrayList<Template>();
  private int fetchPos;

  @SuppressWarnings("unchecked")
  private ArrayList getAllAppliedEntity() throws SQLException {
      Connection conn = this.getRepositoryConnection();
      ArrayList entityList = new ArrayList();

      try {
          entityList =
                  ADMSQLBean.executeQuery(conn, "select entity_id, et_name, et_type, et_version, et_filename, "
                                          + "description from mgmt_tdm_su_entities", null, 6, true);
      } catch (Exception e) {
          m_log.severe("Error : ", e);
      }
      return entityList;
  }
  
  /**
   * This reruns the full entity query and counts only rows of the self-update entity type, so it
   * matches the number of rows actually fetched.
   */
  private int getCountOfEntityIds() throws SQLException {
	Connection conn = this.getRepositoryConnection();
  	int count = 0;
  	ArrayList entityList = new ArrayList();
      try {
          entityList = 
                  ADMSQLBean.executeQuery(conn, "select entity_id, et_name, et_type, et_version, et_filename, "
                          + "description from mgmt_tdm_su_entities", null, 6, true);
      } catch (Exception e) {
          m_log.severe("Error : ", e);
          throw new SQLException("Error counting self-update entities", e);
      }
      for (Object row: entityList) {
          if (getSelfUpdateEntityType().equals(((String[])row)[DMImpExpSwlibBean.ET_TYPE])) {
              count++;
          }
      }
      
      return count;
  }

  @SuppressWarnings("unchecked")
  private void initialize()

  {
    try
    {
      // The list is reset at the start so that a failed load leaves no rows from an earlier
      // execution.
      this.templates = new ArrayList<Template>();

      ArrayList entities = getAllAppliedEntity();
      if ((entities == null) || (entities.size() == 0))
      {
        return;
      }

      for (Object row: entities)

      {
        Template template = new Template();
        // Each result row is a String array indexed by the DMImpExpSwlibBean column constants.
        // Those constants must match the select column order in getAllAppliedEntity.
        String[] entity = (String[])row;
        template.setTemplateId(entity[DMImpExpSwlibBean.ENTITY_ID]);
        template.setTemplateDescription(entity[DMImpExpSwlibBean.DESCRIPTION]);
        template.setTemplateVersion(entity[DMImpExpSwlibBean.ET_VERSION]);
        template.setTemplateName(entity[DMImpExpSwlibBean.ET_NAME]);
        template.setTemplateType(entity[DMImpExpSwlibBean.ET_TYPE]);
        template.setFileName(entity[DMImpExpSwlibBean.ET_FILENAME]);
        //Populate the ArrayList only if the entity is an ADM template
        if(getSelfUpdateEntityType().equals(template.getTemplateType())){
          this.templates.add(template);
        }
      } // for
    }
    catch (Exception e)
    {
      // Failures are logged at fine level and swallowed, leaving whatever templates were added
      // before the error.
      m_log.fine("Error initializing selfupdate data: ", e);
    }
  }

  @SuppressWarnings("unchecked")
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {
    // fetchPos is reset before loading, so a re-executed query starts from the first template.
    this.templates = new ArrayList<Template>();
    fetchPos = 0;
    initialize();
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  protected boolean hasNextForCollection(Object qc)

  {
    // An empty list marks the fetch complete right away, so the framework stops asking for rows.
    if ((templates == null) || (templates.size() == 0))
    {
      setFetchCompleteForCollection(qc, true);
      return false;
    }
    else if (fetchPos == templates.size())
    {
      setFetchCompleteForCollection(qc, true);
      return false;
    }
    return fetchPos < templates.size();

  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    // No row is produced when there are no templates; hasNextForCollection normally prevents this
    // call.
    if ((templates == null) || (templates.size() == 0))
    {
      return null;
    }
    ViewRowImpl r = createNewRowForCollection(qc);
    // Attribute positions 0 to 6 must match the attribute order of the view definition.
    populateAttributeForRow(r, 0, templates.get(fetchPos).getTemplateId());
    populateAttributeForRow(r, 1, templates.get(fetchPos).getTemplateName());
    populateAttributeForRow(r, 2, templates.get(fetchPos).getTemplateType());
    populateAttributeForRow(r, 3, templates.get(fetchPos).getTemplateVersion());
    populateAttributeForRow(r, 4, templates.get(fetchPos).getApplyTime());
    populateAttributeForRow(r, 5, templates.get(fetchPos).getFileName());
    populateAttributeForRow(r, 6, templates.get(fetchPos).getTemplateDescription());

    // The position advances only after a row is fully populated, which keeps it in step with
    // hasNextForCollection.
    fetchPos++;
    return r;
  }
  
  //Returns the number of entities of the self-update entity type stored in the repository.
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
	  int count = 0;
	  try{
		  count = getCountOfEntityIds();
	  }catch(Exception e){
		  m_log.fine("Error in getting count of entities: ", e);
		  throw new JboException(e);
	  }
	  return count;
	}

}
