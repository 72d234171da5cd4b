/*
 * Keeps the resolver entries of a Java object in order, as a Vector subclass. Entries can be
 * looked up by index, ordinal or match name, edited in place, inserted, removed, or swapped with a
 * neighbour to reorder them. onApply clears every entry's isNew flag. clone and equals both work
 * by list position, not by ordinal.
 */
package oracle.sysman.emo.adm.schema.java;

import java.util.Vector;

public class JavaResolverList extends Vector implements Cloneable
{
  /**
   * Gives the new entry empty strings rather than null for name and schema, so name lookups and
   * equals can call equals on them; isNew stays false.
   */
  public static JavaResolver createAResolver(short ord)
  {
    JavaResolver newResolver = new JavaResolver();
    newResolver.ordinal = ord;
    newResolver.matchname = "";
    newResolver.schemaname = "";

    return newResolver;
  }


  public void onApply() {
      JavaResolver r;
      int size = size();
      for(int i = 0; i < size; i++) {
          r = (JavaResolver)elementAt(i);
          if(r.isNew)
              r.isNew = false;
      }
  }

  public void addResolver(JavaResolver r)
  {
    addElement(r);
  }

  /**
   * Entries added by name keep ordinal 0 and isNew false, and the schema is set to an empty
   * string.
   */
  public void addResolver(String name)
  {
    JavaResolver r = new JavaResolver();
    r.matchname = name;
    r.schemaname = "";
    addElement(r);
  }

  public void addResolver(String name, String schema)
  {
    JavaResolver r = new JavaResolver();
    r.matchname = name;
    r.schemaname = schema;
    addElement(r);
  }

  public void removeResolver(short index)
  {
    removeElementAt(index);
  }

  /**
   * Returns null only for indexes at or past the end; a negative index still throws from the
   * Vector.
   */
  public JavaResolver resolverAtIndex(int index)
  {
    if (index < size())
      return (JavaResolver)elementAt(index);
    else
      return null;
  }

  public JavaResolver resolverWithOrdinal(int org)
  {
    JavaResolver resolver;
    for (int i=0; i<size(); i++)
    {
      resolver = (JavaResolver)elementAt(i);
      if (resolver.ordinal == org)
	return resolver;
    }

    return null;
  }

  /**
   * Returns the first entry whose match name equals name, so with duplicate names the earlier one
   * wins.
   */
  public JavaResolver resolverWithName(String name)
  {
    for (short i=0; i<size(); i++)
    {
      JavaResolver r = (JavaResolver)elementAt(i);
      if (r.matchname.equals(name))
	return r;
    }

    return null;
  }

  // Find a resolver place by name, returns -1 if not found.
  public short  findResolverIndex(String name)
  {
      int i;
      short ret = -1;
      for (i = 0; i < size() ; i++ )
        if (resolverAtIndex(i).matchname.equals(name))
        {
          ret = (short) i;
          break;
        }
      return ret;
  }

  public void insertResolverAt(JavaResolver r, int index)
  {
    insertElementAt(r,index);
  }

  public void setResolverAt(JavaResolver r, int index)
  {
    setElementAt(r,index);
  }

  public void setResolverSchema(short index, String schemaname)
  {
    ((JavaResolver)elementAt(index)).schemaname = schemaname;
  }

  public void setResolverName(short index, String matchname)
  {
    ((JavaResolver)elementAt(index)).matchname = matchname;
  }

  public void removeAllResolvers()
  {
    removeAllElements();
  }

  /**
   * Example: with A, B, C and index 2, B is written to slot 2 and C to slot 1, giving A, C, B. The
   * current entry is read before the first write overwrites its slot.
   */
  public void moveResolverUp(short index)
  {
    JavaResolver current = resolverAtIndex(index);

    if (index == 0) // already at top.
      return;

    // swap this entry with the previous one
    setResolverAt(resolverAtIndex(index-1), index);
    setResolverAt(current,index-1);

  }

  /**
   * Example: with A, B, C and index 0, B moves to slot 0 and A to slot 1, giving B, A, C. The last
   * index returns unchanged.
   */
  public void moveResolverDown(short index)
  {
    JavaResolver current = resolverAtIndex(index);

    if (index == size()-1) // already at the bottom
      return;

    // swap this entry with the next one
    setResolverAt(resolverAtIndex(index+1), index);
    setResolverAt(current,index+1);
  }

  /**
   * Builds new resolver objects rather than sharing them, renumbering ordinals by position:
   * originals with ordinals 5 and 2 give a clone with 1 and 2. resolverOrdinal is copied as is.
   */
  public Object clone()
  {
    JavaResolverList clone = new JavaResolverList();
    clone.resolverOrdinal = resolverOrdinal;

    for ( int i = 0; i < size(); i++ )
    {
      JavaResolver copyToResolver = new JavaResolver();
      JavaResolver copyFromResolver = resolverAtIndex(i);
      copyToResolver.ordinal = (short)(i+1);
      copyToResolver.matchname = copyFromResolver.matchname;
      copyToResolver.schemaname = copyFromResolver.schemaname;
      copyToResolver.isNew = copyFromResolver.isNew;
      clone.addResolver(copyToResolver);
    }

    return clone;
  }

  /**
   * This overloads, not overrides, Object.equals, so it is chosen only when the argument's static
   * type is JavaResolverList. Lists with the same entries in a different order are unequal, and
   * ordinals are ignored.
   */
  public boolean equals(JavaResolverList that) {
    int this_size = size();
    int that_size = that.size();

    // check the number of resolvers
    if ( this_size != that_size ) {
      return false;
    }

    // start check individual resolver one by one
    for (int i=0; i<this_size; i++) {

      JavaResolver thisRes = resolverAtIndex(i);
      JavaResolver thatRes = that.resolverAtIndex(i);

      if (!thisRes.matchname.equals(thatRes.matchname))
        return false;
      else if (!thisRes.schemaname.equals(thatRes.schemaname))
        return false;
      else if (thisRes.isNew != thatRes.isNew)
        return false;

    }

    return true;

  }

  public void dump()
  {
  }

  /**
   * Copied by clone but not otherwise read or changed in this class.
   */
  public short resolverOrdinal = 0;

}
