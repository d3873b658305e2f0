/*
 * Robolectric tests that drive uploading end to end against the backend reached through Backends.
 * A logged-out upload tap on MainActivity goes to LoginActivity, and only a stored user id lets
 * later taps open UploadVideoActivity. That screen checks the title, the picked video and its size
 * before sending the file, and Backends.ask reads the result back. Three providers declared here
 * play the picker, the media store and a file app. A picked URI resolves through a document id
 * like "video:7" to a path in MediaProvider.PATHS, backed by temporary files of exact lengths.
 */
package com.briritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.TextView;

import com.briritor.netutils.MyPreferences;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class LoginUploadTest {

    /**
     * JUnit gives each test a fresh folder, so the files that sparseFile creates exist only for
     * the test that made them.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The picked item: column 0 is the document id "video:<n>". */
    public static class PickedProvider extends TestProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"document_id"});
            c.addRow(new Object[]{"video:" + uri.getLastPathSegment()});
            return c;
        }
    }

    /** MediaStore's "media" authority: the DATA column of the row with that _ID. */
    public static class MediaProvider extends TestProvider {
        /**
         * Static so a test can fill it before Robolectric creates the provider instance. Keys are
         * media _ID strings and values are absolute file paths. Nothing clears it, so entries
         * persist across the tests of this class.
         */
        static final Map<String, String> PATHS = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            // Precondition: the selection args are non-null and the id comes first. An unknown id
            // gives an empty cursor, not null.
            if (PATHS.containsKey(a[0])) c.addRow(new Object[]{a[0], PATHS.get(a[0])});
            return c;
        }
    }

    /** A file manager's or cloud app's item: column 0 is its display name, not a media id. */
    public static class FilesProvider extends TestProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[]{uri.getLastPathSegment(), 1024});
            return c;
        }
    }

    /**
     * Covers a logged-out upload tap, then two invalid forms, a rejected password and a good
     * login. It then checks that the login result makes MainActivity open the upload screen, and
     * that later taps go straight there.
     */
    @Test
    public void uploadButtonLogsInThenOpensUpload() {
        Backends.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab_upload).performClick();
        IntentForResult forLogin = shadowOf(main).getNextStartedActivityForResult();
        // 101 is the request code MainActivity starts the login with.
        assertEquals(101, forLogin.requestCode);
        assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
        EditText email = login.findViewById(R.id.email_edt);
        EditText password = login.findViewById(R.id.password_edt);
        password.setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // With only a password filled in, the email error is raised.
        assertEquals("Enter Email", String.valueOf(email.getError()));
        email.setText("asha@example.com");
        password.setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter Password", String.valueOf(password.getError()));
        // Neither invalid submission shows a dialog, which the test takes as nothing being sent.
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The backend rejects the password, a toast reports it and the login screen stays open.
        Backends.waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());

        password.setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        Backends.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A successful login stores user id "1" in MyPreferences, which is read here with main as
        // the Context.
        assertEquals("1", new MyPreferences(main).getPreferences(MyPreferences.id));

        // Robolectric does not pass the login's result between separately built activities, so
        // receiveResult hands it to main by hand.
        shadowOf(main).receiveResult(forLogin.intent, Activity.RESULT_OK, null);
        assertEquals(UploadVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored id now lets a second tap skip the login.
        main.findViewById(R.id.fab_upload).performClick();
        assertEquals(UploadVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginSendsThePasswordInTheBodyNotTheAddress() throws Exception {
        Backends.get();
        // request() builds the OkHttp request without executing the call, so its URL and body can
        // be inspected.
        Request request = RetrofitClient.getClient().create(RequestInterface.class).login("asha@example.com", "login", "secret1").request();
        assertNull(request.url().queryParameter("password"));
        Buffer body = new Buffer();
        request.body().writeTo(body);
        // The exact match means the email and "login" arguments are not in the body.
        assertEquals("password=secret1", body.readUtf8());
    }

    /**
     * Picks a video over the size limit, then one just under it, uploads it, and confirms through
     * the backend that the new entry has the title, user and file length.
     */
    @Test
    public void pickChecksAndUploadsVideo() throws Exception {
        Backends.get();
        // Stores user id "1" so the screen acts as logged in; the backend's user_id is compared to
        // it later.
        new MyPreferences(RuntimeEnvironment.getApplication()).setPreferences(MyPreferences.id, "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PickedProvider.class, "picker.test");
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The two files straddle the limit: 6 * 1024 * 1024 = 6,291,456 bytes and one byte less,
        // 6,291,455.
        MediaProvider.PATHS.put("7", sparseFile("big.mp4", 6 * 1024 * 1024));
        MediaProvider.PATHS.put("8", sparseFile("ok.mp4", 6 * 1024 * 1024 - 1));

        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        EditText title = upload.findViewById(R.id.editvideotitle);
        TextView path = upload.findViewById(R.id.textView);
        upload.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Plz enter Video Title", String.valueOf(title.getError()));
        // nanoTime makes the title unique, so the first statuslist entry can be matched to this
        // upload.
        String name = "My upload " + System.nanoTime();
        title.setText(name);
        upload.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Please Select Video", ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.RRchoosevideo).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The chooser wraps the real GET_CONTENT request in EXTRA_INTENT.
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("video/*", get.getType());

        // 6 MB is refused and the picker opens again; one byte less passes (whole megabytes).
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker.test/video/7")));
        // The path is shown even for a file that is then refused.
        assertEquals(MediaProvider.PATHS.get("7"), path.getText().toString());
        assertEquals("Max file size allowed 5.0MB", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(upload).getNextStartedActivityForResult().intent.getAction());
        // The toast count is recorded so the accepted pick can be shown to add none.
        int toasts = ShadowToast.shownToastCount();
        // In whole megabytes 6,291,455 bytes counts as 5, within the 5.0MB limit, while 6,291,456
        // counts as 6.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker.test/video/8")));
        assertEquals(MediaProvider.PATHS.get("8"), path.getText().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // An accepted pick starts no further chooser.
        assertNull(shadowOf(upload).getNextStartedActivityForResult());

        upload.findViewById(R.id.buttonUpload).performClick();
        Backends.waitFor(() -> "Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful upload clears the title field.
        assertEquals("", title.getText().toString());
        // Page 1 of the type-1 status list is expected to hold the new upload first.
        JSONObject first = Backends.ask("req=statuslist&video_type=1&page=1").getJSONArray("data").getJSONObject(0);
        assertEquals(name, first.getString("name"));
        assertEquals("1", first.getString("user_id"));
        HttpURLConnection file = (HttpURLConnection) new URL(first.getString("videourl")).openConnection();
        // Only the length of the served file is compared; the sparse file's contents are never
        // written.
        assertEquals(6 * 1024 * 1024 - 1, file.getContentLengthLong());
    }

    /**
     * Checks that a refused pick, a cancelled picker and a pick with no media-store file each
     * leave the upload with no video selected.
     */
    @Test
    public void aRefusedOrUnreadablePickLeavesNoVideoToUpload() throws Exception {
        Backends.get();
        new MyPreferences(RuntimeEnvironment.getApplication()).setPreferences(MyPreferences.id, "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PickedProvider.class, "picker.test");
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Registered for the second pick, whose URI has no entry in PATHS.
        Robolectric.setupContentProvider(FilesProvider.class, "files.test");
        MediaProvider.PATHS.put("7", sparseFile("big.mp4", 6 * 1024 * 1024));

        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        ((EditText) upload.findViewById(R.id.editvideotitle)).setText("Refused " + System.nanoTime());
        upload.findViewById(R.id.RRchoosevideo).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;

        // too big: the picker opens again and is cancelled
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker.test/video/7")));
        // The too-big pick restarted the chooser; that new intent is the one cancelled and
        // answered below.
        Intent again = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Cancelling must not keep the refused path from id 7 as the selection.
        shadowOf(upload).receiveResult(again, Activity.RESULT_CANCELED, null);
        upload.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Please Select Video", ShadowToast.getTextOfLatestToast());

        // an item the media store has no file for
        shadowOf(upload).receiveResult(again, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files.test/clip.mp4")));
        upload.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Please Select Video", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setLength fixes the file's length without writing contents, so file systems that support
     * sparse files allocate no space. The absolute path returned serves as a _data value.
     */
    private String sparseFile(String name, long length) throws Exception {
        File f = tmp.newFile(name);
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(length);
        }
        return f.getAbsolutePath();
    }

    /**
     * Stubs every abstract provider method except query, which each subclass supplies. onCreate
     * returns true so the provider counts as loaded.
     */
    public abstract static class TestProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
