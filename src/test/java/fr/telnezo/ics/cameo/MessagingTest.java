package fr.telnezo.ics.cameo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.Registry;
import fr.telnezo.ics.cameo.base.Server;
import fr.telnezo.ics.cameo.base.This;
import fr.telnezo.ics.cameo.coms.Publisher;
import fr.telnezo.ics.cameo.coms.Requester;
import fr.telnezo.ics.cameo.coms.Responder;
import fr.telnezo.ics.cameo.coms.Subscriber;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import fr.telnezo.ics.client.control.RunningClient;

/**
 * Messages cross loopback sockets between a registry, an application and its clients.
 */
public class MessagingTest {
    private Registry registry;
    private Server server;

    @Before
    public void startRegistry() throws Exception {
        String endpoint = RunningClient.freeEndpoint();
        registry = new Registry(endpoint);
        registry.start();
        This.init("messagingtest", endpoint);
        This.setRunning();
        server = Server.create(endpoint);
        server.init();
    }

    @After
    public void stopRegistry() {
        This.terminate();
        registry.terminate();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void requestIsAnsweredByResponderInAnotherThread() throws Exception {
        final Responder responder = Responder.create("echo");
        responder.init();
        Thread thread = new Thread(() -> {
            byte[][] request = responder.receive();
            responder.reply(bytes(new String(request[1], StandardCharsets.UTF_8) + "/" + new String(request[0], StandardCharsets.UTF_8)));
        });
        thread.start();

        assertNull(server.connect("absent"));
        App app = server.connect("messagingtest");
        Requester requester = Requester.create(app, "echo");
        requester.init();
        requester.sendTwoParts(bytes("type"), bytes("body"));
        assertEquals("body/type", new String(requester.receive(), StandardCharsets.UTF_8));
        requester.terminate();
        thread.join();
        responder.terminate();
    }

    @Test
    public void subscriberReceivesTwoPartsAndReturnsNullAfterCancel() throws Exception {
        Publisher publisher = Publisher.create("news");
        publisher.init();
        final Subscriber subscriber = Subscriber.create(server.connect("messagingtest"), "news");
        subscriber.init();
        final AtomicReference<byte[][]> first = new AtomicReference<byte[][]>();
        Thread thread = new Thread(() -> {
            byte[][] data;
            while ((data = subscriber.receiveTwoParts()) != null) {
                first.compareAndSet(null, data);
            }
        });
        thread.start();

        // a publication sent before the subscription has reached the publisher is lost
        for (int i = 0; i < 100 && first.get() == null; i++) {
            publisher.sendTwoParts(bytes("header"), bytes("content"));
            Thread.sleep(50);
        }
        assertArrayEquals(bytes("header"), first.get()[0]);
        assertArrayEquals(bytes("content"), first.get()[1]);

        subscriber.cancel();
        thread.join(2000);
        assertFalse(thread.isAlive());
        subscriber.terminate();
        publisher.terminate();
    }
}
