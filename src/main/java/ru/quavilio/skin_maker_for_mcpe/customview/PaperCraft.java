/*
 * Custom view that renders a printable papercraft sheet from a PaperModel's face bitmaps and
 * offers buttons to act on it. The constructor inflates the layout, checks every required child,
 * builds the binding and wires five buttons to PaperCraftClickListener instances told apart by
 * codes 0 to 4. renderPattern must be called after model is set; it paints glue flaps, skin faces
 * and joining letters onto a fresh 1040 by 1554 bitmap and shows it in the main image. The bitmap
 * field keeps the last sheet produced, and listener is only stored here.
 */
package ru.quavilio.skin_maker_for_mcpe.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.PaperCraftClickListener;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.model.PaperModel;

import androidx.viewbinding.ViewBindings;

import databinding.PapercraftBinding;

import listeners.PaperCraftListener;

import render.PaperCraftDrawing;

public class PaperCraft extends ConstraintLayout {

    /**
     * Shared by every drawing call in renderPattern; its color and stroke are reset and set again
     * between sections, so the order of calls matters.
     */
    public final Paint paint;
    public final PapercraftBinding binding;
    public PaperCraftListener listener;

    /**
     * Most recent sheet; replaced on each renderPattern call that gets past the model check.
     */
    public Bitmap bitmap;

    /**
     * Source of every face bitmap; while null, renderPattern does nothing.
     */
    public PaperModel model;
    /**
     * Zero means not yet computed; renderPattern then sets it once from the canvas width and keeps
     * it, so a preset non-zero value is used as is.
     */
    public int strokeUnit = 0;

