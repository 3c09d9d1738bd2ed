/*
 * Shows a live list of car records from the Firebase Realtime Database node CARS whose carmake
 * child equals "volkswagen", and lets the toolbar search box swap that list for a prefix search on
 * each record's search child. onCreate builds the toolbar, the three navigation areas and the
 * RecyclerView, then calls showData to create and bind the first FirebaseRecyclerAdapter. Each
 * time the search text changes, firebaseSearch stops the current adapter and binds a new one in
 * its place, so the firebaseRecyclerAdapter field holds the adapter most recently bound. onStart
 * and onStop start and stop listening on whatever adapter that field holds at the time. Tapping a
 * row copies every field of its Model into Intent extras and opens MainDetailActivity.
 */
package net.seldatro.chekicars;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public class VolkswagenActivity extends AppCompatActivity {

    /**
     * Navigation areas of the layout; onCreate gives each a click listener that opens another
     * screen.
     */
    LinearLayout homeLnl, sellLnl, profileLnl;
    /**
     * Layout manager that showData and firebaseSearch install on the list; it is built once in
     * onCreate and shared by every adapter this screen creates.
     */
    LinearLayoutManager mLinearLayoutManager;
    RecyclerView mRecyclerView;
    /**
     * Reference to the CARS node; both the make filter and the search query are built on it.
     */
    DatabaseReference mRef;
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Rebuilt together with firebaseRecyclerAdapter on every showData or firebaseSearch call; each
     * new adapter gets its own options object.
     */
    FirebaseRecyclerOptions<Model> options;
    /**
     * Read by onStart and onStop, so it must be non-null before onStart runs; onCreate guarantees
     * this by calling showData.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;

    @Override
    protected void onStart() {
        // Resumes the listener after onStop; on first launch showData has already started this
        // adapter during onCreate.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Detaches the adapter from the database while the screen is hidden, so rows stop updating
        // until onStart reattaches it.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volkswagen);

        // The toolbar shows the app logo in place of the title text.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.chekicarstoolbar);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        homeLnl = findViewById(R.id.home_layout);
        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);

        // Goes back to MainActivity and finishes this screen, so it is not left underneath.
        homeLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VolkswagenActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Opens Login and, like the home area, finishes this screen.
        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VolkswagenActivity.this, Login.class);
                startActivity(intent);
                finish();
            }
        });

        // Unlike the other two areas, no finish() here, so pressing back on the profile screen
        // returns to this list.
        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VolkswagenActivity.this, UserProfile.class);
                startActivity(intent);
            }
        });

        // reverseLayout draws adapter items in reverse order and stackFromEnd anchors the list, so
        // the last record a query returns appears at the top; for results A, B, C the rows read C,
        // B, A.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        mRecyclerView = findViewById(R.id.recyclerView);
        // Item changes are declared not to change the RecyclerView's own size, letting it skip
        // measuring itself when rows are added or removed.
        mRecyclerView.setHasFixedSize(true);
        // This plain manager is temporary; showData replaces it with mLinearLayoutManager before
        // any rows are shown.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //init firebase
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Each child of CARS is read into a Model by matching its child keys to Model's property
        // names.
        mRef = mFirebaseDatabase.getReference().child("CARS");

        // Must run before onStart, which calls startListening on the adapter this creates.
        showData();

    }

    /**
     * Binds the list to CARS children whose carmake value is exactly "volkswagen"; equalTo
     * compares the whole stored string with case, so a record stored as "Volkswagen" or "vw" is
     * not shown. Runs from onCreate and again from firebaseSearch when the search text is cleared.
     */
    private void showData() {

        options = new FirebaseRecyclerOptions.Builder<Model>().setQuery(mRef.orderByChild("carmake").equalTo("volkswagen"), Model.class).build();
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {

            // Fills a recycled row with the Model at position i; besides the text fields it passes
            // image and image2 to image20, twenty image values in all.
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder viewHolder, int i, @NonNull Model model) {

                viewHolder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(),
                        model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(), model.getDate(),
                        model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(),
                        model.getDescription(), model.getContactname(), model.getContactphonenumber(), model.getImage2(),
                        model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(), model.getImage7(),
                        model.getImage8(), model.getImage9(), model.getImage10(), model.getImage11(), model.getImage12(),
                        model.getImage13(), model.getImage14(), model.getImage15(), model.getImage16(), model.getImage17(),
                        model.getImage18(), model.getImage19(), model.getImage20());

            }

            // Builds one row view and its click handler; the handler looks up the record with
            // getItem at click time rather than capturing a Model here, because the same holder is
            // rebound to other records as the list scrolls.
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                // attachToRoot is false because RecyclerView adds the row itself; passing parent
                // still lets the row layout's size parameters apply.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
                ViewHolder viewHolder = new ViewHolder(itemView);

                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Every value below is fetched through getItem(position) again, reading
                        // the adapter's current snapshot of that record; all are strings and any
                        // may be null if the record lacks that child.
                        String mImage = getItem(position).getImage();
                        String mTopOffer = getItem(position).getTopoffer();
                        String mBestOffer = getItem(position).getBestoffer();
                        String mSponsored = getItem(position).getSponsored();
                        String mTitle = getItem(position).getTitle();
                        String mPrice = getItem(position).getPrice();
                        String mLocation = getItem(position).getLocation();
                        String mDate = getItem(position).getDate();
                        String mStatus = getItem(position).getStatus();
                        String mCarMake = getItem(position).getCarmake();
                        String mCarModel = getItem(position).getCarmodel();
                        String mYom = getItem(position).getYom();
                        String mColor = getItem(position).getColor();
                        String mDescription = getItem(position).getDescription();
                        String mContactName = getItem(position).getContactname();
                        String mContactPhoneNumber = getItem(position).getContactphonenumber();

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

                        // Extra keys repeat the getter names in lowercase, e.g.
                        // getContactphonenumber goes under "contactphonenumber", so the detail
                        // screen must use the same spellings.
                        Intent intent = new Intent(view.getContext(), MainDetailActivity.class);

                        intent.putExtra("image", mImage);
                        intent.putExtra("topoffer", mTopOffer);
                        intent.putExtra("bestoffer", mBestOffer);
                        intent.putExtra("sponsored", mSponsored);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("price", mPrice);
                        intent.putExtra("location", mLocation);
                        intent.putExtra("date", mDate);
                        intent.putExtra("status", mStatus);
                        intent.putExtra("carmake", mCarMake);
                        intent.putExtra("carmodel", mCarModel);
                        intent.putExtra("yom", mYom);
                        intent.putExtra("color", mColor);
                        intent.putExtra("description", mDescription);
                        intent.putExtra("contactname", mContactName);
                        intent.putExtra("contactphonenumber", mContactPhoneNumber);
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

                    // Long press is accepted but does nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                return viewHolder;
            }
        };

        // Installs the reversed manager so the newest-last query order is shown top first.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Listening starts here rather than waiting for onStart, because showData also runs from
        // firebaseSearch while the screen is already visible and onStart would not fire for the
        // new adapter.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    /**
     * Replaces the list with records whose search child begins with the typed text. It runs on
     * every keystroke and on submit, so each change builds a new query, options and adapter.
     */
    private void firebaseSearch(String searchText) {

        // Typed text is lowercased, so "Golf" is searched as "golf"; stored search values are
        // compared as they are, so only stored text written in lowercase can match.
        String query = searchText.toLowerCase();
        // The adapter that the new one replaces stops listening. Cleared text brings back the
        // volkswagen list.
        firebaseRecyclerAdapter.stopListening();
        if (query.isEmpty()) {
            showData();
            return;
        }

        Query firebaseQuery = mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff");

        options = new FirebaseRecyclerOptions.Builder<Model>().setQuery(firebaseQuery, Model.class).build();

        // Binding and click behaviour are the same as in showData; only the query differs.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {

            @Override
            protected void onBindViewHolder(@NonNull ViewHolder viewHolder, int i, @NonNull Model model) {

                // Passes the same thirty-six values to setDetails as the volkswagen list, twenty
                // of them images.
                viewHolder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(),
                        model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(), model.getDate(),
                        model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(),
                        model.getDescription(), model.getContactname(), model.getContactphonenumber(), model.getImage2(),
                        model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(), model.getImage7(),
                        model.getImage8(), model.getImage9(), model.getImage10(), model.getImage11(), model.getImage12(),
                        model.getImage13(), model.getImage14(), model.getImage15(), model.getImage16(), model.getImage17(),
                        model.getImage18(), model.getImage19(), model.getImage20());

            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                // Rows use the same row layout as the make-filtered list.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
                ViewHolder viewHolder = new ViewHolder(itemView);

                // Reads the clicked record through getItem at click time, as in showData, so a
                // recycled holder still opens the record it currently shows.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        String mImage = getItem(position).getImage();
                        String mTopOffer = getItem(position).getTopoffer();
                        String mBestOffer = getItem(position).getBestoffer();
                        String mSponsored = getItem(position).getSponsored();
                        String mTitle = getItem(position).getTitle();
                        String mPrice = getItem(position).getPrice();
                        String mLocation = getItem(position).getLocation();
                        String mDate = getItem(position).getDate();
                        String mStatus = getItem(position).getStatus();
                        String mCarMake = getItem(position).getCarmake();
                        String mCarModel = getItem(position).getCarmodel();
                        String mYom = getItem(position).getYom();
                        String mColor = getItem(position).getColor();
                        String mDescription = getItem(position).getDescription();
                        String mContactName = getItem(position).getContactname();
                        String mContactPhoneNumber = getItem(position).getContactphonenumber();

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

                        // Opens the same detail screen with the same extras as a tap on the
                        // volkswagen list.
                        Intent intent = new Intent(view.getContext(), MainDetailActivity.class);

                        //put data to detail activity using intent
                        intent.putExtra("image", mImage);
                        intent.putExtra("topoffer", mTopOffer);
                        intent.putExtra("bestoffer", mBestOffer);
                        intent.putExtra("sponsored", mSponsored);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("price", mPrice);
                        intent.putExtra("location", mLocation);
                        intent.putExtra("date", mDate);
                        intent.putExtra("status", mStatus);
                        intent.putExtra("carmake", mCarMake);
                        intent.putExtra("carmodel", mCarModel);
                        intent.putExtra("yom", mYom);
                        intent.putExtra("color", mColor);
                        intent.putExtra("description", mDescription);
                        intent.putExtra("contactname", mContactName);
                        intent.putExtra("contactphonenumber", mContactPhoneNumber);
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

        // The reversed manager is reused, so search results are also shown last record first.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Started at once because the screen is visible and onStart will not run for this
        // replacement adapter.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    //this is for creating menu on toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // Inflates the toolbar menu that holds the search item and the about item.
        inflater.inflate(R.menu.menu, menu);

        //search functionality
        MenuItem item = menu.findItem(R.id.searchView);
        // The cast requires the searchView item's action view to be an android.widget.SearchView;
        // any other view class would throw ClassCastException here.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        // Both callbacks call firebaseSearch, so typing and submitting each rebuild the list, and
        // clearing the box restores the volkswagen list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                firebaseSearch(s);

                // Returning false lets SearchView carry out its default submit handling after the
                // search is run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                firebaseSearch(s);

                // Returning false leaves SearchView free to perform its default action for text
                // changes.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    //this is what happens when you select menu item
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The about item only shows a short toast.
        if ( id == R.id.action_about ){
            //toast message go here
            Toast.makeText(this, "Powered by Sample Studio", Toast.LENGTH_SHORT).show();
            // True marks the item as handled so no further handling runs for it.
            return true;
        }

        // Every other item, including the home area of the toolbar, falls through to the
        // framework's handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * MainActivity opens, and this screen closes.
     */
    @Override
    public void onBackPressed() {

        //go to mainActivity
        startActivity(new Intent(VolkswagenActivity.this, MainActivity.class));
        // super.onBackPressed() is never called, so the default back behaviour is replaced
        // entirely by this navigation.
        finish();

    }
}
