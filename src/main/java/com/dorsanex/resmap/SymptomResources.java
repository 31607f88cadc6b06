/*
 * Maps each SymptomType constant to three int ids. The first is a DrawableRes field named after
 * the symptom, the second is the DetailIds field with the same name, and the third is the
 * DrawableRes field with an _icon suffix. Each of the three static methods is a self-contained
 * switch over the same 128 constants in the same order, and none calls another or reads any field,
 * so callers may use them in any order or combination. A constant with no case falls to the
 * default branch and yields 0, while a null argument makes the switch throw NullPointerException.
 * Keeping the three tables in step is the main rule: a constant added to or removed from one
 * method must be changed in the other two as well.
 */
package com.dorsanex.resmap;

import com.dorsanex.DetailIds;
import com.dorsanex.DrawableRes;
import com.dorsanex.settings.SymptomType;

/**
 * Holds no fields and only static methods, so nothing is stored between calls and each result
 * depends on the argument alone; there is no setup step and no instance is needed. The three
 * tables are written out by hand rather than derived from names at run time, so renaming a
 * constant or a resource field means editing the matching case here, and the compiler reports a
 * stale name as an error.
 */
public class SymptomResources {
    /**
     * Gets its result from a single switch in which each SymptomType constant returns the
     * DrawableRes field spelled as that constant's name in lower case. For example, SYMPTOM_ACNE
     * returns DrawableRes.symptom_acne and SYMPTOM_PAIN_IN_THE_GROIN returns
     * DrawableRes.symptom_pain_in_the_groin. The method only looks values up and never combines or
     * computes them, so the int returned is exactly the value that DrawableRes holds for that
     * field.
     */
    public static int getSymptomNameId(SymptomType symptom) {
        // Switching on a null SymptomType throws NullPointerException here before any case is
        // checked, so callers must pass a real constant. Each case returns at once, so control
        // never falls through from one label into the next. A case added without its own return
        // would fall through and hand back the following symptom's id, which the compiler would
        // not flag.
        switch (symptom) {
        case SYMPTOM_ACNE:
            return DrawableRes.symptom_acne;
        case SYMPTOM_ANXIETY:
            return DrawableRes.symptom_anxiety;
        case SYMPTOM_APPETITE:
            return DrawableRes.symptom_appetite;
        case SYMPTOM_BACKACHES:
            return DrawableRes.symptom_backaches;
        case SYMPTOM_BLOATING:
            return DrawableRes.symptom_bloating;
        case SYMPTOM_BODY_ACHES:
            return DrawableRes.symptom_body_aches;
        case SYMPTOM_BREAST_PAIN:
            return DrawableRes.symptom_breast_pain;
        case SYMPTOM_BREAST_SENSITIVITY:
            return DrawableRes.symptom_breast_sensitivity;
        case SYMPTOM_CONSTIPATION:
            return DrawableRes.symptom_constipation;
        // SYMPTOM_CRAMPS has its own entry, apart from SYMPTOM_THIGH_CRAMPS and
        // SYMPTOM_CALF_CRAMPS further down. The switch matches only the exact constant, so the
        // more specific kinds never fall back to this general id, and each must keep its own case.
        case SYMPTOM_CRAMPS:
            return DrawableRes.symptom_cramps;
        case SYMPTOM_CHILLS:
            return DrawableRes.symptom_chills;
        // The cravings constants are five separate labels: salty and sweet here, and fruit,
        // vegetables and spicy food further down. Each one maps to a field of its own name, and
        // none of them shares a return value through grouped labels.
        case SYMPTOM_CRAVINGS_SALTY:
            return DrawableRes.symptom_cravings_salty;
        case SYMPTOM_CRAVINGS_SWEET:
            return DrawableRes.symptom_cravings_sweet;
        case SYMPTOM_DIARRHEA:
            return DrawableRes.symptom_diarrhea;
        case SYMPTOM_DIZZINESS:
            return DrawableRes.symptom_dizziness;
        // SYMPTOM_MENSTRUATION_FLOW sits among the other symptoms and is handled like them, with
        // no special branch. Its result is DrawableRes.symptom_menstruation_flow, following the
        // same lower-case naming as every other case.
        case SYMPTOM_MENSTRUATION_FLOW:
            return DrawableRes.symptom_menstruation_flow;
        case SYMPTOM_HEADACHES:
            return DrawableRes.symptom_headaches;
        case SYMPTOM_FEVER:
            return DrawableRes.symptom_fever;
        case SYMPTOM_INDIGESTION:
            return DrawableRes.symptom_indigestion;
        case SYMPTOM_INSOMNIA:
            return DrawableRes.symptom_insomnia;
        case SYMPTOM_IRRITABILITY:
            return DrawableRes.symptom_irritability;
        case SYMPTOM_MUSCLE_JOINT_PAIN:
            return DrawableRes.symptom_muscle_joint_pain;
        // SYMPTOM_MIGRAINE and SYMPTOM_MIGRAINE_AURA, which comes later, are distinct constants
        // with distinct fields. Merging them into one grouped label would make the aura case
        // return the plain migraine id.
        case SYMPTOM_MIGRAINE:
            return DrawableRes.symptom_migraine;
        case SYMPTOM_NAUSEA_VOMITING:
            return DrawableRes.symptom_nausea_vomiting;
        case SYMPTOM_NECK_ACHES:
            return DrawableRes.symptom_neck_aches;
        case SYMPTOM_NIGHT_SWEET:
            return DrawableRes.symptom_night_sweet;
        case SYMPTOM_PMS:
            return DrawableRes.symptom_pms;
        case SYMPTOM_SHOULDER_ACHE:
            return DrawableRes.symptom_shoulder_ache;
        case SYMPTOM_SPOTTING_BLEEDING:
            return DrawableRes.symptom_spotting_bleeding;
        case SYMPTOM_STRESS:
            return DrawableRes.symptom_stress;
        case SYMPTOM_CRYING_TEARS:
            return DrawableRes.symptom_crying_tears;
        case SYMPTOM_FATIGUE:
            return DrawableRes.symptom_fatigue;
        // SYMPTOM_LIBIDO and the later SYMPTOM_INHIBITED_SEXUAL_DESIRE are mapped independently.
        // Likewise, SYMPTOM_APPETITE here and SYMPTOM_LACK_OF_APPETITE later each keep a separate
        // case and field.
        case SYMPTOM_LIBIDO:
            return DrawableRes.symptom_libido;
        case SYMPTOM_MICTURITION_FREQUENCY:
            return DrawableRes.symptom_micturition_frequency;
        case SYMPTOM_OVARIAN_INFLAMMATION:
            return DrawableRes.symptom_ovarian_inflammation;
        case SYMPTOM_PAIN_IN_THE_GROIN:
            return DrawableRes.symptom_pain_in_the_groin;
        case SYMPTOM_SLEEPINESS:
            return DrawableRes.symptom_sleepiness;
        case SYMPTOM_LEG_INFLAMMATION:
            return DrawableRes.symptom_leg_inflammation;
        case SYMPTOM_ABDOMINAL_PAIN:
            return DrawableRes.symptom_abdominal_pain;
        case SYMPTOM_ITCHY:
            return DrawableRes.symptom_itchy;
        case SYMPTOM_HOT_FLASHES:
            return DrawableRes.symptom_hot_flashes;
        case SYMPTOM_COLIC:
            return DrawableRes.symptom_colic;
        case SYMPTOM_GREASY_HAIR:
            return DrawableRes.symptom_greasy_hair;
        case SYMPTOM_CANKER_SORE:
            return DrawableRes.symptom_canker_sore;
        case SYMPTOM_MORNING_SICKNESS:
            return DrawableRes.symptom_morning_sickness;
        case SYMPTOM_ACHING_NIPPLES:
            return DrawableRes.symptom_aching_nipples;
        case SYMPTOM_VAGINAL_DISCHARGE:
            return DrawableRes.symptom_vaginal_discharge;
        case SYMPTOM_NOSEBLEED:
            return DrawableRes.symptom_nosebleed;
        case SYMPTOM_HEARTBURN:
            return DrawableRes.symptom_heartburn;
        case SYMPTOM_CRAVINGS_FRUIT:
            return DrawableRes.symptom_cravings_fruit;
        case SYMPTOM_CRAVINGS_VEGETABLES:
            return DrawableRes.symptom_cravings_vegetables;
        case SYMPTOM_CRAVINGS_SPICY_FOOD:
            return DrawableRes.symptom_cravings_spicy_food;
        case SYMPTOM_COUGH:
            return DrawableRes.symptom_cough;
        case SYMPTOM_SNEEZE:
            return DrawableRes.symptom_sneeze;
        case SYMPTOM_EARACHE:
            return DrawableRes.symptom_earache;
        case SYMPTOM_SORE_THROAT:
            return DrawableRes.symptom_sore_throat;
        case SYMPTOM_RUNNY_NOSE:
            return DrawableRes.symptom_runny_nose;
        case SYMPTOM_HAY_FEVER:
            return DrawableRes.symptom_hay_fever;
        case SYMPTOM_TOOTHACHE:
            return DrawableRes.symptom_toothache;
        case SYMPTOM_INCREASED_THIRST:
            return DrawableRes.symptom_increased_thirst;
        case SYMPTOM_CYSTITIS:
            return DrawableRes.symptom_cystitis;
        case SYMPTOM_MALAISE:
            return DrawableRes.symptom_malaise;
        case SYMPTOM_SHORTNESS_OF_BREATH:
            return DrawableRes.symptom_shortness_of_breath;
        case SYMPTOM_DRY_SKIN:
            return DrawableRes.symptom_dry_skin;
        case SYMPTOM_DEHYDRATED:
            return DrawableRes.symptom_dehydrated;
        // SYMPTOM_LOW_BLOOD_SUGAR pairs with SYMPTOM_HIGHT_BLOOD_SUGAR further down, and the low
        // and high blood pressure constants also have one case each. Each side of a pair returns
        // its own field, so neither can stand in for the other.
        case SYMPTOM_LOW_BLOOD_SUGAR:
            return DrawableRes.symptom_low_blood_sugar;
        case SYMPTOM_FLATULENCE:
            return DrawableRes.symptom_flatulence;
        case SYMPTOM_PALPITATION:
            return DrawableRes.symptom_palpitation;
        case SYMPTOM_VAGINAL_MYCOSIS:
            return DrawableRes.symptom_vaginal_mycosis;
        // The three edema constants, for ankle, hand and face, are consecutive labels that each
        // return their own field. They are not grouped, so adding a fourth edema kind needs its
        // own case and return.
        case SYMPTOM_EDEMA_ANKLE:
            return DrawableRes.symptom_edema_ankle;
        case SYMPTOM_EDEMA_HAND:
            return DrawableRes.symptom_edema_hand;
        case SYMPTOM_EDEMA_FACE:
            return DrawableRes.symptom_edema_face;
        case SYMPTOM_PREECLAMPSIA:
            return DrawableRes.symptom_preeclampsia;
        // SYMPTOM_OVULATION_PAIN is followed later by SYMPTOM_OVULATION_PAIN_LEFT and
        // SYMPTOM_OVULATION_PAIN_RIGHT. All three have their own entries, so the general and the
        // one-sided variants map to three different fields.
        case SYMPTOM_OVULATION_PAIN:
            return DrawableRes.symptom_ovulation_pain;
        case SYMPTOM_HIGHT_BLOOD_SUGAR:
            return DrawableRes.symptom_hight_blood_sugar;
        case SYMPTOM_IRON_ANEMIA:
            return DrawableRes.symptom_iron_anemia;
        case SYMPTOM_SEIZURE:
            return DrawableRes.symptom_seizure;
        case SYMPTOM_REGULAR_STOOL:
            return DrawableRes.symptom_regular_stool;
        case SYMPTOM_VAGINAL_DRYNESS:
            return DrawableRes.symptom_vaginal_dryness;
        case SYMPTOM_BODY_ODOR:
            return DrawableRes.symptom_body_odor;
        case SYMPTOM_LOW_BLOOD_PRESSURE:
            return DrawableRes.symptom_low_blood_pressure;
        case SYMPTOM_DRY_MOUTH:
            return DrawableRes.symptom_dry_mouth;
        case SYMPTOM_SINUSITIS:
            return DrawableRes.symptom_sinusitis;
        case SYMPTOM_SACRUM_PAIN:
            return DrawableRes.symptom_sacrum_pain;
        case SYMPTOM_FAINTING:
            return DrawableRes.symptom_fainting;
        case SYMPTOM_THIGH_CRAMPS:
            return DrawableRes.symptom_thigh_cramps;
        case SYMPTOM_CALF_CRAMPS:
            return DrawableRes.symptom_calf_cramps;
        case SYMPTOM_CHEILITIS:
            return DrawableRes.symptom_cheilitis;
        case SYMPTOM_BRITTLE_NAILS:
            return DrawableRes.symptom_brittle_nails;
        case SYMPTOM_BRITTLE_HAIR:
            return DrawableRes.symptom_brittle_hair;
        case SYMPTOM_INHIBITED_SEXUAL_DESIRE:
            return DrawableRes.symptom_inhibited_sexual_desire;
        case SYMPTOM_LACK_OF_ORGASM:
            return DrawableRes.symptom_lack_of_orgasm;
        case SYMPTOM_PAINFUL_INTERCOURSE:
            return DrawableRes.symptom_painful_intercourse;
        case SYMPTOM_OVULATION_PAIN_LEFT:
            return DrawableRes.symptom_ovulation_pain_left;
        case SYMPTOM_OVULATION_PAIN_RIGHT:
            return DrawableRes.symptom_ovulation_pain_right;
        case SYMPTOM_LIGHT_BLADDER_LEAKAGE:
            return DrawableRes.symptom_light_bladder_leakage;
        // SYMPTOM_CLYMSY maps to the field spelled symptom_clymsy. As in every case, the field
        // name is the constant name in lower case, so the two must be changed together if either
        // is renamed.
        case SYMPTOM_CLYMSY:
            return DrawableRes.symptom_clymsy;
        case SYMPTOM_POOR_CONCENTRATION_FOCUS:
            return DrawableRes.symptom_poor_concentration_focus;
        case SYMPTOM_FORGETFULNESS:
            return DrawableRes.symptom_forgetfulness;
        case SYMPTOM_HIGH_BLOOD_PRESSURE:
            return DrawableRes.symptom_high_blood_pressure;
        case SYMPTOM_HSV_OUTBREAK:
            return DrawableRes.symptom_hsv_outbreak;
        case SYMPTOM_ABSCESS:
            return DrawableRes.symptom_abscess;
        case SYMPTOM_BRAIN_FOG:
            return DrawableRes.symptom_brain_fog;
        case SYMPTOM_BLADDER_PRESSURE:
            return DrawableRes.symptom_bladder_pressure;
        case SYMPTOM_BLEEDING_GUMS:
            return DrawableRes.symptom_bleeding_gums;
        case SYMPTOM_BLOOD_CLOTS:
            return DrawableRes.symptom_blood_clots;
        case SYMPTOM_CHEST_PAIN:
            return DrawableRes.symptom_chest_pain;
        case SYMPTOM_CONGESTION_IN_NOSE:
            return DrawableRes.symptom_congestion_in_nose;
        case SYMPTOM_EUPHORIA:
            return DrawableRes.symptom_euphoria;
        case SYMPTOM_EXTRASYSTOLES:
            return DrawableRes.symptom_extrasystoles;
        case SYMPTOM_FEEL_OF_STRONG_SMELL:
            return DrawableRes.symptom_feel_of_strong_smell;
        case SYMPTOM_FIBROIDS:
            return DrawableRes.symptom_fibroids;
        case SYMPTOM_HEMORRHOID:
            return DrawableRes.symptom_hemorrhoid;
        case SYMPTOM_IRON_TASTE:
            return DrawableRes.symptom_iron_taste;
        case SYMPTOM_LACK_OF_APPETITE:
            return DrawableRes.symptom_lack_of_appetite;
        case SYMPTOM_LEFT_CYST_PAIN:
            return DrawableRes.symptom_left_cyst_pain;
        case SYMPTOM_MIGRAINE_AURA:
            return DrawableRes.symptom_migraine_aura;
        case SYMPTOM_PAINFUL_LIPOEDEMA:
            return DrawableRes.symptom_painful_lipoedema;
        case SYMPTOM_PELVIC_CRAMPING:
            return DrawableRes.symptom_pelvic_cramping;
        case SYMPTOM_PELVIC_PRESSURE:
            return DrawableRes.symptom_pelvic_pressure;
        case SYMPTOM_PERINEAL_PAIN:
            return DrawableRes.symptom_perineal_pain;
        case SYMPTOM_PSYCHOSIS:
            return DrawableRes.symptom_psychosis;
        case SYMPTOM_RECTAL_PAIN:
            return DrawableRes.symptom_rectal_pain;
        case SYMPTOM_RIGHT_CYST_PAIN:
            return DrawableRes.symptom_right_cyst_pain;
        case SYMPTOM_SEASICKNESS:
            return DrawableRes.symptom_seasickness;
        case SYMPTOM_SWOLLEN_BREASTS:
            return DrawableRes.symptom_swollen_breasts;
        // SYMPTOM_WEIGHT_GANE follows the same naming rule and maps to
        // DrawableRes.symptom_weight_gane. Here, as elsewhere, the enum label and the field name
        // must stay matched letter for letter.
        case SYMPTOM_WEIGHT_GANE:
            return DrawableRes.symptom_weight_gane;
        case SYMPTOM_YEAST_INFECTION:
            return DrawableRes.symptom_yeast_infection;
        // The default branch is reached by any SymptomType constant that has no case above. It
        // does not return directly but breaks out, so control reaches the return after the switch.
        default:
            break;
        }
        // A constant with no case gets 0 rather than an exception. Callers therefore cannot tell a
        // missing mapping from a real result unless they check for 0 themselves.
        return 0;
    }

