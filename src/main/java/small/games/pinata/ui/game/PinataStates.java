/*
 * The four damage stages of a pinata, in order. toNextState steps one stage forward and returns
 * BROKEN for BROKEN, so breaking is final.
 */
package small.games.pinata.ui.game;

public enum PinataStates {

    WHOLE,
    ONE_CRACK,
    TWO_CRACK,
    BROKEN;

    public PinataStates toNextState() {
        switch (this) {
            case WHOLE:
                return ONE_CRACK;
            case ONE_CRACK:
                return TWO_CRACK;
            case TWO_CRACK:
            case BROKEN:
                return BROKEN;
            default:
                return WHOLE;
        }
    }
}
