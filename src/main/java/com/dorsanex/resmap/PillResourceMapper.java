/*
 * Maps each pill SymptomType to three resource ids: a text id and a short id from DrawableRes, and
 * a detail id from DetailIds. The three switch statements cover the same thirty pill values in the
 * same order but do not depend on each other, so a new pill value has to be added to each of them,
 * or the ones it is missing from return 0 for it. Any value that is not listed, including non-pill
 * SymptomType values such as START_PERIOD, reaches default and returns 0, which callers have to
 * treat as no resource.
 */
package com.dorsanex.resmap;

import com.dorsanex.DetailIds;
import com.dorsanex.DrawableRes;
import com.dorsanex.settings.SymptomType;

public class PillResourceMapper {
  /**
   * Text id for a pill, found by a plain switch; a null argument throws NullPointerException,
   * because switching on a null enum reference fails before any case is tested.
   */
  public static int getPillTextResId(SymptomType pill) {
    switch (pill) {
      // The generic PILL value has its own entry here and in both other switches, apart from the
      // specific pill kinds that follow.
      case PILL:
        return DrawableRes.pill_text;
      case HORMONAL_CONTRACEPTIVE_PILL:
        return DrawableRes.hormonal_contraceptive_pill_text;
      case EMERGENCY_CONTRACEPTIVE_PILL:
        return DrawableRes.emergency_contraceptive_pill_text;
      case MULTIVITAMIN_PILL:
        return DrawableRes.multivitamin_pill_text;
      case ANTI_DEPRESSANT_PILL:
        return DrawableRes.anti_depressant_pill_text;
      case ANTI_INFLAMMATORY_PILL:
        return DrawableRes.anti_inflammatory_pill_text;
      case ANTIBIOTICS_PILL:
        return DrawableRes.antibiotics_pill_text;
      case SLEEPING_PILL:
        return DrawableRes.sleeping_pill_text;
      case HEADACHE_PILL:
        return DrawableRes.headache_pill_text;
      case MIGRAINE_PILL:
        return DrawableRes.migraine_pill_text;
      case PAIN_RELIEF_PILL:
        return DrawableRes.pain_relief_pill_text;
      case ESTROGEN_PILL:
        return DrawableRes.estrogen_pill_text;
      case PROGESTRONE_PILL:
        return DrawableRes.progestrone_pill_text;
      case VITAMIN_D_PILL:
        return DrawableRes.vitamin_d_pill_text;
      case PRENATAL_VITAMIN_PILL:
        return DrawableRes.prenatal_vitamin_pill_text;
      case HRT_PILL:
        return DrawableRes.hrt_pill_text;
      case ALLERGY_PILL:
        return DrawableRes.allergy_pill_text;
      case ANTI_ANXIETY_PILL:
        return DrawableRes.anti_anxiety_pill_text;
      case ANTIVIRALS_PILL:
        return DrawableRes.antivirals_pill_text;
      case BIOTIN_PILL:
        return DrawableRes.biotin_pill_text;
      case BLOOD_PRESSURE_PILL:
        return DrawableRes.blood_pressure_pill_text;
      case ESMYA_PILL:
        return DrawableRes.esmya_pill_text;
      case HEARTBURN_ACID_PILL:
        return DrawableRes.heartburn_acid_pill_text;
      case LAXATIVES_PILL:
        return DrawableRes.laxatives_pill_text;
      case PRIMOLUT_NOR_PILL:
        return DrawableRes.primolut_nor_pill_text;
      case PROBIOTICS_PILL:
        return DrawableRes.probiotics_pill_text;
      case SILICA_PILL:
        return DrawableRes.silica_pill_text;
      case SLIMMING_PILL:
        return DrawableRes.slimming_pill_text;
      case THYROID_PILL:
        return DrawableRes.thyroid_pill_text;
      case VITAMINS_B12_PILL:
        return DrawableRes.vitamins_b12_pill_text;
      // Reached by every SymptomType outside the thirty pill values, for example TEMPERATURE,
      // giving 0.
      default:
        return 0;
    }
  }

