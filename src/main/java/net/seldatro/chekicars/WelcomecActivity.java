package net.seldatro.chekicars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: the app's name, a short welcome, and Continue into the guided tour that starts at
 * IntroaActivity.
 */
public class WelcomecActivity extends AppCompatActivity {

    Button continueBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomec);

        continueBTN = findViewById(R.id.button_continue);
        continueBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelcomecActivity.this, IntroaActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
