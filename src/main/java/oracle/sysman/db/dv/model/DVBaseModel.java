/*
 * Holds the shared state of a Database Vault component model (id, name, component type, an
 * original copy and an update time) and turns it into SQL for create or edit. The id decides the
 * mode: isCreating() is true while the id is still -1, and getSQLs() and commit() both branch on
 * it to pick the create or edit builder. Subclasses supply the statements by overriding
 * buildCreateSQL() and buildEditSQL(), which return null here. Connections come from the EM
 * security context for the target that getEMConnection() resolves.
 */
package oracle.sysman.db.dv.model;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class DVBaseModel  extends EMObject
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DVBaseModel.class);
  /**
   * Defaults to -1, the marker isCreating() tests, so a fresh object stays in create mode until
   * setId() assigns a stored id.
   */
  private Long id = -1L;
  private String name;
  private String componentType;
  private Object originalObject;
  /**
   * Loaded once at construction with whatever locale the inherited getLocale() gives at that
   * moment; setRscBundle() can replace it.
   */
  protected ResourceBundle    rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.model.rsc.DbDvModelMsg", getLocale());

  protected Timestamp updateTimestamp;
  
  public DVBaseModel()
  {
  }

  
  /**
   * Resolves the target in three tiers, each tried only while the name or the type is still null:
   * the model's own target fields, then the current EM page context, then the "target" and "type"
   * request parameters. A later tier replaces both values, not just the missing one, and if no
   * tier applies the nulls are passed on as they are.
   */
  public EMConnection getEMConnection()
  {
    /** 
     * If the model is opened out of Database Vault Pages, the target name and type can be got from the modelObject itself instead of
     * from CurrentEMContext
     */
    String targetName = "";
    String targetType = "";

    targetName = this.getTargetName();
    targetType = this.getTargetType();

    /**
     * Otherwise get target name and type from the current EM Context.
     */
    if (targetName == null || targetType == null)
    {
      EMContext context = EMContext.getCurrentEMContext();
      if (context != null)
      {
        targetName = context.getPageContext().getName();
        targetType = context.getPageContext().getType();
      }
    }

    /**
     * If current EM Context is not available for some reason (like when the
     * method executes in a Timer or subthread), get it from the HTTP Request.
     */

    if (targetName == null || targetType == null)
    {
      FacesContext fcontext = FacesContext.getCurrentInstance();
      if (fcontext != null)
      {
        HttpServletRequest request =
            (HttpServletRequest) fcontext.getExternalContext().getRequest();

        targetName = request.getParameter("target");
        targetType = request.getParameter("type");
      }

    }

    return getEMConnection(targetName, targetType);

  }


  public EMConnection getEMConnection(String targetName,String targetType)
  {
      FacesContext.getCurrentInstance();
      EMSecurityContext     securityContext = EMSecurityContext.getSecurityContext();
      s_log.debug("securityContext is " + securityContext);
      EMTargetConnection target = null;
      EMConnection conn =null;
      s_log.debug("Target name in getEMConnectionis"+targetName);
      s_log.debug("Target Type in getEMConnection is"+targetType); 
      // Asks the current security context for this target's connection; when none is found the
      // method returns null instead of throwing.
      target = securityContext.getTargetConnection(targetName,targetType);
       
      s_log.debug("targetConn is"+target);
      if(target!=null)
      {
       conn = (EMConnection)target.getConnection() ;
      }
     s_log.debug("conn is"+conn);

      return conn; 
  }
  
  public void setId(Long id)
  {
    this.id = id;
  }

  public Long getId()
  {
    return id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
  
  public void setOriginalObject(Object originalObject)
  {
    this.originalObject = originalObject;
  }

  public Object getOriginalObject()
  {
    return originalObject;
  }
  
  public boolean isCreating()
  {
    if (getId() == -1)
      return true;

    return false;

  }


  public List<String> getSQLs()
  {

    List<String> sqls = null;

    if (isCreating())
    {
      sqls = getCreateSQLs();
    }
    else
    {
      sqls = getEditSQLs();
    }

    // A null from a builder becomes an empty list, and an empty list then gets one localized "no
    // changes" message, so callers always get at least one entry to display.
    if (sqls == null)
    {
      sqls = new ArrayList<String>();
    }

    if (sqls.size() == 0)
    {
      sqls.add(getRscBundle().getString("NOCHANGES_MADE_MSG"));
    }

    return sqls;

  }  
  
  public void commit() throws SQLException
  {
    JdbcPrepareStatement jPrepStmt = null;
    if (isCreating())
    {
      jPrepStmt = buildCreateSQL();
    }
    else
    {
      jPrepStmt = buildEditSQL();
    }
      // Uses the model's own target name and type directly, without the fallback tiers of
      // getEMConnection().
      jPrepStmt.executeQuery(getEMConnection(this.getTargetName(),this.getTargetType()));

  }  

  public List<String> getCreateSQLs()
  {
    List<String> createSqls = new ArrayList<String>();

    JdbcPrepareStatement jPrepStmt = buildCreateSQL();
    // Adds the statement text with bind values filled in only when the builder produced one, so
    // the result holds zero or one entry.
    if (jPrepStmt.getSqlStringWithBindValues() != null)
      createSqls.add(jPrepStmt.getSqlStringWithBindValues());

    return createSqls;

  }
  
  public JdbcPrepareStatement  buildCreateSQL()
  {
    return null;
  }  
  
  public List<String> getEditSQLs()
  {
    List<String> editSqls = new ArrayList<String>();

    JdbcPrepareStatement jPrepStmt = buildEditSQL();
    if (jPrepStmt.getSqlStringWithBindValues() != null)
    
    editSqls.add(jPrepStmt.getSqlStringWithBindValues());    

    return editSqls;

  }  
  
  public JdbcPrepareStatement buildEditSQL()
  {
    return null;
  }  
  
  public String ifNullReturnEmptyString(String str)
  {
    if (str==null)
      return "";
    else
      return str;
    
  }  
  
  public boolean isComponentOracleDefined()
  {
    boolean oracleDefined = false;
    
    // Ids from 1 to 4999 count as predefined; a null id, 0, negatives (including the -1 create
    // marker) and 5000 or more give false. For example, id 4999 gives true and 5000 gives false.
    if (getId()!= null && getId() > 0 && getId()  <5000 )
      return true;
    
    return false;
  }
  
  public String getComponentOracleDefinedStr()
  {
    if (isComponentOracleDefined())
      return "Y";
    else
      return "N";
  }
  
  public void setRscBundle(ResourceBundle rscBundle)
  {
    this.rscBundle = rscBundle;
  }

  public ResourceBundle getRscBundle()
  {
    return rscBundle;
  }

  public void setComponentType(String componentType)
  {
    this.componentType = componentType;
  }

  public String getComponentType()
  {
    return componentType;
  }
  
  public String getDisplayUpdateDate()
  {
   String disFormat = "MM/dd/yyyy HH:mm:ss z";
   // A new US-locale formatter is built on each call, so month/day/year, 24-hour time and zone
   // abbreviation do not vary with the user's locale and no formatter is shared between calls; a
   // null timestamp gives "".
   SimpleDateFormat sdf = new SimpleDateFormat(disFormat, Locale.US);
    if (updateTimestamp != null)
      return  sdf.format(updateTimestamp);
    else
      return "";
  }
  
  public void setUpdateTimestamp(Timestamp updateTimestamp)
  {
    this.updateTimestamp = updateTimestamp;
  }

  public Timestamp getUpdateTimestamp()
  {
    return updateTimestamp;
  }

  public String getOriginalObjectName()
  {
    if (originalObject != null)
    {
      // When set, the original object must be a DVBaseModel, since the cast fails for any other
      // type; null gives "".
      return ((DVBaseModel)originalObject).getName();
    }
    else
      return "";
  }

}
