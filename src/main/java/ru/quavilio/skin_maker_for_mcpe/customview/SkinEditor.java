/*
 * Custom Android view that lets the user edit a skin texture one body part and one face at a time.
 * The constructor inflates and binds the layout, then gives every button an EditorClickListener
 * with its own numeric action code. A skin comes in as PNG bytes through loadSkin or
 * restoreHistory and is kept as a mutable Bitmap in skinBitmap. loadPartBitmaps is the central
 * refresh: it reads the shared fields part, side and clothesLayer, crops the face shown in the
 * workplace, picks thumbnails for the side buttons and calls updateTexOffsets, which maps that
 * face back to a corner of the texture. Undo history is stored as Base64 PNG snapshots on the
 * stacks of PackMenuRegistry.getInstance(), and palette changes are saved through PrefsStore.
 */
package ru.quavilio.skin_maker_for_mcpe.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.dialog.ui.AppHelpers;
import app.dialog.ui.PackMenuRegistry;
import app.ui.EditorClickListener;
import app.util.BitmapUtils;

import editor.PaintTool;
import editor.ColorizeTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import layouts.EditorBinding;

import listeners.SkinEditorListener;

import prefs.PrefsStore;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.model.EditorHistory;

import skinparts.SkinSides;

/**
 * Editing state lives in public mutable fields, and the tools and each EditorClickListener are
 * handed this instance, so other code can read and change part, side, clothesLayer and the bitmaps
 * directly. After part, side or clothesLayer changes, loadPartBitmaps must run again, or the
 * workplace image and texOffsetX/texOffsetY will still describe the old face.
 */
public class SkinEditor extends ConstraintLayout {

    /**
     * Assigned once in the constructor, and only after every required child view was found. It
     * holds the part, side, tool, swatch, layer and history buttons, the color and secondary rows,
     * and the workplace.
     */
    public final EditorBinding binding;
    public static final int DEFAULT_SIDE_UNUSED = 0;

    /**
     * Body part index, following the case labels used below: 0 head, 1 body, 2 left arm, 3 right
     * arm, 4 left leg, 5 right leg. The constructor sets it to 1.
     */
    public int part;
    /**
     * Face index: 0 left, 1 right, 2 front, 3 back, 4 top, 5 bottom. loadPartBitmaps and
     * selectSideButton treat any value outside 0..5 as front. updateTexOffsets matches no case for
     * such a value and keeps the previous offsets.
     */
    public int side;
    /**
     * skinBitmap is the whole texture, decoded as mutable. partBitmap is the face shown in the
     * workplace. secondaryPartBitmap is the base-layer face drawn behind it, and is refreshed and
     * shown only while clothesLayer is true. Most public methods here return early while
     * skinBitmap is null.
     */
    public Bitmap skinBitmap, partBitmap, secondaryPartBitmap;
    /**
     * Current paint color. It is always read from an entry of colors: by saved position in the
     * constructor and in pickColor, or as the first entry in setPalette.
     */
    public int selectedColor;
    /**
     * 36 entries. loadSkin, pickColor and setPalette each fill every entry with selectedColor, so
     * all entries hold the same color after any of those calls.
     */
    public final int[] primaryColors = new int[36];
    /**
     * 36 entries that loadSkin fills with transparentColor. Until loadSkin runs, they keep Java's
     * default of zero.
     */
    public final int[] transparentMask = new int[36];
    /**
     * Resolved once in the constructor from the app's transparent color resource.
     */
    public final int transparentColor;
    /**
     * Sized 8 * 8 * 4, which is 256 ints.
     */
    public final int[] colorBuffer = new int[8 * 8 * 4];
    /**
     * Recent-color list loaded from PrefsStore and saved back after every change. The list object
     * is final and is only edited in place. setColors reads its first four entries, so the list
     * must hold at least four.
     */
    public final ArrayList<Integer> colors;
    /**
     * The initial 8,8 is overwritten by updateTexOffsets on the first loadPartBitmaps that gets
     * past its early returns. Until then it holds 8,8, although the starting body front face maps
     * to 20,20 in the base table.
     */
    public int texOffsetX = 8, texOffsetY = 8;
    /**
     * True while the overlay (clothes) layer is being edited. It chooses between the overlay crops
     * and the base crops in loadPartBitmaps, chooses which table updateTexOffsets uses, and is
     * stored in every history entry.
     */
    public boolean clothesLayer = false;
    /**
     * Set by the painting tools. Reset to false after the initial history entry is pushed in
     * loadSkin.
     */
    public boolean hasChanges = false;
    public SkinEditorListener listener;
    /**
     * Field initializers run after super() but before the rest of the constructor body, so these
     * tools receive this editor while binding and colors are still unset. Code run during their
     * construction must not read those fields.
     */
    public final PaintTool brushTool = new PaintTool(0, this);
    public final ColorizeTool colorizeTool = new ColorizeTool(this);
    public final PaintTool eraserTool = new PaintTool(1, this);
    public final PaintTool fillTool = new PaintTool(3, this);

