/*
 * Shows every listing under the CARS database node in a scrolling list and narrows it to listings
 * whose contact phone number starts with the text typed into the action-bar search box. onCreate
 * builds the views and calls showData, which creates a FirebaseRecyclerAdapter over the CARS
 * reference. firebaseSearch later stops that adapter and swaps in one built on a filtered query,
 * and onStart and onStop act on whichever adapter the field holds at that time. Tapping a row
 * copies every field of its Model into Intent extras and opens MainDetailActivity. The two bottom
 * layouts lead to MainActivity and Login, an interstitial ad is loaded on create and shown as soon
 * as it arrives, and Back returns to MainActivity.
 */
package net.seldatro.chekicars;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class UserProfile extends AppCompatActivity {

    /**
     * Bottom navigation areas; each click starts the next screen and then calls finish on this
     * one.
     */
    LinearLayout homeLnl, sellLnl;
    RecyclerView mRecyclerView;
    DatabaseReference mRef;
    FirebaseDatabase mFirebaseDatabase;
    /**
     * Replaced on every search, so the lifecycle methods and the RecyclerView act on whatever this
     * field holds at the moment, never on a saved copy.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder>firebaseRecyclerAdapter;

    /**
     * Reversed manager shared by showData and firebaseSearch, so every adapter swap keeps the same
     * ordering.
     */
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Rebuilt with each new query and read only when the next adapter is constructed.
     */
    FirebaseRecyclerOptions<Model> options;

//interstitial ad

    private InterstitialAd mInterstitialAd;

    /**
     * onCreate has already assigned the adapter by the time this runs, so the call has a target;
     * it restarts the listener after onStop stopped it, for example when the user returns from
     * MainDetailActivity.
     */
    @Override
    protected void onStart() {
        //listen for data
        firebaseRecyclerAdapter.startListening();
        super.onStart();
    }

    /**
     * Stops the adapter current at this moment, which may be a search adapter rather than the one
     * from showData, so no database updates arrive while the screen is hidden.
     */
    @Override
    protected void onStop() {
        //stop listining for data
        firebaseRecyclerAdapter.stopListening();
        super.onStop();
    }

    /**
     * Order matters here: the views and mRef must exist before showData, which uses both, and
     * showData must run before onStart, which calls the adapter it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);



//interstitial ad

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the callback runs later, possibly after the list is already
        // visible.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                        // Shows the ad at once instead of waiting for a user action, so it appears
                        // over the list whenever loading finishes.
                        showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("ContentValues", loadAdError.toString());
                        // Leaves the field null, so a null check on it sees that there is no ad to
                        // show.
                        mInterstitialAd = null;
                    }
                });

        ActionBar actionBar=getSupportActionBar();

        //action bar logo and title
        actionBar.setLogo(R.drawable.chekicarstoolbar);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // Hiding the title leaves only the logo in the bar.
        actionBar.setDisplayShowTitleEnabled(false);



        homeLnl=findViewById(R.id.home_layout);
        sellLnl=findViewById(R.id.sell_layout);


        homeLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent userprofile=new Intent(UserProfile.this, MainActivity.class);

                startActivity(userprofile);
                // finish removes this screen from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });

        sellLnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent login=new Intent(UserProfile.this, Login.class);

                startActivity(login);
                // Same pattern as the home area: Login replaces this screen in the back stack.
                finish();
            }
        });


        //init linear lay
        mLinearLayoutManager=new LinearLayoutManager(this);
        //set layout as linear layout
        mLinearLayoutManager.setReverseLayout(true);
        // With reverse layout, stacking from the end anchors the list at the top, so the adapter's
        // last item is drawn first and earlier items follow below it.
        mLinearLayoutManager.setStackFromEnd(true);
        //recyclerview
        mRecyclerView=findViewById(R.id.recyclerView);
        //set recyclerview properties
        mRecyclerView.setHasFixedSize(true);
        // Temporary manager; showData replaces it with the reversed mLinearLayoutManager before
        // the adapter is attached, so the reversed order is the one shown.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //initialize the firebase database
        mFirebaseDatabase= FirebaseDatabase.getInstance();

        //initialize the firebase database reference
        mRef=mFirebaseDatabase.getReference().child("CARS");

        showData();
    }

    /**
     * Builds the unfiltered list: the query is the whole CARS reference, so every child node
     * becomes a Model bound to one row. The adapter starts listening here as well as in onStart,
     * so rows begin loading as soon as onCreate finishes.
     */
    private void showData(){

        //initialize firebaserecyclerviewadapter
        options=new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(mRef, Model.class)
                .build();

        //initiate firebase recycler adapter
        firebaseRecyclerAdapter=new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {

            // setDetails takes its arguments by position and all of them are Strings, so this
            // order must match its parameter list exactly; there Location comes before Price, and
            // a swap would still compile.
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Model model) {
                //bind the views with the model class object, position is the index of the whole object (view type ie integer)
                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(), model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(),  model.getDate(), model.getStatus(), model.getCarmake(),  model.getCarmodel(),  model.getYom(),  model.getColor(),  model.getDescription(),  model.getContactname(),  model.getContactphonenumber(),  model.getImage2(),  model.getImage3(),  model.getImage4(),  model.getImage5(),  model.getImage6(),  model.getImage7(),  model.getImage8(),  model.getImage9(),  model.getImage10(),  model.getImage11(),  model.getImage12(),  model.getImage13(),  model.getImage14(),  model.getImage15(),  model.getImage16(), model.getImage17(),  model.getImage18(),  model.getImage19(),  model.getImage20());

            }

            // Each holder gets its own click listener; the listener calls getItem at click time,
            // so it reads the data at that position now, not what was bound when the holder was
            // made.
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                //viewType is int
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
                ViewHolder holder=new ViewHolder(view);

                holder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //get data from the clicked item
                        String mImage=getItem(position).getImage();
                        String mTopOffer=getItem(position).getTopoffer();
                        String mBestoffer=getItem(position).getBestoffer();
                        String mSponsored=getItem(position).getSponsored();
                        String mTitle=getItem(position).getTitle();
                        String mPrice=getItem(position).getPrice();
                        String mLocation=getItem(position).getLocation();
                        String mAdDate=getItem(position).getDate();
                        String mStatus=getItem(position).getStatus();
                        String mCarMake=getItem(position).getCarmake();
                        String mCarModel=getItem(position).getCarmodel();
                        String mYearofManufacture=getItem(position).getYom();
                        String mColour=getItem(position).getColor();
                        String mDescription=getItem(position).getDescription();
                        String mContactName=getItem(position).getContactname();
                        String mContactPhoneNumber=getItem(position).getContactphonenumber();

                        String mImage2=getItem(position).getImage2();
                        String mImage3=getItem(position).getImage3();
                        String mImage4=getItem(position).getImage4();
                        String mImage5=getItem(position).getImage5();
                        String mImage6=getItem(position).getImage6();
                        String mImage7=getItem(position).getImage7();
                        String mImage8=getItem(position).getImage8();
                        String mImage9=getItem(position).getImage9();
                        String mImage10=getItem(position).getImage10();

                        String mImage11=getItem(position).getImage11();
                        String mImage12=getItem(position).getImage12();
                        String mImage13=getItem(position).getImage13();
                        String mImage14=getItem(position).getImage14();
                        String mImage15=getItem(position).getImage15();
                        String mImage16=getItem(position).getImage16();
                        String mImage17=getItem(position).getImage17();
                        String mImage18=getItem(position).getImage18();
                        String mImage19=getItem(position).getImage19();
                        String mImage20=getItem(position).getImage20();

                        // Values are copied under lowercase keys; MainDetailActivity has to read
                        // the same key strings, such as "contactphonenumber", to receive them.
                        Intent intent=new Intent(view.getContext(), MainDetailActivity.class);

                        //put data in intent
                        intent.putExtra("image", mImage);
                            intent.putExtra("topoffer", mTopOffer);
                        intent.putExtra("bestoffer", mBestoffer);

                        intent.putExtra("sponsored", mSponsored);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("price", mPrice);
                        intent.putExtra("location", mLocation);
                        intent.putExtra("date", mAdDate);
                        intent.putExtra("status", mStatus);
                        intent.putExtra("carmake", mCarMake);
                        intent.putExtra("carmodel", mCarModel);
                        intent.putExtra("yom", mYearofManufacture);
                        intent.putExtra("color", mColour);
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


                        //start new activity
                        startActivity(intent);

                    }

                    // ViewHolder consumes long presses, and this handler does nothing with them.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });


                return holder;
            }
        };

        //set layout to reccyclerview
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Starting before setAdapter lets the first snapshot begin loading at once; onStart also
        // calls startListening on this adapter.
        firebaseRecyclerAdapter.startListening();
        //set adapter to recyclerview
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }


    /**
     * Replaces the list with listings whose contactphonenumber value starts with the typed text.
     * The filter runs as a database query, not over rows already loaded, and each call builds a
     * fresh adapter, so every keystroke issues a new query.
     */
    private void firebaseSearch(String searchText){

        // Lowercasing leaves digits unchanged, so typed text such as "0712" is used as is; only
        // letters are affected.
        String query=searchText.toLowerCase();

        Query firebaseSearchQuery=mRef.orderByChild("contactphonenumber").startAt(query).endAt(query + "\uf8ff");

        //initialize firebaserecyclerviewadapter
        options=new FirebaseRecyclerOptions.Builder<Model>()
                .setQuery(firebaseSearchQuery, Model.class)
                .build();

        //initiate firebase recycler adapter, once the one it replaces stops listening
        firebaseRecyclerAdapter.stopListening();
        // Same binding and click handling as in showData; only the query in options differs, so a
        // change to one adapter has to be made in both.
        firebaseRecyclerAdapter=new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {

            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Model model) {
                //bind the views with the model class object, position is the index of the whole object (view type ie integer)
                holder.setDetails(getApplicationContext(), model.getImage(), model.getTopoffer(), model.getBestoffer(), model.getSponsored(), model.getTitle(), model.getLocation(), model.getPrice(),  model.getDate(), model.getStatus(), model.getCarmake(),  model.getCarmodel(),  model.getYom(),  model.getColor(),  model.getDescription(),  model.getContactname(),  model.getContactphonenumber(),  model.getImage2(),  model.getImage3(),  model.getImage4(),  model.getImage5(),  model.getImage6(),  model.getImage7(),  model.getImage8(),  model.getImage9(),  model.getImage10(),  model.getImage11(),  model.getImage12(),  model.getImage13(),  model.getImage14(),  model.getImage15(),  model.getImage16(), model.getImage17(),  model.getImage18(),  model.getImage19(),  model.getImage20());

            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                //viewType is int
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
                ViewHolder holder=new ViewHolder(view);

                holder.setOnClickListener(new ViewHolder.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //get data from the clicked item
                        String mImage=getItem(position).getImage();
                        String mTopOffer=getItem(position).getTopoffer();
                        String mBestoffer=getItem(position).getBestoffer();
                        String mSponsored=getItem(position).getSponsored();
                        String mTitle=getItem(position).getTitle();
                        String mPrice=getItem(position).getPrice();
                        String mLocation=getItem(position).getLocation();
                        String mAdDate=getItem(position).getDate();
                        String mStatus=getItem(position).getStatus();
                        String mCarMake=getItem(position).getCarmake();
                        String mCarModel=getItem(position).getCarmodel();
                        String mYearofManufacture=getItem(position).getYom();
                        String mColour=getItem(position).getColor();
                        String mDescription=getItem(position).getDescription();
                        String mContactName=getItem(position).getContactname();
                        String mContactPhoneNumber=getItem(position).getContactphonenumber();

                        String mImage2=getItem(position).getImage2();
                        String mImage3=getItem(position).getImage3();
                        String mImage4=getItem(position).getImage4();
                        String mImage5=getItem(position).getImage5();
                        String mImage6=getItem(position).getImage6();
                        String mImage7=getItem(position).getImage7();
                        String mImage8=getItem(position).getImage8();
                        String mImage9=getItem(position).getImage9();
                        String mImage10=getItem(position).getImage10();

                        String mImage11=getItem(position).getImage11();
                        String mImage12=getItem(position).getImage12();
                        String mImage13=getItem(position).getImage13();
                        String mImage14=getItem(position).getImage14();
                        String mImage15=getItem(position).getImage15();
                        String mImage16=getItem(position).getImage16();
                        String mImage17=getItem(position).getImage17();
                        String mImage18=getItem(position).getImage18();
                        String mImage19=getItem(position).getImage19();
                        String mImage20=getItem(position).getImage20();

                        Intent intent=new Intent(view.getContext(), MainDetailActivity.class);

                        //put data in intent
                        intent.putExtra("image", mImage);
                        intent.putExtra("topoffer", mTopOffer);
                        intent.putExtra("bestoffer", mBestoffer);
                        intent.putExtra("sponsored", mSponsored);
                        intent.putExtra("title", mTitle);
                        intent.putExtra("price", mPrice);
                        intent.putExtra("location", mLocation);
                        intent.putExtra("date", mAdDate);
                        intent.putExtra("status", mStatus);
                        intent.putExtra("carmake", mCarMake);
                        intent.putExtra("carmodel", mCarModel);
                        intent.putExtra("yom", mYearofManufacture);
                        intent.putExtra("color", mColour);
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


                        //start new activity
                        startActivity(intent);

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });


                return holder;
            }



        };

        //set layout to reccyclerview
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The new adapter has to start listening itself, since onStart has already run and will
        // not be called again until the user returns to this screen.
        firebaseRecyclerAdapter.startListening();
        //set adapter to recyclerview
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);

    }


    /**
     * Runs after onCreate, so by the time the search box can call firebaseSearch, showData has
     * already set mRef and the first adapter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);

        //searchView
        MenuItem item=menu.findItem(R.id.searchView);
        // Gets the SearchView declared as this item's action view in the menu resource; the cast
        // requires that the item uses that view class.
        SearchView searchView=(SearchView) MenuItemCompat.getActionView(item);

        //search listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                firebaseSearch(s);
                // Returning false leaves the SearchView's own default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Searching on every change updates the list as the user types; clearing the box
                // passes an empty string, which gives the widest range.
                firebaseSearch(s);
                return false;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id=item.getItemId();

//        About us clicked
        if (id==R.id.action_about){

            Toast.makeText(this, "Powered by Sample Studio", Toast.LENGTH_SHORT).show();
            // Returning true marks the item as handled so it is not passed on.
            return true;

        }

        // Any other item, including the search item, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Goes to MainActivity, back to the one below if there is one, and closes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(UserProfile.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // super.onBackPressed is not called, so this navigation replaces the default Back behavior
        // entirely.
        finish();


    }



    /**
     * Called from onAdLoaded right after the field is set; show needs this Activity as the host.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise log it.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {

            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }



}
