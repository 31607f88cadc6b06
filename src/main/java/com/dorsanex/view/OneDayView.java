/*
 * Fills one calendar day cell from a DayInfo, with setData as the only public entry point.
 * initViews inflates the layout once and looks up every child, including four parallel arrays of
 * ten icon slots that are always indexed together. For a new in-month day, setData refreshes the
 * day number, the count, the backgrounds, the icon grid and the status icon, in that order. Each
 * background setter also switches the flow layout between expanded and collapsed margins and
 * records this in the expanded flag. The padding calculators installed on the flow layout read
 * that flag and the status icon's visibility when they run.
 */
package com.dorsanex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsanex.MainApplication;
import com.dorsanex.R;
import com.dorsanex.format.UnitFormatter;
import com.dorsanex.model.DayInfo;
import com.dorsanex.util.ViewUtils;

public class OneDayView extends LinearLayout {
  private MainApplication app;

  private DayInfo dayInfo;

  private TextView dayNumberText;

  private TextView countText;

  /**
   * Set from the application at construction, then replaced by each in-month DayInfo in setData. A
   * value of 1 scales icons by 1.25 and 2 by 1.5, with matching larger text sizes; any other value
   * keeps the base sizes.
   */
  private int sizeMode;

  /**
   * Like sizeMode, starts from the application and is replaced per day. It selects the _alt
   * drawables and, in configureContainer only, a different margin basis.
   */
  private boolean alternateStyle;

  private ImageView iconView;

  private TextView percentText;

  /**
   * Slot i of primaryIcons is addressed by position i of DayInfo.getPrimaryIcons(), so that array
   * must have at most ten entries.
   */
  private ImageView[] primaryIcons;

  /**
   * Slot i here, in countLabels and in iconFrames is addressed by position i of
   * DayInfo.getSecondaryIcons(), so that array is also limited to ten entries.
   */
  private ImageView[] secondaryIcons;

  private TextView[] countLabels;

  private FrameLayout[] iconFrames;

  private TextView firstLabel;

  private TextView secondLabel;

  private LinearLayout dayContainer;