    public PaperCraft(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // Inflated unattached and then added, so the layout root is this view's only direct child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.papercraft, this, false);
        addView(rootView);
        // i holds the ID under check, so the exception at the end names the first missing child.
        int i = R.id.ivPaperBack;
        AppCompatImageView appCompatImageView =
                ViewBindings.findChildViewById(rootView, R.id.ivPaperBack);
        if (appCompatImageView != null) {
            i = R.id.ivPaperPrint;
            ImageView paperPrint = ViewBindings.findChildViewById(rootView, R.id.ivPaperPrint);
            if (paperPrint != null) {
                i = R.id.ivPaperRecord;
                AppCompatImageView appCompatImageView2 =
                        ViewBindings.findChildViewById(rootView, R.id.ivPaperRecord);
                if (appCompatImageView2 != null) {
                    i = R.id.ivPaperSave;
                    ImageView paperSave = ViewBindings.findChildViewById(rootView, R.id.ivPaperSave);
                    if (paperSave != null) {
                        i = R.id.ivPaperShare;
                        ImageView paperShare = ViewBindings.findChildViewById(rootView, R.id.ivPaperShare);
                        if (paperShare != null) {
                            // paperButtons and paperToolbar must exist, but they are only checked
                            // and not stored in the binding.
                            i = R.id.paperButtons;
                            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.paperButtons);
                            if (linearLayout != null) {
                                i = R.id.paperMainImage;
                                ImageView paperMainImage = ViewBindings.findChildViewById(rootView, R.id.paperMainImage);
                                if (paperMainImage != null) {
                                    i = R.id.paperToolbar;
                                    LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.paperToolbar);
                                    if (linearLayout2 != null) {
                                        // The layout root must be a ConstraintLayout, or this cast
                                        // throws ClassCastException.
                                        ConstraintLayout view = (ConstraintLayout) rootView;
                                        binding = new PapercraftBinding(
                                                appCompatImageView,
                                                paperPrint,
                                                appCompatImageView2,
                                                paperSave,
                                                paperShare,
                                                paperMainImage);
                                        // Each button gets the same listener class with its own
                                        // code: save 0, share 1, print 2, back 3, record 4; the
                                        // action for each code is decided in
                                        // PaperCraftClickListener.
                                        paperSave.setOnClickListener(new PaperCraftClickListener(this, 0));
                                        binding.paperShare.setOnClickListener(new PaperCraftClickListener(this, 1));
                                        binding.paperPrint.setOnClickListener(new PaperCraftClickListener(this, 2));
                                        binding.paperBack.setOnClickListener(new PaperCraftClickListener(this, 3));
                                        binding.paperRecord.setOnClickListener(new PaperCraftClickListener(this, 4));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public final void renderPattern() {
        // Without a model nothing is drawn, and the previous bitmap and image stay as they were.
        if (model == null) {
            return;
        }
        try {
            // A new ARGB_8888 sheet holds 1040 x 1554 pixels at 4 bytes each, 6,464,640 bytes,
            // allocated on every call.
            bitmap = Bitmap.createBitmap(1040, 1554, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            paint.setFlags(-1);
            // Computed only once: 1040 / 70 in integer division gives 14, not 14.857.
            if (strokeUnit == 0) {
                strokeUnit = canvas.getWidth() / 70;
            }
            // Opaque black with a 1 pixel stroke for the head's flaps and faces.
            paint.setColor(-16777216);
            paint.setStrokeWidth(1.0f);
            // Head piece: seven flaps around six faces, with the top at 11, 5, four side faces at
            // 3, 11, 19 and 27 along 13, and the bottom at 11, 21.
            PaperCraftDrawing.drawTopFlap(11, 19, 5, 2, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(3, 11, 13, 2, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(19, 27, 13, 2, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawBottomFlap(27, 35, 21, 2, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawRightFlap(13, 21, 35, 2, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawRightFlap(21, 29, 19, 2, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawLeftFlap(21, 29, 11, 2, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawFace(canvas, model.getHeadTop(), 11, 5, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getHeadRight(), 3, 13, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getHeadFront(), 11, 13, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getHeadLeft(), 19, 13, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getHeadBack(), 27, 13, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getHeadBottom(), 11, 21, strokeUnit, paint);
            // Reset before the label so drawLabel starts from default paint settings rather than
            // the black stroke.
            paint.reset();

            // Each letter A to E is drawn exactly twice, once on the body and once on another
            // piece; here A goes on the head.
            PaperCraftDrawing.drawLabel(13, 23, "A", canvas, strokeUnit, paint);
            // The black 1 pixel stroke is restored after the reset for the body's flaps.
            paint.setColor(-16777216);
            paint.setStrokeWidth(1.0f);

            // Body piece; across the whole sheet the last flap argument is 1 for flaps spanning 4
            // units and 2 for longer spans such as 8 or 12.
            PaperCraftDrawing.drawLeftFlap(13, 25, 46, 2, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(46, 50, 13, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(50, 58, 9, 2, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(58, 62, 13, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawBottomFlap(50, 58, 25, 2, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawLeftFlap(25, 29, 62, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawRightFlap(25, 29, 70, 1, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawFace(canvas, model.getBodyTop(), 50, 9, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getBodyLeft(), 46, 13, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getBodyFront(), 50, 13, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getBodyBack(), 58, 13, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getBodyRight(), 62, 13, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getBodyBottom(), 62, 25, strokeUnit, paint);
            paint.reset();

            // Five body labels, one per letter, pair with the single labels drawn on the head,
            // arms and legs.
            PaperCraftDrawing.drawLabel(52, 9, "A", canvas, strokeUnit, paint);
            PaperCraftDrawing.drawLabel(46, 13, "B", canvas, strokeUnit, paint);
            PaperCraftDrawing.drawLabel(58, 13, "C", canvas, strokeUnit, paint);
            PaperCraftDrawing.drawLabel(62, 25, "D", canvas, strokeUnit, paint);
            PaperCraftDrawing.drawLabel(66, 25, "E", canvas, strokeUnit, paint);

            paint.setColor(-16777216);
            paint.setStrokeWidth(1.0f);

            // Left arm piece: outer, front, back and inner faces run along 37 at 7, 11, 15 and 19,
            // with the top at 11, 33 and the bottom at 15, 49.
            PaperCraftDrawing.drawLeftFlap(37, 49, 7, 2, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawTopFlap(7, 11, 37, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(15, 19, 37, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(19, 23, 37, 1, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawBottomFlap(7, 11, 49, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawBottomFlap(11, 15, 49, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawBottomFlap(19, 23, 49, 1, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawFace(canvas, model.getLeftArmTop(), 11, 33, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getLeftArmOuter(), 7, 37, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getLeftArmFront(), 11, 37, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getLeftArmBack(), 15, 37, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getLeftArmInner(), 19, 37, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getLeftArmBottom(), 15, 49, strokeUnit, paint);
            paint.reset();

            PaperCraftDrawing.drawLabel(15, 37, "B", canvas, strokeUnit, paint);
            paint.setColor(-16777216);
            paint.setStrokeWidth(1.0f);

            // Second arm piece reuses the left arm faces through PaperCraftDrawing.mirror in
            // reversed order: inner, back, front and outer at 35, 39, 43 and 47.
            PaperCraftDrawing.drawRightFlap(37, 49, 51, 2, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawTopFlap(35, 39, 37, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(39, 43, 37, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(47, 51, 37, 1, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawBottomFlap(35, 39, 49, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawBottomFlap(43, 47, 49, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawBottomFlap(47, 51, 49, 1, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getLeftArmTop()), 43, 33, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getLeftArmInner()), 35, 37, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getLeftArmBack()), 39, 37, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getLeftArmFront()), 43, 37, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getLeftArmOuter()), 47, 37, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getLeftArmBottom()), 39, 49, strokeUnit, paint);
            paint.reset();

            PaperCraftDrawing.drawLabel(39, 37, "C", canvas, strokeUnit, paint);
            paint.setColor(-16777216);
            paint.setStrokeWidth(1.0f);

            // Right leg piece, laid out like the left arm but with inner at 15 and back at 19.
            PaperCraftDrawing.drawLeftFlap(61, 73, 7, 2, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawTopFlap(7, 11, 61, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(15, 19, 61, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(19, 23, 61, 1, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawBottomFlap(7, 11, 73, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawBottomFlap(11, 15, 73, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawBottomFlap(19, 23, 73, 1, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawFace(canvas, model.getRightLegTop(), 11, 57, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getRightLegOuter(), 7, 61, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getRightLegFront(), 11, 61, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getRightLegInner(), 15, 61, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getRightLegBack(), 19, 61, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, model.getRightLegBottom(), 15, 73, strokeUnit, paint);
            paint.reset();

            PaperCraftDrawing.drawLabel(11, 57, "D", canvas, strokeUnit, paint);
            paint.setColor(-16777216);
            paint.setStrokeWidth(1.0f);

            // Second leg piece mirrors the right leg faces in back, inner, front and outer order
            // at 35 to 47 along 61.
            PaperCraftDrawing.drawRightFlap(61, 73, 51, 2, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawTopFlap(35, 39, 61, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(39, 43, 61, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawTopFlap(47, 51, 61, 1, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawBottomFlap(35, 39, 73, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawBottomFlap(43, 47, 73, 1, canvas, strokeUnit, paint);
            PaperCraftDrawing.drawBottomFlap(47, 51, 73, 1, canvas, strokeUnit, paint);

            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getRightLegTop()), 43, 57, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getRightLegBack()), 35, 61, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getRightLegInner()), 39, 61, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getRightLegFront()), 43, 61, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getRightLegOuter()), 47, 61, strokeUnit, paint);
            PaperCraftDrawing.drawFace(canvas, PaperCraftDrawing.mirror(model.getRightLegBottom()), 39, 73, strokeUnit, paint);
            paint.reset();
            // The paint is reset again after the last label, leaving it at defaults when rendering
            // ends.
            PaperCraftDrawing.drawLabel(43, 57, "E", canvas, strokeUnit, paint);
            paint.reset();
            // Only reached when every step succeeded; on OutOfMemoryError the image view keeps its
            // old bitmap.
            binding.paperMainImage.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            // Shows err_oom for a long duration; the error is not rethrown.
            Toast.makeText(
                    getContext().getApplicationContext(), R.string.err_oom, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Only stores the listener; nothing in this class reads it.
     */
    public void setListener(PaperCraftListener listener) {
        this.listener = listener;
    }
}
