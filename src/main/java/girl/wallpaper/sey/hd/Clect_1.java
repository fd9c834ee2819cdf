/*
 * Shows the urls of one string-array resource in a two-column grid and opens the preview screen
 * for the url tapped. onCreate asks wallpapers() which array to read and hands the urls to
 * MainListAdapter. The adapter calls back into imageClickedView with a url, which travels to
 * Image_Detail as the "image_url" extra.
 */
package girl.wallpaper.sey.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One collection's wallpapers in a grid. Clect_2..Clect_4 differ only in the string-array they name.
 */
public class Clect_1 extends Activity implements MainListAdapter.ImageClickWallpaper {

    /**
     * Overridden by each subclass and read only in onCreate, so the choice of array is fixed at
     * creation.
     */
    protected int wallpapers() {
        return R.array.clect_1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Arrays.asList alone gives a fixed-size list, so the urls are copied into a resizable
        // ArrayList.
        recyclerView.setAdapter(new MainListAdapter(this,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(wallpapers())))));
        setContentView(recyclerView);
    }

    @Override
    public void imageClickedView(String url) {
        Intent intent = new Intent(this, Image_Detail.class);
        // The key "image_url" must match what Image_Detail reads; the tests build preview intents
        // with the same key.
        intent.putExtra("image_url", url);
        startActivity(intent);
    }
}
