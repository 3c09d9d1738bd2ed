/*
 * Checks the listing screens against seeded records: the home and first tour lists, each brand
 * screen, the profile, a row's details, footer and back navigation, and the about menu item. Each
 * test seeds records with listings() or put, starts a screen, then reads its rows back through
 * titles, rows and text. Lists show the highest key first, so expected orders run from k3 down to
 * k1. Searches go through the screen's SearchView via type, which calls idle before the caller
 * asserts.
 */
package net.seldatro.chekicars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The lists: home, brands and profile, their search, their rows, footers and menu. */
public class ListsTest extends AppTest {

    /**
     * Seeds three records, k1 to k3. Two have the carmake value toyota, and their search values
     * both start with "cor", so the brand filter and the "cor" prefix each keep exactly these two.
     * Only k3 carries the extra detail fields and an image2, which the details test relies on.
     */
    private static void listings() {
        put("k1", "title", "Corolla 2015", "carmake", "toyota", "search", "corolla", "price", "900000",
                "location", "Nairobi", "status", "Used", "image", "file:///photo1.jpg",
                "contactphonenumber", "0711222333");
        put("k2", "title", "Civic 2018", "carmake", "honda", "search", "civic", "price", "1200000",
                "location", "Mombasa", "status", "New", "image", "file:///photo2.jpg",
                "contactphonenumber", "0722333444");
        put("k3", "title", "Corona 2010", "carmake", "toyota", "search", "corona", "price", "500000",
                "location", "Kisumu", "status", "Used", "image", "file:///photo3.jpg",
                "contactphonenumber", "0711555666", "carmodel", "Corona", "yom", "2010",
                "color", "White", "description", "One owner", "contactname", "Wanjiru",
                "date", "Dec 01, 2026", "image2", "file:///photo4.jpg");
    }

