/*
 * Drives selling from the home screen through sign-in, the ad choice and the free and promoted
 * forms. It then reads back what a save writes under the CARS and BeiMtaani nodes. Before each
 * test a photo file is written to the cache. pick answers the gallery request that a browse button
 * starts with that photo, and post picks it, fills every field and saves, in that order.
 * Validation is checked field by field in FIELDS order, and every failure case must leave both
 * nodes absent.
 */
package net.seldatro.chekicars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** Selling: sign-in, the free and the promoted ad, and further photos. */
public class SellTest extends AppTest {

    /**
     * These bytes must come back unchanged from the file that the saved image URI points to.
     */
    private static final byte[] PHOTO = "the bytes of a car photo".getBytes(StandardCharsets.UTF_8);

    /** The form's required fields in the order it checks them, with what each refusal says. */
    private static final int[] FIELDS = {R.id.edit_text_admin_food_item_name,
            R.id.edit_text_admin_food_item_model, R.id.edit_text_admin_food_item_price,
            R.id.edit_text_admin_food_item_status, R.id.edit_text_admin_food_item_location,
            R.id.edit_text_admin_food_item_yom, R.id.edit_text_admin_food_item_colour,
            R.id.edit_text_admin_food_item_description, R.id.edit_text_admin_sellername,
            R.id.edit_text_admin_sellerphonenumber};
    private static final String[] MESSAGES = {"Item Name required", "Car Model required",
            "Price required", "Status required", "Location required",
            "Year Of Manufacture required", "Color required", "Description required",
            "Contact Name required", "Contact Phone Number required"};
    private static final String[] VALUES = {"Corolla 2015", "Corolla", "900000", "Used",
            "Nairobi", "2015", "Silver", "Clean", "Otieno", "0711222333"};

    /**
     * Rebuilt before each test. One test points it at a file that does not exist so that the
     * upload fails.
     */
    private Uri photo;

