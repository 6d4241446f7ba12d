package fr.telnezo.ics.client.control.plugin.setup;

/**
 * Specialized controller plugin
 * This controller manages the setup of the data file parameters of the LSS device
 */
public class LSSDataParamsControllerSetupPlugin extends DataParamsControllerSetupPlugin {
    /**
     * The lss data params1 role
     */
    public final static String LSS_DATA_PARAMS_ROLE = "lss_data_params1";

    protected String getRole() {
        // Overriding the role moves every inherited key under "lss_data_params1".
        return LSS_DATA_PARAMS_ROLE;
    }
}
