/*
 * Holds the privilege state of one grantee: sorted lists of granted roles and of system, object,
 * column and consumer group privileges, plus vectors and flags for pending grants, revokes and
 * per-option availability. The constructor creates the five lists empty. clone gives the copy its
 * own duplicate of every list. copyTo copies into another grantee only the lists whose bits are
 * set in a mask.
 */
package oracle.sysman.emo.adm.security;

import java.security.SecureRandom;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * 
 * 
 * Base class for representing a grantee.
 *
 */
abstract public class GranteeAttributes extends Attributes
{
  /**
   * Three states for an admin option; granteeObjPrivEnabled below starts at 2, the same value as
   * ADMIN_OPTION_UNKNOWN.
   */
  public final static short ADMIN_OPTION_SET = 0;
public final static short ADMIN_OPTION_UNSET = 1;
public final static short ADMIN_OPTION_UNKNOWN = 2;
  /**
   * The five lists built in the constructor and duplicated by clone and copyTo; they start
   * non-null.
   */
  public SysPrivList sysPrivList;
  public ObjPrivList objPrivList; 
  public RoleItemList roleList;
  public ColumnPrivList columnPrivList; 
public ConsumerGroupPrivList consumerGroupPrivList; 
public Vector<Object> columnPrivsLst = new Vector<Object>();
public Vector<Object> alreadyAddedColumnPrivs = new Vector<Object>() ;
public Vector<Object> objPrivsGrantables = new Vector<Object>();  

public String versionWkspc = null;

public String defaultconsgrp = "None";

/**
 * The bAvailable flags below all start true and are not read or changed by the code in this class.
 */
public boolean adminOption = false;
/* Indicates whether Object Privileges are to be granted or not */
public short granteeObjPrivEnabled = 2;

  public boolean bAvailableRoleAdminOption = true;
  public boolean bAvailableRoleDefaultOption = true;
  public boolean bAvailableSysPrivAdminOption = true;
  public boolean bAvailableObjPrivGrantableOption = true;
  public boolean bAvailableColumnPrivGrantableOption = true;
  public boolean bAvailableConsumerGroupPrivGrantableOption = true;
  public boolean bAvailableConsumerGroupPrivInitialGroupOption = true;
  
  
  public boolean ignoreRevokesInCompare = false;
  
  public boolean bRolesNotVisibleAsUserIsDVAcctmgr = false;
  
  public ColumnPrivList grantedColPrivsList = new ColumnPrivList();
  public  ObjPrivList revokedObjPrivsList = new ObjPrivList();
  
    
    //For restoring previously revoked sys and obj privs
    public Vector<String>            revokedPrivToBeGranted    = new Vector<String>();
    public Vector<Object>            revokedObjPrivToBeGranted = new Vector<Object>();
    
    //for ObjectPrivileges
    public Vector<Object>            toGrantObjPrivs   = new Vector<Object>();
    
    //for ColumnPrivileges
    public  Vector<String>               	objColumnList = new Vector<String>();
    
       /**
        * A random value in [0, 1) drawn from SecureRandom when each instance is constructed.
        */
       public double miscCode;
    
    
    
   public GranteeAttributes()
  {
      SecureRandom nextTime = new SecureRandom();
      miscCode = nextTime.nextDouble();
    sysPrivList = new SysPrivList();
    objPrivList = new ObjPrivList();
    roleList = new RoleItemList();
    columnPrivList = new ColumnPrivList();
consumerGroupPrivList = new ConsumerGroupPrivList();
    
  }

  /**
   * Copies selected lists into attr, which must be a GranteeAttributes or the cast throws
   * ClassCastException; lists whose bit is clear in the target are left as they were.
   */
  public void copyTo( Attributes attr, int mask )
  {
    GranteeAttributes atr = ( GranteeAttributes)attr;

    // Bits 0x0010 to 0x0100 pick roles, system, object, column and consumer group lists; for
    // example mask 0x0030 copies roles and system privileges only, and 0x000F copies nothing.
    if (( mask & 0x0010 ) > 0) atr.roleList = (RoleItemList)roleList.clone();
    if (( mask & 0x0020 ) > 0) atr.sysPrivList = (SysPrivList)sysPrivList.clone();
    if (( mask & 0x0040 ) > 0) atr.objPrivList = (ObjPrivList)objPrivList.clone();
    if (( mask & 0x0080 ) > 0) atr.columnPrivList = (ColumnPrivList)columnPrivList.clone();
    if (( mask & 0x0100 ) > 0) atr.consumerGroupPrivList = (ConsumerGroupPrivList)consumerGroupPrivList.clone();
  }

  /**
   * Starts from super.clone, then replaces each of the five lists with its own clone so that edits
   * to the copy's lists do not reach this object's lists.
   */
  public Object clone()
  {
    GranteeAttributes theClone = (GranteeAttributes) super.clone();
    theClone.roleList = (RoleItemList)roleList.clone();
    theClone.sysPrivList = (SysPrivList)sysPrivList.clone();
    theClone.objPrivList = (ObjPrivList)objPrivList.clone();
    theClone.columnPrivList = (ColumnPrivList)columnPrivList.clone();
    theClone.consumerGroupPrivList = (ConsumerGroupPrivList)consumerGroupPrivList.clone();
    theClone.defaultconsgrp = defaultconsgrp;
    return theClone;
  }
}