    @Before
    public void photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.png");
        Files.write(file.toPath(), PHOTO);
        photo = Uri.fromFile(file);
    }

    /** Picks the photo in the gallery that the browse view opens. */
    private static void pick(Activity activity, int browse, Uri photo) {
        click(activity, browse);
        // The browse button must start an activity for result whose intent wraps a GET_CONTENT
        // request under EXTRA_INTENT, as a chooser does.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent gallery = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answers as a gallery would, with RESULT_OK and the photo URI as data, then lets the form
        // handle it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The make is filled apart from FIELDS, so the refusal test never blanks it.
     */
    private static void fill(Activity form) {
        set(form, R.id.edit_text_admin_food_item_make, "Toyota");
        for (int i = 0; i < FIELDS.length; i++) {
            set(form, FIELDS[i], VALUES[i]);
        }
    }

    private void post(Activity form) {
        pick(form, R.id.button_browseImage1, photo);
        fill(form);
        click(form, R.id.button_save_food_item);
    }

    @Test
    public void sellLeadsThroughLoginToTheForm() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.sell_layout);
        Login login = start(Login.class, next(main, Login.class));
        set(login, R.id.edit_text_email, "seller@example.com");
        set(login, R.id.edit_text_password, "secret");
        click(login, R.id.button_login);
        PostadActivity postad = start(PostadActivity.class, next(login, PostadActivity.class));
        click(postad, R.id.scroll_layout1);
        next(postad, CarsAdminActivity.class);
    }

    @Test
    public void loginRefusesAnEmptyField() {
        Login login = start(Login.class);
        click(login, R.id.button_login);
        assertEquals("Email required", toast());
        set(login, R.id.edit_text_email, "seller@example.com");
        click(login, R.id.button_login);
        assertEquals("Password required", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void freeAdIsStoredAndListed() throws Exception {
        CarsAdminActivity form = start(CarsAdminActivity.class);
        post(form);

        // One save writes one record to CARS and the same record to BeiMtaani.
        Map<String, Map<String, Object>> cars = read("CARS");
        assertEquals(1, cars.size());
        Map<String, Object> record = cars.values().iterator().next();
        assertEquals(record, read("BeiMtaani").values().iterator().next());
        // CarMake keeps the typed case, while carmake is lower-cased ("Toyota" becomes "toyota").
        assertEquals("Toyota", record.get("CarMake"));
        assertEquals("toyota", record.get("carmake"));
        // search is the model lower-cased, "Corolla" becoming "corolla". The lower-cased title
        // would give "corolla 2015".
        assertEquals("corolla", record.get("search"));
        // No second photo was picked, so image2 is stored as an empty string rather than left out.
        assertEquals("", record.get("image2"));
        // image holds a URI whose path is the uploaded copy of the photo, compared byte for byte.
        File stored = new File(Uri.parse((String) record.get("image")).getPath());
        assertArrayEquals(PHOTO, Files.readAllBytes(stored.toPath()));

        // OK on the success dialog leads to the screen for further photos.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        next(form, UploadPhotosActivity.class);

        MainActivity main = start(MainActivity.class);
        assertEquals("Corolla 2015", titles(main).get(0));
        rows(main).get(0).performClick();
        MainDetailActivity details = start(MainDetailActivity.class, next(main, MainDetailActivity.class));
        // An empty image2 gives no extra photo views on the details screen.
        assertEquals(0, ((ViewGroup) details.findViewById(R.id.detail_photos)).getChildCount());
    }

    @Test
    public void formsRefuseTheFirstMissingPhotoOrFieldAndWriteNothing() {
        for (Class<? extends Activity> screen : new Class[]{CarsAdminActivity.class, CarsAdminSponsoredActivity.class}) {
            Activity form = start(screen);
            fill(form);
            click(form, R.id.button_save_food_item);
            assertEquals("Thumbnail Photo required", toast());

            pick(form, R.id.button_browseImage1, photo);
            // For field i, blanks fields i through the last, so field i is the first empty one.
            // Each click must show exactly one toast naming that field. For example, i = 2 blanks
            // price onward and gives "Price required".
            for (int i = 0; i < FIELDS.length; i++) {
                fill(form);
                for (int j = i; j < FIELDS.length; j++) {
                    set(form, FIELDS[j], "");
                }
                int shown = ShadowToast.shownToastCount();
                click(form, R.id.button_save_food_item);
                assertEquals(shown + 1, ShadowToast.shownToastCount());
                assertEquals(MESSAGES[i], toast());
            }
        }
        // No refusal may write a record to either node.
        assertNull(read("CARS"));
        assertNull(read("BeiMtaani"));
    }

    @Test
    public void failedUploadShowsItsErrorAndWritesNothing() {
        CarsAdminActivity form = start(CarsAdminActivity.class);
        // gone.png is never written, so reading the picked photo fails with FileNotFoundException.
        photo = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png"));
        post(form);
        assertTrue(toast(), toast().startsWith("Error: java.io.FileNotFoundException"));
        assertNull(read("CARS"));
        assertNull(read("BeiMtaani"));
    }

    @Test
    public void failedPhotoUrlShowsItsErrorAndClaimsNoSuccess() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{CarsAdminActivity.class, CarsAdminSponsoredActivity.class}) {
            Activity form = start(screen);
            pick(form, R.id.button_browseImage1, photo);
            fill(form);
            // Clicking without idle leaves the upload's later steps queued, so deleting the stored
            // file happens before the photo's URL is asked for.
            form.findViewById(R.id.button_save_food_item).performClick();
            // The uploaded photo is gone from storage before its URL is asked for.
            for (File stored : new File(form.getFilesDir(), "storage/BeiMtaani Photos").listFiles()) {
                Files.delete(stored.toPath());
            }
            idle();
            // The failure must show as an error toast, with no dialog left showing to report
            // success.
            assertTrue(toast(), toast().startsWith("Error: java.io.FileNotFoundException"));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog.isShowing());
            }
        }
        assertNull(read("CARS"));
    }

    @Test
    @Config(qualifiers = "fi")
    public void adIsStoredWhereMonthNamesEndWithADot() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{CarsAdminActivity.class, CarsAdminSponsoredActivity.class}) {
            // startApp runs before each form, so CARS holds exactly one record on each pass.
            startApp();
            post(start(screen));
            assertEquals(1, read("CARS").size());
        }
    }

    @Test
    public void promotedAdCarriesItsLabelsIntoItsRow() {
        // The second ad option leads through the promote screen to the sponsored form. The saved
        // ad's row on the home list then shows all three promotion labels.
        PostadActivity postad = start(PostadActivity.class);
        click(postad, R.id.scroll_layout2);
        PromoteActivity promote = start(PromoteActivity.class, next(postad, PromoteActivity.class));
        click(promote, R.id.button_promote);
        post(start(CarsAdminSponsoredActivity.class, next(promote, CarsAdminSponsoredActivity.class)));

        View row = rows(start(MainActivity.class)).get(0);
        assertEquals("Top Offer", text(row, R.id.top_offer));
        assertEquals("Best Offer", text(row, R.id.best_offer));
        assertEquals("Sponsored", text(row, R.id.textView_sponsored));
    }

    @Test
    public void uploadPhotosUploadsThePickedPhoto() {
        // On this screen, picking a photo uploads it at once, with no save button, and confirms
        // with a toast.
        UploadPhotosActivity upload = start(UploadPhotosActivity.class);
        pick(upload, R.id.button_browse_photo, photo);
        assertEquals("Photo uploaded", toast());
    }
}
