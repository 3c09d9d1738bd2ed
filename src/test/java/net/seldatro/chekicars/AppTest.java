/*
 * Base class for Robolectric tests. Before each test it creates the manifest's providers through
 * Start.createProviders and deletes the CARS and BeiMtaani nodes. The static helpers then write
 * and read the database, start screens and click on them, and read back toasts, started intents
 * and list rows. The helpers that change state end by idling the main looper, so database
 * callbacks and UI work queued by a step have run before the test checks anything.
 */
package net.seldatro.chekicars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts each test as the app starts, on an empty database, with helpers for the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startApp() throws Exception {
        Start.createProviders();
        Map<String, Object> clear = new HashMap<>();
        // A null value in updateChildren deletes that child, so one update clears both nodes.
        clear.put("CARS", null);
        clear.put("BeiMtaani", null);
        FirebaseDatabase.getInstance().getReference().updateChildren(clear);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a listing under CARS as the posting form does, from key-value pairs. */
    static void put(String key, String... pairs) {
        Map<String, Object> record = new HashMap<>();
        // Pairs alternate key and value: put("a1", "title", "Corolla", "search", "corolla") writes
        // CARS/a1 with two children. An odd count throws on the missing last value. updateChildren
        // merges, so an existing record keeps any children that are not named.
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        FirebaseDatabase.getInstance().getReference().child("CARS").child(key).updateChildren(record);
        idle();
    }

    /** The children of a node, read as the app's listeners read them. */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> read(String node) {
        // A one-element array lets the anonymous listener hand its value out, since a captured
        // local cannot be reassigned.
        final Object[] value = new Object[1];
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(node);
        ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers the listener's first callback before the listener is removed; an absent
        // node gives null.
        idle();
        ref.removeEventListener(listener);
        return (Map<String, Map<String, Object>>) value[0];
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through creation to a resumed, visible state.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The screen that the activity started last, checked to be the expected one. */
    static Intent next(Activity activity, Class<?> expected) {
        // Takes the started intent off Robolectric's queue, so a second call sees the next one;
        // when nothing was started, intent is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** The rows of the activity's list, top to bottom as they show on a 720 x 1280 phone screen. */
    static List<View> rows(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // Measuring and laying out the window at a fixed size makes the RecyclerView create rows;
        // only those that fit in the 1280-pixel height become its children.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // Child order need not match screen order under a reversed layout, so the rows are sorted
        // by their y position.
        Collections.sort(rows, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return Float.compare(a.getY(), b.getY());
            }
        });
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The titles of the activity's rows, top to bottom. */
    static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity)) {
            titles.add(text(row, R.id.TitleTv));
        }
        return titles;
    }

    /** The first view of the given type in the activity's window, the action bar included. */
    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first and checks a view before its children, so the starting view itself
        // can match; returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
