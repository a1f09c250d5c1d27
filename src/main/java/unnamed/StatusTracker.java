/*
 * Tracks four step states of an order and reports completion only when all four equal
 * OrderStatusFragment.STEP_DONE. All start as STEP_WAITING; setters for the first three accept
 * only 0 to 3 and otherwise throw IllegalStateException, while setFourthState stores any value.
 */
package unnamed;

public class StatusTracker {

    private int firstState = OrderStatusFragment.STEP_WAITING;
    private int secondState = OrderStatusFragment.STEP_WAITING;
    private int thirdState = OrderStatusFragment.STEP_WAITING;
    private int fourthState = OrderStatusFragment.STEP_WAITING;

    public void setFirstState(int state) {
        validateState(state);
        firstState = state;
    }

    public void setFourthState(int state) {
        fourthState = state;
    }

    /**
     * The check runs before assignment, so a rejected value leaves the previous state in place.
     */
    private void validateState(int state) {
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                throw new IllegalStateException("Please use static fields in setters");
        }
    }

    public void setSecondState(int state) {
        validateState(state);
        secondState = state;
    }

    public void setThirdState(int state) {
        validateState(state);
        thirdState = state;
    }

    public boolean isComplete() {
        return isReady(firstState) && isReady(secondState) && isReady(thirdState) && isReady(fourthState);
    }

    private boolean isReady(int state) {
        if (state == OrderStatusFragment.STEP_DONE) {
            return true;
        }
        return false;
    }
}
