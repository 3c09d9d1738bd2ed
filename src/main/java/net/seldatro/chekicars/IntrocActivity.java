/*
 * Runs the main car-listing screen. On creation it shows a blocking dialog, loads a banner and an
 * interstitial ad, wires brand tiles and the sell and profile buttons to other activities, and
 * lists the children of the database node "CARS" through a FirebaseRecyclerAdapter. The adapter
 * field is shared state: showData builds the first adapter, and firebaseSearch replaces it with
 * one bound to a prefix query on each search-text change. onStart and onStop start and stop
 * whichever adapter the field holds at that moment. A tapped row sends every field of its Model to
 * MainDetailActivity as Intent extras.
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
 * Views, the database reference, the list adapter and the ads are all looked up or built in
 * onCreate, so the fields are only usable after it has run.
 */
public class IntrocActivity extends AppCompatActivity {
    /**
     * Each brand tile opens its own brand activity and finishes this one.
     */
    LinearLayout layout_toyota;
    LinearLayout layout_nissan;
    LinearLayout layout_mazda;
    LinearLayout layout_honda;
    LinearLayout layout_mercedes;
    LinearLayout layout_volkswagen;
    LinearLayout layout_mitsubishi;

    /**
     * sellLnl opens Login and finishes this activity, while profileLnl opens UserProfile and keeps
     * this activity in the back stack.
     */
    LinearLayout sellLnl;
    LinearLayout profileLnl;

    RecyclerView mRecyclerView;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef;
    /**
     * Rebuilt by showData and by every firebaseSearch call, so it always describes the query of
     * the current adapter.
     */
    FirebaseRecyclerOptions<Model> options;

    /**
     * Reassigned by firebaseSearch, so any code holding the old reference would be working with an
     * adapter that has stopped listening.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    /**
     * One instance serves both list setups. Reverse layout together with stack-from-end draws the
     * adapter's last item first, at the top of the list.
     */
    LinearLayoutManager mLinearLayoutManager;

    private AdView mAdView;

