/*
 * Holds thirty-one view references from one inflated editor layout. The constructor sets each one
 * once and they are never reassigned, so a caller looks up every view first and then reads the
 * fields directly. No method here touches the views, and nothing checks them for null.
 */
package layouts;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import ru.quavilio.skin_maker_for_mcpe.customview.EditorGridImageView;

/**
 * Views of the {@code skin_editor} layout that SkinEditor looks up and keeps.
 */
public final class EditorBinding {

    /**
     * These six image views take the first six constructor parameters in this same order. Because
     * all six share one type, swapping two arguments still compiles and only shows up as the wrong
     * button being wired.
     */
    public final AppCompatImageView btnSideBack, btnSideBottom, btnSideFront, btnSideLeft, btnSideRight,
            btnSideTop;
    /**
     * These five RelativeLayout fields take the constructor slots right after the six side views
     * and before the two LinearLayout rows.
     */
    public final RelativeLayout btnToolBrush, btnToolColorize, btnToolEraser, btnToolFill, btnToolPalette;
    public final LinearLayout editorColors, editorPartsSecondary;
    /**
     * This is the only field of the EditorGridImageView type, so the compiler can catch a wrong
     * argument here, while the other fields are told apart only by position.
     */
    public final EditorGridImageView editorWorkplace;
    public final AppCompatImageView ivColor1, ivColor2, ivColor3, ivColor4, ivColorAdd;
    public final AppCompatImageView ivEditorBack, ivEditorPrimaryLayer, ivEditorRecord, ivEditorRedo,
            ivEditorSecondaryLayer, ivEditorUndo;
    public final AppCompatImageView ivPartBody, ivPartHead, ivPartLeftArm, ivPartLeftLeg, ivPartRightArm,
            ivPartRightLeg;

    /**
     * Each argument goes to the field of the same name, and the parameters run in the same order
     * as the field declarations. Adding a view therefore means adding a field, a parameter at the
     * matching position and an assignment, and updating every call site.
     */
    public EditorBinding(AppCompatImageView btnSideBack, AppCompatImageView btnSideBottom,
                         AppCompatImageView btnSideFront, AppCompatImageView btnSideLeft,
                         AppCompatImageView btnSideRight, AppCompatImageView btnSideTop,
                         RelativeLayout btnToolBrush, RelativeLayout btnToolColorize,
                         RelativeLayout btnToolEraser, RelativeLayout btnToolFill,
                         RelativeLayout btnToolPalette, LinearLayout editorColors,
                         LinearLayout editorPartsSecondary, EditorGridImageView editorWorkplace,
                         AppCompatImageView ivColor1, AppCompatImageView ivColor2,
                         AppCompatImageView ivColor3, AppCompatImageView ivColor4,
                         AppCompatImageView ivColorAdd, AppCompatImageView ivEditorBack,
                         AppCompatImageView ivEditorPrimaryLayer, AppCompatImageView ivEditorRecord,
                         AppCompatImageView ivEditorRedo, AppCompatImageView ivEditorSecondaryLayer,
                         AppCompatImageView ivEditorUndo, AppCompatImageView ivPartBody,
                         AppCompatImageView ivPartHead, AppCompatImageView ivPartLeftArm,
                         AppCompatImageView ivPartLeftLeg, AppCompatImageView ivPartRightArm,
                         AppCompatImageView ivPartRightLeg) {
        // These are plain assignments with no checks, so a null argument is stored as it is and
        // fails only later, when that field is used.
        this.btnSideBack = btnSideBack;
        this.btnSideBottom = btnSideBottom;
        this.btnSideFront = btnSideFront;
        this.btnSideLeft = btnSideLeft;
        this.btnSideRight = btnSideRight;
        this.btnSideTop = btnSideTop;
        this.btnToolBrush = btnToolBrush;
        this.btnToolColorize = btnToolColorize;
        this.btnToolEraser = btnToolEraser;
        this.btnToolFill = btnToolFill;
        this.btnToolPalette = btnToolPalette;
        this.editorColors = editorColors;
        this.editorPartsSecondary = editorPartsSecondary;
        this.editorWorkplace = editorWorkplace;
        this.ivColor1 = ivColor1;
        this.ivColor2 = ivColor2;
        this.ivColor3 = ivColor3;
        this.ivColor4 = ivColor4;
        this.ivColorAdd = ivColorAdd;
        this.ivEditorBack = ivEditorBack;
        this.ivEditorPrimaryLayer = ivEditorPrimaryLayer;
        this.ivEditorRecord = ivEditorRecord;
        this.ivEditorRedo = ivEditorRedo;
        this.ivEditorSecondaryLayer = ivEditorSecondaryLayer;
        this.ivEditorUndo = ivEditorUndo;
        this.ivPartBody = ivPartBody;
        this.ivPartHead = ivPartHead;
        this.ivPartLeftArm = ivPartLeftArm;
        this.ivPartLeftLeg = ivPartLeftLeg;
        this.ivPartRightArm = ivPartRightArm;
        this.ivPartRightLeg = ivPartRightLeg;
    }
}
