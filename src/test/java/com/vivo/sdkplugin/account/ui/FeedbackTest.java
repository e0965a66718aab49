/*
 * Drives the feedback page inside its host activity under Robolectric. It checks that the page
 * shows the server's service text, uploads the description, contact and picked pictures, and
 * refuses bad input with toasts. Each test calls open first, because image, pick and count read
 * the host and page fields it sets. Pictures enter through the add button, where pick answers the
 * activity-for-result request with a file Uri written by image. Server traffic is read back from
 * the stub's received list, and toasts through ShadowToast.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.vivo.sdkplugin.R;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.TestEnv;
import com.vivo.unionsdk.stub.ServerStub;
import com.vivo.unionsdk.ui.UnionActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private UnionActivity host;
    private UserFeedBackActivity page;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void openShowsServiceInfo() throws Exception {
        String info = "Call us at 9:00-18:00 on work days, or mail help@example.com";
        // The stub answers later requests with this data, so setData has to come before open for
        // the page to receive it.
        TestEnv.server().setData(new JSONObject().put("serviceInfo", info));
        open();
        // The text arrives asynchronously; waitFor pumps the main looper until it matches or ten
        // seconds pass.
        TestEnv.waitFor(() -> page.serviceInfoText.getText().toString().equals(info));
    }

    @Test
    public void submitUploadsTextContactsAndImages() throws Exception {
        open();
        pick(image("a"));
        pick(image("b"));
        page.feedbackEdit.setText("Login fails");
        page.telEdit.setText("13800000000");
        host.findViewById(R.id.submit).performClick();
        // Waiting for the host to finish lets the upload complete before submitted reads the
        // stub's log.
        TestEnv.waitFor(host::isFinishing);
        ServerStub.Received got = submitted();
        assertEquals("Login fails", got.params.get("description"));
        assertEquals("13800000000", got.params.get("telNum"));
        // Each of the two picked pictures goes up as its own file.
        assertEquals(2, got.files.size());
        assertToast("vivo_feedback_submit_success");
    }

    @Test
    public void checksStopSubmit() throws Exception {
        open();
        // The checks run in order: with no description the empty-text toast shows, with text but
        // no contact the no-contact toast shows, and with a rejected phone number the
        // invalid-contact toast shows.
        submitExpecting("vivo_feedback_empty");
        page.feedbackEdit.setText("Login fails");
        submitExpecting("vivo_feedback_no_contact");
        // Ten digits starting with 2 are rejected, unlike the eleven-digit number accepted in the
        // upload test.
        page.telEdit.setText("2380000000");
        submitExpecting("vivo_feedback_contact_invalid");
        Uri a = image("a");
        pick(a);
        // Picking the same Uri a second time adds nothing and shows the already-added toast, so
        // the counter stays at one of four.
        pick(a);
        assertToast("vivo_pic_has_added");
        assertEquals("(1/4)", count());
        // Draining the looper first makes sure nothing queued by the refused clicks is still
        // pending when the stub is checked.
        TestEnv.idle();
        assertTrue(TestEnv.server().received("/feedback/submit").isEmpty());
    }

    @Test
    public void removingImageUpdatesCountAndUpload() throws Exception {
        open();
        pick(image("a"));
        pick(image("b"));
        assertEquals("(2/4)", count());
        ((android.view.ViewGroup) host.findViewById(R.id.shotcut_zone)).getChildAt(0).performClick();
        assertEquals("(1/4)", count());
        page.feedbackEdit.setText("Login fails");
        // A mail address alone satisfies the contact check here.
        page.mailEdit.setText("me@example.com");
        host.findViewById(R.id.submit).performClick();
        TestEnv.waitFor(host::isFinishing);
        assertEquals(1, submitted().files.size());
    }

    private void open() {
        // The package name goes in as the pkgName extra, and getPage returns the page object the
        // host built for that page class.
        host = TestEnv.open(UserFeedBackActivity.class, "pkgName", "com.example.game");
        page = (UserFeedBackActivity) host.getPage();
    }

    private Uri image(String name) throws Exception {
        // Writes a real 8 by 8 PNG into the host's cache directory so the page gets a readable
        // file behind the Uri; the same name gives the same file and Uri.
        File file = new File(host.getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    private void pick(Uri uri) {
        host.findViewById(R.id.vivo_feed_img_add).performClick();
        // Robolectric records the activity-for-result start from the add button, and answering
        // that request with RESULT_OK and the Uri as data hands the picture to the page.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private String count() {
        return ((TextView) host.findViewById(R.id.vivo_img_count)).getText().toString();
    }

    private void submitExpecting(String message) {
        host.findViewById(R.id.submit).performClick();
        assertToast(message);
    }

    private ServerStub.Received submitted() {
        List<ServerStub.Received> got = TestEnv.server().received("/feedback/submit");
        // Exactly one submit request is expected, and a second one fails the test here.
        assertEquals(1, got.size());
        return got.get(0);
    }

    private static void assertToast(String name) {
        // Compares against the string resource looked up by name, so the check follows the
        // resources rather than fixed text.
        assertEquals(ResourceUtils.getString(name), ShadowToast.getTextOfLatestToast());
    }
}
