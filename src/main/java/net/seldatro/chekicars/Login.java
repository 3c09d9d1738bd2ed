/*
 * Checks that both fields hold text, asks Firebase Authentication to sign in with them, and on
 * success replaces itself with PostadActivity; on failure it stays and shows the error. Control
 * goes from the button's click to SignIn and then to an asynchronous completion callback, so the
 * result arrives after SignIn has returned.
 */
package net.seldatro.chekicars;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs the seller in before posting, then opens PostadActivity.
 */
public class Login extends AppCompatActivity {

    private EditText emailEDT, passwordEDT;
    private Button loginBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        emailEDT = findViewById(R.id.edit_text_email);
        passwordEDT = findViewById(R.id.edit_text_password);
        loginBTN = findViewById(R.id.button_login);

        loginBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignIn();
            }
        });
    }

    /**
     * Validates before any network call: an empty email is reported first, and the password is
     * checked only once an email is present. Text is not trimmed, so a field holding only spaces
     * passes and is sent as it is.
     */
    private void SignIn() {
        String email = emailEDT.getText().toString();
        String password = passwordEDT.getText().toString();

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(Login.this, "Email required", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(Login.this, "Password required", Toast.LENGTH_SHORT).show();
        } else {
            // The listener is tied to this activity, so the Tasks API removes it when the activity
            // stops and no toast or navigation fires after that.
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Intent intent = new Intent(Login.this, PostadActivity.class);
                                startActivity(intent);
                                // Finishing means back from PostadActivity does not return to the
                                // sign-in form.
                                finish();
                            } else {
                                String message = task.getException().toString();
                                Toast.makeText(Login.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
