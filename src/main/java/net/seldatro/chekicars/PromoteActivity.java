/*
 * Shows the promotion page and, when its button is pressed, opens CarsAdminSponsoredActivity.
 */
package net.seldatro.chekicars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells what a promoted listing gets and opens the form for one, CarsAdminSponsoredActivity.
 */
public class PromoteActivity extends AppCompatActivity {

    Button promoteBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);

        promoteBTN = findViewById(R.id.button_promote);
        promoteBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PromoteActivity.this, CarsAdminSponsoredActivity.class);
                startActivity(intent);
                // Finishing means back from the form does not return to this page.
                finish();
            }
        });
    }
}