    /**
     * Null until the load callback succeeds, and set back to null when loading fails;
     * showInterstitial checks for that.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * The adapter already exists here because Android runs onCreate, which calls showData, before
     * onStart.
     */
    @Override
    protected void onStart() {
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    /**
     * Stopping the adapter ends its database listener while the screen is not visible, and onStart
     * resumes it.
     */
    @Override
    protected void onStop() {
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    /**
     * The order of the steps matters: views must be found before listeners are set, and mRef must
     * be assigned before showData builds its query from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introc);

        // Back presses and outside touches are disabled, so only the OK button reacts. Its handler
        // closes the dialog and opens IntrodActivity.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dailogc);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The button is looked up in the dialog's own layout, not in the activity's content view.
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Starting IntrodActivity without finish() leaves this activity in the back stack
                // beneath it.
                Intent intent = new Intent(IntrocActivity.this, IntrodActivity.class);
                startActivity(intent);
            }
        });

        // The completion callback is empty, and the ad requests below are issued right away
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);

        // One request object is shared by the banner and the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        // The interstitial loads asynchronously. On success the callback stores the ad and shows
        // it at once through showInterstitial, whatever else is on screen at that point.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                        showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("ContentValues", loadAdError.toString());
                        // Clearing the field makes showInterstitial's null check treat the ad as
                        // not ready.
                        mInterstitialAd = null;
                    }
                });

        // The toolbar logo is shown in place of the title text.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.chekicarstoolbar);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        layout_toyota = findViewById(R.id.layout_toyota);
        layout_nissan = findViewById(R.id.layout_nissan);
        layout_mazda = findViewById(R.id.layout_mazda);
        layout_honda = findViewById(R.id.layout_honda);
        // The Mercedes tile's view id is spelled differently from the other ids but is bound the
        // same way.
        layout_mercedes = findViewById(R.id.layout_Mercedes_Benz);
        layout_volkswagen = findViewById(R.id.layout_volkswagen);
        layout_mitsubishi = findViewById(R.id.layout_mitsubishi);

        // Every tile handler has the same shape: start the brand activity, then finish(). Backing
        // out of a brand screen therefore does not return here.
        layout_toyota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrocActivity.this, ToyotaActivity.class);
                startActivity(intent);
                finish();
            }
        });

        layout_nissan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrocActivity.this, NissanActivity.class);
                startActivity(intent);
                finish();
            }
        });

        layout_mazda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrocActivity.this, MazdaActivity.class);
                startActivity(intent);
                finish();
            }
        });

        layout_honda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrocActivity.this, HondaActivity.class);
                startActivity(intent);
                finish();
            }
        });

        layout_mercedes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrocActivity.this, MercedesActivity.class);
                startActivity(intent);
                finish();
            }
        });

        layout_volkswagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrocActivity.this, VolkswagenActivity.class);
                startActivity(intent);
                finish();
            }
        });

        layout_mitsubishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrocActivity.this, MitsubishiActivity.class);
                startActivity(intent);
                finish();
            }
        });

        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);

        // finish() after starting Login removes this list from the back stack.
        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrocActivity.this, Login.class);
                startActivity(intent);
                finish();
            }
        });

        // Unlike the other handlers, this one does not finish, so Back from the profile returns to
        // this list.
        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrocActivity.this, UserProfile.class);
                startActivity(intent);
            }
        });

        // Configured here but attached only in showData and firebaseSearch.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // This plain manager is replaced by mLinearLayoutManager when showData runs a few lines
        // later.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Both the full list and every search query start from this reference to the top-level
        // "CARS" node.
        mRef = mFirebaseDatabase.getReference().child("CARS");

        showData();
    }

    /**
     * Binds the whole "CARS" node to the list. Each child snapshot is mapped to a Model, drawn
     * through ViewHolder.setDetails, and made tappable to open the detail screen.
     */
    private void showData() {
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(mRef, Model.class)
                .build();

        // An anonymous subclass, so getItem and startActivity inside it refer to this adapter and
        // this activity.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(ViewHolder viewHolder, int position, Model model) {

                // Passes the context plus 35 Model values positionally. The order must match
                // setDetails' parameter list, because neighbouring String arguments would swap
                // silently without a compile error.
                viewHolder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(), model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(), model.getDate(), model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(), model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(), model.getImage7(), model.getImage8(), model.getImage9(), model.getImage10(), model.getImage11(), model.getImage12(), model.getImage13(), model.getImage14(), model.getImage15(), model.getImage16(), model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20());

            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row,parent,false);
                ViewHolder viewHolder = new ViewHolder(itemView);

                // The listener is set once per created holder. The position passed to it
                // identifies the row tapped, whichever Model the holder is currently showing.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // getItem(position) returns the Model parsed from the snapshot at that
                        // adapter position, and each line reads one field from it.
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
                        String image2 = getItem(position).getImage2();
                        String image3 = getItem(position).getImage3();
                        String image4 = getItem(position).getImage4();
                        String image5 = getItem(position).getImage5();
                        String image6 = getItem(position).getImage6();
                        String image7 = getItem(position).getImage7();
                        String image8 = getItem(position).getImage8();
                        String image9 = getItem(position).getImage9();
                        String image10 = getItem(position).getImage10();
                        String image11 = getItem(position).getImage11();
                        String image12 = getItem(position).getImage12();
                        String image13 = getItem(position).getImage13();
                        String image14 = getItem(position).getImage14();
                        String image15 = getItem(position).getImage15();
                        String image16 = getItem(position).getImage16();
                        String image17 = getItem(position).getImage17();
                        String image18 = getItem(position).getImage18();
                        String image19 = getItem(position).getImage19();
                        String image20 = getItem(position).getImage20();

                        // Extras are keyed by lowercase field names, and anything reading them
                        // must use the same key strings. Fields that are null in the Model are
                        // passed as null extras.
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
                        intent.putExtra("image2", image2);
                        intent.putExtra("image3", image3);
                        intent.putExtra("image4", image4);
                        intent.putExtra("image5", image5);
                        intent.putExtra("image6", image6);
                        intent.putExtra("image7", image7);
                        intent.putExtra("image8", image8);
                        intent.putExtra("image9", image9);
                        intent.putExtra("image10", image10);
                        intent.putExtra("image11", image11);
                        intent.putExtra("image12", image12);
                        intent.putExtra("image13", image13);
                        intent.putExtra("image14", image14);
                        intent.putExtra("image15", image15);
                        intent.putExtra("image16", image16);
                        intent.putExtra("image17", image17);
                        intent.putExtra("image18", image18);
                        intent.putExtra("image19", image19);
                        intent.putExtra("image20", image20);

                        // The list stays in the back stack, so Back from the detail screen returns
                        // to it.
                        startActivity(intent);

                    }

