/*
 * Holds one page's numeric id, name, help id and header id, all set once in the constructor and
 * read back through getters with no setters.
 */
package oracle.sysman.emo.adm.instance.sqlset;

public class PageDef
{
    private int m_pageId;
    private String m_pageName;
    private String m_helpId;
    private String m_pageHeaderId;

    public PageDef(int pageId, String pageName, String helpId, String pHeaderId)
    {
        m_pageId = pageId;
        m_pageName = pageName;
        m_helpId = helpId;
        m_pageHeaderId = pHeaderId;
    }

    public int getPageId()
    {
        return m_pageId;
    }

    public String getPageName()
    {
        return m_pageName;
    }

    public String getHelpId()
    {
        return m_helpId;
    }

    public String getPageHeaderId()
    {
        return m_pageHeaderId;
    }
}
