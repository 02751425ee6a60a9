package gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import ru.quavilio.skin_maker_for_mcpe.render.SkinRenderSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.cos
import kotlin.math.sin

/**
 * Stand-in for the 3D skin renderer of the preview (the GL model renderer is not rebuilt). It keeps
 * the state the preview view and the presenter set (rotations, pick request, perspective,
 * auto-rotation) and answers a capture with a frame of the view's size that shows the current skin
 * picture, so the capture wait of the image-editor hand-over and of the preview's save and share ends.
 */
class SkinRenderer(val context: Context) : GLSurfaceView.Renderer {

    /** One body part of the model; only its own rotation is kept. */
    class Part {
        @JvmField var rotation = Rotation(1f, 0f, 0f, 0f, 0)
    }

    @JvmField var capturedImage: Bitmap? = null
    @JvmField var autoRotate = true
    @JvmField var selectedPart = -1
    @JvmField var pickRequested = false
    @JvmField var touchPoint = IntArray(2)
    @JvmField var viewportWidth = 1
    @JvmField var viewportHeight = 1
    @JvmField var modelRotation = Rotation(1f, 0f, 0f, 0f, 0)
    @JvmField var parts: Array<Part>? = Array(6) { Part() }
    @JvmField var partTouched = false
    @JvmField var perspective = 2f
    @JvmField var renderWhenDirty = false
    @JvmField var surfaceView: SkinRenderSurfaceView? = null

    /** The flat skin picture the model is dressed in. */
    var skin: Bitmap? = null

    /** Setting it takes the next frame into [capturedImage]; this stand-in draws that frame at once. */
    var captureRequested = false
        set(value) {
            field = value
            if (value) {
                capturedImage = drawFrame()
                field = false
            }
        }

    /**
     * Turns the selected part, or the whole model when no part (or the body, part 1) is selected,
     * by [x] and [y] (radians per unit of [scale] / 10) around the screen's x and y axes.
     */
    fun rotate(x: Float, y: Float, scale: Float) {
        val k = scale / 10f
        val ax = x * k / 2f
        val ay = y * k / 2f
        val turn = Rotation(cos(ax), sin(ax), 0f, 0f, 0).then(Rotation(cos(ay), 0f, sin(ay), 0f, 0))
        val all = parts
        if (selectedPart > 1 && all != null && selectedPart < all.size) {
            all[selectedPart].rotation = all[selectedPart].rotation.then(turn)
        } else {
            modelRotation = modelRotation.then(turn)
        }
        surfaceView?.requestRender()
    }

    /** A frame of the view's size (the viewport's without a view) with the skin picture scaled into its middle. */
    private fun drawFrame(): Bitmap {
        val view = surfaceView
        val frame = Bitmap.createBitmap((view?.width ?: viewportWidth).coerceAtLeast(1), (view?.height ?: viewportHeight).coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val picture = skin ?: return frame
        val side = minOf(frame.width, frame.height)
        val left = (frame.width - side) / 2
        val top = (frame.height - side) / 2
        Canvas(frame).drawBitmap(picture, null, Rect(left, top, left + side, top + side), Paint())
        return frame
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        viewportWidth = width
        viewportHeight = height
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        if (pickRequested) {
            // The stand-in has no model to hit: a pick finds no part.
            pickRequested = false
            selectedPart = -1
        }
    }
}
