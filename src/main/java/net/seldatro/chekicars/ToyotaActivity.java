/*
 * Lists car entries from the Firebase Realtime Database CARS node whose carmake equals "toyota",
 * and lets the user narrow them with a prefix search typed into the action bar. onCreate wires the
 * bottom navigation layouts, builds the layout manager and database reference, then calls showData
 * to create the first FirebaseRecyclerAdapter. firebaseSearch swaps that adapter for one bound to
 * a search query, or goes back to showData when the text is cleared. The firebaseRecyclerAdapter
 * field holds whichever adapter is attached, and onStart and onStop start and stop its listening.
 * Tapping a row copies every field of its Model into an Intent for MainDetailActivity.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class ToyotaActivity extends AppCompatActivity {

    /**
     * Bottom navigation entries looked up in onCreate; each click handler starts another screen.
     */
    LinearLayout sellLnl, profileLnl, homeLnl;

    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef;
    RecyclerView mRecyclerView;

    /**
     * Replaced on every showData call and every non-empty firebaseSearch call, so the lifecycle
     * callbacks and the next search act on whichever adapter the RecyclerView shows at that
     * moment.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    FirebaseRecyclerOptions<Model> options;
    /**
     * Shared by both list builders, so the list keeps the same reversed ordering whether it shows
     * the toyota query or search results.
     */
    LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onStart() {
        // Relies on onCreate having already run showData; otherwise this field would still be
        // null. Calling startListening here resumes updates after onStop.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Only the current adapter is stopped here; each adapter it replaced was already stopped
        // at the top of firebaseSearch.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toyota);

        // getSupportActionBar is dereferenced directly, so the theme must supply an action bar.
        // The bar shows only the logo, with the title text hidden.
        getSupportActionBar().setLogo(R.drawable.chekicarstoolbar);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        homeLnl = findViewById(R.id.home_layout);
        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);

        homeLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home and Sell finish this activity after starting the next one, so Back from
                // those screens does not return here.
                Intent homeIntent = new Intent(ToyotaActivity.this, MainActivity.class);
                startActivity(homeIntent);
                finish();
            }
        });

        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(ToyotaActivity.this, Login.class);
                startActivity(loginIntent);
                finish();
            }
        });

        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileIntent = new Intent(ToyotaActivity.this, UserProfile.class);
                // No finish here, so Back from UserProfile returns to this list with its current
                // adapter.
                startActivity(profileIntent);
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout places item 0 at the bottom, so the last entry of the query result
        // appears at the top; stackFromEnd anchors the list to that end.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);


        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // This plain manager only lasts until showData, called below, replaces it with
        // mLinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Every query in this activity, including the search, starts from the CARS child of the
        // database root.
        mRef = mFirebaseDatabase.getReference().child("CARS");
        showData();
    }

    private void showData() {

        // Matches only children whose carmake is exactly "toyota"; the comparison is
        // case-sensitive, so a value of "Toyota" would not be listed.
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(mRef.orderByChild("carmake").equalTo("toyota"), Model.class)
                .build();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Model model) {
                // Passes every field of the bound Model, including all twenty image slots, to
                // ViewHolder.setDetails by position, so this order must match that method's
                // parameter order.
                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(),
                        model.getBestoffer(),model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(),
                        model.getDate(), model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(),
                        model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(),model.getImage2(),
                        model.getImage3(),model.getImage4(),model.getImage5(),model.getImage6(),model.getImage7(),model.getImage8(),
                        model.getImage9(),model.getImage10(),model.getImage11(),model.getImage12(),model.getImage13(),model.getImage14(),
                        model.getImage15(),model.getImage16(),model.getImage17(),model.getImage18(),model.getImage19(),model.getImage20());
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView adds the row itself; the parent
                // is still passed so the row's layout params are resolved.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);

                ViewHolder viewHolder = new ViewHolder(itemView);

                // The listener is set once per created holder but reads the position passed at
                // click time, so a recycled row opens the entry it currently shows.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {


                        // getItem(position) returns the Model parsed from the snapshot at that
                        // position in this adapter's current results; each field is read
                        // separately and then passed on as a String extra.
                        String mImage = getItem(position).getImage();
                        String mTopoffer = getItem(position).getTopoffer();
                        String mBestoffer = getItem(position).getBestoffer();
                        String mSponsored = getItem(position).getSponsored();
                        String mTitle = getItem(position).getTitle();
                        String mPrice = getItem(position).getPrice();
                        String mLocation = getItem(position).getLocation();
                        String mDate = getItem(position).getDate();
                        String mStatus = getItem(position).getStatus();
                        String mCarmake= getItem(position).getCarmake();
                        String mCarmodel= getItem(position).getCarmodel();
                        String mYom= getItem(position).getYom();
                        String mColor= getItem(position).getColor();
                        String mDescription= getItem(position).getDescription();
                        String mContactname= getItem(position).getContactname();
                        String mContactphonenumber= getItem(position).getContactphonenumber();
                        String mImage2= getItem(position).getImage2();
                        String mImage3= getItem(position).getImage3();
                        String mImage4= getItem(position).getImage4();
                        String mImage5= getItem(position).getImage5();
                        String mImage6= getItem(position).getImage6();
                        String mImage7= getItem(position).getImage7();
                        String mImage8= getItem(position).getImage8();
                        String mImage9= getItem(position).getImage9();
                        String mImage10= getItem(position).getImage10();
                        String mImage11= getItem(position).getImage11();
                        String mImage12= getItem(position).getImage12();
                        String mImage13= getItem(position).getImage13();
                        String mImage14= getItem(position).getImage14();
                        String mImage15= getItem(position).getImage15();
                        String mImage16= getItem(position).getImage16();
                        String mImage17= getItem(position).getImage17();
                        String mImage18= getItem(position).getImage18();
                        String mImage19= getItem(position).getImage19();
                        String mImage20= getItem(position).getImage20();


                        // Each extra key is the field name in lowercase, and the detail screen
                        // gets only these strings, not a database reference. A null field is put
                        // as a null extra.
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
                        intent.putExtra("contactname", mContactname);
                        intent.putExtra("contactphonenumber", mContactphonenumber);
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

                    // Long presses are accepted but have no effect.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                return viewHolder;
            }
        };

        // Reapplies the reversed layout manager each time a new adapter is attached.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // On first creation onStart follows and calls startListening again on this same adapter.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    private void firebaseSearch(String searchText) {

        // The range query below is case-sensitive, so the text is lowercased first: "Cor" becomes
        // "cor" and matches only search values that begin with lowercase "cor".
        String query = searchText.toLowerCase();
        // The adapter that the new one replaces stops listening. Cleared text brings back the
        // toyota list.
        firebaseRecyclerAdapter.stopListening();
        if (query.isEmpty()) {
            showData();
            return;
        }
        Query firebaseSearchQuery = mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff");

        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(firebaseSearchQuery, Model.class)
                .build();

        // Same row binding and click handling as in showData, but over the search results; getItem
        // resolves positions against this adapter's own result list.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, @NonNull Model model) {

                viewHolder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(),
                        model.getBestoffer(),model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(),
                        model.getDate(), model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(),
                        model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(),model.getImage2(),
                        model.getImage3(),model.getImage4(),model.getImage5(),model.getImage6(),model.getImage7(),model.getImage8(),
                        model.getImage9(),model.getImage10(),model.getImage11(),model.getImage12(),model.getImage13(),model.getImage14(),
                        model.getImage15(),model.getImage16(),model.getImage17(),model.getImage18(),model.getImage19(),model.getImage20());
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Uses the same row layout as showData, so both lists look the same.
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
                        String mCarmake= getItem(position).getCarmake();
                        String mCarmodel= getItem(position).getCarmodel();
                        String mYom= getItem(position).getYom();
                        String mColor= getItem(position).getColor();
                        String mDescription= getItem(position).getDescription();
                        String mContactname= getItem(position).getContactname();
                        String mContactphonenumber= getItem(position).getContactphonenumber();
                        String mImage2= getItem(position).getImage2();
                        String mImage3= getItem(position).getImage3();
                        String mImage4= getItem(position).getImage4();
                        String mImage5= getItem(position).getImage5();
                        String mImage6= getItem(position).getImage6();
                        String mImage7= getItem(position).getImage7();
                        String mImage8= getItem(position).getImage8();
                        String mImage9= getItem(position).getImage9();
                        String mImage10= getItem(position).getImage10();
                        String mImage11= getItem(position).getImage11();
                        String mImage12= getItem(position).getImage12();
                        String mImage13= getItem(position).getImage13();
                        String mImage14= getItem(position).getImage14();
                        String mImage15= getItem(position).getImage15();
                        String mImage16= getItem(position).getImage16();
                        String mImage17= getItem(position).getImage17();
                        String mImage18= getItem(position).getImage18();
                        String mImage19= getItem(position).getImage19();
                        String mImage20= getItem(position).getImage20();

                        // Uses the same extra keys as the click handler in showData, so the detail
                        // screen gets the same fields from either list.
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
                        intent.putExtra("contactname", mContactname);
                        intent.putExtra("contactphonenumber", mContactphonenumber);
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

        // Setting the new adapter detaches the previous one, which was already stopped at the top
        // of this method.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);

        MenuItem item = menu.findItem(R.id.searchView);
        // getActionView returns the action view declared for this menu item; the cast fails if the
        // menu declares a view other than a SearchView.
        SearchView searchview = (SearchView) MenuItemCompat.getActionView(item);
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submit and text change both run the same search, so results update on each
                // keystroke and again on submit.
                firebaseSearch(query);
                // Returning false leaves the SearchView's default handling in place for both
                // events.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                firebaseSearch(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the about item is handled here; any other item id goes to the superclass.
        if(id == R.id.action_about){

            // Returning true marks the about item as consumed after showing a short message.
            Toast.makeText(ToyotaActivity.this,"Powered by Northwind Labs", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens a new MainActivity and closes this screen.
        Intent homeIntent = new Intent(this, MainActivity.class);
        startActivity(homeIntent);
        finish();
    }
}
