/*
 * Robolectric checks of AppModel: storing several calendars with their events, settings and
 * profile, and computing periods, ovulation, fertile days and forecasts from period start and end
 * events. Each case works on the application's model. The storage case reads everything back
 * through a fresh AppModel to prove it was persisted rather than only held in memory. Dates are
 * offsets from today, so the expected cycle numbers hold on any day the tests run.
 */
package com.dorsanex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorsanex.MainApplication;
import com.dorsanex.data.CyclePhase;
import com.dorsanex.data.DayForecast;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.Mood;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.settings.Weight;
import com.dorsanex.settings.WeightUnit;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppModelTest {
    private final AppModel model = ((MainApplication) RuntimeEnvironment.getApplication()).getModel();
    private final CalendarDate today = CalendarDate.today();

    /**
     * Adds an event of the given type on a day counted from today, negative for past days.
     */
    private void event(int daysFromToday, SymptomType type) {
        model.addEvent(new CycleEvent(today.addDays(daysFromToday), type));
    }

    @Test
    public void storesCalendarsWithEventsAndReadsThemBack() {
        Cycle second = new Cycle();
        second.getValues().put("name", "Anna");
        model.saveCycle(second);
        // Switching the current profile makes the events, weight and profile edits below apply to
        // the new calendar.
        model.setCurrentProfile(second.getId());
        model.addEvent(new CycleEvent(today, SymptomType.MOOD).setOption("HAPPY,SAD"));
        model.addEvent(new CycleEvent(today, SymptomType.SEX).setNumber(2));
        // The weight is given in pounds and is expected back as 1 within 0.001 below.
        model.addWeight(today, Weight.create(2.2046226f, WeightUnit.POUND));
        second.setHeight(170);
        second.setShareData(1);
        // Only the named field is written, so the height is stored while the share flag set above
        // is not, which is why 0 is read back.
        model.updateCycle(second, new String[]{"userHeight"});
        Profile profile = model.getProfile();
        profile.getValues().put("password", "pw");
        // Storing a password marks this calendar as password protected.
        model.saveProfile(profile, false);

        AppModel read = new AppModel(RuntimeEnvironment.getApplication());
        assertEquals(2, read.getCycles().size());
        assertEquals("Anna", read.getCycle().getName());
        assertEquals(170f, read.getCycle().getHeight(), 0);
        assertEquals(0, read.getCycle().getShareData());
        assertEquals(List.of(Mood.HAPPY, Mood.SAD), read.getMoods(today));
        assertEquals(2, read.getSexCount(today));
        assertEquals(1f, read.getWeight(today).getValue(), 0.001f);
        assertTrue(read.isPasswordProtected());
        assertTrue(read.hasRecords());
        // Switching to the first calendar shows its own data: no weight and no password.
        read.setCurrentProfile(read.getCycles().get(0).getId());
        assertFalse(read.hasWeight(today));
        assertFalse(read.isPasswordProtected());
        // This second model is closed here because it is not the one held by the application.
        read.close();
    }

    @Test
    public void computesPeriodsOvulationFertileDaysAndForecasts() {
        event(-40, SymptomType.START_PERIOD);
        event(-37, SymptomType.END_PERIOD);
        event(-12, SymptomType.START_PERIOD);
        event(-10, SymptomType.END_PERIOD);
        // Reversing the events ensures the averages do not rely on insertion order.
        Collections.reverse(model.getCycle().getEvents()); // addEvent keeps no date order
        // The two starts are 28 days apart, so the average cycle is 28.
        assertEquals(28f, model.getAverageCycleLength(), 0);
        // Inclusive period lengths are 4 days (-40 to -37) and 3 days (-12 to -10), averaging 3.5.
        assertEquals(3.5f, model.getAveragePeriodLength(), 0);
        assertEquals(today.addDays(-12), model.getLastPeriodStart());
        assertTrue(model.isPeriod(today.addDays(-11)));
        // The last period ended at -10, so -9 is outside it.
        assertFalse(model.isPeriod(today.addDays(-9)));
        assertEquals(SymptomType.START_PERIOD, model.getPeriodStatus(today.addDays(-12)));
        // next start -12 + 28 = 16, ovulation 16 - 14 = 2, fertile -3..3
        assertTrue(model.hasOvulation(today.addDays(2)));
        // Day -3 opens the fertile window that ends at 3, and the day before it, -4, counts as
        // semi-fertile.
        assertTrue(model.isFertile(today.addDays(-3)));
        assertTrue(model.isSemiFertile(today.addDays(-4)));
        assertTrue(model.isPeriodForecast(today.addDays(16)));
        // The forecast period runs from 16 to 19, four days, so 20 is past it.
        assertEquals(SymptomType.PERIOD_FORECAST, model.getPeriodStatus(today.addDays(19)));
        assertFalse(model.isPeriodForecast(today.addDays(20)));

        List<DayForecast> all = model.getForecasts(true);
        // Forecasts come in date order: the fertile window first, the forecast period third.
        assertEquals(CyclePhase.FERTILITY, all.get(0).getCyclePhase());
        assertEquals(today.addDays(3), all.get(0).getEndDate());
        assertEquals(CyclePhase.PERIOD_FORECAST, all.get(2).getCyclePhase());
        assertEquals(today.addDays(16), all.get(2).getStartDate());
    }

    @Test
    public void usesSettingsWithoutHistoryAndNoForecastsWhilePregnant() {
        // With no history the average is 0, there is no last start and there are no forecasts.
        assertEquals(0f, model.getAverageCycleLength(), 0);
        assertNull(model.getLastPeriodStart());
        assertTrue(model.getForecasts(true).isEmpty());
        // Without past cycles the settings lengths are used: a period started at -2 with length 4
        // covers -2 to 1.
        model.getSettings().setCycleLength(30);
        model.getSettings().setPeriodLength(4);
        event(-2, SymptomType.START_PERIOD);
        assertTrue(model.isPeriod(today.addDays(1)));
        assertFalse(model.isPeriod(today.addDays(2)));
        // The next start is forecast at -2 + 30 = 28.
        assertTrue(model.isPeriodForecast(today.addDays(28)));
        // The ongoing period is listed as the first forecast.
        assertEquals(CyclePhase.PERIOD, model.getForecasts(true).get(0).getCyclePhase());
        event(-1, SymptomType.PREGNANCY);
        // A pregnancy event suppresses period forecasts entirely.
        assertTrue(model.isPregnant(today));
        assertFalse(model.isPeriodForecast(today.addDays(28)));
        assertTrue(model.getForecasts(true).isEmpty());
    }
}
