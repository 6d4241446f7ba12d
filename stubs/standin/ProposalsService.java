// Stand-in for the proposals web service that the client's user login asks (UserConnection): an
// HTTP server on this machine answering GET api/instruments/CODE/investigations, with HTTP basic
// authentication, from the users and proposals of a plain data file.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * The data file (-Dproposals.data, default stubs/standin/proposals.txt) holds lines
 * "user LOGIN PASSWORD ROLE..." and "proposal LOGIN INSTRUMENT ID CODE CYCLE TITLE...". A user known
 * with that password gets the proposals of the instrument asked that name him, with his roles;
 * any other request gets 401.
 */
public class ProposalsService implements HttpHandler {

    private final List<String> lines;

    private ProposalsService(List<String> lines) {
        this.lines = lines;
    }

    /**
     * Serves on the loopback port given (0 for a free one) until the JVM ends.
     */
    public static HttpServer start(int port) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("proposals.data", "stubs/standin/proposals.txt")), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/instruments/", new ProposalsService(lines));
        server.start();
        return server;
    }

    /**
     * Argument: the port, 7180 by default.
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 7180);
        System.out.println("Proposals service stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    @SuppressWarnings("unchecked")
    public void handle(HttpExchange exchange) throws IOException {
        // api/instruments/CODE/investigations
        String[] path = exchange.getRequestURI().getPath().split("/");
        String[] account = account(exchange.getRequestHeaders().getFirst("Authorization"));
        int status = 401;
        JSONObject answer = new JSONObject();
        if (account != null && path.length == 5 && path[4].equals("investigations")) {
            status = 200;
            JSONArray data = new JSONArray();
            for (String line : lines) {
                String[] words = line.trim().split("\\s+", 7);
                if (words[0].equals("proposal") && words[1].equals(account[0]) && words[2].equals(path[3])) {
                    JSONObject proposal = new JSONObject();
                    proposal.put("id", Long.valueOf(words[3]));
                    proposal.put("code", words[4]);
                    JSONObject cycle = new JSONObject();
                    cycle.put("id", Long.valueOf(words[5]));
                    proposal.put("cycle", cycle);
                    proposal.put("title", words.length > 6 ? words[6] : "");
                    data.add(proposal);
                }
            }
            JSONObject user = new JSONObject();
            user.put("login", account[0]);
            JSONArray roles = new JSONArray();
            roles.addAll(Arrays.asList(account).subList(2, account.length));
            user.put("roles", roles);
            JSONObject metadata = new JSONObject();
            metadata.put("count", Long.valueOf(data.size()));
            metadata.put("account", user);
            answer.put("metadata", metadata);
            answer.put("data", data);
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The "user" line of the basic credentials given (login, password, roles), or null.
     */
    private String[] account(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        for (String line : lines) {
            String[] words = line.trim().split("\\s+");
            if (colon > 0 && words.length > 2 && words[0].equals("user") && words[1].equals(credentials.substring(0, colon))
                    && words[2].equals(credentials.substring(colon + 1))) {
                return Arrays.copyOfRange(words, 1, words.length);
            }
        }
        return null;
    }
}
