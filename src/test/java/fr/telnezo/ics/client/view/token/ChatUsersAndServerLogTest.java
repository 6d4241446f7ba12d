/*
 * Exercises the token strip of the started client and the server log of its command window,
 * reaching private widgets by reflection. Another client is played by session requests sent to the
 * "real" application instance, and each test then polls with RunningClient.waitFor until the
 * widgets show the effect: the chat icon animation, chat lines, rows of the users list, a line of
 * the server log, a proposal label. labelTexts flattens the label texts of a composite tree so
 * those lists can be checked by content. The chat and users windows are toggled by calling their
 * click handler twice, once to open and once to close.
 */
package fr.telnezo.ics.client.view.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.events.ChatEvent;
import fr.telnezo.ics.cameo.base.Context;
import fr.telnezo.ics.cameo.base.State;
import fr.telnezo.ics.cameo.coms.Requester;
import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.client.control.chat.ChatFileManager;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.AnimatedImageSimulator;
import fr.telnezo.ics.client.view.widget.swt.SWTAnimatedImageSimulator;
import fr.telnezo.ics.core.command.CommandManager;
import fr.telnezo.ics.nomadserver.session.SessionRequests;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ConfigurationException;

/**
 * The chat and the connected users of the token strip of the running client, and the server's
 * log in its main window. Another client is played by a plain session requester on the server
 * stand-in.
 */
public class ChatUsersAndServerLogTest {

    /**
     * Private widget of the main window peer, read once after the client starts and shared by
     * every test of the class.
     */
    private static TokenWidget tokenWidget;

    @BeforeClass
    public static void start() throws Exception {
        RunningClient.start();
        tokenWidget = field(SWTMainWindowPeer.getInstance(), SWTMainWindowPeer.class, "tokenWidget");
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
    }

    /**
     * getDeclaredField sees only the fields declared by the exact class given, not inherited ones,
     * which is why the declaring class is passed apart from the object; setAccessible lifts the
     * private check. The cast to T is unchecked, so a wrong expected type fails only where the
     * caller uses the value.
     */
    private static <T> T field(Object object, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }

    /** A request of another client to the session of the server. */
    private static void otherClientSends(SessionRequests.Message.Type type, byte[] body) {
        // Each call creates, initialises, uses and terminates its own requester, so no connection
        // is kept between messages.
        Requester session = Requester.create(ServerInstance.getInstance().getApplicationInstance("real"), "session");
        session.init();
        // The first part is a Message carrying only the request type; the second part is the
        // encoded request body that matches that type.
        session.sendTwoParts(SessionRequests.Message.newBuilder().setType(type).build().toByteArray(), body);
        // The server's reply is read before the requester is terminated.
        session.receive();
        session.terminate();
    }

    private static void otherClientChats(String message) {
        // Sends a chat message as client 99 with an empty file name.
        otherClientSends(SessionRequests.Message.Type.Chat, SessionRequests.ChatMessage.newBuilder().setClientID(99)
                .setSender("visitor").setMessage(message).setFileName("").build().toByteArray());
    }

    /**
     * Walks the children depth first in their order, so labels of nested composites come after
     * those of earlier siblings; controls that are neither labels nor composites add nothing. An
     * empty composite gives an empty list.
     */
    private static List<String> labelTexts(Composite composite) {
        List<String> texts = new ArrayList<String>();
        for (Control control : composite.getChildren()) {
            if (control instanceof Label) {
                texts.add(((Label) control).getText());
            } else if (control instanceof Composite) {
                texts.addAll(labelTexts((Composite) control));
            }
        }
        return texts;
    }

