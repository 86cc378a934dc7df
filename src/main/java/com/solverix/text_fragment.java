/*
 * Shows a downloaded text in a scrolling TextView, with copy, share and reload buttons. onCreate
 * binds the views in init and then calls getData. When Networks reports a connection, getData runs
 * HttpAsyncTask to fetch the JSON at Constant.Images_URL. Its onPostExecute parses that JSON with
 * Gson into Images_Model and passes the path list to setArraylistData. setArraylistData turns one
 * path into a .txt URL and starts GetStringFromUrl, which puts the body into Text; onClick later
 * reads Text for copy and share.
 */
package com.solverix;

import Model.Images_Model;

import Server_Side.Constant;
import Server_Side.JsonUtils;
import Server_Side.Networks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.muddzdev.styleabletoast.StyleableToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class text_fragment extends AppCompatActivity implements View.OnClickListener {
    TextView Text;
    Networks network;
    ViewHolder viewHolder;
    ImageView backButton, copyImage, shareImage, reloadImage;
    ProgressBar progressBar;
    SweetAlertDialog pDialog;
    String downloadedText;

    /**
     * Binds the views by id, makes Text scroll its own content, applies the Roboto-Medium font
     * from assets, and registers this activity as the click listener for copy, share and reload.
     * Reload calls init again, which rebinds the same views and creates a new Networks.
     */
    public void init(){
        network = new Networks(this);
        Text = findViewById(R.id.textview);
        backButton = findViewById(R.id.back);
        progressBar = findViewById(R.id.progressBar);
        copyImage = findViewById(R.id.copyimage);
        shareImage = findViewById(R.id.shareimage);
        reloadImage = findViewById(R.id.reloadimage);
        Text.setMovementMethod(new ScrollingMovementMethod());
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        Text.setTypeface(typeface);
        copyImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        reloadImage.setOnClickListener(this);
    }

    /**
     * Starts the two-step download only when Networks reports a connection. Otherwise it shows a
     * toast and does nothing else, so the text already shown stays as it is.
     */
    void getData(){
        if (network.isInternetAvailable()) {
            new HttpAsyncTask().execute(Constant.Images_URL);
        } else {
            StyleableToast.makeText(this, getString(R.string.No_internet_connection), R.style.customToast).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_layout);
        // init must run after setContentView, because its findViewById calls look up views in the
        // inflated text_layout.
        init();
        getData();
    }

    /**
     * The list is never empty here, because onPostExecute only calls this after its isEmpty check.
     */
    private void setArraylistData(List<String> arrayList) {
        Category_Adapter category_adapter = new Category_Adapter(this, arrayList);
        // Entry 1, or the only entry of a one-card list
        String path = arrayList.get(Math.min(1, arrayList.size() - 1)).replace("http://","");
        String fullPath = Constant.Server_social_URL + path;
        // The text file sits beside the image with the same name
        String newPath = fullPath.replace(".jpg", ".txt");
        new GetStringFromUrl().execute(newPath);
        // The back listener is set here rather than in init, so the back button does nothing until
        // a list has arrived.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The shown text is read once, before the switch, so copy and share both act on whatever
        // Text holds at the moment of the click.
        String text = Text.getText().toString();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.copyimage:
                if (text != null) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The clip label is the same fixed message that the toast shows; the clip data
                    // is the shown text.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("تم نسخ النص إلى الحافظة ، اضغط الأمر (لصق) لاستخدامه ", text));
                    StyleableToast.makeText(this, "تم نسخ النص إلى الحافظة ، اضغط الأمر (لصق) لاستخدامه", R.style.customToast).show();
                } else {
                    StyleableToast.makeText(this, "يرجى إعادة المحاولة", R.style.customToast).show();
                }
                break;
            case R.id.shareimage:
                if (text != null) {
                    // An ACTION_SEND intent of type text/plain can go to any app that accepts
                    // plain text. createChooser makes the system show an app picker.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(intent, "مشاركة عبر"));
                } else {
                    StyleableToast.makeText(this, "يرجى إعادة المحاولة", R.style.customToast).show();
                }
                break;
            case R.id.reloadimage:
                // Reload repeats the onCreate sequence: it rebinds the views, then starts a fresh
                // download chain.
                init();
                getData();
                break;
        }
    }

    /**
     * Fetches the JSON on a worker thread and handles the result on the UI thread, where views may
     * be touched.
     */
    class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            return JsonUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // If the result is null or malformed, this block throws. The catch then logs the
                // message and shows the retry toast.
                Log.d("insert result ", result);
                Gson gson = new Gson();
                Images_Model imagesModel = gson.fromJson(result, Images_Model.class);
                // An empty data list ends the chain quietly: no text request is made and no toast
                // is shown.
                if (!imagesModel.getData().isEmpty()) {
                    setArraylistData(imagesModel.getData());
                }
            } catch (Exception e) {
                Log.d("error", "" + e.getMessage());
                StyleableToast.makeText(text_fragment.this, "يرجى إعادة المحاولة", R.style.customToast).show();
            } finally {
                // Dismisses the dialog, if one exists, whether parsing succeeded or failed.
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }
        }
    }

    /**
     * Adapter over the path list. Each row loads the image found at Constant.Server_social_URL
     * plus that row's path.
     */
    class Category_Adapter extends BaseAdapter {
        private Context mContext;
        private List<String> Items = new ArrayList<>();
        ImageLoader im;

        public Category_Adapter(Context c, List<String> arrayList) {
            mContext = c;
            // The caller's list is kept by reference and replaces the empty ArrayList set at
            // declaration.
            this.Items = arrayList;
            im = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            return Items.size();
        }

        @Override
        public Object getItem(int position) {
            return Items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id stays stable only while the list order does
            // not change.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered. Its ViewHolder is stored as
            // the view's tag and read back when the view is reused. viewHolder is the activity's
            // field, so it always refers to the row bound most recently.
            if (convertView == null) {
                LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = li.inflate(R.layout.category_row, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final String imageUrl = Constant.Server_social_URL + Items.get(position);
            // The image view's tag holds the URL last requested for it. A recycled row that
            // already shows this URL is not reloaded; a different URL replaces the tag before
            // Picasso starts loading.
            if (viewHolder.imageView_cat_image.getTag() == null || !viewHolder.imageView_cat_image.getTag().equals(imageUrl)) {
                viewHolder.imageView_cat_image.setTag(imageUrl);
                Picasso.get().load(imageUrl).placeholder(R.drawable.loading).
                        into(viewHolder.imageView_cat_image, new Callback() {
                            @Override
                            public void onSuccess() {
                                // onSuccess hides the progress bar held by viewHolder; onError
                                // leaves it as it is.
                                viewHolder.progressBar_image.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
            }
            return convertView;
        }
    }

    /**
     * Holds a row's child views. The constructor looks up only the progress bar by id.
     */
    public class ViewHolder {
        public ImageView imageView_cat_image;
        public TextView textView_title;
        public ProgressBar progressBar_image;

        public ViewHolder(View row) {
            progressBar_image = row.findViewById(R.id.progressBar_image);
        }
    }
    /**
     * Downloads the text file and shows it. The result is also kept in downloadedText, which
     * onPostExecute displays.
     */
    private class GetStringFromUrl extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar stays visible from the start of the download until onPostExecute
            // hides it, whether the download worked or not.
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... url) {

            try {
                // Reads the whole response body line by line with the Apache HTTP client. A
                // newline is added after each line, so the text always ends in a newline, even if
                // the file did not.
                HttpGet httpGet = new HttpGet(url[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpGet);
                HttpEntity entity = response.getEntity();
                // BufferedHttpEntity reads the whole entity into memory before the stream is
                // handed out.
                InputStream content = new BufferedHttpEntity(entity).getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                // This field is written on the worker thread and read in onPostExecute on the UI
                // thread. AsyncTask makes field writes made in doInBackground visible there.
                downloadedText = sb.toString();
                Log.i("Get URL", "Downloaded string: " + downloadedText);
            } catch (Exception e) {
                Log.e("Get Url", "Error in downloading: " + e.toString());
                // Any failure, such as a bad URL or a network error, returns null, which
                // onPostExecute turns into the retry toast. In that case downloadedText keeps its
                // previous value.
                return null;
            }
            return downloadedText;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            if (result == null) {
                Log.e("Get Url",
                        "\"Error in downloading. Please try again.");
                StyleableToast.makeText(text_fragment.this, "يرجى إعادة المحاولة", R.style.customToast).show();
            } else {
                // On success downloadedText holds the same string as result, so the freshly
                // downloaded text is shown.
                Text.setText(downloadedText);
            }
        }
    }

}
