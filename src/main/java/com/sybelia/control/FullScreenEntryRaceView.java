/*
 * Draws one fixed-size row of a race standings list: a position number or status badge, a name,
 * and finish or pit icons on a leader or normal background. Images, paints and cropped cell
 * sprites are built once when the class is initialised and are shared by every instance, while
 * each instance owns an off-screen buffer and a canvas that draws into it. Callers push data
 * through the setters, which store a value and raise a change flag only when it differs from the
 * current one. onDraw then repaints the whole buffer through redraw(), clears every flag and
 * copies the buffer to the screen. The view always measures itself at 85 by 24 dp, the buffer's
 * size.
 */
package com.sybelia.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.fennovex.sybelia2015.DeviceUtils;
import com.fennovex.sybelia2015.SybeLiaApplication;
import com.fennovex.sybelia2015.R;
import com.sybelia.data.TimeFormatter;

/**
 * Uses the redraw and selected fields and defaultPaint inherited from TimeListView; redraw is set
 * true by each constructor and set false after every repaint.
 */
public class FullScreenEntryRaceView extends TimeListView {
    /**
     * Decoded in static initialisers, so SybeLiaApplication.getAppContext() must already return a
     * usable context when this class is first loaded; every instance draws from these same
     * bitmaps.
     */
    private static final Bitmap bitmapBackground = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.cel_bg);
    private static final Bitmap bitmapHighlight = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.cel_bg_h);
    private static final Bitmap bitmapMarker = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.bc_bar);
    private static final Bitmap bitmapArrowUp = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.arro_u);
    private static final Bitmap bitmapArrowDown = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.arro_d);
    private static final Bitmap bitmapArrowLeft = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.arro_o);
    private static final Bitmap bitmapArrowRight = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.arro_i);
    private static final Bitmap bitmapLapIcon = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.vuelta);
    private static final Bitmap bitmapPitIcon = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.pit);
    private static final Bitmap bitmapFlagIcon = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.flag);
    private static final Bitmap bitmapSelected = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.frm_bg_h);
    private static final Bitmap bitmapFinished = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.ic_fin);
    private static final Bitmap bitmapInPit = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.ic_enpit);
    private static final Bitmap bitmapOut = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.tb_header_lapcounts);
    private static final Bitmap bitmapNotClassified = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), R.drawable.tb_header_nc);

    /**
     * Text sizes go through scaledDpToPixels: 15 for positions, 12 for names, 11 for gaps and 13.5
     * for times. The align setting decides whether the x passed to drawText is the centre, left
     * edge or right edge of the text.
     */
    private static final Paint paintPosition = new Paint();
    private static final Paint paintPositionLeader;
    private static final Paint paintName;
    private static final Paint paintNameSelected;
    private static final Paint paintGap;
    private static final Paint paintTime;
    private static final Paint paintLastLap;

    /**
     * Sprites cut out of the background and highlight images in the static block below; each Alt
     * variant copies the same region from the highlight image instead.
     */
    private static final Bitmap positionCellSmall;
    private static final Bitmap positionCellSmallAlt;
    private static final Bitmap positionCellWide;
    private static final Bitmap positionCellWideAlt;
    private static final Bitmap gapCellSmall;
    private static final Bitmap gapCellSmallAlt;
    private static final Bitmap lapCellSmall;
    private static final Bitmap lapCellSmallAlt;
    private static final Bitmap nameCell;
    private static final Bitmap typeCell;
    private static final Bitmap arrowCell;

    static {
        paintPosition.setAntiAlias(true);
        paintPosition.setTextSize(DeviceUtils.scaledDpToPixels(15.0f, SybeLiaApplication.getAppContext()));
        paintPosition.setTextAlign(Paint.Align.CENTER);
        paintPosition.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.active_list_position));

        paintPositionLeader = new Paint();
        paintPositionLeader.setAntiAlias(true);
        paintPositionLeader.setTextSize(DeviceUtils.scaledDpToPixels(15.0f, SybeLiaApplication.getAppContext()));
        paintPositionLeader.setTextAlign(Paint.Align.CENTER);
        paintPositionLeader.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.active_list_position));

        paintName = new Paint();
        paintName.setAntiAlias(true);
        paintName.setTextSize(DeviceUtils.scaledDpToPixels(12.0f, SybeLiaApplication.getAppContext()));
        paintName.setTextAlign(Paint.Align.LEFT);
        paintName.setTypeface(Typeface.DEFAULT_BOLD);
        paintName.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.active_list_name));
        paintName.setShadowLayer(1.5f, 1.0f, 1.0f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow));

        paintNameSelected = new Paint();
        paintNameSelected.setAntiAlias(true);
        paintNameSelected.setTextSize(DeviceUtils.scaledDpToPixels(12.0f, SybeLiaApplication.getAppContext()));
        paintNameSelected.setTextAlign(Paint.Align.LEFT);
        paintNameSelected.setTypeface(Typeface.DEFAULT_BOLD);
        paintNameSelected.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.active_list_name));
        paintNameSelected.setShadowLayer(1.5f, 1.0f, 1.0f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow));

        paintGap = new Paint();
        paintGap.setAntiAlias(true);
        paintGap.setTextSize(DeviceUtils.scaledDpToPixels(11.0f, SybeLiaApplication.getAppContext()));
        paintGap.setTextAlign(Paint.Align.CENTER);
        paintGap.setTypeface(Typeface.DEFAULT_BOLD);
        // The gap paint takes the shadow colour as its text colour and, unlike the name and time
        // paints, has no shadow layer.
        paintGap.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow));

        paintTime = new Paint();
        paintTime.setAntiAlias(true);
        paintTime.setTextSize(DeviceUtils.scaledDpToPixels(13.5f, SybeLiaApplication.getAppContext()));
        paintTime.setTextAlign(Paint.Align.RIGHT);
        paintTime.setTypeface(Typeface.DEFAULT_BOLD);
        paintTime.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.active_list_name));
        paintTime.setShadowLayer(1.5f, 1.0f, 1.0f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow));

        paintLastLap = new Paint();
        paintLastLap.setAntiAlias(true);
        paintLastLap.setTextSize(DeviceUtils.scaledDpToPixels(13.5f, SybeLiaApplication.getAppContext()));
        paintLastLap.setTextAlign(Paint.Align.RIGHT);
        paintLastLap.setTypeface(Typeface.DEFAULT_BOLD);
        paintLastLap.setColor(SybeLiaApplication.getAppContext().getResources().getColor(R.color.active_list_name));
        paintLastLap.setShadowLayer(1.5f, 1.0f, 1.0f, SybeLiaApplication.getAppContext().getResources().getColor(R.color.shadow));

        // Source regions of the cell sprites inside the background images
        Rect rectPositionSmall = new Rect(0, 0, DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        // Every region covers the full 21 dp height and one horizontal strip of the source image;
        // this wide position strip runs from 26 to 105 dp, so it is 79 dp wide.
        Rect rectPositionWide = new Rect(DeviceUtils.scaledDpToPixels(26, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(105, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        Rect rectGaps = new Rect(DeviceUtils.scaledDpToPixels(106, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(116, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        Rect rectLaps = new Rect(DeviceUtils.scaledDpToPixels(117, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(135, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        Rect rectName = new Rect(DeviceUtils.scaledDpToPixels(234, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(308, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        Rect rectArrow = new Rect(DeviceUtils.scaledDpToPixels(138, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(160, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        Rect rectType = new Rect(DeviceUtils.scaledDpToPixels(162, SybeLiaApplication.getAppContext()), 0, DeviceUtils.scaledDpToPixels(229, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        // One Canvas is retargeted with setBitmap for each sprite, so each drawBitmap below writes
        // into whichever bitmap was set just before it.
        Canvas c = new Canvas();

        // Each sprite is 1 dp wider and taller than the region copied into it. Here the 22 by 21
        // dp corner is copied to the same coordinates in a 23 by 22 dp bitmap, so the right and
        // bottom strip stays transparent.
        positionCellSmall = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(23, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(positionCellSmall);
        c.drawBitmap(bitmapBackground, rectPositionSmall, rectPositionSmall, defaultPaint);

        // Same crop and size as the small position cell, taken from the highlight image.
        positionCellSmallAlt = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(23, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(positionCellSmallAlt);
        c.drawBitmap(bitmapHighlight, rectPositionSmall, rectPositionSmall, defaultPaint);

        positionCellWide = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(80, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(positionCellWide);
        // The destination starts at 0,0, so the 26 to 105 dp strip is moved to the sprite's left
        // edge. Its 79 dp width equals the source width, so it is copied at the same size, apart
        // from rounding of the separately converted edges.
        Rect rectPositionWideTo = new Rect(0, 0, DeviceUtils.scaledDpToPixels(79, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        c.drawBitmap(bitmapBackground, rectPositionWide, rectPositionWideTo, defaultPaint);

        positionCellWideAlt = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(80, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(positionCellWideAlt);
        c.drawBitmap(bitmapHighlight, rectPositionWide, rectPositionWideTo, defaultPaint);

        gapCellSmall = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(11, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(gapCellSmall);
        // Gap strip from 106 to 116 dp, 10 dp wide, copied into an 11 dp wide sprite.
        Rect rectGapsWideTo = new Rect(0, 0, DeviceUtils.scaledDpToPixels(10, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        c.drawBitmap(bitmapBackground, rectGaps, rectGapsWideTo, defaultPaint);

        gapCellSmallAlt = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(11, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(gapCellSmallAlt);
        c.drawBitmap(bitmapHighlight, rectGaps, rectGapsWideTo, defaultPaint);

        lapCellSmall = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(19, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(lapCellSmall);
        // Lap strip from 117 to 135 dp, 18 dp wide, copied into a 19 dp wide sprite.
        Rect rectLapsWideTo = new Rect(0, 0, DeviceUtils.scaledDpToPixels(18, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        c.drawBitmap(bitmapBackground, rectLaps, rectLapsWideTo, defaultPaint);

        lapCellSmallAlt = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(19, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(lapCellSmallAlt);
        c.drawBitmap(bitmapHighlight, rectLaps, rectLapsWideTo, defaultPaint);

        nameCell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(75, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(nameCell);
        // Name strip from 234 to 308 dp, 74 dp wide, copied into a 75 dp wide sprite.
        Rect rectNameWideTo = new Rect(0, 0, DeviceUtils.scaledDpToPixels(74, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        c.drawBitmap(bitmapBackground, rectName, rectNameWideTo, defaultPaint);

        typeCell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(68, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(typeCell);
        // Type strip from 162 to 229 dp, 67 dp wide, copied into a 68 dp wide sprite.
        Rect rectTypeWideTo = new Rect(0, 0, DeviceUtils.scaledDpToPixels(67, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        c.drawBitmap(bitmapBackground, rectType, rectTypeWideTo, defaultPaint);

        arrowCell = Bitmap.createBitmap(DeviceUtils.scaledDpToPixels(23, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), Bitmap.Config.ARGB_8888);
        c.setBitmap(arrowCell);
        // Arrow strip from 138 to 160 dp, 22 dp wide, copied into a 23 dp wide sprite.
        Rect rectArrowTypeWideTo = new Rect(0, 0, DeviceUtils.scaledDpToPixels(22, SybeLiaApplication.getAppContext()), DeviceUtils.scaledDpToPixels(21, SybeLiaApplication.getAppContext()));
        c.drawBitmap(bitmapBackground, rectArrow, rectArrowTypeWideTo, defaultPaint);
    }

    /**
     * Draws into this instance's buffer; created in every constructor before onDraw can run.
     */
    private Canvas canvas = null;

    /**
     * Change flags raised by the setters and all reset at the end of redraw(). redraw() itself
     * never reads them, so they only record which fields changed since the last repaint.
     */
    private boolean needsRedraw = false;
    private boolean nameChanged = false;
    private boolean lastLapChanged = false;
    private boolean gapChanged = false;
    private boolean riderNumberChanged = false;
    private boolean arrowChanged = false;
    private boolean typeChanged = false;

    /**
     * Value 1 switches redraw() to the highlight background and leader paint; every other value,
     * including the initial 0, uses the normal style.
     */
    private int position;

    /**
     * True after a move into or out of position 1; see setPosition.
     */
    private boolean leaderChanged;
    private String name;
    private int riderNumber;
    private long lastLap;
    /**
     * Read back through getRaceTime.
     */
    private long gapToPrevious;
    private int gapPreviousLaps;
    private boolean isOut;
    private boolean isFinished;
    private boolean isNC;
    private boolean isInPit;
    /**
     * 0 is the starting value, and setType stores a return to 0 without raising typeChanged.
     */
    private int type = 0;
    private int arrowType;
    /**
     * lastArrowType keeps the most recent nonzero arrow type, and arrowExpiry keeps its deadline
     * on the SystemClock.elapsedRealtime clock in milliseconds.
     */
    private int lastArrowType;
    private long arrowExpiry;

    /**
     * Off-screen image of the whole row, 85 by 24 dp, the same size onMeasure reports.
     */
    private Bitmap buffer;

    /**
     * All three constructors do the same setup after the matching super constructor.
     */
    public FullScreenEntryRaceView(Context context) {
        super(context);

        // Asks for a full repaint; redraw() resets this flag.
        redraw = true;
        leaderChanged = false;
        // Sized with dpToPixels, while the static sprites use scaledDpToPixels.
        buffer = Bitmap.createBitmap(DeviceUtils.dpToPixels(85, getContext()), DeviceUtils.dpToPixels(24, getContext()), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(buffer);
        // Opaque grey fill with the background image 1 dp down. This first image lasts only until
        // the first onDraw, because redraw() begins by clearing the buffer.
        canvas.drawARGB(255, 43, 43, 43);
        canvas.drawBitmap(bitmapBackground, 0, DeviceUtils.dpToPixels(1, getContext()), defaultPaint);
        // -1 means no arrow deadline has been set yet; setArrowType replaces it with a real
        // elapsedRealtime value.
        arrowExpiry = -1;
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML
     * attributes.
     */
    public FullScreenEntryRaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        redraw = true;
        leaderChanged = false;
        buffer = Bitmap.createBitmap(DeviceUtils.dpToPixels(85, getContext()), DeviceUtils.dpToPixels(24, getContext()), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(buffer);
        canvas.drawARGB(255, 43, 43, 43);
        canvas.drawBitmap(bitmapBackground, 0, DeviceUtils.dpToPixels(1, getContext()), defaultPaint);
        arrowExpiry = -1;
    }

    /**
     * Same setup as the other constructors, also passing a default style.
     */
    public FullScreenEntryRaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        redraw = true;
        leaderChanged = false;
        buffer = Bitmap.createBitmap(DeviceUtils.dpToPixels(85, getContext()), DeviceUtils.dpToPixels(24, getContext()), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(buffer);
        canvas.drawARGB(255, 43, 43, 43);
        canvas.drawBitmap(bitmapBackground, 0, DeviceUtils.dpToPixels(1, getContext()), defaultPaint);
        arrowExpiry = -1;
    }

    /**
     * Rebuilds the buffer from scratch: background, then position or badge, then status icon, then
     * name, then the selection overlay. Each later layer is painted over the earlier ones.
     */
    private void redraw() {
        // CLEAR mode with colour 0 makes every pixel transparent, so nothing from the previous
        // frame or the constructor's grey fill survives.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // The leader and non-leader branches differ only in background image and text paints;
        // offsets and badge order are the same.
        if (position == 1) {
            canvas.drawBitmap(bitmapHighlight, DeviceUtils.dpToPixels(1.5f, getContext()), DeviceUtils.dpToPixels(1.5f, getContext()), defaultPaint);
            // The not-classified badge wins over the out badge, and either one replaces the
            // position number. With isNC and isOut both true, only the not-classified badge is
            // drawn.
            if (isNC) {
                canvas.drawBitmap(bitmapNotClassified, DeviceUtils.dpToPixels(1.5f, getContext()), DeviceUtils.dpToPixels(1.5f, getContext()), defaultPaint);
            } else if (isOut) {
                canvas.drawBitmap(bitmapOut, DeviceUtils.dpToPixels(1.5f, getContext()), DeviceUtils.dpToPixels(1.5f, getContext()), defaultPaint);
            } else {
                // Centred at 12.5 dp with its baseline at 17.5 dp, inside the position column.
                canvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.dpToPixels(12.5f, getContext()), DeviceUtils.dpToPixels(17.5f, getContext()), paintPositionLeader);
            }
            // The finished icon suppresses the pit icon, so the pit icon shows only when the rider
            // is in the pit and not finished.
            if (isFinished) {
                canvas.drawBitmap(bitmapFinished, DeviceUtils.dpToPixels(71.5f, getContext()), DeviceUtils.dpToPixels(2.5f, getContext()), defaultPaint);
            } else {
                if (isInPit) {
                    canvas.drawBitmap(bitmapInPit, DeviceUtils.dpToPixels(73.5f, getContext()), DeviceUtils.dpToPixels(1.5f, getContext()), defaultPaint);
                }
            }
            // Left-aligned from 31.5 dp, to the right of the position column, with the bold
            // selected paint.
            canvas.drawText(name, DeviceUtils.dpToPixels(31.5f, getContext()), DeviceUtils.dpToPixels(17.0f, getContext()), paintNameSelected);
        } else {
            // A position other than 1 gets the plain background at the same 1.5 dp offset as the
            // leader highlight.
            canvas.drawBitmap(bitmapBackground, DeviceUtils.dpToPixels(1.5f, getContext()), DeviceUtils.dpToPixels(1.5f, getContext()), defaultPaint);
            if (isNC) {
                canvas.drawBitmap(bitmapNotClassified, DeviceUtils.dpToPixels(1.5f, getContext()), DeviceUtils.dpToPixels(1.5f, getContext()), defaultPaint);
            } else if (isOut) {
                canvas.drawBitmap(bitmapOut, DeviceUtils.dpToPixels(1.5f, getContext()), DeviceUtils.dpToPixels(1.5f, getContext()), defaultPaint);
            } else {
                // Same centre and baseline as the leader branch, drawn with the non-leader paint.
                canvas.drawText(TimeFormatter.formatOptionalInteger(position), DeviceUtils.dpToPixels(12.5f, getContext()), DeviceUtils.dpToPixels(17.5f, getContext()), paintPosition);
            }
            if (isFinished) {
                canvas.drawBitmap(bitmapFinished, DeviceUtils.dpToPixels(71.5f, getContext()), DeviceUtils.dpToPixels(2.5f, getContext()), defaultPaint);
            } else {
                if (isInPit) {
                    canvas.drawBitmap(bitmapInPit, DeviceUtils.dpToPixels(73.5f, getContext()), DeviceUtils.dpToPixels(1.5f, getContext()), defaultPaint);
                }
            }
            // Same placement as the leader name, using the normal name paint.
            canvas.drawText(name, DeviceUtils.dpToPixels(31.5f, getContext()), DeviceUtils.dpToPixels(17.0f, getContext()), paintName);
        }

        // Drawn last, at the buffer's top-left corner, so the selection frame lies over everything
        // else in the row.
        if (selected) {
            canvas.drawBitmap(bitmapSelected, 0, DeviceUtils.dpToPixels(0f, getContext()), defaultPaint);
        }

        // Every change flag and the inherited redraw flag are cleared together, after any repaint.
        needsRedraw = false;
        nameChanged = false;
        lastLapChanged = false;
        gapChanged = false;
        riderNumberChanged = false;
        arrowChanged = false;
        typeChanged = false;
        redraw = false;
        leaderChanged = false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public int getArrowType() {
        return arrowType;
    }

    public int getGapPreviousLaps() {
        return gapPreviousLaps;
    }

    public long getLastLap() {
        return lastLap;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public long getRaceTime() {
        return gapToPrevious;
    }

    public int getRiderNumber() {
        return riderNumber;
    }

    public int getType() {
        return type;
    }

    /**
     * Rebuilds the buffer on every call, whether or not a flag is set, then copies it to the
     * view's origin. None of the setters calls invalidate(), so a new value appears only when
     * something else causes this view to be drawn again.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        redraw();
        canvas.drawBitmap(buffer, 0, 0, defaultPaint);
    }

    /**
     * Ignores both measure specs and always asks for the buffer's 85 by 24 dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(DeviceUtils.dpToPixels(85, getContext()), DeviceUtils.dpToPixels(24, getContext()));
    }

    /**
     * Only a change to a nonzero value is recorded as lastArrowType, starts a 10000 ms deadline
     * and raises arrowChanged. For example, at elapsedRealtime 50000 setting 2 gives arrowExpiry
     * 60000. A change back to 0 stores 0 but leaves lastArrowType, arrowExpiry and the flag
     * unchanged.
     */
    public void setArrowType(int arrowType) {
        if (arrowType != this.arrowType) {
            this.arrowType = arrowType;
            if (this.arrowType != 0) {
                lastArrowType = this.arrowType;
                arrowExpiry = SystemClock.elapsedRealtime() + 10000;
                this.arrowChanged = true;
            }
        }
    }

    /**
     * Shares gapChanged with setGapToPrevious, so that flag alone does not show which of the two
     * gap values changed.
     */
    public void setGapPreviousLaps(int gapPreviousLaps) {
        if (gapPreviousLaps != this.gapPreviousLaps) {
            this.gapPreviousLaps = gapPreviousLaps;
            this.gapChanged = true;
        }
    }

    /**
     * The stored value is what getRaceTime returns.
     */
    public void setGapToPrevious(long gapToPrevious) {
        if (gapToPrevious != this.gapToPrevious) {
            this.gapToPrevious = gapToPrevious;
            this.gapChanged = true;
        }
    }

    /**
     * Raises needsRedraw because the finished icon replaces the pit icon in redraw().
     */
    public void setIsFinished(boolean isFinished) {
        if (isFinished != this.isFinished) {
            this.isFinished = isFinished;
            this.needsRedraw = true;
        }
    }

    /**
     * Raises gapChanged rather than needsRedraw, even though redraw() draws the pit icon.
     */
    public void setIsInPit(boolean isInPit) {
        if (isInPit != this.isInPit) {
            this.isInPit = isInPit;
            this.gapChanged = true;
        }
    }

    public void setIsNC(boolean isNC) {
        if (isNC != this.isNC) {
            this.isNC = isNC;
            this.needsRedraw = true;
        }
    }

    /**
     * Raises three flags because the out state affects the badge as well as the gap and type.
     */
    public void setIsOut(boolean isOut) {
        if (isOut != this.isOut) {
            this.isOut = isOut;
            this.needsRedraw = true;
            this.gapChanged = true;
            this.typeChanged = true;
        }
    }

    public void setLastLap(long l) {
        if (l != this.lastLap) {
            this.lastLap = l;
            this.lastLapChanged = true;
        }
    }

    /**
     * Calls equals on the argument, so passing null throws NullPointerException. The first
     * non-null name always differs from the initial null and is stored.
     */
    public void setName(String name) {
        if (!name.equals(this.name)) {
            this.name = name;
            this.nameChanged = true;
        }
    }

    /**
     * leaderChanged is worked out against the old position before it is overwritten. For example,
     * 3 to 1 or 1 to 2 gives true, and 3 to 4 gives false. Setting the same position again leaves
     * the earlier leaderChanged value unchanged.
     */
    public void setPosition(int position) {
        if (position != this.position) {
            if ((position == 1) || (this.position == 1)) {
                this.leaderChanged = true;
            } else {
                this.leaderChanged = false;
            }

            this.position = position;
            this.needsRedraw = true;
        }
    }

    /**
     * Raises riderNumberChanged only when the number actually differs.
     */
    public void setRiderNumber(int riderNumber) {
        if (riderNumber != this.riderNumber) {
            this.riderNumber = riderNumber;
            this.riderNumberChanged = true;
        }
    }

    /**
     * A change to 0 is stored silently; only a change to a nonzero type raises typeChanged.
     */
    public void setType(int type) {
        if (type != this.type) {
            this.type = type;
            if (type != 0) {
                this.typeChanged = true;
            }
        }
    }
}