    /**
     * Works like getSymptomNameId but reads from DetailIds. Each constant returns the DetailIds
     * field with the same lower-case name, so SYMPTOM_ACNE gives DetailIds.symptom_acne and
     * SYMPTOM_YEAST_INFECTION gives DetailIds.symptom_yeast_infection. It shares no code with the
     * other two methods, so its cases must be kept in line with them by hand.
     */
    public static int getSymptomDetailId(SymptomType symptom) {
        // A null argument throws NullPointerException at this switch, just as in the other two
        // methods. Each case returns immediately, so the order of the labels has no effect on the
        // result.
        switch (symptom) {
        case SYMPTOM_ACNE:
            return DetailIds.symptom_acne;
        case SYMPTOM_ANXIETY:
            return DetailIds.symptom_anxiety;
        case SYMPTOM_APPETITE:
            return DetailIds.symptom_appetite;
        case SYMPTOM_BACKACHES:
            return DetailIds.symptom_backaches;
        case SYMPTOM_BLOATING:
            return DetailIds.symptom_bloating;
        case SYMPTOM_BODY_ACHES:
            return DetailIds.symptom_body_aches;
        case SYMPTOM_BREAST_PAIN:
            return DetailIds.symptom_breast_pain;
        case SYMPTOM_BREAST_SENSITIVITY:
            return DetailIds.symptom_breast_sensitivity;
        case SYMPTOM_CONSTIPATION:
            return DetailIds.symptom_constipation;
        // SYMPTOM_CRAMPS maps only to DetailIds.symptom_cramps. The thigh and calf variants
        // further down have their own DetailIds fields and never reach this case.
        case SYMPTOM_CRAMPS:
            return DetailIds.symptom_cramps;
        case SYMPTOM_CHILLS:
            return DetailIds.symptom_chills;
        case SYMPTOM_CRAVINGS_SALTY:
            return DetailIds.symptom_cravings_salty;
        case SYMPTOM_CRAVINGS_SWEET:
            return DetailIds.symptom_cravings_sweet;
        case SYMPTOM_DIARRHEA:
            return DetailIds.symptom_diarrhea;
        case SYMPTOM_DIZZINESS:
            return DetailIds.symptom_dizziness;
        case SYMPTOM_MENSTRUATION_FLOW:
            return DetailIds.symptom_menstruation_flow;
        case SYMPTOM_HEADACHES:
            return DetailIds.symptom_headaches;
        case SYMPTOM_FEVER:
            return DetailIds.symptom_fever;
        case SYMPTOM_INDIGESTION:
            return DetailIds.symptom_indigestion;
        case SYMPTOM_INSOMNIA:
            return DetailIds.symptom_insomnia;
        case SYMPTOM_IRRITABILITY:
            return DetailIds.symptom_irritability;
        case SYMPTOM_MUSCLE_JOINT_PAIN:
            return DetailIds.symptom_muscle_joint_pain;
        case SYMPTOM_MIGRAINE:
            return DetailIds.symptom_migraine;
        case SYMPTOM_NAUSEA_VOMITING:
            return DetailIds.symptom_nausea_vomiting;
        case SYMPTOM_NECK_ACHES:
            return DetailIds.symptom_neck_aches;
        case SYMPTOM_NIGHT_SWEET:
            return DetailIds.symptom_night_sweet;
        case SYMPTOM_PMS:
            return DetailIds.symptom_pms;
        case SYMPTOM_SHOULDER_ACHE:
            return DetailIds.symptom_shoulder_ache;
        case SYMPTOM_SPOTTING_BLEEDING:
            return DetailIds.symptom_spotting_bleeding;
        case SYMPTOM_STRESS:
            return DetailIds.symptom_stress;
        case SYMPTOM_CRYING_TEARS:
            return DetailIds.symptom_crying_tears;
        case SYMPTOM_FATIGUE:
            return DetailIds.symptom_fatigue;
        case SYMPTOM_LIBIDO:
            return DetailIds.symptom_libido;
        case SYMPTOM_MICTURITION_FREQUENCY:
            return DetailIds.symptom_micturition_frequency;
        case SYMPTOM_OVARIAN_INFLAMMATION:
            return DetailIds.symptom_ovarian_inflammation;
        case SYMPTOM_PAIN_IN_THE_GROIN:
            return DetailIds.symptom_pain_in_the_groin;
        case SYMPTOM_SLEEPINESS:
            return DetailIds.symptom_sleepiness;
        case SYMPTOM_LEG_INFLAMMATION:
            return DetailIds.symptom_leg_inflammation;
        case SYMPTOM_ABDOMINAL_PAIN:
            return DetailIds.symptom_abdominal_pain;
        case SYMPTOM_ITCHY:
            return DetailIds.symptom_itchy;
        case SYMPTOM_HOT_FLASHES:
            return DetailIds.symptom_hot_flashes;
        case SYMPTOM_COLIC:
            return DetailIds.symptom_colic;
        case SYMPTOM_GREASY_HAIR:
            return DetailIds.symptom_greasy_hair;
        case SYMPTOM_CANKER_SORE:
            return DetailIds.symptom_canker_sore;
        case SYMPTOM_MORNING_SICKNESS:
            return DetailIds.symptom_morning_sickness;
        case SYMPTOM_ACHING_NIPPLES:
            return DetailIds.symptom_aching_nipples;
        case SYMPTOM_VAGINAL_DISCHARGE:
            return DetailIds.symptom_vaginal_discharge;
        case SYMPTOM_NOSEBLEED:
            return DetailIds.symptom_nosebleed;
        case SYMPTOM_HEARTBURN:
            return DetailIds.symptom_heartburn;
        case SYMPTOM_CRAVINGS_FRUIT:
            return DetailIds.symptom_cravings_fruit;
        case SYMPTOM_CRAVINGS_VEGETABLES:
            return DetailIds.symptom_cravings_vegetables;
        case SYMPTOM_CRAVINGS_SPICY_FOOD:
            return DetailIds.symptom_cravings_spicy_food;
        case SYMPTOM_COUGH:
            return DetailIds.symptom_cough;
        case SYMPTOM_SNEEZE:
            return DetailIds.symptom_sneeze;
        case SYMPTOM_EARACHE:
            return DetailIds.symptom_earache;
        case SYMPTOM_SORE_THROAT:
            return DetailIds.symptom_sore_throat;
        case SYMPTOM_RUNNY_NOSE:
            return DetailIds.symptom_runny_nose;
        case SYMPTOM_HAY_FEVER:
            return DetailIds.symptom_hay_fever;
        case SYMPTOM_TOOTHACHE:
            return DetailIds.symptom_toothache;
        case SYMPTOM_INCREASED_THIRST:
            return DetailIds.symptom_increased_thirst;
        case SYMPTOM_CYSTITIS:
            return DetailIds.symptom_cystitis;
        case SYMPTOM_MALAISE:
            return DetailIds.symptom_malaise;
        case SYMPTOM_SHORTNESS_OF_BREATH:
            return DetailIds.symptom_shortness_of_breath;
        case SYMPTOM_DRY_SKIN:
            return DetailIds.symptom_dry_skin;
        case SYMPTOM_DEHYDRATED:
            return DetailIds.symptom_dehydrated;
        case SYMPTOM_LOW_BLOOD_SUGAR:
            return DetailIds.symptom_low_blood_sugar;
        case SYMPTOM_FLATULENCE:
            return DetailIds.symptom_flatulence;
        case SYMPTOM_PALPITATION:
            return DetailIds.symptom_palpitation;
        case SYMPTOM_VAGINAL_MYCOSIS:
            return DetailIds.symptom_vaginal_mycosis;
        case SYMPTOM_EDEMA_ANKLE:
            return DetailIds.symptom_edema_ankle;
        case SYMPTOM_EDEMA_HAND:
            return DetailIds.symptom_edema_hand;
        case SYMPTOM_EDEMA_FACE:
            return DetailIds.symptom_edema_face;
        case SYMPTOM_PREECLAMPSIA:
            return DetailIds.symptom_preeclampsia;
        // The general, left and right ovulation pain constants again have three separate entries
        // in DetailIds. This matches their separate DrawableRes entries in the other two methods.
        case SYMPTOM_OVULATION_PAIN:
            return DetailIds.symptom_ovulation_pain;
        case SYMPTOM_HIGHT_BLOOD_SUGAR:
            return DetailIds.symptom_hight_blood_sugar;
        case SYMPTOM_IRON_ANEMIA:
            return DetailIds.symptom_iron_anemia;
        case SYMPTOM_SEIZURE:
            return DetailIds.symptom_seizure;
        case SYMPTOM_REGULAR_STOOL:
            return DetailIds.symptom_regular_stool;
        case SYMPTOM_VAGINAL_DRYNESS:
            return DetailIds.symptom_vaginal_dryness;
        case SYMPTOM_BODY_ODOR:
            return DetailIds.symptom_body_odor;
        case SYMPTOM_LOW_BLOOD_PRESSURE:
            return DetailIds.symptom_low_blood_pressure;
        case SYMPTOM_DRY_MOUTH:
            return DetailIds.symptom_dry_mouth;
        case SYMPTOM_SINUSITIS:
            return DetailIds.symptom_sinusitis;
        case SYMPTOM_SACRUM_PAIN:
            return DetailIds.symptom_sacrum_pain;
        case SYMPTOM_FAINTING:
            return DetailIds.symptom_fainting;
        case SYMPTOM_THIGH_CRAMPS:
            return DetailIds.symptom_thigh_cramps;
        case SYMPTOM_CALF_CRAMPS:
            return DetailIds.symptom_calf_cramps;
        case SYMPTOM_CHEILITIS:
            return DetailIds.symptom_cheilitis;
        case SYMPTOM_BRITTLE_NAILS:
            return DetailIds.symptom_brittle_nails;
        case SYMPTOM_BRITTLE_HAIR:
            return DetailIds.symptom_brittle_hair;
        case SYMPTOM_INHIBITED_SEXUAL_DESIRE:
            return DetailIds.symptom_inhibited_sexual_desire;
        case SYMPTOM_LACK_OF_ORGASM:
            return DetailIds.symptom_lack_of_orgasm;
        case SYMPTOM_PAINFUL_INTERCOURSE:
            return DetailIds.symptom_painful_intercourse;
        case SYMPTOM_OVULATION_PAIN_LEFT:
            return DetailIds.symptom_ovulation_pain_left;
        case SYMPTOM_OVULATION_PAIN_RIGHT:
            return DetailIds.symptom_ovulation_pain_right;
        case SYMPTOM_LIGHT_BLADDER_LEAKAGE:
            return DetailIds.symptom_light_bladder_leakage;
        case SYMPTOM_CLYMSY:
            return DetailIds.symptom_clymsy;
        case SYMPTOM_POOR_CONCENTRATION_FOCUS:
            return DetailIds.symptom_poor_concentration_focus;
        case SYMPTOM_FORGETFULNESS:
            return DetailIds.symptom_forgetfulness;
        case SYMPTOM_HIGH_BLOOD_PRESSURE:
            return DetailIds.symptom_high_blood_pressure;
        case SYMPTOM_HSV_OUTBREAK:
            return DetailIds.symptom_hsv_outbreak;
        case SYMPTOM_ABSCESS:
            return DetailIds.symptom_abscess;
        case SYMPTOM_BRAIN_FOG:
            return DetailIds.symptom_brain_fog;
        case SYMPTOM_BLADDER_PRESSURE:
            return DetailIds.symptom_bladder_pressure;
        case SYMPTOM_BLEEDING_GUMS:
            return DetailIds.symptom_bleeding_gums;
        case SYMPTOM_BLOOD_CLOTS:
            return DetailIds.symptom_blood_clots;
        case SYMPTOM_CHEST_PAIN:
            return DetailIds.symptom_chest_pain;
        case SYMPTOM_CONGESTION_IN_NOSE:
            return DetailIds.symptom_congestion_in_nose;
        case SYMPTOM_EUPHORIA:
            return DetailIds.symptom_euphoria;
        case SYMPTOM_EXTRASYSTOLES:
            return DetailIds.symptom_extrasystoles;
        case SYMPTOM_FEEL_OF_STRONG_SMELL:
            return DetailIds.symptom_feel_of_strong_smell;
        case SYMPTOM_FIBROIDS:
            return DetailIds.symptom_fibroids;
        case SYMPTOM_HEMORRHOID:
            return DetailIds.symptom_hemorrhoid;
        case SYMPTOM_IRON_TASTE:
            return DetailIds.symptom_iron_taste;
        case SYMPTOM_LACK_OF_APPETITE:
            return DetailIds.symptom_lack_of_appetite;
        case SYMPTOM_LEFT_CYST_PAIN:
            return DetailIds.symptom_left_cyst_pain;
        case SYMPTOM_MIGRAINE_AURA:
            return DetailIds.symptom_migraine_aura;
        case SYMPTOM_PAINFUL_LIPOEDEMA:
            return DetailIds.symptom_painful_lipoedema;
        case SYMPTOM_PELVIC_CRAMPING:
            return DetailIds.symptom_pelvic_cramping;
        case SYMPTOM_PELVIC_PRESSURE:
            return DetailIds.symptom_pelvic_pressure;
        case SYMPTOM_PERINEAL_PAIN:
            return DetailIds.symptom_perineal_pain;
        case SYMPTOM_PSYCHOSIS:
            return DetailIds.symptom_psychosis;
        case SYMPTOM_RECTAL_PAIN:
            return DetailIds.symptom_rectal_pain;
        case SYMPTOM_RIGHT_CYST_PAIN:
            return DetailIds.symptom_right_cyst_pain;
        case SYMPTOM_SEASICKNESS:
            return DetailIds.symptom_seasickness;
        case SYMPTOM_SWOLLEN_BREASTS:
            return DetailIds.symptom_swollen_breasts;
        case SYMPTOM_WEIGHT_GANE:
            return DetailIds.symptom_weight_gane;
        case SYMPTOM_YEAST_INFECTION:
            return DetailIds.symptom_yeast_infection;
        // A constant without a DetailIds case lands here. It then gets 0 from the return below,
        // just as a missing entry does in the other methods.
        default:
            break;
        }
        // 0 is the fallback for this table too. A symptom left out of one method but present in
        // another gets a real id from one call and 0 from the other.
        return 0;
    }

