/*
 * Shows a scrollable list of car listings read live from the CARS node of Firebase Realtime
 * Database, together with a banner ad, an interstitial ad shown once it loads, brand tiles and
 * bottom links that open other screens, and a blocking dialog on entry. onCreate builds the UI and
 * calls showData, which creates the first adapter over all of CARS. Typing in the action-bar
 * SearchView calls firebaseSearch, which swaps in a new adapter over a prefix query each time.
 * onStart and onStop start and stop whichever adapter the field holds at that moment. Tapping a
 * row copies that listing's fields into an Intent for MainDetailActivity.
 */
package net.seldatro.chekicars;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

/**
 * The activity owns one list adapter at a time in firebaseRecyclerAdapter; all list setup goes
 * through showData or firebaseSearch, and each builds an adapter, starts it listening and attaches
 * it to mRecyclerView.
 */
public class IntrobActivity extends AppCompatActivity {
    /**
     * Null until onAdLoaded stores a loaded ad, and set back to null when loading fails;
     * showInterstitial checks it before showing.
     */
    private InterstitialAd mInterstitialAd;

    RecyclerView mRecyclerView;
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Points at the CARS child of the database root; showData queries it unfiltered and
     * firebaseSearch uses it as the base of its prefix query.
     */
    DatabaseReference mRef;

    /**
     * Both fields are rebuilt on every search, so once onCreate has run they describe the list
     * currently on screen.
     */
    FirebaseRecyclerOptions<Model> options;
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    /**
     * One instance is shared by showData and firebaseSearch; onCreate configures it with reverse
     * layout and stack-from-end.
     */
    LinearLayoutManager mLinearLayoutManager;

    //layout
    LinearLayout layout_toyota, layout_nissan, layout_mazda, layout_honda, layout_mercedes, layout_volkswagen, layout_mitsubishi;
    //bottom layout
    LinearLayout sellLnl, profileLnl;

    /**
     * Banner view from activity_introb; it loads with the same request that is later reused for
     * the interstitial.
     */
    private AdView mAdView;

