/*
 * Shows a background bitmap under a pan-and-zoom matrix and records freehand, rectangle, oval,
 * arrow, eraser and text elements drawn over it. Touches become coordinates normalized to
 * drawRect, the image's current on-screen rectangle. They go into per-pointer in-progress
 * elements, which move to the finished list when that pointer lifts; this also empties the redo
 * stack. onDraw re-renders every finished element into an offscreen bitmap, then layers it and the
 * in-progress elements over the image. A bitmap must be loaded with setImageFilename, setImagePage
 * or setEditedImage before the view is measured, because onMeasure reads its size.
 */
package com.melsarex.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.melsarex.blitfeedback.files.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public final class EditView extends View {

	private Bitmap image;
	/**
	 * imageRect is the image in bitmap pixels, at origin (0,0) after updateBounds but shifted
	 * vertically while text is entered. viewRect is the view's own size.
	 */
	private Rect imageRect, viewRect;
	/**
	 * canvasRect is a drawing area at least as large as the view, with its corner at minus the
	 * image offset. eraseRect is the same size at (0,0) and is the target when strokes are copied
	 * into the eraser bitmap.
	 */
	private Rect eraseRect, canvasRect;
	protected int canvasWidth, canvasHeight;
	private Paint paint;
	/**
	 * Maps a pointer id to the element that pointer is drawing. Entries are created on down, then
	 * removed and finished on up.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap pointerStrokes = new HashMap();
	
	/**
	 * Finished elements in drawing order. Undo pops from the end into undoneStrokes, and redo
	 * pushes them back.
	 */
	private ArrayList strokes= new ArrayList();
	private Stack undoneStrokes = new Stack();
	private Activity activity;

	private TouchMode touchState = TouchMode.NONE;
	private DrawTool editMode = DrawTool.PENCIL;
	/**
	 * Maps bitmap pixels to view pixels. onMeasure resets it to a fit-to-view scale, and gestures
	 * then post-translate and post-scale it.
	 */
	private Matrix matrix = new Matrix();
	/**
	 * Limits for currentScale. They are relative to the fitted scale, because onMeasure resets
	 * currentScale to 1.
	 */
	private float minScale = .75f, maxScale = 8f;
	private PointF downPoint = new PointF();
	private PointF lastPoint = new PointF();
	private PointF pinchCenter = new PointF();
	private float pinchStartDistance = 1f;
	private RectF viewBounds = new RectF();
	private RectF imageBounds = new RectF();
	/**
	 * The pinch scale already applied in the current pinch, so each move applies only the change
	 * since the previous move.
	 */
	private float zoomRatio = 1f;
	private float currentScale = 1f;
	private int offsetX, offsetY;
	private Sketch editedImage = new Sketch();
	private boolean modified = false;
	private float smoothValue = 15.0f;
	/**
	 * Brush size in bitmap pixels, converted to screen size through the matrix when a touch
	 * starts.
	 */
	private float strokeSize = 10.0f;
	TextElement textInput;
	/**
	 * imageRect.top from before a text session began, restored by closeTextInput after
	 * keepTextVisible has shifted the rects.
	 */
	private float textTop;
	private int currentColor = Color.BLACK;
	/**
	 * imageRect mapped to the screen. It is recomputed on every touch and draw and is the
	 * reference for normalized touch coordinates.
	 */
	private Rect drawRect = new Rect();
	private int highlightColor = 0x33978B6C;
	private Paint highlightPaint = new Paint();
	private Rect selectionRect = new Rect();
	/**
	 * Offscreen buffers and canvases, created on the first draw from the sizes imageRect and
	 * canvasRect have then, and reused afterwards.
	 */
	private Bitmap strokeBitmap  = null;
	private Bitmap eraseBitmap  = null;
	private Canvas strokeCanvas = null;
	private Canvas eraseCanvas = null;
	private float touchDownX, touchDownY;
	private float touchStartLeft, touchStartTop;
	private float touchWidth, touchHeight;

	public EditView(Context context) {
		super(context);
		initView();
	}

	public EditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * finish may return a different element, and the returned one is what gets stored. Any new
	 * element discards the redo history.
	 */
	private DrawElement finishStroke(DrawElement element, long eventTime) {
		element= element.finish(eventTime);
		strokes.add(element);
		undoneStrokes.clear();
		modified = true;
		invalidate();
		return element;
	}

	/**
	 * Inverse of normalizeX: with bounds left 100 and width 400, 0.25 becomes 200.
	 */
	static float fromNormalizedX(float normalizedX, Rect bounds) {
		return bounds.width() * normalizedX + bounds.left;
	}

	static float fromNormalizedY(float normalizedY, Rect bounds) {
		return bounds.height() * normalizedY + bounds.top;
	}

	/**
	 * Falls back to the basic TouchPoints tracker when ModernTouchPoints fails bytecode
	 * verification on the running platform.
	 */
	private TouchPoints createGestureTracker(MotionEvent ev) {
		TouchPoints tracker;
		try {
			tracker = new ModernTouchPoints(this, ev);
		} catch (VerifyError e) {
			tracker = new TouchPoints(this, ev);
		}
		return tracker;
	}

	/**
	 * Returns null when the helper gives null or the file is absent, so callers need only a null
	 * check.
	 */
	private static File getImageFile(Context context, int page) {
		File result = FileHelper.getStorageFile(context, "image-" + page+".png");
		if (result == null || !result.exists()) {
			result = null;
		}
		return result;
	}

	static float localX(float imageX, Rect bounds) {
		return imageX - bounds.left;
	}

	static float localY(float imageY, Rect bounds) {
		return imageY - bounds.top;
	}

	// Converts a normalized coordinate inside "bounds" to a position relative to "origin".
	static float toImageX(float normalizedX, Rect bounds, Rect origin) {
		return localX(fromNormalizedX(normalizedX, bounds), origin);
	}

	static float toImageY(float normalizedY, Rect bounds, Rect origin) {
		return localY(fromNormalizedY(normalizedY, bounds), origin);
	}

	/**
	 * Gives the position's fraction across bounds: 0 at the left edge, 1 at the right, and values
	 * outside 0–1 for points outside bounds.
	 */
	static float normalizeX(float imageX, Rect bounds) {
		return (imageX - bounds.left) / bounds.width();
	}

	static float normalizeY(float imageY, Rect bounds) {
		return (imageY - bounds.top) / bounds.height();
	}

	/**
	 * Clamps the target scale, then posts only its ratio to currentScale. At currentScale 2, a
	 * request for 10 is cut to 8 and the matrix is scaled by 4 around the focus point.
	 */
	private void setZoom(float scale, float focusX, float focusY) {
		if (scale > maxScale) {
			scale = maxScale;
		} else if (scale < minScale) {
			scale = minScale;
		}
		float factor = scale / currentScale;

		currentScale = scale;
		matrix.postScale(factor, factor, focusX, focusY);
	}

	/**
	 * On each axis, an image smaller than the view is centered, and a larger one is shifted only
	 * to close a gap at one edge.
	 */
	private void clampToBounds(boolean clampHorizontal, boolean clampVertical) {
		float dx = 0, dy = 0;

		RectF bounds= new RectF(imageBounds);
		matrix.mapRect(bounds);
		// Get bounds of image:
		if (clampVertical) {
			
			if (bounds.height()<viewBounds.height()){
				// Example: a view 1000 tall and an image mapped to 600 with top 50 give dy = 200 -
				// 50 = 150, so the top lands at 200.
				dy= (viewBounds.height()-bounds.height())/2 - bounds.top;
			}else{
				// If the top is off-screen but the bottom falls short of the view, the bottom is
				// pulled to the view's edge. If the bottom extends past the view with a gap on
				// top, the top is pushed to 0.
				if (bounds.top<0 && bounds.bottom<viewBounds.height()){
						dy= viewBounds.height()-bounds.bottom;
				}else if (bounds.bottom>=viewBounds.height() && bounds.top> 0){
					dy = - bounds.top;
				}
			}
		}
		if (clampHorizontal) {
			if (bounds.width()< viewBounds.width()){
				dx = (viewBounds.width()-bounds.width())/2 - bounds.left;
			}else{
				if (bounds.left>0){
					dx= -bounds.left;
				}else if (bounds.right< viewBounds.width()){
					dx= viewBounds.width()-bounds.right;
				}
			}
		}
		matrix.postTranslate(dx, dy);
	}

	private void initView() {
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// Temporary; onMeasure replaces it with setScale before the first draw.
		matrix.setTranslate(1.0f, 1.0f);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// keyListener is already non-null here, because Java runs field initializers before the
		// constructor body that calls initView.
		setOnKeyListener(this.keyListener);
	}

	/**
	 * Reads the bitmap's dimensions whenever the view has a nonzero size, so an image must be set
	 * by then. With no size yet, it keeps the existing rect or creates a 1×1 placeholder.
	 */
	private void updateBounds() {
		final int w = getWidth();
		final int h = getHeight();
		viewRect = new Rect(0, 0, w, h);
		
		if (w == 0 || h == 0) {
			if (imageRect == null) {
				imageRect = new Rect(0, 0, 1, 1);
			}
		} else {
			final int imageWidth = image.getWidth();
			final int imageHeight = image.getHeight();
			imageRect = new Rect(0, 0, imageWidth, imageHeight);
		}
		// A view wider than the image gets a canvas of twice the view minus the image: a 1080-wide
		// view over an 800-wide image gives 1360.
		if (w>imageRect.width()){
			canvasWidth = w*2 - imageRect.width();
		}else{
			canvasWidth = imageRect.width();
		}
		if (h>imageRect.height()){
			canvasHeight = h*2 - imageRect.height();
		}else{
			canvasHeight = imageRect.height();
		}
		eraseRect = new Rect(0, 0, canvasWidth, canvasHeight);
		
		// left and top become minus the absolute image offset, so the canvas starts at or before
		// the image's corner.
		int left=0, top=0;
		if (imageRect.left<0){
			left=imageRect.left;
		}else if (imageRect.left>0){
			left=-imageRect.left;
		}
		if (imageRect.top<0){
			top=imageRect.top;
		}else if (imageRect.top>0){
			top=-imageRect.top;
		}
		canvasRect = new Rect(left, top, left+canvasWidth, top+canvasHeight);
		offsetX = canvasRect.left-imageRect.left;
		offsetY = canvasRect.top-imageRect.top;
	}

	/**
	 * Holds the text entry 160sp, converted to pixels, from the top. For y = 900 and a 480 px
	 * limit, delta is -420 and both rects move up 420 pixels. A y from 0 up to the limit leaves
	 * them alone.
	 */
	private void keepTextVisible() {
		if (textInput != null) {
			float y = EditView.fromNormalizedY(textInput.y, imageRect);
			float bottomSpace = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, 160, getResources()
							.getDisplayMetrics());
			if (y > bottomSpace || y < 0) {
				float delta = bottomSpace- y;
				imageRect.top= (int) (imageRect.top+delta);
				imageRect.bottom = (int) (imageRect.bottom+delta);
				canvasRect.top= (int) (canvasRect.top+delta);
				canvasRect.bottom = (int) (canvasRect.bottom+delta);
			}
		}
	}

	public boolean isModified() {
		return modified;
	}

	private OnKeyListener keyListener= new EditViewKeyListener(this);

	/**
	 * Commits the element with event time 0 before clearing the field, and hides the keyboard. It
	 * then moves both rects back so imageRect.top equals textTop again.
	 */
	void closeTextInput() {
		finishStroke(textInput, 0);
		textInput = null;
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(),
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		float delta = textTop - imageRect.top;
		imageRect.top= (int) (imageRect.top+delta);
		imageRect.bottom = (int) (imageRect.bottom+delta);
		canvasRect.top= (int) (canvasRect.top+delta);
		canvasRect.bottom = (int) (canvasRect.bottom+delta);
	}

	/**
	 * Moves the last finished element onto the redo stack; an empty list is ignored.
	 */
	public void undo() {
		DrawElement lastItem;
		if (strokes.size()>0){
			lastItem= (DrawElement)strokes.remove(strokes.size()-1);
			undoneStrokes.push(lastItem);
			modified= true;
			invalidate();
		}
	}

	public void redo() {
		DrawElement lastUndone;
		if (!undoneStrokes.isEmpty()){
			lastUndone= (DrawElement)undoneStrokes.pop();
			strokes.add(lastUndone);
			invalidate();
		}
	}

	public int getCurrentColor() {
		return currentColor;
	}

	public DrawTool getEditMode() {
		return editMode;
	}

	/**
	 * Rebuilds the elements array from the finished list on each call, while the Sketch object
	 * itself is reused.
	 */
	public Sketch getEditedImage() {
		editedImage.elements = new DrawElement[strokes.size()];
		for (int i = 0; i < editedImage.elements.length; i++) {
			editedImage.elements[i] = (DrawElement) strokes.get(i);
		}
		return editedImage;
	}

	public float getSmoothValue() {
		return smoothValue;
	}

	public float getStrokeSize() {
		return strokeSize;
	}
	
	/**
	 * Returns the live list, so outside changes affect undo and drawing directly.
	 */
	public ArrayList getStrokes(){
		return strokes;
	}
	
	/**
	 * Reporting a text editor lets the system offer a soft keyboard for this view.
	 */
	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	/**
	 * Requests plain text input with a Done action, over a connection created on this view.
	 */
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection ic = new EditInputConnection(this, this, false);
		outAttrs.actionLabel = null;
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
		return ic;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
	}

	/**
	 * Draw order: the background through the matrix, then all finished elements re-rendered into
	 * strokeBitmap, then either the eraser composite or the stroke layer plus in-progress elements
	 * and text.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Outside text mode, the keyboard is hidden on every redraw.
		if (editMode!=DrawTool.TEXT){
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		// Bounds are recomputed if the last measurement saw a zero-sized view.
		if (viewRect.width() == 0 || viewRect.height() == 0){
			updateBounds();
		}
		canvas.drawBitmap(image, matrix, paint);
		try{
			if (strokeBitmap == null){
				strokeBitmap = Bitmap.createBitmap(imageRect.width(), imageRect.height(), Bitmap.Config.ARGB_8888);
			}
			if (eraseBitmap == null){
				eraseBitmap = Bitmap.createBitmap(canvasRect.width(), canvasRect.height(), Bitmap.Config.ARGB_8888);
			}
			if (strokeCanvas ==null){
				strokeCanvas = new Canvas(strokeBitmap);
			}
			if (eraseCanvas==null){
				eraseCanvas = new Canvas(eraseBitmap);
			}
			
			
			// The buffer is cleared each frame so undone elements disappear. Finished elements
			// draw with imageRect as the source and canvasRect as the target.
			strokeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			for (Iterator iter = strokes.iterator(); iter.hasNext();) {
				((DrawElement) iter.next()).draw(strokeCanvas, getContext(), imageRect, canvasRect);
			}
			// In eraser mode, the finished strokes are copied into eraseBitmap and the in-progress
			// eraser strokes are drawn over that copy. The copy is then placed at canvasRect's
			// screen rectangle.
			if (editMode == DrawTool.ERASER){
				eraseCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				eraseCanvas.drawBitmap(strokeBitmap, null, eraseRect, paint);
				for (Iterator iter = pointerStrokes.values().iterator(); iter
						.hasNext();) {
					((DrawElement) iter.next()).draw(eraseCanvas, getContext(), imageRect, canvasRect);
				}
				//Map canvasRect to screen coordinates in drawRect
				float[] points = {canvasRect.left, canvasRect.top, canvasRect.right, canvasRect.bottom};
				// Mapping two corners is enough while the matrix holds only scale and translation.
				matrix.mapPoints(points);
				drawRect.left = (int) points[0];
				drawRect.top = (int) points[1];
				drawRect.right = (int) points[2];
				drawRect.bottom = (int) points[3];
				canvas.drawBitmap(eraseBitmap, null, drawRect, paint);
			}else{
				//Draw strokeBitmap to drawRect
				float[] imagePoints = {imageRect.left, imageRect.top, imageRect.right, imageRect.bottom};
				matrix.mapPoints(imagePoints);
				drawRect.left = (int) imagePoints[0];
				drawRect.top = (int) imagePoints[1];
				drawRect.right = (int) imagePoints[2];
				drawRect.bottom = (int) imagePoints[3];
				canvas.drawBitmap(strokeBitmap, null, drawRect, paint);
				
				// In-progress elements draw straight onto the screen with drawRect as the source,
				// with no offscreen pass.
				for (Iterator iter = pointerStrokes.values().iterator(); iter
						.hasNext();) {
					((DrawElement) iter.next()).draw(canvas, getContext(), drawRect, viewRect);
				}
				// The open text element is drawn last, over a highlight filling its bounds.
				if (textInput != null) {
					Rect editRect = textInput.getBounds(getContext(), drawRect, viewRect);
					
					highlightPaint.setColor(highlightColor);
					highlightPaint.setStyle(Paint.Style.FILL);
					canvas.drawRect(editRect, highlightPaint);
					textInput.draw(canvas, getContext(), drawRect, viewRect);
				}
			}
		}catch(OutOfMemoryError e){
			// A failed buffer allocation shows a message and closes the activity, if one was set.
			Toast.makeText(getContext(), "Not enought memory available to open image editor", Toast.LENGTH_LONG).show();
			if (activity!=null){
				activity.finish();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		updateBounds();
		viewBounds.set(0, 0, MeasureSpec.getSize(widthMeasureSpec),
				MeasureSpec.getSize(heightMeasureSpec));
		imageBounds.set(0, 0, image.getWidth(), image.getHeight());

		// Calculate initial scale for our view:
		float scale = Math.min(viewBounds.width() / imageBounds.width(),
				viewBounds.height() / imageBounds.height());

		// Setup initial matrix:
		matrix.setScale(scale, scale);
		// Resetting currentScale makes the fitted scale count as 1 for the zoom limits. A
		// 1080×1920 view over a 2000×1000 image fits at min(0.54, 1.92) = 0.54.
		currentScale = 1f;

		// Set matrix to center our image:
		clampToBounds(true, true);
		// Re-applies the text offset, since updateBounds has just rebuilt the rects.
		keepTextVisible();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		Log.e("prueba","velocidad");
		boolean processed = true;
		DrawElement stroke;
		final int action = ev.getActionMasked();
		int pointerIndex;
		int pointerId;
		int h = ev.getHistorySize();
		int p = ev.getPointerCount();
		
		float[] points = {imageRect.left, imageRect.top, imageRect.right, imageRect.bottom, 0, 0, strokeSize, 0};
		
		// Maps imageRect's corners and a segment of length strokeSize from the origin, so
		// points[6]-points[4] is the brush size in screen pixels.
		matrix.mapPoints(points);
		
		drawRect.left = (int) points[0];
		drawRect.top = (int) points[1];
		drawRect.right = (int) points[2];
		drawRect.bottom = (int) points[3];
		// Dividing by drawRect.height() below gives strokeSize over the bitmap height at any zoom:
		// 10 over a 1000-pixel-tall image is 0.01.
		float scaledStrokeSize = Math.abs(points[6]-points[4]);

		if (editMode == DrawTool.MOVE) {
			TouchPoints tracker = createGestureTracker(ev);
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastPoint.set(tracker.getX(), tracker.getY());
				downPoint.set(tracker.getX(), tracker.getY());
				touchState = TouchMode.DRAG;
				break;

			case MotionEvent.ACTION_UP:
				// A lift within 8 pixels of the down point on both axes counts as a click.
				if ((int) Math
						.abs(tracker.getX() - downPoint.x) < 8
						&& (int) Math.abs(tracker.getY()
								- downPoint.y) < 8) {
					performClick();
				}
				touchState = TouchMode.NONE;
				break;

			case MotionEvent.ACTION_POINTER_UP:
				touchState = TouchMode.NONE;
				break;

			case MotionEvent.ACTION_MOVE:
				// A drag moves the image by the finger's change since the previous event, then
				// reclamps.
				if (touchState == TouchMode.DRAG) {
					float distX = tracker.getX() - lastPoint.x;
					float distY = tracker.getY() - lastPoint.y;
					matrix.postTranslate(distX, distY);
					clampToBounds(true, true);
					lastPoint.set(tracker.getX(),
							tracker.getY());
				} else if (touchState == TouchMode.ZOOM) {
					float newDistance = tracker
							.getPointerDistance();
					if (newDistance > 10f) {
						// newScale is the total pinch ratio, and dividing by zoomRatio applies
						// only the new part. From a 200 px start, moves to 300 and then 360 apply
						// ×1.5 and then ×1.2.
						float newScale = newDistance / pinchStartDistance;
						float newZoomRatio = currentScale * newScale;
						setZoom(newZoomRatio/zoomRatio, pinchCenter.x, pinchCenter.y);
						clampToBounds(true, true);
						zoomRatio = newScale;
					}
				}
				invalidate();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Start pinch zoom at this point
				pinchStartDistance = tracker
						.getPointerDistance();
				// Pinches with fingers 10 px apart or closer are ignored, which keeps the later
				// division by pinchStartDistance away from tiny values.
				if (pinchStartDistance > 10f) {
					pinchCenter = tracker.getMidpoint();
					zoomRatio = 1f;
					touchState = TouchMode.ZOOM;
				}
				touchDownX = ev.getX();
				touchDownY = ev.getY();
				touchStartLeft= (float) imageRect.left;
				touchStartTop= (float) imageRect.top;
				touchWidth = (float) imageRect.right - touchStartLeft;
				touchHeight = (float) imageRect.bottom - touchStartTop;
				
				break;
			}
		} else if (editMode == DrawTool.TEXT) {
			switch (action) {
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				// The first tap saves textTop for closeTextInput. A later tap commits the open
				// text before a new element starts at the tap point.
				if (textInput == null) {
					textTop = imageRect.top ;
				} else {
					finishStroke(textInput, 0);
				}
			
				// Text size is strokeSize as a fraction of the bitmap height, the same scale the
				// drawing tools use.
				textInput = new TextElement(currentColor, strokeSize/imageRect.height());
				textInput.addPoint(normalizeX(ev.getX(), drawRect), normalizeY(ev.getY(), drawRect));
				this.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
				keepTextVisible();
				invalidate();
				break;
			}
		} else {
			switch (action) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:
				pointerIndex = ev.getActionIndex();
				pointerId = ev.getPointerId(pointerIndex);
				// Each new pointer gets its own element for the current tool; the eraser is a
				// curve in the transparent color.
				switch (this.editMode) {
				case PENCIL:
					pointerStrokes.put(pointerId, new CurveStroke(ev.getEventTime(), smoothValue,
							currentColor, scaledStrokeSize/drawRect.height()));
					break;
				case SQUARE:
					pointerStrokes.put(pointerId, new RectStroke(currentColor, scaledStrokeSize/drawRect.height()));
					break;
				case CIRCLE:
					pointerStrokes.put(pointerId, new CircleStroke(currentColor, scaledStrokeSize/drawRect.height()));
					break;
				case ARROW:
					pointerStrokes.put(pointerId, new ArrowStroke(currentColor, scaledStrokeSize/drawRect.height()));
					break;
				case ERASER:
					pointerStrokes.put(pointerId, new CurveStroke(ev.getEventTime(), smoothValue,
							Color.TRANSPARENT, scaledStrokeSize/drawRect.height()));
					break;
				default:
					break;
				}
				processed = true;
			}

			// Only down, up and move actions are consumed; any other action returns false.
			switch (action) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE:
				processed = true;
				break;
			default:
				processed = false;
			}

			if (processed) {
				// Every pointer in the event gets its buffered history samples, then its current
				// position, appended and normalized to drawRect.
				for (int i = 0; i < p; i++) {
					pointerId = ev.getPointerId(i);
					stroke = ((DrawElement) pointerStrokes.get(pointerId));
					for (int j = 0; j < h; j++) {
						stroke.addPoint(
								normalizeX(ev.getHistoricalX(i, j), drawRect),
								normalizeY(ev.getHistoricalY(i, j), drawRect));
					}

					stroke.addPoint(normalizeX(ev.getX(i), drawRect), normalizeY(ev.getY(i), drawRect));
				}
				invalidate();
			}
			// The lifted pointer's element is finished only after its final point has been added
			// above.
			switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				pointerIndex = ev.getActionIndex();
				pointerId = ev.getPointerId(pointerIndex);
				finishStroke((DrawElement) pointerStrokes.remove(pointerId),
						ev.getEventTime());
				processed = true;
				break;
			}
		}

		return processed;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setCurrentColor(int currentColor) {
		this.currentColor = currentColor;
	}

	public void setEditMode(DrawTool i) {
		editMode = i;
	}

	/**
	 * Takes the revision and path and loads that page's bitmap. It then replaces the finished list
	 * with the given elements and drops the in-progress and undone ones.
	 */
	public void setEditedImage(Sketch image) {
		this.editedImage.revision = image.revision;
		this.editedImage.filePath = image.filePath;
		setImagePage(editedImage.revision);
		strokes.clear();
		for (DrawElement element: image.elements) {
			strokes.add(element);
		}
		pointerStrokes.clear();
		undoneStrokes.clear();
	}

	public void setImageFilename(String filename) {
		this.editedImage.filePath = filename;
		File mediaFile = new File(filename);
		if (mediaFile!=null){
			image = BitmapFactory.decodeFile(mediaFile.getPath());
			updateBounds();
		}
	}
	
	/**
	 * Keeps the previous bitmap when no stored file exists for the page.
	 */
	public void setImagePage(int page) {
		editedImage.revision = page;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		File mediaFile = getImageFile(getContext(), page);
		if (mediaFile!=null){
			image = BitmapFactory.decodeFile(mediaFile.getPath());
			updateBounds();
		}
	}

	public void setSmoothValue(float smoothValue) {
		this.smoothValue = smoothValue;
	}

	public void setStrokeSize(float strokeSize) {
		this.strokeSize = strokeSize;
	}

	/**
	 * Replaces the finished list without touching the redo stack or requesting a redraw.
	 */
	public void setStrokes(ArrayList newStrokes) {
		strokes.clear();
		strokes.addAll(newStrokes);
	}
}
