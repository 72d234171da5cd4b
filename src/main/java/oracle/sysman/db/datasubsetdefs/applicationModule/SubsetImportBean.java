package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBException;

import oracle.sysman.db.datasubsetdefs.importExport.SubsetImport;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.ColumnRule;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.RuleParameter;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetRule;

/**
 * The subset definition being imported (kept in page flow scope as
 * db_datasubsetdefs_subsetimportbean while the import flow runs): the definition read from the
 * exported XML, and its applications, rules, rule parameters, column rules and masking
 * definitions as the import copies them into the new definition.
 */
public class SubsetImportBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private SubsetDefinition m_definition;

  public SubsetImportBean()
  {
  }

  public SubsetImportBean(SubsetDefinition definition)
  {
    m_definition = definition;
  }

  /** Reads the exported definition from the stream. */
  public void load(InputStream is) throws JAXBException
  {
    m_definition = new SubsetImport(is).getDefinition();
  }

  public SubsetDefinition getDefinition()
  {
    return m_definition;
  }

  public void setDefinition(SubsetDefinition definition)
  {
    m_definition = definition;
  }

  private static <T> List<T> orEmpty(List<T> list)
  {
    return list == null ? Collections.<T>emptyList() : list;
  }

  /** The short names of the applications the definition covers. */
  public List<String> getSelectedApps()
  {
    if (m_definition == null || m_definition.getSELECTEDAPPS() == null)
    {
      return new ArrayList<String>();
    }
    return orEmpty(m_definition.getSELECTEDAPPS().getSELECTEDAPP());
  }

  /** The table rules of the definition. */
  public List<SubsetRule> getSubsetRules()
  {
    if (m_definition == null || m_definition.getSUBSETRULES() == null)
    {
      return new ArrayList<SubsetRule>();
    }
    return orEmpty(m_definition.getSUBSETRULES().getSUBSETRULE());
  }

  /** The rule parameters of the definition. */
  public List<RuleParameter> getRuleParameters()
  {
    if (m_definition == null || m_definition.getRULEPARAMETERS() == null)
    {
      return new ArrayList<RuleParameter>();
    }
    return orEmpty(m_definition.getRULEPARAMETERS().getRULEPARAMETER());
  }

  /** The column rules of the definition. */
  public List<ColumnRule> getColumnRules()
  {
    if (m_definition == null || m_definition.getCOLUMNRULES() == null)
    {
      return new ArrayList<ColumnRule>();
    }
    return orEmpty(m_definition.getCOLUMNRULES().getCOLUMNRULE());
  }

  /** The names of the masking definitions the definition uses. */
  public List<String> getMaskingDefs()
  {
    if (m_definition == null || m_definition.getMASKINGDEFS() == null)
    {
      return new ArrayList<String>();
    }
    return orEmpty(m_definition.getMASKINGDEFS().getMASKINGDEF());
  }
}
