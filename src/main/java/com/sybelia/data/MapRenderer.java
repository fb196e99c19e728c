/*
 * Renders an orbiting 3D map and handles its touch gestures. The scene is a textured box around
 * the origin, a ground plane built from four cached tile textures, and one sprite with a text
 * label for each rider, projected to screen pixels. Touch handling on the UI thread writes target
 * values: pitch, yaw velocity, zoom delta and pan offsets. Shared fields are guarded by `this`,
 * and drawFrame on the GL thread eases the live camera toward those targets each frame.
 * onSurfaceCreated must run createBuffers and initGl before any frame is drawn, because the draw
 * methods read those buffers and the textureIds slots. The listeners registered in the constructor
 * are removed by onPause and onStop.
 */
package com.sybelia.data;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.ETC1Util;
import android.opengl.GLUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.fennovex.sybelia2015.DeviceUtils;
import com.fennovex.sybelia2015.DataManager;
import com.fennovex.sybelia2015.SybeLiaApplication;
import com.fennovex.sybelia2015.SelectionBroadcaster;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapRenderer implements GLSurfaceView.Renderer, View.OnTouchListener
{
	/**
	 * Slots in textureIds for the label atlas: slot 32 holds the text bitmap and slot 33 holds the
	 * shadow bitmap. Both stay -1 until initGl generates their names.
	 */
	private static final int BACKDROP_TEXTURE_INDEX_2 = 33;
	private static final int BACKDROP_TEXTURE_INDEX = 32;
	/**
	 * Slots 4 to 9 hold the six box faces drawn around the scene. drawFrame binds 6 below, 5
	 * above, 4 behind, 7 in front, 8 left and 9 right.
	 */
	private static final int FACE_TEXTURE_INDEX5 = 9;
	private static final int FACE_TEXTURE_INDEX4 = 8;
	private static final int FACE_TEXTURE_INDEX3 = 7;
	private static final int FACE_TEXTURE_INDEX2 = 6;
	private static final int FACE_TEXTURE_INDEX1 = 5;
	private static final int FACE_TEXTURE_INDEX0 = 4;
	/**
	 * Set when a cached ground tile fails to load. drawFrame then posts either a download request
	 * or an error notice to the UI thread, and clears the flag.
	 */
	private boolean texturePending;
	boolean supportsCompressedTextures;
	/**
	 * Counts ground tile load failures. From 5 failures on, drawFrame posts ErrorNotifier instead
	 * of DownloadStarter.
	 */
	private int failedTextureCount;
	int circuitId;
	boolean surfaceReady;
	boolean isSpecialCircuit;
	ArrayList visibleRiders;
	private boolean showTrackModel;
	/**
	 * Rotation-only view matrix, written by setLookAt in column-major order. panCamera, drawFrame
	 * and handleTap read it. Being static, it is shared by every instance.
	 */
	private static float[] viewMatrix = new float[16];
	/**
	 * GL texture names indexed by slot: 0 to 3 are ground tiles, 4 to 9 box faces, 10 to 31
	 * sprites, and 32 and 33 the label atlas.
	 */
	int[] textureIds;
	/**
	 * Perspective matrix filled by setViewport. It is kept so that marker positions can be
	 * projected to screen coordinates outside GL.
	 */
	private static float[] projectionMatrix = new float[16];
	private TouchMode touchMode;
	ActivityHost host;
	/**
	 * Degrees added to cameraYaw on every frame until a pointer lifts, so a held twist keeps the
	 * view turning.
	 */
	private float yawVelocity;
	private float lastPinchDistance;
	private float lastPinchAngle;
	ArrayList pendingRiders;
	private boolean viewportChanged;
	/**
	 * Amount subtracted from targetDistance on every frame while it is non-zero, so a pinch keeps
	 * zooming between touch events.
	 */
	private float zoomDelta;
	/**
	 * Set to 1 when a rider is selected and decayed by 0.99 per frame. While it stays above 0.01
	 * it slows the camera easing toward that rider.
	 */
	private float zoomVelocity;
	private float cameraPitch;
	boolean showDefaultTrack;
	boolean showLogo;
	private float markerScale;
	ArrayList riderList;
	float cameraX;
	float cameraY;
	float cameraZ;
	float panOffsetX;
	Handler handler;
	/**
	 * Tap limits: movement under 8 pixels and duration under 200 ms count as a tap, and a second
	 * tap within 800 ms counts as a double tap.
	 */
	private static final int MIN_MOVE_DISTANCE = 8;
	private static final int SWIPE_TIME_THRESHOLD = 200;
	private static final int DOUBLE_TAP_RESET_THRESHOLD = 800;
	/**
	 * A pinch line within 10 degrees of horizontal, or past 165 degrees either way, is read as a
	 * two-finger vertical drag that tilts the view.
	 */
	private static final float PINCH_ANGLE_ZOOM_THRESHOLD = 10.0f;
	private static final float PINCH_ANGLE_PITCH_THRESHOLD = 165.0f;

	/**
	 * Range in degrees that targetPitch is clamped to. At 10 the camera is nearly overhead; at 70
	 * it is close to the ground.
	 */
	private static final float PITCH_MAX = 70.0f;
	private static final float PITCH_MIN = 10.0f;
	private static final float PITCH_ANGLE_DIVISOR = 360.0f;
	/**
	 * Tap hit box relative to a marker's projected point: up to 100 pixels above it and less than
	 * 32 pixels to either side.
	 */
	private static final float MOVE_THRESHOLD_Y = -100.0f;
	private static final float MOVE_THRESHOLD_X = 32.0f;
	private TimerListener storageListener;
	private TrackSelectionListener riderListener;
	private float previousPinchDistance;
	RiderManager raceDataManager;
	int defaultMarkerIndex;
	/**
	 * Pan offset of the look-at point, written by touch handling and copied into smoothedX/Y/Z
	 * under the lock. X and Z are clamped to ±2.
	 */
	private float panX;
	private float panY;
	private float panZ;
	private float cameraYaw;
	/**
	 * Targets set by input. cameraPitch and cameraDistance ease toward targetPitch and
	 * targetDistance inside drawFrame.
	 */
	private float targetPitch;
	private float targetYaw;
	private float cameraDistance;
	private float targetDistance;
	/**
	 * Point the camera orbits and looks at. Each frame it moves a fraction of the way toward
	 * smoothedX/Y/Z.
	 */
	private float cameraTargetX;
	private float cameraTargetY;
	private float cameraTargetZ;
	/**
	 * Destination for cameraTarget: either the pan offset, or the selected rider's marker when one
	 * is found.
	 */
	private float smoothedX;
	private float smoothedY;
	private float smoothedZ;
	/**
	 * Rider ids; 0 means none. The selected rider draws a different pin and is followed by the
	 * camera. The focus rider draws at full alpha with the shadow label.
	 */
	private int selectedRiderId;
	private int focusRiderId;
	private int viewWidth;
	private int viewHeight;
	private int topInset;
	private boolean useNarrowFov;
	private FloatBuffer quadBottomLeft;
	private FloatBuffer quadTopRight;
	private FloatBuffer quadTopLeft;
	private static final float FOV_DEGREES_WIDE = 100.0F;
	private static final float FOV_DEGREES_NARROW = 40.0F;
	private static final float NEAR_PLANE = 0.05f;
	private static final float FAR_PLANE = 200.0f;
	private static final float SPHERE_TEXCOORD_SCALE = 0.996F;
	private FloatBuffer faceVertices;
	private ShortBuffer quadIndices;
	private FloatBuffer unitTexCoords;
	private FloatBuffer cornerTexCoordsA;
	private FloatBuffer cornerTexCoordsB;
	private FloatBuffer cornerTexCoordsC;
	private FloatBuffer cornerTexCoordsD;
	private FloatBuffer markerVertices;
	private FloatBuffer markerTexCoords;
	private FloatBuffer quadBottomRight;
	private FloatBuffer viewMatrixBuffer;
	private FloatBuffer projectionMatrixBuffer;
	private FloatBuffer backdropVertices;
	private FloatBuffer backdropTexCoords;
	private FloatBuffer defaultTexCoords;
	/**
	 * Raw screen point of the previous touch event. Pan and pitch deltas are measured from it.
	 */
	private int panStartX;
	private int panStartY;
	/**
	 * Label atlas last uploaded. drawFrame compares it by reference to the rider manager's cache
	 * and re-uploads both atlas bitmaps when they differ.
	 */
	private TextAtlas labelGenerator;
	/**
	 * State for tap and double-tap detection. A lastTapTime of 0 means no pending first tap.
	 */
	private int tapDownX;
	private int tapDownY;
	private long tapDownTime;
	private long lastTapTime;

	/**
	 * Sets the camera defaults: pitch 45, yaw 0 and distance 1. It registers the timer and
	 * selection listeners and, for a non-zero circuit, requests that circuit's track info. GL
	 * resources are created later, in onSurfaceCreated.
	 */
	public MapRenderer(boolean useNarrowFov, int loadDefaultTrackIfZero, float markerScale, ActivityHost host)
	{
		this.pendingRiders = null;
		this.riderList = null;
		this.defaultMarkerIndex = 0;
		// 34 slots. The two atlas slots are marked -1 until initGl generates real names for them.
		this.textureIds = new int[34];
		this.textureIds[32] = -1;
		this.textureIds[33] = -1;
		this.touchMode = TouchMode.ZOOM;
		this.viewportChanged = false;
		this.viewHeight = -1;
		this.host = host;
		this.useNarrowFov = useNarrowFov;
		this.circuitId = loadDefaultTrackIfZero;
		this.markerScale = markerScale;
		this.targetPitch = 45.0f;
		this.cameraPitch = 45.0f;
		this.cameraYaw = 0.0f;
		this.targetYaw = 0.0f;
		this.selectedRiderId = 0;
		this.focusRiderId = 0;
		this.cameraDistance = 1.0f;
		this.targetDistance = 1.0f;
		this.cameraTargetX = 0.0f;
		this.cameraTargetY = 0.0f;
		this.cameraTargetZ = 0.0f;
		this.smoothedX = 0.0f;
		this.smoothedY = 0.0f;
		this.smoothedZ = 0.0f;
		this.panX = 0.0f;
		this.panY = 0.0f;
		this.panZ = 0.0f;
		this.visibleRiders = new ArrayList();
		this.zoomDelta = 0.0f;
		this.lastPinchDistance = 0.0f;

		this.handler = new UpdateHandler(this);
		this.storageListener = new TimerListener(this);
		TimingThread.addListener(this.storageListener);
		this.riderListener = new TrackSelectionListener(this);
		SelectionBroadcaster.addListener(this.riderListener);
		this.raceDataManager = RiderManager.getInstance();
		// Circuit 93 makes initGl load three box textures and reuse face 4's texture for faces 7
		// to 9.
		if(this.circuitId == 93)
		{
			this.isSpecialCircuit = true;
		}
		else
		{
			this.isSpecialCircuit = false;
		}

		if(this.circuitId != 0)
		{
			DataManager.getInstance().requestCircuitTrackInfo(this.circuitId, new TrackInfoCallback(this));
		}

		// All three flags start true only for circuit 0. For any other circuit, loadCachedTexture
		// turns showTrackModel on once a tile loads.
		this.showTrackModel = (this.circuitId == 0);
		this.showDefaultTrack = (this.circuitId == 0);
		this.texturePending = false;
		this.showLogo = (this.circuitId == 0);
		this.surfaceReady = false;
		this.failedTextureCount = 0;
	}

	/**
	 * Straight-line pixel distance between the first two pointers. The event must carry at least
	 * two pointers.
	 */
	private static float getPinchDistance(MotionEvent event)
	{
		float deltaX = event.getX(0) - event.getX(1);
		float deltaY = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY);
	}

	/**
	 * Decodes a drawable resource at its stored size, because inScaled is false and no density
	 * scaling happens. Uploads it as a new linearly filtered texture and returns the name, which
	 * is left bound.
	 */
	private int loadTexture(GL10 gl, int resourceId)
	{
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), resourceId, bitmapOptions);
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		return textureIds[0];
	}

	/**
	 * Creates a texture and tries the ETC1 compressed resource first. The NoClassDefFoundError
	 * catches cover platforms where ETC1Util is absent, and those fall back to decoding the bitmap
	 * resource. forceRgb565 selects a 16-bit decode instead of ARGB_8888.
	 */
	private int loadTextureWithFallback(GL10 gl, int compressedResourceId, int fallbackResourceId, boolean forceRgb565)
	{
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		boolean compressedTextureAvailable = false;
		try
		{
			compressedTextureAvailable = ETC1Util.isETC1Supported();
		}
		catch(NoClassDefFoundError missingClass)
		{
			compressedTextureAvailable = false;
		}

		if(compressedTextureAvailable)
		{
			// The raw stream is closed in the finally block on every path through the try,
			// including the bitmap fallback.
			InputStream inputStream = SybeLiaApplication.getAppContext().getResources().openRawResource(compressedResourceId);
			try
			{
				ETC1Util.loadTexture(GL10.GL_TEXTURE_2D, 0, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_BYTE, inputStream);
			}
			catch(IOException exception)
			{
				exception.printStackTrace();
			}
			catch(NoClassDefFoundError missingClass)
			{
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				bitmapOptions.inScaled = false;

				if(forceRgb565)
				{
					bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				}
				else
				{
					bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				}

				Bitmap bitmap = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), fallbackResourceId, bitmapOptions);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			}
			finally
			{
				try
				{
					inputStream.close();
				}
				catch(IOException exception)
				{
					exception.printStackTrace();
				}
			}
		}
		else
		{
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inScaled = false;

			if(forceRgb565)
			{
				bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			}
			else
			{
				bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			}

			Bitmap bitmap = BitmapFactory.decodeResource(SybeLiaApplication.getAppContext().getResources(), fallbackResourceId, bitmapOptions);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}

		return textureIds[0];
	}

	/**
	 * Moves the pan point by a screen drag. Horizontal drag follows the camera's right vector,
	 * which is row 0 of viewMatrix at indices 0, 4 and 8 in column-major storage. Vertical drag
	 * follows the ground direction (-rightZ, 0, rightX). The 0.0025 * targetDistance factor makes
	 * zoomed-in pans finer: a 100-pixel drag with right = (1,0,0) at distance 1 lowers panX by
	 * 0.25, and at distance 0.15 only by 0.0375.
	 */
	private void panCamera(float deltaX, float deltaY)
	{
		float[] viewMatrix = MapRenderer.viewMatrix;
		float rightX = viewMatrix[0];
		float rightY = viewMatrix[4];
		float rightZ = viewMatrix[8];

		this.panX -= rightX * deltaX * 0.0025f * this.targetDistance;
		this.panY -= rightY * deltaX * 0.0025f * this.targetDistance;
		this.panZ -= rightZ * deltaX * 0.0025f * this.targetDistance;
		this.panX -= -rightZ * deltaY * 0.0025f * this.targetDistance;
		this.panY -= 0.0f * deltaY * 0.0025f * this.targetDistance;
		this.panZ -= rightX * deltaY * 0.0025f * this.targetDistance;

		// Only X and Z are clamped, to ±2, which keeps the look-at point near the ground tiles
		// spanning -1.5 to 1.5.
		if(this.panX > 2.0f)
		{
			this.panX = 2.0f;
		}

		if(this.panX < -2.0f)
		{
			this.panX = -2.0f;
		}

		if(this.panZ > 2.0f)
		{
			this.panZ = 2.0f;
		}

		if(this.panZ < -2.0f)
		{
			this.panZ = -2.0f;
		}
	}

	/**
	 * Draws one frame. It eases the camera, applies zoom, follows the selected rider and sets the
	 * view. It then draws the box, the ground tiles and the depth-sorted rider markers in screen
	 * space. Depth testing is off, as set in initGl, so draw order alone decides what appears on
	 * top.
	 */
	private void drawFrame(GL10 gl)
	{
		float distance;
		Iterator iterator;

		synchronized(this)
		{
			// Exponential easing: each frame keeps 75% of the current pitch and takes 25% of the
			// target. Going from 45 to 70 gives 51.25, then 55.94, and so on.
			this.cameraPitch *= 0.75f;
			this.cameraPitch += this.targetPitch * 0.25f;

			// Yaw is kept within 0 to 360 by one wrap per frame, which is enough because
			// yawVelocity itself is wrapped below 360.
			this.cameraYaw += this.yawVelocity;
			if(this.cameraYaw > 360.0f)
			{
				this.cameraYaw = this.cameraYaw - 360.0f;
			}
			else if(this.cameraYaw < 0.0f)
			{
				this.cameraYaw += 360.0f;
			}

			// Pan values are copied under the lock so that a touch event cannot change them
			// between reads.
			this.smoothedX = this.panX;
			this.smoothedY = this.panY;
			this.smoothedZ = this.panZ;
		}

		if(this.raceDataManager != null)
		{
			this.raceDataManager.advanceRiders();
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		if(this.circuitId != 0)
		{
			// A failed tile load only triggers a retry while the logo is showing. The request is
			// posted with runOnUiThread because it touches the activity.
			if(this.texturePending && this.showLogo)
			{
				this.texturePending = false;

				if(this.failedTextureCount < 5)
				{
					this.host.getActivity().runOnUiThread(new DownloadStarter(this));
				}
				else
				{
					this.host.getActivity().runOnUiThread(new ErrorNotifier(this));
				}
			}
			else
			{
				if(this.showDefaultTrack)
				{
					// While showDefaultTrack is set, the four ground tiles are reloaded each frame
					// from cached files 1 to 4. A successful loadCachedTexture clears the flag,
					// which stops the reloads.
					this.textureIds[0] = this.loadCachedTexture(gl, 1);
					this.textureIds[1] = this.loadCachedTexture(gl, 2);
					this.textureIds[2] = this.loadCachedTexture(gl, 3);
					this.textureIds[3] = this.loadCachedTexture(gl, 4);
				}

				gl.glLoadIdentity();
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

				Rider2 selectedRider2 = null;
				synchronized(this)
				{
					// Zoom is applied on every frame that zoomDelta is non-zero, not once per
					// touch event. The lower limit of 0.15 matches the distance selectRider zooms
					// to.
					if(this.zoomDelta != 0.0f)
					{
						this.targetDistance -= this.zoomDelta;

						if(this.targetDistance < 0.15f)
						{
							this.targetDistance = 0.15f;
						}

						if(this.targetDistance > 1.5f)
						{
							this.targetDistance = 1.4f;
						}
					}
				}

				// Each frame the camera covers 1/smoothingFactor of its remaining gap. With the
				// default 10, a gap of 1 shrinks to 0.9, then 0.81, and so on.
				float smoothingFactor = 10.0f;
				if(this.selectedRiderId != 0 && this.raceDataManager != null)
				{
					// If the selected id is not in the current riders, selectedRider2 stays null
					// and the camera eases toward the pan point instead.
					iterator = this.raceDataManager.copyRiders().values().iterator();
					while(iterator.hasNext())
					{
						Rider2 rider = (Rider2) iterator.next();
						if(rider.getId() == this.selectedRiderId)
						{
							selectedRider2 = rider;
							break;
						}
					}

					if(selectedRider2 != null)
					{
						TrackPoint markerPoint = selectedRider2.getMarkerPoint();
						this.smoothedX = (float) -markerPoint.x;
						this.smoothedZ = (float) -markerPoint.y;
						// After a selection, zoomVelocity falls from 1 by 1% per frame, so the
						// factor 10^zoomVelocity drops from about 9.8 toward 1.02 and the easing
						// speeds up. After about 459 frames it is below 0.01, and the target then
						// snaps to the marker every frame.
						this.zoomVelocity *= 0.99f;
						if(this.zoomVelocity > 0.01f)
						{
							smoothingFactor = (float) Math.pow(10.0, this.zoomVelocity);
						}
						else
						{
							this.cameraTargetX = (float) -markerPoint.x;
							this.cameraTargetZ = (float) -markerPoint.y;
						}
					}
				}

				this.cameraTargetX += (this.smoothedX - this.cameraTargetX) / smoothingFactor;
				this.cameraTargetY += (this.smoothedY - this.cameraTargetY) / smoothingFactor;
				this.cameraTargetZ += (this.smoothedZ - this.cameraTargetZ) / smoothingFactor;
				this.cameraDistance += (this.targetDistance - this.cameraDistance) / smoothingFactor;

				// Passed as the up vector's Y. Pitch stays between 10 and 70, so it is positive,
				// and setLookAt normalizes it, so only its sign matters.
				float pitchCosine = (float) Math.cos(this.cameraPitch / 360.0f * 2.0f * 3.141592653589793);
				float sphereRadius = 40.0f;
				float cameraX = this.getCameraX();
				float cameraY = this.getCameraY();
				float cameraZ = this.getCameraZ();

				setLookAt(gl, cameraX, cameraY, cameraZ, this.cameraTargetX, this.cameraTargetY, this.cameraTargetZ, 0.0f, pitchCosine, 0.0f);

				// Six faces of a cube with half-size 40 around the origin. Each unit face quad is
				// moved out along one axis, turned inward and scaled by 40, with Y negated.
				if(this.showTrackModel)
				{
					gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					gl.glPushMatrix();
					gl.glTranslatef(0.0f, -sphereRadius, 0.0f);
					gl.glRotatef(90.0f, 1.0f, 0.0f, 0.0f);
					gl.glScalef(sphereRadius, -sphereRadius, sphereRadius);
					this.drawBuffer(gl, this.faceVertices, this.textureIds[6]);
					gl.glPopMatrix();
					gl.glPushMatrix();
					gl.glTranslatef(0.0f, sphereRadius, 0.0f);
					gl.glRotatef(-90.0f, 1.0f, 0.0f, 0.0f);
					gl.glScalef(sphereRadius, -sphereRadius, sphereRadius);
					this.drawBuffer(gl, this.faceVertices, this.textureIds[5]);
					gl.glPopMatrix();
					gl.glPushMatrix();
					gl.glTranslatef(0.0f, 0.0f, -sphereRadius);
					gl.glRotatef(180.0f, 0.0f, 1.0f, 0.0f);
					gl.glScalef(sphereRadius, -sphereRadius, sphereRadius);
					this.drawBuffer(gl, this.faceVertices, this.textureIds[4]);
					gl.glPopMatrix();
					gl.glPushMatrix();
					gl.glTranslatef(0.0f, 0.0f, sphereRadius);
					gl.glScalef(sphereRadius, -sphereRadius, sphereRadius);
					this.drawBuffer(gl, this.faceVertices, this.textureIds[7]);
					gl.glPopMatrix();
					gl.glPushMatrix();
					gl.glTranslatef(-sphereRadius, 0.0f, 0.0f);
					gl.glRotatef(-90.0f, 0.0f, 1.0f, 0.0f);
					gl.glScalef(sphereRadius, -sphereRadius, sphereRadius);
					this.drawBuffer(gl, this.faceVertices, this.textureIds[8]);
					gl.glPopMatrix();
					gl.glPushMatrix();
					gl.glTranslatef(sphereRadius, 0.0f, 0.0f);
					gl.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);
					gl.glScalef(sphereRadius, -sphereRadius, sphereRadius);
					this.drawBuffer(gl, this.faceVertices, this.textureIds[9]);
					gl.glPopMatrix();
					// Blending is needed from here on for the ground tiles and the marker alpha;
					// it is disabled again at the end of the frame.
					gl.glEnable(GL10.GL_BLEND);
					gl.glPushMatrix();
					// Rotating -90 degrees about X lays the XY tile quads onto the XZ ground
					// plane. Together the four quads cover the square from -1.5 to 1.5, split at
					// -0.5 and 0.5.
					gl.glRotatef(-90.0f, 1.0f, 0.0f, 0.0f);
					gl.glScalef(1.0f, 1.0f, 1.0f);
					this.drawBufferWithTexCoords(gl, this.quadBottomRight, this.textureIds[0], this.cornerTexCoordsA);
					this.drawBufferWithTexCoords(gl, this.quadBottomLeft, this.textureIds[1], this.cornerTexCoordsB);
					this.drawBufferWithTexCoords(gl, this.quadTopRight, this.textureIds[2], this.cornerTexCoordsC);
					this.drawBufferWithTexCoords(gl, this.quadTopLeft, this.textureIds[3], this.cornerTexCoordsD);
					gl.glPopMatrix();

					// Markers are drawn only once pendingRiders, riderList and the rider manager
					// are all set.
					if(this.pendingRiders != null && this.riderList != null && this.raceDataManager != null)
					{
						float[] inverseView = new float[16];
						inverseView[matrixIndex(0, 0)] = viewMatrix[matrixIndex(0, 0)];
						inverseView[matrixIndex(0, 1)] = viewMatrix[matrixIndex(1, 0)];
						inverseView[matrixIndex(0, 2)] = viewMatrix[matrixIndex(2, 0)];
						inverseView[matrixIndex(0, 3)] = viewMatrix[matrixIndex(3, 0)];
						inverseView[matrixIndex(1, 0)] = viewMatrix[matrixIndex(0, 1)];
						inverseView[matrixIndex(1, 1)] = viewMatrix[matrixIndex(1, 1)];
						inverseView[matrixIndex(1, 2)] = viewMatrix[matrixIndex(2, 1)];
						inverseView[matrixIndex(1, 3)] = viewMatrix[matrixIndex(3, 1)];
						inverseView[matrixIndex(2, 0)] = viewMatrix[matrixIndex(0, 2)];
						inverseView[matrixIndex(2, 1)] = viewMatrix[matrixIndex(1, 2)];
						inverseView[matrixIndex(2, 2)] = viewMatrix[matrixIndex(2, 2)];
						inverseView[matrixIndex(2, 3)] = viewMatrix[matrixIndex(3, 2)];
						inverseView[matrixIndex(3, 0)] = viewMatrix[matrixIndex(0, 3)];
						inverseView[matrixIndex(3, 1)] = viewMatrix[matrixIndex(1, 3)];
						inverseView[matrixIndex(3, 2)] = viewMatrix[matrixIndex(2, 3)];
						inverseView[matrixIndex(3, 3)] = viewMatrix[matrixIndex(3, 3)];

						// Unit vector from the camera toward the look-at point, used to measure
						// each marker's depth along the view.
						float forwardX = this.cameraTargetX - cameraX;
						float forwardY = this.cameraTargetY - cameraY;
						float forwardZ = this.cameraTargetZ - cameraZ;

						distance = (float) Math.sqrt(forwardX * forwardX + forwardY * forwardY + forwardZ * forwardZ);

						forwardX /= distance;
						forwardY /= distance;
						forwardZ /= distance;

						// Minus the dot product of camera and forward. Adding it to dot(forward,
						// marker) gives the marker's distance along the view direction.
						float sortOffset = cameraX * -forwardX - forwardY * cameraY - forwardZ * cameraZ;

						synchronized(this.visibleRiders)
						{
							this.visibleRiders.clear();

							Hashtable<Integer,Rider2> riders = this.raceDataManager.copyRiders();
							// An empty rider table while playback is paused asks the loader to
							// reload instead of drawing nothing.
							if(riders.size() == 0 && DataLoader.getInstance().isPlaybackPaused())
							{
								DataLoader.getInstance().requestReload();
							}
							else
							{
								ArrayList riderKeys = Collections.list(riders.keys());
								Iterator keyIterator = riderKeys.iterator();
								while(keyIterator.hasNext())
								{
									Integer key = (Integer) keyIterator.next();
									Rider2 rider = riders.get(key.intValue());
									if(rider != null)
									{
										TrackPoint markerPoint = rider.getMarkerPoint();
										// The sort key is the negated view depth of the marker at
										// (-x, 0, -y), so farther markers get more negative keys.
										// The list is ordered by Rider2's natural ordering before
										// drawing.
										rider.setSortKey(-(float) (forwardX * -markerPoint.x + forwardZ * -markerPoint.y + sortOffset));
										this.visibleRiders.add(rider);
									}
								}
							}
						}

						// Combines the camera translation with the rotation-only viewMatrix into
						// the full view transform used for projection. setLookAt applied that
						// translation separately through glTranslatef.
						float[] viewInverted = new float[16];
						float[] translation2 = new float[16];

						float cameraPosX = this.getCameraX();
						float cameraPosY = this.getCameraY();
						float cameraPosZ = this.getCameraZ();

						translation2[0] = 1.0f; translation2[1] = 0.0f; translation2[2] = 0.0f; translation2[3] = 0.0f;
						translation2[4] = 0.0f; translation2[5] = 1.0f; translation2[6] = 0.0f; translation2[7] = 0.0f;
						translation2[8] = 0.0f; translation2[9] = 0.0f; translation2[10] = 1.0f; translation2[11] = 0.0f;
						translation2[12] = -cameraPosX; translation2[13] = -cameraPosY; translation2[14] = -cameraPosZ; translation2[15] = 1.0f;

						int viewVerticalCenter = this.viewHeight;
						MatrixUtils.multiplyMatrices(translation2, viewMatrix, viewInverted);
						gl.glMatrixMode(GL10.GL_PROJECTION);
						gl.glPushMatrix();
						gl.glLoadIdentity();
						// Switches to a pixel-space ortho projection with y = 0 at the top, so
						// markers are drawn at projected screen positions. Both matrices are
						// pushed and restored after the loop.
						gl.glOrthof(0.0f, this.viewWidth, viewVerticalCenter, 0.0f, 0.0f, 1.0f);
						gl.glMatrixMode(GL10.GL_MODELVIEW);
						gl.glPushMatrix();
						gl.glLoadIdentity();

						synchronized(this.visibleRiders)
						{
							Collections.sort(this.visibleRiders);
							Iterator riderIterator = this.visibleRiders.iterator();
							while(riderIterator.hasNext())
							{
								Rider2 rider = (Rider2) riderIterator.next();
								TrackPoint markerPoint = rider.getMarkerPoint();
								int[] viewport = new int[]{0, 0, this.viewWidth, viewVerticalCenter};
								// Markers that projectToScreen cannot place come back null and are
								// skipped.
								Vector3 screenCoords = MatrixUtils.projectToScreen((float) (-markerPoint.x), 0.0f, (float) (-markerPoint.y), viewInverted, projectionMatrix, viewport);
								if(screenCoords != null)
								{
									gl.glPushMatrix();
									gl.glTranslatef(screenCoords.x, screenCoords.y, 0.0f);

									// The focus rider is fully opaque and the others are at 0.8.
									// Both are scaled by the rider's size value.
									if(rider.getId() == this.focusRiderId)
									{
										gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f * rider.getSize());
									}
									else
									{
										gl.glColor4f(1.0f, 1.0f, 1.0f, 0.8f * rider.getSize());
									}

									// Marker size shrinks with depth: a sort key of -0.5 gives 64
									// - 5 = 59 pixels before markerScale is applied.
									int markerTextureIndex = this.mapMarkerIndex(rider.getId());
									float markerSize = 64.0f + rider.getSortKey() * 10.0f;

									// markerScale / 1.5 makes a markerScale of 1.5 draw at the
									// base pixel size.
									gl.glScalef(this.markerScale / 1.5f, this.markerScale / 1.5f, 1.0f);
									gl.glPushMatrix();
									// backdropVertices spans y 0 to 2, so the -1 Y scale makes the
									// pin rise above the projected point in the y-down ortho
									// space. The 0.5 X scale gives a width of one marker size.
									gl.glScalef(0.5f, -1.0f, -1.0f);

									// The selected rider's pin uses slot 13 and every other
									// rider's pin uses slot 11.
									if(rider.getId() == this.selectedRiderId)
									{
										this.drawQuad(gl, this.textureIds[13], markerSize);
									}
									else
									{
										this.drawQuad(gl, this.textureIds[11], markerSize);
									}

									gl.glPopMatrix();
									gl.glColor4f(1.0f, 1.0f, 1.0f, 0.8f * rider.getSize());
									gl.glPushMatrix();
									gl.glScalef(0.25f, -0.23f, -1.0f);

									// Riders without a dedicated icon, where mapMarkerIndex
									// returns defaultMarkerIndex, draw the generic icon in slot
									// 14.
									int textureId = this.textureIds[markerTextureIndex == this.defaultMarkerIndex ? 14 : markerTextureIndex];
									this.drawQuad(gl, textureId, markerSize);
									gl.glPopMatrix();
									gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f * rider.getSize());

									// Checked per marker so that a new label atlas from the rider
									// manager is uploaded before its entries are used.
									if(this.labelGenerator != this.raceDataManager.getCache())
									{
										this.labelGenerator = this.raceDataManager.getCache();
										this.updateLabelTextures(gl);
									}

									if(rider.getInfo() != null && this.labelGenerator != null)
									{
										gl.glPushMatrix();
										gl.glScalef(0.5f, 1.0f, -1.0f);
										// Lifts the label 1.28 marker sizes above the projected
										// point.
										gl.glTranslatef(0.0f, -markerSize * 1.28f, 0.0f);

										if(rider.getId() == this.focusRiderId)
										{
											// The focus rider's label samples the shadow atlas in
											// slot 33 and every other rider's label samples slot
											// 32. Both use the same atlas region for the rider's
											// label key.
											this.drawLabel(gl, this.textureIds[BACKDROP_TEXTURE_INDEX_2], markerSize, this.labelGenerator.getEntry(rider.getInfo().getLabelKey()));
											gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f * rider.getSize());
										}
										else
										{
											this.drawLabel(gl, this.textureIds[BACKDROP_TEXTURE_INDEX], markerSize, this.labelGenerator.getEntry(rider.getInfo().getLabelKey()));
											gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f * rider.getSize());
										}

										gl.glPopMatrix();
									}
									else
									{
										// Missing rider info or a missing atlas skips the label
										// and logs an analytics event.
										if(rider.getInfo() == null)
										{
											com.flurry.android.FlurryAgent.logEvent("Live/Error/RiderInfoNull");
										}

										if(this.labelGenerator == null)
										{
											com.flurry.android.FlurryAgent.logEvent("Live/Error/PNBitmapGeneratorNull");
										}
									}

									gl.glPopMatrix();
								}
							}
						}

						// Restores the perspective projection and the 3D modelview pushed before
						// the marker loop.
						gl.glMatrixMode(GL10.GL_PROJECTION);
						gl.glPopMatrix();
						gl.glMatrixMode(GL10.GL_MODELVIEW);
						gl.glPopMatrix();
						gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					}
				}

				gl.glDisable(GL10.GL_BLEND);
				gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl.glDisable(GL10.GL_TEXTURE_2D);
			}
		}
	}

	/**
	 * Builds a look-at view. forward points from the target to the eye, right is up × forward, and
	 * up is recomputed as forward × right. The three normalized vectors are written as rows of
	 * viewMatrix, multiplied onto the current modelview, and followed by a translation by -eye.
	 * The length checks skip normalizing a zero vector, as when the eye equals the target.
	 */
	private void setLookAt(GL10 gl, float eyeX, float eyeY, float eyeZ, float targetX, float targetY, float targetZ, float upX, float upY, float upZ)
	{
		float[] right = new float[3];
		float[] up = new float[3];

		float[] forward = new float[3];
		forward[0] = eyeX - targetX;
		forward[1] = eyeY - targetY;
		forward[2] = eyeZ - targetZ;

		double forwardLength = Math.sqrt(forward[0] * forward[0] + forward[1] * forward[1] + forward[2] * forward[2]);
		if(forwardLength != 0.0)
		{
			forward[0] = (float) (forward[0] / forwardLength);
			forward[1] = (float) (forward[1] / forwardLength);
			forward[2] = (float) (forward[2] / forwardLength);
		}

		up[0] = upX;
		up[1] = upY;
		up[2] = upZ;

		right[0] = up[1] * forward[2] - up[2] * forward[1];
		right[1] = up[2] * forward[0] - up[0] * forward[2];
		right[2] = up[0] * forward[1] - up[1] * forward[0];

		up[0] = forward[1] * right[2] - forward[2] * right[1];
		up[1] = forward[2] * right[0] - forward[0] * right[2];
		up[2] = forward[0] * right[1] - forward[1] * right[0];

		double rightLength = Math.sqrt(right[0] * right[0] + right[1] * right[1] + right[2] * right[2]);
		if(rightLength != 0.0)
		{
			right[0] = (float) (right[0] / rightLength);
			right[1] = (float) (right[1] / rightLength);
			right[2] = (float) (right[2] / rightLength);
		}

		double upLength = Math.sqrt(up[0] * up[0] + up[1] * up[1] + up[2] * up[2]);
		if(upLength != 0.0)
		{
			up[0] = (float) (up[0] / upLength);
			up[1] = (float) (up[1] / upLength);
			up[2] = (float) (up[2] / upLength);
		}

		// right (x axis), up (y axis), forward (z axis)
		viewMatrix[MapRenderer.matrixIndex(0, 0)] = right[0];
		viewMatrix[MapRenderer.matrixIndex(0, 1)] = right[1];
		viewMatrix[MapRenderer.matrixIndex(0, 2)] = right[2];
		viewMatrix[MapRenderer.matrixIndex(0, 3)] = 0.0f;
		viewMatrix[MapRenderer.matrixIndex(1, 0)] = up[0];
		viewMatrix[MapRenderer.matrixIndex(1, 1)] = up[1];
		viewMatrix[MapRenderer.matrixIndex(1, 2)] = up[2];
		viewMatrix[MapRenderer.matrixIndex(1, 3)] = 0.0f;
		viewMatrix[MapRenderer.matrixIndex(2, 0)] = forward[0];
		viewMatrix[MapRenderer.matrixIndex(2, 1)] = forward[1];
		viewMatrix[MapRenderer.matrixIndex(2, 2)] = forward[2];
		viewMatrix[MapRenderer.matrixIndex(2, 3)] = 0.0f;
		viewMatrix[MapRenderer.matrixIndex(3, 0)] = 0.0f;
		viewMatrix[MapRenderer.matrixIndex(3, 1)] = 0.0f;
		viewMatrix[MapRenderer.matrixIndex(3, 2)] = 0.0f;
		viewMatrix[MapRenderer.matrixIndex(3, 3)] = 1.0f;

		if(this.viewMatrixBuffer == null)
		{
			// Allocated once, at 16 floats of 4 bytes each. GL needs a direct buffer in native
			// byte order.
			ByteBuffer viewMatrixBytes = ByteBuffer.allocateDirect(MapRenderer.viewMatrix.length * 4);
			viewMatrixBytes.order(ByteOrder.nativeOrder());
			this.viewMatrixBuffer = viewMatrixBytes.asFloatBuffer();
		}

		// rewind, put and flip reset the buffer so that GL reads the 16 values from position 0.
		this.viewMatrixBuffer.rewind();
		this.viewMatrixBuffer.put(MapRenderer.viewMatrix);
		this.viewMatrixBuffer.flip();
		gl.glMultMatrixf(this.viewMatrixBuffer);
		gl.glTranslatef(-eyeX, -eyeY, -eyeZ);
	}

	/**
	 * Draws the backdrop quad, x from -1 to 1 and y from 0 to 2, scaled by scale. Its V
	 * coordinates run from -1 to 0, which the default repeat wrap maps onto the texture once.
	 */
	private void drawQuad(GL10 gl, int textureId, float scale)
	{
		gl.glPushMatrix();
		gl.glScalef(scale, scale, 1.0f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.backdropVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.backdropTexCoords);

		// The six indices form two triangles, (0,1,2) and (0,3,2). Moving the buffer position to 0
		// and then 3 draws each one, and every draw method resets the position itself before
		// drawing.
		for(int i = 0; i < 6; i += 3)
		{
			this.quadIndices.position(i);
			gl.glDrawElements(GL10.GL_TRIANGLES, 3, GL10.GL_UNSIGNED_SHORT, this.quadIndices);
		}

		gl.glPopMatrix();
	}

	/**
	 * Draws a label quad that samples only the atlas region of one entry. A null region draws
	 * nothing.
	 */
	private void drawLabel(GL10 gl, int textureId, float scale, AtlasEntry region)
	{
		if(region != null)
		{
			if(this.markerTexCoords == null)
			{
				// 32 bytes hold the 8 floats of four UV pairs. The buffer is reused across calls,
				// with the position reset after each put.
				ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(32);
				texCoordBytes.order(ByteOrder.nativeOrder());
				this.markerTexCoords = texCoordBytes.asFloatBuffer();
			}

			// Corners are listed right-bottom, left-bottom, left-top, right-top to match the
			// vertex order in markerVertices.
			float[] textureCoords = new float[] {
					region.right, region.bottom,
					region.left, region.bottom,
					region.left, region.top,
					region.right, region.top
			};

			this.markerTexCoords.put(textureCoords);
			this.markerTexCoords.position(0);
			gl.glPushMatrix();
			gl.glScalef(scale, scale, 1.0f);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.markerVertices);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.markerTexCoords);

			for(int i = 0; i < 6; i += 3)
			{
				this.quadIndices.position(i);
				gl.glDrawElements(GL10.GL_TRIANGLES, 3, GL10.GL_UNSIGNED_SHORT, this.quadIndices);
			}

			gl.glPopMatrix();
		}
	}

	/**
	 * Re-specifies an existing texture name with a new bitmap, keeping linear filtering.
	 */
	private void uploadBitmap(GL10 gl, int textureId, Bitmap bitmap)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	}

	/**
	 * Draws a unit quad with defaultTexCoords, which stop at 0.996 instead of 1.
	 */
	private void drawBuffer(GL10 gl, FloatBuffer buffer, int textureId)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, buffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.defaultTexCoords);

		for(int i = 0; i < 6; i += 3)
		{
			this.quadIndices.position(i);
			gl.glDrawElements(GL10.GL_TRIANGLES, 3, GL10.GL_UNSIGNED_SHORT, this.quadIndices);
		}
	}

	private void drawBufferWithTexCoords(GL10 gl, FloatBuffer vertexBuffer, int textureId, FloatBuffer texCoords)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		for(int i = 0; i < 6; i += 3)
		{
			this.quadIndices.position(i);
			gl.glDrawElements(GL10.GL_TRIANGLES, 3, GL10.GL_UNSIGNED_SHORT, this.quadIndices);
		}
	}

	/**
	 * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0.
	 */
	private static float getPinchAngle(MotionEvent event)
	{
		double deltaX = event.getX(0) - event.getX(1);
		double deltaY = event.getY(0) - event.getY(1);
		return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
	}

	/**
	 * For example, row 1 and column 2 give index 9, and the translation column 3 occupies indices
	 * 12 to 15.
	 */
	private static int matrixIndex(int row, int column)
	{
		// Column-major index, as OpenGL stores matrices
		return column * 4 + row;
	}

	/**
	 * Loads ground tile textureIndex for the current circuit from a cached file in external
	 * storage, such as "12-3.pkm" for circuit 12 and tile 3. A failure deletes the new texture,
	 * sets texturePending, bumps failedTextureCount and returns -1. Any success turns on
	 * showTrackModel and turns off showDefaultTrack.
	 */
	private int loadCachedTexture(GL10 gl, int textureIndex)
	{
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Clamping to the edge keeps neighbouring tiles from sampling the opposite border where
		// they meet.
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

		try
		{
			ETC1Util.isETC1Supported();
		}
		catch(NoClassDefFoundError missingClass)
		{
		}

		boolean externalStorageReady = false;
		String externalStorageState = Environment.getExternalStorageState();
		// These strings are the platform's mounted and mounted read-only states. The cache can be
		// read in either state.
		if("mounted".equals(externalStorageState) || "mounted_ro".equals(externalStorageState))
		{
			externalStorageReady = true;
		}

		if(externalStorageReady)
		{
			String cachedTexturePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.fennovex.sybelia2014/files/" + this.circuitId + "-" + textureIndex + ".pkm";

			FileInputStream inputStream = null;
			try
			{
				// A missing file throws FileNotFoundException, an IOException, and so takes the
				// failure path below.
				inputStream = new FileInputStream(cachedTexturePath);
				try
				{
					ETC1Util.loadTexture(GL10.GL_TEXTURE_2D, 0, 0, GL10.GL_RGB, GL10.GL_UNSIGNED_BYTE, inputStream);
				}
				catch(NoClassDefFoundError missingClass)
				{
					// When ETC1Util is unavailable, the same tile is read from a PNG with the same
					// name.
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					bitmapOptions.inScaled = false;
					bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

					String fallbackPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.fennovex.sybelia2014/files/" + this.circuitId + "-" + textureIndex + ".png";
					Bitmap bitmap = BitmapFactory.decodeFile(fallbackPath);
					if(bitmap == null)
					{
						gl.glDeleteTextures(1, textureIds, 0);
						this.texturePending = true;
						this.failedTextureCount++;
						return -1;
					}

					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				}
			}
			catch(IOException exception)
			{
				gl.glDeleteTextures(1, textureIds, 0);
				this.texturePending = true;
				this.failedTextureCount++;
				return -1;
			}
			finally
			{
				if(inputStream != null)
				{
					try
					{
						inputStream.close();
					}
					catch(IOException exception)
					{
						exception.printStackTrace();
					}
				}
			}
		}

		this.showTrackModel = true;
		this.showDefaultTrack = false;

		return textureIds[0];
	}

	/**
	 * Requires labelGenerator to be set and initGl to have generated slots 32 and 33.
	 */
	private void updateLabelTextures(GL10 gl)
	{
		this.uploadBitmap(gl, this.textureIds[BACKDROP_TEXTURE_INDEX], this.labelGenerator.getTextBitmap());
		this.uploadBitmap(gl, this.textureIds[BACKDROP_TEXTURE_INDEX_2], this.labelGenerator.getShadowBitmap());
	}

	/**
	 * Sets fixed GL state and fills the texture slots. Blending is configured but left off until
	 * drawFrame needs it.
	 */
	private void initGl(GL10 gl)
	{
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_BLEND);
		gl.glLoadIdentity();
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

		// Names for the two atlas slots are generated up front so that later atlas changes can
		// re-upload into them.
		int[] textureIds = new int[2];
		gl.glGenTextures(2, textureIds, 0);
		this.textureIds[BACKDROP_TEXTURE_INDEX] = textureIds[0];
		this.textureIds[33] = textureIds[1];

		if(this.labelGenerator != null)
		{
			this.updateLabelTextures(gl);
		}

		// Ground tiles are loaded here only for circuits whose opened flag saveCircuitOpened has
		// stored.
		if(this.isCircuitOpened(this.circuitId))
		{
			this.textureIds[0] = this.loadCachedTexture(gl, 1);
			this.textureIds[1] = this.loadCachedTexture(gl, 2);
			this.textureIds[2] = this.loadCachedTexture(gl, 3);
			this.textureIds[3] = this.loadCachedTexture(gl, 4);
		}

		// Sky box faces: compressed resource first, bitmap resource as fallback
		if(this.isSpecialCircuit)
		{
			// This circuit loads three face textures, and faces 7 to 9 share the name in slot 4.
			this.textureIds[FACE_TEXTURE_INDEX1] = this.loadTextureWithFallback(gl, 2131034130, 2131034129, false);
			this.textureIds[FACE_TEXTURE_INDEX2] = this.loadTextureWithFallback(gl, 2131034118, 2131034117, false);
			this.textureIds[FACE_TEXTURE_INDEX0] = this.loadTextureWithFallback(gl, 2131034122, 2131034121, false);
			this.textureIds[FACE_TEXTURE_INDEX3] = this.textureIds[FACE_TEXTURE_INDEX0];
			this.textureIds[FACE_TEXTURE_INDEX4] = this.textureIds[FACE_TEXTURE_INDEX0];
			this.textureIds[FACE_TEXTURE_INDEX5] = this.textureIds[FACE_TEXTURE_INDEX0];
		}
		else
		{
			// Every other circuit loads a separate compressed/bitmap pair for each of the six
			// faces.
			this.textureIds[FACE_TEXTURE_INDEX1] = this.loadTextureWithFallback(gl, 2131034128, 2131034127, false);
			this.textureIds[FACE_TEXTURE_INDEX2] = this.loadTextureWithFallback(gl, 2131034116, 2131034115, false);
			this.textureIds[FACE_TEXTURE_INDEX0] = this.loadTextureWithFallback(gl, 2131034120, 2131034119, false);
			this.textureIds[FACE_TEXTURE_INDEX3] = this.loadTextureWithFallback(gl, 2131034114, 2131034113, false);
			this.textureIds[FACE_TEXTURE_INDEX4] = this.loadTextureWithFallback(gl, 2131034124, 2131034123, false);
			this.textureIds[FACE_TEXTURE_INDEX5] = this.loadTextureWithFallback(gl, 2131034126, 2131034125, false);
		}

		// Sprite slots. 11 and 13 are pins, 14 is the generic icon, and the slots returned by
		// mapMarkerIndex hold the dedicated icons.
		this.textureIds[10] = this.loadTexture(gl, 2131034158);
		this.textureIds[11] = this.loadTexture(gl, 2131034174);
		this.textureIds[12] = this.loadTexture(gl, 2131034177);
		this.textureIds[13] = this.loadTexture(gl, 2131034176);
		this.textureIds[14] = this.loadTexture(gl, 2131034175);
		this.textureIds[15] = this.loadTexture(gl, 2131034159);
		this.textureIds[16] = this.loadTexture(gl, 2131034162);
		this.textureIds[17] = this.loadTexture(gl, 2131034166);
		this.textureIds[18] = this.loadTexture(gl, 2131034160);
		this.textureIds[19] = this.loadTexture(gl, 2131034165);
		this.textureIds[20] = this.loadTexture(gl, 2131034170);
		this.textureIds[21] = this.loadTexture(gl, 2131034173);
		this.textureIds[22] = this.loadTexture(gl, 2131034168);
		this.textureIds[23] = this.loadTexture(gl, 2131034167);
		this.textureIds[24] = this.loadTexture(gl, 2131034159);
		this.textureIds[25] = this.loadTexture(gl, 2131034171);
		this.textureIds[26] = this.loadTexture(gl, 2131034172);
		this.textureIds[27] = this.loadTexture(gl, 2131034163);
		this.textureIds[29] = this.loadTexture(gl, 2131034169);
		this.textureIds[30] = this.loadTexture(gl, 2131034164);
		this.textureIds[31] = this.loadTexture(gl, 2131034161);
	}

	// Texture slot of the dedicated marker for a rider, or the default index
	private int mapMarkerIndex(int riderId)
	{
		// A fixed table from rider id to icon slot: for example 7444 or 5515 gives 26 and 5613
		// gives 20. Any id not listed gets defaultMarkerIndex.
		if(riderId != 7444 && riderId != 5515)
		{
			if(riderId == 7030 || riderId == 7086)
			{
				return 22;
			}
			else if(riderId == 6854 || riderId == 7409)
			{
				return 21;
			}
			else if(riderId == 5613)
			{
				return 20;
			}
			else if(riderId == 8148 || riderId == 7761)
			{
				return 25;
			}
			else if(riderId == 7173)
			{
				return 17;
			}
			else if(riderId == 6060 || riderId == 158)
			{
				return 29;
			}
			else if(riderId == 6867)
			{
				return 18;
			}
			else if(riderId == 4323 || riderId == 2580)
			{
				return 31;
			}
			else if(riderId == 6066 || riderId == 6204)
			{
				return 16;
			}
			else if(riderId == 6848 || riderId == 5885)
			{
				return 19;
			}
			else if(riderId == 6200 || riderId == 6828)
			{
				return 30;
			}
			else if(riderId == 6267 || riderId == 7018)
			{
				return 23;
			}
			else
			{
				return riderId != 8010 && riderId != 8049 ? this.defaultMarkerIndex : 27;
			}
		}
		else
		{
			return 26;
		}
	}

	/**
	 * Stores "circuit_id_<id>" as true in private preferences. It writes synchronously through
	 * commit and returns whether the write succeeded.
	 */
	final boolean saveCircuitOpened(int circuitId)
	{
		SharedPreferences sharedPreferences = SybeLiaApplication.getAppContext().getSharedPreferences("sybelia_settings", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("circuit_id_" + circuitId, true);
		return editor.commit();
	}

	/**
	 * Reads the flag stored by saveCircuitOpened, returning false for a circuit never saved.
	 */
	final boolean isCircuitOpened(int circuitId)
	{
		SharedPreferences sharedPreferences = SybeLiaApplication.getAppContext().getSharedPreferences("sybelia_settings", 0);
		return sharedPreferences.getBoolean("circuit_id_" + circuitId, false);
	}

	/**
	 * Copies each vertex, index and UV array into a direct native-order buffer and resets its
	 * position to 0 so that GL reads from the first element.
	 */
	private void createBuffers()
	{
		// Unit face quad from -1 to 1 in X and Y, scaled to the box size by drawFrame.
		float[] faceVertexData = new float[] {
				-1.0f, 1.0f, 0.0f,
				1.0f, 1.0f, 0.0f,
				1.0f, -1.0f, 0.0f,
				-1.0f, -1.0f, 0.0f
		};
		ByteBuffer bufferInfo = ByteBuffer.allocateDirect(faceVertexData.length * 4);
		bufferInfo.order(ByteOrder.nativeOrder());
		this.faceVertices = bufferInfo.asFloatBuffer();
		this.faceVertices.put(faceVertexData);
		this.faceVertices.position(0);

		// Four ground tile quads in the XY plane. drawFrame rotates them onto the ground.
		float[] cornerBottomRight = {
				0.5f, -0.5f, 0.0f,
				1.5f, -0.5f, 0.0f,
				1.5f, -1.5f, 0.0f,
				0.5f, -1.5f, 0.0f
		};
		ByteBuffer cornerBottomRightBytes = ByteBuffer.allocateDirect(cornerBottomRight.length * 4);
		cornerBottomRightBytes.order(ByteOrder.nativeOrder());
		this.quadBottomRight = cornerBottomRightBytes.asFloatBuffer();
		this.quadBottomRight.put(cornerBottomRight);
		this.quadBottomRight.position(0);

		float[] cornerBottomLeft = {
				-1.5f, -0.5f, 0.0f,
				0.5f, -0.5f, 0.0f,
				0.5f, -1.5f, 0.0f,
				-1.5f, -1.5f, 0.0f
		};
		ByteBuffer cornerBottomLeftBytes = ByteBuffer.allocateDirect(cornerBottomLeft.length * 4);
		cornerBottomLeftBytes.order(ByteOrder.nativeOrder());
		this.quadBottomLeft = cornerBottomLeftBytes.asFloatBuffer();
		this.quadBottomLeft.put(cornerBottomLeft);
		this.quadBottomLeft.position(0);

		float[] cornerTopRight = {
				0.5f, 1.5f, 0.0f,
				1.5f, 1.5f, 0.0f,
				1.5f, -0.5f, 0.0f,
				0.5f, -0.5f, 0.0f
		};
		ByteBuffer cornerTopRightBytes = ByteBuffer.allocateDirect(cornerTopRight.length * 4);
		cornerTopRightBytes.order(ByteOrder.nativeOrder());
		this.quadTopRight = cornerTopRightBytes.asFloatBuffer();
		this.quadTopRight.put(cornerTopRight);
		this.quadTopRight.position(0);

		float[] cornerTopLeft = {
				-1.5f, 1.5f, 0.0f,
				0.5f, 1.5f, 0.0f,
				0.5f, -0.5f, 0.0f,
				-1.5f, -0.5f, 0.0f
		};
		ByteBuffer cornerTopLeftBytes = ByteBuffer.allocateDirect(cornerTopLeft.length * 4);
		cornerTopLeftBytes.order(ByteOrder.nativeOrder());
		this.quadTopLeft = cornerTopLeftBytes.asFloatBuffer();
		this.quadTopLeft.put(cornerTopLeft);
		this.quadTopLeft.position(0);

		// Label quad, 1 wide and spanning y 0.02 to 0.32, drawn by drawLabel.
		float[] markerQuadVertices = {
				0.5f, 0.32f, 0.0f,
				-0.5f, 0.32f, 0.0f,
				-0.5f, 0.02f, 0.0f,
				0.5f, 0.02f, 0.0f
		};
		ByteBuffer markerVertexBytes = ByteBuffer.allocateDirect(markerQuadVertices.length * 4);
		markerVertexBytes.order(ByteOrder.nativeOrder());
		this.markerVertices = markerVertexBytes.asFloatBuffer();
		this.markerVertices.put(markerQuadVertices);
		this.markerVertices.position(0);

		short[] quadIndexData = new short[] {
				0, 1, 2, 0, 3, 2
		};
		ByteBuffer indexBytes = ByteBuffer.allocateDirect(quadIndexData.length * 2);
		indexBytes.order(ByteOrder.nativeOrder());
		this.quadIndices = indexBytes.asShortBuffer();
		this.quadIndices.put(quadIndexData);
		this.quadIndices.position(0);

		float[] unitUvs = new float[] {
				1.0f, 1.0f,
				0.0f, 1.0f,
				0.0f, 0.0f,
				1.0f, 0.0f
		};
		ByteBuffer unitUvBytes = ByteBuffer.allocateDirect(unitUvs.length * 4);
		unitUvBytes.order(ByteOrder.nativeOrder());
		this.unitTexCoords = unitUvBytes.asFloatBuffer();
		this.unitTexCoords.put(unitUvs);
		this.unitTexCoords.position(0);

		// Tile UVs inset by 0.001 or 0.0005 keep sampling inside each tile texture.
		float[] cornerUvA = {
				0.999f, 0.999f,
				0.001f, 0.999f,
				0.001f, 0.001f,
				0.999f, 0.001f
		};
		ByteBuffer cornerUvABytes = ByteBuffer.allocateDirect(cornerUvA.length * 4);
		cornerUvABytes.order(ByteOrder.nativeOrder());
		this.cornerTexCoordsA = cornerUvABytes.asFloatBuffer();
		this.cornerTexCoordsA.put(cornerUvA);
		this.cornerTexCoordsA.position(0);

		float[] cornerUvB = {
				0.9995f, 0.999f,
				0.0005f, 0.999f,
				0.0005f, 0.001f,
				0.9995f, 0.001f
		};
		ByteBuffer cornerUvBBytes = ByteBuffer.allocateDirect(cornerUvB.length * 4);
		cornerUvBBytes.order(ByteOrder.nativeOrder());
		this.cornerTexCoordsB = cornerUvBBytes.asFloatBuffer();
		this.cornerTexCoordsB.put(cornerUvB);
		this.cornerTexCoordsB.position(0);

		float[] cornerUvC = {
				0.999f, 0.9995f,
				0.001f, 0.9995f,
				0.001f, 0.0005f,
				0.999f, 0.0005f
		};
		ByteBuffer cornerUvCBytes = ByteBuffer.allocateDirect(cornerUvC.length * 4);
		cornerUvCBytes.order(ByteOrder.nativeOrder());
		this.cornerTexCoordsC = cornerUvCBytes.asFloatBuffer();
		this.cornerTexCoordsC.put(cornerUvC);
		this.cornerTexCoordsC.position(0);

		float[] cornerUvD = {
				0.9995f, 0.9995f,
				0.0005f, 0.9995f,
				0.0005f, 0.0005f,
				0.9995f, 0.0005f
		};
		ByteBuffer cornerUvDBytes = ByteBuffer.allocateDirect(cornerUvD.length * 4);
		cornerUvDBytes.order(ByteOrder.nativeOrder());
		this.cornerTexCoordsD = cornerUvDBytes.asFloatBuffer();
		this.cornerTexCoordsD.put(cornerUvD);
		this.cornerTexCoordsD.position(0);

		// Pin and icon quad with its base at y = 0, so the projected marker point sits at the
		// bottom edge.
		float[] trackQuadVertices = {
				-1.0f, 2.0f, 0.0f,
				1.0f, 2.0f, 0.0f,
				1.0f, 0.0f, 0.0f,
				-1.0f, 0.0f, 0.0f
		};
		ByteBuffer trackQuadBytes = ByteBuffer.allocateDirect(trackQuadVertices.length * 4);
		trackQuadBytes.order(ByteOrder.nativeOrder());
		this.backdropVertices = trackQuadBytes.asFloatBuffer();
		this.backdropVertices.put(trackQuadVertices);
		this.backdropVertices.position(0);

		float[] trackQuadUvs = {
				1.0f, -1.0f,
				0.0f, -1.0f,
				0.0f, 0.0f,
				1.0f, 0.0f
		};
		ByteBuffer trackQuadUvBytes = ByteBuffer.allocateDirect(trackQuadUvs.length * 4);
		trackQuadUvBytes.order(ByteOrder.nativeOrder());
		this.backdropTexCoords = trackQuadUvBytes.asFloatBuffer();
		this.backdropTexCoords.put(trackQuadUvs);
		this.backdropTexCoords.position(0);

		float[] defaultUvs = new float[] {
				1.0f * MapRenderer.SPHERE_TEXCOORD_SCALE, 1.0f * MapRenderer.SPHERE_TEXCOORD_SCALE,
				0.0f * MapRenderer.SPHERE_TEXCOORD_SCALE, 1.0f * MapRenderer.SPHERE_TEXCOORD_SCALE,
				0.0f * MapRenderer.SPHERE_TEXCOORD_SCALE, 0.0f * MapRenderer.SPHERE_TEXCOORD_SCALE,
				1.0f * MapRenderer.SPHERE_TEXCOORD_SCALE, MapRenderer.SPHERE_TEXCOORD_SCALE * 0.0f
		};
		ByteBuffer defaultUvBytes = ByteBuffer.allocateDirect(defaultUvs.length * 4);
		defaultUvBytes.order(ByteOrder.nativeOrder());
		this.defaultTexCoords = defaultUvBytes.asFloatBuffer();
		this.defaultTexCoords.put(defaultUvs);
		this.defaultTexCoords.position(0);
	}

	public void onPause()
	{
		TimingThread.removeListener(this.storageListener);
	}

	/**
	 * Selecting a non-zero id points smoothedX/Z at that rider's marker, sets zoomVelocity to 1
	 * and zooms to the closest distance of 0.15. drawFrame then eases in. An id that is not found
	 * is still stored, and drawFrame keeps searching for it each frame.
	 */
	public void selectRider(int riderId)
	{
		this.selectedRiderId = riderId;

		if(this.selectedRiderId != 0 && this.raceDataManager != null)
		{
			Rider2 selectedRider2 = null;
			Hashtable<Integer,Rider2> riders = this.raceDataManager.copyRiders();
			ArrayList riderKeys = Collections.list(riders.keys());
			Iterator keyIterator = riderKeys.iterator();

			while(keyIterator.hasNext())
			{
				Integer key = (Integer) keyIterator.next();
				Rider2 rider = riders.get(key.intValue());
				if(rider.getId() == this.selectedRiderId)
				{
					selectedRider2 = rider;
					break;
				}
			}

			if(selectedRider2 != null)
			{
				TrackPoint markerPoint = selectedRider2.getMarkerPoint();
				this.smoothedX = (float) -markerPoint.x;
				this.smoothedZ = (float) -markerPoint.y;
				this.zoomVelocity = 1.0f;
				this.targetDistance = 0.15f;
			}
		}
	}

	/**
	 * Sets the viewport and a perspective projection. viewHeight is taken from the argument only
	 * while it is still -1; later heights come from setViewHeight. The field of view divided by
	 * the aspect is passed in: wide mode at aspect 1.6 passes 100 / 1.6 = 62.5.
	 */
	public void setViewport(GL10 gl, int width, int height)
	{
		this.viewWidth = width;

		if(this.viewHeight < 0)
		{
			this.viewHeight = height;
		}

		float fovDegrees = this.useNarrowFov ? FOV_DEGREES_NARROW : FOV_DEGREES_WIDE;
		// The projection is also kept in projectionMatrix so that drawFrame and handleTap can
		// project marker points without reading it back from GL.
		float aspectRatio = (float) this.viewWidth / this.viewHeight;

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		MatrixUtils.setPerspective(projectionMatrix, fovDegrees / aspectRatio, aspectRatio, NEAR_PLANE, FAR_PLANE);

		if(this.projectionMatrixBuffer == null)
		{
			ByteBuffer projectionMatrixBytes = ByteBuffer.allocateDirect(MapRenderer.projectionMatrix.length * 4);
			projectionMatrixBytes.order(ByteOrder.nativeOrder());
			this.projectionMatrixBuffer = projectionMatrixBytes.asFloatBuffer();
		}

		this.projectionMatrixBuffer.rewind();
		this.projectionMatrixBuffer.put(MapRenderer.projectionMatrix);
		this.projectionMatrixBuffer.flip();
		gl.glMultMatrixf(this.projectionMatrixBuffer);
		gl.glViewport(0, 0, this.viewWidth, this.viewHeight);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Hit-tests a tap against rider markers and broadcasts the hit rider's list index. Returns
	 * true when a rider is found. The y coordinate is shifted by the top inset and 20 dp so that
	 * raw screen coordinates line up with the GL view.
	 */
	public boolean handleTap(int x, int y)
	{
		int adjustedY = y - this.topInset - DeviceUtils.scaledDpToPixels(20.0f, SybeLiaApplication.getAppContext());

		float cameraX = this.getCameraX();
		float cameraY = this.getCameraY();
		float cameraZ = this.getCameraZ();

		float[] viewInverted = new float[16];
		float[] screenMatrix = new float[16];

		float[] translation2 = new float[16];
		translation2[0] = 1.0f; translation2[1] = 0.0f; translation2[2] = 0.0f; translation2[3] = 0.0f;
		translation2[4] = 0.0f; translation2[5] = 1.0f; translation2[6] = 0.0f; translation2[7] = 0.0f;
		translation2[8] = 0.0f; translation2[9] = 0.0f; translation2[10] = 1.0f; translation2[11] = 0.0f;
		translation2[12] = -cameraX; translation2[13] = -cameraY; translation2[14] = -cameraZ; translation2[15] = 1.0f;

		float[] translation = new float[16];
		translation[0] = 1.0f; translation[1] = 0.0f; translation[2] = 0.0f; translation[3] = 0.0f;
		translation[4] = 0.0f; translation[5] = 1.0f; translation[6] = 0.0f; translation[7] = 0.0f;
		translation[8] = 0.0f; translation[9] = 0.0f; translation[10] = 1.0f; translation[11] = 0.0f;
		translation[12] = 0.0f * viewMatrix[1]; translation[13] = 0.0f * viewMatrix[5]; translation[14] = 0.0f * viewMatrix[9]; translation[15] = 1.0f;

		MatrixUtils.multiplyMatrices(translation2, viewMatrix, viewInverted);
		MatrixUtils.multiplyMatrices(translation, viewInverted, screenMatrix);

		// visibleRiders is sorted in drawing order and reversed here, so the marker drawn last, on
		// top, is tested first.
		ArrayList sortedRiders = new ArrayList();
		synchronized(this.visibleRiders)
		{
			Collections.sort(this.visibleRiders);
			Iterator riderIterator = this.visibleRiders.iterator();

			while(riderIterator.hasNext())
			{
				Rider2 rider = (Rider2) riderIterator.next();
				sortedRiders.add(0, rider);
			}
		}

		Iterator sortedIterator = sortedRiders.iterator();
		while(true)
		{
			if(sortedIterator.hasNext())
			{
				Rider2 rider = (Rider2) sortedIterator.next();
				TrackPoint markerPoint = rider.getMarkerPoint();
				int[] viewport = new int[] {0, 0, this.viewWidth, this.viewHeight};
				Vector3 screenCoords = MatrixUtils.projectToScreen((float) (-markerPoint.x), 0.0f, (float) (-markerPoint.y), screenMatrix, projectionMatrix, viewport);
				if(screenCoords == null)
				{
					continue;
				}

				float deltaX = x - screenCoords.x;
				float deltaY = adjustedY - screenCoords.y;
				// The tap must land above the marker point, by less than 100 pixels, and within 32
				// pixels sideways. A marker at (200, 500) is hit by a tap at (210, 450): dx is -10
				// and dy is -50.
				if(Math.abs(deltaX) >= MOVE_THRESHOLD_X || deltaY >= 0.0f || deltaY <= MOVE_THRESHOLD_Y)
				{
					continue;
				}

				if(rider.getInfo() == null)
				{
					continue;
				}

				SelectionBroadcaster.selectIndex(rider.getInfo().getListIndex());
				return true;
			}

			return false;
		}
	}

	public void onStop()
	{
		SelectionBroadcaster.removeListener(this.riderListener);
	}

	public void setFocusRider(int riderId)
	{
		this.focusRiderId = riderId;
	}

	/**
	 * When the session flag bit is set, it clears the selection and then re-selects the previous
	 * rider if that rider is still among the session entries. Each entry whose rider state status
	 * is 1 becomes the focus rider; with several, the last one iterated wins.
	 */
	public void refreshRiders()
	{
		boolean hasSelected = false;
		int previousSelectedId = this.selectedRiderId;

		if((SessionManager.getInstance().getSession().getFlags() & 268435456) != 0)
		{
			this.selectRider(0);
			hasSelected = true;
		}

		if(SessionManager.getInstance().getSession().getEntries().size() > 0)
		{
			ArrayList keyList = Collections.list(SessionManager.getInstance().getSession().getEntries().keys());
			Iterator keyIterator = keyList.iterator();

			while(keyIterator.hasNext())
			{
				Integer key = (Integer) keyIterator.next();

				TimingEntry timingEntry = (TimingEntry) SessionManager.getInstance().getSession().getEntries().get(key.intValue());
				if(timingEntry.getRider() != null)
				{
					if(TimingRegistry.getInstance().getState(timingEntry.getRider().getId()).getStatus() == 1)
					{
						this.setFocusRider(timingEntry.getRider().getId());
					}

					if(hasSelected)
					{
						if(timingEntry.getRider().getId() == previousSelectedId)
						{
							this.selectRider(previousSelectedId);
						}
					}
				}
			}
		}
	}

	public void setTopInset(int topInset)
	{
		this.topInset = topInset;
	}

	/**
	 * Returns the look-at point to the origin and the zoom to distance 1, and broadcasts -1 as the
	 * selected list index.
	 */
	public void resetCamera()
	{
		this.smoothedX = 0.0f;
		this.smoothedY = 0.0f;
		this.smoothedZ = 0.0f;
		this.panX = 0.0f;
		this.panY = 0.0f;
		this.panZ = 0.0f;
		SelectionBroadcaster.selectIndex(-1);
		this.targetDistance = 1.0f;
	}

	/**
	 * Only records the new height. onDrawFrame applies it on the GL thread before the next frame.
	 */
	public void setViewHeight(int height)
	{
		this.viewHeight = height;
		this.viewportChanged = true;
	}

	/**
	 * The camera sits on a sphere of radius cameraDistance around the look-at point. Pitch is
	 * measured from vertical and yaw around the Y axis. At yaw 0, pitch 45 and distance 1, the
	 * camera is at (tx, 0.707, tz - 0.707).
	 */
	float getCameraX()
	{
		return (float) (this.cameraTargetX - this.cameraDistance * Math.sin(this.cameraYaw / 360.0f * 2.0f * 3.141592653589793) * Math.sin(this.cameraPitch / 360.0f * 2.0f * 3.141592653589793));
	}

	/**
	 * Height depends only on pitch and distance, not on cameraTargetY.
	 */
	float getCameraY()
	{
		return (float) (Math.cos(this.cameraPitch / 360.0f * 2.0f * 3.141592653589793) * this.cameraDistance);
	}

	float getCameraZ()
	{
		return (float) (this.cameraTargetZ - this.cameraDistance * Math.cos(this.cameraYaw / 360.0f * 2.0f * 3.141592653589793) * Math.sin(this.cameraPitch / 360.0f * 2.0f * 3.141592653589793));
	}

	/**
	 * A pending height change from setViewHeight is applied here because GL calls must run on the
	 * GL thread.
	 */
	@Override
	public void onDrawFrame(GL10 gl)
	{
		if(this.viewportChanged)
		{
			this.setViewport(gl, this.viewWidth, this.viewHeight);
			this.viewportChanged = false;
		}

		this.drawFrame(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		this.viewWidth = width;
		this.setViewport(gl, width, height);
	}

	/**
	 * Records ETC1 support, then builds the geometry buffers and textures in the order later
	 * frames depend on.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		try
		{
			supportsCompressedTextures = ETC1Util.isETC1Supported();
		}
		catch(NoClassDefFoundError missingClass)
		{
			supportsCompressedTextures = false;
		}

		this.surfaceReady = true;
		this.createBuffers();
		this.initGl(gl);
	}

	/**
	 * Handles taps, double taps, one-finger pans and two-finger pinch, twist and tilt. It uses raw
	 * screen coordinates and always consumes the event.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		int x = (int) motionEvent.getRawX();
		int y = (int) motionEvent.getRawY();
		// Masking with 255 drops the pointer index bits and leaves the action code.
		int action = motionEvent.getAction() & 255;

		if(action == MotionEvent.ACTION_DOWN)
		{
			this.tapDownX = x;
			this.tapDownY = y;
			this.tapDownTime = SystemClock.elapsedRealtime();
		}
		else if(action == MotionEvent.ACTION_UP)
		{
			int deltaX = Math.abs(x - this.tapDownX);
			int deltaY = Math.abs(y - this.tapDownY);
			long currentTime = SystemClock.elapsedRealtime();

			if(deltaX < MIN_MOVE_DISTANCE && deltaY < MIN_MOVE_DISTANCE && currentTime - this.tapDownTime < SWIPE_TIME_THRESHOLD)
			{
				// A second tap within 800 ms of an earlier tap that selected nothing resets the
				// camera.
				if(this.lastTapTime > 0L && currentTime - this.lastTapTime < DOUBLE_TAP_RESET_THRESHOLD)
				{
					this.resetCamera();
				}

				// A tap that hits a rider clears lastTapTime, so the next tap cannot count as a
				// double tap.
				if(this.handleTap(x, y))
				{
					this.lastTapTime = 0L;
				}
				else
				{
					this.lastTapTime = currentTime;
				}
			}
		}

		// Compares the unmasked action: only the final pointer lifting resets the mode. The next
		// single-finger event then starts a fresh pan without moving the view.
		if(motionEvent.getAction() == MotionEvent.ACTION_UP)
		{
			this.touchMode = TouchMode.ZOOM;
		}
		else
		{
			if(motionEvent.getPointerCount() == 1)
			{
				// The first single-pointer event only records its start point, so the pan does not
				// jump by the distance since the last gesture.
				if(this.touchMode == TouchMode.ZOOM)
				{
					this.touchMode = TouchMode.PAN;
					this.panStartX = x;
					this.panStartY = y;
					return true;
				}

				this.touchMode = TouchMode.PAN;
			}
			else if(motionEvent.getPointerCount() == 2)
			{
				this.touchMode = TouchMode.ZOOM;
			}

			if(this.touchMode == TouchMode.ZOOM)
			{
				float pinchDistance = getPinchDistance(motionEvent);
				float pinchAngle = getPinchAngle(motionEvent);
				// When one of two fingers lifts, the pinch baselines and the per-frame zoom and
				// yaw motion are zeroed, so the view stops moving.
				if((motionEvent.getAction() & 15) == MotionEvent.ACTION_POINTER_UP)
				{
					this.lastPinchDistance = 0.0f;
					this.lastPinchAngle = 0.0f;
					synchronized(this)
					{
						this.zoomDelta = 0.0f;
						this.yawVelocity = 0.0f;
					}
				}
				else if((motionEvent.getAction() & 15) != MotionEvent.ACTION_POINTER_DOWN)
				{
					float deltaDistance = this.previousPinchDistance - pinchDistance;
					synchronized(this)
					{
						// Vertical movement of the touch tilts the view at half a degree per
						// pixel. A 20-pixel drag raises targetPitch by 10, clamped to the range 10
						// to 70.
						float pitchDelta = 0.5f * (y - this.panStartY);
						float newTargetPitch = this.targetPitch + pitchDelta;
						if(newTargetPitch > PITCH_MAX)
						{
							newTargetPitch = PITCH_MAX;
						}
						else if(newTargetPitch < PITCH_MIN)
						{
							newTargetPitch = PITCH_MIN;
						}

						// A finger distance that barely changes, under 1 pixel, combined with a
						// nearly horizontal finger line, is read as a two-finger tilt. Any other
						// motion zooms and turns.
						if(deltaDistance < 1.0f && deltaDistance > -1.0f && (pinchAngle < PINCH_ANGLE_ZOOM_THRESHOLD && pinchAngle > -PINCH_ANGLE_ZOOM_THRESHOLD || pinchAngle < -PINCH_ANGLE_PITCH_THRESHOLD || pinchAngle > PINCH_ANGLE_PITCH_THRESHOLD))
						{
							this.targetPitch = newTargetPitch;
							this.zoomDelta = 0.0f;
							this.yawVelocity = 0.0f;
						}
						else
						{
							// Spreading the fingers by 50 pixels since the last event gives a
							// zoomDelta of 0.2, applied on every frame until the next event. The
							// twist angle change becomes yawVelocity, wrapped so that -5 degrees
							// is stored as 355.
							this.zoomDelta = (pinchDistance - this.lastPinchDistance) / 250.0f;
							this.yawVelocity = pinchAngle - this.lastPinchAngle;

							if(this.yawVelocity > PITCH_ANGLE_DIVISOR)
							{
								this.yawVelocity -= PITCH_ANGLE_DIVISOR;
							}
							else if(this.yawVelocity < 0.0f)
							{
								this.yawVelocity += PITCH_ANGLE_DIVISOR;
							}
						}
					}

					this.previousPinchDistance = pinchDistance;
				}

				// Baselines are updated on every event except a pointer lift, which keeps them at
				// 0 from the reset above.
				if((motionEvent.getAction() & 15) != MotionEvent.ACTION_POINTER_UP)
				{
					this.lastPinchDistance = pinchDistance;
					this.lastPinchAngle = pinchAngle;
					this.previousPinchDistance = pinchDistance;
				}
			}
			else if(this.touchMode == TouchMode.PAN)
			{
				// Drag since the previous event, in raw pixels. panCamera turns it into ground
				// movement.
				float deltaX = x - this.panStartX;
				float deltaY = y - this.panStartY;
				this.panCamera(deltaX, deltaY);
			}

			this.panStartX = x;
			this.panStartY = y;
		}

		return true;
	}
}
