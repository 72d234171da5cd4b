package oracle.sysman.emInternalSDK.db.security.tnsparser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;

/**
 * Parses the text of a tnsnames.ora file into its net services. An entry is
 * ALIAS[,ALIAS2...] = (NAME=value)... where a value is plain text, a quoted string or a list of
 * nested (NAME=value) entries; text from # to the end of a line is a comment.
 */
public class TnsOraParser
{
    private String text;

    private int pos;

    public TnsOraParser()
    {
    }

    /**
     * Reads the whole stream (UTF-8) and parses it. The stream is not closed.
     */
    public TnsNamesOra parse(InputStream in) throws IOException, ParseException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, len);
        }
        return parse(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    public synchronized TnsNamesOra parse(String content) throws ParseException
    {
        text = content == null ? "" : content;
        pos = 0;
        TnsNamesOra tnsNamesOra = new TnsNamesOra();
        skipBlanks();
        while (pos < text.length())
        {
            // one or more aliases separated by commas, then '='
            java.util.List<String> aliases = new java.util.ArrayList<String>();
            aliases.add(readName());
            skipBlanks();
            while (peek() == ',')
            {
                pos++;
                skipBlanks();
                aliases.add(readName());
                skipBlanks();
            }
            expect('=');
            skipBlanks();
            Parameter value = new Parameter(aliases.get(0));
            readValue(value);
            for (String alias : aliases)
            {
                Parameter service = new Parameter(alias);
                service.setValue(value.getValue());
                for (Parameter p : value.getParameters())
                {
                    service.addParameter(p);
                }
                tnsNamesOra.addNetService(service);
            }
            skipBlanks();
        }
        return tnsNamesOra;
    }

    /** Reads a value after '=': nested entries, or plain text up to the closing parenthesis. */
    private void readValue(Parameter target) throws ParseException
    {
        skipBlanks();
        if (peek() == '(')
        {
            while (peek() == '(')
            {
                target.addParameter(readEntry());
                skipBlanks();
            }
        }
        else
        {
            target.setValue(readAtom());
        }
    }

    /** Reads one (NAME=value) entry. */
    private Parameter readEntry() throws ParseException
    {
        expect('(');
        skipBlanks();
        Parameter p = new Parameter(readName());
        skipBlanks();
        expect('=');
        readValue(p);
        skipBlanks();
        expect(')');
        return p;
    }

    private String readName() throws ParseException
    {
        int start = pos;
        while (pos < text.length())
        {
            char c = text.charAt(pos);
            if (Character.isWhitespace(c) || c == '=' || c == '(' || c == ')' || c == ',' || c == '#')
            {
                break;
            }
            pos++;
        }
        if (start == pos)
        {
            throw new ParseException("A name is expected at offset " + pos, pos);
        }
        return text.substring(start, pos);
    }

    /** Plain text up to ')' (or the end of the line at the top level); quoted parts are kept whole. */
    private String readAtom() throws ParseException
    {
        StringBuilder sb = new StringBuilder();
        while (pos < text.length())
        {
            char c = text.charAt(pos);
            if (c == '"' || c == '\'')
            {
                int end = text.indexOf(c, pos + 1);
                if (end < 0)
                {
                    throw new ParseException("Unterminated quoted value at offset " + pos, pos);
                }
                sb.append(text, pos, end + 1);
                pos = end + 1;
                continue;
            }
            if (c == ')' || c == '\n' || c == '\r' || c == '#')
            {
                break;
            }
            sb.append(c);
            pos++;
        }
        return sb.toString().trim();
    }

    private char peek()
    {
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    private void expect(char c) throws ParseException
    {
        if (peek() != c)
        {
            throw new ParseException("'" + c + "' is expected at offset " + pos, pos);
        }
        pos++;
    }

    /** Skips white space and comments. */
    private void skipBlanks()
    {
        while (pos < text.length())
        {
            char c = text.charAt(pos);
            if (c == '#')
            {
                while (pos < text.length() && text.charAt(pos) != '\n')
                {
                    pos++;
                }
            }
            else if (Character.isWhitespace(c))
            {
                pos++;
            }
            else
            {
                break;
            }
        }
    }
}
