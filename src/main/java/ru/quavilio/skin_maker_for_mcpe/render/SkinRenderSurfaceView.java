/*
 * Shows the skin through a SkinRenderer on a translucent GL surface and turns touches into
 * renderer requests. A touch down asks the renderer to pick the part under the finger, and a quick
 * second tap resets rotation. A move rotates by the drag. Auto-rotate and perspective values are
 * kept here so setRenderer can pass them to a renderer set later. Touch handling and setRenderMode
 * use the renderer without a null check, so setRenderer must come first.
 */
package ru.quavilio.skin_maker_for_mcpe.render;

import gl.Rotation;
import gl.SkinRenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SkinRenderSurfaceView extends GLSurfaceView {

    public float lastTouchX;
    public float lastTouchY;
    public SkinRenderer renderer;
    /**
     * Holds the part selected at the previous tap. It starts at -1, the value the code uses for no
     * part, and is compared against the next tap to detect a double tap.
     */
    public int lastTapState = -1;
    public long lastTapTime;
    public boolean autoRotate;
    public float perspective;

    public SkinRenderSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The surface sits above the window and has 8 bits per RGBA channel, 16 depth bits and no
        // stencil, so transparent pixels show what lies behind the view.
        this.setZOrderOnTop(true);
        this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    public Bitmap getCurrentCapturedImage() {
        if (renderer == null)
            return null;
        else
            return renderer.capturedImage;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // This stops a parent such as a scroll view from taking over the drag.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        final int action = motionEvent.getAction();
        // A touch down stops auto-rotation and asks the renderer to pick the part
        // under the finger.
        if (action == MotionEvent.ACTION_DOWN) {
            if (this.renderer != null) {
                this.renderer.autoRotate = false;
            }
            this.lastTouchX = motionEvent.getX();
            this.lastTouchY = motionEvent.getY();
            final float x2 = this.lastTouchX;
            final float y2 = this.lastTouchY;
            final Object[] array = new Object[2];
            array[0] = x2;
            array[1] = y2;
            final SkinRenderer mRenderer = this.renderer;
            mRenderer.selectedPart = -1;
            mRenderer.pickRequested = true;
            // Y is flipped because GL window coordinates start at the bottom-left. For example,
            // with viewportHeight 1000 a touch at y 300 becomes 700.
            mRenderer.touchPoint = new int[]{(int) ((float) array[0]), (int) (mRenderer.viewportHeight - (float) array[1])};
            this.requestRender();
            // Two taps less than half a second (500 ms) apart make a double tap.
            final long now = System.currentTimeMillis();
            if (now - this.lastTapTime < 500L) {
                if (this.lastTapState == this.renderer.selectedPart) {
                    final Rotation rotation = new Rotation(1.0f, 0.0f, 0.0f, 0.0f, 0);
                    final SkinRenderer mRenderer2 = this.renderer;
                    // A double tap with part -1 or 1 replaces the whole model's rotation. With
                    // part -1 it also replaces every part's rotation with the same new Rotation
                    // instance.
                    if (mRenderer2.selectedPart == -1 || mRenderer2.selectedPart == 1) {
                        mRenderer2.modelRotation = rotation;
                        if (mRenderer2.selectedPart == -1 && mRenderer2.parts != null) {
                            //noinspection ForLoopReplaceableByForEach
                            for (int i = 0, u_length = mRenderer2.parts.length; i < u_length; i++) {
                                mRenderer2.parts[i].rotation = rotation;
                            }
                        }
                    }
                    this.renderer.rotate(0.0f, 0.0f, 10.0f);
                    // Auto-rotation resumes only if it was enabled through setAutoRotate and the
                    // earlier tap had part -1 or 1.
                    if (this.autoRotate && (this.lastTapState == -1 || this.lastTapState == 1)) {
                        this.renderer.autoRotate = true;
                    }
                }
            }
            this.lastTapTime = now;
            final SkinRenderer mRenderer3 = this.renderer;
            // Once a part numbered 0 or higher is selected, partTouched stays true, since nothing
            // here clears it.
            if (!mRenderer3.partTouched && mRenderer3.selectedPart >= 0) {
                this.renderer.partTouched = true;
            }
            this.lastTapState = this.renderer.selectedPart;
        } else if (action == MotionEvent.ACTION_UP) {
            this.lastTouchY = 0.0f;
            this.lastTouchX = 0.0f;
        } else if (action == MotionEvent.ACTION_MOVE) {
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            // The drag is scaled by 0.7 and divided by the finger's distance from the view's
            // top-left corner, not by the drag length. For example, at (300, 400) a 10-pixel move
            // right gives dx 7, distance 500 and a rotate argument of 0.014. Vertical drag feeds
            // the first rotate argument and horizontal drag the second.
            final float dx = (x - this.lastTouchX) * 0.7f;
            float dy = (y - this.lastTouchY) * 0.7f;
            if (this.renderer.selectedPart <= 1) {
                dy /= 2.0f;
            }
            final float distance = (float) Math.sqrt(x * x + y * y);
            this.renderer.rotate(dy / distance, dx / distance, 10.0f);
            this.lastTouchX = x;
            this.lastTouchY = y;
        }
        // Every event is consumed, including ones this method ignores.
        return true;
    }

    /**
     * The value is also kept here for a renderer set later and for the double-tap check that
     * resumes auto-rotation.
     */
    public void setAutoRotate(final boolean autoRotate) {
        this.autoRotate = autoRotate;
        if (this.renderer != null) {
            this.renderer.autoRotate = autoRotate;
        }
    }

    public void setPerspective(final float o) {
        // Kept for a renderer set later.
        this.perspective = o;
        if (this.renderer != null) {
            this.renderer.perspective = o;
        }
    }

    @Override
    public void setRenderMode(final int renderMode) {
        super.setRenderMode(renderMode);
        // The renderer must already be set or this throws
        // a NullPointerException.
        this.renderer.renderWhenDirty = (renderMode == RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setRenderer(final Renderer renderer) {
        super.setRenderer(renderer);
        (this.renderer = (SkinRenderer) renderer).surfaceView = this;
        // Settings made before the renderer existed are handed on now.
        this.renderer.autoRotate = this.autoRotate;
        // A perspective of 0 counts as unset, so the renderer keeps its own value.
        if (this.perspective != 0.0f) {
            this.renderer.perspective = this.perspective;
        }
    }
}
