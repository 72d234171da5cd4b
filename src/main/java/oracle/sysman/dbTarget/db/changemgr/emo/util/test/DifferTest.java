/*
 * Command-line harness that parses an XML schema and two XML documents, each from a file named on
 * the command line or from built-in text, and runs SchemaDrivenXMLDiffer over them. The built-in
 * documents describe the same table, SCOTT.BONUS, in two states: its owner, tablespace, columns,
 * and unique and foreign key constraints. The built-in schema declares those elements. Control
 * runs straight through main. It reads and echoes the inputs, hands them to the differ with an
 * optional base URL, calls compare, and finally prints doc2 under the heading "Result document".
 * All state lives in local variables of main, so nothing is shared between runs.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.SchemaDrivenXMLDiffer;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.XMLDifferException;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.SAXException;

/**
 * Holds only the static entry point. There are no fields or instance state, so the class is never
 * instantiated by the code shown.
 */
public class DifferTest
{
  /**
   * The fourth argument is turned into text through File.toURI, so a relative path is resolved
   * against the working directory and becomes a file: URI. When that path names an existing
   * directory, toURI ends the URI with a slash. Arguments after the fourth are ignored. The
   * built-in schema attaches xdf:ordered="false" to each list element, and declares an xsd:unique
   * key naming the fields that identify a list item, such as COLUMN_NAME for columns. Those
   * declarations travel to the differ inside the schema document.
   */
  public static void main (String[] args)
  {
    // Arguments are positional: first document, second document, schema file, schema base
    // directory. Any argument left off falls back to the built-in text for that slot, or to no
    // base URL for the fourth.
    String xml1File = (args.length > 0 ? args[0] : null),
      xml2File = (args.length > 1 ? args[1] : null),
      xsdFile = (args.length > 2 ? args[2] : null),
      xsdBaseDir = (args.length > 3 ? new File(args[3]).toURI().toString() : null),

       xml1     ="<TABLE>" +
        "  <OWNER>SCOTT</OWNER>" +
        "  <TABLE_NAME>BONUS</TABLE_NAME>" +
        "  <TABLESPACE_NAME>SYSTEM</TABLESPACE_NAME>" +
        "  <COL_LIST>" +
        "    <COL_LIST_ITEM>" +
        "      <COLUMN_NAME>ENAME</COLUMN_NAME>" +
        "      <DATA_TYPE>VARCHAR2</DATA_TYPE>" +
        "      <LENGTH>10.0</LENGTH>" +
        "      <NULLABLE>Y</NULLABLE>" +
        "    </COL_LIST_ITEM>" +
        "    <COL_LIST_ITEM>" +
        "      <COLUMN_NAME>JOB</COLUMN_NAME>" +
        "      <DATA_TYPE>VARCHAR2</DATA_TYPE>" +
        "      <LENGTH>9</LENGTH>" +
        "      <NULLABLE>Y</NULLABLE>" +
        "    </COL_LIST_ITEM>" +
        "    <COL_LIST_ITEM>" +
        "      <COLUMN_NAME>COMM</COLUMN_NAME>" +
        "      <DATA_TYPE>NUMBER</DATA_TYPE>" +
        "      <NULLABLE>Y</NULLABLE>" +
        "    </COL_LIST_ITEM>" +
        "  </COL_LIST>" +
        "  <UNIQUE_KEY_CONSTRAINT_LIST>" +
        "    <UNIQUE_KEY_CONSTRAINT_LIST_ITEM>" +
        "      <NAME>ENAME_UQ</NAME>" +
        "      <COL_LIST>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>ENAME</NAME>" +
        "        </COL_LIST_ITEM>" +
        "      </COL_LIST>" +
        "    </UNIQUE_KEY_CONSTRAINT_LIST_ITEM>" +
        "    <UNIQUE_KEY_CONSTRAINT_LIST_ITEM>" +
        "      <NAME>JOB_COMM_UQ</NAME>" +
        "      <COL_LIST>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>JOB</NAME>" +
        "        </COL_LIST_ITEM>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>COMM</NAME>" +
        "        </COL_LIST_ITEM>" +
        "      </COL_LIST>" +
        "    </UNIQUE_KEY_CONSTRAINT_LIST_ITEM>" +
        "  </UNIQUE_KEY_CONSTRAINT_LIST>" +
        "  <FOREIGN_KEY_CONSTRAINT_LIST>" +
        "    <FOREIGN_KEY_CONSTRAINT_LIST_ITEM>" +
        "      <NAME>BONUS_FK</NAME>" +
        "      <COL_LIST>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>ENAME</NAME>" +
        "        </COL_LIST_ITEM>" +
        "      </COL_LIST>" +
        "      <REFERENCES>" +
        "        <SCHEMA>SCOTT</SCHEMA>" +
        "        <NAME>EMP</NAME>" +
        "        <COL_LIST>" +
        "          <COL_LIST_ITEM>" +
        "            <NAME>ENAME</NAME>" +
        "          </COL_LIST_ITEM>" +
        "        </COL_LIST>" +
        "      </REFERENCES>" +
        "    </FOREIGN_KEY_CONSTRAINT_LIST_ITEM>" +
        "    <FOREIGN_KEY_CONSTRAINT_LIST_ITEM>" +
        "      <NAME>JOB_COMM_FK</NAME>" +
        "      <COL_LIST>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>JOB</NAME>" +
        "        </COL_LIST_ITEM>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>COMM</NAME>" +
        "        </COL_LIST_ITEM>" +
        "      </COL_LIST>" +
        "      <REFERENCES>" +
        "        <SCHEMA>SCOTT</SCHEMA>" +
        "        <NAME>JOBS</NAME>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>JOB</NAME>" +
        "        </COL_LIST_ITEM>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>COMM</NAME>" +
        "        </COL_LIST_ITEM>" +
        "      </REFERENCES>" +
        "    </FOREIGN_KEY_CONSTRAINT_LIST_ITEM>" +
        "  </FOREIGN_KEY_CONSTRAINT_LIST>" +
        "</TABLE>",

      xml2 = "<TABLE>" +
        "  <OWNER>SCOTT</OWNER>" +
        "  <TABLE_NAME>BONUS</TABLE_NAME>" +
        "  <TABLESPACE_NAME>USER</TABLESPACE_NAME>" +
        "  <COL_LIST>" +
        "    <COL_LIST_ITEM>" +
        "      <COLUMN_NAME>ENAME</COLUMN_NAME>" +
        "      <DATA_TYPE>VARCHAR2</DATA_TYPE>" +
        "      <LENGTH>10.00</LENGTH>" +
        "      <NULLABLE>Y</NULLABLE>" +
        "    </COL_LIST_ITEM>" +
        "    <COL_LIST_ITEM>" +
        "      <COLUMN_NAME>JOB</COLUMN_NAME>" +
        "      <DATA_TYPE>NUMBER</DATA_TYPE>" +
        "      <NULLABLE>N</NULLABLE>" +
        "    </COL_LIST_ITEM>" +
        "    <COL_LIST_ITEM>" +
        "      <COLUMN_NAME>SAL</COLUMN_NAME>" +
        "      <DATA_TYPE>NUMBER</DATA_TYPE>" +
        "      <NULLABLE>Y</NULLABLE>" +
        "    </COL_LIST_ITEM>" +
        "    <COL_LIST_ITEM>" +
        "      <COLUMN_NAME>ADDED_COL_2</COLUMN_NAME>" +
        "      <DATA_TYPE>NUMBER</DATA_TYPE>" +
        "      <NULLABLE>Y</NULLABLE>" +
        "    </COL_LIST_ITEM>" +
        "  </COL_LIST>" +
        "  <UNIQUE_KEY_CONSTRAINT_LIST>" +
        "    <UNIQUE_KEY_CONSTRAINT_LIST_ITEM>" +
        "      <NAME>JOB_COMM_UQ</NAME>" +
        "      <COL_LIST>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>JOB</NAME>" +
        "        </COL_LIST_ITEM>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>SAL</NAME>" +
        "        </COL_LIST_ITEM>" +
        "      </COL_LIST>" +
        "    </UNIQUE_KEY_CONSTRAINT_LIST_ITEM>" +
        "    <UNIQUE_KEY_CONSTRAINT_LIST_ITEM>" +
        "      <NAME>ENAME_UNIQUE</NAME>" +
        "      <COL_LIST>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>ENAME</NAME>" +
        "        </COL_LIST_ITEM>" +
        "      </COL_LIST>" +
        "    </UNIQUE_KEY_CONSTRAINT_LIST_ITEM>" +
        "  </UNIQUE_KEY_CONSTRAINT_LIST>" +
        "  <FOREIGN_KEY_CONSTRAINT_LIST>" +
        "    <FOREIGN_KEY_CONSTRAINT_LIST_ITEM>" +
        "      <NAME>BONUS_FGN_KEY</NAME>" +
        "      <COL_LIST>" +
        "        <COL_LIST_ITEM>" +
        "          <NAME>ENAME</NAME>" +
        "        </COL_LIST_ITEM>" +
        "      </COL_LIST>" +
        "      <REFERENCES>" +
        "        <SCHEMA>SCOTT</SCHEMA>" +
        "        <NAME>EMP</NAME>" +
        "        <COL_LIST>" +
        "          <COL_LIST_ITEM>" +
        "            <NAME>ENAME2</NAME>" +
        "          </COL_LIST_ITEM>" +
        "        </COL_LIST>" +
        "      </REFERENCES>" +
        "    </FOREIGN_KEY_CONSTRAINT_LIST_ITEM>" +
        "  </FOREIGN_KEY_CONSTRAINT_LIST>" +
        "</TABLE>",

      tableXsd = "<?xml version=\"1.0\"?>" +
      "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
      "            xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
      "            xmlns:xdf=\"http://xmlns.oracle.com/xdf\">" +
      "  <xsd:element name=\"TABLE\" type=\"TABLE_TType\"/>" +
      "  <xsd:complexType name=\"TABLE_TType\">" +
      "    <xsd:sequence>" +
      "      <xsd:element name=\"OWNER\">" +
      "        <xsd:simpleType>" +
      "          <xsd:restriction base=\"xsd:string\">" +
      "            <xsd:maxLength value=\"128\"/>" +
      "          </xsd:restriction>" +
      "        </xsd:simpleType>" +
      "      </xsd:element>" +
      "      <xsd:element name=\"TABLE_NAME\">" +
      "        <xsd:simpleType>" +
      "          <xsd:restriction base=\"xsd:string\">" +
      "            <xsd:maxLength value=\"128\"/>" +
      "          </xsd:restriction>" +
      "        </xsd:simpleType>" +
      "      </xsd:element>" +
      "      <xsd:element name=\"TABLESPACE_NAME\" minOccurs=\"0\">" +
      "        <xsd:simpleType>" +
      "          <xsd:restriction base=\"xsd:string\">" +
      "            <xsd:maxLength value=\"128\"/>" +
      "          </xsd:restriction>" +
      "        </xsd:simpleType>" +
      "      </xsd:element>" +
      "      <xsd:element name=\"COL_LIST\" xdf:ordered=\"false\">" +
      "       <xsd:complexType>" +
      "        <xsd:sequence>" +
      "         <xsd:element name=\"COL_LIST_ITEM\" maxOccurs=\"unbounded\" minOccurs=\"0\" type=\"COL_TType\"/>" +
      "        </xsd:sequence>" +
      "       </xsd:complexType>" +
      "       " +
      "       <xsd:unique name=\"TabColListKey\">" +
      "        <xsd:selector xpath=\"COL_LIST_ITEM\"/>" +
      "        <xsd:field xpath=\"COLUMN_NAME\"/>" +
      "       </xsd:unique>" +
      "      </xsd:element>" +
      "      <xsd:element name=\"UNIQUE_KEY_CONSTRAINT_LIST\" xdf:ordered=\"false\" minOccurs=\"0\">" +
      "       <xsd:complexType>" +
      "        <xsd:sequence>" +
      "         <xsd:element name=\"UNIQUE_KEY_CONSTRAINT_LIST_ITEM\" maxOccurs=\"unbounded\" type=\"UQ_CONST_TType\"/>" +
      "        </xsd:sequence>" +
      "       </xsd:complexType>" +
      "       " +
      "       <xsd:unique name=\"UnqConstListKey\">" +
      "        <xsd:selector xpath=\"UNIQUE_KEY_CONSTRAINT_LIST_ITEM\"/>" +
      "        <xsd:field xpath=\"COL_LIST\"/>" +
      "       </xsd:unique>" +
      "      </xsd:element>" +
      "      <xsd:element name=\"FOREIGN_KEY_CONSTRAINT_LIST\" xdf:ordered=\"false\" minOccurs=\"0\">" +
      "       <xsd:complexType>" +
      "        <xsd:sequence>" +
      "         <xsd:element name=\"FOREIGN_KEY_CONSTRAINT_LIST_ITEM\" maxOccurs=\"unbounded\" type=\"FK_CONST_TType\"/>" +
      "        </xsd:sequence>" +
      "       </xsd:complexType>" +
      "       " +
      "       <xsd:unique name=\"FgnConstListKey\">" +
      "        <xsd:selector xpath=\"FOREIGN_KEY_CONSTRAINT_LIST_ITEM\"/>" +
      "        <xsd:field xpath=\"COL_LIST\"/>" +
      "        <xsd:field xpath=\"REFERENCES/SCHEMA\"/>" +
      "        <xsd:field xpath=\"REFERENCES/NAME\"/>" +
      "        <xsd:field xpath=\"REFERENCES/COL_LIST\"/>" +
      "       </xsd:unique>" +
      "      </xsd:element>" +
      "    </xsd:sequence>" +
      "  </xsd:complexType>" +
      "  <xsd:complexType name=\"COL_TType\">" +
      "    <xsd:sequence>" +
      "      <xsd:element name=\"COLUMN_NAME\">" +
      "        <xsd:simpleType>" +
      "          <xsd:restriction base=\"xsd:string\">" +
      "            <xsd:maxLength value=\"128\"/>" +
      "          </xsd:restriction>" +
      "        </xsd:simpleType>" +
      "      </xsd:element>" +
      "      <xsd:element name=\"DATA_TYPE\">" +
      "        <xsd:simpleType>" +
      "          <xsd:restriction base=\"xsd:string\">" +
      "            <xsd:maxLength value=\"128\"/>" +
      "          </xsd:restriction>" +
      "        </xsd:simpleType>" +
      "      </xsd:element>" +
      "      <xsd:element name=\"LENGTH\" minOccurs=\"0\" type=\"xsd:double\"/>" +
      "      <xsd:element name=\"PRECISION\" minOccurs=\"0\" type=\"xsd:double\"/>" +
      "      <xsd:element name=\"SCALE\" minOccurs=\"0\" type=\"xsd:double\"/>" +
      "      <xsd:element name=\"NULLABLE\">" +
      "        <xsd:simpleType>" +
      "          <xsd:restriction base=\"xsd:string\">" +
      "            <xsd:maxLength value=\"1\"/>" +
      "          </xsd:restriction>" +
      "        </xsd:simpleType>" +
      "      </xsd:element>" +
      "    </xsd:sequence>" +
      "  </xsd:complexType> " +
      "  <xsd:complexType name=\"UQ_CONST_TType\">" +
      "    <xsd:sequence>" +
      "      <xsd:element name=\"NAME\" minOccurs=\"0\">" +
      "        <xsd:simpleType>" +
      "          <xsd:restriction base=\"xsd:string\">" +
      "            <xsd:maxLength value=\"128\"/>" +
      "          </xsd:restriction>" +
      "        </xsd:simpleType>" +
      "      </xsd:element>" +
      "      <xsd:element name=\"COL_LIST\" xdf:ordered=\"false\">" +
      "        <xsd:complexType>" +
      "          <xsd:sequence>" +
      "            <xsd:element name=\"COL_LIST_ITEM\" maxOccurs=\"unbounded\" type=\"COL_LIST_ITEM_TType\"/>" +
      "          </xsd:sequence>" +
      "        </xsd:complexType>" +
      "        " +
      "        <xsd:unique name=\"ColListKey\">" +
      "          <xsd:selector xpath=\"COL_LIST_ITEM\"/>" +
      "          <xsd:field xpath=\"NAME\"/>" +
      "        </xsd:unique>" +
      "      </xsd:element>" +
      "    </xsd:sequence>" +
      "  </xsd:complexType> " +
      "  <xsd:complexType name=\"FK_CONST_TType\">" +
      "    <xsd:sequence>" +
      "      <xsd:element name=\"NAME\" minOccurs=\"0\">" +
      "        <xsd:simpleType>" +
      "          <xsd:restriction base=\"xsd:string\">" +
      "            <xsd:maxLength value=\"128\"/>" +
      "          </xsd:restriction>" +
      "        </xsd:simpleType>" +
      "      </xsd:element>" +
      "      <xsd:element name=\"COL_LIST\" xdf:ordered=\"false\">" +
      "        <xsd:complexType>" +
      "          <xsd:sequence>" +
      "            <xsd:element name=\"COL_LIST_ITEM\" maxOccurs=\"unbounded\" type=\"COL_LIST_ITEM_TType\"/>" +
      "          </xsd:sequence>" +
      "        </xsd:complexType>" +
      "        " +
      "        <xsd:unique name=\"FKColListKey\">" +
      "          <xsd:selector xpath=\"COL_LIST_ITEM\"/>" +
      "          <xsd:field xpath=\"NAME\"/>" +
      "        </xsd:unique>" +
      "      </xsd:element>" +
      "      <xsd:element name=\"REFERENCES\">" +
      "        <xsd:complexType>" +
      "          <xsd:sequence>" +
      "            <xsd:element name=\"SCHEMA\">" +
      "              <xsd:simpleType>" +
      "                <xsd:restriction base=\"xsd:string\">" +
      "                  <xsd:maxLength value=\"128\"/>" +
      "                </xsd:restriction>" +
      "              </xsd:simpleType>" +
      "            </xsd:element>" +
      "            <xsd:element name=\"NAME\">" +
      "              <xsd:simpleType>" +
      "                <xsd:restriction base=\"xsd:string\">" +
      "                  <xsd:maxLength value=\"128\"/>" +
      "                </xsd:restriction>" +
      "              </xsd:simpleType>" +
      "            </xsd:element>" +
      "            <xsd:element name=\"COL_LIST\" xdf:ordered=\"false\">" +
      "              <xsd:complexType>" +
      "                <xsd:sequence>" +
      "                  <xsd:element name=\"COL_LIST_ITEM\" maxOccurs=\"unbounded\" type=\"COL_LIST_ITEM_TType\"/>" +
      "                </xsd:sequence>" +
      "              </xsd:complexType>" +
      "                      " +
      "              <xsd:unique name=\"FKRefColListKey\">" +
      "                <xsd:selector xpath=\"COL_LIST_ITEM\"/>" +
      "                <xsd:field xpath=\"NAME\"/>" +
      "              </xsd:unique>" +
      "            </xsd:element>" +
      "          </xsd:sequence>" +
      "        </xsd:complexType>" +
      "       </xsd:element>" +
      "    </xsd:sequence>" +
      "  </xsd:complexType> " +
      "  <xsd:complexType name=\"COL_LIST_ITEM_TType\">" +
      "    <xsd:sequence>" +
      "      <xsd:element name=\"NAME\">" +
      "        <xsd:simpleType>" +
      "          <xsd:restriction base=\"xsd:string\">" +
      "            <xsd:maxLength value=\"128\"/>" +
      "          </xsd:restriction>" +
      "        </xsd:simpleType>" +
      "      </xsd:element>" +
      "    </xsd:sequence>" +
      "  </xsd:complexType> " +
      "</xsd:schema>";

    // The three documents and the URL are declared outside the try so the later differ and print
    // blocks can reach them. The null initializers are required by Java's definite-assignment
    // rule: the compiler does not know that System.exit never returns. Without them, doc1, doc2
    // and xsdDoc would not count as assigned after the catch blocks.
    XMLDocument    doc1 = null, doc2 = null, xsdDoc = null;
    // These stay null until parsing succeeds. Every parse failure exits, so the differ below only
    // ever runs with all three documents set.
    URL            baseURL = null;
    // Opening, parsing and echoing all sit in one try. Any checked exception from these steps
    // therefore lands in one of the three catches below, and none of them falls through to the
    // diff. This includes a FileNotFoundException from FileReader or a MalformedURLException from
    // new URL, both subclasses of IOException.
    try
    {
      // Each reader is chosen per argument, so any mix of files and built-in text works: with one
      // argument the first document comes from that file while the second document and the schema
      // are the built-in strings.
      Reader r = xsdFile != null ? (Reader) new FileReader(xsdFile) :
        (Reader) new StringReader(tableXsd);
      // The schema is parsed before either instance document, so a schema file that fails to open
      // or parse ends the run before any document is read.
      xsdDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
      // Each reader is closed before the variable r is reassigned. Otherwise the file handle from
      // the earlier argument would stay open for the rest of the run, since nothing else holds a
      // reference to it.
      r.close();
      // The first document is read second, after the schema. With a bad first-document path, the
      // schema has already been parsed when the FileNotFoundException ends the run.
      r = xml1File != null ? (Reader) new FileReader(xml1File) :
        (Reader) new StringReader(xml1);
      // The built-in first document has three columns: ENAME, JOB and COMM. It has two unique
      // constraints, ENAME_UQ and JOB_COMM_UQ, and two foreign keys, BONUS_FK and JOB_COMM_FK. The
      // result of CMXMLUtils.parseXMLDocument is cast to XMLDocument, so a parser returning any
      // other document class would throw ClassCastException here, which none of the catches
      // handle.
      doc1 = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
      // Closed straight after parsing, because the parsed tree no longer needs the reader.
      r.close();
      // The second document is read last. Its reader is chosen independently of the first, so a
      // file can be diffed against the built-in text and vice versa.
      r = xml2File != null ? (Reader) new FileReader(xml2File) :
        (Reader) new StringReader(xml2);
      // Compared with the first, the built-in second document moves the table from tablespace
      // SYSTEM to USER. JOB changes from VARCHAR2 to NUMBER, becomes NULLABLE N and loses its
      // LENGTH. COMM is gone, and SAL and ADDED_COL_2 appear. The unique constraints come in the
      // other order, with the ENAME one named ENAME_UNIQUE. Its only foreign key is BONUS_FGN_KEY,
      // which references EMP.ENAME2. ENAME's LENGTH reads 10.00 against 10.0; the schema types
      // LENGTH as xsd:double, so both texts denote the same number.
      doc2 = (XMLDocument)CMXMLUtils.parseXMLDocument(r);
      // This is the last reader; after it closes, no file stays open for the diff.
      r.close();
      // No base URL is set unless a fourth argument is given. A null base URL is passed on to the
      // differ unchanged.
      baseURL = xsdBaseDir != null ? new URL(xsdBaseDir) : null;
      // The inputs are echoed before the diff runs, so the output shows exactly what was compared
      // even when the diff later fails. Because print can throw IOException, a failure while
      // echoing also ends the run through the IOException catch below.
      System.out.println("Document 1:");
      // Prints the parsed tree rather than the source text, so the layout reflects the document as
      // parsed.
      doc1.print(System.out);
      System.out.println("\nDocument 2:");
      doc2.print(System.out);
      // The schema is echoed last although it was parsed first; the print order does not depend on
      // the parse order.
      System.out.println("\nSchema document");
      xsdDoc.print(System.out);
      // Prints the literal text "null" when no fourth argument was given. A reader of the output
      // can then tell an absent base URL from an empty one.
      System.out.println("\nBase URL: "+
                         (baseURL != null ? baseURL.toString() : "null"));
    }
    catch(ParserConfigurationException e)
    {
      // The stack trace goes to standard error, unlike differ failures below, which go to standard
      // output.
      e.printStackTrace();
      // A nonzero exit status is used on failure, so a calling script can tell a parse or read
      // error from success by the exit code.
      System.exit(1);
    }
    catch(SAXException e)
    {
      // A SAXException covers malformed input in any of the three documents. The message does not
      // say which one failed; the echo lines printed so far show how far the run got.
      e.printStackTrace();
      // Exits with the same status as the other two catches, so the status alone does not
      // distinguish a parse error from a read error.
      System.exit(1);
    }
    catch(IOException e)
    {
      // Reached on a missing or unreadable file, a malformed base URL, or a failure while echoing
      // a document.
      e.printStackTrace();
      // Ends the run before the differ is constructed, so doc1, doc2 and xsdDoc are never used
      // unset.
      System.exit(1);
    }

    // A differ failure is reported on standard output rather than standard error, and the program
    // does not stop. It goes on to print the result document.
    try
    {
      // The differ is given both parsed documents and the schema; after compare() the result is
      // read back from doc2, so doc2 must stay the same object passed here.
      SchemaDrivenXMLDiffer sdxd = new SchemaDrivenXMLDiffer(doc1, doc2, xsdDoc);
      // The base URL is set before compare so that the call sees it. When no fourth argument was
      // given, null is passed.
      sdxd.setBaseURL(baseURL);
      // Only XMLDifferException is caught here. Any unchecked exception thrown by compare
      // propagates out of main and skips the result print below.
      sdxd.compare();
    }
    catch(XMLDifferException xde)
    {
      // The message is printed on its own line first, so it stays visible ahead of the stack trace
      // written immediately after it.
      System.out.println(xde.getMessage());
      // The trace is sent to standard output instead of standard error, so it stays interleaved in
      // order with the echoed documents.
      xde.printStackTrace(System.out);
    }
    // This is a separate try from the diff, so the result print runs whether compare returned
    // normally or threw XMLDifferException.
    try
    {
      // An IOException from this heading or from the print below is swallowed by the empty catch.
      // main then returns normally, with exit status 0, even if the result was only partly
      // printed.
      System.out.println("\nResult document:");
      // Printing doc2 after the compare is how the result is shown; this prints even when compare
      // threw, in which case doc2 may hold only part of the changes.
      doc2.print(System.out);
    }
    catch(IOException e)
    {
    }
  }
}
