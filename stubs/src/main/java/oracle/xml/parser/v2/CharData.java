// Stand-in for the vendor XML parser's character-data node oracle.xml.parser.v2.CharData; hands on to an org.w3c.dom.CharacterData.
package oracle.xml.parser.v2;

import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;

public abstract class CharData extends XMLNode implements CharacterData {
    protected CharData(CharacterData node) {
        super(node);
    }

    private CharacterData cd() {
        return (CharacterData) node;
    }

    @Override
    public String getData() throws DOMException {
        return cd().getData();
    }

    @Override
    public void setData(String data) throws DOMException {
        cd().setData(data);
    }

    @Override
    public int getLength() {
        return cd().getLength();
    }

    @Override
    public String substringData(int offset, int count) throws DOMException {
        return cd().substringData(offset, count);
    }

    @Override
    public void appendData(String arg) throws DOMException {
        cd().appendData(arg);
    }

    @Override
    public void insertData(int offset, String arg) throws DOMException {
        cd().insertData(offset, arg);
    }

    @Override
    public void deleteData(int offset, int count) throws DOMException {
        cd().deleteData(offset, count);
    }

    @Override
    public void replaceData(int offset, int count, String arg) throws DOMException {
        cd().replaceData(offset, count, arg);
    }
}
