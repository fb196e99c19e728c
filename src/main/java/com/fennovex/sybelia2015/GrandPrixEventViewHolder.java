/*
 * Binds one session of an event into a schedule row and wires its buttons to the click listeners
 * in this package. bind sets the row height (animated or not, phones only), the class label, title
 * and time text, then calls updateButtons. updateButtons picks each button's visibility and
 * enabled state from the session's state measured against DataManager's server time and from the
 * event position, where positions above 1000 get a reduced set of buttons. Playback state shared
 * through DataManager decides which commentary button pulses, and the listeners reach the adapter
 * through the callbacks field to refresh rows.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sybelia.model.Results;
import com.sybelia.model.Session3;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GrandPrixEventViewHolder extends RecyclerView.ViewHolder {

    // views
    private ImageView topDivider;
    private TextView sessionTypeText;
    private TextView titleText;
    private ImageView liveIcon;
    private ImageView audioIcon;
    private Button resultsButton;
    private Button onDemandButton;
    private Button replayButton;
    private Button commentaryButton;
    private Button liveCommentaryButton;
    private Button forcedButton;
    private View bottomDivider;
    private TextView dateText;
    private ToggleButton expandToggle;
    private ToggleButton favoriteToggle;
    private View extraRowSecond;
    private View extraRowFirst;

    /**
     * Adapter that owns this row; the listeners use it for the activity, notifyItemChanged and
     * toggleExpanded.
     */
    ScheduleAdapter callbacks;

    public GrandPrixEventViewHolder(View itemView, ScheduleAdapter callbacks) {
        super(itemView);
        this.callbacks = callbacks;
        topDivider = (ImageView) itemView.findViewById(R.id.top_divider);
        favoriteToggle = (ToggleButton) itemView.findViewById(R.id.toggle_favorite);
        dateText = (TextView) itemView.findViewById(R.id.date_text);
        sessionTypeText = (TextView) itemView.findViewById(R.id.session_type_text);
        audioIcon = (ImageView) itemView.findViewById(R.id.volume_icon);
        liveIcon = (ImageView) itemView.findViewById(R.id.live_icon);
        titleText = (TextView) itemView.findViewById(R.id.gp_session_text);
        resultsButton = (Button) itemView.findViewById(R.id.results_button);
        onDemandButton = (Button) itemView.findViewById(R.id.on_demand_button);
        replayButton = (Button) itemView.findViewById(R.id.replay_button);
        forcedButton = (Button) itemView.findViewById(R.id.forced_button);
        liveCommentaryButton = (Button) itemView.findViewById(R.id.commentary_button_has_audio);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        // Phones only: expandToggle, the two extra rows and commentaryButton are looked up only on
        // non-extra-large screens and stay null otherwise, so every use of them below sits behind
        // a non-extra-large check.
        if (!DeviceUtils.isXLargeScreen(itemView.getContext())) {
            expandToggle = (ToggleButton) itemView.findViewById(R.id.toggle_collapse);
            extraRowFirst = itemView.findViewById(R.id.additional_row_top);
            extraRowSecond = itemView.findViewById(R.id.additional_row_bottom);
            commentaryButton = (Button) itemView.findViewById(R.id.commentary_button);
        }
    }

    /**
     * Chooses one of four session states, checked in order: live, not yet started, finished with
     * results or a sound URL or on-demand content, and finished with none of these. The on-demand
     * listener and the reminder toggle are set up first whatever the state, and a tablet pass at
     * the end overrides the audio and live icons. index is the adapter position handed to the
     * commentary listeners so they can refresh this row.
     */
    private void updateButtons(final Session3 session, final Results event, final Activity activity, int index) {
        // The event position acts as the sort order; positions below 1000 get on-demand,
        // commentary and the extra rows, while positions above 1000 have them hidden.
        int sessionOrder = event.getPosition();
        // The lap count is what gets passed as the event id to the on-demand and replay listeners.
        int eventId = event.getLapCount();

        // The listener is attached only when on-demand content exists; later branches change only
        // visibility, so a disabled on-demand button can still be shown.
        if (session.hasOnDemand()) {
            onDemandButton.setOnClickListener(new OnDemandClickListener(this, eventId, sessionOrder, session.getCategory(), session.getId(),
                    activity, session.getSoundUrl()));
            onDemandButton.setEnabled(true);
        } else {
            onDemandButton.setEnabled(false);
        }

        Date serverTime = DataManager.getInstance().getServerTime();

        // The reminder toggle is offered only for sessions not yet started by server time (a start
        // equal to server time still counts), not live and without results; its checked state
        // comes from a stored reminder for this session and event.
        if(!serverTime.after(session.getStartDate()) && !session.isLive() && !session.hasResults()){
            favoriteToggle.setVisibility(View.VISIBLE);
            boolean match =
                    DataManager.getInstance()
                            .hasReminder(favoriteToggle.getContext(), session,
                                    event);
            favoriteToggle.setChecked(match);
            favoriteToggle.setOnClickListener(new ToggleClickListener(this, session, event, activity));
        }else {
            //Favorite button should always exist in Tablets, but not in phones
            if (DeviceUtils.isXLargeScreen(favoriteToggle.getContext())){
                favoriteToggle.setVisibility(View.INVISIBLE);
            }else {
                favoriteToggle.setVisibility(View.GONE);
            }
        }

        // Phones hide both extra rows for positions above 1000 and show them otherwise.
        if (!DeviceUtils.isXLargeScreen(favoriteToggle.getContext())) {
            if (sessionOrder>1000){
                extraRowFirst.setVisibility(View.GONE);
                extraRowSecond.setVisibility(View.GONE);
            } else {
                extraRowFirst.setVisibility(View.VISIBLE);
                extraRowSecond.setVisibility(View.VISIBLE);
            }
        }

        // Live session: on-demand is hidden and the replay action goes to the replay button on
        // tablets or for positions up to 1000, otherwise to the phone-only commentary button; both
        // open MainActivity with forced set when the position exceeds 1000.
        if (session.isLive()) {
            onDemandButton.setVisibility(View.GONE);
            if (DeviceUtils.isXLargeScreen(replayButton.getContext()) || sessionOrder<=1000) {
                replayButton.setVisibility(View.VISIBLE);
                if (!DeviceUtils.isXLargeScreen(replayButton.getContext())) {
                    commentaryButton.setVisibility(View.GONE);
                }
                replayButton.setOnClickListener(new MainActivityClickListener(this, event.getLapCount(), activity, sessionOrder>1000));
            } else {
                replayButton.setVisibility(View.GONE);
                commentaryButton.setVisibility(View.VISIBLE);
                commentaryButton.setOnClickListener(new MainActivityClickListener(this, event.getLapCount(), activity, sessionOrder>1000));
            }

            // Live commentary is offered only when the session has commentary and the position is
            // below 1000; its stream id is the category name and short name joined with '/'.
            if (session.hasCommentary()&&(sessionOrder<1000)) {
                liveCommentaryButton.setVisibility(View.VISIBLE);
                liveCommentaryButton.setOnClickListener(new LiveCommentaryClickListener(this, index, event.getPosition(), DataManager.categoryName(session.getCategory()) + "/" + session.getShortName()));
                // Pulses while a live stream is marked playing; LiveCommentaryClickListener sets
                // both flags and CommentaryClickListener clears streaming, so recorded commentary
                // does not trigger this, and no row match is checked here.
                if (DataManager.getInstance().isStreaming() && DataManager.getInstance().isLiveMode()) {
                    // Fades alpha from 1 toward 0.5 and back, one sine cycle per 1300 ms,
                    // repeating until clearAnimation; the else branch clears it because a recycled
                    // row may still carry an earlier pulse.
                    AlphaAnimation startAnimation = new AlphaAnimation(1, 0.5f);
                    startAnimation.setRepeatCount(Animation.INFINITE);
                    startAnimation.setInterpolator(new CycleInterpolator(1));
                    startAnimation.setDuration(1300);
                    liveCommentaryButton.startAnimation(startAnimation);
                } else {
                    liveCommentaryButton.clearAnimation();
                }
            } else {
                // Without live commentary the button is removed on tablets but only made invisible
                // on phones, where it keeps its space in the layout.
                if (DeviceUtils.isXLargeScreen(resultsButton.getContext())) {
                    liveCommentaryButton.setVisibility(View.GONE);
                } else {
                    liveCommentaryButton.setVisibility(View.INVISIBLE);
                }
            }

            forcedButton.setVisibility(View.GONE);
            // Dividers display
            if (DeviceUtils.isXLargeScreen(bottomDivider.getContext())) {
                // Tablets show the bottom divider only for positions of 1000 and above; phones
                // hide it for live rows.
                if (sessionOrder < 1000) {
                    bottomDivider.setVisibility(View.GONE);
                } else {
                    bottomDivider.setVisibility(View.VISIBLE);
                }
            } else {
                bottomDivider.setVisibility(View.GONE);
            }


            // Tablets keep a disabled results button in place; phones drop results, the expand
            // toggle and both icons for live rows.
            if (DeviceUtils.isXLargeScreen(resultsButton.getContext())) {
                resultsButton.setEnabled(false);
            } else {
                resultsButton.setVisibility(View.GONE);
                expandToggle.setVisibility(View.GONE);
                audioIcon.setVisibility(View.GONE);
                liveIcon.setVisibility(View.GONE);
            }
        } else if (serverTime.before(session.getStartDate())) {
            // Upcoming session: server time strictly before the start, so nothing can be replayed
            // or streamed yet.
            replayButton.setVisibility(View.GONE);
            liveCommentaryButton.setVisibility(View.GONE);
            // Tablets show a disabled results button, the on-demand button for positions below
            // 1000, and a disabled commentary button when the session has commentary and the
            // position is below 1000.
            if (DeviceUtils.isXLargeScreen(resultsButton.getContext())) {
                resultsButton.setEnabled(false);
                resultsButton.setVisibility(View.VISIBLE);
                if (sessionOrder < 1000) {
                    onDemandButton.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.GONE);
                } else {
                    onDemandButton.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                }
                forcedButton.setEnabled(false);
                if (session.hasCommentary()&&(sessionOrder<1000)) {
                    forcedButton.setVisibility(View.VISIBLE);
                } else {
                    forcedButton.setVisibility(View.GONE);
                }
            } else {
                // Phones reduce the row to its icons; the forced button's animation is cleared
                // since a recycled row may still pulse. The live icon shows only with commentary
                // below 1000, and the audio icon is hidden for positions above 1000.
                commentaryButton.setVisibility(View.GONE);
                forcedButton.clearAnimation();
                forcedButton.setEnabled(false);
                forcedButton.setVisibility(View.GONE);
                resultsButton.setEnabled(false);
                resultsButton.setVisibility(View.GONE);
                onDemandButton.setVisibility(View.GONE);
                expandToggle.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
                audioIcon.setVisibility(View.VISIBLE);
                if (session.hasCommentary()&&(sessionOrder<1000)) {
                    liveIcon.setVisibility(View.VISIBLE);
                } else {
                    liveIcon.setVisibility(View.INVISIBLE);
                    if (sessionOrder>1000){
                        audioIcon.setVisibility(View.INVISIBLE);
                    }else {
                        audioIcon.setVisibility(View.VISIBLE);
                    }

                }
            }
        } else if (session.hasResults() || (session.getSoundUrl() != null && !session.getSoundUrl().equals(""))
                || session.hasOnDemand()) {
            // Finished session with something to offer; a sound URL counts only when non-null and
            // non-empty. Results are enabled and wired only when they exist, otherwise the button
            // shows disabled.
            if (session.hasResults()) {
                resultsButton.setEnabled(true);
                resultsButton.setOnClickListener(new ResultsClickListener(this, session, event, activity));
                resultsButton.setVisibility(View.VISIBLE);
            } else {
                resultsButton.setEnabled(false);
                resultsButton.setVisibility(View.VISIBLE);
            }

            if (sessionOrder < 1000) {
                onDemandButton.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.GONE);
            } else {
                onDemandButton.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
            }

            replayButton.setVisibility(View.GONE);
            liveCommentaryButton.setVisibility(View.GONE);
            // The commentary button is made visible first, then removed again on tablets or for
            // positions above 1000 when no recorded commentary can play; on phones below that
            // cut-off it stays visible but disabled.
            forcedButton.setVisibility(View.VISIBLE);
            // Recorded commentary needs commentary, a non-empty sound URL and a position below
            // 1000; the stream id is built the same way as for live commentary.
            if (session.hasCommentary() && session.getSoundUrl() != null && !session.getSoundUrl().equals("") &&(sessionOrder<1000)) {
                String streamId = DataManager.categoryName(session.getCategory()) + "/" + session.getShortName();
                forcedButton.setOnClickListener(new CommentaryClickListener(this, index, event.getPosition(), streamId, session.getSoundUrl()));
                forcedButton.setEnabled(true);
                // Pulses only when this row is the one playing, using the same three checks as
                // CommentaryClickListener.onClick; the streaming flag is not consulted.
                if (DataManager.getInstance().isLiveMode() && DataManager.getInstance().getSortOrder() == event.getPosition() && DataManager.getInstance().getUserLanguage().equals(streamId)) {
                    AlphaAnimation startAnimation = new AlphaAnimation(1, 0.5f);
                    startAnimation.setRepeatCount(Animation.INFINITE);
                    startAnimation.setInterpolator(new CycleInterpolator(1));
                    startAnimation.setDuration(1300);
                    forcedButton.startAnimation(startAnimation);
                } else {
                    forcedButton.clearAnimation();
                }
            } else {
                if (DeviceUtils.isXLargeScreen(resultsButton.getContext()) || sessionOrder>1000) {
                    forcedButton.setVisibility(View.GONE);
                }
                forcedButton.setEnabled(false);
            }

            // Phones show the expand toggle and the bottom divider for finished rows and hide both
            // icons.
            if (!DeviceUtils.isXLargeScreen(resultsButton.getContext())) {
                commentaryButton.setVisibility(View.GONE);
                expandToggle.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                audioIcon.setVisibility(View.GONE);
                liveIcon.setVisibility(View.GONE);
            }
        } else {
            // Finished session with no results, no sound URL and no on-demand content: results
            // show disabled and replay and live commentary are hidden.
            resultsButton.setEnabled(false);
            resultsButton.setVisibility(View.VISIBLE);

            if (sessionOrder < 1000) {
                onDemandButton.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.GONE);
            } else {
                onDemandButton.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
            }
            replayButton.setVisibility(View.GONE);
            liveCommentaryButton.setVisibility(View.GONE);
            // Tablets show a disabled commentary button whenever the session has commentary.
            if (DeviceUtils.isXLargeScreen(resultsButton.getContext())) {
                forcedButton.setEnabled(false);
                if (session.hasCommentary()) {
                    forcedButton.setVisibility(View.VISIBLE);
                } else {
                    forcedButton.setVisibility(View.GONE);
                }
            } else {
                // Phones hide the action buttons and the expand toggle, make the reminder toggle
                // invisible, and show the audio icon plus the live icon when the session has
                // commentary.
                commentaryButton.setVisibility(View.GONE);
                forcedButton.clearAnimation();
                forcedButton.setEnabled(false);
                forcedButton.setVisibility(View.GONE);
                expandToggle.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
                favoriteToggle.setVisibility(View.INVISIBLE);
                audioIcon.setVisibility(View.VISIBLE);
                if (session.hasCommentary()) {
                    liveIcon.setVisibility(View.VISIBLE);
                } else {
                    liveIcon.setVisibility(View.INVISIBLE);
                }
            }
        }

        //this is for Tablets. Show icons for repetition live.
        if (DeviceUtils.isXLargeScreen(resultsButton.getContext())) {
            // Runs after every branch, so on tablets it overrides the icons set above: the live
            // icon shows only with commentary below position 1000, and the audio icon is hidden
            // only for positions above 1000.
            audioIcon.setVisibility(View.VISIBLE);
            if (session.hasCommentary()&&(sessionOrder<1000)) {
                liveIcon.setVisibility(View.VISIBLE);
            } else {
                liveIcon.setVisibility(View.INVISIBLE);
                if (sessionOrder>1000){
                    audioIcon.setVisibility(View.INVISIBLE);
                }else {
                    audioIcon.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Fills the row for sessions.get(index); sessions must hold Session3 objects and index must be
     * valid, and index also reaches the listeners as the adapter position. On phones the height is
     * set for the expanded or collapsed state, animated over 200 ms when animate is true.
     */
    public void bind(final int index, ArrayList sessions, Results event, SimpleDateFormat timeFormat,
            SimpleDateFormat dateFormat, final Activity activity,
            boolean isExtended, boolean animate) {
        if (!DeviceUtils.isXLargeScreen(favoriteToggle.getContext())) {
            // Collapse or expand animation
            if (animate) {
                // The animation starts from the current layout height; endHeight is 122 or 88 dp
                // expanded and 61 or 44 dp collapsed, the larger value on large screens, converted
                // through DeviceUtils.dipToPixels and truncated to int.
                final int startHeight = itemView.getLayoutParams().height;
                int endHeight;
                if (isExtended) {
                    if (DeviceUtils.isLargeScreen(favoriteToggle.getContext())){
                        endHeight = (int) DeviceUtils.dipToPixels(122,activity);
                    }else {
                        endHeight = (int) DeviceUtils.dipToPixels(88,activity);
                    }

                    // The toggle's checked state mirrors isExtended so it matches the target
                    // height.
                    expandToggle.setChecked(true);
                } else {
                    if (DeviceUtils.isLargeScreen(favoriteToggle.getContext())){
                        endHeight = (int) DeviceUtils.dipToPixels(61, activity);
                    }else {
                        endHeight = (int) DeviceUtils.dipToPixels(44, activity);
                    }
                    expandToggle.setChecked(false);
                }
                final ValueAnimator endAnimator = ValueAnimator.ofInt(startHeight, endHeight);
                // Each frame writes the animated value into the item's layout height.
                endAnimator.addUpdateListener(new ViewHeightUpdateListener(this));

                endAnimator.setDuration(200);
                endAnimator.start();
            } else {
                // Without animation the same dp heights are applied in one step.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (isExtended) {
                    if (DeviceUtils.isLargeScreen(favoriteToggle.getContext())){
                        layoutParams.height = (int) DeviceUtils.dipToPixels(122, activity);
                    }else {
                        layoutParams.height = (int) DeviceUtils.dipToPixels(88, activity);
                    }

                    itemView.setLayoutParams(layoutParams);
                    expandToggle.setChecked(true);
                } else {
                    if (DeviceUtils.isLargeScreen(favoriteToggle.getContext())){
                        layoutParams.height = (int) DeviceUtils.dipToPixels(61, activity);
                    }else {
                        layoutParams.height = (int) DeviceUtils.dipToPixels(44, activity);
                    }
                    itemView.setLayoutParams(layoutParams);
                    expandToggle.setChecked(false);
                }
            }

            // Expand item on click
            expandToggle.setOnClickListener(new IndexClickListener(this, index));
        }

        // The list is raw, so an element that is not a Session3 fails here with
        // ClassCastException.
        Session3 session = (Session3) sessions.get(index);

        int category = session.getCategory();
        // Categories 3, 2 and 1 choose the class label; any other value leaves the text unchanged,
        // which on a recycled row is the earlier session's label.
        if (category == 3) {
            sessionTypeText.setText(R.string.sybelia_class_name);
        } else if (category == 2) {
            sessionTypeText.setText(R.string.moto2_class_name);
        } else if (category == 1) {
            sessionTypeText.setText(R.string.moto3_class_name);
        }

        // Tablets show the full session name, phones the short name.
        if (DeviceUtils.isXLargeScreen(titleText.getContext())) {
            titleText.setText(session.getName());
        } else {
            titleText.setText(session.getShortName());
        }
        // Resets the reminder toggle to hidden before updateButtons, which makes it visible again
        // only for upcoming sessions.
        if (DeviceUtils.isXLargeScreen(favoriteToggle.getContext())) {
            favoriteToggle.setVisibility(View.INVISIBLE);
        } else {
            favoriteToggle.setVisibility(View.GONE);
        }

        // The date suffix appears only when this session's formatted date differs from the
        // previous session's, so the first session of each day gets it and index 0 never does; if
        // dateFormat gives different strings for rows 2 and 3, row 3's text ends in ' (' + its
        // date + ')'.
        String date = "";
        if (index != 0) {
            date = dateFormat.format(session.getStartDate());
            String dateBefore = dateFormat.format(((Session3) sessions.get(index-1)).getStartDate());
            if (!date.equals(dateBefore)) {
                date = " (" + date + ")";
            }else{
                date = "";
            }
        }

        String sessionName = session.getShortName();
        // Race sessions (short names RAC, RAC1, RAC2) show only the start time; others show start
        // - end, and both are followed by the date suffix.
        if ((sessionName.equals("RAC") || sessionName.equals("RAC1")) || sessionName.equals("RAC2")) {
            dateText.setText(timeFormat.format(session.getStartDate()) + date);
        } else {
            String time =
                    timeFormat.format(session.getStartDate()) + " - " + timeFormat.format(session.getEndDate()) + date;
            dateText.setText(time);
        }

        // Called after the text setup and the toggle reset above, so its visibility choices take
        // effect.
        updateButtons(session, event, activity, index);

        // The first row has no divider above it; INVISIBLE keeps its space.
        if (index == 0) {
            topDivider.setVisibility(View.INVISIBLE);
        } else {
            topDivider.setVisibility(View.VISIBLE);
        }
    }
}
