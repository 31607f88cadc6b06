/*
 * Builds the daily summary list: one row per entry type from EnumEntryType.getAll, in that order,
 * with header types drawn as section titles and the others as a title above a one-line summary of
 * the current cycle. buildSummary reads the current cycle from the application model on each call
 * and composes text from formatted dates, counts and notes, returning null when the type has
 * nothing to show. getView uses that null to hide the summary line and unbold the title. Summaries
 * are rebuilt on every getView, so refresh only needs to notify the list after the model changes.
 */
package com.dorsanex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsanex.MainApplication;
import com.dorsanex.R;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.EnumEntryType;
import com.dorsanex.util.AppVersionProvider;
import com.dorsanex.util.DateHelper;

/**
 * The adapter for the daily summary list.
 */
public class DailySummaryAdapter extends BaseAdapter {
    private Context context;

    /**
     * Fixed at construction; positions index this array and it decides which rows are headers.
     */
    private EnumEntryType[] items;

    public DailySummaryAdapter(Context context) {
        super();
        this.context = context;
        items = EnumEntryType.getAll();
    }

    /**
     * Returns null for header types, for types with no branch here, and when the cycle lacks that
     * kind of data. Most branches test both the type and the matching has-method; the pill type
     * returns null only when none of its three modes is set.
     */
    private String buildSummary(EnumEntryType type) {
        String result = null;
        AppModel model = getModel();

        // Fetched once per call, so every branch describes whichever cycle the model treats as
        // current right now.
        Cycle entry = model.getCurrentCycle();

        // oral hormonal contraception
        if (type == EnumEntryType.CONTRACEPTIVE_PILL) {
            // The pill modes are tried in the order simple, schedule, plan, so a cycle with
            // several set shows only the first one found.
            if (entry.hasSimplePill()) {
                result = AppVersionProvider
                        .formatDate(context, entry.getSimplePillDate())
                        + ", "
                        + context.getString(R.string.pill_simple_title);
            } else if (entry.hasPillSchedule()) {
                // schedule
                String start = AppVersionProvider.formatFullDate(context, entry
                        .getPillScheduleStart());

                // Reads as start date, taken count and total count each followed by the short day
                // unit and joined by a slash, then the end date; for example 5 of 21 pills gives
                // 5, unit, slash, 21, unit.
                result = start
                        + " "
                        + entry.getPillsTaken()
                        + context.getString(R.string.days_short)
                        + "/"
                        + entry.getPillsTotal()
                        + context.getString(R.string.days_short)
                        + " "
                        + AppVersionProvider.formatDate(context, entry
                                .getPillScheduleEnd());

                // The deviation part is added only when at least one deviation is recorded; it
                // shows the deviation days with a leading minus and the deviation date in
                // parentheses.
                if (entry.getPillDeviationCount() > 0) {
                    result += " (-" + entry.getPillDeviationDays()
                            + context.getString(R.string.days_short) + " "
                            + AppVersionProvider.formatDate(context, entry
                                    .getPillDeviationDate()) + ")";
                }

                result = result + ", "
                        + context.getString(R.string.pill_schedule_title);
            } else if (entry.hasPillPlan()) {
                // plan
                result = entry.getPillDaysTaken()
                        + context.getString(R.string.days_short)
                        + ", "
                        + entry.getPillDaysTotal()
                        + context.getString(R.string.days_short)
                        + ", "
                        + AppVersionProvider.formatDate(context, entry
                                .getPillLastDate()) + ", "
                        + context.getString(R.string.pill_plan_title);
            }
        } else if (type == EnumEntryType.MENSTRUATION && entry.hasMenstruation()) {
            // menstruation
            result = AppVersionProvider.formatDate(context, entry
                    .getMenstruationStart())
                    + ", -"
                    + entry.getMenstruationDays()
                    + " "
                    + context.getString(R.string.days_short);

            String temp = null;
            // The reminder depends on the day count: 0 and 1 have their own strings, any other
            // count uses the many-days string with the number substituted. In each case a stored
            // note on the cycle, when not empty, replaces the default text entirely.
            if (entry.getMenstruationDays() == 0) {
                temp = context.getString(R.string.menstruation_reminder_same_day);
                if (!DateHelper.isEmpty(model.getCurrentCycle().getMenstruationNoteNone())) {
                    temp = model.getCurrentCycle().getMenstruationNoteNone();
                }
            } else if (entry.getMenstruationDays() == 1) {
                temp = context.getString(R.string.menstruation_reminder_one_day);
                if (!DateHelper.isEmpty(model.getCurrentCycle().getMenstruationNoteOne())) {
                    temp = model.getCurrentCycle().getMenstruationNoteOne();
                }
            } else {
                temp = context.getString(R.string.menstruation_reminder_x_days);
                // Only a literal " X " with spaces on both sides is replaced, so with 3 days the
                // token becomes " 3 "; a stored many-days note overrides this and is used as is,
                // without substitution.
                temp = temp.replace(" X ", " " + entry.getMenstruationDays()
                        + " ");
                if (!DateHelper.isEmpty(model.getCurrentCycle().getMenstruationNoteMany())) {
                    temp = model.getCurrentCycle().getMenstruationNoteMany();
                }
            }
            // The reminder passes through DateHelper.formatText before being joined after a comma,
            // as every appended reminder or note in this method does.
            result = result.concat(", ").concat(DateHelper.formatText(temp));
        } else if (type == EnumEntryType.OVULATION && entry.hasOvulation()) {
            // ovulation
            result = AppVersionProvider.formatDate(context, entry
                    .getOvulationStart())
                    + ", -"
                    + entry.getOvulationDays()
                    + " "
                    + context.getString(R.string.days_short);

            String temp = null;
            // Same day-count rule as the menstruation branch, using the ovulation strings and
            // ovulation notes.
            if (entry.getOvulationDays() == 0) {
                temp = context.getString(R.string.ovulation_reminder_same_day);
                if (!DateHelper.isEmpty(model.getCurrentCycle().getOvulationNoteNone())) {
                    temp = model.getCurrentCycle().getOvulationNoteNone();
                }
            } else if (entry.getOvulationDays() == 1) {
                temp = context.getString(R.string.ovulation_reminder_one_day);
                if (!DateHelper.isEmpty(model.getCurrentCycle().getOvulationNoteOne())) {
                    temp = model.getCurrentCycle().getOvulationNoteOne();
                }
            } else {
                temp = context.getString(R.string.ovulation_reminder_x_days);
                temp = temp.replace(" X ", " " + entry.getOvulationDays()
                        + " ");
                if (!DateHelper.isEmpty(model.getCurrentCycle().getOvulationNoteMany())) {
                    temp = model.getCurrentCycle().getOvulationNoteMany();
                }
            }
            result = result.concat(", ").concat(DateHelper.formatText(temp));
        } else if (type == EnumEntryType.MULTIVITAMIN_PILL
                && entry.hasMultivitamin()) {
            result = AppVersionProvider.formatDate(context, entry
                    .getMultivitaminStart()).concat(", ").concat(
                    DateHelper.formatText(context.getString(R.string.multivitamin_reminder_text)));
        } else if (type == EnumEntryType.WEIGHT && entry.hasWeight()) {
            result = AppVersionProvider.formatDate(context, entry
                    .getWeightDate()).concat(", ").concat(
                    DateHelper.formatText(context.getString(R.string.weight_reminder_text)));
        } else if (type == EnumEntryType.BMT && entry.hasBmt()) {
            result = AppVersionProvider.formatDate(context, entry.getBmtDate())
                    .concat(", ").concat(
                            DateHelper.formatText(context
                                    .getString(R.string.bmt_reminder_text)));
        } else if (type == EnumEntryType.BREAST_SELF_EXAM
                && entry.hasBreastExam()) {
            // Starts empty so the right-side part can tell whether the left-side part already
            // wrote the date, keeping the date to one appearance. Example: left 2 and right 5 give
            // date, +2 unit, then +5 unit/31 unit.
            result = "";
            if (entry.getBreastExamLeft() > 0) {
                result = AppVersionProvider.formatDate(context, entry
                        .getBreastExamDate()) + ", +";
                result = result + entry.getBreastExamLeft() + " "
                        + context.getString(R.string.days_short);
            }
            if (entry.getBreastExamRight() > 0) {
                result = (result.length() > 0 ? result : AppVersionProvider.formatDate(context, entry
                        .getBreastExamDate())) + ", +";
                result = result + entry.getBreastExamRight() + " "
                        + context.getString(R.string.days_short) + "/31 "
                        + context.getString(R.string.days_short);
            }

            // A stored breast-exam note, when not empty, replaces the default reminder text.
            String noteText = context.getString(R.string.breast_self_exam_reminder_text);
            if (!DateHelper.isEmpty(entry.getBreastExamNote())) {
                noteText = entry.getBreastExamNote();
            }

            result = result.concat(", ").concat(
                    DateHelper.formatText(noteText));
        } else if (type == EnumEntryType.NUVARING && entry.hasNuvaRing()) {
            // Insert date in short form, removal date in full form, then two reminders, each taken
            // from its stored note when present or else from its default string.
            result = AppVersionProvider.formatDate(context, entry
                    .getNuvaRingInsertDate())
                    + ", "
                    + AppVersionProvider.formatFullDate(context, entry
                            .getNuvaRingRemoveDate());
            if (DateHelper.isEmpty(entry.getNuvaRingNote1())) {
                result = result.concat(", ").concat(
                        DateHelper.formatText(context
                                .getString(R.string.nuvaring_first_reminder_text)));
            } else {
                result = result.concat(", ").concat(
                        DateHelper.formatText(entry.getNuvaRingNote1()));
            }
            // The separator before the second reminder is added once here, so both cases below
            // only concatenate the text.
            result = result + ", ";
            if (DateHelper.isEmpty(entry.getNuvaRingNote2())) {
                result = result.concat(
                        DateHelper.formatText(context
                                .getString(R.string.nuvaring_second_reminder_text)));
            } else {
                result = result.concat(
                        DateHelper.formatText(entry.getNuvaRingNote2()));
            }
        } else if (type == EnumEntryType.DEPO_INJECTION && entry.hasDepo()) {
            // Last injection date, next date in full form, then the stored note or the default
            // reminder.
            result = AppVersionProvider.formatDate(context, entry.getDepoDate())
                    + ", "
                    + AppVersionProvider.formatFullDate(context, entry
                            .getDepoNextDate());
            if (DateHelper.isEmpty(entry.getDepoNote())) {
                result = result.concat(", ").concat(
                        DateHelper.formatText(context
                                .getString(R.string.depo_injection_reminder_text)));
            } else {
                result = result.concat(", ").concat(
                        DateHelper.formatText(entry.getDepoNote()));
            }
        } else if (type == EnumEntryType.CONTRACEPTIVE_PATCH
                && entry.hasPatch()) {
            // The patch summary carries dates only, with no reminder text.
            result = AppVersionProvider.formatDate(context, entry
                    .getPatchStartDate())
                    + ", "
                    + AppVersionProvider.formatFullDate(context, entry
                            .getPatchEndDate());
        } else if (type == EnumEntryType.IUD && entry.hasIud()) {
            // Same layout as the ring branch: two dates followed by two reminders, each defaulting
            // to a string resource when its stored note is empty.
            result = AppVersionProvider.formatDate(context, entry
                    .getIudInsertDate())
                    + ", "
                    + AppVersionProvider.formatFullDate(context, entry
                            .getIudRemoveDate());
            if (DateHelper.isEmpty(entry.getIudNote1())) {
                result = result.concat(", ").concat(
                        DateHelper.formatText(context
                                .getString(R.string.iud_first_reminder_text)));
            } else {
                result = result.concat(", ").concat(
                        DateHelper.formatText(entry.getIudNote1()));
            }
            result = result + ", ";
            if (DateHelper.isEmpty(entry.getIudNote2())) {
                result = result.concat(
                        DateHelper.formatText(context
                                .getString(R.string.iud_second_reminder_text)));
            } else {
                result = result.concat(DateHelper.formatText(entry.getIudNote2()));
            }
        }
        return result;
    }

