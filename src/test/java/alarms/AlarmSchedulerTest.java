/*
 * Checks AlarmScheduler.nextTriggerAt against a fixed now. It must pick the first matching time
 * strictly after now on an allowed weekday, and give 0 for a rule with no hour, a null minute or
 * no valid day.
 */
package alarms;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    /** Wednesday 15 January 2025, 10:00 local time. */
    private static final long NOW = at(15, 10, 0);

    @Test
    public void nextTriggerIsStrictlyAfterNowOnOneOfTheDays() throws Exception {
        assertEquals(at(15, 10, 30), next("{hour:10,minute:30}"));
        assertEquals(at(16, 9, 0), next("{hour:9,minute:0,days:[]}"));
        // 10:00 equals now, so today is skipped and the next day wins.
        assertEquals(at(16, 10, 0), next("{hour:10,minute:0,days:[1,2,3,4,5,6,7]}"));
        // Day 3 is Wednesday, like now, but 9:00 has passed, so the result lands a week later; day
        // 7 lands on Sunday the 19th and day 1 on Monday the 20th.
        assertEquals(at(22, 9, 0), next("{hour:9,minute:0,days:[3]}"));
        assertEquals(at(19, 23, 59), next("{hour:23,minute:59,days:[7]}"));
        assertEquals(at(20, 0, 0), next("{hour:0,minute:0,days:[1]}"));
    }

    @Test
    public void ruleThatCannotFireGivesZero() throws Exception {
        assertEquals(0, next("{minute:5}"));
        assertEquals(0, next("{hour:7,minute:null}"));
        assertEquals(0, next("{hour:7,minute:0,days:[9]}"));
    }

    private static long next(String rule) throws Exception {
        return AlarmScheduler.nextTriggerAt(new JSONObject(rule), NOW);
    }

    private static long at(int day, int hour, int minute) {
        // Uses the default time zone; clear() zeroes seconds and milliseconds so the times match
        // exactly.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2025, Calendar.JANUARY, day, hour, minute);
        return c.getTimeInMillis();
    }
}
