/*
 * Holds the settings of a schema Java object, mostly as package-visible fields that other classes
 * in the package read directly. These cover create flags such as replace, compile and noForce,
 * load and grant options, timestamps, and an ordered resolver list. Only a few fields have
 * accessors here. clone takes the superclass copy and then swaps in a fresh copy of the resolver
 * list, made of new resolver objects, so editing a resolver in one copy does not change the other.
 */
package oracle.sysman.emo.adm.schema.java;

import java.util.Vector;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

public class JavaObjectAttributes extends SchemaAttributes implements Cloneable
{
  int javaObjectType;
  String globalName                 = "";
  String status                     = "";
  boolean replace                   = false;
  boolean compile                   = true;
  boolean noForce                   = false;
  String created_ts                 = "";
  String last_ddl_ts                = "";
  JavaResolverList resolvers        = new JavaResolverList();
  Vector schemaList                 = new Vector();
  boolean schemaListInitialized     = false;
  String generalOptions             = "";
  String resolverOptions            = "";
  Vector errors                     = new Vector();
  boolean isJavaSource              = false;

  boolean m_bResolveOptions       = false;
  String  m_bResolveChoiceOption  = "resolveAfter";
  boolean m_bForceLoadOption      = false;
  boolean m_bGrantExecuteLoadOption;
  Vector  m_availSchemasList      = null;
  Vector  m_selectSchemasList     = null;
  boolean m_bSynonymOption        = false;
  boolean m_bOtherOptionsLoadOption = false;
  String  m_bOtherOptionsLoadOptionInput = "";

  boolean forceFiles         = false;
  boolean grant              = false;
  boolean synonym            = false;
  boolean otherOptions       = false;
  int resolveOptionsRB       = 0;
  String otherOptionsText		  = "";

  // Grant
  String[] grantSchemas      = null;

  // Load
  String[] files             = null;

  /**
   * Starts true. It is only stored and returned here, and nothing in this class resets it when the
   * resolver list changes.
   */
  boolean resolversNeedRefresh = true;

  public Object clone()
  {

      JavaObjectAttributes clone = null;
      clone = (JavaObjectAttributes)super.clone();
      // JavaResolverList.clone renumbers ordinals 1..n in list order, so the clone's ordinals can
      // differ from the original's while names, schemas and isNew flags match.
      clone.resolvers = (JavaResolverList)resolvers.clone();
      clone.isJavaSource = isJavaSource;
      return clone;
  }

  public boolean isJavaSource()
  {
    return isJavaSource;
  }

  public void setJavaSource(boolean js)
  {
    isJavaSource = js;
  }

  public boolean isCompile()
  {
    return compile;
  }

  public void setCompile(boolean c)
  {
    compile = c;
  }

  public boolean isReplace()
  {
    return replace;
  }

  public void setReplace(boolean r)
  {
    replace = r;
  }

  public boolean isNoForce()
  {
    return noForce;
  }

  public void setNoForce(boolean n)
  {
    noForce = n;
  }


  public boolean getResolversNeedRefresh() 
  {
      return resolversNeedRefresh;
  }
  
  public void setResolversNeedRefresh(boolean o) 
  {
    resolversNeedRefresh = o;
  }

  public JavaResolverList getResolverList()
  {
    return resolvers;
  }
  
  public void addResolverToResolverList(JavaResolver resolver)
  {
    resolvers.addResolver(resolver);
  }  

  public void removeAllResolversFromResolverList()
  {
    resolvers.removeAllResolvers();
  } 

}
