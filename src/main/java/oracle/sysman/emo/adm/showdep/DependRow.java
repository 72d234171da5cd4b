package oracle.sysman.emo.adm.showdep;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/*
**  A Struct of sorts to hold and give naming to dependency values
**      (currently just a few).
*/
public class DependRow implements Serializable
{
  // required due to inheritance from serializable
  static final long serialVersionUID = -6816357705183335425L;

  /**
   * Fields are serialized by default. After construction or deserialization, m_reason holds one of
   * the reason constants below, not the raw input string.
   */
  String m_objectType = null;
  String m_objectSchema = null;
  String m_objectName = null;
  boolean m_isHard;
  /**
   * Stays null when the row has no supporting FK constraint.
   */
  String m_FKName = null;
  String m_reason = null;

  /*
  **  Dependency reasons (from under REASON column).
  */
  public static final String OWNER = "OWNER";
  /**
   * Each value equals its constant name. getStaticReasonEquivalent returns these exact instances,
   * so reasons from this class can be compared with ==.
   */
  public static final String ON_OBJECT = "ON_OBJECT";
  public static final String ON_OBJECT_OWNER = "ON_OBJECT_OWNER";
  public static final String FK_REF_OWNER = "FK_REF_OWNER";
  public static final String FK_REF_OBJECT = "FK_REF_OBJECT";
  public static final String REFERENCED = "REFERENCED";
  public static final String DEF_TABLESPACE = "DEF_TABLESPACE";
  public static final String TEMP_TABLESPACE = "TEMP_TABLESPACE";
  public static final String DEF_AND_TEMP_TABLESPACE = "DEF_AND_TEMP_TABLESPACE";
  public static final String STORAGE = "STORAGE";
  public static final String CLUSTER = "CLUSTER";
  public static final String DBLINK = "DBLINK";
  public static final String PROFILE = "PROFILE";
  public static final String UNIQUE = "UNIQUE";
  public static final String CHECK = "CHECK";
  public static final String PACKAGE = "PACKAGE";
  public static final String UNKNOWN = "UNKNOWN";
  public static final String SNAPSHOT = "SNAPSHOT";
  public static final String SNAPSHOT_LOG = "SNAPSHOT_LOG";
  public static final String PK_COLUMN = "PK_COLUMN";
  public static final String NON_PK_COLUMN = "NON_PK_COLUMN";
  public static final String TYPE = "TYPE";
  public static final String REFERENCES = "REFERENCES";
  public static final String LOB_STORAGE = "LOB_STORAGE";
  public static final String LOB_INDEX_STORAGE = "LOB_INDEX_STORAGE";
  public static final String PARTITION_STORAGE = "PARTITION_STORAGE";
  public static final String IOT_OVERFLOW_STORAGE = "IOT_OVERFLOW_STORAGE";
  public static final String TABLESPACE_QUOTA = "TABLESPACE_QUOTA";

  /*
  **  Dependency Types (from under TYPE column).
  */
  public static final String CLUSTER_TYPE_STR = "CLUSTER";
  /**
   * These must match the TYPE column text exactly, including the space in "PACKAGE BODY". Some
   * share text with reason constants, such as CLUSTER, but belong to a separate set.
   */
  public static final String DBLINK_TYPE_STR = "DBLINK";
  public static final String FUNCTION_TYPE_STR = "FUNCTION";
  public static final String INDEX_TYPE_STR = "INDEX";
  public static final String PACKAGE_TYPE_STR = "PACKAGE";
  public static final String PACKAGE_BODY_TYPE_STR = "PACKAGE BODY";
  public static final String PROCEDURE_TYPE_STR = "PROCEDURE";
  public static final String ROLLBACK_SEGMENT_TYPE_STR = "ROLLBACK SEGMENT";
  public static final String SEQUENCE_TYPE_STR = "SEQUENCE";
  public static final String SYNONYM_TYPE_STR = "SYNONYM";
  public static final String TABLE_TYPE_STR = "TABLE";
  public static final String TRIGGER_TYPE_STR = "TRIGGER";
  public static final String USER_TYPE_STR = "USER";
  public static final String VIEW_TYPE_STR = "VIEW";
  public static final String TYPE_TYPE_STR = "TYPE";

