/*
 * Feeds a RecyclerView with one toggle cell per key of a language Hashtable and tracks which row
 * is selected. The keys are copied into a list so that rows have fixed positions. The first
 * selection comes from DeviceUtils.getPreferredLanguageIndex over the same key set. Each
 * LanguageViewHolder reports taps through LanguageItemClickListener, which updates selectedIndex
 * and redraws the rows so that only the chosen toggle is checked. getSelectedLanguage returns the
 * Hashtable value stored under the selected key.
 */
package com.fennovex.sybelia2015;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Hashtable;

class LanguageAdapter extends RecyclerView.Adapter
{
    /**
     * Used for string lookups and handed to each view holder.
     */
    final VideoPlayerActivity activity;

    /**
     * Keys are the language codes shown as rows; values are what getSelectedLanguage returns.
     */
    private final Hashtable languages;

	/**
	 * Row order: position i shows the key at index i of this list.
	 */
	private final ArrayList languageCodes;

    /**
     * Position of the checked row. It starts at the preferred index and changes on each tap.
     */
    private int selectedIndex;

    /**
     * Looks up the key at selectedIndex, then that key's value in the table. With an empty table
     * the preferred index is 0, and the list lookup throws IndexOutOfBoundsException.
     */
    public String getSelectedLanguage()
    {
        return (String)languages.get(languageCodes.get(selectedIndex));
    }
    
    public void setSelectedIndex(int index)
    {
        selectedIndex = index;
    }
    
    public LanguageAdapter(final VideoPlayerActivity activity, final Hashtable languages)
    {
        this.activity = activity;
        this.languages = languages;
        this.languageCodes = new ArrayList();
        this.languageCodes.addAll(languages.keySet());
        // Builds a second array from the same keySet. The returned index lines up with
        // languageCodes because both come from iterating the same unmodified table.
        this.selectedIndex = DeviceUtils.getPreferredLanguageIndex((String[])(languages.keySet().toArray(new String[languages.keySet().size()])));
    }
    
    /**
     * Maps a code to a localized display name. An unrecognised code shows the please-wait text
     * rather than the code itself.
     */
    private String getLanguageLabel(final String language)
    {
        String result;
        
        if (language.equals("en"))
        {
            result = activity.getString(R.string.label_report_video_language_english);
        }
        else if (language.equals("es"))
        {
            result = activity.getString(R.string.label_report_video_language_spanish);
        }
        else if (language.equals("pt"))
        {
            result = activity.getString(R.string.label_report_video_language_portugues);
        }
        else if (language.equals("nl"))
        {
            result = activity.getString(R.string.label_report_video_language_dutch);
        }
        else if (language.equals("jp"))
        {
            result = activity.getString(R.string.label_report_video_language_japanese);
        }
        else if (language.equals("it"))
        {
            result = activity.getString(R.string.label_report_video_language_italian);
        }
        else if (language.equals("de"))
        {
            result = activity.getString(R.string.label_report_video_language_german);
        }
        else if (language.equals("fr"))
        {
            result = activity.getString(R.string.label_report_video_language_french);
        }
        else if (language.equals("ca"))
        {
            result = activity.getString(R.string.label_report_video_language_katalan);
        }
        else
        {
            result = activity.getString(R.string.label_please_wait);
        }
        
        return result;
    }
    
    @Override
    public int getItemCount()
    {
        // The row count is the table size, which equals the size of the key list.
        return languages.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i)
    {
        // The cast holds only because every holder comes from createLanguageViewHolder.
        bindLanguageViewHolder((LanguageViewHolder)viewHolder, i);
    }
    
    @Override
    public LanguageViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i)
    {
        return createLanguageViewHolder(viewGroup, i);
    }
    
    public void bindLanguageViewHolder(final LanguageViewHolder holder, final int i)
    {
        final String languageCode = (String)languageCodes.get(i);
        final String label = getLanguageLabel(languageCode);
        holder.bind(label, i, selectedIndex == i);
    }
    
    public LanguageViewHolder createLanguageViewHolder(final ViewGroup viewGroup, final int i)
    {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_category_item, viewGroup, false);
        final LanguageViewHolder holder = new LanguageViewHolder(activity, view, this);
        
        return holder;
    }
}
