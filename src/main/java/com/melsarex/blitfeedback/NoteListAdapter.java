/*
 * Backs a ListView with the report items held by the FeedbackSession singleton and builds a
 * different row layout for each item type. Nothing is copied here: count, item and view lookups
 * read the session's item list on every call, so changes show once notifyDataSetChanged runs. The
 * constructor makes sure a report exists and seeds an empty list with one flagged toolbar item.
 * addItem inserts before the last slot and removeItem ignores the last position, so whatever item
 * sits last stays last. The playbackActive flag is shared with the voice listeners, which check it
 * before they start playback or recording.
 */
package com.melsarex.blitfeedback;

import android.app.Activity;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsarex.blitfeedback.model.FeedbackSession;
import com.melsarex.blitfeedback.model.ItemType;
import com.melsarex.blitfeedback.model.Report;
import com.melsarex.blitfeedback.model.ReportItem;
import com.melsarex.views.AspectRatioImageView;
import com.melsarex.views.ExtendedEditText;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Note list adapter
 *
 */
public class NoteListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private Hashtable viewCache = new Hashtable();

	
	/**
	 * Incremented each time a voice row creates a recorder, so each new recorder gets a distinct
	 * name.
	 */
	private int noteCounter = 0;
	
	/**
	 * Package-visible so the listeners can start activities, show toasts and post work to the UI
	 * thread.
	 */
	Activity activity = null;
	/**
	 * Set true when a voice note starts playing or recording and false again when it stops. The
	 * toggle listeners refuse to start while it is true.
	 */
	boolean playbackActive = false;
	private ListView listView;
	
	public NoteListAdapter(Activity activity) {
		this.activity = activity;
		// Looked up in the activity's layout, so the activity must already have set a content view
		// that contains notes_list.
		listView = (ListView) activity.findViewById(R.id.notes_list);
		
		inflater = LayoutInflater.from(activity);
		
		// the bottom toolbar item
		ReportItem item = new ReportItem();
		item.setFlagged(true);
		
		Report report = FeedbackSession.getInstance().getReport();
		
		// A missing report is replaced by an empty one and stored in the session, so later session
		// lookups find a non-null report.
		if (report == null) {
			report = new Report();
			FeedbackSession.getInstance().setReport(report);
		}
		
		ArrayList<ReportItem>notes = report.getItems();
		
		// Only an empty list gets the toolbar item. An existing list is left as it is.
		if (notes.size() == 0) {
			notes.add(item);
		}

	}

	private View createToolbarView(ViewGroup parent, final ReportItem note,
			View convertView) {

		EditViews views;

		// A null convertView means there is no recycled row, so the layout is inflated and its
		// child views are cached in the tag. Otherwise the cached holder is reused. Because
		// getItemViewType keys recycling on the item type, a reused row always has this same
		// layout.
		if (convertView == null) {

			views = new EditViews();

			convertView = inflater.inflate(
					R.layout.remote_feedback_element_toolbar, parent, false);

		
			views.redoButton = (ImageButton) convertView
					.findViewById(R.id.snapshot_button);
			
			views.colorToolbar= (LinearLayout)convertView.findViewById(R.id.toolbar_background);

			convertView.setTag(views);
		} else {
			views = (EditViews) convertView.getTag();
		}

		// Listeners are replaced on every bind, because a recycled row may have been bound to a
		// different item before.
		views.redoButton.setOnClickListener(new SnapshotClickListener(NoteListAdapter.this));
		
				
		return convertView;
	}
	
	private View createSnapshotView(ViewGroup parent, final ReportItem report,
			View convertView, final int reportIndex ) {

		EditViews views;

		if (convertView == null) {

			views = new EditViews();

			convertView = inflater.inflate(
					R.layout.remote_feedback_element_snapshot_note, parent, false);
			
			views.previewImage= (AspectRatioImageView) convertView.findViewById(R.id.snapshot_image);
			views.previewImage.setDrawingCacheEnabled(false);
			views.undoButton = (ImageButton) convertView
					.findViewById(R.id.menu_button);
	
			views.divider = convertView.findViewById(R.id.snapshot_image_button_layer);
			
			views.confirmButton = (Button) convertView.findViewById(R.id.add_note_button);
			views.cancelButton = (Button) convertView.findViewById(R.id.edit_image_button);
			
			// Text footer
			views.footerLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
			views.footerText= (TextView) convertView.findViewById(R.id.note_text_view);
			views.prevButton = (ImageButton) convertView.findViewById(R.id.delete_note_button);
			views.nextButton = (ImageButton)convertView.findViewById(R.id.edit_note_button);
			views.titleText = (TextView)convertView.findViewById(R.id.note_date);

			
			convertView.setTag(views);
		} else {
			views = (EditViews) convertView.getTag();
		}

		// Listeners carry reportIndex, the item's position at bind time. They are rebuilt on each
		// bind so they follow the row's current item.
		views.undoButton.setOnClickListener(new NoteMenuClickListener(this, reportIndex));
		
		try {
			if (report.getFilePath() != null) {
				views.previewImage.setImageURI(Uri.parse("file://" + report.getFilePath()));

			
				// if there's drawings view, use the edited image instead				
				String path = report.getFilePath();
				
				if (report.getEditView() != null) {
					
					// Derives the edited image name from the original. For /x/shot.jpg and id 7,
					// the path becomes /x/shot_edited7.png. The path must contain a '.', otherwise
					// lastIndexOf returns -1 and substring throws.
					path = path.substring(0, path.lastIndexOf('.'));
					path += "_edited";
					path += report.getId();
					path += ".png";
			
					views.previewImage.setImageURI(Uri.parse("file://" + path));
				}	
		
				// The edit listeners are set only when the item has an image path.
				views.divider.setOnClickListener(new EditNoteListener(this, reportIndex));
				views.cancelButton.setOnClickListener(new EditNoteListener(this, reportIndex));
			}
		} catch (OutOfMemoryError e) {
			// If decoding the image runs out of memory, a toast is shown and the whole activity is
			// closed.
			Toast.makeText(activity, "Not enought memory to create snapshot note", Toast.LENGTH_LONG).show();
			activity.finish();
		}
		
		// Text overlay if there is any
		if (report.getTextNote() == null || report.getTextNote().equals("")) {
			// A null or empty note both count as no text, and the footer is hidden.
			views.footerLayout.setVisibility(View.GONE);
		} else {
			views.footerLayout.setVisibility(View.VISIBLE);
			views.footerText.setText(report.getTextNote());			
		}
		
		views.footerText.setOnClickListener(new EditTextListener(this, reportIndex));
		views.nextButton.setOnClickListener(new EditTextListener(this, reportIndex));
		// The footer layout is passed in so that clearing can hide it at once, without a rebind.
		views.prevButton.setOnClickListener(new ClearNoteListener(this, views.footerLayout, reportIndex));
		views.confirmButton.setOnClickListener(new EditTextListener(this, reportIndex));

		// A created date of 0 counts as unset, and the title text is left unchanged.
		if (report.getCreatedDate() != 0) {
			views.titleText.setText(DateFormat.format("dd/MM/yyyy \u00b7 kk:mm", report.getCreatedDate()));
		}
		
		// The flag marks an item as already shown. The first bind of an unflagged item scrolls the
		// list to its last row and then sets the flag, so later rebinds do not scroll again.
		if (!report.isFlagged()) {
			
			listView.smoothScrollToPosition(FeedbackSession.getInstance().getReport().getItems().size() - 1);
			
			report.setFlagged(true);
		}
		
		// Each snapshot bind asks the list to redraw all of its visible rows.
		listView.invalidateViews();
		
		return convertView;
	}

	private View createTextView(ViewGroup parent, final ReportItem report,
			View convertView) {

		EditViews views;

		if (convertView == null) {

			views = new EditViews();

			convertView = inflater.inflate(
					R.layout.remote_feedback_element_text_note, parent, false);
			
			views.inputField = (ExtendedEditText)convertView.findViewById(R.id.text_note);		
			views.inputContainer = (RelativeLayout)convertView.findViewById(R.id.text_note_background);
			
			convertView.setTag(views);
		} else {
			views = (EditViews) convertView.getTag();
		}

		// A recycled field may still hold a watcher for another item. Removing the watchers before
		// setText stops this item's text from being written into the old item, and a watcher for
		// this item is added afterwards.
		views.inputField.clearTextWatchers();
		views.inputField.setText(report.getTextNote());
		views.inputField.addTextChangedListener(new NoteTextWatcher(this, report));
		views.inputField.setOnFocusChangeListener(new FocusToastListener(this));
		
		// The first display of a new text item moves focus into its field, then sets the flag so
		// this happens only once.
		if (!report.isFlagged()) {
			views.inputField.requestFocus();
			report.setFlagged(true);
		}
		
		
		return convertView;
	}
	
	private View createAttachmentView(ViewGroup parent, final ReportItem report,
			View convertView, final int reportIndex) {

		EditViews views;

		if (convertView == null) {

			views = new EditViews();

			convertView = inflater.inflate(
					R.layout.remote_feedback_element_attachment_note, parent, false);
			views.statusText = (TextView)convertView.findViewById(R.id.attachment_filename);
			
			views.controlsContainer = (RelativeLayout)convertView.findViewById(R.id.attachment_note_background);
			
			views.undoButton = (ImageButton) convertView.findViewById(R.id.menu_button);
			convertView.setTag(views);
		} else {
			views = (EditViews) convertView.getTag();
		}
		
		views.undoButton.setOnClickListener(new NoteMenuClickListener(this, reportIndex));

		// The file path is shown only when one is set. A null path leaves the label's existing
		// text.
		if (report.getFilePath() != null) {
			views.statusText.setText(report.getFilePath());
		}
		
		if (!report.isFlagged()) {			
			listView.smoothScrollToPosition(FeedbackSession.getInstance().getReport().getItems().size() - 1);			
			report.setFlagged(true);
		}

		return convertView;
	}

	private View createVoiceView(ViewGroup parent, final ReportItem report,
			View convertView) {

		EditViews views;

		if (convertView == null) {

			views = new EditViews();

			convertView = inflater.inflate(
					R.layout.remote_feedback_element_voice_note, parent, false);
			views.elapsedText = (TextView) convertView.findViewById(R.id.time_played);
			views.remainingText = (TextView) convertView.findViewById(R.id.time_recorded);
			views.startButton = (Button) convertView.findViewById(R.id.backward_button);
			views.stopButton = (Button) convertView.findViewById(R.id.play_button);
			views.pauseButton = (Button) convertView.findViewById(R.id.forward_button);
			views.resumeButton = (Button) convertView.findViewById(R.id.rec_button);
			views.imageContainer = (RelativeLayout)convertView.findViewById(R.id.voice_note_background);		

			convertView.setTag(views);
		} else {
			views = (EditViews) convertView.getTag();
		}


		// The recorder is stored on the item, so recording state survives row recycling. A
		// recorder is created only on the item's first bind.
		AudioRecorder recorder = report.getEditor(); 
		
		if (recorder == null) {
			// The recorder name comes from noteCounter: the first recorder is note0, the next
			// note1, and so on.
			recorder = new AudioRecorder("note" + noteCounter, activity);
	
			report.setEditor(recorder);
			
			noteCounter++;
		}
		
		// Seconds are multiplied by 1000 because DateFormat takes milliseconds. For example, 75
		// seconds shows as 01:15.
		views.elapsedText.setText(DateFormat.format("mm:ss",recorder.getPlaybackSeconds() * 1000));
		views.remainingText.setText(DateFormat.format("mm:ss",recorder.getRecordedSeconds() * 1000));

		// Each button gets its own listener: backward rewinds, play toggles playback, forward
		// seeks to the recorded end, and rec toggles recording. All four update the same two time
		// labels.
		views.startButton.setOnClickListener(new PlayClickListener(this, report.getEditor(), views.elapsedText, views.remainingText));
		views.stopButton.setOnClickListener(new PlayToggleListener(this, report.getEditor(), views.elapsedText, views.remainingText));
		views.pauseButton.setOnClickListener(new StopClickListener(this, report.getEditor(), views.elapsedText, views.remainingText));
		views.resumeButton.setOnClickListener(new RecordToggleListener(this, report.getEditor(), views.elapsedText, views.remainingText));
		
		if (!report.isFlagged()) {
			
			listView.smoothScrollToPosition(FeedbackSession.getInstance().getReport().getItems().size() - 1);
			report.setFlagged(true);
		}

		return convertView;
	}

	/**
	 * Changes only the session list. Callers must call notifyDataSetChanged afterwards, as the
	 * note menu does.
	 */
	public void removeItem(int pos) {
		
		ArrayList<ReportItem> notes = FeedbackSession.getInstance().getReport().getItems();;
		
		// the last item is the toolbar and is never removed
		if (pos == notes.size() - 1)
			return;
		
		ReportItem item = notes.get(pos);

		// A voice item is stopped and reset before it is removed. Either stop also clears
		// playbackActive so other notes can play or record.
		if (item.getType() == ItemType.VOICE) {
			AudioRecorder voiceNoteEditor = (AudioRecorder)item.getEditor();
			
			// stop playing/recording
			if (voiceNoteEditor.isPlaying()) {
				voiceNoteEditor.stopPlayback();
				playbackActive = false;
			}
			
			if (voiceNoteEditor.isRecording()) {
				voiceNoteEditor.stopRecording();
				playbackActive = false;
			}
			
			// clear resources
			voiceNoteEditor.reset();
		}
		
		
		// Later items shift down one position, so rows must be rebound before their listeners
		// carry the new indexes.
		notes.remove(pos);		
	}
	
	public void addItem(ReportItem item) {		
		ArrayList<ReportItem> notes = FeedbackSession.getInstance().getReport().getItems();
		// Inserting at size - 1 puts the new item just before the last one: with [A, toolbar],
		// adding B gives [A, B, toolbar]. The list must not be empty.
		notes.add(notes.size() - 1, item);
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return FeedbackSession.getInstance().getReport().getItems().size();
	}

	public Object getItem(int index) {
		return FeedbackSession.getInstance().getReport().getItems().get(index);
	}

	public long getItemId(int index) {
		// The position doubles as the id, so an item's id changes when items before it are
		// inserted or removed.
		return index;
	}

	@Override
	public int getItemViewType(int position) {
		
		ReportItem report = FeedbackSession.getInstance().getReport().getItems().get(position);
		
		// The ordinal stays below getViewTypeCount, which counts every ItemType constant. This
		// lets the list recycle a row only into a slot of the same type.
		return report.getType().ordinal();
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		// Stays null for any type that no case below handles.
		View v = null;
		ReportItem report = FeedbackSession.getInstance().getReport().getItems().get(index);
		switch (report.getType()) {
		
		case ATTACH:
			v = createAttachmentView(parent, report, convertView, index);
			break;
		case SNAPSHOT:
			v = createSnapshotView(parent, report, convertView, index);
			break;
		case TEXT:
			v = createTextView(parent, report, convertView);
			break;
		case UNDEFINED:
			v = createToolbarView(parent, report, convertView);
			break;
		case VOICE:
			v = createVoiceView(parent, report, convertView);
			break;
		}

		return v;
	}

	public int getViewTypeCount() {
		return ItemType.values().length;
	}	
}
