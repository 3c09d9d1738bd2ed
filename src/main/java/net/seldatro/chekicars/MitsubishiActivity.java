/*
 * Lists car listings from the Realtime Database "CARS" node whose carmake is "mitsubishi" in a
 * RecyclerView, and lets the user search listings by prefix from the action bar. onCreate sets up
 * the bar, the bottom navigation layouts and the list, then showData builds a
 * FirebaseRecyclerAdapter over the carmake query. firebaseSearch stops the current adapter and
 * builds a new one over a prefix query on the "search" child, or calls showData again when the
 * text is empty. The field firebaseRecyclerAdapter holds whichever adapter was built last, and
 * onStart and onStop act on that one. Tapping a row copies every field of its Model into an Intent
 * for MainDetailActivity.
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

public class MitsubishiActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    DatabaseReference mRef;
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Reassigned each time showData or firebaseSearch runs. The lifecycle callbacks start and stop
     * only the instance stored here at that moment.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    LinearLayout homeLnl;
    LinearLayout sellLnl;
    LinearLayout profileLnl;
    FirebaseRecyclerOptions<Model> options;
    /**
     * Reverse-ordered manager built in onCreate and installed again by showData and firebaseSearch
     * each time they attach a new adapter.
     */
    LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onStart() {
        // onCreate runs before onStart and sets this field through showData, so it is not null
        // here. The adapter already started listening in showData, and this call resumes it after
        // an onStop.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops database updates while the activity is not visible. An adapter that was replaced
        // earlier was already stopped in firebaseSearch.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mitsubishi);

        //Set actionbar
        ActionBar actionBar = getSupportActionBar();
        // The activity's theme must supply an action bar: getSupportActionBar returns null
        // otherwise, and these calls would then throw.
        actionBar.setLogo(R.drawable.chekicarstoolbar);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        homeLnl = findViewById(R.id.home_layout);
        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);

        homeLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MitsubishiActivity.this, MainActivity.class);
                startActivity(intent);
                // finish removes this screen, so Back from MainActivity does not come back to this
                // list.
                finish();
            }
        });

        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MitsubishiActivity.this, Login.class);
                startActivity(intent);
                // As with home, this screen is closed once Login starts.
                finish();
            }
        });

        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MitsubishiActivity.this, UserProfile.class);
                // No finish here, so Back from the profile screen returns to this list.
                startActivity(intent);
            }
        });

        // setup linear layout
        mLinearLayoutManager = new LinearLayoutManager(this);
        //Reverse the order of items
        mLinearLayoutManager.setReverseLayout(true);
        //Show data from end
        mLinearLayoutManager.setStackFromEnd(true);

        mRecyclerView = findViewById(R.id.recyclerView);
        // Tells the RecyclerView that adapter changes do not alter its own size, so item updates
        // need not re-measure the list itself.
        mRecyclerView.setHasFixedSize(true);
        // This plain manager is replaced by mLinearLayoutManager when showData attaches the
        // adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Both the carmake query and the search query run under this CARS child of the database
        // root.
        mRef = mFirebaseDatabase.getReference().child("CARS");

        showData();
    }

    private void showData() {
        // equalTo compares case-sensitively, so only children whose carmake is exactly the
        // lowercase string match. A listing stored as "Mitsubishi" would not appear.
        Query database = mRef.orderByChild("carmake")
                .equalTo("mitsubishi");

        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(database, Model.class).build();

        // Each bound row passes its Model's text fields and twenty image fields to
        // ViewHolder.setDetails by position, so the argument order must match that method's
        // parameters.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull final Model model) {
                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(), model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(), model.getDate(), model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(), model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(), model.getImage7(), model.getImage8(), model.getImage9(), model.getImage10(), model.getImage11(), model.getImage12(), model.getImage13(), model.getImage14(), model.getImage15(), model.getImage16(), model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20());
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);

                ViewHolder viewHolder = new ViewHolder(itemView);
                // The listener is set once per created holder, not per bind. It reads the item
                // from the position passed at click time, so a recycled holder opens the row it
                // currently shows.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // getItem returns the Model parsed from the snapshot at that position in
                        // the adapter's current data, and each getter below reads one field of it.
                        String mImage = getItem(position).getImage();
                        String mTopoffer = getItem(position).getTopoffer();
                        String mBestoffer = getItem(position).getBestoffer();
                        String mSponsored = getItem(position).getSponsored();
                        String mTitle = getItem(position).getTitle();
                        String mPrice = getItem(position).getPrice();
                        String mLocation = getItem(position).getLocation();
                        String mDate = getItem(position).getDate();
                        String mStatus = getItem(position).getStatus();
                        String mCarmake = getItem(position).getCarmake();
                        String mCarmodel = getItem(position).getCarmodel();
                        String mYom = getItem(position).getYom();
                        String mColor = getItem(position).getColor();
                        String mDescription = getItem(position).getDescription();
                        String mContactName = getItem(position).getContactname();
                        String mContactNumber = getItem(position).getContactphonenumber();
                        String mImage2 = getItem(position).getImage2();
                        String mImage3 = getItem(position).getImage3();
                        String mImage4 = getItem(position).getImage4();
                        String mImage5 = getItem(position).getImage5();
                        String mImage6 = getItem(position).getImage6();
                        String mImage7 = getItem(position).getImage7();
                        String mImage8 = getItem(position).getImage8();
                        String mImage9 = getItem(position).getImage9();
                        String mImage10 = getItem(position).getImage10();
                        String mImage11 = getItem(position).getImage11();
                        String mImage12 = getItem(position).getImage12();
                        String mImage13 = getItem(position).getImage13();
                        String mImage14 = getItem(position).getImage14();
                        String mImage15 = getItem(position).getImage15();
                        String mImage16 = getItem(position).getImage16();
                        String mImage17 = getItem(position).getImage17();
                        String mImage18 = getItem(position).getImage18();
                        String mImage19 = getItem(position).getImage19();
                        String mImage20 = getItem(position).getImage20();

                        // Extras use lowercase keys named after the Model fields. A receiving
                        // screen reads them back by these same keys, so renaming a key here breaks
                        // that lookup.
                        Intent intent = new Intent(view.getContext(), MainDetailActivity.class);
                        intent.putExtra("image", mImage);
                        intent.putExtra("topoffer", mTopoffer);
                        intent.putExtra("bestoffer", mBestoffer);
                        intent.putExtra("sponsored", mSponsored);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("price", mPrice);
                        intent.putExtra("location", mLocation);
                        intent.putExtra("date", mDate);
                        intent.putExtra("status", mStatus);
                        intent.putExtra("carmake", mCarmake);
                        intent.putExtra("carmodel", mCarmodel);
                        intent.putExtra("yom", mYom);
                        intent.putExtra("color", mColor);
                        intent.putExtra("description", mDescription);
                        intent.putExtra("contactname", mContactName);
                        intent.putExtra("contactphonenumber", mContactNumber);
                        intent.putExtra("image2", mImage2);
                        intent.putExtra("image3", mImage3);
                        intent.putExtra("image4", mImage4);
                        intent.putExtra("image5", mImage5);
                        intent.putExtra("image6", mImage6);
                        intent.putExtra("image7", mImage7);
                        intent.putExtra("image8", mImage8);
                        intent.putExtra("image9", mImage9);
                        intent.putExtra("image10", mImage10);
                        intent.putExtra("image11", mImage11);
                        intent.putExtra("image12", mImage12);
                        intent.putExtra("image13", mImage13);
                        intent.putExtra("image14", mImage14);
                        intent.putExtra("image15", mImage15);
                        intent.putExtra("image16", mImage16);
                        intent.putExtra("image17", mImage17);
                        intent.putExtra("image18", mImage18);
                        intent.putExtra("image19", mImage19);
                        intent.putExtra("image20", mImage20);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });

                return viewHolder;
            }
        };
        // Installing the reversed manager here puts the query's last child first on screen.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // startListening attaches the query listener. Rows appear as data arrives, and the adapter
        // keeps listening until stopListening is called on it.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    private void firebaseSearch(String searchText) {
        // Realtime Database string ordering is case-sensitive. Lowercasing here means the prefix
        // range only finds "search" values that start with the lowercase text.
        String query = searchText.toLowerCase();
        // The adapter that the new one replaces stops listening. Cleared text brings back the
        // mitsubishi list.
        firebaseRecyclerAdapter.stopListening();
        if (query.isEmpty()) {
            showData();
            return;
        }
        Query firebaseSearchQuery = mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff");

        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(firebaseSearchQuery, Model.class).build();

        // Row binding and click handling match showData exactly, but are built over the search
        // query.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull final Model model) {
                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(), model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(), model.getDate(), model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(), model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(), model.getImage7(), model.getImage8(), model.getImage9(), model.getImage10(), model.getImage11(), model.getImage12(), model.getImage13(), model.getImage14(), model.getImage15(), model.getImage16(), model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20());
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);

                ViewHolder viewHolder = new ViewHolder(itemView);
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String mImage = getItem(position).getImage();
                        String mTopoffer = getItem(position).getTopoffer();
                        String mBestoffer = getItem(position).getBestoffer();
                        String mSponsored = getItem(position).getSponsored();
                        String mTitle = getItem(position).getTitle();
                        String mPrice = getItem(position).getPrice();
                        String mLocation = getItem(position).getLocation();
                        String mDate = getItem(position).getDate();
                        String mStatus = getItem(position).getStatus();
                        String mCarmake = getItem(position).getCarmake();
                        String mCarmodel = getItem(position).getCarmodel();
                        String mYom = getItem(position).getYom();
                        String mColor = getItem(position).getColor();
                        String mDescription = getItem(position).getDescription();
                        String mContactName = getItem(position).getContactname();
                        String mContactNumber = getItem(position).getContactphonenumber();
                        String mImage2 = getItem(position).getImage2();
                        String mImage3 = getItem(position).getImage3();
                        String mImage4 = getItem(position).getImage4();
                        String mImage5 = getItem(position).getImage5();
                        String mImage6 = getItem(position).getImage6();
                        String mImage7 = getItem(position).getImage7();
                        String mImage8 = getItem(position).getImage8();
                        String mImage9 = getItem(position).getImage9();
                        String mImage10 = getItem(position).getImage10();
                        String mImage11 = getItem(position).getImage11();
                        String mImage12 = getItem(position).getImage12();
                        String mImage13 = getItem(position).getImage13();
                        String mImage14 = getItem(position).getImage14();
                        String mImage15 = getItem(position).getImage15();
                        String mImage16 = getItem(position).getImage16();
                        String mImage17 = getItem(position).getImage17();
                        String mImage18 = getItem(position).getImage18();
                        String mImage19 = getItem(position).getImage19();
                        String mImage20 = getItem(position).getImage20();

                        Intent intent = new Intent(view.getContext(), MainDetailActivity.class);
                        intent.putExtra("image", mImage);
                        intent.putExtra("topoffer", mTopoffer);
                        intent.putExtra("bestoffer", mBestoffer);
                        intent.putExtra("sponsored", mSponsored);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("price", mPrice);
                        intent.putExtra("location", mLocation);
                        intent.putExtra("date", mDate);
                        intent.putExtra("status", mStatus);
                        intent.putExtra("carmake", mCarmake);
                        intent.putExtra("carmodel", mCarmodel);
                        intent.putExtra("yom", mYom);
                        intent.putExtra("color", mColor);
                        intent.putExtra("description", mDescription);
                        intent.putExtra("contactname", mContactName);
                        intent.putExtra("contactphonenumber", mContactNumber);
                        intent.putExtra("image2", mImage2);
                        intent.putExtra("image3", mImage3);
                        intent.putExtra("image4", mImage4);
                        intent.putExtra("image5", mImage5);
                        intent.putExtra("image6", mImage6);
                        intent.putExtra("image7", mImage7);
                        intent.putExtra("image8", mImage8);
                        intent.putExtra("image9", mImage9);
                        intent.putExtra("image10", mImage10);
                        intent.putExtra("image11", mImage11);
                        intent.putExtra("image12", mImage12);
                        intent.putExtra("image13", mImage13);
                        intent.putExtra("image14", mImage14);
                        intent.putExtra("image15", mImage15);
                        intent.putExtra("image16", mImage16);
                        intent.putExtra("image17", mImage17);
                        intent.putExtra("image18", mImage18);
                        intent.putExtra("image19", mImage19);
                        intent.putExtra("image20", mImage20);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });

                return viewHolder;
            }
        };
        // The same manager instance is reused, so search results keep the reversed order.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // This runs on every keystroke: each change starts a new listener, and the previous
        // adapter was stopped at the top of this method.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        final MenuItem item = menu.findItem(R.id.searchView);
        // getActionView returns the view declared for the searchView menu item. The cast requires
        // that view to be an android.widget.SearchView, matching the import.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                firebaseSearch(query);
                // Returning false leaves the SearchView's default submit handling in place. The
                // list has already been filtered by the time the user submits.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Searching on each change refreshes the list as the user types. Clearing the
                // field yields an empty string, which firebaseSearch turns back into the
                // mitsubishi list.
                firebaseSearch(newText);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The about item shows a short toast and returns true to mark the selection handled. Any
        // other item falls through to the superclass.
        if (id == R.id.action_about) {
            Toast.makeText(this, "Powered by Sample Studio", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and closes this activity.
        startActivity(new Intent(MitsubishiActivity.this, MainActivity.class));
        finish();
    }
}
