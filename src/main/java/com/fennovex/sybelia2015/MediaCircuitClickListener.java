/*
 * Handles a tap on one entry of the Media grand-prix selector. Each listener is bound to one fixed
 * list position. When tapped, it redraws the fragment's selector button label and circuit image
 * from the DataManager rider list. It then passes that position to the fragment and toggles its
 * overlay. Nothing happens while the fragment has no view.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sybelia.model.Results;

import java.util.List;

/**
 * Click listener for a grand prix item when selecting a new one in
 * Media.
 */
class MediaCircuitClickListener implements View.OnClickListener {
    /**
     * Owning Media fragment; it supplies the view to redraw and receives the selection.
     */
    final MediaFragment fragment;
    /**
     * List index this entry stands for, fixed at construction. It goes unchanged to
     * selectGrandPrix, even when it lies past the end of the rider list.
     */
    private int position;

    public MediaCircuitClickListener(MediaFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getView returns null before the fragment's view is created or after it is destroyed, so
        // the whole update is skipped then.
        View mainView = fragment.getView();
        if (mainView != null) {
            List<Results> r = DataManager.getInstance().getRiders();
            // Positions inside the list label the button with that Results entry's team; positions
            // at or past the end take the else branch. Example: with 19 entries, position 18
            // passes this check, but its case then resets the label.
            if (position < r.size()) {
                ((Button) mainView.findViewById(R.id.selector_button)).setText(r.get(position).getTeam());

                // Positions 0 to 17 each pick their own circuit drawable and make the image
                // visible. Position 18 is reset like an out-of-range one. Any position above 18
                // keeps the team label and leaves the image as the previous click set it.
                switch (position) {
                    case 0:
                        // Every case looks up the same selector_circuit_image view; only the
                        // drawable differs.
                        ImageView image0 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image0.setImageResource(R.drawable.mco_circuit1);
                        image0.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ImageView image1 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image1.setImageResource(R.drawable.arg_circuit1);
                        image1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ImageView image2 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image2.setImageResource(R.drawable.aus_circuit);
                        image2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ImageView image3 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image3.setImageResource(R.drawable.qat_circuit1);
                        image3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        ImageView image4 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image4.setImageResource(R.drawable.esp_circuit1);
                        image4.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        ImageView image5 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image5.setImageResource(R.drawable.eng_circuit1);
                        image5.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        ImageView image6 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image6.setImageResource(R.drawable.ita_circuit);
                        image6.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        ImageView image7 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image7.setImageResource(R.drawable.ned_circuit1);
                        image7.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        ImageView image8 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image8.setImageResource(R.drawable.ger_circuit);
                        image8.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        ImageView image9 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image9.setImageResource(R.drawable.ita_circuit2);
                        image9.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        ImageView image10 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image10.setImageResource(R.drawable.cat_circuit2);
                        image10.setVisibility(View.VISIBLE);
                        break;
                    case 11:
                        ImageView image11 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image11.setImageResource(R.drawable.usa_circuit);
                        image11.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        ImageView image12 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image12.setImageResource(R.drawable.cze_circuit);
                        image12.setVisibility(View.VISIBLE);
                        break;
                    case 13:
                        ImageView image13 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image13.setImageResource(R.drawable.ind_circuit1);
                        image13.setVisibility(View.VISIBLE);
                        break;
                    case 14:
                        ImageView image14 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image14.setImageResource(R.drawable.jap_circuit1);
                        image14.setVisibility(View.VISIBLE);
                        break;
                    case 15:
                        ImageView image15 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image15.setImageResource(R.drawable.mal_circuit1);
                        image15.setVisibility(View.VISIBLE);
                        break;
                    case 16:
                        ImageView image16 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image16.setImageResource(R.drawable.rsmen_circuit);
                        image16.setVisibility(View.VISIBLE);
                        break;
                    case 17:
                        ImageView image17 = (ImageView) mainView.findViewById(R.id.selector_circuit_image);
                        image17.setImageResource(R.drawable.cat_circuit1);
                        image17.setVisibility(View.VISIBLE);
                        break;
                    // Replaces the team label set just above with the generic R.string.team text.
                    case 18:
                        ((Button) mainView.findViewById(R.id.selector_button)).setText(R.string.team);
                        // INVISIBLE rather than GONE keeps the image's space in the layout, so the
                        // selector does not shift.
                        mainView.findViewById(R.id.selector_circuit_image).setVisibility(View.INVISIBLE);
                        break;
                }
            } else {
                ((Button) mainView.findViewById(R.id.selector_button)).setText(R.string.team);
                // Same reset as case 18, used whenever the position is not below the rider list's
                // size, including when the list is empty.
                mainView.findViewById(R.id.selector_circuit_image).setVisibility(View.INVISIBLE);
            }

            // Called for every position, in range or not, only after the selector header has been
            // redrawn.
            fragment.selectGrandPrix(position);
            // This is the same toggle the Media refresh button calls, so choosing an entry flips
            // the overlay once.
            fragment.toggleOverlay();
        }
    }
}
