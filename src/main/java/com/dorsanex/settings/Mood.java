/*
 * Lists the mood choices. Days store the names joined by commas, so renaming a constant breaks
 * reading stored days.
 */
package com.dorsanex.settings;

/** A mood of a day; a day's moods are stored as their names, comma-separated. */
public enum Mood {
    ANGRY, BORED, CALM, DEPRESSED, EXCITED, FLIRTY, HAPPY, INLOVE, INSECURE, MEAN, MOODY, NONE, SAD,
    SATISFIED, SENSITIVE, SLEEPY, FATIGUED, FORGETFUL, UNBALANCED, JEALOUS, SCARED, ENERGIZED,
    HOPEFUL, CONFUSED
}