                    // Long presses are received but deliberately do nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                return viewHolder;
            }
        };

        // Replaces the plain layout manager set in onCreate with the reversed one.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter starts listening here, before it is attached, so the list fills without
        // waiting for onStart.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    private void firebaseSearch(String search) {
        String searchquery = search.toLowerCase();
        Query firebaseSearchQuery = mRef.orderByChild("search").startAt(searchquery).endAt(searchquery+"\uf8ff");

        // New options are needed because FirebaseRecyclerOptions is bound to one query when it is
        // built.
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(firebaseSearchQuery, Model.class)
                .build();

        // The adapter that this one replaces stops listening.
        firebaseRecyclerAdapter.stopListening();
        // Each call creates a fresh adapter, and because it runs on every keystroke, typing a word
        // builds one adapter and query per character.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {

            @Override
            protected void onBindViewHolder(ViewHolder viewHolder, int position, Model model) {

                // Binding is identical to showData's, so rows look the same whether they come from
                // the full list or a search.
                viewHolder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(), model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(), model.getDate(), model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(), model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(), model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(), model.getImage7(), model.getImage8(), model.getImage9(), model.getImage10(), model.getImage11(), model.getImage12(), model.getImage13(), model.getImage14(), model.getImage15(), model.getImage16(), model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20());

            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row,parent,false);
                ViewHolder viewHolder = new ViewHolder(itemView);

                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Click handling matches showData's: every Model field of the tapped row
                        // is copied into extras for MainDetailActivity.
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
                        String image2 = getItem(position).getImage2();
                        String image3 = getItem(position).getImage3();
                        String image4 = getItem(position).getImage4();
                        String image5 = getItem(position).getImage5();
                        String image6 = getItem(position).getImage6();
                        String image7 = getItem(position).getImage7();
                        String image8 = getItem(position).getImage8();
                        String image9 = getItem(position).getImage9();
                        String image10 = getItem(position).getImage10();
                        String image11 = getItem(position).getImage11();
                        String image12 = getItem(position).getImage12();
                        String image13 = getItem(position).getImage13();
                        String image14 = getItem(position).getImage14();
                        String image15 = getItem(position).getImage15();
                        String image16 = getItem(position).getImage16();
                        String image17 = getItem(position).getImage17();
                        String image18 = getItem(position).getImage18();
                        String image19 = getItem(position).getImage19();
                        String image20 = getItem(position).getImage20();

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
                        intent.putExtra("image2", image2);
                        intent.putExtra("image3", image3);
                        intent.putExtra("image4", image4);
                        intent.putExtra("image5", image5);
                        intent.putExtra("image6", image6);
                        intent.putExtra("image7", image7);
                        intent.putExtra("image8", image8);
                        intent.putExtra("image9", image9);
                        intent.putExtra("image10", image10);
                        intent.putExtra("image11", image11);
                        intent.putExtra("image12", image12);
                        intent.putExtra("image13", image13);
                        intent.putExtra("image14", image14);
                        intent.putExtra("image15", image15);
                        intent.putExtra("image16", image16);
                        intent.putExtra("image17", image17);
                        intent.putExtra("image18", image18);
                        intent.putExtra("image19", image19);
                        intent.putExtra("image20", image20);

                        startActivity(intent);

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                return viewHolder;
            }
        };

        // The layout manager and attachment steps match showData. swapping in the new adapter
        // shows only the search results.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    /**
     * Wires the action-bar search field to firebaseSearch.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu,menu);

        MenuItem item = menu.findItem(R.id.searchView);

        // The cast throws ClassCastException unless the menu item's action view is an
        // android.widget.SearchView.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the SearchView to carry out its default submit action
                // after the search.
                firebaseSearch(s);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change, including clearing the field, runs a new query, so an empty field
                // lists rows again rather than showing nothing.
                firebaseSearch(s);

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only action_about is handled here. It shows a short toast and returns true to consume the
     * event, while other ids fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_about) {
            Toast.makeText(this, "Powered by Sample Studio", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens IntrobActivity and closes this activity.
        startActivity(new Intent(IntrocActivity.this, IntrobActivity.class));
        finish();
    }

    /**
     * Called only from the interstitial load callback, right after a successful load.
     */
    private void showInterstitial() {
        // Show the ad only if it has loaded.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            // Logged when mInterstitialAd is null, either because the ad has not loaded yet or
            // because loading failed.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
