/*
 * Password gate. The typed text is compared with the password held in SharedPref. A match opens
 * MainActivity and finishes this screen, so Back does not return to it; a mismatch shows a toast.
 * A second button opens the password URL from SharedPref in a browser.
 */
package xyz.lorvotec.startgames.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import xyz.lorvotec.startgames.R;
import xyz.lorvotec.startgames.SharedPref;

public class ActivityLogin extends AppCompatActivity {

    SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sharedPref = new SharedPref(this);
        final EditText password = findViewById(R.id.password);

        findViewById(R.id.enter).setOnClickListener(v -> {
            // The comparison is exact and case-sensitive, so an empty field passes only if the
            // stored password is empty too.
            if (password.getText().toString().equals(sharedPref.getPasswordApp())) {
                startActivity(new Intent(ActivityLogin.this, MainActivity.class));
                finish();
            } else {
                Toast.makeText(ActivityLogin.this, R.string.nnewcodigo, Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.get_password).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPref.getUrlPassword()))));
    }
}
