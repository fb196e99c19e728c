/*
 * Handles a tap on one language toggle. It stores the holder's current row as the adapter's
 * selection, then calls notifyDataSetChanged so that every row rebinds and only the chosen one
 * stays checked.
 */
package com.fennovex.sybelia2015;

import android.view.View;

class LanguageItemClickListener implements View.OnClickListener
{
    final LanguageViewHolder holder;
    
    LanguageItemClickListener(final LanguageViewHolder holder)
    {
        this.holder = holder;
    }
    
    @Override
    public void onClick(final View v)
    {
        holder.adapter.setSelectedIndex(holder.position);
        holder.adapter.notifyDataSetChanged();
    }
}
