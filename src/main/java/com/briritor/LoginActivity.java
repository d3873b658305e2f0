/*
 * onClick checks both fields and only then calls login, which sends the request with Retrofit and
 * handles the reply in an async callback. A progress dialog covers the request and is closed on
 * both response and failure. A success value other than 1 shows the server's ack_msg in a toast.
 * Parse errors are only printed and leave the screen open.
 */
package com.briritor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.briritor.netutils.MyPreferences;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with email and password. On success the user id is stored under MyPreferences.id and
 * the screen finishes with RESULT_OK.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText emailEdt;
    private EditText passwordEdt;
    private Button btnLogin;
    MyPreferences myPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Login");

        myPreferences = new MyPreferences(this);
        emailEdt = findViewById(R.id.email_edt);
        passwordEdt = findViewById(R.id.password_edt);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes; super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view == btnLogin) {
            String email = emailEdt.getText().toString();
            String password = passwordEdt.getText().toString();
            // Only an exactly empty field is rejected, so a field of spaces passes. Each check
            // returns early, so at most one error shows and no request is sent.
            if (email.equals("")) {
                emailEdt.setError("Enter Email");
                return;
            }
            if (password.equals("")) {
                passwordEdt.setError("Enter Password");
                return;
            }
            login(email, password);
        }
    }

    private void login(String email, String password) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setTitle("Please Wait");
        pd.setMessage("Loading");
        // Cancelable lets the user close the dialog with back, but the request keeps running and
        // the callback still fires.
        pd.setCancelable(true);
        pd.show();

        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        // Arguments go in the order the interface declares: email, the action name "login", then
        // password.
        Call<ResponseBody> call = requestInterface.login(email, "login", password);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing so it closes even when parsing throws.
                pd.dismiss();
                try {
                    // For a non-2xx response Retrofit's body() is null; the resulting exception
                    // ends in the catch below.
                    JSONObject obj = new JSONObject(response.body().string());
                    if (obj.getInt("success") == 1) {
                        // user_id is read from the nested data object; a missing key throws, is
                        // caught, and the screen stays open.
                        String userId = obj.getJSONObject("data").getString("user_id");
                        myPreferences.setPreferences(MyPreferences.id, userId);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, "" + obj.getString("ack_msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog; no message is shown.
                pd.dismiss();
            }
        });
    }
}
