/*
 * Loads a Java source object's attributes from the database dictionary. initialize casts the
 * attributes, then fills type, status and time, errors, source text, resolvers and the schema
 * list, in that order, over one connection. The source query joins dba_source to javasnm so that a
 * long Java name matches its short stored name. getErrorSql applies the same name mapping to
 * dba_errors. One shared instance is created on first request.
 */
package oracle.sysman.emo.adm.schema.java.javasource;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.java.DBJavaObjectInitializer;

public class DBJavaSourceInitializer extends DBJavaObjectInitializer
{
  private static DBJavaSourceInitializer s_instance = null;

  /**
   * Construct a new DBJavaSourceInitializer object. Note that getInstance()
   * should be used to obtain the shared instance of this class.
   */
  public DBJavaSourceInitializer()
  {
    super();
  }

  /**
   * dbVersion is ignored, so every version gets the same shared instance.
   */
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    return getInstance();
  }

  /**
   * Returns a singleton DBJavaSourceInitializer object.
   */
  protected static DBJavaSourceInitializer getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new DBJavaSourceInitializer();
    }

    return s_instance;
  }

  public void initialize(Attributes attribute, EMConnection con)
      throws AdminObjectException
  {
    // Throws ClassCastException unless the attributes are a JavaSourceAttributes.
    JavaSourceAttributes javasourceAttr = (JavaSourceAttributes) attribute;

    initializeTypeStatusAndTime(javasourceAttr, con);
    initializeErrors(javasourceAttr, con);
    initializeSource(javasourceAttr, con);
    initializeResolvers(javasourceAttr, con);
    initializeSchemaList(javasourceAttr, con);
  }

  private void initializeSource(Attributes attribute, EMConnection con)
      throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      JavaSourceAttributes javasourceAtt = (JavaSourceAttributes) attribute;
      // Bind position counter: the owner is bound first, then the name.
      int i = 1;

      // A missing connection becomes an SQLException, so the catch below reports it as an
      // AdminObjectException.
      if (con == null)
        throw new SQLException();

      // long Java names are mapped to their short database names via javasnm
      stmt = con.prepareStatement("SELECT text FROM dba_source s, javasnm l"
                                  + " WHERE s.owner = ? AND s.name = l.short(+) and"
                                  + " NVL(l.longname, s.name) = ? AND s.type = 'JAVA SOURCE'"
                                  + " ORDER BY s.line");

      stmt.setString(i++, javasourceAtt.m_schemaName);
      stmt.setString(i++, javasourceAtt.name);

      result = stmt.executeQuery();

      initializeSource(result, javasourceAtt);
    } catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize javasource object: "
                                     + e.getMessage());
    } finally
    {
      // Runs on success and on failure, so the statement and result set are always released.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * JavaSource.commit calls this after writing, to refresh the status without reloading the
   * source.
   */
  protected void initializeTypeStatusAndTime(Attributes attribute,
      EMConnection con) throws AdminObjectException
  {
    super.initializeTypeStatusAndTime(attribute, con);
  }

  private static void initializeSource(ResultSet result,
      JavaSourceAttributes current) throws AdminObjectException
  {
    try
    {
      String sourceBuffer = "";

      // Each row is prefixed with CRLF, so non-empty text starts with a line break. For example,
      // rows "a", null, "b" give "\r\na\r\n\r\nb"; a null row keeps an empty line, and no rows
      // leaves "".
      while (result.next())
      {
        String line = result.getString(1);

        if (line != null)
        {
          sourceBuffer = sourceBuffer + "\r\n" + line;
        } else
        {
          sourceBuffer = sourceBuffer + "\r\n";
        }
      }

      current.source = sourceBuffer;
    } catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize JavaSource object: "
                                     + e.getMessage());
    }
  }

  public String getErrorSql()
  {
    // Binds in the same order as the source query, owner then name; the rows are ordered by error
    // sequence.
    return "SELECT s.text FROM dba_errors s, javasnm l WHERE s.owner = ? AND"
           + " s.name = l.short(+) AND NVL(l.longname, s.name) = ? AND"
           + " s.type = 'JAVA SOURCE' ORDER BY s.sequence";
  }
}