  /**************************************************************************
  **  Constructor that accepts all values.
  **
  **  @param  objectType  the Dependency Type
  **  @param  objectSchema  the Dependency Schema
  **  @param  objectName  the Dependency Name
  **  @param  isHard  boolean value determining if Dependency is Hard.
  **  @param  fkName  the supporting FK Constraint name (if applicable)
  **  @param  reason  the Dependency Reason
  **************************************************************************/
  public DependRow(String objectType, String objectSchema, String objectName, boolean isHard, String fkName, String reason)
  {
    m_objectName = objectName;
    m_objectSchema = objectSchema;
    m_objectType = objectType;
    m_isHard = isHard;
    // Stored as the class constant rather than the caller's string. A null reason throws
    // NullPointerException here.
    m_reason = getStaticReasonEquivalent(reason);
    m_FKName = fkName;
  }

  /**************************************************************************
  **  Constructor that accepts an active DependQuery and reads in a
  **      dependency record.  This object DOES NOT advance the DependQuery
  **      upon initialization.
  **
  **  @param  dq  active DependQuery instance which has called the
  **                nextDependency method previously to retrieve its first
  **                row.
  **************************************************************************/
  public DependRow(DependQuery dq)
  {
    // Reads the row dq is already positioned on. The caller advances dq with nextDependency.
    m_objectType = dq.getDepType();
    m_objectSchema = dq.getDepSchema();
    m_objectName = dq.getDepName();
    m_isHard = dq.isDepHard();
    m_reason = getStaticReasonEquivalent(dq.getDepReason());
    
    // The FK name is read only when dq reports it applies; otherwise it stays null.
    if (dq.isConstrRelevant())
    {
      m_FKName = dq.getFKConstraintName();
    }
  }

  /**************************************************************************
  **  Public method to check reasons against a table of static buffers in
  **      the class.  For reasons not checked, a call to this method will
  **      return UNKNOWN
  **
  **  @param  reason  the reason String given by a call to getReason(-)
  **    against an instance of this class.
  **  @return  the class constant with the same contents as the parameter,
  **    or UNKNOWN
  **************************************************************************/
  public String getStaticReasonEquivalent(String reason)
  {
    // Every test is an exact, case-sensitive match, so the order of tests does not change the
    // result. Returning the constant rather than reason lets callers compare by reference. reason
    // must not be null.
    if (reason.equals(OWNER))
    {
      return OWNER;
    }

    if (reason.equals(ON_OBJECT_OWNER))
    {
      return ON_OBJECT_OWNER;
    }

    if (reason.equals(ON_OBJECT))
    {
      return ON_OBJECT;
    }

    if (reason.equals(FK_REF_OWNER))
    {
      return FK_REF_OWNER;
    }

    if (reason.equals(FK_REF_OBJECT))
    {
      return FK_REF_OBJECT;
    }

    if (reason.equals(REFERENCED))
    {
      return REFERENCED;
    }

    if (reason.equals(SNAPSHOT))
    {
      return SNAPSHOT;
    }

    if (reason.equals(DEF_TABLESPACE))
    {
      return DEF_TABLESPACE;
    }

    if (reason.equals(TEMP_TABLESPACE))
    {
      return TEMP_TABLESPACE;
    }

    if (reason.equals(DEF_AND_TEMP_TABLESPACE))
    {
      return DEF_AND_TEMP_TABLESPACE;
    }

    if (reason.equals(TYPE))
    {
      return TYPE;
    }

    if (reason.equals(STORAGE))
    {
      return STORAGE;
    }

    if (reason.equals(CLUSTER))
    {
      return CLUSTER;
    }

    if (reason.equals(UNIQUE))
    {
      return UNIQUE;
    }

    if (reason.equals(CHECK))
    {
      return CHECK;
    }

    if (reason.equals(REFERENCES))
    {
      return REFERENCES;
    }

    if (reason.equals(PROFILE))
    {
      return PROFILE;
    }

    if (reason.equals(PACKAGE))
    {
      return PACKAGE;
    }

    if (reason.equals(DBLINK))
    {
      return DBLINK;
    }

    if (reason.equals(SNAPSHOT))
    {
      return SNAPSHOT;
    }

    if (reason.equals(SNAPSHOT_LOG))
    {
      return SNAPSHOT_LOG;
    }

    if (reason.equals(PK_COLUMN))
    {
      return PK_COLUMN;
    }

    if (reason.equals(NON_PK_COLUMN))
    {
      return NON_PK_COLUMN;
    }

    if (reason.equals(LOB_STORAGE))
    {
      return LOB_STORAGE;
    }

    if (reason.equals(LOB_INDEX_STORAGE))
    {
      return LOB_INDEX_STORAGE;
    }

    if (reason.equals(PARTITION_STORAGE))
    {
      return PARTITION_STORAGE;
    }

    if (reason.equals(IOT_OVERFLOW_STORAGE))
    {
      return IOT_OVERFLOW_STORAGE;
    }

    if (reason.equals(TABLESPACE_QUOTA))
    {
      return TABLESPACE_QUOTA;
    }

    // Any text without a matching test above ends here, including the listed words in another
    // letter case.
    return(UNKNOWN);
  }

