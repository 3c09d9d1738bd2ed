/*
 * Shows the car listings stored under the CARS node of the Firebase Realtime Database whose
 * carmake is "mazda", and opens any tapped listing in MainDetailActivity with its fields passed as
 * Intent extras. onCreate builds the bottom navigation, the RecyclerView and the database
 * reference, then calls showData, which creates and starts a FirebaseRecyclerAdapter over the
 * filtered query. Typing in the action-bar SearchView calls firebaseSearch. That method stops the
 * current adapter and then either restores the mazda list (empty text) or installs a new adapter
 * over a prefix query on the search child. The adapter and options fields are replaced on every
 * search, so onStart and onStop act on whichever adapter is current.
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
 * The annotation suppresses every warning inside the activity class.
 */
@SuppressWarnings("ALL")
public class MazdaActivity extends AppCompatActivity {

    /**
     * Database handle from FirebaseDatabase.getInstance(), used here only to obtain mRef.
     */
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Points at the CARS child of the root; the make filter and the search prefix query are both
     * built from it.
     */
    DatabaseReference mRef;
    RecyclerView mRecyclerView;
    /**
     * Reversed manager created once in onCreate and reinstalled by showData and firebaseSearch, so
     * the same instance is reused on every adapter swap.
     */
    LinearLayoutManager mLinearLayoutManager;

    /**
     * Current adapter. showData and firebaseSearch replace it, so the lifecycle callbacks read
     * this field rather than keeping their own reference.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    /**
     * Options for the current adapter, rebuilt together with it each time the query changes.
     */
    FirebaseRecyclerOptions<Model> options;
    /**
     * Clickable containers of the bottom navigation bar, wired in onCreate.
     */
    LinearLayout homeLnl, sellLnl, profileLnl;

