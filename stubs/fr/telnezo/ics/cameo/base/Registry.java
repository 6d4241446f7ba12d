// Stand-in for the messaging layer's server process (outside code that can't be had): the
// application registry that clients reach with Server.create(endpoint).
package fr.telnezo.ics.cameo.base;

import org.zeromq.SocketType;
import org.zeromq.ZMQ;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Keeps the applications (id, name, state, responder and publisher endpoints) and starts the
 * registered ones: an application name maps to a main class run in a new JVM on this process's
 * class path. Requests are string frames answered on one thread:
 * apps NAME, state ID, start NAME ARGS..., attach ID NAME, setstate ID STATE, port ID NAME ENDPOINT,
 * lookup ID NAME, setresult ID =BASE64, result ID, kill ID.
 */
public class Registry {
    private final String endpoint;
    private final Map<String, String> mainClasses = new HashMap<String, String>();
    private final Map<String, String[]> fixedArguments = new HashMap<String, String[]>();
    private final List<String> jvmArguments = new ArrayList<String>();
    private final Map<Integer, Entry> apps = new LinkedHashMap<Integer, Entry>();
    private int nextId = 1;
    private volatile boolean running;
    private Thread thread;

    private static class Entry {
        String name;
        int state = State.STARTING;
        Process process;
        Map<String, String> ports = new HashMap<String, String>();
        String result = "";
    }

    public Registry(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Makes start(name) run mainClass with fixedArguments followed by the start arguments.
     */
    public void register(String name, String mainClass, String... fixedArguments) {
        synchronized (apps) {
            mainClasses.put(name, mainClass);
            this.fixedArguments.put(name, fixedArguments);
        }
    }

    /**
     * An argument given to the JVM of every application started (e.g. a system property).
     */
    public void addJvmArgument(String argument) {
        synchronized (apps) {
            jvmArguments.add(argument);
        }
    }

    /**
     * Binds the endpoint and answers requests on a new thread. Throws IllegalStateException when
     * the endpoint cannot be bound.
     */
    public void start() {
        final CountDownLatch bound = new CountDownLatch(1);
        final RuntimeException[] failure = new RuntimeException[1];
        running = true;
        thread = new Thread(new Runnable() {
            public void run() {
                ZMQ.Socket socket = Context.ZMQ_CONTEXT.createSocket(SocketType.REP);
                try {
                    socket.setLinger(0);
                    socket.setReceiveTimeOut(200);
                    socket.bind(endpoint);
                } catch (RuntimeException e) {
                    failure[0] = e;
                    Context.ZMQ_CONTEXT.destroySocket(socket);
                    bound.countDown();
                    return;
                }
                bound.countDown();
                while (running) {
                    List<String> request = Context.receive(socket);
                    if (request == null) continue;
                    List<String> reply;
                    try {
                        reply = process(request);
                    } catch (RuntimeException e) {
                        reply = new ArrayList<String>();
                        reply.add("error");
                        reply.add("" + e);
                    }
                    Context.send(socket, reply);
                }
                Context.ZMQ_CONTEXT.destroySocket(socket);
            }
        }, "registry");
        thread.start();
        try {
            bound.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            running = false;
            throw new IllegalStateException("cannot bind " + endpoint, failure[0]);
        }
    }

    /**
     * Stops answering and kills the applications it started.
     */
    public void terminate() {
        running = false;
        synchronized (apps) {
            for (Entry entry : apps.values()) {
                if (entry.process != null) entry.process.destroy();
            }
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private List<String> process(List<String> request) {
        List<String> reply = new ArrayList<String>();
        String command = request.get(0);
        synchronized (apps) {
            if (command.equals("apps")) {
                for (Map.Entry<Integer, Entry> app : apps.entrySet()) {
                    if (app.getValue().name.equals(request.get(1)) && (app.getValue().state & State.TERMINAL) == 0) {
                        reply.add("" + app.getKey());
                        reply.add("" + app.getValue().state);
                    }
                }
                // an empty list still needs one frame
                if (reply.isEmpty()) reply.add("");
            } else if (command.equals("state")) {
                Entry entry = apps.get(Integer.parseInt(request.get(1)));
                reply.add("" + (entry == null ? State.UNKNOWN : entry.state));
            } else if (command.equals("start")) {
                reply.addAll(startApplication(request.get(1), request.subList(2, request.size())));
            } else if (command.equals("attach")) {
                int id = Integer.parseInt(request.get(1));
                Entry entry = apps.get(id);
                if (entry == null) {
                    id = nextId++;
                    entry = new Entry();
                    apps.put(id, entry);
                }
                entry.name = request.get(2);
                reply.add("" + id);
            } else if (command.equals("setstate")) {
                Entry entry = apps.get(Integer.parseInt(request.get(1)));
                if (entry != null && (entry.state & State.TERMINAL) == 0) {
                    entry.state = Integer.parseInt(request.get(2));
                }
                reply.add("ok");
            } else if (command.equals("port")) {
                apps.get(Integer.parseInt(request.get(1))).ports.put(request.get(2), request.get(3));
                reply.add("ok");
            } else if (command.equals("lookup")) {
                Entry entry = apps.get(Integer.parseInt(request.get(1)));
                String port = null;
                if (entry != null && (entry.state & State.TERMINAL) == 0) port = entry.ports.get(request.get(2));
                reply.add(port == null ? "" : port);
            } else if (command.equals("setresult")) {
                apps.get(Integer.parseInt(request.get(1))).result = request.get(2);
                reply.add("ok");
            } else if (command.equals("result")) {
                Entry entry = apps.get(Integer.parseInt(request.get(1)));
                reply.add(entry == null ? "" : entry.result);
            } else if (command.equals("kill")) {
                Entry entry = apps.get(Integer.parseInt(request.get(1)));
                if (entry != null && (entry.state & State.TERMINAL) == 0) {
                    if (entry.process != null) {
                        // the state becomes KILLED when the process has ended
                        entry.state = State.KILLING;
                        entry.process.destroy();
                    } else {
                        entry.state = State.KILLED;
                    }
                }
                reply.add("ok");
            } else {
                reply.add("error");
                reply.add("unknown request " + command);
            }
        }
        return reply;
    }

    private List<String> startApplication(String name, List<String> args) {
        List<String> reply = new ArrayList<String>();
        String mainClass = mainClasses.get(name);
        if (mainClass == null) {
            reply.add("error");
            reply.add("no application " + name + " registered at " + endpoint);
            return reply;
        }
        final int id = nextId++;
        final Entry entry = new Entry();
        entry.name = name;
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("-D" + This.ID_PROPERTY + "=" + id);
        command.add("-D" + This.ENDPOINT_PROPERTY + "=" + endpoint);
        command.addAll(jvmArguments);
        command.add(mainClass);
        command.addAll(java.util.Arrays.asList(fixedArguments.get(name)));
        command.addAll(args);
        try {
            entry.process = new ProcessBuilder(command).inheritIO().start();
        } catch (IOException e) {
            reply.add("error");
            reply.add("cannot start " + name + ": " + e.getMessage());
            return reply;
        }
        apps.put(id, entry);
        entry.process.onExit().thenRun(new Runnable() {
            public void run() {
                synchronized (apps) {
                    if (entry.state == State.KILLING) entry.state = State.KILLED;
                    else if ((entry.state & State.TERMINAL) == 0) entry.state = entry.process.exitValue() == 0 ? State.SUCCESS : State.ERROR;
                }
            }
        });
        reply.add("" + id);
        return reply;
    }
}
