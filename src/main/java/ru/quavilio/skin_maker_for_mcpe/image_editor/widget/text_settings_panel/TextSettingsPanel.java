/*
 * Custom FrameLayout for text styling in the image editor. The constructor inflates the layout and
 * resolves every required view by ID, throwing a NullPointerException that names any missing one.
 * It gathers these into a palette binding nested inside the main binding, gives each control its
 * own TextSettingsClickListener with a distinct integer code, and attaches the font adapter. It
 * also fills a color grid from ColorPaletteStore's text colors, with one clickable swatch per
 * color. showMainPanel shows the main panel and hides the palette. The settings listener is stored
 * through setListener and is null until it is set.
 */
package ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel;

import adapters.AdapterHolder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.text.style.TextSettingsClickListener;

import app.text.style.TextStyleClickListener;

import app.text.style.SettingsListener;

import app.ui.list.MenuAdapter;

import java.util.ArrayList;

import ru.quavilio.skin_maker_for_mcpe.R;

import androidx.viewbinding.ViewBindings;

import prefs.ColorPaletteStore;

import ru.quavilio.skin_maker_for_mcpe.databinding.ImageEditorTextSettingsPanelBinding;
import ru.quavilio.skin_maker_for_mcpe.databinding.TextSettingsPaletteBinding;

public class TextSettingsPanel extends FrameLayout {

    public static final int INITIAL_TAB = 0;

    /**
     * Final and created in the constructor, so it exists before any view event can reach the
     * panel.
     */
    public final MenuAdapter fontAdapter;

    /**
     * Null until setListener is called or the field is assigned directly.
     */
    public SettingsListener listener;

    /**
     * Holds every view that the constructor resolved, so the other methods reach views through it
     * instead of looking up IDs again.
     */
    public final ImageEditorTextSettingsPanelBinding viewBinding;

    /**
     * Read in the constructor to decide which palette target starts selected. With the default
     * true, btnColorFrame starts selected and btnColorText does not.
     */
    public boolean withFrame = true;

