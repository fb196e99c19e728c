/*
 * Selects one of six guide sections on a Guide2014Fragment. It first clears all six section
 * toggles to unchecked and normal type, then marks the one for position as checked and bold. It
 * then sets whether the category tabs and the Moto2 button are visible, loads the section's
 * bundled HTML page into the WebView, and sets the matching image and description. Every page is
 * loaded with device=tablet, whatever the screen size. A position outside 0 to 5 leaves all six
 * toggles cleared and changes no content.
 */
package com.fennovex.sybelia2015;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

class GuideSectionListener implements View.OnClickListener
{
	final Guide2014Fragment fragment;
	
	/**
	 * Fixed at construction. Position n selects sectionToggle(n + 1), so 0 maps to sectionToggle1
	 * and 5 to sectionToggle6.
	 */
	private final int position;
	
	public GuideSectionListener(Guide2014Fragment fragment, int pos)
	{
		super();
		this.fragment = fragment;
		
		position = pos;
	}
	
	/**
	 * Covers the one-argument Resources.getDrawable calls used for the section images.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view)
	{
		// A ToggleButton flips its own state before its click listener runs. Clearing all six and
		// then checking one therefore keeps a clicked section toggle checked, even when it was
		// already selected.
		fragment.sectionToggle1.setChecked(false);
		fragment.sectionToggle1.setTypeface(null, Typeface.NORMAL);
		fragment.sectionToggle2.setChecked(false);
		fragment.sectionToggle2.setTypeface(null, Typeface.NORMAL);
		fragment.sectionToggle3.setChecked(false);
		fragment.sectionToggle3.setTypeface(null, Typeface.NORMAL);
		fragment.sectionToggle4.setChecked(false);
		fragment.sectionToggle4.setTypeface(null, Typeface.NORMAL);
		fragment.sectionToggle5.setChecked(false);
		fragment.sectionToggle5.setTypeface(null, Typeface.NORMAL);
		fragment.sectionToggle6.setChecked(false);
		fragment.sectionToggle6.setTypeface(null, Typeface.NORMAL);
		
		// Section 0 shows the category tab row, preselects SybeLia and loads the same page as
		// GuideTabListener position 3. Only section 1 shows the Moto2 guide button, and every
		// other section hides it.
		if (position == 0)
		{		
			fragment.sectionToggle1.setChecked(true);
			fragment.sectionToggle1.setTypeface(null, Typeface.BOLD);
			
			((Button)fragment.getView().findViewById(R.id.btn_guide_moto2)).setVisibility(LinearLayout.GONE);
			
			((LinearLayout)fragment.getView().findViewById(R.id.lni_guide_category)).setVisibility(LinearLayout.VISIBLE);
			
			((ToggleButton)fragment.getView().findViewById(R.id.moto_gp_button)).setChecked(true);
			((ToggleButton)fragment.getView().findViewById(R.id.moto_2_button)).setChecked(false);
			((ToggleButton)fragment.getView().findViewById(R.id.moto_3_button)).setChecked(false);
			
			// The category tabs above are checked directly, so GuideTabListener does not run and
			// no Media/Photos event is logged for this selection.
			fragment.webView.loadUrl("file:///android_res/raw/what_is_moto_gp.html?device=tablet");
			
			// The extra-large SybeLia image is set here on every screen size, whereas
			// GuideTabListener sets images only on extra-large screens.
			fragment.imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.sybelia_xlarge));
			fragment.descriptionView.setText(fragment.getResources().getString(R.string.changing));
		}
		else if (position == 1)
		{
			((Button)fragment.getView().findViewById(R.id.btn_guide_moto2)).setVisibility(LinearLayout.VISIBLE);
			
			((LinearLayout)fragment.getView().findViewById(R.id.lni_guide_category)).setVisibility(LinearLayout.GONE);
			
			fragment.sectionToggle2.setChecked(true);
			fragment.sectionToggle2.setTypeface(null, Typeface.BOLD);
			
			fragment.webView.loadUrl("file:///android_res/raw/the_championship.html?device=tablet");
			
			fragment.imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.championship));
			fragment.descriptionView.setText(fragment.getResources().getString(R.string.the_championships));
		}		
		else if (position == 2)
		{
			((Button)fragment.getView().findViewById(R.id.btn_guide_moto2)).setVisibility(LinearLayout.GONE);
			
			((LinearLayout)fragment.getView().findViewById(R.id.lni_guide_category)).setVisibility(LinearLayout.GONE);
			
			fragment.sectionToggle3.setChecked(true);
			fragment.sectionToggle3.setTypeface(null, Typeface.BOLD);
			
			fragment.webView.loadUrl("file:///android_res/raw/flags_and_lights.html?device=tablet");
			
			fragment.descriptionView.setText(fragment.getResources().getString(R.string.flags));
			
			fragment.imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.flag));
		}
		else if (position == 3)
		{
			((Button)fragment.getView().findViewById(R.id.btn_guide_moto2)).setVisibility(LinearLayout.GONE);
			
			((LinearLayout)fragment.getView().findViewById(R.id.lni_guide_category)).setVisibility(LinearLayout.GONE);
			
			fragment.sectionToggle4.setChecked(true);
			fragment.sectionToggle4.setTypeface(null, Typeface.BOLD);
			
			fragment.webView.loadUrl("file:///android_res/raw/qualifying.html?device=tablet");
			
			fragment.descriptionView.setText(fragment.getResources().getString(R.string.quali));
			
			fragment.imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.chrono));
		}
		else if (position == 4)
		{
			((Button)fragment.getView().findViewById(R.id.btn_guide_moto2)).setVisibility(LinearLayout.GONE);
			
			((LinearLayout)fragment.getView().findViewById(R.id.lni_guide_category)).setVisibility(LinearLayout.GONE);
			
			fragment.sectionToggle5.setChecked(true);
			fragment.sectionToggle5.setTypeface(null, Typeface.BOLD);
			
			fragment.webView.loadUrl("file:///android_res/raw/races.html?device=tablet");
			
			fragment.descriptionView.setText(fragment.getResources().getString(R.string.races));
			
			fragment.imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.race));
		}
		else if (position == 5)
		{
			((Button)fragment.getView().findViewById(R.id.btn_guide_moto2)).setVisibility(LinearLayout.GONE);
			
			((LinearLayout)fragment.getView().findViewById(R.id.lni_guide_category)).setVisibility(LinearLayout.GONE);
			
			fragment.sectionToggle6.setChecked(true);
			fragment.sectionToggle6.setTypeface(null, Typeface.BOLD);
			
			fragment.webView.loadUrl("file:///android_res/raw/points.html?device=tablet");
			
			fragment.descriptionView.setText(fragment.getResources().getString(R.string.points));
			
			fragment.imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.points));
		}
	}
}
