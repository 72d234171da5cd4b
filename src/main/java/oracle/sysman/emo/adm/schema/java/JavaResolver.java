/*
 * One resolver entry: a match name, the schema it maps to, an ordinal, and an isNew flag that
 * JavaResolverList.onApply clears. The fields are public and read directly by the list.
 */
package oracle.sysman.emo.adm.schema.java;

public class JavaResolver {

  public JavaResolver() {
  }

  public JavaResolver(short ord, String name, String schema, boolean isNewFlg)
  {
    ordinal = ord;
    matchname = name;
    schemaname = schema;
    isNew = isNewFlg;
  }

  public short ordinal;
  public String matchname;
  public String schemaname;
  public boolean isNew;

  public void setMatchname(String name)
  {
    matchname = name;
  }

  public String getMatchname()
  {
    return matchname;
  }

  public void setSchemaname(String schema)
  {
    schemaname = schema;
  }

  public String getSchemaname()
  {
    return schemaname;
  }

}