  /**************************************************************************
  **  Manages the de-serialization of the class.  It just calls the
  **      regular mechanism and then replaces the reason with the output
  **      of getStaticReasonEquivalent().
  **************************************************************************/
  private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
  {
    // Default reading restores m_reason as a fresh String, which is no longer the shared class
    // constant.
    in.defaultReadObject();

    // Swap back to the shared constant so reference comparisons still hold after a serialization
    // round trip.
    m_reason = getStaticReasonEquivalent(m_reason);
  }

  /**************************************************************************
  **  Public accessor method to get the type of the dependent object.
  **
  **  @return a String that describes the type of the dependent object.
  **************************************************************************/
  public String getType()
  {
    return(m_objectType);
  }

  /**************************************************************************
  **  Public accessor method to get the Schema of the dependent object.  The
  **      object may describe the object's owner, referenced schema, or other
  **      relevant information.
  **
  **  @return a String that describes the schema of the dependent object.
  **************************************************************************/
  public String getSchema()
  {
    return(m_objectSchema);
  }

  /**************************************************************************
  **  Public accessor method to get the name of the dependent object.
  **
  **  @return a String that describes the name of the dependent object.
  **************************************************************************/
  public String getName()
  {
    return(m_objectName);
  }

  /**************************************************************************
  **  Public accessor method to determine if the dependency is hard.
  **
  **  @return  a boolean value representing the hardness of the dependency.
  **************************************************************************/
  public boolean isHard()
  {
    return(m_isHard);
  }

  /**************************************************************************
  **  Returns the name of the corresponding FK constraint.
  **
  **  @return  a String describing the corresponding FK constraint, or null
  **                if not applicable
  **************************************************************************/
  public String getFKName()
  {
    return(m_FKName);
  }

  /**************************************************************************
  **  Returns a reason for the dependency.
  **
  **  @return  a statically allocated String instance describing the reason
  **                for a dependency.
  **************************************************************************/
  public String getReason()
  {
    return(m_reason);
  }

  /**************************************************************************
  **  Public static method that generates a vector of dependencies given
  **      a valid DependQuery.
  **
  **  @param  dq  a valid DependQuery instance with an active dependency
  **                row.
  **  @return a newly allocated Vector containing records of DependRows for
  **                every object from dq.  The vector has length of 0 if
  **                dq has no dependencies.
  **************************************************************************/
  public static Vector getDependVector(DependQuery dq)
  {
    Vector newVector = new Vector();

    // An empty query leaves the vector empty rather than returning null.
    addToDependVector(newVector, dq);

    return(newVector);
  }

  /**************************************************************************
  **  Public static method that adds the dependencies of a valid
  **      DependQuery to an existing Vector.
  **
  **  @param  newVector  a vector to append the new DependRows to.
  **  @param  dq  a valid DependQuery instance with an active dependency
  **                row.
  **************************************************************************/
  public static void addToDependVector(Vector newVector, DependQuery dq)
  {
    // nextDependency is called before each read, so this consumes dq to its end. Rows are appended
    // in query order after whatever newVector already holds.
    while (dq.nextDependency())
    {
      newVector.addElement(new DependRow(dq));
    }
  }

  /**************************************************************************
  **  Public static method that generates a Hashtable of vectors of
  **      dependencies given a valid DependQuery.
  **
  **  @param  dq  a valid DependQuery instance with an active dependency
  **                row.
  **  @return a newly allocated Hashtable containing Vector instances keyed
  **                on "owner.name", containing records of DependRows for
  **                every object from dq.
  **************************************************************************/
  public static Hashtable getHashedDependVectors(DependQuery dq)
  {
    Hashtable ht = new Hashtable();

    while (dq.nextDependency())
    {
      // Keyed on the owner and name of the object being examined, not of the dependency. For
      // example, owner APP and name ORDERS give "APP.ORDERS". A null part is concatenated as the
      // text null.
      String qualifiedName = dq.getOwner() + "." + dq.getName();
      Vector depVector = (Vector)(ht.get(qualifiedName));
      // The first row for a key creates its vector. Later rows with the same key append to it in
      // query order.
      if (depVector == null)
      {
        depVector = new Vector();
        ht.put(qualifiedName, depVector);
      }

      depVector.addElement(new DependRow(dq));
    }

    return(ht);
  }

}
