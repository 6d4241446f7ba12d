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
 * class path. The ids count the applications of each name: the first "nssim" is 1, the next 2.
 * Requests are string frames answered on one thread: apps NAME, start NAME ARGS..., and on the
 * application NAME ID: state, attach, setstate STATE, port PORT ENDPOINT, lookup PORT,
 * setresult =BASE64, result, kill (attach with the id -1 gives a new id).
 */
public class Registry {
    private final String endpoint;
    private final Map<String, String> mainClasses = new HashMap<String, String>();
    private final Map<String, String[]> fixedArguments = new HashMap<String, String[]>();
    private final List<String> jvmArguments = new ArrayList<String>();
    /** the applications by name and id, "NAME ID" */
    private final Map<String, Entry> apps = new LinkedHashMap<String, Entry>();
    private final Map<String, Integer> lastIds = new HashMap<String, Integer>();
    private volatile boolean running;
    private Thread thread;

    private static class Entry {
        String name;
        int id;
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
            // the application NAME ID that the request is about
            Entry entry = request.size() > 2 ? apps.get(request.get(1) + " " + request.get(2)) : null;
            if (command.equals("apps")) {
                for (Entry app : apps.values()) {
                    if (app.name.equals(request.get(1)) && (app.state & State.TERMINAL) == 0) {
                        reply.add("" + app.id);
                        reply.add("" + app.state);
                    }
                }
                // an empty list still needs one frame
                if (reply.isEmpty()) reply.add("");
            } else if (command.equals("state")) {
                reply.add("" + (entry == null ? State.UNKNOWN : entry.state));
            } else if (command.equals("start")) {
                reply.addAll(startApplication(request.get(1), request.subList(2, request.size())));
            } else if (command.equals("attach")) {
                if (entry == null) entry = add(request.get(1));
                reply.add("" + entry.id);
            } else if (command.equals("setstate")) {
                if (entry != null && (entry.state & State.TERMINAL) == 0) {
                    entry.state = Integer.parseInt(request.get(3));
                }
                reply.add("ok");
            } else if (command.equals("port")) {
                entry.ports.put(request.get(3), request.get(4));
                reply.add("ok");
            } else if (command.equals("lookup")) {
                String port = null;
                if (entry != null && (entry.state & State.TERMINAL) == 0) port = entry.ports.get(request.get(3));
                reply.add(port == null ? "" : port);
            } else if (command.equals("setresult")) {
                entry.result = request.get(3);
                reply.add("ok");
            } else if (command.equals("result")) {
                reply.add(entry == null ? "" : entry.result);
            } else if (command.equals("kill")) {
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

    /**
     * A new application of this name, with the next id of the name.
     */
    private Entry add(String name) {
        Entry entry = new Entry();
        entry.name = name;
        entry.id = lastIds.containsKey(name) ? lastIds.get(name) + 1 : 1;
        lastIds.put(name, entry.id);
        apps.put(name + " " + entry.id, entry);
        return entry;
    }

    private List<String> startApplication(String name, List<String> args) {
        List<String> reply = new ArrayList<String>();
        String mainClass = mainClasses.get(name);
        if (mainClass == null) {
            reply.add("error");
            reply.add("no application " + name + " registered at " + endpoint);
            return reply;
        }
        final Entry entry = add(name);
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("-D" + This.ID_PROPERTY + "=" + entry.id);
        command.add("-D" + This.ENDPOINT_PROPERTY + "=" + endpoint);
        command.addAll(jvmArguments);
        command.add(mainClass);
        command.addAll(java.util.Arrays.asList(fixedArguments.get(name)));
        command.addAll(args);
        try {
            entry.process = new ProcessBuilder(command).inheritIO().start();
        } catch (IOException e) {
            apps.remove(name + " " + entry.id);
            reply.add("error");
            reply.add("cannot start " + name + ": " + e.getMessage());
            return reply;
        }
        entry.process.onExit().thenRun(new Runnable() {
            public void run() {
                synchronized (apps) {
                    if (entry.state == State.KILLING) entry.state = State.KILLED;
                    else if ((entry.state & State.TERMINAL) == 0) entry.state = entry.process.exitValue() == 0 ? State.SUCCESS : State.ERROR;
                }
            }
        });
        reply.add("" + entry.id);
        return reply;
    }
}
