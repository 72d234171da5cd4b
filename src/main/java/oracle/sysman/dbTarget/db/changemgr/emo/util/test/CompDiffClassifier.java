/*
 * Classifies the stored differences of one comparison version and writes the result back to the
 * repository. It reads the repository connect string and optional credentials from the first
 * argument, then looks up the comparison's GUID by owner and name. Next it selects and locks the
 * rows of that version whose state is 4, and inflates and parses each row's differences document.
 * A single DiffClassifier turns each parsed document into class bits. These bits are written to
 * diff_classes by rowid and printed as class names with any details text.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.RAW;
import oracle.sql.ROWID;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.DiffClassifier;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMProcessor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

public class CompDiffClassifier
{
  public CompDiffClassifier()
  {
  }
  
  static public void main(String[] args)
  {
    // With fewer than four arguments the tool prints usage and exits with status 0; the fifth to
    // seventh arguments are optional and are read later.
    if (args.length < 4) {
      usage();
      System.exit(0);
    }

    String reposHPS = args[0];
    String compOwner = args[1];
    String compName = args[2];
    // A non-numeric version throws NumberFormatException here, outside every try block, so the JVM
    // ends with its stack trace.
    int compVersion = (new Integer(args[3])).intValue();

    boolean verbose = true;

    Connection reposConn = null;
    OraclePreparedStatement stmt = null;
    OraclePreparedStatement updStmt = null;
    OracleResultSet rs = null;

    try {
      String repUser = "SYSMAN";
      String repPwd = "sysman";

      // The last '/' splits off the password, and the last ':' before it starts the user; for
      // example 'h:1521:db:u/p' gives user 'u', password 'p' and connect string 'h:1521:db'. With
      // no '/', the default credentials stay and the whole argument is the connect string.
      int slashPos = reposHPS.lastIndexOf("/");

      if (slashPos != -1)
      {
        // If there is a '/' but no ':' before it, the connect string becomes empty.
        int colPos = reposHPS.lastIndexOf(":", slashPos);

        repUser = reposHPS.substring(colPos+1, slashPos);
        repPwd  = reposHPS.substring(slashPos+1);

        reposHPS = (colPos == -1) ? "" : reposHPS.substring(0, colPos);
      }

      RAW compID;
      int changePlanID;

      try {
        // Connection errors are printed and rethrown to the outer handler, which prints the stack
        // trace.
        reposConn = CaptureTest.openConnection(reposHPS, repUser, repPwd, "normal");
        compID = null;
        changePlanID = 0;
      }
      catch (Exception e) {
        System.out.println("Exception while creating repository connection: "+ e.toString());
        throw e;
      }

      try {
        // Get the comparison row
        stmt = (OraclePreparedStatement)reposConn.prepareStatement(
          "select comparison_guid from mgmt_cm_comparisons where comparison_owner = ?"
            + "   and comparison_name = ?");

        stmt.setString(1, compOwner);
        stmt.setString(2, compName);

        rs = (OracleResultSet)stmt.executeQuery();

        // Only the first matching row is used; with no row the tool exits at once, and System.exit
        // skips the finally blocks.
        if (rs.next())
          compID = rs.getRAW(1);
        else {
          System.out.println("Comparison "+ compOwner +" "+ compName +" does not exist.");
          System.exit(0);
        }

        JDBCUtil.close(stmt, rs);
      }
      catch (SQLException se) {
      	System.out.println("SQLException while getting change plan ID: "+ se.toString());
      	throw se;
      }
      finally {
        JDBCUtil.close(stmt, rs);
      }

      // Run the query to get the comparison result
      try {
        // Get the compared objects of this version that have differences.
        stmt = (OraclePreparedStatement)reposConn.prepareStatement(
          "select object_type, object_schema, object_name, differences, rowid"
          + " from mgmt_cm_comparison_objects"
          + " where comparison_guid = ?"
          + " and first_version <= ?"
          + " and last_version >= ?"
          + " and state = 4"
          + " for update"
          + " order by object_type, object_schema nulls first, object_name");
        // The same version binds both bounds, selecting rows whose first_version to last_version
        // range contains it; 'for update' locks those rows for the rowid updates below.
        stmt.setRAW(1, compID);
        stmt.setInt(2, compVersion);
        stmt.setInt(3, compVersion);

        rs = (OracleResultSet)stmt.executeQuery();
      }
      catch (SQLException se) {
      	System.out.println(
          "SQLException while getting compare version result set: "+ se.toString());
      	throw se;
      }

      try {
        // One update statement and one DiffClassifier serve every row; verbose is always true
        // here, so each object's name is also echoed to standard error.
        updStmt = (OraclePreparedStatement)reposConn.prepareStatement(
          "update mgmt_cm_comparison_objects set diff_classes = ? where rowid = ?");

        DiffClassifier dc = new DiffClassifier();
        dc.setVerbose(verbose);
        dc.setDebugOutput(System.err);

        // A fifth argument sets a diff-class filter; the labels are applied only when both a sixth
        // and a seventh argument are given.
        if (args.length >= 5) {
          int dcFilter = (new Integer(args[4])).intValue();

          dc.setDiffClassFilter(dcFilter);
        }

        if (args.length >= 7) {
          String leftLabel = args[5];
          String rightLabel = args[6];

          dc.setLeftSideLabel(leftLabel);
          dc.setRightSideLabel(rightLabel);
        }

        // Process the result set.
        while (rs.next()) {
          int	  iType = rs.getInt(1);
          String type = CMProcessor.intTypeToMDAPIType(iType);
          String  schema = rs.getString(2);
          String  name = rs.getString(3);
          BLOB    xmlBlob = rs.getBLOB(4);
          ROWID	  rid = rs.getROWID(5);

          // Rows with a null differences BLOB are skipped, so their diff_classes column is left
          // unchanged.
          if (xmlBlob == null)
            continue;

          XMLDocument	  xmlDoc = null;

          // The BLOB holds zlib-compressed XML, which is inflated as it streams into the parser.
          InputStream	  xmlis =
            new InflaterInputStream(xmlBlob.getBinaryStream());

          Reader reader = null;

          // The document is decoded as UTF-8, falling back to the platform default charset if that
          // encoding is refused.
          try {
            reader =
              new InputStreamReader(xmlis, "UTF-8");
          }
          catch (UnsupportedEncodingException e) {
            reader =
              new InputStreamReader(xmlis);
          }

          // A parse failure is reported on standard error and leaves xmlDoc null instead of ending
          // the loop; other exceptions end the run, and the reader is closed in either case.
          try {
            xmlDoc =
              (XMLDocument)CMXMLUtils.parseXMLDocument(reader, true, false);
          }
          catch (XMLParseException xpe) {
            System.err.println("Failed to parse "+ type +" "+
              (schema != null ? schema +"." : "") + name);
            System.err.println(xpe.toString());
          }
          finally {
            reader.close();
          }

          if (verbose)
            System.err.println(type +" "+
              (schema != null ? schema +"." : "") + name);

          // Kept when the differences document could not be parsed
          long diffClasses = 8589934592L;
          StringBuffer detailsSB = new StringBuffer();

          // Only a parsed document is classified; classify returns the class bits and can append
          // explanation text to detailsSB.
          if (xmlDoc != null)
            diffClasses = dc.classify(iType, xmlDoc, detailsSB);

          // Write the diff classes back to the table
          updStmt.setLong(1, diffClasses);
          updStmt.setROWID(2, rid);
          // Each object's bits are written through the rowid fetched with it, including the preset
          // value when parsing failed.
          updStmt.execute();

          System.out.println("\n"+ type +" "+
              (schema != null ? schema +"." : "") + name);
          // A nonzero value is expanded into names by getClassNames; zero prints the no-classes
          // line instead.
          if (diffClasses != 0) {

            Vector<String> dcNames = dc.getClassNames(diffClasses);
            for (String dcName : dcNames) {
              System.out.println("  "+ dcName);
            }

            if (detailsSB.length() > 0)
              System.out.println(detailsSB);
          }

          else
            System.out.println("  No diff classes detected");
        }
      }
      catch (Exception e) {
      	System.out.println(
          "Exception while classifying differences: "+ e.toString());
      	throw e;
      }
      finally {
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(updStmt);
      }
    }
    catch (Exception e) {
      System.out.println("Exception: "+ e.toString());
      e.printStackTrace(System.out);
    }
    finally {
      // stmt and rs may already be closed by the inner finally blocks; the connection is closed
      // last.
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(reposConn);
    }
  }


  private static void usage()
  {
    System.out.println("Usage: CompDiffClassifier "+
      "repos-host:port:sid[:repuser/pwd]"+
      " comp-owner comp-name comp-version");
  }
}
