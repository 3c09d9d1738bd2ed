/*
 * Shows a scrolling list of car listings from the Firebase Realtime Database "CARS" node, first
 * limited to those whose carmake is "honda", and lets the user search listings by prefix from the
 * action bar. onCreate sets up the footer navigation and the RecyclerView, then calls showData,
 * which builds a FirebaseRecyclerAdapter on the honda query. firebaseSearch swaps that adapter for
 * one built on a prefix query over the "search" child, or calls showData again when the text is
 * empty. Both adapters fill a row per Model and, on a tap, copy every field of that listing into
 * extras for MainDetailActivity. The shared adapter field is what onStart and onStop start and
 * stop.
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

public class HondaActivity extends AppCompatActivity {

    LinearLayout homeLnl;
    LinearLayout sellLnl;
    LinearLayout profileLnl;
    RecyclerView mRecyclerView;
    DatabaseReference mRef;
    FirebaseDatabase mFirebaseDatabase;
    /**
     * The adapter currently attached to mRecyclerView. showData and firebaseSearch each replace it
     * with a new instance, and onStart and onStop act on whichever one is current, so it must be
     * assigned in onCreate before onStart runs.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    /**
     * Options of the most recently built adapter. It is rebuilt together with the adapter and read
     * nowhere else.
     */
    FirebaseRecyclerOptions<Model> options;
    /**
     * Shared by both adapters. Reverse layout combined with stack-from-end puts the query's last
     * item at the top of the screen, so rows appear in the reverse of the database order.
     */
    LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onStart() {
        // Runs after onCreate, so the adapter built by showData already exists here. Listening is
        // what makes the adapter receive the query's data and later changes.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops database updates while the activity is not visible. The next onStart resumes them
        // on whichever adapter is current at that point.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide home_layout, sell_layout, profile_layout and recyclerView,
        // because each is looked up below and used without a null check.
        setContentView(R.layout.activity_honda);

        // Requires the theme to supply an action bar. getSupportActionBar returns null when there
        // is none, and the next line would then throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.chekicarstoolbar);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The logo takes the place of the text title in the action bar.
        actionBar.setDisplayShowTitleEnabled(false);

        /*---Nav Footer---*/
        homeLnl = findViewById(R.id.home_layout);
        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);

        // Home opens MainActivity and finishes this activity, so going back from MainActivity does
        // not return to this list.
        homeLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HondaActivity.this, MainActivity.class);
                startActivity(intent);
                HondaActivity.this.finish();
            }
        });

        // Sell opens Login and also finishes this activity.
        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HondaActivity.this, Login.class);
                startActivity(intent);
                HondaActivity.this.finish();
            }
        });

        // Profile does not call finish, so Back from UserProfile returns to this list.
        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HondaActivity.this, UserProfile.class);
                startActivity(intent);
            }
        });

        // Configured here but attached only in showData and firebaseSearch, which also replace the
        // plain manager set a few lines below.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);
        mRecyclerView = findViewById(R.id.recyclerView);
        // Declares that content changes never resize the RecyclerView itself, so it can skip a
        // full relayout when items change.
        mRecyclerView.setHasFixedSize(true);
        // This plain manager stays in place only until showData, called at the end of onCreate,
        // installs mLinearLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Root of every query in this activity. Both the honda filter and the search query are
        // built on it.
        mRef = mFirebaseDatabase.getReference().child("CARS");
        // Must run after mRef and mRecyclerView are set, because showData reads both.
        showData();
    }

    /**
     * Builds and attaches the default adapter, showing every CARS child whose carmake equals
     * "honda". It is called from onCreate and again from firebaseSearch when the search text is
     * cleared.
     */
    private void showData() {
        // equalTo is an exact match, so only the lowercase value "honda" is included. A value
        // stored as "Honda" would not match.
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(mRef.orderByChild("carmake").equalTo("honda"), Model.class)
                .build();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull final Model model) {
                // setDetails takes 36 positional values, so this argument order has to line up
                // exactly with that method's parameter list. A swap would put data in the wrong
                // view without any error.
                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(), model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(), model.getDate(), model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(), model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(), model.getImage7(), model.getImage8(), model.getImage9(), model.getImage10(), model.getImage11(), model.getImage12(), model.getImage13(), model.getImage14(), model.getImage15(), model.getImage16(), model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20());
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView attaches the row itself. The
                // parent is passed only so the row's layout parameters are resolved.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);

                ViewHolder viewHolder = new ViewHolder(itemView);

                // The listener is set once for each holder, and the item is looked up from the
                // clicked position at click time. That way a recycled holder still opens the
                // listing it currently shows.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // mPostKey holds the first image value and is sent under the "image" key.
                        // Each getItem call returns the Model at the tapped position of the
                        // current snapshot list.
                        String mPostKey = getItem(position).getImage();
                        String mTopOffr = getItem(position).getTopoffer();
                        String mBestOffr = getItem(position).getBestoffer();
                        String mSponsord = getItem(position).getSponsored();
                        String mPostTitle = getItem(position).getTitle();
                        String mPostPrice = getItem(position).getPrice();
                        String mPostLoct = getItem(position).getLocation();
                        String mPostDate = getItem(position).getDate();
                        String mPostStatus = getItem(position).getStatus();
                        String mPostClient = getItem(position).getCarmake();
                        String mPostCarmodel = getItem(position).getCarmodel();
                        String mPostCaryear = getItem(position).getYom();
                        String mPostCarcolor = getItem(position).getColor();
                        String mPostDesc = getItem(position).getDescription();
                        String mPostContact = getItem(position).getContactname();
                        String mPostCntphone = getItem(position).getContactphonenumber();
                        String mPostimage2 = getItem(position).getImage2();
                        String mPostimage3 = getItem(position).getImage3();
                        String mPostimage4 = getItem(position).getImage4();
                        String mPostimage5 = getItem(position).getImage5();
                        String mPostimage6 = getItem(position).getImage6();
                        String mPostimage7 = getItem(position).getImage7();
                        String mPostimage8 = getItem(position).getImage8();
                        String mPostimage9 = getItem(position).getImage9();
                        String mPostimage10 = getItem(position).getImage10();
                        String mPostimage11 = getItem(position).getImage11();
                        String mPostimage12 = getItem(position).getImage12();
                        String mPostimage13 = getItem(position).getImage13();
                        String mPostimage14 = getItem(position).getImage14();
                        String mPostimage15 = getItem(position).getImage15();
                        String mPostimage16 = getItem(position).getImage16();
                        String mPostimage17 = getItem(position).getImage17();
                        String mPostimage18 = getItem(position).getImage18();
                        String mPostimage19 = getItem(position).getImage19();
                        String mPostimage20 = getItem(position).getImage20();

                        // Sends 36 string extras. Each key must match the name that
                        // MainDetailActivity reads. Any field that is null in the database arrives
                        // there as a null extra.
                        Intent intent1 = new Intent(view.getContext(), MainDetailActivity.class);
                        intent1.putExtra("image", mPostKey);
                        intent1.putExtra("topoffer", mTopOffr);
                        intent1.putExtra("bestoffer", mBestOffr);
                        intent1.putExtra("sponsored", mSponsord);
                        intent1.putExtra("title", mPostTitle);
                        intent1.putExtra("price", mPostPrice);
                        intent1.putExtra("location", mPostLoct);
                        intent1.putExtra("date", mPostDate);
                        intent1.putExtra("status", mPostStatus);
                        intent1.putExtra("carmake", mPostClient);
                        intent1.putExtra("carmodel", mPostCarmodel);
                        intent1.putExtra("yom", mPostCaryear);
                        intent1.putExtra("color", mPostCarcolor);
                        intent1.putExtra("description", mPostDesc);
                        intent1.putExtra("contactname", mPostContact);
                        intent1.putExtra("contactphonenumber", mPostCntphone);
                        intent1.putExtra("image2", mPostimage2);
                        intent1.putExtra("image3", mPostimage3);
                        intent1.putExtra("image4", mPostimage4);
                        intent1.putExtra("image5", mPostimage5);
                        intent1.putExtra("image6", mPostimage6);
                        intent1.putExtra("image7", mPostimage7);
                        intent1.putExtra("image8", mPostimage8);
                        intent1.putExtra("image9", mPostimage9);
                        intent1.putExtra("image10", mPostimage10);
                        intent1.putExtra("image11", mPostimage11);
                        intent1.putExtra("image12", mPostimage12);
                        intent1.putExtra("image13", mPostimage13);
                        intent1.putExtra("image14", mPostimage14);
                        intent1.putExtra("image15", mPostimage15);
                        intent1.putExtra("image16", mPostimage16);
                        intent1.putExtra("image17", mPostimage17);
                        intent1.putExtra("image18", mPostimage18);
                        intent1.putExtra("image19", mPostimage19);
                        intent1.putExtra("image20", mPostimage20);
                        startActivity(intent1);

                    }

                    // Long presses are accepted but do nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolder;
            }
        };

        // Replaces the plain manager set in onCreate with the reversed one configured there.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Listening starts before the adapter is attached, so the query is already loading when
        // the RecyclerView first asks for items.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    /**
     * Called on every text change and on every submit from the search view, so a new query and a
     * new adapter are built for each keystroke.
     */
    private void firebaseSearch(String searchText) {

        // Only the typed text is lowercased. Matches therefore depend on the stored "search"
        // values also being lowercase: typing "Civ" looks for "civ".
        String query = searchText.toLowerCase();
        // The adapter that the new one replaces stops listening. Cleared text brings back the
        // honda list.
        firebaseRecyclerAdapter.stopListening();
        if (query.isEmpty()) {
            showData();
            return;
        }
        Query firebaseSearchQuery = mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff");

        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(firebaseSearchQuery, Model.class)
                .build();

        // Same binding and click handling as the adapter in showData; only the query differs.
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

                        String mPostKey = getItem(position).getImage();
                        String mTopOffr = getItem(position).getTopoffer();
                        String mBestOffr = getItem(position).getBestoffer();
                        String mSponsord = getItem(position).getSponsored();
                        String mPostTitle = getItem(position).getTitle();
                        String mPostPrice = getItem(position).getPrice();
                        String mPostLoct = getItem(position).getLocation();
                        String mPostDate = getItem(position).getDate();
                        String mPostStatus = getItem(position).getStatus();
                        String mPostClient = getItem(position).getCarmake();
                        String mPostCarmodel = getItem(position).getCarmodel();
                        String mPostCaryear = getItem(position).getYom();
                        String mPostCarcolor = getItem(position).getColor();
                        String mPostDesc = getItem(position).getDescription();
                        String mPostContact = getItem(position).getContactname();
                        String mPostCntphone = getItem(position).getContactphonenumber();
                        String mPostimage2 = getItem(position).getImage2();
                        String mPostimage3 = getItem(position).getImage3();
                        String mPostimage4 = getItem(position).getImage4();
                        String mPostimage5 = getItem(position).getImage5();
                        String mPostimage6 = getItem(position).getImage6();
                        String mPostimage7 = getItem(position).getImage7();
                        String mPostimage8 = getItem(position).getImage8();
                        String mPostimage9 = getItem(position).getImage9();
                        String mPostimage10 = getItem(position).getImage10();
                        String mPostimage11 = getItem(position).getImage11();
                        String mPostimage12 = getItem(position).getImage12();
                        String mPostimage13 = getItem(position).getImage13();
                        String mPostimage14 = getItem(position).getImage14();
                        String mPostimage15 = getItem(position).getImage15();
                        String mPostimage16 = getItem(position).getImage16();
                        String mPostimage17 = getItem(position).getImage17();
                        String mPostimage18 = getItem(position).getImage18();
                        String mPostimage19 = getItem(position).getImage19();
                        String mPostimage20 = getItem(position).getImage20();

                        Intent intent1 = new Intent(view.getContext(), MainDetailActivity.class);
                        intent1.putExtra("image", mPostKey);
                        intent1.putExtra("topoffer", mTopOffr);
                        intent1.putExtra("bestoffer", mBestOffr);
                        intent1.putExtra("sponsored", mSponsord);
                        intent1.putExtra("title", mPostTitle);
                        intent1.putExtra("price", mPostPrice);
                        intent1.putExtra("location", mPostLoct);
                        intent1.putExtra("date", mPostDate);
                        intent1.putExtra("status", mPostStatus);
                        intent1.putExtra("carmake", mPostClient);
                        intent1.putExtra("carmodel", mPostCarmodel);
                        intent1.putExtra("yom", mPostCaryear);
                        intent1.putExtra("color", mPostCarcolor);
                        intent1.putExtra("description", mPostDesc);
                        intent1.putExtra("contactname", mPostContact);
                        intent1.putExtra("contactphonenumber", mPostCntphone);
                        intent1.putExtra("image2", mPostimage2);
                        intent1.putExtra("image3", mPostimage3);
                        intent1.putExtra("image4", mPostimage4);
                        intent1.putExtra("image5", mPostimage5);
                        intent1.putExtra("image6", mPostimage6);
                        intent1.putExtra("image7", mPostimage7);
                        intent1.putExtra("image8", mPostimage8);
                        intent1.putExtra("image9", mPostimage9);
                        intent1.putExtra("image10", mPostimage10);
                        intent1.putExtra("image11", mPostimage11);
                        intent1.putExtra("image12", mPostimage12);
                        intent1.putExtra("image13", mPostimage13);
                        intent1.putExtra("image14", mPostimage14);
                        intent1.putExtra("image15", mPostimage15);
                        intent1.putExtra("image16", mPostimage16);
                        intent1.putExtra("image17", mPostimage17);
                        intent1.putExtra("image18", mPostimage18);
                        intent1.putExtra("image19", mPostimage19);
                        intent1.putExtra("image20", mPostimage20);
                        startActivity(intent1);

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolder;
            }
        };

        // Reattaches the shared reversed manager, so search results keep the same reversed
        // ordering as the honda list.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // As in showData, listening starts before the new adapter is attached to the view.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    /*--Nav Search Bar---*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu resource must contain an item with id searchView whose action view is a
        // SearchView, because the cast below assumes it.
        getMenuInflater().inflate(R.menu.menu, menu);

        MenuItem item = menu.findItem(R.id.searchView);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Both callbacks route into firebaseSearch. Typing refines the list live, and clearing the
        // box restores the honda list through the empty-text branch there.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                firebaseSearch(query);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                firebaseSearch(newText);
                // Returning false tells the SearchView that this listener did not fully handle the
                // change, so its default behaviour still runs.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /*---Nav Sub menu Items---*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The about item only shows a short toast. Returning true marks the selection as handled.
        if (id == R.id.action_about) {
            Toast.makeText(this, "Powered by Sample Studio", Toast.LENGTH_SHORT).show();
            return true;
        }

        // Every other item, including the home/logo item, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and closes this activity.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
