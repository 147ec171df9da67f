/*
 * Robolectric tests that drive the web view only through UniWebViewInterface's static, name-keyed
 * calls and check the results on the view and in UnityPlayer.messages, where each entry reads
 * "name method text". Each test starts from a fresh activity holding one view named "web"; its
 * container and UniWebView are then taken from the activity's content view so the shadow shows
 * what reached WebView. Callbacks a real WebView would fire, such as window creation, SSL errors,
 * permission requests and script results, are invoked by hand on the installed clients.
 */
package com.dralanix.uniwebview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.concurrent.FutureTask;

/** Unity's calls to UniWebViewInterface on a web view named "web" */
@RunWith(RobolectricTestRunner.class)
public class UniWebViewTest {
    private ViewGroup content;
    private UniWebViewContainer container;
    private UniWebView webView;
    private ShadowWebView shadow;

    @Before
    public void init() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // messages is static and shared by all tests, so it is emptied here; lastMessage and the
        // size check in u5 rely on that.
        UnityPlayer.messages.clear();
        // Placed at x 10, y 20, 300 wide and 400 high; idling the main looper lets posted work and
        // layout run before the container is looked up and its width checked.
        UniWebViewInterface.init("web", 10, 20, 300, 400);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        content = activity.findViewById(android.R.id.content);
        // The container is the content view's only child, which lets u1 expect a count of 0 after
        // destroy.
        container = (UniWebViewContainer) content.getChildAt(0);
        webView = container.getWebView();
        shadow = shadowOf(webView);
    }

    private static String lastMessage() {
        // Throws when no message has arrived, so tests call it only after something was sent.
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void u1_initAddsNamedContainer_destroyRemovesIt_unknownNameGetsDefault() {
        assertEquals("web", container.getName());
        assertEquals(300, container.getWidth());
        UniWebViewInterface.destroy("web");
        assertEquals(0, content.getChildCount());
        assertTrue(shadow.wasDestroyCalled());
        // After destroy the name is unknown, and queries return defaults, false and "", rather
        // than throwing.
        assertFalse(UniWebViewInterface.canGoBack("web"));
        assertEquals("", UniWebViewInterface.getUrl("web"));
    }

    @Test
    public void callFromUnitysThreadWaitsForTheUiThread() throws Exception {
        // The call runs on another thread as Unity's would and waits for the UI thread; the loop
        // keeps idling the main looper so that work runs, and without it the loop would never end.
        FutureTask<String> call = new FutureTask<>(() -> UniWebViewInterface.getUserAgent("web"));
        new Thread(call).start();
        while (!call.isDone()) shadowOf(getMainLooper()).idle();
        assertEquals(webView.getSettings().getUserAgentString(), call.get());
    }

    @Test
    public void u2_loadLoadHtmlStringAndReloadReachTheWebView() {
        UniWebViewInterface.load("web", "https://example.com/a");
        assertEquals("https://example.com/a", shadow.getLastLoadedUrl());
        UniWebViewInterface.loadHTMLString("web", "<p>hi</p>", "https://example.com/");
        assertEquals("<p>hi</p>", shadow.getLastLoadDataWithBaseURL().data);
        assertEquals("https://example.com/", shadow.getLastLoadDataWithBaseURL().baseUrl);
        UniWebViewInterface.reload("web");
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void u3_backAndForwardActOnThePopupFirst() {
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        // Called as the page's window.open would cause; the message targets the main looper so
        // sendToTarget has a handler, and the transport receives the popup.
        shadow.getWebChromeClient().onCreateWindow(webView, false, true, new Handler(getMainLooper()).obtainMessage(0, transport));
        WebView popup = transport.getWebView();
        // The popup was added to the web view's parent, which is the container.
        assertEquals(container, popup.getParent());
        // Two entries leave the popup on the second, able to go back once.
        shadowOf(popup).pushEntryToHistory("https://example.com/1");
        shadowOf(popup).pushEntryToHistory("https://example.com/2");

        // Trace: back moves the popup to entry 1, so it can go forward; forward returns it to
        // entry 2; back again gives its second goBack; canGoBack stays true while a popup exists;
        // the last back finds no history and closes it.
        UniWebViewInterface.goBack("web");
        assertTrue(UniWebViewInterface.canGoForward("web"));
        UniWebViewInterface.goForward("web");
        assertEquals(1, shadowOf(popup).getGoForwardInvocations());
        UniWebViewInterface.goBack("web");
        assertTrue(UniWebViewInterface.canGoBack("web"));
        UniWebViewInterface.goBack("web"); // the popup's first page: back closes it
        assertNull(popup.getParent());
        assertEquals(2, shadowOf(popup).getGoBackInvocations());
        // The main view was never asked to go back; with the popup gone, canGoBack falls to the
        // main view's empty history.
        assertEquals(0, shadow.getGoBackInvocations());
        assertFalse(UniWebViewInterface.canGoBack("web"));
    }

    @Test
    public void u4_javaScriptReachesTheWebViewAndItsIdentifierComesBack() {
        UniWebViewInterface.evaluateJavaScript("web", "1 + 1", "e1");
        assertEquals("1 + 1", shadow.getLastEvaluatedJavascript());
        // The WebView runs no script here, so the result is fed to the callback by hand as
        // JavaScript would return it.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertEquals("web EvalJavaScriptFinished {\"identifier\":\"e1\",\"data\":\"2\"}", lastMessage());
        UniWebViewInterface.addJavaScript("web", "function f() {}", "a1");
        assertEquals("function f() {}", shadow.getLastEvaluatedJavascript());
        // A script with no value yields the text "null", passed on as the string "null".
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals("web AddJavaScriptFinished {\"identifier\":\"a1\",\"data\":\"null\"}", lastMessage());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void u5_anAddedSchemesUrlBecomesAMessageNotALoad() {
        UniWebViewInterface.addUrlScheme("web", "unity");
        WebViewClient client = shadow.getWebViewClient();
        // true means the WebView does not load the URL; the whole URL, query included, is the
        // message text.
        assertTrue(client.shouldOverrideUrlLoading(webView, "unity://close?x=1"));
        assertEquals("web MessageReceived unity://close?x=1", lastMessage());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/"));
        // The https URL added no message, so the list holds only the unity one.
        assertEquals(1, UnityPlayer.messages.size());
    }

    @Test
    public void u6_sslErrorsAndPermissionsPassForAddedDomainsOnly() {
        UniWebViewInterface.addSslExceptionDomain("web", "self.test");
        UniWebViewInterface.addPermissionTrustDomain("web", "cam.test");
        // The certificate names self.test in both calls, so the proceed or cancel is decided by
        // the host in the error's URL.
        assertEquals("proceed", sslAnswer("https://self.test/"));
        assertEquals("cancel", sslAnswer("https://other.test/"));
        assertEquals("grant", permissionAnswer("https://cam.test/"));
        assertEquals("deny", permissionAnswer("https://other.test/"));
    }

    @SuppressWarnings("deprecation")
    private String sslAnswer(String url) {
        // One-element arrays let the anonymous handlers record which answer they got; null would
        // mean neither was called.
        String[] answer = {null};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answer[0] = "proceed"; }
            @Override public void cancel() { answer[0] = "cancel"; }
        };
        SslCertificate certificate = new SslCertificate("self.test", "self.test", "", "");
        shadow.getWebViewClient().onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED, certificate, url));
        return answer[0];
    }

    private String permissionAnswer(String origin) {
        String[] answer = {null};
        shadow.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            // Asks for video capture; grant receives every requested resource.
            @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { answer[0] = "grant"; }
            @Override public void deny() { answer[0] = "deny"; }
        });
        return answer[0];
    }

    @Test
    public void u7_hideAndAnimateToEndWithTheirMessages_alphaStays() {
        // hide returns true once the transition has begun; one second of looper time lets it
        // finish, leaving the container GONE with HideTransitionFinished carrying the identifier.
        assertTrue(UniWebViewInterface.hide("web", true, 3, 0.3f, "h1"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("web HideTransitionFinished h1", lastMessage());
        // The web view's alpha is 1 after the hide, so the transition leaves no fade behind.
        assertEquals(1f, UniWebViewInterface.getWebViewAlpha("web"), 0f);

        assertTrue(UniWebViewInterface.animateTo("web", 0, 0, 100, 50, 0.3f, 0.2f, "a1"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the animation the container's layout params equal the requested 100 by 50.
        assertEquals(100, container.getLayoutParams().width);
        assertEquals(50, container.getLayoutParams().height);
        assertEquals("web AnimateToFinished a1", lastMessage());
    }

    @Test
    public void u8_snapshotWritesAPngFile() throws Exception {
        UniWebViewInterface.captureSnapshot("web", "shot.png");
        String message = lastMessage();
        // The message text is an absolute path ending in the requested file name.
        assertTrue(message, message.startsWith("web CaptureSnapshotFinished /") && message.endsWith("/shot.png"));
        byte[] head = new byte[4];
        // Cutting off the "web CaptureSnapshotFinished " prefix leaves the file path to read.
        try (FileInputStream in = new FileInputStream(message.substring("web CaptureSnapshotFinished ".length()))) {
            in.read(head);
        }
        // The first four bytes are the PNG signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    @Test
    public void u9_userAgentUrlCacheHttpAuthSafeBrowsingPrint() {
        assertEquals(webView.getSettings().getUserAgentString(), UniWebViewInterface.getUserAgent("web"));
        UniWebViewInterface.load("web", "https://example.com/b");
        assertEquals("https://example.com/b", UniWebViewInterface.getUrl("web"));
        UniWebViewInterface.cleanCache("web");
        // cleanCache clears the cache including disk files.
        assertTrue(shadow.wasClearCacheCalled() && shadow.didClearCacheIncludeDiskFiles());
        UniWebViewInterface.clearHttpAuthUsernamePassword("example.com", "realm");
        // Passes only when the emulated SDK is at least Android 8.1, as isSafeBrowsingSupported
        // compares SDK_INT with O_MR1.
        assertTrue(UniWebViewInterface.isSafeBrowsingSupported());
        // print only has to finish without an exception.
        UniWebViewInterface.print("web");
    }
}
