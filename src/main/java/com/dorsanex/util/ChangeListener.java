/*
 * Callback for cycle-type changes; implementors receive the new CycleType.
 */
package com.dorsanex.util;

import com.dorsanex.settings.CycleType;

/** Told when the current calendar's cycle type changes. */
public interface ChangeListener {
    void onCycleTypeChanged(CycleType type);
}
