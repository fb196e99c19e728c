/*
 * Keeps its own list of added text watchers alongside those registered with EditText, so
 * clearTextWatchers can detach them all in one call.
 */
package com.melsarex.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

public class ExtendedEditText extends EditText{

	public ExtendedEditText(Context context) {
		super(context);
	}

	public ExtendedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Created on the first add and dropped after clearing; a watcher added twice is recorded
	 * twice.
	 */
	private ArrayList textWatchers = null;
	
	public void clearTextWatchers() {
		
		if (textWatchers!=null){
			for (TextWatcher value: (ArrayList<TextWatcher>)textWatchers){
				super.removeTextChangedListener(value);
			}
			textWatchers.clear();
			textWatchers = null;
		}
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		if (textWatchers==null){
			textWatchers = new ArrayList();
		}
		textWatchers.add(watcher);
		super.addTextChangedListener(watcher);
	}
	
	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		// Removes only the first recorded occurrence, and always forwards the removal to EditText.
		if (textWatchers!=null){
			final int index =textWatchers.indexOf(watcher);
			if (index >=0){
				textWatchers.remove(index);
			}
		}
		super.removeTextChangedListener(watcher);
	}
}