    public TextSettingsPanel(
            final Context context,
            final AttributeSet attrs
    ) {
        super(context, attrs, -1);

        View root = LayoutInflater.from(getContext()).inflate(R.layout.image_editor_text_settings_panel, this, false);
        addView(root);

        // Each required view follows the same pattern: look it up under the inflated root, and
        // throw with the resource name if it is absent. The panel never exists with a missing
        // control.
        LinearLayout btnAddText = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btn_add_text);
        if (btnAddText == null) {
            String resourceName = root.getResources().getResourceName(R.id.btn_add_text);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        AppCompatImageView btnColorPalette = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.btn_color_palette);
        if (btnColorPalette == null) {
            String resourceName = root.getResources().getResourceName(R.id.btn_color_palette);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        AppCompatImageView btnEditText = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.btn_edit_text);
        if (btnEditText == null) {
            String resourceName = root.getResources().getResourceName(R.id.btn_edit_text);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout btnWithFrame = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btn_with_frame);
        if (btnWithFrame == null) {
            String resourceName = root.getResources().getResourceName(R.id.btn_with_frame);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout btnWithoutFrame = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btn_without_frame);
        if (btnWithoutFrame == null) {
            String resourceName = root.getResources().getResourceName(R.id.btn_without_frame);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        NestedScrollView mainPanel = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.image_editor_text_settings_panel_main);
        if (mainPanel == null) {
            String resourceName = root.getResources().getResourceName(R.id.image_editor_text_settings_panel_main);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        View paletteRoot = ViewBindings.findChildViewById(root, R.id.palette);
        if (paletteRoot == null) {
            String resourceName = root.getResources().getResourceName(R.id.palette);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Views inside the color palette are looked up relative to the palette root
        AppCompatImageView btnColorAdd = (AppCompatImageView) ViewBindings.findChildViewById(paletteRoot, R.id.btn_color_add);
        if (btnColorAdd == null) {
            String resourceName = paletteRoot.getResources().getResourceName(R.id.btn_color_add);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout btnColorFrame = (LinearLayout) ViewBindings.findChildViewById(paletteRoot, R.id.btn_color_frame);
        if (btnColorFrame == null) {
            String resourceName = paletteRoot.getResources().getResourceName(R.id.btn_color_frame);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout btnColorText = (LinearLayout) ViewBindings.findChildViewById(paletteRoot, R.id.btn_color_text);
        if (btnColorText == null) {
            String resourceName = paletteRoot.getResources().getResourceName(R.id.btn_color_text);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        AppCompatImageView btnPaletteClose = (AppCompatImageView) ViewBindings.findChildViewById(paletteRoot, R.id.btn_palette_close);
        if (btnPaletteClose == null) {
            String resourceName = paletteRoot.getResources().getResourceName(R.id.btn_palette_close);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        GridLayout colorsContainer = (GridLayout) ViewBindings.findChildViewById(paletteRoot, R.id.colors_container);
        if (colorsContainer == null) {
            String resourceName = paletteRoot.getResources().getResourceName(R.id.colors_container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Argument order must match the TextSettingsPaletteBinding constructor. The palette root
        // must really be a LinearLayout, or the cast throws ClassCastException.
        TextSettingsPaletteBinding paletteBinding = new TextSettingsPaletteBinding((LinearLayout) paletteRoot, btnColorAdd, btnColorFrame,
                btnColorText, btnPaletteClose, colorsContainer);

        RecyclerView rvFonts = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_fonts);
        if (rvFonts == null) {
            String resourceName = root.getResources().getResourceName(R.id.rv_fonts);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Built only after every lookup has succeeded, including the nested palette binding. The
        // root cast requires the layout root to be a FrameLayout.
        viewBinding = new ImageEditorTextSettingsPanelBinding((FrameLayout) root, btnAddText, btnColorPalette, btnEditText,
                btnWithFrame, btnWithoutFrame, mainPanel, paletteBinding, rvFonts);

        // The adapter holder receives this panel along with the integer 19.
        fontAdapter = new MenuAdapter(new AdapterHolder(19, this));

        // Every control gets a new listener that carries this panel and its own code from 0 to 8.
        // The codes follow the order of assignment except that btnColorAdd has 6 and
        // btnPaletteClose has 7.
        viewBinding.btnWithFrame.setOnClickListener(new TextSettingsClickListener(this, 0));
        viewBinding.btnWithoutFrame.setOnClickListener(new TextSettingsClickListener(this, 1));
        viewBinding.btnAddText.setOnClickListener(new TextSettingsClickListener(this, 2));
        viewBinding.btnColorPalette.setOnClickListener(new TextSettingsClickListener(this, 3));
        viewBinding.paletteBinding.btnColorFrame
                .setOnClickListener(new TextSettingsClickListener(this, 4));
        viewBinding.paletteBinding.btnColorText
                .setOnClickListener(new TextSettingsClickListener(this, 5));
        viewBinding.paletteBinding.btnPaletteClose
                .setOnClickListener(new TextSettingsClickListener(this, 7));
        viewBinding.paletteBinding.btnColorAdd
                .setOnClickListener(new TextSettingsClickListener(this, 6));
        viewBinding.btnEditText.setOnClickListener(new TextSettingsClickListener(this, 8));

        viewBinding.rvFonts.setAdapter(fontAdapter);

        // The two targets are set as opposites, so exactly one of them starts selected.
        viewBinding.paletteBinding.btnColorFrame.setSelected(withFrame);
        viewBinding.paletteBinding.btnColorText.setSelected(!withFrame);

        // Must run after viewBinding is assigned, because populateColorPalette reaches the colors
        // container through viewBinding.
        populateColorPalette();

    }

    /**
     * Shows the main settings and hides the palette. Nothing in the shown code reverses this, so
     * the palette is shown elsewhere.
     */
    public final void showMainPanel() {
        viewBinding.mainPanel.setVisibility(VISIBLE);
        viewBinding.paletteBinding.palette.setVisibility(GONE);
    }

    /**
     * Rebuilds the color grid from scratch with one swatch per stored text color, in stored order.
     * It is public, so it can be called again after the store changes.
     */
    public final void populateColorPalette() {

        // Clearing first means repeated calls replace the swatches instead of adding duplicates.
        // An empty color list leaves the grid empty.
        viewBinding.paletteBinding.colorsContainer.removeAllViews();
        // Iterates a copy, so changes to the store's list while the loop runs do not affect this
        // pass.
        for (int color : new ArrayList<>(ColorPaletteStore.getInstance(getContext()).textColors)) {

            // Inflated with a null parent, so the item root's XML layout parameters are not
            // applied; the grid parameters set below replace them.
            View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_image_editor_color_palette, null, false);
            if (itemView == null) {
                throw new NullPointerException("rootView");
            }
            // The item layout root must be an AppCompatImageView, or this cast throws
            // ClassCastException.
            AppCompatImageView colorView = (AppCompatImageView) itemView;

            // A 32×32 ARGB_8888 bitmap filled with the color serves as the swatch image.
            Bitmap bmp = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(color);
            colorView.setImageBitmap(bmp);

            // Each swatch gets its own listener that captures its color, the code 1 and this
            // panel.
            colorView.setOnClickListener(new TextStyleClickListener(color, 1, this));

            // 44 is converted by ActivityHelper.dpToPx before use as the cell width and height. Both specs use
            // weight 1 with FILL, so the grid shares any spare space evenly among the cells.
            int size = app.util.ActivityHelper.dpToPx(44);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
            );
            layoutParams.height = size;
            layoutParams.width = size;
            // In portrait only the left and right sides get 4 dp margins. In any other orientation
            // all four sides get 4 dp.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.leftMargin = app.util.ActivityHelper.dpToPx(4);
                layoutParams.rightMargin = app.util.ActivityHelper.dpToPx(4);
            } else {
                layoutParams.topMargin = app.util.ActivityHelper.dpToPx(4);
                layoutParams.bottomMargin = app.util.ActivityHelper.dpToPx(4);
                layoutParams.leftMargin = app.util.ActivityHelper.dpToPx(4);
                layoutParams.rightMargin = app.util.ActivityHelper.dpToPx(4);
            }
            colorView.setLayoutParams(layoutParams);

            // Swatches are added in list order, so the grid fills its cells in the order of the
            // store's colors.
            viewBinding.paletteBinding.colorsContainer.addView(colorView);

        }

    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setListener(
            SettingsListener listener
    ) {
        this.listener = listener;
    }

}
