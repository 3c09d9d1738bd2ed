/*
 * Shows car listings from the CARS node of Firebase Realtime Database whose carmake is exactly
 * "mercedes benz", in a RecyclerView fed by a FirebaseRecyclerAdapter. onCreate wires the toolbar,
 * the bottom navigation and the views, then calls showData, which builds the first adapter into
 * the shared firebaseRecyclerAdapter field. Typing in the toolbar search calls firebaseSearch,
 * which stops that adapter and puts a new one in the same field: a prefix query on the "search"
 * child, or the Mercedes list again when the text is empty. onStart and onStop act on whichever
 * adapter the field holds at that moment. Tapping a row copies every field of its record into an
 * Intent for MainDetailActivity.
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

public class MercedesActivity extends AppCompatActivity {



    //bottom nav menu variables
    LinearLayout homeLnl, sellLnl, profileLnl;

    /**
     * Entry point to the database; only used in onCreate to reach the CARS node.
     */
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Points at the CARS node; both the Mercedes query and the search query are built on it, so
     * changing this path changes both lists.
     */
    DatabaseReference mRef;

    /**
     * The adapter currently on screen. showData and firebaseSearch replace it, so it must be
     * non-null before onStart runs; calling showData in onCreate ensures that.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    /**
     * One reversing layout manager, attached in showData and firebaseSearch and reused for every
     * adapter that replaces an earlier one.
     */
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Rebuilt each time a new query is shown; it only holds the options of the latest adapter.
     */
    FirebaseRecyclerOptions<Model> options;

    RecyclerView mRecyclerView;


    @Override
    protected void onStart() {
        // onCreate has already run showData, so the field holds an adapter here, which also began
        // listening there.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Only the adapter in the field is stopped; any earlier ones were already stopped by
        // firebaseSearch before it replaced them.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mercedes);

        //toolbar menu logo
        ActionBar actionBar = getSupportActionBar();
        // Expects the theme to supply an action bar; getSupportActionBar returns null when there
        // is none.
        actionBar.setLogo(R.drawable.chekicarstoolbar);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false); //add this line to hide text for toolbar

        //bottom nav menu items
        homeLnl = findViewById(R.id.home_layout);
        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);

        // Home opens MainActivity and finishes this screen, so it is not left on the back stack.
        homeLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MercedesActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // Sell opens Login and also finishes this screen.
        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MercedesActivity.this, Login.class);
                startActivity(intent);
                finish();

            }
        });

        // Profile does not call finish, so Back from UserProfile returns to this list.
        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MercedesActivity.this, UserProfile.class);
                startActivity(intent);

            }
        });

        //reverse layout to show latest posts on top
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout draws the query's last item first; Firebase orders children with the same
        // carmake by key, so the last-added record appears at the top.
        mLinearLayoutManager.setReverseLayout(true);
        // Together with the reverse layout, this keeps the list anchored at the end of the data,
        // which is the top of the screen.
        mLinearLayoutManager.setStackFromEnd(true);

        //initialize RecyclerView
        mRecyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that changes to the items never resize the RecyclerView itself, so it
        // can skip a relayout of its parent.
        mRecyclerView.setHasFixedSize(true);
        // Placeholder manager; showData swaps in the reversing mLinearLayoutManager before any
        // data is shown.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        //Firebase Database
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference().child("CARS"); //change post to match db
        // Must come before onStart, which calls startListening on the adapter that this creates.
        showData();
    }

    /**
     * Builds and attaches an adapter for the fixed carmake filter; firebaseSearch also calls it
     * when the search text becomes empty.
     */
    private void showData() {

        //Firebase RecyclerOptions Code
        String type = "mercedes benz"; //change string to same type as in DB
        // equalTo is an exact, case-sensitive match, so a record stored with carmake "Mercedes
        // Benz" or "mercedes-benz" is left out of this list.
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(mRef.orderByChild("carmake").equalTo(type), Model.class)

                .build();


        //Firebase RecyclerAdapter Class and processing Code
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            // Called for each visible row, with the record that Firebase decoded into Model at
            // that position.
            @Override
            protected void onBindViewHolder(ViewHolder viewHolder, int position, Model model) {

                // setDetails takes every field by position, so this argument order has to follow
                // its parameter list exactly.
                viewHolder.setDetails(getApplicationContext(), model.getImage(),
                        model.getTopoffer(), model.getBestoffer(), model.getSponsored(), model.getTitle(),
                        model.getLocation(), model.getPrice(), model.getDate(), model.getStatus(),
                        model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(),
                        model.getDescription(), model.getContactname(), model.getContactphonenumber(),
                        model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(),
                        model.getImage6(), model.getImage7(), model.getImage8(), model.getImage9(),
                        model.getImage10(), model.getImage11(), model.getImage12(), model.getImage13(),
                        model.getImage14(), model.getImage15(), model.getImage16(), model.getImage17(),
                        model.getImage18(), model.getImage19(), model.getImage20());

            }



            // Runs only when RecyclerView needs a new row view; recycled rows are re-bound through
            // onBindViewHolder instead.
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                //view object and inflate with custom row xml
                View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent,false);
                // Wraps the inflated row so onBindViewHolder can fill it and the click listener
                // below can be set on it.
                ViewHolder viewHolder = new ViewHolder(itemView);

                // The listener is set once per holder and gets the position at click time, so a
                // recycled holder still opens the record it currently shows.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //views on clicking a row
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
                        String mContactname = getItem(position).getContactname();
                        String mContactphonenumber = getItem(position).getContactphonenumber();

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

                        // Each field goes in under a lowercase key named after it, such as "price"
                        // or "image7"; a receiving screen has to look it up by that exact string.
                        Intent intent = new Intent (view.getContext(), MainDetailActivity.class);
                        intent.putExtra("image", mImage);
                        intent.putExtra("topoffer", mTopoffer);
                        intent.putExtra("bestoffer", mBestoffer);
                        intent.putExtra("sponsored", mSponsored);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("price",mPrice);
                        intent.putExtra("location",mLocation);
                        intent.putExtra("date",mDate);
                        intent.putExtra("status",mStatus);
                        intent.putExtra("carmake",mCarmake);
                        intent.putExtra("carmodel",mCarmodel);
                        intent.putExtra("yom",mYom);
                        intent.putExtra("color",mColor);
                        intent.putExtra("description",mDescription);
                        intent.putExtra("contactname",mContactname);
                        intent.putExtra("contactphonenumber",mContactphonenumber);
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

                        // This screen is not finished, so Back from the detail screen returns to
                        // the list.
                        startActivity(intent);


                    }

                    // Long press has no effect.
                    @Override
                    public void onItemLongClick(View view, int position) {



                    }
                });

                return viewHolder;
            }
        };

        // Replaces the plain manager set in onCreate with the reversing one, so the newest record
        // appears first.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter begins listening here, before it is attached, so rows can arrive as soon as
        // the query returns.
        firebaseRecyclerAdapter.startListening();
        // Setting the new adapter drops the previous one from the RecyclerView.
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);


    }

    //code to search the db using firebase search
    private void firebaseSearch(String searchText) {
        // Lower-casing the text means only records whose "search" value begins with those
        // lowercase characters match; a stored "Mercedes" would not match "merc".
        String query = searchText.toLowerCase();
        // The adapter that the new one replaces stops listening. Cleared text brings back the
        // mercedes benz list.
        firebaseRecyclerAdapter.stopListening();
        // An empty query rebuilds the fixed Mercedes list rather than a range query that would
        // match every record.
        if (query.isEmpty()) {
            showData();
            return;
        }
        Query firebaseSearchQuery = mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff");

        //Firebase RecyclerOptions Code
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(firebaseSearchQuery, Model.class)

                .build();

        //Firebase RecyclerAdapter Class and processing Code
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            // Same binding as in showData, but for rows from the search query.
            @Override
            protected void onBindViewHolder(ViewHolder viewHolder, int position, Model model) {

                // Same positional argument list as in showData; changes to setDetails have to be
                // made in both places.
                viewHolder.setDetails(getApplicationContext(), model.getImage(),
                        model.getTopoffer(), model.getBestoffer(), model.getSponsored(), model.getTitle(),
                        model.getLocation(), model.getPrice(), model.getDate(), model.getStatus(),
                        model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(),
                        model.getDescription(), model.getContactname(), model.getContactphonenumber(),
                        model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(),
                        model.getImage6(), model.getImage7(), model.getImage8(), model.getImage9(),
                        model.getImage10(), model.getImage11(), model.getImage12(), model.getImage13(),
                        model.getImage14(), model.getImage15(), model.getImage16(), model.getImage17(),
                        model.getImage18(), model.getImage19(), model.getImage20());

            }

            // Same row inflation as in showData; each adapter creates its own holders.
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                //view object and inflate with custom row xml
                View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent,false);
                ViewHolder viewHolder = new ViewHolder(itemView);

                // The listener reads from this search adapter, so a tap opens the matching record
                // in the search results.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //views on clicking a row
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
                        String mContactname = getItem(position).getContactname();
                        String mContactphonenumber = getItem(position).getContactphonenumber();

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

                        // Same extras keys as in showData, so the detail screen gets the same data
                        // whichever list was tapped.
                        Intent intent = new Intent (view.getContext(), MainDetailActivity.class);
                        intent.putExtra("image", mImage);
                        intent.putExtra("topoffer", mTopoffer);
                        intent.putExtra("bestoffer", mBestoffer);
                        intent.putExtra("sponsored", mSponsored);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("price",mPrice);
                        intent.putExtra("location",mLocation);
                        intent.putExtra("date",mDate);
                        intent.putExtra("status",mStatus);
                        intent.putExtra("carmake",mCarmake);
                        intent.putExtra("carmodel",mCarmodel);
                        intent.putExtra("yom",mYom);
                        intent.putExtra("color",mColor);
                        intent.putExtra("description",mDescription);
                        intent.putExtra("contactname",mContactname);
                        intent.putExtra("contactphonenumber",mContactphonenumber);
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

                        // As in showData, this screen stays on the back stack under the detail
                        // screen.
                        startActivity(intent);



                    }

                    @Override
                    public void onItemLongClick(View view, int position) {



                    }
                });

                return viewHolder;
            }
        };

        // The same manager object is attached again, so its reverse settings carry over to the
        // search results.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // This adapter keeps listening until the next search replaces it or onStop stops it.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }


    //--------------toolbar ------------------//

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Main menu
        getMenuInflater().inflate(R.menu.menu, menu);

        //BEGIN ToolBar Search view

        MenuItem item = menu.findItem(R.id.searchView);

        // The cast expects the menu item's action view to be an android.widget.SearchView; any
        // other view type throws ClassCastException.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Both callbacks call firebaseSearch, so each keystroke stops the current adapter and
        // builds a new query and adapter.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                firebaseSearch(s);
                // Returning false reports the event as not fully handled, so SearchView also runs
                // its default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                firebaseSearch(s);
                // Returning false here also leaves SearchView's default handling in place.
                return false;
            }
        });

        //END ToolBar Search view

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Only the about item is handled here; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The about item shows a short toast and returns true to mark the selection as consumed.
        if (item.getItemId() == R.id.action_about) {
            Toast.makeText(this, "Powered by Sample Studio", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Lets the superclass handle the remaining items, including any it handles itself.
        return super.onOptionsItemSelected(item);
    }

    /**
     * super.onBackPressed is not called, so the default Back handling is replaced entirely.
     */
    @Override
    public void onBackPressed() {
        //code to go home from sub-menu item
        Intent intent = new Intent(this, MainActivity.class);
        // Back always opens MainActivity and closes this screen.
        startActivity(intent);
        // Finishing after the start keeps this screen from sitting under MainActivity on the back
        // stack.
        finish();
    }

    //--------------end toolbar------------------//
}
