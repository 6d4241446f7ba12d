/*
 * Holds the string constants used as Swing action commands and input-map keys for the GUI's
 * buttons, menus and dialogs, grouped by the view that uses them. Handlers compare an event's
 * command string against these values, so equal strings cannot be told apart by that comparison
 * alone.
 */
package constants;

/**
 * Some strings to characterize gui commands
 *
 */
public class GUICommands {
	// common
	public final static String ESC_ACTION_KEY = "escape";
	public final static String CANCEL_ACTION_KEY = "cancel";
	public final static String CONFIRM_ACTION_KEY = "confirm";
	public final static String SPACE_ACTION_KEY = "space";
	public final static String CLEAR_ACTION_KEY = "suppr";
	public final static String PLUS_ACTION_KEY = "plus";
	public final static String MINUS_ACTION_KEY = "minus";
	public final static String EDIT_WALLS_ACTION_KEY = "edwalls";
	public final static String RESOLUTION_ACTION_KEY = "reso";
	public final static String RESOLUTION_DIRECT_BEAM_ACTION_KEY = "reso_direct";

	public static final String RESET_VIEWS = "reset_views";
	public static final String SHOW_RESOLUTION_ELLIPSE = "reso_ellipse";
	public static final String SYNC_WITH_A3A2 = "sync_with_a3a2";
	public static final String LOG_SCALE = "log_scale";
	public static final String SHOW_FULL_BEAM = "show_full_beam";
	public static final String CONNECT_TO_NOMAD = "connect";
	public static final String INSPECTOR_VIEW = "inspector";

	// experiment view
	public static final String DETACH_VIEW = "detach_view";
	public static final String ATTACH_VIEW = "attach_view";
	public static final String ENERGY_VIEW = "energy_view";

	// instrument parameters view
	public static final String INSTRUMENT_PARAMETERS = "inst_param";
	public static final String INSTRUMENT_AREA = "inst_area";
	// instrument: IMPS
	public static final String IMPS_MODE_FREE = "free_mode";
	public static final String IMPS_MODE_KF_CONST = "kf_const_mode";
	public static final String IMPS_MODE_Q_ALIGNED = "q_aligned_mode";
	// instrument: UFO
	public static final String UFO_MODE_FREE = "free_mode";
	public static final String UFO_MODE_FOCUSED = "focused_mode";
	public static final String UFO_MODE_CONST_E = "const_e_mode";
	public static final String UFO_MODE_LINEAR_Q = "linear_q_mode";
	public static final String UFO_EXPORT_XBU = "export_xbu";

	// connect to nomad dialog
	public static final String NOMAD_REAL = "nomad_real";
	public static final String NOMAD_SIMU = "nomad_simu";
	public static final String NOMAD_LOCAL = "nomad_local";
	public static final String NOMAD_REMOTE = "nomad_remote";
	public static final String NOMAD_HELP = "nomad_help";
	public static final String COPY_MATRIX_Q = "copy_mq";
	public static final String COPY_MATRIX_ABC = "copy_abc";
}
