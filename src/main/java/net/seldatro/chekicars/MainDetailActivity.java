package net.seldatro.chekicars;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows one listing: its main photo, every text value with its label, and each of image2 to
 * image20 that is not empty. An extra that is missing or empty shows as empty.
 */
public class MainDetailActivity extends AppCompatActivity {

    /** The text extras, in the order of R.array.detail_labels. */
    private static final String[] TEXT_KEYS = {"title", "price", "location", "date", "status",
            "carmake", "carmodel", "yom", "color", "description", "contactname",
            "contactphonenumber", "topoffer", "bestoffer", "sponsored"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail);

        Intent intent = getIntent();
        showPhoto(findViewById(R.id.detail_image), intent.getStringExtra("image"));

        LinearLayout texts = findViewById(R.id.detail_texts);
        String[] labels = getResources().getStringArray(R.array.detail_labels);
        for (int i = 0; i < TEXT_KEYS.length; i++) {
            String value = intent.getStringExtra(TEXT_KEYS[i]);
            TextView text = new TextView(this);
            text.setText(labels[i] + ": " + (value == null ? "" : value));
            texts.addView(text);
        }

        LinearLayout photos = findViewById(R.id.detail_photos);
        for (int i = 2; i <= 20; i++) {
            String image = intent.getStringExtra("image" + i);
            if (!TextUtils.isEmpty(image)) {
                ImageView photo = new ImageView(this);
                photos.addView(photo);
                showPhoto(photo, image);
            }
        }
    }

    /** Loads the photo as the rows load theirs; Picasso refuses an empty path, so none is loaded. */
    private void showPhoto(ImageView view, String image) {
        if (!TextUtils.isEmpty(image)) {
            Picasso.get().load(image).into(view);
        }
    }
}
