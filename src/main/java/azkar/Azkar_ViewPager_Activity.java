/*
 * Shows the strings of the azkar array resource in a ViewPager, one TextView a page. The pager
 * adapter builds each page view when the pager asks for it and removes it when the pager drops it.
 */
package azkar;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solverix.R;

/**
 * The morning and evening azkar, one text a page.
 */
public class Azkar_ViewPager_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        final String[] azkar = getResources().getStringArray(R.array.azkar);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return azkar.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, so the view returned by instantiateItem
                // matches itself here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView text = new TextView(Azkar_ViewPager_Activity.this);
                text.setText(azkar[position]);
                text.setTextSize(22);
                text.setGravity(Gravity.CENTER);
                container.addView(text);
                return text;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view pairs with addView in instantiateItem; without it the
                // container would keep pages the pager has dropped.
                container.removeView((View) object);
            }
        });
    }
}
