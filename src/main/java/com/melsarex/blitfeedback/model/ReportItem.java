/*
 * One entry in a feedback report: a screenshot or attachment file with an optional note, creation
 * time and size. Each constructor draws its id from the FeedbackSession counter, so items get
 * consecutive ids in creation order. The Sketch and AudioRecorder references are kept for editing.
 * Having a Sketch is what marks the file as edited when serializing.
 */
package com.melsarex.blitfeedback.model;

import com.melsarex.blitfeedback.AudioRecorder;
import com.melsarex.views.Sketch;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportItem {
	private ItemType type;
	private int id;
	private boolean flagged;
	private boolean closed;
	private String textNote;
	private String filePath;
	private long createdDate;
	private long fileSize;
	private Sketch editView;
	private AudioRecorder editor;
	
	public ReportItem () {
		this.type = ItemType.UNDEFINED;
		this.flagged = false;
		this.closed = false;
		this.textNote = "";
		// createdDate 0 and fileSize -1 mean "not set", and toJson omits those keys while they
		// keep these values.
		this.createdDate = 0;
		this.fileSize = -1;
		// Reads the shared counter and then advances it, so reportId 4 gives this item id 4 and
		// leaves 5 for the next.
		this.id = FeedbackSession.getInstance().getReportId();
		FeedbackSession.getInstance().setReportId(this.id + 1);
	}
	
	public ReportItem (ItemType type) {
		this.type = type;
		this.flagged = false;
		this.closed = false;
		this.textNote = "";
		this.createdDate = 0;
		this.fileSize = -1;
		this.id = FeedbackSession.getInstance().getReportId();
		FeedbackSession.getInstance().setReportId(this.id + 1);
	}
	public int getId() {
		return id;
	}
	
	public void setTextNote(String textNote) {
		this.textNote = textNote;
	}
	
	public void setEditor(AudioRecorder editor) {
		this.editor = editor;
	}
	
	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
	
	public void setEditView(Sketch editView) {
		this.editView = editView;
	}
	
	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}
	
	public ItemType getType() {
		return type;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	
	public boolean isFlagged() {
		return flagged;
	}
	
	public String getTextNote() {
		return textNote;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public AudioRecorder getEditor() {
		return editor;
	}	
	
	public Sketch getEditView() {
		return editView;
	}
	
	public long getCreatedDate() {
		return createdDate;
	}
	
	/**
	 * filePath must be set for SNAPSHOT and ATTACH items, because the file name is cut from it
	 * after the last slash.
	 */
	public JSONObject toJson() {
		JSONObject rv = new JSONObject();

		try {
			if (type == ItemType.SNAPSHOT){
				
				String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
				if (editView != null){
					// An edited file is reported under a PNG name that includes the id. For
					// example, id 7 and /x/shot.jpg give shot_edited7.png. The name must contain a
					// dot here.
					fileName = fileName.substring(0, fileName.lastIndexOf('.')) + "_edited" + id + ".png";
				}
				// itemType 0 marks a screenshot and 2 an attachment; an empty note is omitted.
				rv.put("itemType", 0);		
				rv.put("screenshotFileName", fileName);
				if (textNote != null && !textNote.equals("")){
					rv.put("screenshotTextNote", textNote);
				}
				if (createdDate != 0){
					rv.put("screenshotCreatedDate", createdDate);
				}
				if (fileSize != -1){
					rv.put("screenshotFileSize", fileSize);
				}
			}
			else if (type == ItemType.ATTACH){
				String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
				if (editView != null){
					fileName = fileName.substring(0, fileName.lastIndexOf('.')) + "_edited" + id + ".png";
				}
				rv.put("itemType", 2);		
				rv.put("attachmentFileName", fileName);
				if (textNote != null && !textNote.equals("")){
					rv.put("attachmentTextNote", textNote);
				}
				if (createdDate != 0){
					rv.put("attachmentCreatedDate", createdDate);
				}
				if (fileSize != -1){
					rv.put("attachmentFileSize", fileSize);
				}
			}
			else {
				// only snapshots and attachments are serialized
				return null;
			}

		} catch (JSONException e) {
			rv = null;
		}
		
		return rv;
	}
}