  public OneDayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }
  
  /**
   * The two default backgrounds go through resetBackground, so they also clear backgroundLayout
   * and collapse the flow margins. Any other resource is set on the container and expands the
   * margins.
   */
  private void setBackgroundRes(int resId) {
    if (resId == R.drawable.day_background_alt || resId == R.drawable.day_background) {
      resetBackground();
    }
    else {
      dayContainer.setBackgroundResource(resId);
      applyExpandedPadding();
    }
  }
  
  /**
   * Always expands the flow margins, because every period drawable counts as a non-default
   * background.
   */
  private void setContainerBackground(Drawable background) {
    dayContainer.setBackground(background);
    applyExpandedPadding();
  }

  private RelativeLayout backgroundLayout;

  private SpecificFlowLayout flowLayout;
  
  /**
   * The order matters. The app must be set before configureContainer reads its margin.
   * dayContainer must be found before configureContainer runs. flowLayout must be found before
   * setupFlowPadding installs the calculators.
   */
  private void initViews(Context context) {
    app = (MainApplication) context.getApplicationContext();
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.one_day_view, this);
    sizeMode = app.getSizeMode();
    alternateStyle = app.isAlternateStyle();
    
    primaryIcons = new ImageView[10];
    primaryIcons[0] = findViewById(R.id.primary_icon_1);
    primaryIcons[1] = findViewById(R.id.primary_icon_2);
    primaryIcons[2] = findViewById(R.id.primary_icon_3);
    primaryIcons[3] = findViewById(R.id.primary_icon_4);
    primaryIcons[4] = findViewById(R.id.primary_icon_5);
    primaryIcons[5] = findViewById(R.id.primary_icon_6);
    primaryIcons[6] = findViewById(R.id.primary_icon_7);
    primaryIcons[7] = findViewById(R.id.primary_icon_8);
    primaryIcons[8] = findViewById(R.id.primary_icon_9);
    primaryIcons[9] = findViewById(R.id.primary_icon_10);

    secondaryIcons = new ImageView[10];
    secondaryIcons[0] = findViewById(R.id.secondary_icon_1);
    secondaryIcons[1] = findViewById(R.id.secondary_icon_2);
    secondaryIcons[2] = findViewById(R.id.secondary_icon_3);
    secondaryIcons[3] = findViewById(R.id.secondary_icon_4);
    secondaryIcons[4] = findViewById(R.id.secondary_icon_5);
    secondaryIcons[5] = findViewById(R.id.secondary_icon_6);
    secondaryIcons[6] = findViewById(R.id.secondary_icon_7);
    secondaryIcons[7] = findViewById(R.id.secondary_icon_8);
    secondaryIcons[8] = findViewById(R.id.secondary_icon_9);
    secondaryIcons[9] = findViewById(R.id.secondary_icon_10);

    countLabels = new TextView[10];
    countLabels[0] = findViewById(R.id.count_label_1);
    countLabels[1] = findViewById(R.id.count_label_2);
    countLabels[2] = findViewById(R.id.count_label_3);
    countLabels[3] = findViewById(R.id.count_label_4);
    countLabels[4] = findViewById(R.id.count_label_5);
    countLabels[5] = findViewById(R.id.count_label_6);
    countLabels[6] = findViewById(R.id.count_label_7);
    countLabels[7] = findViewById(R.id.count_label_8);
    countLabels[8] = findViewById(R.id.count_label_9);
    countLabels[9] = findViewById(R.id.count_label_10);

    iconFrames = new FrameLayout[10];
    iconFrames[0] = findViewById(R.id.icon_frame_1);
    iconFrames[1] = findViewById(R.id.icon_frame_2);
    iconFrames[2] = findViewById(R.id.icon_frame_3);
    iconFrames[3] = findViewById(R.id.icon_frame_4);
    iconFrames[4] = findViewById(R.id.icon_frame_5);
    iconFrames[5] = findViewById(R.id.icon_frame_6);
    iconFrames[6] = findViewById(R.id.icon_frame_7);
    iconFrames[7] = findViewById(R.id.icon_frame_8);
    iconFrames[8] = findViewById(R.id.icon_frame_9);
    iconFrames[9] = findViewById(R.id.icon_frame_10);

    firstLabel = findViewById(R.id.first_label);
    secondLabel = findViewById(R.id.second_label);
    iconView = findViewById(R.id.status_icon);
    percentText = findViewById(R.id.percent_text);
    dayContainer = findViewById(R.id.day_container);
    configureContainer();
    backgroundLayout = findViewById(R.id.background_layout);
    flowLayout = findViewById(R.id.flow_layout);
    setupFlowPadding();
  }
  
  /**
   * Gives each flow child one dp of padding on every side, rounded to pixels (density 2.0 gives 2
   * px). It then installs left and right calculators. Each converts its pixel arguments to dp,
   * starts from 3 dp when expanded or 1 dp otherwise, and returns pixels.
   */
  private void setupFlowPadding() {
    flowLayout.setPadding(0, 0, 0, 0);
    final float density = getContext().getResources().getDisplayMetrics().density;
    flowLayout.setChildPaddingHorizontal(Math.round(density));
    flowLayout.setChildPaddingVertical(Math.round(density));
    flowLayout.setLeftPaddingCalculator(new PaddingCalculator() {
      @Override
      public int calculate(int start, int end) {
        float startDp = start / density;
        float endDp = end / density;
        float result = expanded ? 3f : 1f;
        // near the rounded corners (radius 12dp) the content is moved inwards
        if (startDp <= 12f) {
          double radius = 12f;
          result += (float) (int) Math.round(radius - Math.sqrt(Math.pow(radius, 2.0) - Math.pow(12f - startDp, 2.0)));
        }
        // The same circular inset is applied to the span between start and end. A span of 0 adds
        // 12 dp, while a span of exactly 12 dp adds 0.
        float remainingDp = endDp - startDp;
        if (remainingDp <= 12f) {
          double radius = 12f;
          result += (float) (int) Math.round(radius - Math.sqrt(Math.pow(radius, 2.0) - Math.pow(12f - remainingDp, 2.0)));
        }
        return Math.round(result * density);
      }
    });
    // Uses only the start-based corner inset. The extra 8 dp depends on iconView's visibility at
    // layout time, which updateStatusIcon sets after the other updates.
    flowLayout.setRightPaddingCalculator(new PaddingCalculator() {
      @Override
      public int calculate(int start, int end) {
        float startDp = start / density;
        float endDp = end / density;
        float result = expanded ? 3f : 1f;
        if (startDp <= 12f) {
          double radius = 12f;
          result += (float) (int) Math.round(radius - Math.sqrt(Math.pow(radius, 2.0) - Math.pow(12f - startDp, 2.0)));
        }
        // leave room for the status icon
        if ((endDp - startDp) <= 10f && iconView.getVisibility() != View.GONE) {
          result += 8f;
        }
        return Math.round(result * density);
      }
    });
    // Font padding is turned off on both number views so their text sits directly against the view
    // bounds.
    dayNumberText = (TextView) findViewById(R.id.day_number_text);
    dayNumberText.setIncludeFontPadding(false);
    countText = (TextView) findViewById(R.id.count_text);
    countText.setIncludeFontPadding(false);
  }
  
  /**
   * The container fills its parent with weight 1. Its margin is 1.5 times a base size on every
   * side. The base size is app.getDayMargin(), or in alternate style 1.2 dp times the margin
   * scale, rounded. At density 2 and scale 1 this gives round(2.4) = 2, and then round(3.0) = 3
   * px.
   */
  private void configureContainer() {
    dayContainer.setOrientation(LinearLayout.VERTICAL);
    float density = getContext().getResources().getDisplayMetrics().density;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    int padding = 0;
    dayContainer.setPadding(padding, padding, padding, padding);
    int squareSize = app.getDayMargin();
    if (alternateStyle) {
      int bubbleWidth = Math.round(1.2f * density * ViewUtils.getMarginScale(getContext()));
      squareSize = bubbleWidth;
    }
    int margin = Math.round(squareSize * 1.5f);
    params.setMargins(margin, margin, margin, margin);
    params.weight = 1f;
    dayContainer.setLayoutParams(params);
  }

  /**
   * Shows, sizes and fills the icon slots from the day's secondary and then primary resource ids.
   * A zero id hides its slot. It also sizes the two value labels and decides whether the flow
   * layout gets an overflow marker.
   */
  private void updateIcons() {
    int[] primaryResIds = dayInfo.getPrimaryIcons();
    int[] secondaryResIds = dayInfo.getSecondaryIcons();
    Resources resources = getResources();
    int iconCount = 0;
    for (int i = 0; i < secondaryResIds.length; i++) {
      if(secondaryResIds[i] == 0) {
        // no such action
        iconFrames[i].setVisibility(View.GONE);
        secondaryIcons[i].setVisibility(View.GONE);
        countLabels[i].setVisibility(View.GONE);
      }
      else {
        iconCount++;
        // The icon edge is 10 dp scaled by size mode, converted to pixels and truncated. For
        // example, mode 1 at density 2 gives 12.5 dp, which becomes 25 px.
        float size = 10f;
        if (sizeMode == 1) {
          size *= 1.25f;
        }
        else if (sizeMode == 2) {
          size *= 1.5f;
        }
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, size, resources.getDisplayMetrics());
        ViewGroup.LayoutParams params = secondaryIcons[i].getLayoutParams();
        params.width = (int)px;
        params.height = (int)px;
        secondaryIcons[i].setLayoutParams(params);
        secondaryIcons[i].setVisibility(View.VISIBLE);
        iconFrames[i].setVisibility(View.VISIBLE);
        secondaryIcons[i].setImageResource(secondaryResIds[i]);
        // A number beside the counted icon appears only when the event count is above one, so a
        // single event shows the bare icon.
        if (secondaryResIds[i] == R.drawable.icon_counted) {
          if (dayInfo.getEventCount() <= 1) {
            countLabels[i].setVisibility(View.GONE);
          }
          else {
            countLabels[i].setVisibility(View.VISIBLE);
            if (sizeMode == 2) {
              ViewUtils.setTextSize(countLabels[i], 9f);
            }
            else if (sizeMode == 1) {
              ViewUtils.setTextSize(countLabels[i], 7.7f);
            }
            else {
              ViewUtils.setTextSize(countLabels[i], 6f);
            }
            countLabels[i].setText(String.valueOf(dayInfo.getEventCount()));
          }
        }
        else {
          countLabels[i].setVisibility(View.GONE);
        }
      }
    }

    // An empty array hides all ten slots. A shorter non-empty array only touches its own
    // positions, so the remaining slots keep the visibility they had for the previous day.
    if (secondaryResIds.length == 0) {
        for (int i = 0; i < secondaryIcons.length; i++) {
          iconFrames[i].setVisibility(View.GONE);
          secondaryIcons[i].setVisibility(View.GONE);
          countLabels[i].setVisibility(View.GONE);
      }
    }

    for (int i = 0; i < primaryResIds.length; i++) {
      if(primaryResIds[i] == 0) {
        // no such action
        primaryIcons[i].setVisibility(View.GONE);
      }
      else {
        iconCount++;
        float size = 10f;
        if (sizeMode == 1) {
          size *= 1.25f;
        }
        else if (sizeMode == 2) {
          size *= 1.5f;
        }
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, size, resources.getDisplayMetrics());
        ViewGroup.LayoutParams params = primaryIcons[i].getLayoutParams();
        params.width = (int)px;
        params.height = (int)px;
        primaryIcons[i].setLayoutParams(params);
        primaryIcons[i].setVisibility(View.VISIBLE);
        primaryIcons[i].setImageResource(primaryResIds[i]);
      }
    }

    if (primaryResIds.length == 0) {
      for (int i = 0; i < primaryIcons.length; i++) {
        primaryIcons[i].setVisibility(View.GONE);
      }
    }

    // In enlarged modes a label that is alone gets 8.4 and one shown beside the other gets 7.7.
    // The base mode uses 7 for both.
    if (dayInfo.getFirstValue() == null) {
      firstLabel.setVisibility(View.GONE);
    }
    else {
      firstLabel.setVisibility(View.VISIBLE);
      if (sizeMode == 1 || sizeMode == 2) {
        if (dayInfo.getSecondValue() == null)
          ViewUtils.setTextSize(firstLabel, 8.4f);
        else
          ViewUtils.setTextSize(firstLabel, 7.7f);
      }
      else
        ViewUtils.setTextSize(firstLabel, 7f);
      firstLabel.setText(dayInfo.getFirstValue().toText(true));
    }
    if (dayInfo.getSecondValue() == null) {
      secondLabel.setVisibility(View.GONE);
    }
    else {
      secondLabel.setVisibility(View.VISIBLE);
      if (sizeMode == 1 || sizeMode == 2) {
        if (dayInfo.getFirstValue() == null)
          ViewUtils.setTextSize(secondLabel, 8.4f);
        else
          ViewUtils.setTextSize(secondLabel, 7.7f);
      }
      else
        ViewUtils.setTextSize(secondLabel, 7f);
      secondLabel.setText(dayInfo.getSecondValue().toText(new UnitFormatter(getContext())));
    }

    // iconCount includes every nonzero primary and secondary id. Above five, a fresh overflow
    // marker is handed to the flow layout; otherwise null is passed to remove any earlier one.
    if (iconCount > 5) {
      ImageView tooMuchView = new ImageView(getContext());
      tooMuchView.setImageResource(R.drawable.icon_too_much);
      flowLayout.setTooMuchView(tooMuchView);
    }
    else
      flowLayout.setTooMuchView(null);
  }

  /**
   * A nonzero status icon takes priority and hides the percent text. Only when there is no status
   * icon is the percent considered, and then getPercent() must be non-null because it is unboxed.
   */
  private void updateStatusIcon() {
    int resId = dayInfo.getStatusIcon();
    if (resId == 0) {
      iconView.setVisibility(View.GONE);
      // check percent
      Integer percent = dayInfo.getPercent();
      // Percentages of 10 or less are not shown. For example, 45 displays as "45%", while 90 or
      // more displays as ">90%".
      if (percent.intValue() <= 10) {
        percentText.setVisibility(View.GONE);
      }
      else {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) percentText.getLayoutParams();
        // One dp, truncated to whole pixels, serves both as the bottom and right margin and as the
        // padding around the white label.
        int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        params.setMargins(0, 0, margin, margin);
        percentText.setLayoutParams(params);
        percentText.setPadding(margin, margin, margin, margin);
        percentText.setBackgroundColor(Color.WHITE);
        percentText.setTextColor(Color.DKGRAY);
        percentText.setHorizontallyScrolling(true);
        if (sizeMode == 2)
          ViewUtils.setTextSize(percentText, 9.4f);
        else if (sizeMode == 1)
          ViewUtils.setTextSize(percentText, 8.4f);
        else
          ViewUtils.setTextSize(percentText, 7f);
        String text = String.valueOf(percent);
        if (percent >= 90)
          text = ">90";
        percentText.setText(text + "%");
        percentText.setVisibility(View.VISIBLE);
      }
    }
    else {
      Resources resources = getResources();
      float size = 10f;
      if (sizeMode == 1) {
        size *= 1.25f;
      }
      else if (sizeMode == 2) {
        size *= 1.5f;
      }
      float px = TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, size, resources.getDisplayMetrics());
      ViewGroup.LayoutParams params = iconView.getLayoutParams();
      params.width = (int) px;
      params.height = (int) px;
      iconView.setLayoutParams(params);
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageResource(resId);
      percentText.setVisibility(View.GONE);
    }
  }
  
  /**
   * Puts the highlight drawable behind the cell, choosing the forecast variant only in alternate
   * style. The flow margins are expanded to match.
   */
  private void updateDayBackground() {
    if (!alternateStyle)
      backgroundLayout.setBackgroundResource(R.drawable.day_highlight);
    else {
      if (dayInfo.getPeriodState() != DayInfo.PeriodState.FORECAST)
        backgroundLayout.setBackgroundResource(R.drawable.day_highlight_alt);
      else
        backgroundLayout.setBackgroundResource(R.drawable.day_highlight_forecast_alt);
    }
    applyExpandedPadding();
  }
  
  /**
   * Starts from the default background so no drawable or margin state carries over from the
   * previous day. Later steps then overlay the inactive, highlight and period backgrounds, each
   * updating the expanded state as it goes.
   */
  private void updateStyle() {
    resetBackground();
    
    if (!dayInfo.isInMonth()) {
      if (!alternateStyle)
        setBackgroundRes(R.drawable.day_background_inactive);
      else 
        setBackgroundRes(R.drawable.day_background_inactive_alt);
    }
    
    if (dayInfo.isHighlighted()) {
      updateDayBackground();
    }
    
    // Text colours are reset to their defaults on every call, and only the three filled period
    // states override them.
    dayNumberText.setTextColor(getResources().getColor(R.color.day_number));
    countText.setTextColor(getResources().getColor(R.color.count_number));
    
    if (dayInfo.getPeriodState() == DayInfo.PeriodState.MIDDLE) {
      setContainerBackground(com.dorsanex.util.PeriodDrawables.createMiddle(dayInfo.getPeriodColor(), getContext(), alternateStyle));
      dayNumberText.setTextColor(getResources().getColor(R.color.day_number_period));
      countText.setTextColor(getResources().getColor(R.color.count_number_period));
    }
    else if (dayInfo.getPeriodState() == DayInfo.PeriodState.START) {
      setContainerBackground(com.dorsanex.util.PeriodDrawables.createStart(dayInfo.getPeriodColor(), getContext(), alternateStyle));
      dayNumberText.setTextColor(getResources().getColor(R.color.day_number_period));
      countText.setTextColor(getResources().getColor(R.color.count_number_period));
    }
    else if (dayInfo.getPeriodState() == DayInfo.PeriodState.END) {
      setContainerBackground(com.dorsanex.util.PeriodDrawables.createEnd(dayInfo.getPeriodColor(), getContext(), alternateStyle));
      dayNumberText.setTextColor(getResources().getColor(R.color.day_number_period));
      countText.setTextColor(getResources().getColor(R.color.count_number_period));
    }
    else if (dayInfo.getPeriodState() == DayInfo.PeriodState.FORECAST) {
      setContainerBackground(com.dorsanex.util.PeriodDrawables.createForecast(new ForecastPattern(getContext(), dayInfo.getPeriodColor(), alternateStyle), getContext(), alternateStyle));
      // A highlighted forecast day keeps its highlight on backgroundLayout instead of receiving
      // the forecast overlay.
      if (!dayInfo.isHighlighted()) {
        updateForecastBackground();
      }
    }
  }

  /**
   * Passing resource 0 removes any highlight or forecast drawable from the outer layout.
   */
  private void resetBackground() {
    if (!alternateStyle)
      dayContainer.setBackgroundResource(R.drawable.day_background);
    else
      dayContainer.setBackgroundResource(R.drawable.day_background_alt);
    backgroundLayout.setBackgroundResource(0);
    applyCollapsedPadding();
  }
  
  /**
   * Read by both padding calculators whenever the flow layout lays out its children. It is true
   * after any non-default background has been applied, and false after resetBackground.
   */
  private boolean expanded = false;
  
  private void applyExpandedPadding() {
    ViewUtils.setMargins(flowLayout, 0, 3, 0, 2);
    expanded = true;
  }
  
  private void applyCollapsedPadding() {
    ViewUtils.setMargins(flowLayout, 0, 2, 0, 1);
    expanded = false;
  }
  
  private void updateForecastBackground() {
    if (!alternateStyle)
      backgroundLayout.setBackgroundResource(R.drawable.day_forecast);
    else
      backgroundLayout.setBackgroundResource(R.drawable.day_forecast_alt);
    applyExpandedPadding();
  }
  
  /**
   * A count of zero hides the text; any other count is shown in parentheses, so 3 becomes "(3)".
   */
  private void updateCountText() {
    if (dayInfo.getCount() == 0) {
      countText.setVisibility(View.GONE);
    }
    else {
      countText.setVisibility(View.VISIBLE);
      countText.setText("(" + dayInfo.getCount() + ")");
      if (sizeMode == 2)
        ViewUtils.setTextSize(countText, 8f);
      else if (sizeMode == 1)
        ViewUtils.setTextSize(countText, 7.5f);
      else
        ViewUtils.setTextSize(countText, 6.5f);
    }
  }
  
  /**
   * The day of the month is drawn bold when the day is highlighted. Its size is 10, 12 or 14 for
   * base, mode 1 and mode 2.
   */
  private void updateDayNumber() {
    dayNumberText.setText(String.valueOf(dayInfo.getDate().getDay()));
    if (!dayInfo.isHighlighted())
      dayNumberText.setTypeface(null, Typeface.NORMAL);
    else
      dayNumberText.setTypeface(null, Typeface.BOLD);

    if (sizeMode == 2)
      ViewUtils.setTextSize(dayNumberText, 14);
    else if (sizeMode == 1)
      ViewUtils.setTextSize(dayNumberText, 12);
    else
      ViewUtils.setTextSize(dayNumberText, 10);
  }
  
  /**
   * Does nothing when the new day equals the one already shown, judged by DayInfo.equals. day must
   * not be null, because isInMonth is called on it. An out-of-month day becomes INVISIBLE, so it
   * still takes its space in the grid, and its children are not refreshed. An in-month day first
   * adopts that day's style and size mode, so every update below uses them. The view's tag is set
   * to the day's date.
   */
  public void setData(DayInfo day) {
    if (dayInfo == null || !dayInfo.equals(day)) {
      dayInfo = day;
      if (!dayInfo.isInMonth()) {
        // hide this view
        setVisibility(View.INVISIBLE);
      }
      else {
        alternateStyle = dayInfo.isAlternateStyle();
        sizeMode = dayInfo.getSizeMode();
        setVisibility(View.VISIBLE);
        setTag(day.getDate());
        updateDayNumber();
        updateCountText();
        updateStyle();
        updateIcons();
        updateStatusIcon();
      }
    }
  }
}
