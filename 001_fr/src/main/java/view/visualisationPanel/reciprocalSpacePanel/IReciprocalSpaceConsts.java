/*
 * Shared constants for the reciprocal-space view: the interaction states in RSEnum, plus bounds
 * for zoom and bullet sizes.
 */
package view.visualisationPanel.reciprocalSpacePanel;

public interface IReciprocalSpaceConsts {
    public enum RSEnum {NONE, FREE_MOVE, ROTATE_MOVE, CRYSTAL_ROTATE,
	KI_SELECTED, KF_SELECTED, Q_SELECTED,
	P1, P1_IMPS_N, P1_UFO_N, P2, KI, KF, Q_LEN, DELTA_E, P1_IMPS_ALIGN_FIRST, P1_IMPS_ALIGN_MAIN, P1_IMPS_ALIGN_N,
	P1_FLATCONE_MAIN, UFO_QDIR};
	
    /**
     * ZOOM_MIN and ZOOM_MAX bound the zoom range, and ZOOM_INIT starts inside it.
     */
    static final int ZOOM_MAX=8000;
    static final int ZOOM_MIN=30;
    static final double ZOOM_INIT=56.69291338582677;
    static final int MAX_BULLET=13;
    static final int MIN_BULLET=4;
}