    /**
     * Passing false sets the query without submitting it, so only the text-change path runs. The
     * idle call lets the rows of the replacing list arrive before the caller reads titles.
     */
    private static void type(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), SearchView.class).setQuery(text, false);
        idle();
    }

    @Test
    public void homeListsEveryListingLastKeyFirst() {
        listings();
        MainActivity main = start(MainActivity.class);
        // Keys k1, k2 and k3 come out reversed, so the newest key is at the top.
        assertEquals(Arrays.asList("Corona 2010", "Civic 2018", "Corolla 2015"), titles(main));
        View top = rows(main).get(0);
        // Row fields come straight from the stored strings, shown here on the top row, k3.
        assertEquals("500000", text(top, R.id.textView_food_price));
        assertEquals("Kisumu", text(top, R.id.textView_location));
        assertEquals("Used", text(top, R.id.textView_status));

        // The first tour screen shows the same unfiltered list in the same order.
        IntroaActivity intro = start(IntroaActivity.class);
        assertEquals(Arrays.asList("Corona 2010", "Civic 2018", "Corolla 2015"), titles(intro));

        // A listing written while the list is open shows at once, at the top.
        put("k4", "title", "Demio 2016", "carmake", "mazda", "image", "file:///photo5.jpg");
        // k4 sorts after k3, so a record added while the list is open lands at the top without
        // restarting the screen.
        assertEquals("Demio 2016", titles(main).get(0));
    }

    @Test
    public void tileOpensBrandScreenWithOnlyThatBrand() {
        listings();
        MainActivity main = start(MainActivity.class);
        // The brand tile must start the brand screen. That screen is started with the same intent,
        // so any filter the intent carries is used.
        click(main, R.id.layout_toyota);
        Intent intent = next(main, ToyotaActivity.class);
        ToyotaActivity toyota = start(ToyotaActivity.class, intent);
        // Only the two records whose carmake is toyota remain, still highest key first.
        assertEquals(Arrays.asList("Corona 2010", "Corolla 2015"), titles(toyota));
    }

    @Test
    public void brandMatchIsExact() {
        listings();
        // Here carmake is "Honda" with a capital, so an exact match on the lower-case value skips
        // it and only k2 is listed.
        put("k5", "title", "Fit 2012", "carmake", "Honda", "image", "file:///photo6.jpg");
        assertEquals(Collections.singletonList("Civic 2018"), titles(start(HondaActivity.class)));
    }

    @Test
    public void searchNarrowsByLowerCasedPrefix() {
        listings();
        MainActivity main = start(MainActivity.class);
        // Upper-case "COR" still matches the lower-case search values corolla and corona, so the
        // query is lower-cased before the prefix match.
        type(main, "COR");
        assertEquals(Arrays.asList("Corona 2010", "Corolla 2015"), titles(main));
        // "corol" is a prefix of corolla but not of corona, which leaves one row.
        type(main, "corol");
        assertEquals(Collections.singletonList("Corolla 2015"), titles(main));
    }

    @Test
    public void searchStopsTheListItReplaces() throws Exception {
        listings();
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, IntroaActivity.class,
                IntrobActivity.class, IntrocActivity.class, IntrodActivity.class, ToyotaActivity.class,
                NissanActivity.class, MazdaActivity.class, HondaActivity.class, MercedesActivity.class,
                VolkswagenActivity.class, MitsubishiActivity.class, UserProfile.class}) {
            Activity activity = start(screen);
            FirebaseRecyclerAdapter<?, ?> first = (FirebaseRecyclerAdapter<?, ?>)
                    screen.getDeclaredField("firebaseRecyclerAdapter").get(activity);
            type(activity, "c");
            assertFalse(screen.getSimpleName(), first.getSnapshots().isListening());
        }
    }

    @Test
    public void clearedBrandSearchShowsOnlyThatBrandAgain() {
        listings();
        for (Class<? extends Activity> screen : new Class[]{ToyotaActivity.class, NissanActivity.class,
                MazdaActivity.class, HondaActivity.class, MercedesActivity.class,
                VolkswagenActivity.class, MitsubishiActivity.class}) {
            Activity brand = start(screen);
            List<String> shown = titles(brand);
            type(brand, "c");
            type(brand, "");
            assertEquals(screen.getSimpleName(), shown, titles(brand));
        }
    }

    @Test
    public void tappedRowOpensItsDetails() {
        listings();
        MainActivity main = start(MainActivity.class);
        // The top row is k3, the record that holds every detail field.
        rows(main).get(0).performClick();
        // The tap must start the details screen with the record's values as string extras.
        Intent intent = next(main, MainDetailActivity.class);
        assertEquals("Corona 2010", intent.getStringExtra("title"));
        assertEquals("500000", intent.getStringExtra("price"));
        assertEquals("0711555666", intent.getStringExtra("contactphonenumber"));

        MainDetailActivity details = start(MainDetailActivity.class, intent);
        String shown = Start.shownText(details.findViewById(R.id.detail_texts));
        // Each label and value pair must appear followed by a newline, so every pair ends its own
        // line in detail_texts.
        for (String value : new String[]{"Title: Corona 2010", "Price: 500000", "Location: Kisumu",
                "Date: Dec 01, 2026", "Status: Used", "Make: toyota", "Model: Corona",
                "Year of manufacture: 2010", "Colour: White", "Description: One owner",
                "Seller: Wanjiru", "Seller phone number: 0711555666"}) {
            assertTrue(shown, shown.contains(value + "\n"));
        }
        // k3 has an image2, and the photo area holds one view for it.
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.detail_photos)).getChildCount());
    }

    @Test
    public void profileListsAndSearchesByPhoneNumber() {
        listings();
        UserProfile profile = start(UserProfile.class);
        assertEquals(Arrays.asList("Corona 2010", "Civic 2018", "Corolla 2015"), titles(profile));
        // "0711" is a prefix of the phone numbers of k1 and k3 but not of k2, so the profile
        // search runs on contactphonenumber and keeps the list order.
        type(profile, "0711");
        assertEquals(Arrays.asList("Corona 2010", "Corolla 2015"), titles(profile));
    }

    @Test
    public void brandFooterAndBack() {
        // The footer's home and profile tiles each start their screen, and back from a brand
        // screen starts the home list.
        NissanActivity nissan = start(NissanActivity.class);
        click(nissan, R.id.home_layout);
        next(nissan, MainActivity.class);
        click(nissan, R.id.profile_layout);
        next(nissan, UserProfile.class);
        nissan.onBackPressed();
        next(nissan, MainActivity.class);
    }

    @Test
    public void backClosesTheScreenItLeaves() {
        // Each pair is a screen and the screen that back must start. The screen left behind must
        // also be finishing, so back does not stack a second copy.
        Class<?>[][] backs = {{IntroaActivity.class, WelcomecActivity.class},
                {IntrobActivity.class, IntroaActivity.class}, {IntrocActivity.class, IntrobActivity.class},
                {IntrodActivity.class, IntrocActivity.class}, {PostadActivity.class, MainActivity.class},
                {UserProfile.class, MainActivity.class}, {ToyotaActivity.class, MainActivity.class},
                {NissanActivity.class, MainActivity.class}, {MazdaActivity.class, MainActivity.class},
                {HondaActivity.class, MainActivity.class}, {MercedesActivity.class, MainActivity.class},
                {VolkswagenActivity.class, MainActivity.class}, {MitsubishiActivity.class, MainActivity.class}};
        for (Class<?>[] back : backs) {
            Activity screen = start(back[0].asSubclass(Activity.class));
            screen.onBackPressed();
            next(screen, back[1]);
            assertTrue(back[0].getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void aboutShowsPoweredBy() {
        MainActivity main = start(MainActivity.class);
        // The about entry of the options menu must show a toast beginning with "Powered by".
        Shadows.shadowOf(main).clickMenuItem(R.id.action_about);
        assertTrue(toast().startsWith("Powered by"));
    }
}
