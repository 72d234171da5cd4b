/*
 * Mutable holder for one disk's string attributes and a force flag, exposed through plain getters
 * and setters, with clone for copies.
 */
package oracle.sysman.emo.config.dbconfig;

public class DiskAttributes implements Cloneable
{  
   private String  path = null;
   private String  size = null;
   private String  header = null;
   private String  asmName = null;
   /**
    * Defaults to false, and every string attribute starts as null until it is set.
    */
   private boolean force = false;
   private String  failGroup = null;
   private String  parentDg = null;
   
   
   
public String getPath() {
	return path;
}
public void setPath(String path) {
	this.path = path;
}
public String getSize() {
	return size;
}
public void setSize(String size) {
	this.size = size;
}
public String getHeader() {
	return header;
}
public void setHeader(String header) {
	this.header = header;
}
public String getAsmName() {
	return asmName;
}
public void setAsmName(String asmName) {
	this.asmName = asmName;
}
public boolean isForce() {
	return force;
}
public void setForce(boolean force) {
	this.force = force;
}
public String getFailGroup() {
	return failGroup;
}
public void setFailGroup(String failGroup) {
	this.failGroup = failGroup;
}
public String getParentDg() {
	return parentDg;
}
public void setParentDg(String parentDg) {
	this.parentDg = parentDg;
}   

/**
 * Object.clone copies each field into a new instance. The fields are Strings and a boolean, so the
 * copy shares no mutable state with the original. Because the class implements Cloneable,
 * super.clone does not throw here.
 */
@Override
public Object clone()
{
	DiskAttributes obj = null;
	
	try
	{
		obj = (DiskAttributes)super.clone();
	} catch (CloneNotSupportedException e)
	{
		// no action required
	}

	return obj;
}   
}
