/*
 * Checks StatusTracker: the first and third step setters refuse values outside 0 to 3 with
 * IllegalStateException, and isComplete turns true only once all four steps hold
 * OrderStatusFragment.STEP_DONE.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class StatusTrackerTest {

    @Test
    public void stepStatesOutsideZeroToThreeAreRefused() {
        StatusTracker tracker = new StatusTracker();
        tracker.setFirstState(0);
        // 3 is the top of the accepted range, so this call must not throw.
        tracker.setSecondState(3);
        try {
            tracker.setThirdState(4);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            tracker.setFirstState(-1);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void completeOnlyWhenAllFourStepsAreDone() {
        StatusTracker tracker = new StatusTracker();
        assertFalse(tracker.isComplete());
        tracker.setFirstState(OrderStatusFragment.STEP_DONE);
        tracker.setSecondState(OrderStatusFragment.STEP_DONE);
        tracker.setThirdState(OrderStatusFragment.STEP_DONE);
        // A fourth value of 7 is stored without an exception, and isComplete stays false because
        // it is not STEP_DONE.
        tracker.setFourthState(7);
        assertFalse(tracker.isComplete());
        tracker.setFourthState(OrderStatusFragment.STEP_DONE);
        assertTrue(tracker.isComplete());
    }
}
