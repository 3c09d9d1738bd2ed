/*
 * Shows the CARS listings in a RecyclerView fed live by a FirebaseUI adapter, and routes taps to
 * other screens. onCreate builds the views and the first adapter through showList. Each search
 * change then has firebaseSearch swap in a new adapter over a prefix query. onStart and onStop act
 * on whichever adapter the firebaseRecyclerAdapter field holds at the time. Tapping a row copies
 * that listing's values into an intent for MainDetailActivity.
 */
package net.seldatro.chekicars;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

/**
 * Home: lists every entry under the CARS node, newest key first, offers search over it, and
 * links to the brand, sell and profile screens. It is the home screen that the Intro screens are,
 * without their tour dialog.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView mRecyclerView;
    FirebaseDatabase mFirebaseDatabase;
    /**
     * The CARS reference, kept so that every search builds its query from it rather than from the
     * root.
     */
    DatabaseReference mRef;
    FirebaseRecyclerOptions<Model> options;
    /**
     * Replaced on each search; onStart, onStop and firebaseSearch all act on the current one, so
     * it must be set before onStart runs, which onCreate does.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    LinearLayoutManager mLinearLayoutManager;
    LinearLayout layout_toyota, layout_nissan, layout_mazda, layout_honda, layout_mercedes, layout_volkswagen, layout_mitsubishi;
    LinearLayout sellLnl, profileLnl;

    @Override
    protected void onStart() {
        // onCreate always runs before this, so the adapter already exists here.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stopping detaches the database listener so the stopped screen gets no updates; onStart
        // attaches it again.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // getSupportActionBar returns null when the theme supplies no action bar, so these calls
        // need a theme that has one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.chekicarstoolbar);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The logo takes the place of the title text.
        actionBar.setDisplayShowTitleEnabled(false);
        layout_toyota = findViewById(R.id.layout_toyota);
        layout_nissan = findViewById(R.id.layout_nissan);
        layout_mazda = findViewById(R.id.layout_mazda);
        layout_honda = findViewById(R.id.layout_honda);
        layout_mercedes = findViewById(R.id.layout_Mercedes_Benz);
        layout_volkswagen = findViewById(R.id.layout_volkswagen);
        layout_mitsubishi = findViewById(R.id.layout_mitsubishi);

        // Each brand screen, and Sell, finishes this one, as on the Intro screens.
        openOnClick(layout_toyota, ToyotaActivity.class);
        openOnClick(layout_nissan, NissanActivity.class);
        openOnClick(layout_mazda, MazdaActivity.class);
        openOnClick(layout_honda, HondaActivity.class);
        openOnClick(layout_mercedes, MercedesActivity.class);
        openOnClick(layout_volkswagen, VolkswagenActivity.class);
        openOnClick(layout_mitsubishi, MitsubishiActivity.class);

        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);

        //go to sell ad class
        openOnClick(sellLnl, Login.class);
        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This does not finish the screen, so back from the profile returns here.
                Intent intent = new Intent(MainActivity.this, UserProfile.class);
                startActivity(intent);
            }
        });

        //RecyclerView properties
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Reversed, so the last child under CARS is at the top.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        mRecyclerView = findViewById(R.id.recyclerView);
        // The list's own size does not depend on its items, which lets RecyclerView avoid relaying
        // out the list itself when items change.
        mRecyclerView.setHasFixedSize(true);

        //send Query to FirebaseDatabase
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference().child("CARS");

        //load data into recyclerview
        showList(mRef);
    }

    /**
     * Wires a layout to open the given screen and then finish this activity, so back from that
     * screen does not return to this list. The parameter is final so that the anonymous listener
     * can capture it.
     */
    private void openOnClick(LinearLayout layout, final Class<?> screen) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, screen);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Called from both query listeners, so it runs on every keystroke and on submit, and each call
     * replaces the whole list. Example: typing Cor gives the query cor.
     */
    private void firebaseSearch(String searchText) {
        // The "search" child holds the lower-cased model.
        String query = searchText.toLowerCase();
        // The list that the new one replaces stops listening.
        firebaseRecyclerAdapter.stopListening();
        // Prefix match: endAt appends U+F8FF, a code point above ordinary letters, so every value
        // that starts with the query sorts between the two bounds. For cor, both corolla and
        // corona match. With the reversed layout, corona shows above corolla because it sorts
        // after it.
        showList(mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff"));
    }

    /**
     * Builds a fresh adapter over the query and attaches it; onStart and onStop then act on it.
     */
    private void showList(Query query) {
        // The options bind the query to Model, so each child snapshot is converted into a Model
        // before it is bound.
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(query, Model.class)
                .build();

        // FirebaseUI fills the list from the query, and these two overrides turn each Model into a
        // row view.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Model model) {
                // Every value is a String, so the argument order alone decides where each one
                // lands among setDetails's parameters.
                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(), model.getSponsored(),
                        model.getTitle(), model.getLocation(),
                        model.getPrice(), model.getDate(), model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(),
                        model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(),
                        model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(), model.getImage7(), model.getImage8(),
                        model.getImage9(), model.getImage10(), model.getImage11(), model.getImage12(), model.getImage13(), model.getImage14(),
                        model.getImage15(), model.getImage16(), model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20());
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated without attaching, because RecyclerView attaches the row itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
                ViewHolder viewHolder = new ViewHolder(itemView);
                // The handler is set once for each created holder and looks the item up by
                // position at click time, so a recycled holder opens the listing now at that
                // position.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // getItem returns the listing at the tapped position in the adapter's
                        // current data.
                        Model model = getItem(position);

                        //	create intent to start detailActivity
                        Intent intent = new Intent(view.getContext(), MainDetailActivity.class);
                        // These key names must match the ones MainDetailActivity reads; renaming
                        // one on only one side leaves that value blank on the detail screen.
                        intent.putExtra("image", model.getImage());
                        intent.putExtra("topoffer", model.getTopoffer());
                        intent.putExtra("bestoffer", model.getBestoffer());
                        intent.putExtra("sponsored", model.getSponsored());
                        intent.putExtra("title", model.getTitle());
                        intent.putExtra("price", model.getPrice());
                        intent.putExtra("location", model.getLocation());
                        intent.putExtra("date", model.getDate());
                        intent.putExtra("status", model.getStatus());

                        intent.putExtra("carmake", model.getCarmake());
                        intent.putExtra("carmodel", model.getCarmodel());
                        intent.putExtra("yom", model.getYom());
                        intent.putExtra("color", model.getColor());
                        intent.putExtra("description", model.getDescription());
                        intent.putExtra("contactname", model.getContactname());
                        intent.putExtra("contactphonenumber", model.getContactphonenumber());

                        // The photos go under image plus a number, the names that
                        // MainDetailActivity's loop builds from 2 to 20.
                        intent.putExtra("image2", model.getImage2());
                        intent.putExtra("image3", model.getImage3());
                        intent.putExtra("image4", model.getImage4());
                        intent.putExtra("image5", model.getImage5());
                        intent.putExtra("image6", model.getImage6());
                        intent.putExtra("image7", model.getImage7());
                        intent.putExtra("image8", model.getImage8());
                        intent.putExtra("image9", model.getImage9());
                        intent.putExtra("image10", model.getImage10());
                        intent.putExtra("image11", model.getImage11());
                        intent.putExtra("image12", model.getImage12());
                        intent.putExtra("image13", model.getImage13());
                        intent.putExtra("image14", model.getImage14());
                        intent.putExtra("image15", model.getImage15());
                        intent.putExtra("image16", model.getImage16());
                        intent.putExtra("image17", model.getImage17());
                        intent.putExtra("image18", model.getImage18());
                        intent.putExtra("image19", model.getImage19());
                        intent.putExtra("image20", model.getImage20());

                        // This activity is not finished, so back from the detail screen returns to
                        // the list.
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolder;
            }
        };
        // The same manager is set for each new adapter, which keeps the reversed, stacked-from-end
        // order after a search.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Listening starts here as well as in onStart, because a search swaps adapters while the
        // screen is already started and onStart does not run again.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.searchView);
        // The menu must give this item an android.widget.SearchView as its action view, or the
        // cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                firebaseSearch(s);
                // Returning false leaves the SearchView's own submit handling in place after the
                // list is filtered.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                //Filter as you type
                firebaseSearch(s);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The about item is consumed here; every other item goes to the superclass.
        if (id == R.id.action_about) {
            Toast.makeText(MainActivity.this, "Powered by Sample Studio", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
