/*
 * Maps a CervicalMucus value to its day icon. FERTILE and PROBABLY_FERTILE have their own
 * drawables, and every other constant gets the infertile one.
 */
package com.dorsanex.resmap;

import com.dorsanex.R;
import com.dorsanex.data.CervicalMucus;

/** Day icon of an observed cervical mucus. */
public class CervicalMucusResourceMapper {
    public static int getCervicalMucusIconId(CervicalMucus mucus) {
        // A switch on a null enum throws NullPointerException, so callers must pass a value.
        switch (mucus) {
            case FERTILE:
                return R.drawable.cervical_mucus_fertile;
            case PROBABLY_FERTILE:
                return R.drawable.cervical_mucus_probably_fertile;
            default:
                return R.drawable.cervical_mucus_infertile;
        }
    }
}
