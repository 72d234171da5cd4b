/*
 * Holds an XSL stylesheet and an XSL processor together as one read-only pair; only classes in
 * this package can create one.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

/**
 * Wrapper for XSL Transform-specific info.
 */
public class CMXSLTransformInfo { 
    private XSLStylesheet  m_stylesheet = null;
    private XSLProcessor   m_processor  = null;

    /**
     * Neither argument is checked, so either getter can return null.
     */
    CMXSLTransformInfo(XSLStylesheet ss, XSLProcessor proc) {
        m_stylesheet = ss;
        m_processor  = proc;
    }

    public XSLStylesheet getStylesheet() {
        return m_stylesheet;
    }

    public XSLProcessor getProcessor() {
        return m_processor;
    }
}
