package oracle.sysman.emo.util.workload;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provcommon.util.PAUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;

/**
 * Represents a DeploymentProcedure
 */
public class ProvisionDeploymentProcedure
{
  // Procedure object
  private ProvAppProcedureInfo m_procedureInfo = null;

  // The Procedure type for this procedure
  private ProcedureType m_procedureType = null;

  // Procedure GUID (not display name)
  private String m_guid = null;

  // Procedure Name ID
  private String m_nameId = null;

  // Procedure Description ID
  private String m_descriptionId = null;

  // Procedure Type Description ID
  private String m_typeDescriptionId = null;

  // Last modified by for this procedure
  private String m_lastModifiedBy = null;

  // Procedure version
  private String m_version = null;

  // Application url
  private String m_appURL = null;

  // Procedure last modified date
  private Date m_lastUpdated = null;

  // True if procedure is oracle procedure
  private Boolean m_isOracle = null;

  // Procedure Resource bundle name used for message translation
  private String m_resourceBundleName = null;

  private Locale m_locale = null;

  /**
   * Default Constructor
   */
  public ProvisionDeploymentProcedure()
  {
    super();
  }

  public ProvisionDeploymentProcedure(ProvAppProcedureInfo procedure, Locale locale)
  {
    super();
    m_procedureInfo = procedure;
    m_locale = locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * Get the procedure
   */
  public ProvAppProcedureInfo getProcedure()
  {
    return m_procedureInfo;
  }

  /**
   * Get procedure GUID
   */
  public String getGUID()
  {
    // The getters that follow cache the first non-null value. A null result is not cached, so the
    // underlying info is asked again on each call.
    if (m_guid == null && m_procedureInfo != null) {
      m_guid = m_procedureInfo.getGUID();
    }

    return m_guid;
  }

  /**
   * Get procedure name ID
   */
  public String getName()
  {
    if (m_nameId == null && m_procedureInfo != null) {
      if (m_procedureInfo.getDisplayName() != null) {
        m_nameId = m_procedureInfo.getDisplayName().getString();
      }
      // With no display name there is nothing to translate, so null is returned without calling
      // translate.
      if (m_nameId == null) {
        return null;
      }
    }

    // Translate the message and return it
    return translate(m_nameId);
  }

  /**
   * Get procedure type description
   */
  public String getTypeDescription()
  {
    if (m_typeDescriptionId == null) {
      if (m_procedureType == null) {
        m_procedureType = getProcedureType();
        if (m_procedureType == null) {
          return null;
        }
      }

      // The type is cached even when its description is null, so only the description lookup
      // repeats.
      m_typeDescriptionId = m_procedureType.getDescription();
      if (m_typeDescriptionId == null) {
        return null;
      }
    }

    // Translate the message and return it
    return translate(m_typeDescriptionId);
  }

  /**
   * Get procedure description
   */
  public String getDescription()
  {
    if (m_descriptionId == null && m_procedureInfo != null) {
      if (m_procedureInfo.getDescription() != null) {
        m_descriptionId = m_procedureInfo.getDescription().getString();
      }
      if (m_descriptionId == null) {
        return null;
      }
    }

    // Translate the message and return it
    return translate(m_descriptionId);
  }

  /**
   * Get last modified by user
   */
  public String getLastModifiedBy()
  {
    if (m_lastModifiedBy == null && m_procedureInfo != null) {
      // Only creator names longer than one character are replaced, and only for procedures where
      // isOracle() is true. They get the localized "ORACLE_CORP_USER" text instead, and that
      // replacement is cached.
      m_lastModifiedBy = m_procedureInfo.getCreatedBy();

      // Check if oracle corp
      if (m_lastModifiedBy != null && m_lastModifiedBy.length() > 1 &&
          isOracle()) {
        ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class
            .getName(), getLocale());
        m_lastModifiedBy = bundle.getString("ORACLE_CORP_USER");
      }
    }

    return m_lastModifiedBy;
  }

  /**
   * Get procedure version
   */
  public String getVersion()
  {
    if (m_version == null && m_procedureInfo != null) {
      m_version = m_procedureInfo.getVersion();
    }

    return m_version;
  }

  /**
   * Get procedure last updated
   */
  public Date getLastUpdated()
  {
    if (m_lastUpdated == null && m_procedureInfo != null) {
      m_lastUpdated = m_procedureInfo.getLastUpdated();
    }

    return m_lastUpdated;
  }

  /**
   * Is procedure an oracle procedure
   */
  public boolean isOracle()
  {
    if (m_isOracle != null) {
      return m_isOracle.booleanValue();
    }

    if (m_procedureInfo != null) {
      // A null from the procedure info falls through to the FALSE default, so the flag is never
      // left null after this call.
      m_isOracle = m_procedureInfo.isOracle();
    }

    // Default to false
    if (m_isOracle == null) {
      m_isOracle = Boolean.FALSE;
    }

    return m_isOracle.booleanValue();
  }

  /**
   * Get the name of the resource bundle associated with this deployment
   * procedure (used for message translation)
   */
  public String getResourceBundleName()
  {
    if (m_resourceBundleName == null) {
      if (m_procedureType == null) {
        m_procedureType = getProcedureType();
        if (m_procedureType == null) {
          return null;
        }
      }
      m_resourceBundleName = m_procedureType.getResourceBundleClass();
    }

    return m_resourceBundleName;
  }

  /**
   * Retrieve procedure type
   */
  private ProcedureType getProcedureType()
  {
    if (m_procedureType == null && m_procedureInfo != null) {
      m_procedureType = m_procedureInfo.getProcedureType();
    }

    return m_procedureType;
  }

  /**
   * Translate a message via this deployment procedure's resource bundle
   * @param messageId Message identifier
   */
  private String translate(String messageId)
  {
    // A missing message id or bundle name yields null rather than the untranslated id.
    if (messageId == null || getResourceBundleName() == null) {
      return null;
    }

    // Use PAUtil to translate the key

    return PAUtil.getResourceString(getLocale(), getResourceBundleName(),
        messageId, Boolean.TRUE, null);
  }
}
