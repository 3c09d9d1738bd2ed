/*
 * Shows a home screen that lists car listings from the "CARS" node of a Firebase Realtime
 * Database, with a pop-up on launch, banner and interstitial ads, tiles for each make, sell and
 * profile entries, and a prefix search. onCreate builds the screen, wires navigation and ends by
 * calling showData, which creates a FirebaseRecyclerAdapter over the whole node. Text typed in the
 * menu's search box calls firebaseSearch, which stops the current adapter and installs a new one
 * over a filtered query. onStart and onStop act on whichever adapter the shared field holds at
 * that moment. Tapping a row copies that listing's fields into Intent extras for
 * MainDetailActivity.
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

import androidx.annotation.NonNull;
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
 * The lifecycle callbacks and the search path share the firebaseRecyclerAdapter field. onCreate
 * must finish, through showData, before onStart runs, because onStart dereferences that field.
 */
public class IntrodActivity extends AppCompatActivity{

    LinearLayout sellLnl, profileLnl;
    //firebase

    FirebaseDatabase mFirebaseDatabase;
    /**
     * Points at the top-level CARS child, and both the full list and every search query are built
     * from this one reference.
     */
    DatabaseReference mRef;

    /**
     * Bound to the layout's recyclerView; showData and firebaseSearch both attach their adapters
     * to this view.
     */
    RecyclerView mRecyclerView;
    /**
     * The reversed manager that showData and firebaseSearch install. The plain manager set in
     * onCreate is replaced before any rows are bound.
     */
    LinearLayoutManager mLinearLayoutManager;

    //Search
    FirebaseRecyclerOptions<Model> options;
    /**
     * Reassigned on every search. onStart and onStop act on whatever adapter this field holds when
     * they run, so an old adapter has to be stopped before the field is overwritten, as
     * firebaseSearch does.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;

    //Ad Banners
    private AdView mAdView;

    //Interstitial Ads
    private InterstitialAd mInterstitialAd;
    /**
     * Tiles for each vehicle make. Each one opens its make's activity and then calls finish(), so
     * this activity is not left in the back stack beneath that screen.
     */
    LinearLayout layout_toyota, layout_nissan, layout_mazda, layout_honda, layout_mercedes, layout_volkswagen,
            layout_mitsubishi;

    @Override
    protected void onStart() {
        // Not null here, because onCreate always runs before onStart and assigns the adapter
        // through showData. That adapter already started listening in showData, so this call
        // starts it again, and it also restarts it after an earlier onStop.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Detaches the database listener while the screen is hidden. After a search this is the
        // search adapter, because the field has been replaced.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    /**
     * Order matters at the end: showData needs both mRecyclerView and mRef, which are assigned
     * just before it is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introd);

