/*
 * Holds a product's name and version in two mutable fields, filled through the setters after
 * construction and returned unchanged by both the plain and the ARU getters.
 */
package oracle.sysman.core.oh.patch.el;

import oracle.sysman.core.agent.ProductInformation;
import oracle.sysman.core.agent.exceptions.PatchDataException;

class ELProductInformation implements ProductInformation
{
   String m_productName;
   String m_productVersion;

  @Override
  public String getARUProductName() throws PatchDataException
  {
    return m_productName;
  }

  @Override
  public String getARUProductVersion() throws PatchDataException
  {
    return m_productVersion;
  }

  @Override
  public String getProductName()
  {
    return m_productName;
  }

  @Override
  public String getProductVersion()
  {
    return m_productVersion;
  }
  
  public void setProductName(String p_productName)
  {
    m_productName = p_productName;
  }

  /**
   * The version may be set to null; the rack history provider keeps a product only when this
   * leaves a non-null version.
   */
  public void setProductVersion(String p_productVersion)
  {
    m_productVersion = p_productVersion;
  }

}
