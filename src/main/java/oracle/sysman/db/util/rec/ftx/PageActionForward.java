/*
 * Wraps a page forward with the index, name and sequence position of an FTX page, plus an error
 * table for display. The copy constructor takes the path, redirect and handled flags, and any
 * non-null properties and query params, from another PageForward; ProcessingCtl uses it to turn
 * the progress page forward into this type. The index and sequence setters check their input and
 * throw FtxException when it is out of range. setErrors publishes the error table on the request
 * so a message box can show it.
 */
package oracle.sysman.db.util.rec.ftx;

import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.ftx.FtxException;

import org.apache.log4j.Category;

public class PageActionForward extends PageForward
{
    private int m_pageIndex;
    private int m_pageSequence;
    private String m_pageName;
    private Hashtable m_errors = null;

    private final static Category s_log  = Category.getInstance("em.util.rec");

    public PageActionForward()
    {
    }

    public PageActionForward(PageForward pfd)
    {
        this();

        setPath(pfd.getPath());
        setRedirect(pfd.isRedirect());
        setHandled(pfd.isHandled());
        Map props = pfd.getForwardProperties();

        if (props != null)
            setForwardProperties(props);

        Map params = pfd.getForwardQueryParams();

        if (params != null)

            setForwardQueryParams(params);
    }

    public PageActionForward(int index) throws FtxException
    {
        // The sequence defaults to 0, the lowest value setPageSequence accepts.
        this(index, 0);
    }

    public PageActionForward(int index, int seq) throws FtxException
    {
        setPageIndex(index);
        setPageSequence(seq);
    }

    public void setPageIndex(int index) throws FtxException
    {
        if (PageActionMapping.isValidIndex(index))
        {
            // The shared page name table is loaded on first use, so callers need not initialize
            // DBJobParams first.
            if (DBJobParams.pageNames == null)
                DBJobParams.initPageNames();

            // The name and index are set together and only for a valid index, so a rejected index
            // leaves the previous values in place.
            m_pageName = DBJobParams.pageNames[index];
            m_pageIndex = index;

            return;
        }

        throw new FtxException("getPageName: not an FTX page:" + index);
    }

    public int getPageIndex()
    {
        return m_pageIndex;
    }

    public void setPageSequence(int seq) throws FtxException
    {
        // Accepts 0 through SEQUENCE_REVIEW inclusive; for example -1 throws.
        if ((0 <= seq)
            && (seq <= PageActionMapping.SEQUENCE_REVIEW))
        {
            m_pageSequence = seq;

            return;
        }

        throw new FtxException("wrong page sequence:" + seq);
    }

    public int getPageSequence()
    {
        return m_pageSequence;
    }

    public String getPageName()
    {
        return m_pageName;
    }

    public void setErrors(PageInfo pageInfo, Hashtable errors)
                   throws FtxException
    {
        m_errors = errors;

        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(RecoveryMsg.class.getName(),
                                              request);

        if (errors != null)
        {
          // Adds a localized title entry to the caller's table, so the map passed in is changed.
          errors.put("titleText", rb.getString("ERROR_TITLE"));

          // The request carries both the message type and the error table, so the page can render
          // an error box.
          request.setAttribute("messageType",
                               "error");
          request.setAttribute("msgBox", errors);
        }
        else
          throw new FtxException("errors is null");
    }
}
