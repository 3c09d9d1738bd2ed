/*
 * Shows a car listing screen: a list of records read live from the CARS node of Firebase Realtime
 * Database, with brand tiles that open per-make screens, a sell entry that goes to Login, a
 * profile entry, and banner plus interstitial ads. onCreate wires the views and calls showData,
 * which builds a FirebaseRecyclerAdapter over the whole node. Typing in the action bar SearchView
 * calls firebaseSearch, which swaps in an adapter over a prefix query on the search child. Both
 * adapters pass each Model to ViewHolder.setDetails and, on a row click, copy every field into
 * Intent extras for MainDetailActivity. The adapter field is shared state: onStart and onStop act
 * on whichever adapter it holds at that moment.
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

public class IntroaActivity extends AppCompatActivity {

    /**
     * The list view. Its layout manager ends up being mLinearLayoutManager once showData runs.
     */
    RecyclerView mRecyclerView;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef;
    /**
     * Options for the current adapter. showData and every firebaseSearch call rebuild them, so
     * they match the adapter created last.
     */
    FirebaseRecyclerOptions<Model> options;
    /**
     * The current adapter. Each search replaces it, so the calls in onStart and onStop reach only
     * the newest one; firebaseSearch stops the one it replaces.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    /**
     * One reversed manager shared by showData and firebaseSearch, so search results keep the same
     * top-to-bottom order as the full list.
     */
    LinearLayoutManager mLinearLayoutManager;
    LinearLayout layout_toyota, layout_nissan, layout_mazda, layout_honda, layout_mercedes, layout_volkswagen, layout_mitsubishi;
    LinearLayout sellLnl, profileLnl;

    private AdView mAdView;
    /**
     * Holds the loaded interstitial. It stays null until the load callback succeeds and is set
     * back to null if loading fails; showInterstitial checks it before showing.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onStart() {
        // showData builds the adapter in onCreate, which runs before onStart, so the field is set
        // here. startListening attaches the database listener so rows stay in sync while the
        // activity is visible.
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Detaches the listener while the screen is hidden, so no database updates reach the list;
        // onStart reattaches it on return.
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below. findViewById returns null for a
        // missing id, and the first call on that null throws.
        setContentView(R.layout.activity_introa);


        // custom dialog
        final Dialog dialog = new Dialog(IntroaActivity.this);
        // The dialog is shown on every creation of this activity, including re-creation after a
        // configuration change, because nothing checks savedInstanceState.
        dialog.setContentView(R.layout.dailoga);
        dialog.show();
        // These settings still apply after show: back presses and outside taps no longer close the
        // dialog, and the btn_ok handler is the only code here that dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView btn;
        btn = dialog.findViewById(R.id.btn_ok);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens IntrobActivity without finishing this activity, which stays behind
                // the new screen with its dialog closed.
                dialog.dismiss();
                Intent intent = new Intent(IntroaActivity.this, IntrobActivity.class);
                startActivity(intent);
            }
        });

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion callback does nothing. The banner and interstitial requests below are
            // made right away without waiting for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        // One request object serves both the banner load and the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Fills the banner view from the layout, requested before the interstitial.
        mAdView.loadAd(adRequest);

        /* Interstitial Ad */
        InterstitialAd.load(IntroaActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Stored in the field so showInterstitial can find it, then shown at once,
                        // so the ad can appear while the intro dialog is still up.
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                        showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves no interstitial, and nothing in this activity
                        // retries the load.
                        Log.d("ContentValues", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });

        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // a theme with one or the next line throws.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.chekicarstoolbar);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // Only the logo shows in the bar; the title text is hidden.
        actionBar.setDisplayShowTitleEnabled(false);
        layout_toyota = findViewById(R.id.layout_toyota);
        layout_nissan = findViewById(R.id.layout_nissan);
        layout_mazda = findViewById(R.id.layout_mazda);
        layout_honda = findViewById(R.id.layout_honda);
        layout_mercedes = findViewById(R.id.layout_Mercedes_Benz);
        layout_volkswagen = findViewById(R.id.layout_volkswagen);
        layout_mitsubishi = findViewById(R.id.layout_mitsubishi);

        // Each brand tile opens its make's activity and finishes this one, so this instance is
        // gone from the back stack once the brand screen opens.
        layout_toyota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroaActivity.this, ToyotaActivity.class);
                startActivity(intent);
                finish();
            }
        });
        layout_nissan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroaActivity.this, NissanActivity.class);
                startActivity(intent);
                finish();

            }
        });
        layout_mazda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroaActivity.this, MazdaActivity.class);
                startActivity(intent);
                finish();

            }
        });
        layout_honda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroaActivity.this, HondaActivity.class);
                startActivity(intent);
                finish();

            }
        });
        layout_mercedes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroaActivity.this, MercedesActivity.class);
                startActivity(intent);
                finish();

            }
        });
        layout_volkswagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroaActivity.this, VolkswagenActivity.class);
                startActivity(intent);
                finish();

            }
        });
        layout_mitsubishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroaActivity.this, MitsubishiActivity.class);
                startActivity(intent);
                finish();

            }
        });
        sellLnl = findViewById(R.id.sell_layout);
        profileLnl = findViewById(R.id.profile_layout);

        // Selling starts at Login, and this screen is finished the same way as for the brand
        // tiles.
        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go to sell ad class
                Intent intent = new Intent(IntroaActivity.this, Login.class);
                startActivity(intent);
                finish();

            }
        });
        // Unlike the other entries this one does not finish, so back from the profile returns to
        // this list.
        profileLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntroaActivity.this, UserProfile.class);
                startActivity(intent);
            }
        });

        //RecyclerView properties
        mLinearLayoutManager = new LinearLayoutManager(this);
        //this will load the items from the bottom
        mLinearLayoutManager.setReverseLayout(true);
        // reverseLayout places adapter item 0 at the bottom, and stackFromEnd anchors the content
        // at the end. With records A, B, C in query order, the screen shows C, B, A from top to
        // bottom, so the last record the query delivers appears first.
        mLinearLayoutManager.setStackFromEnd(true);

        mRecyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes do not alter the view's own size, so updates
        // need not re-measure the whole view.
        mRecyclerView.setHasFixedSize(true);
        // This plain manager is in effect only until showData calls setLayoutManager with
        // mLinearLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        //send Query to FirebaseDatabase
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Every read in this activity starts from the CARS child at the database root; searches
        // order this same node.
        mRef = mFirebaseDatabase.getReference().child("CARS");


        // Must run after mRecyclerView and mRef are assigned, because showData uses both.
        showData();


    }


    //load data into recyclerview
    private void showData() {

        // Options over the whole CARS node. setQuery with Model.class maps each child snapshot to
        // a Model, which Firebase does through a no-argument constructor and matching property
        // names.
        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(mRef, Model.class)
                .build();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Model model) {
                // Passes every Model field, including the twenty image slots, to
                // ViewHolder.setDetails in a fixed argument order. A change to that parameter list
                // must be mirrored here and in firebaseSearch.
                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(), model.getSponsored(),
                        model.getTitle(), model.getLocation(),
                        model.getPrice(), model.getDate(), model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(),
                        model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(),
                        model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(), model.getImage7(), model.getImage8(),
                        model.getImage9(), model.getImage10(), model.getImage11(), model.getImage12(), model.getImage13(), model.getImage14(),
                        model.getImage15(), model.getImage16(), model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20());

            }


            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView adds the row view itself; the parent
                // is passed only so the row's layout params resolve.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
                ViewHolder viewHolder = new ViewHolder(itemView);
                // One click handler is set per created holder. It looks up the record by the
                // position it is given, not by the record bound when the holder was created.
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // getItem reads the adapter's current snapshot list at that position, so
                        // the extras reflect the data at the moment of the click, not at binding.
                        String imageList = getItem(position).getImage();
                        String topofferList = getItem(position).getTopoffer();
                        String bestofferList = getItem(position).getBestoffer();
                        String sponoseredList = getItem(position).getSponsored();
                        String mTitle = getItem(position).getTitle();
                        // Each field is read into a local and put under a fixed extra key. The key
                        // string is what the started activity receives, so renaming a key here
                        // changes the extra it sees.
                        String mDescription = getItem(position).getPrice();
                        String mLocation = getItem(position).getLocation();
                        String mDate = getItem(position).getDate();
                        String mStatus = getItem(position).getStatus();

                        String mCarmake = getItem(position).getCarmake();
                        String mCarmodel = getItem(position).getCarmodel();
                        String mYom = getItem(position).getYom();
                        String mColor = getItem(position).getColor();
                        String mCdescription = getItem(position).getDescription();
                        String mContact = getItem(position).getContactname();
                        String mContact2 = getItem(position).getContactphonenumber();

                        String mImage2List = getItem(position).getImage2();
                        String mImage3List = getItem(position).getImage3();
                        String mImage4List = getItem(position).getImage4();
                        String mImage5List = getItem(position).getImage5();
                        String mImage6List = getItem(position).getImage6();
                        String mImage7List = getItem(position).getImage7();
                        String mImage8List = getItem(position).getImage8();
                        String mImage9List = getItem(position).getImage9();
                        String mImage10List = getItem(position).getImage10();
                        String mImage11List = getItem(position).getImage11();
                        String mImage12List = getItem(position).getImage12();
                        String mImage13List = getItem(position).getImage13();
                        String mImage14List = getItem(position).getImage14();
                        String mImage15List = getItem(position).getImage15();
                        String mImage16List = getItem(position).getImage16();
                        String mImage17List = getItem(position).getImage17();
                        String mImage18List = getItem(position).getImage18();
                        String mImage19List = getItem(position).getImage19();
                        String mImage20List = getItem(position).getImage20();

                        //	create intent to start detailActivity
                        Intent intent = new Intent(view.getContext(), MainDetailActivity.class);
                        intent.putExtra("image", imageList);
                        intent.putExtra("topoffer", topofferList);
                        intent.putExtra("bestoffer", bestofferList);
                        intent.putExtra("sponsored", sponoseredList);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("price", mDescription);
                        intent.putExtra("location", mLocation);
                        intent.putExtra("date", mDate);
                        intent.putExtra("status", mStatus);

                        intent.putExtra("carmake", mCarmake);
                        intent.putExtra("carmodel", mCarmodel);
                        intent.putExtra("yom", mYom);
                        intent.putExtra("color", mColor);
                        intent.putExtra("description", mCdescription);
                        intent.putExtra("contactname", mContact);
                        intent.putExtra("contactphonenumber", mContact2);

                        intent.putExtra("image2", mImage2List);
                        intent.putExtra("image3", mImage3List);
                        intent.putExtra("image4", mImage4List);
                        intent.putExtra("image5", mImage5List);
                        intent.putExtra("image6", mImage6List);
                        intent.putExtra("image7", mImage7List);
                        intent.putExtra("image8", mImage8List);
                        intent.putExtra("image9", mImage9List);
                        intent.putExtra("image10", mImage10List);
                        intent.putExtra("image11", mImage11List);
                        intent.putExtra("image12", mImage12List);
                        intent.putExtra("image13", mImage13List);
                        intent.putExtra("image14", mImage14List);
                        intent.putExtra("image15", mImage15List);
                        intent.putExtra("image16", mImage16List);
                        intent.putExtra("image17", mImage17List);
                        intent.putExtra("image18", mImage18List);
                        intent.putExtra("image19", mImage19List);
                        intent.putExtra("image20", mImage20List);

                        startActivity(intent);


                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolder;
            }
        };
        // Attaching the shared reversed manager here replaces the plain one set in onCreate.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Listening starts here, before the adapter is attached and before onStart; onStart later
        // calls startListening on this same adapter again.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }

    private void firebaseSearch(String searchText) {

        // Lowercasing makes the match depend on the stored search child also being lowercase;
        // "Toy" becomes "toy".
        String query = searchText.toLowerCase();
        Query firebaseSearchQuery = mRef.orderByChild("search").startAt(query).endAt(query + "\uf8ff");

        options = new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(firebaseSearchQuery, Model.class)
                .build();

        // Each call stops the adapter it replaces, builds a fresh one and replaces the field. From
        // then on, onStart and onStop act on this adapter.
        firebaseRecyclerAdapter.stopListening();
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Model model) {
                // Binding is identical to showData; the two adapters differ only in their query.
                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(), model.getSponsored(),
                        model.getTitle(), model.getLocation(),
                        model.getPrice(), model.getDate(), model.getStatus(), model.getCarmake(), model.getCarmodel(), model.getYom(),
                        model.getColor(), model.getDescription(), model.getContactname(), model.getContactphonenumber(),
                        model.getImage2(), model.getImage3(), model.getImage4(), model.getImage5(), model.getImage6(), model.getImage7(), model.getImage8(),
                        model.getImage9(), model.getImage10(), model.getImage11(), model.getImage12(), model.getImage13(), model.getImage14(),
                        model.getImage15(), model.getImage16(), model.getImage17(), model.getImage18(), model.getImage19(), model.getImage20());

            }


            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
                ViewHolder viewHolder = new ViewHolder(itemView);
                viewHolder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Same extra keys as in showData, so the detail screen receives the same
                        // set whether the row came from the full list or from a search.
                        String imageList = getItem(position).getImage();
                        String topofferList = getItem(position).getTopoffer();
                        String bestofferList = getItem(position).getBestoffer();
                        String sponoseredList = getItem(position).getSponsored();
                        String mTitle = getItem(position).getTitle();
                        String mDescription = getItem(position).getPrice();
                        String mLocation = getItem(position).getLocation();
                        String mDate = getItem(position).getDate();
                        String mStatus = getItem(position).getStatus();

                        String mCarmake = getItem(position).getCarmake();
                        String mCarmodel = getItem(position).getCarmodel();
                        String mYom = getItem(position).getYom();
                        String mColor = getItem(position).getColor();
                        String mCdescription = getItem(position).getDescription();
                        String mContact = getItem(position).getContactname();
                        String mContact2 = getItem(position).getContactphonenumber();

                        String mImage2List = getItem(position).getImage2();
                        String mImage3List = getItem(position).getImage3();
                        String mImage4List = getItem(position).getImage4();
                        String mImage5List = getItem(position).getImage5();
                        String mImage6List = getItem(position).getImage6();
                        String mImage7List = getItem(position).getImage7();
                        String mImage8List = getItem(position).getImage8();
                        String mImage9List = getItem(position).getImage9();
                        String mImage10List = getItem(position).getImage10();
                        String mImage11List = getItem(position).getImage11();
                        String mImage12List = getItem(position).getImage12();
                        String mImage13List = getItem(position).getImage13();
                        String mImage14List = getItem(position).getImage14();
                        String mImage15List = getItem(position).getImage15();
                        String mImage16List = getItem(position).getImage16();
                        String mImage17List = getItem(position).getImage17();
                        String mImage18List = getItem(position).getImage18();
                        String mImage19List = getItem(position).getImage19();
                        String mImage20List = getItem(position).getImage20();

                        //	create intent to start detailActivity
                        Intent intent = new Intent(view.getContext(), MainDetailActivity.class);
                        intent.putExtra("image", imageList);
                        intent.putExtra("topoffer", topofferList);
                        intent.putExtra("bestoffer", bestofferList);
                        intent.putExtra("sponsored", sponoseredList);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("price", mDescription);
                        intent.putExtra("location", mLocation);
                        intent.putExtra("date", mDate);
                        intent.putExtra("status", mStatus);

                        intent.putExtra("carmake", mCarmake);
                        intent.putExtra("carmodel", mCarmodel);
                        intent.putExtra("yom", mYom);
                        intent.putExtra("color", mColor);
                        intent.putExtra("description", mCdescription);
                        intent.putExtra("contactname", mContact);
                        intent.putExtra("contactphonenumber", mContact2);

                        intent.putExtra("image2", mImage2List);
                        intent.putExtra("image3", mImage3List);
                        intent.putExtra("image4", mImage4List);
                        intent.putExtra("image5", mImage5List);
                        intent.putExtra("image6", mImage6List);
                        intent.putExtra("image7", mImage7List);
                        intent.putExtra("image8", mImage8List);
                        intent.putExtra("image9", mImage9List);
                        intent.putExtra("image10", mImage10List);
                        intent.putExtra("image11", mImage11List);
                        intent.putExtra("image12", mImage12List);
                        intent.putExtra("image13", mImage13List);
                        intent.putExtra("image14", mImage14List);
                        intent.putExtra("image15", mImage15List);
                        intent.putExtra("image16", mImage16List);
                        intent.putExtra("image17", mImage17List);
                        intent.putExtra("image18", mImage18List);
                        intent.putExtra("image19", mImage19List);
                        intent.putExtra("image20", mImage20List);

                        startActivity(intent);


                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                return viewHolder;
            }
        };
        // The same manager instance is passed again, so search results keep the reversed order.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The new adapter starts listening before it is attached, so it begins loading results for
        // the query at once.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.searchView);
        // The cast needs the menu item's action view to be android.widget.SearchView; any other
        // action view class throws ClassCastException here.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets SearchView run its default submit handling after the search
                // has been applied.
                firebaseSearch(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Runs on every keystroke, so each typed character builds and starts a new
                // adapter. Clearing the field runs a search with the empty string rather than
                // calling showData.
                firebaseSearch(s);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only action_about is handled here; any other item falls through to the default handling.
        if (id == R.id.action_about) {
            Toast.makeText(IntroaActivity.this, "Powered by Example Media", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens WelcomecActivity and closes this activity.
        Intent i = new Intent(this, WelcomecActivity.class);
        startActivity(i);
        finish();
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            // show needs an Activity to host the full-screen ad. The shown ad object stays in the
            // field afterwards.
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


}