        //Pop Up Messages
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dailogd);
        // Back presses and outside taps cannot close this dialog. The only exit is the OK view,
        // which closes it and starts MainActivity without finishing this activity, so this
        // activity stays beneath it in the back stack.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Looked up in the dialog's own view tree, not the activity's, so the dailogd layout must
        // contain a view with id btn_ok. The result is used without a null check.
        TextView txt_ok = dialog.findViewById(R.id.btn_ok);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(IntrodActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The initialization result is ignored, and the ad loads below start without waiting
            // for this callback.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //Ad Banners-App Mobile Ads
        mAdView = findViewById(R.id.adView);
        // One request object is shared by the banner load here and the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The outcome arrives later through this callback, and nothing in onCreate waits for it.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                        // Shows the ad as soon as it loads, with no user action. This is the only
                        // call to showInterstitial in the class.
                        showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("ContentValues", loadAdError.toString());
                        // Clearing the field on failure keeps the null check in showInterstitial
                        // meaningful for any later call.
                        mInterstitialAd = null;
                    }
                });

        //Home Logo
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() returns null when the activity's theme has no action bar, so these
        // calls rely on the theme providing one.
        actionBar.setLogo(R.drawable.chekicarstoolbar);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The title text is hidden so that the logo alone heads the bar.
        actionBar.setDisplayShowTitleEnabled(false);

        //Vehicle Makes
        layout_toyota = findViewById(R.id.layout_toyota);
        layout_nissan = findViewById(R.id.layout_nissan);
        layout_mazda = findViewById(R.id.layout_mazda);
        layout_honda = findViewById(R.id.layout_honda);
        layout_mercedes = findViewById(R.id.layout_Mercedes_Benz);
        layout_volkswagen = findViewById(R.id.layout_volkswagen);
        layout_mitsubishi = findViewById(R.id.layout_mitsubishi);

        layout_toyota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntrodActivity.this,ToyotaActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_nissan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrodActivity.this, NissanActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_mazda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrodActivity.this, MazdaActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_honda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrodActivity.this, HondaActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_mercedes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrodActivity.this, MercedesActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_volkswagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrodActivity.this, VolkswagenActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_mitsubishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntrodActivity.this, MitsubishiActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Both views must exist in activity_introd. findViewById returns null otherwise, and the
        // listener calls below would throw.
        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);
        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntrodActivity.this, Login.class);
                startActivity(intent);
                // The sell entry goes to Login and closes this screen, like the make tiles do.
                finish();
            }
        });
        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntrodActivity.this, UserProfile.class);
                // Unlike sell and the make tiles, there is no finish() here, so this screen stays
                // in the back stack beneath UserProfile.
                startActivity(intent);
            }
        });

        //Recycler view properties
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout combined with stack-from-end puts the last child in query order at the
        // top. For children that the query orders A, B, C, the rows read C, B, A from the top
        // down.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        //Recycler look
        mRecyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that changes in adapter content do not change the view's own size, so
        // inserts from Firebase do not force the parent to lay out again.
        mRecyclerView.setHasFixedSize(true);
        // This plain manager is only temporary. showData swaps in mLinearLayoutManager before any
        // row is bound.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //Send Query to Firebase Database
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mFirebaseDatabase.getReference().child("CARS");
        //Show data from firebase in Recycler View
        showData();
    }
    /**
     * Builds an adapter over every child of mRef, installs it and starts listening. It runs once,
     * from onCreate, and firebaseSearch replaces its adapter the first time the search text
     * changes.
     */
    private void showData(){
        // Firebase's class mapper turns each child snapshot into a Model, so Model needs a
        // no-argument constructor and property names that match the child keys.
        options = new FirebaseRecyclerOptions.Builder<Model>().setQuery(mRef, Model.class).build();
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Model model) {
                // Arguments are positional: the application context comes first, and location is
                // passed before price, the reverse of the extras order below. They must line up
                // with the parameter order of setDetails.
                holder.setDetails(getApplicationContext(), model.getImage(),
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
                // Inflated with attachToRoot false, because RecyclerView attaches the row view
                // itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
                ViewHolder viewHolder = new ViewHolder(itemView);
                // The listener is set once for each holder that is created. The position it
                // receives is resolved through getItem at the moment of the click, against the
                // adapter's current snapshot list.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Every getter below calls getItem with the same position, so all the
                        // values describe the same listing.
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

                        //Send data to Another Activity on click
                        Intent intent = new Intent(view.getContext(), MainDetailActivity.class);
                        // Extras are matched by key name, not by order, so a receiver must read
                        // these exact strings. There are 35 string extras in all: 16 listing
                        // fields plus image2 to image20.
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
                        // The detail screen starts without this one finishing, so backing out of
                        // the details returns to the list.
                        startActivity(intent);
                    }

                    // Long clicks are received but ignored.
                    @Override
                    public void onItemLongClick(View view, int position) {
                        //No action to be carried out on long click
                    }
                });
                return viewHolder;
            }
        };
        // Installing mLinearLayoutManager here is what gives the list its reversed order, since
        // onCreate had set a different manager.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Listening begins here, before onStart; onStart later calls startListening again on this
        // same adapter.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    /**
     * Replaces the list with the results of a prefix search each time it is called. The SearchView
     * listener calls it on every text change and on submit.
     */
    private void firebaseSearch(String searchText) {
        //Turn search input to lowercase to enable no case sensitive search
        String query = searchText.toLowerCase();

        Query firebaseSearchQuery = mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff");
        options = new FirebaseRecyclerOptions.Builder<Model>().setQuery(firebaseSearchQuery, Model.class).build();
        // The adapter that this one replaces stops listening.
        firebaseRecyclerAdapter.stopListening();
        // Same binding and click handling as in showData, only over the filtered query, so any
        // change to row binding or to the extras has to be made in both adapters.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Model model) {
                holder.setDetails(getApplicationContext(), model.getImage(),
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

                        //Send data to Another Activity on click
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
                        //No action to be carried out on long click
                    }
                });

                return viewHolder;
            }
        };
        // Set again so that search results also show in reversed order, with the last match in
        // query order at the top.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        firebaseRecyclerAdapter.startListening();
        // setAdapter swaps out the old adapter, which was stopped above, so only the new query
        // keeps a database listener.
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        //Get Search item from menu xml
        MenuItem item = menu.findItem(R.id.searchView);
        // The menu item with id searchView must have an android.widget.SearchView as its action
        // view. Otherwise the cast throws, or the listener call below fails on null.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        //Listening for typed text and search
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting runs the same search as typing, and rebuilds the adapter even when
                // the text has not changed.
                firebaseSearch(s);
                // Returning false lets the SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                //Filter as you type
                firebaseSearch(s);
                // Returning false leaves suggestion handling to the SearchView. Every keystroke
                // still builds a new query and a new adapter.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only the about item is handled here; any other id, including the search item, falls
        // through to the superclass.
        if (id == R.id.action_about) {
            String msg = "Powered by Sample Studio";
            Toast.makeText(IntrodActivity.this, msg, Toast.LENGTH_SHORT).show();
            // Returning true marks the selection as consumed, so the superclass is not asked.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * super.onBackPressed() is never called, so the default finish-and-return behaviour does not
     * run from this screen.
     */
    @Override
    public void onBackPressed() {
        // Back opens IntrocActivity and closes this activity.
        Intent intent = new Intent(this, IntrocActivity.class);
        startActivity(intent);
        finish();
    }

    //Interstitial Ad
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            // The ad is shown over this activity. The only caller sets mInterstitialAd just before
            // calling, so this branch runs on every successful load.
            mInterstitialAd.show(IntrodActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

}
