/*
 * Turns a list of image addresses into RecyclerView rows, loading each into the row's ImageView
 * with Glide, and reports a tapped row's address to the context through ImageClickWallpaper. The
 * list is held by reference, so getItemCount and binding always read its current contents.
 */
package girl.wallpaper.sey.hd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MainListAdapter extends RecyclerView.Adapter<MainListAdapter.MainViewHolder> {
    public interface ImageClickWallpaper{
        void imageClickedView(String url);
    }
    private ImageClickWallpaper listener;
    private ArrayList<String> urls;
    private Context context;

    public MainListAdapter(Context context,ArrayList<String> urls)
    {
        this.context = context;
        this.urls = urls;
        // The context must implement ImageClickWallpaper, or this cast throws ClassCastException
        // when the adapter is built.
        listener = (ImageClickWallpaper) context;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView imageView;
        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.img_list);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) during layout changes; such a tap is ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) listener.imageClickedView(urls.get(position));
        }
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout params from main_list_item apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_item,parent,false);

        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        // Each bind loads the address at this position, replacing whatever image the recycled view
        // showed before.
        Glide.with(context).load(urls.get(position)).into(holder.imageView);
    }


    @Override
    public int getItemCount() {
        return urls.size();
    }


}
