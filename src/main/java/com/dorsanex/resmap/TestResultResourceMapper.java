/*
 * Maps a PregnancyTestType to text, detail and short resource ids, covering only POSITIVE and
 * NEGATIVE; any other value returns 0 and a null argument throws NullPointerException from the
 * switch.
 */
package com.dorsanex.resmap;

import com.dorsanex.DetailIds;
import com.dorsanex.DrawableRes;
import com.dorsanex.settings.PregnancyTestType;

public class TestResultResourceMapper {
  public static int getTestResultTextResId(PregnancyTestType testResult) {
    switch (testResult) {
      case POSITIVE:
        return DrawableRes.test_positive_text;
      case NEGATIVE:
        return DrawableRes.test_negative_text;
      default:
        return 0;
    }
  }

  /**
   * Reads from DrawableRes, as getTestResultTextResId does.
   */
  public static int getTestResultDetailResId(PregnancyTestType testResult) {
    switch (testResult) {
      case POSITIVE:
        return DrawableRes.test_positive_detail;
      case NEGATIVE:
        return DrawableRes.test_negative_detail;
      default:
        return 0;
    }
  }

  /**
   * Reads from DetailIds, the only one of the three methods that does.
   */
  public static int getTestResultShortResId(PregnancyTestType testResult) {
    switch (testResult) {
      case POSITIVE:
        return DetailIds.test_positive_short;
      case NEGATIVE:
        return DetailIds.test_negative_short;
      default:
        return 0;
    }
  }
}