  /**
   * Detail id for a pill; unlike the other two methods it reads from DetailIds, with the same
   * behaviour on null and on unlisted values.
   */
  public static int getPillDetailResId(SymptomType pill) {
    switch (pill) {
      case PILL:
        return DetailIds.pill_detail;
      case HORMONAL_CONTRACEPTIVE_PILL:
        return DetailIds.hormonal_contraceptive_pill_detail;
      case EMERGENCY_CONTRACEPTIVE_PILL:
        return DetailIds.emergency_contraceptive_pill_detail;
      case MULTIVITAMIN_PILL:
        return DetailIds.multivitamin_pill_detail;
      case ANTI_DEPRESSANT_PILL:
        return DetailIds.anti_depressant_pill_detail;
      case ANTI_INFLAMMATORY_PILL:
        return DetailIds.anti_inflammatory_pill_detail;
      case ANTIBIOTICS_PILL:
        return DetailIds.antibiotics_pill_detail;
      case SLEEPING_PILL:
        return DetailIds.sleeping_pill_detail;
      case HEADACHE_PILL:
        return DetailIds.headache_pill_detail;
      case MIGRAINE_PILL:
        return DetailIds.migraine_pill_detail;
      case PAIN_RELIEF_PILL:
        return DetailIds.pain_relief_pill_detail;
      case ESTROGEN_PILL:
        return DetailIds.estrogen_pill_detail;
      case PROGESTRONE_PILL:
        return DetailIds.progestrone_pill_detail;
      case VITAMIN_D_PILL:
        return DetailIds.vitamin_d_pill_detail;
      case PRENATAL_VITAMIN_PILL:
        return DetailIds.prenatal_vitamin_pill_detail;
      case HRT_PILL:
        return DetailIds.hrt_pill_detail;
      case ALLERGY_PILL:
        return DetailIds.allergy_pill_detail;
      case ANTI_ANXIETY_PILL:
        return DetailIds.anti_anxiety_pill_detail;
      case ANTIVIRALS_PILL:
        return DetailIds.antivirals_pill_detail;
      case BIOTIN_PILL:
        return DetailIds.biotin_pill_detail;
      case BLOOD_PRESSURE_PILL:
        return DetailIds.blood_pressure_pill_detail;
      case ESMYA_PILL:
        return DetailIds.esmya_pill_detail;
      case HEARTBURN_ACID_PILL:
        return DetailIds.heartburn_acid_pill_detail;
      case LAXATIVES_PILL:
        return DetailIds.laxatives_pill_detail;
      case PRIMOLUT_NOR_PILL:
        return DetailIds.primolut_nor_pill_detail;
      case PROBIOTICS_PILL:
        return DetailIds.probiotics_pill_detail;
      case SILICA_PILL:
        return DetailIds.silica_pill_detail;
      case SLIMMING_PILL:
        return DetailIds.slimming_pill_detail;
      case THYROID_PILL:
        return DetailIds.thyroid_pill_detail;
      case VITAMINS_B12_PILL:
        return DetailIds.vitamins_b12_pill_detail;
      // Same 0 fallback as getPillTextResId, so a value that is not listed gets 0 for both text
      // and detail.
      default:
        return 0;
    }
  }

  /**
   * Short id for a pill, from DrawableRes like the text id; for example VITAMIN_D_PILL gives
   * vitamin_d_pill_short here and vitamin_d_pill_text from getPillTextResId.
   */
  public static int getPillShortResId(SymptomType pill) {
    switch (pill) {
      case PILL:
        return DrawableRes.pill_short;
      case HORMONAL_CONTRACEPTIVE_PILL:
        return DrawableRes.hormonal_contraceptive_pill_short;
      case EMERGENCY_CONTRACEPTIVE_PILL:
        return DrawableRes.emergency_contraceptive_pill_short;
      case MULTIVITAMIN_PILL:
        return DrawableRes.multivitamin_pill_short;
      case ANTI_DEPRESSANT_PILL:
        return DrawableRes.anti_depressant_pill_short;
      case ANTI_INFLAMMATORY_PILL:
        return DrawableRes.anti_inflammatory_pill_short;
      case ANTIBIOTICS_PILL:
        return DrawableRes.antibiotics_pill_short;
      case SLEEPING_PILL:
        return DrawableRes.sleeping_pill_short;
      case HEADACHE_PILL:
        return DrawableRes.headache_pill_short;
      case MIGRAINE_PILL:
        return DrawableRes.migraine_pill_short;
      case PAIN_RELIEF_PILL:
        return DrawableRes.pain_relief_pill_short;
      case ESTROGEN_PILL:
        return DrawableRes.estrogen_pill_short;
      case PROGESTRONE_PILL:
        return DrawableRes.progestrone_pill_short;
      case VITAMIN_D_PILL:
        return DrawableRes.vitamin_d_pill_short;
      case PRENATAL_VITAMIN_PILL:
        return DrawableRes.prenatal_vitamin_pill_short;
      case HRT_PILL:
        return DrawableRes.hrt_pill_short;
      case ALLERGY_PILL:
        return DrawableRes.allergy_pill_short;
      case ANTI_ANXIETY_PILL:
        return DrawableRes.anti_anxiety_pill_short;
      case ANTIVIRALS_PILL:
        return DrawableRes.antivirals_pill_short;
      case BIOTIN_PILL:
        return DrawableRes.biotin_pill_short;
      case BLOOD_PRESSURE_PILL:
        return DrawableRes.blood_pressure_pill_short;
      case ESMYA_PILL:
        return DrawableRes.esmya_pill_short;
      case HEARTBURN_ACID_PILL:
        return DrawableRes.heartburn_acid_pill_short;
      case LAXATIVES_PILL:
        return DrawableRes.laxatives_pill_short;
      case PRIMOLUT_NOR_PILL:
        return DrawableRes.primolut_nor_pill_short;
      case PROBIOTICS_PILL:
        return DrawableRes.probiotics_pill_short;
      case SILICA_PILL:
        return DrawableRes.silica_pill_short;
      case SLIMMING_PILL:
        return DrawableRes.slimming_pill_short;
      case THYROID_PILL:
        return DrawableRes.thyroid_pill_short;
      case VITAMINS_B12_PILL:
        return DrawableRes.vitamins_b12_pill_short;
      // 0 again for unlisted values; all three methods return 0 for the same values because their
      // case lists match.
      default:
        return 0;
    }
  }
}