    @Test
    public void aChatMessageIsPostedAndOneOfAnotherUserIsSignalled() throws Exception {
        // Opens the chat; the call after the loop closes it again.
        tokenWidget.onChatClick();
        StyledText postArea = field(tokenWidget.chat, tokenWidget.chat.getClass(), "postAreaText");
        for (String message : new String[] {"sample changed", "cooling down"}) {
            postArea.setText(message);
            Event enter = new Event();
            enter.keyCode = SWT.CR;
            // Each message is posted by a key-down of Enter while its text is already in the post
            // area.
            postArea.notifyListeners(SWT.KeyDown, enter);
        }
        tokenWidget.onChatClick();

        // the chat of the proposal is kept on the server, a message a line
        List<ChatEvent> chat = ChatFileManager.getInstance().getChat(ExperimentData.getInstance().getProposalId());
        // The messages are read from the end of the chat list, so lines left by earlier tests do
        // not change the result.
        assertEquals("sample changed", chat.get(chat.size() - 2).getMessage());
        assertEquals("cooling down", chat.get(chat.size() - 1).getMessage());
        assertTrue(chat.get(chat.size() - 1).comesFromMe());

        // A message from the other client starts the chat icon; the test polls the private stopped
        // flag until it turns false, then opening the chat must set it back to true.
        otherClientChats("seen");
        AnimatedImageSimulator chatImage = tokenWidget.animatedChatImage;
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                try {
                    // Reflection exceptions are rethrown unchecked because getAsBoolean cannot
                    // throw checked ones.
                    return !(Boolean) field(chatImage, AnimatedImageSimulator.class, "stopped");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        tokenWidget.onChatClick();
        assertTrue(field(chatImage, AnimatedImageSimulator.class, "stopped"));
        // the open chat shows the next line of the other client as it comes
        otherClientChats("still there");
        final Composite lines = field(tokenWidget.chat, tokenWidget.chat.getClass(), "chatAreaComposite");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return labelTexts(lines).contains("still there");
            }
        });
        // Closes the chat opened just before.
        tokenWidget.onChatClick();
    }

    @Test
    public void theUsersWindowListsAUserWhoConnects() throws Exception {
        tokenWidget.onUsersClick();
        Composite list = field(tokenWidget.users, tokenWidget.users.getClass(), "usersListComposite");
        // the main client, logged in with no user name, is listed by the instrument's name
        assertTrue(labelTexts(list).contains(SessionManager.getInstance("real").getInstrumentName()));
        // The count before the login is kept so the wait looks for exactly two more labels.
        int before = labelTexts(list).size();

        otherClientSends(SessionRequests.Message.Type.Login, SessionRequests.LoginRequest.newBuilder().setUser("visitor")
                .setClientType("tablet").build().toByteArray());
        // a row more: the name and the endpoint of the visitor
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return labelTexts(list).size() == before + 2;
            }
        });
        assertTrue(labelTexts(list).contains("visitor"));
        tokenWidget.onUsersClick();
    }

    @Test
    public void theServerLogOfACommandIsShownInTheMainWindow() throws Exception {
        // Runs stop on controller A1 straight through the command manager, with no widget
        // involved, then polls the styled text of the server tab for the line announcing that
        // command.
        CommandManager.getInstance().getCommand(ControllerManager.getInstance().getController("A1"), "stop", true,
                ConfigurationException.PluginType.GENERAL).execute();

        StyledText log = field(CommandWindow.getInstance().getServerTabButton().getCommandWorkspace().getTextCommandZone()
                .getTextCommandZonePeer().getCommandLineShell(), fr.telnezo.ics.client.view.command.commandline.swt.SWTCommandLineShell.class,
                "styledText");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return log.getText().contains("Command A1.stop started");
            }
        });
    }

    @Test
    public void theUsersWindowDropsAClientThatQuits() throws Exception {
        // another client application starts (known to the registry) and logs in
        String registry = ServerInstance.getInstance().getApplicationInstance("real").getEndpoint();
        // The first part of the registry's reply to attach is the id of a new application entry;
        // the same id is later passed to setstate with SUCCESS to end it.
        String id = Context.request(registry, "attach", "nomadgui", "-1")[0];
        tokenWidget.onUsersClick();
        final Composite list = field(tokenWidget.users, tokenWidget.users.getClass(), "usersListComposite");
        otherClientSends(SessionRequests.Message.Type.Login, SessionRequests.LoginRequest.newBuilder().setUser("leaving")
                .setClientType("main").build().toByteArray());
        // The new user must be seen in the list before its application ends; otherwise the later
        // wait for its absence could pass at once.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return labelTexts(list).contains("leaving");
            }
        });
        // it quits: its application ends
        Context.request(registry, "setstate", "nomadgui", id, "" + State.SUCCESS);
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !labelTexts(list).contains("leaving");
            }
        });
        tokenWidget.onUsersClick();
    }

    @Test
    public void theProposalSpyShowsTheProposalChosen() throws Exception {
        // as the Select of the proposals popup does
        UserConnection.getInstance().setSelectedProposalId(12400, "5-31-2400", true);
        // Every open shell is searched, and the or-assignment keeps shown true once any of them
        // holds the label; the label text is quoted so none of its characters act as regex syntax.
        boolean shown = false;
        for (Shell shell : Display.getCurrent().getShells()) {
            shown |= RunningClient.findControl(shell, Label.class, Pattern.quote(ConfigManager.getInstance().getString("proposalLabel") + " 12400")) != null;
        }
        assertTrue(shown);
    }

    @Test
    public void theDisplayThreadDoesNotSleepWhileTheChatIconAnimates() throws Exception {
        // a watcher looks at the display thread while the icon shows a few frames: it must never
        // find it sleeping in a frame of the icon
        final Thread displayThread = Thread.currentThread();
        // watching keeps the watcher looping until the finally block clears it; sleptInTheIcon is
        // set by the watcher only.
        final AtomicBoolean watching = new AtomicBoolean(true);
        final AtomicBoolean sleptInTheIcon = new AtomicBoolean(false);
        Thread watcher = new Thread() {
            public void run() {
                while (watching.get()) {
                    boolean sleeping = false;
                    // Frames run from the innermost call outwards, and sleeping stays true once a
                    // Thread.sleep frame is met, so a later frame of a nested class of
                    // SWTAnimatedImageSimulator means the sleep was called from the icon code.
                    for (StackTraceElement frame : displayThread.getStackTrace()) {
                        sleeping |= frame.getClassName().equals(Thread.class.getName()) && frame.getMethodName().startsWith("sleep");
                        if (sleeping && frame.getClassName().startsWith(SWTAnimatedImageSimulator.class.getName() + "$")) {
                            sleptInTheIcon.set(true);
                        }
                    }
                    try {
                        // Samples the display thread's stack every 5 ms; an interrupt ends the
                        // watcher.
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        final AnimatedImageSimulator chatImage = tokenWidget.animatedChatImage;
        // frames[0] counts the frame changes seen and frames[1] holds the last index, both in an
        // array so the anonymous class can update them; starting at index 0, the indexes 1, 2 and
        // 0 count three changes.
        final int[] frames = {0, (Integer) field(chatImage, AnimatedImageSimulator.class, "currentIndex")};
        watcher.start();
        try {
            otherClientChats("are you there");
            RunningClient.waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    try {
                        int index = (Integer) field(chatImage, AnimatedImageSimulator.class, "currentIndex");
                        if (index != frames[1]) {
                            frames[0]++;
                            frames[1] = index;
                        }
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    // The wait ends at the first sleep found in the icon code or after three frame
                    // changes.
                    return sleptInTheIcon.get() || frames[0] >= 3;
                }
            });
        } finally {
            // The watcher is stopped and joined before the assertion, so sleptInTheIcon can no
            // longer change when it is read.
            watching.set(false);
            watcher.join();
            // opening the chat stops the icon, closing it again leaves the strip as it was
            tokenWidget.onChatClick();
            tokenWidget.onChatClick();
        }
        assertFalse(sleptInTheIcon.get());
    }
}
