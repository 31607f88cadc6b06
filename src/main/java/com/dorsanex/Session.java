/*
 * Holds the lock flag and the time of the last pause. Pause and resume must come in pairs, because
 * resume measures the gap between them against TIMEOUT.
 */
package com.dorsanex;

/**
 * The password lock of the app's session: locked at start, unlocked by the right password, and
 * locked again when the app has been in the background longer than the timeout.
 */
public class Session {
    /**
     * One minute in milliseconds.
     */
    static final long TIMEOUT = 60 * 1000;
    private boolean locked = true;
    private long pausedAt;

    public boolean isLocked() {
        return locked;
    }

    public void unlock() {
        locked = false;
    }

    /** A screen went to the background. */
    public void pause() {
        pausedAt = System.currentTimeMillis();
    }

    /** A screen came to the foreground. */
    public void resume() {
        // A pausedAt of 0 means no pause was recorded, so the first resume never locks. An absence
        // of 61 s locks; exactly 60 s does not.
        if (pausedAt != 0 && System.currentTimeMillis() - pausedAt > TIMEOUT) {
            locked = true;
        }
        // Reset so that a second resume without a pause between does not measure against an old
        // time.
        pausedAt = 0;
    }
}
