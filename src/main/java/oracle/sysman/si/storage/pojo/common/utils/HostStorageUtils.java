/*
 * Static list and name helpers for host storage. topNFilesystems sorts the caller's list in place,
 * fullest first by FSUsedSpaceComparator, then copies its first N entries through getSubList.
 */
package oracle.sysman.si.storage.pojo.common.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.si.core.os.storage.local.common.FSUsedSpaceComparator;

/**
 * This is utility class for hoststorage common methods related to operating
 * systems.
 * 
 * 
 */
public class HostStorageUtils
{
    public HostStorageUtils()
    {
        super();
    }
    
    public static List<FilesystemStatistics> topNFilesystems(List<FilesystemStatistics> fileSystemStatList, int numberOfFilesystems) {
    	Collections.sort(fileSystemStatList, new FSUsedSpaceComparator());
    	return getSubList(fileSystemStatList, numberOfFilesystems);
    }
    
    public static <E> List<E> getSubList(List<E> list, int numberOfElements)
    {
    	List<E> subList = new ArrayList<E>();
        if (!list.isEmpty()) {
        	int size = list.size();
        	// N above the size keeps all elements, while zero or negative N gives an empty list.
        	int endIndex = size > numberOfElements ? numberOfElements : size;
            for (int i = 0; i < endIndex; i++) {
                    subList.add(list.get(i));
            }
        }
        return subList;
  }
 
    public static boolean isNumber(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch(NumberFormatException ne) {
            return false;
        }
    }
    
    public static String getEntityName(String name) {
    	if(name != null) {
	    	int pos = name.indexOf("/");
	    	if (pos > 0) {
	    		// Text up to the first '/' is dropped, so 'pool/fs' gives 'fs'; a '/' at index 0
	    		// leaves the name unchanged.
	    		name = name.substring(pos + 1, name.length());
	    	}
    	}
    	return name;
    }

}
