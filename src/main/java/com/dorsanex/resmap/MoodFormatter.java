/*
 * Looks up a Mood's string and drawable ids by using the mood's ordinal as an index into two
 * parallel arrays. Both arrays must have one entry per constant, in exactly the order Mood
 * declares them. If a constant is added, removed or moved without editing both arrays, the lookup
 * returns the wrong resource or throws ArrayIndexOutOfBoundsException.
 */
package com.dorsanex.resmap;

import com.dorsanex.R;
import com.dorsanex.settings.Mood;

/** Name and icon of each Mood; both arrays follow the order of Mood's constants. */
public class MoodFormatter {
    /**
     * 24 entries; index i holds the name of the constant whose ordinal is i, e.g. index 11 holds
     * mood_none.
     */
    private static final int[] NAMES = {
            R.string.mood_angry, R.string.mood_bored, R.string.mood_calm, R.string.mood_depressed,
            R.string.mood_excited, R.string.mood_flirty, R.string.mood_happy, R.string.mood_inlove,
            R.string.mood_insecure, R.string.mood_mean, R.string.mood_moody, R.string.mood_none,
            R.string.mood_sad, R.string.mood_satisfied, R.string.mood_sensitive,
            R.string.mood_sleepy, R.string.mood_fatigued, R.string.mood_forgetful,
            R.string.mood_unbalanced, R.string.mood_jealous, R.string.mood_scared,
            R.string.mood_energized, R.string.mood_hopeful, R.string.mood_confused
    };
    /**
     * Same 24-slot order as NAMES, so a name and an icon at one index belong to the same mood.
     */
    private static final int[] ICONS = {
            R.drawable.mood_angry, R.drawable.mood_bored, R.drawable.mood_calm,
            R.drawable.mood_depressed, R.drawable.mood_excited, R.drawable.mood_flirty,
            R.drawable.mood_happy, R.drawable.mood_inlove, R.drawable.mood_insecure,
            R.drawable.mood_mean, R.drawable.mood_moody, R.drawable.mood_none, R.drawable.mood_sad,
            R.drawable.mood_satisfied, R.drawable.mood_sensitive, R.drawable.mood_sleepy,
            R.drawable.mood_fatigued, R.drawable.mood_forgetful, R.drawable.mood_unbalanced,
            R.drawable.mood_jealous, R.drawable.mood_scared, R.drawable.mood_energized,
            R.drawable.mood_hopeful, R.drawable.mood_confused
    };

    public static int getNameResId(Mood mood) {
        // A null mood throws NullPointerException at ordinal().
        return NAMES[mood.ordinal()];
    }

    public static int getMoodIconId(Mood mood) {
        return ICONS[mood.ordinal()];
    }
}
