/*
 * Holds one file to upload: an open input stream with its name, size and content type, plus the
 * path of the file on a remote host when it came from there. The four-argument constructor leaves
 * filePathAtHost null, and the five-argument constructor chains to it and then sets the path. The
 * class only stores and returns these values; reading and closing the stream is left to whoever
 * holds the object.
 */
package oracle.sysman.emo.db.migration.prereq;

import java.io.InputStream;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="UploadFileInfo")
public class UploadFileInfo {
	private InputStream fileInputStream;
	private String name;
	private long size;
	private String contentType;
	/**
	 * Null for files taken from request data; set only for files read from a host.
	 */
	private String filePathAtHost;


	public UploadFileInfo(InputStream fileInputStream, String name, long size, String contentType) {
		this.fileInputStream = fileInputStream;
		this.name = name;
		this.size = size;
		this.contentType = contentType;
	}


	public UploadFileInfo(InputStream fileInputStream, String name, long size, String contentType,
			String filePathAtHost) {
		this(fileInputStream,name,size,contentType);
		this.filePathAtHost = filePathAtHost;
	}


	public void setFileInputStream(InputStream fileInputStream) {
		this.fileInputStream = fileInputStream;
	}


	public InputStream getFileInputStream() {
		return fileInputStream;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getName() {
		return name;
	}


	public void setSize(long size) {
		this.size = size;
	}


	public long getSize() {
		return size;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}


	public String getContentType() {
		return contentType;
	}


	public void setFilePathAtHost(String filePathAtHost) {
		this.filePathAtHost = filePathAtHost;
	}


	public String getFilePathAtHost() {
		return filePathAtHost;
	}

}
