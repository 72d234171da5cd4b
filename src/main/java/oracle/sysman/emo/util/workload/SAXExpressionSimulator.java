/*
 * The path is split once at construction into element names. evaluate then streams the input
 * through the oracle.xml.parser.v2 SAXParser with this object as handler. startElement advances
 * m_matches while each element at the next depth names the next path step; characters collects
 * text only inside the fully matched element itself; endElement records that text and steps the
 * match back. Matching state lives in instance fields reset on each evaluate call, so an instance
 * handles one evaluation at a time.
 */
package oracle.sysman.emo.util.workload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Evaluates a simple slash-separated element path against a SAX stream
 * and returns the text of the first matching element.
 */
public class SAXExpressionSimulator extends DefaultHandler
{

    //=========================================================================
    // MEMBERS
    //=========================================================================

    private String [] m_entities = null;
    /**
     * Text of every element that matches the full path, in document order; evaluate returns only
     * the first, or null when none matched.
     */
    private ArrayList m_results  = null;
    private StringBuffer m_nodeMatch  = null;

    /**
     * Depth of the current element, with the root at 0, or -1 before the root is seen.
     */
    private int       m_depth    = -1;
    /**
     * Number of leading path steps matched by the current chain of ancestors.
     */
    private int       m_matches  = 0;

    //=========================================================================
    // CONSTRUCTORS
    //=========================================================================

    public static SAXExpressionSimulator compile(String xPathExpression) throws SAXException
    {
        return ( new SAXExpressionSimulator(xPathExpression) );
    }

    private SAXExpressionSimulator()
    {
    }

    private SAXExpressionSimulator(String xPathExpression) throws SAXException
    {
        // Empty tokens are dropped, so "/a/b", "a/b" and "a//b" all give the steps a, b; an empty
        // path or "/" gives no steps and fails below.
        StringTokenizer entTkzr = new StringTokenizer(xPathExpression, "/");
        m_entities = new String [ entTkzr.countTokens() ];

        int entC = m_entities.length;
        if ( entC == 0 )
        {
            throw new SAXException( "Expression " + xPathExpression + " cannot be decomposed into entities" );
        }

        int entI = 0;
        while ( entTkzr.hasMoreTokens() && entI < entC )
        {
            m_entities [ entI++ ] = entTkzr.nextToken();
        }
    }

    //=========================================================================
    // EVALUATION
    //=========================================================================

    public String evaluate(InputSource inputSource) throws SAXException, IOException
    {
        m_depth    = -1;
        m_matches  = 0;
        m_results  = new ArrayList();

        SAXParser parser = new SAXParser();
        parser.setContentHandler(this);
        parser.parse(inputSource);

        return ( m_results.size() > 0 ? (String)m_results.get(0) : null );
    }

    //=========================================================================
    // IMPLEMENTS DefaultHandler
    //=========================================================================

    /**
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes atts) throws SAXException
    {
        m_depth++;

        // An element is checked only when every ancestor matched, because m_matches equals the
        // depth only then; once the whole path matches, the upper bound skips deeper elements.
        // E.g. for path a/b, a at depth 0 raises m_matches to 1, and b at depth 1 raises it to 2
        // and starts a buffer.
        if ( m_matches == m_depth && 0 <= m_matches && m_matches <= m_entities.length - 1 )
        {
            if ( m_entities [ m_matches ].equals(localName) )
            {
                m_matches++;

                if ( m_matches == m_entities.length )
                {
                    m_nodeMatch = new StringBuffer();
                }
            }
        }
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // Text is collected only while the current element is the matched one, not a child, so for
        // path a/b and <b>x<c>y</c>z</b> the result is "xz".
        if ( m_matches == m_depth + 1 && m_matches == m_entities.length && m_nodeMatch != null )
        {
            m_nodeMatch.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qualifiedName) throws SAXException
    {
        // True only when the closing element is the one that last advanced the match.
        if ( m_matches == m_depth + 1 )
        {
            if ( m_matches == m_entities.length )
            {
                // A matched element with no text contributes an empty string.
                m_results.add( m_nodeMatch == null ? "" : m_nodeMatch.toString() );
                m_nodeMatch = null;
            }

            m_matches--;
        }

        m_depth--;
    }

}
