/*
 * Fixed test implementation of XMLAccessorClient. It stores an XSL root and one flags value set by
 * the caller, and returns that same flags value from both transform-flag getters whatever their
 * arguments. It reports no servlet context and always returns change mode 0.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorClient;

class XMLAccessorClientImpl implements XMLAccessorClient
{

  private String m_xslRoot = null;
  private int m_xformParams = 0;

  public String getXslRoot()
  {
    return m_xslRoot;
  }

  public void setXslRoot( String root )
  {
    m_xslRoot = root;
  }

  public ServletContext getServletContext()
  {
    return null;
  }

  public int getSXMLToDDLTransformParamFlags( int changeKind )
  {
    return  m_xformParams;
  }

  public int getTransformParamFlags(int scopeAction, int scopeSpecID) 
  {
    return m_xformParams;
  }

  public void setXformParams(int xfp)
  {
    m_xformParams = xfp;
  }
  
  public int getChangeMode()
  {
    return 0;
  }
}
