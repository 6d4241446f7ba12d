/*
 * Reuses the data params command plugin, changing only the role prefix that starts its property
 * keys.
 */
package fr.telnezo.ics.client.control.plugin.command;

public class LSSDataParamsControllerCommandPlugin extends DataParamsControllerCommandPlugin {
    /**
     * The lss data params1 role
     */
    public final static String LSS_DATA_PARAMS_ROLE = "lss_data_params1";

    /**
     * Gives keys such as lss_data_params1.n_groups instead of data_params1.n_groups.
     */
    protected String getRole() {
        return LSS_DATA_PARAMS_ROLE;
    }
}
