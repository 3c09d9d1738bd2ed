/*
 * Lists car entries under the CARS node of Firebase Realtime Database whose carmake child equals
 * "nissan", lets the user filter entries from an action-bar search box, and opens a detail screen
 * for a tapped row. onCreate wires the three bottom navigation layouts and the RecyclerView, then
 * calls showData, which builds a FirebaseRecyclerAdapter for the nissan query. Every change of
 * search text goes through firebaseSearch. It stops the current adapter and installs a new one for
 * a prefix query, or rebuilds the nissan list when the text is empty. The adapter and options
 * fields are shared by both paths and replaced on each rebuild, so onStart and onStop act on
 * whichever adapter is current.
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

public class NissanActivity extends AppCompatActivity {

    /**
     * The list view; every adapter built by showData or firebaseSearch is attached to it.
     */
    RecyclerView mRecyclerView;
    /**
     * Built once in onCreate with reversed ordering and reassigned to the RecyclerView on every
     * adapter rebuild.
     */
    LinearLayoutManager mLinearLayoutManager;
    /**
     * The adapter currently attached. firebaseSearch stops it before either path replaces it with
     * a new instance.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Points at the CARS child of the database root. Both the nissan query and the search query
     * are built on it, so search results come from all of CARS, not only nissan entries.
     */
    DatabaseReference mRef;
    FirebaseRecyclerOptions<Model> options;
    /**
     * Bottom navigation areas; each one's click listener is set in onCreate.
     */
    LinearLayout homeLnl, sellLnl, profileLnl;

    @Override
    protected void onStart() {
        // onCreate has already run showData by this point, so the field holds an adapter when the
        // screen becomes visible again.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // This stops whichever adapter is current, including one built by a search, so no database
        // updates are bound while the screen is hidden.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nissan);

        ActionBar ab = getSupportActionBar();

        // The toolbar shows the logo in place of the title text.
        ab.setLogo(R.drawable.chekicarstoolbar);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        homeLnl = findViewById(R.id.home_layout);
        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);

        //listeners

        homeLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home replaces this screen with MainActivity, and finish removes it from the back
                // stack.
                Intent intent = new Intent (NissanActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sell opens Login and also closes this screen.
                Intent intent = new Intent (NissanActivity.this, Login.class);
                startActivity(intent);
                finish();
            }
        });

        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profile opens UserProfile without finish, so Back from the profile returns to
                // this list.
                Intent intent = new Intent (NissanActivity.this, UserProfile.class);
                startActivity(intent);
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout together with stack-from-end draws the adapter's items in reverse order,
        // so the last child returned by the query appears at the top.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        //RecyclerView
        mRecyclerView = findViewById(R.id.recyclerView);
        // A fixed size tells RecyclerView that the view's own size does not depend on adapter
        // contents, so item changes skip a full relayout.
        mRecyclerView.setHasFixedSize(true);
        // This manager stays in place only until showData assigns mLinearLayoutManager a few steps
        // later.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //firebase
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference().child("CARS");


        // showData reads both mRef and mRecyclerView, so it must run after both are set.
        showData();//show data into RecyclerView
    }

    /**
     * Builds an adapter over CARS children whose carmake equals exactly "nissan". The match is
     * case-sensitive, so "Nissan" is not listed. It then starts the adapter and attaches it with
     * the reversed layout manager.
     */
    private void showData() {

        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(mRef.orderByChild("carmake").equalTo("nissan"), Model.class)
                .build();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(ViewHolder viewHolder, int i, Model model) {
                // Passes every field of the bound Model to the row's setDetails in a fixed
                // positional order: image, the offer flags, title and so on, then image2 through
                // image20. The getters return String, so two swapped arguments would still compile
                // and only show wrong data.
                viewHolder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(),
                        model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(), model.getDate(),
                        model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(),
                        model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(),
                        model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(),
                        model.getImage6(), model.getImage7(), model.getImage8(), model.getImage9(), model.getImage10(),
                        model.getImage11(), model.getImage12(), model.getImage13(), model.getImage14(),model.getImage15(),
                        model.getImage16(), model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20());
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Inflating with the parent but attachToRoot false gives the row the parent's
                // layout params, while RecyclerView does the attaching itself.
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.row, viewGroup, false);

                ViewHolder viewHolder = new ViewHolder(itemView);

                // The listener is set once per created holder, and the holder supplies the clicked
                // position on each tap.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // getItem returns the Model parsed from the snapshot at that position in
                        // the adapter's current result list.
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



                        // Every field goes to MainDetailActivity as a String extra keyed by the
                        // lowercase field name; a null field is stored as a null extra.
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


                        // Started without finish, so Back from the detail screen returns to this
                        // list.
                        startActivity(intent);

                    }

                    // Long presses are accepted but do nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                return viewHolder;
            }
        };

        // Listening starts immediately because, on a rebuild from firebaseSearch, this runs after
        // onStart has already passed.
        firebaseRecyclerAdapter.startListening();
        // This replaces the manager set in onCreate with the reversed one.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }


    //search data

    private void firebaseSearch(String searchText) {
        // Database string ordering is case-sensitive. Lowercasing the input therefore finds only
        // entries whose search child is stored in lowercase.
        String query = searchText.toLowerCase();
        // The adapter that the new one replaces stops listening. Cleared text brings back the
        // nissan list.
        firebaseRecyclerAdapter.stopListening();
        // The empty case builds a fresh nissan adapter through showData rather than restarting the
        // one just stopped.
        if (query.isEmpty()) {
            showData();
            return;
        }
        Query firebaseSearchQuery = mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff");


        // The options field is overwritten here, so it always describes the most recent query.
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(firebaseSearchQuery, Model.class)
                .build();

        // Row binding and click handling are the same as in showData; only the query differs.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(ViewHolder viewHolder, int i, Model model) {
                // The argument order must stay in step with the copy in showData and with
                // setDetails.
                viewHolder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(),
                        model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(), model.getDate(),
                        model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(),
                        model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(),
                        model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(),
                        model.getImage6(), model.getImage7(), model.getImage8(), model.getImage9(), model.getImage10(),
                        model.getImage11(), model.getImage12(), model.getImage13(), model.getImage14(),model.getImage15(),
                        model.getImage16(), model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20());
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.row, viewGroup, false);

                ViewHolder viewHolder = new ViewHolder(itemView);

                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Positions refer to the current search results, so a tap opens the entry
                        // shown in that row.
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



                        // The extra keys must stay identical to those used in showData, because
                        // both lists open the same detail screen.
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

        // Started at once because this always runs after onStart, which will not be called again
        // for this adapter.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    // Search button menu
    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.searchView);
        // The search widget is the action view of the searchView menu item.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                firebaseSearch(s);
                // Returning false lets SearchView carry on with its default submit handling after
                // the search runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every text change rebuilds the adapter, so each keystroke issues a new database
                // query, and clearing the box restores the nissan list.
                firebaseSearch(s);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The about item shows a short toast, and returning true marks the selection as handled.
        if (item.getItemId() == R.id.action_about) {
            Toast.makeText(this, "Powered by Sample Studio", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back opens MainActivity and closes this screen.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
