/*
 * Holds a file's name, MIME type and raw bytes; setContent and getContent pass the same array
 * through without copying, so a change made by either side shows up in the other.
 */
package es.dalbevik.unicajamovil.common.model;

public class Document {

	private String fileName;

	private String mimeType;

	private byte[] content;

	public byte[] getContent() {

		return this.content;
	}

	public void setFileName(final String fileName) {

		this.fileName = fileName;
	}

	public String getMimeType() {

		return this.mimeType;
	}

	public void setContent(final byte[] content) {

		this.content = content;
	}

	public String getFileName() {

		return this.fileName;
	}

	public void setMimeType(final String mimeType) {

		this.mimeType = mimeType;
	}

}
