/*
 * Lists the site's cards in a ListView, one row a card. onCreateView checks connectivity through
 * Networks and, when online, starts HttpAsyncTask. That task reads the card paths with
 * Images_Model.load off the main thread and hands them to Category_Adapter on the main thread.
 * Each row loads its image with Picasso from Constant.Server_social_URL plus the card path,
 * showing a progress bar until the image arrives.
 */
package App_Fragments;

import Model.Images_Model;

import Server_Side.Constant;
import Server_Side.Networks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.muddzdev.styleabletoast.StyleableToast;
import com.solverix.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The site's cards, one category_row a card. The list is loaded off the main thread when the
 * device is online; offline only a toast is shown.
 */
public class Images_Fragment extends Fragment {
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so the inflated view is both the list and the
        // fragment's view.
        listView = (ListView) inflater.inflate(R.layout.fragment_images, container, false);
        if (new Networks(getActivity()).isInternetAvailable()) {
            new HttpAsyncTask().execute(Constant.Images_URL);
        } else {
            StyleableToast.makeText(getActivity(), getString(R.string.No_internet_connection), R.style.customToast).show();
        }
        return listView;
    }

    class HttpAsyncTask extends AsyncTask<String, Void, List<String>> {
        @Override
        protected List<String> doInBackground(String... urls) {
            return Images_Model.load(urls[0]);
        }

        @Override
        protected void onPostExecute(List<String> cards) {
            // A null list means the request or parsing failed, and a null activity means the
            // fragment left its activity before loading ended; in either case the list stays
            // empty.
            if (cards != null && getActivity() != null) {
                listView.setAdapter(new Category_Adapter(cards));
            }
        }
    }

    class Category_Adapter extends ArrayAdapter<String> {
        Category_Adapter(List<String> cards) {
            super(getActivity(), R.layout.category_row, cards);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.category_row, parent, false);
            }
            final View progressBar = convertView.findViewById(R.id.progressBar_image);
            ImageView image = (ImageView) convertView.findViewById(R.id.imageView_cat_image);
            // Rows are recycled, so the bar is shown again on every bind, since a reused row may
            // have had it hidden by an earlier load.
            progressBar.setVisibility(View.VISIBLE);
            Picasso.get().load(Constant.Server_social_URL + getItem(position)).placeholder(R.drawable.loading)
                    .into(image, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
            return convertView;
        }
    }
}
