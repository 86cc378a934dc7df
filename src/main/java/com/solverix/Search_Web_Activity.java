/*
 * Takes a query typed by the user and opens it as a search URL through an ACTION_VIEW intent. init
 * binds the views and the back button. getData then wires both the keyboard search action and the
 * search icon to performSearch. performSearch rejects empty text with a toast, URL-encodes the
 * query as UTF-8 and appends it to a fixed link.
 */
package com.solverix;

import Server_Side.Networks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.muddzdev.styleabletoast.StyleableToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Search_Web_Activity extends Activity {
    Networks network;
    TextView textView_empty,textView_title;
    ImageView ImageView_search,ImageView_back;
    EditText editText_search;
    public void init() {
        network = new Networks(this);
        textView_title = (TextView) findViewById(R.id.textView_title);
        editText_search = (EditText) findViewById(R.id.editText_search);
        ImageView_search = (ImageView) findViewById(R.id.ImageView_search);
        ImageView_back = (ImageView) findViewById(R.id.ImageView_back);


        ImageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    void getData() {
        editText_search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action triggers a search; returning false for other actions
            // leaves them to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }
            return false;
        });

        ImageView_search.setOnClickListener(v -> performSearch());
    }

    private void performSearch() {
        // Only a completely empty field is rejected; text made of spaces still searches.
        if (editText_search.getText().toString().isEmpty()) {
            StyleableToast.makeText(Search_Web_Activity.this, "ادخل كلمة للبحث", R.style.customToast).show();
        } else {
            String query = null;
            try {
                // URLEncoder uses form encoding, so "a b" becomes "a+b" and non-ASCII letters
                // become percent-escaped UTF-8 bytes.
                query = URLEncoder.encode(editText_search.getText().toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String searchLink = "http://www.search-portal.example/lang/arb/?s=" + query;
            Log.d("search_link", searchLink); // Logging the link

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(searchLink));
            startActivity(i);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.search_layout);
        init();
        // getData must run after init, because it attaches listeners to views that init looks up.
        getData();
    }
}
