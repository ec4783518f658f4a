/*
 * Contact form: tapping the submit frame validates name, email and message, then sends them as
 * query parameters in a GET request through Volley. A success response shows a thank-you toast and
 * closes the screen; an error shows the error's text. The request queue is created on the first
 * send and stopped in onDestroy. The back image closes the screen.
 */
package com.evlalor.customwasticker;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evlalor.base.BaseActivity;
import com.evlalor.utils.Global;

public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.edtMsg)
    EditText edtMsg;

    @BindView(R.id.adView)
    AdView adView;

    private RequestQueue queue;

    @Override
    protected void inItViews() {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF")
                .addTestDevice("754733F9C635849B30620AB1F7EE4E7D")
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ImageView imageView = findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactUsActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.frame_contactUS)
    public void onViewClicked() {

        // Checks stop at the first failure, which shows its error on that field: empty name, empty
        // email, malformed email, then empty message. Every check uses the trimmed text.
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            edtName.setError("Name is required!");
            return;
        }
        if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
            edtEmail.setError("Email is required!");
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText().toString().trim()).matches()) {
            edtEmail.setError("Invalid Email!");
            return;
        }

        if (TextUtils.isEmpty(edtMsg.getText().toString().trim())) {
            edtMsg.setError("Message is required!");
            return;
        }

        sendMessage();
    }

    private void sendMessage() {

        // Each value is trimmed and percent-encoded so that spaces, & and = stay inside their own
        // parameter; HTTPS keeps them unreadable on the network.
        String url = "https://api.example/my_face_sticker/contact_api.php?nm=" + Uri.encode(edtName.getText().toString().trim())
                + "&email=" + Uri.encode(edtEmail.getText().toString().trim())
                + "&msg=" + Uri.encode(edtMsg.getText().toString().trim());
        // One request queue serves every send of this screen; it stops when the screen is destroyed.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Global.showToast(ContactUsActivity.this, "Thank You For Contact Us");
                finish();
            }
        }, e -> Global.showToast(this, String.valueOf(e)));

        // Timeout is 250000 ms, about 4 minutes, with 0 retries, so a failed send is reported once
        // and never repeated automatically.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                250000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);

    }


    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stopping the queue before super ends its dispatch threads along with the screen.
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_contact_us;
    }
}