    /**
     * Returns the DrawableRes field named after the symptom with an _icon suffix. For example,
     * SYMPTOM_ACNE gives DrawableRes.symptom_acne_icon, while getSymptomNameId gives
     * DrawableRes.symptom_acne for the same input. Both values come from the same DrawableRes
     * class but from two different fields.
     */
    public static int getSymptomIconId(SymptomType symptom) {
        // Same structure and rules as the two switches above: a null argument throws, each case
        // returns at once, and any constant not listed falls to the default branch.
        switch (symptom) {
        case SYMPTOM_ACNE:
            return DrawableRes.symptom_acne_icon;
        case SYMPTOM_ANXIETY:
            return DrawableRes.symptom_anxiety_icon;
        case SYMPTOM_APPETITE:
            return DrawableRes.symptom_appetite_icon;
        case SYMPTOM_BACKACHES:
            return DrawableRes.symptom_backaches_icon;
        case SYMPTOM_BLOATING:
            return DrawableRes.symptom_bloating_icon;
        case SYMPTOM_BODY_ACHES:
            return DrawableRes.symptom_body_aches_icon;
        case SYMPTOM_BREAST_PAIN:
            return DrawableRes.symptom_breast_pain_icon;
        case SYMPTOM_BREAST_SENSITIVITY:
            return DrawableRes.symptom_breast_sensitivity_icon;
        case SYMPTOM_CONSTIPATION:
            return DrawableRes.symptom_constipation_icon;
        // The cramps entries in this table, for general, thigh and calf cramps, each name their
        // own _icon field. Any new cramp kind needs an icon case here as well as entries in the
        // two tables above.
        case SYMPTOM_CRAMPS:
            return DrawableRes.symptom_cramps_icon;
        case SYMPTOM_CHILLS:
            return DrawableRes.symptom_chills_icon;
        case SYMPTOM_CRAVINGS_SALTY:
            return DrawableRes.symptom_cravings_salty_icon;
        case SYMPTOM_CRAVINGS_SWEET:
            return DrawableRes.symptom_cravings_sweet_icon;
        case SYMPTOM_DIARRHEA:
            return DrawableRes.symptom_diarrhea_icon;
        case SYMPTOM_DIZZINESS:
            return DrawableRes.symptom_dizziness_icon;
        case SYMPTOM_MENSTRUATION_FLOW:
            return DrawableRes.symptom_menstruation_flow_icon;
        case SYMPTOM_HEADACHES:
            return DrawableRes.symptom_headaches_icon;
        case SYMPTOM_FEVER:
            return DrawableRes.symptom_fever_icon;
        case SYMPTOM_INDIGESTION:
            return DrawableRes.symptom_indigestion_icon;
        case SYMPTOM_INSOMNIA:
            return DrawableRes.symptom_insomnia_icon;
        case SYMPTOM_IRRITABILITY:
            return DrawableRes.symptom_irritability_icon;
        case SYMPTOM_MUSCLE_JOINT_PAIN:
            return DrawableRes.symptom_muscle_joint_pain_icon;
        case SYMPTOM_MIGRAINE:
            return DrawableRes.symptom_migraine_icon;
        case SYMPTOM_NAUSEA_VOMITING:
            return DrawableRes.symptom_nausea_vomiting_icon;
        case SYMPTOM_NECK_ACHES:
            return DrawableRes.symptom_neck_aches_icon;
        case SYMPTOM_NIGHT_SWEET:
            return DrawableRes.symptom_night_sweet_icon;
        case SYMPTOM_PMS:
            return DrawableRes.symptom_pms_icon;
        case SYMPTOM_SHOULDER_ACHE:
            return DrawableRes.symptom_shoulder_ache_icon;
        case SYMPTOM_SPOTTING_BLEEDING:
            return DrawableRes.symptom_spotting_bleeding_icon;
        case SYMPTOM_STRESS:
            return DrawableRes.symptom_stress_icon;
        case SYMPTOM_CRYING_TEARS:
            return DrawableRes.symptom_crying_tears_icon;
        case SYMPTOM_FATIGUE:
            return DrawableRes.symptom_fatigue_icon;
        case SYMPTOM_LIBIDO:
            return DrawableRes.symptom_libido_icon;
        case SYMPTOM_MICTURITION_FREQUENCY:
            return DrawableRes.symptom_micturition_frequency_icon;
        case SYMPTOM_OVARIAN_INFLAMMATION:
            return DrawableRes.symptom_ovarian_inflammation_icon;
        case SYMPTOM_PAIN_IN_THE_GROIN:
            return DrawableRes.symptom_pain_in_the_groin_icon;
        case SYMPTOM_SLEEPINESS:
            return DrawableRes.symptom_sleepiness_icon;
        case SYMPTOM_LEG_INFLAMMATION:
            return DrawableRes.symptom_leg_inflammation_icon;
        case SYMPTOM_ABDOMINAL_PAIN:
            return DrawableRes.symptom_abdominal_pain_icon;
        case SYMPTOM_ITCHY:
            return DrawableRes.symptom_itchy_icon;
        case SYMPTOM_HOT_FLASHES:
            return DrawableRes.symptom_hot_flashes_icon;
        case SYMPTOM_COLIC:
            return DrawableRes.symptom_colic_icon;
        case SYMPTOM_GREASY_HAIR:
            return DrawableRes.symptom_greasy_hair_icon;
        case SYMPTOM_CANKER_SORE:
            return DrawableRes.symptom_canker_sore_icon;
        case SYMPTOM_MORNING_SICKNESS:
            return DrawableRes.symptom_morning_sickness_icon;
        case SYMPTOM_ACHING_NIPPLES:
            return DrawableRes.symptom_aching_nipples_icon;
        case SYMPTOM_VAGINAL_DISCHARGE:
            return DrawableRes.symptom_vaginal_discharge_icon;
        case SYMPTOM_NOSEBLEED:
            return DrawableRes.symptom_nosebleed_icon;
        case SYMPTOM_HEARTBURN:
            return DrawableRes.symptom_heartburn_icon;
        case SYMPTOM_CRAVINGS_FRUIT:
            return DrawableRes.symptom_cravings_fruit_icon;
        case SYMPTOM_CRAVINGS_VEGETABLES:
            return DrawableRes.symptom_cravings_vegetables_icon;
        case SYMPTOM_CRAVINGS_SPICY_FOOD:
            return DrawableRes.symptom_cravings_spicy_food_icon;
        case SYMPTOM_COUGH:
            return DrawableRes.symptom_cough_icon;
        case SYMPTOM_SNEEZE:
            return DrawableRes.symptom_sneeze_icon;
        case SYMPTOM_EARACHE:
            return DrawableRes.symptom_earache_icon;
        case SYMPTOM_SORE_THROAT:
            return DrawableRes.symptom_sore_throat_icon;
        case SYMPTOM_RUNNY_NOSE:
            return DrawableRes.symptom_runny_nose_icon;
        case SYMPTOM_HAY_FEVER:
            return DrawableRes.symptom_hay_fever_icon;
        case SYMPTOM_TOOTHACHE:
            return DrawableRes.symptom_toothache_icon;
        case SYMPTOM_INCREASED_THIRST:
            return DrawableRes.symptom_increased_thirst_icon;
        case SYMPTOM_CYSTITIS:
            return DrawableRes.symptom_cystitis_icon;
        case SYMPTOM_MALAISE:
            return DrawableRes.symptom_malaise_icon;
        case SYMPTOM_SHORTNESS_OF_BREATH:
            return DrawableRes.symptom_shortness_of_breath_icon;
        case SYMPTOM_DRY_SKIN:
            return DrawableRes.symptom_dry_skin_icon;
        case SYMPTOM_DEHYDRATED:
            return DrawableRes.symptom_dehydrated_icon;
        case SYMPTOM_LOW_BLOOD_SUGAR:
            return DrawableRes.symptom_low_blood_sugar_icon;
        case SYMPTOM_FLATULENCE:
            return DrawableRes.symptom_flatulence_icon;
        case SYMPTOM_PALPITATION:
            return DrawableRes.symptom_palpitation_icon;
        case SYMPTOM_VAGINAL_MYCOSIS:
            return DrawableRes.symptom_vaginal_mycosis_icon;
        case SYMPTOM_EDEMA_ANKLE:
            return DrawableRes.symptom_edema_ankle_icon;
        case SYMPTOM_EDEMA_HAND:
            return DrawableRes.symptom_edema_hand_icon;
        case SYMPTOM_EDEMA_FACE:
            return DrawableRes.symptom_edema_face_icon;
        case SYMPTOM_PREECLAMPSIA:
            return DrawableRes.symptom_preeclampsia_icon;
        // Each of the three ovulation pain constants returns its own _icon field in this table
        // too. The suffix rule is the same for every case: the field name is the lower-case
        // constant name followed by _icon.
        case SYMPTOM_OVULATION_PAIN:
            return DrawableRes.symptom_ovulation_pain_icon;
        case SYMPTOM_HIGHT_BLOOD_SUGAR:
            return DrawableRes.symptom_hight_blood_sugar_icon;
        case SYMPTOM_IRON_ANEMIA:
            return DrawableRes.symptom_iron_anemia_icon;
        case SYMPTOM_SEIZURE:
            return DrawableRes.symptom_seizure_icon;
        case SYMPTOM_REGULAR_STOOL:
            return DrawableRes.symptom_regular_stool_icon;
        case SYMPTOM_VAGINAL_DRYNESS:
            return DrawableRes.symptom_vaginal_dryness_icon;
        case SYMPTOM_BODY_ODOR:
            return DrawableRes.symptom_body_odor_icon;
        case SYMPTOM_LOW_BLOOD_PRESSURE:
            return DrawableRes.symptom_low_blood_pressure_icon;
        case SYMPTOM_DRY_MOUTH:
            return DrawableRes.symptom_dry_mouth_icon;
        case SYMPTOM_SINUSITIS:
            return DrawableRes.symptom_sinusitis_icon;
        case SYMPTOM_SACRUM_PAIN:
            return DrawableRes.symptom_sacrum_pain_icon;
        case SYMPTOM_FAINTING:
            return DrawableRes.symptom_fainting_icon;
        case SYMPTOM_THIGH_CRAMPS:
            return DrawableRes.symptom_thigh_cramps_icon;
        case SYMPTOM_CALF_CRAMPS:
            return DrawableRes.symptom_calf_cramps_icon;
        case SYMPTOM_CHEILITIS:
            return DrawableRes.symptom_cheilitis_icon;
        case SYMPTOM_BRITTLE_NAILS:
            return DrawableRes.symptom_brittle_nails_icon;
        case SYMPTOM_BRITTLE_HAIR:
            return DrawableRes.symptom_brittle_hair_icon;
        case SYMPTOM_INHIBITED_SEXUAL_DESIRE:
            return DrawableRes.symptom_inhibited_sexual_desire_icon;
        case SYMPTOM_LACK_OF_ORGASM:
            return DrawableRes.symptom_lack_of_orgasm_icon;
        case SYMPTOM_PAINFUL_INTERCOURSE:
            return DrawableRes.symptom_painful_intercourse_icon;
        case SYMPTOM_OVULATION_PAIN_LEFT:
            return DrawableRes.symptom_ovulation_pain_left_icon;
        case SYMPTOM_OVULATION_PAIN_RIGHT:
            return DrawableRes.symptom_ovulation_pain_right_icon;
        case SYMPTOM_LIGHT_BLADDER_LEAKAGE:
            return DrawableRes.symptom_light_bladder_leakage_icon;
        // SYMPTOM_CLYMSY maps to symptom_clymsy_icon. The icon field simply adds _icon to the same
        // stem used by the other two methods.
        case SYMPTOM_CLYMSY:
            return DrawableRes.symptom_clymsy_icon;
        case SYMPTOM_POOR_CONCENTRATION_FOCUS:
            return DrawableRes.symptom_poor_concentration_focus_icon;
        case SYMPTOM_FORGETFULNESS:
            return DrawableRes.symptom_forgetfulness_icon;
        case SYMPTOM_HIGH_BLOOD_PRESSURE:
            return DrawableRes.symptom_high_blood_pressure_icon;
        case SYMPTOM_HSV_OUTBREAK:
            return DrawableRes.symptom_hsv_outbreak_icon;
        case SYMPTOM_ABSCESS:
            return DrawableRes.symptom_abscess_icon;
        case SYMPTOM_BRAIN_FOG:
            return DrawableRes.symptom_brain_fog_icon;
        case SYMPTOM_BLADDER_PRESSURE:
            return DrawableRes.symptom_bladder_pressure_icon;
        case SYMPTOM_BLEEDING_GUMS:
            return DrawableRes.symptom_bleeding_gums_icon;
        case SYMPTOM_BLOOD_CLOTS:
            return DrawableRes.symptom_blood_clots_icon;
        case SYMPTOM_CHEST_PAIN:
            return DrawableRes.symptom_chest_pain_icon;
        case SYMPTOM_CONGESTION_IN_NOSE:
            return DrawableRes.symptom_congestion_in_nose_icon;
        case SYMPTOM_EUPHORIA:
            return DrawableRes.symptom_euphoria_icon;
        case SYMPTOM_EXTRASYSTOLES:
            return DrawableRes.symptom_extrasystoles_icon;
        case SYMPTOM_FEEL_OF_STRONG_SMELL:
            return DrawableRes.symptom_feel_of_strong_smell_icon;
        case SYMPTOM_FIBROIDS:
            return DrawableRes.symptom_fibroids_icon;
        case SYMPTOM_HEMORRHOID:
            return DrawableRes.symptom_hemorrhoid_icon;
        case SYMPTOM_IRON_TASTE:
            return DrawableRes.symptom_iron_taste_icon;
        case SYMPTOM_LACK_OF_APPETITE:
            return DrawableRes.symptom_lack_of_appetite_icon;
        case SYMPTOM_LEFT_CYST_PAIN:
            return DrawableRes.symptom_left_cyst_pain_icon;
        case SYMPTOM_MIGRAINE_AURA:
            return DrawableRes.symptom_migraine_aura_icon;
        case SYMPTOM_PAINFUL_LIPOEDEMA:
            return DrawableRes.symptom_painful_lipoedema_icon;
        case SYMPTOM_PELVIC_CRAMPING:
            return DrawableRes.symptom_pelvic_cramping_icon;
        case SYMPTOM_PELVIC_PRESSURE:
            return DrawableRes.symptom_pelvic_pressure_icon;
        case SYMPTOM_PERINEAL_PAIN:
            return DrawableRes.symptom_perineal_pain_icon;
        case SYMPTOM_PSYCHOSIS:
            return DrawableRes.symptom_psychosis_icon;
        case SYMPTOM_RECTAL_PAIN:
            return DrawableRes.symptom_rectal_pain_icon;
        case SYMPTOM_RIGHT_CYST_PAIN:
            return DrawableRes.symptom_right_cyst_pain_icon;
        case SYMPTOM_SEASICKNESS:
            return DrawableRes.symptom_seasickness_icon;
        case SYMPTOM_SWOLLEN_BREASTS:
            return DrawableRes.symptom_swollen_breasts_icon;
        case SYMPTOM_WEIGHT_GANE:
            return DrawableRes.symptom_weight_gane_icon;
        case SYMPTOM_YEAST_INFECTION:
            return DrawableRes.symptom_yeast_infection_icon;
        // Constants with no icon case end up here, and the method then returns 0.
        default:
            break;
        }
        // 0 means no icon was found for the given constant. A caller that passes this value on
        // without checking it would be using 0 as if it were a real DrawableRes value.
        return 0;
    }
}
