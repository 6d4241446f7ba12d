// Stand-in for the plot service "ploty2" that the client starts: it records the plots asked of
// it on its responder plot_requester and offers the publisher spy_publisher; it draws nothing.
package standin;

import fr.telnezo.ics.cameo.base.This;
import fr.telnezo.ics.cameo.coms.Publisher;
import fr.telnezo.ics.ploty.DataPlotMessages;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs until it is killed. Argument: the endpoint of the instrument-control server.
 */
public class PlotyApplication extends Service {
    public static final String NAME = "ploty2";

    /** plot key to the last plot request for it */
    private final Map<String, DataPlotMessages.PlotPropertyDataMessage> plots = new LinkedHashMap<String, DataPlotMessages.PlotPropertyDataMessage>();

    public PlotyApplication() {
        super("plot_requester");
    }

    public static void main(String[] args) {
        This.init(NAME, System.getProperty(This.ENDPOINT_PROPERTY));
        Publisher spyPublisher = Publisher.create("spy_publisher");
        spyPublisher.init();
        new PlotyApplication().start();
        This.setRunning();
        System.out.println(NAME + " stand-in running for " + (args.length > 0 ? args[0] : "no server"));
    }

    protected byte[] handle(byte[][] request) throws Exception {
        DataPlotMessages.Message.Type type = DataPlotMessages.Message.parseFrom(request[0]).getType();
        switch (type) {
            case PlotPropertyData: {
                DataPlotMessages.PlotPropertyDataMessage plot = DataPlotMessages.PlotPropertyDataMessage.parseFrom(request[1]);
                plots.put(plot.getPlotkey(), plot);
                System.out.println(NAME + ": plot " + plot.getPlotkey() + " of " + plot.getControllerName() + " (" + plots.size() + " plots)");
                break;
            }
            case RestorePlots: {
                DataPlotMessages.ClientInfo client = DataPlotMessages.ClientInfo.parseFrom(request[1]);
                System.out.println(NAME + ": restore " + plots.size() + " plots for client " + client.getClientId());
                break;
            }
            case ClosePlots:
                System.out.println(NAME + ": close " + plots.size() + " plots");
                plots.clear();
                break;
            default:
                throw new IllegalArgumentException("unknown request " + type);
        }
        return request[0];
    }
}