    /**
     * Inflates the editor layout, checks for every required child view, builds the binding, then
     * wires each button to an EditorClickListener action code. If any required view is absent,
     * it throws a NullPointerException naming that view.
     */
    public SkinEditor(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot false and then added explicitly. As a result, view is the
        // layout's own root, which is later cast to ConstraintLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.skin_editor, this, false);
        addView(view);
        // Always holds the ID currently being looked up, so the exception after the block names
        // the first absent view. For example, if btnSideLeft is missing, missingId equals
        // btnSideLeft when the break happens.
        int missingId = R.id.btnSideBack;
        // Leaving this block early means a required view is missing from the layout
        lookup:
        {
            // findChildViewById searches the inflated hierarchy below view. Each cast assumes the
            // layout declares that ID with the matching widget type.
            AppCompatImageView btnSideBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btnSideBack);
            if (btnSideBack == null) break lookup;
            missingId = R.id.btnSideBottom;
            AppCompatImageView btnSideBottom = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btnSideBottom);
            if (btnSideBottom == null) break lookup;
            missingId = R.id.btnSideFront;
            AppCompatImageView btnSideFront = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btnSideFront);
            if (btnSideFront == null) break lookup;
            missingId = R.id.btnSideLeft;
            AppCompatImageView btnSideLeft = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btnSideLeft);
            if (btnSideLeft == null) break lookup;
            missingId = R.id.btnSideRight;
            AppCompatImageView btnSideRight = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btnSideRight);
            if (btnSideRight == null) break lookup;
            missingId = R.id.btnSideTop;
            AppCompatImageView btnSideTop = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.btnSideTop);
            if (btnSideTop == null) break lookup;
            missingId = R.id.btnToolBrush;
            RelativeLayout btnToolBrush = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btnToolBrush);
            if (btnToolBrush == null) break lookup;
            missingId = R.id.btnToolColorize;
            RelativeLayout btnToolColorize = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btnToolColorize);
            if (btnToolColorize == null) break lookup;
            missingId = R.id.btnToolEraser;
            RelativeLayout btnToolEraser = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btnToolEraser);
            if (btnToolEraser == null) break lookup;
            missingId = R.id.btnToolFill;
            RelativeLayout btnToolFill = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btnToolFill);
            if (btnToolFill == null) break lookup;
            missingId = R.id.btnToolPalette;
            RelativeLayout btnToolPalette = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btnToolPalette);
            if (btnToolPalette == null) break lookup;
            missingId = R.id.editorColors;
            LinearLayout editorColors = (LinearLayout) ViewBindings.findChildViewById(view, R.id.editorColors);
            if (editorColors == null) break lookup;
            // editorParts, editorPartsVert, editorTools and editorToolsVert are looked up without
            // a null check and are not passed to EditorBinding, so the layout may leave them out
            // without triggering the exception.
            HorizontalScrollView editorParts = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.editorParts);
            missingId = R.id.editorPartsSecondary;
            LinearLayout editorPartsSecondary = (LinearLayout) ViewBindings.findChildViewById(view, R.id.editorPartsSecondary);
            if (editorPartsSecondary == null) break lookup;
            ScrollView editorPartsVert = (ScrollView) ViewBindings.findChildViewById(view, R.id.editorPartsVert);
            HorizontalScrollView editorTools = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.editorTools);
            ScrollView editorToolsVert = (ScrollView) ViewBindings.findChildViewById(view, R.id.editorToolsVert);
            missingId = R.id.editorWorkplace;
            EditorGridImageView editorWorkplace = (EditorGridImageView) ViewBindings.findChildViewById(view, R.id.editorWorkplace);
            if (editorWorkplace == null) break lookup;
            missingId = R.id.ivColor1;
            AppCompatImageView ivColor1 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivColor1);
            if (ivColor1 == null) break lookup;
            missingId = R.id.ivColor2;
            AppCompatImageView ivColor2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivColor2);
            if (ivColor2 == null) break lookup;
            missingId = R.id.ivColor3;
            AppCompatImageView ivColor3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivColor3);
            if (ivColor3 == null) break lookup;
            missingId = R.id.ivColor4;
            AppCompatImageView ivColor4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivColor4);
            if (ivColor4 == null) break lookup;
            missingId = R.id.ivColorAdd;
            AppCompatImageView ivColorAdd = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivColorAdd);
            if (ivColorAdd == null) break lookup;
            missingId = R.id.ivEditorBack;
            AppCompatImageView ivEditorBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivEditorBack);
            if (ivEditorBack == null) break lookup;
            missingId = R.id.ivEditorPrimaryLayer;
            AppCompatImageView ivEditorPrimaryLayer = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivEditorPrimaryLayer);
            if (ivEditorPrimaryLayer == null) break lookup;
            missingId = R.id.ivEditorRecord;
            AppCompatImageView ivEditorRecord = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivEditorRecord);
            if (ivEditorRecord == null) break lookup;
            missingId = R.id.ivEditorRedo;
            AppCompatImageView ivEditorRedo = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivEditorRedo);
            if (ivEditorRedo == null) break lookup;
            missingId = R.id.ivEditorSecondaryLayer;
            AppCompatImageView ivEditorSecondaryLayer = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivEditorSecondaryLayer);
            if (ivEditorSecondaryLayer == null) break lookup;
            missingId = R.id.ivEditorUndo;
            AppCompatImageView ivEditorUndo = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivEditorUndo);
            if (ivEditorUndo == null) break lookup;
            missingId = R.id.ivPartBody;
            AppCompatImageView ivPartBody = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPartBody);
            if (ivPartBody == null) break lookup;
            missingId = R.id.ivPartHead;
            AppCompatImageView ivPartHead = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPartHead);
            if (ivPartHead == null) break lookup;
            missingId = R.id.ivPartLeftArm;
            AppCompatImageView ivPartLeftArm = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPartLeftArm);
            if (ivPartLeftArm == null) break lookup;
            missingId = R.id.ivPartLeftLeg;
            AppCompatImageView ivPartLeftLeg = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPartLeftLeg);
            if (ivPartLeftLeg == null) break lookup;
            missingId = R.id.ivPartRightArm;
            AppCompatImageView ivPartRightArm = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPartRightArm);
            if (ivPartRightArm == null) break lookup;
            missingId = R.id.ivPartRightLeg;
            AppCompatImageView ivPartRightLeg = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPartRightLeg);
            if (ivPartRightLeg == null) break lookup;
            missingId = R.id.layerButtons;
            // layerButtons must be present, but it is only checked and is not kept in the binding.
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.layerButtons) == null) break lookup;
            ConstraintLayout root = (ConstraintLayout) view;

            // Arguments are positional and must follow the order of the EditorBinding constructor.
            // Many share a type, so swapping two of them would still compile and bind the wrong
            // widget.
            binding = new EditorBinding(btnSideBack, btnSideBottom, btnSideFront, btnSideLeft, btnSideRight,
                    btnSideTop, btnToolBrush, btnToolColorize, btnToolEraser,
                    btnToolFill, btnToolPalette, editorColors, editorPartsSecondary,
                    editorWorkplace, ivColor1, ivColor2, ivColor3, ivColor4,
                    ivColorAdd, ivEditorBack, ivEditorPrimaryLayer, ivEditorRecord, ivEditorRedo,
                    ivEditorSecondaryLayer, ivEditorUndo, ivPartBody, ivPartHead, ivPartLeftArm,
                    ivPartLeftLeg, ivPartRightArm, ivPartRightLeg);

            colors = PrefsStore.getInstance().getColors();
            // The saved swatch position defaults to 0. A saved position past the end of the list
            // makes get throw, so the stored position must stay within the list's length.
            selectedColor = colors.get(PrefsStore.getInstance().prefs.getInt("PREF_EDITOR_COLOR_POS", 0));
            // The editor starts on the body (1) and the front face (2). These are also the values
            // the default branches of loadPartBitmaps and selectSideButton fall back to.
            part = 1;
            side = 2;
            // The final fields binding, colors and transparentColor are assigned only inside this
            // block. Any break leads straight to the throw below, so no object with them unset is
            // ever returned.
            transparentColor = ContextCompat.getColor(context, R.color.transparent);

            // Each of the 28 buttons gets a distinct action code from 0 to 27. The tool buttons
            // use 13 to 16 here, a different numbering from the tool codes 10 to 13 that loadSkin
            // reads from PREF_CURRENT_TOOL and that selectToolButton takes.
            binding.ivEditorBack.setOnClickListener(new EditorClickListener(this, 0));
            binding.ivEditorRecord.setOnClickListener(new EditorClickListener(this, 2));
            binding.btnToolPalette.setOnClickListener(new EditorClickListener(this, 12));
            binding.btnToolBrush.setOnClickListener(new EditorClickListener(this, 13));
            binding.btnToolColorize.setOnClickListener(new EditorClickListener(this, 14));
            binding.btnToolEraser.setOnClickListener(new EditorClickListener(this, 15));
            binding.btnToolFill.setOnClickListener(new EditorClickListener(this, 16));
            binding.ivColor1.setOnClickListener(new EditorClickListener(this, 17));
            binding.ivColor2.setOnClickListener(new EditorClickListener(this, 18));
            binding.ivColor3.setOnClickListener(new EditorClickListener(this, 19));
            binding.ivColor4.setOnClickListener(new EditorClickListener(this, 11));
            binding.ivColorAdd.setOnClickListener(new EditorClickListener(this, 20));
            binding.ivPartHead.setOnClickListener(new EditorClickListener(this, 21));
            binding.ivPartBody.setOnClickListener(new EditorClickListener(this, 22));
            binding.ivPartLeftArm.setOnClickListener(new EditorClickListener(this, 23));
            binding.ivPartRightArm.setOnClickListener(new EditorClickListener(this, 24));
            binding.ivPartLeftLeg.setOnClickListener(new EditorClickListener(this, 25));
            binding.ivPartRightLeg.setOnClickListener(new EditorClickListener(this, 26));
            binding.btnSideFront.setOnClickListener(new EditorClickListener(this, 27));
            binding.btnSideBack.setOnClickListener(new EditorClickListener(this, 1));
            binding.btnSideLeft.setOnClickListener(new EditorClickListener(this, 3));
            binding.btnSideRight.setOnClickListener(new EditorClickListener(this, 4));
            binding.btnSideTop.setOnClickListener(new EditorClickListener(this, 5));
            binding.btnSideBottom.setOnClickListener(new EditorClickListener(this, 6));
            binding.ivEditorPrimaryLayer.setOnClickListener(new EditorClickListener(this, 7));
            binding.ivEditorSecondaryLayer.setOnClickListener(new EditorClickListener(this, 8));
            binding.ivEditorUndo.setOnClickListener(new EditorClickListener(this, 9));
            binding.ivEditorRedo.setOnClickListener(new EditorClickListener(this, 10));
            return;
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inserts color at the front and drops the last entry, so the list keeps its length. Example:
     * [A,B,C,D,E] plus X gives [X,A,B,C,D,E], then [X,A,B,C,D]. The list is then saved and the
     * four swatches are redrawn. selectedColor and PREF_EDITOR_COLOR_POS are left unchanged, so
     * the saved position can now point at a different color than selectedColor.
     */
    public static void addRecentColor(SkinEditor skinEditor, int color) {
        skinEditor.colors.add(0, color);
        // Removing the last entry after the insert is what keeps the size fixed. On an empty list,
        // this line removes the color that was just added.
        skinEditor.colors.remove(skinEditor.colors.size() - 1);
        PrefsStore.getInstance().saveColors(skinEditor.colors);
        skinEditor.setColors(skinEditor.colors);
    }

    /**
     * Paints the first four entries of newColors as solid 24x24 swatches on ivColor1 to ivColor4.
     * A list shorter than four throws IndexOutOfBoundsException. Four new bitmaps are created on
     * every call.
     */
    private void setColors(List<Integer> newColors) {
        int size = 24;

        Bitmap bitmap1 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap1);
        // drawColor fills the whole 24x24 bitmap with one color, so each swatch is a plain square
        // of that entry.
        canvas1.drawColor(newColors.get(0));
        binding.ivColor1.setImageBitmap(bitmap1);

        Bitmap bitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap2);
        canvas2.drawColor(newColors.get(1));
        binding.ivColor2.setImageBitmap(bitmap2);

        Bitmap bitmap3 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas3 = new Canvas(bitmap3);
        canvas3.drawColor(newColors.get(2));
        binding.ivColor3.setImageBitmap(bitmap3);

        Bitmap bitmap4 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas4 = new Canvas(bitmap4);
        canvas4.drawColor(newColors.get(3));
        binding.ivColor4.setImageBitmap(bitmap4);
    }

    /**
     * Maps the list built by loadPartBitmaps, ordered left, right, front, back, top, bottom, onto
     * the side buttons. So index 2 goes to front and index 0 to left. The list must contain all
     * six entries.
     */
    private void setPartsBitmaps(List<Bitmap> bitmaps) {
        binding.btnSideFront.setImageBitmap(bitmaps.get(2));
        binding.btnSideBack.setImageBitmap(bitmaps.get(3));
        binding.btnSideLeft.setImageBitmap(bitmaps.get(0));
        binding.btnSideRight.setImageBitmap(bitmaps.get(1));
        binding.btnSideTop.setImageBitmap(bitmaps.get(4));
        binding.btnSideBottom.setImageBitmap(bitmaps.get(5));
    }

    /**
     * Rebuilds everything that depends on part, side and clothesLayer. With a usable skin, it
     * decodes six thumbnails, highlights the part button, crops partBitmap (and on the clothes
     * layer secondaryPartBitmap), highlights the side button, sets the workplace image and
     * background, updates the texture offsets and, last, sets the side thumbnails. It only turns
     * highlights on, so callers clear old ones first with deselectParts and deselectSides. part
     * must be 0..5; any other value leaves the thumbnail list empty, and setPartsBitmaps then
     * fails on its first get.
     */
    public final void loadPartBitmaps() {
        // A recycled bitmap can no longer be read, so cropping from it would fail. In that case
        // nothing is changed.
        if (skinBitmap == null || skinBitmap.isRecycled()) return;
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        // Only thumbnail decoding is guarded here. The crops below have their own catch blocks per
        // face.
        try {
            // Side button images for the current part, in the order left, right, front, back, top, bottom
            switch (part) {
                case 0: // head
                    // The base layer uses the plain drawables. The clothes layer uses the _sec
                    // drawables, in the same six-entry order.
                    if (!clothesLayer) {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_left));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_right));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_front));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_back));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_top));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_bottom));
                    } else {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_left_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_right_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_front_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_back_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_top_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_bottom_sec));
                    }
                    break;
                case 1: // body
                    if (!clothesLayer) {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_left));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_right));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_front));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_back));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_top));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_bottom));
                    } else {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_left_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_right_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_front_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_back_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_top_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_bottom_sec));
                    }
                    break;
                case 2: // left arm
                    if (!clothesLayer) {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_left));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_right));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_front));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_back));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_top));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_bottom));
                    } else {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_left_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_right_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_front_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_back_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_top_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_bottom_sec));
                    }
                    break;
                case 3: // right arm
                    if (!clothesLayer) {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_left));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_right));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_front));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_back));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_top));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_bottom));
                    } else {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_left_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_right_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_front_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_back_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_top_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_bottom_sec));
                    }
                    break;
                case 4: // left leg
                    if (!clothesLayer) {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_left));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_right));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_front));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_back));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_top));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_bottom));
                    } else {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_left_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_right_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_front_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_back_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_top_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_bottom_sec));
                    }
                    break;
                case 5: // right leg
                    if (!clothesLayer) {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_left));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_right));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_front));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_back));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_top));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_bottom));
                    } else {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_left_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_right_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_front_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_back_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_top_sec));
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_bottom_sec));
                    }
                    break;
            }
        } catch (OutOfMemoryError e) {
            // Returns before any field or view changes, so after an out-of-memory error the editor
            // keeps showing the previous face, highlights and offsets.
            return;
        }

        // Highlight the button of the current part
        switch (part) {
            case 0:
                binding.ivPartHead.setSelected(true);
                break;
            case 2:
                binding.ivPartLeftArm.setSelected(true);
                break;
            case 3:
                binding.ivPartRightArm.setSelected(true);
                break;
            case 4:
                binding.ivPartLeftLeg.setSelected(true);
                break;
            case 5:
                binding.ivPartRightLeg.setSelected(true);
                break;
            // Part 1, and any value outside 0..5, highlights the body button.
            default:
                binding.ivPartBody.setSelected(true);
                break;
        }

        // Load main part bitmaps for current skin side; on the clothes layer the base side becomes the background
        switch (side) {
            // On the clothes layer, the left face is the only one whose overlay crop comes from
            // SkinSides (getLeftOverlaySide). The other faces use inline crops or AppHelpers.
            case 0 -> { // left
                if (!clothesLayer) partBitmap = SkinSides.getLeftSide(part, skinBitmap);
                else {
                    partBitmap = SkinSides.getLeftOverlaySide(part, skinBitmap);
                    secondaryPartBitmap = SkinSides.getLeftSide(part, skinBitmap);
                }
            }
            // Each inline overlay crop below scales its region by 6 with filtering off, so one
            // texture pixel becomes a hard-edged 6x6 block. For example, the 8x8 head region
            // becomes 48x48 and a 4x12 limb region becomes 24x72.
            case 1 -> { // right
                if (!clothesLayer) partBitmap = SkinSides.getRightSide(part, skinBitmap);
                else {
                    switch (part) {
                        // Each crop origin must match the overlay offset updateTexOffsets gives
                        // for the same part and side, here (32,8) for the head's right face.
                        // Otherwise the shown face and texOffsetX/texOffsetY would describe
                        // different regions.
                        case 0 -> {
                            try {
                                Bitmap headBase = Bitmap.createBitmap(skinBitmap, 32, 8, 8, 8);
                                partBitmap = Bitmap.createScaledBitmap(headBase, 48, 48, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 2 -> {
                            try {
                                Bitmap leftArmBase = Bitmap.createBitmap(skinBitmap, 40, 36, 4, 12);
                                partBitmap = Bitmap.createScaledBitmap(leftArmBase, 24, 72, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 3 -> {
                            try {
                                Bitmap rightArmBase = Bitmap.createBitmap(skinBitmap, 48, 52, 4, 12);
                                partBitmap = Bitmap.createScaledBitmap(rightArmBase, 24, 72, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 4 -> {
                            try {
                                Bitmap leftLegBase = Bitmap.createBitmap(skinBitmap, 0, 36, 4, 12);
                                partBitmap = Bitmap.createScaledBitmap(leftLegBase, 24, 72, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 5 -> {
                            try {
                                Bitmap rightLegBase = Bitmap.createBitmap(skinBitmap, 0, 52, 4, 12);
                                partBitmap = Bitmap.createScaledBitmap(rightLegBase, 24, 72, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888);
                            }
                        }
                        // Body, and any unmatched part: the body overlay's right face, 4x12 at
                        // (16,36), scaled to 24x72.
                        default -> {
                            try {
                                Bitmap bodyBase = Bitmap.createBitmap(skinBitmap, 16, 36, 4, 12);
                                partBitmap = Bitmap.createScaledBitmap(bodyBase, 24, 72, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888);
                            }
                        }
                    }
                    // The base-layer face for the same side. It is drawn behind the overlay as the
                    // workplace background.
                    secondaryPartBitmap = SkinSides.getRightSide(part, skinBitmap);
                }
            }
            // Back faces: the head is 8x8, the body 8x12 and each limb 4x12. For example, the body
            // back at (32,36) scales to 48x72, and the right arm back at (60,52) scales to 24x72.
            case 3 -> { // back
                if (!clothesLayer) partBitmap = SkinSides.getBackSide(part, skinBitmap);
                else {
                    switch (part) {
                        case 0 -> {
                            try {
                                Bitmap headBase = Bitmap.createBitmap(skinBitmap, 56, 8, 8, 8);
                                partBitmap = Bitmap.createScaledBitmap(headBase, 48, 48, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 2 -> {
                            try {
                                Bitmap leftArmBase = Bitmap.createBitmap(skinBitmap, 52, 36, 4, 12);
                                partBitmap = Bitmap.createScaledBitmap(leftArmBase, 24, 72, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 3 -> {
                            try {
                                Bitmap rightArmBase = Bitmap.createBitmap(skinBitmap, 60, 52, 4, 12);
                                partBitmap = Bitmap.createScaledBitmap(rightArmBase, 24, 72, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 4 -> {
                            try {
                                Bitmap leftLegBase = Bitmap.createBitmap(skinBitmap, 12, 36, 4, 12);
                                partBitmap = Bitmap.createScaledBitmap(leftLegBase, 24, 72, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 5 -> {
                            try {
                                Bitmap rightLegBase = Bitmap.createBitmap(skinBitmap, 12, 52, 4, 12);
                                partBitmap = Bitmap.createScaledBitmap(rightLegBase, 24, 72, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888);
                            }
                        }
                        default -> {
                            try {
                                Bitmap bodyBase = Bitmap.createBitmap(skinBitmap, 32, 36, 8, 12);
                                partBitmap = Bitmap.createScaledBitmap(bodyBase, 48, 72, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(48, 72, Bitmap.Config.ARGB_8888);
                            }
                        }
                    }
                    secondaryPartBitmap = SkinSides.getBackSide(part, skinBitmap);
                }
            }
            // Top faces: the head is 8x8, the body 8x4 and each limb 4x4. A limb's 4x4 region
            // scales to 24x24, and the body's 8x4 region to 48x24.
            case 4 -> { // top
                if (!clothesLayer) partBitmap = SkinSides.getTopSide(part, skinBitmap);
                else {
                    switch (part) {
                        case 0 -> {
                            try {
                                Bitmap headBase = Bitmap.createBitmap(skinBitmap, 40, 0, 8, 8);
                                partBitmap = Bitmap.createScaledBitmap(headBase, 48, 48, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 2 -> {
                            try {
                                Bitmap leftArmBase = Bitmap.createBitmap(skinBitmap, 44, 32, 4, 4);
                                partBitmap = Bitmap.createScaledBitmap(leftArmBase, 24, 24, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 3 -> {
                            try {
                                Bitmap rightArmBase = Bitmap.createBitmap(skinBitmap, 52, 48, 4, 4);
                                partBitmap = Bitmap.createScaledBitmap(rightArmBase, 24, 24, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 4 -> {
                            try {
                                Bitmap leftLegBase = Bitmap.createBitmap(skinBitmap, 4, 32, 4, 4);
                                partBitmap = Bitmap.createScaledBitmap(leftLegBase, 24, 24, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 5 -> {
                            try {
                                Bitmap rightLegBase = Bitmap.createBitmap(skinBitmap, 4, 48, 4, 4);
                                partBitmap = Bitmap.createScaledBitmap(rightLegBase, 24, 24, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
                            }
                        }
                        default -> {
                            try {
                                Bitmap bodyTop = Bitmap.createBitmap(skinBitmap, 20, 32, 8, 4);
                                partBitmap = Bitmap.createScaledBitmap(bodyTop, 48, 24, false);
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888);
                            }
                        }
                    }
                    secondaryPartBitmap = SkinSides.getTopSide(part, skinBitmap);
                }
            }
            case 5 -> { // bottom
                if (!clothesLayer) partBitmap = SkinSides.getBottomSide(part, skinBitmap);
                else {
                    // Bottom-side overlay regions are scaled the same way and then passed through
                    // AppHelpers.flipVertically before being shown.
                    switch (part) {
                        case 0 -> {
                            try {
                                // These regions match side 5 in the overlay table of
                                // updateTexOffsets. For example, the head bottom is at (48,0) and
                                // the left leg bottom at (8,32).
                                Bitmap headBase = Bitmap.createBitmap(skinBitmap, 48, 0, 8, 8);
                                partBitmap = AppHelpers.flipVertically(Bitmap.createScaledBitmap(headBase, 48, 48, false));
                            } catch (Exception | OutOfMemoryError e) {
                                // The fallback bitmap is not flipped; a blank bitmap looks the
                                // same either way.
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 2 -> {
                            try {
                                Bitmap leftArmBase = Bitmap.createBitmap(skinBitmap, 48, 32, 4, 4);
                                partBitmap = AppHelpers.flipVertically(Bitmap.createScaledBitmap(leftArmBase, 24, 24, false));
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 3 -> {
                            try {
                                Bitmap rightArmBase = Bitmap.createBitmap(skinBitmap, 56, 48, 4, 4);
                                partBitmap = AppHelpers.flipVertically(Bitmap.createScaledBitmap(rightArmBase, 24, 24, false));
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 4 -> {
                            try {
                                Bitmap leftLegBase = Bitmap.createBitmap(skinBitmap, 8, 32, 4, 4);
                                partBitmap = AppHelpers.flipVertically(Bitmap.createScaledBitmap(leftLegBase, 24, 24, false));
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
                            }
                        }
                        case 5 -> {
                            try {
                                Bitmap rightLegBase = Bitmap.createBitmap(skinBitmap, 8, 48, 4, 4);
                                partBitmap = AppHelpers.flipVertically(Bitmap.createScaledBitmap(rightLegBase, 24, 24, false));
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
                            }
                        }
                        default -> {
                            try {
                                Bitmap bodyBase = Bitmap.createBitmap(skinBitmap, 28, 32, 8, 4);
                                partBitmap = AppHelpers.flipVertically(Bitmap.createScaledBitmap(bodyBase, 48, 24, false));
                            } catch (Exception | OutOfMemoryError e) {
                                e.printStackTrace();
                                partBitmap = Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888);
                            }
                        }
                    }
                    secondaryPartBitmap = SkinSides.getBottomSide(part, skinBitmap);
                }
            }
            // Side 2 and any unmatched side value land here. On the clothes layer, the front
            // overlay comes from AppHelpers rather than from an inline crop.
            default -> { // front
                if (!clothesLayer) partBitmap = SkinSides.getFrontSide(part, skinBitmap);
                else {
                    switch (part) {
                        case 0 -> partBitmap = AppHelpers.cropHeadOverlay(skinBitmap);
                        case 2 -> partBitmap = AppHelpers.cropRightArmOverlay(skinBitmap);
                        case 3 -> partBitmap = AppHelpers.cropLeftArmOverlay(skinBitmap);
                        case 4 -> partBitmap = AppHelpers.cropRightLegOverlay(skinBitmap);
                        case 5 -> partBitmap = AppHelpers.cropLeftLegOverlay(skinBitmap);
                        default -> partBitmap = AppHelpers.cropTorsoOverlay(skinBitmap);
                    }
                    // As on the other faces, the base front face becomes the background behind the
                    // overlay.
                    secondaryPartBitmap = SkinSides.getFrontSide(part, skinBitmap);
                }
            }
        }

        // Only turns the current side's highlight on. pickSide, pickPart and restoreHistory clear
        // the other side buttons before this runs.
        selectSideButton(side);
        if (!clothesLayer) {
            // The primary layer has no background, so a secondaryPartBitmap left over from an
            // earlier clothes-layer view does not show.
            binding.editorWorkplace.setBackground(null);
        }
        else {
            // The base face fills the view background and the overlay image is drawn on top of it,
            // so transparent overlay pixels let the base show through.
            binding.editorWorkplace.setBackground(new BitmapDrawable(getResources(), secondaryPartBitmap));
        }
        binding.editorWorkplace.setImageBitmap(partBitmap);

        // Offsets are updated after the crop, from the same part, side and layer values, so the
        // image and the texture mapping agree.
        updateTexOffsets();
        // The side thumbnails are set last, after the workplace has already been updated.
        setPartsBitmaps(bitmaps);
    }

    /**
     * Replaces the whole palette in place, selects its first color, saves the list and resets the
     * saved position to 0. newColors needs at least four entries for setColors. It must also not
     * be the colors list itself, because clear runs first and would empty both lists before the
     * copy.
     */
    public final void setPalette(ArrayList<Integer> newColors) {
        colors.clear();
        colors.addAll(newColors);
        selectedColor = colors.get(0);
        Arrays.fill(primaryColors, selectedColor);
        setColors(colors);
        PrefsStore.getInstance().saveColors(colors);
        PrefsStore.getInstance().putInt(0, "PREF_EDITOR_COLOR_POS");
    }

    /**
     * Returns the current texture encoded as PNG bytes, or null before any skin has been loaded.
     */
    public byte[] getSkinArray() {
        return skinBitmap == null ? null : BitmapUtils.toPngBytes(skinBitmap);
    }

    /**
     * Entry point for a new skin. The color arrays and swatches are refreshed even when
     * bitmapBytes is null. With bytes, the skin is decoded, the saved tool is selected again and
     * the primary layer is shown. Unless the load comes from history, the undo and redo stacks are
     * reset to a single entry holding this skin.
     */
    public final void loadSkin(byte[] bitmapBytes, boolean isFromHistory) {
        Arrays.fill(primaryColors, selectedColor);
        setColors(colors);
        Arrays.fill(transparentMask, transparentColor);

        if (bitmapBytes != null) {
            BitmapFactory.Options op = new BitmapFactory.Options();
            // inMutable lets code write pixels straight into skinBitmap; calling setPixel on an
            // immutable bitmap throws.
            op.inMutable = true;
            // decodeByteArray returns null for bytes it cannot decode. loadPartBitmaps,
            // showPrimaryLayer and pushHistory then all return early on the null skin.
            skinBitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, op);
            binding.editorWorkplace.setColor(Color.WHITE);
            loadPartBitmaps();

            // PREF_CURRENT_TOOL uses 10 for brush, 11 colorize, 12 eraser and 13 fill, the same
            // codes selectToolButton takes. With nothing saved, the brush is chosen; other values
            // click nothing. performClick runs the EditorClickListener set in the constructor, so
            // the tool change takes the same path as a tap.
            switch (PrefsStore.getInstance().prefs.getInt("PREF_CURRENT_TOOL", 10)) {
                case 10 -> binding.btnToolBrush.performClick();
                case 11 -> binding.btnToolColorize.performClick();
                case 12 -> binding.btnToolEraser.performClick();
                case 13 -> binding.btnToolFill.performClick();
            }

            // A freshly loaded skin always opens on the primary layer. This call reloads the part
            // bitmaps with clothesLayer set to false.
            showPrimaryLayer();

            // Loads that come from history must leave the stacks alone, or undo would lose its
            // earlier entries.
            if (!isFromHistory) {
                PackMenuRegistry store = PackMenuRegistry.getInstance();
                store.undoStack.clear();
                store.redoStack.clear();
                // The baseline entry gives undo a state to return to. hasChanges is cleared after
                // it, so loading a skin does not count as an edit.
                pushHistory();
                hasChanges = false;
            }
        }
    }

    /**
     * Saves the whole texture as Base64 PNG text, together with the part, side and layer in view,
     * so restoreHistory can return to the same view. Each call stores a full copy of the texture.
     * Adding an entry clears redo, because the redone states no longer follow from the new one.
     */
    public final void pushHistory() {
        if (skinBitmap == null) return;
        // Base64.DEFAULT matches the flag restoreHistory decodes with. Changing one side means
        // changing the other.
        String map = Base64.encodeToString(BitmapUtils.toPngBytes(skinBitmap), Base64.DEFAULT);
        EditorHistory history = new EditorHistory(map, part, side, clothesLayer);
        PackMenuRegistry store = PackMenuRegistry.getInstance();
        store.undoStack.add(history);
        store.redoStack.clear();
    }

    /**
     * Shows or hides the color row and marks the palette button to match. The secondary row is
     * hidden either way, so this method never leaves both rows open.
     */
    public final void setPartsExpanded(boolean expand) {
        binding.btnToolPalette.setSelected(expand);
        binding.editorColors.setVisibility(expand ? View.VISIBLE : View.GONE);
        binding.editorPartsSecondary.setVisibility(View.GONE);
    }

    // Top-left corner of the current part side in the 64x64 skin texture
    public final void updateTexOffsets() {
        // Overlay table. Each overlay face sits at a fixed shift from its base face in the table
        // below: head +32 in x (front 8,8 becomes 40,8), body and left arm +16 in y (body front
        // 20,20 becomes 20,36), right arm +16 in x (36,52 becomes 52,52), left leg +16 in y, and
        // right leg −16 in x (20,52 becomes 4,52). A part or side outside 0..5 matches no case and
        // leaves the previous offsets.
        if (clothesLayer) {
            switch (part) {
                // The head is 8 pixels deep. From the front at (40,8): right is x−8, left x+8,
                // back x+16, top (x, y−8) and bottom (x+8, y−8), giving 32, 48, 56, (40,0) and
                // (48,0).
                case 0 -> { // head
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 48;
                            texOffsetY = 8;
                        }
                        case 1 -> {
                            texOffsetX = 32;
                            texOffsetY = 8;
                        }
                        case 2 -> {
                            texOffsetX = 40;
                            texOffsetY = 8;
                        }
                        case 3 -> {
                            texOffsetX = 56;
                            texOffsetY = 8;
                        }
                        case 4 -> {
                            texOffsetX = 40;
                            texOffsetY = 0;
                        }
                        case 5 -> {
                            texOffsetX = 48;
                            texOffsetY = 0;
                        }
                    }
                }
                // The body front is 8 wide and the body is 4 deep. From the front at (20,36):
                // right x−4, left x+8, back x+12, top (x, y−4), bottom (x+8, y−4), giving 16, 28,
                // 32, (20,32) and (28,32).
                case 1 -> { // body
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 28;
                            texOffsetY = 36;
                        }
                        case 1 -> {
                            texOffsetX = 16;
                            texOffsetY = 36;
                        }
                        case 2 -> {
                            texOffsetX = 20;
                            texOffsetY = 36;
                        }
                        case 3 -> {
                            texOffsetX = 32;
                            texOffsetY = 36;
                        }
                        case 4 -> {
                            texOffsetX = 20;
                            texOffsetY = 32;
                        }
                        case 5 -> {
                            texOffsetX = 28;
                            texOffsetY = 32;
                        }
                    }
                }
                // Every limb follows one pattern, with 4-pixel width and depth. From the front at
                // (x,y): right x−4, left x+4, back x+8, top (x, y−4), bottom (x+4, y−4). Here the
                // front is (44,36).
                case 2 -> { // left arm
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 48;
                            texOffsetY = 36;
                        }
                        case 1 -> {
                            texOffsetX = 40;
                            texOffsetY = 36;
                        }
                        case 2 -> {
                            texOffsetX = 44;
                            texOffsetY = 36;
                        }
                        case 3 -> {
                            texOffsetX = 52;
                            texOffsetY = 36;
                        }
                        case 4 -> {
                            texOffsetX = 44;
                            texOffsetY = 32;
                        }
                        case 5 -> {
                            texOffsetX = 48;
                            texOffsetY = 32;
                        }
                    }
                }
                // Same limb pattern, with the front at (52,52): right 48, left 56, back 60, top
                // (52,48), bottom (56,48).
                case 3 -> { // right arm
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 56;
                            texOffsetY = 52;
                        }
                        case 1 -> {
                            texOffsetX = 48;
                            texOffsetY = 52;
                        }
                        case 2 -> {
                            texOffsetX = 52;
                            texOffsetY = 52;
                        }
                        case 3 -> {
                            texOffsetX = 60;
                            texOffsetY = 52;
                        }
                        case 4 -> {
                            texOffsetX = 52;
                            texOffsetY = 48;
                        }
                        case 5 -> {
                            texOffsetX = 56;
                            texOffsetY = 48;
                        }
                    }
                }
                // Same limb pattern, with the front at (4,36): right 0, left 8, back 12, top
                // (4,32), bottom (8,32).
                case 4 -> { // left leg
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 8;
                            texOffsetY = 36;
                        }
                        case 1 -> {
                            texOffsetX = 0;
                            texOffsetY = 36;
                        }
                        case 2 -> {
                            texOffsetX = 4;
                            texOffsetY = 36;
                        }
                        case 3 -> {
                            texOffsetX = 12;
                            texOffsetY = 36;
                        }
                        case 4 -> {
                            texOffsetX = 4;
                            texOffsetY = 32;
                        }
                        case 5 -> {
                            texOffsetX = 8;
                            texOffsetY = 32;
                        }
                    }
                }
                // Same limb pattern, with the front at (4,52), 16 rows below the left leg overlay.
                case 5 -> { // right leg
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 8;
                            texOffsetY = 52;
                        }
                        case 1 -> {
                            texOffsetX = 0;
                            texOffsetY = 52;
                        }
                        case 2 -> {
                            texOffsetX = 4;
                            texOffsetY = 52;
                        }
                        case 3 -> {
                            texOffsetX = 12;
                            texOffsetY = 52;
                        }
                        case 4 -> {
                            texOffsetX = 4;
                            texOffsetY = 48;
                        }
                        case 5 -> {
                            texOffsetX = 8;
                            texOffsetY = 48;
                        }
                    }
                }
            }
        } else {
            // Base-layer table, using the same per-part patterns. The head front at (8,8) gives
            // right 0, left 16, back 24, top (8,0) and bottom (16,0).
            switch (part) {
                case 0 -> { // head
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 16;
                            texOffsetY = 8;
                        }
                        case 1 -> {
                            texOffsetX = 0;
                            texOffsetY = 8;
                        }
                        case 2 -> {
                            texOffsetX = 8;
                            texOffsetY = 8;
                        }
                        case 3 -> {
                            texOffsetX = 24;
                            texOffsetY = 8;
                        }
                        case 4 -> {
                            texOffsetX = 8;
                            texOffsetY = 0;
                        }
                        case 5 -> {
                            texOffsetX = 16;
                            texOffsetY = 0;
                        }
                    }
                }
                // The body front at (20,20) gives right 16, left 28, back 32, top (20,16) and
                // bottom (28,16).
                case 1 -> { // body
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 28;
                            texOffsetY = 20;
                        }
                        case 1 -> {
                            texOffsetX = 16;
                            texOffsetY = 20;
                        }
                        case 2 -> {
                            texOffsetX = 20;
                            texOffsetY = 20;
                        }
                        case 3 -> {
                            texOffsetX = 32;
                            texOffsetY = 20;
                        }
                        case 4 -> {
                            texOffsetX = 20;
                            texOffsetY = 16;
                        }
                        case 5 -> {
                            texOffsetX = 28;
                            texOffsetY = 16;
                        }
                    }
                }
                // The limb pattern from the front at (44,20): right 40, left 48, back 52, top
                // (44,16), bottom (48,16).
                case 2 -> { // left arm
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 48;
                            texOffsetY = 20;
                        }
                        case 1 -> {
                            texOffsetX = 40;
                            texOffsetY = 20;
                        }
                        case 2 -> {
                            texOffsetX = 44;
                            texOffsetY = 20;
                        }
                        case 3 -> {
                            texOffsetX = 52;
                            texOffsetY = 20;
                        }
                        case 4 -> {
                            texOffsetX = 44;
                            texOffsetY = 16;
                        }
                        case 5 -> {
                            texOffsetX = 48;
                            texOffsetY = 16;
                        }
                    }
                }
                // The limb pattern from the front at (36,52): right 32, left 40, back 44, top
                // (36,48), bottom (40,48).
                case 3 -> { // right arm
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 40;
                            texOffsetY = 52;
                        }
                        case 1 -> {
                            texOffsetX = 32;
                            texOffsetY = 52;
                        }
                        case 2 -> {
                            texOffsetX = 36;
                            texOffsetY = 52;
                        }
                        case 3 -> {
                            texOffsetX = 44;
                            texOffsetY = 52;
                        }
                        case 4 -> {
                            texOffsetX = 36;
                            texOffsetY = 48;
                        }
                        case 5 -> {
                            texOffsetX = 40;
                            texOffsetY = 48;
                        }
                    }
                }
                // The limb pattern from the front at (4,20): right 0, left 8, back 12, top (4,16),
                // bottom (8,16).
                case 4 -> { // left leg
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 8;
                            texOffsetY = 20;
                        }
                        case 1 -> {
                            texOffsetX = 0;
                            texOffsetY = 20;
                        }
                        case 2 -> {
                            texOffsetX = 4;
                            texOffsetY = 20;
                        }
                        case 3 -> {
                            texOffsetX = 12;
                            texOffsetY = 20;
                        }
                        case 4 -> {
                            texOffsetX = 4;
                            texOffsetY = 16;
                        }
                        case 5 -> {
                            texOffsetX = 8;
                            texOffsetY = 16;
                        }
                    }
                }
                // The limb pattern from the front at (20,52): right 16, left 24, back 28, top
                // (20,48), bottom (24,48).
                case 5 -> { // right leg
                    switch (side) {
                        case 0 -> {
                            texOffsetX = 24;
                            texOffsetY = 52;
                        }
                        case 1 -> {
                            texOffsetX = 16;
                            texOffsetY = 52;
                        }
                        case 2 -> {
                            texOffsetX = 20;
                            texOffsetY = 52;
                        }
                        case 3 -> {
                            texOffsetX = 28;
                            texOffsetY = 52;
                        }
                        case 4 -> {
                            texOffsetX = 20;
                            texOffsetY = 48;
                        }
                        case 5 -> {
                            texOffsetX = 24;
                            texOffsetY = 48;
                        }
                    }
                }
            }
        }
    }

    /**
     * pos indexes colors and must be within range. All 36 primaryColors entries take the new
     * color, and the position is saved so the constructor picks the same entry next time, provided
     * the list order has not shifted since.
     */
    public final void pickColor(int pos) {
        selectedColor = colors.get(pos);
        Arrays.fill(primaryColors, selectedColor);
        PrefsStore.getInstance().putInt(pos, "PREF_EDITOR_COLOR_POS");
    }

    /**
     * Without a skin, nothing happens, not even closing the palette row. Tapping the current part
     * toggles the secondary row. Tapping another part resets the side to front, reloads the face
     * and opens the secondary row.
     */
    public final void pickPart(int pos) {
        if (skinBitmap == null) return;

        binding.btnToolPalette.setSelected(false);
        binding.editorColors.setVisibility(View.GONE);

        if (part == pos) {
            // This branch keeps part, side and the face unchanged; only the row's visibility
            // flips.
            binding.editorPartsSecondary.setVisibility(binding.editorPartsSecondary.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            binding.editorColors.setVisibility(View.GONE);
        } else {
            deselectParts();
            deselectSides();
            // side = 2 is assigned inside the call, and part is set after it. Both must be set
            // before loadPartBitmaps, which reads them and highlights the new part button itself.
            selectSideButton(side = 2);
            part = pos;
            loadPartBitmaps();
            binding.editorPartsSecondary.setVisibility(View.VISIBLE);
            binding.editorColors.setVisibility(View.GONE);
        }
    }

    /**
     * Only the side highlights are cleared here; part and layer stay as they are. pos is expected
     * in 0..5. Other values display the front face, but updateTexOffsets keeps the old offsets.
     */
    public final void pickSide(int pos) {
        if (skinBitmap == null) return;
        deselectSides();
        side = pos;
        loadPartBitmaps();
    }

    /**
     * clothesLayer must be false before loadPartBitmaps runs, because that method picks the base
     * crops and offsets from it.
     */
    public final void showPrimaryLayer() {
        if (skinBitmap == null) return;

        clothesLayer = false;
        showPrimaryParts();
        // The workplace color is white for the base layer. restoreHistory sets red when it
        // restores a clothes-layer entry.
        binding.editorWorkplace.setColor(Color.WHITE);
        binding.editorWorkplace.invalidate();
        loadPartBitmaps();
    }

    public void setListener(SkinEditorListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the editor from a history entry without touching the undo or redo stacks; the
     * caller manages those. The decode mirrors pushHistory: Base64.DEFAULT text back to PNG bytes,
     * decoded as mutable. Part, side and layer must all be set before loadPartBitmaps, which reads
     * them.
     */
    public final void restoreHistory(EditorHistory history) {
        byte[] skinMapBytes = Base64.decode(history.map(), Base64.DEFAULT);
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inMutable = true;
        skinBitmap = BitmapFactory.decodeByteArray(skinMapBytes, 0, skinMapBytes.length, op);

        // Disabling current state
        deselectSides();
        deselectParts();
        // Selecting restored one
        side = history.side();
        selectSideButton(side);
        part = history.part();
        clothesLayer = history.isClothes();
        if (clothesLayer) {
            showSecondaryParts();
            binding.editorWorkplace.setColor(Color.RED);
        } else {
            showPrimaryParts();
            binding.editorWorkplace.setColor(Color.WHITE);
        }
        // invalidate asks for a redraw, so the new workplace color appears even if loadPartBitmaps
        // returns early.
        binding.editorWorkplace.invalidate();

        loadPartBitmaps();
    }

    /**
     * Switches the six part buttons to the base-layer front thumbnails and marks the primary layer
     * button. An OutOfMemoryError is swallowed, so buttons set before the error keep their new
     * image and the rest keep their old one.
     */
    public final void showPrimaryParts() {
        binding.ivEditorPrimaryLayer.setSelected(true);
        binding.ivEditorSecondaryLayer.setSelected(false);
        try {
            binding.ivPartBody.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_front));
            binding.ivPartHead.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_front));
            binding.ivPartRightLeg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_front));
            binding.ivPartLeftLeg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_front));
            binding.ivPartRightArm.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_front));
            binding.ivPartLeftArm.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_front));
        } catch (OutOfMemoryError e) {}
    }

    /**
     * Same as showPrimaryParts, but uses the _sec drawables and marks the secondary layer button.
     * Here, decoding errors are not caught.
     */
    public final void showSecondaryParts() {
        binding.ivEditorPrimaryLayer.setSelected(false);
        binding.ivEditorSecondaryLayer.setSelected(true);
        binding.ivPartBody.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_body_front_sec));
        binding.ivPartHead.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_head_front_sec));
        binding.ivPartRightLeg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_leg_front_sec));
        binding.ivPartLeftLeg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_leg_front_sec));
        binding.ivPartRightArm.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_right_arm_front_sec));
        binding.ivPartLeftArm.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.editor_part_left_arm_front_sec));
    }

    /**
     * The parameter shadows the side field. Only one highlight is turned on, so callers clear the
     * others first with deselectSides. It uses the same index mapping as loadPartBitmaps, with
     * front for 2 and for any unknown value.
     */
    public final void selectSideButton(int side) {
        switch (side) {
            case 0:
                binding.btnSideLeft.setSelected(true);
                break;
            case 1:
                binding.btnSideRight.setSelected(true);
                break;
            case 3:
                binding.btnSideBack.setSelected(true);
                break;
            case 4:
                binding.btnSideTop.setSelected(true);
                break;
            case 5:
                binding.btnSideBottom.setSelected(true);
                break;
            default:
                binding.btnSideFront.setSelected(true);
                break;
        }
    }

    /**
     * Each line both sets and clears, so codes 10 to 13 leave exactly one of the four tool buttons
     * selected, and any other code leaves none selected.
     */
    public final void selectToolButton(int tool) {
        binding.btnToolColorize.setSelected(tool == 11);
        binding.btnToolFill.setSelected(tool == 13);
        binding.btnToolBrush.setSelected(tool == 10);
        binding.btnToolEraser.setSelected(tool == 12);
    }

    /**
     * Clears all six part highlights. This is needed before another part is highlighted, because
     * loadPartBitmaps only turns highlights on.
     */
    public final void deselectParts() {
        binding.ivPartRightLeg.setSelected(false);
        binding.ivPartLeftLeg.setSelected(false);
        binding.ivPartRightArm.setSelected(false);
        binding.ivPartLeftArm.setSelected(false);
        binding.ivPartBody.setSelected(false);
        binding.ivPartHead.setSelected(false);
    }

    /**
     * Clears all six side highlights. pickSide, pickPart and restoreHistory call it before a new
     * side is selected.
     */
    public final void deselectSides() {
        binding.btnSideFront.setSelected(false);
        binding.btnSideBack.setSelected(false);
        binding.btnSideLeft.setSelected(false);
        binding.btnSideRight.setSelected(false);
        binding.btnSideTop.setSelected(false);
        binding.btnSideBottom.setSelected(false);
    }

}
