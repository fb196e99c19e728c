/*
 * Renders one rider's profile card into the rider_profile layout: name, team, flag, designation,
 * birth line, measurements, links, photos and video buttons. The rider and the view can arrive in
 * either order. setRiderData stores the rider and fills the view if one exists, and onCreateView
 * fills a fresh view if a rider is already stored. So once data is known, every view the fragment
 * creates is populated. RiderInfoActivity uses it as the phone Profile tab.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.Session2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RiderProfileFragment extends Fragment {

	/**
	 * The second format, in year-month-day order, is used only when the default language is "ja".
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy"); 
	private final SimpleDateFormat japaneseDateFormat = new SimpleDateFormat("yyyy年MMMd日"); 
	
	private Session2 rider;

	/**
	 * Writes every field of rider into view, so rider must be non-null. getStartTime() 3 selects
	 * the more button and the getCategory/getFooter image pair. Other values get placeholder
	 * images, a single-line designation and the getSource/getSummary pair.
	 */
	private void populateViews(View view) {

		if (rider.getStartTime() != 3) {
			((ImageView) view.findViewById(R.id.rider_profile_image_video_placeholder)).setImageResource(R.drawable.largeplaceholder_board);
			((ImageView) view.findViewById(R.id.rider_profile_additional_image_video_placeholder)).setImageResource(R.drawable.largeplaceholder_board_alt);
			((ImageView) view.findViewById(R.id.rider_profile_image_play_button)).setImageResource(R.drawable.btn_play);
			((ImageView) view.findViewById(R.id.rider_profile_additional_image_play_button)).setImageResource(R.drawable.btn_play);
		}

		TextView riderDisplayName = (TextView) view.findViewById(R.id.rider_display_name);
		riderDisplayName.setText(rider.getName() + " " + rider.getDescription());

		TextView riderTeam = (TextView) view.findViewById(R.id.rider_team);
		riderTeam.setText(rider.getVenue());

		ImageView countryFlag = (ImageView) view.findViewById(R.id.country_flag);
		countryFlag.setImageResource(DeviceUtils.getCountryFlagResource(rider.getCountry()));
		
		TextView riderDesignation = (TextView) view.findViewById(R.id.rider_designation);
		riderDesignation.setText(rider.getLocation());
		
		if (rider.getStartTime() == 3) {
			view.findViewById(R.id.more_button).setOnClickListener(new RiderProfileTeamClickListener(this, rider.getDuration(), rider.getStartTime()));
		} else {
			riderDesignation.setTextAppearance(getActivity(), R.style.singleLineRiderText);
			view.findViewById(R.id.more_arrow).setVisibility(View.INVISIBLE);
		}
		
		if (rider.getTitle() != null) {
			AsyncImageView photo = (AsyncImageView) view.findViewById(R.id.rider_profile_image);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.rider_profile_image_progress_bar);
			photo.setProgressBar(progressBar);
			photo.setImageUrl(rider.getTitle());
		}

		String riderNumberUrl = "http://riders.example/API_KEY/ridernumber/" + rider.getStartTime() + "/" + String.valueOf(rider.getSequence());
		AsyncImageView riderImage = (AsyncImageView) view.findViewById(R.id.rider_image);
		riderImage.setImageUrl(riderNumberUrl);
		
		// A null date leaves the birth line as it is instead of formatting it.
		if (rider.getDate() != null) {
			if (Locale.getDefault().getLanguage().equals("ja")) {
				TextView birth = (TextView) view.findViewById(R.id.rider_profile_birth);
				birth.setText(rider.getSourceId() + "\n" + japaneseDateFormat.format(rider.getDate()));
			} else {
				TextView birth = (TextView) view.findViewById(R.id.rider_profile_birth);
				birth.setText(rider.getSourceId() + "\n" + dateFormat.format(rider.getDate()));
			}
		}
		
		TextView height = (TextView) view.findViewById(R.id.rider_profile_height);
		height.setText(rider.getWidth() + " cm");
		TextView weight = (TextView) view.findViewById(R.id.rider_profile_weight);
		weight.setText(rider.getHeight() + " kg");
		
		TextView url = (TextView) view.findViewById(R.id.rider_profile_url);
		url.setText(rider.getImageUrl());
		TextView siteUrl = (TextView) view.findViewById(R.id.rider_profile_site_url);
		siteUrl.setText(rider.getIconUrl());

		// Views hidden for a missing code stay GONE on later calls, since this method never makes
		// them visible.
		if (rider.getCode() != null) {
			View videoButton = view.findViewById(R.id.rider_profile_video_button);
			videoButton.setOnClickListener(new RiderProfilePhotoClickListener(this, rider.getCode()));
		} else {
			view.findViewById(R.id.rider_profile_video_button).setVisibility(View.GONE);
			view.findViewById(R.id.rider_profile_image_progress_bar).setVisibility(View.GONE);
			view.findViewById(R.id.rider_profile_image_play_button).setVisibility(View.GONE);
		}

		// MGP
		if (rider.getStartTime() == 3) {
			// The image URL and the video code must both be present, or the whole second pair is
			// hidden.
			if (rider.getCategory() != null && rider.getFooter() != null) {
				AsyncImageView rider_photo = (AsyncImageView) view.findViewById(R.id.rider_profile_additional_image);
				ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.rider_profile_additional_image_progress_bar);
				rider_photo.setProgressBar(progress_bar);
				rider_photo.setImageUrl(rider.getCategory());
				
				View video_button = view.findViewById(R.id.rider_profile_additional_video_button);
				video_button.setOnClickListener(new RiderProfilePhotoClickListener(this, rider.getFooter()));
				
			} else {
				view.findViewById(R.id.rider_profile_additional_video_button).setVisibility(View.GONE);
				view.findViewById(R.id.rider_profile_additional_image_progress_bar).setVisibility(View.GONE);
				view.findViewById(R.id.rider_profile_additional_image_play_button).setVisibility(View.GONE);
			}
		} else {
			if (rider.getSource() != null && rider.getSummary() != null) {
				AsyncImageView photo2 = (AsyncImageView) view.findViewById(R.id.rider_profile_additional_image);
				ProgressBar progressBar2 = (ProgressBar) view.findViewById(R.id.rider_profile_additional_image_progress_bar);
				photo2.setProgressBar(progressBar2);
				photo2.setImageUrl(rider.getSource());
				View videoButton2 = view.findViewById(R.id.rider_profile_additional_video_button);
				videoButton2.setOnClickListener(new RiderProfilePhotoClickListener(this, rider.getSummary()));
			} else {
				view.findViewById(R.id.rider_profile_additional_video_button).setVisibility(View.GONE);
				view.findViewById(R.id.rider_profile_additional_image_progress_bar).setVisibility(View.GONE);
				view.findViewById(R.id.rider_profile_additional_image_play_button).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rider_profile, null);
		// rider stays null until setRiderData is called, and that call fills the view later.
		if (rider != null) {
			populateViews(view);
		}
		return view;
	}

	/**
	 * May run before or after the view exists; a detached fragment has no view, so only the field
	 * is set and onCreateView fills the view on reattach.
	 */
	public void setRiderData(Session2 rider) {
		this.rider = rider;
		View view = getView();
		if (view != null) {
			populateViews(view);
		}
	}
}
