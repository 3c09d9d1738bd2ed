/*
 * Holds the views of one list row and passes taps on it to a ClickListener supplied by the
 * adapter. The constructor looks up the row's image and seven text views and sets click and
 * long-click handlers that report the adapter position. setDetails fills the row with one
 * listing's values. The adapter has to call setOnClickListener before the row is tapped, as
 * UserProfile's onCreateViewHolder does.
 */
package net.seldatro.chekicars;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

public class ViewHolder extends RecyclerView.ViewHolder {

    //ui views of row.xml
    public ImageView image;
    public TextView topoffer, bestoffer, sponsored, title, price, location, status;
    /**
     * Root row view, kept so setDetails can look its views up again.
     */
    public View mView;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);

        //find views
        image=itemView.findViewById(R.id.rImageView);
        topoffer=itemView.findViewById(R.id.top_offer);
        bestoffer=itemView.findViewById(R.id.best_offer);
        sponsored=itemView.findViewById(R.id.textView_sponsored);
        title=itemView.findViewById(R.id.TitleTv);
        price=itemView.findViewById(R.id.textView_food_price);
        location=itemView.findViewById(R.id.textView_location);
        status=itemView.findViewById(R.id.textView_status);

        mView=itemView;

        //item click
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current place in the adapter, which the
                // adapter's listener passes to getItem.
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        });


        //item long click
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mClickListener.onItemLongClick(v, getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    //set details
    public void setDetails(Context ctx, String Image,  String Topoffer, String Bestoffer, String Sponsored, String Title, String Location, String Price, String AdDate, String Status, String CarMake, String CarModel, String YOM, String Color, String Description, String ContactName, String ContactPhoneNumber, String Image2, String Image3, String Image4, String Image5, String Image6, String Image7, String Image8, String Image9, String Image10, String Image11, String Image12, String Image13, String Image14, String Image15, String Image16, String Image17, String Image18, String Image19, String Image20) {
        //views
        ImageView Image_set=mView.findViewById(R.id.rImageView);
        // These lookups repeat the constructor's and find the same views as the public fields.
        TextView Topoffer_set=mView.findViewById(R.id.top_offer);
        TextView Bestoffer_set=mView.findViewById(R.id.best_offer);
        TextView Sponsored_set=mView.findViewById(R.id.textView_sponsored);
        TextView Title_set=mView.findViewById(R.id.TitleTv);
        TextView Price_set=mView.findViewById(R.id.textView_food_price);
        TextView Location_set=mView.findViewById(R.id.textView_location);
        TextView Status_set=mView.findViewById(R.id.textView_status);

        //set data to views
        Picasso.get().load(Image).into(Image_set);
        // The image above loads asynchronously through Picasso, while these text values are set at
        // once.
        Topoffer_set.setText(Topoffer);
        Bestoffer_set.setText(Bestoffer);
        Sponsored_set.setText(Sponsored);
        Title_set.setText(Title);
        Price_set.setText(Price);
        Location_set.setText(Location);
        Status_set.setText(Status);
    }

    /**
     * Set by setOnClickListener; both item handlers above call through it, so it has to be set
     * first.
     */
    private ViewHolder.ClickListener mClickListener;
    //interface to send call backs..
    public interface ClickListener{
        /**
         * position is the value from getAdapterPosition at the time of the tap.
         */
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * One listener per holder; a second call replaces the first.
     */
    public void setOnClickListener(ViewHolder.ClickListener clickListener){
        mClickListener=clickListener;
    }
}
