package com.dorsanex.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import com.dorsanex.ColorRes;
import com.dorsanex.DimenRes;
import com.dorsanex.DrawableRes;
import com.dorsanex.settings.CycleType;

/**
 * Utility class for creating button background drawables.
 */
public class ButtonDrawables {
    
    /**
     * Returns the primary color of the given theme.
     */
    public static int getPrimaryColor(CycleType theme, Context context) {
        // These color getters pass straight through to CycleType. The pressable and selectable
        // builders below read theme colors through them.
        return theme.getPrimaryColor(context);
    }
    
    /**
     * Returns the secondary color of the given theme.
     */
    public static int getSecondaryColor(CycleType theme, Context context) {
        return theme.getSecondaryColor(context);
    }
    
    /**
     * Returns the accent color of the given theme.
     */
    public static int getAccentColor(CycleType theme, Context context) {
        return theme.getAccentColor(context);
    }
    
    /**
     * Creates a rectangle filled with the given color and a border.
     */
    private static GradientDrawable createOutlinedDrawable(int fillColor, Context context) {
        // This value is the border width in pixels and becomes the stroke width. No corner radii
        // are set, so all four corners stay square.
        int strokeWidth = context.getResources().getDimensionPixelSize(DimenRes.border_width);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The parameter becomes the fill color. The border always takes ColorRes.border_color
        // whatever is passed in.
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, context.getResources().getColor(ColorRes.border_color));
        return drawable;
    }

    /**
     * Creates an outlined drawable with all corners rounded except the bottom-right one.
     */
    private static GradientDrawable createTopRoundedOutlinedDrawable(int fillColor, Context context) {
        int radius = context.getResources().getDimensionPixelSize(DimenRes.outline_corner_radius);
        // Stroke width for the border, read separately from the corner radius above so the two can
        // differ.
        int strokeWidth = context.getResources().getDimensionPixelSize(DimenRes.border_width);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Top-left, top-right, bottom-right, bottom-left
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, radius, radius});
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, context.getResources().getColor(ColorRes.border_color));
        return drawable;
    }
    
    /**
     * Creates a complete StateListDrawable for a standard button.
     * Pressed state: rounded drawable with the theme's pressed button color
     * Normal state: rounded drawable with the theme's button color
     */
    public static StateListDrawable createButtonBackground(CycleType theme, Context context) {
        // Each call builds new GradientDrawables, so views given separate results never share one
        // shape instance.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so the pressed entry must be
        // added before WILD_CARD. Added after it, the wildcard would match every state and the
        // pressed color would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                createRoundedDrawable(theme.getButtonPressedColor(context), context));
        stateListDrawable.addState(StateSet.WILD_CARD,
                createRoundedDrawable(theme.getButtonColor(context), context));
        return stateListDrawable;
    }
    
    /**
     * Creates a drawable with all corners rounded, filled with the given color.
     */
    private static GradientDrawable createRoundedDrawable(int color, Context context) {
        // getDimensionPixelSize rounds the dimension to whole pixels, so the radius is an integer
        // on any density. Eight equal values round all four corners alike.
        int radius = context.getResources().getDimensionPixelSize(DimenRes.corner_radius);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setColor(color);
        return drawable;
    }
    
    /**
     * Creates a rounded drawable with the theme's alternate button color.
     */
    public static GradientDrawable createRoundedThemeDrawable(CycleType theme, Context context) {
        // Same shape as createThemeRoundedDrawable. The only difference is the fill, which comes
        // from the alternate button color instead of the button color.
        int radius = context.getResources().getDimensionPixelSize(DimenRes.corner_radius);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setColor(theme.getAlternateButtonColor(context));
        return drawable;
    }
    
    /**
     * Creates a StateListDrawable for a pressable view.
     * Pressed state: rounded pressed overlay
     * Normal state: the given drawable
     */
    public static StateListDrawable createPressableDrawable(
            Drawable normalDrawable, Context context) {
        // As with the standard button, the pressed entry must precede WILD_CARD. The
        // normalDrawable passed in is placed in this list as the fallback for every non-pressed
        // state.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed state
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(DrawableRes.pressed_rounded_overlay));
        // Normal state
        stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);
        return stateListDrawable;
    }
    
    /**
     * Creates a StateListDrawable for a pressable view, using the rounded
     * pressed overlay when the flag is set and the plain one otherwise.
     */
    public static StateListDrawable createSelectableDrawable(
            Drawable normalDrawable, Context context, boolean pressable) {
        // The flag chooses only the pressed overlay: true gives pressed_rounded_overlay through
        // createPressableDrawable, false gives pressed_overlay. The normal drawable is the same
        // either way.
        if (pressable) {
            return createPressableDrawable(normalDrawable, context);
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed state
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(DrawableRes.pressed_overlay));
        // Normal state
        stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);
        return stateListDrawable;
    }

    
    /**
     * Creates a StateListDrawable for a primary colored pressable view.
     * Pressed state: rounded pressed overlay
     * Normal state: primary color, mostly rounded, with border
     */
    public static StateListDrawable createPrimaryPressableDrawable(
            CycleType theme, Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed state
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(DrawableRes.pressed_rounded_overlay));
        // Normal state
        stateListDrawable.addState(StateSet.WILD_CARD,
                createTopRoundedOutlinedDrawable(getPrimaryColor(theme, context), context));
        return stateListDrawable;
    }
    
    /**
     * Creates a StateListDrawable for a primary colored pressable view.
     * Pressed state: plain pressed overlay
     * Normal state: primary color with border
     */
    public static StateListDrawable createPrimarySelectableDrawable(
            CycleType theme, Context context, boolean pressable) {
        // When pressable, the result is the top-rounded outlined shape with the rounded overlay.
        // Otherwise it is a square-cornered outlined shape with the plain overlay. The summary's
        // pressed line describes only the false branch.
        if (pressable) {
            return createPrimaryPressableDrawable(theme, context);
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed state
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(DrawableRes.pressed_overlay));
        // Normal state
        stateListDrawable.addState(StateSet.WILD_CARD,
                createOutlinedDrawable(getPrimaryColor(theme, context), context));
        return stateListDrawable;
    }
    
    /**
     * Creates a StateListDrawable with just a primary colored drawable.
     */
    public static StateListDrawable createPrimaryColorDrawable(
            CycleType theme, Context context) {
        // Returns a single-entry list with no pressed state; see createSolidColorDrawable.
        return createSolidColorDrawable(getPrimaryColor(theme, context));
    }
    
    /**
     * Creates a StateListDrawable for a secondary colored pressable view.
     * Pressed state: rounded pressed overlay
     * Normal state: secondary color, mostly rounded, with border
     */
    public static StateListDrawable createSecondaryPressableDrawable(
            CycleType theme, Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed state
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(DrawableRes.pressed_rounded_overlay));
        // Normal state
        stateListDrawable.addState(StateSet.WILD_CARD,
                createTopRoundedOutlinedDrawable(getSecondaryColor(theme, context), context));
        return stateListDrawable;
    }
    
    /**
     * Creates a StateListDrawable for a secondary colored pressable view.
     * Pressed state: plain pressed overlay
     * Normal state: secondary color with border
     */
    public static StateListDrawable createSecondarySelectableDrawable(
            CycleType theme, Context context, boolean pressable) {
        // Same split as the primary variant: true gives the top-rounded shape with the rounded
        // overlay, false gives square corners with the plain overlay.
        if (pressable) {
            return createSecondaryPressableDrawable(theme, context);
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed state
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(DrawableRes.pressed_overlay));
        // Normal state
        stateListDrawable.addState(StateSet.WILD_CARD,
                createOutlinedDrawable(getSecondaryColor(theme, context), context));
        return stateListDrawable;
    }
    
    /**
     * Creates a StateListDrawable for an accent colored pressable view.
     * Pressed state: rounded pressed overlay
     * Normal state: accent color, mostly rounded, with border
     */
    public static StateListDrawable createAccentPressableDrawable(
            CycleType theme, Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed state
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(DrawableRes.pressed_rounded_overlay));
        // Normal state
        stateListDrawable.addState(StateSet.WILD_CARD,
                createTopRoundedOutlinedDrawable(getAccentColor(theme, context), context));
        return stateListDrawable;
    }
    
    /**
     * Creates a StateListDrawable for an accent colored pressable view.
     * Pressed state: plain pressed overlay
     * Normal state: accent color with border
     */
    public static StateListDrawable createAccentSelectableDrawable(
            CycleType theme, Context context, boolean pressable) {
        // Same split as the primary variant, applied to the accent color.
        if (pressable) {
            return createAccentPressableDrawable(theme, context);
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed state
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(DrawableRes.pressed_overlay));
        // Normal state
        stateListDrawable.addState(StateSet.WILD_CARD,
                createOutlinedDrawable(getAccentColor(theme, context), context));
        return stateListDrawable;
    }
    
    /**
     * Creates a StateListDrawable with just an accent colored drawable.
     */
    public static StateListDrawable createAccentColorDrawable(
            CycleType theme, Context context) {
        return createSolidColorDrawable(getAccentColor(theme, context));
    }
    
    /**
     * Creates a StateListDrawable with a solid color drawable.
     */
    private static StateListDrawable createSolidColorDrawable(int color) {
        // WILD_CARD is the only entry, so this color shows in every state and pressing gives no
        // visual feedback.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(color));
        return stateListDrawable;
    }
    
    /**
     * Creates a rounded drawable with the theme's button color.
     */
    public static GradientDrawable createThemeRoundedDrawable(CycleType theme, Context context) {
        int radius = context.getResources().getDimensionPixelSize(DimenRes.corner_radius);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setColor(theme.getButtonColor(context));
        return drawable;
    }

    /**
     * Creates a rounded drawable with the theme's button color, using the box corner radius.
     */
    public static GradientDrawable createThemeOutlinedDrawable(CycleType theme, Context context) {
        // No stroke is set here. This differs from createThemeRoundedDrawable only in reading
        // box_corner_radius instead of corner_radius.
        int radius = context.getResources().getDimensionPixelSize(DimenRes.box_corner_radius);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setColor(theme.getButtonColor(context));
        return drawable;
    }

}
