/*
 * A Serializable holder for the id, title, state and submit time of one letter, all as strings.
 * LeaderMailboxFileListAdapter shows the title on one line and the state and time on the next.
 */
package com.eldero.leaderBox.model;

import java.io.Serializable;

/**
 * 办件列表中的一件
 */
public class LeaderMailboxFileEntity implements Serializable {
	/**
	 * A fixed version id keeps serialized copies compatible across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String fileId;
	private String fileTitle;
	private String fileState;
	private String fileSubTime;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	public String getFileState() {
		return fileState;
	}

	public void setFileState(String fileState) {
		this.fileState = fileState;
	}

	public String getFileSubTime() {
		return fileSubTime;
	}

	public void setFileSubTime(String fileSubTime) {
		this.fileSubTime = fileSubTime;
	}
}
