/*
 * Sends the contact form through the real activity to a local ContactApiServer. The tests check
 * what reaches the server, which field errors show and whether the screen closes. System
 * properties route HTTPS through the server and name the key and trust store before the activity
 * is built. Results come back on the main looper, so the helpers idle it and poll for a toast.
 */
package com.evlalor.customwasticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import example.api.ContactApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The contact API's host is reached through a proxy set to the stand-in server on this machine,
 * which serves it over HTTPS with a key that this JVM trusts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private ContactUsActivity activity;
    private ContactApiServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = new ContactApiServer(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.server.getLocalPort()));
        // The same PKCS12 file serves as both the key store and the trust store.
        for (String store : new String[]{"javax.net.ssl.keyStore", "javax.net.ssl.trustStore"}) {
            System.setProperty(store, "target/contact-api.p12");
            System.setProperty(store + "Password", "changeit");
        }
        activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server frees its port after each test.
        server.server.close();
    }

    private void send(String name, String email, String message) {
        activity.edtName.setText(name);
        activity.edtEmail.setText(email);
        activity.edtMsg.setText(message);
        // The frame_contactUS view works as the send button.
        activity.findViewById(R.id.frame_contactUS).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitToast() throws InterruptedException {
        // The wait lasts up to 10 s, idling the main looper so the toast from the response handler
        // can appear.
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendReachesTheApiWithTheValuesExactlyAndCloses() throws Exception {
        // An ampersand, an equals sign and a space check that the values reach the server
        // unchanged by form encoding.
        send("Ann & Bo", "ann@example.com", "a=b c");
        awaitToast();
        assertEquals("Thank You For Contact Us", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The server records each message as a map of its form fields nm, email and msg.
        Map<String, String> message = server.messages.get(0);
        assertEquals("Ann & Bo", message.get("nm"));
        assertEquals("ann@example.com", message.get("email"));
        assertEquals("a=b c", message.get("msg"));
    }

    private void assertRefused(String name, String email, String message, EditText field, String error) {
        send(name, email, message);
        assertEquals(error, String.valueOf(field.getError()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachBadFieldShowsItsErrorAndSendsNothing() throws Exception {
        // Each call leaves one field bad: an empty name, an email with nothing after the @, and a
        // message of only spaces.
        assertRefused("", "ann@example.com", "hi", activity.edtName, "Name is required!");
        assertRefused("Ann", "ann@", "hi", activity.edtEmail, "Invalid Email!");
        assertRefused("Ann", "ann@example.com", "   ", activity.edtMsg, "Message is required!");
        // The pause gives any request time to arrive before the test checks that none did.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.messages.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorIsToastedAndTheScreenStays() throws Exception {
        // With the server closed, the request fails, and the activity must toast an error and stay
        // open.
        server.server.close();
        send("Ann", "ann@example.com", "hi");
        awaitToast();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Error"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
