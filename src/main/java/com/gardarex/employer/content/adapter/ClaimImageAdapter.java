/*
 * Shows picked image URIs in a grid of square cells, followed by one add-photo cell while fewer
 * than nine images are held. Each cell is inflated once, kept in a view holder, sized from the
 * screen width and filled by Glide. Tapping a cell's delete icon removes that URI from the list
 * and then calls the callback. The adapter makes no notify call at that point; the grid changes
 * only after updateUris or another notify call.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardarex.employer.R;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.myinterface.ActionCallback;

import java.util.List;

public class ClaimImageAdapter extends BaseAdapter
{

    /**
     * Held by reference, so removals made by the delete listener also change the list the caller
     * passed in.
     */
    private List<Uri>    uris;
    private Context      context;
    private int          itemSize;
    private ActionCallback listener;

    public ClaimImageAdapter(Context context, List<Uri> uris, ActionCallback listener)
    {
        this.context = context;
        this.uris = uris;
        this.listener = listener;
        int imageMargin = 25;
        // Quarter of the screen width less a 25dp margin, with integer division. Example: at
        // 1080px wide and density 3, 25dp is 75px, so (1080 - 75) / 4 = 251px per side.
        itemSize = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, imageMargin)) / 4;
    }

    public void updateUris(List<Uri> uris)
    {
        this.uris = uris;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // At nine images there is no add cell, so the count stays 9. Below nine, one extra slot
        // follows the images; for example, 3 URIs give 4 cells.
        if (uris.size() == 9)
        {
            return uris.size();
        }
        return uris.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        return uris.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ClaimImageViewHolder holder;
        View view = convertView;
        if (view == null)
        {
            holder = new ClaimImageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_insurance_claims, parent, false);

            holder.image = (ImageView) view.findViewById(R.id.imageView);
            holder.delete = (ImageView) view.findViewById(R.id.del);
            // The square size is applied only at inflation, and recycled views keep it.
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
            view.setTag(holder);
        }
        else
        {
            holder = (ClaimImageViewHolder) view.getTag();
        }

        // The slot at index uris.size() is the add cell, which exists only below nine images; it
        // hides the delete icon because there is nothing to remove.
        if (uris.size() != 9 && position == uris.size())
        {
            holder.delete.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.add_photo).into(holder.image);
        }
        else
        {

            Glide.with(context).load(uris.get(position)).into(holder.image);
            holder.delete.setVisibility(View.VISIBLE);
            // A fresh listener is set on every bind, so a recycled view removes the URI at the
            // position it currently shows.
            holder.delete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    uris.remove(position);
                    listener.onAction();
                }
            });
        }

        return view;
    }

    class ClaimImageViewHolder
    {
        ImageView image;
        ImageView delete;
    }

}
