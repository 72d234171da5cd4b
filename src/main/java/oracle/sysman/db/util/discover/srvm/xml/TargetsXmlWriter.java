/*
 * Wraps an XmlPrintWriter around an output stream and writes the opening and closing Targets
 * element. Callers print the body through getWriter() between beginHeadTag and endHeadTag, then
 * call flush or close.
 */
package oracle.sysman.db.util.discover.srvm.xml;

import java.io.OutputStream;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

public class TargetsXmlWriter
{
    private XmlPrintWriter m_writer;

    private static final String TAG_TARGETS = "Targets";

    public TargetsXmlWriter(OutputStream stream)
    {
        this.m_writer = new XmlPrintWriter(stream);
    }

    public void beginHeadTag()
    {
        this.m_writer.print("<");
        this.m_writer.print("Targets");
        this.m_writer.print(">");
    }

    public void endHeadTag()
    {
        this.m_writer.print("</");
        this.m_writer.print("Targets");
        this.m_writer.print(">");
    }

    /**
     * Exposes the same writer the tag methods print to, so body content lands between the two tags
     * in call order.
     */
    public XmlPrintWriter getWriter()
    {
        return this.m_writer;
    }

    public void indentIn()
    {
        this.m_writer.indentIn();
    }

    public void indentOut()
    {
        this.m_writer.indentOut();
    }

    public void flush()
    {
        this.m_writer.flush();
    }

    public void close()
    {
        this.m_writer.close();
    }

}
