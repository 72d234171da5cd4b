/*
 * Builds one single-level hierarchy holding a file-class level; getData ignores hierNum and puts
 * that level's working memory into a new FileData between two nulls.
 */
package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

public class AshFileDimension extends AshDimension {

 AshFileClassLevel m_fileClassLevel;
 public AshFileDimension(){
  super();
  m_fileClassLevel=new AshFileClassLevel();
  ArrayList hierarchy =new ArrayList(1);
  hierarchy.add(m_fileClassLevel);
  m_hierarchies = new ArrayList(1);
  m_hierarchies.add(hierarchy);
 }
 public Object getData(int hierNum){
  FileData fileData =new FileData(m_hierarchies.size());
  fileData.setDataForHierarchy(0,(WorkingMemory)null,m_fileClassLevel.getWorkingMemory(),(WorkingMemory)null);
  return fileData;
 }
}
