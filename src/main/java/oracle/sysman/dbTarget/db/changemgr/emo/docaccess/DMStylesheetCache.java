package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMStylesheetCache;

/**
 * Stylesheet cache used to create DDL using the SXML->DDL stylesheets.
 * The names returned by this class are housed in CMXSLUtils.
 *
 */

public class DMStylesheetCache extends CMStylesheetCache
  {
    /**
     * The servlet context is handed to the base cache, which this class only uses to look up
     * stylesheet names.
     */
    public DMStylesheetCache(ServletContext svltCtx)
      {
        super(svltCtx);
      }

    /**
     * Names come from the SXML-to-DDL table, so unsupported type codes return null.
     */
    @Override
    public String getStylesheetName(int typecode)
      {
        return CMXSLUtils.getSxmlToDdlStyleSheetName(typecode);
      }
  }
