/*
 * Immutable value for a recorded clip: a float length and a file path, with the length read back
 * rounded to whole seconds.
 */
package com.norsavik.kbuyer.adapter;

/**
 * One local voice clip: its length in seconds and the path of its .spx file.
 */
public class Recorder {

	private float time;
	private String filePathString;

	public Recorder(float time, String filePathString) {
		this.time = time;
		this.filePathString = filePathString;
	}

	/**
	 * The length in whole seconds, rounded (1.6 s gives 2).
	 */
	public long getTime() {
		return Math.round(time);
	}

	public String getFilePathString() {
		return filePathString;
	}
}
