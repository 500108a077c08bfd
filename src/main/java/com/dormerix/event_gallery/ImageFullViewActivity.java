/*
 * Pages through an event's gallery images full screen, starting at the tapped one. It rebuilds the
 * response from the Detail extra and collects the "image" URL of each "galleries" entry in order.
 * It then hands that list to FullScreenImageAdapter and moves the pager to the Position extra,
 * which is an index into the same list.
 */
package com.dormerix.event_gallery;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dormerix.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageFullViewActivity extends AppCompatActivity {
    private FullScreenImageAdapter adapter;
    private ViewPager viewPager;
    ArrayList<String> imagePaths = new ArrayList<>();
    JSONObject detailObject;
    int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_view);

        Intent intent = getIntent();
        try {
            // Defaults to the first image when Position is absent.
            position = intent.getIntExtra("Position", 0);
            detailObject = new JSONObject(intent.getStringExtra("Detail"));

            //Collecting image urls
            for (int i = 0; i < detailObject.getJSONArray("galleries").length(); i++) {
                imagePaths.add(detailObject.getJSONArray("galleries").getJSONObject(i).getString("image"));
            }

            viewPager = findViewById(R.id.pager);
            adapter = new FullScreenImageAdapter(ImageFullViewActivity.this,
                    imagePaths);

            //adding pageradapter
            viewPager.setAdapter(adapter);

            //Showing the selected image
            viewPager.setCurrentItem(position);

        } catch (JSONException e) {
            // An entry without "image" lands here before the pager is set up, so the screen shows
            // no images.
            e.printStackTrace();
        }
    }
}