    @Override
    protected void onStart() {
        // onCreate always runs before onStart, so showData has already assigned the adapter by
        // now; after a search it is the search adapter that starts here.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Removes the adapter's Firebase listener while the screen is hidden; onStart attaches it
        // again.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before every findViewById call below, since those views are looked up in
        // activity_introb.
        setContentView(R.layout.activity_introb);


        //dailog message

        final Dialog dialog = new Dialog(IntrobActivity.this);
        // The dailogb layout supplies btn_ok, which the next lookup finds on the dialog rather
        // than on the activity.
        dialog.setContentView(R.layout.dailogb);

        //btn
        TextView btnOk = dialog.findViewById(R.id.btn_ok);

        dialog.show();
        // Back and outside touches cannot dismiss it; btnOk, which closes it and opens
        // IntrocActivity, is the only way past it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // OK dismisses the dialog and starts IntrocActivity without calling finish, so this screen
        // stays on the back stack beneath it.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(IntrobActivity.this, IntrocActivity.class);
                startActivity(intent);
            }
        });

        /// interstitial ad

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion callback is empty; the banner and interstitial loads below are
            // started without waiting for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Gets the ad view defined in the layout.
        mAdView = findViewById(R.id.adView);

        // Create an ad request.
        AdRequest adRequestA = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequestA);

        // Placement id passed to InterstitialAd.load below, which reuses adRequestA, the request
        // the banner was loaded with.
        String adUnit = "ca-app-pub-0000000000000000/0000000000";
        // load interstitial ad with the same request
        InterstitialAd.load(IntrobActivity.this, adUnit, adRequestA, new InterstitialAdLoadCallback() {
            // Loading runs asynchronously, so this callback can fire at any point after onCreate,
            // and the ad is shown as soon as it arrives, possibly over the dialog if that is still
            // open.
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;

                Log.i("ContentValues", "onAdLoaded");
                /**
                 * call the showInterstitial Ad method
                 */
                showInterstitial();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.d("ContentValues", loadAdError.toString());
                // No retry is made after a failure; the screen carries on without an interstitial.
                mInterstitialAd = null;
            }
        });
        // Put a Toolbar logo and do NOT show app name
        ActionBar actionBar = getSupportActionBar();
        // The logo takes the place of the title; setDisplayShowHomeEnabled below is needed for the
        // logo to be drawn.
        actionBar.setLogo(R.drawable.chekicarstoolbar);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        //car layouts
        layout_toyota = findViewById(R.id.layout_toyota);
        layout_nissan = findViewById(R.id.layout_nissan);
        layout_mazda = findViewById(R.id.layout_mazda);
        layout_honda = findViewById(R.id.layout_honda);
        // This field is bound to the view with id layout_Mercedes_Benz, whose name and case differ
        // from the field's.
        layout_mercedes = findViewById(R.id.layout_Mercedes_Benz);
        layout_volkswagen = findViewById(R.id.layout_volkswagen);
        layout_mitsubishi = findViewById(R.id.layout_mitsubishi);

        //in each car layout
        layout_toyota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each brand tile follows the same pattern: start that brand's activity, then
                // finish this one so it is removed from the back stack.
                Intent intent = new Intent(IntrobActivity.this, ToyotaActivity.class);
                startActivity(intent);
                finish();
            }
        });

        layout_nissan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntrobActivity.this, NissanActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_mazda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntrobActivity.this, MazdaActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_honda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntrobActivity.this, HondaActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_mercedes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntrobActivity.this, MercedesActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_volkswagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntrobActivity.this, VolkswagenActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_mitsubishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntrobActivity.this, MitsubishiActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //sell layout
        sellLnl = findViewById(R.id.sell_layout);
        //profile layout
        profileLnl = findViewById(R.id.profile_layout);

        //on click sell

        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sell opens Login and finishes this screen, just like the brand tiles.
                Intent intent = new Intent(IntrobActivity.this, Login.class);
                startActivity(intent);
                finish();
            }
        });

        //on click profile
        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the sell link and the brand tiles, profile does not finish this activity,
                // so Back from UserProfile returns here.
                Intent intent = new Intent(IntrobActivity.this, UserProfile.class);
                startActivity(intent);
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout together with stack-from-end puts the adapter's last item at the top, so
        // the last child of the query in Firebase order is drawn first.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        mRecyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that its own size does not depend on the adapter contents, so item
        // inserts and removals do not force it to re-measure itself.
        mRecyclerView.setHasFixedSize(true);
        // A plain manager is set here; showData replaces it with mLinearLayoutManager before
        // onCreate returns.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Every listing is a direct child of CARS, and the adapter turns each child into a Model
        // by its property names.
        mRef = mFirebaseDatabase.getReference().child("CARS");
        // Must run after mRef is assigned, since showData builds its query from it.
        showData();
    }

    private void showData() {

        // No ordering or filter is applied, so the adapter receives every child of CARS in
        // Firebase's default key order.
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(mRef, Model.class)
                .build();

        // The adapter keeps a live copy of the query results; getItem(position) in the click
        // handler below reads from that copy.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, int position, Model model) {

                // setDetails takes the context followed by 35 strings, matched by position, so
                // this order must follow its parameter list; note that location comes before price
                // here, while the extras below put price first.
                holder.setDetails(getApplicationContext(),
                        model.getImage(),
                        model.getTopoffer(),
                        model.getBestoffer(),
                        model.getSponsored(),
                        model.getTitle(),
                        model.getLocation(),
                        model.getPrice(),
                        model.getDate(),
                        model.getStatus(),
                        model.getCarmake(),
                        model.getCarmodel(),
                        model.getYom(),
                        model.getColor(),
                        model.getDescription(),
                        model.getContactname(),
                        model.getContactphonenumber(),
                        model.getImage2(),
                        model.getImage3(),
                        model.getImage4(),
                        model.getImage5(),
                        model.getImage6(),
                        model.getImage7(),
                        model.getImage8(),
                        model.getImage9(),
                        model.getImage10(),
                        model.getImage11(),
                        model.getImage12(),
                        model.getImage13(),
                        model.getImage14(),
                        model.getImage15(),
                        model.getImage16(),
                        model.getImage17(),
                        model.getImage18(),
                        model.getImage19(),
                        model.getImage20());
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView attaches the row itself; passing
                // parent still lets the row's layout params be built against it.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row, parent, false);
                final ViewHolder viewHolder = new ViewHolder(view);
                // The listener is set once per holder, not on every bind; the position passed in
                // at click time, not a captured value, picks the Model through getItem.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Each field is read from the adapter's current snapshot at that position,
                        // so the detail screen gets the data as it stood at the moment of the tap.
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
                        //Intent to start new Activity
                        Intent intent = new Intent(view.getContext(), MainDetailActivity.class);
                        // The extra keys form the contract with MainDetailActivity: 35 extras,
                        // from image through contactphonenumber and then image2 to image20;
                        // renaming a key here alone leaves that screen reading an absent extra.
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
                        // This activity is not finished, so Back from the detail screen returns to
                        // the list.
                        startActivity(intent);
                    }

                    // Long press is part of the ClickListener interface but does nothing here.
                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
                return viewHolder;
            }
        };
        // Swaps in the reversed, stack-from-end manager that onCreate configured, replacing the
        // plain one set there.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Listening starts before the adapter is attached; rows appear once the first Firebase
        // snapshot arrives and the adapter notifies the RecyclerView.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    /**
     * Runs on submit and on every text change, and each call builds a fresh query and adapter, so
     * typing "toy" one letter at a time creates three adapters in a row, each replacing the last.
     */
    private void firebaseSearch(String searchText) {

        // Firebase compares strings case-sensitively, so after lowercasing, only search values
        // that are stored in lowercase can match.
        String query = searchText.toLowerCase();
        Query firebaseSearchQuery = mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff");

        // The options now wrap the filtered query instead of the whole CARS reference.
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(firebaseSearchQuery, Model.class)
                .build();

        // The adapter it replaces stops listening. The field now holds this adapter, so onStop
        // and onStart act on the latest search adapter, not the first one.
        firebaseRecyclerAdapter.stopListening();
        // The body repeats showData's adapter line for line, so any change to row binding or to
        // the detail extras has to be made in both places.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, int position, Model model) {
                // The same positional argument order as in showData is required here.
                holder.setDetails(getApplicationContext(),
                        model.getImage(),
                        model.getTopoffer(),
                        model.getBestoffer(),
                        model.getSponsored(),
                        model.getTitle(),
                        model.getLocation(),
                        model.getPrice(),
                        model.getDate(),
                        model.getStatus(),
                        model.getCarmake(),
                        model.getCarmodel(),
                        model.getYom(),
                        model.getColor(),
                        model.getDescription(),
                        model.getContactname(),
                        model.getContactphonenumber(),
                        model.getImage2(),
                        model.getImage3(),
                        model.getImage4(),
                        model.getImage5(),
                        model.getImage6(),
                        model.getImage7(),
                        model.getImage8(),
                        model.getImage9(),
                        model.getImage10(),
                        model.getImage11(),
                        model.getImage12(),
                        model.getImage13(),
                        model.getImage14(),
                        model.getImage15(),
                        model.getImage16(),
                        model.getImage17(),
                        model.getImage18(),
                        model.getImage19(),
                        model.getImage20());
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
                final ViewHolder viewHolder = new ViewHolder(view);
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position indexes this adapter's filtered results, so the detail screen
                        // receives the listing that was tapped in the search list.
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
                        //Intent to start new Activity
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

        //set layout to recyclerview
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Same order as in showData: start listening, then attach; setAdapter detaches the
        // previous adapter from the RecyclerView.
        firebaseRecyclerAdapter.startListening();

        //set adapter to recyclerview
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    //inflate layout menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.searchView);
        // The cast expects the searchView item in R.menu.menu to declare an
        // android.widget.SearchView as its action view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        //search listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submit runs the same search as typing; returning false leaves SearchView free to
            // perform its default submit action.
            @Override
            public boolean onQueryTextSubmit(String query) {
                firebaseSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Also fires when the box is cleared, which runs the empty-prefix search and
                // brings back the broad list.
                firebaseSearch(newText);
                return false;
            }
        });
        // The superclass result decides whether the menu is shown; the search listener is already
        // attached by this point.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle menu clicks
        int id = item.getItemId();
        // Only action_about is handled here; returning true marks the click as consumed, while any
        // other id goes to the superclass.
        if (id == R.id.action_about) {
            Toast.makeText(this, "Powered by Sample Studio", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens IntroaActivity and closes this activity.
        Intent intent = new Intent(IntrobActivity.this, IntroaActivity.class);
        // super.onBackPressed is never called, so the default Back behaviour is replaced entirely
        // by this jump.
        startActivity(intent);
        finish();
    }

    /**
     * The field is null before any ad has loaded and after a failed load, and the check covers
     * both states before show is called.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(IntrobActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

}
