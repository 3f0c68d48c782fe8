package com.photoselector.model;

import java.io.Serializable;

/**
 * Stand-in for the photo selector library's PhotoModel: one picked image. The stand-in makes
 * no compressed copy, so the "comp" path is the original and isChange() is false (nothing of
 * ours to delete after upload).
 */
public class PhotoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String originalPath;

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public String getOriginalCompPath() {
		return originalPath;
	}

	public boolean isChange() {
		return false;
	}
}