    @Override
    protected void onStart() {

        // showData runs in onCreate, before onStart, so the field is already set here; showData
        // has also called startListening once on this same adapter.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {

        // Stops database updates while the activity is hidden; the adapter stopped is whichever
        // one showData or firebaseSearch installed last.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must contain home_layout, sell_layout, profile_layout and recyclerView,
        // otherwise findViewById returns null and the calls below throw.
        setContentView(R.layout.activity_mazda);

        //Update a logo on action bar
        ActionBar action_bar_view = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so these calls depend
        // on this activity using an action-bar theme.
        action_bar_view.setLogo(R.drawable.chekicarstoolbar);
        action_bar_view.setDisplayUseLogoEnabled(true);
        action_bar_view.setDisplayShowHomeEnabled(true);
        // The title is hidden so only the logo shows in the bar.
        action_bar_view.setDisplayShowTitleEnabled(false);

        //Buttons
        homeLnl = findViewById(R.id.home_layout);
        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);
        // Home and Sell call finish after starting the next screen, so Back from that screen does
        // not return to this list.
        homeLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MazdaActivity.this,MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MazdaActivity.this, Login.class);
                startActivity(i);
                finish();
            }
        });
        // Profile does not call finish, so Back from the profile screen comes back to this list.
        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MazdaActivity.this, UserProfile.class);
                startActivity(i);
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout plus stack-from-end shows the last item of the query result at the top
        // and keeps the list anchored there; items A, B, C from Firebase appear on screen as C, B,
        // A.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        mRecyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that content changes do not alter its own size, so it can skip a full
        // relayout on each update.
        mRecyclerView.setHasFixedSize(true);
        // This plain manager is temporary: showData replaces it with mLinearLayoutManager at the
        // end of onCreate, so the user sees the reversed order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference().child("CARS");

        //display data in recyclerView or viewHolder
        showData();
    }

    private void showData() {

        // Keeps only children whose carmake value equals "mazda" exactly; the comparison is
        // case-sensitive, so "Mazda" is not matched, and children with equal values come back
        // ordered by key.
        Query query = mRef.orderByChild("carmake").equalTo("mazda");

        // FirebaseUI converts each matching child snapshot to a Model using Model.class.
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(query, Model.class)
                .build();

        // Anonymous adapter: binding fills a row from its Model, and creating a row attaches a
        // click handler that opens the detail screen.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, int position, Model model) {

                // setDetails receives its values by position, so this argument order must follow
                // the ViewHolder's parameter order (location comes before price here).
                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(),
                        model.getSponsored(), model.getTitle(), model.getLocation(),
                        model.getPrice(), model.getDate(), model.getStatus(),
                        model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(), model.getDescription(),
                        model.getContactname(),model.getContactphonenumber(),
                        model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(),
                        model.getImage7(), model.getImage8(), model.getImage9(), model.getImage10(), model.getImage11(),
                        model.getImage12(), model.getImage13(), model.getImage14(), model.getImage15(), model.getImage16(),
                        model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20()
                );

            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // attachToRoot is false because RecyclerView adds the row to itself.
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row, parent, false);

                ViewHolder viewHolder = new ViewHolder(itemView);

                // One listener is set per created holder; the position it receives is the clicked
                // row's adapter position.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //these methods will be called onClick of item in recyclerView.
                        final String mImage = getItem(position).getImage();
                        final String mTopoffer = getItem(position).getTopoffer();
                        final String mBestoffer = getItem(position).getBestoffer();
                        final String mSponsored = getItem(position).getSponsored();
                        final String mTitle = getItem(position).getTitle();
                        final String mPrice = getItem(position).getPrice();
                        final String mLocation = getItem(position).getLocation();
                        final String mDate = getItem(position).getDate();
                        final String mStatus = getItem(position).getStatus();
                        final String mCarmake = getItem(position).getCarmake();
                        final String mCarmodel = getItem(position).getCarmodel();
                        final String mYom = getItem(position).getYom();
                        final String mColor = getItem(position).getColor();
                        final String mDescription = getItem(position).getDescription();
                        final String mContactnme = getItem(position).getContactname();
                        final String mContactpnum = getItem(position).getContactphonenumber();
                        final String mImage2 = getItem(position).getImage2();
                        final String mImage3 = getItem(position).getImage3();
                        final String mImage4 = getItem(position).getImage4();
                        final String mImage5 = getItem(position).getImage5();
                        final String mImage6 = getItem(position).getImage6();
                        final String mImage7 = getItem(position).getImage7();
                        final String mImage8 = getItem(position).getImage8();
                        final String mImage9 = getItem(position).getImage9();
                        final String mImage10 = getItem(position).getImage10();
                        final String mImage11 = getItem(position).getImage11();
                        final String mImage12 = getItem(position).getImage12();
                        final String mImage13 = getItem(position).getImage13();
                        final String mImage14 = getItem(position).getImage14();
                        final String mImage15 = getItem(position).getImage15();
                        final String mImage16 = getItem(position).getImage16();
                        final String mImage17 = getItem(position).getImage17();
                        final String mImage18 = getItem(position).getImage18();
                        final String mImage19 = getItem(position).getImage19();
                        final String mImage20 = getItem(position).getImage20();


                        // getItem(position) reads the snapshot at click time, so the detail screen
                        // gets current data; each extra key is the name MainDetailActivity has to
                        // use to read the value back.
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
                        intent.putExtra("contactname", mContactnme);
                        intent.putExtra("contactphonenumber", mContactpnum);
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
                        // This activity is not finished, so Back from the detail screen returns to
                        // the list.
                        startActivity(intent);
                    }

                    // A long press does nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {

                        //these methods will be called onLongClick of item in recyclerView.
                    }
                });

                return viewHolder;
            }
        };

        // Installs the reversed manager over the plain one set in onCreate; on later calls from
        // firebaseSearch the activity is already started, so the explicit startListening below is
        // what gets the new adapter loading.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //starts listening for firebase adapter to recyclerView
        firebaseRecyclerAdapter.startListening();
        //set adapter to recyclerView
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    //search method

    private void firebaseSearch(String searchText){


        // Lowercased, so "CX" and "cx" give the same prefix; only stored search values in
        // lowercase can match it.
        String query = searchText.toLowerCase();
        // The adapter that the new one replaces stops listening. Cleared text brings back the
        // mazda list.
        firebaseRecyclerAdapter.stopListening();
        // Empty text, for example after the user clears the box, goes back to the make filter;
        // showData builds a fresh adapter because the old one was just stopped.
        if (query.isEmpty()) {
            showData();
            return;
        }
        Query firebaseSearchQuery = mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff");

        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(firebaseSearchQuery,Model.class)
                .build();

        // Same row binding and click handling as in showData, only over the search query.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {

            @Override
            protected void onBindViewHolder(ViewHolder holder, int position, final Model model) {

                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(),
                        model.getSponsored(), model.getTitle(), model.getLocation(),
                        model.getPrice(), model.getDate(), model.getStatus(),
                        model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(), model.getDescription(),
                        model.getContactname(),model.getContactphonenumber(),
                        model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(),
                        model.getImage7(), model.getImage8(), model.getImage9(), model.getImage10(), model.getImage11(),
                        model.getImage12(), model.getImage13(), model.getImage14(), model.getImage15(), model.getImage16(),
                        model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20()
                );

            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row, parent, false);

                ViewHolder viewHolder = new ViewHolder(itemView);

                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        final String mImage = getItem(position).getImage();
                        final String mTopoffer = getItem(position).getTopoffer();
                        final String mBestoffer = getItem(position).getBestoffer();
                        final String mSponsored = getItem(position).getSponsored();
                        final String mTitle = getItem(position).getTitle();
                        final String mPrice = getItem(position).getPrice();
                        final String mLocation = getItem(position).getLocation();
                        final String mDate = getItem(position).getDate();
                        final String mStatus = getItem(position).getStatus();
                        final String mCarmake = getItem(position).getCarmake();
                        final String mCarmodel = getItem(position).getCarmodel();
                        final String mYom = getItem(position).getYom();
                        final String mColor = getItem(position).getColor();
                        final String mDescription = getItem(position).getDescription();
                        final String mContactnme = getItem(position).getContactname();
                        final String mContactpnum = getItem(position).getContactphonenumber();
                        final String mImage2 = getItem(position).getImage2();
                        final String mImage3 = getItem(position).getImage3();
                        final String mImage4 = getItem(position).getImage4();
                        final String mImage5 = getItem(position).getImage5();
                        final String mImage6 = getItem(position).getImage6();
                        final String mImage7 = getItem(position).getImage7();
                        final String mImage8 = getItem(position).getImage8();
                        final String mImage9 = getItem(position).getImage9();
                        final String mImage10 = getItem(position).getImage10();
                        final String mImage11 = getItem(position).getImage11();
                        final String mImage12 = getItem(position).getImage12();
                        final String mImage13 = getItem(position).getImage13();
                        final String mImage14 = getItem(position).getImage14();
                        final String mImage15 = getItem(position).getImage15();
                        final String mImage16 = getItem(position).getImage16();
                        final String mImage17 = getItem(position).getImage17();
                        final String mImage18 = getItem(position).getImage18();
                        final String mImage19 = getItem(position).getImage19();
                        final String mImage20 = getItem(position).getImage20();

                        // The extras use the same keys as the make-filtered list, so the detail
                        // screen reads both in the same way.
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
                        intent.putExtra("contactname", mContactnme);
                        intent.putExtra("contactphonenumber", mContactpnum);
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

        // The activity is already started when a search runs, so onStart will not start this
        // adapter; it is started here, after the previous one was stopped above.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //starts listening for firebase adapter to recyclerView
        firebaseRecyclerAdapter.startListening();
        //set adapter to recyclerView
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        //Access the view from menu
        MenuItem menuItem = menu.findItem(R.id.searchView);
        // The menu item with id searchView must declare a SearchView as its action view; otherwise
        // the cast fails or the result is null and the next line throws.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Submit and every keystroke both run firebaseSearch, so each change of text stops one
        // adapter and builds another; returning false leaves SearchView's default handling in
        // place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                firebaseSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Clearing the box sends an empty string, which firebaseSearch turns back into the
                // mazda list.
                firebaseSearch(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            // The About item only shows a short toast and consumes the event by returning true.
            Toast.makeText(this, "Powered by Example Studio", Toast.LENGTH_SHORT).show();
            return true;
        }

        // Any other item, including the search item, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and closes this activity.
        Intent a = new Intent(MazdaActivity.this, MainActivity.class);
        // A new MainActivity is started rather than returning to whatever screen was below, and
        // finish removes this list from the back stack.
        startActivity(a);
        finish();
    }
}