    /**
     * The application object must be a MainApplication, or the cast throws.
     */
    protected AppModel getModel() {
        return ((MainApplication) context.getApplicationContext()).getModel();
    }

    /**
     * Notifies the list that the data has changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header types return 1 and all others 0; the list requires every returned type to be below
     * getViewTypeCount, so that count must stay 2 while these are the only values.
     */
    @Override
    public int getItemViewType(int position) {
        // two different types of view
        return (items[position] == EnumEntryType.EMPTY_HEADER || items[position] == EnumEntryType.BIRTH_CONTROL_HEADER) ? 1
                : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnumEntryType item = items[position];
        int type = getItemViewType(position);

        LayoutInflater inflater = (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        ViewGroup view = null;

        // Type 0 rows show a title and a summary; the summary is built here on every call, so it
        // reflects the model at draw time.
        if (type == 0) {
            view = (ViewGroup) inflater
                    .inflate(R.layout.daily_summary_entry, null);
            String summary = buildSummary(item);

            TextView titleView = ((TextView) view
                    .findViewById(R.id.daily_summary_title_text));
            titleView.setText(context.getString(item.getTitleResId()));

            TextView dateView = ((TextView) view
                    .findViewById(R.id.daily_summary_time_text));
            // A null summary means nothing is recorded for this type: the summary line is removed
            // from the layout and the title drops its bold, so bold titles mark the types with
            // data.
            if (summary != null) {
                dateView.setText(summary);
                titleView.setTypeface(null, Typeface.BOLD);
            } else {
                dateView.setVisibility(View.GONE);
                titleView.setTypeface(null, Typeface.NORMAL);
            }
        } else {
            view = (ViewGroup) inflater.inflate(R.layout.daily_summary_header,
                    null);
            TextView titleView = ((TextView) view
                    .findViewById(R.id.daily_summary_header_title_text));
            // A title resource id of 0 means the header has no title, so the text is cleared
            // rather than looked up, since 0 is never a valid resource id.
            if (item.getTitleResId() != 0) {
                titleView.setText(context.getString(item.getTitleResId()));
            } else {
                titleView.setText(null);
            }
        }
        return view;
    }
}
