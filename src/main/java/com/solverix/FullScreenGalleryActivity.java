/*
 * Loads the card list with Images_Model in HttpAsyncTask, then pages through it with CardsAdapter.
 * Each page is an ImageView that Picasso fills from Constant.Server_social_URL plus the card path.
 * The pager gets its adapter only after the list arrives, and a failed load leaves it empty.
 */
package com.solverix;

import Model.Images_Model;

import Server_Side.Constant;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The site's cards full screen, one a page. It starts at the card whose path is the "link" extra,
 * else at the first.
 */
public class FullScreenGalleryActivity extends AppCompatActivity {
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        pager = (ViewPager) findViewById(R.id.pager);
        new HttpAsyncTask().execute(Constant.Images_URL);
    }

    class HttpAsyncTask extends AsyncTask<String, Void, List<String>> {
        @Override
        protected List<String> doInBackground(String... urls) {
            return Images_Model.load(urls[0]);
        }

        @Override
        protected void onPostExecute(List<String> cards) {
            if (cards != null) {
                pager.setAdapter(new CardsAdapter(cards));
                // indexOf gives -1 when the link extra is missing or not in the list, and max
                // turns that into the first card. For link "b.jpg" in [a.jpg, b.jpg] the pager
                // opens at 1.
                pager.setCurrentItem(Math.max(0, cards.indexOf(getIntent().getStringExtra("link"))));
            }
        }
    }

    class CardsAdapter extends PagerAdapter {
        List<String> cards;

        CardsAdapter(List<String> cards) {
            this.cards = cards;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page's key object is its view, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(FullScreenGalleryActivity.this);
            // Each page view carries its card path as its tag.
            image.setTag(cards.get(position));
            Picasso.get().load(Constant.Server_social_URL + cards.get(position)).placeholder(R.drawable.loading).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
